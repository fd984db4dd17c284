package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 8: shooting the bosses ends the area; the third area shows the bonus board, then the next
 * stage starts and is saved, so stage select offers it. The board pays 10000 more when the area
 * ends in the tank.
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
		int score = game.scores()[0];
		// Fire skips the waits once the board has counted.
		waitFor("next stage", () -> {
			phone.keys(Phone.FIRE);
			return state()[24] == 1;
		});
		waitForPlay();
		assertEquals(0, state()[25]);
		assertEquals("no tank bonus on foot", score, game.scores()[0]);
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

	@Test
	public void finishingInTheTankPaysTheTankBonus() {
		startToMenu();
		playArea(0, 2);
		board();
		shootBosses();
		int score = game.scores()[0];
		waitFor("bonus paid", () -> {
			phone.keys(Phone.FIRE);
			return state()[11] == 1;
		});
		assertEquals("tank bonus", score + 10000, game.scores()[0]);
	}
}
