/*
 * Binds the add-other-network layout by looking up its six named child views once and exposing
 * them as final fields, so callers get typed references without repeated lookups. Callers either
 * inflate the layout through inflate, which then calls bind, or pass an existing root view to bind
 * directly.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Holds the root LinearLayout plus the six child views, all non-null once bind succeeds.
 */
public final class ActivityAddOtherNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout securityLayout;

    @NonNull
    public final TextView securityView;

    @NonNull
    public final EditText wifiNameView;

    @NonNull
    public final LinearLayout wifiPasswordLayout;

    @NonNull
    public final EditText wifiPasswordView;

    @NonNull
    public final EditText wifiUsernameView;

    private ActivityAddOtherNetworkBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout securityLayout, @NonNull TextView securityView,
            @NonNull EditText wifiNameView, @NonNull LinearLayout wifiPasswordLayout,
            @NonNull EditText wifiPasswordView, @NonNull EditText wifiUsernameView) {
        this.rootView = rootView;
        this.securityLayout = securityLayout;
        this.securityView = securityView;
        this.wifiNameView = wifiNameView;
        this.wifiPasswordLayout = wifiPasswordLayout;
        this.wifiPasswordView = wifiPasswordView;
        this.wifiUsernameView = wifiUsernameView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Short form with no parent, so the root gets no layout params from a parent and is not
     * attached.
     */
    @NonNull
    public static ActivityAddOtherNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddOtherNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so layout params still come from parent, then adds the view
        // only if asked; attachToParent true with a null parent fails with NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_add_other_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child is required: ids are tried in turn and id keeps the last one tried, so on the
     * first missing view the labelled block is left and the exception names that view. The root
     * itself must be a LinearLayout or the cast below fails.
     */
    @NonNull
    public static ActivityAddOtherNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.security_layout;
            RelativeLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
            if (securityLayout == null) {
                break missingId;
            }

            id = R.id.security_view;
            TextView securityView = ViewBindings.findChildViewById(rootView, id);
            if (securityView == null) {
                break missingId;
            }

            id = R.id.wifi_name_view;
            EditText wifiNameView = ViewBindings.findChildViewById(rootView, id);
            if (wifiNameView == null) {
                break missingId;
            }

            id = R.id.wifi_password_layout;
            LinearLayout wifiPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (wifiPasswordLayout == null) {
                break missingId;
            }

            id = R.id.wifi_password_view;
            EditText wifiPasswordView = ViewBindings.findChildViewById(rootView, id);
            if (wifiPasswordView == null) {
                break missingId;
            }

            id = R.id.wifi_username_view;
            EditText wifiUsernameView = ViewBindings.findChildViewById(rootView, id);
            if (wifiUsernameView == null) {
                break missingId;
            }

            return new ActivityAddOtherNetworkBinding((LinearLayout) rootView, securityLayout,
                    securityView, wifiNameView, wifiPasswordLayout, wifiPasswordView,
                    wifiUsernameView);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
