/*
 * Defines a GraphQL subscription for sensor detection rows whose tenantId equals one string
 * variable, keeping only rows whose sensor has neither a deregisteredAt nor a tenantId value. It
 * also turns each response into immutable nested values. A caller creates it with the variable
 * through the constructor or Builder. The runtime then calls composeRequestBody to send the query
 * text and variables, and parse or responseFieldMapper to build a Data holding a list of
 * SensorsDetected rows. Each row may hold a Sensor, which may hold a DeviceModel. Each value class
 * has a static $responseFields table that its Mapper reads and its marshaller writes in the same
 * index order, and each caches its toString and hashCode per instance.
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

public final class FetchSensorsSubscription implements Subscription<FetchSensorsSubscription.Data, FetchSensorsSubscription.Data, FetchSensorsSubscription.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT, so
   * editing the document leaves this value as it is.
   */
  public static final String OPERATION_ID = "c4ad5008f3e82f0122278923b7f80ff99e99b99c34a71f3c46a80c242bda1f73";

  /**
   * Minified once at class load. The order_by sorts by sensorId ascending, then signalStrength
   * descending, so rows for one sensor arrive together with the highest signalStrength first. The
   * alias sensorsDetected is the response key that Data.Mapper reads through its $responseFields
   * entry.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription FetchSensors($eq : String!) {\n"
      + "  sensorsDetected: device_gateway_sensor_detection(order_by: [{sensorId: asc, signalStrength: desc}], where: {tenantId: {_eq: $eq}, sensor: {deregisteredAt: {_is_null: true}, tenantId: {_is_null: true}}}) {\n"
      + "    __typename\n"
      + "    gatewayId\n"
      + "    sensorId\n"
      + "    signalStrength\n"
      + "    sensor {\n"
      + "      __typename\n"
      + "      deviceId\n"
      + "      tenantId\n"
      + "      name\n"
      + "      serialNo\n"
      + "      deviceModel {\n"
      + "        __typename\n"
      + "        make\n"
      + "        model\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Returns the fixed name FetchSensors, matching the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "FetchSensors";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every composed request body carries the
   * same eq value.
   */
  private final FetchSensorsSubscription.Variables variables;

  /**
   * Rejects a null eq here because the Variables constructor stores whatever it is given without
   * checking.
   */
  public FetchSensorsSubscription(@NotNull String eq) {
    Utils.checkNotNull(eq, "eq == null");
    variables = new FetchSensorsSubscription.Variables(eq);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FetchSensorsSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FetchSensorsSubscription.Data> responseFieldMapper() {
    // A fresh mapper per call; it creates its SensorsDetected mapper once as a field and reuses it
    // for every list item.
    return new FetchSensorsSubscription.Data.Mapper();
  }

  /**
   * Alternative to the constructor; Builder.build() repeats the null check before calling it.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Response<FetchSensorsSubscription.Data> parse(final BufferedSource source,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here; the parser reads the JSON and builds Data through
    // responseFieldMapper(), while scalarTypeAdapters converts the UUID and SMALLINT custom
    // scalars.
    return SimpleOperationResponseParser.<FetchSensorsSubscription.Data, FetchSensorsSubscription.Data>parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FetchSensorsSubscription.Data> parse(final ByteString byteString,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an Okio Buffer so that the BufferedSource overload does the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<FetchSensorsSubscription.Data> parse(final BufferedSource source) throws
      IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters for the custom
    // scalars.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<FetchSensorsSubscription.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // With autoPersistQueries false and withQueryDocument true, the body carries the full query
    // text together with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Data serves as both the raw and the wrapped result type of this operation, so it is returned
   * as it is.
   */
  @Override public FetchSensorsSubscription.Data wrapData(
      FetchSensorsSubscription.Data data) {
    return data;
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose the persisted-query flag and whether the query text is included,
    // instead of the fixed false/true used by the other overloads.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the single operation variable; both valueMap() and marshaller() publish it under the key
   * "eq", which has to match $eq in QUERY_DOCUMENT or the server sees an unbound variable.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered and marked transient, so it stays out of any Java serialization; it only
     * ever holds the one "eq" entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String eq;

    /**
     * Package-private and unchecked; the only callers in this class reject a null eq first.
     */
    Variables(@NotNull String eq) {
      this.eq = eq;
      this.valueMap.put("eq", eq);
    }

    public String eq() {
      return eq;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes eq as a string under "eq" whenever the request body's variables are composed.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("eq", eq);
        }
      };
    }
  }

  /**
   * One detection row: a gateway seeing a sensor, with an optional signal strength and an optional
   * linked sensor record.
   */
  public static class SensorsDetected {
    /**
     * Index order fixes how Mapper reads and marshaller writes the fields. The false/true flag
     * marks optional fields: __typename, gatewayId and sensorId are required; signalStrength and
     * sensor may be null. gatewayId and sensorId use the UUID custom scalar, and signalStrength
     * uses SMALLINT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("gatewayId", "gatewayId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("sensorId", "sensorId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("signalStrength", "signalStrength", null, true, CustomType.SMALLINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sensor", "sensor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Typed as Object because it is a custom scalar; its runtime class is whatever the adapter for
     * CustomType.UUID produces.
     */
    final @NotNull Object gatewayId;

    final @NotNull Object sensorId;

    final Object signalStrength;

    final Sensor sensor;

    /**
     * Cache fields for toString and hashCode; transient keeps them out of serialized state, and
     * volatile makes a value written by one thread visible to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The three required fields are rejected when null; signalStrength and sensor are stored as
     * given, null included.
     */
    public SensorsDetected(@NotNull String __typename, @NotNull Object gatewayId,
        @NotNull Object sensorId, Object signalStrength, Sensor sensor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.gatewayId = Utils.checkNotNull(gatewayId, "gatewayId == null");
      this.sensorId = Utils.checkNotNull(sensorId, "sensorId == null");
      this.signalStrength = signalStrength;
      this.sensor = sensor;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object gatewayId() {
      return this.gatewayId;
    }

    public @NotNull Object sensorId() {
      return this.sensorId;
    }

    public Object signalStrength() {
      return this.signalStrength;
    }

    public Sensor sensor() {
      return this.sensor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], gatewayId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], sensorId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], signalStrength);
          // A null sensor is written as an explicit null object, not skipped.
          writer.writeObject($responseFields[4], sensor != null ? sensor.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call only; all fields are final, so the cached text never goes stale. Two
      // racing threads may each build it, but they produce equal strings.
      if ($toString == null) {
        $toString = "SensorsDetected{"
          + "__typename=" + __typename + ", "
          + "gatewayId=" + gatewayId + ", "
          + "sensorId=" + sensorId + ", "
          + "signalStrength=" + signalStrength + ", "
          + "sensor=" + sensor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SensorsDetected) {
        SensorsDetected that = (SensorsDetected) o;
        // Required fields are compared directly because the constructor forbids null; optional
        // fields use null-safe checks so that two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.gatewayId.equals(that.gatewayId)
         && this.sensorId.equals(that.sensorId)
         && ((this.signalStrength == null) ? (that.signalStrength == null) : this.signalStrength.equals(that.signalStrength))
         && ((this.sensor == null) ? (that.sensor == null) : this.sensor.equals(that.sensor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in
      // the field's hash, with null counting as 0. The result is computed once and reused.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= gatewayId.hashCode();
        h *= 1000003;
        h ^= sensorId.hashCode();
        h *= 1000003;
        h ^= (signalStrength == null) ? 0 : signalStrength.hashCode();
        h *= 1000003;
        h ^= (sensor == null) ? 0 : sensor.hashCode();
        // The hash is stored before the volatile flag is set, so a thread that reads the flag as
        // true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SensorsDetected> {
      /**
       * Created once per SensorsDetected.Mapper and shared by every row that mapper reads.
       */
      final Sensor.Mapper sensorFieldMapper = new Sensor.Mapper();

      @Override
      public SensorsDetected map(ResponseReader reader) {
        // Fields are read in $responseFields order; the readCustomType calls run the registered
        // scalar adapters.
        final String __typename = reader.readString($responseFields[0]);
        final Object gatewayId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object sensorId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object signalStrength = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // The nested reader runs only when the sensor object is present; a null sensor in the
        // response is kept as null.
        final Sensor sensor = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Sensor>() {
          @Override
          public Sensor read(ResponseReader reader) {
            return sensorFieldMapper.map(reader);
          }
        });
        // The constructor's checks make mapping fail when __typename, gatewayId or sensorId came
        // back null.
        return new SensorsDetected(__typename, gatewayId, sensorId, signalStrength, sensor);
      }
    }
  }

  /**
   * The sensor record linked to a detection; every field except __typename may be null.
   */
  public static class Sensor {
    /**
     * deviceId and tenantId use the UUID custom scalar, name and serialNo are plain strings, and
     * deviceModel is a nested object; all but __typename are marked optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("tenantId", "tenantId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceModel", "deviceModel", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final Object deviceId;

    final Object tenantId;

    final String name;

    final String serialNo;

    final DeviceModel deviceModel;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; the optional fields are stored as given.
     */
    public Sensor(@NotNull String __typename, Object deviceId, Object tenantId, String name,
        String serialNo, DeviceModel deviceModel) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = deviceId;
      this.tenantId = tenantId;
      this.name = name;
      this.serialNo = serialNo;
      this.deviceModel = deviceModel;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public Object deviceId() {
      return this.deviceId;
    }

    public Object tenantId() {
      return this.tenantId;
    }

    public String name() {
      return this.name;
    }

    public String serialNo() {
      return this.serialNo;
    }

    public DeviceModel deviceModel() {
      return this.deviceModel;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], deviceId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], tenantId);
          writer.writeString($responseFields[3], name);
          writer.writeString($responseFields[4], serialNo);
          // A missing device model is written as an explicit null object.
          writer.writeObject($responseFields[5], deviceModel != null ? deviceModel.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sensor{"
          + "__typename=" + __typename + ", "
          + "deviceId=" + deviceId + ", "
          + "tenantId=" + tenantId + ", "
          + "name=" + name + ", "
          + "serialNo=" + serialNo + ", "
          + "deviceModel=" + deviceModel
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Sensor) {
        Sensor that = (Sensor) o;
        // Every field except __typename may be null, so those fields are compared with null-safe
        // checks.
        return this.__typename.equals(that.__typename)
         && ((this.deviceId == null) ? (that.deviceId == null) : this.deviceId.equals(that.deviceId))
         && ((this.tenantId == null) ? (that.tenantId == null) : this.tenantId.equals(that.tenantId))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.serialNo == null) ? (that.serialNo == null) : this.serialNo.equals(that.serialNo))
         && ((this.deviceModel == null) ? (that.deviceModel == null) : this.deviceModel.equals(that.deviceModel));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-by-1000003-and-XOR scheme as SensorsDetected, over six fields, with null
      // counting as 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (deviceId == null) ? 0 : deviceId.hashCode();
        h *= 1000003;
        h ^= (tenantId == null) ? 0 : tenantId.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (serialNo == null) ? 0 : serialNo.hashCode();
        h *= 1000003;
        h ^= (deviceModel == null) ? 0 : deviceModel.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Sensor> {
      /**
       * One DeviceModel mapper reused for every Sensor this mapper reads.
       */
      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      @Override
      public Sensor map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object tenantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        final String serialNo = reader.readString($responseFields[4]);
        // Runs the DeviceModel mapper only when the nested object is present; otherwise
        // deviceModel stays null.
        final DeviceModel deviceModel = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        return new Sensor(__typename, deviceId, tenantId, name, serialNo, deviceModel);
      }
    }
  }

  /**
   * Make and model of a sensor; unlike the outer types, all three fields are required.
   */
  public static class DeviceModel {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("make", "make", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("model", "model", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String make;

    final @NotNull String model;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All three fields are rejected when null, which lets equals and hashCode use them without
     * null checks.
     */
    public DeviceModel(@NotNull String __typename, @NotNull String make, @NotNull String model) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.make = Utils.checkNotNull(make, "make == null");
      this.model = Utils.checkNotNull(model, "model == null");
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], make);
          writer.writeString($responseFields[2], model);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeviceModel{"
          + "__typename=" + __typename + ", "
          + "make=" + make + ", "
          + "model=" + model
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
         && this.model.equals(that.model);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeviceModel> {
      @Override
      public DeviceModel map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null make or model in the response makes the constructor call below fail instead of
        // producing a partial value.
        final String make = reader.readString($responseFields[1]);
        final String model = reader.readString($responseFields[2]);
        return new DeviceModel(__typename, make, model);
      }
    }
  }

  /**
   * Root of the response: the single list field that the subscription selects.
   */
  public static class Data implements Operation.Data {
    /**
     * The response key sensorsDetected maps to the server field device_gateway_sensor_detection.
     * The argument map mirrors the query's arguments; the _eq entry is a variable reference that
     * names "eq", resolved against Variables.valueMap(). The false flag makes the list itself
     * required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("sensorsDetected", "device_gateway_sensor_detection", new UnmodifiableMapBuilder<String, Object>(2)
        .put("order_by", "[{sensorId=asc, signalStrength=desc}]")
        .put("where", new UnmodifiableMapBuilder<String, Object>(2)
          .put("tenantId", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "eq")
            .build())
          .build())
          .put("sensor", new UnmodifiableMapBuilder<String, Object>(2)
            .put("deregisteredAt", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "true")
            .build())
            .put("tenantId", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "true")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required as a list; neither the constructor nor the mapper checks the items inside it.
     */
    final @NotNull List<SensorsDetected> sensorsDetected;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the list reference is checked for null; an empty list is accepted and means no matching
     * detections.
     */
    public Data(@NotNull List<SensorsDetected> sensorsDetected) {
      this.sensorsDetected = Utils.checkNotNull(sensorsDetected, "sensorsDetected == null");
    }

    public @NotNull List<SensorsDetected> sensorsDetected() {
      return this.sensorsDetected;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The ListWriter receives an untyped List, so each item is cast back to SensorsDetected
          // to reach its marshaller.
          writer.writeList($responseFields[0], sensorsDetected, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // Requires that every element is a SensorsDetected, or the cast throws while
                // writing.
                listItemWriter.writeObject(((SensorsDetected) item).marshaller());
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
          + "sensorsDetected=" + sensorsDetected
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
        return this.sensorsDetected.equals(that.sensorsDetected);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: an empty list has hash 1, so h becomes 1 × 1000003 = 1000003, then 1000003 XOR 1
      // = 1000002, which is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= sensorsDetected.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single row mapper shared by every item of the list, which in turn shares its own Sensor
       * mapper.
       */
      final SensorsDetected.Mapper sensorsDetectedFieldMapper = new SensorsDetected.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads each list element as an object through the shared row mapper, keeping the response
        // order, which follows the query's order_by.
        final List<SensorsDetected> sensorsDetected = reader.readList($responseFields[0], new ResponseReader.ListReader<SensorsDetected>() {
          @Override
          public SensorsDetected read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SensorsDetected>() {
              @Override
              public SensorsDetected read(ResponseReader reader) {
                return sensorsDetectedFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(sensorsDetected);
      }
    }
  }

  /**
   * Collects eq before construction; each build() creates a new subscription from the value held
   * at that moment.
   */
  public static final class Builder {
    /**
     * Null until eq() is called, despite the annotation; build() checks for this.
     */
    private @NotNull String eq;

    Builder() {
    }

    /**
     * Accepts null without complaint; the value is checked only when build() runs.
     */
    public Builder eq(@NotNull String eq) {
      this.eq = eq;
      return this;
    }

    public FetchSensorsSubscription build() {
      // Fails when eq() was never called or was given null, before the constructor repeats the
      // same check.
      Utils.checkNotNull(eq, "eq == null");
      return new FetchSensorsSubscription(eq);
    }
  }
}
