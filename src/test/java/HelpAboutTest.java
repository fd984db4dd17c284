/**
 * Runs the help and about test on the default program, reading its help scroll from the running
 * MIDlet's game.
 */
public class HelpAboutTest extends phone.HelpAboutJob {
	public HelpAboutTest() {
		super(new DefaultGame());
	}

	protected int helpScroll() {
		return ((MSlug_b) org.microemu.MIDletBridge.getCurrentMIDlet()).game.scrollIndex;
	}
}
