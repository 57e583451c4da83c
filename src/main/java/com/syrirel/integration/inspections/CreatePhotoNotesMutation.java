/*
 * Defines a GraphQL mutation that asks the server to create one photo note from eight arguments
 * and reads back the new note's type name and id. Callers build it through Builder or the public
 * constructor; both reject null required arguments and store them in Variables. Variables feeds
 * the request body through its marshaller, where entryDate is written as the LOCALDATETIME custom
 * scalar, and also exposes valueMap. Responses go through SimpleOperationResponseParser, which
 * drives Data.Mapper and then CreatePhotoNote.Mapper against the static $responseFields tables.
 * The optional name argument is carried as an Input so that "not set" and "explicitly null" stay
 * distinct all the way to the request.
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

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatePhotoNotesMutation implements Mutation<CreatePhotoNotesMutation.Data, CreatePhotoNotesMutation.Data, CreatePhotoNotesMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is a constant, so editing QUERY_DOCUMENT does
   * not change it.
   */
  public static final String OPERATION_ID =
      "003e4a7825ed173eb70423cc35cb0e91a99f3b5a1e19de66349e4882dbaca069";

  /**
   * Minified once at class load; every variable except name is declared non-null (!), matching the
   * null checks in the constructor and Builder.build.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "mutation CreatePhotoNotes($path:String!, $name:String, $objectStatusId:String!, $entryDate:LocalDateTime!, $createdBy:String!, $photoNoteId:String!, $objectId:String!, $objectType:String!) {\n"
          + "  createPhotoNote(path:$path, objectStatusId:$objectStatusId, entryDate:$entryDate, createdBy:$createdBy, photoNoteId:$photoNoteId, name:$name, objectId:$objectId, objectType:$objectType) {\n"
          + "    __typename\n"
          + "    photoNoteId\n"
          + "  }\n"
          + "}"
  );

  /**
   * Single shared instance returned by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreatePhotoNotes";
    }
  };

  private final CreatePhotoNotesMutation.Variables variables;

  /**
   * Each argument is checked before Variables is built, so a null throws NullPointerException with
   * a message naming the argument and no instance is created; name must itself be an Input, and
   * passing Input.absent() leaves it out of the request.
   */
  public CreatePhotoNotesMutation(@NotNull String path, @NotNull Input<String> name,
      @NotNull String objectStatusId, @NotNull Object entryDate, @NotNull String createdBy,
      @NotNull String photoNoteId, @NotNull String objectId, @NotNull String objectType) {
    Utils.checkNotNull(path, "path == null");
    Utils.checkNotNull(name, "name == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(entryDate, "entryDate == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(photoNoteId, "photoNoteId == null");
    Utils.checkNotNull(objectId, "objectId == null");
    Utils.checkNotNull(objectType, "objectType == null");
    variables = new CreatePhotoNotesMutation.Variables(path, name, objectStatusId, entryDate, createdBy, photoNoteId, objectId, objectType);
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
  public CreatePhotoNotesMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreatePhotoNotesMutation.Data> responseFieldMapper() {
    // A new mapper on each call; it holds only a nested CreatePhotoNote mapper and no per-response
    // data.
    return new CreatePhotoNotesMutation.Data.Mapper();
  }

  @Override
  public CreatePhotoNotesMutation.Data wrapData(CreatePhotoNotesMutation.Data data) {
    // Data is both the raw and the wrapped result type, so the value is returned unchanged.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  @NotNull
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the parser reads the response and uses responseFieldMapper()
    // to build Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // false turns off automatic persisted-query mode and true includes QUERY_DOCUMENT in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // General form; the other two composeRequestBody overloads fix the flags to (false, true).
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements Operation.Data {
    /**
     * Single entry for the createPhotoNote field; each argument maps the server argument to the
     * operation variable of the same name, and the true flag marks the field as nullable, so Data
     * may hold a null createPhotoNote.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPhotoNote", "createPhotoNote", new UnmodifiableMapBuilder<String, Object>(8)
        .put("path", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "path")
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
        .put("photoNoteId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "photoNoteId")
        .build())
        .put("name", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "name")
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

    @Nullable final CreatePhotoNote createPhotoNote;

    /**
     * Caches for toString and hashCode; because the only data field is final, the first computed
     * value stays valid for the object's life.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreatePhotoNote createPhotoNote) {
      this.createPhotoNote = createPhotoNote;
    }

    public @Nullable CreatePhotoNote createPhotoNote() {
      return this.createPhotoNote;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createPhotoNote is written as a null object instead of calling a nested
          // marshaller.
          writer.writeObject($responseFields[0], createPhotoNote != null ? createPhotoNote.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createPhotoNote=" + createPhotoNote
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
        // Equal when both createPhotoNote values are null or they are equal by
        // CreatePhotoNote.equals.
        return ((this.createPhotoNote == null) ? (that.createPhotoNote == null) : this.createPhotoNote.equals(that.createPhotoNote));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Starting from h = 1, a null createPhotoNote gives 1 * 1000003 ^ 0 = 1000003; otherwise
        // 1000003 is XORed with the child's hash.
        h *= 1000003;
        h ^= (createPhotoNote == null) ? 0 : createPhotoNote.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused for each nested object it reads.
       */
      final CreatePhotoNote.Mapper createPhotoNoteFieldMapper = new CreatePhotoNote.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the nested object's reader to createPhotoNoteFieldMapper, which builds
        // the CreatePhotoNote.
        final CreatePhotoNote createPhotoNote = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePhotoNote>() {
          @Override
          public CreatePhotoNote read(ResponseReader reader) {
            return createPhotoNoteFieldMapper.map(reader);
          }
        });
        return new Data(createPhotoNote);
      }
    }
  }

  public static class CreatePhotoNote {
    /**
     * __typename is required (false) and photoNoteId nullable (true); marshaller and Mapper both
     * index this array, so the entry order matters.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photoNoteId", "photoNoteId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull final String __typename;

    @Nullable final String photoNoteId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreatePhotoNote(@NotNull String __typename, @Nullable String photoNoteId) {
      // Rejects a missing __typename, so a response object without it fails when mapped.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.photoNoteId = photoNoteId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String photoNoteId() {
      return this.photoNoteId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the two fields in $responseFields order, index 0 then 1.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], photoNoteId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatePhotoNote{"
          + "__typename=" + __typename + ", "
          + "photoNoteId=" + photoNoteId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatePhotoNote) {
        CreatePhotoNote that = (CreatePhotoNote) o;
        // __typename cannot be null after the constructor check, so it is compared directly;
        // photoNoteId is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.photoNoteId == null) ? (that.photoNoteId == null) : this.photoNoteId.equals(that.photoNoteId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same scheme as Data.hashCode over two fields: ((1 * 1000003) ^ hash(__typename)) *
        // 1000003 ^ hash(photoNoteId), using 0 for a null id.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (photoNoteId == null) ? 0 : photoNoteId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePhotoNote> {
      @Override
      public CreatePhotoNote map(ResponseReader reader) {
        // A null __typename read here is rejected by the constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final String photoNoteId = reader.readString($responseFields[1]);
        return new CreatePhotoNote(__typename, photoNoteId);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so valueMap lists the variables in the order the constructor puts them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull String path;

    private final @NotNull Input<String> name;

    private final @NotNull String objectStatusId;

    /**
     * Typed Object because it is a custom scalar; the marshaller hands it to the LOCALDATETIME
     * adapter instead of writing it as a string.
     */
    private final @NotNull Object entryDate;

    private final @NotNull String createdBy;

    private final @NotNull String photoNoteId;

    private final @NotNull String objectId;

    private final @NotNull String objectType;

    Variables(@NotNull String path, @NotNull Input<String> name, @NotNull String objectStatusId,
        @NotNull Object entryDate, @NotNull String createdBy, @NotNull String photoNoteId,
        @NotNull String objectId, @NotNull String objectType) {
      this.path = path;
      this.name = name;
      this.objectStatusId = objectStatusId;
      this.entryDate = entryDate;
      this.createdBy = createdBy;
      this.photoNoteId = photoNoteId;
      this.objectId = objectId;
      this.objectType = objectType;
      this.valueMap.put("path", path);
      // An absent name leaves the key out entirely, while a defined Input holding null puts a null
      // entry, so the two cases differ in the map.
      if (name.defined) {
        this.valueMap.put("name", name.value);
      }
      this.valueMap.put("objectStatusId", objectStatusId);
      this.valueMap.put("entryDate", entryDate);
      this.valueMap.put("createdBy", createdBy);
      this.valueMap.put("photoNoteId", photoNoteId);
      this.valueMap.put("objectId", objectId);
      this.valueMap.put("objectType", objectType);
    }

    public @NotNull String path() {
      return this.path;
    }

    public @NotNull Input<String> name() {
      return this.name;
    }

    public @NotNull String objectStatusId() {
      return this.objectStatusId;
    }

    public @NotNull Object entryDate() {
      return this.entryDate;
    }

    public @NotNull String createdBy() {
      return this.createdBy;
    }

    public @NotNull String photoNoteId() {
      return this.photoNoteId;
    }

    public @NotNull String objectId() {
      return this.objectId;
    }

    public @NotNull String objectType() {
      return this.objectType;
    }

    @Override
    @NotNull
    public Map<String, Object> valueMap() {
      // Read-only view over the map; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("path", path);
          // Mirrors the valueMap rule: name is written only when defined, so an absent name is
          // omitted from the request and a defined null is sent as null.
          if (name.defined) {
            writer.writeString("name", name.value);
          }
          writer.writeString("objectStatusId", objectStatusId);
          // entryDate goes through the adapter registered for LOCALDATETIME in the
          // ScalarTypeAdapters given to composeRequestBody.
          writer.writeCustom("entryDate", CustomType.LOCALDATETIME, entryDate);
          writer.writeString("createdBy", createdBy);
          writer.writeString("photoNoteId", photoNoteId);
          writer.writeString("objectId", objectId);
          writer.writeString("objectType", objectType);
        }
      };
    }
  }

  public static final class Builder {
    private @NotNull String path;

    /**
     * Defaults to absent, so build() succeeds without a name and the argument is left out of the
     * request.
     */
    private @NotNull Input<String> name = Input.absent();

    private @NotNull String objectStatusId;

    private @NotNull Object entryDate;

    private @NotNull String createdBy;

    private @NotNull String photoNoteId;

    private @NotNull String objectId;

    private @NotNull String objectType;

    /**
     * Package-private; callers get an instance through CreatePhotoNotesMutation.builder().
     */
    Builder() {
    }

    public Builder path(@NotNull String path) {
      this.path = path;
      return this;
    }

    public Builder name(@Nullable String name) {
      // fromNullable marks the Input as defined even for null, so name(null) sends an explicit
      // null, unlike never calling name().
      this.name = Input.fromNullable(name);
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

    public Builder photoNoteId(@NotNull String photoNoteId) {
      this.photoNoteId = photoNoteId;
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

    public Builder nameInput(@NotNull Input<String> name) {
      // Lets callers pass Input.absent() to undo an earlier name(...) call; a null Input itself is
      // rejected.
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public CreatePhotoNotesMutation build() {
      // Setters that were never called leave their fields null, and these checks fail on them by
      // name; name needs no check because it starts absent, name() always creates an Input and
      // nameInput rejects null.
      Utils.checkNotNull(path, "path == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(entryDate, "entryDate == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(photoNoteId, "photoNoteId == null");
      Utils.checkNotNull(objectId, "objectId == null");
      Utils.checkNotNull(objectType, "objectType == null");
      return new CreatePhotoNotesMutation(path, name, objectStatusId, entryDate, createdBy, photoNoteId, objectId, objectType);
    }
  }
}
