package phone;

import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

/**
 * A job test: starts one of the programs on the phone and drives it with keys. Each test class
 * runs in a JVM of its own, since a program keeps the whole game in static fields.
 */
public abstract class GameTest {
	protected final Game game;
	protected Phone phone;

	protected GameTest(Game game) {
		this.game = game;
	}

	protected short[] state() {
		return game.state();
	}

	protected int screen() {
		return game.state()[9];
	}

	protected short[] player() {
		return game.objects()[0];
	}

	protected void waitFor(String what, BooleanSupplier condition) {
		phone.waitFor(what, 30000, condition);
	}

	/** Starts the program and waits for its logos, before it reads its records. */
	protected void startToLogos() {
		phone = new Phone(game.midlet());
		waitFor("logos", () -> screen() == 100);
	}

	/** Starts the program, skips the logos with a key and waits for the main menu. */
	protected void startToMenu() {
		startToLogos();
		phone.sleep(300);
		phone.press(Phone.FIRE);
		waitForMenu();
	}

	/** Saves a high score and a best stage into records 2 and 3, as earlier games leave them. */
	protected static void saveRecords(int highScore, int bestStage) throws Exception {
		RecordStore rs = RecordStore.openRecordStore("mslug", false);
		byte[] score = Integer.toString(highScore).getBytes();
		byte[] stage = Integer.toString(bestStage).getBytes();
		rs.setRecord(2, score, 0, score.length);
		rs.setRecord(3, stage, 0, stage.length);
		rs.closeRecordStore();
	}

	protected void waitForMenu() {
		waitFor("main menu", () -> screen() == 1 && state()[10] == 1);
		phone.sleep(200);
	}

	/** From the main menu: start, pick the first stage, wait for play. */
	protected void newGame() {
		phone.press(Phone.FIRE);
		waitFor("stage select", () -> screen() == 4 && state()[11] == 1);
		phone.press(Phone.FIRE);
		waitForPlay();
	}

	/** Waits until the player has dropped in and can move. */
	protected void waitForPlay() {
		waitFor("play", () -> screen() == 6 && state()[10] >= 3 && state()[11] == 1 && player()[4] > 0);
	}

	/** Counts the objects of a type that are active. */
	protected int active(int type) {
		int n = 0;
		for (int slot = 1; slot < 60; slot++) {
			if (game.objects()[slot][5] == 1 && game.objects()[slot][0] == type) {
				n++;
			}
		}
		return n;
	}

	/** The slot of the first active object of a type, or -1. */
	protected int find(int type) {
		for (int slot = 1; slot < 60; slot++) {
			if (game.objects()[slot][5] == 1 && game.objects()[slot][0] == type) {
				return slot;
			}
		}
		return -1;
	}

	/** Reads a record of a record store as the game writes it, decimal text. */
	protected static int record(String store, int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return Integer.parseInt(new String(rs.getRecord(id)).trim());
		} finally {
			rs.closeRecordStore();
		}
	}
}
