/*
 * Builds a lock screen that sends the user to the subscription screen. The asset feature toggle
 * chooses the layout. When the arguments carry IS_FROM_WORK_ORDER set to true, the lock text is
 * replaced with the work-order wording. The button starts SubscriptionActivity.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SubscriptionActivity;
import com.syrirel.util.FeatureToggleManager;

public class LockDialogFragment extends Fragment
{
	public static final String IS_FROM_WORK_ORDER = "isfromworkorder";
	private boolean isFromWorkOrder = false;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view;
		if ( FeatureToggleManager.getInstance( getActivity() ).isAssetEnabled())
		{
			view = inflater.inflate( R.layout.asset_layout_lock_dialog_fragment,
				container, false );
		}
		else {
			view = inflater.inflate( R.layout.layout_lock_dialog_fragment,
				container, false );
		}

		Button mSubscriptionButton = (Button) view.findViewById( R.id.explore_subscription );
		// Without arguments the flag keeps its default of false, and Bundle.getBoolean also yields
		// false when the key is absent.
		if ( this.getArguments() != null )
		{
			isFromWorkOrder = this.getArguments().getBoolean( IS_FROM_WORK_ORDER );
		}
		if ( isFromWorkOrder )
		{
			// Both layouts need lock_info and explore_subscription views, because these lookups
			// are used without a null check.
			TextView lockInfo = (TextView) view.findViewById( R.id.lock_info );
			lockInfo.setText( getString( R.string.lock_text_workorder ) );
		}
		mSubscriptionButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( getActivity(),SubscriptionActivity.class );
				startActivity( intent );
			}
		} );
		return view;
	}
}
