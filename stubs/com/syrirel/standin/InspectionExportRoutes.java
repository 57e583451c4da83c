/*
 * Stand-in for the inspections export service (part of the stand-in cloud server, see CloudServer) at
 * /inspections-export:
 * - POST reports (the app's Export: reportType, reportFormats, timeZone, emailIds, inspectionId, createdBy,
 *   organizationId) makes the report from the inspection's data that the inspections GraphQL store holds (the
 *   inspection, its distribution boards, their circuits and the circuits' test points, with the results associated
 *   to each): a CSV file, kept as an S3 object of the bucket "inspection-reports" (served without a token, as a
 *   pre-signed link is). The report is stored in the GraphQL store ("inspections/Report", COMPLETED, with the file's
 *   link), where the app's GetRecentExports and GetReportLinks queries read it; the answer carries its reportId.
 *   Only CSV is made here: a report that asks for no CSV (XLSX, PDF, DOCX) ends in ERROR status, with no file.
 * - GET visualInspection?inspectionTypeId=... answers the visual inspection checklist of that type from the seed's
 *   shared collection "inspections-export/visualInspection" ({"status", "count", "data"}).
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InspectionExportRoutes {

    public static final String BUCKET = "inspection-reports";

    public static void install(CloudServer server) {
        server.route("POST", "/inspections-export/reports/?", request -> {
            JsonObject export = request.json().getAsJsonObject();
            String org = request.org();
            JsonObject inspection = server.collection(org, "inspections/Inspection").get(export.get("inspectionId").getAsString());
            if (inspection == null) return CloudServer.status(404, "NOT_FOUND");
            String reportId = UUID.randomUUID().toString();
            JsonArray formats = new JsonArray();
            JsonArray links = new JsonArray();
            for (JsonElement format : export.getAsJsonArray("reportFormats")) {
                if (!format.getAsString().equals("CSV")) continue;
                String key = reportId + "/" + inspection.get("referenceNum").getAsString().replaceAll("[^A-Za-z0-9_-]", "_") + ".csv";
                server.s3(BUCKET).put(key, csv(server, org, inspection).getBytes(StandardCharsets.UTF_8));
                formats.add("CSV");
                links.add(server.url() + "/" + BUCKET + "/" + key);
            }
            String now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            JsonObject report = new JsonObject();
            report.addProperty("reportId", reportId);
            report.addProperty("inspectionId", inspection.get("inspectionId").getAsString());
            report.addProperty("organizationId", org);
            report.add("createdBy", export.get("createdBy"));
            report.add("emailIds", export.get("emailIds"));
            report.add("dataTimeZone", export.get("timeZone"));
            report.add("reportType", export.get("reportType"));
            report.add("reportFormats", formats);
            report.add("reportLinks", links);
            report.addProperty("reportStatus", links.size() == 0 ? "ERROR" : "COMPLETED");
            report.addProperty("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
            report.addProperty("createdDate", now);
            report.addProperty("modifiedDate", now);
            Map<String, JsonObject> reports = server.collection(org, "inspections/Report");
            synchronized (reports) {
                reports.put(reportId, report);
            }
            JsonObject data = new JsonObject();
            data.addProperty("reportId", reportId);
            return CloudServer.ok("data", data);
        });
        server.route("GET", "/inspections-export/visualInspection/?", request -> {
            JsonArray data = new JsonArray();
            for (JsonObject item : server.collection(null, "inspections-export/visualInspection").values()) {
                if (!item.has("inspectionTypeId") || item.get("inspectionTypeId").getAsString().equals(request.params.get("inspectionTypeId"))) data.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", data.size());
            answer.add("data", data);
            return CloudServer.Reply.json(200, answer);
        });
    }

    /** The report: one line per object of the inspection, board by board, each circuit followed by its test points. */
    static String csv(CloudServer server, String org, JsonObject inspection) {
        StringBuilder out = new StringBuilder("Level,Reference,Description,Location,Results\n");
        String inspectionId = inspection.get("inspectionId").getAsString();
        line(out, "Inspection", inspection, text(inspection, "customerName"), server, org, inspectionId);
        for (JsonObject board : children(server, org, "DistributionBoard", "inspectionId", inspectionId)) {
            String boardId = board.get("distributionBoardId").getAsString();
            line(out, "Distribution board", board, text(board, "adminDesc"), server, org, boardId);
            for (JsonObject circuit : children(server, org, "Circuit", "distributionBoardId", boardId)) {
                String circuitId = circuit.get("circuitId").getAsString();
                line(out, "Circuit", circuit, text(circuit, "circuitType"), server, org, circuitId);
                for (JsonObject point : children(server, org, "InspectionTestpoint", "objectId", circuitId)) {
                    line(out, "Test point", point, text(point, "adminDesc"), server, org, point.get("inspectionTestpointId").getAsString());
                }
            }
        }
        return out.toString();
    }

    private static void line(StringBuilder out, String level, JsonObject o, String description, CloudServer server, String org, String id) {
        List<String> results = new ArrayList<>();
        for (JsonObject m : children(server, org, "InspectionMeasurement", "inspectionAssetId", id)) results.add(text(m, "testResultStatus"));
        out.append(cell(level)).append(',').append(cell(text(o, "referenceNum"))).append(',').append(cell(description)).append(',')
                .append(cell(text(o, "location"))).append(',').append(cell(String.join(" ", results))).append('\n');
    }

    /** The objects of a type whose field holds the value, by sort order where they have one. */
    private static List<JsonObject> children(CloudServer server, String org, String type, String field, String value) {
        Map<String, JsonObject> objects = server.collection(org, "inspections/" + type);
        List<JsonObject> found = new ArrayList<>();
        synchronized (objects) {
            for (JsonObject o : objects.values()) if (value.equals(text(o, field))) found.add(o);
        }
        found.sort((a, b) -> Double.compare(a.has("sortOrder") ? a.get("sortOrder").getAsDouble() : 0, b.has("sortOrder") ? b.get("sortOrder").getAsDouble() : 0));
        return found;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String cell(String s) {
        return s.contains(",") || s.contains("\"") ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }
}
