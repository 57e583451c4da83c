/*
 * Stand-in cloud server (CloudServer): the notification routes of the IoT service. Notifications are the
 * organisation's "notification" collection (filled by the seed: the app only reads them); a user's list is
 * filtered by type (notifType, against notificationType) and by time (ifModifiedSince, in ms since 1970 as the app's time
 * range sends it, 0 for all: those triggered at or after it), ordered by triggeredDate and paged (offset, count); a
 * session's list is the organisation's notifications of the session (sessionId), for any user, filtered, ordered and paged so;
 * a user's list asked with severityType (severity ids, comma-separated) holds only the notifications of those severityIds;
 * marking read adds the user to alreadyReadUsers; deleting removes the notification, one or in bulk: with selectAll false
 * those in ids, else those the list shows (the user's of notifType, or the session's; from startTime to endTime when
 * given) less those in ids. A user's unread count (unreadnotification) counts the user's notifications not in alreadyReadUsers. A session's
 * notification counts for an address (its account's user) count that user's notifications of the session by their eventType
 * (gatewayDisconnection, gatewayReconnection, sensorDisconnection, sensorReconnection, lowBatteryIndication,
 * deviceRunningOnBattery, deviceRunningOnMains: the count's name less "Count") and its alarms the user has read, in "data".
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NotificationRoutes {

    private NotificationRoutes() {
    }

    /** The events a session's notification counts count, by the eventType of a notification (the count's name less "Count"). */
    private static final String[] EVENTS = {"gatewayDisconnection", "gatewayReconnection", "sensorDisconnection", "sensorReconnection",
            "lowBatteryIndication", "deviceRunningOnBattery", "deviceRunningOnMains"};

    static void install(CloudServer server) {
        server.route("GET", "/iot/user/([^/]+)/unreadnotification", request -> {
            String user = request.match.group(1);
            int unread = 0;
            for (JsonObject o : of(server, request.org(), user, "")) if (!readBy(o, user)) unread++;
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", unread);
            return CloudServer.Reply.json(200, answer);
        });

        server.route("GET", "/iot/session/([^/]+)/email/([^/]+)/notification/counts", request -> {
            CloudServer.Account account = server.account(request.match.group(2));
            String session = request.match.group(1), user = account == null ? "" : text(account.user, "userAccountId");
            JsonObject counts = new JsonObject();
            for (String event : EVENTS) counts.addProperty(event + "Count", 0);
            int read = 0;
            for (JsonObject o : of(server, request.org(), user, "")) {
                if (!session.equals(text(o, "sessionId"))) continue;
                String count = text(o, "eventType") + "Count";
                if (counts.has(count)) counts.addProperty(count, counts.get(count).getAsInt() + 1);
                if ("alarms".equals(text(o, "notificationType")) && o.get("alreadyReadUsers") instanceof JsonArray
                        && o.getAsJsonArray("alreadyReadUsers").contains(new com.google.gson.JsonPrimitive(user))) read++;
            }
            counts.addProperty("alarmsMarkedAsReadCount", read);
            counts.addProperty("sessionId", session);
            return CloudServer.ok("data", counts);
        });

        server.route("GET", "/iot/user/([^/]+)/notifications", request -> {
            List<JsonObject> found = of(server, request.org(), request.match.group(1), request.params.getOrDefault("notifType", ""));
            List<String> severities = new ArrayList<>();
            for (String id : request.params.getOrDefault("severityType", "").split(",")) if (!id.isEmpty()) severities.add(id);
            if (!severities.isEmpty()) found.removeIf(o -> !severities.contains(text(o, "severityId")));
            return page(request, found);
        });

        server.route("GET", "/iot/session/([^/]+)/notifications", request -> {
            List<JsonObject> found = of(server, request.org(), null, request.params.getOrDefault("notifType", ""));
            found.removeIf(o -> !request.match.group(1).equals(text(o, "sessionId")));
            return page(request, found);
        });

        server.route("POST", "/iot/user/([^/]+)/notification/([^/]+)", request -> {
            JsonObject notification = server.collection(request.org(), "notification").get(request.match.group(2));
            if (notification == null) return CloudServer.status(404, "notFound");
            markRead(notification, request.match.group(1));
            return CloudServer.ok(null, null);
        });

        server.route("DELETE", "/iot/user/([^/]+)/notifications/([^/]+)", request ->
                server.collection(request.org(), "notification").remove(request.match.group(2)) == null
                        ? CloudServer.status(404, "notFound") : CloudServer.ok(null, null));

        server.route("*", "/iot/notifications/bulk(Read|Delete)", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String user = text(body, "userAccountId"), session = text(body, "sessionId");
            List<String> ids = new ArrayList<>();
            if (body.get("ids") instanceof JsonArray) for (JsonElement id : body.getAsJsonArray("ids")) ids.add(id.getAsString());
            Map<String, JsonObject> stored = server.collection(request.org(), "notification");
            List<JsonObject> chosen = new ArrayList<>();
            if (body.has("selectAll") && body.get("selectAll").getAsBoolean()) {
                chosen = of(server, request.org(), session.isEmpty() ? user : null, text(body, "notifType"));
                long since = number(body, "startTime"), until = number(body, "endTime");
                chosen.removeIf(o -> ids.contains(text(o, "notificationId")) || !session.isEmpty() && !session.equals(text(o, "sessionId"))
                        || since > 0 && number(o, "triggeredDate") < since || until > 0 && number(o, "triggeredDate") > until);
            } else {
                synchronized (stored) {
                    for (String id : ids) if (stored.containsKey(id)) chosen.add(stored.get(id));
                }
            }
            for (JsonObject o : chosen) {
                if (request.match.group(1).equals("Read")) markRead(o, user);
                else stored.remove(text(o, "notificationId"));
            }
            return CloudServer.ok(null, null);
        });
    }

    /** The user's notifications (those for the user or for no one user; null: for any user) of a type ("" for all). */
    private static List<JsonObject> of(CloudServer server, String org, String user, String type) {
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> stored = server.collection(org, "notification");
        synchronized (stored) {
            for (JsonObject o : stored.values()) {
                String owner = text(o, "userAccountId");
                if ((user == null || owner.isEmpty() || owner.equals(user)) && (type.isEmpty() || type.equals(text(o, "notificationType")))) found.add(o);
            }
        }
        return found;
    }

    private static boolean readBy(JsonObject notification, String user) {
        return notification.get("alreadyReadUsers") instanceof JsonArray
                && notification.getAsJsonArray("alreadyReadUsers").contains(new com.google.gson.JsonPrimitive(user));
    }

    private static void markRead(JsonObject notification, String user) {
        JsonArray readers = notification.has("alreadyReadUsers") && notification.get("alreadyReadUsers").isJsonArray()
                ? notification.getAsJsonArray("alreadyReadUsers") : new JsonArray();
        if (!readBy(notification, user)) readers.add(user);
        notification.add("alreadyReadUsers", readers);
        notification.addProperty("isRead", true);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The notifications found triggered at or after ifModifiedSince (ms; 0 or none for all), by triggeredDate (newest first
     *  unless orderDir is ASC), from offset, count of them. */
    static CloudServer.Reply page(CloudServer.Request request, List<JsonObject> found) {
        long since = number(request.params, "ifModifiedSince");
        if (since > 0) found.removeIf(o -> number(o, "triggeredDate") < since);
        Comparator<JsonObject> byDate = Comparator.comparingLong(o -> number(o, "triggeredDate"));
        found.sort("ASC".equalsIgnoreCase(request.params.get("orderDir")) ? byDate : byDate.reversed());
        int offset = Math.max(0, (int) number(request.params, "offset")), count = (int) number(request.params, "count");
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && (count <= 0 || i < offset + count); i++) page.add(found.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("count", found.size());
        answer.add("notification", page);
        return CloudServer.Reply.json(200, answer);
    }

    private static long number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static long number(Map<String, String> params, String name) {
        try {
            return Long.parseLong(params.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
