/**
 * Runs the inherited key-settings test against the default-package program.
 */
public class KeySettingsTest extends phone.KeySettingsJob {
	public KeySettingsTest() {
		super(new DefaultGame());
	}
}
