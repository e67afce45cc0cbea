package unnamed;

/** The canvas size (the 240x320 of the game's phones until the canvas gives its own). */
public class Screen {
    public static int width = 240;
    public static int height = 320;
    public static int centerX = 120;
    public static int centerY = 160;
}
