package app.buff;

import javax.microedition.lcdui.Image;

/** Frames cut from one image: a vertical strip, or a grid laid left to right in rows. */
public class Animation {
    /**
     * Stays 1 when the image can't be read, so a missing image counts as one frame.
     */
    public int frameCount = 1;
    public int frameWidth;
    /** Frame i of a strip starts at i * frameHeight. */
    public int frameHeight;
    private int columns = 1;
    private Image image;

    /** A vertical strip of frameWidth x frameHeight frames, from /img/id.png. */
    public Animation(int id, int frameWidth, int frameHeight) {
        this(ResourceLoader2.loadImage("/img/" + id + ".png"), id, frameWidth, frameHeight, 0);
    }

    /** A grid of frameWidth x frameHeight frames in rows rows, from /img/id.png. */
    public Animation(int id, int frameWidth, int frameHeight, int rows) {
        this(ResourceLoader2.loadImage("/img/" + id + ".png"), id, frameWidth, frameHeight, rows);
    }

    /** A grid of frameWidth x frameHeight frames in rows rows; rows 0 is a vertical strip as tall as the image. */
    public Animation(ResourceLoader2 resource, int id, int frameWidth, int frameHeight, int rows) {
        image = resource.image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        if (image != null) {
            // A strip always has one column. A grid has as many whole frames as fit across. For
            // example, a 100-wide image with 32-wide frames gives 3 columns and drops the rest.
            columns = rows == 0 ? 1 : image.getWidth() / frameWidth;
            frameCount = columns * (rows == 0 ? image.getHeight() / frameHeight : rows);
        }
    }

    /** A vertical strip of frames frames as wide as the image. */
    public Animation(ResourceLoader2 resource, int frames) {
        image = resource.image;
        // When the image loaded, frames must be at least 1, since it divides the height.
        frameCount = frames;
        if (image != null) {
            frameWidth = image.getWidth();
            frameHeight = image.getHeight() / frames;
        }
    }

    public Image getImage() {
        return image;
    }

    /** Draws frame frame at x, y: frames run left to right, then row by row (a strip has one column). */
    public void drawFrame(int frame, int x, int y, int transform, int anchor, Canvas2 g) {
        if (image != null) {
            // Frame 5 of a 3-column grid is cut at (2 * frameWidth, 1 * frameHeight). Without an
            // image nothing is drawn.
            g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
        }
    }

    public void paintFrame(int frame, int x, int y, int transform, int anchor, Canvas2 g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }
}
