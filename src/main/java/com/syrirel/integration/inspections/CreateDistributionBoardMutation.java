/*
 * Builds and decodes one GraphQL mutation, CreateDistributionBoard, for the Apollo Android
 * runtime. Callers fill eight variables through the constructor or the Builder, and Variables
 * keeps them both as fields and as an ordered map. The runtime asks this object for its document,
 * id and request body, sends it, then hands the response bytes back to parse. Data.Mapper and
 * CreateDistribution.Mapper turn that response into a Data holding one nested CreateDistribution
 * with the returned board id, and their marshallers write the same shape back out.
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

public final class CreateDistributionBoardMutation implements Mutation<CreateDistributionBoardMutation.Data, CreateDistributionBoardMutation.Data, CreateDistributionBoardMutation.Variables> {
  /**
   * Returned by operationId() and read by OperationRequestBodyComposer, which can send it in place
   * of the full document when automatic persisted queries are requested.
   */
  public static final String OPERATION_ID = "f48efdd38adfa0a6672f382791533d6f8ebd9a3e87bf43009e85a103dae4ed73";

  /**
   * Minified once at class load; the variable and argument names here must match the keys written
   * by Variables and listed in Data.$responseFields, or the server will reject or misbind them.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateDistributionBoard($referenceNum:String!, $inspectionId:String!, $objectStatusId:String!, $createdBy:String!, $adminDesc:String, $parentDistributionBoardId:String, $organizationId:String!, $distributionBoardId:String!) {\n"
        + "  createDistribution(referenceNum: $referenceNum, inspectionId: $inspectionId, objectStatusId: $objectStatusId, createdBy: $createdBy, adminDesc: $adminDesc, parentDistributionBoardId: $parentDistributionBoardId, organizationId: $organizationId, distributionBoardId: $distributionBoardId) {\n"
        + "    __typename\n"
        + "    distributionBoardId\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateDistributionBoard";
    }
  };

  private final CreateDistributionBoardMutation.Variables variables;

  /**
   * Every argument is null-checked, including the two Input wrappers: an optional variable is left
   * out by passing Input.absent(), never by passing null.
   */
  public CreateDistributionBoardMutation(String referenceNum, String inspectionId,
      String objectStatusId, String createdBy, Input<String> adminDesc,
      Input<String> parentDistributionBoardId, String organizationId,
      String distributionBoardId) {
    Utils.checkNotNull(referenceNum, "referenceNum == null");
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(adminDesc, "adminDesc == null");
    Utils.checkNotNull(parentDistributionBoardId, "parentDistributionBoardId == null");
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
    variables = new CreateDistributionBoardMutation.Variables(referenceNum, inspectionId, objectStatusId, createdBy, adminDesc, parentDistributionBoardId, organizationId, distributionBoardId);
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
   * Mutation data and operation data are the same type here, so the result is passed through
   * unchanged.
   */
  @Override
  public CreateDistributionBoardMutation.Data wrapData(CreateDistributionBoardMutation.Data data) {
    return data;
  }

  @Override
  public CreateDistributionBoardMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateDistributionBoardMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned on each call; it holds only a nested mapper and no per-response
    // state.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<CreateDistributionBoardMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads all end here; SimpleOperationResponseParser reads the JSON and
    // uses responseFieldMapper() to build Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateDistributionBoardMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateDistributionBoardMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateDistributionBoardMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // False and true mean no persisted-query mode and the full query document included in the
    // body.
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

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the variables for a step-by-step build; the two optional ones start as absent, so
   * leaving them unset drops them from the request entirely.
   */
  public static final class Builder {
    private String referenceNum;

    private String inspectionId;

    private String objectStatusId;

    private String createdBy;

    private Input<String> adminDesc = Input.absent();

    private Input<String> parentDistributionBoardId = Input.absent();

    private String organizationId;

    private String distributionBoardId;

    Builder() {
    }

    public Builder referenceNum(String referenceNum) {
      this.referenceNum = referenceNum;
      return this;
    }

    public Builder inspectionId(String inspectionId) {
      this.inspectionId = inspectionId;
      return this;
    }

    public Builder objectStatusId(String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public Builder createdBy(String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so passing null here
     * sends an explicit null for adminDesc rather than omitting it.
     */
    public Builder adminDesc(String adminDesc) {
      this.adminDesc = Input.fromNullable(adminDesc);
      return this;
    }

    /**
     * As with adminDesc, a null argument is sent as an explicit null; call
     * parentDistributionBoardIdInput(Input.absent()) to omit the variable instead.
     */
    public Builder parentDistributionBoardId(String parentDistributionBoardId) {
      this.parentDistributionBoardId = Input.fromNullable(parentDistributionBoardId);
      return this;
    }

    public Builder organizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder distributionBoardId(String distributionBoardId) {
      this.distributionBoardId = distributionBoardId;
      return this;
    }

    /**
     * Lets the caller choose directly between absent, explicit null or a value; the wrapper itself
     * must not be null.
     */
    public Builder adminDescInput(Input<String> adminDesc) {
      this.adminDesc = Utils.checkNotNull(adminDesc, "adminDesc == null");
      return this;
    }

    public Builder parentDistributionBoardIdInput(Input<String> parentDistributionBoardId) {
      this.parentDistributionBoardId = Utils.checkNotNull(parentDistributionBoardId, "parentDistributionBoardId == null");
      return this;
    }

    /**
     * Only the six required strings are checked here, because the Input fields can never be null
     * after the setters above and the constructor repeats all eight checks anyway.
     */
    public CreateDistributionBoardMutation build() {
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
      return new CreateDistributionBoardMutation(referenceNum, inspectionId, objectStatusId, createdBy, adminDesc, parentDistributionBoardId, organizationId, distributionBoardId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String referenceNum;

    private final String inspectionId;

    private final String objectStatusId;

    private final String createdBy;

    private final Input<String> adminDesc;

    private final Input<String> parentDistributionBoardId;

    private final String organizationId;

    private final String distributionBoardId;

    /**
     * Insertion order of this LinkedHashMap is the order the variables appear in valueMap(); it is
     * transient, so it is not part of Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String referenceNum, String inspectionId,
        String objectStatusId, String createdBy, Input<String> adminDesc,
        Input<String> parentDistributionBoardId, String organizationId,
        String distributionBoardId) {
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
      // An absent optional variable gets no key at all, while a defined one gets its value even if
      // that value is null.
      if (adminDesc.defined) {
        this.valueMap.put("adminDesc", adminDesc.value);
      }
      if (parentDistributionBoardId.defined) {
        this.valueMap.put("parentDistributionBoardId", parentDistributionBoardId.value);
      }
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("distributionBoardId", distributionBoardId);
    }

    public String referenceNum() {
      return referenceNum;
    }

    public String inspectionId() {
      return inspectionId;
    }

    public String objectStatusId() {
      return objectStatusId;
    }

    public String createdBy() {
      return createdBy;
    }

    public Input<String> adminDesc() {
      return adminDesc;
    }

    public Input<String> parentDistributionBoardId() {
      return parentDistributionBoardId;
    }

    public String organizationId() {
      return organizationId;
    }

    public String distributionBoardId() {
      return distributionBoardId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables behind the fields.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys in the same order as the constructor fills valueMap, applying the
      // same rule of skipping undefined Input values; both places must change together.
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
     * One nullable object field whose arguments are all variable references: each entry maps an
     * argument name to a kind of Variable and the variable it reads, letting the runtime resolve
     * arguments from Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createDistribution", "createDistribution", new UnmodifiableMapBuilder<String, Object>(8)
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
        .build(), true, Collections.emptyList())
    };

    final CreateDistribution createDistribution;

    /**
     * The cached string and hash are lazily filled; the fields they depend on are final, so once
     * computed they stay valid.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(CreateDistribution createDistribution) {
      this.createDistribution = createDistribution;
    }

    public CreateDistribution createDistribution() {
      return this.createDistribution;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createDistribution is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], createDistribution != null ? createDistribution.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createDistribution=" + createDistribution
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
        // Two Data objects are equal when both nested results are null or when the nested
        // CreateDistribution objects are equal.
        return (this.createDistribution == null) ? (that.createDistribution == null) : this.createDistribution.equals(that.createDistribution);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two threads may both compute the hash before the flag is seen; they compute the same
      // value, so the extra work is harmless.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null createDistribution this yields 1 * 1000003 XOR 0 = 1000003.
        h ^= (createDistribution == null) ? 0 : createDistribution.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Kept as a field so each map call reuses one nested mapper instead of creating a new one
       * per read.
       */
      final CreateDistribution.Mapper createDistributionFieldMapper = new CreateDistribution.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls the ObjectReader only when the response holds an object for this field,
        // and a JSON null comes back as a null createDistribution.
        final CreateDistribution createDistribution = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateDistribution>() {
          @Override
          public CreateDistribution read(ResponseReader reader) {
            return createDistributionFieldMapper.map(reader);
          }
        });
        return new Data(createDistribution);
      }
    }
  }

  public static class CreateDistribution {
    /**
     * The typename is declared non-optional (false) and the board id optional (true), matching the
     * null check in the constructor below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("distributionBoardId", "distributionBoardId", null, true, Collections.emptyList())
    };

    final String __typename;

    final String distributionBoardId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateDistribution(String __typename, String distributionBoardId) {
      // Throws if the response omitted __typename, so a malformed payload fails while mapping
      // instead of later.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.distributionBoardId = distributionBoardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String distributionBoardId() {
      return this.distributionBoardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same order as $responseFields and as the mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], distributionBoardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateDistribution{"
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
      if (o instanceof CreateDistribution) {
        CreateDistribution that = (CreateDistribution) o;
        // __typename is dereferenced directly because the constructor guarantees it is non-null;
        // only distributionBoardId needs the null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.distributionBoardId == null) ? (that.distributionBoardId == null) : this.distributionBoardId.equals(that.distributionBoardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes both fields as in Data: h = ((1 * 1000003) XOR typeHash) * 1000003 XOR idHash,
        // with idHash taken as 0 when distributionBoardId is null.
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

    public static final class Mapper implements ResponseFieldMapper<CreateDistribution> {
      @Override
      public CreateDistribution map(ResponseReader reader) {
        // Reads by position in $responseFields, so reordering that array without updating these
        // indexes would swap or mislabel the two values.
        final String __typename = reader.readString($responseFields[0]);
        final String distributionBoardId = reader.readString($responseFields[1]);
        return new CreateDistribution(__typename, distributionBoardId);
      }
    }
  }
}
