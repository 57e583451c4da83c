/*
 * Stand-in cloud server (CloudServer): the route of the Wi-Fi instruments' area. Asset tagging
 * ("asset/tagging", PUT by SerialNumberUploader): for each serial number sent (the asset tag a Wi-Fi tool
 * wrote into a picture, with the tool's model) the organisation's asset of that serial number is found, or
 * created under that name in the organisation's "asset" collection; the assets are answered in "asset".
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class WifiRoutes {

    private WifiRoutes() {
    }

    static void install(CloudServer server) {
        server.route("PUT", "/service/asset/tagging", request -> {
            Map<String, JsonObject> assets = server.collection(request.org(), "asset");
            JsonArray tagged = new JsonArray();
            for (JsonElement sent : request.json().getAsJsonArray()) {
                String serialNum = sent.getAsJsonObject().get("serialNum").getAsString();
                JsonObject asset = null;
                // found or created in one step, so that two uploads of one tag make one asset
                synchronized (assets) {
                    for (JsonObject o : assets.values()) {
                        if (o.has("serialNum") && serialNum.equals(o.get("serialNum").getAsString())) asset = o;
                    }
                    if (asset == null) {
                        asset = new JsonObject();
                        asset.addProperty("serialNum", serialNum);
                        asset.addProperty("adminDesc", serialNum);
                        asset.addProperty("organizationId", request.org());
                        for (String list : new String[]{"subAssets", "compositeViews", "viewMarkers", "alarms", "toolConfigs"}) {
                            asset.add(list, new JsonArray());
                        }
                        CloudServer.putObject(assets, "asset", asset);
                    }
                }
                tagged.add(asset);
            }
            return CloudServer.ok("asset", tagged);
        });
    }
}
