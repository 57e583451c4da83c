/*
 * Extracts framed groups of results records from a raw byte stream, where each frame is an STX
 * byte, a run of length-prefixed records and an ETX byte. The constructor scans the bytes, and
 * processRecords copies each frame's content and hands it to FlukeMFTResultsRecords. The raw array
 * is kept unchanged for toByteArray and parcelling. dmsExport flattens the memory nodes of every
 * record of every frame into one list for Fluke166xDMSExport.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTResultsRecordsData implements Parcelable, Iterable<FlukeMFTResultsRecords>
{
  public static final byte STX = 0x02;

  public static final byte ETX = 0x03;

  private byte[] mResultRecordsDataByteArray;

  private final ArrayList<FlukeMFTResultsRecords> mData;

  public FlukeMFTResultsRecordsData(byte[] byteArray)
  {
    mResultRecordsDataByteArray = byteArray;
    ByteBuffer buffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN);

    mData = new ArrayList<>();

    // Holds the offset where the current frame starts: 0 for the first frame, and afterwards the
    // position just past the previous ETX.
    int recordSize = 0;
    while (buffer.hasRemaining())
    {
      int dataByte = buffer.get() & 0xFF;
      // The mark records the first byte after STX, which processRecords returns to once the
      // frame's ETX is found.
      if (dataByte == STX)
      {
        ((Buffer) buffer).mark();
        continue;
      }

      if (dataByte == ETX)
      {
        recordSize = processRecords(buffer, buffer.position() - recordSize);
        continue;
      }

      // Any other byte is taken as a record length and that many bytes are skipped, so bytes
      // inside a record are never tested as STX or ETX.
      advanceToNextRecord(buffer, dataByte);
    }
  }

  private void advanceToNextRecord(ByteBuffer buffer, int length)
  {
    ((Buffer) buffer).position(buffer.position() + length);
  }

  /**
   * Needs a mark set by an earlier STX, or reset throws InvalidMarkException. length counts the
   * frame from STX through ETX, and subtracting the two marker bytes leaves the content: a frame
   * starting at offset 0 with ETX at offset 6 gives length 7 and copies the 5 bytes at offsets 1
   * to 5. The returned position just past ETX becomes the start of the next frame.
   */
  private int processRecords(ByteBuffer buffer, int length)
  {
    int recordLength = length - 2;
    byte[] data = new byte[recordLength];
    ((Buffer) buffer).reset();
    buffer.get(data, 0, recordLength);

    mData.add(new FlukeMFTResultsRecords(data));

    buffer.get(); // skip the ETX byte

    return buffer.position();
  }

  /**
   * Nodes are collected in frame order and, within each frame, in record order.
   */
  public File dmsExport()
  {
    ArrayList<FlukeMFTMemoryNode> nodes = new ArrayList<>();
    for (FlukeMFTResultsRecords current : mData)
    {
      for (FlukeMFTResultsRecord currentRecord : current)
      {
        nodes.addAll(currentRecord.getMemoryNodes());
      }
    }
    Fluke166xDMSExport exporter = new Fluke166xDMSExport(nodes);
    return exporter.export();
  }

  @Override
  public Iterator<FlukeMFTResultsRecords> iterator()
  {
    return mData.iterator();
  }

  public FlukeMFTResultsRecords get(int index)
  {
    if (index >= getSize())
    {
      throw new InvalidParameterException("Record at index is not available. Index requested: " + index + " collection size: " + getSize());
    }
    return mData.get(index);
  }

  public int getSize()
  {
    return mData.size();
  }

  /**
   * Sums the record counts of all frames, whereas getSize counts frames.
   */
  public int getTotalNumberOfRecords()
  {
    int totalRecords = 0;
    for (FlukeMFTResultsRecords current : mData)
    {
      totalRecords += current.getSize();
    }

    return totalRecords;
  }

  @Override
  public String toString()
  {
    return "FlukeMFTResultsRecordsData{" +
           "mResults=" + mData +
           '}';
  }

  public static final Creator<FlukeMFTResultsRecordsData> CREATOR = new Creator<FlukeMFTResultsRecordsData>()
  {
    @Override
    public FlukeMFTResultsRecordsData createFromParcel(Parcel in)
    {
      return new FlukeMFTResultsRecordsData(in);
    }

    @Override
    public FlukeMFTResultsRecordsData[] newArray(int size)
    {
      return new FlukeMFTResultsRecordsData[size];
    }
  };

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * The order of these writes must match the Parcel constructor below; equals and hashCode use
   * only the parsed list, not the raw bytes.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(mResultRecordsDataByteArray.length);
    dest.writeByteArray(mResultRecordsDataByteArray);
    dest.writeTypedList(mData);
  }

  protected FlukeMFTResultsRecordsData(Parcel in)
  {
    mResultRecordsDataByteArray = new byte[in.readInt()];
    in.readByteArray(mResultRecordsDataByteArray);
    mData = in.createTypedArrayList(FlukeMFTResultsRecords.CREATOR);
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

    FlukeMFTResultsRecordsData that = (FlukeMFTResultsRecordsData) o;

    return new EqualsBuilder()
        .append(mData, that.mData)
        .isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder(17, 37)
        .append(mData)
        .toHashCode();
  }

  public byte[] toByteArray()
  {
    return mResultRecordsDataByteArray;
  }
}
