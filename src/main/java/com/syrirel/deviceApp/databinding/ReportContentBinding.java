/*
 * Binds the report content screen: a LinearLayout root holding an add-asset row and its label, a
 * RecyclerView asset list and its label, a cover-page check box and text, a header text, and an
 * included action bar wrapped as a nested CustomActionBarLightLayoutBinding. inflate builds the
 * layout without attaching it through the inflater and hands the root to bind. bind resolves the
 * eight children in declaration order and throws a NullPointerException naming the first one not
 * found. An instance is only built once every lookup has succeeded.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ReportContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addAssetLayout;

  @NonNull
  public final TextView addLabel;

  /**
   * Exposed as the RecyclerView itself; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView assetList;

  @NonNull
  public final TextView assetsLabel;

  @NonNull
  public final CheckBox coverPageCheckbox;

  /**
   * Holds the nested binding for the included bar, not the bar view.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final TextView reportContentHeader;

  @NonNull
  public final TextView txtCoverPage;

  private ReportContentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addAssetLayout, @NonNull TextView addLabel,
      @NonNull RecyclerView assetList, @NonNull TextView assetsLabel,
      @NonNull CheckBox coverPageCheckbox,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull TextView reportContentHeader, @NonNull TextView txtCoverPage) {
    this.rootView = rootView;
    this.addAssetLayout = addAssetLayout;
    this.addLabel = addLabel;
    this.assetList = assetList;
    this.assetsLabel = assetsLabel;
    this.coverPageCheckbox = coverPageCheckbox;
    this.customActionbar = customActionbar;
    this.reportContentHeader = reportContentHeader;
    this.txtCoverPage = txtCoverPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind needs, and parent is still
    // passed so layout params are built for it.
    View root = inflater.inflate(R.layout.report_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.add_asset_layout;
      RelativeLayout addAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (addAssetLayout == null) {
        break missingId;
      }

      id = R.id.add_label;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }

      id = R.id.asset_list;
      RecyclerView assetList = ViewBindings.findChildViewById(rootView, id);
      if (assetList == null) {
        break missingId;
      }

      id = R.id.assets_label;
      TextView assetsLabel = ViewBindings.findChildViewById(rootView, id);
      if (assetsLabel == null) {
        break missingId;
      }

      id = R.id.cover_page_checkbox;
      CheckBox coverPageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (coverPageCheckbox == null) {
        break missingId;
      }

      // Uses the same id as ReportAssetGroupListBinding, but findChildViewById searches only under
      // this rootView, so each layout resolves its own view.
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.report_content_header;
      TextView reportContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (reportContentHeader == null) {
        break missingId;
      }

      id = R.id.txt_cover_page;
      TextView txtCoverPage = ViewBindings.findChildViewById(rootView, id);
      if (txtCoverPage == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ReportContentBinding((LinearLayout) rootView, addAssetLayout, addLabel, assetList,
          assetsLabel, coverPageCheckbox, binding_customActionbar, reportContentHeader,
          txtCoverPage);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
