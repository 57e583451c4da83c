/*
 * Stand-in for the product catalogue's back end (part of the stand-in cloud server, see CloudServer), which the
 * catalogue plug-in reaches through its client com.solvera.anode (stubs/com/solvera/anode/AnodeQuery). It serves
 * what the seed gives under "catalog": {"section": [...], "product": [...], "document": [...]}, objects with an
 * "id"; sections hold their sub-sections under "children"; a relation field (section_products, featured_products,
 * related_products, documents) lists the ids of objects of the class the query asks for. Paths, without a token,
 * under /web/catalog/<class>:
 *   /hierarchy                the top-level objects, with their children;  ?ids=1,2  those objects;
 *   /search?query=            the objects whose name or description holds every word of the query;
 *   /auto_sync_listing?list_name=all|recent|top_20&document_types=a,b   documents of those types;
 *   /<id>                     the object;  /<id>/<relation>   the objects it lists there;
 * lists follow order=field [DESC], ..., skip= and limit=. The pictures that products name (product_images) are
 * served from the seed's "catalog": {"media": {name: base64 bytes}} at /web/media/<name>. A link given from the server's root (a "url" or a file
 * size starting with "/", e.g. an S3 object of the seed) is answered as a full address on this server.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CatalogRoutes {

    private CatalogRoutes() {
    }

    public static void install(CloudServer server) {
        server.open("/web/catalog/.*");
        server.open("/web/media/.*");
        server.route("GET", "/web/media/([^/]+)", request -> {
            JsonObject catalog = server.seed().getAsJsonObject("catalog");
            JsonObject media = catalog == null ? null : catalog.getAsJsonObject("media");
            String name = request.match.group(1);
            if (media == null || !media.has(name)) return CloudServer.status(404, "notFound");
            return new CloudServer.Reply(200, java.net.URLConnection.guessContentTypeFromName(name),
                    java.util.Base64.getDecoder().decode(media.get(name).getAsString()));
        });
        server.route("GET", "/web/catalog/(\\w+)(?:/(\\w+))?(?:/(\\w+))?", request -> {
            JsonObject catalog = server.seed().has("catalog") ? server.seed().getAsJsonObject("catalog") : new JsonObject();
            String type = request.match.group(1), action = request.match.group(2), relation = request.match.group(3);
            Map<String, String> params = request.params;
            List<JsonObject> all = new ArrayList<>();
            flatten(catalog.getAsJsonArray(type), all);
            JsonElement answer;
            if (action == null || action.equals("hierarchy")) {
                List<JsonObject> found = new ArrayList<>();
                List<String> ids = params.containsKey("ids") ? Arrays.asList(params.get("ids").split(",")) : null;
                for (JsonObject o : ids == null ? objects(catalog.getAsJsonArray(type)) : all) {
                    if (ids == null || ids.contains(o.get("id").getAsString())) found.add(o);
                }
                answer = list(found, params);
            } else if (action.equals("search")) {
                answer = list(search(all, params.getOrDefault("query", "")), params);
            } else if (action.equals("auto_sync_listing")) {
                List<String> types = Arrays.asList(params.getOrDefault("document_types", "").split(","));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : all) {
                    boolean listed = !"recent".equals(params.get("list_name")) || (o.has("recent") && o.get("recent").getAsBoolean());
                    if (listed && o.has("document_type") && types.contains(o.get("document_type").getAsString())) found.add(o);
                }
                answer = list("top_20".equals(params.get("list_name")) ? found.subList(0, Math.min(20, found.size())) : found, params);
            } else {
                JsonObject object = null;
                for (JsonObject o : all) if (o.get("id").getAsString().equals(action)) object = o;
                if (object == null) return CloudServer.status(404, "notFound");
                if (relation == null) {
                    answer = object;
                } else {
                    List<JsonObject> targets = new ArrayList<>();
                    flatten(catalog.getAsJsonArray(params.getOrDefault("class", relation)), targets);
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonElement id : object.has(relation) ? object.getAsJsonArray(relation) : new JsonArray()) {
                        for (JsonObject o : targets) if (o.get("id").getAsString().equals(id.getAsString())) found.add(o);
                    }
                    answer = list(found, params);
                }
            }
            return new CloudServer.Reply(200, "application/json", absolute(answer.deepCopy(), server.url()).toString()
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array == null ? new JsonArray() : array) list.add(e.getAsJsonObject());
        return list;
    }

    /** The objects of a class with all their children, at any depth. */
    private static void flatten(JsonArray array, List<JsonObject> into) {
        for (JsonObject o : objects(array)) {
            into.add(o);
            if (o.has("children")) flatten(o.getAsJsonArray("children"), into);
        }
    }

    /** The objects whose name or description holds every word of the query, ignoring case. */
    static List<JsonObject> search(List<JsonObject> objects, String query) {
        List<JsonObject> found = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonObject o : objects) {
            String text = (text(o, "name") + " " + text(o, "description")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(o);
        }
        return found;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The objects in the order asked ("field [DESC], field"), then skip and limit. */
    static JsonArray list(List<JsonObject> objects, Map<String, String> params) {
        List<JsonObject> sorted = new ArrayList<>(objects);
        if (params.containsKey("order")) {
            Comparator<JsonObject> order = null;
            for (String term : params.get("order").split(",")) {
                String[] parts = term.trim().split("\\s+");
                Comparator<JsonObject> by = Comparator.comparing(o -> text(o, parts[0]).toLowerCase(Locale.ROOT));
                if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) by = by.reversed();
                order = order == null ? by : order.thenComparing(by);
            }
            sorted.sort(order);
        }
        int skip = Math.min(sorted.size(), Integer.parseInt(params.getOrDefault("skip", "0")));
        int end = params.containsKey("limit") ? Math.min(sorted.size(), skip + Integer.parseInt(params.get("limit"))) : sorted.size();
        JsonArray array = new JsonArray();
        for (JsonObject o : sorted.subList(skip, end)) array.add(o);
        return array;
    }

    private static JsonElement absolute(JsonElement json, String root) {
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absolute(array.get(i), root));
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) e.setValue(absolute(e.getValue(), root));
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("/")) {
            return new JsonPrimitive(root + json.getAsString());
        }
        return json;
    }
}
