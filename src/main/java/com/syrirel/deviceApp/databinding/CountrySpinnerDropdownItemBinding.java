/*
 * Binds the country spinner dropdown item layout, whose root is itself a SizingTextView, so the
 * root and tvCountryTitle are the same view. inflate builds the layout and passes it to bind,
 * which casts the root instead of looking up any children by id.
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

public final class CountrySpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final SizingTextView rootView;

  @NonNull
  public final SizingTextView tvCountryTitle;

  private CountrySpinnerDropdownItemBinding(@NonNull SizingTextView rootView,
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
  public static CountrySpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView only when asked, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.country_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check makes a null argument fail here with the message
    // rootView instead of yielding a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root itself, so both fields hold one object; a root of another type throws
    // ClassCastException.
    SizingTextView tvCountryTitle = (SizingTextView) rootView;

    return new CountrySpinnerDropdownItemBinding((SizingTextView) rootView, tvCountryTitle);
  }
}
