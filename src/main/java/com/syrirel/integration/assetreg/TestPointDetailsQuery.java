/*
 * Sends one GraphQL query that looks up test points by a single UUID id and decodes each returned
 * row into its type name, id, orientation and position. The constructor wraps the id in Variables.
 * When the request is built, the request composer reads that id from Variables and writes it as
 * the UUID custom scalar next to QUERY_DOCUMENT. On the way back, every parse overload ends in
 * SimpleOperationResponseParser. That parser asks responseFieldMapper for Data.Mapper, which reads
 * the test_points list and passes each element to Test_point.Mapper. The marshallers walk the same
 * $responseFields tables in the other direction, so reading and writing agree only while both keep
 * those tables in the same order.
 */
package com.syrirel.integration.assetreg;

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
 * The orientation and position of a test point.
 */
public final class TestPointDetailsQuery implements Query<TestPointDetailsQuery.Data, TestPointDetailsQuery.Data, TestPointDetailsQuery.Variables> {
    /**
     * Minified once when the class loads. The variable is declared as a non-null uuid, which
     * matches the constructor's null check. Each row also asks for __typename, which Test_point
     * requires to be present.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query TestPointDetails($testPointId: uuid!) {\n"
            + "  test_points(where: {id: {_eq: $testPointId}}) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    orientation\n"
            + "    position\n"
            + "  }\n"
            + "}"
    );

    public static final String OPERATION_ID = "3449003bc670d360c1b4889c1c3ec7a335b6a55d474ba3acdd799e4a119cfd5a";

    /**
     * One shared instance; its name is the word after the query keyword in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "TestPointDetails";
        }
    };

    private final TestPointDetailsQuery.Variables variables;

    /**
     * The id is typed as Object because it is the UUID custom scalar, and its Java form is
     * whatever the adapter registered for CustomType.UUID accepts. A null id is rejected here,
     * before Variables is built.
     */
    public TestPointDetailsQuery(Object testPointId) {
        Utils.checkNotNull(testPointId, "testPointId == null");
        variables = new TestPointDetailsQuery.Variables(testPointId);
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
    public TestPointDetailsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<TestPointDetailsQuery.Data> responseFieldMapper() {
        return new TestPointDetailsQuery.Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<TestPointDetailsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters)
            throws IOException {
        // All four parse overloads end here. The parser builds Data through responseFieldMapper(),
        // and the given adapters convert custom scalars such as the id.
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    @Override
    public Response<TestPointDetailsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters adapters)
            throws IOException {
        // Writes the bytes into a fresh okio Buffer so the BufferedSource overload can read them.
        return parse(new Buffer().write(byteString), adapters);
    }

    @Override
    public Response<TestPointDetailsQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<TestPointDetailsQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters adapters) {
        // Passes autoPersistQueries false and withQueryDocument true, so the composed body carries
        // the full QUERY_DOCUMENT text.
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
    public TestPointDetailsQuery.Data wrapData(TestPointDetailsQuery.Data data) {
        // Both the data type and the wrapped result type are Data, so the value is returned as it
        // is.
        return data;
    }

    /**
     * Holds the one testPointId variable in two forms: valueMap() for lookup by name, and
     * marshaller() for writing it into the request body.
     */
    public static final class Variables extends Operation.Variables {
        private final Object testPointId;

        /**
         * Transient, so Java serialization skips it. valueMap() returns a read-only view of this
         * map, not a copy.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(Object testPointId) {
            this.testPointId = testPointId;
            this.valueMap.put("testPointId", testPointId);
        }

        public Object testPointId() {
            return testPointId;
        }

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Uses writeCustom with CustomType.UUID, so the adapter for that type decides
                    // how the id is written, rather than a plain string write.
                    writer.writeCustom("testPointId", CustomType.UUID, testPointId);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Describes the single top-level field for both the reader and the writer. The nested
         * argument map mirrors where: {id: {_eq: $testPointId}} in QUERY_DOCUMENT. The
         * kind/variableName pair marks the _eq value as a reference to the testPointId variable,
         * not a literal. The false flag means the list itself may not be null.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("test_points", "test_points", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
                                .put("id", new UnmodifiableMapBuilder<String, Object>(1)
                                        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                                                .put("kind", "Variable")
                                                .put("variableName", "testPointId")
                                                .build())
                                        .build())
                                .build())
                        .build(), false, Collections.<ResponseField.Condition>emptyList())
        };

        final List<Test_point> test_points;

        public Data(List<Test_point> test_points) {
            // The list must be present, but it may be empty. Nothing here requires a match for the
            // id or limits the result to one element.
            this.test_points = Utils.checkNotNull(test_points, "test_points == null");
        }

        public List<Test_point> test_points() {
            return this.test_points;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Each element is written by its own marshaller, so the element layout is
                    // defined only in Test_point.$responseFields.
                    writer.writeList($responseFields[0], test_points, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // The ListWriter callback receives a raw List. It is the test_points
                            // field passed just above, so every item is a Test_point.
                            for (final Test_point $item : (List<Test_point>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One Test_point.Mapper is created per Data.Mapper and reused for every list element.
             */
            final Test_point.Mapper test_pointFieldMapper = new Test_point.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readList calls the ListReader once per array element. Each element is read as an
                // object and handed to the shared Test_point.Mapper.
                final List<Test_point> test_points = reader.readList($responseFields[0], new ResponseReader.ListReader<Test_point>() {
                    @Override
                    public Test_point read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Test_point>() {
                            @Override
                            public Test_point read(ResponseReader reader) {
                                return test_pointFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Data(test_points);
            }
        }
    }

    public static class Test_point {
        /**
         * The order of these entries is fixed. marshaller and Mapper both address them by index,
         * and index 1 is cast to CustomTypeField, which works only while the forCustomType entry
         * stays in that slot. The boolean before each condition list marks the field as optional:
         * __typename and id must be present, while orientation and position may be null.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("orientation", "orientation", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("position", "position", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Object id;

        final String orientation;

        final String position;

        /**
         * Applies the same nullability as $responseFields. A row missing __typename or id fails
         * here, while a missing orientation or position is stored as null.
         */
        public Test_point(String __typename, Object id, String orientation, String position) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.orientation = orientation;
            this.position = position;
        }

        public String __typename() {
            return this.__typename;
        }

        public Object id() {
            return this.id;
        }

        public String orientation() {
            return this.orientation;
        }

        public String position() {
            return this.position;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The cast matches the forCustomType entry at index 1, so the id goes back out
                    // through the UUID adapter.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    writer.writeString($responseFields[2], orientation);
                    writer.writeString($responseFields[3], position);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Test_point> {
            @Override
            public Test_point map(ResponseReader reader) {
                // Reads the fields in the order they appear in $responseFields and are requested
                // in QUERY_DOCUMENT.
                final String __typename = reader.readString($responseFields[0]);
                final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String orientation = reader.readString($responseFields[2]);
                final String position = reader.readString($responseFields[3]);
                return new Test_point(__typename, id, orientation, position);
            }
        }
    }
}
