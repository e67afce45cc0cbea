package app.buff;

import javax.microedition.lcdui.Image;

/** An image loaded from the jar's resources. */
public class ResourceLoader2 {
    public Image image;

    /** The image at path, or one whose image is null when the resource can't be read. */
    public static ResourceLoader2 loadImage(String path) {
        ResourceLoader2 resource = new ResourceLoader2();
        try {
            resource.image = Image.createImage(ResourceLoader2.class.getResourceAsStream(path));
        } catch (Exception e) {
            System.out.println("no image " + path);
        }
        return resource;
    }

    /**
     * Throws on a null image.
     */
    public static int getWidth(Image image) {
        return image.getWidth();
    }

    public static int getHeight(Image image) {
        return image.getHeight();
    }
}
