/*
 * Binds one row of the 3540 data tiles list: a channel label, then a maximum and a minimum value
 * in each of three columns, taken from the row's data1 to data3 entries. Label text, style and
 * colors are set per channel, columns with a value are made visible, and the base adapter's
 * visibility queries can force the first and second columns on. After binding, the row is
 * highlighted if selected and handed to the base adapter's getView. The list, inflater and context
 * all come from FC3540BaseDataTilesAdapter.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.util.HIGUtil;

public class FC3540TilesDataAdapter extends FC3540BaseDataTilesAdapter {

    public FC3540TilesDataAdapter(Context _context) {
        super(_context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FC3540DataTilesView.FC3540TileData rowItem = mTileDataList.get(position);
        // Inflates only when the list offers no view to recycle; a recycled view keeps the text
        // and visibility of its previous row until overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fluke3540_max_min_data_layout, parent, false);
        }

        TextView channelNameTV = (TextView) convertView.findViewById(R.id.channel);

        TextView maxTV1 = (TextView) convertView.findViewById(R.id.max_column1);
        TextView minTV1 = (TextView) convertView.findViewById(R.id.min_column1);

        TextView maxTV2 = (TextView) convertView.findViewById(R.id.max_column2);
        TextView minTV2 = (TextView) convertView.findViewById(R.id.min_column2);

        TextView maxTV3 = (TextView) convertView.findViewById(R.id.max_column3);
        TextView minTV3 = (TextView) convertView.findViewById(R.id.min_column3);
        View maxLayout1 = convertView.findViewById(R.id.ll_max_column1);
        View maxLayout2 = convertView.findViewById(R.id.ll_max_column2);
        // A null channel name leaves the label as it was inflated or recycled.
        if (rowItem.channelName != null) {
            channelNameTV.setVisibility(View.VISIBLE);
            // The total channel, matched case-insensitively, gets the localized total label in a
            // small style with coloured text on a transparent background; any other channel shows
            // its raw name on a background of its line colour.
            if (rowItem.channelName.equalsIgnoreCase(BaseIOTGraph.Unit.TOT.value())) {
                // setTextAppearance with only a style exists from API 23; older devices need the
                // overload that also takes a context.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    channelNameTV.setTextAppearance(R.style.fc3540_tile_channel_name_small);
                } else {
                    channelNameTV.setTextAppearance(mContext, R.style.fc3540_tile_channel_name_small);
                }
                channelNameTV.setText(mContext.getResources().getString(R.string.total));
                int color = HIGUtil.getLineColor(mContext, BaseIOTGraph.Unit.getValue(rowItem.channelName));
                channelNameTV.setTextColor(color);
                channelNameTV.setBackgroundColor(Color.TRANSPARENT);
            } else {
                channelNameTV.setText(rowItem.channelName);
                channelNameTV.setBackgroundColor(HIGUtil.getLineColor(mContext, BaseIOTGraph.Unit.getValue(rowItem.channelName)));
            }
        }

        // last argument: false for the max value, true for the min value
        if (rowItem.data1.value != null) {
            // A non-null value in data1 shows the first column and writes both its maximum and its
            // minimum.
            maxLayout1.setVisibility(View.VISIBLE);
            minTV1.setVisibility(View.VISIBLE);
            setTileDataValue(maxTV1, rowItem.data1, false);
            setTileDataValue(minTV1, rowItem.data1, true);
        } else {
            // Without a value the column text is blanked, so a recycled row shows no numbers from
            // its previous row.
            maxTV1.setText("");
            minTV1.setText("");
        }

        if (rowItem.data2.value != null) {
            convertView.findViewById(R.id.ll_max_column2).setVisibility(View.VISIBLE);
            minTV2.setVisibility(View.VISIBLE);
            setTileDataValue(maxTV2, rowItem.data2, false);
            setTileDataValue(minTV2, rowItem.data2, true);
        } else {
            maxTV2.setText("");
            minTV2.setText("");
        }

        if (rowItem.data3.value != null) {
            convertView.findViewById(R.id.ll_max_column3).setVisibility(View.VISIBLE);
            minTV3.setVisibility(View.VISIBLE);
            setTileDataValue(maxTV3, rowItem.data3, false);
            setTileDataValue(minTV3, rowItem.data3, true);
        } else {
            maxTV3.setText("");
            minTV3.setText("");
        }

        // Frequency rows show the first column whenever the base adapter reports it visible in the
        // list, even when this row's data1 has no value.
        if (isFrequencyDataRow(rowItem)) {
            if (isFirstColumnVisibleInTileList()) {
                maxLayout1.setVisibility(View.VISIBLE);
                minTV1.setVisibility(View.VISIBLE);
            }
        }

        // The second column is forced on in every row while the list shows it; the third column
        // has no such rule.
        if (isSecondColumnVisibleInTileList()) {
            maxLayout2.setVisibility(View.VISIBLE);
            minTV2.setVisibility(View.VISIBLE);
        }
        // Runs after all columns are bound, so its highlighting is applied on top of the values
        // and visibility set above.
        highlightSelectedTileData(position, rowItem, convertView);
        // The bound view goes to the base adapter's getView, and that call's return value is what
        // the list displays.
        return super.getView(position, convertView, parent);
    }
}
