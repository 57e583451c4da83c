/*
 * Binds the views of the dialog_reports_list_filter layout: a sizing text view, a radio group, two
 * radio buttons and a done button under a LinearLayout root. inflate creates the tree and bind
 * resolves each child by id, throwing a NullPointerException naming the first one absent. The
 * radio group is a looked-up child, not the root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class DialogReportsListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  /**
   * A SizingTextView from com.syrirel.views, so the view under filter must be of that class.
   */
  @NonNull
  public final SizingTextView filter;

  @NonNull
  public final RadioButton filterByAll;

  @NonNull
  public final RadioButton filterByMyReportsOnly;

  /**
   * Found by the id filter_layout below the root; unlike the confirmation layout in
   * DialogAssetGroupBinding, it is not the root itself.
   */
  @NonNull
  public final RadioGroup filterLayout;

  /**
   * Private, reached only from bind after all five children are found.
   */
  private DialogReportsListFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button doneButton, @NonNull SizingTextView filter,
      @NonNull RadioButton filterByAll, @NonNull RadioButton filterByMyReportsOnly,
      @NonNull RadioGroup filterLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.filter = filter;
    this.filterByAll = filterByAll;
    this.filterByMyReportsOnly = filterByMyReportsOnly;
    this.filterLayout = filterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportsListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportsListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the layout's own root; parent supplies
    // LayoutParams and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reports_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportsListFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Checks run in field order, done_button first, and the first absent id ends the block.
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.filter;
      SizingTextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_by_all;
      RadioButton filterByAll = ViewBindings.findChildViewById(rootView, id);
      if (filterByAll == null) {
        break missingId;
      }

      id = R.id.filter_by_my_reports_only;
      RadioButton filterByMyReportsOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByMyReportsOnly == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RadioGroup filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is then cast to LinearLayout, so a root
      // of another type throws ClassCastException.
      return new DialogReportsListFilterBinding((LinearLayout) rootView, doneButton, filter,
          filterByAll, filterByMyReportsOnly, filterLayout);
    }
    // id is the first absent one; for example, with filter_by_all and filter_layout both missing,
    // filter_by_all is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
