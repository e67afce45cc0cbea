package app.buff;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The game canvas: the key, pointer, time and frame state that the screens read, and the frame loop. */
public class GameMain extends Canvas implements Runnable {
    /** By keypad digit (2 up, 4 left, 5 fire, 6 right, 8 down), then the soft keys: 10 left, 12 right. */
    public static boolean[] keyStates = new boolean[13];
    /** A tap not yet taken, offered to the current screen for one frame. */
    public static boolean pointerDown;
    public static int pointerX;
    public static int pointerY;
    public static boolean isTouch;
    /**
     * Font height plus 2, and the soft key bar 6 more: a 14-pixel font gives 16 and 22.
     */
    public static int lineHeight = FontSet.textFont.getHeight() + 2;
    public static int softKeyHeight = lineHeight + 6;
    public static long currentTime;
    public static int frameCounter;
    public static ScreenManager screenManager = new ScreenManager();
    /** The keyStates index of each game action (UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8). */
    private static final int[] ACTION_KEYS = {-1, 2, 4, -1, -1, 6, 8, -1, 5, -1, -1, -1, -1};

    public GameMain() {
        setFullScreenMode(true);
        isTouch = hasPointerEvents();
        // The screen size is read once, here.
        Screen.width = getWidth();
        Screen.height = getHeight();
        Screen.centerX = Screen.width / 2;
        Screen.centerY = Screen.height / 2;
    }

    public void run() {
        while (true) {
            nextFrame();
            repaint();
            serviceRepaints();
            try {
                // The sleep is a fixed 50 ms, so a frame takes that plus the tick and paint time.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the loop.
                return;
            }
        }
    }

    /** One frame: the clock moves on, the current screen ticks and takes the pointer. */
    public static synchronized void nextFrame() {
        currentTime = System.currentTimeMillis();
        ++frameCounter;
        Particle screen = screenManager.current;
        if (screen != null) {
            screen.tick();
            // The screen ticks before the tap is cleared, so it sees a pending tap in this frame.
            screen.release();
        }
        // A tap the screen didn't take is dropped, not carried into the next frame.
        pointerDown = false;
    }

    protected void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if (screenManager.current != null) {
            screenManager.current.paint(new Canvas2(graphics));
        }
    }

    protected void keyPressed(int keyCode) {
        // Soft keys -6 and -7 go to 10 and 12, and digit keys to their own digit. Any other key
        // goes through its game action, and -1 means it is ignored.
        int key = keyCode == -6 ? 10 : keyCode == -7 ? 12 : keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 ? keyCode - KEY_NUM0 : ACTION_KEYS[getGameAction(keyCode)];
        if (key >= 0) {
            keyStates[key] = true;
        }
    }

    /** A tap that comes while a frame runs waits for its end, so that the frame's clearing doesn't lose it. */
    protected void pointerPressed(int x, int y) {
        synchronized (GameMain.class) {
            pointerX = x;
            pointerY = y;
            pointerDown = true;
        }
    }

    public static void clearKey(int key) {
        keyStates[key] = false;
    }

    public static boolean isPointerIn(int x, int y, int width, int height) {
        // The right and bottom edges are outside.
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    public static void resetClip(Canvas2 g) {
        g.setClip(0, 0, Screen.width, Screen.height);
    }

    /** The screens' buttons are hidden while a popup shows. */
    public static boolean hideButtons() {
        return Skin.popup.size() > 0;
    }

    /** A phone with little memory: effects use half the particles. */
    public static boolean isLowEndDevice() {
        return Runtime.getRuntime().totalMemory() < 1024 * 1024;
    }
}
