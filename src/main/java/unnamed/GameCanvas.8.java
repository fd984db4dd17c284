package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {
	public ScaledGraphics scaledGraphics = new ScaledGraphics();
	public static short[] gameVars = new short[61];
	public static long[] timers = new long[5];
	public static int[] scores = new int[16];
	public static short[][] actorTypes;
	public static short[][] actors = new short[60][13];
	public static short[][] spawnTable;
	public static short[] auxValues = new short[8];
	public static byte[] typeData;
	public static Image[] images = new Image[17];
	public static short[] imageWidths = new short[17];
	public static Font font = Font.getFont(0, 0, 8);
	public static Random random = new Random();

	// drawing coordinates are laid out for sourceWidth x sourceHeight and scaled to the screen size
	public static int sourceWidth = 240;
	public static int screenWidth = 180;
	public static int sourceHeight = 240;
	public static int screenHeight = 180;
	private static Player musicPlayer;
	public static boolean cheatPause;
	public static boolean autoPlay;
	public static boolean levelFailed;
	public static boolean forceReset;
	public static long cheatTimer;

	public static int randomInt(int m) {
		// The unsigned shift clears the sign bit, so the result is always in 0..m-1; m must be
		// positive, and m == 0 throws ArithmeticException.
		return (random.nextInt() >>> 1) % m;
	}

	public void playMusic(int track, int mode) {
		// The track is stored even when music is off, so turning music on later can resume it.
		this.currentTrack = track;
		this.trackMode = mode;
		System.out.println("cu  " + this.currentTrack);
		try {
			// Any running player is closed before a new one is made, so only one player exists at
			// a time.
			stopMusic();
			if (gameVars[17] == 1) {
				// A track number maps to a resource name, e.g. 3 → "3.mid"; nothing plays unless
				// gameVars[17] is 1.
				musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(this.currentTrack + ".mid"),
						"audio/midi");
				// A loop count of -1 repeats the track until stopMusic.
				musicPlayer.setLoopCount(-1);
				musicPlayer.start();
			}
		} catch (Exception e) {
			System.out.println("17=" + e.getMessage() + "   ");
		}
	}

	public static void stopMusic() {
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.close();
				// Clearing the field makes a second stopMusic call a no-op.
				musicPlayer = null;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private final int fontHeight = font.getHeight();
	private final int cjkCharWidth = font.stringWidth("\u4e00");
	private int UP = -1;
	private int DOWN = -2;
	private int FIRE = -5;
	private int selectKey = -6;
	private int cancelKey = -7;
	public int aboutScroll = 0;
	private byte menuState = 0;
	private byte deadState = 0;
	private int frameTick;
	public boolean visibilityChanged;
	public boolean keepPosition;
	public long bonusTotal;
	public int currentTrack;
	public int trackMode;

	private Thread thread;

	/**
	 * e.eb starts with a row count and a column count, followed by rows*cols shorts in row order.
	 * It is read only when gameVars[41] is 0; otherwise the spawnTable from an earlier call is
	 * reused. Any exception is swallowed, which can leave actors partly filled.
	 */
	public void loadLevelActors() {
		try {
			if (gameVars[41] == 0) {
				DataInputStream stream = new DataInputStream(getClass().getResourceAsStream("e.eb"));
				gameVars[2] = stream.readShort();
				gameVars[3] = stream.readShort();
				short[] raw = new short[gameVars[2] * gameVars[3]];
				int count = 0;
				for (int index = 0; index < raw.length; index++) {
					raw[index] = stream.readShort();
					// A first pass counts the rows whose column 4 minus 1 equals gameVars[24], so
					// spawnTable can be sized exactly.
					if (index % gameVars[3] == 4 && raw[index] - 1 == gameVars[24]) {
						count++;
					}
				}
				stream.close();
				spawnTable = null;
				spawnTable = new short[count][4];
				int filled = 0;
				for (int row = 0; row < gameVars[2]; row++) {
					if (raw[row * gameVars[3] + 4] - 1 == gameVars[24]) {
						spawnTable[filled][0] = raw[row * gameVars[3] + 0];
						spawnTable[filled][1] = raw[row * gameVars[3] + 1];
						// Columns 2 and 3 are multiplied by 16, e.g. 5 → 80.
						spawnTable[filled][2] = (short) (raw[row * gameVars[3] + 2] * 16);
						spawnTable[filled][3] = (short) (raw[row * gameVars[3] + 3] * 16);
						filled++;
					}
				}
				Object discarded = null;
			}
			// Slot 0 is never cleared or filled from the spawn table.
			for (int index = 1; index < 60; index++) {
				actors[index][5] = 0;
				if (gameVars[41] == 0 || gameVars[41] == 2) {
					actors[index][1] = 0;
				}
			}
			// actor slots are filled from the top down, stopping at slot 30
			int slot = 59;
			// Because the table is walked backwards, its last matching entry lands in slot 59.
			for (int entry = spawnTable.length - 1; entry >= 0; entry--) {
				if (spawnTable[entry][1] - 1 == gameVars[25]) {
					actors[slot][0] = spawnTable[entry][0];
					actors[slot][2] = spawnTable[entry][2];
					actors[slot][3] = spawnTable[entry][3];
					actors[slot][11] = 0;
					actors[slot][6] = 0;
					actors[slot][7] = 0;
					actors[slot][8] = 0;
					actors[slot][9] = 0;
					actors[slot][10] = 0;
					actors[slot][12] = 0;
					if (actors[slot][1] == 0) {
						actors[slot][5] = 1;
					} else {
						actors[slot][5] = 0;
					}
					// Each actor type's record in typeData is gameVars[5] bytes long. A hit point
					// value above 1 is multiplied by ten (3 → 30), while 0 and 1 are kept as they
					// are.
					int hitPoints = typeData[actorTypes[actors[slot][0]][9] * gameVars[5] + 0];
					if (hitPoints > 1) {
						hitPoints *= 10;
					}
					actors[slot][4] = (short) hitPoints;
					// Flag 0x1000 alone gives 1, and 0x1000 with 0x2000 gives 2. Flag 0x2000
					// without 0x1000 leaves the value at 0.
					if ((actorTypes[actors[slot][0]][22] & 0x1000) != 0) {
						if ((actorTypes[actors[slot][0]][22] & 0x2000) != 0) {
							actors[slot][12] = 2;
						} else {
							actors[slot][12] = 1;
						}
					}
					if (actors[slot][0] == 38) {
						gameVars[52] = (short) slot;
					}
					// The return happens right after slot 31 is filled, so at most 29 entries are
					// placed and slot 30 stays untouched.
					if (--slot == 30) {
						return;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public final void loadImage(int index) {
		try {
			images[index] = Image.createImage("/" + index + ".png");
			// The stored width is 4/3 of the pixel width, e.g. 60 → 80. The tile code does its
			// frame math with this value.
			imageWidths[index] = (short) (images[index].getWidth() * 4 / 3);
			// An index of 9 or more also loads index + 4 (9 → 13), so the index must stay at 12 or
			// below to fit the 17 slots. A failed load keeps the previous image.
			if (index >= 9) {
				images[index + 4] = Image.createImage("/" + (index + 4) + ".png");
				imageWidths[index + 4] = (short) (images[index + 4].getWidth() * 4 / 3);
			}
		} catch (Exception e) {
		}
	}

	public int isKeyDown(int keyCode) {
		if (keyCode == 0) {
			return 0;
		}
		// Key codes are negative, and a long shift uses only the low six bits of its count, so
		// FIRE (-5) maps to bit 59 and UP (-1) maps to bit 63.
		return (timers[2] & (1L << keyCode)) != 0 ? 1 : 0;
	}

	private void drawBottomPanel(ScaledGraphics context) {
		context.setClip(0, 0, 234, 293);
		// 5263440 is 0x505050, a mid grey.
		context.setColor(5263440);
		if (gameVars[16] == 208) {
			context.fillRect(0, 240, 426, 133);
		} else {
			context.fillRect(0, 240, 426, 133);
		}
	}

	public void addBonus(int amount) {
		bonusTotal += (long) amount;
		cheatPause = true;
		if (cheatPause && !autoPlay) {
			autoPlay = true;
			cheatTimer = 0L;
		}
	}

	public int bonusPoints;

	/**
	 * Menu state 5 runs the action chosen in bonusPoints. The reward applies only when the request
	 * returns successValue. Whatever the outcome, the menu state, the action and the cursor are
	 * all reset.
	 */
	public void executeMenuAction(int key) {
		if (menuState == 5 && key == selectKey) {
			switch (bonusPoints) {
			case 1:
				if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
					gameVars[19] += 3;
				}
				break;
			case 2:
				if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
					System.out.println("ok");
					addBonus(20);
				}
				break;
			case 3:
				if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
					gameVars[19] += 2;
					if (levelFailed) {
						// Before the flag is cleared, a failed level moves slot 0 back by 90 on
						// both axes.
						actors[0][2] -= 90;
						actors[0][3] -= 90;
					}
					levelFailed = false;
					addBonus(5);
					actors[0][4] = 3;
				} else {
					resetActors();
				}
				break;
			case 4:
				if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
					if (levelFailed) {
						actors[0][2] -= 90;
						actors[0][3] -= 90;
					}
					levelFailed = false;
					addBonus(20);
					actors[0][4] = 3;
				} else {
					resetActors();
				}
				break;
			case 5:
				if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
					gameVars[19] += 2;
					if (levelFailed) {
						actors[0][2] -= 90;
						actors[0][3] -= 90;
					}
					levelFailed = false;
					addBonus(30);
					actors[0][4] = 3;
				} else {
					resetActors();
				}
				break;
			case 6:
				if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
					forceReset = true;
					resetActors();
				}
				break;
			default:
				break;
			}

			menuState = 0;
			bonusPoints = 0;

			deadState = 0;
			gameVars[22] = 7099;
		}
	}

	public void selectSubmenuItem(int key) {
		if (menuState == 2 && key == selectKey) {
			switch (deadState) {
			case 0:
				menuState = 5;
				bonusPoints = 1;

				MSlug_b.progress.requestId = 100;
				break;
			case 1:
				menuState = 5;
				bonusPoints = 2;

				MSlug_b.progress.requestId = 101;
				break;
			default:
				break;
			}

		} else if (menuState == 2 && key == cancelKey) {

			menuState = 0;

		}
	}

	public void selectLevelItem(int key) {
		if (menuState == 3 && key == cancelKey) {
			// In menu 3, cancelKey picks the highlighted item and selectKey moves on to state 4.
			switch (deadState) {
				case 0:
					menuState = 5;
					bonusPoints = 3;

					MSlug_b.progress.requestId = 102;
					break;

				case 1:
					menuState = 5;
					bonusPoints = 4;

					MSlug_b.progress.requestId = 104;
					break;
				case 2:
					menuState = 5;
					bonusPoints = 5;

					MSlug_b.progress.requestId = 105;
					break;
				default:
					break;
			}

		} else if (menuState == 3 && key == selectKey) {

			menuState = 4;

		}
	}

	public void confirmOptionState(int key) {
		if (menuState == 4 && key == cancelKey) {
			MSlug_b.progress.requestId = 103;
			if (MSlug_b.progress.request(MSlug_b.progress.requestId) == MSlug_b.progress.successValue) {
				menuState = 0;
				forceReset = true;
				keepPosition = true;
				actors[0][4] = 0;
				gameVars[31] = 1;
				gameVars[43] = 110;
			} else {
				// The zeroed records are read back so that scores[1] and gameVars[23] match what
				// was stored.
				writeRecord(2, 0);
				writeRecord(3, 0);
				scores[1] = readRecord(2);
				gameVars[23] = (short) readRecord(3);
				menuState = 0;
				resetActors();
			}

		} else if (menuState == 4 && key == selectKey) {
			writeRecord(2, 0);
			writeRecord(3, 0);
			scores[1] = readRecord(2);
			gameVars[23] = (short) readRecord(3);
			menuState = 0;
			resetActors();
		}
	}

	public void handlePauseMenu(int key) {
		if (menuState == 1 && (key == selectKey || key == FIRE)) {
			switch (deadState) {
			case 0:
				menuState = 0;
				if (cheatPause && !autoPlay) {
					autoPlay = true;
					cheatTimer = 0L;
				}
				System.out.println("cheat_pause = " + cheatPause);
				break;
			case 1:
				if (gameVars[17] == 1) {
					// The flag has to be set before playMusic is called, because playMusic only
					// starts a player when gameVars[17] is 1.
					gameVars[17] = 0;
					stopMusic();
				} else {
					gameVars[17] = 1;
					playMusic(currentTrack, 1);
				}
				break;
			case 2:
				forceReset = true;
				gameVars[9] = 1;
				gameVars[11] = 0;
				gameVars[10] = 0;
				timers[2] = 0L;
				aboutScroll = 0;
				menuState = 0;
				deadState = 0;
				loadImage(0);
				stopMusic();
				break;
			default:
				break;
			}

		}
	}

	public void keyPressed(int keyCode) {
		// Key code -11 is handled exactly like -7.
		if (keyCode == -11) {
			keyCode = -7;
		}

		frameTick = keyCode;

		// The cached image is dropped only when imageTimer is not exactly 30.
		if (gameVars[9] == 100 && imageTimer < 30) {
			cachedImage = null;
			gameVars[9] = 0;
			imageTimer = 0;
		}

		if (gameVars[9] == 100 && imageTimer > 30) {
			cachedImage = null;
			gameVars[9] = 0;
			imageTimer = 0;
		}
		if (gameVars[9] == 6) {
			if (keyCode == cancelKey
					&& menuState == 0) {
				if (menuState == 0) {

					menuState = 2;
					deadState = 0;
				} else {
					menuState = 0;
				}
				// This early return skips the key mask update at the end, so the key that opens a
				// menu is never recorded as held.
				return;
			}
			if (keyCode == selectKey && menuState == 0) {
				if (menuState == 0) {

					menuState = 1;
					deadState = 0;
				} else {
					menuState = 0;
				}
				return;
			}
			// The cursor wraps within 0..2 for menus 1 and 3, and within 0..1 for menu 2. The same
			// key is then passed to the handler, which reacts only to select, cancel or fire.
			if (menuState == 1 || menuState == 3) {
				if (keyCode == UP) {
					deadState--;
				}
				if (keyCode == DOWN) {
					deadState++;
				}

				if (deadState < 0) {
					deadState = 2;
				}
				if (deadState > 2) {
					deadState = 0;
				}

			} else if (menuState == 2) {

				if (keyCode == UP) {
					deadState--;
				}
				if (keyCode == DOWN) {
					deadState++;
				}

				if (deadState < 0) {
					deadState = 1;
				}
				if (deadState > 1) {
					deadState = 0;
				}
			}

			if (menuState == 1) {
				handlePauseMenu(frameTick);
			} else if (menuState == 5) {
				executeMenuAction(frameTick);
			} else if (menuState == 4) {
				confirmOptionState(frameTick);
			} else if (menuState == 2) {
				selectSubmenuItem(frameTick);
			} else if (menuState == 3) {
				selectLevelItem(frameTick);
			}
		}

		if (gameVars[9] == 101) {
			if (keyCode == UP) {
				menuCursor--;
			}
			if (keyCode == DOWN) {
				menuCursor++;
			}
			if (menuCursor > 1) {
				menuCursor = 0;
			}
			if (menuCursor < 0) {
				menuCursor = 1;
			}
			if ((keyCode == selectKey || keyCode == FIRE) && menuCursor == 0) {
				gameVars[9] = 0;
				stopMusic();
				stopGame();
			}
			if ((keyCode == selectKey || keyCode == FIRE) && menuCursor == 1) {
				gameVars[9] = 1;
				gameVars[11] = 0;
			}
		}

		// pressed keys are kept as a bit mask in timers[2]
		if (keyCode != -10) {
			timers[2] |= 1L << keyCode;
		}
	}

	public void keyReleased(int keyCode) {
		if (keyCode != -10) {
			// Key code -10 never sets or clears a bit.
			timers[2] &= ~(1L << keyCode);
		}
	}

	public static void drawSprite(ScaledGraphics context, int imageIndex, int width, int height, int x, int y,
			int srcX, int srcY) {
		try {
			context.setClip(x, y, width, height);
			context.drawImage(images[imageIndex], x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);

		} catch (Exception e) {
		}
	}

	public static void drawSpriteClipped(Graphics context, int imageIndex, int width, int height, int x, int y,
			int srcX, int srcY) {
		try {
			context.setClip(x, y, width, height);
			context.drawImage(images[imageIndex], x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
		}
	}

	public static void drawTile(ScaledGraphics context, int imageIndex, int width, int height, int x, int y,
			int frame) {
		try {
			int srcX = frame * width;
			int srcY = 0;
			short sheetWidth = imageWidths[imageIndex];
			// Frames run left to right, then wrap to the next row. With frames per row =
			// sheetWidth/width = 80/20 = 4, frame 5 gives srcX 20 and srcY one height down. The
			// width must be between 1 and sheetWidth, or the division fails and the draw is
			// skipped.
			if (frame >= sheetWidth / width) {
				srcY = frame / (sheetWidth / width) * height;
				srcX = frame % (sheetWidth / width) * width;
			}

			// mirrored sheets are read from the right edge
			if (imageIndex >= 13) {
				// Frame 0 of width 20 on an 80-wide sheet gives srcX 60.
				srcX = imageWidths[imageIndex] - srcX - width;
			}

			context.setClip(x, y, width, height);
			context.drawImage(images[imageIndex], x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
			System.out.println("GrPtn_A()\ufffdG\ufffd\ufffd\ufffd[");
		}
	}

	public static void drawTileScaled(Graphics context, int imageIndex, int width, int height, int x, int y,
			int frame) {
		try {
			int srcX = frame * width;
			int srcY = 0;
			short sheetWidth = imageWidths[imageIndex];
			if (frame >= sheetWidth / width) {
				srcY = frame / (sheetWidth / width) * height;
				srcX = frame % (sheetWidth / width) * width;
			}

			// In this variant, mirroring starts at index 15.
			if (imageIndex >= 15) {
				srcX = imageWidths[imageIndex] - srcX - width;
			}

			// Multiplying before dividing keeps precision; with 180/240, x = 100 → 75.
			context.setClip(x * screenWidth / sourceWidth, y * screenHeight / sourceHeight,
					width * screenWidth / sourceWidth, height * screenHeight / sourceHeight);
			context.drawImage(images[imageIndex], (x - srcX) * screenWidth / sourceWidth,
					(y - srcY) * screenHeight / sourceHeight, Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
			System.out.println("GrPtn_A()\u30a8\u30e9\u30fc");
		}
	}

	public static void drawTileClamped(ScaledGraphics context, int imageIndex, int width, int height, int x, int y,
			int frame) {
		try {
			int clipX = x;
			int clipY = y;
			int clipWidth = width;
			int clipHeight = height;
			int srcX = frame * width;
			int srcY = 0;
			short sheetWidth = imageWidths[imageIndex];
			if (frame >= sheetWidth / width) {
				srcY = frame / (sheetWidth / width) * height;
				srcX = frame % (sheetWidth / width) * width;
			}

			if (imageIndex >= 13) {
				srcX = imageWidths[imageIndex] - srcX - width;
			}

			// keep the clip inside the 256x208 play field
			if (x < 0) {
				clipX = 0;
				clipWidth = x + width;
			} else if (x + width >= 256) {
				clipWidth = 256 - x;
			}

			if (y < 0) {
				clipY = 0;
				clipHeight = y + height;
			} else if (y + height >= 208) {
				clipHeight = 208 - y;
			}

			if (x + width >= 0 && x < 256 && y + height >= 0 && y < 208) {
				context.setClip(gameVars[12] + clipX, gameVars[14] + clipY, clipWidth, clipHeight);
				context.drawImage(images[imageIndex], gameVars[12] + x - srcX, gameVars[14] + y - srcY,
						Graphics.LEFT | Graphics.TOP);
			}

		} catch (Exception e) {
			System.out.println("GrPtn_G()\ufffdG\ufffd\ufffd\ufffd[");
			e.printStackTrace();
		}
	}


	public static void drawTextRightAligned(ScaledGraphics context, int x, int y, String text) {
		// The right edge of the text ends up at x + 128.
		x += 128 - font.stringWidth(text);
		drawOutlinedText(context, x, y, text);
	}

	public static void drawOutlinedText(ScaledGraphics context, int offsetX, int offsetY, String text) {
		// Three black copies shifted right and down form the outline. The white copy is drawn last
		// so that it sits on top.
		context.setColor(0);
		context.drawScaledText(text, offsetX + 1, offsetY + 1, Graphics.LEFT | Graphics.TOP);
		context.drawScaledText(text, offsetX, offsetY + 1, Graphics.LEFT | Graphics.TOP);
		context.drawScaledText(text, offsetX + 1, offsetY, Graphics.LEFT | Graphics.TOP);
		context.setColor(0xFFFFFF);
		context.drawScaledText(text, offsetX, offsetY, Graphics.LEFT | Graphics.TOP);
	}

	private Image cachedImage = null;
	private byte imageTimer = 0;
	private byte menuCursor = 0;

	private void addRecord(RecordStore store, int value) {
		String errorTag = "add_error";
		try {
			String text = Integer.toString(value);
			byte[] buffer = new byte[text.length()];
			byte[] bytes = text.getBytes();
			store.addRecord(bytes, 0, bytes.length);
		} catch (Exception e) {
		}
	}

	private void writeRecord(int recordId, int value) {
		String errorTag = "write_error";
		try {
			// The store is opened without being created, so the record must already exist. Values
			// are saved as decimal text, e.g. 250 → "250", and errors are ignored.
			RecordStore store = RecordStore.openRecordStore("mslug", false);
			String text = Integer.toString(value);
			byte[] buffer = new byte[text.length()];
			byte[] bytes = text.getBytes();
			store.setRecord(recordId, bytes, 0, bytes.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	private int readRecord(int recordId) {
		String errorTag = "read_error";
		try {
			RecordStore store = RecordStore.openRecordStore("mslug", false);
			byte[] buffer = new byte[3];
			byte[] record = store.getRecord(recordId);
			// Any failure, including a missing store or non-numeric text, makes this return 0.
			int value = Integer.parseInt(new String(record));
			store.closeRecordStore();
			return value;
		} catch (Exception e) {
			return 0;
		}
	}

	public void hideNotify() {
		visibilityChanged = true;
		if (gameVars[9] == 6) {
			// The key mask is cleared so that keys held while hidden do not stay down afterwards.
			timers[2] = 0L;
			stopMusic();
		}
	}

	public void showNotify() {
		visibilityChanged = true;
		deadState = 0;
		if (gameVars[9] == 6 && gameVars[17] == 1) {
			try {
				playMusic(currentTrack, 1);
			} catch (Exception e) {
			}
		}
	}

}
