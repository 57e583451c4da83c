/*
 * Sends the AssetLocationSearch GraphQL query through Apollo and turns its JSON reply into
 * immutable objects. The constructor null-checks the search text and stores it in Variables, which
 * exposes it both as a read-only map and through a marshaller that writes it under the name the
 * document declares. Every parse overload ends in SimpleOperationResponseParser, which uses
 * Data.Mapper from responseFieldMapper(); that mapper reads the result list and hands each element
 * to Subtree_with_ancestor.Mapper. Mappers and marshallers share each class's static
 * $responseFields array and address it by index, so the query text, that array, the readers and
 * the writers must change together.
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
 * The locations and assets whose name matches the search text, each with its ancestors, as a flat list linked by parent_id.
 */
public final class AssetLocationSearchQuery implements Query<AssetLocationSearchQuery.Data, AssetLocationSearchQuery.Data, AssetLocationSearchQuery.Variables> {
    /**
     * Minified once, at class load. The alias subtree_with_ancestors is the key the reply is read
     * under, so it must equal the response name in Data.$responseFields[0], and $searchText must
     * match the key that Variables puts in its map and writes in its marshaller.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query AssetLocationSearch($searchText: String!) {\n"
            + "  subtree_with_ancestors: asset_fn_location_search(args: {search_text: $searchText}) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    name\n"
            + "    type\n"
            + "    parent_id\n"
            + "    order\n"
            + "  }\n"
            + "}"
    );

    /**
     * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT,
     * so editing the document text does not update it.
     */
    public static final String OPERATION_ID = "a30237721205dbb21a4250d4f1107b7cbf9cbab05accd3d1e738f95227817062";

    /**
     * Must match the operation name written after "query" in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AssetLocationSearch";
        }
    };

    private final AssetLocationSearchQuery.Variables variables;

    /**
     * A null search text fails here, at construction, rather than later when the request body is
     * composed; an empty string passes the check and is sent as it is.
     */
    public AssetLocationSearchQuery(String searchText) {
        Utils.checkNotNull(searchText, "searchText == null");
        variables = new AssetLocationSearchQuery.Variables(searchText);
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
    public AssetLocationSearchQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<AssetLocationSearchQuery.Data> responseFieldMapper() {
        // A fresh mapper on every call; it keeps no state between responses apart from the nested
        // item mapper it builds once.
        return new AssetLocationSearchQuery.Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<AssetLocationSearchQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters)
            throws IOException {
        // Every other parse overload funnels here: the ByteString ones copy their bytes into an
        // okio Buffer first, and the ones without adapters pass ScalarTypeAdapters.DEFAULT.
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    @Override
    public Response<AssetLocationSearchQuery.Data> parse(ByteString byteString, ScalarTypeAdapters adapters)
            throws IOException {
        return parse(new Buffer().write(byteString), adapters);
    }

    @Override
    public Response<AssetLocationSearchQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AssetLocationSearchQuery.Data> parse(ByteString byteString) throws IOException {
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
     * Data serves as both the raw and the wrapped result type, so no wrapping is needed and the
     * argument is returned as it is.
     */
    @Override
    public AssetLocationSearchQuery.Data wrapData(AssetLocationSearchQuery.Data data) {
        return data;
    }

    public static final class Variables extends Operation.Variables {
        private final String searchText;

        /**
         * Insertion-ordered and excluded from Java serialization; valueMap() hands out an
         * unmodifiable view of it, so callers can read the variables but not change them.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String searchText) {
            this.searchText = searchText;
            // The key must equal the $searchText variable in QUERY_DOCUMENT; the marshaller below
            // writes the field directly under the same name, not from this map.
            this.valueMap.put("searchText", searchText);
        }

        public String searchText() {
            return searchText;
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
                    writer.writeString("searchText", searchText);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * One non-optional list field (the false flag). The nested maps encode the query argument
         * args: {search_text: $searchText} as a reference to the variable named searchText, so the
         * cache key of the field depends on the current search text.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("subtree_with_ancestors", "asset_fn_location_search", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("args", new UnmodifiableMapBuilder<String, Object>(1)
                                .put("search_text", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "searchText")
                                        .build())
                                .build())
                        .build(), false, Collections.<ResponseField.Condition>emptyList())
        };

        final List<Subtree_with_ancestor> subtree_with_ancestors;

        public Data(List<Subtree_with_ancestor> subtree_with_ancestors) {
            // A null list is rejected, but an empty list is accepted and simply means no rows came
            // back.
            this.subtree_with_ancestors = Utils.checkNotNull(subtree_with_ancestors, "subtree_with_ancestors == null");
        }

        public List<Subtree_with_ancestor> subtree_with_ancestors() {
            return this.subtree_with_ancestors;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes the items in list order, each as a nested object produced by that
                    // item's own marshaller.
                    writer.writeList($responseFields[0], subtree_with_ancestors, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final Subtree_with_ancestor $item : (List<Subtree_with_ancestor>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Built once per Data.Mapper and reused for every element of the list.
             */
            final Subtree_with_ancestor.Mapper subtree_with_ancestorFieldMapper = new Subtree_with_ancestor.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readList calls the ListReader once per element, and each element is read as a
                // nested object by the shared item mapper.
                final List<Subtree_with_ancestor> subtree_with_ancestors = reader.readList($responseFields[0], new ResponseReader.ListReader<Subtree_with_ancestor>() {
                    @Override
                    public Subtree_with_ancestor read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Subtree_with_ancestor>() {
                            @Override
                            public Subtree_with_ancestor read(ResponseReader reader) {
                                return subtree_with_ancestorFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Data(subtree_with_ancestors);
            }
        }
    }

    public static class Subtree_with_ancestor {
        /**
         * Index 0 to 5 is the order used by both Mapper and marshaller. Only __typename and id are
         * non-optional (false); name, type, parent_id and order may be null in the reply.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("parent_id", "parent_id", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forInt("order", "order", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String id;

        final String name;

        final String type;

        final String parent_id;

        final Integer order;

        /**
         * Only __typename and id are null-checked; a null name, type, parent_id or order is stored
         * as is.
         */
        public Subtree_with_ancestor(String __typename, String id, String name, String type, String parent_id, Integer order) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.name = name;
            this.type = type;
            this.parent_id = parent_id;
            this.order = order;
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }

        public String type() {
            return this.type;
        }

        public String parent_id() {
            return this.parent_id;
        }

        public Integer order() {
            return this.order;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], id);
                    writer.writeString($responseFields[2], name);
                    writer.writeString($responseFields[3], type);
                    writer.writeString($responseFields[4], parent_id);
                    writer.writeInt($responseFields[5], order);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Subtree_with_ancestor> {
            @Override
            public Subtree_with_ancestor map(ResponseReader reader) {
                // Reads each field by its index in $responseFields, in the same order the
                // marshaller writes them.
                final String __typename = reader.readString($responseFields[0]);
                final String id = reader.readString($responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                final String type = reader.readString($responseFields[3]);
                final String parent_id = reader.readString($responseFields[4]);
                final Integer order = reader.readInt($responseFields[5]);
                return new Subtree_with_ancestor(__typename, id, name, type, parent_id, order);
            }
        }
    }
}
