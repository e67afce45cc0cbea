package app.buff;

/** The items tab: the list of items with a hint line under it; its buttons move the selection. */
public class ItemBar extends TabPanel implements ButtonListener {
    public HintBar hint;
    public ActionButton firstButton;
    public ActionButton secondButton;
    public ActionButton thirdButton;
    public ActionButton fourthButton;
    public ActionButton softKeyButton;

    public ItemBar(String title, byte type) {
        super(title);
    }

    public void paint(Canvas2 g) {
        super.paint(g);
        hint.paint(g);
    }

    /** 0 up a row, 1 down a row, 2 and 3 (Items) back to the first item. */
    public void onKey(int actionId, int arg) {
        if (actionId < 2) {
            scroll(actionId == 0 ? -1 : 1);
        } else {
            setSelection(0, (byte) 0);
        }
    }
}
