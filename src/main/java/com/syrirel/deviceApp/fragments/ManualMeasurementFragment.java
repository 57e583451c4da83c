/*
 * Collects a manual measurement as a value typed on a keypad grid plus a unit picked from a unit
 * grid, and returns both to the host activity. The fragment alternates between a values panel and
 * a units panel. One action button shows either the next string, which switches panels, or the
 * done string, which saves. handleActionButton recomputes that label and the enabled state after
 * every key, unit pick and panel switch, and onClick reads the label to decide what a tap does.
 * Saving puts the value, unit and display text into the result intent and finishes the activity.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syrirel.adapters.ManualMeasurementUnitAdapter;
import com.syrirel.adapters.ManualMeasurementValueAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.ManualMeasurementActivity;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.StringUtil;

import java.util.Arrays;

public class ManualMeasurementFragment extends Fragment implements View.OnClickListener,
	android.view.View.OnTouchListener, AdapterView.OnItemClickListener
{
	public static final int MAX_DIGITS = 6;

	private EditText mValueInput;
	private TextView mUnitsTextView;
	private TextView mActionButton;
	private GridView mValuesGridView;
	private GridView mUnitsGridView;
	private ManualMeasurementValueAdapter mValueAdapter;
	private ManualMeasurementUnitAdapter mUnitAdapter;
	private View mCloseBtn;
	private View mValuesInputLayout;
	private View mUnitsInputLayout;
	private View mValueLabelLayout;
	private View mUnitsLabelLayout;
	private TextView mTitleTextView;

	/**
	 * Assigned only when a unit is picked from the units grid; the save path reads its unit id and
	 * label.
	 */
	private ManualMeasurementUnitAdapter.UnitIDsLabelsTuple mUnit;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.manual_measurement_fragment,
			container, false );

		mTitleTextView = (TextView) view.findViewById( R.id.device_name );
		mCloseBtn = view.findViewById( R.id.close );
		mValueInput = (EditText) view.findViewById( R.id.value );
		mValuesGridView = (GridView) view.findViewById( R.id.values_gridview );
		mUnitsTextView = (TextView) view.findViewById( R.id.value_unit );
		mUnitsGridView = (GridView) view.findViewById( R.id.units_gridview );
		mActionButton = (TextView) view.findViewById( R.id.action_textview );
		mValuesInputLayout = view.findViewById( R.id.values_input_layout );
		mUnitsInputLayout = view.findViewById( R.id.units_input_layout );
		mValueLabelLayout = view.findViewById( R.id.value_label_layout );
		mUnitsLabelLayout = view.findViewById( R.id.units_label_layout );

		mCloseBtn.setOnClickListener( this );
		mValueInput.setOnTouchListener( this );
		mUnitsLabelLayout.setOnTouchListener( this );
		mActionButton.setOnClickListener( this );

		mValuesGridView.setOnItemClickListener( this );
		mUnitsGridView.setOnItemClickListener( this );

		// The values panel is the starting one, so its label starts activated and the first
		// handleActionButton call below passes true.
		mValueLabelLayout.setActivated( true );

		String loggedInUserName = ( (FlukeApplication) getActivity().getApplication() ).getFirstUserFullName();

		mTitleTextView.setText( loggedInUserName );
		mValueAdapter = new ManualMeasurementValueAdapter( getActivity() );
		mValuesGridView.setAdapter( mValueAdapter );

		// The host must be a ManualMeasurementActivity or this cast throws; its
		// temperature-compensation flag is passed to the unit adapter.
		mUnitAdapter = new ManualMeasurementUnitAdapter( getActivity(),
			( (ManualMeasurementActivity) getActivity() ).getIsForTempCompensationValue() );
		mUnitsGridView.setAdapter( mUnitAdapter );

		handleActionButton( true, mValueInput.getText().toString(), mUnitsTextView.getText().toString() );

		return view;
	}

	@Override
	public void onClick( View view )
	{
		switch(view.getId())
		{
			case R.id.close:
			{
				// Closing finishes without calling setResult, so the caller receives
				// RESULT_CANCELED.
				getActivity().finish();
				break;
			}

			case R.id.action_textview:
			{
				if ( isActionButtonSave() )
				{
					Intent data = new Intent();
					// The result carries the raw typed value, the unit id and a display string;
					// for example "12.5" with a unit labelled "°C" gives the text "12.5 °C".
					data.putExtra( "value", mValueInput.getText().toString() );
					data.putExtra( "unit", mUnit.getUnit() );
					data.putExtra( "text", mValueInput.getText().toString() + " " + mUnit.getLabel() );

					getActivity().setResult( Activity.RESULT_OK, data );
					// The result is also stored on the application object unless the arguments
					// mark the call as from_asset. With no arguments at all, this extra step is
					// skipped.
					if ( getArguments() != null && !getArguments().getBoolean( "from_asset" ))
					{
						( (FlukeApplication) getActivity().getApplication() ).setActivityResult( data,
							Activity.RESULT_OK, 100 );
					}
					getActivity().finish();
					break;
				}
				else
				{
					switchInputViews();
				}
				break;
			}
		}
	}

	private void showUnitsInputLayout()
	{
		mUnitsInputLayout.setVisibility( View.VISIBLE );
	}

	private void hideUnitsInputLayout()
	{
		mUnitsInputLayout.setVisibility( View.GONE );
	}

	@Override
	public boolean onTouch( View v, MotionEvent event)
	{
		// Releasing a touch on the value field returns to the values panel and consumes the event.
		// Pressing the units label switches to the units panel but returns false, so normal touch
		// handling continues.
		if ( event.getAction() == MotionEvent.ACTION_UP )
		{
			switch ( v.getId() )
			{
				case R.id.value:
				{
					switchToValuesInput();
					return true;
				}
			}
		}
		else if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			switch ( v.getId() )
			{
				case R.id.units_label_layout:
				{
					switchToUnitsInput();
					break;
				}
			}
		}
		return false;
	}

	@Override
	public void onItemClick( AdapterView<?> adapterView, View view, int position, long l )
	{
		if ( adapterView == mValuesGridView )
		{
			// The value adapter builds the new text from the current text and the position of the
			// pressed key, and the button is then re-evaluated for the values panel.
			String text = mValueAdapter.handleItemClick( mValueInput.getText().toString(), position );
			mValueInput.setText( text );
			handleActionButton( true, mValueInput.getText().toString(), mUnitsTextView.getText().toString() );
		}
		else if ( adapterView == mUnitsGridView )
		{
			mUnit = mUnitAdapter.getItem( position );
			mUnitsTextView.setText( mUnit.getLabel() );
			handleActionButton( false, mValueInput.getText().toString(), mUnitsTextView.getText().toString() );
		}
	}

	private void handleActionButton( boolean isValuesInputVisible, String measurementText, String unitText )
	{
		// binarySearch needs a sorted array, so the list is sorted first into "-", "-.", ".",
		// ".-". A result above -1 means the text is exactly one of these sign or point strings.
		String[] invalidValues = { ".", "-", ".-", "-." };
		Arrays.sort( invalidValues );

		// Values panel: a value with no unit gives an enabled next, for example "12.5". A lone "-"
		// or "." with no unit gives a disabled next. Once a unit is set, done is enabled only if
		// StringUtil.getDigits returns non-empty text for the value; otherwise done stays
		// disabled.
		if ( isValuesInputVisible )
		{
			if ( measurementText.isEmpty() && unitText.isEmpty() )
			{
				mActionButton.setEnabled( false );
				mActionButton.setText( getString( R.string.next ) );
			}
			else if ( measurementText.isEmpty() && !unitText.isEmpty() )
			{
				mActionButton.setEnabled( false );
				mActionButton.setText( getString( R.string.done ) );
			}
			else if ( !measurementText.isEmpty() && Arrays.binarySearch( invalidValues, measurementText ) > -1 && unitText.isEmpty() )
			{
				mActionButton.setEnabled( false );
				mActionButton.setText( getString( R.string.next ) );
			}
			else if ( !measurementText.isEmpty() && unitText.isEmpty() )
			{
				mActionButton.setEnabled( true );
				mActionButton.setText( getString( R.string.next ) );
			}
			else if ( !measurementText.isEmpty() && !StringUtil.getDigits( measurementText ).isEmpty()
				&& !unitText.isEmpty() )
			{
				mActionButton.setEnabled( true );
				mActionButton.setText( getString( R.string.done ) );
			}
			else if ( !unitText.isEmpty() )
			{
				mActionButton.setEnabled( false );
				mActionButton.setText( getString( R.string.done ) );
			}
		}
		else
		{
			// Units panel: a unit with no value enables next so the user can go back and enter the
			// value. A value with no unit shows a disabled done. Both together enable done when
			// StringUtil.getDigits returns text, and any other combination leaves the button as it
			// was.
			if ( measurementText.isEmpty() && unitText.isEmpty() )
			{
				mActionButton.setEnabled( false );
				mActionButton.setText( getString( R.string.next ) );
			}
			else if ( measurementText.isEmpty() && !unitText.isEmpty() )
			{
				mActionButton.setEnabled( true );
				mActionButton.setText( getString( R.string.next ) );
			}
			else if ( !measurementText.isEmpty() && unitText.isEmpty() )
			{
				mActionButton.setEnabled( false );
				mActionButton.setText( getString( R.string.done ) );
			}
			else if ( !measurementText.isEmpty() && !StringUtil.getDigits( measurementText ).isEmpty()
				&& !unitText.isEmpty() )
			{
				mActionButton.setEnabled( true );
				mActionButton.setText( getString( R.string.done ) );
			}
		}
	}

	private boolean isActionButtonSave()
	{
		// Trace: "12.5" with no unit gives an enabled next. A tap switches to the units panel and
		// shows a disabled done, picking a unit enables done, and the following tap saves.
		return mActionButton.getText().toString().equals( getString( R.string.done ) );
	}

	private void switchInputViews()
	{
		// The panel to show next depends only on whether the units panel is currently visible.
		if ( mUnitsInputLayout.getVisibility() == View.VISIBLE )
		{
			switchToValuesInput();
		}
		else
		{
			switchToUnitsInput();
		}
	}

	private void switchToValuesInput()
	{
		mValuesInputLayout.setVisibility( View.VISIBLE );
		hideUnitsInputLayout();
		mValueLabelLayout.setActivated( true );
		mUnitsLabelLayout.setActivated( false );
		mValueInput.setEnabled( false );
		handleActionButton( true, mValueInput.getText().toString(), mUnitsTextView.getText().toString() );
	}

	private void switchToUnitsInput()
	{
		mValuesInputLayout.setVisibility( View.GONE );
		mValueLabelLayout.setActivated( false );
		mUnitsLabelLayout.setActivated( true );
		showUnitsInputLayout();
		mValueInput.setEnabled( true );
		handleActionButton( false, mValueInput.getText().toString(), mUnitsTextView.getText().toString() );
	}
}
