/*
 * Names the fonts by use; both icon fonts share the small plain renderer, and the text font is the
 * same object as the message font.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** The fonts of the menus and messages. */
public class Fonts {
    public static FontRenderer iconLabelFont = FontRenderer.normal;
    public static FontRenderer iconShortFont = FontRenderer.normal;
    public static FontRenderer menuFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static FontRenderer messageFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static FontRenderer textFont = messageFont;
}
