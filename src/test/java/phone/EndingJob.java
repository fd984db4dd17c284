package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: after the last stage, the ending, the timed closing screens, then the main menu. */
public abstract class EndingJob extends Play {
	protected EndingJob(Game game) {
		super(game);
	}

	@Test
	public void lastStageEndsThroughClosingScreensToTheMenu() {
		startToMenu();
		playArea(2, 2);
		shootBosses();
		waitFor("ending", () -> {
			phone.keys(Phone.FIRE);
			return screen() == 5;
		});
		assertEquals(5, state()[11]);
		phone.waitFor("closing screens", 60000, () -> screen() == 9);
		long start = System.currentTimeMillis();
		// Six closing screens of 6 s each, then the night scene.
		phone.waitFor("night scene", 60000, () -> state()[24] < 0);
		assertTrue("closing screens are timed", System.currentTimeMillis() - start > 30000);
		// Fire, once the flare has risen, brings the closing message.
		waitFor("message", () -> {
			phone.keys(Phone.FIRE);
			return state()[21] == 2;
		});
		waitForMenu();
	}
}
