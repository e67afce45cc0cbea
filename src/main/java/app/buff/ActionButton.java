package app.buff;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A button that calls its listener's onKey with its id when tapped, or when its soft key is pressed. */
public class ActionButton {
    /** The centre of the button. */
    public int x;
    public int y;
    public int width;
    public int height;
    public String label;
    public int id;
    public ButtonListener listener;
    public Image icon;
    /** The keyStates index of its soft key, -1 for none. */
    public int softKey = -1;

    public ActionButton(String label, int id, ButtonListener listener) {
        this.label = label;
        this.id = id;
        this.listener = listener;
        width = FontSet.textFont.stringWidth(label) + 8;
        height = GameMain.softKeyHeight;
    }

    /** Puts the button's centre at x, y, drawn as icon with text (the icon gives its size). */
    public void place(int x, int y, Image icon, String text) {
        this.x = x;
        this.y = y;
        this.icon = icon;
        label = text;
        if (icon != null) {
            width = icon.getWidth();
            height = icon.getHeight();
        }
    }

    public void paint(Canvas2 g, int x, int y) {
        if (icon != null) {
            g.drawImage(icon, x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            Painter.drawPanel(g, x - width / 2, y - height / 2, width, height, (byte) 1, 4);
        }
        g.setColor(0xffffff);
        g.graphics.setFont(FontSet.textFont);
        g.graphics.drawString(label, x, y - FontSet.textFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    public void handlePointer() {
        if (GameMain.pointerDown && GameMain.isPointerIn(x - width / 2, y - height / 2, width, height)) {
            GameMain.pointerDown = false;
            listener.onKey(id, 0);
        }
    }
}
