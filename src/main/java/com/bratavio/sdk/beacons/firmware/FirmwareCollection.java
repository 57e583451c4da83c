/*
 * Parses a firmware container file into groups of checked images and picks an image for a device.
 * The file is a chain of records, each a 16-byte UUID tag, a 4-byte little-endian length and a
 * payload. The constructor hands a copy of the bytes to FirmwareFileReader, which walks the
 * top-level records and sends each group record to loadFirmwareData. That method gathers child
 * fields into one shared scratch Firmware and stores a deep copy once a checksum record passes the
 * SHA-256 check, so the name, header, flags and data children must come before their checksum
 * child. The lookup methods list matching images newest first, filter them with the firmwareName
 * and firmwareDescription tables, and getLeFirmware turns the chosen entry into the public
 * Firmware type.
 */
package com.bratavio.sdk.beacons.firmware;

import com.bratavio.sdk.utilities.ByteUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class FirmwareCollection {
	/**
	 * fromPath falls back to this path when it is given null or an empty string.
	 */
	public static final String DEFAULT_PATH = "firmware/firmware.sfw";
	
	/**
	 * Tag that must open the file; if the first 16 bytes carry any other tag the reader returns at
	 * once, groups stays null, and every lookup then returns null.
	 */
	private static final String UUID_FILE_HEADER = "06f894dd-61fa-4784-8eb1-dcc75aaeb80c";
	/**
	 * Top-level tag of a group record; any other top-level record is skipped by its length.
	 */
	private static final String UUID_FIRMWARE = "aee1b6a6-30f5-420d-96b3-5f60bef2b8f2";

	/**
	 * Child tags inside a group record, matched against the UUID's text form ignoring case.
	 */
	private static final String UUID_FIRMWARE_HEADER = "4accd169-abc3-4518-acc6-49a799551e5f";
	/**
	 * A checksum child is used only when its payload is exactly 64 bytes: 16 bytes of empty
	 * checksum, 16 of data checksum, then 32 of SHA-256.
	 */
	private static final String UUID_FIRMWARE_CHECKSUM = "8020e31f-7f50-4e72-9ddc-5a0fdcb46cdd";
	private static final String UUID_FIRMWARE_DATA = "f020e31f-7f50-4e72-9ddc-5a0fdcb46cdd";
	private static final String UUID_FIRMWARE_NAME = "8dfc8c3a-ff5e-4f6d-a104-ca9f6083acf0";
	private static final String UUID_FIRMWARE_FLAGS = "af06fd22-fa6f-4128-8bae-14ffa34f6573";

	private static final String UUID_FIRMWARE_DESCRIPTION = "6261877d-3e0d-464a-bebc-6391386c3169";
	private static final String UUID_FIRMWARE_DEVICE_TYPES = "3e19cfbf-05d7-4c8b-99a8-cc48c2b1f6bd";
	private static final String UUID_REVISION_STRING = "3fa4a0e6-a012-48c0-965f-c316896b4ded";
	private static final String UUID_REVISION_NUMBER = "6969a815-545c-4835-a590-1cb8b1a7431c";
	
	/**
	 * Static, so each constructor call overwrites this one value for every instance.
	 */
	private static byte[] sourceData;
	/**
	 * Lock held only while fromPath reads the file; parsing runs outside it.
	 */
	private static final Object syncObject = new Object();
	
	/**
	 * Holds one image's fields; the reader uses one instance as scratch and stores deep copies of
	 * it.
	 */
	private class Firmware {
		/**
		 * Bit masks tested against fwFlags, e.g. flags 6 sets LOADER (2) and LEGACY (4) but not
		 * NO_MFG (1).
		 */
		public static final byte FLAGS_NO_MFG_IMAGE = 1;
		public static final byte FLAGS_LOADER_IMAGE = 2;
		public static final byte FLAGS_LEGACY_IMAGE = 4;
		
		/**
		 * Boxed, and the is*Image methods and toString unbox it, so it needs a value first; reset
		 * sets it to 0L.
		 */
		private Long fwFlags;
		private String name;
		private FirmwareHeader header;
		private byte[] checksumEmpty;
		private byte[] checksumData;
		private byte[] data;
		private byte[] checksumSha256;
		
		public Firmware() {}
		/**
		 * Deep copy: arrays are duplicated and the header is rebuilt from its bytes, so the reader
		 * can reset its scratch object without changing the stored copy; String and Long are
		 * immutable and shared.
		 */
		public Firmware (Firmware orig) {
			if (orig.name != null)
				this.name = orig.name;
			if (orig.header != null)
				this.header = new FirmwareHeader(orig.header.toByteArray(), 0);

			this.checksumEmpty = copyData (orig.checksumEmpty);
			this.checksumData = copyData (orig.checksumData);
			this.checksumSha256 = copyData (orig.checksumSha256);

			this.data = copyData (orig.data);
			this.fwFlags = orig.fwFlags;
		}
		
		/**
		 * Returns null for null, else a new array of the same length with the same bytes.
		 */
		private byte[] copyData (byte[] data) {
			byte[] copy = null;
			if (data != null) {
				copy = new byte [data.length];
				System.arraycopy(data, 0, copy, 0, data.length);
			}
			return copy;
		}

		public byte[] getChecksumData() {
			return checksumData;
		}
		public byte[] getChecksumEmpty() {
			return checksumEmpty;
		}
		public byte[] getChecksumSha256() {
			return checksumSha256;
		}
		public byte[] getData() {
			return data;
		}
		public Long getFwFlags() {
			return fwFlags;
		}
		public FirmwareHeader getHeader() {
			return header;
		}
		public String getName() {
			return name;
		}
		/**
		 * Bit test, e.g. fwFlags 5 (binary 101) gives true here and false for the loader bit.
		 */
		public boolean isLegacyImage()  {
			return (this.fwFlags&FLAGS_LEGACY_IMAGE) == FLAGS_LEGACY_IMAGE;
		}
		public boolean isLoaderImage()  {
			return (this.fwFlags&FLAGS_LOADER_IMAGE) == FLAGS_LOADER_IMAGE;
		}
		public boolean isNoMfgImage()  {
			return (this.fwFlags&FLAGS_NO_MFG_IMAGE) == FLAGS_NO_MFG_IMAGE;
		}

		/**
		 * True only when all six fields are set and the SHA-256 of data equals the stored 32-byte
		 * hash; the two 16-byte checksums are only checked for presence. Also false if the
		 * platform has no SHA-256.
		 */
		public boolean isValid() {
			if (this.name == null || this.header == null || this.checksumEmpty == null || this.checksumData == null
					|| this.data == null || this.checksumSha256 == null) {
				return false;
			}
			
			MessageDigest instance = null;
			try {
				instance = MessageDigest.getInstance("SHA-256");
			} catch (NoSuchAlgorithmException e) { }

			// validate against SHA256 checksum
			if (instance == null)
				return false;

			instance.reset();
			instance.update(this.data, 0, this.data.length);
			byte[] hash = instance.digest();
			if (Arrays.equals(hash, this.checksumSha256))
				return true;
			else
				return false;
		}


		/**
		 * Clears the scratch fields after a copy is stored; checksumSha256 stays, and the next
		 * 64-byte checksum record overwrites it before isValid runs again.
		 */
		public void reset() {
			this.name = null;
			this.header = null;
			this.checksumEmpty = null;
			this.checksumData = null;
			this.data = null;
			this.fwFlags = 0L;
		}
		public void setChecksumData(byte[] checksumData) {
			this.checksumData = checksumData;
		}
		public void setChecksumEmpty(byte[] checksumEmpty) {
			this.checksumEmpty = checksumEmpty;
		}
		public void setChecksumSha256(byte[] checksumSha256) {
			this.checksumSha256 = checksumSha256;
		}
		public void setData(byte[] data) {
			this.data = data;
		}
		public void setFwFlags(Long fwFlags) {
			this.fwFlags = fwFlags;
		}
		public void setHeader(FirmwareHeader header) {
			this.header = header;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("FirmwareData:");			
			if (this.name != null)
				sb.append(" name: " + this.name);
			// Prints the flags in binary, e.g. 6 as "110".
			sb.append(" flags: " + Long.toBinaryString(this.fwFlags));
			if (this.header != null)
				sb.append(" hdr: " + this.header.toString());
			if (this.checksumEmpty != null)
				sb.append(" cse: " + ByteUtils.b2hexString(this.checksumEmpty, 0, this.checksumEmpty.length, ":"));
			if (this.checksumData != null)
				sb.append(" csd: " + ByteUtils.b2hexString(this.checksumData, 0, this.checksumData.length, ":"));
			// Only the first 32 bytes of data are printed.
			if (this.data != null)
				sb.append(" data: " + 
							ByteUtils.b2hexString(
								this.data, 0, 
								this.data.length<=32?this.data.length:32, // show up to 32 bytes
								":"));
			sb.append(" ");
			return sb.toString();
		}
		

	}

	/**
	 * One group record: its description, revision, device-type bytes and the checked images parsed
	 * from it.
	 */
	private class FirmwareGroup {
		private String description;
		private Integer revision;
		private String revisionString;
		private byte [] deviceTypes;
		private List<Firmware> firmwareList;
		
		public FirmwareGroup () {
			this.firmwareList = new ArrayList<>();
		}
		
		/**
		 * Null images are not added.
		 */
		public void addFirmware (Firmware fw) {
			if (this.firmwareList != null && fw != null)
				this.firmwareList.add(fw);
		}
		public String getDescription() {
			return description;
		}

		public byte[] getDeviceTypes() {
			return deviceTypes;
		}

		public List<Firmware> getFirmwareList() {
			return firmwareList;
		}
		
		/**
		 * E.g. description "Extend" and revision 3 give "Extend v3".
		 */
		public String getFullDescription() {
			return description + " v" + revision;
		}

		public Integer getRevision() {
			return revision;
		}

		public String getRevisionString() {
			return revisionString;
		}
		
		/**
		 * Leaves firmwareList as it is.
		 */
		public void reset() {
			this.description = null;
			this.revision = 0;
			this.revisionString = null;
			this.deviceTypes = null;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDeviceTypes(byte[] deviceTypes) {
			this.deviceTypes = deviceTypes;
		}

		public void setFirmwareList(List<Firmware> firmwareList) {
			this.firmwareList = firmwareList;
		}

		public void setRevision(Integer revision) {
			this.revision = revision;
		}

		public void setRevisionString(String revisionString) {
			this.revisionString = revisionString;
		}
	
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("FirmwareDataGroup:");
			if (this.description != null)
				sb.append(" desc: " + this.description);
			
			sb.append(" rev: " + this.revision);
			if (this.revisionString != null)
				sb.append(" | " + this.revisionString);
			
			if (this.deviceTypes != null && this.deviceTypes.length > 0)
				sb.append(" devTypes: " + 
							ByteUtils.b2hexString(this.deviceTypes, 0, this.deviceTypes.length, ", "));
			
			sb.append(" fwlist: ");
			// Needs firmwareList non-null; the constructor sets it, but setFirmwareList can
			// replace it.
			for (Firmware fwdat : this.firmwareList)
				sb.append(fwdat.toString());
			
			return sb.toString();
		}
		
	}
	
	/**
	 * Does all of its parsing in the constructor; afterwards getGroups holds the result.
	 */
	private class FirmwareFileReader {
		/**
		 * Little-endian, so lengths, the revision number and 8-byte flags are read low byte first;
		 * UUID bytes are read raw and converted by ByteUtils.
		 */
		ByteBuffer buffer;
		private byte[] data;

		private List<FirmwareGroup> groups;
		/**
		 * One scratch object for the whole file; fields left over from a group with no passing
		 * checksum carry into the next group record.
		 */
		Firmware firmware = new Firmware();
		
		public FirmwareFileReader (byte [] source) {
			// Parses a private copy, so later changes to the caller's array do not affect parsing.
			data = new byte [source.length];
			System.arraycopy(source, 0, data, 0, source.length);
			buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
			
			UUID uuid = readUuid();
			if (!uuidMatches(uuid, UUID_FILE_HEADER)) {
				return;
			}
			
			// File header length; its body is skipped unread, e.g. length 8 moves the position
			// from 20 to 28.
			int hdr_length = buffer.getInt();

			groups = new ArrayList<>();

			((Buffer) buffer).position(buffer.position() + hdr_length); // skip the header
			
			// Each pass reads 16 tag bytes and 4 length bytes, then the payload; a record cut
			// short at the end makes a ByteBuffer read throw BufferUnderflowException out of the
			// constructor.
			while (buffer.position() < this.data.length) {
				uuid = readUuid();
				int length = buffer.getInt();
				
				if (uuidMatches(uuid, UUID_FIRMWARE)) {
					// Leaves the position at the payload start plus the summed child sizes, which
					// is the group's end when the child lengths add up to length.
					loadFirmwareData(length);
				} else {
					((Buffer) buffer).position(buffer.position() + length);
				}
			}
		}

		/**
		 * Walks the children of one group record, filling a new FirmwareGroup and the shared
		 * scratch Firmware.
		 */
		private void loadFirmwareData(int length) {
			FirmwareGroup firmwareData = new FirmwareGroup();

			int listLength = 0;
			
			// After each child the position is reset to this start plus the sizes consumed so far,
			// so children read short or not at all (unknown tags) still leave the buffer at the
			// next tag, e.g. a 4-byte child brings listLength to 24.
			int cur_position = buffer.position();
			while (listLength < length) {
				UUID uuid = readUuid();
				int childLength = buffer.getInt();
				listLength += (16 + 4 + childLength);
				
				if (uuidMatches(uuid, UUID_REVISION_NUMBER)) {
					// Read only when there are at least 4 bytes; extra bytes are skipped by the
					// reposition below.
					if (childLength >= 4)
						firmwareData.setRevision(buffer.getInt());
				} else
				if (uuidMatches(uuid, UUID_FIRMWARE_FLAGS)) {
					// Flags belong to the image being built, not to the group.
					this.firmware.setFwFlags(readLong(childLength));
				} else
				if (uuidMatches(uuid, UUID_FIRMWARE_DEVICE_TYPES)) {
					// Raw device-type bytes, later searched with ByteUtils.contains for a
					// DeviceType's type.
					byte [] data = new byte [childLength];
					buffer.get(data);
					firmwareData.setDeviceTypes(data);
				} else 
				if (uuidMatches(uuid, UUID_REVISION_STRING)) {
					firmwareData.setRevisionString (readString(childLength));
				} else 
				if (uuidMatches(uuid, UUID_FIRMWARE_NAME)) {
					this.firmware.setName(readString(childLength));
				} else 
				if (uuidMatches(uuid, UUID_FIRMWARE_DESCRIPTION)) {
					firmwareData.setDescription(readString(childLength));
				} else
				if (uuidMatches(uuid, UUID_FIRMWARE_HEADER)) {
					// Set to null unless the payload is exactly 32 bytes, and a null header makes
					// isValid fail.
					this.firmware.setHeader(readFirmwareHeader(childLength));
				} else 
				if (uuidMatches(uuid, UUID_FIRMWARE_CHECKSUM)) {
					// The checksum child is what completes an image: validation runs here, so
					// name, header, data and flags must already be set. If isValid fails the
					// scratch keeps its fields for a later checksum; other lengths are ignored.
					if (64 == childLength) {
						byte[] cse = new byte[16];
						buffer.get(cse);
						this.firmware.setChecksumEmpty(cse);
	
						byte[] csd = new byte[16];
						buffer.get(csd);
						this.firmware.setChecksumData(csd);
						
						byte[] csSha256 = new byte[32];
						buffer.get(csSha256);
						this.firmware.setChecksumSha256(csSha256);
						
						if (this.firmware.isValid()) {
							// A copy is needed because reset nulls the scratch fields; adding
							// this.firmware itself would leave the group holding the cleared
							// object.
							Firmware newFirware = new Firmware(this.firmware);
							firmware.reset();
							firmwareData.addFirmware(newFirware);
						}
					}
				} else
				if (uuidMatches(uuid, UUID_FIRMWARE_DATA)) {
					byte [] data = new byte [childLength];
					buffer.get(data);
					this.firmware.setData(data);
				}
	
				
				((Buffer) buffer).position(cur_position + listLength);
			}

			// Groups with no image that passed isValid are dropped.
			if (firmwareData.getFirmwareList().size() > 0) {
				groups.add(firmwareData);
			}
		}

		/**
		 * Reads at most 8 bytes: exactly 8 go through getLong, fewer go to
		 * ByteUtils.longFromByteArray. For length 12, 8 bytes are read and loadFirmwareData's
		 * reposition skips the other 4.
		 */
		private long readLong(int length) {
			long flags;
			// read into a long, but safely read...
			if (length > 8)
				length = 8;
			if (length == 8)
				flags = buffer.getLong();
			else {
				byte [] tmp = new byte[length];
				buffer.get(tmp, 0, length);
				flags = ByteUtils.longFromByteArray(tmp);
			}
			return flags;
		}

		/**
		 * Consumes 16 bytes.
		 */
		private UUID readUuid() {
			byte[] val = new byte[16];
			buffer.get(val);
			return ByteUtils.UUIDFromBytesBe(val, 0);
		}

		/**
		 * UUID.toString gives lowercase hex; equalsIgnoreCase also accepts constants written in
		 * uppercase.
		 */
		private boolean uuidMatches (UUID data, String match) {
			return data.toString().equalsIgnoreCase(match);
		}

		public List<FirmwareGroup> getGroups() {
			return groups;
		}

		/**
		 * For other lengths returns null without reading; the caller's reposition skips the
		 * payload.
		 */
		FirmwareHeader readFirmwareHeader(int length) {
			FirmwareHeader hdr = null;
			
			if (length == 32) {
				byte [] data = new byte [length];
				buffer.get(data);
				hdr = new FirmwareHeader(data, 0);
			}
			return hdr;
		}

		/**
		 * Decodes exactly length bytes as UTF-8; trailing zero bytes, if any, stay in the string.
		 */
		String readString (int length) {
			byte [] data = new byte [length];
			buffer.get(data);
			return new String(data, Charset.forName("UTF-8"));
		}
		
		public void setGroups(List<FirmwareGroup> groups) {
			this.groups = groups;
		}

		@Override
		public String toString() {
			if (groups == null || groups.size() == 0) {
				return "FirmwareFileReader 0 entries";
			}
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("FirmwareFileReader[%d]:", groups.size()));
			for (FirmwareGroup group : this.groups) {
				sb.append("\n" + group.toString());
			}
			return sb.toString();
		}
		
		
	}
	/**
	 * firmwareGroups is the same list object the reader built.
	 */
	private FirmwareFileReader reader;
	private List<FirmwareGroup> firmwareGroups;


	/**
	 * Parses at once; firmwareGroups is null when the file does not start with the file tag.
	 */
	public FirmwareCollection(byte[] data) {
		sourceData = data;
		reader = new FirmwareFileReader(data);
		this.firmwareGroups = reader.getGroups();
	}

	/**
	 * Maps a header UUID and device type to the group description an image must have; null means
	 * no description applies to that variant. noMfg is not read here. For TAG_27MM with a listed
	 * UUID and all flags false the result is "Extend".
	 */
	public static String firmwareDescription (UUID uuid, DeviceType deviceType, boolean loader, boolean datalog, boolean noMfg, boolean dual) {
		switch (deviceType) {
		case BLE2WIFI_V2:
			if (uuid.toString().equalsIgnoreCase("D8AA276A-4BCB-4290-92CE-E01273F109D1")
					|| uuid.toString().equalsIgnoreCase("BBA61CD8-DF30-4818-BD69-0FF60E5AB22B")) {
				if (loader || datalog || dual)
					return null;
				return "Blufi";
			}
			break;
			
		case TAG_24MM:
			if (uuid.toString().equalsIgnoreCase("e0535e42-262e-4a2e-aded-c9d9e98cbf90")
					|| uuid.toString().equalsIgnoreCase("c7cbfb58-5f90-4898-ab4e-6522bc082db2")) {
				if (loader || datalog || dual)
					return null;
				return "snf";
			}
			break;

		case TAG_27MM:
		case TAG_AA:
			if (uuid.toString().equalsIgnoreCase("e0535e42-262e-4a2e-aded-c9d9e98cbf90")
					|| uuid.toString().equalsIgnoreCase("c7cbfb58-5f90-4898-ab4e-6522bc082db2")) {
				if (loader || datalog || dual)
					return null;
				return "Extend";
			}
			break;

		case TAG_CC_27MM:
		case TAG_CC_AA:
			// Loader, datalog and dual are tested in that order, so loader wins when several are
			// set.
			if (uuid.toString().equalsIgnoreCase("B9D0A1B5-00AD-4BEF-B1FF-4E6EAEB5EB7F") 
					|| uuid.toString().equalsIgnoreCase("B8D0BB43-CE26-4259-A147-1E1839E68C55")) {
				if (loader)
					return "iBeek LOADER";
				if (datalog)
					return "iBeek Data Logger";
				if (dual)
					return "iBeek User Adv";
				return "iBeek";
			}

			if (uuid.toString().equalsIgnoreCase("04e3a442-4a75-4a4a-b66f-a3c6b77e84b2")
					|| uuid.toString().equalsIgnoreCase("f95b92d7-0a55-49a9-8cdc-3ae1f971165d")) {
				if (loader)
					return "iBeek PG2 LOADER";
				if (datalog)
					return "iBeek PG2 Data Logger";
				if (dual)
					return "iBeek PG2 User Adv";
				return "iBeek PG2";
			}

			break;
		case TAG_USB:
			if (uuid.toString().equalsIgnoreCase("0bccf076-5296-407c-bf91-ab4cbf4418b2")
					|| uuid.toString().equalsIgnoreCase("beb6bb1a-3c3d-47a4-87af-2fbb97a5cb99")) {
				if (loader)
					return "usb beacon Full LOADER";
				if (datalog || dual)
					return null;
				return "usb beacon Full";
			}

			if (uuid.toString().equalsIgnoreCase("01efdd0b-d37b-433e-a32e-fb530d094530")
					|| uuid.toString().equalsIgnoreCase("6342218d-f20f-4310-ae6a-276f8cbbd525")) {
				if (loader)
					return "usb beacon lite LOADER";
				if (datalog || dual)
					return null;
				return "usb beacon Lite";
			}
			break;
		case TAG_V2_EFL_KMX:
			if (uuid.toString().equalsIgnoreCase("5292af47-a3e0-41e4-9fb4-5a756a73cc14")
					|| uuid.toString().equalsIgnoreCase("c69763ab-0f92-41e2-93e5-942d2ead7f12")) {
				if (loader)
					return "iBeek V2 KMX EFL LOADER";
				if (datalog || dual)
					return null;
				return "iBeek V2 EFL KMX";
			}
			break;
		// Also accepts the KMX UUIDs, giving the same names as TAG_V2_EFL_KMX.
		case TAG_V2_EFL:
			if (uuid.toString().equalsIgnoreCase("f62a9247-219a-447f-a267-cd36c9b46061")
					|| uuid.toString().equalsIgnoreCase("7df810ba-fbde-4643-90ff-2707b9a26ecf")) {
				if (loader)
					return "iBeek V2 EFL LOADER";
				if (datalog || dual)
					return null;
				return "iBeek V2 EFL";
			}
			if (uuid.toString().equalsIgnoreCase("5292af47-a3e0-41e4-9fb4-5a756a73cc14")
					|| uuid.toString().equalsIgnoreCase("c69763ab-0f92-41e2-93e5-942d2ead7f12")) {
				if (loader)
					return "iBeek V2 KMX EFL LOADER";
				if (datalog || dual)
					return null;
				return "iBeek V2 EFL KMX";
			}
			break;
		case TAG_V2:
			if (uuid.toString().equalsIgnoreCase("080cee51-fee6-4893-a0aa-8598453b2307")
					|| uuid.toString().equalsIgnoreCase("4c7d385f-4979-4070-9998-14479c28064d")) {
				if (loader)
					return "iBeek V2 LOADER";
				if (datalog || dual)
					return null;
				return "iBeek V2";
			}
			break;
		}
		
		return null;
	}

	/**
	 * Maps a header UUID and flags to the expected image name. Within most pairs one UUID expects
	 * noMfg images and the other expects the rest. E.g. TAG_24MM with the first UUID gives
	 * "nordic-snf (no Mfg)" only when noMfg is true and the other flags are false, and null
	 * otherwise.
	 */
	public static String firmwareName (UUID uuid, DeviceType deviceType, boolean loader, boolean datalog, boolean noMfg, boolean dual) {
		switch (deviceType) {
		case BLE2WIFI_V2:
			if (uuid.toString().equalsIgnoreCase("D8AA276A-4BCB-4290-92CE-E01273F109D1")) {
				if (noMfg && !loader && !datalog && !dual)
					return "BluFi-ble (no Mfg)";
				return null;
			}
			if (uuid.toString().equalsIgnoreCase("BBA61CD8-DF30-4818-BD69-0FF60E5AB22B")) {
				if (!noMfg && !loader && !datalog && !dual)
					return "BluFi-ble";
				return null;
			}
			break;
			
		case TAG_24MM:
			if (uuid.toString().equalsIgnoreCase("e0535e42-262e-4a2e-aded-c9d9e98cbf90")) {
				if (noMfg && !loader && !datalog && !dual)
					return "nordic-snf (no Mfg)";
				return null;
			}
			if (uuid.toString().equalsIgnoreCase("c7cbfb58-5f90-4898-ab4e-6522bc082db2")) {
				if (!noMfg && !loader && !datalog && !dual)
					return "nordic-snf";
				return null;
			}
			break;
			
		case TAG_27MM:
		case TAG_AA:
			if (uuid.toString().equalsIgnoreCase("e0535e42-262e-4a2e-aded-c9d9e98cbf90")) {
				if (noMfg && !loader && !datalog && !dual)
					return "nordic-extend (no Mfg)";
				return null;
			}
			if (uuid.toString().equalsIgnoreCase("c7cbfb58-5f90-4898-ab4e-6522bc082db2")) {
				if (!noMfg && !loader && !datalog && !dual)
					return "nordic-extend";
				return null;
			}
			break;

		case TAG_CC_27MM:
		case TAG_CC_AA:
			if (uuid.toString().equalsIgnoreCase("B9D0A1B5-00AD-4BEF-B1FF-4E6EAEB5EB7F")
					|| uuid.toString().equalsIgnoreCase("04e3a442-4a75-4a4a-b66f-a3c6b77e84b2")) 
			{
				// Loader takes precedence over datalog; dual is not consulted in this branch.
				if (noMfg) {
					if (loader)
						return "ti-beacon-loader (no Mfg)";
					else if (datalog)
						return "ti-beacon-datalog (no Mfg)";
					return "ti-beacon (no Mfg)";
				}
				return null; // Ignore TI images with Mfg
			}
			if (uuid.toString().equalsIgnoreCase("B8D0BB43-CE26-4259-A147-1E1839E68C55") 
					|| uuid.toString().equalsIgnoreCase("f95b92d7-0a55-49a9-8cdc-3ae1f971165d")) {
				if (noMfg)
					return null;
				if (loader)
					return "ti-beacon-loader";
				if (datalog)
					return "ti-beacon-datalog";
				return "ti-beacon";
			}
			break;

		case TAG_V2:
		case TAG_V2_EFL:
		case TAG_V2_EFL_KMX:
			if (uuid.toString().equalsIgnoreCase("080cee51-fee6-4893-a0aa-8598453b2307")
					|| uuid.toString().equalsIgnoreCase("7df810ba-fbde-4643-90ff-2707b9a26ecf")
					|| uuid.toString().equalsIgnoreCase("c69763ab-0f92-41e2-93e5-942d2ead7f12")
					) {
				if (noMfg) {
					if (loader)
						return "ti-beacon-loader (no Mfg)";
					if (datalog)
						return null;
					return "ti-beacon (no Mfg)";
				}
				return null;
			}
			if (uuid.toString().equalsIgnoreCase("4c7d385f-4979-4070-9998-14479c28064d")
					|| uuid.toString().equalsIgnoreCase("f62a9247-219a-447f-a267-cd36c9b46061")
					|| uuid.toString().equalsIgnoreCase("5292af47-a3e0-41e4-9fb4-5a756a73cc14")
					) {
				if (noMfg)
					return null;
				if (loader)
					return "ti-beacon-loader";
				if (datalog)
					return null;
				return "ti-beacon";
			}
			break;
			
		case TAG_USB:
			if (uuid.toString().equalsIgnoreCase("0bccf076-5296-407c-bf91-ab4cbf4418b2")) {
				if (noMfg) {
					if (loader)
						return "usb-full-loader (no Mfg)";
					if (datalog)
						return null;
					return "usb-full (no Mfg)";
				}
				return null;
			}
			if (uuid.toString().equalsIgnoreCase("beb6bb1a-3c3d-47a4-87af-2fbb97a5cb99")) {
				if (!noMfg) {
					if (loader)
						return "usb-full-loader";
					if (datalog)
						return null;
					return "usb-full";
				}
				return null;
			}
			if (uuid.toString().equalsIgnoreCase("01efdd0b-d37b-433e-a32e-fb530d094530")) {
				if (noMfg) {
					if (loader)
						return "usb-lite-loader (no Mfg)";
					if (datalog)
						return null;
					return "usb-lite (no Mfg)";
				}
				return null;
			} 
			if (uuid.toString().equalsIgnoreCase("6342218d-f20f-4310-ae6a-276f8cbbd525")) {
				if (!noMfg) {
					if (loader)
						return "usb-lite-loader";
					if (datalog)
						return null;
					return "usb-lite";
				}
				return null;
			}
			break;
		}
		
		return null;
	}

	/**
	 * Null or empty path selects DEFAULT_PATH; only the read is under the lock, and the parse runs
	 * in the constructor.
	 */
	public static FirmwareCollection fromPath (String path) {
		byte [] data;
		if (path == null || path.isEmpty()) {
			path = DEFAULT_PATH;
		}


		synchronized (syncObject) {
			data = ByteUtils.readFile(path);
		}

		System.out.println("Firmware file loaded: " + data.length);
		return new FirmwareCollection(data);
	}
	
	/**
	 * An image matches by its header UUID or, when no UUID is given, by its group's device-type
	 * bytes containing the application type. Returns an empty list when nothing was parsed. The list is
	 * sorted newest first, so callers that take the first match get the highest revision.
	 */
	private List<FirmwareSummary> getFirmwareList(UUID deviceType, DeviceType applicationType) {
		if (this.firmwareGroups == null || this.firmwareGroups.size() == 0)
			return new ArrayList<>();
		
		List<FirmwareSummary> list = new ArrayList<>();
		for (FirmwareGroup fdg : this.firmwareGroups) {
			for (com.bratavio.sdk.beacons.firmware.FirmwareCollection.Firmware fd : fdg.firmwareList) {
				// && binds tighter than ||: an image matches on header UUID equality, or, only
				// when deviceType is null, on device-type containment. UUID.equals(null) is false.
				if (fd.getHeader().getUuid().equals(deviceType) 
						|| deviceType==null && ByteUtils.contains(fdg.deviceTypes, applicationType.getType())) {
					list.add (new FirmwareSummary (fdg, fd));
				}
			}
		}
		// Descending revision via FirmwareSummary.compareTo; Collections.sort is stable, so equal
		// revisions keep file order.
		Collections.sort(list);

		return list;
	}
	
	/**
	 * Returns the highest-revision image whose group description equals description ignoring case,
	 * or null if none.
	 */
	public com.bratavio.sdk.beacons.firmware.Firmware getFirmwareForDescription (FirmwareHeader header, DeviceType deviceType, String description) {
		FirmwareSummary fd = null;
		List<FirmwareSummary> list = getFirmwareList (header.getUuid(), deviceType);
		for (FirmwareSummary fs : list) {
			if (fs.getDescription().equalsIgnoreCase(description)) {
				fd = fs;
				break;
			}
			
		}
		
		return getLeFirmware (fd);
	}
	
	/**
	 * Takes the first image, newest first, matching both description and name; a null revision
	 * means the newest, otherwise only that exact header revision is accepted.
	 */
	public com.bratavio.sdk.beacons.firmware.Firmware getFirmwareForName (FirmwareHeader header, DeviceType deviceType, String name, String description, Integer revision) {
		FirmwareSummary fd = null;
		List<FirmwareSummary> list = getFirmwareList (header.getUuid(), deviceType);
		for (FirmwareSummary fs : list) {
			if (fs.getDescription().equalsIgnoreCase(description)) {
				if (fs.getFirmware().getName().equalsIgnoreCase(name)) {
					if (revision != null && !revision.equals(fs.getFirmware().getHeader().getRevision()))
						continue;

					fd = fs;
					break;
				}
			}
			
		}
		
		return getLeFirmware (fd);
	}

	public List<FirmwareGroup> getFirmwareGroups() {
		return firmwareGroups;
	}
	
	/**
	 * Copies fields into the public Firmware type without duplicating arrays or the header; offset
	 * is 0 and size is the data length. Only the empty and data checksums are carried over.
	 * Returns null for a null summary.
	 */
	private com.bratavio.sdk.beacons.firmware.Firmware getLeFirmware (FirmwareSummary fd) {
		com.bratavio.sdk.beacons.firmware.Firmware leFd = null;
		if (fd != null && fd.getFirmware() != null) {
			Firmware fwDat = fd.getFirmware();
			leFd = new com.bratavio.sdk.beacons.firmware.Firmware();
			leFd.setDescription(fd.getDescription());
			leFd.setDeviceTypes (fd.getDeviceTypes());
			leFd.setName(fwDat.getName());
			leFd.setHeader(fwDat.getHeader());
			leFd.setData(fwDat.getData());
			leFd.setChecksumData(fwDat.getChecksumData());
			leFd.setChecksumEmpty(fwDat.getChecksumEmpty());
			leFd.setOffset(0);
			leFd.setSize(fwDat.getData().length);
			leFd.setRevision(fwDat.getHeader().getRevision());
			leFd.setLoader(fd.getFirmware().isLoaderImage());
		}
		return leFd;
	}
	
	/**
	 * Returns the newest image accepted by isDatalogFirmware, or null.
	 */
	public com.bratavio.sdk.beacons.firmware.Firmware getDatalogFirmware (FirmwareHeader header, DeviceType deviceType, boolean noMfg) {
		FirmwareSummary match = null;
		List<FirmwareSummary> list = getFirmwareList (header.getUuid(), deviceType);
		for (FirmwareSummary fs : list) {
			if (fs.isDatalogFirmware(header.getUuid(), deviceType, noMfg)) {
				match = fs;
				break;
			}
		}
		return getLeFirmware (match);
	}
	
	/**
	 * Returns the newest image accepted by isLatestFirmware, or null.
	 */
	public com.bratavio.sdk.beacons.firmware.Firmware getLatestFirmware (FirmwareHeader header, DeviceType deviceType, boolean noMfg) {
		FirmwareSummary match = null;
		List<FirmwareSummary> list = getFirmwareList (header.getUuid(), deviceType);
		for (FirmwareSummary fs : list) {
			if (fs.isLatestFirmware(header.getUuid(), deviceType, noMfg)) {
				match = fs;
				break;
			}
		}
		return getLeFirmware (match);
	}
	
	/**
	 * Returns the newest image accepted by isLoaderFirmware, or null.
	 */
	public com.bratavio.sdk.beacons.firmware.Firmware getLoaderFirmware (FirmwareHeader header, DeviceType deviceType, boolean noMfg) {
		FirmwareSummary match = null;
		List<FirmwareSummary> list = getFirmwareList (header.getUuid(), deviceType);
		for (FirmwareSummary fs : list) {
			if (fs.isLoaderFirmware(header.getUuid(), deviceType, noMfg)) {
				match = fs;
				break;
			}
		}
		return getLeFirmware (match);
	}

	public void setFirmwareGroups(List<FirmwareGroup> firmwareGroups) {
		this.firmwareGroups = firmwareGroups;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("FirmwareCollection: {\n");
		if (firmwareGroups != null)
		for (FirmwareGroup set: firmwareGroups) {
			buffer.append(set.toString());
			buffer.append("\n");
		}
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Pairs an image with its group's description and device types. Ordered by header revision
	 * descending: revisions 3 and 5 compare so that 5 comes first. Objects of other types compare
	 * as equal.
	 */
	private class FirmwareSummary implements Comparable {
		private String description;
		private byte [] deviceTypes;
		private Firmware firmware;

		public FirmwareSummary () {}
		public FirmwareSummary (FirmwareGroup group, Firmware fd) {
			this.firmware = fd;
			this.description = group.description;
			this.deviceTypes = group.deviceTypes;
		}

		@Override
		public int compareTo(Object object) {
			int result = 0;
			if (object instanceof FirmwareSummary) {
				FirmwareSummary that = (FirmwareSummary) object;
				
				Integer thisRev = this.getFirmware().getHeader().getRevision();
				result = that.getFirmware().getHeader().getRevision().compareTo(thisRev);
			}
			return result;


		}
		public String getDescription() {
			return description;
		}

		public byte[] getDeviceTypes() {
			return deviceTypes;
		}

		public Firmware getFirmware() {
			return firmware;
		}

		/**
		 * After the UUID-or-device-type gate, true only when both tables give non-null values with
		 * datalog set and both match. E.g. TAG_CC_AA, UUID B8D0BB43-CE26-4259-A147-1E1839E68C55,
		 * noMfg false expects name "ti-beacon-datalog" and description "iBeek Data Logger".
		 */
		public boolean isDatalogFirmware(UUID uuid, DeviceType deviceType, boolean noMfg) {
			if (!isValidUuid (uuid) && !isValidDeviceType(deviceType)) {
				return false;
			}
			boolean match = false;
			boolean matched = false;

			String name = FirmwareCollection.firmwareName(uuid, deviceType, false, true, noMfg, false);
			String desc = FirmwareCollection.firmwareDescription(uuid, deviceType, false, true, noMfg, false);

			if (name != null) {
				match = name.equalsIgnoreCase(firmware.getName());
			} else {
				match = true;
			}
			if (desc != null) {
				match = match && desc.equalsIgnoreCase(description);
			}
			if (name != null && desc != null)
				matched = match;
			return matched;
		}

		/**
		 * A table returning null drops that criterion, so with both null any image passing the
		 * gate matches; images flagged loader, noMfg or legacy never match.
		 */
		public boolean isLatestFirmware(UUID uuid, DeviceType deviceType, boolean noMfg) {
			if (!isValidUuid (uuid) && !isValidDeviceType(deviceType)) {
				return false;
			}
			boolean match = false;

			String name = FirmwareCollection.firmwareName(uuid, deviceType, false, false, noMfg, false);
			String desc = FirmwareCollection.firmwareDescription(uuid, deviceType, false, false, noMfg, false);

			if (name != null) {
				match = name.equalsIgnoreCase(firmware.getName());
			} else {
				match = true;
			}
			if (desc != null) {
				match = match && desc.equalsIgnoreCase(description);
			}

			if (firmware.isLoaderImage() || firmware.isNoMfgImage() || firmware.isLegacyImage())
				match = false; // ignore loader, noMfg & legacy mfg images
			
			return match;
		}

		public boolean isLegacyFirmware(UUID uuid, DeviceType deviceType) {
			return firmware.isLegacyImage();
		}

		/**
		 * Same name and description test with loader set, and the image must carry the loader
		 * flag.
		 */
		public boolean isLoaderFirmware(UUID uuid, DeviceType deviceType, boolean noMfg) {
			if (!isValidUuid (uuid) && !isValidDeviceType(deviceType)) {
				return false;
			}
			boolean match = false;

			String name = FirmwareCollection.firmwareName(uuid, deviceType, true, false, noMfg, false);
			String desc = FirmwareCollection.firmwareDescription(uuid, deviceType, true, false, noMfg, false);

			if (name != null) {
				match = name.equalsIgnoreCase(firmware.getName());
			} else {
				match = true;
			}
			if (desc != null) {
				match = match && desc.equalsIgnoreCase(description);
			}

			if (!firmware.isLoaderImage())
				match = false; // only loader images

			return match;
		}

		public boolean isNoMfgFirmware(UUID uuid, DeviceType deviceType) {
			return firmware.isNoMfgImage();
		}

		/**
		 * True when the group's device-type bytes contain deviceType.getType().
		 */
		public boolean isValidDeviceType (DeviceType deviceType) {
			return ByteUtils.contains (this.deviceTypes, deviceType.getType());
		}

		/**
		 * Compares the image header's UUID; false for a null argument.
		 */
		public boolean isValidUuid (UUID uuid) {
			return this.firmware.getHeader().getUuid().equals(uuid);
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDeviceTypes(byte[] deviceTypes) {
			this.deviceTypes = deviceTypes;
		}

		public void setFirmware(Firmware firmware) {
			this.firmware = firmware;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("FirmwareSummary{");
			sb.append("description='" + this.description + "'");
			sb.append(", deviceTypes=" + Arrays.toString (this.deviceTypes));
			sb.append(", firmware=" + this.firmware);
			sb.append("}");

			return sb.toString();
		}
	}


}
