/*
 * Runs the shared checks of phone.MenuJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class MenuTest extends phone.MenuJob {
	public MenuTest() {
		super(new UnnamedGame());
	}
}
