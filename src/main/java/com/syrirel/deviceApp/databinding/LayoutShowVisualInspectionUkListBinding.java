/*
 * Typed holder for a list dialog layout with a LinearLayoutCompat root, a cancel row, a
 * RecyclerView of visual-inspection entries and a title. bind resolves the three children by id in
 * the order cancel layout, list, title. It fails fast with a NullPointerException naming the first
 * id it cannot find. The inflate overloads only inflate the tree and pass it to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutShowVisualInspectionUkListBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final RecyclerView selectVisualInspectionList;

  @NonNull
  public final TextView title;

  private LayoutShowVisualInspectionUkListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout cancelLayout,
      @NonNull RecyclerView selectVisualInspectionList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.selectVisualInspectionList = selectVisualInspectionList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowVisualInspectionUkListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowVisualInspectionUkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater use it for layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_show_visual_inspection_uk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowVisualInspectionUkListBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out here with id set to that view, which reaches the throw below.
    missingId: {
      id = R.id.cancel_layout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.select_visual_inspection_list;
      RecyclerView selectVisualInspectionList = ViewBindings.findChildViewById(rootView, id);
      if (selectVisualInspectionList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new LayoutShowVisualInspectionUkListBinding((LinearLayoutCompat) rootView, cancelLayout,
          selectVisualInspectionList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
