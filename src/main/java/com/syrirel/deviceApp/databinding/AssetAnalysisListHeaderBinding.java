/*
 * Gives typed access to the views of the asset_analysis_list_header layout, whose root must be a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind resolves four
 * required children or throws, so a binding that is returned never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetAnalysisListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentStatusText;

  @NonNull
  public final ImageView editStatusArrow;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RelativeLayout viewSavedDataLayout;

  private AssetAnalysisListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentStatusText, @NonNull ImageView editStatusArrow,
      @NonNull TextView noDataText, @NonNull RelativeLayout viewSavedDataLayout) {
    this.rootView = rootView;
    this.currentStatusText = currentStatusText;
    this.editStatusArrow = editStatusArrow;
    this.noDataText = noDataText;
    this.viewSavedDataLayout = viewSavedDataLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetAnalysisListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetAnalysisListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params. Adding the
    // view happens in the separate step below. If attachToParent is true, parent must not be null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.asset_analysis_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetAnalysisListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Leaving this labeled block with break means a lookup failed. The return inside it is reached
    // only when all four views are found. For example, if edit_status_arrow is absent, id stays
    // R.id.edit_status_arrow and the later lookups never run.
    missingId: {
      id = R.id.current_status_text;
      TextView currentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusText == null) {
        break missingId;
      }

      id = R.id.edit_status_arrow;
      ImageView editStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (editStatusArrow == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.view_saved_data_layout;
      RelativeLayout viewSavedDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSavedDataLayout == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new AssetAnalysisListHeaderBinding((LinearLayout) rootView, currentStatusText,
          editStatusArrow, noDataText, viewSavedDataLayout);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
