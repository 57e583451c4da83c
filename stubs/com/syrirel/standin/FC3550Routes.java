/*
 * Stand-in cloud server (CloudServer): the sessions of the sensors that report to the cloud, as the 3550 set-up asks
 * for them. GET .../sessions/active/device?deviceId=ID answers, in the app's ActiveSessionAPIResponse shape, the
 * organisation's seeded or stored session (collection "sessions": {sessionId, deviceId, ..., endTime}) of that device
 * that has no end yet as "sessionTool"; a device without one gets an empty sessionTool (no session id).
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
    }
}
