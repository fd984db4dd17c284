package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: logo screens that a key skips, the loader, the main menu with the saved high score. */
public abstract class StartJob extends GameTest {
	protected StartJob(Game game) {
		super(game);
	}

	@Test
	public void logosThenMenuWithSavedHighScore() throws Exception {
		startToLogos();
		phone.sleep(500);
		// The first logo is on screen: its flat colour fills the middle of the white screen.
		assertEquals(0x00783c, phone.screen().getRGB(88, 104) & 0xffffff);
		saveRecords(4321, 0);
		long shown = System.currentTimeMillis();
		phone.press(Phone.FIRE);
		waitForMenu();
		assertTrue("a key skips the logos", System.currentTimeMillis() - shown < 3000);
		assertEquals(4321, game.scores()[1]);
		assertEquals("the menu opens on its first item", 0, state()[11]);
	}
}
