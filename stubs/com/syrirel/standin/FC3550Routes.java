/*
 * Stand-in cloud server (CloudServer): the sessions of the sensors that report to the cloud, as the 3550 set-up asks
 * for them. GET .../sessions/active/device?deviceId=ID answers, in the app's ActiveSessionAPIResponse shape, the
 * organisation's seeded or stored session ("org/ORG/sessions", CMRoutes) of that device (its gatewayId) that has not
 * ended (CMRoutes.ended) as "sessionTool" {sessionId, deviceId}; a device without one gets an empty sessionTool (no session id).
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
            for (JsonObject session : new java.util.ArrayList<>(server.collection(request.org(), "org/" + request.org() + "/sessions").values())) {
                if (session.has("gatewayId") && request.params.get("deviceId").equalsIgnoreCase(session.get("gatewayId").getAsString()) && !CMRoutes.ended(session)) {
                    tool.add("sessionId", session.get("sessionId"));
                    tool.add("deviceId", session.get("gatewayId"));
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
