package unnamed;

import app.buff.ObjectList;

/** A list of objects: app.buff's list, with the removals this package calls. */
public class ItemList extends ObjectList {
    public ItemList() {
    }

    public ItemList(String debugName) {
    }

    public void removeAt(int index) {
        removeElementAt(index);
    }

    public boolean remove(Object item) {
        return removeElement(item);
    }
}
