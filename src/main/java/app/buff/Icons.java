package app.buff;

import javax.microedition.lcdui.Image;

/** Small icons: the mark on a tab with something new. */
public class Icons {
    /**
     * Loaded once, with the class. It is null when the file can't be read.
     */
    public static Image markIcon = ResourceLoader2.loadImage("/ui/mark.png").image;
}
