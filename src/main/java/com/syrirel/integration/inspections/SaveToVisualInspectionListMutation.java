/*
 * Defines a single Apollo GraphQL mutation that sends eight string arguments to
 * saveToVisualInspectionList and reads back the `__typename` and `visualInspectionId` of the
 * result. Callers build the operation through the constructor or the Builder, and both paths
 * reject nulls before any value is stored. Variables holds the arguments twice, as a name-to-value
 * map and as a marshaller that writes them, and only `inspectionId` can be left out of both. On
 * the way back, Data.Mapper reads the single object field and hands it to
 * SaveToVisualInspectionList.Mapper. The result objects cache `toString` and `hashCode`, which is
 * possible because every field they hold is final.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The same Data type fills both the raw and the wrapped result slots of Mutation, which is why
 * `wrapData` can return its argument unchanged.
 */
public final class SaveToVisualInspectionListMutation implements Mutation<SaveToVisualInspectionListMutation.Data, SaveToVisualInspectionListMutation.Data, SaveToVisualInspectionListMutation.Variables> {
  /**
   * Returned by `operationId()` and used by the request body composer when automatic persisted
   * queries are requested; it must change whenever QUERY_DOCUMENT changes.
   */
  public static final String OPERATION_ID = "556e8b3f5e239f9feed6cdc2a849f8593729dd9c94ca141bf76224096a522791";

  /**
   * `$inspectionId` is the only variable declared without `!`, so it is the only one that may be
   * null or omitted, which matches its `Input<String>` type below.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SaveToVisualInspectionList($organizationId:String!, $inspectionId:String, $objectStatusId:String!, $adminDesc:String!, $descIndex:String!, $descType:String!, $inspectionTypeId:String!, $visualInspectionId:String!) {\n"
        + "  saveToVisualInspectionList(organizationId: $organizationId, inspectionId: $inspectionId, objectStatusId: $objectStatusId, adminDesc: $adminDesc, descIndex : $descIndex, descType:$descType, inspectionTypeId:$inspectionTypeId, visualInspectionId:$visualInspectionId) {\n"
        + "    __typename\n"
        + "    visualInspectionId\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared instance, so every call to `name()` returns the same object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "SaveToVisualInspectionList";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request composed from this instance
   * carries the same arguments.
   */
  private final SaveToVisualInspectionListMutation.Variables variables;

  /**
   * `inspectionId` must be a non-null Input wrapper even when the value itself is to be omitted;
   * pass `Input.absent()` for that case.
   */
  public SaveToVisualInspectionListMutation(@NotNull String organizationId,
      @NotNull Input<String> inspectionId, @NotNull String objectStatusId,
      @NotNull String adminDesc, @NotNull String descIndex, @NotNull String descType,
      @NotNull String inspectionTypeId, @NotNull String visualInspectionId) {
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(adminDesc, "adminDesc == null");
    Utils.checkNotNull(descIndex, "descIndex == null");
    Utils.checkNotNull(descType, "descType == null");
    Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
    Utils.checkNotNull(visualInspectionId, "visualInspectionId == null");
    // Runs only after all eight checks pass, so Variables never receives a null argument or a null
    // wrapper.
    variables = new SaveToVisualInspectionListMutation.Variables(organizationId, inspectionId, objectStatusId, adminDesc, descIndex, descType, inspectionTypeId, visualInspectionId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SaveToVisualInspectionListMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SaveToVisualInspectionListMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned on each call; it keeps no state between responses.
    return new SaveToVisualInspectionListMutation.Data.Mapper();
  }


  /**
   * The Builder starts with `inspectionId` absent and every other field unset, so `build()` fails
   * until all seven required strings have been given.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<SaveToVisualInspectionListMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parsing paths end here, and the parser uses this operation's response field mapper to
    // turn the JSON into Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SaveToVisualInspectionListMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can do the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SaveToVisualInspectionListMutation.Data> parse(BufferedSource source) throws
      IOException {
    // Uses the default scalar adapters; this mutation's fields are all plain strings, so no custom
    // adapter is needed.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SaveToVisualInspectionListMutation.Data> parse(ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // With the flags false and true, the body always includes the full query document and never
    // asks for a persisted query.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // With `autoPersistQueries` true and `withQueryDocument` false, the body can send only
    // OPERATION_ID in place of the query text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SaveToVisualInspectionListMutation.Data wrapData(SaveToVisualInspectionListMutation.Data data) {
    // Data is already the result type, so no conversion is done.
    return data;
  }

  /**
   * Keeps the arguments as typed fields for the accessors and as a map for `valueMap()`; the
   * marshaller below must write the same keys under the same rules as the map.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps the order in which the constructor inserts keys, so `valueMap()` lists
     * them in declaration order; it is transient, so Java serialization does not carry it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull String organizationId;

    /**
     * Absent means the key is left out of both the map and the written variables; a defined Input
     * whose value is null is sent as an explicit null.
     */
    private final @NotNull Input<String> inspectionId;

    private final @NotNull String objectStatusId;

    private final @NotNull String adminDesc;

    private final @NotNull String descIndex;

    private final @NotNull String descType;

    private final @NotNull String inspectionTypeId;

    private final @NotNull String visualInspectionId;

    /**
     * Package-private, so outside code reaches it only through the mutation's constructor, which
     * has already done the null checks.
     */
    Variables(@NotNull String organizationId, @NotNull Input<String> inspectionId,
        @NotNull String objectStatusId, @NotNull String adminDesc, @NotNull String descIndex,
        @NotNull String descType, @NotNull String inspectionTypeId,
        @NotNull String visualInspectionId) {
      this.organizationId = organizationId;
      this.inspectionId = inspectionId;
      this.objectStatusId = objectStatusId;
      this.adminDesc = adminDesc;
      this.descIndex = descIndex;
      this.descType = descType;
      this.inspectionTypeId = inspectionTypeId;
      this.visualInspectionId = visualInspectionId;
      this.valueMap.put("organizationId", organizationId);
      // Without this check an absent input would show up in the map as a null entry, which the
      // server would read as an explicit null.
      if (inspectionId.defined) {
        this.valueMap.put("inspectionId", inspectionId.value);
      }
      this.valueMap.put("objectStatusId", objectStatusId);
      this.valueMap.put("adminDesc", adminDesc);
      this.valueMap.put("descIndex", descIndex);
      this.valueMap.put("descType", descType);
      this.valueMap.put("inspectionTypeId", inspectionTypeId);
      this.valueMap.put("visualInspectionId", visualInspectionId);
    }

    public @NotNull String organizationId() {
      return organizationId;
    }

    public @NotNull Input<String> inspectionId() {
      return inspectionId;
    }

    public @NotNull String objectStatusId() {
      return objectStatusId;
    }

    public @NotNull String adminDesc() {
      return adminDesc;
    }

    public @NotNull String descIndex() {
      return descIndex;
    }

    public @NotNull String descType() {
      return descType;
    }

    public @NotNull String inspectionTypeId() {
      return inspectionTypeId;
    }

    public @NotNull String visualInspectionId() {
      return visualInspectionId;
    }

    @Override public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or drop variables after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the variables in the same order and under the same absent rule as `valueMap`, so
      // the request body and the map always agree.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("organizationId", organizationId);
          // When `inspectionId` is defined but holds null, `writeString` is called with null, and
          // the variable is written as null instead of being skipped.
          if (inspectionId.defined) {
            writer.writeString("inspectionId", inspectionId.value);
          }
          writer.writeString("objectStatusId", objectStatusId);
          writer.writeString("adminDesc", adminDesc);
          writer.writeString("descIndex", descIndex);
          writer.writeString("descType", descType);
          writer.writeString("inspectionTypeId", inspectionTypeId);
          writer.writeString("visualInspectionId", visualInspectionId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one response field binds each of its eight arguments to the variable of the same name,
     * and the `true` flag marks the field as optional in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("saveToVisualInspectionList", "saveToVisualInspectionList", new UnmodifiableMapBuilder<String, Object>(8)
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
         .put("adminDesc", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "adminDesc")
        .build())
         .put("descIndex", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "descIndex")
        .build())
         .put("descType", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "descType")
        .build())
         .put("inspectionTypeId", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "inspectionTypeId")
        .build())
         .put("visualInspectionId", new UnmodifiableMapBuilder<String, Object>(2)
           .put("kind", "Variable")
           .put("variableName", "visualInspectionId")
        .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for the field, which the schema permits.
     */
    final @Nullable SaveToVisualInspectionList saveToVisualInspectionList;

    /**
     * Filled on the first `toString` call and reused after that; every field is final, so the
     * cached text never goes stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable SaveToVisualInspectionList saveToVisualInspectionList) {
      this.saveToVisualInspectionList = saveToVisualInspectionList;
    }

    public @Nullable SaveToVisualInspectionList saveToVisualInspectionList() {
      return this.saveToVisualInspectionList;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as null, so serialising this object gives back the same shape
          // it was read from.
          writer.writeObject($responseFields[0], saveToVisualInspectionList != null ? saveToVisualInspectionList.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The text includes the child's own `toString`, which the child caches as well.
      if ($toString == null) {
        $toString = "Data{"
          + "saveToVisualInspectionList=" + saveToVisualInspectionList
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
        // Two Data objects are equal when both children are null or when the children are equal by
        // value.
        return ((this.saveToVisualInspectionList == null) ? (that.saveToVisualInspectionList == null) : this.saveToVisualInspectionList.equals(that.saveToVisualInspectionList));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused; if two threads race, both compute the same value, because
      // the inputs are final.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For a null child the result is 1 × 1000003 ^ 0 = 1000003.
        h ^= (saveToVisualInspectionList == null) ? 0 : saveToVisualInspectionList.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single child mapper is created per Data.Mapper and reused for every response it maps.
       */
      final SaveToVisualInspectionList.Mapper saveToVisualInspectionListFieldMapper = new SaveToVisualInspectionList.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader is used only when the field holds an object; for a JSON null,
        // `readObject` yields null without calling it.
        final SaveToVisualInspectionList saveToVisualInspectionList = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SaveToVisualInspectionList>() {
          @Override
          public SaveToVisualInspectionList read(ResponseReader reader) {
            return saveToVisualInspectionListFieldMapper.map(reader);
          }
        });
        // Data accepts a null child, so a null field produces a Data whose accessor returns null,
        // not an error.
        return new Data(saveToVisualInspectionList);
      }
    }
  }

  public static class SaveToVisualInspectionList {
    /**
     * `__typename` is declared non-optional and `visualInspectionId` optional, which matches the
     * null check in the constructor below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("visualInspectionId", "visualInspectionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * May be null when the server returns no id, even though the request always sends a
     * `visualInspectionId` argument.
     */
    final @Nullable String visualInspectionId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SaveToVisualInspectionList(@NotNull String __typename, @Nullable String visualInspectionId) {
      // A response without `__typename` makes the Mapper's call to this constructor throw, so the
      // whole parse of that field fails.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.visualInspectionId = visualInspectionId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String visualInspectionId() {
      return this.visualInspectionId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null when there is no id, in the same way the Mapper reads it back.
          writer.writeString($responseFields[1], visualInspectionId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SaveToVisualInspectionList{"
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
      if (o instanceof SaveToVisualInspectionList) {
        SaveToVisualInspectionList that = (SaveToVisualInspectionList) o;
        // `__typename` is never null after construction, so it can be compared directly; only
        // `visualInspectionId` needs the null guard.
        return this.__typename.equals(that.__typename)
         && ((this.visualInspectionId == null) ? (that.visualInspectionId == null) : this.visualInspectionId.equals(that.visualInspectionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with `__typename` "a" (hash 97) and a null id, h = 1000003 ^ 97 = 999970, then
        // multiplied by 1000003 and XORed with 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (visualInspectionId == null) ? 0 : visualInspectionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SaveToVisualInspectionList> {
      @Override
      public SaveToVisualInspectionList map(ResponseReader reader) {
        // Reads in the order the fields are listed in `$responseFields`; index 0 is `__typename`
        // and index 1 is the id.
        final String __typename = reader.readString($responseFields[0]);
        final String visualInspectionId = reader.readString($responseFields[1]);
        // The constructor's null check on `__typename` is the only place a missing type name is
        // caught.
        return new SaveToVisualInspectionList(__typename, visualInspectionId);
      }
    }
  }

  /**
   * Builder for {@link SaveToVisualInspectionListMutation}.
   */
  public static final class Builder {
    private @NotNull String organizationId;

    /**
     * Starts absent, so if no setter is called, `inspectionId` is left out of the request
     * entirely.
     */
    private @NotNull Input<String> inspectionId = Input.absent();

    private @NotNull String objectStatusId;

    private @NotNull String adminDesc;

    private @NotNull String descIndex;

    private @NotNull String descType;

    private @NotNull String inspectionTypeId;

    private @NotNull String visualInspectionId;

    Builder() {
    }

    public Builder organizationId(@NotNull String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder inspectionId(@Nullable String inspectionId) {
      // Unlike leaving it unset, passing null here gives a defined Input, so the variable is sent
      // explicitly as null.
      this.inspectionId = Input.fromNullable(inspectionId);
      return this;
    }

    public Builder objectStatusId(@NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public Builder adminDesc(@NotNull String adminDesc) {
      this.adminDesc = adminDesc;
      return this;
    }

    public Builder descIndex(@NotNull String descIndex) {
      this.descIndex = descIndex;
      return this;
    }

    public Builder descType(@NotNull String descType) {
      this.descType = descType;
      return this;
    }

    public Builder inspectionTypeId(@NotNull String inspectionTypeId) {
      this.inspectionTypeId = inspectionTypeId;
      return this;
    }

    public Builder visualInspectionId(@NotNull String visualInspectionId) {
      this.visualInspectionId = visualInspectionId;
      return this;
    }

    /**
     * Sets the value for {@link Variables#inspectionId} input.
     */
    public Builder inspectionIdInput(@NotNull Input<String> inspectionId) {
      // Takes the wrapper as is, which lets a caller choose between absent and explicit null; only
      // a null wrapper is rejected.
      this.inspectionId = Utils.checkNotNull(inspectionId, "inspectionId == null");
      return this;
    }

    public SaveToVisualInspectionListMutation build() {
      // Each required string is checked here because its Builder field starts as null despite the
      // annotation; the first one left unset throws. `inspectionId` is skipped because it defaults
      // to absent.
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(adminDesc, "adminDesc == null");
      Utils.checkNotNull(descIndex, "descIndex == null");
      Utils.checkNotNull(descType, "descType == null");
      Utils.checkNotNull(inspectionTypeId, "inspectionTypeId == null");
      Utils.checkNotNull(visualInspectionId, "visualInspectionId == null");
      // The constructor checks all eight arguments again, including the `inspectionId` wrapper.
      return new SaveToVisualInspectionListMutation(organizationId, inspectionId, objectStatusId, adminDesc, descIndex, descType, inspectionTypeId, visualInspectionId);
    }
  }
}
