/*
 * Binds a gateway's recording sessions to list rows, each showing status, start/end time, per-type
 * sensor counts, linked assets and download/menu buttons. setData stores the full session list,
 * the gateway name and the per-session asset map. Nothing is shown until the filter runs with
 * "stored" or "active" and copies matching sessions into mFilteredSessions, which getCount,
 * getItem and getView all read. Each getView call reuses the shared mItemHolder and sensor-count
 * fields, so getSensorCount must run before setSensorCountViews for the same row. Button clicks
 * are forwarded to the listener given at construction.
 */
package com.syrirel.fccm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession.SessionType;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData.SessionSensorType;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * {@link ArrayAdapter} for displaying information about {@link FlukeGWSessionData} instances for
 * a gateway.
 */
public class GatewaySessionAdapter extends ArrayAdapter<FlukeGWSessionData> {

    /**
     * Interface for any object that can listen to click events for a {@link
     * GatewaySessionAdapter}
     */
    public interface SessionItemClickListener {

        /**
         * Called when the download button is pressed for a single session
         *
         * @param gatewaySession {@link FlukeGWSessionData} instance for the session
         */
        void onDownloadButtonPressed( FlukeGWSessionData gatewaySession );



        /**
         * Called when the session kebab menu button is pressed for a single session
         *
         * @param gatewaySession {@link FlukeGWSessionData} instance for the session
         * @param view anchor download menu
         */
        void onMenuClick( FlukeGWSessionData gatewaySession ,View view);

    }

    /**
     * Rows actually displayed. Only publishResults fills it, and the base ArrayAdapter is built
     * with no items, so getCount, getItem and getView read this list rather than mSessions.
     */
    public final List<FlukeGWSessionData> mFilteredSessions = new ArrayList<>();
    private final SessionItemClickListener mClickListener;
    /**
     * Full, unfiltered session list replaced by setData; the filter scans it to build
     * mFilteredSessions.
     */
    private List<FlukeGWSessionData> mSessions = new ArrayList<>();
    /**
     * Keyed by session id; each inner map goes from asset name to container path and is looked up
     * in getView with the bound session's id.
     */
    private HashMap<UUID, HashMap<String,String>> mAssetDataForSession;
    private String                         mGatewayName;
    /**
     * Holder of the row being bound right now; getView overwrites it on every call and
     * setSensorCountViews reads it, so it is only meaningful during a single getView call.
     */
    private SessionItemHolder mItemHolder;

    // Sensor Type count
    private int mVoltageSensorCount;
    /**
     * These counts, with the voltage count above, are reset and refilled by getSensorCount for the
     * session being bound, then read straight after by setSensorCountViews.
     */
    private int mCurrentSensorCount;
    private int mTemperatureSensorCount;

    /**
     * Creates a new {@link GatewaySessionAdapter}
     *
     * @param context       current context
     * @param clickListener listener (not-null) for any click events in the ListView
     */
    public GatewaySessionAdapter( Context context, SessionItemClickListener clickListener ) {
        // Resource id 0 is passed because getView inflates its own row layout instead of relying
        // on the base adapter's.
        super( context, 0 );

        // Rejecting null here means the click lambdas set in getView can call the listener without
        // a check.
        if( clickListener == null ) {
            throw new IllegalArgumentException( "Download Button Click Listener must not be null" );
        }

        mClickListener = clickListener;
    }

    /**
     * Remote monitoring counts as active whether or not it is in progress; event logging is active
     * only while in progress. Every in-progress event-logging session is therefore active and
     * every finished one is stored.
     */
    private static boolean isActiveSession( FlukeGWSessionData gatewaySessionData ) {
        final FlukeGWSession session = gatewaySessionData.getSession();
        return ( session.getType() == SessionType.REMOTE_MONITORING || ( session.getType() == SessionType.EVENT_LOGGING
                && session.isInProgress() ) );
    }

    /**
     * A stored session is an event-logging session that has finished.
     */
    private static boolean isStoredSession( FlukeGWSessionData gatewaySessionData ) {
        final FlukeGWSession session = gatewaySessionData.getSession();
        return ( session.getType() == SessionType.EVENT_LOGGING && !session.isInProgress() );
    }

    /**
     * Download is offered only for stored sessions, so active ones never show the button.
     */
    private static boolean canDownload( FlukeGWSessionData gatewaySessionData ) {
        return isStoredSession( gatewaySessionData );
    }

    /**
     * Hardcoded String array of voltage type sensors.
     */
    private final static String[] VOLTAGE_SENSORS      = { "3510FC", "3511FC", "FLUKE 3510FC", "FLUKE 3511FC" };

    /**
     * Hardcoded String array of current type sensors.
     */
    private final static String[] CURRENT_SENSORS      = { "3520FC", "3521FC", "FLUKE 3520FC", "FLUKE 3521FC" };

    /**
     * Hardcoded String array of temperature type sensors.
     */
    private final static String[] TEMP_SENSORS         = { "3530FC", "FLUKE 3530FC", "FC3550" };

    /**
     * Matches the model name exactly and case-sensitively against the voltage, current and
     * temperature arrays, in that order. A name found in none of them falls back to VOLTAGE:
     * "FLUKE 3521FC" gives CURRENT, "FC3550" gives TEMPERATURE, but "3530fc" matches nothing and
     * gives VOLTAGE.
     */
    public static SessionSensorType getSensorType( String sensorName ) {

        SessionSensorType type = SessionSensorType.VOLTAGE;
        if( Arrays.asList( VOLTAGE_SENSORS ).contains( sensorName ) ) {
            type = SessionSensorType.VOLTAGE;
        }
        else if( Arrays.asList( CURRENT_SENSORS ).contains( sensorName ) ) {
            type = SessionSensorType.CURRENT;
        }
        else if( Arrays.asList( TEMP_SENSORS ).contains( sensorName ) ) {
            type = SessionSensorType.TEMPERATURE;
        }

        return type;
    }

    /**
     * Set all of the data sets that may be used in this {@link ArrayAdapter}
     *
     * @param gatewayName          Gateway for the information
     * @param gatewaySessionData   Sessions for the information
     * @param assetDataFromSession Asset Data to populate each session
     */
    public void setData( List<FlukeGWSessionData> gatewaySessionData,
                         String gatewayName,
                         HashMap<UUID, HashMap<String, String>> assetDataFromSession ) {
        // The new list only reaches the screen after the filter runs again, since rows come from
        // mFilteredSessions.
        mSessions = gatewaySessionData;
        mGatewayName = gatewayName;
        mAssetDataForSession = assetDataFromSession;
    }

    @Override
    public FlukeGWSessionData getItem( int position ) {
        // Indexes the filtered list so positions agree with getCount and getView.
        return mFilteredSessions.get( position );
    }

    @Override
    public View getView( final int position, View view, ViewGroup parent ) {
        // The layout is inflated and its views looked up only when no recycled row is passed in;
        // the holder is kept as the view's tag for later reuse.
        if( view == null ) {
            LayoutInflater li = LayoutInflater.from( getContext() );
            view = li.inflate( R.layout.active_monitoring_gateway_data, parent, false );

            mItemHolder = new SessionItemHolder();
            mItemHolder.monitoringType = view.findViewById( R.id.monitoring_label );
            mItemHolder.gatewayName = view.findViewById( R.id.gateway_name );
            mItemHolder.alarmsLayout = view.findViewById( R.id.layout_alarm );
            mItemHolder.voltageSensorCount = view.findViewById( R.id.voltage_sensor_count );
            mItemHolder.currentSensorCount = view.findViewById( R.id.current_sensor_count );
            mItemHolder.temperatureSensorCount = view.findViewById( R.id.temperature_sensor_count );
            mItemHolder.startTime = view.findViewById( R.id.started_time_and_name );
            mItemHolder.endTime = view.findViewById( R.id.ended_time_and_name );
            mItemHolder.downloadButton = view.findViewById( R.id.download_button );
            mItemHolder.sessionMenuButton = view.findViewById( R.id.session_menu_button );
            mItemHolder.endTimeLayout = view.findViewById( R.id.layout_session_details_end );
            mItemHolder.assetContainerDetail = view.findViewById( R.id.container_details_layout );
            mItemHolder.currentDivider = view.findViewById( R.id.current_divider );
            mItemHolder.tempDivider = view.findViewById( R.id.temperature_divider );
            mItemHolder.assetCount = view.findViewById( R.id.asset_count );

            view.setTag( mItemHolder );
        }
        else {
            // A recycled row already carries its holder, so no lookups are repeated.
            mItemHolder = (SessionItemHolder) view.getTag();
        }

        // Held in a final local so the click lambdas below report this row's session.
        final FlukeGWSessionData session = mFilteredSessions.get( position );

        // Recycled rows may carry state from another session, so alarms are hidden and the menu
        // button shown on every bind.
        mItemHolder.alarmsLayout.setVisibility( View.GONE );
        mItemHolder.sessionMenuButton.setVisibility(View.VISIBLE);
        mItemHolder.sessionMenuButton.setTag(position);


        // The listener is replaced on every bind so a recycled row never reports the session it
        // showed before.
        mItemHolder.sessionMenuButton.setOnClickListener( v -> mClickListener.onMenuClick( session,v ) );


        final FlukeGWSession gwSession = session.getSession();
        // Stored sessions show their end time and hide the progress label; other sessions hide the
        // end-time block and show a progress label.
        if( isStoredSession( session ) ) {
            mItemHolder.monitoringType.setVisibility( View.GONE );
            mItemHolder.endTimeLayout.setVisibility( View.VISIBLE );
            mItemHolder.endTime.setText( TimeUtil.getDateStringWithTime( gwSession.getEndTime().getTime(),
                    getContext() ) );
        }
        else {
            // An in-progress event-logging session is labelled as logging; anything else reaching
            // this branch is labelled as monitoring.
            mItemHolder.monitoringType.setText(
                    gwSession.getType() == SessionType.EVENT_LOGGING ? R.string.logging_in_progress :
                            R.string.monitoring_in_progress );
            mItemHolder.monitoringType.setVisibility( View.VISIBLE );
            mItemHolder.endTimeLayout.setVisibility( View.GONE );
        }

        mItemHolder.gatewayName.setText( mGatewayName );

        // Get sensor count for each sensor type (voltage, current and temperature)
        getSensorCount( session.getSessionSensors() );
        // Set sensor count views for each sensor type (voltage, current and temperature)
        setSensorCountViews();

        // Start time is set for every session, stored or active.
        mItemHolder.startTime.setText( TimeUtil.getDateStringWithTime( gwSession.getStartTime().getTime(), getContext() ) );
        //set content description for the kebab menu.
        mItemHolder.sessionMenuButton.setContentDescription(gwSession.getId().toString());

        // When hidden, the button keeps any older listener, but it cannot be pressed while gone.
        if( canDownload( session ) ) {
            mItemHolder.downloadButton.setVisibility( View.VISIBLE );
            mItemHolder.downloadButton.setOnClickListener( v -> mClickListener.onDownloadButtonPressed( session ) );
        }
        else {
            mItemHolder.downloadButton.setVisibility( View.GONE );
        }

        // Clear out any previous container-asset detail
        mItemHolder.assetContainerDetail.removeAllViews();
        // The asset count shows the map's size, so a session with three asset entries formats the
        // label with 3.
        final HashMap<String, String> containerAssetData = mAssetDataForSession.get( gwSession.getId() );
        mItemHolder.assetCount.setText( getContext().getString( R.string.asset_label_count, containerAssetData.size() ) );
        addContainerAssetDetail( mItemHolder.assetContainerDetail, containerAssetData );

        return view;
    }

    @Override
    public int getCount() {
        // Counts filtered rows, which is zero until the filter has published results.
        return mFilteredSessions.size();
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only publishResults touches mFilteredSessions.
     */
    private Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering( CharSequence constraint ) {
            FilterResults filterResults = new FilterResults();
            final List<FlukeGWSessionData> filterList = new ArrayList<>();

            // The constraint must be exactly "stored" or "active"; any other text leaves the
            // result list empty.
            if( "stored".equals( constraint.toString() ) ) {
                for( FlukeGWSessionData session : mSessions ) {
                    if( isStoredSession( session ) ) {
                        filterList.add( session );
                    }
                }
            }
            else if( "active".equals( constraint.toString() ) ) {
                for( FlukeGWSessionData session : mSessions ) {
                    if( isActiveSession( session ) ) {
                        filterList.add( session );
                    }
                }
            }

            // An empty result leaves values null and count 0, which publishResults treats as no
            // rows.
            if( !filterList.isEmpty() ) {
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults( CharSequence constraint, FilterResults results ) {
            // Cleared first so an empty result empties the list instead of keeping old rows.
            mFilteredSessions.clear();

            if( results.values != null ) {
                mFilteredSessions.addAll( (ArrayList<FlukeGWSessionData>) results.values );
            }

            // A non-empty result refreshes the rows; an empty one invalidates the data set.
            if( !mFilteredSessions.isEmpty() ) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Gets number of sensors by type {@link SessionSensorType}
     *
     * @param sensorList List of {@link SessionSensorData}
     */
    private void getSensorCount( List<SessionSensorData> sensorList ) {
        // Counts are reset first so they do not add up across rows.
        initializeAllSensorCount();

        // getSensorType always returns one of the three types, so every sensor adds to exactly one
        // count. Models "3510FC", "3521FC", "FC3550" and "X" give voltage 2, current 1,
        // temperature 1.
        for( SessionSensorData session : sensorList ) {
            if( getSensorType( session.getSensorModel() ) == SessionSensorType.VOLTAGE ) {
                mVoltageSensorCount += 1;
            }
            else if( getSensorType( session.getSensorModel() ) == SessionSensorType.CURRENT ) {
                mCurrentSensorCount += 1;
            }
            else if( getSensorType( session.getSensorModel() ) == SessionSensorType.TEMPERATURE ) {
                mTemperatureSensorCount += 1;
            }
        }
    }

    private void initializeAllSensorCount() {
        mVoltageSensorCount = 0;
        mCurrentSensorCount = 0;
        mTemperatureSensorCount = 0;
    }

    /**
     * Adds dynamic views in given {@link LinearLayout} for showing Container-Asset Detail
     *
     * @param layout layout in which views to add
     * @param map    {@link HashMap} with K, V as Asset Name, Container Path
     */
    private void addContainerAssetDetail( LinearLayout layout, HashMap<String, String> map ) {
        // One row is inflated per entry, with the key shown as the asset name and the value as the
        // container path. Order follows HashMap iteration, not insertion; the caller has already
        // cleared the container.
        for( Map.Entry<String, String> stringStringEntry : map.entrySet() ) {

            LinearLayout assetLayout;
            TextView containerName;
            TextView containerPath;
            LayoutInflater li = LayoutInflater.from( getContext() );
            assetLayout = (LinearLayout) li
                    .inflate( R.layout.active_monitoring_asset_container_detail, null );
            containerPath = assetLayout.findViewById( R.id.container_path );
            containerName = assetLayout.findViewById( R.id.asset_name );
            containerName.setText( String.valueOf( stringStringEntry.getKey() ) );
            containerPath.setText( String.valueOf( stringStringEntry.getValue() ) );
            layout.addView( assetLayout );
        }
    }

    /**
     * Sets sensor count views for each sensor type (voltage, current and temperature)
     */
    private void setSensorCountViews() {
        // Reset views that may still be visible from a recycled row
        mItemHolder.voltageSensorCount.setVisibility( View.GONE );
        mItemHolder.currentSensorCount.setVisibility( View.GONE );
        mItemHolder.temperatureSensorCount.setVisibility( View.GONE );
        mItemHolder.currentDivider.setVisibility( View.GONE );
        mItemHolder.tempDivider.setVisibility( View.GONE );

        // Dividers separate visible counts. The current divider shows only when voltage and
        // current are both present; the temperature divider shows when temperature is present with
        // voltage or current. For voltage 0, current 2, temperature 1, the current and temperature
        // counts show with only the temperature divider.
        if( mVoltageSensorCount > 0 ) {
            mItemHolder.voltageSensorCount.setVisibility( View.VISIBLE );
            mItemHolder.voltageSensorCount
                    .setText( getContext().getString( R.string.label_voltage_count, mVoltageSensorCount ) );

            if( mCurrentSensorCount > 0 ) {
                mItemHolder.currentDivider.setVisibility( View.VISIBLE );
            }
            if( mTemperatureSensorCount > 0 ) {
                mItemHolder.tempDivider.setVisibility( View.VISIBLE );
            }

        }
        if( mCurrentSensorCount > 0 ) {
            mItemHolder.currentSensorCount.setVisibility( View.VISIBLE );
            mItemHolder.currentSensorCount
                    .setText( getContext().getString( R.string.label_current_count, mCurrentSensorCount ) );
            if( mTemperatureSensorCount > 0 ) {
                mItemHolder.tempDivider.setVisibility( View.VISIBLE );
            }
        }
        if( mTemperatureSensorCount > 0 ) {
            mItemHolder.temperatureSensorCount.setVisibility( View.VISIBLE );
            mItemHolder.temperatureSensorCount.setText( getContext()
                    .getString( R.string.label_temperature_count, mTemperatureSensorCount ) );

        }
    }

    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows.
     */
    private static final class SessionItemHolder {
        TextView     monitoringType;
        TextView     gatewayName;
        LinearLayout alarmsLayout;
        TextView     voltageSensorCount;
        TextView     currentSensorCount;
        TextView     temperatureSensorCount;
        TextView     startTime;
        TextView     endTime;
        Button       downloadButton;
        ImageView sessionMenuButton;
        LinearLayout endTimeLayout;
        LinearLayout assetContainerDetail;
        TextView     assetCount;
        View         currentDivider;
        View         tempDivider;
    }
}
