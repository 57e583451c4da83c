/*
 * Holds the header layout's root and four child views, each looked up once by id so callers can
 * use fields instead of repeated searches. inflate inflates without attaching, adds the root to
 * the parent only on request, and then calls bind. bind resolves each required child in a fixed
 * order. The first child it cannot find stops the lookup and throws a NullPointerException naming
 * that view's resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutInspectionsHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final AppCompatTextView customerAddress;

  @NonNull
  public final AppCompatTextView customerName;

  @NonNull
  public final AppCompatImageView flukeIcon;

  private LayoutInspectionsHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelIcon, @NonNull AppCompatTextView customerAddress,
      @NonNull AppCompatTextView customerName, @NonNull AppCompatImageView flukeIcon) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.customerAddress = customerAddress;
    this.customerName = customerName;
    this.flukeIcon = flukeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectionsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectionsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false and the view is added by hand afterwards. When
    // attachToParent is true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.layout_inspections_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectionsHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the throw after the block names the view that was
    // missing.
    int id;
    // Any break jumps past the return straight to the throw. Only a run in which all four lookups
    // succeed returns a binding.
    missingId: {
      id = R.id.cancel_icon;
      AppCompatImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.customer_address;
      AppCompatTextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customer_name;
      AppCompatTextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.fluke_icon;
      AppCompatImageView flukeIcon = ViewBindings.findChildViewById(rootView, id);
      if (flukeIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new LayoutInspectionsHeaderLayoutBinding((ConstraintLayout) rootView, cancelIcon,
          customerAddress, customerName, flukeIcon);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
