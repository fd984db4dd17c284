package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: walking into the machine gun changes weapon and ammo, into a hostage counts it; both score. */
public abstract class ItemsJob extends Play {
	protected ItemsJob(Game game) {
		super(game);
	}

	@Test
	public void pickUpMachineGunAndHostage() {
		startToMenu();
		newGame();
		assertEquals("pistol", 1, state()[35]);
		holdUntil(Phone.RIGHT, "machine gun at tile 12", () -> state()[35] == 5);
		assertTrue("30..90 rounds", state()[36] >= 30 && state()[36] <= 90);
		assertEquals(100, game.scores()[0]);
		holdUntil(Phone.RIGHT, "hostage at tile 16", () -> state()[39] == 1);
		assertEquals(200, game.scores()[0]);
	}
}
