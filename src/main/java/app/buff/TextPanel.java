/*
 * A plain list tab with an extra setter that fixes its bounds, border and row count in one call.
 */
package app.buff;

/** The text tab: lines of text. */
public class TextPanel extends TabPanel {
    public TextPanel(String title, byte type) {
        super(title);
    }

    public void setBounds(int x, int y, int width, int height, int border, int rows) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.border = border;
        this.rowCount = rows;
    }
}
