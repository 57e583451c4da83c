/*
 * Declares the typed handle for the revoke_team_screen layout: a clear icon, a nested toolbar
 * binding, the team list, and the search row with its text field, plus a bindable view model. The
 * static inflate and bind methods create or attach a binding for that layout; the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel;

public abstract class RevokeTeamScreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView clear;
    /**
     * Holds the nested binding object for the toolbar, not a plain view, so toolbar views are
     * reached through its own fields.
     */
    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;
    @NonNull
    public final ListView listTeam;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final EditText searchText;
    /**
     * Holds the view model last given to setViewModel; getViewModel only reads it back.
     */
    @Bindable
    protected FCTeamRevokeViewModel mViewModel;

    protected RevokeTeamScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView clear
        , ToolbarBindingLayoutBinding customActionBar
        , ListView listTeam
        , LinearLayout searchLayout
        , EditText searchText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clear = clear;
        this.customActionBar = customActionBar;
        this.listTeam = listTeam;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
    }

    /**
     * Abstract so the subclass decides how a new view model marks the screen dirty and triggers a
     * rebind.
     */
    public abstract void setViewModel(@Nullable FCTeamRevokeViewModel viewModel);
    @Nullable
    public FCTeamRevokeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RevokeTeamScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RevokeTeamScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent and attach choice go through unchanged, with revoke_team_screen as the
        // layout.
        return ViewDataBinding.<RevokeTeamScreenBinding>inflateInternal(inflater, R.layout.revoke_team_screen, root, attachToRoot, component);
    }
    @NonNull
    public static RevokeTeamScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RevokeTeamScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is not attached to
        // any view group.
        return ViewDataBinding.<RevokeTeamScreenBinding>inflateInternal(inflater, R.layout.revoke_team_screen, null, false, component);
    }
    @NonNull
    public static RevokeTeamScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RevokeTeamScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view of this layout; the cast relies on the resource being
        // revoke_team_screen.
        return (RevokeTeamScreenBinding)bind(component, view, R.layout.revoke_team_screen);
    }
}
