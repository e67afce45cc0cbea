/*
 * Keeps one shared connection. connect starts run, which queues each raw message body in inbox.
 * dispatch, called from the frame loop, drains that queue in order, and apply updates player data,
 * shows a message, opens a panel or changes the open trade panel. send builds each body in memory
 * first so that its length can lead the message.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The client of the game's server. Each request goes as one message: its length (2 bytes), a command byte, then its
 * fields in order. The server's messages, framed alike, are read on a thread of their own and applied to the open
 * panel by dispatch(), on the frame loop's thread.
 */
public class GameService implements Runnable {
    /**
     * Command bytes of outgoing requests; the next line gives those of incoming messages, and the
     * two sets are numbered separately.
     */
    public static final int ITEM_REQUEST = 1, PAIR_REQUEST = 2, ITEM_COMMAND = 3, PANEL_ACTION = 4, OPEN_PANEL = 5, MENU_CHOICE = 6;
    public static final int INVENTORY = 1, SLOT = 2, RESULT = 3, OPEN = 4, MESSAGE = 5;

    private static GameService instance;
    private DataOutputStream out;
    private DataInputStream in;
    private final Vector inbox = new Vector();

    public static GameService getInstance() {
        if (instance == null) {
            instance = new GameService();
        }
        return instance;
    }

    /** Connects to the server at url (socket://host:port) and starts reading its messages. */
    public void connect(String url) throws IOException {
        StreamConnection connection = (StreamConnection) Connector.open(url);
        out = connection.openDataOutputStream();
        in = connection.openDataInputStream();
        new Thread(this).start();
    }

    public void run() {
        try {
            while (true) {
                // Each message starts with its unsigned 16-bit length, so a body holds at most
                // 65535 bytes; readFully blocks until the whole body has arrived.
                byte[] received = new byte[in.readUnsignedShort()];
                in.readFully(received);
                inbox.addElement(received);
            }
        } catch (IOException e) {
            System.out.println("server gone: " + e);
            out = null;
        }
    }

    /** Sends command with its fields, each written as a byte (b) or a short (s) as format says. */
    private void send(int command, String format, int[] fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream message = new DataOutputStream(bytes);
        try {
            message.writeByte(command);
            for (int i = 0; i < fields.length; ++i) {
                // format needs a letter for every field, and any letter other than b writes a
                // short: sendPairRequest(1, 300, 5) gives the body 02 01 01 2C 00 05, preceded by
                // the length 00 06.
                if (format.charAt(i) == 'b') {
                    message.writeByte(fields[i]);
                } else {
                    message.writeShort(fields[i]);
                }
            }
            // The check comes after the body is built, so an unconnected send only logs the lost
            // request and throws nothing to the caller.
            if (out == null) {
                throw new IOException("not connected");
            }
            out.writeShort(bytes.size());
            out.write(bytes.toByteArray());
            out.flush();
        } catch (IOException e) {
            System.out.println("request " + command + " lost: " + e.getMessage());
        }
    }

    public void sendItemRequest(byte mode, byte action, short id, byte type, short count) {
        send(ITEM_REQUEST, "bbsbs", new int[] {mode, action, id, type, count});
    }

    public void sendPairRequest(byte action, short firstId, short secondId) {
        send(PAIR_REQUEST, "bss", new int[] {action, firstId, secondId});
    }

    public void sendItemCommand(byte command, short id, byte type, short count) {
        send(ITEM_COMMAND, "bsbs", new int[] {command, id, type, count});
    }

    public void sendPanelAction(byte mode, byte action, short id, byte type, short count) {
        send(PANEL_ACTION, "bbsbs", new int[] {mode, action, id, type, count});
    }

    public void sendOpenPanel(byte panelId, short npcId, byte page) {
        send(OPEN_PANEL, "bsb", new int[] {panelId, npcId, page});
    }

    public void sendMenuChoice(short menuId, byte page, byte index) {
        send(MENU_CHOICE, "sbb", new int[] {menuId, page, index});
    }

    private static Item readItem(DataInputStream fields) throws IOException {
        // Wire order: a byte, a short, a short, then the level byte; the other constructor
        // arguments are zero.
        Item item = new Item(fields.readByte(), fields.readShort(), (byte) 0, fields.readShort(), (byte) 0, 0);
        item.level = fields.readByte();
        return item;
    }

    /** Applies the server's messages that have come since the last call. */
    public void dispatch() {
        while (!inbox.isEmpty()) {
            // Messages are taken from the front, so they apply in arrival order; each gets its own
            // stream, so a bad message is logged and the rest still apply.
            DataInputStream fields = new DataInputStream(new ByteArrayInputStream((byte[]) inbox.elementAt(0)));
            inbox.removeElementAt(0);
            try {
                apply(fields.readByte(), fields, TradePanel.instance);
            } catch (IOException e) {
                System.out.println("bad message: " + e);
            }
        }
    }

    private void apply(int command, DataInputStream fields, TradePanel panel) throws IOException {
        // The inventory is built into a new list and assigned at the end, so a message that ends
        // early leaves the old list in place, though the size is already set.
        if (command == INVENTORY) {
            PlayerData.inventorySize = fields.readShort();
            SimpleList inventory = new SimpleList();
            for (int count = fields.readShort(); count > 0; --count) {
                inventory.add(readItem(fields));
            }
            PlayerData.inventory = inventory;
        } else if (command == MESSAGE) {
            ScreenManager.showMessage(fields.readUTF());
        } else if (command == OPEN) {
            byte mode = fields.readByte();
            TradePanel opened = new TradePanel(mode);
            opened.setup(mode);
            opened.restore(panel);
            return;
        } else if (panel == null) {
            return;
        } else if (command == SLOT) {
            int slot = fields.readByte();
            // A slot index past the panel's slots is ignored, and its item fields are not read.
            if (slot < panel.slots.length) {
                panel.slots[slot] = readItem(fields);
                panel.checkHighlight();
            }
        } else if (command == RESULT) {
            panel.resultMessage = fields.readUTF();
            panel.percent = fields.readByte();
            panel.targetId = fields.readShort();
            panel.state = 1;
        }
        // Reached after INVENTORY, MESSAGE, SLOT, RESULT or an unknown command; the open panel, if
        // there is one, is reset after each.
        if (panel != null) {
            panel.resetState();
        }
    }
}
