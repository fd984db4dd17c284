/*
 * Exposes the default program's GameCanvas static arrays through the Game view, so the jobs read
 * and change the running game's state in place.
 */
import phone.Game;

/** The default-package program, MSlug_b. */
public class DefaultGame implements Game {
	public String midlet() { return "MSlug_b"; }
	public short[] state() { return GameCanvas.state; }
	public int[] scores() { return GameCanvas.scoreData; }
	public short[][] objects() { return GameCanvas.objects; }
	public short[][] types() { return GameCanvas.spriteTable; }
	public short[] tiles() { return GameCanvas.levelTiles; }
}
