/*
 * Defines a GraphQL subscription that watches registered devices of one make and model which are
 * not deregistered, are installed, and whose gateway pairing status is not "Paired", newest
 * registration first. A caller builds it through the constructor or Builder, and the client reads
 * queryDocument(), variables() and composeRequestBody() to send it. Each pushed payload comes back
 * through parse(), where SimpleOperationResponseParser drives Data.Mapper, which hands every list
 * element to Device.Mapper and from there to the nested mappers. Each result type keeps one static
 * $responseFields array that its Mapper reads and its marshaller writes by the same index, so the
 * two stay symmetric.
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

/**
 * Subscription will return list of UnpairedSensor Devices for given deviceModel.make and deviceModel.model
 */
@SuppressWarnings("all")
public final class UnpairedSensorsSubscription implements Subscription<UnpairedSensorsSubscription.Data, UnpairedSensorsSubscription.Data, UnpairedSensorsSubscription.Variables> {
  /**
   * Returned by operationId(); the request composer sends it in place of, or alongside, the
   * document text when auto-persisting is requested.
   */
  public static final String OPERATION_ID = "f5ae568fa20af3eb69f183f746b8481b5cea7dfd6e8926dc79bbb3e2e5381177";

  /**
   * Minified once at class load and shared by every instance; the selection set here must match
   * the $responseFields arrays below field for field, because the mappers read fields by those
   * arrays and not by this text.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription UnpairedSensors($make: String!, $model : String!) {\n"
      + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $make}, model: {_eq: $model}}, installation: {_contains: {type: \"installed\"}}, gatewayPaired: {status: {_neq: \"Paired\"}}}, order_by: [{registeredAt: desc}]) {\n"
      + "    __typename\n"
      + "    deviceId\n"
      + "    name\n"
      + "    serialNo\n"
      + "    installation\n"
      + "    connection\n"
      + "    deviceAssetAssignment(where: {unAssignedAt: {_is_null: true}}) {\n"
      + "      __typename\n"
      + "      deviceAssetHierarchy {\n"
      + "        __typename\n"
      + "        locations_hierarchy\n"
      + "        asset_name\n"
      + "        components_hierarchy\n"
      + "        test_point_name\n"
      + "        test_point_id\n"
      + "      }\n"
      + "    }\n"
      + "    deviceModel {\n"
      + "      __typename\n"
      + "      make\n"
      + "      model\n"
      + "      type\n"
      + "    }\n"
      + "    gatewayPaired {\n"
      + "      __typename\n"
      + "      status\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Single shared instance; the returned name matches the operation name declared inside
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UnpairedSensors";
    }
  };

  /**
   * Set once in the constructor, so the make and model of a subscription cannot change after it is
   * created.
   */
  private final UnpairedSensorsSubscription.Variables variables;

  /**
   * Both arguments are checked here rather than in Variables, whose constructor accepts nulls; a
   * null make or model throws NullPointerException with the given message before any Variables
   * exists.
   */
  public UnpairedSensorsSubscription(@NotNull String make, @NotNull String model) {
    Utils.checkNotNull(make, "make == null");
    Utils.checkNotNull(model, "model == null");
    variables = new UnpairedSensorsSubscription.Variables(make, model);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UnpairedSensorsSubscription.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper each call, so no reader state is shared between parses.
   */
  @Override
  public ResponseFieldMapper<UnpairedSensorsSubscription.Data> responseFieldMapper() {
    return new UnpairedSensorsSubscription.Data.Mapper();
  }

  /**
   * Alternative to the constructor for callers that set make and model separately; null checks are
   * deferred until build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every other parse overload funnels into this one, which lets the library parser walk the JSON
   * and hand the "data" object to responseFieldMapper().
   */
  @Override
  public Response<UnpairedSensorsSubscription.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UnpairedSensorsSubscription.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the ByteString form can reuse the BufferedSource
    // path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses the default adapters, so UUID and JSONB custom scalars are handled by whatever
   * ScalarTypeAdapters.DEFAULT provides.
   */
  @Override
  public Response<UnpairedSensorsSubscription.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UnpairedSensorsSubscription.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * False for autoPersistQueries and true for withQueryDocument means the body always carries the
   * full document text; only the three-argument overload can change that.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Passes the caller's flags through unchanged, for example true and false to send just the
    // operation id without the document.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is both the raw and the exposed result type, so no wrapping is needed and the same object
   * is returned.
   */
  @Override
  public UnpairedSensorsSubscription.Data wrapData(UnpairedSensorsSubscription.Data data) {
    return data;
  }

  /**
   * Holds the two subscription arguments both as typed fields and as a name-to-value map; the two
   * views are filled together in the constructor and never change afterward.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists "make" before "model", the same
     * order the marshaller writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull String make;

    private final @NotNull String model;

    /**
     * Package-private and unchecked; the enclosing subscription constructor is the one that
     * rejects nulls before calling it.
     */
    Variables(@NotNull String make, @NotNull String model) {
      this.make = make;
      this.model = model;
      this.valueMap.put("make", make);
      this.valueMap.put("model", model);
    }

    public @NotNull String make() {
      return make;
    }

    public @NotNull String model() {
      return model;
    }

    /**
     * Wraps the internal map in a read-only view on each call, so callers cannot add or replace
     * variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the arguments into the request's "variables" object; the keys must equal the $make
     * and $model names declared in QUERY_DOCUMENT or the server will not bind them.
     */
    @Override
    public InputFieldMarshaller marshaller() {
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
   * Root of the result: one list of devices under the "devices" alias, built only through its
   * Mapper or its constructor.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors the where and order_by clause of QUERY_DOCUMENT; the make and model
     * entries are stored as {kind: Variable, variableName: ...} so the library can resolve them
     * against Variables rather than holding literal values, while the fixed filters are stored as
     * plain strings.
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
                .put("variableName", "make").build())
            .build())
            .put("model", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "model").build())
            .build())
          .build())
          .put("installation", new UnmodifiableMapBuilder<String, Object>(1).put("_contains", "{type:installed}").build())
          .put("gatewayPaired", new UnmodifiableMapBuilder<String, Object>(1)
            .put("status", new UnmodifiableMapBuilder<String, Object>(1).put("_neq", "Paired").build())
          .build())
        .build())
        .put("order_by", "[{registeredAt=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The reference passed to the constructor is kept as is; the memoized hash and string stay
     * accurate only while that list is not changed afterward.
     */
    final @NotNull List<Device> devices;

    /**
     * Lazily built cache for toString(); volatile so a value written by one thread is seen
     * complete by others.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, read only after $hashCodeMemoized is seen as true.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null list with NullPointerException; an empty list is allowed and means no device
     * currently matches the filter.
     */
    public Data(@NotNull List<Device> devices) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
    }

    public @NotNull List<Device> devices() {
      return this.devices;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under the same field descriptor the Mapper reads, so a marshal and
          // re-parse round trip yields an equal Data.
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw List parameter is cast back to Device because the writer interface is
              // untyped; every element must be a Device or the cast fails at runtime.
              for (Device item : (List<Device>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // If two threads race here both build the same text, so the duplicate write is harmless.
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
        // Delegates to List.equals, so two results are equal only when they hold equal devices in
        // the same order.
        return this.devices.equals(that.devices);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed at most once per thread race; the flag is written after $hashCode so a thread
      // that sees the flag set also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Starting from 1 and multiplying by 1000003 before each XOR: with one field, h becomes
        // 1000003 XOR devices.hashCode(), and int overflow in later steps simply wraps.
        h *= 1000003;
        h ^= devices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point used by responseFieldMapper(); it turns the "devices" JSON array into Device
     * objects one element at a time.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Device mapper is created per Data mapper and reused for every list element, since it
       * keeps no per-element state.
       */
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The list reader calls the inner reader once per array element; each element is read as
        // an object and passed to Device.Mapper.
        final List<Device> devices = reader.readList($responseFields[0], new ResponseReader.ListReader<Device>() {
          @Override
          public Device read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.<Device>readObject(new ResponseReader.ObjectReader<Device>() {
              @Override
              public Device read(ResponseReader reader) {
                return deviceFieldMapper.map(reader);
              }
            });
          }
        });
        // A missing or null "devices" array makes the constructor throw, so the response fails to
        // map rather than yielding a Data with no list.
        return new Data(devices);
      }
    }
  }

  /**
   * One row of the devices list; its nested lists and objects are mapped by their own Mapper
   * classes, invoked from Device.Mapper.
   */
  public static class Device {
    /**
     * Order here is fixed: index 0 to 8 are read and written by position in map() and
     * marshaller(), so inserting a field means shifting every index in both places. The boolean in
     * each entry marks whether the field may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("installation", "installation", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("deviceAssetAssignment", "deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceModel", "deviceModel", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("gatewayPaired", "gatewayPaired", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds whatever the UUID custom-type adapter produced, so its concrete class depends on the
     * adapters passed to parse().
     */
    final @NotNull Object deviceId;

    final @Nullable String name;

    final @NotNull String serialNo;

    /**
     * JSONB value, nullable; like connection, its runtime type comes from the custom-type adapter.
     */
    final @Nullable Object installation;

    final @Nullable Object connection;

    /**
     * Only assignments whose unAssignedAt is null are requested, so this list holds current
     * assignments and may be empty.
     */
    final @NotNull List<DeviceAssetAssignment> deviceAssetAssignment;

    final @NotNull DeviceModel deviceModel;

    final @NotNull List<GatewayPaired> gatewayPaired;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Fields declared non-null in $responseFields are checked here; name, installation and
     * connection are stored even when null.
     */
    public Device(@NotNull String __typename, @NotNull Object deviceId,
        @Nullable String name, @NotNull String serialNo, @Nullable Object installation,
        @Nullable Object connection, @NotNull List<DeviceAssetAssignment> deviceAssetAssignment,
        @NotNull DeviceModel deviceModel, @NotNull List<GatewayPaired> gatewayPaired) {
      // Utils.checkNotNull throws NullPointerException with the message, which aborts mapping of
      // the whole response if the server omits a required field.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.installation = installation;
      this.connection = connection;
      this.deviceAssetAssignment = Utils.checkNotNull(deviceAssetAssignment, "deviceAssetAssignment == null");
      this.deviceModel = Utils.checkNotNull(deviceModel, "deviceModel == null");
      this.gatewayPaired = Utils.checkNotNull(gatewayPaired, "gatewayPaired == null");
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

    public @Nullable Object installation() {
      return this.installation;
    }

    public @Nullable Object connection() {
      return this.connection;
    }

    public @NotNull List<DeviceAssetAssignment> deviceAssetAssignment() {
      return this.deviceAssetAssignment;
    }

    public @NotNull DeviceModel deviceModel() {
      return this.deviceModel;
    }

    public @NotNull List<GatewayPaired> gatewayPaired() {
      return this.gatewayPaired;
    }

    /**
     * Rebuilds the JSON shape of one device; each nested type contributes its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes the custom-type descriptor subtype; index
          // 1 must remain a forCustomType entry for it to succeed.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], deviceId);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], serialNo);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], installation);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], connection);
          // Writes each current assignment through its own marshaller, in list order.
          writer.writeList($responseFields[6], deviceAssetAssignment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (DeviceAssetAssignment item : (List<DeviceAssetAssignment>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // deviceModel is non-null by construction, so its marshaller can be called without a
          // null check.
          writer.writeObject($responseFields[7], deviceModel.marshaller());
          // gatewayPaired is read and written as a list; each element is written through
          // GatewayPaired's marshaller.
          writer.writeList($responseFields[8], gatewayPaired, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (GatewayPaired item : (List<GatewayPaired>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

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
          + "deviceAssetAssignment=" + deviceAssetAssignment + ", "
          + "deviceModel=" + deviceModel + ", "
          + "gatewayPaired=" + gatewayPaired
          + "}";
      }
      return $toString;
    }

    /**
     * Nullable fields compare equal when both sides are null; all other fields use their own
     * equals, so custom-type values compare by their adapter class's equals.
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
         && ((this.installation == null) ? (that.installation == null) : this.installation.equals(that.installation))
         && ((this.connection == null) ? (that.connection == null) : this.connection.equals(that.connection))
         && this.deviceAssetAssignment.equals(that.deviceAssetAssignment)
         && this.deviceModel.equals(that.deviceModel)
         && this.gatewayPaired.equals(that.gatewayPaired);
      }
      return false;
    }

    /**
     * Same scheme as Data: each of the nine fields is folded in by multiply-then-XOR, with a null
     * nullable field contributing 0 to that step.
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
        // A null name still advances h by the multiply, so a null name in one position does not
        // collapse into a neighbouring field's slot.
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= serialNo.hashCode();
        h *= 1000003;
        h ^= (installation == null) ? 0 : installation.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : connection.hashCode();
        h *= 1000003;
        h ^= deviceAssetAssignment.hashCode();
        h *= 1000003;
        h ^= deviceModel.hashCode();
        h *= 1000003;
        h ^= gatewayPaired.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per nested type and reuses them for every device, since none of them keep
     * state between calls.
     */
    public static final class Mapper implements ResponseFieldMapper<Device> {
      final DeviceAssetAssignment.Mapper deviceAssetAssignmentFieldMapper = new DeviceAssetAssignment.Mapper();

      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      final GatewayPaired.Mapper gatewayPairedFieldMapper = new GatewayPaired.Mapper();

      /**
       * Reads fields strictly in $responseFields order; the resulting values are passed
       * positionally to the constructor, which enforces the non-null ones.
       */
      @Override
      public Device map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader converts the raw value through the adapter registered for CustomType.UUID.
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String serialNo = reader.readString($responseFields[3]);
        final Object installation = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // Each array element is handed to DeviceAssetAssignment.Mapper through an object reader
        // scoped to that element.
        final List<DeviceAssetAssignment> deviceAssetAssignment = reader.readList($responseFields[6], new ResponseReader.ListReader<DeviceAssetAssignment>() {
          @Override
          public DeviceAssetAssignment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.<DeviceAssetAssignment>readObject(new ResponseReader.ObjectReader<DeviceAssetAssignment>() {
              @Override
              public DeviceAssetAssignment read(ResponseReader reader) {
                return deviceAssetAssignmentFieldMapper.map(reader);
              }
            });
          }
        });
        // The object reader receives a reader scoped to the nested "deviceModel" object; a null
        // object yields null here and the constructor then throws.
        final DeviceModel deviceModel = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        // Reads "gatewayPaired" as an array and maps each element to GatewayPaired.
        final List<GatewayPaired> gatewayPaired = reader.readList($responseFields[8], new ResponseReader.ListReader<GatewayPaired>() {
          @Override
          public GatewayPaired read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.<GatewayPaired>readObject(new ResponseReader.ObjectReader<GatewayPaired>() {
              @Override
              public GatewayPaired read(ResponseReader reader) {
                return gatewayPairedFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order must match the constructor signature, not the field names, because all
        // are passed by position.
        return new Device(__typename, deviceId, name, serialNo, installation, connection, deviceAssetAssignment, deviceModel, gatewayPaired);
      }
    }
  }

  /**
   * One current asset assignment of a device; its hierarchy may be absent.
   */
  public static class DeviceAssetAssignment {
    /**
     * Index 0 is __typename and index 1 the nested hierarchy object, which is marked nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceAssetHierarchy", "deviceAssetHierarchy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable DeviceAssetHierarchy deviceAssetHierarchy;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; a null deviceAssetHierarchy is stored as is.
     */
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
          // The null check keeps a missing hierarchy from calling marshaller() on null; a null
          // marshaller writes the field as null.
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
     * Delegates the nested object to DeviceAssetHierarchy.Mapper, reusing one instance across
     * calls.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetAssignment> {
      final DeviceAssetHierarchy.Mapper deviceAssetHierarchyFieldMapper = new DeviceAssetHierarchy.Mapper();

      @Override
      public DeviceAssetAssignment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // If "deviceAssetHierarchy" is null in the JSON, the reader returns null without invoking
        // the nested mapper.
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
   * Flat description of where an assigned device sits: location and component JSONB values, names
   * and a required test point id.
   */
  public static class DeviceAssetHierarchy {
    /**
     * Indexes 1 and 3 are JSONB custom types and index 5 a UUID; all others are strings, and only
     * __typename and test_point_id are non-null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("locations_hierarchy", "locations_hierarchy", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("asset_name", "asset_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("components_hierarchy", "components_hierarchy", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("test_point_name", "test_point_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("test_point_id", "test_point_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Object locations_hierarchy;

    final @Nullable String asset_name;

    final @Nullable Object components_hierarchy;

    final @Nullable String test_point_name;

    /**
     * Required UUID value; its concrete type comes from the custom-type adapter, like deviceId.
     */
    final @NotNull Object test_point_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and test_point_id are checked; the four other fields may each be null.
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

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Object locations_hierarchy() {
      return this.locations_hierarchy;
    }

    public @Nullable String asset_name() {
      return this.asset_name;
    }

    public @Nullable Object components_hierarchy() {
      return this.components_hierarchy;
    }

    public @Nullable String test_point_name() {
      return this.test_point_name;
    }

    public @NotNull Object test_point_id() {
      return this.test_point_id;
    }

    /**
     * Writes the six fields in descriptor order, using the custom-type writer for indexes 1, 3 and
     * 5.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceAssetHierarchy) {
        DeviceAssetHierarchy that = (DeviceAssetHierarchy) o;
        return this.__typename.equals(that.__typename)
         && ((this.locations_hierarchy == null) ? (that.locations_hierarchy == null) : this.locations_hierarchy.equals(that.locations_hierarchy))
         && ((this.asset_name == null) ? (that.asset_name == null) : this.asset_name.equals(that.asset_name))
         && ((this.components_hierarchy == null) ? (that.components_hierarchy == null) : this.components_hierarchy.equals(that.components_hierarchy))
         && ((this.test_point_name == null) ? (that.test_point_name == null) : this.test_point_name.equals(that.test_point_name))
         && this.test_point_id.equals(that.test_point_id);
      }
      return false;
    }

    /**
     * Folds six fields by multiply-then-XOR; each of the four nullable fields contributes 0 when
     * null.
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
     * Stateless mapper: reads six fields by index and builds the object, with the constructor
     * rejecting a missing __typename or test_point_id.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetHierarchy> {
      @Override
      public DeviceAssetHierarchy map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object locations_hierarchy = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String asset_name = reader.readString($responseFields[2]);
        final Object components_hierarchy = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String test_point_name = reader.readString($responseFields[4]);
        // Converted through the UUID adapter; a null here makes the constructor throw.
        final Object test_point_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new DeviceAssetHierarchy(__typename, locations_hierarchy, asset_name, components_hierarchy, test_point_name, test_point_id);
      }
    }
  }

  /**
   * Make, model and type of a device's model, all required.
   */
  public static class DeviceModel {
    /**
     * Four required string fields; map() and marshaller() address them by these indexes.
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
     * Every field is checked, so a DeviceModel never holds a null value.
     */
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
     * Stateless mapper reading the four strings in descriptor order.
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
   * One pairing status entry for a device; the subscription filter excludes devices whose status
   * equals "Paired".
   */
  public static class GatewayPaired {
    /**
     * Two required strings: __typename at index 0 and status at index 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String status;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values are required; a null either way throws NullPointerException.
     */
    public GatewayPaired(@NotNull String __typename, @NotNull String status) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.status = Utils.checkNotNull(status, "status == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String status() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], status);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GatewayPaired{"
          + "__typename=" + __typename + ", "
          + "status=" + status
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GatewayPaired) {
        GatewayPaired that = (GatewayPaired) o;
        return this.__typename.equals(that.__typename)
         && this.status.equals(that.status);
      }
      return false;
    }

    /**
     * Example of the fold: h starts at 1, becomes 1000003 after the first multiply, is XORed with
     * __typename's hash, multiplied by 1000003 again (wrapping on overflow) and XORed with
     * status's hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper; reads __typename then status and builds the entry.
     */
    public static final class Mapper implements ResponseFieldMapper<GatewayPaired> {
      @Override
      public GatewayPaired map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String status = reader.readString($responseFields[1]);
        return new GatewayPaired(__typename, status);
      }
    }
  }

  /**
   * Mutable collector for the two arguments; it creates a new subscription on each build() call.
   */
  public static final class Builder {
    private String make;

    private String model;

    Builder() {
    }

    /**
     * Stores the value without checking it; a null is only rejected later, in build().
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
     * Checks that both setters were called with non-null values, so builder().make("x").build()
     * throws with "model == null".
     */
    public UnpairedSensorsSubscription build() {
      Utils.checkNotNull(make, "make == null");
      Utils.checkNotNull(model, "model == null");
      // The constructor repeats the null checks and creates the Variables; the builder may be
      // reused afterward.
      return new UnpairedSensorsSubscription(make, model);
    }
  }
}
