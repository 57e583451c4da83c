/*
 * Wraps the user_role_spinner_item layout, whose only view is a SizingTextView root. bind casts
 * the given view and exposes it only through getRoot.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class UserRoleSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final SizingTextView rootView;

  private UserRoleSpinnerItemBinding(@NonNull SizingTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SizingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRoleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRoleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the SizingTextView root is returned, and it is attached only when
    // requested.
    View root = inflater.inflate(R.layout.user_role_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRoleSpinnerItemBinding bind(@NonNull View rootView) {
    // Despite the non-null annotation, a null argument is rejected explicitly with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new UserRoleSpinnerItemBinding((SizingTextView) rootView);
  }
}
