/*
 * Wraps the device_logging layout so callers reach its views through typed final fields instead of
 * repeated id searches. A caller either uses one of the inflate overloads, which inflate the
 * layout and then hand the new root to bind, or passes an already-inflated root straight to bind.
 * bind looks up every required child by resource id in a fixed order and builds the object only
 * when all of them are present. The first id that cannot be found becomes a NullPointerException
 * carrying its resource name. Once built, the object holds no other state and never changes which
 * views it points to.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class DeviceLoggingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView deviceLoggingDone;

  @NonNull
  public final TextView deviceLoggingInfo;

  @NonNull
  public final SizingTextView deviceLoggingLbl;

  @NonNull
  public final Button downloadLoggingBtn;

  @NonNull
  public final SizingTextView firmwareInfo;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final LinearLayout invitelistFakeActionbar;

  @NonNull
  public final LinearLayout logBtnsContainer;

  @NonNull
  public final RelativeLayout logClearContainer;

  @NonNull
  public final LinearLayout loggingCriteria;

  @NonNull
  public final RelativeLayout loggingCriteriaDuration;

  @NonNull
  public final RelativeLayout loggingCriteriaInterval;

  @NonNull
  public final SizingTextView loggingDeviceConnection;

  @NonNull
  public final SizingTextView loggingDeviceDescrLbl;

  @NonNull
  public final SizingTextView loggingDeviceDescription;

  @NonNull
  public final EditText loggingDeviceName;

  @NonNull
  public final SizingTextView loggingDeviceNameLbl;

  @NonNull
  public final ImageView loggingDurationBtn;

  @NonNull
  public final SizingTextView loggingDurationLbl;

  @NonNull
  public final SizingTextView loggingDurationVal;

  @NonNull
  public final ImageView loggingIntervalBtn;

  @NonNull
  public final SizingTextView loggingIntervalLbl;

  @NonNull
  public final SizingTextView loggingIntervalVal;

  @NonNull
  public final LinearLayout loggingItems;

  @NonNull
  public final Button loggingMemoryClear;

  @NonNull
  public final ProgressBar loggingMemoryProgress;

  @NonNull
  public final SizingTextView memoryLbl;

  @NonNull
  public final SizingTextView radioInfo;

  @NonNull
  public final ImageView rightChevron;

  /**
   * Typed as plain View, so the layout may use any view class under this id without breaking the
   * lookup in bind.
   */
  @NonNull
  public final View seperatorView;

  @NonNull
  public final Button startLoggingBtn;

  @NonNull
  public final Button stopLoggingBtn;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null; the constructor just stores the references as given.
   */
  private DeviceLoggingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton,
      @NonNull TextView deviceLoggingDone, @NonNull TextView deviceLoggingInfo,
      @NonNull SizingTextView deviceLoggingLbl, @NonNull Button downloadLoggingBtn,
      @NonNull SizingTextView firmwareInfo, @NonNull ImageView flukeSmallLogo,
      @NonNull LinearLayout invitelistFakeActionbar, @NonNull LinearLayout logBtnsContainer,
      @NonNull RelativeLayout logClearContainer, @NonNull LinearLayout loggingCriteria,
      @NonNull RelativeLayout loggingCriteriaDuration,
      @NonNull RelativeLayout loggingCriteriaInterval,
      @NonNull SizingTextView loggingDeviceConnection,
      @NonNull SizingTextView loggingDeviceDescrLbl,
      @NonNull SizingTextView loggingDeviceDescription, @NonNull EditText loggingDeviceName,
      @NonNull SizingTextView loggingDeviceNameLbl, @NonNull ImageView loggingDurationBtn,
      @NonNull SizingTextView loggingDurationLbl, @NonNull SizingTextView loggingDurationVal,
      @NonNull ImageView loggingIntervalBtn, @NonNull SizingTextView loggingIntervalLbl,
      @NonNull SizingTextView loggingIntervalVal, @NonNull LinearLayout loggingItems,
      @NonNull Button loggingMemoryClear, @NonNull ProgressBar loggingMemoryProgress,
      @NonNull SizingTextView memoryLbl, @NonNull SizingTextView radioInfo,
      @NonNull ImageView rightChevron, @NonNull View seperatorView,
      @NonNull Button startLoggingBtn, @NonNull Button stopLoggingBtn) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceLoggingDone = deviceLoggingDone;
    this.deviceLoggingInfo = deviceLoggingInfo;
    this.deviceLoggingLbl = deviceLoggingLbl;
    this.downloadLoggingBtn = downloadLoggingBtn;
    this.firmwareInfo = firmwareInfo;
    this.flukeSmallLogo = flukeSmallLogo;
    this.invitelistFakeActionbar = invitelistFakeActionbar;
    this.logBtnsContainer = logBtnsContainer;
    this.logClearContainer = logClearContainer;
    this.loggingCriteria = loggingCriteria;
    this.loggingCriteriaDuration = loggingCriteriaDuration;
    this.loggingCriteriaInterval = loggingCriteriaInterval;
    this.loggingDeviceConnection = loggingDeviceConnection;
    this.loggingDeviceDescrLbl = loggingDeviceDescrLbl;
    this.loggingDeviceDescription = loggingDeviceDescription;
    this.loggingDeviceName = loggingDeviceName;
    this.loggingDeviceNameLbl = loggingDeviceNameLbl;
    this.loggingDurationBtn = loggingDurationBtn;
    this.loggingDurationLbl = loggingDurationLbl;
    this.loggingDurationVal = loggingDurationVal;
    this.loggingIntervalBtn = loggingIntervalBtn;
    this.loggingIntervalLbl = loggingIntervalLbl;
    this.loggingIntervalVal = loggingIntervalVal;
    this.loggingItems = loggingItems;
    this.loggingMemoryClear = loggingMemoryClear;
    this.loggingMemoryProgress = loggingMemoryProgress;
    this.memoryLbl = memoryLbl;
    this.radioInfo = radioInfo;
    this.rightChevron = rightChevron;
    this.seperatorView = seperatorView;
    this.startLoggingBtn = startLoggingBtn;
    this.stopLoggingBtn = stopLoggingBtn;
  }

  /**
   * Returns the root handed to bind; after inflate it is the freshly inflated layout root, which a
   * caller must add to a container itself when attachToParent was false.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes get no parent to apply to; use
   * the three-argument form when they should take effect inside a container.
   */
  @NonNull
  public static DeviceLoggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and parent
   * null, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static DeviceLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and inflate returns
    // the layout root rather than parent; bind needs that root.
    View root = inflater.inflate(R.layout.device_logging, parent, false);
    // Attaching is done by hand after inflation, which appends the root as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, and that root must be the device_logging root because
   * children are searched under it; it is cast to LinearLayout only after every lookup succeeds,
   * so a root of another type that still holds all the ids fails with ClassCastException at the
   * very end.
   */
  @NonNull
  public static DeviceLoggingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before searching, so after a
    // break it names exactly the view that was missing.
    int id;
    // Labeled block used as a single exit: any failed lookup breaks out to the shared error code
    // below, and full success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; the result is cast to the declared type at the assignment, so a view of another
      // class under this id throws ClassCastException instead of breaking out.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_logging_done;
      TextView deviceLoggingDone = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoggingDone == null) {
        break missingId;
      }

      id = R.id.device_logging_info;
      TextView deviceLoggingInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoggingInfo == null) {
        break missingId;
      }

      id = R.id.device_logging_lbl;
      SizingTextView deviceLoggingLbl = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoggingLbl == null) {
        break missingId;
      }

      id = R.id.download_logging_btn;
      Button downloadLoggingBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadLoggingBtn == null) {
        break missingId;
      }

      id = R.id.firmware_info;
      SizingTextView firmwareInfo = ViewBindings.findChildViewById(rootView, id);
      if (firmwareInfo == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.invitelist_fake_actionbar;
      LinearLayout invitelistFakeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (invitelistFakeActionbar == null) {
        break missingId;
      }

      id = R.id.log_btns_container;
      LinearLayout logBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (logBtnsContainer == null) {
        break missingId;
      }

      id = R.id.log_clear_container;
      RelativeLayout logClearContainer = ViewBindings.findChildViewById(rootView, id);
      if (logClearContainer == null) {
        break missingId;
      }

      id = R.id.logging_criteria;
      LinearLayout loggingCriteria = ViewBindings.findChildViewById(rootView, id);
      if (loggingCriteria == null) {
        break missingId;
      }

      id = R.id.logging_criteria_duration;
      RelativeLayout loggingCriteriaDuration = ViewBindings.findChildViewById(rootView, id);
      if (loggingCriteriaDuration == null) {
        break missingId;
      }

      id = R.id.logging_criteria_interval;
      RelativeLayout loggingCriteriaInterval = ViewBindings.findChildViewById(rootView, id);
      if (loggingCriteriaInterval == null) {
        break missingId;
      }

      id = R.id.logging_device_connection;
      SizingTextView loggingDeviceConnection = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceConnection == null) {
        break missingId;
      }

      id = R.id.logging_device_descr_lbl;
      SizingTextView loggingDeviceDescrLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceDescrLbl == null) {
        break missingId;
      }

      id = R.id.logging_device_description;
      SizingTextView loggingDeviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceDescription == null) {
        break missingId;
      }

      // This is the one EditText in the binding: a plain TextView under this id fails the implicit
      // cast, even though EditText extends TextView.
      id = R.id.logging_device_name;
      EditText loggingDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceName == null) {
        break missingId;
      }

      id = R.id.logging_device_name_lbl;
      SizingTextView loggingDeviceNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceNameLbl == null) {
        break missingId;
      }

      id = R.id.logging_duration_btn;
      ImageView loggingDurationBtn = ViewBindings.findChildViewById(rootView, id);
      if (loggingDurationBtn == null) {
        break missingId;
      }

      id = R.id.logging_duration_lbl;
      SizingTextView loggingDurationLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDurationLbl == null) {
        break missingId;
      }

      id = R.id.logging_duration_val;
      SizingTextView loggingDurationVal = ViewBindings.findChildViewById(rootView, id);
      if (loggingDurationVal == null) {
        break missingId;
      }

      id = R.id.logging_interval_btn;
      ImageView loggingIntervalBtn = ViewBindings.findChildViewById(rootView, id);
      if (loggingIntervalBtn == null) {
        break missingId;
      }

      id = R.id.logging_interval_lbl;
      SizingTextView loggingIntervalLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingIntervalLbl == null) {
        break missingId;
      }

      id = R.id.logging_interval_val;
      SizingTextView loggingIntervalVal = ViewBindings.findChildViewById(rootView, id);
      if (loggingIntervalVal == null) {
        break missingId;
      }

      id = R.id.logging_items;
      LinearLayout loggingItems = ViewBindings.findChildViewById(rootView, id);
      if (loggingItems == null) {
        break missingId;
      }

      id = R.id.logging_memory_clear;
      Button loggingMemoryClear = ViewBindings.findChildViewById(rootView, id);
      if (loggingMemoryClear == null) {
        break missingId;
      }

      id = R.id.logging_memory_progress;
      ProgressBar loggingMemoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (loggingMemoryProgress == null) {
        break missingId;
      }

      id = R.id.memory_lbl;
      SizingTextView memoryLbl = ViewBindings.findChildViewById(rootView, id);
      if (memoryLbl == null) {
        break missingId;
      }

      id = R.id.radio_info;
      SizingTextView radioInfo = ViewBindings.findChildViewById(rootView, id);
      if (radioInfo == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.seperator_view;
      View seperatorView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView == null) {
        break missingId;
      }

      id = R.id.start_logging_btn;
      Button startLoggingBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLoggingBtn == null) {
        break missingId;
      }

      // Last lookup; the checks run in field order, so when several views are missing only the
      // first in this sequence is reported, e.g. with both back_button and stop_logging_btn absent
      // the message names back_button.
      id = R.id.stop_logging_btn;
      Button stopLoggingBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopLoggingBtn == null) {
        break missingId;
      }

      // Reached only when all thirty-three children were found, so no field of the result is null;
      // the root cast happens here.
      return new DeviceLoggingBinding((LinearLayout) rootView, backButton, deviceLoggingDone,
          deviceLoggingInfo, deviceLoggingLbl, downloadLoggingBtn, firmwareInfo, flukeSmallLogo,
          invitelistFakeActionbar, logBtnsContainer, logClearContainer, loggingCriteria,
          loggingCriteriaDuration, loggingCriteriaInterval, loggingDeviceConnection,
          loggingDeviceDescrLbl, loggingDeviceDescription, loggingDeviceName, loggingDeviceNameLbl,
          loggingDurationBtn, loggingDurationLbl, loggingDurationVal, loggingIntervalBtn,
          loggingIntervalLbl, loggingIntervalVal, loggingItems, loggingMemoryClear,
          loggingMemoryProgress, memoryLbl, radioInfo, rightChevron, seperatorView,
          startLoggingBtn, stopLoggingBtn);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required id; no binding is returned, so callers never hold a
    // partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
