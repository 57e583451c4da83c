/*
 * Wraps one GraphQL query that fetches a single page of distributions for an organization,
 * filtered by a modified-since timestamp and an optional status type, and turns the reply into
 * immutable value objects. A caller fills a Builder, or calls the constructor directly, which
 * checks the arguments and stores them in a Variables object. The Apollo client then calls
 * composeRequestBody, which writes those variables through Variables.marshaller, and parse, which
 * reads the JSON through Data.Mapper, then DistributionsByOrganization.Mapper, Content.Mapper and
 * ObjectStatus.Mapper in turn. Each response class has a static $responseFields array that its
 * marshaller and its Mapper both index by position. Each also caches its toString and hashCode
 * lazily.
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

@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection"})
public final class GetOrgDistributionsQuery implements Query<GetOrgDistributionsQuery.Data, GetOrgDistributionsQuery.Data, GetOrgDistributionsQuery.Variables> {
  // Fixed identifier string returned by operationId(). The request composer can send it to
  // identify this operation when composeRequestBody is asked to auto-persist queries.
  public static final String OPERATION_ID = "ddca1ee6e2bd737932cb029facbbc2d142449db230d51398380a71d44f33c2c1";

  // Whitespace is collapsed once at class load, so every request body carries the compact text.
  // sortBy is a literal "modifiedDate" rather than a variable. $objectStatusType is the only
  // variable without "!", so it alone may be omitted. $modifiedSince is declared LocalDateTime,
  // which matches the CustomType.LOCALDATETIME used when the variable is marshalled. Every level
  // selects __typename, and the constructors reject a null value for it.
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetOrgDistributions($orgId:String!, $page:Int!, $modifiedSince:LocalDateTime!, $objectStatusType:String) {\n"
        + "  distributionsByOrganization(organizationId:$orgId, sortBy: \"modifiedDate\", page: $page, ifModifiedSince:$modifiedSince, objectStatusType:$objectStatusType) {\n"
        + "    __typename\n"
        + "    totalPages\n"
        + "    content {\n"
        + "      __typename\n"
        + "      adminDesc\n"
        + "      createdBy\n"
        + "      createdDate\n"
        + "      distributionBoardId\n"
        + "      inspectionId\n"
        + "      objectStatus {\n"
        + "        __typename\n"
        + "        objectStatusId\n"
        + "      }\n"
        + "      modifiedDate\n"
        + "      organizationId\n"
        + "      referenceNum\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  // Returns the same name that follows "query" in QUERY_DOCUMENT, so the operation name and the
  // document agree.
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetOrgDistributions";
    }
  };

  // Built once in the constructor and never replaced, so every request body composed from this
  // instance carries the same values.
  private final GetOrgDistributionsQuery.Variables variables;

  // page is a primitive and has no null case. objectStatusType must be an Input wrapper: pass
  // Input.absent() to leave the variable out, never null.
  public GetOrgDistributionsQuery(@NotNull String orgId, int page, @NotNull Object modifiedSince,
      @NotNull Input<String> objectStatusType) {
    // These checks come before Variables is built, so a missing argument fails here with the
    // argument's name in the message rather than later during marshalling.
    if (orgId == null) throw new NullPointerException("orgId == null");if (modifiedSince == null) throw new NullPointerException("modifiedSince == null");if (objectStatusType == null) throw new NullPointerException("objectStatusType == null");
    variables = new GetOrgDistributionsQuery.Variables(orgId, page, modifiedSince, objectStatusType);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  // Data is both the raw and the wrapped result type, so no conversion is needed.
  @Override
  public GetOrgDistributionsQuery.Data wrapData(GetOrgDistributionsQuery.Data data) {
    return data;
  }

  @Override
  public GetOrgDistributionsQuery.Variables variables() {
    return variables;
  }

  // A fresh mapper tree is built for each call, because each mapper owns its child mappers through
  // final fields.
  @Override
  public ResponseFieldMapper<GetOrgDistributionsQuery.Data> responseFieldMapper() {
    return new GetOrgDistributionsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  // Every other parse overload ends here. SimpleOperationResponseParser reads the JSON with this
  // operation's responseFieldMapper(), and the given adapters convert custom scalars such as
  // createdDate and modifiedDate.
  @Override
  public Response<GetOrgDistributionsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgDistributionsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // The bytes are copied into an okio Buffer so they can be read as a BufferedSource by the
    // overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgDistributionsQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses the library's default adapters, so custom scalars get whatever default conversion those
    // adapters give.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetOrgDistributionsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false means no auto-persisting and true means the full query text is included, so the server
    // always receives the whole document and not only OPERATION_ID.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose between sending OPERATION_ID, the full document, or both.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  // Mutable collector of query arguments. Only build() turns it into an immutable query, and the
  // setters return this so calls can be chained.
  public static final class Builder {
    private @NotNull String orgId;

    /**
     * Stays 0 if page() is never called. build() does not check page, so the query then requests
     * page 0.
     */
    private int page;

    private @NotNull Object modifiedSince;

    /**
     * Starts absent, so if neither objectStatusType setter is called the variable is left out of
     * the request entirely.
     */
    private @NotNull Input<String> objectStatusType = Input.absent();

    Builder() {
    }

    public GetOrgDistributionsQuery.Builder orgId(@NotNull String orgId) {
      this.orgId = orgId;
      return this;
    }

    public GetOrgDistributionsQuery.Builder page(int page) {
      this.page = page;
      return this;
    }

    public GetOrgDistributionsQuery.Builder modifiedSince(@NotNull Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null. Passing null here
     * therefore sends an explicit null for objectStatusType instead of omitting it. To omit it,
     * use objectStatusTypeInput(Input.absent()).
     */
    public GetOrgDistributionsQuery.Builder objectStatusType(@Nullable String objectStatusType) {
      this.objectStatusType = Input.fromNullable(objectStatusType);
      return this;
    }

    public GetOrgDistributionsQuery.Builder objectStatusTypeInput(
        @NotNull Input<String> objectStatusType) {
      // Rejects a null wrapper, which keeps the field non-null for the defined checks in
      // Variables.
      this.objectStatusType = Utils.checkNotNull(objectStatusType, "objectStatusType == null");
      return this;
    }

    /**
     * Only orgId and modifiedSince can still be null at this point, because objectStatusType is
     * guarded by its setters. The constructor repeats all three reference checks.
     */
    public GetOrgDistributionsQuery build() {
      Utils.checkNotNull(orgId, "orgId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetOrgDistributionsQuery(orgId, page, modifiedSince, objectStatusType);
    }
  }

  // Immutable snapshot of the four query arguments. It exposes them in two forms: valueMap() for
  // callers and marshaller() for writing the request JSON.
  public static final class Variables extends Operation.Variables {
    private final @NotNull String orgId;

    private final int page;

    private final @NotNull Object modifiedSince;

    private final @NotNull Input<String> objectStatusType;

    /**
     * LinkedHashMap keeps insertion order (orgId, page, modifiedSince, then objectStatusType if
     * present). The field is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String orgId, int page, @NotNull Object modifiedSince,
        @NotNull Input<String> objectStatusType) {
      this.orgId = orgId;
      this.page = page;
      this.modifiedSince = modifiedSince;
      this.objectStatusType = objectStatusType;
      this.valueMap.put("orgId", orgId);
      // The int is boxed to Integer when stored in the map.
      this.valueMap.put("page", page);
      this.valueMap.put("modifiedSince", modifiedSince);
      // An absent Input adds no key at all, while a defined Input holding null adds the key with a
      // null value. For example, Input.absent() gives three entries and Input.fromNullable(null)
      // gives four.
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
      // Callers get a read-only view of the internal map. They cannot change it, but the view
      // reflects the same entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same values as valueMap(), in the same order, so the map and the request
          // JSON agree.
          writer.writeString("orgId", orgId);
          writer.writeInt("page", page);
          // modifiedSince is written through the custom-type path, so the LocalDateTime adapter in
          // the ScalarTypeAdapters chooses its JSON form rather than toString.
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
          // Mirrors the check in the constructor: an absent Input writes nothing, and a defined
          // null writes an explicit null string value.
          if (objectStatusType.defined) {
            writer.writeString("objectStatusType", objectStatusType.value);
          }
        }
      };
    }
  }

  // Root of the parsed result. Its one field holds the page object, or null when the server
  // returns null for it.
  public static class Data implements Operation.Data {
    /**
     * One descriptor for the root field. Each argument is recorded either as a Variable reference
     * naming a key in Variables, or as the literal sortBy value. The true argument marks the field
     * as optional, which matches the nullable distributionsByOrganization field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("distributionsByOrganization", "distributionsByOrganization", new UnmodifiableMapBuilder<String, Object>(5)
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

    final @Nullable DistributionsByOrganization distributionsByOrganization;

    /**
     * Computed lazily. volatile lets other threads see the cached value, and because all inputs
     * are final, a race only recomputes the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is kept because 0 is a valid hash value and cannot serve as a "not yet
     * computed" marker.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable DistributionsByOrganization distributionsByOrganization) {
      this.distributionsByOrganization = distributionsByOrganization;
    }

    public @Nullable DistributionsByOrganization distributionsByOrganization() {
      return this.distributionsByOrganization;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested marshaller is passed when the field is null, so the writer records a
          // null object instead of calling into a missing value.
          writer.writeObject($responseFields[0], distributionsByOrganization != null ? distributionsByOrganization.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built once and reused. It embeds the nested objects' own toString output.
      if ($toString == null) {
        $toString = "Data{"
          + "distributionsByOrganization=" + distributionsByOrganization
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
        // Two Data objects are equal when both fields are null, or when the nested page objects
        // are equal.
        return ((this.distributionsByOrganization == null) ? (that.distributionsByOrganization == null) : this.distributionsByOrganization.equals(that.distributionsByOrganization));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then xors in the field's hash. With a null field the
      // result is 1 × 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (distributionsByOrganization == null) ? 0 : distributionsByOrganization.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is created per Data.Mapper and reused for every read.
       */
      final DistributionsByOrganization.Mapper distributionsByOrganizationFieldMapper = new DistributionsByOrganization.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader is handed to the child mapper, which builds
        // DistributionsByOrganization from the fields inside distributionsByOrganization.
        final DistributionsByOrganization distributionsByOrganization = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DistributionsByOrganization>() {
          @Override
          public DistributionsByOrganization read(ResponseReader reader) {
            return distributionsByOrganizationFieldMapper.map(reader);
          }
        });
        return new Data(distributionsByOrganization);
      }
    }
  }

  // One page of results: the page count reported by the server and the list of distribution
  // records on this page.
  public static class DistributionsByOrganization {
    /**
     * Positions 0 to 2 are read by Mapper and written by marshaller() by index, so reordering this
     * array must be mirrored in both. The false flags mark __typename and totalPages as required,
     * and content is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPages", "totalPages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("content", "content", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int totalPages;

    final @Nullable List<Content> content;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DistributionsByOrganization(@NotNull String __typename, int totalPages,
        @Nullable List<Content> content) {
      // __typename is required, so a null here throws with a named message.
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
          // The callback receives the raw list, casts it to List<Content> and writes each record
          // through that record's own marshaller.
          writer.writeList($responseFields[2], content, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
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
        $toString = "DistributionsByOrganization{"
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
      if (o instanceof DistributionsByOrganization) {
        DistributionsByOrganization that = (DistributionsByOrganization) o;
        // __typename is compared directly because the constructor guarantees it is non-null.
        // content uses a null-safe comparison.
        return this.__typename.equals(that.__typename)
         && this.totalPages == that.totalPages
         && ((this.content == null) ? (that.content == null) : this.content.equals(that.content));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-by-1000003-and-xor chain as Data, applied to three fields in declaration
      // order. totalPages is xored in as its int value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= totalPages;
        h *= 1000003;
        h ^= (content == null) ? 0 : content.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DistributionsByOrganization> {
      /**
       * Shared by every element of the content list within one read.
       */
      final Content.Mapper contentFieldMapper = new Content.Mapper();

      @Override
      public DistributionsByOrganization map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int totalPages = reader.readInt($responseFields[1]);
        // For each list element, readObject opens a nested reader and passes it to the shared
        // contentFieldMapper, so each JSON object becomes one Content.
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
        return new DistributionsByOrganization(__typename, totalPages, content);
      }
    }
  }

  // One distribution record. Every field except __typename may be null.
  public static class Content {
    /**
     * Positions 3 and 7 are custom-type descriptors and position 6 is a nested object. The
     * marshaller and Mapper rely on these exact positions for their casts and readers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("adminDesc", "adminDesc", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("distributionBoardId", "distributionBoardId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionId", "inspectionId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("referenceNum", "referenceNum", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String adminDesc;

    final @Nullable String createdBy;

    /**
     * Typed as Object because the Java class of a LocalDateTime value depends on the adapter that
     * decoded it.
     */
    final @Nullable Object createdDate;

    final @Nullable String distributionBoardId;

    final @Nullable String inspectionId;

    final @Nullable ObjectStatus objectStatus;

    final @Nullable Object modifiedDate;

    final @Nullable String organizationId;

    final @Nullable String referenceNum;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Content(@NotNull String __typename, @Nullable String adminDesc,
        @Nullable String createdBy, @Nullable Object createdDate,
        @Nullable String distributionBoardId, @Nullable String inspectionId,
        @Nullable ObjectStatus objectStatus, @Nullable Object modifiedDate,
        @Nullable String organizationId, @Nullable String referenceNum) {
      // Only __typename is checked. All other fields are accepted as null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.adminDesc = adminDesc;
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.distributionBoardId = distributionBoardId;
      this.inspectionId = inspectionId;
      this.objectStatus = objectStatus;
      this.modifiedDate = modifiedDate;
      this.organizationId = organizationId;
      this.referenceNum = referenceNum;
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

    public @Nullable String distributionBoardId() {
      return this.distributionBoardId;
    }

    public @Nullable String inspectionId() {
      return this.inspectionId;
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], adminDesc);
          writer.writeString($responseFields[2], createdBy);
          // The cast is valid only because position 3 was built with forCustomType. writeCustom
          // then uses the field's custom type to serialise createdDate.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdDate);
          writer.writeString($responseFields[4], distributionBoardId);
          writer.writeString($responseFields[5], inspectionId);
          // A null objectStatus is written as a null object, not as an object with null fields.
          writer.writeObject($responseFields[6], objectStatus != null ? objectStatus.marshaller() : null);
          // Same cast as createdDate, valid because position 7 is also a forCustomType descriptor.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], modifiedDate);
          writer.writeString($responseFields[8], organizationId);
          writer.writeString($responseFields[9], referenceNum);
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
          + "distributionBoardId=" + distributionBoardId + ", "
          + "inspectionId=" + inspectionId + ", "
          + "objectStatus=" + objectStatus + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "organizationId=" + organizationId + ", "
          + "referenceNum=" + referenceNum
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
        // __typename is compared directly, and each of the nine nullable fields uses a null-safe
        // check. For the two date fields, equality depends on the equals method of whatever type
        // the adapter produced.
        return this.__typename.equals(that.__typename)
         && ((this.adminDesc == null) ? (that.adminDesc == null) : this.adminDesc.equals(that.adminDesc))
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.distributionBoardId == null) ? (that.distributionBoardId == null) : this.distributionBoardId.equals(that.distributionBoardId))
         && ((this.inspectionId == null) ? (that.inspectionId == null) : this.inspectionId.equals(that.inspectionId))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId))
         && ((this.referenceNum == null) ? (that.referenceNum == null) : this.referenceNum.equals(that.referenceNum));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Ten rounds of multiply-by-1000003-then-xor, one per field in declaration order. A null
      // field contributes 0 to its xor step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (adminDesc == null) ? 0 : adminDesc.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (distributionBoardId == null) ? 0 : distributionBoardId.hashCode();
        h *= 1000003;
        h ^= (inspectionId == null) ? 0 : inspectionId.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        h *= 1000003;
        h ^= (referenceNum == null) ? 0 : referenceNum.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Content> {
      /**
       * Created once per Content.Mapper and reused for every record's nested status.
       */
      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      @Override
      public Content map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String adminDesc = reader.readString($responseFields[1]);
        final String createdBy = reader.readString($responseFields[2]);
        // readCustomType converts the raw JSON value into a Java object through the scalar
        // adapters passed to parse.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String distributionBoardId = reader.readString($responseFields[4]);
        final String inspectionId = reader.readString($responseFields[5]);
        // The nested objectStatus JSON is read through its own mapper into an ObjectStatus.
        final ObjectStatus objectStatus = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final String organizationId = reader.readString($responseFields[8]);
        final String referenceNum = reader.readString($responseFields[9]);
        return new Content(__typename, adminDesc, createdBy, createdDate, distributionBoardId, inspectionId, objectStatus, modifiedDate, organizationId, referenceNum);
      }
    }
  }

  // Nested status of a record: its __typename and an optional status identifier.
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
      // Like the other types, a null __typename throws with a named message, while objectStatusId
      // may be null.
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
          writer.writeString($responseFields[0], __typename);
          // objectStatusId is written even when it is null, so the output always has both keys.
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
        // Strict comparison on the required __typename and a null-safe comparison on
        // objectStatusId.
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null objectStatusId, the last step multiplies by 1000003 and xors 0, so the id
      // contributes nothing beyond that multiplication.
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
     * A leaf mapper: it reads two strings by descriptor position and needs no child mappers.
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
