package app.buff;

/** A path cut into steps: start, size, one step's offset and the number of steps. */
public class Trajectory {
    public int x;
    public int y;
    public int stepX;
    public int stepY;
    public int width;
    public int height;
    public int stepCount;
}
