/*
 * Binds the license_type_suggestion_item layout to four typed views under a LinearLayout root: an
 * arrow image, two text views and a SizingTextView. Callers inflate it or hand an existing root to
 * bind. bind finds each id in turn and throws, naming the first absent one, so either every field
 * is filled or no binding exists.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class LicenseTypeSuggestionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout, so a differently typed root can't be
   * bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemRightArrow;

  @NonNull
  public final TextView licenseInfo;

  @NonNull
  public final TextView licenseNameText;

  @NonNull
  public final SizingTextView tier1;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private LicenseTypeSuggestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemRightArrow, @NonNull TextView licenseInfo,
      @NonNull TextView licenseNameText, @NonNull SizingTextView tier1) {
    this.rootView = rootView;
    this.itemRightArrow = itemRightArrow;
    this.licenseInfo = licenseInfo;
    this.licenseNameText = licenseNameText;
    this.tier1 = tier1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseTypeSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseTypeSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the item's own root, which bind
    // expects, rather than parent.
    View root = inflater.inflate(R.layout.license_type_suggestion_item, parent, false);
    // parent is dereferenced without a null check, so callers must supply one when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseTypeSuggestionItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Every lookup assigns id first, so a break carries the name of the missing view out of the
    // block.
    missingId: {
      id = R.id.item_right_arrow;
      ImageView itemRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemRightArrow == null) {
        break missingId;
      }

      id = R.id.license_info;
      TextView licenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (licenseInfo == null) {
        break missingId;
      }

      id = R.id.license_name_text;
      TextView licenseNameText = ViewBindings.findChildViewById(rootView, id);
      if (licenseNameText == null) {
        break missingId;
      }

      id = R.id.tier1;
      // The view under the id tier1 must be a SizingTextView; any other view type throws
      // ClassCastException at this assignment.
      SizingTextView tier1 = ViewBindings.findChildViewById(rootView, id);
      if (tier1 == null) {
        break missingId;
      }

      return new LicenseTypeSuggestionItemBinding((LinearLayout) rootView, itemRightArrow,
          licenseInfo, licenseNameText, tier1);
    }
    // For example, a tree lacking only license_name_text gives a message ending in
    // "id/license_name_text"; tier1 is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
