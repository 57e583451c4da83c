/*
 * Gives typed access to the initial purchase screen: a LinearLayout root holding a back button
 * that is itself a LinearLayout, a logo image, a heading text and the purchase list. Both inflate
 * overloads end in bind, which resolves the four children by ID. bind then builds the immutable
 * holder, or throws a NullPointerException naming the first ID it did not find.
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

public final class ActivityInitialPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout rather than a Button, so callers attach click handling to the layout
   * itself.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  /**
   * Only the view is exposed; no adapter is set on the list here.
   */
  @NonNull
  public final ListView purchaseListview;

  private ActivityInitialPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView flukeSmallLogo,
      @NonNull TextView homeText, @NonNull ListView purchaseListview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.purchaseListview = purchaseListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is never attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation; attaching happens next and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_initial_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialPurchaseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in field order, and the first null breaks to the throw with id left on the
    // failed view; for example, the message names R.id.home_text when only that view is absent.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.purchase_listview;
      ListView purchaseListview = ViewBindings.findChildViewById(rootView, id);
      if (purchaseListview == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type makes the cast throw
      // ClassCastException.
      return new ActivityInitialPurchaseBinding((LinearLayout) rootView, backButton,
          flukeSmallLogo, homeText, purchaseListview);
    }
    // Converts the numeric ID to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
