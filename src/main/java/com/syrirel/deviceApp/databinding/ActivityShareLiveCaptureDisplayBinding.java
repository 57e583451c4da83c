/*
 * Turns the live-capture share screen layout into typed references. inflate loads
 * R.layout.activity_share_live_capture_display, attaches it to a parent when asked, and passes the
 * root to bind. bind finds an invitation container, accept and decline buttons, a prompt text and
 * an included sub-layout. The sub-layout is wrapped by ShareliveCaptureBinding.bind, so its inner
 * views are reached through shareLiveCaptureLayout rather than through this class. A missing id
 * ends bind with a NullPointerException naming it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityShareLiveCaptureDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout invitationLayout;

  /**
   * This field holds a nested binding, not a view. Its root is the view found under
   * R.id.share_live_capture_layout, and its inner views are read through it.
   */
  @NonNull
  public final ShareliveCaptureBinding shareLiveCaptureLayout;

  @NonNull
  public final Button shareLiveInvitationAcceptButton;

  @NonNull
  public final Button shareLiveInvitationDeclineButton;

  @NonNull
  public final SizingTextView shareLiveInvitationPrompt;

  private ActivityShareLiveCaptureDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout invitationLayout,
      @NonNull ShareliveCaptureBinding shareLiveCaptureLayout,
      @NonNull Button shareLiveInvitationAcceptButton,
      @NonNull Button shareLiveInvitationDeclineButton,
      @NonNull SizingTextView shareLiveInvitationPrompt) {
    this.rootView = rootView;
    this.invitationLayout = invitationLayout;
    this.shareLiveCaptureLayout = shareLiveCaptureLayout;
    this.shareLiveInvitationAcceptButton = shareLiveInvitationAcceptButton;
    this.shareLiveInvitationDeclineButton = shareLiveInvitationDeclineButton;
    this.shareLiveInvitationPrompt = shareLiveInvitationPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLiveCaptureDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareLiveCaptureDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated view as root. addView attaches it only when asked, and
    // attachToParent true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_share_live_capture_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareLiveCaptureDisplayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.invitation_layout;
      RelativeLayout invitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.share_live_capture_layout;
      // Looked up as a plain View, because only the nested binding needs the included layout's
      // concrete type.
      View shareLiveCaptureLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveCaptureLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included root is found, before the accept, decline and
      // prompt lookups. Any exception it throws therefore surfaces before those ids are checked.
      ShareliveCaptureBinding binding_shareLiveCaptureLayout = ShareliveCaptureBinding.bind(shareLiveCaptureLayout);

      id = R.id.share_live_invitation_accept_button;
      Button shareLiveInvitationAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveInvitationAcceptButton == null) {
        break missingId;
      }

      id = R.id.share_live_invitation_decline_button;
      Button shareLiveInvitationDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveInvitationDeclineButton == null) {
        break missingId;
      }

      id = R.id.shareLiveInvitationPrompt;
      SizingTextView shareLiveInvitationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveInvitationPrompt == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityShareLiveCaptureDisplayBinding((RelativeLayout) rootView, invitationLayout,
          binding_shareLiveCaptureLayout, shareLiveInvitationAcceptButton,
          shareLiveInvitationDeclineButton, shareLiveInvitationPrompt);
    }
    // id still holds the failing lookup's id. For example, a missing decline button puts
    // R.id.share_live_invitation_decline_button's resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
