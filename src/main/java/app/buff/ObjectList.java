package app.buff;

import java.util.Vector;

/** A Vector of objects, with the short names that the files call besides the CLDC ones. */
public class ObjectList extends Vector {
    public ObjectList() {
    }

    public ObjectList(String debugName) {
    }

    public Object get(int index) {
        return elementAt(index);
    }

    public boolean add(Object item) {
        addElement(item);
        return true;
    }

    public Object remove(int index) {
        Object item = elementAt(index);
        removeElementAt(index);
        return item;
    }

    public void clear() {
        removeAllElements();
    }
}
