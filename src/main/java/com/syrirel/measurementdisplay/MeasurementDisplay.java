/*
 * Holds a static download counter that every display shares and that broadcasts an intent when it
 * drops back to zero. It also defines the per-display hooks for matching, summary, detail and
 * analysis views, and selection, with default bodies. The static factories build ordered lists of
 * display instances. getGroupMatch and getSummaryGroupMatch walk such a list and return the first
 * display whose is or isSummary test accepts the group, so list order decides which display wins.
 * splitMeasurements bins headers with sameDisplay, and getHeaderMatches filters them with
 * is(header, resultList). Call initializeDownloadCount before a batch, and pair each increment
 * with a decrement.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.util.FeatureToggleManager;

import java.util.ArrayList;
import java.util.List;

public class MeasurementDisplay
{
    /**
     * Counts downloads that have started but not yet finished; being static, one count is shared
     * by all displays.
     */
    public static int mDownloadCount;
    /**
     * The action string is the fully qualified class name, so a receiver must register for exactly
     * that string to hear the completion broadcast.
     */
    public static String ACTION_DOWNLOADS_COMPLETE = MeasurementDisplay.class.getName();        
    
    public static void initializeDownloadCount()
    {
        // Reset before a batch starts; a leftover nonzero count would stop the matching decrements
        // from reaching zero and firing the broadcast.
        mDownloadCount = 0;
    }
    
    public static void incrementDownloadCount()
    {
        ++mDownloadCount;
    }
    
    public static void decrementDownloadCount(final Context context)
    {
        --mDownloadCount;
        // The broadcast fires only on the step that lands on zero. For example, two increments
        // then two decrements go 2 to 1 (nothing sent) and 1 to 0 (broadcast); a further decrement
        // goes to -1 and sends nothing.
        if (mDownloadCount == 0)
        {
            Intent broadcastIntent = new Intent(ACTION_DOWNLOADS_COMPLETE);
            context.sendBroadcast(broadcastIntent);
        }
    }
    
    /**
     * used in support of setting up the combined Detail View
     * @param activity
     * @param measurementHeaderList
     * @return
     */
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measurementHeaderList)
    {
        // The default builds no header views and returns null.
        return null;
    }
    
    /**
     * used in support of setting up the combined Detail View
     * @param viewToPopulate
     * @param measurementHeaderList
     */
    public void populateDetailViewHeader(List<View> viewToPopulate, List<CompactMeasurementHeader> measurementHeaderList)
    {
    }
    
    /**
     * used in support of setting up the combined Detail View
     * @param context
     */
    public void registerReceivers(BroadcastReceiverActivity context)
    {
    }
    
    public View createDetailViewGroup(Activity activity, CompactMeasurementGroup measurementGroup)
    {
        return null;
    }
    
    public void populateDetailViewGroup(View viewToPopulate, CompactMeasurementGroup measurementGroup)
    {
    }
    
    public boolean hasRendered(final View v)
    {
        // A view counts as rendered once a measure pass has given it a positive height; before
        // layout, getMeasuredHeight is 0.
        return v.getMeasuredHeight() > 0;
    }
    
    /**
     * resultList holds the headers accepted so far in getHeaderMatches. The default rejects every
     * header, so that method then returns an empty list.
     */
    public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> resultList)
    {
        return false;
    }

    public boolean is(CompactMeasurementGroup measurementGroup)
    {
        // The default never matches, so getGroupMatch passes over a display that does not override
        // this.
        return false;
    }

    public boolean isSummary(MeasurementHistoryGroup mhg)
    {
        // The default never claims a history group, so getSummaryGroupMatch skips such a display.
        return false;
    }

    public boolean isSummary(MeasurementHistory measurementHistory)
    {
        return false;
    }
       
    public View getSummaryView(LayoutInflater inflater)
    {
        return null;
    }
    
    public void populateSummary(final View v, final MeasurementHistoryGroup measurementHistoryGroup)
    {
        return;
    }
    
    public void populateSummary(final View v, final MeasurementHistory measurementHistory)
    {
        return;
    }
    
    /**
     * Returns the summary's select layout, sized to the measured height of the summary view.
     */
    public List<View> getSummarySelectLayouts(final View v)
    {
        // The summary view must contain a view with id select_layout; if it does not, findViewById
        // gives null and the setMinimumHeight call below throws.
        View selectLayout = v.findViewById(R.id.select_layout);
        List<View> selectLayoutList = new ArrayList<View>(1);
        selectLayoutList.add(selectLayout);
        
        // The minimum height copies the summary's measured height, which is 0 until v has been
        // measured (see hasRendered).
        selectLayout.setMinimumHeight(v.getMeasuredHeight());
        return selectLayoutList;
    }
    
    public List<View> getSummaryMeasurementLayouts(final View v)
    {
        // By default the whole summary view is the single measurement layout.
        List<View> measurementLayoutList = new ArrayList<View>(1);
        measurementLayoutList.add(v);
        return measurementLayoutList;
    }
    
    public String getSummaryDescription(final Context context)
    {
        // The default description is the empty string.
        return "";
    }    
    
    public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> measurementHeaderList)
    {
        return null;
    }
    
    public void populateAnalysisViewHeaderList(View v, List<CompactMeasurementHeader> measurementHeaderList)
    {
        return;
    }
    
    /**
     * this is used by splitMeasurements to help with grouping a list of measurements.
     */
    public boolean sameDisplay(final CompactMeasurementHeader header1, final CompactMeasurementHeader header2)
    {
        // The default treats every pair as the same display, so splitMeasurements puts all headers
        // in one bin.
        return true;
    }    
    
    public void registerAnalysisReceivers(BroadcastReceiverFragment fragment)
    {
    }
    
    static public MeasurementDisplay getSummaryGroupMatch(List<MeasurementDisplay> measurementDisplayList, MeasurementHistoryGroup measurementHistoryGroup)
    {
        // An empty history group gives null before any display is asked.
        if (measurementHistoryGroup.measurementHistoryList.isEmpty())
        {
            // TODO - add message that this didn't work
            return null;
        }
        // The first display that claims the group wins, so the order set by the factory methods
        // matters.
        for (MeasurementDisplay display : measurementDisplayList)
        {
            if (display.isSummary(measurementHistoryGroup))
            {
                return display;
            }
        }
        return null;
    }

    static public List<MeasurementDisplay> createMeasurementDisplayListAnalysis(Activity activtity)
    {
        // Same order as createMeasurementDisplayList, but without DisplayThreePhase and
        // DisplayLoggingVector.
        List<MeasurementDisplay> displayMatchList = new ArrayList<MeasurementDisplay>();
        
        displayMatchList.add(new Display805FC(activtity));
        displayMatchList.add(new Display155x (activtity));
        
        displayMatchList.add(new DisplayCapture(activtity));
        displayMatchList.add(new DisplayCaptureVector(activtity));
        
        displayMatchList.add(new DisplayPhoto(activtity));
        
        displayMatchList.add(new DisplayThermal(activtity));
        displayMatchList.add(new DisplayVideo(activtity));
        
        displayMatchList.add(new DisplayPowerLogger(activtity));
        displayMatchList.add(new DisplayPQAnalyzer(activtity));
        displayMatchList.add(new DisplayScopemeter(activtity));
        
        displayMatchList.add(new DisplayPowerLoggerSession(activtity));
        
        return displayMatchList;
    }    
    
    static public List<MeasurementDisplay> createMeasurementDisplayList(Activity activtity)
    {
        // getGroupMatch returns the first display whose is test passes, so the order of these
        // additions sets matching priority.
        List<MeasurementDisplay> displayMatchList = new ArrayList<MeasurementDisplay>();
        
        displayMatchList.add(new Display805FC(activtity));
        displayMatchList.add(new Display155x (activtity));
        displayMatchList.add(new DisplayThreePhase(activtity));
        displayMatchList.add(new DisplayLoggingVector(activtity));
        
        displayMatchList.add(new DisplayCapture(activtity));
        displayMatchList.add(new DisplayCaptureVector(activtity));
        
        displayMatchList.add(new DisplayPhoto(activtity));
        
        displayMatchList.add(new DisplayThermal(activtity));
        displayMatchList.add(new DisplayVideo(activtity));
        
        displayMatchList.add(new DisplayPowerLogger(activtity));
        displayMatchList.add(new DisplayPQAnalyzer(activtity));
        displayMatchList.add(new DisplayScopemeter(activtity));
        
        displayMatchList.add(new DisplayPowerLoggerSession(activtity));
        
        return displayMatchList;
    }
    
    static public MeasurementDisplay getGroupMatch(List<MeasurementDisplay> measurementDisplayList, CompactMeasurementGroup measurementGroup)
    {
        for (MeasurementDisplay display : measurementDisplayList)
        {
            if (display.is(measurementGroup))
            {
                return display;
            }
        }
        return null;
    }    
    
    /**
     * Each header is checked against the first header of every existing bin and added to each bin
     * where sameDisplay agrees. A header that matches none starts a new bin. With the default
     * sameDisplay, headers A, B, C give one bin [A, B, C].
     */
    public List<List<CompactMeasurementHeader>> splitMeasurements(List<CompactMeasurementHeader> measurementHeaders)
    {
        // use array list manager to segregate measurements of the same type
        List<List<CompactMeasurementHeader>> headerbinsByType = new ArrayList<List<CompactMeasurementHeader>>();
        
        for (CompactMeasurementHeader compactHeader : measurementHeaders)
        {
            boolean fMatchFound = false;
            for (List<CompactMeasurementHeader> headerBin : headerbinsByType)
            {
                // Every bin is created holding one header, so this check only guards the get(0)
                // below.
                if (!headerBin.isEmpty())
                {
                    if (sameDisplay(compactHeader, headerBin.get(0)))
                    {
                        headerBin.add(compactHeader);
                        fMatchFound = true;
                    }
                }
            }
            if (!fMatchFound)
            {
                List<CompactMeasurementHeader> newHeaderBin = new ArrayList<CompactMeasurementHeader>();
                newHeaderBin.add(compactHeader);
                headerbinsByType.add(newHeaderBin);
            }
        }
        return headerbinsByType;
    }

    public List<CompactMeasurementHeader> getHeaderMatches(List<CompactMeasurementHeader> measurementHeaderList)
    {
        List<CompactMeasurementHeader> resultList = new ArrayList<CompactMeasurementHeader>();
        for (CompactMeasurementHeader cmh : measurementHeaderList)
        {
            // The list accepted so far is passed in so is can judge a header against earlier
            // matches; the result keeps input order.
            if (is(cmh, resultList))
            {
                resultList.add(cmh);
            }
        }
        return resultList;
    }
    
    public boolean select(MeasurementHistory measurementHistory, View v)
    {
        // Toggles the history's selected flag and returns its new value; the view is not used by
        // this default.
        measurementHistory.selected = !measurementHistory.selected;
        return measurementHistory.selected;
    }
    
    public boolean select(MeasurementHistoryGroup mhg, View v)
    {
        // The default does not change any group selection and reports false.
        return false;
    }
        
    public boolean isMystiqueThemeActivated(Activity activity)
    {
        // All three conditions must hold. The instanceof test comes first, so other activity types
        // return false before the feature toggle or license is checked.
        return activity instanceof FragmentSwitcherActivity && 
                FeatureToggleManager.getInstance(activity).isActiveMonitoringEnabled() && 
                FragmentSwitcherActivity.isMystiqueLicense();
    }
}
