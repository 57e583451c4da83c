/*
 * Runs authenticated HTTP requests on a background thread and hands the filled-in response object
 * back to a screen on the Android main thread. Each request method sends the Accept-Language
 * header and the login token through NetworkUtil and parses the reply into the caller's own
 * APIResponse. It then emits that same instance even when the request throws, so the callback runs
 * in both cases. The returned Subscription is meant to be collected and later released through
 * unSubscribeRequests.
 */
package com.syrirel.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.exceptions.NetworkException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkDownloader {

    /**
     * Implemented by view models that use the ActivityViewModel variant of postRequest, which
     * casts the view model to this type to deliver the result.
     */
    public interface NetworkCallback {
        void onSuccess(APIResponse apiResponse);
    }

    /**
     * Emits the apiResponse object passed in, not a new one, so updateUI receives the same
     * instance that the GET filled in, or left as it was if the request failed.
     */
    public static Subscription downloadData(final String downloadUrl, final APIResponse apiResponse, final BroadcastReceiverActivity activity) {
        final FlukeApplication application = activity.getFlukeApplication();
        // The null item only triggers the chain, so the flatMap body runs on the io scheduler
        // rather than on the calling thread.
        return Observable.just(null)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<APIResponse>>() {
                    @Override
                    public Observable<APIResponse> call(Object o) {
                        try {
                            Map<String, String> requestHeaderMap = new HashMap<>();
                            requestHeaderMap.put("Accept-Language", application.getLanguageWithCountry());
                            // The token is read on the background thread at request time; a null
                            // login response makes this throw, and the catch below absorbs it.
                            NetworkUtil.networkGet(downloadUrl, application.getLoginAPIResponse().token, requestHeaderMap, apiResponse);
                        } catch (Exception e) {
                            if (e instanceof NetworkException) {
                                NetworkException networkException = (NetworkException) e;
                                // Only a NetworkException carrying code 401 broadcasts the
                                // unauthorized-sync action; every other failure is just printed.
                                if (networkException.getCode() == 401) {
                                    Intent msg = new Intent("fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER");
                                    LocalBroadcastManager.getInstance(activity.getContext()).sendBroadcast(msg);
                                }
                            }
                            e.printStackTrace();
                            // Swallowing the error here keeps onNext firing, so the UI is still
                            // updated after a failed download.
                            return Observable.just(apiResponse);
                        }
                        return Observable.just(apiResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<APIResponse>() {
                    @Override
                    public void call(APIResponse o) {
                        activity.updateUI(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only for errors that escape the flatMap body, which are reported
                        // to Crashlytics instead of updating the UI.
                        throwable.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }
                });
    }

    /**
     * A null or empty list is a no-op; otherwise each live subscription is cancelled and the list
     * is cleared, so later calls find it empty.
     */
    public static void unSubscribeRequests(List<Subscription> subscriptions) {
        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
            subscriptions.clear();
        }
    }

    // base code: BroadcastReceiverActivity
    public static Subscription postRequest(final String postUrl, final APIResponse apiResponse, final BroadcastReceiverActivity activity) {
        // Follows the same flow as downloadData, but sends apiResponse as the POST body and parses
        // the reply back into that same object. A 401 sends the same unauthorized broadcast.
        final FlukeApplication application = activity.getFlukeApplication();
        return Observable.just(null)
                .subscribeOn(Schedulers.io())
                .flatMap(o -> {
                    try {
                        Map<String, String> requestHeaderMap = new HashMap<>();
                        requestHeaderMap.put("Accept-Language", application.getLanguageWithCountry());
                        // Only this variant sends XT-UserAgent; an app version code of 42 gives
                        // "flukeconnect-android/42".
                        requestHeaderMap.put("XT-UserAgent", String.format("flukeconnect-android/%s", application.getAppVersionCode()));
                        // apiResponse is both the POST body and the parse target, so the object
                        // sent is overwritten by the reply.
                        NetworkUtil.networkPost(apiResponse, postUrl, application.getLoginAPIResponse().token, requestHeaderMap, apiResponse);
                    } catch (Exception e) {
                        if (e instanceof NetworkException && ((NetworkException) e).getCode() == 401) {
                            Intent msg = new Intent("fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER");
                            LocalBroadcastManager.getInstance(activity.getContext()).sendBroadcast(msg);
                        }
                        e.printStackTrace();
                        return Observable.just(apiResponse);
                    }
                    return Observable.just(apiResponse);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    activity.updateUI(o);
                }, throwable -> {
                    throwable.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(throwable);
                });
    }

    // base code: ActivityViewModel
    public static Subscription postRequest(final String postUrl, final APIResponse apiResponse, final ActivityViewModel viewModel) {
        // The cast runs before any request, so a view model that does not implement
        // NetworkCallback throws ClassCastException here.
        NetworkCallback networkCallback = (NetworkCallback) viewModel;
        final FlukeApplication application = viewModel.getActivity().getFlukeApplication();
        return Observable.just(null)
                .subscribeOn(Schedulers.io())
                .flatMap(o -> {
                    try {
                        Map<String, String> requestHeaderMap = new HashMap<>();
                        requestHeaderMap.put("Accept-Language", application.getLanguageWithCountry());
                        NetworkUtil.networkPost(apiResponse, postUrl, application.getLoginAPIResponse().token, requestHeaderMap, apiResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // onSuccess is reached whether or not the POST succeeded, with the same
                        // apiResponse instance.
                        return Observable.just(apiResponse);
                    }
                    return Observable.just(apiResponse);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    networkCallback.onSuccess(o);
                }, throwable -> {
                    throwable.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(throwable);
                });
    }

}
