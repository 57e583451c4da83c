/*
 * Holds typed references to the views of the user_profile_layout layout: a LinearLayout root with
 * email and phone SizingTextViews and a name TextView. inflate builds the tree, attaches it only
 * on request, and passes it to bind. bind resolves the three children by id in a fixed order. It
 * throws a NullPointerException naming the first missing view instead of returning a partly filled
 * binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class UserProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView userEmailText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final SizingTextView userPhoneNumberText;

  private UserProfileLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView userEmailText, @NonNull TextView userNameText,
      @NonNull SizingTextView userPhoneNumberText) {
    this.rootView = rootView;
    this.userEmailText = userEmailText;
    this.userNameText = userNameText;
    this.userPhoneNumberText = userPhoneNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the LinearLayout root is what bind receives.
    View root = inflater.inflate(R.layout.user_profile_layout, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // A break from this block skips construction, and id still holds the view that failed.
    missingId: {
      id = R.id.user_email_text;
      SizingTextView userEmailText = ViewBindings.findChildViewById(rootView, id);
      if (userEmailText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.user_phone_number_text;
      SizingTextView userPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNumberText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new UserProfileLayoutBinding((LinearLayout) rootView, userEmailText, userNameText,
          userPhoneNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
