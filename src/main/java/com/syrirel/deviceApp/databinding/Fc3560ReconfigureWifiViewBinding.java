/*
 * Wraps the fc3560_reconfigure_wifi_view layout, a LinearLayout root with one required TextView;
 * both inflate methods end in bind, which makes a single lookup before building the binding.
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

public final class Fc3560ReconfigureWifiViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReconfigureWifi;

  private Fc3560ReconfigureWifiViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReconfigureWifi) {
    this.rootView = rootView;
    this.tvReconfigureWifi = tvReconfigureWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3560ReconfigureWifiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3560ReconfigureWifiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind casts; addView
    // then attaches it when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fc3560_reconfigure_wifi_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3560ReconfigureWifiViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.tv_reconfigure_wifi;
      // With only one lookup, a missing tv_reconfigure_wifi and a root that is not a ViewGroup
      // both end in the exception naming tv_reconfigure_wifi.
      TextView tvReconfigureWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvReconfigureWifi == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though the
      // text view was found.
      return new Fc3560ReconfigureWifiViewBinding((LinearLayout) rootView, tvReconfigureWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
