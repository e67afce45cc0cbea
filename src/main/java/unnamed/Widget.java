package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The base of the screens and dialogs: the shared drawing helpers and the input hooks. */
public class Widget {
    /** ink, panel, panel light, border, separator, shadow, text, highlight */
    public static int[] colors = {0x000000, 0x3A2A1A, 0xE8D8B0, 0x8B5A2B, 0xC8B080, 0x402000, 0xFFFFFF, 0xFFD040};

    /** The item in the widget's corner that a tap activates. */
    public MenuItem cornerItem;
    /** The item that the right soft key activates. */
    public MenuItem defaultItem;

    public static void drawFrame(Canvas g, int x, int y, int width, int height, byte style, int border) {
        g.setColor(colors[3]);
        g.fillRect(x, y, width, height);
        g.setColor(colors[style]);
        g.fillRect(x + border, y + border, width - (border << 1), height - (border << 1));
    }

    public static void drawImage(Canvas g, Image image, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        }
    }

    /** Draws text aligned left (0), right (1) or centred (2) on x, in colour colors[color] over a colors[shadow] shadow. */
    public static void drawString(Canvas g, String text, int x, int y, int align, int color, int shadow) {
        int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        g.setColor(colors[shadow]);
        Fonts.menuFont.drawString(g, text, x + 1, y + 1, anchor);
        g.setColor(colors[color]);
        Fonts.menuFont.drawString(g, text, x, y, anchor);
    }

    /** value kept from 0 to max, or wrapped round from one end to the other. */
    public static int clamp(int value, int max, boolean wrap) {
        if (value < 0) {
            return wrap ? max : 0;
        }
        if (value > max) {
            return wrap ? 0 : max;
        }
        return value;
    }

    /** An item of this widget was activated. */
    public void onAction(int type, int index) {
    }

    /** The right soft key activates the default item. */
    public void updateInput() {
        if (defaultItem != null && GameState.keyClicked[13]) {
            GameState.clearKeyClick(13);
            defaultItem.activate();
        }
    }

    /** The corner item takes its taps. */
    public void updateChildren() {
        if (cornerItem != null) {
            cornerItem.update();
        }
    }

    /** Advances the widget one frame. */
    public void tick() {
    }

    /** The widget's panel, with its corner item. */
    public void drawPanel(Canvas g, int x, int y, int width, int height, int frameHeight) {
        g.setColor(colors[1]);
        g.fillRoundRect(x, y, width, height, 8, 8);
        g.setColor(colors[3]);
        g.graphics.drawRoundRect(x, y, width - 1, frameHeight - 1, 8, 8);
        if (cornerItem != null) {
            cornerItem.draw(g, cornerItem.drawX, cornerItem.drawY);
        }
    }

    public void drawHighlight(Canvas g, int x, int y, int width, int height) {
        g.setColor(colors[7]);
        g.graphics.drawRect(x, y, width - 1, height - 1);
    }

    /** The scroll bar of a menu whose rows don't fit its height. */
    public void drawScrollBar(Canvas g) {
        MenuScreen menu = (MenuScreen) this;
        int content = menu.items.size() * menu.itemHeight;
        if (content > menu.height) {
            int bar = menu.height * menu.height / content;
            g.setColor(colors[4]);
            g.fillRect(menu.x + menu.width - 4, menu.y + menu.targetScroll * (menu.height - bar) / (content - menu.height), 3, bar);
        }
    }
}
