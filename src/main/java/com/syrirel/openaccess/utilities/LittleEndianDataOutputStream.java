/*
 * Writes unsigned 16-bit values, low byte first, to a wrapped stream.
 */
package com.syrirel.openaccess.utilities;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes little-endian values to a stream.
 */
public class LittleEndianDataOutputStream {
    private final OutputStream _out;

    public LittleEndianDataOutputStream(OutputStream out) {
        _out = out;
    }

    public void writeUShort(int value) throws IOException {
        // Only the low 16 bits are written: 4660 goes out as 0x34 then 0x12.
        _out.write(value & 0xFF);
        _out.write((value >> 8) & 0xFF);
    }

    public void writeUShorts(int[] values) throws IOException {
        for (int value : values) {
            writeUShort(value);
        }
        // Flushed once after the whole array; a single writeUShort does not flush.
        _out.flush();
    }
}
