/*
 * Stand-in cloud server (CloudServer): the commissioning (WOC/ADP) routes. The ADP login (/adp/users/login)
 * answers, for the right password, the account's commissioning user (seed: an account's "adp" object, with its
 * "tenants") or else its app user (type FC), each with a token; the tenant search and the tenant's token
 * (/graphql/organizations/search, /graphql/users/auth/org/token) answer from the same "adp" object. The devices
 * GraphQL service (/graphql/graphql/devices) is graphql-java over a schema written from the app's own operation
 * documents (com.syrirel.integration.wocDevices), its data fetchers over the shared collection "woc/devices"
 * (device registrations: deviceId, serialNo, tenantId, deviceModel {make, model}, installation, connection,
 * deregisteredAt); a "where" argument is evaluated as the app writes it (_eq, _neq, _in, _is_null, _contains,
 * _and, _or, _not, _ilike over fields, nested objects and relations; with a Tenant-Id header, only that tenant's
 * devices, as the service's permissions keep them). Devices are assigned to a tenant (/graphql/devices/{id}/assign,
 * /graphql/devices/assign/bulk). A tenant's saved Wi-Fi networks
 * (/graphql/organizations/{tenant}/networks) are kept as the app posts, updates and deletes them. Which gateways hear
 * which sensors, and how strongly, is the seed's "woc/detections" (gatewayId, sensorId, signalStrength, tenantId);
 * a sensor's pairing with a gateway is a row of "woc/pairings" (sensorId, gatewayId, status): pairing a sensor
 * (/graphql/gateways/sensors) pairs it with the gateway that hears it best (a gateway's sensorsPaired, a sensor's gatewayPaired), unpairing (/graphql/gateways/sensors/unpair)
 * marks its pairing Unpaired. The same service's subscriptions are WOCSubscriptions. Nothing is canned: all that is
 * answered was seeded.
 */
package com.syrirel.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

final class WOCRoutes {

    /** Written from the operation documents of com.syrirel.integration.wocDevices that the app sends. */
    static final String SCHEMA = """
            scalar uuid
            scalar jsonb
            scalar Expression
            scalar smallint
            type Query {
              device_gateway_sensor_detection(where: Expression, order_by: [Expression], distinct_on: [Expression]): [device_gateway_sensor_detection]
              device_device_registration_aggregate(where: Expression): device_device_registration_aggregate
              device_fn_check_device_registered_status(args: Expression): [device_device_registration]
              device_device_registration(where: Expression, order_by: [Expression]): [device_device_registration]
            }
            type device_device_registration_aggregate { aggregate: device_device_registration_aggregate_fields }
            type device_device_registration_aggregate_fields { count: Int }
            type device_device_registration { tenantId: uuid serialNo: String model: String make: String deviceId: uuid
              connection: jsonb name: String registeredAt: String assignedAt: String firmware: jsonb installation: jsonb
              bleInfo: jsonb battery: jsonb deviceModel: device_model
              deviceAssetAssignment(where: Expression): [device_asset_assignment]
              sensorsPaired(where: Expression): [device_pairing] gatewayPaired(where: Expression): [device_pairing] }
            type device_model { make: String model: String type: String }
            type device_asset_assignment { deviceAssetHierarchy: device_asset_hierarchy testPoint: test_point }
            type device_asset_hierarchy { locations_hierarchy: jsonb asset_id: String asset_name: String
              components_hierarchy: jsonb test_point_id: String test_point_name: String }
            type test_point { testPointId: String name: String configurationUpdatedAt: String }
            type device_pairing { sensorId: uuid gatewayId: uuid status: String cause: String sensor: device_device_registration }
            type device_gateway_sensor_detection { gatewayId: uuid sensorId: uuid signalStrength: smallint tenantId: uuid
              sensor: device_device_registration sensorInfo: device_device_registration gateway: device_device_registration }
            """;

    private WOCRoutes() {
    }

    static void install(CloudServer server) {
        server.open("/adp/users/login");
        server.route("POST", "/adp/users/login", request -> {
            JsonObject credentials = request.json().getAsJsonObject();
            CloudServer.Account account = server.account(credentials.has("email") ? credentials.get("email").getAsString() : null);
            if (account == null || !credentials.has("password") || !account.password.equals(credentials.get("password").getAsString())) {
                return CloudServer.status(401, "invalidCredentials");
            }
            account.token = UUID.randomUUID().toString();
            account.tokens.add(account.token);
            JsonObject adp = adp(server, account);
            JsonObject user;
            if (adp != null) {
                user = adp.deepCopy();
                user.remove("tenants");
                user.addProperty("orgCount", adp.getAsJsonArray("tenants").size());
                user.addProperty("userToken", account.token);
            } else {
                user = account.user.deepCopy();
                user.addProperty("type", "FC");
            }
            user.addProperty("token", account.token);
            user.addProperty("email", account.email);
            JsonArray users = new JsonArray();
            users.add(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", users.size());
            answer.add("users", users);
            return CloudServer.Reply.json(200, answer);
        });
        server.route("GET", "/graphql/organizations/search", request -> {
            JsonObject adp = adp(server, request.account);
            if (adp == null) return CloudServer.status(404, "notFound");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("count", adp.getAsJsonArray("tenants").size());
            answer.add("organizations", adp.get("tenants"));
            return CloudServer.Reply.json(200, answer);
        });
        server.route("GET", "/graphql/users/auth/org/token", request -> {
            JsonObject adp = adp(server, request.account);
            String orgId = request.params.get("orgId");
            if (adp == null) return CloudServer.status(404, "notFound");
            for (JsonElement tenant : adp.getAsJsonArray("tenants")) {
                if (tenant.getAsJsonObject().get("orgId").getAsString().equals(orgId)) {
                    JsonObject user = adp.deepCopy();
                    user.remove("tenants");
                    user.addProperty("orgId", orgId);
                    user.addProperty("token", request.account.token);
                    user.addProperty("email", request.account.email);
                    return CloudServer.Reply.json(200, user);
                }
            }
            return CloudServer.status(403, "notATenant");
        });

        // A tenant's saved Wi-Fi networks (networkConfigs, each with its configId).
        server.route("GET", "/graphql/organizations/([^/]+)/networks", request -> {
            JsonArray configs = new JsonArray();
            server.collection(request.match.group(1), "networks").values().forEach(configs::add);
            JsonObject answer = new JsonObject();
            answer.add("networkConfigs", configs);
            answer.addProperty("totalCount", configs.size());
            answer.addProperty("count", configs.size());
            return CloudServer.Reply.json(200, answer);
        });
        server.route("*", "/graphql/organizations/([^/]+)/networks(?:/([^/]+))?", request -> {
            Map<String, JsonObject> networks = server.collection(request.match.group(1), "networks");
            String id = request.match.group(2) != null ? request.match.group(2) : UUID.randomUUID().toString();
            if (request.method.equals("DELETE")) {
                request.json().getAsJsonObject().getAsJsonArray("networks").forEach(c -> networks.remove(c.getAsString()));
                return CloudServer.status(200, "OK");
            }
            JsonObject network = request.json().getAsJsonObject();
            network.addProperty("configId", id);
            networks.put(id, network);
            return CloudServer.Reply.json(200, new com.google.gson.JsonPrimitive(id));
        });

        // Devices assigned to a tenant: one (the gateway) or in bulk (sensors).
        server.route("POST", "/graphql/devices/(?:assign/bulk|([^/]+)/assign)", request -> {
            JsonObject body = request.json().getAsJsonObject();
            List<String> ids = new ArrayList<>();
            if (request.match.group(1) != null) ids.add(request.match.group(1));
            else body.getAsJsonArray("deviceIds").forEach(id -> ids.add(id.getAsString()));
            JsonArray assigned = new JsonArray();
            for (JsonObject device : server.collection(null, "woc/devices").values()) {
                if (ids.contains(device.get("deviceId").getAsString())) {
                    device.add("tenantId", body.get("tenantId"));
                    assigned.add(device.get("deviceId"));
                }
            }
            return CloudServer.Reply.json(200, request.match.group(1) != null ? new com.google.gson.JsonPrimitive("OK") : assigned);
        });

        // A sensor is paired with the gateway that hears it best; an unpaired one keeps its row, marked Unpaired.
        server.route("POST", "/graphql/gateways/sensors(/unpair)?", request -> {
            boolean pair = request.match.group(1) == null;
            Map<String, JsonObject> pairings = server.collection(null, "woc/pairings");
            for (com.google.gson.JsonElement id : request.json().getAsJsonObject().getAsJsonArray("sensors")) {
                JsonObject best = null;
                for (JsonObject detection : server.collection(null, "woc/detections").values()) {
                    if (detection.get("sensorId").getAsString().equals(id.getAsString())
                            && (best == null || detection.get("signalStrength").getAsDouble() > best.get("signalStrength").getAsDouble())) {
                        best = detection;
                    }
                }
                if (pair && best == null) return CloudServer.status(409, "sensorNotDetected");
                pairings.values().removeIf(p -> pair && p.get("sensorId").getAsString().equals(id.getAsString()));
                for (JsonObject p : pairings.values()) {
                    if (p.get("sensorId").getAsString().equals(id.getAsString())) p.addProperty("status", "Unpaired");
                }
                if (pair) {
                    JsonObject pairing = new JsonObject();
                    pairing.add("sensorId", id);
                    pairing.add("gatewayId", best.get("gatewayId"));
                    pairing.addProperty("status", "Paired");
                    CloudServer.putObject(pairings, "pairings", pairing);
                }
            }
            return CloudServer.status(200, "OK");
        });

        GraphQL devices = devices(server);
        WOCSubscriptions.install(server, devices);
        server.route("POST", "/graphql/graphql/devices", request -> {
            JsonObject body = request.json().getAsJsonObject();
            Map<String, Object> variables = body.has("variables") && body.get("variables").isJsonObject()
                    ? new Gson().fromJson(body.get("variables"), new TypeToken<Map<String, Object>>() { }.getType()) : Map.of();
            Map<String, Object> context = new java.util.HashMap<>();
            if (request.header("Tenant-Id") != null) context.put("tenant", request.header("Tenant-Id"));
            ExecutionInput input = ExecutionInput.newExecutionInput().query(body.get("query").getAsString())
                    .operationName(body.has("operationName") ? body.get("operationName").getAsString() : null)
                    .variables(variables).graphQLContext(context).build();
            String answer = new GsonBuilder().serializeNulls().create().toJson(devices.execute(input).toSpecification());
            return new CloudServer.Reply(200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The seed's "adp" object of the account, or null. */
    private static JsonObject adp(CloudServer server, CloudServer.Account account) {
        if (account == null || !server.seed().has("accounts")) return null;
        for (JsonElement a : server.seed().getAsJsonArray("accounts")) {
            JsonObject seeded = a.getAsJsonObject();
            if (seeded.get("email").getAsString().equals(account.email) && seeded.has("adp")) return seeded.getAsJsonObject("adp");
        }
        return null;
    }

    private static GraphQL devices(CloudServer server) {
        Coercing<Object, Object> plain = new Coercing<>() {
            @Override
            public Object serialize(Object value) {
                return value;
            }

            @Override
            public Object parseValue(Object input) {
                return input;
            }

            @Override
            public Object parseLiteral(Object input) {
                return parseLiteral(input, Map.of());
            }

            @Override
            public Object parseLiteral(Object input, Map<String, Object> variables) {
                return literal(input, variables);
            }
        };
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (String scalar : new String[]{"uuid", "jsonb", "Expression", "smallint"}) {
            wiring.scalar(GraphQLScalarType.newScalar().name(scalar).coercing(plain).build());
        }
        wiring.type("Query", type -> type
                .dataFetcher("device_device_registration_aggregate", env ->
                        Map.of("aggregate", Map.of("count", rows(server, env.getGraphQlContext().get("tenant"), env.getArgument("where"), null).size())))
                .dataFetcher("device_device_registration", env ->
                        rows(server, env.getGraphQlContext().get("tenant"), env.getArgument("where"), env.getArgument("order_by")))
                .dataFetcher("device_gateway_sensor_detection", env -> {
                    Map<Object, Map<String, Object>> devices = new java.util.HashMap<>();
                    registrations(server).forEach(r -> devices.put(r.get("deviceId"), r));
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> detection : plain(server, "woc/detections")) {
                        detection.put("sensor", devices.get(detection.get("sensorId")));
                        detection.put("sensorInfo", devices.get(detection.get("sensorId")));
                        detection.put("gateway", devices.get(detection.get("gatewayId")));
                        if (matches(detection, env.getArgument("where"))) rows.add(detection);
                    }
                    order(rows, env.getArgument("order_by"));
                    List<Object> distinct = env.getArgument("distinct_on");
                    if (distinct != null) {
                        java.util.Set<List<Object>> seen = new java.util.HashSet<>();
                        rows.removeIf(r -> !seen.add(distinct.stream().map(r::get).toList()));
                    }
                    return rows;
                })
                .dataFetcher("device_fn_check_device_registered_status", env -> {
                    Map<String, Object> args = env.getArgument("args");
                    List<Map<String, Object>> found = new ArrayList<>();
                    for (Map<String, Object> row : registrations(server)) {
                        Map<?, ?> model = (Map<?, ?>) row.get("deviceModel");
                        if (model != null && Objects.equals(model.get("make"), args.get("devicemake"))
                                && Objects.equals(model.get("model"), args.get("devicemodel"))
                                && Objects.equals(row.get("serialNo"), args.get("serialno"))) {
                            Map<String, Object> device = new LinkedHashMap<>(row);
                            device.put("make", model.get("make"));
                            device.put("model", model.get("model"));
                            found.add(device);
                        }
                    }
                    return found;
                }));
        // A relation's rows, filtered by its where argument; a pairing's sensor is the registration it names.
        graphql.schema.DataFetcher<Object> relation = env -> {
            Object list = ((Map<?, ?>) env.getSource()).get(env.getField().getName());
            if (!(list instanceof List)) return List.of();
            return ((List<?>) list).stream().filter(o -> matches(o, env.getArgument("where"))).toList();
        };
        wiring.type("device_device_registration", type -> type.dataFetcher("deviceAssetAssignment", relation)
                .dataFetcher("sensorsPaired", relation).dataFetcher("gatewayPaired", relation));
        wiring.type("device_pairing", type -> type.dataFetcher("sensor", env -> registrations(server).stream()
                .filter(r -> Objects.equals(r.get("deviceId"), ((Map<?, ?>) env.getSource()).get("sensorId"))).findFirst().orElse(null)));
        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring.build())).build();
    }

    private static List<Map<String, Object>> plain(CloudServer server, String collection) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : server.collection(null, collection).values()) {
            rows.add(new Gson().fromJson(o, new TypeToken<Map<String, Object>>() { }.getType()));
        }
        return rows;
    }

    /** The device registrations, each with its pairings: a gateway's sensorsPaired (each with its sensor), a sensor's gatewayPaired. */
    private static List<Map<String, Object>> registrations(CloudServer server) {
        List<Map<String, Object>> rows = plain(server, "woc/devices");
        List<Map<String, Object>> pairings = plain(server, "woc/pairings");
        for (Map<String, Object> row : rows) {
            List<Map<String, Object>> paired = new ArrayList<>(), gateways = new ArrayList<>();
            for (Map<String, Object> pairing : pairings) {
                if (Objects.equals(pairing.get("gatewayId"), row.get("deviceId"))) paired.add(pairing);
                if (Objects.equals(pairing.get("sensorId"), row.get("deviceId"))) gateways.add(pairing);
            }
            row.putIfAbsent("sensorsPaired", paired);
            row.put("gatewayPaired", gateways);
        }
        for (Map<String, Object> pairing : pairings) {
            rows.stream().filter(r -> Objects.equals(r.get("deviceId"), pairing.get("sensorId"))).findFirst().ifPresent(r -> pairing.put("sensor", r));
        }
        return rows;
    }

    /** The registrations (of the tenant, when the request names one, as the service's permissions keep) that meet where, in order. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(CloudServer server, Object tenant, Map<String, Object> where, List<Object> orderBy) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : registrations(server)) {
            if ((tenant == null || tenant.equals(row.get("tenantId"))) && matches(row, where)) rows.add(row);
        }
        order(rows, orderBy);
        return rows;
    }

    /** Sorts the rows as order_by says: its first key first, each ascending or descending (numbers by value). */
    @SuppressWarnings("unchecked")
    private static void order(List<Map<String, Object>> rows, List<Object> orderBy) {
        if (orderBy == null) return;
        java.util.Comparator<Map<String, Object>> all = (a, b) -> 0;
        for (Object keys : orderBy) {
            for (Map.Entry<String, Object> key : ((Map<String, Object>) keys).entrySet()) {
                java.util.Comparator<Map<String, Object>> by = (a, b) -> a.get(key.getKey()) instanceof Number x && b.get(key.getKey()) instanceof Number y
                        ? Double.compare(x.doubleValue(), y.doubleValue()) : String.valueOf(a.get(key.getKey())).compareTo(String.valueOf(b.get(key.getKey())));
                all = all.thenComparing(String.valueOf(key.getValue()).startsWith("desc") ? by.reversed() : by);
            }
        }
        rows.sort(all);
    }

    /** Whether a value meets a boolean expression as the app writes them (Hasura's form). */
    @SuppressWarnings("unchecked")
    static boolean matches(Object value, Map<String, Object> where) {
        if (where == null) return true;
        for (Map.Entry<String, Object> e : where.entrySet()) {
            Object arg = e.getValue();
            boolean ok;
            switch (e.getKey()) {
                case "_and" -> ok = ((List<Map<String, Object>>) arg).stream().allMatch(w -> matches(value, w));
                case "_or" -> ok = ((List<Map<String, Object>>) arg).stream().anyMatch(w -> matches(value, w));
                case "_not" -> ok = !matches(value, (Map<String, Object>) arg);
                case "_eq" -> ok = value != null && String.valueOf(value).equals(String.valueOf(arg));
                case "_neq" -> ok = value != null && !String.valueOf(value).equals(String.valueOf(arg));
                case "_in" -> ok = value != null && ((List<Object>) arg).stream().anyMatch(a -> String.valueOf(a).equals(String.valueOf(value)));
                case "_is_null" -> ok = (value == null) == Boolean.TRUE.equals(arg);
                case "_contains" -> ok = value instanceof Map && ((Map<String, Object>) arg).entrySet().stream()
                        .allMatch(c -> String.valueOf(c.getValue()).equals(String.valueOf(((Map<?, ?>) value).get(c.getKey()))));
                case "_ilike", "_like" -> ok = value != null && String.valueOf(value).matches((e.getKey().equals("_ilike") ? "(?is)" : "(?s)")
                        + java.util.regex.Pattern.quote(String.valueOf(arg)).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
                default -> {
                    // A relation's rows meet the expression when one of them does.
                    Object field = value instanceof Map ? ((Map<?, ?>) value).get(e.getKey()) : null;
                    ok = field instanceof List<?> list ? list.stream().anyMatch(o -> matches(o, (Map<String, Object>) arg))
                            : matches(field, (Map<String, Object>) arg);
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    /** A literal argument as plain values, its variables replaced by theirs. */
    private static Object literal(Object input, Map<String, Object> variables) {
        if (input instanceof ObjectValue object) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (ObjectField field : object.getObjectFields()) map.put(field.getName(), literal(field.getValue(), variables));
            return map;
        }
        if (input instanceof ArrayValue array) {
            List<Object> list = new ArrayList<>();
            for (Object v : array.getValues()) list.add(literal(v, variables));
            return list;
        }
        if (input instanceof VariableReference reference) return variables.get(reference.getName());
        if (input instanceof StringValue s) return s.getValue();
        if (input instanceof BooleanValue b) return b.isValue();
        if (input instanceof IntValue i) return i.getValue().longValue();
        if (input instanceof FloatValue f) return f.getValue().doubleValue();
        if (input instanceof EnumValue en) return en.getName();
        return null;
    }
}
