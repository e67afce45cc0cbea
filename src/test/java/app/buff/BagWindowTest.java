/*
 * Drives MenuScreen, as BagMidlet.openBag opens it, through GameMain's frame loop on a headless
 * device: keys set in keyStates and pointer positions are acted on by nextFrame. The tests check
 * tab switching by keys and taps, closing by the corner button or by a key back to the parent
 * screen, the limits of tab indices, the clearing of a tab's mark, and moving within a tab. The
 * GameMain built once in setup supplies screenManager, and each test clears its current screen
 * first so a window left by an earlier test doesn't become a parent.
 */
package app.buff;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import support.HeadlessDevice;

public class BagWindowTest {
    @BeforeClass
    public static void device() throws Exception {
        HeadlessDevice.install();
        new GameMain();
    }

    /**
     * Each call makes a fresh player with two bag items and opens a window over them, with one
     * text line and some text to wrap.
     */
    private static MenuScreen open(boolean touch) {
        GameMain.isTouch = touch;
        World.player = new Player();
        World.player.bag.items.add(new ItemInfo(1, "Potion"));
        World.player.bag.items.add(new ItemInfo(7, "Sword"));
        MenuData data = new MenuData();
        data.barItems = World.player.bag.items;
        data.textItems.add("A line of text");
        data.text = "Some words to wrap";
        return BagMidlet.openBag(data);
    }

    private static void press(int key) {
        GameMain.keyStates[key] = true;
        GameMain.nextFrame();
    }

    private static void tap(int x, int y) {
        GameMain.pointerX = x;
        GameMain.pointerY = y;
        GameMain.pointerDown = true;
        GameMain.nextFrame();
    }

    /** The pixels of the window's inner panel after a paint. */
    private static int[] paintPanel(MenuScreen menu) {
        // Paints the whole menu onto an off-screen image the size of Screen and reads back only
        // the inner panel, so two tabs' contents can be compared pixel by pixel.
        Image image = Image.createImage(Screen.width, Screen.height);
        menu.paint(new Canvas2(image.getGraphics()));
        int[] pixels = new int[menu.innerWidth * menu.innerHeight];
        image.getRGB(pixels, 0, menu.innerWidth, menu.innerX, menu.innerY, menu.innerWidth, menu.innerHeight);
        return pixels;
    }

    @Test
    public void keysAndTapsSwitchTabsAndTheCloseButtonClosesTheWindow() {
        GameMain.screenManager.current = null;
        MenuScreen menu = open(true);
        assertSame(menu, GameMain.screenManager.current);
        assertSame(menu.itemList, menu.selected);
        int[] itemsTab = paintPanel(menu);

        // One press moves from the item list to the text panel, and the painted panel must differ
        // from the items tab.
        press(6);
        assertSame(menu.textPanel, menu.selected);
        assertFalse(java.util.Arrays.equals(itemsTab, paintPanel(menu)));
        // These three presses go from the second tab to the third, then to the title bar, the
        // fourth; the last finds no tab after it and leaves it selected, and key 4 then steps back
        // to the detail panel.
        press(6);
        press(6);
        press(6);
        assertSame(menu.titleBar, menu.selected);
        press(4);
        assertSame(menu.detailPanel, menu.selected);
        assertNotNull(menu.detailPanel.lines);

        // Tabs are rowWidth wide each, starting border to the left of the inner panel, and are
        // tapped 10 pixels above the padding; the first tap hits the middle of the first tab, the
        // second the last pixel of the fourth.
        int tabsLeft = menu.innerX - menu.border;
        tap(tabsLeft + menu.rowWidth / 2, menu.y + menu.padding - 10);
        assertSame(menu.itemList, menu.selected);
        tap(tabsLeft + 4 * menu.rowWidth - 1, menu.y + menu.padding - 10);
        assertSame(menu.titleBar, menu.selected);

        // A tap 13 pixels in from the window's top-right corner hits the close button, leaving no
        // current screen.
        tap(menu.x + menu.width - 13, menu.y + 13);
        assertNull(GameMain.screenManager.current);
    }

    @Test
    public void onAKeyPhoneTheRightSoftKeyClosesTheWindowBackToTheScreenUnder() {
        GameMain.screenManager.current = null;
        MenuScreen under = open(false);
        MenuScreen over = open(false);
        assertSame(under, over.parentScreen);
        paintPanel(over);
        // On a key phone key 10 leaves the window open, while key 12 closes it and makes the
        // window under it current again.
        press(10);
        assertSame(over, GameMain.screenManager.current);
        press(12);
        assertSame(under, GameMain.screenManager.current);
    }

    @Test
    public void leftOnTheFirstTabAndAnIndexPastTheLastKeepTheTab() {
        GameMain.screenManager.current = null;
        MenuScreen menu = open(true);
        press(4);
        assertSame(menu.itemList, menu.selected);
        // An index equal to the tab count is one past the last tab and is ignored.
        menu.selectIndex(menu.menuItems.size());
        assertSame(menu.itemList, menu.selected);
    }

    @Test
    public void aTabMarkedWhileAnotherIsShownLosesItsMarkWhenShownAndClosed() {
        GameMain.screenManager.current = null;
        MenuScreen menu = open(true);
        // Selecting the tab already shown doesn't mark it; selecting another one does.
        menu.select(menu.itemList);
        assertFalse(menu.itemList.marked);
        menu.select(menu.titleBar);
        assertTrue(menu.titleBar.marked);
        paintPanel(menu);
        // Index 3 is the title bar's tab; once it has been shown and the window closed, its mark
        // is gone.
        menu.selectIndex(3);
        GameMain.screenManager.closeCurrent();
        assertFalse(menu.titleBar.marked);
    }

    @Test
    public void upDownAndRowTapsMoveInsideATab() {
        GameMain.screenManager.current = null;
        MenuScreen menu = open(true);
        press(8);
        press(8);
        assertEquals(1, menu.itemList.selection);
        tap(menu.itemList.x + 10, menu.itemList.y + GameMain.lineHeight + 8);
        assertEquals(0, menu.itemList.selection);
        press(8);
        // With the second bag item removed, showing tab 0 again must put the selection back within
        // the one row left.
        World.player.bag.items.remove(1);
        menu.selectIndex(0);
        assertEquals(0, menu.itemList.selection);
        // Two presses reach the detail panel, where key 8 scrolls its text down and key 2 scrolls
        // back to the top.
        press(6);
        press(6);
        press(8);
        assertTrue(menu.detailPanel.scrollOffset > 0);
        press(2);
        assertEquals(0, menu.detailPanel.scrollOffset);
    }
}
