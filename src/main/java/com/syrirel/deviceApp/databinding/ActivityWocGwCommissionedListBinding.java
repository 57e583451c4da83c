/*
 * Abstract binding for the commissioned gateway list layout. It exposes final references to the
 * search field, count text, gateway RecyclerView, included toolbar header, search icon and two
 * search containers, plus the bindable WOCCommissionedGatewayListViewModel that a subclass sets
 * through setViewModel. The static inflate and bind helpers resolve to
 * activity_woc_gw_commissioned_list and cast the result to this type. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel;

public abstract class ActivityWocGwCommissionedListBinding extends ViewDataBinding {

    /**
     * Every view field is final and set once from the subclass's mapped bindings, so the
     * references never change after construction.
     */
    @NonNull
    public final EditText assetSearchText;
    @NonNull
    public final TextView gatewayCount;
    @NonNull
    public final RecyclerView gatewayListRecyclerView;
    @NonNull
    public final ToolbarBindingLayoutBinding header;
    @NonNull
    public final ImageView iconSearch;
    @NonNull
    public final RelativeLayout rlGatewaySearch;
    @NonNull
    public final RelativeLayout rlGwSearch;
    /**
     * Null until the subclass's setViewModel runs; getViewModel returns it as it stands.
     */
    @Bindable
    protected WOCCommissionedGatewayListViewModel mViewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sizes the observed-field slots of
     * the concrete subclass.
     */
    protected ActivityWocGwCommissionedListBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText assetSearchText, TextView gatewayCount, RecyclerView gatewayListRecyclerView, ToolbarBindingLayoutBinding header, ImageView iconSearch, RelativeLayout rlGatewaySearch, RelativeLayout rlGwSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assetSearchText = assetSearchText;
        this.gatewayCount = gatewayCount;
        this.gatewayListRecyclerView = gatewayListRecyclerView;
        this.header = header;
        this.iconSearch = iconSearch;
        this.rlGatewaySearch = rlGatewaySearch;
        this.rlGwSearch = rlGwSearch;
    }

    /**
     * Implementations store the view model and schedule a rebind of the views that depend on it.
     */
    public abstract void setViewModel(@Nullable WOCCommissionedGatewayListViewModel viewModel);

    @Nullable
    public WOCCommissionedGatewayListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityWocGwCommissionedListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root may receive the inflated layout depending on
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocGwCommissionedListBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal is given this layout's resource id.
        return (ActivityWocGwCommissionedListBinding)inflateInternal(inflater, R.layout.activity_woc_gw_commissioned_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWocGwCommissionedListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocGwCommissionedListBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent or attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (ActivityWocGwCommissionedListBinding)inflateInternal(inflater, R.layout.activity_woc_gw_commissioned_list, null, false, component);
    }
    @NonNull
    public static ActivityWocGwCommissionedListBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityWocGwCommissionedListBinding bind(android.view.View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating; the view is expected to come from
        // activity_woc_gw_commissioned_list.
        return (ActivityWocGwCommissionedListBinding)bind(component, view, R.layout.activity_woc_gw_commissioned_list);
    }
}
