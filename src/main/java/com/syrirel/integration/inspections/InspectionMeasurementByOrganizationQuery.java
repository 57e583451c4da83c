/*
 * Defines a GraphQL query that fetches one page of inspection measurements for an organization,
 * with an ifModifiedSince argument and the sortBy argument fixed to createdDate, and maps the JSON
 * reply into immutable value objects. A caller builds the query through the constructor or
 * Builder, which packs orgId, page and modifiedSince into Variables. The request composer then
 * reads QUERY_DOCUMENT and the variable marshaller to form the request body. On the way back,
 * parse hands the bytes to the library parser, which drives Data.Mapper, and that calls the nested
 * mappers for the page object, each Content item and its ObjectStatus. Each nested type keeps a
 * static $responseFields array whose index order is shared by its Mapper and its marshaller, so
 * reading and writing a type walk its fields in the same order.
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
import com.syrirel.integration.inspections.type.InspectionAssetType;
import com.syrirel.integration.inspections.type.TestResultStatus;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Implements the library's Query contract with Data as both the raw and the wrapped result type
 * and Variables as the argument holder.
 */
public final class InspectionMeasurementByOrganizationQuery implements Query<InspectionMeasurementByOrganizationQuery.Data, InspectionMeasurementByOrganizationQuery.Data, InspectionMeasurementByOrganizationQuery.Variables> {
  /**
   * Constant returned by operationId(); it is not derived from the document text at run time, so
   * editing QUERY_DOCUMENT leaves it unchanged.
   */
  public static final String OPERATION_ID = "1933b8bfef5d46cc432e176a1e9152280b79a3d70c9ad7b2b84c41a763d6a56e";

  /**
   * Minified once when the class loads. The document declares three required variables whose names
   * must match the keys written by Variables.marshaller, and it fixes sortBy to createdDate, so
   * callers cannot choose the sort. The selection order here is the order used by the
   * $responseFields arrays below.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query InspectionMeasurementByOrganization($orgId:String!, $page:Int!, $modifiedSince:LocalDateTime!) {\n"
        + "  inspectionMeasurementByOrganization(organizationId:$orgId, sortBy: \"createdDate\", page: $page, ifModifiedSince:$modifiedSince) {\n"
        + "    __typename\n"
        + "    totalPages\n"
        + "    content {\n"
        + "      __typename\n"
        + "      configuration\n"
        + "      createdBy\n"
        + "      createdDate\n"
        + "      inspectionAssetId\n"
        + "      inspectionAssetType\n"
        + "      inspectionMeasurementId\n"
        + "      measurementId\n"
        + "      modifiedDate\n"
        + "      testResultStatus\n"
        + "      objectStatus {\n"
        + "        __typename\n"
        + "        objectStatusId\n"
        + "      }\n"
        + "      configurationValue\n"
        + "      organizationId\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Name reported by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "InspectionMeasurementByOrganization";
    }
  };

  /**
   * Built once in the constructor and never replaced, so a query instance always sends the same
   * arguments; asking for another page needs a new query object.
   */
  private final InspectionMeasurementByOrganizationQuery.Variables variables;

  /**
   * orgId and modifiedSince are rejected when null because the document declares them non-null;
   * page is a primitive, so it cannot be null, and no range check is made on it here.
   */
  public InspectionMeasurementByOrganizationQuery(String orgId, int page,
      Object modifiedSince) {
    Utils.checkNotNull(orgId, "orgId == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    this.variables = new InspectionMeasurementByOrganizationQuery.Variables(orgId, page, modifiedSince);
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
   * Data is both the raw and the wrapped result type, so the parsed data is passed through
   * unchanged.
   */
  @Override
  public InspectionMeasurementByOrganizationQuery.Data wrapData(InspectionMeasurementByOrganizationQuery.Data data) {
    return data;
  }

  @Override
  public InspectionMeasurementByOrganizationQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call makes a fresh Data.Mapper, which in turn creates and holds the nested mappers for
   * the whole reply tree.
   */
  @Override
  public ResponseFieldMapper<InspectionMeasurementByOrganizationQuery.Data> responseFieldMapper() {
    return new InspectionMeasurementByOrganizationQuery.Data.Mapper();
  }

  /**
   * Starts an empty Builder: page is 0 and orgId and modifiedSince are null until their setters
   * are called.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Path that the other three parse overloads funnel into; the library parser builds Data through
   * the mapper this query supplies from responseFieldMapper().
   */
  @Override
  public Response<InspectionMeasurementByOrganizationQuery.Data> parse(
      BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer, which is a BufferedSource, so the source-based overload
   * can read them.
   */
  @Override
  public Response<InspectionMeasurementByOrganizationQuery.Data> parse(
      ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT for the custom LOCALDATETIME fields; use the
   * two-argument form to supply other adapters.
   */
  @Override
  public Response<InspectionMeasurementByOrganizationQuery.Data> parse(
      BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<InspectionMeasurementByOrganizationQuery.Data> parse(
      ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Composes the body with automatic persisted queries off and the full query document included,
   * using the default scalar adapters for modifiedSince.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Passes the caller's two flags straight through, while the two overloads above fix them to
   * false and true.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable, unsynchronised collector for the three variables; each setter returns the builder so
   * calls can be chained.
   */
  public static final class Builder {
    private String orgId;

    private int page;

    private Object modifiedSince;

    /**
     * Package-private, so code outside the package obtains a builder through builder().
     */
    Builder() {
    }

    public InspectionMeasurementByOrganizationQuery.Builder orgId(String orgId) {
      this.orgId = orgId;
      return this;
    }

    public InspectionMeasurementByOrganizationQuery.Builder page(int page) {
      this.page = page;
      return this;
    }

    public InspectionMeasurementByOrganizationQuery.Builder modifiedSince(Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    /**
     * Checks orgId and modifiedSince before construction, so a missing setter call fails at build
     * time with the same messages the constructor uses.
     */
    public InspectionMeasurementByOrganizationQuery build() {
      Utils.checkNotNull(orgId, "orgId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new InspectionMeasurementByOrganizationQuery(orgId, page, modifiedSince);
    }
  }

  /**
   * Holds the argument values in two forms: typed fields that marshaller() writes with
   * type-specific writers, and valueMap for generic lookup by variable name.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps the insertion order orgId, page, modifiedSince; marked transient, so it
     * is left out if the object is Java-serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String orgId;

    private final int page;

    private final Object modifiedSince;

    Variables(String orgId, int page, Object modifiedSince) {
      this.orgId = orgId;
      this.page = page;
      this.modifiedSince = modifiedSince;
      this.valueMap.put("orgId", orgId);
      // page is autoboxed to Integer when it goes into the map.
      this.valueMap.put("page", page);
      this.valueMap.put("modifiedSince", modifiedSince);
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

    /**
     * Returns a read-only view, so callers cannot add or remove entries; the view is backed by
     * this instance's map.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes each variable under the exact name declared in QUERY_DOCUMENT; a key spelled
     * differently here would not fill the declared variable.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("orgId", orgId);
          writer.writeInt("page", page);
          // modifiedSince is an untyped Object; the adapter registered for
          // CustomType.LOCALDATETIME in the adapters given to composeRequestBody decides how it is
          // serialized.
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
        }
      };
    }
  }

  /**
   * Root of the reply tree, holding the one top-level field, which may be null because that field
   * is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the top-level field and its arguments for the reader and writer: each Variable
     * entry points at a key of Variables, sortBy holds the literal createdDate, and the true flag
     * marks the field optional. Each builder's size hint equals the number of entries put into it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("inspectionMeasurementByOrganization", "inspectionMeasurementByOrganization", new UnmodifiableMapBuilder<String, Object>(4)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orgId")
        .build())
        .put("sortBy", "createdDate")
        .put("page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "page")
        .build())
        .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "modifiedSince")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no object for the top-level field.
     */
    final InspectionMeasurementByOrganization inspectionMeasurementByOrganization;

    public Data(InspectionMeasurementByOrganization inspectionMeasurementByOrganization) {
      this.inspectionMeasurementByOrganization = inspectionMeasurementByOrganization;
    }

    public InspectionMeasurementByOrganization inspectionMeasurementByOrganization() {
      return this.inspectionMeasurementByOrganization;
    }

    /**
     * Writes null for the field when there is no object, otherwise delegates to the nested
     * marshaller, mirroring how the Mapper reads it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], inspectionMeasurementByOrganization != null ? inspectionMeasurementByOrganization.marshaller() : null);
        }
      };
    }

    /**
     * Built on the first call and cached in $toString; the field is final, so the cached text
     * stays valid, though two threads racing may each build it once.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "inspectionMeasurementByOrganization=" + inspectionMeasurementByOrganization
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when their top-level objects are both null or are equal to each
     * other.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InspectionMeasurementByOrganizationQuery.Data) {
        InspectionMeasurementByOrganizationQuery.Data that = (InspectionMeasurementByOrganizationQuery.Data) o;
        return ((this.inspectionMeasurementByOrganization == null) ? (that.inspectionMeasurementByOrganization == null) : this.inspectionMeasurementByOrganization.equals(that.inspectionMeasurementByOrganization));
      }
      return false;
    }

    /**
     * Starts from 1, multiplies by 1000003 and XORs in the field hash, with null counting as 0;
     * for a null field the result is 1 * 1000003 ^ 0 = 1000003. The value is cached after the
     * first call.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (inspectionMeasurementByOrganization == null) ? 0 : inspectionMeasurementByOrganization.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Per-instance caches for toString and hashCode; volatile so values written by one thread are
     * seen by others, and the flag is set after $hashCode, so a thread that reads the flag as true
     * also sees the stored hash.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Holds one nested mapper, created with this Mapper and reused on every call to map.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final InspectionMeasurementByOrganization.Mapper inspectionMeasurementByOrganizationFieldMapper = new InspectionMeasurementByOrganization.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested reader to the shared mapper; the resulting
        // object may be null since the field is optional.
        final InspectionMeasurementByOrganization inspectionMeasurementByOrganization = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<InspectionMeasurementByOrganization>() {
          @Override
          public InspectionMeasurementByOrganization read(ResponseReader reader) {
            return inspectionMeasurementByOrganizationFieldMapper.map(reader);
          }
        });
        return new Data(inspectionMeasurementByOrganization);
      }
    }
  }

  /**
   * One page of results: the total page count plus the list of measurement records on this page.
   */
  public static class InspectionMeasurementByOrganization {
    /**
     * Indices 0 to 2 are used in this same order by marshaller() and Mapper.map; __typename and
     * totalPages are non-optional (false) while content is optional (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPages", "totalPages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("content", "content", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int totalPages;

    /**
     * Stored as received; equals and hashCode read its elements, so the list must not change after
     * hashCode or toString has been cached.
     */
    final List<Content> content;

    /**
     * Only __typename is checked; content may be null, matching its optional field.
     */
    public InspectionMeasurementByOrganization(String __typename, int totalPages,
        List<Content> content) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalPages = totalPages;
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
          // Each list element is written through its own marshaller, so every element must be
          // non-null.
          writer.writeList($responseFields[2], content, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              // The ListWriter receives a raw List, so the cast restores the element type.
              for (Content $item : (List<Content>) value) {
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
        $toString = "InspectionMeasurementByOrganization{"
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
      if (o instanceof InspectionMeasurementByOrganizationQuery.InspectionMeasurementByOrganization) {
        InspectionMeasurementByOrganizationQuery.InspectionMeasurementByOrganization that = (InspectionMeasurementByOrganizationQuery.InspectionMeasurementByOrganization) o;
        return this.__typename.equals(that.__typename)
         && this.totalPages == that.totalPages
         && ((this.content == null) ? (that.content == null) : this.content.equals(that.content));
      }
      return false;
    }

    /**
     * Same scheme as Data over three fields: with __typename hash t, totalPages 3 and null
     * content, h = (((1000003 ^ t) * 1000003) ^ 3) * 1000003 ^ 0, each multiplication wrapping on
     * int overflow.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // totalPages is already an int, so it is XORed in directly rather than through a hash
        // method.
        h ^= totalPages;
        h *= 1000003;
        h ^= (content == null) ? 0 : content.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Same per-instance caches as in Data.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads fields in $responseFields order and keeps one Content.Mapper that is reused for every
     * list element.
     */
    public static final class Mapper implements ResponseFieldMapper<InspectionMeasurementByOrganization> {
      final Content.Mapper contentFieldMapper = new Content.Mapper();

      @Override
      public InspectionMeasurementByOrganization map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // totalPages is declared non-optional and held as a primitive int.
        final int totalPages = reader.readInt($responseFields[1]);
        // Each list item is read as an object and turned into a Content by the shared
        // contentFieldMapper.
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
        return new InspectionMeasurementByOrganization(__typename, totalPages, content);
      }
    }
  }

  /**
   * One inspection measurement record; every field except __typename may be null.
   */
  public static class Content {
    /**
     * Thirteen fields in the order of the content selection in QUERY_DOCUMENT; indices 3 and 8 are
     * LOCALDATETIME custom fields cast to CustomTypeField when read or written, and indices 5 and
     * 9 travel as strings that become enums.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("configuration", "configuration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionAssetId", "inspectionAssetId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionAssetType", "inspectionAssetType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionMeasurementId", "inspectionMeasurementId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("measurementId", "measurementId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("testResultStatus", "testResultStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("configurationValue", "configurationValue", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String configuration;

    final String createdBy;

    /**
     * Held as Object because the concrete type of a LOCALDATETIME value comes from whichever
     * scalar adapter is in use; modifiedDate is handled the same way.
     */
    final Object createdDate;

    final String inspectionAssetId;

    /**
     * Enum form of the string at index 5; null when the reply has no value there.
     */
    final InspectionAssetType inspectionAssetType;

    final String inspectionMeasurementId;

    final String measurementId;

    final Object modifiedDate;

    final TestResultStatus testResultStatus;

    final ObjectStatus objectStatus;

    final String configurationValue;

    final String organizationId;

    /**
     * Only __typename is checked; all other arguments may be null and are stored as given.
     */
    public Content(String __typename, String configuration, String createdBy, Object createdDate,
        String inspectionAssetId, InspectionAssetType inspectionAssetType,
        String inspectionMeasurementId, String measurementId, Object modifiedDate,
        TestResultStatus testResultStatus, ObjectStatus objectStatus, String configurationValue,
        String organizationId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.configuration = configuration;
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.inspectionAssetId = inspectionAssetId;
      this.inspectionAssetType = inspectionAssetType;
      this.inspectionMeasurementId = inspectionMeasurementId;
      this.measurementId = measurementId;
      this.modifiedDate = modifiedDate;
      this.testResultStatus = testResultStatus;
      this.objectStatus = objectStatus;
      this.configurationValue = configurationValue;
      this.organizationId = organizationId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String configuration() {
      return this.configuration;
    }

    public String createdBy() {
      return this.createdBy;
    }

    public Object createdDate() {
      return this.createdDate;
    }

    public String inspectionAssetId() {
      return this.inspectionAssetId;
    }

    public InspectionAssetType inspectionAssetType() {
      return this.inspectionAssetType;
    }

    public String inspectionMeasurementId() {
      return this.inspectionMeasurementId;
    }

    public String measurementId() {
      return this.measurementId;
    }

    public Object modifiedDate() {
      return this.modifiedDate;
    }

    public TestResultStatus testResultStatus() {
      return this.testResultStatus;
    }

    public ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    public String configurationValue() {
      return this.configurationValue;
    }

    public String organizationId() {
      return this.organizationId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], configuration);
          writer.writeString($responseFields[2], createdBy);
          // The cast is required by writeCustom and holds because index 3 was built with
          // forCustomType; index 8 below relies on the same.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdDate);
          writer.writeString($responseFields[4], inspectionAssetId);
          // Enums are written back as their rawValue strings and null stays null, mirroring how
          // Mapper reads them.
          writer.writeString($responseFields[5], inspectionAssetType != null ? inspectionAssetType.rawValue() : null);
          writer.writeString($responseFields[6], inspectionMeasurementId);
          writer.writeString($responseFields[7], measurementId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], modifiedDate);
          writer.writeString($responseFields[9], testResultStatus != null ? testResultStatus.rawValue() : null);
          // A null objectStatus is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[10], objectStatus != null ? objectStatus.marshaller() : null);
          writer.writeString($responseFields[11], configurationValue);
          writer.writeString($responseFields[12], organizationId);
        }
      };
    }

    @Override
    public String toString() {
      // Cached like the other types; the Object dates and enum fields print through their own
      // toString.
      if ($toString == null) {
        $toString = "Content{"
          + "__typename=" + __typename + ", "
          + "configuration=" + configuration + ", "
          + "createdBy=" + createdBy + ", "
          + "createdDate=" + createdDate + ", "
          + "inspectionAssetId=" + inspectionAssetId + ", "
          + "inspectionAssetType=" + inspectionAssetType + ", "
          + "inspectionMeasurementId=" + inspectionMeasurementId + ", "
          + "measurementId=" + measurementId + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "testResultStatus=" + testResultStatus + ", "
          + "objectStatus=" + objectStatus + ", "
          + "configurationValue=" + configurationValue + ", "
          + "organizationId=" + organizationId
          + "}";
      }
      return $toString;
    }

    /**
     * Compares all thirteen fields, treating two nulls as equal; __typename needs no null check
     * because the constructor rejects null.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InspectionMeasurementByOrganizationQuery.Content) {
        InspectionMeasurementByOrganizationQuery.Content that = (InspectionMeasurementByOrganizationQuery.Content) o;
        return this.__typename.equals(that.__typename)
         && ((this.configuration == null) ? (that.configuration == null) : this.configuration.equals(that.configuration))
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.inspectionAssetId == null) ? (that.inspectionAssetId == null) : this.inspectionAssetId.equals(that.inspectionAssetId))
         && ((this.inspectionAssetType == null) ? (that.inspectionAssetType == null) : this.inspectionAssetType.equals(that.inspectionAssetType))
         && ((this.inspectionMeasurementId == null) ? (that.inspectionMeasurementId == null) : this.inspectionMeasurementId.equals(that.inspectionMeasurementId))
         && ((this.measurementId == null) ? (that.measurementId == null) : this.measurementId.equals(that.measurementId))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.testResultStatus == null) ? (that.testResultStatus == null) : this.testResultStatus.equals(that.testResultStatus))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus))
         && ((this.configurationValue == null) ? (that.configurationValue == null) : this.configurationValue.equals(that.configurationValue))
         && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId));
      }
      return false;
    }

    /**
     * Same multiply-and-XOR chain as the other types, applied to all thirteen fields in
     * declaration order; reordering the steps changes every hash value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (configuration == null) ? 0 : configuration.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (inspectionAssetId == null) ? 0 : inspectionAssetId.hashCode();
        h *= 1000003;
        h ^= (inspectionAssetType == null) ? 0 : inspectionAssetType.hashCode();
        h *= 1000003;
        h ^= (inspectionMeasurementId == null) ? 0 : inspectionMeasurementId.hashCode();
        h *= 1000003;
        h ^= (measurementId == null) ? 0 : measurementId.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (testResultStatus == null) ? 0 : testResultStatus.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (configurationValue == null) ? 0 : configurationValue.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Same per-instance caches as in Data.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Keeps one ObjectStatus.Mapper that is reused for each record.
     */
    public static final class Mapper implements ResponseFieldMapper<Content> {
      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      @Override
      public Content map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String configuration = reader.readString($responseFields[1]);
        final String createdBy = reader.readString($responseFields[2]);
        // The custom reader returns Object; the adapter for LOCALDATETIME in the reader's scalar
        // adapters decides the concrete type.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String inspectionAssetId = reader.readString($responseFields[4]);
        final String inspectionAssetTypeStr = reader.readString($responseFields[5]);
        // A missing string yields a null enum without calling safeValueOf; only non-null strings
        // are converted.
        final InspectionAssetType inspectionAssetType = inspectionAssetTypeStr != null ? InspectionAssetType.safeValueOf(inspectionAssetTypeStr) : null;
        final String inspectionMeasurementId = reader.readString($responseFields[6]);
        final String measurementId = reader.readString($responseFields[7]);
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final String testResultStatusStr = reader.readString($responseFields[9]);
        final TestResultStatus testResultStatus = testResultStatusStr != null ? TestResultStatus.safeValueOf(testResultStatusStr) : null;
        final ObjectStatus objectStatus = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final String configurationValue = reader.readString($responseFields[11]);
        final String organizationId = reader.readString($responseFields[12]);
        // Arguments are positional and ten of them are String or Object, so swapping two would
        // still compile; keep the constructor's parameter order.
        return new Content(__typename, configuration, createdBy, createdDate, inspectionAssetId, inspectionAssetType, inspectionMeasurementId, measurementId, modifiedDate, testResultStatus, objectStatus, configurationValue, organizationId);
      }
    }
  }

  /**
   * Status object nested in a record, carrying only its type name and an optional identifier.
   */
  public static class ObjectStatus {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String objectStatusId;

    /**
     * __typename must be non-null; objectStatusId may be null.
     */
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

    /**
     * Writes both fields in $responseFields order, the same order Mapper reads them.
     */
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
      // Two statuses are equal when their type names match and their identifiers are both null or
      // equal.
      if (o instanceof ObjectStatus) {
        ObjectStatus that = (ObjectStatus) o;
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    /**
     * With objectStatusId null and t the __typename hash, h = ((1000003 ^ t) * 1000003) ^ 0, the
     * multiplication wrapping on int overflow.
     */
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

    /**
     * Same per-instance caches as in Data.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Holds no nested mapper, since ObjectStatus has no object fields; it reads the two fields in
     * $responseFields order.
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
}
