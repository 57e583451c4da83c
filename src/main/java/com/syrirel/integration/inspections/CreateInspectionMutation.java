/*
 * Builds, sends and reads back a GraphQL mutation through the Apollo Java client API. Builder
 * gathers the ten arguments and Variables snapshots them; Variables exposes them two ways, as an
 * ordered value map and as a marshaller that writes each one. Nine are written as strings and
 * captureDate goes through the LOCALDATETIME custom-scalar adapter. composeRequestBody hands this
 * operation to OperationRequestBodyComposer, and parse hands it to SimpleOperationResponseParser.
 * That parser maps the reply through Data.Mapper, which in turn delegates the nested object to
 * CreateInspection.Mapper. Data and CreateInspection are immutable value holders whose
 * response-field descriptors mirror the selection in QUERY_DOCUMENT.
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
import com.syrirel.integration.inspections.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CreateInspectionMutation implements Mutation<CreateInspectionMutation.Data, CreateInspectionMutation.Data, CreateInspectionMutation.Variables> {
  public static final String OPERATION_ID = "9822843d44b8adc39d4b3e1be05c4ffe10e9753906228dcab6ca6a455a0af3a6";

  /**
   * Minified once, when the class loads. Variables marked with an exclamation mark are required,
   * so only location and customerName may be null, and those two are the Input-typed ones. The
   * selection of __typename and inspectionId must match CreateInspection.$responseFields, or
   * parsing will read fields the server never sent.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateInspection($inspectionId:String!, $organizationId:String!, $referenceNum:String!, $objectStatusId:String!, $createdBy:String!, $location:String, $workflowStatusId:String!, $inspectionTypeId:String!, $customerName:String, $captureDate:LocalDateTime!) {\n"
      + "  createInspection(inspectionId: $inspectionId, organizationId: $organizationId, referenceNum: $referenceNum, objectStatusId: $objectStatusId, createdBy: $createdBy, location: $location, workflowStatusId: $workflowStatusId, inspectionTypeId: $inspectionTypeId, customerName: $customerName, captureDate: $captureDate) {\n"
      + "    __typename\n"
      + "    inspectionId\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateInspection";
    }
  };

  private final CreateInspectionMutation.Variables variables;

  /**
   * Every argument is checked, including the two Input wrappers. An omitted optional value must
   * therefore be passed as Input.absent(), not as null. A failed check throws NullPointerException
   * before any Variables object exists.
   */
  public CreateInspectionMutation(String inspectionId, String organizationId, String referenceNum,
      String objectStatusId, String createdBy, Input<String> location, String workflowStatusId,
      String inspectionTypeId, Input<String> customerName, Object captureDate) {
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(referenceNum, "referenceNum == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    // Only the wrapper is checked here, so an Input holding a null value is accepted and later
    // sent as an explicit null.
    Utils.checkNotNull(location, "location == null");
    Utils.checkNotNull(workflowStatusId, "workflowStatusId == null");
    Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
    Utils.checkNotNull(customerName, "customerName == null");
    Utils.checkNotNull(captureDate, "captureDate == null");
    variables = new CreateInspectionMutation.Variables(inspectionId, organizationId, referenceNum, objectStatusId, createdBy, location, workflowStatusId, inspectionTypeId, customerName, captureDate);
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
  public CreateInspectionMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateInspectionMutation.Data> responseFieldMapper() {
    return new CreateInspectionMutation.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type, so the parsed object is returned unchanged.
   */
  @Override
  public CreateInspectionMutation.Data wrapData(CreateInspectionMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads all end up here. The parser drives responseFieldMapper() to
   * turn the JSON into a Data inside a Response.
   */
  @Override
  public Response<CreateInspectionMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateInspectionMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Buffer.write returns the buffer itself, which turns the ByteString into the BufferedSource
    // the overload above needs.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateInspectionMutation.Data> parse(BufferedSource source) throws IOException {
    // Without an explicit argument, the default adapters are used; any custom LOCALDATETIME
    // handling has to come from the caller's ScalarTypeAdapters instead.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateInspectionMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no automatic persisted-query mode, and the full query document is
    // included in the body.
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
   * Required fields start as null and are only checked in build(), so setters can be called in any
   * order. location and customerName start absent, so they are left out of the request unless set.
   */
  public static final class Builder {
    private String inspectionId;

    private String organizationId;

    private String referenceNum;

    private String objectStatusId;

    private String createdBy;

    private Input<String> location = Input.absent();

    private String workflowStatusId;

    private String inspectionTypeId;

    private Input<String> customerName = Input.absent();

    private Object captureDate;

    Builder() {
    }

    public Builder inspectionId(String inspectionId) {
      this.inspectionId = inspectionId;
      return this;
    }

    public Builder organizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder referenceNum(String referenceNum) {
      this.referenceNum = referenceNum;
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
     * Input.fromNullable marks the value as defined even when it is null. Calling location(null)
     * therefore sends an explicit JSON null instead of omitting the variable.
     */
    public Builder location(String location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    public Builder workflowStatusId(String workflowStatusId) {
      this.workflowStatusId = workflowStatusId;
      return this;
    }

    public Builder inspectionTypeId(String inspectionTypeId) {
      this.inspectionTypeId = inspectionTypeId;
      return this;
    }

    public Builder customerName(String customerName) {
      this.customerName = Input.fromNullable(customerName);
      return this;
    }

    public Builder captureDate(Object captureDate) {
      this.captureDate = captureDate;
      return this;
    }

    /**
     * Takes the Input as given, which lets a caller restore Input.absent(). A null wrapper is
     * rejected here at once rather than in build().
     */
    public Builder locationInput(Input<String> location) {
      this.location = Utils.checkNotNull(location, "location == null");
      return this;
    }

    public Builder customerNameInput(Input<String> customerName) {
      this.customerName = Utils.checkNotNull(customerName, "customerName == null");
      return this;
    }

    /**
     * The eight plain fields are checked here. location and customerName can never be null at this
     * point, because their defaults and setters always yield a wrapper; the constructor checks all
     * ten again anyway.
     */
    public CreateInspectionMutation build() {
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(workflowStatusId, "workflowStatusId == null");
      Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
      Utils.checkNotNull(captureDate, "captureDate == null");
      return new CreateInspectionMutation(inspectionId, organizationId, referenceNum, objectStatusId, createdBy, location, workflowStatusId, inspectionTypeId, customerName, captureDate);
    }
  }

  /**
   * Holds an immutable snapshot of the arguments. valueMap is filled eagerly in the constructor,
   * so it never changes after construction.
   */
  public static final class Variables extends Operation.Variables {
    private final String inspectionId;

    private final String organizationId;

    private final String referenceNum;

    private final String objectStatusId;

    private final String createdBy;

    private final Input<String> location;

    private final String workflowStatusId;

    private final String inspectionTypeId;

    private final Input<String> customerName;

    private final Object captureDate;

    /**
     * LinkedHashMap keeps the insertion order below, so valueMap() lists variables in the same
     * order as the marshaller writes them. Marked transient, so the map is skipped by Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String inspectionId, String organizationId, String referenceNum,
        String objectStatusId, String createdBy, Input<String> location, String workflowStatusId,
        String inspectionTypeId, Input<String> customerName, Object captureDate) {
      this.inspectionId = inspectionId;
      this.organizationId = organizationId;
      this.referenceNum = referenceNum;
      this.objectStatusId = objectStatusId;
      this.createdBy = createdBy;
      this.location = location;
      this.workflowStatusId = workflowStatusId;
      this.inspectionTypeId = inspectionTypeId;
      this.customerName = customerName;
      this.captureDate = captureDate;
      this.valueMap.put("inspectionId", inspectionId);
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("referenceNum", referenceNum);
      this.valueMap.put("objectStatusId", objectStatusId);
      this.valueMap.put("createdBy", createdBy);
      // An absent Input leaves no key at all, while a defined null stores the key with a null
      // value. For example, never calling location() gives no "location" key, but location(null)
      // gives "location" mapped to null.
      if (location.defined) {
        this.valueMap.put("location", location.value);
      }
      this.valueMap.put("workflowStatusId", workflowStatusId);
      this.valueMap.put("inspectionTypeId", inspectionTypeId);
      if (customerName.defined) {
        this.valueMap.put("customerName", customerName.value);
      }
      // Stored as the raw object. Conversion to a LOCALDATETIME value happens only in
      // marshaller(), so this map holds whatever type the caller passed.
      this.valueMap.put("captureDate", captureDate);
    }

    public String inspectionId() {
      return inspectionId;
    }

    public String organizationId() {
      return organizationId;
    }

    public String referenceNum() {
      return referenceNum;
    }

    public String objectStatusId() {
      return objectStatusId;
    }

    public String createdBy() {
      return createdBy;
    }

    public Input<String> location() {
      return location;
    }

    public String workflowStatusId() {
      return workflowStatusId;
    }

    public String inspectionTypeId() {
      return inspectionTypeId;
    }

    public Input<String> customerName() {
      return customerName;
    }

    public Object captureDate() {
      return captureDate;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Gives a read-only view: callers cannot change it, and it is backed by the internal map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys, in the same order and with the same defined checks, as the
      // constructor puts into valueMap. Adding a variable means updating both places,
      // QUERY_DOCUMENT, and the argument map in Data.$responseFields.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("inspectionId", inspectionId);
          writer.writeString("organizationId", organizationId);
          writer.writeString("referenceNum", referenceNum);
          writer.writeString("objectStatusId", objectStatusId);
          writer.writeString("createdBy", createdBy);
          if (location.defined) {
            writer.writeString("location", location.value);
          }
          writer.writeString("workflowStatusId", workflowStatusId);
          writer.writeString("inspectionTypeId", inspectionTypeId);
          if (customerName.defined) {
            writer.writeString("customerName", customerName.value);
          }
          // captureDate is encoded by whatever adapter is registered for CustomType.LOCALDATETIME
          // in the ScalarTypeAdapters given to composeRequestBody, rather than as a plain string.
          writer.writeCustom("captureDate", CustomType.LOCALDATETIME, captureDate);
        }
      };
    }
  }

  /**
   * Root of the parsed response; its only content is the createInspection object, which may be
   * null.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map has ten entries, one for each mutation argument, and each one refers to a
     * variable by name instead of holding a literal. The builder sizes of 10 and 2 match those
     * entry counts, and the true flag marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createInspection", "createInspection", new UnmodifiableMapBuilder<String, Object>(10)
        .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "inspectionId")
        .build())
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "organizationId")
        .build())
        .put("referenceNum", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "referenceNum")
        .build())
        .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "objectStatusId")
        .build())
        .put("createdBy", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "createdBy")
        .build())
        .put("location", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "location")
        .build())
        .put("workflowStatusId", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "workflowStatusId")
        .build())
        .put("inspectionTypeId", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "inspectionTypeId")
        .build())
        .put("customerName", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "customerName")
        .build())
        .put("captureDate", new UnmodifiableMapBuilder<String, Object>(
        2)
        .put("kind", "Variable")
        .put("variableName", "captureDate")
        .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateInspectionMutation.CreateInspection createInspection;

    /**
     * The toString and hash caches are volatile so other threads see a written value. Two threads
     * racing just compute the same result twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value and cannot mean "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(CreateInspectionMutation.CreateInspection createInspection) {
      this.createInspection = createInspection;
    }

    /**
     * Create an inspection
     */
    public CreateInspectionMutation.CreateInspection createInspection() {
      return this.createInspection;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createInspection is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], createInspection != null ? createInspection.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createInspection=" + createInspection
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateInspectionMutation.Data) {
        CreateInspectionMutation.Data that = (CreateInspectionMutation.Data) o;
        return ((this.createInspection == null) ? (that.createInspection == null) : this.createInspection.equals(that.createInspection));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: h starts at 1 and is multiplied by 1000003, then XORed with the child's
      // hash. A null child therefore gives exactly 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createInspection == null) ? 0 : createInspection.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateInspectionMutation.Data> {
      final CreateInspectionMutation.CreateInspection.Mapper createInspectionFieldMapper = new CreateInspectionMutation.CreateInspection.Mapper();

      @Override
      public CreateInspectionMutation.Data map(ResponseReader reader) {
        // Because the field descriptor is nullable, createInspection may come back null; the
        // ObjectReader delegates the nested fields to the reused child mapper.
        final CreateInspectionMutation.CreateInspection createInspection = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateInspectionMutation.CreateInspection>
            () {
          @Override
          public CreateInspectionMutation.CreateInspection read(
              ResponseReader reader) {
            return createInspectionFieldMapper.map(reader);
          }
        });
        return new CreateInspectionMutation.Data(createInspection);
      }
    }
  }

  /**
   * The selection set returned by the mutation. __typename is required and inspectionId is
   * nullable, as the two false/true flags in $responseFields state.
   */
  public static class CreateInspection {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionId", "inspectionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateInspection(String __typename, String inspectionId) {
      // Only __typename is checked, matching its non-nullable descriptor. A null inspectionId is
      // allowed and is handled by the null-aware equals and hashCode.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionId = inspectionId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionId() {
      return this.inspectionId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateInspection{"
          + "__typename=" + __typename + ", "
          + "inspectionId=" + inspectionId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateInspection) {
        CreateInspection that = (CreateInspection) o;
        // __typename can be compared without a null guard because the constructor guarantees it is
        // non-null.
        return this.__typename.equals(that.__typename)
         && ((this.inspectionId == null) ? (that.inspectionId == null) : this.inspectionId.equals(that.inspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The formula is h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash, where a null
      // inspectionId contributes 0. int overflow simply wraps, which is harmless for hashing.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionId == null) ? 0 : inspectionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateInspectionMutation.CreateInspection> {
      @Override
      public CreateInspectionMutation.CreateInspection map(ResponseReader reader) {
        // Fields are read by descriptor index in declaration order. If __typename comes back null,
        // the constructor below throws instead of building a partial object.
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionId = reader.readString($responseFields[1]);
        return new CreateInspectionMutation.CreateInspection(__typename, inspectionId);
      }
    }
  }
}
