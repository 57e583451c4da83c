/*
 * Gives typed access to the views of the first table-header item layout: a LinearLayout root and
 * one required text view, which bind looks up by id and checks before building the binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Holds the root and the text view found by bind; instances come only from the static factory
 * methods.
 */
public final class InspectionSummaryItemTableHeaderFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tableItemText;

  private InspectionSummaryItemTableHeaderFirstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tableItemText) {
    this.rootView = rootView;
    this.tableItemText = tableItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionSummaryItemTableHeaderFirstBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionSummaryItemTableHeaderFirstBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false and then adds the view itself, so the returned root
    // is always the inflated view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.inspection_summary_item_table_header_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionSummaryItemTableHeaderFirstBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump straight to the error path, while a found view
    // returns early.
    missingId: {
      id = R.id.table_item_text;
      TextView tableItemText = ViewBindings.findChildViewById(rootView, id);
      if (tableItemText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects a root view of that type.
      return new InspectionSummaryItemTableHeaderFirstBinding((LinearLayout) rootView,
          tableItemText);
    }
    // Puts the missing view's resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
