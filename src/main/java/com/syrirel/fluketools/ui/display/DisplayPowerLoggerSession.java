/*
 * Renders power-logger session measurements in two forms: a detail card for each header and a
 * summary row for one history entry. A header qualifies only when both its device type and its
 * measurement type id match the session constants checked in is and isSummary.
 * createDetailViewHeader inflates the cards and must run before populateDetailViewHeader, which
 * fills them by matching list positions. Both forms take their text from a
 * PowerLoggerSessionMeasurementDetail and resolve labels and unit strings through the stored
 * activity.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayPowerLoggerSession extends MeasurementDisplay {

	protected static final String TAG = DisplayPowerLoggerSession.class.getSimpleName();
	/**
	 * Used for resource strings and label lookups. It is set by the constructor and overwritten by
	 * createDetailViewHeader, so summaries populated afterwards use that newer activity.
	 */
	protected Activity mActivity;

	public DisplayPowerLoggerSession( final Activity pActivity ) {
		mActivity = pActivity;
	}

	@Override
	public boolean is( final CompactMeasurementHeader pMeasurementHistory, final List<CompactMeasurementHeader> pMeasurementHistoryList ) {


		// The device type is null-guarded and compared case-insensitively. Both it and the
		// measurement type id must match for this display to claim the header.
		if( pMeasurementHistory.deviceType != null && pMeasurementHistory.deviceType.equalsIgnoreCase( "PowerLoggerLogSessionType" )
				&& pMeasurementHistory.measTypeId.equalsIgnoreCase( "C70027PL-BC55-11E2-9678-15B654818C3B" ) ) {

			return true;
		}

		return false;
	}

	@Override
	public List<View> createDetailViewHeader( final Activity pActivity, final List<CompactMeasurementHeader> pMeasurementHistoryList ) {

		mActivity = pActivity;

		// One detail view per header, tagged with its header
		final List<View> retList = new ArrayList<View>( pMeasurementHistoryList.size() );
		for ( final CompactMeasurementHeader mh : pMeasurementHistoryList ) {

			// Inflated with no parent, so the caller attaches it. The view carries its own header
			// as its tag.
			final View view = pActivity.getLayoutInflater().inflate( R.layout.fluke173x_session_item_detail, null );
			view.setTag( mh );
			retList.add( view );
		}

		return retList;
	}

	@Override
	public void populateDetailViewHeader( final List<View> pViewList, final List<CompactMeasurementHeader> pMeasurementHistoryList ) {

		// Views and headers are paired by index, so pViewList must be the list
		// createDetailViewHeader built from the same headers in the same order. A shorter view
		// list throws IndexOutOfBoundsException.
		for ( int i = 0; i < pMeasurementHistoryList.size(); i++ ) {

			final CompactMeasurementHeader mh = pMeasurementHistoryList.get( i );
			// Only the first session detail of each header is shown, and an empty detail list
			// throws here.
			final PowerLoggerSessionMeasurementDetail metaData = mh.powerLoggerSessionMeasurementDetail.get(0);
			final View v = pViewList.get( i );
			final TextView sessionSize = (TextView) v.findViewById( R.id.session_size );
			final TextView sessionName = (TextView) v.findViewById( R.id.session_name );
			final TextView topologyName = (TextView) v.findViewById( R.id.topology_name );
			final TextView sessionDesc = (TextView) v.findViewById( R.id.session_desc );
			final TextView sessionStartTime = (TextView) v.findViewById( R.id.session_start_time );
			final TextView sessionEndTime = (TextView) v.findViewById( R.id.session_end_time );
			final TextView sessionTrendInterval = (TextView) v.findViewById( R.id.session_trend_interval );
			final TextView sessionDemandInterval = (TextView) v.findViewById( R.id.session_demand_interval );
			final TextView sessionNominalFrequency = (TextView) v.findViewById( R.id.session_nominal_frequency );
			final TextView sessionNominalVoltage = (TextView) v.findViewById( R.id.session_nominal_voltage );

			// The numeric topology and study type codes are turned into strings, resolved to
			// labels, and joined with a space on one line.
			topologyName.setText( Fluke173xData.Topology.getTopologyLabel( mActivity, String.valueOf( metaData.sessionTopology ) ) 
					+ " " + 
					Fluke173xData.StudyType.getStudyTypeLabel( mActivity, String.valueOf( metaData.sessionStudyType ) ) );
			sessionSize.setText( FileUtils.getFileSize( metaData.sessionSizeBytes ) );
			sessionName.setText( metaData.sessionName );
			sessionDesc.setText( metaData.sessionDescription );
			sessionStartTime.setText( " " + TimeUtil.getDateStringWithTime( metaData.sessionStartTime, mActivity ) );
			sessionEndTime.setText( " " + TimeUtil.getDateStringWithTime( metaData.sessionEndTime, mActivity ) );
			// For example, a trend period of 600 shows as "600 " followed by the localized seconds
			// string. The demand period, nominal frequency and nominal voltage follow the same
			// value, space, unit pattern.
			sessionTrendInterval.setText( String.valueOf( metaData.sessionTrendPeriod ) + " " + mActivity.getString( R.string.time_sec ) );
			sessionDemandInterval.setText( String.valueOf( metaData.sessionDemandPeriod ) + " " + mActivity.getString( R.string.time_sec ) );
			sessionNominalFrequency.setText( String.valueOf( metaData.sessionNominalFrequency ) + " " + mActivity.getString( R.string.frequency_unit ) );
			sessionNominalVoltage.setText( String.valueOf( metaData.sessionNominalVoltage ) + " " + mActivity.getString( R.string.voltage_unit ) );
		}
	}

	@Override
	public boolean isSummary( final MeasurementHistory pMeasurementHistory ) {

		// Applies the same device and type test as is, but to a full history entry, so a session
		// can be listed as a summary row.
		if( pMeasurementHistory.deviceType != null && pMeasurementHistory.deviceType.equalsIgnoreCase( "PowerLoggerLogSessionType" )
				&& pMeasurementHistory.measTypeId.equalsIgnoreCase( "C70027PL-BC55-11E2-9678-15B654818C3B" ) ) {

			return true;
		}

		return false;
	}

	@Override
	public View getSummaryView( final LayoutInflater pLayoutInflater ) {

		return pLayoutInflater.inflate( R.layout.asset_fluke173x_session_item, null );
	}

	@Override
	public void populateSummary( final View pView, final MeasurementHistory pMeasurementHistory ) {

		pView.setTag( pMeasurementHistory );
		
		// The summary reads the single detail object held on the history entry. It shows only the
		// size, topology, name, description and time range, not the intervals and nominal values
		// shown on the detail card.
		final PowerLoggerSessionMeasurementDetail metaData = pMeasurementHistory.powerSessionMeasurementDetail;
		final TextView sessionSize = (TextView) pView.findViewById( R.id.session_size );
		final TextView sessionTopology = (TextView) pView.findViewById( R.id.topology_name );
		final TextView sessionName = (TextView) pView.findViewById( R.id.session_name );
		final TextView sessionDesc = (TextView) pView.findViewById( R.id.session_desc );
		final TextView sessionStartTime = (TextView) pView.findViewById( R.id.session_start_time );
		final TextView sessionEndTime = (TextView) pView.findViewById( R.id.session_end_time );

		sessionTopology.setText( Fluke173xData.Topology.getTopologyLabel( mActivity, String.valueOf( metaData.sessionTopology ) ) 
				+ " " + 
				Fluke173xData.StudyType.getStudyTypeLabel( mActivity, String.valueOf( metaData.sessionStudyType ) ) );
		sessionSize.setText( FileUtils.getFileSize( metaData.sessionSizeBytes ) );
		sessionName.setText( metaData.sessionName );
		sessionDesc.setText( metaData.sessionDescription );
		sessionStartTime.setText( " " + TimeUtil.getDateStringWithTime( metaData.sessionStartTime, mActivity ) );
		sessionEndTime.setText( " " + TimeUtil.getDateStringWithTime( metaData.sessionEndTime, mActivity ) );		
	}

	@Override
	public boolean select( final MeasurementHistoryGroup pMeasurementHistoryGroup, final View pView ) {

		// Every entry in the group is flipped rather than set, and the method returns the new
		// state of the last entry; an empty group returns false. For example, entries false and
		// true become true and false, and false is returned.
		boolean bSelected = false;

		// Toggle the selection
		for ( final MeasurementHistory mh : pMeasurementHistoryGroup.measurementHistoryList ) {

			mh.selected = !mh.selected;
			bSelected = mh.selected;
		}

		return bSelected;
	}
}
