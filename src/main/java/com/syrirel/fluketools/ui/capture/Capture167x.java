/*
 * Capture variant for a 167x device, built on CaptureCNX. It inflates its own layout with one
 * download-projects button and shows the device icon with the logging link hidden. The button
 * opens the 166x info activity for this device. It keeps no capture data: no-data states and
 * receivers do nothing, and createMeasurementHeaders returns null. close() also empties the export
 * directory on a background thread.
 */
package com.syrirel.fluketools.ui.capture;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.flukeDevices.Fluke167xDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.Fluke166xInfoActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.util.List;

public class Capture167x extends CaptureCNX implements View.OnClickListener {
    protected static final String TAG = "Capture167x";
    private final Fluke167xDevice fluke167xDevice;

    public Capture167x(Capture capture, CaptureFragment captureFragment, IFlukeFragmentActivity activity, List<DeviceInfo> deviceInfos, boolean fake) {
        super(capture, captureFragment, activity, deviceInfos, fake);

        // Only the first device in the list is used; the list must be non-empty and start with a
        // 167x device, or the cast fails.
        this.fluke167xDevice = (Fluke167xDevice) deviceInfos.get(0);
    }

    @Override
    protected void populateTitleBar(View header) {
        super.populateTitleBar(header);
        ImageView logging_link = (ImageView) header.findViewById(R.id.logging_link);
        ImageView deviceImageImageView = (ImageView) header.findViewById(R.id.device_image);
        deviceImageImageView.setImageResource(R.drawable.hudson_icon);
        // INVISIBLE, unlike GONE, keeps the link's space in the header, so the rest of the title
        // bar keeps its position.
        logging_link.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showNoDataStates(View view) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the download button is given this listener in createLayout, so clicks with any
        // other id are ignored.
        if (id == R.id.download_projects) {

            Intent intent = new Intent(mFragment.getActivity(), Fluke166xInfoActivity.class);
            intent.putExtra("device_info", fluke167xDevice);
            // The info activity is opened with downloading disabled for this device.
            intent.putExtra("is_download_enabled", false);
            intent.putExtra("device_name", fluke167xDevice.getDeviceName());
            mFragment.startActivity(intent);

        }
    }

    @Override
    public void registerReceivers() {

    }

    @Override
    public View createLayout() {

        // Inflated without a parent, so the root's layout_* attributes are not resolved against a
        // container.
        View view = mFragment.requireActivity().getLayoutInflater().inflate(
                R.layout.queeg_capture_main_layout, null);

        populateTitleBar(view.findViewById(R.id.title_layout));

        //Download project button
        Button downloadProjects = view.findViewById(R.id.download_projects);
        downloadProjects.setOnClickListener(this);

        return view;
    }

    @Override
    public void close(boolean fullReset) {
        super.close(fullReset);

        // The deletion runs on its own thread and is never joined, so close() returns at once and
        // files may still be deleting afterwards.
        Thread deleteCacheThread = new Thread(() -> {

            // Clear every file in the export directory
            File exportFile = FileUtil.getExportFile("test", ".F167x");

            // The export file name only serves to locate its parent directory; every file there is
            // deleted, not only .F167x ones, and a failed delete (such as a non-empty
            // subdirectory) is just logged.
            File directory = exportFile.getParentFile();
            if (directory != null && directory.isDirectory()) {

                File[] files = directory.listFiles();
                // listFiles returns null on an I/O error, in which case nothing is deleted.
                if (files != null) {

                    for (File f : files) {
                        if (!f.delete()) {
                            Log.e(TAG, "Failed to delete " + f.getName());
                        }
                    }
                }
            }


        });
        deleteCacheThread.start();
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApplication) throws Exception {
        return null;
    }
}
