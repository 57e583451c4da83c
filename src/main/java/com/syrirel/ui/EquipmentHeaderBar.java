package com.syrirel.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

/**
 * Header bar for the equipment list with the recent choice hidden, leaving only the alphabetical
 * and type choices.
 */
public class EquipmentHeaderBar extends HeaderBar {

    public EquipmentHeaderBar(LinearLayout header) {
        super(header);

        setShowSelectionListener(new SortSelectionListener());

        // Otherwise, the header bar will always have 3 choices for the equipment list:
        // -----Recent ------ Alpha -----Type-----
        View vChild = header.findViewById(R.id.recent_layout);
        // GONE rather than INVISIBLE, so the hidden choice takes no room in the header layout.
        vChild.setVisibility(View.GONE);

        // select first child by default and updte the UI to show that it is selected
        vChild = header.findViewById(R.id.alphabetical_layout);
        // Alphabetical starts highlighted to match the description sort mode that EquipmentList
        // starts in.
        mShowSelectionListener.onSelected(vChild, true);
    }

    protected class SortSelectionListener
            implements ShowSelectionListener {

        @Override
        public void onSelected(View v, boolean fSelected) {
            // Expects v to be a LinearLayout whose first child is a LinearLayout holding the title
            // TextView at index 0 and the underline bar at index 1. Any other structure throws
            // ClassCastException.
            LinearLayout lv = (LinearLayout) v;
            lv = (LinearLayout) lv.getChildAt(0);

            TextView tv = (TextView) lv.getChildAt(0);
            View vBar = lv.getChildAt(1);

            Resources res = v.getContext().getResources();
            int color;
            if (fSelected) {
                color = res.getColor(R.color.equip_header_highlighted_text_color);
            } else {
                color = res.getColor(R.color.equipment_bar_background);
            }

            tv.setTextColor(color);
            vBar.setBackgroundColor(color);   // set the line at the bottom of the title text
        }
    }

}
