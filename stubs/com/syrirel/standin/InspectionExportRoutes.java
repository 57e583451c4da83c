/*
 * Stand-in for the inspections export service (part of the stand-in cloud server, see CloudServer) at
 * /inspections-export:
 * - POST reports (the app's Export: reportType, reportFormats, timeZone, emailIds, inspectionId, createdBy,
 *   organizationId) makes the report from the inspection's data that the inspections GraphQL store holds (the
 *   inspection, its distribution boards, their circuits and the circuits' test points, with the results associated
 *   to each): a CSV or XLSX file, kept as an S3 object of the bucket "inspection-reports" (served without a token, as a
 *   pre-signed link is). The report is stored in the GraphQL store ("inspections/Report", COMPLETED, with the files'
 *   links), where the app's GetRecentExports and GetReportLinks queries read it; the answer carries its reportId.
 *   CSV and XLSX (the same rows as a one-sheet workbook) are made here, and the photo notes' PDF and DOCX: the photo
 *   notes of the inspection and of its boards, circuits and test points, each under its object's level and reference,
 *   with its text and its picture (the S3 object that the app uploaded under the note's id). A report that asks for
 *   none of these formats ends in ERROR status, with no file.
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
                String extension = "." + format.getAsString().toLowerCase(java.util.Locale.ROOT);
                if (!List.of(".csv", ".xlsx", ".pdf", ".docx").contains(extension)) continue;
                String key = reportId + "/" + inspection.get("referenceNum").getAsString().replaceAll("[^A-Za-z0-9_-]", "_") + extension;
                List<List<String>> rows = rows(server, org, inspection);
                List<String[]> notes = photoNotes(server, org, inspection);
                server.s3(BUCKET).put(key, extension.equals(".csv") ? csv(rows) : extension.equals(".xlsx") ? xlsx(rows)
                        : extension.equals(".pdf") ? pdf(server, notes) : docx(server, notes));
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
        return zip(parts, Map.of());
    }

    /** A package of XML parts (each with its declaration) and binary parts, as a ZIP file. */
    private static byte[] zip(Map<String, String> parts, Map<String, byte[]> media) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> part : parts.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(part.getKey()));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + part.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            for (Map.Entry<String, byte[]> part : media.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(part.getKey()));
                zip.write(part.getValue());
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * The photo notes of the inspection, then of each board, its circuits and their test points, in the report's
     * order: {heading (level and reference), text, photoNoteId, path}.
     */
    static List<String[]> photoNotes(CloudServer server, String org, JsonObject inspection) {
        List<String[]> out = new ArrayList<>();
        String inspectionId = inspection.get("inspectionId").getAsString();
        notesOf(out, "Inspection", inspection, server, org, inspectionId);
        for (JsonObject board : children(server, org, "DistributionBoard", "inspectionId", inspectionId)) {
            String boardId = board.get("distributionBoardId").getAsString();
            notesOf(out, "Distribution board", board, server, org, boardId);
            for (JsonObject circuit : children(server, org, "Circuit", "distributionBoardId", boardId)) {
                String circuitId = circuit.get("circuitId").getAsString();
                notesOf(out, "Circuit", circuit, server, org, circuitId);
                for (JsonObject point : children(server, org, "InspectionTestpoint", "objectId", circuitId)) {
                    notesOf(out, "Test point", point, server, org, point.get("inspectionTestpointId").getAsString());
                }
            }
        }
        return out;
    }

    private static void notesOf(List<String[]> out, String level, JsonObject o, CloudServer server, String org, String id) {
        for (JsonObject note : children(server, org, "PhotoNote", "objectId", id)) {
            out.add(new String[]{level + " " + text(o, "referenceNum"), text(note, "name"), text(note, "photoNoteId"), text(note, "path")});
        }
    }

    /** A note's picture as JPEG bytes with its width and height, or null when S3 holds none that can be read. */
    private static Object[] picture(CloudServer server, String[] note) {
        byte[] stored = server.s3(note[2]).get(note[3]);
        try {
            java.awt.image.BufferedImage read = stored == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(stored));
            if (read == null) return null;
            java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(read.getWidth(), read.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            rgb.getGraphics().drawImage(read, 0, 0, null);
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(rgb, "jpg", jpeg);
            return new Object[]{jpeg.toByteArray(), read.getWidth(), read.getHeight()};
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The photo notes as a PDF 1.4 file: a page a note (heading, text, picture), or one page saying there are none. */
    static byte[] pdf(CloudServer server, List<String[]> notes) {
        List<byte[]> objects = new ArrayList<>(List.of(new byte[0], new byte[0], ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")));
        StringBuilder kids = new StringBuilder();
        List<String[]> pages = notes.isEmpty() ? List.<String[]>of(new String[]{"Photo notes", "None", null, null}) : notes;
        for (String[] note : pages) {
            Object[] picture = note[2] == null ? null : picture(server, note);
            String content = "BT /F1 14 Tf 50 790 Td (" + pdfText(note[0]) + ") Tj /F1 11 Tf 0 -20 Td (" + pdfText(note[1]) + ") Tj ET";
            String resources = "/Font << /F1 3 0 R >>";
            if (picture != null) {
                byte[] jpeg = (byte[]) picture[0];
                int width = (int) picture[1], height = (int) picture[2];
                objects.add(concat(ascii("<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n"), jpeg, ascii("\nendstream")));
                resources += " /XObject << /Im1 " + objects.size() + " 0 R >>";
                double scale = Math.min(1, Math.min(495.0 / width, 700.0 / height));
                content += String.format(java.util.Locale.ROOT, "\nq %.2f 0 0 %.2f 50 %.2f cm /Im1 Do Q", width * scale, height * scale, 750 - height * scale);
            }
            objects.add(ascii("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"));
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << " + resources + " >> /Contents " + objects.size() + " 0 R >>"));
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(0, ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.set(1, ascii("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>"));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(ascii("%PDF-1.4\n"));
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(ascii((i + 1) + " 0 obj\n"));
            out.writeBytes(objects.get(i));
            out.writeBytes(ascii("\nendobj\n"));
        }
        int start = out.size();
        out.writeBytes(ascii(xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n"));
        return out.toByteArray();
    }

    /** The photo notes as a Word document: each note's heading in bold, its text, and its picture (media part). */
    static byte[] docx(CloudServer server, List<String[]> notes) {
        String relationships = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        StringBuilder body = new StringBuilder();
        StringBuilder rels = new StringBuilder("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
        Map<String, byte[]> media = new java.util.LinkedHashMap<>();
        for (String[] note : notes) {
            body.append("<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>").append(xml(note[0])).append("</w:t></w:r></w:p>")
                    .append("<w:p><w:r><w:t>").append(xml(note[1])).append("</w:t></w:r></w:p>");
            Object[] picture = picture(server, note);
            if (picture == null) continue;
            int n = media.size() + 1;
            media.put("word/media/image" + n + ".jpeg", (byte[]) picture[0]);
            rels.append("<Relationship Id=\"rId").append(n).append("\" Type=\"").append(relationships).append("/image\" Target=\"media/image").append(n).append(".jpeg\"/>");
            double scale = Math.min(1, 576.0 / (int) picture[1]); // at most 6 inches wide, at 96 pixels an inch
            long cx = Math.round((int) picture[1] * scale * 9525), cy = Math.round((int) picture[2] * scale * 9525);
            String extent = "cx=\"" + cx + "\" cy=\"" + cy + "\"";
            body.append("<w:p><w:r><w:drawing><wp:inline><wp:extent ").append(extent).append("/><wp:docPr id=\"").append(n).append("\" name=\"Picture ").append(n).append("\"/>")
                    .append("<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"><pic:pic><pic:nvPicPr><pic:cNvPr id=\"").append(n)
                    .append("\" name=\"image").append(n).append(".jpeg\"/><pic:cNvPicPr/></pic:nvPicPr><pic:blipFill><a:blip r:embed=\"rId").append(n)
                    .append("\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill><pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext ").append(extent)
                    .append("/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr></pic:pic></a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p>");
        }
        Map<String, String> parts = new java.util.LinkedHashMap<>();
        parts.put("[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Default Extension=\"jpeg\" ContentType=\"image/jpeg\"/>"
                + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>");
        parts.put("_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + relationships + "/officeDocument\" Target=\"word/document.xml\"/></Relationships>");
        parts.put("word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:r=\"" + relationships
                + "\" xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
                + " xmlns:pic=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"><w:body>" + body + "</w:body></w:document>");
        parts.put("word/_rels/document.xml.rels", rels + "</Relationships>");
        return zip(parts, media);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    /** A PDF string's text: its backslashes and parentheses escaped, and what Latin-1 lacks as '?'. */
    private static String pdfText(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\xFF]", "?");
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
