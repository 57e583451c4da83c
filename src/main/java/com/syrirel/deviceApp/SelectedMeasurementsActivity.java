/*
 * Shows the measurements of the current report, using a thermal-image fragment for thermal reports
 * and a general measurements fragment for all others, and labels the count with a singular or
 * plural string. The report is taken from CurrentReport when the screen is created, so the label
 * reflects the count at that moment. Nearly all IFlukeFragmentActivity methods here do nothing or
 * return null or false; only getFakeActionBar returns a real view. The back button closes the
 * screen.
 */
package com.syrirel.deviceApp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.ui.SelectedMeasurementsFragment;
import com.syrirel.reports.ui.SelectedThermalImageFragment;
import com.syrirel.util.CurrentReport;

import java.util.ArrayList;
import java.util.List;

public class SelectedMeasurementsActivity extends BroadcastReceiverActivity implements IFlukeFragmentActivity, View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selected_measurements);
        findViewById(R.id.back_button).setOnClickListener(this);
        Report report = CurrentReport.getInstance(this);
        // Only a count of exactly 1 uses the singular label, so a size of 0 or of 2 or more gets
        // the plural label.
        int size = report.reportMeasurements.size();
        TextView textView = (TextView) findViewById(R.id.home_text);
        // The report type id is compared with the thermal type value; any other type falls to the
        // measurements branch.
        if (report.reportTypeId.equals(Report.ReportType.ThermalId.getValue())) {
            if (size == 1) {
                textView.setText(size + " " +  getString(R.string.thermal_image_label));
            } else {
                textView.setText(size + " " + getString(R.string.thermal_images));
            }
            addFragment(new SelectedThermalImageFragment());
        } else {
            if (size == 1) {
                textView.setText(size + " " + getString(R.string.measurement));
            } else {
                textView.setText(size + " " + getString(R.string.measurements));
            }
            addFragment(new SelectedMeasurementsFragment());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_selected_measurements, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses replace rather than add, so a later call swaps the fragment in R.id.content instead of
     * stacking another one; the tag lets the fragment be looked up by name.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.content, fragment, "PageLayout");
        mFragmentTransaction.commit();
    }

    @Override
    public void switchToDiscoveryView() {

    }

    @Override
    public void switchToCaptureView() {

    }

    @Override
    public void switchToTeamView() {

    }

    /**
     * The device accessors below return null from this screen, so any caller reaching them through
     * the interface has to cope with null.
     */
    @Override
    public List<DeviceInfo> getCapturedDeviceList() {
        return null;
    }

    @Override
    public DeviceInfo getDeviceInfo(String deviceId) {
        return null;
    }

    @Override
    public ArrayList<DeviceInfo> getDeviceList() {
        return null;
    }

    @Override
    public IFlukeDeviceCommand getService() {
        return null;
    }

    @Override
    public void setCaptureGraphMode(boolean flag) {

    }

    @Override
    public boolean getCameraPreview() {
        return false;
    }

    @Override
    public void setCameraPreview(boolean flag) {

    }

    @Override
    public void setThreePhasePower(boolean flag) {

    }

    @Override
    public void setManualMeasurement(boolean flag) {

    }

    @Override
    public void scanDevices() {

    }

    @Override
    public boolean isRetrying() {
        return false;
    }

    /**
     * Returns the action bar view from this activity's own layout; it is the only interface method
     * here that returns an object instead of null or false.
     */
    @Override
    public RelativeLayout getFakeActionBar() {
        return (RelativeLayout) findViewById(R.id.fake_action_bar);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.back_button) {
            finish();
        }
    }
}
