/*
 * Shows a master switch for the marker-info section of the current report and six switches that
 * choose which marker values that section shows. init resolves the shared report and its
 * marker-info component, binds the switches, attaches listeners and then loads the stored state.
 * mLoadedFragment is false during that sequence, so loading writes nothing back. The master switch
 * stores its state in the component's enableReportComp field and enables or disables the six
 * detail switches. Each detail switch updates one named boolean setting, and every change after
 * loading marks the report modified and saves it through CurrentReport.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class MarkerInfoFragment extends Fragment
{
	// Fields
	private boolean mLoadedFragment;

	private SmartViewDatabaseHelper mDatabaseHelper;
	private Report mCurrentReport;
	/**
	 * Component of the current report found by the marker-info type id; it holds both the
	 * enableReportComp flag and the per-value display settings.
	 */
	private ReportComponent mCmpMarkerInfo;

	// Views
	private Switch mSwitchMarkerInfo;
	private Switch mSwitchEmissivity;
	private Switch mSwitchBackgroundTemperature;
	private Switch mSwitchMinimumTemperature;
	private Switch mSwitchAverageTemperature;
	private Switch mSwitchMaximumTemperature;
	private Switch mSwitchStandardDeviation;


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.fragment_marker_info, container, false );

		// Clearing the flag around init stops the setChecked calls in initViewsValues from saving
		// the values they have just loaded.
		mLoadedFragment = false;
		init( view );
		mLoadedFragment = true;

		return view;
	}

	@Override
	public void onAttach( Activity activity )
	{
		super.onAttach( activity );
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	private void init( View view )
	{
		initFields();
		initViews( view );
		initListeners();
		initViewsValues();
	}

	private void initFields()
	{
		mDatabaseHelper = SmartViewDatabaseHelper.getInstance(
			getActivity().getApplicationContext() );
		mCurrentReport = CurrentReport.getInstance( getActivity().getApplicationContext() );
		mCmpMarkerInfo = CurrentReport.getReportComponent( mCurrentReport,
			ReportComponent.ReportComponentType.MarkerInfoId.getValue() );
	}

	private void initViews( View view )
	{
		//--------------------------------------------------------------------
		// Switches
		//--------------------------------------------------------------------
		mSwitchMarkerInfo = (Switch) view.findViewById( R.id.switch_marker_info );
		mSwitchEmissivity = (Switch) view.findViewById( R.id.switch_emissivity );
		mSwitchBackgroundTemperature = (Switch) view.findViewById(
			R.id.switch_background_temperature );
		mSwitchMinimumTemperature = (Switch) view.findViewById( R.id.switch_minimum_temperature );
		mSwitchAverageTemperature = (Switch) view.findViewById( R.id.switch_average_temperature );
		mSwitchMaximumTemperature = (Switch) view.findViewById( R.id.switch_maximum_temperature );
		mSwitchStandardDeviation = (Switch) view.findViewById( R.id.switch_standard_deviation );
	}

	private void initListeners()
	{
		mSwitchMarkerInfo.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// This guard tests the component rather than the report. The detail switches are
				// enabled or disabled outside it, so they also follow checked changes made while
				// loading.
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					// The master state is written to the component field itself rather than to a
					// named setting, and initViewsValues reads that same field back.
					mCmpMarkerInfo.enableReportComp = isChecked;
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}

				if ( isChecked )
				{
					enableMarkerInfoSwitches( true );
				}
				else
				{
					enableMarkerInfoSwitches( false );
				}
			}
		} );

		mSwitchEmissivity.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// Each detail switch writes only its own setting key. The keys must match the ones
				// read in initViewsValues, or a saved toggle would not reappear when the view is
				// rebuilt.
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpMarkerInfo,
						"showMarkerEmissivity", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );

		mSwitchBackgroundTemperature.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpMarkerInfo,
						"showMarkerBackgroundTemp", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );

		mSwitchMinimumTemperature.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpMarkerInfo,
						"showMarkerMinTemp", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );

		mSwitchAverageTemperature.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpMarkerInfo,
						"showMarkerAverageTemp", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );

		mSwitchMaximumTemperature.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpMarkerInfo,
						"showMarkerMaxTemp", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );

		mSwitchStandardDeviation.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if ( mLoadedFragment && mCmpMarkerInfo != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpMarkerInfo,
						"showMarkerStandardDeviation", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );
	}

	/**
	 * Only the enabled state changes here; checked states and stored settings stay as they are, so
	 * detail choices survive turning the section off and on again.
	 */
	private void enableMarkerInfoSwitches( boolean enable )
	{
		mSwitchEmissivity.setEnabled( enable );
		mSwitchBackgroundTemperature.setEnabled( enable );
		mSwitchMinimumTemperature.setEnabled( enable );
		mSwitchAverageTemperature.setEnabled( enable );
		mSwitchMaximumTemperature.setEnabled( enable );
		mSwitchStandardDeviation.setEnabled( enable );
	}

	private void initViewsValues()
	{
		if ( mCurrentReport != null )
		{
			//--------------------------------------------------------------------
			// If the switch setting is on then switch the Switch to checked.
			//--------------------------------------------------------------------
			if ( mCmpMarkerInfo.enableReportComp )
			{
				mSwitchMarkerInfo.setChecked( true );
				enableMarkerInfoSwitches( true );
			}
			else
			{
				mSwitchMarkerInfo.setChecked( false );
				enableMarkerInfoSwitches( false );
			}

			//--------------------------------------------------------------------
			// If the switch setting is on then switch the Switch to checked.
			//--------------------------------------------------------------------
			if ( CurrentReport.getReportComponentSetting( mCmpMarkerInfo,
				"showMarkerEmissivity" ) )
			{
				mSwitchEmissivity.setChecked( true );
			}

			if ( CurrentReport.getReportComponentSetting( mCmpMarkerInfo,
				"showMarkerBackgroundTemp" ) )
			{
				mSwitchBackgroundTemperature.setChecked( true );
			}

			if ( CurrentReport.getReportComponentSetting( mCmpMarkerInfo,
				"showMarkerMinTemp" ) )
			{
				mSwitchMinimumTemperature.setChecked( true );
			}

			if ( CurrentReport.getReportComponentSetting( mCmpMarkerInfo,
				"showMarkerAverageTemp" ) )
			{
				mSwitchAverageTemperature.setChecked( true );
			}

			if ( CurrentReport.getReportComponentSetting( mCmpMarkerInfo,
				"showMarkerMaxTemp" ) )
			{
				mSwitchMaximumTemperature.setChecked( true );
			}

			if ( CurrentReport.getReportComponentSetting( mCmpMarkerInfo,
				"showMarkerStandardDeviation" ) )
			{
				mSwitchStandardDeviation.setChecked( true );
			}
		}
	}
}
