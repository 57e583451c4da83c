/*
 * Shows the work order selection screen and sets up its action bar for one of two entry paths,
 * chosen by whether the launching intent carries the IS_FROM_SENDWO extra. On the send path, the
 * screen shows a back arrow and a send-work-order title, and going back reopens
 * FragmentSwitcherActivity with the FC805 device info forwarded. Otherwise it shows an assign
 * title with a Cancel button, and going back just finishes the activity.
 */
package com.syrirel.workorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.FC805CaptureView;

/**
 * Activity to show work order list.
 */

public class WorkOrderListActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    public static final String IS_FROM_CAPTURE_FRAGMENT = "IS_FROM_CAPTURE_FRAGMENT";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_workorder);
        customizeActionbar();
    }

    /**
     * Perform actionbar customization. Title alignment and combination of FC805
     * and assign cases handled here.
     */
    private void customizeActionbar() {

        TextView headerTitle = ((TextView) findViewById(R.id.action_bar_title));
        headerTitle.setVisibility(View.GONE);

        TextView headerTitleCenter = ((TextView) findViewById(R.id.action_bar_title_center));
        headerTitleCenter.setVisibility(View.VISIBLE);

        // Only the presence of the extra matters here, not its value.
        if(getIntent().hasExtra(FC805CaptureView.IS_FROM_SENDWO)) {
            headerTitleCenter.setText(R.string.fc805_send_workorder);
            ImageView leftBtn = ((ImageView) findViewById(R.id.action_bar_item_left));
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(this);
            findViewById(R.id.action_cancel).setVisibility(View.GONE);
        } else {
            headerTitleCenter.setText(R.string.assign);
            TextView cancelButton = (TextView) findViewById(R.id.action_cancel);
            cancelButton.setText(R.string.cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
            findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        }
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the arrow and Cancel go through onBackPressed, so either button follows the same
        // return logic as the system back key.
        if (id == R.id.action_bar_item_left || id == R.id.action_cancel) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if(getIntent().hasExtra(FC805CaptureView.IS_FROM_SENDWO)) {
            // Together, CLEAR_TOP and SINGLE_TOP bring an existing FragmentSwitcherActivity in the
            // task to the top, close the activities above it, and deliver this intent to it
            // instead of creating a new instance.
            Intent intent = new Intent(this, FragmentSwitcherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The cast picks the Parcelable overload of putExtra, so the device info received from
            // the caller is passed on unchanged.
            intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, (Parcelable) getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
            startActivity(intent);
        }
        // Still called on the send path, so this activity is finished after launching the
        // switcher.
        super.onBackPressed();
    }
}
