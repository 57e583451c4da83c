package com.bratavio.sdk.beacons;

/**
 * End of a beacon command. The result is null or the command's value (e.g. the data log file
 * name); a non-zero errorCode is a failure.
 */
public interface CommandCompletion {
    void onComplete(Object result, int errorCode);
}
