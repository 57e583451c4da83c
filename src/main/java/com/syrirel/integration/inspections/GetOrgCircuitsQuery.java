/*
 * Builds one GraphQL query that asks for a single page of an organization's circuits, sorted by
 * modification date and filtered by a modified-since timestamp and an optional status type, and
 * holds the immutable Java types the response is read into. Callers fill in the values through
 * Builder or the constructor. Those values live in Variables, which both writes the JSON variables
 * of the request body and supplies the map that the field arguments in Data refer to by name. On
 * the way back, parse hands the body to the Apollo parser, which drives Data.Mapper, then
 * CircuitByOrganization.Mapper, then Content.Mapper for each list element, and one small mapper
 * per nested object. Every value type keeps a static $responseFields array whose index order must
 * agree with its Mapper's reads and its marshaller's writes; instances change only by lazily
 * caching their toString and hashCode results.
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

public final class GetOrgCircuitsQuery implements Query<GetOrgCircuitsQuery.Data, GetOrgCircuitsQuery.Data, GetOrgCircuitsQuery.Variables> {
  /**
   * Returned unchanged by operationId() and passed to the request composer together with the rest
   * of the operation. Nothing in this class computes it from QUERY_DOCUMENT, so editing the
   * document text leaves this value as it is.
   */
  public static final String OPERATION_ID = "84771b60e62d938e801ecf702dc6e3cabf09bf06f71cd38559b513b79f68d904";

  /**
   * Minified once, when the class loads, and returned by queryDocument(). The sort key is fixed to
   * modifiedDate inside the text rather than passed as a variable. The four $-variables must keep
   * the names Variables writes, and every selected field, including each __typename, needs a
   * matching ResponseField entry in the class that reads it. Only $objectStatusType is declared
   * without "!", which fits Variables leaving it out when the caller never set it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetOrgCircuits($orgId:String!, $page:Int!, $modifiedSince:LocalDateTime!, $objectStatusType:String) {\n"
        + "  circuitByOrganization(organizationId:$orgId, sortBy: \"modifiedDate\", page: $page, ifModifiedSince:$modifiedSince, objectStatusType:$objectStatusType) {\n"
        + "    __typename\n"
        + "    totalPages\n"
        + "    content {\n"
        + "      __typename\n"
        + "      IDeltaN {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      bsEn {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      circuitDesc {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      circuitId\n"
        + "      circuitType\n"
        + "      cpcArea {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      createdBy\n"
        + "      createdDate\n"
        + "      disconnectTime\n"
        + "      distributionBoard {\n"
        + "        __typename\n"
        + "        distributionBoardId\n"
        + "      }\n"
        + "      fuse {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      lineCable {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      liveWireArea {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      location\n"
        + "      maxDisconnectedTimePermitted {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      maxPermittedZS\n"
        + "      modifiedDate\n"
        + "      objectStatus {\n"
        + "        __typename\n"
        + "        objectStatusId\n"
        + "      }\n"
        + "      organizationId\n"
        + "      pointsServed\n"
        + "      rating {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      rcd {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      rcdType\n"
        + "      referenceMethod {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      referenceNum\n"
        + "      shortCircuitCap\n"
        + "      wiringType {\n"
        + "        __typename\n"
        + "        inspectionStandardId\n"
        + "      }\n"
        + "      sortOrder\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared anonymous instance. Its name matches the operation name written in QUERY_DOCUMENT,
   * and name() hands it out without creating a new object per call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetOrgCircuits";
    }
  };

  /**
   * Created once in the constructor and never replaced, so variables() hands every caller the same
   * immutable holder.
   */
  private final GetOrgCircuitsQuery.Variables variables;

  /**
   * Rejects a null orgId, a null modifiedSince and a null Input wrapper, but the value inside the
   * wrapper may be null. Because page is a primitive int, 0 or a negative page passes unchecked.
   * For example, passing Input.absent() leaves objectStatusType out of the request, while an Input
   * defined with a null value sends it as an explicit null.
   */
  public GetOrgCircuitsQuery(String orgId, int page, Object modifiedSince,
      Input<String> objectStatusType) {
    Utils.checkNotNull(orgId, "orgId == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    Utils.checkNotNull(objectStatusType, "objectStatusType == null");
    variables = new GetOrgCircuitsQuery.Variables(orgId, page, modifiedSince, objectStatusType);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetOrgCircuitsQuery.Variables variables() {
    return this.variables;
  }

  @Override
  public ResponseFieldMapper<GetOrgCircuitsQuery.Data> responseFieldMapper() {
    return new GetOrgCircuitsQuery.Data.Mapper();
  }

  /**
   * The builder starts with page 0 and objectStatusType absent. build() must still see a non-null
   * orgId and modifiedSince.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetOrgCircuitsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgCircuitsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgCircuitsQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetOrgCircuitsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same two flags as the overload above, with the default adapter set; a caller that registered
    // its own LocalDateTime adapter must use the overload that takes adapters.
    return OperationRequestBodyComposer.compose(this, false, true,
        ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags straight through, letting the caller choose between sending the document
    // text and relying on the operation id.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public GetOrgCircuitsQuery.Data wrapData(GetOrgCircuitsQuery.Data data) {
    // Data serves as both the raw and the wrapped type parameter of Query, so the parsed value is
    // returned unchanged.
    return data;
  }

  /**
   * Holds the content.wiringType object of one circuit: the server's __typename plus a nullable
   * inspectionStandardId. Reordering the array entries below means reordering both the marshaller
   * and the Mapper, since both address fields by index.
   */
  public static class WiringType {
    /**
     * Index 0 is declared non-nullable (the fourth argument is false) and index 1 nullable. The
     * response key and field name are identical and no arguments or conditions apply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public WiringType(String __typename, String inspectionStandardId) {
      // The constructor refuses a null __typename, so every instance has one. equals and hashCode
      // rely on this when they call its methods without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // May be null when the server sends null for this field; accessors, equals and hashCode all
      // allow for that.
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    /**
     * Each call returns a new marshaller that captures this instance and writes the two fields in
     * array order, which is the order the Mapper reads them back.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WiringType{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.WiringType) {
        GetOrgCircuitsQuery.WiringType that = (GetOrgCircuitsQuery.WiringType) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Transient, so the cache is not serialized, and volatile, so a string built by one thread is
     * seen whole by others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a legitimate hash result, so $hashCode == 0 cannot
     * mean "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads __typename and then the id, in array order, and builds a new instance. It keeps no
     * state, which lets Content.Mapper hold one instance and reuse it for every circuit.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.WiringType> {
      @Override
      public GetOrgCircuitsQuery.WiringType map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.WiringType(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Keeps the four request values twice: as typed fields for the accessors and the marshaller, and
   * as an insertion-ordered map for valueMap(). Both copies are filled in the constructor and
   * never change afterwards.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps the keys in the order orgId, page, modifiedSince, objectStatusType. It
     * is transient, so it is left out if the object is serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String orgId;

    private final int page;

    /**
     * Typed as Object because its JSON form is produced by whichever adapter is registered for
     * CustomType.LOCALDATETIME, not by this class.
     */
    private final Object modifiedSince;

    /**
     * The Input wrapper separates "never set" from "set, possibly to null", a difference a bare
     * String could not carry.
     */
    private final Input<String> objectStatusType;

    /**
     * Package-private and unchecked: callers must already have rejected a null orgId,
     * modifiedSince and Input wrapper, as the query's constructor does. A null wrapper would fail
     * at the defined check below.
     */
    Variables(String orgId, int page, Object modifiedSince,
        Input<String> objectStatusType) {
      this.orgId = orgId;
      this.page = page;
      this.modifiedSince = modifiedSince;
      this.objectStatusType = objectStatusType;
      this.valueMap.put("orgId", orgId);
      // The int is boxed to an Integer for the map, so page 0 appears as a real entry rather than
      // being skipped.
      this.valueMap.put("page", page);
      this.valueMap.put("modifiedSince", modifiedSince);
      // The key is added only when the Input is defined. Absent leaves no key at all; a defined
      // null value stores "objectStatusType" mapped to null.
      if (objectStatusType.defined) {
        this.valueMap.put("objectStatusType", objectStatusType.value);
      }
    }

    public String orgId() {
      return orgId;
    }

    public int page() {
      return page;
    }

    public Object modifiedSince() {
      return modifiedSince;
    }

    public Input<String> objectStatusType() {
      return objectStatusType;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables. The backing map is
      // never changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same entries as valueMap in the same order. modifiedSince goes through
      // writeCustom, so the request fails to encode correctly unless the adapters in use know
      // LOCALDATETIME. objectStatusType is skipped when not defined and written, even as null,
      // when defined.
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
   * Holds content.referenceMethod with the same two-field shape as WiringType; only the class name
   * and its toString label differ.
   */
  public static class ReferenceMethod {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    /**
     * Only __typename is checked; a missing inspectionStandardId stays null instead of raising an
     * error.
     */
    public ReferenceMethod(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    /**
     * The label in the cached text is the simple class name, which helps tell this object apart
     * from its identically shaped neighbours in a logged Content string.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReferenceMethod{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.ReferenceMethod) {
        GetOrgCircuitsQuery.ReferenceMethod that = (GetOrgCircuitsQuery.ReferenceMethod) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stateless and held once by Content.Mapper. readString on index 1 yields null for a JSON
     * null, which the constructor accepts.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.ReferenceMethod> {
      @Override
      public GetOrgCircuitsQuery.ReferenceMethod map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.ReferenceMethod(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.rcd: __typename plus a nullable inspectionStandardId, read, written and compared
   * exactly like the other inspection-standard references.
   */
  public static class Rcd {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public Rcd(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Rcd{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    /**
     * Uses instanceof on the exact nested class, so an Rcd never equals a Rating or Fuse with the
     * same two strings. The classes are unrelated types despite having identical fields.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.Rcd) {
        GetOrgCircuitsQuery.Rcd that = (GetOrgCircuitsQuery.Rcd) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    /**
     * Same multiply-and-XOR scheme as every nested type here, memoized after the first call. The
     * result depends only on the two final fields, so caching cannot go stale.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads in the same index order the marshaller writes, so a value written and read back yields
     * an equal Rcd.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.Rcd> {
      @Override
      public GetOrgCircuitsQuery.Rcd map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.Rcd(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.rating; __typename is required and inspectionStandardId may be null.
   */
  public static class Rating {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public Rating(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    /**
     * The anonymous marshaller reads the final fields when marshal runs. Since they cannot change,
     * the output matches the state at construction.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Rating{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.Rating) {
        GetOrgCircuitsQuery.Rating that = (GetOrgCircuitsQuery.Rating) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Created once inside Content.Mapper and reused across all circuits of a page.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.Rating> {
      @Override
      public GetOrgCircuitsQuery.Rating map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.Rating(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.objectStatus. It has the same shape as the inspection-standard references, but
   * its second field is objectStatusId, a name QUERY_DOCUMENT must also use.
   */
  public static class ObjectStatus {
    /**
     * The second entry's response name must match the selection "objectStatusId" in the document;
     * a mismatch would leave the value null, since the field is nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String objectStatusId;

    public ObjectStatus(String __typename, String objectStatusId) {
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
        $toString = "ObjectStatus{" +
                "__typename=" + __typename + ", " +
                "objectStatusId=" + objectStatusId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality covers both strings; two statuses with the same id but different __typename are
      // unequal.
      if (o instanceof GetOrgCircuitsQuery.ObjectStatus) {
        GetOrgCircuitsQuery.ObjectStatus that = (GetOrgCircuitsQuery.ObjectStatus) o;
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Pulls the two strings in array order and hands them to the constructor, which rejects a null
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.ObjectStatus> {
      @Override
      public GetOrgCircuitsQuery.ObjectStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.ObjectStatus(__typename, objectStatusId);
      }
    }
  }

  /**
   * Holds content.maxDisconnectedTimePermitted: __typename plus a nullable inspectionStandardId.
   */
  public static class MaxDisconnectedTimePermitted {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    /**
     * The constructor's parameter list is only wrapped across lines; it behaves like the other
     * two-string constructors.
     */
    public MaxDisconnectedTimePermitted(String __typename,
        String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MaxDisconnectedTimePermitted{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.MaxDisconnectedTimePermitted) {
        GetOrgCircuitsQuery.MaxDisconnectedTimePermitted that = (GetOrgCircuitsQuery.MaxDisconnectedTimePermitted) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    /**
     * Memoized after the first call. Repeated calls, for example when Content hashes this object,
     * cost only a volatile read.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Content.Mapper keeps one instance of this stateless mapper and uses it for every circuit's
     * maxDisconnectedTimePermitted.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.MaxDisconnectedTimePermitted> {
      @Override
      public GetOrgCircuitsQuery.MaxDisconnectedTimePermitted map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.MaxDisconnectedTimePermitted(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.liveWireArea with the shared __typename and nullable inspectionStandardId pair.
   */
  public static class LiveWireArea {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public LiveWireArea(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LiveWireArea{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    /**
     * Reflexive shortcut first, then a field comparison that treats two null ids as equal and a
     * null against a non-null id as unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.LiveWireArea) {
        GetOrgCircuitsQuery.LiveWireArea that = (GetOrgCircuitsQuery.LiveWireArea) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads index 0 then index 1 and builds the object. The order matters only for matching the
     * array, not for the reader.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.LiveWireArea> {
      @Override
      public GetOrgCircuitsQuery.LiveWireArea map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.LiveWireArea(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.lineCable; it is compared and hashed like the other reference objects.
   */
  public static class LineCable {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public LineCable(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    /**
     * Writes __typename and then inspectionStandardId, addressing both by their index in
     * $responseFields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LineCable{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.LineCable) {
        GetOrgCircuitsQuery.LineCable that = (GetOrgCircuitsQuery.LineCable) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * One stateless instance per Content.Mapper, reused for each circuit in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.LineCable> {
      @Override
      public GetOrgCircuitsQuery.LineCable map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.LineCable(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.IDeltaN. The response key starts with a capital letter, and Content uses the
   * same identifier for both the type and its field.
   */
  public static class IDeltaN {
    /**
     * The response name "IDeltaN" must match the selection in QUERY_DOCUMENT case for case.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public IDeltaN(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "IDeltaN{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.IDeltaN) {
        GetOrgCircuitsQuery.IDeltaN that = (GetOrgCircuitsQuery.IDeltaN) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    /**
     * With a __typename hash of 7 and a null id, the first round gives 1000003 XOR 7 = 1000004
     * (low bits 011 XOR 111 = 100), which is then multiplied again with wraparound.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Content.Mapper holds this as iDeltaNFieldMapper, with a lower-case first letter, to avoid
     * clashing with the field named IDeltaN.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.IDeltaN> {
      @Override
      public GetOrgCircuitsQuery.IDeltaN map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.IDeltaN(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.fuse: a required __typename and a nullable inspectionStandardId.
   */
  public static class Fuse {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public Fuse(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    /**
     * Cached after the first call; later calls return the same String instance.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Fuse{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.Fuse) {
        GetOrgCircuitsQuery.Fuse that = (GetOrgCircuitsQuery.Fuse) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stateless, so sharing one instance across all list elements cannot carry data from one
     * circuit into the next.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.Fuse> {
      @Override
      public GetOrgCircuitsQuery.Fuse map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.Fuse(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * Holds content.distributionBoard. Its second field is distributionBoardId rather than
   * inspectionStandardId, matching the selection in the document.
   */
  public static class DistributionBoard {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("distributionBoardId", "distributionBoardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String distributionBoardId;

    /**
     * Accepts a null distributionBoardId; only __typename must be present.
     */
    public DistributionBoard(String __typename, String distributionBoardId) {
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
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], distributionBoardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DistributionBoard{" +
                "__typename=" + __typename + ", " +
                "distributionBoardId=" + distributionBoardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.DistributionBoard) {
        GetOrgCircuitsQuery.DistributionBoard that = (GetOrgCircuitsQuery.DistributionBoard) o;
        // Both ids compared null-safely after the required __typename; used when Content compares
        // two circuits.
        return this.__typename.equals(that.__typename)
         && ((this.distributionBoardId == null) ? (that.distributionBoardId == null) : this.distributionBoardId.equals(that.distributionBoardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads the board id by index 1, the nullable entry, so a JSON null board id produces an
     * object whose id is null.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.DistributionBoard> {
      @Override
      public GetOrgCircuitsQuery.DistributionBoard map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String distributionBoardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.DistributionBoard(__typename, distributionBoardId);
      }
    }
  }

  /**
   * Root of the response: the single circuitByOrganization field, which may be null. It has no
   * __typename, because the root selection does not ask for one.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors QUERY_DOCUMENT. sortBy is a literal, and the four "Variable"
     * entries point at keys of Variables.valueMap by name, so renaming a key there breaks the
     * link. The trailing true marks the whole page object as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("circuitByOrganization", "circuitByOrganization",
          new UnmodifiableMapBuilder<String, Object>(5)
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
     * Stays null when the server returns no page object; all accessors and equals allow for that.
     */
    final CircuitByOrganization circuitByOrganization;

    public Data(CircuitByOrganization circuitByOrganization) {
      this.circuitByOrganization = circuitByOrganization;
    }

    public CircuitByOrganization circuitByOrganization() {
      return this.circuitByOrganization;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null marshaller when there is no page object, so the output carries a JSON
          // null rather than skipping the key.
          writer.writeObject($responseFields[0], circuitByOrganization != null ? circuitByOrganization.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Embeds the page's own cached toString, which in turn includes every Content string, so
        // this text can be large for a full page.
        $toString = "Data{"
          + "circuitByOrganization=" + circuitByOrganization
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
        // Equality is delegated entirely to CircuitByOrganization.equals, with null equal only to
        // null.
        return ((this.circuitByOrganization == null) ? (that.circuitByOrganization == null) : this.circuitByOrganization.equals(that.circuitByOrganization));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A single round of the usual scheme: 1*1000003 XOR the page hash, or XOR 0 when the page
        // is null, giving 1000003 in that case.
        h ^= (circuitByOrganization == null) ? 0 : circuitByOrganization.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created with each Data.Mapper, which the query creates fresh per responseFieldMapper()
       * call.
       */
      final CircuitByOrganization.Mapper circuitByOrganizationFieldMapper = new CircuitByOrganization.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader only adapts the page mapper to the reader's callback
        // interface; the reader positions it on the nested JSON object before the call.
        final CircuitByOrganization circuitByOrganization = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CircuitByOrganization>() {
          @Override
          public CircuitByOrganization read(ResponseReader reader) {
            return circuitByOrganizationFieldMapper.map(reader);
          }
        });
        return new Data(circuitByOrganization);
      }
    }
  }

  /**
   * Holds content.cpcArea with the shared __typename plus nullable inspectionStandardId shape.
   */
  public static class CpcArea {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public CpcArea(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CpcArea{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    /**
     * Compares class by instanceof and then both strings; identity short-circuits first.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.CpcArea) {
        GetOrgCircuitsQuery.CpcArea that = (GetOrgCircuitsQuery.CpcArea) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stateless mapper held once by Content.Mapper as cpcAreaFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.CpcArea> {
      @Override
      public GetOrgCircuitsQuery.CpcArea map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.CpcArea(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * One circuit record from the page's content list, with 29 fields: strings, two LocalDateTime
   * custom scalars, a Double and fourteen nested reference objects. Only __typename is required;
   * every other field may be null.
   */
  public static class Content {
    /**
     * Indices 0 to 28 follow the selection order in QUERY_DOCUMENT. Index 8 (createdDate) and 17
     * (modifiedDate) are custom-typed and index 28 (sortOrder) is a double. Inserting an entry
     * shifts every later index used by marshaller() and Mapper.map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("IDeltaN", "IDeltaN", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("bsEn", "bsEn", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("circuitDesc", "circuitDesc", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("circuitId", "circuitId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("circuitType", "circuitType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("cpcArea", "cpcArea", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("disconnectTime", "disconnectTime", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("distributionBoard", "distributionBoard", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("fuse", "fuse", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("lineCable", "lineCable", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("liveWireArea", "liveWireArea", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("maxDisconnectedTimePermitted", "maxDisconnectedTimePermitted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("maxPermittedZS", "maxPermittedZS", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pointsServed", "pointsServed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("rating", "rating", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("rcd", "rcd", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("rcdType", "rcdType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("referenceMethod", "referenceMethod", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("referenceNum", "referenceNum", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("shortCircuitCap", "shortCircuitCap", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("wiringType", "wiringType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * The field and its type share the name IDeltaN. Java tells them apart by context, but the
     * mapper field uses a different spelling to keep them readable.
     */
    final IDeltaN IDeltaN;

    final BsEn bsEn;

    final CircuitDesc circuitDesc;

    final String circuitId;

    final String circuitType;

    final CpcArea cpcArea;

    final String createdBy;

    /**
     * Left as Object because its runtime class is whatever the LOCALDATETIME adapter produced
     * during parsing; equals and hashCode use that object's own methods.
     */
    final Object createdDate;

    final String disconnectTime;

    final DistributionBoard distributionBoard;

    final Fuse fuse;

    final LineCable lineCable;

    final LiveWireArea liveWireArea;

    final String location;

    final MaxDisconnectedTimePermitted maxDisconnectedTimePermitted;

    final String maxPermittedZS;

    /**
     * Produced the same way as createdDate; it is the field the server sorts by, per the fixed
     * sortBy argument.
     */
    final Object modifiedDate;

    final ObjectStatus objectStatus;

    final String organizationId;

    final String pointsServed;

    final Rating rating;

    final Rcd rcd;

    final String rcdType;

    final ReferenceMethod referenceMethod;

    final String referenceNum;

    final String shortCircuitCap;

    final WiringType wiringType;

    /**
     * Boxed Double so a JSON null can be kept as null instead of becoming 0.0.
     */
    final Double sortOrder;

    /**
     * Parameters follow the $responseFields order. Several adjacent ones are Strings, so swapping
     * two of them compiles silently and mislabels data.
     */
    public Content(String __typename, IDeltaN IDeltaN, BsEn bsEn,
        CircuitDesc circuitDesc, String circuitId, String circuitType,
        CpcArea cpcArea, String createdBy, Object createdDate,
        String disconnectTime, DistributionBoard distributionBoard,
        Fuse fuse, LineCable lineCable, LiveWireArea liveWireArea,
        String location,
        MaxDisconnectedTimePermitted maxDisconnectedTimePermitted,
        String maxPermittedZS, Object modifiedDate,
        ObjectStatus objectStatus, String organizationId,
        String pointsServed, Rating rating, Rcd rcd,
        String rcdType, ReferenceMethod referenceMethod,
        String referenceNum, String shortCircuitCap,
        WiringType wiringType, Double sortOrder) {
      // __typename is the only field checked here; all others are stored as given, including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.IDeltaN = IDeltaN;
      this.bsEn = bsEn;
      this.circuitDesc = circuitDesc;
      this.circuitId = circuitId;
      this.circuitType = circuitType;
      this.cpcArea = cpcArea;
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.disconnectTime = disconnectTime;
      this.distributionBoard = distributionBoard;
      this.fuse = fuse;
      this.lineCable = lineCable;
      this.liveWireArea = liveWireArea;
      this.location = location;
      this.maxDisconnectedTimePermitted = maxDisconnectedTimePermitted;
      this.maxPermittedZS = maxPermittedZS;
      this.modifiedDate = modifiedDate;
      this.objectStatus = objectStatus;
      this.organizationId = organizationId;
      this.pointsServed = pointsServed;
      this.rating = rating;
      this.rcd = rcd;
      this.rcdType = rcdType;
      this.referenceMethod = referenceMethod;
      this.referenceNum = referenceNum;
      this.shortCircuitCap = shortCircuitCap;
      this.wiringType = wiringType;
      this.sortOrder = sortOrder;
    }

    public String __typename() {
      return this.__typename;
    }

    public IDeltaN IDeltaN() {
      return this.IDeltaN;
    }

    public BsEn bsEn() {
      return this.bsEn;
    }

    public CircuitDesc circuitDesc() {
      return this.circuitDesc;
    }

    public String circuitId() {
      return this.circuitId;
    }

    public String circuitType() {
      return this.circuitType;
    }

    public CpcArea cpcArea() {
      return this.cpcArea;
    }

    public String createdBy() {
      return this.createdBy;
    }

    public Object createdDate() {
      return this.createdDate;
    }

    public String disconnectTime() {
      return this.disconnectTime;
    }

    public DistributionBoard distributionBoard() {
      return this.distributionBoard;
    }

    public Fuse fuse() {
      return this.fuse;
    }

    public LineCable lineCable() {
      return this.lineCable;
    }

    public LiveWireArea liveWireArea() {
      return this.liveWireArea;
    }

    public String location() {
      return this.location;
    }

    public MaxDisconnectedTimePermitted maxDisconnectedTimePermitted() {
      return this.maxDisconnectedTimePermitted;
    }

    public String maxPermittedZS() {
      return this.maxPermittedZS;
    }

    public Object modifiedDate() {
      return this.modifiedDate;
    }

    public ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    public String organizationId() {
      return this.organizationId;
    }

    public String pointsServed() {
      return this.pointsServed;
    }

    public Rating rating() {
      return this.rating;
    }

    public Rcd rcd() {
      return this.rcd;
    }

    public String rcdType() {
      return this.rcdType;
    }

    public ReferenceMethod referenceMethod() {
      return this.referenceMethod;
    }

    public String referenceNum() {
      return this.referenceNum;
    }

    public String shortCircuitCap() {
      return this.shortCircuitCap;
    }

    public WiringType wiringType() {
      return this.wiringType;
    }

    public Double sortOrder() {
      return this.sortOrder;
    }

    /**
     * Writes all 29 fields in index order. Nested objects delegate to their own marshaller, or
     * write null when absent; plain strings and the Double are written directly, even when null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], IDeltaN != null ? IDeltaN.marshaller() : null);
          writer.writeObject($responseFields[2], bsEn != null ? bsEn.marshaller() : null);
          writer.writeObject($responseFields[3], circuitDesc != null ? circuitDesc.marshaller() : null);
          writer.writeString($responseFields[4], circuitId);
          writer.writeString($responseFields[5], circuitType);
          writer.writeObject($responseFields[6], cpcArea != null ? cpcArea.marshaller() : null);
          writer.writeString($responseFields[7], createdBy);
          // The array is typed as ResponseField, so entries built with forCustomType must be cast
          // back to CustomTypeField for writeCustom; the adapters then turn the Object into JSON.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], createdDate);
          writer.writeString($responseFields[9], disconnectTime);
          writer.writeObject($responseFields[10], distributionBoard != null ? distributionBoard.marshaller() : null);
          writer.writeObject($responseFields[11], fuse != null ? fuse.marshaller() : null);
          writer.writeObject($responseFields[12], lineCable != null ? lineCable.marshaller() : null);
          writer.writeObject($responseFields[13], liveWireArea != null ? liveWireArea.marshaller() : null);
          writer.writeString($responseFields[14], location);
          writer.writeObject($responseFields[15], maxDisconnectedTimePermitted != null ? maxDisconnectedTimePermitted.marshaller() : null);
          writer.writeString($responseFields[16], maxPermittedZS);
          // Same cast as for createdDate. The index 17 here must stay aligned with the
          // forCustomType entry in the array.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[17], modifiedDate);
          writer.writeObject($responseFields[18], objectStatus != null ? objectStatus.marshaller() : null);
          writer.writeString($responseFields[19], organizationId);
          writer.writeString($responseFields[20], pointsServed);
          writer.writeObject($responseFields[21], rating != null ? rating.marshaller() : null);
          writer.writeObject($responseFields[22], rcd != null ? rcd.marshaller() : null);
          writer.writeString($responseFields[23], rcdType);
          writer.writeObject($responseFields[24], referenceMethod != null ? referenceMethod.marshaller() : null);
          writer.writeString($responseFields[25], referenceNum);
          writer.writeString($responseFields[26], shortCircuitCap);
          writer.writeObject($responseFields[27], wiringType != null ? wiringType.marshaller() : null);
          // writeDouble accepts the boxed value, so a null sortOrder is passed through as null.
          writer.writeDouble($responseFields[28], sortOrder);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Concatenates all fields. Nested objects contribute their own cached strings, and the
        // custom-scalar dates show whatever their toString returns.
        $toString = "Content{" +
                "__typename=" + __typename + ", " +
                "IDeltaN=" + IDeltaN + ", " +
                "bsEn=" + bsEn + ", " +
                "circuitDesc=" + circuitDesc + ", " +
                "circuitId=" + circuitId + ", " +
                "circuitType=" + circuitType + ", " +
                "cpcArea=" + cpcArea + ", " +
                "createdBy=" + createdBy + ", " +
                "createdDate=" + createdDate + ", " +
                "disconnectTime=" + disconnectTime + ", " +
                "distributionBoard=" + distributionBoard + ", " +
                "fuse=" + fuse + ", " +
                "lineCable=" + lineCable + ", " +
                "liveWireArea=" + liveWireArea + ", " +
                "location=" + location + ", " +
                "maxDisconnectedTimePermitted=" + maxDisconnectedTimePermitted + ", " +
                "maxPermittedZS=" + maxPermittedZS + ", " +
                "modifiedDate=" + modifiedDate + ", " +
                "objectStatus=" + objectStatus + ", " +
                "organizationId=" + organizationId + ", " +
                "pointsServed=" + pointsServed + ", " +
                "rating=" + rating + ", " +
                "rcd=" + rcd + ", " +
                "rcdType=" + rcdType + ", " +
                "referenceMethod=" + referenceMethod + ", " +
                "referenceNum=" + referenceNum + ", " +
                "shortCircuitCap=" + shortCircuitCap + ", " +
                "wiringType=" + wiringType + ", " +
                "sortOrder=" + sortOrder +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.Content) {
        GetOrgCircuitsQuery.Content that = (GetOrgCircuitsQuery.Content) o;
        // Compares __typename first and then each field in declaration order, stopping at the
        // first difference. Nested objects use their class-specific equals, and the dates use the
        // equals of their runtime class.
        return this.__typename.equals(that.__typename)
         && ((this.IDeltaN == null) ? (that.IDeltaN == null) : this.IDeltaN.equals(that.IDeltaN))
         && ((this.bsEn == null) ? (that.bsEn == null) : this.bsEn.equals(that.bsEn))
         && ((this.circuitDesc == null) ? (that.circuitDesc == null) : this.circuitDesc.equals(that.circuitDesc))
         && ((this.circuitId == null) ? (that.circuitId == null) : this.circuitId.equals(that.circuitId))
         && ((this.circuitType == null) ? (that.circuitType == null) : this.circuitType.equals(that.circuitType))
         && ((this.cpcArea == null) ? (that.cpcArea == null) : this.cpcArea.equals(that.cpcArea))
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.disconnectTime == null) ? (that.disconnectTime == null) : this.disconnectTime.equals(that.disconnectTime))
         && ((this.distributionBoard == null) ? (that.distributionBoard == null) : this.distributionBoard.equals(that.distributionBoard))
         && ((this.fuse == null) ? (that.fuse == null) : this.fuse.equals(that.fuse))
         && ((this.lineCable == null) ? (that.lineCable == null) : this.lineCable.equals(that.lineCable))
         && ((this.liveWireArea == null) ? (that.liveWireArea == null) : this.liveWireArea.equals(that.liveWireArea))
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
         && ((this.maxDisconnectedTimePermitted == null) ? (that.maxDisconnectedTimePermitted == null) : this.maxDisconnectedTimePermitted.equals(that.maxDisconnectedTimePermitted))
         && ((this.maxPermittedZS == null) ? (that.maxPermittedZS == null) : this.maxPermittedZS.equals(that.maxPermittedZS))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus))
         && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId))
         && ((this.pointsServed == null) ? (that.pointsServed == null) : this.pointsServed.equals(that.pointsServed))
         && ((this.rating == null) ? (that.rating == null) : this.rating.equals(that.rating))
         && ((this.rcd == null) ? (that.rcd == null) : this.rcd.equals(that.rcd))
         && ((this.rcdType == null) ? (that.rcdType == null) : this.rcdType.equals(that.rcdType))
         && ((this.referenceMethod == null) ? (that.referenceMethod == null) : this.referenceMethod.equals(that.referenceMethod))
         && ((this.referenceNum == null) ? (that.referenceNum == null) : this.referenceNum.equals(that.referenceNum))
         && ((this.shortCircuitCap == null) ? (that.shortCircuitCap == null) : this.shortCircuitCap.equals(that.shortCircuitCap))
         && ((this.wiringType == null) ? (that.wiringType == null) : this.wiringType.equals(that.wiringType))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Twenty-nine multiply-and-XOR rounds, one per field, with null fields contributing 0.
      // Nested objects supply their own memoized hashes, so only the first call on this object
      // does the full walk.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (IDeltaN == null) ? 0 : IDeltaN.hashCode();
        h *= 1000003;
        h ^= (bsEn == null) ? 0 : bsEn.hashCode();
        h *= 1000003;
        h ^= (circuitDesc == null) ? 0 : circuitDesc.hashCode();
        h *= 1000003;
        h ^= (circuitId == null) ? 0 : circuitId.hashCode();
        h *= 1000003;
        h ^= (circuitType == null) ? 0 : circuitType.hashCode();
        h *= 1000003;
        h ^= (cpcArea == null) ? 0 : cpcArea.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (disconnectTime == null) ? 0 : disconnectTime.hashCode();
        h *= 1000003;
        h ^= (distributionBoard == null) ? 0 : distributionBoard.hashCode();
        h *= 1000003;
        h ^= (fuse == null) ? 0 : fuse.hashCode();
        h *= 1000003;
        h ^= (lineCable == null) ? 0 : lineCable.hashCode();
        h *= 1000003;
        h ^= (liveWireArea == null) ? 0 : liveWireArea.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (maxDisconnectedTimePermitted == null) ? 0 : maxDisconnectedTimePermitted.hashCode();
        h *= 1000003;
        h ^= (maxPermittedZS == null) ? 0 : maxPermittedZS.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        h *= 1000003;
        h ^= (pointsServed == null) ? 0 : pointsServed.hashCode();
        h *= 1000003;
        h ^= (rating == null) ? 0 : rating.hashCode();
        h *= 1000003;
        h ^= (rcd == null) ? 0 : rcd.hashCode();
        h *= 1000003;
        h ^= (rcdType == null) ? 0 : rcdType.hashCode();
        h *= 1000003;
        h ^= (referenceMethod == null) ? 0 : referenceMethod.hashCode();
        h *= 1000003;
        h ^= (referenceNum == null) ? 0 : referenceNum.hashCode();
        h *= 1000003;
        h ^= (shortCircuitCap == null) ? 0 : shortCircuitCap.hashCode();
        h *= 1000003;
        h ^= (wiringType == null) ? 0 : wiringType.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.Content> {
      /**
       * One mapper per nested type, created with this Content.Mapper and reused for every element
       * that CircuitByOrganization.Mapper reads.
       */
      final IDeltaN.Mapper iDeltaNFieldMapper = new IDeltaN.Mapper();

      final BsEn.Mapper bsEnFieldMapper = new BsEn.Mapper();

      final CircuitDesc.Mapper circuitDescFieldMapper = new CircuitDesc.Mapper();

      final CpcArea.Mapper cpcAreaFieldMapper = new CpcArea.Mapper();

      final DistributionBoard.Mapper distributionBoardFieldMapper = new DistributionBoard.Mapper();

      final Fuse.Mapper fuseFieldMapper = new Fuse.Mapper();

      final LineCable.Mapper lineCableFieldMapper = new LineCable.Mapper();

      final LiveWireArea.Mapper liveWireAreaFieldMapper = new LiveWireArea.Mapper();

      final MaxDisconnectedTimePermitted.Mapper maxDisconnectedTimePermittedFieldMapper = new MaxDisconnectedTimePermitted.Mapper();

      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      final Rating.Mapper ratingFieldMapper = new Rating.Mapper();

      final Rcd.Mapper rcdFieldMapper = new Rcd.Mapper();

      final ReferenceMethod.Mapper referenceMethodFieldMapper = new ReferenceMethod.Mapper();

      final WiringType.Mapper wiringTypeFieldMapper = new WiringType.Mapper();

      @Override
      public GetOrgCircuitsQuery.Content map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final IDeltaN IDeltaN = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<IDeltaN>() {
          @Override
          public IDeltaN read(ResponseReader reader) {
            return iDeltaNFieldMapper.map(reader);
          }
        });
        final BsEn bsEn = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<BsEn>() {
          @Override
          public BsEn read(ResponseReader reader) {
            return bsEnFieldMapper.map(reader);
          }
        });
        final CircuitDesc circuitDesc = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<CircuitDesc>() {
          @Override
          public CircuitDesc read(ResponseReader reader) {
            return circuitDescFieldMapper.map(reader);
          }
        });
        final String circuitId = reader.readString($responseFields[4]);
        final String circuitType = reader.readString($responseFields[5]);
        final CpcArea cpcArea = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<CpcArea>() {
          @Override
          public CpcArea read(ResponseReader reader) {
            return cpcAreaFieldMapper.map(reader);
          }
        });
        final String createdBy = reader.readString($responseFields[7]);
        // readCustomType hands the raw JSON value to the LOCALDATETIME adapter from the parse
        // call's ScalarTypeAdapters.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final String disconnectTime = reader.readString($responseFields[9]);
        final DistributionBoard distributionBoard = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<DistributionBoard>() {
          @Override
          public DistributionBoard read(ResponseReader reader) {
            return distributionBoardFieldMapper.map(reader);
          }
        });
        final Fuse fuse = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<Fuse>() {
          @Override
          public Fuse read(ResponseReader reader) {
            return fuseFieldMapper.map(reader);
          }
        });
        final LineCable lineCable = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<LineCable>() {
          @Override
          public LineCable read(ResponseReader reader) {
            return lineCableFieldMapper.map(reader);
          }
        });
        final LiveWireArea liveWireArea = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<LiveWireArea>() {
          @Override
          public LiveWireArea read(ResponseReader reader) {
            return liveWireAreaFieldMapper.map(reader);
          }
        });
        final String location = reader.readString($responseFields[14]);
        final MaxDisconnectedTimePermitted maxDisconnectedTimePermitted = reader.readObject($responseFields[15], new ResponseReader.ObjectReader<MaxDisconnectedTimePermitted>() {
          @Override
          public MaxDisconnectedTimePermitted read(ResponseReader reader) {
            return maxDisconnectedTimePermittedFieldMapper.map(reader);
          }
        });
        final String maxPermittedZS = reader.readString($responseFields[16]);
        // Read through the same adapter as createdDate; the index 17 matches the forCustomType
        // entry.
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[17]);
        final ObjectStatus objectStatus = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final String organizationId = reader.readString($responseFields[19]);
        final String pointsServed = reader.readString($responseFields[20]);
        final Rating rating = reader.readObject($responseFields[21], new ResponseReader.ObjectReader<Rating>() {
          @Override
          public Rating read(ResponseReader reader) {
            return ratingFieldMapper.map(reader);
          }
        });
        final Rcd rcd = reader.readObject($responseFields[22], new ResponseReader.ObjectReader<Rcd>() {
          @Override
          public Rcd read(ResponseReader reader) {
            return rcdFieldMapper.map(reader);
          }
        });
        final String rcdType = reader.readString($responseFields[23]);
        final ReferenceMethod referenceMethod = reader.readObject($responseFields[24], new ResponseReader.ObjectReader<ReferenceMethod>() {
          @Override
          public ReferenceMethod read(ResponseReader reader) {
            return referenceMethodFieldMapper.map(reader);
          }
        });
        final String referenceNum = reader.readString($responseFields[25]);
        final String shortCircuitCap = reader.readString($responseFields[26]);
        final WiringType wiringType = reader.readObject($responseFields[27], new ResponseReader.ObjectReader<WiringType>() {
          @Override
          public WiringType read(ResponseReader reader) {
            return wiringTypeFieldMapper.map(reader);
          }
        });
        // readDouble returns the boxed value, null when the JSON holds null for this nullable
        // field.
        final Double sortOrder = reader.readDouble($responseFields[28]);
        // Argument order here must track both the constructor signature and the array. Two
        // neighbouring String values in the wrong order would compile and silently swap fields.
        return new GetOrgCircuitsQuery.Content(__typename, IDeltaN, bsEn, circuitDesc, circuitId,
            circuitType, cpcArea, createdBy, createdDate, disconnectTime, distributionBoard, fuse,
            lineCable, liveWireArea, location, maxDisconnectedTimePermitted, maxPermittedZS,
            modifiedDate, objectStatus, organizationId, pointsServed, rating, rcd, rcdType,
            referenceMethod, referenceNum, shortCircuitCap, wiringType, sortOrder);
      }
    }
  }

  /**
   * Holds content.circuitDesc: __typename plus a nullable inspectionStandardId, handled like the
   * other references.
   */
  public static class CircuitDesc {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public CircuitDesc(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CircuitDesc{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    /**
     * Equal only to another CircuitDesc with the same __typename and the same, possibly null, id.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.CircuitDesc) {
        GetOrgCircuitsQuery.CircuitDesc that = (GetOrgCircuitsQuery.CircuitDesc) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stateless and held once by Content.Mapper, so it is reused for every circuit in the page.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.CircuitDesc> {
      @Override
      public GetOrgCircuitsQuery.CircuitDesc map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.CircuitDesc(__typename, inspectionStandardId);
      }
    }
  }

  /**
   * One page of results: a required __typename, a required page count and a nullable list of
   * Content records in server order.
   */
  public static class CircuitByOrganization {
    /**
     * totalPages is declared non-nullable and maps to a primitive int; content is nullable, so an
     * absent list stays null rather than becoming empty.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPages", "totalPages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("content", "content", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A primitive int, which relies on the server always supplying the non-nullable count.
     */
    final int totalPages;

    final List<Content> content;

    public CircuitByOrganization(String __typename, int totalPages,
        List<Content> content) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalPages = totalPages;
      // The list is stored as given, so the object is only as immutable as the list the reader
      // supplied.
      this.content = content;
    }

    public String __typename() {
      return this.__typename;
    }

    public int totalPages() {
      return this.totalPages;
    }

    public List<Content> content() {
      return this.content;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalPages);
          // The ListWriter receives the raw list back from the writer and writes each element
          // through that element's own marshaller.
          writer.writeList($responseFields[2], content, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is unchecked. It holds because the list handed in is this object's
              // content field, which is typed List<Content>.
              for (Content item : (List<Content>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CircuitByOrganization{" +
                "__typename=" + __typename + ", " +
                "totalPages=" + totalPages + ", " +
                "content=" + content +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.CircuitByOrganization) {
        GetOrgCircuitsQuery.CircuitByOrganization that = (GetOrgCircuitsQuery.CircuitByOrganization) o;
        // List equality is element by element and order-sensitive, so the same circuits in another
        // order count as a different page.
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
        h ^= __typename.hashCode();
        h *= 1000003;
        // The int is XORed in directly. For a __typename hash of 5 and totalPages 3, the first
        // round gives 1000006, which is then multiplied by 1000003 with wraparound before 3 is
        // XORed in.
        h ^= totalPages;
        h *= 1000003;
        h ^= (content == null) ? 0 : content.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.CircuitByOrganization> {
      /**
       * Created once per page mapper and reused for every list element, along with the nested
       * mappers it holds.
       */
      final GetOrgCircuitsQuery.Content.Mapper contentFieldMapper = new GetOrgCircuitsQuery.Content.Mapper();

      @Override
      public GetOrgCircuitsQuery.CircuitByOrganization map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int totalPages = reader.readInt($responseFields[1]);
        // The ListReader runs once per JSON array element. Each run opens the element as an object
        // and maps it through the shared Content mapper.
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
        // The list comes straight from readList and is stored without copying.
        return new GetOrgCircuitsQuery.CircuitByOrganization(__typename, totalPages, content);
      }
    }
  }

  /**
   * Mutable, chainable collector of the four query values. build() can be called repeatedly, and
   * each call takes a snapshot of the current values into a new query.
   */
  public static final class Builder {
    private String orgId;

    /**
     * Defaults to 0 when page(int) is never called, and build() does not reject that.
     */
    private int page;

    private Object modifiedSince;

    /**
     * Starts absent, so a query built without touching this field leaves objectStatusType out of
     * the request entirely.
     */
    private Input<String> objectStatusType = Input.absent();

    Builder() {
    }

    public Builder orgId(String orgId) {
      this.orgId = orgId;
      return this;
    }

    public Builder page(int page) {
      this.page = page;
      return this;
    }

    public Builder modifiedSince(Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    public Builder objectStatusType(String objectStatusType) {
      // Wraps the plain String as a defined Input, so passing null here sends an explicit null,
      // unlike leaving the field unset.
      this.objectStatusType = Input.fromNullable(objectStatusType);
      return this;
    }

    public Builder objectStatusTypeInput(Input<String> objectStatusType) {
      // Accepts a ready-made Input, for example Input.absent() to undo an earlier setter call; a
      // null wrapper fails at once.
      this.objectStatusType = Utils.checkNotNull(objectStatusType, "objectStatusType == null");
      return this;
    }

    public GetOrgCircuitsQuery build() {
      // Checks the two required values before constructing, so an incomplete builder fails in
      // build() with the field's name; the constructor repeats the same checks.
      Utils.checkNotNull(orgId, "orgId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetOrgCircuitsQuery(orgId, page, modifiedSince, objectStatusType);
    }
  }

  /**
   * Holds content.bsEn: a required __typename and a nullable inspectionStandardId.
   */
  public static class BsEn {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionStandardId;

    public BsEn(String __typename, String inspectionStandardId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionStandardId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BsEn{" +
                "__typename=" + __typename + ", " +
                "inspectionStandardId=" + inspectionStandardId +
                "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetOrgCircuitsQuery.BsEn) {
        GetOrgCircuitsQuery.BsEn that = (GetOrgCircuitsQuery.BsEn) o;
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    /**
     * Memoized like the others; the cache flag and value are transient, so a deserialized copy
     * recomputes them.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads index 0 and then index 1, and builds an instance whose constructor rejects a missing
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<GetOrgCircuitsQuery.BsEn> {
      @Override
      public GetOrgCircuitsQuery.BsEn map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new GetOrgCircuitsQuery.BsEn(__typename, inspectionStandardId);
      }
    }
  }
}
