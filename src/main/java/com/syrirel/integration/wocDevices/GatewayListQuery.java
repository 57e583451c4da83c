/*
 * Defines a GraphQL query for the Apollo Java runtime that lists a tenant's active device
 * registrations matching a make, a model and a serial-number pattern, each with its paired
 * sensors. A caller supplies the four arguments through the constructor or the Builder, and
 * Variables holds them. composeRequestBody turns the query and its variables into a request body.
 * parse hands the response to Data.Mapper, which calls Device.Mapper for each device and
 * SensorsPaired.Mapper for each sensor, producing immutable value objects. Each value object's
 * marshaller writes the same fields back in the order given by its $responseFields array.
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

/**
 * Data serves as both the raw and the wrapped result type, so wrapData has nothing to convert.
 */
public final class GatewayListQuery implements Query<GatewayListQuery.Data, GatewayListQuery.Data, GatewayListQuery.Variables> {
  /**
   * Returned by operationId() and passed with this query to OperationRequestBodyComposer, which
   * can identify the operation by it when autoPersistQueries is true.
   */
  public static final String OPERATION_ID = "45603fe5459b75d3207ae8acb572038bab3b5e7e0f3ecdd5e241d3aeefa1cb3f";

  /**
   * Whitespace is minified once at class load. The filter keeps only rows where deregisteredAt is
   * null, tenantId and the make and model match exactly, and serialNo matches serialNum with
   * _ilike, a case-insensitive pattern match in which the caller supplies any wildcards. The
   * installation must be null or contain type "uninstalled". Rows are sorted newest registeredAt
   * first. The selected fields must stay in step with the $responseFields arrays in Device and
   * SensorsPaired, because the mappers read only what those arrays describe.
   */
  public static final String QUERY_DOCUMENT =
      QueryDocumentMinifier.minify("query GatewayList($tenantId : uuid!, $deviceMake: String!, "
          + "$deviceModel: String!, $serialNum : String!) {\n"
          + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, "
          + "tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $deviceMake}, model: "
          + "{_eq: $deviceModel}}, serialNo: {_ilike: $serialNum}, _or: [{installation: "
          + "{_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}, "
          + "order_by: [{registeredAt: desc}]) {\n"
          + "    __typename\n"
          + "    deviceId\n"
          + "    name\n"
          + "    serialNo\n"
          + "    connection\n"
          + "    installation\n"
          + "    sensorsPaired(where: {status: {_in: [\"PairingInitiated\", \"Paired\", "
          + "\"PairingError\"]}}) {\n"
          + "      __typename\n"
          + "      sensorId\n"
          + "      status\n"
          + "      cause\n"
          + "    }\n"
          + "  }\n"
          + "}");

  /**
   * Supplies the operation name "GatewayList" returned by name(); a single shared instance serves
   * every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GatewayList";
    }
  };

  /**
   * Fixed at construction, so a query object always sends the same arguments.
   */
  private final GatewayListQuery.Variables variables;

  /**
   * tenantId is typed Object because it is sent as the UUID custom type; its Java class must be
   * one that the adapter registered for CustomType.UUID in the ScalarTypeAdapters in use can
   * serialize. Each argument is rejected if null before Variables is built.
   */
  public GatewayListQuery(@NotNull Object tenantId, @NotNull String deviceMake,
      @NotNull String deviceModel, @NotNull String serialNum) {
    Utils.checkNotNull(tenantId, "tenantId == null");
    Utils.checkNotNull(deviceMake, "deviceMake == null");
    Utils.checkNotNull(deviceModel, "deviceModel == null");
    Utils.checkNotNull(serialNum, "serialNum == null");
    variables = new GatewayListQuery.Variables(tenantId, deviceMake, deviceModel, serialNum);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GatewayListQuery.Variables variables() {
    return variables;
  }

  /**
   * A new root mapper is returned on each call; it starts the Data, Device, SensorsPaired mapping
   * chain for the response's data object.
   */
  @Override
  public ResponseFieldMapper<GatewayListQuery.Data> responseFieldMapper() {
    return new GatewayListQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor for callers that set the arguments one by one; build() runs the
   * same null checks.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * SimpleOperationResponseParser reads the JSON response from source and fills Data through
   * responseFieldMapper(). The adapters decide how UUID and JSONB values become Java objects.
   */
  @NotNull
  @Override
  public Response<GatewayListQuery.Data> parse(BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GatewayListQuery.Data> parse(ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload does all the
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GatewayListQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so no application-registered adapters apply to the UUID or
    // JSONB fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GatewayListQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no automatic persisted-query mode and the full query document in the
    // body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose persisted-query mode and whether the document text is included, instead
   * of the fixed false and true used by the other overloads.
   */
  @NotNull
  @Override
  public ByteString composeRequestBody(
      boolean autoPersistQueries,
      boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @NotNull
  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public GatewayListQuery.Data wrapData(GatewayListQuery.Data data) {
    return data;
  }

  /**
   * Carries the four query arguments both as typed fields for the accessors and marshaller and as
   * a name-to-value map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps the insertion order. transient excludes the map from Java
     * serialization, while the four fields remain.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object tenantId;

    private final String deviceMake;

    private final String deviceModel;

    private final String serialNum;

    Variables(@NotNull Object tenantId, @NotNull String deviceMake, @NotNull String deviceModel,
        @NotNull String serialNum) {
      this.tenantId = tenantId;
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
      this.serialNum = serialNum;
      // The map keys must equal the $-variable names in QUERY_DOCUMENT without the dollar sign, or
      // the values will not line up with the variables they are meant for.
      this.valueMap.put("tenantId", tenantId);
      this.valueMap.put("deviceMake", deviceMake);
      this.valueMap.put("deviceModel", deviceModel);
      this.valueMap.put("serialNum", serialNum);
    }

    public @NotNull Object tenantId() {
      return tenantId;
    }

    public @NotNull String deviceMake() {
      return deviceMake;
    }

    public @NotNull String deviceModel() {
      return deviceModel;
    }

    public @NotNull String serialNum() {
      return serialNum;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables behind the
      // marshaller's back.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables into the request body; OperationRequestBodyComposer calls it while
     * building the request.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // tenantId goes through the UUID custom-type adapter, while the other three are plain
          // strings; each name matches a variable declared in QUERY_DOCUMENT.
          writer.writeCustom("tenantId", CustomType.UUID, tenantId);
          writer.writeString("deviceMake", deviceMake);
          writer.writeString("deviceModel", deviceModel);
          writer.writeString("serialNum", serialNum);
        }
      };
    }
  }

  /**
   * One paired-sensor entry of a device, restricted by the query to the statuses PairingInitiated,
   * Paired and PairingError.
   */
  public static class SensorsPaired {
    /**
     * The array index is the contract shared by marshaller() and Mapper: 0 __typename, 1 sensorId,
     * 2 status, 3 cause. The boolean argument marks a field optional, and only cause is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("sensorId", "sensorId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cause", "cause", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object sensorId;

    final String status;

    final String cause;

    /**
     * This cache and the two below are filled lazily. Because every field is final, two threads
     * that race here compute the same value, and volatile makes a stored result visible to other
     * threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a legitimate hash value and cannot mark "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * The three required fields are checked for null; cause may be null when the server sends
     * none.
     */
    public SensorsPaired(@NotNull String __typename, @NotNull Object sensorId,
        @NotNull String status, @Nullable String cause) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.sensorId = Utils.checkNotNull(sensorId, "sensorId == null");
      this.status = Utils.checkNotNull(status, "status == null");
      this.cause = cause;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object sensorId() {
      return this.sensorId;
    }

    public @NotNull String status() {
      return this.status;
    }

    public @Nullable String cause() {
      return this.cause;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid only because index 1 was created with forCustomType; reordering the
          // array would break it.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], sensorId);
          writer.writeString($responseFields[2], status);
          writer.writeString($responseFields[3], cause);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards; the fields are final, so the cached text
      // never goes stale.
      if ($toString == null) {
        $toString = "SensorsPaired{"
          + "__typename=" + __typename + ", "
          + "sensorId=" + sensorId + ", "
          + "status=" + status + ", "
          + "cause=" + cause
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SensorsPaired) {
        SensorsPaired that = (SensorsPaired) o;
        // All four fields take part in equality. cause is compared null-safely, so two entries
        // that both lack a cause are equal.
        return this.__typename.equals(that.__typename)
         && this.sensorId.equals(that.sensorId)
         && this.status.equals(that.status)
         && ((this.cause == null) ? (that.cause == null) : this.cause.equals(that.cause));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starting from 1, each field is folded in by multiplying by 1000003 and then XOR-ing the
        // field's hash. A null cause contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= sensorId.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= (cause == null) ? 0 : cause.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so a single instance can map every sensor in a list.
     */
    public static final class Mapper implements ResponseFieldMapper<SensorsPaired> {
      @Override
      public SensorsPaired map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Yields whatever object the UUID adapter produces, which is why sensorId is typed Object.
        final Object sensorId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String status = reader.readString($responseFields[2]);
        final String cause = reader.readString($responseFields[3]);
        // The constructor's null checks reject a response in which __typename, sensorId or status
        // came back null.
        return new SensorsPaired(__typename, sensorId, status, cause);
      }
    }
  }

  /**
   * One device registration row from the query, with its paired sensors nested inside.
   */
  public static class Device {
    /**
     * Index order 0 to 6 is shared by marshaller() and Mapper. name, connection and installation
     * are optional, and the last two are JSONB custom types. The sensorsPaired argument map
     * repeats the document's status filter, with the list held as a string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("installation", "installation", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("sensorsPaired", "sensorsPaired", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("status", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_in", "[PairingInitiated, Paired, PairingError]")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object deviceId;

    final String name;

    final String serialNo;

    final Object connection;

    final Object installation;

    /**
     * Required, but it can be empty when a device has no sensor in the three selected statuses.
     */
    final List<SensorsPaired> sensorsPaired;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename, deviceId, serialNo and sensorsPaired must be non-null; the list reference is
     * stored as given.
     */
    public Device(@NotNull String __typename, @NotNull Object deviceId, @Nullable String name,
        @NotNull String serialNo, @Nullable Object connection, @Nullable Object installation,
        @NotNull List<SensorsPaired> sensorsPaired) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.connection = connection;
      this.installation = installation;
      this.sensorsPaired = Utils.checkNotNull(sensorsPaired, "sensorsPaired == null");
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

    public @Nullable Object connection() {
      return this.connection;
    }

    public @Nullable Object installation() {
      return this.installation;
    }

    public @NotNull List<SensorsPaired> sensorsPaired() {
      return this.sensorsPaired;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], deviceId);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], serialNo);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], connection);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], installation);
          // Each element is written as a nested object through that SensorsPaired's own
          // marshaller, so the list comes out in the same shape it was read.
          writer.writeList($responseFields[6], sensorsPaired, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw List is the sensorsPaired list passed to writeList, so the cast to
              // List<SensorsPaired> holds.
              for (SensorsPaired $item : (List<SensorsPaired>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Cached on first use; the text includes each SensorsPaired's own cached toString.
      if ($toString == null) {
        $toString = "Device{"
          + "__typename=" + __typename + ", "
          + "deviceId=" + deviceId + ", "
          + "name=" + name + ", "
          + "serialNo=" + serialNo + ", "
          + "connection=" + connection + ", "
          + "installation=" + installation + ", "
          + "sensorsPaired=" + sensorsPaired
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
        // Nullable fields are compared null-safely. sensorsPaired uses List.equals, so element
        // order matters and each sensor is compared with SensorsPaired.equals.
        return this.__typename.equals(that.__typename)
         && this.deviceId.equals(that.deviceId)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && this.serialNo.equals(that.serialNo)
         && ((this.connection == null) ? (that.connection == null) : this.connection.equals(that.connection))
         && ((this.installation == null) ? (that.installation == null) : this.installation.equals(that.installation))
         && this.sensorsPaired.equals(that.sensorsPaired);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-by-1000003-then-XOR scheme over all seven fields, with 0 standing for each
      // null optional field.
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
        h ^= (connection == null) ? 0 : connection.hashCode();
        h *= 1000003;
        h ^= (installation == null) ? 0 : installation.hashCode();
        h *= 1000003;
        h ^= sensorsPaired.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Device> {
      /**
       * Created once per Device.Mapper and reused for every sensor of every device it maps.
       */
      final SensorsPaired.Mapper sensorsPairedFieldMapper = new SensorsPaired.Mapper();

      @Override
      public Device map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String serialNo = reader.readString($responseFields[3]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object installation = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // readList calls this ListReader once per array element; each element is read as an object
        // and handed to the sensor mapper, so the result keeps the server's order.
        final List<SensorsPaired> sensorsPaired = reader.readList($responseFields[6], new ResponseReader.ListReader<SensorsPaired>() {
          @Override
          public SensorsPaired read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SensorsPaired>() {
              @Override
              public SensorsPaired read(ResponseReader reader) {
                return sensorsPairedFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor's null checks reject a row in which any required field came back null.
        return new Device(__typename, deviceId, name, serialNo, connection, installation, sensorsPaired);
      }
    }
  }

  /**
   * Root of the response: the list of matching devices under the alias devices.
   */
  public static class Data implements Operation.Data {
    /**
     * Maps the alias devices to the server field device_device_registration and records its
     * arguments. Each variable reference is stored as a map with kind Variable and the variable's
     * name, not a value. Literal filters such as _or and order_by are held as strings. The
     * structure must match the where and order_by of QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_device_registration", new UnmodifiableMapBuilder<String, Object>(2)
        .put("where", new UnmodifiableMapBuilder<String, Object>(5)
          .put("deregisteredAt", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
          .put("tenantId", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "tenantId")
            .build())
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
          .put("serialNo", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_ilike", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "serialNum")
            .build())
          .build())
          .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
        .build())
        .put("order_by", "[{registeredAt=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final List<Device> devices;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The list may be empty when no registration matches; null is rejected.
     */
    public Data(@NotNull List<Device> devices) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
    }

    public @NotNull List<Device> devices() {
      return this.devices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each Device through its own marshaller, which in turn writes that device's
          // sensors.
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Device $item : (List<Device>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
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
      // Two Data objects are equal when their device lists are equal element by element, in order.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.devices.equals(that.devices);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: for an empty devices list, whose List hashCode is 1, h becomes 1 * 1000003 =
        // 1000003, then 1000003 XOR 1 = 1000002.
        int h = 1;
        h *= 1000003;
        h ^= devices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Device.Mapper, and through it one SensorsPaired.Mapper, serves the whole response.
       */
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Devices arrive newest registration first because of the query's order_by, and readList
        // keeps that order.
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
        return new Data(devices);
      }
    }
  }

  /**
   * Mutable holder for the four arguments; nothing is checked until build().
   */
  public static final class Builder {
    private Object tenantId;

    private String deviceMake;

    private String deviceModel;

    private String serialNum;

    /**
     * Not public, so instances come from GatewayListQuery.builder().
     */
    Builder() {
    }

    /**
     * Each setter stores its value and returns this for chaining; calling one twice keeps the last
     * value.
     */
    public Builder tenantId(@NotNull Object tenantId) {
      this.tenantId = tenantId;
      return this;
    }

    public Builder deviceMake(@NotNull String deviceMake) {
      this.deviceMake = deviceMake;
      return this;
    }

    public Builder deviceModel(@NotNull String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }

    public Builder serialNum(@NotNull String serialNum) {
      this.serialNum = serialNum;
      return this;
    }

    public GatewayListQuery build() {
      // A setter left uncalled fails here with a message naming that argument; the constructor
      // then repeats the same checks.
      Utils.checkNotNull(tenantId, "tenantId == null");
      Utils.checkNotNull(deviceMake, "deviceMake == null");
      Utils.checkNotNull(deviceModel, "deviceModel == null");
      Utils.checkNotNull(serialNum, "serialNum == null");
      return new GatewayListQuery(tenantId, deviceMake, deviceModel, serialNum);
    }
  }
}
