/*
 * Pairs a current value with the list of values the device offers, both as Long, and prints them
 * through toString.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@SuppressWarnings("unused")
public class Fluke174xIntegerOptionsValue {

    /**
     * Held as boxed Long, so a JSON null element stays null inside the array.
     */
    @SerializedName("options")
    private Long []mOptions;

    @SerializedName("value")
    private Long mValue;

    public Long[] getOptions() {
        return mOptions;
    }

    public Long getValue() {
        return mValue;
    }

    public void setOptions(Long[] mOptions) {
        this.mOptions = mOptions;
    }

    public void setValue(Long mValue) {
        this.mValue = mValue;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing options array.
        return "Options : " + Arrays.toString(mOptions) + "\nValue : " + mValue;
    }
}
