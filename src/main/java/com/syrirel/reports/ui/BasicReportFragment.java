/*
 * Main options screen of a report. It shows the measurement count, cover-page and
 * table-of-contents switches, and the chosen page size, all read from the shared current report.
 * Taps on the four text rows are passed to the host activity through BasicReportFragmentListener.
 * onAttach sets that listener, so the host must implement it. The two switches write straight into
 * the report and save it once loadedFragment is true. On every resume, measurements whose group is
 * gone or has no headers are pruned and saved. The count label and page size are then refreshed.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.util.CurrentReport;

import java.util.ArrayList;
import java.util.List;

public class BasicReportFragment extends Fragment
{
    private Typeface fontMedium;
    private TextView txtMeasurements, txtEditCoverPage, txtFormatPageLayout, txtPageSize, txtSelectedPageSize;
    private Switch switchCoverPage, switchTableOfContents;
    private Report currentReport;
    private SmartViewDatabaseHelper databaseHelper;
    /**
     * Set in onAttach by casting the host; a host that does not implement the interface fails
     * there with a ClassCastException.
     */
    private BasicReportFragmentListener listenerFragmentInteraction;
    /**
     * False while onCreateView runs init, so switch listeners fired by initReportValues update the
     * report fields but do not mark or save the report.
     */
    private boolean loadedFragment;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {
        View viewBasicReport = inflater.inflate( R.layout.fragment_basic_report, container, false );
        loadedFragment = false;
        init(viewBasicReport);
        loadedFragment = true;
        return viewBasicReport;
    }

    /**
     * Listeners are attached before initReportValues sets the switches. The values copied back
     * into currentReport during setup are the ones just read from it, so the report is unchanged.
     */
    private void init( View viewBasicReport )
    {
        initViews(viewBasicReport);
        initFields();
        initCurrentReport();
        initListeners();
        initReportValues();
    }

    /**
     * Switches are only set on here; false values leave the layout default. The count comes from
     * the list size before any pruning.
     */
    private void initReportValues()
    {
        if (currentReport != null)
        {
            if (currentReport.showTOC)
                switchTableOfContents.setChecked( true );
            
            if (currentReport.showCover)
                switchCoverPage.setChecked( true );
            
            setReportPageSizeValue();

            if (currentReport.reportMeasurements != null)
                updateMeasurementsSelectedCount(currentReport.reportMeasurements.size() );
        }
    }

    private void setReportPageSizeValue()
    {
        if (currentReport != null)
        {
            // A pageSizeNum of 0 shows US Letter and 1 shows A4; any other value leaves the label
            // as it was.
            if (currentReport.pageSizeNum == 0)
            {
                txtSelectedPageSize.setText( getResources().getString( R.string.us_letter ) );
            }
            else if (currentReport.pageSizeNum == 1)
            {
                txtSelectedPageSize.setText(getResources().getString( R.string.a4 ) );
            }
        }
    }

    private void initFields()
    {
        // databaseHelper stays null until this runs, and setMeasurementsCount does nothing while
        // it is null.
        databaseHelper = SmartViewDatabaseHelper.getInstance( getActivity().getApplicationContext() );
        fontMedium = Typeface.createFromAsset( getActivity().getAssets(),
                                              "Roboto-Medium.ttf" );
    }

    private void initCurrentReport()
    {
        // Called again from onResume, so the fragment always works on the report object
        // CurrentReport currently returns.
        currentReport = CurrentReport.getInstance( getActivity().getApplicationContext() );
    }

    private void initListeners()
    {
        // Each row only forwards the tap to the host activity, which decides which screen to open.
        txtMeasurements.setOnClickListener( new View.OnClickListener()
        {  
            @Override
            public void onClick( View v )
            {
                listenerFragmentInteraction.startMeasurementsActivity();
            }
        } );

        txtEditCoverPage.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                listenerFragmentInteraction.startEditCoverPageActivity();
            }
        } );
        
        txtFormatPageLayout.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                listenerFragmentInteraction.startFormatPageLayoutActivity();
            }
        } );
        
        txtPageSize.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                listenerFragmentInteraction.startPageSizeActivity();
            }
        } );

        switchCoverPage.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {   
                // The field is updated even during setup; only the modified flag and the save wait
                // for loadedFragment.
                currentReport.showCover = isChecked;
                
                if (loadedFragment)
                {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance( getActivity(), currentReport );
        }
        
            }
        } );

        switchTableOfContents.setOnCheckedChangeListener( new Switch.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                // Same pattern as the cover-page switch: set the field always, persist only after
                // loading.
                currentReport.showTOC = isChecked;
                
                if (loadedFragment)
                {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance( getActivity(), currentReport );
                }
            }
        } );
    }

    @Override
    public void onResume()
    {
        // Runs after onCreateView too, so on first display the count is computed by
        // initReportValues and then recomputed here after pruning.
        initCurrentReport();
        setMeasurementsCount();
        // Refreshes the page-size label so a value changed while another screen was in front shows
        // up.
        setReportPageSizeValue();

        super.onResume();
    }

    private void initViews( View viewBasicReport )
    {
        txtMeasurements = (TextView) viewBasicReport.findViewById( R.id.txt_measurements );
        TextView txtCoverPage = (TextView) viewBasicReport.findViewById( R.id.txt_cover_page );
        txtEditCoverPage = (TextView) viewBasicReport.findViewById( R.id.txt_edit_cover_page );
        TextView txtTableOfContents = (TextView) viewBasicReport.findViewById( R.id.txt_table_of_contents );
        txtFormatPageLayout = (TextView) viewBasicReport.findViewById( R.id.txt_format_page_layout );
        txtPageSize = (TextView) viewBasicReport.findViewById( R.id.txt_page_size );
        txtSelectedPageSize = (TextView) viewBasicReport.findViewById( R.id.txt_selected_page_size );
        switchCoverPage = (Switch) viewBasicReport.findViewById( R.id.switch_cover_page );
        switchTableOfContents = (Switch) viewBasicReport.findViewById( R.id.switch_table_of_contents );

        txtMeasurements.setTypeface( fontMedium );
        txtCoverPage.setTypeface( fontMedium );
        txtEditCoverPage.setTypeface( fontMedium );
        txtTableOfContents.setTypeface( fontMedium );
        txtFormatPageLayout.setTypeface( fontMedium );
        txtPageSize.setTypeface( fontMedium );
        txtSelectedPageSize.setTypeface( fontMedium );
    }

    @Override
    public void onAttach( Activity activity )
    { 
        // Both onAttach overloads set the same listener, so it is assigned whichever one the
        // platform calls.
        listenerFragmentInteraction = (BasicReportFragmentListener) activity;
        super.onAttach( activity );
    }

    @Override
    public void onAttach( Context context )
    {
        listenerFragmentInteraction = (BasicReportFragmentListener) context;
        super.onAttach( context );
    }

    /**
     * Drops report measurements whose group can no longer be loaded or has an empty
     * measurementHeader list. Then it saves the report and refreshes the label. For example, three
     * entries with one deleted group leave two, and the label shows "(2 selected)".
     */
    private void setMeasurementsCount()
    {
        if ( databaseHelper != null )
        {
            // Removals are collected first and applied after the loop; removing inside the
            // for-each would throw ConcurrentModificationException.
            List<ReportMeasurement> measurementsToRemove = new ArrayList<ReportMeasurement>();

            for( ReportMeasurement reportMeasurement : currentReport.reportMeasurements )
            {
                CompactMeasurementGroup compactMeasGroup = SmartViewDatabaseHelper.getInstance(getActivity()).getCompactMeasGroup(reportMeasurement.measGroupId);

                if ( compactMeasGroup == null || compactMeasGroup.measurementHeader.size() == 0 )
                    measurementsToRemove.add(reportMeasurement);
            }

            for( ReportMeasurement measurementToRemove : measurementsToRemove )
                currentReport.reportMeasurements.remove(measurementToRemove);

            // The report is saved even when nothing was removed.
            CurrentReport.saveInstance( getActivity(), currentReport );

            if (currentReport != null && currentReport.reportMeasurements != null)
                updateMeasurementsSelectedCount(currentReport.reportMeasurements.size() );
        }
    }

    /**
     * Builds the label as the measurements string, a space, and then "(count selected-string)". A
     * count of 4 gives, for example, "Measurements (4 selected)". The host activity also calls
     * this to push a new count.
     */
    public void updateMeasurementsSelectedCount(int selectedMeasurementsCount )
    {
        String measurementsText = getResources().getString( R.string.measurements );
        String selectedText = getActivity().getResources().getString( R.string.selected );
        txtMeasurements.setText( measurementsText + " " + "(" + selectedMeasurementsCount + " " + selectedText + ")"
        );

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity.
     */
    public interface BasicReportFragmentListener
    {
        void startMeasurementsActivity();
        void startEditCoverPageActivity();
        void startFormatPageLayoutActivity();
        void startPageSizeActivity();
    }
}
