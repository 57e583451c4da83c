/*
 * Describes one paged GraphQL query that fetches the report exports of an inspection changed since
 * a given date-time, and maps the JSON response onto immutable Java objects. The outer class holds
 * the query text, a fixed operation id and a Variables instance, and hands parsing to Apollo's
 * SimpleOperationResponseParser using Data.Mapper. That mapper reads the single
 * reportByInspectionId object through ReportByInspectionId.Mapper, which in turn maps each element
 * of its content list through Content.Mapper. Each response type also has a marshaller that writes
 * its fields back in the same order, keyed by the same ResponseField entries. Builder and
 * Variables supply inspectionId, modifiedSince and page, and the first two must be non-null.
 */
package com.syrirel.integration.inspections;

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
import com.syrirel.integration.inspections.type.CustomType;
import com.syrirel.integration.inspections.type.ReportFormat;
import com.syrirel.integration.inspections.type.ReportStatus;
import com.syrirel.integration.inspections.type.ReportType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data serves as both the raw and the wrapped response type, which is why wrapData below just
 * returns its argument unchanged.
 */
@SuppressWarnings({"unchecked", "CanBeFinal"})
public final class GetRecentExportsQuery implements Query<GetRecentExportsQuery.Data, GetRecentExportsQuery.Data, GetRecentExportsQuery.Variables> {
    // Fixed identifier returned by operationId(); composeRequestBody passes this operation,
    // together with its enablePersistedQueries flag, to OperationRequestBodyComposer, which
    // decides whether the id appears in the request body.
    public static final String OPERATION_ID = "3610d2ef26af1ebeed3d94d788891c348538d91da0b1865731e948e547049dba";

    // Minified once when the class loads; the $inspectionId, $modifiedSince and $page names here
    // must match the keys written by Variables.marshaller and the variable names referenced in
    // Data.$responseFields.
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query GetRecentExports($inspectionId:String!, $modifiedSince:LocalDateTime!, $page:Int!) {\n" +
            "  reportByInspectionId(inspectionId:$inspectionId, ifModifiedSince:$modifiedSince, page:$page) {\n" +
            "    __typename\n" +
            "    totalPages\n" +
            "    content {\n" +
            "      __typename\n" +
            "      createdBy\n" +
            "      createdDate\n" +
            "      dataTimeZone\n" +
            "      emailIds\n" +
            "      inspectionId\n" +
            "      modifiedDate\n" +
            "      objectStatusId\n" +
            "      organizationId\n" +
            "      reportFormats\n" +
            "      reportId\n" +
            "      reportLinks\n" +
            "      reportStatus\n" +
            "      reportType\n" +
            "    }\n" +
            "  }\n" +
            "}"
    );

    // Anonymous OperationName returned by name(), so every instance of this query reports the same
    // operation name.
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetRecentExports";
        }
    };

    // Set once in the constructor; the variables cannot change after that, so a new query object
    // is needed for each page or inspection.
    private final GetRecentExportsQuery.Variables variables;

    // Rejects a null inspectionId or modifiedSince at once through Utils.checkNotNull, so a bad
    // request fails here instead of during marshalling; page has no range check, so zero or a
    // negative value is passed to the server as it is.
    public GetRecentExportsQuery(String inspectionId, Object modifiedSince, int page) {
        Utils.checkNotNull(inspectionId, "inspectionId == null");
        Utils.checkNotNull(modifiedSince, "modifiedSince == null");
        variables = new GetRecentExportsQuery.Variables(
                inspectionId,
                modifiedSince,
                page);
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
    public GetRecentExportsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<GetRecentExportsQuery.Data> responseFieldMapper() {
        // Returns a new mapper on each call; the mapper holds a ReportByInspectionId.Mapper, which
        // in turn holds a Content.Mapper, so a parse walks the whole response tree from this root.
        return new Data.Mapper();
    }

    @Override
    public GetRecentExportsQuery.Data wrapData(GetRecentExportsQuery.Data data) {
        return data;
    }

    // Alternative to the constructor; Builder.build applies the same null checks before calling
    // it.
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<GetRecentExportsQuery.Data> parse(BufferedSource source,
            ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends up here, and the shared parser uses
        // responseFieldMapper() to turn the JSON into Data.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<Data> parse(ByteString byteString,
            ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer so that the BufferedSource overload does the real
        // work.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<GetRecentExportsQuery.Data> parse(
            BufferedSource source) throws IOException {
        // Uses ScalarTypeAdapters.DEFAULT, so the LOCALDATETIME custom scalar is converted only
        // the way those default adapters allow; pass explicit adapters to control how createdDate,
        // modifiedDate and modifiedSince are converted.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<GetRecentExportsQuery.Data> parse(
            ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // The flags false and true turn persisted queries off and put the query document in the
        // body; the overload at the bottom lets callers choose both.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean enablePersistedQueries, boolean withQueryDocument,
            ScalarTypeAdapters scalarTypeAdapters) {
        // Full form used by callers that want persisted-query behaviour, for example
        // enablePersistedQueries true with withQueryDocument false.
        return OperationRequestBodyComposer.compose(this, enablePersistedQueries,
            withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Parsed response body of <b>GetRecentExports</b>
     */
    public static class Data implements Operation.Data {
        /**
         * A single nullable object field whose arguments all refer to operation variables by name;
         * note that the server argument ifModifiedSince is bound to the variable modifiedSince, so
         * renaming either side alone breaks the binding.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("reportByInspectionId", "reportByInspectionId", new UnmodifiableMapBuilder<String, Object>(3)
                .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "inspectionId")
                .build())
                .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "modifiedSince")
                .build())
                .put("page", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "page")
                .build())
                .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * May be null, since the field is declared nullable and the mapper passes along whatever
         * readObject returns.
         */
        final ReportByInspectionId reportByInspectionId;

        /**
         * Cache for toString; it is safe to fill lazily because every field is final, so the text
         * cannot go stale unless a referenced object changes.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * Separate flag so that a real hash of 0 is still treated as computed; both fields are
         * volatile, and concurrent first calls only compute the same value twice.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(ReportByInspectionId reportByInspectionId) {
            this.reportByInspectionId = reportByInspectionId;
        }

        public ReportByInspectionId reportByInspectionId() {
            return this.reportByInspectionId;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes an explicit null for the field when the object is absent, instead of
                    // calling marshaller() on a null reference.
                    writer.writeObject($responseFields[0], reportByInspectionId != null ? reportByInspectionId.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call and reused afterwards; the nested objects' own toString
            // output is embedded as they are.
            if ($toString == null) {
                $toString = "Data{"
                        + "reportByInspectionId=" + reportByInspectionId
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
                GetRecentExportsQuery.Data that = (Data) o;
                // Null-safe comparison: two Data objects whose reportByInspectionId are both null
                // compare equal.
                return ((this.reportByInspectionId == null) ? (that.reportByInspectionId == null) : this.reportByInspectionId.equals(that.reportByInspectionId));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked example: with a null reportByInspectionId, h becomes 1 * 1000003 =
                // 1000003, then XOR with 0 leaves 1000003; otherwise the nested object's hash is
                // XORed in.
                int h = 1;
                h *= 1000003;
                h ^= (reportByInspectionId == null) ? 0 : reportByInspectionId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for every read, since the nested mapper
             * keeps no per-call state.
             */
            final ReportByInspectionId.Mapper reportByInspectionIdFieldMapper = new ReportByInspectionId.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject calls the ObjectReader only when the JSON object is present; the
                // nested mapper then reads from a reader scoped to that object.
                final ReportByInspectionId reportByInspectionId = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ReportByInspectionId>() {
                    @Override
                    public ReportByInspectionId read(ResponseReader reader) {
                        return reportByInspectionIdFieldMapper.map(reader);
                    }
                });
                return new Data(reportByInspectionId);
            }
        }
    }

    public static class ReportByInspectionId {
        /**
         * The order here is the index contract: marshaller and Mapper both use index 0 for
         * __typename, 1 for totalPages and 2 for content, so reordering this array without
         * updating both breaks reading and writing.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("totalPages", "totalPages", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("content", "content", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Non-null, enforced by the constructor, which lets equals and hashCode call methods on it
         * directly.
         */
        final String __typename;

        /**
         * Primitive int because the field is declared non-nullable; the mapper stores readInt's
         * result here.
         */
        final int totalPages;

        /**
         * Nullable list of page items; it may be null while totalPages still holds a number.
         */
        final List<Content> content;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public ReportByInspectionId(String __typename, int totalPages, List<Content> content) {
            // Throws on a null type name, so a response missing __typename fails while it is being
            // mapped rather than later.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.totalPages = totalPages;
            this.content = content;
        }

        public String __typename() {
            return this.__typename;
        }

        public int totalPages() {
            return this.totalPages;
        }

        public List<Content> content() {
            return this.content;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], totalPages);
                    // ListWriter is called with the content list and writes each item through that
                    // item's own marshaller, so the nested fields keep their order on output.
                    writer.writeList($responseFields[2], content, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter writer) {
                            for (Object item : items) {
                                writer.writeObject(((Content) item).marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "ReportByInspectionId{"
                        + "__typename=" + __typename + ", "
                        + "totalPages=" + totalPages + ", "
                        + "content=" + content
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof ReportByInspectionId) {
                GetRecentExportsQuery.ReportByInspectionId that = (ReportByInspectionId) o;
                // __typename is compared without a null check because the constructor guarantees
                // it; totalPages is compared by value and content through List.equals.
                return this.__typename.equals(that.__typename)
                        && this.totalPages == that.totalPages
                        && ((this.content == null) ? (that.content == null) : this.content.equals(that.content));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                // Each step multiplies by 1000003 and XORs in the next field, so field order
                // changes the result; totalPages is XORed in directly as an int.
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= totalPages;
                h *= 1000003;
                h ^= (content == null) ? 0 : content.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<ReportByInspectionId> {
            /**
             * One Content.Mapper is shared by every element of the list during this mapper's
             * reads.
             */
            final GetRecentExportsQuery.Content.Mapper contentFieldMapper = new GetRecentExportsQuery.Content.Mapper();

            @SuppressWarnings("unchecked")
            @Override
            public ReportByInspectionId map(ResponseReader reader) {
                // Fields are read in the same order and by the same indexes as $responseFields,
                // matching the marshaller.
                final String __typename = reader.readString($responseFields[0]);
                final int totalPages = reader.readInt($responseFields[1]);
                // readList calls the ListReader once per element, and each element is read as an
                // object through the shared Content mapper; the list comes back as the reader
                // produced it.
                final List<Content> content = reader.readList($responseFields[2], new ResponseReader.ListReader<Content>() {
                    @Override
                    public Content read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Content>() {
                            @Override
                            public Content read(ResponseReader reader) {
                                return contentFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new ReportByInspectionId(__typename, totalPages, content);
            }
        }
    }

    public static class Content {
        /**
         * Fourteen entries, indexed 0 to 13, that the marshaller and Mapper both reference by
         * position; only __typename is non-nullable, and createdDate (2) and modifiedDate (6) are
         * LOCALDATETIME custom scalars cast to CustomTypeField where used.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("dataTimeZone", "dataTimeZone", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("emailIds", "emailIds", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("inspectionId", "inspectionId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("reportFormats", "reportFormats", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("reportId", "reportId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("reportLinks", "reportLinks", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("reportStatus", "reportStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("reportType", "reportType", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String createdBy;

        /**
         * Held as Object because its Java type depends on the adapter registered for
         * CustomType.LOCALDATETIME in the ScalarTypeAdapters used for parsing.
         */
        final Object createdDate;

        final String dataTimeZone;

        final List<String> emailIds;

        final String inspectionId;

        /**
         * Same custom-scalar handling as createdDate.
         */
        final Object modifiedDate;

        final String objectStatusId;

        final String organizationId;

        /**
         * Enum list built from raw strings with ReportFormat.safeValueOf and written back through
         * rawValue().
         */
        final List<ReportFormat> reportFormats;

        final String reportId;

        final List<String> reportLinks;

        /**
         * Built with ReportStatus.safeValueOf only when the raw string is non-null; a missing
         * value stays null.
         */
        final ReportStatus reportStatus;

        final ReportType reportType;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Content(String __typename, String createdBy,
                Object createdDate, String dataTimeZone, List<String> emailIds,
                String inspectionId, Object modifiedDate,
                String objectStatusId, String organizationId,
                List<ReportFormat> reportFormats, String reportId,
                List<String> reportLinks, ReportStatus reportStatus,
                ReportType reportType) {
            // Only __typename is required; every other argument may be null and is stored as
            // given.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.createdBy = createdBy;
            this.createdDate = createdDate;
            this.dataTimeZone = dataTimeZone;
            this.emailIds = emailIds;
            this.inspectionId = inspectionId;
            this.modifiedDate = modifiedDate;
            this.objectStatusId = objectStatusId;
            this.organizationId = organizationId;
            this.reportFormats = reportFormats;
            this.reportId = reportId;
            this.reportLinks = reportLinks;
            this.reportStatus = reportStatus;
            this.reportType = reportType;
        }

        public String __typename() {
            return this.__typename;
        }

        public String createdBy() {
            return this.createdBy;
        }

        public Object createdDate() {
            return this.createdDate;
        }

        public String dataTimeZone() {
            return this.dataTimeZone;
        }

        public List<String> emailIds() {
            return this.emailIds;
        }

        public String inspectionId() {
            return this.inspectionId;
        }

        public Object modifiedDate() {
            return this.modifiedDate;
        }

        public String objectStatusId() {
            return this.objectStatusId;
        }

        public String organizationId() {
            return this.organizationId;
        }

        public List<ReportFormat> reportFormats() {
            return this.reportFormats;
        }

        public String reportId() {
            return this.reportId;
        }

        public List<String> reportLinks() {
            return this.reportLinks;
        }

        public ReportStatus reportStatus() {
            return this.reportStatus;
        }

        public ReportType reportType() {
            return this.reportType;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], createdBy);
                    // The cast to CustomTypeField is needed so the writer can apply the scalar
                    // adapter for LOCALDATETIME to createdDate.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdDate);
                    writer.writeString($responseFields[3], dataTimeZone);
                    // Plain strings are written one by one; the same pattern is repeated below for
                    // reportLinks.
                    writer.writeList($responseFields[4], emailIds, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter writer) {
                            for (Object item : items) {
                                writer.writeString((String) item);
                            }
                        }
                    });
                    writer.writeString($responseFields[5], inspectionId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], modifiedDate);
                    writer.writeString($responseFields[7], objectStatusId);
                    writer.writeString($responseFields[8], organizationId);
                    writer.writeList($responseFields[9], reportFormats, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object item : items) {
                                // Each enum is turned back into its raw string with rawValue(),
                                // the reverse of safeValueOf in the mapper.
                                listItemWriter.writeString(((ReportFormat) item).rawValue());
                            }
                        }
                    });
                    writer.writeString($responseFields[10], reportId);
                    writer.writeList($responseFields[11], reportLinks, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter writer) {
                            for (Object item : items) {
                                writer.writeString((String) item);
                            }
                        }
                    });
                    // Null-guarded because reportStatus is nullable; the raw string goes out, not
                    // the enum name.
                    writer.writeString($responseFields[12], reportStatus != null ? reportStatus.rawValue() : null);
                    writer.writeString($responseFields[13], reportType != null ? reportType.rawValue() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built on first use and cached, so later calls return the same string even for this
            // large object.
            if ($toString == null) {
                $toString = "Content{"
                        + "__typename=" + __typename + ", "
                        + "createdBy=" + createdBy + ", "
                        + "createdDate=" + createdDate + ", "
                        + "dataTimeZone=" + dataTimeZone + ", "
                        + "emailIds=" + emailIds + ", "
                        + "inspectionId=" + inspectionId + ", "
                        + "modifiedDate=" + modifiedDate + ", "
                        + "objectStatusId=" + objectStatusId + ", "
                        + "organizationId=" + organizationId + ", "
                        + "reportFormats=" + reportFormats + ", "
                        + "reportId=" + reportId + ", "
                        + "reportLinks=" + reportLinks + ", "
                        + "reportStatus=" + reportStatus + ", "
                        + "reportType=" + reportType
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Content) {
                GetRecentExportsQuery.Content that = (Content) o;
                // Every nullable field uses the same rule: both null counts as equal, otherwise
                // equals() on this side decides; lists compare element by element through
                // List.equals.
                return this.__typename.equals(that.__typename)
                        && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
                        && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
                        && ((this.dataTimeZone == null) ? (that.dataTimeZone == null) : this.dataTimeZone.equals(that.dataTimeZone))
                        && ((this.emailIds == null) ? (that.emailIds == null) : this.emailIds.equals(that.emailIds))
                        && ((this.inspectionId == null) ? (that.inspectionId == null) : this.inspectionId.equals(that.inspectionId))
                        && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
                        && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId))
                        && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId))
                        && ((this.reportFormats == null) ? (that.reportFormats == null) : this.reportFormats.equals(that.reportFormats))
                        && ((this.reportId == null) ? (that.reportId == null) : this.reportId.equals(that.reportId))
                        && ((this.reportLinks == null) ? (that.reportLinks == null) : this.reportLinks.equals(that.reportLinks))
                        && ((this.reportStatus == null) ? (that.reportStatus == null) : this.reportStatus.equals(that.reportStatus))
                        && ((this.reportType == null) ? (that.reportType == null) : this.reportType.equals(that.reportType));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same multiply-by-1000003-then-XOR scheme as the other types, applied across all
            // fourteen fields in declaration order; a null field contributes 0.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (createdBy == null) ? 0 : createdBy.hashCode();
                h *= 1000003;
                h ^= (createdDate == null) ? 0 : createdDate.hashCode();
                h *= 1000003;
                h ^= (dataTimeZone == null) ? 0 : dataTimeZone.hashCode();
                h *= 1000003;
                h ^= (emailIds == null) ? 0 : emailIds.hashCode();
                h *= 1000003;
                h ^= (inspectionId == null) ? 0 : inspectionId.hashCode();
                h *= 1000003;
                h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
                h *= 1000003;
                h ^= (objectStatusId == null) ? 0 : objectStatusId.hashCode();
                h *= 1000003;
                h ^= (organizationId == null) ? 0 : organizationId.hashCode();
                h *= 1000003;
                h ^= (reportFormats == null) ? 0 : reportFormats.hashCode();
                h *= 1000003;
                h ^= (reportId == null) ? 0 : reportId.hashCode();
                h *= 1000003;
                h ^= (reportLinks == null) ? 0 : reportLinks.hashCode();
                h *= 1000003;
                h ^= (reportStatus == null) ? 0 : reportStatus.hashCode();
                h *= 1000003;
                h ^= (reportType == null) ? 0 : reportType.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Content> {
            @SuppressWarnings("unchecked")
            @Override
            public Content map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String createdBy = reader.readString($responseFields[1]);
                // Reads the value through the LOCALDATETIME adapter in the ScalarTypeAdapters
                // given to parse, and it may be null.
                final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final String dataTimeZone = reader.readString($responseFields[3]);
                // Each list element is read as a plain string; reportLinks below is read the same
                // way.
                final List<String> emailIds = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
                    @Override
                    public String read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readString();
                    }
                });
                final String inspectionId = reader.readString($responseFields[5]);
                final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                final String objectStatusId = reader.readString($responseFields[7]);
                final String organizationId = reader.readString($responseFields[8]);
                final List<ReportFormat> reportFormats = reader.readList($responseFields[9], new ResponseReader.ListReader<ReportFormat>() {
                    @Override
                    public ReportFormat read(ResponseReader.ListItemReader listItemReader) {
                        // Converts each raw format string into a ReportFormat through safeValueOf.
                        return ReportFormat.safeValueOf(listItemReader.readString());
                    }
                });
                final String reportId = reader.readString($responseFields[10]);
                final List<String> reportLinks = reader.readList($responseFields[11], new ResponseReader.ListReader<String>() {
                    @Override
                    public String read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readString();
                    }
                });
                final String reportStatusValue = reader.readString($responseFields[12]);
                // Reads the raw string first and calls safeValueOf only when it is present, so an
                // absent status maps to null.
                final ReportStatus reportStatus = reportStatusValue != null ? ReportStatus.safeValueOf(reportStatusValue) : null;
                final String reportTypeValue = reader.readString($responseFields[13]);
                // Same two-step conversion for reportType.
                final ReportType reportType = reportTypeValue != null ? ReportType.safeValueOf(reportTypeValue) : null;
                // The argument order must match the constructor's parameter order; swapping two
                // String arguments would still compile but would put values into the wrong fields.
                return new Content(__typename, createdBy, createdDate, dataTimeZone, emailIds, inspectionId, modifiedDate, objectStatusId, organizationId, reportFormats, reportId, reportLinks, reportStatus, reportType);
            }
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists inspectionId, modifiedSince and
         * page in that order; it is transient, so it is not part of serialized state.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final String inspectionId;

        private final Object modifiedSince;

        private final int page;

        /**
         * Package-private; reached only through the query constructor, which has already checked
         * inspectionId and modifiedSince for null.
         */
        Variables(String inspectionId, Object modifiedSince, int page) {
            this.inspectionId = inspectionId;
            this.modifiedSince = modifiedSince;
            this.page = page;
            this.valueMap.put("inspectionId", inspectionId);
            this.valueMap.put("modifiedSince", modifiedSince);
            // page is autoboxed into an Integer in the map, while the accessor returns the
            // primitive.
            this.valueMap.put("page", page);
        }

        public String inspectionId() {
            return inspectionId;
        }

        public Object modifiedSince() {
            return modifiedSince;
        }

        public int page() {
            return page;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the live map, so callers cannot add or remove
            // variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("inspectionId", inspectionId);
                    // modifiedSince is written as the LOCALDATETIME custom scalar, so its
                    // serialized form comes from the scalar adapter in use and not from toString.
                    writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
                    // Written as a plain int, so a page the caller never set goes out as 0.
                    writer.writeInt("page", page);
                }
            };
        }
    }

    public static final class Builder {
        /**
         * Mutable holder; each setter returns this so calls can be chained before build().
         */
        private String inspectionId;

        private Object modifiedSince;

        /**
         * Defaults to 0 when page(...) is never called, since build() does not check it.
         */
        private int page;

        Builder() {
        }

        public Builder inspectionId(String inspectionId) {
            this.inspectionId = inspectionId;
            return this;
        }

        public Builder modifiedSince(Object modifiedSince) {
            this.modifiedSince = modifiedSince;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public GetRecentExportsQuery build() {
            // The same null checks run again inside the constructor; build() fails before anything
            // is created if either required value was never set.
            Utils.checkNotNull(inspectionId, "inspectionId == null");
            Utils.checkNotNull(modifiedSince, "modifiedSince == null");
            return new GetRecentExportsQuery(inspectionId, modifiedSince, page);
        }
    }
}
