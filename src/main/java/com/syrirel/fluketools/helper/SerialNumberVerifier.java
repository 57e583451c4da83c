/*
 * Checks whether a serial number is still unused: first against the local asset table, then, if no
 * local asset has it, by posting the number to the service's asset/serialnum endpoint. The public
 * method shows a wait dialog, runs the check on an IO thread, and on the main thread passes the
 * response to setResult and closes the dialog. setResult counts a serial as unique only when the
 * response status is OK and the match count is zero, and it notifies the listener registered
 * through observeSerialNumberVerification if one is set.
 */
package com.syrirel.fluketools.helper;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetListAPIResponse;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SerialNumberVerifier {

    private SerialNumberVerificationResult mSerialNumberVerificationResult;
    private boolean mUniqueSLNum;

    public void verifySerialNumber(BroadcastReceiverActivity activity, String serialNumber) {
        try {
            // This response object is shared between the background action that posts the request
            // and the completion handler that reads it.
            AssetListAPIResponse apiResponse = AssetListAPIResponse.class.newInstance();
            activity.startWaitDialog(R.string.loading);
            Completable.fromAction(() -> {
                // Exceptions are recorded rather than rethrown, so the completion handler still
                // runs and the wait dialog is dismissed.
                try {
                    verifySerialNumber(activity, serialNumber, apiResponse);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        setResult(apiResponse);
                        activity.dismissWaitDialog();
                    });
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void setResult(AssetListAPIResponse apiResponse) {
        //we are only interested in a positive response
        mUniqueSLNum = "OK".equalsIgnoreCase(apiResponse.status) && apiResponse.count == 0;
        if (mSerialNumberVerificationResult != null) {
            mSerialNumberVerificationResult.onResult(mUniqueSLNum);
        }
    }

    /**
     * Register the listener before calling verifySerialNumber; with no listener, the result is
     * only stored in mUniqueSLNum.
     */
    public void observeSerialNumberVerification(SerialNumberVerificationResult serialNumberVerificationResult) {
        this.mSerialNumberVerificationResult = serialNumberVerificationResult;
    }

    private void verifySerialNumber(BroadcastReceiverActivity receiverActivity, String serialNumber, APIResponse apiResponse) {
        // When a local asset already has this serial number, no request is sent, and apiResponse
        // keeps the values it started with.
        if (!Asset.isSerialNumberExist(FlukeDatabaseHelper.getInstance(receiverActivity).openDatabase(), serialNumber)) {
            Map<String, String> headers = new HashMap<>();
            FlukeApplication flukeApplication = receiverActivity.getFlukeApplication();
            String languageTag = flukeApplication.getLanguageWithCountry();
            // The request carries the app's language and country tag, along with the login token.
            headers.put("Accept-Language", languageTag);
            LoginAPIResponse apiResp = flukeApplication.getLoginAPIResponse();
            String flukeServiceUri = Constants.Environment.getFlukeServiceUri();
            String url = NetworkUtil.getFullUrl(flukeServiceUri, "asset/serialnum");
            try {
                ArrayList<String> list = new ArrayList<>();
                list.add(serialNumber);
                NetworkUtil.networkPost(list, url, apiResp.token, headers, apiResponse);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        } else {
            mUniqueSLNum = false;
        }
    }

    public interface SerialNumberVerificationResult {
        void onResult(boolean isUnique);
    }
}
