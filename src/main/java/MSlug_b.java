/*
 * Entry point that builds the game canvas on the first start and shows it again on every later
 * start or resume. Each start also redraws two scaled images when state[9] is 6 and state[10] is
 * at least 3, re-bases the timestamp in keyBits[3] and clears keyBits[2].
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MSlug_b extends MIDlet {
	public GameCanvas game = null;

	public void startApp() {
		// The canvas and its start() call run only once, and a resume after pauseApp reuses the
		// same canvas.
		if (game == null) {
			game = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(game);
			game.start();
		} else {
			Display.getDisplay(this).setCurrent(game);
		}
		if (GameCanvas.currentGraphics != null) {
			if (GameCanvas.state[9] == 6 && GameCanvas.state[10] >= 3) {
				GameCanvas.drawImageScaled(GameCanvas.currentGraphics, 4, 48, 16,
						GameCanvas.state[12] + 96, GameCanvas.state[13], 160, 256);
				GameCanvas.drawImageScaled(GameCanvas.currentGraphics, 4, 32, 16,
						GameCanvas.state[12] + 176, GameCanvas.state[13], 224, 240);
			}
		}
		// Shift the stored timestamp forward by the time that has passed since it was last updated.
		if (GameCanvas.keyBits[3] > 0) {
			// Example: keyBits[3]=1000, keyBits[4]=200 and now=1500 give timeDiff 1200 and a new
			// keyBits[3] of 1000+300=1300.
			long timeDiff = GameCanvas.keyBits[3] + GameCanvas.keyBits[4];
			long now = System.currentTimeMillis();
			GameCanvas.keyBits[3] = GameCanvas.keyBits[3] + (now - timeDiff);
		}
		GameCanvas.keyBits[2] = 0;
	}

	public final void pauseApp() {
	}

	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	}

	public final void exitApp() {
		try {
			destroyApp(false);
			notifyDestroyed();
		} catch (MIDletStateChangeException ex) {
		}
	}
}
