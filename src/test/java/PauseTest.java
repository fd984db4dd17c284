/**
 * Runs the inherited pause-menu test against the default-package program.
 */
public class PauseTest extends phone.PauseJob {
	public PauseTest() {
		super(new DefaultGame());
	}
}
