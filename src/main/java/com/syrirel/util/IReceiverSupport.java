/*
 * Contract for components that expose a Context and the application object, accept a broadcast
 * receiver with its filter for registration, and accept Intents as requests.
 */
package com.syrirel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrirel.application.FlukeApplication;

public interface IReceiverSupport
{

	public Context getContext();

	public void addReceiverForRegistration(BroadcastReceiver broadcastReceiver,
	                                       IntentFilter intentFilter);

	public void makeRequest(Intent intent);

	public FlukeApplication getFlukeApplication();
}
