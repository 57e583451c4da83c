/*
 * Combines a float value with the min/max range that limits it, as Gson reads it from the "value"
 * and "range" keys. Nothing checks that the value lies inside the range.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

public class Fluke174xRangeValueModel {

    @SerializedName("range")
    private Fluke174xMinMaxRange mRange;

    /**
     * Boxed, so a missing value stays null rather than 0.0.
     */
    @SerializedName("value")
    private Float mValue;

    public void setRange(Fluke174xMinMaxRange mRange) {
        this.mRange = mRange;
    }

    public void setValue(Float mValue) {
        this.mValue = mValue;
    }

    public Float getValue() {
        return mValue;
    }

    public Fluke174xMinMaxRange getRange() {
        return mRange;
    }

    @Override
    public String toString() {
        // A missing range prints "null" inside the braces instead of throwing.
        return "Value : " + mValue +
                "\nRange : { " + (mRange != null ? mRange.toString() : null) + " }";
    }
}
