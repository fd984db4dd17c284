/*
 * Binds the rule checks to the default program by calling private static methods of GameCanvas
 * through reflection. The rule helper turns checked failures into unchecked ones, so the int hooks
 * need not declare them.
 */
import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;

/** The default program keeps these rules in private static methods of GameCanvas. */
public class RulesTest extends phone.RulesJob {
	public RulesTest() {
		super(new DefaultGame());
	}

	/**
	 * Takes the first declared method with a matching name and argument count. Method.invoke
	 * unboxes the Integer arguments into int parameters, and a void method's null result is read
	 * as 0.
	 */
	private static int call(String name, Object... args) throws Exception {
		for (Method m : GameCanvas.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				Object result = m.invoke(null, args);
				return result == null ? 0 : (Integer) result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Any failure, a missing method included, becomes an unchecked exception that fails the test.
	 */
	private static int rule(String name, Object... args) {
		try {
			return call(name, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected int tileFlagAt(int screenY, int screenX) { return rule("tileFlagAt", screenY, screenX); }
	protected int tileFlagAtLevel(int y, int x) { return rule("tileFlagAtLevel", y, x); }
	protected int spawn(int x, int y, int type) { return rule("spawnObject", x, y, type); }
	protected int collides(int slot, int other) { return rule("collides", slot, other); }
	protected int findColliding(int slot) { return rule("findCollidingObject", slot); }
	protected int readRecord(int id) throws Exception { return call("readRecord", id); }
	protected void writeRecord(int id, int value) throws Exception { call("updateRecord", id, value); }

	protected void fillScaled(Graphics g, int x, int y, int w, int h) {
		ScreenPainter painter = new ScreenPainter();
		painter.graphics = g;
		painter.fillRect(x, y, w, h);
	}
}
