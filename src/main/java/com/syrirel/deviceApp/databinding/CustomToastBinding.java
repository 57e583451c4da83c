/*
 * Binds the custom_toast layout, an image and a text inside a ConstraintLayout, to typed fields.
 * The inflate overloads produce the layout root and pass it to bind. Bind finds each child by id
 * and then builds the binding. If a child is absent, it throws a NullPointerException naming the
 * first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * A child ConstraintLayout found by id, distinct from the root, unlike toastRootLayout.
   */
  @NonNull
  public final ConstraintLayout toastLayout;

  /**
   * Holds the same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout toastRootLayout;

  private CustomToastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView text, @NonNull ConstraintLayout toastLayout,
      @NonNull ConstraintLayout toastRootLayout) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.toastLayout = toastLayout;
    this.toastRootLayout = toastRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the layout root; attaching to the parent
    // is done separately.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toast_layout;
      // The lookup returns a ConstraintLayout, so a view with this id of another type would fail
      // here with ClassCastException.
      ConstraintLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      // The root cast comes after all lookups and throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout toastRootLayout = (ConstraintLayout) rootView;

      return new CustomToastBinding((ConstraintLayout) rootView, image, text, toastLayout,
          toastRootLayout);
    }
    // The message uses the resource name of the last id tried, for example toast_layout when only
    // that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
