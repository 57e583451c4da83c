/*
 * Parses one little-endian results record into a timestamp, four status and configuration
 * sub-objects, a list of readings and a list of memory nodes. The byte constructor walks a single
 * ByteBuffer from front to back, so each field is read where the previous one ended and the field
 * order is fixed. Each reading is built with the record's timestamp. Parcelling writes the parsed
 * objects rather than the raw bytes, and the Parcel constructor reads them back in the same order.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.FlukeReading;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTResultsRecord implements Parcelable
{
  /**
   * These are fixed byte widths of the two header sections. With the 4-byte timestamp, the 1-byte
   * error status, the 2-byte additional status and the two 1-byte counts, the header comes to 26
   * bytes.
   */
  private static final int LENGTH_TEST_CONFIGURATION = 9;

  private static final int LENGTH_RECORD_LOCATION_IDENTIFIER = 8;


  /**
   * Clears the sign-extended upper half when the 32-bit timestamp is widened to long, so it reads
   * as unsigned: an int of -1 becomes 4294967295.
   */
  private static final long INTEGER_MASK = 0xFFFFFFFFL;

  private final long mTimeStamp;

  private final FlukeMFTTestConfiguration mTestConfiguration;

  private final FlukeMFTRecordLocation mRecordLocation;

  private final FlukeMFTErrorStatus mErrorStatus;

  private final FlukeMFTAdditionalStatus mAdditionalStatus;

  private final ArrayList<FlukeReading> mReadings;

  private final ArrayList<FlukeMFTMemoryNode> mMemoryNodes;

  public FlukeMFTResultsRecord(byte[] bytearray)
  {
    // ByteBuffer throws BufferUnderflowException if the array is shorter than the header plus 8
    // bytes per reading and 32 bytes per memory node. For 2 readings and 1 node the array needs 26
    // + 16 + 32 = 74 bytes.
    ByteBuffer buffer = ByteBuffer.wrap(bytearray).order(ByteOrder.LITTLE_ENDIAN);
    mTimeStamp = buffer.getInt() & INTEGER_MASK;

    byte[] byteSection = new byte[LENGTH_TEST_CONFIGURATION];
    buffer.get(byteSection, 0, LENGTH_TEST_CONFIGURATION);
    mTestConfiguration = new FlukeMFTTestConfiguration(byteSection);

    byteSection = new byte[LENGTH_RECORD_LOCATION_IDENTIFIER];
    buffer.get(byteSection, 0, LENGTH_RECORD_LOCATION_IDENTIFIER);
    mRecordLocation = new FlukeMFTRecordLocation(byteSection);

    mErrorStatus = new FlukeMFTErrorStatus(buffer.get());

    mAdditionalStatus = new FlukeMFTAdditionalStatus(buffer.getShort());

    // Both counts sit together before any reading data, so the memory node count must be read
    // here, before parseReadings moves the buffer past the readings. Masking with 0xFF makes each
    // count 0 to 255.
    int readingCount = buffer.get() & 0xFF;
    mReadings = new ArrayList<>(readingCount);
    int memoryNodeCount = buffer.get() & 0xFF;
    mMemoryNodes = new ArrayList<>(memoryNodeCount);
    parseReadings(buffer, readingCount);
    parseMemoryNodes(buffer, memoryNodeCount);
  }

  public long getTimeStamp()
  {
    return mTimeStamp;
  }

  public FlukeMFTTestConfiguration getTestConfiguration()
  {
    return mTestConfiguration;
  }

  public FlukeMFTRecordLocation getRecordLocation()
  {
    return mRecordLocation;
  }

  public FlukeMFTErrorStatus getErrorStatus()
  {
    return mErrorStatus;
  }

  public FlukeMFTAdditionalStatus getAdditionalStatus()
  {
    return mAdditionalStatus;
  }

  public ArrayList<FlukeReading> getReadings()
  {
    return mReadings;
  }

  public ArrayList<FlukeMFTMemoryNode> getMemoryNodes()
  {
    return mMemoryNodes;
  }

  /**
   * Reads recordCount consecutive 8-byte blocks from the current position, leaving the buffer just
   * past them, where parseMemoryNodes continues.
   */
  private void parseReadings(ByteBuffer buffer, int recordCount)
  {
    // each stored reading takes 8 bytes
    byte[] currentRecord = new byte[8];
    for (int index = 0; index < recordCount; ++index)
    {
      buffer.get(currentRecord, 0, 8);
      mReadings.add(new FlukeReading(currentRecord, mTimeStamp));
    }
  }

  /**
   * Reads recordCount consecutive 32-byte blocks; with a count of zero nothing is read and the
   * list stays empty.
   */
  private void parseMemoryNodes(ByteBuffer buffer, int recordCount)
  {
    // each stored memory node takes 32 bytes
    byte[] currentRecord = new byte[32];
    for (int index = 0; index < recordCount; ++index)
    {
      buffer.get(currentRecord, 0, 32);
      mMemoryNodes.add(new FlukeMFTMemoryNode(currentRecord));
    }
  }

  @Override
  public String toString()
  {
    return "FlukeMFTResultsRecord{" +
           "mTimeStamp=" + mTimeStamp +
           ", mTestConfiguration=" + mTestConfiguration +
           ", mRecordLocation=" + mRecordLocation +
           ", mErrorStatus=" + mErrorStatus +
           ", mAdditionalStatus=" + mAdditionalStatus +
           ", mReadings=" + mReadings +
           ", mMemoryNodes=" + mMemoryNodes +
           '}';
  }

  public static final Creator<FlukeMFTResultsRecord> CREATOR = new Creator<FlukeMFTResultsRecord>()
  {
    @Override
    public FlukeMFTResultsRecord createFromParcel(Parcel in)
    {
      return new FlukeMFTResultsRecord(in);
    }

    @Override
    public FlukeMFTResultsRecord[] newArray(int size)
    {
      return new FlukeMFTResultsRecord[size];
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
    // The order of these writes must match the Parcel constructor below, which reads the same
    // seven values in sequence.
    dest.writeLong(mTimeStamp);
    dest.writeParcelable(mTestConfiguration, 0);
    dest.writeParcelable(mRecordLocation, 0);
    dest.writeParcelable(mErrorStatus, 0);
    dest.writeParcelable(mAdditionalStatus, 0);
    dest.writeTypedList(mReadings);
    dest.writeTypedList(mMemoryNodes);
  }

  protected FlukeMFTResultsRecord(Parcel in)
  {
    mTimeStamp = in.readLong();
    mTestConfiguration = in.readParcelable(FlukeMFTTestConfiguration.class.getClassLoader());
    mRecordLocation = in.readParcelable(FlukeMFTRecordLocation.class.getClassLoader());
    mErrorStatus = in.readParcelable(FlukeMFTErrorStatus.class.getClassLoader());
    mAdditionalStatus = in.readParcelable(FlukeMFTAdditionalStatus.class.getClassLoader());
    mReadings = in.createTypedArrayList(FlukeReading.CREATOR);
    mMemoryNodes = in.createTypedArrayList(FlukeMFTMemoryNode.CREATOR);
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

    FlukeMFTResultsRecord that = (FlukeMFTResultsRecord) o;

    EqualsBuilder builder = new EqualsBuilder()
        .append(mTimeStamp, that.mTimeStamp)
        .append(mTestConfiguration, that.mTestConfiguration)
        .append(mRecordLocation, that.mRecordLocation)
        .append(mErrorStatus, that.mErrorStatus)
        .append(mAdditionalStatus, that.mAdditionalStatus);

    // Lists of different length end the comparison at once with false; only lists of equal size
    // are compared element by element.
    if (mReadings.size() == that.mReadings.size())
    {
      for (int readingIndex = 0; readingIndex < mReadings.size(); readingIndex++)
      {
        builder.append(mReadings.get(readingIndex), that.mReadings.get(readingIndex));
      }
    }
    else
    {
      return false;
    }

    if (mMemoryNodes.size() == that.mMemoryNodes.size())
    {
      for (int readingIndex = 0; readingIndex < mMemoryNodes.size(); readingIndex++)
      {
        builder.append(mMemoryNodes.get(readingIndex), that.mMemoryNodes.get(readingIndex));
      }
    }
    else
    {
      return false;
    }

    return builder.isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder(17, 37)
        .append(mTimeStamp)
        .append(mTestConfiguration)
        .append(mRecordLocation)
        .append(mErrorStatus)
        .append(mAdditionalStatus)
        .append(mReadings)
        .append(mMemoryNodes)
        .toHashCode();
  }
}
