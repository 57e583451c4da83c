/*
 * Binds the activity_session_setup_step1 layout, exposing its RelativeLayout root, thirteen plain
 * views and one nested binding for the custom action bar. inflate creates the tree and hands it to
 * bind, which looks up each ID in sequence. The custom_action_bar view is passed to
 * CustomActionBarLightLayoutBinding.bind, so its own children are reached through that object
 * rather than through fields here. The constructor runs only after all fourteen lookups succeed
 * and the root casts to RelativeLayout; otherwise bind throws and no instance is made.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionSetupStep1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView configurePmText;

    /**
     * Holds a binding object, not a view; the action bar's root and children are reached through
     * that binding's getRoot and fields.
     */
    @NonNull
    public final CustomActionBarLightLayoutBinding customActionBar;

    /**
     * Typed as plain View, so the three dividers offer no widget-specific methods without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final LinearLayout gatewaySetupStepLayout;

    @NonNull
    public final TextView goSettings;

    @NonNull
    public final TextView joinGateway;

    @NonNull
    public final TextView openPhoneSettings;

    @NonNull
    public final TextView returnFc;

    @NonNull
    public final TextView stepDesc;

    @NonNull
    public final TextView stepTitle;

    @NonNull
    public final LinearLayout turnOnGateway;

    @NonNull
    public final TextView turnonText;

    /**
     * Private, so the only way in is bind, which has already checked each argument for null.
     */
    private ActivitySessionSetupStep1Binding(@NonNull RelativeLayout rootView, @NonNull TextView configurePmText,
            @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull View divider1,
            @NonNull View divider2, @NonNull View divider3, @NonNull LinearLayout gatewaySetupStepLayout,
            @NonNull TextView goSettings, @NonNull TextView joinGateway, @NonNull TextView openPhoneSettings,
            @NonNull TextView returnFc, @NonNull TextView stepDesc, @NonNull TextView stepTitle,
            @NonNull LinearLayout turnOnGateway, @NonNull TextView turnonText) {
        this.rootView = rootView;
        this.configurePmText = configurePmText;
        this.customActionBar = customActionBar;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.gatewaySetupStepLayout = gatewaySetupStepLayout;
        this.goSettings = goSettings;
        this.joinGateway = joinGateway;
        this.openPhoneSettings = openPhoneSettings;
        this.returnFc = returnFc;
        this.stepDesc = stepDesc;
        this.stepTitle = stepTitle;
        this.turnOnGateway = turnOnGateway;
        this.turnonText = turnonText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySessionSetupStep1Binding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no container supplies layout params, so the root's layout_* attributes
        // are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySessionSetupStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed so attaching stays under this method's control, while a non-null
        // parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_session_setup_step1, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching comes first, so if bind throws, the root stays in parent without a binding.
        return bind(root);
    }

    @NonNull
    public static ActivitySessionSetupStep1Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // A failed check breaks out here, past the return, with id still naming the ID that was
        // not found.
        missingId: {
            // Checks run top to bottom, so with both configure_pm_text and turnon_text missing,
            // only configure_pm_text is named.
            id = R.id.configure_pm_text;
            TextView configurePmText = ViewBindings.findChildViewById(rootView, id);
            if (configurePmText == null) {
                break missingId;
            }

            id = R.id.custom_action_bar;
            // Looked up as a plain View, and checked for null before the nested bind so that null
            // is never handed on.
            View customActionBar = ViewBindings.findChildViewById(rootView, id);
            if (customActionBar == null) {
                break missingId;
            }
            // The nested bind runs at once, before divider1 is checked, so its work happens even
            // if a later lookup in this method fails; the distinct variable name keeps the View
            // above in scope.
            CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

            id = R.id.divider1;
            // Any View class is accepted for the dividers, so no ClassCastException can come from
            // these three assignments.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.gateway_setup_step_layout;
            LinearLayout gatewaySetupStepLayout = ViewBindings.findChildViewById(rootView, id);
            if (gatewaySetupStepLayout == null) {
                break missingId;
            }

            id = R.id.go_settings;
            TextView goSettings = ViewBindings.findChildViewById(rootView, id);
            if (goSettings == null) {
                break missingId;
            }

            id = R.id.join_gateway;
            TextView joinGateway = ViewBindings.findChildViewById(rootView, id);
            if (joinGateway == null) {
                break missingId;
            }

            id = R.id.open_phone_settings;
            TextView openPhoneSettings = ViewBindings.findChildViewById(rootView, id);
            if (openPhoneSettings == null) {
                break missingId;
            }

            id = R.id.return_fc;
            TextView returnFc = ViewBindings.findChildViewById(rootView, id);
            if (returnFc == null) {
                break missingId;
            }

            id = R.id.step_desc;
            TextView stepDesc = ViewBindings.findChildViewById(rootView, id);
            if (stepDesc == null) {
                break missingId;
            }

            id = R.id.step_title;
            TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
            if (stepTitle == null) {
                break missingId;
            }

            id = R.id.turn_on_gateway;
            LinearLayout turnOnGateway = ViewBindings.findChildViewById(rootView, id);
            if (turnOnGateway == null) {
                break missingId;
            }

            id = R.id.turnon_text;
            TextView turnonText = ViewBindings.findChildViewById(rootView, id);
            if (turnonText == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root class throws
            // ClassCastException here even with every child found.
            return new ActivitySessionSetupStep1Binding((RelativeLayout) rootView, configurePmText,
                    binding_customActionBar, divider1, divider2, divider3, gatewaySetupStepLayout, goSettings,
                    joinGateway, openPhoneSettings, returnFc, stepDesc, stepTitle, turnOnGateway, turnonText);
        }
        // getResourceName turns the ID left by the break into its package:type/entry name, so the
        // message shows which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
