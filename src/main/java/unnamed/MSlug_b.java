/*
 * MIDlet entry point. The constructor builds the shared static RecordManager with six counters.
 * startApp creates, shows and loads the GameCanvas only on first start; later starts just show it
 * again. It then draws two sprites when the shared game state allows, and adjusts shared timers.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MSlug_b extends MIDlet {
 public GameCanvas canvas=null;
 public static RecordManager progress;
  public MSlug_b(){  progress = new RecordManager(this, 6);}
  public void startApp() {
    if (canvas == null) {
    	canvas=new GameCanvas(this);  Display.getDisplay(this).setCurrent(canvas);  canvas.load();}
    else Display.getDisplay(this).setCurrent(canvas);
    if(GameCanvas.currentGraphics!=null)
    if(GameCanvas.gameVars[9]==6)
    if(GameCanvas.gameVars[10]>=3){
    GameCanvas.drawSpriteClipped(GameCanvas.currentGraphics,4, 48,16,96+GameCanvas.gameVars[12], GameCanvas.gameVars[13], 160, 256);
    GameCanvas.drawSpriteClipped(GameCanvas.currentGraphics,4, 32,16,176+GameCanvas.gameVars[12], GameCanvas.gameVars[13], 224, 240);}
    // The net effect is timers[3] = now - timers[4], so a positive timers[3] is moved to the
    // current time, while zero or negative values are left alone.
    if(GameCanvas.timers[3]>0) GameCanvas.timers[3]+= System.currentTimeMillis()-(GameCanvas.timers[3]+GameCanvas.timers[4]);
    GameCanvas.timers[2]=0;
  }
  public void pauseApp() {}
  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {}
/**
 * destroyApp runs before notifyDestroyed; if it throws MIDletStateChangeException, notifyDestroyed
 * is skipped and the exception is swallowed.
 */
public void exit(){
        try {
            destroyApp(false);
            notifyDestroyed();
        }
        catch(MIDletStateChangeException e){}
    }
	 
  
}
