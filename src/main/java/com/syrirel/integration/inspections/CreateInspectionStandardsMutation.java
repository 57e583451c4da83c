/*
 * Builds the client side of one GraphQL mutation that creates an inspection standard and reads
 * back the new record's type name and id. Callers pass seven required arguments, directly or
 * through Builder, and each is checked for null before it is frozen into a Variables instance.
 * Variables exposes the arguments as an ordered map and writes them into the request body that
 * composeRequestBody pairs with QUERY_DOCUMENT. The parse overloads send response bytes through
 * SimpleOperationResponseParser, which uses Data.Mapper and then CreateInspectionStandards.Mapper
 * to build immutable value objects. Those objects cache their toString and hashCode results after
 * the first call.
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
import com.syrirel.integration.inspections.type.InspectionStandardTypeEnum;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class CreateInspectionStandardsMutation implements Mutation<CreateInspectionStandardsMutation.Data, CreateInspectionStandardsMutation.Data, CreateInspectionStandardsMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is kept as an opaque constant and should be
   * treated as tied to QUERY_DOCUMENT, so editing the document text without updating it can leave
   * the two out of step.
   */
  public static final String OPERATION_ID = "be725b3b06d36fefe28ad41ab51b251247ef4fd6f53c84f09b9563b8c53ecf78";

  /**
   * The mutation text is minified once, when the class loads; the seven declared variables must
   * match, by name and type, the keys that Variables writes, or the server cannot bind them.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateInspectionStandards($inspectionStandardId:String!, $organizationId:String!, $adminDesc:String!, $inspectionStandardTypeEnum:InspectionStandardTypeEnum!, $inspectionTypeId:String!, $createdBy:String!, $objectStatusId:String!) {\n"
        + "  createInspectionStandards(organizationId: $organizationId, adminDesc: $adminDesc, inspectionStandardTypeEnum: $inspectionStandardTypeEnum, inspectionTypeId: $inspectionTypeId, inspectionStandardId: $inspectionStandardId, createdBy:$createdBy, objectStatusId: $objectStatusId) {\n"
        + "    __typename\n"
        + "    inspectionStandardId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Anonymous singleton so name() returns the same instance on every call instead of allocating
   * one.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateInspectionStandards";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request body composed from this
   * instance carries the same arguments.
   */
  private final CreateInspectionStandardsMutation.Variables variables;

  /**
   * Every argument is required; both this constructor and Builder.build() reject a null with the
   * message given to Utils.checkNotNull, before any Variables object exists.
   */
  public CreateInspectionStandardsMutation(@NotNull String inspectionStandardId,
      @NotNull String organizationId, @NotNull String adminDesc,
      @NotNull InspectionStandardTypeEnum inspectionStandardTypeEnum,
      @NotNull String inspectionTypeId, @NotNull String createdBy, @NotNull String objectStatusId) {
    Utils.checkNotNull(inspectionStandardId, "inspectionStandardId == null");
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(adminDesc, "adminDesc == null");
    Utils.checkNotNull(inspectionStandardTypeEnum, "inspectionStandardTypeEnum == null");
    Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    // Argument order here must match the Variables constructor, because all parameters except the
    // enum are Strings and a swap would still compile.
    variables = new Variables(inspectionStandardId, organizationId, adminDesc, inspectionStandardTypeEnum, inspectionTypeId, createdBy, objectStatusId);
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
  public CreateInspectionStandardsMutation.Variables variables() {
    return variables;
  }

  /**
   * A new mapper is returned on each call; it is the entry point the response parser uses to turn
   * the top-level "data" object into Data.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type of this operation, so it is returned
   * unchanged.
   */
  @NotNull
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * All parse overloads end here; the parser receives this operation so it can call
   * responseFieldMapper() and read the response against Data's field layout.
   */
  @Override
  public Response<Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(@NotNull final ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
      // The ByteString is copied into an okio Buffer so the BufferedSource overload can do the
      // parsing.
      return parse(new Buffer().write(byteString),scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalar adapters apply only when the two-argument
   * form is called.
   */
  @Override
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for withMinifiedQueryDocument and true for withQueryDocument, the same defaults
   * as the no-argument overload, so the body includes QUERY_DOCUMENT as well as the variables.
   */
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(
    		this,
        false,
        true,
        scalarTypeAdapters
			);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(
    		this,
        false,
        true,
        ScalarTypeAdapters.DEFAULT
    );
  }

  /**
   * Only this overload lets the caller choose whether the query text is included, for example to
   * send the operation id and variables alone.
   */
  @Override
  public ByteString composeRequestBody(boolean withMinifiedQueryDocument,
      boolean withQueryDocument, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(
    		this,
        withMinifiedQueryDocument,
        withQueryDocument,
        scalarTypeAdapters
    );
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and not thread-confined; every field stays null until its setter runs, and nothing is
   * validated until build().
   */
  public static final class Builder {
    private @NotNull String inspectionStandardId;

    private @NotNull String organizationId;

    private @NotNull String adminDesc;

    private @NotNull InspectionStandardTypeEnum inspectionStandardTypeEnum;

    private @NotNull String inspectionTypeId;

    private @NotNull String createdBy;

    private @NotNull String objectStatusId;

    /**
     * Package-private, so code outside this package gets a Builder only from builder().
     */
    Builder() {
    }

    public Builder inspectionStandardId(@NotNull String inspectionStandardId) {
      this.inspectionStandardId = inspectionStandardId;
      return this;
    }

    public Builder organizationId(@NotNull String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder adminDesc(@NotNull String adminDesc) {
      this.adminDesc = adminDesc;
      return this;
    }

    public Builder inspectionStandardTypeEnum(@NotNull InspectionStandardTypeEnum inspectionStandardTypeEnum) {
      this.inspectionStandardTypeEnum = inspectionStandardTypeEnum;
      return this;
    }

    public Builder inspectionTypeId(@NotNull String inspectionTypeId) {
      this.inspectionTypeId = inspectionTypeId;
      return this;
    }

    public Builder createdBy(@NotNull String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public Builder objectStatusId(@NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    /**
     * Fails on the first setter that was never called, or was called with null, with a
     * NullPointerException from Utils.checkNotNull, before the constructor repeats the same
     * checks.
     */
    public CreateInspectionStandardsMutation build() {
      Utils.checkNotNull(inspectionStandardId, "inspectionStandardId == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(adminDesc, "adminDesc == null");
      Utils.checkNotNull(inspectionStandardTypeEnum, "inspectionStandardTypeEnum == null");
      Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      return new CreateInspectionStandardsMutation(inspectionStandardId, organizationId, adminDesc, inspectionStandardTypeEnum, inspectionTypeId, createdBy, objectStatusId);
    }
  }

  /**
   * Immutable holder for the seven arguments; valueMap and marshaller expose the same values in
   * two forms, so a field added here must be added to both.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String inspectionStandardId;

    private final @NotNull String organizationId;

    private final @NotNull String adminDesc;

    private final @NotNull InspectionStandardTypeEnum inspectionStandardTypeEnum;

    private final @NotNull String inspectionTypeId;

    private final @NotNull String createdBy;

    private final @NotNull String objectStatusId;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() yields the variables in the order the
     * constructor puts them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String inspectionStandardId, @NotNull String organizationId,
        @NotNull String adminDesc, @NotNull InspectionStandardTypeEnum inspectionStandardTypeEnum,
        @NotNull String inspectionTypeId, @NotNull String createdBy, @NotNull String objectStatusId) {
      this.inspectionStandardId = inspectionStandardId;
      this.organizationId = organizationId;
      this.adminDesc = adminDesc;
      this.inspectionStandardTypeEnum = inspectionStandardTypeEnum;
      this.inspectionTypeId = inspectionTypeId;
      this.createdBy = createdBy;
      this.objectStatusId = objectStatusId;
      // Keys must equal the variable names declared in QUERY_DOCUMENT; the enum goes into this map
      // as the enum object, not as its raw string.
      this.valueMap.put("inspectionStandardId", inspectionStandardId);
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("adminDesc", adminDesc);
      this.valueMap.put("inspectionStandardTypeEnum", inspectionStandardTypeEnum);
      this.valueMap.put("inspectionTypeId", inspectionTypeId);
      this.valueMap.put("createdBy", createdBy);
      this.valueMap.put("objectStatusId", objectStatusId);
    }

    public @NotNull String inspectionStandardId() {
      return inspectionStandardId;
    }

    public @NotNull String organizationId() {
      return organizationId;
    }

    public @NotNull String adminDesc() {
      return adminDesc;
    }

    public @NotNull InspectionStandardTypeEnum inspectionStandardTypeEnum() {
      return inspectionStandardTypeEnum;
    }

    public @NotNull String inspectionTypeId() {
      return inspectionTypeId;
    }

    public @NotNull String createdBy() {
      return createdBy;
    }

    public @NotNull String objectStatusId() {
      return objectStatusId;
    }

    /**
     * Read-only view of the internal map; a caller that tries to change it gets
     * UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same seven values as valueMap; a new marshaller is built on each call and reads
     * the final fields when it runs.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("inspectionStandardId", inspectionStandardId);
          writer.writeString("organizationId", organizationId);
          writer.writeString("adminDesc", adminDesc);
          // The enum is sent as its rawValue() string, the form in which the server receives
          // InspectionStandardTypeEnum.
          writer.writeString("inspectionStandardTypeEnum", inspectionStandardTypeEnum.rawValue());
          writer.writeString("inspectionTypeId", inspectionTypeId);
          writer.writeString("createdBy", createdBy);
          writer.writeString("objectStatusId", objectStatusId);
        }
      };
    }
  }

  /**
   * Top-level response object holding the single createInspectionStandards result; it may be null
   * when the response carries no value for that field.
   */
  public static class Data implements Operation.Data {
    /**
     * The one field descriptor maps each of the seven arguments to a Variable reference by name,
     * and its true flag marks the field optional, which matches the nullable
     * createInspectionStandards field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createInspectionStandards", "createInspectionStandards", new UnmodifiableMapBuilder<String, Object>(7)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "organizationId")
      .build())
        .put("adminDesc", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "adminDesc")
      .build())
        .put("inspectionStandardTypeEnum", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "inspectionStandardTypeEnum")
      .build())
        .put("inspectionTypeId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "inspectionTypeId")
      .build())
        .put("inspectionStandardId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "inspectionStandardId")
      .build())
        .put("createdBy", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "createdBy")
      .build())
        .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "objectStatusId")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable CreateInspectionStandards createInspectionStandards;

    /**
     * The toString cache is filled on the first toString() call and reused afterward; this is
     * sound only because the fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag marks the hash as computed, since a computed hash of 0 could not be told
     * apart from the unset default.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateInspectionStandards createInspectionStandards) {
      this.createInspectionStandards = createInspectionStandards;
    }

    public @Nullable CreateInspectionStandards createInspectionStandards() {
      return this.createInspectionStandards;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object rather than skipped, so the written form
          // keeps the field's key.
          writer.writeObject($responseFields[0], createInspectionStandards != null ? createInspectionStandards.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createInspectionStandards=" + createInspectionStandards
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when both results are null or the results are equal, as judged by
     * CreateInspectionStandards.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.createInspectionStandards == null) ? (that.createInspectionStandards == null) : this.createInspectionStandards.equals(that.createInspectionStandards));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null result the hash is 1 * 1000003 ^ 0 = 1000003; otherwise the result's hash is
        // XORed into 1000003.
        h ^= (createInspectionStandards == null) ? 0 : createInspectionStandards.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one nested mapper and reuses it for every response it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateInspectionStandards.Mapper createInspectionStandardsFieldMapper = new CreateInspectionStandards.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only when the field holds an object; for a null field
        // no nested mapping runs and createInspectionStandards stays null.
        final CreateInspectionStandards createInspectionStandards = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateInspectionStandards>() {
          @Override
          public CreateInspectionStandards read(ResponseReader reader) {
            return createInspectionStandardsFieldMapper.map(reader);
          }
        });
        return new Data(createInspectionStandards);
      }
    }
  }

  /**
   * Payload returned by the mutation: the GraphQL type name, which is always present, and the new
   * standard's id, which may be null.
   */
  public static class CreateInspectionStandards {
    /**
     * The order of the descriptors matters, because the marshaller and the Mapper both refer to
     * them by index, 0 for __typename and 1 for inspectionStandardId.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String inspectionStandardId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateInspectionStandards(@NotNull String __typename,
        @Nullable String inspectionStandardId) {
      // Building this object fails with a NullPointerException when the response has no
      // __typename, while a missing inspectionStandardId simply stays null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionStandardId = inspectionStandardId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String inspectionStandardId() {
      return this.inspectionStandardId;
    }

    /**
     * Writes the fields through the same descriptors the Mapper reads, so writing an object and
     * then mapping it back gives an equal object.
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
      // Computed once and cached, for example "CreateInspectionStandards{__typename=X,
      // inspectionStandardId=null}" when the id is absent.
      if ($toString == null) {
        $toString = "CreateInspectionStandards{"
          + "__typename=" + __typename + ", "
          + "inspectionStandardId=" + inspectionStandardId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateInspectionStandards) {
        CreateInspectionStandards that = (CreateInspectionStandards) o;
        // __typename is compared directly because the constructor guarantees it is non-null, while
        // the nullable id needs the null-aware check.
        return this.__typename.equals(that.__typename)
         && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the fields in turn, each step multiplying by 1000003 and XORing in one field's hash,
      // with 0 used for a null id.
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

    public static final class Mapper implements ResponseFieldMapper<CreateInspectionStandards> {
      @Override
      public CreateInspectionStandards map(ResponseReader reader) {
        // Fields are read in descriptor order; readString yields null for a missing id, but a null
        // __typename makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionStandardId = reader.readString($responseFields[1]);
        return new CreateInspectionStandards(__typename, inspectionStandardId);
      }
    }
  }
}
