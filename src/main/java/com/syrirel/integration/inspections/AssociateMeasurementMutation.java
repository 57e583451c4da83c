/*
 * Describes one GraphQL mutation for the Apollo client runtime. Ten required inputs arrive through
 * the constructor or through Builder, are null-checked and frozen into a Variables instance that
 * the operation holds. composeRequestBody hands the operation to OperationRequestBodyComposer,
 * which reads the query text, the name and the Variables marshaller, and that marshaller writes
 * each input as a string. Replies come back through the parse overloads, which all end in
 * SimpleOperationResponseParser; it uses responseFieldMapper, so Data.Mapper reads the
 * associateMeasurement object and passes its two scalar fields to AssociateMeasurement.Mapper.
 * Data and AssociateMeasurement can be written back out through their marshallers, and both cache
 * toString and hashCode because their fields are final.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import com.syrirel.integration.inspections.type.TestResultStatus;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data is both the raw and the wrapped result type, which is why wrapData returns its argument
 * unchanged. The only instance state is the final variables field set in the constructor.
 */
public final class AssociateMeasurementMutation implements Mutation<AssociateMeasurementMutation.Data, AssociateMeasurementMutation.Data, AssociateMeasurementMutation.Variables> {
    /**
     * Fixed identifier returned as is by operationId(). It is a constant and is not computed from
     * QUERY_DOCUMENT at run time, so editing the query text leaves it as it is.
     */
    public static final String OPERATION_ID = "ed7ad619f8d9c667a92740ce6a4f64d4c02ac59741c0758f212f3921aad860dc";

    /**
     * Minified once when the class loads. The ten $-variables in the header match the keys that
     * Variables puts in valueMap and writes in its marshaller. The selection set (__typename,
     * inspectionAssetId) matches AssociateMeasurement.$responseFields, which the mapper reads by
     * index. Only testResultStatus is declared with the TestResultStatus type; the other nine are
     * String!.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation AssociateMeasurement($organizationId:String!, $objectStatus:String!, $inspectionAssetType:String!, $configuration:String!, $createdBy:String!, $inspectionMeasurementId:String!, $inspectionAssetId:String!, $measurementId:String!, $testResultStatus:TestResultStatus!, $configurationValue:String!) {\n"
                    + "  associateMeasurement(organizationId:$organizationId, objectStatus: $objectStatus, inspectionAssetType: $inspectionAssetType, configuration: $configuration, createdBy: $createdBy, inspectionMeasurementId: $inspectionMeasurementId, inspectionAssetId: $inspectionAssetId, measurementId: $measurementId, testResultStatus: $testResultStatus, configurationValue: $configurationValue) {\n"
                    + "    __typename\n"
                    + "    inspectionAssetId\n"
                    + "  }\n"
                    + "}");

    /**
     * Anonymous singleton returned by name(). It repeats the operation name that QUERY_DOCUMENT
     * declares.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AssociateMeasurement";
        }
    };

    /**
     * Set once in the constructor and never replaced. variables() returns this same instance to
     * every caller.
     */
    private final AssociateMeasurementMutation.Variables variables;

    /**
     * Checks every argument before it builds Variables, so Variables created through this
     * constructor never holds null, and the marshaller's testResultStatus.rawValue() call never
     * meets a null. The first null argument, in parameter order, fails with a message naming it,
     * and nothing is built.
     */
    public AssociateMeasurementMutation(String organizationId, String objectStatus,
                                        String inspectionAssetType,
                                        String configuration, String createdBy,
                                        String inspectionMeasurementId, String inspectionAssetId,
                                        String measurementId, TestResultStatus testResultStatus,
                                        String configurationValue) {
        Utils.checkNotNull(organizationId, "organizationId == null");
        Utils.checkNotNull(objectStatus, "objectStatus == null");
        Utils.checkNotNull(inspectionAssetType, "inspectionAssetType == null");
        Utils.checkNotNull(configuration, "configuration == null");
        Utils.checkNotNull(createdBy, "createdBy == null");
        Utils.checkNotNull(inspectionMeasurementId, "inspectionMeasurementId == null");
        Utils.checkNotNull(inspectionAssetId, "inspectionAssetId == null");
        Utils.checkNotNull(measurementId, "measurementId == null");
        Utils.checkNotNull(testResultStatus, "testResultStatus == null");
        Utils.checkNotNull(configurationValue, "configurationValue == null");
        variables = new AssociateMeasurementMutation.Variables(organizationId, objectStatus, inspectionAssetType, configuration, createdBy, inspectionMeasurementId, inspectionAssetId, measurementId, testResultStatus, configurationValue);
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
    public AssociateMeasurementMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<AssociateMeasurementMutation.Data> responseFieldMapper() {
        // Each call returns a new Data.Mapper, and each of those carries its own nested
        // AssociateMeasurement.Mapper.
        return new AssociateMeasurementMutation.Data.Mapper();
    }

    @Override
    public AssociateMeasurementMutation.Data wrapData(AssociateMeasurementMutation.Data data) {
        return data;
    }

    @Override
    public Response<AssociateMeasurementMutation.Data> parse(final BufferedSource source,
                                                             final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends here. The parser reads the response and builds Data
        // through responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<AssociateMeasurementMutation.Data> parse(final ByteString byteString,
                                                             final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Writes the bytes into a new in-memory okio Buffer so the source-based overload can read
        // them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<AssociateMeasurementMutation.Data> parse(final BufferedSource source) throws IOException {
        // Falls back to ScalarTypeAdapters.DEFAULT when the caller gives no adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AssociateMeasurementMutation.Data> parse(final ByteString byteString) throws IOException {
        // Uses the default adapters, then takes the ByteString path above, which wraps the bytes
        // in a Buffer.
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                         ScalarTypeAdapters scalarTypeAdapters) {
        // Passes both flags through unchanged. The two shorter overloads below fix them at false
        // and true.
        return OperationRequestBodyComposer.compose(
                this,
                autoPersistQueries,
                withQueryDocument,
                scalarTypeAdapters
        );
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Same as the three-argument form with autoPersistQueries false and withQueryDocument
        // true, so the query text goes into the body.
        return OperationRequestBodyComposer.compose(
                this,
                false,
                true,
                scalarTypeAdapters
        );
    }

    @Override
    public ByteString composeRequestBody() {
        // Like the one-argument form, but always uses ScalarTypeAdapters.DEFAULT.
        return OperationRequestBodyComposer.compose(
                this,
                false,
                true,
                ScalarTypeAdapters.DEFAULT
        );
    }

    /**
     * Lets callers set the ten inputs by name and in any order, instead of through the positional
     * ten-argument constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Mutable holder with no checks in its setters: each setter accepts any value, including null,
     * and returns this for chaining. Setting a field twice keeps the last value. Nothing is
     * validated until build().
     */
    public static final class Builder {
        private String organizationId;

        private String objectStatus;

        private String inspectionAssetType;

        private String configuration;

        private String createdBy;

        private String inspectionMeasurementId;

        private String inspectionAssetId;

        private String measurementId;

        private TestResultStatus testResultStatus;

        private String configurationValue;

        /**
         * Package-private, so code outside this package reaches a Builder only through builder().
         */
        Builder() {
        }

        public AssociateMeasurementMutation.Builder organizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public AssociateMeasurementMutation.Builder objectStatus(String objectStatus) {
            this.objectStatus = objectStatus;
            return this;
        }

        public AssociateMeasurementMutation.Builder inspectionAssetType(String inspectionAssetType) {
            this.inspectionAssetType = inspectionAssetType;
            return this;
        }

        public AssociateMeasurementMutation.Builder configuration(String configuration) {
            this.configuration = configuration;
            return this;
        }

        public AssociateMeasurementMutation.Builder createdBy(String createdBy) {
            this.createdBy = createdBy;
            return this;
        }

        public AssociateMeasurementMutation.Builder inspectionMeasurementId(String inspectionMeasurementId) {
            this.inspectionMeasurementId = inspectionMeasurementId;
            return this;
        }

        public AssociateMeasurementMutation.Builder inspectionAssetId(String inspectionAssetId) {
            this.inspectionAssetId = inspectionAssetId;
            return this;
        }

        public AssociateMeasurementMutation.Builder measurementId(String measurementId) {
            this.measurementId = measurementId;
            return this;
        }

        public AssociateMeasurementMutation.Builder testResultStatus(TestResultStatus testResultStatus) {
            this.testResultStatus = testResultStatus;
            return this;
        }

        public AssociateMeasurementMutation.Builder configurationValue(String configurationValue) {
            this.configurationValue = configurationValue;
            return this;
        }

        /**
         * Checks the fields in the same order as the constructor and fails on the first null. For
         * example, a builder with every field set except createdBy fails at the createdBy check
         * with "createdBy == null". If all ten pass, the constructor runs the same checks again.
         */
        public AssociateMeasurementMutation build() {
            Utils.checkNotNull(organizationId, "organizationId == null");
            Utils.checkNotNull(objectStatus, "objectStatus == null");
            Utils.checkNotNull(inspectionAssetType, "inspectionAssetType == null");
            Utils.checkNotNull(configuration, "configuration == null");
            Utils.checkNotNull(createdBy, "createdBy == null");
            Utils.checkNotNull(inspectionMeasurementId, "inspectionMeasurementId == null");
            Utils.checkNotNull(inspectionAssetId, "inspectionAssetId == null");
            Utils.checkNotNull(measurementId, "measurementId == null");
            Utils.checkNotNull(testResultStatus, "testResultStatus == null");
            Utils.checkNotNull(configurationValue, "configurationValue == null");
            return new AssociateMeasurementMutation(organizationId, objectStatus, inspectionAssetType, configuration, createdBy, inspectionMeasurementId, inspectionAssetId, measurementId, testResultStatus, configurationValue);
        }
    }

    /**
     * Immutable snapshot of the ten inputs, kept twice: as typed fields for the accessors and the
     * marshaller, and as the name-to-value map returned by valueMap().
     */
    public static final class Variables extends Operation.Variables {
        private final String organizationId;

        private final String objectStatus;

        private final String inspectionAssetType;

        private final String configuration;

        private final String createdBy;

        private final String inspectionMeasurementId;

        private final String inspectionAssetId;

        private final String measurementId;

        private final TestResultStatus testResultStatus;

        private final String configurationValue;

        /**
         * LinkedHashMap keeps insertion order, so valueMap() iterates in the order of the puts in
         * the constructor. Being transient, it is left out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private and performs no null checks. Its callers here, the outer constructor and
         * through it Builder.build(), check every argument first.
         */
        Variables(String organizationId, String objectStatus,
                  String inspectionAssetType, String configuration,
                  String createdBy, String inspectionMeasurementId,
                  String inspectionAssetId, String measurementId,
                  TestResultStatus testResultStatus, String configurationValue) {
            this.organizationId = organizationId;
            this.objectStatus = objectStatus;
            this.inspectionAssetType = inspectionAssetType;
            this.configuration = configuration;
            this.createdBy = createdBy;
            this.inspectionMeasurementId = inspectionMeasurementId;
            this.inspectionAssetId = inspectionAssetId;
            this.measurementId = measurementId;
            this.testResultStatus = testResultStatus;
            this.configurationValue = configurationValue;
            // Keys are the GraphQL variable names from QUERY_DOCUMENT. testResultStatus goes in as
            // the enum object itself, while the marshaller writes its raw value instead.
            this.valueMap.put("organizationId", organizationId);
            this.valueMap.put("objectStatus", objectStatus);
            this.valueMap.put("inspectionAssetType", inspectionAssetType);
            this.valueMap.put("configuration", configuration);
            this.valueMap.put("createdBy", createdBy);
            this.valueMap.put("inspectionMeasurementId", inspectionMeasurementId);
            this.valueMap.put("inspectionAssetId", inspectionAssetId);
            this.valueMap.put("measurementId", measurementId);
            this.valueMap.put("testResultStatus", testResultStatus);
            this.valueMap.put("configurationValue", configurationValue);
        }

        public String organizationId() {
            return organizationId;
        }

        public String objectStatus() {
            return objectStatus;
        }

        public String inspectionAssetType() {
            return inspectionAssetType;
        }

        public String configuration() {
            return configuration;
        }

        public String createdBy() {
            return createdBy;
        }

        public String inspectionMeasurementId() {
            return inspectionMeasurementId;
        }

        public String inspectionAssetId() {
            return inspectionAssetId;
        }

        public String measurementId() {
            return measurementId;
        }

        public TestResultStatus testResultStatus() {
            return testResultStatus;
        }

        public String configurationValue() {
            return configurationValue;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view of the live map, not a copy. Nothing here changes the map
            // after construction, so the view's contents stay fixed.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            // Writes the ten values in the same order as valueMap, each one through writeString.
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("organizationId", organizationId);
                    writer.writeString("objectStatus", objectStatus);
                    writer.writeString("inspectionAssetType", inspectionAssetType);
                    writer.writeString("configuration", configuration);
                    writer.writeString("createdBy", createdBy);
                    writer.writeString("inspectionMeasurementId", inspectionMeasurementId);
                    writer.writeString("inspectionAssetId", inspectionAssetId);
                    writer.writeString("measurementId", measurementId);
                    // The enum is sent as the string from rawValue(); every other input is already
                    // a String.
                    writer.writeString("testResultStatus", testResultStatus.rawValue());
                    writer.writeString("configurationValue", configurationValue);
                }
            };
        }
    }

    /**
     * Root of the response. It holds the associateMeasurement object, which may be null because
     * its response field is marked optional.
     */
    public static class Data implements Operation.Data {
        /**
         * A single entry for the associateMeasurement object field. Its argument map binds each of
         * the ten field arguments to the variable of the same name (kind Variable). The true flag
         * marks the field optional, and the empty list means it has no conditions.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("associateMeasurement", "associateMeasurement", new UnmodifiableMapBuilder<String, Object>(10)
                        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "organizationId")
                                .build())
                        .put("objectStatus", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "objectStatus")
                                .build())
                        .put("inspectionAssetType", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "inspectionAssetType")
                                .build())
                        .put("configuration", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "configuration")
                                .build())
                        .put("createdBy", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "createdBy")
                                .build())
                        .put("inspectionMeasurementId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "inspectionMeasurementId")
                                .build())
                        .put("inspectionAssetId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "inspectionAssetId")
                                .build())
                        .put("measurementId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "measurementId")
                                .build())
                        .put("testResultStatus", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "testResultStatus")
                                .build())
                        .put("configurationValue", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "configurationValue")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final AssociateMeasurement associateMeasurement;

        /**
         * Caches for toString and hashCode. They are volatile so a value stored by one thread is
         * seen by others, and transient so Java serialization skips them.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(AssociateMeasurement associateMeasurement) {
            this.associateMeasurement = associateMeasurement;
        }

        public AssociateMeasurement associateMeasurement() {
            return this.associateMeasurement;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null for the object when associateMeasurement is null; otherwise it
                    // delegates to the nested object's own marshaller.
                    writer.writeObject($responseFields[0], associateMeasurement != null ? associateMeasurement.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call only. The field it reads is final, so the cached string
            // stays correct, and two threads racing here build equal strings.
            if ($toString == null) {
                $toString = "Data{"
                        + "associateMeasurement=" + associateMeasurement
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof AssociateMeasurementMutation.Data) {
                AssociateMeasurementMutation.Data that = (AssociateMeasurementMutation.Data) o;
                // Null-safe comparison, so two Data instances whose associateMeasurement is null
                // are equal.
                return ((this.associateMeasurement == null) ? (that.associateMeasurement == null) : this.associateMeasurement.equals(that.associateMeasurement));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Memoized: $hashCode is stored before the flag, and both are volatile, so a thread
            // that reads the flag as true also sees the stored value. With a null
            // associateMeasurement, h = 1 * 1000003 ^ 0 = 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (associateMeasurement == null) ? 0 : associateMeasurement.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<AssociateMeasurementMutation.Data> {
            /**
             * Created once per Data.Mapper and reused on every map call made through that mapper.
             */
            final AssociateMeasurement.Mapper associateMeasurementFieldMapper = new AssociateMeasurement.Mapper();

            @Override
            public AssociateMeasurementMutation.Data map(ResponseReader reader) {
                // Reads the field described by $responseFields[0] and hands its nested reader to
                // the AssociateMeasurement mapper held above.
                final AssociateMeasurement associateMeasurement = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AssociateMeasurement>() {
                    @Override
                    public AssociateMeasurement read(ResponseReader reader) {
                        return associateMeasurementFieldMapper.map(reader);
                    }
                });
                return new AssociateMeasurementMutation.Data(associateMeasurement);
            }
        }
    }

    /**
     * Result object selected by the mutation. The constructor requires __typename, while
     * inspectionAssetId may be null.
     */
    public static class AssociateMeasurement {
        /**
         * Order matters here: Mapper, marshaller and equals all rely on [0] being __typename and
         * [1] being inspectionAssetId. The false flag marks __typename as not optional, and the
         * true flag marks inspectionAssetId as optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("inspectionAssetId", "inspectionAssetId", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String inspectionAssetId;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public AssociateMeasurement(String __typename, String inspectionAssetId) {
            // Rejects a null __typename here rather than building an object without it. equals and
            // hashCode call methods on it without a null check and rely on this.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.inspectionAssetId = inspectionAssetId;
        }

        public String __typename() {
            return this.__typename;
        }

        public String inspectionAssetId() {
            return this.inspectionAssetId;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes the fields in the same order as $responseFields, so the output
                    // mirrors the selection set in QUERY_DOCUMENT.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], inspectionAssetId);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "AssociateMeasurement{"
                        + "__typename=" + __typename + ", "
                        + "inspectionAssetId=" + inspectionAssetId
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof AssociateMeasurementMutation.AssociateMeasurement) {
                AssociateMeasurementMutation.AssociateMeasurement that = (AssociateMeasurementMutation.AssociateMeasurement) o;
                // __typename is compared directly because the constructor rules out null;
                // inspectionAssetId uses a null-safe check.
                return this.__typename.equals(that.__typename)
                        && ((this.inspectionAssetId == null) ? (that.inspectionAssetId == null) : this.inspectionAssetId.equals(that.inspectionAssetId));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same memoized scheme as Data.hashCode, here over two fields, in int arithmetic that
            // wraps on overflow. With a null inspectionAssetId, h = (1000003 ^
            // __typename.hashCode()) * 1000003, and the final ^ 0 leaves it unchanged.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (inspectionAssetId == null) ? 0 : inspectionAssetId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<AssociateMeasurementMutation.AssociateMeasurement> {
            @Override
            public AssociateMeasurementMutation.AssociateMeasurement map(ResponseReader reader) {
                // Reads the fields in array order. A null __typename from the reader makes the
                // constructor below fail, while a null inspectionAssetId is kept as is.
                final String __typename = reader.readString($responseFields[0]);
                final String inspectionAssetId = reader.readString($responseFields[1]);
                return new AssociateMeasurementMutation.AssociateMeasurement(__typename, inspectionAssetId);
            }
        }
    }
}
