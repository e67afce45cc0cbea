/*
 * Draws one clipped line of help text at a fixed spot, and only while visible; the text and the
 * visibility can change between frames.
 */
package app.buff;

import javax.microedition.lcdui.Graphics;

/** One line of help text in a box of its own. */
public class HintBar {
    private int x;
    private int y;
    private int width;
    private String text = "";
    private boolean visible;

    public HintBar(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public static int getHeight() {
        // Two pixels of padding above and below the text line.
        return FontSet.textFont.getHeight() + 4;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void paint(Canvas2 g) {
        if (visible) {
            g.setClip(x, y, width, getHeight());
            g.setColor(0xc8b48c);
            g.graphics.setFont(FontSet.textFont);
            g.graphics.drawString(text, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
            // Restores the canvas clip so that later painting is not cut to this box.
            GameMain.resetClip(g);
        }
    }
}
