package phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: in the third stage's second area the trigger starts the camera, 2 px every other frame. */
public abstract class AutoScrollJob extends Play {
	protected AutoScrollJob(Game game) {
		super(game);
	}

	@Test
	public void triggerMovesTheCameraByItself() {
		startToMenu();
		playArea(2, 1);
		// Walk right until the trigger comes into view.
		waitFor("auto-scroll", () -> {
			phone.hold(Phone.RIGHT, 100);
			return state()[49] == 1;
		});
		phone.sleep(200);
		int camera = state()[26], time = state()[22];
		phone.sleep(1500);
		// The clock loses 3 a frame; the camera gains 2 every other frame, no key held.
		int frames = (time - state()[22]) / 3;
		assertEquals("camera moved by itself, 1 px a frame", frames, state()[26] - camera, 4);
	}
}
