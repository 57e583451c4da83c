/*
 * An Exception whose three nested parts mirror a JSON error report. "ERROR INFO" carries the
 * response code, phase and description, "INSTRUMENT INFO" names the device, and "HTTP REQUEST"
 * describes the request. Gson annotations bind every field, so the whole object can be filled from
 * that JSON or written back to it. The getters are package-private, so only code in this package
 * can reach the three parts.
 */
package fluke.com.flukewifisdk.device.scopeMeter;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FlukeScopeMeterWebException extends Exception {
    /**
     * Error, Instrument and Request expose no getters, so their fields are set only by their
     * constructors or by Gson and are read back only through serialization.
     */
    @SerializedName("ERROR INFO") private Error mError;
    @SerializedName("INSTRUMENT INFO") private Instrument mInstrument;
    @SerializedName("HTTP REQUEST") private Request mRequest;

    FlukeScopeMeterWebException(Error error, Instrument instrument, Request request) {
        mError = error;
        mInstrument = instrument;
        mRequest = request;
    }

    Error getError() {
        return mError;
    }

    Instrument getInstrument() {
        return mInstrument;
    }

    Request getRequest() {
        return mRequest;
    }

    public static class Error {
        /**
         * The response code is held as an int, so the JSON value under "response code" must be
         * numeric for Gson to parse it.
         */
        @SerializedName("response code") private int mErrorCode;
        @SerializedName("response phase") private String mResponsePhase;
        @SerializedName("error description") private String mErrorDesc;

        Error(int errorCode, String responsePhase, String errorDesc) {
            mErrorCode = errorCode;
            mResponsePhase = responsePhase;
            mErrorDesc = errorDesc;
        }
    }

    public static class Instrument {
        @SerializedName("uuid") private String mInstrumentId;
        @SerializedName("type") private String mType;
        @SerializedName("version") private String mVersion;
        @SerializedName("name") private String mName;

        Instrument(String instrumentUuid, String type, String version, String name) {
            mInstrumentId = instrumentUuid;
            mType = type;
            mVersion = version;
            mName = name;
        }
    }

    public static class Request {
        @SerializedName("FC_protocol_version") private String mProtocolVersion;
        @SerializedName("HTTP version") private String mHTTPVersion;
        /**
         * Headers are kept as a Map from name to value, so a header that appears twice with the
         * same name can hold only one value here.
         */
        @SerializedName("HTTP headers") private Map<String, String> mHeaders;
        @SerializedName("method") private String mMethod;
        @SerializedName("path") private String mPath;

        Request(String protocolVersion,
                String httpVersion,
                Map<String, String> headers,
                String method,
                String path) {
            mProtocolVersion = protocolVersion;
            mHTTPVersion = httpVersion;
            mHeaders = headers;
            mMethod = method;
            mPath = path;
        }
    }
}
