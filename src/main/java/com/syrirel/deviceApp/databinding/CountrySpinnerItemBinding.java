/*
 * Binds the country spinner item layout, whose root is a SizingTextView exposed only through
 * getRoot, with no separate view fields. inflate builds the layout unattached and passes it to
 * bind, which only checks and casts the root.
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

public final class CountrySpinnerItemBinding implements ViewBinding {
  @NonNull
  private final SizingTextView rootView;

  private CountrySpinnerItemBinding(@NonNull SizingTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SizingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView only when asked, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.country_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySpinnerItemBinding bind(@NonNull View rootView) {
    // Guards against null because the cast below would accept it and store null as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CountrySpinnerItemBinding((SizingTextView) rootView);
  }
}
