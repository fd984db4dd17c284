/*
 * Opens key settings from the main menu three times and checks the stored fire bindings in
 * scores[12] and scores[13] each time: after going back unchanged, after saving preset 2 and after
 * saving preset 1.
 */
package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: key settings: two presets; save one (preset 2 fires with 0 only), or go back unchanged. */
public abstract class KeySettingsJob extends GameTest {
	protected KeySettingsJob(Game game) {
		super(game);
	}

	@Test
	public void choosesSavesOrGoesBack() {
		startToMenu();
		phone.keys(Phone.RIGHT, Phone.FIRE);
		waitFor("key settings on preset 1", () -> screen() == 2 && state()[11] == 0);
		phone.hold(Phone.RIGHT, 200);
		waitFor("preset 2 chosen", () -> state()[11] == 2);
		phone.hold(Phone.RIGHT_SOFT, 200);
		waitForMenu();
		// The right soft key leaves without saving, so fire stays on the character '5'.
		assertEquals("back leaves fire on 5", '5', game.scores()[12]);
		phone.keys(Phone.FIRE);
		waitFor("key settings on preset 1", () -> screen() == 2 && state()[11] == 0);
		phone.hold(Phone.RIGHT, 200);
		// The left soft key saves preset 2, the preset chosen with right.
		phone.hold(Phone.LEFT_SOFT, 200);
		waitForMenu();
		assertEquals("saved preset 2 fires with 0", '0', game.scores()[12]);
		assertEquals("and not with the centre key", 0, game.scores()[13]);
		phone.keys(Phone.FIRE);
		waitFor("key settings open on the saved preset 2", () -> screen() == 2 && state()[11] == 2);
		phone.hold(Phone.LEFT, 200);
		// Left has moved back to preset 1, and fire saves it.
		phone.hold(Phone.FIRE, 200);
		waitForMenu();
		assertEquals("saved preset 1 fires with 5", '5', game.scores()[12]);
		assertEquals("and with the centre key", Phone.FIRE, game.scores()[13]);
	}
}
