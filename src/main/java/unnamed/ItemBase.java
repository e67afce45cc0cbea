package unnamed;

/** An item of the game: its data, its sprite and its tooltip. */
public abstract class ItemBase {
    public short itemId;
    public short iconId;
    public short level;
    public short category;
    public String name;
    public String shortName;
    public byte tier;
    public byte grade;
    public byte enchant;

    public abstract ImageData getSprite();

    public abstract ItemList getTooltip(byte mode);
}
