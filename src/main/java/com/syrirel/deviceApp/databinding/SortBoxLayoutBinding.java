/*
 * Binds sort_box_layout, a LinearLayout holding an ImageView and a TextView, to typed fields. bind
 * looks up the two children by id and throws naming the first missing one; the inflate methods
 * build the layout and pass it to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SortBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final TextView sortByText;

  private SortBoxLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterImage,
      @NonNull TextView sortByText) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.sortByText = sortByText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as this layout's own top view; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.sort_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortBoxLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both children are absent the message names filter_image.
      id = R.id.filter_image;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.sort_by_text;
      TextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout at the top of the layout; any other type fails with
      // ClassCastException.
      return new SortBoxLayoutBinding((LinearLayout) rootView, filterImage, sortByText);
    }
    // getResourceName turns the failed id into its name, for example one ending in id/sort_by_text
    // when the TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
