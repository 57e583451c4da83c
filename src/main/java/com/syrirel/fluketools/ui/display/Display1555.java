/*
 * Renders stored measurements into Android views: a summary row for history lists, detail headers
 * holding a five-page ViewPager, and per-page bitmap exports. For each reading, a packet is
 * rebuilt from the stored metadata, parsed into a FlukeReading, and formatted through
 * FlukeEeVeeHelper into TextViews. The display keeps shared state: mActivity, which
 * createDetailViewHeader replaces, and mDeviceName and mDeviceTime, which populateHeader sets and
 * saveBitmap reads, so populateHeader must run before saveBitmap. Edits to temperature
 * compensation and humidity are written back through the detail's update methods. Graph points
 * load on the io scheduler and are shown on the main thread.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.Fluke1555Graph;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.adapter.EeVeeTestAdapter;
import com.syrirel.fluketools.ui.views.EeVeeTempCompHumidityView;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.ViewPagerIndicator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.dorvalia.util.TimeUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Display1555 extends MeasurementDisplay {

    /**
     * Set by populateHeader and read by saveBitmap for the exported header; when several headers
     * are populated, it keeps only the last one.
     */
    private String mDeviceName;
    private String mDeviceTime;
    /**
     * Page titles indexed by ViewPager position; onPageSelected and saveBitmap index this array
     * directly, so an adapter with more than five pages would throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] strings = {
            R.string.test_results,
            R.string.compensation_values,
            R.string.test_conditions,
            R.string.calculated_results,
            R.string.graph
    };

    /**
     * Context for inflation and string lookups; createDetailViewHeader overwrites it with the
     * activity it is given.
     */
    private Activity mActivity;

    public Display1555(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isSummary(MeasurementHistory measurementHistory) {
        return DeviceInfo.isEeVeeDeviceType(measurementHistory.deviceType);
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.eevee_measurement_summary, null);
    }

    @Override
    public void populateSummary(View v, MeasurementHistory measurementHistory) {
        // The tag lets handlers holding only the row view get back the MeasurementHistory it
        // shows.
        v.setTag(measurementHistory);

        EeVeeMeasurementDetail eeVeeMeasurementDetail = measurementHistory.eeVeeMeasurementDetail;
        // With no detail, the reading fields keep their layout defaults, but the asset and
        // work-order fields below are still filled.
        if(eeVeeMeasurementDetail != null) {
            populateTestResultsData(v, eeVeeMeasurementDetail);
        }

        View layout = v.findViewById(R.id.asset_layout);
        layout.setVisibility(View.VISIBLE);
        TextView assetName = (TextView)v.findViewById(R.id.asset_name);
        TextView woName = (TextView)v.findViewById(R.id.wo_name);

        if(measurementHistory.assetHierarchyDesc != null){
            assetName.setText(measurementHistory.assetHierarchyDesc);
        } else {
            assetName.setText(v.getContext().getString(R.string.unassigned));
        }
        if(measurementHistory.woNum != null){
            woName.setText(measurementHistory.woNum);
        } else {
            woName.setText(v.getContext().getString(R.string.assign_work_order));
        }

    }

    public void populateTestResultsData(View v, EeVeeMeasurementDetail eeVeeMeasurementDetail) {
        TextView primaryReadingTv =  v.findViewById(R.id.primaryValue);
        TextView secondaryReadingTv =  v.findViewById(R.id.secondaryValue);
        TextView tertiaryReadingTv =  v.findViewById(R.id.tertiaryValue);
        TextView primaryValueUnitTv =  v.findViewById(R.id.primaryValueUnit);
        TextView secondaryValueUnitTv =  v.findViewById(R.id.secondaryValueUnit);
        TextView tertiaryValueUnitTv =  v.findViewById(R.id.tertiaryValueUnit);
        TextView testDurationTitleTv = v.findViewById(R.id.test_duration_title);

        // The same capture flag is passed as isMargin for all three readings.
        boolean captureData = FlukeEeVeeHelper.isCaptureData(eeVeeMeasurementDetail);

        updateData(eeVeeMeasurementDetail.primaryReading, primaryReadingTv, primaryValueUnitTv, captureData);
        updateData(eeVeeMeasurementDetail.secondaryReading, secondaryReadingTv, secondaryValueUnitTv, captureData);
        updateData(eeVeeMeasurementDetail.tertiaryReading, tertiaryReadingTv, tertiaryValueUnitTv, captureData);

        TextView testNameTextView = v.findViewById(R.id.test);
        TextView testDurationTextView = v.findViewById(R.id.test_duration);
        testNameTextView.setText(FlukeEeVeeHelper.formatEeVeeTagName(eeVeeMeasurementDetail.tagName));
        // The duration is compared as a formatted string, so only an exact "0" result hides the
        // field; any other text is passed through TimeUtil.timeTicks.
        String formattedString = FlukeEeVeeHelper.formatEeVeeTestDuration(eeVeeMeasurementDetail.duration);

        // A duration of "0" hides the test duration field
        if(formattedString.equals("0")) {
            testDurationTextView.setVisibility(View.INVISIBLE);
            testDurationTitleTv.setVisibility(View.INVISIBLE);
        } else {
            testDurationTextView.setVisibility(View.VISIBLE);
            testDurationTitleTv.setVisibility(View.VISIBLE);
            testDurationTextView.setText(TimeUtil.timeTicks(formattedString));
        }
    }

    /**
     * Rebuilds a packet from the detail's metadata and the magnitude table, then parses it with
     * the current GMT time as its timestamp. Argument evaluation happens inside the try, so a null
     * detail or a parse failure is recorded and the formatters are called with a null reading.
     */
    private void updateData(MeasurementDetail measurementDetail, TextView readingTv, TextView unitsTv, boolean isMargin) {
        FlukeReading reading = null;
        try {
            final byte[] blePacket = EeVeeMeasurementDetail.captureDataFromMetaData(measurementDetail,
                    MeasurementMagnitude.getMeasurementMagnitudes(), measurementDetail.metaData);
            reading = new FlukeReading(blePacket, TimeUtil.getGMTTimeInMillis());
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        String measurementValue = FlukeEeVeeHelper.formatEeVeeValue(mActivity, reading, isMargin);
        String measurementUnit = FlukeEeVeeHelper.formatEeVeeUnit(mActivity, reading);

        readingTv.setText(measurementValue);
        unitsTv.setText(measurementUnit);
    }

    @Override
    public boolean select(MeasurementHistoryGroup measurementHistoryGroup, View v) {
        boolean selected = false;

        Iterator<MeasurementHistory> iterator = measurementHistoryGroup.measurementHistoryList.iterator();
        while (iterator.hasNext()) {
            MeasurementHistory history = iterator.next();
            history.selected = !history.selected;
            selected = history.selected;
        }

        return selected;
    }

    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measurementHeaders) {
        // Later methods (populateHeader, saveBitmap, formatting) use this activity from now on.
        mActivity = activity;
        List<View> detailViewHeaders = new ArrayList<>(measurementHeaders.size());
        // One unattached view per header, tagged with its header and kept in the same order;
        // populateDetailViewHeader pairs them back by index.
        for (CompactMeasurementHeader measurementHeader : measurementHeaders) {
            ViewGroup parent = null;
            View v = mActivity.getLayoutInflater().inflate(R.layout.measurement_detail_1555, parent);
            v.setTag(measurementHeader);
            detailViewHeaders.add(v);
        }
        return detailViewHeaders;
    }

    public EeVeeTestAdapter populateHeader(CompactMeasurementHeader measurementHeader, View view){
        TextView device = (TextView) view.findViewById(R.id.measurement_device);
        TextView date = (TextView) view.findViewById(R.id.measurement_date);
        String temp;
        // Name fallback order is deviceType, then modelName, then the unknown-device string; a
        // deviceType of only spaces trims to "" and stops here without trying modelName.
        if (measurementHeader.deviceType != null) {
            temp = measurementHeader.deviceType.trim();
        } else if(measurementHeader.modelName != null) {
            temp = measurementHeader.modelName.trim();
        } else {
            temp = view.getContext().getString(R.string.unknown_device);
        }

        // Strip a leading character with code point 149 from the device name
        if(!temp.isEmpty() && temp.codePointAt(0) == 149) {
            temp = temp.substring(1);
        }

        device.setText(temp);
        mDeviceName = temp;
        temp = TimeUtil.getDateStringWithTime(measurementHeader.captureDate, view.getContext());
        date.setText(temp);
        mDeviceTime = temp;

        TextView eeveeTestType =  view.findViewById(R.id.eevee_test_type);

        // Starts with the first page's title, matching strings[0], before any page change fires.
        eeveeTestType.setText(mActivity.getString(R.string.test_results));

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The title follows the selected page's index, and the soft keyboard is closed on
                // every page change.
                eeveeTestType.setText(mActivity.getString(strings[i]));
                ViewUtils.hideKeyboard(mActivity);
            }
        });

        EeVeeMeasurementDetail eeveeMeasurementDetail = measurementHeader.eeveeMeasurementDetail;
        // This display is handed to the adapter along with the detail.
        EeVeeTestAdapter adapter = new EeVeeTestAdapter(mActivity, eeveeMeasurementDetail, this);
        viewPager.setAdapter(adapter);

        ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) view.findViewById(R.id.pager_indicator);
        pagerIndicator.hookup(viewPager);

        // Returned so the caller can pass the same adapter to saveBitmap.
        return adapter;
    }

    @Override
    public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> measurementHeaders) {
        // Views and headers are paired by index, so views must hold at least as many entries as
        // headers.
        for (int idx = 0; idx < measurementHeaders.size(); idx++) {
            final CompactMeasurementHeader measurementHeader = measurementHeaders.get(idx);
            populateHeader(measurementHeader, views.get(idx));

        }
    }

    /**
     * Builds one image per adapter page from a fresh off-screen copy of the detail layout laid out
     * 1100 px wide. The first pass renders the header with each page's title. The second renders
     * each page and stacks its header image above it. Files are saved as idString_i, and their
     * names are returned in page order.
     */
    public List<String> saveBitmap(final EeVeeTestAdapter adapter, String idString) {


        List<String> fileNames = new ArrayList<>();
        View view = mActivity.getLayoutInflater().inflate(R.layout.measurement_detail_1555, null);
        final RelativeLayout mainLayout = view.findViewById(R.id.eevee_main_layout);
        // The indicator is hidden so it does not appear in the exported images.
        view.findViewById(R.id.pager_indicator).setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, true);


        List<Bitmap> measHead = new ArrayList<>(adapter.getCount());
        for(int i=0; i<adapter.getCount();i++) {
            TextView device = (TextView) view.findViewById(R.id.measurement_device);
            TextView date = (TextView) view.findViewById(R.id.measurement_date);

            device.setText(mDeviceName);
            date.setText(mDeviceTime);
            TextView eeveeTestType =  view.findViewById(R.id.eevee_test_type);

            eeveeTestType.setText(mActivity.getString(strings[i]));
            // The pager is hidden, so each header bitmap shows only the header area; it is not
            // made visible again, so the second pass renders the instantiated pages rather than
            // the pager.
            mainLayout.findViewById(R.id.viewpager).setVisibility(View.GONE);
            mainLayout.findViewById(R.id.viewpager).setVisibility(View.GONE);
            // measure(0, 0) passes UNSPECIFIED for both dimensions; layout then fixes the width at
            // 1100 px and takes the height from the inflated root's measured height.
            mainLayout.measure(0, 0);
            mainLayout.layout(0, 0, 1100, view.getMeasuredHeight());
            measHead.add(ViewUtils.getViewBitmap(mainLayout));
        }

        for(int i=0; i<adapter.getCount();i++) {
            // The adapter instantiates page i with mainLayout as the container before it is
            // captured.
            adapter.instantiateItem(mainLayout, i);


            // The last index equals adapter.getCount() - 1; before that page is captured, the
            // calling thread sleeps for one second.
            if(i == (measHead.size()-1)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mainLayout.measure(0, 0);
            mainLayout.layout(0, 0, 1100, view.getMeasuredHeight());
            Bitmap mainViews = ViewUtils.getViewBitmap(mainLayout);


            List<Bitmap> viewBitmaps = new ArrayList<>();
            // Header image first, page image second, so combineImageIntoOne stacks the title above
            // the page content.
            viewBitmaps.add(measHead.get(i));
            viewBitmaps.add(mainViews);
            Bitmap bitmap = ViewUtils.combineImageIntoOne(viewBitmaps);
            fileNames.add(BitmapUtils.saveBitmap(bitmap, idString+"_"+i));

            viewBitmaps.clear();
        }
        measHead.clear();
        return  fileNames;
    }

    @Override
    public boolean is(CompactMeasurementHeader measurementHeader, List<CompactMeasurementHeader> measurementChildren) {
        // Only headers that carry a detail and report isMeasurement are handled by this display.
        return measurementHeader.eeveeMeasurementDetail != null && measurementHeader.isMeasurement();
    }

    public void populateTestConditions(View v, EeVeeMeasurementDetail eeVeeMeasurementDetail) {
        TextView voltageValue = v.findViewById(R.id.voltage_value);
        TextView rampValue = v.findViewById(R.id.ramp_value);
        TextView timeLimitValue = v.findViewById(R.id.time_limit_value);
        TextView testEndedValue = v.findViewById(R.id.test_ended_by);


        // The stored range value is shown as-is, followed by the VAC unit label.
        voltageValue.setText(String.format("%s %s", eeVeeMeasurementDetail.eeveeTestRange, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VAC.getLabel()));
        rampValue.setText(FlukeEeVeeHelper.formatEeVeeRampStatus(mActivity, eeVeeMeasurementDetail.rampStatus));
        timeLimitValue.setText(FlukeEeVeeHelper.formatEeVeeTimeLimit(mActivity, eeVeeMeasurementDetail.timeLimit));
        testEndedValue.setText(FlukeEeVeeHelper.formatEeVeeTestEnded(eeVeeMeasurementDetail.endedBy));
    }

    public void populateCalculatedResults(View v, EeVeeMeasurementDetail eeVeeMeasurementDetail) {
        TextView capacitanceValue = v.findViewById(R.id.capacitance_value);
        TextView piValue = v.findViewById(R.id.pi_value);
        TextView darValue = v.findViewById(R.id.dar_value);

        // Parsed the same way as updateData but always with isMargin false; a null capacitance
        // reading throws inside the try, is recorded, and leaves reading null.
        MeasurementDetail measurementDetail = eeVeeMeasurementDetail.capacitanceReading;

        FlukeReading reading = null;
        try {
            final byte[] blePacket = EeVeeMeasurementDetail.captureDataFromMetaData(measurementDetail,
                    MeasurementMagnitude.getMeasurementMagnitudes(), measurementDetail.metaData);
            reading = new FlukeReading(blePacket, TimeUtil.getGMTTimeInMillis());
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        String measurementValue = FlukeEeVeeHelper.formatEeVeeValue(mActivity, reading, false);
        String measurementUnit = FlukeEeVeeHelper.formatEeVeeUnit(mActivity, reading);

        capacitanceValue.setText(String.format("%s %s", measurementValue, measurementUnit));
        piValue.setText(FlukeEeVeeHelper.formatEeVeePiOrDar(mActivity, eeVeeMeasurementDetail.piResult));
        darValue.setText(FlukeEeVeeHelper.formatEeVeePiOrDar(mActivity, eeVeeMeasurementDetail.darResult));
    }

    public void populateCompensationResults(final View v, final EeVeeMeasurementDetail detail) {
        final TextView compensatedResistanceValue = v.findViewById(R.id.compensated_resistance_value);
        final TextView compensatedResistanceUnit = v.findViewById(R.id.compensated_resistance_unit);
        String humidity = detail.getHumidity();

        EeVeeTempCompHumidityView eeVeeTempCompHumidityView = v.findViewById(R.id.eevee_temp_comp_humidity);
        // Temperature compensation input is converted to Celsius before it is stored and refreshes
        // the compensated resistance; humidity input is parsed and stored without refreshing any
        // displayed value.
        eeVeeTempCompHumidityView.updateViews(detail.getTemperatureCompensation(), humidity, new EeVeeTempCompHumidityView.TempCompHumidityEditDoneListener() {
            @Override
            public void tempCompEditDone(String tempComp) {
                tempComp = FlukeEeVeeHelper.parseEeVeeTempCompToCelsius(mActivity, tempComp);
                insertTempComp(tempComp, detail, compensatedResistanceValue);
            }

            @Override
            public void humidityEditDone(String text) {
                text = FlukeEeVeeHelper.parseEeVeeHumidity(text);
                insertHumidity(text, detail);
            }
        });

        // This reading supplies only the unit label; the value text comes from
        // getEeVeeCompensationResistance on the whole detail.
        FlukeReading compensatedReading = FlukeEeVeeHelper.getFlukeReadingFromDetail(detail.primaryReading);
        String compensatedResistance = FlukeEeVeeHelper.getEeVeeCompensationResistance(detail);;

        compensatedResistanceValue.setText(compensatedResistance);

        String unit = FlukeEeVeeHelper.formatEeVeeUnit(mActivity, compensatedReading);
        compensatedResistanceUnit.setText(unit);

    }

    /**
     * Does nothing when the view has no chart. Otherwise it sets up ohm and tera-ohm primary units
     * and, for ramped tests, a VDC secondary unit. It loads the series off the main thread and
     * then reveals the chart. On error the failure is only recorded, so the progress bar stays
     * visible and the chart stays hidden.
     */
    public void updateGraphData(final View view, final EeVeeMeasurementDetail eeVeeMeasurementDetail) {
        final LineChart lineChart = view.findViewById(R.id.graph);
        final View progressBar =  view.findViewById(R.id.progress_bar);

        if(lineChart != null) {
            final Fluke1555Graph cnxGraph = new Fluke1555Graph(
                    mActivity, view);
            cnxGraph.setCNXDataSet(lineChart);
            // A null first point on the left axis is added before the units and series.
            cnxGraph.addFirstDataPoint(null, YAxis.AxisDependency.LEFT);
            cnxGraph.addPrimaryUnit(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS);
            cnxGraph.addPrimaryUnit(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS);

            // The constant-first comparison keeps a null rampStatus from throwing and treats it as
            // not ramped.
            if("1".equals(eeVeeMeasurementDetail.rampStatus))
                cnxGraph.addSecondaryUnit(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VDC);

            // Adding the points runs on the io scheduler; the callbacks below touch views, so they
            // are observed on the main thread.
            Single.fromCallable(() -> cnxGraph.addMeasurementDataPoints(eeVeeMeasurementDetail.seriesReading))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<Boolean>() {

                        @Override
                        public void onSuccess(Boolean success) {
                            cnxGraph.notifyGraphView();
                            progressBar.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);

                            RelativeLayout unitsLabelLayout = view.findViewById(R.id.units_label_layout);
                            // The units label is shown only when there is at least one series
                            // reading, so a null or empty series leaves it hidden.
                            if(eeVeeMeasurementDetail.seriesReading != null && !eeVeeMeasurementDetail.seriesReading.isEmpty()) {
                                unitsLabelLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    });

        }
    }


    /**
     * No scheduler is applied here, so the callback runs on whatever thread the returned Single
     * uses. Only a true result refreshes the compensated resistance from the updated detail; false
     * leaves the old text.
     */
    private void insertTempComp(String tempComp, EeVeeMeasurementDetail eeVeeMeasurementDetail, final TextView compensatedResistanceValue) {
        eeVeeMeasurementDetail.updateTemperatureCompensation(mActivity, tempComp)
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        if(success) {
                            compensatedResistanceValue.setText(FlukeEeVeeHelper.getEeVeeCompensationResistance(eeVeeMeasurementDetail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }

                });
    }

    /**
     * The success result is ignored and nothing on screen is refreshed; only errors are acted on,
     * by recording them.
     */
    private void insertHumidity(String humidity, EeVeeMeasurementDetail eeVeeMeasurementDetail) {
        eeVeeMeasurementDetail.updateHumidity(mActivity, humidity)
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }

                });
    }


}
