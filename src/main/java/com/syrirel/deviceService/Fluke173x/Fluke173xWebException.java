/*
 * Models the JSON error document the instrument returns. Gson fills it with the error status, the
 * request that caused the error, and the instrument's UUID and protocol versions. The three nested
 * classes are inner, non-static classes mapped by SerializedName keys.
 */
package com.syrirel.deviceService.Fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.UUID;

/**
 * Error exception from 173x
 */
public class Fluke173xWebException extends Exception {

    @SerializedName("error")
    private Error mError;
    @SerializedName("request")
    private Request mRequest;
    @SerializedName("instrument")
    private Instrument mInstrument;

    /**
     * Status code, status text and error text, each under its own JSON key.
     */
    public class Error {
        @SerializedName("status_code")
        private int mStatusCode;
        @SerializedName("status_description")
        private String mStatusDescription;
        @SerializedName("error_description")
        private String mDescription;
    }

    public class Request {
        @SerializedName("method")
        private String mMethod;
        @SerializedName("path")
        private String mPath;
        @SerializedName("parameters")
        private Map<String, String> mParameters;
        @SerializedName("FC_protocol_version")
        private String mProtocolVersion;
        @SerializedName("HTTP_version")
        private String mHTTPVersion;
        @SerializedName("headers")
        private Map<String, String> mHeaders;
    }

    public class Instrument {
        @SerializedName("uuid")
        private UUID mInstrumentId;
        @SerializedName("protocol_versions")
        private String[] mProtocolVersions;
    }
}
