/*
 * Defines a typed GraphQL query that fetches the device registrations for one make and model that
 * are still registered, currently assigned to a test point and either marked uninstalled or
 * without installation data, newest registration first, together with a count over the same
 * filter. A caller creates the query from two strings, through the constructor or the Builder;
 * they are kept in Variables and written into the request body by composeRequestBody. A response
 * goes through parse, which hands the reader to the Mapper from responseFieldMapper; Data.Mapper
 * reads the root fields and delegates each nested object to that class's own Mapper, down to
 * DeviceModel and DeviceAssetHierarchy. Each result class keeps a static $responseFields table
 * that its Mapper and its marshaller both index by position, so table order, read order and write
 * order must stay aligned. Result data fields are final, and toString and hashCode are cached
 * after first use.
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

public final class GetAssignedListQuery implements Query<GetAssignedListQuery.Data, GetAssignedListQuery.Data, GetAssignedListQuery.Variables> {
  /**
   * Constant returned by operationId(); nothing in this class derives it from QUERY_DOCUMENT, so
   * editing the document text does not change this value, and the two must be kept in step by
   * hand.
   */
  public static final String OPERATION_ID = "806aefb075be54869ed4ed900da4e75e3449ef518cbb6752272c4ac8dfc4ca59";

  /**
   * Minified once at class load and shared by every instance. Both root selections repeat one
   * where filter: not deregistered, model make and model equal to the two variables, an assignment
   * with a non-null testPointId and a null unAssignedAt, and installation either containing type
   * uninstalled or null. Only the list carries order_by (registeredAt descending); the aggregate
   * counts the same set without ordering. The nested deviceAssetAssignment selection repeats only
   * the unAssignedAt condition, not the testPointId one.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetAssignedList($deviceMake: String!, $deviceModel: String!) {\n"
        + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, deviceAssetAssignment: {testPointId: {_is_null: false}, unAssignedAt: {_is_null: true}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}, order_by: [{registeredAt: desc}]) {\n"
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
        + "  device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, deviceAssetAssignment: {testPointId: {_is_null: false}, unAssignedAt: {_is_null: true}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared anonymous instance returned by name(); its string matches the operation name
   * declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAssignedList";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so every request body composed from this
   * instance carries the same two values.
   */
  private final GetAssignedListQuery.Variables variables;

  /**
   * Rejects a null make or model before building Variables, since the document declares both
   * variables as String!. Empty strings pass these checks and are sent unchanged.
   */
  public GetAssignedListQuery(@NotNull String deviceMake, @NotNull String deviceModel) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceMake, "deviceMake == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceModel, "deviceModel == null");
    variables = new GetAssignedListQuery.Variables(deviceMake, deviceModel);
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
   * Returns the shared Variables instance; its valueMap() view is read-only.
   */
  @Override
  public GetAssignedListQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; that mapper creates its nested mappers once as fields
   * and reuses them for every device and assignment it reads during one parse.
   */
  @Override
  public ResponseFieldMapper<GetAssignedListQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Identity, because the Query type parameters use Data as both the raw and the wrapped data
   * type, so there is nothing to convert.
   */
  @Override
  public GetAssignedListQuery.Data wrapData(GetAssignedListQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other parse overloads all end here; SimpleOperationResponseParser reads the response from
   * the source, drives this query's mapper and uses the given adapters to turn the UUID, timestamp
   * and JSONB custom scalars into Java objects.
   */
  @Override
  public Response<GetAssignedListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in an okio Buffer so the byte-string form takes the same BufferedSource path
   * as the overload above.
   */
  @Override
  public Response<GetAssignedListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT, so no caller-registered adapters take part in
   * decoding the custom scalar fields.
   */
  @Override
  public Response<GetAssignedListQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Same fallback to the default adapters for the byte-string form; it then routes through the
   * Buffer-wrapping overload.
   */
  @Override
  public Response<GetAssignedListQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Composes a body with autoPersistQueries false and withQueryDocument true (the flag names come
   * from the three-argument overload below), so the full QUERY_DOCUMENT text is included and the
   * given adapters encode the variables.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Same flags as the overload above, with the default adapters; both variables are plain strings,
   * so no custom adapter is needed to encode them.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes both flags straight to the composer, letting the caller drop the document text or turn
   * on persisted-query handling for this one request.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Starts a Builder with both fields unset; build() checks them, so a forgotten setter fails at
   * build time rather than when the request is sent.
   */
  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable accumulator for the two variables; each setter returns the same instance so calls can
   * be chained, and setters only store the value while validation waits for build().
   */
  public static final class Builder {
    private @NotNull String deviceMake;

    private @NotNull String deviceModel;

    /**
     * Package-private, so code outside this package obtains a Builder through
     * GetAssignedListQuery.builder().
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
     * Checks both values here, and the constructor checks them again; the first failing check
     * aborts with its message, e.g. builder().deviceMake("m").build() fails with "deviceModel ==
     * null".
     */
    public GetAssignedListQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceMake, "deviceMake == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceModel, "deviceModel == null");
      return new GetAssignedListQuery(deviceMake, deviceModel);
    }
  }

  /**
   * Holds the two variables in two forms: typed fields for the accessors and the marshaller, and a
   * name-keyed map for valueMap(). Both forms are filled in the constructor and not changed
   * afterwards.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String deviceMake;

    private final @NotNull String deviceModel;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists deviceMake before deviceModel;
     * entries are added only in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and without checks of its own; the query constructor performs the null
     * checks before calling it.
     */
    Variables(@NotNull String deviceMake, @NotNull String deviceModel) {
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
      // Keys must match the variable names declared in QUERY_DOCUMENT, $deviceMake and
      // $deviceModel, for the server to bind the values.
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
     * Read-only view over the internal map, so callers cannot add, remove or replace entries
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the two variables into the request under the same names as valueMap, using
     * writeString because both are declared String! in the document; the order matches the map's
     * order.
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
   * Root result: the aliased devices list and the aggregate object, both required by the
   * constructor.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the two root fields in the order the mapper reads and the marshaller writes them.
     * Index 0 maps response key devices to field device_device_registration and carries the where
     * and order_by arguments as nested maps, with each variable written as a kind/variableName
     * pair instead of a value; the _or list and order_by are kept as plain strings. Index 1
     * repeats the filter without ordering. The false flag marks both fields as non-optional.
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
          .put("deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(2)
            .put("testPointId", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "false")
            .build())
            .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "true")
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
          .put("deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(2)
            .put("testPointId", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "false")
            .build())
            .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "true")
            .build())
          .build())
          .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Non-null but may be empty when no registration matches; it keeps the order in which items
     * were read, which the document requests as newest registeredAt first.
     */
    final @NotNull List<Device> devices;

    final @NotNull Device_device_registration_aggregate device_device_registration_aggregate;

    /**
     * Lazily built string cache; volatile makes a value written by one thread visible to others,
     * and threads racing here may each build it, which gives equal strings because the fields it
     * reads are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept separate from $hashCode because a computed hash of 0 is a legitimate result and could
     * not by itself mark "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for both arguments; the list is stored as the reference passed in, not copied
     * into a new list.
     */
    public Data(@NotNull List<Device> devices,
                @NotNull Device_device_registration_aggregate device_device_registration_aggregate) {
      this.devices = com.apollographql.apollo.api.internal.Utils.checkNotNull(devices, "devices == null");
      this.device_device_registration_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(device_device_registration_aggregate, "device_device_registration_aggregate == null");
    }

    public @NotNull List<Device> devices() {
      return this.devices;
    }

    public @NotNull Device_device_registration_aggregate device_device_registration_aggregate(
        ) {
      return this.device_device_registration_aggregate;
    }

    /**
     * Writes fields in $responseFields order: the list first, through a ListWriter that hands each
     * Device to its own marshaller, then the aggregate object.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is needed because ListWriter receives a raw List; value is the devices
              // field passed to writeList just above.
              for (Device $item : (List<Device>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[1], device_device_registration_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused afterwards; nested objects contribute their own cached
      // strings through their toString.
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
      // Identity shortcut first, then field-by-field comparison; both fields are non-null after
      // construction, so equals is called on them directly without null guards.
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.devices.equals(that.devices)
         && this.device_device_registration_aggregate.equals(that.device_device_registration_aggregate);
      }
      return false;
    }

    /**
     * Folds the field hashes by multiplying by 1000003 and XOR-ing in each one, with int overflow
     * wrapping silently. E.g. with a first field hash of 5: 1 * 1000003 = 1000003, then 1000003 ^
     * 5 = 1000006; the next step multiplies that by 1000003 before XOR-ing in the second hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= devices.hashCode();
        h *= 1000003;
        h ^= device_device_registration_aggregate.hashCode();
        // The hash is stored before the flag is set; both are volatile, so a thread that reads the
        // flag as true also sees the stored hash rather than a stale 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Device mapper and one aggregate mapper as fields, so every list item in a parse
     * reuses the same instances.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      final Device_device_registration_aggregate.Mapper device_device_registration_aggregateFieldMapper = new Device_device_registration_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads index 0 as a list; each element is opened as an object and passed to
        // deviceFieldMapper, producing Devices in response order.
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
        // Read after the list, following table order; a null result here would make the Data
        // constructor throw, since the aggregate is required.
        final Device_device_registration_aggregate device_device_registration_aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Device_device_registration_aggregate>() {
          @Override
          public Device_device_registration_aggregate read(ResponseReader reader) {
            return device_device_registration_aggregateFieldMapper.map(reader);
          }
        });
        return new Data(devices, device_device_registration_aggregate);
      }
    }
  }

  /**
   * Wrapper around the aggregate selection; __typename is required while aggregate may be absent.
   */
  public static class Device_device_registration_aggregate {
    /**
     * __typename is marked non-optional (false) and aggregate optional (true), matching which
     * constructor arguments get a null check.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Device_device_registration_aggregate(@NotNull String __typename,
        @Nullable Aggregate aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check, since aggregate is optional.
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
          // Passes null to the writer when aggregate is missing instead of calling marshaller() on
          // a null reference.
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
        // Null-safe comparison for the optional aggregate: two nulls are equal, and null against a
        // value is not.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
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
        // A missing aggregate contributes 0, so after the multiply step the XOR leaves h
        // unchanged.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, then aggregate, in table order; the nested Aggregate mapper is created
     * once per instance of this mapper.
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
   * Holds the count from the aggregate selection; count is a boxed optional Integer, so callers
   * must handle null before unboxing it.
   */
  public static class Aggregate {
    /**
     * count uses the Int field helpers and is marked optional, matching the nullable field below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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
          // Passes the boxed count straight through, so a null count reaches the writer as null.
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
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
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
        // A null count contributes 0 to the hash, the same as a missing optional field elsewhere
        // in this file.
        h ^= (count == null) ? 0 : count.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; reads the two fields in table order and passes them to the constructor, which
     * rejects a null __typename.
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

  /**
   * One matching registration. Ids, timestamps and JSON values are typed as Object because their
   * Java class depends on the scalar adapters used when parsing; the model and the current
   * assignments are nested objects with their own mappers.
   */
  public static class Device {
    /**
     * Twelve entries. Indexes 1 and 4 to 9 are custom-type fields (UUID, TIMESTAMPTZ, JSONB), and
     * the mapper and marshaller cast exactly those indexes to CustomTypeField, so reordering or
     * retyping an entry without updating both would fail with a ClassCastException. Index 11
     * carries its own where argument on unAssignedAt.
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
     * Required UUID scalar; its runtime class comes from whatever adapter handles CustomType.UUID
     * during parsing.
     */
    final @NotNull Object deviceId;

    final @Nullable String name;

    final @NotNull String serialNo;

    /**
     * Required timestamp; the document sorts the devices list by this value, newest first.
     */
    final @NotNull Object registeredAt;

    /**
     * tenantId, assignedAt and the three JSONB fields below are optional and stored without
     * checks.
     */
    final @Nullable Object tenantId;

    final @Nullable Object assignedAt;

    final @Nullable Object firmware;

    final @Nullable Object connection;

    final @Nullable Object bleInfo;

    final @NotNull DeviceModel deviceModel;

    /**
     * Required but may be empty; the nested argument limits it to assignments whose unAssignedAt
     * is null.
     */
    final @NotNull List<DeviceAssetAssignment> deviceAssetAssignment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Null-checks the six required values (__typename, deviceId, serialNo, registeredAt,
     * deviceModel, deviceAssetAssignment) and stores the six optional ones as given; a failing
     * check names the field in its message.
     */
    public Device(@NotNull String __typename, @NotNull Object deviceId, @Nullable String name,
        @NotNull String serialNo, @NotNull Object registeredAt, @Nullable Object tenantId,
        @Nullable Object assignedAt, @Nullable Object firmware, @Nullable Object connection,
        @Nullable Object bleInfo, @NotNull DeviceModel deviceModel,
        @NotNull List<DeviceAssetAssignment> deviceAssetAssignment) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = com.apollographql.apollo.api.internal.Utils.checkNotNull(serialNo, "serialNo == null");
      this.registeredAt = com.apollographql.apollo.api.internal.Utils.checkNotNull(registeredAt, "registeredAt == null");
      this.tenantId = tenantId;
      this.assignedAt = assignedAt;
      this.firmware = firmware;
      this.connection = connection;
      this.bleInfo = bleInfo;
      this.deviceModel = com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceModel, "deviceModel == null");
      this.deviceAssetAssignment = com.apollographql.apollo.api.internal.Utils.checkNotNull(deviceAssetAssignment, "deviceAssetAssignment == null");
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
     * Writes all twelve fields in table order, using writeCustom for the custom-type indexes so
     * the writer's scalar adapters encode those values.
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
          // deviceModel is required, so its marshaller is called without the null check used for
          // optional objects in this file.
          writer.writeObject($responseFields[10], deviceModel.marshaller());
          writer.writeList($responseFields[11], deviceAssetAssignment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              // Raw-list cast, as in Data; value is the deviceAssetAssignment field passed to
              // writeList.
              for (DeviceAssetAssignment $item : (List<DeviceAssetAssignment>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Custom scalar values print through their own toString, whatever class the adapter produced
      // for them.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Device) {
        Device that = (Device) o;
        // Required fields are compared directly and optional ones through null-safe ternaries;
        // custom scalar values compare by their own equals, so equality depends on the classes the
        // adapters produce.
        return this.__typename.equals(that.__typename)
         && this.deviceId.equals(that.deviceId)
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && this.serialNo.equals(that.serialNo)
         && this.registeredAt.equals(that.registeredAt)
         && (this.tenantId == null ? that.tenantId == null : this.tenantId.equals(that.tenantId))
         && (this.assignedAt == null ? that.assignedAt == null : this.assignedAt.equals(that.assignedAt))
         && (this.firmware == null ? that.firmware == null : this.firmware.equals(that.firmware))
         && (this.connection == null ? that.connection == null : this.connection.equals(that.connection))
         && (this.bleInfo == null ? that.bleInfo == null : this.bleInfo.equals(that.bleInfo))
         && this.deviceModel.equals(that.deviceModel)
         && this.deviceAssetAssignment.equals(that.deviceAssetAssignment);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds twelve field hashes in field order with the same multiply-and-XOR step as Data;
      // optional nulls contribute 0, and equal objects give equal hashes because the same fields
      // feed equals.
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
     * Keeps one DeviceModel mapper and one DeviceAssetAssignment mapper, reused for every device
     * and every assignment in the response.
     */
    public static final class Mapper implements ResponseFieldMapper<Device> {
      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      final DeviceAssetAssignment.Mapper deviceAssetAssignmentFieldMapper = new DeviceAssetAssignment.Mapper();

      @Override
      public Device map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Custom scalars are read through readCustomType with the cast field, letting the reader
        // apply the adapter for that field's CustomType.
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String serialNo = reader.readString($responseFields[3]);
        final Object registeredAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object tenantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object assignedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object firmware = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Object bleInfo = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Nested object read through its own mapper; a null result would fail the required-field
        // check in the Device constructor.
        final DeviceModel deviceModel = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        // Each list element is opened as an object and mapped, preserving response order.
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
        // Argument order must match the constructor's parameter order; most of these are Object,
        // so a swapped pair would compile and assign values to the wrong fields.
        return new Device(__typename, deviceId, name, serialNo, registeredAt, tenantId, assignedAt, firmware, connection, bleInfo, deviceModel, deviceAssetAssignment);
      }
    }
  }

  /**
   * One current assignment of a device; only __typename is required and the hierarchy object may
   * be missing.
   */
  public static class DeviceAssetAssignment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceAssetHierarchy", "deviceAssetHierarchy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable DeviceAssetHierarchy deviceAssetHierarchy;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeviceAssetAssignment(@NotNull String __typename,
        @Nullable DeviceAssetHierarchy deviceAssetHierarchy) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check, since the hierarchy is optional.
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
          // Passes null to the writer when the hierarchy is missing instead of calling
          // marshaller() on it.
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
      if (o instanceof DeviceAssetAssignment) {
        DeviceAssetAssignment that = (DeviceAssetAssignment) o;
        // The optional hierarchy is compared null-safely, so two assignments with no hierarchy and
        // equal __typename are equal.
        return this.__typename.equals(that.__typename)
         && (this.deviceAssetHierarchy == null ? that.deviceAssetHierarchy == null : this.deviceAssetHierarchy.equals(that.deviceAssetHierarchy));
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
        // A missing hierarchy contributes 0 to the hash.
        h ^= (deviceAssetHierarchy == null) ? 0 : deviceAssetHierarchy.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates the DeviceAssetHierarchy mapper once and reuses it for every assignment this mapper
     * reads.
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
   * Location details of an assignment: JSONB hierarchies, asset id and name, and the test point;
   * only __typename and test_point_id are required.
   */
  public static class DeviceAssetHierarchy {
    /**
     * Indexes 1, 2, 4 and 5 are custom-type fields and 3 and 6 are strings; the casts in the
     * mapper and marshaller depend on this layout.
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
     * Required: a response with a null test_point_id makes the constructor, and so the mapping of
     * this object, throw.
     */
    final @NotNull Object test_point_id;

    final @Nullable String test_point_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename and test_point_id; the five other values are stored as given.
     */
    public DeviceAssetHierarchy(@NotNull String __typename,
        @Nullable Object locations_hierarchy, @Nullable Object asset_id,
        @Nullable String asset_name, @Nullable Object components_hierarchy,
        @NotNull Object test_point_id, @Nullable String test_point_name) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.locations_hierarchy = locations_hierarchy;
      this.asset_id = asset_id;
      this.asset_name = asset_name;
      this.components_hierarchy = components_hierarchy;
      this.test_point_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(test_point_id, "test_point_id == null");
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
     * Writes the seven fields in table order, switching between writeString and writeCustom to
     * match each entry's type.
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
        // test_point_id and __typename are required and compared directly; the five optional
        // fields use null-safe comparisons.
        return this.__typename.equals(that.__typename)
         && (this.locations_hierarchy == null ? that.locations_hierarchy == null : this.locations_hierarchy.equals(that.locations_hierarchy))
         && (this.asset_id == null ? that.asset_id == null : this.asset_id.equals(that.asset_id))
         && (this.asset_name == null ? that.asset_name == null : this.asset_name.equals(that.asset_name))
         && (this.components_hierarchy == null ? that.components_hierarchy == null : this.components_hierarchy.equals(that.components_hierarchy))
         && this.test_point_id.equals(that.test_point_id)
         && (this.test_point_name == null ? that.test_point_name == null : this.test_point_name.equals(that.test_point_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds seven field hashes in field order; each null optional field contributes 0.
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
     * Stateless; reads seven fields in table order and passes them positionally to the
     * constructor, where adjacent Object parameters such as locations_hierarchy and asset_id would
     * accept a swap without a compile error.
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
   * Make, model and type of the registered device, all required; the where filter constrains make
   * and model to the two query variables.
   */
  public static class DeviceModel {
    /**
     * Four plain strings, none marked optional, matching the four null checks in the constructor.
     */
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

    /**
     * Rejects null for every field, so a response missing any of them fails while mapping the
     * enclosing Device.
     */
    public DeviceModel(@NotNull String __typename, @NotNull String make, @NotNull String model,
        @NotNull String type) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.make = com.apollographql.apollo.api.internal.Utils.checkNotNull(make, "make == null");
      this.model = com.apollographql.apollo.api.internal.Utils.checkNotNull(model, "model == null");
      this.type = com.apollographql.apollo.api.internal.Utils.checkNotNull(type, "type == null");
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
     * Writes the four strings in table order.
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
        // All four fields are non-null after construction, so each is compared with equals
        // directly.
        return this.__typename.equals(that.__typename)
         && this.make.equals(that.make)
         && this.model.equals(that.model)
         && this.type.equals(that.type);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the four string hashes with the multiply-and-XOR step; with no optional fields, no 0
      // substitutes are needed.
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
     * Stateless; reads the four strings in table order and hands them to the constructor in the
     * same order.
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
}
