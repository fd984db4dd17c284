/*
 * Runs the shared checks of phone.EndingJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class EndingTest extends phone.EndingJob {
	public EndingTest() {
		super(new UnnamedGame());
	}
}
