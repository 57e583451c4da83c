/*
 * Defines the GraphQL query "SensorExists" for the Apollo runtime. It passes a serial number, a
 * device make and a device model to device_fn_check_device_registered_status and reads the
 * matching rows back as a list of devices. A caller creates the query through the constructor or
 * the Builder, and the three strings are held in Variables, which also writes them as request
 * input. Responses are parsed by SimpleOperationResponseParser through Data.Mapper, which hands
 * each list element to Device.Mapper. The marshallers on Data and Device write the same fields
 * back out. Data and Device are immutable and compute toString and hashCode lazily, caching them
 * after the first call.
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

/**
 * Data is used as both the raw and the wrapped result type, which is why wrapData returns its
 * argument unchanged.
 */
public final class SensorExistsQuery implements Query<SensorExistsQuery.Data, SensorExistsQuery.Data, SensorExistsQuery.Variables> {
  /**
   * Returned by operationId(). The default composeRequestBody enables persisted queries, so Apollo
   * places this value in request bodies in place of, or beside, the query text.
   */
  public static final String OPERATION_ID = "f39389d9a4b7804019fab35f98f28df1fa162de0374e5a47579eb1db284bbbdb";

  /**
   * Minified once, when the class loads. The variable $eq feeds the serialno argument. The alias
   * "devices" becomes the response key that Data.$responseFields expects, so renaming either one
   * alone breaks parsing.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SensorExists($eq : String!, $deviceMake: String!, $deviceModel: String!) {\n"
        + "  devices: device_fn_check_device_registered_status(args: {devicemake: $deviceMake, devicemodel: $deviceModel, serialno: $eq}) {\n"
        + "    __typename\n"
        + "    tenantId\n"
        + "    serialNo\n"
        + "    model\n"
        + "    make\n"
        + "    deviceId\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared anonymous instance is returned by name(), so every SensorExistsQuery reports
   * the same operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SensorExists";
    }
  };

  private final SensorExistsQuery.Variables variables;

  /**
   * Fails fast with a NullPointerException if any argument is null, as Builder.build does, so a
   * Variables instance never holds a null value.
   */
  public SensorExistsQuery(String eq, String deviceMake,
      String deviceModel) {
    Utils.checkNotNull(eq, "eq == null");
    Utils.checkNotNull(deviceMake, "deviceMake == null");
    Utils.checkNotNull(deviceModel, "deviceModel == null");
    variables = new SensorExistsQuery.Variables(eq, deviceMake, deviceModel);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SensorExistsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SensorExistsQuery.Data> responseFieldMapper() {
    // Each call makes a fresh mapper, and each mapper carries its own Device.Mapper.
    return new SensorExistsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<SensorExistsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads funnel into this one, which lets the Apollo parser drive
    // Data.Mapper over the JSON.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SensorExistsQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into an okio Buffer so that the BufferedSource path handles both input
    // forms.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SensorExistsQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so no adapter registered by the application takes part in
    // reading the UUID fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SensorExistsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes withQueryDocument false and enablePersistedQueries true, so the body carries the
    // operation id and variables without the query text. The server must recognise OPERATION_ID to
    // run it.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean withQueryDocument, boolean enablePersistedQueries,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose whether the query text and the persisted-query id go into the body.
    return OperationRequestBodyComposer.compose(this, withQueryDocument, enablePersistedQueries, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SensorExistsQuery.Data wrapData(SensorExistsQuery.Data data) {
    return data;
  }

  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps the insertion order eq, deviceMake, deviceModel. Being transient, it
     * is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String eq;

    private final String deviceMake;

    private final String deviceModel;

    /**
     * Package-private and without null checks of its own; it relies on the SensorExistsQuery
     * constructor having already rejected nulls.
     */
    Variables(String eq, String deviceMake, String deviceModel) {
      this.eq = eq;
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
      this.valueMap.put("eq", eq);
      this.valueMap.put("deviceMake", deviceMake);
      this.valueMap.put("deviceModel", deviceModel);
    }

    public String eq() {
      return eq;
    }

    public String deviceMake() {
      return deviceMake;
    }

    public String deviceModel() {
      return deviceModel;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view rather than a copy. The backing map is filled only in the
      // constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // The written names must match the $-variable names in QUERY_DOCUMENT, or the server will
      // not bind them to the arguments.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("eq", eq);
          writer.writeString("deviceMake", deviceMake);
          writer.writeString("deviceModel", deviceModel);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one field. Its response key is "devices", its server field is the function, and each
     * argument is bound to a variable by name: serialno reads "eq". The false marks the list as
     * non-nullable. The marshaller and the mapper both read index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_fn_check_device_registered_status", new UnmodifiableMapBuilder<String, Object>(1)
        .put("args", new UnmodifiableMapBuilder<String, Object>(3)
          .put("devicemake", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deviceMake")
          .build())
        .put("devicemodel", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deviceModel")
          .build())
        .put("serialno", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "eq")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Stored as given; the constructor does not copy the list.
     */
    final List<Device> devices;

    /**
     * The cache fields are volatile and transient. If two threads race, each computes the same
     * value and stores it, which is harmless.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Device> devices) {
      // A null list, for example from a response without the devices field, is rejected here with
      // a NullPointerException.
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
          // The list writer receives a raw List, so it casts the items back to Device and lets
          // each element marshal itself.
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
        // Built once and then reused; later calls return the cached string.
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

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // For an empty list, devices.hashCode() is 1, so h = 1 * 1000003 ^ 1 = 1000002.
        h *= 1000003;
        h ^= devices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every element of the list.
       */
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Nested readers are used: the list reader yields one item reader per element, and the
        // object reader hands that element's fields to deviceFieldMapper.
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
     * The array order defines the indices that the marshaller and the mapper use, so the three
     * must change together. Only __typename is non-nullable. tenantId and deviceId use
     * CustomType.UUID, so they are held as Object in whatever form the scalar adapter produces.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("tenantId", "tenantId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("model", "model", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("make", "make", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object tenantId;

    final String serialNo;

    final String model;

    final String make;

    final Object deviceId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Device(String __typename, Object tenantId, String serialNo,
        String model, String make, Object deviceId) {
      // Only __typename is required. Every other field may be null when the server omits it or
      // returns null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tenantId = tenantId;
      this.serialNo = serialNo;
      this.model = model;
      this.make = make;
      this.deviceId = deviceId;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object tenantId() {
      return this.tenantId;
    }

    public String serialNo() {
      return this.serialNo;
    }

    public String model() {
      return this.model;
    }

    public String make() {
      return this.make;
    }

    public Object deviceId() {
      return this.deviceId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom accepts only a CustomTypeField, which
          // forCustomType built for index 1 and index 5.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], tenantId);
          writer.writeString($responseFields[2], serialNo);
          writer.writeString($responseFields[3], model);
          writer.writeString($responseFields[4], make);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], deviceId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device{"
          + "__typename=" + __typename + ", "
          + "tenantId=" + tenantId + ", "
          + "serialNo=" + serialNo + ", "
          + "model=" + model + ", "
          + "make=" + make + ", "
          + "deviceId=" + deviceId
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
        // The comparison is null-safe for each optional field, so two devices whose tenantId is
        // null in both are still equal if all other fields match.
        return this.__typename.equals(that.__typename)
         && ((this.tenantId == null) ? (that.tenantId == null) : this.tenantId.equals(that.tenantId))
         && ((this.serialNo == null) ? (that.serialNo == null) : this.serialNo.equals(that.serialNo))
         && ((this.model == null) ? (that.model == null) : this.model.equals(that.model))
         && ((this.make == null) ? (that.make == null) : this.make.equals(that.make))
         && ((this.deviceId == null) ? (that.deviceId == null) : this.deviceId.equals(that.deviceId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash folds each field as h = h * 1000003 ^ fieldHash, and a null field contributes
        // 0. The int arithmetic wraps on overflow without error, and the order of the fields
        // changes the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (tenantId == null) ? 0 : tenantId.hashCode();
        h *= 1000003;
        h ^= (serialNo == null) ? 0 : serialNo.hashCode();
        h *= 1000003;
        h ^= (model == null) ? 0 : model.hashCode();
        h *= 1000003;
        h ^= (make == null) ? 0 : make.hashCode();
        h *= 1000003;
        h ^= (deviceId == null) ? 0 : deviceId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Device> {
      @Override
      public Device map(ResponseReader reader) {
        // Fields are read in the same order and at the same indices as $responseFields, and the
        // custom-type reads need the same CustomTypeField cast as the marshaller.
        final String __typename = reader.readString($responseFields[0]);
        final Object tenantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String serialNo = reader.readString($responseFields[2]);
        final String model = reader.readString($responseFields[3]);
        final String make = reader.readString($responseFields[4]);
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new Device(__typename, tenantId, serialNo, model, make, deviceId);
      }
    }
  }

  /**
   * Builder is a mutable type which you can use to construct variables. Call {@link #build()} to
   * build a new instance of the {@link SensorExistsQuery}. Before calling {@link #build()}, set all
   * required variables using the builder's setters, otherwise {@link #build()} will throw a
   * {@link NullPointerException}
   */
  public static final class Builder {
    /**
     * Starts as null. The setters accept null, and only build() rejects a missing value.
     */
    private String eq;

    private String deviceMake;

    private String deviceModel;

    Builder() {
    }

    /**
     * Returns this so that calls can be chained, for example
     * builder().eq(a).deviceMake(b).deviceModel(c).build().
     */
    public Builder eq(String eq) {
      this.eq = eq;
      return this;
    }

    public Builder deviceMake(String deviceMake) {
      this.deviceMake = deviceMake;
      return this;
    }

    public Builder deviceModel(String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }

    public SensorExistsQuery build() {
      Utils.checkNotNull(eq, "eq == null");
      Utils.checkNotNull(deviceMake, "deviceMake == null");
      Utils.checkNotNull(deviceModel, "deviceModel == null");
      // The constructor repeats the null checks, so a query built either way upholds the same
      // non-null rule.
      return new SensorExistsQuery(eq, deviceMake, deviceModel);
    }
  }
}
