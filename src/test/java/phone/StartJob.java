package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 1: logo screens that a key skips, the loader, the main menu with the saved high score. */
public abstract class StartJob extends GameTest {
	protected StartJob(Game game) {
		super(game);
	}

	@Test
	public void logosThenMenuWithSavedHighScore() throws Exception {
		phone = new Phone(game.midlet());
		waitFor("logos", () -> screen() == 100);
		phone.sleep(500);
		// The first logo is on screen: its flat colour fills the middle of the white screen.
		assertEquals(0x00783c, phone.screen().getRGB(88, 104) & 0xffffff);
		// A high score saved by an earlier game, as the game writes it into record 2.
		RecordStore store = RecordStore.openRecordStore("mslug", false);
		byte[] score = "4321".getBytes();
		store.setRecord(2, score, 0, score.length);
		store.closeRecordStore();
		long shown = System.currentTimeMillis();
		phone.press(Phone.FIRE);
		waitForMenu();
		assertTrue("a key skips the logos", System.currentTimeMillis() - shown < 3000);
		assertEquals(4321, game.scores()[1]);
		assertEquals("the menu opens on its first item", 0, state()[11]);
	}
}
