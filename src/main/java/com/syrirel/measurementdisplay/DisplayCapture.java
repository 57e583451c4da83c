/*
 * Turns stored single-value captures into Android views for the measurement history: detail
 * headers, one-line summary rows, and analysis graphs grouped from repeated measurement types.
 * Insulation captures are decoded from their metadata bytes into a reading object, and that object
 * supplies the value and unit text. Headers whose device type contains "1587" and carry insulation
 * data, and "1664fc" headers with Hudson data, get their own layouts; every other header uses the
 * generic capture layout. createDetailViewHeader must run before populateDetailViewHeader, and
 * getAnalysisViewHeaderList before populateAnalysisViewHeaderList, because each populate method
 * reads views by list index from the views the matching create method built.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.chart.ChartView;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.InsulationMeasurementDetail;
import com.syrirel.database.MeasurementDetail;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementMagnitude;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.Fluke166xViewMoreActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;
import com.syrirel.ui.Fluke166x.Fluke166xHistoryViewUpdate;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class DisplayCapture extends MeasurementDisplay {
    protected static final String TAG    = DisplayPhoto.class.getSimpleName();

    protected Activity         	mActivity;
    protected SimpleDateFormat 	mDateFormat;

    /**
     * Builds the date format from a localized pattern resource, so the pattern follows the device
     * language; insulation detail headers use it to print the capture time.
     */
    public DisplayCapture(Activity activity) {
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
    }

    /**
     * Claims a header for this display in one of three cases: measurement data with exactly one
     * detail entry; insulation data with no Hudson or power detail; or neither of those but Hudson
     * data present with no power or power-logger session detail. The header list is not consulted.
     */
    @Override
    public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> headerList) {
        boolean ret = false;
        if (header.measurementDetail != null) {
            ret = header.isMeasurement() &&
                  header.measurementDetail.size() == 1;
        } else if (header.insulationMeasurementDetail != null) {
       	   ret = header.isMeasurement() &&
                  header.hudsonMeasurementDetail == null &&
                  header.powermeasurementDetail  == null;
        } else {
           ret = header.isMeasurement() &&
                 header.hudsonMeasurementDetail != null &&
                 header.powermeasurementDetail  == null &&
                 header.powerLoggerSessionMeasurementDetail == null;
        }
        return ret;
    }

    /**
     * Replaces the activity and date format set in the constructor, so later inflation and
     * formatting use the activity passed here.
     */
    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headerList) {
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));

        // One view is created per header, in header order, and each view is tagged with its
        // header; populateDetailViewHeader depends on that index-for-index pairing.
        List<View> viewList = new ArrayList<View>(headerList.size());
        for (CompactMeasurementHeader header : headerList) {
        	// The branch order and tests here must stay the same as in populateDetailViewHeader,
        	// or a header would be filled using view ids from a different layout.
        	if (header.deviceType != null  && header.deviceType.contains("1587") && header.insulationMeasurementDetail != null) {
        	   View v = mActivity.getLayoutInflater().inflate(R.layout.device_scalar_with_secondary, null);
               v.setTag(header);
               viewList.add(v);
           } else if (header.deviceType != null && header.deviceType.equals("1664fc")
        		   	&& header.hudsonMeasurementDetail != null && !header.hudsonMeasurementDetail.isEmpty()){
        	   View v = mActivity.getLayoutInflater().inflate(R.layout.hudson_history_detail_layout, null);
               v.setTag(header);
               viewList.add(v);
           }
           else{
        	   View v = mActivity.getLayoutInflater().inflate(R.layout.capture_layout, null);
        	   v.setTag(header);
        	   viewList.add(v);
           }
        }
        return viewList;
    }

    @Override
    public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> headerList) {
        // Walks headers and views in parallel; viewList must be the list createDetailViewHeader
        // returned for this same header list, or indices pair the wrong layouts.
        for (int iHeader=0; iHeader<headerList.size(); iHeader++) {
            CompactMeasurementHeader header = headerList.get(iHeader);
            View captureLayout = viewList.get(iHeader);
            if (header.deviceType != null && header.deviceType.contains("1587") &&header.insulationMeasurementDetail != null ){
            	// Any exception from decoding the insulation metadata is logged to Crashlytics and
            	// printed, and the loop goes on to the next header; the view keeps whatever fields
            	// were set before the failure.
            	try {
					populateInsulationData(header, captureLayout);
        		} catch (Exception e) {
        			Crashlytics.logException(e);
        			e.printStackTrace();
        		}
        	}
        	else if (header.deviceType != null && header.deviceType.equals("1664fc")
            		&& header.hudsonMeasurementDetail != null && !header.hudsonMeasurementDetail.isEmpty()){
            	Fluke166xHistoryViewUpdate.historyDetailScreenUpdate(header, captureLayout, mActivity,false);
            }
            else if (header != null && header.measurementDetail != null) {
                RelativeLayout titleLayout = (RelativeLayout) captureLayout.findViewById(R.id.title_layout);
                titleLayout.setVisibility(View.VISIBLE);

                TextView deviceNameText = (TextView) captureLayout.findViewById(R.id.device_name);
                String  deviceName = header.deviceType;
                deviceNameText.setText(deviceName);

                TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);
                String   captureDate = TimeUtil.getDateStringWithTime(header.captureDate, captureDateText.getContext());
                
                captureDateText.setText(captureDate);


                // Unit and value both come from the last detail entry. For a header accepted by
                // is() the list has exactly one entry, so first and last are the same.
                String unit = header.measurementDetail.get(header.measurementDetail.size() - 1).unitsToString(header.captureModeId);
                
                TextView deviceDataUnitText = (TextView) captureLayout.findViewById(R.id.device_value_unit);
                deviceDataUnitText.setText(unit);

                String measurement = header.measurementDetail.get(header.measurementDetail.size()-1).valueToString(header.measTypeId, header.captureModeId);
                TextView deviceDataText = (TextView) captureLayout.findViewById(R.id.device_value);
                
                deviceDataText.setText(measurement);
        
            }
        }
    }

    

	/**
	 * Fills the insulation layout from the header: a primary reading, an optional secondary
	 * reading with the test range, PI/DAR/test-state markers, optional temperature compensation
	 * and an optional series graph. Both readings are decoded from their metadata bytes before
	 * display, and decoding errors reach the caller as exceptions.
	 */
	private void populateInsulationData(CompactMeasurementHeader header,
			View captureLayout) throws IOException,
			ParserConfigurationException, SAXException {
		
		TextView primaryDataUnitText;
		View titleLayout = captureLayout.findViewById(R.id.title_layout);
	   titleLayout.setVisibility(View.VISIBLE);

	   TextView deviceNameText = (TextView) captureLayout.findViewById(R.id.device_name);
	   String  deviceName = header.deviceType;
	   deviceNameText.setText(deviceName);

	   TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);
	   // Unlike the generic branch, which uses TimeUtil, this uses the activity's date pattern,
	   // and captureDate is cast to long for SimpleDateFormat.format.
	   String   captureDate = mDateFormat.format((long) header.captureDate);		   
	   captureDateText.setText(captureDate);

	   InsulationMeasurementDetail insulationData = header.insulationMeasurementDetail;
	   
	   MeasurementDetail primaryReading = insulationData.primaryReading;
	   byte[] primaryCaptureData = InsulationMeasurementDetail.captureDataFromMetaData(primaryReading,
	                                                                                  MeasurementMagnitude.getMeasurementMagnitudes(),
	                                                                                  primaryReading.metaData);
	   // The reading is timestamped with the current GMT time, not the capture time; only its
	   // value and unit strings are used for display.
	   FlukeReading primaryFlukeData = new FlukeReading(primaryCaptureData, TimeUtil.getGMTTimeInMillis());

	   MeasurementDetail secondaryReading = insulationData.secondaryReading;
	   
	   TextView primaryDataText = (TextView) captureLayout.findViewById(R.id.primary_value);
	   TextView testIndicator = (TextView) captureLayout.findViewById(R.id.test_indicator);
	   TextView piTest = (TextView) captureLayout.findViewById(R.id.pi_test);
	   TextView darTest = (TextView) captureLayout.findViewById(R.id.dar_test);
	   LinearLayout lowPassFilterLayout = (LinearLayout)captureLayout.findViewById(R.id.low_pass_filter_text_layout);
	   LinearLayout temperatureCompensateLayout = (LinearLayout)captureLayout.findViewById(R.id.temperature_compensation_layout);
	   TextView temperatureCompensatedTextView = (TextView) captureLayout.findViewById(R.id.temperature_compensated_textview);
 	   // Compensation views start hidden and the close button is never shown here; the
 	   // compensation block near the end makes them visible again.
 	   temperatureCompensateLayout.setVisibility(View.GONE);
 	   TextView originalResultText = (TextView) captureLayout.findViewById(R.id.original_result_text);
 	   ImageView closeButton = (ImageView) captureLayout.findViewById(R.id.close_compensate);
 	   
	    closeButton.setVisibility(View.GONE);

	   String dataValue = primaryFlukeData.valueToString();
	   // The raw primary value is written here only when no temperature compensation is recorded.
	   // Otherwise the primary text is written further down.
	   if(insulationData.temperatureCompensation == null || insulationData.temperatureCompensation.equals("null") || insulationData.temperatureCompensation.equals("")){
		   originalResultText.setVisibility(View.GONE);
		   if (dataValue != null) {
			   primaryDataText.setText(dataValue);
			}
			else {
			   primaryDataText.setText(R.string.invalid_data);
			}
	   }

	   String dataUnit = primaryFlukeData.unitToString();
	   primaryDataUnitText = (TextView) captureLayout.findViewById(R.id.primary_value_unit);
	   if (dataUnit != null) {
	      primaryDataUnitText.setText(primaryFlukeData.unitToString());
	   }
	   else {
	      primaryDataUnitText.setText("");
	   }

		// Short form: no secondary reading, test function "3", or primary unit exactly "mV AC".
		// This branch returns early, so the range, marker and compensation steps below never run
		// for it, and the primary text is always the raw value even when compensation is recorded.
		if (secondaryReading == null || insulationData.insulationTestFunction.equals("3") || "mV AC".equals(dataUnit)) {
			TextView secondaryDataText = (TextView) captureLayout
					.findViewById(R.id.secondary_value);
			secondaryDataText.setVisibility(View.GONE);
			TextView secondaryDataUnitText = (TextView) captureLayout
					.findViewById(R.id.secondary_value_unit);
			secondaryDataUnitText.setVisibility(View.GONE);
			TextView rangeText = (TextView) captureLayout
					.findViewById(R.id.range_value);
			rangeText.setVisibility(View.GONE);
			testIndicator.setVisibility(View.GONE);
			piTest.setVisibility(View.GONE);
			darTest.setVisibility(View.GONE);
			temperatureCompensateLayout.setVisibility(View.GONE);

			// The low-pass filter label is shown only when the field equals "YES"; it is handled
			// only in this short form, and the full form always hides it.
			if (insulationData.lowPassFilter.equals("YES")) {

				lowPassFilterLayout.setVisibility(View.VISIBLE);
			} else {
				lowPassFilterLayout.setVisibility(View.GONE);
			}
			if (dataValue != null) {
				primaryDataText.setText(dataValue);
			} else {
				primaryDataText.setText(R.string.invalid_data);
			}
			return;
		}
	   
	   byte[] secondaryCaptureData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading,
	                                                                                     MeasurementMagnitude.getMeasurementMagnitudes(),
	                                                                                     secondaryReading.metaData);
	   FlukeReading secondaryFlukeData = new FlukeReading(secondaryCaptureData, TimeUtil.getGMTTimeInMillis());

	   TextView secondaryDataText = (TextView) captureLayout.findViewById(R.id.secondary_value);
	   secondaryDataText.setVisibility(View.VISIBLE);
	   TextView secondaryDataUnitText = (TextView) captureLayout.findViewById(R.id.secondary_value_unit);
	   secondaryDataUnitText.setVisibility(View.VISIBLE);

	   TextView rangeText = (TextView) captureLayout.findViewById(R.id.range_value);
	   rangeText.setVisibility(View.VISIBLE);
	   lowPassFilterLayout.setVisibility(View.GONE);
	   
	   String dataValue1 = secondaryFlukeData.valueToString();

	   //Show the invalid label when the primary unit is missing and the secondary value equals the primary one
	   if(dataUnit==null && dataValue1 != null && dataValue1.equals(dataValue)) {
		   dataValue1 = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel();
    	   secondaryDataText.setText(dataValue1);
    	}
	   else if (dataValue1 != null) {
	      secondaryDataText.setText(dataValue1);
	   }
	   else {
	      secondaryDataText.setText(R.string.invalid_data);
	   }

	   String dataUnit1 = secondaryFlukeData.unitToString();
	   if (dataUnit1 != null) {
	      secondaryDataUnitText.setText(dataUnit1);
	   }
	   else {
	      secondaryDataUnitText.setText("");
	   }

	   // The range is shown with a "V" suffix added, for example a test range of "500" is shown as
	   // "500V".
	   String rangeValue = insulationData.insulationTestRange + "V";
	   if (rangeValue != null) {
	      rangeText.setText(rangeValue);
	   }

	   // PI is marked for test function "1" and DAR for function "2"; any other value hides both.
	   if (insulationData.insulationTestFunction.equals("1")) {
	    piTest.setVisibility(View.VISIBLE);
	   } else{
		   piTest.setVisibility(View.GONE);
	   }
	   
	   if (insulationData.insulationTestFunction.equals("2")) {
		    darTest.setVisibility(View.VISIBLE);
		   } else{
			   darTest.setVisibility(View.GONE);
		   }
	   if(insulationData.insulationTestState.equals("1")){
		    testIndicator.setVisibility(View.VISIBLE);
	   }else{
		   testIndicator.setVisibility(View.GONE);
	   }
	   // For any test function other than "0" with test state "2", the primary unit text is
	   // cleared, leaving only the value.
	   if(!(insulationData.insulationTestFunction.equals("0")) && (insulationData.insulationTestState.equals("2")))
	   {
		     primaryDataUnitText.setText("");
	   }
	   // Compensation multiplies the decoded primary number, not its display text, by the factor
	   // from getCompensatedTemperature. For example, a raw 100 at "25°C" gives a factor of
	   // 0.5^1.5 ≈ 0.35355, shown as "35.355". The uncompensated value and unit stay visible in
	   // the original-result line.
	   if(insulationData.temperatureCompensation != null && !insulationData.temperatureCompensation.equals("null") && !insulationData.temperatureCompensation.equals("")){
		    originalResultText.setText("Original Result : " + dataValue + "" + primaryFlukeData.unitToString());
		    final double dataValue2 = primaryFlukeData.getValue();
		    final double compensatedValue = dataValue2 * getCompensatedTemperature(insulationData.temperatureCompensation);
		    String temperatureResult =  String.valueOf(String.format("%.3f",compensatedValue));
		    primaryDataText.setText(temperatureResult);
		    originalResultText.setVisibility(View.VISIBLE);
		    temperatureCompensatedTextView.setVisibility(View.VISIBLE);
		    temperatureCompensatedTextView.setText(captureLayout.getContext().getString(R.string.temperature_compensated_for)+"  " +insulationData.temperatureCompensation); 
	   }
	   // A graph is drawn only when there is more than one series reading, and it is given a
	   // one-element header list holding just this header.
	   if(insulationData.seriesReading != null && insulationData.seriesReading.size()>1) {
		   GraphView chartView = (GraphView)captureLayout.findViewById(R.id.graph);
		   chartView.setVisibility(View.VISIBLE);
		   List<CompactMeasurementHeader> graphHeaderList = new ArrayList<CompactMeasurementHeader>();
		   graphHeaderList.add(header);
		   ChartView.setMeasurementGraph(chartView, graphHeaderList);
	    }

	}
  /*
   * Temperature correction formula :  0.5 raised to power [ (40°C - t) / 10 ].
   */
	public double getCompensatedTemperature(String temperatureText){
		Double actualTemperature;
		 if(temperatureText.contains("F")){
			 String substring = temperatureText.replace("°F", "");
			 actualTemperature = (Double.valueOf(substring) - 32)/1.8;
		 }else{
			 String substring = temperatureText.replace("°C", "");
			 actualTemperature = Double.valueOf(substring);
		 }
		 return Math.pow(0.5, (40 - actualTemperature)/10);
	}
	

	/**
	 * Any history from a "1664fc" device counts as a summary whatever its details. Measurement
	 * histories count only with at most one detail entry, zero included. Insulation histories
	 * count only with no power or power-session detail. Anything else is false.
	 */
	@Override
	public boolean isSummary(MeasurementHistory history) {
		boolean ret = false;
		if(history.deviceType != null && history.deviceType.equals("1664fc")){
			ret = true;
		}
		else if (history.measurementDetail != null) {
	    	ret = history.isMeasurement() && history.measurementDetailCount <= 1;
	    } 
		else if (history.insulationMeasurementDetail != null) {
		   	ret = history.isMeasurement() && history.powerMeasurementDetail == null && history.powerSessionMeasurementDetail == null;
	    }
		return ret;
	}

    @Override
    public View getSummaryView(LayoutInflater inflater) {
    	
    	// Because && binds tighter than ||, the asset row layout is chosen when assets are enabled
    	// and the old history is not requested, or when the theme check passes on its own.
    	return inflater.inflate((FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(mActivity).showOldHistory() || isMystiqueThemeActivated(mActivity)) ? R.layout.asset_measurement_item_single : R.layout.measurement_item_single, null);
    }
    
    /**
     * Tags the row with its history, uses the measurement group id as the accessibility
     * description of all three text views, then fills value and unit from plain, insulation or
     * Hudson data, in that order of preference.
     */
    @Override
    public void populateSummary(View v, MeasurementHistory history) {
        v.setTag(history);
        TextView dataView = (TextView) v.findViewById(R.id.measurement_data);
        TextView unitView = (TextView) v.findViewById(R.id.measurement_data_unit);
        TextView testPointView = (TextView) v.findViewById(R.id.test_point);
        dataView.setContentDescription(history.measGroupId);
        unitView.setContentDescription(history.measGroupId);
        testPointView.setContentDescription(history.measGroupId);
        dataView.setVisibility(View.VISIBLE);
        if (history.measurementDetail != null) {
            dataView.setText(history.measurementDetail.valueToString(history.measTypeId, history.captureModeId));
            unitView.setText(history.measurementDetail.unitsToString(history.captureModeId));      	
        } 
        else if (history.insulationMeasurementDetail != null) {
	   	   InsulationMeasurementDetail insulationData = history.insulationMeasurementDetail;
		   MeasurementDetail primaryReading = insulationData.primaryReading;
		   byte[] primaryCaptureData = null;
			// On a decoding failure the exception is logged and the byte array stays null, and
			// that null array is what the reading object receives.
			try {
				primaryCaptureData = InsulationMeasurementDetail
						.captureDataFromMetaData(primaryReading,
								MeasurementMagnitude.getMeasurementMagnitudes(),
								primaryReading.metaData);
			} catch (Exception e) {
				Crashlytics.logException(e);
				e.printStackTrace();
			}
		   FlukeReading primaryFlukeData = new FlukeReading(primaryCaptureData, TimeUtil.getGMTTimeInMillis());

		   String dataValue = primaryFlukeData.valueToString();
		   if (dataValue != null) {
			  dataView.setText(dataValue);
		   }
		   else {
			  dataView.setText(R.string.invalid_data);
		   }
			String dataUnit = primaryFlukeData.unitToString();
			// A unit string of "none" is shown as blank, the same as a missing unit.
			if (dataUnit != null && !dataUnit.equals("none")) {
				unitView.setText(primaryFlukeData.unitToString());
			} else {
				unitView.setText("");
			}
        } 
        else if (history.hudsonMeasurementDetail != null) {
        	// Hudson rows show only the first reading of the first test result; an empty or
        	// missing result list shows the invalid-data text with no unit.
        	if(history.hudsonMeasurementDetail.testResult != null && !history.hudsonMeasurementDetail.testResult.isEmpty()){
        		Fluke166xViewMoreActivity.setViewsFromReading(history.hudsonMeasurementDetail.testResult.get(0).readings.get(0), dataView, unitView);            	
        	}
        	else{
        		dataView.setText(R.string.invalid_data);
        		unitView.setText("");
        	}
        }
        // Test point label, in order of preference: the asset name, if the asset feature is on and
        // the name is set; then equipment name and test point description joined by a space; then
        // the "not assigned" string.
        if(FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && history.assetName!= null){
        	testPointView.setText(history.assetName);
        }else if(history.testPointDesc != null && history.equipmentName!=null){
        	String equipmentTestPoint = (history.equipmentName)+" "+(history.testPointDesc);
        	testPointView.setText(equipmentTestPoint);
        }
        else{
        	testPointView.setText(v.getContext().getString(R.string.not_assigned));
        }
    }

	/**
	 * Two headers share a display when the units of their first entries match: the first
	 * measurement detail, or else the first insulation series reading decoded from its metadata. A
	 * header with neither keeps the default "", so it matches another header whose unit is also
	 * "". Two null units count as equal.
	 */
	@Override
	public boolean sameDisplay(CompactMeasurementHeader header1, CompactMeasurementHeader header2) {
		String units1 = "";
        String units2 = "";
        if(header1.measurementDetail != null && !header1.measurementDetail.isEmpty()) {
        	units1 = header1.measurementDetail.get(0).unitsToString(header1.captureModeId);
        } else if (header1.insulationMeasurementDetail != null && header1.insulationMeasurementDetail.seriesReading != null && !header1.insulationMeasurementDetail.seriesReading.isEmpty()) {
 		   MeasurementDetail measurementDetail= header1.insulationMeasurementDetail.seriesReading.get(0);
 		   byte[] primaryCaptureData = null;
			try {
				primaryCaptureData = InsulationMeasurementDetail
						.captureDataFromMetaData(measurementDetail,
								MeasurementMagnitude.getMeasurementMagnitudes(),
								measurementDetail.metaData);
			} catch (Exception e) {
				Crashlytics.logException(e);
				e.printStackTrace();
			}
 		   FlukeReading primaryFlukeData = new FlukeReading(primaryCaptureData, TimeUtil.getGMTTimeInMillis());
 		   units1 = primaryFlukeData.unitToString();
 		}
        
        if(header2.measurementDetail != null && !header2.measurementDetail.isEmpty()) {
        	units2 = header2.measurementDetail.get(0).unitsToString(header2.captureModeId);
		} else if (header2.insulationMeasurementDetail != null && header2.insulationMeasurementDetail.seriesReading != null && !header2.insulationMeasurementDetail.seriesReading.isEmpty()) {
			MeasurementDetail measurementDetail= header2.insulationMeasurementDetail.seriesReading.get(0);
			byte[] primaryCaptureData = null;
			try {
				primaryCaptureData = InsulationMeasurementDetail
						.captureDataFromMetaData(measurementDetail,
								MeasurementMagnitude.getMeasurementMagnitudes(),
								measurementDetail.metaData);
			} catch (Exception e) {
				Crashlytics.logException(e);
				e.printStackTrace();
			}
			FlukeReading primaryFlukeData = new FlukeReading(primaryCaptureData, TimeUtil.getGMTTimeInMillis());
			units2 = primaryFlukeData.unitToString();
		}
        return units1 == null ? units2 == null : units1.equals(units2);
	}
	
	@Override
	public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> headerList){
		// Builds one vertical container with one analysis-graph child per group. Each child is
		// sized to half the device height. The children are filled later, by position, in
		// populateAnalysisViewHeaderList.
		LinearLayout graphContainer= new LinearLayout(mActivity);
		graphContainer.setOrientation(LinearLayout.VERTICAL);
		// The copy protects the caller's list, because getReapeatedMeasurementTypeMatches removes
		// entries from the list it is given.
		List<CompactMeasurementHeader> headerListCopy = new ArrayList<CompactMeasurementHeader>(headerList);
		List<CompactMeasurementHeader> result = getReapeatedMeasurementTypeMatches(headerListCopy);
		List<List<CompactMeasurementHeader>> splitHeaderList = splitMeasurements(result);
		for(List<CompactMeasurementHeader> list : splitHeaderList){
			View graphLayout = mActivity.getLayoutInflater().inflate(R.layout.analysis_graph, null);
			RelativeLayout.LayoutParams lpChart = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.percentageDeviceHeight(mActivity, 50));
			graphContainer.addView(graphLayout, lpChart);
		}
		return graphContainer;
	}
	
	/**
	 * Keeps only headers whose measurement type id occurs at least twice in the list, removing the
	 * rest in place through the iterator, and returns that same list. For type ids [A, B, A], both
	 * A headers stay and the B header is removed. Order is kept.
	 */
	private List<CompactMeasurementHeader> getReapeatedMeasurementTypeMatches(List<CompactMeasurementHeader> headerList) {
		List<String> measurementTypeId = new ArrayList<String>();
		for(CompactMeasurementHeader header : headerList){
			measurementTypeId.add(header.measTypeId);
		}
		Set<String> selectedMeasurementType = findDuplicates(measurementTypeId);
		Iterator<CompactMeasurementHeader> headerListIterator = headerList.listIterator();
		while (headerListIterator.hasNext()) {
			CompactMeasurementHeader header = headerListIterator.next();
			if(!selectedMeasurementType.contains(header.measTypeId)){
				headerListIterator.remove();
			}
		}
		return headerList;
	}
	
	/**
	 * HashSet.add returns false on the second and later sightings, so the result holds each value
	 * that occurs more than once, stored once. A null id that repeats is kept the same way.
	 */
	private Set<String> findDuplicates(List<String> measurementTypeIdList)
	{
		Set<String> measurementToDisplay = new HashSet<String>();
		Set<String> duplicateValueSet = new HashSet<String>();

	    for(final String measurementType: measurementTypeIdList)
	    {
	        if(!duplicateValueSet.add(measurementType))
	        {
	            measurementToDisplay.add(measurementType);
	        }
	    }
	    return measurementToDisplay;
	}
	
	@Override
	public void populateAnalysisViewHeaderList(View v,
			List<CompactMeasurementHeader> headerList) {
		// Repeats the same copy, filter and split steps as getAnalysisViewHeaderList, so group i
		// lines up with child i of the container; v must be that container, built from the same
		// header list.
		List<CompactMeasurementHeader> headerListCopy = new ArrayList<CompactMeasurementHeader>(headerList);
		List<CompactMeasurementHeader> result = getReapeatedMeasurementTypeMatches(headerListCopy);
		List<List<CompactMeasurementHeader>> splitHeaderList = splitMeasurements(result);
		for(int iUnit = 0; iUnit < splitHeaderList.size(); iUnit++){
			List<CompactMeasurementHeader> unitHeaders = splitHeaderList.get(iUnit);
			View graphLayout = ((ViewGroup)v).getChildAt(iUnit);
			GraphView graphView = (GraphView)graphLayout.findViewById(R.id.analysis_graph);
			TextView unitsText = (TextView)graphLayout.findViewById(R.id.graph_units);
			// Units for the whole group come from its first header; plain measurement detail takes
			// precedence over insulation data.
			final CompactMeasurementHeader header = unitHeaders.get(0);
			if(header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
				final CompactMeasurementDetail detail = header.measurementDetail.get(0);
				String units = detail.unitsToString(header.captureModeId);
	        	unitsText.setText(units);
	        	ChartView.setScalarAnalysisMeasurementGraph(graphView, unitHeaders);
			} else if (header.insulationMeasurementDetail != null) {
				MeasurementDetail detail;
				// Insulation units come from the first series reading when there is one, otherwise
				// from the primary reading.
				if (header.insulationMeasurementDetail.seriesReading != null && !header.insulationMeasurementDetail.seriesReading.isEmpty()) {
					detail = header.insulationMeasurementDetail.seriesReading.get(0);
				} else {
					detail = header.insulationMeasurementDetail.primaryReading;
				}
				byte[] primaryCaptureData = null;
	 			try {
					primaryCaptureData = InsulationMeasurementDetail
							.captureDataFromMetaData(detail,
									MeasurementMagnitude.getMeasurementMagnitudes(),
									detail.metaData);
				} catch (Exception e) {
					Crashlytics.logException(e);
					e.printStackTrace();
				}
	 			FlukeReading primaryFlukeData = new FlukeReading(primaryCaptureData, TimeUtil.getGMTTimeInMillis());
	 			String units = primaryFlukeData.unitToString();
				unitsText.setText(units); 					
				ChartView.setScalarAnalysisMeasurementGraph(graphView, unitHeaders);
			}
			else{
				graphLayout.setVisibility(View.GONE);
			}
		}
	}
}
