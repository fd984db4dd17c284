package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.device.j2se.J2SEMutableImage;

import game.ScaledCanvas;
import phone.GameTest;

/** Play in unnamed.MSlug_b with its SMS purchases, which the billing stand-in answers unpaid. */
public abstract class SmsJob extends GameTest {
	/** The grey of the purchase screens and the grey of the soft-key bar. */
	protected static final int MENU = 0x575b5f, BAR = 0x505050;
	protected static final int WHITE = 0xffffff, YELLOW = 0xffff00;

	protected SmsJob() {
		super(new UnnamedGame());
	}

	protected static ScaledCanvas billing() {
		return MSlug_b.progress.getView();
	}

	/**
	 * Whether the screen shows the text as the game draws it: the text is drawn here with the
	 * phone's font on the same background, and every pixel of its box must match.
	 */
	protected boolean shows(String text, int x, int y, int anchor, int colour, int background) {
		Image image = Image.createImage(176, 208);
		Graphics g = image.getGraphics();
		g.setColor(background);
		g.fillRect(0, 0, 176, 208);
		g.setFont(Font.getDefaultFont());
		g.setColor(colour);
		g.drawString(text, x, y, anchor);
		BufferedImage expected = (BufferedImage) ((J2SEMutableImage) image).getImage(), screen = phone.screen();
		int left = 176, right = -1, top = 208, bottom = -1;
		for (int py = 0; py < 208; py++) {
			for (int px = 0; px < 176; px++) {
				if (expected.getRGB(px, py) != expected.getRGB(0, 0)) {
					left = Math.min(left, px);
					right = Math.max(right, px);
					top = Math.min(top, py);
					bottom = Math.max(bottom, py);
				}
			}
		}
		for (int py = top; py <= bottom; py++) {
			for (int px = left; px <= right; px++) {
				if (expected.getRGB(px, py) != screen.getRGB(px, py)) {
					return false;
				}
			}
		}
		return right >= 0;
	}

	/** In play, loses the last life to the clock and waits for the revive offer, first offer picked. */
	protected void lastLifeLost() {
		waitFor("the stage start's invincibility to run out", () -> !GameCanvas.invincible);
		// Where losing lives and waiting for the clock lead: no lives left, the clock run out.
		state()[19] = 0;
		state()[22] = 0;
		waitFor("the revive offer", () -> offers("1:只需" + billing().getPrice(102) + "元原地", 50));
	}

	/** A highlighted (yellow) line of a purchase screen, centred on x 88 with its bottom at y. */
	protected boolean offers(String text, int y) {
		return shows(text, 88, y, Graphics.HCENTER | Graphics.BOTTOM, YELLOW, MENU);
	}

	/** Waits for the SMS confirm screen of a fee: the messages it sends and their price. */
	protected void waitForConfirm(int fee) {
		waitFor("the SMS confirm screen", () -> offers("系统将发送" + billing().readCount(fee) + "条短信", 40)
				&& offers("共" + billing().getPrice(fee) + "元", 60));
	}

	/** The count of sent messages that the game keeps for a fee, in the record store sms<fee>. */
	protected static int sent(int fee) throws Exception {
		RecordStore store = RecordStore.openRecordStore("sms" + fee, false);
		try {
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
		} finally {
			store.closeRecordStore();
		}
	}
}
