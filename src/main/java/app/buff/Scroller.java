package app.buff;

/** A scroll range: offsets from min to max, moved step by step. */
public class Scroller {
    private int step;
    private int min;
    private int max;

    public Scroller(int x, int y, int width, int height, int step, int min, int max, boolean vertical) {
        this.step = step;
        this.min = min;
        this.max = max < min ? min : max;
    }

    /** The offset moved by steps steps, kept inside the range. */
    public int scroll(int offset, int steps) {
        offset += steps * step;
        return offset < min ? min : offset > max ? max : offset;
    }
}
