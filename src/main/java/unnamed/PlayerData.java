package unnamed;

/** The player's inventory, as the game's server sends it. */
public class PlayerData {
    public static int inventorySize;
    public static SimpleList inventory = new SimpleList();
}
