/**
 * Runs the inherited auto-scroll test against the default-package program, MSlug_b.
 */
public class AutoScrollTest extends phone.AutoScrollJob {
	public AutoScrollTest() {
		super(new DefaultGame());
	}
}
