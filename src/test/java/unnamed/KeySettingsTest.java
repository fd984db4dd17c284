package unnamed;

/**
 * Runs the shared checks of phone.KeySettingsJob against the unnamed.MSlug_b program.
 */
public class KeySettingsTest extends phone.KeySettingsJob {
	public KeySettingsTest() {
		super(new UnnamedGame());
	}
}
