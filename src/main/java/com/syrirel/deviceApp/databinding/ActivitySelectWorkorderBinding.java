/*
 * Binds the work-order selection screen, whose only required child is the lock dialog container.
 * inflate builds the tree from R.layout.activity_select_workorder, and bind finds
 * lock_dialog_layout below the root. bind then either builds the binding or throws a
 * NullPointerException naming that ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectWorkorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout lockDialogLayout;

  private ActivitySelectWorkorderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout lockDialogLayout) {
    this.rootView = rootView;
    this.lockDialogLayout = lockDialogLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectWorkorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectWorkorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_workorder, parent, false);
    // attachToParent true needs a non-null parent. The root is added after inflating with
    // attachToRoot false, so bind still gets the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectWorkorderBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path below, with id still set to lock_dialog_layout.
    missingId: {
      id = R.id.lock_dialog_layout;
      FrameLayout lockDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockDialogLayout == null) {
        break missingId;
      }

      return new ActivitySelectWorkorderBinding((LinearLayout) rootView, lockDialogLayout);
    }
    // The resource name, such as package:id/lock_dialog_layout, identifies the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
