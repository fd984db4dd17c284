/**
 * Runs the inherited start-up test against the default-package program.
 */
public class StartTest extends phone.StartJob {
	public StartTest() {
		super(new DefaultGame());
	}
}
