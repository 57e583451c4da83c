/*
 * Groups shared enums: scanned-device categories, two sets of infrared fusion modes that each pair
 * a numeric code with a display label, and live-stream modes. The fusion enums' static lookups map
 * a device's integer code back to a constant. They fall back to a default constant for any unknown
 * code.
 */
package fluke.com.flukewifisdk.interfaces;

public class FlukeConstants {

    /**
     * The package-private constructor stops code outside this package from creating instances;
     * every member is a nested enum.
     */
    FlukeConstants() {}

    /**
     * Fluke WiFi Device Category. This does not corresponds to real Fluke device category
     * but this informs which category the scanned device belongs to.
     */
    public enum FlukeWIFIDeviceCategory {
        FLKWiFiDeviceCategoryUnknown(0),
        FLKWiFiDeviceCategoryWiFiDevice(1),
        FLKWiFiDeviceCategoryThermalImager(2),
        FLKWiFiDeviceCategory173x(3),
        FLKWiFiDeviceCategory43x(4),
        FLKWiFiDeviceCategory12x(5),
        FLKWiFiDeviceCategoryRover(6),
        FLKWiFiDeviceCategory174x(7),
        FLKWiFiDeviceCategoryRex(8);

        /**
         * mValue is stored but has no getter, so the numbers 0 to 8 cannot be read through this
         * enum.
         */
        private int mValue;

        FlukeWIFIDeviceCategory(int value) {
            mValue = value;
        }
    }

    public enum IRFusionMode {
        IRFusionModeVisible(0, "Visible"),
        IRFusionModeMinIR(1, "IR 25%"),
        IRFusionModeMidIR(2, "IR 50%"),
        IRFusionModeIR75(3, "IR 75%"),
        /**
         * Codes 4 and 9 are skipped, so from this constant on ordinal() and getValue() differ. For
         * example, IRFusionModeMaxIR has ordinal 4 but value 5.
         */
        IRFusionModeMaxIR(5, "IR 100%"),
        IRFusionModePIPMinIR(6, "PIP 25%"),
        IRFusionModePIPMidIR(7, "PIP 50%"),
        IRFusionModePIPIR75(8, "PIP 75%"),
        IRFusionModePIPMaxIR(10, "PIP 100%");

        private int mValue;
        private String mDescription;
        IRFusionMode(int value, String description) {
            mValue = value;
            mDescription = description;
        }

        public int getValue() {
            return mValue;
        }

        public String getDescription() {
            return mDescription;
        }

        /**
         * Maps a device code with an explicit switch rather than by ordinal, because the codes
         * have gaps. Any unmatched code, such as 4, 9 or a negative number, returns
         * IRFusionModeVisible, the same as 0.
         */
        public static IRFusionMode getIRFusionMode(int mode) {
            switch (mode) {
                case 0: return IRFusionMode.IRFusionModeVisible;
                case 1 : return IRFusionMode.IRFusionModeMinIR;
                case 2 : return IRFusionMode.IRFusionModeMidIR;
                case 3 : return IRFusionMode.IRFusionModeIR75;
                case 5 : return IRFusionMode.IRFusionModeMaxIR;
                case 6: return IRFusionMode.IRFusionModePIPMinIR;
                case 7: return IRFusionMode.IRFusionModePIPMidIR;
                case 8: return IRFusionMode.IRFusionModePIPIR75;
                case 10: return IRFusionMode.IRFusionModePIPMaxIR;
                default: return IRFusionMode.IRFusionModeVisible;
            }
        }
    }

    public enum IRFusionModesForTIXSeries {
        IRFusionModePIPIR(0, "PIP 100%"),
        IRFusionLevelFullIR(1, "IR 100%");

        private int mValue;
        private String mDescription;

        IRFusionModesForTIXSeries(int value, String description) {
            mValue = value;
            mDescription = description;
        }

        public int getValue() {
            return mValue;
        }

        public String getDescription() {
            return mDescription;
        }

        /**
         * Any code other than 0 or 1 falls back to IRFusionModePIPIR, so an unknown value reads as
         * "PIP 100%".
         */
        public static IRFusionModesForTIXSeries getIRFusionModesForTIXSeries(int mode) {
            switch (mode) {
                case 0 : return IRFusionModePIPIR;
                case 1 : return IRFusionLevelFullIR;
                default: return IRFusionModePIPIR;
            }
        }
    }

    /**
     * This enum represents Fluke WiFI Live Stream modes.
     * This does not represents the actual device capabilities.
     */
    public enum FlukeWIFILiveStreamMode {
        FLKWIFICameraDefaultMode,        /**< Default mode */
        FLKWIFICameraGraphicsMode        /**< Graphics mode */
    }

}
