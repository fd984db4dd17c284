package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Job 14: help scrolls with up and down and goes back to the menu; about shows the contact lines. */
public abstract class HelpAboutJob extends GameTest {
	protected HelpAboutJob(Game game) {
		super(game);
	}

	/** The first help line in view (the program's help scroll). */
	protected abstract int helpScroll();

	@Test
	public void helpScrollsAboutShowsContacts() {
		startToMenu();
		phone.keys(Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.FIRE);
		waitFor("help", () -> screen() == 3);
		phone.hold(Phone.DOWN, 600);
		int down = helpScroll();
		assertTrue("down scrolls", down > 1);
		phone.hold(Phone.UP, 200);
		assertTrue("up scrolls back", helpScroll() < down);
		phone.hold(Phone.RIGHT_SOFT, 200);
		waitForMenu();
		assertEquals("back on help", 3, state()[11]);
		phone.keys(Phone.RIGHT, Phone.FIRE);
		waitFor("about", () -> screen() == 50);
		// The four contact lines: light text on the green, rows 30 design px (22.5 px) apart from y 33.
		waitFor("the contact lines", () -> {
			BufferedImage image = phone.screen();
			for (int line = 0; line < 4; line++) {
				int light = 0;
				for (int y = 33 + line * 45 / 2; y < 45 + line * 45 / 2; y++) {
					for (int x = 0; x < 176; x++) {
						light += (image.getRGB(x, y) & 0xff) > 0xa0 ? 1 : 0;
					}
				}
				if (light < 60) {
					return false;
				}
			}
			return true;
		});
		phone.hold(Phone.RIGHT_SOFT, 200);
		waitForMenu();
	}
}
