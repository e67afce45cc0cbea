package app.buff;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The app.buff start: the game canvas, the player with the bag, and the bag window open over it. */
public class BagMidlet extends MIDlet {
    private GameMain canvas;

    protected void startApp() {
        if (canvas != null) {
            return;
        }
        canvas = new GameMain();
        Display.getDisplay(this).setCurrent(canvas);
        World.player = new Player();
        World.player.bag.items.add(new ItemInfo(1, "Red potion"));
        World.player.bag.items.add(new ItemInfo(2, "Blue potion"));
        World.player.bag.items.add(new ItemInfo(7, "Iron sword"));
        MenuData data = new MenuData();
        data.barItems = World.player.bag.items;
        data.textItems.add("Your bag holds what you carry.");
        data.textItems.add("Pick an item on the first tab.");
        data.titleItems.add("Novice");
        data.titleItems.add("Hunter");
        data.text = "Items you pick up go into the bag; a full bag takes no more.";
        openBag(data);
        new Thread(canvas).start();
    }

    /** Opens the bag window over the current screen, on its first tab. */
    public static MenuScreen openBag(MenuData data) {
        MenuScreen menu = new MenuScreen(data);
        menu.selectIndex(0);
        GameMain.screenManager.open(menu);
        return menu;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
