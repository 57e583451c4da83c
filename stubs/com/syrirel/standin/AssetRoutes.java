/*
 * Stand-in cloud server (CloudServer): the asset routes. Containers (asset groups) and assets that the app
 * posts are kept in the organisation's "organization/ORG/container" and "asset" collections (a container deleted with
 * deepDelete takes its groups and their assets along; an asset's pictures posted, put or deleted change its
 * "compositeViews", which the asset sent again keeps); the app reads
 * containers back through the organisation's list and the parent-container lists, in the "containerlist" field,
 * and a container's assets, searched, filtered by type and latest severity and sorted by name as the asset list asks; an asset's
 * severities ("assetseverity"), the latest of which each asset is answered with; the shared alarm types, measurement units and phases in the fields the app reads.
 * The health dashboard: the count of the organisation's assets by their latest severity, now and at the end of
 * each week (day, month) of a period; the seeded activity feed ("assetfeed") of a period, newest first, by page.
 * The condition-monitored assets (dashboard/assets/monitored): each top asset of the organisation that has a sensor of
 * an active session (CMRoutes) on it or on an asset under it, with its latest severity, the sensors' models, its type,
 * its path (groups, then assets, as " > ") and the sessions' alarm and alert counts; and the count of them by severity.
 * The serial number check (asset/serialnum): the count of the organisation's assets whose "serialNum" is one of those sent.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AssetRoutes {

    private static final String[] LISTS = {"subAssets", "compositeViews", "viewMarkers", "alarms", "toolConfigs"};

    private AssetRoutes() {
    }

    static void install(CloudServer server) {
        // Asset types are shared (seeded); this path is not an organisation's.
        server.route("GET", "/service/organization/assettype", request -> {
            JsonArray list = new JsonArray();
            Map<String, JsonObject> types = server.collection(null, "organization/assettype");
            synchronized (types) {
                types.values().forEach(list::add);
            }
            return CloudServer.ok("assetType", list);
        });

        // Alarm types, their measurement units and allowable phases are shared (seeded) and read from these fields.
        server.field("module/[^/]+/alarms", "alarmTypes");
        server.field("measurementunits", "units");
        server.field("allowablephase", "phases");

        // A container the app sends is kept with the organisation's list, where the seed puts them.
        server.route("*", "/service/container", request -> {
            if (!request.method.equals("POST") && !request.method.equals("PUT")) return null;
            return CloudServer.ok("container", CloudServer.putObject(containers(server, request.org()), "container", request.json().getAsJsonObject()));
        });

        // A deleted container leaves the organisation's list; with deepDelete its groups go too, with their assets
        // and the assets under those.
        server.route("DELETE", "/service/container/([^/]+)", request -> {
            String org = request.org();
            Map<String, JsonObject> containers = containers(server, org), assets = server.collection(org, "asset");
            if (!containers.containsKey(request.match.group(1))) return CloudServer.status(404, "notFound");
            java.util.Set<String> groups = new java.util.HashSet<>(List.of(request.match.group(1))), gone = new java.util.HashSet<>();
            for (int before = 0; "true".equals(request.params.get("deepDelete")) && before != groups.size(); ) {
                before = groups.size();
                for (JsonObject c : new ArrayList<>(containers.values())) if (groups.contains(text(c, "parentContainerId"))) groups.add(text(c, "containerId"));
                for (JsonObject a : new ArrayList<>(assets.values())) if (groups.contains(text(a, "containerId"))) gone.addAll(family(server, org, text(a, "assetId")));
            }
            assets.keySet().removeAll(gone);
            containers.keySet().removeAll(groups);
            return CloudServer.ok(null, null);
        });

        server.route("GET", "/service/organization/[^/]+/container", request ->
                containers(containers(server, request.org()).values(), null));

        // Without parentContainerId: the base containers, those with no parent.
        server.route("GET", "/service/parentcontainer/containers/organization/[^/]+", request ->
                containers(containers(server, request.org()).values(), request.params.getOrDefault("parentContainerId", "null")));

        server.route("GET", "/service/container/asset/([^/]+)", request -> assets(server, request));

        // An asset's pictures are its "compositeViews": one posted or put joins them (by compositeViewId) and is answered
        // in "compositeView"; one deleted leaves them.
        server.route("*", "/service/asset/([^/]+)/compositeview(?:/([^/]+))?", request -> {
            JsonObject asset = server.collection(request.org(), "asset").get(request.match.group(1));
            if (asset == null || request.method.equals("GET")) return null;
            boolean delete = request.method.equals("DELETE"), found = false;
            JsonElement sent = delete ? null : request.json();
            String id = delete ? request.match.group(2) : text(sent.getAsJsonObject(), "compositeViewId");
            JsonArray views = asset.has("compositeViews") && asset.get("compositeViews").isJsonArray() ? asset.getAsJsonArray("compositeViews") : new JsonArray();
            for (int i = views.size() - 1; i >= 0; i--) {
                if (text(views.get(i).getAsJsonObject(), "compositeViewId").equals(id)) found = views.remove(i) != null;
            }
            if (delete) return found ? CloudServer.ok(null, null) : CloudServer.status(404, "notFound");
            views.add(sent);
            asset.add("compositeViews", views);
            return CloudServer.ok("compositeView", sent);
        });

        // An asset's status history (its severities), newest first.
        server.route("GET", "/service/assetseverity", request -> {
            String assetId = request.params.getOrDefault("assetid", "");
            List<JsonObject> found = new ArrayList<>();
            Map<String, JsonObject> stored = server.collection(request.org(), "assetseverity");
            synchronized (stored) {
                for (JsonObject o : stored.values()) if (assetId.equals(text(o, "assetId"))) found.add(o);
            }
            found.sort(Comparator.comparing((JsonObject o) -> o.get("entryDate").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return CloudServer.ok("severity", list);
        });

        server.route("GET", "/service/dashboard/assets/severity", request ->
                CloudServer.Reply.json(200, counted("values", severityCounts(server, request.org(), System.currentTimeMillis(), null, null))));

        server.route("GET", "/service/dashboard/assets/severity/aggregation", request -> {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            long start = format.parse(request.params.get("startTime")).getTime(), end = format.parse(request.params.get("endTime")).getTime();
            long step = 86_400_000L * ("daily".equals(request.params.get("granularity")) ? 1 : "monthly".equals(request.params.get("granularity")) ? 30 : 7);
            JsonArray values = new JsonArray();
            for (long from = start; from < end; from += step) {
                long to = Math.min(from + step, end);
                values.addAll(severityCounts(server, request.org(), to, format.format(new java.util.Date(from)), format.format(new java.util.Date(to))));
            }
            return CloudServer.Reply.json(200, counted("values", values));
        });

        server.route("GET", "/service/assetfeed", request -> {
            long start = Long.parseLong(request.params.get("startTime")), end = Long.parseLong(request.params.get("endTime"));
            List<JsonObject> found = new ArrayList<>();
            Map<String, JsonObject> stored = server.collection(request.org(), "assetfeed");
            synchronized (stored) {
                for (JsonObject o : stored.values()) {
                    long created = o.get("eventCreatedDate").getAsLong();
                    if (created >= start && created <= end) found.add(o);
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> o.get("eventCreatedDate").getAsLong()).reversed());
            int offset = Integer.parseInt(request.params.getOrDefault("offset", "0")), count = Integer.parseInt(request.params.getOrDefault("count", "10"));
            JsonArray page = new JsonArray();
            found.stream().skip(offset).limit(count).forEach(page::add);
            JsonObject answer = counted("assetFeeds", page);
            answer.addProperty("count", found.size());
            return CloudServer.Reply.json(200, answer);
        });

        server.route("GET", "/service/dashboard/assets/monitored", request -> {
            String org = request.org();
            Map<String, JsonObject> latest = latestSeverities(server, org, Long.MAX_VALUE), assets = server.collection(org, "asset");
            JsonArray monitored = new JsonArray();
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject asset : new ArrayList<>(assets.values())) {
                String id = text(asset, "assetId");
                List<JsonObject> sessions = CMRoutes.sessionsOn(server, org, family(server, org, id), true, false);
                if (!text(asset, "parentAssetId").isEmpty() || sessions.isEmpty() || !latest.containsKey(id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("assetId", id);
                o.addProperty("rootAssetId", id);
                o.addProperty("assetName", text(asset, "adminDesc"));
                if (asset.has("assetNum")) o.add("assetNum", asset.get("assetNum"));
                JsonObject type = server.collection(null, "organization/assettype").get(text(asset, "assetTypeId"));
                if (type != null) o.addProperty("assetType", text(type, "adminDesc"));
                o.addProperty("alarmCount", sessions.stream().mapToInt(s -> s.has("alarmsCount") ? s.get("alarmsCount").getAsInt() : 0).sum());
                o.addProperty("alertCount", sessions.stream().mapToInt(s -> s.has("alertsCount") ? s.get("alertsCount").getAsInt() : 0).sum());
                o.addProperty("severityId", text(latest.get(id), "severityId"));
                JsonArray models = new JsonArray();
                for (JsonObject s : sessions) {
                    for (JsonElement sensor : s.getAsJsonArray("sensors")) if (!models.contains(sensor.getAsJsonObject().get("model"))) models.add(sensor.getAsJsonObject().get("model"));
                }
                o.add("modelNames", models);
                List<String> path = new ArrayList<>();
                for (JsonObject c = containers(server, org).get(text(asset, "containerId")); c != null; c = containers(server, org).get(text(c, "parentContainerId"))) path.add(0, text(c, "adminDesc"));
                path.add(text(asset, "adminDesc"));
                o.addProperty("assetHeirarchy", String.join(" > ", path));
                monitored.add(o);
                counts.merge(text(o, "severityId"), 1, Integer::sum);
            }
            JsonArray values = new JsonArray();
            counts.forEach((severity, count) -> {
                JsonObject value = new JsonObject();
                value.addProperty("severityId", severity);
                value.addProperty("assetCount", count);
                values.add(value);
            });
            JsonObject answer = counted("values", values);
            answer.add("monitoredAssets", monitored);
            return CloudServer.Reply.json(200, answer);
        });

        // The serial numbers sent: the count of the organisation's assets that hold one of them ("serialNum").
        server.route("POST", "/service/asset/serialnum", request -> {
            java.util.Set<String> serials = new java.util.HashSet<>();
            for (JsonElement e : request.json().getAsJsonArray()) if (!e.getAsString().isEmpty()) serials.add(e.getAsString());
            Map<String, JsonObject> stored = server.collection(request.org(), "asset");
            int count = 0;
            synchronized (stored) {
                for (JsonObject o : stored.values()) if (serials.contains(text(o, "serialNum"))) count++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", count);
            return CloudServer.Reply.json(200, answer);
        });

        // An asset sent again replaces the stored one but keeps the lists it leaves out: the app sends its pictures and
        // test points on their own.
        server.route("*", "/service/asset", request -> {
            JsonElement sent = request.method.equals("POST") || request.method.equals("PUT") ? request.json() : null;
            JsonObject stored = sent != null && sent.isJsonObject() ? server.collection(request.org(), "asset").get(text(sent.getAsJsonObject(), "assetId")) : null;
            if (stored == null) return null;
            for (String list : LISTS) if (!sent.getAsJsonObject().has(list) && stored.has(list)) sent.getAsJsonObject().add(list, stored.get(list));
            return CloudServer.ok("asset", CloudServer.putObject(server.collection(request.org(), "asset"), "asset", sent.getAsJsonObject()));
        });

        // The lists of an asset are answered empty, not left out, as the app reads them without a check; an asset
        // carries its latest severity ("assetSeverity"), which the sync stores as the asset's status.
        server.route("GET", "/service/asset", request -> {
            withLists(server, request.org());
            return null;
        });
    }

    /** The organisation's assets counted by their latest severity at a time, one value a severity (with the period, if given). */
    private static JsonArray severityCounts(CloudServer server, String org, long at, String startTime, String endTime) {
        Map<String, JsonObject> latest = latestSeverities(server, org, at);
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject o : latest.values()) counts.merge(text(o, "severityId"), 1, Integer::sum);
        JsonArray values = new JsonArray();
        counts.forEach((severity, count) -> {
            JsonObject value = new JsonObject();
            value.addProperty("severityId", severity);
            value.addProperty("assetCount", count);
            if (startTime != null) {
                value.addProperty("startTime", startTime);
                value.addProperty("endTime", endTime);
            }
            values.add(value);
        });
        return values;
    }

    private static JsonObject counted(String field, JsonArray values) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("count", values.size());
        answer.add(field, values);
        return answer;
    }

    /** The latest severity of each of the organisation's assets at a time, by asset. */
    private static Map<String, JsonObject> latestSeverities(CloudServer server, String org, long at) {
        java.util.Set<String> assets;
        Map<String, JsonObject> stored = server.collection(org, "asset"), severities = server.collection(org, "assetseverity");
        synchronized (stored) {
            assets = new java.util.HashSet<>(stored.keySet());
        }
        Map<String, JsonObject> latest = new java.util.HashMap<>();
        synchronized (severities) {
            for (JsonObject o : severities.values()) {
                long entry = o.get("entryDate").getAsLong();
                JsonObject before = latest.get(text(o, "assetId"));
                if (entry <= at && assets.contains(text(o, "assetId")) && (before == null || before.get("entryDate").getAsLong() <= entry)) latest.put(text(o, "assetId"), o);
            }
        }
        return latest;
    }

    /** The id of an asset and of every asset under it. */
    static java.util.Set<String> family(CloudServer server, String org, String assetId) {
        java.util.Set<String> ids = new java.util.HashSet<>(List.of(assetId));
        List<JsonObject> assets = new ArrayList<>(server.collection(org, "asset").values());
        for (int before = 0; before != ids.size(); ) {
            before = ids.size();
            for (JsonObject o : assets) if (ids.contains(text(o, "parentAssetId"))) ids.add(text(o, "assetId"));
        }
        return ids;
    }

    static Map<String, JsonObject> containers(CloudServer server, String org) {
        return server.collection(org, "organization/" + org + "/container");
    }

    private static void withLists(CloudServer server, String org) {
        Map<String, JsonObject> assets = server.collection(org, "asset"), latest = latestSeverities(server, org, Long.MAX_VALUE);
        synchronized (assets) {
            for (JsonObject o : assets.values()) {
                for (String list : LISTS) if (!o.has(list) || o.get(list).isJsonNull()) o.add(list, new JsonArray());
                if (latest.containsKey(text(o, "assetId"))) o.add("assetSeverity", latest.get(text(o, "assetId")));
            }
        }
    }

    /** The assets of a container whose name holds searchBy, whose type is one of the filter's and whose latest severity is too, by name. */
    private static CloudServer.Reply assets(CloudServer server, CloudServer.Request request) {
        String containerId = request.match.group(1), search = request.params.getOrDefault("searchBy", "").toLowerCase();
        String filter = request.params.getOrDefault("filter", "");
        String types = filter.contains("assetType.assetTypeId=") ? filter.substring(filter.indexOf("assetType.assetTypeId=") + 22) : "";
        String severities = filter.replaceFirst("^assetSeverities\\.severity\\.id=([^:]*).*$", "$1");
        Map<String, JsonObject> latest = latestSeverities(server, request.org(), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> stored = server.collection(request.org(), "asset");
        withLists(server, request.org());
        synchronized (stored) {
            for (JsonObject o : stored.values()) {
                String type = text(o, "assetTypeId");
                if (containerId.equals(text(o, "containerId")) && text(o, "adminDesc").toLowerCase().contains(search)
                        && (types.isEmpty() || type.isEmpty() || Arrays.asList(types.split(",")).contains(type))
                        && (severities.isEmpty() || severities.equals(filter) || latest.containsKey(text(o, "assetId"))
                        && Arrays.asList(severities.split(",")).contains(text(latest.get(text(o, "assetId")), "severityId")))) found.add(o);
            }
        }
        Comparator<JsonObject> byName = Comparator.comparing(o -> text(o, "adminDesc").toLowerCase());
        found.sort("DESC".equalsIgnoreCase(request.params.get("orderDir")) ? byName.reversed() : byName);
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("count", list.size());
        answer.add("asset", list);
        return CloudServer.Reply.json(200, answer);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static CloudServer.Reply containers(Iterable<JsonObject> stored, String parentId) {
        List<JsonObject> all;
        synchronized (stored) {
            all = new ArrayList<>();
            for (JsonObject o : stored) all.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : all) {
            JsonElement parent = o.get("parentContainerId");
            String p = parent == null || parent.isJsonNull() ? "null" : parent.getAsString();
            if (parentId == null || parentId.equals(p)) list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("count", list.size());
        answer.add("containerlist", list);
        return CloudServer.Reply.json(200, answer);
    }
}
