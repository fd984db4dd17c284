import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import phone.Phone;

/** Job 11, default program: hiding the canvas during play pauses it. */
public class HiddenPauseTest extends phone.Play {
	public HiddenPauseTest() {
		super(new DefaultGame());
	}

	@Test
	public void anotherScreenPausesPlay() {
		startToMenu();
		newGame();
		// Another screen over the game, as an incoming call would set, then the game again.
		Display display = Display.getDisplay(GameCanvas.midlet);
		display.setCurrent(new Form("call"));
		phone.sleep(300);
		display.setCurrent(GameCanvas.midlet.game);
		// Back on screen, one game frame repaints the scene under the pause box.
		phone.sleep(300);
		assertTimeStandsStill();
		phone.keys(Phone.FIRE);
		waitForTimeToRun();
	}
}
