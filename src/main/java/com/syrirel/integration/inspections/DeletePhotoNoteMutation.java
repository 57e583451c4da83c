package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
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

/**
 * Generated Apollo operation that sends the DeletePhotoNote mutation, keyed by photoNoteId alone, and reads back
 * the id of the removed photo note.
 */
public final class DeletePhotoNoteMutation implements Mutation<DeletePhotoNoteMutation.Data, DeletePhotoNoteMutation.Data, DeletePhotoNoteMutation.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives this string or checks it
   * against QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "ca50ee81e683957836edf4e91e803a40e1f1dcb5caf4b42c661bf47bf41e476d";

  /**
   * Compacted once at class load, so every request reuses the same text. It declares one required
   * String variable, $photoNoteId, and selects __typename and photoNoteId, the same names the
   * nested mapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeletePhotoNote($photoNoteId:String!) {\n"
        + "  deletePhotoNote(photoNoteId:$photoNoteId) {\n"
        + "    __typename\n"
        + "    photoNoteId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Single shared instance returned by name(); its name matches the mutation name inside
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeletePhotoNote";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every variables() call returns the same
   * object.
   */
  private final Variables variables;

  /**
   * Null is rejected before Variables exists, so a Variables built here always holds an id; an
   * empty string passes and is sent as it is.
   */
  public DeletePhotoNoteMutation(@NotNull String photoNoteId) {
    Utils.checkNotNull(photoNoteId, "photoNoteId == null");
    this.variables = new Variables(photoNoteId);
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
  public Variables variables() {
    return variables;
  }

  /**
   * Each call gets a new Data.Mapper; its only state is the nested mapper, so separate parses
   * share nothing.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * The raw and wrapped result types are both Data, so the value is returned as it came in.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Returns an empty Builder; build() fails unless photoNoteId(...) has set a non-null value
   * first.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every other parse overload ends here. SimpleOperationResponseParser reads the stream and
   * builds Data through responseFieldMapper().
   */
  @Override
  public Response<Data> parse(BufferedSource source,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the ByteString into an okio Buffer so the stream overload can consume it.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // ScalarTypeAdapters.DEFAULT stands in when the caller passes no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for automatic persisted queries and true for withQueryDocument, so the body
    // includes the full QUERY_DOCUMENT text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the previous overload, but with ScalarTypeAdapters.DEFAULT.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    // The caller picks both flags; withQueryDocument false leaves the query text out of the body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable collector for the single id. The field is null until photoNoteId(...) runs, and
   * build() is where a missing value is caught.
   */
  public static final class Builder {
    private @NotNull String photoNoteId;

    Builder() {
    }

    /**
     * Replaces any earlier value and returns this for chaining; null is not checked here, only in
     * build().
     */
    public Builder photoNoteId(@NotNull String photoNoteId) {
      this.photoNoteId = photoNoteId;
      return this;
    }

    /**
     * Checks for null with the message "photoNoteId == null" before handing off to the
     * constructor, which runs the same check again.
     */
    public DeletePhotoNoteMutation build() {
      Utils.checkNotNull(photoNoteId, "photoNoteId == null");
      return new DeletePhotoNoteMutation(photoNoteId);
    }
  }

  /**
   * Keeps the one argument both as a typed field for marshaller() and in valueMap for lookup by
   * variable name.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String photoNoteId;

    /**
     * Marked transient, so Java serialization skips it; LinkedHashMap keeps its single entry in
     * insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * The null check lives in the mutation constructor, which calls this after validating the id.
     */
    Variables(@NotNull String photoNoteId) {
      this.photoNoteId = photoNoteId;
      this.valueMap.put("photoNoteId", photoNoteId);
    }

    public @NotNull String photoNoteId() {
      return photoNoteId;
    }

    /**
     * Callers get a read-only view, so they cannot add or remove entries through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the id as a String under "photoNoteId". This key and the $photoNoteId variable in
     * QUERY_DOCUMENT must stay identical.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("photoNoteId", photoNoteId);
        }
      };
    }
  }

  /**
   * Root of the reply, holding one deletePhotoNote object that may be null because its descriptor
   * is flagged optional.
   */
  public static class Data implements Operation.Data {
    /**
     * One object field whose photoNoteId argument refers to the variable by name rather than by
     * value; true marks it optional. Both map() and marshaller() read index 0.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("deletePhotoNote", "deletePhotoNote", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("photoNoteId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "photoNoteId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final DeletePhotoNote deletePhotoNote;

    /**
     * Built on the first toString() call and reused afterwards, which holds because
     * deletePhotoNote is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept separate from $hashCode so a computed hash of 0 still counts as cached. If threads
     * race, each computes the same value from the final field.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Accepts null, and toString, equals, hashCode and marshaller all handle a null
     * deletePhotoNote.
     */
    public Data(DeletePhotoNote deletePhotoNote) {
      this.deletePhotoNote = deletePhotoNote;
    }

    public DeletePhotoNote deletePhotoNote() {
      return this.deletePhotoNote;
    }

    /**
     * Writes the field under descriptor 0, passing null instead of a nested marshaller when
     * deletePhotoNote is null.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], deletePhotoNote != null ? deletePhotoNote.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Concatenation prints null as text, so an empty result gives Data{deletePhotoNote=null}.
      if ($toString == null) {
        $toString = "Data{"
                + "deletePhotoNote=" + deletePhotoNote
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only deletePhotoNote is compared, and two nulls count as equal. A null or non-Data
      // argument fails the instanceof test and returns false.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.deletePhotoNote == null) ? (that.deletePhotoNote == null) : this.deletePhotoNote.equals(that.deletePhotoNote));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null field, h = 1 * 1000003 ^ 0 = 1000003. Otherwise the nested hash is XORed in,
      // matching the one field that equals compares.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deletePhotoNote == null) ? 0 : deletePhotoNote.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the reader's view of the reply into Data, reusing one nested mapper across all map
     * calls.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeletePhotoNote.Mapper deletePhotoNoteFieldMapper = new DeletePhotoNote.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback receives a reader for the deletePhotoNote object and delegates it to the
        // nested mapper.
        final DeletePhotoNote deletePhotoNote = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeletePhotoNote>() {
          @Override
          public DeletePhotoNote read(ResponseReader reader) {
            return deletePhotoNoteFieldMapper.map(reader);
          }
        });
        return new Data(deletePhotoNote);
      }
    }
  }

  /**
   * Selected fields of the deletion result: a required __typename and an optional photoNoteId.
   */
  public static class DeletePhotoNote {
    /**
     * Index 0, __typename, is marked non-optional (false); index 1, photoNoteId, is optional
     * (true). The marshaller and the Mapper use this index order.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("photoNoteId", "photoNoteId", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String photoNoteId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null __typename throws here, so a reply lacking it makes the Mapper fail instead of
     * returning an object. photoNoteId may be null.
     */
    public DeletePhotoNote(@NotNull String __typename, String photoNoteId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.photoNoteId = photoNoteId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String photoNoteId() {
      return this.photoNoteId;
    }

    /**
     * Writes __typename, then photoNoteId, by descriptor; a null id is passed to the writer as
     * null.
     */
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
      // Cached after the first call; a reply with no id prints photoNoteId=null.
      if ($toString == null) {
        $toString = "DeletePhotoNote{"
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
      // __typename is compared directly because the constructor guarantees it is non-null, while
      // photoNoteId uses a null-safe comparison.
      if (o instanceof DeletePhotoNote) {
        DeletePhotoNote that = (DeletePhotoNote) o;
        return (this.__typename.equals(that.__typename))
                && ((this.photoNoteId == null) ? (that.photoNoteId == null) : this.photoNoteId.equals(that.photoNoteId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes two fields in order: h = ((1000003 ^ typenameHash) * 1000003) ^ idHash. A null id
      // adds 0, and int overflow wraps as Java defines.
      if (!$hashCodeMemoized) {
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

    /**
     * Reads __typename and photoNoteId by descriptor, then lets the constructor reject a missing
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<DeletePhotoNote> {
      @Override
      public DeletePhotoNote map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String photoNoteId = reader.readString($responseFields[1]);
        return new DeletePhotoNote(__typename, photoNoteId);
      }
    }
  }
}
