package com.syrirel.networkService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Bound service whose only job is to hand the sync authenticator's binder to the system.
 */
public class SyncAuthenticatorService extends Service {

	// Instance field that stores the authenticator object
	private SyncAuthenticator mAuthenticator;
	private static final String TAG = SyncAuthenticatorService.class.getSimpleName();

	@Override
	public void onCreate() {
		 Log.d(TAG, "SyncAuthenticatorService.onCreate() called.");
		// Create a new authenticator object
		mAuthenticator = new SyncAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent pIntent) {
		/*
		 * Get the binder of the authenticator and
		 * return it to the client (OS)
		 */
		Log.d(TAG, "SyncAuthenticatorService.onBind() called.");
		// Depends on onCreate having built the authenticator, which the framework does before any
		// onBind.
		return mAuthenticator.getIBinder();
	}
}
