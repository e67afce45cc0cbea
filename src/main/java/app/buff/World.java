package app.buff;

/** The game world: the player. */
public class World {
    public static Player player;
}
