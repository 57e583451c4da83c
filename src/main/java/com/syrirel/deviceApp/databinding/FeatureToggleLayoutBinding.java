/*
 * Connects the feature toggle screen's layout to typed Java fields, so callers reach each widget
 * without calling findViewById again. The inflate methods turn the feature_toggle_layout resource
 * into a view tree and pass its root to bind. bind looks up every required child by id, in a fixed
 * order, and stops at the first one it cannot find. Only when all 65 lookups succeed does it call
 * the private constructor, which stores the views in final fields. A returned instance therefore
 * never holds a null widget; any failure ends in an exception, and no object is built.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Implements ViewBinding, so code that handles bindings in general can get the root through
 * getRoot. The constructor is private, so the static bind method is the only way to get an
 * instance, and each instance is tied to the one view tree it was bound against.
 */
public final class FeatureToggleLayoutBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to LinearLayout. It stays private and is
   * exposed only through getRoot, while every child widget below it is a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The 65 public fields are final and set once in the constructor. Of these, 57 are
   * ToggleButtons. The rest are two Spinners, two Buttons, two TextViews, one RelativeLayout and
   * one nested LinearLayout. Callers read them directly, for example
   * binding.activeMonitoringToggle.isChecked().
   */
  @NonNull
  public final ToggleButton activeMonitoringToggle;

  /**
   * One of the two Spinner fields. Its lookup in bind declares the local as Spinner, so the view
   * carrying app_environment in the layout has to be a Spinner or the assignment fails.
   */
  @NonNull
  public final Spinner appEnvironment;

  @NonNull
  public final ToggleButton assetHealthDashboard;

  @NonNull
  public final ToggleButton assetMultigraphing;

  @NonNull
  public final ToggleButton assetPricing12Months;

  @NonNull
  public final ToggleButton assetReportToggle;

  @NonNull
  public final ToggleButton assetSeverityDashboard;

  @NonNull
  public final ToggleButton assetTaggingMobile;

  @NonNull
  public final ToggleButton blondelToggle;

  @NonNull
  public final ToggleButton bvPreprodToggle;

  @NonNull
  public final ToggleButton compensationGraphToggle;

  @NonNull
  public final ToggleButton conditionMonitoringChina;

  @NonNull
  public final ToggleButton deleteAccount;

  @NonNull
  public final ToggleButton eeveeIr3000FwUpdate;

  @NonNull
  public final ToggleButton eeveeLiveTrendToggle;

  @NonNull
  public final ToggleButton emailVerification;

  /**
   * A RelativeLayout container, not a toggle. It is bound like the widgets so callers can act on
   * the whole group, for example by changing its visibility, without looking it up.
   */
  @NonNull
  public final RelativeLayout environmentSettingLayout;

  @NonNull
  public final ToggleButton eventLoggingToggle;

  @NonNull
  public final ToggleButton exclusiveSubscriptionToggle;

  @NonNull
  public final ToggleButton fc1555;

  @NonNull
  public final ToggleButton forceUpgrade;

  @NonNull
  public final ToggleButton gatewayToggle;

  @NonNull
  public final ToggleButton guestLogin;

  @NonNull
  public final ToggleButton hercules;

  @NonNull
  public final ToggleButton hermes;

  /**
   * The second Spinner. It is bound from the local_host_options id, in the same way as
   * appEnvironment.
   */
  @NonNull
  public final Spinner localHostOptions;

  @NonNull
  public final TextView localHostText;

  @NonNull
  public final ToggleButton localHostToggle;

  @NonNull
  public final ToggleButton logDownloadImprovement;

  @NonNull
  public final ToggleButton memoryManagement;

  @NonNull
  public final ToggleButton mixPanel20Toggle;

  @NonNull
  public final ToggleButton ncMr2Release;

  @NonNull
  public final ToggleButton newUiFeature;

  @NonNull
  public final ToggleButton nightcrawlerToggle;

  @NonNull
  public final ToggleButton nocturne;

  @NonNull
  public final ToggleButton nocturneFirmwareUpdate;

  @NonNull
  public final ToggleButton nocturneMacAddressToggle;

  @NonNull
  public final ToggleButton nocturneMarlin6;

  @NonNull
  public final ToggleButton nocturneMarlin7;

  @NonNull
  public final ToggleButton nocturneMerlin8Toggle;

  @NonNull
  public final ToggleButton nocturneReleaseFiveToggle;

  @NonNull
  public final ToggleButton nocturneReleaseOneToggle;

  @NonNull
  public final ToggleButton nocturneReleaseThreeToggle;

  @NonNull
  public final ToggleButton nocturneReleaseTwoToggle;

  @NonNull
  public final ToggleButton notificationsToggle;

  @NonNull
  public final ToggleButton ospreyMr2Toggle;

  @NonNull
  public final ToggleButton queegBetaRelease;

  @NonNull
  public final ToggleButton queegPhaseOne;

  @NonNull
  public final ToggleButton remoteControl1Toggle;

  @NonNull
  public final ToggleButton remoteControl2Toggle;

  /**
   * A plain Button rather than a ToggleButton, so it has no checked state for callers to read.
   * Only click handling applies to it.
   */
  @NonNull
  public final Button resetUserDataBtn;

  @NonNull
  public final ToggleButton rexReleaseOne;

  @NonNull
  public final ToggleButton roverReleaseOneToggle;

  @NonNull
  public final ToggleButton sensorConfigurationToggle;

  /**
   * The second plain Button in the binding. It is bound from set_environment_button.
   */
  @NonNull
  public final Button setEnvironmentButton;

  @NonNull
  public final ToggleButton socialSignIn;

  @NonNull
  public final ToggleButton subscriptionAddress;

  @NonNull
  public final ToggleButton subscriptionFeature;

  @NonNull
  public final ToggleButton teamDashboardToggle;

  @NonNull
  public final ToggleButton teamrelease3;

  @NonNull
  public final TextView txtEnvironment;

  /**
   * A LinearLayout nested inside the root, kept separate from the private rootView. Both have the
   * same type, but they are different views.
   */
  @NonNull
  public final LinearLayout userDataResetLayout;

  @NonNull
  public final ToggleButton voltronFeature;

  @NonNull
  public final ToggleButton wocEnabled;

  @NonNull
  public final ToggleButton wocMvpPlus;

  /**
   * Called only from bind, after every lookup has returned a non-null view. The parameters must
   * stay in the same order as the argument list in bind. Most parameters share the type
   * ToggleButton, so swapping two of them still compiles but wires a field to the wrong widget.
   */
  private FeatureToggleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton activeMonitoringToggle, @NonNull Spinner appEnvironment,
      @NonNull ToggleButton assetHealthDashboard, @NonNull ToggleButton assetMultigraphing,
      @NonNull ToggleButton assetPricing12Months, @NonNull ToggleButton assetReportToggle,
      @NonNull ToggleButton assetSeverityDashboard, @NonNull ToggleButton assetTaggingMobile,
      @NonNull ToggleButton blondelToggle, @NonNull ToggleButton bvPreprodToggle,
      @NonNull ToggleButton compensationGraphToggle, @NonNull ToggleButton conditionMonitoringChina,
      @NonNull ToggleButton deleteAccount, @NonNull ToggleButton eeveeIr3000FwUpdate,
      @NonNull ToggleButton eeveeLiveTrendToggle, @NonNull ToggleButton emailVerification,
      @NonNull RelativeLayout environmentSettingLayout, @NonNull ToggleButton eventLoggingToggle,
      @NonNull ToggleButton exclusiveSubscriptionToggle, @NonNull ToggleButton fc1555,
      @NonNull ToggleButton forceUpgrade, @NonNull ToggleButton gatewayToggle,
      @NonNull ToggleButton guestLogin,
      @NonNull ToggleButton hercules, @NonNull ToggleButton hermes,
      @NonNull Spinner localHostOptions,
      @NonNull TextView localHostText, @NonNull ToggleButton localHostToggle,
      @NonNull ToggleButton logDownloadImprovement, @NonNull ToggleButton memoryManagement,
      @NonNull ToggleButton mixPanel20Toggle, @NonNull ToggleButton ncMr2Release,
      @NonNull ToggleButton newUiFeature, @NonNull ToggleButton nightcrawlerToggle,
      @NonNull ToggleButton nocturne, @NonNull ToggleButton nocturneFirmwareUpdate,
      @NonNull ToggleButton nocturneMacAddressToggle, @NonNull ToggleButton nocturneMarlin6,
      @NonNull ToggleButton nocturneMarlin7, @NonNull ToggleButton nocturneMerlin8Toggle,
      @NonNull ToggleButton nocturneReleaseFiveToggle,
      @NonNull ToggleButton nocturneReleaseOneToggle,
      @NonNull ToggleButton nocturneReleaseThreeToggle,
      @NonNull ToggleButton nocturneReleaseTwoToggle,
      @NonNull ToggleButton notificationsToggle, @NonNull ToggleButton ospreyMr2Toggle,
      @NonNull ToggleButton queegBetaRelease, @NonNull ToggleButton queegPhaseOne,
      @NonNull ToggleButton remoteControl1Toggle, @NonNull ToggleButton remoteControl2Toggle,
      @NonNull Button resetUserDataBtn, @NonNull ToggleButton rexReleaseOne,
      @NonNull ToggleButton roverReleaseOneToggle, @NonNull ToggleButton sensorConfigurationToggle,
      @NonNull Button setEnvironmentButton, @NonNull ToggleButton socialSignIn,
      @NonNull ToggleButton subscriptionAddress, @NonNull ToggleButton subscriptionFeature,
      @NonNull ToggleButton teamDashboardToggle, @NonNull ToggleButton teamrelease3,
      @NonNull TextView txtEnvironment, @NonNull LinearLayout userDataResetLayout,
      @NonNull ToggleButton voltronFeature, @NonNull ToggleButton wocEnabled,
      @NonNull ToggleButton wocMvpPlus) {
    // Plain field assignments with no checks. Non-null values are guaranteed by the breaks in
    // bind, not by anything here.
    this.rootView = rootView;
    this.activeMonitoringToggle = activeMonitoringToggle;
    this.appEnvironment = appEnvironment;
    this.assetHealthDashboard = assetHealthDashboard;
    this.assetMultigraphing = assetMultigraphing;
    this.assetPricing12Months = assetPricing12Months;
    this.assetReportToggle = assetReportToggle;
    this.assetSeverityDashboard = assetSeverityDashboard;
    this.assetTaggingMobile = assetTaggingMobile;
    this.blondelToggle = blondelToggle;
    this.bvPreprodToggle = bvPreprodToggle;
    this.compensationGraphToggle = compensationGraphToggle;
    this.conditionMonitoringChina = conditionMonitoringChina;
    this.deleteAccount = deleteAccount;
    this.eeveeIr3000FwUpdate = eeveeIr3000FwUpdate;
    this.eeveeLiveTrendToggle = eeveeLiveTrendToggle;
    this.emailVerification = emailVerification;
    this.environmentSettingLayout = environmentSettingLayout;
    this.eventLoggingToggle = eventLoggingToggle;
    this.exclusiveSubscriptionToggle = exclusiveSubscriptionToggle;
    this.fc1555 = fc1555;
    this.forceUpgrade = forceUpgrade;
    this.gatewayToggle = gatewayToggle;
    this.guestLogin = guestLogin;
    this.hercules = hercules;
    this.hermes = hermes;
    this.localHostOptions = localHostOptions;
    this.localHostText = localHostText;
    this.localHostToggle = localHostToggle;
    this.logDownloadImprovement = logDownloadImprovement;
    this.memoryManagement = memoryManagement;
    this.mixPanel20Toggle = mixPanel20Toggle;
    this.ncMr2Release = ncMr2Release;
    this.newUiFeature = newUiFeature;
    this.nightcrawlerToggle = nightcrawlerToggle;
    this.nocturne = nocturne;
    this.nocturneFirmwareUpdate = nocturneFirmwareUpdate;
    this.nocturneMacAddressToggle = nocturneMacAddressToggle;
    this.nocturneMarlin6 = nocturneMarlin6;
    this.nocturneMarlin7 = nocturneMarlin7;
    this.nocturneMerlin8Toggle = nocturneMerlin8Toggle;
    this.nocturneReleaseFiveToggle = nocturneReleaseFiveToggle;
    this.nocturneReleaseOneToggle = nocturneReleaseOneToggle;
    this.nocturneReleaseThreeToggle = nocturneReleaseThreeToggle;
    this.nocturneReleaseTwoToggle = nocturneReleaseTwoToggle;
    this.notificationsToggle = notificationsToggle;
    this.ospreyMr2Toggle = ospreyMr2Toggle;
    this.queegBetaRelease = queegBetaRelease;
    this.queegPhaseOne = queegPhaseOne;
    this.remoteControl1Toggle = remoteControl1Toggle;
    this.remoteControl2Toggle = remoteControl2Toggle;
    this.resetUserDataBtn = resetUserDataBtn;
    this.rexReleaseOne = rexReleaseOne;
    this.roverReleaseOneToggle = roverReleaseOneToggle;
    this.sensorConfigurationToggle = sensorConfigurationToggle;
    this.setEnvironmentButton = setEnvironmentButton;
    this.socialSignIn = socialSignIn;
    this.subscriptionAddress = subscriptionAddress;
    this.subscriptionFeature = subscriptionFeature;
    this.teamDashboardToggle = teamDashboardToggle;
    this.teamrelease3 = teamrelease3;
    this.txtEnvironment = txtEnvironment;
    this.userDataResetLayout = userDataResetLayout;
    this.voltronFeature = voltronFeature;
    this.wocEnabled = wocEnabled;
    this.wocMvpPlus = wocMvpPlus;
  }

  /**
   * Returns the root stored at construction, narrowed to LinearLayout so callers get that type
   * without a cast. The ViewBinding interface itself declares only View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. Under LayoutInflater's rules, the root's layout_ attributes
   * from XML then have no parent to be resolved against. Use the three-argument form when the view
   * will sit in a known container.
   */
  @NonNull
  public static FeatureToggleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used for resolving layout parameters. Attaching is done by hand
   * afterwards, so bind always receives the layout's own root and not the parent.
   */
  @NonNull
  public static FeatureToggleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false on purpose. With true, LayoutInflater.inflate returns the parent instead of the
    // inflated root. bind would then search from the parent and cast it to LinearLayout, which
    // would fail when the parent is some other ViewGroup.
    View root = inflater.inflate(R.layout.feature_toggle_layout, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it
    // directly. The view is attached before bind runs, so if bind then throws, the view stays in
    // the parent without a binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any NullPointerException for a missing view passes straight out of bind to the caller of
    // inflate.
    return bind(root);
  }

  @NonNull
  public static FeatureToggleLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    // A labeled block used as a forward jump. Every break lands just after the closing brace, with
    // id still holding the id that failed. Falling off the end cannot happen, because the last
    // statement inside the block is the return.
    missingId: {
      // id is set before each lookup, not after, so a break always reports the lookup that just
      // failed. For example, if asset_multigraphing were absent, the first three lookups pass and
      // id equals R.id.asset_multigraphing when the break runs. The message would then name that
      // id.
      id = R.id.active_monitoring_toggle;
      // findChildViewById is generic over View, so the cast to ToggleButton happens at this
      // assignment. If the layout put another widget type under this id, a ClassCastException
      // would be thrown here instead of the missing-view error.
      ToggleButton activeMonitoringToggle = ViewBindings.findChildViewById(rootView, id);
      if (activeMonitoringToggle == null) {
        break missingId;
      }

      // Same pattern with a Spinner target. The declared type of each local sets the widget type
      // the layout must provide for that id.
      id = R.id.app_environment;
      Spinner appEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (appEnvironment == null) {
        break missingId;
      }

      id = R.id.asset_health_dashboard;
      ToggleButton assetHealthDashboard = ViewBindings.findChildViewById(rootView, id);
      if (assetHealthDashboard == null) {
        break missingId;
      }

      id = R.id.asset_multigraphing;
      ToggleButton assetMultigraphing = ViewBindings.findChildViewById(rootView, id);
      if (assetMultigraphing == null) {
        break missingId;
      }

      id = R.id.asset_pricing_12_months;
      ToggleButton assetPricing12Months = ViewBindings.findChildViewById(rootView, id);
      if (assetPricing12Months == null) {
        break missingId;
      }

      id = R.id.asset_report_toggle;
      ToggleButton assetReportToggle = ViewBindings.findChildViewById(rootView, id);
      if (assetReportToggle == null) {
        break missingId;
      }

      id = R.id.asset_severity_dashboard;
      ToggleButton assetSeverityDashboard = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityDashboard == null) {
        break missingId;
      }

      id = R.id.asset_tagging_mobile;
      ToggleButton assetTaggingMobile = ViewBindings.findChildViewById(rootView, id);
      if (assetTaggingMobile == null) {
        break missingId;
      }

      id = R.id.blondel_toggle;
      ToggleButton blondelToggle = ViewBindings.findChildViewById(rootView, id);
      if (blondelToggle == null) {
        break missingId;
      }

      id = R.id.bv_preprod_toggle;
      ToggleButton bvPreprodToggle = ViewBindings.findChildViewById(rootView, id);
      if (bvPreprodToggle == null) {
        break missingId;
      }

      id = R.id.compensation_graph_toggle;
      ToggleButton compensationGraphToggle = ViewBindings.findChildViewById(rootView, id);
      if (compensationGraphToggle == null) {
        break missingId;
      }

      id = R.id.condition_monitoring_china;
      ToggleButton conditionMonitoringChina = ViewBindings.findChildViewById(rootView, id);
      if (conditionMonitoringChina == null) {
        break missingId;
      }

      id = R.id.delete_account;
      ToggleButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.eevee_ir3000_fw_update;
      ToggleButton eeveeIr3000FwUpdate = ViewBindings.findChildViewById(rootView, id);
      if (eeveeIr3000FwUpdate == null) {
        break missingId;
      }

      id = R.id.eevee_live_trend_toggle;
      ToggleButton eeveeLiveTrendToggle = ViewBindings.findChildViewById(rootView, id);
      if (eeveeLiveTrendToggle == null) {
        break missingId;
      }

      id = R.id.email_verification;
      ToggleButton emailVerification = ViewBindings.findChildViewById(rootView, id);
      if (emailVerification == null) {
        break missingId;
      }

      // A container is looked up exactly like a widget. A missing container aborts the whole
      // binding just as a missing toggle does.
      id = R.id.environment_setting_layout;
      RelativeLayout environmentSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (environmentSettingLayout == null) {
        break missingId;
      }

      id = R.id.event_logging_toggle;
      ToggleButton eventLoggingToggle = ViewBindings.findChildViewById(rootView, id);
      if (eventLoggingToggle == null) {
        break missingId;
      }

      id = R.id.exclusive_subscription_toggle;
      ToggleButton exclusiveSubscriptionToggle = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveSubscriptionToggle == null) {
        break missingId;
      }

      // The id fc_1555 becomes the field fc1555. The underscore is dropped between the letter and
      // digit groups.
      id = R.id.fc_1555;
      ToggleButton fc1555 = ViewBindings.findChildViewById(rootView, id);
      if (fc1555 == null) {
        break missingId;
      }

      id = R.id.force_upgrade;
      ToggleButton forceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (forceUpgrade == null) {
        break missingId;
      }

      id = R.id.gateway_toggle;
      ToggleButton gatewayToggle = ViewBindings.findChildViewById(rootView, id);
      if (gatewayToggle == null) {
        break missingId;
      }

      id = R.id.guest_login;
      ToggleButton guestLogin = ViewBindings.findChildViewById(rootView, id);
      if (guestLogin == null) {
        break missingId;
      }

      // This id has no underscores, so the local and the field keep exactly the id's spelling.
      id = R.id.hercules;
      ToggleButton hercules = ViewBindings.findChildViewById(rootView, id);
      if (hercules == null) {
        break missingId;
      }

      id = R.id.hermes;
      ToggleButton hermes = ViewBindings.findChildViewById(rootView, id);
      if (hermes == null) {
        break missingId;
      }

      id = R.id.local_host_options;
      Spinner localHostOptions = ViewBindings.findChildViewById(rootView, id);
      if (localHostOptions == null) {
        break missingId;
      }

      id = R.id.local_host_text;
      TextView localHostText = ViewBindings.findChildViewById(rootView, id);
      if (localHostText == null) {
        break missingId;
      }

      id = R.id.local_host_toggle;
      ToggleButton localHostToggle = ViewBindings.findChildViewById(rootView, id);
      if (localHostToggle == null) {
        break missingId;
      }

      id = R.id.log_download_improvement;
      ToggleButton logDownloadImprovement = ViewBindings.findChildViewById(rootView, id);
      if (logDownloadImprovement == null) {
        break missingId;
      }

      id = R.id.memory_management;
      ToggleButton memoryManagement = ViewBindings.findChildViewById(rootView, id);
      if (memoryManagement == null) {
        break missingId;
      }

      // The id mix_panel_2_0_toggle becomes mixPanel20Toggle. The underscores are removed, the
      // letter after each one is capitalized, and the two digits run together.
      id = R.id.mix_panel_2_0_toggle;
      ToggleButton mixPanel20Toggle = ViewBindings.findChildViewById(rootView, id);
      if (mixPanel20Toggle == null) {
        break missingId;
      }

      id = R.id.nc_mr2_release;
      ToggleButton ncMr2Release = ViewBindings.findChildViewById(rootView, id);
      if (ncMr2Release == null) {
        break missingId;
      }

      id = R.id.new_ui_feature;
      ToggleButton newUiFeature = ViewBindings.findChildViewById(rootView, id);
      if (newUiFeature == null) {
        break missingId;
      }

      id = R.id.nightcrawler_toggle;
      ToggleButton nightcrawlerToggle = ViewBindings.findChildViewById(rootView, id);
      if (nightcrawlerToggle == null) {
        break missingId;
      }

      id = R.id.nocturne;
      ToggleButton nocturne = ViewBindings.findChildViewById(rootView, id);
      if (nocturne == null) {
        break missingId;
      }

      id = R.id.nocturne_firmware_update;
      ToggleButton nocturneFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (nocturneFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.nocturne_mac_address_toggle;
      ToggleButton nocturneMacAddressToggle = ViewBindings.findChildViewById(rootView, id);
      if (nocturneMacAddressToggle == null) {
        break missingId;
      }

      id = R.id.nocturne_marlin6;
      ToggleButton nocturneMarlin6 = ViewBindings.findChildViewById(rootView, id);
      if (nocturneMarlin6 == null) {
        break missingId;
      }

      id = R.id.nocturne_marlin7;
      ToggleButton nocturneMarlin7 = ViewBindings.findChildViewById(rootView, id);
      if (nocturneMarlin7 == null) {
        break missingId;
      }

      // The resource id spells merlin_8, and the field keeps that spelling as
      // nocturneMerlin8Toggle. Its neighbours nocturneMarlin6 and nocturneMarlin7 follow their own
      // ids, so search for the exact id when renaming.
      id = R.id.nocturne_merlin_8_toggle;
      ToggleButton nocturneMerlin8Toggle = ViewBindings.findChildViewById(rootView, id);
      if (nocturneMerlin8Toggle == null) {
        break missingId;
      }

      id = R.id.nocturne_release_five_toggle;
      ToggleButton nocturneReleaseFiveToggle = ViewBindings.findChildViewById(rootView, id);
      if (nocturneReleaseFiveToggle == null) {
        break missingId;
      }

      id = R.id.nocturne_release_one_toggle;
      ToggleButton nocturneReleaseOneToggle = ViewBindings.findChildViewById(rootView, id);
      if (nocturneReleaseOneToggle == null) {
        break missingId;
      }

      id = R.id.nocturne_release_three_toggle;
      ToggleButton nocturneReleaseThreeToggle = ViewBindings.findChildViewById(rootView, id);
      if (nocturneReleaseThreeToggle == null) {
        break missingId;
      }

      id = R.id.nocturne_release_two_toggle;
      ToggleButton nocturneReleaseTwoToggle = ViewBindings.findChildViewById(rootView, id);
      if (nocturneReleaseTwoToggle == null) {
        break missingId;
      }

      id = R.id.notifications_toggle;
      ToggleButton notificationsToggle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsToggle == null) {
        break missingId;
      }

      id = R.id.osprey_mr2_toggle;
      ToggleButton ospreyMr2Toggle = ViewBindings.findChildViewById(rootView, id);
      if (ospreyMr2Toggle == null) {
        break missingId;
      }

      id = R.id.queeg_beta_release;
      ToggleButton queegBetaRelease = ViewBindings.findChildViewById(rootView, id);
      if (queegBetaRelease == null) {
        break missingId;
      }

      id = R.id.queeg_phase_one;
      ToggleButton queegPhaseOne = ViewBindings.findChildViewById(rootView, id);
      if (queegPhaseOne == null) {
        break missingId;
      }

      id = R.id.remote_control1_toggle;
      ToggleButton remoteControl1Toggle = ViewBindings.findChildViewById(rootView, id);
      if (remoteControl1Toggle == null) {
        break missingId;
      }

      id = R.id.remote_control2_toggle;
      ToggleButton remoteControl2Toggle = ViewBindings.findChildViewById(rootView, id);
      if (remoteControl2Toggle == null) {
        break missingId;
      }

      // A Button target. A ToggleButton in the layout would also pass this assignment, since it is
      // a subclass of Button, but the field exposes it only as a Button.
      id = R.id.reset_user_data_btn;
      Button resetUserDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetUserDataBtn == null) {
        break missingId;
      }

      id = R.id.rex_release_one;
      ToggleButton rexReleaseOne = ViewBindings.findChildViewById(rootView, id);
      if (rexReleaseOne == null) {
        break missingId;
      }

      id = R.id.rover_release_one_toggle;
      ToggleButton roverReleaseOneToggle = ViewBindings.findChildViewById(rootView, id);
      if (roverReleaseOneToggle == null) {
        break missingId;
      }

      id = R.id.sensor_configuration_toggle;
      ToggleButton sensorConfigurationToggle = ViewBindings.findChildViewById(rootView, id);
      if (sensorConfigurationToggle == null) {
        break missingId;
      }

      id = R.id.set_environment_button;
      Button setEnvironmentButton = ViewBindings.findChildViewById(rootView, id);
      if (setEnvironmentButton == null) {
        break missingId;
      }

      // This id is already written in camelCase in the resources, so the field keeps it unchanged,
      // unlike the snake_case ids around it.
      id = R.id.socialSignIn;
      ToggleButton socialSignIn = ViewBindings.findChildViewById(rootView, id);
      if (socialSignIn == null) {
        break missingId;
      }

      id = R.id.subscription_address;
      ToggleButton subscriptionAddress = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAddress == null) {
        break missingId;
      }

      id = R.id.subscription_feature;
      ToggleButton subscriptionFeature = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeature == null) {
        break missingId;
      }

      id = R.id.team_dashboard_toggle;
      ToggleButton teamDashboardToggle = ViewBindings.findChildViewById(rootView, id);
      if (teamDashboardToggle == null) {
        break missingId;
      }

      // teamrelease3 is an all-lowercase id with no underscore, so its field is not split into
      // words either.
      id = R.id.teamrelease3;
      ToggleButton teamrelease3 = ViewBindings.findChildViewById(rootView, id);
      if (teamrelease3 == null) {
        break missingId;
      }

      id = R.id.txt_environment;
      TextView txtEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironment == null) {
        break missingId;
      }

      // A LinearLayout found inside the root. It is distinct from the rootView cast further down,
      // even though both have the same type.
      id = R.id.user_data_reset_layout;
      LinearLayout userDataResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataResetLayout == null) {
        break missingId;
      }

      id = R.id.voltron_feature;
      ToggleButton voltronFeature = ViewBindings.findChildViewById(rootView, id);
      if (voltronFeature == null) {
        break missingId;
      }

      id = R.id.woc_enabled;
      ToggleButton wocEnabled = ViewBindings.findChildViewById(rootView, id);
      if (wocEnabled == null) {
        break missingId;
      }

      // The last lookup. Only when it also succeeds does control reach the constructor call, so
      // every argument passed below is known to be non-null.
      id = R.id.woc_mvp_plus;
      ToggleButton wocMvpPlus = ViewBindings.findChildViewById(rootView, id);
      if (wocMvpPlus == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have passed. If a view that is not a
      // LinearLayout is passed to bind, the lookups still run, and the method then ends with a
      // ClassCastException, not the missing-view message.
      return new FeatureToggleLayoutBinding((LinearLayout) rootView, activeMonitoringToggle,
          appEnvironment, assetHealthDashboard, assetMultigraphing, assetPricing12Months,
          assetReportToggle, assetSeverityDashboard, assetTaggingMobile, blondelToggle,
          bvPreprodToggle, compensationGraphToggle, conditionMonitoringChina, deleteAccount,
          eeveeIr3000FwUpdate, eeveeLiveTrendToggle, emailVerification, environmentSettingLayout,
          eventLoggingToggle, exclusiveSubscriptionToggle, fc1555, forceUpgrade, gatewayToggle,
          guestLogin, hercules, hermes, localHostOptions, localHostText, localHostToggle,
          logDownloadImprovement, memoryManagement, mixPanel20Toggle, ncMr2Release, newUiFeature,
          nightcrawlerToggle, nocturne, nocturneFirmwareUpdate, nocturneMacAddressToggle,
          nocturneMarlin6, nocturneMarlin7, nocturneMerlin8Toggle, nocturneReleaseFiveToggle,
          nocturneReleaseOneToggle, nocturneReleaseThreeToggle, nocturneReleaseTwoToggle,
          notificationsToggle, ospreyMr2Toggle, queegBetaRelease, queegPhaseOne,
          remoteControl1Toggle, remoteControl2Toggle, resetUserDataBtn, rexReleaseOne,
          roverReleaseOneToggle, sensorConfigurationToggle, setEnvironmentButton, socialSignIn,
          subscriptionAddress, subscriptionFeature, teamDashboardToggle, teamrelease3,
          txtEnvironment, userDataResetLayout, voltronFeature, wocEnabled, wocMvpPlus);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name, so the message names the view as written in the layout instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists at this point. The failure always reaches the caller as this
    // exception, never as a partly filled binding or a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
