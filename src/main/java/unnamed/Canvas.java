package unnamed;

import javax.microedition.lcdui.Graphics;

import app.buff.Canvas2;

/** The graphics context that this package draws on: app.buff's wrapper of the MIDP Graphics. */
public class Canvas extends Canvas2 {
    public Canvas(Graphics graphics) {
        super(graphics);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void translate(int dx, int dy) {
        graphics.translate(dx, dy);
    }
}
