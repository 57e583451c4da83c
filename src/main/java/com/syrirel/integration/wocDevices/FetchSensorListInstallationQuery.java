/*
 * Defines a GraphQL query operation for the Apollo Java runtime that asks the server for devices
 * grouped by asset, filtered by a search text and a tenant UUID. Callers create it with the
 * constructor or the Builder. Both paths null-check the two variables and store them in Variables,
 * which writes them into the request as a string and a UUID custom scalar. On a response, parse
 * hands the body to SimpleOperationResponseParser, which runs Data.Mapper over the list field and
 * passes each element to Devices_group_by_asset.Mapper. The static $responseFields arrays are used
 * both for reading and for writing, so their order and index positions tie the mappers and
 * marshallers together.
 */
package com.syrirel.integration.wocDevices;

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
import com.syrirel.integration.wocDevices.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class FetchSensorListInstallationQuery implements Query<FetchSensorListInstallationQuery.Data, FetchSensorListInstallationQuery.Data, FetchSensorListInstallationQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is available to the request composer for
   * persisted-query requests.
   */
  public static final String OPERATION_ID = "a1b10ad5c92c407b3b2e435e8cc6fefacb782e92030c10914803c08a2eb6ac6d";

  /**
   * Minified once when the class loads. The aliases assetId:id and
   * devices_group_by_assets:device_fn_devices_group_by_asset must match the response names in the
   * $responseFields arrays, because the readers look fields up by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FetchSensorListInstallation($searchKey : String!, $eq : uuid!) {\n"
        + "  devices_group_by_assets:device_fn_devices_group_by_asset(args: {searchtext: $searchKey, tenantid: $eq}) {\n"
        + "    __typename\n"
        + "    assetId:id\n"
        + "    name\n"
        + "    devices\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FetchSensorListInstallation";
    }
  };

  private final FetchSensorListInstallationQuery.Variables variables;

  /**
   * Both variables are mandatory; a null for either throws before Variables is built. eq is typed
   * Object because its value goes through the UUID custom-scalar adapter rather than being written
   * as a plain string.
   */
  public FetchSensorListInstallationQuery(String searchKey, Object eq) {
    Utils.checkNotNull(searchKey, "searchKey == null");
    Utils.checkNotNull(eq, "eq == null");
    variables = new FetchSensorListInstallationQuery.Variables(searchKey,eq);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FetchSensorListInstallationQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FetchSensorListInstallationQuery.Data> responseFieldMapper() {
    // Returns a new mapper on each call; it holds only a nested item mapper with no state of its
    // own.
    return new FetchSensorListInstallationQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<FetchSensorListInstallationQuery.Data> parse(BufferedSource source,
      com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FetchSensorListInstallationQuery.Data> parse(ByteString byteString,
      com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the ByteString overloads share the BufferedSource
    // parsing path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<FetchSensorListInstallationQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<FetchSensorListInstallationQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false then true, in the three-argument overload's parameter order, turns automatic
    // persisted queries off and includes the full query document.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public FetchSensorListInstallationQuery.Data wrapData(FetchSensorListInstallationQuery.Data data) {
    // Data is already the operation's result type, so it is returned unchanged.
    return data;
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion order keeps searchKey before eq in valueMap(). The map is transient, so Java
     * serialization skips it; the two final fields hold the same values.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String searchKey;
    
    private final Object eq;

    Variables(String searchKey, Object eq) {
      this.searchKey = searchKey;
      this.eq = eq;
      valueMap.put("searchKey", searchKey);
      valueMap.put("eq", eq);
    }

        public String searchKey() {
      return searchKey;
    }

    public Object eq() {
      return eq;
    }

    @Override public Map<String, Object> valueMap() {
      // Returns a read-only view: callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("searchKey", searchKey);
          // eq is passed through the UUID custom-type adapter, matching the uuid! declaration of
          // $eq in the document.
          writer.writeCustom("eq", com.syrirel.integration.wocDevices.type.CustomType.UUID, eq);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds a single list field. Its response name is devices_group_by_assets and its server field
     * is device_fn_devices_group_by_asset; the args map searchtext to the searchKey variable and
     * tenantid to eq. The false flag marks the field as non-optional, which is consistent with the
     * null check in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices_group_by_assets", "device_fn_devices_group_by_asset", new UnmodifiableMapBuilder<String, Object>(1)
        .put("args", new UnmodifiableMapBuilder<String, Object>(2)
          .put("searchtext", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "searchKey")
          .build())
          .put("tenantid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "eq")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final List<Devices_group_by_asset> devices_group_by_assets;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Devices_group_by_asset> devices_group_by_assets) {
      // The list is required, so a response without it fails here instead of producing a Data with
      // a null list.
      this.devices_group_by_assets = Utils.checkNotNull(devices_group_by_assets, "devices_group_by_assets == null");
    }

    
    public List<Devices_group_by_asset> devices_group_by_assets() {
      return this.devices_group_by_assets;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes through $responseFields[0] so the output uses the same alias the reader
          // expects; each item then marshals its own fields.
          writer.writeList($responseFields[0], devices_group_by_assets, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast holds because the mapper only ever builds Devices_group_by_asset elements
              // for this list.
              for (Devices_group_by_asset item : (List<Devices_group_by_asset>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The string is built lazily and cached. Concurrent first calls may each build it, but they
      // produce equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "devices_group_by_assets=" + devices_group_by_assets
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FetchSensorListInstallationQuery.Data) {
        FetchSensorListInstallationQuery.Data that = (FetchSensorListInstallationQuery.Data) o;
        return this.devices_group_by_assets.equals(that.devices_group_by_assets);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag marks the hash as computed, because 0 is a valid hash value and cannot
      // serve as that marker.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Uses the same multiply-by-1000003-then-xor scheme as Devices_group_by_asset. With one
        // field the result is 1000003 ^ the list's hash; an empty list (hash 1) gives 1000003 ^ 1
        // = 1000002.
        h *= 1000003;
        h ^= devices_group_by_assets.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FetchSensorListInstallationQuery.Data> {
      /**
       * One item mapper is reused for every list element; it keeps no state between calls.
       */
      final FetchSensorListInstallationQuery.Devices_group_by_asset.Mapper devices_group_by_assetFieldMapper = new FetchSensorListInstallationQuery.Devices_group_by_asset.Mapper();

      @Override
      public FetchSensorListInstallationQuery.Data map(ResponseReader reader) {
        // readList calls the ListReader once per element. readObject then gives the item mapper a
        // nested reader positioned on that element's object.
        final List<Devices_group_by_asset> devices_group_by_assets = reader.readList($responseFields[0], new ResponseReader.ListReader<Devices_group_by_asset>() {
          @Override
          public Devices_group_by_asset read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Devices_group_by_asset>() {
              @Override
              public Devices_group_by_asset read(ResponseReader reader) {
                return devices_group_by_assetFieldMapper.map(reader);
              }
            });
          }
        });
        return new FetchSensorListInstallationQuery.Data(devices_group_by_assets);
      }
    }
  }

  public static class Devices_group_by_asset {
    /**
     * The marshaller, the Mapper and the casts depend on this index order. Positions 1 and 3 must
     * stay custom-type fields for the CustomTypeField casts to hold. Only __typename is
     * non-optional; assetId is read with the UUID adapter and devices with the JSON adapter.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("assetId", "id", null, true, com.syrirel.integration.wocDevices.type.CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("devices", "devices", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object assetId;

    final String name;

    final Object devices;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Devices_group_by_asset(String __typename, Object assetId,
        String name, Object devices) {
      // Only __typename is required; the other three may be null when the server omits them or
      // returns null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.assetId = assetId;
      this.name = name;
      this.devices = devices;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object assetId() {
      return this.assetId;
    }

    public String name() {
      return this.name;
    }

    public Object devices() {
      return this.devices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid because forCustomType builds a CustomTypeField; reordering
          // $responseFields would break it.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], assetId);
          writer.writeString($responseFields[2], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], devices);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Devices_group_by_asset{"
          + "__typename=" + __typename + ", "
          + "assetId=" + assetId + ", "
          + "name=" + name + ", "
          + "devices=" + devices
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FetchSensorListInstallationQuery.Devices_group_by_asset) {
        FetchSensorListInstallationQuery.Devices_group_by_asset that = (FetchSensorListInstallationQuery.Devices_group_by_asset) o;
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // three optional fields use null-safe comparison.
        return this.__typename.equals(that.__typename)
         && (this.assetId == null ? that.assetId == null : this.assetId.equals(that.assetId))
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && (this.devices == null ? that.devices == null : this.devices.equals(that.devices));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each step multiplies by 1000003 and then xors in one field's hash, with null counting as
        // 0. The order of the fields therefore changes the result.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (assetId == null) ? 0 : assetId.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (devices == null) ? 0 : devices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FetchSensorListInstallationQuery.Devices_group_by_asset> {
      @Override
      public FetchSensorListInstallationQuery.Devices_group_by_asset map(ResponseReader reader) {
        // Reads the fields in array order. The values go straight to the constructor, which throws
        // if __typename came back null.
        final String __typename = reader.readString($responseFields[0]);
        final Object assetId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final Object devices = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new FetchSensorListInstallationQuery.Devices_group_by_asset(__typename, assetId, name, devices);
      }
    }
  }

  public static final class Builder {
    /**
     * Both fields start null; build() rejects any that were not set.
     */
    private String searchKey;

    private Object eq;

    Builder() {
    }

    public Builder searchKey(String searchKey) {
      this.searchKey = searchKey;
      return this;
    }

    public Builder eq(Object eq) {
      this.eq = eq;
      return this;
    }

    public FetchSensorListInstallationQuery build() {
      // These checks repeat the constructor's, so a missing value is reported from build().
      Utils.checkNotNull(searchKey, "searchKey == null");
      Utils.checkNotNull(eq, "eq == null");
      return new FetchSensorListInstallationQuery(searchKey, eq);
    }
  }
}
