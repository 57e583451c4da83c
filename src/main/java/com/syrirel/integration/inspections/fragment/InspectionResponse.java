/*
 * Holds one page of inspection records from a GraphQL response as value objects, and converts
 * between those objects and Apollo's reader and writer. Reading starts at
 * InspectionResponse.Mapper, which reads the top-level fields and then hands each list element to
 * Content.Mapper. Content.Mapper in turn hands the three nested status objects to their own
 * mappers. Writing runs the same path through each type's marshaller(). Every type finds its
 * fields by position in its own static $responseFields array, so the mapper, the marshaller and
 * the array must keep one order. Each type caches its toString and hashCode after the first call.
 */
package com.syrirel.integration.inspections.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.syrirel.integration.inspections.type.CustomType;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Top-level value for the page fragment: a type name, a page count and an optional list of
 * records, all in final fields.
 */
public class InspectionResponse implements GraphqlFragment {
  /**
   * Query text sent for this fragment; the names selected here match the descriptor arrays below
   * one for one, so a field added to the selection is only read if a descriptor, a mapper read and
   * a marshaller write are added with it.
   */
  public static final String FRAGMENT_DEFINITION = "fragment InspectionResponse on Page_Inspection {\n"
      + "  __typename\n"
      + "  totalPages\n"
      + "  content {\n"
      + "    __typename\n"
      + "    inspectionId\n"
      + "    organizationId\n"
      + "    referenceNum\n"
      + "    createdBy\n"
      + "    location\n"
      + "    objectStatus {\n"
      + "      __typename\n"
      + "      objectStatusId\n"
      + "    }\n"
      + "    inspectionType {\n"
      + "      __typename\n"
      + "      inspectionTypeId\n"
      + "    }\n"
      + "    workflowStatus {\n"
      + "      __typename\n"
      + "      workFlowStatusId\n"
      + "    }\n"
      + "    createdDate\n"
      + "    modifiedDate\n"
      + "    captureDate\n"
      + "    customerName\n"
      + "  }\n"
      + "}";

  /**
   * Field descriptors addressed by index, 0 = __typename, 1 = totalPages, 2 = content; the fourth
   * argument marks a field optional, so only content may be absent, and reordering entries would
   * shift what both Mapper.map and marshaller read and write.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPages", "totalPages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("content", "content", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final int totalPages;

  /**
   * Null when the response had no list; kept as null rather than turned into an empty list, and
   * equals and hashCode keep the two cases apart.
   */
  final List<Content> content;

  /**
   * Cached result of toString, null until the first call; volatile so a value written by one
   * thread is seen by others, and if two threads race each builds the string and the later write
   * replaces the earlier one.
   */
  private transient volatile String $toString;

  /**
   * Cached hash, only meaningful once $hashCodeMemoized is true; a separate flag is needed because
   * 0 is itself a valid hash and cannot mark "not yet computed".
   */
  private transient volatile int $hashCode;

  /**
   * Written after $hashCode, and because the flag is volatile a thread that reads true also sees
   * the hash written before it.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is checked, and a null one fails here with the message "__typename == null";
   * the list reference is stored as passed, with no copy made in this constructor.
   */
  public InspectionResponse(@NotNull String __typename, int totalPages, @Nullable List<Content> content) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.totalPages = totalPages;
    this.content = content;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public int totalPages() {
    return this.totalPages;
  }

  public @Nullable List<Content> content() {
    return this.content;
  }

  /**
   * Returns a new marshaller bound to this instance on each call; nothing is written until marshal
   * runs, and it writes the fields in descriptor order 0, 1, 2.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], InspectionResponse.this.__typename);
        writer.writeInt($responseFields[1], InspectionResponse.this.totalPages);
        // Each element goes through its own Content marshaller as a nested object; list entries
        // must be non-null, since a null entry throws NullPointerException at $item.marshaller().
        writer.writeList($responseFields[2], InspectionResponse.this.content, new ResponseWriter.ListWriter() {
          @Override
          public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
            // The raw List from the ListWriter callback is cast unchecked; it is the same content
            // list passed to writeList just above.
            for (Content $item : (List<Content>) value) {
              listItemWriter.writeObject($item.marshaller());
            }
          }
        });
      }
    };
  }

  /**
   * Built once and then returned from the cache; content is rendered by List.toString, which calls
   * Content.toString on each element and so fills their caches too.
   */
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "InspectionResponse{"
        + "__typename=" + __typename + ", "
        + "totalPages=" + totalPages + ", "
        + "content=" + content
        + "}";
    }
    return $toString;
  }

  /**
   * __typename is compared without a null check because the constructor never lets it be null;
   * content uses List.equals, which compares elements in order through Content.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InspectionResponse) {
      InspectionResponse that = (InspectionResponse) o;
      return this.__typename.equals(that.__typename)
       && this.totalPages == that.totalPages
       && (this.content == null ? that.content == null : this.content.equals(that.content));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Runs only on the first call; each field is folded in by multiplying by 1000003 and then
    // XOR-ing its hash, with int overflow wrapping silently. For __typename "A" (hash 65) the
    // first two steps give 1000003 ^ 65 = 999938. A null content adds 0, while an empty list adds
    // 1 (its List hash), so the two hash differently.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= totalPages;
      h *= 1000003;
      h ^= (content == null) ? 0 : content.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Stateless apart from one Content.Mapper that is reused for every list element, so one instance
   * can map any number of responses.
   */
  public static final class Mapper implements ResponseFieldMapper<InspectionResponse> {
    final Content.Mapper contentFieldMapper = new Content.Mapper();

    @Override
    public InspectionResponse map(ResponseReader reader) {
      // Reads happen in descriptor order and each value comes from the slot at the same index used
      // by the marshaller.
      final String __typename = reader.readString($responseFields[0]);
      final int totalPages = reader.readInt($responseFields[1]);
      // Each list item is read as a nested object and passed to the shared Content mapper, so the
      // list holds one Content per response element in response order.
      final List<Content> content = reader.readList($responseFields[2], new ResponseReader.ListReader<Content>() {
        @Override
        public Content read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Content>() {
            @Override
            public Content read(ResponseReader reader) {
              return contentFieldMapper.map(reader);
            }
          });
        }
      });
      // A missing __typename surfaces here, where the constructor rejects null.
      return new InspectionResponse(__typename, totalPages, content);
    }
  }

  /**
   * One inspection record; apart from __typename every field is optional and may be null, and
   * three of them are nested status objects.
   */
  public static class Content {
    /**
     * Thirteen descriptors at indices 0 to 12; indices 9, 10 and 11 are built with forCustomType
     * for CustomType.LOCALDATETIME, and the mapper and marshaller cast those three slots to
     * CustomTypeField, so they must stay custom-type descriptors.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("inspectionId", "inspectionId", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("organizationId", "organizationId", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("referenceNum", "referenceNum", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("objectStatus", "objectStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("inspectionType", "inspectionType", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("workflowStatus", "workflowStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("modifiedDate", "modifiedDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("captureDate", "captureDate", null, true, CustomType.LOCALDATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("customerName", "customerName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String inspectionId;

    final String organizationId;

    final String referenceNum;

    final String createdBy;

    final String location;

    final ObjectStatus objectStatus;

    final InspectionType inspectionType;

    final WorkflowStatus workflowStatus;

    /**
     * Typed Object because it holds whatever the custom-type read returned for LOCALDATETIME;
     * equality and hashing of this record then rely on that object's own equals and hashCode, and
     * the same holds for modifiedDate and captureDate.
     */
    final Object createdDate;

    final Object modifiedDate;

    final Object captureDate;

    final String customerName;

    /**
     * Same lazy caching scheme as the outer class: null means not built yet, and the volatile
     * fields make a built value visible across threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects only a null __typename; every other argument, including the nested objects and
     * dates, is stored as passed.
     */
    public Content(@NotNull String __typename, @Nullable String inspectionId, @Nullable String organizationId,
        @Nullable String referenceNum, @Nullable String createdBy, @Nullable String location,
        @Nullable ObjectStatus objectStatus, @Nullable InspectionType inspectionType,
        @Nullable WorkflowStatus workflowStatus, @Nullable Object createdDate, @Nullable Object modifiedDate,
        @Nullable Object captureDate, @Nullable String customerName) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionId = inspectionId;
      this.organizationId = organizationId;
      this.referenceNum = referenceNum;
      this.createdBy = createdBy;
      this.location = location;
      this.objectStatus = objectStatus;
      this.inspectionType = inspectionType;
      this.workflowStatus = workflowStatus;
      this.createdDate = createdDate;
      this.modifiedDate = modifiedDate;
      this.captureDate = captureDate;
      this.customerName = customerName;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String inspectionId() {
      return this.inspectionId;
    }

    public @Nullable String organizationId() {
      return this.organizationId;
    }

    public @Nullable String referenceNum() {
      return this.referenceNum;
    }

    public @Nullable String createdBy() {
      return this.createdBy;
    }

    public @Nullable String location() {
      return this.location;
    }

    public @Nullable ObjectStatus objectStatus() {
      return this.objectStatus;
    }

    public @Nullable InspectionType inspectionType() {
      return this.inspectionType;
    }

    public @Nullable WorkflowStatus workflowStatus() {
      return this.workflowStatus;
    }

    public @Nullable Object createdDate() {
      return this.createdDate;
    }

    public @Nullable Object modifiedDate() {
      return this.modifiedDate;
    }

    public @Nullable Object captureDate() {
      return this.captureDate;
    }

    public @Nullable String customerName() {
      return this.customerName;
    }

    /**
     * Writes all thirteen fields in descriptor order; nested objects are written through their own
     * marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Content.this.__typename);
          writer.writeString($responseFields[1], Content.this.inspectionId);
          writer.writeString($responseFields[2], Content.this.organizationId);
          writer.writeString($responseFields[3], Content.this.referenceNum);
          writer.writeString($responseFields[4], Content.this.createdBy);
          writer.writeString($responseFields[5], Content.this.location);
          // An absent nested object is written as null instead of calling marshaller() on it,
          // which keeps a null objectStatus from throwing; the next two lines do the same for
          // inspectionType and workflowStatus.
          writer.writeObject($responseFields[6], Content.this.objectStatus != null ? Content.this.objectStatus.marshaller() : null);
          writer.writeObject($responseFields[7], Content.this.inspectionType != null ? Content.this.inspectionType.marshaller() : null);
          writer.writeObject($responseFields[8], Content.this.workflowStatus != null ? Content.this.workflowStatus.marshaller() : null);
          // The cast holds because slot 9 was created by forCustomType; slots 10 and 11 below rely
          // on the same fact.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], Content.this.createdDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], Content.this.modifiedDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], Content.this.captureDate);
          writer.writeString($responseFields[12], Content.this.customerName);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Content{"
          + "__typename=" + __typename + ", "
          + "inspectionId=" + inspectionId + ", "
          + "organizationId=" + organizationId + ", "
          + "referenceNum=" + referenceNum + ", "
          + "createdBy=" + createdBy + ", "
          + "location=" + location + ", "
          + "objectStatus=" + objectStatus + ", "
          + "inspectionType=" + inspectionType + ", "
          + "workflowStatus=" + workflowStatus + ", "
          + "createdDate=" + createdDate + ", "
          + "modifiedDate=" + modifiedDate + ", "
          + "captureDate=" + captureDate + ", "
          + "customerName=" + customerName
          + "}";
      }
      return $toString;
    }

    /**
     * Each nullable field uses the same test: two nulls count as equal, null against a value
     * counts as unequal, and otherwise the field's own equals decides. The chain stops at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Content) {
        Content that = (Content) o;
        return this.__typename.equals(that.__typename)
         && (this.inspectionId == null ? that.inspectionId == null : this.inspectionId.equals(that.inspectionId))
         && (this.organizationId == null ? that.organizationId == null : this.organizationId.equals(that.organizationId))
         && (this.referenceNum == null ? that.referenceNum == null : this.referenceNum.equals(that.referenceNum))
         && (this.createdBy == null ? that.createdBy == null : this.createdBy.equals(that.createdBy))
         && (this.location == null ? that.location == null : this.location.equals(that.location))
         && (this.objectStatus == null ? that.objectStatus == null : this.objectStatus.equals(that.objectStatus))
         && (this.inspectionType == null ? that.inspectionType == null : this.inspectionType.equals(that.inspectionType))
         && (this.workflowStatus == null ? that.workflowStatus == null : this.workflowStatus.equals(that.workflowStatus))
         && (this.createdDate == null ? that.createdDate == null : this.createdDate.equals(that.createdDate))
         && (this.modifiedDate == null ? that.modifiedDate == null : this.modifiedDate.equals(that.modifiedDate))
         && (this.captureDate == null ? that.captureDate == null : this.captureDate.equals(that.captureDate))
         && (this.customerName == null ? that.customerName == null : this.customerName.equals(that.customerName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR fold as the outer class over all thirteen fields in declaration
      // order; a null field still costs a multiply and adds 0, so it keeps the positions of the
      // fields after it.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (inspectionId == null) ? 0 : inspectionId.hashCode();
        h *= 1000003;
        h ^= (organizationId == null) ? 0 : organizationId.hashCode();
        h *= 1000003;
        h ^= (referenceNum == null) ? 0 : referenceNum.hashCode();
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (objectStatus == null) ? 0 : objectStatus.hashCode();
        h *= 1000003;
        h ^= (inspectionType == null) ? 0 : inspectionType.hashCode();
        h *= 1000003;
        h ^= (workflowStatus == null) ? 0 : workflowStatus.hashCode();
        h *= 1000003;
        h ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h *= 1000003;
        h ^= (modifiedDate == null) ? 0 : modifiedDate.hashCode();
        h *= 1000003;
        h ^= (captureDate == null) ? 0 : captureDate.hashCode();
        h *= 1000003;
        h ^= (customerName == null) ? 0 : customerName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per nested status type; because the outer Mapper keeps a single
     * Content.Mapper, these three are reused for every record on the page.
     */
    public static final class Mapper implements ResponseFieldMapper<Content> {
      final ObjectStatus.Mapper objectStatusFieldMapper = new ObjectStatus.Mapper();

      final InspectionType.Mapper inspectionTypeFieldMapper = new InspectionType.Mapper();

      final WorkflowStatus.Mapper workflowStatusFieldMapper = new WorkflowStatus.Mapper();

      @Override
      public Content map(ResponseReader reader) {
        // Reads follow the index order of $responseFields, and each local takes the value at the
        // matching descriptor.
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionId = reader.readString($responseFields[1]);
        final String organizationId = reader.readString($responseFields[2]);
        final String referenceNum = reader.readString($responseFields[3]);
        final String createdBy = reader.readString($responseFields[4]);
        final String location = reader.readString($responseFields[5]);
        // A nested object is read by handing a sub-reader to the matching mapper, which builds the
        // ObjectStatus from its two fields; the next two reads work the same way for
        // inspectionType and workflowStatus.
        final ObjectStatus objectStatus = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<ObjectStatus>() {
          @Override
          public ObjectStatus read(ResponseReader reader) {
            return objectStatusFieldMapper.map(reader);
          }
        });
        final InspectionType inspectionType = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<InspectionType>() {
          @Override
          public InspectionType read(ResponseReader reader) {
            return inspectionTypeFieldMapper.map(reader);
          }
        });
        final WorkflowStatus workflowStatus = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<WorkflowStatus>() {
          @Override
          public WorkflowStatus read(ResponseReader reader) {
            return workflowStatusFieldMapper.map(reader);
          }
        });
        // The value comes back typed Object and is stored unchanged; no conversion to a date class
        // happens in this code.
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Object modifiedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Object captureDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final String customerName = reader.readString($responseFields[12]);
        // Argument order must match the constructor's parameter order exactly; the first six are
        // all Strings, so swapping two of them, such as organizationId and referenceNum, would
        // still compile and silently store values in the wrong fields.
        return new Content(__typename, inspectionId, organizationId, referenceNum, createdBy, location, objectStatus, inspectionType, workflowStatus, createdDate, modifiedDate, captureDate, customerName);
      }
    }
  }

  /**
   * Nested status reference holding a type name and an optional id; InspectionType and
   * WorkflowStatus below are built the same way, differing only in the id field name.
   */
  public static class ObjectStatus {
    /**
     * Two descriptors: index 0 is the required type name and index 1 the optional id, read and
     * written by index in the mapper and marshaller.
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

    /**
     * Same rule as the other constructors: __typename must be non-null and the id may be null.
     */
    public ObjectStatus(@NotNull String __typename, @Nullable String objectStatusId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.objectStatusId = objectStatusId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String objectStatusId() {
      return this.objectStatusId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], ObjectStatus.this.__typename);
          writer.writeString($responseFields[1], ObjectStatus.this.objectStatusId);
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

    /**
     * A null objectStatusId equals only another null id; the type name always takes part in the
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ObjectStatus) {
        ObjectStatus that = (ObjectStatus) o;
        return this.__typename.equals(that.__typename)
         && (this.objectStatusId == null ? that.objectStatusId == null : this.objectStatusId.equals(that.objectStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds of the fold: starting from 1, multiply by 1000003 and XOR the type name hash,
      // then multiply again and XOR the id hash, or 0 for a null id.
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
     * Reads the two fields by index and builds the object, so a null type name in the response
     * fails in the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<ObjectStatus> {
      @Override
      public ObjectStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String objectStatusId = reader.readString($responseFields[1]);
        return new ObjectStatus(__typename, objectStatusId);
      }
    }
  }

  /**
   * Nested inspection-type reference with the same shape and rules as ObjectStatus; its id field
   * is inspectionTypeId.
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

    /**
     * Rejects a null __typename; the id is kept even when null.
     */
    public InspectionType(@NotNull String __typename, @Nullable String inspectionTypeId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionTypeId = inspectionTypeId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String inspectionTypeId() {
      return this.inspectionTypeId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], InspectionType.this.__typename);
          writer.writeString($responseFields[1], InspectionType.this.inspectionTypeId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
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
      if (o instanceof InspectionType) {
        InspectionType that = (InspectionType) o;
        // Equal only when both the type name and the id match, with two null ids counting as a
        // match.
        return this.__typename.equals(that.__typename)
         && (this.inspectionTypeId == null ? that.inspectionTypeId == null : this.inspectionTypeId.equals(that.inspectionTypeId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same two-round fold as ObjectStatus, so an InspectionType and an ObjectStatus with equal
      // strings hash to the same value even though equals keeps them apart by class.
      if (!$hashCodeMemoized) {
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

    /**
     * Builds an InspectionType from descriptor slots 0 and 1 in that order.
     */
    public static final class Mapper implements ResponseFieldMapper<InspectionType> {
      @Override
      public InspectionType map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionTypeId = reader.readString($responseFields[1]);
        return new InspectionType(__typename, inspectionTypeId);
      }
    }
  }

  /**
   * Nested workflow-status reference with the same shape as ObjectStatus.
   */
  public static class WorkflowStatus {
    /**
     * The key is spelled workFlowStatusId with a capital F, matching the fragment text; field
     * names are matched as exact strings, so the descriptor and the query text must keep the same
     * spelling.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("workFlowStatusId", "workFlowStatusId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String workFlowStatusId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; the id may be null.
     */
    public WorkflowStatus(@NotNull String __typename, @Nullable String workFlowStatusId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.workFlowStatusId = workFlowStatusId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String workFlowStatusId() {
      return this.workFlowStatusId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], WorkflowStatus.this.__typename);
          writer.writeString($responseFields[1], WorkflowStatus.this.workFlowStatusId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WorkflowStatus{"
          + "__typename=" + __typename + ", "
          + "workFlowStatusId=" + workFlowStatusId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof WorkflowStatus) {
        WorkflowStatus that = (WorkflowStatus) o;
        // Equal only when both the type name and workFlowStatusId match, with null ids compared as
        // above.
        return this.__typename.equals(that.__typename)
         && (this.workFlowStatusId == null ? that.workFlowStatusId == null : this.workFlowStatusId.equals(that.workFlowStatusId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same two-round multiply-and-XOR fold, computed once and then served from the cache.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (workFlowStatusId == null) ? 0 : workFlowStatusId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Last leaf mapper in the read path; it reads slots 0 and 1 and has no nested objects to
     * delegate to.
     */
    public static final class Mapper implements ResponseFieldMapper<WorkflowStatus> {
      @Override
      public WorkflowStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String workFlowStatusId = reader.readString($responseFields[1]);
        // The constructor is where a missing type name is caught, throwing with the message
        // "__typename == null".
        return new WorkflowStatus(__typename, workFlowStatusId);
      }
    }
  }
}
