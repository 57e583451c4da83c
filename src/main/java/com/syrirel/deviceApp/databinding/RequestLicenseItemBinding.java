/*
 * Declares the typed binding for the request_license_item layout. It holds final references to six
 * of the layout's views and five bindable variables, and leaves the setters abstract for a
 * concrete subclass. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.request_license_item, using DataBindingUtil's default component unless one is
 * passed. A caller inflates or binds first, then sets the variables.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel;
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel;

public abstract class RequestLicenseItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView active;
    @NonNull
    public final ImageView commentimage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView request;
    @NonNull
    public final Button requestButton;
    @NonNull
    public final TextView textView7;

    /**
     * The m-prefixed fields hold the last value given to the matching setter and stay null until
     * it is called; the getters below return them unchanged.
     */
    @Bindable
    protected UserAccount mUseraccount;

    @Bindable
    protected ActiveRequestDisplayModel mModel;

    @Bindable
    protected Boolean mFccmUser;

    @Bindable
    protected Boolean mIsHeader;

    @Bindable
    protected FCTeamMemberLicenseRequestVModel mViewModel;

    /**
     * The view arguments are stored as given and are annotated non-null; _localFieldCount goes to
     * the superclass, which reserves that many observable slots for change tracking.
     */
    protected RequestLicenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView active,
            ImageView commentimage, TextView nameText, TextView request, Button requestButton, TextView textView7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.active = active;
        this.commentimage = commentimage;
        this.nameText = nameText;
        this.request = request;
        this.requestButton = requestButton;
        this.textView7 = textView7;
    }

    public abstract void setUseraccount(UserAccount useraccount);

    public UserAccount getUseraccount() {
        return mUseraccount;
    }

    public abstract void setModel(ActiveRequestDisplayModel model);

    public ActiveRequestDisplayModel getModel() {
        return mModel;
    }

    public abstract void setFccmUser(Boolean fccmUser);

    public Boolean getFccmUser() {
        return mFccmUser;
    }

    public abstract void setIsHeader(Boolean isHeader);

    public Boolean getIsHeader() {
        return mIsHeader;
    }

    public abstract void setViewModel(FCTeamMemberLicenseRequestVModel viewModel);

    public FCTeamMemberLicenseRequestVModel getViewModel() {
        return mViewModel;
    }

    /**
     * When attachToRoot is true the inflated view is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static RequestLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload takes an explicit binding component; the non-deprecated overloads pass the
     * default component instead.
     */
    @Deprecated
    @NonNull
    public static RequestLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (RequestLicenseItemBinding)ViewDataBinding.<RequestLicenseItemBinding>inflateInternal(
                    inflater, R.layout.request_license_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    public static RequestLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RequestLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RequestLicenseItemBinding)ViewDataBinding.<RequestLicenseItemBinding>inflateInternal(
                    inflater, R.layout.request_license_item, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from request_license_item instead of inflating a new
     * one.
     */
    public static RequestLicenseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RequestLicenseItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RequestLicenseItemBinding)bind(component, view, R.layout.request_license_item);
    }
}
