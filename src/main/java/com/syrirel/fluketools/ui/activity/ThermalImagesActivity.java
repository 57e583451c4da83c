package com.syrirel.fluketools.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityThermalImagesBinding;
import com.syrirel.reports.ui.ThermalImageFragment;

/**
 * Picks thermal images to add to the current report, in ThermalImageFragment. The fragment wires
 * the add and menu buttons and the texts of this screen's action bar.
 */
public class ThermalImagesActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityThermalImagesBinding binding = ActivityThermalImagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new ThermalImageFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
