/*
 * Binds one row of the FC3540 tile list, filling a channel label and up to three value columns
 * from the tile data at that position. The total channel gets the small style and colored text,
 * while other channels get a colored background from HIGUtil. Value columns are filled through
 * setTileDataValue and shown according to the base class's column checks. The row then goes
 * through highlightSelectedTileData and the base getView.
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

public class FC3540ActiveSessionTilesDataAdapter extends FC3540BaseDataTilesAdapter {

    public FC3540ActiveSessionTilesDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FC3540DataTilesView.FC3540TileData tdata = mTileDataList.get(position);
        // A recycled row is reused as it is; a layout is inflated only when the list offers none.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fc3540_data_tiles_layout, parent, false);
        }

        TextView channel = (TextView) convertView.findViewById(R.id.channel);
        TextView data1 = (TextView) convertView.findViewById(R.id.column1);
        TextView data2 = (TextView) convertView.findViewById(R.id.column2);
        TextView data3 = (TextView) convertView.findViewById(R.id.column3);
        View col1Layout = convertView.findViewById(R.id.column1_layout);
        View col2Layout = convertView.findViewById(R.id.column2_layout);

        if (tdata.channelName != null) {
            channel.setVisibility(View.VISIBLE);
            // The total channel shows the localized total label in the small style, with the line
            // color on the text and a transparent background; any other channel name is shown
            // verbatim on a background of its line color.
            if (tdata.channelName.equalsIgnoreCase(BaseIOTGraph.Unit.TOT.value())) {
                // setTextAppearance(int) exists only from API 23, so older releases use the
                // Context overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    channel.setTextAppearance(R.style.fc3540_tile_channel_name_small);
                } else {
                    channel.setTextAppearance(mContext, R.style.fc3540_tile_channel_name_small);
                }
                channel.setText(mContext.getResources().getString(R.string.total));
                channel.setTextColor(HIGUtil.getLineColor(mContext, BaseIOTGraph.Unit.getValue(tdata.channelName)));
                channel.setBackgroundColor(Color.TRANSPARENT);
            } else {
                channel.setText(tdata.channelName);
                channel.setBackgroundColor(HIGUtil.getLineColor(mContext, BaseIOTGraph.Unit.getValue(tdata.channelName)));
            }
        }
        // A null value blanks the column text; the column layout's visibility is left as it was.
        if (tdata.data1.value != null) {
            col1Layout.setVisibility(View.VISIBLE);
            setTileDataValue(data1, tdata.data1, false);
        } else {
            data1.setText("");
        }
        if (tdata.data2.value != null) {
            convertView.findViewById(R.id.column2_layout).setVisibility(View.VISIBLE);
            setTileDataValue(data2, tdata.data2, false);
        } else {
            data2.setText("");
        }
        // A third value switches all three columns to the min/max style, so the first two columns
        // change appearance too.
        if (tdata.data3.value != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                data1.setTextAppearance(R.style.fc3540_tile_minmax_data_text_style);
                data2.setTextAppearance(R.style.fc3540_tile_minmax_data_text_style);
                data3.setTextAppearance(R.style.fc3540_tile_minmax_data_text_style);
            } else {
                data1.setTextAppearance(mContext, R.style.fc3540_tile_minmax_data_text_style);
                data2.setTextAppearance(mContext, R.style.fc3540_tile_minmax_data_text_style);
                data3.setTextAppearance(mContext, R.style.fc3540_tile_minmax_data_text_style);
            }
            convertView.findViewById(R.id.column3_layout).setVisibility(View.VISIBLE);
            setTileDataValue(data3, tdata.data3, false);
        } else {
            data3.setText("");
        }
        // Column layouts also follow the base class checks, even when the value above was null.
        if(isFrequencyDataRow(tdata) && isFirstColumnVisibleInTileList()) {
            col1Layout.setVisibility(View.VISIBLE);
        }

        if(isSecondColumnVisibleInTileList()) {
            col2Layout.setVisibility(View.VISIBLE);
        }

        // Only the last row hides its divider: with getCount() 5, position 4 gets INVISIBLE,
        // keeping its space, and positions 0 to 3 show it.
        if (getCount() - 1 == position) {
            convertView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        highlightSelectedTileData(position, tdata, convertView);
        return super.getView(position, convertView, parent);
    }

}
