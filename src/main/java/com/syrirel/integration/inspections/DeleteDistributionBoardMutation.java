/*
 * Takes one distribution board id string, given directly or through Builder, sends it as the only
 * mutation variable, and decodes the reply into a Data that may hold one DeleteDistribution. The
 * operation is named DeleteDistributionBoard, but the schema field it calls, and the key the
 * response is read under, is deleteDistribution. Requests are composed from QUERY_DOCUMENT,
 * OPERATION_NAME and Variables. Replies go through SimpleOperationResponseParser, then
 * Data.Mapper, then DeleteDistribution.Mapper. Both response classes are immutable and compute
 * their toString and hashCode once, on first use.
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
 * Generated Apollo operation that sends the DeleteDistributionBoard mutation, keyed by distributionBoardId alone, and reads back
 * the id of the removed distribution board.
 */
public final class DeleteDistributionBoardMutation implements Mutation<DeleteDistributionBoardMutation.Data, DeleteDistributionBoardMutation.Data, DeleteDistributionBoardMutation.Variables> {
  public static final String OPERATION_ID = "45615250dbba14ba889fbf3be916f813e170f98f22be4cc51ca9d6148e198551";

  /**
   * The field called here, deleteDistribution, must stay the same as the response name in
   * Data.$responseFields, because the reader looks the result up by that key. The only variable is
   * a non-null String.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteDistributionBoard($distributionBoardId:String!) {\n"
        + "  deleteDistribution(distributionBoardId:$distributionBoardId) {\n"
        + "    __typename\n"
        + "    distributionBoardId\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteDistributionBoard";
    }
  };

  private final Variables variables;

  /**
   * Rejects null even when Builder.build() has already checked, so direct construction keeps the
   * same rule as the query's non-null variable.
   */
  public DeleteDistributionBoardMutation(@NotNull String distributionBoardId) {
    Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
    this.variables = new Variables(distributionBoardId);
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
    // Every parse overload ends here. The parser builds Data through responseFieldMapper() using
    // the given adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into a new okio Buffer so they can be read as a BufferedSource.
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
    // Passes autoPersistQueries false and withQueryDocument true, so the body carries the full
    // query text.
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
   * Holds the id until build() is called. If the setter was never used, the field is still null
   * and build() fails with "distributionBoardId == null".
   */
  public static final class Builder {
    private @NotNull String distributionBoardId;

    Builder() {
    }

    /**
     * Returns the same builder for chaining; a second call replaces the first value.
     */
    public Builder distributionBoardId(@NotNull String distributionBoardId) {
      this.distributionBoardId = distributionBoardId;
      return this;
    }

    public DeleteDistributionBoardMutation build() {
      Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
      return new DeleteDistributionBoardMutation(distributionBoardId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String distributionBoardId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private. Within this class its only caller is the outer constructor, which has
     * already rejected null.
     */
    Variables(@NotNull String distributionBoardId) {
      this.distributionBoardId = distributionBoardId;
      this.valueMap.put("distributionBoardId", distributionBoardId);
    }

    public @NotNull String distributionBoardId() {
      return distributionBoardId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the map, not a copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same name as the $distributionBoardId variable in QUERY_DOCUMENT, written as
          // a plain string.
          writer.writeString("distributionBoardId", distributionBoardId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Maps the deleteDistribution field and binds its distributionBoardId argument to the variable
     * of the same name; kind Variable marks it as a reference rather than a literal. The true flag
     * means the server may return null for the whole object.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("deleteDistribution", "deleteDistribution", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("distributionBoardId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "distributionBoardId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final DeleteDistribution deleteDistribution;

    /**
     * Transient, volatile caches for toString and hashCode. They remain correct because
     * deleteDistribution is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DeleteDistribution deleteDistribution) {
      // Accepts null, because the field is optional in $responseFields.
      this.deleteDistribution = deleteDistribution;
    }

    public DeleteDistribution deleteDistribution() {
      return this.deleteDistribution;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for an absent deleteDistribution rather than asking for a nested
          // marshaller.
          writer.writeObject($responseFields[0], deleteDistribution != null ? deleteDistribution.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and kept. Concurrent first calls may each build it, but always to
      // the same text.
      if ($toString == null) {
        $toString = "Data{"
                + "deleteDistribution=" + deleteDistribution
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
        // Equal when both values are null or when the nested DeleteDistribution objects are equal.
        return ((this.deleteDistribution == null) ? (that.deleteDistribution == null) : this.deleteDistribution.equals(that.deleteDistribution));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is kept separately because 0 is a possible hash. For example, if
      // deleteDistribution.hashCode() were 5, h = (1 * 1000003) ^ 5 = 1000006; with null it stays
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteDistribution == null) ? 0 : deleteDistribution.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteDistribution.Mapper deleteDistributionFieldMapper = new DeleteDistribution.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader passes the nested reader to the reused DeleteDistribution.Mapper.
        final DeleteDistribution deleteDistribution = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteDistribution>() {
          @Override
          public DeleteDistribution read(ResponseReader reader) {
            return deleteDistributionFieldMapper.map(reader);
          }
        });
        return new Data(deleteDistribution);
      }
    }
  }

  public static class DeleteDistribution {
    /**
     * Index 0, __typename, is required; index 1, distributionBoardId, is optional. marshaller and
     * Mapper read and write by these positions.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("distributionBoardId", "distributionBoardId", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String distributionBoardId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteDistribution(@NotNull String __typename, String distributionBoardId) {
      // Only __typename is checked, matching its required entry; a missing distributionBoardId is
      // stored as null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.distributionBoardId = distributionBoardId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String distributionBoardId() {
      return this.distributionBoardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], distributionBoardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteDistribution{"
                + "__typename=" + __typename + ", "
                + "distributionBoardId=" + distributionBoardId
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteDistribution) {
        DeleteDistribution that = (DeleteDistribution) o;
        // __typename can be compared without a null guard because the constructor ensures it is
        // set; distributionBoardId needs the null-aware check.
        return (this.__typename.equals(that.__typename))
                && ((this.distributionBoardId == null) ? (that.distributionBoardId == null) : this.distributionBoardId.equals(that.distributionBoardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds of multiply-then-XOR: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash. A
      // null id contributes 0, leaving the product as the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (distributionBoardId == null) ? 0 : distributionBoardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteDistribution> {
      @Override
      public DeleteDistribution map(ResponseReader reader) {
        // Reads the fields in the order of $responseFields, which is also the order requested in
        // QUERY_DOCUMENT.
        final String __typename = reader.readString($responseFields[0]);
        final String distributionBoardId = reader.readString($responseFields[1]);
        return new DeleteDistribution(__typename, distributionBoardId);
      }
    }
  }
}
