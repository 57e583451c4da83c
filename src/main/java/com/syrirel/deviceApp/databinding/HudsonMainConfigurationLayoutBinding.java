/*
 * Gives typed, non-null handles to the views of the hudson_main_configuration_layout resource so
 * screen code needs no id lookups of its own. Either inflate overload builds the view tree and
 * passes its root to bind, which resolves every required child id in a fixed order. bind calls the
 * constructor only when all of them are found. The first missing id ends binding with a
 * NullPointerException naming that resource, so no instance ever holds a null field. The root is
 * kept as a ConstraintLayout and handed out by getRoot, which a host attaches or uses as its
 * content view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances do not change after construction: every field is final and is set once from bind, the
 * only caller of the private constructor.
 */
public final class HudsonMainConfigurationLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class, so a layout whose top
   * element is another class fails that cast, and only after every child lookup has already
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout configurationBelowLayout;

  @NonNull
  public final TextView configurationTextView;

  @NonNull
  public final TextView degreeLayout;

  @NonNull
  public final TextView lNTextView;

  @NonNull
  public final TextView mAmpView;

  @NonNull
  public final TextView mOhmView;

  @NonNull
  public final AppCompatTextView nominalVoltageTextView;

  @NonNull
  public final ImageView ohmPlusMinusView;

  @NonNull
  public final TextView pretestOffTextView;

  @NonNull
  public final LinearLayoutCompat ratingNominalVoltageLayout;

  @NonNull
  public final AppCompatTextView ratingTextView;

  @NonNull
  public final TextView ulVoltageView;

  @NonNull
  public final LinearLayoutCompat voltageDropOptionLayout;

  @NonNull
  public final AppCompatTextView voltageDropTextView;

  /**
   * bind assigns the generic lookup result to a SwitchCompat local, so an element of another class
   * under this id throws ClassCastException there instead of producing a null.
   */
  @NonNull
  public final SwitchCompat voltageDropToggle;

  @NonNull
  public final TextView voltageValueTextView;

  @NonNull
  public final ImageView waveSignalView;

  @NonNull
  public final TextView xMultiplierView;

  @NonNull
  public final TextView zMaxOnOffView;

  @NonNull
  public final ImageView zeroingLeadsView;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument; the arguments arrive in the same order as the fields are declared.
   */
  private HudsonMainConfigurationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout configurationBelowLayout, @NonNull TextView configurationTextView,
      @NonNull TextView degreeLayout, @NonNull TextView lNTextView, @NonNull TextView mAmpView,
      @NonNull TextView mOhmView, @NonNull AppCompatTextView nominalVoltageTextView,
      @NonNull ImageView ohmPlusMinusView, @NonNull TextView pretestOffTextView,
      @NonNull LinearLayoutCompat ratingNominalVoltageLayout,
      @NonNull AppCompatTextView ratingTextView, @NonNull TextView ulVoltageView,
      @NonNull LinearLayoutCompat voltageDropOptionLayout,
      @NonNull AppCompatTextView voltageDropTextView, @NonNull SwitchCompat voltageDropToggle,
      @NonNull TextView voltageValueTextView, @NonNull ImageView waveSignalView,
      @NonNull TextView xMultiplierView, @NonNull TextView zMaxOnOffView,
      @NonNull ImageView zeroingLeadsView) {
    this.rootView = rootView;
    this.configurationBelowLayout = configurationBelowLayout;
    this.configurationTextView = configurationTextView;
    this.degreeLayout = degreeLayout;
    this.lNTextView = lNTextView;
    this.mAmpView = mAmpView;
    this.mOhmView = mOhmView;
    this.nominalVoltageTextView = nominalVoltageTextView;
    this.ohmPlusMinusView = ohmPlusMinusView;
    this.pretestOffTextView = pretestOffTextView;
    this.ratingNominalVoltageLayout = ratingNominalVoltageLayout;
    this.ratingTextView = ratingTextView;
    this.ulVoltageView = ulVoltageView;
    this.voltageDropOptionLayout = voltageDropOptionLayout;
    this.voltageDropTextView = voltageDropTextView;
    this.voltageDropToggle = voltageDropToggle;
    this.voltageValueTextView = voltageValueTextView;
    this.waveSignalView = waveSignalView;
    this.xMultiplierView = xMultiplierView;
    this.zMaxOnOffView = zMaxOnOffView;
    this.zeroingLeadsView = zeroingLeadsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root object bind was given, so after inflate with attachToParent true this
    // view already has a parent and must not be added again.
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout_ attributes get no LayoutParams from a container
   * and it is attached nowhere; the caller decides where it goes.
   */
  @NonNull
  public static HudsonMainConfigurationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static HudsonMainConfigurationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, yet the parent is still passed so LayoutInflater can
    // build LayoutParams for the root; attachment is done separately under the flag.
    View root = inflater.inflate(R.layout.hudson_main_configuration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a layout missing a required id throws here with its root
    // already added to parent.
    return bind(root);
  }

  /**
   * Inflates nothing: it works on a root that already exists and needs only the ids and view
   * classes below to be present under it.
   */
  @NonNull
  public static HudsonMainConfigurationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so when a break leaves this labeled block id still
    // names the view that failed. The checks run in field order and the first absence wins: if
    // degree_layout and m_ohm_view were both absent, the message names degree_layout.
    missingId: {
      id = R.id.configuration_below_layout;
      // findChildViewById looks the id up among rootView's descendants and returns null when
      // nothing matches; the unchecked generic result is cast to the local's declared type on
      // assignment.
      LinearLayout configurationBelowLayout = ViewBindings.findChildViewById(rootView, id);
      if (configurationBelowLayout == null) {
        break missingId;
      }

      id = R.id.configuration_text_view;
      TextView configurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (configurationTextView == null) {
        break missingId;
      }

      id = R.id.degree_layout;
      TextView degreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (degreeLayout == null) {
        break missingId;
      }

      id = R.id.l_n_text_view;
      TextView lNTextView = ViewBindings.findChildViewById(rootView, id);
      if (lNTextView == null) {
        break missingId;
      }

      id = R.id.m_amp_view;
      TextView mAmpView = ViewBindings.findChildViewById(rootView, id);
      if (mAmpView == null) {
        break missingId;
      }

      id = R.id.m_ohm_view;
      TextView mOhmView = ViewBindings.findChildViewById(rootView, id);
      if (mOhmView == null) {
        break missingId;
      }

      id = R.id.nominal_voltage_text_view;
      AppCompatTextView nominalVoltageTextView = ViewBindings.findChildViewById(rootView, id);
      if (nominalVoltageTextView == null) {
        break missingId;
      }

      id = R.id.ohm_plus_minus_view;
      ImageView ohmPlusMinusView = ViewBindings.findChildViewById(rootView, id);
      if (ohmPlusMinusView == null) {
        break missingId;
      }

      id = R.id.pretest_off_text_view;
      TextView pretestOffTextView = ViewBindings.findChildViewById(rootView, id);
      if (pretestOffTextView == null) {
        break missingId;
      }

      id = R.id.rating_nominal_voltage_layout;
      LinearLayoutCompat ratingNominalVoltageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingNominalVoltageLayout == null) {
        break missingId;
      }

      id = R.id.rating_text_view;
      AppCompatTextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.ul_voltage_view;
      TextView ulVoltageView = ViewBindings.findChildViewById(rootView, id);
      if (ulVoltageView == null) {
        break missingId;
      }

      id = R.id.voltage_drop_option_layout;
      LinearLayoutCompat voltageDropOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (voltageDropOptionLayout == null) {
        break missingId;
      }

      id = R.id.voltage_drop_text_view;
      AppCompatTextView voltageDropTextView = ViewBindings.findChildViewById(rootView, id);
      if (voltageDropTextView == null) {
        break missingId;
      }

      id = R.id.voltage_drop_toggle;
      SwitchCompat voltageDropToggle = ViewBindings.findChildViewById(rootView, id);
      if (voltageDropToggle == null) {
        break missingId;
      }

      id = R.id.voltage_value_text_view;
      TextView voltageValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (voltageValueTextView == null) {
        break missingId;
      }

      id = R.id.wave_signal_view;
      ImageView waveSignalView = ViewBindings.findChildViewById(rootView, id);
      if (waveSignalView == null) {
        break missingId;
      }

      id = R.id.x_multiplier_view;
      TextView xMultiplierView = ViewBindings.findChildViewById(rootView, id);
      if (xMultiplierView == null) {
        break missingId;
      }

      id = R.id.z_max_on_off_view;
      TextView zMaxOnOffView = ViewBindings.findChildViewById(rootView, id);
      if (zMaxOnOffView == null) {
        break missingId;
      }

      id = R.id.zeroing_leads_view;
      ImageView zeroingLeadsView = ViewBindings.findChildViewById(rootView, id);
      if (zeroingLeadsView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the ConstraintLayout cast is the last
      // check and throws ClassCastException, not the NullPointerException below, if the root is
      // another class.
      return new HudsonMainConfigurationLayoutBinding((ConstraintLayout) rootView,
          configurationBelowLayout, configurationTextView, degreeLayout, lNTextView, mAmpView,
          mOhmView, nominalVoltageTextView, ohmPlusMinusView, pretestOffTextView,
          ratingNominalVoltageLayout, ratingTextView, ulVoltageView, voltageDropOptionLayout,
          voltageDropTextView, voltageDropToggle, voltageValueTextView, waveSignalView,
          xMultiplierView, zMaxOnOffView, zeroingLeadsView);
    }
    // Reachable only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example ending in id/zeroing_leads_view, which points at the
    // element to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate or bind see a runtime crash unless they catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
