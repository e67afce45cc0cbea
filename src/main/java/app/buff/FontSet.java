/*
 * Holds the two shared fonts and the greedy word wrap that the panels use to break text into
 * lines.
 */
package app.buff;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/** The fonts of the game's text. */
public class FontSet {
    public static Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /** text broken at spaces into lines no wider than width in font. */
    public static String[] wrap(Font font, String text, int width) {
        Vector wrapped = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // A word joins the current line while the joined width fits; a lone word wider than
            // width still gets a line of its own, because an empty line never breaks.
            if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
                wrapped.addElement(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
            // Skips the space; two spaces in a row give an empty word, which is appended with a
            // separator.
            start = end + 1;
        }
        if (line.length() > 0) {
            wrapped.addElement(line.toString());
        }
        String[] lines = new String[wrapped.size()];
        wrapped.copyInto(lines);
        return lines;
    }
}
