/*
 * An Exception whose fields mirror a JSON error body with three nested objects: the error status,
 * the instrument that answered, and the request it received. Gson can fill it through the
 * @SerializedName keys. Code in this package can also build it and read the three parts through
 * package-private getters. The nested classes declare no getters.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.UUID;

public class FLKFluke173xWebException extends Exception {

    @SerializedName("error")
    private Error mError;
    @SerializedName("instrument")
    private Instrument mInstrument;
    @SerializedName("request")
    private Request mRequest;

    /**
     * No message or cause is passed to Exception, so getMessage() returns null and the details
     * exist only in the three parts.
     */
    FLKFluke173xWebException(Error error, Instrument instrument, Request request)
    {
        this.mError = error;
        this.mInstrument = instrument;
        this.mRequest = request;
    }

    Error getError()
    {
        return mError;
    }

    Instrument getInstrument()
    {
        return mInstrument;
    }

    Request getRequest()
    {
        return mRequest;
    }


    public static class Instrument {
        @SerializedName("uuid")
        private UUID mInstrumentId;
        @SerializedName("protocol_versions")
        private String[] mProtocolVersions;

        Instrument(UUID id, String[] protocolVersions)
        {
            this.mInstrumentId = id;
            this.mProtocolVersions = protocolVersions;
        }
    }

    public static class Error {
        /**
         * The int status code sits next to two free-text fields: the status text and a separate
         * error description.
         */
        @SerializedName("status_code")
        private int mStatusCode;
        @SerializedName("status_description")
        private String mStatusDescription;
        @SerializedName("error_description")
        private String mDescription;

        Error(int statusCode, String statusDescription, String description)
        {
            this.mStatusCode = statusCode;
            this.mStatusDescription = statusDescription;
            this.mDescription = description;
        }
    }

    public static class Request {
        @SerializedName("parameters")
        private Map<String, String> mParameters;
        /**
         * The key FC_protocol_version is mixed case and must match the JSON exactly, because Gson
         * matches keys case-sensitively.
         */
        @SerializedName("FC_protocol_version")
        private String mProtocolVersion;
        @SerializedName("HTTP_version")
        private String mHTTPVersion;
        @SerializedName("headers")
        private Map<String, String> mHeaders;
        @SerializedName("method")
        private String mMethod;
        @SerializedName("path")
        private String mPath;

        /**
         * The constructor takes no parameters map, so mParameters stays null for objects built
         * here and is filled only by deserialization.
         */
        Request(String protocolVersion,
                String httpVersion,
                Map<String, String> headers,
                String method,
                String path
        )
        {
            this.mProtocolVersion = protocolVersion;
            this.mHTTPVersion = httpVersion;
            this.mHeaders = headers;
            this.mMethod = method;
            this.mPath = path;
        }
    }
}
