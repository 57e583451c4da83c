/*
 * Holds typed references to the views of the activity_fc3560_step4 layout, so callers avoid
 * repeated ID lookups. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by ID, wraps the included action bar in its own binding and builds the holder;
 * getRoot returns the RelativeLayout root. If any required view is absent, bind throws a
 * NullPointerException naming that view's resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFc3560Step4Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout bottomBtnLayout;
    @NonNull
    public final CustomActionBarLightLayoutBinding customActionBar;
    @NonNull
    public final TextView finishSetup;
    @NonNull
    public final LinearLayout gatewaySetupStepLayout;
    @NonNull
    public final ListView sensorAssetList;
    @NonNull
    public final TextView sensorsAndAssets;
    @NonNull
    public final TextView stepTitle;
    @NonNull
    public final TextView stepTitleMsg;
    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private ActivityFc3560Step4Binding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout bottomBtnLayout, @NonNull CustomActionBarLightLayoutBinding customActionBar,
            @NonNull TextView finishSetup, @NonNull LinearLayout gatewaySetupStepLayout,
            @NonNull ListView sensorAssetList, @NonNull TextView sensorsAndAssets,
            @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
        this.rootView = rootView;
        this.bottomBtnLayout = bottomBtnLayout;
        this.customActionBar = customActionBar;
        this.finishSetup = finishSetup;
        this.gatewaySetupStepLayout = gatewaySetupStepLayout;
        this.sensorAssetList = sensorAssetList;
        this.sensorsAndAssets = sensorsAndAssets;
        this.stepTitle = stepTitle;
        this.stepTitleMsg = stepTitleMsg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFc3560Step4Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFc3560Step4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is done by hand, so parent
        // must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_fc3560_step4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFc3560Step4Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // IDs are checked in a fixed order, and id always holds the one being looked up, so
            // the error names the first missing view.
            id = R.id.bottom_btn_layout;
            FrameLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtnLayout == null) {
                break missingId;
            }

            id = R.id.custom_action_bar;
            View customActionBar = ViewBindings.findChildViewById(rootView, id);
            if (customActionBar == null) {
                break missingId;
            }
            // The included action bar's root is bound into its own binding class, which checks
            // that layout's children in turn.
            CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

            id = R.id.finish_setup;
            TextView finishSetup = ViewBindings.findChildViewById(rootView, id);
            if (finishSetup == null) {
                break missingId;
            }

            id = R.id.gateway_setup_step_layout;
            LinearLayout gatewaySetupStepLayout = ViewBindings.findChildViewById(rootView, id);
            if (gatewaySetupStepLayout == null) {
                break missingId;
            }

            id = R.id.sensor_asset_list;
            ListView sensorAssetList = ViewBindings.findChildViewById(rootView, id);
            if (sensorAssetList == null) {
                break missingId;
            }

            id = R.id.sensors_and_assets;
            TextView sensorsAndAssets = ViewBindings.findChildViewById(rootView, id);
            if (sensorsAndAssets == null) {
                break missingId;
            }

            id = R.id.step_title;
            TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
            if (stepTitle == null) {
                break missingId;
            }

            id = R.id.step_title_msg;
            TextView stepTitleMsg = ViewBindings.findChildViewById(rootView, id);
            if (stepTitleMsg == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout; any other root type fails at this cast.
            return new ActivityFc3560Step4Binding((RelativeLayout) rootView, bottomBtnLayout,
                    binding_customActionBar, finishSetup, gatewaySetupStepLayout, sensorAssetList,
                    sensorsAndAssets, stepTitle, stepTitleMsg);
        }
        // getResourceName gives the full name in package:type/entry form, for example
        // "com.syrirel.deviceApp:id/step_title" if stepTitle was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
