/*
 * Wraps the option_footer_edittext layout, whose LinearLayoutCompat root holds one required
 * EditText exposed as customValue. inflate inflates the layout unattached, optionally adds it to a
 * parent, and hands the root to bind. bind returns a binding if custom_value is found and
 * otherwise throws naming that id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * The Class  OptionFooterEdittextBinding.
 */
public final class OptionFooterEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText customValue;

  private OptionFooterEdittextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText customValue) {
    this.rootView = rootView;
    this.customValue = customValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionFooterEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionFooterEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_footer_edittext, parent, false);
    // With attachToParent true, parent must be non-null. The root is added after inflating so that
    // inflate returns it rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionFooterEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_value;
      EditText customValue = ViewBindings.findChildViewById(rootView, id);
      if (customValue == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new OptionFooterEdittextBinding((LinearLayoutCompat) rootView, customValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one lookup exists, so this message always names custom_value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
