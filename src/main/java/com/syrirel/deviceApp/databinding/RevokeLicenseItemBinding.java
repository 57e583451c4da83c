/*
 * Declares the typed handle for the revoke_license_item layout: public final fields for its email,
 * initials, member detail, revoke and user name views, plus the three bindable values a subclass
 * binds into them. The static inflate and bind methods create or attach a binding for that layout
 * and return it as this type; the overloads without a component fill in DataBindingUtil's default
 * component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class RevokeLicenseItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView email;
    @NonNull
    public final android.widget.TextView initials;
    @NonNull
    public final android.widget.RelativeLayout memberDetail;
    @NonNull
    public final android.widget.TextView revoke;
    @NonNull
    public final android.widget.TextView userName;
    /**
     * These fields hold the last values given to the setters; subclasses write them and the
     * getters below only read them back.
     */
    @Bindable
    protected Boolean mIsMultiSelection;
    @Bindable
    protected Boolean mIsAssigned;
    @Bindable
    protected com.syrirel.team.database.TeamDisplayModel mTeamDisplayModel;

    /**
     * The view arguments are stored as given, so the subclass must pass the views in this
     * parameter order.
     */
    protected RevokeLicenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView email
        , android.widget.TextView initials
        , android.widget.RelativeLayout memberDetail
        , android.widget.TextView revoke
        , android.widget.TextView userName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.email = email;
        this.initials = initials;
        this.memberDetail = memberDetail;
        this.revoke = revoke;
        this.userName = userName;
    }

    /**
     * Left abstract so the subclass decides whether a new value raises a dirty bit and triggers a
     * rebind.
     */
    public abstract void setIsMultiSelection(@Nullable Boolean isMultiSelection);
    @Nullable
    public Boolean getIsMultiSelection() {
        return mIsMultiSelection;
    }

    public abstract void setIsAssigned(@Nullable Boolean isAssigned);
    @Nullable
    public Boolean getIsAssigned() {
        return mIsAssigned;
    }

    public abstract void setTeamDisplayModel(@Nullable com.syrirel.team.database.TeamDisplayModel TeamDisplayModel);
    @Nullable
    public com.syrirel.team.database.TeamDisplayModel getTeamDisplayModel() {
        return mTeamDisplayModel;
    }

    @NonNull
    public static RevokeLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the caller's parent and attach choice through unchanged; only the component is
        // filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RevokeLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RevokeLicenseItemBinding>inflateInternal(inflater, R.layout.revoke_license_item, root, attachToRoot, component);
    }
    @NonNull
    public static RevokeLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RevokeLicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is not attached to
        // any view group.
        return ViewDataBinding.<RevokeLicenseItemBinding>inflateInternal(inflater, R.layout.revoke_license_item, null, false, component);
    }
    @NonNull
    public static RevokeLicenseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RevokeLicenseItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that already holds this layout; the cast relies on the resource being
        // revoke_license_item.
        return (RevokeLicenseItemBinding)bind(component, view, R.layout.revoke_license_item);
    }
}
