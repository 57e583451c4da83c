/*
 * Binds a spinner item layout whose root is a single SizingTextView; inflate builds the layout and
 * bind wraps the root, with the root and the tvCountryTitle field being the same view.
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

public final class NetworkSecurityTypeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final SizingTextView rootView;

  /**
   * Refers to the same object as rootView, since the layout has no child views to look up.
   */
  @NonNull
  public final SizingTextView tvCountryTitle;

  private NetworkSecurityTypeSpinnerItemBinding(@NonNull SizingTextView rootView,
      @NonNull SizingTextView tvCountryTitle) {
    this.rootView = rootView;
    this.tvCountryTitle = tvCountryTitle;
  }

  @Override
  @NonNull
  public SizingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSecurityTypeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSecurityTypeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_security_type_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSecurityTypeSpinnerItemBinding bind(@NonNull View rootView) {
    // Gives an explicit exception naming the argument when bind receives null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SizingTextView view = (SizingTextView) rootView;

    // The cast fails if the inflated root is not a SizingTextView; both fields then hold that one
    // view.
    return new NetworkSecurityTypeSpinnerItemBinding((SizingTextView) rootView, view);
  }
}
