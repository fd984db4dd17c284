/*
 * Points the phone.Game view used by the shared jobs at unnamed.MSlug_b and at GameCanvas's static
 * arrays. The arrays are returned as they are, so the jobs' writes reach the game.
 */
package unnamed;

import phone.Game;

/** The unnamed.MSlug_b program. */
public class UnnamedGame implements Game {
	public String midlet() { return "unnamed.MSlug_b"; }
	public short[] state() { return GameCanvas.gameVars; }
	public int[] scores() { return GameCanvas.scores; }
	public short[][] objects() { return GameCanvas.objects; }
	public short[][] types() { return GameCanvas.actors; }
	public short[] tiles() { return GameCanvas.levelTiles; }
}
