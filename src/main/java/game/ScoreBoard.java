/*
 * Sums the points of every ScoreItem in items and formats the total in tenths, returning an empty
 * string when the total is zero.
 */
package game;

import java.util.Vector;

/**
 * 控制分数显示
 */
public final class ScoreBoard {
	public int count;
	public Vector items = new Vector();

	public final String formatTotal() {
		//累加各项分数
		int total = 0;
		for (int i = 0; i < items.size(); i++) {
			ScoreItem item = (ScoreItem) items.elementAt(i);
			total += item.points;
		}
		if (total == 0)
			return "";
		String score;
		// Any remainder shows as .5, so a total of 27 gives 2.5 and 30 gives 3.
		if (total % 10 != 0)
			score = new StringBuffer()
				.append(total / 10)
				.append(".5")
				.toString();
			else
			score = new StringBuffer().append(total / 10).toString();
		return score;
	}
}
