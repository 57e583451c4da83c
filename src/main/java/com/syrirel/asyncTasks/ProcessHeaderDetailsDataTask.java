/*
 * For each header id in the supplied map, finds the header through the host activity, converts its
 * raw details into compact details timed relative to the header, sorts them by that offset and
 * stores them on the header as a blob. Afterwards, on the UI thread, it resumes the host's next
 * step: saving the report or reading the measurement details.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.reports.ui.ReportCommonActivity;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessHeaderDetailsDataTask  extends AsyncTask<Void,Void,Void> {

    /**
     * Key is a header id and value is that header's raw details; the map is only read here.
     */
    private HashMap<String, ArrayList<MeasurementDetail>> mDetailMap;
    private WeakReference<Activity> mWeakReference;

    public ProcessHeaderDetailsDataTask(Activity activity,HashMap<String, ArrayList<MeasurementDetail>> detailMap) {
        mDetailMap = detailMap;
        mWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        Activity activity = mWeakReference.get();
        // An empty map or a collected activity ends the work early. onPostExecute still runs
        // afterwards and starts the host's next step.
        if(activity == null || mDetailMap.isEmpty()) {
            return null;
        }
        Iterator<Map.Entry<String, ArrayList<MeasurementDetail>>> it = mDetailMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, ArrayList<MeasurementDetail>> entry = it.next();
            String headerId = entry.getKey();
            ArrayList<MeasurementDetail> details = entry.getValue();

            CompactMeasurementHeader compactMeasurementHeader = null;
            // Only these two activity types can resolve a header. For any other type, or an
            // unknown id, the entry is skipped.
            if(activity instanceof ReportCommonActivity) {
                compactMeasurementHeader = ((ReportCommonActivity)activity).getHeader(headerId);
            }else if(activity instanceof MeasurementHistoryDetailActivity){
                compactMeasurementHeader = ((MeasurementHistoryDetailActivity)activity).getHeader(headerId);
            }

            if(compactMeasurementHeader != null){
                List<CompactMeasurementDetail> compactMeasurementDetails = new ArrayList<CompactMeasurementDetail>();

                try{

                    for (MeasurementDetail measurementDetail : details) {
                        CompactMeasurementDetail compactDetail = new CompactMeasurementDetail(compactMeasurementHeader, measurementDetail);
                        // The offset is the detail's capture date minus the header's, e.g. 1250 −
                        // 1000 = 250. A difference outside int range wraps when cast.
                        compactDetail.captureTime = (int) (measurementDetail.captureDate - compactMeasurementHeader.captureDate);
                        compactMeasurementDetails.add(compactDetail);
                    }

                    // Sorts ascending by offset, so the stored blob is in time order whatever
                    // order the raw list had.
                    Collections.sort(compactMeasurementDetails, new Comparator<CompactMeasurementDetail>() {
                        @Override
                        public int compare(CompactMeasurementDetail o1, CompactMeasurementDetail o2) {
                            return Long.valueOf(o1.captureTime).compareTo(Long.valueOf(o2.captureTime));
                        }
                    });

                    compactMeasurementHeader.measurementDetail = compactMeasurementDetails;
                    // Details are assigned before insertDetailBlob is called with the header's own
                    // id.
                    compactMeasurementHeader.insertDetailBlob(compactMeasurementHeader.measHeaderId);

                }catch (Exception e){
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
       return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Activity activity = mWeakReference.get();
        if(null != activity){
            if(activity instanceof ReportCommonActivity) {
                ((ReportCommonActivity)activity).saveReportTask();
            }else if(activity instanceof MeasurementHistoryDetailActivity){
                ((MeasurementHistoryDetailActivity)activity).readMeasurementDetailsTask();
            }
        }
    }
}
