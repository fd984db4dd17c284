/*
 * Runs the shared checks of phone.MusicJob against the unnamed.MSlug_b program.
 */
package unnamed;

public class MusicTest extends phone.MusicJob {
	public MusicTest() {
		super(new UnnamedGame());
	}
}
