/*
 * Binds the team member details layout, whose root is a ScrollView, to typed fields, one for each
 * required child view. The inflate overloads create the tree from the layout resource and hand it
 * to bind. bind looks up every child by id and either builds the instance or throws on the first
 * missing one. The instance is immutable after construction and only exposes views; any text,
 * clicks or visibility are handled by the code that holds the binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * All public fields are final and set once by the private constructor, so a caller can keep a
 * reference to the binding for as long as the view tree lives.
 */
public final class LicenseActivityTeamMemberDetailsBinding implements ViewBinding {
  /**
   * Kept as a ScrollView so getRoot returns the scrolling container itself, not a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final LinearLayout currentLicenseContainer;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final LinearLayout licenseDetails;

  @NonNull
  public final LinearLayout licenseList;

  @NonNull
  public final Button removeFromTeam;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final SizingTextView userId;

  @NonNull
  public final SizingTextView userName;

  @NonNull
  public final SizingTextView userPhone;

  @NonNull
  public final SizingTextView userType;

  @NonNull
  public final LinearLayout userTypeContainer;

  /**
   * Reachable only from bind, which has already checked each argument for null; the rootView
   * argument is the same object bind received, cast to ScrollView.
   */
  private LicenseActivityTeamMemberDetailsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout backButton, @NonNull LinearLayout bottomButtons,
      @NonNull LinearLayout currentLicenseContainer, @NonNull ImageView flukeSmallLogo,
      @NonNull TextView homeText, @NonNull LinearLayout licenseDetails,
      @NonNull LinearLayout licenseList, @NonNull Button removeFromTeam,
      @NonNull Button resetPasswordButton, @NonNull SizingTextView userId,
      @NonNull SizingTextView userName, @NonNull SizingTextView userPhone,
      @NonNull SizingTextView userType, @NonNull LinearLayout userTypeContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomButtons = bottomButtons;
    this.currentLicenseContainer = currentLicenseContainer;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.licenseDetails = licenseDetails;
    this.licenseList = licenseList;
    this.removeFromTeam = removeFromTeam;
    this.resetPasswordButton = resetPasswordButton;
    this.userId = userId;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userType = userType;
    this.userTypeContainer = userTypeContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseActivityTeamMemberDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseActivityTeamMemberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only to build layout params; attaching is left to the next
    // step so the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.license_activity_team_member_details, parent, false);
    // Setting attachToParent to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseActivityTeamMemberDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each failed check breaks out of the labelled block with id still naming that view, so the
    // reported id is always the first missing one in this order; with back_button and user_id both
    // missing, back_button is reported.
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

      id = R.id.current_license_container;
      LinearLayout currentLicenseContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentLicenseContainer == null) {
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

      id = R.id.license_details;
      LinearLayout licenseDetails = ViewBindings.findChildViewById(rootView, id);
      if (licenseDetails == null) {
        break missingId;
      }

      id = R.id.license_list;
      LinearLayout licenseList = ViewBindings.findChildViewById(rootView, id);
      if (licenseList == null) {
        break missingId;
      }

      id = R.id.remove_from_team;
      Button removeFromTeam = ViewBindings.findChildViewById(rootView, id);
      if (removeFromTeam == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.user_id;
      SizingTextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      SizingTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      SizingTextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_type;
      SizingTextView userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.user_type_container;
      LinearLayout userTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTypeContainer == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the ScrollView cast throws ClassCastException if
      // the root is of another type.
      return new LicenseActivityTeamMemberDetailsBinding((ScrollView) rootView, backButton,
          bottomButtons, currentLicenseContainer, flukeSmallLogo, homeText, licenseDetails,
          licenseList, removeFromTeam, resetPasswordButton, userId, userName, userPhone, userType,
          userTypeContainer);
    }
    // getResourceName yields a package:id/entry string, for example ending in ":id/user_phone"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
