/*
 * Static helpers that widen signed ByteBuffer reads into larger unsigned types and narrow values
 * back on write, each masking to the field's width.
 */
package com.syrirel.openaccess.file;

import java.nio.ByteBuffer;

/**
 * Reads and writes unsigned values in a ByteBuffer, in the buffer's byte order.
 */
public final class Unsigned {

    private Unsigned() {
    }

    public static short getUnsignedByte(ByteBuffer buffer) {
        // Masked into a short because 0 to 255 fits; a byte of -16 gives 240.
        return (short) (buffer.get() & 0xFF);
    }

    public static int getUnsignedShort(ByteBuffer buffer) {
        return buffer.getShort() & 0xFFFF;
    }

    public static void putUnsignedShort(ByteBuffer buffer, int value) {
        // Bits above 16 are dropped, so 70000 is written as 4464.
        buffer.putShort((short) (value & 0xFFFF));
    }

    public static long getUnsignedInt(ByteBuffer buffer) {
        // The long mask stops sign extension: an int of -1 gives 4294967295.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public static long getUnsignedInt(ByteBuffer buffer, int position) {
        return buffer.getInt(position) & 0xFFFFFFFFL;
    }

    public static void putUnsignedInt(ByteBuffer buffer, long value) {
        buffer.putInt((int) (value & 0xFFFFFFFFL));
    }

    public static void putUnsignedInt(ByteBuffer buffer, int position, long value) {
        buffer.putInt(position, (int) (value & 0xFFFFFFFFL));
    }
}
