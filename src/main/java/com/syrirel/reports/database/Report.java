/*
 * Holds one report's page layout settings (cover, header, footers, company block, page size) with
 * its child text notes, components, measurements, detail options and containers. It converts that
 * state to and from an Android Parcel, a length-prefixed byte stream, SQLite rows and JSON, and
 * sends it to a web service through NetworkUtil. Each writer has a matching reader that must
 * handle the same fields in the same order. The reportTypeId value chooses the service URI for
 * network calls and decides whether the asset-only parts are included in JSON and loaded from the
 * database. Database writes, deletes and dirty-flag clearing act on the report row first and then
 * on each non-null child list.
 */
package com.syrirel.reports.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.comparator.ReportSummaryComparator;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Report extends NetworkManagedObject
{
	/**
	 * Lets Android rebuild a Report from a Parcel by calling the Parcel constructor, which reads
	 * fields back in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>() 
	{
		@Override
		public Report createFromParcel(Parcel parcel) 
		{
			return new Report(parcel);
		}

		@Override
		public Report[] newArray(int size) 
		{
			return new Report[size];
		}
	};
	
	/**
	 * Each report type pairs a small index with an identifier string, and the string is what gets
	 * stored in reportTypeId and compared against it by the network, JSON and cursor code.
	 */
	public enum ReportType
	{
	    BasicId			(1, "b17ce179-ed2c-4db2-a945-f82a54f876c8"),
	    ThermalId		(2, "6ca948c1-c670-4336-a6a4-6f5a4d05f9d1"),
	    AssetReportId	(3, "4e1ececa-fb05-47aa-8ecd-d25112b65b05");
	    
	    private int mIndex;
	    private String mValue;
	    
	    private ReportType(int index, String value)
	    {
	        mIndex = index;
	        mValue = value;
	    }
	    
	    public int getIndex()
	    {
	        return mIndex;
	    }
	    
	    public String getValue()
	    {
	        return mValue;
	    }

	}
	
	/**
	 * Footer and header choices use the same index-plus-identifier scheme, and their identifier
	 * strings are stored in coverFooterTypeId, leftFootTypeId, rightFootTypeId and headerTypeId.
	 */
	public enum ReportFooterType
	{
	    NoneId				(1, "5E3FB8CD-3238-44DE-8F98-C67C421B8A56"),
	    CreatedById			(2, "C98767FD-0A2E-45D4-A0B4-AAEFD50401DF"),
	    CreationDateId		(3, "BECF7321-51FB-4E78-AE1D-3E6D55F1FF64"),
	    PageNumberId		(4, "58952648-0ED2-4DEB-BBAA-879BEB080E42"),
	    PageNumberDetailedId(5, "8EF5D2CF-6B22-4DBC-B8A0-4265DCC93714"),
	    CustomId			(6, "9A0FA5D9-10FE-4B8F-8A49-B7A314990A76");
	    
	    private int mIndex;
	    private String mValue;
	    
	    private ReportFooterType(int index, String value)
	    {
	        mIndex = index;
	        mValue = value;
	    }
	    
	    public int getIndex()
	    {
	        return mIndex;
	    }
	    
	    public String getValue()
	    {
	        return mValue;
	    }
	    
	    /**
	     * Matches case-insensitively, so a stored value in lower case still resolves; a null or
	     * unrecognised value never matches, because equalsIgnoreCase(null) is false, and falls
	     * through to NoneId.
	     */
	    public static ReportFooterType getEnum(String value)
	    {
	        for(ReportFooterType r : values())
	        {
	            if(r.getValue().equalsIgnoreCase(value))
	                return r;
	        }
	        
	        //if a valid value is not found we will use NONE type.
	        return NoneId;
	    }
	}
	
	public static final String ASSET_REPORT = "Asset Report";
	public static final String BASIC_REPORT = "Basic Report";
	public static final String THERMAL_REPORT = "Thermal Report";

	/**
	 * Format templates whose %s is filled with reportId by networkDelete; an asset report with id
	 * "abc" gives the path "delete/reports/abc", any other report gives "report/abc".
	 */
	private static final String DELETE_ASSET_REPORT = "delete/reports/%s";
	private static final String DELETE_REPORT_TEMPLATE = "report/%s";

	/**
	 * Create and update for non-asset reports share one path; the HTTP verb chosen by networkPost
	 * or networkPut is what tells them apart.
	 */
	private static final String POST_REPORT = "report?details=true";
	private static final String PUT_REPORT = "report?details=true";

	/**
	 * Create and update for asset reports likewise share one path on the report micro-service base
	 * URI.
	 */
	private static final String POST_ASSET_REPORT = "reports";
	private static final String PUT_ASSET_REPORT = "reports";

	public static final String NO_URL = "no_url";

	/**
	 * Key for every database query, update and delete in this class, and for hasSameId; the
	 * no-argument constructor fills it with a random UUID.
	 */
	@FieldName("reportId")
	@PrimaryKey
	public String reportId;
	@FieldName("reportTypeId")
	public String reportTypeId = null;
	@FieldName("organizationId")
	public String organizationId;
	@FieldName("createdBy")
	public String createdBy;
	/**
	 * Marked local-only, and no method in this class reads or writes it.
	 */
	@FieldName("expiresOn")
	@LocalOnly
	public long expiresOn;
    @DBIndex
    @FieldName("adminDesc")
    public String adminDesc;
    @FieldName("showCover")
    public boolean showCover;
    @FieldName("coverTitle")
    public String coverTitle;
    @FieldName("coverSubtitle")
    public String coverSubtitle;
    @FieldName("coverFooterTypeId")
    public String coverFooterTypeId;
    @FieldName("coverFooterCustom")
    public String coverFooterCustom;
    @FieldName("showTOC")
    public boolean showTOC;
    @FieldName("showSummary")
    public boolean showSummary;
    @FieldName("showComments")
    public boolean showComments;
    @FieldName("headerTypeId")
    public String headerTypeId;
    @FieldName("headerCustom")
    public String headerCustom;
    @FieldName("leftFootTypeId")
    public String leftFootTypeId;
    @FieldName("leftFootCustom")
    public String leftFootCustom;
    @FieldName("rightFootTypeId")
    public String rightFootTypeId;
    @FieldName("rightFootCustom")
    public String rightFootCustom;
    @FieldName("companyName")
    public String companyName;
    @FieldName("companyInfo")
    public String companyInfo;
    @FieldName("companyLogoFile")
    public String companyLogoFile;
    @FieldName("addlInfo")
    public String addlInfo;
    /**
     * Always written to the parcel, stream and database, but left out of JSON when it is 0.
     */
    @FieldName("pageSizeNum")
    public int pageSizeNum;
    @FieldName("pdfDataFile")
    public String pdfDataFile;
    @FieldName("textNotes")
    public List<TextNote> textNotes;
    @FieldName("reportComponents")
    public List<ReportComponent> reportComponents;
    @FieldName("reportMeasurements")
    public List<ReportMeasurement> reportMeasurements;
    @FieldName("modifiedBy")
    public String modifiedBy;
    @FieldName("assetIds")
    public List<String> assetIds;
    /**
     * May be null for reports that are not asset reports; writeToParcel writes a presence byte
     * before it so readFromParcel knows whether to read it.
     */
    @FieldName("detailOpts")
    public ReportDetailOptions reportDetailOptions;
    @FieldName("containerData")
    public List<ReportContainer> containerData;
    @FieldName("timeZone")
    public String timeZone;

    /**
     * These three fields are marked local-only and are not emitted by writeJson; isModified and
     * isSynced still travel through the parcel, the stream and the database, and reportLink
     * through none of them.
     */
    @FieldName("isModified")
    @LocalOnly
	public boolean isModified;
    @FieldName("isSynced")
    @LocalOnly
	public boolean isSynced;
    @FieldName("reportLink")
    @LocalOnly
	public String reportLink;

    /**
     * These display helpers are not read or written by any of the parcel, stream, database or JSON
     * methods in this class, so they exist only in memory.
     */
    public String headerText;
    public int headerTypeIndex;
	public int footerLeftTypeIndex;
	public String footerLeftText;
	public int footerRightTypeIndex;
	public String footerRightText;
	
	/**
	 * Builds a new report with default settings: Basic type, the None footer identifier for the
	 * cover, left, right and header slots, an empty detail options object and an empty container
	 * list.
	 */
	public static Report newReport(String organizationId, String adminDesc)
	{
	    Report report = new Report();
	    
	    report.reportTypeId = null;
	    report.organizationId = organizationId;
	    report.adminDesc = adminDesc;
	    // modifiedDate is given the same millisecond value as createdDate, so a new report starts
	    // with equal creation and modification times.
	    report.createdDate = TimeUtil.getGMTTimeInMillis();
	    report.dirtyFlag = DirtyFlag.None.ordinal();
	    report.modifiedDate = report.createdDate;
	    report.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
	    report.isModified = false;
	    report.isSynced = false;
		report.reportDetailOptions = new ReportDetailOptions();
		report.containerData = new ArrayList<>();
	    
	    //fill default report values
	    report.reportTypeId = ReportType.BasicId.getValue();
	    report.coverFooterTypeId = ReportFooterType.NoneId.getValue();
	    report.leftFootTypeId = ReportFooterType.NoneId.getValue();
	    report.rightFootTypeId = ReportFooterType.NoneId.getValue();
	    report.headerTypeId = ReportFooterType.NoneId.getValue();
		// Stores the device's default time zone ID, such as "Europe/Paris"; writeJson only sends
		// it for asset reports.
		report.timeZone = Calendar.getInstance().getTimeZone().getID();

	    return report;
	}

	/**
	 * Only this constructor creates the four child lists and a fresh random reportId; the Cursor
	 * and Parcel constructors leave fields for the reader methods to fill.
	 */
	public Report()
	{
		super();
		
		reportId = UUID.randomUUID().toString();
		reportComponents = new ArrayList<ReportComponent>();
		reportMeasurements = new ArrayList<ReportMeasurement>();
		textNotes = new ArrayList<TextNote>();
		assetIds = new ArrayList<String>();
	}
	
	// Constructor to use when re-constructing object from a
	// database cursor.
	public Report(Cursor cursor) throws ManagedObjectTypeException
	{
		// This reader does not set the three child lists, so they remain null after this
		// constructor.
		readFromCursor(cursor);
	}
	
	public Report(Cursor cursor, SQLiteDatabase db) throws Exception
	{
		// Defers to the two-argument readFromCursor, which, unlike the one-argument form, is given
		// the database for loading related rows.
		readFromCursor(cursor, db);
	}
	
	public Report(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	@Override
	public void clearChildObjects()
	{
		// Only the three NetworkManagedObject child lists are emptied; detail options and
		// container data are left untouched.
		reportComponents.clear();
		reportMeasurements.clear();
		textNotes.clear();
	}
	
	@Override
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception
	{
		// The report's own flag is cleared first, then each child in the component, measurement
		// and note lists in turn; a null list is skipped instead of failing.
		super.clearDirtyFlag(db);
		
		if(reportComponents != null)
		{
			for(ReportComponent r : reportComponents)
				r.clearDirtyFlag(db);
		}
		
		if(reportMeasurements != null)
		{
			for(ReportMeasurement r : reportMeasurements)
				r.clearDirtyFlag(db);
		}
		
		if(textNotes != null)
		{
			for(TextNote r : textNotes)
				r.clearDirtyFlag(db);
		}
	}

	@Override
	public List<List<NetworkManagedObject>> getChildObjects() 
	{
		// Returns one inner list per non-null child list, in the order components, measurements,
		// notes; a null list is simply omitted, so positions shift, for example with
		// reportMeasurements null the text notes end up at index 1.
		List<List<NetworkManagedObject>> childObjects = new ArrayList<List<NetworkManagedObject>>();

		List<NetworkManagedObject> objects = new ArrayList<NetworkManagedObject>();
		List<NetworkManagedObject> objects2 = new ArrayList<NetworkManagedObject>();
		List<NetworkManagedObject> objects3 = new ArrayList<NetworkManagedObject>();

		if (reportComponents != null)
		{
			objects.addAll(reportComponents);
			childObjects.add(objects);
		}
		if (reportMeasurements != null)
		{
			objects2.addAll(reportMeasurements);
			childObjects.add(objects2);
		}
		if (textNotes != null)
		{
			objects3.addAll(textNotes);
			childObjects.add(objects3);
		}

		return childObjects;
	}

	@Override
	public APIResponse networkDelete(String apiKey, Map<String, String> options) throws Exception
	{
		String url;
		// reportTypeId must be non-null here because equals is called on it; asset reports use the
		// report micro-service base URI, every other type uses the other base URI from
		// Constants.Environment.
		if(reportTypeId.equals(ReportType.AssetReportId.getValue()))
		{
			String resourcePath = String.format(DELETE_ASSET_REPORT, reportId);
			url = NetworkUtil.getFullUrl(Constants.Environment.getReportMicroServiceUri(), resourcePath);
		}
		else
		{
			String resourcePath = String.format(DELETE_REPORT_TEMPLATE, reportId);
			url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), resourcePath);
		}

		// An empty response object is created by reflection and handed to
		// NetworkUtil.networkDelete, which receives it along with the URL, key and options, and is
		// then returned.
		APIResponse result = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(url, apiKey, options, result);
		return result;
	}
	
	@Override
	public Report networkPost(String apiKey, Map<String, String> options, SQLiteDatabase db) throws Exception
	{
		String url;
		// Same URI choice as networkDelete: asset reports post to "reports" on the micro-service,
		// others to "report?details=true".
		if(reportTypeId.equals(ReportType.AssetReportId.getValue()))
			url = NetworkUtil.getFullUrl(Constants.Environment.getReportMicroServiceUri(), POST_ASSET_REPORT);
		else
			url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), POST_REPORT);

		// The returned Report is the report field of the response object passed to
		// NetworkUtil.networkPost, not this instance.
		ReportAPIResponse result = ReportAPIResponse.class.newInstance();
		NetworkUtil.networkPost(this, url, apiKey, options, result);
		return result.report;
	}

	@Override
	public Report networkPut(String authKey, Map<String, String> options, SQLiteDatabase db) throws Exception
	{
		String url;
		// Same URI choice as networkPost; the PUT constants hold the same paths as the POST
		// constants.
		if(reportTypeId.equals(ReportType.AssetReportId.getValue()))
			url = NetworkUtil.getFullUrl(Constants.Environment.getReportMicroServiceUri(), PUT_ASSET_REPORT);
		else
			url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), PUT_REPORT);

		ReportAPIResponse result = ReportAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, url, authKey, options, result);
		return result.report;
	}

	@Override
	public void removeInactiveChildren()
	{
		// Keeps only children whose objectStatusId equals the status identifier newReport assigns;
		// after a removal i is decremented so the element that slid into slot i is checked next,
		// for example removing index 0 of [A, B, C] makes B the new index 0 and it is still
		// examined.
		for(int i = 0; i < reportComponents.size(); i++)
		{
			ReportComponent r = reportComponents.get(i);
		
			if(r.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") == false)
			{
				reportComponents.remove(i);
				i--;
			}
		}
		
		for(int i = 0; i < reportMeasurements.size(); i++)
		{
			ReportMeasurement r = reportMeasurements.get(i);
		
			if(r.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") == false)
			{
				reportMeasurements.remove(i);
				i--;
			}
		}
		
		for(int i = 0; i < textNotes.size(); i++)
		{
			TextNote r = textNotes.get(i);
		
			if(r.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") == false)
			{
				textNotes.remove(i);
				i--;
			}
		}
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
	    // The write order here is the contract with readFromParcel: strings and flags in layout
	    // order, then the three child lists, authors, asset ids, detail options, containers, local
	    // flags, dates, status and time zone last.
	    out.writeString(reportId);
        out.writeString(reportTypeId);
        out.writeString(organizationId);
        out.writeString(adminDesc);
        // Booleans are written as int 1 or 0, and readFromParcel treats only 1 as true.
        out.writeInt(showCover ? 1 : 0);
        out.writeString(coverTitle);
        out.writeString(coverSubtitle);
        out.writeString(coverFooterTypeId);
        out.writeString(coverFooterCustom);
        out.writeInt(showTOC ? 1 : 0);
        out.writeInt(showSummary ? 1 : 0);
        out.writeInt(showComments ? 1 : 0);
        out.writeString(leftFootTypeId);
        out.writeString(leftFootCustom);
        out.writeString(rightFootTypeId);
        out.writeString(rightFootCustom);
        out.writeString(headerTypeId);
        out.writeString(headerCustom);
        out.writeString(companyName);
        out.writeString(companyInfo);
        out.writeString(companyLogoFile);
        out.writeString(addlInfo);
        out.writeInt(pageSizeNum);
        out.writeString(pdfDataFile);
        
        //write lists
        if(textNotes != null)
        {
        	// Every list slot is always written, either as a list or as a null value, so the
        	// readArrayList calls in readFromParcel stay aligned with what was written.
        	out.writeList(textNotes);
        }
        else
        {
        	out.writeValue(null);
        }
        
        if(reportComponents != null)
        {
        	out.writeList(reportComponents);
        }
        else
        {
        	out.writeValue(null);
        }
        
        if(reportMeasurements != null)
        {
        	out.writeList(reportMeasurements);
        }
        else
        {
        	out.writeValue(null);
        }

        out.writeString(createdBy);
        out.writeString(modifiedBy);
        // Asset ids are written as a string list and read back into a new ArrayList.
        out.writeStringList(assetIds);
        
        //report detail options may be null if not an asset report.
        if(reportDetailOptions != null)
		{
			// Presence byte 1 or 0 before the nested parcelable lets readFromParcel decide whether
			// to read it or set the field to null.
			out.writeByte((byte) 1);
			out.writeParcelable(reportDetailOptions, 0);
		}
        else
		{
			out.writeByte((byte) 0);
		}

		//write container data
		if (containerData != null)
		{
			// Container data uses the same list-or-null scheme as the child lists above.
			out.writeList(containerData);
		}
		else
		{
			out.writeValue(null);
		}

        // The local flags, dates, dirty flag and status come after the lists, so moving any write
        // here would desynchronise every read after it in readFromParcel.
        out.writeInt(isModified ? 1 : 0);
        out.writeInt(isSynced ? 1 : 0);
        out.writeLong(createdDate);
        out.writeInt(dirtyFlag);
        out.writeLong(modifiedDate);
        out.writeString(objectStatusId);
		out.writeString(timeZone);
	}
	
	public static Report getExtra(Intent intent, String intentName)
	{
		// The Intent's bundle extra stored under intentName must hold the report under the key
		// "data"; staticReadFromBundle reads the same key.
		Bundle bundle = intent.getBundleExtra(intentName);
    	
    	return bundle.getParcelable("data");
	}
	
	public static ArrayList<Report> getListExtra(Intent intent, String intentName)
	{
	    // Lists are expected under the key "list" inside the bundle extra, the same key
	    // readListFromBundle uses.
	    Bundle bundle = intent.getBundleExtra(intentName);
        
        return bundle.getParcelableArrayList("list");
	}
	
	@Override
	public void readFromParcel(Parcel in) 
	{
	    // Reads in exactly the order writeToParcel writes; adding a field requires adding it at
	    // the same position in both methods.
	    reportId = in.readString();
	    reportTypeId = in.readString();
	    organizationId = in.readString();
	    adminDesc = in.readString();
	    showCover = in.readInt() == 1;
	    coverTitle = in.readString();
	    coverSubtitle = in.readString();
	    coverFooterTypeId = in.readString();
	    coverFooterCustom = in.readString();
	    showTOC = in.readInt() == 1;
	    showSummary = in.readInt() == 1;
	    showComments = in.readInt() == 1;
	    leftFootTypeId = in.readString();
	    leftFootCustom = in.readString();
	    rightFootTypeId = in.readString();
	    rightFootCustom = in.readString();
	    headerTypeId = in.readString();
	    headerCustom = in.readString();
	    companyName = in.readString();
	    companyInfo = in.readString();
	    companyLogoFile = in.readString();
	    addlInfo = in.readString();
	    pageSizeNum = in.readInt();
	    pdfDataFile = in.readString();
	    
	    //read lists
	    textNotes = in.readArrayList(TextNote.class.getClassLoader());
	    // Each list is read with its element class's loader so the parcel can instantiate those
	    // element types.
	    reportComponents = in.readArrayList(ReportComponent.class.getClassLoader());
	    reportMeasurements = in.readArrayList(ReportMeasurement.class.getClassLoader());
 
        createdBy = in.readString();
        modifiedBy = in.readString();

	    // A fresh list is created first because readStringList fills a list passed in rather than
	    // returning one.
	    assetIds = new ArrayList<>();
        in.readStringList(assetIds);

        //check if has detail options
		if (in.readByte() == 1)
		{
			// Read only when the presence byte was 1, matching the byte written by writeToParcel.
			reportDetailOptions = in.readParcelable(ReportDetailOptions.class.getClassLoader());
		}
		else
		{
			reportDetailOptions = null;
		}

		// Container data is read in the same slot writeToParcel wrote it, right after the detail
		// options.
		containerData = in.readArrayList(ReportContainer.class.getClassLoader());

		isModified = in.readInt() == 1;
	    isSynced = in.readInt() == 1;
	    createdDate = in.readLong();
	    dirtyFlag = in.readInt();
	    modifiedDate = in.readLong();
        objectStatusId = in.readString();
		timeZone = in.readString();
	}
	
	public static Report staticReadFromBundle(Bundle bundle)
	{
	    // Reads the single report stored under "data", the key also used by getExtra.
	    return bundle.getParcelable("data");
	}

    public static List<Report> readListFromBundle(Bundle bundle)
    {
        // Reads the report list stored under "list", the key also used by getListExtra.
        return bundle.getParcelableArrayList("list");
    }
	
    @Override
	public void readFromStream(InputStream stream) throws Exception
	{
	    // Each array read below, and those of the children read from the same stream, keeps
	    // reading until the requested byte count arrives or the stream ends.
	    stream = fullReads(stream);
	    // Strings are encoded as a 4-byte length followed by that many bytes, with length -1
	    // meaning null; booleans are one byte where any nonzero value is true; ints and longs take
	    // 4 and 8 bytes. Fields must be read in the order writeToStream writes them.
	    int len = 0;
	    
		// Reads reportId first; each string field below repeats the same length-then-bytes
		// pattern.
		ByteBuffer buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		// A length of 0 still takes this branch and yields an empty string, so only -1 gives null.
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			reportId = new String(buffer);
		}
		else
			reportId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			reportTypeId = new String(buffer);
		}
		else
			reportTypeId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			organizationId = new String(buffer);
		}
		else
			organizationId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			adminDesc = new String(buffer);
		}
		else
			adminDesc = null;
		
		// A single byte carries the flag; 0 gives false and any other value, including -1 at end
		// of stream, gives true.
		showCover = stream.read() == 0 ? false : true;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			coverTitle = new String(buffer);
		}
		else
			coverTitle = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			coverSubtitle = new String(buffer);
		}
		else
			coverSubtitle = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			coverFooterTypeId = new String(buffer);
		}
		else
			coverFooterTypeId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			coverFooterCustom = new String(buffer);
		}
		else
			coverFooterCustom = null;
		
		// Three flag bytes follow each other with no separator, in the same order writeToStream
		// writes them.
		showTOC = stream.read() == 0 ? false : true;
		showSummary = stream.read() == 0 ? false : true;
		showComments = stream.read() == 0 ? false : true;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			leftFootTypeId = new String(buffer);
		}
		else
			leftFootTypeId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			leftFootCustom = new String(buffer);
		}
		else
			leftFootCustom = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			rightFootTypeId = new String(buffer);
		}
		else
			rightFootTypeId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			rightFootCustom = new String(buffer);
		}
		else
			rightFootCustom = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			headerTypeId = new String(buffer);
		}
		else
			headerTypeId = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			headerCustom = new String(buffer);
		}
		else
			headerCustom = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			companyName = new String(buffer);
		}
		else
			companyName = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			companyInfo = new String(buffer);
		}
		else
			companyInfo = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			companyLogoFile = new String(buffer);
		}
		else
			companyLogoFile = null;
		
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			addlInfo = new String(buffer);
		}
		else
			addlInfo = null;
		
		// Page size is a bare 4-byte int with no null marker, unlike the string fields.
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		pageSizeNum = buf1.getInt();

		buf1 = getByteBuffer(4);
    	stream.read(buf1.array(), 0, buf1.array().length);
    	len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			pdfDataFile = new String(buffer);
		}
		else
			pdfDataFile = null;
		
        // Each child list starts with a 4-byte element count, or -1 for a null list, followed by
        // that many children, each reading its own fields from the same stream.
        buf1 = getByteBuffer(4);
        stream.read(buf1.array(), 0, buf1.array().length);
        len = buf1.getInt();
      
        if(len != -1)
        {
	        // The count doubles as the initial capacity; for a count of 3 three TextNote objects
	        // are read back to back.
	        textNotes = new ArrayList<TextNote>(len);
	        
	        for(int q = 0; q < len; q++)
	        {
	            TextNote textNote = new TextNote();
	            textNote.readFromStream(stream);
	            textNotes.add(textNote);
	        }
        }
        else
            textNotes = null;
        
        buf1 = getByteBuffer(4);
        stream.read(buf1.array(), 0, buf1.array().length);
        len = buf1.getInt();
      
        if(len != -1)
        {
	        reportComponents = new ArrayList<ReportComponent>(len);
	        
	        for(int q = 0; q < len; q++)
	        {
	            ReportComponent reportComponent = new ReportComponent();
	            reportComponent.readFromStream(stream);
	            reportComponents.add(reportComponent);
	        }
        }
        else
            reportComponents = null;
        
        buf1 = getByteBuffer(4);
        stream.read(buf1.array(), 0, buf1.array().length);
        len = buf1.getInt();
      
        if(len != -1)
        {
	        reportMeasurements = new ArrayList<ReportMeasurement>(len);
	        
	        for(int q = 0; q < len; q++)
	        {
	        	ReportMeasurement reportMeasurement = new ReportMeasurement();
	        	reportMeasurement.readFromStream(stream);
	        	reportMeasurements.add(reportMeasurement);
	        }
        }
        else
            reportMeasurements = null;
        
		// createdBy follows the three lists; modifiedBy, assetIds, detail options, container data
		// and timeZone are not part of this stream and keep whatever values the object already
		// had.
		buf1 = getByteBuffer(4);
		stream.read(buf1.array(), 0, buf1.array().length);
		len = buf1.getInt();
		if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			createdBy = new String(buffer);
		}
		else
			createdBy = null;
		
        // Two flag bytes, then createdDate, dirtyFlag and modifiedDate as 8, 4 and 8 bytes.
        isModified = stream.read() == 0 ? false : true;
        isSynced = stream.read() == 0 ? false : true;

        ByteBuffer buf8 = getByteBuffer(8);
        stream.read(buf8.array(), 0, buf8.array().length);
        createdDate = buf8.getLong();
        
        buf1 = getByteBuffer(4);
        stream.read(buf1.array(), 0, buf1.array().length);
        dirtyFlag = buf1.getInt();

		buf8 = getByteBuffer(8);
        stream.read(buf8.array(), 0, buf8.array().length);
        modifiedDate = buf8.getLong();

        // objectStatusId is the last field of the record, so a child record read next starts right
        // after it.
        buf1 = getByteBuffer(4);
        stream.read(buf1.array(), 0, buf1.array().length);
        len = buf1.getInt();

        if(len != -1)
		{
			byte[] buffer = new byte[len];
			stream.read(buffer);
			objectStatusId = new String(buffer);
		}
		else
			objectStatusId = null;
		
    }
    
	@Override
	public void writeToStream(OutputStream stream) throws Exception
	{
	    // Writes the layout readFromStream expects; getBytes uses the platform default charset,
	    // and the prefix is the byte count, not the character count, so "é" in UTF-8 gets length
	    // 2.
	    if(reportId != null)
		{
			byte[] buffer = reportId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(reportTypeId != null)
		{
			byte[] buffer = reportTypeId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(organizationId != null)
		{
			byte[] buffer = organizationId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(adminDesc != null)
		{
			byte[] buffer = adminDesc.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		// Booleans are written as a single byte 1 or 0 through OutputStream.write(int).
		stream.write( showCover ? 1 : 0 );
		
		if(coverTitle != null)
		{
			byte[] buffer = coverTitle.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(coverSubtitle != null)
		{
			byte[] buffer = coverSubtitle.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(coverFooterTypeId != null)
		{
			byte[] buffer = coverFooterTypeId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(coverFooterCustom != null)
		{
			byte[] buffer = coverFooterCustom.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		stream.write( showTOC ? 1 : 0 );
		stream.write( showSummary ? 1 : 0 );
		stream.write( showComments ? 1 : 0 );
		
		if(leftFootTypeId != null)
		{
			byte[] buffer = leftFootTypeId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(leftFootCustom != null)
		{
			byte[] buffer = leftFootCustom.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(rightFootTypeId != null)
		{
			byte[] buffer = rightFootTypeId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(rightFootCustom != null)
		{
			byte[] buffer = rightFootCustom.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(headerTypeId != null)
		{
			byte[] buffer = headerTypeId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(headerCustom != null)
		{
			byte[] buffer = headerCustom.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(companyName != null)
		{
			byte[] buffer = companyName.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(companyInfo != null)
		{
			byte[] buffer = companyInfo.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(companyLogoFile != null)
		{
			byte[] buffer = companyLogoFile.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		if(addlInfo != null)
		{
			byte[] buffer = addlInfo.getBytes();
			int len = buffer.length;
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(len);
			writeBuffer(stream, buf4);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
		
		// Page size is written as a bare 4-byte int in the same slot readFromStream reads it.
		ByteBuffer buf4 = getByteBuffer(4);
	    buf4.putInt(pageSizeNum);
	    writeBuffer(stream, buf4);		

	    if(pdfDataFile != null)
		{
			byte[] buffer = pdfDataFile.getBytes();
			int len = buffer.length;
			ByteBuffer buf4b = getByteBuffer(4);
			buf4b.putInt(len);
			writeBuffer(stream, buf4b);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4b = getByteBuffer(4);
			buf4b.putInt(-1);
			writeBuffer(stream, buf4b);
		}
		
        // The element count is written before the children so the reader knows how many child
        // records follow; a null list writes -1 and no children.
        if(textNotes != null)
        {
    	    {
        		buf4 = getByteBuffer(4);
        		buf4.putInt(textNotes.size());
        		writeBuffer(stream, buf4);
        	}
        
        	// Each child appends its own record, so children of one list sit back to back in the
        	// stream.
        	for(ManagedObject obj : textNotes)
        		obj.writeToStream(stream);
        }
        else
        {
        	buf4 = getByteBuffer(4);
        	buf4.putInt(-1);
        	writeBuffer(stream, buf4);
        }
        
        if(reportComponents != null)
        {
    	    {
        		buf4 = getByteBuffer(4);
        		buf4.putInt(reportComponents.size());
        		writeBuffer(stream, buf4);
        	}
        
        	for(ManagedObject obj : reportComponents)
        		obj.writeToStream(stream);
        }
        else
        {
        	buf4 = getByteBuffer(4);
        	buf4.putInt(-1);
        	writeBuffer(stream, buf4);
        }
        
		if(reportMeasurements != null)
		{
			{
				buf4 = getByteBuffer(4);
				buf4.putInt(reportMeasurements.size());
				writeBuffer(stream, buf4);
			}

			for(ManagedObject obj : reportMeasurements)
				obj.writeToStream(stream);
		}
		else
		{
			buf4 = getByteBuffer(4);
			buf4.putInt(-1);
			writeBuffer(stream, buf4);
		}
        
        // createdBy is the only author field in the stream; modifiedBy is not written.
        if(createdBy != null)
		{
			byte[] buffer = createdBy.getBytes();
			int len = buffer.length;
			ByteBuffer buf4b = getByteBuffer(4);
			buf4b.putInt(len);
			writeBuffer(stream, buf4b);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4b = getByteBuffer(4);
			buf4b.putInt(-1);
			writeBuffer(stream, buf4b);
		}
        
        // The two local flags follow as single bytes, then the dates and dirty flag in fixed-size
        // slots.
        stream.write( isModified ? 1 : 0 );
        stream.write( isSynced ? 1 : 0 );
 
        // createdDate, dirtyFlag and modifiedDate take 8, 4 and 8 bytes, matching the buffer sizes
        // readFromStream uses.
        ByteBuffer buf8;
        buf8 = getByteBuffer(8);
        buf8.putLong(createdDate);
        writeBuffer(stream, buf8);
        
        buf4 = getByteBuffer(4);
        buf4.putInt(dirtyFlag);
        writeBuffer(stream, buf4);
        
		buf8 = getByteBuffer(8);
        buf8.putLong(modifiedDate);
        writeBuffer(stream, buf8);
        
        // objectStatusId closes the record, using the same length-prefixed, -1-for-null scheme.
        if(objectStatusId != null)
		{
			byte[] buffer = objectStatusId.getBytes();
			int len = buffer.length;
			ByteBuffer buf4b = getByteBuffer(4);
			buf4b.putInt(len);
			writeBuffer(stream, buf4b);
			stream.write(buffer);
		}
		else
		{
			ByteBuffer buf4b = getByteBuffer(4);
			buf4b.putInt(-1);
			writeBuffer(stream, buf4b);
		}
	}
	
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
	    // Column names here must match getFieldNames and both readFromCursor methods; child lists,
	    // detail options and containers are not columns and are written by their own objects.
	    cv.put("reportId", reportId);
	    cv.put("reportTypeId", reportTypeId);
	    cv.put("organizationId", organizationId);
	    cv.put("adminDesc", adminDesc);
	    // ContentValues stores Booleans that SQLite keeps as 1 or 0, which the cursor readers turn
	    // back into true only when the int is 1.
	    cv.put("showCover", showCover);
	    cv.put("coverTitle", coverTitle);
	    cv.put("coverSubtitle", coverSubtitle);
	    cv.put("coverFooterTypeId", coverFooterTypeId);
	    cv.put("coverFooterCustom", coverFooterCustom);
	    cv.put("showTOC", showTOC);
	    cv.put("showSummary", showSummary);
	    cv.put("showComments", showComments);
	    cv.put("leftFootTypeId", leftFootTypeId);
	    cv.put("leftFootCustom", leftFootCustom);
	    cv.put("rightFootTypeId", rightFootTypeId);
	    cv.put("rightFootCustom", rightFootCustom);
	    cv.put("headerTypeId", headerTypeId);
	    cv.put("headerCustom", headerCustom);
	    cv.put("companyName", companyName);
	    cv.put("companyInfo", companyInfo);
	    cv.put("companyLogoFile", companyLogoFile);
	    cv.put("addlInfo", addlInfo);
	    cv.put("pageSizeNum", pageSizeNum);
	    cv.put("pdfDataFile", pdfDataFile);
	    cv.put("createdBy", createdBy);
        cv.put("modifiedBy", modifiedBy);

		// When assetIds is null the column is left out entirely, so db.update keeps the existing
		// stored value rather than writing null.
		if(assetIds != null)
	    	cv.put("assetIds", StringUtil.listToSQLString(assetIds));
	    
	    cv.put("isModified", isModified);
	    cv.put("isSynced", isSynced);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
		cv.put("timeZone", timeZone);
	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		// Writes the report row first and then each non-null child collection, so the parent row
		// exists before its children are stored.
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// CONFLICT_REPLACE turns an insert that hits a key conflict into a replacement of the
		// existing row.
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);

		if(textNotes != null)
		{
			for(TextNote t : textNotes)
				t.insertIntoDatabase(db);
		}
		
		if(reportComponents != null)
		{
			for(ReportComponent r : reportComponents)
				r.insertIntoDatabase(db);
		}
		
		if(reportMeasurements != null)
		{
			for(ReportMeasurement r : reportMeasurements)
				r.insertIntoDatabase(db);
		}

		//if the detail options exists, write it to the database
		if(reportDetailOptions != null)
		{
			// Detail options and containers are handed this reportId as their parent key when they
			// are stored.
			reportDetailOptions.insertIntoDatabase(db, this.reportId);
		}

		//if the container data exists, write it to the database
		if(containerData != null)
		{
			for(ReportContainer r : containerData)
				r.insertIntoDatabase(db, reportId);
		}
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean writeIfNotExist, boolean includeRelations) throws Exception
	{
		// Updates only the row whose reportId matches; the returned count tells whether such a row
		// existed.
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		int rowsAffected = db.update(getTableName(), cv, "reportId = ?", new String[] { reportId });

		// A missing row is inserted only when writeIfNotExist is set, and insertIntoDatabase also
		// writes all non-null children.
		if(rowsAffected == 0 && writeIfNotExist)
			insertIntoDatabase(db);
		
		// Children are updated only when includeRelations is true, each with the same
		// writeIfNotExist setting, and detail options and containers again receive reportId as
		// their parent key.
		if(includeRelations)
		{
			if(textNotes != null)
			{
				for(TextNote t : textNotes)
					t.updateInDatabase(db, writeIfNotExist, true);
			}
			
			if(reportComponents != null)
			{
				for(ReportComponent r : reportComponents)
					r.updateInDatabase(db, writeIfNotExist, true);
			}
			
			if(reportMeasurements != null)
			{
				for(ReportMeasurement r : reportMeasurements)
					r.updateInDatabase(db, writeIfNotExist, true);
			}

			//if the detail options exists, write it to the database
			if(reportDetailOptions != null)
			{
				reportDetailOptions.updateInDatabase(db, writeIfNotExist, true, this.reportId);
			}

			//if the container data exists, write it to the database
			if(containerData != null)
			{
				for(ReportContainer r : containerData)
					r.updateInDatabase(db, writeIfNotExist, true, reportId);
			}
		}
	}
	
	public static List<Report> readListFromDatabase(SQLiteDatabase db, String where, boolean includeChildren) throws Exception
	{
		// One Report is reused as the reader for each row and replaced with a new instance after
		// it is added, so every list entry is a distinct object.
		Report report = new Report();
		List<Report> list = new ArrayList<Report>();
		// Only the plain columns are selected; when includeChildren is false the caller's where
		// clause is extended, for example "organizationId = 'x'" becomes "organizationId = 'x' AND
		// dirtyFlag <> 3".
		Cursor c = db.query(report.getTableName(), report.getFieldNames(false), 
				includeChildren ? where : (where + " AND dirtyFlag <> 3"), 
				null, null, null, null, null);
		
		try
		{
			c.moveToFirst();
			
			while(c.isAfterLast() == false)
			{
				// includeChildren is passed through as the cursorOnlyIncludesDirtyItems argument,
				// which the readers of each child list receive.
				report.readFromCursor(c, db, includeChildren);
				
				list.add(report);
				
				// A fresh instance comes from the no-argument constructor, so its assetIds list is
				// empty and detail options null until the row fills them.
				report = new Report();
				
				c.moveToNext();
			}

		}
		finally { c.close(); }
		
		return list;
	}
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		// The report row is deleted by reportId, then each non-null child collection deletes its
		// own rows.
		int rowsDeleted = db.delete(getTableName(), "reportId = ?", new String[] { reportId });

		if(textNotes != null)
		{
			for(TextNote t : textNotes)
				t.deleteFromDatabase(db);
		}
		
		if(reportComponents != null)
		{
			for(ReportComponent r : reportComponents)
				r.deleteFromDatabase(db);
		}
		
		if(reportMeasurements != null)
		{
			for(ReportMeasurement r : reportMeasurements)
				r.deleteFromDatabase(db);
		}

		//if the detail options exists, delete it from the database
		if(reportDetailOptions != null)
		{
			reportDetailOptions.deleteFromDatabase(db);
		}

		//if the container data exists, delete it from the database
		if(containerData != null)
		{
			for(ReportContainer r : containerData)
				r.deleteFromDatabase(db);
		}
		
		// The result reflects only the report row: true when exactly one row was removed,
		// regardless of how child deletes went.
		return rowsDeleted == 1;
	}
	
	@Override
	public String[] getFieldNames(boolean includeChildLists)
	{
	    // With includeChildLists the child list names are inserted between objectStatusId and
	    // timeZone; readListFromDatabase passes false so the query asks only for real columns.
	    return includeChildLists ? new String[]
        {
                "reportId",
                "reportTypeId",
                "organizationId",
                "adminDesc",
                "showCover",
                "coverTitle",
                "coverSubtitle",
                "coverFooterTypeId",
                "coverFooterCustom",
                "showTOC",
                "showSummary",
                "showComments",
                "leftFootTypeId",
                "leftFootCustom",
                "rightFootTypeId",
                "rightFootCustom",
                "headerTypeId",
                "headerCustom",
                "companyName",
                "companyInfo",
                "companyLogoFile",
                "addlInfo",
                "pageSizeNum",
                "pdfDataFile",
                "createdBy",
                "modifiedBy",
                "assetIds",
                "isModified",
                "isSynced",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId",
                "textNotes",
                "reportComponents",
                "reportMeasurements",
                "detailOpts",
                "containerData",
				"timeZone"
        }
        :
	    new String[]
	    {
                    "reportId",
                    "reportTypeId",
                    "organizationId",
                    "adminDesc",
                    "showCover",
                    "coverTitle",
                    "coverSubtitle",
                    "coverFooterTypeId",
                    "coverFooterCustom",
                    "showTOC",
                    "showSummary",
                    "showComments",
                    "leftFootTypeId",
                    "leftFootCustom",
                    "rightFootTypeId",
                    "rightFootCustom",
                    "headerTypeId",
                    "headerCustom",
                    "companyName",
                    "companyInfo",
                    "companyLogoFile",
                    "addlInfo",
                    "pageSizeNum",
                    "pdfDataFile",
                    "createdBy",
                    "modifiedBy",
                    "assetIds",
                    "isModified",
                    "isSynced",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate",
                    "objectStatusId",
					"timeZone"
	    };
	}
	
	// Columns are looked up by name since their order in the cursor may vary.
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException 
	{
	    // This form reads only the report's own columns and loads no child rows, so child lists
	    // stay as the object already had them.
	    reportId = c.getString(c.getColumnIndex("reportId"));
	    reportTypeId = c.getString(c.getColumnIndex("reportTypeId"));
	    organizationId = c.getString(c.getColumnIndex("organizationId"));
	    adminDesc = c.getString(c.getColumnIndex("adminDesc"));
	    // Only a stored value of exactly 1 counts as true, matching the 1 or 0 written through
	    // ContentValues.
	    showCover = c.getInt(c.getColumnIndex("showCover")) == 1 ? true : false;
	    coverTitle = c.getString(c.getColumnIndex("coverTitle"));
	    coverSubtitle = c.getString(c.getColumnIndex("coverSubtitle"));
	    coverFooterTypeId = c.getString(c.getColumnIndex("coverFooterTypeId"));
	    coverFooterCustom = c.getString(c.getColumnIndex("coverFooterCustom"));
	    showTOC = c.getInt(c.getColumnIndex("showTOC")) == 1 ? true : false;
	    showSummary = c.getInt(c.getColumnIndex("showSummary")) == 1 ? true : false;
	    showComments = c.getInt(c.getColumnIndex("showComments")) == 1 ? true : false;
	    leftFootTypeId = c.getString(c.getColumnIndex("leftFootTypeId"));
	    leftFootCustom = c.getString(c.getColumnIndex("leftFootCustom"));
	    rightFootTypeId = c.getString(c.getColumnIndex("rightFootTypeId"));
	    rightFootCustom = c.getString(c.getColumnIndex("rightFootCustom"));
	    headerTypeId = c.getString(c.getColumnIndex("headerTypeId"));
	    headerCustom = c.getString(c.getColumnIndex("headerCustom"));
	    companyName = c.getString(c.getColumnIndex("companyName"));
	    companyInfo = c.getString(c.getColumnIndex("companyInfo"));
	    companyLogoFile = c.getString(c.getColumnIndex("companyLogoFile"));
	    addlInfo = c.getString(c.getColumnIndex("addlInfo"));
	    pageSizeNum = c.getInt(c.getColumnIndex("pageSizeNum"));
	    pdfDataFile = c.getString(c.getColumnIndex("pdfDataFile"));
	    // The list from SQLStringToList is copied into an ArrayList so later code can modify
	    // assetIds regardless of the list type that method returns.
	    assetIds = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("assetIds")));
		assetIds = new ArrayList<>(assetIds);
	    createdBy = c.getString(c.getColumnIndex("createdBy"));
        modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));
	    isModified = c.getInt(c.getColumnIndex("isModified")) == 1 ? true : false;
        isSynced = c.getInt(c.getColumnIndex("isSynced")) == 1 ? true : false;
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
		timeZone = c.getString(c.getColumnIndex("timeZone"));
	}
	
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException 
	{
		// Omits null strings, false booleans, a zero page size, zero dates and empty lists, so a
		// receiver has to treat a missing key as that default; isModified, isSynced and dirtyFlag
		// are never written.
		jw.beginObject();
	    
		if(reportId != null)
		{
			jw.name("reportId");
			jw.value(reportId);
		}
		
	    if(reportTypeId != null)
	    {
	        jw.name("reportTypeId");
	        jw.value(reportTypeId);
	    }
	    
	    if(organizationId != null)
	    {
	        jw.name("organizationId");
	        jw.value(organizationId);
	    }
	    
	    if(adminDesc != null)
	    {
	        jw.name("adminDesc");
	        jw.value(adminDesc);
	    }
	    
	    // Only a true value is written, so a false flag simply leaves the key out.
	    if(showCover)
	    {
	        jw.name("showCover");
	        jw.value(showCover);
	    }
	    
	    if(coverTitle != null)
	    {
	        jw.name("coverTitle");
	        jw.value(coverTitle);
	    }
	    
	    if(coverSubtitle != null)
	    {
	        jw.name("coverSubtitle");
	        jw.value(coverSubtitle);
	    }
	    
	    if(coverFooterTypeId != null)
        {
            jw.name("coverFooterTypeId");
            jw.value(coverFooterTypeId);
        }
	    
	    if(coverFooterCustom != null)
        {
            jw.name("coverFooterCustom");
            jw.value(coverFooterCustom);
        }
	    
	    if(showTOC)
	    {
	        jw.name("showTOC");
	        jw.value(showTOC);
	    }
	    
	    if(showSummary)
	    {
	        jw.name("showSummary");
	        jw.value(showSummary);
	    }
	    
	    if(showComments)
	    {
	        jw.name("showComments");
	        jw.value(showComments);
	    }
	    
	    if(leftFootTypeId != null)
        {
            jw.name("leftFootTypeId");
            jw.value(leftFootTypeId);
        }
	    
	    if(leftFootCustom != null)
        {
            jw.name("leftFootCustom");
            jw.value(leftFootCustom);
        }
	    
	    if(rightFootTypeId != null)
        {
            jw.name("rightFootTypeId");
            jw.value(rightFootTypeId);
        }
	    
	    if(rightFootCustom != null)
        {
            jw.name("rightFootCustom");
            jw.value(rightFootCustom);
        }
	    
	    if(headerTypeId != null)
        {
            jw.name("headerTypeId");
            jw.value(headerTypeId);
        }
	    
	    if(headerCustom != null)
        {
            jw.name("headerCustom");
            jw.value(headerCustom);
        }
	    
	    if(companyName != null)
        {
            jw.name("companyName");
            jw.value(companyName);
        }
	    
	    if(companyInfo != null)
        {
            jw.name("companyInfo");
            jw.value(companyInfo);
        }
	    
	    if(companyLogoFile != null)
        {
            jw.name("companyLogoFile");
            jw.value(companyLogoFile);
        }
	    
	    if(addlInfo != null)
        {
            jw.name("addlInfo");
            jw.value(addlInfo);
        }
	    
	    // A page size of 0 is treated as unset and left out.
	    if(pageSizeNum != 0)
	    {
	        jw.name("pageSizeNum");
	        jw.value(pageSizeNum);
	    }
		
		if(pdfDataFile != null)
		{
			jw.name("pdfDataFile");
			jw.value(pdfDataFile);
		}
	    
	    // Each child writes its own object into the array; an empty list is treated like null and
	    // the key is left out.
	    if(textNotes != null && textNotes.isEmpty() == false)
	    {
    	    jw.name("textNotes");
    	    jw.beginArray();
    	    
    	    for(TextNote t : textNotes)
    	        t.writeJson(jw);
    	    
    	    jw.endArray();
	    }
	    
	    if(reportComponents != null && reportComponents.isEmpty() == false)
        {
            jw.name("reportComponents");
            jw.beginArray();
            
            for(ReportComponent c : reportComponents)
                c.writeJson(jw);
            
            jw.endArray();
        }
	    
	    if(reportMeasurements != null && reportMeasurements.isEmpty() == false)
		{
			jw.name("reportMeasurements");
			jw.beginArray();

			for(ReportMeasurement r : reportMeasurements)
				r.writeJson(jw);

			jw.endArray();
		}
	    
	    if(createdBy != null)
		{
			jw.name("createdBy");
			jw.value(createdBy);
		}
	    
        // modifiedBy is sent only for asset reports; this comparison calls equals on reportTypeId,
        // so reportTypeId has to be set whenever modifiedBy is non-null.
        if(modifiedBy != null && reportTypeId.equals(ReportType.AssetReportId.getValue()))
        {
            jw.name("modifiedBy");
            jw.value(modifiedBy);
        }

	    if(assetIds != null && assetIds.isEmpty() == false)
	    {
	    	jw.name("assetIds");
	    	jw.beginArray();

	    	for(String id: assetIds)
	    		jw.value(id);

	    	jw.endArray();
	    }

	    //send the report detail options if is an asset type
	    if(reportDetailOptions != null && reportTypeId.equals(ReportType.AssetReportId.getValue()))
	    {
			// The detail options object is written as the value of "detailOpts" only for asset
			// reports.
			jw.name("detailOpts");
	    	reportDetailOptions.writeJson(jw);
		}

	    if(containerData != null && containerData.isEmpty() == false)
		{
			jw.name("containerData");
			jw.beginArray();

			for(ReportContainer r : containerData)
				r.writeJson(jw);

			jw.endArray();
		}

        // A zero date is treated as unset and omitted, matching the zero-means-absent rule used
        // for page size.
        if(createdDate != 0)
		{
		    jw.name("createdDate");
		    jw.value(createdDate);
		}

		 if(modifiedDate != 0)
	    {
	        jw.name("modifiedDate");
	        jw.value(modifiedDate);
	    }

        if(objectStatusId != null)
	    {
	        jw.name("objectStatusId");
	        jw.value(objectStatusId);
	    }

		// The constant is compared against reportTypeId with equalsIgnoreCase, so a null
		// reportTypeId simply skips the time zone.
		if(timeZone != null && ReportType.AssetReportId.getValue().equalsIgnoreCase(reportTypeId))
		{
			jw.name("timeZone");
			jw.value(timeZone);
		}

	    jw.endObject();
	}
	
	@Override
	public boolean readFromJson(JsonParser jp, boolean firstTokenRead) throws ParseException, ManagedObjectTypeException, IOException 
	{ 
		// q counts open objects and n open arrays; a field is applied only at q == 1 and n == 0,
		// meaning the top level of this report, so same-named keys inside nested values are
		// ignored.
		JsonToken t = null;
		int q = 0;
		int n = 0;
		boolean first = true;
		
		// When the caller has already consumed this object's START_OBJECT, as readArrayFromJson
		// does, the depth starts at 1 instead of waiting for that token.
		if(firstTokenRead)
			q++;
		
		do
		{
			t = jp.nextToken();
			
			// A JSON null in place of the report makes the method return false without touching
			// any field.
			if(first && t == JsonToken.VALUE_NULL)
				return false;
			
			first = false;
			
			// Unknown keys have their values skipped through the depth counters; for
			// {"id":"a","x":{"y":1}} with firstTokenRead false, q goes 1, 2 at the inner object,
			// back to 1, then 0 at the final END_OBJECT, which ends the loop.
			if(t == JsonToken.FIELD_NAME && q == 1 && n == 0)
			{
				String fieldName = jp.getText();
				
				switch (fieldName) {
					case "reportId":
						t = jp.nextToken();
						reportId = jp.getText();
						break;
					case "reportTypeId":
						t = jp.nextToken();
						reportTypeId = jp.getText();
						break;
					case "organizationId":
						t = jp.nextToken();
						organizationId = jp.getText();
						break;
					case "adminDesc":
						t = jp.nextToken();
						adminDesc = jp.getText();
						break;
					case "showCover":
						t = jp.nextToken();
						showCover = jp.getBooleanValue();
						break;
					case "coverTitle":
						t = jp.nextToken();
						coverTitle = jp.getText();
						break;
					case "coverSubtitle":
						t = jp.nextToken();
						coverSubtitle = jp.getText();
						break;
					case "coverFooterTypeId":
						t = jp.nextToken();
						coverFooterTypeId = jp.getText();
						break;
					case "coverFooterCustom":
						t = jp.nextToken();
						coverFooterCustom = jp.getText();
						break;
					case "showTOC":
						t = jp.nextToken();
						showTOC = jp.getBooleanValue();
						break;
					case "showSummary":
						t = jp.nextToken();
						showSummary = jp.getBooleanValue();
						break;
					case "showComments":
						t = jp.nextToken();
						showComments = jp.getBooleanValue();
						break;
					case "leftFootTypeId":
						t = jp.nextToken();
						leftFootTypeId = jp.getText();
						break;
					case "leftFootCustom":
						t = jp.nextToken();
						leftFootCustom = jp.getText();
						break;
					case "rightFootTypeId":
						t = jp.nextToken();
						rightFootTypeId = jp.getText();
						break;
					case "rightFootCustom":
						t = jp.nextToken();
						rightFootCustom = jp.getText();
						break;
					case "headerTypeId":
						t = jp.nextToken();
						headerTypeId = jp.getText();
						break;
					case "headerCustom":
						t = jp.nextToken();
						headerCustom = jp.getText();
						break;
					case "companyName":
						t = jp.nextToken();
						companyName = jp.getText();
						break;
					case "companyInfo":
						t = jp.nextToken();
						companyInfo = jp.getText();
						break;
					case "companyLogoFile":
						t = jp.nextToken();
						companyLogoFile = jp.getText();
						break;
					case "addlInfo":
						t = jp.nextToken();
						addlInfo = jp.getText();
						break;
					case "pageSizeNum":
						t = jp.nextToken();
						pageSizeNum = jp.getIntValue();
						break;
					case "pdfDataFile":
						t = jp.nextToken();
						pdfDataFile = jp.getText();
						break;
					// Array readers consume the whole array including its closing bracket, so q
					// and n are not disturbed by the child list.
					case "textNotes":
						textNotes = TextNote.readArrayFromJson(jp);
						break;
					case "reportComponents":
						reportComponents = ReportComponent.readArrayFromJson(jp);
						break;
					case "reportMeasurements":
						reportMeasurements = ReportMeasurement.readArrayFromJson(jp);
						break;
					case "createdBy":
						t = jp.nextToken();
						createdBy = jp.getText();
						break;
					case "modifiedBy":
						t = jp.nextToken();
						modifiedBy = jp.getText();
						break;
					// Fills assetIds through readStringListFromJson, which also consumes the whole
					// array.
					case "assetIds":
						readStringListFromJson(jp);
						break;
					case "containerData":
						containerData = ReportContainer.readArrayFromJson(jp);
						break;
					case "isModified":
						t = jp.nextToken();
						isModified = jp.getBooleanValue();
						break;
					case "isSynced":
						t = jp.nextToken();
						isSynced = jp.getBooleanValue();
						break;
					case "createdDate":
						t = jp.nextToken();
						createdDate = jp.getLongValue();
						break;
					case "dirtyFlag":
						t = jp.nextToken();
						dirtyFlag = jp.getIntValue();
						break;
					case "modifiedDate":
						t = jp.nextToken();
						modifiedDate = jp.getLongValue();
						break;
					case "objectStatusId":
						t = jp.nextToken();
						objectStatusId = jp.getText();
						break;
					// A null value for detailOpts makes readFromJson return false, and the field
					// is then reset to null rather than kept as an empty object.
					case "detailOpts":
						reportDetailOptions = new ReportDetailOptions();
						if (reportDetailOptions.readFromJson(jp, false) == false) reportDetailOptions = null;
						break;
					case "timeZone":
						t = jp.nextToken();
						timeZone = jp.getText();
						break;
				}
			}
			else if(t == JsonToken.START_OBJECT)
	        	q++;
	        else if(t == JsonToken.END_OBJECT)
	        	q--;
	        else if(t == JsonToken.START_ARRAY)
	        	n++;
	        else if(t == JsonToken.END_ARRAY)
	        	n--;
		}
		while(!((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && q == 0 && n == 0));
    	
        // Reached only after the closing token that brings both depth counters back to 0.
        return true;
	} 
	
	/**
	 * Reads tokens until END_ARRAY or a JSON null; each START_OBJECT becomes a new Report, so a
	 * null array yields an empty list rather than null.
	 */
	public static List<Report> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException
	{
		JsonToken t;
		List<Report> list = new ArrayList<Report>();
		
		do
		{
			t = jp.nextToken();
			
			if(t == JsonToken.START_OBJECT)
			{
				Report report = new Report();
				// true is passed because this loop has already consumed the object's START_OBJECT
				// token.
				report.readFromJson(jp, true);
				list.add(report);
			}
		}
		while(t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY);
		
		return list;
	}

    @Override
    public Report newObject()
    {
        try
        {
            // Creates an instance of the runtime class by reflection; on failure the stack trace
            // is printed and null is returned.
            return getClass().newInstance();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return null;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean cursorOnlyIncludesDirtyItems) throws Exception
    {
        // Unlike the one-argument reader, this one loads the three child lists from the database
        // and, for asset reports, asset ids, detail options and containers.
        reportId = c.getString(c.getColumnIndex("reportId"));
        reportTypeId = c.getString(c.getColumnIndex("reportTypeId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        showCover = c.getInt(c.getColumnIndex("showCover")) == 1 ? true : false;
        coverTitle = c.getString(c.getColumnIndex("coverTitle"));
        coverSubtitle = c.getString(c.getColumnIndex("coverSubtitle"));
        coverFooterTypeId = c.getString(c.getColumnIndex("coverFooterTypeId"));
        coverFooterCustom = c.getString(c.getColumnIndex("coverFooterCustom"));
        showTOC = c.getInt(c.getColumnIndex("showTOC")) == 1 ? true : false;
        showSummary = c.getInt(c.getColumnIndex("showSummary")) == 1 ? true : false;
        showComments = c.getInt(c.getColumnIndex("showComments")) == 1 ? true : false;
        leftFootTypeId = c.getString(c.getColumnIndex("leftFootTypeId"));
        leftFootCustom = c.getString(c.getColumnIndex("leftFootCustom"));
        rightFootTypeId = c.getString(c.getColumnIndex("rightFootTypeId"));
        rightFootCustom = c.getString(c.getColumnIndex("rightFootCustom"));
        headerTypeId = c.getString(c.getColumnIndex("headerTypeId"));
        headerCustom = c.getString(c.getColumnIndex("headerCustom"));
        companyName = c.getString(c.getColumnIndex("companyName"));
        companyInfo = c.getString(c.getColumnIndex("companyInfo"));
        companyLogoFile = c.getString(c.getColumnIndex("companyLogoFile"));
        addlInfo = c.getString(c.getColumnIndex("addlInfo"));
        pageSizeNum = c.getInt(c.getColumnIndex("pageSizeNum"));
        pdfDataFile = c.getString(c.getColumnIndex("pdfDataFile"));
        // Each child reader receives this report as its parent and the flag passed in, so child
        // rows are selected per report.
        textNotes = TextNote.readListFromDatabase(db, this, cursorOnlyIncludesDirtyItems);
        reportComponents = ReportComponent.readListFromDatabase(db, this, cursorOnlyIncludesDirtyItems);
        reportMeasurements = ReportMeasurement.readListFromDatabase(db, this, cursorOnlyIncludesDirtyItems);
        createdBy = c.getString(c.getColumnIndex("createdBy"));
        modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));
		timeZone = c.getString(c.getColumnIndex("timeZone"));

		// reportTypeId must be non-null here; for other types assetIds, reportDetailOptions and
		// containerData keep whatever values the object already had.
		if(reportTypeId.equals(ReportType.AssetReportId.getValue()))
        {
			assetIds = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("assetIds")));
			assetIds = new ArrayList<>(assetIds);
			reportDetailOptions = ReportDetailOptions.getFromDatabase(db, reportId);
			containerData = ReportContainer.readListFromDatabase(db, this, cursorOnlyIncludesDirtyItems);
		}
        isModified = c.getInt(c.getColumnIndex("isModified")) == 1 ? true : false;
        isSynced = c.getInt(c.getColumnIndex("isSynced")) == 1 ? true : false;
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }
    
    public static Report getFromDatabase(SQLiteDatabase db, String reportId) throws Exception
    {
        // Selects every column of the single row with this reportId; null is returned when no row
        // matches, and the cursor is closed in the finally block on both paths.
        Cursor c = db.query(getTableName(Report.class), null, "reportId = ?", new String[] { reportId }, null, null, null, null);
        
        try
        {
            c.moveToFirst();
            
            if(c.isAfterLast())
                return null;
            
            return new Report(c, db);
        }
        finally { c.close(); }
    }
    
    @Override
    public boolean existsInDatabase(SQLiteDatabase db)
    {
        // Checks only whether a row with this reportId exists; the cursor is closed before
        // returning.
        Cursor c = db.query(getTableName(), null, "reportId = ?", new String[] { reportId }, null, null, null, null);
        
        try
        {
            c.moveToFirst();
            if(c.isAfterLast())
                return false;
        }
        finally { c.close(); }
        
        return true;
    }

    @Override
    public boolean hasSameId(NetworkManagedObject obj)
    {
        // Equality by reportId alone; any object that is not a Report gives false.
        if(obj instanceof Report)
            return ((Report)obj).reportId.equals(reportId);
        
        return false;
    }

    public List<TextNote> getActiveNotes()
	{
		// Builds a new list of notes whose dirtyFlag is not the Deleted ordinal and sorts that
		// copy with ReportSummaryComparator, leaving textNotes itself in its original order.
		List<TextNote> list = new ArrayList<TextNote>();

		if(textNotes != null)
		{
			for(TextNote t : textNotes)
			{
				if(t.dirtyFlag != DirtyFlag.Deleted.ordinal())
					list.add(t);
			}
		}

		//sort the notes
		Collections.sort(list, new ReportSummaryComparator());
		return list;
	}
    
    public static String getReportTypeText(String reportType)
    {
        // Any value other than the Basic or Thermal identifier, including null, falls through to
        // "Asset Report".
        if(reportType != null && reportType.equals(ReportType.BasicId.getValue()))
            return "Basic Report";
        else if(reportType != null && reportType.equals(ReportType.ThermalId.getValue()))
            return "Thermal Report";
        else
            return "Asset Report";
    }

    /**
     * Collects string tokens of the assetIds array; a JSON null for the key, seen outside any
     * array, ends the loop at once and leaves an empty list.
     */
    private void readStringListFromJson(JsonParser jp) throws IOException
    {
        JsonToken t;
        List<String> list = new ArrayList<String>();

        do
        {
            t = jp.nextToken();

            if(t == JsonToken.VALUE_STRING)
            {
                list.add(jp.getText());
            }
        }
        // Stops at END_ARRAY, at the end of input where nextToken returns null, or at a null value
        // outside an array, so null entries inside the array are skipped and do not end it.
        while(t != null && t != JsonToken.END_ARRAY
                && !(t == JsonToken.VALUE_NULL && !jp.getParsingContext().inArray()));

        // assetIds is always replaced by a new list, even when the JSON value was null.
        assetIds = list;
    }
}
