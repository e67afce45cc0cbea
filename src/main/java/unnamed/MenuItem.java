package unnamed;

import javax.microedition.lcdui.Graphics;

/** An item of a menu or a button: its text, its action (type, index) and the widget that receives it. */
public class MenuItem {
    public static int buttonWidth = 64;
    public static int buttonHeight = 24;

    public String text;
    public String shortText;
    public int extraWidth;
    public int type;
    public int index;
    public Widget owner;
    public ImageData icon;
    public Object detail;
    public Object action;
    public boolean highlighted;
    public boolean disabled;
    public int drawX;
    public int drawY;
    private int boundX;
    private int boundY;
    private int boundWidth;
    private int boundHeight;
    private int scrollX;
    private int scrollY;

    public MenuItem(String text, int type, Widget owner) {
        this.text = text;
        this.type = type;
        this.owner = owner;
    }

    /** Places the item as a button centred on (x, y), showing icon or label. */
    public void place(int x, int y, ImageData icon, String label) {
        drawX = x;
        drawY = y;
        this.icon = icon;
        text = label;
        int width = icon != null ? icon.width : buttonWidth;
        int height = icon != null ? icon.height : buttonHeight;
        // The bounds are centred on (x, y). A label at (100, 50) gets 68, 38, 64 x 24.
        setBounds(x - width / 2, y - height / 2, width, height);
    }

    /** The area that a tap on the item falls in. */
    public void setBounds(int x, int y, int width, int height) {
        boundX = x;
        boundY = y;
        boundWidth = width;
        boundHeight = height;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void clear() {
        highlighted = false;
    }

    /** Offsets the drawn item, as its row scrolls. */
    public void scroll(int dx, int dy) {
        // Replaces the offset, it doesn't add to it.
        scrollX = dx;
        scrollY = dy;
    }

    /** A tap on the item activates it. */
    public void update() {
        // Hit-tested with the same scroll offset that drawing uses. The tap is taken, so items
        // updated after this one in the frame don't get it too.
        if (GameState.tapped && GameState.isTapIn(boundX - scrollX, boundY - scrollY, boundWidth, boundHeight)) {
            GameState.tapped = false;
            activate();
        }
    }

    public void activate() {
        // An item with an action set doesn't call its owner here.
        if (action == null && owner != null) {
            owner.onAction(type, index);
        }
    }

    /** Draws the item as a button centred on (x, y), with its short text where the label was cut to fit. */
    public void draw(Canvas g, int x, int y) {
        x -= scrollX;
        y -= scrollY;
        if (icon != null) {
            // Drawn centred, the same centre its bounds have from place.
            Widget.drawImage(g, icon.image, x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.setColor(Widget.colors[highlighted ? 7 : 4]);
            g.fillRoundRect(x - buttonWidth / 2, y - buttonHeight / 2, buttonWidth, buttonHeight, 6, 6);
            // The text is set half the menu font's height above the centre.
            Widget.drawString(g, shortText != null ? shortText : text, x, y - Fonts.menuFont.font.getHeight() / 2, 2, 0, 4);
        }
    }

    /** Draws the item as a row of a menu at (x, y), aligned left (0), right (1) or centred (2). */
    public void draw(Canvas g, int x, int y, int align, boolean selected) {
        Widget.drawString(g, text, x, y, align, selected ? 7 : 6, 5);
    }
}
