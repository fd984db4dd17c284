package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {
    public ScaledGraphics painter = new ScaledGraphics();

    private int phase = 0;

    private Thread thread;

    public static short[] gameVars = new short[61];

    public static long[] timers = new long[5];

    public static int[] scores = new int[16];

    public static short[][] triangles = new short[60][13];

    public static short[] supplies = new short[8];

    public static Image[] images = new Image[4];

    public static short[] lookupTable = new short[17];

    public static MSlug_b host;

    public static ScaledGraphics backBuffer = new ScaledGraphics();

    /**
     * Face 0, style 0 and size 8 are the MIDP system face, plain style and small size.
     */
    public static Font smallFont = Font.getFont(0, 0, 8);

    private final int fontHeight = smallFont.getHeight();

    /**
     * Nokia FullCanvas key codes: -1 to -4 are the arrows, -5 the select key, and -6 and -7 the
     * left and right soft keys.
     */
    private int UP = -1;

    private int DOWN = -2;

    private int LEFT = -3;

    private int RIGHT = -4;

    private int FIRE = -5;

    private int specialKey = -6;

    private int cancelVal = -7;

    public static int score = 180;

    public int scrollLeft = 0;

    private byte menuState = 0;

    private byte selectedOption = 0;

    private boolean musicStarted;

    private byte dialogState = 0;

    public static boolean cheatPause;

    public static boolean autoPlay;

    public static boolean forceReset;

    public long startTime;

    public long currentTime;

    public int keyCode;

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
	       triangles[0][8] = 0;
	       triangles[0][2] = 0;
	       triangles[0][6] = 0;
	       triangles[1][2] = -1;
	       stopMusic();
	       g.setColor(5263440);
	       g.fillRect(0, 0, 240, 278);
	       loadAssets();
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
	     if(isKeyDown(UP)==1 || isKeyDown(DOWN)==1)
	     {
	      timers[2] = 0;
	      gameVars[21]++;
	      // There are only two choices, so UP and DOWN both just toggle between 0 and 1.
	      if(gameVars[21]>1)
	      {
	       gameVars[21] = 0;
	      }
	     }else
	     if(isKeyDown(this.specialKey)==1 || isKeyDown(FIRE)==1)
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
	     g.drawImage(images[0], gameVars[12], gameVars[13], 4|16);
	     // animation frame offset while the sprite walks in
	     int fly = 0;
	     // The intro states run 0, 1, 9, 4. The tile frame drawn is the state number plus fly, so
	     // fly only alternates frames while walking in state 0.
	     if(triangles[0][8] == 0)
	     {
	      // Walks one pixel per frame up to x 40. fly is 1 on counts 0 to 2 of every six frames of
	      // gameVars[22].
	      triangles[0][2]++; if(gameVars[22]%6<3) fly=1;
	      if(triangles[0][2]>=40)
	      {
	       fly=0;
	       triangles[0][2] = 40;
	       triangles[0][6] = 0;
	       triangles[0][8] = 1;
	      }
	     }else
	     if(triangles[0][8] == 1)
	     {
	      // After 30 ticks the projectile appears at x 42, just past the walker's resting x of 40.
	      if(triangles[0][6]==30)
	      {
	       triangles[0][6] = 0;
	       triangles[0][8] = 9;
	       triangles[1][2] = 42;
	      }
	     }else
	     if(triangles[0][8] == 9)
	     {
	      if(triangles[0][6]==5)
	      {
	       triangles[0][6] = 0;
	       triangles[0][8] = 4;
	      }
	     }else
	     if(triangles[0][8] == 4)
	     {
	      // Leaves once the projectile is gone (negative x) and 20 more ticks have passed,
	      // stamping timers[3] for the next screen.
	      if(triangles[1][2]<0 && triangles[0][6]>=20)
	      {
	       gameVars[24] = 5;
	       gameVars[10] = 0;
	       gameVars[9] = 9;
	       timers[3] = System.currentTimeMillis();
	       timers[4] = 0;
	      }
	     }
	              drawTile(g, 10,32,32, gameVars[12]+triangles[0][2], gameVars[13]+144, triangles[0][8]+fly);
	     if(gameVars[22] < 50) gameVars[22]++;
	     // The shared tick triangles[0][6] only advances once gameVars[22] reaches 50, so every
	     // wait below starts about 50 frames into the sequence.
	     if(gameVars[22] >= 50) triangles[0][6]++;
	     // A negative x means no projectile, and -1 is the hidden marker.
	     if(triangles[1][2]>=0)
	     {
	      drawSprite(g, 4, 16, 16, gameVars[12]+triangles[1][2], gameVars[13]+146, 64, 128);
	      if(triangles[0][8] == 4)
	      {
	       // Moves 2 pixels per frame for the first 5 ticks, then 4.
	       if(triangles[0][6]<5)
	        triangles[1][2]+=2;
	       else
	        triangles[1][2]+=4;
	       // Removed when its 16-pixel right edge reaches 240, so x 224 stops it. The tick is
	       // reset so the 20-tick wait in state 4 counts from here.
	       if(triangles[1][2]+16>=240)
	       {
	        triangles[1][2] = -1;
	        triangles[0][6] = 0;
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
		     currentTime = 0;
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
			  g.drawImage(images[0], gameVars[12], gameVars[13], 4|16);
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
			 g.drawImage(images[0], gameVars[12], gameVars[13], 4|16);
			}
		    g.setClip(0, 0, 256, 256);
			g.setColor(0xffffff);
			g.drawScaledText("\u5173\u5361\u9009\u62e9", 128-smallFont.stringWidth("\u5173\u5361\u9009\u62e9"), 4, 20);
			  drawBackground(g);
			  g.setColor(0xffffff);
			  // Bottom soft-key row: with a 12-pixel font, (208-12)*4/3-2 gives y 259.
			  g.drawScaledText("\u8FD4\u56DE", (176-smallFont.stringWidth("\u8FD4\u56DE"))*4/3
					  , (208-fontHeight)*4/3-2, 20);
			  g.drawScaledText("\u786E\u5B9A", 0
					  , (208-fontHeight)*4/3-2, 20);
			  if(gameVars[11]==1) {
				  g.setColor(0x00ff00);
				  // Must match the entry positions drawn into backBuffer above: x 24+i*8, y
				  // 48+i*64.
				  g.drawRect(gameVars[12]+(24+gameVars[21]*8), gameVars[13]+(48+gameVars[21]*64) , 48, 48);
				  if(isKeyDown(UP)==1 || isKeyDown(LEFT)==1){
					  timers[2] = 0;
					  gameVars[21]--;
					  if(gameVars[21]<0) gameVars[21] = gameVars[23];
				  }
				  {
					  if(isKeyDown(DOWN)==1 || isKeyDown(RIGHT)==1){
						  timers[2] = 0;
						  gameVars[21]++;
						  if(gameVars[21]>gameVars[23]) gameVars[21] = 0;
					  }
				  }
				  if(isKeyDown(this.specialKey)==1 || isKeyDown(FIRE)==1){
					  timers[2] = 0;
					  gameVars[22] = 0;
					  gameVars[11] = 2;
				  }
				  {
					  if(isKeyDown(cancelVal)==1){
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
		  drawBackground(g);
			  g.setColor(0xffffff);
			  g.drawScaledText("\u786E\u5B9A", 0
					  , (208-fontHeight)*4/3-2, 20);
			  g.drawScaledText("\u6682\u505C", (128-smallFont.stringWidth("\u6682\u505C")), 72, 20);
			  g.drawScaledText("\u8FD4\u56DE", (128-smallFont.stringWidth("\u6682\u505C")), 68+fontHeight+4+20
					  , 20);
			 if(cheatPause && autoPlay) {
				 g.drawScaledText(new StringBuffer().append("\u65e0\u654c:").append(currentTime-startTime).toString(), ((176-smallFont.stringWidth("\u8FD4\u56DE"))*4/3)/2, (208-fontHeight)*4/3-2, 20);
			}
			 if(gameVars[17]==1)
			  {
				  g.drawScaledText("\u97F3\u4E50", (128-smallFont.stringWidth("\u6682\u505C")), 72+fontHeight*2+4+30
						  , 20);
			  }else
			  {
				  g.drawScaledText("\u9759\u97F3", (128-smallFont.stringWidth("\u6682\u505C")), 72+fontHeight*2+4+30
						  , 20);
			  }
			  g.drawScaledText("\u4E3B\u83DC\u5355", (128-smallFont.stringWidth("\u4E3B\u83DC\u5355"))+4
					  , 72+fontHeight*3+4+44, 20);
			  // Cursor rows are 35 pixels apart: option 0 at y 108, 1 at 143, 2 at 178.
			  drawTile(g, 9, 16, 16, 60, 108+selectedOption*35, 76);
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
		  drawBackground(g);
			  g.setColor(0xffffff);
			  g.drawText("重头开始", 0
					  , 208-fontHeight-3, 20);
			  g.drawText("继续", 176-smallFont.stringWidth("继续")
					  , 208-fontHeight-3, 20);
			  g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("只要").append(MSlug_b.progress.getFees().getPrice(103)).append("元即可从本关").toString(), 88, 94, 33);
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
		  drawBackground(g);
			  g.setColor(0xffffff);
			  g.drawText("放弃", 0
					  , 208-fontHeight-3, 20);
			  g.drawText("继续", 176-smallFont.stringWidth("继续")
					  , 208-fontHeight-3, 20);
			  if(selectedOption==0) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("1:只需").append(MSlug_b.progress.getFees().getPrice(102)).append("元原地").toString(), 
					  88, 50, 33);
			  g.drawText("  复活并获三命", 88, 70, 33);
			  g.setColor(0xffffff);
			  if(selectedOption==1) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("2:只需").append(MSlug_b.progress.getFees().getPrice(104)).append("元原地").toString(), 
					  88, 90, 33);
			  g.drawText("复活并无敌20秒", 88, 110, 33);
			  g.setColor(0xffffff);
			  if(selectedOption==2) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("3:").append(MSlug_b.progress.getFees().getPrice(105)).append("元原地复活").toString(), 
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
		  drawBackground(g);
			  g.setColor(0xffffff);
			  g.drawScaledText("确定", 0
					  , (208-fontHeight)*4/3-2, 20);
			  g.setColor(0xffff00);
			  // The SMS count and the total price both come from the same feeIndex, so they
			  // describe one purchase.
			  g.drawText(new StringBuffer().append("系统将发送").append(MSlug_b.progress.getFees().getSmsCount(MSlug_b.progress.feeIndex)).append("条短信").toString(), 88, 40, 33);
			  g.drawText(new StringBuffer().append("共").append(MSlug_b.progress.getFees().getPrice(MSlug_b.progress.feeIndex)).append("元").toString(), 88, 60, 33);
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
		  drawBackground(g);
			  g.setColor(0xffffff);
			  g.drawText("确定", 0
					  , 208-fontHeight-3, 20);
			  g.drawText("返回", 176-smallFont.stringWidth("返回")
					  , 208-fontHeight-3, 20);
			  g.setColor(0xffffff);
			  if(selectedOption==0) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("1:").append(MSlug_b.progress.getFees().getPrice(100)).append("元增加3条命").toString(), 
					  88, 80, 33);
			  g.setColor(0xffffff);
			  if(selectedOption==1) g.setColor(0xffff00);
			  g.drawText(new StringBuffer().append("2:").append(MSlug_b.progress.getFees().getPrice(101)).append("元无敌20秒").toString(), 
					  88, 100, 33);
	}

}
