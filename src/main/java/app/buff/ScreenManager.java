package app.buff;

/** The open screens: each one opened lies over the one before, its parentScreen. */
public class ScreenManager {
    public Particle current;

    public void open(Particle screen) {
        screen.parentScreen = current;
        current = screen;
    }

    /** Hides the top screen and goes back to the one under it. */
    public void closeCurrent() {
        if (current != null) {
            current.onHide();
            current = current.parentScreen;
        }
    }
}
