/*
 * Stand-in cloud server (CloudServer): the 3560 vibration sensors. POST /service/activate activates the serial
 * numbers the app sends for a product ("vibration"): a serial that another organisation activated is answered
 * DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT; otherwise, when the caller's organisation holds an unexpired
 * subscription of a product that covers it (the shared seed collection "product": {productId, activates}),
 * the serial is activated for the organisation (kept in the shared collection "activation") and answered
 * DEVICE_LICENSE_ACTIVATED, else DEVICE_LICENSE_INVALID.
 *
 * The beacon cloud (the SDK's BluzoneClient): POST /iot/org/ORG/bluvisionaccount/EMAIL gives the user an account of
 * the organisation's beacon project (seed: shared "bluzone/project" {projectId, organizationId, name}) with an API
 * key of its own (kept in the shared "bluzone/account"). The JDK server takes only the service paths, so the beacon
 * cloud's own paths are served by a small HTTP server of this file on 127.0.0.1, whose address goes into the system
 * property bluzone.server (read by BluzoneClient): portal/papis/v1/context (the account of the X-BZ-Id key; 401 for
 * an unknown key) and portal/papis/v1/projects (its project). GET /sensor-data/history/metric/aggregate/PROJECT
 * (the key in the BZID header) answers the seed's aggregates of that project's beacon (shared "bluzone/aggregate":
 * {projectId, beaconId, key (seconds), readings...}) from startDate to endDate. A beacon of the key's project, its
 * scans and its jobs (portal/papis/v1/projects/PROJECT/devices/beacons/ID[/scanData|/jobs]) come from the seed too.
 *
 * The project's Wi-Fi templates for gateways (portal/papis/v1/projects/PROJECT/blufiTemplates, created by the app, and
 * portal/sapis/v1/provisioning/blufiTemplates, listed) are kept in the shared "bluzone/blufiTemplate".
 *
 * DELETE /iot/deleteSensor/SESSION/SENSOR takes the sensor out of the organisation's stored session.
 * GET /iot/firmware-release/model/MODEL/version/_latest answers the seed's latest firmware release of the model.
 * POST /iot/session/sensors adds the sensors (and alarms) sent to the organisation's stored session.
 * DELETE /iot/session/gateways takes the gateways sent out of the organisation's stored session.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.UUID;

final class FC3560Routes {

    private FC3560Routes() {
    }

    private static HttpServer sBeaconCloud;
    private static CloudServer sServer;

    private static final java.util.regex.Pattern BEACON = java.util.regex.Pattern.compile(".*/portal/papis/v1/projects/([^/]+)/devices/beacons/([^/_]+)(/scanData|/jobs)?");

    /**
     * A beacon of the project (seed: shared "bluzone/beacon" {deviceId, projectId, ...}), its latest scans by the
     * gateways that hear it ("bluzone/scandata" {beaconId, blufiId, rssi, ...}) or its jobs ("bluzone/job" {beaconId,
     * currentState, ...}); null when the project holds no such beacon.
     */
    private static JsonElement beacon(String project, String id, String part) {
        JsonObject beacon = sServer.collection(null, "bluzone/beacon").values().stream().filter(b ->
                b.get("deviceId").getAsString().equals(id) && b.get("projectId").getAsString().equals(project)).findFirst().orElse(null);
        if (beacon == null || part == null) return beacon;
        JsonObject scans = new JsonObject();
        JsonArray jobs = new JsonArray();
        for (JsonObject scan : sServer.collection(null, "bluzone/scandata").values()) {
            if (scan.get("beaconId").getAsString().equals(id)) scans.add(scan.get("blufiId").getAsString(), scan);
        }
        for (JsonObject job : sServer.collection(null, "bluzone/job").values()) {
            if (job.get("beaconId").getAsString().equals(id)) jobs.add(job);
        }
        JsonObject data = new JsonObject();
        data.add("data", scans);
        return part.equals("/jobs") ? jobs : data;
    }

    private static final java.util.regex.Pattern TEMPLATES = java.util.regex.Pattern.compile(".*/portal/(?:papis/v1/projects/([^/]+)|sapis/v1/provisioning)/blufiTemplates");

    /**
     * The project's Wi-Fi templates for gateways (shared "bluzone/blufiTemplate", by templateId): GET lists them; POST
     * creates one with an id of its own, or refuses (null) a WPA2 one whose passphrase is not 8 to 63 characters.
     */
    private static JsonElement blufiTemplates(String project, String method, String body) {
        java.util.Map<String, JsonObject> kept = sServer.collection(null, "bluzone/blufiTemplate");
        if (method.equals("GET")) {
            JsonArray list = new JsonArray();
            kept.values().stream().filter(t -> t.get("projectId").getAsString().equals(project)).forEach(list::add);
            return list;
        }
        JsonObject template = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
        int passphrase = template.has("passphrase") ? template.get("passphrase").getAsString().length() : 0;
        if (template.getAsJsonObject("securityType").get("securityTypeKey").getAsString().equals("WPA2") && (passphrase < 8 || passphrase > 63)) return null;
        template.addProperty("templateId", kept.size() + 1);
        template.addProperty("projectId", Long.parseLong(project));
        kept.put(template.get("templateId").getAsString(), template);
        return template;
    }

    static synchronized void install(CloudServer server) {
        sServer = server;
        if (sBeaconCloud == null) {
            try {
                sBeaconCloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            sBeaconCloud.createContext("/", exchange -> {
                JsonObject account = sServer.collection(null, "bluzone/account").values().stream()
                        .filter(a -> a.get("projectApiKey").getAsString().equals(exchange.getRequestHeaders().getFirst("X-BZ-Id"))).findFirst().orElse(null);
                String path = exchange.getRequestURI().getPath();
                JsonElement answer = null;
                if (account != null && path.endsWith("/portal/papis/v1/context")) {
                    JsonObject user = new JsonObject();
                    user.addProperty("email", account.get("email").getAsString());
                    user.addProperty("username", account.get("email").getAsString());
                    user.addProperty("projectId", account.get("projectId").getAsLong());
                    user.addProperty("authToken", account.get("authToken").getAsString());
                    answer = user;
                } else if (account != null && path.endsWith("/portal/papis/v1/projects")) {
                    JsonArray projects = new JsonArray();
                    projects.add(sServer.collection(null, "bluzone/project").get(account.get("projectId").getAsString()));
                    answer = projects;
                }
                java.util.regex.Matcher device = BEACON.matcher(path);
                boolean ownProject = account != null && device.matches() && device.group(1).equals(account.get("projectId").getAsString());
                if (ownProject) answer = beacon(device.group(1), device.group(2), device.group(3));
                if (account != null && answer == null && PROVISIONING.matcher(path).matches()) ownProject = (answer = provisioning(exchange, account.get("projectId").getAsString(), path)) == null;
                java.util.regex.Matcher templates = TEMPLATES.matcher(path);
                boolean ownTemplates = account != null && templates.matches() && (templates.group(1) == null || templates.group(1).equals(account.get("projectId").getAsString()));
                if (ownTemplates) answer = blufiTemplates(account.get("projectId").getAsString(), exchange.getRequestMethod(),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer != null ? 200 : ownProject ? 404 : ownTemplates ? 400 : 401, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            sBeaconCloud.start();
            System.setProperty("bluzone.server", "http://127.0.0.1:" + sBeaconCloud.getAddress().getPort() + "/");
        }
        server.route("POST", "/iot/org/([^/]+)/bluvisionaccount/(.+)", request -> {
            String org = request.match.group(1), email = request.match.group(2);
            JsonObject project = server.collection(null, "bluzone/project").values().stream()
                    .filter(p -> p.get("organizationId").getAsString().equals(org)).findFirst().orElse(null);
            if (project == null) return CloudServer.status(404, "notFound");
            java.util.Map<String, JsonObject> accounts = server.collection(null, "bluzone/account");
            JsonObject account = accounts.get(email);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("accountId", email);
                account.addProperty("email", email);
                account.addProperty("apiProvider", "bluzone");
                account.addProperty("projectId", project.get("projectId").getAsString());
                account.addProperty("projectApiKey", UUID.randomUUID().toString());
                account.addProperty("authToken", UUID.randomUUID().toString());
                accounts.put(email, account);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("integrationPoint", account);
            return CloudServer.Reply.json(200, answer);
        });
        server.open("/sensor-data/history/metric/aggregate/[^/]+");
        server.route("GET", "/sensor-data/history/metric/aggregate/([^/]+)", request -> {
            String project = request.match.group(1), key = request.header("BZID");
            if (server.collection(null, "bluzone/account").values().stream().noneMatch(a -> a.get("projectApiKey").getAsString().equals(key)
                    && a.get("projectId").getAsString().equals(project))) {
                return CloudServer.status(401, "invalidToken");
            }
            long from = Instant.parse(request.params.get("startDate")).getEpochSecond(), to = Instant.parse(request.params.get("endDate")).getEpochSecond();
            JsonArray values = new JsonArray();
            for (JsonObject value : server.collection(null, "bluzone/aggregate").values()) {
                long at = value.get("key").getAsLong();
                if (value.get("projectId").getAsString().equals(project) && value.get("beaconId").getAsString().equals(request.params.get("beaconId"))
                        && at >= from && at <= to) {
                    values.add(value);
                }
            }
            return CloudServer.Reply.json(200, values);
        });
        server.route("DELETE", "/iot/deleteSensor/([^/]+)/([^/]+)", request -> {
            JsonObject session = server.collection(request.org(), "org/" + request.org() + "/sessions").get(request.match.group(1));
            JsonArray sensors = session == null || !session.has("sensors") ? new JsonArray() : session.getAsJsonArray("sensors");
            for (int i = 0; i < sensors.size(); i++) {
                if (sensors.get(i).getAsJsonObject().get("sensorId").getAsString().equalsIgnoreCase(request.match.group(2))) {
                    sensors.remove(i);
                    return CloudServer.ok(null, null);
                }
            }
            return CloudServer.status(404, "notFound");
        });
        // The latest firmware of a model (GET /iot/firmware-release/model/MODEL/version/_latest): of the shared seed's
        // "firmware-release" {modelName, version, firmwareUpdateType}, the highest version of that model; 404 for none.
        server.route("GET", "/iot/firmware-release/model/([^/]+)/version/_latest", request -> {
            JsonObject latest = null;
            for (JsonObject release : server.collection(null, "firmware-release").values()) {
                if (release.get("modelName").getAsString().equalsIgnoreCase(request.match.group(1))
                        && (latest == null || release.get("version").getAsLong() > latest.get("version").getAsLong())) latest = release;
            }
            return latest == null ? CloudServer.status(404, "notFound") : CloudServer.ok("firmwareDetails", latest);
        });
        // Sensors added to a session (POST /iot/session/sensors, the session with its new sensors and their alarms):
        // they join the organisation's stored session of that sessionId; 404 for no such session.
        server.route("POST", "/iot/session/sensors", request -> {
            JsonObject added = request.json().getAsJsonObject();
            JsonObject session = server.collection(request.org(), "org/" + request.org() + "/sessions").get(added.get("sessionId").getAsString());
            if (session == null) return CloudServer.status(404, "notFound");
            for (String part : new String[]{"sensors", "alarms"}) {
                if (!session.has(part)) session.add(part, new JsonArray());
                if (added.has(part) && added.get(part).isJsonArray()) session.getAsJsonArray(part).addAll(added.getAsJsonArray(part));
            }
            return CloudServer.ok(null, null);
        });
        server.route("POST", "/service/activate", request -> {
            JsonObject asked = request.json().getAsJsonObject();
            String product = asked.has("product") ? asked.get("product").getAsString() : "";
            boolean licensed = false;
            for (JsonObject subscription : server.collection(request.org(), "subscription").values()) {
                JsonObject covered = server.collection(null, "product").get(subscription.get("productId").getAsString());
                licensed |= covered != null && covered.has("activates") && covered.get("activates").getAsString().equals(product)
                        && (!subscription.has("expirationDate") || subscription.get("expirationDate").getAsLong() > System.currentTimeMillis());
            }
            java.util.Map<String, JsonObject> activations = server.collection(null, "activation");
            JsonArray serials = new JsonArray();
            for (JsonElement element : asked.has("serialNumbers") ? asked.getAsJsonArray("serialNumbers") : new JsonArray()) {
                String serial = element.getAsJsonObject().get("serialNumber").getAsString();
                JsonObject activation = activations.get(serial);
                String state;
                if (activation != null && !activation.get("organizationId").getAsString().equals(request.org())) {
                    state = "DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT";
                } else if (licensed) {
                    activation = new JsonObject();
                    activation.addProperty("activationId", serial);
                    activation.addProperty("organizationId", request.org());
                    activation.addProperty("product", product);
                    activations.put(serial, activation);
                    state = "DEVICE_LICENSE_ACTIVATED";
                } else {
                    state = "DEVICE_LICENSE_INVALID";
                }
                JsonObject answered = new JsonObject();
                answered.addProperty("serialNumber", serial);
                answered.addProperty("state", state);
                serials.add(answered);
            }
            JsonObject answer = asked.deepCopy();
            answer.addProperty("status", "OK");
            answer.add("serialNumbers", serials);
            return CloudServer.Reply.json(200, answer);
        });
        // Gateways added to a session (POST /iot/session/gateways {sessionId, gatewayList}; no session yet in a new set-up): kept
        // for the organisation ("session/gateways", by gwId, with the sessionId) and in the stored session's gatewayList;
        // a session the organisation doesn't hold is answered 404.
        server.route("POST", "/iot/session/gateways", request -> {
            JsonObject asked = request.json().getAsJsonObject();
            String sessionId = text(asked, "sessionId");
            JsonObject session = server.collection(request.org(), "org/" + request.org() + "/sessions").get(sessionId);
            if (!sessionId.isEmpty() && session == null) return CloudServer.status(404, "notFound");
            for (JsonElement gateway : asked.getAsJsonArray("gatewayList")) {
                JsonObject kept = gateway.getAsJsonObject().deepCopy();
                kept.addProperty("sessionId", sessionId);
                server.collection(request.org(), "session/gateways").put(kept.get("gwId").getAsString(), kept);
                if (session != null && !session.has("gatewayList")) session.add("gatewayList", new JsonArray());
                if (session != null) session.getAsJsonArray("gatewayList").add(gateway);
            }
            return new CloudServer.Reply(200, "application/json", new byte[0]);
        });
        // Gateways taken off a session (DELETE /iot/session/gateways {sessionId, gatewayList}): out of the organisation's
        // "session/gateways" and the stored session's gatewayList; 404 when the session holds none of them.
        server.route("DELETE", "/iot/session/gateways", request -> {
            JsonObject asked = request.json().getAsJsonObject();
            JsonObject session = server.collection(request.org(), "org/" + request.org() + "/sessions").get(text(asked, "sessionId"));
            JsonArray held = session == null || !session.has("gatewayList") ? new JsonArray() : session.getAsJsonArray("gatewayList");
            boolean found = false;
            for (JsonElement gateway : asked.getAsJsonArray("gatewayList")) {
                String id = text(gateway.getAsJsonObject(), "gwId");
                server.collection(request.org(), "session/gateways").remove(id);
                for (int i = held.size() - 1; i >= 0; i--) if (text(held.get(i).getAsJsonObject(), "gwId").equals(id)) found = held.remove(i) != null;
            }
            return found ? new CloudServer.Reply(200, "application/json", new byte[0]) : CloudServer.status(404, "notFound");
        });
        // A sensor's notifications in a session (GET /iot/sensor/SENSOR/notifications?sessionId=...): the organisation's
        // "notification" collection, those of that sensor and session (and notifType, when given), newest first unless
        // orderDir is ASC, from offset, count of them.
        server.route("GET", "/iot/sensor/([^/]+)/notifications", request -> {
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject o : server.collection(request.org(), "notification").values()) {
                String type = request.params.getOrDefault("notifType", "");
                if (request.match.group(1).equals(text(o, "sensorId")) && request.params.getOrDefault("sessionId", "").equals(text(o, "sessionId"))
                        && (type.isEmpty() || type.equals(text(o, "notificationType")))) found.add(o);
            }
            return NotificationRoutes.page(request, found);
        });
    }

    private static final java.util.regex.Pattern PROVISIONING = java.util.regex.Pattern.compile(
            ".*/portal/papis/v1/projects/([^/]+)/(deviceTemplates|locations|beacons/_bulkProvision|devices/beacons/_delete|devices/beacons/([^/]+)/metaData)");

    /**
     * The key's project's provisioning: its templates and locations (seed: shared "bluzone/template" {templateId,
     * projectId, name, configType} and "bluzone/location" {locationId, projectId, name}); a bulk provisioning (the
     * multipart CSV of hex ids, with the template and location) takes each beacon that the cloud knows and that is
     * in no project yet (shared "bluzone/beacon" of projectId 0: the ones made) or in this one (a retry) into the
     * project, and refuses (404) any other; a delete (the list of ids) takes the beacons out of the project (projectId 0); PUT metaData keeps a
     * beacon's metadata, GET answers it. Null (404) for what is refused.
     */
    private static JsonElement provisioning(com.sun.net.httpserver.HttpExchange exchange, String project, String path) throws java.io.IOException {
        java.util.regex.Matcher m = PROVISIONING.matcher(path);
        if (!m.matches() || !m.group(1).equals(project)) return null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        java.util.Map<String, JsonObject> beacons = sServer.collection(null, "bluzone/beacon");
        JsonArray list = new JsonArray();
        if (m.group(2).equals("deviceTemplates") || m.group(2).equals("locations")) {
            for (JsonObject o : sServer.collection(null, m.group(2).equals("locations") ? "bluzone/location" : "bluzone/template").values()) {
                if (o.get("projectId").getAsString().equals(project)) list.add(o);
            }
            return list;
        } else if (m.group(2).endsWith("_bulkProvision")) {
            java.util.List<JsonObject> claimed = new java.util.ArrayList<>();
            java.util.regex.Matcher part = java.util.regex.Pattern.compile("name=\"(templateId|locationId)\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
            JsonObject fields = new JsonObject();
            while (part.find()) fields.addProperty(part.group(1), part.group(2));
            java.util.regex.Matcher row = java.util.regex.Pattern.compile("(?m)^([0-9a-f]+),(.*)$").matcher(body);
            while (row.find()) {
                JsonObject beacon = beacons.get(new java.math.BigInteger(row.group(1), 16).toString());
                if (beacon == null || beacon.get("projectId").getAsLong() != 0 && !beacon.get("projectId").getAsString().equals(project)) return null;
                claimed.add(beacon);
            }
            for (JsonObject beacon : claimed) {
                beacon.addProperty("projectId", Long.parseLong(project));
                beacon.addProperty("templateId", fields.get("templateId").getAsString());
                beacon.addProperty("locationId", fields.get("locationId").getAsInt());
            }
            return new JsonObject();
        } else if (m.group(2).endsWith("_delete")) {
            for (JsonElement id : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject beacon = beacons.get(id.getAsString());
                if (beacon != null && beacon.get("projectId").getAsString().equals(project)) beacon.addProperty("projectId", 0);
            }
            return new JsonObject();
        }
        JsonObject beacon = beacons.get(m.group(3));
        if (beacon == null || !beacon.get("projectId").getAsString().equals(project)) return null;
        if (exchange.getRequestMethod().equals("PUT")) beacon.add("metaData", com.google.gson.JsonParser.parseString(body));
        return beacon.has("metaData") ? beacon.get("metaData") : new JsonObject();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
