/*
 * Picks one of three footer fragments from the launching intent's extra, titles the screen to
 * match, and finishes when back is pressed.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFooterBinding;

/**
 * Edits a part of the report's footer. The fragmentToOpen extra names the fragment:
 * FooterLeftFragment, FooterRightFragment or FooterOptionsFragment.
 */
public class FooterActivity extends Activity implements View.OnClickListener {

    /**
     * Its value must be a fragment's class simple name as spelled in the checks below.
     */
    public static final String EXTRA_FRAGMENT_TO_OPEN = "fragmentToOpen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityFooterBinding binding = ActivityFooterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);

        Fragment fragment;
        // A missing or unmatched value, such as null or "Footer", falls through to the left
        // footer.
        String fragmentToOpen = getIntent().getStringExtra(EXTRA_FRAGMENT_TO_OPEN);
        if ("FooterRightFragment".equals(fragmentToOpen)) {
            fragment = new FooterRightFragment();
            binding.homeText.setText(R.string.footer_right);
        } else if ("FooterOptionsFragment".equals(fragmentToOpen)) {
            fragment = new FooterOptionsFragment();
            binding.homeText.setText(R.string.footer);
        } else {
            fragment = new FooterLeftFragment();
            binding.homeText.setText(R.string.footer_left);
        }
        // The fragment is built and the title set even on recreation, since the title view is new
        // each time, but only a first creation adds the fragment; afterwards the restored one is
        // kept.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
