package com.syrirel.fluketools.firmwareupdate;

import com.syrirel.util.CommonUtils;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Class to write selected Firmware data to Local Device Storage
 */
public class DownloadFirmware implements Function<Object[], Boolean> {

    private String mFirmwareFileName;

    /**
     * @param firmwareFileName Firmware path to write data
     */
    public DownloadFirmware(String firmwareFileName) {
        mFirmwareFileName = firmwareFileName;
    }

    /**
     * Entry point to start writing Firmware data to local storage
     *
     * @param objects List of Writable Firmware Responses
     * @return <code>true</code> if all requested Responses downloaded
     * to device storage successfully <code>false</code> otherwise
     */
    @Override
    public Boolean apply(Object[] objects) {
        // Null or empty input returns false. Elements that are not a Response are skipped, so an
        // array holding no Response returns true.
        boolean result = false;
        if (objects != null && objects.length > 0) {
            result = true;
            for (Object obj : objects) {
                if (obj instanceof Response) {
                    // Every Response is written to the same mFirmwareFileName path. The loop stops
                    // at the first failed write, so later responses are not written.
                    result = writeFirmwareFiles((Response) obj);
                    if (!result) {
                        break;
                    }
                }
            }
        }
        return result;
    }


    /**
     * @param response {@link Response} object containing Firmware data
     * @return <code>true</code> if data written to the file successfully
     * <code>false</code> otherwise
     */
    public boolean writeFirmwareFiles(Response response) {
        okhttp3.Response rawResponse = response.raw();
        ResponseBody body = (ResponseBody) response.body();

        // A write that reports zero bytes counts as a failure, as does a missing body or raw
        // response.
        if ((body != null && rawResponse != null)
                && CommonUtils.writeToFile(body.source(), new File(mFirmwareFileName)) > 0) {
            return true;
        }
        return false;
    }
}
