/*
 * Runs the shared checks of phone.NewGameJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class NewGameTest extends phone.NewGameJob {
	public NewGameTest() {
		super(new UnnamedGame());
	}
}
