/*
 * Sends the updateTestpoint GraphQL mutation through the Apollo client runtime and turns its JSON
 * reply into typed objects. A caller fills the Builder or calls the constructor directly. The
 * required strings and the two optional Input values (adminDesc, sortOrder) end up in one
 * Variables object. Variables exposes them as a map and as a marshaller that writes optional
 * fields only when they are defined. composeRequestBody hands the operation to
 * OperationRequestBodyComposer, and parse hands reply bytes to SimpleOperationResponseParser. That
 * parser uses Data.Mapper, which delegates to UpdateTestpoint.Mapper, to read __typename and
 * inspectionTestpointId back into value objects whose toString and hashCode are cached.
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

public final class UpdateInspectionTestPointMutation implements Mutation<UpdateInspectionTestPointMutation.Data, UpdateInspectionTestPointMutation.Data, UpdateInspectionTestPointMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request body composer takes it from there when
   * building a request.
   */
  public static final String OPERATION_ID = "ce643ce86b591a9c0c813b568146b1feefa54950414290ea20c17ebdffcb1e2f";

  /**
   * Minified once when the class loads. Seven of the nine declared variables are required
   * (String!), and adminDesc and sortOrder may be left out. Every variable name here must match a
   * key written by Variables and a variableName in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateInspectionTestPoint($organizationId:String!, $referenceNum:String!, $objectStatusId:String!, $createdBy:String!, $adminDesc:String, $inspectionTestpointId:String!, $objectId:String!, $objectType:String!, $sortOrder: Float) {\n"
        + "  updateTestpoint(organizationId: $organizationId, referenceNum: $referenceNum, objectStatusId: $objectStatusId, createdBy: $createdBy, adminDesc: $adminDesc, inspectionTestpointId: $inspectionTestpointId, objectId: $objectId, objectType: $objectType, sortOrder: $sortOrder) {\n"
        + "    __typename\n"
        + "    inspectionTestpointId\n"
        + "  }\n"
        + "}");

  /**
   * Shared single instance whose name() always returns the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateInspectionTestPoint";
    }
  };

  private final UpdateInspectionTestPointMutation.Variables variables;

  /**
   * Every argument must be non-null, including the two Input wrappers. An optional value is left
   * out by passing Input.absent(), not null, so adminDesc == null throws from Utils.checkNotNull
   * before any state is set.
   */
  public UpdateInspectionTestPointMutation(@NotNull String organizationId,
      @NotNull String referenceNum, @NotNull String objectStatusId, @NotNull String createdBy,
      @NotNull Input<String> adminDesc, @NotNull String inspectionTestpointId,
      @NotNull String objectId, @NotNull String objectType, @NotNull Input<Double> sortOrder) {
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(referenceNum, "referenceNum == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(adminDesc, "adminDesc == null");
    Utils.checkNotNull(inspectionTestpointId, "inspectionTestpointId == null");
    Utils.checkNotNull(objectId, "objectId == null");
    Utils.checkNotNull(objectType, "objectType == null");
    Utils.checkNotNull(sortOrder, "sortOrder == null");
    // The mutation's only per-instance state, built once here and returned unchanged by
    // variables().
    variables = new UpdateInspectionTestPointMutation.Variables(organizationId, referenceNum, objectStatusId, createdBy, adminDesc, inspectionTestpointId, objectId, objectType, sortOrder);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Identity, because the raw data type and the wrapped type are both Data.
   */
  @Override
  public UpdateInspectionTestPointMutation.Data wrapData(UpdateInspectionTestPointMutation.Data data) {
    return data;
  }

  @Override
  public UpdateInspectionTestPointMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateInspectionTestPointMutation.Data> responseFieldMapper() {
    // A new mapper on each call, and each one holds its own child mapper for the updateTestpoint
    // object.
    return new UpdateInspectionTestPointMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Main parse entry point; the other three overloads all end up here.
   */
  @Override
  public Response<UpdateInspectionTestPointMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateInspectionTestPointMutation.Data> parse(final ByteString byteString,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a fresh okio Buffer, which is a BufferedSource, so the source overload
    // can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateInspectionTestPointMutation.Data> parse(final BufferedSource source)
      throws IOException {
    // Without explicit adapters, the library's default scalar adapters are used.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateInspectionTestPointMutation.Data> parse(final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // Per the three-flag overload, false turns off automatic persisted queries and true puts the
    // full query document in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects arguments in any order through chained setters. Setters do no null checks; build()
   * checks the required fields once at the end.
   */
  public static final class Builder {
    /**
     * Required fields start as null, and build() rejects any that were never set.
     */
    private @NotNull String organizationId;

    private @NotNull String referenceNum;

    private @NotNull String objectStatusId;

    private @NotNull String createdBy;

    /**
     * Starts absent, so an untouched optional field is left out of the variables completely rather
     * than sent as null.
     */
    private @NotNull Input<String> adminDesc = Input.absent();

    private @NotNull String inspectionTestpointId;

    private @NotNull String objectId;

    private @NotNull String objectType;

    private @NotNull Input<Double> sortOrder = Input.absent();

    Builder() {
    }

    public Builder organizationId(final @NotNull String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder referenceNum(final @NotNull String referenceNum) {
      this.referenceNum = referenceNum;
      return this;
    }

    public Builder objectStatusId(final @NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public Builder createdBy(final @NotNull String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    /**
     * Input.fromNullable yields a defined Input even for null. So adminDesc(null) sends an
     * explicit null, while never calling this setter omits the field.
     */
    public Builder adminDesc(final @Nullable String adminDesc) {
      this.adminDesc = Input.fromNullable(adminDesc);
      return this;
    }

    public Builder inspectionTestpointId(final @NotNull String inspectionTestpointId) {
      this.inspectionTestpointId = inspectionTestpointId;
      return this;
    }

    public Builder objectId(final @NotNull String objectId) {
      this.objectId = objectId;
      return this;
    }

    public Builder objectType(final @NotNull String objectType) {
      this.objectType = objectType;
      return this;
    }

    /**
     * Same rule as adminDesc: sortOrder(null) sends an explicit null value instead of leaving the
     * variable out.
     */
    public Builder sortOrder(final @Nullable Double sortOrder) {
      this.sortOrder = Input.fromNullable(sortOrder);
      return this;
    }

    /**
     * Lets a caller pass a ready-made Input, such as Input.absent() to reset the field. A null
     * wrapper fails right here rather than in build().
     */
    public Builder adminDescInput(final @NotNull Input<String> adminDesc) {
      this.adminDesc = Utils.checkNotNull(adminDesc, "adminDesc == null");
      return this;
    }

    public Builder sortOrderInput(final @NotNull Input<Double> sortOrder) {
      this.sortOrder = Utils.checkNotNull(sortOrder, "sortOrder == null");
      return this;
    }

    /**
     * Only the seven required fields need a check here. The optional fields cannot be null,
     * because they have absent defaults and their setters never store null. The constructor then
     * checks all nine again.
     */
    public UpdateInspectionTestPointMutation build() {
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(inspectionTestpointId, "inspectionTestpointId == null");
      Utils.checkNotNull(objectId, "objectId == null");
      Utils.checkNotNull(objectType, "objectType == null");
      return new UpdateInspectionTestPointMutation(organizationId, referenceNum, objectStatusId, createdBy, adminDesc, inspectionTestpointId, objectId, objectType, sortOrder);
    }
  }

  /**
   * Immutable holder for the variable values, read by the request composer through valueMap() and
   * marshaller().
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String organizationId;

    private final @NotNull String referenceNum;

    private final @NotNull String objectStatusId;

    private final @NotNull String createdBy;

    private final @NotNull Input<String> adminDesc;

    private final @NotNull String inspectionTestpointId;

    private final @NotNull String objectId;

    private final @NotNull String objectType;

    private final @NotNull Input<Double> sortOrder;

    /**
     * LinkedHashMap keeps keys in insertion order, which follows the variable order in
     * QUERY_DOCUMENT. It is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String organizationId, @NotNull String referenceNum,
        @NotNull String objectStatusId, @NotNull String createdBy, @NotNull Input<String> adminDesc,
        @NotNull String inspectionTestpointId, @NotNull String objectId,
        @NotNull String objectType, @NotNull Input<Double> sortOrder) {
      this.organizationId = organizationId;
      this.referenceNum = referenceNum;
      this.objectStatusId = objectStatusId;
      this.createdBy = createdBy;
      this.adminDesc = adminDesc;
      this.inspectionTestpointId = inspectionTestpointId;
      this.objectId = objectId;
      this.objectType = objectType;
      this.sortOrder = sortOrder;
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("referenceNum", referenceNum);
      this.valueMap.put("objectStatusId", objectStatusId);
      this.valueMap.put("createdBy", createdBy);
      // A defined Input adds the key even when its value is null. For example,
      // Input.fromNullable(null) gives "adminDesc" mapped to null, while Input.absent() adds no
      // key at all.
      if (adminDesc.defined) {this.valueMap.put("adminDesc", adminDesc.value);}
      this.valueMap.put("inspectionTestpointId", inspectionTestpointId);
      this.valueMap.put("objectId", objectId);
      this.valueMap.put("objectType", objectType);
      if (sortOrder.defined) {this.valueMap.put("sortOrder", sortOrder.value);}
    }

    public @NotNull String organizationId() {
      return organizationId;
    }

    public @NotNull String referenceNum() {
      return referenceNum;
    }

    public @NotNull String objectStatusId() {
      return objectStatusId;
    }

    public @NotNull String createdBy() {
      return createdBy;
    }

    public @NotNull Input<String> adminDesc() {
      return adminDesc;
    }

    public @NotNull String inspectionTestpointId() {
      return inspectionTestpointId;
    }

    public @NotNull String objectId() {
      return objectId;
    }

    public @NotNull String objectType() {
      return objectType;
    }

    public @NotNull Input<Double> sortOrder() {
      return sortOrder;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the internal map. The map is only filled in the constructor, so the
      // view does not change afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same fields, in the same order and with the same defined checks, as the
      // constructor puts in valueMap.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("organizationId", organizationId);
          writer.writeString("referenceNum", referenceNum);
          writer.writeString("objectStatusId", objectStatusId);
          writer.writeString("createdBy", createdBy);
          if (adminDesc.defined) {
            writer.writeString("adminDesc", adminDesc.value);
          }
          writer.writeString("inspectionTestpointId", inspectionTestpointId);
          writer.writeString("objectId", objectId);
          writer.writeString("objectType", objectType);
          if (sortOrder.defined) {
            // The only non-string variable, written as a double to match the Float type in the
            // query.
            writer.writeDouble("sortOrder", sortOrder.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level reply field. Each of the nine arguments points to the
     * variable of the same name, and true marks the field as nullable. Data.Mapper reads with this
     * entry and Data.marshaller writes with it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateTestpoint", "updateTestpoint", new UnmodifiableMapBuilder<String, Object>(9)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "organizationId")
         .build())
        .put("referenceNum", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "referenceNum")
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
        .put("inspectionTestpointId", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "inspectionTestpointId")
         .build())
        .put("objectId", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "objectId")
         .build())
        .put("objectType", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "objectType")
         .build())
        .put("sortOrder", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "sortOrder")
         .build())
       .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries null for updateTestpoint.
     */
    final @Nullable UpdateTestpoint updateTestpoint;

    /**
     * Cached strings and hashes are volatile so other threads can see them. Two threads racing can
     * only compute and store the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateTestpoint updateTestpoint) {
      this.updateTestpoint = updateTestpoint;
    }

    public @Nullable UpdateTestpoint updateTestpoint() {
      return this.updateTestpoint;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written with a null marshaller, so the writer records the field as
          // null instead of calling into a missing object.
          writer.writeObject($responseFields[0], updateTestpoint != null ? updateTestpoint.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateTestpoint=" + updateTestpoint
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
        // Equal when both children are null or when the children are equal by
        // UpdateTestpoint.equals.
        return ((this.updateTestpoint == null) ? (that.updateTestpoint == null) : this.updateTestpoint.equals(that.updateTestpoint));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Seed 1 times 1000003 gives 1000003. That is XORed with the child's hash, so a null
        // updateTestpoint always hashes to 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (updateTestpoint == null) ? 0 : updateTestpoint.hashCode();
        $hashCode = h;
        // The flag is set after the value, so a thread that sees it true also finds the hash
        // stored.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper, which is reused for every map call on this instance.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateTestpoint.Mapper updateTestpointFieldMapper = new UpdateTestpoint.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader only runs for an object in the reply; a null updateTestpoint comes back
        // as null and gives a Data holding null.
        final UpdateTestpoint updateTestpoint = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateTestpoint>() {
          @Override
          public UpdateTestpoint read(ResponseReader reader) {
            return updateTestpointFieldMapper.map(reader);
          }
        });
        return new Data(updateTestpoint);
      }
    }
  }

  public static class UpdateTestpoint {
    /**
     * Reply fields read in this order: __typename is non-nullable (false) and
     * inspectionTestpointId is nullable (true). Both have no arguments and no conditions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionTestpointId", "inspectionTestpointId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String inspectionTestpointId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateTestpoint(@NotNull String __typename, @Nullable String inspectionTestpointId) {
      // A reply without __typename makes mapping fail here with a NullPointerException instead of
      // yielding an object with a null type name.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionTestpointId = inspectionTestpointId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * The ID of the inspection testpoint.
     */
    public @Nullable String inspectionTestpointId() {
      return this.inspectionTestpointId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes both fields with the same ResponseField entries the Mapper reads with, so
          // writing and reading stay symmetric.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionTestpointId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and then reused, because both fields are final.
        $toString = "UpdateTestpoint{"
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
      if (o instanceof UpdateTestpoint) {
        UpdateTestpoint that = (UpdateTestpoint) o;
        // __typename is never null after the constructor, so it is compared directly; the nullable
        // id needs the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.inspectionTestpointId == null) ? (that.inspectionTestpointId == null) : this.inspectionTestpointId.equals(that.inspectionTestpointId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Two rounds of multiply-then-XOR: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash,
        // where a null id adds 0.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (inspectionTestpointId == null) ? 0 : inspectionTestpointId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateTestpoint> {
      @Override
      public UpdateTestpoint map(ResponseReader reader) {
        // Reads both fields from the same reader before constructing, and the constructor enforces
        // the non-null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionTestpointId = reader.readString($responseFields[1]);
        return new UpdateTestpoint(__typename, inspectionTestpointId);
      }
    }
  }
}
