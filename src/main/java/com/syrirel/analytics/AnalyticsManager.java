/*
 * Wraps a single Mixpanel client for the app. It picks the project key from a feature toggle,
 * identifies the signed-in user and forwards events and people-profile updates. Most public
 * tracking methods first pass the stored email to AnalyticsUtils.isTestEmail and do nothing for
 * test accounts, so setUserEmail should run before tracking starts. The session, activation and
 * alarm reports query the database on an io thread, combine the results with RxJava and track on
 * the main thread. Two in-memory maps collect per-type counts and value lists for callers to read
 * and clear; nothing in this class sends them.
 */
package com.syrirel.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.helper.ToolHierarchy;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.fc3560.ActivateProductAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.dorvalia.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {
    /**
     * Set by switchMixPanelInstance; stays null if the application had no context at construction.
     */
    private MixpanelAPI mMixPanelAPI;
    /**
     * Process-wide instance, created lazily by getInstance.
     */
    private static AnalyticsManager mAnalyticsManager = null;
    private FlukeApplication mFlukeApplication;
    /**
     * Read by the test-account check before each gated call; null until setUserEmail is called.
     */
    private String mUserEmail;
    /**
     * Parsed from the tool_hierarchy.json asset; stays null when parsing failed, and
     * getToolHierarchyList then retries.
     */
    private List<ToolHierarchy> mToolHierarchyList;
    /**
     * Counts keyed by property type, then by property name, e.g. {type: {name: 3}}; filled by
     * incrementFCCMPropCount and emptied by clearFCCMProps.
     */
    private Map<String, Map<String, Integer>> mFCCMPropCount = new HashMap<>();
    /**
     * Values keyed by event type, then by key, appended in call order with duplicates kept; filled
     * by addFCCMProps.
     */
    private Map<String, Map<String, List<Object>>> mFCCMProps = new HashMap<>();

    /**
     * The application is stored first because both following steps read its context.
     */
    private AnalyticsManager(FlukeApplication flukeApplication) {
        mFlukeApplication = flukeApplication;
        switchMixPanelInstance();
        loadToolHierarchy();
    }

    /**
     * Only the first caller's application is used; later arguments are ignored once the instance
     * exists.
     */
    public static AnalyticsManager getInstance(FlukeApplication flukeApplication) {
        if (mAnalyticsManager == null) {
            mAnalyticsManager = new AnalyticsManager(flukeApplication);
        }
        return mAnalyticsManager;
    }

    /**
     * Chooses the project token by the MixPanel2 toggle, so calling again after the toggle changes
     * moves to the other project. When the application or its context is null, the current client
     * is kept unchanged.
     */
    public void switchMixPanelInstance() {
        if (mFlukeApplication != null && mFlukeApplication.getApplicationContext() != null) {
            Context context = mFlukeApplication.getApplicationContext();
            if (FeatureToggleManager.getInstance(context).isMixPanel2Enabled()) {
                mMixPanelAPI = MixpanelAPI.getInstance(context, Constants.Environment.getMixPanel2ApiKey());
            } else {
                mMixPanelAPI = MixpanelAPI.getInstance(context, Constants.Environment.getMixPanelApiKey());
            }
            // The events go under the environment's server, as every other service does.
            mMixPanelAPI.setServerURL(Constants.Environment.getFlukeServer() + "/analytics");
        }
    }

    public void setUserEmail(String userEmail) {
        mUserEmail = userEmail;
    }

    /**
     * Sends queued events now; unlike the other calls it skips the test-account check.
     */
    public void stopCapturingAndUploadData() {
        mMixPanelAPI.flush();
    }

    /**
     * Starts Mixpanel's timer; the next track call with the same event name records the elapsed
     * time.
     */
    public void timeEvent(String eventName) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.timeEvent(eventName);
        }
    }

    /**
     * Gives events and the people profile the same identity so both refer to one user.
     */
    public void setUser(String identity) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.identify(identity);
            mMixPanelAPI.getPeople().identify(identity);
        }
    }

    public void registerSuperProperties(JSONObject superProperties) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.registerSuperProperties(superProperties);
        }
    }

    /**
     * The null second argument lets Mixpanel link the alias to its current distinct id.
     */
    public void setAlias(String alias) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.alias(alias, null);
        }
    }

    /**
     * Every compound report below ends here, so this test-account check also covers their events.
     */
    public void trackData(String eventName, Map<String, Object> eventProperties) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            JSONObject properties = new JSONObject(eventProperties);
            mMixPanelAPI.track(eventName, properties);
        }
    }

    /**
     * The report methods are fixed-name shortcuts over trackEvent.
     */
    public void reportViewTermsUI() {
        trackEvent("View Terms");
    }

    public void reportViewThermalImageViewerUI() {
        trackEvent("View Thermal Image Viewer");
    }

    public void reportThermalImagerViewedSingleModeEvent() {
        trackEvent("Thermal Imager Viewed Single Mode");
    }

    public void reportThermalImagerViewedDualModeEvent() {
        trackEvent("Thermal Imager Viewed Dual Mode");
    }

    public void trackSignOut() {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.track("Sign Out");
        }
    }

    public void trackEvent(String eventName) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.track(eventName);
        }
    }

    public void peopleIdentify(String identity) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.getPeople().identify(identity);
        }
    }

    /**
     * Sets every key of the object on the people profile, overwriting existing values.
     */
    public void registerPeopleProperties(JSONObject peopleProperties) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.getPeople().set(peopleProperties);
        }
    }

    /**
     * Private; used by sendActivation to write company details after the activation event.
     */
    private void setPeopleProperty(String key, Object value) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.getPeople().set(key, value);
        }
    }

    /**
     * Wraps the single value in a one-element array for union, which adds it to the list property
     * only if it is not already present.
     */
    public void setPeoplePropertyUnion(String key, String value) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            JSONArray values = new JSONArray();
            values.put(value);
            mMixPanelAPI.getPeople().union(key, values);
        }
    }

    /**
     * Adds 1.0 to a numeric profile property.
     */
    public void incrementProperty(String propertyName) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.getPeople().increment(propertyName, 1.0);
        }
    }

    /**
     * setOnce keeps the first stored value, so later calls with a new date leave the profile
     * unchanged, unlike setPeoplePropertyDate, which overwrites. A JSONException from put is
     * printed and reported, not thrown.
     */
    public void setPeoplePropertyDateOnce(String key, String date) {
        try {
            if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
                JSONObject props = new JSONObject();
                props.put(key, date);
                mMixPanelAPI.getPeople().setOnce(props);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    public void setPeoplePropertyDate(String key, String date) {
        try {
            if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
                JSONObject props = new JSONObject();
                props.put(key, date);
                mMixPanelAPI.getPeople().set(props);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Clears the client's stored identity and super properties, skipped for test accounts.
     */
    public void reset() {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            mMixPanelAPI.reset();
        }
    }

    /**
     * Reads the bundled asset with Jackson's streaming parser; any failure, missing asset or bad
     * JSON alike, is reported to Crashlytics and leaves the list as it was.
     */
    private void loadToolHierarchy() {
        JsonFactory factory = new JsonFactory();
        JsonParser jsonParser;
        try {
            jsonParser = factory.createJsonParser(FileUtils.readAsset(mFlukeApplication.getApplicationContext(), "tool_hierarchy.json"));
            mToolHierarchyList = ToolHierarchy.readArrayFromJson(jsonParser);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Retries the load while the list is null, so a caller can still get null if the asset keeps
     * failing.
     */
    public List<ToolHierarchy> getToolHierarchyList() {
        if (mToolHierarchyList == null) {
            loadToolHierarchy();
        }
        return mToolHierarchyList;
    }

    /**
     * Loads the first organization's team members on an io thread and passes them to
     * sendActivation on the main thread; if the query errors, the error is only reported and
     * nothing is sent.
     */
    public void sendSensorActivationEvent(final String eventName, final ActivateProductAPIResponse response) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail)) {
            AnalyticsUtils.getTeamMemberEmailsObservable(
                    FlukeDatabaseHelper.getInstance(mFlukeApplication).openDatabase(),
                    mFlukeApplication.getFirstOrganizationId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ArrayList<UserAccount>>() {
                        @Override
                        public void onNext(ArrayList<UserAccount> userAccounts) {
                            sendActivation(eventName, response, userAccounts);
                        }

                        @Override
                        public void onError(Throwable e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Chooses properties by event name. "Activation" also raises the profile's sensor counter by
     * the number of returned serials, or 0 when the list is null. "Activation 2" includes the
     * serials and team members. Any other name tracks an empty map. response is read
     * unconditionally, so it must not be null.
     */
    private void sendActivation(String eventName, ActivateProductAPIResponse response, List<UserAccount> userAccounts) {
        Map<String, Object> properties = new HashMap<>();

        if ("Activation".equals(eventName)) {
            properties = AnalyticsUtils.buildSensorActivationProperties("Vibration");
            mMixPanelAPI.getPeople().increment("Number of 3561FC Sensors",
                    response.getDeviceSerials() != null ? response.getDeviceSerials().size() : 0.0);
        } else if ("Activation 2".equals(eventName)) {
            properties = AnalyticsUtils.buildSensorActivation2Properties("FLUKE 3560",
                    response.getDeviceSerials(), userAccounts);
        }

        trackData(eventName, properties);
        // Update user profile
        setPeopleProperty("Company Name", !TextUtils.isEmpty(response.companyName) ? response.companyName : "");
        setPeopleProperty("Company Address", !TextUtils.isEmpty(response.companyAddress) ? response.companyAddress : "");
    }

    /**
     * Example: calls ("A","x"), ("A","x"), ("A","y") leave {A: {x: 2, y: 1}}. Counts keep growing
     * until clearFCCMProps.
     */
    public void incrementFCCMPropCount(String propertyType, String propertyName) {
        Map<String, Integer> propCount;
        if (mFCCMPropCount.containsKey(propertyType)) {
            propCount = mFCCMPropCount.get(propertyType);
            // A type seen before may still lack this name, so a missing count starts at 0 before
            // the increment.
            int count = propCount.get(propertyName) != null ? propCount.get(propertyName) : 0;
            propCount.put(propertyName, ++count);
        } else {
            propCount = new HashMap<>();
            propCount.put(propertyName, 1);
            mFCCMPropCount.put(propertyType, propCount);
        }
    }

    /**
     * Null or empty values are dropped; others are appended, so adding the same value twice stores
     * it twice.
     */
    public void addFCCMProps(String eventType, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            Map<String, List<Object>> fccmProps;
            if (mFCCMProps.containsKey(eventType)) {
                fccmProps = mFCCMProps.get(eventType);
                List<Object> fccmValuesList;
                if (fccmProps.get(key) != null) {
                    fccmValuesList = fccmProps.get(key);
                } else {
                    fccmValuesList = new ArrayList<>();
                }
                fccmValuesList.add(value);
                fccmProps.put(key, fccmValuesList);
            } else {
                fccmProps = new HashMap<>();
                List<Object> fccmValuesList = new ArrayList<>();
                fccmValuesList.add(value);
                fccmProps.put(key, fccmValuesList);
                mFCCMProps.put(eventType, fccmProps);
            }
        }
    }

    /**
     * Empties both maps in place, so maps already handed out by the getters become empty too.
     */
    public void clearFCCMProps() {
        mFCCMPropCount.clear();
        mFCCMProps.clear();
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter the collected data.
     */
    public Map<String, Map<String, Integer>> getFCCMPropCount() {
        return mFCCMPropCount;
    }

    public Map<String, Map<String, List<Object>>> getFCCMProps() {
        return mFCCMProps;
    }

    /**
     * Needs a non-null session; an empty sessionId skips reporting. The asset-type query and the
     * notification-count query are zipped, so properties are built only when both emit, and a
     * failure in either reaches onError with nothing tracked.
     */
    public void sendViewSessionEvent(final String eventName, final Session session, final Map<String, Object> additionalProperties) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail) && !TextUtils.isEmpty(session.sessionId)) {
            Observable.zip(AnalyticsUtils.getAssetTypeObservable(
                    FlukeDatabaseHelper.getInstance(mFlukeApplication).openDatabase(),
                    AnalyticsUtils.getAssetIds(session.sensors)),
                    AnalyticsUtils.getFCCMDiscreteNotificationCountObservable(mFlukeApplication.getApplicationContext(),
                            session.sessionId,
                            mFlukeApplication.getFirstUserEmailAddress()),
                    (assetWithTypeList, fccmDiscreteNotificationCount) -> AnalyticsUtils.buildBaseViewSessionProps(session, assetWithTypeList, fccmDiscreteNotificationCount))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Map<String, Object>>() {
                        @Override
                        public void onNext(Map<String, Object> sessionPropertiesMap) {
                            // A vibration session sends two events built from separate copies of
                            // the base map, so one event's extra keys never appear in the other.
                            // The vibration event takes additionalProperties as given, minus three
                            // battery and mains alert counts. "View Session" takes the converted
                            // properties from buildView3540SessionProps. In both, putAll lets the
                            // extra values replace base keys with the same name.
                            if ("View Vibration Session".equals(eventName)) {
                                Map<String, Object> view3560SessionMap = new HashMap<>(sessionPropertiesMap);
                                view3560SessionMap.putAll(additionalProperties);
                                view3560SessionMap.remove("Low Battery Indication Count");
                                view3560SessionMap.remove("Device running on Battery Alert Count");
                                view3560SessionMap.remove("Device back on Mains Alert Count");

                                Map<String, Object> viewSession3540Map = new HashMap<>(sessionPropertiesMap);
                                viewSession3540Map.putAll(AnalyticsUtils.buildView3540SessionProps(additionalProperties));
                                trackData("View Vibration Session", view3560SessionMap);
                                trackData("View Session", viewSession3540Map);
                            } else if ("View Session".equals(eventName)) {
                                sessionPropertiesMap.putAll(additionalProperties);
                                trackData(eventName, sessionPropertiesMap);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Uses the same zipped queries as sendViewSessionEvent, but the end-session properties are
     * tracked unchanged under the given name.
     */
    public void sendEndSessionEvent(final String eventName, final Session session) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail) && !TextUtils.isEmpty(session.sessionId)) {
            Observable.zip(AnalyticsUtils.getAssetTypeObservable(
                    FlukeDatabaseHelper.getInstance(mFlukeApplication).openDatabase(),
                    AnalyticsUtils.getAssetIds(session.sensors)),
                    AnalyticsUtils.getFCCMDiscreteNotificationCountObservable(mFlukeApplication.getApplicationContext(),
                            session.sessionId,
                            mFlukeApplication.getFirstUserEmailAddress()),
                    (assetWithTypeList, fccmDiscreteNotificationCount) -> AnalyticsUtils.buildEndSessionProps(session, assetWithTypeList, fccmDiscreteNotificationCount)
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Map<String, Object>>() {
                        @Override
                        public void onNext(Map<String, Object> endSessionProperty) {
                            trackData(eventName, endSessionProperty);
                        }

                        @Override
                        public void onError(Throwable e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Skips null or empty alarm lists. Asset types are looked up for the alarms' assets. Alarm and
     * threshold types are read from the list itself when the result arrives.
     */
    public void sendSetUpAlarms(final boolean isFromSession, final List<Alarm> alarmList) {
        if (!AnalyticsUtils.isTestEmail(mUserEmail) && null != alarmList && !alarmList.isEmpty()) {
            AnalyticsUtils.getAssetTypeObservable(
                    FlukeDatabaseHelper.getInstance(mFlukeApplication).openDatabase(),
                    Asset.getAssetIdsFromAlarms(alarmList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<List<String>>() {
                        @Override
                        public void onNext(List<String> assetTypeList) {
                            trackData(
                                    "Setup Alarms",
                                    AnalyticsUtils.buildSetUpAlarmsProps(
                                            isFromSession,
                                            AnalyticsUtils.getAlarmTypes(alarmList),
                                            Alarm.getAlarmThresholdTypes(alarmList),
                                            assetTypeList));
                        }

                        @Override
                        public void onError(Throwable e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Recreates the client first, so the user is identified on the newly selected project.
     */
    public void reInit() {
        switchMixPanelInstance();
        initUserDetails();
    }

    /**
     * Uses only the first user entry, which must exist whenever the user list is non-null; only
     * JSONException from the property builders is caught. The identity is set before super and
     * people properties are registered, and all three steps are skipped for test accounts.
     */
    public void initUserDetails() {
        try {
            LoginAPIResponse loginAPIResponse = mFlukeApplication.getLoginAPIResponse();
            if (loginAPIResponse != null && loginAPIResponse.user != null) {
                setUser(loginAPIResponse.user.get(0).userAccountId);
                registerSuperProperties(
                        AnalyticsUtils.buildSuperProperties(
                                mFlukeApplication.getApplicationContext(),
                                loginAPIResponse.user.get(0),
                                loginAPIResponse.token)
                );
                registerPeopleProperties(
                        AnalyticsUtils.buildPeopleProperties(
                                mFlukeApplication.getApplicationContext(),
                                loginAPIResponse.user.get(0),
                                loginAPIResponse.user.get(0).emailOk)
                );
            }
        } catch (JSONException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }
}
