/*
 * Hosts EditCoverPageFragment in R.id.content under a cover page title bar. As the fragment's
 * EditCoverPageFragmentListener it opens FooterActivity, passing the FooterOptionsFragment name.
 * The back button closes the screen.
 */
package com.syrirel.alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityEditCoverPageBinding;
import com.syrirel.reports.ui.EditCoverPageFragment;
import com.syrirel.reports.ui.FooterActivity;

/**
 * Edits the report's cover page in EditCoverPageFragment, and opens the footer options it asks for.
 */
public class EditCoverPageActivity extends FragmentActivity implements View.OnClickListener,
        EditCoverPageFragment.EditCoverPageFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the platform accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityEditCoverPageBinding binding = ActivityEditCoverPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        binding.homeText.setText(R.string.cover_page);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new EditCoverPageFragment()).commit();
        }
    }

    @Override
    public void startFooterOptionsActivity() {
        Intent intent = new Intent(this, FooterActivity.class);
        intent.putExtra(FooterActivity.EXTRA_FRAGMENT_TO_OPEN, "FooterOptionsFragment");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is given this listener, and any other id is ignored.
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
