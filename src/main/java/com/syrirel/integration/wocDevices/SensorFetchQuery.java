/*
 * Builds a GraphQL query that fetches device registrations that are not deregistered, match an
 * exact device make and model, and whose serial number or currently assigned asset name matches a
 * case-insensitive pattern, newest registration first. A SensorFetchQuery holds three string
 * variables, supplies the minified document and its identifier, and turns itself into a request
 * body through OperationRequestBodyComposer. Every parse overload ends in
 * SimpleOperationResponseParser, which uses Data.Mapper; that mapper reads each Device through
 * Device.Mapper, which in turn calls the DeviceModel, DeviceAssetAssignment, DeviceAssetHierarchy
 * and TestPoint mappers. Each response class keeps a static $responseFields array that its Mapper
 * and marshaller both index by position, so field order must stay in step with the document's
 * selection set. The response objects are immutable and cache their toString and hashCode results.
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
 * Data serves as both the raw operation data and the wrapped result type, which is why wrapData
 * below can hand its argument straight back.
 */
public final class SensorFetchQuery implements Query<SensorFetchQuery.Data, SensorFetchQuery.Data, SensorFetchQuery.Variables> {
  /**
   * Returned unchanged by operationId(). It is paired with QUERY_DOCUMENT as this operation's
   * identifier, so editing the document text without replacing this value leaves the two
   * describing different operations.
   */
  public static final String OPERATION_ID = "d9d5b41457092e3da6d3f095b86188cc0786e984abb9b053a05f1370665357f0";

  /**
   * Minified once when the class loads, and every instance returns the same string. The where
   * clause keeps rows whose deregisteredAt is null and whose make and model equal $deviceMake and
   * $deviceModel exactly, then requires either an assignment with null unAssignedAt whose
   * asset_name is _ilike $eq, or a serialNo that is _ilike $eq. The value of eq is sent as given,
   * so any pattern wildcards must already be inside it. The alias devices and each selected field
   * must line up with the $responseFields arrays of the classes below, field by field.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SensorFetch($eq : String!, $deviceMake: String!, $deviceModel: String!) {\n"
        + "  devices: device_device_registration(where: {deregisteredAt: {_is_null: true}, deviceModel: {make: {_eq: $deviceMake}, model: {_eq: $deviceModel}}, _and: [{_or: [\n"
        + "          {deviceAssetAssignment: { unAssignedAt: {_is_null: true},deviceAssetHierarchy: {asset_name: {_ilike: $eq}}}}, {serialNo: {_ilike: $eq}}]\n"
        + "        }]}, order_by: [{registeredAt: desc}]) {\n"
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
   * The name returned here matches the operation name written in QUERY_DOCUMENT. A new anonymous
   * instance is not made per call; the single static object is shared by every query.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SensorFetch";
    }
  };

  /**
   * Set once in the constructor and never replaced, so one query object always sends the same
   * three values.
   */
  private final SensorFetchQuery.Variables variables;

  /**
   * All three arguments are checked before Variables is built, and the Variables constructor
   * itself performs no checks. Utils.checkNotNull throws a NullPointerException carrying the given
   * message on null. Empty strings pass the checks and are sent as they are.
   */
  public SensorFetchQuery(@NotNull String eq, @NotNull String deviceMake, @NotNull String deviceModel) {
    Utils.checkNotNull(eq, "eq == null");
    Utils.checkNotNull(deviceMake, "deviceMake == null");
    Utils.checkNotNull(deviceModel, "deviceModel == null");
    variables = new SensorFetchQuery.Variables(eq, deviceMake, deviceModel);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SensorFetchQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper is returned on each call. Each mapper creates its own chain of child mappers
   * once and reuses that chain for every list item it reads.
   */
  @Override
  public ResponseFieldMapper<SensorFetchQuery.Data> responseFieldMapper() {
    return new SensorFetchQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor: the Builder collects the three values one at a time and
   * repeats the same null checks in build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads delegate here. The given scalarTypeAdapters decide how the
   * UUID, TIMESTAMPTZ and JSONB fields are converted into the plain Object values stored in
   * TestPoint, DeviceAssetHierarchy and Device.
   */
  @Override
  public Response<SensorFetchQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SensorFetchQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in a fresh okio Buffer so that byte input goes through the same
    // BufferedSource path as streamed input.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SensorFetchQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so custom scalar fields are decoded only by the default
    // adapters when this overload is used.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SensorFetchQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Flags are autoPersistQueries false and withQueryDocument true, so the full document text is
    // included in the body together with the variables from Variables.marshaller().
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default scalar adapters used in place of
    // caller-supplied ones.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The caller picks both flags here. Passing false for withQueryDocument leaves the document
    // text out, so such a request can identify the operation only through operationId().
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SensorFetchQuery.Data wrapData(SensorFetchQuery.Data data) {
    // Identity mapping; no conversion happens between the parsed Data and the value handed back to
    // callers.
    return data;
  }

  /**
   * Holds the three variable values in two forms: typed fields for the accessors and the
   * marshaller, and a name-to-value map for valueMap(). Both forms are filled in the constructor
   * and never changed afterwards.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so the map always iterates eq, deviceMake, deviceModel.
     * It is transient, meaning Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull String eq;

    private final @NotNull String deviceMake;

    private final @NotNull String deviceModel;

    /**
     * Package-private and without null checks, so it relies on SensorFetchQuery's constructor
     * having rejected nulls first. The map keys must match the variable names declared in
     * QUERY_DOCUMENT.
     */
    Variables(@NotNull String eq, @NotNull String deviceMake, @NotNull String deviceModel) {
      this.eq = eq;
      this.deviceMake = deviceMake;
      this.deviceModel = deviceModel;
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
     * Returns a read-only view over the internal map rather than the map itself, so callers cannot
     * add or remove variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same three values as valueMap, in the same order and under the same names as $eq,
     * $deviceMake and $deviceModel in the document. Renaming a variable on only one side would
     * make the server see an unbound variable.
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
   * The active test point of an assignment. Only configurationUpdatedAt is optional: its
   * ResponseField flag is true and it is the sole field the constructor leaves unchecked.
   */
  public static class TestPoint {
    /**
     * Index order here is the contract shared by marshaller() and Mapper.map(): 0 __typename, 1
     * testPointId, 2 name, 3 configurationUpdatedAt. Entries 1 and 3 are built with forCustomType,
     * which is why they can later be cast to CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("testPointId", "testPointId", null, false, CustomType.UUID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forCustomType("configurationUpdatedAt", "configurationUpdatedAt", null, true, CustomType.TIMESTAMPTZ, Collections.emptyList())
    };

    final @NotNull String __typename;

    /**
     * Typed as Object because it holds whatever the UUID scalar adapter produced, not a fixed Java
     * type.
     */
    final @NotNull Object testPointId;

    final @NotNull String name;

    /**
     * Holds the TIMESTAMPTZ adapter's output, or null when the response has no value.
     */
    final @Nullable Object configurationUpdatedAt;

    /**
     * Cache for toString(). Because every field is final, two threads racing to fill it would
     * build equal strings, so whichever write lands last gives the same result.
     */
    private transient volatile String $toString;

    /**
     * Cached hash value. It is written before $hashCodeMemoized is set, and both are volatile, so
     * a thread that sees the flag as true also sees this value.
     */
    private transient volatile int $hashCode;

    /**
     * Kept as a separate flag because zero is a legitimate hash result and cannot mark a missing
     * entry.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for the three required fields with a NullPointerException, while the optional
     * configurationUpdatedAt may be null.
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
     * Writes the fields in $responseFields order. The casts at indexes 1 and 3 depend on those
     * entries being custom-type fields; reordering the array without updating the casts would
     * throw ClassCastException.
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
     * Built on first call from the current field values and reused afterwards, which is valid only
     * because the object never changes.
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
     * The required fields are compared directly, since the constructor guarantees they are
     * non-null. The optional field uses a null-aware comparison so that two nulls count as equal.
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
     * Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with
     * null counting as 0; int overflow simply wraps around. Field order matters, so swapping two
     * fields' values changes the result.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.testPointId.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= (configurationUpdatedAt == null) ? 0 : this.configurationUpdatedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four fields in array order and builds the object. If the reader yields null for a
     * required field, the constructor's checkNotNull throws, so a malformed test point fails the
     * whole parse instead of producing a partial object.
     */
    public static final class Mapper implements ResponseFieldMapper<TestPoint> {
      @Override
      public TestPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object testPointId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final Object configurationUpdatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new TestPoint(__typename, testPointId, name, configurationUpdatedAt);
      }
    }
  }

  /**
   * Make, model and type of a device. All four fields are required, and the constructor rejects
   * null for each of them.
   */
  public static class DeviceModel {
    /**
     * Read and written by index: 0 __typename, 1 make, 2 model, 3 type, all plain strings, so
     * neither the marshaller nor the Mapper needs a cast.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("make", "make", null, false, Collections.emptyList()),
      ResponseField.forString("model", "model", null, false, Collections.emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String make;

    final @NotNull String model;

    final @NotNull String type;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
     * Writes the four strings in index order. There are no nulls to handle, because the
     * constructor rejected them.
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
     * Compares all four fields with plain equals. No null branches are needed, since the
     * constructor already rejected nulls.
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
     * Same multiply-then-XOR scheme as TestPoint, over four required fields in declaration order.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.make.hashCode();
        h *= 1000003;
        h ^= this.model.hashCode();
        h *= 1000003;
        h ^= this.type.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four strings by index and hands them to the constructor. A missing value therefore
     * surfaces as a NullPointerException from that constructor.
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
   * Denormalized location and asset data attached to an assignment. Field names keep the server's
   * snake_case spellings from the document. Only __typename and test_point_id are required; the
   * other five fields may be null.
   */
  public static class DeviceAssetHierarchy {
    /**
     * Index layout: 0 __typename, 1 locations_hierarchy (JSONB), 2 asset_id (UUID), 3 asset_name,
     * 4 components_hierarchy (JSONB), 5 test_point_id (UUID), 6 test_point_name. The marshaller
     * casts indexes 1, 2, 4 and 5, so those must stay custom-type entries.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("locations_hierarchy", "locations_hierarchy", null, true, CustomType.JSONB, Collections.emptyList()),
      ResponseField.forCustomType("asset_id", "asset_id", null, true, CustomType.UUID, Collections.emptyList()),
      ResponseField.forString("asset_name", "asset_name", null, true, Collections.emptyList()),
      ResponseField.forCustomType("components_hierarchy", "components_hierarchy", null, true, CustomType.JSONB, Collections.emptyList()),
      ResponseField.forCustomType("test_point_id", "test_point_id", null, false, CustomType.UUID, Collections.emptyList()),
      ResponseField.forString("test_point_name", "test_point_name", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds whatever the JSONB adapter produced for the location tree; its shape is not fixed
     * here.
     */
    final @Nullable Object locations_hierarchy;

    final @Nullable Object asset_id;

    /**
     * This is the value the query's _ilike condition tests against $eq on the device's active
     * assignment.
     */
    final @Nullable String asset_name;

    final @Nullable Object components_hierarchy;

    final @NotNull Object test_point_id;

    final @Nullable String test_point_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and test_point_id are checked. Every nullable argument is stored as given.
     */
    public DeviceAssetHierarchy(@NotNull String __typename, @Nullable Object locations_hierarchy,
        @Nullable Object asset_id, @Nullable String asset_name,
        @Nullable Object components_hierarchy, @NotNull Object test_point_id,
        @Nullable String test_point_name) {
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
     * Writes the seven fields in index order. writeCustom and writeString receive null for any
     * absent optional field.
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

    /**
     * Null-aware comparison for the five optional fields and plain equals for the two required
     * fields, ANDed in array order so the first mismatch ends the check.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceAssetHierarchy) {
        DeviceAssetHierarchy that = (DeviceAssetHierarchy) o;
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
     * Seven rounds of multiply-by-1000003 then XOR, with a null optional field contributing 0 in
     * its round.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (locations_hierarchy == null) ? 0 : this.locations_hierarchy.hashCode();
        h *= 1000003;
        h ^= (asset_id == null) ? 0 : this.asset_id.hashCode();
        h *= 1000003;
        h ^= (asset_name == null) ? 0 : this.asset_name.hashCode();
        h *= 1000003;
        h ^= (components_hierarchy == null) ? 0 : this.components_hierarchy.hashCode();
        h *= 1000003;
        h ^= this.test_point_id.hashCode();
        h *= 1000003;
        h ^= (test_point_name == null) ? 0 : this.test_point_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the seven fields strictly in index order, mixing readString and readCustomType to
     * match how each entry was declared.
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
   * Links a device to its asset hierarchy and test point. The document selects only assignments
   * whose unAssignedAt is null, so these are current assignments. Both nested objects are
   * optional.
   */
  public static class DeviceAssetAssignment {
    /**
     * Entries 1 and 2 are object fields, read through nested mappers rather than as scalars.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("deviceAssetHierarchy", "deviceAssetHierarchy", null, true, Collections.emptyList()),
      ResponseField.forObject("testPoint", "testPoint", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    final @Nullable DeviceAssetHierarchy deviceAssetHierarchy;

    final @Nullable TestPoint testPoint;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; either nested object may be absent.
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

    /**
     * Passes a nested marshaller for each present child and null for each absent one, so a missing
     * hierarchy or test point is written as null instead of being skipped.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], deviceAssetHierarchy != null ? deviceAssetHierarchy.marshaller() : null);
          writer.writeObject($responseFields[2], testPoint != null ? testPoint.marshaller() : null);
        }
      };
    }

    /**
     * Includes the nested objects' own cached toString output, so the first call here may also
     * fill their caches.
     */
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

    /**
     * Nested objects are compared with their own equals methods, which check them field by field.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeviceAssetAssignment) {
        DeviceAssetAssignment that = (DeviceAssetAssignment) o;
        return this.__typename.equals(that.__typename)
         && ((this.deviceAssetHierarchy == null) ? (that.deviceAssetHierarchy == null) : this.deviceAssetHierarchy.equals(that.deviceAssetHierarchy))
         && ((this.testPoint == null) ? (that.testPoint == null) : this.testPoint.equals(that.testPoint));
      }
      return false;
    }

    /**
     * Uses the nested objects' memoized hashes, or 0 for an absent child.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (deviceAssetHierarchy == null) ? 0 : this.deviceAssetHierarchy.hashCode();
        h *= 1000003;
        h ^= (testPoint == null) ? 0 : this.testPoint.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Each child mapper is created once per DeviceAssetAssignment.Mapper and reused for every
     * assignment it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<DeviceAssetAssignment> {
      final DeviceAssetHierarchy.Mapper deviceAssetHierarchyFieldMapper = new DeviceAssetHierarchy.Mapper();

      final TestPoint.Mapper testPointFieldMapper = new TestPoint.Mapper();

      @Override
      public DeviceAssetAssignment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * One device registration row, with its model and its current asset assignments. deviceModel and
   * the deviceAssetAssignment list are required. The list may be empty, for example when a device
   * matched on serialNo alone.
   */
  public static class Device {
    /**
     * Twelve entries: indexes 0 to 9 are scalars (UUID, TIMESTAMPTZ and JSONB ones cast later), 10
     * is the deviceModel object, and 11 is the assignment list. The argument map on entry 11
     * mirrors the where argument written on this field in QUERY_DOCUMENT, so the two must be
     * changed together.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.UUID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.emptyList()),
      ResponseField.forString("serialNo", "serialNo", null, false, Collections.emptyList()),
      ResponseField.forCustomType("registeredAt", "registeredAt", null, false, CustomType.TIMESTAMPTZ, Collections.emptyList()),
      ResponseField.forCustomType("installation", "installation", null, true, CustomType.JSONB, Collections.emptyList()),
      ResponseField.forCustomType("assignedAt", "assignedAt", null, true, CustomType.TIMESTAMPTZ, Collections.emptyList()),
      ResponseField.forCustomType("firmware", "firmware", null, true, CustomType.JSONB, Collections.emptyList()),
      ResponseField.forCustomType("connection", "connection", null, true, CustomType.JSONB, Collections.emptyList()),
      ResponseField.forCustomType("bleInfo", "bleInfo", null, true, CustomType.JSONB, Collections.emptyList()),
      ResponseField.forObject("deviceModel", "deviceModel", null, false, Collections.emptyList()),
      ResponseField.forList("deviceAssetAssignment", "deviceAssetAssignment", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("unAssignedAt", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_is_null", "true")
        .build())
        .build())
        .build(), false, Collections.emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds the UUID adapter's output for the registration's device identifier.
     */
    final @NotNull Object deviceId;

    final @Nullable String name;

    final @NotNull String serialNo;

    /**
     * Required TIMESTAMPTZ value; the query sorts on this field in descending order.
     */
    final @NotNull Object registeredAt;

    final @Nullable Object installation;

    final @Nullable Object assignedAt;

    final @Nullable Object firmware;

    final @Nullable Object connection;

    final @Nullable Object bleInfo;

    final @NotNull DeviceModel deviceModel;

    /**
     * One element per current assignment returned by the nested where filter; it is non-null but
     * may be empty.
     */
    final @NotNull List<DeviceAssetAssignment> deviceAssetAssignment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for __typename, deviceId, serialNo, registeredAt, deviceModel and the
     * assignment list. The six other arguments are optional and stored as given.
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
     * Writes scalars 0 to 9 in index order, then the model object, then the list.
     * deviceModel.marshaller() is called without a null check because the constructor guarantees a
     * model exists.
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
          // The ListWriter receives a raw List and casts it back to DeviceAssetAssignment, writing
          // each element through that element's own marshaller in list order.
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

    /**
     * The nested model and list contribute their own toString output. The list's text is built
     * from each element's cached string.
     */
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
     * List equality is order-sensitive, so the same assignments in a different order make two
     * devices unequal.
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
     * Twelve rounds of the multiply-then-XOR scheme. The list's hashCode folds in each
     * assignment's memoized hash, in order.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.deviceId.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= this.serialNo.hashCode();
        h *= 1000003;
        h ^= this.registeredAt.hashCode();
        h *= 1000003;
        h ^= (installation == null) ? 0 : this.installation.hashCode();
        h *= 1000003;
        h ^= (assignedAt == null) ? 0 : this.assignedAt.hashCode();
        h *= 1000003;
        h ^= (firmware == null) ? 0 : this.firmware.hashCode();
        h *= 1000003;
        h ^= (connection == null) ? 0 : this.connection.hashCode();
        h *= 1000003;
        h ^= (bleInfo == null) ? 0 : this.bleInfo.hashCode();
        h *= 1000003;
        h ^= this.deviceModel.hashCode();
        h *= 1000003;
        h ^= this.deviceAssetAssignment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Both child mappers are created once per Device.Mapper and shared by every device row it
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Device> {
      final DeviceModel.Mapper deviceModelFieldMapper = new DeviceModel.Mapper();

      final DeviceAssetAssignment.Mapper deviceAssetAssignmentFieldMapper = new DeviceAssetAssignment.Mapper();

      /**
       * Reads the twelve fields in index order. The list is read through a ListReader whose items
       * are objects handed to the shared assignment mapper, one call per element.
       */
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
        final DeviceModel deviceModel = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<DeviceModel>() {
          @Override
          public DeviceModel read(ResponseReader reader) {
            return deviceModelFieldMapper.map(reader);
          }
        });
        final List<DeviceAssetAssignment> deviceAssetAssignment = reader.readList($responseFields[11], new ResponseReader.ListReader<DeviceAssetAssignment>() {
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
        return new Device(__typename, deviceId, name, serialNo, registeredAt, installation, assignedAt, firmware, connection, bleInfo, deviceModel, deviceAssetAssignment);
      }
    }
  }

  /**
   * Root of the response: the devices list, under the alias devices. There is exactly one root
   * field, so its single index is 0.
   */
  public static class Data implements Operation.Data {
    /**
     * Response name devices and field name device_device_registration record the alias used in the
     * document. Variable references in the argument map are written as maps with kind Variable and
     * a variableName, which name deviceMake, deviceModel and eq from Variables.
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
        .put("_and", "[{_or=[{deviceAssetAssignment={unAssignedAt={_is_null=true}, deviceAssetHierarchy={asset_name={_ilike={kind=Variable, variableName=eq}}}}}, {serialNo={_ilike={kind=Variable, variableName=eq}}}]}]")
        .build())
        .put("order_by", "[{registeredAt=desc}]")
        .build(), false, Collections.emptyList())
    };

    final @NotNull List<Device> devices;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The list must be non-null; an empty list, meaning no matching registrations, is accepted.
     */
    public Data(@NotNull List<Device> devices) {
      this.devices = Utils.checkNotNull(devices, "devices == null");
    }

    public @NotNull List<Device> devices() {
      return this.devices;
    }

    /**
     * Writes the devices list under entry 0, and each Device then writes its own nested fields
     * through its marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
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

    /**
     * Only devices is included; each Device's text is its cached toString.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "devices=" + devices
          + "}";
      }
      return $toString;
    }

    /**
     * Two results are equal when their device lists are equal element by element and in the same
     * order.
     */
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
     * One round of the scheme: 1 times 1000003 gives 1000003, then XOR with the list hash. For an
     * empty list, whose hash is 1, that is 1000003 XOR 1, which equals 1000002.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.devices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * deviceFieldMapper is built once per Data.Mapper, and through it the whole chain of nested
     * mappers, so parsing many rows reuses those objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Device.Mapper deviceFieldMapper = new Device.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list item is read as an object and passed to deviceFieldMapper. A failing row, such
        // as one with a required field missing, throws from its constructor and aborts the whole
        // map call.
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
   * Mutable, single-threaded helper that collects the three variables before creating a query. The
   * fields start as null despite their annotations, and build() is where missing values are
   * caught.
   */
  public static final class Builder {
    private @NotNull String eq;

    private @NotNull String deviceMake;

    private @NotNull String deviceModel;

    /**
     * Package-private, so callers obtain a Builder through SensorFetchQuery.builder().
     */
    Builder() {
    }

    /**
     * Stores the value without checking it, so null is only rejected later in build(). Returning
     * this lets the setters be chained.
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
     * Checks eq, then deviceMake, then deviceModel, so the NullPointerException names the first
     * missing value in that order. Calling build() again on the same builder creates another,
     * separate query with the same values, and the constructor repeats the checks.
     */
    public SensorFetchQuery build() {
      Utils.checkNotNull(eq, "eq == null");
      Utils.checkNotNull(deviceMake, "deviceMake == null");
      Utils.checkNotNull(deviceModel, "deviceModel == null");
      return new SensorFetchQuery(eq, deviceMake, deviceModel);
    }
  }
}
