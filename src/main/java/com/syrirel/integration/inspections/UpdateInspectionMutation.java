/*
 * Builds the request for one GraphQL mutation that updates an inspection record, and parses the
 * reply, which carries the record's type name and id. Callers create it through the constructor or
 * builder(), and the ten arguments end up in an immutable Variables object. Variables both exposes
 * them as a map and writes them into the request, leaving out the two optional inputs when they
 * are absent. composeRequestBody sends the minified document with those variables. The parse
 * methods pass the server reply through Data.Mapper and UpdateInspection.Mapper, which produce
 * value objects that cache their toString and hashCode after first use.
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

public final class UpdateInspectionMutation implements Mutation<UpdateInspectionMutation.Data, UpdateInspectionMutation.Data, UpdateInspectionMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it lets the operation be named by id instead of by
   * its full text when a request omits the document.
   */
  public static final String OPERATION_ID = "2675bfcaf82da7f8ce5fbf4506b2f6d481d941673728b33f1c651b461b494ab1";

  /**
   * Minified once, when the class loads. The variable names declared here must match the keys that
   * Variables writes, and the selected fields must match the ones the mappers below read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateInspection($inspectionId:String!, $organizationId:String!, $referenceNum:String!, $objectStatusId:String!, $createdBy:String!, $location:String, $workflowStatusId:String!, $inspectionTypeId:String!, $customerName:String, $captureDate:LocalDateTime!) {\n"
        + "  updateInspection(inspectionId: $inspectionId, organizationId: $organizationId, referenceNum: $referenceNum, objectStatusId: $objectStatusId, createdBy: $createdBy, location: $location, workflowStatusId: $workflowStatusId, inspectionTypeId: $inspectionTypeId, customerName: $customerName, captureDate: $captureDate) {\n"
        + "    __typename\n"
        + "    inspectionId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); the string matches the operation name declared in the document text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateInspection";
    }
  };

  private final UpdateInspectionMutation.Variables variables;

  public UpdateInspectionMutation(String inspectionId,
      String organizationId, String referenceNum,
      String objectStatusId, String createdBy,
      Input<String> location, String workflowStatusId,
      String inspectionTypeId, Input<String> customerName,
      Object captureDate) {
    // Every argument must be non-null, the two Input wrappers included. A wrapper may still hold a
    // null or absent value, and that is how the optional location and customerName are expressed.
    // A null argument throws here, before any state is stored.
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(referenceNum, "referenceNum == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(location, "location == null");
    Utils.checkNotNull(workflowStatusId, "workflowStatusId == null");
    Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
    Utils.checkNotNull(customerName, "customerName == null");
    Utils.checkNotNull(captureDate, "captureDate == null");
    variables = new UpdateInspectionMutation.Variables(inspectionId, organizationId, referenceNum, objectStatusId, createdBy, location, workflowStatusId, inspectionTypeId, customerName, captureDate);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateInspectionMutation.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh mapper, which creates its own nested UpdateInspection mapper.
   */
  @Override
  public ResponseFieldMapper<UpdateInspectionMutation.Data> responseFieldMapper() {
    return new UpdateInspectionMutation.Data.Mapper();
  }

  /**
   * Preferred entry point when the optional inputs should default to absent; see Builder.build for
   * which fields it requires.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Immutable holder for the mutation arguments. It keeps typed copies for the accessors and a
   * parallel map for valueMap(), and both are filled once, in the constructor.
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
     * Insertion-ordered, so valueMap() lists the variables in the order the constructor puts them.
     * It is transient, so it is not part of any serialized form of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String inspectionId, String organizationId,
        String referenceNum, String objectStatusId,
        String createdBy, Input<String> location,
        String workflowStatusId, String inspectionTypeId,
        Input<String> customerName, Object captureDate) {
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
      // An optional input enters the map only when defined. An Input.absent() value leaves out the
      // "location" key entirely, while a defined null stores "location" mapped to null, so the two
      // cases stay distinguishable.
      if (location.defined) {
        this.valueMap.put("location", location.value);
      }
      this.valueMap.put("workflowStatusId", workflowStatusId);
      this.valueMap.put("inspectionTypeId", inspectionTypeId);
      // The same defined-or-absent rule as for location applies to customerName.
      if (customerName.defined) {
        this.valueMap.put("customerName", customerName.value);
      }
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

    /**
     * Read-only view over the internal map, so callers cannot add or remove variables after
     * construction.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the fields in the same order as valueMap() and applies the same rule of skipping
      // absent optional inputs, so the request body and the variable map agree.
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
          // captureDate is held as a plain Object. Converting it to its wire form is left to
          // whatever adapter the writer resolves for CustomType.LOCALDATETIME.
          writer.writeCustom("captureDate", CustomType.LOCALDATETIME, captureDate);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One top-level field, updateInspection. Each of its ten arguments points by name at a
     * variable, to be resolved against Variables.valueMap(). The true flag marks the field
     * optional, so a null result is accepted and mapped to a null updateInspection.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateInspection", "updateInspection", new UnmodifiableMapBuilder<String, Object>(10)
        .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionId")
        .build())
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
        .put("location", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "location")
        .build())
        .put("workflowStatusId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "workflowStatusId")
        .build())
        .put("inspectionTypeId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionTypeId")
        .build())
        .put("customerName", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "customerName")
        .build())
        .put("captureDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "captureDate")
        .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for the mutation field.
     */
    final UpdateInspection updateInspection;

    /**
     * Caches for toString and hashCode. Because the only field is final, computing each value once
     * stays correct, and threads that race simply compute the same value.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateInspection updateInspection) {
      this.updateInspection = updateInspection;
    }

    public UpdateInspection updateInspection() {
      return this.updateInspection;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes an explicit null when updateInspection is null, instead of calling a nested
          // marshaller.
          writer.writeObject($responseFields[0], updateInspection != null ? updateInspection.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateInspection=" + updateInspection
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
        // Two Data objects are equal when both nested results are null, or when the nested results
        // are equal.
        return ((this.updateInspection == null) ? (that.updateInspection == null) : this.updateInspection.equals(that.updateInspection));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For a null updateInspection the result is 1 * 1000003 ^ 0 = 1000003. Otherwise the nested
      // hash is XORed into 1000003, and the flag is set only after $hashCode has been written.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateInspection == null) ? 0 : updateInspection.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateInspection.Mapper updateInspectionFieldMapper = new UpdateInspection.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested mapper is invoked only for a non-null object in the reply; a null field gives
        // a null UpdateInspection and a Data wrapping null.
        final UpdateInspection updateInspection = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateInspection>() {
          @Override
          public UpdateInspection read(ResponseReader reader) {
            return updateInspectionFieldMapper.map(reader);
          }
        });
        return new Data(updateInspection);
      }
    }
  }

  public static class UpdateInspection {
    /**
     * The false flag makes __typename required, while the true flag lets inspectionId be null. The
     * mapper reads them by index, so this array order matters.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionId", "inspectionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateInspection(String __typename,
        String inspectionId) {
      // A reply without __typename makes the constructor throw, so mapping fails rather than
      // producing an object with a null type name.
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
        // Built once from the two final fields and reused on later calls.
        $toString = "UpdateInspection{"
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
      if (o instanceof UpdateInspection) {
        UpdateInspection that = (UpdateInspection) o;
        // __typename is never null after construction, so it is compared directly; inspectionId
        // needs the null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.inspectionId == null) ? (that.inspectionId == null) : this.inspectionId.equals(that.inspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The result is ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash, with int overflow
      // wrapping silently; a null inspectionId contributes 0.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateInspection> {
      @Override
      public UpdateInspection map(ResponseReader reader) {
        // Reads fields in the order declared in $responseFields, index 0 for the type name and
        // index 1 for the id.
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionId = reader.readString($responseFields[1]);
        return new UpdateInspection(__typename, inspectionId);
      }
    }
  }

  /**
   * Mutable, fluent collector for the arguments. Setters may run in any order and any number of
   * times, and the last value wins; nothing is checked until build().
   */
  public static final class Builder {
    private String inspectionId;

    private String organizationId;

    private String referenceNum;

    private String objectStatusId;

    private String createdBy;

    /**
     * Both optional inputs start absent, so their keys are left out of the request unless a setter
     * replaces them.
     */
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
     * Sets the value for location
     */
    public Builder location(String location) {
      // Input.fromNullable marks the value as defined even when it is null. Calling location(null)
      // therefore sends an explicit null, unlike never calling it, which keeps the input absent.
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

    /**
     * Sets the value for customerName
     */
    public Builder customerName(String customerName) {
      // Same defined-even-if-null behaviour as location(String).
      this.customerName = Input.fromNullable(customerName);
      return this;
    }

    public Builder captureDate(Object captureDate) {
      this.captureDate = captureDate;
      return this;
    }

    /**
     * Sets the value for location
     */
    public Builder locationInput(Input<String> location) {
      // Takes a ready-made Input, which also allows resetting to Input.absent(). The wrapper
      // itself must be non-null.
      this.location = Utils.checkNotNull(location, "location == null");
      return this;
    }

    /**
     * Sets the value for customerName
     */
    public Builder customerNameInput(Input<String> customerName) {
      // Same contract as locationInput, applied to customerName.
      this.customerName = Utils.checkNotNull(customerName, "customerName == null");
      return this;
    }

    public UpdateInspectionMutation build() {
      // Checks the eight required fields. The optional inputs need no check here, because they
      // start absent and their setters either wrap the value or reject a null wrapper.
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(workflowStatusId, "workflowStatusId == null");
      Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
      Utils.checkNotNull(captureDate, "captureDate == null");
      return new UpdateInspectionMutation(inspectionId, organizationId, referenceNum, objectStatusId, createdBy, location, workflowStatusId, inspectionTypeId, customerName, captureDate);
    }
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Delegates JSON parsing of the reply to the library, which uses this operation's
    // responseFieldMapper to build Data and applies the given adapters to custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload handles parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Falls back to the library's default scalar adapters when the caller provides none.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Sends the full document text with no persisted-query hash, using the caller's scalar
    // adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same as the overload above, but with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose between sending the operation hash and sending the document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Data wrapData(UpdateInspectionMutation.Data data) {
    return data;
  }
}
