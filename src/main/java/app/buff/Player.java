package app.buff;

/** The player, with the bag. */
public class Player {
    public Bag bag = new Bag();
}
