/*
 * Builds, sends and decodes the DeleteTextNote GraphQL mutation for the Apollo client. A caller
 * creates the operation with a text note id, either directly or through Builder. Variables keeps
 * that id as a read-only map and as a marshaller, and composeRequestBody puts it into the request
 * body with the minified query document. On the way back, parse hands the response to Apollo's
 * parser, which drives Data.Mapper and then DeleteTextNote.Mapper to read the deleteTextNote
 * object into value classes. Those classes can be written back out through their marshallers and
 * cache their toString and hashCode after the first call.
 */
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
 * Generated Apollo operation that sends the DeleteTextNote mutation, keyed by textNoteId alone, and reads back
 * the id of the removed text note.
 */
public final class DeleteTextNoteMutation implements Mutation<DeleteTextNoteMutation.Data, DeleteTextNoteMutation.Data, DeleteTextNoteMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); nothing here derives it from QUERY_DOCUMENT, so
   * editing the document leaves it unchanged.
   */
  public static final String OPERATION_ID = "d2d63cec199a15b22e2e193f0bbdd33c215787aa8193a69a579419106cfc3fa1";

  /**
   * Minified once at class load. The selection asks for __typename and textNoteId, the two fields
   * that DeleteTextNote.$responseFields and its Mapper read, so a field added here needs a
   * matching ResponseField and mapper read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteTextNote($textNoteId:String!) {\n"
        + "  deleteTextNote(textNoteId:$textNoteId) {\n"
        + "    __typename\n"
        + "    textNoteId\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance returned by name(), since the operation name never varies.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteTextNote";
    }
  };

  private final Variables variables;

  /**
   * Rejects a null id before building Variables, so variables always carries a non-null id.
   */
  public DeleteTextNoteMutation(@NotNull String textNoteId) {
    Utils.checkNotNull(textNoteId, "textNoteId == null");
    this.variables = new Variables(textNoteId);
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

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type of this mutation, so the parsed data is
   * returned unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every parse overload ends here: Apollo's parser reads the response and uses a fresh
   * Data.Mapper from responseFieldMapper() to build the data, with the given scalar adapters.
   */
  @Override
  public Response<Data> parse(BufferedSource source,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the BufferedSource overload does the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Composes with automatic persisted queries off and the full query document included, as the
   * parameter names of the three-argument overload show; the no-argument overload does the same
   * with the default adapters.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    private @NotNull String textNoteId;

    Builder() {
    }

    public Builder textNoteId(@NotNull String textNoteId) {
      this.textNoteId = textNoteId;
      return this;
    }

    public DeleteTextNoteMutation build() {
      Utils.checkNotNull(textNoteId, "textNoteId == null");
      return new DeleteTextNoteMutation(textNoteId);
    }
  }

  /**
   * Holds the single input variable in two forms that must agree: valueMap() exposes it as a
   * read-only view, and marshaller() writes it into the request, so a new variable needs both.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String textNoteId;

    /**
     * Insertion-ordered, filled once in the constructor and handed out only as an unmodifiable
     * view, so it keeps exactly the one textNoteId entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String textNoteId) {
      this.textNoteId = textNoteId;
      this.valueMap.put("textNoteId", textNoteId);
    }

    public @NotNull String textNoteId() {
      return textNoteId;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("textNoteId", textNoteId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level field: its textNoteId argument is bound by name to the variable
     * of that name rather than to a literal, and optional is true, so the object may be null in
     * the response.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("deleteTextNote", "deleteTextNote", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("textNoteId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "textNoteId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final DeleteTextNote deleteTextNote;

    /**
     * Together with $hashCode and $hashCodeMemoized, caches a result after the first call; the
     * values it is built from are final, so the cache stays valid.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DeleteTextNote deleteTextNote) {
      this.deleteTextNote = deleteTextNote;
    }

    public DeleteTextNote deleteTextNote() {
      return this.deleteTextNote;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null deleteTextNote is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], deleteTextNote != null ? deleteTextNote.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
                + "deleteTextNote=" + deleteTextNote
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
        return ((this.deleteTextNote == null) ? (that.deleteTextNote == null) : this.deleteTextNote.equals(that.deleteTextNote));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A flag is used rather than testing $hashCode for zero, so a hash of zero is still cached.
      // Example: with deleteTextNote null, h = 1 * 1000003 = 1000003, and XOR with 0 leaves
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteTextNote == null) ? 0 : deleteTextNote.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteTextNote.Mapper deleteTextNoteFieldMapper = new DeleteTextNote.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads field 0 of $responseFields and passes the nested object to DeleteTextNote.Mapper
        // through an ObjectReader callback.
        final DeleteTextNote deleteTextNote = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteTextNote>() {
          @Override
          public DeleteTextNote read(ResponseReader reader) {
            return deleteTextNoteFieldMapper.map(reader);
          }
        });
        return new Data(deleteTextNote);
      }
    }
  }

  public static class DeleteTextNote {
    /**
     * Index 0 is __typename, not optional, and index 1 is textNoteId, optional; the marshaller and
     * Mapper address fields by these indexes, so the order must not change on its own.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("textNoteId", "textNoteId", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String textNoteId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteTextNote(@NotNull String __typename, String textNoteId) {
      // __typename fails fast on null, while textNoteId may be null because its response field is
      // optional.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.textNoteId = textNoteId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String textNoteId() {
      return this.textNoteId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], textNoteId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteTextNote{"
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
      if (o instanceof DeleteTextNote) {
        DeleteTextNote that = (DeleteTextNote) o;
        // __typename is compared without a null check because the constructor rejects null;
        // textNoteId needs the check because it may be null.
        return (this.__typename.equals(that.__typename))
                && ((this.textNoteId == null) ? (that.textNoteId == null) : this.textNoteId.equals(that.textNoteId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes fields in declaration order: h = 1000003 ^ typenameHash, then h = h * 1000003 ^
      // idHash, with 0 for a null id; int overflow wraps.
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

    public static final class Mapper implements ResponseFieldMapper<DeleteTextNote> {
      @Override
      public DeleteTextNote map(ResponseReader reader) {
        // Reads in $responseFields order; if __typename comes back null, the constructor's check
        // throws.
        final String __typename = reader.readString($responseFields[0]);
        final String textNoteId = reader.readString($responseFields[1]);
        return new DeleteTextNote(__typename, textNoteId);
      }
    }
  }
}
