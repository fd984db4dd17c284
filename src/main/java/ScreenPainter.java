/*
 * Wraps a Graphics and maps each position and size from the w x h design space onto realWidth x
 * realHeight before drawing, so callers lay out in one fixed size. The graphics field must be
 * assigned before any drawing call, and the colour setters pass straight through.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws through a Graphics, scaling coordinates from the design size (w x h) to the real size.
public final class ScreenPainter {
    public Graphics graphics;
    /**
     * These four sizes are static, so changing them rescales drawing for every instance.
     */
    public static int w = 240;
    public static int realWidth = 180;
    public static int h = 240;
    public static int realHeight = 180;
    
    public final void setClipRect(int x, int y, int inWidth, int inHeight)
    {
    	// Multiplying before dividing keeps precision: with the defaults, x=100 maps to
    	// 100*180/240=75, while x=1 truncates to 0.
    	graphics.setClip(x * realWidth / w, y * realHeight / h, inWidth * realWidth / w, inHeight * realHeight / h);
    }
    
    public final void drawImage(Image image, int x, int y, int anchor)
    {
    	// Only the anchor point is scaled, and the image itself is drawn at its own pixel size.
    	graphics.drawImage(image, x * realWidth / w, y * realHeight / h, anchor);
    }
    
    public final void drawLine(int x1, int y1, int x2, int y2)
    {
    	graphics.drawLine(x1 * realWidth / w, y1 * realHeight / h, x2 * realWidth / w, y2 * realHeight / h);
    }
    
    public final void drawRect(int x, int y, int inWidth, int inHeight)
    {
    	graphics.drawRect(x * realWidth / w, y * realHeight / h, inWidth * realWidth / w, inHeight * realHeight / h);
    }
    
    public final void drawText(String text, int x, int y, int anchor)
    {
    	graphics.drawString(text, x * realWidth / w, y * realHeight / h, anchor);
    }
    
    public final void fillRect(int x, int y, int inWidth, int inHeight)
    {
    	graphics.fillRect(x * realWidth / w, y * realHeight / h, inWidth * realWidth / w, inHeight * realHeight / h);
    }
    
    public final void setColor(int color)
    {
    	graphics.setColor(color);
    }

    public final void setColor(int red, int green, int blue)
    {
    	graphics.setColor(red, green, blue);
    }
}
