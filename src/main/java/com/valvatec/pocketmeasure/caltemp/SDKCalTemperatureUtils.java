package com.valvatec.pocketmeasure.caltemp;

import android.util.Log;

import com.syrirel.openaccess.Temperature;
import com.syrirel.openaccess.buffers.GeminiIS2;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Temperatures of a Rex IS2 file, from the native calTemperature-lib. openIS2File starts the
 * native measurement for a file, getTemperatureByPosition reads it, and closeIs2File stops it.
 * Without the native library no file opens, and every temperature is
 * Temperature.INVALID.
 */
public class SDKCalTemperatureUtils {

    private static boolean sOpen;

    /**
     * @return true when the file holds Rex temperature data and the native measurement started
     */
    public static synchronized boolean openIS2File(String path) {
        closeIs2File();
        try (ZipFile zip = new ZipFile(path)) {
            if (zip.getEntry(SDKConstants.IS2_CALTEMPDATA_FILE_NAME) == null) {
                Log.w(SDKConstants.SDK_LOG, "No " + SDKConstants.IS2_CALTEMPDATA_FILE_NAME + " in " + path);
                return false;
            }
            FlukeMeasureTempSet set = new FlukeMeasureTempSet();
            ZipEntry imageInfoEntry = zip.getEntry(SDKConstants.IS2_IRIMAGEINFO_FILE_NAME);
            if (imageInfoEntry != null) {
                GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB imageInfo =
                        GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.parseFrom(zip.getInputStream(imageInfoEntry));
                set.irWidth = imageInfo.getIrDataWidth();
                set.irHeight = imageInfo.getIrDataHeight();
            }
            CalTemperatureNativeUtils.startImageMeasure(set);
            sOpen = true;
        } catch (IOException e) {
            Log.e(SDKConstants.SDK_LOG, "Unable to read " + path, e);
        } catch (LinkageError e) {
            Log.e(SDKConstants.SDK_LOG, "Native temperature library unavailable", e);
        }
        return sOpen;
    }

    /**
     * @return the temperature at row i, column j of the open file, or Temperature.INVALID when none is open
     */
    public static synchronized float getTemperatureByPosition(int i, int j) {
        if (!sOpen) {
            return Temperature.INVALID;
        }
        return CalTemperatureNativeUtils.getImageTemperatureByPosition(i, j);
    }

    public static synchronized void closeIs2File() {
        if (sOpen) {
            sOpen = false;
            CalTemperatureNativeUtils.stopImageMeasure();
        }
    }
}
