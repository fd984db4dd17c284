package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 6: '#' bails out of a tank the enemy has destroyed, before it blows up; no life is lost. */
public abstract class TankWreckJob extends Play {
	protected TankWreckJob(Game game) {
		super(game);
	}

	@Test
	public void bailOutOfTheWreck() {
		startToMenu();
		newGame();
		board();
		int lives = state()[19];
		// Drive until the soldier at tile 24 is in view; it shoots at the tank.
		holdUntil(Phone.RIGHT, "soldier in view", () -> state()[26] >= 146);
		phone.sleep(300);
		// One armour point left, as two of the soldier's bullets leave it.
		player()[4] = 1;
		waitFor("wrecked", () -> state()[33] == 1 && player()[4] <= 0);
		waitFor("bail-out allowed", () -> player()[11] <= 40);
		phone.press(Phone.POUND);
		waitFor("on foot", () -> state()[33] == 0);
		assertEquals(2, player()[4]);
		assertEquals("the wreck blows up", 1, active(40));
		assertEquals(0, state()[43]);
		assertEquals(lives, state()[19]);
	}
}
