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
 * devices, as the service's permissions keep them; without it, the devices of the tenant whose token the request
 * carries). Devices are assigned to a tenant (/graphql/devices/{id}/assign,
 * /graphql/devices/assign/bulk). A tenant's saved Wi-Fi networks
 * (/graphql/organizations/{tenant}/networks) are kept as the app posts, updates and deletes them. Which gateways hear
 * which sensors, and how strongly, is the seed's "woc/detections" (gatewayId, sensorId, signalStrength, tenantId);
 * a sensor's pairing with a gateway is a row of "woc/pairings" (sensorId, gatewayId, status): pairing a sensor
 * (/graphql/gateways/sensors) pairs it with the gateway that hears it best (a gateway's sensorsPaired, a sensor's gatewayPaired), unpairing (/graphql/gateways/sensors/unpair)
 * marks its pairing Unpaired. A device is marked installed (/graphql/devices/{id}/installation) and assigned to, or taken
 * off, an asset's test point (/graphql/devices/{id}/testpoints/{testPointId}: its deviceAssetAssignment, with the
 * asset's locations and component); the devices not installed of a tenant are listed by the asset they are on
 * (device_fn_devices_group_by_asset, the unassigned ones last). The asset registry (/graphql/asset-registry/api/graphql
 * and its command update-test-point-details) answers from the seed's "woc/assets" (locations and assets: assetId,
 * parentId, name, type, order, tenantId, components with their test points) and keeps a test point's orientation and
 * position as the app sends them. The same service's subscriptions are WOCSubscriptions. Nothing is canned: all that
 * is answered was seeded.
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
              device_fn_devices_group_by_asset(args: Expression): [device_asset_group]
            }
            type device_asset_group { id: uuid name: String devices: jsonb }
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

    /** Written from the operation documents of com.syrirel.integration.assetreg. */
    static final String ASSET_SCHEMA = """
            scalar uuid
            scalar Expression
            type Query {
              asset_fn_location_search(args: Expression): [asset]
              asset(where: Expression): [asset]
              test_points(where: Expression): [test_point]
            }
            type asset { id: uuid name: String type: String parent_id: uuid order: Int components: [component] }
            type component { id: uuid name: String arrangement: String component_connections: [component_connection] test_points: [test_point] }
            type component_connection { source_id: uuid }
            type test_point { id: uuid name: String orientation: String position: String device: test_point_device }
            type test_point_device { device_id: uuid }
            """;

    /** The tenant that each tenant token (/graphql/users/auth/org/token) was given for: the devices its requests see. */
    static final Map<String, String> TENANT_TOKENS = new java.util.concurrent.ConcurrentHashMap<>();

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
                    String token = UUID.randomUUID().toString();
                    request.account.tokens.add(token);
                    TENANT_TOKENS.put(token, orgId);
                    user.addProperty("token", token);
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

        // A device marked installed (or uninstalled), and a device put on or taken off an asset's test point.
        server.route("POST", "/graphql/devices/([^/]+)/installation", request -> {
            JsonObject device = server.collection(null, "woc/devices").get(request.match.group(1));
            if (device == null) return CloudServer.status(404, "deviceNotFound");
            JsonObject installation = new JsonObject();
            installation.add("type", request.json().getAsJsonObject().get("installationType"));
            device.add("installation", installation);
            return CloudServer.Reply.json(200, new com.google.gson.JsonPrimitive("OK"));
        });
        server.route("*", "/graphql/devices/([^/]+)/testpoints/([^/]+)", request -> {
            JsonObject device = server.collection(null, "woc/devices").get(request.match.group(1));
            Map<String, Object> point = testPoint(server, request.match.group(2));
            if (device == null || point == null) return CloudServer.status(404, "notFound");
            JsonArray assignments = device.has("deviceAssetAssignment") ? device.getAsJsonArray("deviceAssetAssignment") : new JsonArray();
            for (JsonElement a : assignments) {
                JsonObject assignment = a.getAsJsonObject();
                if ((!assignment.has("unAssignedAt") || assignment.get("unAssignedAt").isJsonNull()) && (request.method.equals("POST")
                        || request.match.group(2).equals(assignment.getAsJsonObject("deviceAssetHierarchy").get("test_point_id").getAsString()))) {
                    assignment.addProperty("unAssignedAt", java.time.Instant.now().toString());
                }
            }
            if (request.method.equals("POST")) {
                JsonObject assignment = new JsonObject();
                assignment.addProperty("testPointId", request.match.group(2));
                assignment.add("unAssignedAt", com.google.gson.JsonNull.INSTANCE);
                assignment.add("deviceAssetHierarchy", new Gson().toJsonTree(point.get("hierarchy")));
                assignments.add(assignment);
            }
            device.add("deviceAssetAssignment", assignments);
            return request.method.equals("POST") ? CloudServer.Reply.json(200, new JsonObject()) : new CloudServer.Reply(204, "application/json", new byte[0]);
        });

        // The asset registry: its locations, assets and test points, and a test point's details as the app updates them.
        GraphQL assets = assets(server);
        server.route("POST", "/graphql/asset-registry/api/graphql", request -> execute(assets, request));
        server.route("POST", "/graphql/asset-registry/api/commands/update-test-point-details", request -> {
            JsonObject details = request.json().getAsJsonObject();
            Map<String, Object> point = testPoint(server, details.get("testPointId").getAsString());
            if (point == null) return CloudServer.status(404, "testPointNotFound");
            JsonObject stored = (JsonObject) point.get("stored");
            stored.add("orientation", details.get("orientation"));
            stored.add("position", details.get("position"));
            return CloudServer.Reply.json(200, new com.google.gson.JsonPrimitive("OK"));
        });

        GraphQL devices = devices(server);
        WOCSubscriptions.install(server, devices);
        server.route("POST", "/graphql/graphql/devices", request -> execute(devices, request));
    }

    /** Runs a GraphQL request ({query, operationName, variables}), with the tenant that its Tenant-Id header names. */
    private static CloudServer.Reply execute(GraphQL graphQL, CloudServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        Map<String, Object> variables = body.has("variables") && body.get("variables").isJsonObject()
                ? new Gson().fromJson(body.get("variables"), new TypeToken<Map<String, Object>>() { }.getType()) : Map.of();
        Map<String, Object> context = new java.util.HashMap<>();
        String tenant = request.header("Tenant-Id") != null ? request.header("Tenant-Id")
                : TENANT_TOKENS.get(String.valueOf(request.header("Authorization")).replaceFirst("^(?i)bearer\\s+", ""));
        if (tenant != null) context.put("tenant", tenant);
        ExecutionInput input = ExecutionInput.newExecutionInput().query(body.get("query").getAsString())
                .operationName(body.has("operationName") ? body.get("operationName").getAsString() : null)
                .variables(variables).graphQLContext(context).build();
        String answer = new GsonBuilder().serializeNulls().create().toJson(graphQL.execute(input).toSpecification());
        return new CloudServer.Reply(200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The locations and assets of "woc/assets" (of the tenant, when one is named), each with its id and parent_id. */
    private static List<Map<String, Object>> nodes(CloudServer server, Object tenant) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> node : plain(server, "woc/assets")) {
            if (tenant != null && !tenant.equals(node.get("tenantId"))) continue;
            node.put("id", node.get("assetId"));
            node.put("parent_id", node.get("parentId"));
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * The test point of that id: "stored" (its JSON in the store, which keeps what the app updates) and "hierarchy"
     * (its asset's locations from the root, the asset, its component and the test point, as a device assignment holds them).
     */
    private static Map<String, Object> testPoint(CloudServer server, String id) {
        Map<String, JsonObject> all = server.collection(null, "woc/assets");
        for (JsonObject asset : all.values()) {
            if (!asset.has("components")) continue;
            for (JsonElement c : asset.getAsJsonArray("components")) {
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("test_points")) {
                    if (!t.getAsJsonObject().get("id").getAsString().equals(id)) continue;
                    List<Map<String, String>> locations = new ArrayList<>();
                    for (JsonObject parent = asset; parent.has("parentId") && !parent.get("parentId").isJsonNull(); ) {
                        String parentId = parent.get("parentId").getAsString();
                        parent = all.values().stream().filter(a -> a.get("assetId").getAsString().equals(parentId)).findFirst().orElseThrow();
                        locations.add(0, Map.of("name", parent.get("name").getAsString()));
                    }
                    JsonObject component = c.getAsJsonObject();
                    Map<String, Object> hierarchy = new LinkedHashMap<>();
                    hierarchy.put("locations_hierarchy", locations);
                    hierarchy.put("asset_id", asset.get("assetId").getAsString());
                    hierarchy.put("asset_name", asset.get("name").getAsString());
                    hierarchy.put("components_hierarchy", List.of(Map.of("name", component.get("name").getAsString(),
                            "arrangement", component.get("arrangement").getAsString())));
                    hierarchy.put("test_point_id", id);
                    hierarchy.put("test_point_name", t.getAsJsonObject().get("name").getAsString());
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("stored", t);
                    point.put("hierarchy", hierarchy);
                    return point;
                }
            }
        }
        return null;
    }

    /** The device whose current assignment is on the test point, as {device_id}, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> deviceOn(CloudServer server, Object testPointId) {
        for (Map<String, Object> device : plain(server, "woc/devices")) {
            for (Object a : (List<Object>) device.getOrDefault("deviceAssetAssignment", List.of())) {
                Map<String, Object> assignment = (Map<String, Object>) a;
                if (assignment.get("unAssignedAt") == null
                        && Objects.equals(((Map<?, ?>) assignment.get("deviceAssetHierarchy")).get("test_point_id"), testPointId)) {
                    return Map.of("device_id", device.get("deviceId"));
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static GraphQL assets(CloudServer server) {
        Coercing<Object, Object> plain = plainCoercing();
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (String scalar : new String[]{"uuid", "Expression"}) {
            wiring.scalar(GraphQLScalarType.newScalar().name(scalar).coercing(plain).build());
        }
        wiring.type("Query", type -> type
                // The nodes whose name holds the search text, with all their ancestors, in their order.
                .dataFetcher("asset_fn_location_search", env -> {
                    String text = String.valueOf(((Map<String, Object>) env.getArgument("args")).get("search_text")).toLowerCase();
                    List<Map<String, Object>> nodes = nodes(server, env.getGraphQlContext().get("tenant"));
                    java.util.Set<Object> kept = new java.util.LinkedHashSet<>();
                    for (Map<String, Object> node : nodes) {
                        if (!String.valueOf(node.get("name")).toLowerCase().contains(text)) continue;
                        for (Map<String, Object> n = node; n != null && kept.add(n.get("id")); ) {
                            Object parent = n.get("parent_id");
                            n = nodes.stream().filter(o -> Objects.equals(o.get("id"), parent)).findFirst().orElse(null);
                        }
                    }
                    nodes.removeIf(n -> !kept.contains(n.get("id")));
                    nodes.sort(java.util.Comparator.comparingDouble(n -> ((Number) n.getOrDefault("order", 0)).doubleValue()));
                    return nodes;
                })
                .dataFetcher("asset", env -> nodes(server, env.getGraphQlContext().get("tenant")).stream()
                        .filter(n -> matches(n, env.getArgument("where"))).toList())
                .dataFetcher("test_points", env -> {
                    List<Object> points = new ArrayList<>();
                    for (Map<String, Object> node : nodes(server, null)) {
                        for (Object c : (List<Object>) node.getOrDefault("components", List.of())) {
                            for (Object t : (List<Object>) ((Map<String, Object>) c).get("test_points")) {
                                if (matches(t, env.getArgument("where"))) points.add(t);
                            }
                        }
                    }
                    return points;
                }));
        wiring.type("test_point", type -> type.dataFetcher("device", env -> deviceOn(server, ((Map<?, ?>) env.getSource()).get("id"))));
        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(ASSET_SCHEMA), wiring.build())).build();
    }

    /**
     * A tenant's sensors not installed, whose serial holds the search text, by the asset they are assigned to (its id and
     * name; its devices: one entry a test point, with the test point, the asset's locations and component, and the
     * sensors on it), then those on no asset (a group without id whose one entry holds them).
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> groupsByAsset(CloudServer server, Map<String, Object> args) {
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        List<Object> unassigned = new ArrayList<>();
        String text = String.valueOf(args.get("searchtext")).toLowerCase();
        for (Map<String, Object> device : plain(server, "woc/devices")) {
            Map<?, ?> model = (Map<?, ?>) device.get("deviceModel");
            Map<?, ?> installation = (Map<?, ?>) device.get("installation");
            if (!Objects.equals(device.get("tenantId"), args.get("tenantid")) || model == null || !"Sensor".equals(model.get("type"))
                    || device.get("deregisteredAt") != null || (installation != null && "installed".equals(installation.get("type")))
                    || !String.valueOf(device.get("serialNo")).toLowerCase().contains(text)) {
                continue;
            }
            Map<String, Object> sensor = new LinkedHashMap<>();
            sensor.put("id", device.get("deviceId"));
            sensor.put("serialNo", device.get("serialNo"));
            sensor.put("connection", device.get("connection"));
            Map<String, Object> hierarchy = null;
            for (Object a : (List<Object>) device.getOrDefault("deviceAssetAssignment", List.of())) {
                if (((Map<String, Object>) a).get("unAssignedAt") == null) hierarchy = (Map<String, Object>) ((Map<String, Object>) a).get("deviceAssetHierarchy");
            }
            if (hierarchy == null) {
                unassigned.add(sensor);
                continue;
            }
            Map<String, Object> group = groups.computeIfAbsent(hierarchy.get("asset_id"), id -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", id);
                g.put("devices", new ArrayList<Map<String, Object>>());
                return g;
            });
            group.put("name", hierarchy.get("asset_name"));
            List<Map<String, Object>> points = (List<Map<String, Object>>) group.get("devices");
            Object pointId = hierarchy.get("test_point_id");
            Map<String, Object> point = points.stream().filter(p -> Objects.equals(p.get("testPointId"), pointId)).findFirst().orElse(null);
            if (point == null) {
                point = new LinkedHashMap<>();
                point.put("testPointId", pointId);
                point.put("testPointName", hierarchy.get("test_point_name"));
                point.put("locationsHierarchy", hierarchy.get("locations_hierarchy"));
                point.put("componentsHierarchy", hierarchy.get("components_hierarchy"));
                point.put("device", new ArrayList<>());
                points.add(point);
            }
            ((List<Object>) point.get("device")).add(sensor);
        }
        List<Map<String, Object>> answer = new ArrayList<>(groups.values());
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("id", null);
        none.put("name", "Unassigned");
        none.put("devices", unassigned.isEmpty() ? List.of() : List.of(Map.of("device", unassigned)));
        answer.add(none);
        return answer;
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

    /** The plain scalars: values as they come, literals as plain values. */
    private static Coercing<Object, Object> plainCoercing() {
        return new Coercing<>() {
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
    }

    private static GraphQL devices(CloudServer server) {
        Coercing<Object, Object> plain = plainCoercing();
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (String scalar : new String[]{"uuid", "jsonb", "Expression", "smallint"}) {
            wiring.scalar(GraphQLScalarType.newScalar().name(scalar).coercing(plain).build());
        }
        wiring.type("Query", type -> type
                .dataFetcher("device_fn_devices_group_by_asset", env -> groupsByAsset(server, env.getArgument("args")))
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
                    // This stub keeps the first row for each distinct_on key, in whatever order
                    // order_by left the rows, and never checks that order_by begins with the
                    // distinct_on columns. Hasura instead rejects a query whose distinct_on
                    // columns do not lead its order_by.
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
                // Here a missing or null field compares as the text "null" among the string
                // values, and a number against a string is compared by text. Hasura instead sorts
                // nulls last for asc and first for desc.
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
                case "_eq" -> ok = value != null && same(value, arg);
                case "_neq" -> ok = value != null && !same(value, arg);
                case "_in" -> ok = value != null && ((List<Object>) arg).stream().anyMatch(a -> same(a, value));
                case "_is_null" -> ok = (value == null) == Boolean.TRUE.equals(arg);
                // Only the argument's top-level keys are checked, each by its text. Hasura's jsonb
                // _contains tests JSON containment instead, so there nested objects and arrays are
                // matched by structure and a number does not equal its string form.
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

    /** Whether two values are equal; a uuid in either case (the app sends some in lower case) is the same uuid. */
    private static boolean same(Object a, Object b) {
        String x = String.valueOf(a), y = String.valueOf(b);
        return x.equals(y) || (x.matches("(?i)[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}") && x.equalsIgnoreCase(y));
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
