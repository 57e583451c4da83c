/*
 * Full-screen viewer for a saved scope meter snapshot. It reads a capture time and a snapshot file
 * path from the launching intent's extras, shows the time as text and loads the file into a
 * BitmapSizingView. Tapping the image hides the fake action bar and the title so the picture fills
 * the screen; the back button closes the activity.
 */
package com.syrirel.deviceApp.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.views.BitmapSizingView;

import java.io.File;

public class ScopeMeterZoomActivity extends Activity implements View.OnClickListener {

    private LinearLayout mActionBar;
    private RelativeLayout mTitleLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras; a missing snapshot_file extra gives a null path, which new
        // File rejects with a NullPointerException in initViews.
        String captureDate = getIntent().getExtras().getString("capture_date_time");
        String snapshotFile = getIntent().getExtras().getString("snapshot_file");
        // Must come before setContentView, because Android refuses window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scope_meter_zoom);
        initViews(captureDate, snapshotFile);
    }

    private void initViews(String captureDate, String snapshotFile) {
        mActionBar = (LinearLayout) findViewById(R.id.fake_actionbar);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        LinearLayout mBackBtn = (LinearLayout) findViewById(R.id.back_button);
        mBackBtn.setOnClickListener(this);
        TextView capture = (TextView) findViewById(R.id.capture_date_time);
        capture.setText(captureDate);
        BitmapSizingView buf = (BitmapSizingView) findViewById(R.id.image_data);
        buf.setOnClickListener(this);
        buf.setVisibility(View.VISIBLE);
        buf.setImageFile(new File(snapshotFile));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.image_data:
                // Uses INVISIBLE rather than GONE, so the layout keeps their space; nothing in
                // this class makes them visible again.
                mActionBar.setVisibility(View.INVISIBLE);
                mTitleLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
