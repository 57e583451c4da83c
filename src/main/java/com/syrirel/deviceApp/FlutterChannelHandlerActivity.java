package com.syrirel.deviceApp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;

import com.fc.flutter.modules.FlutterModuleView;
import com.syrirel.asyncTasks.ProcessAndSaveLoggingDataTask;
import com.syrirel.data.FlutterDataSyncManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.helper.FlutterChannelHandlerHelper;
import com.syrirel.fluketools.model.FlutterLogDownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host of the new-UI home. The home is drawn by the Flutter module, which calls the app over the
 * method channel CHANNEL; here the module is not part of the build, and the screen shows
 * FlutterModuleView, its plain stand-in (stubs/), which hands those calls to onMethodCall. The
 * calls are named after the methods that answer them: sign-out, resetting the onboarding and
 * new-feature flags, saving a log that the module downloaded from an instrument, and saving and
 * showing a capture made in the module.
 */
public class FlutterChannelHandlerActivity extends BroadcastReceiverActivity {

    public static final String CHANNEL = "com.fc.flutter.modules";

    private ProgressDialog mProgressDialog;
    /**
     * Keeps the capture saved last, which startMeasurementDetailActivity shows.
     */
    private final FlutterDataSyncManager mDataSyncManager = new FlutterDataSyncManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("guestAccess", getIntent().getBooleanExtra("guestAccess", false));
        setContentView(new FlutterModuleView(this, CHANNEL, arguments, this::onMethodCall));
    }

    /**
     * Answers one call of the module and returns the result handed back to it.
     */
    @SuppressWarnings("unchecked")
    public Object onMethodCall(String method, Map<String, Object> arguments) {
        switch (method) {
            case "updateOnboardingPreferences":
                FlutterChannelHandlerHelper.INSTANCE.updateOnboardingPreferences(this);
                return null;
            case "updateNewFeaturesPreferences":
                FlutterChannelHandlerHelper.INSTANCE.updateNewFeaturesPreferences(this);
                return null;
            case "unRegisterMobileDevice":
                FlutterChannelHandlerHelper.INSTANCE.unRegisterMobileDevice(getFlukeApplication(), this);
                return null;
            case "processAndSaveLoggingData":
                new ProcessAndSaveLoggingDataTask(this, toLogDownloadInfo(arguments)).execute();
                return null;
            case "saveDataToCoreData":
                String userId = getFlukeApplication().getFirstUserId();
                String organizationId = getFlukeApplication().getFirstOrganizationId();
                mDataSyncManager.setUserAccountId(userId != null ? userId : "");
                mDataSyncManager.setOrganizationId(organizationId != null ? organizationId : "");
                return mDataSyncManager.saveDataToCoreData(this, (List<Map<String, Object>>) arguments.get("data"),
                        FlukeDatabaseHelper.getInstance(this).openDatabase());
            case "startMeasurementDetailActivity":
                mDataSyncManager.startMeasurementDetailActivity(this);
                return null;
            default:
                throw new IllegalArgumentException("Unknown method on " + CHANNEL + ": " + method);
        }
    }

    private static FlutterLogDownloadInfo toLogDownloadInfo(Map<String, Object> arguments) {
        FlutterLogDownloadInfo info = new FlutterLogDownloadInfo();
        info.setOriginalPosixTime(((Number) arguments.get("originalPosixTime")).longValue());
        info.setPosixResetTime(((Number) arguments.get("posixResetTime")).longValue());
        info.setTotalBlocksLogged(((Number) arguments.get("totalBlocksLogged")).intValue());
        info.setDownloadedFilePath((String) arguments.get("downloadedFilePath"));
        info.setDeviceName((String) arguments.get("deviceName"));
        info.setDeviceModelNum((String) arguments.get("deviceModelNum"));
        return info;
    }

    public void showProgressDialog(String message) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showToast(String message) {
        showToast(message, Gravity.CENTER);
    }
}
