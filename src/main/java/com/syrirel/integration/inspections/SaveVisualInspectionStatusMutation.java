/*
 * Defines one GraphQL mutation that saves a visual inspection status, using Apollo's Java runtime
 * to turn six required string identifiers into a request and to parse the reply. The caller
 * creates the operation through the constructor or the Builder, and both paths reject null
 * arguments. The arguments are then held in an immutable Variables object, which supplies the
 * variable map and the writer used by OperationRequestBodyComposer. On the reply side, the parse
 * overloads all go through SimpleOperationResponseParser, which uses Data.Mapper and then
 * SaveVisualInspectionStatus.Mapper to build a Data holding an optional result object with
 * __typename and an optional visualInspectionStatusId.
 */
package com.syrirel.integration.inspections;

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

public final class SaveVisualInspectionStatusMutation implements Mutation<SaveVisualInspectionStatusMutation.Data, SaveVisualInspectionStatusMutation.Data, SaveVisualInspectionStatusMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(), so every instance reports the same value; it is
   * kept next to QUERY_DOCUMENT and has to stay paired with that exact document text.
   */
  public static final String OPERATION_ID = "7b43b891751d11fa370a1da9f0ce720a132c540d2b4fdcc51b5225242c056087";

  /**
   * Minified once, when the class loads. The six $variable names here must match the keys written
   * by Variables and the variableName entries in Data.$responseFields. The two selected fields
   * must match SaveVisualInspectionStatus.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SaveVisualInspectionStatus($organizationId:String!, $inspectionId:String!, "
        + "$objectStatusId:String!, $inspectionStatusId:String!, $visualInspectionStatusId:String!, "
        + "$visualInspectionId:String!) {\n"
        + "  saveVisualInspectionStatus(organizationId: $organizationId, inspectionId: $inspectionId, "
        + "objectStatusId: $objectStatusId, inspectionStatusId: $inspectionStatusId, "
        + "visualInspectionStatusId: $visualInspectionStatusId, visualInspectionId: $visualInspectionId) {\n"
        + "    __typename\n"
        + "    visualInspectionStatusId\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared anonymous instance that name() returns; its name matches the operation name in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SaveVisualInspectionStatus";
    }
  };

  private final SaveVisualInspectionStatusMutation.Variables variables;

  /**
   * All six arguments are required; an empty string passes these checks, and only null is
   * rejected.
   */
  public SaveVisualInspectionStatusMutation(String organizationId, String inspectionId,
      String objectStatusId, String inspectionStatusId, String visualInspectionStatusId,
      String visualInspectionId) {
    // Each check fails at construction with a message naming the argument, so a missing value
    // never reaches request composition.
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(inspectionStatusId, "inspectionStatusId == null");
    Utils.checkNotNull(visualInspectionStatusId, "visualInspectionStatusId == null");
    Utils.checkNotNull(visualInspectionId, "visualInspectionId == null");
    // Variables is built once and is never replaced, so variables() returns the same object on
    // every call.
    variables = new SaveVisualInspectionStatusMutation.Variables(organizationId, inspectionId, objectStatusId, inspectionStatusId, visualInspectionStatusId, visualInspectionId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override public SaveVisualInspectionStatusMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SaveVisualInspectionStatusMutation.Data> responseFieldMapper() {
    return new SaveVisualInspectionStatusMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The ByteString and default-adapter overloads below all funnel into this method; the parser
   * uses this operation, and through it responseFieldMapper(), to build Data.
   */
  @Override public Response<SaveVisualInspectionStatusMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SaveVisualInspectionStatusMutation.Data>
  parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so they can be read as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SaveVisualInspectionStatusMutation.Data>
  parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT; this mutation reads and writes only String fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SaveVisualInspectionStatusMutation.Data> parse(ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Hard-wires autoPersistQueries false and withQueryDocument true, so this form always asks for
    // the full QUERY_DOCUMENT in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @SuppressWarnings("deprecation")
  @Override
  public ByteString composeRequestBody() {
    // Same flags as the adapter-taking overload, with DEFAULT adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller choose both flags.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SaveVisualInspectionStatusMutation.Data wrapData(
      SaveVisualInspectionStatusMutation.Data data) {
    // Data serves as both the raw and the wrapped type parameter, so no conversion is needed and
    // the same object is returned.
    return data;
  }

  /**
   * Immutable holder for the six mutation arguments. It exposes them as typed getters, as a
   * name-to-value map and as a marshaller for the request body.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps the puts below in insertion order, so valueMap() iterates in the order
     * the arguments are declared. Being transient, it is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String organizationId;

    private final String inspectionId;

    private final String objectStatusId;

    private final String inspectionStatusId;

    private final String visualInspectionStatusId;

    private final String visualInspectionId;

    Variables(String organizationId, String inspectionId, String objectStatusId,
        String inspectionStatusId, String visualInspectionStatusId, String visualInspectionId) {
      this.organizationId = organizationId;
      this.inspectionId = inspectionId;
      this.objectStatusId = objectStatusId;
      this.inspectionStatusId = inspectionStatusId;
      this.visualInspectionStatusId = visualInspectionStatusId;
      this.visualInspectionId = visualInspectionId;
      // Keys must equal the $variable names in QUERY_DOCUMENT; a mismatch would send a value under
      // a name the document does not declare.
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("inspectionId", inspectionId);
      this.valueMap.put("objectStatusId", objectStatusId);
      this.valueMap.put("inspectionStatusId", inspectionStatusId);
      this.valueMap.put("visualInspectionStatusId", visualInspectionStatusId);
      this.valueMap.put("visualInspectionId", visualInspectionId);
    }

    public String organizationId() {
      return organizationId;
    }

    public String inspectionId() {
      return inspectionId;
    }

    public String objectStatusId() {
      return objectStatusId;
    }

    public String inspectionStatusId() {
      return inspectionStatusId;
    }

    public String visualInspectionStatusId() {
      return visualInspectionStatusId;
    }

    public String visualInspectionId() {
      return visualInspectionId;
    }

    /**
     * Read-only view of the map; the backing map is filled only in the constructor.
     */
    @Override public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Builds a new marshaller on each call. It writes the same six names as strings, in the same
      // order as valueMap, reading the final fields of this Variables.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("organizationId", organizationId);

          writer.writeString("inspectionId", inspectionId);

          writer.writeString("objectStatusId", objectStatusId);

          writer.writeString("inspectionStatusId", inspectionStatusId);

          writer.writeString("visualInspectionStatusId", visualInspectionStatusId);

          writer.writeString("visualInspectionId", visualInspectionId);
        }
      };
    }
  }

  /**
   * Result object selected by the mutation: a required __typename and a nullable
   * visualInspectionStatusId.
   */
  public static class SaveVisualInspectionStatus {
    /**
     * Positional descriptors shared by Mapper and marshaller(): index 0 is __typename with
     * optional false, and index 1 is the id with optional true. Reordering them would swap the
     * values.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("visualInspectionStatusId", "visualInspectionStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String visualInspectionStatusId;

    /**
     * Lazy caches for toString and hashCode. They are volatile so other threads see the stored
     * value, and two threads racing only compute the same result twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SaveVisualInspectionStatus(String __typename,
        String visualInspectionStatusId) {
      // A reply without __typename fails here rather than producing an object with a null type
      // name.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.visualInspectionStatusId = visualInspectionStatusId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String visualInspectionStatusId() {
      return this.visualInspectionStatusId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields back in descriptor order, so serializing and then mapping the object
          // returns equal values.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], visualInspectionStatusId);
        }
      };
    }

    @Override
    public String toString() {
      // Caching is valid because both fields are final; the string is built on the first call
      // only.
      if ($toString == null) {
        $toString = "SaveVisualInspectionStatus{"
          + "__typename=" + __typename + ", "
          + "visualInspectionStatusId=" + visualInspectionStatusId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SaveVisualInspectionStatus) {
        SaveVisualInspectionStatus that = (SaveVisualInspectionStatus) o;
        // __typename is never null after construction, so it is compared directly; the id is
        // compared null-safely because it is optional.
        return this.__typename.equals(that.__typename)
         && ((this.visualInspectionStatusId == null) ? (that.visualInspectionStatusId == null) : this.visualInspectionStatusId.equals(that.visualInspectionStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is needed because 0 is a legal hash value. Example: with a null id, h
      // becomes (1000003 ^ __typename.hashCode()) * 1000003, wrapping on int overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (visualInspectionStatusId == null) ? 0 : visualInspectionStatusId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SaveVisualInspectionStatus> {
      @Override
      public SaveVisualInspectionStatus map(ResponseReader reader) {
        // Reads by the same descriptors the marshaller writes; a null __typename from the reader
        // makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final String visualInspectionStatusId = reader.readString($responseFields[1]);
        return new SaveVisualInspectionStatus(__typename, visualInspectionStatusId);
      }
    }
  }

  /**
   * Root of the reply; it holds the single mutation field, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One object field whose six arguments are variable references: each kind Variable entry names
     * the variable whose value fills that argument. optional true lets the field be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("saveVisualInspectionStatus", "saveVisualInspectionStatus", new UnmodifiableMapBuilder<String, Object>(6)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "organizationId")
        .build())
        .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionId")
        .build())
        .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectStatusId")
        .build())
        .put("inspectionStatusId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionStatusId")
        .build())
        .put("visualInspectionStatusId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "visualInspectionStatusId")
        .build())
        .put("visualInspectionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "visualInspectionId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final SaveVisualInspectionStatus saveVisualInspectionStatus;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * No null check, because the field is optional in $responseFields.
     */
    public Data(SaveVisualInspectionStatus saveVisualInspectionStatus) {
      this.saveVisualInspectionStatus = saveVisualInspectionStatus;
    }

    public SaveVisualInspectionStatus saveVisualInspectionStatus() {
      return this.saveVisualInspectionStatus;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when there is no result; otherwise it delegates to the nested object's
          // marshaller.
          writer.writeObject($responseFields[0], saveVisualInspectionStatus != null ? saveVisualInspectionStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "saveVisualInspectionStatus=" + saveVisualInspectionStatus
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
        return ((this.saveVisualInspectionStatus == null) ? (that.saveVisualInspectionStatus == null) : this.saveVisualInspectionStatus.equals(that.saveVisualInspectionStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with a null result, h is 1 * 1000003 ^ 0 = 1000003.
        h ^= (saveVisualInspectionStatus == null) ? 0 : saveVisualInspectionStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point that SimpleOperationResponseParser reaches through responseFieldMapper(); it
     * reads the one root field and wraps it in Data.
     */
    public static final class Mapper implements ResponseFieldMapper<SaveVisualInspectionStatusMutation.Data> {
      /**
       * The child mapper holds no state, so one instance is reused for every map call.
       */
      final SaveVisualInspectionStatus.Mapper saveVisualInspectionStatusFieldMapper = new SaveVisualInspectionStatus.Mapper();

      @Override
      public SaveVisualInspectionStatusMutation.Data map(ResponseReader reader) {
        // The nested object is read through an ObjectReader that hands its reader to the child
        // mapper, which then reads __typename and the id.
        final SaveVisualInspectionStatus saveVisualInspectionStatus = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SaveVisualInspectionStatus>() {
          @Override
          public SaveVisualInspectionStatus read(ResponseReader reader) {
            return saveVisualInspectionStatusFieldMapper.map(reader);
          }
        });
        return new SaveVisualInspectionStatusMutation.Data(saveVisualInspectionStatus);
      }
    }
  }

  /**
   * Mutable, fluent alternative to the six-argument constructor. Setters accept any value, null
   * included, and nothing is checked until build().
   */
  public static final class Builder {
    private String organizationId;

    private String inspectionId;

    private String objectStatusId;

    private String inspectionStatusId;

    private String visualInspectionStatusId;

    private String visualInspectionId;

    Builder() {
    }

    /**
     * Each setter overwrites the previous value and returns this, so calls can be chained in any
     * order.
     */
    public Builder organizationId(String organizationId) {
      this.organizationId = organizationId;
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

    public Builder inspectionStatusId(String inspectionStatusId) {
      this.inspectionStatusId = inspectionStatusId;
      return this;
    }

    public Builder visualInspectionStatusId(String visualInspectionStatusId) {
      this.visualInspectionStatusId = visualInspectionStatusId;
      return this;
    }

    public Builder visualInspectionId(String visualInspectionId) {
      this.visualInspectionId = visualInspectionId;
      return this;
    }

    /**
     * Checks all six fields so a missing setter call fails with that field's name; the constructor
     * then runs the same checks again.
     */
    public SaveVisualInspectionStatusMutation build() {
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(inspectionStatusId, "inspectionStatusId == null");
      Utils.checkNotNull(visualInspectionStatusId, "visualInspectionStatusId == null");
      Utils.checkNotNull(visualInspectionId, "visualInspectionId == null");
      return new SaveVisualInspectionStatusMutation(organizationId, inspectionId, objectStatusId, inspectionStatusId, visualInspectionStatusId, visualInspectionId);
    }
  }
}
