/*
 * Stand-in cloud server (CloudServer): the team routes. An organisation's members are the users of its
 * accounts (registered or seeded) and the users the seed adds to its "user" collection. Products, subscriptions
 * and roles (seeded: the app only reads them) are answered in the fields that the app reads.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class TeamRoutes {

    private TeamRoutes() {
    }

    static void install(CloudServer server) {
        server.field("product", "productlist");
        server.field("subscription", "subscriptionlist");
        server.field("role", "roles");

        server.route("GET", "/service/organization/([^/]+)/user", request -> {
            Map<String, JsonObject> users = server.collection(request.match.group(1), "user");
            JsonArray list = new JsonArray();
            synchronized (users) {
                users.values().forEach(list::add);
            }
            return CloudServer.ok("user", list);
        });
    }
}
