/*
 * Describes one GraphQL read that takes a list of sensor serial numbers, fetches detection rows
 * pairing each sensor with a gateway, and turns the JSON reply into immutable Java objects. A
 * caller builds an instance through Builder or the constructor, which wraps the serials into
 * Variables. The Apollo client then asks it for the query text, variables and request body, and
 * hands the reply back to parse. Parsing runs Data.Mapper, which walks the devices list and passes
 * each item to Device.Mapper, which in turn hands off to Gateway.Mapper and SensorInfo.Mapper.
 * Each nested class keeps a static $responseFields table that its Mapper and marshaller both index
 * by position, so the table order and those indexes must change together.
 */
package com.syrirel.integration.wocDevices;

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
 * Implements Query with Data as both the raw and the wrapped result type. Instances hold only the
 * Variables built once in the constructor.
 */
public final class CheckPairingConnectionQuery implements Query<CheckPairingConnectionQuery.Data, CheckPairingConnectionQuery.Data, CheckPairingConnectionQuery.Variables> {
  /**
   * Fixed identifier returned by operationId, used by OperationRequestBodyComposer when a
   * persisted query is requested. It is a constant, so editing QUERY_DOCUMENT does not change it.
   */
  public static final String OPERATION_ID = "015841be83428be7a0617131d4d62f977e7d8cd75d82259c8e247c4c069d365e";
  
  /**
   * Query text, minified once when the class loads. Rows are filtered to sensors whose serialNo is
   * in $serials and ordered by sensorId, then by signalStrength from strongest down. distinct_on
   * then keeps the first row per sensorId, so each matching sensor comes back once, through its
   * strongest gateway. Example: one sensor seen at strengths 40 and 70 by two gateways yields only
   * the row at 70. The id:deviceId aliases make the reply key id, which Gateway and SensorInfo
   * read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query CheckPairingConnection($serials: [String!]) {\n"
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
   * Constant whose name() supplies the operationName entry written into the request body.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CheckPairingConnection";
    }
  };
  
  private final CheckPairingConnectionQuery.Variables variables;
  
  /**
   * The Input wrapper itself must not be null and fails fast with a NullPointerException. The list
   * it carries may be absent, null or a real list, and Variables treats those three cases
   * differently.
   */
  public CheckPairingConnectionQuery(@NotNull Input<List<String>> serials) {
    Utils.checkNotNull(serials, "serials == null");
    variables = new CheckPairingConnectionQuery.Variables(serials);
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
  public CheckPairingConnectionQuery.Data wrapData(CheckPairingConnectionQuery.Data data) {
    // Raw and wrapped data share one type, so the argument is returned unchanged.
    return data;
  }
  
  @Override
  public CheckPairingConnectionQuery.Variables variables() {
    return variables;
  }
  
  @Override
  public ResponseFieldMapper<CheckPairingConnectionQuery.Data> responseFieldMapper() {
    // A new Mapper per call; it holds only child mappers and keeps no per-response state.
    return new CheckPairingConnectionQuery.Data.Mapper();
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  @Override
  public Response<CheckPairingConnectionQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Every parse overload ends here. The shared parser reads the JSON reply, runs
    // responseFieldMapper on the data object and collects any errors into the returned Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  
  @Override
  public Response<CheckPairingConnectionQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }
  
  @Override
  public Response<CheckPairingConnectionQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. Callers that registered adapters for the UUID or JSONB
    // custom types must use the two-argument overload for those adapters to apply.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public Response<CheckPairingConnectionQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true mean no automatic persisted query, and the full query text is
    // included alongside the operation name and the marshalled variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }
  
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose persisted-query mode and whether the text is sent, for example the
    // identifier alone.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }
  
  /**
   * Mutable builder. Each build call creates a new query from the current serials, so one builder
   * can produce several queries.
   */
  public static final class Builder {
    /**
     * Starts absent, so a query built without setting serials sends no serials variable at all.
     */
    private @NotNull Input<List<String>> serials = Input.absent();
    
    Builder() {
    }
    
    public CheckPairingConnectionQuery.Builder serials(@Nullable List<String> serials) {
      // fromNullable marks the value as defined even when it is null. So serials(null) sends an
      // explicit null, unlike never calling this method.
      this.serials = Input.fromNullable(serials);
      return this;
    }
    
    public CheckPairingConnectionQuery.Builder serialsInput(@NotNull Input<List<String>> serials) {
      // Takes an Input directly; this is the only way to return to Input.absent() after a value
      // has been set.
      this.serials = Utils.checkNotNull(serials, "serials == null");
      return this;
    }
    
    public CheckPairingConnectionQuery build() {
      return new CheckPairingConnectionQuery(serials);
    }
  }
  
  /**
   * Holds the single variable in two forms: valueMap for map-based readers, and marshaller for
   * writing it as JSON.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map, filled once in the constructor and exposed only read-only through
     * valueMap.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    
    private final @NotNull Input<List<String>> serials;
    
    Variables(@NotNull Input<List<String>> serials) {
      this.serials = serials;
      // Only a defined Input adds the key. An absent serials leaves the map empty, while an
      // explicit null stores the key serials mapped to null.
      if (serials.defined) {
        this.valueMap.put("serials", serials.value);
      }
    }
    
    public @NotNull Input<List<String>> serials() {
      return serials;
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
          // Mirrors the constructor: an absent value writes nothing. A defined null writes serials
          // as JSON null. A list writes each string in order, so ["A1","B2"] becomes
          // "serials":["A1","B2"].
          if (serials.defined) {
            writer.writeList("serials", serials.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : serials.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
        }
      };
    }
  }
  
  /**
   * Root of the reply, holding the devices list. It is immutable apart from the cached string and
   * hash.
   */
  public static class Data implements Operation.Data {
    /**
     * A single entry for the devices alias of the detection table, marked non-optional. Its
     * arguments mirror the query text, with the _in filter recorded as a reference to the serials
     * variable rather than as a value. Both Data.marshaller and Data.Mapper use index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_gateway_sensor_detection", new UnmodifiableMapBuilder<String, Object>(3)
      .put("where", new UnmodifiableMapBuilder<String, Object>(1)
                 .put("sensorInfo", new UnmodifiableMapBuilder<String, Object>(1)
                     .put("serialNo", new UnmodifiableMapBuilder<String, Object>(1)
                         .put("_in", new UnmodifiableMapBuilder<String, Object>(2)
                             .put("kind", "Variable")
                             .put("variableName", "serials")
                      .build()
                   ).build()
                 ).build()
               ).build()
             )
             .put("order_by", "[{sensorId=asc, signalStrength=desc}]")
             .put("distinct_on", "[sensorId]")
             .build(), false, Collections.<ResponseField.Condition>emptyList())
    };
    
    /**
     * Non-null by construction; it may be empty.
     */
    final @NotNull List<Device> devices;
    
    /**
     * Caches for toString and hashCode, filled on first call without locking, so two threads may
     * each compute and store the value.
     */
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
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
          // Writes the list under $responseFields[0]. Each Device writes itself through its own
          // marshaller, so the output nests the same way the query does.
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw List parameter is cast back to Device items, the type that was passed in
              // as devices.
              for (CheckPairingConnectionQuery.Device $item : (List<CheckPairingConnectionQuery.Device>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }
    
    @Override
    public String toString() {
      // Built on first call and reused afterwards, so later changes inside the devices list do not
      // show in the cached text.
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
      if (o instanceof CheckPairingConnectionQuery.Data) {
        CheckPairingConnectionQuery.Data that = (CheckPairingConnectionQuery.Data) o;
        // Equality is by list content in order, using Device.equals on each element.
        return this.devices.equals(that.devices);
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // Hash of one field: start at 1, multiply by 1000003, then XOR the list hash. For an empty
      // list, whose hashCode is 1, this gives 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= devices.hashCode();
        $hashCode = h;
        // The flag is set after the value. Both are volatile, so a thread that sees the flag as
        // true also sees the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<CheckPairingConnectionQuery.Data> {
      /**
       * One child mapper is reused for every list item, as it keeps no state between items.
       */
      final CheckPairingConnectionQuery.Device.Mapper deviceFieldMapper = new CheckPairingConnectionQuery.Device.Mapper();
      
      @Override
      public CheckPairingConnectionQuery.Data map(ResponseReader reader) {
        // Each list item is read as an object and handed to the Device mapper; items keep the
        // order of the reply.
        final List<Device> devices = reader.readList($responseFields[0], new ResponseReader.ListReader<Device>() {
          @Override
          public Device read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Device>() {
              @Override
              public CheckPairingConnectionQuery.Device read(ResponseReader reader) {
                return deviceFieldMapper.map(reader);
              }
            });
          }
        });
        // The Data constructor rejects a null list, so a reply that gives devices as null fails
        // here with a NullPointerException.
        return new CheckPairingConnectionQuery.Data(devices);
      }
    }
  }
  
  /**
   * One detection row: the gateway that saw the sensor, plus the sensor's own record.
   */
  public static class Device {
    /**
     * Field order fixes the indexes used by marshaller and Mapper: 0 __typename, 1 gateway, 2
     * sensorInfo. gateway is non-optional, while sensorInfo may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("gateway", "gateway", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sensorInfo", "sensorInfo", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    final @NotNull Gateway gateway;
    
    final @Nullable SensorInfo sensorInfo;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    /**
     * __typename and gateway are checked and throw a NullPointerException when null; sensorInfo is
     * stored as given.
     */
    public Device(@NotNull String __typename, @NotNull Gateway gateway, @Nullable SensorInfo sensorInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.gateway = Utils.checkNotNull(gateway, "gateway == null");
      this.sensorInfo = sensorInfo;
    }
    
    public @NotNull String __typename() {
      return this.__typename;
    }
    
    public @NotNull Gateway gateway() {
      return this.gateway;
    }
    
    public @Nullable SensorInfo sensorInfo() {
      return this.sensorInfo;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], gateway.marshaller());
          // A null sensorInfo is written as a null object rather than skipped.
          writer.writeObject($responseFields[2], sensorInfo != null ? sensorInfo.marshaller() : null);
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
      if (o instanceof CheckPairingConnectionQuery.Device) {
        CheckPairingConnectionQuery.Device that = (CheckPairingConnectionQuery.Device) o;
        // Compares all three fields. sensorInfo uses a null-safe check, so two rows without sensor
        // records are equal when the rest match.
        return this.__typename.equals(that.__typename)
         && this.gateway.equals(that.gateway)
         && (this.sensorInfo == null ? that.sensorInfo == null : this.sensorInfo.equals(that.sensorInfo));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // Same multiply-and-XOR chain as Data, one step per field. A null sensorInfo contributes 0,
      // leaving h as the product from the step before.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= gateway.hashCode();
        h *= 1000003;
        h ^= (sensorInfo == null) ? 0 : sensorInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<CheckPairingConnectionQuery.Device> {
      /**
       * Child mappers are created once per Device.Mapper and reused for every row.
       */
      final CheckPairingConnectionQuery.Gateway.Mapper gatewayFieldMapper = new CheckPairingConnectionQuery.Gateway.Mapper();
      
      final CheckPairingConnectionQuery.SensorInfo.Mapper sensorInfoFieldMapper = new CheckPairingConnectionQuery.SensorInfo.Mapper();
      
      @Override
      public CheckPairingConnectionQuery.Device map(ResponseReader reader) {
        // Reads follow the $responseFields order. Each readObject passes the nested reader to the
        // matching child mapper.
        final String __typename = reader.readString($responseFields[0]);
        final Gateway gateway = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Gateway>() {
          @Override
          public CheckPairingConnectionQuery.Gateway read(ResponseReader reader) {
            return gatewayFieldMapper.map(reader);
          }
        });
        // When the reply holds null for sensorInfo, readObject yields null without calling the
        // child mapper.
        final SensorInfo sensorInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<SensorInfo>() {
          @Override
          public CheckPairingConnectionQuery.SensorInfo read(ResponseReader reader) {
            return sensorInfoFieldMapper.map(reader);
          }
        });
        // A missing gateway reaches the constructor as null and throws there, which fails the
        // whole parse.
        return new CheckPairingConnectionQuery.Device(__typename, gateway, sensorInfo);
      }
    }
  }
  
  /**
   * The gateway side of a row, with the same five fields as SensorInfo, read from the gateway
   * object.
   */
  public static class Gateway {
    /**
     * id reads the reply key id, the alias of deviceId, as the UUID custom scalar. connection is
     * the JSONB custom scalar and may be null, as may name. Indexes 0 to 4 are shared by
     * marshaller and Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    /**
     * Typed Object because the value is whatever the scalar adapters in use produce for UUID.
     */
    final @NotNull Object id;
    
    final @NotNull String serialNo;
    
    final @Nullable String name;
    
    /**
     * JSONB value whose Java form depends on the adapters in use. equals and hashCode below rely
     * on that object's own equality.
     */
    final @Nullable Object connection;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Gateway(@NotNull String __typename, @NotNull Object id, @NotNull String serialNo,
        @Nullable String name, @Nullable Object connection) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // id and serialNo are required, so a reply lacking either fails with a NullPointerException.
      this.id = Utils.checkNotNull(id, "id == null");
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.name = name;
      this.connection = connection;
    }
    
    public @NotNull String __typename() {
      return this.__typename;
    }
    
    public @NotNull Object id() {
      return this.id;
    }
    
    public @NotNull String serialNo() {
      return this.serialNo;
    }
    
    public @Nullable String name() {
      return this.name;
    }
    
    public @Nullable Object connection() {
      return this.connection;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Custom fields need the CustomTypeField cast so the writer can look up the scalar
          // adapter. The entries at 1 and 4 are built with forCustomType, which makes the cast
          // hold.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], serialNo);
          writer.writeString($responseFields[3], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], connection);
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
      if (o instanceof CheckPairingConnectionQuery.Gateway) {
        CheckPairingConnectionQuery.Gateway that = (CheckPairingConnectionQuery.Gateway) o;
        // Field-by-field comparison; name and connection use null-safe checks.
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
        // Five-step chain: for each field in declaration order, multiply by 1000003 and then XOR
        // its hash, using 0 for a null name or connection.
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
    
    public static final class Mapper implements ResponseFieldMapper<CheckPairingConnectionQuery.Gateway> {
      @Override
      public CheckPairingConnectionQuery.Gateway map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the raw value through the adapter set up for UUID.
        final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String serialNo = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new CheckPairingConnectionQuery.Gateway(__typename, id, serialNo, name, connection);
      }
    }
  }
  
  /**
   * Same shape and logic as Gateway but a distinct type. The instanceof check in equals means a
   * SensorInfo never equals a Gateway that holds the same values.
   */
  public static class SensorInfo {
    /**
     * Same index layout as Gateway.$responseFields: 0 __typename, 1 id as UUID, 2 serialNo, 3
     * name, 4 connection as JSONB.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    final @NotNull Object id;
    
    final @NotNull String serialNo;
    
    final @Nullable String name;
    
    final @Nullable Object connection;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public SensorInfo(@NotNull String __typename, @NotNull Object id, @NotNull String serialNo,
        @Nullable String name, @Nullable Object connection) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      // Required fields; a sensor record lacking id or serialNo makes the constructor throw.
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.name = name;
      this.connection = connection;
    }
    
    public @NotNull String __typename() {
      return this.__typename;
    }
    
    public @NotNull Object id() {
      return this.id;
    }
    
    public @NotNull String serialNo() {
      return this.serialNo;
    }
    
    public @Nullable String name() {
      return this.name;
    }
    
    public @Nullable Object connection() {
      return this.connection;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Entries 1 and 4 are custom scalar fields, so the same cast as in Gateway applies.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], serialNo);
          writer.writeString($responseFields[3], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], connection);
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
      if (o instanceof CheckPairingConnectionQuery.SensorInfo) {
        CheckPairingConnectionQuery.SensorInfo that = (CheckPairingConnectionQuery.SensorInfo) o;
        // Compares __typename too, so records that differ only in reported type are unequal.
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
      // Same memoized chain as Gateway, with the flag written after the value for the same
      // visibility reason.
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
    
    public static final class Mapper implements ResponseFieldMapper<CheckPairingConnectionQuery.SensorInfo> {
      @Override
      public CheckPairingConnectionQuery.SensorInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // UUID and JSONB values go through readCustomType and the adapters in use; name may come
        // back null.
        final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String serialNo = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new CheckPairingConnectionQuery.SensorInfo(__typename, id, serialNo, name, connection);
      }
    }
  }
}
