package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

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

    /** text broken into lines no wider than maxWidth, at spaces where it can. */
    public String[] wrap(String text, int maxWidth) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            String word = text.substring(start, end < 0 ? text.length() : end);
            start = end < 0 ? text.length() : end + 1;
            String joined = line.length() == 0 ? word : line + " " + word;
            if (stringWidth(joined) <= maxWidth || line.length() == 0) {
                line = joined;
            } else {
                lines.addElement(line);
                line = word;
            }
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public void drawString(Canvas g, String text, int x, int y, int anchor) {
        g.graphics.setFont(font);
        g.graphics.drawString(text, x, y, anchor);
    }
}
