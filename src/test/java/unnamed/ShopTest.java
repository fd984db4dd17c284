package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

/** Job 17: the options shop in play, its SMS confirm screen, and the unpaid answer: nothing granted. */
public class ShopTest extends SmsJob {
	@Test
	public void offersConfirmsAndGrantsNothingUnpaid() throws Exception {
		startToMenu();
		newGame();
		phone.keys(Phone.RIGHT_SOFT);
		waitFor("+3 lives offered and picked", () -> offers("1:" + billing().getPrice(100) + "元增加3条命", 80));
		phone.keys(Phone.DOWN);
		waitFor("20 s invincible offered and picked", () -> offers("2:" + billing().getPrice(101) + "元无敌20秒", 100));
		// Up goes back to the first offer, fee 100, before picking it.
		phone.keys(Phone.UP, Phone.LEFT_SOFT);
		waitForConfirm(100);
		short lives = state()[19];
		phone.keys(Phone.LEFT_SOFT);
		assertEquals("no lives granted", lives, state()[19]);
		assertEquals("no message paid", 0, sent(100));
		short x = player()[2];
		phone.hold(Phone.RIGHT, 500);
		assertTrue("play goes on", player()[2] > x);
	}
}
