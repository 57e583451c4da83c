/*
 * Stand-in cloud server (CloudServer): the work-order routes. Work orders that the app posts are kept in the
 * organisation's "organization/ORG/workorder" collection, where the seed puts them (a delete removes one), each child (voice note,
 * text note, split, asset) once by its id, the last sent standing, and read back through the organisation's list, in
 * the "workOrders" field, with their child lists present (empty when not given), as the app reads them; the
 * home screen's counts of the user's work orders by status; the work-order asset flags in the app's field.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class WorkOrderRoutes {

    private static final String[] LISTS = {"statuslog", "voiceNote", "textNote", "woSplit", "woAssets"};

    /** The number of work orders assigned to the user (the order's or a split's assignee), for every status. */
    private static CloudServer.Reply statusCounts(CloudServer server, CloudServer.Request request) {
        String assignee = request.params.getOrDefault("assignee", "");
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, JsonObject> orders = orders(server, request.org());
        synchronized (orders) {
            for (JsonObject o : orders.values()) {
                boolean assigned = assignee.equals(text(o, "assigneeId"));
                if (o.has("woSplit") && o.get("woSplit").isJsonArray()) {
                    for (JsonElement split : o.getAsJsonArray("woSplit")) assigned |= assignee.equals(text(split.getAsJsonObject(), "assigneeId"));
                }
                if (assigned) counts.merge(text(o, "workOrderStatus2Id"), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject status : server.collection(null, "workorderstatus2").values()) {
            JsonObject count = new JsonObject();
            count.addProperty("workOrderStatusId", text(status, "workOrderStatusId"));
            count.addProperty("adminDesc", text(status, "adminDesc"));
            count.addProperty("count", counts.getOrDefault(text(status, "workOrderStatusId"), 0));
            list.add(count);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("count", list.size());
        answer.add("workOrderStatusCount", list);
        return CloudServer.Reply.json(200, answer);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, JsonObject> orders(CloudServer server, String org) {
        return server.collection(org, "organization/" + org + "/workorder");
    }

    private WorkOrderRoutes() {
    }

    static void install(CloudServer server) {
        server.route("*", "/service/workorder", request -> {
            if (!request.method.equals("POST") && !request.method.equals("PUT")) return null;
            JsonObject order = request.json().getAsJsonObject();
            // A child sent twice (a voice note posted with its order, whose list already holds it) is kept once, the last sent.
            for (String[] list : new String[][]{{"voiceNote", "voiceNoteId"}, {"textNote", "textNoteId"}, {"woSplit", "workOrderSplitId"}, {"woAssets", "workOrderAssetId"}}) {
                if (!order.has(list[0]) || !order.get(list[0]).isJsonArray()) continue;
                JsonArray once = new JsonArray();
                for (JsonElement child : order.getAsJsonArray(list[0])) CloudServer.putById(once, child.getAsJsonObject(), list[1]);
                order.add(list[0], once);
            }
            return CloudServer.ok("workOrders", CloudServer.putObject(orders(server, request.org()), "workOrder", order));
        });
        server.field("workordertype", "workOrderType");
        server.field("workorderstatus2", "workOrderStatus");
        server.field("assetflag", "assetFlags");

        server.route("GET", "/service/workorder/statuscount", request -> statusCounts(server, request));
        server.route("DELETE", "/service/workorder/([^/]+)", request -> orders(server, request.org()).remove(request.match.group(1)) == null
                ? CloudServer.status(404, "notFound") : CloudServer.ok(null, null));

        server.route("GET", "/service/organization/[^/]+/workorder", request -> {
            Map<String, JsonObject> stored = orders(server, request.org());
            JsonArray list = new JsonArray();
            synchronized (stored) {
                for (JsonObject o : stored.values()) {
                    for (String name : LISTS) if (!o.has(name) || o.get(name).isJsonNull()) o.add(name, new JsonArray());
                    list.add(o);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", list.size());
            answer.add("workOrders", list);
            return CloudServer.Reply.json(200, answer);
        });
    }
}
