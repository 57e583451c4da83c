/*
 * Stand-in cloud server (CloudServer): the condition-monitoring readings of a session's sensors. GET
 * /iot/history/{assetId}/{sessionId} answers, in the shape of the app's ActiveMonitorStream, the seed's readings
 * (an organisation's collection "history": {sessionId, assetId, dataType, units, sensorTypeUnit, values: [{capturedTime,
 * value, ...}]}) of that asset in that session and of the data type asked for, the values captured between from
 * and to. Nothing is canned: all that is answered was seeded. A session with no such readings is left to the
 * generic store (e.g. a seeded "history/{assetId}/{sessionId}" stream of a power logger).
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CMRoutes {

    private CMRoutes() {
    }

    static void install(CloudServer server) {
        server.route("GET", "/iot/history/([^/]+)/([^/]+)", request -> {
            String assetId = request.match.group(1), sessionId = request.match.group(2);
            long from = Long.parseLong(request.params.getOrDefault("from", "0"));
            long to = Long.parseLong(request.params.getOrDefault("to", String.valueOf(Long.MAX_VALUE)));
            JsonArray data = new JsonArray();
            for (JsonObject readings : server.collection(request.org(), "history").values()) {
                if (!readings.get("assetId").getAsString().equals(assetId) || !readings.get("sessionId").getAsString().equals(sessionId)
                        || !readings.get("dataType").getAsString().equals(request.params.get("dataType"))) {
                    continue;
                }
                JsonObject payload = readings.deepCopy();
                JsonArray values = new JsonArray();
                for (JsonElement v : readings.getAsJsonArray("values")) {
                    long captured = v.getAsJsonObject().get("capturedTime").getAsLong();
                    if (captured >= from && captured <= to) values.add(v);
                }
                payload.add("values", values);
                JsonArray payloads = new JsonArray();
                payloads.add(payload);
                JsonObject session = new JsonObject();
                session.addProperty("sessionId", sessionId);
                session.addProperty("assetId", assetId);
                session.add("payload", payloads);
                data.add(session);
            }
            if (data.size() == 0) return null;
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", data.size());
            answer.add("data", data);
            return CloudServer.Reply.json(200, answer);
        });
    }
}
