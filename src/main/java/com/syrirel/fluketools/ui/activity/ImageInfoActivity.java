/*
 * Screen shell that drops the platform title bar, inflates its layout through view binding, sets
 * its own heading and shows the fragment in the content container; the back button finishes it.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityImageInfoBinding;
import com.syrirel.fluketools.ui.fragment.ImageInfoFragment;

/**
 * Edits which image information the thermal report shows, in ImageInfoFragment.
 */
public class ImageInfoActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityImageInfoBinding binding = ActivityImageInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        binding.homeText.setText(R.string.image_info);
        // On recreation the fragment manager restores the earlier fragment itself, so one is only
        // created the first time.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, new ImageInfoFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
