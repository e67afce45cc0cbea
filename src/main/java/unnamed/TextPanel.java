package unnamed;

import javax.microedition.lcdui.Graphics;

/** Wrapped text that shows a little more of itself each frame. */
public class TextPanel {
    public String[] lines = new String[0];
    private int shown;
    private int x;
    private int y;
    private FontRenderer font;
    private String text;
    private int width;
    private int wrappedIndent;

    public void setText(String text, int shown, int x, int y, int width, FontRenderer font) {
        this.lines = font.wrap(text, width);
        this.shown = shown;
        this.x = x;
        this.y = y;
        this.font = font;
        this.text = text;
        this.width = width;
        this.wrappedIndent = 0;
    }

    public void update() {
        // Two more characters each frame, with no upper limit.
        shown += 2;
    }

    /** The lines are shifted right by indent, so they are wrapped to the width left beside it. */
    public void draw(Canvas g, int indent) {
        // Rewraps only when the indent changes. It starts at 0, matching setText's wrap.
        if (indent != wrappedIndent) {
            wrappedIndent = indent;
            lines = font.wrap(text, width - indent);
        }
        g.setColor(Widget.colors[0]);
        int left = shown;
        for (int i = 0; i < lines.length && left > 0; ++i) {
            // shown counts characters over all lines, breaks not counted. With 7 shown, "abcd",
            // "efgh" draws "abcd", then "efg".
            String line = lines[i].length() > left ? lines[i].substring(0, left) : lines[i];
            font.drawString(g, line, x + indent, y + i * GameState.textLineHeight, Graphics.TOP | Graphics.LEFT);
            left -= lines[i].length();
        }
    }
}
