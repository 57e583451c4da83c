/*
 * Defines a GraphQL mutation that creates a text note with nine arguments and reads back the new
 * note's `__typename` and `textNoteId`, built on the Apollo Java API types it implements. Callers
 * build an instance through `Builder` or the constructor, either of which fills an immutable
 * `Variables`. The request body is composed by `OperationRequestBodyComposer`, which relies on
 * `Variables.marshaller()` to write the arguments. A response is parsed by
 * `SimpleOperationResponseParser`, which drives `Data.Mapper` and, through it,
 * `CreateTextNote.Mapper` over the fields declared in each `$responseFields` array. Apart from the
 * memoized `toString` and `hashCode` caches, no instance changes after construction.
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

import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ties the query text, operation name, id, variables and response mapper together for the Apollo
 * runtime; `Data` is used both as the raw and the wrapped result type, which is why `wrapData` can
 * return its argument unchanged.
 */
public final class CreateTextNotesMutation implements Mutation<CreateTextNotesMutation.Data, CreateTextNotesMutation.Data, CreateTextNotesMutation.Variables> {
  /**
   * Fixed identifier handed to the runtime through `operationId()`; it must stay paired with
   * `QUERY_DOCUMENT` as it is now.
   */
  public static final String OPERATION_ID = "46b0583dd998964e3536173bb4bd17bd49f29974fdb3192f7e514dd6dca6e4ff";

  /**
   * Minified once at class load; every `$name` declared here must match a key written by
   * `Variables.marshaller()`, and `$noteTitle` is the only variable without `!`, so it is the only
   * one the server accepts as missing or null.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateTextNotes($noteTag:String!, $noteText:String!, $noteTitle:String, $objectStatusId:String!, $entryDate:LocalDateTime!, $createdBy:String!, $textNoteId:String!, $objectId:String!, $objectType:String!) {\n"
        + "  createTextNote(noteTag:$noteTag, noteText:$noteText, noteTitle:$noteTitle, objectStatusId:$objectStatusId, entryDate:$entryDate, createdBy:$createdBy, textNoteId:$textNoteId, objectId:$objectId, objectType:$objectType) {\n"
        + "    __typename\n"
        + "    textNoteId\n"
        + "  }\n"
        + "}"
    );

  /**
   * Anonymous singleton returned by `name()`; its string must match the operation name written in
   * `QUERY_DOCUMENT`.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateTextNotes";
    }
  };

  /**
   * Holds all argument values; it is built once in the constructor and shared with whoever calls
   * `variables()`.
   */
  private final CreateTextNotesMutation.Variables variables;

  /**
   * `noteTitle` is wrapped in `Input` so an absent title can be told apart from an explicit null;
   * the wrapper itself must be non-null even when it carries no value.
   */
  public CreateTextNotesMutation(@NotNull String noteTag, @NotNull String noteText,
      @NotNull Input<String> noteTitle, @NotNull String objectStatusId,
      @NotNull Object entryDate, @NotNull String createdBy, @NotNull String textNoteId,
      @NotNull String objectId, @NotNull String objectType) {
     // Each check fails fast on a null argument, before a `Variables` is built that would later
     // write null into a non-null GraphQL variable.
     Utils.checkNotNull(noteTag, "noteTag == null");
     Utils.checkNotNull(noteText, "noteText == null");
     Utils.checkNotNull(noteTitle, "noteTitle == null");
     Utils.checkNotNull(objectStatusId, "objectStatusId == null");
     Utils.checkNotNull(entryDate, "entryDate == null");
     Utils.checkNotNull(createdBy, "createdBy == null");
     Utils.checkNotNull(textNoteId, "textNoteId == null");
     Utils.checkNotNull(objectId, "objectId == null");
     Utils.checkNotNull(objectType, "objectType == null");
    this.variables = new CreateTextNotesMutation.Variables(noteTag, noteText, noteTitle, objectStatusId, entryDate, createdBy, textNoteId, objectId, objectType);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateTextNotesMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateTextNotesMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned on each call; it keeps no per-response state, so sharing one
    // would also work.
    return new CreateTextNotesMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotNull
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<CreateTextNotesMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three `parse` overloads funnel into this one, which reads the JSON and maps `data`
    // through `responseFieldMapper()`.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<CreateTextNotesMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio `Buffer` so the `BufferedSource` overload can consume them.
    return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<CreateTextNotesMutation.Data> parse(@NotNull BufferedSource source) throws
      IOException {
    // Uses the default adapters; to convert `entryDate` with a specific adapter for
    // `CustomType.LOCALDATETIME`, call the overload that takes `ScalarTypeAdapters`.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<CreateTextNotesMutation.Data> parse(@NotNull ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Going by the three-argument overload's parameter names, this composes the body with
    // `withQueryDocument` false and `autoPersistQueries` true.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean withQueryDocument,
      boolean autoPersistQueries, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller decide whether to include the query text and whether
    // to auto-persist.
    return OperationRequestBodyComposer.compose(this, withQueryDocument, autoPersistQueries, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public CreateTextNotesMutation.Data wrapData(CreateTextNotesMutation.Data data) {
    return data;
  }

  /**
   * Stores the nine argument values in two forms: as fields for the typed accessors and the
   * marshaller, and as `valueMap` for generic consumers.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * `LinkedHashMap` keeps keys in insertion order, which follows the variable order of the
     * query. It is `transient`, so after Java deserialization it would come back empty even though
     * the typed fields are restored.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String noteTag;

    private final String noteText;

    private final Input<String> noteTitle;

    private final String objectStatusId;

    private final Object entryDate;

    private final String createdBy;

    private final String textNoteId;

    private final String objectId;

    private final String objectType;

    Variables(String noteTag, String noteText, Input<String> noteTitle, String objectStatusId,
        Object entryDate, String createdBy, String textNoteId, String objectId,
        String objectType) {
      this.noteTag = noteTag;
      this.noteText = noteText;
      this.noteTitle = noteTitle;
      this.objectStatusId = objectStatusId;
      this.entryDate = entryDate;
      this.createdBy = createdBy;
      this.textNoteId = textNoteId;
      this.objectId = objectId;
      this.objectType = objectType;
      this.valueMap.put("noteTag", this.noteTag);
      this.valueMap.put("noteText", this.noteText);
      // An absent title leaves the key out entirely. `Input.fromNullable(null)` is defined with a
      // null value, so the key is present and maps to null. Example: `noteTitle("Hi")` gives
      // `noteTitle=Hi`, `noteTitle(null)` gives `noteTitle=null`, and never setting it gives no
      // `noteTitle` key.
      if (this.noteTitle.defined) {
        this.valueMap.put("noteTitle", this.noteTitle.value);
      }
      this.valueMap.put("objectStatusId", this.objectStatusId);
      this.valueMap.put("entryDate", this.entryDate);
      this.valueMap.put("createdBy", this.createdBy);
      this.valueMap.put("textNoteId", this.textNoteId);
      this.valueMap.put("objectId", this.objectId);
      this.valueMap.put("objectType", this.objectType);
    }

    public String noteTag() {
      return noteTag;
    }

    public String noteText() {
      return noteText;
    }

    public Input<String> noteTitle() {
      return noteTitle;
    }

    public String objectStatusId() {
      return objectStatusId;
    }

    public Object entryDate() {
      return entryDate;
    }

    public String createdBy() {
      return createdBy;
    }

    public String textNoteId() {
      return textNoteId;
    }

    public String objectId() {
      return objectId;
    }

    public String objectType() {
      return objectType;
    }

    /**
     * Wraps the map in an unmodifiable view on each call, so callers cannot add or remove
     * variables.
     */
    @Override public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same keys in the same order as `valueMap`, applying the same defined check to
     * `noteTitle`, so the JSON body and the map agree.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("noteTag", noteTag);
          writer.writeString("noteText", noteText);
          if (noteTitle.defined) {
            writer.writeString("noteTitle", noteTitle.value);
          }
          writer.writeString("objectStatusId", objectStatusId);
          // `entryDate` is typed `Object`; the writer converts it through whatever adapter the
          // supplied `ScalarTypeAdapters` holds for `CustomType.LOCALDATETIME`.
          writer.writeCustom("entryDate", CustomType.LOCALDATETIME, entryDate);
          writer.writeString("createdBy", createdBy);
          writer.writeString("textNoteId", textNoteId);
          writer.writeString("objectId", objectId);
          writer.writeString("objectType", objectType);
        }
      };
    }
  }

  /**
   * Mutable, fluent collector of arguments; nothing is validated until `build()`, so setters may
   * be called in any order and repeatedly, with the last value winning.
   */
  public static final class Builder {
    private String noteTag;

    private String noteText;

    /**
     * Starts as absent, so a mutation built without touching the title omits `noteTitle` from the
     * request.
     */
    private Input<String> noteTitle = Input.absent();

    private String objectStatusId;

    private Object entryDate;

    private String createdBy;

    private String textNoteId;

    private String objectId;

    private String objectType;

    Builder() {
    }

    public Builder noteTag(@NotNull String noteTag) {
      this.noteTag = noteTag;
      return this;
    }

    public Builder noteText(@NotNull String noteText) {
      this.noteText = noteText;
      return this;
    }

    /**
     * Passing null here sends an explicit null title. To omit the variable, either never call this
     * or pass `Input.absent()` to `noteTitleInput`.
     */
    public Builder noteTitle(@Nullable String noteTitle) {
      this.noteTitle = Input.fromNullable(noteTitle);
      return this;
    }

    public Builder objectStatusId(@NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public Builder entryDate(@NotNull Object entryDate) {
      this.entryDate = entryDate;
      return this;
    }

    public Builder createdBy(@NotNull String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public Builder textNoteId(@NotNull String textNoteId) {
      this.textNoteId = textNoteId;
      return this;
    }

    public Builder objectId(@NotNull String objectId) {
      this.objectId = objectId;
      return this;
    }

    public Builder objectType(@NotNull String objectType) {
      this.objectType = objectType;
      return this;
    }

    /**
     * Gives full control over the absent/defined distinction; unlike the other setters it rejects
     * null at once rather than in `build()`.
     */
    public Builder noteTitleInput(@NotNull Input<String> noteTitle) {
      this.noteTitle = Utils.checkNotNull(noteTitle, "noteTitle == null");
      return this;
    }

    /**
     * `noteTitle` is not checked because it starts as `Input.absent()`, and both of its setters
     * store a non-null `Input`; the constructor then repeats all nine checks.
     */
    public CreateTextNotesMutation build() {
      Utils.checkNotNull(noteTag, "noteTag == null");
      Utils.checkNotNull(noteText, "noteText == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(entryDate, "entryDate == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(textNoteId, "textNoteId == null");
      Utils.checkNotNull(objectId, "objectId == null");
      Utils.checkNotNull(objectType, "objectType == null");
      return new CreateTextNotesMutation(noteTag, noteText, noteTitle, objectStatusId, entryDate, createdBy, textNoteId, objectId, objectType);
    }
  }

  /**
   * Root of the parsed response; it holds the single `createTextNote` result object, which may be
   * null.
   */
  public static class Data implements Operation.Data {
    /**
     * Declares one object field whose arguments each refer to the query variable of the same name;
     * the `true` marks the field as optional, so a null result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createTextNote", "createTextNote", new UnmodifiableMapBuilder<String, Object>(9)
        .put("noteTag", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "noteTag")
        .build())
        .put("noteText", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "noteText")
        .build())
        .put("noteTitle", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "noteTitle")
        .build())
        .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectStatusId")
        .build())
        .put("entryDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "entryDate")
        .build())
        .put("createdBy", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "createdBy")
        .build())
        .put("textNoteId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "textNoteId")
        .build())
        .put("objectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectId")
        .build())
        .put("objectType", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectType")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateTextNotesMutation.CreateTextNote createTextNote;

    /**
     * These caches are `volatile` and computed lazily without a lock; two threads may both compute
     * them, but they store the same value, because the fields they depend on are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(
        CreateTextNotesMutation.CreateTextNote createTextNote) {
      this.createTextNote = createTextNote;
    }

    public CreateTextNotesMutation.CreateTextNote createTextNote() {
      return this.createTextNote;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null `createTextNote` is written as a null object rather than being skipped.
          writer.writeObject($responseFields[0], createTextNote != null ? createTextNote.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createTextNote=" + createTextNote
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateTextNotesMutation.Data) {
        CreateTextNotesMutation.Data that = (CreateTextNotesMutation.Data) o;
        // Compares the one field with null-safe equality, so two `Data` instances that both hold
        // null are equal.
        return ((this.createTextNote == null) ? (that.createTextNote == null) : this.createTextNote.equals(that.createTextNote));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with `createTextNote` null, `h` becomes `1 * 1000003` and then `1000003 ^ 0`, so
      // the cached hash is `1000003`.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createTextNote == null) ? 0 : createTextNote.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateTextNotesMutation.Data> {
      /**
       * One nested mapper per `Data.Mapper`, reused each time `map` runs.
       */
      final CreateTextNotesMutation.CreateTextNote.Mapper createTextNoteFieldMapper = new CreateTextNotesMutation.CreateTextNote.Mapper();

      @Override
      public CreateTextNotesMutation.Data map(ResponseReader reader) {
        // Reads the `createTextNote` field as an object and hands its nested reader to
        // `createTextNoteFieldMapper`, which builds the `CreateTextNote` from that object's
        // fields.
        final CreateTextNotesMutation.CreateTextNote createTextNote = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateTextNotesMutation.CreateTextNote>() {
          @Override
          public CreateTextNotesMutation.CreateTextNote read(ResponseReader reader) {
                        return createTextNoteFieldMapper.map(reader);
                    }
        });
        return new CreateTextNotesMutation.Data(createTextNote);
      }
    }
  }

  /**
   * The mutation's result object: the GraphQL type name and the id of the note the server created.
   */
  public static class CreateTextNote {
    /**
     * Order matters: the marshaller and the mapper both index this array, at 0 for `__typename`
     * and 1 for `textNoteId`. Only `textNoteId` is marked optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("textNoteId", "textNoteId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String textNoteId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * `__typename` is required and checked here, so a response lacking it makes mapping fail;
     * `textNoteId` may be null.
     */
    public CreateTextNote(@NotNull String __typename, String textNoteId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.textNoteId = textNoteId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String textNoteId() {
      return this.textNoteId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in declaration order, using the same descriptors the mapper reads
          // with.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], textNoteId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateTextNote{"
          + "__typename=" + __typename + ", "
          + "textNoteId=" + textNoteId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateTextNotesMutation.CreateTextNote) {
        CreateTextNotesMutation.CreateTextNote that = (CreateTextNotesMutation.CreateTextNote) o;
        // `__typename` is dereferenced without a null guard because the constructor guarantees it
        // is non-null; `textNoteId` needs the null-safe comparison.
        return this.__typename.equals(that.__typename)
         && ((this.textNoteId == null) ? (that.textNoteId == null) : this.textNoteId.equals(that.textNoteId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies by 1000003 before each field is XORed in, so the result depends on field order.
      // A null `textNoteId` contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (textNoteId == null) ? 0 : textNoteId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateTextNotesMutation.CreateTextNote> {
      @Override
      public CreateTextNotesMutation.CreateTextNote map(ResponseReader reader) {
        // Reads both strings through the same descriptors the marshaller writes with; if
        // `__typename` comes back null, the constructor's `checkNotNull` rejects it.
        final String __typename = reader.readString($responseFields[0]);
        final String textNoteId = reader.readString($responseFields[1]);
        return new CreateTextNotesMutation.CreateTextNote(__typename, textNoteId);
      }
    }
  }
}
