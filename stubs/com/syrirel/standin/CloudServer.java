/*
 * Stand-in for the app's cloud back end (the real service can't be had). One JDK HTTP server on 127.0.0.1 at a
 * free port answers every service path of com.syrirel.util.RuntimeEnvironment (/service, /iot, /micro, /report,
 * ...) and, path-style (/bucket/key), the S3 objects. It holds no canned answers: all it returns is what the seed
 * JSON gave it or what the app sent it.
 *
 * Public API:
 *   CloudServer.start(seedJson)   starts it, sets the system property syrirel.server to url(); close() stops it
 *                                 and clears the property.
 *   route(method, pathRegex, r)   adds a handler (method "*" for any); the regex is matched against the whole
 *                                 path, without the query; routes are tried in the order added, before the
 *                                 generic store. Areas add theirs in stubs/com/syrirel/standin/<Area>Routes.java
 *                                 (static void install(CloudServer)), called at the end of the constructor.
 *   open(pathRegex)               paths that need no token (the others get 401 without a known token).
 *   field(resourceRegex, name)    the response field that the app's *APIResponse class reads for a resource
 *                                 (default: the last path segment that is not an id).
 *   collection(org, path)         the stored objects (by id) of a resource path, e.g. "asset" or
 *                                 "organization/ORG/user", of an organisation (null: shared by all).
 *   register(email, password, user), account(email), accounts(): the accounts; Account.token, .user, .org().
 *   s3(bucket) map of key -> bytes (answered with Last-Modified and ETag); requests() the log of requests
 *   received (method, path with query, body).
 *   seed() the seed as parsed; ok(field, value) and Reply.json(code, json) build answers.
 *
 * Generic store (every path under a service prefix that no route takes): GET of a path answers the objects
 * stored under it ({"status":"OK", field: [...]}), or, when its last segment is the id of an object stored
 * under the parent path, that object; POST and PUT store the body (an object or an array) under the path, or
 * update the object whose id ends the path; DELETE removes it. An object's id is the value of <field>Id, given
 * by the server when missing.
 *
 * Measurement groups (those the app puts, and those held under a path such as an asset's): a group posted updates the
 * stored one of its measGroupId, its notes kept by id; a header sent on its own takes the place of the one with its
 * measHeaderId in its group; a voice note deleted stays in its group's list with the deleted status (the group sent
 * again does not bring it back).
 *
 * Seed JSON: {"accounts": [{"email", "password", "user": {UserAccount fields, "features": [...]},
 *   "organization": {...}, "collections": {path: [objects]}}], "collections": {path: [objects]} (shared),
 *   "fields": {resourceRegex: field}, "s3": {bucket: {key: text}}}. Anything else (feature toggles, ...) goes
 * under "collections" by the path that the app reads it from (e.g. "featuretoggles"); the latest release goes there
 * as "releaseversion": [{"version": "1080", "upgradeType": 1}] (one object; the app offers the upgrade when the
 * version, a number, is above its own 1079, forced for upgradeType 1), answered in "release" (none: 404).
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudServer implements AutoCloseable {

    public static final String SERVER_PROPERTY = "syrirel.server";
    /** The object status of a deleted object. */
    static final String DELETED = "5BBB9CA2-BC4F-11E2-9678-15B654818C3B";
    /** The first path segments of the services (RuntimeEnvironment); any other first segment is an S3 bucket. */
    public static final List<String> SERVICES = List.of("service", "iot", "micro", "report", "inspections",
            "inspections-export", "graphql", "adp", "sensor-data", "web", "sockets");

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** A request received: method, path (no query), query parameters, body, the account of its token, the match. */
    public static final class Request {
        public final String method, path, query, body;
        public final byte[] bytes;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Account account;
        public Matcher match;
        final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] bytes, Account account) {
            this.exchange = exchange;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.account = account;
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonElement json() {
            return body == null || body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        }

        /** The path after the service prefix, e.g. "asset/123" for /service/asset/123. */
        public String resource() {
            String p = path.startsWith("/") ? path.substring(1) : path;
            int slash = p.indexOf('/');
            return slash < 0 ? "" : p.substring(slash + 1);
        }

        /** The organisation of the signed-in account, or null. */
        public String org() {
            return account == null ? null : account.org();
        }
    }

    public static final class Reply {
        public final int code;
        public final String type;
        public final byte[] body;
        /** Further response headers. */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int code, JsonElement json) {
            return new Reply(code, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final class Account {
        public final String email;
        public String password;
        public final JsonObject user;
        /** The token of the last sign-in; the earlier ones stay valid, as on a server with several sessions. */
        public String token;
        public final java.util.Set<String> tokens = new java.util.HashSet<>();

        Account(String email, String password, JsonObject user) {
            this.email = email;
            this.password = password;
            this.user = user;
        }

        public String org() {
            return user.has("organizationId") && !user.get("organizationId").isJsonNull() ? user.get("organizationId").getAsString() : "";
        }
    }

    /** One request received. */
    public static final class Logged {
        public final String method, path, body;

        Logged(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer http;
    private final JsonObject seed;
    private final List<Object[]> routes = new ArrayList<>();
    private final List<Pattern> open = new ArrayList<>();
    private final Map<Pattern, String> fields = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, JsonObject>>> store = new LinkedHashMap<>();
    private final Map<String, Map<String, byte[]>> buckets = new LinkedHashMap<>();
    private final List<Logged> log = Collections.synchronizedList(new ArrayList<>());
    /** When each S3 object was stored (bucket/key); seeded objects date from the start. */
    private final Map<String, Long> s3Modified = Collections.synchronizedMap(new LinkedHashMap<>());
    private final long started = System.currentTimeMillis() / 1000 * 1000;

    public static CloudServer start(String seedJson) throws IOException {
        CloudServer server = new CloudServer(seedJson);
        server.http.start();
        System.setProperty(SERVER_PROPERTY, server.url());
        return server;
    }

    private CloudServer(String seedJson) throws IOException {
        seed = seedJson == null || seedJson.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(seedJson).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        for (JsonElement a : array(seed, "accounts")) {
            JsonObject account = a.getAsJsonObject();
            Account created = register(account.get("email").getAsString(), account.get("password").getAsString(),
                    account.has("user") ? account.getAsJsonObject("user") : new JsonObject());
            if (account.has("organization")) {
                JsonObject organization = account.getAsJsonObject("organization");
                organization.addProperty("organizationId", created.org());
                collection(created.org(), "organization").put(created.org(), organization);
            }
            fill(created.org(), account.getAsJsonObject("collections"));
        }
        fill(null, seed.getAsJsonObject("collections"));
        if (seed.has("fields")) {
            for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("fields").entrySet()) field(f.getKey(), f.getValue().getAsString());
        }
        if (seed.has("s3")) {
            for (Map.Entry<String, JsonElement> b : seed.getAsJsonObject("s3").entrySet()) {
                for (Map.Entry<String, JsonElement> o : b.getValue().getAsJsonObject().entrySet()) {
                    s3(b.getKey()).put(o.getKey(), o.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        AssetRoutes.install(this);
        AccountRoutes.install(this);
        GraphQLRoutes.install(this);
        CatalogRoutes.install(this);
        WorkOrderRoutes.install(this);
        NotificationRoutes.install(this);
        TeamRoutes.install(this);
        WOCRoutes.install(this);
        CMRoutes.install(this);
        ReportRoutes.install(this);
        InspectionExportRoutes.install(this);
        ShareLiveRelay.install(this);
        WifiRoutes.install(this);
        FC3560Routes.install(this);
        FC3550Routes.install(this);
        // A measurement group that the app puts (PUT measurementgroup) is kept under an id of the store's; the app deletes it by its measGroupId.
        route("DELETE", "/micro/measurementgroup/([^/]+)", r -> collection(r.org(), "measurementgroup").values()
                .removeIf(o -> o.has("measGroupId") && r.match.group(1).equals(o.get("measGroupId").getAsString())) ? ok(null, null) : null);
        // A group the app posts (a note added) updates the stored group of its measGroupId: its notes are added to the
        // group's, by their id; the group is answered in "measurementGroup", the field the app reads.
        route("POST", "/micro/measurementgroup/([^/]+)", r -> {
            JsonObject group = measurementGroup(r.org(), r.match.group(1));
            if (group == null) return null;
            for (Map.Entry<String, JsonElement> e : r.json().getAsJsonObject().entrySet()) {
                if (!e.getKey().endsWith("Notes")) {
                    group.add(e.getKey(), e.getValue());
                    continue;
                }
                String id = e.getKey().replaceFirst("s$", "Id");
                JsonArray notes = group.has(e.getKey()) ? group.getAsJsonArray(e.getKey()) : new JsonArray();
                for (JsonElement note : e.getValue().getAsJsonArray()) {
                    // A note deleted stays so: the group sent after its delete may still list it.
                    boolean deleted = false;
                    for (JsonElement held : notes) {
                        JsonObject h = held.getAsJsonObject();
                        deleted |= h.has(id) && h.get(id).equals(note.getAsJsonObject().get(id)) && h.has("objectStatusId") && DELETED.equals(h.get("objectStatusId").getAsString());
                    }
                    if (!deleted) putById(notes, note.getAsJsonObject(), id);
                }
                group.add(e.getKey(), notes);
            }
            return ok("measurementGroup", group);
        });
        // A header the app sends on its own (its values changed, e.g. by a thermal analysis) takes the place of the one
        // with its measHeaderId in the stored group of its measGroupId.
        route("*", "/(service|micro)/measurementheader", r -> {
            JsonElement header = r.method.equals("POST") || r.method.equals("PUT") ? r.json() : null;
            JsonObject group = header == null || !header.isJsonObject() || !header.getAsJsonObject().has("measGroupId") ? null
                    : measurementGroup(r.org(), header.getAsJsonObject().get("measGroupId").getAsString());
            if (group == null) return null;
            JsonArray headers = group.has("measurementHeader") ? group.getAsJsonArray("measurementHeader") : new JsonArray();
            putById(headers, header.getAsJsonObject(), "measHeaderId");
            group.add("measurementHeader", headers);
            return ok("measurementHeader", header);
        });
        // A measurement's voice note deleted stays in its group's list with the deleted status, as the sync reads it.
        route("DELETE", "/[^/]+/voicenote/([^/]+)", r -> {
            for (JsonObject group : measurementGroups(r.org())) {
                if (!group.has("voiceNotes") || !group.get("voiceNotes").isJsonArray()) continue;
                for (JsonElement note : group.getAsJsonArray("voiceNotes")) {
                    JsonElement id = note.getAsJsonObject().get("voiceNoteId");
                    if (id == null || !r.match.group(1).equalsIgnoreCase(id.getAsString())) continue;
                    note.getAsJsonObject().addProperty("objectStatusId", DELETED);
                    note.getAsJsonObject().addProperty("modifiedDate", System.currentTimeMillis());
                    return ok(null, null);
                }
            }
            return null;
        });
    }

    /** The organisation's stored measurement groups: those the app put ("measurementgroup") and those under a path (an asset's). */
    List<JsonObject> measurementGroups(String org) {
        List<Map<String, JsonObject>> held = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Map<String, JsonObject>> c : store.getOrDefault(org == null ? "" : org, Map.of()).entrySet()) {
                if (c.getKey().equals("measurementgroup") || c.getKey().endsWith("/measurementgroup")) held.add(c.getValue());
            }
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map<String, JsonObject> c : held) {
            synchronized (c) {
                groups.addAll(c.values());
            }
        }
        return groups;
    }

    /** The stored measurement group of a measGroupId, or null. */
    JsonObject measurementGroup(String org, String id) {
        for (JsonObject g : measurementGroups(org)) if (g.has("measGroupId") && id.equalsIgnoreCase(g.get("measGroupId").getAsString())) return g;
        return null;
    }

    /** Puts o into the list in place of the entries with its id (idKey), or at the end when none has it. */
    static void putById(JsonArray list, JsonObject o, String idKey) {
        String id = o.has(idKey) && !o.get(idKey).isJsonNull() ? o.get(idKey).getAsString() : "";
        boolean put = false;
        for (int i = 0; !id.isEmpty() && i < list.size(); i++) {
            JsonElement other = list.get(i).isJsonObject() ? list.get(i).getAsJsonObject().get(idKey) : null;
            if (other == null || other.isJsonNull() || !id.equalsIgnoreCase(other.getAsString())) continue;
            if (put) list.remove(i--);
            else list.set(i, o);
            put = true;
        }
        if (!put) list.add(o);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
        if (url().equals(System.getProperty(SERVER_PROPERTY))) System.clearProperty(SERVER_PROPERTY);
    }

    public JsonObject seed() {
        return seed;
    }

    public List<Logged> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public synchronized void route(String method, String pathRegex, Route route) {
        routes.add(new Object[]{method, Pattern.compile(pathRegex), route});
    }

    public synchronized void open(String pathRegex) {
        open.add(Pattern.compile(pathRegex));
    }

    public synchronized void field(String resourceRegex, String name) {
        fields.put(Pattern.compile(resourceRegex), name);
    }

    public synchronized Account register(String email, String password, JsonObject user) {
        if (!user.has("userAccountId")) user.addProperty("userAccountId", UUID.randomUUID().toString().toUpperCase());
        if (!user.has("organizationId")) user.addProperty("organizationId", UUID.randomUUID().toString().toUpperCase());
        if (!user.has("emailAddr")) user.addProperty("emailAddr", email);
        Account account = new Account(email, password, user);
        accounts.put(email.toLowerCase(), account);
        collection(account.org(), "user").put(user.get("userAccountId").getAsString(), user);
        return account;
    }

    public synchronized Account account(String email) {
        return email == null ? null : accounts.get(email.toLowerCase());
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account accountByToken(String token) {
        for (Account a : accounts.values()) if (token != null && a.tokens.contains(token)) return a;
        return null;
    }

    /** The objects stored under a resource path for an organisation (null: shared), by id; created when absent. */
    public synchronized Map<String, JsonObject> collection(String org, String path) {
        return store.computeIfAbsent(org == null ? "" : org, k -> new LinkedHashMap<>())
                .computeIfAbsent(path, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public synchronized Map<String, byte[]> s3(String bucket) {
        return buckets.computeIfAbsent(bucket, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The field the app reads a resource's answer from. */
    public synchronized String fieldOf(String resource) {
        for (Map.Entry<Pattern, String> f : fields.entrySet()) if (f.getKey().matcher(resource).matches()) return f.getValue();
        String[] segments = resource.split("/");
        for (int i = segments.length - 1; i > 0; i--) if (!isId(segments[i])) return segments[i];
        return segments[0];
    }

    public static Reply ok(String field, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        if (field != null) answer.add(field, value);
        return Reply.json(200, answer);
    }

    public static Reply status(int code, String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return Reply.json(code, answer);
    }

    private void fill(String org, JsonObject collections) {
        if (collections == null) return;
        for (Map.Entry<String, JsonElement> c : collections.entrySet()) {
            Map<String, JsonObject> target = collection(org, c.getKey());
            for (JsonElement o : c.getValue().getAsJsonArray()) putObject(target, fieldOf(c.getKey()), o.getAsJsonObject());
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean isId(String segment) {
        return segment.matches("[0-9A-Fa-f-]{8,}|\\d+") || segment.contains("@");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Stores o by its id (<field>Id, or the id key of the singular name, given when missing) and returns it. */
    public static JsonObject putObject(Map<String, JsonObject> collection, String field, JsonObject o) {
        String singular = field.replaceFirst("(?i)(list|s)$", "");
        String idKey = null;
        for (String key : o.keySet()) {
            if ((key.equalsIgnoreCase(field + "Id") || key.equalsIgnoreCase(singular + "Id")) && !o.get(key).isJsonNull()
                    && !o.get(key).getAsString().isEmpty()) {
                idKey = key;
            }
        }
        if (idKey == null) {
            idKey = singular + "Id";
            o.addProperty(idKey, UUID.randomUUID().toString().toUpperCase());
        }
        collection.put(o.get(idKey).getAsString(), o);
        return o;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String body = "";
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body = bytes.toString(StandardCharsets.UTF_8);
            byte[] raw0 = bytes.toByteArray();
            String raw = exchange.getRequestURI().getRawPath() + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            log.add(new Logged(exchange.getRequestMethod(), raw, body));
            String token = exchange.getRequestHeaders().getFirst("Authenticate");
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (token == null && authorization != null) token = authorization.replaceFirst("^(?i)bearer\\s+", "");
            Account account = accountByToken(token);
            Request request = new Request(exchange, raw0, account);
            reply = dispatch(request, token);
        } catch (Exception e) {
            e.printStackTrace();
            reply = status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean empty = reply.body.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!empty) out.write(reply.body);
        }
    }

    private Reply dispatch(Request request, String token) throws Exception {
        String first = request.path.replaceFirst("^/", "").split("/")[0];
        if (!SERVICES.contains(first)) return s3Request(request);
        boolean isOpen = false;
        List<Object[]> candidates;
        synchronized (this) {
            for (Pattern p : open) isOpen |= p.matcher(request.path).matches();
            candidates = new ArrayList<>(routes);
        }
        if (!isOpen && request.account == null) return status(401, token == null ? "notAuthenticated" : "invalidToken");
        for (Object[] r : candidates) {
            Matcher m = ((Pattern) r[1]).matcher(request.path);
            if ((r[0].equals("*") || r[0].equals(request.method)) && m.matches()) {
                request.match = m;
                Reply reply = ((Route) r[2]).handle(request);
                if (reply != null) return reply;
            }
        }
        return storeRequest(request);
    }

    private Reply storeRequest(Request request) {
        String resource = request.resource();
        String field = fieldOf(resource);
        String org = request.org();
        int slash = resource.lastIndexOf('/');
        String parent = slash < 0 ? null : resource.substring(0, slash), id = slash < 0 ? null : resource.substring(slash + 1);
        Map<String, JsonObject> own = collection(org, resource), shared = collection(null, resource);
        Map<String, JsonObject> parentOwn = parent == null ? null : collection(org, parent);
        switch (request.method) {
            case "GET": {
                if (own.isEmpty() && shared.isEmpty() && parent != null) {
                    JsonObject one = parentOwn.containsKey(id) ? parentOwn.get(id) : collection(null, parent).get(id);
                    if (one != null) return ok(fieldOf(parent), one);
                    if (isId(id)) return status(404, "notFound");
                }
                JsonArray list = new JsonArray();
                synchronized (shared) {
                    for (JsonObject o : shared.values()) list.add(o);
                }
                if (own != shared) {
                    synchronized (own) {
                        for (JsonObject o : own.values()) list.add(o);
                    }
                }
                return ok(field, list);
            }
            case "POST":
            case "PUT": {
                JsonElement json = request.json();
                if (json.isJsonArray()) {
                    JsonArray stored = new JsonArray();
                    for (JsonElement o : json.getAsJsonArray()) stored.add(putObject(own, field, o.getAsJsonObject()));
                    return ok(field, stored);
                }
                if (!json.isJsonObject()) return ok(null, null);
                if (parentOwn != null && parentOwn.containsKey(id)) {
                    JsonObject existing = parentOwn.get(id);
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) existing.add(e.getKey(), e.getValue());
                    return ok(fieldOf(parent), existing);
                }
                return ok(field, putObject(own, field, json.getAsJsonObject()));
            }
            case "DELETE":
                if (parentOwn != null && parentOwn.remove(id) != null) return ok(null, null);
                return status(404, "notFound");
            default:
                return status(405, "methodNotAllowed");
        }
    }

    private Reply s3Request(Request request) {
        String p = request.path.replaceFirst("^/", "");
        int slash = p.indexOf('/');
        String bucket = slash < 0 ? p : p.substring(0, slash), key = slash < 0 ? "" : decode(p.substring(slash + 1));
        Map<String, byte[]> objects = s3(bucket);
        switch (request.method) {
            case "PUT": {
                objects.put(key, request.bytes);
                s3Modified.put(bucket + "/" + key, System.currentTimeMillis());
                Reply reply = new Reply(200, "application/xml", new byte[0]);
                reply.headers.put("ETag", etag(request.bytes));
                return reply;
            }
            case "DELETE":
                objects.remove(key);
                return new Reply(204, "application/xml", new byte[0]);
            default: {
                byte[] data = objects.get(key);
                if (data == null) return new Reply(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
                // The clients compare Last-Modified before they download, and the content with the ETag (its MD5).
                Reply reply = new Reply(200, "application/octet-stream", data);
                reply.headers.put("ETag", etag(data));
                reply.headers.put("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.ofInstant(
                        java.time.Instant.ofEpochMilli(s3Modified.getOrDefault(bucket + "/" + key, started)), java.time.ZoneOffset.UTC)));
                if (request.method.equals("HEAD")) reply.headers.put("Content-Length", String.valueOf(data.length));
                return reply;
            }
        }
    }

    private static String etag(byte[] data) {
        try {
            return "\"" + String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data))) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
