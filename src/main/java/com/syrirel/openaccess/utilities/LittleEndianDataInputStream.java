/*
 * Reads raw bytes and little-endian unsigned 16-bit values in order from an in-memory byte array,
 * each call advancing past what it consumed.
 */
package com.syrirel.openaccess.utilities;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads little-endian values from a byte array.
 */
public class LittleEndianDataInputStream {
    private final DataInputStream _in;

    public LittleEndianDataInputStream(byte[] data) {
        _in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] readBytes(int count) throws IOException {
        byte[] bytes = new byte[count];
        // Throws EOFException when fewer than count bytes remain.
        _in.readFully(bytes);
        return bytes;
    }

    public int readUnsignedShort() throws IOException {
        int low = _in.readUnsignedByte();
        // The low byte comes first, so bytes 0x34 then 0x12 give 0x1234, which is 4660.
        return low | (_in.readUnsignedByte() << 8);
    }

    public int[] readUnsignedShorts(int count) throws IOException {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readUnsignedShort();
        }
        return values;
    }
}
