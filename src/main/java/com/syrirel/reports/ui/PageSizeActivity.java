/*
 * Shows PageSizeFragment beneath a title bar; the back button is the only control handled here,
 * and it finishes the activity.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityPageSizeBinding;

/**
 * Chooses the report's page size in PageSizeFragment.
 */
public class PageSizeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityPageSizeBinding binding = ActivityPageSizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        binding.homeText.setText(R.string.page_size);
        // A recreated activity already has its fragment back from saved state, so only a first
        // creation adds one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, new PageSizeFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
