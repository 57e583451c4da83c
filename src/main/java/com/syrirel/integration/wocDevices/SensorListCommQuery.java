/*
 * Describes one GraphQL query for the Apollo client. It lists device registrations that have no
 * deregisteredAt, match a given make and model, and whose installation is either null or contains
 * type "uninstalled", newest registeredAt first, plus an aggregate count taken under the same
 * filter. A caller builds the query from the two strings, directly or through Builder, and the
 * Apollo runtime sends it using queryDocument(), variables() and composeRequestBody(). On the way
 * back, parse() hands the JSON to Data.Mapper, which walks down through the Device, DeviceModel,
 * DeviceAssetAssignment, DeviceAssetHierarchy and aggregate mappers, while each marshaller walks
 * the same tree the other way. Every response class holds only final fields and caches its
 * toString and hashCode after first use.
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
 * Query whose data type and wrapped data type are both Data, which is why wrapData returns its
 * argument unchanged. An instance holds only its Variables; the document, name and field metadata
 * are static and shared by every instance.
 */
public final class SensorListCommQuery implements Query<SensorListCommQuery.Data, SensorListCommQuery.Data, SensorListCommQuery.Variables> {
  /**
   * Holds the same text as the literal returned by operationId(). A change to one needs the same
   * change to the other, or the two accessors report different ids.
   */
  public static final String OPERATION_ID = "32dec30f9d5c119a7b913b42de55a09a54911807d08a5b678277fe4d30b46d1b";

  /**
   * Minified once when the class loads and shared by all instances. The selections here must line
   * up with the $responseFields arrays below, because the mappers read by response name and array
   * position. Adding, renaming or reordering a field therefore needs the matching array entry,
   * constructor argument, marshaller line and mapper line. The list is read under the alias
   * devices, and both root fields repeat the same where filter, so the aggregate is taken over the
   * same filter as the list.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SensorListComm($deviceMake: String!, $deviceModel: String!) {\n"
        + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}, order_by: [{registeredAt: desc}]) {\n"
        + "    __typename\n"
        + "    deviceId\n"
        + "    name\n"
        + "    serialNo\n"
        + "    registeredAt\n"
        + "    tenantId\n"
        + "    firmware\n"
        + "    connection\n"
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
        + "  device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Must equal the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SensorListComm";
    }
  };

  /**
   * Built once in the constructor and never replaced, so a query instance always sends the same
   * make and model.
   */
  private final SensorListCommQuery.Variables variables;

  /**
   * Both arguments are required: a null make or model fails here through Utils.checkNotNull before
   * any Variables object exists. The values are not otherwise checked.
   */
  public SensorListCommQuery(String deviceMake, String deviceModel) {
    Utils.checkNotNull(deviceMake, "deviceMake == null");
    Utils.checkNotNull(deviceModel, "deviceModel == null");
    variables = new SensorListCommQuery.Variables(deviceMake, deviceModel);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SensorListCommQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. Each mapper builds its own child mappers once and
   * reuses them for every element it reads.
   */
  @Override
  public ResponseFieldMapper<SensorListCommQuery.Data> responseFieldMapper() {
    return new SensorListCommQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor for callers that set the two values one at a time; the null
   * check then happens in Builder.build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads all end here. SimpleOperationResponseParser reads the JSON
   * body and maps its data through responseFieldMapper(), using the adapters to turn the UUID,
   * JSONB and TIMESTAMPTZ custom scalars into Java objects.
   */
  @Override
  public Response<SensorListCommQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SensorListCommQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into a new okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SensorListCommQuery.Data> parse(BufferedSource source) throws IOException {
    // Without explicit adapters, ScalarTypeAdapters.DEFAULT decides which Java objects the custom
    // scalar fields hold.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SensorListCommQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true mean no automatic persisted-query mode and the full query text
    // included in the body. The three-argument overload lets the caller choose both.
    return OperationRequestBodyComposer.compose(SensorListCommQuery.this, false, true, scalarTypeAdapters);
  }

  /**
   * Builds the same body as the one-argument overload, with ScalarTypeAdapters.DEFAULT used for
   * writing.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(SensorListCommQuery.this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(SensorListCommQuery.this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Returns the literal rather than OPERATION_ID; the two hold identical text.
   */
  @Override
  public String operationId() {
    return "32dec30f9d5c119a7b913b42de55a09a54911807d08a5b678277fe4d30b46d1b";
  }

  /**
   * Identity, because Data is both the raw result type and the wrapped result type.
   */
  @Override
  public SensorListCommQuery.Data wrapData(SensorListCommQuery.Data data) {
    return data;
  }

  /**
   * Holds the two query variables in two forms that must stay in step. valueMap is keyed by the
   * variable names used in QUERY_DOCUMENT, and the marshaller writes the same names when the
   * request body is built. The constructor is package-private, so outside code gets a Variables
   * object only through the query constructor or Builder, and both of those reject nulls.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so the map lists deviceMake before deviceModel,
     * matching the marshaller's write order. Being transient, the field is left out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String deviceMake;

    private final String deviceModel;

    Variables(String deviceMake, String deviceModel) {
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
      this.valueMap.put("deviceMake", deviceMake);
      this.valueMap.put("deviceModel", deviceModel);
    }

    public String deviceMake() {
      return deviceMake;
    }

    public String deviceModel() {
      return deviceModel;
    }

    /**
     * Callers get a read-only view. Writes through it throw UnsupportedOperationException, and the
     * backing map keeps the constructor's values.
     */
    @Override public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("deviceMake", Variables.this.deviceMake);
          writer.writeString("deviceModel", Variables.this.deviceModel);
        }
      };
    }
  }

  /**
   * Root aggregate result: a __typename plus an optional Aggregate that holds the count. The
   * marshaller and Mapper index $responseFields by position, so the array order is part of the
   * contract.
   */
  public static class Device_device_registration_aggregate {
    /**
     * The boolean after the argument map marks a field optional: __typename is required, while
     * aggregate may be absent or null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Aggregate aggregate;

    /**
     * Lazy caches for toString and hashCode. The data fields are final, so a computed string or
     * hash never goes stale. volatile makes a value written by one thread visible to the others;
     * two threads may both compute it, but they produce the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a legal hash and could not be told apart from the
     * unset default.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null __typename throws. A null aggregate is kept as is and handled by the null checks in
     * equals, hashCode and the marshaller.
     */
    public Device_device_registration_aggregate(String __typename,
        Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes a null object when there is no aggregate, instead of calling marshaller() on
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
        // __typename is compared directly because the constructor guarantees it is non-null.
        // aggregate uses a null-safe comparison, so two instances that both lack one are equal.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds each field in declaration order: multiply by 1000003, then xor in the field's hash,
      // with null counting as 0. For __typename "a" (hash 97): 1 * 1000003 = 1000003, xor 97 gives
      // 999970, and multiplying by 1000003 wraps in int arithmetic to -754380058. A null aggregate
      // then xors in 0, leaving -754380058.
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
     * Reads the fields in $responseFields order and passes the nested object to the one
     * Aggregate.Mapper this instance keeps, so mapping many rows creates no extra mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Device_device_registration_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Device_device_registration_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The anonymous ObjectReader adapts the nested reader to aggregateFieldMapper. The
        // constructor then applies the __typename null check to the result.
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
   * Make, model and type of a device, with all four fields required. The constructor rejects any
   * null, which is why equals and hashCode call the fields' methods without null checks.
   */
  public static class DeviceModel {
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

    public DeviceModel(String __typename, String make, String model,
        String type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.make = Utils.checkNotNull(make, "make == null");
      this.model = Utils.checkNotNull(model, "model == null");
      this.type = Utils.checkNotNull(type, "type == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String make() {
      return this.make;
    }

    public String model() {
      return this.model;
    }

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

    public static final class Mapper implements ResponseFieldMapper<DeviceModel> {
      @Override
      public DeviceModel map(ResponseReader reader) {
        // Reads the four strings in array order. If the reader yields null for any of them, the
        // constructor's check throws.
        final String __typename = reader.readString($responseFields[0]);
        final String make = reader.readString($responseFields[1]);
        final String model = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        return new DeviceModel(__typename, make, model, type);
      }
    }
  }

  /**
   * Position of the device within the asset data: locations and components as JSONB values, asset
   * and test point ids as UUID values, and two names. Custom-scalar fields are typed Object
   * because their Java class comes from the ScalarTypeAdapters given to parse, so code reading
   * them must cast to whatever the adapter produces. Only __typename and test_point_id are
   * required.
   */
  public static class DeviceAssetHierarchy {
    /**
     * forCustomType pairs each field with its CustomType, which selects the adapter used by
     * readCustomType and writeCustom.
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

    final String __typename;

    final Object locations_hierarchy;

    final Object asset_id;

    final String asset_name;

    final Object components_hierarchy;

    final Object test_point_id;

    final String test_point_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeviceAssetHierarchy(String __typename, Object locations_hierarchy,
        Object asset_id, String asset_name, Object components_hierarchy,
        Object test_point_id, String test_point_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.locations_hierarchy = locations_hierarchy;
      this.asset_id = asset_id;
      this.asset_name = asset_name;
      this.components_hierarchy = components_hierarchy;
      // test_point_id is the one required value besides __typename, so a null here throws, unlike
      // the nullable fields assigned above it.
      this.test_point_id = Utils.checkNotNull(test_point_id, "test_point_id == null");
      this.test_point_name = test_point_name;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object locations_hierarchy() {
      return this.locations_hierarchy;
    }

    public Object asset_id() {
      return this.asset_id;
    }

    public String asset_name() {
      return this.asset_name;
    }

    public Object components_hierarchy() {
      return this.components_hierarchy;
    }

    public Object test_point_id() {
      return this.test_point_id;
    }

    public String test_point_name() {
      return this.test_point_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The casts are needed because the array is typed ResponseField, while writeCustom takes
          // the CustomTypeField subtype that forCustomType built. Entries 1, 2, 4 and 5 are the
          // custom ones, so reordering the array means moving these casts as well.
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
        // Equality of the custom-scalar fields depends on the equals method of the objects the
        // adapters produced.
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
   * One assignment row returned under the unAssignedAt-is-null filter. It carries only the
   * optional hierarchy object, so a row without a hierarchy still appears, with
   * deviceAssetHierarchy null.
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

    public DeviceAssetAssignment(String __typename,
        DeviceAssetHierarchy deviceAssetHierarchy) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceAssetHierarchy = deviceAssetHierarchy;
    }

    public String __typename() {
      return this.__typename;
    }

    public DeviceAssetHierarchy deviceAssetHierarchy() {
      return this.deviceAssetHierarchy;
    }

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

    public static final class Mapper implements ResponseFieldMapper<DeviceAssetAssignment> {
      /**
       * A single hierarchy mapper is reused for each assignment this mapper reads.
       */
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
   * One registration row: ids, name, serial number, registration time, tenant, firmware and
   * connection data, its model and its assignment list. Required fields are __typename, deviceId,
   * serialNo, registeredAt, deviceModel and the list itself; name, tenantId, firmware and
   * connection may be null. The list may be empty but is never null.
   */
  public static class Device {
    /**
     * Entry 9 carries the where argument of the nested selection as nested maps. It mirrors the
     * text in QUERY_DOCUMENT and must be changed together with it; note that the boolean is stored
     * as the string "true".
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("registeredAt", "registeredAt", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("tenantId", "tenantId", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("firmware", "firmware", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceModel", "deviceModel", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("deviceAssetAssignment", "deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object deviceId;

    final String name;

    final String serialNo;

    final Object registeredAt;

    final Object tenantId;

    final Object firmware;

    final Object connection;

    final DeviceModel deviceModel;

    final List<DeviceAssetAssignment> deviceAssetAssignment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Device(String __typename, Object deviceId, String name,
        String serialNo, Object registeredAt, Object tenantId,
        Object firmware, Object connection, DeviceModel deviceModel,
        List<DeviceAssetAssignment> deviceAssetAssignment) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.registeredAt = Utils.checkNotNull(registeredAt, "registeredAt == null");
      this.tenantId = tenantId;
      this.firmware = firmware;
      this.connection = connection;
      this.deviceModel = Utils.checkNotNull(deviceModel, "deviceModel == null");
      // Requiring the list means an absent deviceAssetAssignment fails construction instead of
      // being treated as empty.
      this.deviceAssetAssignment = Utils.checkNotNull(deviceAssetAssignment, "deviceAssetAssignment == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object deviceId() {
      return this.deviceId;
    }

    public String name() {
      return this.name;
    }

    public String serialNo() {
      return this.serialNo;
    }

    public Object registeredAt() {
      return this.registeredAt;
    }

    public Object tenantId() {
      return this.tenantId;
    }

    public Object firmware() {
      return this.firmware;
    }

    public Object connection() {
      return this.connection;
    }

    public DeviceModel deviceModel() {
      return this.deviceModel;
    }

    public List<DeviceAssetAssignment> deviceAssetAssignment() {
      return this.deviceAssetAssignment;
    }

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
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], firmware);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], connection);
          // No null guard is needed here, unlike the optional objects elsewhere, because the
          // constructor made deviceModel required.
          writer.writeObject($responseFields[8], deviceModel.marshaller());
          // The ListWriter receives a raw List, so each element is cast back to
          // DeviceAssetAssignment before its own marshaller is written. Items of any other type
          // would throw ClassCastException.
          writer.writeList($responseFields[9], deviceAssetAssignment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((DeviceAssetAssignment) $item).marshaller());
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
          + "registeredAt=" + registeredAt + ", "
          + "tenantId=" + tenantId + ", "
          + "firmware=" + firmware + ", "
          + "connection=" + connection + ", "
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
        // Required fields are compared directly and nullable ones with null-safe checks. The list
        // is compared element by element through DeviceAssetAssignment.equals.
        return this.__typename.equals(that.__typename)
         && this.deviceId.equals(that.deviceId)
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && this.serialNo.equals(that.serialNo)
         && this.registeredAt.equals(that.registeredAt)
         && (this.tenantId == null ? that.tenantId == null : this.tenantId.equals(that.tenantId))
         && (this.firmware == null ? that.firmware == null : this.firmware.equals(that.firmware))
         && (this.connection == null ? that.connection == null : this.connection.equals(that.connection))
         && this.deviceModel.equals(that.deviceModel)
         && this.deviceAssetAssignment.equals(that.deviceAssetAssignment);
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
        h ^= (firmware == null) ? 0 : firmware.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : connection.hashCode();
        h *= 1000003;
        h ^= deviceModel.hashCode();
        h *= 1000003;
        // Caching assumes the assignment list is not modified after construction, since its
        // contents feed this hash.
        h ^= deviceAssetAssignment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the ten fields in array order. The model and each list element go through mappers held
     * as fields, so one Device.Mapper serves every row of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Device> {
      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      final DeviceAssetAssignment.Mapper deviceAssetAssignmentFieldMapper = new DeviceAssetAssignment.Mapper();

      @Override
      public Device map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object deviceId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String serialNo = reader.readString($responseFields[3]);
        final Object registeredAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object tenantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object firmware = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final DeviceModel deviceModel = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        // readList calls this ListReader once per element. Each call reads one object and maps it,
        // so the list keeps the response order.
        final List<DeviceAssetAssignment> deviceAssetAssignment = reader.readList($responseFields[9], new ResponseReader.ListReader<DeviceAssetAssignment>() {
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
        return new Device(__typename, deviceId, name, serialNo, registeredAt, tenantId, firmware, connection, deviceModel, deviceAssetAssignment);
      }
    }
  }

  /**
   * Root of the response: the devices list, read under its alias, and the aggregate object. Both
   * are required, so a response missing either one fails in the constructor instead of yielding a
   * partial Data.
   */
  public static class Data implements Operation.Data {
    /**
     * Entry 0 uses the response name devices and the field name device_device_registration,
     * matching the alias in the document. Variable references are encoded as maps with kind
     * Variable and a variableName, and those names are the keys of Variables.valueMap. The _or and
     * order_by arguments are held as preformatted strings instead of nested maps.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("devices", "device_device_registration", new UnmodifiableMapBuilder<String, Object>(2)
        .put("where", new UnmodifiableMapBuilder<String, Object>(3)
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
          .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
        .build())
        .put("order_by", "[{registeredAt=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("device_device_registration_aggregate", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(3)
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
          .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Ordered newest registration first, as the query's order_by requests.
     */
    final List<Device> devices;

    final Device_device_registration_aggregate device_device_registration_aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Device> devices,
        Device_device_registration_aggregate device_device_registration_aggregate) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
      this.device_device_registration_aggregate = Utils.checkNotNull(device_device_registration_aggregate, "device_device_registration_aggregate == null");
    }

    public List<Device> devices() {
      return this.devices;
    }

    public Device_device_registration_aggregate device_device_registration_aggregate() {
      return this.device_device_registration_aggregate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes devices before the aggregate, the same order as $responseFields.
          writer.writeList($responseFields[0], devices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Device) $item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[1], device_device_registration_aggregate.marshaller());
        }
      };
    }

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
      if (o instanceof Data) {
        Data that = (Data) o;
        // Both fields are non-null by construction, so they are compared directly. List equality
        // runs Device.equals on each pair in order.
        return this.devices.equals(that.devices)
         && this.device_device_registration_aggregate.equals(that.device_device_registration_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Follows the same caching pattern as the nested classes. The devices hash draws on each
      // Device's cached hash, so repeated calls stay cheap.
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
     * Holds one Device mapper and one aggregate mapper. map reads the list element by element,
     * then the aggregate, and builds Data from the two.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      final Device_device_registration_aggregate.Mapper device_device_registration_aggregateFieldMapper = new Device_device_registration_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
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
        // The aggregate object is read after the list; its mapper is likewise kept as a field and
        // reused.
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
   * Collects the two variables in any order. The setters just overwrite, so the last value wins,
   * and nothing is checked until build().
   */
  public static final class Builder {
    private String deviceMake;

    private String deviceModel;

    Builder() {
    }

    public Builder deviceMake(String deviceMake) {
      this.deviceMake = deviceMake;
      return this;
    }

    public Builder deviceModel(String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }

    /**
     * Fails with the same null messages as the constructor, which repeats the check. build() does
     * not reset the fields, so one Builder can produce further queries.
     */
    public SensorListCommQuery build() {
      Utils.checkNotNull(deviceMake, "deviceMake == null");
      Utils.checkNotNull(deviceModel, "deviceModel == null");
      return new SensorListCommQuery(deviceMake, deviceModel);
    }
  }

  /**
   * Holds the count of registrations matching the query's filter. count is an optional Integer, so
   * it may be null and is compared and hashed with null checks; callers must check it before
   * unboxing.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; a null count is stored as is.
     */
    public Aggregate(String __typename, Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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
        h ^= (count == null) ? 0 : count.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reading into an Integer keeps a missing count distinguishable from zero.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
}
