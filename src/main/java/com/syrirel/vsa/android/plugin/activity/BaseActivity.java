/*
 * Base for activities that sets the content layout and, while the activity is in the foreground,
 * listens for alerts and for download manager completion broadcasts. It registers both in onResume
 * and unregisters both in onPause, so each registration is paired. performFirstLaunchTasks sets up
 * Anode, then the asset cache, then the document store sync; GuestCatalogListActivity calls it
 * from onCreate. A completed download goes first to the document store and then to the overridable
 * onDownloadComplete hook.
 */
package com.syrirel.vsa.android.plugin.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.solvera.anode.Anode;
import com.solvera.anode.AnodeErrorHandler;
import com.solvera.anode.AnodeException;
import com.syrirel.vsa.android.plugin.Alerts;
import com.syrirel.vsa.android.plugin.AssetCache;
import com.syrirel.vsa.android.plugin.DocumentStore;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.io.IOException;
import java.util.List;

public class BaseActivity extends FragmentActivity {
	
	private BroadcastReceiver downloadCompleteReceiver;
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only assigned here, so it is null until onCreate runs; performFirstLaunchTasks passes it
		// to DocumentStore.getInstance.
		context = this;
		
		setContentView(R.layout.main_content);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Alerts.register(this);
		registerDownloadCompleteReceiver();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Alerts.unregister(this);
		unregisterDownloadCompleteReceiver();
	}
	
	protected void performFirstLaunchTasks() {
		/*
			Initialize Anode.
		*/
		final BaseActivity activity = this;
		// Any filtered Anode error reaches the user only as the same generic alert text; the
		// exception details are not shown.
		Anode.initialize(this, new AnodeErrorHandler() {
			// when Anode encounters an error that should be
			// presented to the user, handle it here
			@Override
			public void onFilteredError(AnodeException exception) {
				Alerts.broadcastAlert(activity, "Error", "An error has occurred.");
			}
		});
		
		/*
			Initialize Asset Cache.
		*/
		AssetCache.initialize(this);
		
		/*
			Initialize Document Store and synchronize the documents.
		*/
		DocumentStore.getInstance(context).syncDocuments();
	}
	
	/*
		Open the PDF catalog.
	*/
	public void openPdfCatalog() {
		try {
			// launch the PDF reader app...
			AssetCache assetCache = AssetCache.getInstance();
			// getFileUri can throw IOException, which is caught below and reported with
			// Alerts.showError instead of launching a viewer.
			Uri fileUri = assetCache.getFileUri("catalog.pdf");
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(fileUri, "application/pdf");
			// Checked first because startActivity throws ActivityNotFoundException when no app
			// resolves the intent.
			if (intentWillBeHandled(pdfIntent)) {
				startActivity(pdfIntent);
			} else {
				Alerts.showAlert(this, "PDF Viewer Required", "Please install a suitable PDF viewer and try again.");
			}
		} catch (IOException e) {
			Alerts.showError(this);
		}
	}
	
	protected void registerDownloadCompleteReceiver() {
		// A new receiver is created on every resume, so the field holds the one currently
		// registered, and onPause unregisters that same instance.
		downloadCompleteReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context,Intent intent) {
				// The store processes the intent before the subclass hook sees it.
				DocumentStore.getInstance(context).onDownloadComplete(intent);
				onDownloadComplete(intent);
			}
		};
		registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	
	protected void onDownloadComplete(Intent intent) {
		// override this
	}
	
	protected void unregisterDownloadCompleteReceiver() {
		// Must follow registerDownloadCompleteReceiver; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(downloadCompleteReceiver);
	}
	
	/*
		Extract the app version from the package info.
	*/
	protected static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package should be found, so a failure here is treated as
			// unrecoverable.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	protected SharedPreferences getGcmPreferences(Context context) {
		// The file is named after BaseActivity, not the subclass, so every subclass reads and
		// writes the same private preferences.
		return getSharedPreferences(BaseActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	
	public boolean intentWillBeHandled(Intent intent) {
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> ri = packageManager.queryIntentActivities(intent, 0);
		// True when at least one activity can resolve the intent.
		return (ri.size() > 0);
	}
	
	/**
	 * Shows a ready-made Dialog through the fragment manager; setDialog must be called before
	 * showing, because onCreateDialog returns whatever was stored, null by default.
	 */
	public static class ErrorDialogFragment extends DialogFragment {
		
		private Dialog mDialog = null;
		
		public void setDialog(Dialog dialog) {
			mDialog = dialog;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return mDialog;
		}
	}
}
