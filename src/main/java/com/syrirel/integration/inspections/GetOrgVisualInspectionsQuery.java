/*
 * Describes a GraphQL query that asks a server for one organization's visual-inspection records
 * changed since a given timestamp, optionally narrowed to one inspection and one inspection type,
 * and turns the JSON reply into immutable Java objects. Callers build it through Builder or the
 * public constructor; both pack the four arguments into Variables, whose value map and marshaller
 * leave out any optional argument whose Input is not defined. composeRequestBody hands this
 * object, with QUERY_DOCUMENT and those variables, to OperationRequestBodyComposer. parse runs
 * SimpleOperationResponseParser, which drives Data.Mapper; that mapper maps each list item through
 * VisualInspectionList.Mapper and its four nested-object mappers. Each response class keeps a
 * static $responseFields array that its mapper and marshaller both index by position, and each
 * caches its toString and hashCode after first use.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Input;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data fills both the data and the wrapped-data type slots of Query, which is why wrapData below
 * can return its argument unchanged.
 */
public final class GetOrgVisualInspectionsQuery implements Query<GetOrgVisualInspectionsQuery.Data, GetOrgVisualInspectionsQuery.Data, GetOrgVisualInspectionsQuery.Variables> {
  /**
   * Opaque identifier returned by operationId(); OperationRequestBodyComposer receives this whole
   * operation, so it can read the value from there.
   */
  public static final String OPERATION_ID = "c7addbde1728a87f05cc78c3b5ed697b0478be9736d099c497e8fc242a7514c7";

  /**
   * The field names selected here must match the names in each class's $responseFields, because
   * the mappers look values up by those names. orgId and modifiedSince carry "!" and are required,
   * matching the plain fields in Variables. inspectionId and inspectionTypeId are nullable,
   * matching their Input wrappers. Every nested selection asks for __typename because each
   * response class rejects a null __typename.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetOrgVisualInspections($orgId:String!, $inspectionId:String, $modifiedSince:LocalDateTime!, $inspectionTypeId:String) {\n"
        + "  visualInspectionList(organizationId:$orgId, inspectionId:$inspectionId, ifModifiedSince:$modifiedSince, inspectionTypeId:$inspectionTypeId) {\n"
        + "    __typename\n"
        + "    adminDesc\n"
        + "    createdDate\n"
        + "    descIndex\n"
        + "    descType\n"
        + "    inspection {\n"
        + "      __typename\n"
        + "      inspectionId\n"
        + "    }\n"
        + "    inspectionType {\n"
        + "      __typename\n"
        + "      inspectionTypeId\n"
        + "    }\n"
        + "    objectStatus {\n"
        + "      __typename\n"
        + "      objectStatusId\n"
        + "    }\n"
        + "    modifiedDate\n"
        + "    organizationId\n"
        + "    parentVisualInspection {\n"
        + "      __typename\n"
        + "      visualInspectionId\n"
        + "    }\n"
        + "    visualInspectionId\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance returned by name(); its text matches the operation name declared after
   * "query" in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetOrgVisualInspections";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request composed from this query
   * carries the same argument values.
   */
  private final GetOrgVisualInspectionsQuery.Variables variables;

  /**
   * All four arguments must be non-null. For the two optional ones, nullability lives inside the
   * Input: pass Input.absent() to leave the argument out of the request entirely.
   */
  public GetOrgVisualInspectionsQuery(@NotNull String orgId, @NotNull Input<String> inspectionId,
      @NotNull Object modifiedSince, @NotNull Input<String> inspectionTypeId) {
    // checkNotNull throws NullPointerException with the given message, so a missing argument fails
    // here rather than later when the request body is composed.
    Utils.checkNotNull(orgId, "orgId == null");
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
    variables = new GetOrgVisualInspectionsQuery.Variables(orgId, inspectionId, modifiedSince, inspectionTypeId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetOrgVisualInspectionsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetOrgVisualInspectionsQuery.Data> responseFieldMapper() {
    // A fresh mapper per call; it holds only child mappers and keeps no state between responses.
    return new GetOrgVisualInspectionsQuery.Data.Mapper();
  }

  /**
   * A new builder starts with both optional Inputs absent and the two required values null;
   * build() is where the required ones are checked.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetOrgVisualInspectionsQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the response JSON and uses responseFieldMapper() to build Data; the given
    // adapters decide how the LOCALDATETIME fields are decoded.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgVisualInspectionsQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into a fresh Okio Buffer so that all parsing goes through the
    // BufferedSource overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgVisualInspectionsQuery.Data> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT, so no application-registered adapter for
    // CustomType.LOCALDATETIME takes part in this parse.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetOrgVisualInspectionsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false and then true as the two flags. This is the same pair the three-argument
    // overload receives as its first two arguments, so keep this order if either value changes.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default scalar adapters in place of
    // caller-supplied ones.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean enablePersisting, boolean autoPersistQueries, ScalarTypeAdapters scalarTypeAdapters) {
    // Forwards both flags unchanged and in order, leaving their meaning to
    // OperationRequestBodyComposer.
    return OperationRequestBodyComposer.compose(this, enablePersisting, autoPersistQueries, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @NotNull
  @Override
  public GetOrgVisualInspectionsQuery.Data wrapData(@NotNull GetOrgVisualInspectionsQuery.Data data) {
    // Identity, because the wrapped type and the data type are the same class.
    return data;
  }

  /**
   * One element of the visualInspectionList result. It is immutable once built, and three of its
   * fields hold nested objects that carry only an identifier.
   */
  public static class VisualInspectionList {
    /**
     * Position in this array is the contract: the Mapper reads and the marshaller writes by index,
     * so inserting or reordering a field means updating both. Only __typename is marked
     * non-optional (false). The two dates are LOCALDATETIME custom fields, and four entries are
     * nested objects.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("adminDesc", "adminDesc", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("descIndex", "descIndex", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("descType", "descType", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forObject("inspection", "inspection", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forObject("inspectionType", "inspectionType", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forObject("parentVisualInspection", "parentVisualInspection", null, true, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("visualInspectionId", "visualInspectionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String adminDesc;

    /**
     * Holds whatever the LOCALDATETIME adapter produced while parsing, hence the Object type;
     * modifiedDate below is treated the same way.
     */
    final Object createdDate;

    final String descIndex;

    final String descType;

    final Inspection inspection;

    final InspectionType inspectionType;

    final ObjectStatus objectStatus;

    final Object modifiedDate;

    final String organizationId;

    final ParentVisualInspection parentVisualInspection;

    final String visualInspectionId;

    /**
     * Built on first toString call. If two threads race, each builds an equal string and either
     * one may be kept.
     */
    private transient volatile String $toString;

    /**
     * Only meaningful once $hashCodeMemoized is true. hashCode writes this field before the
     * volatile flag, so a thread that sees the flag set also sees the finished hash.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; every other argument may be null, matching the optional entries
     * in $responseFields.
     */
    public VisualInspectionList(@NotNull String __typename, @Nullable String adminDesc,
        @Nullable Object createdDate, @Nullable String descIndex, @Nullable String descType,
        @Nullable Inspection inspection, @Nullable InspectionType inspectionType,
        @Nullable ObjectStatus objectStatus, @Nullable Object modifiedDate,
        @Nullable String organizationId, @Nullable ParentVisualInspection parentVisualInspection,
        @Nullable String visualInspectionId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.adminDesc = adminDesc;
      this.createdDate = createdDate;
      this.descIndex = descIndex;
      this.descType = descType;
      this.inspection = inspection;
      this.inspectionType = inspectionType;
      this.objectStatus = objectStatus;
      this.modifiedDate = modifiedDate;
      this.organizationId = organizationId;
      this.parentVisualInspection = parentVisualInspection;
      this.visualInspectionId = visualInspectionId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String adminDesc() {
      return this.adminDesc;
    }

    @Nullable
    public Object createdDate() {
      return this.createdDate;
    }

    @Nullable
    public String descIndex() {
      return this.descIndex;
    }

    @Nullable
    public String descType() {
      return this.descType;
    }

    @Nullable
    public Inspection inspection() {
      return this.inspection;
    }

    @Nullable
    public InspectionType inspectionType() {
      return this.inspectionType;
    }

    @Nullable
    public ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    @Nullable
    public Object modifiedDate() {
      return this.modifiedDate;
    }

    @Nullable
    public String organizationId() {
      return this.organizationId;
    }

    @Nullable
    public ParentVisualInspection parentVisualInspection() {
      return this.parentVisualInspection;
    }

    @Nullable
    public String visualInspectionId() {
      return this.visualInspectionId;
    }

    /**
     * Writes the fields back out in $responseFields order. Each nested object is written as null
     * when absent, and otherwise through its own marshaller.
     */
    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], adminDesc);
          // The cast is needed because forCustomType returns a CustomTypeField stored in a plain
          // ResponseField array; index 2 must stay a custom-type entry or the cast fails.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdDate);
          writer.writeString($responseFields[3], descIndex);
          writer.writeString($responseFields[4], descType);
          // The null check sits before calling marshaller(), because an absent nested object has
          // no marshaller to ask.
          writer.writeObject($responseFields[5], inspection != null ? inspection.marshaller() : null);
          writer.writeObject($responseFields[6], inspectionType != null ? inspectionType.marshaller() : null);
          writer.writeObject($responseFields[7], objectStatus != null ? objectStatus.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], modifiedDate);
          writer.writeString($responseFields[9], organizationId);
          writer.writeObject($responseFields[10], parentVisualInspection != null ? parentVisualInspection.marshaller() : null);
          writer.writeString($responseFields[11], visualInspectionId);
        }
      };
    }

    /**
     * Nested objects print through their own toString, so the cached text includes their fields
     * too.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VisualInspectionList{"
          + "__typename=" + __typename + ", "
          + "adminDesc=" + adminDesc + ", "
          + "createdDate=" + createdDate + ", "
          + "descIndex=" + descIndex + ", "
          + "descType=" + descType + ", "
          + "inspection=" + inspection + ", "
          + "inspectionType=" + inspectionType + ", "
          + "objectStatus=" + objectStatus + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "organizationId=" + organizationId + ", "
          + "parentVisualInspection=" + parentVisualInspection + ", "
          + "visualInspectionId=" + visualInspectionId
          + "}";
      }
      return $toString;
    }

    /**
     * Compares every field; a pair of nulls counts as equal, and nested objects are compared
     * through their own equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VisualInspectionList) {
        VisualInspectionList that = (VisualInspectionList) o;
        // __typename needs no null guard because the constructor guarantees it is non-null.
        return this.__typename.equals(that.__typename)
         && (this.adminDesc == null ? that.adminDesc == null : this.adminDesc.equals(that.adminDesc))
         && (this.createdDate == null ? that.createdDate == null : this.createdDate.equals(that.createdDate))
         && (this.descIndex == null ? that.descIndex == null : this.descIndex.equals(that.descIndex))
         && (this.descType == null ? that.descType == null : this.descType.equals(that.descType))
         && (this.inspection == null ? that.inspection == null : this.inspection.equals(that.inspection))
         && (this.inspectionType == null ? that.inspectionType == null : this.inspectionType.equals(that.inspectionType))
         && (this.objectStatus == null ? that.objectStatus == null : this.objectStatus.equals(that.objectStatus))
         && (this.modifiedDate == null ? that.modifiedDate == null : this.modifiedDate.equals(that.modifiedDate))
         && (this.organizationId == null ? that.organizationId == null : this.organizationId.equals(that.organizationId))
         && (this.parentVisualInspection == null ? that.parentVisualInspection == null : this.parentVisualInspection.equals(that.parentVisualInspection))
         && (this.visualInspectionId == null ? that.visualInspectionId == null : this.visualInspectionId.equals(that.visualInspectionId));
      }
      return false;
    }

    /**
     * Applies the same multiply-by-1000003-then-XOR step once per field in declaration order, with
     * 0 for a null field. int overflow simply wraps. The loop-free form means adding a field needs
     * one more pair of lines here and a matching clause in equals.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (adminDesc == null) ? 0 : adminDesc.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (descIndex == null) ? 0 : descIndex.hashCode();
        h *= 1000003;
        h ^= (descType == null) ? 0 : descType.hashCode();
        h *= 1000003;
        h ^= (inspection == null) ? 0 : inspection.hashCode();
        h *= 1000003;
        h ^= (inspectionType == null) ? 0 : inspectionType.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        h *= 1000003;
        h ^= (parentVisualInspection == null) ? 0 : parentVisualInspection.hashCode();
        h *= 1000003;
        h ^= (visualInspectionId == null) ? 0 : visualInspectionId.hashCode();
        // The hash must be stored before the flag is set; reversing these two lines would let
        // another thread read the flag as true while $hashCode is still 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper per nested object and reuses them for every list item, because they
     * keep no per-item state.
     */
    public static final class Mapper implements ResponseFieldMapper<VisualInspectionList> {
      final Inspection.Mapper inspectionFieldMapper = new Inspection.Mapper();

      final InspectionType.Mapper inspectionTypeFieldMapper = new InspectionType.Mapper();

      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      final ParentVisualInspection.Mapper parentVisualInspectionFieldMapper = new ParentVisualInspection.Mapper();

      @Override
      public VisualInspectionList map(ResponseReader reader) {
        // A missing or null __typename passes through here as null and makes the constructor
        // throw.
        final String __typename = reader.readString($responseFields[0]);
        final String adminDesc = reader.readString($responseFields[1]);
        // The cast mirrors the one in the marshaller: index 2 must remain a custom-type field.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String descIndex = reader.readString($responseFields[3]);
        final String descType = reader.readString($responseFields[4]);
        // The anonymous ObjectReader only forwards the nested reader to the shared child mapper;
        // the three nested reads below follow the same pattern.
        final Inspection inspection = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Inspection>() {
          @Override
          public Inspection read(ResponseReader reader) {
            return inspectionFieldMapper.map(reader);
          }
        });
        final InspectionType inspectionType = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<InspectionType>() {
          @Override
          public InspectionType read(ResponseReader reader) {
            return inspectionTypeFieldMapper.map(reader);
          }
        });
        final ObjectStatus objectStatus = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final String organizationId = reader.readString($responseFields[9]);
        final ParentVisualInspection parentVisualInspection = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<ParentVisualInspection>() {
          @Override
          public ParentVisualInspection read(ResponseReader reader) {
            return parentVisualInspectionFieldMapper.map(reader);
          }
        });
        final String visualInspectionId = reader.readString($responseFields[11]);
        // Argument order must match the constructor's parameter list, which differs from nothing
        // else here but is easy to shuffle by mistake since several arguments are Strings.
        return new VisualInspectionList(__typename, adminDesc, createdDate, descIndex, descType, inspection, inspectionType, objectStatus, modifiedDate, organizationId, parentVisualInspection, visualInspectionId);
      }
    }
  }

  /**
   * Carries the four query arguments. Both valueMap and marshaller skip an Input that is not
   * defined, so an absent argument is left out, while a defined Input holding null is sent as an
   * explicit null.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order: orgId, inspectionId, modifiedSince, then
     * inspectionTypeId. It is filled only in the constructor, and transient keeps it out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String orgId;

    private final Input<String> inspectionId;

    private final Object modifiedSince;

    private final Input<String> inspectionTypeId;

    /**
     * Package-private: callers reach it through the query's constructor, which has already
     * null-checked every argument.
     */
    Variables(@NotNull String orgId, @NotNull Input<String> inspectionId,
        @NotNull Object modifiedSince, @NotNull Input<String> inspectionTypeId) {
      this.orgId = orgId;
      this.inspectionId = inspectionId;
      this.modifiedSince = modifiedSince;
      this.inspectionTypeId = inspectionTypeId;

      this.valueMap.put("orgId", orgId);
      // Example: if the builder's inspectionId was never set, the Input is absent, so the map ends
      // up with orgId, modifiedSince and possibly inspectionTypeId, but no inspectionId key at
      // all.
      if (inspectionId.defined) {
        this.valueMap.put("inspectionId", inspectionId.value);
      }
      // Stored raw here; only the marshaller converts it through the LOCALDATETIME adapter.
      this.valueMap.put("modifiedSince", modifiedSince);
      if (inspectionTypeId.defined) {
        this.valueMap.put("inspectionTypeId", inspectionTypeId.value);
      }
    }

    public String orgId() {
      return orgId;
    }

    public Input<String> inspectionId() {
      return inspectionId;
    }

    public Object modifiedSince() {
      return modifiedSince;
    }

    public Input<String> inspectionTypeId() {
      return inspectionTypeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the internal map, which no code changes after the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same keys, in the same order and under the same defined checks, as valueMap.
     * Changing one without the other would make the two views of the variables disagree.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("orgId", orgId);
          if (inspectionId.defined) {
            writer.writeString("inspectionId", inspectionId.value);
          }
          // Written through CustomType.LOCALDATETIME, so the adapters given to composeRequestBody
          // decide how the timestamp appears in the request JSON.
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
          if (inspectionTypeId.defined) {
            writer.writeString("inspectionTypeId", inspectionTypeId.value);
          }
        }
      };
    }
  }

  /**
   * Reference to the parent record: only its __typename and visualInspectionId are selected in
   * QUERY_DOCUMENT.
   */
  public static class ParentVisualInspection {
    /**
     * Index 0 is the required __typename and index 1 the optional identifier; the Mapper and
     * marshaller depend on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("visualInspectionId", "visualInspectionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String visualInspectionId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; the identifier may be null.
     */
    public ParentVisualInspection(@NotNull String __typename, @Nullable String visualInspectionId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.visualInspectionId = visualInspectionId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String visualInspectionId() {
      return this.visualInspectionId;
    }

    @NotNull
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
        $toString = "ParentVisualInspection{"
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
      if (o instanceof ParentVisualInspection) {
        ParentVisualInspection that = (ParentVisualInspection) o;
        return this.__typename.equals(that.__typename)
         && (this.visualInspectionId == null ? that.visualInspectionId == null : this.visualInspectionId.equals(that.visualInspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with __typename "A" (hash 65) and a null visualInspectionId: 1 times
      // 1000003 is 1000003, XOR 65 gives 999938, times 1000003 wraps in int arithmetic to
      // -786380154, and XOR 0 leaves -786380154.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (visualInspectionId == null) ? 0 : visualInspectionId.hashCode();
        // Hash first, flag second, for the same visibility reason as in VisualInspectionList.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so the single instance held by VisualInspectionList.Mapper serves every list
     * item.
     */
    public static final class Mapper implements ResponseFieldMapper<ParentVisualInspection> {
      @Override
      public ParentVisualInspection map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String visualInspectionId = reader.readString($responseFields[1]);
        return new ParentVisualInspection(__typename, visualInspectionId);
      }
    }
  }

  /**
   * Status reference of a record, selected as __typename plus objectStatusId only.
   */
  public static class ObjectStatus {
    /**
     * Same two-entry layout as the other reference classes: the required __typename first, then
     * the optional identifier.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String objectStatusId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; objectStatusId may be null.
     */
    public ObjectStatus(@NotNull String __typename, @Nullable String objectStatusId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.objectStatusId = objectStatusId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String objectStatusId() {
      return this.objectStatusId;
    }

    @NotNull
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
      if (o instanceof ObjectStatus) {
        ObjectStatus that = (ObjectStatus) o;
        return this.__typename.equals(that.__typename)
         && (this.objectStatusId == null ? that.objectStatusId == null : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same single-pass hash as the other reference classes; with a null objectStatusId only
      // __typename contributes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (objectStatusId == null) ? 0 : objectStatusId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; reads __typename and then objectStatusId by index.
     */
    public static final class Mapper implements ResponseFieldMapper<ObjectStatus> {
      @Override
      public ObjectStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        return new ObjectStatus(__typename, objectStatusId);
      }
    }
  }

  /**
   * Inspection-type reference of a record, selected as __typename plus inspectionTypeId only.
   */
  public static class InspectionType {
    /**
     * Index 0 is the required __typename and index 1 the optional inspectionTypeId.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), 
      ResponseField.forString("inspectionTypeId", "inspectionTypeId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionTypeId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; inspectionTypeId may be null.
     */
    public InspectionType(@NotNull String __typename, @Nullable String inspectionTypeId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionTypeId = inspectionTypeId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String inspectionTypeId() {
      return this.inspectionTypeId;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionTypeId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "InspectionType{"
          + "__typename=" + __typename + ", "
          + "inspectionTypeId=" + inspectionTypeId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InspectionType) {
        InspectionType that = (InspectionType) o;
        return this.__typename.equals(that.__typename)
         && (this.inspectionTypeId == null ? that.inspectionTypeId == null : this.inspectionTypeId.equals(that.inspectionTypeId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash is cached after the first call; the fields are final, so the cached value never goes
      // stale.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionTypeId == null) ? 0 : inspectionTypeId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; one instance is reused by VisualInspectionList.Mapper for every list item.
     */
    public static final class Mapper implements ResponseFieldMapper<InspectionType> {
      @Override
      public InspectionType map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionTypeId = reader.readString($responseFields[1]);
        return new InspectionType(__typename, inspectionTypeId);
      }
    }
  }

  /**
   * Inspection reference of a record, selected as __typename plus inspectionId only.
   */
  public static class Inspection {
    /**
     * Index 0 is the required __typename and index 1 the optional inspectionId.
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

    /**
     * Rejects a null __typename; inspectionId may be null.
     */
    public Inspection(@NotNull String __typename, @Nullable String inspectionId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionId = inspectionId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String inspectionId() {
      return this.inspectionId;
    }

    @NotNull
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
      if (o instanceof Inspection) {
        Inspection that = (Inspection) o;
        return this.__typename.equals(that.__typename)
         && (this.inspectionId == null ? that.inspectionId == null : this.inspectionId.equals(that.inspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached like the others; two Inspection objects equal under equals produce the same value,
      // since both use the same two fields.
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

    /**
     * Stateless; reads the two fields in array order and builds the object.
     */
    public static final class Mapper implements ResponseFieldMapper<Inspection> {
      @Override
      public Inspection map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionId = reader.readString($responseFields[1]);
        return new Inspection(__typename, inspectionId);
      }
    }
  }

  /**
   * Root of the response: holds the whole visualInspectionList, which may itself be null since the
   * field is optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map records which query variable feeds each server argument, for example
     * ifModifiedSince takes the variable modifiedSince and organizationId takes orgId. The
     * trailing true marks the list as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("visualInspectionList", "visualInspectionList", new UnmodifiableMapBuilder<String, Object>(4)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orgId")
        .build())
        .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionId")
        .build())
        .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "modifiedSince")
        .build())
        .put("inspectionTypeId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "inspectionTypeId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final List<VisualInspectionList> visualInspectionList;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * No null check, because the list field is optional.
     */
    public Data(@Nullable List<VisualInspectionList> visualInspectionList) {
      this.visualInspectionList = visualInspectionList;
    }

    @Nullable
    public List<VisualInspectionList> visualInspectionList() {
      return this.visualInspectionList;
    }

    @NotNull
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Item writing is delegated to a ListWriter; a null list is passed straight through to
          // writeList.
          writer.writeList($responseFields[0], visualInspectionList, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Unchecked cast of the raw list. Every item must be non-null, since
              // $item.marshaller() is called on each one.
              for (VisualInspectionList $item : (List<VisualInspectionList>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "visualInspectionList=" + visualInspectionList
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
        // List.equals compares element by element in order, so the same records in a different
        // order are not equal.
        return (this.visualInspectionList == null ? that.visualInspectionList == null : this.visualInspectionList.equals(that.visualInspectionList));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // List.hashCode already combines its elements in order, and this folds it into the usual
        // single step.
        h ^= (visualInspectionList == null) ? 0 : visualInspectionList.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one VisualInspectionList.Mapper and uses it for every item in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgVisualInspectionsQuery.Data> {
      final VisualInspectionList.Mapper visualInspectionListFieldMapper = new VisualInspectionList.Mapper();

      @Override
      public GetOrgVisualInspectionsQuery.Data map(ResponseReader reader) {
        // readList calls the ListReader once per element; each element is then read as an object
        // and handed to the shared item mapper.
        final List<VisualInspectionList> visualInspectionList = reader.readList($responseFields[0], new ResponseReader.ListReader<VisualInspectionList>() {
          @Override
          public VisualInspectionList read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<VisualInspectionList>() {
              @Override
              public VisualInspectionList read(ResponseReader reader) {
                return visualInspectionListFieldMapper.map(reader);
              }
            });
          }
        });
        // The list is stored as the reader returned it, including null when the response carries
        // no list.
        return new GetOrgVisualInspectionsQuery.Data(visualInspectionList);
      }
    }
  }

  /**
   * Mutable and meant for one caller at a time. build() may be called repeatedly, and each call
   * makes a new query from the values current at that moment.
   */
  public static final class Builder {
    private String orgId;

    /**
     * Starts absent so that an unset optional argument is omitted from the request rather than
     * sent as null.
     */
    private Input<String> inspectionId = Input.absent();

    private Object modifiedSince;

    private Input<String> inspectionTypeId = Input.absent();

    Builder() {
    }

    /**
     * Does not check for null; a null orgId is only rejected when build() runs.
     */
    public GetOrgVisualInspectionsQuery.Builder orgId(@NotNull String orgId) {
      this.orgId = orgId;
      return this;
    }

    /**
     * Input.fromNullable yields a defined Input even for null, so calling this with null sends an
     * explicit null. To omit the argument, don't call it, or pass Input.absent() to
     * inspectionIdInput.
     */
    public GetOrgVisualInspectionsQuery.Builder inspectionId(@Nullable String inspectionId) {
      this.inspectionId = Input.fromNullable(inspectionId);
      return this;
    }

    /**
     * Accepts any Object. Its JSON form is decided later by the LOCALDATETIME adapter, and null is
     * only rejected in build().
     */
    public GetOrgVisualInspectionsQuery.Builder modifiedSince(@NotNull Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    /**
     * Same rule as inspectionId: null here means an explicit null in the request, not an omitted
     * argument.
     */
    public GetOrgVisualInspectionsQuery.Builder inspectionTypeId(@Nullable String inspectionTypeId) {
      this.inspectionTypeId = Input.fromNullable(inspectionTypeId);
      return this;
    }

    /**
     * Takes the Input as given, so a caller can choose absent, defined-null or a value explicitly.
     * Only the Input itself must be non-null.
     */
    public GetOrgVisualInspectionsQuery.Builder inspectionIdInput(@NotNull Input<String> inspectionId) {
      this.inspectionId = Utils.checkNotNull(inspectionId, "inspectionId == null");
      return this;
    }

    public GetOrgVisualInspectionsQuery.Builder inspectionTypeIdInput(@NotNull Input<String> inspectionTypeId) {
      this.inspectionTypeId = Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
      return this;
    }

    /**
     * Checks the two required values, which the setters let through as null. The optional Inputs
     * can never be null here, because they start absent and the Input setters reject null.
     */
    public GetOrgVisualInspectionsQuery build() {
      Utils.checkNotNull(orgId, "orgId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetOrgVisualInspectionsQuery(orgId, inspectionId, modifiedSince, inspectionTypeId);
    }
  }
}
