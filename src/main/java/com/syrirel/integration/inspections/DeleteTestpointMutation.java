/*
 * Sends a GraphQL mutation that removes an inspection test point, named by a string id, and
 * rebuilds the server's reply as typed objects. Either the constructor or the Builder takes the
 * id, rejects null and keeps it in Variables. Variables serves the id both as a map entry and
 * through a marshaller that writes it under the variable name used in QUERY_DOCUMENT.
 * composeRequestBody combines the query text, the variables and the chosen flags into a request
 * body. parse hands a reply to SimpleOperationResponseParser, which calls Data.Mapper and then
 * DeleteTestpoint.Mapper to read the fields listed in each $responseFields array; the resulting
 * objects are immutable and cache toString and hashCode.
 */
package com.syrirel.integration.inspections;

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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Generated Apollo operation that sends the DeleteTestpoint mutation, keyed by inspectionTestpointId alone, and reads back
 * the id of the removed test point.
 */
public final class DeleteTestpointMutation implements Mutation<DeleteTestpointMutation.Data, DeleteTestpointMutation.Data, DeleteTestpointMutation.Variables> {
  /**
   * Returned as-is by operationId(); the class neither computes this value nor compares it with
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "10ac96a48dcd5258b1b060d34823f6d7230dd88f3cc0714066815d867465dae2";

  /**
   * Minified once when the class is initialised. It declares the required String variable
   * $inspectionTestpointId and selects __typename and inspectionTestpointId, which must match the
   * names the nested mapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteTestpoint($inspectionTestpointId:String!) {\n"
        + "  deleteTestpoint(inspectionTestpointId:$inspectionTestpointId) {\n"
        + "    __typename\n"
        + "    inspectionTestpointId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared OperationName returned by name(); its text equals the mutation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteTestpoint";
    }
  };

  /**
   * Assigned only in the constructor, so variables() always returns the same instance.
   */
  private final Variables variables;

  /**
   * Checks the id for null before creating Variables; an empty string is not rejected and reaches
   * the request unchanged.
   */
  public DeleteTestpointMutation(@NotNull String inspectionTestpointId) {
    Utils.checkNotNull(inspectionTestpointId, "inspectionTestpointId == null");
    this.variables = new Variables(inspectionTestpointId);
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

  /**
   * A new Data.Mapper per call; its only state is the nested DeleteTestpoint.Mapper, so parses do
   * not share anything.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data serves as both the raw and the wrapped type, so nothing is converted.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Returns an empty Builder; build() fails unless inspectionTestpointId(...) has supplied a
   * non-null value.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other parse overloads all lead here, where SimpleOperationResponseParser builds Data using
   * responseFieldMapper().
   */
  @Override
  public Response<Data> parse(BufferedSource source,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer and delegates to the stream-based overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT when none are given.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false disables automatic persisted queries and true includes the query document, so the body
    // carries the full QUERY_DOCUMENT text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flag choice as the overload just above, with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    // Passes the caller's flags straight through; withQueryDocument false omits the query text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects the id before build(). Its field is null until the setter runs, and a missing value
   * is detected only in build().
   */
  public static final class Builder {
    private @NotNull String inspectionTestpointId;

    Builder() {
    }

    /**
     * Overwrites any previous id and returns this for chaining; null is accepted here and rejected
     * later in build().
     */
    public Builder inspectionTestpointId(@NotNull String inspectionTestpointId) {
      this.inspectionTestpointId = inspectionTestpointId;
      return this;
    }

    /**
     * Fails with "inspectionTestpointId == null" when no id was set, then calls the constructor,
     * which checks again.
     */
    public DeleteTestpointMutation build() {
      Utils.checkNotNull(inspectionTestpointId, "inspectionTestpointId == null");
      return new DeleteTestpointMutation(inspectionTestpointId);
    }
  }

  /**
   * Carries the single argument as a typed field for marshaller() and in valueMap for lookup by
   * name.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String inspectionTestpointId;

    /**
     * Skipped by Java serialization because it is transient; LinkedHashMap preserves insertion
     * order for its single entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Does no null check of its own; the mutation constructor validates the id before calling
     * this.
     */
    Variables(@NotNull String inspectionTestpointId) {
      this.inspectionTestpointId = inspectionTestpointId;
      this.valueMap.put("inspectionTestpointId", inspectionTestpointId);
    }

    public @NotNull String inspectionTestpointId() {
      return inspectionTestpointId;
    }

    /**
     * Wraps the map in a read-only view, so callers cannot add, remove or replace entries.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the id as a String under "inspectionTestpointId", which must match the
     * $inspectionTestpointId variable name in QUERY_DOCUMENT.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("inspectionTestpointId", inspectionTestpointId);
        }
      };
    }
  }

  /**
   * Top-level reply holding one deleteTestpoint object, which can be null because its descriptor
   * marks it optional.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the deleteTestpoint field. Its argument refers to the inspectionTestpointId
     * variable by name, and true marks the field optional. Mapper and marshaller both use index 0.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("deleteTestpoint", "deleteTestpoint", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("inspectionTestpointId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "inspectionTestpointId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final DeleteTestpoint deleteTestpoint;

    /**
     * Computed on the first toString() call and reused, which stays correct because
     * deleteTestpoint is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * This flag, not a zero check on $hashCode, marks the hash as cached, so a real hash of 0 is
     * still cached. A race only recomputes the same value.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Null is allowed; every method of Data checks for a null deleteTestpoint before using it.
     */
    public Data(DeleteTestpoint deleteTestpoint) {
      this.deleteTestpoint = deleteTestpoint;
    }

    public DeleteTestpoint deleteTestpoint() {
      return this.deleteTestpoint;
    }

    /**
     * Writes descriptor 0, giving the writer null instead of a nested marshaller when there is no
     * deleteTestpoint.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], deleteTestpoint != null ? deleteTestpoint.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // String concatenation turns a null field into text, giving Data{deleteTestpoint=null}.
      if ($toString == null) {
        $toString = "Data{"
                + "deleteTestpoint=" + deleteTestpoint
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Two Data objects are equal when their deleteTestpoint values are both null or equal. Null
      // and other types return false through instanceof.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.deleteTestpoint == null) ? (that.deleteTestpoint == null) : this.deleteTestpoint.equals(that.deleteTestpoint));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For a null field the result is 1 * 1000003 ^ 0 = 1000003; otherwise the nested hash is
      // XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteTestpoint == null) ? 0 : deleteTestpoint.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds Data from the reader, creating the nested mapper once and reusing it for every map
     * call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteTestpoint.Mapper deleteTestpointFieldMapper = new DeleteTestpoint.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The library hands the callback a reader for the deleteTestpoint object, and the callback
        // passes it to the nested mapper.
        final DeleteTestpoint deleteTestpoint = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteTestpoint>() {
          @Override
          public DeleteTestpoint read(ResponseReader reader) {
            return deleteTestpointFieldMapper.map(reader);
          }
        });
        return new Data(deleteTestpoint);
      }
    }
  }

  /**
   * Fields selected from the deletion result: a required __typename and an optional
   * inspectionTestpointId.
   */
  public static class DeleteTestpoint {
    /**
     * Index 0, __typename, has its optional flag set to false; index 1, inspectionTestpointId, has
     * it set to true. Reading and writing follow this order.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("inspectionTestpointId", "inspectionTestpointId", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String inspectionTestpointId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws on a null __typename, so a reply without it stops the Mapper; a null
     * inspectionTestpointId is stored as given.
     */
    public DeleteTestpoint(@NotNull String __typename, String inspectionTestpointId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionTestpointId = inspectionTestpointId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String inspectionTestpointId() {
      return this.inspectionTestpointId;
    }

    /**
     * Writes __typename, then inspectionTestpointId, by descriptor; a null id is written as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionTestpointId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first build; a missing id prints as inspectionTestpointId=null.
        $toString = "DeleteTestpoint{"
                + "__typename=" + __typename + ", "
                + "inspectionTestpointId=" + inspectionTestpointId
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // __typename needs no null guard because the constructor forbids null; the id is compared
      // null-safely.
      if (o instanceof DeleteTestpoint) {
        DeleteTestpoint that = (DeleteTestpoint) o;
        return (this.__typename.equals(that.__typename))
                && ((this.inspectionTestpointId == null) ? (that.inspectionTestpointId == null) : this.inspectionTestpointId.equals(that.inspectionTestpointId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines both fields in order: h = ((1000003 ^ typenameHash) * 1000003) ^ (idHash or 0).
      // Overflow wraps as int arithmetic does in Java.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionTestpointId == null) ? 0 : inspectionTestpointId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two strings in descriptor order and relies on the constructor to reject a missing
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<DeleteTestpoint> {
      @Override
      public DeleteTestpoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionTestpointId = reader.readString($responseFields[1]);
        return new DeleteTestpoint(__typename, inspectionTestpointId);
      }
    }
  }
}
