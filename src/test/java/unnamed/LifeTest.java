package unnamed;

import java.awt.image.BufferedImage;

public class LifeTest extends phone.LifeJob {
	public LifeTest() {
		super(new UnnamedGame());
	}

	/** The revive offer over the game, its first offer written in yellow. */
	protected void gameOver() {
		waitFor("revive offer", () -> screen() == 6 && yellowIn(40, 36, 136, 52));
	}

	private boolean yellowIn(int left, int top, int right, int bottom) {
		BufferedImage shown = phone.screen();
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < right; x++) {
				if (shown.getRGB(x, y) == 0xffffff00) {
					return true;
				}
			}
		}
		return false;
	}
}
