/*
 * Splits a fixed five-byte status block into a socket-status word and three single-byte status
 * parts, each decoded by its own class. The original bytes are kept for toByteArray. The block is
 * read little-endian in a fixed order, socket word first. Instances are Parcelable and compare
 * equal by their four decoded parts only, not by the raw bytes.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTStatus implements Parcelable {

    /**
     * Status is 5 bytes long
     */
    private static final int STATUS_SIZE = 5;

    @SerializedName("socket_status")
    private final FlukeMFTSocketStatus mSocketStatus;

    @SerializedName("test_status")
    private final FlukeMFTTestStatus mTestStatus;

    @SerializedName("error_status")
    private final FlukeMFTErrorStatus mErrorStatus;

    @SerializedName("alert_status")
    private final FlukeMFTAlertsStatus mAlertsStatus;

    /**
     * Holds the caller's array itself, not a copy. Later changes to that array show in toByteArray
     * but not in the parts already decoded.
     */
    private byte[] mStatusByteArray;

    /**
     * Throws InvalidParameterException for any length other than five; a null array fails with
     * NullPointerException at the length check. Bytes 0 and 1 form the socket word with byte 0 as
     * the low half, so {0x13, 0x10, ...} gives 0x1013. Bytes 2, 3 and 4 go to the test, error and
     * alerts status, in that order.
     */
    public FlukeMFTStatus(byte[] status) {
        if (status.length != STATUS_SIZE)
            throw new InvalidParameterException(String.format("Unexpected Status length, expected %d bytes, found %d bytes", STATUS_SIZE, status.length));
        mStatusByteArray = status;
        ByteBuffer byteBuffer = ByteBuffer.wrap(status).order(ByteOrder.LITTLE_ENDIAN);
        mSocketStatus = new FlukeMFTSocketStatus(byteBuffer.getShort());
        mTestStatus = new FlukeMFTTestStatus(byteBuffer.get());
        mErrorStatus = new FlukeMFTErrorStatus(byteBuffer.get());
        mAlertsStatus = new FlukeMFTAlertsStatus(byteBuffer.get());
    }

    public FlukeMFTAlertsStatus getAlertsStatus() {
        return mAlertsStatus;
    }

    public FlukeMFTErrorStatus getErrorStatus() {
        return mErrorStatus;
    }

    public FlukeMFTSocketStatus getSocketStatus() {
        return mSocketStatus;
    }

    public FlukeMFTTestStatus getTestStatus() {
        return mTestStatus;
    }

    @Override
    public String toString() {
        return "FlukeMFTStatus{" +
                "mAlertsStatus=" + mAlertsStatus +
                ", mErrorStatus=" + mErrorStatus +
                ", mSocketStatus=" + mSocketStatus +
                ", mTestStatus=" + mTestStatus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw length and bytes first, then the four parts in the order alerts, error,
     * socket, test. The Parcel constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mStatusByteArray.length);
        dest.writeByteArray(this.mStatusByteArray);
        dest.writeParcelable(this.mAlertsStatus, 0);
        dest.writeParcelable(this.mErrorStatus, 0);
        dest.writeParcelable(this.mSocketStatus, 0);
        dest.writeParcelable(this.mTestStatus, 0);
    }

    /**
     * Sizes the array from the written length before readByteArray fills it. Then it restores each
     * part through its own class loader instead of decoding the bytes again.
     */
    protected FlukeMFTStatus(Parcel in) {
        this.mStatusByteArray = new byte[in.readInt()];
        in.readByteArray(this.mStatusByteArray);
        this.mAlertsStatus = in.readParcelable(FlukeMFTAlertsStatus.class.getClassLoader());
        this.mErrorStatus = in.readParcelable(FlukeMFTErrorStatus.class.getClassLoader());
        this.mSocketStatus = in.readParcelable(FlukeMFTSocketStatus.class.getClassLoader());
        this.mTestStatus = in.readParcelable(FlukeMFTTestStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlukeMFTStatus> CREATOR = new Parcelable.Creator<FlukeMFTStatus>() {
        @Override
        public FlukeMFTStatus createFromParcel(Parcel source) {
            return new FlukeMFTStatus(source);
        }

        @Override
        public FlukeMFTStatus[] newArray(int size) {
            return new FlukeMFTStatus[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTStatus that = (FlukeMFTStatus) o;

        return new EqualsBuilder()
                .append(mAlertsStatus, that.mAlertsStatus)
                .append(mErrorStatus, that.mErrorStatus)
                .append(mSocketStatus, that.mSocketStatus)
                .append(mTestStatus, that.mTestStatus)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mAlertsStatus)
                .append(mErrorStatus)
                .append(mSocketStatus)
                .append(mTestStatus)
                .toHashCode();
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes what later calls
     * return.
     */
    public byte[] toByteArray() {
        return mStatusByteArray;
    }

}
