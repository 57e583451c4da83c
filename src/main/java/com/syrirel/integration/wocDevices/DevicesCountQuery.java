/*
 * Builds one GraphQL request that returns six device-registration counts for a tenant, three for a
 * gateway make/model pair and three for a sensor pair, and turns the JSON reply into typed
 * objects. A caller supplies the tenant id and both pairs through the constructor or the Builder.
 * They become a Variables object whose value map and marshaller are used when
 * OperationRequestBodyComposer writes the request body. A reply goes through
 * SimpleOperationResponseParser into Data.Mapper, which reads the six aliased objects by index
 * from Data.$responseFields, each through its own Mapper and then an aggregate mapper that reads a
 * nullable count. The field tables, marshallers and mappers all address the same arrays by index,
 * so their order must stay aligned with each other and with the aliases in the query text.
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
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements Apollo's Query with Data as both the raw and the wrapped result type, which is why
 * wrapData can return its argument unchanged. An instance holds one Variables object and otherwise
 * reads only static constants, so after construction nothing about the request it describes can
 * change.
 */
public final class DevicesCountQuery implements Query<DevicesCountQuery.Data, DevicesCountQuery.Data, DevicesCountQuery.Variables> {
  /**
   * Returned by operationId(). The request composer uses it only when automatic persisted queries
   * are requested, so it belongs to this exact QUERY_DOCUMENT and is not derived from it at run
   * time.
   */
  public static final String OPERATION_ID = "8f3472199fa0c2e5de0d915d9ccc0d106c7d7dbd980fa99a6e1eb8ad6c74dc76";

  /**
   * One request fetches six counts as aliased selections over the same aggregate field. Gateway
   * aliases filter on $gwMake and $gwModel, sensor aliases on $sensorMake and $sensorModel, and
   * each gateway/sensor pair otherwise uses the same filter. Commissioned counts registrations
   * with no deregisteredAt and a matching tenant whose installation JSON contains type
   * "uninstalled" or is null. A device that never got installation data therefore counts as
   * commissioned. Installed uses the same base filters but requires installation to contain type
   * "installed". Disconnected uses the same base filters, requires installation to contain type
   * "installed" and requires connection to contain status "Disconnected" or be null, so a missing
   * connection record counts as disconnected. The text is minified before use, so the newlines and
   * indentation only aid reading. Any alias or selection change here must be mirrored in
   * Data.$responseFields and in the alias-named classes below, or parsing reads the wrong keys.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query DevicesCount($tenantId: uuid!, $gwMake: String!, $gwModel: String!, $sensorMake: String!, $sensorModel: String!) {\n"
        + "  GWCommissioned: device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $gwMake}, model: {_eq: $gwModel}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  SensorsCommissioned: device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $sensorMake}, model: {_eq: $sensorModel}}, _or: [{installation: {_contains: {type: \"uninstalled\"}}}, {installation: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  GatewaysInstalled: device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $gwMake}, model: {_eq: $gwModel}}, installation: {_contains: {type: \"installed\"}}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  SensorsInstalled: device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $sensorMake}, model: {_eq: $sensorModel}}, installation: {_contains: {type: \"installed\"}}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  GatewaysDisconnected: device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $gwMake}, model: {_eq: $gwModel}}, installation: {_contains: {type: \"installed\"}}, _or: [{connection: {_contains: {status: \"Disconnected\"}}}, {connection: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  SensorsDisconnected: device_device_registration_aggregate(where: {deregisteredAt: {_is_null: true}, tenantId: {_eq: $tenantId}, deviceModel: {make: {_eq: $sensorMake}, model: {_eq: $sensorModel}}, installation: {_contains: {type: \"installed\"}}, _or: [{connection: {_contains: {status: \"Disconnected\"}}}, {connection: {_is_null: true}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Gives the operation the name "DevicesCount", the same name the query text declares after the
   * query keyword. The composer writes this name into the request body next to the variables.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DevicesCount";
    }
  };

  /**
   * The only instance state. It is built once in the constructor from the five arguments and
   * returned as-is by variables().
   */
  private final DevicesCountQuery.Variables variables;

  /**
   * Every argument is required. tenantId is typed Object because the uuid variable is written as a
   * custom scalar, so its value is converted by whatever adapter the chosen ScalarTypeAdapters
   * holds for CustomType.UUID.
   */
  public DevicesCountQuery(@NotNull Object tenantId, @NotNull String gwMake,
      @NotNull String gwModel, @NotNull String sensorMake, @NotNull String sensorModel) {
    // The checks run in parameter order, so with several nulls the error names the first one
    // reached, tenantId before gwMake and so on. Nothing is stored until all five checks pass.
    Utils.checkNotNull(tenantId, "tenantId == null");
    Utils.checkNotNull(gwMake, "gwMake == null");
    Utils.checkNotNull(gwModel, "gwModel == null");
    Utils.checkNotNull(sensorMake, "sensorMake == null");
    Utils.checkNotNull(sensorModel, "sensorModel == null");
    // Variables stores the five references both in its own fields and in its value map, so the
    // getters and valueMap() always report the same values.
    variables = new DevicesCountQuery.Variables(tenantId, gwMake, gwModel, sensorMake, sensorModel);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    // Returns the minified text, not the readable layout shown above. The composer includes it in
    // the body whenever withQueryDocument is true.
    return QUERY_DOCUMENT;
  }

  @Override
  public DevicesCountQuery.Variables variables() {
    // Returns the same object on every call. Its fields are final and its map is exposed only
    // through a read-only view, so callers sharing it cannot alter the request.
    return variables;
  }

  @Override
  public ResponseFieldMapper<DevicesCountQuery.Data> responseFieldMapper() {
    // Returns a fresh Data.Mapper on each call. Each one creates its six child mappers, and each
    // child creates its aggregate mapper, so one call yields a complete tree of readers with no
    // mutable state.
    return new DevicesCountQuery.Data.Mapper();
  }

  @Override
  public DevicesCountQuery.Data wrapData(DevicesCountQuery.Data data) {
    // Identity, because the raw and wrapped data types are the same class.
    return data;
  }

  @Override
  public OperationName name() {
    // Returns the shared constant, so every instance reports the same operation name whatever its
    // variables.
    return OPERATION_NAME;
  }

  @Override
  public Response<DevicesCountQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. The library parser reads the JSON reply from the source,
    // builds Data with responseFieldMapper(), and returns it in a Response together with any
    // errors the reply carries.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DevicesCountQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer, which is itself a BufferedSource, so the byte form
    // reuses the stream path above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DevicesCountQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. The reply's fields are strings and integers only, so no
    // custom scalar adapter is needed to read it.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DevicesCountQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    // Uses the same default adapters, delegating to the ByteString overload and from there to the
    // stream parser.
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Both flags are fixed: no persisted-query extension, and the full query text is included. The
    // server therefore receives QUERY_DOCUMENT on every call made through this overload.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same as the overload above but with ScalarTypeAdapters.DEFAULT, which then determines how
    // the tenantId value is written under CustomType.UUID.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags. For example, autoPersistQueries true with
    // withQueryDocument false leaves the query text out and sends the operation id in its place.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    // Returns an empty Builder. All five values must be set before build() succeeds.
    return new Builder();
  }

  /**
   * A mutable, unsynchronized collector for the five values, which can be set in any order. The
   * setters accept anything, including null, and validation waits until build(). A setter called
   * after build() does not affect a query already built, because that query keeps its own
   * Variables.
   */
  public static final class Builder {
    private @NotNull Object tenantId;

    private @NotNull String gwMake;

    private @NotNull String gwModel;

    private @NotNull String sensorMake;

    private @NotNull String sensorModel;

    Builder() {
    }

    /**
     * Returns this so calls can be chained. A later call replaces an earlier value, so
     * tenantId(a).tenantId(b) builds a query for b.
     */
    public Builder tenantId(@NotNull Object tenantId) {
      this.tenantId = tenantId;
      return this;
    }

    /**
     * The gateway make, together with gwModel, filters the three gateway selections:
     * GWCommissioned, GatewaysInstalled and GatewaysDisconnected.
     */
    public Builder gwMake(@NotNull String gwMake) {
      this.gwMake = gwMake;
      return this;
    }

    public Builder gwModel(@NotNull String gwModel) {
      this.gwModel = gwModel;
      return this;
    }

    /**
     * The sensor pair filters the three Sensors* selections. Swapping the gateway and sensor
     * values between the setters swaps the two halves of every result.
     */
    public Builder sensorMake(@NotNull String sensorMake) {
      this.sensorMake = sensorMake;
      return this;
    }

    public Builder sensorModel(@NotNull String sensorModel) {
      this.sensorModel = sensorModel;
      return this;
    }

    /**
     * The checks run in field order. For example, builder().tenantId(id).gwMake("A").build() fails
     * at the gwModel check with the message "gwModel == null" before sensorMake is looked at.
     */
    public DevicesCountQuery build() {
      Utils.checkNotNull(tenantId, "tenantId == null");
      Utils.checkNotNull(gwMake, "gwMake == null");
      Utils.checkNotNull(gwModel, "gwModel == null");
      Utils.checkNotNull(sensorMake, "sensorMake == null");
      Utils.checkNotNull(sensorModel, "sensorModel == null");
      // The constructor repeats the same five checks, so building directly without the Builder is
      // checked just as strictly.
      return new DevicesCountQuery(tenantId, gwMake, gwModel, sensorMake, sensorModel);
    }
  }

  /**
   * Holds the five request variables twice: as typed fields used by the getters and the
   * marshaller, and as a name-to-value map returned by valueMap(). The map keys match the $-names
   * in QUERY_DOCUMENT and the variableName entries in Data.$responseFields.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() iterates tenantId, gwMake, gwModel,
     * sensorMake, sensorModel, the order in which the query declares them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object tenantId;

    private final String gwMake;

    private final String gwModel;

    private final String sensorMake;

    private final String sensorModel;

    /**
     * Package-private, so outside code gets Variables only through DevicesCountQuery. That
     * constructor has already rejected nulls, and this one does not check again.
     */
    Variables(@NotNull Object tenantId, @NotNull String gwMake, @NotNull String gwModel,
        @NotNull String sensorMake, @NotNull String sensorModel) {
      this.tenantId = tenantId;
      this.gwMake = gwMake;
      this.gwModel = gwModel;
      this.sensorMake = sensorMake;
      this.sensorModel = sensorModel;
      // The same five names appear again in marshaller(). The two lists are written separately and
      // must stay identical, or the map and the written body would disagree.
      this.valueMap.put("tenantId", tenantId);
      this.valueMap.put("gwMake", gwMake);
      this.valueMap.put("gwModel", gwModel);
      this.valueMap.put("sensorMake", sensorMake);
      this.valueMap.put("sensorModel", sensorModel);
    }

    public @NotNull Object tenantId() {
      return tenantId;
    }

    public @NotNull String gwMake() {
      return gwMake;
    }

    public @NotNull String gwModel() {
      return gwModel;
    }

    public @NotNull String sensorMake() {
      return sensorMake;
    }

    public @NotNull String sensorModel() {
      return sensorModel;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the live map in a read-only view on every call. Callers can read it but not change
      // it, and the map itself is never changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Each call returns a new marshaller that reads this instance's final fields. The composer
      // runs it to write the variables object of the request body.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // tenantId goes through writeCustom with CustomType.UUID, so the supplied
          // ScalarTypeAdapters decide how the Object is encoded. The four make/model values are
          // written as plain strings and cannot be null here.
          writer.writeCustom("tenantId", CustomType.UUID, tenantId);
          writer.writeString("gwMake", gwMake);
          writer.writeString("gwModel", gwModel);
          writer.writeString("sensorMake", sensorMake);
          writer.writeString("sensorModel", sensorModel);
        }
      };
    }
  }

  /**
   * Root of a parsed reply: six required child objects, one per alias, in the index order of
   * $responseFields. Instances are immutable, and the three transient volatile fields only cache
   * toString and hashCode.
   */
  public static class Data implements Operation.Data {
    /**
     * Index i is the field that marshaller() writes at position i and that Mapper.map reads into
     * constructor argument i: 0 GWCommissioned, 1 SensorsCommissioned, 2 GatewaysInstalled, 3
     * SensorsInstalled, 4 GatewaysDisconnected, 5 SensorsDisconnected. Each entry names the alias
     * as the response key and device_device_registration_aggregate as the field, so the same field
     * appears six times. The argument maps restate each where filter, with variables recorded as
     * kind/variableName pairs to be resolved from Variables, and only these arguments tell the six
     * entries apart. The false flag marks each alias as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("GWCommissioned", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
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
              .put("variableName", "gwMake")
            .build())
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "gwModel")
            .build())
          .build())
        .build())
        .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("SensorsCommissioned", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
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
              .put("variableName", "sensorMake")
            .build())
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "sensorModel")
            .build())
          .build())
        .build())
        .put("_or", "[{installation={_contains={type:uninstalled}}}, {installation={_is_null=true}}]")
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("GatewaysInstalled", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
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
              .put("variableName", "gwMake")
            .build())
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "gwModel")
            .build())
          .build())
        .build())
        .put("installation", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_contains", "{type:installed}")
        .build())
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("SensorsInstalled", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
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
              .put("variableName", "sensorMake")
            .build())
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "sensorModel")
            .build())
          .build())
        .build())
        .put("installation", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_contains", "{type:installed}")
        .build())
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("GatewaysDisconnected", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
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
              .put("variableName", "gwMake")
            .build())
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "gwModel")
            .build())
          .build())
        .build())
        .put("installation", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_contains", "{type:installed}")
        .build())
        .put("_or", "[{connection={_contains={status:Disconnected}}}, {connection={_is_null=true}}]")
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("SensorsDisconnected", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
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
              .put("variableName", "sensorMake")
            .build())
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "sensorModel")
            .build())
          .build())
        .build())
        .put("installation", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_contains", "{type:installed}")
        .build())
        .put("_or", "[{connection={_contains={status:Disconnected}}}, {connection={_is_null=true}}]")
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Package-private final fields, read directly by equals, hashCode, toString and the
     * marshaller. The same-named methods below are the public accessors.
     */
    final GWCommissioned GWCommissioned;

    final SensorsCommissioned SensorsCommissioned;

    final GatewaysInstalled GatewaysInstalled;

    final SensorsInstalled SensorsInstalled;

    final GatewaysDisconnected GatewaysDisconnected;

    final SensorsDisconnected SensorsDisconnected;

    /**
     * Built lazily on the first toString call. volatile makes a string built by one thread visible
     * to the others. Two threads may both build it, which gives the same text because every field
     * is final.
     */
    private transient volatile String $toString;

    /**
     * Only meaningful once $hashCodeMemoized is true; hashCode() explains the order in which the
     * two are written.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every alias object must be present. If any argument is null, construction fails with that
     * alias's message, so a Data never exists with an alias missing.
     */
    public Data(@NotNull GWCommissioned GWCommissioned,
        @NotNull SensorsCommissioned SensorsCommissioned,
        @NotNull GatewaysInstalled GatewaysInstalled,
        @NotNull SensorsInstalled SensorsInstalled,
        @NotNull GatewaysDisconnected GatewaysDisconnected,
        @NotNull SensorsDisconnected SensorsDisconnected) {
      // Utils.checkNotNull returns its argument, so the check and the assignment fit in one
      // statement.
      this.GWCommissioned = Utils.checkNotNull(GWCommissioned, "GWCommissioned == null");
      this.SensorsCommissioned = Utils.checkNotNull(SensorsCommissioned, "SensorsCommissioned == null");
      this.GatewaysInstalled = Utils.checkNotNull(GatewaysInstalled, "GatewaysInstalled == null");
      this.SensorsInstalled = Utils.checkNotNull(SensorsInstalled, "SensorsInstalled == null");
      this.GatewaysDisconnected = Utils.checkNotNull(GatewaysDisconnected, "GatewaysDisconnected == null");
      this.SensorsDisconnected = Utils.checkNotNull(SensorsDisconnected, "SensorsDisconnected == null");
    }

    /**
     * Returns the first alias's wrapper, which holds an Aggregate. The count is reached as
     * GWCommissioned().aggregate().count(), and both aggregate() and count() may return null.
     */
    public @NotNull GWCommissioned GWCommissioned() {
      return this.GWCommissioned;
    }

    /**
     * Like GWCommissioned(), the other five accessors return non-null wrappers whose aggregate and
     * count may each be null. SensorsCommissioned holds Aggregate1, and the number rises by one
     * per accessor down to SensorsDisconnected, which holds Aggregate5.
     */
    public @NotNull SensorsCommissioned SensorsCommissioned() {
      return this.SensorsCommissioned;
    }

    public @NotNull GatewaysInstalled GatewaysInstalled() {
      return this.GatewaysInstalled;
    }

    public @NotNull SensorsInstalled SensorsInstalled() {
      return this.SensorsInstalled;
    }

    public @NotNull GatewaysDisconnected GatewaysDisconnected() {
      return this.GatewaysDisconnected;
    }

    public @NotNull SensorsDisconnected SensorsDisconnected() {
      return this.SensorsDisconnected;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // Writes the six aliases back through a ResponseWriter in the same index order the mapper
      // reads them, each delegating to its child's marshaller. Nothing is cached, so every call
      // creates a new anonymous marshaller.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The array index must match the object written with it. Writing GWCommissioned under
          // $responseFields[1] would store it under the SensorsCommissioned alias.
          writer.writeObject($responseFields[0], GWCommissioned.marshaller());
          writer.writeObject($responseFields[1], SensorsCommissioned.marshaller());
          writer.writeObject($responseFields[2], GatewaysInstalled.marshaller());
          writer.writeObject($responseFields[3], SensorsInstalled.marshaller());
          writer.writeObject($responseFields[4], GatewaysDisconnected.marshaller());
          writer.writeObject($responseFields[5], SensorsDisconnected.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use. The six children's toString results are captured then, giving a shape
      // such as Data{GWCommissioned=GWCommissioned{__typename=...,
      // aggregate=Aggregate{__typename=..., count=3}}, ...}, and later calls return the stored
      // string.
      if ($toString == null) {
        $toString = "Data{"
          + "GWCommissioned=" + GWCommissioned + ", "
          + "SensorsCommissioned=" + SensorsCommissioned + ", "
          + "GatewaysInstalled=" + GatewaysInstalled + ", "
          + "SensorsInstalled=" + SensorsInstalled + ", "
          + "GatewaysDisconnected=" + GatewaysDisconnected + ", "
          + "SensorsDisconnected=" + SensorsDisconnected
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // An identity check comes first and avoids comparing all six children against themselves.
      if (o == this) {
        return true;
      }
      // Compares the six children with their own equals methods. All six are non-null by
      // construction, so no null checks are needed here.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.GWCommissioned.equals(that.GWCommissioned)
         && this.SensorsCommissioned.equals(that.SensorsCommissioned)
         && this.GatewaysInstalled.equals(that.GatewaysInstalled)
         && this.SensorsInstalled.equals(that.SensorsInstalled)
         && this.GatewaysDisconnected.equals(that.GatewaysDisconnected)
         && this.SensorsDisconnected.equals(that.SensorsDisconnected);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then cached. The hash starts at 1 and, for each child in order, is
      // multiplied by 1000003 and then XORed with the child's hash, with int overflow wrapping.
      // The first step turns 1 into 1000003 before the GWCommissioned hash is mixed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= GWCommissioned.hashCode();
        h *= 1000003;
        h ^= SensorsCommissioned.hashCode();
        h *= 1000003;
        h ^= GatewaysInstalled.hashCode();
        h *= 1000003;
        h ^= SensorsInstalled.hashCode();
        h *= 1000003;
        h ^= GatewaysDisconnected.hashCode();
        h *= 1000003;
        h ^= SensorsDisconnected.hashCode();
        // $hashCode is written before the volatile flag. A thread that reads $hashCodeMemoized as
        // true therefore also sees the stored hash; with these two lines reversed, another thread
        // could return 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one reply object into Data. One child mapper per alias is held in a field, so the same
     * mapper instances serve every map call made through this Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final GWCommissioned.Mapper gWCommissionedFieldMapper = new GWCommissioned.Mapper();

      final SensorsCommissioned.Mapper sensorsCommissionedFieldMapper = new SensorsCommissioned.Mapper();

      final GatewaysInstalled.Mapper gatewaysInstalledFieldMapper = new GatewaysInstalled.Mapper();

      final SensorsInstalled.Mapper sensorsInstalledFieldMapper = new SensorsInstalled.Mapper();

      final GatewaysDisconnected.Mapper gatewaysDisconnectedFieldMapper = new GatewaysDisconnected.Mapper();

      final SensorsDisconnected.Mapper sensorsDisconnectedFieldMapper = new SensorsDisconnected.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject uses the alias in $responseFields[0] as the key and hands a reader for that
        // nested object to the ObjectReader, which delegates to the held child mapper. If
        // readObject yields null for an alias, the Data constructor rejects it.
        final GWCommissioned GWCommissioned = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GWCommissioned>() {
          @Override
          public GWCommissioned read(ResponseReader reader) {
            return gWCommissionedFieldMapper.map(reader);
          }
        });
        // Each following read uses the next index with its own mapper. The index and mapper pairs
        // must match those in marshaller() and the constructor's parameter order.
        final SensorsCommissioned SensorsCommissioned = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<SensorsCommissioned>() {
          @Override
          public SensorsCommissioned read(ResponseReader reader) {
            return sensorsCommissionedFieldMapper.map(reader);
          }
        });
        final GatewaysInstalled GatewaysInstalled = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<GatewaysInstalled>() {
          @Override
          public GatewaysInstalled read(ResponseReader reader) {
            return gatewaysInstalledFieldMapper.map(reader);
          }
        });
        final SensorsInstalled SensorsInstalled = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<SensorsInstalled>() {
          @Override
          public SensorsInstalled read(ResponseReader reader) {
            return sensorsInstalledFieldMapper.map(reader);
          }
        });
        final GatewaysDisconnected GatewaysDisconnected = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<GatewaysDisconnected>() {
          @Override
          public GatewaysDisconnected read(ResponseReader reader) {
            return gatewaysDisconnectedFieldMapper.map(reader);
          }
        });
        final SensorsDisconnected SensorsDisconnected = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<SensorsDisconnected>() {
          @Override
          public SensorsDisconnected read(ResponseReader reader) {
            return sensorsDisconnectedFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor's parameter order, which is the same as the index order
        // of the reads above.
        return new Data(GWCommissioned, SensorsCommissioned, GatewaysInstalled, SensorsInstalled, GatewaysDisconnected, SensorsDisconnected);
      }
    }
  }

  /**
   * Wrapper for the GWCommissioned alias, index 0 in Data: a required __typename and an optional
   * Aggregate. Its five siblings have the same shape with Aggregate1 to Aggregate5. Because each
   * is a separate class and equals checks instanceof on its own class, a GWCommissioned never
   * equals a SensorsCommissioned that holds the same values.
   */
  public static class GWCommissioned {
    /**
     * Index 0, __typename, is not optional, and index 1, aggregate, is optional (true). The
     * marshaller and the Mapper refer to these fields only by these indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply carries no aggregate object, so callers must check it before reading
     * count.
     */
    final Aggregate aggregate;

    /**
     * Cached description, built on first use. Only the final fields go into it, so a duplicate
     * build in a race produces the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. A null aggregate is accepted and kept as null.
     */
    public GWCommissioned(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes null instead of a marshaller when aggregate is absent, which avoids calling
          // marshaller() on null.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Includes the aggregate's own toString, or the text "null" when there is no aggregate.
        $toString = "GWCommissioned{"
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
      if (o instanceof GWCommissioned) {
        GWCommissioned that = (GWCommissioned) o;
        // __typename is compared directly because it is never null. aggregate is compared
        // null-safely, so two wrappers with no aggregate are equal when their typenames match.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Uses the same multiply-by-1000003-then-XOR scheme as Data, over two fields. A null
        // aggregate contributes 0 at the second XOR.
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

    public static final class Mapper implements ResponseFieldMapper<GWCommissioned> {
      /**
       * Created once per GWCommissioned.Mapper and reused for every aggregate that mapper reads.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public GWCommissioned map(ResponseReader reader) {
        // Reads index 0. If readString yields null, the constructor rejects it with "__typename ==
        // null".
        final String __typename = reader.readString($responseFields[0]);
        // Unlike at the Data level, null is allowed here and produces a wrapper whose aggregate()
        // returns null.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new GWCommissioned(__typename, aggregate);
      }
    }
  }

  /**
   * Same layout as GWCommissioned, for the SensorsCommissioned alias at Data index 1, read with
   * the sensor make and model. It holds an Aggregate1.
   */
  public static class SensorsCommissioned {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Typed Aggregate1, not Aggregate, so an aggregate object cannot be moved from one wrapper to
     * another; a new one of the right class has to be built.
     */
    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * As in the other wrappers, __typename must be non-null and aggregate may be null.
     */
    public SensorsCommissioned(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the aggregate through Aggregate1's own marshaller, or passes null when there is
          // no aggregate.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SensorsCommissioned{"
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
      if (o instanceof SensorsCommissioned) {
        SensorsCommissioned that = (SensorsCommissioned) o;
        // Equality is by value and within this class only. Two SensorsCommissioned objects parsed
        // from identical replies compare equal even though they are distinct instances.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on first use and then cached. For example, with no aggregate the value is ((1 *
      // 1000003) ^ typenameHash) * 1000003, since the final XOR with 0 changes nothing.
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

    public static final class Mapper implements ResponseFieldMapper<SensorsCommissioned> {
      /**
       * The only nested mapper, reused for each aggregate this Mapper reads.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public SensorsCommissioned map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The nested reader covers only the aggregate object, so Aggregate1.Mapper reads
        // __typename and count relative to it.
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new SensorsCommissioned(__typename, aggregate);
      }
    }
  }

  /**
   * Wrapper for the GatewaysInstalled alias at Data index 2, filtered by the gateway make and
   * model. It holds an Aggregate2.
   */
  public static class GatewaysInstalled {
    /**
     * Same two-entry table as the other wrappers. Only the response key of the parent Data entry
     * at index 2 decides which alias this wrapper is read from.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply has no aggregate object for this alias.
     */
    final Aggregate2 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The typename is required and the aggregate is optional, matching the optional flags in
     * $responseFields.
     */
    public GatewaysInstalled(@NotNull String __typename, @Nullable Aggregate2 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate2 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Index 1 pairs with aggregate. Writing __typename's field at index 1 would produce a
          // reply shape that this class's Mapper cannot read back.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first use. It includes the class name, so text from the six wrappers can be
        // told apart even when their values match.
        $toString = "GatewaysInstalled{"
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
      if (o instanceof GatewaysInstalled) {
        GatewaysInstalled that = (GatewaysInstalled) o;
        // Two instances are equal only when both typename and aggregate match. An aggregate of
        // Aggregate2("t", 0) never equals one with a null count.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Once computed, the result is kept for the life of the object; the fields are final, so it
      // never goes stale.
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

    public static final class Mapper implements ResponseFieldMapper<GatewaysInstalled> {
      /**
       * Reused for every GatewaysInstalled this Mapper reads.
       */
      final Aggregate2.Mapper aggregate2FieldMapper = new Aggregate2.Mapper();

      @Override
      public GatewaysInstalled map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A missing aggregate yields a wrapper with aggregate() null rather than an error.
        final Aggregate2 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate2>() {
          @Override
          public Aggregate2 read(ResponseReader reader) {
            return aggregate2FieldMapper.map(reader);
          }
        });
        return new GatewaysInstalled(__typename, aggregate);
      }
    }
  }

  /**
   * Wrapper for the SensorsInstalled alias at Data index 3, filtered by the sensor make and model.
   * It holds an Aggregate3.
   */
  public static class SensorsInstalled {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply gives this alias no aggregate object.
     */
    final Aggregate3 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, so a reply that has the alias but no aggregate still builds.
     */
    public SensorsInstalled(@NotNull String __typename, @Nullable Aggregate3 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate3 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the aggregate through Aggregate3's marshaller, or passes null when it is
          // absent.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call, like every other toString here.
        $toString = "SensorsInstalled{"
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
      if (o instanceof SensorsInstalled) {
        SensorsInstalled that = (SensorsInstalled) o;
        // Compares __typename first. The aggregate comparison, null-safe, runs only when the
        // typenames match.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same lazy two-step hash as its siblings. Equal objects always produce equal hashes,
      // because both methods read the same two fields.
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

    public static final class Mapper implements ResponseFieldMapper<SensorsInstalled> {
      /**
       * Created with the Mapper and reused across reads.
       */
      final Aggregate3.Mapper aggregate3FieldMapper = new Aggregate3.Mapper();

      @Override
      public SensorsInstalled map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the nested aggregate object at index 1 through Aggregate3.Mapper.
        final Aggregate3 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate3>() {
          @Override
          public Aggregate3 read(ResponseReader reader) {
            return aggregate3FieldMapper.map(reader);
          }
        });
        return new SensorsInstalled(__typename, aggregate);
      }
    }
  }

  /**
   * Wrapper for the GatewaysDisconnected alias at Data index 4, filtered by the gateway make and
   * model. It holds an Aggregate4.
   */
  public static class GatewaysDisconnected {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply gives this alias no aggregate object.
     */
    final Aggregate4 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A required typename and an optional aggregate, matching the false and true flags of
     * $responseFields.
     */
    public GatewaysDisconnected(@NotNull String __typename, @Nullable Aggregate4 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate4 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes Aggregate4's marshaller, or null when there is no aggregate.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GatewaysDisconnected{"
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
      if (o instanceof GatewaysDisconnected) {
        GatewaysDisconnected that = (GatewaysDisconnected) o;
        // Value equality within this class. A GatewaysInstalled with the same contents still
        // compares unequal because the instanceof check fails.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. Set of the volatile flag follows the write of $hashCode, as in Data.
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

    public static final class Mapper implements ResponseFieldMapper<GatewaysDisconnected> {
      /**
       * The single nested mapper, reused for every aggregate it reads.
       */
      final Aggregate4.Mapper aggregate4FieldMapper = new Aggregate4.Mapper();

      @Override
      public GatewaysDisconnected map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Yields null for a missing aggregate object, which this wrapper accepts.
        final Aggregate4 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate4>() {
          @Override
          public Aggregate4 read(ResponseReader reader) {
            return aggregate4FieldMapper.map(reader);
          }
        });
        return new GatewaysDisconnected(__typename, aggregate);
      }
    }
  }

  /**
   * Wrapper for the SensorsDisconnected alias, the last index (5) in Data, filtered by the sensor
   * make and model. It holds an Aggregate5.
   */
  public static class SensorsDisconnected {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply gives this alias no aggregate object.
     */
    final Aggregate5 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; aggregate may be null.
     */
    public SensorsDisconnected(@NotNull String __typename, @Nullable Aggregate5 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate5 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes Aggregate5's marshaller, or null when there is no aggregate.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SensorsDisconnected{"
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
      if (o instanceof SensorsDisconnected) {
        SensorsDisconnected that = (SensorsDisconnected) o;
        // Equal when both fields match, with aggregate compared null-safely.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on first call and cached, following the same order of writes as every other
      // hashCode here.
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

    public static final class Mapper implements ResponseFieldMapper<SensorsDisconnected> {
      final Aggregate5.Mapper aggregate5FieldMapper = new Aggregate5.Mapper();

      @Override
      public SensorsDisconnected map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the nested object at index 1 through Aggregate5.Mapper; null is allowed.
        final Aggregate5 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate5>() {
          @Override
          public Aggregate5 read(ResponseReader reader) {
            return aggregate5FieldMapper.map(reader);
          }
        });
        return new SensorsDisconnected(__typename, aggregate);
      }
    }
  }

  /**
   * Innermost object for the GWCommissioned alias: a required __typename and a nullable Integer
   * count. Aggregate1 to Aggregate5 repeat it for the other five aliases. Since each is its own
   * class, equals never matches across them.
   */
  public static class Aggregate {
    /**
     * count's optional flag is true and __typename's is false. The constructor enforces only the
     * second.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A boxed Integer, so "no count" stays distinct from 0. Code that adds counts across aliases
     * has to decide how to treat null.
     */
    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename is checked and count is stored as given, null included.
     */
    public Aggregate(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt receives the boxed value, including null.
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first use. A null count shows as "count=null", which tells it apart from
        // "count=0".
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
        // For example, Aggregate("t", 0) and Aggregate("t", null) are not equal, because count is
        // compared null-safely with Integer.equals.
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
        // Integer.hashCode() is the int value itself, so a count of 0 and a null count both
        // contribute 0. The two objects from the equals example hash the same yet still compare
        // unequal.
        h ^= (count == null) ? 0 : count.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads two scalars only, so it holds no nested mapper and needs no state.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Stores whatever readInt returns, null included, as count without any check.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * Innermost object for the SensorsCommissioned alias; same fields and rules as Aggregate.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Nullable count, kept boxed so that a missing count and zero stay different.
     */
    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required.
     */
    public Aggregate1(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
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
        $toString = "Aggregate1{"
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
      if (o instanceof Aggregate1) {
        Aggregate1 that = (Aggregate1) o;
        // Compared by value within Aggregate1 only.
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with count 7 the last step XORs 7 into the value left by the second multiply,
      // changing only its lowest three bits.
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The count is read as an Integer and passed on unchanged.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * Innermost object for the GatewaysInstalled alias; same layout as Aggregate.
   */
  public static class Aggregate2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply has no count; 0 is kept as 0.
     */
    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate2(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes count as given, null included.
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate2{"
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
      if (o instanceof Aggregate2) {
        Aggregate2 that = (Aggregate2) o;
        // Both fields take part in equality, and count is compared null-safely.
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first call, with the flag written after the value.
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate2> {
      @Override
      public Aggregate2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Stores the value read from index 1 as count, null or not.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate2(__typename, count);
      }
    }
  }

  /**
   * Innermost object for the SensorsInstalled alias; same layout as Aggregate.
   */
  public static class Aggregate3 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Nullable count; a null and a 0 differ in equals but not in hashCode.
     */
    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate3(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes count through writeInt, passing null as it is.
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate3{"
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
      if (o instanceof Aggregate3) {
        Aggregate3 that = (Aggregate3) o;
        // Value equality within Aggregate3 only.
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same two-field multiply-and-XOR hash as the other aggregates.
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate3> {
      @Override
      public Aggregate3 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads index 1 into count without checking it.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate3(__typename, count);
      }
    }
  }

  /**
   * Innermost object for the GatewaysDisconnected alias; same layout as Aggregate.
   */
  public static class Aggregate4 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Null when the reply has no count.
     */
    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate4(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes count as given.
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate4{"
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
      if (o instanceof Aggregate4) {
        Aggregate4 that = (Aggregate4) o;
        // Compares typename, then count null-safely.
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed lazily and cached; safe to read from several threads because of the volatile
      // write order.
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate4> {
      @Override
      public Aggregate4 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Stores the value read from index 1 as count, unchecked.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate4(__typename, count);
      }
    }
  }

  /**
   * Innermost object for the SensorsDisconnected alias; same layout as Aggregate.
   */
  public static class Aggregate5 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Nullable count, boxed like its siblings.
     */
    final Integer count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate5(@NotNull String __typename, @Nullable Integer count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes count as given, including null.
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate5{"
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
      if (o instanceof Aggregate5) {
        Aggregate5 that = (Aggregate5) o;
        // Equality by value within Aggregate5 only.
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same cached hash as Aggregate; a null count and a 0 count give the same result.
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate5> {
      @Override
      public Aggregate5 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Stores the value read from index 1 as count without a check, the last read in the mapper
        // tree.
        final Integer count = reader.readInt($responseFields[1]);
        return new Aggregate5(__typename, count);
      }
    }
  }
}
