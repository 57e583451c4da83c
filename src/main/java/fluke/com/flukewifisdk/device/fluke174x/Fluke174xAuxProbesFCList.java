/*
 * Wraps the array of auxiliary probes that Gson reads from the "aux_fc_probes" key.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Fluke174xAuxProbesFCList {

    @SerializedName("aux_fc_probes")
    private Fluke174xFCProbe[] mAuxFCProbes;

    public Fluke174xFCProbe[] getAuxFCProbes() {
        return mAuxFCProbes;
    }

    public void setAuxFCProbes(Fluke174xFCProbe[] auxFCProbes) {
        this.mAuxFCProbes = auxFCProbes;
    }

    /**
     * Arrays.toString prints "null" for a missing array; otherwise it prints each probe's own
     * toString inside brackets.
     */
    @Override
    public String toString() {
        return "mAuxFCProbes : " + Arrays.toString(mAuxFCProbes);
    }
}
