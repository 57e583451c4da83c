/*
 * Stand-in cloud server (CloudServer): the report service (/report). The reports that the app sends, basic and
 * thermal ones to /service/report (kept by the generic store in the organisation's "report" collection) and asset
 * reports to /report/reports, are one list per organisation, which the sync reads back page by page from
 * /report/org/ORG/reports ("report" and "count", as ReportListAPIResponse reads them); an asset report is deleted
 * at /report/delete/reports/ID. The service makes an asset report's PDF itself: a plain stand-in renderer writes one
 * page with the report's title, its assets (by name, from the organisation's assets) and the options chosen, keeps it
 * as the S3 object reports/ORG/ID.pdf and gives the report its S3 link (pdfDataFile), which the sync brings down;
 * /report/fluke-report-service/report/ID/link answers the link of a report (reportLink). A basic or thermal report
 * sent again keeps the notes, components and measurements it leaves out; a text note deleted at /service/textnote/ID
 * stays in its report's "textNotes" with the deleted status.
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
            JsonObject report = CloudServer.putObject(server.collection(request.org(), "report"), "report", json.getAsJsonObject());
            String key = request.org() + "/" + report.get("reportId").getAsString() + ".pdf";
            server.s3(BUCKET).put(key, pdf(lines(server, request.org(), report)));
            report.addProperty("pdfDataFile", "https://" + BUCKET + ".s3.amazonaws.com/" + key);
            report.addProperty("modifiedDate", System.currentTimeMillis());
            return CloudServer.ok("report", report);
        });
        server.route("GET", "/report/fluke-report-service/report/([^/]+)/link", request -> {
            JsonObject report = server.collection(request.org(), "report").get(request.match.group(1));
            if (report == null || !report.has("pdfDataFile")) return CloudServer.status(404, "notFound");
            JsonObject link = new JsonObject();
            link.addProperty("reportId", request.match.group(1));
            link.addProperty("reportLink", report.get("pdfDataFile").getAsString());
            return CloudServer.ok("report", link);
        });
        // A report sent again keeps the notes, components and measurements that it leaves out (the sync sends a
        // changed report without them, and a changed note with its report alone); those it sends replace theirs.
        server.route("*", "/service/report", request -> {
            JsonElement sent = request.method.equals("POST") || request.method.equals("PUT") ? request.json() : null;
            JsonObject stored = sent != null && sent.isJsonObject() && sent.getAsJsonObject().has("reportId")
                    ? server.collection(request.org(), "report").get(sent.getAsJsonObject().get("reportId").getAsString()) : null;
            if (stored == null) return null;
            for (String[] list : new String[][]{{"textNotes", "textNoteId"}, {"reportComponents", "reportComponentId"}, {"reportMeasurements", "reportMeasId"}}) {
                JsonArray kept = sent.getAsJsonObject().has(list[0]) ? sent.getAsJsonObject().getAsJsonArray(list[0]) : new JsonArray();
                List<String> ids = new ArrayList<>();
                for (JsonElement o : kept) ids.add(o.getAsJsonObject().get(list[1]).getAsString());
                if (stored.has(list[0])) for (JsonElement o : stored.getAsJsonArray(list[0])) if (!ids.contains(o.getAsJsonObject().get(list[1]).getAsString())) kept.add(o);
                sent.getAsJsonObject().add(list[0], kept);
            }
            return CloudServer.ok("report", CloudServer.putObject(server.collection(request.org(), "report"), "report", sent.getAsJsonObject()));
        });
        // A text note deleted from a report stays in the report's list with the deleted status, as the sync reads it.
        server.route("DELETE", "/service/textnote/([^/]+)", request -> {
            Map<String, JsonObject> reports = server.collection(request.org(), "report");
            synchronized (reports) {
                for (JsonObject report : reports.values()) {
                    if (!report.has("textNotes") || !report.get("textNotes").isJsonArray()) continue;
                    for (JsonElement note : report.getAsJsonArray("textNotes")) {
                        if (!request.match.group(1).equals(note.getAsJsonObject().get("textNoteId").getAsString())) continue;
                        note.getAsJsonObject().addProperty("objectStatusId", "5BBB9CA2-BC4F-11E2-9678-15B654818C3B");
                        note.getAsJsonObject().addProperty("modifiedDate", System.currentTimeMillis());
                        return CloudServer.ok(null, null);
                    }
                }
            }
            return null;
        });
        server.route("DELETE", "/report/delete/reports/([^/]+)", request ->
                server.collection(request.org(), "report").remove(request.match.group(1)) != null
                        ? CloudServer.ok(null, null) : CloudServer.status(404, "notFound"));
    }

    /** The bucket of the rendered reports. */
    static final String BUCKET = "reports";

    /** What the page shows: the title, each asset by name and the options that were chosen. */
    private static List<String> lines(CloudServer server, String org, JsonObject report) {
        List<String> lines = new ArrayList<>();
        lines.add(report.has("coverTitle") && !report.get("coverTitle").isJsonNull() ? report.get("coverTitle").getAsString() : "Asset report");
        Map<String, JsonObject> assets = server.collection(org, "asset");
        if (report.has("assetIds") && report.get("assetIds").isJsonArray()) {
            for (JsonElement id : report.getAsJsonArray("assetIds")) {
                JsonObject asset = assets.get(id.getAsString());
                lines.add("Asset: " + (asset != null && asset.has("adminDesc") ? asset.get("adminDesc").getAsString() : id.getAsString()));
            }
        }
        if (report.has("detailOpts") && report.get("detailOpts").isJsonObject()) {
            for (Map.Entry<String, JsonElement> option : report.getAsJsonObject("detailOpts").entrySet()) {
                if (option.getValue().isJsonPrimitive() && option.getValue().getAsString().equals("true")) lines.add("Includes: " + option.getKey());
            }
        }
        return lines;
    }

    /** A one-page PDF with the lines in Helvetica, top down. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 18 TL");
        for (String line : lines) text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private ReportRoutes() {
    }
}
