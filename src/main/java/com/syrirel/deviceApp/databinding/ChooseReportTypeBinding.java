/*
 * Binds the choose_report_type layout. It exposes the header text, an arrow image, three
 * RelativeLayout entries and a nested binding for an included action bar. inflate builds the tree
 * and passes its root to bind. bind resolves each child in order, wraps the action-bar subtree in
 * its own binding type, and throws naming the first id it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ChooseReportTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final RelativeLayout assetReport;

  @NonNull
  public final RelativeLayout basicReport;

  @NonNull
  public final TextView createReportHeader;

  /**
   * A nested binding rather than a raw view, so the action bar's own children are reached through
   * this object's fields.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final RelativeLayout thermalReport;

  private ChooseReportTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow2,
      @NonNull RelativeLayout assetReport, @NonNull RelativeLayout basicReport,
      @NonNull TextView createReportHeader, @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull RelativeLayout thermalReport) {
    this.rootView = rootView;
    this.arrow2 = arrow2;
    this.assetReport = assetReport;
    this.basicReport = basicReport;
    this.createReportHeader = createReportHeader;
    this.customActionbar = customActionbar;
    this.thermalReport = thermalReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_report_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseReportTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a failure at any step breaks out with that view's
      // id.
      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.asset_report;
      RelativeLayout assetReport = ViewBindings.findChildViewById(rootView, id);
      if (assetReport == null) {
        break missingId;
      }

      id = R.id.basic_report;
      RelativeLayout basicReport = ViewBindings.findChildViewById(rootView, id);
      if (basicReport == null) {
        break missingId;
      }

      id = R.id.create_report_header;
      TextView createReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (createReportHeader == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // Found as a plain View because it is handed to another binding class rather than used
      // directly.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // CustomActionBarLightLayoutBinding.bind resolves the children inside the included subtree.
      // It runs before thermal_report is checked, so that lookup happens only if the action bar
      // binds.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.thermal_report;
      RelativeLayout thermalReport = ViewBindings.findChildViewById(rootView, id);
      if (thermalReport == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ChooseReportTypeBinding((LinearLayout) rootView, arrow2, assetReport, basicReport,
          createReportHeader, binding_customActionbar, thermalReport);
    }
    // The id left from the failed step is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
