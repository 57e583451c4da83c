/*
 * Shows the activity_test layout and implements the reports list listener with two empty methods,
 * so report actions sent to this activity have no effect.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;

import com.syrirel.reports.ui.ReportsListFragment;

public class TestActivity extends Activity implements ReportsListFragment.ReportsListFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
    }

    @Override
    public void startReportsTemplateChooserActivity() {

    }

    @Override
    public void startGeneratePDFReportActivity() {

    }
}
