package app.buff;

import javax.microedition.lcdui.Image;

/** Panels, tabs and soft keys. */
public class Painter {
    /** A tab's left end, unselected over selected, 25x19 each (mirrored for the right end). */
    public static Image tabImage = ResourceLoader2.loadImage("/ui/tab.png").image;
    /** The tab labels: frame 2 * tab, plus 1 when selected. */
    public static Animation tabLabels = new Animation(ResourceLoader2.loadImage("/ui/tabs.png"), 8);

    /** A panel with cut corners of size corner: style 0 sunk (dark), 1 raised (light). */
    public static void drawPanel(Canvas2 g, int x, int y, int width, int height, byte style, int corner) {
        g.setColor(style == 0 ? 0x22170e : 0x6a5030);
        g.graphics.fillRoundRect(x, y, width, height, corner, corner);
        g.setColor(0x8c6a3c);
        g.graphics.drawRoundRect(x, y, width, height, corner, corner);
    }

    /** Makes button the soft key of slot 0 (left), 1 (middle) or 2 (right), on the bar at the bottom of the screen. */
    public static ActionButton toSoftKey(ActionButton button, int slot) {
        button.softKey = 10 + slot;
        button.x = button.width / 2 + slot * (Screen.width - button.width) / 2;
        button.y = Screen.height - GameMain.softKeyHeight / 2;
        return button;
    }
}
