/*
 * Pairs an image with its width and height, read once when the object is built.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** An image with its size. */
public class ImageData {
    public Image image;
    public int width;
    public int height;

    public ImageData(Image image) {
        this.image = image;
        // A null image leaves width and height at zero.
        if (image != null) {
            this.width = image.getWidth();
            this.height = image.getHeight();
        }
    }
}
