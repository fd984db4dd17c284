/*
 * Runs the shared checks of phone.AutoScrollJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class AutoScrollTest extends phone.AutoScrollJob {
	public AutoScrollTest() {
		super(new UnnamedGame());
	}
}
