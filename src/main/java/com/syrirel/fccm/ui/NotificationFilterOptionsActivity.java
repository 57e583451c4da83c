/*
 * Shows a list of notification filter options, lets the user select one, and returns its position
 * to the launching activity. The launch intent supplies the notification type, the current
 * selection (default 0) and whether to show a notes option. OTHERS_ONLY appears only for user
 * notifications with the team-release-three toggle on. Done returns RESULT_OK with the selected
 * position; back just finishes, so the caller gets RESULT_CANCELED.
 */
package com.syrirel.fccm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ui.NotificationSortFilterHelper.NotificationType;
import com.syrirel.fccm.ui.NotificationSortFilterOptionsView.NotificationFilterOptions;
import com.syrirel.util.FeatureToggleManager;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public class NotificationFilterOptionsActivity extends Activity implements View.OnClickListener {
    private NotificationFilterOptionsAdapter mNotificationSortFilterAdapter;

    /**
     * Extra keys shared with the caller; the position key is used both in the launch intent and in
     * the returned result.
     */
    public static final String EXTRA_NOTIFICATION_TYPE = "extra_notification_type";
    public static final String EXTRA_NOTIFICATION_SELECTED_FILTER_POSITION = "extra_notification_selected_filter_position";
    public static final String EXTRA_SHOW_NOTES_FILTER_OPTION = "extra_show_notes_filter_option";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_sort_filter_options);

        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.filter);

        TextView actionBarMenuTextView = (TextView) findViewById(R.id.action_bar_item_menu_text);
        actionBarMenuTextView.setText(R.string.done);
        actionBarMenuTextView.setOnClickListener(this);

        // The menu slot shows the Done text only, so its icon is hidden.
        View actionBarMenuImage = findViewById(R.id.action_bar_item_menu_icon);
        actionBarMenuImage.setVisibility(View.GONE);

        View backImageView = findViewById(R.id.action_bar_item_left);
        backImageView.setOnClickListener(this);

        showNotificationSortFilterList();
    }

    private void showNotificationSortFilterList() {
        RecyclerView filterOptionRecyclerView = findViewById(R.id.filter_sort_options_recycler_view);
        filterOptionRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        NotificationSortFilterOptionsView.NotificationFilterOptions[] filterOptionsToDisplay;
        NotificationFilterOptions[] filterOptions = NotificationFilterOptions.values();
        FeatureToggleManager featureToggleManager = FeatureToggleManager.getInstance(getApplicationContext());
        // Compared by identity with the enum constant; a missing extra gives null and takes the
        // branch without OTHERS_ONLY.
        final Serializable notificationType = getIntent().getSerializableExtra(EXTRA_NOTIFICATION_TYPE);

        if (featureToggleManager.isTeamReleaseThreeEnabled() && notificationType == NotificationType.USER_NOTIFICATION) {
            filterOptionsToDisplay = filterOptions;
        } else {
            // removeElement returns a new array without the first OTHERS_ONLY and leaves values()
            // untouched, so every option after OTHERS_ONLY sits one index lower than in the full
            // list.
            filterOptionsToDisplay = ArrayUtils.removeElement(filterOptions, NotificationFilterOptions.OTHERS_ONLY);
        }

        mNotificationSortFilterAdapter = new NotificationFilterOptionsAdapter(filterOptionsToDisplay);
        // The position indexes filterOptionsToDisplay, so the caller must have taken it from the
        // same filtered list; with no extra, the first option is selected.
        final int selectedPosition =  getIntent().getIntExtra(EXTRA_NOTIFICATION_SELECTED_FILTER_POSITION, 0);
        mNotificationSortFilterAdapter.setSelectedPosition(selectedPosition);
        mNotificationSortFilterAdapter.setShowNotesOption(getIntent().getBooleanExtra(EXTRA_SHOW_NOTES_FILTER_OPTION, false));

        filterOptionRecyclerView.setAdapter(mNotificationSortFilterAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.action_bar_item_left) {
            finish();
        } else if (id == R.id.action_bar_item_menu_text) {
            // The result carries whatever position the adapter holds now, under the same key used
            // to pass it in.
            final Intent result = new Intent();
            result.putExtra(EXTRA_NOTIFICATION_SELECTED_FILTER_POSITION, mNotificationSortFilterAdapter.getSelectedPosition());

            setResult(RESULT_OK, result);
            finish();
        }
    }
}
