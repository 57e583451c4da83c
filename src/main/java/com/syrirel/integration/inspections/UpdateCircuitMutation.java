/*
 * Describes the UpdateCircuit GraphQL mutation for the Apollo Android runtime, which sends up to
 * twenty-six circuit variables and reads back the updated object's __typename and circuitId. A
 * caller fills a Builder, or calls the constructor directly, to get an immutable mutation that
 * holds one Variables object. That Variables object exposes the same values two ways, as
 * valueMap() and as an InputFieldMarshaller used by composeRequestBody. On the way back, parse
 * hands the JSON to Data.Mapper, which delegates the nested object to UpdateCircuit.Mapper. Six
 * String variables are required and always sent; the other twenty are Input wrappers sent only
 * when defined. The query text, Variables, the argument map in Data.$responseFields and Builder
 * all list the same variables and must be changed together.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data is used as both the raw and the wrapped result type, which is why wrapData can hand back
 * its argument unchanged.
 */
public final class UpdateCircuitMutation implements Mutation<UpdateCircuitMutation.Data, UpdateCircuitMutation.Data, UpdateCircuitMutation.Variables> {
  /**
   * Returned by operationId(); when composeRequestBody is called with autoPersistQueries true, the
   * composer can send this id with the document or, with withQueryDocument false, in place of it.
   */
  public static final String OPERATION_ID = "991318e6026ee7bc6935304544aa6e7533ac2d0201649d4c7d2381f8239534e6";

  /**
   * Minified once at class load, so whitespace and newlines are stripped from the text that is
   * sent. The six variables declared String! are exactly the six plain String parameters of the
   * constructor; every other one is nullable. The selection asks for __typename and circuitId, the
   * same two fields UpdateCircuit reads. sortOrder is a GraphQL Float and is carried as a Java
   * Double.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateCircuit($referenceMethod: String, $maxDiscTimePermitted: String, $iDeltaN: String, $disconnectTime: String, $rating: String, $wiringType: String, $circuitType: String, $distributionBoardId: String!, $circuitId: String!, $organizationId: String!, $referenceNum: String!, $fuse: String, $shortCircuitCap: String, $rcd: String, $rcdType: String, $objectStatusId: String!, $bsEn: String, $createdBy: String!, $lineCable: String, $cpcArea: String, $maxPermittedZS: String, $liveWireArea: String, $location: String, $pointsServed: String, $circuitDesc: String, $sortOrder: Float) {\n"
    + "  updateCircuit(referenceMethod: $referenceMethod, maxDiscTimePermitted: $maxDiscTimePermitted, iDeltaN: $iDeltaN, disconnectTime: $disconnectTime, rating: $rating, wiringType: $wiringType, circuitType: $circuitType, distributionBoardId: $distributionBoardId, circuitId: $circuitId, organizationId: $organizationId, referenceNum: $referenceNum, fuse: $fuse, shortCircuitCap: $shortCircuitCap, rcd: $rcd, rcdType: $rcdType, objectStatusId: $objectStatusId, bsEn: $bsEn, createdBy: $createdBy, lineCable: $lineCable, cpcArea: $cpcArea, maxPermittedZS: $maxPermittedZS, liveWireArea: $liveWireArea, location: $location, pointsServed: $pointsServed, circuitDesc: $circuitDesc, sortOrder: $sortOrder) {\n"
    + "    __typename\n"
    + "    circuitId\n"
    + "  }\n"
    + "}"
  );

  /**
   * Must agree with the name after "mutation" in QUERY_DOCUMENT, since both identify the same
   * operation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "UpdateCircuit";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request body composed from this
   * instance carries the same values.
   */
  private final UpdateCircuitMutation.Variables variables;

  /**
   * Takes all variables positionally, with required ones as plain String and optional ones as
   * Input. Several neighbouring parameters share a type, so swapping two still compiles but sends
   * each value under the other's name; builder() avoids this.
   */
  public UpdateCircuitMutation(@NotNull Input<String> referenceMethod,
      @NotNull Input<String> maxDiscTimePermitted, @NotNull Input<String> iDeltaN,
      @NotNull Input<String> disconnectTime, @NotNull Input<String> rating,
      @NotNull Input<String> wiringType, @NotNull Input<String> circuitType,
      @NotNull String distributionBoardId, @NotNull String circuitId,
      @NotNull String organizationId, @NotNull String referenceNum, @NotNull Input<String> fuse,
      @NotNull Input<String> shortCircuitCap, @NotNull Input<String> rcd,
      @NotNull Input<String> rcdType, @NotNull String objectStatusId, @NotNull Input<String> bsEn,
      @NotNull String createdBy, @NotNull Input<String> lineCable, @NotNull Input<String> cpcArea,
      @NotNull Input<String> maxPermittedZS, @NotNull Input<String> liveWireArea,
      @NotNull Input<String> location, @NotNull Input<String> pointsServed,
      @NotNull Input<String> circuitDesc, @NotNull Input<Double> sortOrder) {
    // Each check rejects a null reference, including a null Input wrapper. An absent Input is a
    // real object and passes; whether its variable is sent is decided later by its defined flag.
    Utils.checkNotNull(referenceMethod, "referenceMethod == null");
    Utils.checkNotNull(maxDiscTimePermitted, "maxDiscTimePermitted == null");
    Utils.checkNotNull(iDeltaN, "iDeltaN == null");
    Utils.checkNotNull(disconnectTime, "disconnectTime == null");
    Utils.checkNotNull(rating, "rating == null");
    Utils.checkNotNull(wiringType, "wiringType == null");
    Utils.checkNotNull(circuitType, "circuitType == null");
    // The required variables have no Input wrapper, so a null here can only be caught by this
    // check, before the value reaches the non-null GraphQL variable.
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
    // Argument order must match the Variables constructor exactly, since every parameter is passed
    // by position.
    variables = new UpdateCircuitMutation.Variables(referenceMethod, maxDiscTimePermitted, iDeltaN, disconnectTime, rating, wiringType, circuitType, distributionBoardId, circuitId, organizationId, referenceNum, fuse, shortCircuitCap, rcd, rcdType, objectStatusId, bsEn, createdBy, lineCable, cpcArea, maxPermittedZS, liveWireArea, location, pointsServed, circuitDesc, sortOrder);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateCircuitMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateCircuitMutation.Data> responseFieldMapper() {
    // A fresh Data.Mapper is returned on each call; it holds its own UpdateCircuit.Mapper, which
    // it reuses for every object it reads.
    return new UpdateCircuitMutation.Data.Mapper();
  }

  /**
   * The new Builder starts with every optional variable absent and every required String null, so
   * build() fails until all six required setters have been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateCircuitMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parsing goes through this overload: the library parser reads the JSON body and uses
    // responseFieldMapper() to turn the data part into a Data instance inside the Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateCircuitMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so they take the BufferedSource path; there is no second
    // parsing routine.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateCircuitMutation.Data> parse(BufferedSource source) throws IOException {
    // The default adapters are enough here because the document uses only the built-in String and
    // Float types.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateCircuitMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Fixed flags mean no persisted-query extension and the full query text in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // The general form used by the two shortcuts above; passing autoPersistQueries true with
    // withQueryDocument false would send OPERATION_ID instead of QUERY_DOCUMENT.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public UpdateCircuitMutation.Data wrapData(UpdateCircuitMutation.Data data) {
    // Identity, because the data and wrapped types are the same class.
    return data;
  }

  /**
   * Holds the mutation's variables and offers two views of them, valueMap() and marshaller(). Both
   * follow the same rule, so they stay in step: the six required strings always appear, and each
   * optional Input appears only when its defined flag is set.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so entries come out in the order the constructor adds
     * them, which follows the variable list of the query. Being transient, it is left out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Optional variables are kept as Input so that "not set" (absent, left out of the request) can
     * be told apart from a set value, including a set null.
     */
    private final Input<String> referenceMethod;

    private final Input<String> maxDiscTimePermitted;

    private final Input<String> iDeltaN;

    private final Input<String> disconnectTime;

    private final Input<String> rating;

    private final Input<String> wiringType;

    private final Input<String> circuitType;

    /**
     * Required variables are stored bare because the document declares them non-null and the
     * constructors check them before they get here.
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
     * The only variable that is not a String; Double matches the GraphQL Float it is declared as.
     */
    private final Input<Double> sortOrder;

    /**
     * Package-private and only called from the outer constructor after its null checks, which is
     * why nothing is checked again here.
     */
    Variables(@NotNull Input<String> referenceMethod, @NotNull Input<String> maxDiscTimePermitted,
        @NotNull Input<String> iDeltaN, @NotNull Input<String> disconnectTime,
        @NotNull Input<String> rating, @NotNull Input<String> wiringType,
        @NotNull Input<String> circuitType, @NotNull String distributionBoardId,
        @NotNull String circuitId, @NotNull String organizationId, @NotNull String referenceNum,
        @NotNull Input<String> fuse, @NotNull Input<String> shortCircuitCap,
        @NotNull Input<String> rcd, @NotNull Input<String> rcdType, @NotNull String objectStatusId,
        @NotNull Input<String> bsEn, @NotNull String createdBy, @NotNull Input<String> lineCable,
        @NotNull Input<String> cpcArea, @NotNull Input<String> maxPermittedZS,
        @NotNull Input<String> liveWireArea, @NotNull Input<String> location,
        @NotNull Input<String> pointsServed, @NotNull Input<String> circuitDesc,
        @NotNull Input<Double> sortOrder) {
      // Fields are assigned before the map is filled; the marshaller reads these fields directly,
      // not the map.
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
      // Example: with only the six required values plus rating("32") set through the builder, the
      // map ends with seven entries, and referenceMethod, still absent, is left out rather than
      // stored as null.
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
      // Required values go in unconditionally, placed between the optional ones so the map keeps
      // the same order as the variable list.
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
      // objectStatusId and createdBy sit in the middle of the optional ones, following their place
      // in the query; moving them would change only the map's order, not its content.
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
      // The Double value is stored boxed, so a defined null sortOrder becomes a null map value,
      // not zero.
      if (sortOrder.defined) {
        this.valueMap.put("sortOrder", sortOrder.value);
      }
    }

    /**
     * Returns the Input itself, so callers can read both its defined flag and its value.
     */
    public @NotNull Input<String> referenceMethod() {
      return referenceMethod;
    }

    public @NotNull Input<String> maxDiscTimePermitted() {
      return maxDiscTimePermitted;
    }

    public @NotNull Input<String> iDeltaN() {
      return iDeltaN;
    }

    public @NotNull Input<String> disconnectTime() {
      return disconnectTime;
    }

    public @NotNull Input<String> rating() {
      return rating;
    }

    public @NotNull Input<String> wiringType() {
      return wiringType;
    }

    public @NotNull Input<String> circuitType() {
      return circuitType;
    }

    /**
     * Required getters return the plain String, which the constructors guarantee is not null.
     */
    public @NotNull String distributionBoardId() {
      return distributionBoardId;
    }

    public @NotNull String circuitId() {
      return circuitId;
    }

    public @NotNull String organizationId() {
      return organizationId;
    }

    public @NotNull String referenceNum() {
      return referenceNum;
    }

    public @NotNull Input<String> fuse() {
      return fuse;
    }

    public @NotNull Input<String> shortCircuitCap() {
      return shortCircuitCap;
    }

    public @NotNull Input<String> rcd() {
      return rcd;
    }

    public @NotNull Input<String> rcdType() {
      return rcdType;
    }

    public @NotNull String objectStatusId() {
      return objectStatusId;
    }

    public @NotNull Input<String> bsEn() {
      return bsEn;
    }

    public @NotNull String createdBy() {
      return createdBy;
    }

    public @NotNull Input<String> lineCable() {
      return lineCable;
    }

    public @NotNull Input<String> cpcArea() {
      return cpcArea;
    }

    public @NotNull Input<String> maxPermittedZS() {
      return maxPermittedZS;
    }

    public @NotNull Input<String> liveWireArea() {
      return liveWireArea;
    }

    public @NotNull Input<String> location() {
      return location;
    }

    public @NotNull Input<String> pointsServed() {
      return pointsServed;
    }

    public @NotNull Input<String> circuitDesc() {
      return circuitDesc;
    }

    public @NotNull Input<Double> sortOrder() {
      return sortOrder;
    }

    @Override
    public Map<String, Object> valueMap() {
      // An unmodifiable view over the private map; it cannot be changed through the view, and
      // since the map is filled only in the constructor, what it shows does not change.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // A new marshaller is created on each call; it reads the final fields, so repeated calls
      // write identical output.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A defined Input whose value is null is still written, so the writer receives a null
          // value under that name. An absent Input leaves the name out entirely, which is a
          // different request.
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
          // Required variables are written without a defined check, matching their unconditional
          // entries in valueMap.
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
          // Write order follows the variable list, the same order used in the constructor's
          // valueMap, so the two views list names identically.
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
            // The only non-string write; it must match the Float type declared for sortOrder in
            // QUERY_DOCUMENT.
            writer.writeDouble("sortOrder", sortOrder.value);
          }
        }
      };
    }
  }

  /**
   * The root of the response data, holding the single updateCircuit field; it is immutable apart
   * from the cached text and hash.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the one root field: the response key and field name are both updateCircuit. The
     * twenty-six-entry map says each argument takes its value from the operation variable of the
     * same name. The true flag marks the field as nullable, and the empty list means there are no
     * conditions. The mapper and the marshaller both use index 0, so reading and writing agree on
     * the key.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateCircuit", "updateCircuit", new UnmodifiableMapBuilder<String, Object>(26)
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
      .build(), true, Collections.emptyList())
    };

    /**
     * Null when the response carries null for updateCircuit, which the nullable field allows.
     */
    final @Nullable UpdateCircuit updateCircuit;

    /**
     * Cached text of toString(); built on first use only.
     */
    private transient volatile String $toString;

    /**
     * Cached hash; a separate flag is kept because zero is a possible real hash and cannot mark
     * "not computed".
     */
    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is stored, so a reader that sees true also sees the value.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Accepts null, mirroring the nullable response field.
     */
    public Data(@Nullable UpdateCircuit updateCircuit) {
      this.updateCircuit = updateCircuit;
    }

    public @Nullable UpdateCircuit updateCircuit() {
      return this.updateCircuit;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when updateCircuit is null, so marshalling then parsing gives
          // back an equal Data.
          writer.writeObject($responseFields[0], updateCircuit != null ? updateCircuit.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once; the field is final and UpdateCircuit is immutable, so the cached text never
      // goes stale.
      if ($toString == null) {
        $toString = "Data{"
          + "updateCircuit=" + updateCircuit
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another Data can be equal; subclasses also pass instanceof, since the class is not
      // final.
      if (o instanceof UpdateCircuitMutation.Data) {
        UpdateCircuitMutation.Data that = (UpdateCircuitMutation.Data) o;
        // Null-safe: two Data objects with null updateCircuit are equal; otherwise this defers to
        // UpdateCircuit.equals.
        return ((this.updateCircuit == null) ? (that.updateCircuit == null) : this.updateCircuit.equals(that.updateCircuit));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with updateCircuit null, h is 1 × 1000003 = 1000003, then XOR 0 leaves 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (updateCircuit == null) ? 0 : updateCircuit.hashCode();
        $hashCode = h;
        // If two threads compute at once, both get the same number from the same final field, so
        // whichever write lands is correct.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateCircuitMutation.Data> {
      /**
       * A single child mapper is created per Data.Mapper and reused for every response it maps.
       */
      final UpdateCircuitMutation.UpdateCircuit.Mapper updateCircuitFieldMapper = new UpdateCircuitMutation.UpdateCircuit.Mapper();

      @Override
      public UpdateCircuitMutation.Data map(ResponseReader reader) {
        // The library finds the field through $responseFields[0] and calls this ObjectReader with
        // a reader scoped to the nested object, whose two fields UpdateCircuit.Mapper then reads.
        final UpdateCircuitMutation.UpdateCircuit updateCircuit = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateCircuitMutation.UpdateCircuit>() {
          @Override
          public UpdateCircuitMutation.UpdateCircuit read(ResponseReader reader) {
            return updateCircuitFieldMapper.map(reader);
          }
        });
        // The object read above, possibly null, goes straight into the immutable Data.
        return new UpdateCircuitMutation.Data(updateCircuit);
      }
    }
  }

  /**
   * The object selected under updateCircuit: its GraphQL type name and the circuitId the server
   * returns.
   */
  public static class UpdateCircuit {
    /**
     * __typename is marked non-nullable (false) and circuitId nullable (true). Indexes 0 and 1 are
     * used by both the marshaller and the mapper, so reordering the array would swap which value
     * goes with which name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("circuitId", "circuitId", null, true, Collections.emptyList())
    };

    /**
     * Always present once constructed, since the constructor rejects null.
     */
    final @NotNull String __typename;

    /**
     * May be null in the response, matching the nullable flag in $responseFields.
     */
    final @Nullable String circuitId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateCircuit(@NotNull String __typename, @Nullable String circuitId) {
      // A response object without __typename fails here during mapping rather than producing an
      // object with a null name.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.circuitId = circuitId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String circuitId() {
      return this.circuitId;
    }

    /**
     * Returns a new marshaller that writes the two fields in array order, the same order the
     * mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], circuitId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateCircuit{"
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
      if (o instanceof UpdateCircuitMutation.UpdateCircuit) {
        UpdateCircuitMutation.UpdateCircuit that = (UpdateCircuitMutation.UpdateCircuit) o;
        // __typename needs no null test because the constructor guarantees it; circuitId is
        // compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.circuitId == null) ? (that.circuitId == null) : this.circuitId.equals(that.circuitId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying by 1000003 and XOR-ing its hash. Example with
        // circuitId null: h = (1000003 XOR typenameHash) × 1000003, wrapping on int overflow, then
        // XOR 0.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (circuitId == null) ? 0 : circuitId.hashCode();
        // Value first, flag second, as in Data, so a thread seeing the flag reads a stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateCircuitMutation.UpdateCircuit> {
      @Override
      public UpdateCircuitMutation.UpdateCircuit map(ResponseReader reader) {
        // Reads by the same array entries the marshaller writes, so a round trip through both
        // gives an equal object.
        final String __typename = reader.readString($responseFields[0]);
        final String circuitId = reader.readString($responseFields[1]);
        // The constructor call is where a missing __typename is rejected.
        return new UpdateCircuitMutation.UpdateCircuit(__typename, circuitId);
      }
    }
  }

  /**
   * Mutable collector for the variables; each setter returns the same Builder for chaining, and
   * build() copies its fields into a new mutation.
   */
  public static final class Builder {
    /**
     * Optional variables default to absent, so any one never set is left out of both valueMap and
     * the request body.
     */
    private @NotNull Input<String> referenceMethod = Input.absent();

    private @NotNull Input<String> maxDiscTimePermitted = Input.absent();

    private @NotNull Input<String> iDeltaN = Input.absent();

    private @NotNull Input<String> disconnectTime = Input.absent();

    private @NotNull Input<String> rating = Input.absent();

    private @NotNull Input<String> wiringType = Input.absent();

    private @NotNull Input<String> circuitType = Input.absent();

    /**
     * Required values have no default and stay null until their setter runs; build() rejects any
     * still null.
     */
    private @NotNull String distributionBoardId;

    private @NotNull String circuitId;

    private @NotNull String organizationId;

    private @NotNull String referenceNum;

    private @NotNull Input<String> fuse = Input.absent();

    private @NotNull Input<String> shortCircuitCap = Input.absent();

    private @NotNull Input<String> rcd = Input.absent();

    private @NotNull Input<String> rcdType = Input.absent();

    private @NotNull String objectStatusId;

    private @NotNull Input<String> bsEn = Input.absent();

    private @NotNull String createdBy;

    private @NotNull Input<String> lineCable = Input.absent();

    private @NotNull Input<String> cpcArea = Input.absent();

    private @NotNull Input<String> maxPermittedZS = Input.absent();

    private @NotNull Input<String> liveWireArea = Input.absent();

    private @NotNull Input<String> location = Input.absent();

    private @NotNull Input<String> pointsServed = Input.absent();

    private @NotNull Input<String> circuitDesc = Input.absent();

    private @NotNull Input<Double> sortOrder = Input.absent();

    /**
     * Package-private; callers get a Builder through UpdateCircuitMutation.builder().
     */
    Builder() {
    }

    public @NotNull UpdateCircuitMutation.Builder referenceMethod(@Nullable String referenceMethod) {
      // Input.fromNullable marks the variable as defined even when given null, so passing null
      // here sends an explicit null; to leave it out instead, use
      // referenceMethodInput(Input.absent()).
      this.referenceMethod = Input.fromNullable(referenceMethod);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder maxDiscTimePermitted(
        @Nullable String maxDiscTimePermitted) {
      this.maxDiscTimePermitted = Input.fromNullable(maxDiscTimePermitted);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder iDeltaN(@Nullable String iDeltaN) {
      this.iDeltaN = Input.fromNullable(iDeltaN);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder disconnectTime(@Nullable String disconnectTime) {
      this.disconnectTime = Input.fromNullable(disconnectTime);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder rating(@Nullable String rating) {
      this.rating = Input.fromNullable(rating);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder wiringType(@Nullable String wiringType) {
      this.wiringType = Input.fromNullable(wiringType);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder circuitType(@Nullable String circuitType) {
      this.circuitType = Input.fromNullable(circuitType);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder distributionBoardId(
        @NotNull String distributionBoardId) {
      // Stored without a check; a null passed here is caught only when build() runs.
      this.distributionBoardId = distributionBoardId;
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder circuitId(@NotNull String circuitId) {
      this.circuitId = circuitId;
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder organizationId(@NotNull String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder referenceNum(@NotNull String referenceNum) {
      this.referenceNum = referenceNum;
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder fuse(@Nullable String fuse) {
      this.fuse = Input.fromNullable(fuse);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder shortCircuitCap(
        @Nullable String shortCircuitCap) {
      this.shortCircuitCap = Input.fromNullable(shortCircuitCap);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder rcd(@Nullable String rcd) {
      this.rcd = Input.fromNullable(rcd);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder rcdType(@Nullable String rcdType) {
      this.rcdType = Input.fromNullable(rcdType);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder objectStatusId(@NotNull String objectStatusId) {
      this.objectStatusId = objectStatusId;
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder bsEn(@Nullable String bsEn) {
      this.bsEn = Input.fromNullable(bsEn);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder createdBy(@NotNull String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder lineCable(@Nullable String lineCable) {
      this.lineCable = Input.fromNullable(lineCable);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder cpcArea(@Nullable String cpcArea) {
      this.cpcArea = Input.fromNullable(cpcArea);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder maxPermittedZS(@Nullable String maxPermittedZS) {
      this.maxPermittedZS = Input.fromNullable(maxPermittedZS);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder liveWireArea(@Nullable String liveWireArea) {
      this.liveWireArea = Input.fromNullable(liveWireArea);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder location(@Nullable String location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder pointsServed(@Nullable String pointsServed) {
      this.pointsServed = Input.fromNullable(pointsServed);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder circuitDesc(@Nullable String circuitDesc) {
      this.circuitDesc = Input.fromNullable(circuitDesc);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder sortOrder(@Nullable Double sortOrder) {
      // Same rule as the String setters: a null Double becomes a defined Input and is written as
      // null, not omitted.
      this.sortOrder = Input.fromNullable(sortOrder);
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder referenceMethodInput(
        @NotNull Input<String> referenceMethod) {
      // The Input variants give full control, accepting absent, a defined null or a value, and
      // reject a null wrapper at once instead of at build().
      this.referenceMethod = Utils.checkNotNull(referenceMethod, "referenceMethod == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder maxDiscTimePermittedInput(
        @NotNull Input<String> maxDiscTimePermitted) {
      this.maxDiscTimePermitted = Utils.checkNotNull(maxDiscTimePermitted, "maxDiscTimePermitted == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder iDeltaNInput(@NotNull Input<String> iDeltaN) {
      this.iDeltaN = Utils.checkNotNull(iDeltaN, "iDeltaN == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder disconnectTimeInput(
        @NotNull Input<String> disconnectTime) {
      this.disconnectTime = Utils.checkNotNull(disconnectTime, "disconnectTime == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder ratingInput(@NotNull Input<String> rating) {
      this.rating = Utils.checkNotNull(rating, "rating == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder wiringTypeInput(@NotNull Input<String> wiringType) {
      this.wiringType = Utils.checkNotNull(wiringType, "wiringType == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder circuitTypeInput(@NotNull Input<String> circuitType) {
      this.circuitType = Utils.checkNotNull(circuitType, "circuitType == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder fuseInput(@NotNull Input<String> fuse) {
      this.fuse = Utils.checkNotNull(fuse, "fuse == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder shortCircuitCapInput(
        @NotNull Input<String> shortCircuitCap) {
      this.shortCircuitCap = Utils.checkNotNull(shortCircuitCap, "shortCircuitCap == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder rcdInput(@NotNull Input<String> rcd) {
      this.rcd = Utils.checkNotNull(rcd, "rcd == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder rcdTypeInput(@NotNull Input<String> rcdType) {
      this.rcdType = Utils.checkNotNull(rcdType, "rcdType == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder bsEnInput(@NotNull Input<String> bsEn) {
      this.bsEn = Utils.checkNotNull(bsEn, "bsEn == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder lineCableInput(@NotNull Input<String> lineCable) {
      this.lineCable = Utils.checkNotNull(lineCable, "lineCable == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder cpcAreaInput(@NotNull Input<String> cpcArea) {
      this.cpcArea = Utils.checkNotNull(cpcArea, "cpcArea == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder maxPermittedZSInput(
        @NotNull Input<String> maxPermittedZS) {
      this.maxPermittedZS = Utils.checkNotNull(maxPermittedZS, "maxPermittedZS == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder liveWireAreaInput(
        @NotNull Input<String> liveWireArea) {
      this.liveWireArea = Utils.checkNotNull(liveWireArea, "liveWireArea == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder locationInput(@NotNull Input<String> location) {
      this.location = Utils.checkNotNull(location, "location == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder pointsServedInput(
        @NotNull Input<String> pointsServed) {
      this.pointsServed = Utils.checkNotNull(pointsServed, "pointsServed == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder circuitDescInput(@NotNull Input<String> circuitDesc) {
      this.circuitDesc = Utils.checkNotNull(circuitDesc, "circuitDesc == null");
      return this;
    }

    public @NotNull UpdateCircuitMutation.Builder sortOrderInput(@NotNull Input<Double> sortOrder) {
      // The last Input variant; no such variant exists for the six required variables, which are
      // always sent.
      this.sortOrder = Utils.checkNotNull(sortOrder, "sortOrder == null");
      return this;
    }

    /**
     * Checks only the six required values, since optional fields are never null: they start absent
     * and the Input setters reject null. The mutation constructor checks all twenty-six again.
     */
    public @NotNull UpdateCircuitMutation build() {
      // Example: builder().circuitId("c1") followed by build() stops here with
      // "distributionBoardId == null", the first required field in this order that is still unset.
      Utils.checkNotNull(distributionBoardId, "distributionBoardId == null");
      Utils.checkNotNull(circuitId, "circuitId == null");
      Utils.checkNotNull(organizationId, "organizationId == null");
      Utils.checkNotNull(referenceNum, "referenceNum == null");
      Utils.checkNotNull(objectStatusId, "objectStatusId == null");
      Utils.checkNotNull(createdBy, "createdBy == null");
      // Same positional order as the constructor's parameters; adding a variable means updating
      // this call, the constructor, Variables, QUERY_DOCUMENT and the argument map together.
      return new UpdateCircuitMutation(referenceMethod, maxDiscTimePermitted, iDeltaN, disconnectTime, rating, wiringType, circuitType, distributionBoardId, circuitId, organizationId, referenceNum, fuse, shortCircuitCap, rcd, rcdType, objectStatusId, bsEn, createdBy, lineCable, cpcArea, maxPermittedZS, liveWireArea, location, pointsServed, circuitDesc, sortOrder);
    }
  }
}
