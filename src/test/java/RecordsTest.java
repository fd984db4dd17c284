import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

/** Job 15, default program: a game over with a score above the high score saves it in record 2. */
public class RecordsTest extends phone.GameTest {
	public RecordsTest() {
		super(new DefaultGame());
	}

	@Test
	public void gameOverSavesAHigherScore() throws Exception {
		startToMenu();
		newGame();
		// The last life, as losing the first two would leave.
		state()[19] = 0;
		// Walking right picks up items, then meets the enemies' fire or the boss.
		waitFor("game over", () -> {
			phone.hold(Phone.RIGHT, 200);
			return screen() == 5;
		});
		assertTrue(game.scores()[0] > 0);
		assertEquals(game.scores()[0], record("mslug", 2));
	}
}
