package com.dorvalia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Instrument readings are packed least significant bit first into capture data: value in bits
 * 0-20, state 21-24, magnitude 28-30, unit 32-39, function 40-47.
 */
public class BitUtilsTest {

    @Test
    public void readingFieldsRoundTripAcrossByteBoundaries() {
        byte[] data = new byte[8];
        BitUtils.putIntLSB(data, 0, 21, 1234567);
        BitUtils.putIntLSB(data, 21, 4, 9);
        BitUtils.putIntLSB(data, 28, 3, 5);
        BitUtils.putIntLSB(data, 32, 8, 7);
        BitUtils.putIntLSB(data, 40, 8, 200);

        assertEquals(1234567, BitUtils.getIntLSB(data, 0, 21));
        assertEquals(9, BitUtils.getIntLSB(data, 21, 4));
        assertEquals(5, BitUtils.getIntLSB(data, 28, 3));
        assertEquals(7, BitUtils.getIntLSB(data, 32, 8));
        assertEquals(200, BitUtils.getIntLSB(data, 40, 8));
        // Bits beyond a field's width are dropped, not spilled into the next field.
        BitUtils.putIntLSB(data, 48, 4, 0x1F);
        assertEquals(0xF, BitUtils.getIntLSB(data, 48, 4));
        assertEquals(0, BitUtils.getIntLSB(data, 52, 4));
    }

    @Test
    public void consecutiveFieldsAreReadBackInOrder() {
        int[] bits = {3, 10, 1, 18};
        int[] written = {6, 1000, 1, 200000};
        byte[] data = new byte[4];
        BitUtils.putIntsLSB(data, bits, written);

        int[] read = new int[4];
        BitUtils.getIntsLSB(data, bits, read);
        assertArrayEquals(written, read);
        // With no data every field reads as 0.
        BitUtils.getIntsLSB(null, bits, read);
        assertArrayEquals(new int[4], read);
    }

    @Test
    public void sameBitsComparesFromTheGivenOffset() {
        byte[] reading = new byte[8];
        byte[] other = new byte[8];
        BitUtils.putIntLSB(reading, 0, 21, 1234567);   // the values differ
        BitUtils.putIntLSB(other, 0, 21, 654321);
        BitUtils.putIntLSB(reading, 32, 8, 7);         // the unit is the same
        BitUtils.putIntLSB(other, 32, 8, 7);
        // The metadata from bit 21 on is the same.
        assertTrue(BitUtils.sameBits(reading, other, 21, 43));
    }
}
