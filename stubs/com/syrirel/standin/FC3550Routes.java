/*
 * Stand-in cloud server (CloudServer): the sessions of the sensors that report to the cloud, as the 3550 set-up asks
 * for them. GET .../sessions/active/device?deviceId=ID answers, in the app's ActiveSessionAPIResponse shape, the
 * organisation's seeded or stored session (collection "sessions": {sessionId, deviceId, ..., endTime}) of that device
 * that has no end yet as "sessionTool"; a device without one gets an empty sessionTool (no session id).
 * GET .../org/ORG/sensors/config/counts?model=M answers the count of the organisation's sensor configurations (the
 * seed's collection "org/ORG/sensors/config", which the generic store lists) of that model.
 */
package com.syrirel.standin;

import com.google.gson.JsonObject;

final class FC3550Routes {

    private FC3550Routes() {
    }

    static void install(CloudServer server) {
        server.route("GET", "/[^/]+/sessions/active/device", request -> {
            JsonObject tool = new JsonObject();
            for (JsonObject session : server.collection(request.org(), "sessions").values()) {
                if (request.params.get("deviceId").equalsIgnoreCase(session.get("deviceId").getAsString()) && !session.has("endTime")) {
                    tool = session;
                }
            }
            return CloudServer.ok("sessionTool", tool);
        });
        server.route("GET", "/[^/]+/org/([^/]+)/sensors/config/counts", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", server.collection(request.org(), "org/" + request.match.group(1) + "/sensors/config").values().stream()
                    .filter(c -> request.params.get("model").equals(c.get("modelName").getAsString())).count());
            return CloudServer.Reply.json(200, answer);
        });
    }
}
