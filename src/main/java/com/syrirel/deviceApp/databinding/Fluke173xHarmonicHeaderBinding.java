/*
 * Gives typed access to the harmonic header layout, which has a root row and four text cells.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up every required
 * child and either returns a complete instance or throws, so no field of a returned binding is
 * null. bind can also wrap a view tree that was inflated elsewhere.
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

public final class Fluke173xHarmonicHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout harmonicHeader;

  @NonNull
  public final TextView headerAthc;

  @NonNull
  public final TextView headerEmpty;

  @NonNull
  public final TextView headerVtha;

  @NonNull
  public final TextView headerVthd;

  private Fluke173xHarmonicHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout harmonicHeader, @NonNull TextView headerAthc,
      @NonNull TextView headerEmpty, @NonNull TextView headerVtha, @NonNull TextView headerVthd) {
    this.rootView = rootView;
    this.harmonicHeader = harmonicHeader;
    this.headerAthc = headerAthc;
    this.headerEmpty = headerEmpty;
    this.headerVtha = headerVtha;
    this.headerVthd = headerVthd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xHarmonicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xHarmonicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout parameters
    // without adding the root yet. When attachToParent is true, parent must be non-null, because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.fluke173x_harmonic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xHarmonicHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The root also serves as harmonicHeader, so both fields hold the same LinearLayout. This
      // cast runs before any lookup, so a root of another type fails here with ClassCastException
      // rather than with the missing-ID error.
      LinearLayout harmonicHeader = (LinearLayout) rootView;

      id = R.id.header_athc;
      TextView headerAthc = ViewBindings.findChildViewById(rootView, id);
      if (headerAthc == null) {
        break missingId;
      }

      id = R.id.header_empty;
      TextView headerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (headerEmpty == null) {
        break missingId;
      }

      id = R.id.header_vtha;
      TextView headerVtha = ViewBindings.findChildViewById(rootView, id);
      if (headerVtha == null) {
        break missingId;
      }

      id = R.id.header_vthd;
      TextView headerVthd = ViewBindings.findChildViewById(rootView, id);
      if (headerVthd == null) {
        break missingId;
      }

      return new Fluke173xHarmonicHeaderBinding((LinearLayout) rootView, harmonicHeader, headerAthc,
          headerEmpty, headerVtha, headerVthd);
    }
    // id still holds the ID that failed. If header_empty and header_vthd were both absent, the
    // checks stop at header_empty, and the message names it in package:id/header_empty form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
