/*
 * Declares the typed binding for the requested_license_item layout. It holds final references to
 * six views, among them the item container and the member detail area, and three bindable
 * variables: a subscription request, a user account and an available-license count. Setters are
 * abstract for a concrete subclass, and the getters return the protected fields. The inflate and
 * bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.requested_license_item, using DataBindingUtil's default component unless one is given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserSubscriptionRequest;

public abstract class RequestedLicenseItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView initials;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final RelativeLayout memberDetail;
    @NonNull
    public final TextView userName;

    /**
     * The m-prefixed fields stay null until the matching setter stores a value; the getters below
     * return them unchanged.
     */
    @Bindable
    protected UserSubscriptionRequest mLicenseRequest;

    @Bindable
    protected UserAccount mUserAccount;

    /**
     * A boxed Integer, so it may be null; a caller must check it before unboxing.
     */
    @Bindable
    protected Integer mLicenseAvailable;

    /**
     * The view arguments are kept as given and are annotated non-null; _localFieldCount goes to
     * the superclass for its observable slot tracking.
     */
    protected RequestedLicenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrow,
            TextView email, TextView initials, LinearLayout item, RelativeLayout memberDetail, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.email = email;
        this.initials = initials;
        this.item = item;
        this.memberDetail = memberDetail;
        this.userName = userName;
    }

    public abstract void setLicenseRequest(UserSubscriptionRequest licenseRequest);

    public UserSubscriptionRequest getLicenseRequest() {
        return mLicenseRequest;
    }

    public abstract void setUserAccount(UserAccount userAccount);

    public UserAccount getUserAccount() {
        return mUserAccount;
    }

    public abstract void setLicenseAvailable(Integer licenseAvailable);

    public Integer getLicenseAvailable() {
        return mLicenseAvailable;
    }

    /**
     * When attachToRoot is true the inflated root is added to root; when false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static RequestedLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload takes an explicit binding component, whereas the non-deprecated overloads pass
     * the default component.
     */
    @Deprecated
    @NonNull
    public static RequestedLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (RequestedLicenseItemBinding)ViewDataBinding.<RequestedLicenseItemBinding>inflateInternal(
                    inflater, R.layout.requested_license_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment; the caller must add getRoot() to a view hierarchy
     * itself.
     */
    @NonNull
    public static RequestedLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RequestedLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RequestedLicenseItemBinding)ViewDataBinding.<RequestedLicenseItemBinding>inflateInternal(
                    inflater, R.layout.requested_license_item, null, false, component);
    }

    /**
     * Wraps a view already inflated from requested_license_item rather than inflating a new one.
     */
    public static RequestedLicenseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RequestedLicenseItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RequestedLicenseItemBinding)bind(component, view, R.layout.requested_license_item);
    }
}
