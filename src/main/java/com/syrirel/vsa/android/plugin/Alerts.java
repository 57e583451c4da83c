/*
 * Shows a single-button alert dialog on an activity's UI thread, either directly or through a
 * broadcast. register stores one receiver per activity in a static map and listens for the alert
 * action. broadcastAlert sends that action with title and message extras, and each registered
 * receiver turns it into showAlert on its own activity. unregister, called with the same activity,
 * releases the receiver.
 */
package com.syrirel.vsa.android.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;

public class Alerts 
{
	public static final String INTENT_SHOW_ALERT = "com.solvera.vsa.android.show_alert";
	
	/**
	 * Static, so entries outlive their activities until unregister removes them; registering the
	 * same activity again replaces its stored receiver.
	 */
	private static HashMap<Activity, AlertReceiver> registrations = new HashMap<Activity, AlertReceiver>();

	public static void showError(Activity context) 
	{
		Alerts.showAlert(context, "Error", "An error has occurred.");
	}

	public static void showError(Activity context, String message) 
	{
		Alerts.showAlert(context, "Error", message);
	}
	
	public static void register(Activity activity) 
	{
        IntentFilter intentFilter = new IntentFilter(Alerts.INTENT_SHOW_ALERT);
        AlertReceiver receiver = new AlertReceiver();
        // From API 33 on, the receiver is registered as not exported, so other apps cannot deliver
        // to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            activity.registerReceiver(receiver, intentFilter);
        }
        registrations.put(activity, receiver);
	}

	/**
	 * Any exception from unregistering is swallowed, and an activity that was never registered is
	 * a no-op.
	 */
	public static void unregister(Activity activity) 
	{
		try 
		{
			AlertReceiver receiver = registrations.get(activity);
			if (receiver != null) 
			{
				activity.unregisterReceiver(receiver);
				registrations.remove(activity);
			}
		}
		catch (Exception e) 
		{
		}
	}
	
	public static void broadcastAlert(Context context, String title, String message) 
	{
        Intent intent = new Intent(Alerts.INTENT_SHOW_ALERT);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        // An ordered broadcast with no required permission reaches registered receivers one after
        // another; none aborts it, so every registered activity shows the dialog.
        context.sendOrderedBroadcast(intent, null);
	}
	
	
	public static class AlertReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try 
			{
				// Expects the receiving context to be an Activity. Any failure here, such as a bad
				// cast or missing extras, is swallowed and no dialog appears.
				Activity activity = (Activity)context;
				
				Bundle extras = intent.getExtras();
				String title = extras.getString("title");
				String message = extras.getString("message");
				
				Alerts.showAlert(activity, title, message);
			}
			catch (Exception e) 
			{	
			}
		}
	}

	/**
	 * A null message leaves the dialog without body text; the Ok button's empty handler only
	 * dismisses it.
	 */
	public static void showAlert(final Activity context, final String title, final String message) 
	{
		context.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				//Alert dialog
				AlertDialog.Builder alert = new AlertDialog.Builder(context);

				alert.setTitle(title);
				if (message != null) 
				{
					alert.setMessage(message);
				}

				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
					}
				});

				alert.show();
			}
		});
	}
}
