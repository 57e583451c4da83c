/*
 * Builds saved test results in memory and runs them through the summary view model's private
 * column mapping, reached by reflection, to check which column each result lands in for each
 * object. It then feeds column maps to the board and test-point summary adapters and checks the
 * rows and cells they show. Within one test the saved helpers share two collections. The
 * associations link an object id to a measurement group id, with a status and an optional
 * configuration. The groups map holds each group under that id. A record's test mode and its three
 * set-up groups together choose its column.
 */
package com.syrirel.inspection.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.syrirel.database.TestConfiguration;
import com.syrirel.database.TestModeSetUp;
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.Readings;
import com.syrirel.fluketools.database.TestResultRecord;
import com.syrirel.inspection.adapter.SummaryDistributionReportAdapter;
import com.syrirel.inspection.adapter.SummaryTestPointsReportAdapter;
import com.syrirel.inspection.database.InspectionAssociateMeasurement;
import com.syrirel.inspection.database.InspectionTestPoint;
import com.syrirel.integration.inspections.type.TestResultStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The summary figures: which column of the summary table (SummaryTableViewModel.getFinalMeasurementMap) each saved
 * result of a test point, circuit or board lands in, by its test and set-up; and the cell that the table shows for a
 * column (SummaryTableAdapterParent.getReadingValue, through the board's summary): NA, the reading, the continuity
 * sign and the FAIL mark.
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryFiguresTest {
    /**
     * The object ids the associations point at; the mapping's result is keyed by them.
     */
    private static final String POINT = "test-point", CIRCUIT = "circuit";
    /**
     * Kept in order: the first test asserts that objects come out in the order of their first
     * association.
     */
    private final List<InspectionAssociateMeasurement> associations = new ArrayList<>();
    /**
     * Groups by id; an association whose id has no group here is treated as a measurement that was
     * not read.
     */
    private final Map<String, CompactMeasurementGroup> groups = new HashMap<>();

    /**
     * A bare record whose mode and set-up choose its column; its status starts as SAVED, and tests
     * override it when they need a FAIL.
     */
    private static TestResultRecord record(BLE_READING_FUNC mode, int group1, int group2, int group3) {
        TestModeSetUp setup = new TestModeSetUp();
        setup.group1 = group1;
        setup.group2 = group2;
        setup.group3 = group3;
        TestConfiguration config = new TestConfiguration();
        config.testMode = mode.getValue();
        config.testModeSetup = setup;
        TestResultRecord record = new TestResultRecord();
        record.testConfiguration = config;
        // A mutable list holding one empty reading, so every record shows the same reading text
        // that the adapter tests compare against.
        record.readings = new ArrayList<>(List.of(new Readings()));
        record.testResultStatus = TestResultStatus.SAVED;
        return record;
    }

    /** A saved result of the object: its measurement group holds the record under a detail of the given test mode. */
    private TestResultRecord saved(String object, TestResultStatus status, String configuration, BLE_READING_FUNC mode, TestResultRecord... records) {
        HudsonMeasurementDetail detail = new HudsonMeasurementDetail();
        detail.testMode = mode.getValue();
        detail.testResult = new ArrayList<>(List.of(records));
        CompactMeasurementHeader header = new CompactMeasurementHeader();
        header.hudsonMeasurementDetail = new ArrayList<>(List.of(detail));
        CompactMeasurementGroup group = new CompactMeasurementGroup();
        // Derived from the association count, so ids stay unique within a test even when an unread
        // association is added between calls: after group-0 and group-1 plus one unread entry, the
        // next id is group-3.
        group.measGroupId = "group-" + associations.size();
        group.measurementHeader = new ArrayList<>(List.of(header));
        groups.put(group.measGroupId, group);
        InspectionAssociateMeasurement association = new InspectionAssociateMeasurement();
        association.inspectionAssetId = object;
        // The association refers to its group only through this id, which is how the mapping finds
        // the records.
        association.measurementId = group.measGroupId;
        // The status sits on the association; the second test shows the mapping copies it onto the
        // record it keeps.
        association.testResultStatus = status;
        // Null for most results; for continuity a value such as R1+R2 becomes the column name.
        association.configuration = configuration;
        associations.add(association);
        // Returns the first record so the test can check it is the one placed; for an auto test
        // the caller keeps its own references to the others.
        return records[0];
    }

    private TestResultRecord saved(String object, BLE_READING_FUNC mode, int group1, int group2, int group3) {
        // Shorthand for a plain saved result with no configuration and one record built from the
        // mode and set-up.
        return saved(object, TestResultStatus.SAVED, null, mode, record(mode, group1, group2, group3));
    }

    /** The summary's columns per object, as the summary screen computes them from the saved results. */
    private Map<String, Map<String, TestResultRecord>> columns() throws Exception {
        // theUnsafe is the JDK's private singleton, opened by setAccessible. allocateInstance then
        // skips every constructor and field initializer, so all the model's fields stay null or
        // zero.
        java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // The mapping reads nothing of the screen: the model is made without one.
        Object model = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(SummaryTableViewModel.class);
        // The method is private, so it is found by name and exact parameter types; a signature
        // change breaks this lookup at run time, not at compile time.
        return ReflectionHelpers.callInstanceMethod(SummaryTableViewModel.class, model, "getFinalMeasurementMap",
                ClassParameter.from(List.class, associations), ClassParameter.from(Map.class, groups));
    }

    @Test
    public void eachResultLandsInTheColumnOfItsTestAndSetUp() throws Exception {
        // Insulation picks its column from group1: -1 gives Live/Live, 0 Live/Neutral, 1
        // Live/Earth, 2 Neutral/Earth.
        TestResultRecord liveLive = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, -1, 0, 0);
        TestResultRecord liveNeutral = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, 0, 0, 0);
        TestResultRecord liveEarth = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, 1, 0, 0);
        TestResultRecord neutralEarth = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, 2, 0, 0);
        TestResultRecord ze = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP, 0, 0, 0);
        // Loop with trip and group3 256 lands in Zmax. The second test shows a no-trip loop with
        // group3 256 landing there too, so group3 counts along with the mode; a no-trip loop with
        // 0 gives Ze.
        TestResultRecord zmax = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP, 0, 0, 256);
        TestResultRecord tripTime = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME, 0, 0, 0);
        TestResultRecord tripCurrent = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP, 0, 0, 0);
        // RCD ramp: group2 0 is the trip current column, group2 32 the 5 x column.
        TestResultRecord fiveTimes = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP, 0, 32, 0);
        TestResultRecord voltage = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_VAC, 0, 0, 0);
        TestResultRecord rotation = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION, 0, 0, 0);
        TestResultRecord earth = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE, 0, 0, 0);
        // Continuity: without a configuration under the ohm sign, else under its configuration (here on the circuit).
        TestResultRecord ohms = saved(POINT, BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY, 0, 0, 0);
        // The circuit's continuity result has R1+R2 on its association, and that string becomes
        // its column.
        TestResultRecord r1r2 = saved(CIRCUIT, TestResultStatus.SAVED, "R1+R2", BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY,
                record(BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY, 0, 0, 0));
        Map<String, Map<String, TestResultRecord>> columns = columns();

        // A LinkedHashMap only for readable failure output; Map.equals ignores order.
        Map<String, TestResultRecord> point = new LinkedHashMap<>();
        point.put("Live/Live", liveLive);
        point.put("Live/Neutral", liveNeutral);
        point.put("Live/Earth", liveEarth);
        point.put("Neutral/Earth", neutralEarth);
        point.put("Ze", ze);
        point.put("Zmax", zmax);
        point.put("\u2206T", tripTime);
        point.put("I\u2206N", tripCurrent);
        point.put("5 x I\u2206N", fiveTimes);
        point.put("Voltage", voltage);
        point.put("Phase rotation", rotation);
        point.put("Earth resistance (RE)", earth);
        point.put("(\u2126)", ohms);
        // All thirteen point results get distinct columns, so no two mode and set-up pairs
        // collide.
        assertEquals(point, columns.get(POINT));
        assertEquals(Map.of("R1+R2", r1r2), columns.get(CIRCUIT));
        // The objects come out in the order of their first saved result.
        assertEquals(List.of(POINT, CIRCUIT), new ArrayList<>(columns.keySet()));
    }

    @Test
    public void theFirstResultOfAColumnStaysAndTheSavedStatusIsTheAssociations() throws Exception {
        // Two voltage results for one point: the first keeps the column and the second is dropped.
        // The kept record takes its association's FAIL, though it was built as SAVED.
        TestResultRecord first = saved(POINT, TestResultStatus.FAIL, null, BLE_READING_FUNC.BLE_READING_FUNC_VAC,
                record(BLE_READING_FUNC.BLE_READING_FUNC_VAC, 0, 0, 0));
        saved(POINT, TestResultStatus.PASS, null, BLE_READING_FUNC.BLE_READING_FUNC_VAC, record(BLE_READING_FUNC.BLE_READING_FUNC_VAC, 0, 0, 0));
        // A result whose measurement was not read adds nothing; an auto test maps its insulation, loop and RCD results.
        InspectionAssociateMeasurement unread = new InspectionAssociateMeasurement();
        unread.inspectionAssetId = CIRCUIT;
        unread.measurementId = "not-read";
        // No group has this id, so the circuit gets no entry at all, not an empty one.
        associations.add(unread);
        TestResultRecord autoInsulation = record(BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, 1, 0, 0);
        TestResultRecord autoLoop = record(BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP, 0, 0, 256);
        TestResultRecord autoTrip = record(BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME, 0, 0, 0);
        TestResultRecord autoVoltage = record(BLE_READING_FUNC.BLE_READING_FUNC_VAC, 0, 0, 0);
        // One auto-test detail holds four records; the mapping places insulation, loop and RCD by
        // their own set-ups, and voltage gets no column.
        saved("board", TestResultStatus.SAVED, null, BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST, autoInsulation, autoLoop, autoTrip, autoVoltage);
        Map<String, Map<String, TestResultRecord>> columns = columns();

        assertEquals(Map.of("Voltage", first), columns.get(POINT));
        assertEquals(TestResultStatus.FAIL, first.testResultStatus);
        assertFalse(columns.containsKey(CIRCUIT));
        assertEquals(Map.of("Live/Earth", autoInsulation, "Zmax", autoLoop, "\u2206T", autoTrip), columns.get("board"));
    }

    @Test
    public void theBoardsSummaryShowsARowPerTakenColumnWithItsSignAndFailMark() {
        Context context = RuntimeEnvironment.getApplication();
        TestResultRecord voltage = record(BLE_READING_FUNC.BLE_READING_FUNC_VAC, 0, 0, 0);
        TestResultRecord plus = record(BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY, 0, 0, 0);
        // Continuity sign comes from group3: 0 gives +, 256 gives −, 512 gives ±, as the rows
        // below show.
        TestResultRecord minus = record(BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY, 0, 0, 256);
        TestResultRecord both = record(BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY, 0, 0, 512);
        TestResultRecord failed = record(BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, 1, 0, 0);
        // A FAIL status appends FAIL to the shown reading.
        failed.testResultStatus = TestResultStatus.FAIL;
        Map<String, TestResultRecord> columns = new LinkedHashMap<>();
        columns.put("Voltage", voltage);
        columns.put("R2", minus);
        columns.put("R1+R2", both);
        columns.put("r1", plus);
        columns.put("Live/Earth", failed);
        SummaryDistributionReportAdapter summary = new SummaryDistributionReportAdapter(context, true);
        summary.setData(columns);

        // The text of an empty reading; every record here has one, so each row's value starts with
        // it.
        String reading = HudsonMeasurementDetail.getHudsonReading(context, new Readings(), BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue(), false);
        List<List<String>> rows = new ArrayList<>();
        // The rows of the first family, read as string arrays. They come in the adapter's table
        // order, not in the map's insertion order, which is why voltage is last.
        for (int r = 0; r < summary.getFamilys().get(0).size(); r++) rows.add(List.of(summary.getFamilys().get(0).get(r).getData()));
        // In the table's order, only the columns with a result: the others (NA) get no row.
        assertEquals(List.of(
                List.of(context.getString(R.string.live_to_earth), reading + "FAIL"),
                List.of(context.getString(R.string.r1_line), reading + "+"),
                List.of(context.getString(R.string.r1_plus_r2), reading + "±"),
                List.of(context.getString(R.string.continuty_r2), reading + "−"),
                List.of(context.getString(R.string.voltage), reading)), rows);
        // A column with no result gives NA, and so does a null map.
        assertEquals("NA", summary.getReadingValue("Zs", columns));
        assertEquals("NA", summary.getReadingValue("Voltage", null));
    }

    @Test
    public void aUKInspectionsOwnTestPointShowsItsReadingUnderItsHeading() {
        Context context = RuntimeEnvironment.getApplication();
        InspectionTestPoint point = new InspectionTestPoint();
        point.referenceNum = "TP-1";
        point.objectId = "inspection";
        SummaryTestPointsReportAdapter summary = new SummaryTestPointsReportAdapter(context, true);
        summary.setData(List.of(point), new HashMap<>(), Map.of(point.testpointId, Map.of("Voltage", record(BLE_READING_FUNC.BLE_READING_FUNC_VAC, 0, 0, 0))));

        String[] row = summary.getDevice(1).getData(); // row 0 is the group's
        // One cell per header, so a header's index finds its cell.
        assertEquals(summary.getHeaders().size(), row.length);
        assertEquals(HudsonMeasurementDetail.getHudsonReading(context, new Readings(), BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue(), false),
                row[summary.getHeaders().indexOf(context.getString(R.string.voltage))]);
    }
}
