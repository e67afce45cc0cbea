package unnamed;

import javax.microedition.lcdui.Font;

import app.buff.FontSet;

/** A font: measures, cuts, wraps and draws text. */
public class FontRenderer {
    public static FontRenderer normal = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public final Font font;

    public FontRenderer(int style, int size) {
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    /** text cut to fit maxWidth, ending in ".." when cut. */
    public String truncate(String text, int maxWidth) {
        if (stringWidth(text) <= maxWidth) {
            return text;
        }
        int length = text.length();
        while (length > 0 && stringWidth(text.substring(0, length) + "..") > maxWidth) {
            --length;
        }
        return text.substring(0, length) + "..";
    }

    /** text broken into lines no wider than maxWidth, at spaces. */
    public String[] wrap(String text, int maxWidth) {
        return FontSet.wrap(font, text, maxWidth);
    }

    public void drawString(Canvas g, String text, int x, int y, int anchor) {
        g.graphics.setFont(font);
        g.graphics.drawString(text, x, y, anchor);
    }
}
