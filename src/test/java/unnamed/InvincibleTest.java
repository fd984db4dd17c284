package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** Job 19: every stage start grants 5 s of invincibility, shown on the HUD; the clock and contact do not kill. */
public class InvincibleTest extends SmsJob {
	@Test
	public void startGrantsFiveSecondsAgainstClockAndContact() {
		startToMenu();
		newGame();
		waitFor("无敌:N on the HUD", this::invincibleShown);
		// The clock run out, as after 140 s of play.
		state()[22] = 0;
		phone.sleep(2000);
		assertTrue("the clock does not kill", player()[4] > 0);
		waitFor("the clock kills after the 5 s", () -> state()[19] == 3);
		waitForPlay();
		waitFor("无敌:N again after the respawn", this::invincibleShown);
		// Next to the area's boss, where walking right leads.
		state()[26] = 719;
		player()[2] = 150;
		phone.sleep(2000);
		assertTrue("contact does not kill", player()[4] > 0);
		waitFor("contact kills after the 5 s", () -> state()[19] == 2);
	}

	/** "无敌:N" for N of 1..5 where the HUD writes it: centred in the soft-key bar (design 240 px to 180). */
	private boolean invincibleShown() {
		int x = (176 - Font.getDefaultFont().stringWidth("返回")) * 4 / 3 / 2 * 3 / 4;
		int y = ((208 - Font.getDefaultFont().getHeight()) * 4 / 3 - 2) * 3 / 4;
		for (int n = 1; n <= 5; n++) {
			if (shows("无敌:" + n, x, y, 20, WHITE, BAR)) {
				return true;
			}
		}
		return false;
	}
}
