/**
 * Runs the inherited stage-clear and tank-bonus tests against the default-package program.
 */
public class ClearTest extends phone.ClearJob {
	public ClearTest() {
		super(new DefaultGame());
	}
}
