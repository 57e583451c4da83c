/*
 * Sends one GraphQL read of device registrations and turns its JSON answer into immutable Java
 * objects. A caller builds a SensorsSearchQuery with a search value, a device make and a device
 * model, either directly or through Builder. Those three strings become Variables, which are
 * written into the request body next to QUERY_DOCUMENT. On the way back, parse passes the response
 * and this query to SimpleOperationResponseParser. The Data.Mapper from responseFieldMapper then
 * descends through Device, DeviceModel, DeviceAssetAssignment, DeviceAssetHierarchy and TestPoint,
 * each reading the fields listed in its own $responseFields. Each of these types, Data included,
 * can write itself back out through a marshaller and caches its toString and hashCode after first
 * use.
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

@SuppressWarnings("all")
public final class SensorsSearchQuery implements Query<SensorsSearchQuery.Data, SensorsSearchQuery.Data, SensorsSearchQuery.Variables> {
  /**
   * Returned by operationId() as this operation's fixed identifier; it is a constant and is not
   * computed from QUERY_DOCUMENT at run time.
   */
  public static final String OPERATION_ID = "07edd5705628e5e2463dbd8a0291424fed061798726b08039fe0311ff934733d";

  /**
   * Selects registrations whose deregisteredAt is null and whose device model has exactly the
   * given make and model. Two alternatives must both hold. First, the search value must match,
   * through _ilike, either the asset name of a current assignment (unAssignedAt null) or the
   * serial number. Second, the installation must contain type "uninstalled" or be null. Results
   * are ordered newest registeredAt first. The text is minified once, when the class is loaded.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SensorsSearch($eq : String!, $deviceMake: String!, $deviceModel: String!) {\n"
        + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, _and: [{_or: [\n"
        + "            {deviceAssetAssignment: { unAssignedAt: {_is_null: true},deviceAssetHierarchy: {asset_name: {_ilike: $eq}}}}, {serialNo: {_ilike: $eq}}]\n"
        + "        }, { _or: [\n"
        + "            {installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}]}, order_by: [{registeredAt: desc}]) {\n"
        + "    __typename\n"
        + "    deviceId\n"
        + "    name\n"
        + "    serialNo\n"
        + "    registeredAt\n"
        + "    installation\n"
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
        + "      testPoint {\n"
        + "        __typename\n"
        + "        testPointId\n"
        + "        name\n"
        + "        configurationUpdatedAt\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Anonymous OperationName whose name() is "SensorsSearch", the same name the query carries in
   * QUERY_DOCUMENT; name() hands out this shared instance rather than a new one per call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SensorsSearch";
    }
  };

  /**
   * Fixed at construction, so one query object always sends the same three values; searching for
   * something else needs a new query object.
   */
  private final SensorsSearchQuery.Variables variables;

  /**
   * Each argument is checked for null before Variables is built, so a query object never holds a
   * missing variable. The search value eq is sent unchanged as the _ilike pattern for both the
   * asset name and the serial number, so any pattern the caller wants must already be inside it.
   */
  public SensorsSearchQuery(@NotNull String eq, @NotNull String deviceMake, @NotNull String deviceModel) {
    Utils.checkNotNull(eq, "eq == null");
    Utils.checkNotNull(deviceMake, "deviceMake == null");
    Utils.checkNotNull(deviceModel, "deviceModel == null");
    variables = new SensorsSearchQuery.Variables(eq, deviceMake, deviceModel);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Returns the minified text prepared at class load, not the multi-line source above.
   */
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Response data and operation data are the same type here, so the parsed Data is handed back
   * unchanged.
   */
  @Override
  public SensorsSearchQuery.Data wrapData(SensorsSearchQuery.Data data) {
    return data;
  }

  /**
   * Every parse overload ends here. The parser receives this query so that the Data.Mapper from
   * responseFieldMapper builds the result, and scalarTypeAdapters decides which Java objects the
   * UUID, TIMESTAMPTZ and JSONB values become.
   */
  @Override
  public Response<SensorsSearchQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource by the
   * overload above.
   */
  @Override
  public Response<SensorsSearchQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalars get only the default conversions; pass
   * adapters explicitly when the Object-typed fields must come back as specific Java types.
   */
  @Override
  public Response<SensorsSearchQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SensorsSearchQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Sends the full query text and does not ask for automatic persisted queries: false and true
   * fill autoPersistQueries and withQueryDocument, as the three-argument overload below names
   * them.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The only overload that lets the caller choose both flags; the other two fix them at false and
   * true.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public SensorsSearchQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. Constructing it also creates the nested Device,
   * DeviceModel, DeviceAssetAssignment, DeviceAssetHierarchy and TestPoint mappers, which are then
   * reused for every list item within that parse.
   */
  @Override
  public ResponseFieldMapper<SensorsSearchQuery.Data> responseFieldMapper() {
    return new SensorsSearchQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor for callers that prefer to set the three values by name.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three variables one at a time. Its fields start as null despite their
   * annotations, and nothing is checked until build().
   */
  public static final class Builder {
    private @NotNull String eq;

    private @NotNull String deviceMake;

    private @NotNull String deviceModel;

    /**
     * Package-private, so outside code reaches a Builder only through
     * SensorsSearchQuery.builder().
     */
    Builder() {
    }

    /**
     * Setters store whatever they receive, null included, and return this so calls can be chained;
     * a second call for the same field replaces the earlier value.
     */
    public Builder eq(@NotNull String eq) {
      this.eq = eq;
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

    /**
     * Fails on the first unset or null value, checking eq, then deviceMake, then deviceModel; the
     * constructor it calls repeats the same checks.
     */
    public SensorsSearchQuery build() {
      Utils.checkNotNull(eq, "eq == null");
      Utils.checkNotNull(deviceMake, "deviceMake == null");
      Utils.checkNotNull(deviceModel, "deviceModel == null");
      return new SensorsSearchQuery(eq, deviceMake, deviceModel);
    }
  }

  /**
   * Holds the three input values twice: as typed fields for the getters and the marshaller, and as
   * a name-to-value map for valueMap(). Both are filled once in the constructor and never changed.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String eq;

    private final @NotNull String deviceMake;

    private final @NotNull String deviceModel;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists eq, deviceMake and deviceModel in
     * that order; transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private: instances come only from the SensorsSearchQuery constructor, which has
     * already rejected nulls.
     */
    Variables(@NotNull String eq, @NotNull String deviceMake, @NotNull String deviceModel) {
      this.eq = eq;
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
      // Keys are the variable names declared in QUERY_DOCUMENT without the dollar sign, and the
      // marshaller below writes the same names.
      this.valueMap.put("eq", eq);
      this.valueMap.put("deviceMake", deviceMake);
      this.valueMap.put("deviceModel", deviceModel);
    }

    public @NotNull String eq() {
      return eq;
    }

    public @NotNull String deviceMake() {
      return deviceMake;
    }

    public @NotNull String deviceModel() {
      return deviceModel;
    }

    /**
     * Returns a read-only view, so callers cannot change the variables of this query through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the three variables as strings under the same names and in the same order as
     * valueMap, for use when a request body is composed.
     */
    @Override
    public InputFieldMarshaller marshaller() {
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

  /**
   * One test point of a current device assignment, read from the testPoint selection; immutable
   * once built.
   */
  public static class TestPoint {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("testPointId", "testPointId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("configurationUpdatedAt", "configurationUpdatedAt", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Held as Object because testPointId is the custom scalar UUID; its Java type is whatever the
     * adapter for CustomType.UUID produced.
     */
    final @NotNull Object testPointId;

    final @NotNull String name;

    final @Nullable Object configurationUpdatedAt;

    /**
     * Built on the first toString() call and reused afterwards. A race can build it twice, but
     * both results are equal, and the volatile write makes the stored string visible to other
     * threads.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode is written; because both fields are volatile, a thread that sees
     * true here also sees the finished hash.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * The three required values are rejected when null, so a response missing one fails here
     * instead of yielding a TestPoint with a null field; configurationUpdatedAt may be null.
     */
    public TestPoint(@NotNull String __typename, @NotNull Object testPointId, @NotNull String name,
        @Nullable Object configurationUpdatedAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.testPointId = Utils.checkNotNull(testPointId, "testPointId == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.configurationUpdatedAt = configurationUpdatedAt;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object testPointId() {
      return this.testPointId;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @Nullable Object configurationUpdatedAt() {
      return this.configurationUpdatedAt;
    }

    /**
     * Writes the values back out in $responseFields order. The casts to CustomTypeField are needed
     * because writeCustom takes only that descriptor type, and they hold because indexes 1 and 3
     * were created with forCustomType.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], testPointId);
          writer.writeString($responseFields[2], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], configurationUpdatedAt);
        }
      };
    }

    /**
     * The text is built once from final fields, so later calls return the same string without
     * rebuilding it.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "TestPoint{"
          + "__typename=" + __typename + ", "
          + "testPointId=" + testPointId + ", "
          + "name=" + name + ", "
          + "configurationUpdatedAt=" + configurationUpdatedAt
          + "}";
      }
      return $toString;
    }

    /**
     * Compares every field, __typename included. The optional configurationUpdatedAt counts as
     * equal when both sides are null, and anything that is not a TestPoint, null included, gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TestPoint) {
        TestPoint that = (TestPoint) o;
        return this.__typename.equals(that.__typename)
         && this.testPointId.equals(that.testPointId)
         && this.name.equals(that.name)
         && ((this.configurationUpdatedAt == null) ? (that.configurationUpdatedAt == null) : this.configurationUpdatedAt.equals(that.configurationUpdatedAt));
      }
      return false;
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
     * that field's hash, using 0 for a null configurationUpdatedAt. The product wraps from the
     * second step on, since 1000003 × 1000003 = 1000006000009 is far above the int maximum
     * 2147483647; wrapping is defined behaviour for Java int. Equals compares exactly the fields
     * that are hashed here, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= testPointId.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (configurationUpdatedAt == null) ? 0 : configurationUpdatedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four fields by their descriptors and passes them to the constructor, so a null in
     * a required field surfaces as the constructor's check failing.
     */
    public static final class Mapper implements ResponseFieldMapper<TestPoint> {
      @Override
      public TestPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the raw value through the adapter registered for CustomType.UUID
        // in the ScalarTypeAdapters of this parse.
        final Object testPointId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final Object configurationUpdatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new TestPoint(__typename, testPointId, name, configurationUpdatedAt);
      }
    }
  }

  /**
   * Make, model and type of the registered device. All four fields are required, so neither equals
   * nor hashCode needs a null branch.
   */
  public static class DeviceModel {
    /**
     * Four plain strings, none optional. make and model are the same columns the where clause
     * compares with deviceMake and deviceModel.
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

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Every argument is required and is checked in order: __typename, make, model, type.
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

    /**
     * Writes the four strings in descriptor order; Device's marshaller calls this for its
     * deviceModel field.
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

    /**
     * Plain field-by-field comparison; no field can be null because the constructor refused nulls.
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
     * Uses the same multiply-by-1000003 and XOR scheme over __typename, make, model and type in
     * that order. Because each step is multiplied before the next XOR, the result depends on field
     * order, not just on the set of values.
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
     * Reads the four strings in descriptor order and builds the model; Device.Mapper reaches it
     * through readObject for the deviceModel selection.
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
   * The asset and test point that a current assignment refers to, read from deviceAssetHierarchy.
   * Only __typename and test_point_id are required; the other five fields may be null.
   */
  public static class DeviceAssetHierarchy {
    /**
     * Seven descriptors. Indexes 1, 2, 4 and 5 are custom scalars (JSONB, UUID, JSONB, UUID) and
     * need the CustomTypeField casts below, while 0, 3 and 6 are strings.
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

    /**
     * JSONB values arrive as Object, shaped by the adapter for CustomType.JSONB; equals and
     * hashCode rely on that object's own equals and hashCode.
     */
    final @Nullable Object locations_hierarchy;

    final @Nullable Object asset_id;

    final @Nullable String asset_name;

    final @Nullable Object components_hierarchy;

    final @NotNull Object test_point_id;

    final @Nullable String test_point_name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and test_point_id are checked; the five nullable values are stored as given.
     */
    public DeviceAssetHierarchy(@NotNull String __typename, @Nullable Object locations_hierarchy,
        @Nullable Object asset_id, @Nullable String asset_name, @Nullable Object components_hierarchy,
        @NotNull Object test_point_id, @Nullable String test_point_name) {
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
     * Writes follow descriptor indexes 0 to 6, and a null optional value is passed to the writer
     * as null.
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
        // Each nullable field is compared null-safely: two nulls match, a null and a value do not.
        // test_point_id and __typename are compared directly because they cannot be null.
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
     * Seven rounds of multiply and XOR. A null field XORs in 0, exactly like a value whose hash is
     * 0, so such objects share a hash and are told apart only by equals.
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
     * Reads all seven fields in order; if test_point_id is absent, the constructor's null check
     * ends the mapping of this object.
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
   * One current device-to-asset link; the query keeps only links whose unAssignedAt is null.
   * Either nested object may be missing.
   */
  public static class DeviceAssetAssignment {
    /**
     * Both object descriptors are optional, so the reader may return null for either and the
     * constructor accepts it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deviceAssetHierarchy", "deviceAssetHierarchy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("testPoint", "testPoint", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable DeviceAssetHierarchy deviceAssetHierarchy;

    final @Nullable TestPoint testPoint;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; a link without a hierarchy or a test point is still a valid
     * assignment.
     */
    public DeviceAssetAssignment(@NotNull String __typename,
        @Nullable DeviceAssetHierarchy deviceAssetHierarchy, @Nullable TestPoint testPoint) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceAssetHierarchy = deviceAssetHierarchy;
      this.testPoint = testPoint;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable DeviceAssetHierarchy deviceAssetHierarchy() {
      return this.deviceAssetHierarchy;
    }

    public @Nullable TestPoint testPoint() {
      return this.testPoint;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Nested objects are written through their own marshallers, and a null child is passed
          // as a null marshaller instead of being dereferenced.
          writer.writeObject($responseFields[1], deviceAssetHierarchy != null ? deviceAssetHierarchy.marshaller() : null);
          writer.writeObject($responseFields[2], testPoint != null ? testPoint.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeviceAssetAssignment{"
          + "__typename=" + __typename + ", "
          + "deviceAssetHierarchy=" + deviceAssetHierarchy + ", "
          + "testPoint=" + testPoint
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
        // Nested types are compared with their own equals, so two assignments match only when
        // their hierarchy and test point trees match field by field.
        return this.__typename.equals(that.__typename)
         && ((this.deviceAssetHierarchy == null) ? (that.deviceAssetHierarchy == null) : this.deviceAssetHierarchy.equals(that.deviceAssetHierarchy))
         && ((this.testPoint == null) ? (that.testPoint == null) : this.testPoint.equals(that.testPoint));
      }
      return false;
    }

    /**
     * Three rounds of multiply and XOR. The children memoize their hashCode too, so the first call
     * walks the tree once and later calls return stored values.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (deviceAssetHierarchy == null) ? 0 : deviceAssetHierarchy.hashCode();
        h *= 1000003;
        h ^= (testPoint == null) ? 0 : testPoint.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Owns one child mapper for each nested object and reuses them for every assignment it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetAssignment> {
      final DeviceAssetHierarchy.Mapper deviceAssetHierarchyFieldMapper = new DeviceAssetHierarchy.Mapper();

      final TestPoint.Mapper testPointFieldMapper = new TestPoint.Mapper();

      @Override
      public DeviceAssetAssignment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject passes a reader for the nested object to this callback, which delegates to
        // the stored DeviceAssetHierarchy mapper; the result may be null because the field is
        // optional.
        final DeviceAssetHierarchy deviceAssetHierarchy = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<DeviceAssetHierarchy>() {
          @Override
          public DeviceAssetHierarchy read(ResponseReader reader) {
            return deviceAssetHierarchyFieldMapper.map(reader);
          }
        });
        final TestPoint testPoint = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<TestPoint>() {
          @Override
          public TestPoint read(ResponseReader reader) {
            return testPointFieldMapper.map(reader);
          }
        });
        return new DeviceAssetAssignment(__typename, deviceAssetHierarchy, testPoint);
      }
    }
  }

  /**
   * One registered device with its model and current assignments; this is the element type of
   * Data.devices.
   */
  public static class Device {
    /**
     * Twelve descriptors. Index 10 is a required object and index 11 a required list. Index 11
     * repeats the query's unAssignedAt-is-null argument as nested maps, with "true" held as a
     * string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("registeredAt", "registeredAt", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("installation", "installation", null, true, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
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
     * UUID custom scalar, held as Object like every custom-typed field here. registeredAt is
     * TIMESTAMPTZ, while installation, firmware, connection and bleInfo are JSONB.
     */
    final @NotNull Object deviceId;

    final @Nullable String name;

    final @NotNull String serialNo;

    final @NotNull Object registeredAt;

    /**
     * Optional JSONB value; the query returns only devices whose installation is null or contains
     * type "uninstalled".
     */
    final @Nullable Object installation;

    final @Nullable Object assignedAt;

    final @Nullable Object firmware;

    final @Nullable Object connection;

    final @Nullable Object bleInfo;

    final @NotNull DeviceModel deviceModel;

    /**
     * Never null, but may be empty when the device has no current assignment; the Mapper builds it
     * from the list field at index 11.
     */
    final @NotNull List<DeviceAssetAssignment> deviceAssetAssignment;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Six of the twelve values are required and checked: __typename, deviceId, serialNo,
     * registeredAt, deviceModel and the assignment list. The other six may be null.
     */
    public Device(@NotNull String __typename, @NotNull Object deviceId, @Nullable String name,
        @NotNull String serialNo, @NotNull Object registeredAt, @Nullable Object installation,
        @Nullable Object assignedAt, @Nullable Object firmware, @Nullable Object connection,
        @Nullable Object bleInfo, @NotNull DeviceModel deviceModel,
        @NotNull List<DeviceAssetAssignment> deviceAssetAssignment) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.name = name;
      this.serialNo = Utils.checkNotNull(serialNo, "serialNo == null");
      this.registeredAt = Utils.checkNotNull(registeredAt, "registeredAt == null");
      this.installation = installation;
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

    public @Nullable Object installation() {
      return this.installation;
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
     * Writes the ten scalar values, then the model through its marshaller, then the assignment
     * list item by item.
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
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], installation);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], assignedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], firmware);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], connection);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], bleInfo);
          writer.writeObject($responseFields[10], deviceModel.marshaller());
          // The ListWriter receives the list back as raw items and casts it to
          // List<DeviceAssetAssignment>; the cast holds because the list passed in is this
          // device's own field.
          writer.writeList($responseFields[11], deviceAssetAssignment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (DeviceAssetAssignment $item : (List<DeviceAssetAssignment>) items) {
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
        $toString = "Device{"
          + "__typename=" + __typename + ", "
          + "deviceId=" + deviceId + ", "
          + "name=" + name + ", "
          + "serialNo=" + serialNo + ", "
          + "registeredAt=" + registeredAt + ", "
          + "installation=" + installation + ", "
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
     * Compares all twelve fields. The assignment list is compared with List.equals, which requires
     * the same elements in the same order.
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
         && ((this.installation == null) ? (that.installation == null) : this.installation.equals(that.installation))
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
     * Twelve multiply-and-XOR rounds in field order. The last round XORs in the list hash, and an
     * empty list hashes to 1, so for a device with no assignments the final step only flips the
     * lowest bit of the multiplied value.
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
        h ^= (installation == null) ? 0 : installation.hashCode();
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
     * Builds one Device per list entry; its two child mappers are created once, together with this
     * mapper, and reused for each device.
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
        final Object installation = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object assignedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object firmware = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Object connection = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Object bleInfo = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // deviceModel is a required object. The callback delegates to the shared DeviceModel
        // mapper, and a null result would be rejected by the Device constructor.
        final DeviceModel deviceModel = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        // The list reader calls this callback once per array element; each element is an object
        // read by the shared assignment mapper, and the collected list goes to the constructor.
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
        return new Device(__typename, deviceId, name, serialNo, registeredAt, installation, assignedAt, firmware, connection, bleInfo, deviceModel, deviceAssetAssignment);
      }
    }
  }

  /**
   * Top-level result of the query: the list that the response names devices.
   */
  public static class Data implements Operation.Data {
    /**
     * The response name devices is an alias for the server field device_device_registration. The
     * argument map repeats the where clause, recording each variable as kind Variable plus the
     * variable's name, while the _and clause and order_by are kept as single strings.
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
          .put("_and", "[{_or=[{deviceAssetAssignment={unAssignedAt={_is_null=true}, deviceAssetHierarchy={asset_name={_ilike={kind=Variable, variableName=eq}}}}}, {serialNo={_ilike={kind=Variable, variableName=eq}}}]}, {_or=[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]}]")
        .build())
        .put("order_by", "[{registeredAt=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Holds the matching registrations in the order the response lists them, which the query asks
     * to be newest registeredAt first; the list is empty when nothing matches.
     */
    final @NotNull List<Device> devices;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A missing devices list is rejected, but an empty list is accepted.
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
          // Each device is written as a list item through its own marshaller; the cast mirrors the
          // one in Device's marshaller.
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
      // The cached text includes every nested device's text, so for a large result the first call
      // builds a long string.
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
        // Two results are equal when their device lists hold equal elements in the same order.
        return this.devices.equals(that.devices);
      }
      return false;
    }

    /**
     * Only one round: h becomes 1000003 and then XORs in the list hash. For an empty list, whose
     * hash is 1, the result is 1000003 ^ 1 = 1000002.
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
     * Entry point for building Data from a response; responseFieldMapper returns a new instance on
     * each call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the devices array, mapping each element object with the single Device mapper
        // created together with this one.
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
}
