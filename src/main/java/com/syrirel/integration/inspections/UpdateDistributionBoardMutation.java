/*
 * Builds and parses the Apollo GraphQL mutation `updateDistribution`, which sends eight string
 * variables and reads back the board's id. Callers fill a Builder, or call the constructor
 * directly, which yields one immutable Variables object. That object feeds both `valueMap()` and
 * the request marshaller, and both leave out optional variables that were never set.
 * `composeRequestBody` pairs those variables with QUERY_DOCUMENT. The `parse` overloads all funnel
 * into SimpleOperationResponseParser, which uses `Data.Mapper`; that mapper delegates the nested
 * object to `UpdateDistribution.Mapper`. Data and UpdateDistribution are value objects with final
 * fields and lazily cached `toString` and `hashCode`.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Input;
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateDistributionBoardMutation implements Mutation<UpdateDistributionBoardMutation.Data, UpdateDistributionBoardMutation.Data, UpdateDistributionBoardMutation.Variables> {
  /**
   * Identifier returned by `operationId()` for this exact document text; keep it paired with
   * QUERY_DOCUMENT if the document is ever edited, since both describe the same operation.
   */
  public static final String OPERATION_ID = "b4d146511427d9852b971e6f6b6598a11ec0e805eea446755b0842a972410a4f";

  /**
   * Minified once at class load. It declares six required (`!`) and two optional variables, and
   * selects `__typename` and `distributionBoardId`, which must match
   * `UpdateDistribution.$responseFields` for parsing to find them.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation updateDistributionBoard($referenceNum:String!, $inspectionId:String!, $objectStatusId:String!, $createdBy:String!, $adminDesc:String, $parentDistributionBoardId:String, $organizationId:String!, $distributionBoardId:String!) {\n"
        + "  updateDistribution(referenceNum: $referenceNum, inspectionId: $inspectionId, objectStatusId: $objectStatusId, createdBy: $createdBy, adminDesc: $adminDesc, parentDistributionBoardId: $parentDistributionBoardId, organizationId: $organizationId, distributionBoardId: $distributionBoardId) {\n"
        + "    __typename\n"
        + "    distributionBoardId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Name returned by `name()`; it matches the operation name written in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "updateDistributionBoard";
    }
  };

  /**
   * Created once in the constructor and shared by `variables()`, the request body composer and the
   * Data field arguments that refer to these variable names.
   */
  private final UpdateDistributionBoardMutation.Variables variables;

  public UpdateDistributionBoardMutation(@NotNull String referenceNum,
      @NotNull String inspectionId, @NotNull String objectStatusId, @NotNull String createdBy,
      @Nullable Input<String> adminDesc,
      @Nullable Input<String> parentDistributionBoardId, @NotNull String organizationId,
      @NotNull String distributionBoardId) {
    // Although the two Input parameters are annotated `@Nullable`, they are also checked here, so
    // a caller omits them by passing `Input.absent()`, never null.
    Utils.checkNotNull(referenceNum, "referenceNum == null");
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(adminDesc, "adminDesc == null");
    Utils.checkNotNull(parentDistributionBoardId, "parentDistributionBoardId == null");
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
    variables = new UpdateDistributionBoardMutation.Variables(referenceNum, inspectionId, objectStatusId, createdBy, adminDesc, parentDistributionBoardId, organizationId, distributionBoardId);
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
  public UpdateDistributionBoardMutation.Data wrapData(UpdateDistributionBoardMutation.Data data) {
    // Identity, because Data serves both as the parsed data type and as the wrapped result type of
    // this Mutation.
    return data;
  }

  @Override
  public UpdateDistributionBoardMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateDistributionBoardMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; it carries its own nested UpdateDistribution mapper.
    return new UpdateDistributionBoardMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateDistributionBoardMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the parser reads the JSON through `responseFieldMapper()`
    // and wraps the resulting Data in a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateDistributionBoardMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource path can be reused.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateDistributionBoardMutation.Data> parse(BufferedSource source) throws IOException {
    // Default adapters are enough because every variable and every response field is a plain
    // String, so no custom scalar needs an adapter.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateDistributionBoardMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Same as the three-argument overload with `autoPersistQueries` false and `withQueryDocument`
    // true, so the full QUERY_DOCUMENT text is sent.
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
   * Mutable and not shared; the six required fields start as null and are only validated in
   * `build()`, so setters can be called in any order.
   */
  public static final class Builder {
    private @NotNull String referenceNum;

    private @NotNull String inspectionId;

    private @NotNull String objectStatusId;

    private @NotNull String createdBy;

    /**
     * Starts absent so an optional that is never set is left out of the request entirely rather
     * than sent as null.
     */
    private Input<String> adminDesc = Input.absent();

    private Input<String> parentDistributionBoardId = Input.absent();

    private @NotNull String organizationId;

    private @NotNull String distributionBoardId;

    Builder() {
    }

    public Builder referenceNum(@NotNull String referenceNum) {
      this.referenceNum = referenceNum;
      return this;
    }

    public Builder inspectionId(@NotNull String inspectionId) {
      this.inspectionId = inspectionId;
      return this;
    }

    public Builder objectStatusId(@NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public Builder createdBy(@NotNull String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    /**
     * `Input.fromNullable` marks the value as defined even when it is null, so `adminDesc(null)`
     * sends an explicit null, unlike never calling this setter.
     */
    public Builder adminDesc(@Nullable String adminDesc) {
      this.adminDesc = Input.fromNullable(adminDesc);
      return this;
    }

    /**
     * Same rule as `adminDesc`: passing null sends an explicit null for the parent id, while not
     * calling this leaves it absent.
     */
    public Builder parentDistributionBoardId(@Nullable String parentDistributionBoardId) {
      this.parentDistributionBoardId = Input.fromNullable(parentDistributionBoardId);
      return this;
    }

    public Builder organizationId(@NotNull String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder distributionBoardId(@NotNull String distributionBoardId) {
      this.distributionBoardId = distributionBoardId;
      return this;
    }

    /**
     * Lets a caller pass `Input.absent()` to reset the field to omitted; a null wrapper is
     * rejected here instead of failing later in Variables.
     */
    public Builder adminDescInput(@NotNull Input<String> adminDesc) {
      this.adminDesc = Utils.checkNotNull(adminDesc, "adminDesc == null");
      return this;
    }

    public Builder parentDistributionBoardIdInput(
        @NotNull Input<String> parentDistributionBoardId) {
      this.parentDistributionBoardId = Utils.checkNotNull(parentDistributionBoardId, "parentDistributionBoardId == null");
      return this;
    }

    /**
     * Only the required fields are checked, because the two Input fields start absent and neither
     * of their setters can store null. A missing setter call surfaces as an exception naming that
     * field.
     */
    public UpdateDistributionBoardMutation build() {
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
      return new UpdateDistributionBoardMutation(referenceNum, inspectionId, objectStatusId, createdBy, adminDesc, parentDistributionBoardId, organizationId, distributionBoardId);
    }
  }

  /**
   * Holds the final variable values. It also keeps a name-to-value map, built in the constructor,
   * that exposes the same values the marshaller writes.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String referenceNum;

    private final @NotNull String inspectionId;

    private final @NotNull String objectStatusId;

    private final @NotNull String createdBy;

    private final @Nullable Input<String> adminDesc;

    private final @Nullable Input<String> parentDistributionBoardId;

    private final @NotNull String organizationId;

    private final @NotNull String distributionBoardId;

    /**
     * A LinkedHashMap keeps insertion order, so `valueMap()` iterates in the order the variables
     * are declared in the document.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String referenceNum, @NotNull String inspectionId,
        @NotNull String objectStatusId, @NotNull String createdBy, @Nullable Input<String> adminDesc,
        @Nullable Input<String> parentDistributionBoardId, @NotNull String organizationId,
        @NotNull String distributionBoardId) {
      this.referenceNum = referenceNum;
      this.inspectionId = inspectionId;
      this.objectStatusId = objectStatusId;
      this.createdBy = createdBy;
      this.adminDesc = adminDesc;
      this.parentDistributionBoardId = parentDistributionBoardId;
      this.organizationId = organizationId;
      this.distributionBoardId = distributionBoardId;
      this.valueMap.put("referenceNum", referenceNum);
      this.valueMap.put("inspectionId", inspectionId);
      this.valueMap.put("objectStatusId", objectStatusId);
      this.valueMap.put("createdBy", createdBy);
      // Optional keys are added only when defined. Example: a builder that never sets `adminDesc`
      // yields seven entries, while `adminDesc(null)` yields eight, with `adminDesc` mapped to
      // null.
      if (adminDesc.defined) {
        this.valueMap.put("adminDesc", adminDesc.value);
      }
      if (parentDistributionBoardId.defined) {
        this.valueMap.put("parentDistributionBoardId", parentDistributionBoardId.value);
      }
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("distributionBoardId", distributionBoardId);
    }

    public @NotNull String referenceNum() {
      return referenceNum;
    }

    public @NotNull String inspectionId() {
      return inspectionId;
    }

    public @NotNull String objectStatusId() {
      return objectStatusId;
    }

    public @NotNull String createdBy() {
      return createdBy;
    }

    public @Nullable Input<String> adminDesc() {
      return adminDesc;
    }

    public @Nullable Input<String> parentDistributionBoardId() {
      return parentDistributionBoardId;
    }

    public @NotNull String organizationId() {
      return organizationId;
    }

    public @NotNull String distributionBoardId() {
      return distributionBoardId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables behind the
      // marshaller's back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same names, in the same order and with the same skip rule for undefined
      // optionals, as the map built in the constructor; change the two together.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("referenceNum", referenceNum);
          writer.writeString("inspectionId", inspectionId);
          writer.writeString("objectStatusId", objectStatusId);
          writer.writeString("createdBy", createdBy);
          if (adminDesc.defined) {
            writer.writeString("adminDesc", adminDesc.value);
          }
          if (parentDistributionBoardId.defined) {
            writer.writeString("parentDistributionBoardId", parentDistributionBoardId.value);
          }
          writer.writeString("organizationId", organizationId);
          writer.writeString("distributionBoardId", distributionBoardId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One root field whose arguments each point, as kind `Variable`, to a variable name rather
     * than a literal. The value is resolved from Variables. The `true` marks the field as
     * optional, so a null result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateDistribution", "updateDistribution", new UnmodifiableMapBuilder<String, Object>(8)
        .put("referenceNum", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "referenceNum")
          .build())
        .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionId")
          .build())
        .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectStatusId")
          .build())
        .put("createdBy", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "createdBy")
          .build())
        .put("adminDesc", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "adminDesc")
          .build())
        .put("parentDistributionBoardId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "parentDistributionBoardId")
          .build())
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "organizationId")
          .build())
        .put("distributionBoardId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "distributionBoardId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for `updateDistribution`, which the optional flag in
     * `$responseFields` permits.
     */
    final @Nullable UpdateDistributionBoardMutation.UpdateDistribution updateDistribution;

    /**
     * Computed on first use and cached; volatile makes the cached value visible across threads,
     * and a race only computes the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateDistributionBoardMutation.UpdateDistribution updateDistribution) {
      this.updateDistribution = updateDistribution;
    }

    public @Nullable UpdateDistributionBoardMutation.UpdateDistribution updateDistribution() {
      return this.updateDistribution;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object writes a null value for the field instead of calling a
          // marshaller.
          writer.writeObject($responseFields[0], updateDistribution != null ? updateDistribution.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateDistribution=" + updateDistribution
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateDistributionBoardMutation.Data) {
        UpdateDistributionBoardMutation.Data that = (UpdateDistributionBoardMutation.Data) o;
        return ((this.updateDistribution == null) ? (that.updateDistribution == null) : this.updateDistribution.equals(that.updateDistribution));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is needed because any int, including 0, is a valid hash. Example: with
      // `updateDistribution` null, `h` becomes `1 * 1000003 ^ 0 = 1000003`.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateDistribution == null) ? 0 : updateDistribution.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateDistributionBoardMutation.Data> {
      /**
       * One nested mapper instance is reused for each response this Data mapper reads.
       */
      final UpdateDistributionBoardMutation.UpdateDistribution.Mapper updateDistributionFieldMapper = new UpdateDistributionBoardMutation.UpdateDistribution.Mapper();

      @Override
      public UpdateDistributionBoardMutation.Data map(ResponseReader reader) {
        // Reads the root object through `$responseFields[0]`, handing its sub-reader to the nested
        // mapper to build the UpdateDistribution.
        final UpdateDistributionBoardMutation.UpdateDistribution updateDistribution = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateDistributionBoardMutation.UpdateDistribution>() {
          @Override
          public UpdateDistributionBoardMutation.UpdateDistribution read(ResponseReader reader) {
            return updateDistributionFieldMapper.map(reader);
          }
        });
        return new UpdateDistributionBoardMutation.Data(updateDistribution);
      }
    }
  }

  public static class UpdateDistribution {
    /**
     * Index 0 is `__typename`, marked non-optional (false); index 1 is `distributionBoardId`,
     * marked optional (true). The marshaller and Mapper both address fields by these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("distributionBoardId", "distributionBoardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String distributionBoardId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateDistribution(@NotNull String __typename, @Nullable String distributionBoardId) {
      // A response without `__typename` fails here with an exception, even though
      // `distributionBoardId` may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.distributionBoardId = distributionBoardId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String distributionBoardId() {
      return this.distributionBoardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes fields in `$responseFields` order, mirroring how the Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], distributionBoardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached like Data's string; the fields are final, so the cached text never goes stale.
        $toString = "UpdateDistribution{"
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
      if (o instanceof UpdateDistributionBoardMutation.UpdateDistribution) {
        UpdateDistributionBoardMutation.UpdateDistribution that = (UpdateDistributionBoardMutation.UpdateDistribution) o;
        // `__typename` is compared directly because the constructor guarantees it is non-null,
        // while `distributionBoardId` needs the null-aware comparison.
        return (this.__typename.equals(that.__typename))
         && ((this.distributionBoardId == null) ? (that.distributionBoardId == null) : this.distributionBoardId.equals(that.distributionBoardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is mixed in by multiplying by `1000003` and XOR-ing its hash; int overflow
      // simply wraps. A null `distributionBoardId` contributes 0, matching the null handling in
      // `equals`.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateDistributionBoardMutation.UpdateDistribution> {
      @Override
      public UpdateDistributionBoardMutation.UpdateDistribution map(ResponseReader reader) {
        // `readString` returns null when the field is null or missing, and a null `__typename` is
        // then rejected by the constructor below.
        final String __typename = reader.readString($responseFields[0]);
        final String distributionBoardId = reader.readString($responseFields[1]);
        return new UpdateDistributionBoardMutation.UpdateDistribution(__typename, distributionBoardId);
      }
    }
  }
}
