package unnamed;

/** A button of the item panel: a MenuItem whose owner is the panel, param its index. */
public class ActionButton extends MenuItem {
    public int state;

    public ActionButton(String label, int actionId, ItemPanel listener) {
        super(label, actionId, listener);
    }

    public ActionButton(String label, int actionId, int param, ItemPanel listener) {
        super(label, actionId, listener);
        index = param;
    }
}
