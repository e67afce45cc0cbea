/*
 * Starts the app once: it sets up the display, the canvas and a mode-0 trade panel as the main
 * screen, connects to the game server, then shows the canvas and runs it on its own thread.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The start of package unnamed: the canvas, the game's server (setting game.server), the item panel in mode 0. */
public class TradeMidlet extends MIDlet {
    protected void startApp() {
        // startApp can be called again after a pause; once the display is set, setup has already
        // been done.
        if (ScreenManager.display != null) {
            return;
        }
        ScreenManager.display = Display.getDisplay(this);
        GameState canvas = new GameState();
        ScreenManager.canvas = canvas;
        TradePanel panel = new TradePanel((byte) 0);
        panel.setup((byte) 0);
        ScreenManager.mainScreen = panel;
        panel.show();
        String server = System.getProperty("game.server");
        try {
            // A failed connection is only printed, and the panel still opens.
            GameService.getInstance().connect(server != null ? server : "socket://localhost:19128");
        } catch (IOException e) {
            System.out.println("no game server: " + e);
        }
        ScreenManager.display.setCurrent(ScreenManager.canvas);
        // The canvas must be Runnable, since its loop runs on this new thread.
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
