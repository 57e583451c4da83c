/*
 * Binds the other_network_layout tree, whose LinearLayout root is exposed twice, as the root and
 * as otherNetworkView. It also exposes one required text view, tvOtherNetwork. inflate inflates
 * unattached, adds the root to a parent on request and calls bind, which checks only
 * tv_other_network and throws if it is absent.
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

/**
 * The Class  OtherNetworkLayoutBinding.
 */
public final class OtherNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout otherNetworkView;

  @NonNull
  public final TextView tvOtherNetwork;

  private OtherNetworkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout otherNetworkView, @NonNull TextView tvOtherNetwork) {
    this.rootView = rootView;
    this.otherNetworkView = otherNetworkView;
    this.tvOtherNetwork = tvOtherNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_network_layout, parent, false);
    // parent must be non-null here. The root is added after inflate so that bind gets the layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherNetworkLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the other-network view.
    LinearLayout otherNetworkView = (LinearLayout) rootView;

    // otherNetworkView needs no lookup and never reaches the missing-id path. getRoot and
    // otherNetworkView return the same object.
    int id;
    missingId: {
      id = R.id.tv_other_network;
      TextView tvOtherNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherNetwork == null) {
        break missingId;
      }

      // This cast repeats the one made for otherNetworkView, so a root that is not a LinearLayout
      // has already thrown ClassCastException before the lookup.
      return new OtherNetworkLayoutBinding((LinearLayout) rootView, otherNetworkView,
          tvOtherNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
