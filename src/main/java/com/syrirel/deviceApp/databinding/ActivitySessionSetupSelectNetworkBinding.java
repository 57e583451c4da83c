/*
 * Binds the activity_session_setup_select_network layout, so that eleven child views and its
 * LinearLayout root become public final fields. inflate builds the tree from that layout,
 * optionally adds it to a parent, then delegates to bind. bind resolves each ID in a fixed order
 * and calls the private constructor only once all eleven are present. A missing ID, or a root that
 * is not a LinearLayout, makes bind throw, so a returned instance always holds non-null references
 * that stay fixed for its lifetime.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionSetupSelectNetworkBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as LinearLayout; it holds the exact view that bind
     * received.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final RelativeLayout ethernetLayout;

    @NonNull
    public final TextView ethernetName;

    @NonNull
    public final TextView ethernetTitle;

    @NonNull
    public final ListView networkList;

    @NonNull
    public final ImageView refreshWifiList;

    @NonNull
    public final TextView savedNetwork;

    @NonNull
    public final TextView textSaved;

    @NonNull
    public final TextView tiSensorInfo;

    @NonNull
    public final ProgressBar wifiProgressBar;

    @NonNull
    public final TextView wifiTitle;

    /**
     * Only bind calls this, after every null check has passed, so the stored references are never
     * null.
     */
    private ActivitySessionSetupSelectNetworkBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
            @NonNull RelativeLayout ethernetLayout, @NonNull TextView ethernetName, @NonNull TextView ethernetTitle,
            @NonNull ListView networkList, @NonNull ImageView refreshWifiList, @NonNull TextView savedNetwork,
            @NonNull TextView textSaved, @NonNull TextView tiSensorInfo, @NonNull ProgressBar wifiProgressBar,
            @NonNull TextView wifiTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.ethernetLayout = ethernetLayout;
        this.ethernetName = ethernetName;
        this.ethernetTitle = ethernetTitle;
        this.networkList = networkList;
        this.refreshWifiList = refreshWifiList;
        this.savedNetwork = savedNetwork;
        this.textSaved = textSaved;
        this.tiSensorInfo = tiSensorInfo;
        this.wifiProgressBar = wifiProgressBar;
        this.wifiTitle = wifiTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySessionSetupSelectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes get no layout params from a
        // container; the caller must add the root somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySessionSetupSelectNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, but a non-null parent still supplies layout params for the
        // root; attaching happens on the next line only when requested.
        View root = inflater.inflate(R.layout.activity_session_setup_select_network, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must not be null, since addView is called on
            // it with no check.
            parent.addView(root);
        }
        // The root is attached before bind runs, so a failed lookup leaves it in parent even
        // though no binding is returned.
        return bind(root);
    }

    @NonNull
    public static ActivitySessionSetupSelectNetworkBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each failed check breaks out of this block to the throw, leaving id set to the first ID
        // that was not found.
        missingId: {
            id = R.id.arrow;
            // The view's type comes from the assignment, so a view of a different class under this
            // ID throws ClassCastException here instead of yielding null.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.ethernet_layout;
            RelativeLayout ethernetLayout = ViewBindings.findChildViewById(rootView, id);
            if (ethernetLayout == null) {
                break missingId;
            }

            id = R.id.ethernet_name;
            TextView ethernetName = ViewBindings.findChildViewById(rootView, id);
            if (ethernetName == null) {
                break missingId;
            }

            id = R.id.ethernet_title;
            TextView ethernetTitle = ViewBindings.findChildViewById(rootView, id);
            if (ethernetTitle == null) {
                break missingId;
            }

            id = R.id.network_list;
            ListView networkList = ViewBindings.findChildViewById(rootView, id);
            if (networkList == null) {
                break missingId;
            }

            id = R.id.refresh_wifi_list;
            ImageView refreshWifiList = ViewBindings.findChildViewById(rootView, id);
            if (refreshWifiList == null) {
                break missingId;
            }

            id = R.id.saved_network;
            TextView savedNetwork = ViewBindings.findChildViewById(rootView, id);
            if (savedNetwork == null) {
                break missingId;
            }

            // The resource ID keeps its capital S, so field textSaved and resource name text_Saved
            // differ in case; renaming either side breaks this lookup.
            id = R.id.text_Saved;
            TextView textSaved = ViewBindings.findChildViewById(rootView, id);
            if (textSaved == null) {
                break missingId;
            }

            id = R.id.ti_sensor_info;
            TextView tiSensorInfo = ViewBindings.findChildViewById(rootView, id);
            if (tiSensorInfo == null) {
                break missingId;
            }

            id = R.id.wifi_progress_bar;
            ProgressBar wifiProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (wifiProgressBar == null) {
                break missingId;
            }

            id = R.id.wifi_title;
            TextView wifiTitle = ViewBindings.findChildViewById(rootView, id);
            if (wifiTitle == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; any other root class throws
            // ClassCastException here after all eleven lookups have succeeded.
            return new ActivitySessionSetupSelectNetworkBinding((LinearLayout) rootView, arrow, ethernetLayout,
                    ethernetName, ethernetTitle, networkList, refreshWifiList, savedNetwork, textSaved,
                    tiSensorInfo, wifiProgressBar, wifiTitle);
        }
        // getResourceName gives the full package:type/entry name for the ID that broke out of the
        // block, so the message names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
