/**
 * Runs the inherited on-foot movement and shooting test against the default-package program.
 */
public class OnFootTest extends phone.OnFootJob {
	public OnFootTest() {
		super(new DefaultGame());
	}
}
