/*
 * Holds a float min/max range that Gson reads from either max/min or high/low keys; when writing,
 * Gson uses the primary names max and min.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

public class Fluke174xMinMaxRange {

    /**
     * Gson accepts "high" as an alternate on input; output always uses "max".
     */
    @SerializedName(value = "max", alternate = "high")
    private Float mMax;

    @SerializedName(value = "min", alternate = "low")
    private Float mMin;

    public void setMax(Float mMax) {
        this.mMax = mMax;
    }

    public void setMin(Float mMin) {
        this.mMin = mMin;
    }

    public Float getMax() {
        return mMax;
    }

    public Float getMin() {
        return mMin;
    }

    @Override
    public String toString() {
        // Boxed floats print "null" when a bound is missing.
        return "Max : " + mMax +
                "\nMin : " + mMin;
    }
}
