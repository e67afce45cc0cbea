package app.buff;

import javax.microedition.lcdui.Graphics;

/** A tab of the bag window: its title over a list of items, painted inside its bounds, with a selected row. */
public class TabPanel {
    public boolean marked;
    public int x;
    public int y;
    public int width;
    public int height;
    public int border;
    public int rowCount;
    public ObjectList items;
    public int selection;
    public String title;

    public TabPanel(String title) {
        this.title = title;
    }

    /** Selects row index, kept inside the list (the list scrolls itself to show it, whatever firstRow). */
    public void setSelection(int index, byte firstRow) {
        int last = items == null ? 0 : items.size() - 1;
        selection = index > last ? last : index < 0 ? 0 : index;
    }

    /** Moves the selection by rows rows. */
    public void scroll(int rows) {
        setSelection(selection + rows, (byte) 0);
    }

    /** The rows that fit between the title and the bottom line. */
    private int shownRows() {
        return height / GameMain.lineHeight - 3;
    }

    /** The first row shown: the list scrolls so that the selected row shows. */
    private int firstRow() {
        return selection < shownRows() ? 0 : selection - shownRows() + 1;
    }

    public void paint(Canvas2 g) {
        Graphics graphics = g.graphics;
        g.setColor(0xf0d090);
        graphics.setFont(FontSet.headerFont);
        graphics.drawString(title, x + width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(FontSet.textFont);
        int first = firstRow();
        for (int i = first; items != null && i < items.size() && i < first + shownRows(); ++i) {
            int rowY = y + (i - first + 1) * GameMain.lineHeight + 6;
            if (i == selection) {
                g.setColor(0x6a5030);
                g.fillRect(x + 2, rowY, width - 4, GameMain.lineHeight);
            }
            g.setColor(0xffffff);
            graphics.drawString(items.elementAt(i).toString(), x + 6, rowY + 1, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Up and down (keys 2 and 8) move in the tab. */
    public void tick() {
        if (GameMain.keyStates[2]) {
            GameMain.clearKey(2);
            scroll(-1);
        }
        if (GameMain.keyStates[8]) {
            GameMain.clearKey(8);
            scroll(1);
        }
    }

    /** A tap on a row selects it. */
    public void release() {
        int rowsY = y + GameMain.lineHeight + 6;
        if (GameMain.pointerDown && GameMain.isPointerIn(x, rowsY, width, y + height - rowsY)) {
            setSelection(firstRow() + (GameMain.pointerY - rowsY) / GameMain.lineHeight, (byte) 0);
            GameMain.pointerDown = false;
        }
    }

    /** The window closes: the next opening starts at the first row. */
    public void onHide() {
        setSelection(0, (byte) 0);
    }

    /** The tab is shown: its selection is kept inside the list, which may have changed. */
    public void activate() {
        setSelection(selection, (byte) 0);
    }
}
