/*
 * Stand-in cloud server (CloudServer): the account routes. Login answers the token and the user for the right
 * password and 401 for a wrong one or a deleted account; registration (the individual-user PUT) creates the account;
 * the calls the app makes before sign-in need no token. The legal documents are plain pages named as the app names them.
 * The release version answers the seed's release in "release" (none: 404).
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(CloudServer server) {
        server.open("/service/(login|featuretoggles|country|releaseversion|user/individual|user/resetpassword|legalagreements/.*)");
        server.field("featuretoggles", "features");
        server.field("mobiledevice", "mobileDevice");
        server.field("user/individual|user/[^/]+", "user");
        // The shapes that the sync reads the organisation's objects in.
        server.field("subscription", "subscriptionlist");
        server.field("organization/[^/]+/workorder", "workOrders");
        server.field("organization/[^/]+/container", "containerlist");
        server.route("GET", "/service/organization/([^/]+)", request -> {
            JsonObject organization = server.collection(request.match.group(1), "organization").get(request.match.group(1));
            if (organization == null) return CloudServer.status(404, "notFound");
            JsonArray list = new JsonArray();
            list.add(organization);
            return CloudServer.ok("organization", list);
        });

        // A platform's release notes, from the seed's collection "platform/<platform>/releasenotes"; none: 404.
        server.route("GET", "/service/platform/([^/]+)/releasenotes", request -> {
            java.util.Map<String, JsonObject> notes = server.collection(null, "platform/" + request.match.group(1) + "/releasenotes");
            return notes.isEmpty() ? CloudServer.status(404, "notFound") : CloudServer.ok("data", notes.values().iterator().next());
        });

        // The latest release, which the upgrade check reads as one object in "release", from the seed's collection
        // "releaseversion"; none: 404.
        server.route("GET", "/service/releaseversion", request -> {
            java.util.Map<String, JsonObject> releases = server.collection(null, "releaseversion");
            return releases.isEmpty() ? CloudServer.status(404, "notFound") : CloudServer.ok("release", releases.values().iterator().next());
        });

        // The legal documents that the app links to (Settings, registration), one plain page each, titled by its name.
        server.route("GET", "/service/legalagreements/([^/]+)/(FC_EULA|FC_SLA|FC_PP|privacy_policy_china)\\.pdf", request ->
                new CloudServer.Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html lang=\"" + request.match.group(1) + "\"><head><title>"
                        + request.match.group(2) + "</title></head><body><h1>" + request.match.group(2) + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));

        // An account deleted by its user is gone: its user leaves the organisation, its tokens end and it can't sign in.
        server.route("DELETE", "/service/user/([^/]+)", request -> {
            if (!request.match.group(1).equalsIgnoreCase(request.account.user.get("userAccountId").getAsString())) return null;
            server.collection(request.org(), "user").remove(request.match.group(1));
            request.account.tokens.clear();
            return CloudServer.ok(null, null);
        });

        server.route("POST", "/service/login", request -> {
            JsonObject credentials = request.json().getAsJsonObject();
            CloudServer.Account account = server.account(credentials.has("email") ? credentials.get("email").getAsString() : null);
            if (account == null || !server.collection(account.org(), "user").containsKey(account.user.get("userAccountId").getAsString())
                    || !credentials.has("password") || !account.password.equals(credentials.get("password").getAsString())) {
                return CloudServer.status(401, "invalidCredentials");
            }
            account.token = UUID.randomUUID().toString();
            account.tokens.add(account.token);
            JsonObject user = account.user.deepCopy();
            user.remove("pword");
            user.addProperty("token", account.token);
            JsonArray users = new JsonArray();
            users.add(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("token", account.token);
            answer.add("user", users);
            return CloudServer.Reply.json(200, answer);
        });

        server.route("PUT", "/service/user/individual", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
            String email = string(user, "emailAddr"), password = string(user, "pword");
            if (email == null || password == null) return CloudServer.status(400, "missingField");
            if (server.account(email) != null) return CloudServer.status(409, "emailExists");
            user.remove("pword");
            CloudServer.Account account = server.register(email, password, user);
            if (body.has("organization") && body.get("organization").isJsonObject()) {
                JsonObject organization = body.getAsJsonObject("organization");
                organization.addProperty("organizationId", account.org());
                server.collection(account.org(), "organization").put(account.org(), organization);
            }
            return CloudServer.ok("user", user);
        });
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }
}
