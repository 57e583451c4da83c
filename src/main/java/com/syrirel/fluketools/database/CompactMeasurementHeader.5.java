package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.FlukeDevice;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompactMeasurementHeader extends NetworkManagedObject {
    @FieldName("loggingMeasMetaDataDetails")
    public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;
    public List<LoggingMeasurementDetail> loggingMeasurementDetail;
    @FieldName("measHeaderId")
    @PrimaryKey
    public String measHeaderId;
    @FieldName("measurementDetail")
    public List<CompactMeasurementDetail> measurementDetail;
    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail;
    @FieldName("hudsonMeasurementDetail")
    public List<HudsonMeasurementDetail> hudsonMeasurementDetail;
    @FieldName("powerMeasurementDetail")
    public List<PowerMeasurementDetail> powermeasurementDetail;
    @FieldName("measTypeId")
    public String measTypeId;
    @FieldName("deviceType")
    public String deviceType;
    @FieldName("bleThermalMeasurementDetail")
    public List<BLETIMeasurementDetail> bleTiMeasurementDetails;
    @FieldName("captureModeId")
    public String captureModeId;
    @FieldName("eeveeMeasurementDetail")
    public EeVeeMeasurementDetail eeveeMeasurementDetail;
    @FieldName("powerLoggerSessionMeasurementDetail")
    public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;
    @FieldName("phaseNum")
    public String phaseNum;
    @FieldName("hermesMeasurementDetail")
    public HermesMeasurementDetail hermesMeasurementDetail;
    @DBIndex
    @FieldName("measGroupId")
    @ReferenceField("CompactMeasurementGroup.measGroupId")
    public String measGroupId;
    @FieldName("measVersion")
    public int measVersion;

    /**
     * True only for a case-insensitive match on the 3-phase capture UUID with phaseNum exactly
     * "1", "2" or "3". Null fields give false instead of throwing.
     */
    public boolean isThreePhase() {
        return (captureModeId != null && captureModeId
                .equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID())
                && phaseNum != null && (phaseNum.equals("1") || phaseNum.equals("2") || phaseNum
                .equals("3")));
    }

    public void updateInDatabase(SQLiteDatabase db, boolean deleteDependents) throws Exception {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // The row is matched on the primary key measHeaderId. If no row has that id, nothing is
        // inserted, and the dependent objects below are still updated.
        db.update(getTableName(), contentValues,
                "measHeaderId = ?", new String[]{this.measHeaderId});

        // These three branches exclude each other. Log version 2 updates only the metadata
        // details, measVersion 1 updates both logging lists, and any other version updates the
        // compact detail. The power, Hudson, insulation and later kinds below run whatever the
        // version is.
        if (isLogVersion2()) {
            // Only an exact class match passes; a subclass instance is skipped. Only the first
            // element's class is checked, and then every element in the list is updated.
            if (loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty() && loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                for (LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails) {
                    loggingMeasMetaDataDetail.updateInDatabase(db, deleteDependents);
                }
        } else if (measVersion == 1) {
            if (loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty() && loggingMeasurementDetail.get(0).getClass().equals(LoggingMeasurementDetail.class))
                for (LoggingMeasurementDetail loggingMeasDetail : loggingMeasurementDetail) {
                    loggingMeasDetail.updateInDatabase(db, deleteDependents);
                }
            if (loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty() && loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                for (LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails) {
                    loggingMeasMetaDataDetail.updateInDatabase(db, deleteDependents);
                }
        } else {
            // Only the first compact detail is written back, with index 0, and it is followed by
            // insertDetailBlob for this header id. The other elements of the list are not updated
            // one by one.
            if (measurementDetail != null && !measurementDetail.isEmpty() && measurementDetail.get(0).getClass().equals(CompactMeasurementDetail.class)) {
                measurementDetail.get(0).updateInDatabase(db, 0);
                insertDetailBlob(this.measHeaderId);
            }
        }

        if (powermeasurementDetail != null && !powermeasurementDetail.isEmpty() && powermeasurementDetail.get(0).getClass().equals(PowerMeasurementDetail.class)) {
            powermeasurementDetail.get(0).updateInDatabase(db, 0);
            insertPowerDetailBlob(this.measHeaderId);
        }
        if (hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty() && hudsonMeasurementDetail.get(0).getClass().equals(HudsonMeasurementDetail.class))
            hudsonMeasurementDetail.get(0).updateInDatabase(db, true, true);

        if (insulationMeasurementDetail != null && insulationMeasurementDetail.getClass().equals(InsulationMeasurementDetail.class))
            insulationMeasurementDetail.updateInDatabase(db, true, true);

        if (powerLoggerSessionMeasurementDetail != null &&
                !powerLoggerSessionMeasurementDetail.isEmpty() && powerLoggerSessionMeasurementDetail.get(0).getClass().equals(PowerLoggerSessionMeasurementDetail.class)) {
            powerLoggerSessionMeasurementDetail.get(0).updateInDatabase(db, 0);
            insertPowerLoggerSessionDetailBlob(this.measHeaderId);
        }

        if (bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty() && bleTiMeasurementDetails.get(0).getClass().equals(BLETIMeasurementDetail.class))
            bleTiMeasurementDetails.get(0).updateInDatabase(db, true, true);

        if (eeveeMeasurementDetail != null && eeveeMeasurementDetail.getClass().equals(EeVeeMeasurementDetail.class))
            eeveeMeasurementDetail.updateInDatabase(db, true, true);

        if (hermesMeasurementDetail != null && hermesMeasurementDetail.getClass().equals(HermesMeasurementDetail.class))
            hermesMeasurementDetail.updateInDatabase(db, true, true);
    }

    /**
     * Expects captureModeId to be non-null, because every comparison calls a method on it. The
     * result is true only when fileValid holds and at least one capture or phase condition holds.
     */
    public boolean isMeasurement() {
        boolean phaseValid = false;
        boolean captureValid = false;
        boolean fileValid = false;
        boolean phaseValidStandard = false;
        boolean phaseValidInsulation = false;

        // A 3-phase header accepts any non-empty phaseNum except "0". This is wider than
        // isThreePhase: "4" passes here but not there.
        if (captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID())
                && !TextUtils.isEmpty(phaseNum) && !"0".equals(phaseNum))
            phaseValid = true;

        // A null phaseNum is accepted only for standard capture. Logging and manual capture need
        // exactly "0".
        if ((captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())
                && phaseNum != null && phaseNum.equals("0")))
            phaseValidStandard = true;
        else if ((captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID())
                || captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID())) && phaseNum != null && phaseNum.equals("0"))
            phaseValidStandard = true;
        else if (captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID()) && phaseNum == null)
            phaseValidStandard = true;

        if (captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID()) && phaseNum != null && phaseNum.equals("0"))
            phaseValidInsulation = true;

        // A header without a measurement type is not treated as a file
        if (measTypeId != null) {
            // Here fileValid means "not a file type". A measTypeId in fileMeasTypeList, or a
            // PowerLoggerImageMode device, makes this method return false. The deviceType match is
            // case-sensitive here but case-insensitive in isFile.
            if (!fileMeasTypeList.contains(measTypeId)
                    && (deviceType == null || !deviceType.equals("PowerLoggerImageMode")))
                fileValid = true;
        } else {
            fileValid = true;
        }

        if (fileValid)
            captureValid = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.isMeasurement(captureModeId) || phaseValid || phaseValidStandard || phaseValidInsulation;

        return captureValid;
    }

    public boolean isFile() {
        // Live-reading and log-session power logger devices never count as files, even when their
        // measTypeId is in fileMeasTypeList. A null measTypeId also gives false.
        if (measTypeId != null && (deviceType == null ||
                (!deviceType.equalsIgnoreCase("PowerLoggerLiveReadingMode") &&
                        !deviceType.equalsIgnoreCase("PowerLoggerLogSessionType")))) {
            if (fileMeasTypeList.contains(measTypeId))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * A header counts as a recording when any one of the four detail lists holds more than one
     * entry, so a single reading does not count. An empty input list gives false.
     */
    public static boolean hasRecordings(List<CompactMeasurementHeader> mHeaderList) {
        for (CompactMeasurementHeader mHeader : mHeaderList) {
            if ((mHeader.measurementDetail != null && mHeader.measurementDetail.size() > 1)
                    || (mHeader.powermeasurementDetail != null && mHeader.powermeasurementDetail.size() > 1)
                    || (mHeader.powerLoggerSessionMeasurementDetail != null && mHeader.powerLoggerSessionMeasurementDetail.size() >1)
                    || (mHeader.bleTiMeasurementDetails != null && mHeader.bleTiMeasurementDetails.size() >1))
                return true;
        }
        return false;
    }

    /**
     * Compares baseMeasTypeKey with the unit's value using ==. Returns null when no type matches.
     */
    private static MeasurementType getMeasurementType(List<MeasurementType> measureTypes, FlukeDevice.BLE_READING_UNIT bleUnit) {
        for (MeasurementType measurementType : measureTypes) {
            if (measurementType.baseMeasTypeKey == bleUnit.getValue())
                return measurementType;
        }
        return null;
    }

    /**
     * Groups keep first-seen order, and each header is compared with the first member of every
     * group. The scan does not stop at a match, so a header that matches several groups is added
     * to each of them.
     */
    public static List<List<CompactMeasurementHeader>> splitMeasurementsByUnits(List<CompactMeasurementHeader> mHeaderList) {
        List<List<CompactMeasurementHeader>> splitMList = new ArrayList<>();
        for (CompactMeasurementHeader mHeader : mHeaderList) {
            boolean found = false;
            for (List<CompactMeasurementHeader> subList : splitMList) {
                if (subList.isEmpty())
                    continue;
                if (sameUnits(mHeader, subList.get(0))) {
                    subList.add(mHeader);
                    found = true;
                }
            }
            if (!found) {
                List<CompactMeasurementHeader> subList = new ArrayList<>();
                subList.add(mHeader);
                splitMList.add(subList);
            }
        }
        return splitMList;
    }

    public static List<List<CompactMeasurementHeader>> splitMeasurementsByPhase(List<CompactMeasurementHeader> mHeaderList) {
        List<List<CompactMeasurementHeader>> splitMList = new ArrayList<>();
        for (CompactMeasurementHeader mHeader : mHeaderList) {
            boolean found = false;
            for (List<CompactMeasurementHeader> subList : splitMList) {
                if (subList.isEmpty())
                    continue;
                // Every header's phaseNum must be non-null. Grouping uses exact string equality,
                // so "1" and "01" land in different groups.
                if (mHeader.phaseNum.equals(subList.get(0).phaseNum)) {
                    subList.add(mHeader);
                    found = true;
                }
            }
            if (!found) {
                List<CompactMeasurementHeader> subList = new ArrayList<>();
                subList.add(mHeader);
                splitMList.add(subList);
            }
        }
        return splitMList;
    }

    /**
     * Both headers need at least one measurement detail. The units of their first details are
     * compared, and both strings are rendered using h1's captureModeId.
     */
    private static boolean sameUnits(CompactMeasurementHeader h1, CompactMeasurementHeader h2) {
        CompactMeasurementDetail d1 = h1.measurementDetail.get(0);
        CompactMeasurementDetail d2 = h2.measurementDetail.get(0);
        return d1.unitsToString(h1.captureModeId).equals(d2.unitsToString(h1.captureModeId));
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        List<List<NetworkManagedObject>> childObjects = new ArrayList<>();
        return childObjects;
    }

    @Override
    public CompactMeasurementHeader networkPost(String accessToken, Map<String, String> addedHeaders, SQLiteDatabase db) throws Exception {
        // POST goes to the microservice URI, while PUT and DELETE go to the service URI.
        String microMHeaderApi = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), "measurementheader");
        MeasurementHeaderAPIResponse apiResponse = MeasurementHeaderAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, microMHeaderApi, accessToken, addedHeaders, apiResponse);
        return apiResponse.measurementHeader;
    }

    @Override
    public CompactMeasurementHeader networkPut(String accessToken, Map<String, String> addedHeaders, SQLiteDatabase db) throws Exception {
        String measurementHeaderAPI = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), "measurementheader");
        MeasurementHeaderAPIResponse apiResponse = MeasurementHeaderAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, measurementHeaderAPI, accessToken, addedHeaders, apiResponse);
        return apiResponse.measurementHeader;
    }

    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> addedHeaders) throws Exception {
        // The header id is appended as a path segment, for example id "abc" gives
        // "measurementheader/abc".
        String microMeasGroupApi = String.format("measurementheader/%s", measHeaderId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), microMeasGroupApi);
        APIResponse apiResponse = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, accessToken, addedHeaders, apiResponse);
        return apiResponse;
    }

    @Override
    public void create(SQLiteDatabase db) throws Exception {
        // After this row is written, the parent group is read back from the database and saved
        // again. Only headers with a measGroupId do this.
        super.create(db);
        if (measGroupId != null)
            CompactMeasurementGroup.getFromDatabase(db, measGroupId).update(db);
    }

    @Override
    public void update(SQLiteDatabase db) throws Exception {
        super.update(db);
        if (measGroupId != null)
            CompactMeasurementGroup.getFromDatabase(db, measGroupId).update(db);
    }

    @Override
    public void delete(SQLiteDatabase db) throws Exception {
        // The group is refreshed after the row is removed, so its saved state reflects the
        // deletion.
        super.delete(db);
        if (measGroupId != null)
            CompactMeasurementGroup.getFromDatabase(db, measGroupId).update(db);
    }
}
