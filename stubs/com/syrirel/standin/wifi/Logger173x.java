/*
 * Serves each connection on its own thread, handed over by a daemon accept thread that ends once
 * stop() closes the socket. The connection reads only the request line and headers, keeping just
 * the Range value, and logs "METHOD path" without the query. It routes through one synchronized
 * answer(), so the setters and the requests never interleave. Each session's id is a name-based
 * UUID of its name, so a second session with the same name replaces the first. A ranged data
 * request clamps its end to the file's last byte: "bytes=0-99" on a 40-byte file sends bytes 0 to
 * 39 and echoes "bytes=0-39". Every response closes its connection.
 */
package com.syrirel.standin.wifi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a 173x power logger on its Wi-Fi access point (the logger is not rebuilt here): a
 * plain HTTP server on 127.0.0.1 answering the resource paths of the "PowerLogger" entry of the
 * app's res/raw/cameraipconfig.json for protocol "v1": GET /api/deviceInfo (identity),
 * /api/v1/heartbeat (status and readings), /api/v1/sessions (the stored sessions),
 * /api/v1/sessions/{uuid} (the logger's identity and the session's settings), and HEAD or GET (with a byte Range, echoed back in a "Range"
 * header) /api/v1/sessions/{uuid}/data, the session's recorded file. It writes its header names
 * as given ("Content-Length"), which the app's downloader compares exactly. The name, serial and
 * sessions, and the readings the heartbeat carries, are what the test gives. It points the addresses given at itself through
 * "syrirel.wifi.<address>", as InstrumentServer does.
 */
public class Logger173x {

    private final ServerSocket mSocket;
    private final String mName;
    private final String mType;
    private final String mSerial;
    private final UUID mId = UUID.nameUUIDFromBytes("logger".getBytes(StandardCharsets.UTF_8));
    private final Map<UUID, JSONObject> mSessions = new LinkedHashMap<>();
    private final Map<UUID, byte[]> mData = new LinkedHashMap<>();
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());
    private final JSONArray mReadings = new JSONArray();
    private int mEnergyDuration;

    public Logger173x(String name, String type, String serial) throws IOException {
        mName = name;
        mType = type;
        mSerial = serial;
        mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!mSocket.isClosed()) {
                try {
                    Socket client = mSocket.accept();
                    new Thread(() -> serve(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "Logger173x");
        accept.setDaemon(true);
        accept.start();
    }

    public Logger173x at(String... addresses) {
        for (String address : addresses) {
            System.setProperty("syrirel.wifi." + address, "127.0.0.1:" + getPort());
        }
        return this;
    }

    public int getPort() {
        return mSocket.getLocalPort();
    }

    public List<String> getLog() {
        return new ArrayList<>(mLog);
    }

    /** A reading the heartbeat carries: a quantity ("Voltage", "Current", "Frequency"), its unit and a channel's value (precision 1). */
    public synchronized Logger173x reading(String name, String unit, String channel, double value) {
        try {
            JSONObject reading = null;
            for (int i = 0; i < mReadings.length(); i++) {
                if (mReadings.getJSONObject(i).getString("name").equals(name)) {
                    reading = mReadings.getJSONObject(i);
                }
            }
            if (reading == null) {
                reading = new JSONObject().put("name", name).put("unit", unit).put("values", new JSONArray());
                mReadings.put(reading);
            }
            reading.getJSONArray("values").put(new JSONObject().put("channel", channel).put("prefix", "0")
                    .put("prefixed_precision", 1).put("value", value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** The seconds the heartbeat tells energy has been recorded for (0 unless given). */
    public synchronized Logger173x energyDuration(int seconds) {
        mEnergyDuration = seconds;
        return this;
    }

    /** A session the logger recorded, with its file. */
    public synchronized Logger173x session(String name, long start, long end, byte[] data) {
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        try {
            mSessions.put(id, new JSONObject().put("uuid", id.toString()).put("name", name).put("start", start)
                    .put("end", end).put("size", data.length).put("description", name));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mData.put(id, data);
        return this;
    }

    public void stop() {
        try {
            mSocket.close();
        } catch (IOException ignored) {
            // closed already
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            String range = null;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            mLog.add(request[0] + " " + request[1]);
            answer(socket.getOutputStream(), request[0], request[1].split("\\?")[0].replaceAll("/+", "/"), range);
        } catch (IOException | RuntimeException e) {
            // the app went away
        }
    }

    private synchronized void answer(OutputStream out, String method, String path, String range) throws IOException {
        try {
            if (path.equals("/api/deviceInfo")) {
                send(out, 200, json(new JSONObject().put("instrument_uuid", mId.toString()).put("type", mType).put("serial", mSerial)
                        .put("fw_version", "1.0.0").put("protocol_versions", new JSONArray().put("v1")).put("name", mName)), null, false);
            } else if (path.equals("/api/v1/heartbeat")) {
                JSONObject status = new JSONObject().put("battery_level", "80").put("session_state", "0").put("study_type", "0").put("topology", "0");
                send(out, 200, json(new JSONObject().put("averaging_interval", 60).put("energy_duration", mEnergyDuration).put("instrument_uuid", mId.toString())
                        .put("status", status).put("time_zone", "UTC").put("typed_values", mReadings)
                        .put("time", System.currentTimeMillis() / 1000).put("last_screenshot", 0)), null, false);
            } else if (path.equals("/api/v1/sessions")) {
                send(out, 200, json(new JSONObject().put("instrument_uuid", mId.toString()).put("session_list", new JSONArray(mSessions.values()))), null, false);
            } else if (path.matches("/api/v1/sessions/[^/]+(/data)?")) {
                UUID id = UUID.fromString(path.split("/")[4]);
                if (!mSessions.containsKey(id)) {
                    send(out, 404, new byte[0], null, false);
                } else if (!path.endsWith("/data")) {
                    JSONObject stored = mSessions.get(id);
                    JSONObject session = new JSONObject().put("name", stored.getString("name")).put("uuid", id.toString())
                            .put("size_bytes", stored.getInt("size")).put("description", stored.getString("description"))
                            .put("start", stored.getLong("start")).put("end", stored.getLong("end")).put("demand_period_sec", 900)
                            .put("trend_period_sec", 60).put("study_type", 0).put("topology", 0).put("nominal_frequency_hz", 50).put("nominal_voltage_v", 230);
                    send(out, 200, json(new JSONObject().put("name", mName).put("type", mType).put("serial", mSerial)
                            .put("instrument_uuid", mId.toString()).put("fw_version", "1.0.0").put("session", session)), null, false);
                } else {
                    byte[] data = mData.get(id);
                    if (range != null) {
                        String[] bounds = range.substring(range.indexOf('=') + 1).split("-");
                        int from = Integer.parseInt(bounds[0]);
                        int to = Math.min(Integer.parseInt(bounds[1]), data.length - 1);
                        byte[] part = new byte[to - from + 1];
                        System.arraycopy(data, from, part, 0, part.length);
                        send(out, 206, part, "bytes=" + from + "-" + to, false);
                    } else {
                        send(out, 200, data, null, method.equals("HEAD"));
                    }
                }
            } else {
                send(out, 404, new byte[0], null, false);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] json(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, int code, byte[] body, String range, boolean headOnly) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code == 404 ? " Not Found" : " OK").append("\r\n")
                .append("Content-Type: ").append(body.length > 0 && body[0] == '{' ? "application/json" : "application/octet-stream").append("\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n").append("Connection: close\r\n");
        if (range != null) {
            head.append("Range: ").append(range).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!headOnly) {
            out.write(body);
        }
        out.flush();
    }
}
