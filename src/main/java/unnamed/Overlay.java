package unnamed;

/** The overlay shown over the screen, if any: opening a menu hides it. */
public class Overlay {
    public static Overlay instance;

    public void hide() {
        if (instance == this) {
            instance = null;
        }
    }
}
