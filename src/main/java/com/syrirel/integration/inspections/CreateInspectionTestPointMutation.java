/*
 * Defines one GraphQL mutation that creates an inspection test point and returns its new typename
 * and id. A caller builds it with the Builder or the constructor, and the required string fields
 * are null-checked before a Variables object is made. Apollo then sends the minified document
 * along with the variables, which are written through the marshaller. The reply is read back
 * through Data.Mapper and CreateTestpoint.Mapper into immutable value objects. Two inputs,
 * adminDesc and sortOrder, are optional and are carried as Input wrappers, so that leaving one out
 * differs from sending it as null.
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

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CreateInspectionTestPointMutation implements
		Mutation<CreateInspectionTestPointMutation.Data, CreateInspectionTestPointMutation.Data, CreateInspectionTestPointMutation.Variables> {
	/**
	 * A fixed identifier returned by operationId(); the request composer reads it from this
	 * operation when a body is composed.
	 */
	public static final String OPERATION_ID = "ccfa3e241e3cc4ae545cf26ab630fdd3fa8be49e4cac68650796f4b585e932e4";

	/**
	 * The nine variable declarations must match the names written by Variables and listed in
	 * Data.$responseFields. Only adminDesc and sortOrder lack the non-null mark, and sortOrder is
	 * a GraphQL Float, which is why it travels as a Double.
	 */
	public static final String QUERY_DOCUMENT =
			QueryDocumentMinifier.minify("mutation CreateInspectionTestPoint($organizationId:String!"
					+ ", $referenceNum:String!"
					+ ", $objectStatusId:String!"
					+ ", $createdBy:String!"
					+ ", $adminDesc:String"
					+ ", $inspectionTestpointId:String!"
					+ ", $objectId:String!"
					+ ", $objectType:String!"
					+ ", $sortOrder: Float) {\n"
					+ "  createTestpoint(organizationId: $organizationId, referenceNum: $referenceNum, "
					+ "objectStatusId: $objectStatusId, createdBy: $createdBy, adminDesc: $adminDesc, "
					+ "inspectionTestpointId: $inspectionTestpointId, objectId: $objectId, "
					+ "objectType: $objectType, sortOrder: $sortOrder) {\n"
					+ "    __typename\n"
					+ "    inspectionTestpointId\n"
					+ "  }\n"
					+ "}");

	public static final OperationName OPERATION_NAME =
			new OperationName() {
				@Override
				public String name() {
					return "CreateInspectionTestPoint";
				}
			};

	private final Variables variables;

	/**
	 * The two optional inputs must be Input objects rather than null. Input.absent() leaves the
	 * variable out of the request entirely.
	 */
	public CreateInspectionTestPointMutation(
			@Nonnull String organizationId,
			@Nonnull String referenceNum,
			@Nonnull String objectStatusId,
			@Nonnull String createdBy,
			@Nonnull Input<String> adminDesc,
			@Nonnull String inspectionTestpointId,
			@Nonnull String objectId,
			@Nonnull String objectType,
			@Nonnull Input<Double> sortOrder
			) {
		Utils.checkNotNull(organizationId, "organizationId == null");
		Utils.checkNotNull(referenceNum, "referenceNum == null");
		Utils.checkNotNull(objectStatusId, "objectStatusId == null");
		Utils.checkNotNull(createdBy, "createdBy == null");
		Utils.checkNotNull(adminDesc, "adminDesc == null");
		Utils.checkNotNull(inspectionTestpointId, "inspectionTestpointId == null");
		Utils.checkNotNull(objectId, "objectId == null");
		Utils.checkNotNull(objectType, "objectType == null");
		Utils.checkNotNull(sortOrder, "sortOrder == null");

		variables =
				new Variables(organizationId, referenceNum, objectStatusId, createdBy, adminDesc,
						inspectionTestpointId, objectId, objectType, sortOrder);
	}

	/**
	 * Returns the minified document built once at class load, not the multi-line source text.
	 */
	@Override public String	queryDocument() { return QUERY_DOCUMENT; }

	@Override public Variables variables() { return variables; }

	/**
	 * A new mapper is made on each call; it holds only a nested mapper and no per-response state.
	 */
	@Override public ResponseFieldMapper<Data> responseFieldMapper() {
		return new Data.Mapper();
	}

	public static Builder builder() { return new Builder(); }

	@Override public OperationName name() {
		return OPERATION_NAME;
	}

	@Override public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws
			IOException {
		// Every other parse overload ends here, and the shared parser reads the JSON reply through
		// responseFieldMapper().
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
	}

	@Override public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws
			IOException {
		// The bytes are copied into an okio Buffer so the BufferedSource path can read them.
		return parse(new Buffer().write(byteString), scalarTypeAdapters);
	}

	@Override public Response<Data> parse(BufferedSource source) throws IOException {
		return parse(source, ScalarTypeAdapters.DEFAULT);
	}

	@Override public Response<Data> parse(ByteString byteString) throws IOException {
		return parse(byteString, ScalarTypeAdapters.DEFAULT);
	}

	@Override public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
		// The arguments false and true mean automatic persisted queries are off and the full query
		// document is included in the body.
		return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
	}

	@Override public ByteString composeRequestBody() {
		return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
	}

	@Override public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
			ScalarTypeAdapters scalarTypeAdapters) {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
	}

	@Override public String operationId() {
		return OPERATION_ID;
	}

	/**
	 * Data is both the raw and the wrapped type for this operation, so the same object is returned
	 * unchanged.
	 */
	@Override public Data wrapData(Data data) {
		return data;
	}

	/**
	 * Holds the mutation inputs in two forms. The typed fields back the getters and the
	 * marshaller, while valueMap gives an ordered name-to-value view of the same inputs.
	 */
	public static final class Variables extends Operation.Variables {
		/**
		 * A LinkedHashMap keeps insertion order, so the map lists variables in the order they are
		 * declared in the query. It is transient, so it is left out of Java serialization.
		 */
		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		private final @Nonnull String organizationId;
		private final @Nonnull String referenceNum;
		private final @Nonnull String objectStatusId;
		private final @Nonnull String createdBy;
		private final @Nonnull Input<String> adminDesc;
		private final @Nonnull String inspectionTestpointId;
		private final @Nonnull String objectId;
		private final @Nonnull String objectType;
		private final @Nonnull Input<Double> sortOrder;

		Variables(
				@Nonnull String organizationId,
				@Nonnull String referenceNum,
				@Nonnull String objectStatusId,
				@Nonnull String createdBy,
				@Nonnull Input<String> adminDesc,
				@Nonnull String inspectionTestpointId,
				@Nonnull String objectId,
				@Nonnull String objectType,
				@Nonnull Input<Double> sortOrder) {
			this.organizationId = organizationId;
			this.referenceNum = referenceNum;
			this.objectStatusId = objectStatusId;
			this.createdBy = createdBy;
			this.adminDesc = adminDesc;
			this.inspectionTestpointId = inspectionTestpointId;
			this.objectId = objectId;
			this.objectType = objectType;
			this.sortOrder = sortOrder;
			this.valueMap.put("organizationId", organizationId);
			this.valueMap.put("referenceNum", referenceNum);
			this.valueMap.put("objectStatusId", objectStatusId);
			this.valueMap.put("createdBy", createdBy);
			// An optional input is added only when defined. For example, absent() adds no key,
			// while Input.fromNullable(null) adds "adminDesc" mapped to null, which sends an
			// explicit null.
			if (adminDesc.defined) {
				this.valueMap.put("adminDesc", adminDesc.value);
			}
			this.valueMap.put("inspectionTestpointId", inspectionTestpointId);
			this.valueMap.put("objectId", objectId);
			this.valueMap.put("objectType", objectType);
			if (sortOrder.defined) {
				this.valueMap.put("sortOrder", sortOrder.value);
			}
		}

		public @Nonnull 
		String organizationId() {
			return organizationId;
		}

		public @Nonnull 
		String referenceNum() {
			return referenceNum;
		}

		public @Nonnull 
		String objectStatusId() {
			return objectStatusId;
		}

		public @Nonnull 
		String createdBy() {
			return createdBy;
		}

		public @Nonnull 
		Input<String> adminDesc() {
			return adminDesc;
		}

		public @Nonnull 
		String inspectionTestpointId() {
			return inspectionTestpointId;
		}

		public @Nonnull 
		String objectId() {
			return objectId;
		}

		public @Nonnull 
		String objectType() {
			return objectType;
		}

		public @Nonnull 
		Input<Double> sortOrder() {
			return sortOrder;
		}

		/**
		 * Callers get a read-only view over the live map, so they cannot add or remove variables.
		 */
		@Override public Map<String, Object> valueMap() {
			return Collections.unmodifiableMap(valueMap);
		}

		/**
		 * Writes the same fields and follows the same defined-only rule as the valueMap built in
		 * the constructor. Changing one without the other would make the two views disagree.
		 */
		@Override public InputFieldMarshaller marshaller() {
			return new InputFieldMarshaller() {
				@Override
				public void marshal(InputFieldWriter writer) throws IOException {
					writer.writeString("organizationId", organizationId);
					writer.writeString("referenceNum", referenceNum);
					writer.writeString("objectStatusId", objectStatusId);
					writer.writeString("createdBy", createdBy);
					if (adminDesc.defined) {
						writer.writeString("adminDesc", adminDesc.value);
					}
					writer.writeString("inspectionTestpointId", inspectionTestpointId);
					writer.writeString("objectId", objectId);
					writer.writeString("objectType", objectType);
					if (sortOrder.defined) {
						// sortOrder is written as a double to match the Float type declared in the
						// query.
						writer.writeDouble("sortOrder", sortOrder.value);
					}
				}
			};
		}
	}

	/**
	 * Root of the mutation reply. Its single field is the createTestpoint object, which may be
	 * null.
	 */
	public static class Data implements Operation.Data {
		/**
		 * Describes the one root field, including the arguments the server receives, each bound to
		 * the variable of the same name. The true flag marks the field as optional, so a null
		 * result is accepted.
		 */
		static final ResponseField[] $responseFields = {
				ResponseField.forObject("createTestpoint", "createTestpoint", new UnmodifiableMapBuilder<String, Object>(9)
						.put("organizationId", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "organizationId")
								.build())
						.put("referenceNum", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "referenceNum")
								.build())
						.put("objectStatusId", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "objectStatusId")
								.build())
						.put("createdBy", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "createdBy")
								.build())
						.put("adminDesc", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "adminDesc")
								.build())
						.put("inspectionTestpointId", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "inspectionTestpointId")
								.build())
						.put("objectId", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "objectId")
								.build())
						.put("objectType", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "objectType")
								.build())
						.put("sortOrder", new UnmodifiableMapBuilder<String, Object>(2)
								.put("kind", "Variable")
								.put("variableName", "sortOrder")
								.build())
						.build(), true, Collections.<ResponseField.Condition>emptyList())
		};

		@Nullable final CreateTestpoint createTestpoint;

		/**
		 * The cached string and hash are transient and volatile. Each is computed once on first
		 * use, which is sound here because the only field they depend on is final.
		 */
		private transient volatile String $toString;

		private transient volatile int $hashCode;

		private transient volatile boolean $hashCodeMemoized;

		public Data(@Nullable CreateTestpoint createTestpoint) {
			this.createTestpoint = createTestpoint;
		}

		public @Nullable
		CreateTestpoint createTestpoint() {
			return this.createTestpoint;
		}

		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					// A null createTestpoint is written as a null object instead of calling a
					// marshaller.
					writer.writeObject($responseFields[0],
							createTestpoint != null
									? createTestpoint.marshaller()
									: null);
				}
			};
		}

		@Override
		public String toString() {
			// Built lazily on the first call. If two threads race, both compute the same string,
			// so whichever write lands last is still correct.
			if ($toString == null) {
				$toString = "Data{"
						+ "createTestpoint=" + createTestpoint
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
				return ((this.createTestpoint == null) ? (that.createTestpoint == null) : this.createTestpoint.equals(that.createTestpoint));
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Follows the usual prime-multiply-then-XOR scheme. With a null createTestpoint, h = 1
			// * 1000003 ^ 0 = 1000003.
			if (!$hashCodeMemoized) {
				int h = 1;
				h *= 1000003;
				h ^= (createTestpoint == null) ? 0 : createTestpoint.hashCode();
				$hashCode = h;
				$hashCodeMemoized = true;
			}
			return $hashCode;
		}

		public static final class Mapper implements ResponseFieldMapper<Data> {
			final CreateTestpoint.Mapper createTestpointFieldMapper = new CreateTestpoint.Mapper();

			@Override
			public Data map(ResponseReader reader) {
				// The nested mapper is called only through this object reader. readObject supplies
				// a reader positioned on the createTestpoint value.
				final CreateTestpoint createTestpoint = reader.readObject($responseFields[0],
						new ResponseReader.ObjectReader<CreateTestpoint>() {
							@Override
							public CreateTestpoint read(ResponseReader reader) {
								return createTestpointFieldMapper.map(reader);
							}
						});
				return new Data(createTestpoint);
			}
		}
	}

	/**
	 * The fields selected from the created test point: the required __typename and the id, which
	 * may be null.
	 */
	public static class CreateTestpoint {
		/**
		 * The boolean arguments mark whether each field may be null. __typename is false
		 * (required), and inspectionTestpointId is true (optional).
		 */
		static final ResponseField[] $responseFields = {
				ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
				ResponseField.forString("inspectionTestpointId", "inspectionTestpointId", null, true, Collections.<ResponseField.Condition>emptyList())
		};

		@Nonnull final String __typename;

		@Nullable final String inspectionTestpointId;

		private transient volatile String $toString;

		private transient volatile int $hashCode;

		private transient volatile boolean $hashCodeMemoized;

		public CreateTestpoint(@Nonnull String __typename, @Nullable String inspectionTestpointId) {
			// A missing __typename stops construction here. That also makes the unguarded
			// __typename.equals and __typename.hashCode calls below valid.
			this.__typename = Utils.checkNotNull(__typename, "__typename == null");
			this.inspectionTestpointId = inspectionTestpointId;
		}

		public @Nonnull
		String __typename() {
			return this.__typename;
		}

		public @Nullable String inspectionTestpointId() {
			return this.inspectionTestpointId;
		}

		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					// The order of the writes follows the order of $responseFields, index 0 and
					// then index 1.
					writer.writeString($responseFields[0], __typename);
					writer.writeString($responseFields[1], inspectionTestpointId);
				}
			};
		}

		@Override
		public String toString() {
			if ($toString == null) {
				$toString = "CreateTestpoint{"
						+ "__typename=" + __typename + ", "
						+ "inspectionTestpointId=" + inspectionTestpointId
						+ "}";
			}
			return $toString;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof CreateTestpoint) {
				CreateTestpoint that = (CreateTestpoint) o;
				// Two instances are equal only if both the typename and the id match, and two null
				// ids count as equal.
				return this.__typename.equals(that.__typename)
				       && ((this.inspectionTestpointId == null) ? (that.inspectionTestpointId == null) : this.inspectionTestpointId.equals(that.inspectionTestpointId));
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (!$hashCodeMemoized) {
				// Each field is folded in with a multiply and then an XOR: h = ((1 * 1000003) ^
				// typenameHash) * 1000003 ^ idHash. A null id contributes 0.
				int h = 1;
				h *= 1000003;
				h ^= __typename.hashCode();
				h *= 1000003;
				h ^= (inspectionTestpointId == null) ? 0 : inspectionTestpointId.hashCode();
				$hashCode = h;
				$hashCodeMemoized = true;
			}
			return $hashCode;
		}

		public static final class Mapper implements ResponseFieldMapper<CreateTestpoint> {
			@Override
			public CreateTestpoint map(ResponseReader reader) {
				// Both fields are read by their descriptors. If the reply omits __typename, the
				// constructor below rejects it.
				final String __typename = reader.readString($responseFields[0]);
				final String inspectionTestpointId = reader.readString($responseFields[1]);
				return new CreateTestpoint(__typename, inspectionTestpointId);
			}
		}
	}

	/**
	 * Collects the inputs one by one. The required strings start as null and are checked only in
	 * build(), while the two optional inputs start as absent, so an unset option is left out of
	 * the request.
	 */
	public static final class Builder {
		private @Nonnull String organizationId;
		private @Nonnull String referenceNum;
		private @Nonnull String objectStatusId;
		private @Nonnull String createdBy;
		/**
		 * Starting as absent() rather than null is why build() does not check these two fields.
		 */
		private @Nonnull Input<String> adminDesc = Input.<String>absent();
		private @Nonnull String inspectionTestpointId;
		private @Nonnull String objectId;
		private @Nonnull String objectType;
		private @Nonnull Input<Double> sortOrder = Input.<Double>absent();

		Builder() {
		}

		public Builder organizationId(@Nonnull String organizationId) {
			this.organizationId = organizationId;
			return this;
		}

		public Builder referenceNum(@Nonnull String referenceNum) {
			this.referenceNum = referenceNum;
			return this;
		}

		public Builder objectStatusId(@Nonnull String objectStatusId) {
			this.objectStatusId = objectStatusId;
			return this;
		}

		public Builder createdBy(@Nonnull String createdBy) {
			this.createdBy = createdBy;
			return this;
		}

		/**
		 * A null argument becomes a defined Input holding null, which sends an explicit null. To
		 * leave the variable out, leave it unset or pass Input.absent() to adminDescInput.
		 */
		public Builder adminDesc(@Nullable String adminDesc) {
			this.adminDesc = Input.<String>fromNullable(adminDesc);
			return this;
		}

		public Builder inspectionTestpointId(@Nonnull String inspectionTestpointId) {
			this.inspectionTestpointId = inspectionTestpointId;
			return this;
		}

		public Builder objectId(@Nonnull String objectId) {
			this.objectId = objectId;
			return this;
		}

		public Builder objectType(@Nonnull String objectType) {
			this.objectType = objectType;
			return this;
		}

		/**
		 * Same rule as adminDesc: null here means an explicit null value, not an omitted variable.
		 */
		public Builder sortOrder(@Nullable Double sortOrder) {
			this.sortOrder = Input.<Double>fromNullable(sortOrder);
			return this;
		}

		/**
		 * Takes an Input directly, so a caller can restore the absent state. Unlike
		 * adminDesc(String), passing a null Input is rejected at once.
		 */
		public Builder adminDescInput(@Nonnull Input<String> adminDesc) {
			this.adminDesc = Utils.checkNotNull(adminDesc, "adminDesc == null");
			return this;
		}

		public Builder sortOrderInput(@Nonnull Input<Double> sortOrder) {
			this.sortOrder = Utils.checkNotNull(sortOrder, "sortOrder == null");
			return this;
		}

		/**
		 * The required fields are checked here so that an unset one fails at build time and names
		 * the field. The constructor then repeats the checks and also checks the two Input fields.
		 */
		public CreateInspectionTestPointMutation build() {
			Utils.checkNotNull(organizationId, "organizationId == null");
			Utils.checkNotNull(referenceNum, "referenceNum == null");
			Utils.checkNotNull(objectStatusId, "objectStatusId == null");
			Utils.checkNotNull(createdBy, "createdBy == null");
			Utils.checkNotNull(inspectionTestpointId, "inspectionTestpointId == null");
			Utils.checkNotNull(objectId, "objectId == null");
			Utils.checkNotNull(objectType, "objectType == null");
			return new CreateInspectionTestPointMutation(organizationId, referenceNum, objectStatusId, createdBy, adminDesc,
					inspectionTestpointId, objectId, objectType, sortOrder);
		}
	}
}
