/*
 * Binds the eevee_measurement_summary layout to typed fields. Two of those fields,
 * eeveeTestResults and selectLayout, are included layouts held as their own binding objects.
 * inflate builds the tree and hands it to bind. bind resolves six ids in field order and either
 * returns a fully populated instance or throws a NullPointerException naming the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class EeveeMeasurementSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout assetLayout;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final View divider2;

  /**
   * Nested binding for an included layout; its views are reached through this object, and bind
   * creates it only after its root view was found.
   */
  @NonNull
  public final EeveeTestResultsBinding eeveeTestResults;

  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final TextView woName;

  private EeveeMeasurementSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout assetLayout, @NonNull TextView assetName, @NonNull View divider2,
      @NonNull EeveeTestResultsBinding eeveeTestResults,
      @NonNull AssetHistorySelectLayoutBinding selectLayout, @NonNull TextView woName) {
    this.rootView = rootView;
    this.assetLayout = assetLayout;
    this.assetName = assetName;
    this.divider2 = divider2;
    this.eeveeTestResults = eeveeTestResults;
    this.selectLayout = selectLayout;
    this.woName = woName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeMeasurementSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeMeasurementSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eevee_measurement_summary, parent, false);
    // A true value needs a non-null parent, because addView is called on it directly. The inflater
    // itself is never told to attach, so root is this layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeMeasurementSummaryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id in id.
    int id;
    // An included layout counts as one required view: if R.id.eevee_test_results is absent, the
    // block is left before selectLayout or woName are looked up.
    missingId: {
      id = R.id.asset_layout;
      LinearLayout assetLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetLayout == null) {
        break missingId;
      }

      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.eevee_test_results;
      View eeveeTestResults = ViewBindings.findChildViewById(rootView, id);
      if (eeveeTestResults == null) {
        break missingId;
      }
      EeveeTestResultsBinding binding_eeveeTestResults = EeveeTestResultsBinding.bind(eeveeTestResults);

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.wo_name;
      TextView woName = ViewBindings.findChildViewById(rootView, id);
      if (woName == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all six lookups; a root of another
      // type throws ClassCastException instead of the missing-view error.
      return new EeveeMeasurementSummaryBinding((RelativeLayout) rootView, assetLayout, assetName,
          divider2, binding_eeveeTestResults, binding_selectLayout, woName);
    }
    // id still holds the lookup that failed, so its package:id/entry name is what the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
