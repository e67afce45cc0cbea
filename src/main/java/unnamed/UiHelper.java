package unnamed;

import javax.microedition.lcdui.Image;

import app.buff.ResourceLoader2;

/** The item panel's drawing helpers: Widget's, with its images and button styles. */
public class UiHelper extends Widget {
    public static ResourceLoader2 arrowImage;
    public static Image markerImage = ResourceLoader.loadImage("/interface/marker.png").image;

    /** Style 1 marks the panel's main action, style 2 shows a button as the menu icon. */
    public static void setButtonStyle(ActionButton button, int style) {
        button.highlighted = style == 1;
        button.icon = style == 2 ? Icons.menuButton : null;
    }
}
