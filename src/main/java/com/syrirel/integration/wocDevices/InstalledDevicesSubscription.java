/*
 * Describes one GraphQL subscription over the device registrations whose model matches a given
 * make and model, that are not deregistered and whose installation contains type "installed",
 * newest registration first, with each device's model and its paired, installed sensors down to
 * their asset hierarchy. The outer class holds the fixed document and the make/model Variables,
 * and hands parsing to Apollo's SimpleOperationResponseParser and request building to
 * OperationRequestBodyComposer. A parsed response flows down a chain of Mappers: Data, then
 * Device, then DeviceModel and SensorsPaired, then Sensor, then DeviceAssetAssignment, then
 * DeviceAssetHierarchy. Each level reads the fields of its static $responseFields array by index,
 * and each marshaller writes them back in the same order. Every value class is immutable and
 * lazily caches its toString and hashCode in volatile fields.
 */
package com.syrirel.integration.wocDevices;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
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

public final class InstalledDevicesSubscription implements Subscription<InstalledDevicesSubscription.Data, InstalledDevicesSubscription.Data, InstalledDevicesSubscription.Variables> {
  /**
   * Constant identifier returned by operationId(). It is a literal, so editing QUERY_DOCUMENT
   * leaves it unchanged.
   */
  public static final String OPERATION_ID = "31b23a7ff3c1a0305ee8c38e82973b2b2b3e575257606ece53adfee79a78ead9";

  /**
   * Minified once at class load and returned unchanged by queryDocument(). The alias "devices" and
   * every selected field must stay in step with the $responseFields arrays of the nested classes,
   * since the mappers read the response by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription InstalledDevices($make: String!, $model : String!) {\n"
        + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $make}, model: {_eq: $model}}, installation: {_contains: {type: \"installed\"}}}, order_by: [{registeredAt: desc}]) {\n"
        + "    __typename\n"
        + "    deviceId\n"
        + "    name\n"
        + "    serialNo\n"
        + "    installation\n"
        + "    connection\n"
        + "    deviceModel {\n"
        + "      __typename\n"
        + "      make\n"
        + "      model\n"
        + "      type\n"
        + "    }\n"
        + "    sensorsPaired(where: {status: {_eq: \"Paired\"}, sensor: {installation: {_contains: {type: \"installed\"}}}}) {\n"
        + "      __typename\n"
        + "      sensorId\n"
        + "      status\n"
        + "      sensor {\n"
        + "        __typename\n"
        + "        serialNo\n"
        + "        installation\n"
        + "        connection\n"
        + "        battery\n"
        + "        name\n"
        + "        deviceAssetAssignment(where: {unAssignedAt: {_is_null: true}}) {\n"
        + "          __typename\n"
        + "          deviceAssetHierarchy {\n"
        + "            __typename\n"
        + "            locations_hierarchy\n"
        + "            asset_name\n"
        + "            components_hierarchy\n"
        + "            test_point_name\n"
        + "            test_point_id\n"
        + "          }\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared anonymous instance that name() returns for every subscription object, whatever its
   * variables.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "InstalledDevices";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same make/model
   * pair for the life of the operation.
   */
  private final InstalledDevicesSubscription.Variables variables;

  /**
   * Both values are checked before Variables is created, so a null make or model fails with its
   * own message and no half-built operation exists. For example, new
   * InstalledDevicesSubscription(null, "X") stops at the first check.
   */
  public InstalledDevicesSubscription(String make, String model) {
    Utils.checkNotNull(make, "make == null");
    Utils.checkNotNull(model, "model == null");
    variables = new InstalledDevicesSubscription.Variables(make, model);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public InstalledDevicesSubscription.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. That mapper creates its own Device mapper and, through
   * it, the whole nested chain, so no mapper state is shared between parses.
   */
  @Override
  public ResponseFieldMapper<InstalledDevicesSubscription.Data> responseFieldMapper() {
    return new InstalledDevicesSubscription.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type parameter, so the parsed data is returned as it is.
   */
  @Override
  public InstalledDevicesSubscription.Data wrapData(InstalledDevicesSubscription.Data data) {
    return data;
  }

  /**
   * Alternative to the constructor for setting make and model one at a time. The null checks then
   * happen only in Builder.build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The parser reads the JSON from source and uses this operation's responseFieldMapper to build
   * Data. The given adapters turn the UUID and JSONB custom scalars into Java objects. The other
   * parse overloads all end here.
   */
  @Override public Response<InstalledDevicesSubscription.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer, which is a BufferedSource, so the source-based overload
   * can do the parsing.
   */
  @Override public Response<InstalledDevicesSubscription.Data> parse(
      final ByteString byteString, final ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller registers no adapters for the custom
   * scalars.
   */
  @Override public Response<InstalledDevicesSubscription.Data> parse(final BufferedSource source)
      throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Uses the default adapters and then goes through the ByteString-to-Buffer path above.
   */
  @Override public Response<InstalledDevicesSubscription.Data> parse(final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
   * full document rather than relying on a persisted query.
   */
  @Override public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Same body as the overload above, built with the default scalar adapters.
   */
  @Override public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The only overload that lets the caller choose both flags. For example, (true, false, adapters)
   * asks the composer for a body without the document text.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the two String variables both as fields, for the accessors and the marshaller, and as a
   * name-to-value map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists "make" before "model". It is
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String make;

    private final String model;

    /**
     * Package-private with no null checks of its own. The outer constructor, and build() through
     * it, check both values before calling this.
     */
    Variables(String make, String model) {
      this.make = make;
      this.model = model;
      this.valueMap.put("make", make);
      this.valueMap.put("model", model);
    }

    public String make() {
      return make;
    }

    public String model() {
      return model;
    }

    /**
     * Returns a read-only view, so callers cannot add or change variables. The map itself is
     * filled only in the constructor.
     */
    @Override public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same two values as valueMap(), in the same make-then-model order, as String
     * inputs.
     */
    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("make", make);
          writer.writeString("model", model);
        }
      };
    }
  }

  /**
   * One sensor pairing of a device. The GraphQL argument on the parent field keeps only pairings
   * with status "Paired" whose sensor installation contains type "installed".
   */
  public static class SensorsPaired {
    /**
     * Index order here is the contract used by marshaller() and Mapper.map(): 0 __typename, 1
     * sensorId (UUID), 2 status, 3 sensor. The false flag marks all four as non-null in the
     * response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("sensorId", "sensorId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sensor", "sensor", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Held as Object because the UUID custom scalar's Java type depends on the ScalarTypeAdapters
     * used when parsing.
     */
    final Object sensorId;

    final String status;

    final Sensor sensor;

    /**
     * Lazily built by toString(). If two threads race, both build the same text, so the outcome is
     * the same.
     */
    private transient volatile String $toString;

    /**
     * Holds the cached hash. It is valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode. Because both are volatile, a thread that reads true here also sees
     * the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null in any of the four arguments, including __typename, which carries no
     * annotation. This matches all four fields being non-null in $responseFields.
     */
    public SensorsPaired(String __typename, @NotNull Object sensorId, @NotNull String status,
                         @NotNull Sensor sensor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.sensorId = Utils.checkNotNull(sensorId, "sensorId == null");
      this.status = Utils.checkNotNull(status, "status == null");
      this.sensor = Utils.checkNotNull(sensor, "sensor == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object sensorId() {
      return this.sensorId;
    }

    @NotNull
    public String status() {
      return this.status;
    }

    @NotNull
    public Sensor sensor() {
      return this.sensor;
    }

    /**
     * Each call returns a new marshaller that writes the fields in $responseFields order and
     * delegates the nested sensor to Sensor's own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], sensorId);
          writer.writeString($responseFields[2], status);
          writer.writeObject($responseFields[3], sensor.marshaller());
        }
      };
    }

    /**
     * Built once and then reused. Since every field is final, the cached text cannot go stale.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SensorsPaired{"
          + "__typename=" + __typename + ", "
          + "sensorId=" + sensorId + ", "
          + "status=" + status + ", "
          + "sensor=" + sensor
          + "}";
      }
      return $toString;
    }

    /**
     * Compares all four fields, __typename included, with equals. No null guards are needed
     * because the constructor refuses nulls.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SensorsPaired) {
        SensorsPaired that = (SensorsPaired) o;
        return this.__typename.equals(that.__typename)
          && this.sensorId.equals(that.sensorId)
          && this.status.equals(that.status)
          && this.sensor.equals(that.sensor);
      }
      return false;
    }

    /**
     * Multiplies by 1000003 before XOR-ing in each field, in field order. The first step, for
     * example, turns h = 1 into 1000003 ^ __typename.hashCode(). The result is stored once, and
     * equal objects yield the same value because they compare the same fields.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= sensorId.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= sensor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns one pairing object of the response into a SensorsPaired. It is used by Device.Mapper
     * for each element of the sensorsPaired list.
     */
    public static final class Mapper implements ResponseFieldMapper<SensorsPaired> {
      /**
       * Created once per Mapper and reused for every pairing this mapper reads, since
       * Sensor.Mapper holds no per-item state.
       */
      final Sensor.Mapper sensorFieldMapper = new Sensor.Mapper();

      /**
       * Reads the fields in index order. A missing required field reaches the constructor as null
       * and fails there.
       */
      @Override
      public SensorsPaired map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object sensorId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String status = reader.readString($responseFields[2]);
        // The ObjectReader is handed a reader positioned inside the nested "sensor" object, and
        // the sensor mapper builds the Sensor from it.
        final Sensor sensor = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Sensor>() {
          @Override
          public Sensor read(ResponseReader reader) {
            return sensorFieldMapper.map(reader);
          }
        });
        return new SensorsPaired(__typename, sensorId, status, sensor);
      }
    }
  }

  /**
   * A paired sensor. Its deviceAssetAssignment list is filtered by the server to assignments whose
   * unAssignedAt is null.
   */
  public static class Sensor {
    /**
     * Indices 2 to 5 are nullable (true flag): installation, connection and battery as JSONB, and
     * name as a String. The list at index 6 carries the unAssignedAt _is_null argument as a nested
     * map. Indices 2, 3 and 4 must stay custom-type fields, because the marshaller and mapper cast
     * them to CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("installation", "installation", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("battery", "battery", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("deviceAssetAssignment", "deviceAssetAssignment", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
        .put("where", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
          .put("unAssignedAt", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
            .put("_is_null", "true").build())
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String serialNo;

    /**
     * Held as Object because the JSONB scalar's Java form is decided by the registered adapter.
     * The same holds for connection and battery.
     */
    final Object installation;

    final Object connection;

    final Object battery;

    final String name;

    /**
     * May be empty when no open assignment exists, but never null.
     */
    final List<DeviceAssetAssignment> deviceAssetAssignment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, serialNo and the list are checked. The three JSONB values and name may be
     * null, which matches the flags in $responseFields.
     */
    public Sensor(@NotNull String __typename, @NotNull String serialNo, @Nullable Object installation,
                  @Nullable Object connection, @Nullable Object battery, @Nullable String name,
                  @NotNull List<DeviceAssetAssignment> deviceAssetAssignment) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.installation = installation;
      this.connection = connection;
      this.battery = battery;
      this.name = name;
      this.deviceAssetAssignment = Utils.checkNotNull(deviceAssetAssignment, "deviceAssetAssignment == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String serialNo() {
      return this.serialNo;
    }

    @Nullable
    public Object installation() {
      return this.installation;
    }

    @Nullable
    public Object connection() {
      return this.connection;
    }

    @Nullable
    public Object battery() {
      return this.battery;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @NotNull
    public List<DeviceAssetAssignment> deviceAssetAssignment() {
      return this.deviceAssetAssignment;
    }

    /**
     * Writes each list element through its own DeviceAssetAssignment marshaller. The ListWriter
     * sees a raw List, so each item is cast back to DeviceAssetAssignment.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], serialNo);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], installation);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], connection);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], battery);
          writer.writeString($responseFields[5], name);
          writer.writeList($responseFields[6], deviceAssetAssignment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((DeviceAssetAssignment) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Includes the whole list, so the text grows with the number of assignments. It is still built
     * only once.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sensor{"
          + "__typename=" + __typename + ", "
          + "serialNo=" + serialNo + ", "
          + "installation=" + installation + ", "
          + "connection=" + connection + ", "
          + "battery=" + battery + ", "
          + "name=" + name + ", "
          + "deviceAssetAssignment=" + deviceAssetAssignment
          + "}";
      }
      return $toString;
    }

    /**
     * The nullable fields use a null-safe comparison: two nulls are equal, and null versus a value
     * is not. The list comparison is element by element and depends on order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Sensor) {
        Sensor that = (Sensor) o;
        return this.__typename.equals(that.__typename)
          && this.serialNo.equals(that.serialNo)
          && (this.installation == null ? that.installation == null : this.installation.equals(that.installation))
          && (this.connection == null ? that.connection == null : this.connection.equals(that.connection))
          && (this.battery == null ? that.battery == null : this.battery.equals(that.battery))
          && (this.name == null ? that.name == null : this.name.equals(that.name))
          && this.deviceAssetAssignment.equals(that.deviceAssetAssignment);
      }
      return false;
    }

    /**
     * A null nullable field adds 0 to the hash. With installation null, for example, that step
     * only multiplies h by 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= serialNo.hashCode();
        h *= 1000003;
        h ^= (installation == null) ? 0 : installation.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : connection.hashCode();
        h *= 1000003;
        h ^= (battery == null) ? 0 : battery.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= deviceAssetAssignment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Used by SensorsPaired.Mapper. It keeps one DeviceAssetAssignment.Mapper for every element of
     * every list it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Sensor> {
      final DeviceAssetAssignment.Mapper deviceAssetAssignmentFieldMapper = new DeviceAssetAssignment.Mapper();

      @Override
      public Sensor map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String serialNo = reader.readString($responseFields[1]);
        final Object installation = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object battery = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String name = reader.readString($responseFields[5]);
        // The ListReader is called once per element, and each element is read as a nested object
        // through the shared assignment mapper. An empty JSON array gives an empty list.
        final List<DeviceAssetAssignment> deviceAssetAssignment = reader.readList($responseFields[6], new ResponseReader.ListReader<DeviceAssetAssignment>() {
          @Override
          public DeviceAssetAssignment read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<DeviceAssetAssignment>() {
              @Override
              public DeviceAssetAssignment read(ResponseReader reader) {
                return deviceAssetAssignmentFieldMapper.map(reader);
              }
            });
          }
        });
        // All values come from the response, so a null serialNo or a null list fails in the
        // constructor rather than here.
        return new Sensor(__typename, serialNo, installation, connection, battery, name, deviceAssetAssignment);
      }
    }
  }

  /**
   * The model of a registered device. Its make and model are the values the subscription's
   * variables filter on.
   */
  public static class DeviceModel {
    /**
     * All four String fields are non-null, in the order __typename, make, model, type.
     * marshaller() and Mapper rely on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("make", "make", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("model", "model", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String make;

    final String model;

    final String type;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Refuses a null in any field, matching the all-required $responseFields.
     */
    public DeviceModel(@NotNull String __typename, @NotNull String make, @NotNull String model,
                       @NotNull String type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.make = Utils.checkNotNull(make, "make == null");
      this.model = Utils.checkNotNull(model, "model == null");
      this.type = Utils.checkNotNull(type, "type == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String make() {
      return this.make;
    }

    @NotNull
    public String model() {
      return this.model;
    }

    @NotNull
    public String type() {
      return this.type;
    }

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

    /**
     * Every field is required, so plain equals calls are enough, with no null branches.
     */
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
     * Same multiply-and-XOR scheme as the other types, over the four fields in declaration order.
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
     * Holds no nested mappers because every field is a plain String. Device.Mapper keeps one
     * instance and reuses it.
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
   * Where an assigned sensor sits among assets. Only test_point_id and __typename are required.
   */
  public static class DeviceAssetHierarchy {
    /**
     * Nullable entries are locations_hierarchy and components_hierarchy (JSONB) and asset_name and
     * test_point_name (String). test_point_id is a required UUID at index 5.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("locations_hierarchy", "locations_hierarchy", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("asset_name", "asset_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("components_hierarchy", "components_hierarchy", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("test_point_name", "test_point_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("test_point_id", "test_point_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object locations_hierarchy;

    final String asset_name;

    final Object components_hierarchy;

    final String test_point_name;

    final Object test_point_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename and test_point_id. The other four may be null, which the null-safe
     * equals and hashCode cover.
     */
    public DeviceAssetHierarchy(@NotNull String __typename, @Nullable Object locations_hierarchy,
                                @Nullable String asset_name, @Nullable Object components_hierarchy,
                                @Nullable String test_point_name, @NotNull Object test_point_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.locations_hierarchy = locations_hierarchy;
      this.asset_name = asset_name;
      this.components_hierarchy = components_hierarchy;
      this.test_point_name = test_point_name;
      this.test_point_id = Utils.checkNotNull(test_point_id, "test_point_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Object locations_hierarchy() {
      return this.locations_hierarchy;
    }

    @Nullable
    public String asset_name() {
      return this.asset_name;
    }

    @Nullable
    public Object components_hierarchy() {
      return this.components_hierarchy;
    }

    @Nullable
    public String test_point_name() {
      return this.test_point_name;
    }

    @NotNull
    public Object test_point_id() {
      return this.test_point_id;
    }

    /**
     * Writes the custom-typed values with writeCustom so the registered adapters can encode them
     * back, and the Strings with writeString, all in index order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], locations_hierarchy);
          writer.writeString($responseFields[2], asset_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], components_hierarchy);
          writer.writeString($responseFields[4], test_point_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], test_point_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeviceAssetHierarchy{"
          + "__typename=" + __typename + ", "
          + "locations_hierarchy=" + locations_hierarchy + ", "
          + "asset_name=" + asset_name + ", "
          + "components_hierarchy=" + components_hierarchy + ", "
          + "test_point_name=" + test_point_name + ", "
          + "test_point_id=" + test_point_id
          + "}";
      }
      return $toString;
    }

    /**
     * Null-safe for the four optional fields and direct for the two required ones.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceAssetHierarchy) {
        DeviceAssetHierarchy that = (DeviceAssetHierarchy) o;
        return this.__typename.equals(that.__typename)
          && (this.locations_hierarchy == null ? that.locations_hierarchy == null : this.locations_hierarchy.equals(that.locations_hierarchy))
          && (this.asset_name == null ? that.asset_name == null : this.asset_name.equals(that.asset_name))
          && (this.components_hierarchy == null ? that.components_hierarchy == null : this.components_hierarchy.equals(that.components_hierarchy))
          && (this.test_point_name == null ? that.test_point_name == null : this.test_point_name.equals(that.test_point_name))
          && this.test_point_id.equals(that.test_point_id);
      }
      return false;
    }

    /**
     * Each null optional field contributes 0 after its multiply step.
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
        h ^= (asset_name == null) ? 0 : asset_name.hashCode();
        h *= 1000003;
        h ^= (components_hierarchy == null) ? 0 : components_hierarchy.hashCode();
        h *= 1000003;
        h ^= (test_point_name == null) ? 0 : test_point_name.hashCode();
        h *= 1000003;
        h ^= test_point_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A leaf mapper: it reads six scalar or custom fields and builds the value with no nested
     * readers.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetHierarchy> {
      @Override
      public DeviceAssetHierarchy map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object locations_hierarchy = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String asset_name = reader.readString($responseFields[2]);
        final Object components_hierarchy = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String test_point_name = reader.readString($responseFields[4]);
        final Object test_point_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new DeviceAssetHierarchy(__typename, locations_hierarchy, asset_name, components_hierarchy, test_point_name, test_point_id);
      }
    }
  }

  /**
   * One open assignment of a sensor. Its hierarchy object is optional, and a null from the
   * response is kept as null.
   */
  public static class DeviceAssetAssignment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceAssetHierarchy", "deviceAssetHierarchy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final DeviceAssetHierarchy deviceAssetHierarchy;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required here. A null hierarchy is stored as given.
     */
    public DeviceAssetAssignment(@NotNull String __typename,
                                 @Nullable DeviceAssetHierarchy deviceAssetHierarchy) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceAssetHierarchy = deviceAssetHierarchy;
    }

    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public DeviceAssetHierarchy deviceAssetHierarchy() {
      return this.deviceAssetHierarchy;
    }

    /**
     * When the hierarchy is absent it passes null to writeObject instead of a marshaller, so the
     * writer gets no nested object to expand.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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

    /**
     * A null hierarchy equals only another null hierarchy.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceAssetAssignment) {
        DeviceAssetAssignment that = (DeviceAssetAssignment) o;
        return this.__typename.equals(that.__typename)
          && (this.deviceAssetHierarchy == null ? that.deviceAssetHierarchy == null : this.deviceAssetHierarchy.equals(that.deviceAssetHierarchy));
      }
      return false;
    }

    /**
     * With a null hierarchy the result is (1000003 ^ __typename.hashCode()) * 1000003 ^ 0.
     */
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
     * Keeps a single DeviceAssetHierarchy.Mapper for all assignments this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetAssignment> {
      final DeviceAssetHierarchy.Mapper deviceAssetHierarchyFieldMapper = new DeviceAssetHierarchy.Mapper();

      @Override
      public DeviceAssetAssignment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The nullable object field is read through the shared mapper. The constructor accepts a
        // null result.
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
   * One device registration. Deregistered rows, other makes and models, and non-installed rows are
   * removed by the server-side filter on the Data field.
   */
  public static class Device {
    /**
     * The order here is what marshaller() and Mapper.map() index into. The list at index 7 carries
     * the sensorsPaired filter as nested maps: status _eq "Paired" and sensor installation
     * _contains.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("installation", "installation", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceModel", "deviceModel", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("sensorsPaired", "sensorsPaired", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
        .put("where", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
          .put("status", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
            .put("_eq", "Paired").build())
          .put("sensor", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
            .put("installation", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
              .put("_contains", "{type:installed}").build())
            .build())
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Held as Object because it is a UUID custom scalar whose Java type comes from the adapter.
     */
    final Object deviceId;

    final String name;

    final String serialNo;

    final Object installation;

    final Object connection;

    final DeviceModel deviceModel;

    final List<SensorsPaired> sensorsPaired;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required: __typename, deviceId, serialNo, deviceModel and the sensor list. name,
     * installation and connection may be null.
     */
    public Device(@NotNull String __typename, @NotNull Object deviceId, @Nullable String name,
                  @NotNull String serialNo, @Nullable Object installation, @Nullable Object connection,
                  @NotNull DeviceModel deviceModel, @NotNull List<SensorsPaired> sensorsPaired) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.installation = installation;
      this.connection = connection;
      this.deviceModel = Utils.checkNotNull(deviceModel, "deviceModel == null");
      this.sensorsPaired = Utils.checkNotNull(sensorsPaired, "sensorsPaired == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object deviceId() {
      return this.deviceId;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @NotNull
    public String serialNo() {
      return this.serialNo;
    }

    @Nullable
    public Object installation() {
      return this.installation;
    }

    @Nullable
    public Object connection() {
      return this.connection;
    }

    @NotNull
    public DeviceModel deviceModel() {
      return this.deviceModel;
    }

    @NotNull
    public List<SensorsPaired> sensorsPaired() {
      return this.sensorsPaired;
    }

    /**
     * Writes scalars first, then delegates deviceModel and every SensorsPaired to their own
     * marshallers. Each nested level writes itself the same way, down to DeviceAssetHierarchy.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], deviceId);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], serialNo);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], installation);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], connection);
          writer.writeObject($responseFields[6], deviceModel.marshaller());
          writer.writeList($responseFields[7], sensorsPaired, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((SensorsPaired) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Nested values render through their own cached toString, so the text spans the whole device
     * tree.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device{"
          + "__typename=" + __typename + ", "
          + "deviceId=" + deviceId + ", "
          + "name=" + name + ", "
          + "serialNo=" + serialNo + ", "
          + "installation=" + installation + ", "
          + "connection=" + connection + ", "
          + "deviceModel=" + deviceModel + ", "
          + "sensorsPaired=" + sensorsPaired
          + "}";
      }
      return $toString;
    }

    /**
     * Nullable fields use null-safe checks. deviceModel and sensorsPaired are compared deeply
     * through their own equals.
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
          && (this.name == null ? that.name == null : this.name.equals(that.name))
          && this.serialNo.equals(that.serialNo)
          && (this.installation == null ? that.installation == null : this.installation.equals(that.installation))
          && (this.connection == null ? that.connection == null : this.connection.equals(that.connection))
          && this.deviceModel.equals(that.deviceModel)
          && this.sensorsPaired.equals(that.sensorsPaired);
      }
      return false;
    }

    /**
     * Folds in the nested DeviceModel hash and the list hash. These are themselves cached at their
     * levels, so recomputing is cheap after the first call.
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
        h ^= (installation == null) ? 0 : installation.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : connection.hashCode();
        h *= 1000003;
        h ^= deviceModel.hashCode();
        h *= 1000003;
        h ^= sensorsPaired.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Created by Data.Mapper and reused for every device in the list. It holds one mapper per
     * nested type.
     */
    public static final class Mapper implements ResponseFieldMapper<Device> {
      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      final SensorsPaired.Mapper sensorsPairedFieldMapper = new SensorsPaired.Mapper();

      /**
       * Reads fields in index order. The nested object and the list are handed to the two held
       * mappers.
       */
      @Override
      public Device map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String serialNo = reader.readString($responseFields[3]);
        final Object installation = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final DeviceModel deviceModel = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        // Each list element is read as an object and mapped with the shared SensorsPaired mapper.
        // An empty array gives an empty list.
        final List<SensorsPaired> sensorsPaired = reader.readList($responseFields[7], new ResponseReader.ListReader<SensorsPaired>() {
          @Override
          public SensorsPaired read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<SensorsPaired>() {
              @Override
              public SensorsPaired read(ResponseReader reader) {
                return sensorsPairedFieldMapper.map(reader);
              }
            });
          }
        });
        return new Device(__typename, deviceId, name, serialNo, installation, connection, deviceModel, sensorsPaired);
      }
    }
  }

  /**
   * Root of a parsed payload. It holds only the aliased device list, in the order the server
   * returned it, which the document sets to newest registration first.
   */
  public static class Data implements Operation.Data {
    /**
     * The response name is the alias "devices" while the field name is
     * "device_device_registration". The "kind"/"variableName" maps mark the make and model
     * comparisons as bound to the operation variables rather than to literal values.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_device_registration", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
        .put("where", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(3)
          .put("deregisteredAt", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
            .put("_is_null", "true").build())
          .put("deviceModel", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
            .put("make", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
                .put("kind", "Variable")
                .put("variableName", "make")
                .build())
              .build())
            .put("model", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
                .put("kind", "Variable")
                .put("variableName", "model")
                .build())
              .build())
            .build())
          .put("installation", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
            .put("_contains", "{type:installed}").build())
          .build())
        .put("order_by", "[{registeredAt=desc}]")
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The registrations returned by the server for the current make and model. It may be empty but
     * never null.
     */
    final List<Device> devices;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Refuses a null list. An empty list is allowed.
     */
    public Data(@NotNull List<Device> devices) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
    }

    @NotNull
    public List<Device> devices() {
      return this.devices;
    }

    /**
     * The list's ListWriter casts each raw item back to Device and writes it with that device's
     * marshaller.
     */
    @Override public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Device) item).marshaller());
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
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.devices.equals(that.devices);
      }
      return false;
    }

    /**
     * For an empty device list, List.hashCode() is 1, so h becomes 1000003 ^ 1 = 1000002, and that
     * value is cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= devices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Top of the mapper chain. responseFieldMapper() creates a new one for each request.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the "devices" array, mapping each element object through the one Device mapper
        // this Mapper owns.
        final List<Device> devices = reader.readList($responseFields[0], new ResponseReader.ListReader<Device>() {
          @Override
          public Device read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Device>() {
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
   * Collects make and model one call at a time. Nothing is validated until build().
   */
  public static final class Builder {
    private String make;

    private String model;

    Builder() {
    }

    /**
     * Stores the value without checking it. A null here is reported only when build() runs.
     */
    public Builder make(@NotNull String make) {
      this.make = make;
      return this;
    }

    public Builder model(@NotNull String model) {
      this.model = model;
      return this;
    }

    /**
     * Checks both values and then calls the public constructor, which checks them again. A builder
     * missing model fails with "model == null".
     */
    public InstalledDevicesSubscription build() {
      Utils.checkNotNull(make, "make == null");
      Utils.checkNotNull(model, "model == null");
      return new InstalledDevicesSubscription(make, model);
    }
  }
}
