/*
 * Shows a sort list of radio rows and, when the subscription feature is off, a filter list of
 * check boxes, both seeded from the launching intent's extras. The constructor reads the incoming
 * sort position and product selection, trims the string arrays depending on which extras are
 * present, and attaches the two adapters to their ListViews. Taps update mSortChecked or
 * mSelectionArray in place, and mIsFilterApplied tracks whether any filter position is selected.
 * sendSelection returns both values to the caller as an OK result and closes the screen, while
 * clearSelection empties the filter selection and keeps the screen open.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.databinding.ObservableBoolean;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.util.FeatureToggleManager;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class FCTeamSortFilterViewModel extends ActivityViewModel<BindingActivity> {

    /**
     * These extra keys are used both to read the launching intent and to write the result, so the
     * caller and this screen must agree on them.
     */
    static final String PRODUCTS_SELECTED = "productsSelected";
    static final String SORT_SELECTED = "sortSelected";
    static final String IS_ONLY_PAID_PRODUCTS = "isPaidOnly";
    /**
     * True while at least one filter position is selected, so the layout can observe it.
     */
    public ObservableBoolean mIsFilterApplied = new ObservableBoolean();
    /**
     * Holds the positions of the selected filter rows. It comes from the intent and may be null,
     * in which case filter taps change nothing.
     */
    private ArrayList<Integer> mSelectionArray;
    private String[] mSortArray;
    private String[] mFilterArray;
    /**
     * Index of the checked sort row in mSortArray, which may have been trimmed. It defaults to 0.
     */
    private int mSortChecked;
    private SortAdapter mSortAdapter;
    private FilterAdapter mFilterAdapter;


    public FCTeamSortFilterViewModel(BindingActivity activity) {
        super(activity);
        mSelectionArray = getActivity().getIntent().getIntegerArrayListExtra(PRODUCTS_SELECTED);
        mSortArray = getActivity().getResources().getStringArray(R.array.teamSort);
        mFilterArray = getActivity().getResources().getStringArray(R.array.teamFilter);
        final ListView lv = getActivity().findViewById(R.id.sortListView);
        final ListView fv = getActivity().findViewById(R.id.filterListView);
        // With a sort extra, the stored position is restored. Without one, the first sort entry is
        // dropped and mSortChecked stays 0, so the new first row shows as checked.
        if (getActivity().getIntent().hasExtra(SORT_SELECTED)) {
            mSortChecked = getActivity().getIntent().getIntExtra(SORT_SELECTED, 0);
        } else {
            mSortArray = ArrayUtils.remove(mSortArray, 0);
        }
        if (getActivity().getIntent().hasExtra(IS_ONLY_PAID_PRODUCTS)) {
            // Drop the first two filter entries
            String mFilterArrayNew[] = ArrayUtils.remove(mFilterArray, 0);
            mFilterArray = ArrayUtils.remove(mFilterArrayNew, 0);
        }
        mSortAdapter = new SortAdapter();
        lv.setAdapter(mSortAdapter);
        // The filter list only gets an adapter when subscriptions are off. Otherwise its title is
        // hidden and mFilterAdapter stays null, which clearSelection checks for.
        if(!FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled()) {
            mFilterAdapter = new FilterAdapter();
            fv.setAdapter(mFilterAdapter);
        } else
            activity.findViewById(R.id.filter_title_layout).setVisibility(View.GONE);

        // Only the sort list handles item clicks. Filter rows react through their own check box
        // listeners.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            mSortChecked = position;
            mSortAdapter.notifyDataSetChanged();
        });

        // Marks the filter as applied when the caller passed a non-empty selection.
        if (mSelectionArray!=null && mSelectionArray.size() > 0) {
            mIsFilterApplied.set(true);
            // ObservableBoolean.set only notifies when the value changes, so notifyChange makes
            // observers refresh even if the flag was already true.
            mIsFilterApplied.notifyChange();
        }
    }

    /**
     * The title drops the filter wording when the subscription feature hides the filter list.
     */
    public ToolBarModel updateActionBar() {
        String title = getString(R.string.sort_filter);
        if(FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled())
            title = getString(R.string.sort);

        return new ToolBarModel(title, false, (v) -> finish(), null);
    }

    public void sendSelection() {
        Intent sendSelection = new Intent();
        // The list is put exactly as it was passed in, including null, and the sort position is
        // sent with it.
        sendSelection.putIntegerArrayListExtra(PRODUCTS_SELECTED, mSelectionArray);
        sendSelection.putExtra(SORT_SELECTED, mSortChecked);
        getActivity().setResult(Activity.RESULT_OK, sendSelection);
        finish();
    }

    /**
     * Does nothing when there is no selection. Otherwise it empties the shared list, redraws the
     * check boxes if the filter list exists, and clears the flag.
     */
    public void clearSelection() {
        if(mSelectionArray != null && !mSelectionArray.isEmpty()) {
            mSelectionArray.clear();
            if(mFilterAdapter != null)
            mFilterAdapter.notifyDataSetChanged();
            mIsFilterApplied.set(false);
            mIsFilterApplied.notifyChange();
        }
    }

    private class SortAdapter extends BaseAdapter {
        boolean mInitializedView = false;
        ViewHolder mHolder = null;

        @Override
        public int getCount() {
            return mSortArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled rows reuse the holder stored in the view tag. The radio state is set on every
         * call so a reused row never keeps an old check; for example, with mSortChecked at 2, only
         * row 2 is checked.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;
            mInitializedView = false;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Holder pattern
            if (convertView == null) {
                view = inflater.inflate(R.layout.container_single_select_list_item, parent, false);

                mHolder = new ViewHolder();
                mHolder.sortButtonB = (RadioButton) view.findViewById(R.id.radio_btn);
                view.findViewById(R.id.image).setVisibility(View.GONE);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (ViewHolder) view.getTag();
            }


            if (mSortChecked == position) {
                mHolder.sortButtonB.setChecked(true);
            } else {
                mHolder.sortButtonB.setChecked(false);
            }
            mHolder.sortButtonB.setText(mSortArray[position]);
            return view;
        }

        private class ViewHolder {
            RadioButton sortButtonB;
        }
    }

    /**
     * Each row is a check box whose checked state is worked out from mSelectionArray every time
     * the row is bound.
     */
    private class FilterAdapter extends BaseAdapter {

        ViewHolder mHolder = null;

        @Override
        public int getCount() {
            return mFilterArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.filter_list_item, parent, false);
                mHolder = new ViewHolder();
                mHolder.checkBox = (CheckBox) view.findViewById(R.id.filter_check_box);
                mHolder.imageView = (ImageView) view.findViewById(R.id.image);
                mHolder.color = view.findViewById(R.id.color_bar);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (ViewHolder) view.getTag();
            }

            mHolder.imageView.setVisibility(View.GONE);
            mHolder.checkBox.setText(mFilterArray[position]);
            // The listener is set again on every bind, so a recycled row toggles its current
            // position. Removal goes through indexOf because remove(int) removes by index, not by
            // value. With selection [1, 3], tapping row 3 leaves [1] and the flag stays true;
            // tapping row 1 then leaves [] and the flag turns false.
            mHolder.checkBox.setOnClickListener((v) -> {
                if (mSelectionArray != null) {
                    if (mSelectionArray.contains(position)) {
                        mSelectionArray.remove(mSelectionArray.indexOf(position));
                    } else {
                        mSelectionArray.add(position);
                    }
                }
                if (mSelectionArray != null && mSelectionArray.size() > 0) {
                    mIsFilterApplied.set(true);
                } else {
                    mIsFilterApplied.set(false);
                }
                mIsFilterApplied.notifyChange();
            });

            // The checked state follows the list rather than the view, so recycled rows show the
            // right state.
            if (mSelectionArray != null && mSelectionArray.contains(position)) {
                mHolder.checkBox.setChecked(true);
            } else {
                mHolder.checkBox.setChecked(false);
            }
            return view;
        }

        private class ViewHolder {
            CheckBox checkBox;
            ImageView imageView;
            View color;
        }
    }

}
