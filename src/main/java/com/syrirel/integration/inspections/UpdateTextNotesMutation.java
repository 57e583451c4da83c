/*
 * Sends a GraphQL mutation that updates a text note through the Apollo Java runtime, then turns
 * the server's reply back into typed objects. Callers create it through Builder or the
 * constructor, which reject missing required arguments and store them in Variables. Variables
 * exposes a name-to-value map and writes each argument into the request through its marshaller,
 * with the timestamp sent through the LOCALDATETIME custom scalar adapter. parse hands the reply
 * to SimpleOperationResponseParser, which drives Data.Mapper and then UpdateTextNote.Mapper to
 * read the returned __typename and textNoteId. Data and UpdateTextNote have final fields and cache
 * their string form and hash code on first use.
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
import com.syrirel.integration.inspections.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data is both the raw and the wrapped result type, so wrapData has nothing to convert and returns
 * its argument unchanged.
 */
public final class UpdateTextNotesMutation implements Mutation<UpdateTextNotesMutation.Data, UpdateTextNotesMutation.Data, UpdateTextNotesMutation.Variables>
{
	public static final String OPERATION_ID = "ccc691796e4afa8656f65b64f7b1c8939d9fb9d5c8a5b1abaab7eccc37693774";

	/**
	 * Minified once when the class loads. The variable names declared here must match the keys
	 * written by Variables and the argument map in Data.$responseFields. Only $noteTitle lacks a
	 * trailing "!", so it is the one argument the server accepts as missing or null.
	 */
	public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
	
			"mutation UpdateTextNotes($noteTag:String!, $noteText:String!, $noteTitle:String, $objectStatusId:String!, $entryDate:LocalDateTime!, $createdBy:String!, $textNoteId:String!, $objectId:String!, $objectType:String!) {\n"
					+ "  updateTextNote(noteTag:$noteTag, noteText:$noteText, noteTitle:$noteTitle, objectStatusId:$objectStatusId, entryDate:$entryDate, createdBy:$createdBy, textNoteId:$textNoteId, objectId:$objectId, objectType:$objectType) {\n"
					+ "    __typename\n" + "    textNoteId\n" + "  }\n" + "}");

	/**
	 * One shared instance is returned by every name() call; its value matches the operation name
	 * inside QUERY_DOCUMENT.
	 */
	public static final OperationName OPERATION_NAME = new OperationName()
	{
		@Override
		public String name() {
			return "UpdateTextNotes";
		}
	};

	private final UpdateTextNotesMutation.Variables variables;

	/**
	 * Every argument must be non-null, noteTitle included. For noteTitle only the Input wrapper is
	 * checked, so Input.absent() leaves the title out of the request while a defined Input may
	 * still carry a null value.
	 */
	public UpdateTextNotesMutation(
			String noteTag,
			String noteText,
			Input<String> noteTitle,
			String objectStatusId,
			Object entryDate,
			String createdBy,
			String textNoteId,
			String objectId,
			String objectType) {
		Utils.checkNotNull(noteTag, "noteTag == null");
		Utils.checkNotNull(noteText, "noteText == null");
		// Guards the wrapper only; the wrapped title value itself may be null.
		Utils.checkNotNull(noteTitle, "noteTitle == null");
		Utils.checkNotNull(objectStatusId, "objectStatusId == null");
		Utils.checkNotNull(entryDate, "entryDate == null");
		Utils.checkNotNull(createdBy, "createdBy == null");
		Utils.checkNotNull(textNoteId, "textNoteId == null");
		Utils.checkNotNull(objectId, "objectId == null");
		Utils.checkNotNull(objectType, "objectType == null");
		this.variables = new UpdateTextNotesMutation.Variables(
				noteTag,
				noteText,
				noteTitle,
				objectStatusId,
				entryDate,
				createdBy,
				textNoteId,
				objectId,
				objectType);
	}

	@Override
	public String queryDocument() {
		return QUERY_DOCUMENT;
	}

	@Override
	public UpdateTextNotesMutation.Variables variables() {
		return this.variables;
	}

	@Override
	public ResponseFieldMapper<UpdateTextNotesMutation.Data> responseFieldMapper() {
		return new UpdateTextNotesMutation.Data.Mapper();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public OperationName name() {
		return OPERATION_NAME;
	}

	/**
	 * The other three parse overloads funnel into this one, which lets the Apollo parser call
	 * responseFieldMapper() to build Data.
	 */
	@Override
	public Response<Data> parse(final BufferedSource source, final ScalarTypeAdapters scalarTypeAdapters)
			throws IOException {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
	}

	@Override
	public Response<Data> parse(final ByteString byteString, final ScalarTypeAdapters scalarTypeAdapters)
			throws IOException {
		// Copies the bytes into an okio Buffer so the same source-based parser handles both input
		// forms.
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
		// Passes false for autoPersistQueries and true for withQueryDocument, matching the
		// parameter names of the three-argument overload below.
		return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
	}

	@Override
	public ByteString composeRequestBody() {
		return OperationRequestBodyComposer.compose(this, false, true,
				ScalarTypeAdapters.DEFAULT);
	}

	@Override
	public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
			ScalarTypeAdapters scalarTypeAdapters) {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
				scalarTypeAdapters);
	}

	@Override
	public String operationId() {
		return OPERATION_ID;
	}

	@Override
	public UpdateTextNotesMutation.Data wrapData(UpdateTextNotesMutation.Data data) {
		return data;
	}

	public static final class Variables extends Operation.Variables
	{
		/**
		 * A LinkedHashMap keeps insertion order, so valueMap() lists the variables in the same
		 * order as the query declares them. It is filled once in the constructor and never changed
		 * afterwards.
		 */
		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		private final String noteTag;
		private final String noteText;
		private final Input<String> noteTitle;
		private final String objectStatusId;
		private final Object entryDate;
		private final String createdBy;
		private final String textNoteId;
		private final String objectId;
		private final String objectType;

		Variables(
				String noteTag,
				String noteText,
				Input<String> noteTitle, String objectStatusId,
				Object entryDate,
				String createdBy,
				String textNoteId,
				String objectId,
				String objectType) {
			this.noteTag = noteTag;
			this.noteText = noteText;
			this.noteTitle = noteTitle;
			this.objectStatusId = objectStatusId;
			this.entryDate = entryDate;
			this.createdBy = createdBy;
			this.textNoteId = textNoteId;
			this.objectId = objectId;
			this.objectType = objectType;
			this.valueMap.put("noteTag", noteTag);
			this.valueMap.put("noteText", noteText);
			// An absent noteTitle leaves the key out entirely. A defined one adds the key even
			// when its value is null, so callers can tell "not supplied" from "explicit null".
			if (noteTitle.defined)
			{
				this.valueMap.put("noteTitle", noteTitle.value);
			}
			this.valueMap.put("objectStatusId", objectStatusId);
			this.valueMap.put("entryDate", entryDate);
			this.valueMap.put("createdBy", createdBy);
			this.valueMap.put("textNoteId", textNoteId);
			this.valueMap.put("objectId", objectId);
			this.valueMap.put("objectType", objectType);
		}

		public String noteTag() {
			return this.noteTag;
		}

		public String noteText() {
			return this.noteText;
		}

		public Input<String> noteTitle() {
			return this.noteTitle;
		}

		public String objectStatusId() {
			return this.objectStatusId;
		}

		public Object entryDate() {
			return this.entryDate;
		}

		public String createdBy() {
			return this.createdBy;
		}

		public String textNoteId() {
			return this.textNoteId;
		}

		public String objectId() {
			return this.objectId;
		}

		public String objectType() {
			return this.objectType;
		}

		@Override
		public Map<String, Object> valueMap() {
			// Callers get a read-only view over the same backing map, so they cannot add, remove
			// or replace variables.
			return Collections.unmodifiableMap(valueMap);
		}

		@Override
		public InputFieldMarshaller marshaller() {
			return new InputFieldMarshaller() {
				@Override
				public void marshal(InputFieldWriter writer) throws IOException {
					writer.writeString("noteTag", noteTag);
					writer.writeString("noteText", noteText);
					// Mirrors the valueMap rule: an absent title writes nothing, so the request
					// carries no noteTitle variable at all.
					if (noteTitle.defined)
					{
						writer.writeString("noteTitle", noteTitle.value);
					}
					writer.writeString("objectStatusId", objectStatusId);
					// entryDate is typed as Object, so its conversion depends on the adapter
					// registered for CustomType.LOCALDATETIME in the ScalarTypeAdapters given to
					// composeRequestBody.
					writer.writeCustom("entryDate", CustomType.LOCALDATETIME, entryDate);
					writer.writeString("createdBy", createdBy);
					writer.writeString("textNoteId", textNoteId);
					writer.writeString("objectId", objectId);
					writer.writeString("objectType", objectType);
				}
			};
		}
	}

	public static class Data implements Operation.Data
	{
		/**
		 * Describes the single top-level field. Response name and field name are both
		 * updateTextNote, and each of the nine arguments refers to a query variable of the same
		 * name through a "Variable" kind entry. The true flag marks the field as optional. Both
		 * the marshaller and Mapper reach this entry as index 0.
		 */
		static final ResponseField[] $responseFields = {
				ResponseField.forObject("updateTextNote", "updateTextNote",
						new UnmodifiableMapBuilder<String, Object>(9)
								.put("noteTag",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "noteTag").build())
								.put("noteText",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "noteText").build())
								.put("noteTitle",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "noteTitle").build())
								.put("objectStatusId",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "objectStatusId")
												.build())
								.put("entryDate",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "entryDate").build())
								.put("createdBy",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "createdBy").build())
								.put("textNoteId",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "textNoteId").build())
								.put("objectId",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "objectId").build())
								.put("objectType",
										new UnmodifiableMapBuilder<String, Object>(2)
												.put("kind", "Variable").put("variableName", "objectType").build())
								.build(), true, Collections.<ResponseField.Condition>emptyList())
		};

		/**
		 * May be null, because the field is declared optional in $responseFields.
		 */
		final UpdateTextNotesMutation.UpdateTextNote updateTextNote;

		/**
		 * A volatile cache. Two threads racing on the first call at worst build the same string
		 * twice, because the field it reads is final.
		 */
		private transient volatile String $toString;

		private transient volatile int $hashCode;

		private transient volatile boolean $hashCodeMemoized;

		public Data(UpdateTextNotesMutation.UpdateTextNote updateTextNote) {
			this.updateTextNote = updateTextNote;
		}

		public UpdateTextNotesMutation.UpdateTextNote updateTextNote() {
			return this.updateTextNote;
		}

		@Override
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					// A null updateTextNote passes a null marshaller, so an explicit null is
					// written for the field instead of an object.
					writer.writeObject($responseFields[0],
							updateTextNote != null ? updateTextNote.marshaller() : null);
				}
			};
		}

		@Override
		public String toString() {
			if ($toString == null)
			{
				$toString = "Data{"
						+ "updateTextNote=" + updateTextNote
						+ "}";
			}
			return $toString;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this)
			{
				return true;
			}
			if (o instanceof Data)
			{
				Data that = (Data) o;
				return (this.updateTextNote == null ? that.updateTextNote == null
						: this.updateTextNote.equals(that.updateTextNote));
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Starting from h = 1, the value becomes 1 * 1000003 and is then XORed with the
			// field's hash. A null updateTextNote adds 0, so such a Data always hashes to 1000003.
			if (!$hashCodeMemoized)
			{
				int h = 1;
				h *= 1000003;
				h ^= (updateTextNote == null) ? 0 : updateTextNote.hashCode();
				// The hash is stored before the volatile flag is set, so any thread that sees the
				// flag as true also sees the stored value.
				$hashCode = h;
				$hashCodeMemoized = true;
			}
			return $hashCode;
		}

		public static final class Mapper implements ResponseFieldMapper<UpdateTextNotesMutation.Data>
		{
			/**
			 * Holds no state of its own, so one instance serves every map() call on this Mapper.
			 */
			final UpdateTextNotesMutation.UpdateTextNote.Mapper updateTextNoteFieldMapper = new UpdateTextNotesMutation.UpdateTextNote.Mapper();

			@Override
			public UpdateTextNotesMutation.Data map(ResponseReader reader) {
				// The anonymous ObjectReader is what the reader invokes for the nested object; it
				// delegates the field-by-field reading to UpdateTextNote.Mapper.
				final UpdateTextNotesMutation.UpdateTextNote updateTextNote = reader
						.readObject($responseFields[0],
								new ResponseReader.ObjectReader<UpdateTextNotesMutation.UpdateTextNote>() {
									@Override
									public UpdateTextNotesMutation.UpdateTextNote read(
											ResponseReader reader) {
										return updateTextNoteFieldMapper.map(reader);
									}
								});
				return new UpdateTextNotesMutation.Data(updateTextNote);
			}
		}
	}

	public static class UpdateTextNote
	{
		/**
		 * __typename is declared non-optional and textNoteId optional. The marshaller and Mapper
		 * address these entries by position, so their order must stay the same as the read and
		 * write order.
		 */
		static final ResponseField[] $responseFields = { ResponseField
				.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
				ResponseField.forString("textNoteId", "textNoteId", null, true,
						Collections.<ResponseField.Condition>emptyList()) };

		final String __typename;

		final String textNoteId;

		private transient volatile String $toString;

		private transient volatile int $hashCode;

		private transient volatile boolean $hashCodeMemoized;

		public UpdateTextNote(
				String __typename,
				String textNoteId) {
			// A reply without __typename fails here with a NullPointerException while mapping.
			// textNoteId is accepted as null.
			this.__typename = Utils.checkNotNull(__typename, "__typename == null");
			this.textNoteId = textNoteId;
		}

		public String __typename() {
			return this.__typename;
		}

		public String textNoteId() {
			return this.textNoteId;
		}

		/**
		 * Writes both fields in $responseFields order. Data's marshaller calls this one for the
		 * nested object.
		 */
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					writer.writeString($responseFields[0], __typename);
					writer.writeString($responseFields[1], textNoteId);
				}
			};
		}

		@Override
		public String toString() {
			if ($toString == null)
			{
				$toString = "UpdateTextNote{"
						+ "__typename=" + __typename + ", "
						+ "textNoteId=" + textNoteId
						+ "}";
			}
			return $toString;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this)
			{
				return true;
			}
			if (o instanceof UpdateTextNote)
			{
				UpdateTextNote that = (UpdateTextNote) o;
				// __typename is compared directly because the constructor guarantees it is never
				// null; textNoteId needs a null-aware comparison.
				return this.__typename.equals(that.__typename)
						&& (this.textNoteId == null ? that.textNoteId == null
								: this.textNoteId.equals(that.textNoteId));
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (!$hashCodeMemoized)
			{
				int h = 1;
				h *= 1000003;
				// The fields are mixed in declaration order: h = ((1 * 1000003) ^
				// hash(__typename)) * 1000003 ^ hash(textNoteId), with a null textNoteId
				// contributing 0.
				h ^= __typename.hashCode();
				h *= 1000003;
				h ^= (textNoteId == null) ? 0 : textNoteId.hashCode();
				$hashCode = h;
				$hashCodeMemoized = true;
			}
			return $hashCode;
		}

		public static final class Mapper implements ResponseFieldMapper<UpdateTextNote>
		{
			@Override
			public UpdateTextNote map(ResponseReader reader) {
				// Reads in the same order as $responseFields; a null textNoteId flows straight
				// into the constructor.
				final String __typename = reader.readString($responseFields[0]);
				final String textNoteId = reader.readString($responseFields[1]);
				return new UpdateTextNote(__typename, textNoteId);
			}
		}
	}

	public static final class Builder
	{
		private String noteTag;

		private String noteText;

		/**
		 * The only field with a default. If neither title setter is called, the request omits
		 * noteTitle entirely.
		 */
		private Input<String> noteTitle = Input.absent();

		private String objectStatusId;

		private Object entryDate;

		private String createdBy;

		private String textNoteId;

		private String objectId;

		private String objectType;

		Builder() {
		}

		public UpdateTextNotesMutation.Builder noteTag(String noteTag) {
			this.noteTag = noteTag;
			return this;
		}

		public UpdateTextNotesMutation.Builder noteText(String noteText) {
			this.noteText = noteText;
			return this;
		}

		public UpdateTextNotesMutation.Builder noteTitle(
				String noteTitle) {
			// fromNullable wraps even a null argument as a defined Input. Calling noteTitle(null)
			// therefore sends an explicit null title, unlike never calling it.
			this.noteTitle = Input.<String> fromNullable(noteTitle);
			return this;
		}

		public UpdateTextNotesMutation.Builder objectStatusId(String objectStatusId) {
			this.objectStatusId = objectStatusId;
			return this;
		}

		public UpdateTextNotesMutation.Builder entryDate(Object entryDate) {
			this.entryDate = entryDate;
			return this;
		}

		public UpdateTextNotesMutation.Builder createdBy(String createdBy) {
			this.createdBy = createdBy;
			return this;
		}

		public UpdateTextNotesMutation.Builder textNoteId(String textNoteId) {
			this.textNoteId = textNoteId;
			return this;
		}

		public UpdateTextNotesMutation.Builder objectId(String objectId) {
			this.objectId = objectId;
			return this;
		}

		public UpdateTextNotesMutation.Builder objectType(String objectType) {
			this.objectType = objectType;
			return this;
		}

		public UpdateTextNotesMutation.Builder noteTitleInput(
				Input<String> noteTitle) {
			// Accepts a ready Input, such as Input.absent(), to undo an earlier noteTitle call.
			// Only a null wrapper is rejected.
			this.noteTitle = Utils.checkNotNull(noteTitle, "noteTitle == null");
			return this;
		}

		public UpdateTextNotesMutation build() {
			// Checks the eight required values so a missing one fails at build time with its name
			// in the message. noteTitle is skipped because it cannot be null here: it defaults to
			// absent, noteTitle(String) always wraps, and noteTitleInput rejects null.
			Utils.checkNotNull(noteTag, "noteTag == null");
			Utils.checkNotNull(noteText, "noteText == null");
			Utils.checkNotNull(objectStatusId, "objectStatusId == null");
			Utils.checkNotNull(entryDate, "entryDate == null");
			Utils.checkNotNull(createdBy, "createdBy == null");
			Utils.checkNotNull(textNoteId, "textNoteId == null");
			Utils.checkNotNull(objectId, "objectId == null");
			Utils.checkNotNull(objectType, "objectType == null");
			return new UpdateTextNotesMutation(noteTag, noteText, noteTitle,
					objectStatusId, entryDate, createdBy, textNoteId, objectId, objectType);
		}
	}
}
