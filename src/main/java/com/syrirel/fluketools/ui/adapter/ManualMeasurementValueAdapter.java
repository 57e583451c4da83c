/*
 * Drives a fixed keypad grid of 15 cells for typing a manual measurement value and applies each
 * key press to the value string. Labels come from a string-array resource; positions past its end
 * show an empty string and are disabled. getItemViewType maps positions to key roles: 0 to 8 and
 * 10 are digits, 9 is the decimal key, 11 delete, 12 the negative key, and 13 and 14 are empty.
 * getView shows an image instead of text for delete, and handleItemClick uses the same mapping to
 * return the edited string.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class ManualMeasurementValueAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView text;
        public ImageView image;
    }

    private Context mContext;
    private String[] mValueLabels;

    /**
     * ITEM_COUNT fixes the grid size regardless of the label array's length. MAX_DIGITS limits the
     * digits counted in the value, not its total length.
     */
    private static final int ITEM_COUNT = 15;
    private static final int MAX_DIGITS = 6;

    private static final class ViewType {
        private static final int NUMBER = 0;
        private static final int DECIMAL = 1;
        private static final int DELETE = 2;
        private static final int NEGATIVE = 3;
        private static final int EMPTY = 4;
    }

    public ManualMeasurementValueAdapter (Context context) {
        this.mContext = context;

        mValueLabels = context.getResources().getStringArray(R.array.manual_measurement_value_labels);
    }

    @Override
    public int getCount() {
        return ITEM_COUNT;
    }

    @Override
    public String getItem(int i) {
        if (i < mValueLabels.length) {
            return mValueLabels[i];
        } else {
            return "";
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        return (position < mValueLabels.length);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 10 fails the outer test and is a NUMBER, while 13 and 14 fall through
        // to EMPTY.
        if ((position > 8) && (position != 10)) {
            if (position == 9) {
                return ViewType.DECIMAL;
            } else if (position == 11) {
                return ViewType.DELETE;
            } else if (position == 12) {
                return ViewType.NEGATIVE;
            } else {
                return ViewType.EMPTY;
            }
        } else {
            return ViewType.NUMBER;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.manual_measurement_value_item, viewGroup, false);

            viewHolder.text = view.findViewById(androidx.media.R.id.title);
            viewHolder.image = view.findViewById(R.id.image);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Visibility is set in both branches, so a row always shows exactly one of its text or its
        // image.
        if (getItemViewType(i) == ViewType.DELETE) {
            viewHolder.text.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text.setText(getItem(i));
            viewHolder.text.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns the value after a press at position, or stringVal unchanged when the key does not
     * apply, as for empty cells.
     */
    public String handleItemClick(String stringVal, int position) {
        if (getItemViewType(position) == ViewType.NUMBER) {
            // Check for max amount of digits.
            int digits = 0;
            // Only characters for which Character.isDigit is true are counted. Example: a value
            // already holding six digits comes back unchanged on a further digit press.
            for (int i = 0; i < stringVal.length(); i++) {
                char c = stringVal.charAt(i);
                if (Character.isDigit(c)){
                    digits++;
                }
            }

            if (digits != MAX_DIGITS) {
                return stringVal + getItem(position);
            }
        } else if (getItemViewType(position) == ViewType.DECIMAL) {
            // The decimal label is added at most once; a second press returns the string
            // unchanged.
            if (! stringVal.contains(getItem(position))) {
                return stringVal + getItem(position);
            }
        } else if (getItemViewType(position) == ViewType.DELETE) {
            if (!stringVal.isEmpty()) {
                // Removes the last character, whatever it is; an empty value is returned
                // unchanged.
                return stringVal.substring(0, stringVal.length() - 1);
            }
        } else if (getItemViewType(position) == ViewType.NEGATIVE) {
            if (! stringVal.isEmpty()) {
                // The negative label is put in front of a non-empty value only when the value does
                // not already contain it; for an empty value the label alone is returned.
                if (! stringVal.contains(getItem(position))) {
                    return getItem(position) + stringVal;
                }
            } else {
                return getItem(position);
            }
        }

        return stringVal;
    }
}
