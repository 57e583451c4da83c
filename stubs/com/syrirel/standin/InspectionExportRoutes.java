/*
 * Stand-in for the inspections export service (part of the stand-in cloud server, see CloudServer) at
 * /inspections-export:
 * - POST reports (the app's Export: reportType, reportFormats, timeZone, emailIds, inspectionId, createdBy,
 *   organizationId) makes the report from the inspection's data that the inspections GraphQL store holds (the
 *   inspection, its distribution boards, their circuits and the circuits' test points, with the results associated
 *   to each): a CSV or XLSX file, kept as an S3 object of the bucket "inspection-reports" (served without a token, as a
 *   pre-signed link is). The report is stored in the GraphQL store ("inspections/Report", COMPLETED, with the files'
 *   links), where the app's GetRecentExports and GetReportLinks queries read it; the answer carries its reportId.
 *   CSV and XLSX (the same rows as a one-sheet workbook) are made here; a report that asks for neither (the photo
 *   notes' PDF or DOCX) ends in ERROR status, with no file.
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
                String extension = format.getAsString().equals("CSV") ? ".csv" : format.getAsString().equals("XLSX") ? ".xlsx" : null;
                if (extension == null) continue;
                String key = reportId + "/" + inspection.get("referenceNum").getAsString().replaceAll("[^A-Za-z0-9_-]", "_") + extension;
                List<List<String>> rows = rows(server, org, inspection);
                server.s3(BUCKET).put(key, extension.equals(".csv") ? csv(rows) : xlsx(rows));
                formats.add(format.getAsString());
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

    /** The report's rows: a heading, then one per object of the inspection, board by board, each circuit followed by its test points. */
    static List<List<String>> rows(CloudServer server, String org, JsonObject inspection) {
        List<List<String>> out = new ArrayList<>();
        out.add(List.of("Level", "Reference", "Description", "Location", "Results"));
        String inspectionId = inspection.get("inspectionId").getAsString();
        row(out, "Inspection", inspection, text(inspection, "customerName"), server, org, inspectionId);
        for (JsonObject board : children(server, org, "DistributionBoard", "inspectionId", inspectionId)) {
            String boardId = board.get("distributionBoardId").getAsString();
            row(out, "Distribution board", board, text(board, "adminDesc"), server, org, boardId);
            for (JsonObject circuit : children(server, org, "Circuit", "distributionBoardId", boardId)) {
                String circuitId = circuit.get("circuitId").getAsString();
                row(out, "Circuit", circuit, text(circuit, "circuitType"), server, org, circuitId);
                for (JsonObject point : children(server, org, "InspectionTestpoint", "objectId", circuitId)) {
                    row(out, "Test point", point, text(point, "adminDesc"), server, org, point.get("inspectionTestpointId").getAsString());
                }
            }
        }
        return out;
    }

    private static void row(List<List<String>> out, String level, JsonObject o, String description, CloudServer server, String org, String id) {
        List<String> results = new ArrayList<>();
        for (JsonObject m : children(server, org, "InspectionMeasurement", "inspectionAssetId", id)) results.add(text(m, "testResultStatus"));
        out.add(List.of(level, text(o, "referenceNum"), description, text(o, "location"), String.join(" ", results)));
    }

    static byte[] csv(List<List<String>> rows) {
        StringBuilder out = new StringBuilder();
        for (List<String> row : rows) {
            for (int i = 0; i < row.size(); i++) out.append(i == 0 ? "" : ",").append(cell(row.get(i)));
            out.append('\n');
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The rows as a workbook of one sheet (SpreadsheetML: the package's parts, cells as inline strings). */
    static byte[] xlsx(List<List<String>> rows) {
        String relationships = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (List<String> row : rows) {
            sheet.append("<row>");
            for (String value : row) sheet.append("<c t=\"inlineStr\"><is><t>").append(xml(value)).append("</t></is></c>");
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        Map<String, String> parts = new java.util.LinkedHashMap<>();
        parts.put("[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>");
        parts.put("_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + relationships + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
        parts.put("xl/workbook.xml", "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"" + relationships + "\">"
                + "<sheets><sheet name=\"Inspection\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
        parts.put("xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + relationships + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
        parts.put("xl/worksheets/sheet1.xml", sheet.toString());
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> part : parts.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(part.getKey()));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + part.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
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
