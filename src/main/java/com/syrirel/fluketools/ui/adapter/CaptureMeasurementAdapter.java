/*
 * Builds one chart row per group of measurement headers and picks the chart from the first header
 * in the group. A vibration-meter capture is drawn by FC805ViewUtil. When the compensation feature
 * toggle is on, an insulation reading gets a resistance line chart with two option switches.
 * Anything else gets a scalar graph with its unit label. Rows are recycled through a holder kept
 * in the view tag. One FCResistanceGraph is held at a time: each bind or switch change resets it,
 * builds a new one on mCompensationView, loads its points on an io thread and redraws on the main
 * thread.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syrirel.chart.AnalysisScalarGraphData;
import com.syrirel.chart.ChartView;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.ui.FCResistanceGraph;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * Class used to create list items for each captured measurement.
 * <p/>
 * The view for each list item is inflated from the analysis_graph.xml file.
 */
public class CaptureMeasurementAdapter extends BaseAdapter {

    //-------------------------------------
    // Members
    //-------------------------------------

    private ToolConfig m155XToolConfig = null;

    /**
     * Each inner list is the set of headers drawn in one row; its first element decides which
     * chart type the row gets.
     */
    private List<List<CompactMeasurementHeader>> mCaptureCompactMeasurementHeaderList;

    // We need a context reference in order to determine resource counterparts of objects we pull
    // from the database.
    private Context mContext = null;
    /**
     * The single resistance graph shared by all insulation rows; its switch flags are also read
     * when the next insulation row is bound.
     */
    private FCResistanceGraph mResistanceGraph;
    /**
     * This is the row view of the last insulation reading bound or toggled. The resistance graph
     * is built on this view.
     */
    private View mCompensationView;

    //----------------------------------------------------------------------------------------------
    // CaptureMeasurementHolder static class declaration
    //----------------------------------------------------------------------------------------------

    public static final class CaptureMeasurementHolder {
        public GraphView graphView;
        public TextView unitsText;
        public RelativeLayout fc805GraphViewLayout;
        public TextView vibrationUnitText;
        public TextView tempUnitText;
        public LineChart fc805GraphView;
        public SwitchCompat temperatureCompensatedToggle;
        public SwitchCompat acceptableInsulationResistance;
        public LinearLayout enableResistanceLayout;
    }

    //----------------------------------------------------------------------------------------------
    // CaptureMeasurementAdapter constructor
    //----------------------------------------------------------------------------------------------

    public CaptureMeasurementAdapter(Context context, List<List<CompactMeasurementHeader>> measurementList) {
        mCaptureCompactMeasurementHeaderList = measurementList;
        mContext = context;
    }

    //----------------------------------------------------------------------------------------------
    // getCount method
    //----------------------------------------------------------------------------------------------

    @Override
    public int getCount() {
        return mCaptureCompactMeasurementHeaderList.size();
    }

    //----------------------------------------------------------------------------------------------
    // getItem method
    //----------------------------------------------------------------------------------------------

    @Override
    public List<CompactMeasurementHeader> getItem(int position) {
        return mCaptureCompactMeasurementHeaderList.get(position);
    }

    //----------------------------------------------------------------------------------------------
    // getItemId method
    //----------------------------------------------------------------------------------------------

    @Override
    public long getItemId(int position) {
        return position;
    }

    //----------------------------------------------------------------------------------------------
    // getView method
    //----------------------------------------------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaptureMeasurementHolder holder = null;
        View mainView = convertView;

        List<CompactMeasurementHeader> compactMeasurementHeaders = getItem(position);

        // Remember View objects within holder class so they aren't always
        //  re-allocated in future calls to this getView method
        if ((null == convertView) || convertView instanceof TextView) {
            // Synchronization isn't really necessary since there will only
            // ever be one UI thread executing this Adapter.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A convertView that is a TextView is not reused; a fresh row is inflated instead, and
            // views inflated here are the ones given a holder tag.
            mainView = inflater.inflate(R.layout.analysis_graph, parent, false);

            holder = new CaptureMeasurementHolder();
            // These effectively final copies let the switch listeners below capture the new holder and row.
            final CaptureMeasurementHolder newHolder = holder;
            final View newMainView = mainView;

            // Capture references to any widgets as shown below.
            holder.graphView = (GraphView) mainView.findViewById(R.id.analysis_graph);
            holder.unitsText = (TextView) mainView.findViewById(R.id.graph_units);
            holder.fc805GraphViewLayout = (RelativeLayout) mainView.findViewById(R.id.fc805_analysis_view);
            holder.vibrationUnitText = (TextView) mainView.findViewById(R.id.vibration_unit);
            holder.tempUnitText = (TextView) mainView.findViewById(R.id.temp_unit);
            holder.fc805GraphView = (LineChart) mainView.findViewById(R.id.fc805_graphview);
            holder.enableResistanceLayout = (LinearLayout) mainView.findViewById(R.id.enable_resistance_layout);
            holder.temperatureCompensatedToggle = (SwitchCompat) mainView.findViewById(R.id.temperature_compensated_resistance);
            // Flipping this switch makes its own row the graph's host and rebuilds the graph from
            // the header list kept in the switch's tag, which each insulation bind sets.
            holder.temperatureCompensatedToggle.setOnCheckedChangeListener((compoundButton, b) -> {
                mCompensationView = newMainView;
                showResistanceGraph(newHolder, (List<CompactMeasurementHeader>) compoundButton.getTag());
            });

            holder.acceptableInsulationResistance = (SwitchCompat) mainView.findViewById(R.id.acceptable_insulation_resistance);
            // The tool config is read only when a row is inflated, so set155XToolConfig must be
            // called before rows are created; rows inflated while it is null keep the baseline
            // switch dimmed and disabled.
            if (m155XToolConfig != null) {
                String baseLineExtraInfo = String.format("%s %s", m155XToolConfig.baseValue,
                        FlukeDevice.INSULATION_MEASUREMENT_UNIT.getEnum(m155XToolConfig.unitId).getLabel());
                // Label example: a baseValue of 100 and a unit label "X" append " (100 X)" to the
                // acceptable insulation resistance string.
                holder.acceptableInsulationResistance.setText(mContext.getString(R.string.acceptable_insulation_resistance) + " (" + baseLineExtraInfo + ")");
            } else {
                holder.acceptableInsulationResistance.setAlpha(0.5f);
                holder.acceptableInsulationResistance.setEnabled(false);
            }

            // Same redraw as the temperature switch, so either switch rebuilds the graph using
            // both switches' current states.
            holder.acceptableInsulationResistance.setOnCheckedChangeListener((compoundButton, b) -> {
                mCompensationView = newMainView;
                showResistanceGraph(newHolder, (List<CompactMeasurementHeader>) compoundButton.getTag());
            });

            mainView.setTag(holder);
        } else {
            // Recycled rows get back the holder saved in the tag at inflation, skipping the view
            // lookups.
            holder = (CaptureMeasurementHolder) convertView.getTag();
        }

        if (null != holder) {
            // Each row's list must hold at least one header, as get(0) throws on an empty list.
            CompactMeasurementHeader captureCompactHeader = compactMeasurementHeaders.get(0);
            // Visibility is reset on every bind because a recycled row may still show the
            // switches, or be hidden, from its previous item.
            holder.enableResistanceLayout.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
            // Vibration-meter captures show both unit labels and hand the whole header list and
            // the holder to FC805ViewUtil for drawing.
            if (captureCompactHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                holder.tempUnitText.setVisibility(View.VISIBLE);
                holder.vibrationUnitText.setVisibility(View.VISIBLE);
                FC805ViewUtil.drawFC805AnalysisGraph(mContext, compactMeasurementHeaders, holder);
            } else if (FeatureToggleManager.getInstance(mContext).isCompensationGraphEnabled() &&
                    isInsulationReading(captureCompactHeader)) {
                // Insulation rows hide the scalar graph and show the line-chart layout, the Ohms
                // unit label and the row of switches.
                holder.graphView.setVisibility(View.GONE);
                holder.unitsText.setVisibility(View.VISIBLE);
                holder.fc805GraphViewLayout.setVisibility(View.VISIBLE);
                holder.enableResistanceLayout.setVisibility(View.VISIBLE);
                holder.vibrationUnitText.setVisibility(View.VISIBLE);
                int color;
                // Context.getColor exists from API 23 (M); older versions fall back to
                // Resources.getColor.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = mContext.getColor(R.color.color_2A4A9C);
                } else {
                    color = mContext.getResources().getColor(R.color.color_2A4A9C);
                }
                holder.vibrationUnitText.setTextColor(color);
                holder.unitsText.setText(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS.getLabel());
                // Binding makes this row the graph's host view, so the new FCResistanceGraph is
                // built on it.
                mCompensationView = mainView;
                // The tags let the switch listeners find this row's headers when the user flips a
                // switch later.
                holder.temperatureCompensatedToggle.setTag(compactMeasurementHeaders);
                holder.acceptableInsulationResistance.setTag(compactMeasurementHeaders);

                // Both switch states are carried over from the previous graph. They are read
                // before either switch is set, because a change redraws and replaces that graph.
                boolean isTempCompensationEnabled = mResistanceGraph != null && mResistanceGraph.mIsTempCompensationEnabled;
                boolean isBaseLineEnabled = mResistanceGraph != null && mResistanceGraph.mIsBaseLineEnabled;
                // setChecked fires the change listener only when the state actually changes; in
                // that case the graph is rebuilt once in the listener and again two lines below.
                holder.temperatureCompensatedToggle.setChecked(isTempCompensationEnabled);
                holder.acceptableInsulationResistance.setChecked(isBaseLineEnabled);

                showResistanceGraph(holder, compactMeasurementHeaders);
            } else {
                // All other readings use the scalar graph, with the unit chosen from the headers
                // by MeasurementDisplay.
                holder.graphView.setVisibility(View.VISIBLE);
                holder.unitsText.setVisibility(View.VISIBLE);
                holder.fc805GraphViewLayout.setVisibility(View.GONE);
                AnalysisScalarGraphData.GraphUnit graphUnit = MeasurementDisplay.getGraphUnit(mContext, compactMeasurementHeaders);
                if (graphUnit != null) {
                    holder.unitsText.setText(graphUnit.unitLabel);
                    ChartView.setScalarAnalysisMeasurementGraph(holder.graphView, compactMeasurementHeaders, graphUnit);
                } else {
                    // With no graph unit the row is hidden instead of showing an empty graph.
                    mainView.setVisibility(View.GONE);
                }
            }
        }

        return mainView;
    }

    /**
     * Stores the config that labels the baseline switch at row inflation and is handed to the
     * graph whenever the baseline line is added.
     */
    public void set155XToolConfig(ToolConfig toolConfig) {
        this.m155XToolConfig = toolConfig;
    }

    /**
     * Rebuilds the shared graph for one row. The previous graph's values are reset and a new graph
     * is created on mCompensationView. Its data set comes from the holder's line chart, and the
     * first data point is added with a null argument. Ohms and teraohm units are then registered,
     * and the optional temperature and baseline lines follow the holder's switch states. The
     * header data points are added last, off the main thread.
     */
    private void showResistanceGraph(CaptureMeasurementHolder holder, List<CompactMeasurementHeader> compactMeasurementHeaders) {
        if (mResistanceGraph != null) {
            mResistanceGraph.resetGraphValues();
        }
        mResistanceGraph = new FCResistanceGraph(mContext, mCompensationView);
        mResistanceGraph.setCNXDataSet(holder.fc805GraphView);
        mResistanceGraph.addFirstDataPoint(null, YAxis.AxisDependency.LEFT);

        mResistanceGraph.addPrimaryUnit(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS);
        mResistanceGraph.addPrimaryUnit(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS);

        if (holder.temperatureCompensatedToggle.isChecked()) {
            mResistanceGraph.addTempCompensationLineSet();
        }
        if (holder.acceptableInsulationResistance.isChecked()) {
            mResistanceGraph.addBaseLineSet();
            // The baseline line needs the tool config, so it is passed to the graph only when that
            // switch is on.
            mResistanceGraph.set155XToolConfig(m155XToolConfig);
        }

        // The callback works on this captured instance, so a later call that replaces
        // mResistanceGraph does not send an earlier load's redraw to the newer graph.
        final FCResistanceGraph resistanceGraph = mResistanceGraph;
        // Adding the data points runs on an io thread; the graph view is notified and its unit
        // label updated back on the main thread, where views may be touched.
        Single.fromCallable(() -> resistanceGraph.addMeasurementHeaderDataPoints(compactMeasurementHeaders))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isDataPointsAdded) {
                        resistanceGraph.notifyGraphView();
                        resistanceGraph.updatePrimaryUnitLabel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the exception is reported to Crashlytics and printed, and the
                        // graph is not notified or relabelled.
                        FirebaseCrashlyticsUtil.recordException(e);
                        e.printStackTrace();
                    }
                });
    }

    // Measurement type ids that are treated as insulation readings
    private boolean isInsulationReading(CompactMeasurementHeader connectedHeader) {
        // The id is upper-cased before comparison, so lower-case ids match as well; a null
        // measTypeId throws a NullPointerException here.
        return Arrays.asList(
                "C7001B22-BC55-11E2-9678-15B654818C3B",
                "C7001AFA-BC55-11E2-9678-15B654818C3B",
                "C7001AF0-BC55-11E2-9678-15B654818C3B",
                "F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9",
                "6C8B3049-1C4E-4247-ACC3-5112CCBE3F98"
        ).contains(connectedHeader.measTypeId.toUpperCase());
    }
}
