/*
 * Reads and writes unsigned byte, short and int values in a ByteBuffer, returning each in the next
 * wider signed type so values above the signed maximum stay positive. Methods without pos use and
 * advance the buffer position, while those with pos leave it unchanged. Byte order is whatever the
 * buffer is set to.
 */
package fluke.com.flukewifisdk.util;

import java.nio.ByteBuffer;

public class FlukeUnsigned {
    FlukeUnsigned() {
    }

    public static short getUnsignedByte(ByteBuffer buf) {
        // The mask undoes sign extension: byte 0xFF reads as 255, not -1.
        return (short) (buf.get() & 0xff);
    }

    static void putUnsignedByte(ByteBuffer buf, int pos, int val) {
        // Only the low 8 bits are written, so 256 stores 0 without error.
        buf.put(pos, (byte) (val & 0xff));
    }

    static short getUnsignedByte(ByteBuffer buf, int pos) {
        return (short) (buf.get(pos) & 0xff);
    }

    static void putUnsignedByte(ByteBuffer buf, int val) {
        buf.put((byte) (val & 0xff));
    }

    static int getUnsignedShort(ByteBuffer buf) {
        return (buf.getShort() & 0xffff);
    }

    static void putUnsignedShort(ByteBuffer buf, int val) {
        buf.putShort((short) (val & 0xffff));
    }

    static int getUnsignedShort(ByteBuffer buf, int pos) {
        return (buf.getShort(pos) & 0xffff);
    }

    static void putUnsignedShort(ByteBuffer buf, int pos, int val) {
        buf.putShort(pos, (short) (val & 0xffff));
    }

    public static long getUnsignedInt(ByteBuffer buf) {
        // Casting to long before masking keeps the high bit: 0xFFFFFFFF reads as 4294967295.
        return ((long) buf.getInt() & 0xffffffffL);
    }

    public static void putUnsignedInt(ByteBuffer buf, long val) {
        buf.putInt((int) (val & 0xffffffffL));
    }

    static long getUnsignedInt(ByteBuffer buf, int pos) {
        return ((long) buf.getInt(pos) & 0xffffffffL);
    }

    static void putUnsignedInt(ByteBuffer buf, int pos, long val) {
        buf.putInt(pos, (int) (val & 0xffffffffL));
    }

}
