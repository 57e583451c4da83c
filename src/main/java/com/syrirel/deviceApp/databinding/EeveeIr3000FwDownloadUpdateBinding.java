/*
 * Binds the eevee_ir3000_fw_download_update layout to typed fields, so callers reach its views
 * without doing their own lookups. Each inflate method builds the view tree and passes it to bind.
 * bind resolves every required id in a fixed order, and only then does the private constructor
 * store the results. The action bar is an included layout, so it is held as its own
 * CustomActionBarLightLayoutBinding rather than as a plain View. A missing id stops the lookups at
 * once and ends in a NullPointerException that names that id, so no partly bound instance is ever
 * returned.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.todddavies.components.progressbar.ProgressWheel;

/**
 * Instances come only from bind, which calls the constructor after every lookup has succeeded, so
 * each public field of an instance refers to a view in the tree returned by getRoot().
 */
public final class EeveeIr3000FwDownloadUpdateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); bind casts the given root to RelativeLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the included action bar layout, so its child views are reached through this nested
   * binding and not through fields here.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding actionBar;

  @NonNull
  public final Button cancel;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView downloadPercentage;

  @NonNull
  public final TextView downloadingIr3000FcConnector;

  @NonNull
  public final RelativeLayout eeveeIr3000FwDownloadUpdateLayout;

  @NonNull
  public final TextView estimatedRemainingTime;

  @NonNull
  public final RelativeLayout firmwareInfoLayout;

  @NonNull
  public final RadioGroup fwOptions;

  @NonNull
  public final TextView fwUpdateAvailable;

  @NonNull
  public final RelativeLayout fwUpdateRoot;

  @NonNull
  public final RadioButton msp;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final Button update;

  /**
   * Private, so the non-null promise on every field rests on bind checking each lookup before
   * calling it; the constructor itself checks nothing.
   */
  private EeveeIr3000FwDownloadUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding actionBar, @NonNull Button cancel,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView downloadPercentage, @NonNull TextView downloadingIr3000FcConnector,
      @NonNull RelativeLayout eeveeIr3000FwDownloadUpdateLayout,
      @NonNull TextView estimatedRemainingTime, @NonNull RelativeLayout firmwareInfoLayout,
      @NonNull RadioGroup fwOptions, @NonNull TextView fwUpdateAvailable,
      @NonNull RelativeLayout fwUpdateRoot, @NonNull RadioButton msp,
      @NonNull ProgressWheel progressWheel, @NonNull RadioButton radio, @NonNull Button update) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cancel = cancel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.downloadPercentage = downloadPercentage;
    this.downloadingIr3000FcConnector = downloadingIr3000FcConnector;
    this.eeveeIr3000FwDownloadUpdateLayout = eeveeIr3000FwDownloadUpdateLayout;
    this.estimatedRemainingTime = estimatedRemainingTime;
    this.firmwareInfoLayout = firmwareInfoLayout;
    this.fwOptions = fwOptions;
    this.fwUpdateAvailable = fwUpdateAvailable;
    this.fwUpdateRoot = fwUpdateRoot;
    this.msp = msp;
    this.progressWheel = progressWheel;
    this.radio = radio;
    this.update = update;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeIr3000FwDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeIr3000FwDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // is always false here and is done by hand below, so bind receives this layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.eevee_ir3000_fw_download_update, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeIr3000FwDownloadUpdateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id in id.
    int id;
    // Lookups run in field order, so when several views are missing the exception names the first
    // of them. For example, with both cancel and update absent, id holds R.id.cancel when the
    // block is left.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, which is created here before any
      // later lookup runs.
      CustomActionBarLightLayoutBinding binding_actionBar = CustomActionBarLightLayoutBinding.bind(actionBar);

      id = R.id.cancel;
      // findChildViewById is generic, so its result is cast to Button on assignment; a view with
      // this id of another class throws ClassCastException instead of reaching the null check.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.download_percentage;
      TextView downloadPercentage = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercentage == null) {
        break missingId;
      }

      id = R.id.downloading_ir3000_fc_connector;
      TextView downloadingIr3000FcConnector = ViewBindings.findChildViewById(rootView, id);
      if (downloadingIr3000FcConnector == null) {
        break missingId;
      }

      id = R.id.eevee_ir3000_fw_download_update_layout;
      RelativeLayout eeveeIr3000FwDownloadUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (eeveeIr3000FwDownloadUpdateLayout == null) {
        break missingId;
      }

      id = R.id.estimated_remaining_time;
      TextView estimatedRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedRemainingTime == null) {
        break missingId;
      }

      id = R.id.firmware_info_layout;
      RelativeLayout firmwareInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareInfoLayout == null) {
        break missingId;
      }

      id = R.id.fw_options;
      RadioGroup fwOptions = ViewBindings.findChildViewById(rootView, id);
      if (fwOptions == null) {
        break missingId;
      }

      id = R.id.fw_update_available;
      TextView fwUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.fw_update_root;
      RelativeLayout fwUpdateRoot = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateRoot == null) {
        break missingId;
      }

      id = R.id.msp;
      RadioButton msp = ViewBindings.findChildViewById(rootView, id);
      if (msp == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Reached only once every lookup above returned non-null; the root is cast to RelativeLayout
      // only at this point.
      return new EeveeIr3000FwDownloadUpdateBinding((RelativeLayout) rootView, binding_actionBar,
          cancel, divider1, divider2, divider3, downloadPercentage, downloadingIr3000FcConnector,
          eeveeIr3000FwDownloadUpdateLayout, estimatedRemainingTime, firmwareInfoLayout, fwOptions,
          fwUpdateAvailable, fwUpdateRoot, msp, progressWheel, radio, update);
    }
    // getResourceName gives the full package:type/entry form, so a missing update button yields a
    // message ending in id/update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
