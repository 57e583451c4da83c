/*
 * Declares the data-binding holder for the team list layout: filter and search views, a clear
 * icon, a sort button, a remove option and two lists, plus a view model slot. The class is
 * abstract, and a concrete subclass supplies setViewModel and the binding work. The static inflate
 * and bind methods here obtain that subclass through ViewDataBinding, keyed by the
 * fragment_team_list layout id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel;

public abstract class FragmentTeamListBinding extends ViewDataBinding {
  public final ImageView clear;

  public final TextView filterText;

  public final ListView listInvites;

  public final ListView listTeam;

  public final LinearLayout removeOption;

  public final LinearLayout searchLayout;

  public final EditText searchText;

  public final ImageButton sortB;

  /**
   * Starts null, so getViewModel returns null until a subclass assigns it.
   */
  @Bindable
  protected FCTeamListFragmantViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable local fields it
   * tracks for this layout; the views are stored exactly as given, with no null checks.
   */
  protected FragmentTeamListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clear, TextView filterText, ListView listInvites, ListView listTeam,
      LinearLayout removeOption, LinearLayout searchLayout, EditText searchText,
      ImageButton sortB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.filterText = filterText;
    this.listInvites = listInvites;
    this.listTeam = listTeam;
    this.removeOption = removeOption;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.sortB = sortB;
  }

  /**
   * Abstract, so whether the new model refreshes bound views depends on the subclass.
   */
  public abstract void setViewModel(@Nullable FCTeamListFragmantViewModel viewModel);

  @Nullable
  public FCTeamListFragmantViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_team_list and returns the binding matched to that layout;
    // root and attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<FragmentTeamListBinding>inflateInternal(inflater, R.layout.fragment_team_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attachment.
    return ViewDataBinding.<FragmentTeamListBinding>inflateInternal(inflater, R.layout.fragment_team_list, null, false, component);
  }

  public static FragmentTeamListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind, which maps the view and layout id to the
    // matching binding; the cast assumes that binding is a FragmentTeamListBinding.
    return (FragmentTeamListBinding)bind(component, view, R.layout.fragment_team_list);
  }
}
