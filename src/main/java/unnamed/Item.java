package unnamed;

import javax.microedition.lcdui.Graphics;

/** An item of the inventory, as the item panel shows it: icon image id + 500, like the other items. */
public class Item {
    public byte type;
    public short id;
    public byte attribute;
    public short quantity;
    public byte variant;
    public long timestamp;
    public byte level;
    /** Set while the item moves between slots, when its effect draws it instead. */
    public boolean busy;

    public Item(byte type, short id, byte attribute, short quantity, byte variant, long timestamp) {
        this.type = type;
        this.id = id;
        this.attribute = attribute;
        this.quantity = quantity;
        this.variant = variant;
        this.timestamp = timestamp;
    }

    public static Item find(byte type, short id, SimpleList list) {
        for (int i = 0; i < list.size(); ++i) {
            Item item = (Item) list.get(i);
            if (item.type == type && item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Draws the icon centred on (x, y) in a cell of size, with count when there is more than one. */
    public void draw(DrawSurface g, int x, int y, int size, int lift, byte variant, short count) {
        ImageData icon = ImageCache.get((short) (id + 500), ImageCache.itemTable, (short) 8000);
        Widget.drawImage(g, icon.image, x, y - lift, Graphics.HCENTER | Graphics.VCENTER);
        if (count > 1) {
            g.setColor(Widget.colors[6]);
            FontRenderer.normal.drawString(g, String.valueOf(count), x + size / 2 - 1, y + size / 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /** The item's menu in the open panel: its use. */
    public SimpleList getMenu() {
        SimpleList menu = new SimpleList();
        menu.add(TradePanel.instance.useButton);
        return menu;
    }
}
