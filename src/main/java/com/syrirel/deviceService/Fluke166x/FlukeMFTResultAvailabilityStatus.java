/*
 * Decodes one result-availability status byte into a 4-bit counter and three availability flags,
 * and keeps the raw byte alongside them. The constructor does all the decoding once, and the
 * getters only return the stored results. Parcelling writes the raw byte array followed by the
 * decoded fields, and the Parcel constructor reads them back in that same order. Equality and
 * hashing look only at the decoded fields.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTResultAvailabilityStatus implements Parcelable
{
  public static final byte STATUS_RESULT_NOT_AVAILABLE = 0;

  public static final byte STATUS_TRANSIENT_RESULT_AVAILABLE = 1;

  public static final byte STATUS_SAVED_RESULT = 2;

  /**
   * Selects the upper four bits of the status byte; after the shift in the constructor the counter
   * ranges from 0 to 15.
   */
  private static final int STATUS_COUNTER_MASK = 0xf0;

  /**
   * Selects the lowest two bits, which hold the availability flags; bits 2 and 3 take no part in
   * decoding.
   */
  private static final byte STATUS_AVAILABILITY_MASK = 0x03;

  @SerializedName("status_counter")
  private final byte mCounter;

  @SerializedName("result_not_available")
  private final boolean mResultNotAvailable;

  @SerializedName("transient_result_available")
  private final boolean mTransientResultAvailable;

  @SerializedName("saved_result")
  private final boolean mSavedResult;

  /**
   * Holds the status byte as received so that toByteArray and parcelling can reproduce it; for
   * objects built from a byte its length is 1.
   */
  private byte[] mResultAvailabilityStatusByteArray;

  public FlukeMFTResultAvailabilityStatus(byte resultAvailStatus)
  {
    mResultAvailabilityStatusByteArray = new byte[1];
    mResultAvailabilityStatusByteArray[0] = resultAvailStatus;
    // The byte is promoted to int with sign extension, but the mask drops everything above bit 7,
    // so the counter is never negative: 0xA1 masks to 0xA0 and shifts to 10.
    mCounter = (byte) ((resultAvailStatus & STATUS_COUNTER_MASK) >> 4);
    int resultAvailability = resultAvailStatus & STATUS_AVAILABILITY_MASK;
    // Zero means no result is available, and bits 0 and 1 are tested separately, so a value of 3
    // sets both the transient and saved flags. Example: 0x52 gives counter 5 and availability 2,
    // so only mSavedResult is true.
    mResultNotAvailable = resultAvailability == STATUS_RESULT_NOT_AVAILABLE;
    mTransientResultAvailable = (resultAvailability & STATUS_TRANSIENT_RESULT_AVAILABLE) == STATUS_TRANSIENT_RESULT_AVAILABLE;
    mSavedResult = (resultAvailability & STATUS_SAVED_RESULT) == STATUS_SAVED_RESULT;
  }

  public byte getCounter()
  {
    return mCounter;
  }

  public boolean isResultNotAvailable()
  {
    return mResultNotAvailable;
  }

  public boolean isTransientResultAvailable()
  {
    return mTransientResultAvailable;
  }

  public boolean isSavedResult()
  {
    return mSavedResult;
  }

  @Override
  public String toString()
  {
    return "FlukeMFTResultAvailabilityStatus{" +
           "mCounter=" + mCounter +
           ", mResultNotAvailable=" + mResultNotAvailable +
           ", mTransientResultAvailable=" + mTransientResultAvailable +
           ", mSavedResult=" + mSavedResult +
           '}';
  }

  public static final Creator<FlukeMFTResultAvailabilityStatus> CREATOR = new Creator<FlukeMFTResultAvailabilityStatus>()
  {
    @Override
    public FlukeMFTResultAvailabilityStatus createFromParcel(Parcel in)
    {
      return new FlukeMFTResultAvailabilityStatus(in);
    }

    @Override
    public FlukeMFTResultAvailabilityStatus[] newArray(int size)
    {
      return new FlukeMFTResultAvailabilityStatus[size];
    }
  };

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // The length prefix lets the Parcel constructor size its array before readByteArray; the order
    // of these writes must match that constructor.
    dest.writeInt(mResultAvailabilityStatusByteArray.length);
    dest.writeByteArray(mResultAvailabilityStatusByteArray);
    dest.writeByte(mCounter);
    dest.writeByte((byte) (mResultNotAvailable ? 1 : 0));
    dest.writeByte((byte) (mTransientResultAvailable ? 1 : 0));
    dest.writeByte((byte) (mSavedResult ? 1 : 0));
  }

  protected FlukeMFTResultAvailabilityStatus(Parcel in)
  {
    mResultAvailabilityStatusByteArray = new byte[in.readInt()];
    in.readByteArray(mResultAvailabilityStatusByteArray);
    mCounter = in.readByte();
    mResultNotAvailable = in.readByte() != 0;
    mTransientResultAvailable = in.readByte() != 0;
    mSavedResult = in.readByte() != 0;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FlukeMFTResultAvailabilityStatus status = (FlukeMFTResultAvailabilityStatus) o;

    // The raw byte array is left out, so objects whose decoded fields match compare equal even if
    // their stored bytes differ in bits 2 and 3.
    return new EqualsBuilder()
        .append(mCounter, status.mCounter)
        .append(mResultNotAvailable, status.mResultNotAvailable)
        .append(mTransientResultAvailable, status.mTransientResultAvailable)
        .append(mSavedResult, status.mSavedResult)
        .isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder(17, 37)
        .append(mCounter)
        .append(mResultNotAvailable)
        .append(mTransientResultAvailable)
        .append(mSavedResult)
        .toHashCode();
  }

  /**
   * Returns the stored array itself rather than a copy, so writing to it changes what
   * writeToParcel later sends.
   */
  public byte[] toByteArray()
  {
    return mResultAvailabilityStatusByteArray;
  }
}
