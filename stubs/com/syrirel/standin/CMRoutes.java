/*
 * Stand-in cloud server (CloudServer): the condition-monitoring readings of a session's sensors. GET
 * /iot/history/{assetId}/{sessionId} answers, in the shape of the app's ActiveMonitorStream, the seed's readings
 * (an organisation's collection "history": {sessionId, assetId, dataType, units, sensorTypeUnit, values: [{capturedTime,
 * value, ...}]}) of that asset in that session and of the data type asked for, the values captured between from
 * and to. Nothing is canned: all that is answered was seeded. A session with no such readings is left to the
 * generic store (e.g. a seeded "history/{assetId}/{sessionId}" stream of a power logger). GET /iot/live/{assetId}/{sessionId}
 * (a running session's graph polling) answers the same readings captured between from and to (to 0: to the last one),
 * a power logger's from its "history/{assetId}/{sessionId}" streams, each channel's values between from and to.
 * GET /iot/minmax/{assetId}/{sessionId} answers, from those same streams, each channel's lowest and highest reading
 * between from and to (payload: [{dataType, units, channelData: [{channelName, values: {min, max}}]}]).
 *
 * A session the app sends (PUT /iot/session) is kept with the organisation's sessions ("org/ORG/sessions"), by its
 * sessionId, where the routes below (and FC3550Routes, FC3560Routes, the sync's list) find it; ended(session) is the one
 * rule of whether a session has ended.
 * GET /iot/sessions/asset/{assetId} answers the organisation's sessions that have a sensor on that
 * asset (or, with includeHrchy, on an asset under it), each with only those sensors; activeOnly keeps the sessions
 * without an end, endedOnly those with one. DELETE /iot/session/{sessionId} takes the session out of them.
 * GET /iot/org/{org}/sessions/activeremotecount answers {status, count}: how many of them have no end. POST
 * /iot/session/status (the app's SessionStatus of a session the user ended) gives the stored session its
 * sessionEndTime and endRequestorId; a session not held is left to the generic store.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CMRoutes {

    private CMRoutes() {
    }

    static void install(CloudServer server) {
        // A session the app starts (PUT /iot/session) is kept with the organisation's sessions, by its sessionId.
        server.route("PUT", "/iot/session", request -> CloudServer.ok("session",
                CloudServer.putObject(server.collection(request.org(), "org/" + request.org() + "/sessions"), "sessions", request.json().getAsJsonObject())));
        // A session deleted leaves the organisation's sessions (another DELETE under /iot/session/ goes on to its route).
        server.route("DELETE", "/iot/session/([^/]+)", request ->
                server.collection(request.org(), "org/" + request.org() + "/sessions").remove(request.match.group(1)) != null ? CloudServer.ok(null, null) : null);
        server.route("GET", "/iot/org/([^/]+)/sessions/activeremotecount", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", new java.util.ArrayList<>(server.collection(request.org(), "org/" + request.match.group(1) + "/sessions").values()).stream()
                    .filter(session -> !ended(session)).count());
            return CloudServer.Reply.json(200, answer);
        });
        // A session's end, as the user ended it: the organisation's stored session of that id takes it.
        server.route("POST", "/iot/session/status", request -> {
            JsonObject status = request.json().getAsJsonObject();
            JsonObject session = null;
            for (JsonObject held : new java.util.ArrayList<>(server.collection(request.org(), "org/" + request.org() + "/sessions").values())) {
                if (held.get("sessionId").getAsString().equalsIgnoreCase(status.get("sessionId").getAsString())) session = held;
            }
            if (session == null) return null;
            for (String field : new String[]{"sessionEndTime", "endRequestorId"}) {
                if (status.has(field)) session.add(field, status.get(field));
            }
            return CloudServer.ok(null, null);
        });
        server.route("GET", "/iot/sessions/asset/([^/]+)", request -> {
            String assetId = request.match.group(1);
            java.util.Set<String> assets = "true".equals(request.params.get("includeHrchy")) ? AssetRoutes.family(server, request.org(), assetId) : java.util.Set.of(assetId);
            JsonArray sessions = new JsonArray();
            sessionsOn(server, request.org(), assets, "true".equals(request.params.get("activeOnly")), "true".equals(request.params.get("endedOnly"))).forEach(sessions::add);
            return CloudServer.ok("sessions", sessions);
        });
        server.route("GET", "/iot/history/([^/]+)/([^/]+)", request -> readings(server, request));
        // A running session's graph polls its live readings: those held for its history, in the same forms.
        server.route("GET", "/iot/live/([^/]+)/([^/]+)", request -> {
            CloudServer.Reply reply = readings(server, request);
            if (reply != null || request.params.containsKey("dataType")) return reply;
            JsonArray data = powerMonitorReadings(server, request);
            return data.size() == 0 ? null : answer(data);
        });
        // A completed power monitor session's max and min tiles: per channel, the readings held at history/ASSET/SESSION.
        server.route("GET", "/iot/minmax/([^/]+)/([^/]+)", request -> {
            JsonArray data = new JsonArray();
            for (JsonElement held : powerMonitorReadings(server, request)) {
                JsonObject readings = held.getAsJsonObject();
                JsonArray payloads = new JsonArray();
                for (JsonElement stored : readings.has("fc3540Payload") ? readings.getAsJsonArray("fc3540Payload") : new JsonArray()) {
                    JsonArray channels = new JsonArray();
                    for (JsonElement channel : stored.getAsJsonObject().getAsJsonArray("channels")) {
                        JsonObject min = null, max = null;
                        for (JsonElement v : channel.getAsJsonObject().getAsJsonArray("values")) {
                            JsonObject reading = v.getAsJsonObject();
                            if (min == null || reading.get("value").getAsDouble() < min.get("value").getAsDouble()) min = reading;
                            if (max == null || reading.get("value").getAsDouble() > max.get("value").getAsDouble()) max = reading;
                        }
                        if (min == null) continue;
                        JsonObject values = new JsonObject(), channelData = new JsonObject();
                        values.add("min", min);
                        values.add("max", max);
                        channelData.add("channelName", channel.getAsJsonObject().get("name"));
                        channelData.add("values", values);
                        channels.add(channelData);
                    }
                    if (channels.size() == 0) continue;
                    JsonObject payload = new JsonObject();
                    payload.add("dataType", stored.getAsJsonObject().get("dataType"));
                    payload.add("units", stored.getAsJsonObject().get("units"));
                    payload.add("channelData", channels);
                    payloads.add(payload);
                }
                JsonObject session = new JsonObject();
                session.add("sessionId", readings.get("sessionId"));
                session.add("assetId", readings.get("assetId"));
                session.add("payload", payloads);
                data.add(session);
            }
            return data.size() == 0 ? null : answer(data);
        });
    }

    /**
     * A power monitor's readings (fc3540Payload: data types, their channels and values) held at history/ASSET/SESSION,
     * each channel's values kept between from and to.
     */
    private static JsonArray powerMonitorReadings(CloudServer server, CloudServer.Request request) {
        String path = "history/" + request.match.group(1) + "/" + request.match.group(2);
        JsonArray data = new JsonArray();
        for (java.util.Map<String, JsonObject> held : java.util.List.of(server.collection(null, path), server.collection(request.org(), path))) {
            for (JsonObject readings : new java.util.ArrayList<>(held.values())) {
                JsonObject copy = readings.deepCopy();
                for (JsonElement payload : copy.has("fc3540Payload") ? copy.getAsJsonArray("fc3540Payload") : new JsonArray()) {
                    for (JsonElement channel : payload.getAsJsonObject().getAsJsonArray("channels")) {
                        channel.getAsJsonObject().add("values", between(request, channel.getAsJsonObject().getAsJsonArray("values")));
                    }
                }
                data.add(copy);
            }
        }
        return data;
    }

    /**
     * The readings (collection "history") of the path's asset and session and of the data type asked for, captured between
     * from and to, in the shape of ActiveMonitorStream; null when none are held.
     */
    private static CloudServer.Reply readings(CloudServer server, CloudServer.Request request) {
        String assetId = request.match.group(1), sessionId = request.match.group(2);
        JsonArray data = new JsonArray();
        for (JsonObject readings : server.collection(request.org(), "history").values()) {
            if (!readings.get("assetId").getAsString().equals(assetId) || !readings.get("sessionId").getAsString().equals(sessionId)
                    || !readings.get("dataType").getAsString().equals(request.params.get("dataType"))) {
                continue;
            }
            JsonObject payload = readings.deepCopy();
            payload.add("values", between(request, readings.getAsJsonArray("values")));
            JsonArray payloads = new JsonArray();
            payloads.add(payload);
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", sessionId);
            session.addProperty("assetId", assetId);
            session.add("payload", payloads);
            data.add(session);
        }
        return data.size() == 0 ? null : answer(data);
    }

    /** The values captured from "from" to "to" (0 or none: to the last). */
    private static JsonArray between(CloudServer.Request request, JsonArray values) {
        long from = Long.parseLong(request.params.getOrDefault("from", "0")), to = Long.parseLong(request.params.getOrDefault("to", "0"));
        JsonArray kept = new JsonArray();
        for (JsonElement v : values) {
            long captured = v.getAsJsonObject().get("capturedTime").getAsLong();
            if (captured >= from && (to <= 0 || captured <= to)) kept.add(v);
        }
        return kept;
    }

    private static CloudServer.Reply answer(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("count", data.size());
        answer.add("data", data);
        return CloudServer.Reply.json(200, answer);
    }

    /** Whether a session has ended: it has an end time. */
    static boolean ended(JsonObject session) {
        return session.has("sessionEndTime") && session.get("sessionEndTime").getAsLong() > 0;
    }

    /** Copies of the organisation's sessions with a sensor on one of the assets, each with only those sensors; without an end (activeOnly) or with one (endedOnly). */
    static java.util.List<JsonObject> sessionsOn(CloudServer server, String org, java.util.Set<String> assets, boolean activeOnly, boolean endedOnly) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject session : new java.util.ArrayList<>(server.collection(org, "org/" + org + "/sessions").values())) {
            if (activeOnly && ended(session) || endedOnly && !ended(session) || !session.has("sensors")) continue;
            JsonArray sensors = new JsonArray();
            for (JsonElement sensor : session.getAsJsonArray("sensors")) {
                JsonElement asset = sensor.getAsJsonObject().get("assetId");
                if (asset != null && !asset.isJsonNull() && assets.contains(asset.getAsString())) sensors.add(sensor);
            }
            if (sensors.size() == 0) continue;
            JsonObject copy = session.deepCopy();
            copy.add("sensors", sensors);
            found.add(copy);
        }
        return found;
    }
}
