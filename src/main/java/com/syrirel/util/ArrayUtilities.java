package com.syrirel.util;

/**
 * Byte array conversions for instrument protocols, which send numbers least significant byte
 * first.
 */
public class ArrayUtilities {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ArrayUtilities() {
    }

    /**
     * Upper-case hex, two digits a byte: {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /**
     * Lower-case hex, as used for an MD5 in a file name.
     */
    public static String bytesToString(byte[] bytes) {
        return bytesToHex(bytes).toLowerCase();
    }

    /**
     * The value in count bytes, least significant first: (0x0102, 2) gives {0x02, 0x01}.
     */
    public static byte[] intToBytes(int value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * The reverse of intToBytes for up to four bytes.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < Math.min(4, bytes.length); i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }
}
