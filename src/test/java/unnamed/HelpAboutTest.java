/*
 * Runs phone.HelpAboutJob on unnamed.MSlug_b, reading the help scroll from the running canvas.
 */
package unnamed;

public class HelpAboutTest extends phone.HelpAboutJob {
	public HelpAboutTest() {
		super(new UnnamedGame());
	}

	protected int helpScroll() {
		return ((MSlug_b) org.microemu.MIDletBridge.getCurrentMIDlet()).canvas.scrollIndex;
	}
}
