/*
 * Describes one GraphQL query that asks for one page of an organization's inspection test points
 * changed since a given timestamp, optionally narrowed by an object status type, and turns the
 * JSON reply into immutable Java objects. A caller builds the query through the constructor or
 * Builder, which freezes the arguments into a Variables object; composeRequestBody hands the query
 * to OperationRequestBodyComposer, which writes the variables through their marshaller. On the way
 * back, parse gives the reply to SimpleOperationResponseParser, which starts from
 * responseFieldMapper() and descends Data.Mapper, TestPointByOrganization.Mapper, Content.Mapper
 * and ObjectStatus.Mapper in turn. Each response class keeps a $responseFields array whose index
 * order is shared by its mapper reads and its marshaller writes, and each lazily caches its
 * toString and hashCode.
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
 * Data fills both the raw-data and the wrapped-data type slots of Query, which is why wrapData
 * below can hand back its argument untouched; Variables is the third slot.
 */
public final class GetOrgInspectionTestPointsQuery implements Query<GetOrgInspectionTestPointsQuery.Data, GetOrgInspectionTestPointsQuery.Data, GetOrgInspectionTestPointsQuery.Variables> {
  /**
   * Returned unchanged by operationId(); the body composer reads it through that method.
   */
  public static final String OPERATION_ID = "ca115356b09143433c771aa51664d7ece0262e6be8dc115bdffda95323e5fb98";

  /**
   * Minified once at class load. Only sortBy is a literal ("modifiedDate"); the other four
   * arguments are variables, and just $objectStatusType lacks the "!" marking it required. The
   * selected fields must stay in step with the $responseFields arrays of Data,
   * TestPointByOrganization, Content and ObjectStatus, because the mappers read the reply field by
   * field from those arrays.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetOrgInspectionTestPoints($orgId:String!, $page:Int!, $modifiedSince:LocalDateTime!, $objectStatusType:String) {\n"
        + "  testPointByOrganization(organizationId:$orgId, sortBy: \"modifiedDate\", page: $page, ifModifiedSince:$modifiedSince, objectStatusType:$objectStatusType) {\n"
        + "    __typename\n"
        + "    totalPages\n"
        + "    content {\n"
        + "      __typename\n"
        + "      adminDesc\n"
        + "      createdBy\n"
        + "      createdDate\n"
        + "      inspectionTestpointId\n"
        + "      objectId\n"
        + "      objectType\n"
        + "      objectStatus {\n"
        + "        __typename\n"
        + "        objectStatusId\n"
        + "      }\n"
        + "      modifiedDate\n"
        + "      organizationId\n"
        + "      referenceNum\n"
        + "      sortOrder\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * The name returned here matches the operation name written inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetOrgInspectionTestPoints";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request composed from this instance
   * carries the same arguments.
   */
  private final GetOrgInspectionTestPointsQuery.Variables variables;

  /**
   * modifiedSince is typed Object because it is a LocalDateTime custom scalar, later written
   * through the CustomType.LOCALDATETIME adapter. objectStatusType is an Input wrapper, not a
   * String: Input.absent() leaves the variable out entirely, while a defined Input sends its
   * value. page is a primitive and is not range-checked here.
   */
  public GetOrgInspectionTestPointsQuery(@NotNull String orgId, int page, @NotNull Object modifiedSince,
      @NotNull Input<String> objectStatusType) {
    // These checks fail fast with the named message, before any Variables object exists.
    Utils.checkNotNull(orgId, "orgId == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    Utils.checkNotNull(objectStatusType, "objectStatusType == null");
    variables = new GetOrgInspectionTestPointsQuery.Variables(orgId, page, modifiedSince, objectStatusType);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @NotNull
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public GetOrgInspectionTestPointsQuery.Variables variables() {
    return variables;
  }

  /**
   * Every other parse overload ends here; the parser drives the mapper from responseFieldMapper()
   * and uses the given adapters to decode the LocalDateTime fields createdDate and modifiedDate.
   */
  @Override
  public Response<GetOrgInspectionTestPointsQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgInspectionTestPointsQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them as a
    // stream.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgInspectionTestPointsQuery.Data> parse(@NotNull BufferedSource source) throws
      IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT rather than adapters supplied by the caller.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetOrgInspectionTestPointsQuery.Data> parse(@NotNull ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The flags are autoPersistQueries = false and withQueryDocument = true, so this overload
    // always ships the full query text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags instead of the fixed false/true pair used by the other two
    // overloads.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public GetOrgInspectionTestPointsQuery.Data wrapData(GetOrgInspectionTestPointsQuery.Data data) {
    // Identity, because the wrapped data type is Data itself.
    return data;
  }

  @Override
  public ResponseFieldMapper<GetOrgInspectionTestPointsQuery.Data> responseFieldMapper() {
    // A fresh mapper per call; it in turn holds one child mapper per nested object type.
    return new Data.Mapper();
  }

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and meant for one thread. orgId and modifiedSince start as null and are rejected by
   * build() if never set; page stays 0 when never set; objectStatusType starts absent, so by
   * default the variable is left out of the request.
   */
  public static final class Builder {
    private @NotNull String orgId;

    private int page;

    private @NotNull Object modifiedSince;

    private @NotNull Input<String> objectStatusType = Input.absent();

    Builder() {
    }

    @NotNull
    public Builder orgId(@NotNull String orgId) {
      this.orgId = orgId;
      return this;
    }

    @NotNull
    public Builder page(int page) {
      this.page = page;
      return this;
    }

    @NotNull
    public Builder modifiedSince(@NotNull Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    @NotNull
    public Builder objectStatusType(@Nullable String objectStatusType) {
      // Input.fromNullable marks the Input as defined even when the argument is null, so passing
      // null sends an explicit null for objectStatusType, which differs from never calling this
      // method.
      this.objectStatusType = Input.fromNullable(objectStatusType);
      return this;
    }

    /**
     * Takes an Input directly, so a caller can pass Input.absent() to undo an earlier
     * objectStatusType(...) call; a null Input itself is refused.
     */
    @NotNull
    public Builder objectStatusTypeInput(@NotNull Input<String> objectStatusType) {
      this.objectStatusType = Utils.checkNotNull(objectStatusType, "objectStatusType == null");
      return this;
    }

    @NotNull
    public GetOrgInspectionTestPointsQuery build() {
      // objectStatusType needs no check here because both setters keep it non-null; the
      // constructor checks it again anyway.
      Utils.checkNotNull(orgId, "orgId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetOrgInspectionTestPointsQuery(orgId, page, modifiedSince, objectStatusType);
    }
  }

  /**
   * Holds the arguments twice: as typed fields for the accessors and marshaller, and in valueMap
   * for callers that want them as name/value pairs. The keys must equal the variableName entries
   * in Data.$responseFields.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists orgId, page, modifiedSince and then
     * objectStatusType, the same order the marshaller writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull String orgId;

    private final int page;

    private final @NotNull Object modifiedSince;

    private final @NotNull Input<String> objectStatusType;

    Variables(@NotNull String orgId, int page, @NotNull Object modifiedSince,
        @NotNull Input<String> objectStatusType) {
      this.orgId = orgId;
      this.page = page;
      this.modifiedSince = modifiedSince;
      this.objectStatusType = objectStatusType;
      this.valueMap.put("orgId", orgId);
      this.valueMap.put("page", page);
      this.valueMap.put("modifiedSince", modifiedSince);
      // An absent Input leaves the key out of the map; a defined Input with a null value adds the
      // key with null, mirroring how the marshaller below writes or skips it.
      if (objectStatusType.defined) {
        this.valueMap.put("objectStatusType", objectStatusType.value);
      }
    }

    public @NotNull String orgId() {
      return orgId;
    }

    public int page() {
      return page;
    }

    public @NotNull Object modifiedSince() {
      return modifiedSince;
    }

    public @NotNull Input<String> objectStatusType() {
      return objectStatusType;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or drop variables behind the marshaller's
      // back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys in the same order as valueMap. modifiedSince goes through writeCustom
      // with CustomType.LOCALDATETIME so the active scalar adapter decides its wire form;
      // objectStatusType is written only when defined, possibly as an explicit null.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("orgId", orgId);
          writer.writeInt("page", page);
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
          if (objectStatusType.defined) {
            writer.writeString("objectStatusType", objectStatusType.value);
          }
        }
      };
    }
  }

  /**
   * Root of the decoded reply; its only field is the testPointByOrganization object.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry describing the root field and its arguments. Each variable argument is a two-entry
     * map of kind "Variable" and the variable's name, for example organizationId pointing at
     * "orgId"; sortBy carries the literal "modifiedDate". The true flag marks the field optional,
     * so testPointByOrganization may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("testPointByOrganization", "testPointByOrganization", new UnmodifiableMapBuilder<String, Object>(5)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orgId")
        .build())
        .put("sortBy", "modifiedDate")
        .put("page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "page")
        .build())
        .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "modifiedSince")
        .build())
        .put("objectStatusType", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectStatusType")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returned null for the root field.
     */
    final @Nullable TestPointByOrganization testPointByOrganization;

    /**
     * Lazy caches shared by toString and hashCode. They are volatile, so once one thread fills
     * them others see the value; two threads filling them at once just compute the same result,
     * since every field they depend on is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable TestPointByOrganization testPointByOrganization) {
      this.testPointByOrganization = testPointByOrganization;
    }

    public @Nullable TestPointByOrganization testPointByOrganization() {
      return this.testPointByOrganization;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], testPointByOrganization != null ? testPointByOrganization.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on first call and reused afterwards; the fields it reads are final, so
      // it cannot go stale.
      if ($toString == null) {
        $toString = "Data{"
          + "testPointByOrganization=" + testPointByOrganization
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
        // Two Data values are equal when both children are null or when the children are equal by
        // TestPointByOrganization.equals.
        return ((this.testPointByOrganization == null) ? (that.testPointByOrganization == null) : this.testPointByOrganization.equals(that.testPointByOrganization));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-XOR scheme as the other classes. With a null child: h = 1,
      // then 1 * 1000003 = 1000003, then 1000003 ^ 0 = 1000003. $hashCode is stored before
      // $hashCodeMemoized is set, so a thread that sees the flag also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (testPointByOrganization == null) ? 0 : testPointByOrganization.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The child mapper is created once per Data.Mapper and reused for every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final TestPointByOrganization.Mapper testPointByOrganizationFieldMapper = new TestPointByOrganization.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject returns null without calling the ObjectReader when the field is null in the
        // reply; otherwise the nested reader is handed to the child mapper.
        final TestPointByOrganization testPointByOrganization = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<TestPointByOrganization>() {
          @Override
          public TestPointByOrganization read(ResponseReader reader) {
            return testPointByOrganizationFieldMapper.map(reader);
          }
        });
        return new Data(testPointByOrganization);
      }
    }
  }

  /**
   * The status object nested inside each Content entry.
   */
  public static class ObjectStatus {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String objectStatusId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ObjectStatus(@NotNull String __typename, @Nullable String objectStatusId) {
      // A reply lacking __typename makes the mapper pass null here, so construction fails at this
      // check instead of yielding a half-built object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.objectStatusId = objectStatusId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String objectStatusId() {
      return this.objectStatusId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Written in the same index order the mapper reads them.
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
        // __typename is compared directly because the constructor guarantees it is non-null;
        // objectStatusId is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For __typename hash t and objectStatusId hash s: h = ((1 * 1000003) ^ t) * 1000003 ^ s. A
      // null objectStatusId contributes 0, and XOR with 0 leaves h as it was.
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

    public static final class Mapper implements ResponseFieldMapper<ObjectStatus> {
      @Override
      public ObjectStatus map(ResponseReader reader) {
        // Each read uses the matching $responseFields index; changing the array order without
        // changing these indices would read the wrong field.
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        return new ObjectStatus(__typename, objectStatusId);
      }
    }
  }

  /**
   * One inspection test point in the returned page.
   */
  public static class Content {
    /**
     * Twelve fields, referenced by index from the marshaller and the mapper. Index 3 (createdDate)
     * and 8 (modifiedDate) are LOCALDATETIME custom types, 7 (objectStatus) is a nested object and
     * 11 (sortOrder) is a double; inserting a field shifts every later index.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("adminDesc", "adminDesc", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionTestpointId", "inspectionTestpointId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectId", "objectId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectType", "objectType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("referenceNum", "referenceNum", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String adminDesc;

    final @Nullable String createdBy;

    /**
     * Holds whatever object the LOCALDATETIME adapter produced while parsing, which is why it is
     * typed Object.
     */
    final @Nullable Object createdDate;

    final @Nullable String inspectionTestpointId;

    final @Nullable String objectId;

    final @Nullable String objectType;

    final @Nullable ObjectStatus objectStatus;

    final @Nullable Object modifiedDate;

    final @Nullable String organizationId;

    final @Nullable String referenceNum;

    /**
     * Boxed so a missing or null sortOrder stays null instead of becoming 0.0.
     */
    final @Nullable Double sortOrder;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Content(@NotNull String __typename, @Nullable String adminDesc, @Nullable String createdBy,
        @Nullable Object createdDate, @Nullable String inspectionTestpointId,
        @Nullable String objectId, @Nullable String objectType, @Nullable ObjectStatus objectStatus,
        @Nullable Object modifiedDate, @Nullable String organizationId,
        @Nullable String referenceNum, @Nullable Double sortOrder) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.adminDesc = adminDesc;
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.inspectionTestpointId = inspectionTestpointId;
      this.objectId = objectId;
      this.objectType = objectType;
      this.objectStatus = objectStatus;
      this.modifiedDate = modifiedDate;
      this.organizationId = organizationId;
      this.referenceNum = referenceNum;
      this.sortOrder = sortOrder;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String adminDesc() {
      return this.adminDesc;
    }

    public @Nullable String createdBy() {
      return this.createdBy;
    }

    public @Nullable Object createdDate() {
      return this.createdDate;
    }

    public @Nullable String inspectionTestpointId() {
      return this.inspectionTestpointId;
    }

    public @Nullable String objectId() {
      return this.objectId;
    }

    public @Nullable String objectType() {
      return this.objectType;
    }

    public @Nullable ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    public @Nullable Object modifiedDate() {
      return this.modifiedDate;
    }

    public @Nullable String organizationId() {
      return this.organizationId;
    }

    public @Nullable String referenceNum() {
      return this.referenceNum;
    }

    public @Nullable Double sortOrder() {
      return this.sortOrder;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], adminDesc);
          writer.writeString($responseFields[2], createdBy);
          // The cast is needed because the array is typed ResponseField; it only holds for entries
          // created through forCustomType, which are indices 3 and 8.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdDate);
          writer.writeString($responseFields[4], inspectionTestpointId);
          writer.writeString($responseFields[5], objectId);
          writer.writeString($responseFields[6], objectType);
          // A null objectStatus is written as a null object, the same way Data handles its child.
          writer.writeObject($responseFields[7], objectStatus != null ? objectStatus.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], modifiedDate);
          writer.writeString($responseFields[9], organizationId);
          writer.writeString($responseFields[10], referenceNum);
          writer.writeDouble($responseFields[11], sortOrder);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Content{"
          + "__typename=" + __typename + ", "
          + "adminDesc=" + adminDesc + ", "
          + "createdBy=" + createdBy + ", "
          + "createdDate=" + createdDate + ", "
          + "inspectionTestpointId=" + inspectionTestpointId + ", "
          + "objectId=" + objectId + ", "
          + "objectType=" + objectType + ", "
          + "objectStatus=" + objectStatus + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "organizationId=" + organizationId + ", "
          + "referenceNum=" + referenceNum + ", "
          + "sortOrder=" + sortOrder
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Content) {
        Content that = (Content) o;
        // All twelve fields take part; nested objectStatus uses ObjectStatus.equals, and the date
        // fields depend on the equals of whatever type the LOCALDATETIME adapter returned.
        return this.__typename.equals(that.__typename)
         && ((this.adminDesc == null) ? (that.adminDesc == null) : this.adminDesc.equals(that.adminDesc))
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.inspectionTestpointId == null) ? (that.inspectionTestpointId == null) : this.inspectionTestpointId.equals(that.inspectionTestpointId))
         && ((this.objectId == null) ? (that.objectId == null) : this.objectId.equals(that.objectId))
         && ((this.objectType == null) ? (that.objectType == null) : this.objectType.equals(that.objectType))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId))
         && ((this.referenceNum == null) ? (that.referenceNum == null) : this.referenceNum.equals(that.referenceNum))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the twelve fields in declaration order, multiplying by 1000003 before each XOR, so
      // the same values in a different field order yield a different hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (adminDesc == null) ? 0 : adminDesc.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (inspectionTestpointId == null) ? 0 : inspectionTestpointId.hashCode();
        h *= 1000003;
        h ^= (objectId == null) ? 0 : objectId.hashCode();
        h *= 1000003;
        h ^= (objectType == null) ? 0 : objectType.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        h *= 1000003;
        h ^= (referenceNum == null) ? 0 : referenceNum.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Content> {
      /**
       * Reused for every Content this mapper reads, including every element of a content list.
       */
      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      @Override
      public Content map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String adminDesc = reader.readString($responseFields[1]);
        final String createdBy = reader.readString($responseFields[2]);
        // Decoded through the adapter registered for LOCALDATETIME in the ScalarTypeAdapters
        // passed to parse.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String inspectionTestpointId = reader.readString($responseFields[4]);
        final String objectId = reader.readString($responseFields[5]);
        final String objectType = reader.readString($responseFields[6]);
        // Null when objectStatus is null in the reply; otherwise decoded by ObjectStatus.Mapper.
        final ObjectStatus objectStatus = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final String organizationId = reader.readString($responseFields[9]);
        final String referenceNum = reader.readString($responseFields[10]);
        final Double sortOrder = reader.readDouble($responseFields[11]);
        return new Content(__typename, adminDesc, createdBy, createdDate, inspectionTestpointId, objectId, objectType, objectStatus, modifiedDate, organizationId, referenceNum, sortOrder);
      }
    }
  }

  /**
   * Silences the unchecked cast of the raw List in the list writer below.
   */
  @SuppressWarnings("unchecked")
  public static class TestPointByOrganization {
    /**
     * __typename and totalPages are required; content may be null. totalPages is paired with the
     * page variable, letting a caller see how many pages remain to fetch.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPages", "totalPages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("content", "content", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive int because the field is declared non-optional.
     */
    final int totalPages;

    final @Nullable List<Content> content;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public TestPointByOrganization(@NotNull String __typename, int totalPages,
        @Nullable List<Content> content) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalPages = totalPages;
      this.content = content;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int totalPages() {
      return this.totalPages;
    }

    public @Nullable List<Content> content() {
      return this.content;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalPages);
          // writeList receives the whole list and calls back here with a raw List. Each element's
          // marshaller is called directly, so the list must hold no null entries.
          writer.writeList($responseFields[2], content, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Content $item : (List<Content>) items) {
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
        $toString = "TestPointByOrganization{"
          + "__typename=" + __typename + ", "
          + "totalPages=" + totalPages + ", "
          + "content=" + content
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TestPointByOrganization) {
        TestPointByOrganization that = (TestPointByOrganization) o;
        // totalPages is compared with == since it is primitive; content uses List.equals, which
        // compares elements pairwise in order through Content.equals.
        return this.__typename.equals(that.__typename)
         && this.totalPages == that.totalPages
         && ((this.content == null) ? (that.content == null) : this.content.equals(that.content));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // totalPages is XORed in as-is, because an int is its own hash.
        h ^= totalPages;
        h *= 1000003;
        h ^= (content == null) ? 0 : content.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<TestPointByOrganization> {
      final Content.Mapper contentFieldMapper = new Content.Mapper();

      @Override
      public TestPointByOrganization map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The field is declared non-optional, so the value is unboxed straight into an int.
        final int totalPages = reader.readInt($responseFields[1]);
        // The whole list is null when content is null in the reply; otherwise each element is read
        // as an object and built by the shared Content mapper.
        final List<Content> content = reader.readList($responseFields[2], new ResponseReader.ListReader<Content>() {
          @Override
          public Content read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Content>() {
              @Override
              public Content read(ResponseReader reader) {
                return contentFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor enforces the non-null __typename; totalPages and content are stored as
        // read.
        return new TestPointByOrganization(__typename, totalPages, content);
      }
    }
  }
}
