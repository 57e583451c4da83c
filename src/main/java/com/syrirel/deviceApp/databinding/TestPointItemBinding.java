/*
 * Binds a test_point_item tree whose RelativeLayout root holds a TextView and a RadioButton,
 * resolved by bind and exposed as final fields; both inflate overloads funnel into bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class TestPointItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alreadyUse;

  @NonNull
  public final RadioButton radioBtn;

  private TestPointItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView alreadyUse,
      @NonNull RadioButton radioBtn) {
    this.rootView = rootView;
    this.alreadyUse = alreadyUse;
    this.radioBtn = radioBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The inflater is told not to attach so that it
    // returns the item root, and addView attaches it afterwards only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.test_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPointItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView and skips rootView itself, so an id
      // set on the root would count as missing.
      id = R.id.alreadyUse;
      TextView alreadyUse = ViewBindings.findChildViewById(rootView, id);
      if (alreadyUse == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new TestPointItemBinding((RelativeLayout) rootView, alreadyUse, radioBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
