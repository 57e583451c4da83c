/*
 * Static helpers that convert between byte arrays and numbers, hex and decimal strings, UUIDs and
 * 48-bit device addresses, and that wrap SHA-256 and 16-byte-key AES. No state is shared beyond
 * constants, so each method can be called alone and in any order. Some build on others:
 * bytesToUuid formats through toHex, hexString2b decodes each digit with hexChar2Byte, and the
 * one-argument macAddrByteArray delegates to the two-argument form. Addresses held in a long keep
 * the six address bytes in the low 48 bits and a non-zero address type as bit 48.
 */
package com.bratavio.sdk.utilities;

import android.os.ParcelUuid;
import android.util.Log;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ByteUtils {
	/**
	 * Number of bytes longFromByteArray needs at minimum.
	 */
	public static final int LONG_BYTES = 8;
	private static final String TAG = ByteUtils.class.getSimpleName();
	private static final String HEX_STRING_REGEX = "^[0-9a-fA-F]+$";	
	/**
	 * The fifth group takes everything left; the 32-character check in UUIDFromStringNoHyphens is
	 * what limits it to 12 digits.
	 */
	private static final String UUID_NO_HYPHEN_REGEX =
			"([0-9a-fA-F]{8})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]+)";

	///-------------- byte[]-to-UUID

	// 16 big-endian bytes starting at start -> UUID
	public static UUID UUIDFromBytesBe(byte[] data, int start) {
		// Inverse of beUuidBytes: bytes start..start+7 fill the most significant half and
		// start+8..start+15 the least, first byte highest; the array must hold at least start+16
		// bytes.
		long msb = 0;
		long lsb = 0;
		for (int i = 0; i < 8; i++) {
			msb = (msb << 8) | (data[start + i] & 0xff);
			lsb = (lsb << 8) | (data[start + 8 + i] & 0xff);
		}
		return new UUID(msb, lsb);
	}

	public static UUID UUIDFromStringNoHyphens(String uuidString) {
		// After the length check, the regex regroups 8-4-4-4-12 digits, so
		// "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef"; a
		// non-hex character leaves the text unmatched and UUID.fromString rejects it.
		if (uuidString == null || uuidString.length() != 32)
			throw new IllegalArgumentException("Illegal UUID string");
		return UUID.fromString(uuidString.replaceAll(UUID_NO_HYPHEN_REGEX, "$1-$2-$3-$4-$5"));
	}

	///-------------- byte[]-to-string

	/**
	 * convert a range of a byte array to a string of printable ASCII characters;
	 * other bytes are shown as '?'. The last byte of the range is not included.
	 * @param data - byte array
	 * @param start - index of the first byte
	 * @param len - length of the range
	 * @return string representation of the bytes
	 */
	public static String b2String(byte[] data, int start, int len) {
		if (len <= 0)
			return "";
		int b;
		StringBuffer stringbuffer = new StringBuffer("");
		for (int i = start; i < (start+len-1); i++) {
			b = data[i];
			// Bytes are signed, so values 0x80 and above are negative and also land here; the kept
			// range is '!' through '~'.
			if (b > 126 || b < 33) {
				b = '?';
			}
			stringbuffer.append(String.format("%c", b));
		}
		return stringbuffer.toString();
	}

	public static String b2hexString(byte[] data, int start, int len, String sep)
	{
		if (len <= 0)
			return "";
		StringBuffer stringbuffer = new StringBuffer("");
		int i;
		// The loop stops one byte early so the last byte, at index start+len-1 where i ends, is
		// appended without a trailing separator: {0x0A,0x1B} with ":" gives "0A:1B".
		for (i = start; i < (start+len-1); i++) {
			stringbuffer.append(String.format("%02X"+sep, data[i]));
		}
		stringbuffer.append(String.format("%02X", data[i]));
		return stringbuffer.toString();
	}

	public static int b2int16_be(byte[] bytes, int index)
	{
		// Throws IndexOutOfBoundsException unless index+2 <= bytes.length; the mask turns the
		// signed short into 0..65535, so {0xFF,0xFE} gives 65534.
		ByteBuffer bb = ByteBuffer.wrap(bytes, index, 2).order(ByteOrder.BIG_ENDIAN);
		return bb.getShort() & 0xffff;
	}

	public static int b2int16_le(byte[] bytes, int index)
	{
		ByteBuffer bb = ByteBuffer.wrap(bytes, index, 2).order(ByteOrder.LITTLE_ENDIAN);
		return bb.getShort() & 0xffff;
	}

	/**
	 * Unlike b2int16_le the result keeps its sign: {0xFE,0xFF} gives -2.
	 */
	public static short b2sint16_le(byte[] bytes, int index) {
		ByteBuffer bb = ByteBuffer.wrap(bytes, index, 2).order(ByteOrder.LITTLE_ENDIAN);
		return bb.getShort();
	}

	public static int b2int32_le(byte[] bytes, int index)
	{
		ByteBuffer bb = ByteBuffer.wrap(bytes, index, 4).order(ByteOrder.LITTLE_ENDIAN);
		return bb.getInt();
	}

	public static long b2int64_le(byte[] bytes, int index)
	{
		ByteBuffer bb = ByteBuffer.wrap(bytes, index, 8).order(ByteOrder.LITTLE_ENDIAN);
		return bb.getLong();
	}

	// first two bytes as an unsigned big-endian 16-bit value
	public static int bytesToInt(byte[] bytes) {
		// Only the first two bytes are read; {0x01,0x02} gives 258.
		return (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
	}

	public static boolean contains(byte[] bytes, byte value) {
		for (byte b : bytes) {
			if (b == value)
				return true;
		}
		return false;
	}

	///-------------- int-to-byte[]

	// writes the int as 4 big-endian bytes
	public static byte[] leIntToBeBytes(int i) {
		// Example: 0x01020304 gives {1,2,3,4}.
		byte[] b = new byte[4];
		ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.BIG_ENDIAN);
		bb.rewind();
		bb.putInt(i);
		return b;
	}

	public static byte[] intToLeBytes(int value, int size) {
		// Any size outside 1..3 becomes 4; smaller sizes keep the low-order bytes, so 0x01020304
		// with size 2 gives {0x04,0x03}.
		if (size <= 0 || size >= 4)
			size = 4;
	 	byte[] b = new byte[4];
		ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		bb.rewind();
		bb.putInt(value);
		if (4 == size)
			return b;
		else
			return Arrays.copyOf(b, size);
	}

	///-------------- long-to-byte[]
	// MAC address (in Java format) -> BG MAC bytes
	// Java can correctly represent only 8 bytes (64 bits), therefore the shifts
	// for assignment below look confusing.
	public static byte[] leAddrBytes(BigInteger mac) {
		byte[] ba = new byte[7];

		// Byte 0 is 1 when any bit above the 48 address bits is set.
		ba[0] = (mac.shiftRight(8 * 6).compareTo(BigInteger.ZERO) != 0) ? (byte)1 : 0;

		// toByteArray is big-endian and may carry a leading sign byte, so only its last six bytes
		// are taken, walking backwards to store them low byte first; short arrays leave the
		// remaining bytes zero. Example: 0x1AABBCCDDEEFF gives {1,FF,EE,DD,CC,BB,AA}.
		byte[] bigIntBytes = mac.toByteArray();
		int j = bigIntBytes.length;
		for (int i = 0; i < 6; i++) {
			if (j == 0)
				ba[i+1] = 0;
			else
				ba[i+1] = bigIntBytes[--j];
		}
		return ba;
	}

	public static byte[] leAddrBytes(long longMac) {
		byte[] ba = new byte[7];

		// First byte in BG address is address type (public/random)
		ba[0] = (0 != (longMac >> 8 * 6)) ? (byte)1 : 0;
		// Emits the low six bytes, least significant first; 0xAABBCCDDEEFF gives
		// {0,FF,EE,DD,CC,BB,AA}.
		for (int i = 0; i < 6; i++) {
			ba[i + 1] = (byte) (0xff & longMac);
			longMac >>= 8;
		}
		return ba;
	}

	// BG MAC bytes -> MAC address (in Java format)
	// Java can correctly represent only 8 bytes (64 bits), therefore the shifts
	// for assignment below look confusing.
	public static long b2LeAddr(byte[] data, int start) {
		// A non-zero type byte (random address) becomes bit 48 of the result. The six address
		// bytes follow, least significant first.
		long mac = 0;
		// Inverse of leAddrBytes(long): {1,FF,EE,DD,CC,BB,AA} gives 0x1AABBCCDDEEFF. Any non-zero
		// type byte comes back as exactly 1.
		if (data[start] != 0)
			mac = 1;
		mac = mac << (8 * 6);

		for (int i = 0; i < 6; i++) {
			// The 0xffL mask stops sign extension from filling higher bits when a byte is 0x80 or
			// above.
			mac |= ((data[start + i + 1] & 0xffL) << (8 * i));
		}
		return mac;
	}

	private static long fromBytes(byte b7,byte b6, byte b5, byte b4, byte b3, byte b2,byte b1,byte b0) {
		// Arguments run from most to least significant; each is masked before shifting so a
		// negative byte cannot spread ones into higher bytes.
		return (((long)b7 & 0xffL) << 56) |
				(((long)b6 & 0xffL) << 48) |
				(((long)b5 & 0xffL) << 40) |
				(((long)b4 & 0xffL) << 32) |
				(((long)b3 & 0xffL) << 24) |
				(((long)b2 & 0xffL) << 16) |
				(((long)b1 & 0xffL) << 8) |
				(((long)b0 & 0xffL));
	}

	static public long longFromByteArray(byte[] values) {
		if(values.length < LONG_BYTES)
			throw new IllegalArgumentException("\"array too small: \" + bytes.length + \" < \" + LONG_BYTES)");
		// Reads the first eight bytes big-endian; later bytes are ignored.
		return fromBytes(values[0],values[1],values[2],values[3], values[4],values[5],values[6],values[7]);
	}

	public static byte[] beUuidBytes(UUID uuid) {
		byte[] ba = new byte[16];
		// Inverse of UUIDFromBytesBe: most significant half first, highest byte first.
		ByteBuffer bb = ByteBuffer.wrap(ba).order(ByteOrder.BIG_ENDIAN);
		bb.rewind();
		bb.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
		return ba;
	}

	public static byte[] leUuidBytes(UUID uuid) {
		byte[] ba = new byte[16];		
		ByteBuffer bb = ByteBuffer.wrap(ba).order(ByteOrder.LITTLE_ENDIAN);
		bb.rewind();;
		// Writing the least significant half first in little-endian order yields the exact byte
		// reversal of beUuidBytes.
		bb.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
		return ba;
	}
	
	/**
	 * convert a byte array of bytes (of the UUID) to big-endian order to a ParcelUuid
	 * @param bytes - UUID byte array
	 * @return ParcelUuid that represents the UUID
	 */
	public static ParcelUuid bytesToUuid(byte[] bytes) {
		
		// Needs at least 16 bytes, or the substrings throw; bytes past the 16th are ignored.
		String hexString = toHex(bytes);
		String uuidString = hexString.substring(0, 8) + "-" + hexString.substring(8, 12) + "-" + hexString.substring(12, 16) + "-" + hexString.substring(16, 20) + "-" + hexString.substring(20, 32);
		return new ParcelUuid(UUID.fromString(uuidString));
	}

	public static String macAddrByteArray ( byte[] data ) {
		// The bytes are printed last to first, so {0x11,0x22,0x33} gives "33:22:11".
		return macAddrByteArray ( data, ByteOrder.LITTLE_ENDIAN);
	}
	public static String macAddrByteArray ( byte[] data, ByteOrder order) {
		ByteBuffer bb = ByteBuffer.wrap(data);
		bb.order(order);
		bb.rewind();
		StringBuffer stringbuffer = new StringBuffer();
		int i = 0;
		// the buffer only counts the bytes; they are taken from the array in reverse order
		while (bb.remaining() > 0) {
			bb.get();
			stringbuffer.append(String.format("%02x", (short)data[bb.capacity()-1-i] & 0xFF));
			if (bb.remaining() > 0) {
				stringbuffer.append(":");
			}
			i++;
		}
		return stringbuffer.toString();
	}

	public static Long macAddrLong ( String macAddr) {
		if (macAddr == null)
			return null;

		// Each part's first two characters are parsed as hex. Six parts land in bytes 2..7 of a
		// big-endian long, giving "AA:BB:CC:DD:EE:FF" -> 0xAABBCCDDEEFF; seven parts also fill
		// byte 1, where the first part acts as the type value.
		Long macLong = null;
		String[] addrParts = macAddr.split(":");

		if (addrParts != null) {
			int skip = 1;
			byte[] addr = new byte[7];
			byte[] longbytes = new byte[8];
			if (addrParts.length == 7)
				skip = 0;
			addr[0]=0;
			for (int part = 0; part < addrParts.length; part++) {
				addr[part] = (byte) (Integer.parseInt(addrParts[part].substring(0, 2), 16) & 0xFF);
			}
			System.arraycopy(addr, 0, longbytes, (1+skip), 7-skip);
			macLong = ByteBuffer.wrap(longbytes, 0, 8).order(ByteOrder.BIG_ENDIAN).getLong();
		}
		return macLong;
	}

	public static String macAddrString(long longMAC) {
		// Only the low 48 bits are printed, highest byte first; the type bit at 48 and anything
		// above it are dropped.
		return String.format("%02x:%02x:%02x:%02x:%02x:%02x",
				(longMAC >> 5*8) & 0xFF,
		(longMAC >> 4*8) & 0xFF,
		(longMAC >> 3*8) & 0xFF,
		(longMAC >> 2*8) & 0xFF,
		(longMAC >> 1*8) & 0xFF,
		(longMAC >> 0*8) & 0xFF).toUpperCase();
	}

	public static BigInteger unsignedLongAsBigInteger(Long aLong) {
		if (aLong == null)
			return new BigInteger( 1, ByteBuffer.allocate(8).putLong(0).array());

		return new BigInteger( 1, ByteBuffer.allocate(8).putLong(aLong).array());
	}

	public static String unsignedLongSid64(Long aLong) {
		String sId64 = null;
		if (aLong != null) {
			BigInteger bigInt = BigInteger.valueOf(aLong);
			// Adding 2^64 to a negative value gives its unsigned reading: -1 becomes
			// "18446744073709551615". Null input returns null.
			if (-1 == bigInt.signum() ) {
				bigInt = bigInt.add(BigInteger.ONE.shiftLeft(64));
			}
			sId64 = bigInt.toString(10);
		}
		return sId64;
	}

	public static byte hexChar2Byte(char c) {
		// Returns -1 for anything that is not a hex digit, which hexString2b uses to reject input.
		return (c >= '0' && (c <= '9')) ? (byte)(c -'0') :
				(c >= 'a' && (c <= 'f')) ? (byte)(c -'a' + 10) :
						(c >= 'A' && (c <= 'F')) ? (byte)(c -'A' + 10) :  -1;
	}

	public static String id64ToHexString( String id64 ) {
		String idString = null;
		if (id64 != null)
		{
			// Accepts a signed or unsigned decimal string; negatives wrap to 64-bit unsigned, so
			// "-1" gives "FFFFFFFFFFFFFFFF". Non-decimal text throws NumberFormatException.
			BigInteger bigInt = new BigInteger(id64);
			if (-1 == bigInt.signum() ) {
				bigInt = bigInt.add(BigInteger.ONE.shiftLeft(64));
			}
			idString = bigInt.toString(16).toUpperCase();
		}
		return idString;
	}

	public static String hexId64ToString( String id64Hex ) {
		String idString = null;
		if (id64Hex != null)
		{
			// Parses hex with no 64-bit wrap, so a leading minus sign stays negative in the
			// decimal output.
			BigInteger bigInt = new BigInteger(id64Hex, 16);
			idString = bigInt.toString(10).toUpperCase();
		}
		return idString;
	}

	public static String getRandomHexString(int numchars){
		SecureRandom r = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		// Integer.toHexString drops leading zeros, so each chunk adds between one and eight
		// digits; the loop overshoots and substring trims to numchars. A negative numchars makes
		// substring throw.
		while(sb.length() < numchars){
			sb.append(Integer.toHexString(r.nextInt()).toUpperCase());
		}

		return sb.toString().substring(0, numchars);
	}

	public static byte[] hexString2b( String hexData ) {
		// Null, empty or odd-length input returns null, as does any non-hex character; "1aF0"
		// gives {0x1A,0xF0}.
		if (hexData == null || 0 == hexData.length() || 1 == (hexData.length() & 1))
			return null;

		int nBytes = (hexData.length() / 2);
		byte[] byteData = new byte[nBytes];

		for ( int i = 0; i < nBytes; i++) {
			byte b1 = hexChar2Byte(hexData.charAt(2 * i));
			if (b1 < 0)
				return null;
			byte b0 = hexChar2Byte(hexData.charAt(2 * i + 1));
			if (b0 < 0)
				return null;
			byteData[i] = (byte)( (b1 << 4) | b0 );
		}
		return byteData;
	}

	final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
	public static String toHex(byte[] bytes) {
		if (bytes == null)
			return "[NULL]";

		// Each byte becomes two uppercase digits, high nibble first; the literal "[NULL]" is
		// returned for null.
		char[] hexChars = new char[bytes.length * 2];
		for(int i = 0; i < bytes.length; i++) {
			int bInt = bytes[i] & 0xFF;
			hexChars[i * 2] = HEX_ARRAY[bInt >>> 4];
			hexChars[i * 2 + 1] = HEX_ARRAY[bInt & 0x0F];
		}
		return new String(hexChars);
	}

	public static byte freqOrChannelToLeChannel(int freq_or_chan) {
		// Values 0..39 pass through as channel numbers; 2360..2507 map to 60..207, so 2402 gives
		// 102. Anything else gives -1.
		if (freq_or_chan >= 0 && freq_or_chan < 40)
			return (byte)freq_or_chan;
		if (freq_or_chan >= 2360 && freq_or_chan <= 2507)
			return (byte)(freq_or_chan - 2300);
		return -1;
	}

	public static int leChannelToFreqOrChannel(byte le_chan)  {
		// Masking reads the byte as 0..255 so channels above 127 compare correctly; 102 maps back
		// to 2402, while 40..59 and above 207 come back unchanged.
		int chan = le_chan & 0xff;
		if (chan < 40)
			return chan;
		else if (chan >= 60 && chan <= 207)
			return chan + 2300;
		else
			return chan;
	}

	public static byte[] sha256(byte[] data) {
		byte[] hash = null;
		try {
			// Returns null when the platform has no SHA-256 provider.
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			sha256.update(data);
			hash = sha256.digest();
		}
		catch ( NoSuchAlgorithmException exception ) {
			Log.i(TAG, "NoSuchAlgorithmException for sha256");
			Log.d(TAG, "Exception:", exception);
		}

		return hash;
	}

	public static byte[] sha256(byte[] data, int dataOff, int dataLen) {
		byte[] hash = null;
		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			sha256.update(data, dataOff, dataLen);
			hash = sha256.digest();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	public static String ipAddrString(int ip_addr) {
		return String.format("%d.%d.%d.%d",
				(ip_addr >> (3*8)) & 0xFF,
				(ip_addr >> (2*8)) & 0xFF,
				(ip_addr >> (1*8)) & 0xFF,
				(ip_addr >> (0*8)) & 0xFF);
	}

	public static boolean isHexString (String s) {
		return s.matches(HEX_STRING_REGEX);
	}

	public static byte[] readFile(String filename) {
		byte[] filebuf = null;
		InputStream in = null;
		try {
			// The name is looked up as a class-loader resource, not a file-system path; a missing
			// resource returns null.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			in = classLoader.getResourceAsStream(filename);
			if (in == null) {
				return null;
			}
			// The buffer size comes from available(); the loop stops once it is full or a read
			// returns zero or less.
			int sz = in.available();
			filebuf = new byte[sz];
			for (int offset = 0, readBytes = 1; (offset < sz) && (readBytes > 0); offset += readBytes) {
				readBytes = in.read(filebuf, offset, sz - offset);
			}
		}
		catch ( Exception  exception ) {
			Log.e(TAG,  Log.getStackTraceString(exception));
			return null;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
		return filebuf;
	}

	public static byte[] encryptAesBlock(byte[] data, int off, byte[] key) {
		byte[] enc = null;
		
		try {			
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			// Only the first 16 key bytes are used; copyOfRange pads a shorter key, and input
			// running past the array end, with zero bytes. Any failure returns null.
			byte[] key16 = java.util.Arrays.copyOfRange(key, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key16, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			byte[] dataToEncrypt = java.util.Arrays.copyOfRange(data, off, off + 16);
			enc = cipher.doFinal(dataToEncrypt);
		} catch (Exception e) {
			return null;
		}
		return enc;
	}

	public static byte[] decryptAesBlock(byte[] data, int off, byte[] key) {
		byte[] dec = null;		
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			byte[] key16 = java.util.Arrays.copyOfRange(key, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key16, "AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			byte[] dataToDecrypt = java.util.Arrays.copyOfRange(data, off, (off + 16));

			dec = cipher.doFinal(dataToDecrypt);		
		} catch (Exception e){
			return null;
		}


		return dec;
	}

	public static boolean aesEcbEncryptBlock(byte[] inputdata, int inOff, byte[] outputdata, int outOff, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			byte[] key16 = java.util.Arrays.copyOfRange(key, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key16, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			// Encrypts one 16-byte block and writes it into outputdata at outOff; returns false,
			// leaving the output untouched or partly written, if anything throws.
			byte[] dataToEncrypt = java.util.Arrays.copyOfRange(inputdata, inOff, inOff + 16);
			byte[] enc = cipher.doFinal(dataToEncrypt);
			System.arraycopy(enc,0, outputdata, outOff, 16);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static byte[] aesEcbEncryptBlock(byte[] inputdata, int inOff, byte[] key) {
		byte[] enc = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			byte[] key16 = java.util.Arrays.copyOfRange(key, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key16, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			byte[] dataToEncrypt = java.util.Arrays.copyOfRange(inputdata, inOff, inOff + 16);
			enc = cipher.doFinal(dataToEncrypt);
		} catch (Exception e) {
			Log.d(TAG, "Exception while performing aesEcbEncryptBlock:");
			return null;
		}
		return enc;
	}

	public static byte[] aesCfbDecrypt(byte[] data, int off, int length, byte[] iv, byte[] key) {
		byte[] dec = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
			byte[] key16 = java.util.Arrays.copyOfRange(key, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key16, "AES");
			// The IV is cut or zero-padded to 16 bytes; CFB needs no padding, so length may be any
			// value.
			IvParameterSpec ivParam = new IvParameterSpec(java.util.Arrays.copyOfRange(iv, 0, 16));
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParam);
			dec = cipher.doFinal(data, off, length);
		} catch (Exception e) {
			return null;
		}
		return dec;
	}

	public static byte[] aesCbcChecksum(byte[] data, int off, int length, byte[] key) {
		byte RC1_ARRAY[] = new byte[16];
		Arrays.fill(RC1_ARRAY, (byte)0);

		byte[] cbcCs = RC1_ARRAY;

		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			byte[] key16 = java.util.Arrays.copyOfRange(key, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key16, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

			// Each 16-byte chunk is XORed into the running value, which is then encrypted,
			// starting from 16 zero bytes. A short last chunk XORs only its own bytes, as if
			// zero-padded. A length of 0 returns the zero block.
			for (int offset = 0; offset < length; offset += 16) {
				int used =  length - offset;
				if (used > 16) {
					used = 16;
				}
				for (int i = 0; i < used; i++ ) {
					cbcCs[i] = (byte)(cbcCs[i] ^ data[off + offset +i]);
				}
				cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
				byte[] resultCs = cipher.doFinal(cbcCs);
				cbcCs = resultCs;
			}
		}
		catch (Exception e) {
			// On failure the value reached so far is returned, not null.
			Log.d(TAG, "Exception performing aesCbcChecksum():");			
		}
		return cbcCs;
	}


}
