package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on: tile flags, collision, spawning into free slots, the record helpers
 * and the scaled painter. They run on stage 1, area 1 as it ships (rows 11 and 12 solid ground,
 * a floor-only platform in row 8, columns 30..35), with the game paused so nothing else moves.
 */
public abstract class RulesJob extends GameTest {
	private static Phone shared;

	protected RulesJob(Game game) {
		super(game);
	}

	protected abstract int tileFlagAt(int screenY, int screenX);

	protected abstract int tileFlagAtLevel(int y, int x);

	protected abstract int spawn(int x, int y, int type);

	protected abstract int collides(int slot, int other);

	protected abstract int findColliding(int slot);

	protected abstract int readRecord(int id) throws Exception;

	protected abstract void writeRecord(int id, int value) throws Exception;

	/** Fills a rectangle given in design units through the program's scaled painter. */
	protected abstract void fillScaled(Graphics g, int x, int y, int w, int h);

	@Before
	public void pausedInStageOne() {
		if (shared == null) {
			startToMenu();
			newGame();
			phone.keys(Phone.LEFT_SOFT);
			phone.sleep(300);
			shared = phone;
		}
		phone = shared;
		// The camera at the start of the area, and no objects but those a test places.
		state()[26] = 0;
		state()[27] = 0;
		state()[33] = 0;
		state()[34] = 0;
		for (int slot = 1; slot < 60; slot++) {
			game.objects()[slot][5] = 0;
		}
	}

	private int place(int slot, int type, int x, int y, int hp) {
		short[] o = game.objects()[slot];
		o[0] = (short) type;
		o[2] = (short) x;
		o[3] = (short) y;
		o[4] = (short) hp;
		o[5] = 1;
		return slot;
	}

	@Test
	public void tileFlags() {
		assertEquals("ground is solid", 1, tileFlagAt(180, 10));
		assertEquals("the platform is floor only", 2, tileFlagAt(130, 500));
		assertEquals("air", 0, tileFlagAt(100, 10));
		state()[26] = 480;
		assertEquals("screen positions follow the camera", 2, tileFlagAt(130, 20));
		state()[26] = 0;
		assertEquals("left of the level is a wall", 1, tileFlagAt(100, -1));
		assertEquals("right of the level is a wall", 1, tileFlagAt(100, 960));
		assertEquals("below the level nothing holds", 0, tileFlagAt(208, 10));
		assertEquals("level positions", 2, tileFlagAtLevel(130, 500));
		assertEquals("objects leave through the top", 0, tileFlagAtLevel(-1, 10));
	}

	@Test
	public void collision() {
		short[] player = player();
		player[0] = 0;
		player[4] = 3;
		game.types()[0][7] = 0;
		// Boss (not solid, its box shrinks by 4) and empty tank (solid, full box), both at x 300.
		int boss = place(40, 52, 300, 100, 20);
		player[2] = 273;
		player[3] = 100;
		assertEquals("a shrunk box is missed", 0, collides(0, boss));
		int tank = place(41, 38, 300, 100, 10);
		assertEquals("a solid box is hit at the same place", 1, collides(0, tank));
		assertEquals("only solid objects are found", tank, findColliding(0));
		player[4] = 0;
		assertEquals("a dead player touches nothing", 0, findColliding(0));
		state()[33] = 1;
		assertEquals("a wrecked tank still does", tank, findColliding(0));
		state()[33] = 0;
		player[4] = 3;
		// An enemy bullet at head height hits a standing player and misses a crouching one.
		player[2] = 100;
		int bullet = place(20, 50, 110, 100, 0);
		assertEquals(1, collides(0, bullet));
		game.types()[0][7] = 9;
		assertEquals(0, collides(0, bullet));
		game.types()[0][7] = 0;
		// A player shot hits a target in view, not one off the view's right edge.
		game.objects()[boss][2] = 150;
		int shot = place(21, 1, 146, 100, 0);
		assertEquals(1, collides(shot, boss));
		game.objects()[boss][2] = 500;
		game.objects()[shot][2] = 496;
		assertEquals(0, collides(shot, boss));
	}

	@Test
	public void spawning() {
		int bullet = spawn(10, 20, 50);
		assertTrue("front types take slots 1..29", bullet >= 1 && bullet < 30);
		int boss = spawn(10, 20, 52);
		assertEquals("others take the first free back slot", 30, boss);
		assertEquals("hit points above 1 count ten times", 20, game.objects()[boss][4]);
		assertEquals(30 + 1, spawn(0, 0, 48));
		int shot = spawn(0, 0, 1);
		assertEquals("live player shots are counted", 1, state()[34]);
		assertNotEquals(bullet, shot);
		int tank = spawn(0, 0, 38);
		assertEquals("the empty tank is tracked", tank, state()[52]);
		for (int slot = 1; slot < 30; slot++) {
			game.objects()[slot][5] = 1;
		}
		assertEquals("no free front slot", -1, spawn(0, 0, 50));
	}

	@Test
	public void records() throws Exception {
		writeRecord(3, 2);
		assertEquals(2, readRecord(3));
		assertEquals(2, record("mslug", 3));
		assertEquals("a missing record reads 0", 0, readRecord(9));
	}

	@Test
	public void scaledPainter() {
		Image image = Image.createImage(240, 240);
		Graphics g = image.getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, 240, 240);
		g.setColor(0);
		// Design 40..120 wide maps to screen 30..90: 180/240 of every position and size.
		fillScaled(g, 40, 40, 80, 40);
		int[] row = new int[240];
		image.getRGB(row, 0, 240, 0, 35, 240, 1);
		assertEquals(0xffffff, row[29] & 0xffffff);
		assertEquals(0, row[30] & 0xffffff);
		assertEquals(0, row[89] & 0xffffff);
		assertEquals(0xffffff, row[90] & 0xffffff);
	}
}
