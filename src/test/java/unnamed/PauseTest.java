/*
 * Runs the shared checks of phone.PauseJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class PauseTest extends phone.PauseJob {
	public PauseTest() {
		super(new UnnamedGame());
	}
}
