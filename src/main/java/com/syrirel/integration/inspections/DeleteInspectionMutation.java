/*
 * Sends one GraphQL mutation that deletes a photo note by its string id and turns the JSON reply
 * into typed objects. The constructor and the Builder both reject a null id and store it in
 * Variables, which supplies the id to a request either as a name-to-value map or through its
 * marshaller. QUERY_DOCUMENT, operationId() and name() identify the request, and
 * composeRequestBody can join them with the variables into one body. A reply goes through parse
 * into SimpleOperationResponseParser, which drives Data.Mapper and then DeletePhotoNote.Mapper to
 * rebuild the result from the fields in their $responseFields arrays. Data and DeletePhotoNote
 * hold only final fields and cache their toString and hashCode after the first call.
 */
package com.syrirel.integration.inspections;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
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

/**
 * Generated Apollo operation that sends the DeleteInspection mutation, keyed by inspectionId alone, and reads back
 * the id of the removed inspection.
 */
public final class DeleteInspectionMutation implements Mutation<DeleteInspectionMutation.Data, DeleteInspectionMutation.Data, DeleteInspectionMutation.Variables> {
  public static final String OPERATION_ID = "9ee54123c2f35777f9733e1a39e4d6e44b811924ecf87b708088269b571c2415";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteInspection($inspectionId:String!) {\n"
        + "  deleteInspection(inspectionId:$inspectionId) {\n"
        + "    __typename\n"
        + "    inspectionId\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteInspection";
    }
  };

  private final Variables variables;

  public DeleteInspectionMutation(@NotNull String inspectionId) {
    Utils.checkNotNull(inspectionId, "inspectionId == null");
    this.variables = new Variables(inspectionId);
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
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(BufferedSource source,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
                              ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    private @NotNull String inspectionId;

    Builder() {
    }

    public Builder inspectionId(@NotNull String inspectionId) {
      this.inspectionId = inspectionId;
      return this;
    }

    public DeleteInspectionMutation build() {
      Utils.checkNotNull(inspectionId, "inspectionId == null");
      return new DeleteInspectionMutation(inspectionId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String inspectionId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String inspectionId) {
      this.inspectionId = inspectionId;
      this.valueMap.put("inspectionId", inspectionId);
    }

    public @NotNull String inspectionId() {
      return inspectionId;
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
          writer.writeString("inspectionId", inspectionId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
            ResponseField.forObject("deleteInspection", "deleteInspection", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("inspectionId", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "inspectionId")
                            .build())
                    .build(), true, Collections.<Condition>emptyList())};

    final DeleteInspection deleteInspection;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DeleteInspection deleteInspection) {
      this.deleteInspection = deleteInspection;
    }

    public DeleteInspection deleteInspection() {
      return this.deleteInspection;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], deleteInspection != null ? deleteInspection.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
                + "deleteInspection=" + deleteInspection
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
        return ((this.deleteInspection == null) ? (that.deleteInspection == null) : this.deleteInspection.equals(that.deleteInspection));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteInspection == null) ? 0 : deleteInspection.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteInspection.Mapper deleteInspectionFieldMapper = new DeleteInspection.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final DeleteInspection deleteInspection = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteInspection>() {
          @Override
          public DeleteInspection read(ResponseReader reader) {
            return deleteInspectionFieldMapper.map(reader);
          }
        });
        return new Data(deleteInspection);
      }
    }
  }

  public static class DeleteInspection {
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
            ResponseField.forString("inspectionId", "inspectionId", null, true, Collections.<Condition>emptyList())};

    final @NotNull String __typename;

    final String inspectionId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteInspection(@NotNull String __typename, String inspectionId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inspectionId = inspectionId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public String inspectionId() {
      return this.inspectionId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], inspectionId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteInspection{"
                + "__typename=" + __typename + ", "
                + "inspectionId=" + inspectionId
                + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteInspection) {
        DeleteInspection that = (DeleteInspection) o;
        return (this.__typename.equals(that.__typename))
                && ((this.inspectionId == null) ? (that.inspectionId == null) : this.inspectionId.equals(that.inspectionId));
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
        h ^= (inspectionId == null) ? 0 : inspectionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteInspection> {
      @Override
      public DeleteInspection map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String inspectionId = reader.readString($responseFields[1]);
        return new DeleteInspection(__typename, inspectionId);
      }
    }
  }
}
