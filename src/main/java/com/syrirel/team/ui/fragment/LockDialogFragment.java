/*
 * Shows a lock screen whose explore button opens SubscriptionActivity, and switches its info text
 * to the work-order wording when the IS_FROM_WORK_ORDER argument is true.
 */
package com.syrirel.team.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.activity.SubscriptionActivity;

public class LockDialogFragment extends Fragment {

    /**
     * Argument key, read as a boolean in onCreateView.
     */
    public static final String IS_FROM_WORK_ORDER = "isfromworkorder";
    private boolean isFromWorkOrder = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.asset_layout_lock_dialog_fragment, container, false);

        Button exploreSubscription = rootView.findViewById(R.id.explore_subscription);
        // With no arguments, or no such key, since getBoolean then returns false, the layout's own
        // lock text stays.
        if (getArguments() != null) {
            isFromWorkOrder = getArguments().getBoolean(IS_FROM_WORK_ORDER);
        }
        if (isFromWorkOrder) {
            ((TextView) rootView.findViewById(R.id.lock_info)).setText(getString(R.string.lock_text_workorder));
        }
        // Starts SubscriptionActivity, using the host activity as the context.
        exploreSubscription.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SubscriptionActivity.class));
        });

        return rootView;
    }
}
