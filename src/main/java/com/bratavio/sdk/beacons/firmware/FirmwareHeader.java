/*
 * Models the 32-byte header of a firmware image: it can be parsed from a byte array at an offset,
 * rebuilt as bytes with toByteArray, and carried across Android Parcels. Parsing accepts only
 * length 32 and type 1. Too few bytes or any other length or type goes through invalidate, which
 * leaves -1 fields, a null uuid and valid false. length, type and flags are little-endian and the
 * rest big-endian, so toByteArray must write fields in the same order the byte constructor reads
 * them. fromLegacyHeader merges an old-format header's revision and size into a new header by
 * round-tripping through these bytes.
 */
package com.bratavio.sdk.beacons.firmware;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.utilities.ByteUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;
import java.util.UUID;

public class FirmwareHeader implements Parcelable {

    /**
     * Single-bit masks for the flags field, combined with addFlag and checked with testFlag.
     */
    private static final byte    FLAGS_VOLATILE_IMAGE      = 0b1;
    private static final byte    FLAGS_SEQUENTIAL_LOAD     = 0b10;
    private static final byte    FLAGS_BUFFERED_WRITE      = 0b100;
    private static final byte    FLAGS_PRE_REBOOT          = (byte) 0b1000;
    private static final byte    FLAGS_POST_REBOOT         = (byte) 0b10000;
    private static final byte    FLAGS_READ_BACK           = (byte) 0b100000;

    /**
     * Fixed header size in bytes: 1 length, 1 type, 2 flags, 16 uuid, 4 revision, 4 maxSize, 2
     * burst count, 1 block size and 1 reboot time.
     */
    private static final int     TLV_HEADER_LENGTH         = 32;

    /**
     * Paired image UUIDs; isInternalUse treats only the two TI_BLUFI NO_MFG entries as internal.
     */
    public static final String   UUID_S_FW_NRF_BEACON = "c7cbfb58-5f90-4898-ab4e-6522bc082db2";
    public static final String   UUID_S_FW_NRF_BEACON_NO_MFG = "e0535e42-262e-4a2e-aded-c9d9e98cbf90";

    public static final String   UUID_S_FW_TAG_V2 = "4c7d385f-4979-4070-9998-14479c28064d";
    public static final String   UUID_S_FW_TAG_V2_NO_MFG = "080cee51-fee6-4893-a0aa-8598453b2307";

    public static final String   UUID_S_FW_TI_WBAND = "6737E74F-6B9A-435C-B243-464E58831F79";
    public static final String   UUID_S_FW_TI_WBAND_NO_MFG = "AAE43FB3-B278-4230-8B2E-6310EEDE6D96";

    public static final String   UUID_S_FW_TI_BLUFI = "BBA61CD8-DF30-4818-BD69-0FF60E5AB22B";
    public static final String   UUID_S_FW_TI_BLUFI_NO_MFG = "D8AA276A-4BCB-4290-92CE-E01273F109D1";

    public static final String   UUID_S_FW_TI_BLUFI_PG2 = "5d646b36-7a4f-4206-9670-470bbcb348ec";
    public static final String   UUID_S_FW_TI_BLUFI_PG2_NO_MFG = "9c1b41f9-3bf3-409d-bc69-59d8000d2b92";

    public static final String   UUID_S_FW_TI_BEACON = "B8D0BB43-CE26-4259-A147-1E1839E68C55";
    public static final String   UUID_S_FW_TI_BEACON_NO_MFG = "B9D0A1B5-00AD-4BEF-B1FF-4E6EAEB5EB7F";

    public static final String   UUID_S_FW_TI_BEACON_PG2 = "f95b92d7-0a55-49a9-8cdc-3ae1f971165d";
    public static final String   UUID_S_FW_TI_BEACON_PG2_NO_MFG = "04e3a442-4a75-4a4a-b66f-a3c6b77e84b2";

    public static final String   UUID_S_FW_TAG_V2_EFL = "f62a9247-219a-447f-a267-cd36c9b46061";
    public static final String   UUID_S_FW_TAG_V2_EFL_NO_MFG = "7df810ba-fbde-4643-90ff-2707b9a26ecf";

    public static final String   UUID_S_FW_TAG_V2_EFL_KMX = "5292af47-a3e0-41e4-9fb4-5a756a73cc14";
    public static final String   UUID_S_FW_TAG_V2_EFL_KMX_NO_MFG = "c69763ab-0f92-41e2-93e5-942d2ead7f12";

    public static final String   UUID_S_FW_TI_USB_LITE = "6342218d-f20f-4310-ae6a-276f8cbbd525";
    public static final String   UUID_S_FW_TI_USB_LITE_NO_MFG = "01efdd0b-d37b-433e-a32e-fb530d094530";

    public static final String   UUID_S_FW_TAG_CARD_V2 = "ba3b8dc4-0d27-43e6-8a2f-b3f380cc6d84";
    public static final String   UUID_S_FW_TAG_CARD_V2_NO_MFG = "09b31629-fc71-4781-ad86-ac6495222f4d";

    public static final String   UUID_S_FW_TI_USB_FULL = "beb6bb1a-3c3d-47a4-87af-2fbb97a5cb99";
    public static final String   UUID_S_FW_TI_USB_FULL_NO_MFG = "0bccf076-5296-407c-bf91-ab4cbf4418b2";

    private Integer         length;
    private Integer         type;
    private Integer         flags;
    private UUID            uuid;
    private Integer         revision;
    private Integer         maxSize;
    private Integer         burstBlocksCount;
    private Integer         blockSize;
    private Integer         maxRebootTime;

    /**
     * Set by the parsing constructor or invalidate, and by the default constructor; the setters
     * never change it.
     */
    private boolean         valid;

    public static final Parcelable.Creator<FirmwareHeader>  CREATOR = new Parcelable.Creator<FirmwareHeader>()
    {
        @Override
        public FirmwareHeader createFromParcel( Parcel in ) {
            return new FirmwareHeader( in );
        }

        @Override
        public FirmwareHeader[] newArray( int size ) {
            return new FirmwareHeader[ size ];
        }
    };

    /**
     * Builds a header for a new image with flags 0b110 (sequential load plus buffered write) and a
     * random uuid. maxSize stays null, so toByteArray returns null until setMaxSize is called.
     */
    public FirmwareHeader()
    {
        length = 32;
        type = revision = 1;

        maxRebootTime = 10;

        blockSize = 16;
        burstBlocksCount = 4;
        flags = 0;

        addFlag( FLAGS_SEQUENTIAL_LOAD );
        addFlag( FLAGS_BUFFERED_WRITE );

        uuid = UUID.randomUUID();

        valid = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected FirmwareHeader( Parcel in )
    {
        length = (Integer) in.readValue( Integer.class.getClassLoader() );
        type = (Integer) in.readValue( Integer.class.getClassLoader() );

        revision = (Integer) in.readValue( Integer.class.getClassLoader() );
        maxSize = (Integer) in.readValue( Integer.class.getClassLoader() );

        burstBlocksCount = (Integer) in.readValue( Integer.class.getClassLoader() );
        blockSize = (Integer) in.readValue( Integer.class.getClassLoader() );

        maxRebootTime = (Integer) in.readValue( Integer.class.getClassLoader() );
        flags = (Integer) in.readValue( Integer.class.getClassLoader() );

        uuid = (UUID) in.readSerializable();

        valid = (in.readByte() != 0);
    }

    public FirmwareHeader( byte[] firmware, int offset ) {
        // Needs at least 32 bytes from offset on, e.g. a 40-byte array allows offsets 0 to 8.
        if( firmware.length - offset >= TLV_HEADER_LENGTH)
        {
            // The wrapped buffer starts at offset and ends 32 bytes later, so reads never run past
            // this header.
            ByteBuffer bb = ByteBuffer.wrap(firmware, offset, TLV_HEADER_LENGTH).order( ByteOrder.LITTLE_ENDIAN );

            // length and type are read as signed bytes, so a raw 0x80 becomes -128 and fails the
            // check below.
            length = (int) bb.get();
            type = (int) bb.get();

            if( TLV_HEADER_LENGTH == length && 1 == type)
            {
                // Masking keeps flags unsigned, 0 to 65535.
                flags = bb.getShort() & 0xFFFF;

                // Everything after flags, including both UUID halves, is big-endian.
                bb.order( ByteOrder.BIG_ENDIAN );

                uuid = new UUID( bb.getLong(), bb.getLong() );
                revision = bb.getInt();

                maxSize = bb.getInt();

                // Read as a signed short, unlike blockSize and maxRebootTime, which are masked to
                // 0 to 255.
                burstBlocksCount = (int) bb.getShort();

                blockSize = bb.get() & 0xFF;
                maxRebootTime = bb.get() & 0xFF;

                valid = true;
            }else{
                invalidate();
            }
        }else{
            invalidate();
        }
    }

    /**
     * Creates a new firmware header (for newer firmware) and fill the revision/size
     * according to old firmware header
     * @param newHeader header from the 'new' format
     * @param oldHeader header for an 'old' firmware format
     * @return new header
     */
    public static FirmwareHeader fromLegacyHeader( FirmwareHeader newHeader, FirmwareLegacyHeader oldHeader )
    {
        // Legacy revision and size replace this header's own values; a legacy value of -1 keeps
        // the new header's value. If toByteArray returns null, the empty array makes the parse
        // fail, so the result is an invalid header instead of null.
        byte[] data = newHeader.toByteArray(oldHeader.revision, oldHeader.size);
        return new FirmwareHeader( null == data ? new byte[0] : data, 0 );
    }

    /**
     * Marks a header that could not be parsed; toByteArray then returns null because uuid is null.
     */
    private void invalidate()
    {
        length = type = flags = -1;
        uuid = null;
        revision = maxSize = burstBlocksCount = blockSize = maxRebootTime = -1;

        valid = false;
    }

    public void addFlag( byte flag )
    {

        // The byte is sign-extended before the OR; the defined flags are all positive, so only
        // their own bit is set.
        flags |= flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getBlockSize() {
        return blockSize;
    }

    public Integer getBurstBlocksCount() {
        return burstBlocksCount;
    }

    public Integer getFlags() {
        return flags;
    }

    public Integer getLength() {
        return length;
    }

    public Integer getMaxRebootTime() {
        return maxRebootTime;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public Integer getRevision() {
        return revision;
    }

    public Integer getType() {
        return type;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUuidString(){
        // Needs a non-null uuid, so it applies to valid or constructed headers, not to invalidated
        // ones.
        return uuid.toString();
    }

    public boolean isInternalUse()
    {
        // An invalid header is never internal, which also keeps the null uuid from being read.
        boolean isInternal = false;

        if( valid )
        {
            // check if the UUID is internal use only
            if( uuid.toString().equalsIgnoreCase( UUID_S_FW_TI_BLUFI_PG2_NO_MFG ) ){
                isInternal = true;
            }else if( uuid.toString().equalsIgnoreCase( UUID_S_FW_TI_BLUFI_NO_MFG ) ){
                isInternal = true;
            }else if( uuid.toString().equalsIgnoreCase( UUID_S_FW_TI_BLUFI_PG2 ) ){
                isInternal = false;
            }else if( uuid.toString().equalsIgnoreCase( UUID_S_FW_TI_BLUFI ) ){
                isInternal = false;
            }
        }

        return isInternal;
    }

    public boolean isValid() {
        return valid;
    }

    public void setBlockSize(Integer blockSize) {
        this.blockSize = blockSize;
    }

    public void setBurstBlocksCount(Integer burstBlocksCount) {
        this.burstBlocksCount = burstBlocksCount;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setMaxRebootTime(Integer maxRebootTime) {
        this.maxRebootTime = maxRebootTime;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean canLoadFirmware( FirmwareHeader newHeader )
    {
        // make sure new firmware is for a matching vendor/board
        if( !Objects.equals( newHeader.uuid, uuid ) )
            return false;

        if( !Objects.equals( newHeader.blockSize, blockSize ) )
            return false;

        // Only the candidate's validity is checked here, not this header's.
        if( !newHeader.isValid() )
            return false;

        return true;
    }

    public boolean testFlag( byte flag )
    {
        // True only when every bit of flag is set; a flag of 0 is always true.
        return ((flags & flag) == flag);
    }

    public byte[] toByteArray() {
        return toByteArray( revision, maxSize );
    }

    /**
     * The parameters shadow the fields; -1 in either one means use the stored value, e.g.
     * toByteArray(-1, 4096) keeps the stored revision and writes maxSize 4096.
     */
    public byte[] toByteArray( Integer revision, Integer maxSize ) {

        // can't be generated from partial data!
        if( null == uuid )
            return null;
        if( -1 == this.revision )
            return null;

        if( -1 == revision )
            revision = this.revision;

        if( null == this.maxSize || -1 == this.maxSize )
            return null;

        if( -1 == maxSize )
            maxSize = this.maxSize;

        if( -1 == burstBlocksCount )
            return null;

        ByteBuffer bb = ByteBuffer.allocate(TLV_HEADER_LENGTH).order( ByteOrder.LITTLE_ENDIAN );

        bb.put( ( byte ) length.intValue() );
        bb.put( ( byte ) type.intValue() );

        bb.putShort( ( short ) flags.intValue() );
        // The parser reads these 16 bytes as two big-endian longs, so this layout must match for a
        // round trip.
        bb.put( ByteUtils.beUuidBytes( uuid ) );

        // Switched after the UUID so revision through maxRebootTime are written big-endian,
        // mirroring the parser.
        bb.order( ByteOrder.BIG_ENDIAN );
        bb.putInt( revision );
        bb.putInt( maxSize );

        // Values are truncated to the field width, e.g. a blockSize of 256 is written as 0.
        bb.putShort( ( short ) burstBlocksCount.intValue() );

        bb.put( ( byte ) blockSize.intValue() );
        bb.put( ( byte ) maxRebootTime.intValue() );

        ( (Buffer) bb ).rewind();
        // array() returns the whole 32-byte backing array, independent of the buffer position.
        return bb.array();
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append( "FirmwareHeader { " );
        buf.append( "length: " );
        buf.append( length );
        buf.append( " :: type: " );
        buf.append( type );
        buf.append( " :: flags: " );
        // Flags 6 prints as "110".
        buf.append( Integer.toBinaryString( flags ) );
        buf.append( " :: uuid: " );
        buf.append( uuid );
        buf.append( " :: revision: " );

        // Integer.toUnsignedString exists only from API 26, so older devices print the signed
        // values; -1 shows as 4294967295 on newer ones.
        if( Build.VERSION.SDK_INT >= 26 )
        {
            buf.append( Integer.toUnsignedString( revision, 10 ) );
            buf.append( " :: maxSize: " );
            buf.append( null == maxSize ? "null" : Integer.toUnsignedString( maxSize, 10 ) );
            buf.append( " :: burstBlocksCount: " );
            buf.append( Integer.toUnsignedString( burstBlocksCount, 10 ) );
        }
        else {
            buf.append( revision );
            buf.append( " :: maxSize: " );
            buf.append( maxSize );
            buf.append( " :: burstBlocksCount: " );
            buf.append( burstBlocksCount );
        }

        buf.append( " }" );

        return buf.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue( length );
        dest.writeValue( type );

        dest.writeValue( revision );
        dest.writeValue( maxSize );

        dest.writeValue( burstBlocksCount );
        dest.writeValue( blockSize );

        dest.writeValue( maxRebootTime );
        // this.flags is needed because the parameter named flags hides the field; writeValue also
        // carries null Integers such as an unset maxSize.
        dest.writeValue( this.flags );

        dest.writeSerializable( uuid );

        dest.writeByte( (byte) (valid?1:0));
    }
}
