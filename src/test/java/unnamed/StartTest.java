package unnamed;

/**
 * Runs the shared checks of phone.StartJob against the unnamed.MSlug_b program.
 */
public class StartTest extends phone.StartJob {
	public StartTest() {
		super(new UnnamedGame());
	}
}
