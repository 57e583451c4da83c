/*
 * Hosts BasicReportFragment in R.id.content and carries out its navigation requests by starting
 * the matching activities. The save button is enabled only while the shared report has
 * measurements. That state is checked on create and again on each resume, after the inherited
 * mReport is reloaded. Count updates from the common base class reach the fragment through its
 * fragment tag. Tapping save reloads the report before calling loadMeasurementData.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrirel.alarm.ui.EditCoverPageActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectedMeasurementsActivity;
import com.syrirel.fluketools.ui.activity.ThermalImagesActivity;
import com.syrirel.util.CurrentReport;

public class BasicReportActivity extends ReportCommonActivity implements View.OnClickListener, BasicReportFragment.BasicReportFragmentListener
{
    private TextView mSaveTV;
    /**
     * Tag used both to add the fragment and to find it again in updateMeasurementsSelectedCount.
     */
    private static final String BASIC_REPORT_TAG = "Basic Report";

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_basic_report );
        findViewById( R.id.back_button ).setOnClickListener( this );

        mSaveTV = (TextView) findViewById( R.id.btn_save );
        // The button state is set before its click listener is attached, so an empty report starts
        // with a dimmed, disabled save button.
        buttonStateUpdate();
        mSaveTV.setOnClickListener( this );

		BasicReportFragment fragment = new BasicReportFragment(); // Fragment for the Basic Report activity
		addBasicReportFragment(fragment);
    }

    @Override
    protected void onResume()
    {
        // Reloads the shared report so the save button reflects any changes made while another
        // activity was in front.
        mReport = CurrentReport.getInstance( getApplicationContext() );
        buttonStateUpdate();
        super.onResume();
    }

    /**
     * An empty measurement list gives 0.6 alpha and a disabled button; any entry gives full alpha
     * and an enabled button.
     */
    private void buttonStateUpdate()
    {
        if ( mReport.reportMeasurements.isEmpty() )
        {
            mSaveTV.setAlpha( 0.6f );
            mSaveTV.setEnabled( false );
        }
        else
        {
            mSaveTV.setAlpha( 1.0f );
            mSaveTV.setEnabled( true );
        }
    }

    @Override
    public void onClick( View view )
    {
        int id = view.getId();
        switch ( id )
        {
            case R.id.back_button:
                finishActivity();
                break;
            case R.id.btn_save:
                // Refreshes mReport right before loadMeasurementData so the save works on the
                // latest stored report, not the copy taken at the last resume.
                mReport = CurrentReport.getInstance( getApplicationContext() );
                loadMeasurementData();
                break;
            default:
                break;
        }

    }

	public void addBasicReportFragment(Fragment basicReportFragment)
	{
		FragmentTransaction transactionBasicReport = getFragmentManager().beginTransaction();
		// Uses replace rather than add, so any fragment already in R.id.content is swapped out
		// instead of stacked.
		transactionBasicReport.replace( R.id.content, basicReportFragment, BASIC_REPORT_TAG );
		transactionBasicReport.commit();
	}
    
    @Override
    public void startMeasurementsActivity()
    {
        // Reads the stored report directly, not mReport. A non-empty list opens
        // SelectedMeasurementsActivity; an empty one opens ThermalImagesActivity.
        if ( !CurrentReport.getInstance( getApplicationContext() ).reportMeasurements.isEmpty() )
        {
            Intent reportsMeasurementIntent = new Intent( this, SelectedMeasurementsActivity.class );
            startActivity( reportsMeasurementIntent );
        }
        else
        {
            startActivity( new Intent( this, ThermalImagesActivity.class ) );
        }
    }

	@Override
	public void startEditCoverPageActivity()
	{
		Intent intent = new Intent(this, EditCoverPageActivity.class);
		startActivity( intent );		
	}

	@Override
	public void startFormatPageLayoutActivity()
	{
		startActivity( new Intent( BasicReportActivity.this, FormatPageLayoutActivity.class ) );
	}

	@Override
	public void startPageSizeActivity() {
		startActivity( new Intent( BasicReportActivity.this, PageSizeActivity.class ) );
    }

	@Override
	protected void updateMeasurementsSelectedCount( int numberOfSelectedMeasurements )
	{
		// Returns null if the transaction has not run yet; the instanceof check then skips the
		// update.
		Fragment fragmentBasicReport = getFragmentManager().findFragmentByTag( BASIC_REPORT_TAG );

		if (fragmentBasicReport instanceof BasicReportFragment) {
			((BasicReportFragment) fragmentBasicReport)
					.updateMeasurementsSelectedCount( numberOfSelectedMeasurements );
		}
	}
}
