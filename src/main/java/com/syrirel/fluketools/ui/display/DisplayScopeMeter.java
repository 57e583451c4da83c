/*
 * Shows ScopeMeter screen captures as summary rows, through the inherited image display, and as
 * detail cards with the capture image, time and tool name. createDetailViewHeader inflates a card
 * only for headers that have measurement details, and populateDetailViewHeader walks the same
 * headers in order to fill those cards. A populated card shows any local image at once and
 * requests a download that updates it later. The two receivers from registerReceivers find the
 * card by tag, then either set the image or show an error, and each lowers the shared download
 * count raised by the request.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.util.ScopeMeterZoomActivity;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.views.BitmapSizingView;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DisplayScopeMeter extends DisplayImage {

	/**
	 * Extra keys under which a tapped snapshot's capture time text and absolute file path are sent
	 * to ScopeMeterZoomActivity.
	 */
	public static final String CAPTURE_DATE_TIME = "capture_date_time";
	public static final String SNAPSHOT_FILE = "snapshot_file";

	/**
	 * Broadcast actions for a finished download and a failed one. Both are passed to downloadFile
	 * and listened for by the receivers registered here.
	 */
	private static final String ACTION_SCOPE_METER_IMAGE = DisplayPhoto.class.getName() + ".ACTION_SCOPE_METER_IMAGE";
	private static final String ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR = DisplayPhoto.class.getName() + ".ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR";

	/**
	 * Used for inflation, tool names, starting the zoom screen, and letting the receivers find the
	 * measurement_data layout. It is replaced in createDetailViewHeader.
	 */
	protected Activity mActivity;

	public DisplayScopeMeter( final Activity pActivity ) {

		super( pActivity );
		mActivity = pActivity;
	}

	@Override
	public boolean is( CompactMeasurementHeader measurementHistory, List<CompactMeasurementHeader> measurementHistoryList ) {

		// The measurement type id is compared case-insensitively, but the device type must equal
		// "ScopeMeter" exactly. Both values are null-guarded.
		return ( measurementHistory.measTypeId != null
				&& measurementHistory.measTypeId.equalsIgnoreCase( "C70027SM-BC55-11E2-9678-15B654818C3B" )
				&& measurementHistory.deviceType != null 
				&& measurementHistory.deviceType.equals( "ScopeMeter" ) );
	}

	@Override
	public boolean isSummary( MeasurementHistory measurementHistory ) {

		return measurementHistory.measTypeId.equalsIgnoreCase( "C70027SM-BC55-11E2-9678-15B654818C3B" )
				&& measurementHistory.deviceType != null
				&& measurementHistory.deviceType.equals( "ScopeMeter" );
	}

	@Override
	public List<View> createDetailViewHeader( Activity activity, List<CompactMeasurementHeader> measurementHistoryList ) {

		mActivity = activity;

		// Only headers that carry measurement details get a capture view
		final List<View> retList = new ArrayList<View>( measurementHistoryList.size() );
		for ( final CompactMeasurementHeader mh : measurementHistoryList ) {

			// Headers with a null or empty detail list get no view, so the returned list can be
			// shorter than the input.
			if ( mh.measurementDetail != null && !mh.measurementDetail.isEmpty() ) {

				final View view = activity.getLayoutInflater().inflate( R.layout.scope_meter_capture, null );
				retList.add( view );
			}
		}

		return retList;
	}

	@Override
	public void populateDetailViewHeader( List<View> viewList, List<CompactMeasurementHeader> measurementHistoryList ) {

		// A separate view cursor is needed because views exist only for headers with details. For
		// example, headers A (with details), B (none) and C (with details) give two views: A fills
		// view 0, B is skipped, and C fills view 1.
		int viewIndex = 0;
		for ( int i = 0; i < measurementHistoryList.size(); i++ ) {

			final CompactMeasurementHeader mh = measurementHistoryList.get( i );

			if ( mh.measurementDetail != null && !mh.measurementDetail.isEmpty() ) {

				CompactMeasurementDetail detail = mh.measurementDetail.get( 0 );
				final View v = viewList.get( viewIndex++ );
				final TextView scopeMeterCaptureTime = (TextView) v.findViewById( R.id.capture_date_time );
				// The header's capture date and the first detail's capture time are added into one
				// timestamp before formatting. The resulting text is also what the image click
				// handler passes to the zoom screen.
				scopeMeterCaptureTime.setText( TimeUtil.getDateStringWithTime( mh.captureDate + mh.measurementDetail.get( 0 ).captureTime, scopeMeterCaptureTime.getContext() ) );

				final TextView scopeMeterName = (TextView) v.findViewById( R.id.scope_meter );
				scopeMeterName.setText( CommonUtils.getValidToolName( mActivity, mh ) );

				// Without a file location the card shows only the no-image text, and no download
				// is requested or counted.
				if ( mh.measurementDetail.get( 0 ).getMeasFileLocation() == null ) {

					v.findViewById( R.id.no_image_text_view ).setVisibility( View.VISIBLE );
				} else {

					final RelativeLayout waitLayout = (RelativeLayout) v.findViewById( R.id.wait_layout );
					// The wait layout is shown before the local file check. It stays visible until
					// an image is set or a receiver hides it, and that state is what hasRendered
					// tests.
					waitLayout.setVisibility( View.VISIBLE );

					final File imageFile = new File( detail.getMeasFileLocation() );
					if ( imageFile.exists() ) {
						final BitmapSizingView iv = (BitmapSizingView) v.findViewById( R.id.image_data );

						waitLayout.setVisibility( View.INVISIBLE );

						setImage( iv, imageFile.getAbsolutePath() );
					}

					// A download is requested whether or not the local file existed. The returned
					// tag plus the header id becomes the view tag, and a receiver updates the card
					// only when the broadcast's tag extra equals it. Each request raises the
					// shared download count that the receivers lower.
					final String tag = detail.downloadFile( (FlukeApplication) mActivity.getApplication(), ACTION_SCOPE_METER_IMAGE, ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR );
					v.setTag( tag.concat( detail.measHeaderId.toString() ) );
					MeasurementDisplay.incrementDownloadCount();
				}

			}

		}
	}

	@Override
	public boolean hasRendered( final View pV ) {

		// A card counts as rendered once its wait layout is no longer visible, whether because an
		// image was set or because an error was shown.
		return !( pV.findViewById( R.id.wait_layout ).getVisibility() == View.VISIBLE );
	}

	@Override
	public void registerReceivers( final BroadcastReceiverActivity pBroadcastReceiverActivity ) {

		// Each receiver is bound to one action and registered through the activity's
		// registerAndAddReceiver.
		pBroadcastReceiverActivity.registerAndAddReceiver( pBroadcastReceiverActivity, new CameraImageReceiver(), ACTION_SCOPE_METER_IMAGE );
		pBroadcastReceiverActivity.registerAndAddReceiver( pBroadcastReceiverActivity, new ErrorImageS3Receiver(), ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR );
	}

	private class ErrorImageS3Receiver extends BroadcastReceiver {

		@Override
		public void onReceive( final Context context, final Intent intent ) {

			intent.getStringExtra( "error_message" );

			String tag = intent.getStringExtra( "tag" );

			// Looks up the card under the current activity's measurement_data layout. If no view
			// carries the tag, only the download count changes.
			final LinearLayout linearLayout = (LinearLayout) mActivity.findViewById( R.id.measurement_data );

			final View view = linearLayout.findViewWithTag( tag );
			if ( view != null ) {

				view.findViewById( R.id.wait_layout ).setVisibility( View.INVISIBLE );

				view.findViewById( R.id.download_error ).setVisibility( View.VISIBLE );
			}

			// Decremented even when no card matched, so every counted request is paired with
			// exactly one decrement here or in the image receiver.
			MeasurementDisplay.decrementDownloadCount( context );

		}
	}

	private class CameraImageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive( final Context context, final Intent intent ) {

			// The file extra names the downloaded image, but setImage uses only its file name.
			final String file = intent.getStringExtra( "file" );

			final String tag = intent.getStringExtra( "tag" );

			final LinearLayout linearLayout = (LinearLayout) mActivity.findViewById( R.id.measurement_data );

			final View view = linearLayout.findViewWithTag( tag );
			if ( view != null ) {
				final View waitLayout = view.findViewById( R.id.wait_layout );
				final BitmapSizingView iv = (BitmapSizingView) view.findViewById( R.id.image_data );

				waitLayout.setVisibility( View.INVISIBLE );

				setImage( iv, file );
			}

			MeasurementDisplay.decrementDownloadCount( context );

		}
	}

	/**
	 * Keeps the aspect by width, fits the image to the centre, and loads it through
	 * FileUtil.getImageFile using only the file name of the given path. Any exception is recorded
	 * with Crashlytics and swallowed, which leaves the view without the new image.
	 */
	private void setImage( BitmapSizingView iv, String filename ) {

		try {

			iv.setPreserveAspect( BitmapSizingView.PreserveAspect.ASPECT_WIDTH );
			iv.setScaleType( ImageView.ScaleType.FIT_CENTER );
			iv.setAdjustViewBounds( true );
			final File snapshot = FileUtil.getImageFile( FilenameUtils.getName( filename ) );
			// The click handler below finds capture_date_time through the image view's direct
			// parent, so the layout must keep both views under the same parent.
			iv.setImageFile( snapshot );
			// A tap opens the snapshot with its capture time on the zoom screen.
			iv.setOnClickListener( view -> mActivity.startActivity( new Intent( mActivity, ScopeMeterZoomActivity.class )
					.putExtra( CAPTURE_DATE_TIME, ( (TextView) ( (View) view.getParent() ).findViewById( R.id.capture_date_time ) ).getText().toString() )
					.putExtra( SNAPSHOT_FILE, snapshot.getAbsolutePath() ) ) );

			// Asks for a new layout pass, so the adjusted view bounds follow the newly set image.
			iv.requestLayout();

		} catch ( Exception ex ) {

			FirebaseCrashlyticsUtil.recordException( ex );
		}
	}

	@Override
	public View getSummaryView( final LayoutInflater pLayoutInflater ) {

		// Summary rows use the generic visual measurement layout, and populateSummary leaves all
		// filling to DisplayImage.
		return pLayoutInflater.inflate( R.layout.measurement_item_visual, null );
	}

	@Override
	public void populateSummary( final View pView, final MeasurementHistory pMeasurementHistory ) {

		super.populateSummary( pView, pMeasurementHistory );
	}
}
