/*
 * Runs phone.RulesJob on unnamed.MSlug_b by routing each rule hook to GameCanvas. The static
 * methods are called directly, while the private record read and write are reached by reflection
 * on the live canvas.
 */
package unnamed;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;

/** unnamed.GameCanvas keeps the same rules under its own names; the record helpers are private. */
public class RulesTest extends phone.RulesJob {
	public RulesTest() {
		super(new UnnamedGame());
	}

	/**
	 * Looks up a declared GameCanvas method by name and parameter types, and callers cast the
	 * result to Method.
	 */
	private static Object canvas(String name, Class<?>... types) throws Exception {
		return GameCanvas.class.getDeclaredMethod(name, types);
	}

	/**
	 * The canvas of the running MIDlet, on which the instance record methods are invoked.
	 */
	private static GameCanvas running() {
		return ((MSlug_b) MIDletBridge.getCurrentMIDlet()).canvas;
	}

	protected int tileFlagAt(int screenY, int screenX) { return GameCanvas.sampleCell(screenY, screenX); }
	protected int tileFlagAtLevel(int y, int x) { return GameCanvas.sampleCellAt(y, x); }
	protected int spawn(int x, int y, int type) { return GameCanvas.spawnObject(x, y, type); }
	protected int collides(int slot, int other) { return GameCanvas.overlaps(slot, other); }
	protected int findColliding(int slot) { return GameCanvas.findCollidingObject(slot); }

	/**
	 * readRecord is private, so its access is opened before it is invoked and the boxed Integer is
	 * unboxed.
	 */
	protected int readRecord(int id) throws Exception {
		Method m = (Method) canvas("readRecord", int.class);
		m.setAccessible(true);
		return (Integer) m.invoke(running(), id);
	}

	protected void writeRecord(int id, int value) throws Exception {
		Method m = (Method) canvas("writeRecord", int.class, int.class);
		m.setAccessible(true);
		m.invoke(running(), id, value);
	}

	/**
	 * Draws the rectangle through a new ScaledGraphics set onto g rather than through g directly.
	 */
	protected void fillScaled(Graphics g, int x, int y, int w, int h) {
		ScaledGraphics painter = new ScaledGraphics();
		painter.setGraphics(g);
		painter.fillRect(x, y, w, h);
	}
}
