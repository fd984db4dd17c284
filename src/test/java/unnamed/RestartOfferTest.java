/*
 * Gives up the revive after the last life and waits for the restart offer priced by fee 103.
 * Leaving that offer unpaid must zero the saved best score and stage, the menu's score, and
 * sms103.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import phone.Phone;

/** Job 18: giving up the revive leads to the restart-from-this-stage offer; unpaid, the records are zeroed. */
public class RestartOfferTest extends SmsJob {
	@Test
	public void giveUpThenUnpaidRestartZeroesRecords() throws Exception {
		startToLogos();
		// Saves a best score of 4321 before the menu loads it, so that zeroing it shows.
		saveRecords(4321, 2);
		phone.press(Phone.FIRE);
		waitForMenu();
		newGame();
		lastLifeLost();
		phone.keys(Phone.LEFT_SOFT);
		waitFor("the restart offer", () -> offers("只要" + billing().getPrice(103) + "元即可从本关", 94));
		phone.keys(Phone.RIGHT_SOFT);
		waitForMenu();
		assertEquals("best score zeroed", 0, record("mslug", 2));
		assertEquals("best stage zeroed", 0, record("mslug", 3));
		assertEquals("the menu shows it", 0, game.scores()[1]);
		assertEquals("no message paid", 0, sent(103));
	}
}
