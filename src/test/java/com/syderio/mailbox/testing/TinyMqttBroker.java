package com.syderio.mailbox.testing;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tiny MQTT 3.1.1 broker for tests, on this machine (127.0.0.1, a free port): it accepts
 * CONNECT, SUBSCRIBE, PINGREQ, PUBACK and DISCONNECT from its clients and delivers what the test
 * publishes (QoS 1) to the clients subscribed to the topic (exact topic names, no wildcards).
 */
public class TinyMqttBroker implements AutoCloseable {

    private final ServerSocket serverSocket;
    private final Map<Socket, Set<String>> clients = new ConcurrentHashMap<>();
    /** Client ids and user names of the CONNECTs received, in order. */
    public final List<String> connects = new CopyOnWriteArrayList<>();
    /**
     * Ids start at 1 because MQTT reserves 0; the counter is only read and bumped inside the
     * synchronized publish.
     */
    private int nextPacketId = 1;

    public TinyMqttBroker() throws IOException {
        // Port 0 takes a free port from the system, bound to loopback only; url() reports the port
        // actually given.
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "TinyMqttBroker");
        // Daemon threads, so a test that never calls close() does not keep the JVM running.
        accept.setDaemon(true);
        accept.start();
    }

    public String url() {
        return "tcp://127.0.0.1:" + serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "TinyMqttClient");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // close() makes accept() throw, which ends this loop.
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int header = in.read();
                if (header < 0) {
                    break;
                }
                // The whole body is read before dispatch, so the next read always starts at a
                // fixed header byte.
                byte[] body = new byte[remainingLength(in)];
                in.readFully(body);
                // The high nibble is the packet type; the flag bits in the low nibble are ignored.
                int type = header >> 4;
                if (type == 1) { // CONNECT
                    connects.add(connectInfo(body));
                    clients.put(s, ConcurrentHashMap.newKeySet());
                    // CONNACK: type 2, remaining length 2, session-present 0, return code 0
                    // (accepted).
                    write(s, out, new byte[]{0x20, 0x02, 0x00, 0x00});
                } else if (type == 8) { // SUBSCRIBE
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    // The two-byte packet id is echoed so the client can match the SUBACK.
                    ack.write(body[0]);
                    ack.write(body[1]);
                    int i = 2;
                    while (i < body.length) {
                        int len = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
                        String topic = new String(body, i + 2, len, StandardCharsets.UTF_8);
                        clients.get(s).add(topic);
                        // Each filter is a two-byte length, the topic, then one requested-QoS
                        // byte; whatever was asked, QoS 1 (0x01) is granted.
                        i += 2 + len + 1;
                        ack.write(0x01);
                    }
                    byte[] payload = ack.toByteArray();
                    // The length is written in a single byte, which holds at most 127: the 2 id
                    // bytes plus up to 125 granted codes.
                    write(s, out, concat(new byte[]{(byte) 0x90, (byte) payload.length}, payload));
                } else if (type == 12) { // PINGREQ
                    // PINGRESP, with an empty body.
                    write(s, out, new byte[]{(byte) 0xD0, 0x00});
                } else if (type == 14) { // DISCONNECT
                    break;
                }
                // PUBACK (4) and others need no answer
            }
        } catch (IOException ignored) {
        } finally {
            // Runs on DISCONNECT, on close and on error, so publish never targets a gone client.
            clients.remove(socket);
        }
    }

    /**
     * Walks the CONNECT header: protocol name, level, flags, keep-alive, client id. Will topic and
     * message are skipped when flag 0x04 is set; the user name is read when 0x80 is set. For
     * example, "abc/u1", or "abc/" with no user.
     */
    private static String connectInfo(byte[] body) {
        int i = 2 + ((body[0] & 0xff) << 8 | (body[1] & 0xff)); // protocol name
        // The flags byte sits right after the one-byte protocol level.
        int flags = body[i + 1] & 0xff;
        i += 4; // level, flags, keep alive
        int len = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
        String clientId = new String(body, i + 2, len, StandardCharsets.UTF_8);
        i += 2 + len;
        if ((flags & 0x04) != 0) { // will topic + message
            for (int k = 0; k < 2; k++) {
                len = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
                i += 2 + len;
            }
        }
        String user = "";
        if ((flags & 0x80) != 0) {
            len = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
            user = new String(body, i + 2, len, StandardCharsets.UTF_8);
        }
        return clientId + "/" + user;
    }

    /**
     * Seven bits per byte, least significant first; the high bit means another byte follows. For
     * example, 0xC8 0x01 gives 72 + 1*128 = 200.
     */
    private static int remainingLength(InputStream in) throws IOException {
        int value = 0;
        int multiplier = 1;
        int b;
        do {
            b = in.read();
            if (b < 0) {
                throw new IOException("eof");
            }
            value += (b & 127) * multiplier;
            multiplier *= 128;
        } while ((b & 128) != 0);
        return value;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static void write(Socket s, OutputStream out, byte[] bytes) throws IOException {
        // Locks on the socket, so a publish from the test thread and a reply from the client
        // thread cannot interleave bytes.
        synchronized (s) {
            out.write(bytes);
            out.flush();
        }
    }

    /** True once some client has subscribed to the topic. */
    public boolean isSubscribed(String topic) {
        for (Set<String> topics : clients.values()) {
            if (topics.contains(topic)) {
                return true;
            }
        }
        return false;
    }

    /** Sends the payload (QoS 1) to every client subscribed to the topic; returns how many. */
    public synchronized int publish(String topic, String payload) throws IOException {
        byte[] t = topic.getBytes(StandardCharsets.UTF_8);
        byte[] p = payload.getBytes(StandardCharsets.UTF_8);
        int id = nextPacketId++;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(t.length >> 8);
        body.write(t.length & 0xff);
        body.write(t, 0, t.length);
        body.write(id >> 8);
        body.write(id & 0xff);
        body.write(p, 0, p.length);
        byte[] b = body.toByteArray();
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        // PUBLISH with QoS 1, no DUP, no RETAIN.
        packet.write(0x32);
        int len = b.length;
        // The encoding remainingLength decodes; for example, 300 becomes 0xAC 0x02 (44 with the
        // continuation bit, then 2).
        do {
            int digit = len % 128;
            len /= 128;
            packet.write(len > 0 ? digit | 0x80 : digit);
        } while (len > 0);
        packet.write(b, 0, b.length);
        int sent = 0;
        for (Map.Entry<Socket, Set<String>> e : clients.entrySet()) {
            if (e.getValue().contains(topic)) {
                write(e.getKey(), e.getKey().getOutputStream(), packet.toByteArray());
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void close() throws IOException {
        // Closing the client sockets ends their serve loops, which then remove them from clients.
        serverSocket.close();
        for (Socket s : clients.keySet()) {
            s.close();
        }
    }
}
