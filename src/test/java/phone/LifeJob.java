package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 7: an enemy bullet, a fall or the clock kills; the player comes back with one life less; with no
 * lives left the game is over.
 */
public abstract class LifeJob extends Play {
	protected LifeJob(Game game) {
		super(game);
	}

	/** Waits for what the program shows when the last life is lost. */
	protected abstract void gameOver();

	@Test
	public void dieRespawnAndGameOver() {
		startToMenu();
		newGame();
		int lives = state()[19];
		// The soldier at tile 24 shoots once it is in view.
		holdUntil(Phone.RIGHT, "soldier in view", () -> state()[26] >= 146);
		respawn("shot dead");
		assertEquals(lives - 1, state()[19]);
		// Walked on to just short of the pit at tiles 40 and 41 (x 640..671).
		state()[26] = 520;
		player()[2] = 100;
		holdUntil(Phone.RIGHT, "fall", () -> state()[43] > 0 || screen() != 6);
		respawn("fell");
		assertEquals(lives - 2, state()[19]);
		// No lives left, as earlier deaths would leave them, and little time, as the clock
		// reaches after about 2300 frames.
		state()[19] = 0;
		state()[22] = 150;
		gameOver();
	}

	/** Waits for the death, skips the rest of it with fire and waits for the player to drop in again. */
	private void respawn(String death) {
		waitFor(death, () -> state()[43] > 11);
		phone.press(Phone.FIRE);
		waitForPlay();
	}
}
