/*
 * Binds the three_phase_label_layout tree: the root LinearLayout and three text views found inside
 * it. inflate builds the tree and hands its root to bind. bind checks each text view by id and
 * throws a NullPointerException naming the first one that is absent.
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

public final class ThreePhaseLabelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and stores it under both names.
   */
  @NonNull
  public final LinearLayout threePhaseLabelLayout;

  @NonNull
  public final TextView threePhaseTextA;

  @NonNull
  public final TextView threePhaseTextB;

  @NonNull
  public final TextView threePhaseTextC;

  private ThreePhaseLabelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout threePhaseLabelLayout, @NonNull TextView threePhaseTextA,
      @NonNull TextView threePhaseTextB, @NonNull TextView threePhaseTextC) {
    this.rootView = rootView;
    this.threePhaseLabelLayout = threePhaseLabelLayout;
    this.threePhaseTextA = threePhaseTextA;
    this.threePhaseTextB = threePhaseTextB;
    this.threePhaseTextC = threePhaseTextC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreePhaseLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreePhaseLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand when asked, so bind gets the layout root rather
    // than the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.three_phase_label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreePhaseLabelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a LinearLayout fails at once
      // with ClassCastException instead of a missing-id error.
      LinearLayout threePhaseLabelLayout = (LinearLayout) rootView;

      id = R.id.three_phase_text_a;
      TextView threePhaseTextA = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseTextA == null) {
        break missingId;
      }

      id = R.id.three_phase_text_b;
      TextView threePhaseTextB = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseTextB == null) {
        break missingId;
      }

      id = R.id.three_phase_text_c;
      TextView threePhaseTextC = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseTextC == null) {
        break missingId;
      }

      return new ThreePhaseLabelLayoutBinding((LinearLayout) rootView, threePhaseLabelLayout,
          threePhaseTextA, threePhaseTextB, threePhaseTextC);
    }
    // Turns the id left by the failed lookup into its resource name, e.g.
    // com.syrirel.deviceApp:id/three_phase_text_b when the second text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
