/*
 * Builds one GraphQL mutation that updates a photo note and reads back the note's id. The mutation
 * takes a path, a status, an entry date, an author, a note id, and the target object's id and
 * type, plus an optional name. Callers fill the Builder or call the constructor, which checks the
 * required values and freezes them into Variables. The Apollo runtime then asks this operation for
 * its query text, its variables (serialized through Variables.marshaller) and a request body. On
 * the way back, parse hands the JSON to SimpleOperationResponseParser, which drives Data.Mapper
 * and UpdatePhotoNote.Mapper to build result objects with final fields, whose toString and
 * hashCode are cached lazily.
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

public final class UpdatePhotoNotesMutation implements Mutation<UpdatePhotoNotesMutation.Data, UpdatePhotoNotesMutation.Data, UpdatePhotoNotesMutation.Variables> {
  /**
   * Returned unchanged by operationId(); the two short composeRequestBody overloads also send the
   * full query document, so the server is not left relying on this id alone there.
   */
  public static final String OPERATION_ID = "08b698963a7205ba7c15779afe67196c708701a04949836dd111ceeea4a16ad6";

  /**
   * Minified once at class load. The declared variables must match the keys written by Variables,
   * and name is the only one without a trailing !, which is why it alone is wrapped in Input.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdatePhotoNotes($path:String!, $name:String, $objectStatusId:String!, $entryDate:LocalDateTime!, $createdBy:String!, $photoNoteId:String!, $objectId:String!, $objectType:String!) {\n"
        + "  updatePhotoNote(path:$path, objectStatusId:$objectStatusId, entryDate:$entryDate, createdBy:$createdBy, photoNoteId:$photoNoteId, name:$name, objectId:$objectId, objectType:$objectType) {\n"
        + "    __typename\n"
        + "    photoNoteId\n"
        + "  }\n"
        + "}"
  );

  /**
   * name() returns this one shared instance, so every UpdatePhotoNotesMutation reports the same
   * operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdatePhotoNotes";
    }
  };

  private final UpdatePhotoNotesMutation.Variables variables;

  /**
   * Each argument is checked again here even when it comes from Builder.build, so direct callers
   * get the same NullPointerException messages; name must be a non-null Input but may carry a null
   * or absent value.
   */
  public UpdatePhotoNotesMutation(@NotNull String path, @NotNull Input<String> name,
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
    variables = new UpdatePhotoNotesMutation.Variables(path, name, objectStatusId, entryDate, createdBy, photoNoteId, objectId, objectType);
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
  public UpdatePhotoNotesMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdatePhotoNotesMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned on each call; its only state is its nested mapper, so this costs
    // just an allocation.
    return new UpdatePhotoNotesMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public UpdatePhotoNotesMutation.Data wrapData(UpdatePhotoNotesMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdatePhotoNotesMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the JSON body, maps its data object with responseFieldMapper and wraps the
    // result through wrapData into a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdatePhotoNotesMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are written into an okio Buffer, so the BufferedSource overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdatePhotoNotesMutation.Data> parse(BufferedSource source) throws IOException {
    // Both single-argument parse overloads fall back to ScalarTypeAdapters.DEFAULT, so custom
    // scalars in the response are read only with the default adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdatePhotoNotesMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false then true means no automatic persisted query and the full query document
    // included, so the body carries QUERY_DOCUMENT together with the operation name and variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the frozen argument values twice: as typed fields for the accessors and marshaller, and
   * as an ordered map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists the keys in the order they are
     * put below; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String path;

    private final Input<String> name;

    private final String objectStatusId;

    private final Object entryDate;

    private final String createdBy;

    private final String photoNoteId;

    private final String objectId;

    private final String objectType;

    Variables(@NotNull String path, @NotNull Input<String> name,
        @NotNull String objectStatusId, @NotNull Object entryDate, @NotNull String createdBy,
        @NotNull String photoNoteId, @NotNull String objectId, @NotNull String objectType) {
      this.path = path;
      this.name = name;
      this.objectStatusId = objectStatusId;
      this.entryDate = entryDate;
      this.createdBy = createdBy;
      this.photoNoteId = photoNoteId;
      this.objectId = objectId;
      this.objectType = objectType;
      this.valueMap.put("path", path);
      // An absent name leaves the key out entirely, so the server sees the variable as not
      // provided, while a defined Input holding null stores an explicit null. For example, a
      // builder that never calls name() gives 7 keys, and name(null) gives 8 keys with name mapped
      // to null.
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

    public String path() {
      return path;
    }

    public Input<String> name() {
      return name;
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

    public String photoNoteId() {
      return photoNoteId;
    }

    public String objectId() {
      return objectId;
    }

    public String objectType() {
      return objectType;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the internal map, so writes through it throw
      // UnsupportedOperationException; the map itself is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("path", path);
          // Follows the same rule as the map: only a defined Input writes the name field, and a
          // defined null writes a JSON null.
          if (name.defined) {
            writer.writeString("name", name.value);
          }
          writer.writeString("objectStatusId", objectStatusId);
          // entryDate is typed Object, and the adapter registered for CustomType.LOCALDATETIME in
          // the ScalarTypeAdapters used for the request converts it, so the value must be of a
          // type that adapter accepts.
          writer.writeCustom("entryDate", CustomType.LOCALDATETIME, entryDate);
          writer.writeString("createdBy", createdBy);
          writer.writeString("photoNoteId", photoNoteId);
          writer.writeString("objectId", objectId);
          writer.writeString("objectType", objectType);
        }
      };
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static class Data implements Operation.Data {
    /**
     * Describes one nullable object field (the true flag) whose arguments map each GraphQL
     * argument to the operation variable of the same name, which the runtime resolves against the
     * variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updatePhotoNote", "updatePhotoNote", new UnmodifiableMapBuilder<String, Object>(8)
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

    final UpdatePhotoNote updatePhotoNote;

    /**
     * The cached string is volatile, so another thread sees it whole; a race only makes two
     * threads build the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdatePhotoNote updatePhotoNote) {
      this.updatePhotoNote = updatePhotoNote;
    }

    public @Nullable UpdatePhotoNote updatePhotoNote() {
      return this.updatePhotoNote;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updatePhotoNote is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], updatePhotoNote != null ? updatePhotoNote.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updatePhotoNote=" + updatePhotoNote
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
        // Equality depends only on updatePhotoNote, with two nulls counting as equal.
        return ((this.updatePhotoNote == null) ? (that.updatePhotoNote == null) : this.updatePhotoNote.equals(that.updatePhotoNote));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is set after $hashCode, and both are volatile, so a thread that sees the flag
      // true also sees the stored hash. For example, with updatePhotoNote null, h = (1 * 1000003)
      // ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updatePhotoNote == null) ? 0 : updatePhotoNote.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final UpdatePhotoNote.Mapper updatePhotoNoteFieldMapper = new UpdatePhotoNote.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader runs only when the response holds an object for this field; a JSON
        // null leaves the result null.
        final UpdatePhotoNote updatePhotoNote = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdatePhotoNote>() {
          @Override
          public UpdatePhotoNote read(ResponseReader reader) {
            return updatePhotoNoteFieldMapper.map(reader);
          }
        });
        return new Data(updatePhotoNote);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static class UpdatePhotoNote {
    /**
     * __typename is marked non-optional and photoNoteId optional. The order matters because the
     * marshaller and the Mapper address these fields by index 0 and 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photoNoteId", "photoNoteId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String photoNoteId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdatePhotoNote(@NotNull String __typename, @Nullable String photoNoteId) {
      // A response without __typename fails here with a NullPointerException instead of producing
      // a partial object.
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
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], photoNoteId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdatePhotoNote{"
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
      if (o instanceof UpdatePhotoNote) {
        UpdatePhotoNote that = (UpdatePhotoNote) o;
        // __typename is compared directly because the constructor guarantees it is non-null, while
        // photoNoteId uses a null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.photoNoteId == null) ? (that.photoNoteId == null) : this.photoNoteId.equals(that.photoNoteId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes each field in order with the same multiplier and lets int overflow wrap: h =
        // ((1000003 ^ typenameHash) * 1000003) ^ idHash, with a null photoNoteId adding 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (photoNoteId == null) ? 0 : photoNoteId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdatePhotoNote> {
      @Override
      public UpdatePhotoNote map(ResponseReader reader) {
        // Reads follow the $responseFields order, index 0 then 1, matching the marshaller.
        final String __typename = reader.readString($responseFields[0]);
        final String photoNoteId = reader.readString($responseFields[1]);
        return new UpdatePhotoNote(__typename, photoNoteId);
      }
    }
  }

  public static final class Builder {
    private String path;

    /**
     * Starts absent, so a mutation built without calling name or nameInput omits the name variable
     * rather than sending null.
     */
    private Input<String> name = Input.absent();

    private String objectStatusId;

    private Object entryDate;

    private String createdBy;

    private String photoNoteId;

    private String objectId;

    private String objectType;

    Builder() {
    }

    public Builder path(@NotNull String path) {
      this.path = path;
      return this;
    }

    public Builder name(@Nullable String name) {
      // fromNullable yields a defined Input even for null, so name(null) sends an explicit null,
      // unlike never calling name at all.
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
      // Unlike name(String), this lets the caller pass Input.absent() to go back to omitting the
      // variable; a null Input itself is rejected.
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public UpdatePhotoNotesMutation build() {
      // Only the seven required values are checked, because name cannot be null by this point. A
      // missing value throws NullPointerException naming the field, before the constructor repeats
      // the same checks.
      Utils.checkNotNull(path, "path == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(entryDate, "entryDate == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      Utils.checkNotNull(photoNoteId, "photoNoteId == null");
      Utils.checkNotNull(objectId, "objectId == null");
      Utils.checkNotNull(objectType, "objectType == null");
      return new UpdatePhotoNotesMutation(path, name, objectStatusId, entryDate, createdBy, photoNoteId, objectId, objectType);
    }
  }
}
