/*
 * Describes one GraphQL mutation that updates a report for an object status and reads back the
 * report id, in the form the Apollo client expects of an operation. Callers build an instance
 * through Builder or the constructor, and its inputs are kept in Variables. Variables exposes them
 * as a map and also writes them into the request body through its marshaller. composeRequestBody
 * hands the operation to OperationRequestBodyComposer, and parse hands the server's reply to
 * SimpleOperationResponseParser. The parser walks that reply with Data.Mapper and
 * UpdateReport.Mapper to build immutable result objects that cache their string form and hash
 * code.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import com.syrirel.integration.inspections.type.ReportFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateReportMutation implements Mutation<UpdateReportMutation.Data, UpdateReportMutation.Data, UpdateReportMutation.Variables> {
  /**
   * Identifier sent for the query when persisted queries are requested through composeRequestBody;
   * it is paired with QUERY_DOCUMENT, so editing one without the other leaves them out of step.
   */
  public static final String OPERATION_ID = "704818dc577a5d602cac4201bd1cefd3ebea5b0e99786ade3735e7e4236c5a4e";
  /**
   * Query text with its whitespace collapsed by the minifier. Only objectStatusId is required
   * (String!); the other three variables are optional, and the two lists, when given, may not hold
   * null items per the schema types.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation UpdateReport($objectStatusId:String!, $reportId:String, $reportFormats:[ReportFormat!], $reportLinks:[String!]) {\n"
          + "  updateReport(objectStatusId:$objectStatusId, reportId:$reportId, reportFormats:$reportFormats, reportLinks:$reportLinks) {\n"
          + "    __typename\n"
          + "    reportId\n"
          + "  }\n"
          + "}");

  /**
   * Anonymous name object whose name matches the operation name written in the query text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {

    public String name() {
      return "UpdateReport";
    }
  };

  private final Variables variables;

  /**
   * All four arguments must be non-null, even the optional ones: an omitted value is passed as
   * Input.absent(), never as null. A null here fails at once in checkNotNull with the matching
   * message.
   */
  public UpdateReportMutation(@NotNull String objectStatusId, @NotNull Input<String> reportId,
                              @NotNull Input<List<ReportFormat>> reportFormats,
                              @NotNull Input<List<String>> reportLinks) {
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(reportId, "reportId == null");
    Utils.checkNotNull(reportFormats, "reportFormats == null");
    Utils.checkNotNull(reportLinks, "reportLinks == null");
    this.variables = new Variables(objectStatusId, reportId, reportFormats, reportLinks);
  }

  public String operationId() {
    return OPERATION_ID;
  }

  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  public Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call; the parser uses it to turn the data section of a response
   * into Data.
   */
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data serves as both the raw and the wrapped result type, so no conversion is needed and the
   * argument is returned unchanged.
   */
  public Data wrapData(Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Parses a whole response body, including any errors section, using the given adapters for
   * custom scalar types.
   */
  public Response<Data> parse(BufferedSource source,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in an okio Buffer so that the stream overload does the actual parsing.
   */
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses the default scalar adapters, which suffice here since every field and variable of this
   * operation is a String or an enum.
   */
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Fixed choices of no automatic persisted-query flag and the query text included, so the server
   * receives the full document; only the adapters are chosen by the caller.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose whether to flag the request for automatic persisted queries and whether
   * to send the query text; passing false and true gives the same body as the other overloads.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Optional fields start as Input.absent(), so any field never set is left out of the request;
   * objectStatusId starts as null and must be set before build.
   */
  public static final class Builder {
    private @NotNull String objectStatusId;

    private @NotNull Input<String> reportId = Input.absent();

    private @NotNull Input<List<ReportFormat>> reportFormats = Input.absent();

    private @NotNull Input<List<String>> reportLinks = Input.absent();

    Builder() {
    }

    public Builder objectStatusId(@NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so passing null sends an
     * explicit null, whereas never calling this setter omits the variable.
     */
    public Builder reportId(@Nullable String reportId) {
      this.reportId = Input.fromNullable(reportId);
      return this;
    }

    public Builder reportFormats(@Nullable List<ReportFormat> reportFormats) {
      this.reportFormats = Input.fromNullable(reportFormats);
      return this;
    }

    public Builder reportLinks(@Nullable List<String> reportLinks) {
      this.reportLinks = Input.fromNullable(reportLinks);
      return this;
    }

    /**
     * Takes an Input directly, so the caller can pass Input.absent() to undo a value set earlier;
     * a null Input itself is rejected.
     */
    public Builder reportIdInput(@NotNull Input<String> reportId) {
      this.reportId = Utils.checkNotNull(reportId, "reportId == null");
      return this;
    }

    public Builder reportFormatsInput(@NotNull Input<List<ReportFormat>> reportFormats) {
      this.reportFormats = Utils.checkNotNull(reportFormats, "reportFormats == null");
      return this;
    }

    public Builder reportLinksInput(@NotNull Input<List<String>> reportLinks) {
      this.reportLinks = Utils.checkNotNull(reportLinks, "reportLinks == null");
      return this;
    }

    /**
     * Checks the one required field here, before the constructor checks it again along with the
     * three Input fields.
     */
    public UpdateReportMutation build() {
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      return new UpdateReportMutation(objectStatusId, reportId, reportFormats, reportLinks);
    }
  }

  /**
   * Holds the four inputs in two forms: typed fields read by marshaller, and valueMap, filled once
   * in the constructor from the same values.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String objectStatusId;

    private final @NotNull Input<String> reportId;

    private final @NotNull Input<List<ReportFormat>> reportFormats;

    private final @NotNull Input<List<String>> reportLinks;

    /**
     * LinkedHashMap keeps insertion order, so the keys come out as objectStatusId, reportId,
     * reportFormats, reportLinks; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String objectStatusId, @NotNull Input<String> reportId,
              @NotNull Input<List<ReportFormat>> reportFormats,
              @NotNull Input<List<String>> reportLinks) {
      this.objectStatusId = objectStatusId;
      this.reportId = reportId;
      this.reportFormats = reportFormats;
      this.reportLinks = reportLinks;
      this.valueMap.put("objectStatusId", objectStatusId);
      // Only defined inputs get a key. For example, reportId built from Input.fromNullable(null)
      // adds reportId mapped to null, while Input.absent() adds no key at all.
      if (reportId.defined) {
        this.valueMap.put("reportId", reportId.value);
      }
      if (reportFormats.defined) {
        this.valueMap.put("reportFormats", reportFormats.value);
      }
      if (reportLinks.defined) {
        this.valueMap.put("reportLinks", reportLinks.value);
      }
    }

    public @NotNull String objectStatusId() {
      return objectStatusId;
    }

    public @NotNull Input<String> reportId() {
      return reportId;
    }

    public @NotNull Input<List<ReportFormat>> reportFormats() {
      return reportFormats;
    }

    public @NotNull Input<List<String>> reportLinks() {
      return reportLinks;
    }

    /**
     * Read-only view, so callers cannot change the variables through the returned map.
     */
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables with the same rule as valueMap: absent inputs are skipped, and defined
     * ones are written even when their value is null.
     */
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("objectStatusId", objectStatusId);
          if (reportId.defined) {
            writer.writeString("reportId", reportId.value);
          }
          if (reportFormats.defined) {
            // A defined but null list is written as null, not as an empty list; otherwise each
            // item is written in list order.
            writer.writeList("reportFormats", reportFormats.value != null ? new InputFieldWriter.ListWriter() {
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (ReportFormat $item : reportFormats.value) {
                  // Enum items are sent as their rawValue strings; a null item is written as null.
                  listItemWriter.writeString($item != null ? $item.rawValue() : null);
                }
              }
            } : null);
          }
          if (reportLinks.defined) {
            writer.writeList("reportLinks", reportLinks.value != null ? new InputFieldWriter.ListWriter() {
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : reportLinks.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  /**
   * Root of the result, holding the single updateReport field of the mutation's response.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes that field with its four arguments, each bound to the variable of the same name,
     * and marks it nullable through the true flag, so a null updateReport is accepted when
     * reading.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("updateReport", "updateReport", new UnmodifiableMapBuilder<String, Object>(4)
                    .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "objectStatusId")
                            .build())
                    .put("reportId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "reportId")
                            .build())
                    .put("reportFormats", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "reportFormats")
                            .build())
                    .put("reportLinks", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "reportLinks")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final UpdateReport updateReport;

    /**
     * These caches rely on every field being final, so a cached value never goes stale; volatile
     * makes a written value visible to other threads, and threads racing here compute the same
     * value.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Separate flag because 0 is a possible hash and so cannot mean not yet computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateReport updateReport) {
      this.updateReport = updateReport;
    }

    public UpdateReport updateReport() {
      return this.updateReport;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // Writes null when updateReport is null, otherwise defers to the nested object's own
          // marshaller.
          writer.writeObject($responseFields[0], updateReport != null ? updateReport.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
                + "updateReport=" + updateReport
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
        return ((this.updateReport == null) ? (that.updateReport == null) : this.updateReport.equals(that.updateReport));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With one field the result is 1000003 xor updateReport.hashCode(), or plain 1000003 when
      // updateReport is null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateReport == null) ? 0 : updateReport.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Reused for every response this mapper reads; it keeps no state between calls.
       */
      final UpdateReport.Mapper updateReportFieldMapper = new UpdateReport.Mapper();

      public Data map(ResponseReader reader) {
        // The inner reader runs only when the field holds an object, so a null updateReport in the
        // response yields a Data holding null.
        final UpdateReport updateReport = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateReport>() {
          public UpdateReport read(ResponseReader reader) {
            return updateReportFieldMapper.map(reader);
          }
        });
        return new Data(updateReport);
      }
    }
  }

  /**
   * Selected fields of the updated report: the GraphQL type name, which must be present, and the
   * report id, which may be null.
   */
  public static class UpdateReport {
    /**
     * __typename is marked non-nullable and reportId nullable, matching the constructor, which
     * rejects only a null type name.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("reportId", "reportId", null, true, Collections.<Condition>emptyList())};

    final String __typename;

    final String reportId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A response that lacks __typename fails here with a NullPointerException from checkNotNull
     * rather than producing a half-filled object.
     */
    public UpdateReport(@NotNull String __typename, String reportId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.reportId = reportId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String reportId() {
      return this.reportId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], reportId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateReport{"
                + "__typename=" + __typename + ", "
                + "reportId=" + reportId
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateReport) {
        UpdateReport that = (UpdateReport) o;
        // __typename is compared directly because the constructor keeps it non-null; reportId
        // needs the null-aware check.
        return (this.__typename.equals(that.__typename))
                && ((this.reportId == null) ? (that.reportId == null) : this.reportId.equals(that.reportId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the fields in order: h starts at 1, becomes 1000003, is xored with the type name's
      // hash, then multiplied by 1000003 again and xored with reportId's hash, or 0 when reportId
      // is null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (reportId == null) ? 0 : reportId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateReport> {
      public UpdateReport map(ResponseReader reader) {
        // Reads fields by the indexes of $responseFields, which the marshaller also uses, so
        // reordering that array changes both reading and writing.
        final String __typename = reader.readString($responseFields[0]);
        final String reportId = reader.readString($responseFields[1]);
        return new UpdateReport(__typename, reportId);
      }
    }
  }
}
