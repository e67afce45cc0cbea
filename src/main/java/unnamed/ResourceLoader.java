package unnamed;

import javax.microedition.lcdui.Image;

import app.buff.ResourceLoader2;

/** Loads images from the jar's resources. */
public class ResourceLoader {
    /** The image at path, or null when the resource can't be read. */
    public static Image loadImage(String path) {
        return ResourceLoader2.loadImage(path).image;
    }
}
