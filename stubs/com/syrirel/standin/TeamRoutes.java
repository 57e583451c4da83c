/*
 * Stand-in cloud server (CloudServer): the team routes. An organisation's members are the users of its
 * accounts (registered or seeded) and the users the seed adds to its "organization/ORG/user" collection (listed with their count). Products, subscriptions
 * and roles (seeded: the app only reads them) are answered in the fields that the app reads. Invites the app
 * sends are kept with the organisation's invites ("organization/ORG/invite", listed with their count; a user's sent
 * invites, "user/ID/invite/sent", are those with that requesterId), each product they give taking a free licence until
 * the invite is revoked; a user it sends updates that member (a removed
 * member, inactive, is listed only with activeOnly=false). Company and billing addresses are kept as sent.
 * The organisation's subscriptions (seeded under "subscription"; with activeOnly, those of the active status, ended
 * ones too) come with the summary the app keeps beside them:
 * per licence type of their products, the quantities, active users and pending invites summed. A product's
 * price in a country is the seeded "productprice" of that product and country. Licences the app assigns to or
 * revokes from a member (by subscription and status) change the member's "deviceSubscriptions" (and "subscriptionId",
 * the last licence held) and the subscriptions' active users, and are answered with each one's outcome (OK or REVOKED); so do products given to
 * or taken from a member, or from several at once ("user/product": each {userAccountId, productId} revoked or
 * assigned alike), by a subscription of the product with a licence free (409 when none is).
 * Licence requests: a member's request (PUT subscription/request) is kept, dated, with the organisation's
 * ("subscription/request"), and each admin of the organisation gets a "license_request" notification. An answer
 * (POST) sets the request's action: ACCEPT also gives the requester a licence of a subscription of that product
 * with one free (409 when none is); CANCEL and REJECT only close it. The organisation's list holds the requests
 * not accepted or cancelled; with userId, all of that user's.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class TeamRoutes {

    /** The status of an invite not yet answered, as the app's pending list reads it. */
    private static final String PENDING = "f56b9530-5166-11e3-9430-fbcf1b1a2e9a";
    /** The status of a licence the app assigns (any other status revokes it). */
    private static final String ACTIVE = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

    /** The status of a member removed from the team. */
    private static final String INACTIVE = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";

    /** The roles of an organisation's admins. */
    private static final String[] ADMINS = {"66dd3a48-5185-11e3-9430-fbcf1b1a2e9a", "B5C423C8-BC53-11E2-9678-15B654818C3B"};

    private TeamRoutes() {
    }

    /** The organisation's members (its accounts' users first), by id. */
    private static Map<String, JsonObject> members(CloudServer server, String org) {
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (String path : new String[]{"user", "organization/" + org + "/user"}) {
            Map<String, JsonObject> stored = server.collection(org, path);
            synchronized (stored) {
                stored.values().forEach(u -> users.putIfAbsent(u.get("userAccountId").getAsString(), u));
            }
        }
        return users;
    }

    /** The licence type of a subscription's product (the product's id when the product is not seeded). */
    private static String licenceType(CloudServer server, JsonObject subscription) {
        JsonObject product = server.collection(null, "product").get(text(subscription, "productId"));
        return product == null ? text(subscription, "productId") : text(product, "licenseTypeId");
    }

    /** The member's licences (deviceSubscriptions); the member's subscriptionId is the last one given, none when none is held. */
    private static void hold(JsonObject user, JsonArray held) {
        user.add("deviceSubscriptions", held);
        if (held.size() > 0) user.add("subscriptionId", held.get(held.size() - 1).getAsJsonObject().get("subscriptionId"));
        else user.remove("subscriptionId");
    }

    /** A subscription of the product with a licence neither held nor promised to an invitee, or null. */
    private static JsonObject free(Map<String, JsonObject> subscriptions, String productId) {
        synchronized (subscriptions) {
            for (JsonObject s : subscriptions.values()) {
                if (text(s, "productId").equalsIgnoreCase(productId)
                        && s.get("activeUsers").getAsInt() + s.get("pendingInvites").getAsInt() < s.get("quantity").getAsInt()) return s;
            }
        }
        return null;
    }

    /** The array of that name in the object, or an empty one. */
    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    /**
     * Products taken from a member (each of the member's subscriptions of a taken product) and then given (a
     * subscription of each given product with a licence free); the member's licences and the subscriptions' active
     * users follow, and each change's outcome (REVOKED or ASSIGNED, with the member's id) is added. False when a given
     * product has no licence free.
     */
    private static boolean products(Map<String, JsonObject> subscriptions, JsonObject user, JsonArray taken, JsonArray given, JsonArray outcome) {
        JsonArray held = user.has("deviceSubscriptions") ? user.getAsJsonArray("deviceSubscriptions") : new JsonArray();
        for (JsonElement e : taken) {
            for (int i = held.size() - 1; i >= 0; i--) {
                JsonObject s = subscriptions.get(text(held.get(i).getAsJsonObject(), "subscriptionId"));
                if (s == null || !text(s, "productId").equalsIgnoreCase(text(e.getAsJsonObject(), "productId"))) continue;
                held.remove(i);
                s.addProperty("activeUsers", s.get("activeUsers").getAsInt() - 1);
                JsonObject entry = new JsonObject();
                entry.addProperty("subscriptionId", text(s, "subscriptionId"));
                entry.addProperty("userAccountId", text(user, "userAccountId"));
                entry.addProperty("status", "REVOKED");
                outcome.add(entry);
            }
        }
        for (JsonElement e : given) {
            JsonObject free = free(subscriptions, text(e.getAsJsonObject(), "productId"));
            if (free == null) return false;
            free.addProperty("activeUsers", free.get("activeUsers").getAsInt() + 1);
            JsonObject entry = new JsonObject();
            entry.addProperty("subscriptionId", text(free, "subscriptionId"));
            entry.addProperty("objectStatusId", ACTIVE);
            held.add(entry.deepCopy());
            entry.addProperty("userAccountId", text(user, "userAccountId"));
            entry.addProperty("status", "ASSIGNED");
            outcome.add(entry);
        }
        hold(user, held);
        return true;
    }

    /** The organisation's invites (those of the requester given, if one is) in the field "invite", with their count. */
    private static CloudServer.Reply invites(CloudServer server, String org, String requesterId) {
        JsonArray list = new JsonArray();
        Map<String, JsonObject> invites = server.collection(org, "organization/" + org + "/invite");
        synchronized (invites) {
            invites.values().stream().filter(i -> requesterId == null || requesterId.equalsIgnoreCase(text(i, "requesterId"))).forEach(list::add);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("invite", list);
        answer.addProperty("count", list.size());
        return CloudServer.Reply.json(200, answer);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static void install(CloudServer server) {
        server.field("product", "productlist");
        server.field("subscription", "subscriptionlist");
        server.field("licensetype", "licensetypelist");
        server.field("role", "roles");

        // An invite the app sends is the organisation's, from the signed-in user, and is listed with its invites. Each
        // product it gives the invitee takes a licence of a subscription of that product with one free (409 when none is):
        // the invite holds that subscription's id and the subscription counts it among its pending invites.
        server.route("PUT", "/service/invite", request -> {
            JsonObject invite = request.json().getAsJsonObject();
            JsonArray given = invite.has("subscriptions") ? invite.getAsJsonArray("subscriptions") : new JsonArray();
            JsonObject[] taken = new JsonObject[given.size()];
            for (int i = 0; i < given.size(); i++) {
                taken[i] = free(server.collection(request.org(), "subscription"), text(given.get(i).getAsJsonObject(), "productId"));
                if (taken[i] == null) return CloudServer.status(409, "noLicenseAvailable");
            }
            for (int i = 0; i < given.size(); i++) {
                given.get(i).getAsJsonObject().add("subscriptionId", taken[i].get("subscriptionId"));
                taken[i].addProperty("pendingInvites", taken[i].get("pendingInvites").getAsInt() + 1);
            }
            invite.addProperty("organizationId", request.org());
            invite.addProperty("requesterId", request.account.user.get("userAccountId").getAsString());
            invite.addProperty("invitationDate", System.currentTimeMillis());
            invite.addProperty("inviteStatusId", PENDING);
            return CloudServer.ok("invite", CloudServer.putObject(server.collection(request.org(), "organization/" + request.org() + "/invite"), "invite", invite));
        });

        // A revoked invite leaves the organisation's invites, and the licences it held are free again.
        server.route("POST", "/service/invite/([^/]+)/cancel", request -> {
            JsonObject invite = server.collection(request.org(), "organization/" + request.org() + "/invite").remove(request.match.group(1));
            if (invite == null) return CloudServer.status(404, "notFound");
            for (com.google.gson.JsonElement e : invite.has("subscriptions") ? invite.getAsJsonArray("subscriptions") : new JsonArray()) {
                JsonObject held = server.collection(request.org(), "subscription").get(text(e.getAsJsonObject(), "subscriptionId"));
                if (held != null) held.addProperty("pendingInvites", held.get("pendingInvites").getAsInt() - 1);
            }
            return CloudServer.ok("invite", invite);
        });

        server.route("GET", "/service/organization/([^/]+)/invite", request -> invites(server, request.match.group(1), null));

        // The invites a user sent: those of the signed-in user's organisation that the user sent.
        server.route("GET", "/service/user/([^/]+)/invite/sent", request -> invites(server, request.org(), request.match.group(1)));

        // A user the app sends (the profile, a member's role or removal) updates that member of the organisation, by its userAccountId.
        server.route("POST", "/service/user", request -> {
            JsonObject sent = request.json().getAsJsonObject();
            JsonObject user = members(server, request.org()).get(sent.get("userAccountId").getAsString());
            if (user == null) return CloudServer.status(404, "notFound");
            sent.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
            return CloudServer.ok("user", user);
        });

        // The organisation's company address and each user's billing address, kept by their ids (PUT adds, POST
        // updates) and answered as sent; one that none is stored for is an empty list.
        for (String method : new String[]{"PUT", "POST"}) {
            server.route(method, "/service/(company-address|createbillingaddress|updatebillingaddress)", request -> {
                JsonObject address = request.json().getAsJsonObject();
                boolean company = request.match.group(1).equals("company-address");
                server.collection(request.org(), company ? "company-address" : "billingaddress").put(text(address, company ? "companyAddressId" : "billingAddressId"), address);
                return CloudServer.Reply.json(200, address);
            });
        }
        server.route("GET", "/service/(company-address|getbillingaddressbyuserid)/([^/]+)", request -> {
            boolean company = request.match.group(1).equals("company-address");
            JsonArray list = new JsonArray();
            Map<String, JsonObject> addresses = server.collection(request.org(), company ? "company-address" : "billingaddress");
            synchronized (addresses) {
                for (JsonObject a : addresses.values()) if (request.match.group(2).equals(text(a, company ? "organizationId" : "userAccountId"))) list.add(a);
            }
            JsonObject answer = new JsonObject();
            answer.add(company ? "companyAddress" : "billingAddress", list);
            return CloudServer.Reply.json(200, answer);
        });

        // One licence for a member (the manage-licence screen): the member moves from the subscriptions of that licence type
        // held to this one (licences of other types are kept), which becomes the member's subscriptionId; the counts follow.
        server.route("PUT", "/service/user/([^/]+)/subscription/([^/]+)", request -> {
            String id = request.match.group(2);
            JsonObject to = server.collection(request.org(), "subscription").get(id);
            JsonObject user = null;
            for (String path : new String[]{"user", "organization/" + request.org() + "/user"}) {
                Map<String, JsonObject> users = server.collection(request.org(), path);
                synchronized (users) {
                    for (JsonObject u : users.values()) if (request.match.group(1).equals(u.get("userAccountId").getAsString())) user = u;
                }
            }
            if (user == null || to == null) return CloudServer.status(404, "notFound");
            JsonArray held = user.has("deviceSubscriptions") ? user.getAsJsonArray("deviceSubscriptions") : new JsonArray();
            for (int i = held.size() - 1; i >= 0; i--) {
                JsonObject from = server.collection(request.org(), "subscription").get(text(held.get(i).getAsJsonObject(), "subscriptionId"));
                if (from == null || !licenceType(server, from).equals(licenceType(server, to))) continue;
                held.remove(i);
                from.addProperty("activeUsers", from.get("activeUsers").getAsInt() - 1);
            }
            to.addProperty("activeUsers", to.get("activeUsers").getAsInt() + 1);
            JsonObject entry = new JsonObject();
            entry.addProperty("subscriptionId", id);
            entry.addProperty("objectStatusId", ACTIVE);
            held.add(entry);
            hold(user, held);
            return CloudServer.ok("user", user);
        });

        server.route("PUT", "/service/user/([^/]+)/subscription", request -> {
            JsonObject user = null;
            for (String path : new String[]{"user", "organization/" + request.org() + "/user"}) {
                Map<String, JsonObject> users = server.collection(request.org(), path);
                synchronized (users) {
                    for (JsonObject u : users.values()) if (request.match.group(1).equals(u.get("userAccountId").getAsString())) user = u;
                }
            }
            if (user == null) return CloudServer.status(404, "notFound");
            JsonArray held = user.has("deviceSubscriptions") ? user.getAsJsonArray("deviceSubscriptions") : new JsonArray();
            JsonArray outcome = new JsonArray();
            for (com.google.gson.JsonElement e : request.json().getAsJsonObject().getAsJsonArray("subscriptions")) {
                JsonObject change = e.getAsJsonObject();
                String id = change.get("subscriptionId").getAsString();
                JsonObject subscription = server.collection(request.org(), "subscription").get(id);
                if (subscription == null) return CloudServer.status(404, "notFound");
                JsonObject entry = new JsonObject();
                entry.addProperty("subscriptionId", id);
                entry.add("objectStatusId", change.get("objectStatusId"));
                boolean assign = ACTIVE.equals(change.get("objectStatusId").getAsString());
                boolean holds = false;
                for (int i = held.size() - 1; i >= 0; i--) {
                    if (id.equals(held.get(i).getAsJsonObject().get("subscriptionId").getAsString())) {
                        holds = true;
                        if (!assign) held.remove(i);
                    }
                }
                if (assign != holds) {
                    if (assign) held.add(entry.deepCopy());
                    subscription.addProperty("activeUsers", subscription.get("activeUsers").getAsInt() + (assign ? 1 : -1));
                }
                entry.addProperty("status", assign ? "OK" : "REVOKED");
                outcome.add(entry);
            }
            hold(user, held);
            return CloudServer.ok("subscriptions", outcome);
        });

        // Products given to or taken from a member: a subscription of each given product with a licence free, and
        // the member's subscriptions of each taken product.
        server.route("PUT", "/service/user/([^/]+)/product", request -> {
            JsonObject user = members(server, request.org()).get(request.match.group(1)), sent = request.json().getAsJsonObject();
            if (user == null) return CloudServer.status(404, "notFound");
            JsonArray outcome = new JsonArray();
            if (!products(server.collection(request.org(), "subscription"), user, list(sent, "productsToRevoke"), list(sent, "productsToAssign"), outcome))
                return CloudServer.status(409, "noLicenseAvailable");
            return CloudServer.ok("subscriptions", outcome);
        });

        // The same for several members at once: each {userAccountId, productId} taken, then each given.
        server.route("PUT", "/service/user/product", request -> {
            JsonObject sent = request.json().getAsJsonObject();
            Map<String, JsonObject> members = members(server, request.org());
            JsonArray outcome = new JsonArray();
            for (String way : new String[]{"productsToRevoke", "productsToAssign"}) {
                for (JsonElement e : list(sent, way)) {
                    JsonObject user = members.get(text(e.getAsJsonObject(), "userAccountId"));
                    if (user == null) return CloudServer.status(404, "notFound");
                    JsonArray one = new JsonArray();
                    one.add(e);
                    boolean revoke = way.equals("productsToRevoke");
                    if (!products(server.collection(request.org(), "subscription"), user, revoke ? one : new JsonArray(), revoke ? new JsonArray() : one, outcome))
                        return CloudServer.status(409, "noLicenseAvailable");
                }
            }
            return CloudServer.ok("subscriptions", outcome);
        });

        server.route("GET", "/service/subscription", request -> {
            boolean activeOnly = "true".equals(request.params.get("activeOnly"));
            Map<String, JsonObject> products = server.collection(null, "product"), types = server.collection(null, "licensetype");
            Map<String, JsonObject> summary = new LinkedHashMap<>();
            JsonArray list = new JsonArray();
            Map<String, JsonObject> subscriptions = server.collection(request.org(), "subscription");
            synchronized (subscriptions) {
                for (JsonObject subscription : subscriptions.values()) {
                    if (activeOnly && subscription.has("objectStatusId") && !ACTIVE.equalsIgnoreCase(text(subscription, "objectStatusId"))) continue;
                    list.add(subscription);
                    JsonObject product = products.get(subscription.get("productId").getAsString());
                    if (product == null || !product.has("licenseTypeId")) continue;
                    String type = product.get("licenseTypeId").getAsString();
                    JsonObject sum = summary.computeIfAbsent(type, t -> {
                        JsonObject s = new JsonObject();
                        s.addProperty("licenseTypeId", t);
                        s.add("adminDesc", types.containsKey(t) ? types.get(t).get("adminDesc") : product.get("adminDesc"));
                        return s;
                    });
                    for (String[] f : new String[][]{{"totalUsages", "quantity"}, {"activeUsers", "activeUsers"}, {"pendingInvites", "pendingInvites"}}) {
                        int n = subscription.has(f[1]) ? subscription.get(f[1]).getAsInt() : 0;
                        sum.addProperty(f[0], (sum.has(f[0]) ? sum.get(f[0]).getAsInt() : 0) + n);
                    }
                }
            }
            JsonArray summaries = new JsonArray();
            summary.values().forEach(summaries::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("subscriptionlist", list);
            answer.add("summary", summaries);
            answer.addProperty("count", list.size());
            return CloudServer.Reply.json(200, answer);
        });

        server.route("GET", "/service/productprice/product/([^/]+)/country/([^/]+)", request -> {
            Map<String, JsonObject> prices = server.collection(null, "productprice");
            synchronized (prices) {
                for (JsonObject price : prices.values()) {
                    if (request.match.group(1).equalsIgnoreCase(price.get("productId").getAsString())
                            && request.match.group(2).equalsIgnoreCase(price.get("countryId").getAsString())) return CloudServer.ok("productprice", price);
                }
            }
            return CloudServer.status(404, "notFound");
        });

        server.route("PUT", "/service/subscription/request", request -> {
            Map<String, JsonObject> requests = server.collection(request.org(), "subscription/request"), notifications = server.collection(request.org(), "notification");
            Map<String, JsonObject> members = members(server, request.org());
            JsonArray kept = new JsonArray();
            for (com.google.gson.JsonElement e : request.json().getAsJsonObject().getAsJsonArray("userSubscriptionRequests")) {
                JsonObject sent = e.getAsJsonObject();
                sent.addProperty("organizationId", request.org());
                sent.addProperty("modifiedDate", System.currentTimeMillis());
                kept.add(CloudServer.putObject(requests, "request", sent));
                JsonObject requester = members.get(text(sent, "requestorId"));
                for (JsonObject admin : members.values()) {
                    if (!java.util.Arrays.asList(ADMINS).stream().anyMatch(text(admin, "roleId")::equalsIgnoreCase)) continue;
                    JsonObject notification = new JsonObject();
                    notification.addProperty("notificationId", java.util.UUID.randomUUID().toString().toUpperCase());  // before its metadata, which the app keys by it
                    notification.addProperty("notificationType", "license_request");
                    notification.addProperty("adminDesc", requester == null ? "" : text(requester, "fullName"));
                    JsonObject about = new JsonObject();
                    about.addProperty("userName", requester == null ? "" : text(requester, "fullName"));
                    about.addProperty("productId", text(sent, "productId"));
                    notification.add("metadata", about);
                    notification.addProperty("userAccountId", text(admin, "userAccountId"));
                    notification.addProperty("triggeredDate", System.currentTimeMillis());
                    notification.add("alreadyReadUsers", new JsonArray());
                    notification.addProperty("isRead", false);
                    notification.addProperty("objectStatusId", ACTIVE);
                    CloudServer.putObject(notifications, "notification", notification);
                }
            }
            return CloudServer.ok("userSubscriptionRequests", kept);
        });

        server.route("POST", "/service/subscription/request", request -> {
            JsonObject answer = request.json().getAsJsonObject();
            JsonObject kept = server.collection(request.org(), "subscription/request").get(text(answer, "requestId"));
            if (kept == null) return CloudServer.status(404, "notFound");
            if ("ACCEPT".equalsIgnoreCase(text(answer, "action"))) {
                JsonObject requester = members(server, request.org()).get(text(kept, "requestorId")), free = null;
                Map<String, JsonObject> subscriptions = server.collection(request.org(), "subscription");
                synchronized (subscriptions) {
                    for (JsonObject s : subscriptions.values()) {
                        if (free == null && text(s, "productId").equalsIgnoreCase(text(kept, "productId"))
                                && s.get("activeUsers").getAsInt() < s.get("quantity").getAsInt()) free = s;
                    }
                }
                if (requester == null || free == null) return CloudServer.status(409, "noLicenseAvailable");
                JsonArray held = requester.has("deviceSubscriptions") ? requester.getAsJsonArray("deviceSubscriptions") : new JsonArray();
                JsonObject entry = new JsonObject();
                entry.addProperty("subscriptionId", text(free, "subscriptionId"));
                entry.addProperty("objectStatusId", ACTIVE);
                held.add(entry);
                hold(requester, held);
                free.addProperty("activeUsers", free.get("activeUsers").getAsInt() + 1);
            }
            answer.entrySet().forEach(e -> kept.add(e.getKey(), e.getValue()));
            kept.addProperty("modifiedDate", System.currentTimeMillis());
            return CloudServer.ok(null, null);
        });

        server.route("GET", "/service/subscription/request/organization/([^/]+)", request -> {
            String user = request.params.get("userId");
            JsonArray list = new JsonArray();
            Map<String, JsonObject> requests = server.collection(request.match.group(1), "subscription/request");
            synchronized (requests) {
                for (JsonObject r : requests.values()) {
                    boolean closed = "ACCEPT".equalsIgnoreCase(text(r, "action")) || "CANCEL".equalsIgnoreCase(text(r, "action"));
                    if (user == null ? !closed : user.equals(text(r, "requestorId"))) list.add(r);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("userSubscriptionRequests", list);
            answer.addProperty("count", list.size());
            return CloudServer.Reply.json(200, answer);
        });

        // The organisation's members; removed ones (inactive) only with activeOnly=false.
        server.route("GET", "/service/organization/([^/]+)/user", request -> {
            JsonArray list = new JsonArray();
            boolean all = "false".equals(request.params.get("activeOnly"));
            members(server, request.match.group(1)).values().stream().filter(u -> all || !INACTIVE.equalsIgnoreCase(text(u, "objectStatusId"))).forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("user", list);
            answer.addProperty("count", list.size());
            return CloudServer.Reply.json(200, answer);
        });
    }
}
