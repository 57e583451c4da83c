/*
 * Abstract binding for the gateway installation instructions layout. It holds final references to
 * the included toolbar header, two images and the installation text view, plus the bindable view
 * model field that a subclass fills through setViewModel. The static inflate and bind helpers all
 * resolve to activity_woc_gateway_installation_instructions and cast the result to this type. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel;

public abstract class ActivityWocGatewayInstallationInstructionsBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBindingLayoutBinding header;
    @NonNull
    public final ImageView img;
    @NonNull
    public final ImageView imgInfo;
    @NonNull
    public final TextView tvGwInstallation;
    /**
     * Set by the subclass's setViewModel; getViewModel returns null until a view model is
     * supplied.
     */
    @Bindable
    protected WOCGatewayInstallationInstructionsViewModel mViewModel;

    /**
     * The view references come from the subclass's mapped bindings array, and _localFieldCount is
     * the number of observed slots that subclass uses.
     */
    protected ActivityWocGatewayInstallationInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBindingLayoutBinding header, ImageView img, ImageView imgInfo, TextView tvGwInstallation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.img = img;
        this.imgInfo = imgInfo;
        this.tvGwInstallation = tvGwInstallation;
    }

    public abstract void setViewModel(@Nullable WOCGatewayInstallationInstructionsViewModel viewModel);

    @Nullable
    public WOCGatewayInstallationInstructionsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityWocGatewayInstallationInstructionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocGatewayInstallationInstructionsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityWocGatewayInstallationInstructionsBinding)inflateInternal(inflater, R.layout.activity_woc_gateway_installation_instructions, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWocGatewayInstallationInstructionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocGatewayInstallationInstructionsBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root view.
        return (ActivityWocGatewayInstallationInstructionsBinding)inflateInternal(inflater, R.layout.activity_woc_gateway_installation_instructions, null, false, component);
    }
    @NonNull
    public static ActivityWocGatewayInstallationInstructionsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityWocGatewayInstallationInstructionsBinding bind(android.view.View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return (ActivityWocGatewayInstallationInstructionsBinding)bind(component, view, R.layout.activity_woc_gateway_installation_instructions);
    }
}
