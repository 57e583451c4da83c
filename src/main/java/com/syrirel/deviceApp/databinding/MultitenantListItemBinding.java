/*
 * Declares the base binding for a tenant list row: it holds the row's selection image, root layout
 * and name text, and gives static inflate and bind entry points. Each overload either passes the
 * default binding component or accepts one explicitly, then uses the multitenant_list_item layout
 * to make the binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Abstract because the concrete row logic lives in a subclass that fills these fields from its
 * bindings array.
 */
public abstract class MultitenantListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSelected;

    @NonNull
    public final RelativeLayout llTenant;

    @NonNull
    public final TextView tenantName;

    /**
     * Callers pass the views in the order image, root layout, name text; a subclass must match
     * this order or the fields get the wrong views.
     */
    protected MultitenantListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgSelected, RelativeLayout llTenant, TextView tenantName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSelected = imgSelected;
        this.llTenant = llTenant;
        this.tenantName = tenantName;
    }

    @NonNull
    public static MultitenantListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so a caller does not have to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MultitenantListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under the given parent and returns the binding cast
        // to this type.
        return ViewDataBinding.<MultitenantListItemBinding>inflateInternal(inflater, R.layout.multitenant_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static MultitenantListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MultitenantListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the returned root has no layout params from a container.
        return ViewDataBinding.<MultitenantListItemBinding>inflateInternal(inflater, R.layout.multitenant_list_item, null, false, component);
    }
    public static MultitenantListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MultitenantListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast expects that view to come from
        // multitenant_list_item.
        return (MultitenantListItemBinding)bind(component, view, R.layout.multitenant_list_item);
    }
}
