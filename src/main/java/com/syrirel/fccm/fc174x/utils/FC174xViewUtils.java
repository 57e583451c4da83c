/*
 * Static helpers that turn device SDK configuration and readings into strings, list positions and
 * drawables for Android views. Several selector methods follow one pattern: they look up the
 * configured value in an options list or enum array and return its position, falling back to 0
 * when the value is absent. isCustomEventLicense holds the license test that getEventsType and
 * getAllowableStandards share. getSelectedStandard rebuilds the list through
 * getAllowableStandards, so its index refers to that same list. The mapping-string methods combine
 * per-channel readings with phase maps and polarity flags to produce labelled, partly bold text.
 */
package com.syrirel.fccm.fc174x.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.MemoryUpdateDrawable;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FC174xViewUtils {
    public static final String RTC = "RTC";
    public static final String OFF = "OFF";
    public static final String EN50160 = "EN50160";
    public static final String IEEE = "IEEE519";
    /**
     * Upper bound for the channel loops in the mapping-string methods. It is public and not final,
     * so changing it changes how many reading, map and polarity entries those loops read.
     */
    public static int NUMBER_OF_PHASES = 3;
    /**
     * Thresholds used by getBatteryIndicatorRes; they are static but not final.
     */
    private static int BATTERY_100 = 100;
    private static int BATTERY_75 = 75;
    private static int BATTERY_50 = 50;
    private static int BATTERY_25 = 25;

    /**
     * Stacks a light-gray circle behind a memory indicator. The float level is truncated to int,
     * so 42.9 becomes level 42.
     */
    public static Drawable getMemoryDrawable(float memoryLevel) {
        // Create memory drawable.
        MemoryUpdateDrawable memory = new MemoryUpdateDrawable();
        // SRC_IN keeps the memory drawable's shape but paints it solid dark gray.
        memory.setColorFilter(new PorterDuffColorFilter(Color.DKGRAY,
                PorterDuff.Mode.SRC_IN));
        memory.onLevelChange((int) memoryLevel);
        // Create border.
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.OVAL);
        border.setColor(Color.LTGRAY);
        // Rounding 24 times the density gives 48 px at density 2.0 and 36 px at 1.5. The value
        // comes from Resources.getSystem, so it uses the system display density rather than a
        // Context's.
        int size = Math.round(24 * Resources.getSystem().getDisplayMetrics().density); // 24dp, as the other tiles' pictures
        border.setSize(size, size);

        // Layer order matters: LayerDrawable draws index 0 first, so the circle is the background
        // and the memory indicator is drawn over it.
        Drawable[] layers = new Drawable[2];
        layers[0] = border;
        layers[1] = memory;
        return new LayerDrawable(layers);
    }

    /**
     * Bands are below 25 empty, 25-49 a quarter, 50-74 half, and 75 and above full.
     */
    public static int getBatteryIndicatorRes(int batteryLevel) {
        // Out-of-range levels are not rejected: 120 gives the full icon and -5 gives the empty
        // one.
        if (batteryLevel < BATTERY_25)
            return R.drawable.battery_empty;
        else if (batteryLevel < BATTERY_50)
            return R.drawable.battery_twentyfive_percent;
        else if (batteryLevel < BATTERY_75)
            return R.drawable.battery_fifty_percent;
        else if (batteryLevel < BATTERY_100)
            return R.drawable.battery_hundred_percent;
        else
            return R.drawable.battery_hundred_percent;
    }

    /**
     * Formats each interval in order into an array of the same length. An empty array gives an
     * empty array, and a null element fails when it is unboxed to long.
     */
    public static String[] getFormattedListInterval(Context context, Long[] intervalList) {
        String[] returnList = new String[intervalList.length];
        for (int i = 0; i < intervalList.length; i++) {
            returnList[i] = getFormattedInterval(context, intervalList[i]);
        }
        return returnList;
    }

    public static String getFormattedInterval(Context context, long interval) {
        return formatedTime(context, interval);
    }

    /**
     * Converts to whole seconds, treating negative input as 0, then shows minutes once a full
     * minute exists, rounding up only when the leftover seconds exceed 30. For example, 95000 ms
     * is 1 min 35 s and gives 2 plus the time_min string; 90000 ms gives 1; 45000 ms gives 45 plus
     * the time_sec string; -10 gives 0 seconds.
     */
    private static String formatedTime(Context context, long milliseconds) {
        long seconds = 0;
        if (milliseconds >= 0) {
            seconds = milliseconds / 1000;
        }
        int minutes = (int) seconds / 60;
        int leftSec = (int) (seconds - minutes * 60);
        if (minutes > 0 && leftSec > 30)
            minutes++;
        return minutes > 0 ? minutes + " " + context.getString(R.string.time_min)
                : leftSec + " " + context.getString(R.string.time_sec);
    }

    /**
     * Uses the default-locale NumberFormat, which keeps at most three fraction digits, so 230.5
     * reads 230.5V in an English locale and 230,5V where the decimal mark is a comma.
     */
    public static String getFormattedVoltage(float voltage) {
        return NumberFormat.getInstance().format(voltage) + "V";
    }

    /**
     * The cast truncates toward zero, so 59.9 gives 59Hz.
     */
    public static String getFormattedFrequency(float frequency) {
        return (int) frequency + "Hz";
    }

    /**
     * Each entry's getValue result is passed to getString as a string resource id. The output
     * keeps the array order, so list positions line up with the indices getSelectedTopology
     * returns for the same array.
     */
    public static List<String> getTopologyValues(Context context, Fc174xImageConfigurationDiagram.Topology[] topologys) {
        List<String> topologyList = new ArrayList<>();
        for (Fc174xImageConfigurationDiagram.Topology topology : topologys)
            topologyList.add(context.getString(topology.getValue()));
        return topologyList;
    }

    /**
     * Same as getTopologyValues; positions match those from getSelectedStudyType.
     */
    public static List<String> getStudyTypeValues(Context context, Fc174xImageConfigurationDiagram.StudyTypes[] studyTypes) {
        List<String> studyTypeList = new ArrayList<>();
        for (Fc174xImageConfigurationDiagram.StudyTypes topology : studyTypes)
            studyTypeList.add(context.getString(topology.getValue()));
        return studyTypeList;
    }

    /**
     * Same as getTopologyValues; positions match those from getSelectedPhaseColor.
     */
    public static List<String> getPhaseColorsValues(Context context, Fc174xImageConfigurationDiagram.PhaseColorCodes[] phases) {
        List<String> phaseColorList = new ArrayList<>();
        for (Fc174xImageConfigurationDiagram.PhaseColorCodes topology : phases)
            phaseColorList.add(context.getString(topology.getValue()));
        return phaseColorList;
    }

    /**
     * A null events section gives the not-applicable text. Otherwise the result is the basic
     * label, with " + " and the custom label appended when isCustomEventLicense holds.
     */
    public static String getEventsType(Context context, Fluke174xDeviceConfiguration deviceConfiguration) {
        if (deviceConfiguration.getEvents() == null) {
            return context.getString(R.string.not_applicable);
        }
        String events = context.getString(R.string.basic);
        if (isCustomEventLicense(deviceConfiguration)) {
            events += " + " + context.getString(R.string.custom);
        }
        return events;
    }

    /**
     * True when the license list holds either upgrade entry, or when the metadata type differs,
     * ignoring case, from the single base model name. A null type also counts as different,
     * because equalsIgnoreCase(null) is false.
     */
    private static boolean isCustomEventLicense(Fluke174xDeviceConfiguration deviceConfiguration) {
        List<String> licensesList = Arrays.asList(deviceConfiguration.getMetaData().getLicenseList());
        return licensesList.contains("1742-1746 Upgrade") || licensesList.contains("1742-1748 Upgrade")
                || !"Fluke1742".equalsIgnoreCase(deviceConfiguration.getMetaData().getType());
    }

    /**
     * Builds the list in a fixed order: the none entry always at position 0, then EN50160 if
     * isCustomEventLicense holds, then IEEE519 if the license list contains that license entry. A
     * base-model device with only the IEEE license gets the list none, IEEE519.
     */
    public static List<String> getAllowableStandards(Context context, Fluke174xDeviceConfiguration deviceConfig) {
        List<String> allowedStandards = new ArrayList<>();
        allowedStandards.add(context.getString(R.string.none));
        if (isCustomEventLicense(deviceConfig)) {
            allowedStandards.add(EN50160);
        }
        List<String> licensesList = Arrays.asList(deviceConfig.getMetaData().getLicenseList());
        if (licensesList.contains("IEEE 519")) {
            allowedStandards.add(IEEE);
        }
        return allowedStandards;
    }

    /**
     * The index is only meaningful against the getAllowableStandards output. With the list none,
     * EN50160, IEEE519 and a template standard of IEEE519 it returns 2; a template that is not in
     * the list, or not licensed, returns 0, the none entry.
     */
    public static int getSelectedStandard(Context context, Fluke174xDeviceConfiguration deviceConfiguration) {
        List<String> standards = getAllowableStandards(context, deviceConfiguration);
        int position = standards.indexOf(deviceConfiguration.getMetaData().getTemplateStandard());
        return position != -1 ? position : 0;
    }

    /**
     * Returns the position of the current value within its options array, compared with equals, or
     * 0 when the value is absent; callers cannot tell that apart from a match in the first slot.
     * getSelectedTrendInterval and getSelectedDemandInterval below follow the same rule.
     */
    public static int getSelectedFlickerLamp(Fluke174xDeviceConfiguration deviceConfiguration) {
        int position = Arrays.asList(deviceConfiguration.getMeasurement().getFlickerLampModel().getOptions()).indexOf(deviceConfiguration.getMeasurement().getFlickerLampModel().getValue());
        return position != -1 ? position : 0;
    }

    public static int getSelectedTrendInterval(Fluke174xDeviceConfiguration deviceConfiguration) {
        int position = Arrays.asList(deviceConfiguration.getSession().getTrendInterval().getOptions()).indexOf(deviceConfiguration.getSession().getTrendInterval().getValue());
        return position != -1 ? position : 0;
    }

    public static int getSelectedDemandInterval(Fluke174xDeviceConfiguration deviceConfiguration) {
        int position = Arrays.asList(deviceConfiguration.getSession().getDemandInterval().getOptions()).indexOf(deviceConfiguration.getSession().getDemandInterval().getValue());
        return position != -1 ? position : 0;
    }

    /**
     * Case-sensitive label match over the enum array. The first match wins, and no match gives 0,
     * the same as a match at position 0.
     */
    public static int getSelectedTopology(Fc174xImageConfigurationDiagram.Topology[] topology, String labelName) {
        int position = 0;
        for (Fc174xImageConfigurationDiagram.Topology studyType : topology) {
            if (studyType.getLabel().equals(labelName))
                return position;
            position++;
        }
        return 0;
    }

    /**
     * Same search as getSelectedTopology, but the label comes from the configuration's study type
     * value.
     */
    public static int getSelectedStudyType(Fc174xImageConfigurationDiagram.StudyTypes[] studyTypes, Fluke174xDeviceConfiguration deviceConfiguration) {
        String studyTypeString = deviceConfiguration.getMeasurement().getStudyType().getValue();
        int position = 0;
        for (Fc174xImageConfigurationDiagram.StudyTypes studyType : studyTypes) {
            if (studyType.getLabel().equals(studyTypeString))
                return position;
            position++;
        }
        return 0;
    }

    /**
     * Same search as getSelectedTopology, applied to the phase color codes.
     */
    public static int getSelectedPhaseColor(Fc174xImageConfigurationDiagram.PhaseColorCodes[] phases, String labelName) {
        int position = 0;
        for (Fc174xImageConfigurationDiagram.PhaseColorCodes phase : phases) {
            if (phase.getLabel().equals(labelName))
                return position;
            position++;
        }
        return 0;
    }

    /**
     * The drawable must be a GradientDrawable or the cast throws ClassCastException. The passed
     * instance itself is recolored and returned.
     */
    public static Drawable updateDrawableColor(Context context, Drawable drawable, int colorId) {
        GradientDrawable drawable1 = (GradientDrawable) drawable;
        drawable1.setColor(ContextCompat.getColor(context, colorId));
        return drawable1;
    }

    /**
     * Picks an arrow from the requested direction and the sign of the parsed value. Up with a
     * non-negative value gives a black up arrow, and down with a negative value gives a black down
     * arrow. A mismatch gives a red arrow pointing the way the sign goes, so directionUp true with
     * -3 gives the red down arrow. directionUp is unboxed, so it must not be null.
     */
    public static Drawable getFlowDirectionDrawable(Context context, Boolean directionUp, String value) {
        if (TextUtils.isEmpty(value))
            return null;
        int drawableResId;
        Drawable icon = null;
        // The text must follow the default locale's number format, because that is the format used
        // to parse it.
        NumberFormat sFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
        boolean negative = false;
        try {
            double doubleValue = Double.valueOf(String.valueOf(sFormatter.parse(value)));
            negative = StringUtil.isNegative(doubleValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (directionUp && negative) {
            drawableResId = R.drawable.ic_arrow_drop_down_red_24dp;
        } else if (directionUp) {
            drawableResId = R.drawable.ic_arrow_drop_up_black_24dp;
        } else if (negative) {
            drawableResId = R.drawable.ic_arrow_drop_down_black_24dp;
        } else {
            drawableResId = R.drawable.ic_arrow_drop_up_red_24dp;
        }
        icon = context.getDrawable(drawableResId);
        return icon;
    }

    /**
     * Single, split-single and balanced topologies show pass or fail from the mapping status, and
     * only the exact string ok gives the green check. Other topologies show the rotation result:
     * positive gives the right image, negative the left, and anything else, including null, the
     * red cross.
     */
    public static Drawable getResultDrawable(Context context, String topology, String status, String phaseRotation) {
        int drawableResId;
        if (Fc174xImageConfigurationDiagram.Topology.getEnum(topology) == Fc174xImageConfigurationDiagram.Topology.SINGLE
                || Fc174xImageConfigurationDiagram.Topology.getEnum(topology) == Fc174xImageConfigurationDiagram.Topology.SPLIT_SINGLE
                || Fc174xImageConfigurationDiagram.Topology.getEnum(topology) == Fc174xImageConfigurationDiagram.Topology.WYE_BALANCED
                || Fc174xImageConfigurationDiagram.Topology.getEnum(topology) == Fc174xImageConfigurationDiagram.Topology.DELTA_BALANCED) {
            if (MappingStatus.ok.name().equals(status)) {
                drawableResId = R.drawable.check_green;
            } else {
                drawableResId = R.drawable.ic_close_red_48dp;
            }
        } else {
            if (RotationStatus.positive.name().equals(phaseRotation)) {
                drawableResId = R.drawable.result_right;
            } else if (RotationStatus.negative.name().equals(phaseRotation)) {
                drawableResId = R.drawable.result_left;
            } else {
                drawableResId = R.drawable.ic_close_red_48dp;
            }
        }
        return context.getDrawable(drawableResId);
    }

    /**
     * Only name() of these constants is used, compared case-sensitively with the incoming strings,
     * so the constant names must match that text exactly.
     */
    private enum MappingStatus {
        invalid, ok, change
    }

    private enum RotationStatus {
        unknown, positive, negative
    }

    /**
     * Builds the voltage mapping text with the detected phases in bold.
     */
    public static SpannableStringBuilder getVoltageDetectedMappingString(Context context
            , Fluke174xDeviceInputs.ReadingValues[] reading
            , Fluke174xDeviceInputs.Mapping mapping) {
        StringBuilder sb = new StringBuilder();
        Integer[] ampMap = mapping.getVoltagePhaseMap();


        // A missing voltage map gives null rather than an empty string, so callers must handle
        // null.
        if (ampMap == null) {
            return null;
        }

        // Walks up to NUMBER_OF_PHASES channels and stops at the first null reading, so a gap
        // hides all later channels; a comma is added only when the next reading exists. With three
        // readings and a map of 2, 0, 1, the text is 1 - C's label, 2 - A's label, 3 - B's label.
        // reading must have at least NUMBER_OF_PHASES entries unless a null ends the loop earlier.
        for (int i = 0; i < NUMBER_OF_PHASES; i++) {
            if (reading[i] == null) {
                break;
            }
            sb.append(i + 1);
            sb.append(" - ");

            // A map entry outside 0 to 2 makes getPhaseNameByNumber return null, which
            // StringBuilder appends as the text null.
            sb.append(getPhaseNameByNumber(ampMap[i]));
            if (i < NUMBER_OF_PHASES - 1 && reading[i + 1] != null) {
                sb.append(", ");
            }
        }

        SpannableStringBuilder phaseDetectedSpannable =
                ViewUtils.getPartlyBoldString(context.getString(R.string.voltage) + ":" + sb.toString(), sb.toString());

        return phaseDetectedSpannable;
    }

    /**
     * Builds the current mapping text with the detected phases in bold;
     * inverted phases are marked with "*".
     */
    public static SpannableStringBuilder getCurrentDetectedMappingString(Context context
            , Fluke174xDeviceInputs.ReadingValues[] reading
            , Fluke174xDeviceInputs.Mapping mapping
            , Fluke174xDeviceInputs.AmpPolarity polarity) {
        StringBuilder sb = new StringBuilder();
        Integer[] ampMap = mapping.getAmpPhaseMap();
        Boolean[] invertedArray = polarity.getInverted();
        for (int i = 0; i < NUMBER_OF_PHASES; i++) {
            if (reading[i] == null) {
                break;
            }
            sb.append(i + 1);
            sb.append(" - ");

            sb.append(getPhaseNameByNumber(ampMap[i]));
            // Inversion is looked up by the mapped phase number, not by the channel position. If
            // channel 2 maps to phase 0 and inverted[0] is true, the entry reads 2 - A's label
            // followed by *.
            if (isPhaseInverted(invertedArray, ampMap[i])) {
                sb.append("*");
            }
            if (i < NUMBER_OF_PHASES - 1 && reading[i + 1] != null) {
                sb.append(", ");
            }
        }

        SpannableStringBuilder phaseDetectedSpannable =
                ViewUtils.getPartlyBoldString(
                        context.getString(R.string.current) + ":" + sb.toString(),
                        sb.toString());

        return phaseDetectedSpannable;
    }

    /**
     * Only 0, 1 and 2 have names; every other number returns null.
     */
    public static String getPhaseNameByNumber(int i) {
        switch (i) {
            case 0:
                return Fc174xImageConfigurationDiagram.ChannelNameColors.A.getLabel();
            case 1:
                return Fc174xImageConfigurationDiagram.ChannelNameColors.B.getLabel();
            case 2:
                return Fc174xImageConfigurationDiagram.ChannelNameColors.C.getLabel();
        }
        return null;
    }

    /**
     * Indexes the array directly, so phase must be within its bounds and the element must be
     * non-null for unboxing.
     */
    public static boolean isPhaseInverted(Boolean[] invertArray, int phase) {
        return invertArray[phase];
    }

    /**
     * Counts as connected only when connection info exists, its SSID contains the device name
     * prefix, and the supplicant state is COMPLETED. A missing WifiManager gives false.
     */
    public static boolean is174xWiFiConnected(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr != null ? wifiMgr.getConnectionInfo() : null;
        return wifiInfo != null && wifiInfo.getSSID().contains("FLUKE174") && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
    }

    /**
     * An index at or past the end of the probe array returns a model with nothing set. Otherwise
     * gain and offset are formatted with the default locale, and the unit is the FC unit for
     * probes with a BLE address or the plain unit for the others. index must be non-negative,
     * because -1 passes the length check and then fails the array access.
     */
    public static Fc174xAuxDataUpdateModel getAuxDetails(Fluke174xDeviceConfiguration deviceConfig,
                                                        int index) {
        Fc174xAuxDataUpdateModel model = new Fc174xAuxDataUpdateModel();
        if (deviceConfig.getInputs().getAuxProbes().length > index) {
            Fluke174xDeviceInputs.AuxProbes auxProbes = deviceConfig.getInputs().getAuxProbes()[index];
            model.setGain
                    (NumberFormat.getInstance().format(auxProbes.getGain().getValue()));
            model.setOffset(NumberFormat.getInstance().format(auxProbes.getOffset().getValue()));
            model.setSelectedAuxName(auxProbes.getName());
            model.setFcProbeModel(auxProbes.getFCModel());
            model.setUnit(auxProbes.getBLEAddress() != null ? auxProbes.getFCUnit() : auxProbes.getUnit());
            model.setFcProbeModel(auxProbes.getFCModel());

        }
        return model;
    }

    /**
     * Needs an exact, case-sensitive match of one license entry in the array.
     */
    public static boolean isRemoteSessionLicensePresent(String[] strings) {
        return Arrays.asList(strings).contains("Remote Monitoring");
    }

    /**
     * Without a sensor list, a session counts only if its model name equals the logger model name,
     * ignoring case. With a list, even an empty one, the model name is ignored, and the session
     * counts if any sensor's model, upper-cased, contains the device prefix.
     */
    public static boolean is174xSession(Session session) {
        if (session.sensors == null) {
            // No sensor was registered for this session.
            if (session.modelName != null && session.modelName.equalsIgnoreCase("PQLogger")) {
                // This is a PQLogger session.
                return true;
            }
        } else {
            // Go through sensors registered in this session and find if any 174x
            for (Sensor sensor : session.sensors) {
                if (sensor.model != null &&
                        sensor.model.toUpperCase().contains("FLUKE174".toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates to LicenseUtil and passes on whatever it throws.
     */
    public static boolean isToolSubscriptionAvailable(Context ctx, List<String> licenses, String productId, String serialNumber, String apiVersion) throws Exception {
        return LicenseUtil.isValidLicenseAvailable(ctx, licenses, productId, serialNumber, apiVersion);
    }

    /**
     * Bands are below 17 no signal, 17 to 33 one bar, 34 to 50 two, 51 to 67 three, 68 to 81 four,
     * and 82 and above full. For example, 50 gives line_signal_2 and 82 gives full_signal.
     */
    public static int getWifiIndicatorRes(int signalLevel) {
        if (signalLevel < 17) {
            return R.drawable.no_signal;
        } else if (signalLevel < 34) {
            return R.drawable.line_signal_1;
        } else if (signalLevel < 51) {
            return R.drawable.line_signal_2;
        } else if (signalLevel < 68) {
            return R.drawable.line_signal_3;
        } else if (signalLevel < 82) {
            return R.drawable.line_signal_4;
        } else {
            return R.drawable.full_signal;
        }
    }
}
