/*
 * Wraps an LCDUI Graphics and converts coordinates and sizes from a 240 by 240 design space to a
 * 180 by 180 screen, multiplying before the integer division. setGraphics must supply the target
 * before any drawing call, because every method goes through g. The size fields are static, so
 * they are shared by all instances.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScaledGraphics {
    public Graphics g;
    public static int DESIGN_WIDTH = 240;
    public static int SCREEN_WIDTH = 180;
    public static int DESIGN_HEIGHT = 240;
    public static int SCREEN_HEIGHT = 180;
    public void setGraphics(Graphics g) {
        this.g = g;
    }
    public void setClip(int x, int y, int width, int height) {
        // Multiplying first keeps precision: x of 100 maps to 100*180/240 = 75, while x of 1
        // truncates to 0, so very thin sizes can vanish.
        g.setClip(x * SCREEN_WIDTH/DESIGN_WIDTH, y * SCREEN_HEIGHT/DESIGN_HEIGHT, 
                  width * SCREEN_WIDTH/DESIGN_WIDTH, height * SCREEN_HEIGHT/DESIGN_HEIGHT);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        g.drawImage(img, x * SCREEN_WIDTH/DESIGN_WIDTH, y * SCREEN_HEIGHT/DESIGN_HEIGHT, anchor);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1 * SCREEN_WIDTH/DESIGN_WIDTH, y1 * SCREEN_HEIGHT/DESIGN_HEIGHT, 
                   x2 * SCREEN_WIDTH/DESIGN_WIDTH, y2 * SCREEN_HEIGHT/DESIGN_HEIGHT);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x * SCREEN_WIDTH/DESIGN_WIDTH, y * SCREEN_HEIGHT/DESIGN_HEIGHT, 
                   width * SCREEN_WIDTH/DESIGN_WIDTH, height * SCREEN_HEIGHT/DESIGN_HEIGHT);
    }
    public void drawText(String str, int x, int y, int anchor) {
        // The position is passed through unscaled, unlike drawScaledText below, so callers must
        // already be using screen coordinates.
        g.drawString(str, x, y, anchor);
    }
    public void drawScaledText(String str, int x, int y, int anchor) {
        g.drawString(str, x * SCREEN_WIDTH/DESIGN_WIDTH, y * SCREEN_HEIGHT/DESIGN_HEIGHT, anchor);
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x * SCREEN_WIDTH/DESIGN_WIDTH, y * SCREEN_HEIGHT/DESIGN_HEIGHT, 
                   width * SCREEN_WIDTH/DESIGN_WIDTH, height * SCREEN_HEIGHT/DESIGN_HEIGHT);
    }

    /**
     * Colour and font calls need no conversion and go straight to g.
     */
    public void setColor(int color) {
        g.setColor(color);
    }

    public void setColorRgb(int red, int green, int blue) {
        g.setColor(red, green, blue);
    }

    public void setFont(Font font) {
        g.setFont(font);
    }


}
