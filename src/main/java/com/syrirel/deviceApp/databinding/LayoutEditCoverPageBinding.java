/*
 * Gives typed, ready-made references to the views of layout_edit_cover_page, so callers do not
 * repeat findViewById calls. The inflate overloads inflate that layout and pass the new tree to
 * bind. bind looks up thirty-four child views by id in a fixed order and calls the private
 * constructor only once every lookup has succeeded. As a result, every instance that exists has
 * all its public fields filled. getRoot hands back the top view, cast to ScrollView, which is what
 * a caller attaches to a parent or window.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances are immutable: every reference is final and is set once in the constructor, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class LayoutEditCoverPageBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is a view found beneath rootView by bind, typed to the widget class
   * its lookup casts to.
   */
  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final TextView contentHeader;

  @NonNull
  public final LinearLayout coverPageDetailsLayout;

  @NonNull
  public final TextView coverPageFooter;

  @NonNull
  public final TextView coverPageHeader;

  @NonNull
  public final TextView createdByLabel;

  @NonNull
  public final RadioButton createdByRadioButton;

  @NonNull
  public final TextView creationDateLabel;

  @NonNull
  public final RadioButton creationDateRadioButton;

  @NonNull
  public final TextView customLabel;

  @NonNull
  public final EditText customText;

  @NonNull
  public final TextView customTextHeader;

  @NonNull
  public final LinearLayout customTextLayout;

  @NonNull
  public final RadioButton customTextRadioButton;

  @NonNull
  public final LinearLayout footerOptionsLayout;

  @NonNull
  public final ImageView imgCompanyLogo;

  @NonNull
  public final ImageView imgCompanyLogoCamera;

  @NonNull
  public final RelativeLayout layoutCompanyLogo;

  @NonNull
  public final RelativeLayout layoutContentHeader;

  @NonNull
  public final RelativeLayout layoutCreatedBy;

  @NonNull
  public final RelativeLayout layoutCreationDate;

  @NonNull
  public final RelativeLayout layoutCustomText;

  @NonNull
  public final RelativeLayout layoutFooterLabel;

  @NonNull
  public final RelativeLayout layoutNone;

  @NonNull
  public final TextView noneLabel;

  @NonNull
  public final RadioButton noneRadioButton;

  @NonNull
  public final TextView reportAdditionalInfoHeader;

  @NonNull
  public final EditText reportAdditionalInfoText;

  @NonNull
  public final TextView reportSubTitleHeader;

  @NonNull
  public final EditText reportSubTitleText;

  @NonNull
  public final TextView reportTitleHeader;

  @NonNull
  public final EditText reportTitleText;

  @NonNull
  public final TextView txtCompanyLogo;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after each
   * argument has been checked as non-null.
   */
  private LayoutEditCoverPageBinding(@NonNull ScrollView rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull TextView contentHeader,
      @NonNull LinearLayout coverPageDetailsLayout, @NonNull TextView coverPageFooter,
      @NonNull TextView coverPageHeader, @NonNull TextView createdByLabel,
      @NonNull RadioButton createdByRadioButton, @NonNull TextView creationDateLabel,
      @NonNull RadioButton creationDateRadioButton, @NonNull TextView customLabel,
      @NonNull EditText customText, @NonNull TextView customTextHeader,
      @NonNull LinearLayout customTextLayout, @NonNull RadioButton customTextRadioButton,
      @NonNull LinearLayout footerOptionsLayout, @NonNull ImageView imgCompanyLogo,
      @NonNull ImageView imgCompanyLogoCamera, @NonNull RelativeLayout layoutCompanyLogo,
      @NonNull RelativeLayout layoutContentHeader, @NonNull RelativeLayout layoutCreatedBy,
      @NonNull RelativeLayout layoutCreationDate, @NonNull RelativeLayout layoutCustomText,
      @NonNull RelativeLayout layoutFooterLabel, @NonNull RelativeLayout layoutNone,
      @NonNull TextView noneLabel, @NonNull RadioButton noneRadioButton,
      @NonNull TextView reportAdditionalInfoHeader, @NonNull EditText reportAdditionalInfoText,
      @NonNull TextView reportSubTitleHeader, @NonNull EditText reportSubTitleText,
      @NonNull TextView reportTitleHeader, @NonNull EditText reportTitleText,
      @NonNull TextView txtCompanyLogo) {
    // The assignments just copy references; nothing here validates or touches the views, so any
    // checks a change needs belong in bind.
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.contentHeader = contentHeader;
    this.coverPageDetailsLayout = coverPageDetailsLayout;
    this.coverPageFooter = coverPageFooter;
    this.coverPageHeader = coverPageHeader;
    this.createdByLabel = createdByLabel;
    this.createdByRadioButton = createdByRadioButton;
    this.creationDateLabel = creationDateLabel;
    this.creationDateRadioButton = creationDateRadioButton;
    this.customLabel = customLabel;
    this.customText = customText;
    this.customTextHeader = customTextHeader;
    this.customTextLayout = customTextLayout;
    this.customTextRadioButton = customTextRadioButton;
    this.footerOptionsLayout = footerOptionsLayout;
    this.imgCompanyLogo = imgCompanyLogo;
    this.imgCompanyLogoCamera = imgCompanyLogoCamera;
    this.layoutCompanyLogo = layoutCompanyLogo;
    this.layoutContentHeader = layoutContentHeader;
    this.layoutCreatedBy = layoutCreatedBy;
    this.layoutCreationDate = layoutCreationDate;
    this.layoutCustomText = layoutCustomText;
    this.layoutFooterLabel = layoutFooterLabel;
    this.layoutNone = layoutNone;
    this.noneLabel = noneLabel;
    this.noneRadioButton = noneRadioButton;
    this.reportAdditionalInfoHeader = reportAdditionalInfoHeader;
    this.reportAdditionalInfoText = reportAdditionalInfoText;
    this.reportSubTitleHeader = reportSubTitleHeader;
    this.reportSubTitleText = reportSubTitleText;
    this.reportTitleHeader = reportTitleHeader;
    this.reportTitleText = reportTitleText;
    this.txtCompanyLogo = txtCompanyLogo;
  }

  /**
   * Satisfies ViewBinding by returning the same ScrollView that bind cast the inflated top view
   * to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, which leaves the caller to add getRoot
   * to a hierarchy later.
   */
  @NonNull
  public static LayoutEditCoverPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static LayoutEditCoverPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so inflate returns the layout's own
    // top view rather than the parent. bind needs that top view to cast it to ScrollView and
    // search beneath it.
    View root = inflater.inflate(R.layout.layout_edit_cover_page, parent, false);
    // Attaching is done by hand after inflation so that the root kept by the binding is still the
    // layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call, so a missing view still throws even when the tree has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Can also be called on a view tree that was inflated elsewhere. rootView must be the layout's
   * top view and a ScrollView, or the cast at the end fails.
   */
  @NonNull
  public static LayoutEditCoverPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A labeled block serves as a single exit for failure: any break skips the return inside and
    // falls through to the error code below.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that was not
      // found.
      id = R.id.arrow1;
      // findChildViewById searches beneath rootView and returns null when nothing matches. A null
      // here sends control to the error path.
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.content_header;
      TextView contentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }

      id = R.id.cover_page_details_layout;
      LinearLayout coverPageDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverPageDetailsLayout == null) {
        break missingId;
      }

      id = R.id.cover_page_footer;
      TextView coverPageFooter = ViewBindings.findChildViewById(rootView, id);
      if (coverPageFooter == null) {
        break missingId;
      }

      id = R.id.cover_page_header;
      TextView coverPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (coverPageHeader == null) {
        break missingId;
      }

      id = R.id.created_by_label;
      TextView createdByLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdByLabel == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so if both arrow1 and created_by_radio_button were
      // missing, the error would name arrow1 alone.
      id = R.id.created_by_radio_button;
      RadioButton createdByRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (createdByRadioButton == null) {
        break missingId;
      }

      id = R.id.creation_date_label;
      TextView creationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (creationDateLabel == null) {
        break missingId;
      }

      id = R.id.creation_date_radio_button;
      RadioButton creationDateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (creationDateRadioButton == null) {
        break missingId;
      }

      id = R.id.custom_label;
      TextView customLabel = ViewBindings.findChildViewById(rootView, id);
      if (customLabel == null) {
        break missingId;
      }

      id = R.id.custom_text;
      EditText customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.custom_text_header;
      TextView customTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (customTextHeader == null) {
        break missingId;
      }

      id = R.id.custom_text_layout;
      LinearLayout customTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTextLayout == null) {
        break missingId;
      }

      id = R.id.custom_text_radio_button;
      RadioButton customTextRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (customTextRadioButton == null) {
        break missingId;
      }

      id = R.id.footer_options_layout;
      LinearLayout footerOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerOptionsLayout == null) {
        break missingId;
      }

      id = R.id.img_company_logo;
      ImageView imgCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCompanyLogo == null) {
        break missingId;
      }

      id = R.id.img_company_logo_camera;
      ImageView imgCompanyLogoCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCompanyLogoCamera == null) {
        break missingId;
      }

      // The container layouts are checked just like leaf widgets; a container with the id missing
      // fails bind even if the widgets inside it are present.
      id = R.id.layout_company_logo;
      RelativeLayout layoutCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyLogo == null) {
        break missingId;
      }

      id = R.id.layout_content_header;
      RelativeLayout layoutContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentHeader == null) {
        break missingId;
      }

      id = R.id.layout_created_by;
      RelativeLayout layoutCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreatedBy == null) {
        break missingId;
      }

      id = R.id.layout_creation_date;
      RelativeLayout layoutCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreationDate == null) {
        break missingId;
      }

      id = R.id.layout_custom_text;
      RelativeLayout layoutCustomText = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomText == null) {
        break missingId;
      }

      id = R.id.layout_footer_label;
      RelativeLayout layoutFooterLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterLabel == null) {
        break missingId;
      }

      id = R.id.layout_none;
      RelativeLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.none_label;
      TextView noneLabel = ViewBindings.findChildViewById(rootView, id);
      if (noneLabel == null) {
        break missingId;
      }

      id = R.id.none_radio_button;
      RadioButton noneRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (noneRadioButton == null) {
        break missingId;
      }

      id = R.id.report_additional_info_header;
      TextView reportAdditionalInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (reportAdditionalInfoHeader == null) {
        break missingId;
      }

      id = R.id.report_additional_info_text;
      EditText reportAdditionalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (reportAdditionalInfoText == null) {
        break missingId;
      }

      id = R.id.report_sub_title_header;
      TextView reportSubTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (reportSubTitleHeader == null) {
        break missingId;
      }

      id = R.id.report_sub_title_text;
      EditText reportSubTitleText = ViewBindings.findChildViewById(rootView, id);
      if (reportSubTitleText == null) {
        break missingId;
      }

      id = R.id.report_title_header;
      TextView reportTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleHeader == null) {
        break missingId;
      }

      id = R.id.report_title_text;
      EditText reportTitleText = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleText == null) {
        break missingId;
      }

      // This is the last lookup; only when it succeeds does control reach the constructor call.
      id = R.id.txt_company_logo;
      TextView txtCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyLogo == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null. The cast throws
      // ClassCastException if the layout's top view is not a ScrollView.
      return new LayoutEditCoverPageBinding((ScrollView) rootView, arrow1, arrow2, contentHeader,
          coverPageDetailsLayout, coverPageFooter, coverPageHeader, createdByLabel,
          createdByRadioButton, creationDateLabel, creationDateRadioButton, customLabel, customText,
          customTextHeader, customTextLayout, customTextRadioButton, footerOptionsLayout,
          imgCompanyLogo, imgCompanyLogoCamera, layoutCompanyLogo, layoutContentHeader,
          layoutCreatedBy, layoutCreationDate, layoutCustomText, layoutFooterLabel, layoutNone,
          noneLabel, noneRadioButton, reportAdditionalInfoHeader, reportAdditionalInfoText,
          reportSubTitleHeader, reportSubTitleText, reportTitleHeader, reportTitleText,
          txtCompanyLogo);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the message
    // names the view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so it surfaces at bind
    // time instead of later on first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
