package unnamed;

/**
 * Runs the shared checks of phone.TankWreckJob against the unnamed.MSlug_b program.
 */
public class TankWreckTest extends phone.TankWreckJob {
	public TankWreckTest() {
		super(new UnnamedGame());
	}
}
