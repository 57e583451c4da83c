/*
 * Decides whether a stored measurement should be shown as a single capture, and builds the Android
 * views for it: a detail header, a one-row summary and analysis graphs. Detail headers are made in
 * two passes. createDetailViewHeader inflates and tags one layout per header, then
 * populateDetailViewHeader fills the view at the same index, choosing between an insulation path,
 * a 1664fc path and a plain capture path with the same device-type tests. Insulation readings are
 * rebuilt from stored metadata into a FlukeReading before display and may be scaled by a
 * temperature compensation factor. The three analysis methods group the headers the same way, so
 * the Nth child view matches the Nth group.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.AnalysisScalarGraphData;
import com.syrirel.chart.ChartView;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.helper.DisplayHelper;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.Fluke166xHistoryViewUpdate;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.activity.Fluke166xViewMoreActivity;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.CaptureScreen;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.SAXException;

/**
 * Handles measurements that qualify as a single capture: is and isSummary select the records, and
 * the other overrides build and fill their views.
 */
public class DisplayCapture extends MeasurementDisplay {

    /**
     * Used for inflation, strings, intent extras and the application object. The constructor sets
     * it and each createDetailViewHeader call replaces it, so later populate calls use the
     * activity from the latest create call.
     */
    protected Activity mActivity;


    public DisplayCapture(Activity activity) {
        mActivity = activity;
    }

    /**
     * Checks the first detail kind present, in a fixed order: hermes, plain measurement details,
     * insulation, eevee (only while the compensation graph toggle is on), and otherwise hudson.
     * Each branch also requires isMeasurement. Plain details qualify only with exactly one entry,
     * so a header with two measurementDetail entries returns false. mhList is not read.
     */
    @Override
    public boolean is(CompactMeasurementHeader mh, List<CompactMeasurementHeader> mhList) {
        boolean displayAsCapture = false;

        if (mh.hermesMeasurementDetail != null) {
            displayAsCapture = mh.isMeasurement();

        } else if (mh.measurementDetail != null) {
            displayAsCapture = mh.isMeasurement() && mh.measurementDetail.size() == 1;
        } else if(mh.insulationMeasurementDetail != null){
            displayAsCapture = mh.isMeasurement() && mh.hudsonMeasurementDetail == null && mh.powermeasurementDetail == null && mh.loggingMeasurementDetail == null;
        }else if(FeatureToggleManager.getInstance(mActivity).isCompensationGraphEnabled() && mh.eeveeMeasurementDetail != null){
            displayAsCapture = mh.isMeasurement() && mh.hudsonMeasurementDetail == null && mh.powermeasurementDetail == null && mh.loggingMeasurementDetail == null;
        }else{
            // In the fallback a hudson detail must exist and neither power detail may exist. A
            // header with no detail of any kind therefore returns false.
            displayAsCapture = mh.isMeasurement() && mh.hudsonMeasurementDetail != null && mh.powermeasurementDetail==null && mh.powerLoggerSessionMeasurementDetail==null;
        }
        return displayAsCapture;
    }

    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> mhList) {
        mActivity = activity;

        List<View> viewList = new ArrayList<View>(mhList.size());

        for (CompactMeasurementHeader captureItem : mhList) {
            // The insulation layout is used only when the device type contains one of the four
            // substrings and an insulation detail exists. A null device type falls through to the
            // else branch.
            if (captureItem.deviceType != null && ((captureItem.deviceType.contains("1587") || captureItem.deviceType.contains("289") || captureItem.deviceType.contains("789") || captureItem.deviceType.contains("287")) && captureItem.insulationMeasurementDetail != null)) {
                View view = activity.getLayoutInflater().inflate(R.layout.device_scalar_with_secondary, null);
                view.setTag(captureItem);
                viewList.add(view);
            } else {
                // containsIgnoreCase returns false for a null device type, so such headers get the
                // plain capture layout.
                if (StringUtils.containsIgnoreCase(captureItem.deviceType, "1664fc") && captureItem.hudsonMeasurementDetail != null && !captureItem.hudsonMeasurementDetail.isEmpty()) {
                    View view = activity.getLayoutInflater().inflate(R.layout.hudson_history_detail_layout, null);
                    view.setTag(captureItem);
                    viewList.add(view);
                } else {
                    View view = activity.getLayoutInflater().inflate(R.layout.capture_layout, null);
                    view.setTag(captureItem);
                    viewList.add(view);
                }
            }
        }

        return viewList;
    }

    @Override
    public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> mhList) {
        for (int i = 0; i < mhList.size(); i++) {
            CompactMeasurementHeader m = mhList.get(i);
            View captureView = viewList.get(i);

            if (m.deviceType != null && (m.deviceType.contains("1587") ||
                    m.deviceType.contains("289") ||
                    m.deviceType.contains("287") ||
                    m.deviceType.contains("789")) &&
                    m.insulationMeasurementDetail != null) {
                try {
                    populateInsulationData(m, captureView);

                } catch (Exception ex) {
                    // A failing insulation record is only recorded, and the loop moves on to the
                    // next header. Its view keeps whatever was filled before the exception.
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            } else {
                if (StringUtils.containsIgnoreCase(m.deviceType, "1664fc") && m.hudsonMeasurementDetail != null && !m.hudsonMeasurementDetail.isEmpty()) {
                    Fluke166xHistoryViewUpdate.historyDetailScreenUpdate(m, captureView, mActivity, false);
                } else {
                    // A header without measurementDetail is left exactly as inflated.
                    if (m.measurementDetail != null) {
                        RelativeLayout titleLayout = captureView.findViewById(R.id.title_layout);
                        titleLayout.setVisibility(View.VISIBLE);
                        TextView deviceNameTextView = captureView.findViewById(R.id.device_name);
                        // Prefer the model name, then the device type
                        if(m.modelName != null && !m.modelName.equals("IR 3000 FC"))
                        	deviceNameTextView.setText(m.modelName);
                    	else if (m.deviceType != null)
                        	deviceNameTextView.setText(m.deviceType);
                    	else
                        	deviceNameTextView.setText(captureView.getContext().getString(R.string.unknown_device));

                        TextView captureDateTextView = captureView.findViewById(R.id.capture_date_time);
                        captureDateTextView.setText(TimeUtil.getDateStringWithTime(m.captureDate, captureDateTextView.getContext()));
                        // The boolean "Capture" intent extra, which defaults to false, is passed
                        // to the unit and value helpers to decide whether conversion to the user's
                        // preferred type applies.
                        boolean convertValueEnabled = mActivity.getIntent().getBooleanExtra("Capture", false);
                        // Only the last measurementDetail entry supplies the unit, the value and
                        // the reading state.
                        String units = MeasurementUtils.getUnitLabel(mActivity, convertValueEnabled, m.measTypeId, m.measurementDetail.get(m.measurementDetail.size() - 1), m.captureModeId);
                            TextView unitTextView = captureView.findViewById(R.id.device_value_unit);
                        String meas = m.measurementDetail.get(m.measurementDetail.size() - 1).valueToString(m.measTypeId, m.captureModeId);
                        TextView valueTextView = captureView.findViewById(R.id.device_value);
                        unitTextView.setText(units);
                        // The preference conversion is applied only to a reading in the normal
                        // state. Any other state shows the valueToString text unchanged.
                        if (m.measurementDetail.get(m.measurementDetail.size() - 1).isReadingStateNormal()) {
                            valueTextView.setText(MeasurementUtils.getMeasValueInUserPreferenceType(mActivity, convertValueEnabled, m.measTypeId, meas));
                        } else {
                            valueTextView.setText(meas);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same name fallback as populateDetailViewHeader: the model name unless it is null or
     * "IR 3000 FC", then the device type, then the unknown-device string. It also writes the
     * formatted capture date, using mActivity for both strings and date formatting.
     */
    private void updateDeviceName(CompactMeasurementHeader m, TextView deviceNameTextView, TextView captureDateTextView) {
        // Prefer the model name, then the device type
        if(m.modelName != null && !m.modelName.equals("IR 3000 FC"))
            deviceNameTextView.setText(m.modelName);
        else if (m.deviceType != null)
            deviceNameTextView.setText(m.deviceType);
        else
            deviceNameTextView.setText(mActivity.getString(R.string.unknown_device));

        captureDateTextView.setText(TimeUtil.getDateStringWithTime(m.captureDate, mActivity));
    }

    /**
     * Builds a parentless insulation view for off-screen rendering. The view is filled, measured
     * without constraints, then laid out at a fixed 1100 pixel width and its measured height.
     * Parse exceptions are printed and the partly filled view is still returned. headerObj must
     * carry an insulation detail, because populateInsulationData reads it without a null test.
     */
    public View getViewForBitmap(Activity parent, CompactMeasurementHeader headerObj) {
        View view = parent.getLayoutInflater().
                inflate(R.layout.device_scalar_with_secondary, null, false);
        try {
            populateInsulationData(headerObj, view);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Measuring with UNSPECIFIED lets the view report the full height of its content, which
        // then becomes the bottom edge for layout.
        view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // size of layout need to modify
        int left = 0;
        int top = 0;
        int right = 1100;
        int bottom = view.getMeasuredHeight();
        view.layout(left, top, right, bottom);

        return view;
    }


    /**
     * Always shows the device name, date and primary reading. The secondary value, range, PI, DAR,
     * test indicator, compensation and series graph appear only on the secondary branch. The other
     * branch hides them and can show the low-pass filter row. Throws whatever
     * captureDataFromMetaData throws.
     */
    private void populateInsulationData(CompactMeasurementHeader measurementHeader, View insulationView) throws IOException, ParserConfigurationException, SAXException {
        View titleLayoutView = insulationView.findViewById(R.id.title_layout);
        titleLayoutView.setVisibility(View.VISIBLE);
        TextView deviceNameTextView = insulationView.findViewById(R.id.device_name);
        TextView captureDateTextView = insulationView.findViewById(R.id.capture_date_time);
        updateDeviceName(measurementHeader, deviceNameTextView, captureDateTextView);

        InsulationMeasurementDetail insulationMeasurementDetail = measurementHeader.insulationMeasurementDetail;
        MeasurementDetail primaryReading = insulationMeasurementDetail.primaryReading;

        // rebuild the raw reading bytes from the stored metadata
        byte[] primaryCalibratedData = InsulationMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData);
        // The reading is stamped with the current GMT time, not the capture date. Only its value,
        // unit and numeric value are read afterwards.
        FlukeReading primaryReadingStatus = new FlukeReading(primaryCalibratedData, TimeUtil.getGMTTimeInMillis());

        //copy insulationMeasurementDetail reading into variable
        MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;

        TextView primaryTextView = insulationView.findViewById(R.id.primary_value);
        TextView primaryUnitTextView = insulationView.findViewById(R.id.primary_value_unit);
        TextView secondaryTextView = insulationView.findViewById(R.id.secondary_value);
        TextView secondaryUnitTextView = insulationView.findViewById(R.id.secondary_value_unit);
        TextView testRangeTextView = insulationView.findViewById(R.id.range_value);
        TextView testIndicatorView = insulationView.findViewById(R.id.test_indicator);
        TextView piTestView = insulationView.findViewById(R.id.pi_test);
        TextView darTestView = insulationView.findViewById(R.id.dar_test);
        LinearLayout lowPassFilterLayout = insulationView.findViewById(R.id.low_pass_filter_text_layout);
        LinearLayout temperatureCompensationLayout = insulationView.findViewById(R.id.temperature_compensation_layout);
        TextView temperatureCompensationMessageTextView = insulationView.findViewById(R.id.temperature_compensated_textview);
        // The compensation layout and the close icon start hidden, and no later line in this
        // method makes them visible again.
        temperatureCompensationLayout.setVisibility(View.GONE);
        TextView textViewOriginalResult = insulationView.findViewById(R.id.original_result_text);
        ImageView imageViewTemperatureCompensation = insulationView.findViewById(R.id.close_compensate);
        imageViewTemperatureCompensation.setVisibility(View.GONE);

        String primaryReadingValue = primaryReadingStatus.valueToString();
        // Compensation counts as absent when it is null, the literal text "null" or empty. When it
        // is present, the primary text is filled in later.
        if (insulationMeasurementDetail.temperatureCompensation == null || insulationMeasurementDetail.temperatureCompensation.equals("null") || insulationMeasurementDetail.temperatureCompensation.equals("")) {
            textViewOriginalResult.setVisibility(View.GONE);
            if (primaryReadingValue != null) {
                primaryTextView.setText(primaryReadingValue);
            } else {
                primaryTextView.setText(R.string.invalid_data);
            }
        }
        // The unit is read once here. It is used for display and also as the "mV AC" test that
        // chooses the branch below.
        String primaryUnit = primaryReadingStatus.unitToString();
        if (primaryUnit != null) {
            primaryUnitTextView.setText(primaryReadingStatus.unitToString());
        } else {
            primaryUnitTextView.setText("");
        }
        // If secondary number does exist then show else hide
        if (secondaryReading != null && (!insulationMeasurementDetail.insulationTestFunction.equals("3") && !"mV AC".equals(primaryUnit))) {
            byte[] secondaryCalibratedData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData);
            FlukeReading secondaryReadingStatus = new FlukeReading(secondaryCalibratedData, TimeUtil.getGMTTimeInMillis());

            secondaryTextView.setVisibility(View.VISIBLE);
            secondaryUnitTextView.setVisibility(View.VISIBLE);
            testRangeTextView.setVisibility(View.VISIBLE);
            lowPassFilterLayout.setVisibility(View.GONE);

            String secondaryReadingValue = secondaryReadingStatus.valueToString();
            // When the primary has no unit and both readings print the same text, the secondary
            // shows the invalid-state label instead of the repeated value. For example, both
            // values printing "12.3" with a null primary unit gives that label.
            if (primaryUnit == null && secondaryReadingValue != null && secondaryReadingValue.equals(primaryReadingValue)) {
                secondaryTextView.setText(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel());
            } else {
                if (secondaryReadingValue != null) {
                    secondaryTextView.setText(secondaryReadingValue);
                } else {
                    secondaryTextView.setText(R.string.invalid_data);
                }
            }
            String secondaryUnit = secondaryReadingStatus.unitToString();
            if (secondaryUnit != null) {
                secondaryUnitTextView.setText(secondaryUnit);
            } else {
                secondaryUnitTextView.setText("");
            }

            // The range text gets a literal "V" suffix, so a stored range "500" displays as
            // "500V".
            testRangeTextView.setText(insulationMeasurementDetail.insulationTestRange + "V");
            if (insulationMeasurementDetail.insulationTestFunction.equals("1")) {
                piTestView.setVisibility(View.VISIBLE);
            } else{
                piTestView.setVisibility(View.GONE);
            }
            if (insulationMeasurementDetail.insulationTestFunction.equals("2")) {
                darTestView.setVisibility(View.VISIBLE);
            } else {
                darTestView.setVisibility(View.GONE);
            }
            if (insulationMeasurementDetail.insulationTestState.equals("1")) {
                testIndicatorView.setVisibility(View.VISIBLE);
            } else {
                testIndicatorView.setVisibility(View.GONE);
            }

            // For any function other than "0" while the state is "2", this clears the primary unit
            // that was set above.
            if(!insulationMeasurementDetail.insulationTestFunction.equals("0") && insulationMeasurementDetail.insulationTestState.equals("2")){
                primaryUnitTextView.setText("");
            }

            // With compensation, the primary text becomes the value times the factor, formatted to
            // three decimals in the default locale. For example, 200.0 with a factor of 1.5 shows
            // "300.000", or "300,000" in a comma-decimal locale. The uncompensated value and unit
            // move to the original result line. This is the only place the primary text is set
            // when compensation is present.
            if (insulationMeasurementDetail.temperatureCompensation != null && !insulationMeasurementDetail.temperatureCompensation.equals("null") && !insulationMeasurementDetail.temperatureCompensation.equals("")) {
                // The "Original Result" label is a fixed English format. Only the colon comes from
                // resources.
                String originalResult = String.format("Original Result%s%s%s", mActivity.getString(R.string.colon), primaryReadingValue, primaryReadingStatus.unitToString());
                textViewOriginalResult.setText(originalResult);
                double temperatureCompensationFactor;
                temperatureCompensationFactor = FlukeEeVeeHelper.getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
                double value = primaryReadingStatus.getValue();
                double result = value * temperatureCompensationFactor;
                primaryTextView.setText(String.valueOf(String.format(Locale.getDefault(), "%.3f", result)));
                textViewOriginalResult.setVisibility(View.VISIBLE);
                temperatureCompensationMessageTextView.setVisibility(View.VISIBLE);
                String temperatureCompensationFormat = MeasurementUtils.getConvertedTemperatureCompensation(insulationView.getContext(), insulationMeasurementDetail.temperatureCompensation);
                temperatureCompensationMessageTextView.setText(String.format("%s  %s", insulationView.getContext().getString(R.string.temperature_compensated_for), temperatureCompensationFormat));
            }

            // The graph is drawn only when the series has more than one point. ChartView receives
            // a one-element list holding this header.
            if (insulationMeasurementDetail.seriesReading != null && insulationMeasurementDetail.seriesReading.size() > 1) {
                GraphView graph = insulationView.findViewById(R.id.graph);
                graph.setVisibility(View.VISIBLE);
                List<CompactMeasurementHeader> measurementHeaders = new ArrayList<>();
                measurementHeaders.add(measurementHeader);
                ChartView.setMeasurementGraph(graph,measurementHeaders);
                // Creating the file waits for a layout pass so that the graph has been laid out
                // first. The listener removes itself on that first pass.
                graph.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                graph.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // The file is created from the whole insulation view after the
                                // graph is laid out, and this requires mActivity's application to
                                // be a FlukeApplication.
                                CaptureScreen.createFile(
                                         measurementHeader,insulationView,
                                        (FlukeApplication) mActivity.getApplication(),true);
                            }
                        });
            }
        } else {
            // With no usable secondary reading, every secondary field is hidden and the primary
            // text is set here. The low-pass row is shown only when lowPassFilter equals "YES"
            // exactly, matching case.
            secondaryTextView.setVisibility(View.GONE);
            secondaryUnitTextView.setVisibility(View.GONE);
            testRangeTextView.setVisibility(View.GONE);
            testIndicatorView.setVisibility(View.GONE);
            piTestView.setVisibility(View.GONE);
            darTestView.setVisibility(View.GONE);
            temperatureCompensationLayout.setVisibility(View.GONE);
            if (primaryReadingValue != null) {
                primaryTextView.setText(primaryReadingValue);
            } else {
                primaryTextView.setText(R.string.invalid_data);
            }
            if (insulationMeasurementDetail.lowPassFilter.equals("YES")) {
                lowPassFilterLayout.setVisibility(View.VISIBLE);
            } else {
                lowPassFilterLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isSummary(MeasurementHistory mh) {
        boolean displaySummary = false;

        if (StringUtils.containsIgnoreCase(mh.deviceType, "1664fc")) {
            return true;
        }
        if (mh.measurementDetail != null) {
            displaySummary = mh.isMeasurement() && mh.measurementDetailCount<=1;

        } else if(mh.insulationMeasurementDetail != null){
            displaySummary = mh.isMeasurement() && mh.insulationMeasurementDetail != null && mh.powerMeasurementDetail == null && mh.powerSessionMeasurementDetail == null;
        }
        return displaySummary;
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.measurement_item_single, null);
    }

    /**
     * Summary-row version of the insulation display. If rebuilding the bytes fails, the exception
     * is recorded and the FlukeReading is built from null data. Unlike populateInsulationData, a
     * unit of "none" is treated as absent and shows an empty unit.
     */
    private void populateInsulationMeasurementData(MeasurementHistory mh, TextView meas_val, TextView meas_val_unit) {
        String unit;
        InsulationMeasurementDetail insulationMeasurementDetail = mh.insulationMeasurementDetail;
        MeasurementDetail primaryReading = insulationMeasurementDetail.primaryReading;

        byte[] primaryCalibratedData = null;
        try {
            primaryCalibratedData = InsulationMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        FlukeReading primaryReadingStatus = new FlukeReading(primaryCalibratedData, TimeUtil.getGMTTimeInMillis());

        // If primary number does exist then show else add invalid text
        String value = primaryReadingStatus.valueToString();
        if (value != null) {
            meas_val.setText(value);
        } else {
            meas_val.setText(R.string.invalid_data);
        }

        //If unit does exist then show unit
        unit = primaryReadingStatus.unitToString();
        if (unit != null && !unit.equals("none")) {
            meas_val_unit.setText(primaryReadingStatus.unitToString());
        } else {
            meas_val_unit.setText("");
        }
    }

    @Override
    public void populateSummary(View view, MeasurementHistory mh) {
        view.setTag(mh);

        TextView meas_val = view.findViewById(R.id.measurement_data);
        TextView meas_val_unit = view.findViewById(R.id.measurement_data_unit);
        TextView test_point = view.findViewById(R.id.test_point);
        TextView wo_name = view.findViewById(R.id.wo_name);

        // Set content description
        meas_val.setContentDescription(mh.measGroupId);
        meas_val_unit.setContentDescription(mh.measGroupId);
        test_point.setContentDescription(mh.measGroupId);

        meas_val.setVisibility(View.VISIBLE);
        if (mh.measurementDetail != null) {
            String meas = mh.measurementDetail.valueToString(mh.measTypeId, mh.captureModeId);
            // The "Capture" intent extra controls unit and value conversion here, as it does in
            // the detail header.
            boolean convertValueEnabled = mActivity.getIntent().getBooleanExtra("Capture", false);
            String unit = MeasurementUtils.getUnitLabel(mActivity, convertValueEnabled, mh.measTypeId, mh.measurementDetail, mh.captureModeId);
            if (mh.measurementDetail.isReadingStateNormal()) {
                meas_val.setText(MeasurementUtils.getMeasValueInUserPreferenceType(mActivity, convertValueEnabled, mh.measTypeId, meas));
            } else {
                meas_val.setText(meas);
            }
            meas_val_unit.setText(unit);
        } else if (mh.insulationMeasurementDetail != null) {
            populateInsulationMeasurementData(mh, meas_val, meas_val_unit);
        } else if (mh.hudsonMeasurementDetail != null) {
            if (mh.hudsonMeasurementDetail.testResult != null && !mh.hudsonMeasurementDetail.testResult.isEmpty()) {
                // Shows only the first reading of the first test result. That readings list is
                // used without an emptiness check.
                Fluke166xViewMoreActivity.setViewsFromReading(mh.hudsonMeasurementDetail.testResult.get(0).readings.get(0), meas_val, meas_val_unit);
            } else {
                meas_val.setText(R.string.invalid_data);
                meas_val_unit.setText("");
            }
        }
        if (mh.assetHierarchyDesc != null) {
            test_point.setText(mh.assetHierarchyDesc);
        } else {
            test_point.setText(view.getContext().getString(R.string.unassigned));
        }
        if (mh.woNum != null) {
            wo_name.setText(mh.woNum);
        } else {
            wo_name.setText(view.getContext().getString(R.string.assign_work_order));
        }
    }

    @Override
    public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> headers) {
        LinearLayout rootView = new LinearLayout(mActivity);
        rootView.setOrientation(LinearLayout.VERTICAL);

        // A copy of the headers is filtered for repeated measurement-type matches, then split into
        // groups. Each group becomes one child view.
        headers = DisplayHelper.getRepeatedMeasurementTypeMatches(new ArrayList<>(headers));
        List<List<CompactMeasurementHeader>> headersList = splitMeasurements(mActivity,headers);

        // one graph view per measurement group
        for(int x=0;x<headersList.size();x++) {
            View analysisViewMeasurementType = mActivity.getLayoutInflater().inflate(R.layout.analysis_graph, null);
            rootView.addView(analysisViewMeasurementType,
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.percentageDeviceHeight(mActivity,50)));
        }

        return rootView;
    }


    @Override
    public List<List<CompactMeasurementHeader>> getListOfAnalysisHeaderList(List<CompactMeasurementHeader> headers) {
        headers = DisplayHelper.getRepeatedMeasurementTypeMatches(new ArrayList<>(headers));
        return splitMeasurements(mActivity, headers);
    }

    @Override
    public void populateAnalysisViewHeaderList(View view, List<CompactMeasurementHeader> headers) {
        headers = DisplayHelper.getRepeatedMeasurementTypeMatches(new ArrayList<>(headers));
        List<List<CompactMeasurementHeader>> headersList = splitMeasurements(mActivity, headers);

        for(int x=0;x<headersList.size();x++) {
            List<CompactMeasurementHeader> hl = headersList.get(x);
            View analysisViewMeasurementType = ((ViewGroup) view).getChildAt(x);
            GraphView graph = analysisViewMeasurementType.findViewById(R.id.analysis_graph);
            TextView graphUnits = analysisViewMeasurementType.findViewById(R.id.graph_units);
            AnalysisScalarGraphData.GraphUnit graphUnit = getGraphUnit(view.getContext(),hl);
            if(graphUnit != null){
                graphUnits.setText(graphUnit.unitLabel);
                ChartView.setScalarAnalysisMeasurementGraph(
                        graph,
                        hl,
                        graphUnit
                );
            }else {
                analysisViewMeasurementType.setVisibility(View.GONE);
            }
        }
    }
}
