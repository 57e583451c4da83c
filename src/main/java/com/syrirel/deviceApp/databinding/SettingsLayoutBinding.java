/*
 * Binds settings_layout, a ScrollView-rooted screen, exposing twenty-two of its descendants as
 * typed fields. These include RadioButtons, a RadioGroup, ToggleButtons, Buttons, layouts and text
 * views. Each inflate overload ends in bind, which looks up the views in field order and builds
 * the object only after all of them are found; the first absent id aborts with a
 * NullPointerException naming it. Several fields are SizingTextView from com.syrirel.views, so the
 * layout must declare those ids with that class. The fields are final and assigned once, so one
 * binding always refers to one view tree.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountDetails;

  @NonNull
  public final RelativeLayout accountHeaderRelativeLayout;

  /**
   * celcius_switch and fah_switch are stored separately from tempToggleGroup. The binding only
   * holds references and does not link or check them.
   */
  @NonNull
  public final RadioButton celciusSwitch;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final TextView endUserLicenseAgreement;

  @NonNull
  public final RadioButton fahSwitch;

  @NonNull
  public final SizingTextView lastSyncedDate;

  @NonNull
  public final SizingTextView lastSyncedText;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final SizingTextView settingsBuildVersionText;

  @NonNull
  public final SizingTextView settingsEmail;

  @NonNull
  public final SizingTextView settingsName;

  @NonNull
  public final SizingTextView settingsPhoneNumber;

  @NonNull
  public final Button settingsSignoutButton;

  @NonNull
  public final Button syncNow;

  @NonNull
  public final SizingTextView syncWifiText;

  @NonNull
  public final RadioGroup tempToggleGroup;

  @NonNull
  public final SizingTextView temperatureGlobal;

  @NonNull
  public final RelativeLayout temperatureToggle;

  /**
   * bind reads no checked state from the three ToggleButtons; it only stores the references found.
   */
  @NonNull
  public final ToggleButton toggleCaptureLogs;

  @NonNull
  public final ToggleButton toggleSyncWifiOnly;

  @NonNull
  public final ToggleButton toggleThreePhaseMonitorButton;

  /**
   * Parameters arrive in the same order as the lookups in bind. A new view must be added to the
   * fields, this signature, the lookup sequence and the final constructor call together.
   */
  private SettingsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountDetails,
      @NonNull RelativeLayout accountHeaderRelativeLayout, @NonNull RadioButton celciusSwitch,
      @NonNull TextView deleteAccount, @NonNull TextView endUserLicenseAgreement,
      @NonNull RadioButton fahSwitch, @NonNull SizingTextView lastSyncedDate,
      @NonNull SizingTextView lastSyncedText, @NonNull TextView privacyPolicy,
      @NonNull SizingTextView settingsBuildVersionText, @NonNull SizingTextView settingsEmail,
      @NonNull SizingTextView settingsName, @NonNull SizingTextView settingsPhoneNumber,
      @NonNull Button settingsSignoutButton, @NonNull Button syncNow,
      @NonNull SizingTextView syncWifiText, @NonNull RadioGroup tempToggleGroup,
      @NonNull SizingTextView temperatureGlobal, @NonNull RelativeLayout temperatureToggle,
      @NonNull ToggleButton toggleCaptureLogs, @NonNull ToggleButton toggleSyncWifiOnly,
      @NonNull ToggleButton toggleThreePhaseMonitorButton) {
    this.rootView = rootView;
    this.accountDetails = accountDetails;
    this.accountHeaderRelativeLayout = accountHeaderRelativeLayout;
    this.celciusSwitch = celciusSwitch;
    this.deleteAccount = deleteAccount;
    this.endUserLicenseAgreement = endUserLicenseAgreement;
    this.fahSwitch = fahSwitch;
    this.lastSyncedDate = lastSyncedDate;
    this.lastSyncedText = lastSyncedText;
    this.privacyPolicy = privacyPolicy;
    this.settingsBuildVersionText = settingsBuildVersionText;
    this.settingsEmail = settingsEmail;
    this.settingsName = settingsName;
    this.settingsPhoneNumber = settingsPhoneNumber;
    this.settingsSignoutButton = settingsSignoutButton;
    this.syncNow = syncNow;
    this.syncWifiText = syncWifiText;
    this.tempToggleGroup = tempToggleGroup;
    this.temperatureGlobal = temperatureGlobal;
    this.temperatureToggle = temperatureToggle;
    this.toggleCaptureLogs = toggleCaptureLogs;
    this.toggleSyncWifiOnly = toggleSyncWifiOnly;
    this.toggleThreePhaseMonitorButton = toggleThreePhaseMonitorButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added
    // afterwards, which needs a non-null parent, and the method still returns this binding, not
    // the parent.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // If account_details is absent, the block ends at once and no later view is looked up.
      id = R.id.account_details;
      LinearLayout accountDetails = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails == null) {
        break missingId;
      }

      id = R.id.accountHeaderRelativeLayout;
      RelativeLayout accountHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.celcius_switch;
      RadioButton celciusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (celciusSwitch == null) {
        break missingId;
      }

      id = R.id.delete_account;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.end_user_license_agreement;
      TextView endUserLicenseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (endUserLicenseAgreement == null) {
        break missingId;
      }

      id = R.id.fah_switch;
      RadioButton fahSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fahSwitch == null) {
        break missingId;
      }

      id = R.id.last_synced_date;
      // The generic lookup returns the type the variable asks for. If last_synced_date is not a
      // SizingTextView in the layout, this assignment throws ClassCastException instead of
      // reporting a missing view.
      SizingTextView lastSyncedDate = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncedDate == null) {
        break missingId;
      }

      id = R.id.last_synced_text;
      SizingTextView lastSyncedText = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncedText == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.settings_build_version_text;
      SizingTextView settingsBuildVersionText = ViewBindings.findChildViewById(rootView, id);
      if (settingsBuildVersionText == null) {
        break missingId;
      }

      id = R.id.settings_email;
      SizingTextView settingsEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmail == null) {
        break missingId;
      }

      id = R.id.settings_name;
      SizingTextView settingsName = ViewBindings.findChildViewById(rootView, id);
      if (settingsName == null) {
        break missingId;
      }

      id = R.id.settings_phone_number;
      SizingTextView settingsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.settings_signout_button;
      Button settingsSignoutButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSignoutButton == null) {
        break missingId;
      }

      id = R.id.sync_now;
      Button syncNow = ViewBindings.findChildViewById(rootView, id);
      if (syncNow == null) {
        break missingId;
      }

      id = R.id.sync_wifi_text;
      SizingTextView syncWifiText = ViewBindings.findChildViewById(rootView, id);
      if (syncWifiText == null) {
        break missingId;
      }

      id = R.id.tempToggleGroup;
      RadioGroup tempToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (tempToggleGroup == null) {
        break missingId;
      }

      id = R.id.temperature_global;
      SizingTextView temperatureGlobal = ViewBindings.findChildViewById(rootView, id);
      if (temperatureGlobal == null) {
        break missingId;
      }

      id = R.id.temperature_toggle;
      RelativeLayout temperatureToggle = ViewBindings.findChildViewById(rootView, id);
      if (temperatureToggle == null) {
        break missingId;
      }

      id = R.id.toggle_capture_logs;
      ToggleButton toggleCaptureLogs = ViewBindings.findChildViewById(rootView, id);
      if (toggleCaptureLogs == null) {
        break missingId;
      }

      id = R.id.toggle_sync_wifi_only;
      ToggleButton toggleSyncWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (toggleSyncWifiOnly == null) {
        break missingId;
      }

      id = R.id.toggle_three_phase_monitor_button;
      // This is the last lookup; control reaches the constructor call only after
      // toggle_three_phase_monitor_button is found.
      ToggleButton toggleThreePhaseMonitorButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleThreePhaseMonitorButton == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Another root type throws ClassCastException only
      // after all twenty-two lookups have run.
      return new SettingsLayoutBinding((ScrollView) rootView, accountDetails,
          accountHeaderRelativeLayout, celciusSwitch, deleteAccount, endUserLicenseAgreement,
          fahSwitch, lastSyncedDate, lastSyncedText, privacyPolicy, settingsBuildVersionText,
          settingsEmail, settingsName, settingsPhoneNumber, settingsSignoutButton, syncNow,
          syncWifiText, tempToggleGroup, temperatureGlobal, temperatureToggle, toggleCaptureLogs,
          toggleSyncWifiOnly, toggleThreePhaseMonitorButton);
    }
    // Only reachable through a break, so id names the lookup that returned null. For example, a
    // layout lacking sync_now but having every view before it yields a message ending with the
    // sync_now resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
