/*
 * Defines a GraphQL subscription that sends a list of sensor serial numbers and receives, for each
 * matching sensor, one detection record with its gateway and its sensor details. Callers build an
 * instance through Builder or the constructor, which wraps the serials in Variables; the Apollo
 * runtime composes the request from QUERY_DOCUMENT and those variables. Incoming payloads are
 * parsed by Data.Mapper, which hands each list element to Device.Mapper, which in turn delegates
 * to Gateway.Mapper and SensorInfo.Mapper. The results are immutable value objects that lazily
 * cache toString and hashCode. Each marshaller writes fields back in the same order its mapper
 * reads them.
 */
package com.syrirel.integration.wocDevices;

import com.apollographql.apollo.api.Input;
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

public final class CheckSensorConnectionSubscription implements Subscription<CheckSensorConnectionSubscription.Data, CheckSensorConnectionSubscription.Data, CheckSensorConnectionSubscription.Variables> {
  /**
   * Fixed constant returned unchanged by operationId(); it does not vary with the variables passed
   * in.
   */
  public static final String OPERATION_ID = "129c7474e4d5bfe74d3db1254702bba54fc2cb3f8e5c660b106eeee52a6c7711";

  /**
   * Minified once, when the class initialises. Rows are filtered to sensors whose serialNo is in
   * $serials. They are sorted by sensorId and then by signalStrength descending, and distinct_on
   * keeps the first row per sensorId. For example, if one sensor is seen by two gateways with
   * strengths 80 and 55, only the row with 80 comes back. The aliases expose the list as devices
   * and each deviceId as id, and the mappers read those alias names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription CheckSensorConnection($serials: [String!]) {\n"
        + "  devices: device_gateway_sensor_detection(where: {sensorInfo: {serialNo: {_in: $serials}}}, order_by: [{sensorId: asc, signalStrength: desc}], distinct_on: [sensorId]) {\n"
        + "    __typename\n"
        + "    gateway {\n"
        + "      __typename\n"
        + "      id:deviceId\n"
        + "      serialNo\n"
        + "      name\n"
        + "      connection\n"
        + "    }\n"
        + "    sensorInfo {\n"
        + "      __typename\n"
        + "      id:deviceId\n"
        + "      serialNo\n"
        + "      name\n"
        + "      connection\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Must match the operation name inside QUERY_DOCUMENT; returned by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CheckSensorConnection";
    }
  };

  /**
   * Built once in the constructor. The same instance backs both valueMap() and the request
   * marshaller.
   */
  private final CheckSensorConnectionSubscription.Variables variables;

  /**
   * The Input wrapper itself must be non-null, but it may be absent, in which case the serials
   * variable is left out of the request entirely.
   */
  public CheckSensorConnectionSubscription(Input<List<String>> serials) {
    Utils.checkNotNull(serials, "serials == null");
    variables = new CheckSensorConnectionSubscription.Variables(serials);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CheckSensorConnectionSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CheckSensorConnectionSubscription.Data> responseFieldMapper() {
    // A new mapper tree is created on each call. Data.Mapper owns a Device.Mapper, which owns the
    // Gateway and SensorInfo mappers.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<CheckSensorConnectionSubscription.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here, so response decoding always goes through Data.Mapper from
    // responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CheckSensorConnectionSubscription.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can do the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CheckSensorConnectionSubscription.Data> parse(BufferedSource source)
      throws IOException {
    // Falls back to the default adapters when the caller supplies none, which also governs how the
    // UUID and JSONB fields are decoded.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CheckSensorConnectionSubscription.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The two flags match the parameters of the three-argument overload: automatic query
    // persistence is off and the full query document is included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Data wrapData(Data data) {
    // Data serves as both the raw and the wrapped type in the Subscription signature, so it is
    // passed through unchanged.
    return data;
  }

  /**
   * Holds the single optional serials variable and exposes it both as a map and through a
   * streaming marshaller.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<List<String>> serials;

    /**
     * Transient and insertion-ordered. Its only possible key is serials, and it is filled
     * exclusively in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<List<String>> serials) {
      this.serials = serials;
      // An absent Input adds no key at all. A defined Input adds the key even when its value is
      // null, so an explicit null is kept apart from an omitted variable.
      if (serials.defined) {
        this.valueMap.put("serials", serials.value);
      }
    }

    public Input<List<String>> serials() {
      return serials;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; any put attempt through it throws
      // UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // There are three outcomes. An absent Input writes nothing. A defined null writes
          // serials as null. A list such as ["S1","S2"] writes a list containing two strings in
          // that order.
          if (Variables.this.serials.defined) {
            writer.writeList("serials", Variables.this.serials.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : Variables.this.serials.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single list field is read under the alias devices, which maps to
     * device_gateway_sensor_detection. Its _in argument is a variable reference (kind Variable,
     * name serials), not a literal, so it resolves from Variables. The false flag marks the list
     * as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_gateway_sensor_detection", new UnmodifiableMapBuilder<String, Object>(3)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("sensorInfo", new UnmodifiableMapBuilder<String, Object>(1)
          .put("serialNo", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_in", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "serials")
            .build())
          .build())
        .build())
      .build())
      .put("order_by", "[{sensorId=asc, signalStrength=desc}]")
      .put("distinct_on", "[sensorId]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required by the constructor; an empty list is accepted and means no sensor matched.
     */
    final List<Device> devices;

    /**
     * These three cache fields are transient and volatile, so they are skipped during
     * serialisation and their writes are visible across threads. A race can only compute the same
     * value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Device> devices) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
    }

    public List<Device> devices() {
      return this.devices;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Delegates each element to its own Device marshaller and keeps the list order.
          writer.writeList($responseFields[0], Data.this.devices, new ResponseWriter.ListWriter() {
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
      // Built on first call and reused afterwards. This relies on the final fields never being
      // reassigned.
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
        // List.equals is order-sensitive, so the same devices in a different order are not equal.
        return this.devices.equals(that.devices);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the list hash. For an empty list, whose
      // hash is 1, the result is 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= devices.hashCode();
        // The hash is stored before the flag is set. A thread that sees the flag as true through
        // the volatile read is therefore also guaranteed to see the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Device.Mapper keeps no per-call state beyond its final child mappers, so a single instance
       * serves every list element.
       */
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the aliased list and decodes each element as a nested object through
        // deviceFieldMapper.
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

  public static class Device {
    /**
     * The order here defines the index used by the mapper and the marshaller. gateway is marked
     * non-optional, while sensorInfo is optional and may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forObject("gateway", "gateway", null, false, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forObject("sensorInfo", "sensorInfo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Gateway gateway;

    final SensorInfo sensorInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Device(String __typename, Gateway gateway,
        SensorInfo sensorInfo) {
      // __typename and gateway must be present, and a missing one fails immediately with the given
      // message. sensorInfo is stored as-is, including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.gateway = Utils.checkNotNull(gateway, "gateway == null");
      this.sensorInfo = sensorInfo;
    }

    public String __typename() {
      return this.__typename;
    }

    public Gateway gateway() {
      return this.gateway;
    }

    public SensorInfo sensorInfo() {
      return this.sensorInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Device.this.__typename);
          writer.writeObject($responseFields[1], Device.this.gateway.marshaller());
          // A null sensorInfo is written as a null object, so no marshaller call is made on a
          // missing sensor.
          writer.writeObject($responseFields[2], Device.this.sensorInfo != null ? Device.this.sensorInfo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device{"
          + "__typename=" + __typename + ", "
          + "gateway=" + gateway + ", "
          + "sensorInfo=" + sensorInfo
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
        // sensorInfo is compared null-safely, and two Devices that both lack sensorInfo are equal
        // if the other fields match.
        return this.__typename.equals(that.__typename)
         && this.gateway.equals(that.gateway)
         && (this.sensorInfo == null ? that.sensorInfo == null : this.sensorInfo.equals(that.sensorInfo));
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
        h ^= gateway.hashCode();
        h *= 1000003;
        // A null sensorInfo contributes 0 to the hash, which keeps hashCode consistent with the
        // null-safe equals.
        h ^= (sensorInfo == null) ? 0 : sensorInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Device> {
      final Gateway.Mapper gatewayFieldMapper = new Gateway.Mapper();

      final SensorInfo.Mapper sensorInfoFieldMapper = new SensorInfo.Mapper();

      @Override
      public Device map(ResponseReader reader) {
        // Fields are read by index in the same order as $responseFields, so reordering that array
        // changes which value each read returns.
        final String __typename = reader.readString($responseFields[0]);
        final Gateway gateway = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Gateway>() {
          @Override
          public Gateway read(ResponseReader reader) {
            return gatewayFieldMapper.map(reader);
          }
        });
        final SensorInfo sensorInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<SensorInfo>() {
          @Override
          public SensorInfo read(ResponseReader reader) {
            return sensorInfoFieldMapper.map(reader);
          }
        });
        // If the payload lacks __typename or gateway, the constructor's null check throws here and
        // the whole response fails to map.
        return new Device(__typename, gateway, sensorInfo);
      }
    }
  }

  public static class Gateway {
    /**
     * id aliases deviceId and is decoded through the UUID custom scalar. connection is a nullable
     * JSONB custom scalar, and name is nullable too.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forCustomType("id", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Declared as Object because the concrete type comes from whatever adapter is registered for
     * the UUID custom scalar.
     */
    final Object id;

    final String serialNo;

    final String name;

    final Object connection;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Gateway(String __typename, Object id, String serialNo,
        String name, Object connection) {
      // __typename, id and serialNo are mandatory, while name and connection may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.name = name;
      this.connection = connection;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object id() {
      return this.id;
    }

    public String serialNo() {
      return this.serialNo;
    }

    public String name() {
      return this.name;
    }

    public Object connection() {
      return this.connection;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Gateway.this.__typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which is the subtype
          // that forCustomType created at this index.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Gateway.this.id);
          writer.writeString($responseFields[2], Gateway.this.serialNo);
          writer.writeString($responseFields[3], Gateway.this.name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], Gateway.this.connection);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Gateway{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "serialNo=" + serialNo + ", "
          + "name=" + name + ", "
          + "connection=" + connection
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Gateway) {
        Gateway that = (Gateway) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.serialNo.equals(that.serialNo)
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && (this.connection == null ? that.connection == null : this.connection.equals(that.connection));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Device: each field is folded in with a multiply by 1000003 and an XOR, and
      // a null optional field counts as 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= serialNo.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : connection.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Gateway> {
      @Override
      public Gateway map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The custom-type reads use the ScalarTypeAdapters that were handed to parse, which yields
        // Object values.
        final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String serialNo = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new Gateway(__typename, id, serialNo, name, connection);
      }
    }
  }

  /**
   * Same field layout and rules as Gateway. Because equals checks instanceof, a SensorInfo never
   * equals a Gateway that holds the same values.
   */
  public static class SensorInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forCustomType("id", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    ,
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object id;

    final String serialNo;

    final String name;

    final Object connection;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SensorInfo(String __typename, Object id, String serialNo,
        String name, Object connection) {
      // Missing __typename, id or serialNo fails construction, so the sensor object is dropped
      // only when its parent allows null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.name = name;
      this.connection = connection;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object id() {
      return this.id;
    }

    public String serialNo() {
      return this.serialNo;
    }

    public String name() {
      return this.name;
    }

    public Object connection() {
      return this.connection;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], SensorInfo.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], SensorInfo.this.id);
          writer.writeString($responseFields[2], SensorInfo.this.serialNo);
          writer.writeString($responseFields[3], SensorInfo.this.name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], SensorInfo.this.connection);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SensorInfo{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "serialNo=" + serialNo + ", "
          + "name=" + name + ", "
          + "connection=" + connection
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SensorInfo) {
        SensorInfo that = (SensorInfo) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.serialNo.equals(that.serialNo)
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && (this.connection == null ? that.connection == null : this.connection.equals(that.connection));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= serialNo.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        // A null name or connection contributes 0, which matches the null-safe comparisons in
        // equals.
        h ^= (connection == null) ? 0 : connection.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SensorInfo> {
      @Override
      public SensorInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String serialNo = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        // Field values arrive in $responseFields index order and are handed straight to the
        // constructor with its null checks.
        return new SensorInfo(__typename, id, serialNo, name, connection);
      }
    }
  }

  public static final class Builder {
    /**
     * Defaults to absent, so build() without a serials call sends no serials variable at all.
     */
    private Input<List<String>> serials = Input.absent();

    Builder() {
    }

    public Builder serials(List<String> serials) {
      // Wraps the list as a defined Input, so passing null sends an explicit null rather than
      // omitting the variable.
      this.serials = Input.<List<String>>fromNullable(serials);
      return this;
    }

    public Builder serialsInput(Input<List<String>> serials) {
      // Accepts a caller-made Input, including an absent one, but rejects a null wrapper.
      this.serials = Utils.checkNotNull(serials, "serials == null");
      return this;
    }

    public CheckSensorConnectionSubscription build() {
      // Each call creates a new subscription that holds the Input set at that moment.
      return new CheckSensorConnectionSubscription(serials);
    }
  }
}
