/*
 * Runs the shared checks of phone.OnFootJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class OnFootTest extends phone.OnFootJob {
	public OnFootTest() {
		super(new UnnamedGame());
	}
}
