package unnamed;

import javax.microedition.lcdui.Graphics;

/** The item panel's name for a Canvas. */
public class DrawSurface extends Canvas {
    public DrawSurface(Graphics graphics) {
        super(graphics);
    }
}
