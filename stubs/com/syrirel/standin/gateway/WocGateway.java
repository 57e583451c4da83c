/*
 * Stand-in for the commissioning (WOC) gateway's local REST service, which the app reaches at the gateway's
 * own address (IOTRestClient.WOC_GATEWAY_BASE_URL) once the phone has joined the gateway's hotspot: a device,
 * not rebuilt. An HTTP server on 127.0.0.1 at a free port answers the paths of the app's WOC gateway calls
 * (/gwinfo, /config/status, /config/network, /logs) from the data the test gives, and keeps the network
 * settings the app sends. start() sets the system property `syrirel.woc.gateway` to its base URL.
 */
package com.syrirel.standin.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WocGateway {

    public static final String PROPERTY = "syrirel.woc.gateway";

    private final JsonObject mData;
    private final List<String> mRequests = new ArrayList<>();
    private HttpServer mServer;

    /** @param data {"info": {"serial", "gwid", "mac": {...}, "FW_version"}, "status": {"commissioned", ...}, "logs": "..."} */
    public WocGateway(String data) {
        mData = JsonParser.parseString(data).getAsJsonObject();
    }

    public WocGateway start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        return this;
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        mServer.stop(0);
    }

    /** The requests received, as "METHOD path" followed by the body when there is one. */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    /** The network setting the app sent last (POST /config/network), or null. */
    public synchronized JsonObject network() {
        return mData.getAsJsonObject("network");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        mRequests.add(method + " " + path + (body.isEmpty() ? "" : " " + body));
        byte[] out = null;
        if (method.equals("GET") && path.equals("/gwinfo") && mData.has("info")) {
            out = mData.get("info").toString().getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("GET") && path.equals("/config/status") && mData.has("status")) {
            out = mData.get("status").toString().getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("POST") && path.equals("/config/network")) {
            JsonObject network = JsonParser.parseString(body).getAsJsonObject();
            mData.add("network", network);
            JsonObject status = mData.has("status") ? mData.getAsJsonObject("status") : new JsonObject();
            status.addProperty("commissioned", true);
            status.addProperty("network_interface", network.get("interface").getAsString());
            mData.add("status", status);
            out = "{\"status\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("GET") && path.equals("/logs") && mData.has("logs")) {
            out = mData.get("logs").getAsString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", path.equals("/logs") ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (out != null) stream.write(out);
        }
    }
}
