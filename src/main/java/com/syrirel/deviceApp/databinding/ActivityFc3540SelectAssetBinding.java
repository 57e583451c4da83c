/*
 * Binds the views of one asset-selection screen layout to typed, non-null fields. inflate builds
 * the tree from R.layout.activity_fc3540_select_asset and passes it to bind, which checks each
 * required id in a fixed order and wraps the custom action bar in its nested binding. The private
 * constructor runs only after all of them are found. The first missing id stops binding with a
 * NullPointerException naming it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFc3540SelectAssetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addAssetHeader;

  /**
   * Only exposed here; no adapter or items are set by this class.
   */
  @NonNull
  public final ListView alarmListView;

  @NonNull
  public final TextView assetNameDesc;

  /**
   * A RelativeLayout nested inside the root; assignAssetText is found by its own lookup from the
   * root rather than through this view.
   */
  @NonNull
  public final RelativeLayout assignAsset;

  @NonNull
  public final TextView assignAssetText;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView fc3540Title;

  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so bind is the only way to build an instance; it stores the references without
   * checking them.
   */
  private ActivityFc3540SelectAssetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addAssetHeader, @NonNull ListView alarmListView,
      @NonNull TextView assetNameDesc, @NonNull RelativeLayout assignAsset,
      @NonNull TextView assignAssetText, @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull TextView fc3540Title,
      @NonNull TextView saveContinueBtn, @NonNull TextView stepTitle,
      @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.addAssetHeader = addAssetHeader;
    this.alarmListView = alarmListView;
    this.assetNameDesc = assetNameDesc;
    this.assignAsset = assignAsset;
    this.assignAssetText = assignAssetText;
    this.customActionBar = customActionBar;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.fc3540Title = fc3540Title;
    this.saveContinueBtn = saveContinueBtn;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3540SelectAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540SelectAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.activity_fc3540_select_asset, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540SelectAssetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order sets which id is reported when several are missing: if both alarm_list_view
    // and save_continue_btn are absent, the break happens at alarm_list_view, so only that name
    // appears in the message.
    missingId: {
      id = R.id.add_asset_header;
      LinearLayout addAssetHeader = ViewBindings.findChildViewById(rootView, id);
      if (addAssetHeader == null) {
        break missingId;
      }

      id = R.id.alarm_list_view;
      ListView alarmListView = ViewBindings.findChildViewById(rootView, id);
      if (alarmListView == null) {
        break missingId;
      }

      id = R.id.asset_name_desc;
      TextView assetNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (assetNameDesc == null) {
        break missingId;
      }

      id = R.id.assign_asset;
      RelativeLayout assignAsset = ViewBindings.findChildViewById(rootView, id);
      if (assignAsset == null) {
        break missingId;
      }

      id = R.id.assign_asset_text;
      TextView assignAssetText = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetText == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs before fc3540_setup_step_layout and the later ids are checked, so an
      // exception it throws comes first.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.fc_3540_title;
      TextView fc3540Title = ViewBindings.findChildViewById(rootView, id);
      if (fc3540Title == null) {
        break missingId;
      }

      id = R.id.save_continue_btn;
      TextView saveContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveContinueBtn == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.step_title_msg;
      TextView stepTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleMsg == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded; a root of another type gives a
      // ClassCastException here.
      return new ActivityFc3540SelectAssetBinding((RelativeLayout) rootView, addAssetHeader,
          alarmListView, assetNameDesc, assignAsset, assignAssetText, binding_customActionBar,
          fc3540SetupStepLayout, fc3540Title, saveContinueBtn, stepTitle, stepTitleMsg);
    }
    // Runs only after a break, turning the numeric id left in id into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
