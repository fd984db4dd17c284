package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MSlug_b extends MIDlet {
 public GameCanvas canvas=null;
 private static GameCanvas screen;
 public static RecordManager progress;
  public MSlug_b(){  progress = new RecordManager(this, 6);}
  public void startApp() {
    // The canvas is created and its thread started only on the first start; later calls just show
    // it again.
    if (canvas == null) {
    	canvas=new GameCanvas(this);  Display.getDisplay(this).setCurrent(canvas);  canvas.load();}
    else Display.getDisplay(this).setCurrent(canvas);
    if(screen.currentGraphics!=null)
    if(screen.gameVars[9]==6)
    if(screen.gameVars[10]>=3){
    screen.drawSpriteClipped(screen.currentGraphics,4, 48,16,96+screen.gameVars[12], screen.gameVars[13], 160, 256);
    screen.drawSpriteClipped(screen.currentGraphics,4, 32,16,176+screen.gameVars[12], screen.gameVars[13], 224, 240);}
    // Runs only when timers[3] is positive, and afterwards timers[3] plus timers[4] equals the
    // current time.
    if(screen.timers[3]>0) screen.timers[3]+= System.currentTimeMillis()-(screen.timers[3]+screen.timers[4]);
    screen.timers[2]=0;
  }
  public void pauseApp() {}
  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {}
public void exit(){
        try {
            // Calls destroyApp before notifyDestroyed; a state change exception ends the exit
            // silently.
            destroyApp(false);
            notifyDestroyed();
        }
        catch(MIDletStateChangeException e){}
    }
	 
  
}
