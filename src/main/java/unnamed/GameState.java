/*
 * The game canvas of this package: key and pointer events set static flags, and a loop runs one
 * frame and a repaint about every 50 ms. Each frame, step calls the game service's dispatch, gives
 * input to the popup menu while it is active, otherwise to the trade panel unless a dialog holds
 * the input, then ticks the panel and ends the frame's one-shot flags. Key and pointer events
 * write under the class lock, so they fall between frames. paint draws the panel, then the active
 * popup over it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The game canvas: the canvas-wide state that the screens read, and the frame loop that runs them. */
public class GameState extends javax.microedition.lcdui.Canvas implements Runnable {
    public static final int menuOpenState = 1;
    private static final int FRAME_MILLIS = 50;

    public static long currentTime;
    public static int frameCounter;
    public static int rowHeight = Fonts.menuFont.font.getHeight() + 8;
    public static int textLineHeight = Fonts.textFont.font.getHeight() + 2;
    public static boolean touchScreen;
    /** The dialog that takes the input, over the open panel. */
    public static Object activeDialog;
    /**
     * Cleared at the start of each step; when it is true after the popup's turn, the panel's
     * updateInput is skipped for that frame.
     */
    public static boolean inputHandled;
    /** Keys by index: 0 left, 1 up, 2 right, 3 down, 5 fire, 12 left soft key, 13 right soft key. */
    public static boolean[] keyHeld = new boolean[14];
    /**
     * True only until the end of the frame after the press, since step clears every entry each
     * frame.
     */
    public static boolean[] keyClicked = new boolean[14];
    public static boolean pointerDown;
    public static boolean pointerMoved;
    public static boolean pointerReleased;
    public static boolean pointerCancelled;
    public static boolean tapped;
    public static int pointerX;
    public static int pointerY;
    /**
     * A release noted but not yet applied; step clears the held flag then, so a press and release
     * within one frame is still seen as held for that frame.
     */
    private static final boolean[] keyUp = new boolean[14];
    /**
     * A pointer release waiting for the end of the frame, where step resets the pointer flags
     * after every handler has seen them.
     */
    private static boolean released;
    private static int pressX;
    private static int pressY;

    public GameState() {
        setFullScreenMode(true);
        touchScreen = hasPointerEvents();
    }

    public static boolean isLowEnd() {
        return Runtime.getRuntime().totalMemory() < 1024 * 1024;
    }

    public static boolean usesKeys() {
        return !touchScreen;
    }

    /** Enters a canvas state: in the menu-open state the popup menu takes the input. */
    public static void setState(int state) {
        activeDialog = state == menuOpenState ? ScreenManager.popupMenu : null;
    }

    public static void resetClip(Canvas g) {
        // Undoes any translation left on the context, so the clip below starts at the screen's
        // corner.
        g.translate(-g.graphics.getTranslateX(), -g.graphics.getTranslateY());
        g.setClip(0, 0, Screen.width, Screen.height);
    }

    public static boolean isKeyDown(int key) {
        return keyHeld[key];
    }

    public static void clearKey(int key) {
        keyHeld[key] = false;
    }

    public static void clearKeyClick(int key) {
        keyClicked[key] = false;
    }

    public static void resetKeys() {
        for (int i = 0; i < keyHeld.length; ++i) {
            keyHeld[i] = false;
            keyClicked[i] = false;
        }
    }

    public static void resetPointer() {
        pointerDown = false;
        pointerMoved = false;
        pointerReleased = false;
        tapped = false;
    }

    /** Whether the tap began inside the rectangle. */
    public static boolean isTapIn(int x, int y, int width, int height) {
        return pressX >= x && pressX < x + width && pressY >= y && pressY < y + height;
    }

    public static boolean isPointerIn(int x, int y, int width, int height) {
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    /** One frame: the server's messages, then the popup, or else the open panel, take the input and move on. */
    public static synchronized void step() {
        currentTime = System.currentTimeMillis();
        ++frameCounter;
        GameService.getInstance().dispatch();
        inputHandled = false;
        MenuScreen popup = ScreenManager.popupMenu;
        if (popup.active) {
            popup.update();
            popup.advance();
        } else if (activeDialog == popup) {
            activeDialog = null;
        }
        TradePanel panel = TradePanel.instance;
        if (panel != null) {
            if (activeDialog == null && !inputHandled) {
                panel.updateInput();
            }
            // The panel moves on every frame, whether or not it took input.
            panel.tick();
        }
        for (int i = 0; i < keyHeld.length; ++i) {
            keyClicked[i] = false;
            // Held keys end only on a noted release; the click flags end every frame.
            if (keyUp[i]) {
                keyHeld[i] = keyUp[i] = false;
            }
        }
        if (released) {
            resetPointer();
            released = false;
        }
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            step();
            repaint();
            serviceRepaints();
            try {
                // The frame's time is taken out of the sleep: a frame that took 30 ms sleeps 20,
                // and one that took 70 ms sleeps 1, so the thread still yields.
                Thread.sleep(Math.max(1, FRAME_MILLIS - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics graphics) {
        DrawSurface g = new DrawSurface(graphics);
        resetClip(g);
        g.setColor(Widget.colors[0]);
        g.fillRect(0, 0, Screen.width, Screen.height);
        if (TradePanel.instance != null) {
            TradePanel.instance.draw(g);
        }
        if (ScreenManager.popupMenu.active) {
            ScreenManager.popupMenu.draw(g);
        }
    }

    protected void sizeChanged(int width, int height) {
        Screen.width = width;
        Screen.height = height;
        Screen.centerX = width / 2;
        Screen.centerY = height / 2;
    }

    private int keyIndex(int keyCode) {
        if (keyCode == -6 || keyCode == -7) {
            // -6 goes to 12 and -7 to 13, the soft key slots; other codes go by game action, and a
            // code with none gives -1, which the key handlers ignore.
            return keyCode == -6 ? 12 : 13;
        }
        switch (getGameAction(keyCode)) {
            case LEFT:
                return 0;
            case UP:
                return 1;
            case RIGHT:
                return 2;
            case DOWN:
                return 3;
            case FIRE:
                return 5;
            default:
                return -1;
        }
    }

    /** The input that comes while a frame runs waits for its end (step holds the class's lock), so that the frame's clearing doesn't lose it. */
    protected void keyPressed(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            synchronized (GameState.class) {
                keyHeld[key] = keyClicked[key] = true;
                // A fresh press cancels a release not yet applied, so the key stays held.
                keyUp[key] = false;
            }
        }
    }

    protected void keyReleased(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            keyUp[key] = true;
        }
    }

    protected void pointerPressed(int x, int y) {
        synchronized (GameState.class) {
            // The press point is kept apart from pointerX and pointerY, which follow drags, for
            // isTapIn and the tap test.
            pointerX = pressX = x;
            pointerY = pressY = y;
            pointerDown = true;
            pointerMoved = false;
            pointerCancelled = false;
        }
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerMoved = true;
    }

    protected void pointerReleased(int x, int y) {
        synchronized (GameState.class) {
            pointerX = x;
            pointerY = y;
            pointerReleased = true;
            // A tap ends within 9 pixels of its press on both axes: a press at 100, 100 released
            // at 109, 95 is a tap; released at 110, 100 it is not.
            tapped = Math.abs(x - pressX) < 10 && Math.abs(y - pressY) < 10;
            released = true;
        }
    }

    /** A drag that the canvas loses when a dialog covers it is cancelled. */
    protected void hideNotify() {
        // Only the next press clears this flag; resetPointer leaves it set.
        pointerCancelled = true;
    }
}
