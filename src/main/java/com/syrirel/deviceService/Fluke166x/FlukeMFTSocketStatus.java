/*
 * Decodes a 16-bit socket status word into eleven booleans: connect, open and hide-label flags for
 * each of the L, PE and N leads, plus two wiring-swap flags. The short constructor reads the word
 * from the least significant nibble upward, one nibble per lead, and takes the swap flags from the
 * fourth nibble. Only the booleans are kept, so the raw word cannot be rebuilt from an instance.
 * Instances can pass between Android components as a Parcelable, are compared flag by flag, and
 * Gson serialises them under the snake_case keys on each field.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTSocketStatus implements Parcelable {
    // SocketStatus short = 16 bits
    //
    // bit 0 - connect_lead_L
    // bit 1 - lead_open_L
    // bit 2 - <unused>
    // bit 3 - hide_label_L
    // bit 4 - <same as bit 0: _PE>
    // bit 5 - <same as bit 1: _PE>
    // bit 6 - <unused>
    // bit 7 - <same as bit 3: _PE>
    // bit 8 - <same as bit 0: _N>
    // bit 9 - <same as bit 1: _N>
    // bit 10 - <unused>
    // bit 11 - <same as bit 3: _N>
    // bit 12 - l_n_swapped
    // bit 13 - l_pe_swapped
    // bit 14 - <unused>
    // bit 15 - <unused>

    public static final int STATUS_L_N_SWAPPED = 0x1;
    public static final int STATUS_L_PE_SWAPPED = 0x2;
    //
    // Per-lead flags within each 4-bit group
    private static final int STATUS_CONNECT_LEAD = 0x0001;
    private static final int STATUS_OPEN = 0x0002;
    /**
     * Each mask is applied to the current low nibble of the shifted word, so one set of three
     * masks serves all three leads. Mask 0x4 is never tested, which matches the unused bit in each
     * group.
     */
    private static final int STATUS_HIDE_LABEL = 0x0008;


    @SerializedName("l_pe_swapped")
    private final boolean mLPESwapped;

    @SerializedName("l_n_swapped")
    private final boolean mLNSwapped;

    @SerializedName("hide_label_N")
    private final boolean mHideLabelN;

    @SerializedName("hide_label_PE")
    private final boolean mHideLabelPE;

    @SerializedName("hide_label_L")
    private final boolean mHideLabelL;

    @SerializedName("lead_open_N")
    private final boolean mLeadOpenN;

    @SerializedName("lead_open_PE")
    private final boolean mLeadOpenPE;

    @SerializedName("lead_open_L")
    private final boolean mLeadOpenL;

    @SerializedName("connect_lead_N")
    private final boolean mConnectLeadN;

    @SerializedName("connect_lead_PE")
    private final boolean mConnectLeadPE;

    @SerializedName("connect_lead_L")
    private final boolean mConnectLeadL;

    /**
     * Decodes nibble by nibble and shifts right by 4 after each group of three tests, so the same
     * masks see L, then PE, then N, then the swap nibble. Example s = 0x1013: L gets connect and
     * open (0x3); shifter becomes 0x101, so PE gets connect only; then 0x10 gives N nothing; then
     * 0x1 sets l_n_swapped but not l_pe_swapped.
     */
    public FlukeMFTSocketStatus(short s) {
        short stat;

        //Start from LSB to MSB
        short shifter;
        shifter = s;

        // L status
        mHideLabelL = ((shifter & STATUS_HIDE_LABEL) == STATUS_HIDE_LABEL);
        mLeadOpenL = ((shifter & STATUS_OPEN) == STATUS_OPEN);
        mConnectLeadL = ((shifter & STATUS_CONNECT_LEAD) == STATUS_CONNECT_LEAD);
        // The shift is arithmetic, so a word with bit 15 set fills the upper bits with ones. This
        // never changes a result, because only bits 0 to 3 of the shifted value are tested, and
        // bit 15 reaches bit 3 only in the last nibble, where that bit is not read.
        shifter = (short) (shifter >> 4);

        //PE status
        mHideLabelPE = ((shifter & STATUS_HIDE_LABEL) == STATUS_HIDE_LABEL);
        mLeadOpenPE = ((shifter & STATUS_OPEN) == STATUS_OPEN);
        mConnectLeadPE = ((shifter & STATUS_CONNECT_LEAD) == STATUS_CONNECT_LEAD);
        shifter = (short) (shifter >> 4);

        //N status
        mHideLabelN = ((shifter & STATUS_HIDE_LABEL) == STATUS_HIDE_LABEL);
        mLeadOpenN = ((shifter & STATUS_OPEN) == STATUS_OPEN);
        mConnectLeadN = ((shifter & STATUS_CONNECT_LEAD) == STATUS_CONNECT_LEAD);
        shifter = (short) (shifter >> 4);

        // now get swapped bits
        stat = (short) (shifter & STATUS_OPEN);
        mLPESwapped = (stat == STATUS_OPEN);
        stat = (short) (shifter & STATUS_CONNECT_LEAD);
        mLNSwapped = (stat == STATUS_CONNECT_LEAD);
    }

    public boolean isLPESwapped() {
        return mLPESwapped;
    }

    public boolean isLNSwapped() {
        return mLNSwapped;
    }

    public boolean isHideLabelN() {
        return mHideLabelN;
    }

    public boolean isHideLabelPE() {
        return mHideLabelPE;
    }

    public boolean isHideLabelL() {
        return mHideLabelL;
    }

    public boolean isLeadOpenN() {
        return mLeadOpenN;
    }

    public boolean isLeadOpenPE() {
        return mLeadOpenPE;
    }

    public boolean isLeadOpenL() {
        return mLeadOpenL;
    }

    public boolean isConnectLeadN() {
        return mConnectLeadN;
    }

    public boolean isConnectLeadPE() {
        return mConnectLeadPE;
    }

    public boolean isConnectLeadL() {
        return mConnectLeadL;
    }

    @Override
    public String toString() {
        return "FlukeMFTSocketStatus{" +
                "mLPESwapped=" + mLPESwapped +
                ", mLNSwapped=" + mLNSwapped +
                ", mHideLabelN=" + mHideLabelN +
                ", mHideLabelPE=" + mHideLabelPE +
                ", mHideLabelL=" + mHideLabelL +
                ", mLeadOpenN=" + mLeadOpenN +
                ", mLeadOpenPE=" + mLeadOpenPE +
                ", mLeadOpenL=" + mLeadOpenL +
                ", mConnectLeadN=" + mConnectLeadN +
                ", mConnectLeadPE=" + mConnectLeadPE +
                ", mConnectLeadL=" + mConnectLeadL +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each flag as one byte, 1 for true and 0 for false, in a fixed order that the Parcel
     * constructor reads back in the same sequence. Adding, removing or reordering a field means
     * changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mLPESwapped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLNSwapped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHideLabelN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHideLabelPE ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHideLabelL ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLeadOpenN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLeadOpenPE ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLeadOpenL ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mConnectLeadN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mConnectLeadPE ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mConnectLeadL ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores the flags in the order writeToParcel wrote them; any non-zero byte counts as true.
     */
    protected FlukeMFTSocketStatus(Parcel in) {
        this.mLPESwapped = in.readByte() != 0;
        this.mLNSwapped = in.readByte() != 0;
        this.mHideLabelN = in.readByte() != 0;
        this.mHideLabelPE = in.readByte() != 0;
        this.mHideLabelL = in.readByte() != 0;
        this.mLeadOpenN = in.readByte() != 0;
        this.mLeadOpenPE = in.readByte() != 0;
        this.mLeadOpenL = in.readByte() != 0;
        this.mConnectLeadN = in.readByte() != 0;
        this.mConnectLeadPE = in.readByte() != 0;
        this.mConnectLeadL = in.readByte() != 0;
    }

    /**
     * Parcelable needs this so that Parcel.readParcelable, as FlukeMFTStatus uses it, can rebuild
     * instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FlukeMFTSocketStatus> CREATOR = new Parcelable.Creator<FlukeMFTSocketStatus>() {
        @Override
        public FlukeMFTSocketStatus createFromParcel(Parcel source) {
            return new FlukeMFTSocketStatus(source);
        }

        @Override
        public FlukeMFTSocketStatus[] newArray(int size) {
            return new FlukeMFTSocketStatus[size];
        }
    };

    /**
     * Two statuses are equal when all eleven decoded flags match, so words that differ only in
     * bits 2, 6, 10, 14 or 15 compare equal. hashCode uses the same fields, which keeps the two
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTSocketStatus that = (FlukeMFTSocketStatus) o;

        return new EqualsBuilder()
                .append(mLPESwapped, that.mLPESwapped)
                .append(mLNSwapped, that.mLNSwapped)
                .append(mHideLabelN, that.mHideLabelN)
                .append(mHideLabelPE, that.mHideLabelPE)
                .append(mHideLabelL, that.mHideLabelL)
                .append(mLeadOpenN, that.mLeadOpenN)
                .append(mLeadOpenPE, that.mLeadOpenPE)
                .append(mLeadOpenL, that.mLeadOpenL)
                .append(mConnectLeadN, that.mConnectLeadN)
                .append(mConnectLeadPE, that.mConnectLeadPE)
                .append(mConnectLeadL, that.mConnectLeadL)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mLPESwapped)
                .append(mLNSwapped)
                .append(mHideLabelN)
                .append(mHideLabelPE)
                .append(mHideLabelL)
                .append(mLeadOpenN)
                .append(mLeadOpenPE)
                .append(mLeadOpenL)
                .append(mConnectLeadN)
                .append(mConnectLeadPE)
                .append(mConnectLeadL)
                .toHashCode();
    }

}
