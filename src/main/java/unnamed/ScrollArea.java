package unnamed;

/** A vertically scrolled area: offset runs from minOffset to maxOffset. */
public class ScrollArea {
    public int x;
    public int y;
    public int width;
    public int height;
    public int offset;
    public int minOffset;
    public int maxOffset;

    public ScrollArea(int x, int y, int width, int height, int offset, int minOffset, int maxOffset, boolean vertical) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
    }

    /** Scrolls as little as needed to show the content from top to bottom. */
    public void show(int top, int bottom) {
        if (bottom - offset > height) {
            offset = bottom - height;
        }
        if (top < offset) {
            offset = top;
        }
        offset = Math.max(minOffset, Math.min(offset, maxOffset));
    }
}
