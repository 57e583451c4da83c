/*
 * Wraps the subscription screen layout, whose root is a LinearLayout, and holds direct references
 * to eight of its descendant views so callers avoid repeated lookups. Callers get an instance from
 * inflate, which inflates the layout resource and can attach it to a parent, or from bind on a
 * view that is already inflated. bind looks up each required view by id and builds the object only
 * when every lookup succeeds; otherwise it throws, naming the first id that failed. All references
 * are final and set once in the private constructor.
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
import com.syrirel.views.SizingTextView;

public final class ActivitySubscriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionInfo;

  @NonNull
  public final LinearLayout additionalPurchaseView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView flukeConnectLogo;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final SizingTextView pendingInviteSubHeader;

  @NonNull
  public final ListView subscriptionListview;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after it
   * has been checked as non-null.
   */
  private ActivitySubscriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionInfo, @NonNull LinearLayout additionalPurchaseView,
      @NonNull LinearLayout backButton, @NonNull ImageView flukeConnectLogo,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView homeText,
      @NonNull SizingTextView pendingInviteSubHeader, @NonNull ListView subscriptionListview) {
    this.rootView = rootView;
    this.additionInfo = additionInfo;
    this.additionalPurchaseView = additionalPurchaseView;
    this.backButton = backButton;
    this.flukeConnectLogo = flukeConnectLogo;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.pendingInviteSubHeader = pendingInviteSubHeader;
    this.subscriptionListview = subscriptionListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root element's layout attributes are not turned into
    // LayoutParams, since the inflater has no parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflater returns the layout's own root rather than the
    // parent. Attaching is done separately through addView, and passing attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_subscription_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so when a lookup returns null the break
    // leaves id pointing at the view that failed. Lookup order decides which id is reported when
    // several views are missing.
    missingId: {
      id = R.id.addition_info;
      LinearLayout additionInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionInfo == null) {
        break missingId;
      }

      id = R.id.additional_purchase_view;
      LinearLayout additionalPurchaseView = ViewBindings.findChildViewById(rootView, id);
      if (additionalPurchaseView == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.pending_invite_sub_header;
      SizingTextView pendingInviteSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (pendingInviteSubHeader == null) {
        break missingId;
      }

      id = R.id.subscription_listview;
      ListView subscriptionListview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionListview == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new ActivitySubscriptionLayoutBinding((LinearLayout) rootView, additionInfo,
          additionalPurchaseView, backButton, flukeConnectLogo, flukeSmallLogo, homeText,
          pendingInviteSubHeader, subscriptionListview);
    }
    // getResourceName turns the numeric id back into its full package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.syrirel.deviceApp:id/home_text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
