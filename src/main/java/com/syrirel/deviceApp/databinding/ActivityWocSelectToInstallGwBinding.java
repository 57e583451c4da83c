/*
 * Declares the typed handle for the gateway selection layout. Final fields expose the checkbox,
 * gateway list, search views, action texts and the included toolbar binding, and mViewModel holds
 * the bound WOCSelectToInstallGatewayViewModel. The static inflate and bind overloads create or
 * attach a binding for R.layout.activity_woc_select_to_install_gw. The concrete subclass supplies
 * setViewModel and the update logic that reacts to the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel;

public abstract class ActivityWocSelectToInstallGwBinding extends ViewDataBinding {
    @NonNull
    public final TextView availableGw;
    @NonNull
    public final CheckBox checkBoxSelectGateway;
    @NonNull
    public final RecyclerView gatewayListRecyclerView;
    /**
     * header is the binding object of the included toolbar layout, not a plain view, so callers
     * reach the toolbar's own fields and setters through it.
     */
    @NonNull
    public final ToolbarBindingLayoutBinding header;
    @NonNull
    public final RelativeLayout rlAvailableGw;
    @NonNull
    public final AppCompatImageView scanIcon;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TextView tvContinue;
    @NonNull
    public final TextView tvSkip;
    @Bindable
    protected WOCSelectToInstallGatewayViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed slots the subclass uses; the views
     * arrive already located and cast by the subclass.
     */
    protected ActivityWocSelectToInstallGwBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView availableGw, CheckBox checkBoxSelectGateway, RecyclerView gatewayListRecyclerView, ToolbarBindingLayoutBinding header, RelativeLayout rlAvailableGw, AppCompatImageView scanIcon, RelativeLayout searchLayout, SearchView searchView, TextView tvContinue, TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableGw = availableGw;
        this.checkBoxSelectGateway = checkBoxSelectGateway;
        this.gatewayListRecyclerView = gatewayListRecyclerView;
        this.header = header;
        this.rlAvailableGw = rlAvailableGw;
        this.scanIcon = scanIcon;
        this.searchLayout = searchLayout;
        this.searchView = searchView;
        this.tvContinue = tvContinue;
        this.tvSkip = tvSkip;
    }

    public abstract void setViewModel(@Nullable WOCSelectToInstallGatewayViewModel viewModel);

    @Nullable
    public WOCSelectToInstallGatewayViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; attachToRoot behaves as in LayoutInflater, so with false
     * the parent only supplies layout parameters.
     */
    @NonNull
    public static ActivityWocSelectToInstallGwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWocSelectToInstallGwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with the given component and returns its binding,
        // typed as this class.
        return ViewDataBinding.<ActivityWocSelectToInstallGwBinding>inflateInternal(inflater, R.layout.activity_woc_select_to_install_gw, root, attachToRoot, component);
    }

    /**
     * With no parent the layout is inflated detached, and the caller adds the returned root view
     * itself.
     */
    @NonNull
    public static ActivityWocSelectToInstallGwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWocSelectToInstallGwBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWocSelectToInstallGwBinding>inflateInternal(inflater, R.layout.activity_woc_select_to_install_gw, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static ActivityWocSelectToInstallGwBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWocSelectToInstallGwBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base lookup which binding to build for view before it is cast to
        // this type.
        return (ActivityWocSelectToInstallGwBinding)bind(component, view, R.layout.activity_woc_select_to_install_gw);
    }
}
