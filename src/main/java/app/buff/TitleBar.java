package app.buff;

/** The titles tab: the list of the player's titles. */
public class TitleBar extends TabPanel {
    public TitleBar(String title, byte type) {
        super(title);
    }
}
