/*
 * Every test talks to the one LocalServer socket and plays the server: it reads the client's
 * request with request(), answers with message() and send(), and runs frames with Frames.stepUntil
 * until the reply takes effect. setUp clears keys, dialog and popup, then sends an inventory of
 * two items (44 with quantity 1, 221 with quantity 5) and waits until PlayerData.inventory holds
 * both. Requests queue on the shared socket, so a request a test leaves unread is the next one any
 * later request() returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;

/** The item panel against a game server on a local socket, driven frame by frame as the canvas drives it. */
public class TradePanelTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        GameState.touchScreen = false;
        GameState.resetKeys();
        GameState.activeDialog = null;
        ScreenManager.popupMenu.active = false;
        DataOutputStream inventory = server.message(GameService.INVENTORY);
        // The count of 2 must match the two writeItem calls that follow.
        inventory.writeShort(8);
        inventory.writeShort(2);
        writeItem(inventory, 3, 44, 1);
        writeItem(inventory, 3, 221, 5);
        server.send();
        Frames.stepUntil(() -> PlayerData.inventory.size() == 2);
    }

    /**
     * Item layout: a type byte, a short id, a short quantity, then one more byte.
     */
    private static void writeItem(DataOutputStream message, int type, int id, int quantity) throws Exception {
        message.writeByte(type);
        message.writeShort(id);
        message.writeShort(quantity);
        message.writeByte(1);
    }

    /** Opens the panel as TradeMidlet does. */
    private TradePanel open(int mode) {
        TradePanel panel = new TradePanel((byte) mode);
        // The panel is made and set up with the same mode, and becomes mainScreen before show().
        panel.setup((byte) mode);
        ScreenManager.mainScreen = panel;
        panel.show();
        return panel;
    }


    /**
     * Joins the popup's wrapped lines with single spaces, so the result equals the message when
     * wrapping breaks only at single spaces.
     */
    private static String message() {
        StringBuffer text = new StringBuffer();
        String[] lines = ScreenManager.popupMenu.textPanel.lines;
        for (int i = 0; i < lines.length; ++i) {
            text.append(i > 0 ? " " : "").append(lines[i]);
        }
        return text.toString();
    }

    @Test
    public void anItemPickedGoesIntoASlotAndTheActionPlaysTheResult() throws Exception {
        TradePanel panel = open(3);
        Frames.press(5);
        assertTrue(ScreenManager.popupMenu.active);
        // The second fire sends PANEL_ACTION with mode 3, action 1 and item 44, asking for the
        // item to go into a slot.
        Frames.press(5);
        DataInputStream request = server.request();
        assertEquals(GameService.PANEL_ACTION, request.readByte());
        assertEquals(3, request.readByte());
        assertEquals(1, request.readByte());
        assertEquals(44, request.readShort());
        DataOutputStream slot = server.message(GameService.SLOT);
        slot.writeByte(0);
        writeItem(slot, 3, 44, 1);
        server.send();
        Frames.stepUntil(() -> panel.slots[0] != null);

        Frames.press(2);
        Frames.press(2);
        // Two presses of key 2 and a fire send action 6 on item 44.
        Frames.press(5);
        request = server.request();
        assertEquals(GameService.PANEL_ACTION, request.readByte());
        assertEquals(3, request.readByte());
        assertEquals(6, request.readByte());
        assertEquals(44, request.readShort());
        // A result with the text "refined", then a byte of 100 and item 44.
        DataOutputStream result = server.message(GameService.RESULT);
        result.writeUTF("refined");
        result.writeByte(100);
        result.writeShort(44);
        server.send();
        // stepUntil checks between frames, so states 1 and 2 must each last at least one checked
        // frame, in that order, or it times out. In state 2, slot 0 is empty and item 44 sits in
        // slot 1.
        Frames.stepUntil(() -> panel.state == 1);
        Frames.stepUntil(() -> panel.state == 2);
        assertNull(panel.slots[0]);
        assertEquals(44, panel.slots[1].id);
        Frames.stepUntil(() -> panel.state == 0);
        assertTrue(ScreenManager.popupMenu.active);
        assertEquals("refined", message());
    }

    @Test
    public void anEmptySlotGivesTheModesMessageAndSendsNothing() throws Exception {
        // Pairs of mode and action; with nothing in the slots each gives the message at the same
        // position in messages.
        int[][] modeAndAction = {{0, 1}, {1, 2}, {10, 13}, {12, 15}, {13, 18}};
        String[] messages = {Texts.noItemMessage, Texts.missingItemMessage, Texts.missingItemMessage, Texts.missingItemMessage, Texts.missingItemsMessage};
        for (int i = 0; i < messages.length; ++i) {
            TradePanel panel = open(modeAndAction[i][0]);
            panel.handleAction(modeAndAction[i][1], 0);
            assertEquals(messages[i], message());
        }
        TradePanel panel = open(10);
        // Mode 10 with only slot 0 filled still lacks material for action 13.
        panel.slots[0] = (Item) PlayerData.inventory.get(0);
        panel.handleAction(13, 0);
        assertEquals(Texts.missingMaterialMessage, message());
        // If a PANEL_ACTION had been queued earlier, request() would return it instead of this
        // MENU_CHOICE.
        GameService.getInstance().sendMenuChoice((short) 1, (byte) 2, (byte) 3);
        assertEquals("nothing was sent before", GameService.MENU_CHOICE, server.request().readByte());
    }

    private short quantityEntered(TradePanel panel, String text) throws Exception {
        // Action 9 opens the quantity dialog as the active dialog.
        panel.handleAction(9, 0);
        InputDialog dialog = (InputDialog) GameState.activeDialog;
        dialog.textBox.setString(text);
        dialog.commandAction(new Command("OK", Command.OK, 1), dialog);
        assertNull(GameState.activeDialog);
        DataInputStream request = server.request();
        assertEquals(GameService.PANEL_ACTION, request.readByte());
        // Skips the mode, action, id and type (1 + 1 + 2 + 1 bytes) to reach the quantity short.
        request.skipBytes(5);
        return request.readShort();
    }

    @Test
    public void theQuantityDialogCountsABadNumberAsOneAndClampsToWhatIsHeld() throws Exception {
        TradePanel panel = open(4);
        Frames.press(2);
        Frames.press(5);
        // These presses select item 221, which is held with quantity 5.
        Frames.press(3);
        Frames.press(5);
        assertSame(panel, TradePanel.instance);
        assertEquals(221, panel.selectedItem.id);
        // Empty or negative text counts as 1, 99 is cut down to the 5 held, and 2 stays 2.
        assertEquals(1, quantityEntered(panel, ""));
        assertEquals(1, quantityEntered(panel, "-3"));
        assertEquals(5, quantityEntered(panel, "99"));
        assertEquals(2, quantityEntered(panel, "2"));
    }

    @Test
    public void theMenuListsTheOtherModesAndBackReturnsToThePreviousPanel() throws Exception {
        TradePanel first = open(2);
        // Key 12 opens the panel's menu, which lists close, the titles of other modes, and the
        // cancel row.
        Frames.press(12);
        ItemList items = ScreenManager.popupMenu.items;
        String[] expected = {Texts.closeLabel + " " + Texts.closeSuffix, Texts.mode1Title, Texts.mode4Title, Texts.mode3Title, Texts.mode6Title, TimeStrings.cursorLabel};
        assertEquals(expected.length, items.size());
        for (int i = 0; i < expected.length; ++i) {
            assertEquals(expected[i], ((MenuItem) items.get(i)).text);
        }
        Frames.press(3);
        Frames.press(3);
        // Row 2 is mode 4's title; firing it sends OPEN_PANEL with 12. The server's OPEN reply
        // carrying 4 then opens a second panel.
        Frames.press(5);
        DataInputStream request = server.request();
        assertEquals(GameService.OPEN_PANEL, request.readByte());
        assertEquals(12, request.readByte());
        server.message(GameService.OPEN).writeByte(4);
        server.send();
        Frames.stepUntil(() -> TradePanel.instance != first);
        TradePanel second = TradePanel.instance;
        assertEquals(4, second.mode);
        assertEquals(Texts.mode4Title, second.title);

        // Key 13 returns to the first panel and leaves the popup closed.
        Frames.press(13);
        assertSame(first, TradePanel.instance);
        assertFalse(ScreenManager.popupMenu.active);
    }
}
