/*
 * Keeps a registry of pictures with heights, keyed by id and kind. Each new instance adds itself
 * to a shared vector, and find scans that vector from the start, returning the first match or
 * null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/** A character the game knows: its picture and its height. */
public class ItemInfo {
    private static final Vector known = new Vector();

    public int id;
    public byte kind;
    public Image image;
    public int height;

    public ItemInfo(int id, byte kind, Image image, int height) {
        this.id = id;
        this.kind = kind;
        this.image = image;
        this.height = height;
        // A duplicate id and kind is still stored, but find returns only the earliest one.
        known.addElement(this);
    }

    public static ItemInfo find(int id, byte kind) {
        for (int i = 0; i < known.size(); ++i) {
            ItemInfo info = (ItemInfo) known.elementAt(i);
            if (info.id == id && info.kind == kind) {
                return info;
            }
        }
        return null;
    }
}
