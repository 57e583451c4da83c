/*
 * Defines a GraphQL subscription that counts device registrations whose installation contains type
 * "installed", whose device model matches a given make and model, and whose gateway pairing status
 * is not "Paired". Callers build it through the constructor or the Builder with non-null make and
 * model. Those values are held in Variables, which feeds both the value map and the request-body
 * marshaller. Responses pass through the parse overloads into a Data → UnpairedSensors → Aggregate
 * tree, where each level's Mapper reads the entries of its own $responseFields. Each value object
 * can also write itself back through its marshaller and memoizes its toString and hashCode.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class UnpairedSensorsCountSubscription implements Subscription<UnpairedSensorsCountSubscription.Data, UnpairedSensorsCountSubscription.Data, UnpairedSensorsCountSubscription.Variables> {
  /**
   * Returned by operationId() and used when composing request bodies. The default
   * composeRequestBody overloads pass autoPersistQueries as true and withQueryDocument as false.
   */
  public static final String OPERATION_ID = "553a7bf043d2f939e23cdecdc7988d087a67c64169c1057416a88eadaf05891e";

  /**
   * The minified text must stay in step with Data.$responseFields and the mappers. The alias
   * unpairedSensors, the where arguments and the selected fields there all mirror this document.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription UnpairedSensorsCount($make: String!, $model : String!) {\n"
        + "  unpairedSensors:device_device_registration_aggregate(where: {installation: {_contains: {type: \"installed\"}}, deviceModel: {make: {_eq: $make}, model: {_eq: $model}}, gatewayPaired: {status: {_neq: \"Paired\"}}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
    );

  /**
   * A single shared instance; name() returns it unchanged for every subscription object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UnpairedSensorsCount";
    }
  };

  private final UnpairedSensorsCountSubscription.Variables variables;

  /**
   * Both arguments are checked before Variables is built, so no Variables instance created here
   * ever holds a null make or model.
   */
  public UnpairedSensorsCountSubscription(String make, String model) {
    Utils.checkNotNull(make, "make == null");
    Utils.checkNotNull(model, "model == null");
    variables = new UnpairedSensorsCountSubscription.Variables(make, model);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UnpairedSensorsCountSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UnpairedSensorsCountSubscription.Data> responseFieldMapper() {
    // A new Data.Mapper is created per call; that mapper builds the nested UnpairedSensors and
    // Aggregate mappers it delegates to.
    return new UnpairedSensorsCountSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UnpairedSensorsCountSubscription.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here, handing this operation and the adapters to the shared
    // parser.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UnpairedSensorsCountSubscription.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is copied into a fresh okio Buffer so it can be read as a BufferedSource by
    // the overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UnpairedSensorsCountSubscription.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UnpairedSensorsCountSubscription.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for withQueryDocument and true for autoPersistQueries, the same flags as the
    // no-argument overload, so only OPERATION_ID identifies the query in such bodies.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean withQueryDocument,
      boolean autoPersistQueries, ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller include the full query document or turn off
    // persisted-query mode.
    return OperationRequestBodyComposer.compose(this, withQueryDocument, autoPersistQueries, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public UnpairedSensorsCountSubscription.Data wrapData(UnpairedSensorsCountSubscription.Data data) {
    // Data is used as both the raw and the wrapped result type, so the response object is returned
    // as is.
    return data;
  }

  /**
   * Holds the two query variables; the map and the marshaller both read the same final fields.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps make before model in valueMap(). The map is transient, so it is not
     * part of serialized state, while make and model are.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String make;

    private final String model;

    /**
     * Package-private; the non-null checks happen in the outer constructor and Builder.build(),
     * not here.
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

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add, change or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the fields directly, in the same make-then-model order as valueMap.
          writer.writeString("make", UnpairedSensorsCountSubscription.Variables.this.make);
          writer.writeString("model", UnpairedSensorsCountSubscription.Variables.this.model);
        }
      };
    }
  }

  /**
   * The innermost response object, holding the aggregate's typename and the nullable count.
   */
  public static class Aggregate {
    /**
     * The order of entries matters: marshaller() and Mapper.map() index this array as 0 for
     * __typename and 1 for count. The fourth argument marks count as optional and __typename as
     * required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Boxed Integer, because the response may hold no count; callers must handle null rather than
     * assume zero.
     */
    final Integer count;

    /**
     * The volatile memo fields let two threads race to fill them. Each would compute the same
     * value from the final fields, so the race only repeats work.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(String __typename, Integer count) {
      // A missing typename fails at construction, which is why equals and hashCode can call
      // methods on __typename without a null check.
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
          writer.writeString($responseFields[0], UnpairedSensorsCountSubscription.Aggregate.this.__typename);
          writer.writeInt($responseFields[1], UnpairedSensorsCountSubscription.Aggregate.this.count);
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first call. An Aggregate with typename "t" and count 5 yields
      // "Aggregate{__typename=t, count=5}".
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
      if (o instanceof UnpairedSensorsCountSubscription.Aggregate) {
        UnpairedSensorsCountSubscription.Aggregate that = (UnpairedSensorsCountSubscription.Aggregate) o;
        // Typename must be equal, and count must be equal or both null; a null count never equals
        // a count of 0.
        return this.__typename.equals(that.__typename)
         && (this.count == null ? that.count == null : this.count.equals(that.count));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Traced hash: h starts at 1, is multiplied by 1000003, and is XORed with the typename hash.
      // It is then multiplied by 1000003 again and XORed with count's hash, or with 0 when count
      // is null. The flag is set after $hashCode, so a reader that sees it set also sees the
      // value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (count == null) ? 0 : count.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnpairedSensorsCountSubscription.Aggregate> {
      @Override
      public UnpairedSensorsCountSubscription.Aggregate map(ResponseReader reader) {
        // Reads in $responseFields order and passes the results to the constructor, which rejects
        // a null typename.
        final String __typename = reader.readString($responseFields[0]);
        final Integer count = reader.readInt($responseFields[1]);
        return new UnpairedSensorsCountSubscription.Aggregate(__typename, count);
      }
    }
  }

  /**
   * Middle level of the response; the aggregate may be absent, the typename may not.
   */
  public static class UnpairedSensors {
    /**
     * Index 0 is __typename and index 1 is the optional aggregate object; marshaller() and
     * Mapper.map() depend on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final UnpairedSensorsCountSubscription.Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UnpairedSensors(String __typename, UnpairedSensorsCountSubscription.Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public UnpairedSensorsCountSubscription.Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], UnpairedSensorsCountSubscription.UnpairedSensors.this.__typename);
          // A null aggregate is written as a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[1], UnpairedSensorsCountSubscription.UnpairedSensors.this.aggregate != null ? UnpairedSensorsCountSubscription.UnpairedSensors.this.aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UnpairedSensors{"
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
      if (o instanceof UnpairedSensorsCountSubscription.UnpairedSensors) {
        UnpairedSensorsCountSubscription.UnpairedSensors that = (UnpairedSensorsCountSubscription.UnpairedSensors) o;
        // Uses the nested Aggregate.equals, so two instances match only if their typenames and
        // aggregate contents match.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // The same multiply-and-XOR scheme as Aggregate, folding in the nested Aggregate's
        // memoized hash, or 0 when there is none.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnpairedSensorsCountSubscription.UnpairedSensors> {
      /**
       * Created once per UnpairedSensors.Mapper and reused for every nested read.
       */
      final UnpairedSensorsCountSubscription.Aggregate.Mapper aggregateFieldMapper = new UnpairedSensorsCountSubscription.Aggregate.Mapper();

      @Override
      public UnpairedSensorsCountSubscription.UnpairedSensors map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader calls back into the object reader to build the nested Aggregate from the
        // aggregate sub-object.
        final UnpairedSensorsCountSubscription.Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UnpairedSensorsCountSubscription.Aggregate>() {
          @Override
          public UnpairedSensorsCountSubscription.Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new UnpairedSensorsCountSubscription.UnpairedSensors(__typename, aggregate);
      }
    }
  }

  /**
   * Root of the response tree, holding the aliased aggregate result, which must be present.
   */
  public static class Data implements Operation.Data {
    /**
     * The response name is the alias unpairedSensors and the field name is
     * device_device_registration_aggregate. The argument map mirrors the where clause. make and
     * model are stored as kind Variable entries naming the variables, while the installed type and
     * the Paired status are fixed literals.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("unpairedSensors", "device_device_registration_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(3)
          .put("installation", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_contains", "{type:installed}")
            .build())
          .put("deviceModel", new UnmodifiableMapBuilder<String, Object>(2)
            .put("make", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "make")
                .build())
              .build())
            .put("model", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "model")
                .build())
              .build())
            .build())
          .put("gatewayPaired", new UnmodifiableMapBuilder<String, Object>(1)
            .put("status", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_neq", "Paired")
              .build())
            .build())
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final UnpairedSensorsCountSubscription.UnpairedSensors unpairedSensors;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UnpairedSensorsCountSubscription.UnpairedSensors unpairedSensors) {
      // A null here throws, so a response lacking unpairedSensors cannot become a Data instance.
      this.unpairedSensors = Utils.checkNotNull(unpairedSensors, "unpairedSensors == null");
    }

    public UnpairedSensorsCountSubscription.UnpairedSensors unpairedSensors() {
      return this.unpairedSensors;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // No null guard is needed, unlike UnpairedSensors.aggregate, because the constructor
          // forbids a null unpairedSensors.
          writer.writeObject($responseFields[0], UnpairedSensorsCountSubscription.Data.this.unpairedSensors.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "unpairedSensors=" + unpairedSensors
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UnpairedSensorsCountSubscription.Data) {
        UnpairedSensorsCountSubscription.Data that = (UnpairedSensorsCountSubscription.Data) o;
        // unpairedSensors is never null, so equals delegates straight to it without a null branch.
        return this.unpairedSensors.equals(that.unpairedSensors);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Only one field is folded in: the result is 1000003 XORed with the UnpairedSensors hash.
        h ^= this.unpairedSensors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnpairedSensorsCountSubscription.Data> {
      /**
       * Holds the one UnpairedSensors mapper, which in turn holds the one Aggregate mapper, so a
       * Data.Mapper builds the whole tree.
       */
      final UnpairedSensorsCountSubscription.UnpairedSensors.Mapper unpairedSensorsFieldMapper = new UnpairedSensorsCountSubscription.UnpairedSensors.Mapper();

      @Override
      public UnpairedSensorsCountSubscription.Data map(ResponseReader reader) {
        // The reader yields the aliased object and passes it to the nested mapper. The constructor
        // on the next line then rejects a null result.
        final UnpairedSensorsCountSubscription.UnpairedSensors unpairedSensors = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UnpairedSensorsCountSubscription.UnpairedSensors>() {
          @Override
          public UnpairedSensorsCountSubscription.UnpairedSensors read(ResponseReader reader) {
            return unpairedSensorsFieldMapper.map(reader);
          }
        });
        return new UnpairedSensorsCountSubscription.Data(unpairedSensors);
      }
    }
  }

  /**
   * Collects make and model in any order; nothing is checked until build().
   */
  public static final class Builder {
    private String make;

    private String model;

    Builder() {
    }

    public UnpairedSensorsCountSubscription.Builder make(String make) {
      this.make = make;
      return this;
    }

    public UnpairedSensorsCountSubscription.Builder model(String model) {
      this.model = model;
      return this;
    }

    /**
     * These checks fail early with the same messages as the outer constructor, which checks both
     * values again.
     */
    public UnpairedSensorsCountSubscription build() {
      Utils.checkNotNull(make, "make == null");
      Utils.checkNotNull(model, "model == null");
      return new UnpairedSensorsCountSubscription(make, model);
    }
  }
}
