/*
 * Keeps the app's on/off feature flags. Most are stored as booleans in PrefsManager under fixed
 * string keys, and two settings are held only in fields. Callers get one shared instance through
 * getInstance, which also refreshes the static PrefsManager reference that every stored getter and
 * setter uses. Server-supplied FeatureToggle records go into updateFeatureToggles, which matches
 * each record's name to a key and calls the setter for it. The getters later read those stored
 * values and return false when a key was never written. The local host setting and the
 * memory-management-changed marker exist only in memory and are lost when the process ends.
 */
package com.syrirel.util;

import android.content.Context;

import com.syrirel.data.PrefsManager;
import com.syrirel.database.FeatureToggle;

import java.util.List;

/**
 * Getters and setters come in pairs that share one key string, and the switch in
 * updateFeatureToggles repeats that string. A key typed differently in any of the three places
 * splits the flag without any error. Renaming a key also leaves values stored under the old name
 * unread.
 */
public class FeatureToggleManager {


    /**
     * Created on the first getInstance call and reused afterwards, so the in-memory fields below
     * are shared by every caller.
     */
    private static FeatureToggleManager mToggleManager;
    /**
     * Static, and assigned in getInstance rather than in the constructor. It stays null until
     * getInstance has run at least once, and every preference-backed method dereferences it.
     */
    private static PrefsManager mPrefsManager;
    private boolean mLocalHost;
    /**
     * Starts false and is never persisted. While true, it makes updateFeatureToggles skip the
     * server value for Memory Management. It stays true until it is set back to false or the
     * process restarts.
     */
    private boolean mIsMemoryManagementChanged;

    /**
     * Private, so instances come only from getInstance.
     */
    private FeatureToggleManager() {

    }

    /**
     * Identifies which local host variant is in use; it is stored next to the in-memory local host
     * flag.
     */
    public enum LocalHostModel {SDK_UNSUPPORTED, ROVER, BLONDEL}

    /**
     * This default holds until enableLocalHost supplies another value.
     */
    private LocalHostModel mLocalHostModel = LocalHostModel.SDK_UNSUPPORTED;


    /**
     * Must run before any other method, because it is the only place that assigns mPrefsManager.
     */
    public static FeatureToggleManager getInstance(Context context) {
        if (mToggleManager == null)
            mToggleManager = new FeatureToggleManager();
        // Runs on every call, not only on first creation, so the most recent context decides which
        // PrefsManager the existing instance uses.
        mPrefsManager = PrefsManager.getInstance(context);
        return mToggleManager;
    }

    /**
     * Returns false when the key has never been written; every stored getter in this class uses
     * false as its default.
     */
    public boolean isEventLoggingEnabled() {
        return mPrefsManager.getBoolean("Event Logging", false);
    }

    /**
     * Writes under the same key the getter reads, which is also the name updateFeatureToggles
     * matches in the server list.
     */
    public void enableEventLogging(boolean isEnabled) {
        mPrefsManager.put("Event Logging", isEnabled);
    }

    public boolean isGatewayEnabled() {
        return mPrefsManager.getBoolean("Gateway & Sensors", false);
    }

    public void enableGateway(boolean isEnabled) {
        mPrefsManager.put("Gateway & Sensors", isEnabled);
    }

    public void enableActiveMonitoring(boolean isEnabled) {
        mPrefsManager.put("Active Monitoring", isEnabled);
    }

    public boolean isActiveMonitoringEnabled() {
        return mPrefsManager.getBoolean("Active Monitoring", false);
    }

    /**
     * No case in updateFeatureToggles uses TEMPERATURE_COMPENSATE, so only direct calls to this
     * method change it.
     */
    public void enableTemperatureCompensate(boolean isEnabled) {
        mPrefsManager.put("TEMPERATURE_COMPENSATE", isEnabled);
    }

    public boolean isTemperatureCompensateEnabled() {
        return mPrefsManager.getBoolean("TEMPERATURE_COMPENSATE", false);
    }

    public void enableNightcrawler(boolean isEnabled) {
        mPrefsManager.put("Nightcrawler", isEnabled);
    }

    public boolean isNightcrawlerEnabled() {
        return mPrefsManager.getBoolean("Nightcrawler", false);
    }

    /**
     * The key force_upgrade is shared with isForceUpgeadeEnabled below and is matched as
     * force_upgrade in the server list.
     */
    public void enableForceUpgrade(boolean isEnabled) {
        mPrefsManager.put("force_upgrade", isEnabled);
    }

    public boolean isForceUpgeadeEnabled() {
        return mPrefsManager.getBoolean("force_upgrade", false);
    }

    public void enableEmailVerification(boolean isEnabled) {
        mPrefsManager.put("Email Verification", isEnabled);
    }

    public boolean isEmailVerificationEnabled() {
        return mPrefsManager.getBoolean("Email Verification", false);
    }

    public void enableAssetMultiGraphing(boolean isEnabled) {
        mPrefsManager.put("Asset Based Multigraphing", isEnabled);
    }

    public boolean isAssetMultiGraphingEnable() {
        return mPrefsManager.getBoolean("Asset Based Multigraphing", false);
    }

    /**
     * Stores the value only. The marker that blocks server updates for this flag is set separately
     * through setMemoryManagementChanged.
     */
    public void enableMemoryManagement(boolean isEnabled) {
        mPrefsManager.put("Memory Management", isEnabled);
    }

    public boolean isMemoryManagementEnabled() {
        return mPrefsManager.getBoolean("Memory Management", false);
    }

    /**
     * Example: after setMemoryManagementChanged(true) and enableMemoryManagement(false), a server
     * record named Memory Management with value true leaves the stored flag false.
     */
    public void setMemoryManagementChanged(boolean isMemoryManagementChanged) {
        this.mIsMemoryManagementChanged = isMemoryManagementChanged;
    }

    /**
     * updateFeatureToggles reads this before it applies the server's Memory Management value.
     */
    public boolean isMemoryManagementChanged() {
        return mIsMemoryManagementChanged;
    }

    public void enableAssetReport(boolean isEnabled) {
        mPrefsManager.put("AssetReport", isEnabled);
    }

    public boolean isAssetReportEnabled() {
        return mPrefsManager.getBoolean("AssetReport", false);
    }

    public void enableNocturne(boolean isEnabled) {
        mPrefsManager.put("Nocturne beta one", isEnabled);
    }

    /**
     * The lowercase beta one is part of the key, so a server record named Nocturne Beta One would
     * not match the switch case.
     */
    public boolean isNocturneBeta1Enabled() {
        return mPrefsManager.getBoolean("Nocturne beta one", false);
    }

    public void enableSensorConfig(boolean isEnabled) {
        mPrefsManager.put("Sensor Configuration", isEnabled);
    }

    public boolean isSensorConfigEnabled() {
        return mPrefsManager.getBoolean("Sensor Configuration", false);
    }

    public void enableNocturneReleaseOne(boolean isEnabled) {
        mPrefsManager.put("Nocturne Release One", isEnabled);
    }

    public boolean isNocturneReleaseOneEnabled() {
        return mPrefsManager.getBoolean("Nocturne Release One", false);
    }

    /**
     * The stored key is 1555FC, which is also the server feature name handled in
     * updateFeatureToggles.
     */
    public void enableEeVee(boolean isEnabled) {
        mPrefsManager.put("1555FC", isEnabled);
    }

    public boolean isEeVeeEnabled() {
        return mPrefsManager.getBoolean("1555FC", false);
    }

    public void enableNCMR2Release(boolean isEnabled) {
        mPrefsManager.put("Nightcrawler MR2 Release", isEnabled);
    }

    public boolean isNCMR2ReleaseEnabled() {
        return mPrefsManager.getBoolean("Nightcrawler MR2 Release", false);
    }

    public void enableNocturneRelease2(boolean isEnabled) {
        mPrefsManager.put("Nocturne Release Two", isEnabled);
    }

    public boolean isNocturneRelease2Enabled() {
        return mPrefsManager.getBoolean("Nocturne Release Two", false);
    }

    // Kept in memory only, not persisted to preferences
    public void enableLocalHost(boolean isEnabled, LocalHostModel localHostModel) {
        // Both fields are replaced together. Passing false still records the given model, so
        // getLocalHostModel can return a non-default value while isLocalHostEnabled returns false.
        mLocalHost = isEnabled;
        mLocalHostModel = localHostModel;
    }

    /**
     * Returns SDK_UNSUPPORTED until enableLocalHost is first called, and returns null if null was
     * passed there.
     */
    public LocalHostModel getLocalHostModel() {
        return mLocalHostModel;
    }

    /**
     * Holds the value last set by enableLocalHost; it is false in a fresh process.
     */
    public boolean isLocalHostEnabled() {
        return mLocalHost;
    }

    public void enableNocturneRelease3(boolean isEnabled) {
        mPrefsManager.put("Nocturne Release Three", isEnabled);
    }

    public boolean isNocturneRelease3Enabled() {
        return mPrefsManager.getBoolean("Nocturne Release Three", false);
    }

    public void enableEeVeeRCRelease1(boolean isEnabled) {
        mPrefsManager.put("EeveeRemoteControl1", isEnabled);
    }

    public boolean isEeVeeRCRelease1Enabled() {
        return mPrefsManager.getBoolean("EeveeRemoteControl1", false);
    }

    public void enableRoverRelease1(boolean isEnabled) {
        mPrefsManager.put("Rover Release One Enabled", isEnabled);
    }

    public boolean isRoverReleaseOneEnabled() {
        return mPrefsManager.getBoolean("Rover Release One Enabled", false);
    }

    /**
     * The key is Blondel Configure. This stored flag is separate from the BLONDEL value of
     * LocalHostModel, which is held only in memory.
     */
    public void enableBlondel(boolean isEnabled) {
        mPrefsManager.put("Blondel Configure", isEnabled);
    }

    public boolean isBlondelEnabled() {
        return mPrefsManager.getBoolean("Blondel Configure", false);
    }

    /**
     * This class has no setter for Asset Alarm and no case for it in updateFeatureToggles. Here it
     * reads whatever is stored, or false if nothing is.
     */
    public boolean isAssetAlarmEnabled() {
        return mPrefsManager.getBoolean("Asset Alarm", false);
    }

    /**
     * Like Asset Alarm, Test Purchase is only read in this class, and the server list does not
     * update it.
     */
    public boolean isTestPurchaseEnable() {
        return mPrefsManager.getBoolean("Test Purchase", false);
    }

    public void enableEeVeeRCRelease2(boolean isEnabled) {
        mPrefsManager.put("EeveeRemoteControl2", isEnabled);
    }

    public boolean isEeVeeRCRelease2Enabled() {
        return mPrefsManager.getBoolean("EeveeRemoteControl2", false);
    }

    public void enableEeveeLiveTrend(boolean isEnabled) {
        mPrefsManager.put("Eevee Live Trend", isEnabled);
    }

    public boolean isEeveeLiveTrendEnabled() {
        return mPrefsManager.getBoolean("Eevee Live Trend", false);
    }

    public void enableCompensationGraph(boolean isEnabled) {
        mPrefsManager.put("Compensation Graph", isEnabled);
    }

    public boolean isCompensationGraphEnabled() {
        return mPrefsManager.getBoolean("Compensation Graph", false);
    }

    public void enableEeVeeIR3000FwUpdate(boolean isEnabled) {
        mPrefsManager.put("eeveeFirmwareUpgrade", isEnabled);
    }

    public boolean isEeVeeIR3000FwUpdateEnabled() {
        return mPrefsManager.getBoolean("eeveeFirmwareUpgrade", false);
    }

    public void enableExclusiveSubscription(boolean isEnabled) {
        mPrefsManager.put("Exclusive subscription", isEnabled);
    }

    public boolean isExclusiveSubscriptionEnabled() {
        return mPrefsManager.getBoolean("Exclusive subscription", false);
    }

    public void enableNocturneRelease5(boolean isEnabled) {
        mPrefsManager.put("Nocturne Release Five", isEnabled);
    }

    public boolean isNocturneRelease5Enabled() {
        return mPrefsManager.getBoolean("Nocturne Release Five", false);
    }

    /**
     * Bv PreProd is not among the server names handled in updateFeatureToggles, so only this
     * setter changes it.
     */
    public void enableBvPreProd(boolean isEnabled) {
        mPrefsManager.put("Bv PreProd", isEnabled);
    }

    public boolean isbvPreProdEnabled() {
        return mPrefsManager.getBoolean("Bv PreProd", false);
    }

    public void enableMixPanel2(boolean isEnabled) {
        mPrefsManager.put("Mixpanel 2.0", isEnabled);
    }

    public boolean isMixPanel2Enabled() {
        return mPrefsManager.getBoolean("Mixpanel 2.0", false);
    }

    public void enableNocturneMacAddress(boolean isEnabled) {
        mPrefsManager.put("Nocturne Show Mac Address", isEnabled);
    }

    public boolean isNocturneMacAddressEnabled() {
        return mPrefsManager.getBoolean("Nocturne Show Mac Address", false);
    }

    /**
     * Reads Merlin6, the key that enableNocturneMarlin6 writes and that the server list matches as
     * Merlin6.
     */
    public boolean isNocturne6Enabled() {
        return mPrefsManager.getBoolean("Merlin6", false);
    }

    public void enableNocturneMarlin6(boolean isEnabled) {
        mPrefsManager.put("Merlin6", isEnabled);
    }

    public boolean isNocturne7Enabled() {
        return mPrefsManager.getBoolean("Merlin7", false);
    }

    public void enableNocturneMarlin7(boolean isEnabled) {
        mPrefsManager.put("Merlin7", isEnabled);
    }

    public void enableNocturneMerlinRelease8(boolean isEnabled) {
        mPrefsManager.put("Merlin8", isEnabled);
    }

    public boolean isNocturneMerlinRelease8Enabled() {
        return mPrefsManager.getBoolean("Merlin8", false);
    }

    public boolean isRexReleaseOneEnabled() {
        return mPrefsManager.getBoolean("Rex Release One", false);
    }

    public void enableRexReleaseOne(boolean isEnabled) {
        mPrefsManager.put("Rex Release One", isEnabled);
    }

    /**
     * The key 3561 Firmware Update is used verbatim by the getter, the setter and the switch case.
     */
    public boolean isNocturneFirmwareUpdateEnabled() {
        return mPrefsManager.getBoolean("3561 Firmware Update", false);
    }

    public void enableNocturneFirmwareUpdate(boolean isEnabled) {
        mPrefsManager.put("3561 Firmware Update", isEnabled);
    }

    public void enableConditionMonitoringChina(boolean isEnabled) {
        mPrefsManager.put("Condition Monitoring China", isEnabled);
    }

    public boolean isConditionMonitoringChinaEnabled() {
        return mPrefsManager.getBoolean("Condition Monitoring China", false);
    }

    public void enableOspreyMR2Release(boolean isEnabled) {
        mPrefsManager.put("Osprey MR2", isEnabled);
    }

    public boolean isOspreyMR2ReleaseEnabled() {
        return mPrefsManager.getBoolean("Osprey MR2", false);
    }

    public void enableAssetSeverityDashboard(boolean isEnabled) {
        mPrefsManager.put("Asset Severity Dashboard", isEnabled);
    }

    public boolean isAssetSeverityDashboardEnabled() {
        return mPrefsManager.getBoolean("Asset Severity Dashboard", false);
    }

    public void enableTeamDashboard(boolean isEnabled) {
        mPrefsManager.put("Team Dashboard", isEnabled);
    }

    public boolean isTeamDashboardEnabled() {
        return mPrefsManager.getBoolean("Team Dashboard", false);
    }

    /**
     * The key is the bare word Dashboard. It stays distinct from Asset Severity Dashboard and Team
     * Dashboard because keys are compared as whole strings.
     */
    public void enableAssetHealthDashboard(boolean isEnabled) {
        mPrefsManager.put("Dashboard", isEnabled);
    }

    public boolean isAssetHealthDashboardEnabled() {
        return mPrefsManager.getBoolean("Dashboard", false);
    }

    public void enableAssetPricing12Months(boolean isEnabled) {
        mPrefsManager.put("Asset Pricing 12 Months", isEnabled);
    }

    public boolean isAssetPricing12MonthsEnabled() {
        return mPrefsManager.getBoolean("Asset Pricing 12 Months", false);
    }

    public boolean isAssetTaggingMobileEnabled() {
        return mPrefsManager.getBoolean("Asset tagging mobile", false);
    }

    public void enableAssetTaggingMobile(boolean isEnabled) {
        mPrefsManager.put("Asset tagging mobile", isEnabled);
    }

    public void enableHermes(boolean isEnabled) {
        mPrefsManager.put("Hermes", isEnabled);
    }

    /**
     * Writes Subscription Request, so the server record with that name drives
     * isTeamReleaseThreeEnabled.
     */
    public void enableTeamreleasethree(boolean isEnabled) {
        mPrefsManager.put("Subscription Request", isEnabled);
    }

    public boolean isTeamReleaseThreeEnabled() {
        return mPrefsManager.getBoolean("Subscription Request", false);
    }

    public void enableWOC(boolean isEnabled) {
        mPrefsManager.put("WOC Enabled", isEnabled);
    }

    public boolean isWOCEnabled() {
        return mPrefsManager.getBoolean("WOC Enabled", false);
    }

    public boolean isHermesEnabled() {
        return mPrefsManager.getBoolean("Hermes", false);
    }

    /**
     * Unlike Queeg Phase One, Queeg Beta Release has no case in updateFeatureToggles, so the
     * server list does not change it.
     */
    public boolean isQueegBetaReleaseEnabled() {
        return mPrefsManager.getBoolean("Queeg Beta Release", false);
    }

    public void enableQueegBetaRelease(boolean isQueegBetaRelease) {
        mPrefsManager.put("Queeg Beta Release", isQueegBetaRelease);
    }

    public boolean isGuestLoginEnabled() {
        return mPrefsManager.getBoolean("Guest Access", false);
    }

    public void enableGuestLogin(boolean enableGuestLogin) {
        mPrefsManager.put("Guest Access", enableGuestLogin);
    }

    public void enableHercules(boolean isEnabled) {
        mPrefsManager.put("Hercules", isEnabled);
    }

    public boolean isHerculesEnabled() {
        return mPrefsManager.getBoolean("Hercules", false);
    }

    public boolean isSocialSignInEnabled() {
        return mPrefsManager.getBoolean("Social Sign In", false);
    }

    public void enableSocialSignIn(boolean isEnabled) {
        mPrefsManager.put("Social Sign In", isEnabled);
    }

    public void enableWOCMVPPlus(boolean isEnabled) {
        mPrefsManager.put("WOC MVP Plus Enabled", isEnabled);
    }

    public boolean isWOCMVPPlusEnabled() {
        return mPrefsManager.getBoolean("WOC MVP Plus Enabled", false);
    }

    public void enableDeleteAccount(boolean isEnabled) {
        mPrefsManager.put("Delete Account", isEnabled);
    }

    public boolean isDeleteAccountEnabled() {
        return mPrefsManager.getBoolean("Delete Account", false);
    }

    public boolean isSubscriptionAddressEnabled() {
        return mPrefsManager.getBoolean("Subscription Addresses", false);
    }

    public void enableSubscriptionAddress(boolean isEnabled) {
        mPrefsManager.put("Subscription Addresses", isEnabled);
    }

    public boolean isLogDownloadImprovementEnabled() {
        return mPrefsManager.getBoolean("Log Download Improvement", false);
    }

    public void enableLogDownloadImprovement(boolean isEnabled) {
        mPrefsManager.put("Log Download Improvement", isEnabled);
    }

    /**
     * The key is the lowercase subscription feature. It is a separate flag from Exclusive
     * subscription, Subscription Request and Subscription Addresses.
     */
    public boolean isSubscriptionFeatureEnabled() {
        return mPrefsManager.getBoolean("subscription feature", false);
    }

    public void enableSubscriptionFeature(boolean isEnabled) {
        mPrefsManager.put("subscription feature", isEnabled);
    }

    /**
     * new_ui_enabled changes only through this method, because the server list has no case for it.
     */
    public void enableNewUi(boolean isEnabled) {
        mPrefsManager.put("new_ui_enabled", isEnabled);
    }

    public boolean isNewUI() {
        return mPrefsManager.getBoolean("new_ui_enabled", false);
    }

    public void enableVoltron(boolean isEnabled) {
        mPrefsManager.put("Voltron", isEnabled);
    }

    public boolean isVoltronEnabled() {
        return mPrefsManager.getBoolean("Voltron", false);
    }

    public boolean isQueegPhaseOneEnabled() {
        return mPrefsManager.getBoolean("Queeg Phase One", false);
    }

    public void enableQueegPhaseOne(boolean isQueegPhaseOneEnabled) {
        mPrefsManager.put("Queeg Phase One", isQueegPhaseOneEnabled);
    }

    /**
     * Applies server flags to preferences in list order. A null list throws NullPointerException
     * at size(), and an empty list changes nothing. If a name appears twice, the later record's
     * value is stored, since each put overwrites the key.
     */
    public void updateFeatureToggles(List<FeatureToggle> featureToggleDataList) {

        for (int i = 0; i < featureToggleDataList.size(); i++) {
            // Boolean.parseBoolean returns true only for the text true, ignoring case. So TRUE
            // gives true, while yes, 1 or null give false: an unreadable value turns the feature
            // off instead of raising an error.
            boolean isFeatureVisible = Boolean.parseBoolean(featureToggleDataList.get(i).isFeatureVisible);
            // A String switch compares with equals, so names must match exactly, including case
            // and spaces. A null featureName throws NullPointerException here. Names with no case
            // are ignored, because there is no default branch.
            switch (featureToggleDataList.get(i).featureName) {

                case "Event Logging":
                    enableEventLogging(isFeatureVisible);
                    break;

                case "Gateway & Sensors":
                    enableGateway(isFeatureVisible);
                    break;


                case "Active Monitoring":
                    enableActiveMonitoring(isFeatureVisible);
                    break;

                case "Nightcrawler":
                    enableNightcrawler(isFeatureVisible);
                    break;

                case "force_upgrade":
                    enableForceUpgrade(isFeatureVisible);
                    break;

                case "Email Verification":
                    enableEmailVerification(isFeatureVisible);
                    break;

                case "Sensor Configuration":
                    enableSensorConfig(isFeatureVisible);
                    break;

                case "Asset Based Multigraphing":
                    enableAssetMultiGraphing(isFeatureVisible);
                    break;
                case "Memory Management":
                    // A locally changed setting is not overwritten by the server value
                    if (!isMemoryManagementChanged())
                        enableMemoryManagement(isFeatureVisible);
                    break;

                case "AssetReport":
                    enableAssetReport(isFeatureVisible);
                    break;

                case "Nocturne beta one":
                    enableNocturne(isFeatureVisible);
                    break;

                case "Nocturne Release One":
                    enableNocturneReleaseOne(isFeatureVisible);
                    break;

                case "Nocturne Release Two":
                    enableNocturneRelease2(isFeatureVisible);
                    break;

                case "Nightcrawler MR2 Release":
                    enableNCMR2Release(isFeatureVisible);
                    break;

                case "1555FC":
                    enableEeVee(isFeatureVisible);
                    break;

                case "Nocturne Release Three":
                    enableNocturneRelease3(isFeatureVisible);
                    break;

                case "EeveeRemoteControl1":
                    enableEeVeeRCRelease1(isFeatureVisible);
                    break;

                case "EeveeRemoteControl2":
                    enableEeVeeRCRelease2(isFeatureVisible);
                    break;

                case "Rover Release One Enabled":
                    enableRoverRelease1(isFeatureVisible);
                    break;

                case "Blondel Configure":
                    enableBlondel(isFeatureVisible);
                    break;

                case "Eevee Live Trend":
                    enableEeveeLiveTrend(isFeatureVisible);
                    break;

                case "Compensation Graph":
                    enableCompensationGraph(isFeatureVisible);
                    break;

                case "eeveeFirmwareUpgrade":
                    enableEeVeeIR3000FwUpdate(isFeatureVisible);
                    break;

                case "Exclusive subscription":
                    enableExclusiveSubscription(isFeatureVisible);
                    break;

                case "Nocturne Release Five":
                    enableNocturneRelease5(isFeatureVisible);
                    break;

                case "Subscription Request":
                    enableTeamreleasethree(isFeatureVisible);
                    break;

                case "Mixpanel 2.0":
                    enableMixPanel2(isFeatureVisible);
                    break;

                case "Nocturne Show Mac Address":
                    enableNocturneMacAddress(isFeatureVisible);
                    break;

                case "Merlin6":
                    enableNocturneMarlin6(isFeatureVisible);
                    break;

                case "Rex Release One":
                    enableRexReleaseOne(isFeatureVisible);
                    break;

                case "3561 Firmware Update":
                    enableNocturneFirmwareUpdate(isFeatureVisible);
                    break;

                case "Merlin7":
                    enableNocturneMarlin7(isFeatureVisible);
                    break;

                case "Merlin8":
                    enableNocturneMerlinRelease8(isFeatureVisible);
                    break;

                case "Condition Monitoring China":
                    enableConditionMonitoringChina(isFeatureVisible);
                    break;

                case "Osprey MR2":
                    enableOspreyMR2Release(isFeatureVisible);
                    break;

                case "Asset Severity Dashboard":
                    enableAssetSeverityDashboard(isFeatureVisible);
                    break;

                case "Team Dashboard":
                    enableTeamDashboard(isFeatureVisible);
                    break;

                case "Dashboard":
                    enableAssetHealthDashboard(isFeatureVisible);
                    break;

                case "Asset Pricing 12 Months":
                    enableAssetPricing12Months(isFeatureVisible);
                    break;

                case "Asset tagging mobile":
                    enableAssetTaggingMobile(isFeatureVisible);
                    break;

                case "Hermes":
                    enableHermes(isFeatureVisible);
                    break;

                case "WOC Enabled":
                    enableWOC(isFeatureVisible);
                    break;

                case "Hercules":
                    enableHercules(isFeatureVisible);
                    break;

                case "Guest Access":
                    enableGuestLogin(isFeatureVisible);
                    break;

                case "Social Sign In":
                    enableSocialSignIn(isFeatureVisible);
                    break;

                case "WOC MVP Plus Enabled":
                    enableWOCMVPPlus(isFeatureVisible);
                    break;

                case "Delete Account":
                    enableDeleteAccount(isFeatureVisible);
                    break;

                case "Subscription Addresses":
                    enableSubscriptionAddress(isFeatureVisible);
                    break;

                case "Log Download Improvement":
                    enableLogDownloadImprovement(isFeatureVisible);
                    break;

                case "subscription feature":
                    enableSubscriptionFeature(isFeatureVisible);
                    break;
                // Voltron and Queeg Phase One are the last handled names. A new stored flag needs
                // a getter, a setter and a case here with the same key string, or the server
                // values for it are ignored.
                case "Voltron":
                    enableVoltron(isFeatureVisible);
                    break;

                case "Queeg Phase One":
                    enableQueegPhaseOne(isFeatureVisible);
                    break;

            }
        }
    }

}
