/*
 * Lets the user pick sessions from a connected Fluke 173x device's file list and start downloading
 * them. onCreate sets up the action bar and fetches the tool handler and scanned device from the
 * application. It then asks the device for its file list asynchronously and fills the shared list
 * behind the adapter. Tapping a row toggles its selection, records the session size and updates
 * the title and the download menu item. The download item opens a dialog with an estimated time
 * from the summed sizes. Confirming hands the selected files to the tool handler and starts
 * WifiFilesDownloaderActivity for a result.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.adapter.Fluke173xSessionItemAdapter;
import com.syrirel.wifitools.WifiToolsHandler;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseDownloadableSessionsActivity extends BaseActivity
{

    private static final String TAG = ChooseDownloadableSessionsActivity.class.getSimpleName();
    /**
	 * Request code to identify when the next screen finishes
	 */
	private static final int REQUEST_CODE_DOWNLOADER_ACTIVITY = 101;

	/**
	 * A reference to the list view displaying the device files list
	 */
	private ListView mListView;

    /**
     * Backing list handed to the adapter by reference, so appending to it in the device callback
     * and then notifying the adapter is what makes the loaded files appear.
     */
    private List<FLKFileInterface> mListDownloadItems;
    /**
     * A reference to the progress bar shown while the device files are loading
     */
    private ProgressBar mProgressBar;

    private FLKFluke173xDevice mDevice;

    /**
     * File sizes of the currently selected sessions that carry session data; duplicates are
     * allowed, e.g. selecting sessions of 100, 100 and 250 gives [100, 100, 250], and deselecting
     * one 100 removes only the first equal entry, leaving [100, 250].
     */
    private List<Long> mSelectedSessionSize;

    /**
	 * A reference to the tool handler used for communicating and sending data to the device
	 */
	private WifiToolsHandler mToolHandler;

	/**
	 * A reference to this activity's ActionBar
	 */
	private ActionBar mActionBar;

	/**
	 * A reference to the menu item "Download Sessions"
	 */
	private MenuItem mMenuDownload;

	/**
	 *            A reference to the adapter setup for the list view
	 *            {@code mListView}.
	 */
	private Fluke173xSessionItemAdapter mSessionAdapter;

	/**
	 * An integer which maintains the total amount of selected items. This
	 * attribute will be used to provide the client with information about how
	 * many items he has selected
	 */
	private int mSelectedImagesCount;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		init( R.layout.activity_choose_downloadable_sessions );
		initActionBar();
        // Both lists must exist before populateListItems builds the adapter and before any row
        // click adds sizes.
        mListDownloadItems = new ArrayList<>();
        mSelectedSessionSize = new ArrayList<>();
        mToolHandler = ( ( FlukeApplication )getApplicationContext() ).getWifiToolHandler();
        // The scanned device is cast to the 173x type, so this screen only works with that kind of
        // device.
        mDevice = ( FLKFluke173xDevice )mToolHandler.getScannedWifiDevice();
		populateListItems();
    }

    /**
     * Needs mListView and mProgressBar already assigned by initFields; the file list arrives later
     * through the callback, not on return.
     */
    private void populateListItems() {
        if (mListDownloadItems == null){
            mListDownloadItems = new ArrayList<>();
        }

        // The adapter wraps the same list instance, so later additions need no new adapter.
        mSessionAdapter = new Fluke173xSessionItemAdapter( this, mListDownloadItems );

        mListView.setAdapter( mSessionAdapter );

        mDevice.getDeviceFileList(new DeviceCallback() {
            @Override
            public void success(HashMap info) {
                List<FLKFileInterface> list = (List<FLKFileInterface>) info.get("AronDeviceFilesEvent");
                // Items are appended, not replaced, so the adapter sees everything returned under
                // that key.
                mListDownloadItems.addAll(list);
                //All device files are already loaded, stop activity indicator
                if(mProgressBar.getVisibility() == View.VISIBLE)
                {
                    mProgressBar.setVisibility(View.GONE);
                }
                mSessionAdapter.notifyDataSetChanged();
            }

            // On failure the list stays empty, so the list view falls back to its empty view.
            @Override
            public void failure(CallbackError error) {
                //Loading failed, stop activity indicator
                if(mProgressBar.getVisibility() == View.VISIBLE)
                {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

    }

	@Override
	protected void initFields()
	{
		mSelectedImagesCount = 0;
		mListView = ( ListView )findViewById( R.id.session_list );
		mProgressBar = ( ProgressBar ) findViewById( R.id.progress_bar );
	}

	@Override
	protected void initViews()
	{
		// The empty view shows whenever the adapter has no items, which covers both the loading
		// period and a failed load.
		mListView.setEmptyView( findViewById( R.id.empty_list_view ) );
	}

	@Override
	protected void initListeners()
	{
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
			{
				mSessionAdapter.setItemSelected( position, !mSessionAdapter.getItemSelected( position ) );
                // Entries without session data still count toward the selection total below, but
                // add nothing to the download size estimate.
                if (mSessionAdapter.getItem(position).getSessionData() != null)
                {
                    if (mSessionAdapter.getItemSelected(position))
                        mSelectedSessionSize.add(Long.valueOf(mSessionAdapter.getItem(position).getSessionData().getFileSize()));
                    else
                        mSelectedSessionSize.remove(Long.valueOf(mSessionAdapter.getItem(position).getSessionData().getFileSize()));
                }
				// Reads the state after the toggle: a row that just became selected adds 1, one
				// that became unselected subtracts 1.
				mSelectedImagesCount += ( !mSessionAdapter.getItemSelected( position ) ) ? -1 : 1;
				refreshActionBar( mSelectedImagesCount );
			}
		} );
	}

	/**
	 * mSelectedImagesCount is still 0 here, so the title starts as "0" followed by the selected
	 * text.
	 */
	private void initActionBar()
	{
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled( true );
		mActionBar.setLogo(R.drawable.fluke_badge);
		mActionBar.setTitle( mSelectedImagesCount + " " + getResources().getString( R.string.selected ) );
	}

	/**
	 * Relies on mMenuDownload, which onCreateOptionsMenu assigns; the download item is enabled
	 * only while at least one item is selected.
	 */
	private void refreshActionBar( int quantitySelected )
	{
		mActionBar.setTitle( quantitySelected + " " + getResources().getString( R.string.selected ) );
		if ( quantitySelected > 0 )
		{
			mMenuDownload.setEnabled( true );
			mMenuDownload.setIcon( ContextCompat.getDrawable(ChooseDownloadableSessionsActivity.this, R.drawable.download_enable ));
		}
		else
		{
			mMenuDownload.setEnabled( false );
			mMenuDownload.setIcon( ContextCompat.getDrawable( ChooseDownloadableSessionsActivity.this, R.drawable.download_disable ) );
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.images_download_menu, menu );
		// The item starts disabled with the disabled icon, matching the zero selection a fresh
		// screen has.
		mMenuDownload = menu.findItem( R.id.action_download );
		mMenuDownload.setEnabled( false );
		mMenuDownload.setIcon( ContextCompat.getDrawable( ChooseDownloadableSessionsActivity.this, R.drawable.download_disable ));

		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch ( item.getItemId() )
		{
			case R.id.action_download:
			{
				showSessionDownloadDialog();
				break;
			}
			case android.R.id.home:
			{
				onBackPressed();
				break;
			}
			default:
			{

			}
		}
		// The superclass result is returned even for the two handled items.
		return super.onOptionsItemSelected( item );
	}

	private void showSessionDownloadDialog()
	{
        String downloadMaxTime;
        long sizeToDownload = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.download );
        // Totals the recorded sizes, e.g. selections of 100 and 250 give 350, which is passed to
        // the device's time estimate shown in the message.
        for(Long size : mSelectedSessionSize)
            sizeToDownload += size;
        downloadMaxTime = String.format(getResources().getString( R.string.fluke173x_session_download_dialog_message), FLKFluke173xDevice.getEstimatedTime(sizeToDownload));
		builder.setMessage( downloadMaxTime );
		builder.setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
			}
		} );

		builder.setPositiveButton(R.string.fluke173x_session_download_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
                // The selected session files reach the next screen through the shared tool
                // handler; only screenshot URIs and the device name travel in the intent.
                List<FLKFileInterface> fileList = mSessionAdapter.getSelectedSessionFiles();
                ArrayList<String> selectedScreenshotList = mSessionAdapter.getSelectedScreenshotUri();
                mToolHandler.setFileListToDownLoad(fileList);
                // The downloader starts only when there is at least one screenshot or session
                // file; otherwise confirming just closes the dialog.
                if(!selectedScreenshotList.isEmpty() || !fileList.isEmpty()) {
                    Intent intent = new Intent(ChooseDownloadableSessionsActivity.this, WifiFilesDownloaderActivity.class);
                    intent.putStringArrayListExtra("SELECTED_SCREENSHOTS_URI", selectedScreenshotList);
                    // Forwards the device name this activity itself received, unchanged.
                    intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                    startActivityForResult(intent, REQUEST_CODE_DOWNLOADER_ACTIVITY);
                }
			}
		} );

		builder.show();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// A successful download closes this screen as well. Any result other than success or
		// RESULT_USER_DID_REQUEST_HISTORY leaves it open so the user can choose again.
		if ( requestCode == REQUEST_CODE_DOWNLOADER_ACTIVITY && resultCode == RESULT_OK )
		{
			finish();
		}
		else if ( requestCode == REQUEST_CODE_DOWNLOADER_ACTIVITY && resultCode == DownloaderActivity.RESULT_USER_DID_REQUEST_HISTORY )
		{
            // The user asked for the history: pass that result on to the caller
            setResult(DownloaderActivity.RESULT_USER_DID_REQUEST_HISTORY);
            finish();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
