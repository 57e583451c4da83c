/*
 * Stand-in cloud server (CloudServer): the 3560 vibration sensors. POST /service/activate activates the serial
 * numbers the app sends for a product ("vibration"): a serial that another organisation activated is answered
 * DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT; otherwise, when the caller's organisation holds an unexpired
 * subscription of a product that covers it (the shared seed collection "product": {productId, activates}),
 * the serial is activated for the organisation (kept in the shared collection "activation") and answered
 * DEVICE_LICENSE_ACTIVATED, else DEVICE_LICENSE_INVALID.
 */
package com.syrirel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FC3560Routes {

    private FC3560Routes() {
    }

    static void install(CloudServer server) {
        server.route("POST", "/service/activate", request -> {
            JsonObject asked = request.json().getAsJsonObject();
            String product = asked.has("product") ? asked.get("product").getAsString() : "";
            boolean licensed = false;
            for (JsonObject subscription : server.collection(request.org(), "subscription").values()) {
                JsonObject covered = server.collection(null, "product").get(subscription.get("productId").getAsString());
                licensed |= covered != null && covered.has("activates") && covered.get("activates").getAsString().equals(product)
                        && (!subscription.has("expirationDate") || subscription.get("expirationDate").getAsLong() > System.currentTimeMillis());
            }
            java.util.Map<String, JsonObject> activations = server.collection(null, "activation");
            JsonArray serials = new JsonArray();
            for (JsonElement element : asked.has("serialNumbers") ? asked.getAsJsonArray("serialNumbers") : new JsonArray()) {
                String serial = element.getAsJsonObject().get("serialNumber").getAsString();
                JsonObject activation = activations.get(serial);
                String state;
                if (activation != null && !activation.get("organizationId").getAsString().equals(request.org())) {
                    state = "DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT";
                } else if (licensed) {
                    activation = new JsonObject();
                    activation.addProperty("activationId", serial);
                    activation.addProperty("organizationId", request.org());
                    activation.addProperty("product", product);
                    activations.put(serial, activation);
                    state = "DEVICE_LICENSE_ACTIVATED";
                } else {
                    state = "DEVICE_LICENSE_INVALID";
                }
                JsonObject answered = new JsonObject();
                answered.addProperty("serialNumber", serial);
                answered.addProperty("state", state);
                serials.add(answered);
            }
            JsonObject answer = asked.deepCopy();
            answer.addProperty("status", "OK");
            answer.add("serialNumbers", serials);
            return CloudServer.Reply.json(200, answer);
        });
    }
}
