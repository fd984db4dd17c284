package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 2: left and right step through the six menu items and wrap; fire or left soft picks. */
public abstract class MenuJob extends GameTest {
	protected MenuJob(Game game) {
		super(game);
	}

	@Test
	public void stepsAndWrapsAndPicks() {
		startToMenu();
		phone.keys(Phone.LEFT);
		assertEquals("left from start wraps to exit", 5, state()[11]);
		phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
		assertEquals("help", 3, state()[11]);
		phone.keys(Phone.LEFT_SOFT);
		waitFor("help screen", () -> screen() == 3);
	}
}
