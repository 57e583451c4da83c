/*
 * Describes one GraphQL query that takes a required report id and reads back a list of objects,
 * each holding a typename and an optional link string. A caller builds the query through the
 * constructor or the Builder, and both wrap the id in Variables. The client sends the body from
 * composeRequestBody, which includes the document text, and turns the JSON reply into Data through
 * parse. Parsing runs through Data.Mapper, which reads the reportLink list with Data's field table
 * and hands each element to ReportLink.Mapper. Data and ReportLink can be written back out through
 * marshallers that use the same tables, and both cache their toString and hash values after first
 * use.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Generated Apollo operation that asks for the download links of one exported report. Each element
 * of reportLink carries one link, one per format the report was exported in.
 */
public final class GetReportLinksQuery implements Query<GetReportLinksQuery.Data, GetReportLinksQuery.Data, GetReportLinksQuery.Variables> {
  /**
   * Returned by operationId; the default request bodies carry the full document, and this value
   * only identifies the operation when a body is composed with autoPersistQueries set.
   */
  public static final String OPERATION_ID = "543762905bc5b60315879d9ae0e41b252e404e8e40bc638536cf3f02a9d6b0f8";

  /**
   * Minified once at class load, so every request sends the same compact text; $reportId, declared
   * String!, is the only input and fills the reportLink argument.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetReportLinks($reportId:String!) {\n"
        + "  reportLink(reportId:$reportId) {\n"
        + "    __typename\n"
        + "    reportLink\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetReportLinks";
    }
  };

  /**
   * Fixed at construction with no setter, so a different report needs a new query object.
   */
  private final Variables variables;

  public GetReportLinksQuery(@NotNull String reportId) {
    // Rejects a null id at once with "reportId == null" instead of sending a request that lacks
    // its required variable.
    Utils.checkNotNull(reportId, "reportId == null");
    this.variables = new Variables(reportId);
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
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new mapper on each call; SimpleOperationResponseParser uses it to turn the data object of
    // a reply into Data.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the operation data and the wrapped type, so it passes through unchanged.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(BufferedSource source,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here: the others either wrap bytes in an okio Buffer or pick
    // ScalarTypeAdapters.DEFAULT, which is enough because this query reads only strings.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false, true means no persisted-query extension and the document text included, the same as
    // the no-argument overload below.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller switch the persisted-query extension on or leave the
    // document text out.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    /**
     * Stays null until reportId(...) is called, despite the annotation; build checks it.
     */
    private @NotNull String reportId;

    Builder() {
    }

    public Builder reportId(@NotNull String reportId) {
      this.reportId = reportId;
      return this;
    }

    public GetReportLinksQuery build() {
      // Fails with "reportId == null" when reportId(...) was never called or was given null.
      Utils.checkNotNull(reportId, "reportId == null");
      return new GetReportLinksQuery(reportId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String reportId;

    /**
     * Holds the variables under their GraphQL names for valueMap; transient keeps it out of Java
     * serialization, and LinkedHashMap keeps insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String reportId) {
      this.reportId = reportId;
      this.valueMap.put("reportId", reportId);
    }

    public @NotNull String reportId() {
      return reportId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot add to or change the variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the id under the name the document declares, $reportId, when the request body
          // is composed.
          writer.writeString("reportId", reportId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry, the reportLink list: optional (true), with no conditions, and its reportId
     * argument bound to the query variable of that name rather than to a literal. The mapper and
     * the marshaller both index it as [0].
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forList("reportLink", "reportLink", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("reportId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "reportId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    /**
     * Null when the reply gives null for the field; reportLink() returns this same list object.
     */
    final List<ReportLink> reportLink;

    /**
     * Built on the first toString and then reused; the fields are final, so the text cannot go
     * stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag, so that a computed hash of 0 is still remembered instead of being
     * recomputed on each call.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<ReportLink> reportLink) {
      this.reportLink = reportLink;
    }

    public List<ReportLink> reportLink() {
      return this.reportLink;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list back with the same field entry used to read it, each element going
          // through ReportLink's own marshaller.
          writer.writeList($responseFields[0], reportLink, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReportLink) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
                + "reportLink=" + reportLink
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
        // A null-safe comparison: two Data with null lists are equal, and List.equals also
        // compares element order.
        return ((this.reportLink == null) ? (that.reportLink == null) : this.reportLink.equals(that.reportLink));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once: 1 times 1000003, xor the list hash (0 when null). An empty list hashes to
      // 1, so h becomes 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (reportLink == null) ? 0 : reportLink.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Made once per Data.Mapper and reused for every list element.
       */
      final ReportLink.Mapper reportLinkFieldMapper = new ReportLink.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls this reader once per array element; each element is read as an object and
        // turned into a ReportLink by reportLinkFieldMapper.
        final List<ReportLink> reportLink = reader.readList($responseFields[0], new ResponseReader.ListReader<ReportLink>() {
          @Override
          public ReportLink read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportLink>() {
              @Override
              public ReportLink read(ResponseReader reader) {
                return reportLinkFieldMapper.map(reader);
              }
            });
          }
        });
        // The list may be null here, which the optional field entry allows.
        return new Data(reportLink);
      }
    }
  }

  public static class ReportLink {
    /**
     * Two entries, in the order the marshaller and mapper index them: __typename, required
     * (false), then reportLink, optional (true); neither takes arguments.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("reportLink", "reportLink", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String reportLink;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLink(@NotNull String __typename, String reportLink) {
      // The only null check: a missing __typename fails construction, while a null link is kept.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.reportLink = reportLink;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String reportLink() {
      return this.reportLink;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], reportLink);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLink{"
                + "__typename=" + __typename + ", "
                + "reportLink=" + reportLink
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportLink) {
        ReportLink that = (ReportLink) o;
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // link comparison is null-safe.
        return (this.__typename.equals(that.__typename))
                && ((this.reportLink == null) ? (that.reportLink == null) : this.reportLink.equals(that.reportLink));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // One mixing round per field, in declaration order; a null link adds 0.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (reportLink == null) ? 0 : reportLink.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportLink> {
      @Override
      public ReportLink map(ResponseReader reader) {
        // Reads by field entry in table order; a null __typename here reaches the constructor
        // check and fails there.
        final String __typename = reader.readString($responseFields[0]);
        final String reportLink = reader.readString($responseFields[1]);
        return new ReportLink(__typename, reportLink);
      }
    }
  }
}
