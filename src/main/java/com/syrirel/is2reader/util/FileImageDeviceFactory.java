/*
 * Hands out the device object for whichever device type was last recorded as connected. The
 * selection is one static value shared across the app.
 */
package com.syrirel.is2reader.util;

import com.syrirel.deviceService.Fluke43x.PQAnalyzerDevice;
import com.syrirel.is2reader.domain.GeminiImagerDevice;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.RomulusImagerDevice;

public class FileImageDeviceFactory {

    public enum ConnectedDeviceType {
        ROMULUS,
        GEMINI,
        PQ_ANALYZER
    }
    /**
     * Stays null until setConnectedDeviceType is called, and setting it back to null makes
     * getInstance return null.
     */
    private static ConnectedDeviceType mConnectedDeviceType = null;
    /**
     * All three singletons are fetched when the class loads, so getInstance only chooses among
     * existing objects.
     */
    private static RomulusImagerDevice sRomulus = RomulusImagerDevice.getInstance();
    private static GeminiImagerDevice sGemini = GeminiImagerDevice.INSTANCE;
    private static PQAnalyzerDevice sPQAnalyzer = PQAnalyzerDevice.getInstance();

    public static void setConnectedDeviceType(ConnectedDeviceType deviceType) {
        mConnectedDeviceType = deviceType;
    }

    public static ConnectedDeviceType getConnectedDeviceType() {
        return mConnectedDeviceType;
    }

    /**
     * Returns null while no device type is set.
     */
    public static IFileImageDevice getInstance() {
        if (mConnectedDeviceType != null) {
            switch (mConnectedDeviceType) {
                case ROMULUS:
                    return sRomulus;
                case GEMINI:
                    return sGemini;
                case PQ_ANALYZER:
                    return sPQAnalyzer;
            }
        }

        return null;
    }
}
