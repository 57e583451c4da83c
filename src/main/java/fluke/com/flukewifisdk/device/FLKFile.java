/*
 * Holds what is known about one file on an instrument: name, directory, full path, size,
 * attributes, modification date and type. The constructors fill it from an org.json entry, from
 * Jackson properties, from a name/directory/date triple, or from a string array with packed date
 * and time words. Each source decodes size and date in its own way. Equality and hashing use the
 * filename alone, and getLocalFilePath turns the name and date into a local image path.
 */
package fluke.com.flukewifisdk.device;

import com.fasterxml.jackson.annotation.JsonProperty;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionData;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class helps to maintain file information for a remote instrument.
 *
 */
public class FLKFile implements FLKFileInterface
{
    private String mFilename;
    private String mDirectory      ="";
    private int    mSize;
    private int    mAttributes;
    private Date   mDate;
    private String mFullPath;
    private String mType           ="";
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * The copy goes through the getters, so the Date object is shared with the source rather than
     * cloned.
     */
    public FLKFile(FLKFile file)
    {
        mDirectory  = file.getDirectory();
        mFilename   = file.getFilename();
        mSize       = file.getSize();
        mAttributes = file.getAttributes();
        mDate       = file.getDate();
        mFullPath   = file.getFullPath();
        mType       = file.getType();
    }

    public FLKFile (JSONObject object) throws JSONException, ParseException
    {
        mFilename   = object.getString("filename");
        // The two strings are joined with a space and parsed as "yyyy-MM-dd HH:mm:ss". A missing
        // part, or the literal "null", gives a null date.
        mDate       = parseDate( object.getString("moddate"), object.getString("modtime") );
        // Here the size must carry a 0x prefix: "0x1F4" gives 500, while "1F4" gives 0.
        mSize       = parseSizeForRover( object.getString("size") );

        mType       = object.getString("typestr");

        // mDirectory is still "" at this point, so "log.csv" gets the full path "/log.csv" until
        // setDirectory runs.
        mFullPath = mDirectory + ("/" + mFilename);
        // Throws when the entry has no integer type
        object.getInt("type");
    }

    public FLKFile(@JsonProperty("filename") String filename,
                       @JsonProperty("size") String size,
                       @JsonProperty("moddate") String date,
                       @JsonProperty("modtime") String time,
                       @JsonProperty("type") String type) throws ParseException
    {
        mFilename   = filename;
        // Here the size is hex without a prefix: "1F4" gives 500, and a non-hex string throws
        // NumberFormatException.
        mSize       = parseSize(size);
        mAttributes = 0;
        mDate       = parseDate(date, time);
        mType       = type;

        mFullPath = mDirectory + ("/" + mFilename);
    }

    //Use to create in memory file objects
    public FLKFile(String name, String directory, Date date )
    {
        // Size and attributes stay 0, and mFullPath stays null until setDirectory sets it.
        mFilename = name;
        mDirectory = directory;
        mDate = date;
    }

    /**
     * Expects at least six decimal-integer strings, in this order: directory, filename, size,
     * attributes, packed date word and packed time word. isDonar picks the date decoding.
     */
    public FLKFile(String[] data, boolean isDonar )
    {
        mDirectory = data[0];
        mFilename = data[1];
        mSize = Integer.valueOf( data[2] );
        mAttributes = Integer.valueOf(data[3]);

        int date = Integer.valueOf(data[4]);
        int time = Integer.valueOf(data[5]);

        if(isDonar)
            mDate = calculateDateForDonar(date, time);
        else
            mDate = calculateDate(date, time);

        mFullPath = mDirectory + ("/" + mFilename);
    }

    @Override
    public String toString()
    {
        return mFilename;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof FLKFile)
        {
            FLKFile file = (FLKFile) o;
            // The directory is ignored, so same-named files in different folders compare equal,
            // which matches hashCode.
            return file.mFilename.equals(mFilename);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return mFilename != null ? mFilename.hashCode() : 0;
    }

    @Override
    public String getType()
    {
        return mType;
    }

    @Override
    public FLKFile copy()
    {
        return new FLKFile(this);
    }

    @Override
    public Date getDate() { return mDate; }

    @Override
    public void setDirectory(String directory)
    {
        mDirectory = directory;
        // Keeps the full path in step with the directory: "/data" plus "x.csv" gives
        // "/data/x.csv".
        mFullPath = directory + ("/" + mFilename);
    }

    @Override
    public String getDirectory()
    {
        return mDirectory;
    }

    @Override
    public String getFilename()
    {
        return mFilename;
    }

    @Override
    public String getFullPath()
    {
        return mFullPath;
    }

    @Override
    public String getLocalFilePath()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        FlukeStringUtil.getStringAfter(mFilename, '.');
        // Slashes in the name become underscores, so "a/b.csv" with a date becomes
        // "<yyyyMMddHHmmss stamp>_a_b.csv".
        return FlukeFileUtils.getImagePath((mDate != null ? format.format(mDate) + "_" : "") + mFilename.replace('/', '_'));
    }

    @Override
    public int getSize()
    {
        return mSize;
    }

    @Override
    public int getAttributes()
    {
        return mAttributes;
    }

    private Date parseDate( String date, String time ) throws ParseException
    {
        if( date == null || time == null || date.equals("null") || time.equals("null") )
            return null;

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + time);
    }

    private int parseSize( String size )
    {
        if( size == null || size.equals("null") )
            return 0;

        return Integer.parseInt(size, 16);
    }

    private int parseSizeForRover( String size )
    {
        if( size == null || size.equals("null") )
            return 0;

        // The check ignores case, and the first two characters are dropped as the prefix. Parsing
        // as long and casting to int keeps only the low 32 bits.
        if( size.toLowerCase().contains( "0x" ) )
            return (int)Long.parseLong(size.substring(2), 16);

        return 0;
    }

    /**
     * Date word: bits 9 and up are years after 1980, bits 5 to 8 are a 1-based month, bits 0 to 4
     * are the day. Time word: bits 11 and up are hours, bits 5 to 10 are minutes, bits 0 to 4 are
     * seconds halved. Example: time 29253 gives 29253>>11 = 14 hours, (29253>>5)&63 = 18 minutes,
     * and (29253&31)*2 = 10 seconds.
     */
    private Date calculateDate(int date, int time)
    {
        Calendar cal = new GregorianCalendar();

        cal.set((date >> 9) + 1980,
                ((date >> 5) & 15) - 1,
                (date & 31),
                time >> 11,
                (time >> 5) & 63,
                 (time & 31) * 2);

        return cal.getTime();
    }

    /**
     * Same bit layout, but years count from 1969 and the month field goes to Calendar unchanged,
     * so it is taken as zero-based.
     */
    private Date calculateDateForDonar(int date, int time)
    {
        Calendar cal = new GregorianCalendar();

        cal.set((date >> 9) + 1969,
                ((date >> 5) & 15),
                (date & 31),
                time >> 11,
                (time >> 5) & 63,
                (time & 31) * 2);

        return cal.getTime();
    }

    @Override
    public void setSessionDetail(FLKFluke173xSessionDetail sessionDetail)
    {
        // No session data is kept: setting detail throws, and both getters return null.
        throw new UnsupportedOperationException("Aron tool specific operation");
    }

    @Override
    public FLKFluke173xSessionData getSessionData()
    {
        return null;
    }

    @Override
    public FLKFluke173xSessionDetail getSessionDetail()
    {
        return null;
    }
}
