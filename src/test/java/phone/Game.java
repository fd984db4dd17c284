package phone;

/**
 * One of the two programs, seen through the static arrays its GameCanvas keeps: both keep the
 * same game in the same layout under their own names.
 */
public interface Game {
	/** The MIDlet's class name, as the phone starts it. */
	String midlet();

	/** state[] / gameVars[]: [9] screen, [10] step, [11] sub state, [19] lives, [24] stage... */
	short[] state();

	/** scoreData[] / scores[]: [0] score, [1] high score, [2..15] key bindings. */
	int[] scores();

	/** The 60 object slots; slot 0 is the player. */
	short[][] objects();

	/** One row per object type, read from e.mb. */
	short[][] types();

	/** levelTiles[]: the area's tile numbers, 60 to a row of 16-px tiles. */
	short[] tiles();
}
