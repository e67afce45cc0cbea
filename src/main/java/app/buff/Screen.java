package app.buff;

/** The screen's size and centre, from the game canvas. */
public class Screen {
    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
}
