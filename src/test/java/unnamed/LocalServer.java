package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import support.HeadlessDevice;

/** A scripted game server on a local socket that GameService is connected to: the tests read its requests and write its replies. */
final class LocalServer {
    private static LocalServer instance;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final ByteArrayOutputStream reply = new ByteArrayOutputStream();

    private LocalServer() throws Exception {
        HeadlessDevice.install();
        // Port 0 lets the OS pick a free port.
        ServerSocket server = new ServerSocket(0);
        // connect can run before accept on the same thread because the OS queues the connection
        // until accept takes it.
        GameService.getInstance().connect("socket://localhost:" + server.getLocalPort());
        Socket client = server.accept();
        // A missing request fails after 5 s instead of hanging the test.
        client.setSoTimeout(5000);
        in = new DataInputStream(client.getInputStream());
        out = new DataOutputStream(client.getOutputStream());
    }

    /**
     * One connection serves every test class in the JVM. A request left unread is read by the next
     * test that reads one.
     */
    static LocalServer get() throws Exception {
        if (instance == null) {
            instance = new LocalServer();
        }
        return instance;
    }

    /** The next request: its command byte and fields. */
    DataInputStream request() throws IOException {
        // Each message is an unsigned 16-bit length followed by that many bytes.
        byte[] request = new byte[in.readUnsignedShort()];
        in.readFully(request);
        return new DataInputStream(new java.io.ByteArrayInputStream(request));
    }

    /** Starts a reply; send() sends it. */
    DataOutputStream message(int command) throws IOException {
        // The buffer is reused, so only one reply can be built at a time.
        reply.reset();
        DataOutputStream message = new DataOutputStream(reply);
        message.writeByte(command);
        return message;
    }

    void send() throws IOException {
        out.writeShort(reply.size());
        reply.writeTo(out);
        out.flush();
    }
}
