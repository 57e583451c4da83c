/*
 * Wraps an inflated sort_item layout so callers reach its radio button and text label through
 * typed fields instead of repeated lookups. Both inflate overloads load the layout and pass the
 * root to bind. bind finds each child by id, casts the root to LinearLayout and builds the
 * instance. bind can also be called directly on a root inflated elsewhere.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton selectionCheck;

  @NonNull
  public final TextView sortTypeText;

  private SortItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton selectionCheck,
      @NonNull TextView sortTypeText) {
    this.rootView = rootView;
    this.selectionCheck = selectionCheck;
    this.sortTypeText = sortTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a parent
    // and the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false so it can still supply layout
    // parameters for the root, while the explicit addView below does the attaching; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id it was looking for, so
    // the exception names the first view not found; with selectionCheck present but sort_type_text
    // absent, the message ends with the resource name for sort_type_text.
    missingId: {
      id = R.id.selectionCheck;
      RadioButton selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      id = R.id.sort_type_text;
      TextView sortTypeText = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeText == null) {
        break missingId;
      }

      return new SortItemBinding((LinearLayout) rootView, selectionCheck, sortTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
