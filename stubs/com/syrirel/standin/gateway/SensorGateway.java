/*
 * Stand-in for the Wi-Fi sensor gateway (the 3501 type) that the app reaches at the gateway address of the
 * Wi-Fi network it has joined: a device, not rebuilt. It answers the paths of the app's gateway clients
 * (deviceService/FlukeGWSensors) on 127.0.0.1 at a free port, from the data the test gives (its id, name,
 * info, sensors with their readings, the networks it sees) and keeps what the app sends (name, connections,
 * sessions, network settings). start() sets the system property `gateway.address` to its address.
 */
package com.syrirel.standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SensorGateway {

    private final JsonObject mData;
    private final JsonArray mSessions = new JsonArray();
    private final Map<String, JsonElement> mNetwork = new HashMap<>();
    private final List<String> mRequests = new ArrayList<>();
    private HttpServer mServer;

    /** @param data {"id", "name", "info": {...}, "sensors": [{"id", "name", "model", "serial", "battery", "value", "unit", ...}], "ssids": [...]} */
    public SensorGateway(String data) {
        mData = JsonParser.parseString(data).getAsJsonObject();
        if (!mData.has("sensors")) {
            mData.add("sensors", new JsonArray());
        }
    }

    public SensorGateway start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        System.setProperty("gateway.address", "127.0.0.1:" + mServer.getAddress().getPort());
        return this;
    }

    public void stop() {
        System.clearProperty("gateway.address");
        mServer.stop(0);
    }

    /** The requests received, as "METHOD path". */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    public synchronized JsonObject data() {
        return mData;
    }

    public synchronized JsonArray sessions() {
        return mSessions;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        mRequests.add(method + " " + path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String[] part = path.substring(1).split("/");
        JsonElement answer = null;
        int status = 200;
        if (path.equals("/gw-config/v1/gateway/id")) {
            answer = object("id", mData.get("id"));
        } else if (path.equals("/gw-config/v1/gateway/info")) {
            answer = mData.get("info");
        } else if (path.equals("/gw-config/v1/gateway/name")) {
            if (method.equals("POST")) {
                mData.addProperty("name", form(body).get("name"));
            }
            answer = object("name", mData.get("name"));
        } else if (path.equals("/gw-config/v1/network/wifi-station-client/ssid_list")) {
            answer = mData.has("ssids") ? mData.get("ssids") : new JsonArray();
        } else if (path.startsWith("/gw-config/v1/network/") || path.startsWith("/gw-config/v1/cloud/")) {
            String key = path.substring("/gw-config/v1/".length());
            if (method.equals("POST")) {
                mNetwork.put(key, body.startsWith("{") || body.startsWith("[") ? JsonParser.parseString(body) : fields(body));
                if (key.equals("network/wifi-station-client")) {
                    join(mNetwork.get(key).getAsJsonObject());
                }
            }
            answer = wrap(key, mNetwork.containsKey(key) ? mNetwork.get(key) : mData.has(key) ? mData.get(key) : unset(key));
        } else if (path.startsWith("/sensor/v2/sensor_list")) {
            answer = mData.get("sensors");
        } else if (part.length == 5 && part[0].equals("sensor") && part[2].equals("id")) {
            JsonObject sensor = sensor(part[3]);
            if (sensor == null) {
                status = 404;
            } else if (part[4].equals("connect") || part[4].equals("disconnect")) {
                sensor.addProperty("connection_state", part[4].equals("connect") ? "connected" : "disconnected");
            } else if (part[4].equals("name") || part[4].equals("indicator")) {
                sensor.addProperty(part[4], form(body).get(part[4]));
            } else if (part[4].equals("battery")) {
                answer = object("battery", sensor.get("battery"));
            } else {
                answer = sensor;
            }
        } else if (path.equals("/session/v3/session_list")) {
            JsonArray listed = new JsonArray();
            mSessions.forEach(session -> listed.add(dated(session.getAsJsonObject())));
            answer = listed;
        } else if (path.endsWith("/new") && path.startsWith("/session/")) {
            JsonObject session = new JsonObject();
            session.addProperty("id", UUID.randomUUID().toString());
            session.addProperty("type", query.get("type"));
            session.addProperty("in_progress", true);
            session.addProperty("start_time", System.currentTimeMillis() / 1000);
            if (query.get("end_time") != null) {
                session.addProperty("end_time", Long.parseLong(query.get("end_time")));
            }
            if (part[1].equals("v4")) {
                session.addProperty("organization_id", part[3]);
            }
            session.add("sensors", JsonParser.parseString(body));
            mSessions.add(session);
            answer = object("session_id", session.get("id"));
        } else if (part.length == 5 && part[0].equals("session") && part[2].equals("id")) {
            JsonObject session = session(part[3]);
            if (session == null) {
                status = 404;
            } else if (part[4].equals("end")) {
                session.addProperty("in_progress", false);
                session.addProperty("end_time", System.currentTimeMillis() / 1000);
                answer = object("end_time", session.get("end_time"));
            } else if (part[4].equals("config")) {
                answer = dated(session);
            } else {
                JsonArray readings = new JsonArray();
                for (JsonElement pair : session.getAsJsonArray("sensors")) {
                    JsonObject reading = sensor(pair.getAsJsonObject().get("sensor_id").getAsString()).deepCopy();
                    reading.add("asset_id", pair.getAsJsonObject().get("asset_id"));
                    readings.add(reading);
                }
                JsonObject monitor = object("sensor_list", readings);
                monitor.addProperty("queue_size", 0);
                answer = monitor;
            }
        } else {
            status = 404;
        }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * A WAN station setting joins the named network when it is among the networks the gateway sees and
     * the password is the one the test gave it: the interface gets an address and the cloud is reached.
     * Otherwise the interface reports no address.
     */
    private void join(JsonObject station) {
        JsonObject config = station.getAsJsonObject("NetworkConfiguration");
        JsonObject client = station.getAsJsonObject("WifiClient");
        boolean joined = false;
        if ("IPv4 WAN".equals(config.get("Status").getAsString()) && mData.has("ssids")) {
            for (JsonElement ssid : mData.getAsJsonArray("ssids")) {
                JsonObject network = ssid.getAsJsonObject();
                joined |= network.get("ssid").equals(client.get("NetworkName"))
                        && (!network.has("password") || network.get("password").equals(client.get("WirelessPassword")));
            }
        }
        JsonObject address = new JsonObject();   // not joined: the interface has no address (null), whatever the app sent
        address.add("IPAddress", joined ? new com.google.gson.JsonPrimitive("10.0.0.2") : com.google.gson.JsonNull.INSTANCE);
        config.add("IPAddressConfiguration", address);
        JsonObject cloud = new JsonObject();
        cloud.addProperty("Connected", joined);
        mNetwork.put("cloud/status", cloud);
    }

    /** A session as the gateway lists it: its times as ISO 8601 dates (its answer to an end gives seconds). */
    private static JsonObject dated(JsonObject session) {
        JsonObject copy = session.deepCopy();
        for (String time : new String[]{"start_time", "end_time"}) {
            if (copy.has(time)) {
                copy.addProperty(time, java.time.Instant.ofEpochSecond(copy.get(time).getAsLong()).toString());
            }
        }
        return copy;
    }

    private JsonObject sensor(String id) {
        for (JsonElement sensor : mData.getAsJsonArray("sensors")) {
            if (sensor.getAsJsonObject().get("id").getAsString().equals(id)) {
                return sensor.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject session(String id) {
        for (JsonElement session : mSessions) {
            if (session.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(id)) {   // a UUID, in either case
                return session.getAsJsonObject();
            }
        }
        return null;
    }

    /** A gateway out of the box: its interfaces on the local network with no address, no portal, no cloud. */
    private static JsonElement unset(String key) {
        return JsonParser.parseString(key.equals("network/captive-portal/status") ? "{\"captive_portal_status\":false}"
                : key.equals("cloud/status") ? "{\"Connected\":false}"
                : key.endsWith("allow-login") ? "{\"enabled\":false}"
                : "{\"WifiClient\":{\"NetworkName\":\"\"},\"NetworkConfiguration\":{\"Status\":\"IPv4 LAN\",\"IPAddressConfiguration\":{}}}");
    }

    /** The gateway answers its interface settings as a list (ethernet, wifi-station-client). */
    private static JsonElement wrap(String key, JsonElement value) {
        if ((key.startsWith("network/ethernet") || key.equals("network/wifi-station-client")) && !value.isJsonArray()) {
            JsonArray list = new JsonArray();
            list.add(value);
            return list;
        }
        return value;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject fields(String body) {
        JsonObject object = new JsonObject();
        form(body).forEach(object::addProperty);
        return object;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
