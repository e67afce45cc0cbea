package app.buff;

/** The base of the game's screens (MenuScreen): bounds, inner layout, tabs and the key-focused button. */
public abstract class Particle implements ButtonListener {
    public int x;
    public int y;
    public int width;
    public int height;
    public int padding;
    /** The frame around the inner panel. */
    public int border = 3;
    public int innerX;
    public int innerY;
    public int innerWidth;
    public int innerHeight;
    public int rowWidth;
    public int visibleRows;
    public int selectedIndex;
    public ObjectList menuItems = new ObjectList();
    /** The button that its soft key fires (key phones). */
    public ActionButton focus;
    public ActionButton focusTarget;
    /** The screen under this one, set when the screen manager opens this one. */
    public Particle parentScreen;
    public TabPanel selected;

    public abstract void paint(Canvas2 g);

    public abstract void onHide();

    public abstract void tick();

    public abstract void release();

    /** Fires the focused button when its soft key is pressed. */
    public void updateButtons() {
        if (focus != null && focus.softKey >= 0 && GameMain.keyStates[focus.softKey]) {
            GameMain.clearKey(focus.softKey);
            focus.listener.onKey(focus.id, 0);
        }
    }

    /** On a key phone the focus goes to its target; a touch screen has none. */
    public void updateFocus() {
        if (!GameMain.isTouch) {
            focus = focusTarget;
        }
    }
}
