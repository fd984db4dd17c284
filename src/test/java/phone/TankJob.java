package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 6: jumping onto the empty tank boards it; it drives, turns its turret, fires shells, jumps
 * and crouches; down and '#' leave it standing, '*' ejects it as a ram.
 */
public abstract class TankJob extends Play {
	protected TankJob(Game game) {
		super(game);
	}

	@Test
	public void boardDriveShootLeaveAndEject() {
		startToMenu();
		newGame();
		board();
		int floor = player()[3];
		int x = levelX();
		holdUntil(Phone.RIGHT, "drives", () -> levelX() > x + 30);
		shoot();
		waitFor("shell right", () -> active(21) == 1);
		holdUntil(Phone.UP, "turret up", () -> state()[45] == 2);
		shoot();
		waitFor("shell up", () -> active(23) == 1);
		phone.press(Phone.POUND);
		waitFor("jumps", () -> player()[3] < floor - 20);
		waitFor("lands", () -> player()[3] == floor && state()[31] == 0);
		holdUntil(Phone.DOWN, "crouches", () -> pose() == 32 && state()[32] >= 1);
		// The crouch count runs 3, 2, 1, 0 while down is held, and '#' on 0 jumps instead.
		phone.down(Phone.DOWN);
		waitFor("crouching", () -> state()[32] == 3);
		phone.press(Phone.POUND);
		phone.up(Phone.DOWN);
		waitFor("leaves it standing", () -> state()[33] == 0 && active(38) == 1);
		waitFor("on foot on the ground", () -> state()[31] == 0);
		phone.press(Phone.POUND);
		waitFor("boards again", () -> state()[33] == 1 && active(38) == 0);
		waitFor("settled", () -> state()[31] == 0);
		phone.press(Phone.STAR);
		waitFor("ejects the ram", () -> state()[33] == 0 && active(39) == 1);
		int ram = game.objects()[find(39)][2];
		waitFor("the ram drives off", () -> find(39) > 0 && game.objects()[find(39)][2] > ram + 16);
	}

	@Test
	public void leavingItBesideAWallLeavesItBesideTheWall() {
		startToMenu();
		newGame();
		board();
		// A wall in tile column 3 (x 48..63) beside the tank's rows 8..10; the tank's left edge at
		// x 60, inside the wall, as driving left against it can leave it.
		for (int row = 8; row <= 10; row++) {
			game.tiles()[row * 60 + 3] = 1;
		}
		player()[2] = (short) (60 - state()[26]);
		phone.down(Phone.DOWN);
		waitFor("crouching", () -> state()[32] == 3);
		phone.press(Phone.POUND);
		phone.up(Phone.DOWN);
		waitFor("leaves it standing", () -> state()[33] == 0 && active(38) == 1);
		assertEquals("the tank stands at the wall's right edge", 64, game.objects()[find(38)][2]);
	}
}
