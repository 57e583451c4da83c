/*
 * Turns Android layout resource ids into binding objects for views that have already been
 * inflated. A static SparseIntArray maps each R.layout id to a dense internal id from 1 to 191.
 * getDataBinder reads the root view's tag, picks one of four switch methods with (internalId - 1)
 * / 50, and that method checks the tag string before constructing the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string to an R.layout id, through a HashMap in a
 * nested class. convertBrIdToString names binding variable ids through a second nested table, and
 * collectDependencies returns one more mapper from the base adapters package.
 */
package com.syrirel.deviceApp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityAddDistributionBoardBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityAddEditPhotoNoteBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityAddInspectionBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityAddSensorManualScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityAddTestPointBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityAssignProductLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityBleTroubleshootBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityConfig174xTileBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityCustomVisualInspectionListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityDisplaySerialBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityDistributionListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityExportFileDetailBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xAuxProbesScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xAuxSelectionScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xClampAccessoriesScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xCommissioningScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xConfigurationBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xConfigureScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xCreateConfigBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xEnterConfigurationDetailsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xEthernetConfigScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xEventtriggerLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xExportSessionScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xFactoryResetScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xFlickermodelScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xHarmonicMeasurementBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xInstallVerifyScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xInstrumentComminssioningScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xInternetDetailsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xInternetSelectionScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xIntervalScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xLiveReadingBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xLocalLoggingSetupBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xLoggerNameScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xMainsSignalLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xNominalVoltageFreqScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xRangesScalingBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xResultReadingsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xSavedConfigItemBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xSavedConfigurationsLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xServiceDataBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xSessionModeBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xSessionNameDescBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xSessionSetupBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xStartRemoteSessionBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xStopSessionScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xTimeSyncScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xTopologyPhaseLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xUserCredentialsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc174xUsernamePasswordChangeScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc184xAuthenticationLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc3560ActivateSensorBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc3560EpoxyInstructionsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc3560FixSensorConnectionBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc3560SensorInstallationDetailsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc3560VerifyInstallationBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityFc3561AssetDetailBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityInspectionSortFilterBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityLicenseRequestDetailBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityMonitoredAssetDetailBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityMonitoredAssetListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityOnboardingBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityOnboardingFinalBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityOrgLicenseRequestsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityPrivacyPolicyChinaBindingImpl;
import com.syrirel.deviceApp.databinding.ActivitySelectAccountBindingImpl;
import com.syrirel.deviceApp.databinding.ActivitySelectCircuitsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivitySelectInspectionTestpointBindingImpl;
import com.syrirel.deviceApp.databinding.ActivitySelectTenantBindingImpl;
import com.syrirel.deviceApp.databinding.ActivitySummaryTableBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityTeamListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityTeamMemberDetailScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityTeamMemberUsersListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityTeamSortFilterBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityTestLiveScreenLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityUkVisualInspectionBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityViewTestPointBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocAddGatewayInstructionsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocAddNetworkBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocAddNewGatewayBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocAddSensorInstructionsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocAssetGroupListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocCheckGwInternetConnectionBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocContactUsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocGatewayInstallationBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocGatewayInstallationInstructionsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocGwCommissionedListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocHomeScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocInstalledGwsSensorsListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocNotifySupportScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocPairedSensorConnectionScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocPushNetworkDetailsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocScanGatewayQrcodeBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSelectAssetOrientationBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSelectNetworkBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSelectToInstallGwBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorConnectionScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorFilterBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorInitScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorInstallationInstructionsBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorInstallationScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorListScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorPermanentInstallationBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorQrScanBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocSensorTespointScreenBindingImpl;
import com.syrirel.deviceApp.databinding.ActivityWocUnpairedSensorsListBindingImpl;
import com.syrirel.deviceApp.databinding.ActivtyFc174xOpensettingsBindingImpl;
import com.syrirel.deviceApp.databinding.AddEditVisualInspectionBindingImpl;
import com.syrirel.deviceApp.databinding.AssetDashboardListItemBindingImpl;
import com.syrirel.deviceApp.databinding.AssetSeverityDashboardItemBindingImpl;
import com.syrirel.deviceApp.databinding.AssignLicenseScreenBindingImpl;
import com.syrirel.deviceApp.databinding.BuyLicenseLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ConditionMonitoringModelsListItemBindingImpl;
import com.syrirel.deviceApp.databinding.DisplayToolSerialItemBindingImpl;
import com.syrirel.deviceApp.databinding.DistributionListBindingImpl;
import com.syrirel.deviceApp.databinding.ExportInspectionLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.Fc3560VerifyInstallationSensorListItemBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentAssetsDashboardBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentDashboardBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentInspectionBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentMonitoredAssetSeverityListBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentOnboardingBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentTeamListBindingImpl;
import com.syrirel.deviceApp.databinding.FragmentTestLiveScreenLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.GatewayListItemBindingImpl;
import com.syrirel.deviceApp.databinding.HeaderTeamLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionEditViStatusBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionManualPassFailUiBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionNotesLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionVisualBottomSheetOptionsBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionVisualChecklistItemBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionVisualInspectionBindingImpl;
import com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.InviteTeamMembersLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutAddCircuitBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutAddCircuitEuropeBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutAddTestPointBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutAssetStatusHealthItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutCircuitsListBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutFc174xViewBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutInspectionExportFileListItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutInspectionListItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutInspectionOptionsBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutInspectionSearchBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutInspectionSelectToolItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutInspectionTextNotesItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutRecentActivitiesItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutRecentAlarmItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutRecentAlarmSortMenuItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutRecentExportItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutTestpointListBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutViewCircuitBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutVisualInspectionSelectListItemBindingImpl;
import com.syrirel.deviceApp.databinding.LayoutVisualInspectionUkListItemBindingImpl;
import com.syrirel.deviceApp.databinding.LicensePurchaseAndRenewalLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ManageLicenseItemBindingImpl;
import com.syrirel.deviceApp.databinding.ManageLicensesScreenBindingImpl;
import com.syrirel.deviceApp.databinding.MonitoredAssetListItemBindingImpl;
import com.syrirel.deviceApp.databinding.MultitenantListItemBindingImpl;
import com.syrirel.deviceApp.databinding.PowerloggerDownloadInstructionsBindingImpl;
import com.syrirel.deviceApp.databinding.RequestLicenseItemBindingImpl;
import com.syrirel.deviceApp.databinding.RequestedLicenseItemBindingImpl;
import com.syrirel.deviceApp.databinding.RevokeLicenseItemBindingImpl;
import com.syrirel.deviceApp.databinding.RevokeTeamScreenBindingImpl;
import com.syrirel.deviceApp.databinding.SaveOptionsLayoutTestModeBindingImpl;
import com.syrirel.deviceApp.databinding.SelectPowerQualityToolBindingImpl;
import com.syrirel.deviceApp.databinding.TeamAdminMainScreenBindingImpl;
import com.syrirel.deviceApp.databinding.TeamDashboardRequestBindingImpl;
import com.syrirel.deviceApp.databinding.TeamLicenseItemBindingImpl;
import com.syrirel.deviceApp.databinding.TeamListItemMemberBindingImpl;
import com.syrirel.deviceApp.databinding.TeamMemberDashboardLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBindingImpl;
import com.syrirel.deviceApp.databinding.View174xConfigurationBindingImpl;
import com.syrirel.deviceApp.databinding.ViewConfigurationDetailsBindingImpl;
import com.syrirel.deviceApp.databinding.ViewDistributionBoardBindingImpl;
import com.syrirel.deviceApp.databinding.ViewInspectionHeaderBindingImpl;
import com.syrirel.deviceApp.databinding.VisualInspectionHeaderBindingImpl;
import com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl;
import com.syrirel.deviceApp.databinding.WocInstallGwListItemBindingImpl;
import com.syrirel.deviceApp.databinding.WocMainMenuViewBindingImpl;
import com.syrirel.deviceApp.databinding.WocSavedWifiListItemBindingImpl;
import com.syrirel.deviceApp.databinding.WocSelectGwToInstallListItemBindingImpl;
import com.syrirel.deviceApp.databinding.WocSensorCommItemBindingImpl;
import com.syrirel.deviceApp.databinding.WocSensorItemBindingImpl;
import com.syrirel.deviceApp.databinding.WocSensorListItemBindingImpl;
import com.syrirel.deviceApp.databinding.WocUnpairedSensorsListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup table here is static and filled once, when its class is initialised, and never
 * written again afterwards. Each R.layout id gets a positive internal id, which the tag check in
 * the bucket methods then confirms. A layout this mapper does not know yields 0 from the
 * SparseIntArray and ends in a null result rather than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal id for actionbar_inspections_test_mode. (1 - 1) / 50 = 0, so
   * internalGetViewDataBinding0 handles it and accepts only the tag
   * "layout/actionbar_inspections_test_mode_0". Ids start at 1 because 0 is what
   * SparseIntArray.get returns for a missing key.
   */
  private static final int LAYOUT_ACTIONBARINSPECTIONSTESTMODE = 1;

  /**
   * Internal id for activity_add_distribution_board. (2 - 1) / 50 = 0 selects
   * internalGetViewDataBinding0, which builds ActivityAddDistributionBoardBindingImpl once the
   * root tag matches.
   */
  private static final int LAYOUT_ACTIVITYADDDISTRIBUTIONBOARD = 2;

  /**
   * Internal id for activity_add_edit_photo_note. (3 - 1) / 50 = 0, so bucket 0 constructs
   * ActivityAddEditPhotoNoteBindingImpl for a view tagged "layout/activity_add_edit_photo_note_0".
   */
  private static final int LAYOUT_ACTIVITYADDEDITPHOTONOTE = 3;

  /**
   * Internal id for activity_add_inspection. Integer division (4 - 1) / 50 gives 0, so this case
   * sits in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYADDINSPECTION = 4;

  /**
   * Internal id for activity_add_sensor_manual_screen. (5 - 1) / 50 = 0 routes it to bucket 0,
   * where any other tag value raises IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYADDSENSORMANUALSCREEN = 5;

  /**
   * Internal id for activity_add_test_point. (6 - 1) / 50 = 0, so internalGetViewDataBinding0
   * returns ActivityAddTestPointBindingImpl for the matching tag.
   */
  private static final int LAYOUT_ACTIVITYADDTESTPOINT = 6;

  /**
   * Internal id for activity_assign_product_layout. (7 - 1) / 50 = 0 keeps it in the first switch
   * method.
   */
  private static final int LAYOUT_ACTIVITYASSIGNPRODUCTLAYOUT = 7;

  /**
   * Internal id for activity_ble_troubleshoot. (8 - 1) / 50 = 0, so bucket 0 checks the tag
   * "layout/activity_ble_troubleshoot_0".
   */
  private static final int LAYOUT_ACTIVITYBLETROUBLESHOOT = 8;

  /**
   * Internal id for activity_config_174x_tile. (9 - 1) / 50 = 0 selects
   * internalGetViewDataBinding0 and ActivityConfig174xTileBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYCONFIG174XTILE = 9;

  /**
   * Internal id for activity_custom_visual_inspection_list. (10 - 1) / 50 = 0, so the first bucket
   * handles it.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMVISUALINSPECTIONLIST = 10;

  /**
   * Internal id for activity_display_serial. (11 - 1) / 50 = 0 routes it to
   * internalGetViewDataBinding0, which builds ActivityDisplaySerialBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYDISPLAYSERIAL = 11;

  /**
   * Internal id for activity_distribution_list. It is distinct from LAYOUT_DISTRIBUTIONLIST (119):
   * the two layout names differ, so they get separate ids and separate buckets, 0 here and 2
   * there.
   */
  private static final int LAYOUT_ACTIVITYDISTRIBUTIONLIST = 12;

  /**
   * Internal id for activity_export_file_detail. (13 - 1) / 50 = 0, so bucket 0 accepts only
   * "layout/activity_export_file_detail_0".
   */
  private static final int LAYOUT_ACTIVITYEXPORTFILEDETAIL = 13;

  /**
   * Internal id for activity_fc174x_aux_probes_screen, the first of the activity_fc174x run. (14 -
   * 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYFC174XAUXPROBESSCREEN = 14;

  /**
   * Internal id for activity_fc174x_aux_selection_screen. (15 - 1) / 50 = 0 selects
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XAUXSELECTIONSCREEN = 15;

  /**
   * Internal id for activity_fc174x_clamp_accessories_screen. (16 - 1) / 50 = 0, so bucket 0
   * constructs ActivityFc174xClampAccessoriesScreenBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XCLAMPACCESSORIESSCREEN = 16;

  /**
   * Internal id for activity_fc174x_commissioning_screen. (17 - 1) / 50 = 0 keeps it in the first
   * switch.
   */
  private static final int LAYOUT_ACTIVITYFC174XCOMMISSIONINGSCREEN = 17;

  /**
   * Internal id for activity_fc174x_configuration. (18 - 1) / 50 = 0, so the tag must be
   * "layout/activity_fc174x_configuration_0".
   */
  private static final int LAYOUT_ACTIVITYFC174XCONFIGURATION = 18;

  /**
   * Internal id for activity_fc174x_configure_screen. (19 - 1) / 50 = 0 routes it to
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XCONFIGURESCREEN = 19;

  /**
   * Internal id for activity_fc174x_create_config. (20 - 1) / 50 = 0, so bucket 0 returns
   * ActivityFc174xCreateConfigBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XCREATECONFIG = 20;

  /**
   * Internal id for activity_fc174x_enter_configuration_details. (21 - 1) / 50 = 0 selects the
   * first bucket.
   */
  private static final int LAYOUT_ACTIVITYFC174XENTERCONFIGURATIONDETAILS = 21;

  /**
   * Internal id for activity_fc174x_ethernet_config_screen. (22 - 1) / 50 = 0, so its case is in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XETHERNETCONFIGSCREEN = 22;

  /**
   * Internal id for activity_fc174x_event_trigger. It is a different layout from
   * activity_fc174x_eventtrigger_layout (24), and each has its own tag and binding class. (23 - 1)
   * / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYFC174XEVENTTRIGGER = 23;

  /**
   * Internal id for activity_fc174x_eventtrigger_layout. (24 - 1) / 50 = 0, so bucket 0 builds
   * ActivityFc174xEventtriggerLayoutBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XEVENTTRIGGERLAYOUT = 24;

  /**
   * Internal id for activity_fc174x_export_session_screen. (25 - 1) / 50 = 0 routes it to the
   * first switch.
   */
  private static final int LAYOUT_ACTIVITYFC174XEXPORTSESSIONSCREEN = 25;

  /**
   * Internal id for activity_fc174x_factory_reset_screen. (26 - 1) / 50 = 0, so it needs the tag
   * "layout/activity_fc174x_factory_reset_screen_0".
   */
  private static final int LAYOUT_ACTIVITYFC174XFACTORYRESETSCREEN = 26;

  /**
   * Internal id for activity_fc174x_flickermodel_screen. (27 - 1) / 50 = 0 selects
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XFLICKERMODELSCREEN = 27;

  /**
   * Internal id for activity_fc174x_harmonic_measurement. (28 - 1) / 50 = 0, so bucket 0
   * constructs ActivityFc174xHarmonicMeasurementBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XHARMONICMEASUREMENT = 28;

  /**
   * Internal id for activity_fc174x_install_verify_screen. (29 - 1) / 50 = 0 keeps it in the first
   * bucket.
   */
  private static final int LAYOUT_ACTIVITYFC174XINSTALLVERIFYSCREEN = 29;

  /**
   * Internal id for activity_fc174x_instrument_comminssioning_screen. The spelling must match the
   * layout name exactly, because the tag comparison is an exact string equals. (30 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYFC174XINSTRUMENTCOMMINSSIONINGSCREEN = 30;

  /**
   * Internal id for activity_fc174x_internet_details. (31 - 1) / 50 = 0, so
   * internalGetViewDataBinding0 handles it.
   */
  private static final int LAYOUT_ACTIVITYFC174XINTERNETDETAILS = 31;

  /**
   * Internal id for activity_fc174x_internet_selection_screen. (32 - 1) / 50 = 0 routes it to
   * bucket 0.
   */
  private static final int LAYOUT_ACTIVITYFC174XINTERNETSELECTIONSCREEN = 32;

  /**
   * Internal id for activity_fc174x_interval_screen. (33 - 1) / 50 = 0, so the first switch
   * returns ActivityFc174xIntervalScreenBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XINTERVALSCREEN = 33;

  /**
   * Internal id for activity_fc174x_live_reading. (34 - 1) / 50 = 0 selects
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XLIVEREADING = 34;

  /**
   * Internal id for activity_fc174x_local_logging_setup. (35 - 1) / 50 = 0, so bucket 0 checks
   * "layout/activity_fc174x_local_logging_setup_0".
   */
  private static final int LAYOUT_ACTIVITYFC174XLOCALLOGGINGSETUP = 35;

  /**
   * Internal id for activity_fc174x_logger_name_screen. (36 - 1) / 50 = 0 keeps it in the first
   * method.
   */
  private static final int LAYOUT_ACTIVITYFC174XLOGGERNAMESCREEN = 36;

  /**
   * Internal id for activity_fc174x_mains_signal_layout. (37 - 1) / 50 = 0, so
   * ActivityFc174xMainsSignalLayoutBindingImpl is built in bucket 0.
   */
  private static final int LAYOUT_ACTIVITYFC174XMAINSSIGNALLAYOUT = 37;

  /**
   * Internal id for activity_fc174x_nominal_voltage_freq_screen. (38 - 1) / 50 = 0 routes it to
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XNOMINALVOLTAGEFREQSCREEN = 38;

  /**
   * Internal id for activity_fc174x_ranges_scaling. (39 - 1) / 50 = 0, so the first switch handles
   * it.
   */
  private static final int LAYOUT_ACTIVITYFC174XRANGESSCALING = 39;

  /**
   * Internal id for activity_fc174x_result_readings. (40 - 1) / 50 = 0 selects bucket 0.
   */
  private static final int LAYOUT_ACTIVITYFC174XRESULTREADINGS = 40;

  /**
   * Internal id for activity_fc174x_saved_config_item. (41 - 1) / 50 = 0, so the matching tag is
   * "layout/activity_fc174x_saved_config_item_0".
   */
  private static final int LAYOUT_ACTIVITYFC174XSAVEDCONFIGITEM = 41;

  /**
   * Internal id for activity_fc174x_saved_configurations_layout. (42 - 1) / 50 = 0 keeps it in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XSAVEDCONFIGURATIONSLAYOUT = 42;

  /**
   * Internal id for activity_fc174x_service_data. (43 - 1) / 50 = 0, so bucket 0 constructs
   * ActivityFc174xServiceDataBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XSERVICEDATA = 43;

  /**
   * Internal id for activity_fc174x_session_mode. (44 - 1) / 50 = 0 routes it to the first switch.
   */
  private static final int LAYOUT_ACTIVITYFC174XSESSIONMODE = 44;

  /**
   * Internal id for activity_fc174x_session_name_desc. (45 - 1) / 50 = 0, so
   * internalGetViewDataBinding0 handles it.
   */
  private static final int LAYOUT_ACTIVITYFC174XSESSIONNAMEDESC = 45;

  /**
   * Internal id for activity_fc174x_session_setup. (46 - 1) / 50 = 0 selects the first bucket.
   */
  private static final int LAYOUT_ACTIVITYFC174XSESSIONSETUP = 46;

  /**
   * Internal id for activity_fc174x_start_remote_session. (47 - 1) / 50 = 0, so its tag check
   * lives in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFC174XSTARTREMOTESESSION = 47;

  /**
   * Internal id for activity_fc174x_stop_session_screen. (48 - 1) / 50 = 0. The next constant in
   * this list jumps to 60 because the numbering follows the order of layout names in the static
   * block, not the order of these constant names.
   */
  private static final int LAYOUT_ACTIVITYFC174XSTOPSESSIONSCREEN = 48;

  /**
   * Internal id 60 for activity_fc_174x_tile_view_readings. Its layout name sorts after
   * activity_fc3561_asset_detail (59), because '3' precedes '_', which is why the constant looks
   * out of place here. (60 - 1) / 50 = 1, so internalGetViewDataBinding1 handles it, not bucket 0
   * like its neighbours.
   */
  private static final int LAYOUT_ACTIVITYFC174XTILEVIEWREADINGS = 60;

  /**
   * Internal id for activity_fc174x_time_sync_screen. (49 - 1) / 50 = 0, so it stays in the first
   * switch.
   */
  private static final int LAYOUT_ACTIVITYFC174XTIMESYNCSCREEN = 49;

  /**
   * Internal id 50 for activity_fc174x_topology_phase_layout, the last id in bucket 0: (50 - 1) /
   * 50 = 0, while 51 would give 1. Renumbering across this edge would move a case into another
   * method.
   */
  private static final int LAYOUT_ACTIVITYFC174XTOPOLOGYPHASELAYOUT = 50;

  /**
   * Internal id 51 for activity_fc174x_user_credentials, the first id in bucket 1: (51 - 1) / 50 =
   * 1 selects internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYFC174XUSERCREDENTIALS = 51;

  /**
   * Internal id for activity_fc174x_username_password_change_screen. (52 - 1) / 50 = 1, so bucket
   * 1 builds ActivityFc174xUsernamePasswordChangeScreenBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFC174XUSERNAMEPASSWORDCHANGESCREEN = 52;

  /**
   * Internal id for activity_fc184x_authentication_layout. (53 - 1) / 50 = 1 routes it to the
   * second switch method.
   */
  private static final int LAYOUT_ACTIVITYFC184XAUTHENTICATIONLAYOUT = 53;

  /**
   * Internal id for activity_fc3560_activate_sensor. (54 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 checks "layout/activity_fc3560_activate_sensor_0".
   */
  private static final int LAYOUT_ACTIVITYFC3560ACTIVATESENSOR = 54;

  /**
   * Internal id for activity_fc3560_epoxy_instructions. (55 - 1) / 50 = 1 selects bucket 1.
   */
  private static final int LAYOUT_ACTIVITYFC3560EPOXYINSTRUCTIONS = 55;

  /**
   * Internal id for activity_fc3560_fix_sensor_connection. (56 - 1) / 50 = 1, so
   * ActivityFc3560FixSensorConnectionBindingImpl is built in the second method.
   */
  private static final int LAYOUT_ACTIVITYFC3560FIXSENSORCONNECTION = 56;

  /**
   * Internal id for activity_fc3560_sensor_installation_details. (57 - 1) / 50 = 1 keeps it in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYFC3560SENSORINSTALLATIONDETAILS = 57;

  /**
   * Internal id for activity_fc3560_verify_installation. (58 - 1) / 50 = 1, so bucket 1 handles
   * it.
   */
  private static final int LAYOUT_ACTIVITYFC3560VERIFYINSTALLATION = 58;

  /**
   * Internal id for activity_fc3561_asset_detail. (59 - 1) / 50 = 1, and the next layout name in
   * sorted order takes 60.
   */
  private static final int LAYOUT_ACTIVITYFC3561ASSETDETAIL = 59;

  /**
   * Internal id for activity_inspection_sort_filter. It follows 60 because 60 went to the
   * tile-view layout. (61 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYINSPECTIONSORTFILTER = 61;

  /**
   * Internal id for activity_license_request_detail. (62 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 returns ActivityLicenseRequestDetailBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYLICENSEREQUESTDETAIL = 62;

  /**
   * Internal id for activity_monitored_asset_detail. (63 - 1) / 50 = 1 routes it to the second
   * switch.
   */
  private static final int LAYOUT_ACTIVITYMONITOREDASSETDETAIL = 63;

  /**
   * Internal id for activity_monitored_asset_list. (64 - 1) / 50 = 1, so its tag must be
   * "layout/activity_monitored_asset_list_0".
   */
  private static final int LAYOUT_ACTIVITYMONITOREDASSETLIST = 64;

  /**
   * Internal id for activity_onboarding. (65 - 1) / 50 = 1 selects internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYONBOARDING = 65;

  /**
   * Internal id for activity_onboarding_final. (66 - 1) / 50 = 1, so bucket 1 constructs
   * ActivityOnboardingFinalBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYONBOARDINGFINAL = 66;

  /**
   * Internal id for activity_org_license_requests. (67 - 1) / 50 = 1 keeps it in the second
   * method.
   */
  private static final int LAYOUT_ACTIVITYORGLICENSEREQUESTS = 67;

  /**
   * Internal id for activity_privacy_policy_china. (68 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 handles it.
   */
  private static final int LAYOUT_ACTIVITYPRIVACYPOLICYCHINA = 68;

  /**
   * Internal id for activity_select_account. (69 - 1) / 50 = 1 routes it to bucket 1.
   */
  private static final int LAYOUT_ACTIVITYSELECTACCOUNT = 69;

  /**
   * Internal id for activity_select_circuits. (70 - 1) / 50 = 1, so the tag checked is
   * "layout/activity_select_circuits_0".
   */
  private static final int LAYOUT_ACTIVITYSELECTCIRCUITS = 70;

  /**
   * Internal id for activity_select_inspection_testpoint. (71 - 1) / 50 = 1 selects the second
   * switch.
   */
  private static final int LAYOUT_ACTIVITYSELECTINSPECTIONTESTPOINT = 71;

  /**
   * Internal id for activity_select_tenant. (72 - 1) / 50 = 1, so bucket 1 builds
   * ActivitySelectTenantBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYSELECTTENANT = 72;

  /**
   * Internal id for activity_summary_table. (73 - 1) / 50 = 1 keeps it in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYSUMMARYTABLE = 73;

  /**
   * Internal id for activity_team_list. It differs from fragment_team_list (127), which has its
   * own tag and binding class. (74 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYTEAMLIST = 74;

  /**
   * Internal id for activity_team_member_detail_screen. (75 - 1) / 50 = 1, so bucket 1 handles it.
   */
  private static final int LAYOUT_ACTIVITYTEAMMEMBERDETAILSCREEN = 75;

  /**
   * Internal id for activity_team_member_users_list. (76 - 1) / 50 = 1 routes it to the second
   * method.
   */
  private static final int LAYOUT_ACTIVITYTEAMMEMBERUSERSLIST = 76;

  /**
   * Internal id for activity_team_sort_filter. (77 - 1) / 50 = 1, so
   * ActivityTeamSortFilterBindingImpl is built in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYTEAMSORTFILTER = 77;

  /**
   * Internal id for activity_test_live_screen_layout. fragment_test_live_screen_layout (128) is a
   * separate layout with its own id. (78 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYTESTLIVESCREENLAYOUT = 78;

  /**
   * Internal id for activity_uk_visual_inspection. (79 - 1) / 50 = 1 selects bucket 1.
   */
  private static final int LAYOUT_ACTIVITYUKVISUALINSPECTION = 79;

  /**
   * Internal id for activity_view_test_point. (80 - 1) / 50 = 1, so the tag must be
   * "layout/activity_view_test_point_0".
   */
  private static final int LAYOUT_ACTIVITYVIEWTESTPOINT = 80;

  /**
   * Internal id for activity_woc_add_gateway_instructions, the start of the activity_woc run. (81
   * - 1) / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYWOCADDGATEWAYINSTRUCTIONS = 81;

  /**
   * Internal id for activity_woc_add_network. (82 - 1) / 50 = 1, so internalGetViewDataBinding1
   * returns ActivityWocAddNetworkBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYWOCADDNETWORK = 82;

  /**
   * Internal id for activity_woc_add_new_gateway. (83 - 1) / 50 = 1 routes it to the second
   * switch.
   */
  private static final int LAYOUT_ACTIVITYWOCADDNEWGATEWAY = 83;

  /**
   * Internal id for activity_woc_add_sensor_instructions. (84 - 1) / 50 = 1, so bucket 1 handles
   * it.
   */
  private static final int LAYOUT_ACTIVITYWOCADDSENSORINSTRUCTIONS = 84;

  /**
   * Internal id for activity_woc_asset_group_list. (85 - 1) / 50 = 1 selects
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYWOCASSETGROUPLIST = 85;

  /**
   * Internal id for activity_woc_check_gw_internet_connection. (86 - 1) / 50 = 1, so bucket 1
   * constructs ActivityWocCheckGwInternetConnectionBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYWOCCHECKGWINTERNETCONNECTION = 86;

  /**
   * Internal id for activity_woc_contact_us. (87 - 1) / 50 = 1 keeps it in the second method.
   */
  private static final int LAYOUT_ACTIVITYWOCCONTACTUS = 87;

  /**
   * Internal id for activity_woc_ethernet_advanced_settings. (88 - 1) / 50 = 1, so its tag is
   * "layout/activity_woc_ethernet_advanced_settings_0".
   */
  private static final int LAYOUT_ACTIVITYWOCETHERNETADVANCEDSETTINGS = 88;

  /**
   * Internal id for activity_woc_gateway_installation. (89 - 1) / 50 = 1 routes it to bucket 1.
   */
  private static final int LAYOUT_ACTIVITYWOCGATEWAYINSTALLATION = 89;

  /**
   * Internal id for activity_woc_gateway_installation_instructions. (90 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 handles it.
   */
  private static final int LAYOUT_ACTIVITYWOCGATEWAYINSTALLATIONINSTRUCTIONS = 90;

  /**
   * Internal id for activity_woc_gw_commissioned_list. (91 - 1) / 50 = 1 selects the second
   * switch.
   */
  private static final int LAYOUT_ACTIVITYWOCGWCOMMISSIONEDLIST = 91;

  /**
   * Internal id for activity_woc_home_screen. (92 - 1) / 50 = 1, so bucket 1 builds
   * ActivityWocHomeScreenBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYWOCHOMESCREEN = 92;

  /**
   * Internal id for activity_woc_installed_gws_sensors_list. (93 - 1) / 50 = 1 keeps it in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYWOCINSTALLEDGWSSENSORSLIST = 93;

  /**
   * Internal id for activity_woc_notify_support_screen. (94 - 1) / 50 = 1, so bucket 1 handles it.
   */
  private static final int LAYOUT_ACTIVITYWOCNOTIFYSUPPORTSCREEN = 94;

  /**
   * Internal id for activity_woc_paired_sensor_connection_screen. (95 - 1) / 50 = 1 routes it to
   * the second method.
   */
  private static final int LAYOUT_ACTIVITYWOCPAIREDSENSORCONNECTIONSCREEN = 95;

  /**
   * Internal id for activity_woc_push_network_details. (96 - 1) / 50 = 1, so the tag checked is
   * "layout/activity_woc_push_network_details_0".
   */
  private static final int LAYOUT_ACTIVITYWOCPUSHNETWORKDETAILS = 96;

  /**
   * Internal id for activity_woc_scan_gateway_qrcode. (97 - 1) / 50 = 1 selects
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYWOCSCANGATEWAYQRCODE = 97;

  /**
   * Internal id for activity_woc_select_asset_orientation. (98 - 1) / 50 = 1, so bucket 1
   * constructs ActivityWocSelectAssetOrientationBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYWOCSELECTASSETORIENTATION = 98;

  /**
   * Internal id for activity_woc_select_network. (99 - 1) / 50 = 1 keeps it in the second switch.
   */
  private static final int LAYOUT_ACTIVITYWOCSELECTNETWORK = 99;

  /**
   * Internal id 100 for activity_woc_select_to_install_gw, the last id in bucket 1: (100 - 1) / 50
   * = 1, while 101 gives 2.
   */
  private static final int LAYOUT_ACTIVITYWOCSELECTTOINSTALLGW = 100;

  /**
   * Internal id 101 for activity_woc_sensor_connection_screen, the first id in bucket 2: (101 - 1)
   * / 50 = 2 selects internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORCONNECTIONSCREEN = 101;

  /**
   * Internal id for activity_woc_sensor_filter. (102 - 1) / 50 = 2, so bucket 2 builds
   * ActivityWocSensorFilterBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORFILTER = 102;

  /**
   * Internal id for activity_woc_sensor_init_screen. (103 - 1) / 50 = 2 routes it to the third
   * switch method.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORINITSCREEN = 103;

  /**
   * Internal id for activity_woc_sensor_installation_instructions. (104 - 1) / 50 = 2, so
   * internalGetViewDataBinding2 handles it.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORINSTALLATIONINSTRUCTIONS = 104;

  /**
   * Internal id for activity_woc_sensor_installation_screen. (105 - 1) / 50 = 2 selects bucket 2.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORINSTALLATIONSCREEN = 105;

  /**
   * Internal id for activity_woc_sensor_list_screen. (106 - 1) / 50 = 2, so the tag must be
   * "layout/activity_woc_sensor_list_screen_0".
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORLISTSCREEN = 106;

  /**
   * Internal id for activity_woc_sensor_permanent_installation. (107 - 1) / 50 = 2 keeps it in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORPERMANENTINSTALLATION = 107;

  /**
   * Internal id for activity_woc_sensor_qr_scan. (108 - 1) / 50 = 2, so bucket 2 returns
   * ActivityWocSensorQrScanBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORQRSCAN = 108;

  /**
   * Internal id for activity_woc_sensor_tespoint_screen. The name is spelled as the layout is,
   * because the tag match is exact. (109 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ACTIVITYWOCSENSORTESPOINTSCREEN = 109;

  /**
   * Internal id for activity_woc_unpaired_sensors_list. (110 - 1) / 50 = 2, so
   * internalGetViewDataBinding2 handles it.
   */
  private static final int LAYOUT_ACTIVITYWOCUNPAIREDSENSORSLIST = 110;

  /**
   * Internal id for activty_fc174x_opensettings. Its layout name starts with "activty", so it
   * sorts after every "activity_" name and gets 111, far from the other fc174x ids. (111 - 1) / 50
   * = 2.
   */
  private static final int LAYOUT_ACTIVTYFC174XOPENSETTINGS = 111;

  /**
   * Internal id for add_edit_visual_inspection. (112 - 1) / 50 = 2 routes it to bucket 2.
   */
  private static final int LAYOUT_ADDEDITVISUALINSPECTION = 112;

  /**
   * Internal id for asset_dashboard_list_item. (113 - 1) / 50 = 2, so bucket 2 constructs
   * AssetDashboardListItemBindingImpl.
   */
  private static final int LAYOUT_ASSETDASHBOARDLISTITEM = 113;

  /**
   * Internal id for asset_severity_dashboard_item. (114 - 1) / 50 = 2 selects the third switch.
   */
  private static final int LAYOUT_ASSETSEVERITYDASHBOARDITEM = 114;

  /**
   * Internal id for assign_license_screen. (115 - 1) / 50 = 2, so its tag is
   * "layout/assign_license_screen_0".
   */
  private static final int LAYOUT_ASSIGNLICENSESCREEN = 115;

  /**
   * Internal id for buy_license_layout. (116 - 1) / 50 = 2 keeps it in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_BUYLICENSELAYOUT = 116;

  /**
   * Internal id for condition_monitoring_models_list_item. (117 - 1) / 50 = 2, so bucket 2 handles
   * it.
   */
  private static final int LAYOUT_CONDITIONMONITORINGMODELSLISTITEM = 117;

  /**
   * Internal id for display_tool_serial_item. (118 - 1) / 50 = 2 routes it to the third method.
   */
  private static final int LAYOUT_DISPLAYTOOLSERIALITEM = 118;

  /**
   * Internal id for distribution_list. It is separate from activity_distribution_list (12), and
   * each has its own tag string. (119 - 1) / 50 = 2.
   */
  private static final int LAYOUT_DISTRIBUTIONLIST = 119;

  /**
   * Internal id for export_inspection_layout. (120 - 1) / 50 = 2 selects
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_EXPORTINSPECTIONLAYOUT = 120;

  /**
   * Internal id for fc3560_verify_installation_sensor_list_item. (121 - 1) / 50 = 2, so bucket 2
   * builds Fc3560VerifyInstallationSensorListItemBindingImpl.
   */
  private static final int LAYOUT_FC3560VERIFYINSTALLATIONSENSORLISTITEM = 121;

  /**
   * Internal id for fragment_assets_dashboard. (122 - 1) / 50 = 2 keeps it in the third switch.
   */
  private static final int LAYOUT_FRAGMENTASSETSDASHBOARD = 122;

  /**
   * Internal id for fragment_dashboard. (123 - 1) / 50 = 2, so the tag must be
   * "layout/fragment_dashboard_0".
   */
  private static final int LAYOUT_FRAGMENTDASHBOARD = 123;

  /**
   * Internal id for fragment_inspection. (124 - 1) / 50 = 2 routes it to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTINSPECTION = 124;

  /**
   * Internal id for fragment_monitored_asset_severity_list. (125 - 1) / 50 = 2, so bucket 2
   * handles it.
   */
  private static final int LAYOUT_FRAGMENTMONITOREDASSETSEVERITYLIST = 125;

  /**
   * Internal id for fragment_onboarding. (126 - 1) / 50 = 2 selects bucket 2.
   */
  private static final int LAYOUT_FRAGMENTONBOARDING = 126;

  /**
   * Internal id for fragment_team_list. (127 - 1) / 50 = 2, so FragmentTeamListBindingImpl is
   * built in the third method.
   */
  private static final int LAYOUT_FRAGMENTTEAMLIST = 127;

  /**
   * Internal id for fragment_test_live_screen_layout. (128 - 1) / 50 = 2 keeps it in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTTESTLIVESCREENLAYOUT = 128;

  /**
   * Internal id for gateway_list_item. (129 - 1) / 50 = 2, so bucket 2 checks
   * "layout/gateway_list_item_0".
   */
  private static final int LAYOUT_GATEWAYLISTITEM = 129;

  /**
   * Internal id for header_team_layout. (130 - 1) / 50 = 2 routes it to the third switch.
   */
  private static final int LAYOUT_HEADERTEAMLAYOUT = 130;

  /**
   * Internal id for inspection_edit_vi_status. (131 - 1) / 50 = 2, so internalGetViewDataBinding2
   * handles it.
   */
  private static final int LAYOUT_INSPECTIONEDITVISTATUS = 131;

  /**
   * Internal id for inspection_manual_pass_fail_ui. (132 - 1) / 50 = 2 selects bucket 2.
   */
  private static final int LAYOUT_INSPECTIONMANUALPASSFAILUI = 132;

  /**
   * Internal id for inspection_notes_layout. (133 - 1) / 50 = 2. The next constant jumps to 137
   * because the "inspection_visual" layouts sort before "inspections_".
   */
  private static final int LAYOUT_INSPECTIONNOTESLAYOUT = 133;

  /**
   * Internal id 137 for inspections_empty_list_layout. "inspection_" sorts before "inspections"
   * because '_' precedes 's', so the three inspection_visual layouts take 134 to 136 first. (137 -
   * 1) / 50 = 2.
   */
  private static final int LAYOUT_INSPECTIONSEMPTYLISTLAYOUT = 137;

  /**
   * Internal id for inspection_visual_bottom_sheet_options. (134 - 1) / 50 = 2, so bucket 2 builds
   * InspectionVisualBottomSheetOptionsBindingImpl.
   */
  private static final int LAYOUT_INSPECTIONVISUALBOTTOMSHEETOPTIONS = 134;

  /**
   * Internal id for inspection_visual_checklist_item. (135 - 1) / 50 = 2 keeps it in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_INSPECTIONVISUALCHECKLISTITEM = 135;

  /**
   * Internal id for inspection_visual_inspection. (136 - 1) / 50 = 2, and 137 is already taken by
   * inspections_empty_list_layout.
   */
  private static final int LAYOUT_INSPECTIONVISUALINSPECTION = 136;

  /**
   * Internal id for invite_team_members_layout. (138 - 1) / 50 = 2 routes it to bucket 2.
   */
  private static final int LAYOUT_INVITETEAMMEMBERSLAYOUT = 138;

  /**
   * Internal id for layout_add_circuit. It is distinct from the _europe (140) and _uk (141)
   * variants, which each need their own tag. (139 - 1) / 50 = 2.
   */
  private static final int LAYOUT_LAYOUTADDCIRCUIT = 139;

  /**
   * Internal id for layout_add_circuit_europe. (140 - 1) / 50 = 2, so bucket 2 constructs
   * LayoutAddCircuitEuropeBindingImpl.
   */
  private static final int LAYOUT_LAYOUTADDCIRCUITEUROPE = 140;

  /**
   * Internal id for layout_add_circuit_uk. (141 - 1) / 50 = 2 selects internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTADDCIRCUITUK = 141;

  /**
   * Internal id for layout_add_test_point. activity_add_test_point (6) is a separate layout in
   * bucket 0. (142 - 1) / 50 = 2.
   */
  private static final int LAYOUT_LAYOUTADDTESTPOINT = 142;

  /**
   * Internal id for layout_asset_status_health_item. (143 - 1) / 50 = 2, so the third switch
   * handles it.
   */
  private static final int LAYOUT_LAYOUTASSETSTATUSHEALTHITEM = 143;

  /**
   * Internal id for layout_circuits_list. (144 - 1) / 50 = 2 keeps it in bucket 2.
   */
  private static final int LAYOUT_LAYOUTCIRCUITSLIST = 144;

  /**
   * Internal id for layout_fc174x_view. (145 - 1) / 50 = 2, so the tag is
   * "layout/layout_fc174x_view_0".
   */
  private static final int LAYOUT_LAYOUTFC174XVIEW = 145;

  /**
   * Internal id for layout_inspection_export_file_list_item. (146 - 1) / 50 = 2 routes it to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTINSPECTIONEXPORTFILELISTITEM = 146;

  /**
   * Internal id for layout_inspection_list_item. (147 - 1) / 50 = 2, so bucket 2 builds
   * LayoutInspectionListItemBindingImpl.
   */
  private static final int LAYOUT_LAYOUTINSPECTIONLISTITEM = 147;

  /**
   * Internal id for layout_inspection_options. (148 - 1) / 50 = 2 selects the third method.
   */
  private static final int LAYOUT_LAYOUTINSPECTIONOPTIONS = 148;

  /**
   * Internal id for layout_inspection_search. (149 - 1) / 50 = 2, so internalGetViewDataBinding2
   * handles it.
   */
  private static final int LAYOUT_LAYOUTINSPECTIONSEARCH = 149;

  /**
   * Internal id 150 for layout_inspection_select_tool_item, the last id in bucket 2: (150 - 1) /
   * 50 = 2, while 151 gives 3.
   */
  private static final int LAYOUT_LAYOUTINSPECTIONSELECTTOOLITEM = 150;

  /**
   * Internal id 151 for layout_inspection_text_notes_item, the first id in bucket 3: (151 - 1) /
   * 50 = 3 selects internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LAYOUTINSPECTIONTEXTNOTESITEM = 151;

  /**
   * Internal id for layout_recent_activities_item. (152 - 1) / 50 = 3, so bucket 3 builds
   * LayoutRecentActivitiesItemBindingImpl.
   */
  private static final int LAYOUT_LAYOUTRECENTACTIVITIESITEM = 152;

  /**
   * Internal id for layout_recent_alarm_item. (153 - 1) / 50 = 3 routes it to the fourth switch.
   */
  private static final int LAYOUT_LAYOUTRECENTALARMITEM = 153;

  /**
   * Internal id for layout_recent_alarm_sort_menu_item. (154 - 1) / 50 = 3, so its tag is
   * "layout/layout_recent_alarm_sort_menu_item_0".
   */
  private static final int LAYOUT_LAYOUTRECENTALARMSORTMENUITEM = 154;

  /**
   * Internal id for layout_recent_export_item. (155 - 1) / 50 = 3 keeps it in
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LAYOUTRECENTEXPORTITEM = 155;

  /**
   * Internal id for layout_testpoint_list. (156 - 1) / 50 = 3, so bucket 3 handles it.
   */
  private static final int LAYOUT_LAYOUTTESTPOINTLIST = 156;

  /**
   * Internal id for layout_view_circuit. (157 - 1) / 50 = 3 selects the last switch method.
   */
  private static final int LAYOUT_LAYOUTVIEWCIRCUIT = 157;

  /**
   * Internal id for layout_visual_inspection_select_list_item. (158 - 1) / 50 = 3, so bucket 3
   * constructs LayoutVisualInspectionSelectListItemBindingImpl.
   */
  private static final int LAYOUT_LAYOUTVISUALINSPECTIONSELECTLISTITEM = 158;

  /**
   * Internal id for layout_visual_inspection_uk_list_item. (159 - 1) / 50 = 3 routes it to
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LAYOUTVISUALINSPECTIONUKLISTITEM = 159;

  /**
   * Internal id for license_purchase_and_renewal_layout. (160 - 1) / 50 = 3, so bucket 3 handles
   * it.
   */
  private static final int LAYOUT_LICENSEPURCHASEANDRENEWALLAYOUT = 160;

  /**
   * Internal id for manage_license_item. It is separate from manage_licenses_screen (162), and the
   * two tags differ only in their names. (161 - 1) / 50 = 3.
   */
  private static final int LAYOUT_MANAGELICENSEITEM = 161;

  /**
   * Internal id for manage_licenses_screen. (162 - 1) / 50 = 3, so internalGetViewDataBinding3
   * builds ManageLicensesScreenBindingImpl.
   */
  private static final int LAYOUT_MANAGELICENSESSCREEN = 162;

  /**
   * Internal id for monitored_asset_list_item. (163 - 1) / 50 = 3 keeps it in the fourth switch.
   */
  private static final int LAYOUT_MONITOREDASSETLISTITEM = 163;

  /**
   * Internal id for multitenant_list_item. (164 - 1) / 50 = 3, so the tag must be
   * "layout/multitenant_list_item_0".
   */
  private static final int LAYOUT_MULTITENANTLISTITEM = 164;

  /**
   * Internal id for powerlogger_download_instructions. (165 - 1) / 50 = 3 selects bucket 3.
   */
  private static final int LAYOUT_POWERLOGGERDOWNLOADINSTRUCTIONS = 165;

  /**
   * Internal id 167 for requested_license_item. "request_" sorts before "requeste" because '_'
   * precedes 'e', so request_license_item takes 166 and this one 167, although the constant names
   * sort the other way. (167 - 1) / 50 = 3.
   */
  private static final int LAYOUT_REQUESTEDLICENSEITEM = 167;

  /**
   * Internal id 166 for request_license_item, one below requested_license_item. (166 - 1) / 50 =
   * 3, so both sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_REQUESTLICENSEITEM = 166;

  /**
   * Internal id for revoke_license_item. (168 - 1) / 50 = 3, so bucket 3 builds
   * RevokeLicenseItemBindingImpl.
   */
  private static final int LAYOUT_REVOKELICENSEITEM = 168;

  /**
   * Internal id for revoke_team_screen. (169 - 1) / 50 = 3 routes it to the fourth method.
   */
  private static final int LAYOUT_REVOKETEAMSCREEN = 169;

  /**
   * Internal id for save_options_layout_test_mode. (170 - 1) / 50 = 3, so
   * internalGetViewDataBinding3 handles it.
   */
  private static final int LAYOUT_SAVEOPTIONSLAYOUTTESTMODE = 170;

  /**
   * Internal id for select_power_quality_tool. (171 - 1) / 50 = 3 selects bucket 3.
   */
  private static final int LAYOUT_SELECTPOWERQUALITYTOOL = 171;

  /**
   * Internal id for team_admin_main_screen. (172 - 1) / 50 = 3, so the tag is
   * "layout/team_admin_main_screen_0".
   */
  private static final int LAYOUT_TEAMADMINMAINSCREEN = 172;

  /**
   * Internal id for team_dashboard_request. (173 - 1) / 50 = 3 keeps it in the last switch.
   */
  private static final int LAYOUT_TEAMDASHBOARDREQUEST = 173;

  /**
   * Internal id for team_license_item. (174 - 1) / 50 = 3, so bucket 3 constructs
   * TeamLicenseItemBindingImpl.
   */
  private static final int LAYOUT_TEAMLICENSEITEM = 174;

  /**
   * Internal id for team_list_item_member. (175 - 1) / 50 = 3 routes it to
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_TEAMLISTITEMMEMBER = 175;

  /**
   * Internal id for team_member_dashboard_layout. (176 - 1) / 50 = 3, so bucket 3 handles it.
   */
  private static final int LAYOUT_TEAMMEMBERDASHBOARDLAYOUT = 176;

  /**
   * Internal id for toolbar_binding_layout. (177 - 1) / 50 = 3 selects the fourth method.
   */
  private static final int LAYOUT_TOOLBARBINDINGLAYOUT = 177;

  /**
   * Internal id for view_174x_configuration. (178 - 1) / 50 = 3, so internalGetViewDataBinding3
   * returns View174xConfigurationBindingImpl.
   */
  private static final int LAYOUT_VIEW174XCONFIGURATION = 178;

  /**
   * Internal id for view_configuration_details. (179 - 1) / 50 = 3 keeps it in bucket 3.
   */
  private static final int LAYOUT_VIEWCONFIGURATIONDETAILS = 179;

  /**
   * Internal id for view_distribution_board. (180 - 1) / 50 = 3, so the matching tag is
   * "layout/view_distribution_board_0".
   */
  private static final int LAYOUT_VIEWDISTRIBUTIONBOARD = 180;

  /**
   * Internal id for view_inspection_header. visual_inspection_header (182) is a separate layout
   * with its own binding class. (181 - 1) / 50 = 3.
   */
  private static final int LAYOUT_VIEWINSPECTIONHEADER = 181;

  /**
   * Internal id for visual_inspection_header. (182 - 1) / 50 = 3, so bucket 3 builds
   * VisualInspectionHeaderBindingImpl.
   */
  private static final int LAYOUT_VISUALINSPECTIONHEADER = 182;

  /**
   * Internal id for woc_home_page_view. activity_woc_home_screen (92) is a different layout in
   * bucket 1. (183 - 1) / 50 = 3.
   */
  private static final int LAYOUT_WOCHOMEPAGEVIEW = 183;

  /**
   * Internal id for woc_install_gw_list_item. (184 - 1) / 50 = 3 routes it to
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_WOCINSTALLGWLISTITEM = 184;

  /**
   * Internal id for woc_main_menu_view. (185 - 1) / 50 = 3, so the last switch handles it.
   */
  private static final int LAYOUT_WOCMAINMENUVIEW = 185;

  /**
   * Internal id for woc_saved_wifi_list_item. (186 - 1) / 50 = 3 selects bucket 3.
   */
  private static final int LAYOUT_WOCSAVEDWIFILISTITEM = 186;

  /**
   * Internal id for woc_select_gw_to_install_list_item. (187 - 1) / 50 = 3, so bucket 3 constructs
   * WocSelectGwToInstallListItemBindingImpl.
   */
  private static final int LAYOUT_WOCSELECTGWTOINSTALLLISTITEM = 187;

  /**
   * Internal id for woc_sensor_comm_item. (188 - 1) / 50 = 3 keeps it in
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_WOCSENSORCOMMITEM = 188;

  /**
   * Internal id for woc_sensor_item. It is distinct from woc_sensor_list_item (190), with its own
   * tag string. (189 - 1) / 50 = 3.
   */
  private static final int LAYOUT_WOCSENSORITEM = 189;

  /**
   * Internal id for woc_sensor_list_item. (190 - 1) / 50 = 3, so bucket 3 handles it.
   */
  private static final int LAYOUT_WOCSENSORLISTITEM = 190;

  /**
   * Internal id 191 for woc_unpaired_sensors_list_item, the highest id: (191 - 1) / 50 = 3. An id
   * of 201 or more would give 4, which no case in getDataBinder handles, so that call would return
   * null.
   */
  private static final int LAYOUT_WOCUNPAIREDSENSORSLISTITEM = 191;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 191 equals the number of puts below. get on an unknown key returns 0, the value that
   * getDataBinder treats as "not a layout of this mapper".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(191);

  static {
    // Filled once, when the class is initialised, in layout-name order, which is why the values
    // run 1, 2, 3 and so on, except where a constant was declared out of sequence. If two R.layout
    // names shared a value, the later put would overwrite the earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionbar_inspections_test_mode, LAYOUT_ACTIONBARINSPECTIONSTESTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_distribution_board, LAYOUT_ACTIVITYADDDISTRIBUTIONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_edit_photo_note, LAYOUT_ACTIVITYADDEDITPHOTONOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_inspection, LAYOUT_ACTIVITYADDINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_sensor_manual_screen, LAYOUT_ACTIVITYADDSENSORMANUALSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_test_point, LAYOUT_ACTIVITYADDTESTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_product_layout, LAYOUT_ACTIVITYASSIGNPRODUCTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_troubleshoot, LAYOUT_ACTIVITYBLETROUBLESHOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_174x_tile, LAYOUT_ACTIVITYCONFIG174XTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_visual_inspection_list, LAYOUT_ACTIVITYCUSTOMVISUALINSPECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_display_serial, LAYOUT_ACTIVITYDISPLAYSERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_distribution_list, LAYOUT_ACTIVITYDISTRIBUTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_export_file_detail, LAYOUT_ACTIVITYEXPORTFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_aux_probes_screen, LAYOUT_ACTIVITYFC174XAUXPROBESSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_aux_selection_screen, LAYOUT_ACTIVITYFC174XAUXSELECTIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_clamp_accessories_screen, LAYOUT_ACTIVITYFC174XCLAMPACCESSORIESSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_commissioning_screen, LAYOUT_ACTIVITYFC174XCOMMISSIONINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_configuration, LAYOUT_ACTIVITYFC174XCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_configure_screen, LAYOUT_ACTIVITYFC174XCONFIGURESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_create_config, LAYOUT_ACTIVITYFC174XCREATECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_enter_configuration_details, LAYOUT_ACTIVITYFC174XENTERCONFIGURATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_ethernet_config_screen, LAYOUT_ACTIVITYFC174XETHERNETCONFIGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_event_trigger, LAYOUT_ACTIVITYFC174XEVENTTRIGGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_eventtrigger_layout, LAYOUT_ACTIVITYFC174XEVENTTRIGGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_export_session_screen, LAYOUT_ACTIVITYFC174XEXPORTSESSIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_factory_reset_screen, LAYOUT_ACTIVITYFC174XFACTORYRESETSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_flickermodel_screen, LAYOUT_ACTIVITYFC174XFLICKERMODELSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_harmonic_measurement, LAYOUT_ACTIVITYFC174XHARMONICMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_install_verify_screen, LAYOUT_ACTIVITYFC174XINSTALLVERIFYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_instrument_comminssioning_screen, LAYOUT_ACTIVITYFC174XINSTRUMENTCOMMINSSIONINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_internet_details, LAYOUT_ACTIVITYFC174XINTERNETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_internet_selection_screen, LAYOUT_ACTIVITYFC174XINTERNETSELECTIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_interval_screen, LAYOUT_ACTIVITYFC174XINTERVALSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_live_reading, LAYOUT_ACTIVITYFC174XLIVEREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_local_logging_setup, LAYOUT_ACTIVITYFC174XLOCALLOGGINGSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_logger_name_screen, LAYOUT_ACTIVITYFC174XLOGGERNAMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_mains_signal_layout, LAYOUT_ACTIVITYFC174XMAINSSIGNALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_nominal_voltage_freq_screen, LAYOUT_ACTIVITYFC174XNOMINALVOLTAGEFREQSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_ranges_scaling, LAYOUT_ACTIVITYFC174XRANGESSCALING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_result_readings, LAYOUT_ACTIVITYFC174XRESULTREADINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_saved_config_item, LAYOUT_ACTIVITYFC174XSAVEDCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_saved_configurations_layout, LAYOUT_ACTIVITYFC174XSAVEDCONFIGURATIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_service_data, LAYOUT_ACTIVITYFC174XSERVICEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_session_mode, LAYOUT_ACTIVITYFC174XSESSIONMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_session_name_desc, LAYOUT_ACTIVITYFC174XSESSIONNAMEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_session_setup, LAYOUT_ACTIVITYFC174XSESSIONSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_start_remote_session, LAYOUT_ACTIVITYFC174XSTARTREMOTESESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_stop_session_screen, LAYOUT_ACTIVITYFC174XSTOPSESSIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_time_sync_screen, LAYOUT_ACTIVITYFC174XTIMESYNCSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_topology_phase_layout, LAYOUT_ACTIVITYFC174XTOPOLOGYPHASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_user_credentials, LAYOUT_ACTIVITYFC174XUSERCREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc174x_username_password_change_screen, LAYOUT_ACTIVITYFC174XUSERNAMEPASSWORDCHANGESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc184x_authentication_layout, LAYOUT_ACTIVITYFC184XAUTHENTICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc3560_activate_sensor, LAYOUT_ACTIVITYFC3560ACTIVATESENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc3560_epoxy_instructions, LAYOUT_ACTIVITYFC3560EPOXYINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc3560_fix_sensor_connection, LAYOUT_ACTIVITYFC3560FIXSENSORCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc3560_sensor_installation_details, LAYOUT_ACTIVITYFC3560SENSORINSTALLATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc3560_verify_installation, LAYOUT_ACTIVITYFC3560VERIFYINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc3561_asset_detail, LAYOUT_ACTIVITYFC3561ASSETDETAIL);
    // Maps activity_fc_174x_tile_view_readings to 60, placed right after 59 because its name sorts
    // after activity_fc3561_asset_detail.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fc_174x_tile_view_readings, LAYOUT_ACTIVITYFC174XTILEVIEWREADINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_sort_filter, LAYOUT_ACTIVITYINSPECTIONSORTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_license_request_detail, LAYOUT_ACTIVITYLICENSEREQUESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitored_asset_detail, LAYOUT_ACTIVITYMONITOREDASSETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitored_asset_list, LAYOUT_ACTIVITYMONITOREDASSETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding_final, LAYOUT_ACTIVITYONBOARDINGFINAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_org_license_requests, LAYOUT_ACTIVITYORGLICENSEREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy_china, LAYOUT_ACTIVITYPRIVACYPOLICYCHINA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_account, LAYOUT_ACTIVITYSELECTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_circuits, LAYOUT_ACTIVITYSELECTCIRCUITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_inspection_testpoint, LAYOUT_ACTIVITYSELECTINSPECTIONTESTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_tenant, LAYOUT_ACTIVITYSELECTTENANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary_table, LAYOUT_ACTIVITYSUMMARYTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_list, LAYOUT_ACTIVITYTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_member_detail_screen, LAYOUT_ACTIVITYTEAMMEMBERDETAILSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_member_users_list, LAYOUT_ACTIVITYTEAMMEMBERUSERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_sort_filter, LAYOUT_ACTIVITYTEAMSORTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_live_screen_layout, LAYOUT_ACTIVITYTESTLIVESCREENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uk_visual_inspection, LAYOUT_ACTIVITYUKVISUALINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_test_point, LAYOUT_ACTIVITYVIEWTESTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_add_gateway_instructions, LAYOUT_ACTIVITYWOCADDGATEWAYINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_add_network, LAYOUT_ACTIVITYWOCADDNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_add_new_gateway, LAYOUT_ACTIVITYWOCADDNEWGATEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_add_sensor_instructions, LAYOUT_ACTIVITYWOCADDSENSORINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_asset_group_list, LAYOUT_ACTIVITYWOCASSETGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_check_gw_internet_connection, LAYOUT_ACTIVITYWOCCHECKGWINTERNETCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_contact_us, LAYOUT_ACTIVITYWOCCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_ethernet_advanced_settings, LAYOUT_ACTIVITYWOCETHERNETADVANCEDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_gateway_installation, LAYOUT_ACTIVITYWOCGATEWAYINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_gateway_installation_instructions, LAYOUT_ACTIVITYWOCGATEWAYINSTALLATIONINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_gw_commissioned_list, LAYOUT_ACTIVITYWOCGWCOMMISSIONEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_home_screen, LAYOUT_ACTIVITYWOCHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_installed_gws_sensors_list, LAYOUT_ACTIVITYWOCINSTALLEDGWSSENSORSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_notify_support_screen, LAYOUT_ACTIVITYWOCNOTIFYSUPPORTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_paired_sensor_connection_screen, LAYOUT_ACTIVITYWOCPAIREDSENSORCONNECTIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_push_network_details, LAYOUT_ACTIVITYWOCPUSHNETWORKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_scan_gateway_qrcode, LAYOUT_ACTIVITYWOCSCANGATEWAYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_select_asset_orientation, LAYOUT_ACTIVITYWOCSELECTASSETORIENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_select_network, LAYOUT_ACTIVITYWOCSELECTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_select_to_install_gw, LAYOUT_ACTIVITYWOCSELECTTOINSTALLGW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_connection_screen, LAYOUT_ACTIVITYWOCSENSORCONNECTIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_filter, LAYOUT_ACTIVITYWOCSENSORFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_init_screen, LAYOUT_ACTIVITYWOCSENSORINITSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_installation_instructions, LAYOUT_ACTIVITYWOCSENSORINSTALLATIONINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_installation_screen, LAYOUT_ACTIVITYWOCSENSORINSTALLATIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_list_screen, LAYOUT_ACTIVITYWOCSENSORLISTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_permanent_installation, LAYOUT_ACTIVITYWOCSENSORPERMANENTINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_qr_scan, LAYOUT_ACTIVITYWOCSENSORQRSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_sensor_tespoint_screen, LAYOUT_ACTIVITYWOCSENSORTESPOINTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_woc_unpaired_sensors_list, LAYOUT_ACTIVITYWOCUNPAIREDSENSORSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activty_fc174x_opensettings, LAYOUT_ACTIVTYFC174XOPENSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_edit_visual_inspection, LAYOUT_ADDEDITVISUALINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_dashboard_list_item, LAYOUT_ASSETDASHBOARDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_severity_dashboard_item, LAYOUT_ASSETSEVERITYDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assign_license_screen, LAYOUT_ASSIGNLICENSESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buy_license_layout, LAYOUT_BUYLICENSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.condition_monitoring_models_list_item, LAYOUT_CONDITIONMONITORINGMODELSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.display_tool_serial_item, LAYOUT_DISPLAYTOOLSERIALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.distribution_list, LAYOUT_DISTRIBUTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.export_inspection_layout, LAYOUT_EXPORTINSPECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc3560_verify_installation_sensor_list_item, LAYOUT_FC3560VERIFYINSTALLATIONSENSORLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assets_dashboard, LAYOUT_FRAGMENTASSETSDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection, LAYOUT_FRAGMENTINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitored_asset_severity_list, LAYOUT_FRAGMENTMONITOREDASSETSEVERITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_list, LAYOUT_FRAGMENTTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_live_screen_layout, LAYOUT_FRAGMENTTESTLIVESCREENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gateway_list_item, LAYOUT_GATEWAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_team_layout, LAYOUT_HEADERTEAMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_edit_vi_status, LAYOUT_INSPECTIONEDITVISTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_manual_pass_fail_ui, LAYOUT_INSPECTIONMANUALPASSFAILUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_notes_layout, LAYOUT_INSPECTIONNOTESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_visual_bottom_sheet_options, LAYOUT_INSPECTIONVISUALBOTTOMSHEETOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_visual_checklist_item, LAYOUT_INSPECTIONVISUALCHECKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_visual_inspection, LAYOUT_INSPECTIONVISUALINSPECTION);
    // Maps inspections_empty_list_layout to 137, after the three inspection_visual entries (134 to
    // 136), following the same name order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspections_empty_list_layout, LAYOUT_INSPECTIONSEMPTYLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_team_members_layout, LAYOUT_INVITETEAMMEMBERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_circuit, LAYOUT_LAYOUTADDCIRCUIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_circuit_europe, LAYOUT_LAYOUTADDCIRCUITEUROPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_circuit_uk, LAYOUT_LAYOUTADDCIRCUITUK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_test_point, LAYOUT_LAYOUTADDTESTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_asset_status_health_item, LAYOUT_LAYOUTASSETSTATUSHEALTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_circuits_list, LAYOUT_LAYOUTCIRCUITSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fc174x_view, LAYOUT_LAYOUTFC174XVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspection_export_file_list_item, LAYOUT_LAYOUTINSPECTIONEXPORTFILELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspection_list_item, LAYOUT_LAYOUTINSPECTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspection_options, LAYOUT_LAYOUTINSPECTIONOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspection_search, LAYOUT_LAYOUTINSPECTIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspection_select_tool_item, LAYOUT_LAYOUTINSPECTIONSELECTTOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspection_text_notes_item, LAYOUT_LAYOUTINSPECTIONTEXTNOTESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recent_activities_item, LAYOUT_LAYOUTRECENTACTIVITIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recent_alarm_item, LAYOUT_LAYOUTRECENTALARMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recent_alarm_sort_menu_item, LAYOUT_LAYOUTRECENTALARMSORTMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recent_export_item, LAYOUT_LAYOUTRECENTEXPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_testpoint_list, LAYOUT_LAYOUTTESTPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_circuit, LAYOUT_LAYOUTVIEWCIRCUIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_visual_inspection_select_list_item, LAYOUT_LAYOUTVISUALINSPECTIONSELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_visual_inspection_uk_list_item, LAYOUT_LAYOUTVISUALINSPECTIONUKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.license_purchase_and_renewal_layout, LAYOUT_LICENSEPURCHASEANDRENEWALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_license_item, LAYOUT_MANAGELICENSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_licenses_screen, LAYOUT_MANAGELICENSESSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitored_asset_list_item, LAYOUT_MONITOREDASSETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multitenant_list_item, LAYOUT_MULTITENANTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.powerlogger_download_instructions, LAYOUT_POWERLOGGERDOWNLOADINSTRUCTIONS);
    // request_license_item maps to 166 and requested_license_item to 167 on the next line,
    // following name order rather than constant declaration order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_license_item, LAYOUT_REQUESTLICENSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.requested_license_item, LAYOUT_REQUESTEDLICENSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.revoke_license_item, LAYOUT_REVOKELICENSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.revoke_team_screen, LAYOUT_REVOKETEAMSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_options_layout_test_mode, LAYOUT_SAVEOPTIONSLAYOUTTESTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_power_quality_tool, LAYOUT_SELECTPOWERQUALITYTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_admin_main_screen, LAYOUT_TEAMADMINMAINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_dashboard_request, LAYOUT_TEAMDASHBOARDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_license_item, LAYOUT_TEAMLICENSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_list_item_member, LAYOUT_TEAMLISTITEMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_member_dashboard_layout, LAYOUT_TEAMMEMBERDASHBOARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_binding_layout, LAYOUT_TOOLBARBINDINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_174x_configuration, LAYOUT_VIEW174XCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_configuration_details, LAYOUT_VIEWCONFIGURATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_distribution_board, LAYOUT_VIEWDISTRIBUTIONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inspection_header, LAYOUT_VIEWINSPECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.visual_inspection_header, LAYOUT_VISUALINSPECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_home_page_view, LAYOUT_WOCHOMEPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_install_gw_list_item, LAYOUT_WOCINSTALLGWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_main_menu_view, LAYOUT_WOCMAINMENUVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_saved_wifi_list_item, LAYOUT_WOCSAVEDWIFILISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_select_gw_to_install_list_item, LAYOUT_WOCSELECTGWTOINSTALLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_sensor_comm_item, LAYOUT_WOCSENSORCOMMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_sensor_item, LAYOUT_WOCSENSORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_sensor_list_item, LAYOUT_WOCSENSORLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.woc_unpaired_sensors_list_item, LAYOUT_WOCUNPAIREDSENSORSLISTITEM);
  }

  /**
   * Handles internal ids 1 to 50, each one case that returns a new BindingImpl when the tag
   * matches and throws otherwise. getDataBinder calls it only after checking that the tag is
   * non-null. Example: internal id 4 with tag "layout/activity_add_inspection_0" returns an
   * ActivityAddInspectionBindingImpl built from the component and view.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch runs on the dense internal id, not the R.layout id, so the case labels are the
    // small constants declared above.
    switch(internalId) {
      // Each case block ends in a return or a throw, so control never falls through to the next
      // case.
      case  LAYOUT_ACTIONBARINSPECTIONSTESTMODE: {
        // The literal is the receiver of equals, so a tag that is not a String, or is null, fails
        // the test instead of throwing NullPointerException.
        if ("layout/actionbar_inspections_test_mode_0".equals(tag)) {
          return new ActionbarInspectionsTestModeBindingImpl(component, view);
        }
        // The view belongs to this layout id but carries another tag, so binding it with this
        // class would not be valid; the message includes the received tag for diagnosis.
        throw new IllegalArgumentException("The tag for actionbar_inspections_test_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDISTRIBUTIONBOARD: {
        if ("layout/activity_add_distribution_board_0".equals(tag)) {
          return new ActivityAddDistributionBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_distribution_board is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDEDITPHOTONOTE: {
        if ("layout/activity_add_edit_photo_note_0".equals(tag)) {
          return new ActivityAddEditPhotoNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_edit_photo_note is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDINSPECTION: {
        if ("layout/activity_add_inspection_0".equals(tag)) {
          return new ActivityAddInspectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_inspection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDSENSORMANUALSCREEN: {
        if ("layout/activity_add_sensor_manual_screen_0".equals(tag)) {
          return new ActivityAddSensorManualScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_sensor_manual_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTESTPOINT: {
        if ("layout/activity_add_test_point_0".equals(tag)) {
          return new ActivityAddTestPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_test_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSIGNPRODUCTLAYOUT: {
        if ("layout/activity_assign_product_layout_0".equals(tag)) {
          return new ActivityAssignProductLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_assign_product_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLETROUBLESHOOT: {
        if ("layout/activity_ble_troubleshoot_0".equals(tag)) {
          return new ActivityBleTroubleshootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ble_troubleshoot is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIG174XTILE: {
        if ("layout/activity_config_174x_tile_0".equals(tag)) {
          return new ActivityConfig174xTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_config_174x_tile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMVISUALINSPECTIONLIST: {
        if ("layout/activity_custom_visual_inspection_list_0".equals(tag)) {
          return new ActivityCustomVisualInspectionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_visual_inspection_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISPLAYSERIAL: {
        if ("layout/activity_display_serial_0".equals(tag)) {
          return new ActivityDisplaySerialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_display_serial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISTRIBUTIONLIST: {
        if ("layout/activity_distribution_list_0".equals(tag)) {
          return new ActivityDistributionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_distribution_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPORTFILEDETAIL: {
        if ("layout/activity_export_file_detail_0".equals(tag)) {
          return new ActivityExportFileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_export_file_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XAUXPROBESSCREEN: {
        if ("layout/activity_fc174x_aux_probes_screen_0".equals(tag)) {
          return new ActivityFc174xAuxProbesScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_aux_probes_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XAUXSELECTIONSCREEN: {
        if ("layout/activity_fc174x_aux_selection_screen_0".equals(tag)) {
          return new ActivityFc174xAuxSelectionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_aux_selection_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XCLAMPACCESSORIESSCREEN: {
        if ("layout/activity_fc174x_clamp_accessories_screen_0".equals(tag)) {
          return new ActivityFc174xClampAccessoriesScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_clamp_accessories_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XCOMMISSIONINGSCREEN: {
        if ("layout/activity_fc174x_commissioning_screen_0".equals(tag)) {
          return new ActivityFc174xCommissioningScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_commissioning_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XCONFIGURATION: {
        if ("layout/activity_fc174x_configuration_0".equals(tag)) {
          return new ActivityFc174xConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_configuration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XCONFIGURESCREEN: {
        if ("layout/activity_fc174x_configure_screen_0".equals(tag)) {
          return new ActivityFc174xConfigureScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_configure_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XCREATECONFIG: {
        if ("layout/activity_fc174x_create_config_0".equals(tag)) {
          return new ActivityFc174xCreateConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_create_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XENTERCONFIGURATIONDETAILS: {
        if ("layout/activity_fc174x_enter_configuration_details_0".equals(tag)) {
          return new ActivityFc174xEnterConfigurationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_enter_configuration_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XETHERNETCONFIGSCREEN: {
        if ("layout/activity_fc174x_ethernet_config_screen_0".equals(tag)) {
          return new ActivityFc174xEthernetConfigScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_ethernet_config_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XEVENTTRIGGER: {
        if ("layout/activity_fc174x_event_trigger_0".equals(tag)) {
          return new ActivityFc174xEventTriggerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_event_trigger is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XEVENTTRIGGERLAYOUT: {
        if ("layout/activity_fc174x_eventtrigger_layout_0".equals(tag)) {
          return new ActivityFc174xEventtriggerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_eventtrigger_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XEXPORTSESSIONSCREEN: {
        if ("layout/activity_fc174x_export_session_screen_0".equals(tag)) {
          return new ActivityFc174xExportSessionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_export_session_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XFACTORYRESETSCREEN: {
        if ("layout/activity_fc174x_factory_reset_screen_0".equals(tag)) {
          return new ActivityFc174xFactoryResetScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_factory_reset_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XFLICKERMODELSCREEN: {
        if ("layout/activity_fc174x_flickermodel_screen_0".equals(tag)) {
          return new ActivityFc174xFlickermodelScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_flickermodel_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XHARMONICMEASUREMENT: {
        if ("layout/activity_fc174x_harmonic_measurement_0".equals(tag)) {
          return new ActivityFc174xHarmonicMeasurementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_harmonic_measurement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XINSTALLVERIFYSCREEN: {
        if ("layout/activity_fc174x_install_verify_screen_0".equals(tag)) {
          return new ActivityFc174xInstallVerifyScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_install_verify_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XINSTRUMENTCOMMINSSIONINGSCREEN: {
        if ("layout/activity_fc174x_instrument_comminssioning_screen_0".equals(tag)) {
          return new ActivityFc174xInstrumentComminssioningScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_instrument_comminssioning_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XINTERNETDETAILS: {
        if ("layout/activity_fc174x_internet_details_0".equals(tag)) {
          return new ActivityFc174xInternetDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_internet_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XINTERNETSELECTIONSCREEN: {
        if ("layout/activity_fc174x_internet_selection_screen_0".equals(tag)) {
          return new ActivityFc174xInternetSelectionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_internet_selection_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XINTERVALSCREEN: {
        if ("layout/activity_fc174x_interval_screen_0".equals(tag)) {
          return new ActivityFc174xIntervalScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_interval_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XLIVEREADING: {
        if ("layout/activity_fc174x_live_reading_0".equals(tag)) {
          return new ActivityFc174xLiveReadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_live_reading is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XLOCALLOGGINGSETUP: {
        if ("layout/activity_fc174x_local_logging_setup_0".equals(tag)) {
          return new ActivityFc174xLocalLoggingSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_local_logging_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XLOGGERNAMESCREEN: {
        if ("layout/activity_fc174x_logger_name_screen_0".equals(tag)) {
          return new ActivityFc174xLoggerNameScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_logger_name_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XMAINSSIGNALLAYOUT: {
        if ("layout/activity_fc174x_mains_signal_layout_0".equals(tag)) {
          return new ActivityFc174xMainsSignalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_mains_signal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XNOMINALVOLTAGEFREQSCREEN: {
        if ("layout/activity_fc174x_nominal_voltage_freq_screen_0".equals(tag)) {
          return new ActivityFc174xNominalVoltageFreqScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_nominal_voltage_freq_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XRANGESSCALING: {
        if ("layout/activity_fc174x_ranges_scaling_0".equals(tag)) {
          return new ActivityFc174xRangesScalingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_ranges_scaling is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XRESULTREADINGS: {
        if ("layout/activity_fc174x_result_readings_0".equals(tag)) {
          return new ActivityFc174xResultReadingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_result_readings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSAVEDCONFIGITEM: {
        if ("layout/activity_fc174x_saved_config_item_0".equals(tag)) {
          return new ActivityFc174xSavedConfigItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_saved_config_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSAVEDCONFIGURATIONSLAYOUT: {
        if ("layout/activity_fc174x_saved_configurations_layout_0".equals(tag)) {
          return new ActivityFc174xSavedConfigurationsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_saved_configurations_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSERVICEDATA: {
        if ("layout/activity_fc174x_service_data_0".equals(tag)) {
          return new ActivityFc174xServiceDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_service_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSESSIONMODE: {
        if ("layout/activity_fc174x_session_mode_0".equals(tag)) {
          return new ActivityFc174xSessionModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_session_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSESSIONNAMEDESC: {
        if ("layout/activity_fc174x_session_name_desc_0".equals(tag)) {
          return new ActivityFc174xSessionNameDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_session_name_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSESSIONSETUP: {
        if ("layout/activity_fc174x_session_setup_0".equals(tag)) {
          return new ActivityFc174xSessionSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_session_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSTARTREMOTESESSION: {
        if ("layout/activity_fc174x_start_remote_session_0".equals(tag)) {
          return new ActivityFc174xStartRemoteSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_start_remote_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XSTOPSESSIONSCREEN: {
        if ("layout/activity_fc174x_stop_session_screen_0".equals(tag)) {
          return new ActivityFc174xStopSessionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_stop_session_screen is invalid. Received: " + tag);
      }
      // Id 49 sits between 48 and 50 in this switch, although its constant was declared after the
      // tile-view constant (60), which is handled in internalGetViewDataBinding1 instead.
      case  LAYOUT_ACTIVITYFC174XTIMESYNCSCREEN: {
        if ("layout/activity_fc174x_time_sync_screen_0".equals(tag)) {
          return new ActivityFc174xTimeSyncScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_time_sync_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XTOPOLOGYPHASELAYOUT: {
        if ("layout/activity_fc174x_topology_phase_layout_0".equals(tag)) {
          return new ActivityFc174xTopologyPhaseLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_topology_phase_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is not a case of this switch, that is, when the bucket
    // arithmetic sent an id here that has no case.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, in the same way as internalGetViewDataBinding0. Example: id 60
   * gives (60 - 1) / 50 = 1, so the tile-view layout is resolved here even though its neighbours
   * by name are in bucket 0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The cases follow ascending internal id, except that 60 appears after 59 because it is listed
    // in layout-name order.
    switch(internalId) {
      // First case of bucket 1, id 51. A value of 50 or below would never reach this method.
      case  LAYOUT_ACTIVITYFC174XUSERCREDENTIALS: {
        if ("layout/activity_fc174x_user_credentials_0".equals(tag)) {
          return new ActivityFc174xUserCredentialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_user_credentials is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC174XUSERNAMEPASSWORDCHANGESCREEN: {
        if ("layout/activity_fc174x_username_password_change_screen_0".equals(tag)) {
          return new ActivityFc174xUsernamePasswordChangeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc174x_username_password_change_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC184XAUTHENTICATIONLAYOUT: {
        if ("layout/activity_fc184x_authentication_layout_0".equals(tag)) {
          return new ActivityFc184xAuthenticationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc184x_authentication_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC3560ACTIVATESENSOR: {
        if ("layout/activity_fc3560_activate_sensor_0".equals(tag)) {
          return new ActivityFc3560ActivateSensorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc3560_activate_sensor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC3560EPOXYINSTRUCTIONS: {
        if ("layout/activity_fc3560_epoxy_instructions_0".equals(tag)) {
          return new ActivityFc3560EpoxyInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc3560_epoxy_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC3560FIXSENSORCONNECTION: {
        if ("layout/activity_fc3560_fix_sensor_connection_0".equals(tag)) {
          return new ActivityFc3560FixSensorConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc3560_fix_sensor_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC3560SENSORINSTALLATIONDETAILS: {
        if ("layout/activity_fc3560_sensor_installation_details_0".equals(tag)) {
          return new ActivityFc3560SensorInstallationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc3560_sensor_installation_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC3560VERIFYINSTALLATION: {
        if ("layout/activity_fc3560_verify_installation_0".equals(tag)) {
          return new ActivityFc3560VerifyInstallationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc3560_verify_installation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFC3561ASSETDETAIL: {
        if ("layout/activity_fc3561_asset_detail_0".equals(tag)) {
          return new ActivityFc3561AssetDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc3561_asset_detail is invalid. Received: " + tag);
      }
      // Id 60 for activity_fc_174x_tile_view_readings. Note the extra underscore in its tag,
      // "fc_174x", compared with the other fc174x layouts.
      case  LAYOUT_ACTIVITYFC174XTILEVIEWREADINGS: {
        if ("layout/activity_fc_174x_tile_view_readings_0".equals(tag)) {
          return new ActivityFc174xTileViewReadingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fc_174x_tile_view_readings is invalid. Received: " + tag);
      }
      // Id 61. The ids continue from 60 here, so this switch covers the full run 51 to 100 with no
      // gap.
      case  LAYOUT_ACTIVITYINSPECTIONSORTFILTER: {
        if ("layout/activity_inspection_sort_filter_0".equals(tag)) {
          return new ActivityInspectionSortFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inspection_sort_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLICENSEREQUESTDETAIL: {
        if ("layout/activity_license_request_detail_0".equals(tag)) {
          return new ActivityLicenseRequestDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_license_request_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONITOREDASSETDETAIL: {
        if ("layout/activity_monitored_asset_detail_0".equals(tag)) {
          return new ActivityMonitoredAssetDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitored_asset_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONITOREDASSETLIST: {
        if ("layout/activity_monitored_asset_list_0".equals(tag)) {
          return new ActivityMonitoredAssetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitored_asset_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDING: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new ActivityOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDINGFINAL: {
        if ("layout/activity_onboarding_final_0".equals(tag)) {
          return new ActivityOnboardingFinalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding_final is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORGLICENSEREQUESTS: {
        if ("layout/activity_org_license_requests_0".equals(tag)) {
          return new ActivityOrgLicenseRequestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_org_license_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYPOLICYCHINA: {
        if ("layout/activity_privacy_policy_china_0".equals(tag)) {
          return new ActivityPrivacyPolicyChinaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_policy_china is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTACCOUNT: {
        if ("layout/activity_select_account_0".equals(tag)) {
          return new ActivitySelectAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCIRCUITS: {
        if ("layout/activity_select_circuits_0".equals(tag)) {
          return new ActivitySelectCircuitsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_circuits is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTINSPECTIONTESTPOINT: {
        if ("layout/activity_select_inspection_testpoint_0".equals(tag)) {
          return new ActivitySelectInspectionTestpointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_inspection_testpoint is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTTENANT: {
        if ("layout/activity_select_tenant_0".equals(tag)) {
          return new ActivitySelectTenantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_tenant is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUMMARYTABLE: {
        if ("layout/activity_summary_table_0".equals(tag)) {
          return new ActivitySummaryTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_summary_table is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMLIST: {
        if ("layout/activity_team_list_0".equals(tag)) {
          return new ActivityTeamListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMMEMBERDETAILSCREEN: {
        if ("layout/activity_team_member_detail_screen_0".equals(tag)) {
          return new ActivityTeamMemberDetailScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_member_detail_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMMEMBERUSERSLIST: {
        if ("layout/activity_team_member_users_list_0".equals(tag)) {
          return new ActivityTeamMemberUsersListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_member_users_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMSORTFILTER: {
        if ("layout/activity_team_sort_filter_0".equals(tag)) {
          return new ActivityTeamSortFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_sort_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTLIVESCREENLAYOUT: {
        if ("layout/activity_test_live_screen_layout_0".equals(tag)) {
          return new ActivityTestLiveScreenLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_live_screen_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUKVISUALINSPECTION: {
        if ("layout/activity_uk_visual_inspection_0".equals(tag)) {
          return new ActivityUkVisualInspectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uk_visual_inspection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWTESTPOINT: {
        if ("layout/activity_view_test_point_0".equals(tag)) {
          return new ActivityViewTestPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_test_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCADDGATEWAYINSTRUCTIONS: {
        if ("layout/activity_woc_add_gateway_instructions_0".equals(tag)) {
          return new ActivityWocAddGatewayInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_add_gateway_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCADDNETWORK: {
        if ("layout/activity_woc_add_network_0".equals(tag)) {
          return new ActivityWocAddNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_add_network is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCADDNEWGATEWAY: {
        if ("layout/activity_woc_add_new_gateway_0".equals(tag)) {
          return new ActivityWocAddNewGatewayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_add_new_gateway is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCADDSENSORINSTRUCTIONS: {
        if ("layout/activity_woc_add_sensor_instructions_0".equals(tag)) {
          return new ActivityWocAddSensorInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_add_sensor_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCASSETGROUPLIST: {
        if ("layout/activity_woc_asset_group_list_0".equals(tag)) {
          return new ActivityWocAssetGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_asset_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCCHECKGWINTERNETCONNECTION: {
        if ("layout/activity_woc_check_gw_internet_connection_0".equals(tag)) {
          return new ActivityWocCheckGwInternetConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_check_gw_internet_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCCONTACTUS: {
        if ("layout/activity_woc_contact_us_0".equals(tag)) {
          return new ActivityWocContactUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_contact_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCETHERNETADVANCEDSETTINGS: {
        if ("layout/activity_woc_ethernet_advanced_settings_0".equals(tag)) {
          return new ActivityWocEthernetAdvancedSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_ethernet_advanced_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCGATEWAYINSTALLATION: {
        if ("layout/activity_woc_gateway_installation_0".equals(tag)) {
          return new ActivityWocGatewayInstallationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_gateway_installation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCGATEWAYINSTALLATIONINSTRUCTIONS: {
        if ("layout/activity_woc_gateway_installation_instructions_0".equals(tag)) {
          return new ActivityWocGatewayInstallationInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_gateway_installation_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCGWCOMMISSIONEDLIST: {
        if ("layout/activity_woc_gw_commissioned_list_0".equals(tag)) {
          return new ActivityWocGwCommissionedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_gw_commissioned_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCHOMESCREEN: {
        if ("layout/activity_woc_home_screen_0".equals(tag)) {
          return new ActivityWocHomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_home_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCINSTALLEDGWSSENSORSLIST: {
        if ("layout/activity_woc_installed_gws_sensors_list_0".equals(tag)) {
          return new ActivityWocInstalledGwsSensorsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_installed_gws_sensors_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCNOTIFYSUPPORTSCREEN: {
        if ("layout/activity_woc_notify_support_screen_0".equals(tag)) {
          return new ActivityWocNotifySupportScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_notify_support_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCPAIREDSENSORCONNECTIONSCREEN: {
        if ("layout/activity_woc_paired_sensor_connection_screen_0".equals(tag)) {
          return new ActivityWocPairedSensorConnectionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_paired_sensor_connection_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCPUSHNETWORKDETAILS: {
        if ("layout/activity_woc_push_network_details_0".equals(tag)) {
          return new ActivityWocPushNetworkDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_push_network_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSCANGATEWAYQRCODE: {
        if ("layout/activity_woc_scan_gateway_qrcode_0".equals(tag)) {
          return new ActivityWocScanGatewayQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_scan_gateway_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSELECTASSETORIENTATION: {
        if ("layout/activity_woc_select_asset_orientation_0".equals(tag)) {
          return new ActivityWocSelectAssetOrientationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_select_asset_orientation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSELECTNETWORK: {
        if ("layout/activity_woc_select_network_0".equals(tag)) {
          return new ActivityWocSelectNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_select_network is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSELECTTOINSTALLGW: {
        if ("layout/activity_woc_select_to_install_gw_0".equals(tag)) {
          return new ActivityWocSelectToInstallGwBindingImpl(component, view);
        }
        // Last case of bucket 1 (id 100). Id 101 goes to internalGetViewDataBinding2.
        throw new IllegalArgumentException("The tag for activity_woc_select_to_install_gw is invalid. Received: " + tag);
      }
    }
    // As in the other bucket methods, null here means the id had no case in this switch.
    return null;
  }

  /**
   * Handles internal ids 101 to 150. Example: id 137 (inspections_empty_list_layout) gives (137 -
   * 1) / 50 = 2, so its case is here, after 134 to 136.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases are grouped by bucket range only, so their order in the switch does not affect which
    // one is matched.
    switch(internalId) {
      // First case of bucket 2, id 101. Its layout continues the activity_woc_sensor names from
      // the end of bucket 1.
      case  LAYOUT_ACTIVITYWOCSENSORCONNECTIONSCREEN: {
        if ("layout/activity_woc_sensor_connection_screen_0".equals(tag)) {
          return new ActivityWocSensorConnectionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_connection_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORFILTER: {
        if ("layout/activity_woc_sensor_filter_0".equals(tag)) {
          return new ActivityWocSensorFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORINITSCREEN: {
        if ("layout/activity_woc_sensor_init_screen_0".equals(tag)) {
          return new ActivityWocSensorInitScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_init_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORINSTALLATIONINSTRUCTIONS: {
        if ("layout/activity_woc_sensor_installation_instructions_0".equals(tag)) {
          return new ActivityWocSensorInstallationInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_installation_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORINSTALLATIONSCREEN: {
        if ("layout/activity_woc_sensor_installation_screen_0".equals(tag)) {
          return new ActivityWocSensorInstallationScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_installation_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORLISTSCREEN: {
        if ("layout/activity_woc_sensor_list_screen_0".equals(tag)) {
          return new ActivityWocSensorListScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_list_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORPERMANENTINSTALLATION: {
        if ("layout/activity_woc_sensor_permanent_installation_0".equals(tag)) {
          return new ActivityWocSensorPermanentInstallationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_permanent_installation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORQRSCAN: {
        if ("layout/activity_woc_sensor_qr_scan_0".equals(tag)) {
          return new ActivityWocSensorQrScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_qr_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCSENSORTESPOINTSCREEN: {
        if ("layout/activity_woc_sensor_tespoint_screen_0".equals(tag)) {
          return new ActivityWocSensorTespointScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_sensor_tespoint_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWOCUNPAIREDSENSORSLIST: {
        if ("layout/activity_woc_unpaired_sensors_list_0".equals(tag)) {
          return new ActivityWocUnpairedSensorsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woc_unpaired_sensors_list is invalid. Received: " + tag);
      }
      // Id 111. The tag string uses the layout's own spelling "activty", and only that exact text
      // matches.
      case  LAYOUT_ACTIVTYFC174XOPENSETTINGS: {
        if ("layout/activty_fc174x_opensettings_0".equals(tag)) {
          return new ActivtyFc174xOpensettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activty_fc174x_opensettings is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDEDITVISUALINSPECTION: {
        if ("layout/add_edit_visual_inspection_0".equals(tag)) {
          return new AddEditVisualInspectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_edit_visual_inspection is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSETDASHBOARDLISTITEM: {
        if ("layout/asset_dashboard_list_item_0".equals(tag)) {
          return new AssetDashboardListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for asset_dashboard_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSETSEVERITYDASHBOARDITEM: {
        if ("layout/asset_severity_dashboard_item_0".equals(tag)) {
          return new AssetSeverityDashboardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for asset_severity_dashboard_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSIGNLICENSESCREEN: {
        if ("layout/assign_license_screen_0".equals(tag)) {
          return new AssignLicenseScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assign_license_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_BUYLICENSELAYOUT: {
        if ("layout/buy_license_layout_0".equals(tag)) {
          return new BuyLicenseLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buy_license_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONDITIONMONITORINGMODELSLISTITEM: {
        if ("layout/condition_monitoring_models_list_item_0".equals(tag)) {
          return new ConditionMonitoringModelsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for condition_monitoring_models_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DISPLAYTOOLSERIALITEM: {
        if ("layout/display_tool_serial_item_0".equals(tag)) {
          return new DisplayToolSerialItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for display_tool_serial_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DISTRIBUTIONLIST: {
        if ("layout/distribution_list_0".equals(tag)) {
          return new DistributionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for distribution_list is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPORTINSPECTIONLAYOUT: {
        if ("layout/export_inspection_layout_0".equals(tag)) {
          return new ExportInspectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for export_inspection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FC3560VERIFYINSTALLATIONSENSORLISTITEM: {
        if ("layout/fc3560_verify_installation_sensor_list_item_0".equals(tag)) {
          return new Fc3560VerifyInstallationSensorListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fc3560_verify_installation_sensor_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTASSETSDASHBOARD: {
        if ("layout/fragment_assets_dashboard_0".equals(tag)) {
          return new FragmentAssetsDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_assets_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSPECTION: {
        if ("layout/fragment_inspection_0".equals(tag)) {
          return new FragmentInspectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inspection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONITOREDASSETSEVERITYLIST: {
        if ("layout/fragment_monitored_asset_severity_list_0".equals(tag)) {
          return new FragmentMonitoredAssetSeverityListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_monitored_asset_severity_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new FragmentOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEAMLIST: {
        if ("layout/fragment_team_list_0".equals(tag)) {
          return new FragmentTeamListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTESTLIVESCREENLAYOUT: {
        if ("layout/fragment_test_live_screen_layout_0".equals(tag)) {
          return new FragmentTestLiveScreenLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_live_screen_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_GATEWAYLISTITEM: {
        if ("layout/gateway_list_item_0".equals(tag)) {
          return new GatewayListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gateway_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERTEAMLAYOUT: {
        if ("layout/header_team_layout_0".equals(tag)) {
          return new HeaderTeamLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_team_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONEDITVISTATUS: {
        if ("layout/inspection_edit_vi_status_0".equals(tag)) {
          return new InspectionEditViStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_edit_vi_status is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONMANUALPASSFAILUI: {
        if ("layout/inspection_manual_pass_fail_ui_0".equals(tag)) {
          return new InspectionManualPassFailUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_manual_pass_fail_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONNOTESLAYOUT: {
        if ("layout/inspection_notes_layout_0".equals(tag)) {
          return new InspectionNotesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_notes_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONVISUALBOTTOMSHEETOPTIONS: {
        if ("layout/inspection_visual_bottom_sheet_options_0".equals(tag)) {
          return new InspectionVisualBottomSheetOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_visual_bottom_sheet_options is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONVISUALCHECKLISTITEM: {
        if ("layout/inspection_visual_checklist_item_0".equals(tag)) {
          return new InspectionVisualChecklistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_visual_checklist_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONVISUALINSPECTION: {
        if ("layout/inspection_visual_inspection_0".equals(tag)) {
          return new InspectionVisualInspectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_visual_inspection is invalid. Received: " + tag);
      }
      // Id 137 for inspections_empty_list_layout, listed after the inspection_visual cases (134 to
      // 136) to follow name order.
      case  LAYOUT_INSPECTIONSEMPTYLISTLAYOUT: {
        if ("layout/inspections_empty_list_layout_0".equals(tag)) {
          return new InspectionsEmptyListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspections_empty_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITETEAMMEMBERSLAYOUT: {
        if ("layout/invite_team_members_layout_0".equals(tag)) {
          return new InviteTeamMembersLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_team_members_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDCIRCUIT: {
        if ("layout/layout_add_circuit_0".equals(tag)) {
          return new LayoutAddCircuitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_circuit is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDCIRCUITEUROPE: {
        if ("layout/layout_add_circuit_europe_0".equals(tag)) {
          return new LayoutAddCircuitEuropeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_circuit_europe is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDCIRCUITUK: {
        if ("layout/layout_add_circuit_uk_0".equals(tag)) {
          return new LayoutAddCircuitUkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_circuit_uk is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDTESTPOINT: {
        if ("layout/layout_add_test_point_0".equals(tag)) {
          return new LayoutAddTestPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_test_point is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTASSETSTATUSHEALTHITEM: {
        if ("layout/layout_asset_status_health_item_0".equals(tag)) {
          return new LayoutAssetStatusHealthItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_asset_status_health_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCIRCUITSLIST: {
        if ("layout/layout_circuits_list_0".equals(tag)) {
          return new LayoutCircuitsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_circuits_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFC174XVIEW: {
        if ("layout/layout_fc174x_view_0".equals(tag)) {
          return new LayoutFc174xViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fc174x_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSPECTIONEXPORTFILELISTITEM: {
        if ("layout/layout_inspection_export_file_list_item_0".equals(tag)) {
          return new LayoutInspectionExportFileListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inspection_export_file_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSPECTIONLISTITEM: {
        if ("layout/layout_inspection_list_item_0".equals(tag)) {
          return new LayoutInspectionListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inspection_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSPECTIONOPTIONS: {
        if ("layout/layout_inspection_options_0".equals(tag)) {
          return new LayoutInspectionOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inspection_options is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSPECTIONSEARCH: {
        if ("layout/layout_inspection_search_0".equals(tag)) {
          return new LayoutInspectionSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inspection_search is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSPECTIONSELECTTOOLITEM: {
        if ("layout/layout_inspection_select_tool_item_0".equals(tag)) {
          return new LayoutInspectionSelectToolItemBindingImpl(component, view);
        }
        // Last case of bucket 2 (id 150). Id 151 moves to internalGetViewDataBinding3.
        throw new IllegalArgumentException("The tag for layout_inspection_select_tool_item is invalid. Received: " + tag);
      }
    }
    // Null means the id had no case in this switch.
    return null;
  }

  /**
   * Handles internal ids 151 to 191, the last and shortest bucket with 41 cases. Example: id 191
   * gives (191 - 1) / 50 = 3, so woc_unpaired_sensors_list_item resolves here.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // A new layout that received an id above 191 would still land here while its id is at most
    // 200, and would need a case added to this switch.
    switch(internalId) {
      // First case of bucket 3, id 151.
      case  LAYOUT_LAYOUTINSPECTIONTEXTNOTESITEM: {
        if ("layout/layout_inspection_text_notes_item_0".equals(tag)) {
          return new LayoutInspectionTextNotesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inspection_text_notes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECENTACTIVITIESITEM: {
        if ("layout/layout_recent_activities_item_0".equals(tag)) {
          return new LayoutRecentActivitiesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recent_activities_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECENTALARMITEM: {
        if ("layout/layout_recent_alarm_item_0".equals(tag)) {
          return new LayoutRecentAlarmItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recent_alarm_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECENTALARMSORTMENUITEM: {
        if ("layout/layout_recent_alarm_sort_menu_item_0".equals(tag)) {
          return new LayoutRecentAlarmSortMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recent_alarm_sort_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECENTEXPORTITEM: {
        if ("layout/layout_recent_export_item_0".equals(tag)) {
          return new LayoutRecentExportItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recent_export_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTESTPOINTLIST: {
        if ("layout/layout_testpoint_list_0".equals(tag)) {
          return new LayoutTestpointListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_testpoint_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWCIRCUIT: {
        if ("layout/layout_view_circuit_0".equals(tag)) {
          return new LayoutViewCircuitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_circuit is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVISUALINSPECTIONSELECTLISTITEM: {
        if ("layout/layout_visual_inspection_select_list_item_0".equals(tag)) {
          return new LayoutVisualInspectionSelectListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_visual_inspection_select_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVISUALINSPECTIONUKLISTITEM: {
        if ("layout/layout_visual_inspection_uk_list_item_0".equals(tag)) {
          return new LayoutVisualInspectionUkListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_visual_inspection_uk_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LICENSEPURCHASEANDRENEWALLAYOUT: {
        if ("layout/license_purchase_and_renewal_layout_0".equals(tag)) {
          return new LicensePurchaseAndRenewalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for license_purchase_and_renewal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGELICENSEITEM: {
        if ("layout/manage_license_item_0".equals(tag)) {
          return new ManageLicenseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_license_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGELICENSESSCREEN: {
        if ("layout/manage_licenses_screen_0".equals(tag)) {
          return new ManageLicensesScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_licenses_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_MONITOREDASSETLISTITEM: {
        if ("layout/monitored_asset_list_item_0".equals(tag)) {
          return new MonitoredAssetListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for monitored_asset_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTITENANTLISTITEM: {
        if ("layout/multitenant_list_item_0".equals(tag)) {
          return new MultitenantListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multitenant_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POWERLOGGERDOWNLOADINSTRUCTIONS: {
        if ("layout/powerlogger_download_instructions_0".equals(tag)) {
          return new PowerloggerDownloadInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for powerlogger_download_instructions is invalid. Received: " + tag);
      }
      // Id 166 comes before id 167 in this switch, matching the order of the layout names.
      case  LAYOUT_REQUESTLICENSEITEM: {
        if ("layout/request_license_item_0".equals(tag)) {
          return new RequestLicenseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_license_item is invalid. Received: " + tag);
      }
      // Id 167, the requested_license_item layout, which is separate from request_license_item.
      case  LAYOUT_REQUESTEDLICENSEITEM: {
        if ("layout/requested_license_item_0".equals(tag)) {
          return new RequestedLicenseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for requested_license_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVOKELICENSEITEM: {
        if ("layout/revoke_license_item_0".equals(tag)) {
          return new RevokeLicenseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for revoke_license_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVOKETEAMSCREEN: {
        if ("layout/revoke_team_screen_0".equals(tag)) {
          return new RevokeTeamScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for revoke_team_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_SAVEOPTIONSLAYOUTTESTMODE: {
        if ("layout/save_options_layout_test_mode_0".equals(tag)) {
          return new SaveOptionsLayoutTestModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for save_options_layout_test_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTPOWERQUALITYTOOL: {
        if ("layout/select_power_quality_tool_0".equals(tag)) {
          return new SelectPowerQualityToolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_power_quality_tool is invalid. Received: " + tag);
      }
      case  LAYOUT_TEAMADMINMAINSCREEN: {
        if ("layout/team_admin_main_screen_0".equals(tag)) {
          return new TeamAdminMainScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for team_admin_main_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_TEAMDASHBOARDREQUEST: {
        if ("layout/team_dashboard_request_0".equals(tag)) {
          return new TeamDashboardRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for team_dashboard_request is invalid. Received: " + tag);
      }
      case  LAYOUT_TEAMLICENSEITEM: {
        if ("layout/team_license_item_0".equals(tag)) {
          return new TeamLicenseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for team_license_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TEAMLISTITEMMEMBER: {
        if ("layout/team_list_item_member_0".equals(tag)) {
          return new TeamListItemMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for team_list_item_member is invalid. Received: " + tag);
      }
      case  LAYOUT_TEAMMEMBERDASHBOARDLAYOUT: {
        if ("layout/team_member_dashboard_layout_0".equals(tag)) {
          return new TeamMemberDashboardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for team_member_dashboard_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARBINDINGLAYOUT: {
        if ("layout/toolbar_binding_layout_0".equals(tag)) {
          return new ToolbarBindingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_binding_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEW174XCONFIGURATION: {
        if ("layout/view_174x_configuration_0".equals(tag)) {
          return new View174xConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_174x_configuration is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIGURATIONDETAILS: {
        if ("layout/view_configuration_details_0".equals(tag)) {
          return new ViewConfigurationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_configuration_details is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDISTRIBUTIONBOARD: {
        if ("layout/view_distribution_board_0".equals(tag)) {
          return new ViewDistributionBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_distribution_board is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINSPECTIONHEADER: {
        if ("layout/view_inspection_header_0".equals(tag)) {
          return new ViewInspectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inspection_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VISUALINSPECTIONHEADER: {
        if ("layout/visual_inspection_header_0".equals(tag)) {
          return new VisualInspectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for visual_inspection_header is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCHOMEPAGEVIEW: {
        if ("layout/woc_home_page_view_0".equals(tag)) {
          return new WocHomePageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_home_page_view is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCINSTALLGWLISTITEM: {
        if ("layout/woc_install_gw_list_item_0".equals(tag)) {
          return new WocInstallGwListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_install_gw_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCMAINMENUVIEW: {
        if ("layout/woc_main_menu_view_0".equals(tag)) {
          return new WocMainMenuViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_main_menu_view is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCSAVEDWIFILISTITEM: {
        if ("layout/woc_saved_wifi_list_item_0".equals(tag)) {
          return new WocSavedWifiListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_saved_wifi_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCSELECTGWTOINSTALLLISTITEM: {
        if ("layout/woc_select_gw_to_install_list_item_0".equals(tag)) {
          return new WocSelectGwToInstallListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_select_gw_to_install_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCSENSORCOMMITEM: {
        if ("layout/woc_sensor_comm_item_0".equals(tag)) {
          return new WocSensorCommItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_sensor_comm_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCSENSORITEM: {
        if ("layout/woc_sensor_item_0".equals(tag)) {
          return new WocSensorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_sensor_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCSENSORLISTITEM: {
        if ("layout/woc_sensor_list_item_0".equals(tag)) {
          return new WocSensorListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for woc_sensor_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WOCUNPAIREDSENSORSLISTITEM: {
        if ("layout/woc_unpaired_sensors_list_item_0".equals(tag)) {
          return new WocUnpairedSensorsListItemBindingImpl(component, view);
        }
        // Last case in the mapper (id 191), whose tag string is the final entry in
        // InnerLayoutIdLookup.
        throw new IllegalArgumentException("The tag for woc_unpaired_sensors_list_item is invalid. Received: " + tag);
      }
    }
    // Null means the id had no case in this switch.
    return null;
  }

  /**
   * Resolves one inflated root view to its binding in four steps: translate the R.layout id to an
   * internal id, require a tag on the view, pick a bucket by (id - 1) / 50, and let that bucket
   * compare the tag. Example: id 51 gives 50 / 50 = 1, so internalGetViewDataBinding1 runs, while
   * id 50 gives 49 / 50 = 0. The result is null for layouts this mapper does not know.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and internal ids start at 1, so 0 here means
    // "not one of this mapper's layouts".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive id goes on. Every other case falls through to the final return null without
    // touching the view.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of other layouts pass through untouched
      // even when they have no tag.
      final Object tag = view.getTag();
      // A known layout with an untagged root is an error, not a miss. This differs from the null
      // returned for unknown layouts, so callers can tell the two apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups the internal ids into blocks of 50: 1 to 50 go to 0, 51 to 100 to
      // 1, 101 to 150 to 2, and 151 to 191 to 3. Subtracting 1 first keeps 50, 100 and 150 in the
      // lower block.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts, and also if a bucket above 3 ever came up, since the switch has
    // no default case.
    return null;
  }

  /**
   * Overload for a binding that spans several root views. It returns null for a null or empty
   * array. For a known layout it requires the first view to have a tag and throws RuntimeException
   * otherwise, and every path then ends in return null without constructing a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any array access, so views[0] below cannot throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 means the layout is not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw arrives here.
    return null;
  }

  /**
   * Turns a root tag such as "layout/distribution_list_0" back into its R.layout id. The first
   * call initialises InnerLayoutIdLookup, because a nested class's static initialiser runs on
   * first access. Unknown and null tags both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but this returns 0 at once, so a null tag is never looked
    // up.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not present. The lookup is exact and
    // case-sensitive, so "layout/distribution_list_1" would miss.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes only a non-null Integer, which avoids a NullPointerException when
    // the tag is unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id by indexing InnerBrLookup, which is initialised on first call.
   * Example: 147 returns "viewModel". Ids outside 0 to 156 return null, because SparseArray.get
   * gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // There is no fallback to a default name, so callers receive null for unknown ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one extra mapper, from the base adapters package, in a new list on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on every call, not cached in a field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds id-to-name pairs for binding variables, keyed densely from 0 to 156. As a nested class
   * it is initialised only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 157 equals the number of puts, one for each key from 0 to 156.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(157);

    static {
      // Key 0 is named "_all". The remaining names are inserted in ascending key order, which is
      // also their case-sensitive alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "assetDashboardModel");
      sKeys.put(3, "assetHealthStatus");
      sKeys.put(4, "assetId");
      sKeys.put(5, "assetPath");
      sKeys.put(6, "assetSeverity");
      sKeys.put(7, "assetSeverityTypeViewModel");
      sKeys.put(8, "assetStatus");
      sKeys.put(9, "auxNumber");
      sKeys.put(10, "backClickListener");
      // "cPCArea" sorts here, between "backClickListener" and "channelColor", because the sort is
      // case-sensitive and uppercase letters precede lowercase ones after the shared first letter.
      sKeys.put(11, "cPCArea");
      sKeys.put(12, "channelColor");
      sKeys.put(13, "channelModel");
      sKeys.put(14, "channelName");
      sKeys.put(15, "checkListObj");
      sKeys.put(16, "circuitDesc");
      sKeys.put(17, "circuitFuse");
      sKeys.put(18, "circuitLine");
      sKeys.put(19, "circuitLocation");
      sKeys.put(20, "circuitRCD");
      sKeys.put(21, "circuitType");
      sKeys.put(22, "commissionedGwsCount");
      sKeys.put(23, "commissionedSensorsCount");
      sKeys.put(24, "configuration");
      sKeys.put(25, "currentMappingStatus");
      sKeys.put(26, "currentReadingEnable");
      sKeys.put(27, "currentRotatingStatus");
      sKeys.put(28, "currentValue");
      sKeys.put(29, "dashboardModel");
      sKeys.put(30, "data");
      sKeys.put(31, "delta");
      sKeys.put(32, "desc");
      sKeys.put(33, "deviceInfo");
      sKeys.put(34, "disable");
      sKeys.put(35, "domainError");
      sKeys.put(36, "domainErrorString");
      sKeys.put(37, "drawable");
      sKeys.put(38, "fc3561AssetDetail");
      sKeys.put(39, "fccmUser");
      sKeys.put(40, "filteredAssetList");
      sKeys.put(41, "filteredGatewayList");
      sKeys.put(42, "gain");
      sKeys.put(43, "gatewayError");
      sKeys.put(44, "gatewayErrorString");
      sKeys.put(45, "gatewaysCount");
      sKeys.put(46, "homeScreenViewModel");
      sKeys.put(47, "image");
      sKeys.put(48, "inspectionDTO");
      sKeys.put(49, "inspectionExportReport");
      sKeys.put(50, "inspectionExportReportURL");
      sKeys.put(51, "inspectionModel");
      sKeys.put(52, "inspectionType");
      sKeys.put(53, "installedGwsCount");
      sKeys.put(54, "installedSensorsCount");
      sKeys.put(55, "inviteModel");
      sKeys.put(56, "ipAddressError");
      sKeys.put(57, "ipAddressErrorString");
      sKeys.put(58, "isAssigned");
      sKeys.put(59, "isExpired");
      sKeys.put(60, "isFunctionalTestSelected");
      sKeys.put(61, "isHeader");
      sKeys.put(62, "isLoadStudy");
      sKeys.put(63, "isMultiSelection");
      sKeys.put(64, "isTestResultSelected");
      sKeys.put(65, "itemClickListener");
      sKeys.put(66, "labelModel");
      sKeys.put(67, "licenseAvailable");
      sKeys.put(68, "licenseRequest");
      sKeys.put(69, "listener");
      sKeys.put(70, "liveArea");
      sKeys.put(71, "loadFlow");
      sKeys.put(72, "loggerAuthentication");
      sKeys.put(73, "manageLicense");
      sKeys.put(74, "maxDisconnection");
      sKeys.put(75, "maxPermittedZs");
      sKeys.put(76, "menuClickListener");
      sKeys.put(77, "menuIcon");
      sKeys.put(78, "menuText");
      sKeys.put(79, "menuTextClickListener");
      sKeys.put(80, "menuTextVisible");
      sKeys.put(81, "menuVisible");
      sKeys.put(82, "model");
      sKeys.put(83, "modelName");
      sKeys.put(84, "monitoredAsset");
      sKeys.put(85, "monitoredAssetDetail");
      sKeys.put(86, "monitoredAssetListViewModel");
      sKeys.put(87, "monitoredAssetViewModel");
      sKeys.put(88, "noActiveConditionMonitoring");
      sKeys.put(89, "noAssetTextVisibility");
      sKeys.put(90, "numOfPointsServed");
      sKeys.put(91, "offset");
      // "overcurrentBSEn" and "typeOverCurrent" (138) are separate keys with separate ids, since
      // each spelling is its own entry.
      sKeys.put(92, "overcurrentBSEn");
      sKeys.put(93, "password");
      sKeys.put(94, "percentage");
      sKeys.put(95, "photoNotesDTO");
      sKeys.put(96, "position");
      sKeys.put(97, "powerReadingEnable");
      sKeys.put(98, "powerValue");
      sKeys.put(99, "primaryDNSError");
      sKeys.put(100, "primaryDNSErrorString");
      sKeys.put(101, "progressBarVisibility");
      sKeys.put(102, "rating");
      sKeys.put(103, "recentActivity");
      sKeys.put(104, "recentAlarm");
      sKeys.put(105, "referenceMethod");
      sKeys.put(106, "referenceNum");
      sKeys.put(107, "remember");
      sKeys.put(108, "searchHandler");
      sKeys.put(109, "searchResultCount");
      sKeys.put(110, "searchResultText");
      sKeys.put(111, "searchResultVisibility");
      sKeys.put(112, "searchString");
      sKeys.put(113, "searchText");
      sKeys.put(114, "searchedResultVisibility");
      sKeys.put(115, "secondaryDNSError");
      sKeys.put(116, "secondaryDNSErrorString");
      sKeys.put(117, "selectedAuxName");
      sKeys.put(118, "selectedAuxPosition");
      sKeys.put(119, "selectedConfigurationId");
      sKeys.put(120, "serialNumber");
      sKeys.put(121, "severity");
      sKeys.put(122, "shortCircuitCapacity");
      sKeys.put(123, "showSearchResultCount");
      sKeys.put(124, "startTime");
      sKeys.put(125, "studyType");
      sKeys.put(126, "subnetMaskError");
      sKeys.put(127, "subnetMaskErrorString");
      sKeys.put(128, "subscription");
      sKeys.put(129, "teamDisplayModel");
      sKeys.put(130, "teamMemberModel");
      sKeys.put(131, "textNotesDTO");
      sKeys.put(132, "title");
      sKeys.put(133, "toolBarModel");
      sKeys.put(134, "topology");
      sKeys.put(135, "triggerValue");
      sKeys.put(136, "typeEvent");
      sKeys.put(137, "typeOfWiring");
      sKeys.put(138, "typeOverCurrent");
      sKeys.put(139, "unit");
      sKeys.put(140, "unpairedSensorCount");
      // Names that differ only in case each get their own id: userAccount (141) and useraccount
      // (143), userName (142) and username (144). A lookup must use the exact id for the spelling
      // it wants.
      sKeys.put(141, "userAccount");
      sKeys.put(142, "userName");
      sKeys.put(143, "useraccount");
      sKeys.put(144, "username");
      // "vieModel" (145), "viewModel" (147) and "viewmodel" (148) are three separate entries, so
      // three ids resolve to three distinct strings.
      sKeys.put(145, "vieModel");
      sKeys.put(146, "view");
      sKeys.put(147, "viewModel");
      sKeys.put(148, "viewmodel");
      sKeys.put(149, "visible");
      sKeys.put(150, "visualInspection");
      sKeys.put(151, "voltValue");
      sKeys.put(152, "voltageHide");
      sKeys.put(153, "voltageMappingStatus");
      sKeys.put(154, "voltageRotatingStatus");
      sKeys.put(155, "wocConstants");
      // The last entry, key 156. A new variable name would need the next key and a capacity of 158
      // above to keep one slot per entry.
      sKeys.put(156, "wocHomeScreen");
    }
  }

  /**
   * Maps each root tag string to its R.layout id for getLayoutId, the reverse of
   * INTERNAL_LAYOUT_ID_LOOKUP combined with the tag checks in the bucket methods. It is
   * initialised only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 191 gives a 256-slot
     * table with a resize threshold of 192, so all 191 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(191);

    static {
      // Every key has the form "layout/<name>_0", the same string the bucket methods compare
      // against. A tag added here must match the case there exactly, or the two directions
      // disagree.
      sKeys.put("layout/actionbar_inspections_test_mode_0", R.layout.actionbar_inspections_test_mode);
      sKeys.put("layout/activity_add_distribution_board_0", R.layout.activity_add_distribution_board);
      sKeys.put("layout/activity_add_edit_photo_note_0", R.layout.activity_add_edit_photo_note);
      sKeys.put("layout/activity_add_inspection_0", R.layout.activity_add_inspection);
      sKeys.put("layout/activity_add_sensor_manual_screen_0", R.layout.activity_add_sensor_manual_screen);
      sKeys.put("layout/activity_add_test_point_0", R.layout.activity_add_test_point);
      sKeys.put("layout/activity_assign_product_layout_0", R.layout.activity_assign_product_layout);
      sKeys.put("layout/activity_ble_troubleshoot_0", R.layout.activity_ble_troubleshoot);
      sKeys.put("layout/activity_config_174x_tile_0", R.layout.activity_config_174x_tile);
      sKeys.put("layout/activity_custom_visual_inspection_list_0", R.layout.activity_custom_visual_inspection_list);
      sKeys.put("layout/activity_display_serial_0", R.layout.activity_display_serial);
      sKeys.put("layout/activity_distribution_list_0", R.layout.activity_distribution_list);
      sKeys.put("layout/activity_export_file_detail_0", R.layout.activity_export_file_detail);
      sKeys.put("layout/activity_fc174x_aux_probes_screen_0", R.layout.activity_fc174x_aux_probes_screen);
      sKeys.put("layout/activity_fc174x_aux_selection_screen_0", R.layout.activity_fc174x_aux_selection_screen);
      sKeys.put("layout/activity_fc174x_clamp_accessories_screen_0", R.layout.activity_fc174x_clamp_accessories_screen);
      sKeys.put("layout/activity_fc174x_commissioning_screen_0", R.layout.activity_fc174x_commissioning_screen);
      sKeys.put("layout/activity_fc174x_configuration_0", R.layout.activity_fc174x_configuration);
      sKeys.put("layout/activity_fc174x_configure_screen_0", R.layout.activity_fc174x_configure_screen);
      sKeys.put("layout/activity_fc174x_create_config_0", R.layout.activity_fc174x_create_config);
      sKeys.put("layout/activity_fc174x_enter_configuration_details_0", R.layout.activity_fc174x_enter_configuration_details);
      sKeys.put("layout/activity_fc174x_ethernet_config_screen_0", R.layout.activity_fc174x_ethernet_config_screen);
      sKeys.put("layout/activity_fc174x_event_trigger_0", R.layout.activity_fc174x_event_trigger);
      sKeys.put("layout/activity_fc174x_eventtrigger_layout_0", R.layout.activity_fc174x_eventtrigger_layout);
      sKeys.put("layout/activity_fc174x_export_session_screen_0", R.layout.activity_fc174x_export_session_screen);
      sKeys.put("layout/activity_fc174x_factory_reset_screen_0", R.layout.activity_fc174x_factory_reset_screen);
      sKeys.put("layout/activity_fc174x_flickermodel_screen_0", R.layout.activity_fc174x_flickermodel_screen);
      sKeys.put("layout/activity_fc174x_harmonic_measurement_0", R.layout.activity_fc174x_harmonic_measurement);
      sKeys.put("layout/activity_fc174x_install_verify_screen_0", R.layout.activity_fc174x_install_verify_screen);
      sKeys.put("layout/activity_fc174x_instrument_comminssioning_screen_0", R.layout.activity_fc174x_instrument_comminssioning_screen);
      sKeys.put("layout/activity_fc174x_internet_details_0", R.layout.activity_fc174x_internet_details);
      sKeys.put("layout/activity_fc174x_internet_selection_screen_0", R.layout.activity_fc174x_internet_selection_screen);
      sKeys.put("layout/activity_fc174x_interval_screen_0", R.layout.activity_fc174x_interval_screen);
      sKeys.put("layout/activity_fc174x_live_reading_0", R.layout.activity_fc174x_live_reading);
      sKeys.put("layout/activity_fc174x_local_logging_setup_0", R.layout.activity_fc174x_local_logging_setup);
      sKeys.put("layout/activity_fc174x_logger_name_screen_0", R.layout.activity_fc174x_logger_name_screen);
      sKeys.put("layout/activity_fc174x_mains_signal_layout_0", R.layout.activity_fc174x_mains_signal_layout);
      sKeys.put("layout/activity_fc174x_nominal_voltage_freq_screen_0", R.layout.activity_fc174x_nominal_voltage_freq_screen);
      sKeys.put("layout/activity_fc174x_ranges_scaling_0", R.layout.activity_fc174x_ranges_scaling);
      sKeys.put("layout/activity_fc174x_result_readings_0", R.layout.activity_fc174x_result_readings);
      sKeys.put("layout/activity_fc174x_saved_config_item_0", R.layout.activity_fc174x_saved_config_item);
      sKeys.put("layout/activity_fc174x_saved_configurations_layout_0", R.layout.activity_fc174x_saved_configurations_layout);
      sKeys.put("layout/activity_fc174x_service_data_0", R.layout.activity_fc174x_service_data);
      sKeys.put("layout/activity_fc174x_session_mode_0", R.layout.activity_fc174x_session_mode);
      sKeys.put("layout/activity_fc174x_session_name_desc_0", R.layout.activity_fc174x_session_name_desc);
      sKeys.put("layout/activity_fc174x_session_setup_0", R.layout.activity_fc174x_session_setup);
      sKeys.put("layout/activity_fc174x_start_remote_session_0", R.layout.activity_fc174x_start_remote_session);
      sKeys.put("layout/activity_fc174x_stop_session_screen_0", R.layout.activity_fc174x_stop_session_screen);
      sKeys.put("layout/activity_fc174x_time_sync_screen_0", R.layout.activity_fc174x_time_sync_screen);
      sKeys.put("layout/activity_fc174x_topology_phase_layout_0", R.layout.activity_fc174x_topology_phase_layout);
      sKeys.put("layout/activity_fc174x_user_credentials_0", R.layout.activity_fc174x_user_credentials);
      sKeys.put("layout/activity_fc174x_username_password_change_screen_0", R.layout.activity_fc174x_username_password_change_screen);
      sKeys.put("layout/activity_fc184x_authentication_layout_0", R.layout.activity_fc184x_authentication_layout);
      sKeys.put("layout/activity_fc3560_activate_sensor_0", R.layout.activity_fc3560_activate_sensor);
      sKeys.put("layout/activity_fc3560_epoxy_instructions_0", R.layout.activity_fc3560_epoxy_instructions);
      sKeys.put("layout/activity_fc3560_fix_sensor_connection_0", R.layout.activity_fc3560_fix_sensor_connection);
      sKeys.put("layout/activity_fc3560_sensor_installation_details_0", R.layout.activity_fc3560_sensor_installation_details);
      sKeys.put("layout/activity_fc3560_verify_installation_0", R.layout.activity_fc3560_verify_installation);
      sKeys.put("layout/activity_fc3561_asset_detail_0", R.layout.activity_fc3561_asset_detail);
      // The tile-view tag keeps the layout's own "fc_174x" spelling and maps to the R.layout id
      // that INTERNAL_LAYOUT_ID_LOOKUP pairs with internal id 60.
      sKeys.put("layout/activity_fc_174x_tile_view_readings_0", R.layout.activity_fc_174x_tile_view_readings);
      sKeys.put("layout/activity_inspection_sort_filter_0", R.layout.activity_inspection_sort_filter);
      sKeys.put("layout/activity_license_request_detail_0", R.layout.activity_license_request_detail);
      sKeys.put("layout/activity_monitored_asset_detail_0", R.layout.activity_monitored_asset_detail);
      sKeys.put("layout/activity_monitored_asset_list_0", R.layout.activity_monitored_asset_list);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_onboarding_final_0", R.layout.activity_onboarding_final);
      sKeys.put("layout/activity_org_license_requests_0", R.layout.activity_org_license_requests);
      sKeys.put("layout/activity_privacy_policy_china_0", R.layout.activity_privacy_policy_china);
      sKeys.put("layout/activity_select_account_0", R.layout.activity_select_account);
      sKeys.put("layout/activity_select_circuits_0", R.layout.activity_select_circuits);
      sKeys.put("layout/activity_select_inspection_testpoint_0", R.layout.activity_select_inspection_testpoint);
      sKeys.put("layout/activity_select_tenant_0", R.layout.activity_select_tenant);
      sKeys.put("layout/activity_summary_table_0", R.layout.activity_summary_table);
      sKeys.put("layout/activity_team_list_0", R.layout.activity_team_list);
      sKeys.put("layout/activity_team_member_detail_screen_0", R.layout.activity_team_member_detail_screen);
      sKeys.put("layout/activity_team_member_users_list_0", R.layout.activity_team_member_users_list);
      sKeys.put("layout/activity_team_sort_filter_0", R.layout.activity_team_sort_filter);
      sKeys.put("layout/activity_test_live_screen_layout_0", R.layout.activity_test_live_screen_layout);
      sKeys.put("layout/activity_uk_visual_inspection_0", R.layout.activity_uk_visual_inspection);
      sKeys.put("layout/activity_view_test_point_0", R.layout.activity_view_test_point);
      sKeys.put("layout/activity_woc_add_gateway_instructions_0", R.layout.activity_woc_add_gateway_instructions);
      sKeys.put("layout/activity_woc_add_network_0", R.layout.activity_woc_add_network);
      sKeys.put("layout/activity_woc_add_new_gateway_0", R.layout.activity_woc_add_new_gateway);
      sKeys.put("layout/activity_woc_add_sensor_instructions_0", R.layout.activity_woc_add_sensor_instructions);
      sKeys.put("layout/activity_woc_asset_group_list_0", R.layout.activity_woc_asset_group_list);
      sKeys.put("layout/activity_woc_check_gw_internet_connection_0", R.layout.activity_woc_check_gw_internet_connection);
      sKeys.put("layout/activity_woc_contact_us_0", R.layout.activity_woc_contact_us);
      sKeys.put("layout/activity_woc_ethernet_advanced_settings_0", R.layout.activity_woc_ethernet_advanced_settings);
      sKeys.put("layout/activity_woc_gateway_installation_0", R.layout.activity_woc_gateway_installation);
      sKeys.put("layout/activity_woc_gateway_installation_instructions_0", R.layout.activity_woc_gateway_installation_instructions);
      sKeys.put("layout/activity_woc_gw_commissioned_list_0", R.layout.activity_woc_gw_commissioned_list);
      sKeys.put("layout/activity_woc_home_screen_0", R.layout.activity_woc_home_screen);
      sKeys.put("layout/activity_woc_installed_gws_sensors_list_0", R.layout.activity_woc_installed_gws_sensors_list);
      sKeys.put("layout/activity_woc_notify_support_screen_0", R.layout.activity_woc_notify_support_screen);
      sKeys.put("layout/activity_woc_paired_sensor_connection_screen_0", R.layout.activity_woc_paired_sensor_connection_screen);
      sKeys.put("layout/activity_woc_push_network_details_0", R.layout.activity_woc_push_network_details);
      sKeys.put("layout/activity_woc_scan_gateway_qrcode_0", R.layout.activity_woc_scan_gateway_qrcode);
      sKeys.put("layout/activity_woc_select_asset_orientation_0", R.layout.activity_woc_select_asset_orientation);
      sKeys.put("layout/activity_woc_select_network_0", R.layout.activity_woc_select_network);
      sKeys.put("layout/activity_woc_select_to_install_gw_0", R.layout.activity_woc_select_to_install_gw);
      sKeys.put("layout/activity_woc_sensor_connection_screen_0", R.layout.activity_woc_sensor_connection_screen);
      sKeys.put("layout/activity_woc_sensor_filter_0", R.layout.activity_woc_sensor_filter);
      sKeys.put("layout/activity_woc_sensor_init_screen_0", R.layout.activity_woc_sensor_init_screen);
      sKeys.put("layout/activity_woc_sensor_installation_instructions_0", R.layout.activity_woc_sensor_installation_instructions);
      sKeys.put("layout/activity_woc_sensor_installation_screen_0", R.layout.activity_woc_sensor_installation_screen);
      sKeys.put("layout/activity_woc_sensor_list_screen_0", R.layout.activity_woc_sensor_list_screen);
      sKeys.put("layout/activity_woc_sensor_permanent_installation_0", R.layout.activity_woc_sensor_permanent_installation);
      sKeys.put("layout/activity_woc_sensor_qr_scan_0", R.layout.activity_woc_sensor_qr_scan);
      sKeys.put("layout/activity_woc_sensor_tespoint_screen_0", R.layout.activity_woc_sensor_tespoint_screen);
      sKeys.put("layout/activity_woc_unpaired_sensors_list_0", R.layout.activity_woc_unpaired_sensors_list);
      sKeys.put("layout/activty_fc174x_opensettings_0", R.layout.activty_fc174x_opensettings);
      sKeys.put("layout/add_edit_visual_inspection_0", R.layout.add_edit_visual_inspection);
      sKeys.put("layout/asset_dashboard_list_item_0", R.layout.asset_dashboard_list_item);
      sKeys.put("layout/asset_severity_dashboard_item_0", R.layout.asset_severity_dashboard_item);
      sKeys.put("layout/assign_license_screen_0", R.layout.assign_license_screen);
      sKeys.put("layout/buy_license_layout_0", R.layout.buy_license_layout);
      sKeys.put("layout/condition_monitoring_models_list_item_0", R.layout.condition_monitoring_models_list_item);
      sKeys.put("layout/display_tool_serial_item_0", R.layout.display_tool_serial_item);
      sKeys.put("layout/distribution_list_0", R.layout.distribution_list);
      sKeys.put("layout/export_inspection_layout_0", R.layout.export_inspection_layout);
      sKeys.put("layout/fc3560_verify_installation_sensor_list_item_0", R.layout.fc3560_verify_installation_sensor_list_item);
      sKeys.put("layout/fragment_assets_dashboard_0", R.layout.fragment_assets_dashboard);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_inspection_0", R.layout.fragment_inspection);
      sKeys.put("layout/fragment_monitored_asset_severity_list_0", R.layout.fragment_monitored_asset_severity_list);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_team_list_0", R.layout.fragment_team_list);
      sKeys.put("layout/fragment_test_live_screen_layout_0", R.layout.fragment_test_live_screen_layout);
      sKeys.put("layout/gateway_list_item_0", R.layout.gateway_list_item);
      sKeys.put("layout/header_team_layout_0", R.layout.header_team_layout);
      sKeys.put("layout/inspection_edit_vi_status_0", R.layout.inspection_edit_vi_status);
      sKeys.put("layout/inspection_manual_pass_fail_ui_0", R.layout.inspection_manual_pass_fail_ui);
      sKeys.put("layout/inspection_notes_layout_0", R.layout.inspection_notes_layout);
      sKeys.put("layout/inspection_visual_bottom_sheet_options_0", R.layout.inspection_visual_bottom_sheet_options);
      sKeys.put("layout/inspection_visual_checklist_item_0", R.layout.inspection_visual_checklist_item);
      sKeys.put("layout/inspection_visual_inspection_0", R.layout.inspection_visual_inspection);
      sKeys.put("layout/inspections_empty_list_layout_0", R.layout.inspections_empty_list_layout);
      sKeys.put("layout/invite_team_members_layout_0", R.layout.invite_team_members_layout);
      sKeys.put("layout/layout_add_circuit_0", R.layout.layout_add_circuit);
      sKeys.put("layout/layout_add_circuit_europe_0", R.layout.layout_add_circuit_europe);
      sKeys.put("layout/layout_add_circuit_uk_0", R.layout.layout_add_circuit_uk);
      sKeys.put("layout/layout_add_test_point_0", R.layout.layout_add_test_point);
      sKeys.put("layout/layout_asset_status_health_item_0", R.layout.layout_asset_status_health_item);
      sKeys.put("layout/layout_circuits_list_0", R.layout.layout_circuits_list);
      sKeys.put("layout/layout_fc174x_view_0", R.layout.layout_fc174x_view);
      sKeys.put("layout/layout_inspection_export_file_list_item_0", R.layout.layout_inspection_export_file_list_item);
      sKeys.put("layout/layout_inspection_list_item_0", R.layout.layout_inspection_list_item);
      sKeys.put("layout/layout_inspection_options_0", R.layout.layout_inspection_options);
      sKeys.put("layout/layout_inspection_search_0", R.layout.layout_inspection_search);
      sKeys.put("layout/layout_inspection_select_tool_item_0", R.layout.layout_inspection_select_tool_item);
      sKeys.put("layout/layout_inspection_text_notes_item_0", R.layout.layout_inspection_text_notes_item);
      sKeys.put("layout/layout_recent_activities_item_0", R.layout.layout_recent_activities_item);
      sKeys.put("layout/layout_recent_alarm_item_0", R.layout.layout_recent_alarm_item);
      sKeys.put("layout/layout_recent_alarm_sort_menu_item_0", R.layout.layout_recent_alarm_sort_menu_item);
      sKeys.put("layout/layout_recent_export_item_0", R.layout.layout_recent_export_item);
      sKeys.put("layout/layout_testpoint_list_0", R.layout.layout_testpoint_list);
      sKeys.put("layout/layout_view_circuit_0", R.layout.layout_view_circuit);
      sKeys.put("layout/layout_visual_inspection_select_list_item_0", R.layout.layout_visual_inspection_select_list_item);
      sKeys.put("layout/layout_visual_inspection_uk_list_item_0", R.layout.layout_visual_inspection_uk_list_item);
      sKeys.put("layout/license_purchase_and_renewal_layout_0", R.layout.license_purchase_and_renewal_layout);
      sKeys.put("layout/manage_license_item_0", R.layout.manage_license_item);
      sKeys.put("layout/manage_licenses_screen_0", R.layout.manage_licenses_screen);
      sKeys.put("layout/monitored_asset_list_item_0", R.layout.monitored_asset_list_item);
      sKeys.put("layout/multitenant_list_item_0", R.layout.multitenant_list_item);
      sKeys.put("layout/powerlogger_download_instructions_0", R.layout.powerlogger_download_instructions);
      // request_license_item and requested_license_item on the next line are separate keys, and
      // HashMap never confuses one with the other, since the strings differ.
      sKeys.put("layout/request_license_item_0", R.layout.request_license_item);
      sKeys.put("layout/requested_license_item_0", R.layout.requested_license_item);
      sKeys.put("layout/revoke_license_item_0", R.layout.revoke_license_item);
      sKeys.put("layout/revoke_team_screen_0", R.layout.revoke_team_screen);
      sKeys.put("layout/save_options_layout_test_mode_0", R.layout.save_options_layout_test_mode);
      sKeys.put("layout/select_power_quality_tool_0", R.layout.select_power_quality_tool);
      sKeys.put("layout/team_admin_main_screen_0", R.layout.team_admin_main_screen);
      sKeys.put("layout/team_dashboard_request_0", R.layout.team_dashboard_request);
      sKeys.put("layout/team_license_item_0", R.layout.team_license_item);
      sKeys.put("layout/team_list_item_member_0", R.layout.team_list_item_member);
      sKeys.put("layout/team_member_dashboard_layout_0", R.layout.team_member_dashboard_layout);
      sKeys.put("layout/toolbar_binding_layout_0", R.layout.toolbar_binding_layout);
      sKeys.put("layout/view_174x_configuration_0", R.layout.view_174x_configuration);
      sKeys.put("layout/view_configuration_details_0", R.layout.view_configuration_details);
      sKeys.put("layout/view_distribution_board_0", R.layout.view_distribution_board);
      sKeys.put("layout/view_inspection_header_0", R.layout.view_inspection_header);
      sKeys.put("layout/visual_inspection_header_0", R.layout.visual_inspection_header);
      sKeys.put("layout/woc_home_page_view_0", R.layout.woc_home_page_view);
      sKeys.put("layout/woc_install_gw_list_item_0", R.layout.woc_install_gw_list_item);
      sKeys.put("layout/woc_main_menu_view_0", R.layout.woc_main_menu_view);
      sKeys.put("layout/woc_saved_wifi_list_item_0", R.layout.woc_saved_wifi_list_item);
      sKeys.put("layout/woc_select_gw_to_install_list_item_0", R.layout.woc_select_gw_to_install_list_item);
      sKeys.put("layout/woc_sensor_comm_item_0", R.layout.woc_sensor_comm_item);
      sKeys.put("layout/woc_sensor_item_0", R.layout.woc_sensor_item);
      sKeys.put("layout/woc_sensor_list_item_0", R.layout.woc_sensor_list_item);
      // The last of the 191 entries. The count matches INTERNAL_LAYOUT_ID_LOOKUP, so each tag
      // accepted by a bucket method also resolves here.
      sKeys.put("layout/woc_unpaired_sensors_list_item_0", R.layout.woc_unpaired_sensors_list_item);
    }
  }
}
