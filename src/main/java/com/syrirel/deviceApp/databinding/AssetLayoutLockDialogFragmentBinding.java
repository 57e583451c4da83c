/*
 * Binds a dialog layout with a LinearLayout root holding a Button and a TextView. inflate builds
 * the layout, bind finds explore_subscription and then lock_info, and the private constructor
 * stores them. If either is missing, a NullPointerException names the first one absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetLayoutLockDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exploreSubscription;

  @NonNull
  public final TextView lockInfo;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private AssetLayoutLockDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button exploreSubscription, @NonNull TextView lockInfo) {
    this.rootView = rootView;
    this.exploreSubscription = exploreSubscription;
    this.lockInfo = lockInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetLayoutLockDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetLayoutLockDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the binding's root is the layout itself; addView
    // below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.asset_layout_lock_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetLayoutLockDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are missing, the message names explore_subscription
      // only.
      id = R.id.explore_subscription;
      Button exploreSubscription = ViewBindings.findChildViewById(rootView, id);
      if (exploreSubscription == null) {
        break missingId;
      }

      id = R.id.lock_info;
      TextView lockInfo = ViewBindings.findChildViewById(rootView, id);
      if (lockInfo == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported ahead of a
      // root that is not a LinearLayout.
      return new AssetLayoutLockDialogFragmentBinding((LinearLayout) rootView, exploreSubscription,
          lockInfo);
    }
    // Failure path only: getResourceName turns the ID left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
