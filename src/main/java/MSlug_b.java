import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MSlug_b extends MIDlet {
	public MainCanvas game = null;

	public void startApp() {
		// startApp runs again after a pause, so the canvas is built and started only on the first
		// call; later calls just show it again.
		if (game == null) {
			game = new MainCanvas(this);
			Display.getDisplay(this).setCurrent(game);
			game.start();
		} else {
			Display.getDisplay(this).setCurrent(game);
		}
		if (MainCanvas.currentGraphics != null) {
			if (MainCanvas.state[9] == 6 && MainCanvas.state[10] >= 3) {
				MainCanvas.drawScaledTileFrame(MainCanvas.currentGraphics, 4, 48, 16,
						MainCanvas.state[12] + 96, MainCanvas.state[13], 160, 256);
				MainCanvas.drawScaledTileFrame(MainCanvas.currentGraphics, 4, 32, 16,
						MainCanvas.state[12] + 176, MainCanvas.state[13], 224, 240);
			}
		}
		// Shift the stored timestamp forward by the time that has passed since it was last updated.
		if (MainCanvas.keyBits[3] > 0) {
			// Worked example: keyBits[3]=1000, keyBits[4]=500, now=4000 gives
			// keyBits[3]=1000+(4000-1500)=3500. Values of zero or below are left alone.
			long timeDiff = MainCanvas.keyBits[3] + MainCanvas.keyBits[4];
			long now = System.currentTimeMillis();
			MainCanvas.keyBits[3] = MainCanvas.keyBits[3] + (now - timeDiff);
		}
		MainCanvas.keyBits[2] = 0;
	}

	public final void pauseApp() {
	}

	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	}

	public final void exitApp() {
		// If destroyApp throws, notifyDestroyed is skipped and the exception is dropped.
		try {
			destroyApp(false);
			notifyDestroyed();
		} catch (MIDletStateChangeException ex) {
		}
	}
}
