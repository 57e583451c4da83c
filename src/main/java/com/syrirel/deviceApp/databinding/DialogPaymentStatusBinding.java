/*
 * Binds the views of the dialog_payment_status layout: an image, a title, a message and an OK text
 * under a LinearLayout root. inflate creates the tree and passes its root to bind, which requires
 * all four children by id and only then calls the private constructor. A missing child stops bind
 * with a NullPointerException naming that id.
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

public final class DialogPaymentStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the id dialog_ok with DialogAssetGroupBinding; each bind searches only beneath its own
   * root, so the two do not interfere.
   */
  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final ImageView paymentStatusImg;

  @NonNull
  public final TextView paymentStatusMsg;

  @NonNull
  public final TextView paymentStatusTitle;

  /**
   * Private, used only by bind once all four views are known to be non-null.
   */
  private DialogPaymentStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogOk,
      @NonNull ImageView paymentStatusImg, @NonNull TextView paymentStatusMsg,
      @NonNull TextView paymentStatusTitle) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.paymentStatusImg = paymentStatusImg;
    this.paymentStatusMsg = paymentStatusMsg;
    this.paymentStatusTitle = paymentStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container LayoutParams and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root instead of parent; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_payment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Checked first, so it is the id reported when several children are missing.
      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.payment_status_img;
      ImageView paymentStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusImg == null) {
        break missingId;
      }

      id = R.id.payment_status_msg;
      TextView paymentStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusMsg == null) {
        break missingId;
      }

      id = R.id.payment_status_title;
      TextView paymentStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass; another root type throws
      // ClassCastException here.
      return new DialogPaymentStatusBinding((LinearLayout) rootView, dialogOk, paymentStatusImg,
          paymentStatusMsg, paymentStatusTitle);
    }
    // Converts the first failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
