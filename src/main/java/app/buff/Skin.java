package app.buff;

import javax.microedition.lcdui.Image;

/** The look of windows: their frame, the close icon, and the popups shown over them. */
public class Skin {
    public static Image closeIcon = ResourceLoader2.loadImage("/ui/close.png").image;
    public static ObjectList popup = new ObjectList();

    public static void drawWindow(Canvas2 g, int x, int y, int width, int height) {
        g.setColor(0x3c2a1a);
        g.fillRect(x, y, width, height);
        g.setColor(0xc8a060);
        g.graphics.drawRect(x, y, width - 1, height - 1);
        g.graphics.drawRect(x + 2, y + 2, width - 5, height - 5);
    }
}
