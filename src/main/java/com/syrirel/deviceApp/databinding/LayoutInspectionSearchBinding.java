/*
 * Declares the view handles and bindable state for a search bar layout: an edit text, cancel and
 * search icons, a container and a result count text. Its bindable values are the search string,
 * the result count text, a show-count flag and a SearchHandler. The setters are abstract and the
 * getters return the last stored value. The static inflate and bind methods create an instance for
 * R.layout.layout_inspection_search, using DataBindingUtil's default component unless one is
 * passed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.handlers.SearchHandler;

public abstract class LayoutInspectionSearchBinding extends ViewDataBinding {
  public final EditText inspectionSearchView;

  public final AppCompatImageView searchCancel;

  public final AppCompatImageView searchIcon;

  public final ConstraintLayout searchLayout;

  public final TextView searchResultsCount;

  @Bindable
  protected String mSearchString;

  @Bindable
  protected String mSearchResultCount;

  @Bindable
  protected Boolean mShowSearchResultCount;

  @Bindable
  protected SearchHandler mSearchHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view handles are
   * stored once and are final.
   */
  protected LayoutInspectionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inspectionSearchView, AppCompatImageView searchCancel, AppCompatImageView searchIcon,
      ConstraintLayout searchLayout, TextView searchResultsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inspectionSearchView = inspectionSearchView;
    this.searchCancel = searchCancel;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.searchResultsCount = searchResultsCount;
  }

  /**
   * An implementation must store the value and schedule a rebind so that the edit text follows it.
   */
  public abstract void setSearchString(@Nullable String searchString);

  @Nullable
  public String getSearchString() {
    return mSearchString;
  }

  public abstract void setSearchResultCount(@Nullable String searchResultCount);

  @Nullable
  public String getSearchResultCount() {
    return mSearchResultCount;
  }

  public abstract void setShowSearchResultCount(@Nullable Boolean showSearchResultCount);

  @Nullable
  public Boolean getShowSearchResultCount() {
    return mShowSearchResultCount;
  }

  public abstract void setSearchHandler(@Nullable SearchHandler searchHandler);

  @Nullable
  public SearchHandler getSearchHandler() {
    return mSearchHandler;
  }

  /**
   * Inflates the layout and attaches it to root only when attachToRoot is true. root may be null.
   */
  @NonNull
  public static LayoutInspectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectionSearchBinding>inflateInternal(inflater, R.layout.layout_inspection_search, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which is the same as passing null and false to the overload with
   * three arguments.
   */
  @NonNull
  public static LayoutInspectionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectionSearchBinding>inflateInternal(inflater, R.layout.layout_inspection_search, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static LayoutInspectionSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectionSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from layout_inspection_search.
    return (LayoutInspectionSearchBinding)bind(component, view, R.layout.layout_inspection_search);
  }
}
