/*
 * Binds the share_live_disconnect_button_layout tree, a RelativeLayout holding a Button and an
 * ImageView. Besides inflating it on its own, ShareliveCaptureBinding.bind calls this bind with
 * the included view it finds, so the same checks run for that nested copy.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ShareLiveDisconnectButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button shareLiveDisconnectButton;

  @NonNull
  public final ImageView speakerOrMicrophoneIcon;

  private ShareLiveDisconnectButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button shareLiveDisconnectButton, @NonNull ImageView speakerOrMicrophoneIcon) {
    this.rootView = rootView;
    this.shareLiveDisconnectButton = shareLiveDisconnectButton;
    this.speakerOrMicrophoneIcon = speakerOrMicrophoneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLiveDisconnectButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLiveDisconnectButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's top view rather than parent; parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.share_live_disconnect_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLiveDisconnectButtonLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break out of the block below still knows which one
    // failed.
    int id;
    missingId: {
      id = R.id.share_live_disconnect_button;
      Button shareLiveDisconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveDisconnectButton == null) {
        break missingId;
      }

      // Checked only after the button was found; if both are absent, the exception names the
      // button, the first one missing.
      id = R.id.speaker_or_microphone_icon;
      ImageView speakerOrMicrophoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakerOrMicrophoneIcon == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a RelativeLayout.
      return new ShareLiveDisconnectButtonLayoutBinding((RelativeLayout) rootView,
          shareLiveDisconnectButton, speakerOrMicrophoneIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
