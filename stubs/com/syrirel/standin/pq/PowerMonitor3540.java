package com.syrirel.standin.pq;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a 3540 three-phase power monitor, not its firmware: an HTTP server on 127.0.0.1 that answers
 * the paths of the app's FC3540Client at the address of the network's gateway (start() sets the system
 * property gateway.address to it). It gives its device info, keeps the team and asset that the app sends
 * (fc_cloud_config, refused with 409 while a session runs), starts and stops sessions as the user does on
 * the monitor's own keys (start/stop, called by the test), lists them, gives one's detail, the readings the
 * test recorded in a time window (the log), and deletes one. Every path but /device needs the app's Basic
 * credentials (else 401). A test can have it answer one log request 503, as a busy monitor may (failLog).
 */
public class PowerMonitor3540 {
    private static final String CREDENTIALS = "Basic YWRtaW46YWRtaW4=";

    /** "METHOD path" of each request received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final JSONObject mDevice;
    private final Map<String, String> mCloudConfig = new HashMap<>();
    private final List<JSONObject> mSessions = new ArrayList<>();
    private final Map<String, JSONArray> mReadings = new HashMap<>();
    private JSONObject mActive;
    private HttpServer mServer;
    private int mLogsUntilFailure;

    /** device: {"instrument_uuid", "type", "serial", "fw_version", "protocol_versions": [...], "name"} */
    public PowerMonitor3540(String device) throws JSONException {
        mDevice = new JSONObject(device);
    }

    public PowerMonitor3540 start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        System.setProperty("gateway.address", "127.0.0.1:" + mServer.getAddress().getPort());
        return this;
    }

    public void stop() {
        System.clearProperty("gateway.address");
        if (mServer != null) mServer.stop(0);
    }

    /** The team and asset the app last configured (team_id, team_name, asset_id, asset_name). */
    public synchronized Map<String, String> cloudConfig() {
        return new HashMap<>(mCloudConfig);
    }

    /** The user starts a session (its id as the monitor names it) on the monitor: it records for the team and asset configured. */
    public synchronized void startSession(String id, String name, String topology, long startTime) throws JSONException {
        mActive = new JSONObject().put("uuid", id).put("name", name).put("state", 1).put("type", 1)
                .put("study_type", 1).put("start", startTime).put("end", 0).put("topology", topology).put("description", name)
                .put("team", mCloudConfig.get("team_id")).put("asset", mCloudConfig.get("asset_id"));
        mSessions.add(mActive);
        mReadings.put(id, new JSONArray());
    }

    /** A reading of the running session: {"time": ms, ...the values}. */
    public synchronized void record(JSONObject reading) {
        mReadings.get(mActive.optString("uuid")).put(reading);
    }

    /** The n-th log request from now (1 the next) is answered 503, once. */
    public synchronized void failLog(int n) {
        mLogsUntilFailure = n;
    }

    /** The user stops the running session. */
    public synchronized void stopSession(long endTime) throws JSONException {
        mActive.put("state", 2).put("end", endTime);
        mActive = null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String[] part = path.substring(1).split("/");
        int status = 200;
        Object answer = null;
        try {
            if (path.equals("/device")) {
                answer = mDevice;
            } else if (!CREDENTIALS.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
            } else if (part.length == 3 && part[2].equals("fc_cloud_config") && method.equals("POST")) {
                if (mActive != null) {
                    status = 409;
                } else {
                    mCloudConfig.putAll(params);
                    status = 202;
                }
            } else if (part.length == 4 && part[3].equals("list")) {
                answer = new JSONObject().put("instrument_uuid", mDevice.opt("instrument_uuid")).put("session_list", new JSONArray(mSessions));
            } else if (part.length >= 4 && part[2].equals("session") && session(part[3]) != null) {
                JSONObject session = session(part[3]);
                if (method.equals("DELETE")) {
                    mSessions.remove(session);
                    mReadings.remove(part[3]);
                } else if (part.length == 5 && part[4].equals("json")) {
                    answer = new JSONObject().put("instrument_uuid", mDevice.opt("instrument_uuid")).put("session", session);
                } else if (part.length == 5 && part[4].equals("log") && mLogsUntilFailure > 0 && --mLogsUntilFailure == 0) {
                    status = 503;
                } else if (part.length == 5 && part[4].equals("log")) {
                    long from = Long.parseLong(params.get("time_from")), to = Long.parseLong(params.get("time_to"));
                    JSONArray window = new JSONArray();
                    JSONArray all = mReadings.get(part[3]);
                    for (int i = 0; i < all.length(); i++) {
                        long time = all.getJSONObject(i).getLong("time");
                        if (time >= from && time <= to) window.put(all.get(i));
                    }
                    answer = window;
                } else {
                    status = 404;
                }
            } else {
                status = 404;
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject session(String id) {
        for (JSONObject s : mSessions) if (s.optString("uuid").equals(id)) return s;
        return null;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
