/*
 * Wraps the one close TextView of the dialog_woc_asset_orientation_info layout, whose root must be
 * a LinearLayout. inflate loads the layout and bind finds text_close by id, throwing if it is
 * absent.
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

public final class DialogWocAssetOrientationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textClose;

  private DialogWocAssetOrientationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textClose) {
    this.rootView = rootView;
    this.textClose = textClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWocAssetOrientationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWocAssetOrientationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, is returned; attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_woc_asset_orientation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWocAssetOrientationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, any failure here reports text_close.
      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogWocAssetOrientationInfoBinding((LinearLayout) rootView, textClose);
    }
    // Builds a message holding the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
