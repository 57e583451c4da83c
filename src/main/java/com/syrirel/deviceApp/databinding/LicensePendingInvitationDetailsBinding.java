/*
 * Binds the pending invitation details layout, whose root is a LinearLayout, to typed fields for
 * its back area, header, mail text and two action buttons. The inflate overloads build the tree
 * and send it to bind. bind resolves each child by id, stops at the first missing one with a
 * NullPointerException, and otherwise builds the instance. The binding keeps only view references,
 * so any behaviour behind the resend and revoke buttons comes from the code that uses it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * Fields are final and public, and only bind can create an instance, so callers can read any field
 * without a null check.
 */
public final class LicensePendingInvitationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final SizingTextView mailId;

  @NonNull
  public final Button resendInvitationButton;

  @NonNull
  public final Button revokeInvitationButton;

  /**
   * Only bind calls this, with arguments it has already checked for null, and rootView is the same
   * view bind was given.
   */
  private LicensePendingInvitationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull LinearLayout bottomButtons,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView homeText, @NonNull SizingTextView mailId,
      @NonNull Button resendInvitationButton, @NonNull Button revokeInvitationButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomButtons = bottomButtons;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.mailId = mailId;
    this.resendInvitationButton = resendInvitationButton;
    this.revokeInvitationButton = revokeInvitationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicensePendingInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicensePendingInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater uses the parent only for layout params; attaching,
    // if requested, happens just below.
    View root = inflater.inflate(R.layout.license_pending_invitation_details, parent, false);
    // Calling this with attachToParent true and a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicensePendingInvitationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Lookups run in field order, and a break leaves id set to the view just searched, so a tree
    // lacking both back_button and mail_id reports back_button.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.mail_id;
      SizingTextView mailId = ViewBindings.findChildViewById(rootView, id);
      if (mailId == null) {
        break missingId;
      }

      id = R.id.resend_invitation_button;
      Button resendInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (resendInvitationButton == null) {
        break missingId;
      }

      id = R.id.revoke_invitation_button;
      Button revokeInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (revokeInvitationButton == null) {
        break missingId;
      }

      // Runs only when all seven views were found; the LinearLayout cast throws ClassCastException
      // on any other root type.
      return new LicensePendingInvitationDetailsBinding((LinearLayout) rootView, backButton,
          bottomButtons, flukeSmallLogo, homeText, mailId, resendInvitationButton,
          revokeInvitationButton);
    }
    // The exception text ends with the resource name, for example ":id/revoke_invitation_button"
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
