package app.buff;

/** The state of the game in play: mode 4 is a mode without knockback. */
public class GameState {
    public static int mode;
}
