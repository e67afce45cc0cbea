/*
 * Paints a scrolling detail tab: a centred header, then one row per detail label with the bag's
 * item count and newest item name, a blank row, the fixed extra lines, another blank row and the
 * wrapped data text. activate wraps the text once, paint draws every row shifted up by
 * scrollOffset, and onKey and scroll move that offset through the scroller, which must be set
 * before any scrolling.
 */
package app.buff;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The detail tab: the bag's figures, the extra lines and the data's text, scrolled by rows. */
public class DetailPanel extends TabPanel implements ButtonListener {
    public static Font font;
    public static Font headerFont;
    public int rowHeight;
    public int lineCount;
    public int scrollOffset;
    public int[] labelWidths;
    public String[] lines;
    public MenuData data;
    public Scroller scroller;
    public ActionButton firstButton;
    public ActionButton secondButton;
    public ActionButton thirdButton;
    private Bag bag;

    public DetailPanel(String title, byte type, Bag bag) {
        super(title);
        this.bag = bag;
    }

    /** Breaks text at spaces into lines no wider than width. */
    public void wrapText(String text, int width) {
        lines = FontSet.wrap(font, text, width);
    }

    /** The data's text is wrapped when the tab is first shown. */
    public void activate() {
        // lines stays null until it is wrapped, so the text is wrapped only once; the 6 leaves the
        // 3-pixel margin on each side.
        if (lines == null && data != null) {
            wrapText(data.text, width - 6);
        }
    }

    public void paint(Canvas2 g) {
        Graphics graphics = g.graphics;
        g.setClip(x, y, width, height);
        int rowY = y + 2 - scrollOffset;
        g.setColor(0xf0d090);
        graphics.setFont(headerFont);
        graphics.drawString(title, x + width / 2, rowY, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(font);
        int count = bag == null ? 0 : bag.items.size();
        // values needs one entry per detail label; with an empty bag the newest item shows as a
        // dash, because lastElement on an empty Vector throws.
        String[] values = {String.valueOf(count), count == 0 ? "-" : ((ItemInfo) bag.items.lastElement()).name};
        for (int i = 0; i < Texts.detailLabels.length; ++i) {
            rowY += rowHeight;
            graphics.drawString(Texts.detailLabels[i], x + 3, rowY, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(values[i], x + 3 + labelWidths[i], rowY, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0xffffff);
        rowY += rowHeight;
        for (int i = 0; i < Texts.detailExtraLines.length; ++i) {
            rowY += rowHeight;
            graphics.drawString(Texts.detailExtraLines[i], x + 3, rowY, Graphics.TOP | Graphics.LEFT);
        }
        rowY += rowHeight;
        for (int i = 0; lines != null && i < lines.length; ++i) {
            rowY += rowHeight;
            graphics.drawString(lines[i], x + 3, rowY, Graphics.TOP | Graphics.LEFT);
        }
        GameMain.resetClip(g);
    }

    public void scroll(int rows) {
        // The scroller clamps the result: with a step of 10 and a range of 0 to 40, an offset of
        // 35 scrolled down one row becomes 40.
        scrollOffset = scroller.scroll(scrollOffset, rows);
    }

    /** 1 up a row, 2 down a row, 3 back to the top. */
    public void onKey(int actionId, int arg) {
        if (actionId == 3) {
            scrollOffset = 0;
        } else {
            scroll(actionId == 1 ? -1 : 1);
        }
    }
}
