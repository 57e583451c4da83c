/*
 * Base class for the measurement display types and static helpers that choose and feed them. The
 * factory methods build ordered lists of display subclasses, and getGroupMatch and
 * getSummaryGroupMatch return the first entry whose is or isSummary test accepts a group. The
 * instance methods here are defaults that return false, null, an empty string or do nothing; a
 * display subclass overrides them to build and fill its detail, summary and analysis views.
 * splitMeasurements groups headers into one list per graph, and getGraphUnit picks the unit and
 * magnitude seen most often within one such list. A static download counter, shared by all
 * instances, sends a broadcast when it falls back to zero.
 */
package com.syrirel.fluketools.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.syrirel.chart.AnalysisScalarGraphData;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.ui.display.Display1555;
import com.syrirel.fluketools.ui.display.Display805FC;
import com.syrirel.fluketools.ui.display.DisplayCapture;
import com.syrirel.fluketools.ui.display.DisplayCaptureVector;
import com.syrirel.fluketools.ui.display.DisplayHermes;
import com.syrirel.fluketools.ui.display.DisplayLoggedMeasurement;
import com.syrirel.fluketools.ui.display.DisplayLoggingVector;
import com.syrirel.fluketools.ui.display.DisplayPQAnalyzer;
import com.syrirel.fluketools.ui.display.DisplayPhoto;
import com.syrirel.fluketools.ui.display.DisplayPowerLogger;
import com.syrirel.fluketools.ui.display.DisplayPowerLoggerSession;
import com.syrirel.fluketools.ui.display.DisplayScopeMeter;
import com.syrirel.fluketools.ui.display.DisplayThermal;
import com.syrirel.fluketools.ui.display.DisplayThreePhase;
import com.syrirel.fluketools.ui.display.DisplayVideo;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasurementDisplay {

    /**
     * Used as the broadcast action, so receivers must filter on this class's fully qualified name.
     */
    private static String ACTION_DOWNLOADS_COMPLETE = MeasurementDisplay.class.getName();

    /**
     * Static, so every display instance shares one count of downloads still in progress.
     */
    private static int mDownloadCount;

    /**
     * Call before a batch starts; a count left over from an earlier batch would keep
     * decrementDownloadCount from ever reaching zero.
     */
    public static void initializeDownloadCount() {
        mDownloadCount = 0;
    }

    /**
     * Subclasses call this once per download they start, so each later decrementDownloadCount has
     * a matching increment.
     */
    protected static void incrementDownloadCount() {
        mDownloadCount++;
    }

    /**
     * Call once per finished download. The broadcast is sent only when the count lands exactly on
     * zero, so with three increments it fires on the third decrement and on no other.
     */
    public static void decrementDownloadCount(final Context context) {
        mDownloadCount--;

        if(mDownloadCount == 0) {
            context.sendBroadcast(new Intent(ACTION_DOWNLOADS_COMPLETE));
        }
    }

    /**
     * Default does nothing; a subclass that listens for broadcasts registers its receivers with
     * the activity here.
     */
    public void registerReceivers(final BroadcastReceiverActivity activity) {

    }

    /**
     * Default does nothing; the fragment counterpart of registerReceivers for analysis screens.
     */
    public void registerAnalysisReceivers(BroadcastReceiverFragment activity) {

    }

    //return true when values were selected
    public boolean select(final MeasurementHistoryGroup measurementHistoryGroup, final View view) {
        // The base type never reports a selection.
        return false;
    }

    public boolean select(final MeasurementHistory measurementHistory) {//toggles the selection
        // Flips the flag in place, so the caller sees the change on the same object.
        measurementHistory.selected = !measurementHistory.selected;
        // The result is the new state: true means the item is now selected, false means it was
        // just deselected.
        return measurementHistory.selected;
    }

    /**
     * A view that has not been through a layout pass has a measured height of 0, so this reports
     * whether it can be sized from yet.
     */
    public boolean hasRendered(final View view) {
        return view.getMeasuredHeight() > 0;
    }

    public List<View> getSummarySelectLayouts(final View view) {
        final ArrayList<View> uiList = new ArrayList<View>(1);

        final View selectView = view.findViewById(R.id.select_layout);
        uiList.add( selectView);

        // Uses the measured height, so this should run only after hasRendered returns true; before
        // layout the minimum height would be set to 0.
        selectView.setMinimumHeight(view.getMeasuredHeight());//match the height of the whole summary view
        return uiList;
    }

    /**
     * By default the whole summary view is the one measurement layout.
     */
    public List<View> getSummaryMeasurementLayouts(final View view) {
        final ArrayList<View> uiList = new ArrayList<View>(1);

        uiList.add(view);
        return uiList;
    }

    /**
     * Builds the list of headers that should be shown together.
     */
    public List<CompactMeasurementHeader> getHeaderMatches(final List<CompactMeasurementHeader> unselectedHeaderList) {
        final List<CompactMeasurementHeader> result = new ArrayList<CompactMeasurementHeader>();

        for(final CompactMeasurementHeader item : unselectedHeaderList) {
            // Each header is tested against the headers accepted so far, so a subclass's is can
            // decide by comparing with earlier matches; with the default is returning false the
            // result is empty.
            if(is(item, result)) {
                result.add(item);
            }
        }

        return result;
    }
    
    //summary items
    public boolean isSummary(final MeasurementHistoryGroup measurementHistoryGroup) {
        // Default: a display claims no summary groups unless a subclass says otherwise.
        return false;
    }

//overridden by subclasses
    public boolean isSummary(final MeasurementHistory measurementHistory) {
        return false;
    }

    public String getSummaryDescription(final Context context) {
        // Empty text until a subclass supplies its own description.
        return "";
    }

    public View getSummaryView(final LayoutInflater inflater) {
        // Null means the display has no summary view of its own.
        return null;
    }

    public void populateSummary(final View summaryView, final MeasurementHistoryGroup measurementHistoryGroup) {

    }

    public void populateSummary(final View summaryView, final MeasurementHistory measurementHistory) {

    }

    /**
     * Returns the first display in list order whose isSummary accepts the group, so when two
     * displays accept the same group the earlier one wins.
     */
    public static MeasurementDisplay getSummaryGroupMatch(final List<MeasurementDisplay> measurementDisplayList, final MeasurementHistoryGroup measurementHistoryGroup) {

        // A group with no history entries gets null without any display being asked.
        if(!measurementHistoryGroup.measurementHistoryList.isEmpty()) {

            for(final MeasurementDisplay item : measurementDisplayList) {

                if(item.isSummary(measurementHistoryGroup)) {
                    return item;
                }
            }
        }

        return null;
    }

    //create the view here (group)
    public View createDetailViewGroup(final Activity activity, final CompactMeasurementGroup compactMeasurementGroup) {
        // Null means this display does not build group detail views.
        return null;
    }

    //put the data in the view (group)
    public void populateDetailViewGroup(final View groupView, final CompactMeasurementGroup compactMeasurementGroup) {

    }

    public List<CompactMeasurementHeader> getAnalysisHeaderList(final List<CompactMeasurementHeader> headerList) {
        // Default returns null, not an empty list, so callers must check before iterating.
        return null;
    }

    public List<List<CompactMeasurementHeader>> getListOfAnalysisHeaderList(final List<CompactMeasurementHeader> headerList) {
        return null;
    }

    public View getAnalysisViewHeaderList(final List<CompactMeasurementHeader> headerList) {
        return null;
    }

    public void populateAnalysisViewHeaderList(final View analysisViewHeaderList, final List<CompactMeasurementHeader> headerList) {
    }

    //sometimes header items are aggregated
    //return true when the header matches the already collected headers
    public boolean is(final CompactMeasurementHeader compactMeasurementHeader, final List<CompactMeasurementHeader> headerList) {
        // Default rejects every header, which leaves getHeaderMatches empty for the base type.
        return false;
    }
    //overriden
    public boolean is(final CompactMeasurementGroup compactMeasurementGroup) {
        // Used by getGroupMatch to pick the display for a group; the base type matches none.
        return false;
    }

    public List<View> createDetailViewHeader(final Activity activity, final List<CompactMeasurementHeader> headerList) {
        return null;
    }

    public void populateDetailViewHeader(final List<View> detailViewHeaderList, final List<CompactMeasurementHeader> headerList) {

    }

    /**
     * Returns a copy so that clearing one reading in splitMeasurements does not alter the caller's
     * header; if copy throws, the error is logged and null is returned.
     */
    private static CompactMeasurementHeader getCopy(final CompactMeasurementHeader compactMeasurementHeader) {
        try {
            return (CompactMeasurementHeader) compactMeasurementHeader.copy();
        } catch (IllegalAccessException | InstantiationException e) {
            Log.e(MeasurementDisplay.class.getName(), e.getMessage());
        }

        return null;
    }

    /**
     * Sorts headers into lists that each become one graph. Resistance-type headers share one key,
     * each reading of a hermes header is filed under the type id of that reading's unit, and every
     * other header is filed under the unit key that MeasurementUtils returns for its type id. An
     * empty input returns an empty list.
     */
    public static List<List<CompactMeasurementHeader>> splitMeasurements(final Context context, final List<CompactMeasurementHeader> headerList) {

        final String[] RESISTANCE_GUIDS = {
                "C7001B22-BC55-11E2-9678-15B654818C3B",
                "C7001AFA-BC55-11E2-9678-15B654818C3B",
                "C7001AF0-BC55-11E2-9678-15B654818C3B",

                "6C8B3049-1C4E-4247-ACC3-5112CCBE3F98",
                "F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9",
        };

        Multimap<String, CompactMeasurementHeader> multimap = ArrayListMultimap.create();

        for(final CompactMeasurementHeader compactMeasurementHeader : headerList) {
            // The type id is upper-cased before the lookup, so ids stored in lower case still
            // match the upper-case entries above.
            if (Arrays.asList(RESISTANCE_GUIDS).contains(compactMeasurementHeader.measTypeId.toUpperCase())) {//these types share one graph
                multimap.put("Resistance", compactMeasurementHeader);

            } else if(compactMeasurementHeader.hermesMeasurementDetail != null) {
                final MeasurementDetail primaryMeasurementDetail = compactMeasurementHeader.hermesMeasurementDetail.primaryReading;
                final CompactMeasurementHeader primaryCompactMeasurementHeader = getCopy(compactMeasurementHeader);
                final CompactMeasurementHeader secondaryCompactMeasurementHeader = getCopy(compactMeasurementHeader);

                if (primaryMeasurementDetail != null) {
                    // The primary copy keeps only its primary reading, so a graph built from this
                    // list plots one value per header.
                    primaryCompactMeasurementHeader.hermesMeasurementDetail.secondaryReading = null;
                    multimap.put(MeasurementType.getMeasurementType(primaryMeasurementDetail.unit).measTypeId.toUpperCase(), primaryCompactMeasurementHeader);
                }

                final MeasurementDetail secondaryMeasurementDetail = compactMeasurementHeader.hermesMeasurementDetail.secondaryReading;

                if (secondaryMeasurementDetail != null) {
                    // Likewise the secondary copy drops its primary reading; if both readings map
                    // to the same type id, both copies go into the same list.
                    secondaryCompactMeasurementHeader.hermesMeasurementDetail.primaryReading = null;
                    multimap.put(MeasurementType.getMeasurementType(secondaryMeasurementDetail.unit).measTypeId.toUpperCase(), secondaryCompactMeasurementHeader);
                }
            } else {
                multimap.put( MeasurementUtils.getMeasUnitInUserPreferenceType(context, false, compactMeasurementHeader.measTypeId), compactMeasurementHeader);
            }
        }

        List<List<CompactMeasurementHeader>> dataList = new ArrayList<List<CompactMeasurementHeader>>();

        // ArrayListMultimap does not fix the order of its keys, so the order of the returned lists
        // is not specified; within a list, headers keep their input order.
        for (final String headerKey : multimap.keySet()) {//one list per key
            List<CompactMeasurementHeader> compactMeasurementHeaderList = (List)multimap.get(headerKey);
            // Copied into a new ArrayList so the returned lists are independent of the multimap's
            // views.
            dataList.add(new ArrayList(compactMeasurementHeaderList));
        }

        return dataList;
    }

    /**
     * Counts every unit and magnitude pair across the headers and returns the most frequent one;
     * an empty list returns null. A hermes header adds one count per reading it has, from zero to
     * two, while any other header adds exactly one count even when no branch below fills in a
     * unit.
     */
    public static AnalysisScalarGraphData.GraphUnit getGraphUnit(final Context context, final List<CompactMeasurementHeader> compactMeasurementHeaderList) {

        final HashMap<AnalysisScalarGraphData.GraphUnit, Integer> occurrenceMap = new HashMap<AnalysisScalarGraphData.GraphUnit, Integer>();

        for(final CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaderList) {

            if(compactMeasurementHeader.hermesMeasurementDetail != null) {//only for the hermes
                final MeasurementDetail primaryMeasurementDetail = compactMeasurementHeader.hermesMeasurementDetail.primaryReading;

                if(primaryMeasurementDetail != null) {
                    final String unit = primaryMeasurementDetail.getUnit().getLabel();
                    addUnits(occurrenceMap, primaryMeasurementDetail.getMagnitude(), unit);
                }

                final MeasurementDetail secondaryMeasurementDetail = compactMeasurementHeader.hermesMeasurementDetail.secondaryReading;

                if(secondaryMeasurementDetail != null) {
                    final String unit = secondaryMeasurementDetail.getUnit().getLabel();
                    addUnits(occurrenceMap, secondaryMeasurementDetail.getMagnitude(), unit);
                }
            } else {
                FlukeDevice.BLE_READING_MAGNITUDE unitMagnitude = null;
                String unit = null;

                if(compactMeasurementHeader.measurementDetail != null && !compactMeasurementHeader.measurementDetail.isEmpty()) {
                    // Only the first detail is read; the header's unit is taken to be the same for
                    // the rest.
                    final CompactMeasurementDetail compactMeasurementDetail = compactMeasurementHeader.measurementDetail.get(0);
                    unitMagnitude = compactMeasurementDetail.getMagnitude();
                    unit = MeasurementUtils.getUnitLabel(context, false, compactMeasurementHeader.measTypeId, compactMeasurementDetail, compactMeasurementHeader.captureModeId);
                } else if(compactMeasurementHeader.insulationMeasurementDetail != null) {
                    MeasurementDetail measurementDetail;

                    // The first series reading is used when there is one, otherwise the primary
                    // reading.
                    if (compactMeasurementHeader.insulationMeasurementDetail.seriesReading != null && !compactMeasurementHeader.insulationMeasurementDetail.seriesReading.isEmpty()) {
                        measurementDetail = compactMeasurementHeader.insulationMeasurementDetail.seriesReading.get(0);
                    } else {
                        measurementDetail = compactMeasurementHeader.insulationMeasurementDetail.primaryReading;
                    }

                    byte[] captureData = null;

                    try {
                        // Rebuilds raw capture bytes from stored metadata. A failure is recorded
                        // and captureData stays null, yet the FlukeReading below is still built
                        // from it.
                        captureData = InsulationMeasurementDetail.captureDataFromMetaData(measurementDetail, MeasurementMagnitude.getMeasurementMagnitudes(), measurementDetail.metaData);
                    } catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }

                    // The timestamp is only needed to construct the reading; just its magnitude
                    // and unit label are used.
                    FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());
                    unitMagnitude = flukeReading.getMagnitude();
                    unit = flukeReading.unitToString();
                } else if(FeatureToggleManager.getInstance(context).isCompensationGraphEnabled() && compactMeasurementHeader.eeveeMeasurementDetail != null) {
                    MeasurementDetail measurementDetail;

                    if (compactMeasurementHeader.eeveeMeasurementDetail.seriesReading != null && !compactMeasurementHeader.eeveeMeasurementDetail.seriesReading.isEmpty()) {
                        measurementDetail = compactMeasurementHeader.eeveeMeasurementDetail.seriesReading.get(0);
                    } else {
                        measurementDetail = compactMeasurementHeader.eeveeMeasurementDetail.primaryReading;
                    }

                    byte[] captureData = null;

                    try {
                        captureData = EeVeeMeasurementDetail.captureDataFromMetaData(measurementDetail, MeasurementMagnitude.getMeasurementMagnitudes(), measurementDetail.metaData);
                    } catch (Exception e) {
                        com.syrirel.util.FirebaseCrashlyticsUtil.recordException(e);
                    }

                    FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());
                    unitMagnitude = flukeReading.getMagnitude();
                    unit = flukeReading.unitToString();
                }

                // Reached for every non-hermes header, so headers with no usable detail are
                // counted together under the null pair.
                addUnits(occurrenceMap, unitMagnitude, unit);
            }
        }

        return getMaxDisplayGraphUnit(occurrenceMap);
    }

    /**
     * Adds one to the count for the pair; two headers fall into the same count only if GraphUnit's
     * equals and hashCode treat their magnitude and label as equal.
     */
    private static void addUnits(final Map<AnalysisScalarGraphData.GraphUnit, Integer> occurrenceMap, final FlukeDevice.BLE_READING_MAGNITUDE unitMagnitude, final String unit) {

        final AnalysisScalarGraphData.GraphUnit graphUnit = new AnalysisScalarGraphData.GraphUnit();
        graphUnit.unitMagnitude = unitMagnitude;
        graphUnit.unitLabel = unit;

        if(occurrenceMap.containsKey(graphUnit)) {
            occurrenceMap.put(graphUnit, occurrenceMap.get(graphUnit) + 1);
        } else {
            occurrenceMap.put(graphUnit, 1);
        }
    }

    /**
     * Picks the pair with the highest count. Example: counts of 3 and 2 give the pair counted 3,
     * whatever its magnitude.
     */
    private static AnalysisScalarGraphData.GraphUnit getMaxDisplayGraphUnit(final Map<AnalysisScalarGraphData.GraphUnit, Integer> occurrenceMap) {
        final Set<Map.Entry<AnalysisScalarGraphData.GraphUnit, Integer>> set = occurrenceMap.entrySet();
        Map.Entry<AnalysisScalarGraphData.GraphUnit, Integer> maxEntry = null;

        for(Map.Entry<AnalysisScalarGraphData.GraphUnit, Integer> entry : set) {

            // On a tie, a non-null magnitude beats a null one, and between two magnitudes the
            // larger getExponent wins, so with two counts of 2 and exponents of 3 and 0 the pair
            // with 3 is kept. Ties that this test cannot settle keep whichever entry the HashMap
            // yields first.
            if(
                    maxEntry == null ||//if the first entry or
                    entry.getValue().compareTo(maxEntry.getValue()) > 0 ||//if its the most frequent unit
                            (//tie breaker: pick the larger exponent
                            entry.getValue().compareTo(maxEntry.getValue()) == 0 &&
                            entry.getKey().unitMagnitude != null &&
                            (maxEntry.getKey().unitMagnitude == null ||
                            entry.getKey().unitMagnitude.getExponent() > maxEntry.getKey().unitMagnitude.getExponent()))
            ) {
                maxEntry = entry;
            }
        }

        // The map is empty only when no header was given, which is when null is returned.
        if(maxEntry != null) {
            return maxEntry.getKey();
        } else {
            return null;
        }
    }

    /**
     * Unlike getSummaryGroupMatch there is no empty check; the first display in list order whose
     * is accepts the group wins, or null if none does.
     */
    public static MeasurementDisplay getGroupMatch(final List<MeasurementDisplay> measurementDisplayList, final CompactMeasurementGroup compactMeasurementGroup) {
        for(final MeasurementDisplay item : measurementDisplayList) {
            if(item.is(compactMeasurementGroup)) {
                return item;
            }
        }

        return null;
    }

    /**
     * The reduced set used on analysis screens; its order sets which display wins when more than
     * one matches.
     */
    public static List<MeasurementDisplay> createMeasurementDisplayListAnalysis(final Activity activity) {
        final List<MeasurementDisplay> measurementDisplayList = new ArrayList<>();
        measurementDisplayList.add(new Display805FC(activity));
        measurementDisplayList.add(new DisplayCapture(activity));
        measurementDisplayList.add(new DisplayPhoto(activity));
        measurementDisplayList.add(new DisplayThermal(activity));
        measurementDisplayList.add(new Display1555(activity));

        return measurementDisplayList;
    }

    /**
     * Order matters: getGroupMatch and getSummaryGroupMatch return the first match, so a display
     * placed earlier takes precedence over later ones that accept the same group.
     */
    public static List<MeasurementDisplay> createMeasurementDisplayList(final Activity activity) {

        final List<MeasurementDisplay> measurementDisplayList = new ArrayList<>();
        measurementDisplayList.add(new DisplayLoggedMeasurement(activity));
        measurementDisplayList.add(new DisplayHermes(activity));
        measurementDisplayList.add(new Display1555(activity));
        measurementDisplayList.add(new Display805FC(activity));
        measurementDisplayList.add(new DisplayThreePhase(activity));
        measurementDisplayList.add(new DisplayLoggingVector(activity));
        measurementDisplayList.add(new DisplayCapture(activity));
        measurementDisplayList.add(new DisplayCaptureVector(activity));
        measurementDisplayList.add(new DisplayPhoto(activity));
        measurementDisplayList.add(new DisplayThermal(activity));
        measurementDisplayList.add(new DisplayVideo(activity));
        measurementDisplayList.add(new DisplayPowerLogger(activity));
        measurementDisplayList.add(new DisplayPQAnalyzer(activity));
        measurementDisplayList.add(new DisplayScopeMeter(activity));
        measurementDisplayList.add(new DisplayPowerLoggerSession(activity));
        return measurementDisplayList;
    }
}
