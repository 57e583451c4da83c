/*
 * Stand-in for the inspections GraphQL service (part of the stand-in cloud server, see CloudServer): graphql-java
 * over a schema written from the app's own operation documents (com.syrirel.integration.inspections.*: each
 * Query/Mutation class holds its operation text). The data fetchers work over the server's store, one collection
 * per type and organisation ("inspections/<Type>"): create/save/associate/update mutations store their arguments
 * under the type's id argument (<type>Id) with createdDate and modifiedDate, delete removes the object (one not held is
 * answered by its id alone); queries list
 * the objects whose fields equal the arguments given (modified since ifModifiedSince), by pages of PAGE_SIZE where
 * the answer is a Page_<Type>. An object field (objectStatus { objectStatusId }) answers the id stored under the
 * field's name or <name>Id. Nothing is canned: all that is answered was seeded or sent.
 */
package com.syrirel.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphqlErrorException;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLFieldDefinition;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.WiringFactory;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Each POSTed body is parsed with Gson, its variables are turned into plain Java values (a whole
 * number that fits an int becomes an Integer, a larger one a Long, a fraction a Double), and the
 * organisation travels to the fetchers through the GraphQL context, with a null organisation
 * passed on as an empty string. The wiring factory sends every Mutation field to mutate, every
 * Query field to query, and each other field to field, which reads stored JsonObjects. Reads and
 * writes lock the one collection map they touch, and the execution result is written back with
 * nulls kept.
 */
public class GraphQLRoutes {

    public static final int PAGE_SIZE = 20;

    /** Written from the operation documents of com.syrirel.integration.inspections (QUERY_DOCUMENT of each class). */
    static final String SCHEMA = """
            scalar LocalDateTime
            enum TestResultStatus { FAIL INVESTIGATE PASS SAVED }
            enum InspectionStandardTypeEnum { BS_EN CIRCUIT_DESCRIPTION CPC_AREA FUSE I_DELTA_N LINE_CABLE LIVE_WIRE_AREA MAX_DISC_TIME_PERMITTED RATING RCD REFERENCE_METHOD WIRING_TYPE }
            enum ReportFormat { CSV DOCX PDF SER XLSX }

            type ObjectStatus { objectStatusId: String }
            type InspectionType { inspectionTypeId: String }
            type WorkflowStatus { workFlowStatusId: String }
            type InspectionStatus { statusId: String adminDesc: String }
            type Inspection { inspectionId: String organizationId: String referenceNum: String createdBy: String location: String
              objectStatus: ObjectStatus inspectionType: InspectionType workflowStatus: WorkflowStatus createdDate: LocalDateTime
              modifiedDate: LocalDateTime captureDate: LocalDateTime customerName: String }
            type DistributionBoard { distributionBoardId: String adminDesc: String createdBy: String createdDate: LocalDateTime
              inspectionId: String objectStatus: ObjectStatus modifiedDate: LocalDateTime organizationId: String referenceNum: String }
            type InspectionStandard { inspectionStandardId: String adminDesc: String createdDate: LocalDateTime
              inspectionStandardType: InspectionStandardTypeEnum inspectionType: InspectionType objectStatus: ObjectStatus
              modifiedDate: LocalDateTime organizationId: String }
            type Circuit { circuitId: String IDeltaN: InspectionStandard bsEn: InspectionStandard circuitDesc: InspectionStandard
              circuitType: String cpcArea: InspectionStandard createdBy: String createdDate: LocalDateTime disconnectTime: String
              distributionBoard: DistributionBoard fuse: InspectionStandard lineCable: InspectionStandard liveWireArea: InspectionStandard
              location: String maxDisconnectedTimePermitted: InspectionStandard maxPermittedZS: String modifiedDate: LocalDateTime
              objectStatus: ObjectStatus organizationId: String pointsServed: String rating: InspectionStandard rcd: InspectionStandard
              rcdType: String referenceMethod: InspectionStandard referenceNum: String shortCircuitCap: String
              wiringType: InspectionStandard sortOrder: Float }
            type InspectionTestpoint { inspectionTestpointId: String adminDesc: String createdBy: String createdDate: LocalDateTime
              objectId: String objectType: String objectStatus: ObjectStatus modifiedDate: LocalDateTime organizationId: String
              referenceNum: String sortOrder: Float }
            type InspectionMeasurement { inspectionMeasurementId: String configuration: String createdBy: String createdDate: LocalDateTime
              inspectionAssetId: String inspectionAssetType: String measurementId: String modifiedDate: LocalDateTime
              testResultStatus: TestResultStatus objectStatus: ObjectStatus configurationValue: String organizationId: String }
            type VisualInspection { visualInspectionId: String adminDesc: String createdDate: LocalDateTime descIndex: String
              descType: String inspection: Inspection inspectionType: InspectionType objectStatus: ObjectStatus
              modifiedDate: LocalDateTime organizationId: String parentVisualInspection: VisualInspection }
            type VisualInspectionStatus { visualInspectionStatusId: String createdDate: LocalDateTime inspection: Inspection
              inspectionStatus: InspectionStatus objectStatus: ObjectStatus modifiedDate: LocalDateTime organizationId: String
              visualInspection: VisualInspection }
            type TextNote { textNoteId: String createdBy: String createdDate: LocalDateTime entryDate: LocalDateTime
              modifiedDate: LocalDateTime noteTag: String noteText: String noteTitle: String objectId: String objectType: String
              objectStatus: ObjectStatus }
            type PhotoNote { photoNoteId: String createdBy: String createdDate: LocalDateTime entryDate: LocalDateTime
              modifiedDate: LocalDateTime path: String name: String objectId: String objectType: String objectStatus: ObjectStatus }
            type Report { reportId: String createdBy: String createdDate: LocalDateTime dataTimeZone: String emailIds: [String]
              inspectionId: String modifiedDate: LocalDateTime objectStatusId: String organizationId: String
              reportFormats: [ReportFormat] reportLinks: [String] reportStatus: String reportType: String }
            type ReportLink { reportLink: String }
            type Page_Inspection { totalPages: Int! content: [Inspection] }
            type Page_DistributionBoard { totalPages: Int! content: [DistributionBoard] }
            type Page_Circuit { totalPages: Int! content: [Circuit] }
            type Page_InspectionTestpoint { totalPages: Int! content: [InspectionTestpoint] }
            type Page_InspectionMeasurement { totalPages: Int! content: [InspectionMeasurement] }
            type Page_Report { totalPages: Int! content: [Report] }

            type Query {
              inspectionsByOrganization(organizationId: String!, sortBy: String, page: Int!, ifModifiedSince: LocalDateTime, objectStatusType: String): Page_Inspection
              distributionsByOrganization(organizationId: String!, sortBy: String, page: Int!, ifModifiedSince: LocalDateTime, objectStatusType: String): Page_DistributionBoard
              circuitByOrganization(organizationId: String!, sortBy: String, page: Int!, ifModifiedSince: LocalDateTime, objectStatusType: String): Page_Circuit
              testPointByOrganization(organizationId: String!, sortBy: String, page: Int!, ifModifiedSince: LocalDateTime, objectStatusType: String): Page_InspectionTestpoint
              inspectionMeasurementByOrganization(organizationId: String!, sortBy: String, page: Int!, ifModifiedSince: LocalDateTime): Page_InspectionMeasurement
              inspectionStandards(organizationId: String!): [InspectionStandard]
              visualInspectionList(organizationId: String!, inspectionId: String, ifModifiedSince: LocalDateTime, inspectionTypeId: String): [VisualInspection]
              visualInspectionStatus(inspectionId: String!, ifModifiedSince: LocalDateTime): [VisualInspectionStatus]
              textNotesByObject(ifModifiedSince: LocalDateTime, objectId: String!, objectType: String!): [TextNote]
              photoNotesByObject(ifModifiedSince: LocalDateTime, objectId: String!, objectType: String!): [PhotoNote]
              reportByInspectionId(inspectionId: String!, ifModifiedSince: LocalDateTime, page: Int!): Page_Report
              reportLink(reportId: String!): [ReportLink]
            }

            type Mutation {
              createInspection(inspectionId: String!, organizationId: String!, referenceNum: String!, objectStatusId: String!, createdBy: String!, location: String, workflowStatusId: String!, inspectionTypeId: String!, customerName: String, captureDate: LocalDateTime!): Inspection
              updateInspection(inspectionId: String!, organizationId: String!, referenceNum: String!, objectStatusId: String!, createdBy: String!, location: String, workflowStatusId: String!, inspectionTypeId: String!, customerName: String, captureDate: LocalDateTime!): Inspection
              deleteInspection(inspectionId: String!): Inspection
              createDistribution(referenceNum: String!, inspectionId: String!, objectStatusId: String!, createdBy: String!, adminDesc: String, parentDistributionBoardId: String, organizationId: String!, distributionBoardId: String!): DistributionBoard
              updateDistribution(referenceNum: String!, inspectionId: String!, objectStatusId: String!, createdBy: String!, adminDesc: String, parentDistributionBoardId: String, organizationId: String!, distributionBoardId: String!): DistributionBoard
              deleteDistribution(distributionBoardId: String!): DistributionBoard
              createCircuit(referenceMethod: String, maxDiscTimePermitted: String, iDeltaN: String, disconnectTime: String, rating: String, wiringType: String, circuitType: String, distributionBoardId: String!, circuitId: String!, organizationId: String!, referenceNum: String!, fuse: String, shortCircuitCap: String, rcd: String, rcdType: String, objectStatusId: String!, bsEn: String, createdBy: String!, lineCable: String, cpcArea: String, maxPermittedZS: String, liveWireArea: String, location: String, pointsServed: String, circuitDesc: String, sortOrder: Float): Circuit
              updateCircuit(referenceMethod: String, maxDiscTimePermitted: String, iDeltaN: String, disconnectTime: String, rating: String, wiringType: String, circuitType: String, distributionBoardId: String!, circuitId: String!, organizationId: String!, referenceNum: String!, fuse: String, shortCircuitCap: String, rcd: String, rcdType: String, objectStatusId: String!, bsEn: String, createdBy: String!, lineCable: String, cpcArea: String, maxPermittedZS: String, liveWireArea: String, location: String, pointsServed: String, circuitDesc: String, sortOrder: Float): Circuit
              deleteCircuit(circuitId: String!): Circuit
              createTestpoint(organizationId: String!, referenceNum: String!, objectStatusId: String!, createdBy: String!, adminDesc: String, inspectionTestpointId: String!, objectId: String!, objectType: String!, sortOrder: Float): InspectionTestpoint
              updateTestpoint(organizationId: String!, referenceNum: String!, objectStatusId: String!, createdBy: String!, adminDesc: String, inspectionTestpointId: String!, objectId: String!, objectType: String!, sortOrder: Float): InspectionTestpoint
              deleteTestpoint(inspectionTestpointId: String!): InspectionTestpoint
              createTextNote(noteTag: String!, noteText: String!, noteTitle: String, objectStatusId: String!, entryDate: LocalDateTime!, createdBy: String!, textNoteId: String!, objectId: String!, objectType: String!): TextNote
              updateTextNote(noteTag: String!, noteText: String!, noteTitle: String, objectStatusId: String!, entryDate: LocalDateTime!, createdBy: String!, textNoteId: String!, objectId: String!, objectType: String!): TextNote
              deleteTextNote(textNoteId: String!): TextNote
              createPhotoNote(path: String!, name: String, objectStatusId: String!, entryDate: LocalDateTime!, createdBy: String!, photoNoteId: String!, objectId: String!, objectType: String!): PhotoNote
              updatePhotoNote(path: String!, name: String, objectStatusId: String!, entryDate: LocalDateTime!, createdBy: String!, photoNoteId: String!, objectId: String!, objectType: String!): PhotoNote
              deletePhotoNote(photoNoteId: String!): PhotoNote
              associateMeasurement(organizationId: String!, objectStatus: String!, inspectionAssetType: String!, configuration: String!, createdBy: String!, inspectionMeasurementId: String!, inspectionAssetId: String!, measurementId: String!, testResultStatus: TestResultStatus!, configurationValue: String!): InspectionMeasurement
              createInspectionStandards(organizationId: String!, adminDesc: String!, inspectionStandardTypeEnum: InspectionStandardTypeEnum!, inspectionTypeId: String!, inspectionStandardId: String!, createdBy: String!, objectStatusId: String!): InspectionStandard
              saveToVisualInspectionList(organizationId: String!, inspectionId: String, objectStatusId: String!, adminDesc: String!, descIndex: String!, descType: String!, inspectionTypeId: String!, visualInspectionId: String!): VisualInspection
              saveVisualInspectionStatus(organizationId: String!, inspectionId: String!, objectStatusId: String!, inspectionStatusId: String!, visualInspectionStatusId: String!, visualInspectionId: String!): VisualInspectionStatus
              updateReport(objectStatusId: String!, reportId: String, reportFormats: [ReportFormat!], reportLinks: [String!]): Report
            }
            """;

    /** Output fields stored under another argument name. */
    private static final Map<String, String> ALIASES = Map.of(
            "maxDisconnectedTimePermitted", "maxDiscTimePermitted",
            "inspectionStandardType", "inspectionStandardTypeEnum");

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** The store: (organisation, "inspections/<Type>") to the objects of that type by id. */
    private final BiFunction<String, String, Map<String, JsonObject>> store;
    private final GraphQL graphQL;

    public GraphQLRoutes(BiFunction<String, String, Map<String, JsonObject>> store) {
        this.store = store;
        GraphQLScalarType localDateTime = GraphQLScalarType.newScalar().name("LocalDateTime").coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value) {
                return value.toString();
            }

            @Override
            public Object parseValue(Object input) {
                // A time the app sends as epoch milliseconds (the visual inspection statuses) reads as UTC.
                if (input instanceof Number) return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(((Number) input).longValue()), java.time.ZoneOffset.UTC).toString();
                return input.toString();
            }

            @Override
            public Object parseLiteral(Object input) {
                return ((graphql.language.StringValue) input).getValue();
            }
        }).build();
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring().scalar(localDateTime).wiringFactory(new WiringFactory() {
            @Override
            public boolean providesDataFetcher(FieldWiringEnvironment environment) {
                return true;
            }

            @Override
            public DataFetcher<?> getDataFetcher(FieldWiringEnvironment environment) {
                String parent = environment.getParentType().getName();
                if (parent.equals("Mutation")) return GraphQLRoutes.this::mutate;
                if (parent.equals("Query")) return GraphQLRoutes.this::query;
                return GraphQLRoutes::field;
            }
        }).build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring)).build();
    }

    /** Answers the GraphQL requests that the app posts to /inspections. */
    public static void install(CloudServer server) {
        GraphQLRoutes routes = new GraphQLRoutes(server::collection);
        server.route("POST", "/inspections/?", request -> new CloudServer.Reply(200, "application/json",
                routes.execute(request.org(), request.body).getBytes(StandardCharsets.UTF_8)));
    }

    /** Runs one request body ({"query", "operationName", "variables"}) for an organisation; returns the answer JSON. */
    public String execute(String org, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        Map<String, Object> variables = new LinkedHashMap<>();
        if (request.has("variables") && request.get("variables").isJsonObject()) {
            for (Map.Entry<String, JsonElement> v : request.getAsJsonObject("variables").entrySet()) {
                variables.put(v.getKey(), plain(v.getValue()));
            }
        }
        ExecutionInput input = ExecutionInput.newExecutionInput()
                .query(request.get("query").getAsString())
                .operationName(request.has("operationName") ? request.get("operationName").getAsString() : null)
                .variables(variables)
                .graphQLContext(Map.of("org", org == null ? "" : org))
                .build();
        return new GsonBuilder().serializeNulls().create().toJson(graphQL.execute(input).toSpecification());
    }

    private static Object plain(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(plain(e));
            return list;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) map.put(e.getKey(), plain(e.getValue()));
            return map;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal n = p.getAsBigDecimal();
            if (n.stripTrailingZeros().scale() > 0) return n.doubleValue();
            long whole = n.longValueExact();
            return whole == (int) whole ? (Object) (int) whole : (Object) whole;
        }
        return p.getAsString();
    }

    private Map<String, JsonObject> collection(DataFetchingEnvironment env, String type) {
        return store.apply(env.getGraphQlContext().get("org"), "inspections/" + type);
    }

    private static String lowerFirst(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DATE);
    }

    private Object mutate(DataFetchingEnvironment env) {
        String name = env.getField().getName();
        String type = ((GraphQLObjectType) GraphQLTypeUtil.unwrapAll(env.getFieldType())).getName();
        String idKey = lowerFirst(type) + "Id";
        Map<String, JsonObject> objects = collection(env, type);
        String id = env.getArgument(idKey);
        synchronized (objects) {
            JsonObject existing = id == null ? null : objects.get(id);
            if (name.startsWith("delete")) {
                // What the server never held (made and deleted before a sync) stays gone: answered by its id.
                if (existing == null) return new Gson().toJsonTree(Map.of(idKey, id));
                objects.remove(id);
                return existing;
            }
            if (id == null) {
                throw GraphqlErrorException.newErrorException().message(type + " not found: " + id).build();
            }
            JsonObject object = existing == null ? new JsonObject() : existing;
            JsonElement arguments = new Gson().toJsonTree(env.getArguments());
            for (Map.Entry<String, JsonElement> a : arguments.getAsJsonObject().entrySet()) object.add(a.getKey(), a.getValue());
            if (!object.has("createdDate")) object.addProperty("createdDate", now());
            object.addProperty("modifiedDate", now());
            objects.put(id, object);
            return object;
        }
    }

    private Object query(DataFetchingEnvironment env) {
        GraphQLType answer = GraphQLTypeUtil.unwrapNonNull(env.getFieldType());
        if (env.getField().getName().equals("reportLink")) {
            List<Map<String, Object>> links = new ArrayList<>();
            JsonObject report = collection(env, "Report").get((String) env.getArgument("reportId"));
            if (report != null && report.has("reportLinks")) {
                for (JsonElement link : report.getAsJsonArray("reportLinks")) links.add(Map.of("reportLink", link.getAsString()));
            }
            return links;
        }
        GraphQLObjectType element = (GraphQLObjectType) GraphQLTypeUtil.unwrapAll(answer);
        if (element.getName().startsWith("Page_")) {
            element = (GraphQLObjectType) GraphQLTypeUtil.unwrapAll(element.getFieldDefinition("content").getType());
        }
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> objects = collection(env, element.getName());
        synchronized (objects) {
            for (JsonObject o : objects.values()) if (matches(o, env.getArguments())) found.add(o);
        }
        String sortBy = env.getArgument("sortBy");
        if (sortBy != null) found.sort(Comparator.comparing(o -> o.has(sortBy) ? o.get(sortBy).getAsString() : ""));
        if (answer instanceof GraphQLList) return found;
        int page = env.getArgument("page") == null ? 0 : (Integer) env.getArgument("page");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalPages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.put("content", found.subList(Math.min(found.size(), page * PAGE_SIZE), Math.min(found.size(), (page + 1) * PAGE_SIZE)));
        return result;
    }

    /** An object matches when it was modified since ifModifiedSince and each argument naming one of its fields equals it. */
    static boolean matches(JsonObject o, Map<String, Object> arguments) {
        for (Map.Entry<String, Object> a : arguments.entrySet()) {
            if (a.getValue() == null) continue;
            if (a.getKey().equals("ifModifiedSince")) {
                if (!o.has("modifiedDate") || LocalDateTime.parse(o.get("modifiedDate").getAsString())
                        .isBefore(LocalDateTime.parse(a.getValue().toString()))) return false;
            } else if (o.has(a.getKey()) && !o.get(a.getKey()).isJsonNull() && !o.get(a.getKey()).getAsString().equals(a.getValue().toString())) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement value(JsonObject o, String name) {
        if (ALIASES.containsKey(name) && o.has(ALIASES.get(name))) return o.get(ALIASES.get(name));
        for (String key : o.keySet()) if (key.equalsIgnoreCase(name)) return o.get(key);
        return null;
    }

    /** A field of a stored object: its value, or for an object-typed field the object of the id stored for it. */
    private static Object field(DataFetchingEnvironment env) {
        Object source = env.getSource();
        String name = env.getField().getName();
        if (!(source instanceof JsonObject)) return source instanceof Map ? ((Map<?, ?>) source).get(name) : null;
        JsonObject o = (JsonObject) source;
        GraphQLType type = GraphQLTypeUtil.unwrapAll(env.getFieldType());
        if (type instanceof GraphQLObjectType) {
            JsonElement id = value(o, name);
            if (id == null || id.isJsonNull()) id = value(o, name + "Id");
            if (id == null || id.isJsonNull()) return null;
            GraphQLObjectType object = (GraphQLObjectType) type;
            String key = null;
            for (GraphQLFieldDefinition f : object.getFieldDefinitions()) {
                if (key == null && f.getName().endsWith("Id")) key = f.getName();
                if (f.getName().equalsIgnoreCase(lowerFirst(object.getName()) + "Id")) key = f.getName();
            }
            JsonObject reference = new JsonObject();
            reference.add(key, id);
            return reference;
        }
        JsonElement v = value(o, name);
        if (v == null || v.isJsonNull()) return null;
        if (v.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) v) list.add(plain(e));
            return list;
        }
        return plain(v);
    }
}
