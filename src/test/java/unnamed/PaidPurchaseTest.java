package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import game.ScaledCanvas;
import phone.Phone;

/** The one test where the billing service answers paid: a purchase is granted and its messages kept. */
public class PaidPurchaseTest extends SmsJob {
	@Test
	public void paidLivesAreGranted() throws Exception {
		startToMenu();
		newGame();
		// A billing service that answers paid, in the place of the stand-in.
		Field view = RecordManager.class.getDeclaredField("view");
		view.setAccessible(true);
		view.set(MSlug_b.progress, new ScaledCanvas(null) {
			public boolean tryRecord(int fee, int seq, boolean confirm) {
				return true;
			}
		});
		short lives = state()[19];
		phone.keys(Phone.RIGHT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
		assertEquals("+3 lives", lives + 3, state()[19]);
		assertEquals("the sent message kept", billing().readCount(100), sent(100));
	}
}
