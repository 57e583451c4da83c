/*
 * Binds the activity_purchase_details layout: a LinearLayout root holding several TextViews, two
 * ImageViews, a LinearLayout and a ListView. inflate always inflates without attaching, adds the
 * root to the parent only on request, and then calls bind. bind also works on a view inflated
 * elsewhere. It resolves the eleven required ids one at a time in a fixed order and constructs the
 * holder only when all are present, so a returned binding never has a null field.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityPurchaseDetailsBinding implements ViewBinding {
  /**
   * rootView stays private and is exposed only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  /**
   * backButton is typed LinearLayout, not Button, so only LinearLayout and View methods are
   * available on it.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView description;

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

  /**
   * productDetailList is a plain ListView, and its contents come from whatever adapter callers set
   * on it.
   */
  @NonNull
  public final ListView productDetailList;

  @NonNull
  public final TextView subscriptionDetail;

  @NonNull
  public final TextView subscriptionName;

  private ActivityPurchaseDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreement, @NonNull LinearLayout backButton, @NonNull TextView description,
      @NonNull TextView faqLink, @NonNull ImageView flukeConnectLogo,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView homeText, @NonNull TextView infoNonAdmin,
      @NonNull ListView productDetailList, @NonNull TextView subscriptionDetail,
      @NonNull TextView subscriptionName) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.backButton = backButton;
    this.description = description;
    this.faqLink = faqLink;
    this.flukeConnectLogo = flukeConnectLogo;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.infoNonAdmin = infoNonAdmin;
    this.productDetailList = productDetailList;
    this.subscriptionDetail = subscriptionDetail;
    this.subscriptionName = subscriptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent, and
    // attaching happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in the order of the ids below: if both faq_link and home_text are missing, id
    // still holds faq_link when the block is left, so only that id is reported.
    missingId: {
      id = R.id.agreement;
      // findChildViewById returns the view as the declared type, so if the view under this id has
      // another class the assignment throws ClassCastException instead of breaking out.
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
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

      id = R.id.product_detail_list;
      // This lookup also searches nested children, so the ListView need not be a direct child of
      // the root.
      ListView productDetailList = ViewBindings.findChildViewById(rootView, id);
      if (productDetailList == null) {
        break missingId;
      }

      id = R.id.subscription_detail;
      TextView subscriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetail == null) {
        break missingId;
      }

      id = R.id.subscription_name;
      TextView subscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ActivityPurchaseDetailsBinding((LinearLayout) rootView, agreement, backButton,
          description, faqLink, flukeConnectLogo, flukeSmallLogo, homeText, infoNonAdmin,
          productDetailList, subscriptionDetail, subscriptionName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
