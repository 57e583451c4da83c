package com.syrirel.is2reader.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.openaccess.IRImage;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A file described by one Nucleus listing row. Its date comes from packed DOS date and time
 * values.
 */
public class RFile extends IS2File {
    // region constants
    public static final Parcelable.Creator<RFile> CREATOR =
            new Parcelable.Creator<RFile>() {
                public RFile createFromParcel(Parcel parcel) {
                    return new RFile(parcel);
                }

                public RFile[] newArray(int size) {
                    return new RFile[size];
                }
            };

    private String mDirectory, mFilename;
    private int mSize, mAttr;
    private Date mDate;

    private final static String DATE_FORMAT = "yyyyMMddHHmmss";
    // endregion constants

    // region constructor

    /**
     * Constructor. Convert Nucleus data format to RFile.
     * Nucleus format: folder, filename, size, attributes, date, time.
     * RFile contains: folder, filename, size, attributes, Date
     *
     * @param data string array of files
     */
    public RFile(String[] data) {
        // data must hold at least six decimal fields. Fewer throw ArrayIndexOutOfBoundsException,
        // and non-numeric fields throw NumberFormatException.
        super();
        mDirectory = data[0];
        mFilename = data[1];
        mSize = Integer.valueOf(data[2]);
        mAttr = Integer.valueOf(data[3]);
        mDate = calculateDate(Integer.valueOf(data[4]), Integer.valueOf(data[5]));
    }
    public RFile(String[] data, boolean isDonar) {
        super();
        mDirectory = data[0];
        mFilename = data[1];
        mSize = Integer.valueOf(data[2]);
        mAttr = Integer.valueOf(data[3]);
        // Same row layout, but the date is decoded by calculateDateForDonar.
        mDate = calculateDateForDonar(Integer.valueOf(data[4]), Integer.valueOf(data[5]));
    }
    public RFile(RFile other) {
        mDirectory = other.mDirectory;
        mFilename = other.mFilename;
        mSize = other.mSize;
        mAttr = other.mAttr;
        mDate = other.mDate;
    }

    @Override
    public String toString() {
        return mFilename;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RFile) {
            RFile other = (RFile)obj;
            // Only the name is compared, not the directory.
            return other.mFilename.equals(mFilename);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mFilename == null ? 0 : mFilename.hashCode();
    }

    // endregion constructor

    // region accessors

    public int getAttributes() {
        return mAttr;
    }

    public Date getDate() {
        return mDate;
    }

    public String getDirectory() {
        return mDirectory;
    }

    public String getFilename() {
        return mFilename;
    }

    /**
     * Calculate local file name for downloaded file
     * @return local file name (full path)
     */
    public String getLocalFileName() {
        // Built from the date and the current extension, so it changes when convert renames the
        // file.
        SimpleDateFormat dateFormat = new SimpleDateFormat(RFile.DATE_FORMAT, Locale.getDefault());
        String extension = StringUtil.getStringAfter(mFilename, '.');
        String fileName = dateFormat.format(mDate) + "." + extension;
        return FileUtil.getImagePath(fileName);
    }

    public String getFullPath() {
        return String.format("%s/%s", mDirectory, mFilename);
    }

    public int getSize() {
        return mSize;
    }

    // endregion accessors

    // region public methods

    @Override
    public IS2File convert() {
        // Convert binary IRB image file to IS2 file
        // Replace .IRB extension with .IS2
        if (mFilename.toUpperCase(Locale.ROOT).contains(".IRB")) {
            // Must be resolved before the rename below, while the extension is still IRB, so it
            // points at the downloaded file. The file must already exist locally.
            File localFile = new File(getLocalFileName());

            IRImage irImage = new IRImage(localFile);
            // Converts the local file in place before the name is updated.
            irImage.convert();

            // Case-insensitive, and only the first match is replaced: "IR_01.irb" becomes
            // "IR_01.IS2".
            mFilename = mFilename.replaceFirst("(?i)\\.IRB", ".IS2");
        }
        return this;
    }

    @Override
    public RFile copy() {
        return new RFile(this);
    }

    // endregion public methods

    // region private methods

    /**
     * Convert date and time from DOS format to Java format
     *
     * @param date - Date like YYYY-MM-DD in binary in 2 bytes, Y - 7 bits, M - 4 bits, D - 5 bits
     * @param time - Time format is HH-MM-SS in binary in 2 bytes, H - 5 bits, M - 6 bits, S - 5 bits (seconds/2)
     * @return java date in YYYY-MM-DD HH:MM:SS (level second) format
     */
    private Date calculateDate(int date, int time) {

        // Year takes 7 bits from 1980, month 4 bits, day 5 bits. For example 0x0021 gives 1980,
        // month 1, day 1.
        int year = (date >> 9) + 1980;
        int month = (date >> 5) & 15;
        int day = date & 31;
        // Hour takes 5 bits, minute 6 bits, and seconds are stored halved. For example 0x0821
        // gives 01:01:02.
        int hour = time >> 11;
        int minute = (time >> 5) & 63;
        int second = (time & 31) * 2;
        Calendar c = new GregorianCalendar();
        // Calendar months start at 0, hence the -1. Milliseconds are not set, so they keep the
        // current time's value, in the default time zone.
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }
    private Date calculateDateForDonar(int date, int time) {

        // Same bit layout, but counted from 1969, and the decoded month is passed to Calendar
        // unchanged.
        int year = (date >> 9) + 1969;
        int month = (date >> 5) & 15;
        int day = date & 31;
        int hour = time >> 11;
        int minute = (time >> 5) & 63;
        int second = (time & 31) * 2;
        Calendar c = new GregorianCalendar();
        c.set(year, month, day, hour, minute, second);
        return c.getTime();
    }
    // endregion private methods

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: directory, name, size,
     * attributes, date in millis.
     */
    RFile(Parcel parcel) {
        mDirectory = parcel.readString();
        mFilename = parcel.readString();
        mSize = parcel.readInt();
        mAttr = parcel.readInt();
        mDate = new Date(parcel.readLong());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mDirectory);
        parcel.writeString(mFilename);
        parcel.writeInt(mSize);
        parcel.writeInt(mAttr);
        parcel.writeLong(mDate.getTime());
    }
    // endregion // Parcelable
}
