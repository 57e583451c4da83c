/*
 * Stand-in cloud server (CloudServer): the commissioning devices service's GraphQL subscriptions over WebSocket,
 * live queries as the service answers them: a subscription's answer comes at once and again whenever it changes.
 * The JDK HTTP server can't upgrade a connection to a WebSocket, so this is a Java-WebSocket server of its own on
 * 127.0.0.1 at a free port (one per process, started with the first CloudServer, answering from the latest one);
 * its address ws://127.0.0.1:PORT/graphql/subscription/devices goes into the system property
 * syrirel.subscriptions, which WOCConstants reads. The protocol is graphql-ws, as the app's Apollo client speaks it:
 *   connection_init {payload: {headers: {Authorization: "Bearer TOKEN"}}}: connection_ack for a signed-in account's
 *           token, connection_error otherwise; a tenant's token (WOCRoutes) limits the answers to that tenant's devices;
 *   start {id, payload: {query, variables, operationName}}: the subscription runs as a query of the devices GraphQL
 *           service (WOCRoutes) over the store; data {id, payload} is sent now and again each time the answer
 *           differs (the store is read again every 200 ms);
 *   stop {id}: that subscription ends; a closed socket ends all of its own.
 */
package com.syrirel.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import graphql.ExecutionInput;
import graphql.GraphQL;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class WOCSubscriptions extends WebSocketServer {
    static final String PROPERTY = "syrirel.subscriptions";

    private static WOCSubscriptions sServer;
    private volatile CloudServer mServer;
    private volatile GraphQL mDevices;
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "woc subscriptions");
        t.setDaemon(true);
        return t;
    });
    private final Map<WebSocket, Map<String, ScheduledFuture<?>>> mRunning = new ConcurrentHashMap<>();
    /** The tenant whose token each socket signed in with: its subscriptions see that tenant's devices. */
    private final Map<WebSocket, String> mTenants = new ConcurrentHashMap<>();

    private WOCSubscriptions(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    static synchronized void install(CloudServer server, GraphQL devices) {
        if (sServer == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sServer = new WOCSubscriptions(port);
            // Java-WebSocket's selector, done writing to a socket as another thread (a worker's connection_ack, this
            // timer's data) queues a message on it, can stop watching the socket for writing with that message left
            // in its queue, unsent until the socket's next message: every 200 ms a socket still holding unsent data is
            // marked for writing again.
            sServer.mTimer.scheduleWithFixedDelay(() -> sServer.mRunning.keySet().forEach(socket -> {
                if (socket.hasBufferedData()) sServer.onWriteDemand(socket);
            }), 200, 200, TimeUnit.MILLISECONDS);
            Thread selector = new Thread(sServer, "woc subscriptions");
            selector.setDaemon(true);   // it ends with the process
            selector.start();
            System.setProperty(PROPERTY, "ws://127.0.0.1:" + port + "/graphql/subscription/devices");
        }
        sServer.mServer = server;
        sServer.mDevices = devices;
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        mRunning.put(socket, new ConcurrentHashMap<>());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String id = message.has("id") ? message.get("id").getAsString() : null;
        switch (message.get("type").getAsString()) {
            case "connection_init" -> {
                String authorization = null;
                try {
                    authorization = message.getAsJsonObject("payload").getAsJsonObject("headers").get("Authorization").getAsString();
                } catch (RuntimeException e) {
                    // no headers: not signed in
                }
                boolean signedIn = authorization != null && mServer.accountByToken(authorization.replaceFirst("^(?i)bearer\\s+", "")) != null;
                String tenant = signedIn ? WOCRoutes.TENANT_TOKENS.get(authorization.replaceFirst("^(?i)bearer\\s+", "")) : null;
                if (tenant != null) mTenants.put(socket, tenant);
                socket.send(reply(signedIn ? "connection_ack" : "connection_error", null, null));
            }
            case "start" -> {
                JsonObject payload = message.getAsJsonObject("payload");
                String[] last = {null};
                Runnable answer = () -> {
                    try {
                        String data = execute(payload, mTenants.get(socket));
                        if (!data.equals(last[0]) && socket.isOpen()) {
                            last[0] = data;
                            socket.send(reply("data", id, data));
                        }
                    } catch (RuntimeException e) {
                        // the store changed while it was read: the next round answers (a task that throws is not run again)
                        System.err.println("woc subscriptions: a round of " + id + " failed: " + e);
                    }
                };
                ScheduledFuture<?> old = mRunning.get(socket).put(id, mTimer.scheduleWithFixedDelay(answer, 0, 200, TimeUnit.MILLISECONDS));
                if (old != null) old.cancel(false);
            }
            case "stop" -> {
                ScheduledFuture<?> running = mRunning.get(socket).remove(id);
                if (running != null) running.cancel(false);
                socket.send(reply("complete", id, null));
            }
            case "connection_terminate" -> socket.close();
            default -> {
            }
        }
    }

    /** The subscription's answer now: its document run as a query of the devices service. */
    private String execute(JsonObject payload, String tenant) {
        Map<String, Object> variables = payload.has("variables") && payload.get("variables").isJsonObject()
                ? new Gson().fromJson(payload.get("variables"), new TypeToken<Map<String, Object>>() { }.getType()) : Map.of();
        ExecutionInput input = ExecutionInput.newExecutionInput()
                .query(payload.get("query").getAsString().replaceFirst("^\\s*subscription\\b", "query"))
                .operationName(payload.has("operationName") ? payload.get("operationName").getAsString() : null)
                .variables(variables).graphQLContext(tenant == null ? Map.of() : Map.of("tenant", tenant)).build();
        graphql.ExecutionResult result = mDevices.execute(input);
        // A data fetcher that failed (the store changed while it was read) answers no data: the round is skipped.
        if (!result.getErrors().isEmpty()) throw new IllegalStateException(String.valueOf(result.getErrors()));
        return new GsonBuilder().serializeNulls().create().toJson(result.toSpecification());
    }

    private static String reply(String type, String id, String payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        if (id != null) reply.addProperty("id", id);
        if (payload != null) reply.add("payload", JsonParser.parseString(payload));
        return reply.toString();
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        mTenants.remove(socket);
        Map<String, ScheduledFuture<?>> running = mRunning.remove(socket);
        if (running != null) running.values().forEach(f -> f.cancel(false));
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket != null) onClose(socket, 0, String.valueOf(e), false);
    }
}
