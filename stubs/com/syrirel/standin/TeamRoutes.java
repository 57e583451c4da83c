/*
 * Stand-in cloud server (CloudServer): the team routes. An organisation's members are the users of its
 * accounts (registered or seeded) and the users the seed adds to its "organization/ORG/user" collection. Products, subscriptions
 * and roles (seeded: the app only reads them) are answered in the fields that the app reads.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class TeamRoutes {

    private TeamRoutes() {
    }

    static void install(CloudServer server) {
        server.field("product", "productlist");
        server.field("subscription", "subscriptionlist");
        server.field("role", "roles");

        server.route("GET", "/service/organization/([^/]+)/user", request -> {
            String org = request.match.group(1);
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (String path : new String[]{"user", "organization/" + org + "/user"}) {
                Map<String, JsonObject> stored = server.collection(org, path);
                synchronized (stored) {
                    stored.forEach(users::putIfAbsent);
                }
            }
            JsonArray list = new JsonArray();
            users.values().forEach(list::add);
            return CloudServer.ok("user", list);
        });
    }
}
