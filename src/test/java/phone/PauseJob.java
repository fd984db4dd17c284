package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 11: the left soft key in play pauses: time stands still; resume, music on/off, main menu. */
public abstract class PauseJob extends Play {
	protected PauseJob(Game game) {
		super(game);
	}

	@Test
	public void pauseHoldsTimeAndOffersMusicAndMenu() throws Exception {
		startToMenu();
		newGame();
		phone.keys(Phone.LEFT_SOFT);
		assertTimeStandsStill();
		phone.keys(Phone.DOWN, Phone.FIRE);
		assertEquals("music off", 0, state()[17]);
		assertFalse(musicPlaying());
		phone.keys(Phone.UP, Phone.FIRE);
		waitForTimeToRun();
		phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		waitForMenu();
	}
}
