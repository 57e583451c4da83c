/*
 * Binds the row shown when no test point is available: a RelativeLayout root with one required
 * alreadyUse text view. bind looks that view up by id and either returns the binding or throws an
 * exception naming the missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class NoTestpointAvailableItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alreadyUse;

  private NoTestpointAvailableItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alreadyUse) {
    this.rootView = rootView;
    this.alreadyUse = alreadyUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTestpointAvailableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTestpointAvailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params without attaching, then attaches by hand
    // only when asked.
    View root = inflater.inflate(R.layout.no_testpoint_available_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTestpointAvailableItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still holding R.id.alreadyUse for the error
    // message.
    missingId: {
      id = R.id.alreadyUse;
      TextView alreadyUse = ViewBindings.findChildViewById(rootView, id);
      if (alreadyUse == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new NoTestpointAvailableItemBinding((RelativeLayout) rootView, alreadyUse);
    }
    // Reached only when the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
