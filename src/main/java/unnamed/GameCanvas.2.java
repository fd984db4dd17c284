package unnamed;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// 可直接凭6/2/4/8/使用方向指令，也可以四方向键
public class GameCanvas extends FullCanvas implements Runnable {
	public ScaledGraphics painter = new ScaledGraphics();

	private int phase = 0; // 1:主菜单 3:帮助 6:键值配置

	private Thread thread;

	public static short gameVars[] = new short[61];
	// 6:确认 7:转入模式选择 8,9:跳转的界面 10:界面初始化标记 11:选择的菜单
	// 12,13:画面原点 15,16:画面宽高 17:音效标记 20:任何按键冷却
	// 59:字宽 60:行高

	public static long timers[] = new long[5]; 
	// 2:最后点按计时

	public static int scores[] = new int[16]; // 1:最高分 2~15:按键
	public static short frameData[] = new short[780];
	public static short cellData[] = new short[8];

	public static String helpLines[] = null;
	// 图片
	public static Image images2[] = new Image[4];
	public static ScaledGraphics backBuffer = new ScaledGraphics();
	// 基本数值
	public static Font font = Font.getFont(0, 0, Font.SIZE_SMALL);
	private final int fontHeight = font.getHeight(); // 获得文字高度
	// 键位
	private int KEY_NUM0 = '0';
	private int KEY_NUM5 = '5';
	private int KEY_POUND = '#';
	private int KEY_STAR = '*';
	private int UP = -1;
	private int DOWN = -2;
	private int LEFT = -3;
	private int RIGHT = -4;
	private int FIRE = -5;
	/**
	 * -6 and -7 are the FullCanvas soft-key codes, and -1..-5 are its arrow and select codes.
	 */
	private int selectKey = -6;
	private int cancelKey = -7;

	// 界面与特殊 app
	public int aboutScroll = 0; // 帮助的滚动
	private byte menuCursor = 0;

     /***********************	  *********************
     *   绘画界面这里开始   *
     ***********************/

	// Draw menu
	public final void paintMainMenu(ScaledGraphics g) { 
		phase = 1;
		g.setClip(0, 0, 256, 256);
		g.setColor(9208931);
		g.fillRect(0, 0, 256, 256);
		g.setColor(5263440);
		g.fillRect(0, 178, 256, 34);
		// gameVars[10] is 0 only on the first frame of a screen; the background is drawn into
		// backBuffer once, and leaving the screen clears the flag so the next screen draws its
		// own.
		if (gameVars[10] == 0) {
			// The sound flag is limited to 0 or 1 here and in each toggle below.
			if (gameVars[17] > 1) {
				gameVars[17] = 1;
			}
			gameVars[10] = 1;
			timers[2] = 0;
			g.setClip(0, 0, 240, 304);
			backBuffer.setClip(0, 0, 256, 278);
			backBuffer.setColor(9208931);
			backBuffer.fillRect(0, 0, 256, 278);
			backBuffer.setColor(5263440);
			backBuffer.fillRect(0, 170, 256, 50);
			this.drawTextRightAligned(this.backBuffer, 0, 172 - (gameVars[60] * 2), "最高分: " + this.scores[1]);
			this.drawTile(this.backBuffer, 9, 16, 16, 36, 186, 76);
			this.drawTile(this.backBuffer, 13, 16, 16, 204, 186, 76);
			this.drawTile(this.backBuffer, 0, 200, 80, 20, 24, 0);
		}

		g.drawImage(this.images2[0], gameVars[12],
			gameVars[13], 4 | 16);
		g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
		int textYOffset = (34 - gameVars[60]) / 2;
		g.setColor(16777215);
		if (gameVars[11] == 0) {
			g.drawScaledText("开始", 128 - this.font
				.stringWidth("开始"), 185, 20);
		}
		if (gameVars[11] == 1) {
			g.drawScaledText("设置", 128 - this.font
				.stringWidth("设置"), 185, 20);
		}
		if (gameVars[11] == 2) {
			if (gameVars[17] == 1) {
				g.drawScaledText("音乐", 128 - this.font
					.stringWidth("音乐"), 185, 20);
			} else {
				g.drawScaledText("静音", 128 - this.font
					.stringWidth("静音"), 185, 20);
			}
		}
		if (gameVars[11] == 3) {
			g.drawScaledText("帮助", 128 - this.font
				.stringWidth("帮助"), 185, 20);
		}
		if (gameVars[11] == 4) {
			g.drawScaledText("关于", 128 - this.font
				.stringWidth("关于"), 185, 20);
		}
		if (gameVars[11] == 5) {
			g.drawScaledText("退出", 128 - this.font
				.stringWidth("退出"), 185, 20);
		}

		this.drawBackground(g);
		g.setColor(16777215);
		// The soft-key label sits near the bottom: for a font height of 16, (208-16)*4/3-2 gives
		// 254.
		g.drawScaledText("确定", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);

		// Up and down change only the sound setting, and only while item 2 is selected.
		if (isKeyDown(UP) == 1) {
			timers[2] = 0;
			if ((gameVars[11] == 2) && (++gameVars[17] > 1)) {
				gameVars[17] = 0;
			}
		} else if (isKeyDown(DOWN) == 1) {
			timers[2] = 0;
			if ((gameVars[11] == 2) && (++gameVars[17] > 1)) {
				gameVars[17] = 0;
			}
		} else if (isKeyDown(LEFT) == 1) {
			timers[2] = 0;
			// Left and right step through items 0..5 and wrap around, so 0 goes back to 5 and 5 on
			// to 0.
			if (gameVars[11] <= 5) {
				gameVars[11] -= 1;
				if (gameVars[11] < 0) {
					gameVars[11] = 5;
				}
			}
		} else if (isKeyDown(RIGHT) == 1) {
			timers[2] = 0;
			if (gameVars[11] <= 5) {
				gameVars[11] += 1;
				if (gameVars[11] > 5) {
					gameVars[11] = 0;
				}
			}
		} else if ((isKeyDown(FIRE) == 1) || (isKeyDown(selectKey) == 1)) { 
			timers[2] = 0;
			if (gameVars[11] == 2) { // 音乐 & 音效
				if (++gameVars[17] > 1) {
					gameVars[17] = 0;
				}
			} else if (gameVars[11] == 0) {
				gameVars[10] = 0;
				gameVars[9] = 4;	// 跳至开始
				gameVars[8] = 0;
				stopMusic();
			} else if (gameVars[11] == 1) {
				gameVars[10] = 0;
				gameVars[9] = 2;
				stopMusic();
			} else if (gameVars[11] == 3) {
				gameVars[10] = 0;
				gameVars[9] = 3;
				stopMusic();
			} else if (gameVars[11] == 4) {
				gameVars[10] = 0;
				gameVars[9] = 50;
				this.aboutScroll = 0;
				stopMusic();
			} else if (gameVars[11] == 5) {
				gameVars[10] = 0;
				gameVars[9] = 101;
				this.menuCursor = 0;
			}
		} else if (gameVars[7] == 1) {
			gameVars[11] = 2;
			gameVars[10] = 0;
			gameVars[9] = 5;
		}
	}

	public final void paintKeySettings(ScaledGraphics g) {
		phase = 6;
		g.setClip(0, 0, 256, 256);
		g.setColor(5929050);
		g.fillRect(0, 0, 256, 256);

	    g.setColor(1323540);
		g.fillRect(0, 0, 272, 32);
		if (gameVars[10] == 0) {
			gameVars[20] = 0;
			gameVars[10] = 1;
			helpLines = new String[6];
			// The layout that binds KEY_NUM5 to scores[12] opens with column 0 selected; any other
			// binding opens column 2.
			if (scores[12] == this.KEY_NUM5) {
				helpLines[0] = "← → 或 4 6 ";
				helpLines[1] = "↑ 或 2 ";
				helpLines[2] = "↓ 或 8 ";
				helpLines[3] = "中键 或 5 ";
				helpLines[4] = "　＃　";
				helpLines[5] = "  ＊　";
				gameVars[11] = 0;
			} else {
				helpLines[0] = "← → 或 4 6 ";
				helpLines[1] = "↑ 或 2 ";
				helpLines[2] = "↓ 或 8 ";
				helpLines[3] = "　0　";
				helpLines[4] = "　＃　";
				helpLines[5] = "  ＊　";
				gameVars[11] = 2;
			}
			g.setClip(0, 0, gameVars[15] + 16, gameVars[16]);
			backBuffer.setClip(0, 0, 256, 256);
			backBuffer.setColor(5929050);
			backBuffer.fillRect(0, 0, 256, 256);

		    backBuffer.setColor(1323540);
			backBuffer.fillRect(0, 0, 272, 32);
			int yHeader = (30 - gameVars[60]) / 2;
			int xIndent = (80 - gameVars[59] * 6) / 2;
			drawOutlinedText(backBuffer, xIndent - 5, yHeader + 32, "设置1");
			drawOutlinedText(backBuffer, 160 + xIndent - 5, yHeader + 32, "设置2");
			int yItems = (28 - gameVars[60]) / 2;
			for (int i = 0; i < 6; i++) {
				backBuffer.setColor(42577);
				backBuffer.drawLine(0, i * 28 + 62, 256, i * 28 + 62);
				drawOutlinedText(backBuffer, 104, i * 28 + 62 + yItems - 6, ">>");
			}
			drawOutlinedText(backBuffer, 4, 62 + yItems - 6, "左或右");
			drawOutlinedText(backBuffer, 4, 90 + yItems - 6, "向上");
			drawOutlinedText(backBuffer, 4, 118 + yItems - 6, "蹲下");
			drawOutlinedText(backBuffer, 4, 146 + yItems - 6, "射击");
			drawOutlinedText(backBuffer, 4, 174 + yItems - 6, "跳跃");
			drawOutlinedText(backBuffer, 4, 202 + yItems - 6, "逃离");
		}
		g.drawImage(this.images2[0], gameVars[12],
			gameVars[13], 4 | 16);
	    g.setColor(1048575);
		g.drawScaledText("按键设置",
			128 - this.font.stringWidth("按键设置"), 4, 20);
		g.setColor(65535);
		// The box x is origin + selection*80 + 8, so selection 0 frames the left column at 8 and
		// selection 2 the right column at 168.
		g.drawRect(gameVars[12] + gameVars[11] * 240 / 3 + 8, gameVars[13] + 32,
			60, 29);
		int yItems = (28 - gameVars[60]) / 2;
		g.setColor(16776960);
		g.drawScaledText(helpLines[0],
			gameVars[12] + 136,
			gameVars[13] + 62 + 0 * 28 + yItems - 6, 4 | 16);
		g.drawScaledText(helpLines[1],
			gameVars[12] + 136,
			gameVars[13] + 62 + 1 * 28 + yItems - 6, 4 | 16);
		g.drawScaledText(helpLines[2],
			gameVars[12] + 136,
			gameVars[13] + 62 + 2 * 28 + yItems - 6, 4 | 16);
		g.drawScaledText(helpLines[3],
			gameVars[12] + 136,
			gameVars[13] + 62 + 3 * 28 + yItems - 6, 4 | 16);
		g.drawScaledText(helpLines[4],
			gameVars[12] + 136,
			gameVars[13] + 62 + 4 * 28 + yItems - 6, 4 | 16);
		g.drawScaledText(helpLines[5],
			gameVars[12] + 136,
			gameVars[13] + 62 + 5 * 28 + yItems - 6, 4 | 16);

		this.drawBackground(g);
		g.setColor(16777215);
		g.drawScaledText("返回",
			(176 - this.font.stringWidth("返回")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		g.drawScaledText("保存", 0, (208 - this.fontHeight) * 4 / 3, 20);
		if (gameVars[20] == 0) {
			if ((isKeyDown(UP) == 1) || (isKeyDown(LEFT) == 1)) {
				gameVars[20] = 5;
				// The selection only ever holds 0 or 2, one per layout column, so stepping in
				// either direction swaps them: 0 drops to -1 and wraps to 2, and 2 drops to 1 and
				// is pushed on to 0.
				if (--gameVars[11] < 0) {
					gameVars[11] = 2;
				}
				if (gameVars[11] == 1) {
					gameVars[11] = 0;
				}
			}
			if ((isKeyDown(DOWN) == 1) || (isKeyDown(RIGHT) == 1)) {
				gameVars[20] = 5;
				// Stepping forward also swaps: 0 becomes 1 and is pushed on to 2, while 2 becomes
				// 3, exceeds 1 and wraps to 0.
				if (++gameVars[11] > 1) {
					gameVars[11] = 0;
				}
				if (gameVars[11] == 1) {
					gameVars[11] = 2;
				}
			}

			// A value of exactly 5 means a key moved the selection this frame, so the preview
			// lines are rebuilt only then.
			if (gameVars[20] == 5) {
				if (gameVars[11] == 0) {
					helpLines[0] = "← → 或 4 6";
					helpLines[1] = "↑ 或 2 ";
					helpLines[2] = "↓ 或 8 ";
					helpLines[3] = "中键 或 5 ";
					helpLines[4] = "　＃　";
					helpLines[5] = "  ＊　";
				} else if (gameVars[11] == 2) {
					helpLines[0] = "← → 或 4 6";
					helpLines[1] = "↑ 或 2 ";
					helpLines[2] = "↓ 或 8 ";
					helpLines[3] = "　0　";
					helpLines[4] = "　＃　";
					helpLines[5] = "  ＊　";
				}
			}
		}
		if ((gameVars[6] == 1) || (isKeyDown(selectKey) == 1) || (isKeyDown(FIRE) == 1)) {
			if (isKeyDown(selectKey) == 1) {
				gameVars[8] = 0;
			}
			timers[2] = 0;
			helpLines = null;
			// All key slots 2..15 are cleared first, so a slot that a layout does not assign stays
			// 0; the second layout never sets scores[13].
			for (int i = 2; i <= 15; i++) {
				scores[i] = 0;
			}
			if (gameVars[11] == 0) {
				scores[2] = LEFT;
				scores[4] = RIGHT;
				scores[6] = UP;
				scores[8] = DOWN;
				scores[12] = KEY_NUM5;
				scores[10] = KEY_POUND;
				scores[15] = KEY_STAR;
				scores[13] = FIRE;
			} else if (gameVars[11] == 2) {
				scores[2] = LEFT;
				scores[4] = RIGHT;
				scores[6] = UP;
				scores[8] = DOWN;
				scores[12] = KEY_NUM0;
				scores[10] = KEY_POUND;
				scores[15] = KEY_STAR;
			}
			// Back on the main menu, the cursor sits on 设置 (item 1).
			gameVars[11] = 1;
			gameVars[10] = 0;
			gameVars[9] = 1;
			gameVars[8] = 0;
			g.setColor(16777215);
			g.fillRect(gameVars[12], gameVars[13], 240, 240);
		}
		if (isKeyDown(cancelKey) == 1) {
			gameVars[8] = 0;
			timers[2] = 0;
			helpLines = null;
			gameVars[11] = 1;
			gameVars[10] = 0;
			gameVars[9] = 1;
			gameVars[8] = 0;
		}
		// The cooldown ticks down once per frame, so after a move the arrows are ignored for the
		// next 4 frames.
		if (gameVars[20] > 0) {
			gameVars[20] -= 1;
		}
	}

	/***********************		 *********************
     *   功能性特殊 app 这里开始   *
     ***********************/

	public final void paintHelp(ScaledGraphics g) {
		phase = 3;
		g.setClip(0, 0, 256, 256);
		g.setColor(5929050);
		g.fillRect(0, 0, 256, 256);
		g.setColor(1323540);
		g.fillRect(0, 0, 256, 32);
		if (gameVars[10] == 0) {
			gameVars[11] = 0;
			gameVars[20] = 0;
			gameVars[10] = 1;
			g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
			backBuffer.setClip(0, 0, 256, 256);
			backBuffer.setColor(5929050);
			backBuffer.fillRect(0, 0, 256, 256);
			backBuffer.setColor(1323540);
			backBuffer.fillRect(0, 0, 256, 32);
		}

		g.drawImage(this.images2[0], gameVars[12],
			gameVars[13], 4 | 16);
		g.setColor(16777215);
		g.drawScaledText("帮助",
			128 - this.font.stringWidth("帮助"), 4, 20);
		// At most 8 lines are shown, starting at aboutScroll.
		for (int i = this.aboutScroll; i <= Math
			.min(introLines.length - 1, this.aboutScroll + 7); i++) {
			g.drawScaledText(introLines[i], 10, 48 + (i - this.aboutScroll) * 30, 20);
		}
		// 滚动条
		int textHeight = Math.max(1, 120 / (introLines.length - 6));
		int barX = 226;
		g.drawLine(barX, 65, barX, 62 + (introLines.length - 6) * textHeight);
		g.fillRect(barX - 1, 65 + this.aboutScroll * textHeight,
			6, textHeight);
		if ((isKeyDown(UP) == 1) &&
			(this.aboutScroll - 1 >= 0)) {
			this.aboutScroll -= 1;
		}
		// Scrolling stops at length-7, the last start that still leaves 7 lines in view.
		if ((isKeyDown(DOWN) == 1) &&
			(this.aboutScroll + 1 < introLines.length - 6)) {
			this.aboutScroll += 1;
		}

		this.drawBackground(g);
		g.setColor(16777215);
		g.drawScaledText("返回",
			(176 - this.font.stringWidth("返回")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		if (isKeyDown(cancelKey) == 1) {
			gameVars[9] = 1;
			gameVars[10] = 0;
			gameVars[8] = 0;
			timers[2] = 0;
			this.aboutScroll = 0;
			// Back on the main menu, the cursor sits on 帮助 (item 3).
			gameVars[11] = 3;
		}
		if (gameVars[6] == 1) {
			gameVars[8] = 0;
			timers[2] = 0;
			gameVars[11] = 3;
			gameVars[10] = 0;
			gameVars[9] = 1;
			g.setColor(16777215);
			g.fillRect(gameVars[12], gameVars[13], 240, 240);
		}
	}

}
