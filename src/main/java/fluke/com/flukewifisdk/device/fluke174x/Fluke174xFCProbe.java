/*
 * Describes one Fluke 174x flexible current probe as Gson reads it: model, Bluetooth LE address
 * and status, id, range, state and unit. Each field has a plain getter and setter with no checks.
 * toString prints one labelled line per field.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

public class Fluke174xFCProbe {

    @SerializedName("fc_model")
    private String mFCModel;

    @SerializedName("ble_address")
    private String mBLEAddress;

    @SerializedName("ble_status")
    private String mBLEStatus;

    /**
     * Boxed, so a missing fc_id key leaves null instead of 0.
     */
    @SerializedName("fc_id")
    private Integer mFCId;

    /**
     * Integer range value with no unit attached; the unit is reported separately in fc_unit.
     */
    @SerializedName("fc_range")
    private Integer mFCRange;

    @SerializedName("fc_state")
    private String mFCState;

    @SerializedName("fc_unit")
    private String mFCUnit;

    public String getFCModel() {
        return mFCModel;
    }

    public void setFCModel(String mFCModel) {
        this.mFCModel = mFCModel;
    }

    public String getBLEAddress() {
        return mBLEAddress;
    }

    public void setBLEAddress(String mBLEAddress) {
        this.mBLEAddress = mBLEAddress;
    }

    public String getBLEStatus() {
        return mBLEStatus;
    }

    public void setBLEStatus(String mBLEStatus) {
        this.mBLEStatus = mBLEStatus;
    }

    public Integer getFCId() {
        return mFCId;
    }

    public void setFCId(Integer mFCId) {
        this.mFCId = mFCId;
    }

    public Integer getFCRange() {
        return mFCRange;
    }

    public void setFCRange(Integer mFCRange) {
        this.mFCRange = mFCRange;
    }

    public String getFCState() {
        return mFCState;
    }

    public void setFCState(String mFCState) {
        this.mFCState = mFCState;
    }

    public String getFCUnit() {
        return mFCUnit;
    }

    public void setFCUnit(String mFCUnit) {
        this.mFCUnit = mFCUnit;
    }

    @Override
    public String toString() {
        // Missing fields print as "null" through string concatenation, so this does not throw for
        // a partly filled probe.
        return "FCModel : " + mFCModel +
                "\nBLEAddress : " + mBLEAddress +
                "\nBLEStatus : " + mBLEStatus +
                "\nFCId : " + mFCId +
                "\nFCRange : " + mFCRange +
                "\nFCState : " + mFCState +
                "\nFCUnit : " + mFCUnit;
    }
}
