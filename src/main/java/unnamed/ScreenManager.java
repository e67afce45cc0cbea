package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/** Opens the dialogs over the panels: the popup menu, messages and the input dialog. */
public class ScreenManager {
    public static MenuScreen popupMenu = new MenuScreen();
    /** The panel that back returns to when a panel has no previous one. */
    public static ItemPanel mainScreen;
    /** The MIDlet's display and canvas, which an input dialog covers while it is open. */
    public static Display display;
    public static Displayable canvas;

    static {
        // the keeper of the panels, who speaks their messages
        new ItemInfo(0, (byte) 0, ResourceLoader.loadImage("/interface/keeper.png").image, 48);
    }

    public static void showMenu(String title, SimpleList items, boolean centred) {
        popupMenu.open(items, centred ? 2 : 0, title);
    }

    public static void showMessage(String text) {
        popupMenu.openText(null, text, 0, (byte) 0, true, 40, false);
    }

    public static void closeDialog() {
        if (GameState.activeDialog instanceof InputDialog && display != null) {
            display.setCurrent(canvas);
        }
        popupMenu.active = false;
        GameState.activeDialog = null;
    }

    public static InputDialog showInputDialog(String prompt, ActionButton confirm, boolean numeric, String title) {
        InputDialog dialog = new InputDialog(prompt, confirm, numeric, title);
        if (display != null) {
            display.setCurrent(dialog);
        }
        return dialog;
    }
}
