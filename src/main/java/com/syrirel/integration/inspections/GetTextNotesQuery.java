/*
 * Builds a GraphQL request for the text notes of one object, chosen by its id and type and limited
 * to notes modified since a given time, and turns the JSON reply into read-only value objects. A
 * caller creates the query through the constructor or the Builder, and the three values are kept
 * in Variables, which writes them into the request body that composeRequestBody assembles. On the
 * reply side, every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper, so Data.Mapper reads the list, TextNotesByObject.Mapper reads each note and
 * ObjectStatus.Mapper reads each nested status. Each class's $responseFields array is the shared
 * contract: its mapper and its marshaller both address fields by array index, so their order must
 * stay in step with the array. The only state that changes after construction is the lazily filled
 * toString and hashCode caches in the value classes.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetTextNotesQuery implements Query<GetTextNotesQuery.Data, GetTextNotesQuery.Data, GetTextNotesQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is a constant, so every instance reports the
   * same value whatever its variables.
   */
  public static final String OPERATION_ID = "015ba47672b593722e797bdc4dd759cf420ba1f69ca4ed57f903c968fc71aa8e";

  /**
   * Minified once, when the class loads, and shared by all instances. All three variables are
   * declared non-null with "!", which matches the null checks in the constructor and in
   * Builder.build. The fields selected here must match the $responseFields arrays of
   * TextNotesByObject and ObjectStatus, because the mappers read only the fields those arrays
   * list.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetTextNotes($objectId:String!, $objectType:String!, $modifiedSince:LocalDateTime!) {\n"
        + "  textNotesByObject(ifModifiedSince:$modifiedSince, objectId:$objectId, objectType:$objectType) {\n"
        + "    __typename\n"
        + "    createdBy\n"
        + "    createdDate\n"
        + "    entryDate\n"
        + "    modifiedDate\n"
        + "    noteTag\n"
        + "    noteText\n"
        + "    noteTitle\n"
        + "    objectId\n"
        + "    objectType\n"
        + "    textNoteId\n"
        + "    objectStatus {\n"
        + "      __typename\n"
        + "      objectStatusId\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared instance, so name() returns the same object on every call; the string matches
   * the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetTextNotes";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so the variables of a query cannot change
   * after it is created.
   */
  private final GetTextNotesQuery.Variables variables;

  /**
   * modifiedSince is typed Object because it travels as the LOCALDATETIME custom scalar; the value
   * must be something the adapter registered for that type in the ScalarTypeAdapters in use can
   * write. Each null argument is rejected here with its own message, before Variables is built.
   */
  public GetTextNotesQuery(String objectId, String objectType,
      Object modifiedSince) {
    Utils.checkNotNull(objectId, "objectId == null");
    Utils.checkNotNull(objectType, "objectType == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    variables = new GetTextNotesQuery.Variables(objectId, objectType, modifiedSince);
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
  public GetTextNotesQuery.Data wrapData(GetTextNotesQuery.Data data) {
    return data;
  }

  @Override
  public GetTextNotesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetTextNotesQuery.Data> responseFieldMapper() {
    return new GetTextNotesQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads end here: a ByteString is first wrapped in a Buffer, and a
   * missing adapter set is replaced by ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public Response<GetTextNotesQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws
      IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetTextNotesQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws
      IOException {
    // Copies the bytes into an okio Buffer so they can be read as a BufferedSource by the overload
    // above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetTextNotesQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetTextNotesQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false turns off automatic persisted queries and true includes the full query document, so
    // the server receives the complete QUERY_DOCUMENT text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, but it uses the default scalar adapters, so modifiedSince
    // must be a value those defaults can write.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller choose both flags, for example sending the operation
    // id without the document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the three arguments twice: as final fields, read by the typed getters and the
   * marshaller, and as entries in valueMap, read by valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps the insertion order objectId, objectType, modifiedSince. Being
     * transient, it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String objectId;

    private final String objectType;

    private final Object modifiedSince;

    /**
     * Package-private, so callers outside the package get a Variables only through the query,
     * which has already rejected nulls. The map keys must equal the variable names in
     * QUERY_DOCUMENT, without the leading "$".
     */
    Variables(String objectId, String objectType, Object modifiedSince) {
      this.objectId = objectId;
      this.objectType = objectType;
      this.modifiedSince = modifiedSince;
      this.valueMap.put("objectId", objectId);
      this.valueMap.put("objectType", objectType);
      this.valueMap.put("modifiedSince", modifiedSince);
    }

    public String objectId() {
      return objectId;
    }

    public String objectType() {
      return objectType;
    }

    public Object modifiedSince() {
      return modifiedSince;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot add or remove entries; nothing puts into the map after
      // the constructor, so the view never changes.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes each variable under its GraphQL name. Only modifiedSince goes through the
      // CustomType.LOCALDATETIME adapter; the two ids are written as plain strings.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("objectId", objectId);
          writer.writeString("objectType", objectType);
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
        }
      };
    }
  }

  /**
   * One note from the textNotesByObject list, with an optional nested ObjectStatus. Every field
   * except __typename may be null.
   */
  public static class TextNotesByObject {
    /**
     * The index of each entry is the contract between this array, the marshaller and Mapper.map.
     * Only __typename passes false for nullable. The three date fields are built with
     * forCustomType, which is why their entries are cast to CustomTypeField elsewhere. A field
     * inserted here shifts every later index in both of those methods.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("entryDate", "entryDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("noteTag", "noteTag", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("noteText", "noteText", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("noteTitle", "noteTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectId", "objectId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectType", "objectType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("textNoteId", "textNoteId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String createdBy;

    final Object createdDate;

    final Object entryDate;

    final Object modifiedDate;

    final String noteTag;

    final String noteText;

    final String noteTitle;

    final String objectId;

    final String objectType;

    final String textNoteId;

    final ObjectStatus objectStatus;

    /**
     * Built on first use. Two threads may both build it, but because every field is final they
     * produce equal strings.
     */
    private transient volatile String $toString;

    /**
     * Holds the memoized hash; it is meaningful only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash may itself be 0, so 0 cannot mean "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public TextNotesByObject(String __typename, String createdBy,
        Object createdDate, Object entryDate, Object modifiedDate,
        String noteTag, String noteText, String noteTitle,
        String objectId, String objectType, String textNoteId,
        ObjectStatus objectStatus) {
      // Only __typename is checked, which matches its non-nullable entry in $responseFields; the
      // other fields take null as it comes.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.entryDate = entryDate;
      this.modifiedDate = modifiedDate;
      this.noteTag = noteTag;
      this.noteText = noteText;
      this.noteTitle = noteTitle;
      this.objectId = objectId;
      this.objectType = objectType;
      this.textNoteId = textNoteId;
      this.objectStatus = objectStatus;
    }

    public String __typename() {
      return this.__typename;
    }

    public String createdBy() {
      return this.createdBy;
    }

    public Object createdDate() {
      return this.createdDate;
    }

    public Object entryDate() {
      return this.entryDate;
    }

    public Object modifiedDate() {
      return this.modifiedDate;
    }

    public String noteTag() {
      return this.noteTag;
    }

    public String noteText() {
      return this.noteText;
    }

    public String noteTitle() {
      return this.noteTitle;
    }

    public String objectId() {
      return this.objectId;
    }

    public String objectType() {
      return this.objectType;
    }

    public String textNoteId() {
      return this.textNoteId;
    }

    public ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    public ResponseFieldMarshaller marshaller() {
      // Writes the fields in $responseFields order, mirroring Mapper.map, so mapping a reply and
      // marshalling it again writes the same fields in the same order. A null objectStatus is
      // written as a null object instead of calling marshaller() on it.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], createdBy);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], entryDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], modifiedDate);
          writer.writeString($responseFields[5], noteTag);
          writer.writeString($responseFields[6], noteText);
          writer.writeString($responseFields[7], noteTitle);
          writer.writeString($responseFields[8], objectId);
          writer.writeString($responseFields[9], objectType);
          writer.writeString($responseFields[10], textNoteId);
          writer.writeObject($responseFields[11], objectStatus != null ? objectStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Safe to cache because all fields are final, so the text can never go stale.
      if ($toString == null) {
        $toString = "TextNotesByObject{"
          + "__typename=" + __typename + ", "
          + "createdBy=" + createdBy + ", "
          + "createdDate=" + createdDate + ", "
          + "entryDate=" + entryDate + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "noteTag=" + noteTag + ", "
          + "noteText=" + noteText + ", "
          + "noteTitle=" + noteTitle + ", "
          + "objectId=" + objectId + ", "
          + "objectType=" + objectType + ", "
          + "textNoteId=" + textNoteId + ", "
          + "objectStatus=" + objectStatus
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TextNotesByObject) {
        TextNotesByObject that = (TextNotesByObject) o;
        // __typename is compared directly because the constructor never allows it to be null.
        // Every other field uses a null-safe comparison, and the date fields rely on the equals
        // method of whatever objects the LOCALDATETIME adapter produced.
        return this.__typename.equals(that.__typename)
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.entryDate == null) ? (that.entryDate == null) : this.entryDate.equals(that.entryDate))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.noteTag == null) ? (that.noteTag == null) : this.noteTag.equals(that.noteTag))
         && ((this.noteText == null) ? (that.noteText == null) : this.noteText.equals(that.noteText))
         && ((this.noteTitle == null) ? (that.noteTitle == null) : this.noteTitle.equals(that.noteTitle))
         && ((this.objectId == null) ? (that.objectId == null) : this.objectId.equals(that.objectId))
         && ((this.objectType == null) ? (that.objectType == null) : this.objectType.equals(that.objectType))
         && ((this.textNoteId == null) ? (that.textNoteId == null) : this.textNoteId.equals(that.textNoteId))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003, with int overflow wrapping, and then XORs in one field
      // hash, with 0 used for a null field. For example, the first steps give 1 * 1000003 =
      // 1000003, then 1000003 ^ the hash of __typename. $hashCode is written before the volatile
      // flag is set, so a thread that sees the flag as true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (entryDate == null) ? 0 : entryDate.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (noteTag == null) ? 0 : noteTag.hashCode();
        h *= 1000003;
        h ^= (noteText == null) ? 0 : noteText.hashCode();
        h *= 1000003;
        h ^= (noteTitle == null) ? 0 : noteTitle.hashCode();
        h *= 1000003;
        h ^= (objectId == null) ? 0 : objectId.hashCode();
        h *= 1000003;
        h ^= (objectType == null) ? 0 : objectType.hashCode();
        h *= 1000003;
        h ^= (textNoteId == null) ? 0 : textNoteId.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<TextNotesByObject> {
      /**
       * Created once for each TextNotesByObject.Mapper and shared by every note it maps, so no
       * status mapper is created per note.
       */
      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      @Override
      public TextNotesByObject map(ResponseReader reader) {
        // Reads in the same index order as the marshaller. If the reply holds no __typename, the
        // constructor call at the end throws instead of building a note.
        final String __typename = reader.readString($responseFields[0]);
        final String createdBy = reader.readString($responseFields[1]);
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object entryDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String noteTag = reader.readString($responseFields[5]);
        final String noteText = reader.readString($responseFields[6]);
        final String noteTitle = reader.readString($responseFields[7]);
        final String objectId = reader.readString($responseFields[8]);
        final String objectType = reader.readString($responseFields[9]);
        final String textNoteId = reader.readString($responseFields[10]);
        // The ObjectReader callback hands the nested reader to the shared status mapper, so
        // ObjectStatus field handling lives in one place.
        final ObjectStatus objectStatus = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        return new TextNotesByObject(__typename, createdBy, createdDate, entryDate, modifiedDate, noteTag, noteText, noteTitle, objectId, objectType, textNoteId, objectStatus);
      }
    }
  }

  /**
   * The nested status of a note, reduced to its type name and an optional objectStatusId.
   */
  public static class ObjectStatus {
    /**
     * Index 0 is non-nullable __typename and index 1 is nullable objectStatusId; the marshaller
     * and Mapper.map both depend on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectStatusId", "objectStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String objectStatusId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ObjectStatus(String __typename, String objectStatusId) {
      // Only __typename must be present; objectStatusId may be null.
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
        // As in TextNotesByObject.equals, __typename needs no null guard because the constructor
        // rejects null.
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked case where objectStatusId is null, with t the hash of __typename: h goes 1,
      // 1000003, 1000003 ^ t, (1000003 ^ t) * 1000003, and the final XOR with 0 leaves it
      // unchanged.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (objectStatusId == null) ? 0 : objectStatusId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ObjectStatus> {
      @Override
      public ObjectStatus map(ResponseReader reader) {
        // A null __typename in the reply makes the constructor throw, so ObjectStatus never holds
        // a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        return new ObjectStatus(__typename, objectStatusId);
      }
    }
  }

  /**
   * Root of a parsed reply, holding the nullable list of notes returned for the requested object.
   */
  public static class Data implements Operation.Data {
    /**
     * Each argument map ties a GraphQL argument to a query variable through "kind" = "Variable"
     * and "variableName". ifModifiedSince is filled from the variable modifiedSince, while
     * objectId and objectType take variables of their own names. The true flag makes the whole
     * list nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("textNotesByObject", "textNotesByObject", new UnmodifiableMapBuilder<String, Object>(3)
        .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "modifiedSince")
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

    final List<TextNotesByObject> textNotesByObject;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<TextNotesByObject> textNotesByObject) {
      // Stores the given list reference as it is, so a null list stays null and equals, hashCode
      // and toString treat it as null.
      this.textNotesByObject = textNotesByObject;
    }

    public List<TextNotesByObject> textNotesByObject() {
      return this.textNotesByObject;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The ListWriter callback casts each item to TextNotesByObject and writes it through
          // that note's own marshaller, in list order.
          writer.writeList($responseFields[0], textNotesByObject, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((TextNotesByObject) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The list's own toString supplies the element text, which calls
        // TextNotesByObject.toString for each note.
        $toString = "Data{"
          + "textNotesByObject=" + textNotesByObject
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
        // List.equals compares element by element in order, so two replies with the same notes in
        // a different order are not equal.
        return ((this.textNotesByObject == null) ? (that.textNotesByObject == null) : this.textNotesByObject.equals(that.textNotesByObject));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null list the result is 1 * 1000003 ^ 0 = 1000003.
        h ^= (textNotesByObject == null) ? 0 : textNotesByObject.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once for each Data.Mapper and reused for every list element, together with the
       * ObjectStatus mapper it holds.
       */
      final TextNotesByObject.Mapper textNotesByObjectFieldMapper = new TextNotesByObject.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once for each element. Each element is read as an object
        // and passed to the shared note mapper.
        final List<TextNotesByObject> textNotesByObject = reader.readList($responseFields[0], new ResponseReader.ListReader<TextNotesByObject>() {
          @Override
          public TextNotesByObject read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<TextNotesByObject>() {
              @Override
              public TextNotesByObject read(ResponseReader reader) {
                return textNotesByObjectFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(textNotesByObject);
      }
    }
  }

  /**
   * A step-by-step alternative to the constructor: the setters store values without checking them,
   * and only build() enforces that all three are set.
   */
  @SuppressWarnings("WeakerAccess")
  public static final class Builder {
    private String objectId;

    private String objectType;

    private Object modifiedSince;

    Builder() {
    }

    /**
     * Each setter may be called more than once, and the last value given is the one used.
     */
    public Builder objectId(String objectId) {
      this.objectId = objectId;
      return this;
    }

    public Builder objectType(String objectType) {
      this.objectType = objectType;
      return this;
    }

    public Builder modifiedSince(Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    /**
     * Throws on the first argument still null, checked in the order objectId, objectType,
     * modifiedSince, before any query object is created.
     */
    public GetTextNotesQuery build() {
      Utils.checkNotNull(objectId, "objectId == null");
      Utils.checkNotNull(objectType, "objectType == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetTextNotesQuery(objectId, objectType, modifiedSince);
    }
  }
}
