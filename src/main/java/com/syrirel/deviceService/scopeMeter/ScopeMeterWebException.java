/*
 * Describes an instrument's error report as a throwable exception whose three fields Gson fills
 * from the keys "INSTRUMENT INFO", "ERROR INFO" and "HTTP REQUEST". The inner classes hold, in
 * turn, the instrument's type, version, id and name, then the response code, description and
 * phase, and last the request's method, path, headers and protocol versions.
 */
package com.syrirel.deviceService.scopeMeter;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * No constructor or accessor is declared, so the report's contents are set only by Gson's field
 * assignment.
 */
public class ScopeMeterWebException extends Exception {
	@SerializedName(value = "INSTRUMENT INFO")
	private Instrument mInstrument;
	
	@SerializedName(value = "ERROR INFO")
	private Error mError;
	
	@SerializedName(value = "HTTP REQUEST")
	private Request mRequest;
	
	@SuppressWarnings("unused")
	public class Instrument {

		@SerializedName(value = "type")
		private String mType;

		@SerializedName(value = "version")
		private String mVersion;

		@SerializedName(value = "uuid")
		private String mInstrumentId;

		@SerializedName(value = "name")
		private String mName;
	}
	
	@SuppressWarnings("unused")
	public class Error {

		@SerializedName(value = "response code")
		private int mErrorCode;

		@SerializedName(value = "error description")
		private String mErrorDesc;

		@SerializedName(value = "response phase")
		private String mResponsePhase;
	}
	
	@SuppressWarnings("unused")
	public class Request {

		@SerializedName(value = "method")
		private String mMethod;

		@SerializedName(value = "path")
		private String mPath;

		/**
		 * Filled from a JSON object whose keys are header names and whose values are single
		 * strings.
		 */
		@SerializedName(value = "HTTP headers")
		private Map<String, String> mHeaders;

		@SerializedName(value = "FC_protocol_version")
		private String mProtocolVersion;

		@SerializedName(value = "HTTP version")
		private String mHTTPVersion;
	}
}
