/*
 * Maps a JSON object that holds a setting's current "value" and its allowed "options"; nothing
 * checks that the value is one of the options. The array is stored and returned by reference, so
 * edits to a returned array show up in this object.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * A string setting with its current value and the options it may take.
 */
public class Fluke174xStringOptionsValue {

    @SerializedName("options")
    private String[] mOptions;

    @SerializedName("value")
    private String mValue;

    public String[] getOptions() {
        return mOptions;
    }

    public String getValue() {
        return mValue;
    }

    public void setOptions(String[] options) {
        mOptions = options;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return "Options : " + Arrays.toString(mOptions) + "\n" +
                "Value : " + mValue;
    }
}
