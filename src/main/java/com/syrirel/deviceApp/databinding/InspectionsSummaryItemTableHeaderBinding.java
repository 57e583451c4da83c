/*
 * Wraps the header-cell layout, a LinearLayout whose child at table_item_text is a
 * VerticalTextView from the fixedheadertable library rather than a plain TextView. inflate
 * inflates it unattached, optionally adds it to the given parent, and hands it to bind. bind finds
 * the child and throws if it is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fixedheadertable.views.VerticalTextView;

public final class InspectionsSummaryItemTableHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as VerticalTextView, so the child with this id must be of that class or a subclass.
   */
  @NonNull
  public final VerticalTextView tableItemText;

  private InspectionsSummaryItemTableHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalTextView tableItemText) {
    this.rootView = rootView;
    this.tableItemText = tableItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionsSummaryItemTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionsSummaryItemTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inspections_summary_item_table_header, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionsSummaryItemTableHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves the labeled block, so the shared throw below names the id.
    missingId: {
      id = R.id.table_item_text;
      VerticalTextView tableItemText = ViewBindings.findChildViewById(rootView, id);
      if (tableItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new InspectionsSummaryItemTableHeaderBinding((LinearLayout) rootView, tableItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
