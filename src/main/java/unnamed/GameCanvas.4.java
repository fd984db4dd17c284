package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {

	public ScaledGraphics painter = new ScaledGraphics();
	private int phase = 0;
	private Thread thread;
	public static short[] gameVars = new short[61];
	public static long[] timers = new long[5]; // [2] 为按键位掩码
	public static int[] scores = new int[16]; // [0] 当前分数, [1] 最高分, [2..15] 键码
	public static short[] frameData = new short[780];
	public static short[][] actors;
	public static short[][] objects = new short[60][13]; // [0] 为玩家
	public static short[] shipX = new short[8];
	public static short[] cellData = new short[8];
	public static byte[] collisionMap;
	public static Image[] images2 = new Image[4];
	public static short[] imageWidths = new short[17];
	public static ScaledGraphics backBuffer = new ScaledGraphics();
	public static Font font = Font.getFont(0, 0, 8);
	private final int fontHeight = font.getHeight();
	private final int cjkCharWidth = font.stringWidth("一");
	private int KEY_NUM2 = 50;
	private int KEY_NUM4 = 52;
	private int KEY_NUM6 = 54;
	private int KEY_NUM8 = 56;
	private int UP = -1;
	private int DOWN = -2;
	private int FIRE = -5;
	private int selectKey = -6;
	private int cancelKey = -7;
	public static int viewHeight = 180;
	public static int baseHeight = 240;
	public static int boardLimit = 180;
	public int aboutScroll = 0;
	private byte menuState = 0;
	private byte deathState = 0;
	private byte dialogState = 0;
	public static boolean debugFlag;
	public static boolean autoPlay;
	public static boolean fellIntoPit;
	public static boolean freshStart;
	public boolean resumed;
	public long startTime;
	public long currentTime;
	public boolean deathPending;
	public int deathTimer;
	public int counter;

	/**
	 * Player coordinates in objects[0] are screen-relative, while every other object stores world
	 * coordinates. gameVars[26] and gameVars[27] are the scroll offsets that convert between them:
	 * other objects are drawn at objects[i][2] - gameVars[26], and shots spawn at objects[0][2] +
	 * gameVars[26]. An open menu (menuState 1 to 5) replaces the whole frame. Otherwise
	 * gameVars[10] steps through loading one stage per call before normal play runs.
	 */
	public final void drawGame(ScaledGraphics g) {
		phase = 7;
		if (menuState == 5) {
			paintSmsConfirm(g);
		}
		else if (menuState == 4) {
			paintRestartMenu(g);
		}
		else if (menuState == 3) {
			paintGiveUpMenu(g);
		}
		else if (menuState == 2) {
			paintContinueMenu(g);
		}
		else if (menuState == 1) {
			paintPauseMenu(g);
		}
		else {
			try {
				// Loading is spread over three calls so the wait screen is painted before stage 1
				// does the loading.
				if (gameVars[10] == 0) {
					System.out.println("1");
					gameVars[10] = 1;
					g.setClip(0, 0, 278, 278);
					backBuffer.setClip(0, 0, gameVars[28] + 16, gameVars[29] + 16);
					g.setColor(0);
					g.fillRect(gameVars[12], gameVars[13], 278, 278);
					drawMessage(g, gameVars[12], gameVars[13] + 120 + 8 - 40, "请稍等......");
					drawSprite(g, 9, 32, 32, gameVars[12] + 104, gameVars[13] + 120 + 10, 160, 32);
					return;
				}
				else if (gameVars[10] == 1) {
					System.out.println("2");
					gameVars[10] = 2;
					gameVars[52] = 0;
					// A resumed game keeps its loaded level unless a fresh start is requested.
					if (resumed && !freshStart) {
						return;
					}
					loadLevel();
					loadLevelData();
					freshStart = false;
					return;
				}
				else if (gameVars[10] == 2) {
					System.out.println("3");
					gameVars[10] = 3;
					dialogState = 2;
					gameVars[11] = 0;
					gameVars[47] = 0;
					gameVars[48] = 0;
					if (!resumed || freshStart) {
						gameVars[49] = 0;
					}
					gameVars[54] = 0;
					actors[0][0] = 6;
					actors[0][1] = 6;
					actors[0][2] = 32;
					actors[0][3] = 32;
					actors[0][6] = 9;
					actors[0][7] = 1;
					actors[0][10] = 0;
					objects[0][2] = 0;
					objects[0][3] = 112;
					objects[0][4] = 3;
					// Starting at the last offset entry means the player begins with no jump in
					// progress.
					objects[0][7] = (short)(moveOffsets[actors[0][10]].length - 1);
					objects[0][8] = 0;
					objects[0][11] = 0;
					objects[0][12] = 0;
					gameVars[33] = 0;
					gameVars[31] = 1;
					gameVars[32] = 0;
					gameVars[34] = 0;
					gameVars[37] = 0;
					gameVars[38] = 0;
					System.out.println("fid[22] : " + gameVars[22]);
					gameVars[22] = 7099;
					gameVars[40] = 0;
					gameVars[42] = 0;
					gameVars[43] = 0;
					gameVars[44] = 0;
					gameVars[45] = 0;
					gameVars[46] = 0;
					gameVars[50] = 0;
					gameVars[55] = 0;
					gameVars[57] = 0;
					gameVars[58] = 0;
					gameVars[53] = 0;
					gameVars[56] = 0;
					g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
					g.setColor(6118759);
					g.fillRect(gameVars[12], gameVars[13], 256, 32);
					playMusic(16 + gameVars[24], 0);
					addBonus(5);
				}
				if (dialogState == 1) {
					System.out.println("4");
					g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
					g.setColor(6118759);
					g.fillRect(gameVars[12], gameVars[13], 256, 32);
					// Five score digits, most significant first, each cut from row 256 at x =
					// digit * 16. A score of 12345 uses source x 16, 32, 48, 64, 80.
					int digit = scores[0] / 10000;
					drawSprite(g, 4, 16, 16, gameVars[12], gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 / 1000;
					drawSprite(g, 4, 16, 16, gameVars[12] + 16, gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 % 1000 / 100;
					drawSprite(g, 4, 16, 16, gameVars[12] + 32, gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 % 1000 % 100 / 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 48, gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 % 1000 % 100 % 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 64, gameVars[13], 0 + digit * 16, 256);
					drawSprite(g, 4, 48, 16, gameVars[12] + 16, gameVars[13] + 16, 160, 240);
					g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
					if (gameVars[33] == 1) {
						g.setColor(16762930);
						// The health bar is 14 px per point, 42 px for 3.
						g.fillRect(gameVars[12] + 18, gameVars[13] + 20, 14 * objects[0][4], 8);
					}
					if (gameVars[35] == 1) {
						g.setClip(0, 0, gameVars[15] + 16, gameVars[16]);
						g.setColor(6118759);
						g.fillRect(gameVars[12] + 96, gameVars[13] + 16, 48, 16);
						drawSprite(g, 4, 16, 16, gameVars[12] + 112, gameVars[13] + 16, 208, 240);
					}
					else {
						digit = gameVars[36] / 10;
						drawSprite(g, 4, 16, 16, gameVars[12] + 104, gameVars[13] + 16, 0 + digit * 16, 240);
						digit = gameVars[36] % 10;
						drawSprite(g, 4, 16, 16, gameVars[12] + 120, gameVars[13] + 16, 0 + digit * 16, 240);
					}
					digit = gameVars[19] / 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 200, gameVars[13], 0 + digit * 16, 240);
					digit = gameVars[19] % 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 216, gameVars[13], 0 + digit * 16, 240);
					// Only the thousands and hundreds digits of the timer are shown, so 7099
					// displays as 7 and 0.
					digit = gameVars[22] / 1000;
					drawSprite(g, 4, 16, 16, gameVars[12] + 192, gameVars[13] + 16, 0 + digit * 16, 256);
					digit = gameVars[22] % 1000 / 100;
					drawSprite(g, 4, 16, 16, gameVars[12] + 208, gameVars[13] + 16, 0 + digit * 16, 256);
					dialogState = 2;
					repaint();
				}
				// gameVars[42] cycles 0 to 7, so this HUD block is repainted on every other frame.
				if (gameVars[42] % 2 == 0) {
					int digit = scores[0] / 10000;
					drawSprite(g, 4, 16, 16, gameVars[12], gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 / 1000;
					drawSprite(g, 4, 16, 16, gameVars[12] + 16, gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 % 1000 / 100;
					drawSprite(g, 4, 16, 16, gameVars[12] + 32, gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 % 1000 % 100 / 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 48, gameVars[13], 0 + digit * 16, 256);
					digit = scores[0] % 10000 % 1000 % 100 % 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 64, gameVars[13], 0 + digit * 16, 256);
					drawSprite(g, 4, 48, 16, gameVars[12] + 14, gameVars[13] + 17, 160, 240);
					g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
					if (gameVars[33] == 1) {
						g.setColor(16762930);
						g.fillRect(gameVars[12] + 18, gameVars[13] + 20, 14 * objects[0][4], 8);
					}
					if (gameVars[35] == 1) {
						g.setClip(0, 0, gameVars[15] + 16, gameVars[16]);
						g.setColor(6118759);
						g.fillRect(gameVars[12] + 96, gameVars[13] + 16, 48, 16);
						drawSprite(g, 4, 16, 16, gameVars[12] + 112, gameVars[13] + 16, 208, 240);
					}
					else {
						digit = gameVars[36] / 10;
						drawSprite(g, 4, 16, 16, gameVars[12] + 104, gameVars[13] + 16, 0 + digit * 16, 240);
						digit = gameVars[36] % 10;
						drawSprite(g, 4, 16, 16, gameVars[12] + 120, gameVars[13] + 16, 0 + digit * 16, 240);
					}
					digit = gameVars[19] / 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 200, gameVars[13], 0 + digit * 16, 240);
					digit = gameVars[19] % 10;
					drawSprite(g, 4, 16, 16, gameVars[12] + 216, gameVars[13], 0 + digit * 16, 240);
					digit = gameVars[22] / 1000;
					drawSprite(g, 4, 16, 16, gameVars[12] + 192, gameVars[13] + 16, 0 + digit * 16, 256);
					digit = gameVars[22] % 1000 / 100;
					drawSprite(g, 4, 16, 16, gameVars[12] + 208, gameVars[13] + 16, 0 + digit * 16, 256);
				}
				// 背景由四张图按滚动位置拼接
				g.setClip(gameVars[12], gameVars[14], 256, 208);
				// The background is four 240 px strips laid side by side, and a strip is drawn
				// only when the scroll lies within 240 of its span. Scroll 300, for example, draws
				// strip 1 at -60 and strip 2 at 180 from gameVars[12].
				if (gameVars[26] < 240) {
					g.drawImage(images2[0], gameVars[12] - gameVars[26], gameVars[14], 4 | 16);
				}
				if (gameVars[26] >= 0 && gameVars[26] < 480) {
					g.drawImage(images2[1], gameVars[12] - gameVars[26] + 240, gameVars[14], 4 | 16);
				}
				if (gameVars[26] >= 240 && gameVars[26] < 720) {
					g.drawImage(images2[2], gameVars[12] - gameVars[26] + 480, gameVars[14], 4 | 16);
				}
				if (gameVars[26] >= 480) {
					g.drawImage(images2[3], gameVars[12] - gameVars[26] + 720, gameVars[14], 4 | 16);
				}
				if (gameVars[47] == 1) {
					System.out.println("6");
					g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
					g.setColor(6118759);
					g.fillRect(gameVars[12] + 40, gameVars[13] + 64, 176, 144);
					if (gameVars[21] == 0) {
						drawTile(g, 9, 16, 16, gameVars[12] + 80, gameVars[13] + 136 + (gameVars[60] - 16) / 2, 76);
					}
					else {
						drawTile(g, 9, 16, 16, gameVars[12] + 80, gameVars[13] + 160 + (gameVars[60] - 16) / 2, 76);
					}
					if (isKeyDown(UP) == 1 || isKeyDown(DOWN) == 1) {
						timers[2] = 0L;
						gameVars[21]++;
						if (gameVars[21] > 1) {
							gameVars[21] = 0;
						}
						return;
					}
					if (isKeyDown(FIRE) == 1) {
						if (gameVars[21] == 0) {
							stopMusic();
							gameVars[10] = 0;
							gameVars[9] = 7;
							gameVars[11] = 1;
							return;
						}
						gameVars[47] = 0;
						return;
					}
					return;
				}
				if (gameVars[6] == 1) {
					gameVars[47] = 1;
					gameVars[21] = 1;
					return;
				}
				if (gameVars[7] == 1) {
					gameVars[17]++;
					if (gameVars[17] > 1) {
						gameVars[17] = 0;
					}
					if (gameVars[17] == 1) {
						if (objects[0][4] > 0 && gameVars[44] == 0 && gameVars[48] == 0) {
						}
					}
					else {
						stopMusic();
					}
				}
				// Entry animation: gameVars[40] grows by 2 and is drawn doubled, so the player
				// descends 4 px per frame. It stops when gameVars[40] reaches 56, 28 frames from
				// 0, putting y at 112, the start y set during loading.
				if (gameVars[11] == 0) {
					if (gameVars[41] == 0) {
						drawTileClamped(g, 4, 48, 32, objects[0][2] - 8, gameVars[40] * 2 - 20, 8);
						gameVars[40] += 2;
						try {
							applyFont(g);
							g.setColor(16777215);
							g.drawString("暂停", 0, (208 - fontHeight) * 4 / 3 - 2, 20);
						}
						catch (Exception E) {
							System.out.println("asdfasdfad");
						}
					}
					else {
						gameVars[40] += 2;
					}
					drawTileClamped(g, 9, 32, 32, objects[0][2], gameVars[40] * 2, 1);

					if (gameVars[40] >= 56) {
						objects[0][3] = (short)(gameVars[40] * 2);
						gameVars[11] = 1;
						if (gameVars[41] != 1) {
							gameVars[41] = 1;
							return;
						}
					}
					return;
				}
				else {
					// 奇偶帧交替，用于闪烁
					int blink = gameVars[42] % 2;
					// Objects are visited from 59 down to 1, and the player is painted right after
					// object 30. Objects 1 to 29 therefore end up on top of the player, and 31 to
					// 59 underneath.
					for (int i = 59; i > 0; i--) {
						if (objects[i][5] == 1) {
							int type = objects[i][0];
							if (objects[i][2] - gameVars[26] < 240 && objects[i][2] - gameVars[26] + actors[type][2] >= 0 && objects[i][3] - gameVars[27] < 208 && objects[i][3] - gameVars[27] + actors[type][3] >= 0) {
								if (i >= 30 && blink != 0) {
									moveObject(i, 1);
								}
								else {
									moveObject(i, 0);
								}
								// An odd objects[i][11] skips drawing for this frame, which makes
								// the object flicker while that counter runs.
								if (objects[i][5] == 1 && objects[i][11] % 2 == 0) {
									int drawType = objects[i][0];
									int frame;
									if (actors[drawType][8] == 0) {
										frame = 0;
									}
									else if (objects[i][8] < actors[drawType][8]) {
										frame = 0;
									}
									else {
										frame = 1;
									}
									int sheetOffset;
									if (objects[i][12] == 2) {
										sheetOffset = 4;
									}
									else {
										sheetOffset = 0;
									}
									drawTileClamped(g, actors[drawType][6] + sheetOffset, actors[drawType][2], actors[drawType][3], objects[i][2] - gameVars[26], objects[i][3] - gameVars[27], actors[drawType][7] + frame);
								}
							}
							else if ((actors[type][23] & 1) != 0) {
								removeObject(i);
							}
						}

						if (i == 30 && objects[0][11] % 2 == 0) {
							int frame;
							if (objects[0][8] < 2) {
								frame = 0;
							}
							else {
								frame = 1;
								// With frame 1 and animation 6 on foot, frame becomes -5, so tile
								// 1 is drawn instead of 7.
								if (gameVars[33] == 0 && actors[0][7] == 6) {
									frame -= 6;
								}
							}
							int sheetOffset = 0;
							if (objects[0][12] == 1 && gameVars[33] == 0) {
								sheetOffset = 4;
							}
							if (gameVars[33] == 1 && actors[0][7] >= 32) {
								drawTileClamped(g, actors[0][6] + sheetOffset, 48, 32, objects[0][2], objects[0][3] + 16, actors[0][7] + frame);
							}
							else {
								drawTileClamped(g, actors[0][6] + sheetOffset, actors[0][2], actors[0][3], objects[0][2], objects[0][3], actors[0][7] + frame);
							}
							if (gameVars[33] == 1) {
								drawTileClamped(g, 4, 16, 16, objects[0][2] + shipX[gameVars[45]], objects[0][3] + cellData[gameVars[45]], 227 + gameVars[45]);
							}
						}
						// This counter sits inside the per-object loop, so it advances 59 times
						// per frame. It passes 1000 after 17 frames (17 * 59 = 1003).
						if (deathPending) {
							deathTimer++;
							if (deathTimer > 1000) {
								menuState = 3;
								deathPending = false;
								deathTimer = 0;
							}
						}
					}

					if (++gameVars[42] >= 8) {
						gameVars[42] = 0;
					}

					// The object held in gameVars[52] is probed 14 px lower. If another object is
					// found whose bottom lies below this object's bottom, the held object rests on
					// top of it. The support index and x offset are then kept in gameVars[57] and
					// gameVars[58]; otherwise the probe is undone.
					gameVars[57] = 0;
					if (gameVars[52] > 0) {
						// The marker over object 38 shows during the first 4 of every 8 frames.
						if (gameVars[42] < 4 && objects[gameVars[52]][0] == 38) {
							drawTileClamped(g, 4, 32, 32, objects[gameVars[52]][2] + 8 - gameVars[26], objects[gameVars[52]][3] - 24 - gameVars[27], 29);
						}

						objects[gameVars[52]][3] += 14;
						int other = findCollidingObject(gameVars[52]);
						if (other != 0 && objects[gameVars[52]][3] + actors[objects[gameVars[52]][0]][3] < objects[other][3] + actors[objects[other][0]][3]) {
							objects[gameVars[52]][3] = (short)(objects[other][3] - actors[objects[gameVars[52]][0]][3]);
							gameVars[57] = (short)other;
							gameVars[58] = (short)(objects[gameVars[52]][2] - objects[other][2]);
						}
						else {
							objects[gameVars[52]][3] -= 14;
						}
					}

					// Tally screen: once gameVars[44] reaches 100, one item moves from
					// gameVars[39] to gameVars[54] every 15 frames. gameVars[44] is reset to 101,
					// so the next move comes at 115.
					if (gameVars[11] == 3) {
						if (gameVars[44] >= 100) {
							int scrLinkOffset = 8;
							g.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
							g.setColor(6118759);
							g.fillRect(gameVars[12] + 8, gameVars[13] + 96 - scrLinkOffset, 144, 136);
							g.setColor(42577);
							g.drawLine(gameVars[12] + 8, gameVars[13] + 148 - scrLinkOffset, gameVars[12] + 152, gameVars[13] + 148 - scrLinkOffset);
							g.drawLine(gameVars[12] + 8, gameVars[13] + 112 + 96 - scrLinkOffset, gameVars[12] + 152, gameVars[13] + 112 + 96 - scrLinkOffset);
							g.drawRect(gameVars[12] + 8, gameVars[13] + 96 - scrLinkOffset, 144, 136);
							drawSprite(g, 9, 32, 32, gameVars[12] + 20, gameVars[13] + 96 + 4 - scrLinkOffset, 160, 32);
							for (int i = gameVars[39]; i > 0; i--) {
								drawSprite(g, 4, 16, 16, gameVars[12] + 20 + (i - 1) * 16, gameVars[13] + 132 - scrLinkOffset, 208, 256);
							}
							drawSprite(g, 4, 48, 48, gameVars[12] + 12, gameVars[13] + 96 + 60 - scrLinkOffset, 0, 144);
							if (gameVars[54] > 0) {
								drawSprite(g, 4, 16, 16, gameVars[12] + 84, gameVars[13] + 96 + 12 - scrLinkOffset, 0 + gameVars[54] * 16, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 100, gameVars[13] + 96 + 12 - scrLinkOffset, 0, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 116, gameVars[13] + 96 + 12 - scrLinkOffset, 0, 256);
							}
							drawSprite(g, 4, 16, 16, gameVars[12] + 128, gameVars[13] + 96 + 12 - scrLinkOffset, 0, 256);
							if (gameVars[33] == 1) {
								drawSprite(g, 4, 16, 16, gameVars[12] + 68, gameVars[13] + 112 + 60 - scrLinkOffset, 16, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 84, gameVars[13] + 112 + 60 - scrLinkOffset, 0, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 100, gameVars[13] + 112 + 60 - scrLinkOffset, 0, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 116, gameVars[13] + 112 + 60 - scrLinkOffset, 0, 256);
							}
							drawSprite(g, 4, 16, 16, gameVars[12] + 128, gameVars[13] + 112 + 60 - scrLinkOffset, 0, 256);
							if (gameVars[54] + gameVars[33] > 0) {
								if (gameVars[33] == 1) {
									drawSprite(g, 4, 16, 16, gameVars[12] + 68, gameVars[13] + 112 + 100 - scrLinkOffset, 16, 256);
								}
								drawSprite(g, 4, 16, 16, gameVars[12] + 84, gameVars[13] + 112 + 100 - scrLinkOffset, 0 + gameVars[54] * 16, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 100, gameVars[13] + 112 + 100 - scrLinkOffset, 0, 256);
								drawSprite(g, 4, 16, 16, gameVars[12] + 116, gameVars[13] + 112 + 100 - scrLinkOffset, 0, 256);
							}
							drawSprite(g, 4, 16, 16, gameVars[12] + 128, gameVars[13] + 112 + 100 - scrLinkOffset, 0, 256);

							if (gameVars[39] > 0) {
								if ((gameVars[44] - 100) % 15 == 0) {
									gameVars[39]--;
									gameVars[54]++;
									gameVars[44] = 101;
								}
							}
							else if (gameVars[44] > 150) {
								// Each tallied item is worth 1000 and finishing in the vehicle
								// 10000, so 3 items in the vehicle add 13000. A fire key during
								// the wait sets gameVars[44] to 160 to skip it.
								scores[0] += gameVars[54] * 1000 + gameVars[33] * 10000;
								gameVars[11] = 1;
								gameVars[44] = 11;
							}
							else if (isKeyDown(scores[12]) == 1 || isKeyDown(scores[13]) == 1 || isKeyDown(scores[14]) == 1) {
								timers[2] = 0L;
								gameVars[44] = 160;
							}
						}
					}
					else {
						for (int i = gameVars[39]; i > 0; i--) {
							drawSprite(g, 4, 16, 16, gameVars[12] + 4 + (i - 1) * 16, gameVars[13] + 240 - 20 - 8, 208, 256);
						}
					}
					try {
						applyFont(g);
						g.setColor(16777215);
						g.drawString("暂停", 0, (208 - fontHeight) * 4 / 3 - 2, 20);
						g.drawString("选项", (176 - font.stringWidth("返回")) * 4 / 3, (208 - fontHeight) * 4 / 3 - 2, 20);
						if (debugFlag && autoPlay) {
							g.drawString("无敌:" + (currentTime - startTime), (176 - font.stringWidth("返回")) * 4 / 3 / 2, (208 - fontHeight) * 4 / 3 - 2, 20);
						}
					}
					catch (Exception E) {
						System.out.println("asdfasdfad");
					}
					if (objects[0][4] > 0 && gameVars[44] == 0) {
						// A timer below 100 ends the attempt: with no lives left the give-up menu
						// opens, otherwise the level restarts through resetActors. In autoPlay the
						// frame just stops here.
						if (gameVars[22] / 100 <= 0) {
							if (!autoPlay) {
								deathState = 0;
								if (gameVars[19] == 0) {
									menuState = 3;
									return;
								}
								resetActors();
							}
							return;
						}
						// The timer drops 3 per frame. From the 7099 set at level start it falls
						// below 100 after 2334 frames (7099 - 7002 = 97).
						gameVars[22] -= 3;
						// A positive gameVars[38] keeps firing without a key. Firing is refused in
						// four cases: during cooldown gameVars[37] unless a burst runs, while
						// objects[0][11] is 10 or more, once gameVars[34] reaches 4, or when a
						// limited weapon has no ammo.
						if (gameVars[38] > 0 || isKeyDown(scores[12]) == 1 || isKeyDown(scores[13]) == 1 || isKeyDown(scores[14]) == 1) {
							if ((gameVars[38] <= 0 && gameVars[37] != 0) || objects[0][11] >= 10 || gameVars[34] >= 4 || (gameVars[35] != 1 && gameVars[33] != 1 && gameVars[36] <= 0)) {
								gameVars[38] = 0;
							}
							else {
								// Each key has one bit, 1L << keycode, in timers[2]. Java uses
								// only the low six bits of a long shift distance, so a negative
								// code such as -5 lands on bit 59. Clearing the fire bits here
								// makes a held key fire once per press.
								timers[2] &= ~(1L << scores[12]);
								timers[2] &= ~(1L << scores[13]);
								timers[2] &= ~(1L << scores[14]);
								int shotX = gameVars[26];
								int shotY = gameVars[27];
								int direction = 0;
								// Cooldown is 5 frames for weapons 1 and 5 or in the vehicle, 10
								// otherwise.
								if (gameVars[35] == 1 || gameVars[35] == 5 || gameVars[33] == 1) {
									gameVars[37] = 5;
								}
								else {
									gameVars[37] = 10;
								}
								if (gameVars[33] == 0) {
									if (objects[0][12] == 1) {
										direction = 1;
									}
									int anim = actors[0][7];
									if (anim == 0 || anim == 1 || anim == 5) {
										actors[0][7] = 6;
									}
									else if (anim == 8 || anim == 2 || anim == 7) {
										direction = 2;
									}
									else if (anim == 3) {
										direction = 3;
									}
									else if (anim == 9 || anim == 9) {
										shotY += 8;
									}
									objects[0][8] = 0;
									if (gameVars[35] != 1) {
										if (gameVars[35] == 5) {
											if (direction == 0) {
												shotX -= randomInt(4) * 2;
												shotY += (randomInt(8) - 4) * 2;
											}
											else if (direction == 1) {
												shotX += randomInt(4) * 2;
												shotY += (randomInt(8) - 4) * 2;
											}
											else if (direction == 2) {
												shotX += (randomInt(8) - 4) * 2;
												shotY += randomInt(4) * 2;
											}
											else if (direction == 3) {
												shotX += (randomInt(8) - 4) * 2;
												shotY -= randomInt(4) * 2;
											}
											// A press sets the burst counter to 3, and each
											// following frame fires and counts down, giving 4
											// shots per press.
											if (gameVars[38] == 0) {
												gameVars[38] = 3;
											}
											else {
												gameVars[38]--;
											}
										}
										else if (gameVars[35] == 9 || gameVars[35] == 13 || gameVars[35] == 17) {
										}
									}
									if (direction == 2) {
										shotY += 4;
									}
									// The projectile actor type is the weapon type plus direction
									// 0 to 3, so the weapon values used in gameVars[35] (1, 5, 9,
									// 13, 17) sit four rows apart. shotX and shotY start at the
									// scroll offsets, which turns the player's screen position
									// into world coordinates.
									spawnObject(objects[0][2] + actors[gameVars[35] + direction][4] + shotX, objects[0][3] + actors[gameVars[35] + direction][5] + shotY, gameVars[35] + direction);
									// Limited weapons spend one ammo per shot and fall back to
									// weapon 1 at 0. Weapon 1 never counts down.
									if (gameVars[35] != 1) {
										gameVars[36]--;
										if (gameVars[36] == 0) {
											gameVars[35] = 1;
											gameVars[38] = 0;
										}
									}
								}
								else {
									spawnObject(objects[0][2] + shipX[gameVars[45]] + shotX, objects[0][3] + cellData[gameVars[45]] + shotY, 21 + gameVars[45]);
								}
							}
						}
						if (gameVars[33] == 0 || objects[0][11] < 10) {
							if (gameVars[31] == 0) {
								if (isKeyDown(scores[15]) == 1) {
									timers[2] &= ~(1L << scores[15]);
									if (gameVars[33] == 1) {
										actors[0][2] = 32;
										actors[0][3] = 32;
										actors[0][6] = 9;
										actors[0][7] = 0;
										actors[0][10] = 0;
										objects[0][7] = 0;
										objects[0][8] = 0;
										objects[0][11] = 0;
										objects[0][12] = 0;
										gameVars[33] = 0;
										gameVars[31] = 1;
										gameVars[32] = 0;
										gameVars[37] = 0;
										gameVars[53] = 0;
										spawnObject(objects[0][2] + gameVars[26], objects[0][3] + gameVars[27], 39);
									}
								}
								else if (isKeyDown(scores[10]) == 1 || isKeyDown(scores[11]) == 1) {
									timers[2] &= ~(1L << scores[10]);
									timers[2] &= ~(1L << scores[11]);
									// On foot, or in the vehicle when not ducking, the jump key
									// restarts the offset table at index 0. Pressing it while
									// ducking in the vehicle leaves the vehicle and drops it as
									// object 38.
									if (gameVars[33] != 1 || gameVars[32] < 1 || gameVars[32] >= 5) {
										if (gameVars[33] == 0) {
											actors[0][7] = 1;
										}
										else {
											actors[0][7] = 19;
										}
										objects[0][8] = 0;
										objects[0][7] = 0;
										gameVars[31] = 1;
										gameVars[32] = 0;
									}
									else {
										actors[0][2] = 32;
										actors[0][3] = 32;
										actors[0][6] = 9;
										actors[0][7] = 0;
										actors[0][10] = 0;
										objects[0][7] = 0;
										objects[0][8] = 0;
										objects[0][11] = 0;
										objects[0][12] = 0;
										gameVars[33] = 0;
										gameVars[31] = 1;
										gameVars[32] = 0;
										gameVars[37] = 0;
										gameVars[53] = 0;
										timers[2] &= ~(1L << scores[8]);
										timers[2] &= ~(1L << scores[9]);
										int dropX = objects[0][2] + gameVars[26];
										int dropY = objects[0][3] + gameVars[27];
										if (checkTile(dropY, dropX) == 1 || checkTile(dropY + 48 - 1, dropX) == 1) {
											if (dropY < 0) {
												dropX = (short)(dropX / 16 * 16 + 16);
											}
											else {
												dropX = 0;
											}
										}
										// x is snapped to a 16 px column, so 37 becomes 32; the
										// left-edge case above moves 37 to 48.
										if (checkTile(dropY, dropX + 48) == 1 || checkTile(dropY + 48 - 1, dropX + 48) == 1) {
											dropX = (short)(dropX / 16 * 16);
										}
										spawnObject(dropX, dropY, 38);
									}
								}
							}
							if (isKeyDown(scores[6]) != 1 && isKeyDown(KEY_NUM2) != 1 && isKeyDown(scores[7]) != 1) {
								if ((isKeyDown(scores[8]) == 1 || isKeyDown(KEY_NUM8) == 1 || isKeyDown(scores[9]) == 1) && gameVars[37] < 5) {
									if (gameVars[31] == 0) {
										if (gameVars[32] < 1 || gameVars[32] >= 5) {
											gameVars[32] = 4;
											if (gameVars[33] == 0) {
												actors[0][7] = 9;
											}
											else {
												actors[0][7] = 32;
											}
											objects[0][8] = 0;
										}
									}
									else if (gameVars[33] == 0 && (gameVars[32] < 5 || gameVars[32] >= 10)) {
										gameVars[32] = 9;
										actors[0][7] = 3;
										objects[0][8] = 0;
									}
									// With no horizontal key held, vertical keys turn the
									// vehicle's aim angle by 2 per frame, only within the ranges
									// tested below.
									if (gameVars[33] == 1 && isKeyDown(scores[4]) != 1 && isKeyDown(KEY_NUM6) != 1 && isKeyDown(scores[5]) != 1 && isKeyDown(scores[2]) != 1 && isKeyDown(KEY_NUM4) != 1 && isKeyDown(scores[3]) != 1) {
										if (gameVars[46] < 20) {
											gameVars[46] += 2;
										}
										else if (gameVars[46] >= 25) {
											gameVars[46] -= 2;
										}
									}
								}
							}
							else if (gameVars[33] == 0) {
								if (gameVars[37] == 0 && (gameVars[32] < 10 || gameVars[32] >= 15)) {
									gameVars[32] = 14;
									if (gameVars[31] == 0) {
										actors[0][7] = 8;
									}
									else {
										actors[0][7] = 2;
									}
									objects[0][8] = 0;
								}
							}
							else if (isKeyDown(scores[4]) != 1 && isKeyDown(KEY_NUM6) != 1 && isKeyDown(scores[5]) != 1 && isKeyDown(scores[2]) != 1 && isKeyDown(KEY_NUM4) != 1 && isKeyDown(scores[3]) != 1) {
								if (gameVars[46] < 25 && gameVars[46] >= 5) {
									gameVars[46] -= 2;
								}
								else if (gameVars[46] >= 25) {
									gameVars[46] += 2;
								}
							}
							if (isKeyDown(scores[2]) != 1 && isKeyDown(KEY_NUM4) != 1 && isKeyDown(scores[3]) != 1) {
								if (isKeyDown(scores[4]) != 1 && isKeyDown(KEY_NUM6) != 1 && isKeyDown(scores[5]) != 1) {
									if (gameVars[31] == 0) {
										if (gameVars[33] == 0) {
											if (gameVars[32] == 0 && gameVars[37] == 0) {
												actors[0][7] = 0;
											}
										}
										else if (gameVars[32] == 0) {
											actors[0][7] = 15;
										}
									}
									else if (gameVars[33] == 0 && gameVars[32] == 0 && gameVars[37] == 0) {
										actors[0][7] = 1;
									}
									objects[0][8] = 0;
								}
								else {
									// Pressing toward the other side first only turns the player,
									// and movement starts on the next frame. Ducking halves the
									// step, e.g. 6 px becomes 3 px.
									if (objects[0][12] == 0) {
										if (gameVars[32] >= 1 && gameVars[32] < 5) {
											objects[0][2] += actors[0][0] / 2;
										}
										else {
											objects[0][2] += actors[0][0];
										}
									}
									else {
										objects[0][12] = 0;
									}
									if (gameVars[31] == 0) {
										if (gameVars[33] == 0) {
											if (gameVars[37] == 0) {
												if (gameVars[32] == 0) {
													actors[0][7] = 5;
												}
												else if (gameVars[32] >= 10) {
													actors[0][7] = 7;
												}
												else if (gameVars[32] < 5) {
													actors[0][7] = 9;
												}
											}
										}
										else if (gameVars[32] == 0) {
											actors[0][7] = 16;
										}
										else if (gameVars[32] < 5) {
											actors[0][7] = 32;
										}
										objects[0][8]++;
									}
									if (gameVars[33] == 1) {
										if (isKeyDown(scores[6]) != 1 && isKeyDown(KEY_NUM2) != 1 && isKeyDown(scores[7]) != 1) {
											if (isKeyDown(scores[8]) != 1 && isKeyDown(KEY_NUM8) != 1 && isKeyDown(scores[9]) != 1) {
												if (gameVars[46] < 30 && gameVars[46] >= 10) {
													if (gameVars[46] >= 15) {
														gameVars[46] -= 2;
													}
												}
												else {
													gameVars[46] += 2;
												}
											}
											else if (gameVars[46] < 35 && gameVars[46] >= 15) {
												if (gameVars[46] >= 20) {
													gameVars[46] -= 2;
												}
											}
											else {
												gameVars[46] += 2;
											}
										}
										else if (gameVars[46] < 30 && gameVars[46] >= 10) {
											gameVars[46] -= 2;
										}
										else if (gameVars[46] >= 30 || gameVars[46] < 5) {
											gameVars[46] += 2;
										}
									}
									// The right edge is probed at x + width - 4 on four heights.
									// On a hit, x is snapped back to the tile boundary: x 103,
									// width 32, no scroll gives 128 - 32 = 96.
									if (sampleCell(objects[0][3] + 8, objects[0][2] + actors[0][2] - 4) != 1 && sampleCell(objects[0][3] + 16, objects[0][2] + actors[0][2] - 4) != 1 && sampleCell(objects[0][3] + actors[0][3] - 16, objects[0][2] + actors[0][2] - 4) != 1 && sampleCell(objects[0][3] + actors[0][3] - 1, objects[0][2] + actors[0][2] - 4) != 1) {
										int other = findCollidingObject(0);
										// Object 38 never blocks sideways. On foot, an object only
										// blocks when column 1 of its collisionMap row is zero or
										// negative; the row is actors[type][9] and the row width
										// is gameVars[5]. In the vehicle every other object
										// blocks.
										if (other > 0 && objects[other][0] != 38 && objects[0][2] + actors[0][2] < objects[other][2] + actors[objects[other][0]][2] - gameVars[26] && (gameVars[33] != 0 || collisionMap[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0)) {
											objects[0][2] = (short)(objects[other][2] - gameVars[26] - actors[0][2]);
										}
									}
									else {
										objects[0][2] = (short)((objects[0][2] + actors[0][2] - 4 + gameVars[26]) / 16 * 16 - actors[0][2] - gameVars[26]);
									}
								}
							}
							else {
								if (objects[0][12] == 1) {
									if (gameVars[32] >= 1 && gameVars[32] < 5) {
										objects[0][2] -= actors[0][0] / 2;
									}
									else {
										objects[0][2] -= actors[0][0];
									}
								}
								else {
									objects[0][12] = 1;
								}
								if (gameVars[31] == 0) {
									if (gameVars[33] == 0) {
										if (gameVars[37] == 0) {
											if (gameVars[32] == 0) {
												actors[0][7] = 5;
											}
											else if (gameVars[32] >= 10) {
												actors[0][7] = 7;
											}
											else if (gameVars[32] < 5) {
												actors[0][7] = 9;
											}
										}
									}
									else if (gameVars[32] == 0) {
										actors[0][7] = 16;
									}
									else if (gameVars[32] < 5) {
										actors[0][7] = 32;
									}
									objects[0][8]++;
								}
								if (gameVars[33] == 1) {
									if (isKeyDown(scores[6]) != 1 && isKeyDown(KEY_NUM2) != 1 && isKeyDown(scores[7]) != 1) {
										if (isKeyDown(scores[8]) != 1 && isKeyDown(KEY_NUM8) != 1 && isKeyDown(scores[9]) != 1) {
											if (gameVars[46] < 35 && gameVars[46] >= 15) {
												if (gameVars[46] < 30) {
													gameVars[46] += 2;
												}
											}
											else {
												gameVars[46] -= 2;
											}
										}
										else if (gameVars[46] >= 5 && gameVars[46] < 25) {
											gameVars[46] += 2;
										}
										else if (gameVars[46] >= 30 || gameVars[46] < 5) {
											gameVars[46] -= 2;
										}
									}
									else if (gameVars[46] < 20) {
										gameVars[46] -= 2;
									}
									else if (gameVars[46] >= 20 && gameVars[46] < 35) {
										gameVars[46] += 2;
									}
								}
								// The left edge is probed at x + 4, and a hit moves the player to
								// the start of the next column: x 37 with no scroll gives 41 / 16
								// * 16 + 16 = 48. A negative x is only stopped here when the
								// camera sits at its right limit.
								if (objects[0][2] + 4 < 0 && gameVars[26] == gameVars[28] - 240 - 1 || sampleCell(objects[0][3] + 8, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + 16, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + actors[0][3] - 16, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + actors[0][3] - 1, objects[0][2] + 4) == 1) {
									if (objects[0][2] > 0) {
										objects[0][2] = (short)((objects[0][2] + 4 + gameVars[26]) / 16 * 16 + 16 - gameVars[26]);
									}
									else {
										objects[0][2] = 0;
									}
								}
								else {
									int other = findCollidingObject(0);
									if (other > 0 && objects[other][0] != 38 && objects[0][2] > objects[other][2] - gameVars[26] && (gameVars[33] != 0 || collisionMap[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0)) {
										objects[0][2] = (short)(objects[other][2] - gameVars[26] + actors[objects[other][0]][2]);
									}
								}
							}
						}
					}
					else if (objects[0][4] <= 0) {
						if (gameVars[33] == 0) {
							if (gameVars[31] == 1) {
								if (objects[0][12] == 0) {
									objects[0][2] -= 2;
									if (sampleCell(objects[0][3] + 8, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + 16, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + actors[0][3] - 16, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + actors[0][3] - 1, objects[0][2] + 4) == 1) {
										if (objects[0][2] > 0) {
											objects[0][2] = (short)((objects[0][2] + 4 + gameVars[26]) / 16 * 16 + 16 - gameVars[26]);
										}
										else {
											objects[0][2] = 0;
										}
									}
								}
								else {
									objects[0][2] += 2;
									if (sampleCell(objects[0][3] + 8, objects[0][2] + actors[0][2] - 4) == 1 || sampleCell(objects[0][3] + 16, objects[0][2] + actors[0][2] - 4) == 1 || sampleCell(objects[0][3] + actors[0][3] - 16, objects[0][2] + actors[0][2] - 4) == 1 || sampleCell(objects[0][3] + actors[0][3] - 1, objects[0][2] + actors[0][2] - 4) == 1) {
										objects[0][2] = (short)((objects[0][2] + actors[0][2] - 4 + gameVars[26]) / 16 * 16 - actors[0][2] - gameVars[26]);
									}
								}
							}
						}
						else if (objects[0][11] <= 40 && (isKeyDown(scores[10]) == 1 || isKeyDown(scores[11]) == 1)) {
							timers[2] &= ~(1L << scores[10]);
							timers[2] &= ~(1L << scores[11]);
							actors[0][2] = 32;
							actors[0][3] = 32;
							actors[0][6] = 9;
							actors[0][7] = 0;
							actors[0][10] = 0;
							objects[0][4] = 2;
							objects[0][7] = 0;
							objects[0][8] = 0;
							objects[0][11] = 0;
							objects[0][12] = 0;
							gameVars[33] = 0;
							gameVars[31] = 1;
							gameVars[32] = 0;
							gameVars[37] = 0;
							gameVars[53] = 0;
							spawnObject(objects[0][2] + gameVars[26], objects[0][3] + gameVars[27], 40);
						}
					}
					// 纵向移动与落地检测
					gameVars[50] = 0;
					// Row 0 of moveOffsets is used on foot and row 1 in the vehicle, selected by
					// actors[0][10].
					byte moveY = moveOffsets[actors[0][10]][objects[0][7]];
					objects[0][3] += moveY;
					int hit = 0;
					if (objects[0][11] == 0 && gameVars[33] == 1 && gameVars[31] == 1) {
						if (moveY != 1 && moveY != -1) {
							objects[0][8] = 0;
						}
						else {
							objects[0][8] = 2;
						}
					}

					// Hitting a ceiling snaps y so the probe line y + 8 sits just below the tile.
					// For example, y 37 with no scroll becomes 45 / 16 * 16 + 16 - 8 = 40. The
					// offset index then jumps to its last entry so the rise stops.
					if (moveY < 0) {
						if (sampleCell(objects[0][3] + 8, objects[0][2] + 4) == 1 || sampleCell(objects[0][3] + 8, objects[0][2] + 16) == 1 || sampleCell(objects[0][3] + 8, objects[0][2] + actors[0][2] - 16) == 1 || sampleCell(objects[0][3] + 8, objects[0][2] + actors[0][2] - 8) == 1) {
							if (objects[0][3] >= 0) {
								objects[0][3] = (short)((objects[0][3] + 8 + gameVars[27]) / 16 * 16 + 16 - gameVars[27] - 8);
							}
							else {
								objects[0][3] = -8;
							}
							hit = 1;
						}
						int other = findCollidingObject(0);
						if (other != 0 && objects[0][3] + 8 > objects[other][3] - gameVars[27] && objects[other][0] != 38 && (gameVars[33] != 0 || collisionMap[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0)) {
							objects[0][3] = (short)(objects[other][3] - gameVars[27] + actors[objects[other][0]][3] - 8);
							hit = 2;
						}
						if (hit != 0) {
							objects[0][7] = (short)(moveOffsets[actors[0][10]].length - 1);
						}
					}
					else {
						// When moving down, any nonzero cell counts as floor, while the side and
						// ceiling probes only stop on a cell value of 1. The snap keeps the feet
						// on a 16 px row: y 90 with height 32 and no scroll gives 122 / 16 * 16 -
						// 32 = 80.
						if (sampleCell(objects[0][3] + actors[0][3], objects[0][2] + 4) != 0 || sampleCell(objects[0][3] + actors[0][3], objects[0][2] + 16) != 0 || sampleCell(objects[0][3] + actors[0][3], objects[0][2] + actors[0][2] - 16) != 0 || sampleCell(objects[0][3] + actors[0][3], objects[0][2] + actors[0][2] - 4) != 0) {
							objects[0][3] = (short)((objects[0][3] + actors[0][3] + gameVars[27]) / 16 * 16 - actors[0][3] - gameVars[27]);
							hit = 1;
						}
						int other = findCollidingObject(0);
						// Landing on object 38 boards the vehicle when the player is alive and
						// gameVars[53] is 1. The player becomes a 48 by 48 actor on sheet 4 using
						// offset row 1, and the object is removed. Landing on any other object
						// records it in gameVars[50], with the horizontal offset in gameVars[55].
						// If that object is not solid for a player on foot, the player is bounced
						// into a jump from offset index 2 instead.
						if (other != 0 && objects[0][3] + actors[0][3] < objects[other][3] - gameVars[27] + actors[objects[other][0]][3]) {
							if (objects[other][0] == 38) {
								if (objects[0][4] > 0 && gameVars[53] == 1) {
									actors[0][2] = 48;
									actors[0][3] = 48;
									actors[0][6] = 4;
									actors[0][7] = 15;
									actors[0][10] = 1;
									objects[0][2] = (short)(objects[other][2] - gameVars[26]);
									objects[0][3] = (short)(objects[other][3] - gameVars[27] - 16);
									objects[0][7] = (short)(moveOffsets[actors[0][10]].length - 1);
									objects[0][8] = 0;
									objects[0][11] = 0;
									objects[0][12] = 0;
									gameVars[33] = 1;
									gameVars[31] = 0;
									gameVars[32] = 0;
									gameVars[37] = 0;
									gameVars[38] = 0;
									gameVars[46] = 10;
									gameVars[45] = 0;
									gameVars[52] = 0;
									removeObject(other);
								}
							}
							else {
								objects[0][3] = (short)(objects[other][3] - gameVars[27] - actors[0][3]);
								gameVars[50] = (short)other;
								gameVars[55] = (short)(objects[0][2] - (objects[other][2] - gameVars[26]));
								if (gameVars[33] != 0) {
									hit = 1;
								}
								else if (collisionMap[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0) {
									hit = 1;
								}
								else {
									actors[0][7] = 1;
									objects[0][8] = 0;
									objects[0][7] = 2;
									gameVars[31] = 1;
									gameVars[32] = 0;
								}
							}
						}
						if (hit != 0) {
							if (gameVars[31] == 1) {
								if (objects[0][4] > 0) {
									if (gameVars[33] == 0) {
										actors[0][7] = 0;
									}
									else {
										actors[0][7] = 15;
									}
								}
								else if (gameVars[33] == 0) {
									actors[0][7] = 12;
								}
								objects[0][8] = 0;
								objects[0][7] = (short)(moveOffsets[actors[0][10]].length - 1);
								gameVars[31] = 0;
								gameVars[32] = 0;
								// gameVars[53] is set only on landing and cleared whenever the
								// vehicle is left. The vehicle therefore cannot be boarded again
								// until the player has touched ground once.
								gameVars[53] = 1;
							}
						}
						else if (gameVars[31] == 0) {
							if (objects[0][4] > 0) {
								if (gameVars[33] == 0) {
									if (gameVars[32] == 0 && gameVars[37] == 0) {
										actors[0][7] = 1;
									}
								}
								else if (objects[0][11] == 0) {
									actors[0][7] = 19;
								}
							}
							objects[0][8] = 0;
							gameVars[31] = 1;
						}
						// 掉出画面底部
						if (objects[0][3] + actors[0][3] >= 208) {
							if (objects[0][4] > 0) {
								if (gameVars[19] == 0) {
									deathState = 0;
									menuState = 3;
									fellIntoPit = true;
									return;
								}
								resetActors();
								return;
							}
							else {
								objects[0][3] = 208;
							}
						}
					}
					// The offset index advances once per frame and then holds at the last entry of
					// its row, which repeats every frame after that.
					if (objects[0][7] != moveOffsets[actors[0][10]].length - 1) {
						objects[0][7]++;
					}
					if (objects[0][8] >= 4) {
						objects[0][8] = 0;
					}
					// When the hit counter runs out after the vehicle lost all health, the level
					// restarts. In autoPlay, key code 35 is passed to keyPressed instead.
					if (objects[0][11] > 0) {
						objects[0][11]--;
						if (objects[0][11] == 0 && gameVars[33] == 1 && objects[0][4] <= 0) {
							if (!autoPlay) {
								resetActors();
								return;
							}
							keyPressed(35);
							return;
						}
					}
					// gameVars[32] is a short action timer in three bands: 1 to 4 ducking, 5 to 9
					// the airborne down pose, 10 to 14 the up pose. A value off a multiple of 5
					// counts down, so 4 reaches 0 after four frames. A 9 or 14 stops at 5 or 10
					// and is cleared to 0 on the next frame.
					if (gameVars[32] % 5 != 0) {
						gameVars[32]--;
					}
					else {
						gameVars[32] = 0;
					}
					if (gameVars[37] > 0) {
						gameVars[37]--;
					}
					// The aim angle wraps into 0 to 39, so -2 becomes 38. Each band of 5 maps to
					// one of eight directions in gameVars[45]. That direction indexes shipX,
					// cellData and vehicle shot types 21 to 28.
					if (gameVars[33] == 1) {
						if (gameVars[46] < 0) {
							gameVars[46] += 40;
						}
						if (gameVars[46] >= 40) {
							gameVars[46] -= 40;
						}
						// 由角度换算炮口方向
						if (gameVars[46] < 5) {
							gameVars[45] = 2;
						}
						else if (gameVars[46] < 10) {
							gameVars[45] = 4;
						}
						else if (gameVars[46] < 15) {
							gameVars[45] = 0;
						}
						else if (gameVars[46] < 20) {
							gameVars[45] = 6;
						}
						else if (gameVars[46] < 25) {
							gameVars[45] = 3;
						}
						else if (gameVars[46] < 30) {
							gameVars[45] = 7;
						}
						else if (gameVars[46] < 35) {
							gameVars[45] = 1;
						}
						else {
							gameVars[45] = 5;
						}
					}
					// The camera only moves while the player is alive or auto-scroll
					// (gameVars[49]) runs. Scroll is capped at level width minus 241, e.g. 959 for
					// a 1200 px level. Auto-scroll speed 2 is applied only on even frames,
					// averaging 1 px per frame.
					if (objects[0][4] > 0 || gameVars[49] == 1) {
						int scroll = 0;
						if (gameVars[26] < gameVars[28] - 240 - 1) {
							if (gameVars[49] == 1) {
								if (gameVars[30] == 2) {
									if (gameVars[42] % 2 == 0) {
										scroll = gameVars[30];
									}
								}
								else {
									scroll = gameVars[30];
								}
								objects[0][2] -= scroll;
								if (objects[0][2] + 2 < 0) {
									objects[0][2] = 0;
								}
							}
							else {
								// Without auto-scroll, the player's centre x + 16 is kept between
								// 96 and 144. For example, x 140 puts the centre at 156, so the
								// view scrolls 12 px and x becomes 128.
								if (gameVars[26] > 0 && objects[0][2] + 16 < 96) {
									scroll = -(96 - (objects[0][2] + 16));
									objects[0][2] = 80;
								}
								else if (objects[0][2] + 16 > 144) {
									scroll = (objects[0][2] + 16) - 144;
									objects[0][2] = 128;
								}
							}
							if (scroll != 0) {
								gameVars[26] += scroll;
								if (gameVars[26] < 0) {
									gameVars[26] = 0;
								}
								else if (gameVars[26] > gameVars[28] - 240 - 1) {
									gameVars[26] = (short)(gameVars[28] - 240 - 1);
									gameVars[49] = 0;
								}
							}
						}
					}
					// Once gameVars[43] starts, the game waits 50 frames, or 10 if FIRE is
					// pressed. It then spends a life, or leaves play when none are left.
					if (gameVars[43] > 0) {
						gameVars[43]++;
						if (gameVars[43] > 50 || (gameVars[43] > 10 && isKeyDown(FIRE) == 1)) {
							if (gameVars[19] > 0) {
								gameVars[19]--;
								gameVars[10] = 0;
								gameVars[9] = 7;
								gameVars[11] = 6;
								gameVars[8] = 0;
								stopMusic();
							}
							else {
								gameVars[10] = 0;
								if (freshStart) {
									gameVars[9] = 5;
									gameVars[11] = 0;
								}
								else {
									gameVars[9] = 7;
								}
								gameVars[8] = 0;
								stopMusic();
							}
						}
						return;
					}
					if (gameVars[44] > 0) {
						gameVars[44]++;
						if (gameVars[44] == 10 && gameVars[25] == 2) {
						}
						if (gameVars[33] == 0 && actors[0][7] != 4 && gameVars[31] == 0) {
							objects[0][8] = 0;
							actors[0][7] = 4;
						}
						if (gameVars[33] == 1 && actors[0][7] != 15 && gameVars[31] == 0) {
							objects[0][8] = 0;
							actors[0][7] = 15;
						}
						// Stage clear: after 20 frames, a fire key or frame 50 advances
						// gameVars[25]. Three stages make a level, after which gameVars[24]
						// advances and the best score and furthest level are saved. After level 2
						// the index stays 2 and play ends.
						if (gameVars[11] == 1 && gameVars[44] > 20) {
							if (gameVars[44] > 50 || isKeyDown(scores[12]) == 1 || isKeyDown(scores[13]) == 1 || isKeyDown(scores[14]) == 1) {
								gameVars[25]++;

								// Field 1 of every object except the player is cleared before the
								// next stage loads.
								for (int i = 1; i < 60; i++) {
									objects[i][1] = 0;
								}
								if (gameVars[25] < 3) {
									gameVars[10] = 0;
									gameVars[9] = 7;
									System.out.println("过关状态");
									gameVars[11] = 6;
									gameVars[8] = 0;
									stopMusic();
								}
								else {
									gameVars[24]++;
									gameVars[35] = 1;
									gameVars[36] = 0;
									if (scores[0] > scores[1]) {
										scores[1] = scores[0];
										writeRecord(2, scores[1]);
									}
									if (gameVars[24] < 3) {
										if (gameVars[24] > gameVars[23]) {
											gameVars[23] = gameVars[24];
											writeRecord(3, gameVars[23]);
										}
										gameVars[25] = 0;
										gameVars[41] = 0;
										gameVars[10] = 0;
										gameVars[9] = 7;
										gameVars[11] = 6;
										stopMusic();
										gameVars[8] = 0;
									}
									else {
										gameVars[24] = 2;
										gameVars[10] = 0;
										gameVars[9] = 5;
										gameVars[11] = 5;
										stopMusic();
										gameVars[8] = 0;
									}
								}

								resumed = false;
							}
							resumed = false;
							return;
						}
					}
					return;
				}
			}
			catch (Exception E) {
				return;
			}
		}
	}
}
