package com.syrirel.is2reader.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class that corresponds to file on device with GF protocol
 */
public class GFile extends IS2File {
    public static final String TYPE_DIRECTORY = "dir";
    public static final String TYPE_FILE = "file";

    public static final Parcelable.Creator<GFile> CREATOR = new Parcelable.Creator<GFile>() {
        public GFile createFromParcel(Parcel parcel) {
            return new GFile(parcel);
        }

        public GFile[] newArray(int size) {
            return new GFile[size];
        }
    };

    /**
     * Local names are the modification time to the second, so two files with the same time and
     * extension get the same local name.
     */
    private final static String DATE_FORMAT = "yyyyMMddHHmmss";

    private int mAttr;          // file attributes
    private String mDirectory;  // full path to the directory where file is located
    private String mFilename;   // file name
    private Date mDate;         // the date when the file has been made or modified
    private int mSize;          // in byte
    private String mType;

    /**
     * Jackson builds instances from the device listing through this constructor. A malformed date
     * throws ParseException, and a size that is not hexadecimal throws NumberFormatException.
     */
    public GFile(@JsonProperty("filename") String filename,
                 @JsonProperty("size") String size,
                 @JsonProperty("moddate") String moddate,
                 @JsonProperty("modtime") String modtime,
                 @JsonProperty("type") String type)
            throws ParseException {
        // the base directory defaults to eMMC
        mDirectory = GeminiImagerDevice.EMMC_BASE_DIR;
        mFilename = filename;
        mSize = parseSize(size);
        // The listing carries no attributes, so this is always 0 for files read from the device.
        mAttr = 0x00;
        mDate = parseDate(moddate, modtime);
        mType = type;
    }

    public GFile(GFile other) {
        mDirectory = other.getDirectory();
        mFilename = other.getFilename();
        mSize = other.getSize();
        mAttr = other.getAttributes();
        mDate = other.getDate();
        mType = other.getType();
    }

    @Override
    public String toString() {
        return mFilename;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GFile) {
            GFile other = (GFile) obj;
            // Only the name is compared, so files with the same name in different directories are
            // equal.
            return other.mFilename.equals(mFilename);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mFilename == null ? 0 : mFilename.hashCode();
    }

    @Override
    public int getAttributes() {
        return mAttr;
    }

    @Override
    public Date getDate() {
        return mDate;
    }

    @Override
    public String getDirectory() {
        return mDirectory;
    }

    @Override
    public String getFilename() {
        return mFilename;
    }

    @Override
    public String getFullPath() {
        // For example "eMMC/DCIM" and "IMG1.IS2" give "eMMC/DCIM/IMG1.IS2".
        return String.format("%s/%s", mDirectory, mFilename);
    }

    /**
     * Calculate local file name for downloaded file
     * @return local file name (full path)
     */
    @Override
    public String getLocalFileName() {
        // The device's name is dropped and only its extension is kept after the date stamp.
        String extension = StringUtil.getStringAfter(mFilename, '.');
        SimpleDateFormat dateFormat = new SimpleDateFormat(GFile.DATE_FORMAT, Locale.getDefault());
        String fileName = dateFormat.format(mDate) + "." + extension;
        return FileUtil.getImagePath(fileName);
    }

    @Override
    public int getSize() {
        return mSize;
    }

    @Override
    public GFile copy() {
        return new GFile(this);
    }

    /**
     * Convert string date and time from format yyyy-MM-dd and HH:mm:ss
     * to the Date object
     * @param date date string in format yyyy-MM-dd
     * @param time time string in format HH:mm:ss
     * @return Date object that represent date and time provided
     * @throws ParseException if there is an error while date parsing
     */
    private Date parseDate(String date, String time) throws ParseException {
        // Parsed in the default time zone, so the same listing can give different instants on
        // phones set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(date + " " + time);
    }

    private int parseSize(String size) {
        // Size is sent in hex: "1A2B" gives 6699. Values above 7FFFFFFF or null throw.
        return Integer.parseInt(size, 16);
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: directory, name, size,
     * attributes, date in millis, type.
     */
    GFile(Parcel parcel) {
        mDirectory = parcel.readString();
        mFilename = parcel.readString();
        mSize = parcel.readInt();
        mAttr = parcel.readInt();
        mDate = new Date(parcel.readLong());
        mType = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mDirectory);
        parcel.writeString(mFilename);
        parcel.writeInt(mSize);
        parcel.writeInt(mAttr);
        // mDate must be set, otherwise writing the parcel throws.
        parcel.writeLong(mDate.getTime());
        parcel.writeString(mType);
    }
    // endregion // Parcelable

    public void setDirectory(String directory) {
        mDirectory = directory;
    }

    public String getType() {
        return mType;
    }

    @Override
    public IS2File convert() {
        // nothing to convert just return itself
        return this;
    }
}
