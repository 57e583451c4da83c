/*
 * Holds one segment's type, offset and size, plus optional raw bytes and a key/value pair; setData
 * and updateKey keep the size equal to the length of the stored bytes.
 */
package com.syrirel.openaccess.file;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

class SegmentDescriptor {

    private long _type;
    private long _offset;
    private long _size;
    private String _key;
    private String _value;
    private byte[] _data;

    SegmentDescriptor(long type) {
        this(type, 0, 0);
    }

    SegmentDescriptor(long type, long offset, long size) {
        _type = type;
        _offset = offset;
        _size = size;
    }

    public long getType() {
        return _type;
    }

    public void setType(long type) {
        _type = type;
    }

    public long getSize() {
        return _size;
    }

    public void setSize(long size) {
        _size = size;
    }

    public long getOffset() {
        return _offset;
    }

    public void setOffset(long offset) {
        _offset = offset;
    }

    public byte[] getData() {
        return _data;
    }

    public void setData(byte[] data) {
        _data = data;
        _size = data.length;
    }

    public String getKey() {
        return _key;
    }

    public void setKey(String key) {
        _key = key;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }

    public void updateKey(String key, String val, ByteOrder order) {
        _key = key;
        _value = val;

        byte[] byteKey = key.getBytes(Charset.forName("UTF-16LE"));
        byte[] byteVal = val.getBytes(Charset.forName("UTF-16LE"));

        // Layout is key length, UTF-16LE key, value length, UTF-16LE value, and the 4 extra bytes
        // hold the two length fields. Lengths count chars, so key "ab" with value "x" gives
        // 2+4+2+2 = 10 bytes. order applies only to the length fields, while the text is always
        // little-endian.
        ByteBuffer buffer = ByteBuffer.allocate(byteKey.length + byteVal.length + 4);
        buffer.order(order);
        Unsigned.putUnsignedShort(buffer, key.length());
        buffer.put(byteKey);
        Unsigned.putUnsignedShort(buffer, val.length());
        buffer.put(byteVal);

        _data = buffer.array();
        _size = _data.length;
    }

}
