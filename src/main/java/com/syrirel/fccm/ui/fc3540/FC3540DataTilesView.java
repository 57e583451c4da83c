/*
 * Builds a vertical panel of measurement tiles: a header row naming up to three data columns, then
 * a ListView with one row per channel, filled from either live payloads or max/min payloads.
 * displayDataTiles and displayDataTilesForMaxMin each turn payloads into FC3540TileData rows,
 * carry channel names over to a frequency selection, and then rebuild the views with an adapter
 * chosen by whether the session is active. updateLiveData refills the same row list in place and
 * notifies the existing adapter, so it only changes the screen after one of the display methods
 * has created mTileDataList, mListView and the adapter. addDataToTileList decides which of a row's
 * three slots a data category fills, and highlightSelectedDataTypeHeader colours the header column
 * that uses the same position.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.EnumNotFoundException;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.FC3540MinMaxPayload;
import com.syrirel.fccm.model.FC3540PayloadData;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FC3540DataTilesView extends LinearLayout {

    /**
     * Created on first use by getLayoutInflater and reused for every later header inflation.
     */
    private LayoutInflater mLayoutInflater = null;
    /**
     * Set by each display call and refilled in place by updateLiveData through clear and addAll,
     * so the instance handed to the adapter's updateData stays the same between live updates.
     */
    private List<FC3540TileData> mTileDataList = null;
    private ListView mListView = null;
    private FC3540BaseDataTilesAdapter mDataTilesListAdapter = null;
    /**
     * Channel names saved from the last non-frequency V/A/Hz display. A frequency selection reuses
     * them because the rows get no channel names from addDataToTileList then.
     */
    private String[] mChannelNames;
    private final int FREQUENCY_CHANNEL_POSITION = 0;
    /**
     * Header count after the frequency header is removed; passed to the adapter as its column
     * count.
     */
    private int mColumnCount = 0;

    /**
     * Data categories. SerializedName maps the wire strings to constants for Gson, and getEnum
     * maps the same strings when they arrive as plain String fields. Several labels differ from
     * the constant names, for example AMPERE is "CURRENT" and THCA is "HARMONIC_CONTENT_CURRENT",
     * and the last four constants use numeric strings.
     */
    public enum FC3540DataType {
        @SerializedName("VOLTAGE")
        VOLTAGE("VOLTAGE"),
        @SerializedName("CURRENT")
        AMPERE("CURRENT"),
        @SerializedName("FREQUENCY")
        FREQUENCY("FREQUENCY"),
        @SerializedName("ACTIVE_POWER")
        ACTIVE_POWER("ACTIVE_POWER"),
        @SerializedName("POWER_FACTOR")
        POWER_FACTOR("POWER_FACTOR"),
        @SerializedName("APPARENT_POWER")
        APPARENT_POWER("APPARENT_POWER"),
        @SerializedName("NON_ACTIVE_POWER")
        NON_ACTIVE_POWER("NON_ACTIVE_POWER"),
        @SerializedName("PO_ACTIVE_POWER")
        PO_ACTIVE_POWER("PO_ACTIVE_POWER"),
        @SerializedName("THD_VOLTAGE")
        THDV("THD_VOLTAGE"),
        @SerializedName("THD_CURRENT")
        THDA("THD_CURRENT"),
        @SerializedName("HARMONIC_CONTENT_CURRENT")
        THCA("HARMONIC_CONTENT_CURRENT"),
        @SerializedName("0")
        PHASE_A_PO("0"),
        @SerializedName("1")
        PHASE_B_PO("1"),
        @SerializedName("2")
        PHASE_C_PO("2"),
        @SerializedName("3")
        TOTAL_PO("3");

        private final String dataType;

        public String getLabel() {
            return this.dataType;
        }

        FC3540DataType(String datatype) {
            this.dataType = datatype;
        }

        /**
         * Linear search by label over values(). Any string that matches no label, including null,
         * throws EnumNotFoundException rather than returning null.
         */
        public static final FC3540DataType getEnum(String typeValue) {

            for (FC3540DataType dataType : FC3540DataType.values()) {
                if (dataType.dataType.equals(typeValue)) {
                    return dataType;
                }
            }

            throw new EnumNotFoundException(typeValue);
        }
    }

    /**
     * Study kinds keyed by short labels. getEnum uses the same lookup as FC3540DataType and throws
     * when no label matches.
     */
    public enum StudyType {
        VAHZ("V_A_HZ"),
        ACTIVE_POWER("AP"),
        POWER_OVERVIEW("PO"),
        THD_THC("THD_THC");

        private String studyType;

        StudyType(String studyType) {
            this.studyType = studyType;
        }
        public String getLabel() {
            return this.studyType;
        }
        public static final StudyType getEnum(String typeValue) throws EnumNotFoundException {
            for (StudyType studyType : StudyType.values()) {
                if (studyType.studyType.equals(typeValue)) {
                    return studyType;
                }
            }

            throw new EnumNotFoundException(typeValue);
        }
    }

    public FC3540DataTilesView(Context context) {
        super(context);
    }

    public FC3540DataTilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FC3540DataTilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FC3540DataTilesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Lazily gets the layout inflater
     */
    private LayoutInflater getLayoutInflater() {

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mLayoutInflater;
    }

    /**
     * Max/min path. It follows the same three steps as displayDataTiles, but the rows are built
     * from FC3540MinMaxPayload, which carries both a max and a min value. The channel names are
     * applied before createDataTiles hands the rows to the adapter.
     */
    public void displayDataTilesForMaxMin(StudyType studyType, FC3540DataType category, boolean isActiveSession,
                                          List<FC3540MinMaxPayload> listFC3540Payload,
                                          List<String> listHeaders, FC3540DataType dataType) {
       mTileDataList = prepareTileDataForMinMax(listFC3540Payload, studyType, dataType);
       addChannelNamesForFrequencySelection(studyType, dataType, mTileDataList);
        createDataTiles(category, studyType, isActiveSession, listHeaders, mTileDataList);
    }

    /**
     * Live path. Each channel contributes only its latest reading, and the min value is left
     * empty.
     */
    public void displayDataTiles(StudyType studyType, FC3540DataType category, boolean isActiveSession,
                                 List<FC3540PayloadData> listFC3540Payload,
                                 List<String> listHeaders, FC3540DataType dataType) {
        mTileDataList = prepareTileData(listFC3540Payload, studyType, dataType);
        addChannelNamesForFrequencySelection(studyType, dataType, mTileDataList);
        createDataTiles(category, studyType, isActiveSession, listHeaders, mTileDataList);
    }

    //add channel names for frequency tile.
    private void addChannelNamesForFrequencySelection(StudyType studyType, FC3540DataType dataType, List<FC3540TileData> tileData) {
        if (studyType == StudyType.VAHZ) {
            if (dataType == FC3540DataType.FREQUENCY) {
                if (mChannelNames != null && mChannelNames.length > 0) {
                    for (int channelPosition = 0; channelPosition < mChannelNames.length; channelPosition++) {
                        if (tileData.get(channelPosition) != null) {
                            tileData.get(channelPosition).channelName = mChannelNames[channelPosition];
                        }
                    }
                }
            } else {
                //remember the channel names for a later frequency selection
                mChannelNames = new String[tileData.size() - 1];
                for (int channelPosition = 0; channelPosition < tileData.size() - 1; channelPosition++) {
                    mChannelNames[channelPosition] = tileData.get(channelPosition).channelName;
                }
            }
        }
    }

    /**
     * Rebuilds the whole panel each time: it clears the old views, adds a header, then adds a new
     * ListView backed by a new adapter.
     */
    private void createDataTiles(FC3540DataType category, StudyType studyType, boolean isActiveSession,
                                 List<String> listHeaders, List<FC3540TileData> tileData) {

        //clear view
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        // Frequency has no header column, so its header is dropped. This changes the caller's
        // list, and remove takes out only the first match.
        if (listHeaders.contains(getContext().getString(R.string.frequency))) {
            listHeaders.remove(getContext().getString(R.string.frequency));
        }

        //Add data types live view panel
        if (isActiveSession) {
            addDataTypesTile(listHeaders, category);
        } else {
            addDataTypesTileForMaxMinView(listHeaders, category);
        }

        // Read after the removal, so the count covers only the columns that are shown.
        mColumnCount = listHeaders.size(); //initially the frequency column count excluded

        mDataTilesListAdapter = getAdapter(isActiveSession);

        // The fourth argument is true for the max/min view, which is the case when the session is
        // not active.
        mDataTilesListAdapter.updateData(tileData, category, studyType, !isActiveSession, mColumnCount);

        //Add all tile listing
        mListView = new ListView(getContext());
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        mListView.setAdapter(mDataTilesListAdapter);

        addView(mListView);
        // Called after addView here, and again in updateLiveData after each data change.
        ViewUtils.justifyListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Header index 0 goes to column 1, index 1 to column 2, and every index from 2 up to column 3.
     * With four headers, column 3 therefore ends up showing headers[3]. Columns that never get a
     * header keep the visibility set in the layout XML.
     */
    private void addDataTypesTile(List<String> listHeaders, FC3540DataType category) {
        View dataTypesView = getLayoutInflater().inflate(R.layout.fc3540_data_tiles_layout, this, false);

        TextView currentDataTypeView1 = (TextView) dataTypesView.findViewById(R.id.column1);
        TextView currentDataTypeView2 = (TextView) dataTypesView.findViewById(R.id.column2);
        TextView currentDataTypeView3 = (TextView) dataTypesView.findViewById(R.id.column3);
        View fc3540DataTilesParentLayout = dataTypesView.findViewById(R.id.parentLayout);

        //fixed header height keeps rows consistent with dynamic content
        LayoutParams layoutparams = (LayoutParams) fc3540DataTilesParentLayout.getLayoutParams();
        // Inside this LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so the
        // cast needs parentLayout's params to be of that type.
        layoutparams.height = (int) getContext().getResources().getDimension(R.dimen.tile_header_height);

        for (int i = 0; i < listHeaders.size(); i++) {
            if (i == 0) {
                dataTypesView.findViewById(R.id.column1_layout).setVisibility(VISIBLE);
                currentDataTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                currentDataTypeView1.setText(listHeaders.get(i));
            } else if (i == 1) {
                dataTypesView.findViewById(R.id.column2_layout).setVisibility(VISIBLE);
                currentDataTypeView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                currentDataTypeView2.setText(listHeaders.get(i));
            } else {
                dataTypesView.findViewById(R.id.column3_layout).setVisibility(VISIBLE);
                currentDataTypeView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                currentDataTypeView3.setText(listHeaders.get(i));
            }
        }
        // The array order matches the column order, so highlightSelectedDataTypeHeader can pick a
        // column by index.
        TextView[] allDataView = new TextView[3];
        allDataView[0] = currentDataTypeView1;
        allDataView[1] = currentDataTypeView2;
        allDataView[2] = currentDataTypeView3;
        highlightSelectedDataTypeHeader(allDataView, category);
        addView(dataTypesView);
    }

    /**
     * Header for the max/min view. It reuses the max/min layout with the min column and the
     * divider set to GONE, which removes them from the layout. The max and min labels are
     * INVISIBLE, which keeps their space. Headers map to columns by the same index rule as
     * addDataTypesTile. An empty header string leaves its column as the layout sets it, and the
     * text size is not changed here.
     */
    private void addDataTypesTileForMaxMinView(List<String> listHeaders, FC3540DataType category) {
        View dataTypesView = getLayoutInflater().inflate(R.layout.fluke3540_max_min_data_layout, this, false);

        dataTypesView.findViewById(R.id.ll_min_column).setVisibility(GONE);
        dataTypesView.findViewById(R.id.center_divider).setVisibility(GONE);
        dataTypesView.findViewById(R.id.max).setVisibility(View.INVISIBLE);
        dataTypesView.findViewById(R.id.min).setVisibility(View.INVISIBLE);

        TextView currentDataTypeView1 = (TextView) dataTypesView.findViewById(R.id.max_column1);
        TextView currentDataTypeView2 = (TextView) dataTypesView.findViewById(R.id.max_column2);
        TextView currentDataTypeView3 = (TextView) dataTypesView.findViewById(R.id.max_column3);
        View fc3540DataTilesParentLayout = dataTypesView.findViewById(R.id.parentLayout);

        //fixed header height keeps rows consistent with dynamic content
        LayoutParams layoutparams = (LayoutParams) fc3540DataTilesParentLayout.getLayoutParams();
        layoutparams.height = (int) getContext().getResources().getDimension(R.dimen.tile_header_height);

        for (int i = 0; i < listHeaders.size(); i++) {
            if (!listHeaders.get(i).isEmpty()) {
               View container = null;
               TextView textView = null;
                if (i == 0) {
                    container = dataTypesView.findViewById(R.id.ll_max_column1);
                    textView = currentDataTypeView1;
                } else if (i == 1) {
                    container = dataTypesView.findViewById(R.id.ll_max_column2);
                    textView = currentDataTypeView2;
                } else {
                    container = dataTypesView.findViewById(R.id.ll_max_column3);
                    textView = currentDataTypeView3;
                }
                // The container and the TextView come from the same index branch, so a column is
                // shown only together with its header text.
                if (container != null) {
                    container.setVisibility(VISIBLE);
                    textView.setText(listHeaders.get(i));
                }
            }
        }
        TextView[] allDataView = new TextView[3];
        allDataView[0] = currentDataTypeView1;
        allDataView[1] = currentDataTypeView2;
        allDataView[2] = currentDataTypeView3;
        highlightSelectedDataTypeHeader(allDataView, category);
        addView(dataTypesView);
    }

    /**
     * Chooses the column for each category with the same positions addDataToTileList uses for
     * data1, data2 and data3. For example, POWER_FACTOR and APPARENT_POWER both colour column 2.
     * FREQUENCY and the four numeric-label constants colour nothing.
     */
    private void highlightSelectedDataTypeHeader(TextView[] dataViewArray, FC3540DataType category) {
        switch (category) {
            case VOLTAGE:
                dataViewArray[0].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case AMPERE:
                dataViewArray[1].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case FREQUENCY:
                break;
            case ACTIVE_POWER:
            case PO_ACTIVE_POWER:
                dataViewArray[0].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case APPARENT_POWER:
                dataViewArray[1].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case POWER_FACTOR:
                dataViewArray[1].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case NON_ACTIVE_POWER:
                dataViewArray[2].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case THDV:
                dataViewArray[0].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case THDA:
                dataViewArray[1].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
            case THCA:
                dataViewArray[2].setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
                break;
        }
    }

    /**
     * Active sessions use FC3540ActiveSessionTilesDataAdapter, and every other session uses
     * FC3540TilesDataAdapter.
     */
    private FC3540BaseDataTilesAdapter getAdapter(boolean isActiveSession) {
        return isActiveSession ? new FC3540ActiveSessionTilesDataAdapter(getContext())
                : new FC3540TilesDataAdapter(getContext());
    }

    /**
     * Does nothing when the payload list is null or empty, or when its first payload has no
     * channels. The rows are refilled only if a display call has already created mTileDataList.
     * Channel names are copied back only for FREQUENCY, and only in a V/A/Hz study. Other types
     * take their names from addDataToTileList, and mChannelNames is not updated here.
     */
    public void updateLiveData(List<FC3540PayloadData> listFC3540Payload, StudyType studyType, FC3540DataType dataType) {
        if (listFC3540Payload == null || listFC3540Payload.isEmpty() || listFC3540Payload.get(0).channels.isEmpty()) {
            return;
        }
        if (mTileDataList != null) {
            if (!mTileDataList.isEmpty()) {
                // Clearing and then adding keeps the same list object rather than assigning a new
                // one.
                mTileDataList.clear();
            }
            mTileDataList.addAll(prepareTileData(listFC3540Payload, studyType, dataType));
            if (dataType == FC3540DataType.FREQUENCY) {
                addChannelNamesForFrequencySelection(studyType, dataType, mTileDataList);
            }
        }

        if (mListView != null && mDataTilesListAdapter != null) {
            mDataTilesListAdapter.notifyDataSetChanged();
            ViewUtils.justifyListViewHeightBasedOnChildren(mListView);
        }
    }

    /**
     * There is one row per channel, and the row count is the largest channelData length across all
     * payloads. A frequency payload's length also counts toward it. Each row collects one
     * channel's max and min values across the data types, placed in slots by addDataToTileList.
     * For example, voltage and current payloads with 3 channels each, plus a frequency payload,
     * give 3 rows with voltage in data1 and current in data2, and then a 4th row holding
     * frequency.
     */
    private List<FC3540TileData> prepareTileDataForMinMax(List<FC3540MinMaxPayload> listFC3540Payload, StudyType studyType,
                                        FC3540DataType dataType) {

        List<FC3540TileData> tileDataList = new ArrayList<FC3540TileData>();
        //figure out how many tile data to create by max count of channel data
        int maxChannelCount = 0;
        for (int index = 0; index < listFC3540Payload.size(); index++) {
            int count = listFC3540Payload.get(index).channelData.length;
            if (count > maxChannelCount) {
                maxChannelCount = count;
            }
        }

        //create max channel count of tile data.
        for (int index = 0; index < maxChannelCount; index++) {
            tileDataList.add(new FC3540TileData());
        }

        //now populate tile data with data points
        for (int payLoadIndex = 0; payLoadIndex < listFC3540Payload.size(); payLoadIndex++) {
            FC3540MinMaxPayload payLoad = listFC3540Payload.get(payLoadIndex);

            // Writes PO_ACTIVE_POWER back into the caller's payload object, so a later pass over
            // the same list already sees the new category.
            if (studyType == StudyType.POWER_OVERVIEW && payLoad.dataType == FC3540DataType.ACTIVE_POWER) {
                payLoad.dataType = FC3540DataType.PO_ACTIVE_POWER;
            }

            if (payLoad.dataType == FC3540DataType.FREQUENCY) {
                FC3540TileData tileData = new FC3540TileData();
                // Frequency reads only the first channel, so its payload needs at least one
                // channelData entry. Its row gets a null channel name.
                FC3540MinMaxPayload.ChannelData.Values values = payLoad.channelData[0].values;
                addDataToTileList(tileData,
                        getFormattedValue(
                                values.max.value,
                                values.max.prefix,
                                values.max.prefixPrecision,
                                values.max.readingState,
                                payLoad.units,
                                studyType == StudyType.POWER_OVERVIEW),

                        getFormattedValue(
                                values.min.value,
                                values.min.prefix,
                                values.min.prefixPrecision,
                                values.min.readingState,
                                payLoad.units,
                                studyType == StudyType.POWER_OVERVIEW),

                        payLoad.dataType,
                        null, dataType);
                tileDataList.add(tileData);
                continue;
            }

            int tileDataSize = tileDataList.size();

            for (int channelDataIndex = 0; channelDataIndex < payLoad.channelData.length; channelDataIndex++) {
                // channelDataIndex is always below maxChannelCount, so values go only into the
                // channel rows and never into frequency rows appended earlier.
                if (channelDataIndex < tileDataSize) {
                    FC3540TileData tileData = tileDataList.get(channelDataIndex);
                    FC3540MinMaxPayload.ChannelData.Values values = payLoad.channelData[channelDataIndex].values;
                    addDataToTileList(tileData,
                            getFormattedValue(
                                    values.max.value,
                                    values.max.prefix,
                                    values.max.prefixPrecision,
                                    values.max.readingState,
                                    payLoad.units,
                                    studyType == StudyType.POWER_OVERVIEW),

                            getFormattedValue(
                                    values.min.value,
                                    values.min.prefix,
                                    values.min.prefixPrecision,
                                    values.min.readingState,
                                    payLoad.units,
                                    studyType == StudyType.POWER_OVERVIEW),

                            payLoad.dataType, payLoad.channelData[channelDataIndex].channelName, dataType);
                }
            }
        }
        return tileDataList;
    }

    /**
     * For NORMAL_3540, returns the formatted number followed by a space, the prefix label and the
     * units. For example, a prefix label "k" with units "W" gives the number followed by " kW". In
     * a power overview (isPO), the number is shown alone. OL and OLN show their state label. Any
     * other state, including null, shows the INVALID_DATA label.
     */
    private String getFormattedValue(double value, int prefix, int prefixPrecision, BaseIOTGraph.ReadingState readingState,
                                     String units, boolean isPO) {
        String data = "";
        if (BaseIOTGraph.ReadingState.NORMAL_3540 == readingState) {
            data = isPO ? "" : " " + HIGUtil.getPrefixLabel(prefix) + units;
            data = HIGUtil.formatValue(value, prefix, prefixPrecision)
                    + data;
        } else if (BaseIOTGraph.ReadingState.OL == readingState || BaseIOTGraph.ReadingState.OLN == readingState) {
            data = readingState.getLabel();
        } else {
            //display invalid data.
            data = BaseIOTGraph.ReadingState.INVALID_DATA.getLabel();
        }
        return data;
    }

    /**
     * Same row layout as prepareTileDataForMinMax, but each channel contributes only the last
     * DataPoint in its values list, and valueMin is always "". The String dataType is resolved
     * with getEnum, so an unknown label throws EnumNotFoundException.
     */
    private List<FC3540TileData> prepareTileData(List<FC3540PayloadData> listFC3540Payload, StudyType studyType, FC3540DataType dataType) {

        //figure out how many tile data to create by max count of channel data
        List<FC3540TileData> tileDataList = new ArrayList<FC3540TileData>();
        int maxChannelCount = 0;
        for (int index = 0; index < listFC3540Payload.size(); index++) {
            int count = listFC3540Payload.get(index).channels.size();
            if (count > maxChannelCount) {
                maxChannelCount = count;
            }
        }

        //create max channel count of tile data.
        for (int index = 0; index < maxChannelCount; index++) {
            tileDataList.add(new FC3540TileData());
        }

        //now populate tile data with data points
        for (int payLoadIndex = 0; payLoadIndex < listFC3540Payload.size(); payLoadIndex++) {
            FC3540PayloadData payLoad = listFC3540Payload.get(payLoadIndex);

            // Writes the PO_ACTIVE_POWER label back into the caller's payload object.
            if (studyType == StudyType.POWER_OVERVIEW && FC3540DataType.getEnum(payLoad.dataType) == FC3540DataType.ACTIVE_POWER) {
                payLoad.dataType = FC3540DataType.PO_ACTIVE_POWER.getLabel();
            }

            if (FC3540DataType.getEnum(payLoad.dataType) == FC3540DataType.FREQUENCY) {
                FC3540TileData tileData = new FC3540TileData();
                String value = "";
                String valueMin = "";
                // A frequency payload with no values gives an empty string, where a channel with
                // no values gives the INVALID_DATA label below.
                if (payLoad.channels.get(0).values != null && !payLoad.channels.get(0).values.isEmpty()) {
                    // The last element of the list is used as the current reading.
                    DataPoint dataPoint = payLoad.channels.get(0).values.get(payLoad.channels.get(0).values.size() - 1);
                    value = getFormattedValue(dataPoint.value, dataPoint.prefix,dataPoint.prefixPrecision,
                            dataPoint.readingState, payLoad.units, studyType == StudyType.POWER_OVERVIEW);
                }

                addDataToTileList(tileData, value, valueMin,
                        FC3540DataType.getEnum(payLoad.dataType), null, dataType);
                tileDataList.add(tileData);
                continue;
            }

            for (int channelDataIndex = 0; channelDataIndex < payLoad.channels.size(); channelDataIndex++) {
                // Indexes stay below maxChannelCount, so this always reaches one of the channel
                // rows created above.
                FC3540TileData tileData = tileDataList.get(channelDataIndex);

                String value = "";
                String valueMin = "";
                if (payLoad.channels.get(channelDataIndex).values != null && !payLoad.channels.get(channelDataIndex).values.isEmpty()) {
                    DataPoint dataPoint = payLoad.channels.get(channelDataIndex).values.get(payLoad.channels.get(channelDataIndex).values.size() - 1);

                    value = getFormattedValue(dataPoint.value, dataPoint.prefix, dataPoint.prefixPrecision,
                            dataPoint.readingState,
                            payLoad.units, studyType == StudyType.POWER_OVERVIEW);
                } else {
                    value = BaseIOTGraph.ReadingState.INVALID_DATA.getLabel();
                }


                addDataToTileList(tileData, value, valueMin,
                        FC3540DataType.getEnum(payLoad.dataType), payLoad.channels.get(channelDataIndex).name, dataType);
            }
        }
        return tileDataList;
    }

    /**
     * Slots by category. data1 holds VOLTAGE, ACTIVE_POWER, PO_ACTIVE_POWER and THDV. data2 holds
     * AMPERE, FREQUENCY, APPARENT_POWER, POWER_FACTOR and THDA. data3 holds NON_ACTIVE_POWER and
     * THCA. The numeric-label constants fill no slot. When two payloads share a slot on one row,
     * such as APPARENT_POWER and POWER_FACTOR, the later one overwrites the earlier.
     */
    private void addDataToTileList(FC3540TileData tileData, String value,
                                   String valueMin, FC3540DataType category, String channelName, FC3540DataType dataType) {
        switch (category) {
            case VOLTAGE:
                tileData.data1.value = value;
                tileData.data1.valueMin = valueMin;
                tileData.data1.dataType = category;
                break;
            case AMPERE:
                tileData.data2.value = value;
                tileData.data2.valueMin = valueMin;
                tileData.data2.dataType = category;
                break;
            case FREQUENCY:
                tileData.data2.value = value;
                tileData.data2.valueMin = valueMin;
                tileData.data2.dataType = category;
                break;
            case ACTIVE_POWER:
            case PO_ACTIVE_POWER:
                tileData.data1.value = value;
                tileData.data1.valueMin = valueMin;
                tileData.data1.dataType = category;
                break;
            case APPARENT_POWER:
                tileData.data2.value = value;
                tileData.data2.valueMin = valueMin;
                tileData.data2.dataType = category;
                break;
            case POWER_FACTOR:
                tileData.data2.value = value;
                tileData.data2.valueMin = valueMin;
                tileData.data2.dataType = category;
                break;
            case NON_ACTIVE_POWER:
                tileData.data3.value = value;
                tileData.data3.valueMin = valueMin;
                tileData.data3.dataType = category;
                break;
            case THDV:
                tileData.data1.value = value;
                tileData.data1.valueMin = valueMin;
                tileData.data1.dataType = category;
                break;
            case THDA:
                tileData.data2.value = value;
                tileData.data2.valueMin = valueMin;
                tileData.data2.dataType = category;
                break;
            case THCA:
                tileData.data3.value = value;
                tileData.data3.valueMin = valueMin;
                tileData.data3.dataType = category;
                break;
        }

        // The row's name comes only from the payload whose category matches the selected dataType.
        // For example, with VOLTAGE selected, current payload names are ignored. When any
        // numeric-label type is selected, every payload sets the name, so the last one wins.
        if (category == dataType ||
                dataType == FC3540DataType.PHASE_A_PO ||
                dataType == FC3540DataType.PHASE_B_PO ||
                dataType == FC3540DataType.PHASE_C_PO ||
                dataType == FC3540DataType.TOTAL_PO) {
            tileData.channelName = channelName;
        }
    }

    /**
     * One list row: up to three slot values plus the channel name shown for that row.
     */
    public static class FC3540TileData {

        public TileData data1 = new TileData();
        public TileData data2 = new TileData();
        public TileData data3 = new TileData();
        public String channelName;
    }

    /**
     * One slot. valueMin is empty on the live path and holds the formatted min on the max/min
     * path.
     */
    public static class TileData {

        public FC3540DataType dataType;
        public String value;
        public String valueMin;
    }
}
