package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Job 3: stage select offers the stages reached so far; the picked one starts after the flash and the drop-in. */
public abstract class NewGameJob extends GameTest {
	protected NewGameJob(Game game) {
		super(game);
	}

	@Test
	public void offersReachedStagesAndStartsThePickedOne() throws Exception {
		startToLogos();
		// Best stage 1 (the second stage), as clearing the first stage saves it.
		saveRecords(0, 1);
		phone.press(Phone.FIRE);
		waitForMenu();
		phone.press(Phone.FIRE);
		waitFor("stage select", () -> screen() == 4 && state()[11] == 1);
		// Thumbnails of stages 1 and 2 are shown; the place of stage 3 keeps the background.
		BufferedImage shown = phone.screen();
		int background = shown.getRGB(150, 150);
		assertNotEquals("stage 1 offered", background, shown.getRGB(36, 54));
		assertNotEquals("stage 2 offered", background, shown.getRGB(42, 102));
		assertEquals("stage 3 not offered", background, shown.getRGB(48, 150));
		phone.keys(Phone.RIGHT, Phone.RIGHT);
		assertEquals("the cursor wraps after stage 2", 0, state()[21]);
		phone.keys(Phone.RIGHT);
		phone.press(Phone.FIRE);
		waitFor("white flash", () -> phone.screen().getRGB(88, 104) == 0xffffffff);
		waitFor("please wait", () -> screen() == 6);
		waitFor("drop-in", () -> state()[11] == 0 && state()[40] > 0);
		waitForPlay();
		assertEquals("stage 2 starts", 1, state()[24]);
		assertEquals(0, state()[25]);
	}
}
