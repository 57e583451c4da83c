/*
 * Holds the two text views of wo_status_count_item together with its LinearLayout root. inflate
 * builds the tree, optionally attaches it to a parent, and delegates to bind, which looks up count
 * and then statusDesc. bind throws naming the first of those it fails to find.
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

public final class WoStatusCountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView statusDesc;

  private WoStatusCountItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView statusDesc) {
    // Only the references are stored; nothing is read from or set on the views here.
    this.rootView = rootView;
    this.count = count;
    this.statusDesc = statusDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WoStatusCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent, so it carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WoStatusCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root itself; addView then attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wo_status_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WoStatusCountItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id holding whichever lookup returned null, checking count
    // before statusDesc.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.status_desc;
      TextView statusDesc = ViewBindings.findChildViewById(rootView, id);
      if (statusDesc == null) {
        break missingId;
      }

      return new WoStatusCountItemBinding((LinearLayout) rootView, count, statusDesc);
    }
    // Resources.getResourceName turns the id into package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
