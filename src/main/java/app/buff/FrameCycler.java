/*
 * Holds a list of frames, where each frame is a list of image layers, and shows one frame at a
 * time. The draw methods paint every layer of the frame at index, either at the origin or at a
 * given point. advance steps index forward and wraps it to zero after the last frame, setting
 * wrapped. Callers alternate advance with a draw call, and both read the same index.
 */
package app.buff;

public final class FrameCycler {
    /**
     * Each element must be an ObjectList of ResourceLoader2 layers; anything else makes a draw
     * call throw a cast error, which the draw call catches and prints.
     */
    public ObjectList frames = new ObjectList();
    public byte index;
    /**
     * Hidden step count that advance copies into index.
     */
    private byte counter;
    /**
     * Set the first time the sequence wraps and never cleared here, so callers can tell that a
     * full pass has played.
     */
    public boolean wrapped;
    private short lastX = 0;
    private byte lastY = 0;

    public FrameCycler() {
    }

    public FrameCycler(byte aniID) {
    }

    public final void drawFrames(Canvas2 g) {
        // An index past the end draws nothing. Layers are drawn in list order, so later ones cover
        // earlier ones, each at full image size with transform and anchor 0.
        if (this.index < frames.size()) {
            ObjectList frame = (ObjectList) this.frames.get(this.index);
            int width = 0;
            int height = 0;
            try {
                for (int i = 0; i < frame.size(); ++i) {
                    ResourceLoader2 resource = (ResourceLoader2) frame.get(i);
                    if (resource != null && resource.image != null) {
                        width = ResourceLoader2.getWidth(resource.image);
                        height = ResourceLoader2.getHeight(resource.image);
                        g.drawRegion(resource, 0, 0, width, height, 0, 0, 0, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void drawFramesAt(Canvas2 g, int x, int y) {
        if (this.index < frames.size()) {
            ObjectList frame = (ObjectList) this.frames.get(this.index);
            int width = 0;
            int height = 0;
            try {
                for (int i = 0; i < frame.size(); ++i) {
                    ResourceLoader2 resource = (ResourceLoader2) frame.get(i);
                    if (resource != null && resource.image != null) {
                        width = ResourceLoader2.getWidth(resource.image);
                        height = ResourceLoader2.getHeight(resource.image);
                        // Same as drawFrames, but every layer is placed at the given point.
                        g.drawRegion(resource, 0, 0, width, height, 0, x, y, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void drawFramesBack(Canvas2 g) {
        if (this.index < frames.size()) {
            ObjectList frame = (ObjectList) this.frames.get(this.index);
            int width = 0;
            int height = 0;
            try {
                for (int i = 0; i < frame.size(); ++i) {
                    ResourceLoader2 resource = (ResourceLoader2) frame.get(i);
                    if (resource != null && resource.image != null) {
                        width = ResourceLoader2.getWidth(resource.image);
                        height = ResourceLoader2.getHeight(resource.image);
                        g.drawRegion(resource, 0, 0, width, height, 0, 0, 0, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty list leaves index untouched. The counter starts at 0, so frame 0 shows before the
     * first call; with 3 frames, successive calls give 1, then 2, then 3, which reaches the size,
     * resets to 0 and sets wrapped.
     */
    public final void advance() {
        if (this.frames.size() <= 0) {
            return;
        }
        try {
            ++this.counter;
            if (this.counter >= this.frames.size()) {
                this.wrapped = true;
                this.counter = 0;
            }
            this.index = this.counter;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
