/*
 * Holds the views of the pq_hermes layout: a ConstraintLayout root with three TextViews and an
 * ImageView. Both inflate methods end in bind, which looks up each required child by id in a fixed
 * order and throws on the first one that is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class PqHermesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pqAmps;

  @NonNull
  public final TextView pqPf;

  @NonNull
  public final TextView pqVolts;

  @NonNull
  public final ImageView pqWarning;

  private PqHermesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pqAmps,
      @NonNull TextView pqPf, @NonNull TextView pqVolts, @NonNull ImageView pqWarning) {
    this.rootView = rootView;
    this.pqAmps = pqAmps;
    this.pqPf = pqPf;
    this.pqVolts = pqVolts;
    this.pqWarning = pqWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqHermesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqHermesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the new root is returned rather than the parent; it is
    // added afterwards when asked. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.pq_hermes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqHermesBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so breaking out of the labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.pq_amps;
      TextView pqAmps = ViewBindings.findChildViewById(rootView, id);
      if (pqAmps == null) {
        break missingId;
      }

      id = R.id.pq_pf;
      TextView pqPf = ViewBindings.findChildViewById(rootView, id);
      if (pqPf == null) {
        break missingId;
      }

      id = R.id.pq_volts;
      TextView pqVolts = ViewBindings.findChildViewById(rootView, id);
      if (pqVolts == null) {
        break missingId;
      }

      id = R.id.pq_warning;
      ImageView pqWarning = ViewBindings.findChildViewById(rootView, id);
      if (pqWarning == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PqHermesBinding((ConstraintLayout) rootView, pqAmps, pqPf, pqVolts, pqWarning);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
