/*
 * Holds direct references to the history_bottom_bar layout: a LinearLayout root and five ImageView
 * children. inflate creates the tree and passes it to bind. bind is also called by
 * HistoryLayoutBinding with the included bottom_bar view, so its checks apply there as well. bind
 * fetches each child by id and returns a binding only when all five are present; otherwise it
 * throws with the missing id's resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class HistoryBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assignEquipment;

  @NonNull
  public final ImageView assignWorkOrder;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView group;

  @NonNull
  public final ImageView share;

  private HistoryBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView assignEquipment, @NonNull ImageView assignWorkOrder,
      @NonNull ImageView delete, @NonNull ImageView group, @NonNull ImageView share) {
    this.rootView = rootView;
    this.assignEquipment = assignEquipment;
    this.assignWorkOrder = assignWorkOrder;
    this.delete = delete;
    this.group = group;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static HistoryBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.history_bottom_bar, parent, false);
    // A true attachToParent requires a non-null parent, which receives the view through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.assign_equipment;
      // Children may sit at any depth under rootView, since the lookup walks its descendants.
      ImageView assignEquipment = ViewBindings.findChildViewById(rootView, id);
      if (assignEquipment == null) {
        break missingId;
      }

      id = R.id.assign_work_order;
      ImageView assignWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (assignWorkOrder == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.group;
      ImageView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout. When HistoryLayoutBinding
      // passes its bottom_bar view, that view must also be one.
      return new HistoryBottomBarBinding((LinearLayout) rootView, assignEquipment, assignWorkOrder,
          delete, group, share);
    }
    // Only the first absent child is reported. If delete is missing, assign_equipment and
    // assign_work_order have already passed, and group and share are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
