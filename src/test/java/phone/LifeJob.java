package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 7: an enemy bullet or the clock kills; the player comes back with one life less; with no
 * lives left the game is over.
 */
public abstract class LifeJob extends PlayJob {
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
		// Little time left, as the clock reaches after about 2300 frames.
		state()[22] = 150;
		respawn("time out");
		assertEquals(lives - 2, state()[19]);
		// No lives left, as earlier deaths would leave them.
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
