/*
 * Stand-in cloud server (CloudServer): the share-live socket service, which relays a live capture between the
 * caller's app and the callee's. The JDK HTTP server can't upgrade a connection to a WebSocket, so the relay is a
 * Java-WebSocket server of its own on 127.0.0.1 at a free port (one per process, started with the first
 * CloudServer, checking tokens against the latest one); its address ws://127.0.0.1:PORT/sockets goes into the
 * system property syrirel.sockets, which RuntimeEnvironment.getShareLiveSocketsServiceUri reads.
 * JSON text frames, "c" the command, as the app's ShareLiveSocketsHelper speaks them:
 *   call    {caller, callerToken, callerName, callee, devices "{name=category, ...}"}: with a signed-in account's token, a
 *           session (a number) is opened for the callee; the push that the callee's device gets is kept (pushes()).
 *   accept  {calleeToken, sessionId}: the callee joins; it gets sessionDescription {opentokSessionId, opentokToken,
 *           devices "{name=category, ...}"}, the caller gets accept {opentokSessionId, opentokToken}.
 *   decline {calleeToken, sessionId}: the caller gets decline; the session ends.
 *   addData (and any other command) from one side goes to the other; heartbeat only keeps the socket open.
 * A side that leaves closes the other's socket. There is no video session: the OpenTok ids are the session's.
 */
package com.syrirel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ShareLiveRelay extends WebSocketServer {
    public static final String SOCKETS_PROPERTY = "syrirel.sockets";

    private static ShareLiveRelay sRelay;
    private static final List<JsonObject> sPushes = new CopyOnWriteArrayList<>();
    private volatile CloudServer mServer;
    private final AtomicLong mNextSession = new AtomicLong(1);
    private final Map<Long, WebSocket[]> mSessions = new ConcurrentHashMap<>();   // caller, callee
    private final Map<Long, String> mDevices = new ConcurrentHashMap<>();   // "{name=category, ...}"

    private ShareLiveRelay(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    static synchronized void install(CloudServer server) {
        if (sRelay == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sRelay = new ShareLiveRelay(port);
            Thread selector = new Thread(sRelay, "share-live relay");
            selector.setDaemon(true);   // it ends with the process
            selector.start();
            System.setProperty(SOCKETS_PROPERTY, "ws://127.0.0.1:" + port + "/sockets");
        }
        sRelay.mServer = server;
    }

    /**
     * The share-live pushes sent so far, newest last, as the push service carries them in the "message" of its data:
     * {to: the callee, data: {type, shareLiveSessionId, callerName, localizedAlertKey (the app's text for it), title,
     * notificationMessage (the notification's title and text)}}.
     */
    public static List<JsonObject> pushes() {
        return sPushes;
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String command = message.get("c").getAsString();
        switch (command) {
            case "call": {
                if (!signedIn(message, "callerToken")) {
                    socket.close(4001, "unauthorized");
                    return;
                }
                long session = mNextSession.getAndIncrement();
                mSessions.put(session, new WebSocket[]{socket, null});
                mDevices.put(session, devices(message.get("devices")));
                JsonObject data = new JsonObject();
                data.addProperty("type", "shareLiveNotification");
                data.addProperty("shareLiveSessionId", session);
                data.addProperty("callerName", message.get("callerName").getAsString());
                data.addProperty("localizedAlertKey", "share_live_call_alert");
                data.addProperty("title", "Share live");   // the notification's title and text, which the app shows as sent
                data.addProperty("notificationMessage", message.get("callerName").getAsString() + " would like to share live with you");
                JsonObject push = new JsonObject();
                push.addProperty("to", message.get("callee").getAsString());
                push.add("data", data);
                sPushes.add(push);
                return;
            }
            case "accept":
            case "decline": {
                WebSocket[] sides = mSessions.get(message.get("sessionId").getAsLong());
                if (sides == null || !signedIn(message, "calleeToken")) {
                    socket.close(4001, "no such session");
                    return;
                }
                long session = message.get("sessionId").getAsLong();
                JsonObject toCaller = new JsonObject();
                toCaller.addProperty("c", command);
                if (command.equals("decline")) {
                    mSessions.remove(session);
                    sides[0].send(toCaller.toString());
                    return;
                }
                sides[1] = socket;
                JsonObject description = new JsonObject();
                description.addProperty("c", "sessionDescription");
                description.addProperty("opentokSessionId", String.valueOf(session));
                description.addProperty("opentokToken", String.valueOf(session));
                description.addProperty("devices", mDevices.get(session));
                socket.send(description.toString());
                toCaller.addProperty("opentokSessionId", String.valueOf(session));
                toCaller.addProperty("opentokToken", String.valueOf(session));
                sides[0].send(toCaller.toString());
                return;
            }
            case "heartbeat":
                return;
            default:
                WebSocket other = otherSide(socket);
                if (other != null && other.isOpen()) other.send(text);
        }
    }

    /** The caller's devices as the callee reads them: the app sends its name-to-category map in that form already. */
    private static String devices(JsonElement devices) {
        if (devices.isJsonPrimitive()) return devices.getAsString();
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, JsonElement> d : devices.getAsJsonObject().entrySet())
            text.append(text.length() > 1 ? ", " : "").append(d.getKey()).append('=').append(d.getValue().getAsString());
        return text.append('}').toString();
    }

    private boolean signedIn(JsonObject message, String tokenField) {
        return message.has(tokenField) && mServer != null && mServer.accountByToken(message.get(tokenField).getAsString()) != null;
    }

    private WebSocket otherSide(WebSocket socket) {
        for (WebSocket[] sides : mSessions.values()) {
            if (sides[0] == socket) return sides[1];
            if (sides[1] == socket) return sides[0];
        }
        return null;
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        WebSocket other = otherSide(socket);
        mSessions.values().removeIf(sides -> sides[0] == socket || sides[1] == socket);
        if (other != null && other.isOpen()) other.close(1000, "the other side left");
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }
}
