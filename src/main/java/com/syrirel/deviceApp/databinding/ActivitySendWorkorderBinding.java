/*
 * Binds the send-work-order screen: a LinearLayout root with eight required children, namely two
 * image views, three text views and three linear layouts. Either inflate overload builds the tree
 * from R.layout.activity_send_workorder and passes the root to bind, which resolves each child by
 * ID in field order. The private constructor stores the children in final fields only when every
 * lookup succeeds, so a binding never holds a null view. Otherwise bind throws a
 * NullPointerException naming the first missing ID.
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

public final class ActivitySendWorkorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView infoMsg1;

  @NonNull
  public final TextView infoMsg2;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutSendWorkOrderInstructions;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView tvAssetsCount;

  private ActivitySendWorkorderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowRight, @NonNull TextView infoMsg1, @NonNull TextView infoMsg2,
      @NonNull LinearLayout layoutCenter, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutSendWorkOrderInstructions, @NonNull ImageView phoneIcon,
      @NonNull TextView tvAssetsCount) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.infoMsg1 = infoMsg1;
    this.infoMsg2 = infoMsg2;
    this.layoutCenter = layoutCenter;
    this.layoutHeader = layoutHeader;
    this.layoutSendWorkOrderInstructions = layoutSendWorkOrderInstructions;
    this.phoneIcon = phoneIcon;
    this.tvAssetsCount = tvAssetsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendWorkorderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendWorkorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the inflated root, which bind expects.
    // Attachment, if any, follows.
    View root = inflater.inflate(R.layout.activity_send_workorder, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendWorkorderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in order, and the first null breaks out with id naming that view. For example, a
    // missing info_msg_2 is reported even if layout_center is also absent.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.info_msg_1;
      TextView infoMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg1 == null) {
        break missingId;
      }

      id = R.id.info_msg_2;
      TextView infoMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg2 == null) {
        break missingId;
      }

      id = R.id.layout_center;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_send_work_order_instructions;
      // findChildViewById searches the root's descendants, so this layout may be nested anywhere
      // inside it.
      LinearLayout layoutSendWorkOrderInstructions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendWorkOrderInstructions == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.tv_assets_count;
      TextView tvAssetsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsCount == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivitySendWorkorderBinding((LinearLayout) rootView, arrowRight, infoMsg1,
          infoMsg2, layoutCenter, layoutHeader, layoutSendWorkOrderInstructions, phoneIcon,
          tvAssetsCount);
    }
    // Reached only through a break. The resource name, such as package:id/phone_icon, makes the
    // message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
