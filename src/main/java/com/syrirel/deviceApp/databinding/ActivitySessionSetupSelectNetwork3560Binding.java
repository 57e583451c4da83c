/*
 * Gives typed, final references to eighteen views of the
 * activity_session_setup_select_network_3560 layout and to its ScrollView root. Either inflate
 * overload builds the view tree from that layout and hands the root to bind. bind finds every
 * child by ID and passes them all to the private constructor, and it can also be called on its own
 * for a tree inflated elsewhere. An instance exists only when every listed view was found and the
 * root is a ScrollView; otherwise bind throws and nothing is returned. After that the references
 * never change, so callers can read the public fields at any time without further lookups.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Implementing ViewBinding lets code that only knows that interface still reach the root through
 * getRoot.
 */
public final class ActivitySessionSetupSelectNetwork3560Binding implements ViewBinding {
    /**
     * Kept private because getRoot exposes it; it is the same object that was passed to bind, cast
     * to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final LinearLayout description;

    @NonNull
    public final RelativeLayout ethernetLayout;

    @NonNull
    public final TextView ethernetName;

    @NonNull
    public final TextView ethernetTitle;

    @NonNull
    public final LinearLayout llMacAddress;

    @NonNull
    public final ListView networkList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView refreshWifiList;

    @NonNull
    public final TextView savedNetwork;

    @NonNull
    public final TextView step1Description;

    @NonNull
    public final ListView templateList;

    @NonNull
    public final TextView tiSensorInfo;

    @NonNull
    public final TextView tvGatewayName;

    @NonNull
    public final TextView tvGatewayNameTitle;

    @NonNull
    public final TextView tvMacAddress;

    @NonNull
    public final ProgressBar wifiProgressBar;

    @NonNull
    public final TextView wifiTitle;

    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null; it stores each reference and does no lookups of its own.
     */
    private ActivitySessionSetupSelectNetwork3560Binding(@NonNull ScrollView rootView, @NonNull ImageView arrow,
            @NonNull LinearLayout description, @NonNull RelativeLayout ethernetLayout,
            @NonNull TextView ethernetName, @NonNull TextView ethernetTitle, @NonNull LinearLayout llMacAddress,
            @NonNull ListView networkList, @NonNull ProgressBar progressBar, @NonNull ImageView refreshWifiList,
            @NonNull TextView savedNetwork, @NonNull TextView step1Description, @NonNull ListView templateList,
            @NonNull TextView tiSensorInfo, @NonNull TextView tvGatewayName, @NonNull TextView tvGatewayNameTitle,
            @NonNull TextView tvMacAddress, @NonNull ProgressBar wifiProgressBar, @NonNull TextView wifiTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.description = description;
        this.ethernetLayout = ethernetLayout;
        this.ethernetName = ethernetName;
        this.ethernetTitle = ethernetTitle;
        this.llMacAddress = llMacAddress;
        this.networkList = networkList;
        this.progressBar = progressBar;
        this.refreshWifiList = refreshWifiList;
        this.savedNetwork = savedNetwork;
        this.step1Description = step1Description;
        this.templateList = templateList;
        this.tiSensorInfo = tiSensorInfo;
        this.tvGatewayName = tvGatewayName;
        this.tvGatewayNameTitle = tvGatewayNameTitle;
        this.tvMacAddress = tvMacAddress;
        this.wifiProgressBar = wifiProgressBar;
        this.wifiTitle = wifiTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySessionSetupSelectNetwork3560Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_* attributes are not applied; the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySessionSetupSelectNetwork3560Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but always false lets the parent's layout params be applied to the
        // root without attaching it yet; attaching is done by hand just below, and only when
        // asked.
        View root = inflater.inflate(R.layout.activity_session_setup_select_network_3560, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a lookup fails the root is already added to parent
        // when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view tree that contains these IDs, not only one inflated by this class, and
     * every lookup must succeed before the constructor runs.
     */
    @NonNull
    public static ActivitySessionSetupSelectNetwork3560Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // The labeled block lets each failed check jump past the return to the throw below, with
        // id still holding the ID that failed.
        missingId: {
            // Lookup order decides which ID is named when several are absent: if both arrow and
            // wifi_title were missing, the message names arrow because its check runs first.
            id = R.id.arrow;
            // The generic result takes its type from the assignment, so a view of another class
            // under this ID fails here with a ClassCastException rather than returning null.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.description;
            LinearLayout description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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

            id = R.id.ll_mac_address;
            LinearLayout llMacAddress = ViewBindings.findChildViewById(rootView, id);
            if (llMacAddress == null) {
                break missingId;
            }

            id = R.id.network_list;
            ListView networkList = ViewBindings.findChildViewById(rootView, id);
            if (networkList == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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

            id = R.id.step1_description;
            TextView step1Description = ViewBindings.findChildViewById(rootView, id);
            if (step1Description == null) {
                break missingId;
            }

            id = R.id.template_list;
            ListView templateList = ViewBindings.findChildViewById(rootView, id);
            if (templateList == null) {
                break missingId;
            }

            id = R.id.ti_sensor_info;
            TextView tiSensorInfo = ViewBindings.findChildViewById(rootView, id);
            if (tiSensorInfo == null) {
                break missingId;
            }

            id = R.id.tv_gateway_name;
            TextView tvGatewayName = ViewBindings.findChildViewById(rootView, id);
            if (tvGatewayName == null) {
                break missingId;
            }

            id = R.id.tv_gateway_name_title;
            TextView tvGatewayNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGatewayNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_mac_address;
            TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMacAddress == null) {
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

            // The cast requires the layout's root to be a ScrollView; any other root throws a
            // ClassCastException here even after all eighteen children were found.
            return new ActivitySessionSetupSelectNetwork3560Binding((ScrollView) rootView, arrow, description,
                    ethernetLayout, ethernetName, ethernetTitle, llMacAddress, networkList, progressBar,
                    refreshWifiList, savedNetwork, step1Description, templateList, tiSensorInfo, tvGatewayName,
                    tvGatewayNameTitle, tvMacAddress, wifiProgressBar, wifiTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, keeps the NullPointerException from surfacing later on some
        // field access far from its cause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
