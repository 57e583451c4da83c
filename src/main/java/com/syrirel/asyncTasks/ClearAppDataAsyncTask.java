/*
 * Resets the app to a chosen server environment. It shows a loading dialog, then in the background
 * deletes the device registration on the server when a mobile id is stored. It then clears the
 * authentication prefs, the PrefsManager data and the app's data directory. The Integer given to
 * execute passes through as the result. onPostExecute maps it to a RuntimeEnvironment, stores it,
 * dismisses the dialog and finishes the activity with RESULT_OK.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.HttpUtils;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ClearAppDataAsyncTask extends AsyncTask<Integer, Void, Integer> {

    /**
     * Held weakly so the task does not keep the activity alive while the background work runs.
     */
    private WeakReference<BroadcastReceiverActivity> mActivityRef;
    /**
     * Obtained in the constructor, then used both for clearing in the background and for storing
     * the environment afterwards.
     */
    private PrefsManager mPrefsManager;

    public ClearAppDataAsyncTask(BroadcastReceiverActivity activity) {
        mActivityRef = new WeakReference<>(activity);
        mPrefsManager = PrefsManager.getInstance(activity.getContext());
    }

    @Override
    protected void onPreExecute() {
        BroadcastReceiverActivity activity = mActivityRef.get();
        if (activity != null) {
            activity.startWaitDialog(R.string.loading);
        }
    }


    //de-associates the device on the server if a mobile id is stored, then clears the
    //shared prefs, the preference manager and the app data.
    @Override
    protected Integer doInBackground(Integer... params) {
        BroadcastReceiverActivity activity = mActivityRef.get();

        // With the activity gone, all clearing is skipped but the environment is still returned.
        // onPostExecute then also returns early.
        if (activity == null) return params[0];

        try {
            LoginAPIResponse loginAPIResponse =
                    ((FlukeApplication) activity.getApplication()).getLoginAPIResponse();

                // The response object is created reflectively and passed to networkDelete, and its
                // contents are not read afterwards.
                APIResponse apiResponse = APIResponse.class.newInstance();

                SharedPreferences pref =
                        activity.getSharedPreferences("authentication_token",
                                0);
                // The server delete runs only when a mobile id is stored, for example against the
                // path "mobiledevice/<id>".
                if (pref.contains("MOBILE_ID")) {
                    String path = String.format("mobiledevice/%s",
                            pref.getString("MOBILE_ID", ""));

                    String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept-Language", ((FlukeApplication)activity.getApplication()).getLanguageWithCountry());
                    headers.put("Content-Type", HttpUtils.APPLICATION_JSON);

                    NetworkUtil.networkDelete(url, loginAPIResponse.token, headers, apiResponse);
                }

                // The prefs are cleared only after the delete, because the mobile id is read from
                // them.
                pref.edit().clear().apply();

            mPrefsManager.clear();
        } catch (Exception e) {
            // A failure is recorded, and the data-directory wipe below still runs because it sits
            // outside the try.
            FirebaseCrashlyticsUtil.recordException(e);
        }

        clearApplicationData(activity);

        return params[0];
    }

    @Override
    protected void onPostExecute(Integer environment) {
        BroadcastReceiverActivity activity = mActivityRef.get();

        if (activity == null) return;

        // Values 0 to 5 each pick an environment. Any other value leaves Constants.Environment
        // unchanged, but that number is still stored below.
        if (environment == 0) {
            Constants.Environment = new RuntimeEnvironment.Development();
        } else if (environment == 1) {
            Constants.Environment = new RuntimeEnvironment.Preprod();
        } else if (environment == 2) {
            Constants.Environment = new RuntimeEnvironment.Production();
        }
        else if (environment == 3) {
            Constants.Environment = new RuntimeEnvironment.Docker();
        }
        else if (environment == 4) {
            Constants.Environment = new RuntimeEnvironment.Beta();
        }
        else if (environment == 5) {
            Constants.Environment = new RuntimeEnvironment.QA();
        }

        // This is written after the background clear, so the chosen environment survives the
        // reset.
        mPrefsManager.put("fluke_environment", environment.intValue());

        activity.dismissWaitDialog();

        restartApp(activity);
    }

    //deletes everything in the app's data directory except the "lib" folder
    private void clearApplicationData(BroadcastReceiverActivity activity) {
        // The parent of the cache directory is the app's data directory, so every sibling of the
        // cache is also deleted.
        File cache = new File(activity.getCacheDir().getParent());
        if (cache.exists()) {
            String[] appDirectories = cache.list();
            for (String s : appDirectories) {
                if (!s.equals("lib")) {
                    deleteFile(new File(cache, s));
                }
            }
        }
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. It keeps going
     * after a failure and returns true only if every entry and the directory itself were deleted.
     * A null file returns true.
     */
    public boolean deleteFile(File file) {

        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    if (deleteFile(new File(file, children[i])) && deletedAll) {
                        deletedAll = true;
                    } else {
                        deletedAll = false;
                    }
                }
                // The directory is deleted after its children, and the result is combined with
                // theirs.
                deletedAll = file.delete() && deletedAll;
            } else {
                deletedAll = file.delete();
            }
        }
        return deletedAll;
    }



    private void restartApp(BroadcastReceiverActivity activity) {
        // The result and finish let the caller act on the reset; no restart happens in this
        // method.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
