package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a device name update; the key matches the "name" that Fluke174xDeviceInfo reads.
 */
public class Fluke174xDeviceName {

    @SerializedName("name")
    private final String mName;

    public Fluke174xDeviceName(String name) {
        mName = name;
    }
}
