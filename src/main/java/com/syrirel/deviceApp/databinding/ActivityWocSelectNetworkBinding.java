/*
 * Declares the binding for the activity_woc_select_network layout: it exposes the layout's views
 * as final fields and keeps a WOCSelectNetworkViewModel as a bindable property, leaving
 * setViewModel abstract for a subclass to implement. Static inflate and bind factories create
 * instances through ViewDataBinding, using the default binding component unless one is passed in.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel;

public abstract class ActivityWocSelectNetworkBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView detectedNetwork;
    @NonNull
    public final RecyclerView detectedWifiNetworkListRecyclerView;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    /**
     * The included toolbar is exposed as its own binding object, not as a plain View.
     */
    @NonNull
    public final ToolbarBindingLayoutBinding header;
    @NonNull
    public final RelativeLayout rlAddNetwork;
    @NonNull
    public final TextView savedNetwork;
    @NonNull
    public final TextView tvAddNetwork;

    @NonNull
    public final RecyclerView wifiNetworkListRecyclerView;
    @NonNull
    public final ProgressBar wifiProgressBar;

    /**
     * Nothing here assigns it; getViewModel returns null until a setViewModel implementation
     * stores a model.
     */
    @Bindable
    protected WOCSelectNetworkViewModel mViewModel;

    /**
     * _localFieldCount sets how many observable slots ViewDataBinding reserves for change
     * tracking; the view arguments are stored as-is in the public fields.
     */
    protected ActivityWocSelectNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              ImageView arrow, TextView detectedNetwork, RecyclerView detectedWifiNetworkListRecyclerView,
                                              View divider1, View divider2, ToolbarBindingLayoutBinding header, RelativeLayout rlAddNetwork,
                                              TextView savedNetwork, TextView tvAddNetwork,
                                              RecyclerView wifiNetworkListRecyclerView, ProgressBar wifiProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.detectedNetwork = detectedNetwork;
        this.detectedWifiNetworkListRecyclerView = detectedWifiNetworkListRecyclerView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.header = header;
        this.rlAddNetwork = rlAddNetwork;
        this.savedNetwork = savedNetwork;
        this.tvAddNetwork = tvAddNetwork;
        this.wifiNetworkListRecyclerView = wifiNetworkListRecyclerView;
        this.wifiProgressBar = wifiProgressBar;
    }

    public abstract void setViewModel(@Nullable WOCSelectNetworkViewModel viewModel);

    @Nullable
    public WOCSelectNetworkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityWocSelectNetworkBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWocSelectNetworkBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object bindingComponent) {
        // Inflates activity_woc_select_network; with attachToRoot true the new tree is added to
        // root, otherwise root only supplies layout parameters.
        return (ActivityWocSelectNetworkBinding) ViewDataBinding.inflateInternal(
            inflater,
            R.layout.activity_woc_select_network, root, attachToRoot,
            bindingComponent);
    }

    @NonNull
    public static ActivityWocSelectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWocSelectNetworkBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object bindingComponent) {
        // With no parent and no attaching, the tree is inflated standalone and the caller must add
        // its root view itself.
        return (ActivityWocSelectNetworkBinding) ViewDataBinding.inflateInternal(
            inflater, R.layout.activity_woc_select_network,
            null, false, bindingComponent);
    }

    @NonNull
    public static ActivityWocSelectNetworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWocSelectNetworkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a tree already inflated from activity_woc_select_network,
        // since the layout id decides which binding class is used.
        return (ActivityWocSelectNetworkBinding) bind(bindingComponent, view, R.layout.activity_woc_select_network);
    }
}
