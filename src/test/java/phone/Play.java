package phone;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

/** Helpers for jobs played inside an area: moving, the tank, its boss, the clock and the music. */
public abstract class Play extends GameTest {
	protected Play(Game game) {
		super(game);
	}

	/** From the main menu: picks a stage and an area, as clearing the ones before would offer them. */
	protected void playArea(int stage, int area) {
		phone.press(Phone.FIRE);
		waitFor("stage select", () -> screen() == 4 && state()[11] == 1);
		state()[21] = (short) stage;
		state()[25] = (short) area;
		phone.press(Phone.FIRE);
		waitForPlay();
	}

	/**
	 * Fires at the area's bosses until the area ends: on foot crouched under their shots, in the
	 * tank standing, since down turns its turret down.
	 */
	protected void shootBosses() {
		// Camera at the area's end and the player just left of the first boss, as walking right
		// would leave them.
		state()[26] = 719;
		player()[2] = 100;
		boolean onFoot = state()[33] == 0;
		if (onFoot) {
			phone.down(Phone.DOWN);
		}
		waitFor("area end", () -> {
			phone.keys(Phone.FIRE);
			return state()[44] > 0;
		});
		if (onFoot) {
			phone.up(Phone.DOWN);
		}
	}

	/** The play clock, state[22], loses 3 each frame. */
	protected void assertTimeStandsStill() {
		int time = state()[22];
		phone.sleep(800);
		assertEquals("time stands still", time, state()[22]);
	}

	protected void waitForTimeToRun() {
		int time = state()[22];
		waitFor("time to run", () -> state()[22] < time);
	}

	/** The program's music player (static field `music` or `musicPlayer`) is started. */
	protected boolean musicPlaying() throws Exception {
		for (Field field : Class.forName(game.midlet().replace("MSlug_b", "GameCanvas")).getDeclaredFields()) {
			if (field.getType() == Player.class) {
				field.setAccessible(true);
				Player music = (Player) field.get(null);
				return music != null && music.getState() == Player.STARTED;
			}
		}
		throw new AssertionError("no music player");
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

	/** From the start of stage 1's first or third area: walks into the empty tank at tile 6 (x 96..143) and jumps, landing on it. */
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
