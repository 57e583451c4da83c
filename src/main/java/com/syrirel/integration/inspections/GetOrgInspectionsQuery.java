/*
 * Builds, sends and decodes the GetOrgInspections GraphQL query for the Apollo client. It asks for
 * one page of an organisation's inspections modified since a given time, sorted by modified date
 * and optionally filtered by an object status type. The caller supplies the org id, page number,
 * modified-since value and an Input wrapper for the status type, either directly or through
 * Builder. Variables turns these into a value map and a request marshaller. On the response side,
 * Data.Mapper reads inspectionsByOrganization, whose Mapper reads __typename and passes the same
 * reader to Fragments.Mapper to build the InspectionResponse fragment, and every value class
 * caches its toString and hashCode.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Input;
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
import com.syrirel.integration.inspections.fragment.InspectionResponse;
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
 * Generated Apollo operation that pages through an organisation's inspections changed since a
 * date. Each page is read through the InspectionResponse fragment.
 */
@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection"})
public final class GetOrgInspectionsQuery implements Query<GetOrgInspectionsQuery.Data, GetOrgInspectionsQuery.Data, GetOrgInspectionsQuery.Variables> {
  // Fixed identifier returned by operationId(); nothing here derives it from QUERY_DOCUMENT, so
  // editing the document leaves it unchanged.
  public static final String OPERATION_ID = "8c1a6083a5cce7dc5404ec31442cfb0cabdd879d2fb12677536e8760c415ac32";

  // The fragment definition is appended after the operation so the ...InspectionResponse spread
  // resolves within one document. sortBy is a literal in the text, not a variable, so every page
  // is ordered by modifiedDate and callers cannot change that.
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetOrgInspections($orgId:String!, $page:Int!, $modifiedSince:LocalDateTime!, $objectStatusType:String) {\n"
        + "  inspectionsByOrganization(organizationId:$orgId, sortBy: \"modifiedDate\", page: $page, ifModifiedSince:$modifiedSince, objectStatusType:$objectStatusType) {\n"
        + "    __typename\n"
        + "    ...InspectionResponse\n"
        + "  }\n"
        + "}\n"
        + InspectionResponse.FRAGMENT_DEFINITION
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetOrgInspections";
    }
  };

  private final GetOrgInspectionsQuery.Variables variables;

  // All three object arguments are checked for null, so objectStatusType must be an Input wrapper
  // even when no status filter is wanted; page is a primitive and cannot be null.
  public GetOrgInspectionsQuery(@NotNull String orgId, int page, @NotNull Object modifiedSince,
      @NotNull Input<String> objectStatusType) {
    Utils.checkNotNull(orgId, "orgId == null");
    Utils.checkNotNull(modifiedSince, "modifiedSince == null");
    Utils.checkNotNull(objectStatusType, "objectStatusType == null");
    variables = new GetOrgInspectionsQuery.Variables(orgId, page, modifiedSince, objectStatusType);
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
  public GetOrgInspectionsQuery.Data wrapData(GetOrgInspectionsQuery.Data data) {
    return data;
  }

  @Override
  public GetOrgInspectionsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetOrgInspectionsQuery.Data> responseFieldMapper() {
    return new GetOrgInspectionsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  // All parse overloads end here, with Apollo's parser building the data through a fresh
  // Data.Mapper from responseFieldMapper().
  @Override
  public Response<GetOrgInspectionsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgInspectionsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Wraps the bytes in an okio Buffer and delegates to the BufferedSource overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetOrgInspectionsQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetOrgInspectionsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  // Composes with automatic persisted queries off and the full query document included, as the
  // parameter names of the three-argument overload show.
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

  // Collects variables before build(). orgId and modifiedSince are checked only in build(), page
  // stays 0 if never set, and objectStatusType starts absent, so that variable is left out of the
  // request unless set.
  public static final class Builder {
    private @NotNull String orgId;

    private int page;

    private @NotNull Object modifiedSince;
    private @NotNull Input<String> objectStatusType = Input.absent();

    Builder() {
    }

    public GetOrgInspectionsQuery.Builder orgId(@NotNull String orgId) {
      this.orgId = orgId;
      return this;
    }

    public GetOrgInspectionsQuery.Builder page(int page) {
      this.page = page;
      return this;
    }

    public GetOrgInspectionsQuery.Builder modifiedSince(@NotNull Object modifiedSince) {
      this.modifiedSince = modifiedSince;
      return this;
    }
    /**
     * Wraps a possibly null status with Input.fromNullable; objectStatusTypeInput instead takes an
     * explicit Input, such as Input.absent() to drop the filter again.
     */
    public GetOrgInspectionsQuery.Builder objectStatusType(@Nullable String objectStatusType) {
      this.objectStatusType = Input.fromNullable(objectStatusType);
      return this;
    }
    public GetOrgInspectionsQuery.Builder objectStatusTypeInput(
        @NotNull Input<String> objectStatusType) {
      this.objectStatusType = Utils.checkNotNull(objectStatusType, "objectStatusType == null");
      return this;
    }
    public GetOrgInspectionsQuery build() {
      Utils.checkNotNull(orgId, "orgId == null");
      Utils.checkNotNull(modifiedSince, "modifiedSince == null");
      return new GetOrgInspectionsQuery(orgId, page, modifiedSince, objectStatusType);
    }
  }
  // Each variable is kept in three places that must agree: a field with its accessor, an entry in
  // valueMap, and a write in marshaller(), so a new variable needs all three.
  public static final class Variables extends Operation.Variables {
    private final @NotNull String orgId;

    private final int page;

    private final @NotNull Object modifiedSince;

    private final @NotNull Input<String> objectStatusType;
    /**
     * Insertion-ordered, so entries run orgId, page, modifiedSince, then objectStatusType when
     * defined; only an unmodifiable view leaves this class.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String orgId, int page, @NotNull Object modifiedSince,
        @NotNull Input<String> objectStatusType) {
      this.orgId = orgId;
      this.page = page;
      this.modifiedSince = modifiedSince;
      this.objectStatusType = objectStatusType;
      this.valueMap.put("orgId", orgId);
      this.valueMap.put("page", page);
      this.valueMap.put("modifiedSince", modifiedSince);
      // An undefined Input leaves the key out entirely, while a defined Input whose value is null
      // still adds the key with a null value.
      if (objectStatusType.defined) {
        this.valueMap.put("objectStatusType", objectStatusType.value);
      }
    }

    public @NotNull String orgId() {
      return orgId;
    }

    public int page() {
      return page;
    }

    public @NotNull Object modifiedSince() {
      return modifiedSince;
    }

    public @NotNull Input<String> objectStatusType() {
      return objectStatusType;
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
          writer.writeString("orgId", orgId);
          writer.writeInt("page", page);
          // modifiedSince is typed Object and written through the LOCALDATETIME custom scalar, so
          // the scalar adapters given to composeRequestBody decide how it is encoded.
          writer.writeCustom("modifiedSince", CustomType.LOCALDATETIME, modifiedSince);
          // Uses the same defined check as valueMap, so an absent status is omitted from the
          // request body as well.
          if (objectStatusType.defined) {
            writer.writeString("objectStatusType", objectStatusType.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Mirrors the query's arguments for the one top-level field. organizationId, page,
     * ifModifiedSince and objectStatusType refer to variables by name, while sortBy holds the
     * literal modifiedDate; the size hint 5 matches these five arguments, and optional true lets
     * the object be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("inspectionsByOrganization", "inspectionsByOrganization", new UnmodifiableMapBuilder<String, Object>(5)
        .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orgId")
        .build())
        .put("sortBy", "modifiedDate")
        .put("page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "page")
        .build())
        .put("ifModifiedSince", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "modifiedSince")
        .build())
        .put("objectStatusType", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "objectStatusType")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null because the field is declared optional, so callers must check it before use.
     */
    final @Nullable InspectionsByOrganization inspectionsByOrganization;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable InspectionsByOrganization inspectionsByOrganization) {
      this.inspectionsByOrganization = inspectionsByOrganization;
    }

    public @Nullable InspectionsByOrganization inspectionsByOrganization() {
      return this.inspectionsByOrganization;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null object is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], inspectionsByOrganization != null ? inspectionsByOrganization.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "inspectionsByOrganization=" + inspectionsByOrganization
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
        return ((this.inspectionsByOrganization == null) ? (that.inspectionsByOrganization == null) : this.inspectionsByOrganization.equals(that.inspectionsByOrganization));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A flag-based memo, so a hash of zero is still cached. Example: with a null
      // inspectionsByOrganization, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (inspectionsByOrganization == null) ? 0 : inspectionsByOrganization.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final InspectionsByOrganization.Mapper inspectionsByOrganizationFieldMapper = new InspectionsByOrganization.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final InspectionsByOrganization inspectionsByOrganization = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<InspectionsByOrganization>() {
          @Override
          public InspectionsByOrganization read(ResponseReader reader) {
            return inspectionsByOrganizationFieldMapper.map(reader);
          }
        });
        return new Data(inspectionsByOrganization);
      }
    }
  }

  public static class InspectionsByOrganization {
    /**
     * Index 0 is the required __typename string read by Mapper and written by marshaller(); index
     * 1 declares a fragment keyed on __typename, matching the ...InspectionResponse spread in the
     * query.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments fail fast on null, so no instance exists without a __typename and fragment
     * data.
     */
    public InspectionsByOrganization(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields go into the same writer as __typename, not into a nested object,
          // because a fragment spread adds fields to the enclosing object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "InspectionsByOrganization{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InspectionsByOrganization) {
        InspectionsByOrganization that = (InspectionsByOrganization) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as the other classes: h = (1000003 ^ typenameHash) * 1000003 ^ fragmentsHash,
      // with int overflow wrapping.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds the InspectionResponse data read from the same response object as its parent; the
     * fragment is required, so a null result throws in the constructor.
     */
    public static class Fragments {
      final @NotNull InspectionResponse inspectionResponse;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull InspectionResponse inspectionResponse) {
        this.inspectionResponse = Utils.checkNotNull(inspectionResponse, "inspectionResponse == null");
      }

      public @NotNull InspectionResponse inspectionResponse() {
        return this.inspectionResponse;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment gives the fragment's own marshaller this writer, so its fields sit at
            // the same level as __typename.
            writer.writeFragment(inspectionResponse.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "inspectionResponse=" + inspectionResponse
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.inspectionResponse.equals(that.inspectionResponse);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= inspectionResponse.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A field descriptor for the fragment read, used by this mapper.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final InspectionResponse.Mapper inspectionResponseFieldMapper = new InspectionResponse.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // The callback receives a reader for the inspectionsByOrganization object itself, so
          // InspectionResponse.Mapper reads that object's fields directly.
          final InspectionResponse inspectionResponse = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<InspectionResponse>() {
            @Override
            public InspectionResponse read(ResponseReader reader) {
              return inspectionResponseFieldMapper.map(reader);
            }
          });
          return new Fragments(inspectionResponse);
        }
      }
    }

    public static final class Mapper implements ResponseFieldMapper<InspectionsByOrganization> {
      /**
       * Created once per mapper and reused for each object it maps.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public InspectionsByOrganization map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new InspectionsByOrganization(__typename, fragments);
      }
    }
  }
}
