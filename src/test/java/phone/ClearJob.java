package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 8: shooting the bosses ends the area; the third area shows the bonus board, then the next
 * stage starts and is saved, so stage select offers it.
 */
public abstract class ClearJob extends Play {
	protected ClearJob(Game game) {
		super(game);
	}

	@Test
	public void lastAreaLeadsToTheNextStage() throws Exception {
		startToMenu();
		playArea(0, 2);
		shootBosses();
		assertEquals("bonus board", 3, state()[11]);
		// Fire skips the waits once the board has counted.
		waitFor("next stage", () -> {
			phone.keys(Phone.FIRE);
			return state()[24] == 1;
		});
		waitForPlay();
		assertEquals(0, state()[25]);
		assertEquals("best stage saved", 1, record("mslug", 3));
		assertTrue(game.scores()[0] > 0);
		assertEquals("high score saved", game.scores()[0], record("mslug", 2));
		// Pause, main menu, start: stage select now offers the second stage.
		phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		waitForMenu();
		phone.press(Phone.FIRE);
		waitFor("stage select", () -> screen() == 4 && state()[11] == 1);
		phone.keys(Phone.DOWN);
		assertEquals(1, state()[21]);
	}
}
