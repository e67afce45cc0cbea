/*
 * Runs the shared ScreenManager.popupMenu through Frames.press and GameState.step, one canvas
 * frame per step, and records what the owner widget's onAction receives. setUp clears the static
 * keys, pointer, touch flag and TradePanel.instance because they outlive each test. In these tests
 * key 3 moves down, key 1 moves up and key 5 fires. The list holds one more row than the items
 * given, a cancel row labelled TimeStrings.cursorLabel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.HeadlessDevice;

/** The popup menu as the canvas drives it (ScreenManager.popupMenu, one frame a GameState.step()). */
public class MenuScreenTest {
    private MenuScreen popup;
    /**
     * {-1, -1} means onAction has not been called.
     */
    private final int[] received = {-1, -1};
    private final Widget owner = new Widget() {
        public void onAction(int type, int index) {
            received[0] = type;
            received[1] = index;
        }
    };

    @BeforeClass
    public static void install() throws Exception {
        HeadlessDevice.install();
    }

    @Before
    public void setUp() {
        popup = ScreenManager.popupMenu;
        TradePanel.instance = null;
        GameState.resetKeys();
        GameState.resetPointer();
        GameState.touchScreen = false;
    }

    private ItemList items(int count) {
        ItemList items = new ItemList();
        for (int i = 0; i < count; ++i) {
            // Every item has type 7 and row i has index 10 + i, so firing row 2 delivers (7, 12).
            MenuItem item = new MenuItem("item " + i, 7, owner);
            item.index = 10 + i;
            items.add(item);
        }
        return items;
    }


    @Test
    public void keysMoveTheSelectionAndFireReachesTheOwner() {
        popup.open(items(3), 2, "title");
        assertTrue(popup.active);
        Frames.press(3);
        Frames.press(3);
        assertEquals(2, popup.selectedIndex);
        Frames.press(5);
        assertEquals(7, received[0]);
        assertEquals(12, received[1]);
        // The popup is still active in the frame that fires; the next step closes it and clears
        // activeDialog.
        GameState.step();
        assertFalse(popup.active);
        assertEquals(null, GameState.activeDialog);
    }

    @Test
    public void theSelectionWrapsRoundAndTheCancelItemCloses() {
        popup.open(items(2), 2, "title");
        // With two items plus the cancel row, moving up from row 0 wraps to row 2, and moving down
        // from row 2 wraps to 0.
        Frames.press(1);
        assertEquals(2, popup.selectedIndex);
        assertEquals(TimeStrings.cursorLabel, ((MenuItem) popup.items.get(2)).text);
        Frames.press(3);
        assertEquals(0, popup.selectedIndex);
        Frames.press(1);
        // Firing the cancel row closes the popup without calling onAction.
        Frames.press(5);
        assertFalse(popup.active);
        assertEquals(-1, received[0]);
    }

    @Test
    public void aTapSelectsAnItemAndATapOutsideCloses() {
        GameState.touchScreen = true;
        GameState canvas = new GameState();
        popup.open(items(3), 2, "title");
        // With a touch screen the fire key selects nothing.
        Frames.press(5);
        assertTrue(popup.active);
        assertEquals(-1, received[0]);
        int x = popup.x + popup.width / 2;
        // 3 pixels below the top, one row down and half a row in: the middle of row 1, whose index
        // is 11.
        int y = popup.y + 3 + popup.itemHeight + popup.itemHeight / 2;
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        // Two frames pass between the release and the choice being delivered and the popup
        // closing.
        GameState.step();
        GameState.step();
        assertEquals(11, received[1]);
        assertFalse(popup.active);

        popup.open(items(3), 2, "title");
        // A tap at (1, 1) lies outside the popup; it closes the popup without a new choice, so
        // received[1] stays 11.
        canvas.pointerPressed(1, 1);
        canvas.pointerReleased(1, 1);
        GameState.step();
        assertFalse(popup.active);
        assertEquals(11, received[1]);
    }

    @Test
    public void aDragScrollsTheRowsAndAFlingGlidesOn() {
        GameState.touchScreen = true;
        GameState canvas = new GameState();
        popup.open(items(20), 2, "title");
        int x = popup.x + popup.width / 2;
        int y = popup.y + popup.height / 2;
        canvas.pointerPressed(x, y);
        GameState.step();
        canvas.pointerDragged(x, y - 20);
        GameState.step();
        canvas.pointerDragged(x, y - 40);
        GameState.step();
        // Two drags of 20 each scroll the rows by the full 40.
        assertEquals(40, popup.scrollPos);
        canvas.pointerReleased(x, y - 40);
        GameState.step();
        int released = popup.scrollPos;
        GameState.step();
        GameState.step();
        // After the release the rows keep moving in the same direction over the next frames.
        assertTrue(popup.scrollPos > released);
        assertEquals(-1, received[0]);
        assertTrue(popup.active);
    }

    @Test
    public void theHorizontalBarDrawsItsItemsSideBySide() {
        // A second argument of -1 lays the rows out side by side. The loop samples four cells,
        // each one itemHeight wide, near the lower part of the button.
        popup.open(items(3), -1, "bar");
        Image screen = Image.createImage(Screen.width, Screen.height);
        popup.draw(new Canvas(screen.getGraphics()));
        int[] rgb = new int[1];
        for (int id = 0; id < 4; ++id) {
            screen.getRGB(rgb, 0, 1, popup.x + id * popup.itemHeight + popup.itemHeight / 2, popup.y + popup.height / 2 + MenuItem.buttonHeight / 2 - 2, 1, 1);
            assertEquals(Widget.colors[4], rgb[0] & 0xFFFFFF);
        }
    }

    @Test
    public void aServerMenuSendsTheChoice() throws Exception {
        LocalServer server = LocalServer.get();
        // Opened as menu 300, page 4. Moving down once and firing sends MENU_CHOICE, then 300 as a
        // short, 4 as a byte and row 1 as a byte.
        popup.openAt(items(3), 2, 4, 300, "server menu");
        Frames.press(3);
        Frames.press(5);
        // Blocks on the socket for up to its 5-second timeout.
        DataInputStream request = server.request();
        assertEquals(GameService.MENU_CHOICE, request.readByte());
        assertEquals(300, request.readShort());
        assertEquals(4, request.readByte());
        assertEquals(1, request.readByte());
        assertFalse(popup.active);
    }

    @Test
    public void aMessageShowsItsTextAndItsButtonClosesIt() {
        ScreenManager.showMessage("the result");
        // The message's text reaches textPanel.lines only after frames have run.
        for (int i = 0; i < 10; ++i) {
            GameState.step();
        }
        assertEquals("the result", popup.textPanel.lines[0]);
        ScreenManager.showMessage("You chose line 2 of page 3 of menu 77 and then line 4 of page 5.");
        Canvas g = new Canvas(Image.createImage(Screen.width, Screen.height).getGraphics());
        popup.draw(g);
        popup.textPanel.setText("You chose line 2 of page 3 of menu 77 and then line 4 of page 5.", 0, 0, 0, popup.width - 20, Fonts.textFont);
        popup.draw(g);
        assertTrue(popup.textPanel.lines.length > 1);
        for (int i = 0; i < popup.textPanel.lines.length; ++i) {
            // After drawing, each wrapped line fits within popup.width - 60.
            assertTrue(Fonts.textFont.stringWidth(popup.textPanel.lines[i]) <= popup.width - 20 - 40);
        }
        // Clicking key 13 closes the message.
        GameState.keyClicked[13] = true;
        GameState.step();
        assertFalse(popup.active);
    }
}
