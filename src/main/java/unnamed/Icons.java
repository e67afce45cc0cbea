/*
 * Holds the menu button's image, loaded once when the class first initialises.
 */
package unnamed;

public class Icons {
    public static ImageData menuButton = new ImageData(ResourceLoader.loadImage("/interface/menu.png").image);
}
