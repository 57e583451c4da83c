/*
 * Gson request body for a firmware update aimed at a list of instruments, with model, version,
 * session, user and update time.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateFirmwareRequestBody {
    @SerializedName("attemptMode")
    public RequestAttemptMode attemptMode;

    @SerializedName("fwUpdateDate")
    public long fwUpdateDate;

    @SerializedName("instrumentIds")
    public List<String> instrumentIds;

    @SerializedName("modelName")
    public String modelName;

    @SerializedName("sessionId")
    public String sessionId;

    @SerializedName("userId")
    public String userId;

    @SerializedName("version")
    public String version;

    /**
     * Gson writes these constants by name, as NEW or RETRY.
     */
    public enum RequestAttemptMode {
        NEW,
        RETRY
    }
}
