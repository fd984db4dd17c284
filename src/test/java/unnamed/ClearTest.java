/*
 * Runs the shared checks of phone.ClearJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class ClearTest extends phone.ClearJob {
	public ClearTest() {
		super(new UnnamedGame());
	}
}
