/*
 * Holds one GraphQL mutation that creates a circuit record, builds its request body and parses the
 * server's reply into a small typed result. A caller fills a Builder with six required strings and
 * twenty optional Input values, and build() passes them to the constructor. The constructor wraps
 * them in a Variables object, which keeps them both as typed fields and as an ordered map and can
 * write them through a marshaller. composeRequestBody hands this object to Apollo's body composer,
 * which reads QUERY_DOCUMENT and the Variables marshaller. parse sends the response bytes through
 * Apollo's parser, which uses Data.Mapper and then CreateCircuit.Mapper to build a Data holding
 * the new circuit's __typename and circuitId. Each static $responseFields array is shared by its
 * class's Mapper and marshaller, which reach fields by index.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/** Apollo GraphQL Mutation */
public final class CreateCircuitsMutation implements Mutation<CreateCircuitsMutation.Data, CreateCircuitsMutation.Data, CreateCircuitsMutation.Variables> {
  /**
   * Fixed identifier returned by operationId() and read by the body composer through this object;
   * both two-argument composeRequestBody overloads pass autoPersistQueries as false.
   */
  public static final String OPERATION_ID = "4e95dfbb7185a96432821753cbca1ba8c28564bf0a9a0c89cc2df95b0084a897";

  /**
   * Minified once, when the class loads. The document declares 26 variables, six of them non-null
   * (String!), and selects only __typename and circuitId from the createCircuit result. The
   * variable names here must match the keys that Variables puts in valueMap, the names its
   * marshaller writes and the variableName entries in Data.$responseFields, so renaming one means
   * renaming it in all four places.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateCircuits($referenceMethod: String, $maxDiscTimePermitted: String, $iD" +
    "eltaN: String, $disconnectTime: String, $rating: String, $wiringType: String, $cir" +
    "cuitType: String, $distributionBoardId: String!, $circuitId: String!, $organizatio" +
    "nId: String!, $referenceNum: String!, $fuse: String, $shortCircuitCap: String, $rc" +
    "d: String, $rcdType: String, $objectStatusId: String!, $bsEn: String, $createdBy: " +
    "String!, $lineCable: String, $cpcArea: String, $maxPermittedZS: String, $liveWireA" +
    "rea: String, $location: String, $pointsServed: String, $circuitDesc: String, $sortO" +
    "rder: Float) {\n" +
    "  createCircuit(referenceMethod: $referenceMethod, maxDiscTimePermitted: $maxDiscTi" +
    "mePermitted, iDeltaN: $iDeltaN, disconnectTime: $disconnectTime, rating: $rating, " +
    "wiringType: $wiringType, circuitType: $circuitType, distributionBoardId: $distrib" +
    "utionBoardId, circuitId: $circuitId, organizationId: $organizationId, referenceNum" +
    ": $referenceNum, fuse: $fuse, shortCircuitCap: $shortCircuitCap, rcd: $rcd, rcdTyp" +
    "e: $rcdType, objectStatusId: $objectStatusId, bsEn: $bsEn, createdBy: $createdBy, " +
    "lineCable: $lineCable, cpcArea: $cpcArea, maxPermittedZS: $maxPermittedZS, liveWir" +
    "eArea: $liveWireArea, location: $location, pointsServed: $pointsServed, circuitDes" +
    "c: $circuitDesc, sortOrder: $sortOrder) {\n" +
    "    __typename\n" +
    "    circuitId\n" +
    "  }\n" +
    "}"
  );

  /**
   * Anonymous OperationName whose string equals the operation name declared in QUERY_DOCUMENT;
   * name() returns this one shared instance.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateCircuits";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request body composed from this
   * instance carries the same variable values.
   */
  private final CreateCircuitsMutation.Variables variables;

  /**
   * The six plain String parameters are the document's non-null variables, and every other
   * parameter is wrapped in Input so that an unset value can be told apart from a set one. Every
   * argument must be non-null, Input wrappers included, or the checks below throw. Callers usually
   * come here through builder().build(), which fills each unset Input with Input.absent().
   */
  public CreateCircuitsMutation(Input<String> referenceMethod,
      Input<String> maxDiscTimePermitted, Input<String> iDeltaN,
      Input<String> disconnectTime, Input<String> rating,
      Input<String> wiringType, Input<String> circuitType,
      String distributionBoardId, String circuitId,
      String organizationId, String referenceNum, Input<String> fuse,
      Input<String> shortCircuitCap, Input<String> rcd,
      Input<String> rcdType, String objectStatusId, Input<String> bsEn,
      String createdBy, Input<String> lineCable, Input<String> cpcArea,
      Input<String> maxPermittedZS, Input<String> liveWireArea,
      Input<String> location, Input<String> pointsServed,
      Input<String> circuitDesc, Input<Double> sortOrder) {
    // All 26 arguments are checked before Variables is built, so a failing check leaves no partly
    // filled object. A non-null Input may still carry a null value, and these checks don't reject
    // that.
    Utils.checkNotNull(referenceMethod, "referenceMethod == null");
    Utils.checkNotNull(maxDiscTimePermitted, "maxDiscTimePermitted == null");
    Utils.checkNotNull(iDeltaN, "iDeltaN == null");
    Utils.checkNotNull(disconnectTime, "disconnectTime == null");
    Utils.checkNotNull(rating, "rating == null");
    Utils.checkNotNull(wiringType, "wiringType == null");
    Utils.checkNotNull(circuitType, "circuitType == null");
    Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
    Utils.checkNotNull(circuitId, "circuitId == null");
    Utils.checkNotNull(organizationId, "organizationId == null");
    Utils.checkNotNull(referenceNum, "referenceNum == null");
    Utils.checkNotNull(fuse, "fuse == null");
    Utils.checkNotNull(shortCircuitCap, "shortCircuitCap == null");
    Utils.checkNotNull(rcd, "rcd == null");
    Utils.checkNotNull(rcdType, "rcdType == null");
    Utils.checkNotNull(objectStatusId, "objectStatusId == null");
    Utils.checkNotNull(bsEn, "bsEn == null");
    Utils.checkNotNull(createdBy, "createdBy == null");
    Utils.checkNotNull(lineCable, "lineCable == null");
    Utils.checkNotNull(cpcArea, "cpcArea == null");
    Utils.checkNotNull(maxPermittedZS, "maxPermittedZS == null");
    Utils.checkNotNull(liveWireArea, "liveWireArea == null");
    Utils.checkNotNull(location, "location == null");
    Utils.checkNotNull(pointsServed, "pointsServed == null");
    Utils.checkNotNull(circuitDesc, "circuitDesc == null");
    Utils.checkNotNull(sortOrder, "sortOrder == null");
    // Argument order must match the Variables constructor exactly; twenty of its parameters share
    // the type Input<String>, so a swapped pair would still compile and send values under the
    // wrong names.
    variables = new CreateCircuitsMutation.Variables(referenceMethod, maxDiscTimePermitted, iDeltaN, disconnectTime, rating, wiringType, circuitType, distributionBoardId, circuitId, organizationId, referenceNum, fuse, shortCircuitCap, rcd, rcdType, objectStatusId, bsEn, createdBy, lineCable, cpcArea, maxPermittedZS, liveWireArea, location, pointsServed, circuitDesc, sortOrder);
  }

  /**
   * Returns the minified text built at class load, so each call returns the same String instance.
   */
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateCircuitsMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; the response parser uses it to turn the response's
   * data object into a Data.
   */
  @Override
  public ResponseFieldMapper<CreateCircuitsMutation.Data> responseFieldMapper() {
    return new CreateCircuitsMutation.Data.Mapper();
  }

  /**
   * Entry point for building an instance; the Builder starts with every optional variable absent
   * and every required one null.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to Apollo's SimpleOperationResponseParser, which reads the JSON response, maps its
   * data object with responseFieldMapper() and returns it inside a Response; the given adapters
   * are used for custom scalars. An IOException from reading the source propagates to the caller.
   */
  @Override
  public Response<CreateCircuitsMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateCircuitsMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio Buffer so that the BufferedSource overload does all the
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateCircuitsMutation.Data> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT; the document uses only the built-in String and
    // Float types, so no custom adapter is needed.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateCircuitsMutation.Data> parse(ByteString byteString) throws IOException {
    // Same default adapters as above, reached through the ByteString overload and then the Buffer
    // copy.
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes autoPersistQueries as false and withQueryDocument as true, so the composer is asked
    // to include the full QUERY_DOCUMENT text along with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with ScalarTypeAdapters.DEFAULT in place of caller-given
    // adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller set both flags directly; the two overloads above fix them at false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public CreateCircuitsMutation.Data wrapData(CreateCircuitsMutation.Data data) {
    // Data is both the parsed type and the wrapped type of this operation, so no conversion is
    // needed and the same object is returned.
    return data;
  }

  @Override
  public String operationId() {
    // Returns the fixed constant, the same for every instance whatever its variables.
    return OPERATION_ID;
  }

  /**
   * Keeps the 26 variable values in two forms: typed fields for the accessors and the marshaller,
   * and valueMap for callers that read the variables generically. The constructor and the
   * marshaller make the same include or omit choice for each field, so the two forms list the same
   * keys in the same order.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so keys come out in the order the document declares its
     * variables; transient excludes the map from default Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * For each Input field, defined false means the variable is left out of valueMap and the
     * written variables, while defined true with a null value means it is included with null.
     */
    private final Input<String> referenceMethod;

    private final Input<String> maxDiscTimePermitted;

    private final Input<String> iDeltaN;

    private final Input<String> disconnectTime;

    private final Input<String> rating;

    private final Input<String> wiringType;

    private final Input<String> circuitType;

    /**
     * Required variable stored as a raw String; the mutation constructor has already rejected
     * null, so it is always present.
     */
    private final String distributionBoardId;

    private final String circuitId;

    private final String organizationId;

    private final String referenceNum;

    private final Input<String> fuse;

    private final Input<String> shortCircuitCap;

    private final Input<String> rcd;

    private final Input<String> rcdType;

    private final String objectStatusId;

    private final Input<String> bsEn;

    private final String createdBy;

    private final Input<String> lineCable;

    private final Input<String> cpcArea;

    private final Input<String> maxPermittedZS;

    private final Input<String> liveWireArea;

    private final Input<String> location;

    private final Input<String> pointsServed;

    private final Input<String> circuitDesc;

    /**
     * The only non-String variable; it matches the document's Float type and is written with
     * writeDouble.
     */
    private final Input<Double> sortOrder;

    /**
     * Package-private, so it is reached through the mutation constructor, which has null-checked
     * every argument first.
     */
    Variables(Input<String> referenceMethod, Input<String> maxDiscTimePermitted,
        Input<String> iDeltaN, Input<String> disconnectTime,
        Input<String> rating, Input<String> wiringType,
        Input<String> circuitType, String distributionBoardId,
        String circuitId, String organizationId, String referenceNum,
        Input<String> fuse, Input<String> shortCircuitCap,
        Input<String> rcd, Input<String> rcdType,
        String objectStatusId, Input<String> bsEn, String createdBy,
        Input<String> lineCable, Input<String> cpcArea,
        Input<String> maxPermittedZS, Input<String> liveWireArea,
        Input<String> location, Input<String> pointsServed,
        Input<String> circuitDesc, Input<Double> sortOrder) {
      this.referenceMethod = referenceMethod;
      this.maxDiscTimePermitted = maxDiscTimePermitted;
      this.iDeltaN = iDeltaN;
      this.disconnectTime = disconnectTime;
      this.rating = rating;
      this.wiringType = wiringType;
      this.circuitType = circuitType;
      this.distributionBoardId = distributionBoardId;
      this.circuitId = circuitId;
      this.organizationId = organizationId;
      this.referenceNum = referenceNum;
      this.fuse = fuse;
      this.shortCircuitCap = shortCircuitCap;
      this.rcd = rcd;
      this.rcdType = rcdType;
      this.objectStatusId = objectStatusId;
      this.bsEn = bsEn;
      this.createdBy = createdBy;
      this.lineCable = lineCable;
      this.cpcArea = cpcArea;
      this.maxPermittedZS = maxPermittedZS;
      this.liveWireArea = liveWireArea;
      this.location = location;
      this.pointsServed = pointsServed;
      this.circuitDesc = circuitDesc;
      this.sortOrder = sortOrder;
      // Only defined Inputs become map entries, and an absent one leaves no key at all. For
      // example, a builder that sets the six required fields plus rating yields a map of seven
      // entries in document order: rating first, then the required ids.
      if (referenceMethod.defined) {
        this.valueMap.put("referenceMethod", referenceMethod.value);
      }
      if (maxDiscTimePermitted.defined) {
        this.valueMap.put("maxDiscTimePermitted", maxDiscTimePermitted.value);
      }
      if (iDeltaN.defined) {
        this.valueMap.put("iDeltaN", iDeltaN.value);
      }
      if (disconnectTime.defined) {
        this.valueMap.put("disconnectTime", disconnectTime.value);
      }
      if (rating.defined) {
        this.valueMap.put("rating", rating.value);
      }
      if (wiringType.defined) {
        this.valueMap.put("wiringType", wiringType.value);
      }
      if (circuitType.defined) {
        this.valueMap.put("circuitType", circuitType.value);
      }
      // The required strings are stored unconditionally; their positions among the optional puts
      // follow the document's declaration order, which keeps the map's key order the same as the
      // document's.
      this.valueMap.put("distributionBoardId", distributionBoardId);
      this.valueMap.put("circuitId", circuitId);
      this.valueMap.put("organizationId", organizationId);
      this.valueMap.put("referenceNum", referenceNum);
      if (fuse.defined) {
        this.valueMap.put("fuse", fuse.value);
      }
      if (shortCircuitCap.defined) {
        this.valueMap.put("shortCircuitCap", shortCircuitCap.value);
      }
      if (rcd.defined) {
        this.valueMap.put("rcd", rcd.value);
      }
      if (rcdType.defined) {
        this.valueMap.put("rcdType", rcdType.value);
      }
      // objectStatusId and createdBy sit between optional fields in the declaration, so they are
      // put here rather than grouped with the other required values.
      this.valueMap.put("objectStatusId", objectStatusId);
      if (bsEn.defined) {
        this.valueMap.put("bsEn", bsEn.value);
      }
      this.valueMap.put("createdBy", createdBy);
      if (lineCable.defined) {
        this.valueMap.put("lineCable", lineCable.value);
      }
      if (cpcArea.defined) {
        this.valueMap.put("cpcArea", cpcArea.value);
      }
      if (maxPermittedZS.defined) {
        this.valueMap.put("maxPermittedZS", maxPermittedZS.value);
      }
      if (liveWireArea.defined) {
        this.valueMap.put("liveWireArea", liveWireArea.value);
      }
      if (location.defined) {
        this.valueMap.put("location", location.value);
      }
      if (pointsServed.defined) {
        this.valueMap.put("pointsServed", pointsServed.value);
      }
      if (circuitDesc.defined) {
        this.valueMap.put("circuitDesc", circuitDesc.value);
      }
      // Stored as the Double value itself; a defined Input holding null stores a null entry under
      // the key.
      if (sortOrder.defined) {
        this.valueMap.put("sortOrder", sortOrder.value);
      }
    }

    public Input<String> referenceMethod() {
      return referenceMethod;
    }

    public Input<String> maxDiscTimePermitted() {
      return maxDiscTimePermitted;
    }

    public Input<String> iDeltaN() {
      return iDeltaN;
    }

    public Input<String> disconnectTime() {
      return disconnectTime;
    }

    public Input<String> rating() {
      return rating;
    }

    public Input<String> wiringType() {
      return wiringType;
    }

    public Input<String> circuitType() {
      return circuitType;
    }

    public String distributionBoardId() {
      return distributionBoardId;
    }

    public String circuitId() {
      return circuitId;
    }

    public String organizationId() {
      return organizationId;
    }

    public String referenceNum() {
      return referenceNum;
    }

    public Input<String> fuse() {
      return fuse;
    }

    public Input<String> shortCircuitCap() {
      return shortCircuitCap;
    }

    public Input<String> rcd() {
      return rcd;
    }

    public Input<String> rcdType() {
      return rcdType;
    }

    public String objectStatusId() {
      return objectStatusId;
    }

    public Input<String> bsEn() {
      return bsEn;
    }

    public String createdBy() {
      return createdBy;
    }

    public Input<String> lineCable() {
      return lineCable;
    }

    public Input<String> cpcArea() {
      return cpcArea;
    }

    public Input<String> maxPermittedZS() {
      return maxPermittedZS;
    }

    public Input<String> liveWireArea() {
      return liveWireArea;
    }

    public Input<String> location() {
      return location;
    }

    public Input<String> pointsServed() {
      return pointsServed;
    }

    public Input<String> circuitDesc() {
      return circuitDesc;
    }

    public Input<Double> sortOrder() {
      return sortOrder;
    }

    /**
     * Wraps the map in a new unmodifiable view on each call, so callers can read the current
     * entries but any attempt to change them throws.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * The body composer calls this to write the variables object. It repeats the constructor's
     * choices field by field and in the same order, so the written variables and valueMap always
     * agree.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Same rule as valueMap: an absent Input writes nothing, while a defined Input passes
          // its value to the writer even when that value is null.
          if (referenceMethod.defined) {
            writer.writeString("referenceMethod", referenceMethod.value);
          }
          if (maxDiscTimePermitted.defined) {
            writer.writeString("maxDiscTimePermitted", maxDiscTimePermitted.value);
          }
          if (iDeltaN.defined) {
            writer.writeString("iDeltaN", iDeltaN.value);
          }
          if (disconnectTime.defined) {
            writer.writeString("disconnectTime", disconnectTime.value);
          }
          if (rating.defined) {
            writer.writeString("rating", rating.value);
          }
          if (wiringType.defined) {
            writer.writeString("wiringType", wiringType.value);
          }
          if (circuitType.defined) {
            writer.writeString("circuitType", circuitType.value);
          }
          // Required strings are written unconditionally; the constructor guaranteed they are
          // non-null.
          writer.writeString("distributionBoardId", distributionBoardId);
          writer.writeString("circuitId", circuitId);
          writer.writeString("organizationId", organizationId);
          writer.writeString("referenceNum", referenceNum);
          if (fuse.defined) {
            writer.writeString("fuse", fuse.value);
          }
          if (shortCircuitCap.defined) {
            writer.writeString("shortCircuitCap", shortCircuitCap.value);
          }
          if (rcd.defined) {
            writer.writeString("rcd", rcd.value);
          }
          if (rcdType.defined) {
            writer.writeString("rcdType", rcdType.value);
          }
          // Written in declaration order between the optional fields, matching the order of keys
          // in valueMap.
          writer.writeString("objectStatusId", objectStatusId);
          if (bsEn.defined) {
            writer.writeString("bsEn", bsEn.value);
          }
          writer.writeString("createdBy", createdBy);
          if (lineCable.defined) {
            writer.writeString("lineCable", lineCable.value);
          }
          if (cpcArea.defined) {
            writer.writeString("cpcArea", cpcArea.value);
          }
          if (maxPermittedZS.defined) {
            writer.writeString("maxPermittedZS", maxPermittedZS.value);
          }
          if (liveWireArea.defined) {
            writer.writeString("liveWireArea", liveWireArea.value);
          }
          if (location.defined) {
            writer.writeString("location", location.value);
          }
          if (pointsServed.defined) {
            writer.writeString("pointsServed", pointsServed.value);
          }
          if (circuitDesc.defined) {
            writer.writeString("circuitDesc", circuitDesc.value);
          }
          if (sortOrder.defined) {
            // writeDouble matches the document's Float type; every other variable goes through
            // writeString.
            writer.writeDouble("sortOrder", sortOrder.value);
          }
        }
      };
    }
  }

  /** Apollo GraphQL Data object*/
  public static class Data implements Operation.Data {
    /**
     * A single field entry describing createCircuit. Each of its 26 argument entries marks kind
     * Variable with a variable name, which links the argument to the value of that name in
     * Variables. The true flag marks the field as optional, so a null result is allowed, and the
     * empty list means no conditions apply. Index 0 is shared by the marshaller and the Mapper
     * below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createCircuit", "createCircuit", new UnmodifiableMapBuilder<String, Object>(26)
      .put("referenceMethod", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "referenceMethod")
      .build())
      .put("maxDiscTimePermitted", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "maxDiscTimePermitted")
      .build())
      .put("iDeltaN", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "iDeltaN")
      .build())
      .put("disconnectTime", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "disconnectTime")
      .build())
      .put("rating", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "rating")
      .build())
      .put("wiringType", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "wiringType")
      .build())
      .put("circuitType", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "circuitType")
      .build())
      .put("distributionBoardId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "distributionBoardId")
      .build())
      .put("circuitId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "circuitId")
      .build())
      .put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "organizationId")
      .build())
      .put("referenceNum", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "referenceNum")
      .build())
      .put("fuse", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "fuse")
      .build())
      .put("shortCircuitCap", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "shortCircuitCap")
      .build())
      .put("rcd", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "rcd")
      .build())
      .put("rcdType", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "rcdType")
      .build())
      .put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "objectStatusId")
      .build())
      .put("bsEn", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "bsEn")
      .build())
      .put("createdBy", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "createdBy")
      .build())
      .put("lineCable", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "lineCable")
      .build())
      .put("cpcArea", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "cpcArea")
      .build())
      .put("maxPermittedZS", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "maxPermittedZS")
      .build())
      .put("liveWireArea", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "liveWireArea")
      .build())
      .put("location", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "location")
      .build())
      .put("pointsServed", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "pointsServed")
      .build())
      .put("circuitDesc", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "circuitDesc")
      .build())
      .put("sortOrder", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "sortOrder")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for createCircuit, which $responseFields permits;
     * marshaller, toString, equals and hashCode all handle that case.
     */
    final CreateCircuit createCircuit;

    /**
     * Cached text for toString; createCircuit is final, so the cached text stays correct once
     * built.
     */
    private transient volatile String $toString;

    /**
     * Cached hash code, valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Takes the result as given, null included; Mapper is the usual caller.
     */
    public Data(CreateCircuit createCircuit) {
      this.createCircuit = createCircuit;
    }

    /**
     * Creates a new circuit
     */
    public CreateCircuit createCircuit() {
      return this.createCircuit;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when createCircuit is null and otherwise delegates to
          // CreateCircuit's marshaller, so a parsed Data can be written back out in the same shape
          // it was read from.
          writer.writeObject($responseFields[0], createCircuit != null ? createCircuit.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both see null and build the string; both produce equal text and either
      // write may win.
      if ($toString == null) {
        $toString = "Data{"
          + "createCircuit=" + createCircuit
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
        // Two Data objects are equal when both lack a createCircuit or when their createCircuit
        // values are equal.
        return ((this.createCircuit == null) ? (that.createCircuit == null) : this.createCircuit.equals(that.createCircuit));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked through: h becomes 1 * 1000003 = 1000003 and is then XORed with createCircuit's
        // hash, so a Data whose createCircuit is null always hashes to 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createCircuit == null) ? 0 : createCircuit.hashCode();
        // The value is stored before the volatile flag is set, so a thread that reads the flag as
        // true also sees the stored value; concurrent first calls just compute the same number
        // twice.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one CreateCircuit.Mapper, reused for every response this Data.Mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateCircuit.Mapper createCircuitFieldMapper = new CreateCircuit.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader is called only to build the nested object from its own reader; when
        // createCircuit is null in the response the result here is null and Data stores null.
        final CreateCircuit createCircuit = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateCircuit>() {
          @Override
          public CreateCircuit read(ResponseReader reader) {
            return createCircuitFieldMapper.map(reader);
          }
        });
        // Wraps whatever was read, null included, so a null result still yields a non-null Data.
        return new Data(createCircuit);
      }
    }
  }

  /**
   * Creates a new circuit
   */
  public static class CreateCircuit {
    /**
     * __typename is marked non-optional (false) and circuitId optional (true), matching the two
     * fields the document selects; marshaller and Mapper reach them by index 0 and 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("circuitId", "circuitId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String circuitId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateCircuit(String __typename, String circuitId) {
      // __typename must be non-null; Mapper passes on whatever readString returns, so a response
      // missing it fails here with a NullPointerException naming the field.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // circuitId may be null, since its response field is optional.
      this.circuitId = circuitId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String circuitId() {
      return this.circuitId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the two fields in the same index order the Mapper reads them, so a written
          // object can be read back unchanged.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], circuitId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and cached, since both fields are final.
        $toString = "CreateCircuit{"
          + "__typename=" + __typename + ", "
          + "circuitId=" + circuitId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateCircuit) {
        CreateCircuit that = (CreateCircuit) o;
        // __typename is compared directly because the constructor ensures it is non-null;
        // circuitId needs the null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.circuitId == null) ? (that.circuitId == null) : this.circuitId.equals(that.circuitId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked through: h = ((1000003 ^ typenameHash) * 1000003) ^ circuitIdHash, with int
        // multiplication wrapping on overflow; a null circuitId contributes 0, leaving the product
        // unchanged.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (circuitId == null) ? 0 : circuitId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateCircuit> {
      @Override
      public CreateCircuit map(ResponseReader reader) {
        // Reads in index order from $responseFields; any change to that array must keep these
        // indexes and the marshaller's in step.
        final String __typename = reader.readString($responseFields[0]);
        final String circuitId = reader.readString($responseFields[1]);
        // A null __typename from the reader makes this constructor throw rather than return a
        // partial object.
        return new CreateCircuit(__typename, circuitId);
      }
    }
  }

  /**
   * Optional fields start as Input.absent(), so any variable never set is left out of the request
   * entirely. Required fields start null, and build() rejects any that are still null.
   */
  public static final class Builder {
    private Input<String> referenceMethod = Input.absent();

    private Input<String> maxDiscTimePermitted = Input.absent();

    private Input<String> iDeltaN = Input.absent();

    private Input<String> disconnectTime = Input.absent();

    private Input<String> rating = Input.absent();

    private Input<String> wiringType = Input.absent();

    private Input<String> circuitType = Input.absent();

    /**
     * Required field kept as a raw String; it stays null until its setter is called, and build()
     * checks it.
     */
    private String distributionBoardId;

    private String circuitId;

    private String organizationId;

    private String referenceNum;

    private Input<String> fuse = Input.absent();

    private Input<String> shortCircuitCap = Input.absent();

    private Input<String> rcd = Input.absent();

    private Input<String> rcdType = Input.absent();

    private String objectStatusId;

    private Input<String> bsEn = Input.absent();

    private String createdBy;

    private Input<String> lineCable = Input.absent();

    private Input<String> cpcArea = Input.absent();

    private Input<String> maxPermittedZS = Input.absent();

    private Input<String> liveWireArea = Input.absent();

    private Input<String> location = Input.absent();

    private Input<String> pointsServed = Input.absent();

    private Input<String> circuitDesc = Input.absent();

    private Input<Double> sortOrder = Input.absent();

    Builder() {
    }

    /**
     * Wraps with Input.fromNullable, so even a null argument marks the variable as defined; it is
     * then sent as an explicit null instead of being omitted. Use
     * referenceMethodInput(Input.absent()) to omit it again.
     */
    public Builder referenceMethod(String referenceMethod) {
      this.referenceMethod = Input.fromNullable(referenceMethod);
      return this;
    }

    public Builder maxDiscTimePermitted(String maxDiscTimePermitted) {
      this.maxDiscTimePermitted = Input.fromNullable(maxDiscTimePermitted);
      return this;
    }

    public Builder iDeltaN(String iDeltaN) {
      this.iDeltaN = Input.fromNullable(iDeltaN);
      return this;
    }

    public Builder disconnectTime(String disconnectTime) {
      this.disconnectTime = Input.fromNullable(disconnectTime);
      return this;
    }

    public Builder rating(String rating) {
      this.rating = Input.fromNullable(rating);
      return this;
    }

    public Builder wiringType(String wiringType) {
      this.wiringType = Input.fromNullable(wiringType);
      return this;
    }

    public Builder circuitType(String circuitType) {
      this.circuitType = Input.fromNullable(circuitType);
      return this;
    }

    /**
     * Required setters store the raw value and accept null here; the check happens only in
     * build().
     */
    public Builder distributionBoardId(String distributionBoardId) {
      this.distributionBoardId = distributionBoardId;
      return this;
    }

    public Builder circuitId(String circuitId) {
      this.circuitId = circuitId;
      return this;
    }

    public Builder organizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder referenceNum(String referenceNum) {
      this.referenceNum = referenceNum;
      return this;
    }

    public Builder fuse(String fuse) {
      this.fuse = Input.fromNullable(fuse);
      return this;
    }

    public Builder shortCircuitCap(String shortCircuitCap) {
      this.shortCircuitCap = Input.fromNullable(shortCircuitCap);
      return this;
    }

    public Builder rcd(String rcd) {
      this.rcd = Input.fromNullable(rcd);
      return this;
    }

    public Builder rcdType(String rcdType) {
      this.rcdType = Input.fromNullable(rcdType);
      return this;
    }

    public Builder objectStatusId(String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public Builder bsEn(String bsEn) {
      this.bsEn = Input.fromNullable(bsEn);
      return this;
    }

    public Builder createdBy(String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public Builder lineCable(String lineCable) {
      this.lineCable = Input.fromNullable(lineCable);
      return this;
    }

    public Builder cpcArea(String cpcArea) {
      this.cpcArea = Input.fromNullable(cpcArea);
      return this;
    }

    public Builder maxPermittedZS(String maxPermittedZS) {
      this.maxPermittedZS = Input.fromNullable(maxPermittedZS);
      return this;
    }

    public Builder liveWireArea(String liveWireArea) {
      this.liveWireArea = Input.fromNullable(liveWireArea);
      return this;
    }

    public Builder location(String location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    public Builder pointsServed(String pointsServed) {
      this.pointsServed = Input.fromNullable(pointsServed);
      return this;
    }

    public Builder circuitDesc(String circuitDesc) {
      this.circuitDesc = Input.fromNullable(circuitDesc);
      return this;
    }

    /**
     * Same defined-even-when-null rule as the String setters, applied to the one Float variable.
     */
    public Builder sortOrder(Double sortOrder) {
      this.sortOrder = Input.fromNullable(sortOrder);
      return this;
    }

    /**
     * The ...Input setters take a ready-made Input, for example Input.absent() to undo an earlier
     * plain setter. A null Input is rejected at once with a NullPointerException rather than at
     * build().
     */
    public Builder referenceMethodInput(Input<String> referenceMethod) {
      this.referenceMethod = Utils.checkNotNull(referenceMethod, "referenceMethod == null");
      return this;
    }

    public Builder maxDiscTimePermittedInput(Input<String> maxDiscTimePermitted) {
      this.maxDiscTimePermitted = Utils.checkNotNull(maxDiscTimePermitted, "maxDiscTimePermitted == null");
      return this;
    }

    public Builder iDeltaNInput(Input<String> iDeltaN) {
      this.iDeltaN = Utils.checkNotNull(iDeltaN, "iDeltaN == null");
      return this;
    }

    public Builder disconnectTimeInput(Input<String> disconnectTime) {
      this.disconnectTime = Utils.checkNotNull(disconnectTime, "disconnectTime == null");
      return this;
    }

    public Builder ratingInput(Input<String> rating) {
      this.rating = Utils.checkNotNull(rating, "rating == null");
      return this;
    }

    public Builder wiringTypeInput(Input<String> wiringType) {
      this.wiringType = Utils.checkNotNull(wiringType, "wiringType == null");
      return this;
    }

    public Builder circuitTypeInput(Input<String> circuitType) {
      this.circuitType = Utils.checkNotNull(circuitType, "circuitType == null");
      return this;
    }

    public Builder fuseInput(Input<String> fuse) {
      this.fuse = Utils.checkNotNull(fuse, "fuse == null");
      return this;
    }

    public Builder shortCircuitCapInput(Input<String> shortCircuitCap) {
      this.shortCircuitCap = Utils.checkNotNull(shortCircuitCap, "shortCircuitCap == null");
      return this;
    }

    public Builder rcdInput(Input<String> rcd) {
      this.rcd = Utils.checkNotNull(rcd, "rcd == null");
      return this;
    }

    public Builder rcdTypeInput(Input<String> rcdType) {
      this.rcdType = Utils.checkNotNull(rcdType, "rcdType == null");
      return this;
    }

    public Builder bsEnInput(Input<String> bsEn) {
      this.bsEn = Utils.checkNotNull(bsEn, "bsEn == null");
      return this;
    }

    public Builder lineCableInput(Input<String> lineCable) {
      this.lineCable = Utils.checkNotNull(lineCable, "lineCable == null");
      return this;
    }

    public Builder cpcAreaInput(Input<String> cpcArea) {
      this.cpcArea = Utils.checkNotNull(cpcArea, "cpcArea == null");
      return this;
    }

    public Builder maxPermittedZSInput(Input<String> maxPermittedZS) {
      this.maxPermittedZS = Utils.checkNotNull(maxPermittedZS, "maxPermittedZS == null");
      return this;
    }

    public Builder liveWireAreaInput(Input<String> liveWireArea) {
      this.liveWireArea = Utils.checkNotNull(liveWireArea, "liveWireArea == null");
      return this;
    }

    public Builder locationInput(Input<String> location) {
      this.location = Utils.checkNotNull(location, "location == null");
      return this;
    }

    public Builder pointsServedInput(Input<String> pointsServed) {
      this.pointsServed = Utils.checkNotNull(pointsServed, "pointsServed == null");
      return this;
    }

    public Builder circuitDescInput(Input<String> circuitDesc) {
      this.circuitDesc = Utils.checkNotNull(circuitDesc, "circuitDesc == null");
      return this;
    }

    /**
     * Accepts any Input<Double>; a defined Input whose value is null is later written as an
     * explicit null through writeDouble.
     */
    public Builder sortOrderInput(Input<Double> sortOrder) {
      this.sortOrder = Utils.checkNotNull(sortOrder, "sortOrder == null");
      return this;
    }

    /**
     * Checks the six required fields in a fixed order and throws on the first null one; omitting
     * both circuitId and createdBy, for example, reports circuitId. The constructor then re-checks
     * all 26 arguments, and the Input fields always pass because they start absent and their
     * setters never store null.
     */
    public CreateCircuitsMutation build() {
      Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
      Utils.checkNotNull(circuitId, "circuitId == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      // Passes the fields in constructor order; like the Variables constructor, twenty of these
      // are Input<String>, so the order must be kept by hand.
      return new CreateCircuitsMutation(referenceMethod, maxDiscTimePermitted, iDeltaN, disconnectTime, rating, wiringType, circuitType, distributionBoardId, circuitId, organizationId, referenceNum, fuse, shortCircuitCap, rcd, rcdType, objectStatusId, bsEn, createdBy, lineCable, cpcArea, maxPermittedZS, liveWireArea, location, pointsServed, circuitDesc, sortOrder);
    }
  }
}
