/*
 * Stand-in cloud server (CloudServer): the report service (/report). The reports that the app sends, basic and
 * thermal ones to /service/report (kept by the generic store in the organisation's "report" collection) and asset
 * reports to /report/reports, are one list per organisation, which the sync reads back page by page from
 * /report/org/ORG/reports ("report" and "count", as ReportListAPIResponse reads them); an asset report is deleted
 * at /report/delete/reports/ID.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReportRoutes {

    static void install(CloudServer server) {
        server.route("GET", "/report/org/([^/]+)/reports", request -> {
            Map<String, JsonObject> reports = server.collection(request.match.group(1), "report");
            List<JsonObject> all;
            synchronized (reports) {
                all = new ArrayList<>(reports.values());
            }
            int offset = Integer.parseInt(request.params.getOrDefault("offset", "0"));
            int count = Integer.parseInt(request.params.getOrDefault("count", String.valueOf(all.size())));
            JsonArray page = new JsonArray();
            for (JsonObject r : all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()))) page.add(r);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", all.size());
            answer.add("report", page);
            return CloudServer.Reply.json(200, answer);
        });
        server.route("*", "/report/reports", request -> {
            JsonElement json = request.json();
            if (!json.isJsonObject() || !(request.method.equals("POST") || request.method.equals("PUT"))) return null;
            return CloudServer.ok("report", CloudServer.putObject(server.collection(request.org(), "report"), "report", json.getAsJsonObject()));
        });
        server.route("DELETE", "/report/delete/reports/([^/]+)", request ->
                server.collection(request.org(), "report").remove(request.match.group(1)) != null
                        ? CloudServer.ok(null, null) : CloudServer.status(404, "notFound"));
    }

    private ReportRoutes() {
    }
}
