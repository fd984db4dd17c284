package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {
   //共通オブジェクト・配列
   public ScaledGraphics painter = new ScaledGraphics();
   // 1:主菜单 3:帮助 6:键值配置
   private int phase = 0;
   private Thread thread;
   public static short[] gameVars = new short[61];
   // 6:确认 7:转入模式选择 8,9:跳转的界面 10:界面初始化标记 11:选择的菜单
   // 12,13:画面原点 15,16:画面宽高 17:音效标记 20:任何按键冷却
   // 59:字宽 60:行高
   // [2] 为按键位掩码
   public static long[] timers;
   // 2:最后点按计时
   // 1:最高分 2~15:按键
   // [0] 当前分数, [1] 最高分, [2..15] 键码
   public static int[] scores;
   public static short[] levelTiles;
   public static short[][] actors;
   // [0] 为玩家
   public static short[][] objects;
   public static short[][] spawnTable;
   public static short[] offsetX;
   public static short[] offsetY;
   public static byte[] tileFlags;
   public static byte[] damageTable;
   public static String[] menuLabels;
   // 图片
   public static Image[] scrollBuffers;
   public static Image[] spriteImages;
   public static short[] imageWidths;
   public static MSlug_b host;
   public static ScaledGraphics backBuffer;
   public static Graphics currentGraphics;
   // 基本数值
   public static Font font;
   // 获得文字高度
   private final int fontHeight;
   /**
    * Static initialisers have already run, so font is set here.
    */
   private final int cjkCharWidth = font.stringWidth("一");
   public static Command[] commands;
   public static Random random;
   public static byte[][] moveOffsets;
   // 可直接凭6/2/4/8/使用方向指令，也可以四方向键
   // 键位
   // 操作キー
   /**
    * Nokia FullCanvas key codes: -1 to -4 are the arrows, -5 the select key, and -6 and -7 the
    * left and right soft keys.
    */
   private int upKey = -1;
   private int downKey = -2;
   private int leftKey = -3;
   private int rightKey = -4;
   private int fireKey = -5;
   /**
    * -6 and -7 are the FullCanvas soft-key codes, and -1..-5 are its arrow and select codes.
    */
   private int selectKey = -6;
   private int cancelKey = -7;
   // drawing coordinates are laid out for sourceWidth x sourceHeight and scaled to the screen size
   public static int sourceWidth = 240;
   public static int screenWidth = 180;
   public static int sourceHeight = 240;
   public static int screenHeight = 180;
   // 界面与特殊 app
   // 帮助的滚动
   public int scrollIndex = 0;
   private String[] helpLines = {"这是经典的战争游",
         "戏，在游戏里需要", "我们驾驶坦克去解",
         "救人质,消灭敌人", "在游戏当中，如果",
         "坦克防御力降为零", "就会爆炸。如果你",
         "能在爆炸前逃离坦", "克就不会有危险。",
         "坦克在剧烈震动后", "会自燃。当坦克受",
         "到攻击，防御为零", "时使用'#'键可以",
         "逃离。", "", "移动：方向键或2，", "4，6，8",
         "射击：中键或5 或", "0", "跳跃：＃", ""};
   private String[] contactLines = {"客服电话：", "4000000000", "客服邮箱：",
         "help@mail.example"};
   private byte menuState = 0;
   private byte deadState = 0;
   private int frameTick;
   private Image cachedImage = null;
   private byte imageTimer = 0;
   private byte menuCursor = 0;
   private static Player musicPlayer;
   private boolean musicStarted;
   private byte dialogState = 0;
   public int frameTicks;
   public boolean visibilityChanged;
   public static boolean invincibilityGranted;
   public static boolean invincible;
   public static boolean levelFailed;
   public static boolean forceReset;
   public boolean keepPosition;
   public static long invincibleFrom;
   public static long invincibleClock;
   public int bonusPoints;
   public long invincibleElapsed;
   public long invincibleSeconds;
   public boolean deathPending;
   public int deathTimer;
   public int counter;
   public int cameraX;
   public int currentTrack;
   public int trackMode;

   public GameCanvas(MSlug_b midlet) {
      this.musicStarted = false;

      for(int i = 0; i < 4; ++i) {
         scrollBuffers[i] = Image.createImage(240, 240);
      }

      backBuffer.g = scrollBuffers[0].getGraphics();
      host = midlet;
      gameVars[10] = 0;
      gameVars[9] = 100;
      gameVars[15] = 240;
      gameVars[16] = 240;
      gameVars[12] = (short)((gameVars[15] - 240) / 2);
      gameVars[13] = (short)((gameVars[16] - 240) / 2);
      gameVars[14] = (short)(gameVars[13] + 32);
      // Default key bindings
      scores[2] = this.leftKey;
      scores[3] = 0;
      scores[4] = this.rightKey;
      scores[5] = 0;
      scores[6] = this.upKey;
      scores[7] = 0;
      scores[8] = this.downKey;
      scores[9] = 0;
      scores[10] = KEY_POUND;
      scores[11] = 0;
      scores[12] = KEY_NUM5;
      scores[13] = this.fireKey;
      scores[14] = 0;
      scores[15] = KEY_STAR;
      offsetX[0] = 12;
      offsetY[0] = 22;
      offsetX[1] = -14;
      offsetY[1] = 22;
      offsetX[2] = -2;
      offsetY[2] = 10;
      offsetX[3] = 0;
      offsetY[3] = 36;
      offsetX[4] = 10;
      offsetY[4] = 12;
      offsetX[5] = -12;
      offsetY[5] = 12;
      offsetX[6] = 10;
      offsetY[6] = 34;
      offsetX[7] = -12;
      offsetY[7] = 34;

      try {
         DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("e.mb"));
         gameVars[0] = stream.readShort();
         gameVars[1] = stream.readShort();
         actors = new short[gameVars[0]][gameVars[1]];

         for(int row = 0; row < gameVars[0]; ++row) {
            for(int col = 0; col < gameVars[1]; ++col) {
               actors[row][col] = stream.readShort();
            }
         }

         stream.close();
         DataInputStream damageStream = new DataInputStream(this.getClass().getResourceAsStream("dmg.bin"));
         gameVars[4] = damageStream.readShort();
         gameVars[5] = damageStream.readShort();
         damageTable = new byte[gameVars[4] * gameVars[5]];
         damageStream.readFully(damageTable);
         damageStream.close();
         this.loadImage(4);
         this.loadImage(5);
         this.loadImage(9);
         this.loadImage(10);
         this.loadImage(11);
         gameVars[17] = 1;
         // Create the three save records on first run
         RecordStore store = RecordStore.openRecordStore("mslug", true);
         if (store.getNumRecords() == 0) {
            addRecordValue(store, 0);
            addRecordValue(store, 0);
            addRecordValue(store, 0);
         }

         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

      font = Font.getDefaultFont();
      if (font.getHeight() > 32) {
         font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      }
      this.fontHeight = font.getHeight();

      gameVars[51] = (short)((240
            - font.stringWidth("\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@\ufffd@")) / 2);
      timers[3] = 0L;
      timers[4] = 0L;
   }

   public void load() {
      this.thread = new Thread(this);
      this.thread.start();
   }

   public void run() {
      // Main loop: advance the timers and repaint about every 60 ms
      while(true) {
         try {
            if (this.menuState == 0 && invincibilityGranted && invincible) {
               ++this.frameTicks;
               if (this.frameTicks % 16 == 0) {
                  ++invincibleClock;
               }
            }

            this.invincibleElapsed = invincibleClock - invincibleFrom;
            if (this.invincibleElapsed > this.invincibleSeconds && invincibilityGranted && invincible) {
               invincibilityGranted = false;
               invincible = false;
               invincibleClock = 0L;
               this.invincibleSeconds = 0L;
            }

            this.repaint();
            Thread.sleep(60L);
         } catch (Exception e) {
            ;
         }
      }
   }

   public void stopGame() {
      if (this.thread != null) {
         this.thread = null;
      }

      if (musicPlayer != null) {
         musicPlayer.close();
         musicPlayer = null;
      }

      host.exit();
   }

   public void paint(Graphics g) {
      g.setFont(font);
      this.painter.setGraphics(g);
      this.painter.setFont(font);
      if (this.visibilityChanged) {
         g.setClip(0, 0, 240, 240);
         g.setColor(87, 91, 95);
         g.fillRect(0, 0, 240, 320);
         this.visibilityChanged = false;
      }

      switch(gameVars[9]) {
      case 0:
         if (gameVars[10] == 0) {
            gameVars[10] = 1;
            g.setFont(font);
            gameVars[60] = (short)font.getHeight();
            gameVars[59] = (short)font.stringWidth("A");
            currentGraphics = g;
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
         } else {
            scores[1] = this.readRecord(2);
            gameVars[23] = (short)this.readRecord(3);
            gameVars[10] = 0;
            gameVars[9] = 7;
            gameVars[11] = 1;
         }
         break;
      case 1:
         this.paintMainMenu(this.painter);
         break;
      case 2:
         this.paintKeySettings(this.painter);
         break;
      case 3:
         this.paintHelp(this.painter);
         break;
      case 4:
         this.paintStageSelect(this.painter);
         break;
      case 5:
         this.paintStage(this.painter);
         break;
      case 6:
         this.drawGame(this.painter);
         break;
      case 7:
         this.drawLoading(this.painter);
         break;
      case 9:
         g.setColor(0);
         g.fillRect(0, 0, 240, 240);
         this.drawEnding(this.painter);
         break;
      case 50:
         this.drawAboutScreen(this.painter);
         break;
      case 100:
         // Splash screens: two logos, 30 frames each
         try {
            g.setColor(16777215);
            g.fillRect(0, 0, 240, 320);
            if (this.cachedImage == null && this.imageTimer == 0) {
               this.cachedImage = Image.createImage("/cmcc_60.png");
            }

            if (this.imageTimer < 30) {
               g.drawImage(this.cachedImage, (176 - this.cachedImage.getWidth()) / 2, (208 - this.cachedImage.getHeight()) / 2, 20);
               ++this.imageTimer;
            }

            if (this.imageTimer == 30 || this.cachedImage == null) {
               this.cachedImage = Image.createImage("/snk.png");
               g.setColor(16777215);
               g.fillRect(0, 0, 176, 208);
            }

            if (this.imageTimer >= 30 && this.imageTimer < 60) {
               g.drawImage(this.cachedImage, (176 - this.cachedImage.getWidth()) / 2, (208 - this.cachedImage.getHeight()) / 2, 20);
               ++this.imageTimer;
            }

            if (this.imageTimer >= 60) {
               this.cachedImage = null;
               gameVars[9] = 0;
               this.imageTimer = 0;
            }
         } catch (Exception e) {
            System.out.println("logo failed!");
         }
         break;
      case 101:
         g.setColor(0);
         g.fillRect(0, 0, 240, 240);
         g.setColor(16777215);
         g.drawString("退出游戏吗？", (176 - font.stringWidth("退出游戏吗？")) / 2 + 6, (208 - font.getHeight()) / 2 - 40, 20);
         g.drawString("是", (176 - font.stringWidth("是")) / 2, (208 - font.getHeight()) / 2 - 10, 20);
         g.drawString("否", (176 - font.stringWidth("是")) / 2, (208 - font.getHeight()) / 2 + 20, 20);
         g.drawString("确定", 0, 200 - this.fontHeight, 20);
         drawTileScaled(g, 9, 16, 16, 80, 119 + this.menuCursor * 42, 76);
      }

   }

   public final void drawLoading(ScaledGraphics painter) {
      this.phase = 5;

      try {
         if (gameVars[10] == 0) {
            gameVars[10] = 1;
            stopMusic();
            painter.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
            painter.setColor(0);
            painter.fillRect(gameVars[12], gameVars[13], 256, 256);
            if (gameVars[11] == 6 && gameVars[41] == 0) {
               drawTextRightAligned(painter, gameVars[12], gameVars[13] + 120 - 20, "读取...");
            }
         } else {
            if (gameVars[11] != 6 || gameVars[41] == 0) {
               for(int i = 0; i < 17; ++i) {
                  if (i != 4
                     && i != 5
                     && i != 9
                     && i != 13
                     && i != 10
                     && i != 14
                     && i != 11
                     && i != 15
                     && spriteImages[i] != null) {
                     spriteImages[i] = null;
                  }
               }
            }

            if (gameVars[11] == 6) {
               if (gameVars[41] == 0) {
                  this.loadImage(gameVars[24] + 1);
                  this.loadImage(gameVars[24] + 6);
                  if (gameVars[24] == 0) {
                     this.loadImage(gameVars[24] + 12);
                  }
               }

               System.out.println("fid [30] >>>><<<<<<>>>>>>><<<   " + gameVars[30]);
               if (gameVars[24] == 2 && gameVars[25] == 1) {
                  gameVars[30] = 2;
               } else {
                  gameVars[30] = 4;
               }

               gameVars[28] = 960;
               gameVars[29] = 208;
               if (!this.keepPosition || forceReset) {
                  gameVars[26] = 0;
                  gameVars[27] = 0;
               }

               gameVars[10] = 0;
               gameVars[9] = 6;
               System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<");
            } else {
               System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>");
               levelTiles = null;
               levelTiles = new short[780];
               this.loadImage(0);
               gameVars[10] = 0;
               gameVars[9] = gameVars[11];
               if (gameVars[9] == 1) {
                  gameVars[11] = 0;
               }
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   public final void drawAboutScreen(ScaledGraphics painter) {
      painter.setClip(0, 0, 256, 256);
      painter.setColor(5929050);
      painter.fillRect(0, 0, 256, 256);
      painter.setColor(1323540);
      painter.fillRect(0, 0, 272, 32);
      painter.setColor(16777215);
      painter.drawScaledText("关于", 128 - font.stringWidth("关于"), 4, 20);

      for(int line = this.scrollIndex; line <= Math.min(this.contactLines.length - 1, this.scrollIndex + 7); ++line) {
         painter.drawScaledText(this.contactLines[line], 18, 45 + (line - this.scrollIndex) * 30, 20);
      }

      drawSoftKeyBar(painter);
      painter.setColor(16777215);
      painter.drawScaledText("返回", (176 - font.stringWidth("返回")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
      if (this.isKeyDown(this.cancelKey) == 1) {
         gameVars[9] = 1;
         gameVars[10] = 0;
         gameVars[8] = 0;
         timers[2] = 0L;
         this.scrollIndex = 0;
      }

   }

   //共通行列・定数
   static {
      scrollBuffers = new Image[4];
      spriteImages = new Image[17];
      imageWidths = new short[17];
      backBuffer = new ScaledGraphics();
      timers = new long[5];
      scores = new int[16];
      levelTiles = new short[780];
      objects = new short[60][13];
      offsetX = new short[8];
      offsetY = new short[8];
      tileFlags = new byte[256];
      currentGraphics = null;
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      commands = new Command[2];
      random = new Random();
      moveOffsets = new byte[][]{
         {-14, -14, -10, -8, -6, -2, -2, 2, 2, 6, 8, 10, 14, 14},
         {-8, -8, -6, -6, -4, -4, -4, -2, -2, 2, 2, 4, 4, 4, 6, 6, 8, 8},
         {-6, -4, -4, -4, -2, -2, 2, 2, 4, 4, 4, 6},
         {-14, -14, -12, -12, -8, -6, -4, -2, 2, 4, 6, 8, 12, 12, 14, 14},
         {2, 2, 0, -2, -2, -2, -2, 0, 2, 2, 0},
         {2, 4, 6, 6, 8, 8, 6, 6, 4, 2, 0, -2, -4, -6, -6, -8, -8, -6, -6, -4, -2, 0},
         {2, 4, 8, 8, 4, 2}
      };
   }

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

		g.drawImage(this.scrollBuffers[0], gameVars[12],
			gameVars[13], Graphics.LEFT | Graphics.TOP);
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

		this.drawSoftKeyBar(g);
		g.setColor(16777215);
		// The soft-key label sits near the bottom: for a font height of 16, (208-16)*4/3-2 gives
		// 254.
		g.drawScaledText("确定", 0, (208 - this.fontHeight) * 4 / 3 - 2, 20);

		// Up and down change only the sound setting, and only while item 2 is selected.
		if (isKeyDown(upKey) == 1) {
			timers[2] = 0;
			if ((gameVars[11] == 2) && (++gameVars[17] > 1)) {
				gameVars[17] = 0;
			}
		} else if (isKeyDown(downKey) == 1) {
			timers[2] = 0;
			if ((gameVars[11] == 2) && (++gameVars[17] > 1)) {
				gameVars[17] = 0;
			}
		} else if (isKeyDown(leftKey) == 1) {
			timers[2] = 0;
			// Left and right step through items 0..5 and wrap around, so 0 goes back to 5 and 5 on
			// to 0.
			if (gameVars[11] <= 5) {
				gameVars[11] -= 1;
				if (gameVars[11] < 0) {
					gameVars[11] = 5;
				}
			}
		} else if (isKeyDown(rightKey) == 1) {
			timers[2] = 0;
			if (gameVars[11] <= 5) {
				gameVars[11] += 1;
				if (gameVars[11] > 5) {
					gameVars[11] = 0;
				}
			}
		} else if ((isKeyDown(fireKey) == 1) || (isKeyDown(selectKey) == 1)) { 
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
				this.scrollIndex = 0;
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
			menuLabels = new String[6];
			// The layout that binds KEY_NUM5 to scores[12] opens with column 0 selected; any other
			// binding opens column 2.
			if (scores[12] == KEY_NUM5) {
				menuLabels[0] = "← → 或 4 6 ";
				menuLabels[1] = "↑ 或 2 ";
				menuLabels[2] = "↓ 或 8 ";
				menuLabels[3] = "中键 或 5 ";
				menuLabels[4] = "　＃　";
				menuLabels[5] = "  ＊　";
				gameVars[11] = 0;
			} else {
				menuLabels[0] = "← → 或 4 6 ";
				menuLabels[1] = "↑ 或 2 ";
				menuLabels[2] = "↓ 或 8 ";
				menuLabels[3] = "　0　";
				menuLabels[4] = "　＃　";
				menuLabels[5] = "  ＊　";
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
		g.drawImage(this.scrollBuffers[0], gameVars[12],
			gameVars[13], Graphics.LEFT | Graphics.TOP);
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
		g.drawScaledText(menuLabels[0],
			gameVars[12] + 136,
			gameVars[13] + 62 + 0 * 28 + yItems - 6, Graphics.LEFT | Graphics.TOP);
		g.drawScaledText(menuLabels[1],
			gameVars[12] + 136,
			gameVars[13] + 62 + 1 * 28 + yItems - 6, Graphics.LEFT | Graphics.TOP);
		g.drawScaledText(menuLabels[2],
			gameVars[12] + 136,
			gameVars[13] + 62 + 2 * 28 + yItems - 6, Graphics.LEFT | Graphics.TOP);
		g.drawScaledText(menuLabels[3],
			gameVars[12] + 136,
			gameVars[13] + 62 + 3 * 28 + yItems - 6, Graphics.LEFT | Graphics.TOP);
		g.drawScaledText(menuLabels[4],
			gameVars[12] + 136,
			gameVars[13] + 62 + 4 * 28 + yItems - 6, Graphics.LEFT | Graphics.TOP);
		g.drawScaledText(menuLabels[5],
			gameVars[12] + 136,
			gameVars[13] + 62 + 5 * 28 + yItems - 6, Graphics.LEFT | Graphics.TOP);

		this.drawSoftKeyBar(g);
		g.setColor(16777215);
		g.drawScaledText("返回",
			(176 - this.font.stringWidth("返回")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		g.drawScaledText("保存", 0, (208 - this.fontHeight) * 4 / 3, 20);
		if (gameVars[20] == 0) {
			if ((isKeyDown(upKey) == 1) || (isKeyDown(leftKey) == 1)) {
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
			if ((isKeyDown(downKey) == 1) || (isKeyDown(rightKey) == 1)) {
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
					menuLabels[0] = "← → 或 4 6";
					menuLabels[1] = "↑ 或 2 ";
					menuLabels[2] = "↓ 或 8 ";
					menuLabels[3] = "中键 或 5 ";
					menuLabels[4] = "　＃　";
					menuLabels[5] = "  ＊　";
				} else if (gameVars[11] == 2) {
					menuLabels[0] = "← → 或 4 6";
					menuLabels[1] = "↑ 或 2 ";
					menuLabels[2] = "↓ 或 8 ";
					menuLabels[3] = "　0　";
					menuLabels[4] = "　＃　";
					menuLabels[5] = "  ＊　";
				}
			}
		}
		if ((gameVars[6] == 1) || (isKeyDown(selectKey) == 1) || (isKeyDown(fireKey) == 1)) {
			if (isKeyDown(selectKey) == 1) {
				gameVars[8] = 0;
			}
			timers[2] = 0;
			menuLabels = null;
			// All key slots 2..15 are cleared first, so a slot that a layout does not assign stays
			// 0; the second layout never sets scores[13].
			for (int i = 2; i <= 15; i++) {
				scores[i] = 0;
			}
			if (gameVars[11] == 0) {
				scores[2] = leftKey;
				scores[4] = rightKey;
				scores[6] = upKey;
				scores[8] = downKey;
				scores[12] = KEY_NUM5;
				scores[10] = KEY_POUND;
				scores[15] = KEY_STAR;
				scores[13] = fireKey;
			} else if (gameVars[11] == 2) {
				scores[2] = leftKey;
				scores[4] = rightKey;
				scores[6] = upKey;
				scores[8] = downKey;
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
			menuLabels = null;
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

		g.drawImage(this.scrollBuffers[0], gameVars[12],
			gameVars[13], Graphics.LEFT | Graphics.TOP);
		g.setColor(16777215);
		g.drawScaledText("帮助",
			128 - this.font.stringWidth("帮助"), 4, 20);
		// At most 8 lines are shown, starting at scrollIndex.
		for (int i = this.scrollIndex; i <= Math
			.min(helpLines.length - 1, this.scrollIndex + 7); i++) {
			g.drawScaledText(helpLines[i], 10, 48 + (i - this.scrollIndex) * 30, 20);
		}
		// 滚动条
		int textHeight = Math.max(1, 120 / (helpLines.length - 6));
		int barX = 226;
		g.drawLine(barX, 65, barX, 62 + (helpLines.length - 6) * textHeight);
		g.fillRect(barX - 1, 65 + this.scrollIndex * textHeight,
			6, textHeight);
		if ((isKeyDown(upKey) == 1) &&
			(this.scrollIndex - 1 >= 0)) {
			this.scrollIndex -= 1;
		}
		// Scrolling stops at length-7, the last start that still leaves 7 lines in view.
		if ((isKeyDown(downKey) == 1) &&
			(this.scrollIndex + 1 < helpLines.length - 6)) {
			this.scrollIndex += 1;
		}

		this.drawSoftKeyBar(g);
		g.setColor(16777215);
		g.drawScaledText("返回",
			(176 - this.font.stringWidth("返回")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
		if (isKeyDown(cancelKey) == 1) {
			gameVars[9] = 1;
			gameVars[10] = 0;
			gameVars[8] = 0;
			timers[2] = 0;
			this.scrollIndex = 0;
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

	public final void paintStage(ScaledGraphics g)
	{
		phase = 4;
		try
	    {
		// gameVars[10] is an entry flag: 0 runs this setup once. Every exit path below puts it
		// back to 0 so the next screen sets itself up.
		if(gameVars[10] == 0)
	    {
	     timers[2] = 0;
	     gameVars[21] = 1;
	     gameVars[10] = 1;
	     stopMusic();
	     if(gameVars[11] == 0)
	     {
	      gameVars[21] = 0;
	      gameVars[22] = 0;
	      // The best score is replaced only by a higher current score, and is then written to
	      // record 2.
	      if(scores[0] > scores[1])
	      {
	       scores[1] = scores[0];
	       writeRecord(2, scores[1]);
	      }
	     }else
	      if(gameVars[11] == 5)
	      {
	       gameVars[22] = 0;
	       objects[0][8] = 0;
	       objects[0][2] = 0;
	       objects[0][6] = 0;
	       objects[1][2] = -1;
	       stopMusic();
	       g.setColor(5263440);
	       g.fillRect(0, 0, 240, 278);
	       loadEndScreen();
	     }
	    }
	    g.setClip(0, 0, gameVars[15]+16, gameVars[16]+38);
	    if(gameVars[11] != 5)
	    {
	     g.setColor(50);
	     g.fillRect(gameVars[12], gameVars[13], 256, 278);
	    }
	    if(gameVars[11] == 0)
	    {
	     if(gameVars[21] == 0)
	     {
	      timers[2] = 0;
	      gameVars[21] = 1;
	      gameVars[22] = 0;
	     }else
	     {
	      timers[2] = 0;
	      if(gameVars[22]==0)
	      {
	       scores[0] = 0;
	       gameVars[19] = 2;
	       gameVars[41] = 2;
	       gameVars[39] = 0;
	       gameVars[11] = 6;
	      }else
	      {
	       gameVars[11] = 1;
	      }
	      gameVars[10] = 0;
	      gameVars[9] = 7;
	      gameVars[8] = 0;
	     }
	    }else
	    if(gameVars[11] == 2)
	    {
	     drawTextRightAligned(g, gameVars[12], gameVars[13]+(48), "\u9000\u51fa\uff1f");
	     drawTextRightAligned(g, gameVars[12], gameVars[13]+(112), "\u662f");
	     drawTextRightAligned(g, gameVars[12], gameVars[13]+(140), "\u5426");
	     if(gameVars[21] == 0)
	     {
	      // Centres the 16-pixel cursor in a row gameVars[60] tall; a height of 20 gives a 2-pixel
	      // offset.
	      drawTile(g, 9,16,16, gameVars[12]+80, gameVars[13]+112+(gameVars[60]-16)/2, 76);
	     }else
	     {
	      drawTile(g, 9,16,16, gameVars[12]+80, gameVars[13]+140+(gameVars[60]-16)/2, 76);
	     }
	     if(isKeyDown(upKey)==1 || isKeyDown(downKey)==1)
	     {
	      timers[2] = 0;
	      gameVars[21]++;
	      // There are only two choices, so upKey and downKey both just toggle between 0 and 1.
	      if(gameVars[21]>1)
	      {
	       gameVars[21] = 0;
	      }
	     }else
	     if(isKeyDown(this.selectKey)==1 || isKeyDown(fireKey)==1)
	     {
	      timers[2] = 0;
	      // Choice 0 quits the application; choice 1 goes back to sub-state 0.
	      if(gameVars[21] == 0)
	      {
	       host.exit();
	      }else
	      {
	       gameVars[11] = 0;
	       gameVars[10] = 0;
	       gameVars[9] = 1;
	       gameVars[8] = 0;
	      }
	     }
	    }else
	    if(gameVars[11] == 3)
	    {
	     drawTextRightAligned(g, gameVars[12], gameVars[13]+(88), "");
	     if(timers[2]!=0)
	     {
	      host.exit();
	     }
	    }else
	    if(gameVars[11] == 4)
	    {
	     drawTextRightAligned(g, gameVars[12], gameVars[13]+(88), "");
	     if(timers[2]!=0)
	     {
	      host.exit();
	     }
	    }else
	    if(gameVars[11] == 5)
	    {
	     g.setClip(0, 0, 256, 256);
	     g.drawImage(scrollBuffers[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
	     // animation frame offset while the sprite walks in
	     int fly = 0;
	     // The intro states run 0, 1, 9, 4. The tile frame drawn is the state number plus fly, so
	     // fly only alternates frames while walking in state 0.
	     if(objects[0][8] == 0)
	     {
	      // Walks one pixel per frame up to x 40. fly is 1 on counts 0 to 2 of every six frames of
	      // gameVars[22].
	      objects[0][2]++; if(gameVars[22]%6<3) fly=1;
	      if(objects[0][2]>=40)
	      {
	       fly=0;
	       objects[0][2] = 40;
	       objects[0][6] = 0;
	       objects[0][8] = 1;
	      }
	     }else
	     if(objects[0][8] == 1)
	     {
	      // After 30 ticks the projectile appears at x 42, just past the walker's resting x of 40.
	      if(objects[0][6]==30)
	      {
	       objects[0][6] = 0;
	       objects[0][8] = 9;
	       objects[1][2] = 42;
	      }
	     }else
	     if(objects[0][8] == 9)
	     {
	      if(objects[0][6]==5)
	      {
	       objects[0][6] = 0;
	       objects[0][8] = 4;
	      }
	     }else
	     if(objects[0][8] == 4)
	     {
	      // Leaves once the projectile is gone (negative x) and 20 more ticks have passed,
	      // stamping timers[3] for the next screen.
	      if(objects[1][2]<0 && objects[0][6]>=20)
	      {
	       gameVars[24] = 5;
	       gameVars[10] = 0;
	       gameVars[9] = 9;
	       timers[3] = System.currentTimeMillis();
	       timers[4] = 0;
	      }
	     }
	              drawTile(g, 10,32,32, gameVars[12]+objects[0][2], gameVars[13]+144, objects[0][8]+fly);
	     if(gameVars[22] < 50) gameVars[22]++;
	     // The shared tick triangles[0][6] only advances once gameVars[22] reaches 50, so every
	     // wait below starts about 50 frames into the sequence.
	     if(gameVars[22] >= 50) objects[0][6]++;
	     // A negative x means no projectile, and -1 is the hidden marker.
	     if(objects[1][2]>=0)
	     {
	      drawSprite(g, 4, 16, 16, gameVars[12]+objects[1][2], gameVars[13]+146, 64, 128);
	      if(objects[0][8] == 4)
	      {
	       // Moves 2 pixels per frame for the first 5 ticks, then 4.
	       if(objects[0][6]<5)
	        objects[1][2]+=2;
	       else
	        objects[1][2]+=4;
	       // Removed when its 16-pixel right edge reaches 240, so x 224 stops it. The tick is
	       // reset so the 20-tick wait in state 4 counts from here.
	       if(objects[1][2]+16>=240)
	       {
	        objects[1][2] = -1;
	        objects[0][6] = 0;
	       }
	      }
	     }
	    }
	   }catch(Exception e)
	   {
	   }
	}

	public final void paintStageSelect(ScaledGraphics g) {
		phase = 2;
		try {
			g.setClip(0, 0, 256, 256);
			g.setColor(0x7b6b5a);
			g.fillRect(0,0,256,256);
			g.setColor(0x332315);
			g.fillRect(0,0,256,32);
			if(gameVars[10] == 0)
			{
		     forceReset=true;
		     invincibleSeconds = 0;
			 timers[2] = 0;
			 gameVars[10] = 1;
			 gameVars[21] = 0;
			 gameVars[11] = 0;
			 gameVars[22] = 0;
			 scores[0] = 0;
			 gameVars[19] = 4;
			 gameVars[41] = 0;
			 gameVars[24] = 0;
			 gameVars[25] = 0;
			 gameVars[39] = 0;
			 gameVars[35] = 1;
			 gameVars[36] = 0;
		     g.setClip(0, 0, gameVars[15]+16, gameVars[16]);
		     backBuffer.setClip(0, 0, 256, 256);
			  backBuffer.setColor(0x7b6b5a);
			  backBuffer.fillRect(0,0,256,256);
			  backBuffer.setColor(0x332315);
			  backBuffer.fillRect(0,0,256,32);
			  for(int i=0; i<3; ++i)
			  {
			   // gameVars[23] is the highest selectable stage index. Only entries up to it are
			   // drawn, and the cursor wraps within 0..gameVars[23].
			   if(gameVars[23]>=i)
			   {
			    drawSprite(backBuffer, 0, 48, 48, 24+i*8, 48+i*64, 48*i,80);
			    backBuffer.setClip(0, 0, 240, 240);
			    backBuffer.setColor(0xffffff);
			    drawOutlinedText(backBuffer, 80+i*8, 48+i*64+8, new StringBuffer().append("\u5173\u5361:").append(i+1).toString());
			   }
			  }
			}
			if(gameVars[11]==0)
			{
			 // Wipe-in: strip i sits 24 pixels below strip i-1 and grows 4 pixels per frame,
			 // starting i frames late. At gameVars[22] 5, strip 0 shows 20 pixels and strip 4
			 // shows 4.
			 for(int i=0; i<20; ++i)
			 if(gameVars[22]>i)
			 {
			  g.setClip(gameVars[12], gameVars[13]+(i*24), 256, (gameVars[22]-i)*4);
			  g.drawImage(scrollBuffers[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
			 }
			 gameVars[22]++;
			 // After 17 frames the full image is drawn and input is accepted.
			 if(gameVars[22] > 16)
			 {
			  g.setClip(0, 0, gameVars[15] ,gameVars[16]);
			  gameVars[11] = 1;
			 }
			}else
			{
			 g.drawImage(scrollBuffers[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
			}
		    g.setClip(0, 0, 256, 256);
			g.setColor(0xffffff);
			g.drawScaledText("\u5173\u5361\u9009\u62e9", 128-font.stringWidth("\u5173\u5361\u9009\u62e9"), 4, 20);
			  drawSoftKeyBar(g);
			  g.setColor(0xffffff);
			  // Bottom soft-key row: with a 12-pixel font, (208-12)*4/3-2 gives y 259.
			  g.drawScaledText("\u8FD4\u56DE", (176-font.stringWidth("\u8FD4\u56DE"))*4/3
					  , (208-fontHeight)*4/3-2, 20);
			  g.drawScaledText("\u786E\u5B9A", 0
					  , (208-fontHeight)*4/3-2, 20);
			  if(gameVars[11]==1) {
				  g.setColor(0x00ff00);
				  // Must match the entry positions drawn into backBuffer above: x 24+i*8, y
				  // 48+i*64.
				  g.drawRect(gameVars[12]+(24+gameVars[21]*8), gameVars[13]+(48+gameVars[21]*64) , 48, 48);
				  if(isKeyDown(upKey)==1 || isKeyDown(leftKey)==1){
					  timers[2] = 0;
					  gameVars[21]--;
					  if(gameVars[21]<0) gameVars[21] = gameVars[23];
				  }
				  {
					  if(isKeyDown(downKey)==1 || isKeyDown(rightKey)==1){
						  timers[2] = 0;
						  gameVars[21]++;
						  if(gameVars[21]>gameVars[23]) gameVars[21] = 0;
					  }
				  }
				  if(isKeyDown(this.selectKey)==1 || isKeyDown(fireKey)==1){
					  timers[2] = 0;
					  gameVars[22] = 0;
					  gameVars[11] = 2;
				  }
				  {
					  if(isKeyDown(cancelKey)==1){
						  gameVars[11] = 0;
						  gameVars[10] = 0;
						  gameVars[9] = 1;
					  }
				  }
			  }else
			  if(gameVars[11] == 2)
			  {
			   gameVars[22]++;
			   // Flashes white on odd counts. At count 15 the chosen stage is stored in
			   // gameVars[24] and the screen hands over.
			   if(gameVars[22]%2 == 1)
			   {
			    g.setColor(0xffffff);
			    g.fillRect(gameVars[12], gameVars[13], 256, 256);
			   }
			   if(gameVars[22] == 15)
			   {
			    gameVars[24] = gameVars[21];
	            gameVars[10] = 0;
	            gameVars[9] = 7;
	            gameVars[11] = 6;
	            gameVars[8] = 0;
	            gameVars[8] = 0;
			   }
			  }
			  // Checked after input, so gameVars[6] set to 1 overrides any choice made this frame
			  // and returns to gameVars[9] 1.
			  if(gameVars[6]==1)
			  {
				  gameVars[11] = 0;
		          gameVars[10] = 0;
		          gameVars[9] = 1;
			  }
			}catch(Exception e){}
		}
	
	public final void paintPauseMenu(ScaledGraphics g)
	{
		// repaint once with the menu state cleared before showing this menu
		if(gameVars[9]==6&& musicStarted == true)
		{
			menuState = 0;
			dialogState = 1;
			this.repaint();
			this.serviceRepaints();
		    menuState = 1;
			musicStarted = false;
		}
			g.setClip(0, 0, 256, 256);
			g.setColorRgb(87, 91, 95);
			g.fillRect(0, 0, 240, 320);
		  drawSoftKeyBar(g);
			  g.setColor(0xffffff);
			  g.drawScaledText("\u786E\u5B9A", 0
					  , (208-fontHeight)*4/3-2, 20);
			  g.drawScaledText("\u6682\u505C", (128-font.stringWidth("\u6682\u505C")), 72, 20);
			  g.drawScaledText("\u8FD4\u56DE", (128-font.stringWidth("\u6682\u505C")), 68+fontHeight+4+20
					  , 20);
			 if(invincibilityGranted && invincible) {
				 g.drawScaledText(new StringBuffer().append("\u65e0\u654c:").append(invincibleSeconds-invincibleElapsed).toString(), ((176-font.stringWidth("\u8FD4\u56DE"))*4/3)/2, (208-fontHeight)*4/3-2, 20);
			}
			 if(gameVars[17]==1)
			  {
				  g.drawScaledText("\u97F3\u4E50", (128-font.stringWidth("\u6682\u505C")), 72+fontHeight*2+4+30
						  , 20);
			  }else
			  {
				  g.drawScaledText("\u9759\u97F3", (128-font.stringWidth("\u6682\u505C")), 72+fontHeight*2+4+30
						  , 20);
			  }
			  g.drawScaledText("\u4E3B\u83DC\u5355", (128-font.stringWidth("\u4E3B\u83DC\u5355"))+4
					  , 72+fontHeight*3+4+44, 20);
			  // Cursor rows are 35 pixels apart: option 0 at y 108, 1 at 143, 2 at 178.
			  drawTile(g, 9, 16, 16, 60, 108+deadState*35, 76);
	}

	public final void paintRestartMenu(ScaledGraphics g)
	{
		if(gameVars[9]==6&& musicStarted == true)
		{
			menuState = 0;
		    dialogState = 1;
		    this.repaint();
			this.serviceRepaints();
		    menuState = 4;
			musicStarted = false;
		}
			g.setClip(0, 0, 256, 256);
			g.setColorRgb(87, 91, 95);
			g.fillRect(0, 0, 240, 320);
		  drawSoftKeyBar(g);
			  g.setColor(0xffffff);
			  g.drawText("重头开始", 0
					  , 208-fontHeight-3, 20);
			  g.drawText("继续", 176-font.stringWidth("继续")
					  , 208-fontHeight-3, 20);
			  g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("只要").append(MSlug_b.progress.getView().getPrice(103)).append("元即可从本关").toString(), 88, 94, 33);
			  g.drawText("开始继续游戏并获3命", 88, 114, 33); 
	}

	public final void paintGiveUpMenu(ScaledGraphics g)
	{
		if(gameVars[9]==6&& musicStarted == true)
		{
			menuState = 0;
		    dialogState = 1;
		    this.repaint();
			this.serviceRepaints();
		    menuState = 3;
			musicStarted = false;
		}
			g.setClip(0, 0, 256, 256);
			g.setColorRgb(87, 91, 95);
			g.fillRect(0, 0, 240, 320);
		  drawSoftKeyBar(g);
			  g.setColor(0xffffff);
			  g.drawText("放弃", 0
					  , 208-fontHeight-3, 20);
			  g.drawText("继续", 176-font.stringWidth("继续")
					  , 208-fontHeight-3, 20);
			  if(deadState==0) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("1:只需").append(MSlug_b.progress.getView().getPrice(102)).append("元原地").toString(), 
					  88, 50, 33);
			  g.drawText("  复活并获三命", 88, 70, 33);
			  g.setColor(0xffffff);
			  if(deadState==1) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("2:只需").append(MSlug_b.progress.getView().getPrice(104)).append("元原地").toString(), 
					  88, 90, 33);
			  g.drawText("复活并无敌20秒", 88, 110, 33);
			  g.setColor(0xffffff);
			  if(deadState==2) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("3:").append(MSlug_b.progress.getView().getPrice(105)).append("元原地复活").toString(), 
					  88, 130, 33);
			  g.drawText("获三命并无敌30秒", 88, 150, 33);
	}

	public final void paintSmsConfirm(ScaledGraphics g)
	{
		if(gameVars[9]==6&& musicStarted == true)
		{
			menuState = 0;
		    dialogState = 1;
		    this.repaint();
			this.serviceRepaints();
		    menuState = 6;
			musicStarted = false;
		}
		    g.setClip(0, 0, 256, 256);
			g.setColorRgb(87, 91, 95);
			g.fillRect(0, 0, 240, 320);
		  drawSoftKeyBar(g);
			  g.setColor(0xffffff);
			  g.drawScaledText("确定", 0
					  , (208-fontHeight)*4/3-2, 20);
			  g.setColor(0xffff00);
			  // The SMS count and the total price both come from the same feeIndex, so they
			  // describe one purchase.
			  g.drawText(new StringBuffer().append("系统将发送").append(MSlug_b.progress.getView().readCount(MSlug_b.progress.index)).append("条短信").toString(), 88, 40, 33);
			  g.drawText(new StringBuffer().append("共").append(MSlug_b.progress.getView().getPrice(MSlug_b.progress.index)).append("元").toString(), 88, 60, 33);
	}

	public final void paintContinueMenu(ScaledGraphics g)
	{
		if(gameVars[9]==6&& musicStarted == true)
		{
			menuState = 0;
		    dialogState = 1;
		    this.repaint();
			this.serviceRepaints();
		    menuState = 2;
			musicStarted = false;
		}
			g.setClip(0, 0, 256, 256);
			g.setColorRgb(87, 91, 95);
			g.fillRect(0, 0, 240, 320);
		  drawSoftKeyBar(g);
			  g.setColor(0xffffff);
			  g.drawText("确定", 0
					  , 208-fontHeight-3, 20);
			  g.drawText("返回", 176-font.stringWidth("返回")
					  , 208-fontHeight-3, 20);
			  g.setColor(0xffffff);
			  if(deadState==0) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("1:").append(MSlug_b.progress.getView().getPrice(100)).append("元增加3条命").toString(), 
					  88, 80, 33);
			  g.setColor(0xffffff);
			  if(deadState==1) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("2:").append(MSlug_b.progress.getView().getPrice(101)).append("元无敌20秒").toString(), 
					  88, 100, 33);
	}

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
					drawTextRightAligned(g, gameVars[12], gameVars[13] + 120 + 8 - 40, "请稍等......");
					drawSprite(g, 9, 32, 32, gameVars[12] + 104, gameVars[13] + 120 + 10, 160, 32);
					return;
				}
				else if (gameVars[10] == 1) {
					System.out.println("2");
					gameVars[10] = 2;
					gameVars[52] = 0;
					// A resumed game keeps its loaded level unless a fresh start is requested.
					if (keepPosition && !forceReset) {
						return;
					}
					loadLevel();
					loadLevelActors();
					forceReset = false;
					return;
				}
				else if (gameVars[10] == 2) {
					System.out.println("3");
					gameVars[10] = 3;
					dialogState = 2;
					gameVars[11] = 0;
					gameVars[47] = 0;
					gameVars[48] = 0;
					if (!keepPosition || forceReset) {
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
					addInvincibility(5);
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
					g.drawImage(scrollBuffers[0], gameVars[12] - gameVars[26], gameVars[14], Graphics.LEFT | Graphics.TOP);
				}
				if (gameVars[26] >= 0 && gameVars[26] < 480) {
					g.drawImage(scrollBuffers[1], gameVars[12] - gameVars[26] + 240, gameVars[14], Graphics.LEFT | Graphics.TOP);
				}
				if (gameVars[26] >= 240 && gameVars[26] < 720) {
					g.drawImage(scrollBuffers[2], gameVars[12] - gameVars[26] + 480, gameVars[14], Graphics.LEFT | Graphics.TOP);
				}
				if (gameVars[26] >= 480) {
					g.drawImage(scrollBuffers[3], gameVars[12] - gameVars[26] + 720, gameVars[14], Graphics.LEFT | Graphics.TOP);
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
					if (isKeyDown(upKey) == 1 || isKeyDown(downKey) == 1) {
						timers[2] = 0L;
						gameVars[21]++;
						if (gameVars[21] > 1) {
							gameVars[21] = 0;
						}
						return;
					}
					if (isKeyDown(fireKey) == 1) {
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
							drawSoftKeyBar(g);
							g.setColor(16777215);
							g.drawScaledText("暂停", 0, (208 - fontHeight) * 4 / 3 - 2, 20);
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
								deactivate(i);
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
								drawTileClamped(g, 4, 16, 16, objects[0][2] + offsetX[gameVars[45]], objects[0][3] + offsetY[gameVars[45]], 227 + gameVars[45]);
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
								if (scores[0] > 99999) {
									scores[0] = 99999;
								}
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
						drawSoftKeyBar(g);
						g.setColor(16777215);
						g.drawScaledText("暂停", 0, (208 - fontHeight) * 4 / 3 - 2, 20);
						g.drawScaledText("选项", (176 - font.stringWidth("返回")) * 4 / 3, (208 - fontHeight) * 4 / 3 - 2, 20);
						if (invincibilityGranted && invincible) {
							g.drawScaledText("无敌:" + (invincibleSeconds - invincibleElapsed), (176 - font.stringWidth("返回")) * 4 / 3 / 2, (208 - fontHeight) * 4 / 3 - 2, 20);
						}
					}
					catch (Exception E) {
						System.out.println("asdfasdfad");
					}
					if (objects[0][4] > 0 && gameVars[44] == 0) {
						// A timer below 100 ends the attempt: with no lives left the give-up menu
						// opens, otherwise the level restarts through resetActors. While invincible
						// the frame just stops here.
						if (gameVars[22] / 100 <= 0) {
							if (!invincible) {
								deadState = 0;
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
									spawnObject(objects[0][2] + offsetX[gameVars[45]] + shotX, objects[0][3] + offsetY[gameVars[45]] + shotY, 21 + gameVars[45]);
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
										if (sampleCellAt(dropY, dropX) == 1 || sampleCellAt(dropY + 48 - 1, dropX) == 1) {
											if (dropX >= 0) {
												dropX = (short)(dropX / 16 * 16 + 16);
											}
											else {
												dropX = 0;
											}
										}
										// x is snapped to a 16 px column, so 37 becomes 32; the
										// left-edge case above moves 37 to 48.
										if (sampleCellAt(dropY, dropX + 48) == 1 || sampleCellAt(dropY + 48 - 1, dropX + 48) == 1) {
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
										// blocks when column 1 of its damageTable row is zero or
										// negative; the row is actors[type][9] and the row width
										// is gameVars[5]. In the vehicle every other object
										// blocks.
										if (other > 0 && objects[other][0] != 38 && objects[0][2] + actors[0][2] < objects[other][2] + actors[objects[other][0]][2] - gameVars[26] && (gameVars[33] != 0 || damageTable[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0)) {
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
									if (other > 0 && objects[other][0] != 38 && objects[0][2] > objects[other][2] - gameVars[26] && (gameVars[33] != 0 || damageTable[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0)) {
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
						if (other != 0 && objects[0][3] + 8 > objects[other][3] - gameVars[27] && objects[other][0] != 38 && (gameVars[33] != 0 || damageTable[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0)) {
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
									deactivate(other);
								}
							}
							else {
								objects[0][3] = (short)(objects[other][3] - gameVars[27] - actors[0][3]);
								gameVars[50] = (short)other;
								gameVars[55] = (short)(objects[0][2] - (objects[other][2] - gameVars[26]));
								if (gameVars[33] != 0) {
									hit = 1;
								}
								else if (damageTable[actors[objects[other][0]][9] * gameVars[5] + 1] <= 0) {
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
									deadState = 0;
									menuState = 3;
									levelFailed = true;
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
					// restarts. While invincible, the # key is passed to keyPressed instead.
					if (objects[0][11] > 0) {
						objects[0][11]--;
						if (objects[0][11] == 0 && gameVars[33] == 1 && objects[0][4] <= 0) {
							if (!invincible) {
								resetActors();
								return;
							}
							keyPressed(KEY_POUND);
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
					// one of eight directions in gameVars[45]. That direction indexes offsetX,
					// offsetY and vehicle shot types 21 to 28.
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
					// Once gameVars[43] starts, the game waits 50 frames, or 10 if fireKey is
					// pressed. It then spends a life, or leaves play when none are left.
					if (gameVars[43] > 0) {
						gameVars[43]++;
						if (gameVars[43] > 50 || (gameVars[43] > 10 && isKeyDown(fireKey) == 1)) {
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
								if (forceReset) {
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

								keepPosition = false;
							}
							keepPosition = false;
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

  /**
   * 終了演出を描画する。
   */
  public final void drawEnding(ScaledGraphics graphics) {
    phase = 8;
    int textOffset = 16;
    // Any exception ends this frame silently, leaving the rest of the frame undrawn.
    try {
      if (gameVars[10] == 0) {
        timers[2] = 0L;
        gameVars[22] = 0;
        if (gameVars[24] >= 0) {
          graphics.setColor(0);
          graphics.fillRect(0, 0, 256, 256);
          drawClosingScreen();
          objects[0][7] = 0;
          gameVars[21] = 0;
        } else {
          // 星空の背景を作る
          backBuffer.setClip(0, 0, 240, 240);
          backBuffer.setColor(50);
          backBuffer.fillRect(0, 0, 240, 240);
          backBuffer.setColor(0xFFFFFF);
          for (int i = 9; i >= 0; i--) {
            objects[i][2] = (short) randomInt(240);
            objects[i][3] = (short) randomInt(180);
            // These ten stars are drawn into the back buffer once. Stars 10..19 are drawn every
            // frame so that one of them can be left out.
            backBuffer.fillRect(objects[i][2], objects[i][3], 2, 2);
          }
          for (int i = 19; i >= 10; i--) {
            objects[i][2] = (short) randomInt(240);
            objects[i][3] = (short) randomInt(120);
          }
          for (int i = 24; i >= 20; i--) {
            // A negative x acts as a delay counter that counts up by one each frame. At 0 a new
            // start point is picked, and a positive x means the star is falling.
            objects[i][2] = (short) -(randomInt(40) * 2 + 20);
          }
          objects[25][2] = 0;
          objects[25][3] = 122;
          gameVars[21] = 1;
        }
      }
      if (gameVars[10] <= 15) {
        // 帯状に画面を開いていく
        for (int i = 0; i < 20; i++) {
          if (gameVars[10] > i) {
            // Band i starts at y = i * 24 and grows 4 px per frame once gameVars[10] passes i. At
            // gameVars[10] = 15, band 0 is 60 px tall and band 14 is 4 px tall.
            graphics.setClip(gameVars[12], gameVars[13] + i * 24, 240, (gameVars[10] - i) * 4);
            graphics.drawImage(scrollBuffers[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
          }
        }
        gameVars[10]++;
      } else {
        graphics.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
        if (gameVars[21] == 0) {
          graphics.drawImage(scrollBuffers[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
          if (objects[0][7] < moveOffsets[5].length - 1) {
            objects[0][7]++;
          } else {
            objects[0][7] = 0;
          }
          byte offset = moveOffsets[5][objects[0][7]];
          int frame;
          // gameVars[22] steps by 4, so the frame switches between 64 and 65 every 5 calls.
          if (gameVars[22] % 40 < 20) {
            frame = 64;
          } else {
            frame = 65;
          }
          drawTileClamped(graphics, 4, 32, 16, gameVars[22] - 16, 96 + offset - 32, frame);
          gameVars[22] += 4;
          // A stage is shown for (6 - gameVars[24]) * 6000 ms, e.g. 6000 for stage 5 and 36000 for
          // stage 0. After that gameVars[10] = 0 reruns setup for the next lower stage. Below 0,
          // setup switches to the starry sky.
          if (timers[4] >= (6 - gameVars[24]) * 6000) {
            gameVars[10] = 0;
            gameVars[24]--;
          }
        } else if (gameVars[21] == 1) {
          graphics.drawImage(scrollBuffers[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
          // 一つだけ星を瞬かせる
          int hidden = randomInt(10) + 10;
          graphics.setColor(0xFFFFFF);
          for (int i = 10; i <= 14; i++) {
            if (i != hidden) {
              graphics.fillRect(gameVars[12] + objects[i][2], gameVars[13] + objects[i][3], 2, 2);
            }
          }
          graphics.setColor(0x00FFFF);
          for (int i = 15; i <= 19; i++) {
            if (i != hidden) {
              graphics.fillRect(gameVars[12] + objects[i][2], gameVars[13] + objects[i][3], 2, 2);
            }
          }
          // 流れ星
          for (int i = 20; i <= 24; i++) {
            if (objects[i][2] < 0) {
              objects[i][2]++;
            }
            if (objects[i][2] == 0) {
              objects[i][2] = (short) randomInt(239);
              objects[i][3] = (short) (randomInt(24) * 2);
            }
            if (objects[i][2] > 0) {
              graphics.setColor(0x64FFFF);
              graphics.fillRect(gameVars[12] + objects[i][2], gameVars[13] + objects[i][3], 2, 2);
              objects[i][2] -= 12;
              objects[i][3] += 16;
              // Once it leaves the left or bottom edge, the star waits again with a new delay.
              if (objects[i][2] < 0 || objects[i][3] >= 180) {
                objects[i][2] = (short) -(randomInt(40) * 2 + 20);
              }
            }
          }
          drawTextRightAligned(graphics, gameVars[12] + textOffset, gameVars[13] + 48, "完成");
          // The sprite moves 2 px right per call until its right edge passes x = 120. It rises 2
          // px on every 4th tick, then the sparkle shows on 7 of every 8 ticks.
          if (objects[25][2] + 16 <= 120) {
            drawSprite(graphics, 4, 16, 16, gameVars[12] + objects[25][2], gameVars[13] + objects[25][3], 64, 128);
            objects[25][2] += 2;
            if (gameVars[22] % 4 == 0) {
              objects[25][3] -= 2;
            }
          } else if (gameVars[22] % 8 != 0) {
            // 十字のきらめき
            graphics.setColor(0x00FFFF);
            graphics.fillRect(gameVars[12] + 118, gameVars[13] + 104, 2, 2);
            graphics.fillRect(gameVars[12] + 116, gameVars[13] + 104, 2, 2);
            graphics.fillRect(gameVars[12] + 120, gameVars[13] + 102, 2, 2);
            graphics.fillRect(gameVars[12] + 120, gameVars[13] + 100, 2, 2);
            graphics.fillRect(gameVars[12] + 122, gameVars[13] + 104, 2, 2);
            graphics.fillRect(gameVars[12] + 124, gameVars[13] + 104, 2, 2);
            graphics.fillRect(gameVars[12] + 120, gameVars[13] + 106, 2, 2);
            graphics.fillRect(gameVars[12] + 120, gameVars[13] + 108, 2, 2);
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(gameVars[12] + 120, gameVars[13] + 104, 2, 2);
          }
          // Leaving the sky scene needs the sprite in place, and either 51000 ms elapsed or fireKey
          // pressed.
          if (objects[25][2] + 16 > 120 && (timers[4] >= 51000L || isKeyDown(fireKey) == 1)) {
            gameVars[21] = 2;
            gameVars[22] = 0;
            timers[3] = 0L;
            timers[4] = 0L;
            gameVars[40] = (short) font.stringWidth("A");
            stopMusic();
          }
          if (++gameVars[22] >= 100) {
            gameVars[22] = 0;
          }
        } else if (gameVars[21] == 2) {
          graphics.setColor(0);
          graphics.fillRect(gameVars[12], gameVars[13], 240, 240);
          String s = "永远和平!";
          keepPosition = false;
          if (gameVars[22] / 2 > s.length()) {
            s.length();
          }
          int textWidth = gameVars[40] * 14;
          graphics.setColor(0xFF0000);
          graphics.drawText(s, 88, 104, Graphics.HCENTER | Graphics.BOTTOM);
          if (++gameVars[22] > 80) {
            timers[2] = 0L;
            gameVars[10] = 0;
            gameVars[9] = 7;
            gameVars[11] = 1;
          }
        }
      }
      if (timers[3] > 0L) {
        // timers[4] only advances while timers[3] is nonzero.
        timers[4] = System.currentTimeMillis() - timers[3];
      }
    } catch (Exception e) {}
  }

  /**
   * 終了画面用の画像と背景を読み込む。
   */
  public void loadEndScreen() {

    try {
      // Dropping the old references first lets those images be collected before the new ones are
      // allocated.
      spriteImages[3] = null;
      spriteImages[8] = null;

      spriteImages[2] = Image.createImage("/1.png");
      // The stored width is 4/3 of the image width, e.g. 120 -> 160.
      imageWidths[2] = (short)(spriteImages[2].getWidth() * 4 / 3);

      spriteImages[3] = Image.createImage("/end.png");
      imageWidths[3] = (short)(spriteImages[3].getWidth() * 4 / 3);

      // A name without a leading slash resolves relative to this class's package, unlike "/1.png".
      InputStream inputStream = getClass().getResourceAsStream("m0.m");
      levelTiles = null;
      levelTiles = new short[2340];

      for(int i=0; i < 2340; i++) {
        // 符号なしバイトとして読む
        int r = (byte)inputStream.read();
        if(r < 0) {
          r += 256;
        }
        levelTiles[i] = (short)r;
      }
      inputStream.close();
      inputStream = null;

      gameVars[24] = 8;

      // 13行×15列のチップ番号を切り出す
      int index=0; short[] chips = new short[195];
      for(int i = 0; i < 13; i++) {
        for(int j = 0; j < 180; j++) {
          // The map is 180 columns wide and 13 rows tall (13 * 180 = 2340). gameVars[24] * 240 /
          // 16 is gameVars[24] * 15, so stage 8 takes columns 120..134. index wraps after 15 hits,
          // so each row fills chips[i*15 .. i*15+14].
          if(j >= gameVars[24] * 240 / 16 && j < gameVars[24] * 240 / 16 + 15) {
            chips[i * 15 + index] = levelTiles[i * 180 + j];
            index++;
            if(index >= 15)
              index = 0;
          }
        }
      }

      // 16ドットチップで背景を描く
      for (int y = 12; y >= 0; y--) {
        for (int x = 14; x >= 0; x--) {
          drawTile(backBuffer, 2, 16, 16, x * 16, y * 16, chips[y * 240 / 16 + x]);
        }
      }
      chips = null;

      // 下部の情報エリア
      backBuffer.setClip(0, 0, 240, 240);
      backBuffer.setColor(0xC8C832);
      backBuffer.fillRect(0, 208, 240, 32);
      // This centres text of height gameVars[60] in the 32 px bar, e.g. height 14 gives y = 208 +
      // 9 - 4 = 213.
      drawTextRightAligned(backBuffer, 0, 208 + (32 - gameVars[60]) / 2 - 4, "任务全部完成 ！");
      drawSprite(backBuffer, 5, 32, 32, 0, 32, 64, 0);
      drawSprite(backBuffer, 5, 32, 32, 146, 160, 64, 0);
      drawSprite(backBuffer, 3, 32, 32, 96, 80, 64, 112);
      drawSprite(backBuffer, 3, 16, 32, 32, 32, 0, 112);
      drawSprite(backBuffer, 3, 16, 32, 134, 80, 0, 112);
      drawSprite(backBuffer, 3, 16, 32, 152, 32, 0, 112);
    } catch(Exception e) {}
  }

  // ステージごとの背景とスコアを描く
  public void drawClosingScreen() {
    InputStream inputStream;

    try {
      // Only stage 5 reloads levelTiles. Other stages draw from whatever levelTiles already holds.
      if(gameVars[24] == 5) {
        inputStream = getClass().getResourceAsStream("end.m");
        levelTiles = null;
        levelTiles = new short[2340];
        for(int i=0; i < 2340; i++) {
          // 符号なしバイトとして読む
          int r = (byte)inputStream.read();
          if(r < 0) {
            r += 256;
          }
          levelTiles[i] = (short)r;
        }
        inputStream.close();
        inputStream = null;
      }

      // 13行×15列のチップ番号を切り出す
      int index=0; short[] chips = new short[195];
      for(int i = 0; i < 13; i++) {
        for(int j = 0; j < 180; j++) {
          if(j >= gameVars[24] * 240 / 16 && j < gameVars[24] * 240 / 16 + 15) {
            chips[i * 15 + index] = levelTiles[i * 180 + j];
            index++;
            if(index >= 15)
              index = 0;
          }
        }
      }
      // 16ドットチップで背景を描く
      for (int j = 12; j >= 0; j--) {
        for (int k = 14; k >= 0; k--) {
          drawTile(backBuffer,3,16,16,k*16,j*16,chips[j*240/16+k]);
        }
      }
      chips = null;

      // 下部の情報エリア
      backBuffer.setClip(0, 0, 240, 240);
      backBuffer.setColor(0x5D5D67);
      backBuffer.fillRect(0, 208, 240, 32);
      drawTextRightAligned(backBuffer, 0, 208 + (32 - gameVars[60]) / 2 - 4, "分数: " + scores[0]);

      if(gameVars[24] == 0) {
        drawSprite(backBuffer, 3, 32, 32, 80, 32, 64, 112);
        drawSprite(backBuffer, 3, 32, 32, 96, 144, 64, 112);
        drawSprite(backBuffer, 3, 16, 32, 128, 144, 0, 112);
        drawSprite(backBuffer, 3, 16, 32, 168, 144, 0, 112);
      } else if(gameVars[24] == 1) {
        drawSprite(backBuffer, 3, 48, 48, 8, 128, 96, 112);
        drawSprite(backBuffer, 3, 16, 32, 80, 144, 0, 112);
        drawSprite(backBuffer, 3, 16, 32, 144, 144, 16, 112);
        drawSprite(backBuffer, 3, 32, 32, 160, 144, 32, 112);
      } else if(gameVars[24] == 2) {
        drawSprite(backBuffer, 3, 16, 32, 24, 64, 0, 112);
        drawSprite(backBuffer, 3, 48, 48, 48, 48, 96, 112);
        drawSprite(backBuffer, 3, 32, 32, 176, 64, 64, 112);
        drawSprite(backBuffer, 3, 32, 32, 144, 160, 64, 112);
      } else if(gameVars[24] == 3) {
        drawSprite(backBuffer, 3, 16, 32, 128, 32, 0, 112);
        drawSprite(backBuffer, 3, 16, 32, 160, 32, 0, 112);
        drawSprite(backBuffer, 3, 32, 32, 80, 160, 64, 112);
        drawSprite(backBuffer, 3, 16, 32, 144, 160, 0, 112);
      } else if(gameVars[24] == 4) {
        drawSprite(backBuffer, 3, 32, 32, 8, 160, 64, 112);
        drawSprite(backBuffer, 3, 48, 48, 80, 144, 96, 112);
        drawSprite(backBuffer, 3, 48, 48, 160, 144, 96, 112);
      } else if(gameVars[24] == 5) {
        drawSprite(backBuffer, 3, 16, 32, 48, 160, 0, 112);
        drawSprite(backBuffer, 3, 32, 32, 120, 160, 64, 112);
        drawSprite(backBuffer, 3, 32, 32, 160, 160, 64, 112);
        drawSprite(backBuffer, 3, 16, 32, 200, 160, 0, 112);
      }
    } catch (Exception exception) {
    }
  }

	// プレイヤーの状態をリセット
	public void resetActors() {
    keepPosition = true;

    if (gameVars[33] == 1)
    {
      // A pending gameVars[33] state spawns its effect at the old position before the position
      // data is cleared.
      spawnObject (objects[0][2] + gameVars[26], objects[0][3] + gameVars[27], 0x28);
      objects[0][12] = 0;
    }

    objects[0][4] = 0;
		actors[0][2] = 32;
    actors[0][3] = 32;
		actors[0][6] = 9;
    actors[0][7] = 11;
    actors[0][10] = 2;
    objects[0][7] = 0;
    objects[0][8] = 0;
		gameVars[33] = 0;

    gameVars[31] = 1;
    gameVars[43] = 1;
    gameVars[39] = 0;
    gameVars[35] = 1;
    gameVars[36] = 0;
	}

  public void resetFlags() {
    keepPosition = true;
    objects[0][4] = 0;
    objects[0][7] = 0;
    objects[0][8] = 0;
  }

  // レベルデータの読込みと背景画像の作成
  public void loadLevel() {
    InputStream inputStream;

    try {
      inputStream = getClass().getResourceAsStream("m" + gameVars[24] + ".m");
      short[] levelData = new short[2340];
      for (int i = 0; i < 2340; i++)
      {
        int r = (byte)inputStream.read();
        if (r < 0)
        {
          r = r + 256;
        }
        levelData[i] = (short)r;
      }
      inputStream.close();
      inputStream = null;
      // チップ番号から属性への変換表
      inputStream = getClass().getResourceAsStream("idou" + gameVars[24] + ".i");

      // This table has one entry for every possible chip byte 0..255, because sampleCell indexes
      // it with levelTiles values that were read as unsigned bytes.
      for(int h=0; h<256; h++) {
        tileFlags[h] = (byte)inputStream.read();
      }
      inputStream.close();
      inputStream = null;

      // 13行×60列を切り出す
      int index=0;
      // getGraphics works only on mutable spriteImages, so scrollBuffers[0..3] must have been created with a
      // width and height.
      Graphics sx = scrollBuffers[0].getGraphics();
      Graphics sy = scrollBuffers[1].getGraphics();
      Graphics sz = scrollBuffers[2].getGraphics();
      Graphics sw = scrollBuffers[3].getGraphics();
      for (int i = 0; i < 13; i++) {
        for (int j = 0; j < 180; j++)
        {
          // gameVars[25] * 240 / 16 * 4 is gameVars[25] * 60, so window 1 copies columns 60..119
          // into levelTiles with a row stride of 60.
          if ((j >= gameVars[25] * 240 / 16 * 4) && (j < gameVars[25] * 240 / 16 * 4 + 60)) {
            levelTiles[i * 60 + index] = levelData[i * 180 + j];
            index++;
            if (index >= 60)
            {
              index = 0;
            } 
          } 
        }
      }
      // 一枚絵（横）を４枚の絵で画像をつなぐ（15列ずつ）
      for (int j = gameVars[29] / 16 - 1; j >= 0; j--) {
        for (int k = 14; k >= 0; k--) {
          // Each of the four images holds 15 columns (240 px). Subtracting 240, 480 or 720 shifts
          // columns 15, 30 and 45 to x = 0 of their image.
          drawTileScaled(sx,gameVars[24]+1,16,16,k * 16,j * 16,levelTiles[j*gameVars[28]/16+k]);
        }
        for (int k = 29; k >= 15; k--) {
          drawTileScaled(sy,gameVars[24]+1,16,16,k * 16-240,j*16,levelTiles[j*gameVars[28]/16+k]);
        }
        for (int k = 44; k >= 30; k--) {
          drawTileScaled(sz,gameVars[24]+1,16,16,k * 16-480,j*16,levelTiles[j*gameVars[28]/16+k]);
        }
        for (int k = 59; k >= 45; k--) {
          drawTileScaled(sw,gameVars[24]+1,16,16,k * 16-720,j*16,levelTiles[j*gameVars[28]/16+k]);
        }
      }
      sx = null;
      sy = null;
      sz = null;
      sw = null;
    } catch (Exception e) {
    }
  }

  // 16ドット分解後のX軸Y軸をキャラ位置分オフセットしてフィールドデータを取得
  public static int sampleCell(int y, int x) {
    int fieldX = x + gameVars[26];
    int fieldY = y + gameVars[27];
    int result;

    // Points left or right of the field read as 1, points below it read as 0, and points above it
    // read row 0.
    if(fieldX < 0 || fieldX >= gameVars[28]) {
      result = 1;
    }  else if(fieldY < 0) {
      result = tileFlags[levelTiles[fieldX / 16]];
    } else if(fieldY >= gameVars[29]) {
      result = 0;
    } else {
      // This evaluates left to right as ((fieldY / 16) * gameVars[28]) / 16 + fieldX / 16.
      int fieldIndex = fieldY / 16 * gameVars[28] / 16 + (fieldX / 16);
      result = tileFlags[levelTiles[fieldIndex]];
    }

    return result;
  }

  public static int sampleCellAt(int y, int x) {
    int result;

    if(x < 0 || x >= gameVars[28]) {
      result = 1;
    } else if(y < 0 || y >= gameVars[29]) {
      result = 0;
    } else {
      int fieldIndex = y / 16 * gameVars[28] / 16 + (x / 16);
      result = tileFlags[levelTiles[fieldIndex]];
    }

    return result;
  }

  // 1～29番の空きスロットを探す（なければ-1）
  public static int findFreeSlotLow() {
    int i = 1;

    // Slot 0 is never returned, and a slot counts as busy while objects[i][5] == 1. The result is
    // -1 when 1..29 are all busy.
    while(objects[i][5] == 1) {
      i++;
      if(i == 30) {
        i = -1;
        break;
      }
    }

    return i;
  }

  // 30～59番の空きスロットを探す（なければ-1）
  public static int findFreeSlotHigh() {
    int i = 30;

    // The result is -1 when 30..59 are all busy.
    while(objects[i][5] == 1) {
      i++;
      if(i == 60) {
        i = -1;
        break;
      }
    }

    return i;
  }

    public static void triggerEvent(int slot, int linkIndex) {
        // Read the link before objects[slot][0] changes, since every later lookup switches to the
        // new type.
        short target = actors[objects[slot][0]][linkIndex];
        if(slot == gameVars[52]) {
            gameVars[52] = 0;
        }

        if((actors[objects[slot][0]][22] & 1<<14) != 0 && damageTable[actors[objects[slot][0]][9] * gameVars[5] + 10] != 0) {
        }

        // Hit points are re-read only when the damageTable row changes. A value of 1 stays 1 and
        // anything else is multiplied by 10, so 3 becomes 30.
        if(actors[objects[slot][0]][9] != actors[target][9]) {
            objects[slot][4] = damageTable[actors[target][9] * gameVars[5] + 0];
            if(objects[slot][4] != 1) {
                objects[slot][4] *= 10;
            }
        }
        if((actors[objects[slot][0]][23] & 1<<4) != 0 && gameVars[34] > 0) {
            gameVars[34]--;
        }
        if((actors[target][23] & 8) != 0) {
            objects[slot][1] = 1;
        }
        // A link of 0 leaves the type and position unchanged, but the steps above have already
        // run.
        if(target != 0) {
            if(actors[objects[slot][0]][10] != actors[target][10] || linkIndex == 12) {
                objects[slot][7] = 0;
            }
            objects[slot][0] =(short) target;
            // The new type's offsets are added to the current position, so repeated moves
            // accumulate.
            objects[slot][2] += actors[target][4];
            objects[slot][3] += actors[target][5];
            objects[slot][6] = 0;
            objects[slot][8] = 0;
            objects[slot][12] = 0;
            if((actors[objects[slot][0]][22] & 1<<12) != 0) {
                if((actors[objects[slot][0]][22] & 1<<13) != 0) {
                    objects[slot][12] = 2;
                }
                else {
                    objects[slot][12] = 1;
                }
            }
        }
    }

    public static void deactivate(int slot) {
        objects[slot][5] = 0;
        objects[slot][10] = 0;
        // detach from the parent object if it still points at this slot
        if(objects[objects[slot][9]][10] == slot) {
            objects[objects[slot][9]][10] = 0;
            if((actors[objects[objects[slot][9]][0]][23] & 1<<14) != 0) {
                triggerEvent(objects[slot][9], 13);
            }
        }
        // The gameVars[34] counter rises on spawn and falls on move or release. It is never taken
        // below zero.
        if((actors[objects[slot][0]][23] & 1<<4) != 0 && gameVars[34] > 0) {
            gameVars[34]--;
        }
    }

    public static void launchProjectile(int parent) {
        short parentType = objects[parent][0];
        int childType = actors[parentType][21];
        if(childType == 41) {
            childType += randomInt(7);
        }
        if(gameVars[44] > 0 && damageTable[actors[childType][9] * gameVars[5] + 1] > 0) {
            return;
        }
        if(childType == 0) {
            return;
        }
        int nextSlot;
        // This flag picks which end of the table to search. A full table returns -1, and the spawn
        // is skipped.
        if((actors[childType][23] & 1) != 0) {
            nextSlot = findFreeSlotLow();
        }
        else {
            nextSlot = findFreeSlotHigh();
        }

        if(nextSlot == -1) {
            return;
        }
        objects[nextSlot][0] =(short) childType;
        objects[nextSlot][5] = 1;
        objects[nextSlot][2] =(short) (objects[parent][2] + actors[childType][4]);
        objects[nextSlot][3] =(short) (objects[parent][3] + actors[childType][5]);

        int hitPoints = damageTable[actors[childType][9] * gameVars[5] + 0];
        if(hitPoints > 1) {
            hitPoints *= 10;
        }
        objects[nextSlot][4] =(short) hitPoints;

        objects[nextSlot][6] = 0;
        objects[nextSlot][7] = 0;
        objects[nextSlot][8] = 0;
        // Parent and child are linked both ways only when the parent has this flag. Otherwise the
        // child's parent link stays 0.
        if((actors[parentType][23] & 1<<15) != 0) {
            objects[nextSlot][9] =(short) parent;
            objects[parent][10] =(short) nextSlot;
        }
        else {
            objects[nextSlot][9] = 0;
        }

        objects[nextSlot][10] = 0;
        objects[nextSlot][11] = 0;
        objects[nextSlot][12] = 0;
        objects[nextSlot][1] = 0;
        if((actors[childType][23] & 1<<4) != 0) {
            gameVars[34]++;
        }
        if((actors[objects[nextSlot][0]][22] & 1<<12) != 0) {
            if((actors[objects[nextSlot][0]][22] & 1<<13) != 0) {
                objects[nextSlot][12] = 2;
            }
            else {
                objects[nextSlot][12] = 1;
            }
        }
        if((actors[childType][22] & 1<<15) != 0 && damageTable[actors[childType][9] * gameVars[5] + 11] != 0) {
        }
        // Spawning recurses down the chain until a type has no child type or no free slot is left.
        if(actors[childType][21] != 0) {
            launchProjectile(nextSlot);
            if(actors[childType][11] == 0 && actors[childType][15] != 0) {
                triggerEvent(nextSlot, 15);
            }
        }
    }

    public static int spawnObject(int x, int y, int type) {
        int nextSlot;
        if((actors[type][23] & 1) != 0) {
            nextSlot = findFreeSlotLow();
        }
        else {
            nextSlot = findFreeSlotHigh();
        }

        if(nextSlot == -1) {
            return -1;
        }
        objects[nextSlot][0] =(short) type;
        objects[nextSlot][5] = 1;
        objects[nextSlot][2] =(short) x;
        objects[nextSlot][3] =(short) y;

        int hitPoints = damageTable[actors[type][9] * gameVars[5] + 0];
        if(hitPoints > 1) {
            hitPoints *= 10;
        }
        objects[nextSlot][4] =(short) hitPoints;

        objects[nextSlot][6] = 0;
        objects[nextSlot][7] = 0;
        objects[nextSlot][8] = 0;
        objects[nextSlot][9] = 0;
        objects[nextSlot][10] = 0;
        objects[nextSlot][11] = 0;
        objects[nextSlot][12] = 0;
        objects[nextSlot][1] = 0;
        if((actors[type][23] & 1<<4) != 0) {
            gameVars[34]++;
        }
        if((actors[type][22] & 1<<12) != 0) {
            if((actors[objects[nextSlot][0]][22] & 1<<13) != 0) {
                objects[nextSlot][12] = 2;
            }
            else {
                objects[nextSlot][12] = 1;
            }
        }
        // The slot is kept in gameVars[52] until moveObject moves that slot.
        if(type == 38 || type == 39) {
            gameVars[52] =(short) nextSlot;
        }
        return nextSlot;
    }

    public static int overlaps(int first, int second) {
        int width;
        int height;
        int left;
        int top;
        // Slot 0's box is shifted by gameVars[26] and [27], while the second box uses its stored
        // position. Example: x 100, width 24 gives a box from 104 to 120 before the shift.
        if(first == 0) {
            int baseX = objects[first][2] + 4;
            int baseY = objects[first][3] + 8;
            int baseWidth = actors[objects[first][0]][2] - 8;
            height = actors[objects[first][0]][3] - 8;
            left = baseX + gameVars[26];
            top = baseY + gameVars[27];
            // In these poses slot 0 keeps only its lower half. Example: height 32 gives a 16-pixel
            // box starting 16 below its top.
            if(actors[0][7] == 9 || actors[0][7] == 32) {
                height = actors[0][3] / 2;
                top = objects[first][3] + height + gameVars[27];
            }
            width = baseWidth;
        }
        else {
            int baseX = objects[first][2] + 4;
            left = baseX;
            int baseY = objects[first][3] + 4;
            top = baseY;
            int baseWidth = actors[objects[first][0]][2] - 8;
            width = baseWidth;
            int baseHeight = actors[objects[first][0]][3] - 8;
            height = baseHeight;
        }
        int otherX = objects[second][2];
        int otherY = objects[second][3];
        int otherWidth = actors[objects[second][0]][2];
        int otherHeight = actors[objects[second][0]][3];
        // findCollider only accepts targets with this flag set, so there the second box is always
        // full size; the 4-pixel inset applies only to other callers.
        if((actors[objects[second][0]][22] & 1<<7) == 0) {
            otherX += 4;
            otherY += 4;
            otherWidth -= 8;
            otherHeight -= 8;
        }
        // The comparisons are strict, so boxes that only share an edge do not overlap.
        if(left + width > otherX && left < otherX + otherWidth && top + height > otherY && top < otherY + otherHeight) {
            // flagged objects ignore hits while the target is off screen
            if(first != 0 && (actors[objects[first][0]][23] & 1<<4) != 0
                    && (otherX - gameVars[26] >= 240 || otherX - gameVars[26] + otherWidth < 0 || otherY - gameVars[27] >= 208 || otherY - gameVars[27] + otherHeight < 0)) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    public static int findCollidingObject(int slot) {
        // Only slots with hit points above zero are checked, except that slot 0 is also checked
        // while gameVars[33] is nonzero.
        if(objects[slot][4] > 0 || (slot == 0 && gameVars[33] != 0)) {
            // Scans from slot 59 down, so the highest-numbered overlapping slot wins. Slot 0 is
            // never returned, which leaves 0 free to mean no collider.
            for(int other = 59; other >= 1; --other) {
                if(
                        other != slot
                         && objects[other][5] == 1
                         && (actors[objects[other][0]][22] & 1<<7) != 0
                         && overlaps(slot, other) == 1
                        ) {
                    return other;
                }
            }
        }
        return 0;
    }

	// Advances one object for a frame: movement, tile and object collisions, hits and behaviour triggers.
	public void moveObject(int objIndex, int objMode) {

		short objX, objY, objType, playerX, playerY, objSpeedX, objSpeedY, objWidth, objHeight, behaviorFlags, aiFlags;

		boolean isColliding;

		objX = objects[objIndex][2];

		objY = objects[objIndex][3];

		objType = objects[objIndex][0];

		playerX = (short) (objects[0][2] + gameVars[26]);

		playerY = (short) (objects[0][3] + gameVars[27]);

		objSpeedX = actors[objType][0];

		objSpeedY = actors[objType][1];

		objWidth = actors[objType][2];

		objHeight = actors[objType][3];

		behaviorFlags = actors[objType][22];

		aiFlags = actors[objType][23];

		// Animation counter wraps at twice actors[8]. If actors[8] is 0 it resets every frame.
		objects[objIndex][8]++;

		if (objects[objIndex][8] >= actors[objType][8] * 2) {

			objects[objIndex][8] = 0;

		}

		// Countdown in [11] stops at 0. Hits and contact checks below are skipped or changed while
		// it runs.
		if (objects[objIndex][11] > 0) {

			objects[objIndex][11]--;

		}

		// Timer [6] climbs to actors[11] and holds there until the period check below resets it.
		if (actors[objType][11] != 0) {

			if (objects[objIndex][6] < actors[objType][11]) {

				objects[objIndex][6]++;

			}

		}

		if (objMode == 0) {

			// A nonzero [12] mirrors the horizontal speed. Collisions toggle it: nonzero goes to
			// 0, 0 goes to 2 with actor flag 8192, else 1.
			if (objects[objIndex][12] != 0) {

				objSpeedX *= -1;

			}

			if (objSpeedX != 0) {

				objX += objSpeedX;

				isColliding = false;

				// Tile checks run only with flag 16. Edges are sampled at the first row, then row
				// 15 or 16, then row 32, and only cell value 1 blocks.
				if ((behaviorFlags & 16) != 0) {

					if (objSpeedX < 0) {

						if (sampleCellAt(objY, objX) == 1) {

							isColliding = true;

						}

						if (objHeight <= 16) {

							if (sampleCellAt(objY + 15, objX) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 16) {

							if (sampleCellAt(objY + 16, objX) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 32) {

							if (sampleCellAt(objY + 32, objX) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							if (objX > 0) {

								// Pushes the object out to the right of the solid cell. Example:
								// objX 37 gives (2 + 1) * 16 = 48. A non-positive x is pinned to
								// 0.
								objects[objIndex][2] = (short) (((objX / 16) + 1) * 16);

							} else {

								objects[objIndex][2] = 0;

							}

						}

					} else {

						if (sampleCellAt(objY, objX + objWidth) == 1) {

							isColliding = true;

						}

						if (objHeight <= 16) {

							if (sampleCellAt(objY + 15, objX + objWidth) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 16) {

							if (sampleCellAt(objY + 16, objX + objWidth) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 32) {

							if (sampleCellAt(objY + 32, objX + objWidth) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							// Aligns the right edge to the cell boundary. Example: objX 30 with
							// width 16 gives 46 / 16 * 16 - 16 = 16.
							objects[objIndex][2] = (short) (((((objX + objWidth) / 16) * 16) - objWidth));

						}

					}

				}

				if (isColliding == false) {

					objects[objIndex][2] = objX;

					if ((behaviorFlags & 16) != 0

							&& (aiFlags & 16) == 0) {

						if ((behaviorFlags & 128) != 0 && gameVars[33] == 1

						&& overlaps(0, objIndex) == 1) {

							if (objSpeedX < 0) {

								objects[objIndex][2] = (short) (playerX + 48);

							} else {

								objects[objIndex][2] = (short) (playerX - objWidth);

							}

							isColliding = true;

						} else {

							int collisionObj;

							// A result of 0 means no object, since index 0 is the player. Flag 1
							// in aiFlags keeps the hit without snapping against the other
							// object.
							collisionObj = findCollidingObject(objIndex);

							if (collisionObj > 0) {

								if ((aiFlags & 1) == 0) {

									if (objSpeedX < 0) {

										objects[objIndex][2] = (short) (objects[collisionObj][2] + actors[objects[collisionObj][0]][2]);

									} else {

										objects[objIndex][2] = (short) (objects[collisionObj][2] - objWidth);

									}

								}

								isColliding = true;

							}

						}

					}

				}

				if (isColliding == true) {

					objX = objects[objIndex][2];

					// Only objects without a motion table, or with flag 256, react here. Flag 2048
					// turns them instead of firing event 14.
					if (actors[objType][10] == 0
							|| (behaviorFlags & 256) != 0) {

						if ((behaviorFlags & 2048) == 0) {

							if (actors[objType][14] != 0) {

								// Every triggerEvent followed by return ends this object's frame,
								// so no later step sees the old state.
								triggerEvent(objIndex, 14);

								return;

							}

						} else {

							if (objects[objIndex][12] != 0) {

								objects[objIndex][12] = 0;

							} else if ((actors[objects[objIndex][0]][22]

							& 8192) != 0) {

								objects[objIndex][12] = 2;

							} else {

								objects[objIndex][12] = 1;

							}

						}

					}

				}

			}

			if (objSpeedY != 0) {

				objY += objSpeedY;

				isColliding = false;

				if ((behaviorFlags & 16) != 0) {

					if (objSpeedY < 0) {

						if (sampleCellAt(objY, objX) == 1) {

							isColliding = true;

						}

						if (objWidth <= 16) {

							if (sampleCellAt(objY, objX + 15) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 16) {

							if (sampleCellAt(objY, objX + 16) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 32) {

							if (sampleCellAt(objY, objX + 32) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							if (objY > 0) {

								// Example: objY 37 gives 48 - 8 = 40.
								objects[objIndex][3] = (short) ((((objY / 16) + 1) * 16) - 8);

							} else {

								objects[objIndex][3] = 0;

							}

						}

					} else {

						if (sampleCellAt(objY + objHeight, objX) == 1) {

							isColliding = true;

						}

						if (objWidth <= 16) {

							if (sampleCellAt(objY + objHeight, objX + 15) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 16) {

							if (sampleCellAt(objY + objHeight, objX + 16) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 32) {

							if (sampleCellAt(objY + objHeight, objX + 32) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							// Lands the bottom on the cell row. Example: objY 40 with height 16
							// gives 56 / 16 * 16 - 16 = 32.
							objects[objIndex][3] = (short) (((((objY + objHeight) / 16) * 16) - objHeight));

						}

					}

				}

				if (isColliding == false) {

					objects[objIndex][3] = objY;

					if ((behaviorFlags & 16) != 0

							&& (aiFlags & 16) == 0) {

						int collisionObj;

						collisionObj = findCollidingObject(objIndex);

						if (collisionObj > 0) {

							if ((aiFlags & 1) == 0) {

								if (objSpeedY < 0) {

									objects[objIndex][3] = (short) (objects[collisionObj][3] + actors[objects[collisionObj][0]][3]);

								} else {

									objects[objIndex][3] = (short) (objects[collisionObj][3] - objHeight);

								}

							}

							isColliding = true;

						}

					}

				}

				if (isColliding == true) {

					objY = objects[objIndex][3];

					if (actors[objType][10] == 0) {

						if (actors[objType][14] != 0) {

							triggerEvent(objIndex, 14);

							return;

						}

					}

				}

			}

		}

		if (actors[objType][10] != 0) {

			if ((actors[objType][23] & 2048) == 0) {

				// actors[10] picks a row of moveOffsets, stepped by [7]. The step holds at the
				// last entry, or wraps to 0 with aiFlags flag 4.
				objects[objIndex][3] += moveOffsets[actors[objType][10]][objects[objIndex][7]];

				objY = objects[objIndex][3];

				if ((behaviorFlags & 16) != 0 || (behaviorFlags & 32) != 0) {

					isColliding = false;

					int checkY;

					checkY = 0;

					// Rising or zero offsets test the top edge; falling ones test the bottom.
					if (moveOffsets[actors[objType][10]][objects[objIndex][7]] > 0) {

						checkY = objHeight;

					}

					if (sampleCellAt(objY + checkY, objX) != 0) {

						isColliding = true;

					}

					if (objWidth <= 16) {

						int val = sampleCellAt(objY + checkY, objX + 15);

						if (val != 0) {

							isColliding = true;

						}

					}

					if (objWidth > 16) {

						int val = sampleCellAt(objY + checkY, objX + 16);

						if (val != 0) {

							isColliding = true;

						}

					}

					if (objWidth > 32) {

						int val = sampleCellAt(objY + checkY, objX + 32);

						if (val != 0) {

							isColliding = true;

						}

					}

					if (isColliding == true) {

						if (checkY == 0) {

							if ((behaviorFlags & 16) != 0) {

								objects[objIndex][3] = (short) ((((objY + checkY) / 16) + 1) * 16);

							}

						} else {

							objects[objIndex][3] = (short) ((((objY + checkY) / 16) * 16) - objHeight);

						}

					}

					int obstacle;

					obstacle = findCollidingObject(objIndex);

					if (obstacle != 0) {

						if ((aiFlags & 1) == 0) {

							if (checkY == 0) {

								if ((behaviorFlags & 16) != 0) {

									if (objects[objIndex][3] > objects[obstacle][3]) {

										objects[objIndex][3] = (short) (objects[obstacle][3] + actors[objects[obstacle][0]][3]);

									}

								}

							} else {

								if (objects[objIndex][3] + objHeight < objects[obstacle][3]

								+ actors[objects[obstacle][0]][3]) {

									objects[objIndex][3] = (short) (objects[obstacle][3] - objHeight);

								}

							}

						}

						isColliding = true;

					}

					if (isColliding == true) {

						if (checkY > 0) {

							// Landing jumps to the last offset, so the rest of the arc is dropped.
							objects[objIndex][7] = (short) (moveOffsets[actors[objType][10]].length - 1);

							if (actors[objType][12] != 0) {

								triggerEvent(objIndex, 12);

								return;

							}

						}

					}

				}

				if (objects[objIndex][7] < moveOffsets[actors[objType][10]].length - 1) {

					objects[objIndex][7]++;

				} else {

					if ((aiFlags & 4) != 0) {

						objects[objIndex][7] = 0;

					}

				}

			}

		} else {

			if ((behaviorFlags & 32) != 0) {

				// Plain falling adds 14 per frame. The probe uses the old objY plus 14. Example:
				// objY 20 with height 16 probes 50 and lands at 32.
				objects[objIndex][3] += 14;

				isColliding = false;

				if (sampleCellAt(objY + objHeight + 14, objX) != 0) {

					isColliding = true;

				}

				if (objWidth <= 16) {

					int val = sampleCellAt(objY + objHeight + 14, objX + 15);

					if (val != 0) {

						isColliding = true;

					}

				}

				if (objWidth > 16) {

					int val = sampleCellAt(objY + objHeight + 14, objX + 16);

					if (val != 0) {

						isColliding = true;

					}

				}

				if (objWidth > 32) {

					int val = sampleCellAt(objY + objHeight + 14, objX + 32);

					if (val != 0) {

						isColliding = true;

					}

				}

				if (isColliding == true) {

					objects[objIndex][3] = (short) ((((objY + objHeight + 14) / 16) * 16) - objHeight);

				}

				int obstacle;

				obstacle = findCollidingObject(objIndex);

				if (obstacle != 0) {

					if (objects[objIndex][3] + objHeight < objects[obstacle][3]

					+ actors[objects[obstacle][0]][3]) {

						objects[objIndex][3] = (short) (objects[obstacle][3] - objHeight);

						isColliding = true;

					}

				}

				if (isColliding == true) {

					// Actor 39 lands without firing event 14.
					if (actors[objType][14] != 0 && objType != 39) {

						triggerEvent(objIndex, 14);

						return;

					}

				}

			}

		}

		// With flag 2048, actors[10] is a frame count, not a table row.
		if ((actors[objType][23] & 2048) != 0) {

			objects[objIndex][7]++;

			if (objects[objIndex][7] >= actors[objType][10]) {

				if (actors[objType][12] != 0) {

					triggerEvent(objIndex, 12);

					return;

				}

			}

		}

		// Mode 1 applies movement only. Mode 0 also applies actor speed. Any other mode skips
		// speed but runs carrying, hits, timers and triggers.
		if (objMode == 1) {

			return;

		}

		// The player is riding this object: its position is rebuilt from the object's. playerX
		// and playerY are refreshed too, so the distance checks below use the new position.
		if (gameVars[50] == objIndex) {

			playerY = (short) (objects[objIndex][3] - actors[0][3]);

			objects[0][3] = (short) (playerY - gameVars[27]);

			playerX = (short) (objects[objIndex][2] + gameVars[55]);

			objects[0][2] = (short) (playerX - gameVars[26]);

		}

		// gameVars[52] names a second carried object (0 means none). It is set on top of
		// gameVars[57] with x offset gameVars[58].
		if (gameVars[52] > 0) {

			if (gameVars[57] == objIndex) {

				objects[gameVars[52]][3] = (short) (objects[objIndex][3] - actors[objects[gameVars[52]][0]][3]);

				objects[gameVars[52]][2] = (short) (objects[objIndex][2] + gameVars[58]);

			}

		}

		// Interactions run only while the player has health and gameVars[44] is 0. A big kill sets
		// gameVars[44] and stops them.
		if (objects[0][4] > 0

		&& gameVars[44] == 0) {

			if ((aiFlags & 16) != 0) {

				// Scans from 59 down to 1 and never hits the player. A target in cooldown is only
				// protected from shots with aiFlags flag 2, and 512 in actors[22] makes it
				// immune.
				for (int j = 59; j > 0; j--) {

					if (objIndex != j

							&& objects[j][5] == 1

							&& (objects[j][11] == 0 || (aiFlags & 2) == 0)

							&& (actors[objects[j][0]][22] & 512) == 0

							&& (objType != 39 || (actors[objects[j][0]][23] & 1) == 0)) {

						if (overlaps(objIndex, j) == 1) {

							int damageRoll;

							if (objType >= 39) {

								damageRoll = 8;

							} else if (objType >= 37) {

								damageRoll = 3;

							} else if (objType >= 29) {

								damageRoll = 5;

							} else if (objType >= 21) {

								damageRoll = 8;

							} else if (objType >= 17) {

								damageRoll = 7;

							} else if (objType >= 13) {

								damageRoll = 6;

							} else if (objType >= 9) {

								damageRoll = 5;

							} else if (objType >= 5) {

								damageRoll = 4;

							} else {

								damageRoll = 3;

							}

							// damageRoll first holds a column (3 to 8, by shot type band) and is
							// then replaced by the cell in the target's row of damageTable,
							// gameVars[5] wide. Example: objType 15 gives column 6, and with row 2
							// and gameVars[5] = 10 it reads damageTable[26].
							damageRoll = damageTable[actors[objects[j][0]][9]

							* gameVars[5] + damageRoll];

							if (objType == 39) {

								damageRoll *= 6;

							}

							objects[j][4] -= damageRoll;

							int killPoints = 0;

							if (objects[j][4] > 0) {

								if (damageRoll != 0) {

									objects[j][11] = 5;

								}

								if ((aiFlags & 2) == 0) {

									killPoints = damageTable[actors[objects[j][0]][9]

									* gameVars[5] + 9];

								}

							}

							if (objects[j][4] <= 0) {

								killPoints = damageTable[actors[objects[j][0]][9]

								* gameVars[5] + 9];

								int points = damageTable[actors[objects[j][0]][9]

								* gameVars[5] + 2];

								// A score value of 50 or more counts as a big kill. In the
								// gameVars[24] == 0 and gameVars[25] == 2 case it takes two such
								// kills.
								if (points >= 50) {

									if (gameVars[24] == 0

											&& gameVars[25] == 2) {

										gameVars[56]++;

										if (gameVars[56] == 2) {

											gameVars[44] = 1;

										}

									} else {

										gameVars[44] = 1;

									}

									if (gameVars[44] > 0) {

										if (gameVars[25] == 2) {

											gameVars[40] = 0;

											gameVars[11] = 3;

										}

									}

								}

								// Adds score value times 10, capped at 99999. Example: 12 adds
								// 120.
								scores[0] += (points * 10);

								if (scores[0] > 99999) {

									scores[0] = 99999;

								}

								// Clears a link only when the partner points back at the dying
								// object.
								int target = objects[j][9];

								if (objects[target][10] == j) {

									objects[target][10] = 0;

									if ((actors[objects[target][0]][23]

									& 16384) != 0) {

										triggerEvent(target, 13);

									}

								}

								target = objects[j][10];

								if (objects[target][9] == j) {

									objects[target][10] = 0;

									if ((actors[objects[objects[j][10]][0]][23]

									& 8192) != 0) {

										triggerEvent(objects[j][10], 13);

									}

								}

								if ((behaviorFlags & 1024) != 0

								&& actors[objects[j][0]][17] != 0) {

									triggerEvent(j, 17);

									objects[j][11] = 10;

								} else {

									triggerEvent(j, 16);

								}

							}

							if (actors[objType][16] != 0) {

								triggerEvent(objIndex, 16);

								return;

							}

							// Without aiFlags flag 2 the shot ends on its first hit. With it the
							// shot keeps scanning other targets.
							if ((aiFlags & 2) == 0) {

								deactivate(objIndex);

								return;

							}

						}

					}

				}

			} else if ((aiFlags & 8) != 0) {

				if (overlaps(0, objIndex) == 1) {

					int points = damageTable[actors[objType][9] * gameVars[5]

					+ 2] * 10;

					// The caps under actor 46 (90 when gameVars[35] is 5, else 20) match the tops
					// of these random ranges.
					if (objType >= 41 && objType <= 44) {

						if (objType == 41) {

							gameVars[35] = 5;

							gameVars[36] = (short) (randomInt(61) + 30);

						} else {

							if (objType == 42) {

								gameVars[35] = 9;

							} else if (objType == 43) {

								gameVars[35] = 13;

							} else if (objType == 44) {

								gameVars[35] = 17;

							}

							gameVars[36] = (short) (randomInt(11) + 10);

						}

						gameVars[38] = 0;

					} else if (objType == 45) {

						if (gameVars[33] == 1) {

							objects[0][4] = 3;

						}

					} else if (objType == 46) {

						gameVars[36] += (short) (randomInt(11) + 10);

						if (gameVars[35] == 5) {

							if (gameVars[36] > 90) {

								gameVars[36] = 90;

							}

						} else {

							if (gameVars[36] > 20) {

								gameVars[36] = 20;

							}

						}

					} else if (objType == 47) {

						points *= 5;

					}

					if (objType >= 62 && objType <= 64) {

						gameVars[39]++;

					}

					scores[0] += points;

					if (scores[0] > 99999) {

						scores[0] = 99999;

					}

					if (actors[objType][16] != 0) {

						triggerEvent(objIndex, 16);

					} else {

						deactivate(objIndex);

					}

					return;

				}

			} else if (objects[0][11] == 0) {

				// Level-bottom contact: this branch kills the object only when both bottoms are
				// exactly equal and the cell in column 9 is 1.
				if (gameVars[53] == 1) {

					if (gameVars[33] == 1

					&& (aiFlags & 1) == 0) {

						if (damageTable[actors[objType][9] * gameVars[5] + 9] == 1

						&& objects[objIndex][3] + objHeight == objects[0][3]

						+ actors[0][3]) {

							if (overlaps(0, objIndex) == 1) {

								objects[objIndex][4] = 0;

								int points = damageTable[actors[objects[objIndex][0]][9]

								* gameVars[5] + 2];

								scores[0] += (points * 10);

								if (scores[0] > 99999) {

									scores[0] = 99999;

								}

								int target = objects[objIndex][9];

								if (objects[target][10] == objIndex) {

									objects[target][10] = 0;

									if ((actors[objects[target][0]][23]

									& 16384) != 0) {

										triggerEvent(target, 13);

									}

								}

								target = objects[objIndex][10];

								if (objects[target][9] == objIndex) {

									objects[target][10] = 0;

									if ((actors[objects[objects[objIndex][10]][0]][23]

									& 8192) != 0) {

										triggerEvent(
												objects[objIndex][10], 13);

									}

								}

								triggerEvent(objIndex, 16);

								return;

							}

						}

					} else {

						int hitDamage = damageTable[actors[objType][9]

						* gameVars[5] + 1];

						if (hitDamage != 0) {

							if (overlaps(0, objIndex) == 1) {

								// With gameVars[33] at 0, one touch is fatal unless invincible.
								if (gameVars[33] == 0) {

									if (!invincible) {

										System.out.println("deadplayer_gjx");

										deadState = 0;

										if (gameVars[19] == 0) {

											deathPending = true;

											resetFlags();

										} else {

											resetActors();

										}

									}

								} else {

									objects[0][4] -= hitDamage;

									objects[0][8] = 0;

									objects[0][11] = 20;

									// This writes into the shared actor table row 0, not into the
									// player's object row.
									actors[0][7] = 18;

									if (objects[0][4] <= 0) {

										actors[0][7] = 24;

										objects[0][11] = 50;

									}

								}

								if ((aiFlags & 1) != 0) {

									if (actors[objects[objIndex][0]][16] != 0) {

										triggerEvent(objIndex, 16);

										return;

									}

									if ((aiFlags & 2) == 0) {

										deactivate(objIndex);

										return;

									}

								}

							}

						}

					}

				}

			}

		}

		// On the period: fire, then run event 15, or remove the object if it has neither event nor
		// projectile. The reset to 0 is skipped when event 15 returns.
		if (actors[objType][11] != 0) {

			if (objects[objIndex][6] >= actors[objType][11]) {

				if (actors[objType][21] != 0) {

					if ((actors[objType][23] & 32768) != 0) {

						// With flag 32768 only one linked projectile may exist at a time.
						if (objects[objIndex][10] == 0) {

							launchProjectile(objIndex);

						}

					} else {

						launchProjectile(objIndex);

					}

				}

				if (actors[objType][15] != 0) {

					triggerEvent(objIndex, 15);

					return;

				} else {

					if (actors[objType][15] == 0 && actors[objType][21] == 0) {

						if (objType == 69) {

							gameVars[49] = 1;

							if (gameVars[25] == 2) {

								gameVars[48] = 1;

							}

						}

						deactivate(objIndex);

					}

				}

				objects[objIndex][6] = 0;

			}

		}

		if (behaviorFlags != 0) {

			if ((behaviorFlags & 64) != 0) {

				isColliding = false;

				// Flag 64 turns at a ledge by snapping to an 8-pixel grid. Example: objX 37 with
				// width 16 gives 32 on the right edge, or 40 on the left.
				if (sampleCellAt(objY + objHeight + 1, objX + objWidth) == 0) {

					if (objSpeedX != 0) {

						objects[objIndex][2] = (short) (((((objX + objWidth) / 8) * 8) - objWidth));

					}

					isColliding = true;

				} else if (sampleCellAt(objY + objHeight + 1, objX) == 0) {

					if (objSpeedX != 0) {

						objects[objIndex][2] = (short) ((((objX / 8) + 1) * 8));

					}

					isColliding = true;

				}

				if (isColliding == true) {

					objX = objects[objIndex][2];

					if ((behaviorFlags & 2048) == 0) {

						if (actors[objType][14] != 0) {

							triggerEvent(objIndex, 14);

							return;

						}

					} else {

						if (objects[objIndex][12] != 0) {

							objects[objIndex][12] = 0;

						} else if ((actors[objects[objIndex][0]][22]

						& 8192) != 0) {

							objects[objIndex][12] = 2;

						} else {

							objects[objIndex][12] = 1;

						}

					}

				}

			}

			// && binds tighter than ||, so each flag is tested only against its own side: 1 top, 2
			// bottom, 8 right, 4 left, in a 240 by 208 area offset by gameVars[26] and
			// gameVars[27].
			if ((behaviorFlags & 1) != 0

			&& (objects[objIndex][3] - gameVars[27]) < 0

			|| (behaviorFlags & 2) != 0

			&& (objects[objIndex][3] + objHeight - gameVars[27]) >= 208

			|| (behaviorFlags & 8) != 0

			&& (objects[objIndex][2] + objWidth - gameVars[26]) >= 240

			|| (behaviorFlags & 4) != 0

			&& (objects[objIndex][2] - gameVars[26]) < 0) {

				// With event 13 the object is clamped on all four sides, not only the side that
				// tripped; without it the object is removed.
				if (actors[objType][13] != 0) {

					if ((objects[objIndex][3] - gameVars[27]) < 0) {

						objects[objIndex][3] = (short) (gameVars[27]);

					}

					if ((objects[objIndex][3] + objHeight - gameVars[27]) >= 208) {

						objects[objIndex][3] = (short) (208 - objHeight + gameVars[27]);

					}

					if ((objects[objIndex][2] + objWidth - gameVars[26]) >= 240) {

						objects[objIndex][2] = (short) (240 - objWidth + gameVars[26]);

					}

					if ((objects[objIndex][2] - gameVars[26]) < 0) {

						objects[objIndex][2] = (short) (gameVars[26]);

					}

					triggerEvent(objIndex, 13);

					return;

				} else {

					deactivate(objIndex);

					return;

				}

			}

		}

		if (aiFlags != 0) {

			int abnormalThreshold;

			abnormalThreshold = 0;

			// Flags 32 and 64 pick a random event every frame and return, so the distance rules
			// below never run for them.
			if ((aiFlags & 32) != 0) {

				abnormalThreshold = randomInt(2);

				if (abnormalThreshold == 0) {

					triggerEvent(objIndex, 18);

					return;

				} else if (abnormalThreshold == 1) {

					triggerEvent(objIndex, 19);

					return;

				}

			}

			if ((aiFlags & 64) != 0) {

				abnormalThreshold = randomInt(3);

				if (abnormalThreshold == 0) {

					triggerEvent(objIndex, 18);

					return;

				} else if (abnormalThreshold == 1) {

					triggerEvent(objIndex, 19);

					return;

				} else if (abnormalThreshold == 2) {

					triggerEvent(objIndex, 20);

					return;

				}

			}

			// Horizontal distance between centres. Example: 108 against 68 gives 40. Flag 512
			// (range 32) beats 1024 (range 96), which beats 128 (within 16 fires 19, otherwise
			// side decides).
			int distance = Math.abs((objX + objWidth / 2)

			- (playerX + (actors[0][2] / 2)));

			if ((aiFlags & 512) != 0) {

				if (actors[objType][18] != 0) {

					if (distance <= 32) {

						triggerEvent(objIndex, 18);

						return;

					}

				}

				if (actors[objType][20] != 0) {

					if (distance > 32) {

						triggerEvent(objIndex, 20);

						return;

					}

				}

			} else {

				if ((aiFlags & 1024) != 0) {

					if (actors[objType][18] != 0) {

						if (distance <= 96) {

							triggerEvent(objIndex, 18);

							return;

						}

					}

					if (actors[objType][20] != 0) {

						if (distance > 96) {

							triggerEvent(objIndex, 20);

							return;

						}

					}

				} else {

					if ((aiFlags & 128) != 0) {

						if (distance <= 16) {

							triggerEvent(objIndex, 19);

							return;

						}

						if (actors[objType][18] != 0) {

							if (objX <= playerX) {

								triggerEvent(objIndex, 18);

								return;

							}

						}

						if (actors[objType][20] != 0) {

							if (objX > playerX) {

								triggerEvent(objIndex, 20);

								return;

							}

						}

					}

				}

			}

			// Vertical distance: flag 4096 uses range 96, otherwise 256 follows the same rules as
			// 128.
			distance = Math.abs((objY + objHeight / 2)

			- (playerY + (actors[0][3] / 2)));

			if ((aiFlags & 4096) != 0) {

				if (actors[objType][18] != 0) {

					if (distance <= 96) {

						triggerEvent(objIndex, 18);

						return;

					}

				}

				if (actors[objType][20] != 0) {

					if (distance > 96) {

						triggerEvent(objIndex, 20);

						return;

					}

				}

			} else {

				if ((aiFlags & 256) != 0) {

					if (distance <= 16) {

						triggerEvent(objIndex, 19);

						return;

					}

					if (actors[objType][18] != 0) {

						if (objY <= playerY) {

							triggerEvent(objIndex, 18);

							return;

						}

					}

					if (actors[objType][20] != 0) {

						if (objY > playerY) {

							triggerEvent(objIndex, 20);

							return;

						}

					}

				}

			}

		}

	}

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
				objects[index][5] = 0;
				if (gameVars[41] == 0 || gameVars[41] == 2) {
					objects[index][1] = 0;
				}
			}
			// actor slots are filled from the top down, stopping at slot 30
			int slot = 59;
			// Because the table is walked backwards, its last matching entry lands in slot 59.
			for (int entry = spawnTable.length - 1; entry >= 0; entry--) {
				if (spawnTable[entry][1] - 1 == gameVars[25]) {
					objects[slot][0] = spawnTable[entry][0];
					objects[slot][2] = spawnTable[entry][2];
					objects[slot][3] = spawnTable[entry][3];
					objects[slot][11] = 0;
					objects[slot][6] = 0;
					objects[slot][7] = 0;
					objects[slot][8] = 0;
					objects[slot][9] = 0;
					objects[slot][10] = 0;
					objects[slot][12] = 0;
					if (objects[slot][1] == 0) {
						objects[slot][5] = 1;
					} else {
						objects[slot][5] = 0;
					}
					// Each actor type's record in typeData is gameVars[5] bytes long. A hit point
					// value above 1 is multiplied by ten (3 → 30), while 0 and 1 are kept as they
					// are.
					int hitPoints = damageTable[actors[objects[slot][0]][9] * gameVars[5] + 0];
					if (hitPoints > 1) {
						hitPoints *= 10;
					}
					objects[slot][4] = (short) hitPoints;
					// Flag 0x1000 alone gives 1, and 0x1000 with 0x2000 gives 2. Flag 0x2000
					// without 0x1000 leaves the value at 0.
					if ((actors[objects[slot][0]][22] & 0x1000) != 0) {
						if ((actors[objects[slot][0]][22] & 0x2000) != 0) {
							objects[slot][12] = 2;
						} else {
							objects[slot][12] = 1;
						}
					}
					if (objects[slot][0] == 38) {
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
			spriteImages[index] = Image.createImage("/" + index + ".png");
			// The stored width is 4/3 of the pixel width, e.g. 60 → 80. The tile code does its
			// frame math with this value.
			imageWidths[index] = (short) (spriteImages[index].getWidth() * 4 / 3);
			// An index of 9 or more also loads index + 4 (9 → 13), so the index must stay at 12 or
			// below to fit the 17 slots. A failed load keeps the previous image.
			if (index >= 9) {
				spriteImages[index + 4] = Image.createImage("/" + (index + 4) + ".png");
				imageWidths[index + 4] = (short) (spriteImages[index + 4].getWidth() * 4 / 3);
			}
		} catch (Exception e) {
		}
	}

	public int isKeyDown(int keyCode) {
		if (keyCode == 0) {
			return 0;
		}
		// Key codes are negative, and a long shift uses only the low six bits of its count, so
		// fireKey (-5) maps to bit 59 and upKey (-1) maps to bit 63.
		return (timers[2] & (1L << keyCode)) != 0 ? 1 : 0;
	}

	private void drawSoftKeyBar(ScaledGraphics context) {
		context.setClip(0, 0, 234, 293);
		// 5263440 is 0x505050, a mid grey.
		context.setColor(5263440);
		if (gameVars[16] == 208) {
			context.fillRect(0, 240, 426, 133);
		} else {
			context.fillRect(0, 240, 426, 133);
		}
	}

	public void addInvincibility(int amount) {
		invincibleSeconds += amount;
		invincibilityGranted = true;
		if (invincibilityGranted && !invincible) {
			invincible = true;
			invincibleFrom = 0L;
		}
	}

	/**
	 * Menu state 5 runs the action chosen in bonusPoints. The reward applies only when the request
	 * returns successValue. Whatever the outcome, the menu state, the action and the cursor are
	 * all reset.
	 */
	public void executeMenuAction(int key) {
		if (menuState == 5 && key == selectKey) {
			switch (bonusPoints) {
			case 1:
				if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
					gameVars[19] += 3;
				}
				break;
			case 2:
				if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
					System.out.println("ok");
					addInvincibility(20);
				}
				break;
			case 3:
				if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
					gameVars[19] += 2;
					if (levelFailed) {
						// Before the flag is cleared, a failed level moves slot 0 back by 90 on
						// both axes.
						objects[0][2] -= 90;
						objects[0][3] -= 90;
					}
					levelFailed = false;
					addInvincibility(5);
					objects[0][4] = 3;
				} else {
					resetActors();
				}
				break;
			case 4:
				if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
					if (levelFailed) {
						objects[0][2] -= 90;
						objects[0][3] -= 90;
					}
					levelFailed = false;
					addInvincibility(20);
					objects[0][4] = 3;
				} else {
					resetActors();
				}
				break;
			case 5:
				if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
					gameVars[19] += 2;
					if (levelFailed) {
						objects[0][2] -= 90;
						objects[0][3] -= 90;
					}
					levelFailed = false;
					addInvincibility(30);
					objects[0][4] = 3;
				} else {
					resetActors();
				}
				break;
			case 6:
				if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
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

				MSlug_b.progress.index = 100;
				break;
			case 1:
				menuState = 5;
				bonusPoints = 2;

				MSlug_b.progress.index = 101;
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

					MSlug_b.progress.index = 102;
					break;

				case 1:
					menuState = 5;
					bonusPoints = 4;

					MSlug_b.progress.index = 104;
					break;
				case 2:
					menuState = 5;
					bonusPoints = 5;

					MSlug_b.progress.index = 105;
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
			MSlug_b.progress.index = 103;
			if (MSlug_b.progress.updateCount(MSlug_b.progress.index) == MSlug_b.progress.lastCount) {
				menuState = 0;
				forceReset = true;
				keepPosition = true;
				objects[0][4] = 0;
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
		if (menuState == 1 && (key == selectKey || key == fireKey)) {
			switch (deadState) {
			case 0:
				menuState = 0;
				if (invincibilityGranted && !invincible) {
					invincible = true;
					invincibleFrom = 0L;
				}
				System.out.println("cheat_pause = " + invincibilityGranted);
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
				scrollIndex = 0;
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
				if (keyCode == upKey) {
					deadState--;
				}
				if (keyCode == downKey) {
					deadState++;
				}

				if (deadState < 0) {
					deadState = 2;
				}
				if (deadState > 2) {
					deadState = 0;
				}

			} else if (menuState == 2) {

				if (keyCode == upKey) {
					deadState--;
				}
				if (keyCode == downKey) {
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
			if (keyCode == upKey) {
				menuCursor--;
			}
			if (keyCode == downKey) {
				menuCursor++;
			}
			if (menuCursor > 1) {
				menuCursor = 0;
			}
			if (menuCursor < 0) {
				menuCursor = 1;
			}
			if ((keyCode == selectKey || keyCode == fireKey) && menuCursor == 0) {
				gameVars[9] = 0;
				stopMusic();
				stopGame();
			}
			if ((keyCode == selectKey || keyCode == fireKey) && menuCursor == 1) {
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
			context.drawImage(spriteImages[imageIndex], x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);

		} catch (Exception e) {
		}
	}

	public static void drawSpriteClipped(Graphics context, int imageIndex, int width, int height, int x, int y,
			int srcX, int srcY) {
		try {
			context.setClip(x, y, width, height);
			context.drawImage(spriteImages[imageIndex], x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);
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
			context.drawImage(spriteImages[imageIndex], x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);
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
			context.drawImage(spriteImages[imageIndex], (x - srcX) * screenWidth / sourceWidth,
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
				context.drawImage(spriteImages[imageIndex], gameVars[12] + x - srcX, gameVars[14] + y - srcY,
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

	public static void drawOutlinedText(ScaledGraphics context, int x, int y, String text) {
		// Three black copies shifted right and down form the outline. The white copy is drawn last
		// so that it sits on top.
		context.setColor(0);
		context.drawScaledText(text, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
		context.drawScaledText(text, x, y + 1, Graphics.LEFT | Graphics.TOP);
		context.drawScaledText(text, x + 1, y, Graphics.LEFT | Graphics.TOP);
		context.setColor(0xFFFFFF);
		context.drawScaledText(text, x, y, Graphics.LEFT | Graphics.TOP);
	}

	private void addRecordValue(RecordStore store, int value) {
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
		RecordStore store = null;
		try {
			// The store is opened without being created, so the record must already exist. Values
			// are saved as decimal text, e.g. 250 → "250", and errors are ignored.
			store = RecordStore.openRecordStore("mslug", false);
			String text = Integer.toString(value);
			byte[] buffer = new byte[text.length()];
			byte[] bytes = text.getBytes();
			store.setRecord(recordId, bytes, 0, bytes.length);
		} catch (Exception e) {
		} finally {
			try {
				if (store != null) store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	private int readRecord(int recordId) {
		String errorTag = "read_error";
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("mslug", false);
			byte[] buffer = new byte[3];
			byte[] record = store.getRecord(recordId);
			// Any failure, including a missing store or non-numeric text, makes this return 0.
			return Integer.parseInt(new String(record));
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				if (store != null) store.closeRecordStore();
			} catch (Exception e) {
			}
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
