/*
 * Drives a full-screen scrolling shooter: a background thread requests a repaint about every 60
 * ms, and paint dispatches on state[9] to one screen method (splash, loading, menus, stage select,
 * play, results, ending reel) that both updates and draws that screen for the frame. Each screen
 * runs its setup when state[10] is 0, then moves on by writing state[9], state[10] and state[11],
 * usually through the loading screen with state[11] naming the destination. Key events set and
 * clear bits of keyBits[2], which isKeyHeld reads and screens clear to consume a press. During
 * play every actor lives in the static objects table, each type is described by a row of
 * spriteTable and damageTable loaded from resources, and updateObject, setSpriteFrame and the
 * spawn helpers advance them. The high score and the highest unlocked stage persist as
 * decimal-text records in a record store.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Extends the device's full-screen canvas and runs its own frame pump through Runnable; almost all
 * state is static, so the arrays below are shared by the instance methods and the static helpers
 * alike.
 */
public final class GameCanvas extends FullCanvas implements Runnable {
	/**
	 * Painter bound to the Graphics of the current paint call; every screen method draws through
	 * it, and it is rebound at the top of each paint.
	 */
	public ScreenPainter painter;
	/**
	 * Thread created by start that runs the repaint loop; shutdown only drops this reference.
	 */
	private Thread gameThread;

	// [9] screen, [10] screen step, [11] sub state, [24] stage, [25] area, [26]/[27] camera
	public static short[] state = new short[61];
	// [2] held key bits, [3] timer start, [4] elapsed time
	public static long[] keyBits = new long[5];
	// [0] score, [1] high score, [2..15] key bindings
	public static int[] scoreData;
	/**
	 * Tile ids of the current area during play: 13 rows of 60 columns, read as row * 60 + column;
	 * the ending screens load whole 13 by 180 maps into it instead.
	 */
	public static short[] levelTiles;
	/**
	 * One row per object type, read from e.mb: columns 0/1 speed, 2/3 size, 4/5 spawn offset, 6
	 * image sheet, 7 frame, 8 animation period, 9 damageTable row, 10 jump table or frame limit,
	 * 11 timer limit, 12-20 follow-up types, 21 child type, 22 movement flags, 23 behaviour flags.
	 * Row 0 is the player and is rewritten whenever it changes form.
	 */
	public static short[][] spriteTable;
	/**
	 * Sixty actor slots of 13 shorts: [0] type, [1] killed mark that blocks respawn, [2]/[3]
	 * position, [4] hit points, [5] active, [6] timer, [7] jump index or frame count, [8]
	 * animation counter, [9] parent slot, [10] child slot, [11] flash timer, [12] facing. Slot 0
	 * is the player in screen coordinates; slots 1-29 and 30-59 are two pools in level
	 * coordinates.
	 */
	public static short[][] objects;
	/**
	 * Spawn list cached for the current stage: type, area number plus one, and x and y in pixels.
	 */
	public static short[][] entities;
	/**
	 * Turret muzzle offsets from the tank's corner, indexed by the direction in state[45]; offsetY
	 * shares the index.
	 */
	public static short[] offsetX = new short[8];
	public static short[] offsetY = new short[8];
	/**
	 * One flag per tile id, loaded per stage: 1 marks a wall that stops sideways movement, and any
	 * nonzero value can be stood on, since the floor probes test for nonzero.
	 */
	public static byte[] tileFlags = new byte[256];
	/**
	 * Rows of state[5] bytes picked by spriteTable column 9: column 0 base hit points, 1 contact
	 * damage, 2 points divided by 10, 3-8 damage taken per weapon class, 9 whether a tank can
	 * crush it.
	 */
	public static byte[] damageTable;
	/**
	 * Right-hand column of the key settings screen; built when that screen opens and set to null
	 * when it closes.
	 */
	public static String[] menuLabels;
	/**
	 * Four 240 by 240 images; menus use the first as a prepared page, and in play the four hold
	 * consecutive 240-wide slices of the 960-pixel area.
	 */
	public static Image[] scrollBuffers;
	/**
	 * Sheets by index; from 13 on they are mirrored copies of the sheets four below.
	 */
	public static Image[] spriteImages = new Image[17];
	/**
	 * Sheet widths times 4/3, so frame counts per row match the 240-unit layout that
	 * drawScaledTileFrame scales down by 180/240.
	 */
	public static short[] spriteWidths = new short[17];
	public static MSlug_b midlet;
	/**
	 * Painter whose graphics the constructor points at the first scroll buffer, so setup code
	 * draws static art there once and screens then blit that image each frame.
	 */
	public static ScreenPainter backBuffer;
	public static Graphics currentGraphics;
	public static Font font;
	/**
	 * Height of the final font, used to place the soft key labels near the bottom edge.
	 */
	private final int fontHeight;
	public static Random random;
	/**
	 * Per-frame vertical steps; an actor holds on the last entry between jumps, so that entry is
	 * its steady fall speed.
	 */
	public static byte[][] jumpTable;
	/**
	 * Key codes: digits and '#'/'*' use their character codes, while direction, select and soft
	 * keys use the negative codes below.
	 */
	private int keyZero;
	private int keyTwo;
	private int keyFour;
	private int keyFive;
	private int keySix;
	private int keyEight;
	private int keyPound;
	private int keyStar;
	private int keyUp;
	private int keyDown;
	private int keyLeft;
	private int keyRight;
	private int keyFire;
	private int keyLeftSoft;
	private int keyRightSoft;
	/**
	 * Scale used by drawScaledTileFrame: positions given in 240 units are drawn at 180/240, so x =
	 * 32 becomes 24.
	 */
	public static int baseWidth;
	public static int viewWidth;
	public static int baseHeight;
	public static int viewHeight;
	/**
	 * First visible line in the help and about lists.
	 */
	public int scrollIndex;
	private String[] helpLines;
	private String[] contactLines;
	/**
	 * 1 while the in-game pause overlay is shown; set by the left soft key or by hideNotify.
	 */
	private byte pauseState;
	/**
	 * Pause menu row: 0 resume, 1 music on/off, 2 main menu; wraps within 0-2.
	 */
	private byte pauseCursor;
	private Image logoImage;
	/**
	 * Counts splash frames: 0-29 show the first image, 30-59 the second.
	 */
	private byte logoFrame;
	/**
	 * Exit dialog row: 0 confirms, 1 returns to the menu.
	 */
	private byte exitCursor;
	/**
	 * Single shared MIDI player; playMusic replaces it and stopMusic halts it.
	 */
	private static Player music;
	/**
	 * Set by showNotify, cleared by hideNotify or by the pause branch of drawGame once it has
	 * handled the return.
	 */
	private boolean visible;
	/**
	 * 1 asks drawGame for a full status bar redraw; it becomes 2 after that redraw and when play
	 * starts.
	 */
	private byte redrawFlag;

	/**
	 * Prepares buffers, default bindings and tables before the first paint; a resource or record
	 * store failure is printed and construction goes on with whatever was loaded up to that point.
	 */
	public GameCanvas(final MSlug_b gameParam) {
		this.painter = new ScreenPainter();
		GameCanvas.font.stringWidth("\u4e00");
		this.keyZero = 48;
		this.keyTwo = 50;
		this.keyFour = 52;
		this.keyFive = 53;
		this.keySix = 54;
		this.keyEight = 56;
		this.keyPound = 35;
		this.keyStar = 42;
		this.keyUp = -1;
		this.keyDown = -2;
		this.keyLeft = -3;
		this.keyRight = -4;
		this.keyFire = -5;
		this.keyLeftSoft = -6;
		this.keyRightSoft = -7;
		this.scrollIndex = 0;
		this.helpLines = new String [] { "\u8fd9\u662f\u7ecf\u5178\u7684\u6218\u4e89\u6e38", "\u620f\uff0c\u5728\u6e38\u620f\u91cc\u9700\u8981", "\u6211\u4eec\u9a7e\u9a76\u5766\u514b\u53bb\u89e3", "\u6551\u4eba\u8d28,\u6d88\u706d\u654c\u4eba", "\u5728\u6e38\u620f\u5f53\u4e2d\uff0c\u5982\u679c", "\u5766\u514b\u9632\u5fa1\u529b\u964d\u4e3a\u96f6", "\u5c31\u4f1a\u7206\u70b8\u3002\u5982\u679c\u4f60", "\u80fd\u5728\u7206\u70b8\u524d\u9003\u79bb\u5766", "\u514b\u5c31\u4e0d\u4f1a\u6709\u5371\u9669\u3002", "\u5766\u514b\u5728\u5267\u70c8\u9707\u52a8\u540e", "\u4f1a\u81ea\u71c3\u3002\u5f53\u5766\u514b\u53d7", "\u5230\u653b\u51fb\uff0c\u9632\u5fa1\u4e3a\u96f6", "\u65f6\u4f7f\u7528'#'\u952e\u53ef\u4ee5", "\u9003\u79bb\u3002", "", "\u79fb\u52a8\uff1a\u65b9\u5411\u952e\u62162\uff0c", "4\uff0c6\uff0c8", "\u5c04\u51fb\uff1a\u4e2d\u952e\u62165 \u6216", "0", "\u9003\u79bb\uff1a\uff0a", "\u8df3\u8dc3\uff1a\uff03", "" };
		this.contactLines = new String [] { "\u5ba2\u670d\u7535\u8bdd\uff1a", "55501234", "\u5ba2\u670d\u90ae\u7bb1\uff1a", "help@support.example" };
		this.pauseState = 0;
		this.pauseCursor = 0;
		this.logoImage = null;
		this.logoFrame = 0;
		this.exitCursor = 0;
		this.redrawFlag = 0;
		this.visible = false;
		// The buffers must exist before backBuffer is bound to the first one below.
		for (int buffer = 0; buffer < 4; ++buffer) {
			GameCanvas.scrollBuffers[buffer] = Image.createImage(240, 240);
		}
		GameCanvas.backBuffer.graphics = GameCanvas.scrollBuffers[0].getGraphics();
		GameCanvas.midlet = gameParam;
		GameCanvas.state[10] = 0;
		// Start on the splash screen with step 0.
		GameCanvas.state[9] = 100;
		GameCanvas.state[15] = 240;
		GameCanvas.state[16] = 240;
		// Centre the 240 by 240 layout on the 240 by 240 screen: (240 - 240) / 2 = 0 for both
		// origins, which puts the play field top at 0 + 32 = 32.
		GameCanvas.state[12] = (short)((GameCanvas.state[15] - 240) / 2);
		GameCanvas.state[13] = (short)((GameCanvas.state[16] - 240) / 2);
		GameCanvas.state[14] = (short)(GameCanvas.state[13] + 32);
		// Default preset: arrow keys move, 5 and the select key fire, '#' jumps and '*' ejects;
		// entries left at 0 are ignored by isKeyHeld.
		GameCanvas.scoreData[2] = this.keyLeft;
		GameCanvas.scoreData[3] = 0;
		GameCanvas.scoreData[4] = this.keyRight;
		GameCanvas.scoreData[5] = 0;
		GameCanvas.scoreData[6] = this.keyUp;
		GameCanvas.scoreData[7] = 0;
		GameCanvas.scoreData[8] = this.keyDown;
		GameCanvas.scoreData[9] = 0;
		GameCanvas.scoreData[10] = this.keyPound;
		GameCanvas.scoreData[11] = 0;
		GameCanvas.scoreData[12] = this.keyFive;
		GameCanvas.scoreData[13] = this.keyFire;
		GameCanvas.scoreData[14] = 0;
		GameCanvas.scoreData[15] = this.keyStar;
		// Eight muzzle positions for the turret directions; direction 0 fires from 12 right and 22
		// down of the tank's corner, direction 3 from straight below at 36.
		GameCanvas.offsetX[0] = 12;
		GameCanvas.offsetY[0] = 22;
		GameCanvas.offsetX[1] = -14;
		GameCanvas.offsetY[1] = 22;
		GameCanvas.offsetX[2] = -2;
		GameCanvas.offsetY[2] = 10;
		GameCanvas.offsetX[3] = 0;
		GameCanvas.offsetY[3] = 36;
		GameCanvas.offsetX[4] = 10;
		GameCanvas.offsetY[4] = 12;
		GameCanvas.offsetX[5] = -12;
		GameCanvas.offsetY[5] = 12;
		GameCanvas.offsetX[6] = 10;
		GameCanvas.offsetY[6] = 34;
		GameCanvas.offsetX[7] = -12;
		GameCanvas.offsetY[7] = 34;
		try {
			// e.mb starts with the row and column counts as two shorts, followed by the table row
			// by row; the counts are kept in state[0] and state[1].
			final DataInputStream dataStream = new DataInputStream(this.getClass().getResourceAsStream("e.mb"));
			GameCanvas.state[0] = dataStream.readShort();
			GameCanvas.state[1] = dataStream.readShort();
			GameCanvas.spriteTable = new short[GameCanvas.state[0]][GameCanvas.state[1]];
			for (int row = 0; row < GameCanvas.state[0]; ++row) {
				for (int column = 0; column < GameCanvas.state[1]; ++column) {
					GameCanvas.spriteTable[row][column] = dataStream.readShort();
				}
			}
			dataStream.close();
			// dmg.bin gives the row count and row width, then the table as raw bytes; state[5] is
			// the stride used in every damageTable lookup.
			final DataInputStream damageStream = new DataInputStream(this.getClass().getResourceAsStream("dmg.bin"));
			GameCanvas.state[4] = damageStream.readShort();
			GameCanvas.state[5] = damageStream.readShort();
			GameCanvas.damageTable = new byte[GameCanvas.state[4] * GameCanvas.state[5]];
			damageStream.readFully(GameCanvas.damageTable);
			damageStream.close();
			// Sheets shared by all screens; 9, 10 and 11 also pull in their mirrored copies 13, 14
			// and 15.
			loadSpriteImage(4);
			loadSpriteImage(5);
			loadSpriteImage(9);
			loadSpriteImage(10);
			loadSpriteImage(11);
			// Music starts enabled.
			GameCanvas.state[17] = 1;
			// On first run the store gets three records holding "0"; record ids start at 1, and 2
			// holds the high score, 3 the highest unlocked stage.
			final RecordStore store = RecordStore.openRecordStore("mslug", true);
			if (store.getNumRecords() == 0) {
				appendRecord(store, 0);
				appendRecord(store, 0);
				appendRecord(store, 0);
			}
			store.closeRecordStore();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Replaces the font set in the static block; a default font taller than 32 pixels falls
		// back to a small proportional one.
		GameCanvas.font = Font.getDefaultFont();
		if (GameCanvas.font.getHeight() > 32) {
			GameCanvas.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		this.fontHeight = GameCanvas.font.getHeight();
		// Left offset that centres the measured string in 240 units.
		GameCanvas.state[51] = (short)((240 - GameCanvas.font.stringWidth("\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@")) / 2);
		// No reel clock is running yet.
		GameCanvas.keyBits[3] = 0L;
		GameCanvas.keyBits[4] = 0L;
	}

	/**
	 * Starts the repaint loop on a new thread.
	 */
	public final void start() {
		(this.gameThread = new Thread(this)).start();
	}

	/**
	 * Frame pump: requests a repaint, then sleeps 60 ms; the request does not wait for paint, so a
	 * frame lands about every 60 ms plus scheduling delay. Any exception drops back into the outer
	 * loop, so the pump keeps going.
	 */
	public final void run() {
		while (true) {
			try {
				while (true) {
					this.repaint();
					Thread.sleep(60L);
				}
			}
			catch (Exception ex) {}
		}
	}

	/**
	 * Closes the music player before asking the midlet to end the application.
	 */
	private void shutdown() {
		if (this.gameThread != null) {
			this.gameThread = null;
		}
		if (GameCanvas.music != null) {
			GameCanvas.music.close();
			GameCanvas.music = null;
		}
		GameCanvas.midlet.exitApp();
	}

	/**
	 * Runs one frame of the current screen; logic and drawing are interleaved in each screen
	 * method, so game speed is tied to the repaint rate.
	 */
	public final void paint(final Graphics graphics) {
		graphics.setFont(GameCanvas.font);
		this.painter.graphics = graphics;
		// state[9] picks the screen: 100 splash, 0 font setup, 7 loading, 1 main menu, 2 key
		// settings, 3 help, 4 stage select, 5 results, 6 play, 9 reel, 50 about, 101 exit confirm.
		switch (GameCanvas.state[9]) {
		case 0:
			// First pass records font metrics and blanks the screen; the second pass reads the
			// records and hands over to loading.
			if (GameCanvas.state[10] == 0) {
				GameCanvas.state[10] = 1;
				graphics.setFont(GameCanvas.font);
				// state[60] (font height) and state[59] (width of one letter) feed the text layout
				// of the menus.
				GameCanvas.state[60] = (short)GameCanvas.font.getHeight();
				GameCanvas.state[59] = (short)GameCanvas.font.stringWidth("A");
				GameCanvas.currentGraphics = graphics;
				graphics.setColor(0);
				graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
				break;
			}
			// Saved high score and highest unlocked stage; readRecord yields 0 if a record cannot
			// be read.
			GameCanvas.scoreData[1] = readRecord(2);
			GameCanvas.state[23] = (short)readRecord(3);
			GameCanvas.state[10] = 0;
			// Loading screen with state[11] = 1 as its destination, which is the main menu.
			GameCanvas.state[9] = 7;
			GameCanvas.state[11] = 1;
			break;
		case 1:
			this.drawMainMenu(this.painter);
			break;
		case 2:
			this.drawKeySettings(this.painter);
			break;
		case 3:
			this.drawHelp(this.painter);
			break;
		case 4:
			this.drawStageSelect(this.painter);
			break;
		case 5:
			this.drawStageResult(this.painter);
			break;
		case 6:
			this.drawGame(this.painter);
			break;
		case 7:
			this.drawLoading(this.painter);
			break;
		case 9:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 240);
			this.drawIntro(this.painter);
			break;
		case 50:
			this.drawAbout(this.painter);
			break;
		// Splash: the first image for 30 frames, then the second for 30 more, then screen 0. An
		// image load failure is caught and logged, and the same step runs again on the next paint.
		case 100:
			try {
				graphics.setColor(16777215);
				graphics.fillRect(0, 0, 128, 128);
				if (this.logoImage == null && this.logoFrame == 0) {
					this.logoImage = Image.createImage("/cmcc_60.png");
				}
				if (this.logoFrame < 30) {
					graphics.drawImage(this.logoImage, (176 - this.logoImage.getWidth()) / 2, (208 - this.logoImage.getHeight()) / 2, 20);
					++this.logoFrame;
				}
				// At frame 30 the first image is replaced by the second and the area is cleared.
				if (this.logoFrame == 30 || this.logoImage == null) {
					this.logoImage = Image.createImage("/snk.png");
					graphics.setColor(16777215);
					graphics.fillRect(0, 0, 176, 208);
				}
				if (this.logoFrame >= 30 && this.logoFrame < 60) {
					graphics.drawImage(this.logoImage, (176 - this.logoImage.getWidth()) / 2, (208 - this.logoImage.getHeight()) / 2, 20);
					++this.logoFrame;
				}
				// Done: release the image and reset the counter so a later visit would start over.
				if (this.logoFrame >= 60) {
					this.logoImage = null;
					GameCanvas.state[9] = 0;
					this.logoFrame = 0;
				}
				break;
			}
			catch (Exception ex) {
				System.out.println("logo failed!");
				break;
			}
		// Exit confirmation; keyPressed moves exitCursor and acts on the choice, this case only
		// draws.
		case 101:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 240);
			graphics.setColor(16777215);
			graphics.drawString("\u9000\u51fa\u6e38\u620f\u5417\uff1f", (176 - GameCanvas.font.stringWidth("\u9000\u51fa\u6e38\u620f\u5417\uff1f")) / 2 + 6, (208 - GameCanvas.font.getHeight()) / 2 - 40, 20);
			graphics.drawString("\u662f", (176 - GameCanvas.font.stringWidth("\u662f")) / 2, (208 - GameCanvas.font.getHeight()) / 2 - 10, 20);
			graphics.drawString("\u5426", (176 - GameCanvas.font.stringWidth("\u662f")) / 2, (208 - GameCanvas.font.getHeight()) / 2 + 20, 20);
			graphics.drawString("\u786e\u5b9a", 0, 200 - this.fontHeight, 20);
			// Marker beside the chosen row, 42 units apart in the 240-unit layout;
			// drawScaledTileFrame scales 119 to 89 on screen.
			drawScaledTileFrame(graphics, 9, 16, 16, 80, 119 + this.exitCursor * 42, 76);
			break;
		default:
			break;
		}
	}

	/**
	 * Two-pass loader: the first paint blanks the screen (with a notice when a new stage begins)
	 * and the second does the slow work, so the notice stays visible during the load. state[11]
	 * names where to go next; 6 means play.
	 */
	private void drawLoading(final ScreenPainter screenPainter) {
		try {
			// Music stops here so nothing from the previous screen plays during the load.
			if (GameCanvas.state[10] == 0) {
				GameCanvas.state[10] = 1;
				stopMusic();
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				screenPainter.setColor(0);
				screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 256, 256);
				if (GameCanvas.state[11] == 6 && GameCanvas.state[41] == 0) {
					drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 120 - 20, "\u8bfb\u53d6...");
				}
			}
			else {
				// Stage sheets are kept when play resumes within a stage (state[41] not 0);
				// otherwise every sheet but the shared ones is dropped to make room.
				if (GameCanvas.state[11] != 6 || GameCanvas.state[41] == 0) {
					// keep only the shared sprite sheets
					for (int i = 0; i < 17; ++i) {
						if (i != 4 && i != 5 && i != 9 && i != 13 && i != 10 && i != 14 && i != 11 && i != 15 && GameCanvas.spriteImages[i] != null) {
							GameCanvas.spriteImages[i] = null;
						}
					}
				}
				if (GameCanvas.state[11] == 6) {
					if (GameCanvas.state[41] == 0) {
						// Stage sheets by number: stage 1 loads sheets 2 and 7; stage 0 adds 12,
						// which also brings in its mirror 16.
						loadSpriteImage(GameCanvas.state[24] + 1);
						loadSpriteImage(GameCanvas.state[24] + 6);
						if (GameCanvas.state[24] == 0) {
							loadSpriteImage(GameCanvas.state[24] + 12);
						}
					}
					// state[30] is the auto-scroll speed: 2 in stage 2 area 1, 4 elsewhere.
					if (GameCanvas.state[24] == 2 && GameCanvas.state[25] == 1) {
						GameCanvas.state[30] = 2;
					}
					else {
						GameCanvas.state[30] = 4;
					}
					// Area size in pixels: 960 by 208 is 60 by 13 tiles of 16; the camera starts
					// at the left edge.
					GameCanvas.state[28] = 960;
					GameCanvas.state[29] = 208;
					GameCanvas.state[26] = 0;
					GameCanvas.state[27] = 0;
					GameCanvas.state[10] = 0;
					GameCanvas.state[9] = 6;
				}
				else {
					// Any other target is a menu screen: reset the tile array to area size, reload
					// the menu sheet 0 and go to the screen held in state[11]; the main menu
					// starts with its cursor on item 0.
					GameCanvas.levelTiles = null;
					GameCanvas.levelTiles = new short[780];
					loadSpriteImage(0);
					GameCanvas.state[10] = 0;
					GameCanvas.state[9] = GameCanvas.state[11];
					if (GameCanvas.state[9] == 1) {
						GameCanvas.state[11] = 0;
					}
				}
			}
		}
		catch (Exception ex) {}
	}

	/**
	 * About screen: a static list plus a back key; nothing here changes scrollIndex, so the list
	 * starts at its first line.
	 */
	private void drawAbout(final ScreenPainter screenPainter) {
		screenPainter.setClipRect(0, 0, 256, 256);
		screenPainter.setColor(5929050);
		screenPainter.fillRect(0, 0, 256, 256);
		screenPainter.setColor(1323540);
		screenPainter.fillRect(0, 0, 272, 32);
		screenPainter.setColor(16777215);
		screenPainter.drawText("\u5173\u4e8e", 128 - GameCanvas.font.stringWidth("\u5173\u4e8e"), 4, 20);
		// Draws at most eight lines, 30 units apart, starting at scrollIndex.
		for (int i = this.scrollIndex; i <= Math.min(this.contactLines.length - 1, this.scrollIndex + 7); ++i) {
			screenPainter.drawText(this.contactLines[i], 18, 45 + (i - this.scrollIndex) * 30, 20);
		}
		drawSoftKeyBar(screenPainter);
		screenPainter.setColor(16777215);
		screenPainter.drawText("\u8fd4\u56de", (176 - GameCanvas.font.stringWidth("\u8fd4\u56de")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		// Right soft key returns to the main menu and clears held keys so the press does not carry
		// over.
		if (isKeyHeld(this.keyRightSoft) == 1) {
			GameCanvas.state[9] = 1;
			GameCanvas.state[10] = 0;
			GameCanvas.state[8] = 0;
			GameCanvas.keyBits[2] = 0L;
			this.scrollIndex = 0;
		}
	}

	/**
	 * Main menu: the background page is prepared once on entry, then each frame shows the label
	 * for item state[11] (0 start, 1 settings, 2 music, 3 help, 4 about, 5 exit) and reacts to one
	 * key.
	 */
	private void drawMainMenu(final ScreenPainter screenPainter) {
		screenPainter.setClipRect(0, 0, 256, 256);
		screenPainter.setColor(9208931);
		screenPainter.fillRect(0, 0, 256, 256);
		screenPainter.setColor(5263440);
		screenPainter.fillRect(0, 178, 256, 34);
		if (GameCanvas.state[10] == 0) {
			// Clamp the music flag to 0 or 1 before the menu toggles it.
			if (GameCanvas.state[17] > 1) {
				GameCanvas.state[17] = 1;
			}
			GameCanvas.state[10] = 1;
			// Drop keys still held from the previous screen.
			GameCanvas.keyBits[2] = 0L;
			screenPainter.setClipRect(0, 0, 240, 304);
			GameCanvas.backBuffer.setClipRect(0, 0, 256, 278);
			GameCanvas.backBuffer.setColor(9208931);
			GameCanvas.backBuffer.fillRect(0, 0, 256, 278);
			GameCanvas.backBuffer.setColor(5263440);
			GameCanvas.backBuffer.fillRect(0, 170, 256, 50);
			// Prepared once into the first buffer: the high score line, the two arrow markers and
			// the title art, which the blit below repeats every frame.
			drawCenteredText(GameCanvas.backBuffer, 0, 172 - GameCanvas.state[60] * 2, "\u6700\u9ad8\u5206: " + GameCanvas.scoreData[1]);
			drawTileFrame(GameCanvas.backBuffer, 9, 16, 16, 36, 186, 76);
			drawTileFrame(GameCanvas.backBuffer, 13, 16, 16, 204, 186, 76);
			drawTileFrame(GameCanvas.backBuffer, 0, 200, 80, 20, 24, 0);
		}
		screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
		screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
		screenPainter.setColor(16777215);
		if (GameCanvas.state[11] == 0) {
			screenPainter.drawText("\u5f00\u59cb", 128 - GameCanvas.font.stringWidth("\u5f00\u59cb"), 185, 20);
		}
		if (GameCanvas.state[11] == 1) {
			screenPainter.drawText("\u8bbe\u7f6e", 128 - GameCanvas.font.stringWidth("\u8bbe\u7f6e"), 185, 20);
		}
		if (GameCanvas.state[11] == 2) {
			// The music item shows one of two labels depending on state[17].
			if (GameCanvas.state[17] == 1) {
				screenPainter.drawText("\u97f3\u4e50", 128 - GameCanvas.font.stringWidth("\u97f3\u4e50"), 185, 20);
			}
			else {
				screenPainter.drawText("\u9759\u97f3", 128 - GameCanvas.font.stringWidth("\u9759\u97f3"), 185, 20);
			}
		}
		if (GameCanvas.state[11] == 3) {
			screenPainter.drawText("\u5e2e\u52a9", 128 - GameCanvas.font.stringWidth("\u5e2e\u52a9"), 185, 20);
		}
		if (GameCanvas.state[11] == 4) {
			screenPainter.drawText("\u5173\u4e8e", 128 - GameCanvas.font.stringWidth("\u5173\u4e8e"), 185, 20);
		}
		if (GameCanvas.state[11] == 5) {
			screenPainter.drawText("\u9000\u51fa", 128 - GameCanvas.font.stringWidth("\u9000\u51fa"), 185, 20);
		}
		drawSoftKeyBar(screenPainter);
		screenPainter.setColor(16777215);
		screenPainter.drawText("\u786e\u5b9a", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		// Every branch that reacts clears all key bits, so one press moves one step and holding a
		// key does not repeat.
		if (isKeyHeld(this.keyUp) == 1) {
			GameCanvas.keyBits[2] = 0L;
			// Up or down only matters on the music item, where it flips state[17]: 1 becomes 2,
			// which wraps to 0, and 0 becomes 1.
			if (GameCanvas.state[11] == 2 && ++GameCanvas.state[17] > 1) {
				GameCanvas.state[17] = 0;
			}
		}
		else if (isKeyHeld(this.keyDown) == 1) {
			GameCanvas.keyBits[2] = 0L;
			if (GameCanvas.state[11] == 2 && ++GameCanvas.state[17] > 1) {
				GameCanvas.state[17] = 0;
			}
		}
		else if (isKeyHeld(this.keyLeft) == 1) {
			GameCanvas.keyBits[2] = 0L;
			// Left and right cycle the six items with wraparound: left from 0 goes to 5, right
			// from 5 goes to 0.
			if (GameCanvas.state[11] <= 5) {
				--GameCanvas.state[11];
				if (GameCanvas.state[11] < 0) {
					GameCanvas.state[11] = 5;
				}
			}
		}
		else if (isKeyHeld(this.keyRight) == 1) {
			GameCanvas.keyBits[2] = 0L;
			if (GameCanvas.state[11] <= 5) {
				++GameCanvas.state[11];
				if (GameCanvas.state[11] > 5) {
					GameCanvas.state[11] = 0;
				}
			}
		}
		else if (isKeyHeld(this.keyFire) == 1 || isKeyHeld(this.keyLeftSoft) == 1) {
			GameCanvas.keyBits[2] = 0L;
			if (GameCanvas.state[11] == 2) {
				if (++GameCanvas.state[17] > 1) {
					GameCanvas.state[17] = 0;
				}
			}
			else if (GameCanvas.state[11] == 0) {
				GameCanvas.state[10] = 0;
				GameCanvas.state[9] = 4;
				GameCanvas.state[8] = 0;
				stopMusic();
			}
			else if (GameCanvas.state[11] == 1) {
				GameCanvas.state[10] = 0;
				GameCanvas.state[9] = 2;
				stopMusic();
			}
			else if (GameCanvas.state[11] == 3) {
				GameCanvas.state[10] = 0;
				GameCanvas.state[9] = 3;
				stopMusic();
			}
			else if (GameCanvas.state[11] == 4) {
				GameCanvas.state[10] = 0;
				GameCanvas.state[9] = 50;
				this.scrollIndex = 0;
				stopMusic();
			}
			else if (GameCanvas.state[11] == 5) {
				GameCanvas.state[10] = 0;
				GameCanvas.state[9] = 101;
				this.exitCursor = 0;
			}
		}
		else if (GameCanvas.state[7] == 1) {
			// When state[7] is 1 the results screen opens with sub state 2, its quit prompt.
			GameCanvas.state[11] = 2;
			GameCanvas.state[10] = 0;
			GameCanvas.state[9] = 5;
		}
	}

	/**
	 * Key settings: two fixed presets, chosen with the cursor and saved into scoreData; keys are
	 * never remapped one by one.
	 */
	private void drawKeySettings(final ScreenPainter screenPainter) {
		screenPainter.setClipRect(0, 0, 256, 256);
		screenPainter.setColor(5929050);
		screenPainter.fillRect(0, 0, 256, 256);
		screenPainter.setColor(1323540);
		screenPainter.fillRect(0, 0, 272, 32);
		if (GameCanvas.state[10] == 0) {
			GameCanvas.state[20] = 0;
			GameCanvas.state[10] = 1;
			GameCanvas.menuLabels = new String[6];
			// The active preset is recognised by the fire binding: 5 means preset 0, otherwise
			// preset 2.
			if (GameCanvas.scoreData[12] == this.keyFive) {
				GameCanvas.menuLabels[0] = "\u2190 \u2192 \u6216 4 6 ";
				GameCanvas.menuLabels[1] = "\u2191 \u6216 2 ";
				GameCanvas.menuLabels[2] = "\u2193 \u6216 8 ";
				GameCanvas.menuLabels[3] = "\u4e2d\u952e \u6216 5 ";
				GameCanvas.menuLabels[4] = "\u3000\uff03\u3000";
				GameCanvas.menuLabels[5] = "  \uff0a\u3000";
				GameCanvas.state[11] = 0;
			}
			else {
				GameCanvas.menuLabels[0] = "\u2190 \u2192 \u6216 4 6 ";
				GameCanvas.menuLabels[1] = "\u2191 \u6216 2 ";
				GameCanvas.menuLabels[2] = "\u2193 \u6216 8 ";
				GameCanvas.menuLabels[3] = "\u30000\u3000";
				GameCanvas.menuLabels[4] = "\u3000\uff03\u3000";
				GameCanvas.menuLabels[5] = "  \uff0a\u3000";
				GameCanvas.state[11] = 2;
			}
			screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16]);
			GameCanvas.backBuffer.setClipRect(0, 0, 256, 256);
			GameCanvas.backBuffer.setColor(5929050);
			GameCanvas.backBuffer.fillRect(0, 0, 256, 256);
			GameCanvas.backBuffer.setColor(1323540);
			GameCanvas.backBuffer.fillRect(0, 0, 272, 32);
			// Centre the tab labels in 30-unit rows and 80-unit tabs; with a 16-pixel font the
			// vertical offset is (30 - 16) / 2 = 7.
			final int tabOffsetY = (30 - GameCanvas.state[60]) / 2;
			final int tabOffsetX = (80 - GameCanvas.state[59] * 6) / 2;
			drawShadowText(GameCanvas.backBuffer, tabOffsetX - 5, 32 + tabOffsetY, "\u8bbe\u7f6e1");
			drawShadowText(GameCanvas.backBuffer, 160 + tabOffsetX - 5, 32 + tabOffsetY, "\u8bbe\u7f6e2");
			final int rowOffset = (28 - GameCanvas.state[60]) / 2;
			// Six rows 28 units apart starting at 62, each with a divider and an arrow marker.
			for (int row = 0; row < 6; ++row) {
				GameCanvas.backBuffer.setColor(42577);
				GameCanvas.backBuffer.drawLine(0, row * 28 + 62, 256, row * 28 + 62);
				drawShadowText(GameCanvas.backBuffer, 104, 62 + row * 28 + rowOffset - 6, ">>");
			}
			drawShadowText(GameCanvas.backBuffer, 4, 62 + rowOffset - 6, "\u5de6\u6216\u53f3");
			drawShadowText(GameCanvas.backBuffer, 4, 90 + rowOffset - 6, "\u5411\u4e0a");
			drawShadowText(GameCanvas.backBuffer, 4, 118 + rowOffset - 6, "\u8e72\u4e0b");
			drawShadowText(GameCanvas.backBuffer, 4, 146 + rowOffset - 6, "\u5c04\u51fb");
			drawShadowText(GameCanvas.backBuffer, 4, 174 + rowOffset - 6, "\u8df3\u8dc3");
			drawShadowText(GameCanvas.backBuffer, 4, 202 + rowOffset - 6, "\u9003\u79bb");
		}
		screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
		screenPainter.setColor(1048575);
		screenPainter.drawText("\u6309\u952e\u8bbe\u7f6e", 128 - GameCanvas.font.stringWidth("\u6309\u952e\u8bbe\u7f6e"), 4, 20);
		screenPainter.setColor(65535);
		// Highlight the chosen tab: state[11] * 240 / 3 + 8 gives 8 for preset 0 and 168 for
		// preset 2.
		screenPainter.drawRect(GameCanvas.state[12] + GameCanvas.state[11] * 240 / 3 + 8, GameCanvas.state[13] + 32, 60, 29);
		final int rowOffset = (28 - GameCanvas.state[60]) / 2;
		screenPainter.setColor(16776960);
		screenPainter.drawText(GameCanvas.menuLabels[0], GameCanvas.state[12] + 136, GameCanvas.state[13] + 62 + 0 + rowOffset - 6, 20);
		screenPainter.drawText(GameCanvas.menuLabels[1], GameCanvas.state[12] + 136, GameCanvas.state[13] + 62 + 28 + rowOffset - 6, 20);
		screenPainter.drawText(GameCanvas.menuLabels[2], GameCanvas.state[12] + 136, GameCanvas.state[13] + 62 + 56 + rowOffset - 6, 20);
		screenPainter.drawText(GameCanvas.menuLabels[3], GameCanvas.state[12] + 136, GameCanvas.state[13] + 62 + 84 + rowOffset - 6, 20);
		screenPainter.drawText(GameCanvas.menuLabels[4], GameCanvas.state[12] + 136, GameCanvas.state[13] + 62 + 112 + rowOffset - 6, 20);
		screenPainter.drawText(GameCanvas.menuLabels[5], GameCanvas.state[12] + 136, GameCanvas.state[13] + 62 + 140 + rowOffset - 6, 20);
		drawSoftKeyBar(screenPainter);
		screenPainter.setColor(16777215);
		screenPainter.drawText("\u8fd4\u56de", (176 - GameCanvas.font.stringWidth("\u8fd4\u56de")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		screenPainter.drawText("\u4fdd\u5b58", 0, (208 - this.fontHeight) * 4 / 3, 20);
		// state[20] is a five-frame cooldown, so a held key steps the cursor once per five frames
		// instead of every frame.
		if (GameCanvas.state[20] == 0) {
			if (isKeyHeld(this.keyUp) == 1 || isKeyHeld(this.keyLeft) == 1) {
				GameCanvas.state[20] = 5;
				// The cursor only takes 0 and 2: from 0, up gives -1 which wraps to 2; from 2, up
				// gives 1 which is turned into 0. Down mirrors this.
				if (--GameCanvas.state[11] < 0) {
					GameCanvas.state[11] = 2;
				}
				if (GameCanvas.state[11] == 1) {
					GameCanvas.state[11] = 0;
				}
			}
			if (isKeyHeld(this.keyDown) == 1 || isKeyHeld(this.keyRight) == 1) {
				GameCanvas.state[20] = 5;
				if (++GameCanvas.state[11] > 1) {
					GameCanvas.state[11] = 0;
				}
				if (GameCanvas.state[11] == 1) {
					GameCanvas.state[11] = 2;
				}
			}
			// Rebuild the labels to show the newly selected preset.
			if (GameCanvas.state[20] == 5) {
				if (GameCanvas.state[11] == 0) {
					GameCanvas.menuLabels[0] = "\u2190 \u2192 \u6216 4 6";
					GameCanvas.menuLabels[1] = "\u2191 \u6216 2 ";
					GameCanvas.menuLabels[2] = "\u2193 \u6216 8 ";
					GameCanvas.menuLabels[3] = "\u4e2d\u952e \u6216 5 ";
					GameCanvas.menuLabels[4] = "\u3000\uff03\u3000";
					GameCanvas.menuLabels[5] = "  \uff0a\u3000";
				}
				else if (GameCanvas.state[11] == 2) {
					GameCanvas.menuLabels[0] = "\u2190 \u2192 \u6216 4 6";
					GameCanvas.menuLabels[1] = "\u2191 \u6216 2 ";
					GameCanvas.menuLabels[2] = "\u2193 \u6216 8 ";
					GameCanvas.menuLabels[3] = "\u30000\u3000";
					GameCanvas.menuLabels[4] = "\u3000\uff03\u3000";
					GameCanvas.menuLabels[5] = "  \uff0a\u3000";
				}
			}
		}
		// Save on left soft key, select, or state[6]: all bindings from 2 to 15 are cleared first,
		// then the chosen preset is written, so nothing from the other preset survives.
		if (GameCanvas.state[6] == 1 || isKeyHeld(this.keyLeftSoft) == 1 || isKeyHeld(this.keyFire) == 1) {
			if (isKeyHeld(this.keyLeftSoft) == 1) {
				GameCanvas.state[8] = 0;
			}
			GameCanvas.keyBits[2] = 0L;
			GameCanvas.menuLabels = null;
			for (int binding = 2; binding <= 15; ++binding) {
				GameCanvas.scoreData[binding] = 0;
			}
			if (GameCanvas.state[11] == 0) {
				GameCanvas.scoreData[2] = this.keyLeft;
				GameCanvas.scoreData[4] = this.keyRight;
				GameCanvas.scoreData[6] = this.keyUp;
				GameCanvas.scoreData[8] = this.keyDown;
				GameCanvas.scoreData[12] = this.keyFive;
				GameCanvas.scoreData[10] = this.keyPound;
				GameCanvas.scoreData[15] = this.keyStar;
				GameCanvas.scoreData[13] = this.keyFire;
			}
			else if (GameCanvas.state[11] == 2) {
				// Preset 2 fires with 0 instead of 5 and leaves [13] at 0, so the select key no
				// longer fires.
				GameCanvas.scoreData[2] = this.keyLeft;
				GameCanvas.scoreData[4] = this.keyRight;
				GameCanvas.scoreData[6] = this.keyUp;
				GameCanvas.scoreData[8] = this.keyDown;
				GameCanvas.scoreData[12] = this.keyZero;
				GameCanvas.scoreData[10] = this.keyPound;
				GameCanvas.scoreData[15] = this.keyStar;
			}
			// Return to the main menu with its cursor on the settings item; the white fill flashes
			// the screen for this frame.
			GameCanvas.state[11] = 1;
			GameCanvas.state[10] = 0;
			GameCanvas.state[9] = 1;
			GameCanvas.state[8] = 0;
			screenPainter.setColor(16777215);
			screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 240, 240);
		}
		// Right soft key leaves without touching the bindings.
		if (isKeyHeld(this.keyRightSoft) == 1) {
			GameCanvas.state[8] = 0;
			GameCanvas.keyBits[2] = 0L;
			GameCanvas.menuLabels = null;
			GameCanvas.state[11] = 1;
			GameCanvas.state[10] = 0;
			GameCanvas.state[9] = 1;
			GameCanvas.state[8] = 0;
		}
		// Count the cooldown down once per frame.
		if (GameCanvas.state[20] > 0) {
			--GameCanvas.state[20];
		}
	}

	/**
	 * Help: a 22-line text scrolled with up and down, with a scroll bar and a back key.
	 */
	private void drawHelp(final ScreenPainter screenPainter) {
		screenPainter.setClipRect(0, 0, 256, 256);
		screenPainter.setColor(5929050);
		screenPainter.fillRect(0, 0, 256, 256);
		screenPainter.setColor(1323540);
		screenPainter.fillRect(0, 0, 256, 32);
		// Setup clears cursor and cooldown and paints the page background into the first buffer.
		if (GameCanvas.state[10] == 0) {
			GameCanvas.state[11] = 0;
			GameCanvas.state[20] = 0;
			GameCanvas.state[10] = 1;
			screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
			GameCanvas.backBuffer.setClipRect(0, 0, 256, 256);
			GameCanvas.backBuffer.setColor(5929050);
			GameCanvas.backBuffer.fillRect(0, 0, 256, 256);
			GameCanvas.backBuffer.setColor(1323540);
			GameCanvas.backBuffer.fillRect(0, 0, 256, 32);
		}
		screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
		screenPainter.setColor(16777215);
		screenPainter.drawText("\u5e2e\u52a9", 128 - GameCanvas.font.stringWidth("\u5e2e\u52a9"), 4, 20);
		// Show up to eight lines, 30 units apart, from scrollIndex.
		for (int i = this.scrollIndex; i <= Math.min(this.helpLines.length - 1, this.scrollIndex + 7); ++i) {
			screenPainter.drawText(this.helpLines[i], 10, 48 + (i - this.scrollIndex) * 30, 20);
		}
		// scroll bar
		final int max = Math.max(1, 120 / (this.helpLines.length - 6));
		// Scroll bar: with 22 lines the range is 22 - 6 = 16 and the thumb 120 / 16 = 7 units
		// tall, so the track runs from 65 to 62 + 16 * 7 = 174 and the thumb sits at 65 +
		// scrollIndex * 7.
		screenPainter.drawLine(226, 65, 226, 62 + (this.helpLines.length - 6) * max);
		screenPainter.fillRect(225, 65 + this.scrollIndex * max, 6, max);
		// These keys are not cleared, so holding one scrolls a line every frame.
		if (isKeyHeld(this.keyUp) == 1 && this.scrollIndex - 1 >= 0) {
			--this.scrollIndex;
		}
		if (isKeyHeld(this.keyDown) == 1 && this.scrollIndex + 1 < this.helpLines.length - 6) {
			++this.scrollIndex;
		}
		drawSoftKeyBar(screenPainter);
		screenPainter.setColor(16777215);
		screenPainter.drawText("\u8fd4\u56de", (176 - GameCanvas.font.stringWidth("\u8fd4\u56de")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		// Right soft key, like state[6] below, returns to the main menu with its cursor on the
		// help item.
		if (isKeyHeld(this.keyRightSoft) == 1) {
			GameCanvas.state[9] = 1;
			GameCanvas.state[10] = 0;
			GameCanvas.state[8] = 0;
			GameCanvas.keyBits[2] = 0L;
			this.scrollIndex = 0;
			GameCanvas.state[11] = 3;
		}
		if (GameCanvas.state[6] == 1) {
			GameCanvas.state[8] = 0;
			GameCanvas.keyBits[2] = 0L;
			GameCanvas.state[11] = 3;
			GameCanvas.state[10] = 0;
			GameCanvas.state[9] = 1;
			screenPainter.setColor(16777215);
			screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 240, 240);
		}
	}

	/**
	 * Results and prompts chosen by state[11]: 0 game over then continue, 2 quit, 3 and 4 exit on
	 * any key, 5 the ending walk. Any exception is swallowed and the frame is skipped.
	 */
	private void drawStageResult(final ScreenPainter screenPainter) {
		try {
			if (GameCanvas.state[10] == 0) {
				GameCanvas.keyBits[2] = 0L;
				GameCanvas.state[21] = 1;
				GameCanvas.state[10] = 1;
				stopMusic();
				// Game over: keep the better score as the high score and store it in record 2.
				if (GameCanvas.state[11] == 0) {
					GameCanvas.state[21] = 0;
					GameCanvas.state[22] = 0;
					if (GameCanvas.scoreData[0] > GameCanvas.scoreData[1]) {
						GameCanvas.scoreData[1] = GameCanvas.scoreData[0];
						updateRecord(2, GameCanvas.scoreData[1]);
					}
				}
				else if (GameCanvas.state[11] == 5) {
					// Ending setup: walker object 0 starts at x 0 in phase 0 with its timer at 0,
					// the flare object 1 is hidden at -1, and loadEndScreen paints the scene into
					// the first buffer.
					GameCanvas.state[22] = 0;
					GameCanvas.objects[0][8] = 0;
					GameCanvas.objects[0][2] = 0;
					GameCanvas.objects[0][6] = 0;
					GameCanvas.objects[1][2] = -1;
					stopMusic();
					screenPainter.setColor(5263440);
					screenPainter.fillRect(0, 0, 240, 278);
					this.loadEndScreen();
				}
			}
			screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 38);
			// The ending draws over its buffer; every other mode starts from a dark fill.
			if (GameCanvas.state[11] != 5) {
				screenPainter.setColor(50);
				screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 256, 278);
			}
			if (GameCanvas.state[11] == 0) {
				// state[21] 0 is the game over banner, shown for 50 frames or until a fire key or
				// the left soft key.
				if (GameCanvas.state[21] == 0) {
					screenPainter.setColor(3289700);
					screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13] + 48, 256, 32);
					drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 48 + (32 - GameCanvas.state[60]) / 2 - 6, "\u6e38\u620f\u7ed3\u675f");
					drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 200, "\u5206\u6570: " + GameCanvas.scoreData[0]);
					drawImageClip(screenPainter, 9, 32, 32, GameCanvas.state[12] + 104, GameCanvas.state[13] + 140, 128, 32);
					drawImageClip(screenPainter, 10, 32, 32, GameCanvas.state[12] + 64, GameCanvas.state[13] + 140, 96, 0);
					drawTileFrame(screenPainter, 14, 32, 32, GameCanvas.state[12] + 146, GameCanvas.state[13] + 140, 0);
					++GameCanvas.state[22];
					if (GameCanvas.state[22] >= 50 || isKeyHeld(this.keyLeftSoft) == 1 || isKeyHeld(GameCanvas.scoreData[12]) == 1 || isKeyHeld(GameCanvas.scoreData[13]) == 1 || isKeyHeld(GameCanvas.scoreData[14]) == 1) {
						GameCanvas.keyBits[2] = 0L;
						GameCanvas.state[21] = 1;
						GameCanvas.state[22] = 0;
					}
				}
				else {
					// Continue prompt; state[22] now holds the choice, 0 yes and 1 no.
					drawCenteredText(screenPainter, GameCanvas.state[12] + 10, GameCanvas.state[13] + 48 + 30, "\u7ee7\u7eed\uff1f");
					drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 112, "\u662f");
					drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 140, "\u5426");
					if (GameCanvas.state[22] == 0) {
						drawTileFrame(screenPainter, 9, 16, 16, GameCanvas.state[12] + 80, GameCanvas.state[13] + 112 + (GameCanvas.state[60] - 16) / 2 + 6, 76);
					}
					else {
						drawTileFrame(screenPainter, 9, 16, 16, GameCanvas.state[12] + 80, GameCanvas.state[13] + 140 + (GameCanvas.state[60] - 16) / 2 + 6, 76);
					}
					drawSoftKeyBar(screenPainter);
					screenPainter.setColor(16777215);
					screenPainter.setClipRect(0, 0, 256, 278);
					screenPainter.drawText("\u786e\u5b9a", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);
					// Up or down flips the choice between 0 and 1.
					if (isKeyHeld(this.keyUp) == 1 || isKeyHeld(this.keyDown) == 1) {
						GameCanvas.keyBits[2] = 0L;
						if (++GameCanvas.state[22] > 1) {
							GameCanvas.state[22] = 0;
						}
					}
					else if (isKeyHeld(this.keyFire) == 1 || isKeyHeld(this.keyLeftSoft) == 1 || isKeyHeld(GameCanvas.scoreData[12]) == 1 || isKeyHeld(GameCanvas.scoreData[13]) == 1 || isKeyHeld(GameCanvas.scoreData[14]) == 1) {
						GameCanvas.keyBits[2] = 0L;
						// Yes restarts the current stage and area: score 0, two lives, no
						// hostages, and state[41] = 2 so loadEntities revives every enemy. No goes
						// through loading to the main menu.
						if (GameCanvas.state[22] == 0) {
							GameCanvas.scoreData[0] = 0;
							GameCanvas.state[19] = 2;
							GameCanvas.state[41] = 2;
							GameCanvas.state[39] = 0;
							GameCanvas.state[11] = 6;
						}
						else {
							GameCanvas.state[11] = 1;
						}
						GameCanvas.state[10] = 0;
						GameCanvas.state[9] = 7;
						GameCanvas.state[8] = 0;
					}
				}
			}
			else if (GameCanvas.state[11] == 2) {
				// Quit prompt: state[21] 0 ends the application, 1 returns to the main menu.
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 48, "\u9000\u51fa\uff1f");
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 112, "\u662f");
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 140, "\u5426");
				if (GameCanvas.state[21] == 0) {
					drawTileFrame(screenPainter, 9, 16, 16, GameCanvas.state[12] + 80, GameCanvas.state[13] + 112 + (GameCanvas.state[60] - 16) / 2, 76);
				}
				else {
					drawTileFrame(screenPainter, 9, 16, 16, GameCanvas.state[12] + 80, GameCanvas.state[13] + 140 + (GameCanvas.state[60] - 16) / 2, 76);
				}
				if (isKeyHeld(this.keyUp) == 1 || isKeyHeld(this.keyDown) == 1) {
					GameCanvas.keyBits[2] = 0L;
					++GameCanvas.state[21];
					if (GameCanvas.state[21] > 1) {
						GameCanvas.state[21] = 0;
					}
				}
				else if (isKeyHeld(this.keyLeftSoft) == 1 || isKeyHeld(this.keyFire) == 1) {
					GameCanvas.keyBits[2] = 0L;
					if (GameCanvas.state[21] == 0) {
						GameCanvas.midlet.exitApp();
					}
					else {
						GameCanvas.state[11] = 0;
						GameCanvas.state[10] = 0;
						GameCanvas.state[9] = 1;
						GameCanvas.state[8] = 0;
					}
				}
			}
			else if (GameCanvas.state[11] == 3) {
				// Modes 3 and 4 show an empty line and end the application on any held key.
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 88, "");
				if (GameCanvas.keyBits[2] != 0L) {
					GameCanvas.midlet.exitApp();
				}
			}
			else if (GameCanvas.state[11] == 4) {
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 88, "");
				if (GameCanvas.keyBits[2] != 0L) {
					GameCanvas.midlet.exitApp();
				}
			}
			else if (GameCanvas.state[11] == 5) {
				// ending scene: soldier walks in, salutes and fires a flare
				screenPainter.setClipRect(0, 0, 256, 256);
				screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
				// walkFrame adds one to the drawn frame on alternate three-frame stretches while
				// walking.
				int walkFrame = 0;
				// objects[0][8] is both phase and base frame: 0 walks in one pixel per frame to x
				// 40, 1 stands until the timer reaches 30, 9 holds for five frames, then 4 while
				// the flare flies.
				if (GameCanvas.objects[0][8] == 0) {
					++GameCanvas.objects[0][2];
					if (GameCanvas.state[22] % 6 < 3) {
						walkFrame = 1;
					}
					if (GameCanvas.objects[0][2] >= 40) {
						walkFrame = 0;
						GameCanvas.objects[0][2] = 40;
						GameCanvas.objects[0][6] = 0;
						GameCanvas.objects[0][8] = 1;
					}
				}
				else if (GameCanvas.objects[0][8] == 1) {
					// objects[0][6] only counts once state[22] has reached 50, so the stand lasts
					// until about frame 80.
					if (GameCanvas.objects[0][6] == 30) {
						GameCanvas.objects[0][6] = 0;
						GameCanvas.objects[0][8] = 9;
						// The flare is drawn from x 42 from now on but only moves in phase 4.
						GameCanvas.objects[1][2] = 42;
					}
				}
				else if (GameCanvas.objects[0][8] == 9) {
					if (GameCanvas.objects[0][6] == 5) {
						GameCanvas.objects[0][6] = 0;
						GameCanvas.objects[0][8] = 4;
					}
				}
				else if (GameCanvas.objects[0][8] == 4 && GameCanvas.objects[1][2] < 0 && GameCanvas.objects[0][6] >= 20) {
					// Once the flare has gone and 20 more frames pass, start the reel on screen 5
					// with the wall clock as its start time.
					GameCanvas.state[24] = 5;
					GameCanvas.state[10] = 0;
					GameCanvas.state[9] = 9;
					GameCanvas.keyBits[3] = System.currentTimeMillis();
					GameCanvas.keyBits[4] = 0L;
				}
				drawTileFrame(screenPainter, 10, 32, 32, GameCanvas.state[12] + GameCanvas.objects[0][2], GameCanvas.state[13] + 144, GameCanvas.objects[0][8] + walkFrame);
				// state[22] counts up to 50 and then holds, which releases the phase timer.
				if (GameCanvas.state[22] < 50) {
					++GameCanvas.state[22];
				}
				if (GameCanvas.state[22] >= 50) {
					++GameCanvas.objects[0][6];
				}
				// The flare moves 2 per frame during the first five frames of phase 4, then 4;
				// once its right edge reaches 240 it is hidden and the timer restarts for the
				// final wait.
				if (GameCanvas.objects[1][2] >= 0) {
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + GameCanvas.objects[1][2], GameCanvas.state[13] + 146, 64, 128);
					if (GameCanvas.objects[0][8] == 4) {
						if (GameCanvas.objects[0][6] < 5) {
							GameCanvas.objects[1][2] += 2;
						}
						else {
							GameCanvas.objects[1][2] += 4;
						}
						if (GameCanvas.objects[1][2] + 16 >= 240) {
							GameCanvas.objects[1][2] = -1;
							GameCanvas.objects[0][6] = 0;
						}
					}
				}
			}
		}
		catch (Exception ex) {}
	}

	/**
	 * Stage select: reveals the list of unlocked stages, moves a cursor over them and flashes
	 * before loading the choice; entering it also starts a new run.
	 */
	private void drawStageSelect(final ScreenPainter screenPainter) {
		try {
			screenPainter.setClipRect(0, 0, 256, 256);
			screenPainter.setColor(8088410);
			screenPainter.fillRect(0, 0, 256, 256);
			screenPainter.setColor(3351317);
			screenPainter.fillRect(0, 0, 256, 32);
			// A new run: score 0, two lives, fresh stage load (state[41] = 0), stage and area 0,
			// no hostages, pistol with no ammo.
			if (GameCanvas.state[10] == 0) {
				GameCanvas.keyBits[2] = 0L;
				GameCanvas.state[10] = 1;
				GameCanvas.state[21] = 0;
				GameCanvas.state[11] = 0;
				GameCanvas.state[22] = 0;
				GameCanvas.scoreData[0] = 0;
				GameCanvas.state[19] = 2;
				GameCanvas.state[41] = 0;
				GameCanvas.state[24] = 0;
				GameCanvas.state[25] = 0;
				GameCanvas.state[39] = 0;
				GameCanvas.state[35] = 1;
				GameCanvas.state[36] = 0;
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16]);
				GameCanvas.backBuffer.setClipRect(0, 0, 256, 256);
				GameCanvas.backBuffer.setColor(8088410);
				GameCanvas.backBuffer.fillRect(0, 0, 256, 256);
				GameCanvas.backBuffer.setColor(3351317);
				GameCanvas.backBuffer.fillRect(0, 0, 256, 32);
				for (int stage = 0; stage < 3; ++stage) {
					// Only stages up to state[23], the highest unlocked, get a thumbnail and
					// label; stage i sits at (24 + 8i, 48 + 64i).
					if (GameCanvas.state[23] >= stage) {
						drawImageClip(GameCanvas.backBuffer, 0, 48, 48, 24 + stage * 8, 48 + stage * 64, stage * 48, 80);
						GameCanvas.backBuffer.setClipRect(0, 0, 240, 240);
						GameCanvas.backBuffer.setColor(16777215);
						drawShadowText(GameCanvas.backBuffer, 80 + stage * 8, 48 + stage * 64 + 8, "\u5173\u5361:" + (stage + 1));
					}
				}
			}
			if (GameCanvas.state[11] == 0) {
				// reveal the menu in growing stripes
				for (int stripe = 0; stripe < 20; ++stripe) {
					// Stripe i of 24 units shows (state[22] - i) * 4 units of the page; at
					// state[22] = 5 stripe 0 shows 20 and stripe 4 shows 4, so each stripe starts
					// one frame after the one above and fills in six frames.
					if (GameCanvas.state[22] > stripe) {
						screenPainter.setClipRect(GameCanvas.state[12], GameCanvas.state[13] + stripe * 24, 256, (GameCanvas.state[22] - stripe) * 4);
						screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
					}
				}
				// After 17 frames the page is drawn whole and the cursor phase begins.
				if (++GameCanvas.state[22] > 16) {
					screenPainter.setClipRect(0, 0, GameCanvas.state[15], GameCanvas.state[16]);
					GameCanvas.state[11] = 1;
				}
			}
			else {
				screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
			}
			screenPainter.setClipRect(0, 0, 256, 256);
			screenPainter.setColor(16777215);
			screenPainter.drawText("\u5173\u5361\u9009\u62e9", 128 - GameCanvas.font.stringWidth("\u5173\u5361\u9009\u62e9"), 4, 20);
			drawSoftKeyBar(screenPainter);
			screenPainter.setColor(16777215);
			screenPainter.drawText("\u8fd4\u56de", (176 - GameCanvas.font.stringWidth("\u8fd4\u56de")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
			screenPainter.drawText("\u786e\u5b9a", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);
			if (GameCanvas.state[11] == 1) {
				screenPainter.setColor(65280);
				// The cursor frame follows the same stair-step layout as the thumbnails.
				screenPainter.drawRect(GameCanvas.state[12] + 24 + GameCanvas.state[21] * 8, GameCanvas.state[13] + 48 + GameCanvas.state[21] * 64, 48, 48);
				if (isKeyHeld(this.keyUp) == 1 || isKeyHeld(this.keyLeft) == 1) {
					GameCanvas.keyBits[2] = 0L;
					--GameCanvas.state[21];
					// Wrap within 0 to state[23]: up from 0 goes to the last unlocked stage.
					if (GameCanvas.state[21] < 0) {
						GameCanvas.state[21] = GameCanvas.state[23];
					}
				}
				if (isKeyHeld(this.keyDown) == 1 || isKeyHeld(this.keyRight) == 1) {
					GameCanvas.keyBits[2] = 0L;
					++GameCanvas.state[21];
					if (GameCanvas.state[21] > GameCanvas.state[23]) {
						GameCanvas.state[21] = 0;
					}
				}
				// Confirm starts the flash phase with a fresh counter.
				if (isKeyHeld(this.keyLeftSoft) == 1 || isKeyHeld(this.keyFire) == 1) {
					GameCanvas.keyBits[2] = 0L;
					GameCanvas.state[22] = 0;
					GameCanvas.state[11] = 2;
				}
				// Right soft key goes back to the main menu.
				if (isKeyHeld(this.keyRightSoft) == 1) {
					GameCanvas.state[11] = 0;
					GameCanvas.state[10] = 0;
					GameCanvas.state[9] = 1;
				}
			}
			else if (GameCanvas.state[11] == 2) {
				// Flash: white fill on odd counts; on count 15 load the chosen stage through the
				// loading screen with destination 6.
				if (++GameCanvas.state[22] % 2 == 1) {
					screenPainter.setColor(16777215);
					screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 256, 256);
				}
				if (GameCanvas.state[22] == 15) {
					GameCanvas.state[24] = GameCanvas.state[21];
					GameCanvas.state[10] = 0;
					GameCanvas.state[9] = 7;
					GameCanvas.state[11] = 6;
					GameCanvas.state[8] = 0;
					GameCanvas.state[8] = 0;
				}
			}
			// state[6] also returns to the main menu.
			if (GameCanvas.state[6] == 1) {
				GameCanvas.state[11] = 0;
				GameCanvas.state[10] = 0;
				GameCanvas.state[9] = 1;
			}
		}
		catch (Exception ex) {}
	}

	/**
	 * Play screen. Steps 0-2 of state[10] show a wait notice, load the area and reset the player;
	 * step 3 runs every frame: status bar, area view, actors, player input and physics, camera,
	 * and the death and clear sequences. Many branches return early so that only one of them acts
	 * in a frame.
	 */
	private void drawGame(final ScreenPainter screenPainter) {
		// Paused: only the overlay is drawn and nothing advances.
		if (this.pauseState == 1) {
			// Back from hiding: draw one full game frame with a status bar redraw under the
			// overlay, then stay paused and resume the music.
			if (GameCanvas.state[9] == 6 && this.visible) {
				this.pauseState = 0;
				this.redrawFlag = 1;
				this.repaint();
				this.serviceRepaints();
				this.pauseState = 1;
				try {
					GameCanvas.music.start();
				}
				catch (Exception ex) {}
				this.visible = false;
			}
			screenPainter.setClipRect(0, 0, 256, 256);
			screenPainter.setColor(87, 91, 95);
			screenPainter.fillRect(48, 68, 160, 120);
			drawSoftKeyBar(screenPainter);
			screenPainter.setColor(16777215);
			screenPainter.drawText("\u786e\u5b9a", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);
			screenPainter.drawText("\u6682\u505c", 128 - GameCanvas.font.stringWidth("\u6682\u505c"), 72, 20);
			screenPainter.drawText("\u8fd4\u56de", 128 - GameCanvas.font.stringWidth("\u6682\u505c"), 68 + this.fontHeight + 4 + 20, 20);
			if (GameCanvas.state[17] == 1) {
				screenPainter.drawText("\u97f3\u4e50", 128 - GameCanvas.font.stringWidth("\u6682\u505c"), 72 + this.fontHeight * 2 + 4 + 30, 20);
				try {
					// 400 is Player.STARTED; the music is started or stopped here so it follows
					// the pause menu toggle.
					if (GameCanvas.state[17] == 1 && GameCanvas.music.getState() != 400) {
						GameCanvas.music.start();
					}
				}
				catch (Exception ex) {}
			}
			else {
				screenPainter.drawText("\u9759\u97f3", 128 - GameCanvas.font.stringWidth("\u6682\u505c"), 72 + this.fontHeight * 2 + 4 + 30, 20);
				try {
					if (GameCanvas.state[17] == 0 && GameCanvas.music.getState() == 400) {
						GameCanvas.music.stop();
					}
				}
				catch (Exception ex) {}
			}
			screenPainter.drawText("\u4e3b\u83dc\u5355", 128 - GameCanvas.font.stringWidth("\u4e3b\u83dc\u5355"), 72 + this.fontHeight * 3 + 4 + 44, 20);
			drawTileFrame(screenPainter, 9, 16, 16, 60, 108 + this.pauseCursor * 26, 76);
			return;
		}
		try {
			if (GameCanvas.state[10] == 0) {
				GameCanvas.state[10] = 1;
				screenPainter.setClipRect(0, 0, 278, 278);
				GameCanvas.backBuffer.setClipRect(0, 0, GameCanvas.state[28] + 16, GameCanvas.state[29] + 16);
				screenPainter.setColor(0);
				screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 278, 278);
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 120 + 8 - 40, "\u8bf7\u7a0d\u7b49......");
				drawImageClip(screenPainter, 9, 32, 32, GameCanvas.state[12] + 104, GameCanvas.state[13] + 120 + 10, 160, 32);
				return;
			}
			if (GameCanvas.state[10] == 1) {
				GameCanvas.state[10] = 2;
				GameCanvas.state[52] = 0;
				this.loadLevel();
				this.loadEntities();
				return;
			}
			if (GameCanvas.state[10] == 2) {
				GameCanvas.state[10] = 3;
				this.redrawFlag = 2;
				GameCanvas.state[11] = 0;
				GameCanvas.state[47] = 0;
				GameCanvas.state[48] = 0;
				GameCanvas.state[49] = 0;
				GameCanvas.state[54] = 0;
				GameCanvas.spriteTable[0][0] = 6;
				GameCanvas.spriteTable[0][1] = 6;
				GameCanvas.spriteTable[0][2] = 32;
				GameCanvas.spriteTable[0][3] = 32;
				GameCanvas.spriteTable[0][6] = 9;
				GameCanvas.spriteTable[0][7] = 1;
				GameCanvas.spriteTable[0][10] = 0;
				GameCanvas.objects[0][2] = 32;
				GameCanvas.objects[0][3] = 112;
				GameCanvas.objects[0][4] = 3;
				GameCanvas.objects[0][7] = (short)(GameCanvas.jumpTable[GameCanvas.spriteTable[0][10]].length - 1);
				GameCanvas.objects[0][8] = 0;
				GameCanvas.objects[0][11] = 0;
				GameCanvas.objects[0][12] = 0;
				GameCanvas.state[33] = 0;
				GameCanvas.state[31] = 1;
				GameCanvas.state[32] = 0;
				GameCanvas.state[34] = 0;
				GameCanvas.state[37] = 0;
				GameCanvas.state[38] = 0;
				GameCanvas.state[22] = 7099;
				GameCanvas.state[40] = 0;
				GameCanvas.state[42] = 0;
				GameCanvas.state[43] = 0;
				GameCanvas.state[44] = 0;
				GameCanvas.state[45] = 0;
				GameCanvas.state[46] = 0;
				GameCanvas.state[50] = 0;
				GameCanvas.state[55] = 0;
				GameCanvas.state[57] = 0;
				GameCanvas.state[58] = 0;
				GameCanvas.state[53] = 0;
				GameCanvas.state[56] = 0;
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				screenPainter.setColor(6118759);
				screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 256, 32);
				drawImageClip(screenPainter, 4, 48, 16, GameCanvas.state[12] + 96, GameCanvas.state[13], 160, 256);
				drawImageClip(screenPainter, 4, 32, 16, GameCanvas.state[12] + 176, GameCanvas.state[13], 224, 240);
				this.playMusic(16 + GameCanvas.state[24]);
			}
			if (this.redrawFlag == 1) {
				// full status bar redraw after returning from pause
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				screenPainter.setColor(6118759);
				screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 256, 32);
				drawImageClip(screenPainter, 4, 48, 16, GameCanvas.state[12] + 96, GameCanvas.state[13], 160, 256);
				drawImageClip(screenPainter, 4, 32, 16, GameCanvas.state[12] + 176, GameCanvas.state[13], 224, 240);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12], GameCanvas.state[13], 0 + GameCanvas.scoreData[0] / 10000 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 16, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 10000 / 1000 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 32, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 1000 / 100 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 48, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 100 / 10 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 64, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 10 * 16, 256);
				drawImageClip(screenPainter, 4, 48, 16, GameCanvas.state[12] + 16, GameCanvas.state[13] + 16, 160, 240);
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				if (GameCanvas.state[33] == 1) {
					screenPainter.setColor(16762930);
					screenPainter.fillRect(GameCanvas.state[12] + 18, GameCanvas.state[13] + 20, 14 * GameCanvas.objects[0][4], 8);
				}
				if (GameCanvas.state[35] == 1) {
					screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16]);
					screenPainter.setColor(6118759);
					screenPainter.fillRect(GameCanvas.state[12] + 96, GameCanvas.state[13] + 16, 48, 16);
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 112, GameCanvas.state[13] + 16, 208, 240);
				}
				else {
					final int ammo = GameCanvas.state[36];
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 104, GameCanvas.state[13] + 16, 0 + ammo / 10 * 16, 240);
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 120, GameCanvas.state[13] + 16, 0 + ammo % 10 * 16, 240);
				}
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 216, GameCanvas.state[13], 0 + GameCanvas.state[19] * 16, 240);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 192, GameCanvas.state[13] + 16, 0 + GameCanvas.state[22] / 1000 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 208, GameCanvas.state[13] + 16, 0 + GameCanvas.state[22] % 1000 / 100 * 16, 256);
				this.redrawFlag = 2;
				this.repaint();
			}
			if (GameCanvas.state[42] % 2 == 0) {
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12], GameCanvas.state[13], 0 + GameCanvas.scoreData[0] / 10000 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 16, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 10000 / 1000 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 32, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 1000 / 100 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 48, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 100 / 10 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 64, GameCanvas.state[13], 0 + GameCanvas.scoreData[0] % 10 * 16, 256);
				drawImageClip(screenPainter, 4, 48, 16, GameCanvas.state[12] + 14, GameCanvas.state[13] + 17, 160, 240);
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				if (GameCanvas.state[33] == 1) {
					screenPainter.setColor(16762930);
					screenPainter.fillRect(GameCanvas.state[12] + 18, GameCanvas.state[13] + 20, 14 * GameCanvas.objects[0][4], 8);
				}
				if (GameCanvas.state[35] == 1) {
					screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16]);
					screenPainter.setColor(6118759);
					screenPainter.fillRect(GameCanvas.state[12] + 96, GameCanvas.state[13] + 16, 48, 16);
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 112, GameCanvas.state[13] + 16, 208, 240);
				}
				else {
					final int ammo = GameCanvas.state[36];
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 104, GameCanvas.state[13] + 16, 0 + ammo / 10 * 16, 240);
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 120, GameCanvas.state[13] + 16, 0 + ammo % 10 * 16, 240);
				}
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 216, GameCanvas.state[13], 0 + GameCanvas.state[19] * 16, 240);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 192, GameCanvas.state[13] + 16, 0 + GameCanvas.state[22] / 1000 * 16, 256);
				drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 208, GameCanvas.state[13] + 16, 0 + GameCanvas.state[22] % 1000 / 100 * 16, 256);
			}
			screenPainter.setClipRect(GameCanvas.state[12], GameCanvas.state[14], 256, 208);
			if (GameCanvas.state[26] < 240) {
				screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12] - GameCanvas.state[26], GameCanvas.state[14], 20);
			}
			if (GameCanvas.state[26] >= 0 && GameCanvas.state[26] < 480) {
				screenPainter.drawImage(GameCanvas.scrollBuffers[1], GameCanvas.state[12] - GameCanvas.state[26] + 240, GameCanvas.state[14], 20);
			}
			if (GameCanvas.state[26] >= 240 && GameCanvas.state[26] < 720) {
				screenPainter.drawImage(GameCanvas.scrollBuffers[2], GameCanvas.state[12] - GameCanvas.state[26] + 480, GameCanvas.state[14], 20);
			}
			if (GameCanvas.state[26] >= 480) {
				screenPainter.drawImage(GameCanvas.scrollBuffers[3], GameCanvas.state[12] - GameCanvas.state[26] + 720, GameCanvas.state[14], 20);
			}
			if (GameCanvas.state[47] == 1) {
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				screenPainter.setColor(6118759);
				screenPainter.fillRect(GameCanvas.state[12] + 40, GameCanvas.state[13] + 64, 176, 144);
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 72, "\ufffd^\ufffdC\ufffdg\ufffd\ufffd\ufffd\ufffd");
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 104, "\ufffd\u07c2\ufffd\u0702\ufffd\ufffd\ufffd\ufffdH");
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 136, "YES");
				drawCenteredText(screenPainter, GameCanvas.state[12], GameCanvas.state[13] + 160, "NO");
				if (GameCanvas.state[21] == 0) {
					drawTileFrame(screenPainter, 9, 16, 16, GameCanvas.state[12] + 80, GameCanvas.state[13] + 136 + (GameCanvas.state[60] - 16) / 2, 76);
				}
				else {
					drawTileFrame(screenPainter, 9, 16, 16, GameCanvas.state[12] + 80, GameCanvas.state[13] + 160 + (GameCanvas.state[60] - 16) / 2, 76);
				}
				if (isKeyHeld(this.keyUp) != 1 && isKeyHeld(this.keyDown) != 1) {
					if (isKeyHeld(this.keyFire) == 1) {
						if (GameCanvas.state[21] == 0) {
							stopMusic();
							GameCanvas.state[10] = 0;
							GameCanvas.state[9] = 7;
							GameCanvas.state[11] = 1;
							return;
						}
						GameCanvas.state[47] = 0;
					}
					return;
				}
				GameCanvas.keyBits[2] = 0L;
				if (++GameCanvas.state[21] > 1) {
					GameCanvas.state[21] = 0;
				}
				return;
			}
			if (GameCanvas.state[6] == 1) {
				GameCanvas.state[47] = 1;
				GameCanvas.state[21] = 1;
				return;
			}
			if (GameCanvas.state[7] == 1) {
				if (++GameCanvas.state[17] > 1) {
					GameCanvas.state[17] = 0;
				}
				if (GameCanvas.state[17] == 1) {
					if (GameCanvas.objects[0][4] > 0 && GameCanvas.state[44] == 0 && GameCanvas.state[48] == 0) {}
				}
				else {
					stopMusic();
				}
			}
			if (GameCanvas.state[11] == 0) {
				// player drops in at stage start
				if (GameCanvas.state[41] == 0) {
					drawTileClipped(screenPainter, 4, 48, 32, GameCanvas.objects[0][2] - 8, GameCanvas.state[40] * 2 - 20, 8);
					GameCanvas.state[40] += 2;
					try {
						drawSoftKeyBar(screenPainter);
						screenPainter.setColor(16777215);
						screenPainter.drawText("\u6682\u505c", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);
					}
					catch (Exception ex) {
						System.out.println("asdfasdfad");
					}
				}
				else {
					GameCanvas.state[40] += 7;
				}
				drawTileClipped(screenPainter, 9, 32, 32, GameCanvas.objects[0][2], GameCanvas.state[40] * 2, 1);
				if (GameCanvas.state[40] >= 56) {
					GameCanvas.objects[0][3] = (short)(GameCanvas.state[40] * 2);
					GameCanvas.state[11] = 1;
					if (GameCanvas.state[41] != 1) {
						GameCanvas.state[41] = 1;
					}
				}
				return;
			}
			final int oddFrame = GameCanvas.state[42] % 2;
			for (int slot = 59; slot > 0; --slot) {
				if (GameCanvas.objects[slot][5] == 1) {
					final short type = GameCanvas.objects[slot][0];
					if (GameCanvas.objects[slot][2] - GameCanvas.state[26] < 240 && GameCanvas.objects[slot][2] - GameCanvas.state[26] + GameCanvas.spriteTable[type][2] >= 0 && GameCanvas.objects[slot][3] - GameCanvas.state[27] < 208 && GameCanvas.objects[slot][3] - GameCanvas.state[27] + GameCanvas.spriteTable[type][3] >= 0) {
						// rear slots only update every other frame
						if (slot >= 30 && oddFrame != 0) {
							updateObject(slot, 1);
						}
						else {
							updateObject(slot, 0);
						}
						if (GameCanvas.objects[slot][5] == 1 && GameCanvas.objects[slot][11] % 2 == 0) {
							final short drawType = GameCanvas.objects[slot][0];
							int animStep;
							if (GameCanvas.spriteTable[drawType][8] == 0) {
								animStep = 0;
							}
							else if (GameCanvas.objects[slot][8] < GameCanvas.spriteTable[drawType][8]) {
								animStep = 0;
							}
							else {
								animStep = 1;
							}
							int mirrorSheet;
							if (GameCanvas.objects[slot][12] == 2) {
								mirrorSheet = 4;
							}
							else {
								mirrorSheet = 0;
							}
							drawTileClipped(screenPainter, GameCanvas.spriteTable[drawType][6] + mirrorSheet, GameCanvas.spriteTable[drawType][2], GameCanvas.spriteTable[drawType][3], GameCanvas.objects[slot][2] - GameCanvas.state[26], GameCanvas.objects[slot][3] - GameCanvas.state[27], GameCanvas.spriteTable[drawType][7] + animStep);
						}
					}
					else if ((GameCanvas.spriteTable[type][23] & 0x1) != 0x0) {
						releaseObject(slot);
					}
				}
				if (slot == 30 && GameCanvas.objects[0][11] % 2 == 0) {
					int animStep;
					if (GameCanvas.objects[0][8] < 2) {
						animStep = 0;
					}
					else {
						animStep = 1;
						if (GameCanvas.state[33] == 0 && GameCanvas.spriteTable[0][7] == 6) {
							animStep -= 6;
						}
					}
					int mirrorSheet = 0;
					if (GameCanvas.objects[0][12] == 1 && GameCanvas.state[33] == 0) {
						mirrorSheet = 4;
					}
					if (GameCanvas.state[33] == 1 && GameCanvas.spriteTable[0][7] >= 32) {
						drawTileClipped(screenPainter, GameCanvas.spriteTable[0][6] + mirrorSheet, 48, 32, GameCanvas.objects[0][2], GameCanvas.objects[0][3] + 16, GameCanvas.spriteTable[0][7] + animStep);
					}
					else {
						drawTileClipped(screenPainter, GameCanvas.spriteTable[0][6] + mirrorSheet, GameCanvas.spriteTable[0][2], GameCanvas.spriteTable[0][3], GameCanvas.objects[0][2], GameCanvas.objects[0][3], GameCanvas.spriteTable[0][7] + animStep);
					}
					if (GameCanvas.state[33] == 1) {
						drawTileClipped(screenPainter, 4, 16, 16, GameCanvas.objects[0][2] + GameCanvas.offsetX[GameCanvas.state[45]], GameCanvas.objects[0][3] + GameCanvas.offsetY[GameCanvas.state[45]], 227 + GameCanvas.state[45]);
					}
				}
			}
			if (++GameCanvas.state[42] >= 8) {
				GameCanvas.state[42] = 0;
			}
			GameCanvas.state[57] = 0;
			if (GameCanvas.state[52] > 0) {
				final int vehicle = GameCanvas.state[52];
				if (GameCanvas.state[42] < 4 && GameCanvas.objects[vehicle][0] == 38) {
					drawTileClipped(screenPainter, 4, 32, 32, GameCanvas.objects[vehicle][2] + 8 - GameCanvas.state[26], GameCanvas.objects[vehicle][3] - 24 - GameCanvas.state[27], 29);
				}
				// probe below the empty vehicle to find what it stands on
				GameCanvas.objects[vehicle][3] += 14;
				int support;
				if ((support = findCollidingObject(vehicle)) != 0 && GameCanvas.objects[vehicle][3] + GameCanvas.spriteTable[GameCanvas.objects[vehicle][0]][3] < GameCanvas.objects[support][3] + GameCanvas.spriteTable[GameCanvas.objects[support][0]][3]) {
					GameCanvas.objects[vehicle][3] = (short)(GameCanvas.objects[support][3] - GameCanvas.spriteTable[GameCanvas.objects[vehicle][0]][3]);
					GameCanvas.state[57] = (short)support;
					GameCanvas.state[58] = (short)(GameCanvas.objects[vehicle][2] - GameCanvas.objects[support][2]);
				}
				else {
					GameCanvas.objects[vehicle][3] -= 14;
				}
			}
			if (GameCanvas.state[11] == 3) {
				// area clear bonus board
				if (GameCanvas.state[44] >= 100) {
					screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
					screenPainter.setColor(6118759);
					screenPainter.fillRect(GameCanvas.state[12] + 8, GameCanvas.state[13] + 96 - 8, 144, 136);
					screenPainter.setColor(42577);
					screenPainter.drawLine(GameCanvas.state[12] + 8, GameCanvas.state[13] + 148 - 8, GameCanvas.state[12] + 152, GameCanvas.state[13] + 148 - 8);
					screenPainter.drawLine(GameCanvas.state[12] + 8, GameCanvas.state[13] + 112 + 96 - 8, GameCanvas.state[12] + 152, GameCanvas.state[13] + 112 + 96 - 8);
					screenPainter.drawRect(GameCanvas.state[12] + 8, GameCanvas.state[13] + 96 - 8, 144, 136);
					drawImageClip(screenPainter, 9, 32, 32, GameCanvas.state[12] + 20, GameCanvas.state[13] + 96 + 4 - 8, 160, 32);
					for (int hostage = GameCanvas.state[39]; hostage > 0; --hostage) {
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 20 + (hostage - 1) * 16, GameCanvas.state[13] + 132 - 8, 208, 256);
					}
					drawImageClip(screenPainter, 4, 48, 48, GameCanvas.state[12] + 12, GameCanvas.state[13] + 96 + 60 - 8, 0, 144);
					if (GameCanvas.state[54] > 0) {
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 84, GameCanvas.state[13] + 96 + 12 - 8, 0 + GameCanvas.state[54] * 16, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 100, GameCanvas.state[13] + 96 + 12 - 8, 0, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 116, GameCanvas.state[13] + 96 + 12 - 8, 0, 256);
					}
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 128, GameCanvas.state[13] + 96 + 12 - 8, 0, 256);
					if (GameCanvas.state[33] == 1) {
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 68, GameCanvas.state[13] + 112 + 60 - 8, 16, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 84, GameCanvas.state[13] + 112 + 60 - 8, 0, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 100, GameCanvas.state[13] + 112 + 60 - 8, 0, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 116, GameCanvas.state[13] + 112 + 60 - 8, 0, 256);
					}
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 128, GameCanvas.state[13] + 112 + 60 - 8, 0, 256);
					if (GameCanvas.state[54] + GameCanvas.state[33] > 0) {
						if (GameCanvas.state[33] == 1) {
							drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 68, GameCanvas.state[13] + 112 + 100 - 8, 16, 256);
						}
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 84, GameCanvas.state[13] + 112 + 100 - 8, 0 + GameCanvas.state[54] * 16, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 100, GameCanvas.state[13] + 112 + 100 - 8, 0, 256);
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 116, GameCanvas.state[13] + 112 + 100 - 8, 0, 256);
					}
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 128, GameCanvas.state[13] + 112 + 100 - 8, 0, 256);
					if (GameCanvas.state[39] > 0) {
						if ((GameCanvas.state[44] - 100) % 15 == 0) {
							--GameCanvas.state[39];
							++GameCanvas.state[54];
							GameCanvas.state[44] = 101;
						}
					}
					else if (GameCanvas.state[44] > 150) {
						GameCanvas.scoreData[0] += GameCanvas.state[54] * 1000 + GameCanvas.state[33] * 10000;
						if (GameCanvas.scoreData[0] > 99999) {
							GameCanvas.scoreData[0] = 99999;
						}
						GameCanvas.state[11] = 1;
						GameCanvas.state[44] = 11;
					}
					else if (isKeyHeld(GameCanvas.scoreData[12]) == 1 || isKeyHeld(GameCanvas.scoreData[13]) == 1 || isKeyHeld(GameCanvas.scoreData[14]) == 1) {
						GameCanvas.keyBits[2] = 0L;
						GameCanvas.state[44] = 160;
					}
				}
			}
			else {
				for (int hostage = GameCanvas.state[39]; hostage > 0; --hostage) {
					drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + 4 + (hostage - 1) * 16, GameCanvas.state[13] + 240 - 20 - 8, 208, 256);
				}
			}
			try {
				drawSoftKeyBar(screenPainter);
				screenPainter.setColor(16777215);
				screenPainter.drawText("\u6682\u505c", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);
			}
			catch (Exception ex) {
				System.out.println("asdfasdfad");
			}
			if (GameCanvas.objects[0][4] > 0 && GameCanvas.state[44] == 0) {
				if (GameCanvas.state[22] / 100 <= 0) {
					resetPlayer();
					return;
				}
				GameCanvas.state[22] -= 3;
				if (GameCanvas.state[38] > 0 || isKeyHeld(GameCanvas.scoreData[12]) == 1 || isKeyHeld(GameCanvas.scoreData[13]) == 1 || isKeyHeld(GameCanvas.scoreData[14]) == 1) {
					if ((GameCanvas.state[38] <= 0 && GameCanvas.state[37] != 0) || GameCanvas.objects[0][11] >= 10 || GameCanvas.state[34] >= 4 || (GameCanvas.state[35] != 1 && GameCanvas.state[33] != 1 && GameCanvas.state[36] <= 0)) {
						GameCanvas.state[38] = 0;
					}
					else {
						GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[12]);
						GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[13]);
						GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[14]);
						int shotX = GameCanvas.state[26];
						int shotY = GameCanvas.state[27];
						int direction = 0;
						if (GameCanvas.state[35] != 1 && GameCanvas.state[35] != 5 && GameCanvas.state[33] != 1) {
							GameCanvas.state[37] = 10;
						}
						else {
							GameCanvas.state[37] = 5;
						}
						if (GameCanvas.state[33] == 0) {
							if (GameCanvas.objects[0][12] == 1) {
								direction = 1;
							}
							final short pose;
							if ((pose = GameCanvas.spriteTable[0][7]) != 0 && pose != 1 && pose != 5) {
								if (pose != 8 && pose != 2 && pose != 7) {
									if (pose == 3) {
										direction = 3;
									}
									else if (pose == 9 || pose == 9) {
										shotY += 8;
									}
								}
								else {
									direction = 2;
								}
							}
							else {
								GameCanvas.spriteTable[0][7] = 6;
							}
							GameCanvas.objects[0][8] = 0;
							// machine gun spreads its shots
							if (GameCanvas.state[35] != 1 && GameCanvas.state[35] == 5) {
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
								if (GameCanvas.state[38] == 0) {
									GameCanvas.state[38] = 3;
								}
								else {
									--GameCanvas.state[38];
								}
							}
							if (direction == 2) {
								shotY += 4;
							}
							spawnObject(GameCanvas.objects[0][2] + GameCanvas.spriteTable[GameCanvas.state[35] + direction][4] + shotX, GameCanvas.objects[0][3] + GameCanvas.spriteTable[GameCanvas.state[35] + direction][5] + shotY, GameCanvas.state[35] + direction);
							if (GameCanvas.state[35] != 1 && --GameCanvas.state[36] == 0) {
								GameCanvas.state[35] = 1;
								GameCanvas.state[38] = 0;
							}
						}
						else {
							spawnObject(GameCanvas.objects[0][2] + GameCanvas.offsetX[GameCanvas.state[45]] + shotX, GameCanvas.objects[0][3] + GameCanvas.offsetY[GameCanvas.state[45]] + shotY, 21 + GameCanvas.state[45]);
						}
					}
				}
				if (GameCanvas.state[33] == 0 || GameCanvas.objects[0][11] < 10) {
					if (GameCanvas.state[31] == 0) {
						if (isKeyHeld(GameCanvas.scoreData[15]) == 1) {
							GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[15]);
							if (GameCanvas.state[33] == 1) {
								GameCanvas.spriteTable[0][2] = 32;
								GameCanvas.spriteTable[0][3] = 32;
								GameCanvas.spriteTable[0][6] = 9;
								GameCanvas.spriteTable[0][7] = 0;
								GameCanvas.spriteTable[0][10] = 0;
								GameCanvas.objects[0][7] = 0;
								GameCanvas.objects[0][8] = 0;
								GameCanvas.objects[0][11] = 0;
								GameCanvas.objects[0][12] = 0;
								GameCanvas.state[33] = 0;
								GameCanvas.state[31] = 1;
								GameCanvas.state[32] = 0;
								GameCanvas.state[37] = 0;
								GameCanvas.state[53] = 0;
								spawnObject(GameCanvas.objects[0][2] + GameCanvas.state[26], GameCanvas.objects[0][3] + GameCanvas.state[27], 39);
							}
						}
						else if (isKeyHeld(GameCanvas.scoreData[10]) == 1 || isKeyHeld(GameCanvas.scoreData[11]) == 1) {
							GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[10]);
							GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[11]);
							if (GameCanvas.state[33] == 1 && GameCanvas.state[32] >= 1 && GameCanvas.state[32] < 5) {
								// leave the tank while crouching: tank stays behind
								GameCanvas.spriteTable[0][2] = 32;
								GameCanvas.spriteTable[0][3] = 32;
								GameCanvas.spriteTable[0][6] = 9;
								GameCanvas.spriteTable[0][7] = 0;
								GameCanvas.spriteTable[0][10] = 0;
								GameCanvas.objects[0][7] = 0;
								GameCanvas.objects[0][8] = 0;
								GameCanvas.objects[0][11] = 0;
								GameCanvas.objects[0][12] = 0;
								GameCanvas.state[33] = 0;
								GameCanvas.state[31] = 1;
								GameCanvas.state[32] = 0;
								GameCanvas.state[37] = 0;
								GameCanvas.state[53] = 0;
								GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[8]);
								GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[9]);
								int tankX = GameCanvas.objects[0][2] + GameCanvas.state[26];
								final int tankY = GameCanvas.objects[0][3] + GameCanvas.state[27];
								if (tileFlagAtLevel(tankY, tankX) == 1 || tileFlagAtLevel(tankY + 48 - 1, tankX) == 1) {
									if (tankX >= 0) {
										tankX = (short)(tankX / 16 * 16 + 16);
									}
									else {
										tankX = 0;
									}
								}
								if (tileFlagAtLevel(tankY, tankX + 48) == 1 || tileFlagAtLevel(tankY + 48 - 1, tankX + 48) == 1) {
									tankX = (short)(tankX / 16 * 16);
								}
								spawnObject(tankX, tankY, 38);
							}
							else {
								if (GameCanvas.state[33] == 0) {
									GameCanvas.spriteTable[0][7] = 1;
								}
								else {
									GameCanvas.spriteTable[0][7] = 19;
								}
								GameCanvas.objects[0][8] = 0;
								GameCanvas.objects[0][7] = 0;
								GameCanvas.state[31] = 1;
								GameCanvas.state[32] = 0;
							}
						}
					}
					if (isKeyHeld(GameCanvas.scoreData[6]) != 1 && isKeyHeld(this.keyTwo) != 1 && isKeyHeld(GameCanvas.scoreData[7]) != 1) {
						if ((isKeyHeld(GameCanvas.scoreData[8]) == 1 || isKeyHeld(this.keyEight) == 1 || isKeyHeld(GameCanvas.scoreData[9]) == 1) && GameCanvas.state[37] < 5) {
							if (GameCanvas.state[31] == 0) {
								if (GameCanvas.state[32] < 1 || GameCanvas.state[32] >= 5) {
									GameCanvas.state[32] = 4;
									if (GameCanvas.state[33] == 0) {
										GameCanvas.spriteTable[0][7] = 9;
									}
									else {
										GameCanvas.spriteTable[0][7] = 32;
									}
									GameCanvas.objects[0][8] = 0;
								}
							}
							else if (GameCanvas.state[33] == 0 && (GameCanvas.state[32] < 5 || GameCanvas.state[32] >= 10)) {
								GameCanvas.state[32] = 9;
								GameCanvas.spriteTable[0][7] = 3;
								GameCanvas.objects[0][8] = 0;
							}
							if (GameCanvas.state[33] == 1 && isKeyHeld(GameCanvas.scoreData[4]) != 1 && isKeyHeld(this.keySix) != 1 && isKeyHeld(GameCanvas.scoreData[5]) != 1 && isKeyHeld(GameCanvas.scoreData[2]) != 1 && isKeyHeld(this.keyFour) != 1 && isKeyHeld(GameCanvas.scoreData[3]) != 1) {
								if (GameCanvas.state[46] < 20) {
									GameCanvas.state[46] += 2;
								}
								else if (GameCanvas.state[46] >= 25) {
									GameCanvas.state[46] -= 2;
								}
							}
						}
					}
					else if (GameCanvas.state[33] == 0) {
						if (GameCanvas.state[37] == 0 && (GameCanvas.state[32] < 10 || GameCanvas.state[32] >= 15)) {
							GameCanvas.state[32] = 14;
							if (GameCanvas.state[31] == 0) {
								GameCanvas.spriteTable[0][7] = 8;
							}
							else {
								GameCanvas.spriteTable[0][7] = 2;
							}
							GameCanvas.objects[0][8] = 0;
						}
					}
					else if (isKeyHeld(GameCanvas.scoreData[4]) != 1 && isKeyHeld(this.keySix) != 1 && isKeyHeld(GameCanvas.scoreData[5]) != 1 && isKeyHeld(GameCanvas.scoreData[2]) != 1 && isKeyHeld(this.keyFour) != 1 && isKeyHeld(GameCanvas.scoreData[3]) != 1) {
						if (GameCanvas.state[46] < 25 && GameCanvas.state[46] >= 5) {
							GameCanvas.state[46] -= 2;
						}
						else if (GameCanvas.state[46] >= 25) {
							GameCanvas.state[46] += 2;
						}
					}
					if (isKeyHeld(GameCanvas.scoreData[2]) != 1 && isKeyHeld(this.keyFour) != 1 && isKeyHeld(GameCanvas.scoreData[3]) != 1) {
						if (isKeyHeld(GameCanvas.scoreData[4]) != 1 && isKeyHeld(this.keySix) != 1 && isKeyHeld(GameCanvas.scoreData[5]) != 1) {
							if (GameCanvas.state[31] == 0) {
								if (GameCanvas.state[33] == 0) {
									if (GameCanvas.state[32] == 0 && GameCanvas.state[37] == 0) {
										GameCanvas.spriteTable[0][7] = 0;
									}
								}
								else if (GameCanvas.state[32] == 0) {
									GameCanvas.spriteTable[0][7] = 15;
								}
							}
							else if (GameCanvas.state[33] == 0 && GameCanvas.state[32] == 0 && GameCanvas.state[37] == 0) {
								GameCanvas.spriteTable[0][7] = 1;
							}
							GameCanvas.objects[0][8] = 0;
						}
						else {
							// moving right
							if (GameCanvas.objects[0][12] == 0) {
								if (GameCanvas.state[32] >= 1 && GameCanvas.state[32] < 5) {
									GameCanvas.objects[0][2] += GameCanvas.spriteTable[0][0] / 2;
								}
								else {
									GameCanvas.objects[0][2] += GameCanvas.spriteTable[0][0];
								}
							}
							else {
								GameCanvas.objects[0][12] = 0;
							}
							if (GameCanvas.state[31] == 0) {
								if (GameCanvas.state[33] == 0) {
									if (GameCanvas.state[37] == 0) {
										if (GameCanvas.state[32] == 0) {
											GameCanvas.spriteTable[0][7] = 5;
										}
										else if (GameCanvas.state[32] >= 10) {
											GameCanvas.spriteTable[0][7] = 7;
										}
										else if (GameCanvas.state[32] < 5) {
											GameCanvas.spriteTable[0][7] = 9;
										}
									}
								}
								else if (GameCanvas.state[32] == 0) {
									GameCanvas.spriteTable[0][7] = 16;
								}
								else if (GameCanvas.state[32] < 5) {
									GameCanvas.spriteTable[0][7] = 32;
								}
								++GameCanvas.objects[0][8];
							}
							if (GameCanvas.state[33] == 1) {
								if (isKeyHeld(GameCanvas.scoreData[6]) != 1 && isKeyHeld(this.keyTwo) != 1 && isKeyHeld(GameCanvas.scoreData[7]) != 1) {
									if (isKeyHeld(GameCanvas.scoreData[8]) != 1 && isKeyHeld(this.keyEight) != 1 && isKeyHeld(GameCanvas.scoreData[9]) != 1) {
										if (GameCanvas.state[46] < 30 && GameCanvas.state[46] >= 10) {
											if (GameCanvas.state[46] >= 15) {
												GameCanvas.state[46] -= 2;
											}
										}
										else {
											GameCanvas.state[46] += 2;
										}
									}
									else if (GameCanvas.state[46] < 35 && GameCanvas.state[46] >= 15) {
										if (GameCanvas.state[46] >= 20) {
											GameCanvas.state[46] -= 2;
										}
									}
									else {
										GameCanvas.state[46] += 2;
									}
								}
								else if (GameCanvas.state[46] < 30 && GameCanvas.state[46] >= 10) {
									GameCanvas.state[46] -= 2;
								}
								else if (GameCanvas.state[46] >= 30 || GameCanvas.state[46] < 5) {
									GameCanvas.state[46] += 2;
								}
							}
							if (tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) != 1 && tileFlagAt(GameCanvas.objects[0][3] + 16, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) != 1 && tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 16, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) != 1 && tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 1, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) != 1) {
								int blocker;
								if ((blocker = findCollidingObject(0)) > 0 && GameCanvas.objects[blocker][0] != 38 && GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] < GameCanvas.objects[blocker][2] + GameCanvas.spriteTable[GameCanvas.objects[blocker][0]][2] - GameCanvas.state[26] && (GameCanvas.state[33] != 0 || GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[blocker][0]][9] * GameCanvas.state[5] + 1] <= 0)) {
									GameCanvas.objects[0][2] = (short)(GameCanvas.objects[blocker][2] - GameCanvas.state[26] - GameCanvas.spriteTable[0][2]);
								}
							}
							else {
								GameCanvas.objects[0][2] = (short)((GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4 + GameCanvas.state[26]) / 16 * 16 - GameCanvas.spriteTable[0][2] - GameCanvas.state[26]);
							}
						}
					}
					else {
						// moving left
						if (GameCanvas.objects[0][12] == 1) {
							if (GameCanvas.state[32] >= 1 && GameCanvas.state[32] < 5) {
								GameCanvas.objects[0][2] -= GameCanvas.spriteTable[0][0] / 2;
							}
							else {
								GameCanvas.objects[0][2] -= GameCanvas.spriteTable[0][0];
							}
						}
						else {
							GameCanvas.objects[0][12] = 1;
						}
						if (GameCanvas.state[31] == 0) {
							if (GameCanvas.state[33] == 0) {
								if (GameCanvas.state[37] == 0) {
									if (GameCanvas.state[32] == 0) {
										GameCanvas.spriteTable[0][7] = 5;
									}
									else if (GameCanvas.state[32] >= 10) {
										GameCanvas.spriteTable[0][7] = 7;
									}
									else if (GameCanvas.state[32] < 5) {
										GameCanvas.spriteTable[0][7] = 9;
									}
								}
							}
							else if (GameCanvas.state[32] == 0) {
								GameCanvas.spriteTable[0][7] = 16;
							}
							else if (GameCanvas.state[32] < 5) {
								GameCanvas.spriteTable[0][7] = 32;
							}
							++GameCanvas.objects[0][8];
						}
						if (GameCanvas.state[33] == 1) {
							if (isKeyHeld(GameCanvas.scoreData[6]) != 1 && isKeyHeld(this.keyTwo) != 1 && isKeyHeld(GameCanvas.scoreData[7]) != 1) {
								if (isKeyHeld(GameCanvas.scoreData[8]) != 1 && isKeyHeld(this.keyEight) != 1 && isKeyHeld(GameCanvas.scoreData[9]) != 1) {
									if (GameCanvas.state[46] < 35 && GameCanvas.state[46] >= 15) {
										if (GameCanvas.state[46] < 30) {
											GameCanvas.state[46] += 2;
										}
									}
									else {
										GameCanvas.state[46] -= 2;
									}
								}
								else if (GameCanvas.state[46] >= 5 && GameCanvas.state[46] < 25) {
									GameCanvas.state[46] += 2;
								}
								else if (GameCanvas.state[46] >= 30 || GameCanvas.state[46] < 5) {
									GameCanvas.state[46] -= 2;
								}
							}
							else if (GameCanvas.state[46] < 20) {
								GameCanvas.state[46] -= 2;
							}
							else if (GameCanvas.state[46] >= 20 && GameCanvas.state[46] < 35) {
								GameCanvas.state[46] += 2;
							}
						}
						if ((GameCanvas.objects[0][2] + 4 < 0 && GameCanvas.state[26] == GameCanvas.state[28] - 240 - 1) || tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + 16, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 16, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 1, GameCanvas.objects[0][2] + 4) == 1) {
							if (GameCanvas.objects[0][2] > 0) {
								GameCanvas.objects[0][2] = (short)((GameCanvas.objects[0][2] + 4 + GameCanvas.state[26]) / 16 * 16 + 16 - GameCanvas.state[26]);
							}
							else {
								GameCanvas.objects[0][2] = 0;
							}
						}
						else {
							int blocker;
							if ((blocker = findCollidingObject(0)) > 0 && GameCanvas.objects[blocker][0] != 38 && GameCanvas.objects[0][2] > GameCanvas.objects[blocker][2] - GameCanvas.state[26] && (GameCanvas.state[33] != 0 || GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[blocker][0]][9] * GameCanvas.state[5] + 1] <= 0)) {
								GameCanvas.objects[0][2] = (short)(GameCanvas.objects[blocker][2] - GameCanvas.state[26] + GameCanvas.spriteTable[GameCanvas.objects[blocker][0]][2]);
							}
						}
					}
				}
			}
			else if (GameCanvas.objects[0][4] <= 0) {
				if (GameCanvas.state[33] == 0) {
					if (GameCanvas.state[31] == 1) {
						// knocked back while dying
						if (GameCanvas.objects[0][12] == 0) {
							GameCanvas.objects[0][2] -= 2;
							if (tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + 16, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 16, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 1, GameCanvas.objects[0][2] + 4) == 1) {
								if (GameCanvas.objects[0][2] > 0) {
									GameCanvas.objects[0][2] = (short)((GameCanvas.objects[0][2] + 4 + GameCanvas.state[26]) / 16 * 16 + 16 - GameCanvas.state[26]);
								}
								else {
									GameCanvas.objects[0][2] = 0;
								}
							}
						}
						else {
							GameCanvas.objects[0][2] += 2;
							if (tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + 16, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 16, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] - 1, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) == 1) {
								GameCanvas.objects[0][2] = (short)((GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4 + GameCanvas.state[26]) / 16 * 16 - GameCanvas.spriteTable[0][2] - GameCanvas.state[26]);
							}
						}
					}
				}
				else if (GameCanvas.objects[0][11] <= 40 && (isKeyHeld(GameCanvas.scoreData[10]) == 1 || isKeyHeld(GameCanvas.scoreData[11]) == 1)) {
					// bail out of a destroyed tank
					GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[10]);
					GameCanvas.keyBits[2] &= ~(1L << GameCanvas.scoreData[11]);
					GameCanvas.spriteTable[0][2] = 32;
					GameCanvas.spriteTable[0][3] = 32;
					GameCanvas.spriteTable[0][6] = 9;
					GameCanvas.spriteTable[0][7] = 0;
					GameCanvas.spriteTable[0][10] = 0;
					GameCanvas.objects[0][4] = 2;
					GameCanvas.objects[0][7] = 0;
					GameCanvas.objects[0][8] = 0;
					GameCanvas.objects[0][11] = 0;
					GameCanvas.objects[0][12] = 0;
					GameCanvas.state[33] = 0;
					GameCanvas.state[31] = 1;
					GameCanvas.state[32] = 0;
					GameCanvas.state[37] = 0;
					GameCanvas.state[53] = 0;
					spawnObject(GameCanvas.objects[0][2] + GameCanvas.state[26], GameCanvas.objects[0][3] + GameCanvas.state[27], 40);
				}
			}
			GameCanvas.state[50] = 0;
			final byte fallStep = GameCanvas.jumpTable[GameCanvas.spriteTable[0][10]][GameCanvas.objects[0][7]];
			GameCanvas.objects[0][3] += fallStep;
			int landed = 0;
			if (GameCanvas.objects[0][11] == 0 && GameCanvas.state[33] == 1 && GameCanvas.state[31] == 1) {
				if (fallStep != 1 && fallStep != -1) {
					GameCanvas.objects[0][8] = 0;
				}
				else {
					GameCanvas.objects[0][8] = 2;
				}
			}
			if (fallStep < 0) {
				// rising: check ceiling
				if (tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + 4) == 1 || tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + 16) == 1 || tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 16) == 1 || tileFlagAt(GameCanvas.objects[0][3] + 8, GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 8) == 1) {
					if (GameCanvas.objects[0][3] >= 0) {
						GameCanvas.objects[0][3] = (short)((GameCanvas.objects[0][3] + 8 + GameCanvas.state[27]) / 16 * 16 + 16 - GameCanvas.state[27] - 8);
					}
					else {
						GameCanvas.objects[0][3] = -8;
					}
					landed = 1;
				}
				int blocker;
				if ((blocker = findCollidingObject(0)) != 0 && GameCanvas.objects[0][3] + 8 > GameCanvas.objects[blocker][3] - GameCanvas.state[27] && GameCanvas.objects[blocker][0] != 38 && (GameCanvas.state[33] != 0 || GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[blocker][0]][9] * GameCanvas.state[5] + 1] <= 0)) {
					GameCanvas.objects[0][3] = (short)(GameCanvas.objects[blocker][3] - GameCanvas.state[27] + GameCanvas.spriteTable[GameCanvas.objects[blocker][0]][3] - 8);
					landed = 2;
				}
				if (landed != 0) {
					GameCanvas.objects[0][7] = (short)(GameCanvas.jumpTable[GameCanvas.spriteTable[0][10]].length - 1);
				}
			}
			else {
				// falling: check floor
				if (tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3], GameCanvas.objects[0][2] + 4) != 0 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3], GameCanvas.objects[0][2] + 16) != 0 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3], GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 16) != 0 || tileFlagAt(GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3], GameCanvas.objects[0][2] + GameCanvas.spriteTable[0][2] - 4) != 0) {
					GameCanvas.objects[0][3] = (short)((GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] + GameCanvas.state[27]) / 16 * 16 - GameCanvas.spriteTable[0][3] - GameCanvas.state[27]);
					landed = 1;
				}
				int support;
				if ((support = findCollidingObject(0)) != 0 && GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] < GameCanvas.objects[support][3] - GameCanvas.state[27] + GameCanvas.spriteTable[GameCanvas.objects[support][0]][3]) {
					if (GameCanvas.objects[support][0] == 38) {
						// landing on an empty tank boards it
						if (GameCanvas.objects[0][4] > 0 && GameCanvas.state[53] == 1) {
							GameCanvas.spriteTable[0][2] = 48;
							GameCanvas.spriteTable[0][3] = 48;
							GameCanvas.spriteTable[0][6] = 4;
							GameCanvas.spriteTable[0][7] = 15;
							GameCanvas.spriteTable[0][10] = 1;
							GameCanvas.objects[0][2] = (short)(GameCanvas.objects[support][2] - GameCanvas.state[26]);
							GameCanvas.objects[0][3] = (short)(GameCanvas.objects[support][3] - GameCanvas.state[27] - 16);
							GameCanvas.objects[0][7] = (short)(GameCanvas.jumpTable[GameCanvas.spriteTable[0][10]].length - 1);
							GameCanvas.objects[0][8] = 0;
							GameCanvas.objects[0][11] = 0;
							GameCanvas.objects[0][12] = 0;
							GameCanvas.state[33] = 1;
							GameCanvas.state[31] = 0;
							GameCanvas.state[32] = 0;
							GameCanvas.state[37] = 0;
							GameCanvas.state[38] = 0;
							GameCanvas.state[46] = 10;
							GameCanvas.state[45] = 0;
							GameCanvas.state[52] = 0;
							releaseObject(support);
						}
					}
					else {
						GameCanvas.objects[0][3] = (short)(GameCanvas.objects[support][3] - GameCanvas.state[27] - GameCanvas.spriteTable[0][3]);
						GameCanvas.state[50] = (short)support;
						GameCanvas.state[55] = (short)(GameCanvas.objects[0][2] - (GameCanvas.objects[support][2] - GameCanvas.state[26]));
						if (GameCanvas.state[33] == 0 && GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[support][0]][9] * GameCanvas.state[5] + 1] > 0) {
							GameCanvas.spriteTable[0][7] = 1;
							GameCanvas.objects[0][8] = 0;
							GameCanvas.objects[0][7] = 2;
							GameCanvas.state[31] = 1;
							GameCanvas.state[32] = 0;
						}
						else {
							landed = 1;
						}
					}
				}
				if (landed != 0) {
					if (GameCanvas.state[31] == 1) {
						if (GameCanvas.objects[0][4] > 0) {
							if (GameCanvas.state[33] == 0) {
								GameCanvas.spriteTable[0][7] = 0;
							}
							else {
								GameCanvas.spriteTable[0][7] = 15;
							}
						}
						else if (GameCanvas.state[33] == 0) {
							GameCanvas.spriteTable[0][7] = 12;
						}
						GameCanvas.objects[0][8] = 0;
						GameCanvas.objects[0][7] = (short)(GameCanvas.jumpTable[GameCanvas.spriteTable[0][10]].length - 1);
						GameCanvas.state[31] = 0;
						GameCanvas.state[32] = 0;
						GameCanvas.state[53] = 1;
					}
				}
				else if (GameCanvas.state[31] == 0) {
					if (GameCanvas.objects[0][4] > 0) {
						if (GameCanvas.state[33] == 0) {
							if (GameCanvas.state[32] == 0 && GameCanvas.state[37] == 0) {
								GameCanvas.spriteTable[0][7] = 1;
							}
						}
						else if (GameCanvas.objects[0][11] == 0) {
							GameCanvas.spriteTable[0][7] = 19;
						}
					}
					GameCanvas.objects[0][8] = 0;
					GameCanvas.state[31] = 1;
				}
				if (GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] >= 208) {
					if (GameCanvas.objects[0][4] > 0) {
						resetPlayer();
						return;
					}
					GameCanvas.objects[0][3] = 208;
				}
			}
			if (GameCanvas.objects[0][7] != GameCanvas.jumpTable[GameCanvas.spriteTable[0][10]].length - 1) {
				++GameCanvas.objects[0][7];
			}
			if (GameCanvas.objects[0][8] >= 4) {
				GameCanvas.objects[0][8] = 0;
			}
			if (GameCanvas.objects[0][11] > 0) {
				--GameCanvas.objects[0][11];
				if (GameCanvas.objects[0][11] == 0 && GameCanvas.state[33] == 1 && GameCanvas.objects[0][4] <= 0) {
					resetPlayer();
					return;
				}
			}
			if (GameCanvas.state[32] % 5 == 0) {
				GameCanvas.state[32] = 0;
			}
			else {
				--GameCanvas.state[32];
			}
			if (GameCanvas.state[37] > 0) {
				--GameCanvas.state[37];
			}
			if (GameCanvas.state[33] == 1) {
				// map the turret angle to one of 8 directions
				if (GameCanvas.state[46] < 0) {
					GameCanvas.state[46] += 40;
				}
				if (GameCanvas.state[46] >= 40) {
					GameCanvas.state[46] -= 40;
				}
				if (GameCanvas.state[46] < 5) {
					GameCanvas.state[45] = 2;
				}
				else if (GameCanvas.state[46] < 10) {
					GameCanvas.state[45] = 4;
				}
				else if (GameCanvas.state[46] < 15) {
					GameCanvas.state[45] = 0;
				}
				else if (GameCanvas.state[46] < 20) {
					GameCanvas.state[45] = 6;
				}
				else if (GameCanvas.state[46] < 25) {
					GameCanvas.state[45] = 3;
				}
				else if (GameCanvas.state[46] < 30) {
					GameCanvas.state[45] = 7;
				}
				else if (GameCanvas.state[46] < 35) {
					GameCanvas.state[45] = 1;
				}
				else {
					GameCanvas.state[45] = 5;
				}
			}
			if (GameCanvas.objects[0][4] > 0 || GameCanvas.state[49] == 1) {
				// camera scrolling
				int scroll = 0;
				if (GameCanvas.state[26] < GameCanvas.state[28] - 240 - 1) {
					if (GameCanvas.state[49] == 1) {
						if (GameCanvas.state[30] == 2) {
							if (GameCanvas.state[42] % 2 == 0) {
								scroll = GameCanvas.state[30];
							}
						}
						else {
							scroll = GameCanvas.state[30];
						}
						GameCanvas.objects[0][2] -= scroll;
						if (GameCanvas.objects[0][2] + 2 < 0) {
							GameCanvas.objects[0][2] = 0;
						}
					}
					else if (GameCanvas.state[26] > 0 && GameCanvas.objects[0][2] + 16 < 96) {
						scroll = -(96 - (GameCanvas.objects[0][2] + 16));
						GameCanvas.objects[0][2] = 80;
					}
					else if (GameCanvas.objects[0][2] + 16 > 144) {
						scroll = GameCanvas.objects[0][2] + 16 - 144;
						GameCanvas.objects[0][2] = 128;
					}
					if (scroll != 0) {
						GameCanvas.state[26] += scroll;
						if (GameCanvas.state[26] < 0) {
							GameCanvas.state[26] = 0;
						}
						else if (GameCanvas.state[26] > GameCanvas.state[28] - 240 - 1) {
							GameCanvas.state[26] = (short)(GameCanvas.state[28] - 240 - 1);
							GameCanvas.state[49] = 0;
						}
					}
				}
			}
			if (GameCanvas.state[43] > 0) {
				// player died
				++GameCanvas.state[43];
				if (GameCanvas.state[43] > 50 || (GameCanvas.state[43] > 10 && isKeyHeld(this.keyFire) == 1)) {
					if (GameCanvas.state[19] > 0) {
						--GameCanvas.state[19];
						GameCanvas.state[10] = 0;
						GameCanvas.state[9] = 7;
						GameCanvas.state[11] = 6;
						GameCanvas.state[8] = 0;
						stopMusic();
					}
					else {
						GameCanvas.state[10] = 0;
						GameCanvas.state[9] = 5;
						GameCanvas.state[11] = 0;
						GameCanvas.state[8] = 0;
						stopMusic();
					}
				}
			}
			else if (GameCanvas.state[44] > 0) {
				// area cleared
				++GameCanvas.state[44];
				if (GameCanvas.state[33] == 0 && GameCanvas.spriteTable[0][7] != 4 && GameCanvas.state[31] == 0) {
					GameCanvas.objects[0][8] = 0;
					GameCanvas.spriteTable[0][7] = 4;
				}
				if (GameCanvas.state[33] == 1 && GameCanvas.spriteTable[0][7] != 15 && GameCanvas.state[31] == 0) {
					GameCanvas.objects[0][8] = 0;
					GameCanvas.spriteTable[0][7] = 15;
				}
				if (GameCanvas.state[11] == 1 && GameCanvas.state[44] > 20 && (GameCanvas.state[44] > 50 || isKeyHeld(GameCanvas.scoreData[12]) == 1 || isKeyHeld(GameCanvas.scoreData[13]) == 1 || isKeyHeld(GameCanvas.scoreData[14]) == 1)) {
					++GameCanvas.state[25];
					for (int slot = 1; slot < 60; ++slot) {
						GameCanvas.objects[slot][1] = 0;
					}
					if (GameCanvas.state[25] < 3) {
						GameCanvas.state[10] = 0;
						GameCanvas.state[9] = 7;
						GameCanvas.state[11] = 6;
						GameCanvas.state[8] = 0;
						stopMusic();
					}
					else {
						++GameCanvas.state[24];
						GameCanvas.state[35] = 1;
						GameCanvas.state[36] = 0;
						if (GameCanvas.scoreData[0] > GameCanvas.scoreData[1]) {
							GameCanvas.scoreData[1] = GameCanvas.scoreData[0];
							updateRecord(2, GameCanvas.scoreData[1]);
						}
						if (GameCanvas.state[24] < 3) {
							if (GameCanvas.state[24] > GameCanvas.state[23]) {
								GameCanvas.state[23] = GameCanvas.state[24];
								updateRecord(3, GameCanvas.state[23]);
							}
							GameCanvas.state[25] = 0;
							GameCanvas.state[41] = 0;
							GameCanvas.state[10] = 0;
							GameCanvas.state[9] = 7;
							GameCanvas.state[11] = 6;
							stopMusic();
							GameCanvas.state[8] = 0;
						}
						else {
							GameCanvas.state[24] = 2;
							GameCanvas.state[10] = 0;
							GameCanvas.state[9] = 5;
							GameCanvas.state[11] = 5;
							stopMusic();
							GameCanvas.state[8] = 0;
						}
					}
				}
			}
		}
		catch (Exception ex) {}
	}

	private void drawIntro(final ScreenPainter screenPainter) {
		try {
			if (GameCanvas.state[10] == 0) {
				GameCanvas.keyBits[2] = 0L;
				GameCanvas.state[22] = 0;
				if (GameCanvas.state[24] >= 0) {
					screenPainter.setColor(0);
					screenPainter.fillRect(0, 0, 256, 256);
					this.buildLevelView();
					GameCanvas.objects[0][7] = 0;
					GameCanvas.state[21] = 0;
				}
				else {
					// star field for the final scene
					GameCanvas.backBuffer.setClipRect(0, 0, 240, 240);
					GameCanvas.backBuffer.setColor(50);
					GameCanvas.backBuffer.fillRect(0, 0, 240, 240);
					GameCanvas.backBuffer.setColor(16777215);
					for (int star = 9; star >= 0; --star) {
						GameCanvas.objects[star][2] = (short)randomInt(240);
						GameCanvas.objects[star][3] = (short)randomInt(180);
						GameCanvas.backBuffer.fillRect(GameCanvas.objects[star][2], GameCanvas.objects[star][3], 2, 2);
					}
					for (int star = 19; star >= 10; --star) {
						GameCanvas.objects[star][2] = (short)randomInt(240);
						GameCanvas.objects[star][3] = (short)randomInt(120);
					}
					for (int meteor = 24; meteor >= 20; --meteor) {
						GameCanvas.objects[meteor][2] = (short)(-(randomInt(40) * 2 + 20));
					}
					GameCanvas.objects[25][2] = 0;
					GameCanvas.objects[25][3] = 122;
					GameCanvas.state[21] = 1;
				}
			}
			if (GameCanvas.state[10] <= 15) {
				for (int stripe = 0; stripe < 20; ++stripe) {
					if (GameCanvas.state[10] > stripe) {
						screenPainter.setClipRect(GameCanvas.state[12], GameCanvas.state[13] + stripe * 24, 240, (GameCanvas.state[10] - stripe) * 4);
						screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
					}
				}
				++GameCanvas.state[10];
			}
			else {
				screenPainter.setClipRect(0, 0, GameCanvas.state[15] + 16, GameCanvas.state[16] + 16);
				if (GameCanvas.state[21] == 0) {
					screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
					if (GameCanvas.objects[0][7] < GameCanvas.jumpTable[5].length - 1) {
						++GameCanvas.objects[0][7];
					}
					else {
						GameCanvas.objects[0][7] = 0;
					}
					final byte bob = GameCanvas.jumpTable[5][GameCanvas.objects[0][7]];
					int frame;
					if (GameCanvas.state[22] % 40 < 20) {
						frame = 64;
					}
					else {
						frame = 65;
					}
					drawTileClipped(screenPainter, 4, 32, 16, GameCanvas.state[22] - 16, 96 + bob - 32, frame);
					GameCanvas.state[22] += 4;
					if (GameCanvas.keyBits[4] >= (6 - GameCanvas.state[24]) * 6000) {
						GameCanvas.state[10] = 0;
						--GameCanvas.state[24];
					}
				}
				else if (GameCanvas.state[21] == 1) {
					screenPainter.drawImage(GameCanvas.scrollBuffers[0], GameCanvas.state[12], GameCanvas.state[13], 20);
					final int hiddenStar = randomInt(10) + 10;
					screenPainter.setColor(16777215);
					for (int star = 10; star <= 14; ++star) {
						if (star != hiddenStar) {
							screenPainter.fillRect(GameCanvas.state[12] + GameCanvas.objects[star][2], GameCanvas.state[13] + GameCanvas.objects[star][3], 2, 2);
						}
					}
					screenPainter.setColor(65535);
					for (int star = 15; star <= 19; ++star) {
						if (star != hiddenStar) {
							screenPainter.fillRect(GameCanvas.state[12] + GameCanvas.objects[star][2], GameCanvas.state[13] + GameCanvas.objects[star][3], 2, 2);
						}
					}
					for (int meteor = 20; meteor <= 24; ++meteor) {
						if (GameCanvas.objects[meteor][2] < 0) {
							++GameCanvas.objects[meteor][2];
						}
						if (GameCanvas.objects[meteor][2] == 0) {
							GameCanvas.objects[meteor][2] = (short)randomInt(239);
							GameCanvas.objects[meteor][3] = (short)(randomInt(24) * 2);
						}
						if (GameCanvas.objects[meteor][2] > 0) {
							screenPainter.setColor(6619135);
							screenPainter.fillRect(GameCanvas.state[12] + GameCanvas.objects[meteor][2], GameCanvas.state[13] + GameCanvas.objects[meteor][3], 2, 2);
							GameCanvas.objects[meteor][2] -= 12;
							GameCanvas.objects[meteor][3] += 16;
							if (GameCanvas.objects[meteor][2] < 0 || GameCanvas.objects[meteor][3] >= 180) {
								GameCanvas.objects[meteor][2] = (short)(-(randomInt(40) * 2 + 20));
							}
						}
					}
					drawCenteredText(screenPainter, GameCanvas.state[12] + 16, GameCanvas.state[13] + 48, "\u5b8c\u6210");
					if (GameCanvas.objects[25][2] + 16 <= 120) {
						drawImageClip(screenPainter, 4, 16, 16, GameCanvas.state[12] + GameCanvas.objects[25][2], GameCanvas.state[13] + GameCanvas.objects[25][3], 64, 128);
						GameCanvas.objects[25][2] += 2;
						if (GameCanvas.state[22] % 4 == 0) {
							GameCanvas.objects[25][3] -= 2;
						}
					}
					else if (GameCanvas.state[22] % 8 != 0) {
						screenPainter.setColor(65535);
						screenPainter.fillRect(GameCanvas.state[12] + 118, GameCanvas.state[13] + 104, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 116, GameCanvas.state[13] + 104, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 120, GameCanvas.state[13] + 102, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 120, GameCanvas.state[13] + 100, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 122, GameCanvas.state[13] + 104, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 124, GameCanvas.state[13] + 104, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 120, GameCanvas.state[13] + 106, 2, 2);
						screenPainter.fillRect(GameCanvas.state[12] + 120, GameCanvas.state[13] + 108, 2, 2);
						screenPainter.setColor(16777215);
						screenPainter.fillRect(GameCanvas.state[12] + 120, GameCanvas.state[13] + 104, 2, 2);
					}
					if (GameCanvas.objects[25][2] + 16 > 120 && (GameCanvas.keyBits[4] >= 51000L || isKeyHeld(this.keyFire) == 1)) {
						GameCanvas.state[21] = 2;
						GameCanvas.state[22] = 0;
						GameCanvas.keyBits[3] = 0L;
						GameCanvas.keyBits[4] = 0L;
						GameCanvas.state[40] = (short)GameCanvas.font.stringWidth("A");
						stopMusic();
					}
					if (++GameCanvas.state[22] >= 100) {
						GameCanvas.state[22] = 0;
					}
				}
				else if (GameCanvas.state[21] == 2) {
					screenPainter.setColor(0);
					screenPainter.fillRect(GameCanvas.state[12], GameCanvas.state[13], 240, 240);
					final String message = "\u6c38\u8fdc\u548c\u5e73!";
					int shown;
					if ((shown = GameCanvas.state[22] / 2) > message.length()) {
						shown = message.length();
					}
					final int lineWidth = GameCanvas.state[40] * 14;
					for (int index = 0; index < shown; ++index) {
						drawShadowText(screenPainter, GameCanvas.state[12] + 240 - lineWidth - 20 + index * (GameCanvas.state[40] + 20), GameCanvas.state[13] + 240 - 40, "" + message.charAt(index));
					}
					if (++GameCanvas.state[22] > 80) {
						GameCanvas.keyBits[2] = 0L;
						GameCanvas.state[10] = 0;
						GameCanvas.state[9] = 7;
						GameCanvas.state[11] = 1;
					}
				}
			}
			if (GameCanvas.keyBits[3] > 0L) {
				GameCanvas.keyBits[4] = System.currentTimeMillis() - GameCanvas.keyBits[3];
			}
		}
		catch (Exception ex) {}
	}

	private void loadEndScreen() {
		try {
			GameCanvas.spriteImages[3] = null;
			GameCanvas.spriteImages[8] = null;
			GameCanvas.spriteImages[2] = Image.createImage("/1.png");
			GameCanvas.spriteWidths[2] = (short)(GameCanvas.spriteImages[2].getWidth() * 4 / 3);
			GameCanvas.spriteImages[3] = Image.createImage("/end.png");
			GameCanvas.spriteWidths[3] = (short)(GameCanvas.spriteImages[3].getWidth() * 4 / 3);
			final InputStream resourceAsStream = this.getClass().getResourceAsStream("m0.m");
			GameCanvas.levelTiles = null;
			GameCanvas.levelTiles = new short[2340];
			for (int index = 0; index < 2340; ++index) {
				int read;
				if ((read = (byte)resourceAsStream.read()) < 0) {
					read += 256;
				}
				GameCanvas.levelTiles[index] = (short)read;
			}
			resourceAsStream.close();
			GameCanvas.state[24] = 8;
			int column = 0;
			final short[] screenTiles = new short[195];
			for (int row = 0; row < 13; ++row) {
				for (int tile = 0; tile < 180; ++tile) {
					if (tile >= GameCanvas.state[24] * 240 / 16 && tile < GameCanvas.state[24] * 240 / 16 + 15) {
						screenTiles[row * 15 + column] = GameCanvas.levelTiles[row * 180 + tile];
						if (++column >= 15) {
							column = 0;
						}
					}
				}
			}
			for (int row = 12; row >= 0; --row) {
				for (int col = 14; col >= 0; --col) {
					drawTileFrame(GameCanvas.backBuffer, 2, 16, 16, col * 16, row * 16, screenTiles[row * 240 / 16 + col]);
				}
			}
			GameCanvas.backBuffer.setClipRect(0, 0, 240, 240);
			GameCanvas.backBuffer.setColor(13158450);
			GameCanvas.backBuffer.fillRect(0, 208, 240, 32);
			drawCenteredText(GameCanvas.backBuffer, 0, 208 + (32 - GameCanvas.state[60]) / 2 - 4, "\u4efb\u52a1\u5168\u90e8\u5b8c\u6210 \uff01");
			drawImageClip(GameCanvas.backBuffer, 5, 32, 32, 0, 32, 64, 0);
			drawImageClip(GameCanvas.backBuffer, 5, 32, 32, 146, 160, 64, 0);
			drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 96, 80, 64, 112);
			drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 32, 32, 0, 112);
			drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 134, 80, 0, 112);
			drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 152, 32, 0, 112);
		}
		catch (Exception ex) {}
	}

	private void buildLevelView() {
		try {
			if (GameCanvas.state[24] == 5) {
				final InputStream resourceAsStream = this.getClass().getResourceAsStream("end.m");
				GameCanvas.levelTiles = null;
				GameCanvas.levelTiles = new short[2340];
				for (int index = 0; index < 2340; ++index) {
					int read;
					if ((read = (byte)resourceAsStream.read()) < 0) {
						read += 256;
					}
					GameCanvas.levelTiles[index] = (short)read;
				}
				resourceAsStream.close();
			}
			int column = 0;
			final short[] screenTiles = new short[195];
			for (int row = 0; row < 13; ++row) {
				for (int tile = 0; tile < 180; ++tile) {
					if (tile >= GameCanvas.state[24] * 240 / 16 && tile < GameCanvas.state[24] * 240 / 16 + 15) {
						screenTiles[row * 15 + column] = GameCanvas.levelTiles[row * 180 + tile];
						if (++column >= 15) {
							column = 0;
						}
					}
				}
			}
			for (int row = 12; row >= 0; --row) {
				for (int col = 14; col >= 0; --col) {
					drawTileFrame(GameCanvas.backBuffer, 3, 16, 16, col * 16, row * 16, screenTiles[row * 240 / 16 + col]);
				}
			}
			GameCanvas.backBuffer.setClipRect(0, 0, 240, 240);
			GameCanvas.backBuffer.setColor(6118759);
			GameCanvas.backBuffer.fillRect(0, 208, 240, 32);
			drawCenteredText(GameCanvas.backBuffer, 0, 208 + (32 - GameCanvas.state[60]) / 2 - 4, "\u5206\u6570: " + GameCanvas.scoreData[0]);
			if (GameCanvas.state[24] == 0) {
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 80, 32, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 96, 144, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 128, 144, 0, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 168, 144, 0, 112);
			}
			else if (GameCanvas.state[24] == 1) {
				drawImageClip(GameCanvas.backBuffer, 3, 48, 48, 8, 128, 96, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 80, 144, 0, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 144, 144, 16, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 160, 144, 32, 112);
			}
			else if (GameCanvas.state[24] == 2) {
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 24, 64, 0, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 48, 48, 48, 48, 96, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 176, 64, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 144, 160, 64, 112);
			}
			else if (GameCanvas.state[24] == 3) {
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 128, 32, 0, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 160, 32, 0, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 80, 160, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 144, 160, 0, 112);
			}
			else if (GameCanvas.state[24] == 4) {
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 8, 160, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 48, 48, 80, 144, 96, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 48, 48, 160, 144, 96, 112);
			}
			else if (GameCanvas.state[24] == 5) {
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 48, 160, 0, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 120, 160, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 32, 32, 160, 160, 64, 112);
				drawImageClip(GameCanvas.backBuffer, 3, 16, 32, 200, 160, 0, 112);
			}
		}
		catch (Exception ex) {}
	}

	private static void resetPlayer() {
		if (GameCanvas.state[33] == 1) {
			spawnObject(GameCanvas.objects[0][2] + GameCanvas.state[26], GameCanvas.objects[0][3] + GameCanvas.state[27], 40);
			GameCanvas.objects[0][12] = 0;
		}
		GameCanvas.objects[0][4] = 0;
		GameCanvas.spriteTable[0][2] = 32;
		GameCanvas.spriteTable[0][3] = 32;
		GameCanvas.spriteTable[0][6] = 9;
		GameCanvas.spriteTable[0][7] = 11;
		GameCanvas.spriteTable[0][10] = 2;
		GameCanvas.objects[0][7] = 0;
		GameCanvas.objects[0][8] = 0;
		GameCanvas.state[33] = 0;
		GameCanvas.state[31] = 1;
		GameCanvas.state[43] = 1;
		GameCanvas.state[39] = 0;
		GameCanvas.state[35] = 1;
		GameCanvas.state[36] = 0;
	}

	private void loadLevel() {
		try {
			final InputStream resourceAsStream = this.getClass().getResourceAsStream("m" + GameCanvas.state[24] + ".m");
			final short[] stageTiles = new short[2340];
			for (int index = 0; index < 2340; ++index) {
				int read;
				if ((read = (byte)resourceAsStream.read()) < 0) {
					read += 256;
				}
				stageTiles[index] = (short)read;
			}
			resourceAsStream.close();
			final InputStream flagStream = this.getClass().getResourceAsStream("idou" + GameCanvas.state[24] + ".i");
			for (int index = 0; index < 256; ++index) {
				GameCanvas.tileFlags[index] = (byte)flagStream.read();
			}
			flagStream.close();
			int column = 0;
			final Graphics graphics = GameCanvas.scrollBuffers[0].getGraphics();
			final Graphics graphics2 = GameCanvas.scrollBuffers[1].getGraphics();
			final Graphics graphics3 = GameCanvas.scrollBuffers[2].getGraphics();
			final Graphics graphics4 = GameCanvas.scrollBuffers[3].getGraphics();
			// copy the 60 columns of the current area
			for (int row = 0; row < 13; ++row) {
				for (int tile = 0; tile < 180; ++tile) {
					if (tile >= GameCanvas.state[25] * 240 / 16 * 4 && tile < GameCanvas.state[25] * 240 / 16 * 4 + 60) {
						GameCanvas.levelTiles[row * 60 + column] = stageTiles[row * 180 + tile];
						if (++column >= 60) {
							column = 0;
						}
					}
				}
			}
			for (int row = GameCanvas.state[29] / 16 - 1; row >= 0; --row) {
				for (int col = 14; col >= 0; --col) {
					drawScaledTileFrame(graphics, GameCanvas.state[24] + 1, 16, 16, col * 16, row * 16, GameCanvas.levelTiles[row * GameCanvas.state[28] / 16 + col]);
				}
				for (int col = 29; col >= 15; --col) {
					drawScaledTileFrame(graphics2, GameCanvas.state[24] + 1, 16, 16, col * 16 - 240, row * 16, GameCanvas.levelTiles[row * GameCanvas.state[28] / 16 + col]);
				}
				for (int col = 44; col >= 30; --col) {
					drawScaledTileFrame(graphics3, GameCanvas.state[24] + 1, 16, 16, col * 16 - 480, row * 16, GameCanvas.levelTiles[row * GameCanvas.state[28] / 16 + col]);
				}
				for (int col = 59; col >= 45; --col) {
					drawScaledTileFrame(graphics4, GameCanvas.state[24] + 1, 16, 16, col * 16 - 720, row * 16, GameCanvas.levelTiles[row * GameCanvas.state[28] / 16 + col]);
				}
			}
		}
		catch (Exception ex) {}
	}

	// tile flag at a screen position (camera offset applied)
	private static int tileFlagAt(final int screenY, final int screenX) {
		final int x = screenX + GameCanvas.state[26];
		final int y = screenY + GameCanvas.state[27];
		byte flag;
		if (x >= 0 && x < GameCanvas.state[28]) {
			if (y < 0) {
				flag = GameCanvas.tileFlags[GameCanvas.levelTiles[x / 16]];
			}
			else if (y >= GameCanvas.state[29]) {
				flag = 0;
			}
			else {
				flag = GameCanvas.tileFlags[GameCanvas.levelTiles[y / 16 * GameCanvas.state[28] / 16 + x / 16]];
			}
		}
		else {
			flag = 1;
		}
		return flag;
	}

	// tile flag at a level position
	private static int tileFlagAtLevel(final int y, final int x) {
		byte flag;
		if (x >= 0 && x < GameCanvas.state[28]) {
			if (y >= 0 && y < GameCanvas.state[29]) {
				flag = GameCanvas.tileFlags[GameCanvas.levelTiles[y / 16 * GameCanvas.state[28] / 16 + x / 16]];
			}
			else {
				flag = 0;
			}
		}
		else {
			flag = 1;
		}
		return flag;
	}

	private static int findFreeSlotFront() {
		int slot = 1;
		while (GameCanvas.objects[slot][5] == 1) {
			if (++slot == 30) {
				slot = -1;
				break;
			}
		}
		return slot;
	}

	private static int findFreeSlotBack() {
		int slot = 30;
		while (GameCanvas.objects[slot][5] == 1) {
			if (++slot == 60) {
				slot = -1;
				break;
			}
		}
		return slot;
	}

	// switch an object to the sprite named in the given column of its current sprite
	private static void setSpriteFrame(final int slot, final int column) {
		final short next = GameCanvas.spriteTable[GameCanvas.objects[slot][0]][column];
		if (slot == GameCanvas.state[52]) {
			GameCanvas.state[52] = 0;
		}
		if (GameCanvas.spriteTable[GameCanvas.objects[slot][0]][9] != GameCanvas.spriteTable[next][9]) {
			GameCanvas.objects[slot][4] = (short)GameCanvas.damageTable[GameCanvas.spriteTable[next][9] * GameCanvas.state[5] + 0];
			if (GameCanvas.objects[slot][4] != 1) {
				GameCanvas.objects[slot][4] = (short)(GameCanvas.objects[slot][4] * 10);
			}
		}
		if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][23] & 0x10) != 0x0 && GameCanvas.state[34] > 0) {
			--GameCanvas.state[34];
		}
		if ((GameCanvas.spriteTable[next][23] & 0x8) != 0x0) {
			GameCanvas.objects[slot][1] = 1;
		}
		if (next != 0) {
			if (GameCanvas.spriteTable[GameCanvas.objects[slot][0]][10] != GameCanvas.spriteTable[next][10] || column == 12) {
				GameCanvas.objects[slot][7] = 0;
			}
			GameCanvas.objects[slot][0] = next;
			GameCanvas.objects[slot][2] = (short)(GameCanvas.objects[slot][2] + GameCanvas.spriteTable[next][4]);
			GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[slot][3] + GameCanvas.spriteTable[next][5]);
			GameCanvas.objects[slot][6] = 0;
			GameCanvas.objects[slot][8] = 0;
			GameCanvas.objects[slot][12] = 0;
			if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x1000) != 0x0) {
				if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x2000) != 0x0) {
					GameCanvas.objects[slot][12] = 2;
					return;
				}
				GameCanvas.objects[slot][12] = 1;
			}
		}
	}

	private static void releaseObject(final int slot) {
		GameCanvas.objects[slot][5] = 0;
		GameCanvas.objects[slot][10] = 0;
		if (GameCanvas.objects[GameCanvas.objects[slot][9]][10] == slot) {
			GameCanvas.objects[GameCanvas.objects[slot][9]][10] = 0;
			if ((GameCanvas.spriteTable[GameCanvas.objects[GameCanvas.objects[slot][9]][0]][23] & 0x4000) != 0x0) {
				setSpriteFrame(GameCanvas.objects[slot][9], 13);
			}
		}
		if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][23] & 0x10) != 0x0 && GameCanvas.state[34] > 0) {
			--GameCanvas.state[34];
		}
	}

	private static void spawnChildren(final int parent) {
		final short parentType = GameCanvas.objects[parent][0];
		int childType;
		if ((childType = GameCanvas.spriteTable[parentType][21]) == 41) {
			childType += randomInt(7);
		}
		if (GameCanvas.state[44] > 0 && GameCanvas.damageTable[GameCanvas.spriteTable[childType][9] * GameCanvas.state[5] + 1] > 0) {
			return;
		}
		if (childType == 0) {
			return;
		}
		int slot;
		if ((GameCanvas.spriteTable[childType][23] & 0x1) != 0x0) {
			slot = findFreeSlotFront();
		}
		else {
			slot = findFreeSlotBack();
		}
		if (slot == -1) {
			return;
		}
		GameCanvas.objects[slot][0] = (short)childType;
		GameCanvas.objects[slot][5] = 1;
		GameCanvas.objects[slot][2] = (short)(GameCanvas.objects[parent][2] + GameCanvas.spriteTable[childType][4]);
		GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[parent][3] + GameCanvas.spriteTable[childType][5]);
		int hitPoints;
		if ((hitPoints = GameCanvas.damageTable[GameCanvas.spriteTable[childType][9] * GameCanvas.state[5] + 0]) > 1) {
			hitPoints *= 10;
		}
		GameCanvas.objects[slot][4] = (short)hitPoints;
		GameCanvas.objects[slot][6] = 0;
		GameCanvas.objects[slot][7] = 0;
		GameCanvas.objects[slot][8] = 0;
		if ((GameCanvas.spriteTable[parentType][23] & 0x8000) != 0x0) {
			GameCanvas.objects[slot][9] = (short)parent;
			GameCanvas.objects[parent][10] = (short)slot;
		}
		else {
			GameCanvas.objects[slot][9] = 0;
		}
		GameCanvas.objects[slot][10] = 0;
		GameCanvas.objects[slot][11] = 0;
		GameCanvas.objects[slot][12] = 0;
		GameCanvas.objects[slot][1] = 0;
		if ((GameCanvas.spriteTable[childType][23] & 0x10) != 0x0) {
			++GameCanvas.state[34];
		}
		if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x1000) != 0x0) {
			if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x2000) != 0x0) {
				GameCanvas.objects[slot][12] = 2;
			}
			else {
				GameCanvas.objects[slot][12] = 1;
			}
		}
		if (GameCanvas.spriteTable[childType][21] != 0) {
			spawnChildren(slot);
			if (GameCanvas.spriteTable[childType][11] == 0 && GameCanvas.spriteTable[childType][15] != 0) {
				setSpriteFrame(slot, 15);
			}
		}
	}

	private static int spawnObject(final int x, final int y, final int type) {
		int slot;
		if ((GameCanvas.spriteTable[type][23] & 0x1) != 0x0) {
			slot = findFreeSlotFront();
		}
		else {
			slot = findFreeSlotBack();
		}
		if (slot == -1) {
			return -1;
		}
		GameCanvas.objects[slot][0] = (short)type;
		GameCanvas.objects[slot][5] = 1;
		GameCanvas.objects[slot][2] = (short)x;
		GameCanvas.objects[slot][3] = (short)y;
		int hitPoints;
		if ((hitPoints = GameCanvas.damageTable[GameCanvas.spriteTable[type][9] * GameCanvas.state[5] + 0]) > 1) {
			hitPoints *= 10;
		}
		GameCanvas.objects[slot][4] = (short)hitPoints;
		GameCanvas.objects[slot][6] = 0;
		GameCanvas.objects[slot][7] = 0;
		GameCanvas.objects[slot][8] = 0;
		GameCanvas.objects[slot][9] = 0;
		GameCanvas.objects[slot][10] = 0;
		GameCanvas.objects[slot][11] = 0;
		GameCanvas.objects[slot][12] = 0;
		GameCanvas.objects[slot][1] = 0;
		if ((GameCanvas.spriteTable[type][23] & 0x10) != 0x0) {
			++GameCanvas.state[34];
		}
		if ((GameCanvas.spriteTable[type][22] & 0x1000) != 0x0) {
			if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x2000) != 0x0) {
				GameCanvas.objects[slot][12] = 2;
			}
			else {
				GameCanvas.objects[slot][12] = 1;
			}
		}
		if (type == 38 || type == 39) {
			GameCanvas.state[52] = (short)slot;
		}
		return slot;
	}

	private static int collides(final int slot, final int other) {
		int width;
		int height;
		int x;
		int y;
		if (slot == 0) {
			// the player is stored in screen coordinates
			final int screenX = GameCanvas.objects[slot][2] + 4;
			final int screenY = GameCanvas.objects[slot][3] + 8;
			width = GameCanvas.spriteTable[GameCanvas.objects[slot][0]][2] - 8;
			height = GameCanvas.spriteTable[GameCanvas.objects[slot][0]][3] - 8;
			x = screenX + GameCanvas.state[26];
			y = screenY + GameCanvas.state[27];
			if (GameCanvas.spriteTable[0][7] == 9 || GameCanvas.spriteTable[0][7] == 32) {
				height = GameCanvas.spriteTable[0][3] / 2;
				y = GameCanvas.objects[slot][3] + height + GameCanvas.state[27];
			}
		}
		else {
			x = GameCanvas.objects[slot][2] + 4;
			y = GameCanvas.objects[slot][3] + 4;
			width = GameCanvas.spriteTable[GameCanvas.objects[slot][0]][2] - 8;
			height = GameCanvas.spriteTable[GameCanvas.objects[slot][0]][3] - 8;
		}
		int otherX = GameCanvas.objects[other][2];
		int otherY = GameCanvas.objects[other][3];
		int otherWidth = GameCanvas.spriteTable[GameCanvas.objects[other][0]][2];
		int otherHeight = GameCanvas.spriteTable[GameCanvas.objects[other][0]][3];
		if ((GameCanvas.spriteTable[GameCanvas.objects[other][0]][22] & 0x80) == 0x0) {
			otherX += 4;
			otherY += 4;
			otherWidth -= 8;
			otherHeight -= 8;
		}
		if (x + width > otherX && x < otherX + otherWidth && y + height > otherY && y < otherY + otherHeight) {
			if (slot != 0 && (GameCanvas.spriteTable[GameCanvas.objects[slot][0]][23] & 0x10) != 0x0 && (otherX - GameCanvas.state[26] >= 240 || otherX - GameCanvas.state[26] + otherWidth < 0 || otherY - GameCanvas.state[27] >= 208 || otherY - GameCanvas.state[27] + otherHeight < 0)) {
				return 0;
			}
			return 1;
		}
		return 0;
	}

	private static int findCollidingObject(final int slot) {
		if (GameCanvas.objects[slot][4] <= 0 && (slot != 0 || GameCanvas.state[33] == 0)) {
			return 0;
		}
		for (int other = 59; other >= 1; --other) {
			if (other != slot && GameCanvas.objects[other][5] == 1 && (GameCanvas.spriteTable[GameCanvas.objects[other][0]][22] & 0x80) != 0x0 && collides(slot, other) == 1) {
				return other;
			}
		}
		return 0;
	}

	// mode 1 only animates and moves, without interaction
	private static void updateObject(final int slot, final int mode) {
		short x = GameCanvas.objects[slot][2];
		short y = GameCanvas.objects[slot][3];
		final short type = GameCanvas.objects[slot][0];
		short playerX = (short)(GameCanvas.objects[0][2] + GameCanvas.state[26]);
		short playerY = (short)(GameCanvas.objects[0][3] + GameCanvas.state[27]);
		short speedX = GameCanvas.spriteTable[type][0];
		final short speedY = GameCanvas.spriteTable[type][1];
		final short width = GameCanvas.spriteTable[type][2];
		final short height = GameCanvas.spriteTable[type][3];
		final short moveFlags = GameCanvas.spriteTable[type][22];
		final short aiFlags = GameCanvas.spriteTable[type][23];
		if (++GameCanvas.objects[slot][8] >= GameCanvas.spriteTable[type][8] * 2) {
			GameCanvas.objects[slot][8] = 0;
		}
		if (GameCanvas.objects[slot][11] > 0) {
			--GameCanvas.objects[slot][11];
		}
		if (GameCanvas.spriteTable[type][11] != 0 && GameCanvas.objects[slot][6] < GameCanvas.spriteTable[type][11]) {
			++GameCanvas.objects[slot][6];
		}
		if (mode == 0) {
			if (GameCanvas.objects[slot][12] != 0) {
				speedX *= -1;
			}
			if (speedX != 0) {
				x += speedX;
				int blocked = 0;
				if ((moveFlags & 0x10) != 0x0) {
					if (speedX < 0) {
						if (tileFlagAtLevel(y, x) == 1) {
							blocked = 1;
						}
						if (height <= 16 && tileFlagAtLevel(y + 15, x) == 1) {
							blocked = 1;
						}
						if (height > 16 && tileFlagAtLevel(y + 16, x) == 1) {
							blocked = 1;
						}
						if (height > 32 && tileFlagAtLevel(y + 32, x) == 1) {
							blocked = 1;
						}
						if (blocked == 1) {
							if (x > 0) {
								GameCanvas.objects[slot][2] = (short)((x / 16 + 1) * 16);
							}
							else {
								GameCanvas.objects[slot][2] = 0;
							}
						}
					}
					else {
						if (tileFlagAtLevel(y, x + width) == 1) {
							blocked = 1;
						}
						if (height <= 16 && tileFlagAtLevel(y + 15, x + width) == 1) {
							blocked = 1;
						}
						if (height > 16 && tileFlagAtLevel(y + 16, x + width) == 1) {
							blocked = 1;
						}
						if (height > 32 && tileFlagAtLevel(y + 32, x + width) == 1) {
							blocked = 1;
						}
						if (blocked == 1) {
							GameCanvas.objects[slot][2] = (short)((x + width) / 16 * 16 - width);
						}
					}
				}
				if (blocked == 0) {
					GameCanvas.objects[slot][2] = x;
					if ((moveFlags & 0x10) != 0x0 && (aiFlags & 0x10) == 0x0) {
						if ((moveFlags & 0x80) != 0x0 && GameCanvas.state[33] == 1 && collides(0, slot) == 1) {
							if (speedX < 0) {
								GameCanvas.objects[slot][2] = (short)(playerX + 48);
							}
							else {
								GameCanvas.objects[slot][2] = (short)(playerX - width);
							}
							blocked = 1;
						}
						else {
							int other;
							if ((other = findCollidingObject(slot)) > 0) {
								if ((aiFlags & 0x1) == 0x0) {
									if (speedX < 0) {
										GameCanvas.objects[slot][2] = (short)(GameCanvas.objects[other][2] + GameCanvas.spriteTable[GameCanvas.objects[other][0]][2]);
									}
									else {
										GameCanvas.objects[slot][2] = (short)(GameCanvas.objects[other][2] - width);
									}
								}
								blocked = 1;
							}
						}
					}
				}
				if (blocked == 1) {
					x = GameCanvas.objects[slot][2];
					if (GameCanvas.spriteTable[type][10] == 0 || (moveFlags & 0x100) != 0x0) {
						if ((moveFlags & 0x800) == 0x0) {
							if (GameCanvas.spriteTable[type][14] != 0) {
								setSpriteFrame(slot, 14);
								return;
							}
						}
						else if (GameCanvas.objects[slot][12] != 0) {
							GameCanvas.objects[slot][12] = 0;
						}
						else if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x2000) != 0x0) {
							GameCanvas.objects[slot][12] = 2;
						}
						else {
							GameCanvas.objects[slot][12] = 1;
						}
					}
				}
			}
			if (speedY != 0) {
				y += speedY;
				int blocked = 0;
				if ((moveFlags & 0x10) != 0x0) {
					if (speedY < 0) {
						if (tileFlagAtLevel(y, x) == 1) {
							blocked = 1;
						}
						if (width <= 16 && tileFlagAtLevel(y, x + 15) == 1) {
							blocked = 1;
						}
						if (width > 16 && tileFlagAtLevel(y, x + 16) == 1) {
							blocked = 1;
						}
						if (width > 32 && tileFlagAtLevel(y, x + 32) == 1) {
							blocked = 1;
						}
						if (blocked == 1) {
							if (y > 0) {
								GameCanvas.objects[slot][3] = (short)((y / 16 + 1) * 16 - 8);
							}
							else {
								GameCanvas.objects[slot][3] = 0;
							}
						}
					}
					else {
						if (tileFlagAtLevel(y + height, x) == 1) {
							blocked = 1;
						}
						if (width <= 16 && tileFlagAtLevel(y + height, x + 15) == 1) {
							blocked = 1;
						}
						if (width > 16 && tileFlagAtLevel(y + height, x + 16) == 1) {
							blocked = 1;
						}
						if (width > 32 && tileFlagAtLevel(y + height, x + 32) == 1) {
							blocked = 1;
						}
						if (blocked == 1) {
							GameCanvas.objects[slot][3] = (short)((y + height) / 16 * 16 - height);
						}
					}
				}
				if (blocked == 0) {
					GameCanvas.objects[slot][3] = y;
					int other;
					if ((moveFlags & 0x10) != 0x0 && (aiFlags & 0x10) == 0x0 && (other = findCollidingObject(slot)) > 0) {
						if ((aiFlags & 0x1) == 0x0) {
							if (speedY < 0) {
								GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[other][3] + GameCanvas.spriteTable[GameCanvas.objects[other][0]][3]);
							}
							else {
								GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[other][3] - height);
							}
						}
						blocked = 1;
					}
				}
				if (blocked == 1) {
					y = GameCanvas.objects[slot][3];
					if (GameCanvas.spriteTable[type][10] == 0 && GameCanvas.spriteTable[type][14] != 0) {
						setSpriteFrame(slot, 14);
						return;
					}
				}
			}
		}
		if (GameCanvas.spriteTable[type][10] != 0) {
			if ((GameCanvas.spriteTable[type][23] & 0x800) == 0x0) {
				GameCanvas.objects[slot][3] += GameCanvas.jumpTable[GameCanvas.spriteTable[type][10]][GameCanvas.objects[slot][7]];
				y = GameCanvas.objects[slot][3];
				if ((moveFlags & 0x10) != 0x0 || (moveFlags & 0x20) != 0x0) {
					int blocked = 0;
					short edge = 0;
					if (GameCanvas.jumpTable[GameCanvas.spriteTable[type][10]][GameCanvas.objects[slot][7]] > 0) {
						edge = height;
					}
					if (tileFlagAtLevel(y + edge, x) != 0) {
						blocked = 1;
					}
					if (width <= 16 && tileFlagAtLevel(y + edge, x + 15) != 0) {
						blocked = 1;
					}
					if (width > 16 && tileFlagAtLevel(y + edge, x + 16) != 0) {
						blocked = 1;
					}
					if (width > 32 && tileFlagAtLevel(y + edge, x + 32) != 0) {
						blocked = 1;
					}
					if (blocked == 1) {
						if (edge == 0) {
							if ((moveFlags & 0x10) != 0x0) {
								GameCanvas.objects[slot][3] = (short)(((y + edge) / 16 + 1) * 16);
							}
						}
						else {
							GameCanvas.objects[slot][3] = (short)((y + edge) / 16 * 16 - height);
						}
					}
					int other;
					if ((other = findCollidingObject(slot)) != 0) {
						if ((aiFlags & 0x1) == 0x0) {
							if (edge == 0) {
								if ((moveFlags & 0x10) != 0x0 && GameCanvas.objects[slot][3] > GameCanvas.objects[other][3]) {
									GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[other][3] + GameCanvas.spriteTable[GameCanvas.objects[other][0]][3]);
								}
							}
							else if (GameCanvas.objects[slot][3] + height < GameCanvas.objects[other][3] + GameCanvas.spriteTable[GameCanvas.objects[other][0]][3]) {
								GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[other][3] - height);
							}
						}
						blocked = 1;
					}
					if (blocked != 0 && edge > 0) {
						GameCanvas.objects[slot][7] = (short)(GameCanvas.jumpTable[GameCanvas.spriteTable[type][10]].length - 1);
						if (GameCanvas.spriteTable[type][12] != 0) {
							setSpriteFrame(slot, 12);
							return;
						}
					}
				}
				if (GameCanvas.objects[slot][7] < GameCanvas.jumpTable[GameCanvas.spriteTable[type][10]].length - 1) {
					++GameCanvas.objects[slot][7];
				}
				else if ((aiFlags & 0x4) != 0x0) {
					GameCanvas.objects[slot][7] = 0;
				}
			}
		}
		else if ((moveFlags & 0x20) != 0x0) {
			// constant fall
			GameCanvas.objects[slot][3] += 14;
			int blocked = 0;
			if (tileFlagAtLevel(y + height + 14, x) != 0) {
				blocked = 1;
			}
			if (width <= 16 && tileFlagAtLevel(y + height + 14, x + 15) != 0) {
				blocked = 1;
			}
			if (width > 16 && tileFlagAtLevel(y + height + 14, x + 16) != 0) {
				blocked = 1;
			}
			if (width > 32 && tileFlagAtLevel(y + height + 14, x + 32) != 0) {
				blocked = 1;
			}
			if (blocked == 1) {
				GameCanvas.objects[slot][3] = (short)((y + height + 14) / 16 * 16 - height);
			}
			int other;
			if ((other = findCollidingObject(slot)) != 0 && GameCanvas.objects[slot][3] + height < GameCanvas.objects[other][3] + GameCanvas.spriteTable[GameCanvas.objects[other][0]][3]) {
				GameCanvas.objects[slot][3] = (short)(GameCanvas.objects[other][3] - height);
				blocked = 1;
			}
			if (blocked != 0 && GameCanvas.spriteTable[type][14] != 0 && type != 39) {
				setSpriteFrame(slot, 14);
				return;
			}
		}
		if ((GameCanvas.spriteTable[type][23] & 0x800) != 0x0 && (++GameCanvas.objects[slot][7] >= GameCanvas.spriteTable[type][10] && GameCanvas.spriteTable[type][12] != 0)) {
			setSpriteFrame(slot, 12);
			return;
		}
		if (mode == 1) {
			return;
		}
		// carry the player standing on this object
		if (GameCanvas.state[50] == slot) {
			playerY = (short)(GameCanvas.objects[slot][3] - GameCanvas.spriteTable[0][3]);
			GameCanvas.objects[0][3] = (short)(playerY - GameCanvas.state[27]);
			playerX = (short)(GameCanvas.objects[slot][2] + GameCanvas.state[55]);
			GameCanvas.objects[0][2] = (short)(playerX - GameCanvas.state[26]);
		}
		if (GameCanvas.state[52] > 0 && GameCanvas.state[57] == slot) {
			GameCanvas.objects[GameCanvas.state[52]][3] = (short)(GameCanvas.objects[slot][3] - GameCanvas.spriteTable[GameCanvas.objects[GameCanvas.state[52]][0]][3]);
			GameCanvas.objects[GameCanvas.state[52]][2] = (short)(GameCanvas.objects[slot][2] + GameCanvas.state[58]);
		}
		if (GameCanvas.objects[0][4] > 0 && GameCanvas.state[44] == 0) {
			if ((aiFlags & 0x10) != 0x0) {
				// player shot: hit other objects
				for (int target = 59; target > 0; --target) {
					if (slot != target && GameCanvas.objects[target][5] == 1 && (GameCanvas.objects[target][11] == 0 || (aiFlags & 0x2) == 0x0) && (GameCanvas.spriteTable[GameCanvas.objects[target][0]][22] & 0x200) == 0x0 && (type != 39 || (GameCanvas.spriteTable[GameCanvas.objects[target][0]][23] & 0x1) == 0x0) && collides(slot, target) == 1) {
						int weaponColumn;
						if (type >= 39) {
							weaponColumn = 8;
						}
						else if (type >= 37) {
							weaponColumn = 3;
						}
						else if (type >= 29) {
							weaponColumn = 5;
						}
						else if (type >= 21) {
							weaponColumn = 8;
						}
						else if (type >= 17) {
							weaponColumn = 7;
						}
						else if (type >= 13) {
							weaponColumn = 6;
						}
						else if (type >= 9) {
							weaponColumn = 5;
						}
						else if (type >= 5) {
							weaponColumn = 4;
						}
						else {
							weaponColumn = 3;
						}
						int damage = GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[target][0]][9] * GameCanvas.state[5] + weaponColumn];
						if (type == 39) {
							damage *= 6;
						}
						GameCanvas.objects[target][4] -= damage;
						if (GameCanvas.objects[target][4] > 0 && damage != 0) {
							GameCanvas.objects[target][11] = 5;
						}
						if (GameCanvas.objects[target][4] <= 0) {
							byte points;
							if ((points = GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[target][0]][9] * GameCanvas.state[5] + 2]) >= 50) {
								if (GameCanvas.state[24] == 0 && GameCanvas.state[25] == 2) {
									++GameCanvas.state[56];
									if (GameCanvas.state[56] == 2) {
										GameCanvas.state[44] = 1;
									}
								}
								else {
									GameCanvas.state[44] = 1;
								}
								if (GameCanvas.state[44] > 0 && GameCanvas.state[25] == 2) {
									GameCanvas.state[40] = 0;
									GameCanvas.state[11] = 3;
								}
							}
							GameCanvas.scoreData[0] += points * 10;
							if (GameCanvas.scoreData[0] > 99999) {
								GameCanvas.scoreData[0] = 99999;
							}
							if (GameCanvas.objects[GameCanvas.objects[target][9]][10] == target) {
								GameCanvas.objects[GameCanvas.objects[target][9]][10] = 0;
								if ((GameCanvas.spriteTable[GameCanvas.objects[GameCanvas.objects[target][9]][0]][23] & 0x4000) != 0x0) {
									setSpriteFrame(GameCanvas.objects[target][9], 13);
								}
							}
							if (GameCanvas.objects[GameCanvas.objects[target][10]][9] == target) {
								GameCanvas.objects[GameCanvas.objects[target][10]][10] = 0;
								if ((GameCanvas.spriteTable[GameCanvas.objects[GameCanvas.objects[target][10]][0]][23] & 0x2000) != 0x0) {
									setSpriteFrame(GameCanvas.objects[target][10], 13);
								}
							}
							if ((moveFlags & 0x400) != 0x0 && GameCanvas.spriteTable[GameCanvas.objects[target][0]][17] != 0) {
								setSpriteFrame(target, 17);
								GameCanvas.objects[target][11] = 10;
							}
							else {
								setSpriteFrame(target, 16);
							}
						}
						if (GameCanvas.spriteTable[type][16] != 0) {
							setSpriteFrame(slot, 16);
							return;
						}
						if ((aiFlags & 0x2) == 0x0) {
							releaseObject(slot);
							return;
						}
					}
				}
			}
			else if ((aiFlags & 0x8) != 0x0) {
				// item pickup
				if (collides(0, slot) == 1) {
					int bonus = GameCanvas.damageTable[GameCanvas.spriteTable[type][9] * GameCanvas.state[5] + 2] * 10;
					if (type >= 41 && type <= 44) {
						if (type == 41) {
							GameCanvas.state[35] = 5;
							GameCanvas.state[36] = (short)(randomInt(61) + 30);
						}
						else {
							if (type == 42) {
								GameCanvas.state[35] = 9;
							}
							else if (type == 43) {
								GameCanvas.state[35] = 13;
							}
							else if (type == 44) {
								GameCanvas.state[35] = 17;
							}
							GameCanvas.state[36] = (short)(randomInt(11) + 10);
						}
						GameCanvas.state[38] = 0;
					}
					else if (type == 45 && GameCanvas.state[33] == 1) {
						GameCanvas.objects[0][4] = 3;
					}
					else if (type == 46) {
						GameCanvas.state[36] += (short)(randomInt(11) + 10);
						if (GameCanvas.state[35] == 5) {
							if (GameCanvas.state[36] > 90) {
								GameCanvas.state[36] = 90;
							}
						}
						else if (GameCanvas.state[36] > 20) {
							GameCanvas.state[36] = 20;
						}
					}
					else if (type == 47) {
						bonus *= 5;
					}
					if (type >= 62 && type <= 64) {
						++GameCanvas.state[39];
					}
					GameCanvas.scoreData[0] += bonus;
					if (GameCanvas.scoreData[0] > 99999) {
						GameCanvas.scoreData[0] = 99999;
					}
					if (GameCanvas.spriteTable[type][16] != 0) {
						setSpriteFrame(slot, 16);
						return;
					}
					releaseObject(slot);
					return;
				}
			}
			else if (GameCanvas.objects[0][11] == 0 && GameCanvas.state[53] == 1) {
				if (GameCanvas.state[33] == 1 && (aiFlags & 0x1) == 0x0) {
					// tank runs over soldiers
					if (GameCanvas.damageTable[GameCanvas.spriteTable[type][9] * GameCanvas.state[5] + 9] == 1 && GameCanvas.objects[slot][3] + height == GameCanvas.objects[0][3] + GameCanvas.spriteTable[0][3] && collides(0, slot) == 1) {
						GameCanvas.objects[slot][4] = 0;
						final byte points = GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[slot][0]][9] * GameCanvas.state[5] + 2];
						GameCanvas.scoreData[0] += points * 10;
						if (GameCanvas.scoreData[0] > 99999) {
							GameCanvas.scoreData[0] = 99999;
						}
						if (GameCanvas.objects[GameCanvas.objects[slot][9]][10] == slot) {
							GameCanvas.objects[GameCanvas.objects[slot][9]][10] = 0;
							if ((GameCanvas.spriteTable[GameCanvas.objects[GameCanvas.objects[slot][9]][0]][23] & 0x4000) != 0x0) {
								setSpriteFrame(GameCanvas.objects[slot][9], 13);
							}
						}
						if (GameCanvas.objects[GameCanvas.objects[slot][10]][9] == slot) {
							GameCanvas.objects[GameCanvas.objects[slot][10]][10] = 0;
							if ((GameCanvas.spriteTable[GameCanvas.objects[GameCanvas.objects[slot][10]][0]][23] & 0x2000) != 0x0) {
								setSpriteFrame(GameCanvas.objects[slot][10], 13);
							}
						}
						setSpriteFrame(slot, 16);
						return;
					}
				}
				else {
					// enemy touches the player
					byte damage;
					if ((damage = GameCanvas.damageTable[GameCanvas.spriteTable[type][9] * GameCanvas.state[5] + 1]) != 0 && collides(0, slot) == 1) {
						if (GameCanvas.state[33] == 0) {
							resetPlayer();
						}
						else {
							GameCanvas.objects[0][4] -= damage;
							GameCanvas.objects[0][8] = 0;
							GameCanvas.objects[0][11] = 20;
							GameCanvas.spriteTable[0][7] = 18;
							if (GameCanvas.objects[0][4] <= 0) {
								GameCanvas.spriteTable[0][7] = 24;
								GameCanvas.objects[0][11] = 50;
							}
						}
						if ((aiFlags & 0x1) != 0x0) {
							if (GameCanvas.spriteTable[GameCanvas.objects[slot][0]][16] != 0) {
								setSpriteFrame(slot, 16);
								return;
							}
							if ((aiFlags & 0x2) == 0x0) {
								releaseObject(slot);
								return;
							}
						}
					}
				}
			}
		}
		if (GameCanvas.spriteTable[type][11] != 0 && GameCanvas.objects[slot][6] >= GameCanvas.spriteTable[type][11]) {
			if (GameCanvas.spriteTable[type][21] != 0) {
				if ((GameCanvas.spriteTable[type][23] & 0x8000) != 0x0) {
					if (GameCanvas.objects[slot][10] == 0) {
						spawnChildren(slot);
					}
				}
				else {
					spawnChildren(slot);
				}
			}
			if (GameCanvas.spriteTable[type][15] != 0) {
				setSpriteFrame(slot, 15);
				return;
			}
			if (GameCanvas.spriteTable[type][15] == 0 && GameCanvas.spriteTable[type][21] == 0) {
				if (type == 69) {
					GameCanvas.state[49] = 1;
					if (GameCanvas.state[25] == 2) {
						GameCanvas.state[48] = 1;
					}
				}
				releaseObject(slot);
			}
			GameCanvas.objects[slot][6] = 0;
		}
		if (moveFlags != 0) {
			if ((moveFlags & 0x40) != 0x0) {
				// turn around at ledges
				int turned = 0;
				if (tileFlagAtLevel(y + height + 1, x + width) == 0) {
					if (speedX != 0) {
						GameCanvas.objects[slot][2] = (short)((x + width) / 8 * 8 - width);
					}
					turned = 1;
				}
				else if (tileFlagAtLevel(y + height + 1, x) == 0) {
					if (speedX != 0) {
						GameCanvas.objects[slot][2] = (short)((x / 8 + 1) * 8);
					}
					turned = 1;
				}
				if (turned == 1) {
					x = GameCanvas.objects[slot][2];
					if ((moveFlags & 0x800) == 0x0) {
						if (GameCanvas.spriteTable[type][14] != 0) {
							setSpriteFrame(slot, 14);
							return;
						}
					}
					else if (GameCanvas.objects[slot][12] != 0) {
						GameCanvas.objects[slot][12] = 0;
					}
					else if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x2000) != 0x0) {
						GameCanvas.objects[slot][12] = 2;
					}
					else {
						GameCanvas.objects[slot][12] = 1;
					}
				}
			}
			if (((moveFlags & 0x1) != 0x0 && GameCanvas.objects[slot][3] - GameCanvas.state[27] < 0) || ((moveFlags & 0x2) != 0x0 && GameCanvas.objects[slot][3] + height - GameCanvas.state[27] >= 208) || ((moveFlags & 0x8) != 0x0 && GameCanvas.objects[slot][2] + width - GameCanvas.state[26] >= 240) || ((moveFlags & 0x4) != 0x0 && GameCanvas.objects[slot][2] - GameCanvas.state[26] < 0)) {
				if (GameCanvas.spriteTable[type][13] != 0) {
					if (GameCanvas.objects[slot][3] - GameCanvas.state[27] < 0) {
						GameCanvas.objects[slot][3] = GameCanvas.state[27];
					}
					if (GameCanvas.objects[slot][3] + height - GameCanvas.state[27] >= 208) {
						GameCanvas.objects[slot][3] = (short)(208 - height + GameCanvas.state[27]);
					}
					if (GameCanvas.objects[slot][2] + width - GameCanvas.state[26] >= 240) {
						GameCanvas.objects[slot][2] = (short)(240 - width + GameCanvas.state[26]);
					}
					if (GameCanvas.objects[slot][2] - GameCanvas.state[26] < 0) {
						GameCanvas.objects[slot][2] = GameCanvas.state[26];
					}
					setSpriteFrame(slot, 13);
					return;
				}
				releaseObject(slot);
				return;
			}
		}
		if (aiFlags != 0) {
			if ((aiFlags & 0x20) != 0x0) {
				final int choice;
				if ((choice = randomInt(2)) == 0) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (choice == 1) {
					setSpriteFrame(slot, 19);
					return;
				}
			}
			if ((aiFlags & 0x40) != 0x0) {
				final int choice;
				if ((choice = randomInt(3)) == 0) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (choice == 1) {
					setSpriteFrame(slot, 19);
					return;
				}
				if (choice == 2) {
					setSpriteFrame(slot, 20);
					return;
				}
			}
			final int distanceX = Math.abs(x + width / 2 - (playerX + GameCanvas.spriteTable[0][2] / 2));
			if ((aiFlags & 0x200) != 0x0) {
				if (GameCanvas.spriteTable[type][18] != 0 && distanceX <= 32) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (GameCanvas.spriteTable[type][20] != 0 && distanceX > 32) {
					setSpriteFrame(slot, 20);
					return;
				}
			}
			else if ((aiFlags & 0x400) != 0x0) {
				if (GameCanvas.spriteTable[type][18] != 0 && distanceX <= 96) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (GameCanvas.spriteTable[type][20] != 0 && distanceX > 96) {
					setSpriteFrame(slot, 20);
					return;
				}
			}
			else if ((aiFlags & 0x80) != 0x0) {
				if (distanceX <= 16) {
					setSpriteFrame(slot, 19);
					return;
				}
				if (GameCanvas.spriteTable[type][18] != 0 && x <= playerX) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (GameCanvas.spriteTable[type][20] != 0 && x > playerX) {
					setSpriteFrame(slot, 20);
					return;
				}
			}
			final int distanceY = Math.abs(y + height / 2 - (playerY + GameCanvas.spriteTable[0][3] / 2));
			if ((aiFlags & 0x1000) != 0x0) {
				if (GameCanvas.spriteTable[type][18] != 0 && distanceY <= 96) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (GameCanvas.spriteTable[type][20] != 0 && distanceY > 96) {
					setSpriteFrame(slot, 20);
					return;
				}
			}
			else if ((aiFlags & 0x100) != 0x0) {
				if (distanceY <= 16) {
					setSpriteFrame(slot, 19);
					return;
				}
				if (GameCanvas.spriteTable[type][18] != 0 && y <= playerY) {
					setSpriteFrame(slot, 18);
					return;
				}
				if (GameCanvas.spriteTable[type][20] != 0 && y > playerY) {
					setSpriteFrame(slot, 20);
					return;
				}
			}
		}
	}

	private static int randomInt(final int bound) {
		return (GameCanvas.random.nextInt() >>> 1) % bound;
	}

	private void loadEntities() {
		try {
			if (GameCanvas.state[41] == 0) {
				final DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream("e.eb"));
				GameCanvas.state[2] = dataInputStream.readShort();
				GameCanvas.state[3] = dataInputStream.readShort();
				final short[] records = new short[GameCanvas.state[2] * GameCanvas.state[3]];
				int count = 0;
				for (int index = 0; index < records.length; ++index) {
					records[index] = dataInputStream.readShort();
					if (index % GameCanvas.state[3] == 4 && records[index] - 1 == GameCanvas.state[24]) {
						++count;
					}
				}
				dataInputStream.close();
				GameCanvas.entities = null;
				GameCanvas.entities = new short[count][4];
				int entity = 0;
				for (int record = 0; record < GameCanvas.state[2]; ++record) {
					if (records[record * GameCanvas.state[3] + 4] - 1 == GameCanvas.state[24]) {
						GameCanvas.entities[entity][0] = records[record * GameCanvas.state[3] + 0];
						GameCanvas.entities[entity][1] = records[record * GameCanvas.state[3] + 1];
						GameCanvas.entities[entity][2] = (short)(records[record * GameCanvas.state[3] + 2] * 16);
						GameCanvas.entities[entity][3] = (short)(records[record * GameCanvas.state[3] + 3] * 16);
						++entity;
					}
				}
			}
			for (int slot = 1; slot < 60; ++slot) {
				GameCanvas.objects[slot][5] = 0;
				if (GameCanvas.state[41] == 0 || GameCanvas.state[41] == 2) {
					GameCanvas.objects[slot][1] = 0;
				}
			}
			int slot = 59;
			for (int entity = GameCanvas.entities.length - 1; entity >= 0; --entity) {
				if (GameCanvas.entities[entity][1] - 1 == GameCanvas.state[25]) {
					GameCanvas.objects[slot][0] = GameCanvas.entities[entity][0];
					GameCanvas.objects[slot][2] = GameCanvas.entities[entity][2];
					GameCanvas.objects[slot][3] = GameCanvas.entities[entity][3];
					GameCanvas.objects[slot][11] = 0;
					GameCanvas.objects[slot][6] = 0;
					GameCanvas.objects[slot][7] = 0;
					GameCanvas.objects[slot][8] = 0;
					GameCanvas.objects[slot][9] = 0;
					GameCanvas.objects[slot][10] = 0;
					GameCanvas.objects[slot][12] = 0;
					if (GameCanvas.objects[slot][1] == 0) {
						GameCanvas.objects[slot][5] = 1;
					}
					else {
						GameCanvas.objects[slot][5] = 0;
					}
					int hitPoints;
					if ((hitPoints = GameCanvas.damageTable[GameCanvas.spriteTable[GameCanvas.objects[slot][0]][9] * GameCanvas.state[5] + 0]) > 1) {
						hitPoints *= 10;
					}
					GameCanvas.objects[slot][4] = (short)hitPoints;
					if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x1000) != 0x0) {
						if ((GameCanvas.spriteTable[GameCanvas.objects[slot][0]][22] & 0x2000) != 0x0) {
							GameCanvas.objects[slot][12] = 2;
						}
						else {
							GameCanvas.objects[slot][12] = 1;
						}
					}
					if (GameCanvas.objects[slot][0] == 38) {
						GameCanvas.state[52] = (short)slot;
					}
					if (--slot == 30) {
						return;
					}
				}
			}
		}
		catch (Exception ex) {}
	}

	private static void loadSpriteImage(final int index) {
		try {
			GameCanvas.spriteImages[index] = Image.createImage("/" + index + ".png");
			GameCanvas.spriteWidths[index] = (short)(GameCanvas.spriteImages[index].getWidth() * 4 / 3);
			// sheets from 9 on have a mirrored copy four slots later
			if (index >= 9) {
				GameCanvas.spriteImages[index + 4] = Image.createImage("/" + (index + 4) + ".png");
				GameCanvas.spriteWidths[index + 4] = (short)(GameCanvas.spriteImages[index + 4].getWidth() * 4 / 3);
			}
		}
		catch (Exception ex) {}
	}

	private static int isKeyHeld(final int keyCode) {
		if (keyCode == 0) {
			return 0;
		}
		if ((1L << keyCode & GameCanvas.keyBits[2]) != 0x0L) {
			return 1;
		}
		return 0;
	}

	private static void drawSoftKeyBar(final ScreenPainter screenPainter) {
		screenPainter.setClipRect(0, 0, 234, 277);
		screenPainter.setColor(5263440);
		if (GameCanvas.state[16] == 208) {
			screenPainter.fillRect(0, 240, 234, 37);
			return;
		}
		screenPainter.fillRect(0, 240, 234, 37);
	}

	public final void keyPressed(final int keyCode) {
		if (GameCanvas.state[9] == 100 && this.logoFrame < 30) {
			this.logoImage = null;
			GameCanvas.state[9] = 0;
			this.logoFrame = 0;
		}
		if (GameCanvas.state[9] == 100 && this.logoFrame > 30) {
			this.logoImage = null;
			GameCanvas.state[9] = 0;
			this.logoFrame = 0;
		}
		if (GameCanvas.state[9] == 6) {
			if (keyCode == this.keyLeftSoft && this.pauseState == 0) {
				if (this.pauseState == 0) {
					this.pauseState = 1;
					this.pauseCursor = 0;
					return;
				}
				this.pauseState = 0;
				return;
			}
			if (this.pauseState == 1) {
				if (keyCode == this.keyUp) {
					--this.pauseCursor;
				}
				if (keyCode == this.keyDown) {
					++this.pauseCursor;
				}
				if (this.pauseCursor < 0) {
					this.pauseCursor = 2;
				}
				if (this.pauseCursor > 2) {
					this.pauseCursor = 0;
				}
			}
			if (this.pauseState == 1 && (keyCode == this.keyLeftSoft || keyCode == this.keyFire)) {
				switch (this.pauseCursor) {
				case 0:
					this.pauseState = 0;
					break;
				case 1:
					if (GameCanvas.state[17] == 1) {
						GameCanvas.state[17] = 0;
						break;
					}
					GameCanvas.state[17] = 1;
					break;
				case 2:
					GameCanvas.state[9] = 1;
					GameCanvas.state[11] = 0;
					GameCanvas.state[10] = 0;
					GameCanvas.keyBits[2] = 0L;
					this.scrollIndex = 0;
					this.pauseState = 0;
					this.pauseCursor = 0;
					loadSpriteImage(0);
					stopMusic();
					break;
				default:
					break;
				}
			}
		}
		if (GameCanvas.state[9] == 101) {
			if (keyCode == this.keyUp) {
				--this.exitCursor;
			}
			if (keyCode == this.keyDown) {
				++this.exitCursor;
			}
			if (this.exitCursor > 1) {
				this.exitCursor = 0;
			}
			if (this.exitCursor < 0) {
				this.exitCursor = 1;
			}
			if ((keyCode == this.keyLeftSoft || keyCode == this.keyFire) && this.exitCursor == 0) {
				GameCanvas.state[9] = 0;
				stopMusic();
				this.shutdown();
			}
			if ((keyCode == this.keyLeftSoft || keyCode == this.keyFire) && this.exitCursor == 1) {
				GameCanvas.state[9] = 1;
				GameCanvas.state[11] = 0;
			}
		}
		if (keyCode != -10) {
			GameCanvas.keyBits[2] |= 1L << keyCode;
		}
	}

	public final void keyReleased(final int keyCode) {
		if (keyCode != -10) {
			GameCanvas.keyBits[2] &= ~(1L << keyCode);
		}
	}

	private static void drawImageClip(final ScreenPainter screenPainter, final int image, final int width, final int height, final int x, final int y, final int srcX, final int srcY) {
		try {
			screenPainter.setClipRect(x, y, width, height);
			screenPainter.drawImage(GameCanvas.spriteImages[image], x - srcX, y - srcY, 20);
		}
		catch (Exception ex) {}
	}

	public static void drawImageScaled(final Graphics graphics, final int image, final int width, final int height, final int x, final int y, final int srcX, final int srcY) {
		try {
			graphics.setClip(x, y, width, height);
			graphics.drawImage(GameCanvas.spriteImages[image], x - srcX, y - srcY, 20);
		}
		catch (Exception ex) {}
	}

	// frames are laid out row by row; sheets from 13 on are mirrored
	private static void drawTileFrame(final ScreenPainter screenPainter, final int image, final int width, final int height, final int x, final int y, final int frame) {
		try {
			int srcX = frame * width;
			int srcY = 0;
			final short sheetWidth = GameCanvas.spriteWidths[image];
			if (frame >= sheetWidth / width) {
				srcY = frame / (sheetWidth / width) * height;
				srcX = frame % (sheetWidth / width) * width;
			}
			if (image >= 13) {
				srcX = GameCanvas.spriteWidths[image] - srcX - width;
			}
			screenPainter.setClipRect(x, y, width, height);
			screenPainter.drawImage(GameCanvas.spriteImages[image], x - srcX, y - srcY, 20);
		}
		catch (Exception ex) {
			System.out.println("GrPtn_A()\ufffdG\ufffd\ufffd\ufffd[");
		}
	}

	private static void drawScaledTileFrame(final Graphics graphics, final int image, final int width, final int height, final int x, final int y, final int frame) {
		try {
			int srcX = frame * width;
			int srcY = 0;
			final short sheetWidth = GameCanvas.spriteWidths[image];
			if (frame >= sheetWidth / width) {
				srcY = frame / (sheetWidth / width) * height;
				srcX = frame % (sheetWidth / width) * width;
			}
			if (image >= 15) {
				srcX = GameCanvas.spriteWidths[image] - srcX - width;
			}
			graphics.setClip(x * GameCanvas.viewWidth / GameCanvas.baseWidth, y * GameCanvas.viewHeight / GameCanvas.baseHeight, width * GameCanvas.viewWidth / GameCanvas.baseWidth, height * GameCanvas.viewHeight / GameCanvas.baseHeight);
			graphics.drawImage(GameCanvas.spriteImages[image], (x - srcX) * GameCanvas.viewWidth / GameCanvas.baseWidth, (y - srcY) * GameCanvas.viewHeight / GameCanvas.baseHeight, 20);
		}
		catch (Exception ex) {
			System.out.println("GrPtn_A()\u30a8\u30e9\u30fc");
		}
	}

	// draws a frame inside the play field, clipped to its bounds
	private static void drawTileClipped(final ScreenPainter screenPainter, final int image, final int width, final int height, final int x, final int y, final int frame) {
		try {
			int clipX = x;
			int clipY = y;
			int clipWidth = width;
			int clipHeight = height;
			int srcX = frame * width;
			int srcY = 0;
			final short sheetWidth = GameCanvas.spriteWidths[image];
			if (frame >= sheetWidth / width) {
				srcY = frame / (sheetWidth / width) * height;
				srcX = frame % (sheetWidth / width) * width;
			}
			if (image >= 13) {
				srcX = GameCanvas.spriteWidths[image] - srcX - width;
			}
			if (x < 0) {
				clipX = 0;
				clipWidth = x + width;
			}
			else if (x + width >= 256) {
				clipWidth = 256 - x;
			}
			if (y < 0) {
				clipY = 0;
				clipHeight = y + height;
			}
			else if (y + height >= 208) {
				clipHeight = 208 - y;
			}
			if (x + width >= 0 && x < 256 && y + height >= 0 && y < 208) {
				screenPainter.setClipRect(GameCanvas.state[12] + clipX, GameCanvas.state[14] + clipY, clipWidth, clipHeight);
				screenPainter.drawImage(GameCanvas.spriteImages[image], GameCanvas.state[12] + x - srcX, GameCanvas.state[14] + y - srcY, 20);
			}
		}
		catch (Exception ex) {
			System.out.println("GrPtn_G()\ufffdG\ufffd\ufffd\ufffd[");
			ex.printStackTrace();
		}
	}

	private static void drawCenteredText(final ScreenPainter screenPainter, final int x, final int y, final String text) {
		drawShadowText(screenPainter, x + (128 - GameCanvas.font.stringWidth(text)), y, text);
	}

	private static void drawShadowText(final ScreenPainter screenPainter, final int x, final int y, final String text) {
		screenPainter.setColor(0);
		screenPainter.drawText(text, x + 1, y + 1, 20);
		screenPainter.drawText(text, x, y + 1, 20);
		screenPainter.drawText(text, x + 1, y, 20);
		screenPainter.setColor(16777215);
		screenPainter.drawText(text, x, y, 20);
	}

	private void playMusic(final int track) {
		try {
			if (GameCanvas.music != null) {
				GameCanvas.music.close();
				GameCanvas.music = null;
				GameCanvas.music = Manager.createPlayer(this.getClass().getResourceAsStream(track + ".mid"), "audio/midi");
			}
			else {
				GameCanvas.music = Manager.createPlayer(this.getClass().getResourceAsStream(track + ".mid"), "audio/midi");
			}
			GameCanvas.music.setLoopCount(-1);
			if (GameCanvas.state[17] == 1) {
				GameCanvas.music.start();
			}
		}
		catch (Exception ex) {
			System.out.println("17=" + ex.getMessage() + "   ");
		}
	}

	private static void stopMusic() {
		try {
			if (GameCanvas.music != null) {
				GameCanvas.music.stop();
			}
		}
		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	private static void appendRecord(final RecordStore recordStore, final int value) {
		try {
			final byte[] bytes = Integer.toString(value).getBytes();
			recordStore.addRecord(bytes, 0, bytes.length);
		}
		catch (Exception ex) {}
	}

	private static void updateRecord(final int recordId, final int value) {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("mslug", false);
			final byte[] bytes = Integer.toString(value).getBytes();
			recordStore.setRecord(recordId, bytes, 0, bytes.length);
		}
		catch (Exception ex) {}
		finally {
			try {
				if (recordStore != null) recordStore.closeRecordStore();
			}
			catch (Exception ex) {}
		}
	}

	private static int readRecord(final int recordId) {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("mslug", false);
			final byte[] record = recordStore.getRecord(recordId);
			return Integer.parseInt(new String(record));
		}
		catch (Exception ex) {
			return 0;
		}
		finally {
			try {
				if (recordStore != null) recordStore.closeRecordStore();
			}
			catch (Exception ex) {}
		}
	}

	public final void hideNotify() {
		this.visible = false;
		if (GameCanvas.state[9] == 6) {
			this.pauseState = 1;
			GameCanvas.keyBits[2] = 0L;
			stopMusic();
		}
	}

	public final void showNotify() {
		this.visible = true;
	}

	static {
		GameCanvas.scoreData = new int[16];
		GameCanvas.levelTiles = new short[780];
		GameCanvas.objects = new short[60][13];
		GameCanvas.menuLabels = null;
		GameCanvas.scrollBuffers = new Image[4];
		GameCanvas.backBuffer = new ScreenPainter();
		GameCanvas.currentGraphics = null;
		GameCanvas.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		GameCanvas.random = new Random();
		GameCanvas.baseWidth = 240;
		GameCanvas.viewWidth = 180;
		GameCanvas.baseHeight = 240;
		GameCanvas.viewHeight = 180;
		GameCanvas.jumpTable = new byte[][] { { -14, -14, -10, -8, -6, -2, -2, 2, 2, 6, 8, 10, 14, 14 }, { -8, -8, -6, -6, -4, -4, -4, -2, -2, 2, 2, 4, 4, 4, 6, 6, 8, 8 }, { -6, -4, -4, -4, -2, -2, 2, 2, 4, 4, 4, 6 }, { -14, -14, -12, -12, -8, -6, -4, -2, 2, 4, 6, 8, 12, 12, 14, 14 }, { 2, 2, 0, -2, -2, -2, -2, 0, 2, 2, 0 }, { 2, 4, 6, 6, 8, 8, 6, 6, 4, 2, 0, -2, -4, -6, -6, -8, -8, -6, -6, -4, -2, 0 }, { 2, 4, 8, 8, 4, 2 } };
	}
}
