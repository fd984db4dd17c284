// Stand-in for the SMS billing service that unnamed.RecordManager charges fees through (fee ids
// 100..105). No billing service can be reached here, so this one sends no message: every purchase
// answers unpaid. Only the members the game calls.
package game;

import javax.microedition.midlet.MIDlet;

public class ScaledCanvas {
	// Messages each fee needs, by fee id - 100; each message costs PRICE_PER_MESSAGE yuan.
	private static final int[] MESSAGES = {1, 1, 1, 2, 1, 2};
	private static final int PRICE_PER_MESSAGE = 2;

	public ScaledCanvas(MIDlet midlet) {
	}

	// How many messages the fee needs.
	public int readCount(int fee) {
		return MESSAGES[fee - 100];
	}

	// Sends message number seq of the fee; answers whether it was sent and paid. Never here.
	public boolean tryRecord(int fee, int seq, boolean confirm) {
		return false;
	}

	// The fee's price in yuan.
	public int getPrice(int fee) {
		return readCount(fee) * PRICE_PER_MESSAGE;
	}
}
