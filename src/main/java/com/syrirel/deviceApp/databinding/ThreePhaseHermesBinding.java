/*
 * Gives typed, direct access to the views of the three_phase_hermes layout, including a nested
 * binding for its included pq layout. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up every required child by id in a fixed order and constructs the
 * binding only when all of them are present. The first absent view ends the lookup and raises a
 * NullPointerException naming that id. All fields are final, so an instance keeps pointing at the
 * tree it was bound to, and a new root needs a new call to bind.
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

public final class ThreePhaseHermesBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to ConstraintLayout in bind and exposed through getRoot so
   * callers get the concrete layout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView l1L2;

  @NonNull
  public final TextView l1L2L3Label;

  @NonNull
  public final TextView l1L2Unit;

  @NonNull
  public final TextView l1L2Value;

  @NonNull
  public final TextView l2L3;

  @NonNull
  public final TextView l2L3Unit;

  @NonNull
  public final TextView l2L3Value;

  @NonNull
  public final TextView l3L1;

  @NonNull
  public final TextView l3L1Unit;

  @NonNull
  public final TextView l3L1Value;

  @NonNull
  public final TextView phase1;

  @NonNull
  public final TextView phase1Reading;

  @NonNull
  public final TextView phase2;

  @NonNull
  public final TextView phase2Reading;

  @NonNull
  public final TextView phase3;

  @NonNull
  public final TextView phase3Reading;

  @NonNull
  public final TextView threePhaseLabel;

  /**
   * Not a view but the binding of the included layout; reach its children through its fields and
   * its own root through its getRoot.
   */
  @NonNull
  public final PqHermesBinding threePhasePqLayout;

  @NonNull
  public final ImageView threePhaseRotation;

  /**
   * Private, so instances come only from bind, where each argument has already passed its null
   * check; that is what makes the NonNull annotations hold.
   */
  private ThreePhaseHermesBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView l1L2, @NonNull TextView l1L2L3Label,
      @NonNull TextView l1L2Unit, @NonNull TextView l1L2Value, @NonNull TextView l2L3,
      @NonNull TextView l2L3Unit, @NonNull TextView l2L3Value, @NonNull TextView l3L1,
      @NonNull TextView l3L1Unit, @NonNull TextView l3L1Value, @NonNull TextView phase1,
      @NonNull TextView phase1Reading, @NonNull TextView phase2, @NonNull TextView phase2Reading,
      @NonNull TextView phase3, @NonNull TextView phase3Reading, @NonNull TextView threePhaseLabel,
      @NonNull PqHermesBinding threePhasePqLayout, @NonNull ImageView threePhaseRotation) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.l1L2 = l1L2;
    this.l1L2L3Label = l1L2L3Label;
    this.l1L2Unit = l1L2Unit;
    this.l1L2Value = l1L2Value;
    this.l2L3 = l2L3;
    this.l2L3Unit = l2L3Unit;
    this.l2L3Value = l2L3Value;
    this.l3L1 = l3L1;
    this.l3L1Unit = l3L1Unit;
    this.l3L1Value = l3L1Value;
    this.phase1 = phase1;
    this.phase1Reading = phase1Reading;
    this.phase2 = phase2;
    this.phase2Reading = phase2Reading;
    this.phase3 = phase3;
    this.phase3Reading = phase3Reading;
    this.threePhaseLabel = threePhaseLabel;
    this.threePhasePqLayout = threePhasePqLayout;
    this.threePhaseRotation = threePhaseRotation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreePhaseHermesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreePhaseHermesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent, while the parent still supplies layout params.
    // Attaching is then done by hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.three_phase_hermes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreePhaseHermesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names exactly the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below, and only a run
    // in which every lookup succeeds reaches the return. When several views are missing, the
    // lookup order decides which one is reported.
    missingId: {
      id = R.id.divider_1;
      // A null result means no view with this id was found under rootView, whether the layout
      // lacks it or gives it another id.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.l1_l2;
      TextView l1L2 = ViewBindings.findChildViewById(rootView, id);
      if (l1L2 == null) {
        break missingId;
      }

      id = R.id.l1_l2_l3_label;
      TextView l1L2L3Label = ViewBindings.findChildViewById(rootView, id);
      if (l1L2L3Label == null) {
        break missingId;
      }

      id = R.id.l1_l2_unit;
      TextView l1L2Unit = ViewBindings.findChildViewById(rootView, id);
      if (l1L2Unit == null) {
        break missingId;
      }

      id = R.id.l1_l2_value;
      TextView l1L2Value = ViewBindings.findChildViewById(rootView, id);
      if (l1L2Value == null) {
        break missingId;
      }

      id = R.id.l2_l3;
      TextView l2L3 = ViewBindings.findChildViewById(rootView, id);
      if (l2L3 == null) {
        break missingId;
      }

      id = R.id.l2_l3_unit;
      TextView l2L3Unit = ViewBindings.findChildViewById(rootView, id);
      if (l2L3Unit == null) {
        break missingId;
      }

      id = R.id.l2_l3_value;
      TextView l2L3Value = ViewBindings.findChildViewById(rootView, id);
      if (l2L3Value == null) {
        break missingId;
      }

      id = R.id.l3_l1;
      TextView l3L1 = ViewBindings.findChildViewById(rootView, id);
      if (l3L1 == null) {
        break missingId;
      }

      id = R.id.l3_l1_unit;
      TextView l3L1Unit = ViewBindings.findChildViewById(rootView, id);
      if (l3L1Unit == null) {
        break missingId;
      }

      id = R.id.l3_l1_value;
      TextView l3L1Value = ViewBindings.findChildViewById(rootView, id);
      if (l3L1Value == null) {
        break missingId;
      }

      id = R.id.phase_1;
      TextView phase1 = ViewBindings.findChildViewById(rootView, id);
      if (phase1 == null) {
        break missingId;
      }

      id = R.id.phase_1_reading;
      TextView phase1Reading = ViewBindings.findChildViewById(rootView, id);
      if (phase1Reading == null) {
        break missingId;
      }

      id = R.id.phase_2;
      TextView phase2 = ViewBindings.findChildViewById(rootView, id);
      if (phase2 == null) {
        break missingId;
      }

      id = R.id.phase_2_reading;
      TextView phase2Reading = ViewBindings.findChildViewById(rootView, id);
      if (phase2Reading == null) {
        break missingId;
      }

      id = R.id.phase_3;
      TextView phase3 = ViewBindings.findChildViewById(rootView, id);
      if (phase3 == null) {
        break missingId;
      }

      id = R.id.phase_3_reading;
      TextView phase3Reading = ViewBindings.findChildViewById(rootView, id);
      if (phase3Reading == null) {
        break missingId;
      }

      id = R.id.three_phase_label;
      TextView threePhaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseLabel == null) {
        break missingId;
      }

      id = R.id.three_phase_pq_layout;
      // Found as a plain View because it is the root of an included layout; its typed children are
      // resolved by wrapping it just below.
      View threePhasePqLayout = ViewBindings.findChildViewById(rootView, id);
      if (threePhasePqLayout == null) {
        break missingId;
      }
      // Binding the included layout happens mid-sequence, so any exception it raises propagates
      // from here before three_phase_rotation is looked up.
      PqHermesBinding binding_threePhasePqLayout = PqHermesBinding.bind(threePhasePqLayout);

      id = R.id.three_phase_rotation;
      ImageView threePhaseRotation = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseRotation == null) {
        break missingId;
      }

      // The ConstraintLayout cast is made only after all lookups succeed, so a root of another
      // type passes every id check and then fails here with ClassCastException.
      return new ThreePhaseHermesBinding((ConstraintLayout) rootView, divider1, divider2, l1L2,
          l1L2L3Label, l1L2Unit, l1L2Value, l2L3, l2L3Unit, l2L3Value, l3L1, l3L1Unit, l3L1Value,
          phase1, phase1Reading, phase2, phase2Reading, phase3, phase3Reading, threePhaseLabel,
          binding_threePhasePqLayout, threePhaseRotation);
    }
    // getResourceName gives the full package:type/entry form, so a missing phase_2 view is
    // reported as com.syrirel.deviceApp:id/phase_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
