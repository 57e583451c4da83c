/*
 * Capture entry for a Wi-Fi tool reached through the application's WifiToolsHandler, shown as a
 * placeholder card with an icon and model number. displayDownloadLayout starts a one-second timer
 * and requests the tool's file list; each onFileReceived callback builds a DownloadDialog, and the
 * timer stops polling once a dialog exists or gives up with an error. Choosing to download all or
 * some files detaches this object as connection observer, blocks further launches through
 * mDisableDownload and starts a downloader activity with a shared request code. refresh clears the
 * block and re-attaches the observer, while close stops both the timer and the observer.
 */
package com.syrirel.fluketools.ui.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ToolInformationActivity;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity;
import com.syrirel.fluketools.ui.activity.WifiFilesDownloaderActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.ui.DownloadDialog;
import com.syrirel.util.Constants;
import com.syrirel.wifitools.WifiToolsHandler;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.util.ArrayList;
import java.util.List;

public class CaptureWifiTool extends CaptureWifiDevice implements View.OnClickListener,
        WifiToolsHandler.WifiFileListReceiver, WifiToolsHandler.WifiDeviceStateReceiver{

    private final String mName;
    private ViewGroup mLayout;
    private DownloadDialog mDownloadDialog;
    private WifiToolsHandler mWifiToolsHandler;
    private final Activity mActivity;
    private List<FLKFileInterface> mFileList;
    /**
     * Milliseconds counted by timerRunnable, one second per tick.
     */
    private int mExecutionTime = 0;
    /**
     * Set once a download activity is launched so repeated dialog choices start nothing until
     * refresh clears it.
     */
    private boolean mDisableDownload;
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace from a zero-delay start: ticks reach 1000, 2000 and so on; at 5000, 10000,
            // 15000, 20000 and 25000 the file list is requested again, and at 26000 the error is
            // shown, unless a dialog appears first.
            mExecutionTime += 1000;
            // A dialog exists only after onFileReceived has run, so the spinner is hidden and
            // polling ends.
            if(mDownloadDialog != null){
                mLayout.findViewById(R.id.progress_bar_rover).setVisibility(View.GONE);
                timerHandler.removeCallbacks(timerRunnable);
            }else {
                if(mExecutionTime > 25000) {
                    timerHandler.removeCallbacks(timerRunnable);
                    mLayout.findViewById(R.id.progress_bar_rover).setVisibility(View.GONE);
                    TextView connectionErrorTextView = mLayout.findViewById(R.id.connection_error);
                    connectionErrorTextView.setVisibility(View.VISIBLE);
                    // The error text is a format string filled with the tool's model number.
                    connectionErrorTextView.setText(String.format(mActivity.getString(R.string.cannot_connect_to_tool), mWifiToolsHandler.getModelNo()));
                }else if(mExecutionTime % 5000 == 0){
                    mWifiToolsHandler.getFileList(CaptureWifiTool.this);
                    // Every branch that continues polling reposts this runnable itself; returning
                    // without reposting is what stops the timer.
                    timerHandler.postDelayed(this, 1000L);
                }else{
                    timerHandler.postDelayed(this, 1000L);
                }
            }
        }
    };

    @Override
    public void showWifiInstrumentState(final String action,
                                        final String instrumentName, final String info,
                                        final String deviceType, final String firmwareVersion,
                                        final String error) {

    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication mFlukeApplication) throws Exception {
        return null;
    }

    @Override
    public void onConnected(String instrumentName, String instrumentSoftwareRevision) {

    }

    public CaptureWifiTool(final String name, final Capture capture, final CaptureFragment fragment,
            final IFlukeFragmentActivity mainActivity) {

        super(capture, fragment, mainActivity);
        mName = name;
        mActivity = fragment.getActivity();
        // The handler is the application's shared one, and this object is registered at once as
        // its connection-state observer.
        mWifiToolsHandler = fragment.getFlukeApplication().getWifiToolHandler();
        mWifiToolsHandler.observeWifiConnectionState(this);
        mFileList = new ArrayList<>();
    }

    public void hideDialog() {
        if(mDownloadDialog != null) {
            mDownloadDialog.hideDialog();
        }
    }

    public void displayDownloadLayout() {
        // Runs the first tick immediately, alongside the direct file-list request below.
        timerHandler.postDelayed(timerRunnable, 0);
        mLayout.findViewById(R.id.progress_bar_rover).setVisibility(View.VISIBLE);
        mWifiToolsHandler.getFileList(this);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    ViewGroup getDeviceLayout() {
        return mLayout;
    }

    @Override
    public View createLayout() {
        mLayout = (ViewGroup) mFragment.getActivity().getLayoutInflater()
                .inflate(R.layout.imager_placeholder_for_capture_screen, null);
        // The info button takes its id from androidx.media resources; clicking it opens the tool
        // information screen via onClick.
        ImageView infoImageView = mLayout.findViewById(androidx.media.R.id.info);
        infoImageView.setVisibility(View.VISIBLE);
        infoImageView.setOnClickListener(this);
        mLayout.findViewById(R.id.download).setVisibility(View.GONE);
        mLayout.findViewById(R.id.content_layout).setVisibility(View.GONE);
        ImageView deviceImage = mLayout.findViewById(R.id.device_image);
        String modelNo = mWifiToolsHandler.getModelNo();
        // The icon is chosen by substring match on the model number: the first listed model gets
        // one icon, the next three share another, and all others fall back to a third.
        if(modelNo.contains("PTi120")){
            deviceImage.setImageResource(R.drawable.ic_rex_tool_icon);
        }else if(modelNo.contains("TiS20+") || modelNo.contains("TiS75+") || modelNo.contains("TiS55+")){
            deviceImage.setImageResource(R.drawable.ti_icon);
        }else {
            deviceImage.setImageResource(R.drawable.ic_rover_tool_icon);
        }
        TextView modelNumberTextView = mLayout.findViewById(R.id.thermal_imager);
        modelNumberTextView.setText(mWifiToolsHandler.getModelNo());
        // Storing this object as the tag lets code holding only the view get back to this capture
        // object.
        mLayout.setTag(this);
        return mLayout;
    }

    private void hideViews() {
        mLayout.findViewById(R.id.progress_bar_rover).setVisibility(View.GONE);
        mLayout.findViewById(R.id.connection_error).setVisibility(View.GONE);
    }

    @Override
    public View getCloseButton(View captureLayout) {
        return captureLayout.findViewById(R.id.close);
    }

    @Override
    public void close(boolean force) {
        // Stops any pending timer tick and detaches the connection observer.
        timerHandler.removeCallbacks(timerRunnable);
        mWifiToolsHandler.observeWifiConnectionState(null);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mFragment.getActivity(), ToolInformationActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    public void onFileReceived(List<FLKFileInterface> fileList) {
        // Files replace those from earlier callbacks, and each callback builds a new
        // dialog with the current count.
        mFileList.clear();
        mFileList.addAll(fileList);
        final ViewGroup layout = mLayout.findViewById(R.id.primary_layout);
        // The dialog is attached to the primary layout and shows the count of files just received.
        mDownloadDialog = new DownloadDialog(layout, mFileList.size(), new DownloadDialog.DownloadDialogListener() {
            @Override
            public void onDownloadAll() {
                if(!mDisableDownload) {
                    // Detaches this observer, the same call close makes, until refresh registers
                    // it again.
                    mWifiToolsHandler.observeWifiConnectionState(null);
                    mDisableDownload = true;
                    hideViews();
                    ArrayList<String> fullPaths = new ArrayList<>();
                    for (FLKFileInterface file : mFileList) {
                        fullPaths.add(file.getFullPath());
                    }

                    Intent imageIntent = new Intent(mActivity, WifiFilesDownloaderActivity.class);
                    imageIntent.putStringArrayListExtra("SELECTED_IMAGES_FULL_PATHS", fullPaths);
                    // Both download choices use this request code, so their results come back to
                    // the fragment under the same code.
                    mFragment.startActivityForResult(imageIntent, Constants.RequestCodes.WIFI_FILES_DOWNLOAD);
                }
            }

            @Override
            public void onDownloadSome() {
                if(!mDisableDownload) {
                    mWifiToolsHandler.observeWifiConnectionState(null);
                    mDisableDownload = true;
                    hideViews();
                    Intent intent = new Intent(mActivity, ChooseDownloadableImagesActivity.class);
                    intent.putExtra("wifitool", true);
                    // Only a flag is sent here; the chooser activity is not given the file paths.
                    mFragment.startActivityForResult(intent, Constants.RequestCodes.WIFI_FILES_DOWNLOAD);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only makes the primary layout visible again; downloads stay enabled.
                layout.setVisibility(View.VISIBLE);

            }
        }, mWifiToolsHandler.getModelNo(), true);
    }

    @Override
    public void onDisconnected(String reason) {
        hideDialog();
        // The view switch happens only while the fragment is attached, not paused and still has an
        // activity; the dialog is hidden regardless.
        if (mFragment != null && mFragment.isAdded() && !mFragment.isPaused() && mFragment.getActivity() != null) {
            mMainActivity.switchToDiscoveryView();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Re-enables downloading and re-attaches the observer that a download choice removed.
        mDisableDownload = false;
        mWifiToolsHandler.observeWifiConnectionState(this);
    }
}
