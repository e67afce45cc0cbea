/*
 * A stand-in for the game's server, which is not part of this project: it speaks the protocol of
 * unnamed.GameService on a loopback port, with no game rules. It sends a small inventory when a client connects,
 * puts each item sent into the next free slot, answers each action with a result that names it (the slots are free
 * again after it), opens the panel asked for, and answers a menu choice with a message that names it.
 * Start: java stubs/GameServer.java [port, 19128 by default]
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer {
    static final int ITEM_REQUEST = 1, PAIR_REQUEST = 2, ITEM_COMMAND = 3, PANEL_ACTION = 4, OPEN_PANEL = 5, MENU_CHOICE = 6;
    static final int INVENTORY = 1, SLOT = 2, RESULT = 3, OPEN = 4, MESSAGE = 5;
    /** The panels that the item panel's menu asks for (TradePanel, case 10), by panel id: the mode each opens in. */
    static final int[][] PANEL_MODES = {{9, 1}, {10, 2}, {12, 4}, {13, 3}};
    /** type, id, quantity, level */
    static final int[][] INVENTORY_ITEMS = {{3, 44, 1, 2}, {3, 221, 5, 4}, {3, 226, 2, 5}, {4, 323, 1, 0}, {4, 339, 1, 0}, {1, 12, 3, 1}};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19128;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("game server stand-in on port " + port);
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        }
    }

    static void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            DataOutputStream m = new DataOutputStream(reply);
            m.writeByte(INVENTORY);
            m.writeShort(20);
            m.writeShort(INVENTORY_ITEMS.length);
            for (int[] item : INVENTORY_ITEMS) {
                writeItem(m, item[0], item[1], item[2], item[3]);
            }
            int filled = 0;
            int firstId = -1;
            while (true) {
                send(out, reply);
                byte[] request = new byte[in.readUnsignedShort()];
                in.readFully(request);
                DataInputStream f = new DataInputStream(new ByteArrayInputStream(request));
                int command = f.readByte();
                reply.reset();
                if (command == OPEN_PANEL) {
                    int panel = f.readByte();
                    int mode = modeOf(panel);
                    filled = 0;
                    if (mode < 0) {
                        m.writeByte(MESSAGE);
                        m.writeUTF("Panel " + panel + " does not open here.");
                    } else {
                        m.writeByte(OPEN);
                        m.writeByte(mode);
                    }
                    continue;
                }
                if (command == MENU_CHOICE) {
                    int menu = f.readShort(), page = f.readByte(), index = f.readByte();
                    m.writeByte(MESSAGE);
                    m.writeUTF("You chose line " + index + " of page " + page + " of menu " + menu + ".");
                    continue;
                }
                // a request on an item: put it into a slot, or an action on the slots
                if (command == ITEM_REQUEST || command == PANEL_ACTION) {
                    f.readByte(); // the panel's mode
                }
                int action = f.readByte();
                int id = f.readShort();
                int type = command == PAIR_REQUEST ? typeOf(id) : f.readByte();
                int count = command == PAIR_REQUEST ? 1 : f.readShort();
                boolean put = command == ITEM_REQUEST ? action == 0 : command == ITEM_COMMAND ? action == 14 : action == 1;
                if (put) {
                    m.writeByte(SLOT);
                    m.writeByte(Math.min(filled++, 1));
                    writeItem(m, type, id, Math.max(count, 1), 0);
                    if (filled == 1) {
                        firstId = id;
                    }
                } else {
                    m.writeByte(RESULT);
                    m.writeUTF("Action " + action + " done" + (firstId >= 0 ? " on item " + firstId : "") + ".");
                    m.writeByte(100);
                    m.writeShort(firstId);
                    filled = 0;
                }
            }
        } catch (IOException e) {
            System.out.println("client gone: " + e);
        }
    }

    static int modeOf(int panel) {
        for (int[] pair : PANEL_MODES) {
            if (pair[0] == panel) {
                return pair[1];
            }
        }
        return -1;
    }

    static int typeOf(int id) {
        for (int[] item : INVENTORY_ITEMS) {
            if (item[1] == id) {
                return item[0];
            }
        }
        return 0;
    }

    static void writeItem(DataOutputStream m, int type, int id, int quantity, int level) throws IOException {
        m.writeByte(type);
        m.writeShort(id);
        m.writeShort(quantity);
        m.writeByte(level);
    }

    static void send(DataOutputStream out, ByteArrayOutputStream reply) throws IOException {
        out.writeShort(reply.size());
        reply.writeTo(out);
        out.flush();
    }
}
