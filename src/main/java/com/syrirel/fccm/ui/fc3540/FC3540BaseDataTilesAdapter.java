/*
 * Feeds a list view of FC3540 tile rows and colors the cells of those rows. updateData stores the
 * row list, the data type and the session flag, then asks the list to refresh; getCount and
 * getItem read that stored list. getView does not create rows: it takes the view it is given,
 * hides its divider if it is the last row, and returns it. highlightSelectedTileData uses the data
 * type, the row position and the session flag to choose one column to color with the channel's
 * line color; the PO phase types instead color a whole row through highlightRow. updateData must
 * run before the adapter is queried, because the list and the data type start out null.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.util.HIGUtil;

import java.util.Iterator;
import java.util.List;

/**
 *  Base data Adapter for Total Harmonic Distortion, PO Active Power, Voltage, Frequency,
 *  Power Factor, Ampere and Active Power in the tile list view.
 */

public class FC3540BaseDataTilesAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes to it appear
     * at the next refresh.
     */
    protected List<FC3540DataTilesView.FC3540TileData> mTileDataList;
    protected Context mContext;
    /**
     * Fetched from the system service in the constructor, using the context passed in.
     */
    protected LayoutInflater mInflater = null;
    /**
     * Chooses the column that highlightSelectedTileData colors; the switch on it needs a non-null
     * value, so updateData must be called first.
     */
    private FC3540DataTilesView.FC3540DataType mFC3540DataType = null;
    /**
     * When true, rows use the max_column and min_column view ids instead of column1 to column3,
     * and both the max and min cells are colored.
     */
    private boolean mIsCompletedSession = false;


    /**
     * The context is kept because every color lookup below resolves its resource colors through
     * it.
     */
    public FC3540BaseDataTilesAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the list, data type and session flag are stored; notifyDataSetChanged makes the list
     * view call getCount and getView again with the new values.
     */
    public void updateData(List<FC3540DataTilesView.FC3540TileData> FC3540TileDataList, FC3540DataTilesView.FC3540DataType datatype,
                           FC3540DataTilesView.StudyType studyType, boolean isCompletedStudySession,
                           int seriesSize) {
    	mTileDataList = FC3540TileDataList ;
        mFC3540DataType = datatype;
        mIsCompletedSession = isCompletedStudySession;
        notifyDataSetChanged();
    }

    /**
     * Return the size of a card list
     */
    @Override
    public int getCount() {
        return mTileDataList.size();
    }

    /**
     * Return the card data at the {@code index} in the data set
     */
    @Override
    public Object getItem(int i) {
        return mTileDataList.get(i);
    }

    /**
     * Return the index of the card in the data set.
     */
    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes if an update reorders the list.
        return i;
    }

    /**
     * Set the divider invisible for the last item if the card list.
     *
     * @param position
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The last position is getCount() - 1; with 4 rows, only position 3 hides its divider.
        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
        if (getCount() - 1 == position) {
            ((View) view.findViewById(R.id.divider)).setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * Set value of column to text view
     *
     * @param column         view holder of the list view
     * @param data           data model to be displayed
     * @param isMinColExists true if it is a row of stop study session.
     */
    protected void setTileDataValue(TextView column, FC3540DataTilesView.TileData data, boolean isMinColExists) {
        // The normal value is shown by default; a min column shows valueMin instead.
        String value = data.value;
        if (isMinColExists){
                value = data.valueMin;
        }

        column.setText(value);
    }

    /**
     * highlight the data tile text with proper color
     *
     * @param color   : hex value of color to be highlighted
     * @param rawView : view holder of the list view
     */
    private void highlightRow(int color, View rawView) {

        // One color per column: index 0 goes to the first column, 1 to the second and 2 to the
        // third.
        int[] rowViewColors = new int[3];
        int redColor = ContextCompat.getColor(mContext, R.color.red);
        int blueColor = ContextCompat.getColor(mContext, R.color.blue);
        int pinkColor = ContextCompat.getColor(mContext, R.color.dark_purple);


        // The channel color is compared with the resolved red, blue and dark_purple resources: red
        // picks the _b set, blue the _c set, dark_purple the _total set. Any other value,
        // including black, falls through to the _a set.
        if (color == redColor) {
            rowViewColors[0] = ContextCompat.getColor(mContext,
                    R.color.active_power_b);
            rowViewColors[1] = ContextCompat.getColor(mContext,
                    R.color.apparent_power_b);
            rowViewColors[2] = ContextCompat.getColor(mContext,
                    R.color.non_apparent_power_b);
        } else  if (color == blueColor) {
            rowViewColors[0] = ContextCompat.getColor(mContext,
                    R.color.active_power_c);
            rowViewColors[1] = ContextCompat.getColor(mContext,
                    R.color.apparent_power_c);
            rowViewColors[2] = ContextCompat.getColor(mContext,
                    R.color.non_apparent_power_c);
        } else if (color == pinkColor) {
            rowViewColors[0] = ContextCompat.getColor(mContext,
                    R.color.active_power_total);
            rowViewColors[1] = ContextCompat.getColor(mContext,
                    R.color.apparent_power_total);
            rowViewColors[2] = ContextCompat.getColor(mContext,
                    R.color.non_apparent_power_total);
        } else {
            rowViewColors[0] = ContextCompat.getColor(mContext,
                    R.color.active_power_a);
            rowViewColors[1] = ContextCompat.getColor(mContext,
                    R.color.apparent_power_a);
            rowViewColors[2] = ContextCompat.getColor(mContext,
                    R.color.non_apparent_power_a);
        }

        TextView apparentPowerColumn = null;
        TextView activePowerColumn = null;
        TextView nonActivePowerColumn = null;

        // In a completed session the max cells and the min cells of the row get the same three
        // colors; otherwise only the plain columns are colored.
        if (mIsCompletedSession) {
            apparentPowerColumn = rawView.findViewById(
                    R.id.max_column1);
            activePowerColumn = rawView.findViewById(
                    R.id.max_column2);
            nonActivePowerColumn = rawView.findViewById(
                    R.id.max_column3);
            ((TextView) rawView.findViewById(R.id.min_column1))
                    .setTextColor(rowViewColors[0]);
            ((TextView) rawView.findViewById(R.id.min_column2))
                    .setTextColor(rowViewColors[1]);
            ((TextView) rawView.findViewById(R.id.min_column3))
                    .setTextColor(rowViewColors[2]);
        } else {
            apparentPowerColumn = rawView.findViewById(R.id.column1);
            activePowerColumn = rawView.findViewById(R.id.column2);
            nonActivePowerColumn = rawView.findViewById(R.id.column3);
        }

        // The variable names do not follow the colors: the first column gets the active_power
        // color, the second the apparent_power color and the third the non_apparent_power color.
        apparentPowerColumn.setTextColor(rowViewColors[0]);
        activePowerColumn.setTextColor(rowViewColors[1]);
        nonActivePowerColumn.setTextColor(rowViewColors[2]);
    }


    /**
     * Highlight the ColumnVisibility selected for each tile view
     *
     * @param position  : position of each row
     * @param tileData  : dataModel
     * @param rawView   : view holder of the list view
     */
    void highlightSelectedTileData(int position, FC3540DataTilesView.FC3540TileData tileData, View rawView) {
        TextView column = null;
        TextView minColumn = null;

        // Each case sets at most one max or plain column, plus its min column only in a completed
        // session; the coloring after the switch uses whatever was set.
        switch (mFC3540DataType) {
            case VOLTAGE:
            case ACTIVE_POWER:
            case PO_ACTIVE_POWER:
            case THDV:
                if (mIsCompletedSession) {
                    column = (TextView) rawView.findViewById(R.id.max_column1);
                    minColumn = (TextView) rawView.findViewById(R.id.min_column1);
                } else {
                    column = (TextView) rawView.findViewById(R.id.column1);
                }
                break;
            // AMPERE colors column 2 on every row but the last; with 4 rows, positions 0 to 2 are
            // colored and position 3 is left as it is.
            case AMPERE:
                //column 2 except neutral row
                if (position != (getCount() - 1)) {
                    if (mIsCompletedSession) {
                        column = (TextView) rawView.findViewById(R.id.max_column2);
                        minColumn = (TextView) rawView.findViewById(R.id.min_column2);
                    } else {
                        column = (TextView) rawView.findViewById(R.id.column2);
                    }
                }
                break;
            // FREQUENCY is the reverse of AMPERE: only the last row gets column 2 colored.
            case FREQUENCY:
                //column 2 for the last row only
                if (position == (getCount() - 1)) {
                    if (mIsCompletedSession) {
                        column = (TextView) rawView.findViewById(R.id.max_column2);
                        minColumn = (TextView) rawView.findViewById(R.id.min_column2);
                    } else {
                        column = (TextView) rawView.findViewById(R.id.column2);
                    }
                }
                break;
            case APPARENT_POWER:
            case THDA:
            case POWER_FACTOR:
                if (mIsCompletedSession) {
                    column = (TextView) rawView.findViewById(R.id.max_column2);
                    minColumn = (TextView) rawView.findViewById(R.id.min_column2);
                } else {
                    column = (TextView) rawView.findViewById(R.id.column2);
                }
                break;
            case NON_ACTIVE_POWER:
            case THCA:
                if (mIsCompletedSession) {
                    column = (TextView) rawView.findViewById(R.id.max_column3);
                    minColumn = (TextView) rawView.findViewById(R.id.min_column3);
                } else {
                    column = (TextView) rawView.findViewById(R.id.column3);
                }
                break;
            // The PO phase types tie fixed positions to rows: 0 for phase A, 1 for phase B, 2 for
            // phase C and 3 for the total. They leave column and minColumn null, so the step after
            // the switch colors nothing for them.
            case PHASE_A_PO:
                if (position == 0 && tileData.channelName != null)
                    highlightRow(HIGUtil.getLineColor(
                            mContext, BaseIOTGraph.Unit.getValue(tileData.channelName)),
                            rawView);
                break;
            case PHASE_B_PO:
                if (position == 1 && tileData.channelName != null)
                    highlightRow(HIGUtil.getLineColor(
                            mContext, BaseIOTGraph.Unit.getValue(tileData.channelName)),
                            rawView);
                break;
            case PHASE_C_PO:
                if (position == 2 && tileData.channelName != null)
                    highlightRow(HIGUtil.getLineColor(
                            mContext, BaseIOTGraph.Unit.getValue(tileData.channelName)),
                            rawView);
                break;
            case TOTAL_PO:
                if (position == 3 && tileData.channelName != null)
                    highlightRow(HIGUtil.getLineColor(
                            mContext, BaseIOTGraph.Unit.getValue(tileData.channelName)),
                            rawView);
                break;
            default:
                break;
        }

        // Black is used when the row has no channel name; otherwise the color comes from
        // HIGUtil.getLineColor for the unit that BaseIOTGraph.Unit.getValue returns for that name.
        int foregroundColor = Color.BLACK;
        if (tileData.channelName != null) {
            foregroundColor = HIGUtil.getLineColor(
                    mContext, BaseIOTGraph.Unit.getValue(tileData.channelName));
        }

        // The column stays null when no case picked it: the last row for AMPERE, every row but the
        // last for FREQUENCY, the PO phase types, and the default.
        if (column != null) {
            column.setTextColor(foregroundColor);
        }


        if (minColumn != null) {
            minColumn.setTextColor(foregroundColor);
        }
    }

    /**
     * Check if first column visible in the first row of the tile data list
     *
     * @return true if first column visible and not null;
     */
    public boolean isFirstColumnVisibleInTileList() {
        // Only the first row is checked; an empty list returns false, and a first row whose data1
        // or data1.value is null also returns false.
        Iterator<FC3540DataTilesView.FC3540TileData> iterator = mTileDataList.iterator();
        if (iterator.hasNext()) {
            FC3540DataTilesView.FC3540TileData tileData = iterator.next();
            if (tileData.data1 != null && tileData.data1.value != null){
                return true;
            }
        }

        return false;
    }

    /**
     * Check if second column visible in the first row of the tile data list
     *
     * @return true if second column visible and not null;
     */
    public boolean isSecondColumnVisibleInTileList() {
        // Same check as the first-column test, but on data2 of the first row; an empty list gives
        // false.
        Iterator<FC3540DataTilesView.FC3540TileData> iterator = mTileDataList.iterator();
        if (iterator.hasNext()) {
            FC3540DataTilesView.FC3540TileData tileData = iterator.next();
            if (tileData.data2 != null && tileData.data2.value != null){
                return true;
            }
        }

        return false;
    }

    public boolean  isFrequencyDataRow(FC3540DataTilesView.FC3540TileData tileData) {
        // A row counts as a frequency row only when its second cell exists and is typed FREQUENCY;
        // a null cell or null type gives false.
        if  (tileData.data2 != null && tileData.data2.dataType != null && tileData.data2.dataType
                == FC3540DataTilesView.FC3540DataType.FREQUENCY){
            return true;
        } else {
            return false;
        }
    }

}
