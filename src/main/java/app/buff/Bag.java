package app.buff;

/** The items a player carries. */
public class Bag {
    public ObjectList items = new ObjectList();
}
