/*
 * Runs one GraphQL query that fetches every inspection standard of one organization and turns the
 * JSON reply into immutable Java value objects. The query holds the orgId in Variables, whose
 * marshaller writes it into the request body built by composeRequestBody. On reply, parse hands
 * the stream to SimpleOperationResponseParser, which reads it through Data.Mapper; that mapper
 * calls InspectionStandard.Mapper for each list item, and that mapper calls the InspectionType and
 * ObjectStatus mappers for the nested objects. Each value class has a marshaller that writes the
 * same fields back out in the same order, and each caches its toString and hashCode after the
 * first call.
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

public final class GetOrgInspectionStandardsQuery implements Query<GetOrgInspectionStandardsQuery.Data, GetOrgInspectionStandardsQuery.Data, GetOrgInspectionStandardsQuery.Variables> {
    /**
     * Returned by operationId(); the request composer sends it when persisted queries are asked
     * for, so it has to identify exactly the text in QUERY_DOCUMENT.
     */
    public static final String OPERATION_ID = "facdba005fd7f58342c2edef5d45218b9bcc194553be49d60f4bcd43ef902222";
    
    /**
     * The fields selected here have to stay in step with the $responseFields arrays of Data,
     * InspectionStandard, InspectionType and ObjectStatus, because the mappers and marshallers
     * read and write only what those arrays list; a field added here but not there is dropped on
     * parse.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "query GetOrgInspectionStandards($orgId:String!) {\n" +
      "  inspectionStandards(organizationId:$orgId) {\n" +
      "    __typename\n" +
      "    adminDesc\n" +
      "    createdDate\n" +
      "    inspectionStandardId\n" +
      "    inspectionStandardType\n" +
      "    inspectionType {\n" +
      "      __typename\n" +
      "      inspectionTypeId\n" +
      "    }\n" +
      "    objectStatus {\n" +
      "      __typename\n" +
      "      objectStatusId\n" +
      "    }\n" +
      "    modifiedDate\n" +
      "    organizationId\n" +
      "  }\n" +
      "}"
    );
    
    /**
     * The returned name has to match the operation name declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
      @Override
      public String name() {
        return "GetOrgInspectionStandards";
      }
    };
    
    private final GetOrgInspectionStandardsQuery.Variables variables;
    
    /**
     * A null orgId fails here with the checkNotNull message rather than later when the body is
     * written; an empty string is not rejected.
     */
    public GetOrgInspectionStandardsQuery(String orgId) {
      Utils.checkNotNull(orgId, "orgId == null");
      variables = new GetOrgInspectionStandardsQuery.Variables(orgId);
    }
    
    @Override
    public String queryDocument() {
      return QUERY_DOCUMENT;
    }
    
    @Override
    public GetOrgInspectionStandardsQuery.Variables variables() {
      return variables;
    }
    
    @Override
    public ResponseFieldMapper<GetOrgInspectionStandardsQuery.Data> responseFieldMapper() {
      return new GetOrgInspectionStandardsQuery.Data.Mapper();
    }
    
    /**
     * The builder is the other way to get an instance, and it applies the same null check on
     * build.
     */
    public static Builder builder() {
      return new Builder();
    }
    
    @Override
    public OperationName name() {
      return OPERATION_NAME;
    }

    /**
     * The parser reads the JSON reply, uses responseFieldMapper() to turn the "data" object into
     * Data, and passes that through wrapData; errors in the reply come back inside the Response
     * and are not thrown.
     */
    @Override
    public Response<GetOrgInspectionStandardsQuery.Data> parse(final BufferedSource source,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
      return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<GetOrgInspectionStandardsQuery.Data> parse(final ByteString byteString,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
      // Wrapping the bytes in an okio Buffer gives a BufferedSource, so every overload ends in the
      // one parse path above.
      return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<GetOrgInspectionStandardsQuery.Data> parse(final BufferedSource source)
        throws IOException {
      // Uses the default scalar adapters; callers that need a specific adapter for the date fields
      // have to call the overload that takes ScalarTypeAdapters.
      return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<GetOrgInspectionStandardsQuery.Data> parse(final ByteString byteString)
        throws IOException {
      return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
      // false means persisted-query mode is off and true means the full query text goes in the
      // body, so the server does not need to know OPERATION_ID in advance.
      return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
      return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(final boolean autoPersistQueries,
        final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
      // Lets the caller choose the mode; for example autoPersistQueries true with
      // withQueryDocument false sends the operation id hash without the query text.
      return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public String operationId() {
      return OPERATION_ID;
    }

    @Override
    public GetOrgInspectionStandardsQuery.Data wrapData(final GetOrgInspectionStandardsQuery.Data data) {
      // Data is both the raw and the wrapped result type of this query, so no conversion is
      // needed.
      return data;
    }

    /**
     * Holds the single query variable twice: as a field for the typed getter and the marshaller,
     * and in valueMap for callers that want the variables by name.
     */
    public static final class Variables extends Operation.Variables {
      /**
       * LinkedHashMap keeps the variables in the order they were put; the map is transient, so it
       * is not part of serialized form.
       */
      private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

      private final String orgId;

      /**
       * Package-private, so it is reached only through the outer constructor, which has already
       * rejected a null orgId.
       */
      Variables(String orgId) {
        this.orgId = orgId;
        this.valueMap.put("orgId", orgId);
      }

      public String orgId() {
        return orgId;
      }

      @Override
      public Map<String, Object> valueMap() {
        // Callers get a read-only view, so they cannot change the variables the request is built
        // from.
        return Collections.unmodifiableMap(valueMap);
      }

      @Override
      public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
          @Override
          public void marshal(InputFieldWriter writer) throws IOException {
            // The key "orgId" must match the $orgId variable name in QUERY_DOCUMENT, or the server
            // sees the variable as missing.
            writer.writeString("orgId", Variables.this.orgId);
          }
        };
      }
    }

    public static class Data implements Operation.Data {
      /**
       * Describes the one top-level field: a list whose organizationId argument is bound to the
       * orgId variable rather than a literal, and which may be null in the reply.
       */
      static final ResponseField[] $responseFields = {
        ResponseField.forList("inspectionStandards", "inspectionStandards", new UnmodifiableMapBuilder<String, Object>(1)
          .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orgId")
          .build()).build()
        , true, Collections.<ResponseField.Condition>emptyList())
      };

      /**
       * May be null, since the field is marked optional and the mapper passes through whatever
       * readList returns.
       */
      final List<InspectionStandard> inspectionStandards;

      /**
       * The three memo fields are transient and volatile; if two threads compute at once they get
       * the same result, so a repeated computation does no harm.
       */
      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Data(List<InspectionStandard> inspectionStandards) {
        this.inspectionStandards = inspectionStandards;
      }

      public List<InspectionStandard> inspectionStandards() {
        return this.inspectionStandards;
      }

      @Override
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The writer hands the stored list back to this ListWriter, which casts it and writes
            // each standard through that standard's own marshaller, so the nested field order
            // comes from InspectionStandard.$responseFields.
            writer.writeList($responseFields[0], inspectionStandards, new ResponseWriter.ListWriter() {
              @Override
              public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                for (InspectionStandard $item : (List<InspectionStandard>) items) {
                  listItemWriter.writeObject($item.marshaller());
                }
              }
            });
          }
        };
      }

      @Override
      public String toString() {
        // The string is built once and kept; since the list is held by reference, a change made
        // later to the list passed to the constructor would not show in the cached text.
        if ($toString == null) {
          $toString = "Data{"
            + "inspectionStandards=" + inspectionStandards
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof GetOrgInspectionStandardsQuery.Data) {
          GetOrgInspectionStandardsQuery.Data that = (GetOrgInspectionStandardsQuery.Data) o;
          // Two Data objects are equal when both lists are null or the lists are equal element by
          // element.
          return ((this.inspectionStandards == null) ? (that.inspectionStandards == null) : this.inspectionStandards.equals(that.inspectionStandards));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Same scheme as equals: for a null list h is 1 * 1000003 ^ 0 = 1000003, and for a list it
        // is 1000003 XOR the list's hashCode.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (inspectionStandards == null) ? 0 : inspectionStandards.hashCode();
          $hashCode = h;
          // The value is stored before the flag, and the flag is volatile, so a thread that sees
          // the flag set also sees the finished value.
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<GetOrgInspectionStandardsQuery.Data> {
        /**
         * One nested mapper is made per Data.Mapper and reused for every element of the list.
         */
        final InspectionStandard.Mapper inspectionStandardFieldMapper = new InspectionStandard.Mapper();

        @Override
        public GetOrgInspectionStandardsQuery.Data map(ResponseReader reader) {
          // readList calls this reader once per list element, and each element is read as an
          // object by the shared InspectionStandard mapper.
          final List<InspectionStandard> inspectionStandards = reader.readList($responseFields[0], new ResponseReader.ListReader<InspectionStandard>() {
            @Override
            public InspectionStandard read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<InspectionStandard>() {
                @Override
                public InspectionStandard read(ResponseReader reader) {
                  return inspectionStandardFieldMapper.map(reader);
                }
              });
            }
          });
          return new GetOrgInspectionStandardsQuery.Data(inspectionStandards);
        }
      }
    }

    public static class InspectionStandard {
      /**
       * The index of each entry is what the marshaller and mapper below use, so the order of this
       * array, the writes and the reads must all agree; only __typename is marked non-null, and
       * the two dates go through the adapter for CustomType.LOCALDATETIME.
       */
      static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("adminDesc", "adminDesc", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("inspectionStandardId", "inspectionStandardId", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("inspectionStandardType", "inspectionStandardType", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("inspectionType", "inspectionType", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList())
      };

      final String __typename;

      final String adminDesc;

      /**
       * Typed as Object because its Java type is whatever the scalar adapter for
       * CustomType.LOCALDATETIME returns; modifiedDate works the same way.
       */
      final Object createdDate;

      final String inspectionStandardId;

      final String inspectionStandardType;

      final InspectionType inspectionType;

      final ObjectStatus objectStatus;

      final Object modifiedDate;

      final String organizationId;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public InspectionStandard(String __typename, String adminDesc, Object createdDate,
          String inspectionStandardId, String inspectionStandardType, InspectionType inspectionType,
          ObjectStatus objectStatus, Object modifiedDate, String organizationId) {
        // __typename is the one required field; a reply item without it makes construction throw,
        // and every other field may be null.
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.adminDesc = adminDesc;
        this.createdDate = createdDate;
        this.inspectionStandardId = inspectionStandardId;
        this.inspectionStandardType = inspectionStandardType;
        this.inspectionType = inspectionType;
        this.objectStatus = objectStatus;
        this.modifiedDate = modifiedDate;
        this.organizationId = organizationId;
      }

      public String __typename() {
        return this.__typename;
      }

      public String adminDesc() {
        return this.adminDesc;
      }

      public Object createdDate() {
        return this.createdDate;
      }

      public String inspectionStandardId() {
        return this.inspectionStandardId;
      }

      public String inspectionStandardType() {
        return this.inspectionStandardType;
      }

      public InspectionType inspectionType() {
        return this.inspectionType;
      }

      public ObjectStatus objectStatus() {
        return this.objectStatus;
      }

      public Object modifiedDate() {
        return this.modifiedDate;
      }

      public String organizationId() {
        return this.organizationId;
      }

      /**
       * Writes the nine fields in $responseFields order, which is how the reply JSON is rebuilt
       * from this object.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeString($responseFields[0], __typename);
            writer.writeString($responseFields[1], adminDesc);
            // The cast is needed because the array is typed as ResponseField while writeCustom
            // takes the CustomTypeField that forCustomType created.
            writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdDate);
            writer.writeString($responseFields[3], inspectionStandardId);
            writer.writeString($responseFields[4], inspectionStandardType);
            // A missing nested object is written as null instead of calling marshaller() on null.
            writer.writeObject($responseFields[5], inspectionType != null ? inspectionType.marshaller() : null);
            writer.writeObject($responseFields[6], objectStatus != null ? objectStatus.marshaller() : null);
            writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], modifiedDate);
            writer.writeString($responseFields[8], organizationId);
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          // Built once and cached; every field is final, so the text cannot go stale unless a
          // nested or date object changes itself.
          $toString = "InspectionStandard{"
            + "__typename=" + __typename + ", "
            + "adminDesc=" + adminDesc + ", "
            + "createdDate=" + createdDate + ", "
            + "inspectionStandardId=" + inspectionStandardId + ", "
            + "inspectionStandardType=" + inspectionStandardType + ", "
            + "inspectionType=" + inspectionType + ", "
            + "objectStatus=" + objectStatus + ", "
            + "modifiedDate=" + modifiedDate + ", "
            + "organizationId=" + organizationId
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof GetOrgInspectionStandardsQuery.InspectionStandard) {
          GetOrgInspectionStandardsQuery.InspectionStandard that = (GetOrgInspectionStandardsQuery.InspectionStandard) o;
          // __typename can be compared directly because the constructor guarantees it is non-null;
          // every other field uses the null-safe comparison.
          return this.__typename.equals(that.__typename)
           && ((this.adminDesc == null) ? (that.adminDesc == null) : this.adminDesc.equals(that.adminDesc))
           && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
           && ((this.inspectionStandardId == null) ? (that.inspectionStandardId == null) : this.inspectionStandardId.equals(that.inspectionStandardId))
           && ((this.inspectionStandardType == null) ? (that.inspectionStandardType == null) : this.inspectionStandardType.equals(that.inspectionStandardType))
           && ((this.inspectionType == null) ? (that.inspectionType == null) : this.inspectionType.equals(that.inspectionType))
           && ((this.objectStatus == null) ? (that.objectStatus == null) : this.objectStatus.equals(that.objectStatus))
           && ((this.modifiedDate == null) ? (that.modifiedDate == null) : this.modifiedDate.equals(that.modifiedDate))
           && ((this.organizationId == null) ? (that.organizationId == null) : this.organizationId.equals(that.organizationId));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Each field multiplies the running value by 1000003 and XORs in its hash, with 0 for
        // null, so field order changes the result; this covers the same nine fields that equals
        // compares.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= __typename.hashCode();
          h *= 1000003;
          h ^= (adminDesc == null) ? 0 : adminDesc.hashCode();
          h *= 1000003;
          h ^= (createdDate == null) ? 0 : createdDate.hashCode();
          h *= 1000003;
          h ^= (inspectionStandardId == null) ? 0 : inspectionStandardId.hashCode();
          h *= 1000003;
          h ^= (inspectionStandardType == null) ? 0 : inspectionStandardType.hashCode();
          h *= 1000003;
          h ^= (inspectionType == null) ? 0 : inspectionType.hashCode();
          h *= 1000003;
          h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
          h *= 1000003;
          h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
          h *= 1000003;
          h ^= (organizationId == null) ? 0 : organizationId.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Each mapper holds one InspectionType and one ObjectStatus mapper, reused for every
       * standard it reads.
       */
      public static final class Mapper implements ResponseFieldMapper<InspectionStandard> {
        final InspectionType.Mapper inspectionTypeFieldMapper = new InspectionType.Mapper();

        final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

        @Override
        public InspectionStandard map(ResponseReader reader) {
          // Reads follow the same index order as the marshaller; a missing __typename comes back
          // null here and then fails in the constructor.
          final String __typename = reader.readString($responseFields[0]);
          final String adminDesc = reader.readString($responseFields[1]);
          final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
          final String inspectionStandardId = reader.readString($responseFields[3]);
          final String inspectionStandardType = reader.readString($responseFields[4]);
          // The nested reader runs only when the reply has an object for this field; otherwise
          // inspectionType stays null.
          final InspectionType inspectionType = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<InspectionType>() {
            @Override
            public InspectionType read(ResponseReader reader) {
              return inspectionTypeFieldMapper.map(reader);
            }
          });
          final ObjectStatus objectStatus = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<ObjectStatus>() {
            @Override
            public ObjectStatus read(ResponseReader reader) {
              return objectStatusFieldMapper.map(reader);
            }
          });
          final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
          final String organizationId = reader.readString($responseFields[8]);
          // The arguments are passed in the constructor's parameter order, which matches the index
          // order of the reads above.
          return new InspectionStandard(__typename, adminDesc, createdDate, inspectionStandardId, inspectionStandardType, inspectionType, objectStatus, modifiedDate, organizationId);
        }
      }
    }

    /**
     * The nested inspection type holds only its __typename and id, which matches the two fields
     * selected under inspectionType in QUERY_DOCUMENT.
     */
    public static class InspectionType {
      static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("inspectionTypeId", "inspectionTypeId", null, true, Collections.<ResponseField.Condition>emptyList())
      };

      final String __typename;

      final String inspectionTypeId;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public InspectionType(String __typename, String inspectionTypeId) {
        // As with InspectionStandard, only __typename must be present; a null id is allowed.
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.inspectionTypeId = inspectionTypeId;
      }

      public String __typename() {
        return this.__typename;
      }

      public String inspectionTypeId() {
        return this.inspectionTypeId;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeString($responseFields[0], __typename);
            writer.writeString($responseFields[1], inspectionTypeId);
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          // Cached on the first call, like the outer classes; both fields are final, so the text
          // never goes stale.
          $toString = "InspectionType{"
            + "__typename=" + __typename + ", "
            + "inspectionTypeId=" + inspectionTypeId
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof GetOrgInspectionStandardsQuery.InspectionType) {
          GetOrgInspectionStandardsQuery.InspectionType that = (GetOrgInspectionStandardsQuery.InspectionType) o;
          // Equal when the type names match and the ids are both null or equal.
          return this.__typename.equals(that.__typename)
           && ((this.inspectionTypeId == null) ? (that.inspectionTypeId == null) : this.inspectionTypeId.equals(that.inspectionTypeId));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // For example, with a null id h is (1000003 ^ typenameHash) * 1000003 ^ 0.
          int h = 1;
          h *= 1000003;
          h ^= __typename.hashCode();
          h *= 1000003;
          h ^= (inspectionTypeId == null) ? 0 : inspectionTypeId.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<InspectionType> {
        @Override
        public InspectionType map(ResponseReader reader) {
          // Reads index 0 and then index 1, the order the marshaller writes them.
          final String __typename = reader.readString($responseFields[0]);
          final String inspectionTypeId = reader.readString($responseFields[1]);
          return new InspectionType(__typename, inspectionTypeId);
        }
      }
    }

    /**
     * The nested object status, shaped like InspectionType: a required __typename and an optional
     * id, matching the objectStatus selection in QUERY_DOCUMENT.
     */
    public static class ObjectStatus {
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
        // Rejects a null __typename, which is how a reply item without it makes parsing fail.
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
          // Same caching rule as the other value classes: built once, then returned unchanged.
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
        if (o instanceof GetOrgInspectionStandardsQuery.ObjectStatus) {
          GetOrgInspectionStandardsQuery.ObjectStatus that = (GetOrgInspectionStandardsQuery.ObjectStatus) o;
          // __typename is compared directly since it cannot be null; objectStatusId uses the
          // null-safe comparison.
          return this.__typename.equals(that.__typename)
           && ((this.objectStatusId == null) ? (that.objectStatusId == null) : this.objectStatusId.equals(that.objectStatusId));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // Same multiply-and-XOR scheme as InspectionType, so an ObjectStatus and an
          // InspectionType with equal fields get equal hashes; equals still tells them apart by
          // class.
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

      public static final class Mapper implements ResponseFieldMapper<ObjectStatus> {
        @Override
        public ObjectStatus map(ResponseReader reader) {
          // Reads index 0 and then index 1, the order the marshaller writes them.
          final String __typename = reader.readString($responseFields[0]);
          final String objectStatusId = reader.readString($responseFields[1]);
          return new ObjectStatus(__typename, objectStatusId);
        }
      }
    }

    /**
     * Collects the orgId before the query is built; calling orgId again before build replaces the
     * earlier value.
     */
    public static final class Builder {
      private String orgId;

      /**
       * Package-private, so instances come only from GetOrgInspectionStandardsQuery.builder().
       */
      Builder() {
      }

      public Builder orgId(String orgId) {
        this.orgId = orgId;
        return this;
      }

      public GetOrgInspectionStandardsQuery build() {
        // Fails if orgId was never set or was set to null; the constructor then repeats the same
        // check.
        Utils.checkNotNull(orgId, "orgId == null");
        return new GetOrgInspectionStandardsQuery(orgId);
      }
    }
  }
