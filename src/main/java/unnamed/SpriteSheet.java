package unnamed;

import javax.microedition.lcdui.Image;

/** Frames of equal size cut from one image, left to right and top to bottom. */
public class SpriteSheet {
    public int frameCount;
    public int frameWidth;
    public int frameHeight;
    private Image image;
    private int columns;

    /** The numbered image resId, its frames one under the other. */
    public SpriteSheet(int resId, int frameWidth, int frameHeight) {
        this(ImageCache.get((short) resId, ImageCache.itemTable, (short) resId).image, resId, frameWidth, frameHeight, 0);
    }

    /** The numbered image resId, its frames in rows. */
    public SpriteSheet(int resId, int frameWidth, int frameHeight, int rows) {
        this(ImageCache.get((short) resId, ImageCache.itemTable, (short) resId).image, resId, frameWidth, frameHeight, rows);
    }

    /** image, its frames in rows (0: one frame a row). */
    public SpriteSheet(Image image, int id, int frameWidth, int frameHeight, int rows) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        if (image != null) {
            columns = rows == 0 ? 1 : image.getWidth() / frameWidth;
            frameCount = columns * (image.getHeight() / frameHeight);
        }
    }

    /** image cut into frames frames, one under the other. */
    public SpriteSheet(Image image, int frames) {
        this(image, 0, image == null ? 1 : image.getWidth(), image == null ? 1 : image.getHeight() / frames, 0);
    }

    public Image getImage() {
        return image;
    }

    public void drawFrame(int frame, int x, int y, int transform, int anchor, Canvas g) {
        if (image != null && frame >= 0 && frame < frameCount) {
            g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
        }
    }

    public void paintFrame(int frame, int x, int y, int transform, int anchor, Canvas g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }
}
