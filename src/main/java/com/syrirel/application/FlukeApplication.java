/*
 * Acts as the app-wide object that starts shared services and holds session state for every
 * screen. At start-up it sets up the Rx error handler, preferences, the local and system broadcast
 * receivers, crash reporting and the S3 client, then restores the last login from encrypted
 * preferences. The cached LoginAPIResponse drives the per-user helpers, sync requests and
 * notifications. Sync runs as a cycle: requestSync sets mSyncInProgress, the sync adapter's
 * broadcasts clear it, start uploads and post notifications. ManagedObject files are read and
 * written under one shared ReentrantLock, and the device service binder is bound once and then
 * cached.
 */
package com.syrirel.application;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.DeviceServiceApp;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.asset.database.Asset;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.AssetSerialNumber;
import com.syrirel.database.Feature;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.ObjectStatus;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.DialogActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.helper.EndSessionService;
import com.syrirel.deviceApp.support.mvvm.utils.AppDataBindingComponent;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.exceptions.NetworkException;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.inspection.database.VisualInspection;
import com.syrirel.receivers.UpdateGlobalTempPreference;
import com.syrirel.receivers.UploadErrorReceiver;
import com.syrirel.receivers.UploadFileReceiver;
import com.syrirel.reports.database.Report;
import com.syrirel.team.database.UserAccount;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.syrirel.util.FileRecordAccessUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.HttpUtils;
import com.syrirel.wifitools.SerialNumberUploader;
import com.syrirel.wifitools.WifiToolsHandler;
import com.syrirel.woc.model.ADPTenantsListResponse;
import com.google.common.base.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.EncryptionUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.StringUtil;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** This class is Application class for DA app.
 * Application class then the main Activity class need to be declared on
 * manifest file so that Android can link class to the application */
public class FlukeApplication extends DeviceServiceApp implements Application.ActivityLifecycleCallbacks {
    /**
     * Parsed login cache. getLoginAPIResponse loads it lazily from the encrypted
     * "authentication_token" entry, and it stays null while nothing is stored or the stored JSON
     * fails to parse.
     */
    private LoginAPIResponse mLoginAPIResponse = null;
    /**
     * Changed only through setUserLoggedIn. getFirstUserCountryId also requires it, unlike the
     * other getFirst helpers.
     */
    private boolean fUserLoggedIn = false;

    /**
     * Preferences file that holds the encrypted login JSON, the WOC account and the ADP tenant
     * list. onCreate must assign it before getLoginFromSettings runs, or that call dereferences
     * null.
     */
    private SharedPreferences mLoginPreferences;

    private PrefsManager mPrefsManager;

    /**
     * Static so that getAnalyticsManager can serve callers without an instance. It is assigned in
     * onCreate.
     */
    private static AnalyticsManager mAnalyticsManager;

    /**
     * Local broadcast action sent by sendSyncCompletedAction once both the data sync and the file
     * uploads are marked done.
     */
    public static final String ACTION_UPDATE_SYNC_DATE = "flukeapplication.syncdate";
    /**
     * One lock shared by the three locked ManagedObject file methods and by any caller of getLock.
     * Because it is reentrant, a thread that already holds it can call those methods without
     * deadlocking.
     */
    private final ReentrantLock mLock = new ReentrantLock();

    /*Data for intent result */
    private Intent mActivityResultIntent = null;
    /**
     * These three fields keep the last result passed to setActivityResult until
     * clearActivityResult resets them to null and zero.
     */
    private int mActivityResultCode = 0;
    private int mActivityRequestCode = 0;

    /**
     * Public mutable static flag. Nothing in this class reads or writes it.
     */
    public static boolean isWorkOrdersDisabled = false;

    private AWSS3Client mAWSS3Client;

    /**
     * Both flags start true. sendSyncCompletedAction broadcasts only while both are true, and
     * SyncFinishedReceiver sets mIsDataSynced back to true when a sync ends.
     */
    private boolean mIsFilesUploaded = true;
    private boolean mIsDataSynced = true;
    private boolean mIsReadOnlyAccount = false;

    private static final String TAG = FlukeApplication.class.getSimpleName();

    private boolean mIsWifiInfoCloseClicked;//used to not show wifi info dialog if closed before
    /**
     * Set by requestSync and cleared only by SyncFinishedReceiver. While it is true, requestSync
     * returns at once and getPendingSyncItemCount skips requesting a sync.
     */
    private boolean mSyncInProgress;
    /**
     * A weak reference keeps the application from holding a finished activity in memory. It is
     * static so that the static isActivityVisible can read it.
     */
    private static WeakReference<Activity> mVisibleActivity = new WeakReference<>(null);

    private WifiToolsHandler mWifiToolHandler;

    private Report mReport;
    /**
     * Binder proxy cached by DeviceServiceConnection. It is null before the first bind and again
     * after the service disconnects, which makes getFlukeDeviceService bind anew.
     */
    private IFlukeDeviceCommand mService;

    private DeviceServiceConnection mConnection;
    /**
     * Only one callback is kept. A second getFlukeDeviceService call made before the service
     * connects replaces the first callback, so only the latest caller is notified.
     */
    private FlukeDeviceServiceConnection mFlukeDeviceServiceConnection;

    private boolean mIsRemoteMonitoringFlow;

    private boolean isQueegToolConected;
    private DeviceInfo mQueegToolDeviceInfo;

    /** UK **/
    private List<VisualInspection> mUKVisualInspectionsList;

    //** Condition **//
    private List<VisualInspection> mConditionVisualInspectionsList;

    @Override
    public void onCreate() {
        // The order of the steps below matters. The analytics manager, preferences and receivers
        // are set up before getLoginFromSettings, because restoring a login reads
        // mLoginPreferences and calls mAnalyticsManager.
        super.onCreate();
        DataBindingUtil.setDefaultComponent(new AppDataBindingComponent());

        // Must come before getLoginFromSettings, since setLoginAPIResponse passes the user's email
        // to this manager.
        mAnalyticsManager = AnalyticsManager.getInstance(this);
        FileUtil.setContext(getAppContext());
        // Global RxJava 2 error handler. Errors that arrive after a subscriber is gone are only
        // logged, while any other Exception is rethrown, and RxJava then hands it to the thread's
        // uncaught-exception handler so it still surfaces as a crash.
        RxJavaPlugins.setErrorHandler(error -> {
            if (error instanceof UndeliverableException) {
                Log.w(TAG, "Undeliverable exception received:" + error.getLocalizedMessage());
            } else if (error instanceof Exception) {
                throw (Exception) error;
            }
        });

        // Lets the lifecycle callbacks below track which activity is currently resumed.
        registerActivityLifecycleCallbacks(this);

        // Application level data shared by all components
        mPrefsManager = PrefsManager.getInstance(this);

        // Maintain one place for storing the login info securely
        mLoginPreferences = getSharedPreferences("authentication_token", MODE_PRIVATE);

        // Each receiver registers itself on the application context and stays registered for the
        // life of the process. Most use LocalBroadcastManager, while NetworkStateReceiver and
        // AssetListReceiver use Context.registerReceiver.
        final Context applicationContext = getApplicationContext();
        new SyncFinishedReceiver().register(applicationContext);
        new SyncItemsStatusReceiver().register(applicationContext);
        new NetworkStateReceiver().register(applicationContext);
        new SyncFailedReceiver().register(applicationContext);
        new UploadErrorReceiver().register(applicationContext);
        new UploadFileReceiver().register(applicationContext);
        new UpdateGlobalTempPreference().register(applicationContext);
        new SyncAssetReceiver().register(applicationContext);
        new AssetListReceiver().register(applicationContext);

        /* The Application is responsible for initialization of the Firebase App */
        FirebaseApp.initializeApp(this);

        // If construction throws, the exception is recorded and mAWSS3Client stays null, so
        // getS3Client may return null until setAWSS3Client() succeeds.
        try {
            mAWSS3Client = new AWSS3Client(this);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        /* Restore the Wi-Fi connection on the application start up */
        HttpUtils.restoreWifiConnection(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Restores the saved login now, so that the getFirst helpers and isSyncable see the user
        // from the first screen on.
        getLoginFromSettings();

        MeasurementMagnitude.getMeasurementMagnitudes(this);
        ObjectStatus.getObjectStatuses(this);
        MeasurementType.getMeasurementTypes(this);

        //saving environment id to sharedprefs
        int sharedEnvId = mPrefsManager.getInt("fluke_environment", -1);
        Log.e(TAG, "Current Shared Pref Environment Id : " + sharedEnvId);
        if (sharedEnvId == -1) {
            int envId = Constants.Environment.getEnvironmentId();
            mPrefsManager.put("fluke_build_environment", envId);
            mPrefsManager.put("fluke_environment", envId);
            Log.e(TAG, "Current Environment Id : " + envId);
        }

        // Runs FileRecordAccessUtil's DELETE action against the opened database on every process
        // start.
        FileRecordAccessUtil util = new FileRecordAccessUtil(FlukeDatabaseHelper.getInstance(this).openDatabase());
        util.doFileAccessAction(FileRecordAccessUtil.FileAccessAction.DELETE);
    }

    /**
     * Resets the stored result to the same defaults the fields start with.
     */
    public void clearActivityResult() {
        mActivityResultIntent = null;
        mActivityResultCode = 0;
        mActivityRequestCode = 0;
    }

    public boolean didUserLogin() {
        return fUserLoggedIn;
    }

    public Intent getActivityResultIntent() {
        return mActivityResultIntent;
    }

    public int getActivityResultCode() {
        return mActivityResultCode;
    }

    public int getActivityRequestCode() {
        return mActivityRequestCode;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message if onCreate has not
     * yet assigned the manager.
     */
    public static AnalyticsManager getAnalyticsManager() {
        Preconditions.checkNotNull(mAnalyticsManager, "Analytics Manager has not been initialized.");
        return mAnalyticsManager;
    }

    /**
     * Returns "" when the package lookup fails. The failure is recorded, not thrown.
     */
    public String getAppVersionName() {
        String mVersionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            mVersionName = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return mVersionName;
    }

    /**
     * Reads the int versionCode field and returns 0 when the package lookup fails.
     */
    public int getAppVersionCode() {
        int mVersionCode = 0;
        try {
            PackageInfo packageInfo;
            packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            mVersionCode = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return mVersionCode;
    }

    /**
     * Like the other getFirst helpers, this reads the first entry of the cached user list. Each
     * call goes through getLoginAPIResponse, which may re-read and decrypt preferences while the
     * cache is null. It returns "" when there is no user.
     */
    public String getFirstUserId() {
        String userId = "";
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && !getLoginAPIResponse().getUser().isEmpty()) {
            userId = getLoginAPIResponse().getUser().get(0).getUserAccountId();
        }
        return userId;
    }

    /**
     * Falls back to the guest_user string resource when no user is loaded, unlike the siblings
     * that return "" or null.
     */
    public String getFirstUserFullName() {
        String userFullName = "";
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && !getLoginAPIResponse().getUser().isEmpty()) {
            userFullName = getLoginAPIResponse().getUser().get(0).getFullName();
        } else {
            userFullName = getString(R.string.guest_user);
        }
        return userFullName;
    }

    /**
     * Guest means no parsed login or an empty user list. It does not look at fUserLoggedIn.
     */
    public boolean isGuestLogin() {
        if (getLoginAPIResponse() == null || getLoginAPIResponse().getUser() == null
                || getLoginAPIResponse().getUser().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" when no user is loaded.
     */
    public String getFirstOrganizationId() {
        String orgId = "";
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && !getLoginAPIResponse().getUser().isEmpty()) {
            orgId = getLoginAPIResponse().getUser().get(0).organizationId;
        }
        return orgId;
    }

    /**
     * Returns null, not "", when no user is loaded, so callers must check for null.
     */
    public String getFirstUserEmailAddress() {
        String userEmail = null;
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && !getLoginAPIResponse().getUser().isEmpty()) {
            userEmail = getLoginAPIResponse().getUser().get(0).getEmailAddress();
        }
        return userEmail;
    }

    /**
     * Returns the first user's pword field, or null when no user is loaded.
     */
    public String getFirstUserPassword() {
        String password = null;
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && !getLoginAPIResponse().getUser().isEmpty()) {
            password = getLoginAPIResponse().getUser().get(0).pword;
        }
        return password;
    }

    /**
     * Returns null when no user is loaded.
     */
    public String getFirstUserProvider() {
        String provider = null;
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && !getLoginAPIResponse().getUser().isEmpty()) {
            provider = getLoginAPIResponse().getUser().get(0).provider;
        }
        return provider;
    }

    /**
     * Besides a non-empty user list, this requires didUserLogin() to be true, so a restored but
     * not yet flagged login yields "".
     */
    public String getFirstUserCountryId() {
        String countryId = "";
        if (getLoginAPIResponse() != null && getLoginAPIResponse().getUser() != null
                && didUserLogin() && !getLoginAPIResponse().getUser().isEmpty()) {
            countryId = getLoginAPIResponse().getUser().get(0).countryId;
        }
        return countryId;
    }

    /**
     * @return Current supported lower-case two-alphabet language code as required for API requests,
     * or "en" if the current language is not supported.
     */
    public String getLanguage() {
        // Arrays.binarySearch only works if SUPPORTING_LANGUAGES is sorted ascending. For a "de"
        // locale, the result is "de" if the list holds it and "en" otherwise, and an empty
        // language also gives "en".
        String language = getResources().getConfiguration().locale.getLanguage();

        if (language.isEmpty() || Arrays.binarySearch(
                Constants.Localization.SUPPORTING_LANGUAGES,
                language) < 0) {
            /* Default to English if current language is not supported */
            language = "en";
        }

        return language;
    }

    /**
     * Returns the device's current language with a country code appended to it.
     *
     * @return Current supported lower-case two-alphabet language code and country code as
     * separated via a hyphen as required for API requests. Defaults to the language code if
     * unsupported country.
     */
    public String getLanguageWithCountry() {
        // Example: a locale with language "fr" and country "ca" gives "CA". If "CA" is in the
        // sorted country list, the result is "fr-CA". If not, only getLanguage()'s "fr" is
        // returned.
        final Configuration config = getResources().getConfiguration();
        /* Obtain country code, but convert it to upper-case */
        final String countryCode = config.locale.getCountry().toUpperCase();

        if (countryCode.isEmpty() || Arrays.binarySearch(
                Constants.Localization.SUPPORTING_LANGUAGE_COUNTRY_CODES,
                countryCode) < 0) {
            // unsupported country code... just return language
            return getLanguage();
        } else {
            return String.format("%s-%s", getLanguage(), countryCode);
        }
    }

    /**
     * Exposes the same lock the locked-file methods use, so callers can group several file
     * operations under one hold.
     */
    public ReentrantLock getLock() {
        return mLock;
    }

    /**
     * Same as getLanguageWithCountry but checks a separate country list and joins with "-r". For
     * example, "pt" and "BR" give "pt-rBR", which is the Android resource region qualifier form.
     */
    public String getLanguageWithCountryForCalabash() {
        final Configuration config = getResources().getConfiguration();
        final String countryCode = config.locale.getCountry().toUpperCase();

        if (countryCode.isEmpty() || Arrays.binarySearch(
                Constants.Localization.SUPPORTING_LANGUAGE_COUNTRY_CODES_CALABASH,
                countryCode) < 0) {
            return getLanguage();
        } else {
            return String.format("%s-r%s", getLanguage(), countryCode);
        }
    }

    /**
     * Always reads the build constant and never the "fluke_environment" preference written in
     * onCreate.
     */
    public int getEnvironmentId() {
        return Constants.Environment.getEnvironmentId();
    }

    /**
     * Lazy load. When nothing is stored, or parsing fails, the field stays null and the next call
     * tries preferences again.
     */
    public LoginAPIResponse getLoginAPIResponse() {
        if (mLoginAPIResponse == null) {
            getLoginFromSettings();
        }
        return mLoginAPIResponse;
    }

    /**
     * Decrypts the stored token and parses it into a LoginAPIResponse. On success it clears the
     * Wi-Fi info "closed" flag, so the dialog may show again for this login. A parse failure is
     * logged and recorded and leaves the cache unchanged.
     */
    private void getLoginFromSettings() {
        String encryptedLoginJson = mLoginPreferences.getString("authentication_token", null);
        if (encryptedLoginJson != null) {
            final Context context = getAppContext();
            String loginJson = EncryptionUtil.decrypt(context, encryptedLoginJson);
            // We want to decode the login info at start up and hold a reference to the object
            try {
                setLoginAPIResponse(buildLoginApiResponse(loginJson));
                setWifiInfoCloseClicked(false);
            } catch (Exception e) {
                Log.d(TAG, "error parsing loginJson from shared preferences: " + e.toString());
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Not cached. Each call decrypts the stored entry and maps it with Gson, and it returns null
     * when nothing is stored.
     */
    public UserAccount getWOCUserAccount() {
        String encryptedWOCUserAccountJson = mLoginPreferences.getString("WOC_USER_ACCOUNT_INFO", null);
        if (encryptedWOCUserAccountJson != null) {
            String wocAccountJson = EncryptionUtil.decrypt(getAppContext(), encryptedWOCUserAccountJson);
            return new Gson().fromJson(wocAccountJson, UserAccount.class);
        }
        return null;
    }

    public AWSS3Client getS3Client() {
        return mAWSS3Client;
    }

    /**
     * True when the current Wi-Fi SSID, lower-cased, contains a fixed substring, so the match
     * ignores case. It uses the static app context, so it works without an instance.
     */
    public static boolean isConnectedThermalImager() {
        Context context = DeviceServiceApp.getAppContext();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wInfo = wm.getConnectionInfo();

        return wInfo != null && wInfo.getSSID().toLowerCase().contains("fluke");
    }

    /**
     * Same lookup of the connection info, with the SSID test left to
     * WifiDeviceScanner.isScopeMeterSSID.
     */
    public static boolean isScopeMeterConnected() {
        Context context = DeviceServiceApp.getAppContext();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wInfo = wm.getConnectionInfo();

        return wInfo != null
                && WifiDeviceScanner.isScopeMeterSSID(wInfo.getSSID());
    }

    /**
     * Applies to Observables the standard schedulers thread work
     * - output Observable operations executed on the thread pool for async work
     * - rendering the results is done on main thread.
     */
    public static <T> Observable.Transformer<T, T> standardSchedulers() {
        // Reusable with compose(): upstream work is subscribed on the io pool, and values are
        // delivered on the Android main thread.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Returns true if network is available. This call is blocking and may take some time to
     * complete.
     */
    public static boolean isNetworkAvailableBlocking() {
        // Blocks the caller until isNetworkAvailable emits, and returns false if the observable
        // completes without a value.
        return isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .toBlocking()
                .firstOrDefault(false);
    }

    /**
     * Returns true if network is available. The calling thread will be blocked until the network
     * availability can be determined.
     *
     * @return Observable that returns true if network is available.
     * This call does not involve running any threads and makes a call out to the network.
     * The calling thread will be blocked.
     */
    public static Observable<Boolean> isNetworkAvailable() {

        // The probe runs on whatever thread subscribes. Only the caller's scheduler choice, such
        // as standardSchedulers, moves it off the current thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isConnected = false;

                // If HttpUtils.isOnline reports no network, no socket is opened and false is
                // emitted straight away.
                if (HttpUtils.isOnline(DeviceServiceApp.getAppContext())) {
                    // OkHttp's HttpUrl.port() gives the scheme's default port, such as 443 for
                    // https, when the server URL names none.
                    HttpUrl url = HttpUrl.parse(Constants.Environment.getFlukeServer());
                    SocketAddress socketAddress = new InetSocketAddress(url.host(), url.port());
                    isConnected = true;
                    // retry starts at 1 and the loop runs while it is 0 or more, so there are at
                    // most two connect attempts, and only timeouts lead to a retry. Trace: a
                    // timeout sets retry to 0 and isConnected to false, and a second timeout makes
                    // retry -1 and ends the loop with false. Any other IOException stops at once
                    // with false.
                    int retry = 1;
                    while (retry >= 0) {
                        Socket socket = new Socket();
                        int timeoutMs = 2000;
                        try {
                            Log.v(TAG, "Opening socket");
                            socket.connect(socketAddress, timeoutMs);
                        } catch (SocketTimeoutException e) {
                            Log.d(TAG, "Timeout occurred, retrying: " + retry);
                            retry--;
                            isConnected = false;
                            continue;
                        } catch (IOException e) {
                            Log.d(TAG, "Exception: " + e);
                            isConnected = false;
                            break;
                        } finally {
                            try {
                                socket.close();
                            } catch (IOException e) {
                            }
                        }
                        /* Made a connection to the server, do not retry */
                        isConnected = true;
                        break;
                    }
                }

                // Exactly one value is always emitted, followed by completion, and onError is
                // never called.
                subscriber.onNext(isConnected);
                /* Will never have error so just call onCompleted */
                subscriber.onCompleted();

                Log.v(TAG, "Connected: " + isConnected);
            }
        });
    }

    /**
     * @return true if sync is allowed.
     * Returns true if there is no login info or if the "sync only on wifi" setting is disabled.
     */
    public boolean isSyncable() {
        /* Without login info sync is allowed; otherwise check the user's setting */
        boolean isAllowSyncOnCellular = true;
        // Reads the field directly instead of calling getLoginAPIResponse, so before a login is
        // loaded it returns true. The preference key is per user, "enable_sync_on_wifi_only_"
        // followed by the first user id, and a stored true means Wi-Fi only, which makes this
        // return false.
        if (this.mLoginAPIResponse != null) {
            String setting = String.format("enable_sync_on_wifi_only_%s", getFirstUserId());
            isAllowSyncOnCellular = !mPrefsManager.getBoolean(setting, false);
        }

        return isAllowSyncOnCellular;
    }

    public boolean isSyncInProgress() {
        return this.mSyncInProgress;
    }


    /**
     * Reports only whether the Wi-Fi radio is enabled, not whether it is connected to a network.
     */
    public static boolean isWifiAvailable() {
        Context context = DeviceServiceApp.getAppContext();
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        return wifiManager.isWifiEnabled();
    }

    /**
     * @return true if Airplane Mode is on.
     */
    public static boolean isAirplaneModeON() {
        final Context context = DeviceServiceApp.getAppContext();

        // The global AIRPLANE_MODE_ON setting is 1 when on. A missing value defaults to 0, meaning
        // off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }


    /**
     * Reads ManagedObjects from a file protected by a lock to ensure
     * only one thread can read the file at a time. Typically used to protect temp and queue files.
     * Saves the first object from the file into the passed object
     *
     * @throws Exception
     */
    public void readManagedObjectFromLockedFile(File file, ManagedObject obj) throws Exception {
        // Taking the same lock as the write methods keeps a read from seeing a file while another
        // thread is still writing it through this class.
        mLock.lock();
        try {
            obj.readFromFile(file);
        } finally {
            mLock.unlock();
        }
    }


    /* Request sync for the first user's account, adding the account to the
     * AccountManager first when needed. */
    public void requestSync() {
        // Stops a second request while one is outstanding. The flag is cleared only by the
        // SYNC_FINISHED broadcast.
        if (mSyncInProgress) {
            return;
        }
        LoginAPIResponse loginResponse = getLoginAPIResponse();

        if (loginResponse == null || loginResponse.user == null || loginResponse.user.size() <= 0) {
            /* No account info, so return */
            return;
        }

        // The Android account is named by the first user's email. Its type and the
        // "com.syrirel.data" authority must match cancelSync and the sync adapter.
        UserAccount account = loginResponse.user.get(0);
        // The account type "com.syrirel" and authority "com.syrirel.data" must match those used by
        // cancelSync and by the sync adapter, or the request targets a different account.
        final Account androidAccount = new Account(account.emailAddr, "com.syrirel");

        /* Before we can request sync the account has to exist. */
        AccountManager mAccountmManager = AccountManager.get(getApplicationContext());
        // ContentResolver.requestSync needs the account to exist in AccountManager; when no
        // "com.syrirel" account exists one is added first.
        if (null != mAccountmManager) {
            // With no account of this type, the user's account is added. Otherwise an add is
            // attempted once for each existing account whose name differs from the email.
            // AccountManager.addAccountExplicitly returns false for an account that already
            // exists, and any exception is recorded and skipped.
            Account[] accounts = mAccountmManager.getAccountsByType("com.syrirel");
            if (accounts.length == 0) {
                try {
                    mAccountmManager.addAccountExplicitly(androidAccount, "password", null);
                } catch (Exception ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            }
            else {
                for (Account a : accounts) {
                    if (!a.name.equalsIgnoreCase(account.emailAddr)){
                        try {
                            mAccountmManager.addAccountExplicitly(androidAccount, "password", null);
                        } catch (Exception ex) {
                            FirebaseCrashlyticsUtil.recordException(ex);
                        }
                    }
                }
            }
        }

        // The EXPEDITED and MANUAL extras ask the framework to run this sync right away, ignoring
        // the automatic sync settings and backoff.
        Bundle bundle = new Bundle();

        /* Run the sync right away, ignoring the sync settings */
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        /* This will cause the caller to be added to the queue as a new sync request */
        ContentResolver.requestSync(androidAccount, "com.syrirel.data", bundle);

        // Set as soon as the request is queued, whether or not the sync actually starts. Until
        // SyncFinishedReceiver clears it, later calls return early.
        mSyncInProgress = true;
    }

    public void setActivityResult(Intent intent, int requestCode, int resultCode) {
        mActivityResultIntent = intent;
        mActivityResultCode = requestCode;
        mActivityRequestCode = resultCode;
    }

    public void setAWSS3Client(AWSS3Client client) {
        mAWSS3Client = client;
    }

    /**
     * Retries creating the client. If creation throws, the previous value is kept and the failure
     * is recorded.
     */
    public void setAWSS3Client() {
        try {
            mAWSS3Client = new AWSS3Client(this);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    /**
     * Stores the value even when it is null. With a non-empty user list, it tags Crashlytics with
     * the first user's id and email, caches the read-only flag, and sends the email to analytics.
     * With null or an empty list, mIsReadOnlyAccount keeps its previous value.
     */
    public void setLoginAPIResponse(LoginAPIResponse loginAPIResponse) {
        this.mLoginAPIResponse = loginAPIResponse;

        if (mLoginAPIResponse != null && mLoginAPIResponse.user != null
                && !mLoginAPIResponse.user.isEmpty()) {
            /* Set the user and email in the log */
            FirebaseCrashlyticsUtil.setUserId(getFirstUserId());
            FirebaseCrashlytics.getInstance().setCustomKey("email_address",
                    getFirstUserEmailAddress());

            mIsReadOnlyAccount = mLoginAPIResponse.getUser().get(0).isReadOnlyAccount();

            /* Pass the user email to the analytics manager */
            mAnalyticsManager.setUserEmail(getFirstUserEmailAddress());
        }

    }

    public boolean isReadOnlyAccount() {
        return mIsReadOnlyAccount;
    }

    /**
     * Sets the flag that didUserLogin returns and that getFirstUserCountryId checks.
     */
    public void setUserLoggedIn(boolean fSet) {
        fUserLoggedIn = fSet;
    }

    /**
     * Holds mLock while writing, so it is serialized with the other locked read and write methods.
     */
    public void writeManagedObjectToLockedFile(File file, ManagedObject obj) throws Exception {
        mLock.lock();
        try {
            obj.writeToFile(file);
        } finally {
            mLock.unlock();
        }

    }

    /**
     * Writes the List of ManagedObjects to a file protected by a lock
     *
     * @throws Exception
     */
    public void writeManagedObjectListToLockedFile(File file,
                                                   List<? extends ManagedObject> objects) throws Exception {
        // Writes the whole list under one hold of mLock, so a locked read sees either the old file
        // or the complete new one written here.
        mLock.lock();
        try {
            ManagedObject.writeListToFile(file, objects);
        } finally {
            mLock.unlock();
        }

    }

    /**
     * Builds the notification body. With syncCount 5 and uploadCount 2, the result is
     * syncing_progress filled with 2, 5 and "items". With 3 and 3 it is sync_success, and with 1
     * and 0 it is syncing_total with "item". For -1 the first three checks fail because they need
     * syncCount > 0, so sync_failed is chosen. Any other mix gives "".
     */
    private String notificationText(int syncCount, int uploadCount) {
        String itemString = "";
        if (syncCount > 1) {
            itemString = getString(R.string.items);
        } else {
            itemString = getString(R.string.item);
        }
        if (syncCount > 0 && uploadCount == 0) {
            return String.format(getString(R.string.syncing_total), syncCount, itemString);
        } else if (syncCount > 0 && uploadCount > 0 && uploadCount != syncCount) {
            return String.format(getString(R.string.syncing_progress), uploadCount, syncCount, itemString);
        } else if (syncCount > 0 && uploadCount > 0 && uploadCount == syncCount) {
            return String.format(getString(R.string.sync_success), syncCount, itemString);
        } else if (syncCount == -1) {
            return getString(R.string.sync_failed);
        }
        return "";
    }

    /* A helper function to create and post a "synchronization request" notification. */
    private void sendNotification(int syncCount, int uploadCount) {

        // Nothing is posted for a zero count or while the "EnableDisableNotifications" preference
        // is unset or false, because its default is false.
        if (syncCount == 0 || !mPrefsManager.getBoolean("EnableDisableNotifications", false)) {
            return;
        }

        // Chooses singular or plural wording. A count of 1, 0 or -1 all take the singular "item".
        String itemSynced = "";
        if (syncCount > 1) {
            itemSynced = getString(R.string.items);
        } else {
            itemSynced = getString(R.string.item);
        }

        String itemUploaded = "";
        if (uploadCount > 1) {
            itemUploaded = getString(R.string.items);
        } else {
            itemUploaded = getString(R.string.item);
        }

        // The ticker text here can differ from the body built by notificationText. For 5 and 2,
        // the ticker is syncing_total for 5 items while the body shows 2 of 5.
        String text;
        if (syncCount == -1) {
            text = getString(R.string.sync_failed);
        } else if (syncCount == uploadCount) {
            text = String.format(getString(R.string.synced_title), uploadCount, itemUploaded);
        } else {
            text = String.format(getString(R.string.syncing_total), syncCount, itemSynced);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.syrirel.deviceApp.notification")
                .setSmallIcon(R.drawable.ic_fluke_notification_title)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_drawer))
                .setTicker(text)
                .setContentTitle(getString(R.string.sync_title))
                .setContentText(notificationText(syncCount, uploadCount))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        /* Get an instance of the Notification manager in order to show the notification we've just created */
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification is shown only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not duplicate it, so
            // calling this on every notification is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel("com.syrirel.deviceApp.notification",
                    "Connect Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }

        /* Always cancel old one and send new Notification */
        int id = 100000;
        // A fixed id means each new sync notification replaces the previous one instead of
        // stacking.
        notificationManager.cancel(id);
        notificationManager.notify(id, builder.build());
    }

    /**
     * Enqueues the service that ends requested sessions after reconnecting
     */
    private void endRequestedSessions() {
        // Enqueued with job id 1000. JobIntentService needs the same id every time work is queued
        // for a given service class.
        Intent it = new Intent(this, EndSessionService.class);
        it.setAction(EndSessionService.ACTION_END_SESSION_ON_RECONNECT);
        EndSessionService.enqueueWork(this, EndSessionService.class, 1000, it);
    }

    /* Returns license status of conditional monitoring */
    public boolean isMystiqueLicenseAvailable() {
        // Reads the feature table for the first user and returns true if any featureId equals
        // CONDITIONAL_MONITORING's string form. An empty table gives false.
        List<Feature> features = FlukeDatabaseHelper.getInstance(this).readFeatureTable(this.getFirstUserId());
        for (Feature feature : features) {
            if (feature.featureId.equals(FragmentSwitcherActivity.CONDITIONAL_MONITORING.toString())) {
                return true;
            }
        }
        return false;
    }

    public boolean isWorkOrderAvailable() {
        try {
            // Asks Feature about one fixed feature id against the opened database. Any exception
            // is recorded, and the method then returns false.
            return Feature.isWorkOrderFeatureAvailable(FlukeDatabaseHelper.getInstance(this).openDatabase(), "2687CB30-EBA6-444F-A4BA-9C84DA7745BD");
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            return false;
        }
    }

    /**
     * True only when the stored product ids contain none of the four fixed ids, so an empty stored
     * list gives true. A null list or any exception gives false.
     */
    public boolean isAssetLicenseAvailable(String userId) {
        try {
            List<String> productIds = getUserProductIds(userId);
            if (productIds != null) {
                return !productIds.contains("04A8D2E4-48A5-48B4-9213-4B48BF185179") &&
                        !productIds.contains("4E9D5F64-8997-4E12-BCAA-69FBB4294C71") &&
                        !productIds.contains("16ECE06B-06A9-4D16-AD56-BDBE23587911") &&
                        !productIds.contains("358603F4-DC47-4C76-AC30-42B3EFA883CB");

            }
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return false;
    }

    public void saveUserProductIds(List<String> ids, String userId) {
        // The key is the literal "current_user_productid_%s" with the user id appended, with no
        // formatting step, so getUserProductIds must build the identical string. apply() writes
        // asynchronously.
        final SharedPreferences loginPreferences = getSharedPreferences("current_user_productid_pref", 0);
        final SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putString("current_user_productid_%s" + userId, StringUtil.listToSQLString(ids));
        editor.apply();
    }

    /**
     * Returns an empty list when nothing is stored for this user. Otherwise it parses the string
     * that saveUserProductIds wrote with StringUtil.listToSQLString.
     */
    public List<String> getUserProductIds(String userId) {
        List<String> ids = new ArrayList<>();
        final SharedPreferences loginPreferences = getSharedPreferences("current_user_productid_pref", 0);
        String encryptedProductIds = loginPreferences.getString("current_user_productid_%s" + userId, null);
        if (encryptedProductIds != null) {
            ids = StringUtil.SQLStringToList(encryptedProductIds);
        }
        return ids;
    }

    /**
     * Same storage pattern as the product ids, in its own preferences file and under its own key
     * prefix.
     */
    public void saveUserSubscriptionIds(List<String> ids, String userId) {
        final SharedPreferences loginPreferences = getSharedPreferences("current_user_subscriptionid_pref", 0);
        final SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putString("current_user_subscriptionid_%s" + userId, StringUtil.listToSQLString(ids));
        editor.apply();
    }

    /**
     * Returns an empty list when nothing is stored for this user.
     */
    public List<String> getUserSubscriptionIds(String userId) {
        List<String> ids = new ArrayList<>();
        final SharedPreferences loginPreferences = getSharedPreferences("current_user_subscriptionid_pref", 0);
        String encryptedProductIds = loginPreferences.getString("current_user_subscriptionid_%s" + userId, null);
        if (encryptedProductIds != null) {
            ids = StringUtil.SQLStringToList(encryptedProductIds);
        }
        return ids;
    }

    public boolean isWifiInfoCloseClicked() {
        return mIsWifiInfoCloseClicked;
    }

    /**
     * getLoginFromSettings resets this to false after each successful login restore.
     */
    public void setWifiInfoCloseClicked(boolean isClosed) {
        mIsWifiInfoCloseClicked = isClosed;
    }

    public void setDataSynced(boolean dataSynced) {
        mIsDataSynced = dataSynced;
    }

    public void setFilesUploaded(boolean uploaded) {
        mIsFilesUploaded = uploaded;
    }

    /**
     * Broadcasts ACTION_UPDATE_SYNC_DATE only when both the data sync and the file uploads are
     * flagged done. Otherwise the call does nothing.
     */
    public void sendSyncCompletedAction() {
        if (mIsFilesUploaded && mIsDataSynced) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new android.content.Intent(ACTION_UPDATE_SYNC_DATE));
        }
    }

    /**
     * Cancels sync service for given account.
     */
    public void cancelSync() {
        // Builds the same account and authority as requestSync, so it cancels that request. It
        // does not clear mSyncInProgress, which still waits for SyncFinishedReceiver.
        LoginAPIResponse loginResponse = getLoginAPIResponse();

        if (loginResponse == null || loginResponse.user == null || loginResponse.user.size() <= 0) {
            /* No account info, so return */
            return;
        }

        UserAccount account = loginResponse.user.get(0);

        final Account androidAccount = new Account(account.emailAddr, "com.syrirel");
        ContentResolver.cancelSync(androidAccount, "com.syrirel.data");
    }

    /**
     * This function is for sign in user.
     *
     * @param loginJson - This is LoginJson string save user info into Shared prefs
     */
    public void saveUserInfoToPreferences(String loginJson) {
        // Replaces the stored encrypted token and clears "first_run". It does not update
        // mLoginAPIResponse, so callers that need the new login in memory also call
        // setLoginAPIResponse, as updateLoginUserInfo does.
        final SharedPreferences.Editor editor = mLoginPreferences.edit();

        // The original login is encrypted into the key/value pairs data member.
        final Context context = getAppContext();
        String encryptString = EncryptionUtil.encrypt(context, loginJson);

        editor.putString("authentication_token",
                encryptString);

        editor.putBoolean("first_run", false);

        editor.apply();
    }

    /**
     * This function is for sign in WOC user.
     *
     * @param wocAccountJson - This is WOC account Json string save user info into Shared prefs
     */

    public void saveWOCUserInfoToPreferences(String wocAccountJson) {
        // Writes to the same preferences file as the main login, under its own key, and also
        // clears "first_run".
        final SharedPreferences.Editor editor = mLoginPreferences.edit();

        final Context context = getAppContext();
        String encryptWOCUserAccountJson = EncryptionUtil.encrypt(context, wocAccountJson);
        editor.putString("WOC_USER_ACCOUNT_INFO", encryptWOCUserAccountJson);

        editor.putBoolean("first_run", false);

        editor.apply();
    }

    /**
     * Encrypts the raw tenant-list JSON. getADPMultiTenantList decrypts it and maps it with Gson.
     */
    public void saveADPMultiTenantList(String accountList) {
        final SharedPreferences.Editor editor = mLoginPreferences.edit();
        final Context context = getAppContext();
        String encryptedWOCUserAccountList = EncryptionUtil.encrypt(context, accountList);
        editor.putString("ADP_MULTI_TENANT_ACCOUNT_LIST", encryptedWOCUserAccountList);
        editor.apply();
    }

    /**
     * Returns null when no list is stored. It decrypts on every call.
     */
    public ADPTenantsListResponse getADPMultiTenantList() {
        String encryptedWOCUserAccountList = mLoginPreferences.getString("ADP_MULTI_TENANT_ACCOUNT_LIST", null);
        if (encryptedWOCUserAccountList != null) {
            String wocAccountJson = EncryptionUtil.decrypt(getAppContext(), encryptedWOCUserAccountList);
            return new Gson().fromJson(wocAccountJson, ADPTenantsListResponse.class);
        }
        return null;
    }

    /**
     * This function is for signing the WOC user out.
     */
    public void signOutWOCUser() {
        // Removes the WOC account and the tenant list, plus the selected org in PrefsManager, and
        // leaves the main "authentication_token" login in place. commit() writes these removals
        // synchronously.
        final SharedPreferences.Editor editor = mLoginPreferences.edit();
        editor.remove("WOC_USER_ACCOUNT_INFO");
        editor.remove("ADP_MULTI_TENANT_ACCOUNT_LIST");
        mPrefsManager.remove("WOC_SELECTED_ORG");
        editor.commit();
    }

    /**
     * Parses with Jackson's streaming JsonParser through LoginAPIResponse.readFromJson, passing
     * false for the restoring-cached-response flag. Parse errors propagate to the caller.
     */
    private LoginAPIResponse buildLoginApiResponse(String loginJson) throws Exception {
        LoginAPIResponse apiResponse = new LoginAPIResponse();
        JsonParser jp = new JsonFactory().createJsonParser(loginJson);
        boolean fRestoringOfCachedUserResponse = false;
        apiResponse.readFromJson(jp, fRestoringOfCachedUserResponse);

        return apiResponse;
    }

    /**
     * Re-parses the stored login, swaps in the given account for the entry with the same
     * userAccountId, then caches the result and re-saves it encrypted. Because pword is copied on
     * each step before the id check, the replacement carries the matched entry's stored password.
     * With no stored token, nothing happens. With no id match, the list is saved unchanged.
     */
    public void updateLoginUserInfo(UserAccount account) {
        String encryptedLoginJson = mLoginPreferences.getString("authentication_token", null);

        if (encryptedLoginJson != null) {
            String loginJson = EncryptionUtil.decrypt(getAppContext(), encryptedLoginJson);

            try {
                LoginAPIResponse loginAPIResponse = buildLoginApiResponse(loginJson);
                if (loginAPIResponse != null && !loginAPIResponse.user.isEmpty()) {
                    ListIterator<UserAccount> iterator = loginAPIResponse.user.listIterator();
                    while (iterator.hasNext()) {
                        UserAccount ua = iterator.next();
                        account.pword = ua.pword;
                        if (ua.userAccountId.equals(account.userAccountId)) {
                            iterator.set(account);
                            break;
                        }
                    }

                    setLoginAPIResponse(loginAPIResponse);
                    saveUserInfoToPreferences(loginAPIResponse.getJsonString());
                }

            } catch (Exception e) {
                Log.d(TAG, "error parsing loginJson from shared preferences: " + e.toString());
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }


    /**
     * Kept in a separate preferences file named after its only key.
     */
    public void saveAssetOverviewToPreferences(boolean value) {
        final SharedPreferences loginPreferences =
                getSharedPreferences("show_asset_overview", MODE_PRIVATE);
        final SharedPreferences.Editor editor = loginPreferences.edit();

        editor.putBoolean("show_asset_overview", value);
        editor.apply();
    }

    public boolean getAssetOverviewFromPreferences() {
        final SharedPreferences loginPreferences = getSharedPreferences("show_asset_overview", MODE_PRIVATE);
        // Defaults to false when the flag has never been saved.
        return loginPreferences.getBoolean("show_asset_overview", false);
    }

    public Report getReport() {
        return mReport;
    }

    public void setReport(Report report) {
        mReport = report;
    }

    /**
     * Checks local DB and returns count of records sitting there waiting to upload;
     * requests a sync if there are any and no sync is in progress
     *
     * @return Number of items that need to be uploaded
     */
    public Single<Integer> getPendingSyncItemCount() {
        // Runs on the io pool and delivers on the main thread. A parse or database error reaches
        // the subscriber as onError.
        return Single.fromCallable(() -> {
            int dirtyRecordCount = 0;
            // Appended to SELECT_ALL, so grouping by _id counts each record once, even if the base
            // query joins rows.
            String groupAndOrder = "  GROUP BY _id ORDER BY captureDate DESC";

            FlukeDatabaseHelper databaseHelper = FlukeDatabaseHelper.getInstance(FlukeApplication.this);
            SQLiteDatabase db = databaseHelper.openDatabase();

            // The three arguments fill the query's placeholders in order: the first user id, a
            // fixed "3", and the first organization id.
            Cursor c0 = db.rawQuery(MeasurementHistoryGroup.SELECT_ALL + groupAndOrder,
                    new String[]{getFirstUserId(), "3", getFirstOrganizationId()});

            if (c0 != null && c0.moveToFirst()) {
                do {
                    // dirtyFlag is read as text and parsed, and any nonzero value counts as
                    // pending. For example, flags 0, 1 and 2 give a count of 2.
                    int dirtyFlag = Integer.parseInt(c0.getString(c0.getColumnIndex("dirtyFlag")));

                    if (dirtyFlag != 0) {
                        ++dirtyRecordCount;
                    }
                } while (c0.moveToNext());
            }

            if (c0 != null) {
                c0.close();
            }
            // Called on the io thread. requestSync checks mSyncInProgress again itself.
            if (dirtyRecordCount > 0 && !mSyncInProgress) {
                requestSync();
            }
            return dirtyRecordCount;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume records the foreground activity and clears "temp.json" files from the
        // logging folder.
        mVisibleActivity = new WeakReference<>(activity);
        FileRecordAccessUtil.clearTempFiles(FileUtil.getLoggingFolder(""), "temp.json");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Android resumes the next activity before it stops the previous one, so the reference is
        // cleared only if the stopped activity is still the recorded one. Otherwise a newly
        // resumed screen would be forgotten.
        if (activity != null && activity.equals(mVisibleActivity.get())) {
            mVisibleActivity.clear();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Compares with equals against the last resumed activity that has not yet been stopped.
     */
    public static boolean isActivityVisible(Activity activity) {
        Activity visibleActivity = mVisibleActivity.get();
        return visibleActivity != null && visibleActivity.equals(activity);
    }

    /**
     * @return true if the remote monitoring workflow is active
     */
    public boolean isRemoteMonitoringFlow() {
        return mIsRemoteMonitoringFlow;
    }

    /**
     * Sets whether the remote monitoring flow is active
     */
    public void setRemoteMonitoringFlow(boolean remoteMonitoringFlow) {
        mIsRemoteMonitoringFlow = remoteMonitoringFlow;
    }

    public WifiToolsHandler getWifiToolHandler() {
        return mWifiToolHandler;
    }

    public void setWifiToolHandler(WifiToolsHandler wifiToolsHandler) {
        this.mWifiToolHandler = wifiToolsHandler;
    }

    /**
     * This interface is used to convey the state of the DeviceService connection
     */
    public interface FlukeDeviceServiceConnection {
        void onServiceConnected(IFlukeDeviceCommand service);
    }

    /**
     * Get the IFlukeDeviceCommand interface for the DeviceService.  If there is already an
     * instance of this interface then the callback is immediately called.  If not, then we
     * bind to the AIDL service and we will call the callback when we are connected
     */
    public void getFlukeDeviceService(FlukeDeviceServiceConnection serviceConnection) {
        // If a proxy is cached, the callback runs at once on the caller's thread. Otherwise the
        // service is bound with BIND_AUTO_CREATE and the callback runs from
        // DeviceServiceConnection. Two calls made before the service connects each bind with a new
        // connection object.
        mFlukeDeviceServiceConnection = serviceConnection;
        if (mService == null) {
            mConnection = new DeviceServiceConnection();
            final Intent intent = new Intent(this, FlukeDeviceService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } else {
            serviceConnection.onServiceConnected(mService);
        }
    }

    public boolean isQueegToolConected() {
        return isQueegToolConected;
    }

    public void setQueegToolConected(boolean mIsQueegToolConected) {
        this.isQueegToolConected = mIsQueegToolConected;
    }

    public DeviceInfo getQueegToolDeviceInfo() {
        return mQueegToolDeviceInfo;
    }

    public void setQueegToolDeviceInfo(DeviceInfo mQueegToolDeviceInfo) {
        this.mQueegToolDeviceInfo = mQueegToolDeviceInfo;
    }

    /** UK **/
    public List<VisualInspection> getUKVisualInspectionsList() {
        return mUKVisualInspectionsList;
    }

    public void setVisualInspectionsList(List<VisualInspection> visualList) {

        mUKVisualInspectionsList = visualList;
    }

    public List<VisualInspection> getConditionVisualInspectionsList() {
        return mConditionVisualInspectionsList;
    }

    public void setVisualInspectionsListCondition(List<VisualInspection> visualListCondition) {

        mConditionVisualInspectionsList = visualListCondition;
    }

    /**
     * Turns the sync adapter's progress broadcasts into notifications.
     */
    private class SyncItemsStatusReceiver extends BroadcastReceiver {
        public void register(Context context) {
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_STATUS");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0, and a total of 0 makes sendNotification return without
            // posting.
            int syncItemsCount = intent.getIntExtra("syncItemsCount", 0);
            int syncedItemsCount = intent.getIntExtra("syncUploadedItemsCount", 0);
            sendNotification(syncItemsCount, syncedItemsCount);
        }
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {

        public void register(Context context) {
            IntentFilter filter = new IntentFilter(
                    "fluke.syncadapter.action.SYNC_FINISHED");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the in-progress flag on every finish, successful or not, so requestSync can
            // run again.
            mSyncInProgress = false;

            // The "success" extra defaults to true, so only an explicit false posts the failure
            // notification, with -1 as the count.
            if (!intent.getBooleanExtra("success", true)) {
                sendNotification(-1, 0);
            }

            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                mIsDataSynced = true;
                // A NetworkException with 401 or 403 opens DialogActivity, and a 401 also passes
                // showDialog false. A NetworkException with any other code does nothing more. A
                // null or other error starts uploads for a non-guest user and tries the
                // sync-completed broadcast.
                Exception caughtException = (Exception) intent.getSerializableExtra("error");

                if (caughtException instanceof NetworkException) {
                    NetworkException networkException = (NetworkException) caughtException;
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                    // context such as this receiver's.
                    if (networkException.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        Intent dialogIntent = new Intent(context, DialogActivity.class);
                        dialogIntent.putExtra("showDialog", false);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dialogIntent);
                    }

                    if (networkException.getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                        Intent dialogIntent = new Intent(context, DialogActivity.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dialogIntent);
                    }
                } else {
                    // Guests have no account to upload to, so only logged-in users start the
                    // upload thread.
                    if (!isGuestLogin()) {
                        UploadFiles.startUploadThread(FlukeApplication.this);
                    }

                    sendSyncCompletedAction();
                }
            }
        }
    }

    private class SyncFailedReceiver extends BroadcastReceiver {
        public void register(Context context) {
            // Local broadcast sent when a sync is rejected for the user. It opens the same dialog
            // as a 401, but only when someone is logged in.
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isGuestLogin()) {
                Intent dialogIntent = new Intent(context, DialogActivity.class);
                dialogIntent.putExtra("showDialog", false);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);
            }
        }
    }

    private class NetworkStateReceiver extends BroadcastReceiver {
        private ConnectivityManager mManager;

        public void register(Context context) {
            // The connectivity action is a system broadcast, so it is registered on the context
            // rather than through LocalBroadcastManager.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            // From Android 13 on, the exported flag is passed explicitly, here as
            // RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }

            // mManager is set after registration and before onReceive can use it.
            mManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = mManager.getActiveNetworkInfo();
                // The Handler binds to the looper of the thread running onReceive, which is the
                // main thread for receivers registered this way. Each connected broadcast
                // schedules its own check.
                final Handler handler = new Handler();

                if (info != null && info.isConnected()) {
                    /* After a short delay, check the server is reachable, then start uploads
                     * and end requested sessions */
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isNetworkAvailable()
                                    .compose(FlukeApplication.standardSchedulers())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean connected) {

                                            // Only after the 2000 ms delay and a successful server
                                            // probe does a non-guest user get uploads started and
                                            // requested sessions ended.
                                            if (connected && !isGuestLogin()) {
                                                UploadFiles.startUploadThread(FlukeApplication.this);
                                                endRequestedSessions();
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable error) {
                                            FirebaseCrashlyticsUtil.recordException(error);
                                        }
                                    });

                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Clears stored asset serial numbers and starts the serial number uploader
     */
    private class SyncAssetReceiver extends BroadcastReceiver {
        public void register(Context context) {
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_UPDATE_ASSETS");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A failed delete is recorded, and the uploader is still enqueued afterwards.
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(FlukeApplication.this).openDatabase();
            try {
                AssetSerialNumber.deleteSerialNumbers(db);
            } catch (Exception ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
            }

            // Enqueued with job id 1004, which must stay the same for every enqueue of
            // SerialNumberUploader.
            Intent serialNumberUploaderIntent = new Intent(context, SerialNumberUploader.class);
            SerialNumberUploader.enqueueWork(context, SerialNumberUploader.class, 1004, serialNumberUploaderIntent);
        }
    }

    private class AssetListReceiver extends BroadcastReceiver {
        public void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SerialNumberUploader.ACTION_GET_ASSET_TAG);
            filter.addAction(SerialNumberUploader.ACTION_GET_ASSET_TAG_ERROR);

            // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The asset list is taken only when the "data_bundle" extra is present. The error
            // action is just logged.
            if (SerialNumberUploader.ACTION_GET_ASSET_TAG.equals(action) && intent.hasExtra("data_bundle")) {
                ArrayList<Asset> mAssets = Asset.getListExtra(intent, "data_bundle");
                AssetSerialNumber assetSerial = new AssetSerialNumber();
                assetSerial.updateAssetIDsIntoMeasurements(mAssets, FlukeApplication.this);
            } else if (SerialNumberUploader.ACTION_GET_ASSET_TAG_ERROR.equals(action)) {
                Log.e(TAG, "failed to download asset");
            }

        }
    }

    private class DeviceServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Caches the proxy for later getFlukeDeviceService calls and hands it to the most
            // recently stored callback.
            mService = IFlukeDeviceCommand.Stub.asInterface(service);

            mFlukeDeviceServiceConnection.onServiceConnected(mService);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the cache makes the next getFlukeDeviceService call bind again instead of
            // returning a dead proxy.
            mService = null;
            Log.d(TAG, "onServiceDisconnected() disconnected");
        }
    }
}
