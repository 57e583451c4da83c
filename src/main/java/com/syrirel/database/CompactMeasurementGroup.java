/*
 * Holds a measurement group: a uniquely keyed container of measurement headers, voice notes, text
 * notes and measurement tests that is stored in SQLite, passed between Android components as a
 * Parcelable, written to a binary stream, exchanged as JSON and sent to a web service. Static
 * helpers build groups from raw 18-byte logging blocks or from text lines. Other helpers then
 * regroup them: consolidateHeaders merges several groups into the first, and expandHeaders splits
 * one group into three-phase sets and single-header groups, each inside one database transaction.
 * A header is tied to its group by copying the group's measGroupId into the header whenever the
 * header is added. The Parcel, stream and JSON readers expect fields in the order their paired
 * writers emit them, so each reader and writer must change together.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Fields such as createdDate, modifiedDate, dirtyFlag and objectStatusId, and helpers such as
 * getTableName, getByteBuffer, writeBuffer, update and create, are inherited from
 * NetworkManagedObject; this class overrides its persistence, serialization and network hooks.
 */
public class CompactMeasurementGroup extends NetworkManagedObject {
	private static final String TAG = CompactMeasurementGroup.class.getSimpleName();
	/**
	 * Tag byte at the start of an 18-byte logging block that opens a new header; parseLoggingData
	 * reads the unit from the byte right after it.
	 */
	private static final int LOGGING_HEADER_TAG = 0x01;
	/**
	 * Tag byte at the start of a logging block that carries two detail readings for the header
	 * currently open.
	 */
	private static final int LOGGING_DETAIL_TAG = 0x20;
    /**
     * The delete and post paths format the group id into the same path, while the put path carries
     * no id and only asks for details in the query string.
     */
    private static final String DELETE_MEASUREMENT_GROUP_TEMPLATE = "measurementgroup/%s";
    private static final String POST_MEASUREMENT_GROUP_TEMPLATE = "measurementgroup/%s";
    private static final String PUT_MEASUREMENT_GROUP = "measurementgroup?details=true";

    /**
     * Set to a random UUID string by the no-arg and list constructors; it is the key in every
     * where clause here, and it is copied into each owned header's measGroupId and into merged
     * notes' objectId.
     */
    @FieldName("measGroupId")
	@PrimaryKey
	public String measGroupId;
	
	@FieldName("measurementHeader")
	public List<CompactMeasurementHeader> measurementHeader;

	/**
	 * addHeader and the list constructor keep this equal to measurementHeader.size(), but the
	 * cursor, parcel, stream and JSON readers restore it as stored, so after a load it is whatever
	 * value was saved.
	 */
	@FieldName("measurementHeaderCount")
	public int measurementHeaderCount;
	
	@FieldName("voiceNotes")
	public List<VoiceNote> voiceNotes;

	/**
	 * Incremented together with voiceNotes in consolidateHeaders; the no-arg constructor sets it
	 * to 0 and the list constructor leaves the default.
	 */
	@FieldName("voiceNotesCount")
	public int voiceNotesCount;
	
	@FieldName("textNotes")
	public List<TextNote> textNotes;

	@FieldName("textNotesCount")
	public int textNotesCount;
	
	@FieldName("measurementTests")
	public List<MeasurementTest> measurementTests;

	@FieldName("equipmentId")
	public String equipmentId;

	@FieldName("organizationId")
	public String organizationId;
	
	/**
	 * In the list constructor each header overwrites this in turn, so the last header in the list
	 * decides the value.
	 */
	@FieldName("isStoredDataGroup")
	public boolean isStoredDataGroup;
	
	/**
	 * Keeps the given list itself rather than a copy, so later changes to headerList show up in
	 * the group. Each header's measGroupId is overwritten with the new random id. Unlike the
	 * no-arg constructor, this one does not set modifiedDate. A null list throws
	 * NullPointerException at size().
	 */
	public CompactMeasurementGroup(List<CompactMeasurementHeader> headerList) {
		measurementHeader = headerList;
		measurementHeaderCount = headerList.size();
		voiceNotes = new ArrayList<VoiceNote>();
		textNotes = new ArrayList<TextNote>();
		measurementTests = new ArrayList<MeasurementTest>();
		measGroupId = UUID.randomUUID().toString();
		createdDate = TimeUtil.getGMTTimeInMillis();
		for (CompactMeasurementHeader header : headerList) {
			header.measGroupId = measGroupId;
			this.isStoredDataGroup = header.isStoredDataGroup;
		}
	}

	/**
	 * Blank group with a fresh random id and with modifiedDate equal to createdDate;
	 * readListFromDatabase, selectListFromDatabase and readArrayFromJson use it as an empty shell
	 * that they then fill.
	 */
	public CompactMeasurementGroup() {
		createdDate = TimeUtil.getGMTTimeInMillis();
		measGroupId = UUID.randomUUID().toString();
		modifiedDate = createdDate;
		measurementHeader = new ArrayList<CompactMeasurementHeader>();
		measurementHeaderCount = 0;
		voiceNotes = new ArrayList<VoiceNote>();
		voiceNotesCount = 0;
		textNotes = new ArrayList<TextNote>();
		textNotesCount = 0;
		measurementTests = new ArrayList<MeasurementTest>();
	}
	
	/**
	 * Fills only the group's own columns from the current cursor row; the child lists are not
	 * assigned, so they stay null.
	 */
	public CompactMeasurementGroup(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}
	
	public CompactMeasurementGroup(Cursor c, SQLiteDatabase db) throws Exception {
		readFromCursor(c, db);
	}
	
	/**
	 * Used by CREATOR; the order in which fields are read is set by readFromParcel.
	 */
	public CompactMeasurementGroup(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Walks loggedBlockCount 18-byte blocks in order. A header block is accepted only while a
	 * header is expected; it opens a new header and resets the detail buffer. Each following
	 * detail block gives two readings, which are kept only when the first reading has the normal
	 * state. Once the header's declared number of detail blocks has been seen, the header takes
	 * the kept readings and is wrapped in its own group. Example: a header declaring 2 blocks
	 * spans blocks 1 to 3, and if both detail blocks are normal it ends with 4 details.
	 */
	public static ArrayList<CompactMeasurementGroup> parseLoggingData(FlukeApplication flukeApp, byte[] data, int loggedBlockCount, 
			Device device, long originalPosixTime, long posixResetTime, long devicePosixTime) {
		int currentBlock;
		// Counts the detail blocks seen for the open header. It starts at 1 so that it can be
		// compared with measurementDetailCount using <= and <.
		int detailBlocks = 1;
		// False only between the first and the last detail block of a header. A header tag
		// arriving while this is false falls through to the final else and returns null.
		boolean isHeader = true;
		byte[] currentBlockData;
		CompactMeasurementHeader measurementHeader = null;
		ArrayList<CompactMeasurementDetail> mesaurementDetails = new ArrayList<CompactMeasurementDetail>();
		CompactMeasurementDetail[] details;
		// Overwritten by every header block, and a detail block is rejected when no header is
		// open, so this default is never passed to getLogDataDetails.
		FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_AAC;
		ArrayList<CompactMeasurementGroup> groupList = new ArrayList<CompactMeasurementGroup>();
		CompactMeasurementGroup group;
		List<CompactMeasurementHeader> headerList;
		
		for (currentBlock = 1; currentBlock <= loggedBlockCount; currentBlock++) {
			currentBlockData = getBlock(data, currentBlock);
			
			if (isHeader && currentBlockData[0] == LOGGING_HEADER_TAG) {
				unit = getUnit(currentBlockData);
				measurementHeader = new CompactMeasurementHeader(flukeApp, currentBlockData, unit, device, 
						originalPosixTime, posixResetTime, devicePosixTime, device.modelNum);
				// Two header blocks in a row simply replace the first header, so it is discarded
				// without a group.
				detailBlocks = 1;
				mesaurementDetails = new ArrayList<CompactMeasurementDetail>();
			}
			else if (currentBlockData[0] == LOGGING_DETAIL_TAG) {
				// A detail block is accepted only while a header is open and its declared block
				// count has not been reached; otherwise the whole parse returns null and any
				// groups built so far are dropped.
				if (measurementHeader != null && detailBlocks <= measurementHeader.measurementDetailCount) {
					details = CompactMeasurementDetail.getLogDataDetails(
							currentBlockData, measurementHeader, unit);
					// Only the first reading's state is tested, so both readings of a block are
					// kept or dropped together; getLogDataDetails must return at least two
					// entries.
					if (details[0].getReadingState().equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL)) {
						mesaurementDetails.add(details[0]);
						mesaurementDetails.add(details[1]);
					}
					if (detailBlocks < measurementHeader.measurementDetailCount) {
						isHeader = false;
					}
					else {
						isHeader = true;
						measurementHeader.measurementDetail = mesaurementDetails;
						// The count now holds the readings kept rather than the blocks declared:
						// for 3 declared blocks with one of them not normal, it becomes 4.
						measurementHeader.measurementDetailCount = measurementHeader.measurementDetail.size();
						headerList = new ArrayList<CompactMeasurementHeader>();
						// With phaseNum cleared, expandHeaders and isThreePhasePower do not count
						// logged headers toward a three-phase set.
						measurementHeader.phaseNum = null;
						headerList.add(measurementHeader);
						group = new CompactMeasurementGroup(headerList);
						group.organizationId = flukeApp.getFirstOrganizationId();
						groupList.add(group);
						// With the header cleared, a detail block that comes after a finished
						// header hits the null check and fails the parse.
						measurementHeader = null;
					}
					detailBlocks++;
				}
				else {
					return null;
				}
			}
			else {
				return null;
			}
		}
		
		// A header whose detail blocks run past loggedBlockCount is never closed and is not in the
		// result.
		return groupList;
	}
	
	/**
	 * The unit code is the second byte of a header block, right after the tag.
	 */
	private static FlukeDevice.BLE_READING_UNIT getUnit(byte[] headerData) {
		return FlukeDevice.BLE_READING_UNIT.getEnum(headerData[1]);
	}
	
	/**
	 * Copies 1-based block blockNumber out of the packed array. Block n spans bytes (n-1)*18
	 * through n*18-1, so block 2 is bytes 18 to 35. Returns null for a block number below 1 or for
	 * a start at or past the end of data.
	 */
	private static byte[] getBlock(byte[] data, int blockNumber) {
		int i, j;
		byte[] currentBlockData = new byte[18];
		int start = (blockNumber - 1) * 18;
		int end = (blockNumber * 18) - 1;
		
		if (blockNumber < 1 || start >= data.length) {
			return null;
		}

		for (i = start, j = 0; i <= end; i++, j++) {
			currentBlockData[j] = data[i];
		}
		
		return currentBlockData;
	}
	
	/**
	 * Merges every group in the list into the first one. Headers are moved with addHeader, which
	 * gives them the new group id. Notes get the first group's id in objectId and are appended,
	 * with their counts incremented. Each donor is emptied of headers and saved. All saves share
	 * one transaction. The donors' note lists are left as they are in memory.
	 */
	public static CompactMeasurementGroup consolidateHeaders(List<CompactMeasurementGroup> groupList, SQLiteDatabase db) throws InvalidParameterException  {
		CompactMeasurementGroup returnGroup;
		// An empty list gets the same message as a null one.
		if (groupList == null || groupList.size() == 0) {
			throw new InvalidParameterException("groupList was null.");
		}
		// A single group is returned without starting a transaction, so in that case db is never
		// used.
		if (groupList.size() == 1) {
			// nothing to do
			returnGroup = groupList.get(0);
		}
		else {
			// take the first group
			returnGroup = groupList.get(0);
			// begin transaction
			db.beginTransaction();
			try {
				// iterate through the rest, adding their headers to the first
				// therefore iteration starts at index 1.
				for (int i = 1; i < groupList.size(); i++) {
					CompactMeasurementGroup currentGroup = groupList.get(i);
					for (CompactMeasurementHeader currentHeader : currentGroup.measurementHeader) {
						returnGroup.addHeader(currentHeader);
					}
					for (TextNote textNote : currentGroup.textNotes) {
						textNote.objectId = returnGroup.measGroupId;
						returnGroup.textNotes.add(textNote);
						returnGroup.textNotesCount++;
					}
					for (VoiceNote voiceNote : currentGroup.voiceNotes) {
						voiceNote.objectId = returnGroup.measGroupId;
						returnGroup.voiceNotes.add(voiceNote);
						returnGroup.voiceNotesCount++;
					}
                    // The donor is emptied of headers and its count is zeroed before update(db)
                    // runs on it, so it no longer lists headers that returnGroup now holds.
                    currentGroup.measurementHeader = new ArrayList<>();
                    currentGroup.measurementHeaderCount = 0;
                    currentGroup.update(db);
				}
				// update the new group
				returnGroup.update(db);
				// commit
				db.setTransactionSuccessful();
			}
			catch (Exception exe) {
				// Any failure is logged and rethrown. The transaction rolls back because
				// setTransactionSuccessful was not reached, but the headers and notes already
				// moved in memory stay moved.
				Log.d(TAG, Log.getStackTraceString(exe));
				throw new RuntimeException(exe);
			}
			finally {
				db.endTransaction();
			}
		}
		return returnGroup;
	}
	
	/**
	 * Splits a multi-header group inside one transaction. It first keeps taking sets of three
	 * headers with distinct phase values, chosen by nearness in capture time, and each set
	 * replaces the inbound group's header list. Then every header left over gets a group of its
	 * own. Example: A with phase 1 at time 100, B with phase 2 at 105, C with phase 3 at 90, and D
	 * with no phase give the inbound group holding A, B and C, plus a new group holding D.
	 */
	public static List<CompactMeasurementGroup> expandHeaders(CompactMeasurementGroup group, SQLiteDatabase db) throws InvalidParameterException {
		List<CompactMeasurementHeader> headerList;
		List<CompactMeasurementHeader> theeePhaseHeaderList;
		List<CompactMeasurementGroup> groupList;
		CompactMeasurementGroup newGroup;
		boolean firstGroupUsed;
		
		if (group == null) {
			throw new InvalidParameterException("group was null.");
		}
		else if (group.measurementHeader.isEmpty()) {
			throw new InvalidParameterException("group must contain at least one measurement header.");
		}
		else if (db == null) {
			throw new InvalidParameterException("db was null.");
		}
		
		// The size is only a capacity hint, and the inbound group is always first in the result.
		groupList = new ArrayList<CompactMeasurementGroup>(group.measurementHeader.size());
		groupList.add(group);
		// If there is only one header, just return the group.
		if (group.measurementHeader.size() == 1) {
			return groupList;
		}

		// The loop below reassigns group.measurementHeader, so this copy keeps the full working
		// set, and headers are taken out of it as they are used.
		headerList = new ArrayList<CompactMeasurementHeader>(group.measurementHeader);  // make a local copy
		firstGroupUsed = false;
		// Begin Transaction
		db.beginTransaction();
		try {
			boolean foundThreePhase;
			do {
				foundThreePhase = false;
				theeePhaseHeaderList = null;
				for (CompactMeasurementHeader header : headerList) {
					// Only headers with a phase, meaning neither null nor the text "null", start a
					// search; the first one that yields a full set of three ends the scan.
					if (header.phaseNum != null && !header.phaseNum.equals("null"))
					{
						theeePhaseHeaderList = collectThreePhaseHeaders(header, headerList);
						// A set of fewer than three is discarded, and the scan moves on to the
						// next header that has a phase.
						if (theeePhaseHeaderList.size() == 3) {
							foundThreePhase = true;
							break;
						}
					}
				}
				
				if (foundThreePhase) {
					// Taking the set out of the working list stops the next pass from finding the
					// same headers, so the do-while ends once no full set is left.
					headerList.removeAll(theeePhaseHeaderList);
					// Each set found replaces the inbound group's header list and is saved at
					// once; when two sets are found, the group ends up holding only the second.
					group.measurementHeader = theeePhaseHeaderList;
					group.measurementHeaderCount = theeePhaseHeaderList.size();
					group.update(db);
					firstGroupUsed = true;
				}
			} while(foundThreePhase);
			// go through remaining headers
			if (!foundThreePhase) {
				for (CompactMeasurementHeader header : headerList) {
					// Ensures the inbound group takes at most one leftover header, and only when
					// no three-phase set has already been placed in it.
					if (firstGroupUsed) {
						// make new group and add this header to it.
						newGroup = new CompactMeasurementGroup();
						// A new group takes its header's createdDate instead of the current time,
						// so its creation time follows the measurement.
						newGroup.createdDate = header.createdDate;
						newGroup.addHeader(header);
						newGroup.organizationId = group.organizationId;
						// create saves the new group, and the header is then updated after
						// addHeader has given it the new group's id.
						newGroup.create(db);
						header.update(db);
						groupList.add(newGroup);
					}
					else{
						// use the inbound group
						group.measurementHeader = new ArrayList<CompactMeasurementHeader>();
						group.measurementHeader.add(header);
						group.measurementHeaderCount = 1;
						group.update(db);
						firstGroupUsed = true;
					}
				}
				// commit
				db.setTransactionSuccessful();
			}
		}
		catch (Exception exe) {
			// Exceptions are logged and rethrown. Because setTransactionSuccessful was not
			// reached, the transaction rolls back.
			Log.d(TAG, "threw an exception expanding groups", exe);
			throw new RuntimeException(exe);
		}
		finally {
			// end transaction
			db.endTransaction(); 
		}
		return groupList;
	}
	
	/**
	 * Starts a set with firstHeader. On each pass it adds the header, among those whose phase is
	 * not yet in the set, with captureDate nearest to firstHeader's; ties go to the earlier header
	 * in the list. It stops at three headers or when no candidate is left, so it returns one to
	 * three headers. firstHeader's phaseNum must be non-null, because every candidate is compared
	 * against it with equals. Example: phase 1 at 1000 and phase 2 candidates at 1010 and 980 pick
	 * the one at 1010; the other is then excluded.
	 */
	public static List<CompactMeasurementHeader> collectThreePhaseHeaders(CompactMeasurementHeader firstHeader, List<CompactMeasurementHeader> headerList)  {
		List<CompactMeasurementHeader> theeePhaseHeaderList = new ArrayList<CompactMeasurementHeader>();
		theeePhaseHeaderList.add(firstHeader);
		do {
			CompactMeasurementHeader addHeader = null;
			long bestTimeDiff = -1;
			for (CompactMeasurementHeader header : headerList) {
				if (header.phaseNum != null && !header.phaseNum.equals("null")) {
					boolean fAlreadyAddedPhase = false;
					for (CompactMeasurementHeader addedHeader : theeePhaseHeaderList) {
						if (addedHeader.phaseNum.equals(header.phaseNum)){ 
							fAlreadyAddedPhase = true;
						}
					}
					// firstHeader is in the set, so when it also appears in headerList it is
					// skipped here, as is any header whose phase duplicates one already chosen.
					if (!fAlreadyAddedPhase) {
						long timeDiffToNewHeader = Math.abs(header.captureDate - firstHeader.captureDate);
						// best is the one closest in time, diff closest to zero.
						if (addHeader == null || 
								timeDiffToNewHeader < bestTimeDiff){
							addHeader = header;
							bestTimeDiff = timeDiffToNewHeader;
						}
					}
				}
			}
			if (addHeader != null) {
				theeePhaseHeaderList.add(addHeader);
			}
			else {
				break;
			}
		} while (theeePhaseHeaderList.size() != 3);
		return theeePhaseHeaderList;
	}

	/**
	 * Returns true as soon as any header has more than one detail; an empty header list gives
	 * false.
	 */
	public boolean hasRecordings() {
		boolean result = false;
		for (CompactMeasurementHeader cmh : this.measurementHeader) {
			// If this is > 1 we know its a recording.
			if (cmh.measurementDetail.size() > 1) {
				result = true;
				break;
			}
		}
		return (result);
	}
	
	/**
	 * Stops at the first header with exactly one detail; an empty header list gives false.
	 */
	public boolean hasAnySingleMeasurements() {
		boolean result = false;
		for (CompactMeasurementHeader cmh : this.measurementHeader) {
			// a single measurement has exactly one detail.
			if (cmh.measurementDetail.size() == 1) {
				result = true;
				break;
			}
		}
		return (result);
	}

	/**
	 * Counts headers that have a phase and returns true only when the count is exactly three, so
	 * four such headers give false.
	 */
	public boolean isThreePhasePower() {
		int countPhase3 = 0;
		for (CompactMeasurementHeader cmh : this.measurementHeader) {
			if (cmh.phaseNum != null && !cmh.phaseNum.equals("null")) {
				countPhase3++;
			}
		}
		return ( countPhase3  == 3);
	}
	
	/**
	 * Flattens the headers of all groups in list order; the header objects themselves are shared
	 * with the groups.
	 */
	public static List<CompactMeasurementHeader> getHeaders(List<CompactMeasurementGroup> groupList) {
		List<CompactMeasurementHeader> headerList = new ArrayList<CompactMeasurementHeader>();
		for (CompactMeasurementGroup group : groupList) {
			headerList.addAll(group.measurementHeader);
		}
		return headerList;
	}
	
	/**
	 * Treats all groups' headers as one run and returns the one at position index. For example,
	 * groups of 2 and 3 headers with index 3 give the second header of the second group. An index
	 * that is negative or past the end gives null.
	 */
	public static CompactMeasurementHeader getIndexedHeader(List<CompactMeasurementGroup> groupList, int index) {
		for (CompactMeasurementGroup group : groupList) {
			for (CompactMeasurementHeader header : group.measurementHeader) {
				if (index == 0) {
					return header;
				}
				index--;
			}
		}
		return null;
	}
	
	/**
	 * The header is only linked in memory here; callers such as expandHeaders save it separately.
	 */
	public void addHeader(CompactMeasurementHeader header) {
		measurementHeader.add(header);
		measurementHeaderCount = measurementHeader.size();
		header.measGroupId = this.measGroupId;
	}

	/**
	 * Builds one group per line through CompactMeasurementHeader.parse155XLine. The first line
	 * loses its first comma-separated field, and the loop stops at lines.length - 1, so the final
	 * line is not parsed and a one-line input gives an empty list.
	 */
	public static List<CompactMeasurementGroup> parse155File(FlukeApplication flukeApp, String data) {
		// Any run of CR and LF characters is one separator, so CRLF input yields no empty entry
		// between lines.
		String[] lines = data.split("[\r\n]+");
		String[] tokens;
		List<CompactMeasurementGroup> groupList = new ArrayList<CompactMeasurementGroup>();
		CompactMeasurementGroup group;
		
		for (int i = 0; i < lines.length - 1; i++) {
			tokens = lines[i].split(",");
			
			if (i == 0) {
				tokens = Arrays.copyOfRange(tokens, 1, tokens.length);
			}
			
			group = CompactMeasurementHeader.parse155XLine(flukeApp, tokens, i);
			group.createdDate += i;
			groupList.add(group);
		}
		
		return groupList;
	}
	
	public static void setUserId(List<CompactMeasurementGroup> groupList, String userId) {
		for (CompactMeasurementGroup group : groupList) {
			group.setUserId(userId);
		}
	}
	
	/**
	 * Sets userAccountId on the headers only; notes and tests are left unchanged.
	 */
	public void setUserId(String userId) {
		for (CompactMeasurementHeader header : measurementHeader) {
			header.userAccountId = userId;
		}
	}
	
	/**
	 * True only if every header reports both a detail blob and a power detail blob; an empty
	 * header list counts as synchronized.
	 */
	public boolean isSynchronized() {
		boolean result = true;
        for (CompactMeasurementHeader mh : measurementHeader) {
            if ( !mh.hasDetailBlob() || !mh.hasPowerDetailBlob()) {
                result = false;
                break;
            }
        }
		return result;
	}
	
	/**
	 * Returns the first header whose first detail has an aggregation code equal to
	 * aggregrationType's value. Headers with no details are skipped, and no match gives null.
	 */
	public static CompactMeasurementHeader findHeaderByAggregationTypeId(
			CompactMeasurementGroup group, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregrationType) {
		CompactMeasurementHeader result = null;
        for (CompactMeasurementHeader cmh : group.measurementHeader) {
        	CompactMeasurementDetail cmd = cmh.measurementDetail.isEmpty() ? null : cmh.measurementDetail.get(0);
        	if (cmd != null) {
        		int aggregation155x = CompactMeasurementDetail155x.getAggregation(cmd);
        		if (aggregation155x == aggregrationType.getValue()) {
        			result = cmh;
        			break;
        		}
        	}
        }
		return result;
	}
	
	/**
	 * Returns the first header in any group whose deviceAddress equals the argument. The inner
	 * break leaves only the header loop, so the outer check also stops the group loop. A null
	 * argument never matches, because equals(null) is false.
	 */
	public static CompactMeasurementHeader getHeaderFromDeviceAddress(List<CompactMeasurementGroup> groupList,
                                                                      String deviceAddress) {
		CompactMeasurementHeader result = null;
		for (CompactMeasurementGroup cmg : groupList) {
            for (CompactMeasurementHeader cmh : cmg.measurementHeader) {
            	if (cmh.deviceAddress != null && cmh.deviceAddress.equals(deviceAddress)) {
            		result = cmh;
            		break;
            	}
            }
            if (result != null) {
            	break;
            }
        }
		return result;
	}

	/**
	 * Empties the header and note lists in place but leaves measurementTests. A list shared with
	 * another holder, such as the list given to the constructor, is emptied there as well.
	 */
	@Override
	public void clearChildObjects() {
		measurementHeader.clear();
		textNotes.clear();
		voiceNotes.clear();
	}

	/**
	 * Clears the flag on the group first and then on each header and note; measurementTests are
	 * not visited.
	 */
	@Override
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
		super.clearDirtyFlag(db);
		if (measurementHeader != null) {
			for (CompactMeasurementHeader cmh : measurementHeader) {
				cmh.clearDirtyFlag(db);
			}
		}
		if (textNotes != null) {
			for (TextNote tn : textNotes) {
				tn.clearDirtyFlag(db);
			}
		}
		if (voiceNotes != null) {
			for (VoiceNote vn : voiceNotes) {
				vn.clearDirtyFlag(db);
			}
		}
	}
	
	/**
	 * Returns three lists in a fixed order: headers, text notes, voice notes. measurementTests are
	 * not included, and all three child lists must be non-null because addAll is called on each of
	 * them.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
        List<List<NetworkManagedObject>> children = new ArrayList<List<NetworkManagedObject>>();
        List<NetworkManagedObject> headerList = new ArrayList<NetworkManagedObject>();
        List<NetworkManagedObject> textList = new ArrayList<NetworkManagedObject>();
        List<NetworkManagedObject> voiceList = new ArrayList<NetworkManagedObject>();
        headerList.addAll(measurementHeader);
        children.add(headerList);
        textList.addAll(textNotes);
        children.add(textList);
        voiceList.addAll(voiceNotes);
        children.add(voiceList);
        return children;
	}

    /**
     * Sends a delete for this group's id to the service URI and returns the response object that
     * NetworkUtil fills in.
     */
    @Override
    public APIResponse networkDelete(String authToken, Map<String, String> requestHeaders) throws Exception {
        String uri = String.format(DELETE_MEASUREMENT_GROUP_TEMPLATE, measGroupId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), uri);
        // newInstance needs APIResponse to have an accessible no-argument constructor, and it
        // throws otherwise.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, authToken, requestHeaders, response);
        return response;
    }

    /**
     * Posts this group to the path that carries its id and returns the measurementGroup field that
     * NetworkUtil set on the response.
     */
    @Override
    public CompactMeasurementGroup networkPost(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
        String uri = String.format(POST_MEASUREMENT_GROUP_TEMPLATE, measGroupId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), uri);
        MeasurementGroupAPIResponse response = MeasurementGroupAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, url, authToken, requestHeaders, response);
        return response.measurementGroup;
    }

    /**
     * Puts this group to the fixed details path and returns the group carried in the response.
     */
    @Override
    public CompactMeasurementGroup networkPut(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), PUT_MEASUREMENT_GROUP);
        MeasurementGroupAPIResponse response = MeasurementGroupAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, url, authToken, requestHeaders, response);
        return response.measurementGroup;
    }

    /**
     * Keeps only headers and notes whose objectStatusId equals the fixed status id, ignoring case,
     * and removes the others in place. Each child must have a non-null objectStatusId, and
     * measurementTests are not filtered.
     */
    @Override
    public void removeInactiveChildren() {
        for (int i = 0; i < measurementHeader.size(); i++) {
            CompactMeasurementHeader cmh = measurementHeader.get(i);
            if (!cmh.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                measurementHeader.remove(i);
                // Stepping back one index re-checks the element that has just shifted into slot i;
                // without it, a child that follows a removed one would be skipped.
                i--;
            }
        }
        for (int i = 0; i < textNotes.size(); i++) {
            TextNote textNote = textNotes.get(i);
            if (!textNote.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                textNotes.remove(i);
                i--;
            }
        }
        for (int i = 0; i < voiceNotes.size(); i++) {
            VoiceNote voiceNote = voiceNotes.get(i);
            if (!voiceNote.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                voiceNotes.remove(i);
                i--;
            }
        }
    }
    
    /**
     * Sorts the live header list in place, newest captureDate first, using the comparator at the
     * end of the class.
     */
    public void sortHeadersByDate() {
    	Collections.sort(this.measurementHeader,new HeaderCaptureDateComparator());
    }
    
    /**
     * Keeps only groups that have at least one header with the given testPointId, and replaces
     * those groups' header lists with the matches. The groups are changed in place,
     * measurementHeaderCount is left as it was, and a null testPointId matches nothing.
     */
    public static List<CompactMeasurementGroup> filterHeadersByTestPoint(
			List<CompactMeasurementGroup> groupList, String testPointId){
		List<CompactMeasurementGroup> filteredGroupList = new ArrayList<CompactMeasurementGroup>(groupList.size());
		for (CompactMeasurementGroup group : groupList) {
			List<CompactMeasurementHeader> filteredHeaderList = new ArrayList<CompactMeasurementHeader>(group.measurementHeader.size());
			for (CompactMeasurementHeader header : group.measurementHeader) {
				if (header.testPointId != null && 
						header.testPointId.equals(testPointId)){
					filteredHeaderList.add(header);
				}
			}
			if (!filteredHeaderList.isEmpty()) {
				group.measurementHeader = filteredHeaderList;
				filteredGroupList.add(group);
			}
		}
		return filteredGroupList;
	}
    
    /**
     * Follows the same rules as filterHeadersByTestPoint, but matches on assetId.
     */
    public static List<CompactMeasurementGroup> filterHeadersByAsset(
			List<CompactMeasurementGroup> groupList, String assetId){
		List<CompactMeasurementGroup> filteredGroupList = new ArrayList<CompactMeasurementGroup>(groupList.size());
		for (CompactMeasurementGroup group : groupList) {
			List<CompactMeasurementHeader> filteredHeaderList = new ArrayList<CompactMeasurementHeader>(group.measurementHeader.size());
			for (CompactMeasurementHeader header : group.measurementHeader) {
				if (header.assetId != null && 
						header.assetId.equals(assetId)){
					filteredHeaderList.add(header);
				}
			}
			if (!filteredHeaderList.isEmpty()) {
				group.measurementHeader = filteredHeaderList;
				filteredGroupList.add(group);
			}
		}
		return filteredGroupList;
	}

	/**
	 * Writes fields in the exact order readFromParcel reads them. A null list is written as a null
	 * value in its slot, so the field order stays the same.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(measGroupId);
		if (measurementHeader != null) {
			dest.writeList(measurementHeader);
		}
		else {
			dest.writeValue(null);
		}
		dest.writeInt(measurementHeaderCount);
		if (voiceNotes != null) {
			dest.writeList(voiceNotes);
		}
		else {
			dest.writeValue(null);
		}
		dest.writeInt(voiceNotesCount);
		if (textNotes != null) {
			dest.writeList(textNotes);
		}
		else {
			dest.writeValue(null);
		}
		dest.writeInt(textNotesCount);
		if (measurementTests != null) {
			dest.writeList(measurementTests);
		}
		else {
			dest.writeValue(null);
		}
		dest.writeString(equipmentId);
		dest.writeString(organizationId);
		// The boolean goes out as int 1 or 0, and readFromParcel treats only 1 as true.
		dest.writeInt(isStoredDataGroup ? 1 : 0);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}
	
	/**
	 * Parcelable requires this static creator; it rebuilds groups through the Parcel constructor.
	 */
	public static final Parcelable.Creator<CompactMeasurementGroup> CREATOR = new Parcelable.Creator<CompactMeasurementGroup>() {
        public CompactMeasurementGroup createFromParcel(Parcel in) {
            return new CompactMeasurementGroup(in);
        }

        public CompactMeasurementGroup[] newArray(int size) {
            return new CompactMeasurementGroup[size];
        }
    };
    
    /**
     * Expects the group under the key "data" inside a Bundle extra named name; a missing bundle
     * throws NullPointerException.
     */
    public static CompactMeasurementGroup getExtra(Intent intent, String name) {
    	Bundle bundle = intent.getBundleExtra(name);
    	return(CompactMeasurementGroup)bundle.getParcelable("data");
    }

    /**
     * Uses the same "list" key as readListFromBundle, inside the Bundle extra named name.
     */
    public static ArrayList<CompactMeasurementGroup> getListExtra(Intent intent, String name) {
    	Bundle bundle = intent.getBundleExtra(name);
    	return bundle.getParcelableArrayList("list");
    }

	/**
	 * Each list is rebuilt as a new ArrayList, using its element class's class loader so that the
	 * Parcelable elements can be recreated.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void readFromParcel(Parcel in) {
		measGroupId = in.readString();

		measurementHeader = in.readArrayList(CompactMeasurementHeader.class.getClassLoader());

		measurementHeaderCount = in.readInt();

		voiceNotes = in.readArrayList(VoiceNote.class.getClassLoader());

		voiceNotesCount = in.readInt();

		textNotes = in.readArrayList(TextNote.class.getClassLoader());

		textNotesCount = in.readInt();

		measurementTests = in.readArrayList(MeasurementTest.class.getClassLoader());

		equipmentId = in.readString();

		organizationId = in.readString();

		isStoredDataGroup = (in.readInt() == 1);

		createdDate = in.readLong();

		dirtyFlag = in.readInt();

		modifiedDate = in.readLong();

		objectStatusId = in.readString();
	}
	
	public static CompactMeasurementGroup staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return (CompactMeasurementGroup)b.getParcelable("data");
	}
	
	public static List<CompactMeasurementGroup> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}
	
	/**
	 * Reads the layout written by writeToStream. A string is a 4-byte length, -1 for null,
	 * followed by its bytes. A list is a 4-byte count, -1 for null, followed by that many child
	 * records. Ints take 4 bytes and longs 8 through getByteBuffer, and isStoredDataGroup takes
	 * one byte, where any nonzero value means true. No field carries a marker, so order must match
	 * the writer exactly.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		int strlen;
		byte[] strbytes;
		ByteBuffer buf;
		int count;
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				strlen = buf.getInt();
				if (strlen != -1) {
					strbytes = new byte[strlen];
					is.read(strbytes);
					measGroupId = new String(strbytes);
				}
				else {
					measGroupId = null;
				}
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				count = buf.getInt();
				if (count != -1) {
					// The count read here sets both the capacity and the number of child records
					// to read, so a child that reads a wrong number of bytes shifts every field
					// after it.
					measurementHeader = new ArrayList<CompactMeasurementHeader>(count);
					for (int i = 0; i < count; i++) {
						CompactMeasurementHeader mo = new CompactMeasurementHeader();
						mo.readFromStream(is);
						measurementHeader.add(mo);
					}
				}
				else {
					measurementHeader = null;
				}
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				measurementHeaderCount = buf.getInt();
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				count = buf.getInt();
				if (count != -1) {
					voiceNotes = new ArrayList<VoiceNote>(count);
					for (int i = 0; i < count; i++) {
						VoiceNote mo = new VoiceNote();
						mo.readFromStream(is);
						voiceNotes.add(mo);
					}
				}
				else {
					voiceNotes = null;
				}
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				voiceNotesCount = buf.getInt();
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				count = buf.getInt();
				if (count != -1) {
					textNotes = new ArrayList<TextNote>(count);
					for (int i = 0; i < count; i++) {
						TextNote mo = new TextNote();
						mo.readFromStream(is);
						textNotes.add(mo);
					}
				}
				else {
					textNotes = null;
				}
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				textNotesCount = buf.getInt();
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				count = buf.getInt();
				if (count != -1) {
					measurementTests = new ArrayList<MeasurementTest>(count);
					for (int i = 0; i < count; i++) {
						MeasurementTest mo = new MeasurementTest();
						mo.readFromStream(is);
						measurementTests.add(mo);
					}
				}
				else {
					measurementTests = null;
				}
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				strlen = buf.getInt();
				if (strlen != -1) {
					strbytes = new byte[strlen];
					is.read(strbytes);
					equipmentId = new String(strbytes);
				}
				else {
					equipmentId = null;
				}
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				strlen = buf.getInt();
				if (strlen != -1) {
					strbytes = new byte[strlen];
					is.read(strbytes);
					organizationId = new String(strbytes);
				}
				else {
					organizationId = null;
				}
				// One raw byte, not a 4-byte int, matching the single byte that writeToStream
				// writes.
				byte isStoredDataGroupByte = (byte)is.read();
				isStoredDataGroup = (isStoredDataGroupByte == 0) ? false : true;
				buf = getByteBuffer(8);
				is.read(buf.array(), 0, 8);
				createdDate = buf.getLong();
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				dirtyFlag = buf.getInt();
				buf = getByteBuffer(8);
				is.read(buf.array(), 0, 8);
				modifiedDate = buf.getLong();
				buf = getByteBuffer(4);
				is.read(buf.array(), 0, 4);
				strlen = buf.getInt();
				if (strlen != -1) {
					strbytes = new byte[strlen];
					is.read(strbytes);
					objectStatusId = new String(strbytes);
				}
				else {
					objectStatusId = null;
				}
	}
	
	/**
	 * Writes the fields in the order readFromStream expects. Strings use the platform default
	 * charset through getBytes, matching new String on read. measurementHeaderCount is written
	 * apart from the list length, so both values survive a round trip even when they differ.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		int strlen;
		byte[] strbytes;
		ByteBuffer buf;
				if (measGroupId != null) {
					strbytes = measGroupId.getBytes();
					strlen = strbytes.length;
					buf = getByteBuffer(4);
					buf.putInt(strlen);
					writeBuffer(os, buf);
					os.write(strbytes);
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				if (measurementHeader != null) {
					buf = getByteBuffer(4);
					buf.putInt(measurementHeader.size());
					writeBuffer(os, buf);
					for (CompactMeasurementHeader element : measurementHeader) {
						element.writeToStream(os);
					}
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				buf = getByteBuffer(4);
				buf.putInt(measurementHeaderCount);
				writeBuffer(os, buf);
				if (voiceNotes != null) {
					buf = getByteBuffer(4);
					buf.putInt(voiceNotes.size());
					writeBuffer(os, buf);
					for (VoiceNote element : voiceNotes) {
						element.writeToStream(os);
					}
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				buf = getByteBuffer(4);
				buf.putInt(voiceNotesCount);
				writeBuffer(os, buf);
				if (textNotes != null) {
					buf = getByteBuffer(4);
					buf.putInt(textNotes.size());
					writeBuffer(os, buf);
					for (TextNote element : textNotes) {
						element.writeToStream(os);
					}
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				buf = getByteBuffer(4);
				buf.putInt(textNotesCount);
				writeBuffer(os, buf);
				if (measurementTests != null) {
					buf = getByteBuffer(4);
					buf.putInt(measurementTests.size());
					writeBuffer(os, buf);
					for (MeasurementTest element : measurementTests) {
						element.writeToStream(os);
					}
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				if (equipmentId != null) {
					strbytes = equipmentId.getBytes();
					strlen = strbytes.length;
					buf = getByteBuffer(4);
					buf.putInt(strlen);
					writeBuffer(os, buf);
					os.write(strbytes);
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				if (organizationId != null) {
					strbytes = organizationId.getBytes();
					strlen = strbytes.length;
					buf = getByteBuffer(4);
					buf.putInt(strlen);
					writeBuffer(os, buf);
					os.write(strbytes);
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
				if (isStoredDataGroup) {
					os.write(1);
				}
				else {
					os.write(0);
				}
				buf = getByteBuffer(8);
				buf.putLong(createdDate);
				writeBuffer(os, buf);
				buf = getByteBuffer(4);
				buf.putInt(dirtyFlag);
				writeBuffer(os, buf);
				buf = getByteBuffer(8);
				buf.putLong(modifiedDate);
				writeBuffer(os, buf);
				if (objectStatusId != null) {
					strbytes = objectStatusId.getBytes();
					strlen = strbytes.length;
					buf = getByteBuffer(4);
					buf.putInt(strlen);
					writeBuffer(os, buf);
					os.write(strbytes);
				}
				else {
					buf = getByteBuffer(4);
					buf.putInt(-1);
					writeBuffer(os, buf);
				}
	}

	/**
	 * Writes only the scalar columns, the same 11 as the shallow getFieldNames list. The child
	 * lists are saved as rows of their own by insertIntoDatabase and updateInDatabase.
	 */
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
		// PrimaryKey: measGroupId
		cv.put("measGroupId", measGroupId);
		cv.put("measurementHeaderCount", measurementHeaderCount);
		cv.put("voiceNotesCount", voiceNotesCount);
		cv.put("textNotesCount", textNotesCount);
		cv.put("equipmentId", equipmentId);
		cv.put("organizationId", organizationId);
		// The boolean is stored through ContentValues, and both readFromCursor versions read it
		// back as an int, where 1 means true.
		cv.put("isStoredDataGroup", isStoredDataGroup);
		cv.put("createdDate", createdDate);
		cv.put("dirtyFlag", dirtyFlag);
		cv.put("modifiedDate", modifiedDate);
		cv.put("objectStatusId", objectStatusId);
	}

	/**
	 * Inserts the group row, replacing any existing row that conflicts, and then inserts every
	 * child list that is not null; nothing here skips the children.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
	ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();

		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

		if (measurementHeader != null) {
			for (CompactMeasurementHeader measurementHeaderElement : measurementHeader) {
				measurementHeaderElement.insertIntoDatabase(db);
			}
		}
		if (voiceNotes != null) {
			for (VoiceNote voiceNotesElement : voiceNotes) {
				voiceNotesElement.insertIntoDatabase(db);
			}
		}
		if (textNotes != null) {
			for (TextNote textNotesElement : textNotes) {
				textNotesElement.insertIntoDatabase(db);
			}
		}
		if (measurementTests != null) {
			for (MeasurementTest measurementTestsElement : measurementTests) {
				measurementTestsElement.insertIntoDatabase(db);
			}
		}
	}
	
	/**
	 * Updates the row matched by measGroupId. When no row matched and insertIfNotExist is set,
	 * insertIntoDatabase adds the row with all children; when fRecursive is also set, the children
	 * are then updated again with the same flags.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		 // Create a new map of values, where column names are the keys		
		 ContentValues cv = new ContentValues();
		 writeContentValues(cv);
		 String tableName = getTableName();
		 
		 // Which row to update, based on the ID
		 String where = "measGroupId = ?";
		 String[] params = {measGroupId};

		 // update returns the number of rows changed, so 0 means no row with this id exists yet.
		 if (db.update(tableName, cv, where, params) == 0 && insertIfNotExist) {
			 insertIntoDatabase(db);
		 }
		 
			if (fRecursive) {
				if (measurementHeader != null) {
					for (CompactMeasurementHeader measurementHeaderElement : measurementHeader) {
						measurementHeaderElement.updateInDatabase(db, insertIfNotExist, fRecursive);
					}
				}
				if (voiceNotes != null) {
					for (VoiceNote voiceNotesElement : voiceNotes) {
						voiceNotesElement.updateInDatabase(db, insertIfNotExist, fRecursive);
					}
				}
				if (textNotes != null) {
					for (TextNote textNotesElement : textNotes) {
						textNotesElement.updateInDatabase(db, insertIfNotExist, fRecursive);
					}
				}
				if (measurementTests != null) {
					for (MeasurementTest measurementTestsElement : measurementTests) {
						measurementTestsElement.updateInDatabase(db, insertIfNotExist, fRecursive);
					}
				}
		 }
	}
	
	/**
	 * Runs the where clause against the shallow columns and builds one fully loaded group per row,
	 * children included. Rows with dirtyFlag 3 are left out unless returnDeleted is set; since
	 * where is joined as raw SQL, it must then be a non-empty condition.
	 */
	public static List<CompactMeasurementGroup> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		CompactMeasurementGroup mo = new CompactMeasurementGroup();
		List<CompactMeasurementGroup> moList = new ArrayList<CompactMeasurementGroup>();
		
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

    	// skip deleted rows unless asked for them
    	Cursor cursor = (!returnDeleted ? db.query(tableName, columns, where + " AND dirtyFlag <> 3", null, null, null, null, null) :
    		db.query(tableName, columns, where, null, null, null, null, null));
    		try {
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            // A new object is created after each row so that list entries never share one
            // instance; the last blank one is simply dropped.
            mo.readFromCursor(cursor, db, returnDeleted);
            moList.add(mo);
            mo = new CompactMeasurementGroup();
            cursor.moveToNext();
        }
    } finally {
        cursor.close();
    }
		return moList;
	}
	
	/**
	 * Runs the caller's full SQL with bound params. No dirtyFlag filter is added, returnDeleted is
	 * only passed on to readFromCursor, and the result must include the columns that
	 * readFromCursor looks up.
	 */
	public static List<CompactMeasurementGroup> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
		CompactMeasurementGroup mo = new CompactMeasurementGroup();
		List<CompactMeasurementGroup> moList = new ArrayList<CompactMeasurementGroup>();
		
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		Cursor cursor = db.rawQuery(select, params);
				try {
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	            mo.readFromCursor(cursor, db, returnDeleted);
	            moList.add(mo);
	            mo = new CompactMeasurementGroup();
	            cursor.moveToNext();
	        }
	    } finally {
	        cursor.close();
	    }
		return moList;
	}
	
	/**
	 * Deletes the group row and then each child's rows; the result only tells whether exactly one
	 * group row was deleted, not what happened to the children.
	 */
	@Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
            String tableName = getTableName();
            String where = "measGroupId = ?";

            String[] params = {measGroupId};

            int count = db.delete(tableName, where, params);
			if (measurementHeader != null) {
				for (CompactMeasurementHeader moElement : measurementHeader) {
					moElement.deleteFromDatabase(db);
				 }
			}
			if (voiceNotes != null) {
				for (VoiceNote moElement : voiceNotes) {
					moElement.deleteFromDatabase(db);
				 }
			}
			if (textNotes != null) {
				for (TextNote moElement : textNotes) {
					moElement.deleteFromDatabase(db);
				 }
			}
			if (measurementTests != null) {
				for (MeasurementTest moElement : measurementTests) {
					moElement.deleteFromDatabase(db);
				 }
			}
            return (count == 1);
        }

 
    /**
     * The shallow form lists the 11 scalar columns used for queries and ContentValues. The deep
     * form appends the four child list names, so indexes 0 to 10 are the same in both.
     */
    @Override
    public String[] getFieldNames(boolean fDeep) {
            String[] fieldNames;      
            if (fDeep) {
                    fieldNames = new String[15];
                    
                    fieldNames[0] = "measGroupId";
                    fieldNames[1] = "measurementHeaderCount";
                    fieldNames[2] = "voiceNotesCount";
                    fieldNames[3] = "textNotesCount";
                    fieldNames[4] = "equipmentId";
                    fieldNames[5] = "organizationId";
                    fieldNames[6] = "isStoredDataGroup";
                    fieldNames[7] = "createdDate";
                    fieldNames[8] = "dirtyFlag";
                    fieldNames[9] = "modifiedDate";
                    fieldNames[10] = "objectStatusId";

                    fieldNames[11] = "measurementHeader";
                    fieldNames[12] = "voiceNotes";
                    fieldNames[13] = "textNotes";
                    fieldNames[14] = "measurementTests";
            }
            else {
                    fieldNames = new String[11];
                    fieldNames[0] = "measGroupId";
                    fieldNames[1] = "measurementHeaderCount";
                    fieldNames[2] = "voiceNotesCount";
                    fieldNames[3] = "textNotesCount";
                    fieldNames[4] = "equipmentId";
                    fieldNames[5] = "organizationId";
                    fieldNames[6] = "isStoredDataGroup";
                    fieldNames[7] = "createdDate";
                    fieldNames[8] = "dirtyFlag";
                    fieldNames[9] = "modifiedDate";
                    fieldNames[10] = "objectStatusId";

            }
            return fieldNames;
    }
    
    /**
     * Reads the scalar columns only; the child lists keep whatever they held before, which is null
     * when called from the single-argument constructor.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
            	// Java type: java.lang.String
             	measGroupId = c.getString(c.getColumnIndex("measGroupId"));
            
            	// Java type: int
             	measurementHeaderCount = c.getInt(c.getColumnIndex("measurementHeaderCount"));
            
            	// Java type: int
             	voiceNotesCount = c.getInt(c.getColumnIndex("voiceNotesCount"));
            
            	// Java type: int
             	textNotesCount = c.getInt(c.getColumnIndex("textNotesCount"));
            
            	// Java type: java.lang.String
             	equipmentId = c.getString(c.getColumnIndex("equipmentId"));
            
            	// Java type: java.lang.String
             	organizationId = c.getString(c.getColumnIndex("organizationId"));
            
            	// Java type: boolean
             	isStoredDataGroup = (c.getInt(c.getColumnIndex("isStoredDataGroup")) == 1) ? true : false;
            
            	// Java type: long
             	createdDate = c.getLong(c.getColumnIndex("createdDate"));
            
            	// Java type: int
             	dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
            
            	// Java type: long
             	modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
            
            	// Java type: java.lang.String
             	objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }
	
	/**
	 * Writes one JSON object and leaves out null strings, null or empty lists, zero counts and
	 * dates, and a false isStoredDataGroup, so a reader must treat a missing key as its default.
	 * dirtyFlag is never written, although readFromJson accepts it.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// PrimaryKey: String measGroupId
		if (measGroupId != null) {
			jw.name("measGroupId");
			jw.value(measGroupId);
		}
		
		if (measurementHeader != null && !measurementHeader.isEmpty()) {
			jw.name("measurementHeader");
			jw.beginArray();
			for (CompactMeasurementHeader moElement : measurementHeader) {
				moElement.writeJson(jw);
			 }
			jw.endArray();
		}
		if (measurementHeaderCount != 0) {
			jw.name("measurementHeaderCount");
			jw.value(measurementHeaderCount);
		}
		
		if (voiceNotes != null && !voiceNotes.isEmpty()) {
			jw.name("voiceNotes");
			jw.beginArray();
			for (VoiceNote moElement : voiceNotes) {
				moElement.writeJson(jw);
			 }
			jw.endArray();
		}
		if (voiceNotesCount != 0) {
			jw.name("voiceNotesCount");
			jw.value(voiceNotesCount);
		}
		
		if (textNotes != null && !textNotes.isEmpty()) {
			jw.name("textNotes");
			jw.beginArray();
			for (TextNote moElement : textNotes) {
				moElement.writeJson(jw);
			 }
			jw.endArray();
		}
		if (textNotesCount != 0) {
			jw.name("textNotesCount");
			jw.value(textNotesCount);
		}
		
		if (measurementTests != null && !measurementTests.isEmpty()) {
			jw.name("measurementTests");
			jw.beginArray();
			for (MeasurementTest moElement : measurementTests) {
				moElement.writeJson(jw);
			 }
			jw.endArray();
		}
		if (equipmentId != null) {
			jw.name("equipmentId");
			jw.value(equipmentId);
		}
		if (organizationId != null) {
			jw.name("organizationId");
			jw.value(organizationId);
		}
		if (isStoredDataGroup) {
			jw.name("isStoredDataGroup");
			jw.value(isStoredDataGroup);
		}
		if (createdDate != 0) {
			jw.name("createdDate");
			jw.value(createdDate);
		}
		if (modifiedDate != 0) {
			jw.name("modifiedDate");
			jw.value(modifiedDate);
		}
		if (objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}
		jw.endObject();
	}
	
	/**
	 * Reads tokens until the enclosing object closes. Object and array depth are tracked so that
	 * only top-level field names are matched, and nested or unknown values are skipped. fStarted
	 * true means the caller has already consumed the opening brace. The child array readers must
	 * consume their whole array, because depth is not updated for it. A leading null returns false
	 * with no fields changed. Example: from {"a":{"b":1},"measGroupId":"x"}, depth goes to 2 and
	 * back, so "b" is ignored and the final brace ends the loop.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean result = false;
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		JsonToken jsonToken;
		String fieldName;
		boolean firstToken = true;

		do {
        	jsonToken = jParser.nextToken();
        	if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
        		// a null value instead of an object
        		return result;
        	}
        	firstToken = false;
			// Only at object depth 1, outside any array, do field names belong to this group and
			// not to a nested value.
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				fieldName = jParser.getText();
			// PrimaryKey: String measGroupId
				if (fieldName.equals("measGroupId")) {
					jsonToken = jParser.nextToken();
					measGroupId = jParser.getText();
				}
				else if (fieldName.equals("measurementHeader")) {
					measurementHeader = CompactMeasurementHeader.readArrayFromJson(jParser);
				}
				else if (fieldName.equals("measurementHeaderCount")) {
					jsonToken = jParser.nextToken();
					measurementHeaderCount = jParser.getIntValue();
				}
				else if (fieldName.equals("voiceNotes")) {
					voiceNotes = VoiceNote.readArrayFromJson(jParser);
				}
				else if (fieldName.equals("voiceNotesCount")) {
					jsonToken = jParser.nextToken();
					voiceNotesCount = jParser.getIntValue();
				}
				else if (fieldName.equals("textNotes")) {
					textNotes = TextNote.readArrayFromJson(jParser);
				}
				else if (fieldName.equals("textNotesCount")) {
					jsonToken = jParser.nextToken();
					textNotesCount = jParser.getIntValue();
				}
				else if (fieldName.equals("measurementTests")) {
					measurementTests = MeasurementTest.readArrayFromJson(jParser);
				}
				else if (fieldName.equals("equipmentId")) {
					jsonToken = jParser.nextToken();
					equipmentId = jParser.getText();
				}
				else if (fieldName.equals("organizationId")) {
					jsonToken = jParser.nextToken();
					organizationId = jParser.getText();
				}
				else if (fieldName.equals("isStoredDataGroup")) {
					jsonToken = jParser.nextToken();
					isStoredDataGroup = jParser.getBooleanValue();
				}
				else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				}
				else if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				}
				else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				}
				else if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					objectStatusId = jParser.getText();
				}
			}
			else if (jsonToken == JsonToken.START_OBJECT) {
				++objectDepth;
			}
			else if (jsonToken == JsonToken.END_OBJECT) {
				--objectDepth;
			}
			else if (jsonToken == JsonToken.START_ARRAY) {
				++arrayDepth;
			}
			else if (jsonToken == JsonToken.END_ARRAY) {
				--arrayDepth;
			}
		}
		// An END_OBJECT or END_ARRAY ends the loop only once both depths are back to 0; a nested
		// close just lowers the count.
		while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) ||
				objectDepth != 0 || arrayDepth != 0);
		
		result = true;
		return result;
	}
	
	/**
	 * Expects the parser just before an array or a null. Each START_OBJECT becomes a blank group
	 * that readFromJson fills with fStarted true, and the loop ends at END_ARRAY or at a null
	 * value, giving an empty list for null.
	 */
	public static List<CompactMeasurementGroup> readArrayFromJson(
			JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<CompactMeasurementGroup> moList = new ArrayList<CompactMeasurementGroup>();

		JsonToken jsonToken;
		do {
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				CompactMeasurementGroup mo = new CompactMeasurementGroup();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			// stop at the end of the array or on a null value
		} while(jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
		return moList;
	}
	
    /**
     * Loads the scalar columns from the row and loads each child list by passing db and this group
     * to that child type's loader. measGroupId is assigned first, before any of those loaders are
     * called.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		measGroupId = c.getString(c.getColumnIndex("measGroupId"));

			measurementHeader = CompactMeasurementHeader.readListFromDatabase(db, this, returnDeleted);

			measurementHeaderCount = c.getInt(c.getColumnIndex("measurementHeaderCount"));

			voiceNotes = VoiceNote.readListFromDatabase(db, this, returnDeleted);

			voiceNotesCount = c.getInt(c.getColumnIndex("voiceNotesCount"));

			textNotes = TextNote.readListFromDatabase(db, this, returnDeleted);

			textNotesCount = c.getInt(c.getColumnIndex("textNotesCount"));

			measurementTests = MeasurementTest.readListFromDatabase(db, this, returnDeleted);

            equipmentId = c.getString(c.getColumnIndex("equipmentId"));

            organizationId = c.getString(c.getColumnIndex("organizationId"));

			isStoredDataGroup = (c.getInt(c.getColumnIndex("isStoredDataGroup")) == 1) ? true : false;

            createdDate = c.getLong(c.getColumnIndex("createdDate"));

            dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));

            modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));

            objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }
	
    /**
     * Looks up one group by id with all columns, and with its children through the two-argument
     * constructor. Returns null when no row matches, and no dirtyFlag filter is applied to the
     * group row.
     */
    public static CompactMeasurementGroup getFromDatabase(SQLiteDatabase db, String id) throws Exception {
    	CompactMeasurementGroup group = null;
		String tableName = getTableName(CompactMeasurementGroup.class);
		String where = "measGroupId = ?";
		Cursor cursor = db.query(tableName, null, where, new String[] { id }, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				group = new CompactMeasurementGroup(cursor, db);
			}
		} finally {
			cursor.close();
		}
		return group;
    }

	/**
	 * True when any row has this id, whatever its dirtyFlag; the cursor is closed on every path.
	 */
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		String tableName = getTableName();
		String where = "measGroupId = ?";
		String[] params = { measGroupId };

		boolean result = false;
		Cursor cursor = db.query(tableName, null, where, params, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				result = true;
			}
		} finally {
			cursor.close();
		}
		return result;
	}

    /**
     * False for null or for another type. Ids are compared with equals on nmo's id, so nmo's
     * measGroupId must be non-null, while this object's may be null.
     */
    @Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		boolean fIdsSame = false;
		if (nmo != null && nmo instanceof CompactMeasurementGroup) {
			CompactMeasurementGroup mo = (CompactMeasurementGroup) nmo;
			fIdsSame = mo.measGroupId.equals(this.measGroupId);
		}
		return fIdsSame;
	}
	
	/**
	 * An inner class used by sortHeadersByDate. Long.compare gives the ordering without the
	 * overflow that subtracting two long capture dates could cause.
	 */
	private class HeaderCaptureDateComparator implements Comparator<CompactMeasurementHeader> {
		@Override
		public int compare(CompactMeasurementHeader lhs, CompactMeasurementHeader rhs) {
			// sort in descending order of capture date
			return Long.compare(rhs.captureDate, lhs.captureDate);
		}
	}
}
