/*
 * Gives typed access to the checkbox, text and inner layout of the wo_filter_item layout. inflate
 * creates the view tree, optionally adds it to a parent, and always finishes through bind. bind
 * looks up each child in order and throws with the name of the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class WoFilterItemBinding implements ViewBinding {
  /**
   * The root LinearLayout. Unlike some bindings, the inner filterItemParent is found as a child
   * and is not the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout filterItemParent;

  @NonNull
  public final TextView filterTypeText;

  private WoFilterItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout filterItemParent, @NonNull TextView filterTypeText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.filterItemParent = filterItemParent;
    this.filterTypeText = filterTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WoFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WoFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the new root is what inflate returns; attaching, if requested,
    // happens with addView.
    View root = inflater.inflate(R.layout.wo_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WoFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves id set to the missing child and jumps past the return to the
    // throw below.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.filter_item_parent;
      LinearLayout filterItemParent = ViewBindings.findChildViewById(rootView, id);
      if (filterItemParent == null) {
        break missingId;
      }

      id = R.id.filter_type_text;
      TextView filterTypeText = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, and any root other than a LinearLayout
      // fails the cast.
      return new WoFilterItemBinding((LinearLayout) rootView, checkBox, filterItemParent,
          filterTypeText);
    }
    // Turns the integer id into its package:type/entry name so the failure message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
