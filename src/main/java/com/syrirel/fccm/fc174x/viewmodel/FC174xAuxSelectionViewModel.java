/*
 * Lists the logger's aux probe channels as tappable rows, taking each row's name from the shared
 * device configuration. Tapping a row opens the probe screen, passing the channel index in the
 * "AUX_PROBES" extra that the probe screen reads. The list is rebuilt on every resume.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import androidx.databinding.ObservableArrayList;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xAuxProbesActivity;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

import java.util.HashMap;

public class FC174xAuxSelectionViewModel extends FC174xParentViewModel
{
    public ObservableArrayList<FC174xLayoutLabels> mDataList = new ObservableArrayList<>();

    public FC174xAuxSelectionViewModel(BindingActivity activity) {
        super(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before refilling avoids duplicate rows and picks up names edited on the probe
        // screen.
        mDataList.clear();
        createDataMapForConfiguration(FC174xClientManager.getInstance().getDeviceConfig().getInputs().getAuxProbes());
    }

    public ToolBarModel updateActionBar()
    {
        return new ToolBarModel(getString(R.string.aux_selection_title),
                false,
                v->finish(),
                null);
    }


    private void launchAuxChannel(final int position)
    {
        Intent intent = new Intent();
        intent.putExtra("AUX_PROBES", position);
        intent.setClass(activity, FC174xAuxProbesActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Captures the position, so each row opens its own channel; position 0 gets the aux probe
     * label with " 1".
     */
    private FC174xLayoutLabels getAuxLabel(final Fluke174xDeviceInputs.AuxProbes[] auxProbes, final int position) {
        return new FC174xLayoutLabels(activity.getString(R.string.aux_probe) + " " + (position + 1),
                auxProbes[position].getName(),
                true,
                v -> launchAuxChannel(position));
    }

    private void createDataMapForConfiguration(final Fluke174xDeviceInputs.AuxProbes[] auxProbes) {
        // Always exactly two rows, so the array must hold at least two probes.
        mDataList.add(getAuxLabel(auxProbes, 0));
        mDataList.add(getAuxLabel(auxProbes, 1));
    }

    @Override
    public void success(HashMap<Object, Object> data) {

    }
}
