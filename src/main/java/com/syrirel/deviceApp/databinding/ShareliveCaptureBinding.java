/*
 * Binds the sharelive_capture tree, whose LinearLayout root doubles as captureInstrumentLayout, to
 * a ScrollDownOnAddView, a ScrollView, a button container and an included disconnect-button
 * layout. bind resolves the plain children by id, then hands the included view to
 * ShareLiveDisconnectButtonLayoutBinding.bind, so the result exposes that layout as a nested
 * binding with its own fields. Construction completes only when every lookup here and in the
 * nested bind succeeds.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ScrollDownOnAddView;

public final class ShareliveCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout captureInstrumentLayout;

  @NonNull
  public final ScrollDownOnAddView deviceCaptureLayout;

  @NonNull
  public final ScrollView deviceCaptureScrollContainer;

  @NonNull
  public final LinearLayout shareLiveDisconnectButtonContainer;

  /**
   * Nested binding for the included layout; reach its button through
   * shareLiveEndSessionButtonLayout.shareLiveDisconnectButton and its top view through its
   * getRoot().
   */
  @NonNull
  public final ShareLiveDisconnectButtonLayoutBinding shareLiveEndSessionButtonLayout;

  private ShareliveCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout captureInstrumentLayout,
      @NonNull ScrollDownOnAddView deviceCaptureLayout,
      @NonNull ScrollView deviceCaptureScrollContainer,
      @NonNull LinearLayout shareLiveDisconnectButtonContainer,
      @NonNull ShareLiveDisconnectButtonLayoutBinding shareLiveEndSessionButtonLayout) {
    this.rootView = rootView;
    this.captureInstrumentLayout = captureInstrumentLayout;
    this.deviceCaptureLayout = deviceCaptureLayout;
    this.deviceCaptureScrollContainer = deviceCaptureScrollContainer;
    this.shareLiveDisconnectButtonContainer = shareLiveDisconnectButtonContainer;
    this.shareLiveEndSessionButtonLayout = shareLiveEndSessionButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareliveCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareliveCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is this layout's own top view; with attachToParent true it is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sharelive_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareliveCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as captureInstrumentLayout; this cast precedes every lookup, so a wrong
      // root type fails before any id is checked.
      LinearLayout captureInstrumentLayout = (LinearLayout) rootView;

      id = R.id.device_capture_layout;
      ScrollDownOnAddView deviceCaptureLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceCaptureLayout == null) {
        break missingId;
      }

      id = R.id.device_capture_scroll_container;
      ScrollView deviceCaptureScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceCaptureScrollContainer == null) {
        break missingId;
      }

      id = R.id.share_live_disconnect_button_container;
      LinearLayout shareLiveDisconnectButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveDisconnectButtonContainer == null) {
        break missingId;
      }

      id = R.id.share_live_end_session_button_layout;
      // Looked up as a plain View; the nested bind below casts it and checks the included tree's
      // own children.
      View shareLiveEndSessionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveEndSessionButtonLayout == null) {
        break missingId;
      }
      // Delegates the nested checks: if the included tree lacks its button or icon, that bind
      // throws its own missing-view exception, which leaves this method directly without passing
      // through the label below.
      ShareLiveDisconnectButtonLayoutBinding binding__shareLiveEndSessionButtonLayout = ShareLiveDisconnectButtonLayoutBinding.bind(shareLiveEndSessionButtonLayout);

      return new ShareliveCaptureBinding((LinearLayout) rootView, captureInstrumentLayout,
          deviceCaptureLayout, deviceCaptureScrollContainer, shareLiveDisconnectButtonContainer,
          binding__shareLiveEndSessionButtonLayout);
    }
    // Example: a tree without share_live_disconnect_button_container breaks with id set to that
    // R.id value, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
