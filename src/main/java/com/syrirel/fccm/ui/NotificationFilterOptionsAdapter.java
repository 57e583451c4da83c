/*
 * Shows notification filter choices as a RecyclerView list with a check mark on the one selected
 * row. The selected index is kept in the adapter. Tapping a row stores its position and rebinds
 * every row, so the mark moves to the new row. When the notes option is off, the last array entry
 * is left out of the count, so it is never bound.
 */
package com.syrirel.fccm.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;

public class NotificationFilterOptionsAdapter extends RecyclerView.Adapter<NotificationFilterOptionsAdapter.NotificationsOptionsHolder> {

    /**
     * Backing options in display order; a row position indexes straight into this array.
     */
    NotificationSortFilterOptionsView.NotificationFilterOptions[] mNotificationFilterOptions;
    /**
     * Starts at 0, so the first row shows as selected until a position is set.
     */
    private int mSelectedPosition;
    private boolean mIsShowFilterNotesOption;

    public NotificationFilterOptionsAdapter(NotificationSortFilterOptionsView.NotificationFilterOptions[] notificationFilterOptions) {
        mNotificationFilterOptions = notificationFilterOptions;
    }

    @NonNull
    @Override
    public NotificationsOptionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_sort_filter_option_list_item, parent, false);
        return new NotificationsOptionsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsOptionsHolder holder, int position) {
        holder.filterOptionName.setText(mNotificationFilterOptions[position].getFilterText());

        // Hide first and then show only for the selected row, because a recycled holder may still
        // be VISIBLE from the row it showed before.
        holder.selectedOptionImageView.setVisibility(View.GONE);

        if (mSelectedPosition == position) {
            holder.selectedOptionImageView.setVisibility(View.VISIBLE);
        }

        // Sets a fresh click listener on every bind so that it captures this row's current
        // position.
        holder.bind(NotificationFilterOptionsAdapter.this, position);
    }

    @Override
    public int getItemCount() {
        // if show notes option is false then hide notes option
        if (mIsShowFilterNotesOption) {
            return mNotificationFilterOptions.length;
        } else {
            // Drops the final entry. For example, with five options only four rows show, and
            // position 4 is never bound.
            return mNotificationFilterOptions.length - 1;
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    public void setShowNotesOption(boolean showNotesOption) {
        this.mIsShowFilterNotesOption = showNotesOption;
    }

    static class NotificationsOptionsHolder extends RecyclerView.ViewHolder {

        TextView filterOptionName;
        ImageView selectedOptionImageView;

        NotificationsOptionsHolder(@NonNull View itemView) {
            super(itemView);
            filterOptionName = itemView.findViewById(R.id.filter_option_name);
            selectedOptionImageView = itemView.findViewById(R.id.selected_image);
        }

        public void bind(final NotificationFilterOptionsAdapter adapter, final int position) {
            itemView.setOnClickListener(view -> {
                adapter.setSelectedPosition(position);
                // A full rebind is needed because both the old and the new selected rows must
                // change their mark.
                adapter.notifyDataSetChanged();
            });
        }
    }
}
