package app.buff;

/** An item in a bag: its id (-1 for none) and name. */
public class ItemInfo {
    public short id;
    public String name;

    public ItemInfo(int id, String name) {
        this.id = (short) id;
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
