/*
 * Hosts the manual measurement entry fragment in a window without a title and passes it two mode
 * flags taken from the launching intent. Both flags go into one shared argument bundle before the
 * fragment is added. The back button ends the activity with a cancelled result.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.fragments.ManualMeasurementFragment;

/**
 * Launches a user interface for entering measurement data manually.
 * 
 */
public class ManualMeasurementActivity extends Activity implements View.OnClickListener {
	public final static String EXTRA_FROM_ASSET = "from_asset";
	public final static String EXTRA_VALUE = "value";
	public final static String EXTRA_UNIT = "unit";
	public final static String EXTRA_TEXT = "text";
	public final static String EXTRA_IS_TEMP_COMPENSATE = "isForTemperatureCompensation";
	private boolean mIsForTemperatureCompensation = false;
	private boolean mIsForAsset = false;

	@Override


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manual_measurement);



		// Only the presence of the key matters, so an extra holding false still turns the mode on;
		// the same holds for the asset key below.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_IS_TEMP_COMPENSATE))
			mIsForTemperatureCompensation = true;
		
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_FROM_ASSET))
			mIsForAsset = true;

		ManualMeasurementFragment mmf = new ManualMeasurementFragment();

		if(mIsForAsset){
			Bundle bundle = new Bundle();
			bundle.putBoolean(EXTRA_FROM_ASSET, true);
			mmf.setArguments(bundle);
		}


		
		if(mIsForTemperatureCompensation)
		{
			// Reuses the bundle created for the asset flag, so when both extras are present the
			// fragment receives both booleans and the second bundle does not replace the first.
			Bundle bundle = mmf.getArguments() != null ? mmf.getArguments() : new Bundle();
			bundle.putBoolean(EXTRA_IS_TEMP_COMPENSATE, true);
			mmf.setArguments(bundle);
		}
		
		

		// After a recreation the fragment manager restores the earlier fragment itself, so adding
		// it again would stack a second copy.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.content,mmf).commit();


		View backButton = findViewById(R.id.back_button);

		backButton.setOnClickListener(this);
	}
	
	
	public boolean getIsForTempCompensationValue()
	{
		return mIsForTemperatureCompensation;
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			// The result is set before finish so the caller sees an explicit cancel rather than
			// relying on the default.
			setResult(Activity.RESULT_CANCELED);
			finish(); 
			break;
		}
	}

}
