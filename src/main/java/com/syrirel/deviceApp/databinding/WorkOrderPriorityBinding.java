/*
 * Holds the title text view and the ListView of the work-order priority layout. inflate builds the
 * layout and bind finds both children, throwing if either one is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class WorkOrderPriorityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listTilte;

  @NonNull
  public final ListView priorityList;

  private WorkOrderPriorityBinding(@NonNull LinearLayout rootView, @NonNull TextView listTilte,
      @NonNull ListView priorityList) {
    this.rootView = rootView;
    this.listTilte = listTilte;
    this.priorityList = priorityList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkOrderPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkOrderPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own root view;
    // attachment, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.work_order_priority, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkOrderPriorityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The title is looked up before the list, so if both are missing the error names list_tilte.
    missingId: {
      id = R.id.list_tilte;
      TextView listTilte = ViewBindings.findChildViewById(rootView, id);
      if (listTilte == null) {
        break missingId;
      }

      id = R.id.priority_list;
      ListView priorityList = ViewBindings.findChildViewById(rootView, id);
      if (priorityList == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException unless the layout root is a LinearLayout.
      return new WorkOrderPriorityBinding((LinearLayout) rootView, listTilte, priorityList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
