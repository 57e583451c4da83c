/*
 * Gives typed, final references to the nine required views of a calculated-results layout. For
 * each of capacitance, dar and pi there are three views: a TextView with the plain name, a
 * TextView with a Value suffix and a LinearLayout with a Layout suffix. The inflate overloads
 * build the tree and pass its root to bind. bind looks each id up in that order and either
 * constructs the binding with the root cast to LinearLayout or throws for the first id not found.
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

/**
 * This class implements View Binding to eevee_calculated_results.xml.
 *
 */
public final class EeveeCalculatedResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView capacitance;

  @NonNull
  public final LinearLayout capacitanceLayout;

  @NonNull
  public final TextView capacitanceValue;

  @NonNull
  public final TextView dar;

  @NonNull
  public final LinearLayout darLayout;

  @NonNull
  public final TextView darValue;

  @NonNull
  public final TextView pi;

  @NonNull
  public final LinearLayout piLayout;

  @NonNull
  public final TextView piValue;

  /**
   * Private; only bind calls it, after confirming every argument is non-null.
   */
  private EeveeCalculatedResultsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView capacitance, @NonNull LinearLayout capacitanceLayout,
      @NonNull TextView capacitanceValue, @NonNull TextView dar,
      @NonNull LinearLayout darLayout, @NonNull TextView darValue, @NonNull TextView pi,
      @NonNull LinearLayout piLayout, @NonNull TextView piValue) {
    this.rootView = rootView;
    this.capacitance = capacitance;
    this.capacitanceLayout = capacitanceLayout;
    this.capacitanceValue = capacitanceValue;
    this.dar = dar;
    this.darLayout = darLayout;
    this.darValue = darValue;
    this.pi = pi;
    this.piLayout = piLayout;
    this.piValue = piValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeCalculatedResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeCalculatedResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching below instead keeps root as the layout's root,
    // which bind casts, rather than the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.eevee_calculated_results, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeCalculatedResultsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id unchanged. For example, if
    // capacitance_value and pi_value are both absent, capacitance_value is checked third and the
    // block exits there, so pi_value is never looked up.
    missingId: {
      id = R.id.capacitance;
      TextView capacitance = ViewBindings.findChildViewById(rootView, id);
      if (capacitance == null) {
        break missingId;
      }

      id = R.id.capacitance_layout;
      LinearLayout capacitanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (capacitanceLayout == null) {
        break missingId;
      }

      id = R.id.capacitance_value;
      TextView capacitanceValue = ViewBindings.findChildViewById(rootView, id);
      if (capacitanceValue == null) {
        break missingId;
      }

      id = R.id.dar;
      TextView dar = ViewBindings.findChildViewById(rootView, id);
      if (dar == null) {
        break missingId;
      }

      id = R.id.dar_layout;
      LinearLayout darLayout = ViewBindings.findChildViewById(rootView, id);
      if (darLayout == null) {
        break missingId;
      }

      id = R.id.dar_value;
      TextView darValue = ViewBindings.findChildViewById(rootView, id);
      if (darValue == null) {
        break missingId;
      }

      id = R.id.pi;
      TextView pi = ViewBindings.findChildViewById(rootView, id);
      if (pi == null) {
        break missingId;
      }

      id = R.id.pi_layout;
      LinearLayout piLayout = ViewBindings.findChildViewById(rootView, id);
      if (piLayout == null) {
        break missingId;
      }

      id = R.id.pi_value;
      TextView piValue = ViewBindings.findChildViewById(rootView, id);
      if (piValue == null) {
        break missingId;
      }

      // Only reached after all nine checks pass.
      return new EeveeCalculatedResultsBinding((LinearLayout) rootView, capacitance,
          capacitanceLayout, capacitanceValue, dar, darLayout, darValue, pi, piLayout, piValue);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
