/*
 * Inflates the asset report options layout and keeps direct references to its root LinearLayout
 * and 31 child views, so callers do not repeat id lookups. Both inflate overloads end in bind.
 * bind looks up every id under the root in a fixed order and builds the object through the private
 * constructor only when all of them are found. A missing view ends the lookup with a
 * NullPointerException naming that view's resource, so no instance ever exists with some
 * references unset. The references are final and assigned once, so each one stays tied to the view
 * that was present at bind time.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FragmentAssetReportOptionsBinding implements ViewBinding {
  /**
   * Handed back by getRoot. It is the view that bind received, cast to LinearLayout, so the
   * layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the constructor and never reassigned, so callers use
   * these references directly instead of calling findViewById again.
   */
  @NonNull
  public final CheckBox alarmInfoCheckbox;

  @NonNull
  public final LinearLayout alarmOptionLayout;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final CheckBox assetGraphCheckbox;

  @NonNull
  public final TextView assetReportDetails;

  @NonNull
  public final CheckBox assetStatusCheckbox;

  @NonNull
  public final CheckBox assetThumbnailCheckbox;

  @NonNull
  public final CheckBox assetWoCheckbox;

  @NonNull
  public final TextView createReportHeader;

  @NonNull
  public final TextView footerLeftText;

  @NonNull
  public final TextView footerRightText;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final ImageView fromDateIcon;

  @NonNull
  public final RelativeLayout fromDateLayout;

  @NonNull
  public final LinearLayout graphOptionLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RelativeLayout layoutFooterLeft;

  @NonNull
  public final RelativeLayout layoutFooterRight;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout measTableOptionLayout;

  @NonNull
  public final CheckBox measurementTableCheckbox;

  @NonNull
  public final LinearLayout statusOptionLayout;

  @NonNull
  public final CheckBox thermalImageCheckbox;

  @NonNull
  public final LinearLayout thermalImageOptionLayout;

  @NonNull
  public final LinearLayout thumnailOptionLayout;

  @NonNull
  public final TextView toDate;

  @NonNull
  public final ImageView toDateIcon;

  @NonNull
  public final RelativeLayout toDateLayout;

  @NonNull
  public final LinearLayout woOptionLayout;

  /**
   * Private, so bind is the only way to create an instance. The parameters follow the field order,
   * and several neighbours share a type, such as the three ImageView arrows or the CheckBoxes. A
   * swapped argument would still compile but would attach the wrong view to a field.
   */
  private FragmentAssetReportOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alarmInfoCheckbox, @NonNull LinearLayout alarmOptionLayout,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull ImageView arrow3,
      @NonNull CheckBox assetGraphCheckbox, @NonNull TextView assetReportDetails,
      @NonNull CheckBox assetStatusCheckbox, @NonNull CheckBox assetThumbnailCheckbox,
      @NonNull CheckBox assetWoCheckbox, @NonNull TextView createReportHeader,
      @NonNull TextView footerLeftText, @NonNull TextView footerRightText,
      @NonNull TextView fromDate, @NonNull ImageView fromDateIcon,
      @NonNull RelativeLayout fromDateLayout, @NonNull LinearLayout graphOptionLayout,
      @NonNull TextView headerText, @NonNull RelativeLayout layoutFooterLeft,
      @NonNull RelativeLayout layoutFooterRight, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout measTableOptionLayout, @NonNull CheckBox measurementTableCheckbox,
      @NonNull LinearLayout statusOptionLayout, @NonNull CheckBox thermalImageCheckbox,
      @NonNull LinearLayout thermalImageOptionLayout, @NonNull LinearLayout thumnailOptionLayout,
      @NonNull TextView toDate, @NonNull ImageView toDateIcon, @NonNull RelativeLayout toDateLayout,
      @NonNull LinearLayout woOptionLayout) {
    this.rootView = rootView;
    this.alarmInfoCheckbox = alarmInfoCheckbox;
    this.alarmOptionLayout = alarmOptionLayout;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.assetGraphCheckbox = assetGraphCheckbox;
    this.assetReportDetails = assetReportDetails;
    this.assetStatusCheckbox = assetStatusCheckbox;
    this.assetThumbnailCheckbox = assetThumbnailCheckbox;
    this.assetWoCheckbox = assetWoCheckbox;
    this.createReportHeader = createReportHeader;
    this.footerLeftText = footerLeftText;
    this.footerRightText = footerRightText;
    this.fromDate = fromDate;
    this.fromDateIcon = fromDateIcon;
    this.fromDateLayout = fromDateLayout;
    this.graphOptionLayout = graphOptionLayout;
    this.headerText = headerText;
    this.layoutFooterLeft = layoutFooterLeft;
    this.layoutFooterRight = layoutFooterRight;
    this.layoutHeader = layoutHeader;
    this.measTableOptionLayout = measTableOptionLayout;
    this.measurementTableCheckbox = measurementTableCheckbox;
    this.statusOptionLayout = statusOptionLayout;
    this.thermalImageCheckbox = thermalImageCheckbox;
    this.thermalImageOptionLayout = thermalImageOptionLayout;
    this.thumnailOptionLayout = thumnailOptionLayout;
    this.toDate = toDate;
    this.toDateIcon = toDateIcon;
    this.toDateLayout = toDateLayout;
    this.woOptionLayout = woOptionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call: the view that was passed to bind, not a fresh
    // inflation.
    return rootView;
  }

  @NonNull
  public static FragmentAssetReportOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. LayoutInflater then ignores the root's layout_
    // attributes until a caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetReportOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent still supplies
    // LayoutParams for the root, and the explicit addView below attaches it. This way bind
    // receives the inflated root itself, not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.fragment_asset_report_options, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException, because parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetReportOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the id that failed,
    // and the statements after this block rely on that. Example: if every view up to
    // footer_right_text is found but from_date is absent, id equals R.id.from_date at the break,
    // and the thrown message ends with that entry's name.
    missingId: {
      // Each R.id constant has to match an id in the layout. If the id is renamed only in the
      // layout, the constant disappears and the lookup that uses it no longer compiles.
      id = R.id.alarm_info_checkbox;
      // findChildViewById searches only the children of rootView and their descendants. An id
      // carried by rootView itself counts as missing, and if an id appears twice, the first match
      // in child order wins.
      CheckBox alarmInfoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoCheckbox == null) {
        break missingId;
      }

      id = R.id.alarm_option_layout;
      LinearLayout alarmOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmOptionLayout == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.asset_graph_checkbox;
      CheckBox assetGraphCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (assetGraphCheckbox == null) {
        break missingId;
      }

      id = R.id.asset_report_details;
      TextView assetReportDetails = ViewBindings.findChildViewById(rootView, id);
      if (assetReportDetails == null) {
        break missingId;
      }

      id = R.id.asset_status_checkbox;
      CheckBox assetStatusCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (assetStatusCheckbox == null) {
        break missingId;
      }

      id = R.id.asset_thumbnail_checkbox;
      CheckBox assetThumbnailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (assetThumbnailCheckbox == null) {
        break missingId;
      }

      id = R.id.asset_wo_checkbox;
      CheckBox assetWoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (assetWoCheckbox == null) {
        break missingId;
      }

      id = R.id.create_report_header;
      TextView createReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (createReportHeader == null) {
        break missingId;
      }

      id = R.id.footer_left_text;
      TextView footerLeftText = ViewBindings.findChildViewById(rootView, id);
      if (footerLeftText == null) {
        break missingId;
      }

      id = R.id.footer_right_text;
      TextView footerRightText = ViewBindings.findChildViewById(rootView, id);
      if (footerRightText == null) {
        break missingId;
      }

      // The date text, its icon and its layout are separate ids, each checked on its own. Finding
      // the enclosing layout does not excuse a missing child.
      id = R.id.from_date;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.from_date_icon;
      ImageView fromDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromDateIcon == null) {
        break missingId;
      }

      id = R.id.from_date_layout;
      RelativeLayout fromDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromDateLayout == null) {
        break missingId;
      }

      id = R.id.graph_option_layout;
      LinearLayout graphOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphOptionLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.layout_footer_left;
      RelativeLayout layoutFooterLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterLeft == null) {
        break missingId;
      }

      id = R.id.layout_footer_right;
      RelativeLayout layoutFooterRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterRight == null) {
        break missingId;
      }

      // The header, footer and option containers are required too, even though callers may only
      // change their visibility. Removing any of them from the layout makes bind throw.
      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.meas_table_option_layout;
      LinearLayout measTableOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (measTableOptionLayout == null) {
        break missingId;
      }

      id = R.id.measurement_table_checkbox;
      CheckBox measurementTableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (measurementTableCheckbox == null) {
        break missingId;
      }

      id = R.id.status_option_layout;
      LinearLayout statusOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusOptionLayout == null) {
        break missingId;
      }

      id = R.id.thermal_image_checkbox;
      CheckBox thermalImageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageCheckbox == null) {
        break missingId;
      }

      id = R.id.thermal_image_option_layout;
      LinearLayout thermalImageOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageOptionLayout == null) {
        break missingId;
      }

      id = R.id.thumnail_option_layout;
      LinearLayout thumnailOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumnailOptionLayout == null) {
        break missingId;
      }

      id = R.id.to_date;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.to_date_icon;
      ImageView toDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (toDateIcon == null) {
        break missingId;
      }

      id = R.id.to_date_layout;
      RelativeLayout toDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (toDateLayout == null) {
        break missingId;
      }

      // This is the last of the lookups. Reaching the return below means every one of the 31 ids
      // resolved.
      id = R.id.wo_option_layout;
      LinearLayout woOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (woOptionLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws a
      // ClassCastException here, even though every child was found.
      return new FragmentAssetReportOptionsBinding((LinearLayout) rootView, alarmInfoCheckbox,
          alarmOptionLayout, arrow1, arrow2, arrow3, assetGraphCheckbox, assetReportDetails,
          assetStatusCheckbox, assetThumbnailCheckbox, assetWoCheckbox, createReportHeader,
          footerLeftText, footerRightText, fromDate, fromDateIcon, fromDateLayout,
          graphOptionLayout, headerText, layoutFooterLeft, layoutFooterRight, layoutHeader,
          measTableOptionLayout, measurementTableCheckbox, statusOptionLayout, thermalImageCheckbox,
          thermalImageOptionLayout, thumnailOptionLayout, toDate, toDateIcon, toDateLayout,
          woOptionLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers get an exception rather than a null binding,
    // and nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
