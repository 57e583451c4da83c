/*
 * Lists sensors on the verify-installation screen. Each sensor is paired with the beacon at the
 * same index, and each bound row gets a fresh FC3560SensorScanDataViewModel. A shared scanning
 * flag, set through setSensorDataScanningFlag, decides whether that row model starts or stops its
 * data-scanning timer when the row is bound. A recycled row's previous model has its timer stopped
 * before being replaced.
 */
package com.syrirel.fccm.fc3560.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.Fc3560VerifyInstallationSensorListItemBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel;

import java.util.List;

public class FC3560VerifyInstallationSensorListAdapter extends BaseAdapter {

    private static String TAG = FC3560VerifyInstallationSensorListAdapter.class.getSimpleName();

    /**
     * Read in step with mSensorList, so it needs an entry at every index the sensor list has.
     */
    private List<Beacon> mBeaconList;

    private Context mContext;
    private List<Sensor> mSensorList;
    private boolean mIsSensorDataScanning;
    private boolean mIsAddSensorFlow;

    public FC3560VerifyInstallationSensorListAdapter(Context context, List<Sensor> sensorList, List<Beacon> beaconList, boolean isAddSensorFlow) {
        this.mContext = context;
        this.mSensorList = sensorList;
        this.mBeaconList = beaconList;
        this.mIsAddSensorFlow = isAddSensorFlow;
    }

    @Override
    public int getCount() {
        // Row count comes from the sensor list alone; the beacon list does not limit it.
        return mSensorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSensorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Fc3560VerifyInstallationSensorListItemBinding dataBinder;
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.fc3560_verify_installation_sensor_list_item, null);
            dataBinder = DataBindingUtil.bind(convertView);

            convertView.setTag(dataBinder);
        } else {
            dataBinder = (Fc3560VerifyInstallationSensorListItemBinding) convertView.getTag();
        }

        // A recycled row still holds the model from its last binding; stopping that model's timer
        // keeps it from scanning after the row is reused.
        if (dataBinder.getViewModel() != null) {
            dataBinder.getViewModel().stopDataScanningTimer();
        }

        // The context is cast to BindingActivity. The fourth argument is true only for a single
        // sensor outside the add-sensor flow: one sensor in the normal flow gives true, while two
        // sensors, or one sensor in the add flow, give false. The last argument is always true.
        FC3560SensorScanDataViewModel fc3560SensorScanDataViewModel = new FC3560SensorScanDataViewModel((BindingActivity) mContext,
                mSensorList.get(position), mBeaconList.get(position),
                (mSensorList.size() == 1) && !mIsAddSensorFlow, true);

        dataBinder.setViewModel(fc3560SensorScanDataViewModel);
        fc3560SensorScanDataViewModel.setListItemPosition(position);
        // The flag is read only while a row is being bound, so rows already on screen keep their
        // timer state until they are bound again.
        if (mIsSensorDataScanning) {
            fc3560SensorScanDataViewModel.startDataScanningTimer();
        } else {
            fc3560SensorScanDataViewModel.stopDataScanningTimer();
        }

        // Installation state is taken from the sensor's stored status at bind time.
        fc3560SensorScanDataViewModel.markSensorAsInstalled(mSensorList.get(position).sensorInstallationStatus);

        return dataBinder.getRoot();
    }

    /**
     * Only stores the flag; no rows are rebound here, so the new value applies as rows are next
     * bound.
     */
    public void setSensorDataScanningFlag(boolean isScanning) {
        mIsSensorDataScanning = isScanning;
    }
}
