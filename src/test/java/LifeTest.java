/*
 * Runs the life test on the default program, where a game over leads to a continue question.
 */
import phone.Phone;

public class LifeTest extends phone.LifeJob {
	public LifeTest() {
		super(new DefaultGame());
	}

	/** Game over, then the continue question. */
	protected void gameOver() {
		waitFor("game over", () -> screen() == 5 && state()[11] == 0);
		phone.press(Phone.FIRE);
		waitFor("continue?", () -> screen() == 5 && state()[21] == 1);
	}
}
