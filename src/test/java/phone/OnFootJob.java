package phone;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Job 4: on foot the player jumps, looks up, crouches, walks and turns, and shoots in the four
 * directions; the machine gun fires bursts of four, and no more than four shots live at once.
 */
public abstract class OnFootJob extends Play {
	protected OnFootJob(Game game) {
		super(game);
	}

	@Test
	public void movesAndShoots() {
		startToMenu();
		newGame();
		waitFor("standing", () -> state()[31] == 0);
		int floor = player()[3];
		// Jump, and shoot down in the air: type 4.
		phone.press(Phone.POUND);
		waitFor("rises", () -> player()[3] < floor - 40);
		phone.down(Phone.DOWN);
		shoot();
		phone.up(Phone.DOWN);
		waitFor("shot down", () -> active(4) == 1);
		waitFor("lands", () -> player()[3] == floor && state()[31] == 0);
		holdUntil(Phone.UP, "looks up", () -> pose() == 8 && state()[32] >= 10);
		phone.down(Phone.UP);
		shoot();
		phone.up(Phone.UP);
		waitFor("shot up", () -> active(3) == 1);
		holdUntil(Phone.DOWN, "crouches", () -> pose() == 9 && state()[32] >= 1 && state()[32] <= 4);
		int x = levelX();
		holdUntil(Phone.RIGHT, "walks right", () -> levelX() > x + 60);
		shoot();
		waitFor("shot right", () -> active(1) == 1);
		phone.press(Phone.LEFT);
		waitFor("turns", () -> player()[12] == 1);
		shoot();
		waitFor("shot left", () -> active(2) == 1);
		// The machine gun lies at tile 12: one press fires a burst of four.
		holdUntil(Phone.RIGHT, "machine gun", () -> state()[35] == 5);
		phone.sleep(500);
		int ammo = state()[36];
		phone.down(Phone.UP);
		shoot();
		waitFor("burst", () -> active(7) == 4);
		assertEquals(ammo - 4, state()[36]);
		// Firing on: never more than four live shots.
		AtomicInteger most = new AtomicInteger();
		Thread count = new Thread(() -> {
			try {
				while (true) {
					most.accumulateAndGet(active(5, 8), Math::max);
					Thread.sleep(2);
				}
			} catch (InterruptedException end) {}
		});
		count.start();
		for (int press = 0; press < 16; press++) {
			phone.press(Phone.FIRE);
		}
		count.interrupt();
		phone.up(Phone.UP);
		assertEquals(4, most.get());
	}
}
