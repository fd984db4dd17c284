/**
 * Runs the inherited tank test against the default-package program.
 */
public class TankTest extends phone.TankJob {
	public TankTest() {
		super(new DefaultGame());
	}
}
