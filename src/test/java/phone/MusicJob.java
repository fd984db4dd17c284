package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 12: music on/off from the main menu; a stage starts its tune only when on. */
public abstract class MusicJob extends Play {
	protected MusicJob(Game game) {
		super(game);
	}

	@Test
	public void stageTunePlaysOnlyWhenOn() throws Exception {
		startToMenu();
		newGame();
		assertTrue("on at first: the tune plays", musicPlaying());
		// Pause, main menu; the music item, switched off.
		phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		waitForMenu();
		phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertEquals(0, state()[17]);
		phone.keys(Phone.LEFT, Phone.LEFT);
		newGame();
		assertFalse("off: no tune", musicPlaying());
	}
}
