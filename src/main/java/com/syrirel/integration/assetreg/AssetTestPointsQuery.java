/*
 * Sends the AssetTestPoints GraphQL query for one asset id and maps the reply into a tree of
 * immutable objects: Data holds the matching assets as Child, each Child its Component list, each
 * Component its Component_connection and Test_point lists, and each Test_point an optional Device.
 * The id is typed Object and marshalled as the UUID custom type, so its conversion depends on the
 * ScalarTypeAdapters in use. Parsing enters at Data.Mapper and descends one level per nested
 * Mapper; marshallers walk the same tree back out, each indexing its class's $responseFields
 * array.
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
 * The components of an asset with their test points and the device installed on each.
 */
public final class AssetTestPointsQuery implements Query<AssetTestPointsQuery.Data, AssetTestPointsQuery.Data, AssetTestPointsQuery.Variables> {
    /**
     * Minified once, at class load. The alias children is the key the reply is read under and must
     * equal Data.$responseFields[0]; the filter id _eq $assetId must match the variable name that
     * Variables writes. Each selection set here has its own class below, one per nesting level.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query AssetTestPoints($assetId: uuid!) {\n"
            + "  children: asset(where: {id: {_eq: $assetId}}) {\n"
            + "    __typename\n"
            + "    components {\n"
            + "      __typename\n"
            + "      id\n"
            + "      name\n"
            + "      arrangement\n"
            + "      component_connections {\n"
            + "        __typename\n"
            + "        source_id\n"
            + "      }\n"
            + "      test_points {\n"
            + "        __typename\n"
            + "        id\n"
            + "        name\n"
            + "        device {\n"
            + "          __typename\n"
            + "          device_id\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "  }\n"
            + "}"
    );

    /**
     * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT,
     * so editing the document text does not update it.
     */
    public static final String OPERATION_ID = "3f20403761d851b9cfc5bd33ad32d63a9eb417dc7c777b14665af12855632b2b";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Must match the operation name written after "query" in QUERY_DOCUMENT.
            return "AssetTestPoints";
        }
    };

    private final AssetTestPointsQuery.Variables variables;

    /**
     * Any non-null object is accepted here; no type check happens, so a value the UUID adapter
     * cannot convert only fails once the body is composed.
     */
    public AssetTestPointsQuery(Object assetId) {
        Utils.checkNotNull(assetId, "assetId == null");
        variables = new AssetTestPointsQuery.Variables(assetId);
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
    public AssetTestPointsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<AssetTestPointsQuery.Data> responseFieldMapper() {
        // A fresh mapper per call; it builds the whole chain of nested mappers (Child, Component,
        // Component_connection, Test_point, Device) once in its fields.
        return new AssetTestPointsQuery.Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<AssetTestPointsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters)
            throws IOException {
        // Every other parse overload funnels here: the ByteString ones copy their bytes into an
        // okio Buffer first, and the ones without adapters pass ScalarTypeAdapters.DEFAULT.
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    @Override
    public Response<AssetTestPointsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters adapters)
            throws IOException {
        return parse(new Buffer().write(byteString), adapters);
    }

    @Override
    public Response<AssetTestPointsQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AssetTestPointsQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters adapters) {
        // The two flags mean autoPersistQueries false and withQueryDocument true, going by the
        // parameter order of the three-argument overload below, so the full document text goes
        // into the body.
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

    /**
     * Data serves as both the raw and the wrapped result type, so the argument is returned as it
     * is.
     */
    @Override
    public AssetTestPointsQuery.Data wrapData(AssetTestPointsQuery.Data data) {
        return data;
    }

    public static final class Variables extends Operation.Variables {
        private final Object assetId;

        /**
         * Insertion-ordered and excluded from Java serialization; valueMap() returns an
         * unmodifiable view, so callers can read but not change the stored id.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(Object assetId) {
            this.assetId = assetId;
            // The key must equal the $assetId variable in QUERY_DOCUMENT.
            this.valueMap.put("assetId", assetId);
        }

        public Object assetId() {
            return assetId;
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
                    // Unlike a plain string, the id is written as CustomType.UUID, so the
                    // ScalarTypeAdapters given when composing the body decide how the Object
                    // becomes its wire value.
                    writer.writeCustom("assetId", CustomType.UUID, assetId);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * One non-optional list field. The nested maps encode the argument where: {id: {_eq:
         * $assetId}} as a reference to the variable named assetId, one map per level of the
         * filter, so the field's cache key varies with the id.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("children", "asset", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
                                .put("id", new UnmodifiableMapBuilder<String, Object>(1)
                                        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                                                .put("kind", "Variable")
                                                .put("variableName", "assetId")
                                                .build())
                                        .build())
                                .build())
                        .build(), false, Collections.<ResponseField.Condition>emptyList())
        };

        final List<Child> children;

        public Data(List<Child> children) {
            // A null list is rejected; an empty list is accepted, so a caller must handle no
            // matching asset.
            this.children = Utils.checkNotNull(children, "children == null");
        }

        public List<Child> children() {
            return this.children;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes each Child in list order through that Child's own marshaller.
                    writer.writeList($responseFields[0], children, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final Child $item : (List<Child>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Built once per Data.Mapper and reused for every Child in the list.
             */
            final Child.Mapper childFieldMapper = new Child.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readList calls the ListReader once per element; each element is read as a nested
                // object by the shared Child mapper.
                final List<Child> children = reader.readList($responseFields[0], new ResponseReader.ListReader<Child>() {
                    @Override
                    public Child read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Child>() {
                            @Override
                            public Child read(ResponseReader reader) {
                                return childFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Data(children);
            }
        }
    }

    public static class Child {
        /**
         * Index 0 is __typename and index 1 the components list; both are non-optional, and Mapper
         * and marshaller read and write them by these indexes.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("components", "components", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final List<Component> components;

        public Child(String __typename, List<Component> components) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // Both fields are required; a Child whose reply has no components still needs an empty
            // list, not null.
            this.components = Utils.checkNotNull(components, "components == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public List<Component> components() {
            return this.components;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Writes the components in list order, each through its own marshaller, after
                    // the __typename.
                    writer.writeList($responseFields[1], components, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final Component $item : (List<Component>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Child> {
            /**
             * Built once per Child.Mapper and reused for every component of every Child this
             * mapper reads.
             */
            final Component.Mapper componentFieldMapper = new Component.Mapper();

            @Override
            public Child map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Component> components = reader.readList($responseFields[1], new ResponseReader.ListReader<Component>() {
                    @Override
                    public Component read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Component>() {
                            @Override
                            public Component read(ResponseReader reader) {
                                return componentFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Child(__typename, components);
            }
        }
    }

    public static class Component {
        /**
         * Index order 0 to 5 is shared by Mapper and marshaller. id is read through the UUID
         * custom type; component_connections is optional (true) while test_points is not (false),
         * so only the latter is null-checked in the constructor.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("arrangement", "arrangement", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("component_connections", "component_connections", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("test_points", "test_points", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Object id;

        final String name;

        final String arrangement;

        final List<Component_connection> component_connections;

        final List<Test_point> test_points;

        public Component(String __typename, Object id, String name, String arrangement, List<Component_connection> component_connections, List<Test_point> test_points) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // The id arrives as whatever object the UUID adapter produced, so its runtime type
            // depends on the ScalarTypeAdapters used when parsing.
            this.id = Utils.checkNotNull(id, "id == null");
            this.name = name;
            this.arrangement = arrangement;
            // May be null when the reply omits component_connections; callers must check before
            // iterating, while test_points is guaranteed non-null.
            this.component_connections = component_connections;
            this.test_points = Utils.checkNotNull(test_points, "test_points == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public Object id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }

        public String arrangement() {
            return this.arrangement;
        }

        public List<Component_connection> component_connections() {
            return this.component_connections;
        }

        public List<Test_point> test_points() {
            return this.test_points;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The cast is needed because writeCustom takes a CustomTypeField, which is
                    // what forCustomType built at index 1.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    writer.writeString($responseFields[2], name);
                    writer.writeString($responseFields[3], arrangement);
                    // Passes component_connections even when it is null; the field is declared
                    // optional, so the writer can emit null for it.
                    writer.writeList($responseFields[4], component_connections, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final Component_connection $item : (List<Component_connection>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                    writer.writeList($responseFields[5], test_points, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final Test_point $item : (List<Test_point>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Component> {
            /**
             * Both list mappers are built once per Component.Mapper and reused for every item of
             * every Component it reads.
             */
            final Component_connection.Mapper component_connectionFieldMapper = new Component_connection.Mapper();

            final Test_point.Mapper test_pointFieldMapper = new Test_point.Mapper();

            @Override
            public Component map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The cast recovers the CustomTypeField type so the reader can apply the UUID
                // adapter to the raw value.
                final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                final String arrangement = reader.readString($responseFields[3]);
                // Each connection is read as a nested object by the shared connection mapper; the
                // result may be null because the field is optional.
                final List<Component_connection> component_connections = reader.readList($responseFields[4], new ResponseReader.ListReader<Component_connection>() {
                    @Override
                    public Component_connection read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Component_connection>() {
                            @Override
                            public Component_connection read(ResponseReader reader) {
                                return component_connectionFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Each test point is read as a nested object; the constructor then rejects a null
                // list.
                final List<Test_point> test_points = reader.readList($responseFields[5], new ResponseReader.ListReader<Test_point>() {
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
                return new Component(__typename, id, name, arrangement, component_connections, test_points);
            }
        }
    }

    public static class Component_connection {
        /**
         * Index 0 is __typename, index 1 the optional UUID source_id read through the custom type.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("source_id", "source_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Object source_id;

        public Component_connection(String __typename, Object source_id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // source_id is not null-checked, so a connection may carry a null source.
            this.source_id = source_id;
        }

        public String __typename() {
            return this.__typename;
        }

        public Object source_id() {
            return this.source_id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], source_id);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Component_connection> {
            @Override
            public Component_connection map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Object source_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                return new Component_connection(__typename, source_id);
            }
        }
    }

    public static class Test_point {
        /**
         * Index order shared by Mapper and marshaller: __typename and the UUID id are required,
         * while name and the nested device object are optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("device", "device", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Object id;

        final String name;

        final Device device;

        public Test_point(String __typename, Object id, String name, Device device) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.name = name;
            // device may be null, meaning the reply had no device for this test point.
            this.device = device;
        }

        public String __typename() {
            return this.__typename;
        }

        public Object id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }

        public Device device() {
            return this.device;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    writer.writeString($responseFields[2], name);
                    // A null device is written as a null object rather than calling marshaller()
                    // on it, which would fail.
                    writer.writeObject($responseFields[3], device != null ? device.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Test_point> {
            /**
             * Built once per Test_point.Mapper and reused for every test point it reads.
             */
            final Device.Mapper deviceFieldMapper = new Device.Mapper();

            @Override
            public Test_point map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                // readObject returns the mapped Device, or null when the reply holds no device for
                // this field.
                final Device device = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Device>() {
                    @Override
                    public Device read(ResponseReader reader) {
                        return deviceFieldMapper.map(reader);
                    }
                });
                return new Test_point(__typename, id, name, device);
            }
        }
    }

    public static class Device {
        /**
         * Index 0 is __typename, index 1 the optional UUID device_id read through the custom type.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("device_id", "device_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Object device_id;

        public Device(String __typename, Object device_id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // device_id is not null-checked, so a Device can exist with a null device_id; callers
            // must check both device() and device_id().
            this.device_id = device_id;
        }

        public String __typename() {
            return this.__typename;
        }

        public Object device_id() {
            return this.device_id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The cast is needed because writeCustom takes a CustomTypeField; a null
                    // device_id is passed through as is.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], device_id);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Device> {
            @Override
            public Device map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The cast recovers the CustomTypeField so the UUID adapter converts the raw
                // value; the result may be null.
                final Object device_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                return new Device(__typename, device_id);
            }
        }
    }
}
