package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import phone.Phone;

/** Job 18: the revive offer when the last life is lost; unpaid, the player dies as without it. */
public class ReviveTest extends SmsJob {
	@Test
	public void threeOffersThenUnpaidGameOver() throws Exception {
		startToMenu();
		newGame();
		lastLifeLost();
		phone.keys(Phone.DOWN);
		waitFor("second offer picked", () -> offers("2:只需" + billing().getPrice(104) + "元原地", 90));
		phone.keys(Phone.DOWN);
		waitFor("third offer picked", () -> offers("3:" + billing().getPrice(105) + "元原地复活", 130));
		phone.keys(Phone.RIGHT_SOFT);
		waitForConfirm(105);
		phone.keys(Phone.LEFT_SOFT);
		waitForMenu();
		assertEquals("no lives granted", 0, state()[19]);
		assertEquals("no message paid", 0, sent(105));
	}
}
