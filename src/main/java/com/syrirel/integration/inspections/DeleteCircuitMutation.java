/*
 * Wraps one circuit id string, given directly or through Builder, as the only mutation variable,
 * and turns the reply into a Data that may hold one DeleteCircuit. The outer class gives
 * OperationRequestBodyComposer the operation text, name and variables. Every parse overload
 * reaches SimpleOperationResponseParser, which reads the reply through Data.Mapper and then
 * DeleteCircuit.Mapper. Both response classes are immutable and fill their cached toString and
 * hashCode values on first use.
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
 * Generated Apollo operation that sends the DeleteCircuit mutation, keyed by circuitId alone, and reads back
 * the id of the removed circuit.
 */
public final class DeleteCircuitMutation implements Mutation<DeleteCircuitMutation.Data, DeleteCircuitMutation.Data, DeleteCircuitMutation.Variables> {
  public static final String OPERATION_ID = "5066781a9d360c3a64b557c75b7b854bf9ed803c262792463e2b0937f9e38169";

  /**
   * Declares circuitId as a non-null String, which is why the constructor and Builder.build() both
   * reject null. From the result, only __typename and circuitId are requested.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteCircuit($circuitId:String!) {\n"
        + "  deleteCircuit(circuitId:$circuitId) {\n"
        + "    __typename\n"
        + "    circuitId\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteCircuit";
    }
  };

  private final Variables variables;

  /**
   * The check runs even after Builder.build() has already checked, so callers who use the
   * constructor directly get the same guarantee.
   */
  public DeleteCircuitMutation(@NotNull String circuitId) {
    Utils.checkNotNull(circuitId, "circuitId == null");
    this.variables = new Variables(circuitId);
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
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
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
    // All parse overloads end here. The parser uses responseFieldMapper() to turn the reply into
    // Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into a new okio Buffer so the BufferedSource overload can read them.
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
    // Passes autoPersistQueries false and withQueryDocument true, so the composed body includes
    // the full QUERY_DOCUMENT.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * A mutable builder with one field. circuitId stays null until it is set, so calling build()
   * first fails the null check with the message "circuitId == null".
   */
  public static final class Builder {
    private @NotNull String circuitId;

    Builder() {
    }

    /**
     * Returns this so calls can be chained; calling it again replaces the earlier value.
     */
    public Builder circuitId(@NotNull String circuitId) {
      this.circuitId = circuitId;
      return this;
    }

    public DeleteCircuitMutation build() {
      Utils.checkNotNull(circuitId, "circuitId == null");
      return new DeleteCircuitMutation(circuitId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String circuitId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private. Within this class it is called only by the outer constructor, after
     * circuitId has passed the null check.
     */
    Variables(@NotNull String circuitId) {
      this.circuitId = circuitId;
      this.valueMap.put("circuitId", circuitId);
    }

    public @NotNull String circuitId() {
      return circuitId;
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
          // Written as a plain string under the same name as the $circuitId variable in
          // QUERY_DOCUMENT.
          writer.writeString("circuitId", circuitId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's circuitId argument to the circuitId variable (kind
     * Variable), not to a literal. The true flag marks the whole object as optional, so Data may
     * hold null.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("deleteCircuit", "deleteCircuit", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("circuitId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "circuitId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final DeleteCircuit deleteCircuit;

    /**
     * These three cache fields are transient and volatile. Because deleteCircuit is final, the
     * cached string and hash stay valid for the object's whole life.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DeleteCircuit deleteCircuit) {
      // There is no null check: a null deleteCircuit is a valid reply, and marshaller, equals and
      // hashCode all handle it.
      this.deleteCircuit = deleteCircuit;
    }

    public DeleteCircuit deleteCircuit() {
      return this.deleteCircuit;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When deleteCircuit is absent, writes null for the field instead of asking for a nested
          // marshaller.
          writer.writeObject($responseFields[0], deleteCircuit != null ? deleteCircuit.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that. Two threads making the first call at once
      // each build an identical string.
      if ($toString == null) {
        $toString = "Data{"
                + "deleteCircuit=" + deleteCircuit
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
        // Two Data objects are equal when both hold null or when their DeleteCircuit values are
        // equal.
        return ((this.deleteCircuit == null) ? (that.deleteCircuit == null) : this.deleteCircuit.equals(that.deleteCircuit));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag records that the hash was computed, because the hash itself can be any
      // int, including 0. With deleteCircuit null, h = (1 * 1000003) ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteCircuit == null) ? 0 : deleteCircuit.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteCircuit.Mapper deleteCircuitFieldMapper = new DeleteCircuit.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader passes the nested reader to the shared DeleteCircuit.Mapper, which
        // reads the object's two fields.
        final DeleteCircuit deleteCircuit = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteCircuit>() {
          @Override
          public DeleteCircuit read(ResponseReader reader) {
            return deleteCircuitFieldMapper.map(reader);
          }
        });
        return new Data(deleteCircuit);
      }
    }
  }

  public static class DeleteCircuit {
    /**
     * Index 0 is __typename, which is required; index 1 is circuitId, which is optional.
     * marshaller and Mapper both rely on this order.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("circuitId", "circuitId", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String circuitId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteCircuit(@NotNull String __typename, String circuitId) {
      // __typename must be present, matching its required entry; circuitId may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.circuitId = circuitId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String circuitId() {
      return this.circuitId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], circuitId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteCircuit{"
                + "__typename=" + __typename + ", "
                + "circuitId=" + circuitId
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteCircuit) {
        DeleteCircuit that = (DeleteCircuit) o;
        // __typename is compared directly because the constructor guarantees it is non-null;
        // circuitId needs the null-aware comparison.
        return (this.__typename.equals(that.__typename))
                && ((this.circuitId == null) ? (that.circuitId == null) : this.circuitId.equals(that.circuitId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same 1000003 mixing as Data, once per field: h = ((1 * 1000003) ^ typenameHash) *
      // 1000003 ^ circuitIdHash. A null circuitId contributes 0, so the final XOR leaves the
      // product unchanged.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (circuitId == null) ? 0 : circuitId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteCircuit> {
      @Override
      public DeleteCircuit map(ResponseReader reader) {
        // Reads the fields in the same order as $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String circuitId = reader.readString($responseFields[1]);
        return new DeleteCircuit(__typename, circuitId);
      }
    }
  }
}
