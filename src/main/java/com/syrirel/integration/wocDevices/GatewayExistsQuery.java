/*
 * Builds and decodes one GraphQL query that checks whether a device is registered, keyed by serial
 * number, make and model. Callers create a query through the constructor or the Builder. Both
 * reject null arguments and store them in an immutable Variables, whose value map and marshaller
 * feed the request body built by OperationRequestBodyComposer. Responses are parsed by
 * SimpleOperationResponseParser, which calls back into Data.Mapper. That mapper reads the devices
 * list and hands each element to Device.Mapper, which reads seven fields in the order of
 * Device.$responseFields. The marshallers write the same fields in the same order, so the read
 * path, the write path and the query document must change together.
 */
package com.syrirel.integration.wocDevices;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.syrirel.integration.wocDevices.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Query whose response data type and wrapped data type are both Data, so no conversion step sits
 * between parsing and the caller.
 */
public final class GatewayExistsQuery implements Query<GatewayExistsQuery.Data, GatewayExistsQuery.Data, GatewayExistsQuery.Variables> {
    /**
     * The GraphQL query document which is used to generate the
     * operation {@code GatewayExists($eq : String!, $deviceMake: String!,
     *   $deviceModel: String!) { devices: device_fn_check_device_registered_status(args: {devicemake:
     *   $deviceMake, devicemodel: $deviceModel, serialno: $eq}) { __typename tenantId serialNo model
     *   make deviceId connection }}}.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query GatewayExists($eq : String!, $deviceMake: String!, $deviceModel: String!) {\n"
                    + "  devices: device_fn_check_device_registered_status(args: {devicemake: $deviceMake, devicemodel: $deviceModel, serialno: $eq}) {\n"
                    + "    __typename\n"
                    + "    tenantId\n"
                    + "    serialNo\n"
                    + "    model\n"
                    + "    make\n"
                    + "    deviceId\n"
                    + "    connection\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * Returned unchanged by operationId(); it is a fixed constant and does not vary with the
     * variables.
     */
    public static final String OPERATION_ID = "0fd41435b1713d8c5a208689452a65eb5e4bc743568b0fed460bc6c2e8aa5f3c";

    /**
     * Shared by every instance; the name matches the one declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GatewayExists";
        }
    };

    /**
     * Set once in the constructor and never replaced, so an instance always sends the same three
     * values.
     */
    private final GatewayExistsQuery.Variables variables;

    public GatewayExistsQuery(String eq, String deviceMake,
            String deviceModel) {
        // Fails fast on a null argument before Variables is built, because all three variables are
        // declared String! in the query document.
        Utils.checkNotNull(eq, "eq == null");
        Utils.checkNotNull(deviceMake, "deviceMake == null");
        Utils.checkNotNull(deviceModel, "deviceModel == null");
        variables = new GatewayExistsQuery.Variables(eq, deviceMake, deviceModel);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public GatewayExistsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<GatewayExistsQuery.Data> responseFieldMapper() {
        // A new mapper is made on each call; it holds one Device.Mapper that it reuses for every
        // list item.
        return new GatewayExistsQuery.Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<GatewayExistsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters)
            throws IOException {
        // Parses the JSON response from the source, mapping data through responseFieldMapper() and
        // custom scalars through the given adapters.
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    @Override
    public Response<GatewayExistsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters adapters)
            throws IOException {
        // Copies the bytes into an okio Buffer, which is a BufferedSource, so the source overload
        // does all the parsing.
        return parse(new Buffer().write(byteString), adapters);
    }

    @Override
    public Response<GatewayExistsQuery.Data> parse(BufferedSource source) throws IOException {
        // Falls back to ScalarTypeAdapters.DEFAULT, so the UUID and JSONB fields are decoded by
        // whatever adapters that default holds.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<GatewayExistsQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters adapters) {
        // Same as the three-argument overload with autoPersistQueries false and withQueryDocument
        // true, so the full query text is sent.
        return OperationRequestBodyComposer.compose(this, false, true, adapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
            ScalarTypeAdapters adapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, adapters);
    }

    @Override
    public GatewayExistsQuery.Data wrapData(GatewayExistsQuery.Data data) {
        // Identity, since Data is both the response type and the wrapped type.
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable, unsynchronized collector of the three arguments; setters accept null, and a missing
     * value is reported only by build().
     */
    public static final class Builder {
        private String eq;

        private String deviceMake;

        private String deviceModel;

        /**
         * Package-private, so callers outside the package obtain a Builder through builder().
         */
        Builder() {
        }

        public GatewayExistsQuery.Builder eq(String eq) {
            this.eq = eq;
            return this;
        }

        public GatewayExistsQuery.Builder deviceMake(String deviceMake) {
            this.deviceMake = deviceMake;
            return this;
        }

        public GatewayExistsQuery.Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        /**
         * Checks run in the order eq, deviceMake, deviceModel, so the first missing one is
         * reported; for example, a builder with only eq set fails on deviceMake.
         */
        public GatewayExistsQuery build() {
            Utils.checkNotNull(eq, "eq == null");
            Utils.checkNotNull(deviceMake, "deviceMake == null");
            Utils.checkNotNull(deviceModel, "deviceModel == null");
            return new GatewayExistsQuery(eq, deviceMake, deviceModel);
        }
    }

    /**
     * Immutable holder of the operation's variables, exposed two ways: as a name-to-value map and
     * as a marshaller that writes them into the request.
     */
    public static final class Variables extends Operation.Variables {
        private final String eq;

        private final String deviceMake;

        private final String deviceModel;

        /**
         * Insertion-ordered, so valueMap() lists eq, deviceMake and deviceModel in the order the
         * query declares them.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Only the query's constructor creates Variables, after its null checks; the map keys must
         * match the $-variable names in QUERY_DOCUMENT.
         */
        Variables(String eq, String deviceMake, String deviceModel) {
            this.eq = eq;
            this.deviceMake = deviceMake;
            this.deviceModel = deviceModel;
            this.valueMap.put("eq", eq);
            this.valueMap.put("deviceMake", deviceMake);
            this.valueMap.put("deviceModel", deviceModel);
        }

        public String eq() {
            return eq;
        }

        public String deviceMake() {
            return deviceMake;
        }

        public String deviceModel() {
            return deviceModel;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the map rather than a copy, so callers cannot alter
            // the variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Keys and order match valueMap(); each value is written as a string.
                    writer.writeString("eq", eq);
                    writer.writeString("deviceMake", deviceMake);
                    writer.writeString("deviceModel", deviceModel);
                }
            };
        }
    }

    /**
     * Root of the response: the list aliased as devices, with each element mapped to a Device.
     */
    public static class Data implements Operation.Data {
        /**
         * Describes the single root field: response name devices, server field
         * device_fn_check_device_registered_status, and an args object whose three entries refer
         * to variables, so serialno takes the value of eq. The false flag marks the field
         * non-optional, which matches the null check in the constructor.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("devices", "device_fn_check_device_registered_status", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("args", new UnmodifiableMapBuilder<String, Object>(3)
                                .put("devicemake", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "deviceMake")
                                        .build())
                                .put("devicemodel", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "deviceModel")
                                        .build())
                                .put("serialno", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "eq")
                                        .build())
                                .build())
                        .build(), false, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Never null after construction; an empty list is accepted.
         */
        final List<Device> devices;

        /**
         * Cached on first use; because devices is final, the reference it describes never changes.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * A separate flag is needed because a computed hash can be 0, which the int field alone
         * could not tell apart from not yet computed.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(List<Device> devices) {
            this.devices = Utils.checkNotNull(devices, "devices == null");
        }

        public List<Device> devices() {
            return this.devices;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes each element as a nested object with that Device's own marshaller,
                    // mirroring how Mapper reads the list.
                    writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final Device $item : (List<Device>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call and reused on every later call.
            if ($toString == null) {
                $toString = "Data{"
                        + "devices=" + devices
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equality depends only on the device lists, compared element by element under
                // List.equals.
                return this.devices.equals(that.devices);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked example: for an empty list, 1 * 1000003 = 1000003, and an empty
                // List.hashCode() is 1, so the result is 1000003 ^ 1 = 1000002.
                int h = 1;
                h *= 1000003;
                h ^= devices.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One Device.Mapper serves every list item; it has no fields, so sharing it carries no
             * state between items.
             */
            final Device.Mapper deviceFieldMapper = new Device.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Reads the list under $responseFields[0]; each item is read as an object and
                // turned into a Device by deviceFieldMapper.
                final List<Device> devices = reader.readList($responseFields[0], new ResponseReader.ListReader<Device>() {
                    @Override
                    public Device read(ResponseReader.ListItemReader reader) {
                        return reader.readObject(new ResponseReader.ObjectReader<Device>() {
                            @Override
                            public Device read(ResponseReader reader) {
                                return deviceFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // If readList yields null, the Data constructor's check fails, so a null devices
                // field cannot produce a Data.
                return new Data(devices);
            }
        }
    }

    /**
     * One row returned by the registration check; only __typename is required, and every other
     * field may be null.
     */
    public static class Device {
        /**
         * Order matters, because Mapper and marshaller address fields by index: indices 1, 5 and 6
         * must stay custom-type fields (UUID, UUID, JSONB) for the CustomTypeField casts to hold.
         * The boolean before each type marks the field optional; only __typename has false.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("tenantId", "tenantId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("serialNo", "serialNo", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("model", "model", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("make", "make", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("deviceId", "deviceId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        /**
         * Typed as Object because it is a custom scalar; its runtime type depends on the adapter
         * used for CustomType.UUID.
         */
        final Object tenantId;

        final String serialNo;

        final String model;

        final String make;

        final Object deviceId;

        /**
         * JSONB custom scalar, kept as Object for the same reason as the UUID fields.
         */
        final Object connection;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Device(String __typename, Object tenantId,
                String serialNo, String model, String make,
                Object deviceId, Object connection) {
            // Only __typename is null-checked, matching its non-optional field entry.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.tenantId = tenantId;
            this.serialNo = serialNo;
            this.model = model;
            this.make = make;
            this.deviceId = deviceId;
            this.connection = connection;
        }

        public String __typename() {
            return this.__typename;
        }

        public Object tenantId() {
            return this.tenantId;
        }

        public String serialNo() {
            return this.serialNo;
        }

        public String model() {
            return this.model;
        }

        public String make() {
            return this.make;
        }

        public Object deviceId() {
            return this.deviceId;
        }

        public Object connection() {
            return this.connection;
        }

        /**
         * Writes the seven fields in the same index order Mapper reads them, casting the
         * custom-type entries as the reader does.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], tenantId);
                    writer.writeString($responseFields[2], serialNo);
                    writer.writeString($responseFields[3], model);
                    writer.writeString($responseFields[4], make);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], deviceId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], connection);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Device{"
                        + "__typename=" + __typename + ", "
                        + "tenantId=" + tenantId + ", "
                        + "serialNo=" + serialNo + ", "
                        + "model=" + model + ", "
                        + "make=" + make + ", "
                        + "deviceId=" + deviceId + ", "
                        + "connection=" + connection
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Device) {
                Device that = (Device) o;
                // __typename is compared directly because it is never null; each of the other six
                // fields treats two nulls as equal and a null against a value as unequal.
                return this.__typename.equals(that.__typename)
                        && ((this.tenantId == null) ? (that.tenantId == null) : this.tenantId.equals(that.tenantId))
                        && ((this.serialNo == null) ? (that.serialNo == null) : this.serialNo.equals(that.serialNo))
                        && ((this.model == null) ? (that.model == null) : this.model.equals(that.model))
                        && ((this.make == null) ? (that.make == null) : this.make.equals(that.make))
                        && ((this.deviceId == null) ? (that.deviceId == null) : this.deviceId.equals(that.deviceId))
                        && ((this.connection == null) ? (that.connection == null) : this.connection.equals(that.connection));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Each field gets one multiply-then-XOR round, and a null field contributes 0
                // after its multiply. For example, a Device with only __typename set still
                // multiplies h six more times. Int multiplication wraps on overflow under Java
                // rules, and the result stays deterministic.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (tenantId == null) ? 0 : tenantId.hashCode();
                h *= 1000003;
                h ^= (serialNo == null) ? 0 : serialNo.hashCode();
                h *= 1000003;
                h ^= (model == null) ? 0 : model.hashCode();
                h *= 1000003;
                h ^= (make == null) ? 0 : make.hashCode();
                h *= 1000003;
                h ^= (deviceId == null) ? 0 : deviceId.hashCode();
                h *= 1000003;
                h ^= (connection == null) ? 0 : connection.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Device> {
            @Override
            public Device map(ResponseReader reader) {
                // Reads in $responseFields order; custom types go through readCustomType so the
                // scalar adapters convert them.
                final String __typename = reader.readString($responseFields[0]);
                final Object tenantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String serialNo = reader.readString($responseFields[2]);
                final String model = reader.readString($responseFields[3]);
                final String make = reader.readString($responseFields[4]);
                final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                // A null __typename from the response makes the constructor's check fail at this
                // point.
                return new Device(__typename, tenantId, serialNo, model, make, deviceId, connection);
            }
        }
    }
}
