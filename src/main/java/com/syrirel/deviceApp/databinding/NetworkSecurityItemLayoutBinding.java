/*
 * Binds a one-view layout whose root is itself the network security item text view, so the root
 * and the item name field are the same TextView.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class NetworkSecurityItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView networkSecurityItemName;

  private NetworkSecurityItemLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView networkSecurityItemName) {
    this.rootView = rootView;
    this.networkSecurityItemName = networkSecurityItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSecurityItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSecurityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_security_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSecurityItemLayoutBinding bind(@NonNull View rootView) {
    // Throws with a fixed message instead of failing on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is cast to TextView, which fails if the layout root is
    // some other view type.
    TextView view = (TextView) rootView;

    // Both constructor arguments are the same object.
    return new NetworkSecurityItemLayoutBinding((TextView) rootView, view);
  }
}
