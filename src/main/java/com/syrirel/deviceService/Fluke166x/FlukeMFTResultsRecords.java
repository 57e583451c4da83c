/*
 * Splits a byte array into consecutive length-prefixed results records and holds the parsed
 * FlukeMFTResultsRecord objects in the order they arrive. Each record is one unsigned length byte
 * followed by that many record bytes, and parsing continues until the array is used up. The
 * collection can be iterated, indexed, parcelled as a typed list, and compared by its list
 * contents.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTResultsRecords implements Parcelable, Iterable<FlukeMFTResultsRecord>
{
  private final ArrayList<FlukeMFTResultsRecord> mResults;

  public FlukeMFTResultsRecords(byte[] byteArray)
  {
    ByteBuffer buffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN);

    mResults = new ArrayList<>();
    while (buffer.hasRemaining())
    {
      // The length byte is unsigned, so a record may be 0 to 255 bytes. A length larger than the
      // bytes remaining makes get throw BufferUnderflowException. Example: a length byte of 74
      // copies the next 74 bytes, and the loop resumes at the byte after them.
      int length = buffer.get() & 0x00FF;
      byte[] record = new byte[length];
      buffer.get(record, 0, length);
      mResults.add(new FlukeMFTResultsRecord(record));
    }
  }

  @Override
  public Iterator<FlukeMFTResultsRecord> iterator()
  {
    return mResults.iterator();
  }

  /**
   * Indexes at or beyond the size raise InvalidParameterException; negative ones are passed on to
   * ArrayList.get, which throws IndexOutOfBoundsException.
   */
  public FlukeMFTResultsRecord get(int index)
  {
    if (index >= getSize())
    {
      throw new InvalidParameterException("Record at index is not available. Index requested: " + index + " collection size: " + getSize());
    }
    return mResults.get(index);
  }

  public int getSize()
  {
    return mResults.size();
  }

  @Override
  public String toString()
  {
    return "FlukeMFTResultsRecords{" +
           "mResults=" + mResults +
           '}';
  }

  public static final Creator<FlukeMFTResultsRecords> CREATOR = new Creator<FlukeMFTResultsRecords>()
  {
    @Override
    public FlukeMFTResultsRecords createFromParcel(Parcel in)
    {
      return new FlukeMFTResultsRecords(in);
    }

    @Override
    public FlukeMFTResultsRecords[] newArray(int size)
    {
      return new FlukeMFTResultsRecords[size];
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
    dest.writeTypedList(mResults);
  }

  protected FlukeMFTResultsRecords(Parcel in)
  {
    mResults = in.createTypedArrayList(FlukeMFTResultsRecord.CREATOR);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }

    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    FlukeMFTResultsRecords that = (FlukeMFTResultsRecords) o;

    return new EqualsBuilder()
        .append(mResults, that.mResults)
        .isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder(17, 37)
        .append(mResults)
        .toHashCode();
  }
}
