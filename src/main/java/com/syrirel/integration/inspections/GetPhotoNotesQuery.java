/*
 * Runs a GraphQL query for the photo notes of one object, changed since a given date-time, and
 * turns the JSON reply into immutable Java objects. A caller builds the query from an object id,
 * an object type and a modifiedSince value, either directly or through Builder; those three values
 * become Variables. The Apollo runtime calls composeRequestBody to send the query text and the
 * variables, then parse. Parsing hands a ResponseReader to Data.Mapper, which reads the list and
 * gives each element to PhotoNotesByObject.Mapper, which in turn uses ObjectStatus.Mapper. Each
 * result class holds a $responseFields table that its marshaller and mapper index by position, so
 * the table order and those indices must change together.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Query operation whose raw data and wrapped data are the same Data type, so wrapData passes its
 * argument straight through.
 */
@SuppressWarnings("all")
public final class GetPhotoNotesQuery implements Query<GetPhotoNotesQuery.Data, GetPhotoNotesQuery.Data, GetPhotoNotesQuery.Variables> {
  /**
   * Fixed identifier that operationId() returns; it must be replaced whenever QUERY_DOCUMENT
   * changes.
   */
  public static final String OPERATION_ID = "c725c7180da5d57a00d38d1e0d0bce77aa4f55e4f0d005296b1d398472d1c82f";

  /**
   * The query text is minified once at class load. Its variable names must match the keys in
   * Variables.valueMap and in Data.$responseFields, and its selection set must match
   * PhotoNotesByObject.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetPhotoNotes($objectId:String!, $objectType:String!, $modifiedSince:LocalDateTime!) {\n"
        + "  photoNotesByObject(ifModifiedSince:$modifiedSince, objectId:$objectId, objectType:$objectType) {\n"
        + "    __typename\n"
        + "    createdBy\n"
        + "    createdDate\n"
        + "    entryDate\n"
        + "    modifiedDate\n"
        + "    path\n"
        + "    name\n"
        + "    objectId\n"
        + "    objectType\n"
        + "    photoNoteId\n"
        + "    objectStatus {\n"
        + "      __typename\n"
        + "      objectStatusId\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared anonymous instance, so every GetPhotoNotesQuery reports the same operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPhotoNotes";
    }
  };

  /**
   * Built once in the constructor and never replaced, so one query object always sends the same
   * variables.
   */
  private final Variables variables;

  /**
   * Direct constructor; the Builder performs the same null checks and then calls it.
   */
  public GetPhotoNotesQuery(@NotNull String objectId, @NotNull String objectType,
      @NotNull Object modifiedSince) {
    // Each argument is checked before Variables is built, so a null value fails here, at
    // construction, and not later while the request is being serialized.
    Utils.checkNotNull(objectId, "objectId == null");
    Utils.checkNotNull(objectType, "objectType == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    variables = new Variables(objectId, objectType, modifiedSince);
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
   * Identity, because Data serves as both the raw and the wrapped result type of this operation.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper is returned on each call; it holds the nested mappers it reuses for the
   * elements of one list.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public com.apollographql.apollo.api.OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Main parse path: SimpleOperationResponseParser reads the JSON and maps it through
   * responseFieldMapper(), decoding custom scalars with the given adapters.
   */
  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual work.
   */
  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * The no-adapter overloads use ScalarTypeAdapters.DEFAULT; LOCALDATETIME values are then decoded
   * only by whatever that default set provides.
   */
  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Arguments false and true mean no automatic persisted-query extension and a body that includes
   * the full query document.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Full control overload; for example, autoPersistQueries true with withQueryDocument false
   * leaves the query text out of the body.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable, fluent collector of the three variables; each setter returns this so calls can be
   * chained.
   */
  public static final class Builder {
    private @NotNull String objectId;

    private @NotNull String objectType;

    /**
     * Typed as Object because LOCALDATETIME is a custom scalar whose Java form is decided by the
     * scalar adapter in use.
     */
    private @NotNull Object modifiedSince;

    Builder() {
    }

    public Builder objectId(@NotNull String objectId) {
      this.objectId = objectId;
      return this;
    }

    public Builder objectType(@NotNull String objectType) {
      this.objectType = objectType;
      return this;
    }

    public Builder modifiedSince(@NotNull Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }

    public GetPhotoNotesQuery build() {
      Utils.checkNotNull(objectId, "objectId == null");
      Utils.checkNotNull(objectType, "objectType == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetPhotoNotesQuery(objectId, objectType, modifiedSince);
    }
  }

  /**
   * Immutable holder of the request variables, exposed both as typed getters and as a name-keyed
   * map.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String objectId;

    private final @NotNull String objectType;

    private final @NotNull Object modifiedSince;

    /**
     * Field initializers run before this body, so valueMap already exists even though it is
     * declared further down.
     */
    Variables(@NotNull String objectId, @NotNull String objectType, @NotNull Object modifiedSince) {
      this.objectId = objectId;
      this.objectType = objectType;
      this.modifiedSince = modifiedSince;
      // Insertion order into the LinkedHashMap fixes the iteration order of valueMap() as
      // objectId, objectType, modifiedSince.
      this.valueMap.put("objectId", objectId);
      this.valueMap.put("objectType", objectType);
      this.valueMap.put("modifiedSince", modifiedSince);
    }

    public @NotNull String objectId() {
      return this.objectId;
    }

    public @NotNull String objectType() {
      return this.objectType;
    }

    public @NotNull Object modifiedSince() {
      return this.modifiedSince;
    }

    /**
     * Transient, so the map is left out of Java serialization while the three typed fields are
     * kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Wrapped read-only on each call: callers cannot add or remove entries, but they see the same
     * backing map.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables into the request JSON; the written names must match the $-names
     * declared in QUERY_DOCUMENT.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("objectId", objectId);
          writer.writeString("objectType", objectType);
          // modifiedSince is encoded through the LOCALDATETIME adapter from the ScalarTypeAdapters
          // passed to composeRequestBody.
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single list field whose arguments point at request variables by name; the reader resolves
     * the values from Variables when it reads the field. The flag true marks the list as optional,
     * so a null reply is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("photoNotesByObject", "photoNotesByObject", new UnmodifiableMapBuilder<String, Object>(3)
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

    /**
     * Null when the server returns null for the list; an empty list stays an empty list.
     */
    final @Nullable List<PhotoNotesByObject> photoNotesByObject;

    /**
     * Lazily built cache for toString; it is safe to reuse because every field is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Separate flag because a computed hash of 0 is valid and cannot itself mean not yet computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<PhotoNotesByObject> photoNotesByObject) {
      this.photoNotesByObject = photoNotesByObject;
    }

    public @Nullable List<PhotoNotesByObject> photoNotesByObject() {
      return this.photoNotesByObject;
    }

    /**
     * Turns this result back into response JSON, for example for caching, in the same field order
     * the mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Index 0 of $responseFields is the photoNotesByObject list field; the ListWriter writes
          // each element by delegating to that element's own marshaller.
          writer.writeList($responseFields[0], photoNotesByObject, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Unchecked cast; the list handed back is the one this Data holds, so its elements
              // are PhotoNotesByObject.
              for (PhotoNotesByObject item : (List<PhotoNotesByObject>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string; they produce equal values, so the last write wins
      // without harm.
      if ($toString == null) {
        $toString = "Data{"
          + "photoNotesByObject=" + photoNotesByObject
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
        // Null-safe comparison: two Data objects with null lists are equal, and a null list never
        // equals a non-null one, even an empty one.
        return ((this.photoNotesByObject == null) ? (that.photoNotesByObject == null) : this.photoNotesByObject.equals(that.photoNotesByObject));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached; the fields are final, so later calls get the same value.
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null list the hash is 1 × 1000003 = 1000003, since XOR with 0 leaves it
        // unchanged.
        h *= 1000003;
        h ^= (photoNotesByObject == null) ? 0 : photoNotesByObject.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds a Data from the reader; the nested element mapper is created once per Mapper and
     * reused for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Stateless element mapper that is shared across every element read by this Mapper instance.
       */
      final PhotoNotesByObject.Mapper photoNotesByObjectFieldMapper = new PhotoNotesByObject.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list item is read as an object and mapped through the nested
        // PhotoNotesByObject.Mapper, so every element becomes an independent immutable instance.
        final List<PhotoNotesByObject> photoNotesByObject = reader.readList($responseFields[0], new ResponseReader.ListReader<PhotoNotesByObject>() {
          @Override
          public PhotoNotesByObject read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<PhotoNotesByObject>() {
              @Override
              public PhotoNotesByObject read(ResponseReader reader) {
                return photoNotesByObjectFieldMapper.map(reader);
              }
            });
          }
        });
        // The result wraps whatever readList returned, including null for a null list.
        return new Data(photoNotesByObject);
      }
    }
  }

  public static class PhotoNotesByObject {
    /**
     * Positional table shared by the mapper and the marshaller; __typename alone is non-optional
     * (false), and every other field accepts null (true). Entries 2 to 4 are custom-type fields,
     * which is why the code casts them to CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("entryDate", "entryDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("path", "path", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectId", "objectId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectType", "objectType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photoNoteId", "photoNoteId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Enforced non-null by the constructor, so equals and hashCode call methods on it without a
     * null check.
     */
    final @NotNull String __typename;

    final @Nullable String createdBy;

    final @Nullable Object createdDate;

    final @Nullable Object entryDate;

    final @Nullable Object modifiedDate;

    final @Nullable String path;

    final @Nullable String name;

    final @Nullable String objectId;

    final @Nullable String objectType;

    final @Nullable String photoNoteId;

    final @Nullable ObjectStatus objectStatus;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PhotoNotesByObject(@NotNull String __typename, @Nullable String createdBy,
        @Nullable Object createdDate, @Nullable Object entryDate, @Nullable Object modifiedDate,
        @Nullable String path, @Nullable String name, @Nullable String objectId,
        @Nullable String objectType, @Nullable String photoNoteId,
        @Nullable ObjectStatus objectStatus) {
      // A reply without __typename makes the mapper fail here, while every other field may be
      // null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.entryDate = entryDate;
      this.modifiedDate = modifiedDate;
      this.path = path;
      this.name = name;
      this.objectId = objectId;
      this.objectType = objectType;
      this.photoNoteId = photoNoteId;
      this.objectStatus = objectStatus;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String createdBy() {
      return this.createdBy;
    }

    public @Nullable Object createdDate() {
      return this.createdDate;
    }

    public @Nullable Object entryDate() {
      return this.entryDate;
    }

    public @Nullable Object modifiedDate() {
      return this.modifiedDate;
    }

    public @Nullable String path() {
      return this.path;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String objectId() {
      return this.objectId;
    }

    public @Nullable String objectType() {
      return this.objectType;
    }

    public @Nullable String photoNoteId() {
      return this.photoNoteId;
    }

    public @Nullable ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    /**
     * Writes the fields in table order; each index must point at the entry of the same name in
     * $responseFields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], createdBy);
          // The cast to CustomTypeField is valid only because entries 2, 3 and 4 were built with
          // forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], entryDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], modifiedDate);
          writer.writeString($responseFields[5], path);
          writer.writeString($responseFields[6], name);
          writer.writeString($responseFields[7], objectId);
          writer.writeString($responseFields[8], objectType);
          writer.writeString($responseFields[9], photoNoteId);
          // Writes a null object when objectStatus is absent, and otherwise delegates to the
          // nested marshaller.
          writer.writeObject($responseFields[10], objectStatus != null ? objectStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Memoized like Data.toString; the nested objectStatus contributes its own cached string.
      if ($toString == null) {
        $toString = "PhotoNotesByObject{"
          + "__typename=" + __typename + ", "
          + "createdBy=" + createdBy + ", "
          + "createdDate=" + createdDate + ", "
          + "entryDate=" + entryDate + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "path=" + path + ", "
          + "name=" + name + ", "
          + "objectId=" + objectId + ", "
          + "objectType=" + objectType + ", "
          + "photoNoteId=" + photoNoteId + ", "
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
      if (o instanceof PhotoNotesByObject) {
        PhotoNotesByObject that = (PhotoNotesByObject) o;
        // Compares every field, treating two nulls as equal; __typename takes part, so objects
        // with the same data but a different type name are unequal.
        return this.__typename.equals(that.__typename)
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.entryDate == null) ? (that.entryDate == null) : this.entryDate.equals(that.entryDate))
         && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.objectId == null) ? (that.objectId == null) : this.objectId.equals(that.objectId))
         && ((this.objectType == null) ? (that.objectType == null) : this.objectType.equals(that.objectType))
         && ((this.photoNoteId == null) ? (that.photoNoteId == null) : this.photoNoteId.equals(that.photoNoteId))
         && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, with null counting
      // as 0, so field order affects the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        // For example, if only __typename is set, with hash t, the first step gives 1000003 ^ t,
        // and each later null field only multiplies the running value by 1000003.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (entryDate == null) ? 0 : entryDate.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (objectId == null) ? 0 : objectId.hashCode();
        h *= 1000003;
        h ^= (objectType == null) ? 0 : objectType.hashCode();
        h *= 1000003;
        h ^= (photoNoteId == null) ? 0 : photoNoteId.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Maps one element of the list; it holds a reusable ObjectStatus.Mapper for the nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<PhotoNotesByObject> {
      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      @Override
      public PhotoNotesByObject map(ResponseReader reader) {
        // Fields are read by the same indices the marshaller writes, so reordering $responseFields
        // means updating both places.
        final String __typename = reader.readString($responseFields[0]);
        final String createdBy = reader.readString($responseFields[1]);
        // The adapter for LOCALDATETIME decides the runtime type; the cast to Object keeps the
        // field open to whatever type that adapter returns.
        final Object createdDate = (Object) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object entryDate = (Object) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object modifiedDate = (Object) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String path = reader.readString($responseFields[5]);
        final String name = reader.readString($responseFields[6]);
        final String objectId = reader.readString($responseFields[7]);
        final String objectType = reader.readString($responseFields[8]);
        final String photoNoteId = reader.readString($responseFields[9]);
        // The nested objectStatus is read with an ObjectReader that delegates to the shared
        // objectStatusFieldMapper.
        final ObjectStatus objectStatus = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        // The constructor enforces non-null __typename, so a reply missing it fails at this point.
        return new PhotoNotesByObject(__typename, createdBy, createdDate, entryDate, modifiedDate, path, name, objectId, objectType, photoNoteId, objectStatus);
      }
    }
  }

  public static class ObjectStatus {
    /**
     * Two entries: __typename is required, and objectStatusId accepts null.
     */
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
      // A null __typename is rejected here, the same rule as in PhotoNotesByObject.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.objectStatusId = objectStatusId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String objectStatusId() {
      return this.objectStatusId;
    }

    /**
     * Writes __typename then objectStatusId, matching indices 0 and 1 in the table.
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
      if (o instanceof ObjectStatus) {
        ObjectStatus that = (ObjectStatus) o;
        // __typename must match and objectStatusId is compared null-safely; two statuses that both
        // lack an id are equal when their type names match.
        return this.__typename.equals(that.__typename)
         && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized; with a null objectStatusId and a __typename hash t, the result is (1000003 ^ t)
      // × 1000003, since the final XOR with 0 leaves it unchanged.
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
     * Stateless mapper; reads both fields by index and builds the immutable ObjectStatus.
     */
    public static final class Mapper implements ResponseFieldMapper<ObjectStatus> {
      @Override
      public ObjectStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        // A missing __typename in the reply makes the constructor throw instead of returning a
        // partly filled object.
        return new ObjectStatus(__typename, objectStatusId);
      }
    }
  }
}
