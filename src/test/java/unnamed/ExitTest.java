/*
 * Runs the shared checks of phone.ExitJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class ExitTest extends phone.ExitJob {
	public ExitTest() {
		super(new UnnamedGame());
	}
}
