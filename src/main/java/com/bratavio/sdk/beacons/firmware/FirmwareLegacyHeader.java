/*
 * Parses an older firmware header format from raw bytes. It reads a little-endian size and
 * revision, two reserved ints and six 16-byte checksums. FirmwareHeader.fromLegacyHeader uses only
 * the size and revision.
 */
package com.bratavio.sdk.beacons.firmware;

import com.bratavio.sdk.utilities.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FirmwareLegacyHeader {
    /**
     * Package-private; FirmwareHeader reads it directly from the same package.
     */
    int                     size = 0;
    public int              revision;
    int[]                   rfu = new int[2];
    byte[]                  checksum_empty = new byte[16];
    byte[]                  checksum = new byte[16];
    byte[]                  checksum_empty_n = new byte[16];
    byte[]                  checksum_n = new byte[16];
    byte[]                  checksum_empty_n2 = new byte[16];
    byte[]                  checksum_n2 = new byte[16];

    /**
     * Consumes 112 bytes from the start of data: four 4-byte ints and six 16-byte checksums.
     * Shorter input makes the ByteBuffer throw BufferUnderflowException. The checksum arrays
     * allocated by the field initializers are replaced here.
     */
    public static FirmwareLegacyHeader fromData( byte[] data )
    {
        FirmwareLegacyHeader  newHeader = new FirmwareLegacyHeader();

        ByteBuffer bb = ByteBuffer.wrap( data ).order( ByteOrder.LITTLE_ENDIAN );

        newHeader.size = bb.getInt();
        newHeader.revision = bb.getInt();

        newHeader.rfu[0] = bb.getInt();
        newHeader.rfu[1] = bb.getInt();

        newHeader.checksum_empty = newHeader.getChecksum( bb );
        newHeader.checksum = newHeader.getChecksum( bb );
        newHeader.checksum_empty_n = newHeader.getChecksum( bb );
        newHeader.checksum_n = newHeader.getChecksum( bb );
        newHeader.checksum_empty_n2 = newHeader.getChecksum( bb );
        newHeader.checksum_n2 = newHeader.getChecksum( bb );

        return newHeader;
    }

    /**
     * Copies the next 16 bytes and advances the buffer, so the order of calls in fromData fixes
     * which checksum is which.
     */
    private byte[] getChecksum( ByteBuffer bb )
    {
        byte[] checksum = new byte[ 16 ];
        bb.get( checksum );

        return checksum;
    }

    @Override
    public String toString() {
        StringBuffer strBuff = new StringBuffer();

        strBuff.append( "Size: " ).append( size );
        strBuff.append( " Revision: " ).append( revision );

        // Each checksum array is passed whole, from index 0 to its length, with a space as the
        // separator argument.
        strBuff.append( " Checksum_empty: " ).append( ByteUtils.b2hexString( checksum_empty, 0, checksum_empty.length, " " ) );
        strBuff.append( " Checksum: " ).append( ByteUtils.b2hexString( checksum, 0, checksum.length, " " ) );

        strBuff.append( " checksum_empty_n: " ).append( ByteUtils.b2hexString( checksum_empty_n, 0, checksum_empty_n.length, " " ) );
        strBuff.append( " checksum_n: " ).append( ByteUtils.b2hexString( checksum_n, 0, checksum_n.length, " " ) );

        strBuff.append( " checksum_empty_n2: " ).append( ByteUtils.b2hexString( checksum_empty_n2, 0, checksum_empty_n2.length, " " ) );
        strBuff.append( " checksum_n2: " ).append( ByteUtils.b2hexString( checksum_n2, 0, checksum_n2.length, " " ) );

        return strBuff.toString();
    }
}
