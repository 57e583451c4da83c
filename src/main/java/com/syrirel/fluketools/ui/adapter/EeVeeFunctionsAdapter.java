/*
 * Supplies the items of a spinner whose entries are EeVeeFunction values. Each is a number tagged
 * with a type that decides its label: a test function name looked up from FlukeDevice, a test
 * voltage, or a time limit in minutes. The closed spinner and its drop-down share createItemView,
 * which differs only in the layout used and in whether a unit is appended.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;

import java.util.List;

public class EeVeeFunctionsAdapter extends ArrayAdapter<EeVeeFunctionsAdapter.EeVeeFunction> {

    /**
     * The same list given to ArrayAdapter; items are read from it directly by position.
     */
    private List<EeVeeFunction> mItems;
    private LayoutInflater mInflater;

    public EeVeeFunctionsAdapter(@NonNull Context context, @NonNull List<EeVeeFunction> objects) {
        super(context, R.layout.spinner_item, objects);
        mItems = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, @Nullable View dropDownView, @NonNull ViewGroup parent) {
        return createItemView(R.layout.simple_spinner_dropdown_item, position, dropDownView, parent, true);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(R.layout.spinner_item, position, convertView, parent, false);
    }

    /**
     * Reuses convertView when given. Only the title is rewritten, so an item whose type matches no
     * case keeps the recycled view's old text.
     */
    private View createItemView(int resource, int position, @Nullable View convertView, ViewGroup parent, boolean isDropDown) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        TextView tvItemTitle = (TextView) view.findViewById(R.id.item_title);
        String type = mItems.get(position).getType();
        switch (type) {
            case EeVeeFunction.TEST_FUNCTION:
                updateFunctions(position, tvItemTitle);
                break;
            case EeVeeFunction.TEST_VOLTAGE:
                // Zero stands for a custom voltage entry and shows the custom-value string instead
                // of a number.
                if (mItems.get(position).getData() == 0) {
                    tvItemTitle.setText(getContext().getString(R.string.custom_value));
                } else {
                    // Example: data 500 shows "500" in the drop-down and "500" followed by the
                    // voltage unit string in the closed spinner.
                    String label = isDropDown ? String.valueOf(mItems.get(position).getData()) :
                            String.format("%s %s", String.valueOf(mItems.get(position).getData()),
                                    getContext().getString(R.string.voltage_unit));
                    tvItemTitle.setText(label);
                }
                break;
            case EeVeeFunction.TIME_LIMIT:
                // Zero shows the off string; otherwise data 15 gives "15" in the drop-down and "15
                // minute" when the spinner is closed.
                if (mItems.get(position).getData() == 0) {
                    tvItemTitle.setText(getContext().getString(R.string.off));
                } else {
                    String label = isDropDown ? String.valueOf(mItems.get(position).getData()) :
                            mItems.get(position).getData() + " " + EeVeeFunction.MINUTE;
                    tvItemTitle.setText(label);
                }
                break;
        }

        return view;
    }

    /**
     * The data value is the test function code; an unknown code gives a null enum and so an empty
     * title.
     */
    private void updateFunctions(int position, TextView tvItemTitle) {
        FlukeDevice.BLE_1555_TEST_FUNCTION testFunction = FlukeDevice.BLE_1555_TEST_FUNCTION
                .getEnum(mItems.get(position).getData());

        String label = "";
        if (testFunction != null) {
            label = testFunction.getLabel();
        }

        tvItemTitle.setText(label);
    }

    /**
     * A mutable number-and-type pair; createItemView switches on the type, which should be one of
     * the three public type constants.
     */
    public static class EeVeeFunction {

        public static final String TEST_FUNCTION = "TestFunction";
        public static final String TEST_VOLTAGE = "TestVoltage";
        static final String MINUTE = "minute";
        public static final String TIME_LIMIT = "TimeLimit";

        private int mData;
        private String mType;

        public EeVeeFunction(int data, String type) {
            this.mData = data;
            this.mType = type;
        }

        public int getData() {
            return mData;
        }

        public void setData(int data) {
            this.mData = data;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            this.mType = type;
        }
    }
}
