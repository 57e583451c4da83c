/*
 * Binds the newer country spinner item layout, whose root is itself a SizingTextView, so the root
 * and tvCountryTitle refer to one view. inflate builds the layout and hands it to bind, which
 * casts the root rather than searching for children by id.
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

public final class CountrySpinnerItemNewBinding implements ViewBinding {
  @NonNull
  private final SizingTextView rootView;

  @NonNull
  public final SizingTextView tvCountryTitle;

  private CountrySpinnerItemNewBinding(@NonNull SizingTextView rootView,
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
  public static CountrySpinnerItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySpinnerItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView only when asked, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.country_spinner_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySpinnerItemNewBinding bind(@NonNull View rootView) {
    // A null root would pass the casts below, so this check turns it into an immediate failure
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title field is just the root cast again; a root that is not a SizingTextView throws
    // ClassCastException.
    SizingTextView tvCountryTitle = (SizingTextView) rootView;

    return new CountrySpinnerItemNewBinding((SizingTextView) rootView, tvCountryTitle);
  }
}
