package unnamed;

import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {

  //共通オブジェクト・配列
  public ScaledGraphics painter = new ScaledGraphics();
  private Thread thread;
  private int phase = 0;

  public static short[] gameVars;
  public static long[] timers;

  public static int[] scores;

  public static short[] frameData;
  public static short[][] actors;
  public static short[][] objects;

  public static short[] cellData;

  public static byte[] byteCache;

  public static Image[] images2;
  public static Image[] images;
  public static short[] imageWidths;

  public static ScaledGraphics backBuffer;

  public static Font font;

  /**
   * Static initialisers have already run, so font is set here.
   */
  private final int cjkCharWidth = font.stringWidth("一");

  // 操作キー
  private int FIRE = -5;
  private int cancelKey = -7;

  public static int viewHeight = 180;

  public boolean keepPosition;
  public int counter;

  static {
    backBuffer = new ScaledGraphics();
  }

	//共通行列・定数
	static {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN , Font.SIZE_SMALL);

		frameData = new short[780];

    gameVars = new short[61];
    timers = new long[5];
		scores = new int[16];

		objects = new short[60][13];
    cellData = new short[8];

		byteCache = new byte [256];
		images2 = new Image [4];

		images = new Image [17];
		imageWidths = new short[17];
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
          drawStageSelect();
          objects[0][7] = 0;
          gameVars[21] = 0;
        } else {
          // 星空の背景を作る
          backBuffer.setClip(0, 0, 240, 240);
          backBuffer.setColor(50);
          backBuffer.fillRect(0, 0, 240, 240);
          backBuffer.setColor(0xFFFFFF);
          for (int i = 9; i >= 0; i--) {
            objects[i][2] = (short) random(240);
            objects[i][3] = (short) random(180);
            // These ten stars are drawn into the back buffer once. Stars 10..19 are drawn every
            // frame so that one of them can be left out.
            backBuffer.fillRect(objects[i][2], objects[i][3], 2, 2);
          }
          for (int i = 19; i >= 10; i--) {
            objects[i][2] = (short) random(240);
            objects[i][3] = (short) random(120);
          }
          for (int i = 24; i >= 20; i--) {
            // A negative x acts as a delay counter that counts up by one each frame. At 0 a new
            // start point is picked, and a positive x means the star is falling.
            objects[i][2] = (short) -(random(40) * 2 + 20);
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
            graphics.drawImage(images2[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
          }
        }
        gameVars[10]++;
      } else {
        graphics.setClip(0, 0, gameVars[15] + 16, gameVars[16] + 16);
        if (gameVars[21] == 0) {
          graphics.drawImage(images2[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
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
          drawFrame(graphics, 4, 32, 16, gameVars[22] - 16, 96 + offset - 32, frame);
          gameVars[22] += 4;
          // A stage is shown for (6 - gameVars[24]) * 6000 ms, e.g. 6000 for stage 5 and 36000 for
          // stage 0. After that gameVars[10] = 0 reruns setup for the next lower stage. Below 0,
          // setup switches to the starry sky.
          if (timers[4] >= (6 - gameVars[24]) * 6000) {
            gameVars[10] = 0;
            gameVars[24]--;
          }
        } else if (gameVars[21] == 1) {
          graphics.drawImage(images2[0], gameVars[12], gameVars[13], Graphics.LEFT | Graphics.TOP);
          // 一つだけ星を瞬かせる
          int hidden = random(10) + 10;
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
              objects[i][2] = (short) random(239);
              objects[i][3] = (short) (random(24) * 2);
            }
            if (objects[i][2] > 0) {
              graphics.setColor(0x64FFFF);
              graphics.fillRect(gameVars[12] + objects[i][2], gameVars[13] + objects[i][3], 2, 2);
              objects[i][2] -= 12;
              objects[i][3] += 16;
              // Once it leaves the left or bottom edge, the star waits again with a new delay.
              if (objects[i][2] < 0 || objects[i][3] >= 180) {
                objects[i][2] = (short) -(random(40) * 2 + 20);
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
          // Leaving the sky scene needs the sprite in place, and either 51000 ms elapsed or FIRE
          // pressed.
          if (objects[25][2] + 16 > 120 && (timers[4] >= 51000L || keyState(FIRE) == 1)) {
            gameVars[21] = 2;
            gameVars[22] = 0;
            timers[3] = 0L;
            timers[4] = 0L;
            gameVars[40] = (short) font.stringWidth("A");
            finishEnding();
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
          graphics.drawString(s, 88, 104, Graphics.HCENTER | Graphics.BOTTOM);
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
  public void loadAssets() {

    try {
      // Dropping the old references first lets those images be collected before the new ones are
      // allocated.
      images[3] = null;
      images[8] = null;

      images[2] = Image.createImage("/1.png");
      // The stored width is 4/3 of the image width, e.g. 120 -> 160.
      imageWidths[2] = (short)(images[2].getWidth() * 4 / 3);

      images[3] = Image.createImage("/end.png");
      imageWidths[3] = (short)(images[3].getWidth() * 4 / 3);

      // A name without a leading slash resolves relative to this class's package, unlike "/1.png".
      InputStream inputStream = getClass().getResourceAsStream("m0.m");
      frameData = null;
      frameData = new short[2340];

      for(int i=0; i < 2340; i++) {
        // 符号なしバイトとして読む
        int r = (byte)inputStream.read();
        if(r < 0) {
          r += 256;
        }
        frameData[i] = (short)r;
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
            chips[i * 15 + index] = frameData[i * 180 + j];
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
  public void drawStageSelect() {
    InputStream inputStream;

    try {
      // Only stage 5 reloads frameData. Other stages draw from whatever frameData already holds.
      if(gameVars[24] == 5) {
        inputStream = getClass().getResourceAsStream("end.m");
        frameData = null;
        frameData = new short[2340];
        for(int i=0; i < 2340; i++) {
          // 符号なしバイトとして読む
          int r = (byte)inputStream.read();
          if(r < 0) {
            r += 256;
          }
          frameData[i] = (short)r;
        }
        inputStream.close();
        inputStream = null;
      }

      // 13行×15列のチップ番号を切り出す
      int Targetx=0; short[] pTile = new short[195];
      for(int i = 0; i < 13; i++) {
        for(int j = 0; j < 180; j++) {
          if(j >= gameVars[24] * 240 / 16 && j < gameVars[24] * 240 / 16 + 15) {
            pTile[i * 15 + Targetx] = frameData[i * 180 + j];
            Targetx++;
            if(Targetx >= 15)
              Targetx = 0;
          }
        }
      }
      // 16ドットチップで背景を描く
      for (int j = 12; j >= 0; j--) {
        for (int k = 14; k >= 0; k--) {
          drawTile(backBuffer,3,16,16,k*16,j*16,pTile[j*240/16+k]);
        }
      }
      pTile = null;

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
      spawnEffect (objects[0][2] + gameVars[26], objects[0][3] + gameVars[27], 0x28);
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
      // it with frameData values that were read as unsigned bytes.
      for(int h=0; h<256; h++) {
        byteCache[h] = (byte)inputStream.read();
      }
      inputStream.close();
      inputStream = null;

      // 13行×60列を切り出す
      int cntIX=0;
      // getGraphics works only on mutable images, so images2[0..3] must have been created with a
      // width and height.
      Graphics sx = images2[0].getGraphics();
      Graphics sy = images2[1].getGraphics();
      Graphics sz = images2[2].getGraphics();
      Graphics sw = images2[3].getGraphics();
      for (int i = 0; i < 13; i++) {
        for (int j = 0; j < 180; j++)
        {
          // gameVars[25] * 240 / 16 * 4 is gameVars[25] * 60, so window 1 copies columns 60..119
          // into frameData with a row stride of 60.
          if ((j >= gameVars[25] * 240 / 16 * 4) && (j < gameVars[25] * 240 / 16 * 4 + 60)) {
            frameData[i * 60 + cntIX] = levelData[i * 180 + j];
            cntIX++;
            if (cntIX >= 60)
            {
              cntIX = 0;
            } 
          } 
        }
      }
      // 一枚絵（横）を４枚の絵で画像をつなぐ（15列ずつ）
      for (int j = gameVars[29] / 16 - 1; j >= 0; j--) {
        for (int k = 14; k >= 0; k--) {
          // Each of the four images holds 15 columns (240 px). Subtracting 240, 480 or 720 shifts
          // columns 15, 30 and 45 to x = 0 of their image.
          drawTileScaled(sx,gameVars[24]+1,16,16,k * 16,j * 16,frameData[j*gameVars[28]/16+k]);
        }
        for (int k = 29; k >= 15; k--) {
          drawTileScaled(sy,gameVars[24]+1,16,16,k * 16-240,j*16,frameData[j*gameVars[28]/16+k]);
        }
        for (int k = 44; k >= 30; k--) {
          drawTileScaled(sz,gameVars[24]+1,16,16,k * 16-480,j*16,frameData[j*gameVars[28]/16+k]);
        }
        for (int k = 59; k >= 45; k--) {
          drawTileScaled(sw,gameVars[24]+1,16,16,k * 16-720,j*16,frameData[j*gameVars[28]/16+k]);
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
  public static int sampleCell(int x, int y) {
    int fieldY = y + gameVars[26];
    int fieldX = x + gameVars[27];
    int result;

    // Points above or below the field read as 1, and points right of it read as 0.
    if(fieldY < 0 || fieldY >= gameVars[28]) {
      result = 1;
    }  else if(fieldX < 0) {
      result = byteCache[frameData[fieldY / 16]];
    } else if(fieldX >= gameVars[29]) {
      result = 0;
    } else {
      // This evaluates left to right as ((fieldX / 16) * gameVars[28]) / 16 + fieldY / 16.
      int fieldIndex = fieldX / 16 * gameVars[28] / 16 + (fieldY / 16);
      result = byteCache[frameData[fieldIndex]];
    }

    return result;
  }

  public static int sampleCellAt(int x, int y) {
    int result;

    if(y < 0 || y >= gameVars[28]) {
      result = 1;
    } else if(x < 0 || x >= gameVars[29]) {
      result = 0;
    } else {
      int fieldIndex = x / 16 * gameVars[28] / 16 + (y / 16);
      result = byteCache[frameData[fieldIndex]];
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
}
