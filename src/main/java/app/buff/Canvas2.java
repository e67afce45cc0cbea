/*
 * Forwards each drawing call unchanged to the wrapped MIDP Graphics, so paint code takes one
 * object and can still reach graphics directly for fonts and text, as the panels do.
 */
package app.buff;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The graphics context that every paint method draws on: a wrapper of the MIDP Graphics. */
public class Canvas2 {
    public final Graphics graphics;

    public Canvas2(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Draws from the image held by a loaded resource; the Image overload below makes the actual
     * call.
     */
    public void drawRegion(ResourceLoader2 source, int sx, int sy, int width, int height, int transform, int x, int y, int anchor) {
        drawRegion(source.image, sx, sy, width, height, transform, x, y, anchor);
    }

    public void drawRegion(Image image, int sx, int sy, int width, int height, int transform, int x, int y, int anchor) {
        graphics.drawRegion(image, sx, sy, width, height, transform, x, y, anchor);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    public void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    /**
     * MIDP setClip replaces the clip rather than narrowing it, so callers restore it when they
     * finish.
     */
    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }
}
