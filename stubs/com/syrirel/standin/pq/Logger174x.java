package com.syrirel.standin.pq;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a 174x power-quality logger, not its firmware: an HTTPS server on 127.0.0.1 that answers
 * the resource paths of the app's res/raw/cameraipconfig.json ("/api/deviceInfo", "/api/{version}/...") with
 * the JSON the test puts under each resource, keeps what the app PUTs, and starts and ends one session;
 * a session's recorded data ("sessions/{id}/data") is sent in the byte ranges asked for, its service data as a file. A part of the
 * configuration's measurement, inputs or events ("measurement/topology", "inputs/mapping"...) that the test put
 * under no resource of its own is read from and written into the configuration, as the section object that holds it.
 * Every path but deviceInfo needs HTTP Basic credentials equal to the logger's user and password (else 401);
 * new credentials PUT (the Base64 of "user:password" the app sends) replace them. A factory reset
 * ("instrument/{uuid}/factory_reset") brings back the resources and credentials the logger was started with.
 * Its certificate is the placeholder CA of res/raw/fluke_power_quality_device_intermediate_old.pem.
 * The system property syrirel.pq174x points the app's address at this server; tests announce it as the
 * app finds a logger (a "Fluke_PQConnect" https service on a Wi-Fi network named FLUKE174x-...).
 */
public class Logger174x {
    private static final String KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgR41FZ2k2tO4Mm9nRxeDuqdycC/YEvP+GLecGe2BTYOyhRANCAAS3PI4jFRX08cZs0ROsRRtxC+m3J54zPK7ZcE40CtKfp3yHxQrJgkK41wGudisBA8aciNKlpnKVPxbJ2asSE8Fr";
    private static final String CERT = "MIIBsjCCAVigAwIBAgIUVtp2sCCL8MzeqCwkmcWPnKA5UZ8wCgYIKoZIzj0EAwIwJjEkMCIGA1UEAwwbTG9jYWwgdGVzdCBwbGFjZWhvbGRlciBDQSAxMB4XDTI2MTIxNDIyMzY1OFoXDTM2MTIxMTIyMzY1OFowJjEkMCIGA1UEAwwbTG9jYWwgdGVzdCBwbGFjZWhvbGRlciBDQSAxMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEtzyOIxUV9PHGbNETrEUbcQvptyeeMzyu2XBONArSn6d8h8UKyYJCuNcBrnYrAQPGnIjSpaZylT8WydmrEhPBa6NkMGIwHQYDVR0OBBYEFBeQq4O0BH2gS2gAi/75EQLGXpDjMB8GA1UdIwQYMBaAFBeQq4O0BH2gS2gAi/75EQLGXpDjMA8GA1UdEQQIMAaHBH8AAAEwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiAZbY9+Wap+j4YRAHT0+2OMVzGWLrO/MwVUuyq/2IX5wwIhAI9YlgoP6fgf3XdXvm0ozAcib8B+hjHqSD68RFVJe9dL";

    /** JSON by resource, the path less "/api/" and "{version}/", e.g. "indicators", "sessions/configuration". */
    public final Map<String, String> resources = new ConcurrentHashMap<>();
    /** "METHOD resource body" of each request received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final String mVersion;
    private String mCredentials;
    private String mFactoryCredentials;
    private final Map<String, String> mFactoryResources = new java.util.HashMap<>();
    private HttpsServer mServer;

    /** deviceInfo is the logger's own info JSON; its first protocol_versions entry is the path version. */
    public Logger174x(String deviceInfo, String user, String password) throws JSONException {
        resources.put("deviceInfo", deviceInfo);
        mVersion = new JSONObject(deviceInfo).getJSONArray("protocol_versions").getString(0);
        setCredentials(user, password);
    }

    public void setCredentials(String user, String password) {
        mCredentials = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public Logger174x put(String resource, String json) {
        resources.put(resource, json);
        return this;
    }

    public Logger174x start() throws Exception {
        mFactoryResources.putAll(resources);
        mFactoryCredentials = mCredentials;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY)));
        Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
        keys.setKeyEntry("logger", key, new char[0], new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, new char[0]);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        mServer.createContext("/", this::handle);
        mServer.start();
        System.setProperty("syrirel.pq174x", "127.0.0.1:" + mServer.getAddress().getPort());
        return this;
    }

    public void stop() {
        System.clearProperty("syrirel.pq174x");
        if (mServer != null) mServer.stop(0);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/");
        String resource = path.replaceFirst("^/api/(" + java.util.regex.Pattern.quote(mVersion) + "/)?", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(method + " " + resource + (body.isEmpty() ? "" : " " + body));
        int status = 200;
        String answer = null;
        try {
            if (!"deviceInfo".equals(resource) && !mCredentials.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                answer = "{\"error\":\"unauthorized\"}";
            } else if ("service_data".equals(resource) && resources.containsKey(resource)) { // a file, named by the logger
                String serial = new JSONObject(resources.get("deviceInfo")).optString("serial");
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"service-" + serial + ".tgz\"");
                sendData(exchange, resources.get(resource).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (resource.matches("sessions/[^/]+/data") && resources.containsKey(resource)) {
                sendData(exchange, resources.get(resource).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (!resources.containsKey(resource) && resource.matches("(measurement|inputs|events)/[a-z_]+")
                    && ("GET".equals(method) || "PUT".equals(method))) {
                answer = configurationPart(resource.split("/")[0], resource.split("/")[1], "PUT".equals(method) ? new JSONObject(body) : null);
            } else if ("PUT".equals(method) && "credentials".equals(resource)) {
                mCredentials = "Basic " + body.trim();
                answer = "";
            } else if ("POST".equals(method) && resource.matches("instrument/[^/]+/factory_reset")) {
                resources.clear();
                resources.putAll(mFactoryResources);
                mCredentials = mFactoryCredentials;
                answer = "";
            } else if ("PUT".equals(method) && "rtc".equals(resource)) { // without a time sent, the logger keeps its clock
                JSONObject rtc = new JSONObject(body);
                if (rtc.isNull("time")) rtc.put("time", new JSONObject(resources.getOrDefault(resource, "{}")).opt("time"));
                resources.put(resource, rtc.toString());
                answer = rtc.toString();
            } else if ("PUT".equals(method)) {
                resources.put(resource, body);
                answer = body;
            } else if ("POST".equals(method) && "sessions/start".equals(resource)) {
                answer = startSession();
            } else if ("POST".equals(method) && resource.matches("sessions/[^/]+/end")) {
                answer = endSession(resource.split("/")[1]);
            } else if ("DELETE".equals(method)) {
                answer = resources.remove(resource) != null ? "" : null;
            } else if ("POST".equals(method)) {
                answer = resources.getOrDefault(resource, "{}");
            } else {
                answer = resources.get(resource);
            }
            if (answer == null) {
                status = 404;
                answer = "{\"error\":\"not found\"}";
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The section object {part: value} of the configuration's section; a section object sent has its non-null members
     * written into the configuration first. Null when the configuration has no such part.
     */
    private synchronized String configurationPart(String section, String part, JSONObject sent) throws JSONException {
        JSONObject config = new JSONObject(resources.getOrDefault("configuration", "{}"));
        JSONObject held = config.optJSONObject(section) != null ? config.getJSONObject(section) : new JSONObject();
        if (sent != null) {
            for (java.util.Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!sent.isNull(key)) held.put(key, sent.get(key));
            }
            config.put(section, held);
            resources.put("configuration", config.toString());
        }
        return held.has(part) ? new JSONObject().put(part, held.get(part)).toString() : null;
    }

    /**
     * A session's recorded data (the test's text as bytes): HEAD gives its length, GET with a Range header
     * ("bytes=first-last") that part, the Range echoed.
     */
    private static void sendData(HttpExchange exchange, byte[] data) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int first = 0, last = data.length - 1;
        if (range != null) {
            String[] bounds = range.replace("bytes=", "").split("-");
            first = Integer.parseInt(bounds[0]);
            last = Math.min(last, Integer.parseInt(bounds[1]));
            exchange.getResponseHeaders().set("Range", range);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(range == null ? 200 : 206, last - first + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data, first, last - first + 1);
        }
    }

    /**
     * Starts the session that the app configured (sessions/configuration) and answers it as a session record:
     * each {"value": v} setting as v, the PQ alignment flag, the logger's ids, the study type and topology of its
     * configuration. Refuses while one is running.
     */
    private synchronized String startSession() throws JSONException {
        if (resources.containsKey("sessions/active")) throw new JSONException("a session is running");
        JSONObject config = new JSONObject(resources.getOrDefault("sessions/configuration", "{}"));
        JSONObject session = new JSONObject();
        for (java.util.Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = config.get(key);
            if (value instanceof JSONObject && ((JSONObject) value).has("value")) value = ((JSONObject) value).get("value");
            if (value instanceof JSONObject && ((JSONObject) value).has("align_to_pq_interval")) {
                session.put("align_to_pq_interval", ((JSONObject) value).get("align_to_pq_interval"));
            } else if (!(value instanceof JSONObject)) {
                session.put(key, value);
            }
        }
        session.put("desc", session.opt("descr"));
        JSONObject info = new JSONObject(resources.get("deviceInfo"));
        session.put("instrument_uuid", info.opt("instrument_uuid"));
        session.put("device_serial_number", info.opt("serial"));
        session.put("device_type", info.opt("type"));
        JSONObject measurement = new JSONObject(resources.getOrDefault("configuration", "{}")).optJSONObject("measurement");
        if (measurement != null) {
            for (String key : new String[]{"study_type", "topology"}) {
                if (measurement.optJSONObject(key) != null) session.put(key, measurement.getJSONObject(key).opt("value"));
            }
        }
        session.put("session_uuid", UUID.randomUUID().toString());
        session.put("start_time", System.currentTimeMillis() / 1000);
        session.put("session_state", "active");
        resources.put("sessions/active", session.toString());
        resources.put("sessions/" + session.getString("session_uuid"), session.toString());
        setSessionState("active");
        return session.toString();
    }

    private synchronized String endSession(String uuid) throws JSONException {
        String active = resources.get("sessions/active");
        if (active == null || !uuid.equals(new JSONObject(active).getString("session_uuid"))) return null;
        JSONObject session = new JSONObject(active);
        session.put("session_state", "stopped");
        session.put("end_time", System.currentTimeMillis() / 1000);
        resources.remove("sessions/active");
        resources.put("sessions/" + uuid, session.toString());
        setSessionState(null);
        return session.toString();
    }

    private void setSessionState(String state) throws JSONException {
        JSONObject indicators = new JSONObject(resources.getOrDefault("indicators", "{}"));
        indicators.put("session_state", state == null ? JSONObject.NULL : state);
        resources.put("indicators", indicators.toString());
    }
}
