/**
 * Runs the inherited item pick-up test against the default-package program.
 */
public class ItemsTest extends phone.ItemsJob {
	public ItemsTest() {
		super(new DefaultGame());
	}
}
