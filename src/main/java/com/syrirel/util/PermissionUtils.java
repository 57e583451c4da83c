/*
 * Checks and requests runtime permissions, and reports whether device location is usable. It also
 * drives the Play Services check of location settings. verifyLocationSetting first checks that
 * Play Services is present, then connects a GoogleApiClient. The connection callbacks on this
 * object then run the settings check and disconnect the client. Any resolution dialog is started
 * on the held Activity, so its result comes back to that Activity's onActivityResult under the
 * location request code.
 */
package com.syrirel.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Permission util used for checking permission
 */

public class PermissionUtils implements
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the location-settings resolution dialog started in onConnected.
     */
    private static final int REQUEST_LOCATION = 199;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    /**
     * Request codes for permission requests: 0 when the Activity asks, 1 when an attached Fragment
     * asks.
     */
    public static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 0;
    public static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS_FRAGMENT = 1;
    private Activity mActivity;
    private Fragment mFragment;
    private GoogleApiClient mGoogleApiClient;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * The Activity is still needed with a Fragment, because permission checks, Play Services
     * dialogs and settings resolution all use it.
     */
    public PermissionUtils(Fragment fragment, Activity mActivity) {
        this.mFragment = fragment;
        this.mActivity = mActivity;
    }

    /**
     * Only the first entry is checked, so an empty array throws ArrayIndexOutOfBoundsException. If
     * it is not granted, every listed permission is requested at once. The request goes through
     * the Fragment when it is attached, otherwise through the Activity. Returns true when a
     * request was started, so the caller waits for the permission result.
     */
    public boolean isRequestForNewPermission(String[] permissions) {
        if (ActivityCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            if (mFragment != null && mFragment.isAdded()) {
                mFragment.requestPermissions(permissions, REQUEST_CODE_SOME_FEATURES_PERMISSIONS_FRAGMENT);
            } else {
                ActivityCompat.requestPermissions(mActivity,
                    permissions,
                    REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
            return true;
        }
        return false;
    }

    public boolean isAppHasPermission(String permission) {
        if (ActivityCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when Play Services is unavailable. Otherwise the result arrives later,
     * asynchronously, in onConnected or onConnectionFailed.
     */
    public void verifyLocationSetting() {
        if (checkPlayServices()) {
            mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        }
    }

    /**
     * True only when the location service is switched on and either coarse or fine location
     * permission is granted. A null context gives false.
     */
    public static boolean isLocationServicesAvailable(Context context) {
        if (context == null) {

            return false;
        }

        int locationMode = 0;
        boolean locationServiceEnabled = false;

        // API 28 and above ask LocationManager directly. Older versions read the secure
        // LOCATION_MODE setting.
        if (Build.VERSION.SDK_INT >= 28) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationServiceEnabled = locationManager.isLocationEnabled();
        } else {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            locationServiceEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }

        boolean networkLocationPermissionAvailable = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        boolean gpsLocationPermissionAvailable = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        if (!locationServiceEnabled || !(networkLocationPermissionAvailable || gpsLocationPermissionAvailable)) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.create();
        // The check asks only whether settings allow low-power location requests.
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.
            Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
            LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is used for this one check only, so it is disconnected as soon as the
                // result arrives.
                mGoogleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(mActivity, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows the Play Services error dialog only for errors the user can resolve. Otherwise the
        // failure is dropped.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (googleAPI.isUserResolvableError(connectionResult.getErrorCode())) {
            googleAPI.getErrorDialog(mActivity, connectionResult.getErrorCode(), REQUEST_RESOLVE_ERROR).show();
        }
    }

    /**
     * Returns false for any status other than SUCCESS, even after showing a resolution dialog. The
     * caller must call verifyLocationSetting again once the user has resolved the problem.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(mActivity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(mActivity, result,
                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }


    /**
     * Returns true if the device version is at least Android 6.0 and below Android 10
     */
    public static boolean needStorageAccess() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
}
