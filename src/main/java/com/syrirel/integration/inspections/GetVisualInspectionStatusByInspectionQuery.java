/*
 * Builds, sends and parses one GraphQL query that asks for the visual inspection status records of
 * a single inspection that changed since a given time. A caller creates the query through the
 * constructor or the Builder; both reject null arguments and store them once in an immutable
 * Variables object. Apollo composes the request body from QUERY_DOCUMENT, OPERATION_NAME and the
 * marshaller in Variables. On reply, parse passes the response through Data.Mapper, which reads
 * the list of status records and hands each nested object to the Mapper of Inspection,
 * InspectionStatus, ObjectStatus or VisualInspection. Each response class can write its fields
 * back through its marshaller in the same order, and has value-based equals with a lazily cached
 * hashCode and toString.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Get the status update for a Visual Inspection given an Inspection ID
 */
public final class GetVisualInspectionStatusByInspectionQuery implements Query<GetVisualInspectionStatusByInspectionQuery.Data, GetVisualInspectionStatusByInspectionQuery.Data, GetVisualInspectionStatusByInspectionQuery.Variables> {
  /**
   * Fixed identifier returned by operationId() and read by the request composer through this
   * operation. It is a constant and is not computed from QUERY_DOCUMENT, so changing the query
   * text does not change this value.
   */
  public static final String OPERATION_ID = "360bc6a8f2492e270986797430f84eecefc37c2d550afab30cdf9452cf451bb0";

  /**
   * Minified once, when the class loads. The selected field names must match the $responseFields
   * arrays of the classes below, because the readers look up each response key by those names.
   * Both variables are declared non-null here, which matches the null checks in the constructor
   * and in Builder.build. modifiedSince is bound to the server argument ifModifiedSince.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetVisualInspectionStatusByInspection($inspectionId:String!, $modifiedSince:LocalDateTime!) {\n"
        + "  visualInspectionStatus(inspectionId:$inspectionId, ifModifiedSince:$modifiedSince) {\n"
        + "    __typename\n"
        + "    createdDate\n"
        + "    inspection {\n"
        + "      __typename\n"
        + "      inspectionId\n"
        + "    }\n"
        + "    inspectionStatus {\n"
        + "      __typename\n"
        + "      statusId\n"
        + "      adminDesc\n"
        + "    }\n"
        + "    objectStatus {\n"
        + "      __typename\n"
        + "      objectStatusId\n"
        + "    }\n"
        + "    modifiedDate\n"
        + "    organizationId\n"
        + "    visualInspection {\n"
        + "      __typename\n"
        + "      visualInspectionId\n"
        + "    }\n"
        + "    visualInspectionStatusId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared name object returned by name(); the string it returns is the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetVisualInspectionStatusByInspection";
    }
  };

  /**
   * Set only in the constructor and never reassigned, so one query instance always sends the same
   * variable values.
   */
  private final GetVisualInspectionStatusByInspectionQuery.Variables variables;

  /**
   * Both arguments are required, and Utils.checkNotNull throws on null before Variables is built.
   * modifiedSince is typed Object because it is written as the LOCALDATETIME custom scalar, so its
   * runtime type must be one that the ScalarTypeAdapters passed at compose time can encode.
   */
  public GetVisualInspectionStatusByInspectionQuery(String inspectionId,
      Object modifiedSince) {
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    variables = new GetVisualInspectionStatusByInspectionQuery.Variables(inspectionId, modifiedSince);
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
  public GetVisualInspectionStatusByInspectionQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. The Mapper classes in this file hold only final
   * references to other Mappers, so a new one carries no state from an earlier parse.
   */
  @Override
  public ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.Data> responseFieldMapper() {
    return new GetVisualInspectionStatusByInspectionQuery.Data.Mapper();
  }

  /**
   * Returns the same object, because this query uses Data both as the raw result type and as the
   * wrapped result type.
   */
  @Override
  public GetVisualInspectionStatusByInspectionQuery.Data wrapData(GetVisualInspectionStatusByInspectionQuery.Data data) {
    return data;
  }

  /**
   * The Builder lets callers set the two variables one at a time; nothing is checked until
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * SimpleOperationResponseParser reads the JSON response and uses responseFieldMapper() to build
   * Data. The given adapters decode the LOCALDATETIME fields createdDate and modifiedDate.
   */
  @Override
  public Response<GetVisualInspectionStatusByInspectionQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetVisualInspectionStatusByInspectionQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the ByteString into an okio Buffer so the BufferedSource overload can do the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetVisualInspectionStatusByInspectionQuery.Data> parse(
      BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so no custom adapters are registered for the LOCALDATETIME
    // fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetVisualInspectionStatusByInspectionQuery.Data> parse(
      ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes autoPersistQueries=false and withQueryDocument=true, in the order of the
    // three-argument overload below. The body therefore carries the full query document rather
    // than relying on a persisted one.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same as the overload above, but with the default scalar adapters, so modifiedSince must be a
    // value those defaults can write.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags. With withQueryDocument=false the body leaves out
    // QUERY_DOCUMENT, so the server must resolve the operation some other way.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable and not thread-safe. Setters may run in any order and may be called again to overwrite
   * a value, and each one returns this so calls can be chained.
   */
  public static final class Builder {
    private String inspectionId;

    private Object modifiedSince;

    Builder() {
    }

    public Builder inspectionId(String inspectionId) {
      this.inspectionId = inspectionId;
      return this;
    }

    public Builder modifiedSince(Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    /**
     * Checks the same two rules as the constructor, so a missing value fails here with the same
     * message before any query object exists.
     */
    public GetVisualInspectionStatusByInspectionQuery build() {
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetVisualInspectionStatusByInspectionQuery(inspectionId, modifiedSince);
    }
  }

  /**
   * Immutable holder for the two query variables. The fields back the accessors, and valueMap
   * backs the name-to-value view that Apollo reads.
   */
  public static final class Variables extends Operation.Variables {
    private final String inspectionId;

    private final Object modifiedSince;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists inspectionId before
     * modifiedSince. It is filled only in the constructor, and the field is transient, so Java
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String inspectionId, Object modifiedSince) {
      this.inspectionId = inspectionId;
      this.modifiedSince = modifiedSince;
      // These keys must equal the variable names in QUERY_DOCUMENT and the variableName entries in
      // Data.$responseFields. The arguments there are resolved by these names.
      this.valueMap.put("inspectionId", inspectionId);
      this.valueMap.put("modifiedSince", modifiedSince);
    }

    public String inspectionId() {
      return inspectionId;
    }

    public Object modifiedSince() {
      return modifiedSince;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables. The view is backed by
      // the same map and is not a copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes inspectionId as a plain string and modifiedSince through the LOCALDATETIME custom
      // type, so the adapter chosen at compose time turns the Object into JSON.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("inspectionId", inspectionId);
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
        }
      };
    }
  }

  /**
   * Data class that contains the entire query response
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level field as a list. Its two arguments are stored as {kind:
     * Variable, variableName: ...} maps, so their values are taken from Variables by name and not
     * fixed here. The true flag marks the list as optional, meaning a null list is allowed.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forList("visualInspectionStatus", "visualInspectionStatus", new UnmodifiableMapBuilder<String, Object>(2)
          .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "inspectionId")
          .build())
          .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "modifiedSince")
            .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Holds whatever list the Mapper read, or null when the response has no value for the field.
     */
    final List<VisualInspectionStatus> visualInspectionStatus;

    /**
     * Caches the result of toString(). It is transient so serialization skips it, and volatile so
     * other threads see the cached string once it is written.
     */
    private transient volatile String $toString;

    /**
     * Holds the computed hash. It is meaningful only after $hashCodeMemoized has been set to true.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode, so a thread that sees true also sees the stored hash. If two
     * threads compute the hash at the same time, both store the same value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<VisualInspectionStatus> visualInspectionStatus) {
      this.visualInspectionStatus = visualInspectionStatus;
    }

    public List<VisualInspectionStatus> visualInspectionStatus() {
      return this.visualInspectionStatus;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes field 0 as a list. The ListWriter callback sends each element to the item
          // writer through that element's own marshaller, which keeps the element order of the
          // list.
          writer.writeList($responseFields[0], visualInspectionStatus, new ResponseWriter.ListWriter() {
            @Override
            public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is unchecked because ListWriter receives a raw List; the list given to it
              // is this object's visualInspectionStatus.
              for (VisualInspectionStatus $item : (List<VisualInspectionStatus>) list) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Builds the string on the first call only, then reuses it. The field it reads is final, so
      // the reference in the cached text never changes.
      if ($toString == null) {
        $toString = "Data{"
          + "visualInspectionStatus=" + visualInspectionStatus
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVisualInspectionStatusByInspectionQuery.Data) {
        GetVisualInspectionStatusByInspectionQuery.Data that = (GetVisualInspectionStatusByInspectionQuery.Data) o;
        // Compares the lists null-safely. Two nulls are equal, and non-null lists are compared
        // element by element under the List contract, which uses VisualInspectionStatus.equals.
        return ((this.visualInspectionStatus == null) ? (that.visualInspectionStatus == null) : this.visualInspectionStatus.equals(that.visualInspectionStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1, is multiplied by 1000003 and then XORed with the list's hash. For a
      // null list, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (visualInspectionStatus == null) ? 0 : visualInspectionStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the top-level response reader into a Data object. It keeps one
     * VisualInspectionStatus.Mapper and reuses it for every list item.
     */
    public static final class Mapper implements ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.Data> {
      final VisualInspectionStatus.Mapper visualInspectionStatusFieldMapper = new VisualInspectionStatus.Mapper();

      @Override
      public GetVisualInspectionStatusByInspectionQuery.Data map(ResponseReader reader) {
        // readList walks the JSON array for field 0. For each item, readObject opens the nested
        // object and the shared mapper builds a VisualInspectionStatus from it, in array order.
        final List<VisualInspectionStatus> visualInspectionStatus = reader.readList($responseFields[0], new ResponseReader.ListReader<VisualInspectionStatus>() {
          @Override
          public VisualInspectionStatus read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<VisualInspectionStatus>() {
              @Override
              public VisualInspectionStatus read(ResponseReader reader) {
                return visualInspectionStatusFieldMapper.map(reader);
              }
            });
          }
        });
        // The list may be null when the server returned null; Data accepts that, since the field
        // is declared optional.
        return new GetVisualInspectionStatusByInspectionQuery.Data(visualInspectionStatus);
      }
    }
  }

  /**
   * One status record from the list. It holds the scalar dates and ids plus four optional nested
   * objects, each with its own class and Mapper below.
   */
  public static class VisualInspectionStatus {
    /**
     * The marshaller and the Mapper refer to these entries by index, so the order here is binding:
     * 0 __typename, 1 createdDate, 2 inspection, 3 inspectionStatus, 4 objectStatus, 5
     * modifiedDate, 6 organizationId, 7 visualInspection, 8 visualInspectionStatusId. Only
     * __typename has optional=false, and entries 1 and 5 use the LOCALDATETIME custom type.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("inspection", "inspection", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("inspectionStatus", "inspectionStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("visualInspection", "visualInspection", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("visualInspectionStatusId", "visualInspectionStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Decoded by the LOCALDATETIME adapter, so its runtime type depends on the adapters used to
     * parse.
     */
    final Object createdDate;

    final Inspection inspection;

    final InspectionStatus inspectionStatus;

    final ObjectStatus objectStatus;

    final Object modifiedDate;

    final String organizationId;

    final VisualInspection visualInspection;

    final String visualInspectionStatusId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VisualInspectionStatus(String __typename, Object createdDate,
        Inspection inspection, InspectionStatus inspectionStatus,
        ObjectStatus objectStatus, Object modifiedDate,
        String organizationId, VisualInspection visualInspection,
        String visualInspectionStatusId) {
      // __typename is the only required value; a null throws here, and equals and hashCode rely on
      // that. Every other field may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createdDate = createdDate;
      this.inspection = inspection;
      this.inspectionStatus = inspectionStatus;
      this.objectStatus = objectStatus;
      this.modifiedDate = modifiedDate;
      this.organizationId = organizationId;
      this.visualInspection = visualInspection;
      this.visualInspectionStatusId = visualInspectionStatusId;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object createdDate() {
      return this.createdDate;
    }

    public Inspection inspection() {
      return this.inspection;
    }

    public InspectionStatus inspectionStatus() {
      return this.inspectionStatus;
    }

    public ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    public Object modifiedDate() {
      return this.modifiedDate;
    }

    public String organizationId() {
      return this.organizationId;
    }

    public VisualInspection visualInspection() {
      return this.visualInspection;
    }

    public String visualInspectionStatusId() {
      return this.visualInspectionStatusId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast works because entries 1 and 5 were built with forCustomType, so the writer
          // can encode the value through the LOCALDATETIME adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], createdDate);
          // A missing nested object is written as null; a present one is written through its own
          // marshaller. Fields 3, 4 and 7 follow the same pattern.
          writer.writeObject($responseFields[2], inspection != null ? inspection.marshaller() : null);
          writer.writeObject($responseFields[3], inspectionStatus != null ? inspectionStatus.marshaller() : null);
          writer.writeObject($responseFields[4], objectStatus != null ? objectStatus.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], modifiedDate);
          writer.writeString($responseFields[6], organizationId);
          writer.writeObject($responseFields[7], visualInspection != null ? visualInspection.marshaller() : null);
          writer.writeString($responseFields[8], visualInspectionStatusId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The text lists every field in $responseFields order and is built once, because all the
        // fields are final.
        $toString = "VisualInspectionStatus{"
          + "__typename=" + __typename + ", "
          + "createdDate=" + createdDate + ", "
          + "inspection=" + inspection + ", "
          + "inspectionStatus=" + inspectionStatus + ", "
          + "objectStatus=" + objectStatus + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "organizationId=" + organizationId + ", "
          + "visualInspection=" + visualInspection + ", "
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
      if (o instanceof GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus) {
        GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus that = (GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus) o;
        // __typename is compared without a null check, since the constructor never lets it be
        // null. Every other field uses a null-safe compare, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.inspection == null) ? (that.inspection == null) : this.inspection.equals(that.inspection))
         && ((this.inspectionStatus == null) ? (that.inspectionStatus == null) : this.inspectionStatus.equals(that.inspectionStatus))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId))
         && ((this.visualInspection == null) ? (that.visualInspection == null) : this.visualInspection.equals(that.visualInspection))
         && ((this.visualInspectionStatusId == null) ? (that.visualInspectionStatusId == null) : this.visualInspectionStatusId.equals(that.visualInspectionStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds all nine fields in declaration order: multiply by 1000003, then XOR the field's
      // hash, with 0 for null. The order matters, so two records whose values are swapped between
      // fields usually hash differently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (inspection == null) ? 0 : inspection.hashCode();
        h *= 1000003;
        h ^= (inspectionStatus == null) ? 0 : inspectionStatus.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        h *= 1000003;
        h ^= (visualInspection == null) ? 0 : visualInspection.hashCode();
        h *= 1000003;
        h ^= (visualInspectionStatusId == null) ? 0 : visualInspectionStatusId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one Mapper per nested type. They are created once per VisualInspectionStatus.Mapper
     * and reused for every list item.
     */
    public static final class Mapper implements ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus> {
      final Inspection.Mapper inspectionFieldMapper = new Inspection.Mapper();

      final InspectionStatus.Mapper inspectionStatusFieldMapper = new InspectionStatus.Mapper();

      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      final VisualInspection.Mapper visualInspectionFieldMapper = new VisualInspection.Mapper();

      @Override
      public GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus map(
          ResponseReader reader) {
        // Reads fields in $responseFields order. A null __typename reaches the constructor, and
        // Utils.checkNotNull throws there.
        final String __typename = reader.readString($responseFields[0]);
        // The cast to CustomTypeField lets the reader pick the LOCALDATETIME adapter for decoding;
        // field 5 is read the same way.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // Opens the nested inspection object and lets inspectionFieldMapper build it from that
        // nested reader. The other object fields are read the same way with their own mappers.
        final Inspection inspection = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Inspection>() {
          @Override
          public Inspection read(ResponseReader reader) {
            return inspectionFieldMapper.map(reader);
          }
        });
        final InspectionStatus inspectionStatus = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<InspectionStatus>() {
          @Override
          public InspectionStatus read(ResponseReader reader) {
            return inspectionStatusFieldMapper.map(reader);
          }
        });
        final ObjectStatus objectStatus = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String organizationId = reader.readString($responseFields[6]);
        final VisualInspection visualInspection = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<VisualInspection>() {
          @Override
          public VisualInspection read(ResponseReader reader) {
            return visualInspectionFieldMapper.map(reader);
          }
        });
        final String visualInspectionStatusId = reader.readString($responseFields[8]);
        // The constructor arguments follow the same nine-field order as $responseFields; a swap
        // between two String fields would compile but store values in the wrong fields.
        return new GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus(__typename, createdDate, inspection, inspectionStatus, objectStatus, modifiedDate, organizationId, visualInspection, visualInspectionStatusId);
      }
    }
  }

  /**
   * Nested inspection reference in a status record. Only its id is selected, next to __typename.
   */
  public static class Inspection {
    /**
     * Index 0 is the required __typename and index 1 the optional inspectionId; the marshaller and
     * Mapper use these positions.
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

    public Inspection(String __typename, String inspectionId) {
      // A null __typename throws, while inspectionId may be null.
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
        $toString = "Inspection{"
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
      if (o instanceof GetVisualInspectionStatusByInspectionQuery.Inspection) {
        GetVisualInspectionStatusByInspectionQuery.Inspection that = (GetVisualInspectionStatusByInspectionQuery.Inspection) o;
        // __typename is known to be non-null and is compared directly; inspectionId is compared
        // null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.inspectionId == null) ? (that.inspectionId == null) : this.inspectionId.equals(that.inspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as the other classes: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash,
      // with 0 used for a null id.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (inspectionId == null) ? 0 : inspectionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.Inspection> {
      @Override
      public GetVisualInspectionStatusByInspectionQuery.Inspection map(ResponseReader reader) {
        // Reads in array order and passes the values straight to the constructor, which enforces
        // the required __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionId = reader.readString($responseFields[1]);
        return new GetVisualInspectionStatusByInspectionQuery.Inspection(__typename, inspectionId);
      }
    }
  }

  /**
   * Status details of a record: statusId and adminDesc, both optional, plus the required
   * __typename.
   */
  public static class InspectionStatus {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("statusId", "statusId", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("adminDesc", "adminDesc", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String statusId;

    final String adminDesc;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public InspectionStatus(String __typename, String statusId,
        String adminDesc) {
      // Only __typename is checked; either of the other two strings may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.statusId = statusId;
      this.adminDesc = adminDesc;
    }

    public String __typename() {
      return this.__typename;
    }

    public String statusId() {
      return this.statusId;
    }

    public String adminDesc() {
      return this.adminDesc;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], statusId);
          writer.writeString($responseFields[2], adminDesc);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "InspectionStatus{"
          + "__typename=" + __typename + ", "
          + "statusId=" + statusId + ", "
          + "adminDesc=" + adminDesc
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVisualInspectionStatusByInspectionQuery.InspectionStatus) {
        GetVisualInspectionStatusByInspectionQuery.InspectionStatus that = (GetVisualInspectionStatusByInspectionQuery.InspectionStatus) o;
        // All three fields must match; statusId and adminDesc are compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.statusId == null) ? (that.statusId == null) : this.statusId.equals(that.statusId))
         && ((this.adminDesc == null) ? (that.adminDesc == null) : this.adminDesc.equals(that.adminDesc));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds __typename, statusId and adminDesc in that order, with 0 for any null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (statusId == null) ? 0 : statusId.hashCode();
        h *= 1000003;
        h ^= (adminDesc == null) ? 0 : adminDesc.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.InspectionStatus> {
      @Override
      public GetVisualInspectionStatusByInspectionQuery.InspectionStatus map(ResponseReader reader) {
        // Index order 0, 1, 2 matches the constructor parameters __typename, statusId, adminDesc.
        final String __typename = reader.readString($responseFields[0]);
        final String statusId = reader.readString($responseFields[1]);
        final String adminDesc = reader.readString($responseFields[2]);
        return new GetVisualInspectionStatusByInspectionQuery.InspectionStatus(__typename, statusId, adminDesc);
      }
    }
  }

  /**
   * Object status reference carrying only objectStatusId, plus the required __typename.
   */
  public static class ObjectStatus {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String objectStatusId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ObjectStatus(String __typename, String objectStatusId) {
      // A null __typename throws; objectStatusId may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.objectStatusId = objectStatusId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String objectStatusId() {
      return this.objectStatusId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], objectStatusId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ObjectStatus{"
          + "__typename=" + __typename + ", "
          + "objectStatusId=" + objectStatusId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVisualInspectionStatusByInspectionQuery.ObjectStatus) {
        GetVisualInspectionStatusByInspectionQuery.ObjectStatus that = (GetVisualInspectionStatusByInspectionQuery.ObjectStatus) o;
        // Equal only when both __typename and objectStatusId match, with null ids treated as equal
        // to each other.
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds __typename and then objectStatusId, using 0 for a null id.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (objectStatusId == null) ? 0 : objectStatusId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.ObjectStatus> {
      @Override
      public GetVisualInspectionStatusByInspectionQuery.ObjectStatus map(ResponseReader reader) {
        // Reads the two strings in array order and builds the value; a missing __typename fails in
        // the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        return new GetVisualInspectionStatusByInspectionQuery.ObjectStatus(__typename, objectStatusId);
      }
    }
  }

  /**
   * Visual inspection reference carrying only visualInspectionId, plus the required __typename.
   */
  public static class VisualInspection {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("visualInspectionId", "visualInspectionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String visualInspectionId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VisualInspection(String __typename, String visualInspectionId) {
      // A null __typename throws; visualInspectionId may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.visualInspectionId = visualInspectionId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String visualInspectionId() {
      return this.visualInspectionId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], visualInspectionId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VisualInspection{"
          + "__typename=" + __typename + ", "
          + "visualInspectionId=" + visualInspectionId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVisualInspectionStatusByInspectionQuery.VisualInspection) {
        GetVisualInspectionStatusByInspectionQuery.VisualInspection that = (GetVisualInspectionStatusByInspectionQuery.VisualInspection) o;
        // __typename is compared directly; visualInspectionId is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.visualInspectionId == null) ? (that.visualInspectionId == null) : this.visualInspectionId.equals(that.visualInspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds __typename and then visualInspectionId in the same multiply-and-XOR pattern as the
      // other classes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (visualInspectionId == null) ? 0 : visualInspectionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVisualInspectionStatusByInspectionQuery.VisualInspection> {
      @Override
      public GetVisualInspectionStatusByInspectionQuery.VisualInspection map(ResponseReader reader) {
        // Reads index 0 and index 1 in order and passes them to the constructor, which rejects a
        // null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String visualInspectionId = reader.readString($responseFields[1]);
        return new GetVisualInspectionStatusByInspectionQuery.VisualInspection(__typename, visualInspectionId);
      }
    }
  }
}
