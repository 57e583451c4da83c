/*
 * Turns the subscription details layout into typed references. inflate loads
 * R.layout.activity_subscription_details, attaches it to a parent when asked, and passes the root
 * to bind. bind finds seventeen views under the LinearLayout root, mostly text views plus several
 * LinearLayout containers and two image views. It passes them to the private constructor, which
 * stores each in a public final field. Callers then fill the text and toggle the containers
 * through those fields. A missing id ends bind with a NullPointerException naming the first view
 * it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances exist only after every lookup in bind has succeeded, so no field is ever null.
 */
public final class ActivitySubscriptionDetailsBinding implements ViewBinding {
  /**
   * This is the root bind received, cast to LinearLayout. It is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalPurchaseView;

  @NonNull
  public final TextView availableLicense;

  /**
   * Declared as a LinearLayout, not a Button. The view found under R.id.back_button must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout expiration;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final LinearLayout fakeActionBar;

  @NonNull
  public final TextView faqLink;

  @NonNull
  public final ImageView flukeConnectLogo;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView infoNonAdmin;

  @NonNull
  public final LinearLayout manageLicenseLayout;

  @NonNull
  public final LinearLayout nonInfoLayout;

  @NonNull
  public final TextView purchaseText;

  @NonNull
  public final TextView subscriptionDetail;

  @NonNull
  public final TextView subscriptionName;

  /**
   * Stores the references as given. It runs only from bind, after all seventeen lookups returned
   * views.
   */
  private ActivitySubscriptionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalPurchaseView, @NonNull TextView availableLicense,
      @NonNull LinearLayout backButton, @NonNull TextView description,
      @NonNull LinearLayout expiration, @NonNull TextView expirationDate,
      @NonNull LinearLayout fakeActionBar, @NonNull TextView faqLink,
      @NonNull ImageView flukeConnectLogo, @NonNull ImageView flukeSmallLogo,
      @NonNull TextView homeText, @NonNull TextView infoNonAdmin,
      @NonNull LinearLayout manageLicenseLayout, @NonNull LinearLayout nonInfoLayout,
      @NonNull TextView purchaseText, @NonNull TextView subscriptionDetail,
      @NonNull TextView subscriptionName) {
    this.rootView = rootView;
    this.additionalPurchaseView = additionalPurchaseView;
    this.availableLicense = availableLicense;
    this.backButton = backButton;
    this.description = description;
    this.expiration = expiration;
    this.expirationDate = expirationDate;
    this.fakeActionBar = fakeActionBar;
    this.faqLink = faqLink;
    this.flukeConnectLogo = flukeConnectLogo;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.infoNonAdmin = infoNonAdmin;
    this.manageLicenseLayout = manageLicenseLayout;
    this.nonInfoLayout = nonInfoLayout;
    this.purchaseText = purchaseText;
    this.subscriptionDetail = subscriptionDetail;
    this.subscriptionName = subscriptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent.
    // The optional attach is then done by addView, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is assigned before its lookup, so a break leaves the failed id in place. For
    // example, if only R.id.faq_link is missing, seven lookups pass, the eighth breaks, and
    // faq_link's resource name reaches the exception.
    missingId: {
      id = R.id.additional_purchase_view;
      LinearLayout additionalPurchaseView = ViewBindings.findChildViewById(rootView, id);
      if (additionalPurchaseView == null) {
        break missingId;
      }

      id = R.id.available_license;
      TextView availableLicense = ViewBindings.findChildViewById(rootView, id);
      if (availableLicense == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expiration;
      LinearLayout expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      // R.id.fake_action_bar is cast to RelativeLayout in ActivityShareFormatChooserBinding but to
      // LinearLayout here. Each binding casts to the class used in its own layout, so the two
      // fields are not interchangeable.
      id = R.id.fake_action_bar;
      LinearLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.faq_link;
      TextView faqLink = ViewBindings.findChildViewById(rootView, id);
      if (faqLink == null) {
        break missingId;
      }

      id = R.id.fluke_connect_logo;
      ImageView flukeConnectLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeConnectLogo == null) {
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

      id = R.id.info_non_admin;
      TextView infoNonAdmin = ViewBindings.findChildViewById(rootView, id);
      if (infoNonAdmin == null) {
        break missingId;
      }

      // This id and R.id.purchaseText are camelCase, while the rest are snake_case. The constants
      // must match the layout's spelling.
      id = R.id.manageLicenseLayout;
      LinearLayout manageLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageLicenseLayout == null) {
        break missingId;
      }

      id = R.id.non_info_layout;
      LinearLayout nonInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonInfoLayout == null) {
        break missingId;
      }

      id = R.id.purchaseText;
      TextView purchaseText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseText == null) {
        break missingId;
      }

      id = R.id.subscription_detail;
      TextView subscriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetail == null) {
        break missingId;
      }

      // This is the last lookup. A missing subscription name is reported only when every earlier
      // view was present, because the first missing id wins.
      id = R.id.subscription_name;
      TextView subscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionName == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The root must be a LinearLayout for this
      // cast to succeed.
      return new ActivitySubscriptionDetailsBinding((LinearLayout) rootView,
          additionalPurchaseView, availableLicense, backButton, description, expiration,
          expirationDate, fakeActionBar, faqLink, flukeConnectLogo, flukeSmallLogo, homeText,
          infoNonAdmin, manageLicenseLayout, nonInfoLayout, purchaseText, subscriptionDetail,
          subscriptionName);
    }
    // getResourceName converts the numeric id left in id into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
