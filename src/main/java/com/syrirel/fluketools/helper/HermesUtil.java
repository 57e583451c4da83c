/*
 * Builds the text rows for exporting one Hermes measurement header, either as a TXT listing or as
 * delimited rows for a spreadsheet. Each public export method first loads the asset path and work
 * order into the two static fields, builds the rows from whichever reading layout the header holds
 * (phase-to-phase, a series of readings, or a primary/secondary pair), and then clears the fields
 * again. Rows are built by createDataRow from a value and unit pair taken either from a reading's
 * metadata or from its legacy stored columns. The class also turns live FlukeReading objects into
 * MeasurementDetail records carrying an XML metadata dictionary, and sorts details by modified
 * date.
 */
package com.syrirel.fluketools.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR1;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR2;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR4;
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC;
import com.syrirel.device.FlukeDevice.BLE_READING_MAGNITUDE;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.syrirel.device.FlukeHermesReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.HermesPhaseToPhaseDetail;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.util.TimeUtil;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class HermesUtil {

    private static final String TAG = HermesUtil.class.getName();
    /**
     * Static state shared by the export methods; it is valid only between setAssetAndWorkOrder and
     * resetAssetAndWorkOrder, so exports running at the same time would overwrite each other's
     * values.
     */
    private static String mAssetName = "";
    private static String mWorkOrder = "";

    /***
     * In rush mode has 2 readings: the normal reading and the in rush peak (reading index 1).
     * Otherwise the min/max/avg/auto hold mode label is returned.
     */
    private static String getConfiguration(HermesMeasurementDetail hermesMeasurementDetail, String readingIndex) {
        // For an in-rush measurement, reading index "1" labels the peak row; any other index,
        // including "", gets the plain in-rush label.
        if (hermesMeasurementDetail.modeAttributeFunc == (BLE_37x_MODE_ATTR4.IN_RUSH.getValue())) {
            return "1".equals(readingIndex) ? "INRUSH-Peak" : BLE_37x_MODE_ATTR4.IN_RUSH.getLabel();
        } else {
            return getMinMaxAvgMode(BLE_37x_MODE_ATTR2.getEnum(hermesMeasurementDetail.modeAttributeRotation));
        }
    }

    private static String getPQIndication(HermesMeasurementDetail hermesMeasurementDetail) {
        BLE_37x_MODE_ATTR1 enumIndication = BLE_37x_MODE_ATTR1.getEnum(hermesMeasurementDetail.modeAttributePQ);
        // NONE becomes an empty string, so addData omits the line and the XLS column stays blank.
        return enumIndication == BLE_37x_MODE_ATTR1.NONE ? "" : enumIndication.getLabel();
    }

    /**
     * Tries the primary reading first and falls back to the secondary one when the primary is
     * BLANK or EMPTY; returns null if both are.
     */
    static FlukeReading getValidReading(FlukeHermesReading hermesReading) {
        FlukeReading valReading = hermesReading.getPrimaryReading();
        if (!isValidState(valReading.mState)) {
            valReading = hermesReading.getSecondaryReading();
            if (!isValidState(valReading.mState)) {
                return null;
            }
        }
        return valReading;
    }

    /**
     * Only the four hold and statistics rotations have a label; any other rotation yields "",
     * meaning no configuration text.
     */
    public static String getMinMaxAvgMode(BLE_37x_MODE_ATTR2 rotation) {
        switch (rotation) {
            case MINIMUM:
            case MAXIMUM:
            case AVERAGE:
            case AUTO_HOLD:
                return rotation.getLabel();
            default:
                return "";
        }
    }

    public static List<String> getDataForXLS(Context context, CompactMeasurementHeader compactMeasurementHeader, List<TextNote> textNotes, String delimit) {
        // The order matters: the static asset and work order fields must be filled before any row
        // is built, and they are cleared only after every row exists. updateHeader adds to the
        // header's seriesReading in place.
        setAssetAndWorkOrder(context, compactMeasurementHeader);
        updateHeader(compactMeasurementHeader);
        ArrayList<String> dataXLS = getFormattedData(context, compactMeasurementHeader, textNotes, delimit, false);
        resetAssetAndWorkOrder();
        return dataXLS;
    }

    /**
     * Converts logged readings into MeasurementDetail records and appends them to the series,
     * oldest first. Only the first two readings from each logging entry are used (indexes 0 and
     * 1). Readings in a BLANK or EMPTY state come back from getMeasurementDetail as null and are
     * dropped before sorting.
     */
    public static void updateHeader(CompactMeasurementHeader header) {
        if (header.loggingMeasurementDetail != null && !header.loggingMeasurementDetail.isEmpty()) {
            List<MeasurementDetail> measurementDetails = new ArrayList<>();
            for (LoggingMeasurementDetail loggingMeasurementDetail : header.loggingMeasurementDetail) {
                List<FlukeReading> flukeReading = loggingMeasurementDetail.toFlukeReading();
                measurementDetails.add(getMeasurementDetail(flukeReading.get(0), header.measHeaderId));
                measurementDetails.add(getMeasurementDetail(flukeReading.get(1), header.measHeaderId));
                flukeReading.clear();
            }
            measurementDetails.removeIf(detail -> detail == null);
            HermesUtil.sortFlukeReadings(measurementDetails, true);
            header.hermesMeasurementDetail.seriesReading.addAll(measurementDetails);
        }
    }

    /**
     * The TXT layout is a header block of "title : value" lines, followed by one line per reading,
     * with the notes last. Header lines whose value is empty are skipped.
     */
    public static ArrayList<String> getDataForTxt(Context context, CompactMeasurementHeader compactMeasurementHeader, List<TextNote> textNotes) {
        setAssetAndWorkOrder(context, compactMeasurementHeader);
        ArrayList<String> measRows = new ArrayList<>();
        measRows.add(context.getString(R.string.model_name) + " : " + compactMeasurementHeader.deviceType);
        addData(context.getString(R.string.asset), mAssetName, measRows);
        addData(context.getString(R.string.workorder), mWorkOrder, measRows);
        addData(context.getString(R.string.test_function), getTestFunction(compactMeasurementHeader.hermesMeasurementDetail), measRows);
        addData(context.getString(R.string.additional_info), getPQIndication(compactMeasurementHeader.hermesMeasurementDetail), measRows);

        // Passing "" as the index gives the base configuration label. For in-rush, this is the
        // non-peak label.
        String config = getConfiguration(compactMeasurementHeader.hermesMeasurementDetail, "");
        //inrush has 2 readings so this keyword is appended in order to differentiate between them
        if ("INRUSH".equals(config) && compactMeasurementHeader.hermesMeasurementDetail.secondaryReading != null) {
            config = config + " - Peak";
        }

        addData(context.getString(R.string.configuration), config, measRows);
        // The delimiter is "" here, so the parts of each TXT row are joined with no separator
        // between them.
        measRows.addAll(getFormattedData(context, compactMeasurementHeader, textNotes, "", true));
        if (!textNotes.isEmpty()) {
            measRows.add(context.getString(R.string.notes));
            // Notes are listed one per line in this block, while getFormattedData joins them with
            // spaces for the XLS notes column.
            measRows.add(getNotes(textNotes, "\n"));
        }
        resetAssetAndWorkOrder();
        return measRows;
    }

    private static void addData(String title, String data, ArrayList<String> measRows) {
        if (!TextUtils.isEmpty(data)) {
            measRows.add(title + " : " + data);
        }
    }

    /**
     * Picks one of three layouts. Phase-to-phase tags each detail with its phase name and sorts
     * newest first. A non-empty series lists the primary-like readings before the others.
     * Otherwise the primary and secondary readings appear, when present. Returns one formatted row
     * per detail.
     */
    private static ArrayList<String> getFormattedData(Context context, CompactMeasurementHeader compactMeasurementHeader, List<TextNote> textNotes, String delimitator, boolean isTypeTXT) {
        String notesAndAdditionalInf = getNotes(textNotes, " ");
        ArrayList<String> measRows = new ArrayList<>();
        if (compactMeasurementHeader.hermesMeasurementDetail.isPhaseToPhase()) {
            HermesPhaseToPhaseDetail hermesPhaseToPhaseDetail = compactMeasurementHeader.hermesMeasurementDetail.getPhaseToPhaseDetail();
            List<MeasurementDetail> uiPhaseList = new ArrayList<>();
            if (hermesPhaseToPhaseDetail.phaseL1N != null) {
                // Each phase-to-neutral entry adds both its primary and secondary readings, while
                // each line-to-line entry adds one detail. That gives up to nine rows.
                // measFileLocation is overwritten on the shared detail objects and then serves as
                // the row's configuration text.
                hermesPhaseToPhaseDetail.phaseL1N.primaryReading.measFileLocation = "L1-N";
                uiPhaseList.add(hermesPhaseToPhaseDetail.phaseL1N.primaryReading);
                hermesPhaseToPhaseDetail.phaseL1N.secondaryReading.measFileLocation = "L1-N";
                uiPhaseList.add(hermesPhaseToPhaseDetail.phaseL1N.secondaryReading);
            }
            if (hermesPhaseToPhaseDetail.phaseL2N != null) {
                hermesPhaseToPhaseDetail.phaseL2N.primaryReading.measFileLocation = "L2-N";
                uiPhaseList.add(hermesPhaseToPhaseDetail.phaseL2N.primaryReading);
                hermesPhaseToPhaseDetail.phaseL2N.secondaryReading.measFileLocation = "L2-N";
                uiPhaseList.add(hermesPhaseToPhaseDetail.phaseL2N.secondaryReading);
            }
            if (hermesPhaseToPhaseDetail.phaseL3N != null) {
                hermesPhaseToPhaseDetail.phaseL3N.primaryReading.measFileLocation = "L3-N";
                uiPhaseList.add(hermesPhaseToPhaseDetail.phaseL3N.primaryReading);
                hermesPhaseToPhaseDetail.phaseL3N.secondaryReading.measFileLocation = "L3-N";
                uiPhaseList.add(hermesPhaseToPhaseDetail.phaseL3N.secondaryReading);
            }
            if (hermesPhaseToPhaseDetail.l1l2 != null) {
                hermesPhaseToPhaseDetail.l1l2.measFileLocation = "L1-L2";
                uiPhaseList.add(hermesPhaseToPhaseDetail.l1l2);
            }
            if (hermesPhaseToPhaseDetail.l2l3 != null) {
                hermesPhaseToPhaseDetail.l2l3.measFileLocation = "L2-L3";
                uiPhaseList.add(hermesPhaseToPhaseDetail.l2l3);
            }
            if (hermesPhaseToPhaseDetail.l3l1 != null) {
                hermesPhaseToPhaseDetail.l3l1.measFileLocation = "L3-L1";
                uiPhaseList.add(hermesPhaseToPhaseDetail.l3l1);
            }

            HermesUtil.sortFlukeReadings(uiPhaseList, false);
            for (MeasurementDetail measurementDetail : uiPhaseList) {
                measRows.add(createDataRow(context, compactMeasurementHeader, measurementDetail.measFileLocation, measurementDetail, notesAndAdditionalInf, delimitator, isTypeTXT));
            }
        } else if (compactMeasurementHeader.hermesMeasurementDetail.seriesReading != null && !compactMeasurementHeader.hermesMeasurementDetail.seriesReading.isEmpty()) {
            //insert primary reading first
            MeasurementDetail measurementDetail = getPrimaryDetail(compactMeasurementHeader.hermesMeasurementDetail);
            // The copy keeps the header's own series list unchanged by the reordering below.
            List<MeasurementDetail> List = new ArrayList<>(compactMeasurementHeader.hermesMeasurementDetail.seriesReading);
            List<MeasurementDetail> readingsColected = List.stream()
                    .filter(o -> TextUtils.isEmpty(o.readingIndex) ? o.unit == measurementDetail.unit
                            : Integer.parseInt(o.readingIndex) == 0)
                    .collect(Collectors.toList());
            List.removeAll(readingsColected);
            readingsColected.addAll(List);

            for (MeasurementDetail measReadingDetail : readingsColected) {
                if (measReadingDetail != null) {
                    measRows.add(createDataRow(context, compactMeasurementHeader, getConfiguration(compactMeasurementHeader.hermesMeasurementDetail, measReadingDetail.readingIndex), measReadingDetail, notesAndAdditionalInf, delimitator, isTypeTXT));
                }
            }
        } else {
            if (compactMeasurementHeader.hermesMeasurementDetail.primaryReading != null) {
                measRows.add(createDataRow(context, compactMeasurementHeader, getConfiguration(compactMeasurementHeader.hermesMeasurementDetail, compactMeasurementHeader.hermesMeasurementDetail.primaryReading.readingIndex), compactMeasurementHeader.hermesMeasurementDetail.primaryReading, notesAndAdditionalInf, delimitator, isTypeTXT));
            }

            if (compactMeasurementHeader.hermesMeasurementDetail.secondaryReading != null) {
                measRows.add(createDataRow(context, compactMeasurementHeader, getConfiguration(compactMeasurementHeader.hermesMeasurementDetail, compactMeasurementHeader.hermesMeasurementDetail.secondaryReading.readingIndex), compactMeasurementHeader.hermesMeasurementDetail.secondaryReading, notesAndAdditionalInf, delimitator, isTypeTXT));
            }
        }
        return measRows;
    }

    public static MeasurementDetail getPrimaryDetail(HermesMeasurementDetail hermesMeasurementDetail) {
        List<MeasurementDetail> seriesReading = hermesMeasurementDetail.seriesReading;
        // Defaults to the first reading when no better match is found.
        MeasurementDetail measurementDetail = seriesReading.get(0);
        // Caps the legacy search at 10 readings, so a series of 25 without indexes looks only at
        // entries 0 to 9.
        int size = Math.min(seriesReading.size(), 10);
        //for old id's we don't have a reading index
        if (!TextUtils.isEmpty(seriesReading.get(0).readingIndex)) {
            for (MeasurementDetail detail : seriesReading) {
                // With indexes, the first reading at index "0" wins. Without indexes, the first AC
                // current reading among the first 10 wins.
                if (detail.readingIndex.equals("0")) {
                    measurementDetail = detail;
                    break;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {//only the first 10 readings are checked
                if (seriesReading.get(i).unit == BLE_READING_UNIT.BLE_READING_UNIT_AAC.getValue()) {
                    measurementDetail = seriesReading.get(i);
                    break;
                }
            }
        }
        return measurementDetail;
    }

    private static String createDataRow(Context context, CompactMeasurementHeader compactMeasurementHeader, String configuration, MeasurementDetail measurementDetail, String notesAndAdditionalInf, String delimitator, boolean isTypeTXT) { //NOSONAR
        Pair<String, String> valUnitPair = getValueAndUnit(measurementDetail);
        // Commas are removed from the formatted date, so the date text carries none into the row.
        String date = TimeUtil.getDateStringWithTime(measurementDetail.captureDate, context).replaceAll(",", "");
        String[] row;
        if (isTypeTXT) {
            String value = compactMeasurementHeader.hermesMeasurementDetail.isPhaseToPhase() ? configuration : context.getString(R.string.value);
            // The TXT row reads as label, " : ", date, then the phase label or the generic value
            // label, " : ", value and unit joined. Example: value "1.25" with unit "mA" shows as
            // "1.25mA".
            row = new String[]{context.getString(R.string.capture_date), " : ", date + " ", value, " : ", valUnitPair.first, valUnitPair.second};
        } else {
            // An "-OL" value gets a leading apostrophe so a spreadsheet keeps it as text instead
            // of reading it as a number or formula. A comma decimal separator is turned into a
            // dot.
            String value = "-OL".equals(valUnitPair.first) ? "'" + valUnitPair.first : valUnitPair.first;
            row = new String[]{compactMeasurementHeader.modelName, compactMeasurementHeader.deviceType, date, configuration, value.replaceAll(",", "."), valUnitPair.second, getPQIndication(compactMeasurementHeader.hermesMeasurementDetail), notesAndAdditionalInf, mAssetName, mWorkOrder};
        }
        StringBuilder builder = new StringBuilder();
        // Every field, including the last, is followed by the delimiter, so each XLS row ends with
        // one trailing delimiter.
        for (String s : row) {
            builder.append(s);
            builder.append(delimitator);
        }
        return builder.toString();
    }

    /**
     * Readings that have metadata are rebuilt into a FlukeReading and formatted from it. Older
     * details without metadata use the stored display value, state, magnitude and unit.
     */
    private static Pair<String, String> getValueAndUnit(MeasurementDetail readingDetail) {
        String value;
        String unit;
        //new metadata
        if (!TextUtils.isEmpty(readingDetail.metaData)) {
            FlukeReading reading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(readingDetail, MeasurementMagnitude.getMeasurementMagnitudes(), readingDetail.metaData), TimeUtil.getGMTTimeInMillis());
            String sign = reading.mSign ? "-" : "";
            // A state other than NORMAL shows its label, prefixed with "-" when the reading is
            // negative. A NORMAL state shows the formatted numeric value.
            value = sign + reading.mState.getLabel();
            value = (reading.mState == BLE_READING_STATE.BLE_READING_STATE_NORMAL) ? reading.valueToString() : value;
            unit = reading.newUnitToString();
        } else {
            BLE_READING_STATE maxState = BLE_READING_STATE.getEnum(readingDetail.maxState);
            // In a legacy reading, any state other than NORMAL replaces the stored display value
            // with the state's label.
            value = maxState == BLE_READING_STATE.BLE_READING_STATE_NORMAL ? readingDetail.measDisplayValue : maxState.getLabel();
            BLE_READING_MAGNITUDE readingMagnitude = MeasurementMagnitude.toReadingMagnitude(readingDetail.magnitudeId, MeasurementMagnitude.getMeasurementMagnitudes());
            // The unit is the magnitude prefix label followed by the unit label.
            unit = readingMagnitude.getLabel() + readingDetail.getUnit().getNewLabel();
        }
        return new Pair<>(value, unit);
    }

    /**
     * BLANK and EMPTY readings are the only invalid states; every other state, including overload
     * states, counts as valid.
     */
    public static boolean isValidState(BLE_READING_STATE state) {
        return BLE_READING_STATE.BLE_READING_STATE_BLANK != state && BLE_READING_STATE.BLE_READING_STATE_EMPTY != state;
    }

    public static boolean isAutoHold(BLE_37x_MODE_ATTR2 rotation) {
        return rotation == BLE_37x_MODE_ATTR2.AUTO_HOLD;
    }

    private static String getTestFunction(HermesMeasurementDetail detail) {
        String testFunction;
        // Phase-to-phase takes priority. Field-sense and flex measurements report no test
        // function, so the TXT header leaves out that line.
        if (detail.isPhaseToPhase()) {
            testFunction = "Phase To Phase";
        } else if (detail.isFieldSense() || detail.isIFlex()) {
            testFunction = "";
        } else {
            testFunction = getTestFunctions(detail);
        }
        return testFunction;
    }

    private static String getTestFunctions(HermesMeasurementDetail detail) {
        String testFunction;
        MeasurementDetail meas = detail.primaryReading;
        BLE_READING_FUNC function = BLE_READING_FUNC.BLE_READING_FUNC_NONE;
        BLE_READING_UNIT unit = BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        // If the primary reading's function or unit cannot be parsed, function stays NONE, and the
        // switch below returns "".
        try {
            function = meas.getFunction();
            unit = meas.getUnit();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }

        switch (function) {
            case BLE_READING_FUNC_VAC:
            case BLE_READING_FUNC_MVAC:
                testFunction = "AC Voltage";
                break;
            case BLE_READING_FUNC_VDC:
            case BLE_READING_FUNC_MVDC:
                testFunction = "DC Voltage";
                break;
            case BLE_READING_FUNC_AAC:
                testFunction = "AC Current";
                break;
            case BLE_READING_FUNC_ADC:
                testFunction = "DC Current";
                break;
            case BLE_READING_FUNC_CAPS:
                testFunction = "Capacitance";
                break;
            case BLE_READING_FUNC_VADC:
                // VA readings share one function, so the unit tells AC power (VA AC) apart from
                // everything else, which is reported as DC power.
                testFunction = unit == BLE_READING_UNIT.BLE_READING_UNIT_VA_AC ? "AC Power" : "DC Power";
                break;
            case BLE_READING_FUNC_RESISTANCE:
                testFunction = "Resistance";
                break;
            case BLE_READING_FUNC_CONTINUITY:
                testFunction = "Continuity";
                break;
            default:
                testFunction = "";
                break;
        }
        return testFunction;
    }

    private static void setAssetAndWorkOrder(Context context, CompactMeasurementHeader compactMeasurementHeader) {

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(context).openDatabase();
        WorkOrder workOrder = null;
        try {
            // A failed lookup is logged and treated like a missing work order, which leaves the
            // work order text "".
            workOrder = WorkOrder.getFromDatabase(database, compactMeasurementHeader.workOrderId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Formatted as summary followed by the work order number in parentheses, for example "Pump
        // check (WO42)".
        mWorkOrder = workOrder == null ? "" : workOrder.summaryDesc + " (" + workOrder.woNum + ")";
        String fullPath = Asset.getAssetFullPath(compactMeasurementHeader.assetId, database);
        String containerFullPath = Asset.getContainerFullPath(compactMeasurementHeader.assetId, database);
        String assetHierarchyDesc = compactMeasurementHeader.assetHierarchyDesc;
        String containerHierarchyDesc = compactMeasurementHeader.containerHierarchyDesc;
        // Asset name precedence: the database path, prefixed by the database container path when
        // that is non-null, or else by the stored container description. When the database path is
        // empty, the stored asset description is used, prefixed by the container description when
        // present. If both asset paths are empty, mAssetName is left as it was.
        if (!TextUtils.isEmpty(fullPath)) {
            if (containerFullPath != null) {
                mAssetName = containerFullPath + " > " + fullPath;
            } else {
                mAssetName = TextUtils.isEmpty(containerHierarchyDesc) ? fullPath : containerHierarchyDesc + " > " + fullPath;
            }
        } else if (!TextUtils.isEmpty(assetHierarchyDesc)) {
            if (TextUtils.isEmpty(containerHierarchyDesc)) {
                mAssetName = assetHierarchyDesc;
            } else
                mAssetName = containerHierarchyDesc + " > " + assetHierarchyDesc;
        }
    }

    private static void resetAssetAndWorkOrder() {
        mWorkOrder = "";
        mAssetName = "";
    }

    /**
     * Each note, including the last, is followed by the separator.
     */
    private static String getNotes(List<TextNote> textNotes, String separator) {
        StringBuilder builder = new StringBuilder();
        for (TextNote textNote : textNotes) {
            builder.append(textNote.textNote);
            builder.append(separator);
        }
        return builder.toString();
    }

    /**
     * Returns null for BLANK or EMPTY readings. The capture, created and modified dates all take
     * the reading's timestamp, so sorting by modifiedDate orders details by capture time. Each
     * call generates a new random detail id.
     */
    public static MeasurementDetail getMeasurementDetail(FlukeReading flukeReading, String measHeadoerId) {
        if (!isValidState(flukeReading.mState))
            return null;
        MeasurementDetail measurementDetail = new MeasurementDetail();
        measurementDetail.captureDate = flukeReading.mTimestamp;
        measurementDetail.createdDate = measurementDetail.captureDate;
        measurementDetail.modifiedDate = measurementDetail.captureDate;
        measurementDetail.measHeaderId = measHeadoerId;
        measurementDetail.measDetailId = UUID.randomUUID().toString();
        measurementDetail.measValue = flukeReading.mValue;
        measurementDetail.measDisplayValue = flukeReading.getValue() + "";
        measurementDetail.magnitudeId = MeasurementMagnitude.fromReadingMagnitude(flukeReading.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes()).measMagnitudeId;
        measurementDetail.metaData = createMetaDataXML(flukeReading);
        measurementDetail.unit = flukeReading.mUnit.getValue();
        measurementDetail.maxState = flukeReading.mState.getValue();
        measurementDetail.readingIndex = flukeReading.mReadingIndex;
        return measurementDetail;
    }

    /**
     * Serializes the reading fields that getValueAndUnit needs in order to rebuild the reading.
     * The attribute entry is written only when the reading has one.
     */
    private static String createMetaDataXML(FlukeReading mFlukeReading) {
        HashMap<String, Object> metaData = new HashMap<>();
        metaData.put("state", mFlukeReading.mState.getValue());
        metaData.put("isNegative", mFlukeReading.mSign);
        metaData.put("magnitude", mFlukeReading.mMagnitude.getValue());
        metaData.put("decimalPlaces", mFlukeReading.mDecimalPlaces);
        metaData.put("unit", mFlukeReading.mUnit.getValue());
        metaData.put("range", mFlukeReading.mRange);

        if (mFlukeReading.mAttrib != null) metaData.put("attribute", mFlukeReading.mAttrib.getValue());

        metaData.put("function", mFlukeReading.mFunction.getValue());

        return XMLDictionaryTransformer.toXML(metaData);
    }

    /**
     * Sorts in place by modifiedDate: ascending (oldest first) for logged series, descending
     * (newest first) for phase-to-phase rows. Equal dates keep their relative order, because
     * Collections.sort is stable. A null or empty list is left unchanged.
     */
    public static void sortFlukeReadings(List<MeasurementDetail> measDetail, boolean ascendingSort) {
        if (measDetail != null && !measDetail.isEmpty()) {
            if (ascendingSort) {
                Collections.sort(measDetail, (o1, o2) -> Long.compare(o1.modifiedDate, o2.modifiedDate));
            } else {
                Collections.sort(measDetail, (o1, o2) -> Long.compare(o2.modifiedDate, o1.modifiedDate));
            }
        }
    }
}
