package phone;

import java.util.function.BooleanSupplier;

/** Helpers for the jobs played in stage 1 area 1. */
public abstract class PlayJob extends GameTest {
	protected PlayJob(Game game) {
		super(game);
	}

	/** Holds a key down until the condition holds. */
	protected void holdUntil(int key, String what, BooleanSupplier condition) {
		phone.down(key);
		try {
			waitFor(what, condition);
		} finally {
			phone.up(key);
		}
	}

	/** From the start of stage 1: walks into the empty tank at tile 6 (x 96..143) and jumps, landing on it. */
	protected void board() {
		holdUntil(Phone.RIGHT, "at the tank", () -> levelX() >= 84);
		phone.press(Phone.POUND);
		waitFor("boards", () -> state()[33] == 1 && active(38) == 0);
		waitFor("settled", () -> state()[31] == 0);
	}

	/** Presses fire once the cooldown of the last shot is over. */
	protected void shoot() {
		waitFor("cooldown", () -> state()[37] == 0);
		phone.press(Phone.FIRE);
	}

	/** The player's x in the area: its screen x plus the camera. */
	protected int levelX() {
		return player()[2] + state()[26];
	}

	/** The pose: the first frame of the player's row in the type table. */
	protected int pose() {
		return game.types()[0][7];
	}

	/** Active objects of types from..to. */
	protected int active(int from, int to) {
		int n = 0;
		for (int type = from; type <= to; type++) {
			n += active(type);
		}
		return n;
	}
}
