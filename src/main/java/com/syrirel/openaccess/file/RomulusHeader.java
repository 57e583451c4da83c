/*
 * Loads a whole file into memory and parses the fixed 44-byte header at its start: a 2-byte magic
 * number that picks the byte order, then the version, a segment table offset field, the segment
 * count and two 16-byte signatures. Only the constructor parses, and it sets isValid; the getters
 * report what it found. getBuffer returns that same buffer, positioned just past the header and
 * set to the chosen byte order.
 */
package com.syrirel.openaccess.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.io.IOUtils;

class RomulusHeader {
    private final static short BIG_ENDIAN_IS2_MAGIC           = 0x0001;
    private final static short LITTLE_ENDIAN_IS2_MAGIC        = 0x0002;
    private final static short IS2_MAGIC_NUMBER               = 0x0001;
    private final static short IS2_FILE_VER2_FIXED_HEADER_SIZE = 0x002c;
    private final static short IS2_SEGMENT_TABLE_ENTRY_SIZE_V2 = 0x0008;
    private final static short IS2_SEGMENT_TABLE_FILE_VER2_OFFSET = 0x002c;
    private final static int MAX_SEGMENTS_PER_IS2_FILE	          = 0xFFFF;

    private final static short NORMAL_MINIMUM_COUNT_SEGMENTS = 0x0014;
    private final static short accept_file_version = 0x0002;
    private final static short accept_magic_number_1 = 0x0102;
    private final static short accept_magic_number_2 = 0x0002;

    private ByteBuffer _buffer;
    private boolean _littleEndian;
    private int _magicNumber;
    private int _fileVersion;
    private int _segmentCount;

    private byte[] _is2FileSignature;
    private byte[] _irImageSignature;
    private boolean _isValid;

    RomulusHeader(File file) throws IOException {
        // Should throw exception if a file cannot be read
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            _buffer = ByteBuffer.wrap(IOUtils.toByteArray(in));
        } finally {
            in.close();
        }
        _buffer.order(ByteOrder.BIG_ENDIAN);

        // start reading
        _magicNumber = _buffer.getShort();
        // The magic is read big-endian and only its low byte is tested: bytes 01 02 give 0x0102,
        // whose low byte is 2, so the rest is read little-endian. Both accepted magic values have
        // low byte 2, so a valid header is always read little-endian.
        _littleEndian =  (_magicNumber & 0xff) == 2;

        _buffer.order(_littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        _fileVersion = _buffer.getShort();
        int segmentTableOffset = _buffer.getInt();
        _segmentCount = _buffer.getInt();

        // A header is valid only with version 2, an accepted magic number and an offset field of
        // exactly 3; the segment count is not checked.
        _isValid = _fileVersion == accept_file_version;
        if(_isValid)
            // little-endian || big-endian
            _isValid = _magicNumber == accept_magic_number_1 || _magicNumber == accept_magic_number_2;
        if(_isValid)
            // offset
            _isValid = segmentTableOffset == 3;

        // The signatures are read even for an invalid header; a file shorter than 44 bytes throws
        // BufferUnderflowException at this point or earlier.
        _is2FileSignature = new byte[16];
        _buffer.get(_is2FileSignature);
        _irImageSignature = new byte[16];
        _buffer.get(_irImageSignature);
    }

    public ByteBuffer getBuffer() {
        return _buffer;
    }

    public boolean getLittleEndian() {
        return _littleEndian;
    }

    public int getMagicNumber() {
        return _magicNumber;
    }

    public int getFileVersion() {
        return _fileVersion;
    }

    public int getSegmentCount() {
        return _segmentCount;
    }

    public boolean isValid() {
        return _isValid;
    }

    public int getSegmentTableSize() {
        // For example, 20 segments give 8 * 20 = 160 bytes.
        return getSegmentTableEntrySize() * getSegmentCount();
    }

    public byte[] getIs2FileSignature() {
        return _is2FileSignature;
    }

    public byte[] getIrImageSignature() {
        return _irImageSignature;
    }

    public int getSegmentTableEntrySize() {
        return IS2_SEGMENT_TABLE_ENTRY_SIZE_V2;
    }

    public int getSegmentTableOffset() {
        // Returns the fixed 0x2c (44), not the offset field read from the file.
        return IS2_SEGMENT_TABLE_FILE_VER2_OFFSET;
    }

}
