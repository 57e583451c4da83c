/*
 * Wraps the views of wifi_list_item_layout in one object with typed fields. inflate creates the
 * tree detached and optionally adds it to a parent, and then bind resolves the four required
 * children by id. bind returns a binding only when every child is found; otherwise it throws with
 * the resource name of the first id that failed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class WifiListItemLayoutBinding implements ViewBinding {
  /**
   * The root is the RelativeLayout passed to bind, cast rather than searched for.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final ImageView templateEdit;

  @NonNull
  public final TextView wifiName;

  private WifiListItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rightArrow,
      @NonNull ImageView securityIcon, @NonNull ImageView templateEdit, @NonNull TextView wifiName) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.securityIcon = securityIcon;
    this.templateEdit = templateEdit;
    this.wifiName = wifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; addView then attaches it when asked, after
    // layout params were taken from the parent.
    View root = inflater.inflate(R.layout.wifi_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id set to that child's id. Lookups run in
    // field order, so the earliest missing one is the id reported.
    missingId: {
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.security_icon;
      ImageView securityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.template_edit;
      ImageView templateEdit = ViewBindings.findChildViewById(rootView, id);
      if (templateEdit == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // The cast of rootView happens only after all four children are found and throws
      // ClassCastException if the root is not a RelativeLayout.
      return new WifiListItemLayoutBinding((RelativeLayout) rootView, rightArrow, securityIcon,
          templateEdit, wifiName);
    }
    // The exception message carries the full resource name of the missing id, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
