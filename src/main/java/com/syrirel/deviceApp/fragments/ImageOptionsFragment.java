/*
 * Shows two switches that mirror boolean settings of the current report's options component and
 * write each change straight back to that report. onCreateView runs init, which resolves the
 * shared current report and its options component, binds the switches, attaches listeners and only
 * then copies the stored settings into the switches. mLoadedFragment is false during that
 * sequence, so the listeners ignore the checked changes caused by loading. After loading, each
 * toggle updates its named setting, flags the report as modified and saves it through
 * CurrentReport.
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

public class ImageOptionsFragment extends Fragment
{
	// Fields
	private boolean mLoadedFragment;

	private SmartViewDatabaseHelper mDatabaseHelper;

	private Report mCurrentReport;
	/**
	 * Component of the current report that holds the showPalette and showIRFusionVisibleImage
	 * settings; initFields looks it up by the options type id.
	 */
	private ReportComponent mCmpImageOptions;

	// Views
	private Switch mSwitchPalette;
	private Switch mSwitchIRFusionVisibleImage;


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.fragment_image_options, container, false );

		// Clearing the flag before init and setting it afterwards keeps the setChecked calls in
		// initViewsValues from saving the settings they have just read.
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

	private void initViewsValues()
	{
		// Switches are only turned on here, never off, so a false setting leaves the switch in the
		// state it has in the freshly inflated layout.
		if ( mCurrentReport != null )
		{
			//--------------------------------------------------------------------
			// If the switch setting is on then switch the Switch to checked.
			//--------------------------------------------------------------------
			if ( CurrentReport.getReportComponentSetting( mCmpImageOptions,
				"showPalette" ) )
			{
				mSwitchPalette.setChecked( true );
			}

			if ( CurrentReport.getReportComponentSetting( mCmpImageOptions,
				"showIRFusionVisibleImage" ) )
			{
				mSwitchIRFusionVisibleImage.setChecked( true );
			}
		}
	}

	private void initListeners()
	{
		//--------------------------------------------------------------------
		// Switch Palette listener
		//--------------------------------------------------------------------
		mSwitchPalette.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// No writes happen while loading or when there is no current report. Each change
				// is saved at once, so a toggle persists without any further action on the screen.
				if ( mLoadedFragment && mCurrentReport != null )
				{
					CurrentReport.updateReportComponentSetting( mCmpImageOptions,
						"showPalette", isChecked );
					mCurrentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), mCurrentReport );
				}
			}
		} );

		//--------------------------------------------------------------------
		// Switch IR Fusion with Visible Image listener
		//--------------------------------------------------------------------
		mSwitchIRFusionVisibleImage.setOnCheckedChangeListener(
			new Switch.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
				{
					if ( mLoadedFragment && mCurrentReport != null )
					{
						CurrentReport.updateReportComponentSetting( mCmpImageOptions,
							"showIRFusionVisibleImage", isChecked );
						mCurrentReport.isModified = true;
						CurrentReport.saveInstance( getActivity(), mCurrentReport );
					}
				}
			} );
	}

	private void initViews( View view )
	{
		//--------------------------------------------------------------------
		// Switches
		//--------------------------------------------------------------------
		mSwitchPalette = (Switch) view.findViewById( R.id.switch_palette );
		mSwitchIRFusionVisibleImage = (Switch) view.findViewById(
			R.id.switch_ir_fusion_visible_image );
	}

	private void initFields()
	{
		mDatabaseHelper = SmartViewDatabaseHelper.getInstance(
			getActivity().getApplicationContext() );
		// Runs from onCreateView, while the fragment is attached, so getActivity() is available
		// for the application context.
		mCurrentReport = CurrentReport.getInstance( getActivity().getApplicationContext() );
		mCmpImageOptions = CurrentReport.getReportComponent( mCurrentReport,
			ReportComponent.ReportComponentType.OptionsId.getValue() );
	}
}
