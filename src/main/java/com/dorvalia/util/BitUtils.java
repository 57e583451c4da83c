/*
 * Packs and unpacks integers as LSB-first bit fields in byte arrays, where bit n is bit n&7 of
 * byte n>>3, and converts numbers to little-endian bytes. The put methods only OR in ones, so the
 * target must start zeroed; the get methods read fields back given the same offsets and widths.
 */
package com.dorvalia.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class BitUtils {

	/**
	 * Fields lie back to back and bits[i] is the width of integers[i]: byte 0xB4 with widths {3,5}
	 * gives {4,22}. Null data yields all zeros.
	 */
	public static void getIntsLSB(byte[] data, int[] bits, int[] integers){
		final int integerCnt = integers.length;
		int bOffset = 0;
		long val;
		int iOffset = 0;
		int bit;
		int bitMask;
		
		for(int idx = 0; idx < integerCnt; idx++, iOffset++){
			val = 0;
			bitMask = 1;
			// Widths over 32 still advance the offset but add nothing, since bitMask has shifted
			// out to 0.
			for(int valBit = 0; valBit < bits[iOffset]; valBit++, bOffset++, bitMask<<=1 ){
				if( data != null ){
					bit = (data[bOffset >> 3] & (1 << (bOffset & 7)));
					val |= bit != 0 ? bitMask : 0;
				}
			}
			integers[idx] = (int)(val & 0xFFFFFFFFL);
		}
	}
	
	public static void putIntsLSB(byte[] data, int[] bits, int[] integers){
		final int integerCnt = integers.length;
		int bOffset = 0;
		int val;
		int iOffset = 0;
		
		for(int idx = 0; idx < integerCnt; idx++, iOffset++){
			val = integers[idx];
			for(int valBit = 0; valBit < bits[iOffset]; valBit++, bOffset++ ){
				if(( val & 0x01 ) != 0 ){
					data[bOffset >> 3] |= (1 << (bOffset & 7));
				}
				// Negative values feed ones into widths above 32, because >>= copies the sign bit.
				val >>= 1;
			}
		}
	}
	
	public static void putIntLSB(byte[] data, int bitOffset, int bitCount, int integer){
		int bOffset = bitOffset;
		int val = integer;
		
		for(int valBit = 0; valBit < bitCount; valBit++, bOffset++ ){
			if(( val & 0x01 ) != 0 ){
				data[bOffset >> 3] |= (1 << (bOffset & 7));
			}
			val >>= 1;
		}
	}
	
	public static int getIntLSB(byte[] data, int bitOffset, int bitCount){
		int bOffset = bitOffset;
		long val = 0;
		int bitMask = 1;
		int bit;
		for(int valBit = 0; valBit < bitCount; valBit++, bOffset++, bitMask<<=1 ){
			bit = (data[bOffset >> 3] & (1 << (bOffset & 7)));
			val |= bit != 0 ? bitMask : 0;
		}
		return (int)(val & 0xFFFFFFFFL);
	}
	
	/**
	 * Returns a new reversed array and leaves the input as it is.
	 */
	public static byte[] reverse(byte[] array) {
	    byte[] result = new byte[array.length];
	    for (int i = 0; i < array.length; i++)
	        result[array.length - (i + 1)] = array[i];
	    return result;
	}
	
	/**
	 * Here bitOffset and bitCount count 4-bit nibbles, with even offsets being low nibbles:
	 * {0x21,0x43} with offset 1 and count 2 gives {0x32}.
	 */
	public static byte[] getNibbles(byte[] data, int bitOffset, int bitCount) {
		int resLen = bitCount;
		if((resLen & 1) != 0) {
			resLen++;
		}
		resLen >>= 1;
		byte[] result = new byte[resLen];
		byte nibble;
		int nibbleOffset;
		for(int i = 0; i < bitCount; i++) {
			nibbleOffset = bitOffset + i;
			nibble = (byte)((nibbleOffset & 1) != 0 ? (data[nibbleOffset >> 1] & 0x0F0) >> 4 : (data[nibbleOffset >> 1] & 0x0F));
			if((i & 1) != 0) {
				result[i >> 1] |= (nibble << 4);
			} else {
				result[i >> 1] |= nibble;
			}
		}
		return result;
	}
	
	public static byte[] longToBytes(long x) {
	    ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES).order(ByteOrder.LITTLE_ENDIAN);
	    buffer.putLong(0, x);
	    return buffer.array();
	}

	/**
	 * Needs offset+8 within bytes, else ArrayIndexOutOfBoundsException.
	 */
	public static long bytesToLong(byte[] bytes, int offset) {
	    ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES).order(ByteOrder.LITTLE_ENDIAN);
	    for(int i = 0; i < Long.BYTES; i++) {
	    	buffer.put(bytes[offset + i]);
	    }
	    // flip resets the position to 0 so getLong reads the eight bytes just put.
	    buffer.flip();
	    return buffer.getLong();
	}
	
	/**
	 * Returns false at the first differing bit; a bitCount of 0 returns true.
	 */
	public static boolean sameBits(byte[] data1, byte[] data2, int bitOffset, int bitCount) {
		int byteIndex;
		byte bitMask;
		for(int i = 0; i < bitCount; i++) {
			byteIndex = (bitOffset + i) >> 3;
			bitMask = (byte)(0x01 << ((bitOffset + i) & 0x07));
			if((data1[byteIndex] & bitMask)!= (bitMask & data2[byteIndex])) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Copies the little-endian bytes, truncating or zero-padding: 0x01020304 with byteCount 2
	 * gives {04,03}, and with 6 gives {04,03,02,01,00,00}.
	 */
	public static byte[] intToByteArray(int value, int byteCount) {
	    ByteBuffer buffer = ByteBuffer.allocate(Math.max(byteCount, Integer.BYTES)).order(ByteOrder.LITTLE_ENDIAN);
	    buffer.putInt(value);
	    return Arrays.copyOf(buffer.array(), byteCount);
	}

	public static byte[] longToByteArray(long value, int byteCount) {
	    ByteBuffer buffer = ByteBuffer.allocate(Math.max(byteCount, Long.BYTES)).order(ByteOrder.LITTLE_ENDIAN);
	    buffer.putLong(value);
	    return Arrays.copyOf(buffer.array(), byteCount);
	}
	
	public static boolean sameBits(byte data1, byte data2, int bitOffset, int bitCount) {
		int bitMask = 0x01 << bitOffset;
		for(int i = 0; i < bitCount; i++) {
			if((data1 & bitMask)!= (bitMask & data2)) {
				return false;
			}
			bitMask <<= 1;
		}
		return true;
	}
	
}
