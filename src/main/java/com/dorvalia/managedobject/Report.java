/*
 * Holds one report's settings, its child measurements and its child components, and moves them
 * between memory and four forms: Android Parcels and Intent bundles, a length-prefixed binary
 * stream, SQLite rows via ContentValues, and JSON. Each form has a writer and a matching reader
 * that must agree on field order or on key names, so a new field has to be added to every pair and
 * to getFieldNames. Child lists travel inline in the parcel, stream and JSON forms. In the
 * database each child is saved, updated and deleted through its own calls, and only the
 * two-argument readFromCursor loads them back. The chosen images, title page, layout and
 * configuration live only in memory.
 */
package com.dorvalia.managedobject;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Report extends ManagedObject
{
    // misc
    @SuppressWarnings("unused")
    @FieldName("isPrototype")
    public boolean isPrototype;
    @SuppressWarnings("unused")
    @FieldName("modifiedBy")
    public String modifiedBy;
    /**
     * Child records that are written after reportMeasurements in the parcel, stream and JSON
     * forms. They have no column in this table; each child is stored in its own row through its
     * own insert, update and delete calls.
     */
    @SuppressWarnings("unused")
    @FieldName("reportComponents")
    public List<ReportComponent> reportComponents;

    // pre-report
    private ArrayList<File> chosenImages = new ArrayList<File>();
    private TitlePage titlePage = new TitlePage();
    private Layout layout = new Layout();
    private Configuration configuration = new Configuration();

    // user-entered
    @FieldName("reportId")
    @PrimaryKey
    public String reportId;
    @FieldName("reportTypeId")
    public String reportTypeId;
    /**
     * Stored like reportComponents but always handled first, so in every inline form the
     * measurements come before the components.
     */
    @SuppressWarnings("unused")
    @FieldName("reportMeasurements")
    public List<ReportMeasurement> reportMeasurements;
    @FieldName("organizationId")
    public String organizationId;
    @SuppressWarnings("unused")
    @FieldName("objectStatusId")
    public String objectStatusId;
    @SuppressWarnings("unused")
    @FieldName("adminDesc")
    public String adminDesc;

    /**
     * Kept as int 1 or 0 in the parcel, as one byte in the stream and as an integer column, and
     * written to JSON only when true.
     */
    @FieldName("showCover")
    public boolean showCover;
    @FieldName("coverTitle")
    public String coverTitle;
    @FieldName("coverSubtitle")
    public String coverSubtitle;
    @FieldName("coverFooterTypeId")
    public String coverFooterTypeId;
    /**
     * The external key is customCoverFooter rather than the Java name, and every key literal below
     * uses that spelling for this field.
     */
    @FieldName("customCoverFooter")
    public String coverFooterCustom;

    @FieldName("showTOC")
    public boolean showTOC;
    @FieldName("showSummary")
    public boolean showSummary;
    /**
     * The external key for showComments is showShowComments, and that exact string is used in
     * writeContentValues, both readFromCursor methods, getFieldNames, writeJson and readFromJson.
     */
    @FieldName("showShowComments")
    public boolean showComments;

    @FieldName("leftFootTypeId")
    public String leftFootTypeId;
    @FieldName("customLeftFooter")
    public String leftFootCustom;
    @FieldName("rightFootTypeId")
    public String rightFootTypeId;
    @FieldName("customRightFooter")
    public String rightFootCustom;
    @FieldName("headerTypeId")
    public String headerTypeId;
    @FieldName("customHeader")
    public String headerCustom;
    @FieldName("companyName")
    public String companyName;
    @FieldName("companyInfo")
    public String companyInfo;
    @FieldName("companyLogoFile")
    public String companyLogoFile;
    /**
     * The external key is additionalInfo, while the Java field and the getter use different names
     * for the same value.
     */
    @FieldName("additionalInfo")
    public String addlInfo;

    /**
     * Held and stored as a string in every form; no code here parses it as a number.
     */
    @FieldName("pageSizeNum")
    public String pageSizeNum;

    @SuppressWarnings("unused")
    @FieldName("pdfDataFile")
    public String pdfDataFile;

    // auditing
    @SuppressWarnings("unused")
    @FieldName("createdBy")
    public String createdBy;
    /**
     * Read by getCreatedOn as milliseconds since the epoch. writeJson treats 0 as unset and leaves
     * the key out.
     */
    @FieldName("createdDate")
    public long createdDate;
    /**
     * Exposed through the overridden getModifiedDate and setModifiedDate. Like createdDate it has
     * no null form: the stream and parcel write it as a raw long, and JSON skips it while it is 0.
     */
    @SuppressWarnings("unused")
    @FieldName("modifiedDate")
    public long modifiedDate;

    //-----------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------
    public Report() {
        super();
        // Each blank report gets a random UUID string, 36 characters with hyphens, as its primary
        // key. The parcel, stream and cursor readers overwrite it. readFromJson replaces it only
        // when the JSON has a reportId key.
        reportId = UUID.randomUUID().toString();
    }
    /**
     * Uses the single-argument readFromCursor, so only the columns are read, and
     * reportMeasurements and reportComponents stay null.
     */
    public Report(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }
    /**
     * The entry point for CREATOR. The field initializers run first, so the pre-report objects get
     * fresh defaults before readFromParcel fills the persisted fields.
     */
    public Report(Parcel in) {
        super();
        readFromParcel(in);
    }
    /**
     * Copies scalar field values one by one. Strings are shared references, which is harmless
     * because Java strings are immutable. The child lists are not assigned here, so the copy's
     * lists start null.
     */
    public Report(Report copyFrom){
        super();
        this.reportId = copyFrom.reportId;
        this.reportTypeId = copyFrom.reportTypeId;
        this.organizationId = copyFrom.organizationId;
        this.objectStatusId = copyFrom.objectStatusId;
        this.adminDesc = copyFrom.adminDesc;
        this.showCover = copyFrom.showCover;
        this.coverTitle = copyFrom.coverTitle;
        this.coverSubtitle = copyFrom.coverSubtitle;
        this.coverFooterTypeId = copyFrom.coverFooterTypeId;
        this.coverFooterCustom = copyFrom.coverFooterCustom;
        this.showTOC = copyFrom.showTOC;
        this.showSummary = copyFrom.showSummary;
        this.showComments = copyFrom.showComments;
        this.leftFootTypeId = copyFrom.leftFootTypeId;
        this.leftFootCustom = copyFrom.leftFootCustom;
        this.rightFootTypeId = copyFrom.rightFootTypeId;
        this.rightFootCustom = copyFrom.rightFootCustom;
        this.headerTypeId = copyFrom.headerTypeId;
        this.headerCustom = copyFrom.headerCustom;
        this.companyName = copyFrom.companyName;
        this.companyInfo = copyFrom.companyInfo;
        this.companyLogoFile = copyFrom.companyLogoFile;
        this.addlInfo = copyFrom.addlInfo;
        this.pageSizeNum = copyFrom.pageSizeNum;
        this.pdfDataFile = copyFrom.pdfDataFile;
        this.createdBy = copyFrom.createdBy;
        this.createdDate = copyFrom.createdDate;
        this.modifiedDate = copyFrom.modifiedDate;

    }
    //-----------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------
    // Getters/Setters
    //-----------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------
    public String getId(){
        // The value returned here is the key that updateInDatabase and deleteFromDatabase put in
        // their reportId = ? clause.
        return reportId;
    }
    /**
     * Setting a new id on a saved report makes later updates and deletes target whatever row holds
     * the new id, not the row saved under the old one.
     */
    public void setId(String reportId){
        this.reportId = reportId;
    }

    public String getReportTypeId() {
        return reportTypeId;
    }
    public void setReportTypeId(String reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    public boolean getShowCover() {
        return showCover;
    }
    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    /**
     * Backed by the showTOC field, which is stored under the key showTOC.
     */
    public boolean getShowTableOfContents() {
        return showTOC;
    }
    public void setShowTableOfContents(boolean showTableOfContents) {
        this.showTOC = showTableOfContents;
    }

    public boolean getShowSummary() {
        return showSummary;
    }
    public void setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
    }

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }
    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Returns the stored companyLogoFile string as it was saved; no file is opened or checked
     * here.
     */
    public String getCompanyLogo() {
        return companyLogoFile;
    }
    public void setCompanyLogo(String companyLogo) {
        this.companyLogoFile = companyLogo;
    }

    public String getCoverTitle() {
        return coverTitle;
    }
    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public String getCoverSubtitle() {
        return coverSubtitle;
    }
    public void setCoverSubtitle(String coverSubtitle) {
        this.coverSubtitle = coverSubtitle;
    }

    public String getAdditionalInfo() {
        return addlInfo;
    }
    public void setAdditionalInfo(String addlInfo) {
        this.addlInfo = addlInfo;
    }

    /**
     * Returns the footer type id only. The custom footer text is kept separately in
     * coverFooterCustom and returned by getCustomCoverFooter.
     */
    public String getCoverFooterId() {
        return coverFooterTypeId;
    }
    public void setCoverFooterId(String coverFooterId) {
        this.coverFooterTypeId = coverFooterId;
    }

    public String getLeftFooterId() {
        return leftFootTypeId;
    }
    public void setLeftFooterId(String leftFooterId) {
        this.leftFootTypeId = leftFooterId;
    }

    public String getRightFooterId() {
        return rightFootTypeId;
    }
    public void setRightFooterId(String rightFooterId) {
        this.rightFootTypeId = rightFooterId;
    }

    /**
     * Returns the free-text left footer; the footer type chosen for that side is held apart in
     * leftFootTypeId.
     */
    public String getCustomLeftFooter() {
        return leftFootCustom;
    }
    public void setCustomLeftFooter(String customLeftFooter) {
        this.leftFootCustom = customLeftFooter;
    }

    public String getCustomRightFooter() {
        return rightFootCustom;
    }
    public void setCustomRightFooter(String customRightFooter) {
        this.rightFootCustom = customRightFooter;
    }

    public String getCustomCoverFooter() {
        return coverFooterCustom;
    }
    public void setCustomCoverFooter(String customCoverFooter) {
        this.coverFooterCustom = customCoverFooter;
    }

    /**
     * Returns the pageSizeNum string unchanged, under a getter name that differs from the field
     * name.
     */
    public String getPageSizeId() {
        return pageSizeNum;
    }
    public void setPageSizeId(String pageSizeId) {
        this.pageSizeNum = pageSizeId;
    }

    /**
     * Formats createdDate as epoch milliseconds using Date.toString in the device's default time
     * zone. For example, a createdDate of 0 in a GMT zone gives Thu Jan 01 00:00:00 GMT 1970.
     */
    public String getCreatedOn() {
        return new Date(createdDate).toString();
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it change this report's list
     * directly.
     */
    public ArrayList<File> getChosenImages(){return chosenImages;}
    public void setChosenImages(ArrayList<File> chosenImages){
        this.chosenImages = chosenImages;
    }

    /**
     * Title page, layout and configuration are returned and replaced by reference; any of them can
     * be set to null, since nothing here checks.
     */
    public TitlePage getTitlePage(){return titlePage;}
    public void setTitlePage(TitlePage titlePage) { this.titlePage = titlePage; }

    public Layout getLayout(){ return layout; }
    public void setLayout(Layout layout){ this.layout = layout; }

    public Configuration getConfiguration(){ return configuration; }
    public void setConfiguration(Configuration configuration){this.configuration = configuration;}

//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// Parcelable
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>(){
        // Android calls this to rebuild a Report from a parcel. It delegates through the Parcel
        // constructor to readFromParcel, which must read values in the order writeToParcel wrote
        // them.
        public Report createFromParcel(Parcel in) {
            return new Report(in);
        }
        // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
        // expects when an array of reports is unparcelled.
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    /**
     * A parcel stores values without names, so this write order is the whole format.
     * readFromParcel repeats it read for read, and swapping, adding or dropping one write without
     * the matching read shifts every value after it. The in-memory pre-report objects are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportId);
        dest.writeString(reportTypeId);
        dest.writeString(organizationId);
        dest.writeString(objectStatusId);
        // Booleans go out as ints 1 or 0, and readFromParcel counts only 1 as true.
        dest.writeInt(showCover ? 1 : 0);
        dest.writeInt(showTOC ? 1 : 0);
        dest.writeInt(showComments ? 1 : 0);
        dest.writeInt(showSummary ? 1 : 0);
        dest.writeString(companyName);
        dest.writeString(companyInfo);
        dest.writeString(companyLogoFile);
        dest.writeString(coverTitle);
        dest.writeString(coverSubtitle);
        dest.writeString(addlInfo);
        dest.writeString(headerTypeId);
        dest.writeString(coverFooterTypeId);
        dest.writeString(leftFootTypeId);
        dest.writeString(rightFootTypeId);
        dest.writeString(leftFootCustom);
        dest.writeString(rightFootCustom);
        dest.writeString(coverFooterCustom);
        dest.writeString(headerCustom);
        dest.writeString(pageSizeNum);
        dest.writeLong(createdDate);
        dest.writeString(createdBy);
        dest.writeLong(modifiedDate);
        dest.writeString(modifiedBy);
        dest.writeInt(isPrototype ? 1 : 0);
        dest.writeString(pdfDataFile);
        dest.writeString(adminDesc);

        // A null list is written as a null value marker, which readArrayList reads back as a null
        // list, so null and empty stay distinct. A non-null list writes each element as its own
        // parcel value.
        if (reportMeasurements != null) {
            dest.writeList(reportMeasurements);
        }
        else {
            dest.writeValue(null);
        }

        if (reportComponents != null)
            dest.writeList(reportComponents);
        else
            dest.writeValue(null);
    }
    /**
     * Expects a Bundle stored on the Intent under key, with the report inside that Bundle under
     * the fixed inner key data.
     */
    public static Report getExtra(Intent intent, String key) {
        Bundle data = intent.getBundleExtra(key);
        return data.getParcelable("data");
    }
    /**
     * Uses the same two-level layout as getExtra, except the report list sits under the inner key
     * list.
     */
    public static ArrayList<Report> getListExtra(Intent intent, String key) {
        Bundle data = intent.getBundleExtra(key);
        return data.getParcelableArrayList("list");
    }

    /**
     * Mirrors writeToParcel exactly: each line consumes the value written at the same place, so
     * the two methods have to be edited together.
     */
    @Override
    public void readFromParcel(Parcel in) {
        reportId = in.readString();
        reportTypeId = in.readString();
        organizationId = in.readString();
        objectStatusId = in.readString();
        // Only exactly 1 counts as true, which matches the 1 or 0 that writeToParcel writes.
        showCover = (in.readInt() == 1);
        showTOC = (in.readInt() == 1);
        showComments = (in.readInt() == 1);
        showSummary = (in.readInt() == 1);
        companyName = in.readString();
        companyInfo = in.readString();
        companyLogoFile = in.readString();
        coverTitle = in.readString();
        coverSubtitle = in.readString();
        addlInfo = in.readString();
        headerTypeId = in.readString();
        coverFooterTypeId = in.readString();
        leftFootTypeId = in.readString();
        rightFootTypeId = in.readString();
        leftFootCustom = in.readString();
        rightFootCustom = in.readString();
        coverFooterCustom = in.readString();
        headerCustom = in.readString();
        pageSizeNum = in.readString();
        createdDate = in.readLong();
        createdBy = in.readString();
        modifiedDate = in.readLong();
        modifiedBy = in.readString();
        isPrototype = (in.readInt() == 1);
        pdfDataFile = in.readString();
        adminDesc = in.readString();

        // readArrayList needs a class loader that can resolve the element classes when it rebuilds
        // them. Each list is given the loader of its own element type.
        ClassLoader loader = ReportMeasurement.class.getClassLoader();
        reportMeasurements = in.readArrayList(loader);
        loader = ReportComponent.class.getClassLoader();
        reportComponents = in.readArrayList(loader);
    }

    /**
     * Reads the report a Bundle holds under data, the same inner key getExtra uses. It returns
     * null when that key is absent.
     */
    public static Report staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        Report object = bundle.getParcelable("data");
        return object;
    }

    /**
     * Reads the list a Bundle holds under list, the inner key getListExtra uses.
     */
    public static List<Report> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        List<Report> obArray = bundle.getParcelableArrayList("list");
        return obArray;
    }


//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// Binary File
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    public void readFromStream(InputStream inStream) throws IOException {
        // Each array read below keeps reading until the requested byte count arrives or the
        // stream ends.
        inStream = fullReads(inStream);
        // The read fills the buffer's backing array in place, and getInt then decodes those four
        // bytes as the length prefix that writeToStream wrote. Each string field below repeats
        // this pattern.
        ByteBuffer buffer = getByteBuffer(4);
        byte[] bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        int i = buffer.getInt();
        // -1 is the marker writeToStream writes for a null string, so null survives a round trip.
        // An empty string stays distinct: it arrives as length 0 with a zero-byte array.
        if(i == -1)
            reportId = null;
        else{
            // The array is sized from the prefix; for example, a prefix of 36 for a UUID string
            // reads 36 bytes. The prefix counts encoded bytes, not characters.
            bytes = new byte[i];
            inStream.read(bytes);
            // Decoding uses the platform default charset, as getBytes() did when writing, so
            // writer and reader must share that default for non-ASCII text to come back unchanged.
            reportId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            reportTypeId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            reportTypeId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            organizationId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            organizationId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            objectStatusId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            objectStatusId = new String(bytes);
        }
        // Each flag takes one byte, in the order showCover, showTOC, showComments, showSummary.
        // Any nonzero byte reads as true, while writeToStream only writes 1 or 0.
        byte b = (byte) inStream.read();
        showCover = (b != 0);
        b = (byte) inStream.read();
        showTOC = (b != 0);
        b = (byte) inStream.read();
        showComments = (b != 0);
        b = (byte) inStream.read();
        showSummary = (b != 0);
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            companyName = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            companyName = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            companyInfo = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            companyInfo = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            companyLogoFile = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            companyLogoFile = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            coverTitle = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            coverTitle = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            coverSubtitle = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            coverSubtitle = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            addlInfo = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            addlInfo = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            headerTypeId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            headerTypeId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            coverFooterTypeId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            coverFooterTypeId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            leftFootTypeId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            leftFootTypeId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            rightFootTypeId = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            rightFootTypeId = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            leftFootCustom = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            leftFootCustom = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            rightFootCustom = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            rightFootCustom = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            coverFooterCustom = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            coverFooterCustom = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            headerCustom = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            headerCustom = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            pageSizeNum = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            pageSizeNum = new String(bytes);
        }
        // createdDate is a raw 8-byte long with no null marker. It sits between pageSizeNum and
        // createdBy, exactly where writeToStream places it.
        buffer = getByteBuffer(8);
        bytes = buffer.array();
        inStream.read(bytes, 0, 8);
        createdDate = buffer.getLong();
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            createdBy = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            createdBy = new String(bytes);
        }
        buffer = getByteBuffer(8);
        bytes = buffer.array();
        inStream.read(bytes, 0, 8);
        modifiedDate = buffer.getLong();
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            modifiedBy = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            modifiedBy = new String(bytes);
        }
        // isPrototype is the only flag stored apart from the other four, one byte placed between
        // modifiedBy and pdfDataFile.
        b = (byte) inStream.read();
        isPrototype = (b != 0);
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            pdfDataFile = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            pdfDataFile = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            adminDesc = null;
        else{
            bytes = new byte[i];
            inStream.read(bytes);
            adminDesc = new String(bytes);
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            reportMeasurements = null;
        else{
            // Here the prefix is an element count, not a byte length. For example, 3 means three
            // measurement records follow back to back; -1 restores a null list and 0 an empty one.
            reportMeasurements = new ArrayList<ReportMeasurement>(i);
            for(int j = 0; j < i; j++)
            {
                ReportMeasurement comp = new ReportMeasurement();
                // The child reads from the same stream, so the position after it is where the next
                // child, or the component count, begins. If a child's reader and writer disagree,
                // every value after it shifts.
                comp.readFromStream(inStream);
                reportMeasurements.add(comp);
            }
        }
        buffer = getByteBuffer(4);
        bytes = buffer.array();
        inStream.read(bytes, 0, 4);
        i = buffer.getInt();
        if(i == -1)
            reportComponents = null;
        else{
            // Components are the last item in the record, so after the final child a caller's
            // stream sits at the first byte after this report.
            reportComponents = new ArrayList<ReportComponent>(i);
            for(int j = 0; j < i; j++)
            {
                ReportComponent comp = new ReportComponent();
                comp.readFromStream(inStream);
                reportComponents.add(comp);
            }
        }



    }

    /**
     * Writes the layout readFromStream expects. Each string is a 4-byte length and then its
     * getBytes() bytes, or -1 alone for null; booleans are one byte, dates are 8 bytes, and each
     * child list is a count followed by each child's own record. For example, coverTitle Q3 takes
     * 4 + 2 = 6 bytes, and a null coverTitle takes 4.
     */
    public void writeToStream(OutputStream outStream) throws IOException {
        byte[] bytes;
        int i;
        // The length written is the encoded byte count from getBytes(), not the character count,
        // so the reader allocates exactly the bytes that follow.
        if(reportId != null){
            bytes = reportId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(reportTypeId != null){
            bytes = reportTypeId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(organizationId != null){
            bytes = organizationId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(objectStatusId != null){
            bytes = objectStatusId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        // OutputStream.write(int) emits only the low eight bits, so each of these lines writes a
        // single 0 or 1 byte.
        outStream.write(showCover ? 1 : 0);
        outStream.write(showTOC ? 1 : 0);
        outStream.write(showComments ? 1 : 0);
        outStream.write(showSummary ? 1 : 0);
        if(companyName != null){
            bytes = companyName.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(companyInfo != null){
            bytes = companyInfo.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(companyLogoFile != null){
            bytes = companyLogoFile.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(coverTitle != null){
            bytes = coverTitle.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(coverSubtitle != null){
            bytes = coverSubtitle.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(addlInfo != null){
            bytes = addlInfo.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(headerTypeId != null){
            bytes = headerTypeId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(coverFooterTypeId != null){
            bytes = coverFooterTypeId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(leftFootTypeId != null){
            bytes = leftFootTypeId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(rightFootTypeId != null){
            bytes = rightFootTypeId.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(leftFootCustom != null){
            bytes = leftFootCustom.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(rightFootCustom != null){
            bytes = rightFootCustom.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(coverFooterCustom != null){
            bytes = coverFooterCustom.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(headerCustom != null){
            bytes = headerCustom.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        if(pageSizeNum != null){
            bytes = pageSizeNum.getBytes();
            i = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(i);
            writeBuffer(outStream, buffer);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outStream, buffer);
        }
        // Dates are written as raw longs with no length prefix and no null case, so an unset date
        // goes out as 0.
        ByteBuffer buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        writeBuffer(outStream, buffer);
        if(createdBy != null){
            bytes = createdBy.getBytes();
            i = bytes.length;
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(i);
            writeBuffer(outStream, buffer1);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(-1);
            writeBuffer(outStream, buffer1);
        }
        ByteBuffer buffer2 = getByteBuffer(8);
        buffer2.putLong(modifiedDate);
        writeBuffer(outStream, buffer2);
        if(modifiedBy != null){
            bytes = modifiedBy.getBytes();
            i = bytes.length;
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(i);
            writeBuffer(outStream, buffer1);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(-1);
            writeBuffer(outStream, buffer1);
        }
        // isPrototype is written on its own, after modifiedBy, because readFromStream expects that
        // exact position.
        outStream.write(isPrototype ? 1 : 0);
        if(pdfDataFile != null){
            bytes = pdfDataFile.getBytes();
            i = bytes.length;
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(i);
            writeBuffer(outStream, buffer1);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(-1);
            writeBuffer(outStream, buffer1);
        }
        if(adminDesc != null){
            bytes = adminDesc.getBytes();
            i = bytes.length;
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(i);
            writeBuffer(outStream, buffer1);
            outStream.write(bytes);
        }
        else{
            ByteBuffer buffer1 = getByteBuffer(4);
            buffer1.putInt(-1);
            writeBuffer(outStream, buffer1);
        }
        // A null list is written as -1 with no entries, which lets readFromStream restore null
        // rather than an empty list.
        if(reportMeasurements != null){
            i = reportMeasurements.size();
            ByteBuffer buffer3 = getByteBuffer(4);
            buffer3.putInt(i);
            writeBuffer(outStream, buffer3);
            // Each child writes its own record straight after the count, in list order, and
            // readFromStream rebuilds the list in that same order.
            Iterator iterator = reportMeasurements.iterator();
            while(iterator.hasNext())
            {
                ((ReportMeasurement)iterator.next()).writeToStream(outStream);
            }
        }
        else
            writeBuffer(outStream, getByteBuffer(4).putInt(-1));
        if(reportComponents != null){
            i = reportComponents.size();
            ByteBuffer buffer3 = getByteBuffer(4);
            buffer3.putInt(i);
            writeBuffer(outStream, buffer3);
            Iterator iterator = reportComponents.iterator();
            while(iterator.hasNext()){
                ((ReportComponent)iterator.next()).writeToStream(outStream);
            }
        }
        else
            writeBuffer(outStream, getByteBuffer(4).putInt(-1));

    }

//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// Content Values
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // Fills one row keyed by the same 30 names that getFieldNames(false) returns, in the same
        // order. The child lists have no column; they are stored through their own insert and
        // update calls.
        values.put("reportId", reportId);
        values.put("reportTypeId", reportTypeId);
        values.put("organizationId", organizationId);
        values.put("objectStatusId", objectStatusId);
        // Booleans are put as Boolean values, which SQLite keeps as integer 1 or 0. This matches
        // the == 1 tests in readFromCursor.
        values.put("showCover", showCover);
        values.put("showTOC", showTOC);
        values.put("showShowComments", showComments);
        values.put("showSummary", showSummary);
        values.put("companyName", companyName);
        values.put("companyInfo", companyInfo);
        values.put("companyLogoFile", companyLogoFile);
        values.put("coverTitle", coverTitle);
        values.put("coverSubtitle", coverSubtitle);
        values.put("additionalInfo", addlInfo);
        values.put("headerTypeId", headerTypeId);
        values.put("coverFooterTypeId", coverFooterTypeId);
        values.put("leftFootTypeId", leftFootTypeId);
        values.put("rightFootTypeId", rightFootTypeId);
        values.put("customLeftFooter", leftFootCustom);
        values.put("customRightFooter", rightFootCustom);
        values.put("customCoverFooter", coverFooterCustom);
        values.put("customHeader", headerCustom);
        values.put("pageSizeNum", pageSizeNum);
        // Dates are stored as integer columns holding the raw long, with no conversion.
        values.put("createdDate", createdDate);
        values.put("createdBy", createdBy);
        values.put("modifiedDate", modifiedDate);
        values.put("modifiedBy", modifiedBy);
        values.put("isPrototype", isPrototype);
        values.put("pdfDataFile", pdfDataFile);
        values.put("adminDesc", adminDesc);

    }

//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// SQL
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // The row comes entirely from writeContentValues, so the table needs a column for every
        // key put there.
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE replaces a row that clashes on a unique key, such as the primary key,
        // instead of failing. Calling this twice for one reportId therefore leaves a single row
        // with the latest values.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // Children are inserted after the parent row, one call each, and a null list inserts
        // nothing. Each child's own insertIntoDatabase decides how its row is written.
        if(reportMeasurements != null){
            for(ReportMeasurement reportMeasurement : reportMeasurements){
                reportMeasurement.insertIntoDatabase(db);
            }
        }
        if(reportComponents != null){
            for(ReportComponent reportComponent: reportComponents){
                reportComponent.insertIntoDatabase(db);
            }
        }
    }

    /**
     * Updates the row whose reportId matches. If none matches and insertIfNotExists is set, it
     * falls back to insertIntoDatabase, which also inserts the children. With updateChildren set,
     * each child is then updated with the same two flags, so after a fallback insert the children
     * are first inserted and then updated.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExists, boolean updateChildren) throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // db.update returns how many rows changed, and 0 means no saved row has this reportId yet.
        int rows = db.update(getTableName(), values, "reportId = ?", new String[]{reportId});
        if(rows == 0 && insertIfNotExists){
            insertIntoDatabase(db);
        }

        // The children are handled only when updateChildren is true. Otherwise only this report's
        // own row is touched, apart from the inserts a fallback may have done.
        if(updateChildren){

            if(reportMeasurements != null){
                for(ReportMeasurement reportMeasurement : reportMeasurements){
                    reportMeasurement.updateInDatabase(db, insertIfNotExists, updateChildren);
                }
            }
            if(reportComponents != null){
                for(ReportComponent reportComponent: reportComponents){
                    reportComponent.updateInDatabase(db, insertIfNotExists, updateChildren);
                }
            }

        }
    }

    /**
     * Reads the current row of a cursor whose projection includes every column in
     * getFieldNames(false), looking each column up by name. It then runs fresh queries on db to
     * load both child lists.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db) throws ManagedObjectTypeException {
        reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        reportTypeId = cursor.getString(cursor.getColumnIndex("reportTypeId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        // Booleans come back as integers, and only exactly 1 reads as true, which is the value
        // writeContentValues stores for true.
        showCover = cursor.getInt(cursor.getColumnIndex("showCover")) == 1;
        showTOC = cursor.getInt(cursor.getColumnIndex("showTOC")) == 1;
        showComments = cursor.getInt(cursor.getColumnIndex("showShowComments")) == 1;
        showSummary = cursor.getInt(cursor.getColumnIndex("showSummary")) == 1;
        companyName = cursor.getString(cursor.getColumnIndex("companyName"));
        companyInfo = cursor.getString(cursor.getColumnIndex("companyInfo"));
        companyLogoFile = cursor.getString(cursor.getColumnIndex("companyLogoFile"));
        coverTitle = cursor.getString(cursor.getColumnIndex("coverTitle"));
        coverSubtitle = cursor.getString(cursor.getColumnIndex("coverSubtitle"));
        addlInfo = cursor.getString(cursor.getColumnIndex("additionalInfo"));
        headerTypeId = cursor.getString(cursor.getColumnIndex("headerTypeId"));
        coverFooterTypeId = cursor.getString(cursor.getColumnIndex("coverFooterTypeId"));
        leftFootTypeId = cursor.getString(cursor.getColumnIndex("leftFootTypeId"));
        rightFootTypeId = cursor.getString(cursor.getColumnIndex("rightFootTypeId"));
        leftFootCustom = cursor.getString(cursor.getColumnIndex("customLeftFooter"));
        rightFootCustom = cursor.getString(cursor.getColumnIndex("customRightFooter"));
        coverFooterCustom = cursor.getString(cursor.getColumnIndex("customCoverFooter"));
        headerCustom = cursor.getString(cursor.getColumnIndex("customHeader"));
        pageSizeNum = cursor.getString(cursor.getColumnIndex("pageSizeNum"));
        // Dates are read back as the raw longs that writeContentValues stored.
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        isPrototype = cursor.getInt(cursor.getColumnIndex("isPrototype")) == 1;
        pdfDataFile = cursor.getString(cursor.getColumnIndex("pdfDataFile"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));

        reportMeasurements = ReportMeasurement.readListFromDatabase(db, this); // add to report, which is passed in
        reportComponents = ReportComponent.readListFromDatabase(db, this); // add to report, which is passed in
    }

    /**
     * Uses the same column mapping as the two-argument form but has no database handle, so
     * reportMeasurements and reportComponents keep whatever they held. Through the Cursor
     * constructor that means they stay null.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        reportTypeId = cursor.getString(cursor.getColumnIndex("reportTypeId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        showCover = cursor.getInt(cursor.getColumnIndex("showCover")) == 1;
        showTOC = cursor.getInt(cursor.getColumnIndex("showTOC")) == 1;
        showComments = cursor.getInt(cursor.getColumnIndex("showShowComments")) == 1;
        showSummary = cursor.getInt(cursor.getColumnIndex("showSummary")) == 1;
        companyName = cursor.getString(cursor.getColumnIndex("companyName"));
        companyInfo = cursor.getString(cursor.getColumnIndex("companyInfo"));
        companyLogoFile = cursor.getString(cursor.getColumnIndex("companyLogoFile"));
        coverTitle = cursor.getString(cursor.getColumnIndex("coverTitle"));
        coverSubtitle = cursor.getString(cursor.getColumnIndex("coverSubtitle"));
        addlInfo = cursor.getString(cursor.getColumnIndex("additionalInfo"));
        headerTypeId = cursor.getString(cursor.getColumnIndex("headerTypeId"));
        coverFooterTypeId = cursor.getString(cursor.getColumnIndex("coverFooterTypeId"));
        leftFootTypeId = cursor.getString(cursor.getColumnIndex("leftFootTypeId"));
        rightFootTypeId = cursor.getString(cursor.getColumnIndex("rightFootTypeId"));
        leftFootCustom = cursor.getString(cursor.getColumnIndex("customLeftFooter"));
        rightFootCustom = cursor.getString(cursor.getColumnIndex("customRightFooter"));
        coverFooterCustom = cursor.getString(cursor.getColumnIndex("customCoverFooter"));
        headerCustom = cursor.getString(cursor.getColumnIndex("customHeader"));
        pageSizeNum = cursor.getString(cursor.getColumnIndex("pageSizeNum"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        isPrototype = cursor.getInt(cursor.getColumnIndex("isPrototype")) == 1;
        pdfDataFile = cursor.getString(cursor.getColumnIndex("pdfDataFile"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));

    }

    /**
     * Runs one query on this class's table, using whereClause as the raw selection with no bound
     * arguments; a null whereClause selects every row. Each row is read with the two-argument
     * readFromCursor, so every returned report carries its children, at the cost of extra child
     * queries per row.
     */
    public static List<Report> readListFromDatabase(SQLiteDatabase db, String whereClause) throws ManagedObjectTypeException {
        Report object = new Report();
        List<Report> objectList = new ArrayList<Report>();
        // The projection is getFieldNames(false), the table columns only, because the two list
        // names are not columns.
        Cursor cursor = db.query(object.getTableName(), object.getFieldNames(false), whereClause,
                null, null, null, null, null);
        try {
            // On an empty result moveToFirst finds no row and isAfterLast is already true, so the
            // loop is skipped and an empty list is returned.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                object.readFromCursor(cursor, db);
                objectList.add(object);
                // A new Report is made after each add so that no two list entries share one
                // instance. Each new one starts with a random reportId, which the next
                // readFromCursor overwrites.
                object = new Report();
                cursor.moveToNext();
            }
        }
        finally {
            // Closing in finally releases the cursor even when a row read throws
            // ManagedObjectTypeException.
            cursor.close();
        }
        return objectList;

    }

    /**
     * Deletes this report's row by reportId, then calls delete on each child currently held in the
     * two lists; a child that was never loaded into a list gets no call here.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int rows = db.delete(getTableName(), "reportId = ?", new String[]{reportId});
        // A null list is skipped, so on a report built by the single-argument cursor read no child
        // rows are deleted.
        if(reportMeasurements != null)
            for(ReportMeasurement reportMeasurement : reportMeasurements){
                reportMeasurement.deleteFromDatabase(db);
            }
        if(reportComponents != null)
            for(ReportComponent reportComponent : reportComponents){
                reportComponent.deleteFromDatabase(db);
            }

        // Reflects only the parent row: true when exactly one row was removed, false when none
        // matched, whatever the child deletes did.
        return rows == 1;
    }


//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// Fields
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    @Override
    public String[] getFieldNames(boolean includeSubobjects) {
        // With includeSubobjects the two child list names follow the 30 column names; without it
        // the result is the plain column list that readListFromDatabase uses as its query
        // projection.
        if (includeSubobjects) {
            String[] names = new String[] {"reportId", "reportTypeId", "organizationId", "objectStatusId", "showCover", "showTOC", "showShowComments", "showSummary", "companyName", "companyInfo", "companyLogoFile", "coverTitle", "coverSubtitle", "additionalInfo", "headerTypeId", "coverFooterTypeId", "leftFootTypeId", "rightFootTypeId", "customLeftFooter", "customRightFooter", "customCoverFooter", "customHeader", "pageSizeNum", "createdDate", "createdBy", "modifiedDate", "modifiedBy", "isPrototype", "pdfDataFile", "adminDesc", "reportMeasurements", "reportComponents"};
            return names;
        }
        else {
            // This order mirrors writeContentValues. The readers look columns up by name, so
            // reading does not depend on it.
            String[] names = new String[] {"reportId", "reportTypeId", "organizationId", "objectStatusId", "showCover", "showTOC", "showShowComments", "showSummary", "companyName", "companyInfo", "companyLogoFile", "coverTitle", "coverSubtitle", "additionalInfo", "headerTypeId", "coverFooterTypeId", "leftFootTypeId", "rightFootTypeId", "customLeftFooter", "customRightFooter", "customCoverFooter", "customHeader", "pageSizeNum", "createdDate", "createdBy", "modifiedDate", "modifiedBy", "isPrototype", "pdfDataFile", "adminDesc"};
            return names;
        }
    }

//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// Json
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        // Writes one JSON object whose keys are the column names. Defaults are left out rather
        // than written: null strings, false booleans, zero dates, and null or empty child lists. A
        // reader must treat a missing key as that default, and readFromJson does so by leaving the
        // field as it was.
        writer.beginObject();
        if(reportId != null){
            writer.name("reportId");
            writer.value(reportId);
        }
        if(reportTypeId != null){
            writer.name("reportTypeId");
            writer.value(reportTypeId);
        }
        if(organizationId != null){
            writer.name("organizationId");
            writer.value(organizationId);
        }
        if(objectStatusId != null){
            writer.name("objectStatusId");
            writer.value(objectStatusId);
        }
        // For example, showCover false produces no showCover key at all; read back into a new
        // Report it stays false, the field's default.
        if(showCover){
            writer.name("showCover");
            writer.value(showCover);
        }
        if(showTOC){
            writer.name("showTOC");
            writer.value(showTOC);
        }
        if(showComments){
            writer.name("showShowComments");
            writer.value(showComments);
        }
        if(showSummary){
            writer.name("showSummary");
            writer.value(showSummary);
        }
        if(companyName != null){
            writer.name("companyName");
            writer.value(companyName);
        }
        if(companyInfo != null){
            writer.name("companyInfo");
            writer.value(companyInfo);
        }
        if(companyLogoFile != null){
            writer.name("companyLogoFile");
            writer.value(companyLogoFile);
        }
        if(coverTitle != null){
            writer.name("coverTitle");
            writer.value(coverTitle);
        }
        if(coverSubtitle != null){
            writer.name("coverSubtitle");
            writer.value(coverSubtitle);
        }
        if(addlInfo != null){
            writer.name("additionalInfo");
            writer.value(addlInfo);
        }
        if(headerTypeId != null){
            writer.name("headerTypeId");
            writer.value(headerTypeId);
        }
        if(coverFooterTypeId != null){
            writer.name("coverFooterTypeId");
            writer.value(coverFooterTypeId);
        }
        if(leftFootTypeId != null){
            writer.name("leftFootTypeId");
            writer.value(leftFootTypeId);
        }
        if(rightFootTypeId != null){
            writer.name("rightFootTypeId");
            writer.value(rightFootTypeId);
        }
        if(leftFootCustom != null){
            writer.name("customLeftFooter");
            writer.value(leftFootCustom);
        }
        if(rightFootCustom != null){
            writer.name("customRightFooter");
            writer.value(rightFootCustom);
        }
        if(coverFooterCustom != null){
            writer.name("customCoverFooter");
            writer.value(coverFooterCustom);
        }
        if(headerCustom != null){
            writer.name("customHeader");
            writer.value(headerCustom);
        }
        if(pageSizeNum != null){
            writer.name("pageSizeNum");
            writer.value(pageSizeNum);
        }
        // 0 means unset here, so a createdDate of exactly 0 is dropped, and it still reads back as
        // 0 into a new Report.
        if(createdDate != 0){
            writer.name("createdDate");
            writer.value(createdDate);
        }
        if(createdBy != null){
            writer.name("createdBy");
            writer.value(createdBy);
        }
        if(modifiedDate != 0){
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }
        if(modifiedBy != null){
            writer.name("modifiedBy");
            writer.value(modifiedBy);
        }
        if(isPrototype){
            writer.name("isPrototype");
            writer.value(isPrototype);
        }
        if(pdfDataFile != null){
            writer.name("pdfDataFile");
            writer.value(pdfDataFile);
        }
        if(adminDesc != null){
            writer.name("adminDesc");
            writer.value(adminDesc);
        }
        // An empty list is skipped just like a null one, so after a round trip into a new Report
        // it comes back null, not empty.
        if(reportMeasurements != null && !reportMeasurements.isEmpty()){
            writer.name("reportMeasurements");
            writer.beginArray();
            for(ReportMeasurement reportMeasurement : reportMeasurements){
                // Each child writes its own complete object inside the array, using the same
                // writer.
                reportMeasurement.writeJson(writer);
            }
            writer.endArray();
        }
        if(reportComponents != null && !reportComponents.isEmpty()){
            writer.name("reportComponents");
            writer.beginArray();
            for(ReportComponent reportComponent : reportComponents){
                reportComponent.writeJson(writer);
            }
            writer.endArray();
        }
        writer.endObject();
    }

    /**
     * Reads tokens until the object holding the report closes, tracking object and array nesting.
     * With hasWrapper true the caller has already consumed that object's START_OBJECT, as
     * readArrayFromJson does, so depth starts at 1. With false, the first token is expected to be
     * the START_OBJECT, which raises depth to 1. It returns false only when the very first token
     * is a JSON null, leaving every field unchanged.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean hasWrapper) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        int depth = hasWrapper ? 1 : 0;
        // arrayDepth lets the loop step over the array value of an unrecognised key without
        // stopping at that array's END_ARRAY.
        int arrayDepth = 0;
        boolean first = true;
        do {
            token = parser.nextToken();
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }
            else if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                // Only keys of the report's own object are read, at depth 1 with no open array. An
                // unknown key leaves its value to the next pass, where a scalar is ignored and an
                // object or array is stepped over by the counters.
                String fieldName = parser.getText();
                if (fieldName.equals("reportId")) {
                    token = parser.nextToken();
                    // Moving to the value token first lets a JSON null become a Java null. Any
                    // other scalar is stored as its text, so a number 5 becomes the string 5.
                    this.reportId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("reportTypeId")) {
                    token = parser.nextToken();
                    this.reportTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("organizationId")) {
                    token = parser.nextToken();
                    this.organizationId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("objectStatusId")) {
                    token = parser.nextToken();
                    this.objectStatusId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("showCover")) {
                    token = parser.nextToken();
                    // getBooleanValue has no null branch like the string fields, so this key must
                    // hold true or false.
                    this.showCover = parser.getBooleanValue();
                }
                else if (fieldName.equals("showTOC")) {
                    token = parser.nextToken();
                    this.showTOC = parser.getBooleanValue();
                }
                else if (fieldName.equals("showShowComments")) {
                    token = parser.nextToken();
                    this.showComments = parser.getBooleanValue();
                }
                else if (fieldName.equals("showSummary")) {
                    token = parser.nextToken();
                    this.showSummary = parser.getBooleanValue();
                }
                else if (fieldName.equals("companyName")) {
                    token = parser.nextToken();
                    this.companyName = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("companyInfo")) {
                    token = parser.nextToken();
                    this.companyInfo = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("companyLogoFile")) {
                    token = parser.nextToken();
                    this.companyLogoFile = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("coverTitle")) {
                    token = parser.nextToken();
                    this.coverTitle = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("coverSubtitle")) {
                    token = parser.nextToken();
                    this.coverSubtitle = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("additionalInfo")) {
                    token = parser.nextToken();
                    this.addlInfo = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("headerTypeId")) {
                    token = parser.nextToken();
                    this.headerTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("coverFooterTypeId")) {
                    token = parser.nextToken();
                    this.coverFooterTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("leftFootTypeId")) {
                    token = parser.nextToken();
                    this.leftFootTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("rightFootTypeId")) {
                    token = parser.nextToken();
                    this.rightFootTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("customLeftFooter")) {
                    token = parser.nextToken();
                    this.leftFootCustom = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("customRightFooter")) {
                    token = parser.nextToken();
                    this.rightFootCustom = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("customCoverFooter")) {
                    token = parser.nextToken();
                    this.coverFooterCustom = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("customHeader")) {
                    token = parser.nextToken();
                    this.headerCustom = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("pageSizeNum")) {
                    token = parser.nextToken();
                    this.pageSizeNum = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("createdDate")) {
                    token = parser.nextToken();
                    // The date is read as a long number of milliseconds. Like the booleans it has
                    // no null branch and expects a numeric token.
                    this.createdDate = parser.getLongValue();
                }
                else if (fieldName.equals("createdBy")) {
                    token = parser.nextToken();
                    this.createdBy = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("modifiedDate")) {
                    token = parser.nextToken();
                    this.modifiedDate = parser.getLongValue();
                }
                else if (fieldName.equals("modifiedBy")) {
                    token = parser.nextToken();
                    this.modifiedBy = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("isPrototype")) {
                    token = parser.nextToken();
                    this.isPrototype = parser.getBooleanValue();
                }
                else if (fieldName.equals("pdfDataFile")) {
                    token = parser.nextToken();
                    this.pdfDataFile = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("adminDesc")) {
                    token = parser.nextToken();
                    this.adminDesc = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
                else if (fieldName.equals("reportMeasurements")) {
                    // The child list reader receives the parser positioned on this key and builds
                    // the whole list. The loop then carries on from whatever token that reader
                    // stopped on.
                    this.reportMeasurements = ReportMeasurement.readArrayFromJson(parser);
                }
                else if (fieldName.equals("reportComponents")) {
                    this.reportComponents = ReportComponent.readArrayFromJson(parser);
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                // A nested object raises depth so its keys are ignored. With hasWrapper false, the
                // report's own opening brace is what lifts depth from 0 to 1.
                depth++;
            }
            else if (token == JsonToken.END_OBJECT) {
                // When this brings depth back to 0 with no array open, the loop condition ends the
                // read on this token.
                depth--;
            }
            else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // After the first token, a null is no longer read as an absent report; later nulls are
            // field values.
            first = false;
        } while (!(token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) || depth != 0 || arrayDepth != 0);
        // For example, with hasWrapper false on {"reportId":"a","x":{"k":1}}: START_OBJECT sets
        // depth 1, reportId becomes a, x's object raises depth to 2 and k is ignored, its
        // END_OBJECT returns depth to 1, and the final END_OBJECT brings depth to 0, ending the
        // loop with true.
        return true;
    }

    /**
     * Collects reports from a JSON array by pulling tokens until END_ARRAY. Each START_OBJECT met
     * on the way goes to readFromJson with hasWrapper true; the opening START_ARRAY and anything
     * between objects is passed over. A JSON null in place of the array ends the loop at once and
     * yields an empty list, not null.
     */
    public static List<Report> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken token;
        List<Report> objectList = new ArrayList<Report>();
        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                Report object = new Report();
                // readFromJson stops on this object's END_OBJECT, so the next nextToken here sees
                // either the next object or the array's END_ARRAY.
                object.readFromJson(parser, true);
                objectList.add(object);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return objectList;
    }

//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
// Misc
//-----------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------
    @Override
    public void setModifiedDate(long date) {
        // Overrides the ManagedObject hook for the audit timestamp. The value goes out unchanged
        // through the parcel, stream and database forms, and writeJson omits it while it is 0.
        modifiedDate = date;
    }

    @Override
    public long getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Creates a blank instance of the runtime class by reflection, so a subclass gets an instance
     * of itself. The class needs an accessible no-argument constructor for this to succeed.
     */
    @Override
    public Report newObject() {
        Report ob = null;
        try {
            // For Report this runs the no-argument constructor, so the new object has its own
            // random reportId and default pre-report objects.
            ob = getClass().newInstance();
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, and the caller receives null
            // instead of an exception.
            e.printStackTrace();
        }
        return ob;

    }

}
