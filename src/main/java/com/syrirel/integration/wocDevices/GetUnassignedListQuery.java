/*
 * Builds a GraphQL query and decodes its response. The query fetches device registrations for one
 * make and model that are not deregistered, have no assignment with a non-null testPointId and a
 * null unAssignedAt, and whose installation is either null or contains type "uninstalled", newest
 * registeredAt first. It also asks for a count of the rows that match the same filter. The query
 * object holds the two string variables in Variables and gives the Apollo runtime the minified
 * document, the operation name and request bodies. SimpleOperationResponseParser hands the JSON to
 * Data.Mapper, which walks the nested Mapper classes in the order of each class's $responseFields
 * array, and each marshaller writes the fields back in that same order.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetUnassignedListQuery implements Query<GetUnassignedListQuery.Data, GetUnassignedListQuery.Data, GetUnassignedListQuery.Variables> {
  /**
   * Fixed identifier returned unchanged by operationId(). It is a literal and is not derived from
   * QUERY_DOCUMENT when the code runs.
   */
  public static final String OPERATION_ID = "0711296da9227d34f8d84d7562bc387e8118bf63ecaebd704ef72aec7ef24673";

  /**
   * Minified once, at class load, and returned by queryDocument(). The two root fields use the
   * same where filter, so the count describes the same set of rows as the list. Only the list has
   * order_by, because ordering does not change a count. The nested deviceAssetAssignment selection
   * has its own filter, so each device's list holds only assignments whose unAssignedAt is null.
   * Data.$responseFields and Device.$responseFields repeat these arguments as maps, so an edit to
   * a filter here must be made there too.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetUnassignedList($deviceMake: String!, $deviceModel: String!) {\n"
        + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, _not: {deviceAssetAssignment: {testPointId: {_is_null: false}, unAssignedAt: {_is_null: true}}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}, order_by: [{registeredAt: desc}]) {\n"
        + "    __typename\n"
        + "    deviceId\n"
        + "    name\n"
        + "    serialNo\n"
        + "    registeredAt\n"
        + "    tenantId\n"
        + "    assignedAt\n"
        + "    firmware\n"
        + "    connection\n"
        + "    bleInfo\n"
        + "    deviceModel {\n"
        + "      __typename\n"
        + "      make\n"
        + "      model\n"
        + "      type\n"
        + "    }\n"
        + "    deviceAssetAssignment(where: {unAssignedAt: {_is_null: true}}) {\n"
        + "      __typename\n"
        + "      deviceAssetHierarchy {\n"
        + "        __typename\n"
        + "        locations_hierarchy\n"
        + "        asset_id\n"
        + "        asset_name\n"
        + "        components_hierarchy\n"
        + "        test_point_id\n"
        + "        test_point_name\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "  device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, _not: {deviceAssetAssignment: {testPointId: {_is_null: false}, unAssignedAt: {_is_null: true}}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Single shared instance returned by name(). Its value must match the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetUnassignedList";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so a query instance stands for exactly
   * one make/model pair.
   */
  private final GetUnassignedListQuery.Variables variables;

  /**
   * Both arguments are checked before Variables is built, so a null argument throws
   * NullPointerException with the given message and no half-built query is left behind. Empty
   * strings pass the checks and go to the server unchanged.
   */
  public GetUnassignedListQuery(@NotNull String deviceMake, @NotNull String deviceModel) {
    Utils.checkNotNull(deviceMake, "deviceMake == null");
    Utils.checkNotNull(deviceModel, "deviceModel == null");
    variables = new GetUnassignedListQuery.Variables(deviceMake, deviceModel);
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
   * Here the operation's data type and the wrapped type are the same class, so the parsed Data is
   * returned as it is.
   */
  @Override
  public GetUnassignedListQuery.Data wrapData(GetUnassignedListQuery.Data data) {
    return data;
  }

  @Override
  public GetUnassignedListQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Mapper is built on each call. Its child mappers are created with it and hold no
   * per-response state, so a fresh one per parse costs only allocation.
   */
  @Override
  public ResponseFieldMapper<GetUnassignedListQuery.Data> responseFieldMapper() {
    return new GetUnassignedListQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads end up here. SimpleOperationResponseParser reads the JSON body
   * and builds Data through responseFieldMapper(). The adapters passed in decode the custom
   * scalars used below: UUID, TIMESTAMPTZ and JSONB.
   */
  @Override
  public Response<GetUnassignedListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetUnassignedListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so byte input goes through
    // the same parse path as stream input.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetUnassignedListQuery.Data> parse(BufferedSource source) throws IOException {
    // Parses with the library's default adapter set when the caller supplies none.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetUnassignedListQuery.Data> parse(ByteString byteString) throws IOException {
    // Applies default adapters and then goes through the ByteString overload, which wraps the
    // bytes and reaches the BufferedSource parser.
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Calls compose with autoPersistQueries false and withQueryDocument true, the same order of
    // flags as the three-argument overload. The body therefore carries the full document text
    // rather than relying on the server to know the operation by id.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default adapters used to encode the variables.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Passes the caller's flags on unchanged. A caller that asks for persisted queries without the
    // document relies on the server already knowing OPERATION_ID.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fluent alternative to the constructor. Both fields start null and the setters store whatever
   * they get, including null. The missing or null value is caught only in build(), so the builder
   * can be filled in any order.
   */
  public static final class Builder {
    private @NotNull String deviceMake;

    private @NotNull String deviceModel;

    /**
     * Package-private, so outside code obtains a Builder only through builder().
     */
    Builder() {
    }

    public Builder deviceMake(@NotNull String deviceMake) {
      this.deviceMake = deviceMake;
      return this;
    }

    public Builder deviceModel(@NotNull String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }

    /**
     * Fails with NullPointerException if either setter was skipped or given null. The constructor
     * repeats the same checks, so the query itself never holds a null variable.
     */
    public GetUnassignedListQuery build() {
      Utils.checkNotNull(deviceMake, "deviceMake == null");
      Utils.checkNotNull(deviceModel, "deviceModel == null");
      return new GetUnassignedListQuery(deviceMake, deviceModel);
    }
  }

  /**
   * Immutable holder for the two query variables. The values are kept both as fields, for
   * marshaller(), and in valueMap, for generic access by the runtime.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String deviceMake;

    private final @NotNull String deviceModel;

    /**
     * Filled only in the constructor, in insertion order deviceMake then deviceModel, which
     * LinkedHashMap keeps when the map is iterated. It is transient, so Java serialization does
     * not carry it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String deviceMake, @NotNull String deviceModel) {
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
      // The keys must match the $deviceMake and $deviceModel variable names declared in
      // QUERY_DOCUMENT, or the server sees unbound variables.
      this.valueMap.put("deviceMake", deviceMake);
      this.valueMap.put("deviceModel", deviceModel);
    }

    public @NotNull String deviceMake() {
      return deviceMake;
    }

    public @NotNull String deviceModel() {
      return deviceModel;
    }

    /**
     * Returns a read-only view. Callers cannot add or remove variables through it, and since
     * nothing writes to the backing map after construction, the view's content is fixed.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables JSON object used in the request body, under the same names and in the
     * same order as valueMap.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("deviceMake", deviceMake);
          writer.writeString("deviceModel", deviceModel);
        }
      };
    }
  }

  /**
   * Root of the parsed response. It holds the aliased devices list and the aggregate object.
   * Instances are immutable apart from the lazily filled caches for toString and hashCode.
   */
  public static class Data implements Operation.Data {
    /**
     * Entry 0 describes the list that the query aliases as devices from
     * device_device_registration. Entry 1 describes the aggregate. The where arguments repeat the
     * document's filter as nested maps. Variable references appear as maps with kind Variable and
     * a variableName, to be resolved from Variables, while _or and order_by are stored as flat
     * strings. Mapper and marshaller read this array by position, so reordering it breaks both.
     * The false flag marks both fields as non-null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_device_registration", new UnmodifiableMapBuilder<String, Object>(2)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
          .put("deregisteredAt", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
          .put("deviceModel", new UnmodifiableMapBuilder<String, Object>(2)
            .put("make", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "deviceMake")
              .build())
            .build())
            .put("model", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "deviceModel")
              .build())
            .build())
          .build())
          .put("_not", new UnmodifiableMapBuilder<String, Object>(1)
            .put("deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(2)
              .put("testPointId", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_is_null", "false")
              .build())
              .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_is_null", "true")
              .build())
            .build())
          .build())
          .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
        .build())
        .put("order_by", "[{registeredAt=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("device_device_registration_aggregate", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
          .put("deregisteredAt", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
          .put("deviceModel", new UnmodifiableMapBuilder<String, Object>(2)
            .put("make", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "deviceMake")
              .build())
            .build())
            .put("model", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "deviceModel")
              .build())
            .build())
          .build())
          .put("_not", new UnmodifiableMapBuilder<String, Object>(1)
            .put("deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(2)
              .put("testPointId", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_is_null", "false")
              .build())
              .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_is_null", "true")
              .build())
            .build())
          .build())
          .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Non-null, but it may be empty when no registration matches the filter.
     */
    final @NotNull List<Device> devices;

    final @NotNull Device_device_registration_aggregate device_device_registration_aggregate;

    /**
     * Cache for toString. It is volatile, so if two threads race, both may build the string, but
     * they build equal strings from final fields, so either result is correct.
     */
    private transient volatile String $toString;

    /**
     * Memoized hash value. It is only meaningful once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and cannot serve as the "not yet
     * computed" marker.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<Device> devices,
        @NotNull Device_device_registration_aggregate device_device_registration_aggregate) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
      this.device_device_registration_aggregate = Utils.checkNotNull(device_device_registration_aggregate, "device_device_registration_aggregate == null");
    }

    public @NotNull List<Device> devices() {
      return this.devices;
    }

    public @NotNull Device_device_registration_aggregate device_device_registration_aggregate(
        ) {
      return this.device_device_registration_aggregate;
    }

    /**
     * Writes devices and then the aggregate, following $responseFields. Each list element is
     * written through that Device's own marshaller, so nested objects serialize recursively.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The unchecked cast is sound because devices is declared as List<Device> and is the
          // list passed in as items.
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Device $item : (List<Device>)items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[1], device_device_registration_aggregate.marshaller());
        }
      };
    }

    /**
     * Computed on first call and reused afterwards. Nested objects contribute their own cached
     * toString output.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "devices=" + devices + ", "
          + "device_device_registration_aggregate=" + device_device_registration_aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Value equality over both fields. Data is not final, so instanceof also accepts subclasses.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.devices.equals(that.devices)
         && this.device_device_registration_aggregate.equals(that.device_device_registration_aggregate);
      }
      return false;
    }

    /**
     * Combines the field hashes by multiplying by 1000003 and XOR-ing in the next hash, with int
     * overflow wrapping silently. Example, with both field hashes taken as 0: h = 1 × 1000003 =
     * 1000003; ^0 stays 1000003; × 1000003 = 1000006000009, which wraps to -721379959; ^0 leaves
     * -721379959.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= devices.hashCode();
        h *= 1000003;
        h ^= device_device_registration_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns a ResponseReader positioned at the root into Data. The child mappers are fields, so
     * one instance of each serves every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      final Device_device_registration_aggregate.Mapper device_device_registration_aggregateFieldMapper = new Device_device_registration_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls this ListReader once per JSON array element, and each element is read as
        // an object through deviceFieldMapper. List order is the server's order, so the
        // registeredAt-descending sort is preserved.
        final List<Device> devices = reader.readList($responseFields[0], new ResponseReader.ListReader<Device>() {
          @Override
          public Device read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Device>() {
              @Override
              public Device read(ResponseReader reader) {
                return deviceFieldMapper.map(reader);
              }
            });
          }
        });
        // Reads the aggregate object through its own mapper, after devices, matching the index
        // order of $responseFields.
        final Device_device_registration_aggregate device_device_registration_aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Device_device_registration_aggregate>() {
          @Override
          public Device_device_registration_aggregate read(ResponseReader reader) {
            return device_device_registration_aggregateFieldMapper.map(reader);
          }
        });
        // If either value comes back null, the checks in the Data constructor throw
        // NullPointerException instead of building a partial result.
        return new Data(devices, device_device_registration_aggregate);
      }
    }
  }

  /**
   * One registration row from the list. Four fields hold values whose Java type depends on the
   * registered adapters. The nested deviceModel object and the deviceAssetAssignment list are
   * decoded by their own mappers.
   */
  public static class Device {
    /**
     * Twelve entries, read and written by index. The boolean marks nullability: name, tenantId,
     * assignedAt, firmware, connection and bleInfo may be null, and the rest must be present.
     * deviceId and tenantId decode as UUID, registeredAt and assignedAt as TIMESTAMPTZ, and
     * firmware, connection and bleInfo as JSONB. The last entry carries the unAssignedAt filter
     * from the document.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("registeredAt", "registeredAt", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("tenantId", "tenantId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("assignedAt", "assignedAt", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("firmware", "firmware", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("bleInfo", "bleInfo", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceModel", "deviceModel", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("deviceAssetAssignment", "deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Typed Object because the Java type comes from whatever adapter is registered for
     * CustomType.UUID, and callers must cast to match it.
     */
    final @NotNull Object deviceId;

    final @Nullable String name;

    final @NotNull String serialNo;

    /**
     * Non-null TIMESTAMPTZ value. Its Java type likewise depends on the registered adapter.
     */
    final @NotNull Object registeredAt;

    final @Nullable Object tenantId;

    final @Nullable Object assignedAt;

    /**
     * JSONB value, which is null when the column is null. Its Java representation is decided by
     * the adapter for CustomType.JSONB.
     */
    final @Nullable Object firmware;

    final @Nullable Object connection;

    final @Nullable Object bleInfo;

    final @NotNull DeviceModel deviceModel;

    /**
     * Non-null but possibly empty. It holds only assignments with a null unAssignedAt, because the
     * nested where filter in the document limits it.
     */
    final @NotNull List<DeviceAssetAssignment> deviceAssetAssignment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required fields go through checkNotNull and throw NullPointerException when missing.
     * Nullable fields are stored as given.
     */
    public Device(@NotNull String __typename, @NotNull Object deviceId, @Nullable String name,
        @NotNull String serialNo, @NotNull Object registeredAt, @Nullable Object tenantId,
        @Nullable Object assignedAt, @Nullable Object firmware, @Nullable Object connection,
        @Nullable Object bleInfo, @NotNull DeviceModel deviceModel,
        @NotNull List<DeviceAssetAssignment> deviceAssetAssignment) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.registeredAt = Utils.checkNotNull(registeredAt, "registeredAt == null");
      this.tenantId = tenantId;
      this.assignedAt = assignedAt;
      this.firmware = firmware;
      this.connection = connection;
      this.bleInfo = bleInfo;
      this.deviceModel = Utils.checkNotNull(deviceModel, "deviceModel == null");
      this.deviceAssetAssignment = Utils.checkNotNull(deviceAssetAssignment, "deviceAssetAssignment == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object deviceId() {
      return this.deviceId;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @NotNull String serialNo() {
      return this.serialNo;
    }

    public @NotNull Object registeredAt() {
      return this.registeredAt;
    }

    public @Nullable Object tenantId() {
      return this.tenantId;
    }

    public @Nullable Object assignedAt() {
      return this.assignedAt;
    }

    public @Nullable Object firmware() {
      return this.firmware;
    }

    public @Nullable Object connection() {
      return this.connection;
    }

    public @Nullable Object bleInfo() {
      return this.bleInfo;
    }

    public @NotNull DeviceModel deviceModel() {
      return this.deviceModel;
    }

    public @NotNull List<DeviceAssetAssignment> deviceAssetAssignment() {
      return this.deviceAssetAssignment;
    }

    /**
     * Field order and indexes mirror $responseFields. The casts to CustomTypeField hold because
     * those entries were built with forCustomType. Null values of nullable fields are passed to
     * the writer unchanged.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], deviceId);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], serialNo);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], registeredAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], tenantId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], assignedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], firmware);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], connection);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], bleInfo);
          writer.writeObject($responseFields[10], deviceModel.marshaller());
          // Each assignment is serialized through its own marshaller, so the nested hierarchy
          // objects are written as well.
          writer.writeList($responseFields[11], deviceAssetAssignment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (DeviceAssetAssignment $item : (List<DeviceAssetAssignment>)items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Cached like Data.toString. Custom-scalar fields print with whatever toString their adapter's
     * Java type provides.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device{"
          + "__typename=" + __typename + ", "
          + "deviceId=" + deviceId + ", "
          + "name=" + name + ", "
          + "serialNo=" + serialNo + ", "
          + "registeredAt=" + registeredAt + ", "
          + "tenantId=" + tenantId + ", "
          + "assignedAt=" + assignedAt + ", "
          + "firmware=" + firmware + ", "
          + "connection=" + connection + ", "
          + "bleInfo=" + bleInfo + ", "
          + "deviceModel=" + deviceModel + ", "
          + "deviceAssetAssignment=" + deviceAssetAssignment
          + "}";
      }
      return $toString;
    }

    /**
     * Nullable fields compare null-safely: two nulls count as equal, and null never equals a
     * non-null value. Required fields are compared directly because the constructor guarantees
     * they are non-null.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Device) {
        Device that = (Device) o;
        return this.__typename.equals(that.__typename)
         && this.deviceId.equals(that.deviceId)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && this.serialNo.equals(that.serialNo)
         && this.registeredAt.equals(that.registeredAt)
         && ((this.tenantId == null) ? (that.tenantId == null) : this.tenantId.equals(that.tenantId))
         && ((this.assignedAt == null) ? (that.assignedAt == null) : this.assignedAt.equals(that.assignedAt))
         && ((this.firmware == null) ? (that.firmware == null) : this.firmware.equals(that.firmware))
         && ((this.connection == null) ? (that.connection == null) : this.connection.equals(that.connection))
         && ((this.bleInfo == null) ? (that.bleInfo == null) : this.bleInfo.equals(that.bleInfo))
         && this.deviceModel.equals(that.deviceModel)
         && this.deviceAssetAssignment.equals(that.deviceAssetAssignment);
      }
      return false;
    }

    /**
     * Same multiply-and-XOR scheme as Data.hashCode, applied over twelve fields in declaration
     * order. A null nullable field contributes 0, which keeps the result consistent with equals.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= deviceId.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= serialNo.hashCode();
        h *= 1000003;
        h ^= registeredAt.hashCode();
        h *= 1000003;
        h ^= (tenantId == null) ? 0 : tenantId.hashCode();
        h *= 1000003;
        h ^= (assignedAt == null) ? 0 : assignedAt.hashCode();
        h *= 1000003;
        h ^= (firmware == null) ? 0 : firmware.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : connection.hashCode();
        h *= 1000003;
        h ^= (bleInfo == null) ? 0 : bleInfo.hashCode();
        h *= 1000003;
        h ^= deviceModel.hashCode();
        h *= 1000003;
        h ^= deviceAssetAssignment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the twelve fields strictly in index order and builds the Device. The nested mappers
     * are created once per Device.Mapper and reused for every row.
     */
    public static final class Mapper implements ResponseFieldMapper<Device> {
      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      final DeviceAssetAssignment.Mapper deviceAssetAssignmentFieldMapper = new DeviceAssetAssignment.Mapper();

      @Override
      public Device map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader uses the adapter for the field's CustomType, so deviceId arrives already
        // converted to that adapter's Java type.
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String serialNo = reader.readString($responseFields[3]);
        final Object registeredAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object tenantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object assignedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object firmware = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Object bleInfo = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Delegates the nested deviceModel JSON object to deviceModelFieldMapper.
        final DeviceModel deviceModel = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        // Reads the nested assignment array, one object per element, through
        // deviceAssetAssignmentFieldMapper.
        final List<DeviceAssetAssignment> deviceAssetAssignment = reader.readList($responseFields[11], new ResponseReader.ListReader<DeviceAssetAssignment>() {
          @Override
          public DeviceAssetAssignment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DeviceAssetAssignment>() {
              @Override
              public DeviceAssetAssignment read(ResponseReader reader) {
                return deviceAssetAssignmentFieldMapper.map(reader);
              }
            });
          }
        });
        // Any required field missing from the response makes this constructor throw, which aborts
        // the whole Data mapping.
        return new Device(__typename, deviceId, name, serialNo, registeredAt, tenantId, assignedAt, firmware, connection, bleInfo, deviceModel, deviceAssetAssignment);
      }
    }
  }

  /**
   * Make, model and type of the device model. All four fields are required, so a missing one
   * throws during mapping.
   */
  public static class DeviceModel {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("make", "make", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("model", "model", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String make;

    final @NotNull String model;

    final @NotNull String type;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeviceModel(@NotNull String __typename, @NotNull String make, @NotNull String model,
        @NotNull String type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.make = Utils.checkNotNull(make, "make == null");
      this.model = Utils.checkNotNull(model, "model == null");
      this.type = Utils.checkNotNull(type, "type == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String make() {
      return this.make;
    }

    public @NotNull String model() {
      return this.model;
    }

    public @NotNull String type() {
      return this.type;
    }

    /**
     * Writes the four strings in $responseFields order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], make);
          writer.writeString($responseFields[2], model);
          writer.writeString($responseFields[3], type);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeviceModel{"
          + "__typename=" + __typename + ", "
          + "make=" + make + ", "
          + "model=" + model + ", "
          + "type=" + type
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceModel) {
        DeviceModel that = (DeviceModel) o;
        return this.__typename.equals(that.__typename)
         && this.make.equals(that.make)
         && this.model.equals(that.model)
         && this.type.equals(that.type);
      }
      return false;
    }

    /**
     * Same hashing scheme as the other classes. There are no null branches because every field is
     * required.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= make.hashCode();
        h *= 1000003;
        h ^= model.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four strings by index and lets the constructor reject nulls.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceModel> {
      @Override
      public DeviceModel map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String make = reader.readString($responseFields[1]);
        final String model = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        return new DeviceModel(__typename, make, model, type);
      }
    }
  }

  /**
   * One open assignment of a device. The hierarchy object is optional, so a null here means the
   * assignment has no related hierarchy row.
   */
  public static class DeviceAssetAssignment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceAssetHierarchy", "deviceAssetHierarchy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Nullable: callers must check it before calling its accessors.
     */
    final @Nullable DeviceAssetHierarchy deviceAssetHierarchy;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeviceAssetAssignment(@NotNull String __typename,
        @Nullable DeviceAssetHierarchy deviceAssetHierarchy) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceAssetHierarchy = deviceAssetHierarchy;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable DeviceAssetHierarchy deviceAssetHierarchy() {
      return this.deviceAssetHierarchy;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The null check avoids dereferencing a missing hierarchy. A null is written as a null
          // object instead.
          writer.writeObject($responseFields[1], deviceAssetHierarchy != null ? deviceAssetHierarchy.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeviceAssetAssignment{"
          + "__typename=" + __typename + ", "
          + "deviceAssetHierarchy=" + deviceAssetHierarchy
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Null-safe comparison of the optional hierarchy, plus exact match of __typename.
      if (o instanceof DeviceAssetAssignment) {
        DeviceAssetAssignment that = (DeviceAssetAssignment) o;
        return this.__typename.equals(that.__typename)
         && ((this.deviceAssetHierarchy == null) ? (that.deviceAssetHierarchy == null) : this.deviceAssetHierarchy.equals(that.deviceAssetHierarchy));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (deviceAssetHierarchy == null) ? 0 : deviceAssetHierarchy.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and then the optional nested hierarchy. The hierarchy mapper is created
     * once and reused for each assignment.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetAssignment> {
      final DeviceAssetHierarchy.Mapper deviceAssetHierarchyFieldMapper = new DeviceAssetHierarchy.Mapper();

      @Override
      public DeviceAssetAssignment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final DeviceAssetHierarchy deviceAssetHierarchy = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<DeviceAssetHierarchy>() {
          @Override
          public DeviceAssetHierarchy read(ResponseReader reader) {
            return deviceAssetHierarchyFieldMapper.map(reader);
          }
        });
        return new DeviceAssetAssignment(__typename, deviceAssetHierarchy);
      }
    }
  }

  /**
   * Asset and test-point details reached through an assignment. Apart from __typename, only
   * test_point_id is required, and the other five values may be null.
   */
  public static class DeviceAssetHierarchy {
    /**
     * Seven entries. locations_hierarchy and components_hierarchy decode as JSONB, asset_id and
     * test_point_id as UUID, and the names are plain strings.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("locations_hierarchy", "locations_hierarchy", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("asset_id", "asset_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("asset_name", "asset_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("components_hierarchy", "components_hierarchy", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("test_point_id", "test_point_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("test_point_name", "test_point_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Object locations_hierarchy;

    final @Nullable Object asset_id;

    final @Nullable String asset_name;

    final @Nullable Object components_hierarchy;

    /**
     * Required. If the server returns null here, mapping fails in the constructor rather than
     * yielding a partial object.
     */
    final @NotNull Object test_point_id;

    final @Nullable String test_point_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeviceAssetHierarchy(@NotNull String __typename, @Nullable Object locations_hierarchy,
        @Nullable Object asset_id, @Nullable String asset_name,
        @Nullable Object components_hierarchy, @NotNull Object test_point_id,
        @Nullable String test_point_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.locations_hierarchy = locations_hierarchy;
      this.asset_id = asset_id;
      this.asset_name = asset_name;
      this.components_hierarchy = components_hierarchy;
      this.test_point_id = Utils.checkNotNull(test_point_id, "test_point_id == null");
      this.test_point_name = test_point_name;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Object locations_hierarchy() {
      return this.locations_hierarchy;
    }

    public @Nullable Object asset_id() {
      return this.asset_id;
    }

    public @Nullable String asset_name() {
      return this.asset_name;
    }

    public @Nullable Object components_hierarchy() {
      return this.components_hierarchy;
    }

    public @NotNull Object test_point_id() {
      return this.test_point_id;
    }

    public @Nullable String test_point_name() {
      return this.test_point_name;
    }

    /**
     * Writes the seven fields by index. The custom-scalar fields go through writeCustom, so the
     * same adapters encode them as decoded them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], locations_hierarchy);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], asset_id);
          writer.writeString($responseFields[3], asset_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], components_hierarchy);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], test_point_id);
          writer.writeString($responseFields[6], test_point_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeviceAssetHierarchy{"
          + "__typename=" + __typename + ", "
          + "locations_hierarchy=" + locations_hierarchy + ", "
          + "asset_id=" + asset_id + ", "
          + "asset_name=" + asset_name + ", "
          + "components_hierarchy=" + components_hierarchy + ", "
          + "test_point_id=" + test_point_id + ", "
          + "test_point_name=" + test_point_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceAssetHierarchy) {
        DeviceAssetHierarchy that = (DeviceAssetHierarchy) o;
        return this.__typename.equals(that.__typename)
         && ((this.locations_hierarchy == null) ? (that.locations_hierarchy == null) : this.locations_hierarchy.equals(that.locations_hierarchy))
         && ((this.asset_id == null) ? (that.asset_id == null) : this.asset_id.equals(that.asset_id))
         && ((this.asset_name == null) ? (that.asset_name == null) : this.asset_name.equals(that.asset_name))
         && ((this.components_hierarchy == null) ? (that.components_hierarchy == null) : this.components_hierarchy.equals(that.components_hierarchy))
         && this.test_point_id.equals(that.test_point_id)
         && ((this.test_point_name == null) ? (that.test_point_name == null) : this.test_point_name.equals(that.test_point_name));
      }
      return false;
    }

    /**
     * Nullable fields contribute 0 when null. test_point_id and __typename are hashed directly
     * because they cannot be null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (locations_hierarchy == null) ? 0 : locations_hierarchy.hashCode();
        h *= 1000003;
        h ^= (asset_id == null) ? 0 : asset_id.hashCode();
        h *= 1000003;
        h ^= (asset_name == null) ? 0 : asset_name.hashCode();
        h *= 1000003;
        h ^= (components_hierarchy == null) ? 0 : components_hierarchy.hashCode();
        h *= 1000003;
        h ^= test_point_id.hashCode();
        h *= 1000003;
        h ^= (test_point_name == null) ? 0 : test_point_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in index order. A null test_point_id makes the constructor throw
     * NullPointerException, and that failure travels up through every enclosing mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetHierarchy> {
      @Override
      public DeviceAssetHierarchy map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object locations_hierarchy = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object asset_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String asset_name = reader.readString($responseFields[3]);
        final Object components_hierarchy = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object test_point_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String test_point_name = reader.readString($responseFields[6]);
        return new DeviceAssetHierarchy(__typename, locations_hierarchy, asset_id, asset_name, components_hierarchy, test_point_id, test_point_name);
      }
    }
  }

  /**
   * Wrapper around the aggregate result for the same filter as the device list. Its aggregate
   * object may be null.
   */
  public static class Device_device_registration_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Nullable: read count only after checking this is non-null.
     */
    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Device_device_registration_aggregate(@NotNull String __typename,
        @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes a null object when aggregate is absent, rather than calling a marshaller on
          // null.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device_device_registration_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Device_device_registration_aggregate) {
        Device_device_registration_aggregate that = (Device_device_registration_aggregate) o;
        return this.__typename.equals(that.__typename)
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and then the optional aggregate object, using one reused Aggregate.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Device_device_registration_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Device_device_registration_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new Device_device_registration_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Holds the server-side count of rows that match the query's filter. The count is declared
   * nullable, so it is an Integer rather than an int.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * A boxed Integer that can be null. Auto-unboxing it into an int without a check throws
     * NullPointerException.
     */
    final @Nullable Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes count through even when it is null, so the written JSON keeps the field with a
          // null value.
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The null-safe count comparison treats two missing counts as equal.
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && ((this.count == null) ? (that.count == null) : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (count == null) ? 0 : count.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two fields by index. readInt yields an Integer, so a null count is kept as null
     * instead of becoming 0.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
}
