package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {
   public ScaledGraphics painter = new ScaledGraphics();
   private int phase = 0;
   private Thread thread;
   public static short[] gameVars = new short['='];
   public static long[] timers;
   public static int[] scores;
   public static short[] frameData;
   public static short[][] actors;
   public static short[][] objects;
   public static short[][] mapEntries;
   public static short[] hitboxX;
   public static short[] cellData;
   public static byte[] byteCache;
   public static byte[] collisionMap;
   public static String[] helpLines;
   public static Image[] images2;
   public static Image[] images;
   public static short[] imageWidths;
   public static MSlug_b host;
   public static ScaledGraphics backBuffer;
   public static Graphics currentGraphics;
   public static Font font;
   private final int fontHeight = font.getHeight();
   private final int cjkCharWidth = font.stringWidth("一");
   public static Command[] commands;
   public static Random random;
   public static byte[][] moveOffsets;
   private int KEY_NUM0 = 48;
   private int KEY_NUM1 = 49;
   private int KEY_NUM2 = 50;
   private int KEY_NUM3 = 51;
   private int KEY_NUM4 = 52;
   private int KEY_NUM5 = 53;
   private int KEY_NUM6 = 54;
   private int KEY_NUM7 = 55;
   private int KEY_NUM8 = 56;
   private int KEY_NUM9 = 57;
   private int KEY_POUND = 35;
   private int KEY_STAR = 42;
   private int UP = -1;
   private int DOWN = -2;
   private int LEFT = -3;
   private int RIGHT = -4;
   private int FIRE = -5;
   private int selectKey = -6;
   private int cancelKey = -7;
   public static int baseWidth;
   public static int viewHeight;
   public static int baseHeight;
   public static int boardLimit;
   public int aboutScroll = 0;
   private String[] introLines = {"这是经典的战争游",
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
   public boolean hidden;
   public static boolean cheatPause;
   public static boolean autoPlay;
   public static boolean levelFailed;
   public static boolean forceReset;
   public boolean keepPosition;
   public static long cheatTimer;
   public static long elapsedTicks;
   public int bonusPoints;
   public long startTime;
   public long currentTime;
   public boolean dying;
   public int playerX;
   public int counter;
   public int cameraX;

   public GameCanvas(MSlug_b midlet) {
      this.musicStarted = false;

      for(int i = 0; i < 4; ++i) {
         images2[i] = Image.createImage(240, 240);
      }

      backBuffer.graphics = images2[0].getGraphics();
      host = midlet;
      gameVars[10] = 0;
      gameVars[9] = 100;
      gameVars[15] = 240;
      gameVars[16] = 240;
      gameVars[12] = (short)((gameVars[15] - 240) / 2);
      gameVars[13] = (short)((gameVars[16] - 240) / 2);
      gameVars[14] = (short)(gameVars[13] + 32);
      // Default key bindings
      scores[2] = this.LEFT;
      scores[3] = 0;
      scores[4] = this.RIGHT;
      scores[5] = 0;
      scores[6] = this.UP;
      scores[7] = 0;
      scores[8] = this.DOWN;
      scores[9] = 0;
      scores[10] = this.KEY_POUND;
      scores[11] = 0;
      scores[12] = this.KEY_NUM5;
      scores[13] = this.FIRE;
      scores[14] = 0;
      scores[15] = this.KEY_STAR;
      hitboxX[0] = 12;
      cellData[0] = 22;
      hitboxX[1] = -14;
      cellData[1] = 22;
      hitboxX[2] = -2;
      cellData[2] = 10;
      hitboxX[3] = 0;
      cellData[3] = 36;
      hitboxX[4] = 10;
      cellData[4] = 12;
      hitboxX[5] = -12;
      cellData[5] = 12;
      hitboxX[6] = 10;
      cellData[6] = 34;
      hitboxX[7] = -12;
      cellData[7] = 34;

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
         collisionMap = new byte[gameVars[4] * gameVars[5]];
         damageStream.read(collisionMap);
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
         font = Font.getFont(32, 0, 8);
      }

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
            if (this.menuState == 0 && cheatPause && autoPlay) {
               ++this.frameTicks;
               if (this.frameTicks % 16 == 0) {
                  ++elapsedTicks;
               }
            }

            this.startTime = elapsedTicks - cheatTimer;
            if (this.startTime > this.currentTime && cheatPause && autoPlay) {
               cheatPause = false;
               autoPlay = false;
               elapsedTicks = 0L;
               this.currentTime = 0L;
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
      if (this.hidden) {
         g.setClip(0, 0, 240, 240);
         g.setColor(87, 91, 95);
         g.fillRect(0, 0, 240, 320);
         this.hidden = false;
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
         this.drawPhase(this.painter);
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
                     && images[i] != null) {
                     images[i] = null;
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
               frameData = null;
               frameData = new short['\u030c'];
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

      for(int line = this.aboutScroll; line <= Math.min(this.contactLines.length - 1, this.aboutScroll + 7); ++line) {
         painter.drawScaledText(this.contactLines[line], 18, 45 + (line - this.aboutScroll) * 30, 20);
      }

      drawBackground(painter);
      painter.setColor(16777215);
      painter.drawScaledText("返回", (176 - font.stringWidth("返回")) * 4 / 3, (208 - this.fontHeight) * 4 / 3 - 2, 20);
      if (this.isKeyDown(this.cancelKey) == 1) {
         gameVars[9] = 1;
         gameVars[10] = 0;
         gameVars[8] = 0;
         timers[2] = 0L;
         this.aboutScroll = 0;
      }

   }

   static {
      images2 = new Image['\u0004'];
      images = new Image['\u0011'];
      imageWidths = new short['\u0011'];
      backBuffer = new ScaledGraphics();
      timers = new long[5];
      scores = new int[16];
      frameData = new short['\u030c'];
      objects = new short[60][13];
      hitboxX = new short[8];
      cellData = new short[8];
      byteCache = new byte['Ā'];
      currentGraphics = null;
      font = Font.getFont(0, 0, 8);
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
      baseWidth = 240;
      viewHeight = 180;
      baseHeight = 240;
      boardLimit = 180;
   }
}
