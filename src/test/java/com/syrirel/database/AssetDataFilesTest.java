/*
 * Checks, with a Robolectric application context, that the asset data the loaders read holds the
 * entries the app's lookups ask for. It covers a measurement type for each of two BLE reading
 * units, a magnitude that maps to its multiplier and back, an enabled object status, and tool
 * details for one tool name.
 */
package com.syrirel.database;

import android.content.Context;

import com.syrirel.device.FlukeDevice;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data files in src/main/assets hold the entries that the app's loaders and lookups ask for. */
@RunWith(RobolectricTestRunner.class)
public class AssetDataFilesTest {

    @Test
    public void loadersFindTheEntriesTheCodeLooksUp() {
        // The Robolectric application supplies the Context through which the loaders read the
        // asset files.
        Context context = RuntimeEnvironment.getApplication();

        // The list is loaded once and passed to each lookup. Each assertion requires a BLE unit
        // code to resolve to the type whose id is the matching alarm unit.
        List<MeasurementType> types = MeasurementType.getMeasurementTypes(context);
        assertEquals(Constants.AlarmUnit.VDC, MeasurementType.getMeasurementType(types, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VDC).measTypeId);
        assertEquals(Constants.AlarmUnit.TEMP_F, MeasurementType.getMeasurementType(types, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF).measTypeId);

        List<MeasurementMagnitude> magnitudes = MeasurementMagnitude.getMeasurementMagnitudes(context);
        // The magnitude is checked in both directions: the entry for milli must carry a multiplier
        // of 0.001, and its id must map back to the same reading magnitude.
        MeasurementMagnitude milli = MeasurementMagnitude.fromReadingMagnitude(FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_MILLI, magnitudes);
        assertEquals(0.001, milli.multiplier, 1e-12);
        assertEquals(FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_MILLI, MeasurementMagnitude.toReadingMagnitude(milli.measMagnitudeId, magnitudes));

        // Only presence is asserted: at least one loaded status must carry the enabled status
        // UUID.
        assertTrue(ObjectStatus.getObjectStatuses(context).stream().anyMatch(s -> Constants.UUID.STATUS_ENABLED_UUID.equals(s.objectStatusId)));
        // An empty result here means the tool name has no entry in the tool details.
        assertFalse(AnalyticsUtils.getToolDetails("Fluke 1587 FC").isEmpty());
    }
}
