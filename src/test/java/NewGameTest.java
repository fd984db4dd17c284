/**
 * Runs the inherited stage-select and new-game test against the default-package program.
 */
public class NewGameTest extends phone.NewGameJob {
	public NewGameTest() {
		super(new DefaultGame());
	}
}
