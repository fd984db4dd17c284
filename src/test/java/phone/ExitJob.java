package phone;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 16: the "exit game?" question: no goes back to the menu, yes ends the MIDlet. */
public abstract class ExitJob extends GameTest {
	protected ExitJob(Game game) {
		super(game);
	}

	@Test
	public void noReturnsYesEnds() {
		startToMenu();
		phone.keys(Phone.LEFT, Phone.FIRE);
		waitFor("exit question", () -> screen() == 101);
		phone.keys(Phone.DOWN, Phone.FIRE);
		waitForMenu();
		phone.keys(Phone.LEFT, Phone.FIRE);
		waitFor("exit question", () -> screen() == 101);
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		phone.press(Phone.FIRE);
		waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
