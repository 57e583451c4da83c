/*
 * Shows thermal-image measurements in detail and analysis screens. populateDetailViewHeader starts
 * one file download per header, tags each inflated view with a lookup key, shows its wait spinner
 * and raises a shared download count. ThermalImageReceiver later finds the view by the broadcast's
 * tag, decodes the image off the UI thread, writes min, max and center temperatures back to the
 * database when they are missing, and fills the view. ErrorImageS3Receiver shows a download error
 * instead. registerReceivers must run before downloads finish, and mHeaderList must be set by
 * populateDetailViewHeader before a success broadcast arrives, because the background step
 * iterates it.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.SmartView.ui.OptimizeAnalyzeActivity2;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.activity.TIAnalysisActivity;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Supplies the thermal-specific actions, layouts and receivers to the shared image display logic
 * in DisplayImage.
 */
public class DisplayThermal extends DisplayImage {
	/**
	 * Intent extra keys read by the image editor that setEditThermalImager launches.
	 */
	public static final String EXTRA_THERMAL_IMAGE_FILE_NAME = "fileName";
	public static final String EXTRA_THERMAL_IMAGE_EDIT_TARGET_FILE = "targetFile";
	/**
	 * This class only ever puts true under this key.
	 */
	private static final String EXTRA_IS_TIS75_ENABLE = "TiS75Enable";
	/**
	 * These suffixes are matched case-insensitively against the end of the file path. Files ending
	 * in them get no editing and no temperature readouts.
	 */
	private static final String	EXTENSION_JPG  = "jpg";
	private static final String     EXTENSION_JPEG = "jpeg";
	private static final String EXTENSION_BMP = "bmp";
	private static final String EXTENSION_THUMB = "thumb";

	/**
	 * ARGB color given to the "min" and "max" labels through a ForegroundColorSpan.
	 */
	private static final int MAX_MIN_COLOR = 0xFF999999;

	/**
	 * Passed to downloadFile and registered for both detail and analysis receivers. Prefixing the
	 * class name keeps the action distinct from other displays' broadcasts.
	 */
	private static final String ACTION_THERMAL_IMAGE = DisplayThermal.class.getName() + ".ACTION_THERMAL_IMAGE";

	private static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = DisplayThermal.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";

	private static final String TAG = DisplayThermal.class.getSimpleName();
	
	/**
	 * createDetailViewHeader replaces this value. The receivers use it to find the
	 * measurement_data container, read the unit preference and reach the application.
	 */
	private Activity mActivity;
    /**
     * When true, setEditThermalImager attaches no click-to-edit listener.
     */
    private boolean mEditEnable;
	/**
	 * Kept so the background decode step can match a downloaded file back to its header and
	 * detail.
	 */
	private List<CompactMeasurementHeader> mHeaderList;

    public DisplayThermal(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    // Creates object for TIS75 with edit feature
    public DisplayThermal(Activity activity, boolean editEnable) {
        super(activity);

        mActivity = activity;
        mEditEnable = editEnable;
    }

    @Override
	public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> ch) {
		// The type id is compared case-insensitively, and the comparison alone decides whether
		// this display handles the header.
		return header.measTypeId.equalsIgnoreCase("C70027DE-BC55-11E2-9678-15B654818C3B") ;
	}

	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> compactHeaderList) {
		mActivity = activity;
		List<View> viewList = new ArrayList<View>(compactHeaderList.size());
		for (CompactMeasurementHeader cmh: compactHeaderList) {
			// One capture view is inflated per header, so views and headers share indexes in
			// populateDetailViewHeader.
			View view = activity.getLayoutInflater().inflate(
					R.layout.imager_capture, null);
			viewList.add(view);
		}
		return viewList;
	}

	@Override
	public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> compactHeaderList) {
		mHeaderList = compactHeaderList;
		for (int i = 0; i < compactHeaderList.size(); ++i) {
			CompactMeasurementHeader compactHeader = compactHeaderList.get(i);
            View view = views.get(i);
            TextView captureDateView = (TextView) view.findViewById(R.id.capture_date_time);
            updateToolName(view, compactHeader);
            // A compact detail wins. BLE details are consulted only when the compact list is null
            // or empty, and only the first element of either list is used.
            if (compactHeader.measurementDetail != null && !compactHeader.measurementDetail.isEmpty()){
                CompactMeasurementDetail compactDetail = compactHeader.measurementDetail.get(0);
                // The header's capture date and the detail's capture time are added together to
                // form one timestamp before formatting.
                captureDateView.setText(TimeUtil.getDateStringWithTime(compactHeader.captureDate + compactHeader.measurementDetail.get(0).captureTime, captureDateView.getContext()));
                if (compactDetail.getMeasFileLocation() == null) {
                    view.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
                } else {
                    // The receivers locate this view only if the broadcast's tag extra equals the
                    // action plus header id stored below.
                    String action = compactDetail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                    // This keyed tag later supplies the fileName argument of setEditThermalImager,
                    // which calls toString on it.
                    view.setTag(R.id.measurement_data, CommonUtils.fileNameFromTag(compactDetail, compactHeader.measFileName));
                    view.setTag(action.concat(compactDetail.measHeaderId.toString()));
                    // The count is decremented once by whichever receiver finds this view.
                    MeasurementDisplay.incrementDownloadCount();
                    // While the wait layout is visible, hasRendered reports false.
                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.wait_layout);
					layout.setVisibility(RelativeLayout.VISIBLE);
                }
            } else if (compactHeader.bleTiMeasurementDetails != null && !compactHeader.bleTiMeasurementDetails.isEmpty()){
                BLETIMeasurementDetail bleTiDetail = compactHeader.bleTiMeasurementDetails.get(0);
                captureDateView.setText(TimeUtil.getDateStringWithTime(compactHeader.captureDate, captureDateView.getContext()));
                if (bleTiDetail.measFile == null) {
                    view.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
                } else {
                    String action = bleTiDetail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                    view.setTag(action.concat(bleTiDetail.measHeaderId));
                    // An empty string is stored instead of null, so the later toString call in the
                    // receiver has a value.
                    view.setTag(R.id.measurement_data, compactHeader.measFileName == null?"":compactHeader.measFileName);
                    MeasurementDisplay.incrementDownloadCount();
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.wait_layout);
                    layout.setVisibility(RelativeLayout.VISIBLE);
                }
            }
        }
    }

	/**
	 * Builds "tool | file" when a compact detail yields a file name, or the tool name alone. For
	 * example, tool "T1" and file "a.is2" give "T1 | a.is2". BLE-only headers always show just the
	 * tool name.
	 */
	private void updateToolName(View view, CompactMeasurementHeader compactHeader) {
		TextView camFileNameTextView = view.findViewById(R.id.thermal_imager);
		String camFileName = "";
		if (compactHeader.measurementDetail != null && !compactHeader.measurementDetail.isEmpty()) {
			CompactMeasurementDetail compactDetail = compactHeader.measurementDetail.get(0);
			camFileName = CommonUtils.fileNameFromTag(compactDetail, compactHeader.measFileName);
		}
		String toolName = CommonUtils.getValidToolName(view.getContext(), compactHeader).trim();
		String toolNameText = !TextUtils.isEmpty(camFileName) ?
				toolName + " | " + camFileName
				: toolName;
		camFileNameTextView.setText(toolNameText);
	}

	@Override
	public boolean hasRendered(View view) {
		// Any state other than VISIBLE, either INVISIBLE or GONE, counts as rendered.
		return view.findViewById(R.id.wait_layout).getVisibility() != View.VISIBLE;
	}

	@Override
	public void registerReceivers(BroadcastReceiverActivity fragmentActivity) {
      	// Without both receivers, a view's spinner is never hidden after its download finishes or
      	// fails.
      	fragmentActivity.registerAndAddReceiver(fragmentActivity,
                new ThermalImageReceiver(),
                ACTION_THERMAL_IMAGE);

        fragmentActivity.registerAndAddReceiver(fragmentActivity,
                new ErrorImageS3Receiver(),
                ACTION_THERMAL_S3_DOWNLOAD_ERROR);
    }

	@Override
    public boolean isSummary(MeasurementHistory mh){
		return mh.measTypeId.equalsIgnoreCase("C70027DE-BC55-11E2-9678-15B654818C3B");
	}
	
	@Override
	public void registerAnalysisReceivers(BroadcastReceiverFragment broadcastReceiverFragment) {
		// Kept in inherited fields, presumably so the base class can refer to them later.
		mAnalysisImageReceiver = new AnalysisImageReceiver();
		broadcastReceiverFragment.registerAndAddReceiver(broadcastReceiverFragment.getContext(),
                mAnalysisImageReceiver, 
                ACTION_THERMAL_IMAGE);
		mAnalysisErrorImageReceiver = new AnalysisErrorImageReceiver();
		broadcastReceiverFragment.registerAndAddReceiver(broadcastReceiverFragment.getContext(),
                mAnalysisErrorImageReceiver, 
                ACTION_THERMAL_S3_DOWNLOAD_ERROR);
	}

    /**
     * Re-shows the label, because the editor click hides it. The image's center value is converted
     * for the preferred unit and a unit suffix is added. Any unit other than Celsius or Fahrenheit
     * clears the text.
     */
    private void setCPTemperature(TextView centerPointTemp, IRImage image) {
		if (centerPointTemp.getVisibility() == View.INVISIBLE) {
			centerPointTemp.setVisibility(View.VISIBLE);
		}

		float centerPoint = image.getCenterPointTemperature();

		TempUnit unit = TempUtils.getPreferredTempUnit(mActivity);
		if (unit == TempUnit.Celsius) {
			centerPoint = TempUnit.Celsius.tempValueToCelsius(centerPoint);
			String centerPointDegC = TempUtils.getTempString(mActivity, centerPoint);
			centerPointDegC = centerPointDegC + " " + mActivity.getString(R.string.degrees_c);
			centerPointTemp.setText(centerPointDegC);
		} else
		if (unit == TempUnit.Fahrenheit) {
			centerPoint = TempUnit.Fahrenheit.tempValueFromCelsius(centerPoint);
			String centerPointDegF = TempUtils.getTempString(mActivity, centerPoint);
			centerPointDegF = centerPointDegF + " " + mActivity.getString(R.string.degrees_f);
			centerPointTemp.setText(centerPointDegF);
		} else {
			centerPointTemp.setText(null);
		}
	}

	private void showMinMaxText(Context mContext, IRImage image, View captureDetailView){
		TextView minTempTextView;
		TextView maxTempTextView;
		SpannableString minSpannToolName;
		SpannableString maxSpannToolName;
		// Min and max are converted in the same way as the center point in setCPTemperature.
		float maxValue = image.getMaxTemperature();
		float minValue = image.getMinTemperature();
		String maxValueText = null;
		String minValueText = null;
		TempUnit unit = TempUtils.getPreferredTempUnit(mActivity);
		if (unit == TempUnit.Celsius) {
			maxValue = TempUnit.Celsius.tempValueToCelsius(maxValue);
			minValue = TempUnit.Celsius.tempValueToCelsius(minValue);
			maxValueText = TempUtils.getTempString(mActivity, maxValue);
			minValueText = TempUtils.getTempString(mActivity, minValue);
			maxValueText = maxValueText + " " + mActivity.getString(R.string.degrees_c);
			minValueText = minValueText + " " + mActivity.getString(R.string.degrees_c);
		} else
		if (unit == TempUnit.Fahrenheit) {
			maxValue = TempUnit.Fahrenheit.tempValueFromCelsius(maxValue);
			minValue = TempUnit.Fahrenheit.tempValueFromCelsius(minValue);
			maxValueText = TempUtils.getTempString(mActivity, maxValue);
			minValueText = TempUtils.getTempString(mActivity, minValue);
			maxValueText = maxValueText + " " + mActivity.getString(R.string.degrees_f);
			minValueText = minValueText + " " + mActivity.getString(R.string.degrees_f);
		}
		maxTempTextView = (TextView) captureDetailView.findViewById(R.id.max_temp);
		minTempTextView = (TextView) captureDetailView.findViewById(R.id.min_temp);

		// The label is drawn in MAX_MIN_COLOR, and the colon and value that follow keep the view's
		// default color.
		minSpannToolName = new SpannableString(mContext.getString(R.string.min_value));
		minSpannToolName.setSpan(new ForegroundColorSpan(MAX_MIN_COLOR), 0, mContext.getString(R.string.min_value).length(), 0);
		maxSpannToolName = new SpannableString(mContext.getString(R.string.max_value));
		maxSpannToolName.setSpan(new ForegroundColorSpan(MAX_MIN_COLOR), 0, mContext.getString(R.string.max_value).length(), 0);
		// Text is appended only while the view is empty, so a repeated broadcast for the same view
		// does not duplicate the readout.
		if (TextUtils.isEmpty(minTempTextView.getText().toString())) {
			minTempTextView.append(minSpannToolName);
			String text = "  " + mContext.getString(R.string.colon) + minValueText;
			minTempTextView.append(text);
		}
		if (TextUtils.isEmpty(maxTempTextView.getText().toString())) {
			maxTempTextView.append(maxSpannToolName);
			String text =  " " + mContext.getString(R.string.colon) + maxValueText;
			maxTempTextView.append(text);
		}
	}

	/**
	 * Runs on the AsyncTask background thread. The tag argument receives the file path from the
	 * broadcast, not the view tag, and it must equal a detail's file location exactly. Values are
	 * stored converted with Fahrenheit.tempValueFromCelsius, rounded to one decimal for display,
	 * with metadata marking the unit as degrees F.
	 */
	private void updateDetailWithMinMax(IRImage image, String tag, Context context){
		for (CompactMeasurementHeader header: mHeaderList){
			if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
				CompactMeasurementDetail compactDetail = header.measurementDetail.get(0);
				if (compactDetail.getMeasFileLocation() != null && compactDetail.getMeasFileLocation().equals(tag)){
					float maxF = TempUnit.Fahrenheit.tempValueFromCelsius(image.getMaxTemperature());
					float minF = TempUnit.Fahrenheit.tempValueFromCelsius(image.getMinTemperature());
					// Only fill in values that have not been stored yet
					if (compactDetail.minMeasValue == 0.0 && compactDetail.maxMeasValue == 0.0){
						compactDetail.minMeasValue = minF;
						compactDetail.maxMeasValue = maxF;

						compactDetail.maxDisplayValue  = String.valueOf(StringUtil.convertToDecimal(maxF, 1));
						compactDetail.minDisplayValue  = String.valueOf(StringUtil.convertToDecimal(minF, 1));

						float centerPoint = image.getCenterPointTemperature();
						centerPoint = TempUnit.Fahrenheit.tempValueFromCelsius(centerPoint);
						compactDetail.measValue = centerPoint;
						compactDetail.measDisplayValue  = String.valueOf(StringUtil.convertToDecimal((float) compactDetail.measValue, 1));
						compactDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
						// A failed database update is only recorded, so decoding and display still
						// go ahead.
						try {
							header.update(FlukeDatabaseHelper.getInstance(context).getWritableDatabase());
						} catch (Exception e) {
							FirebaseCrashlyticsUtil.recordException(e);
						}
					}
				}
            }
		}
	}

	@Override
	protected String getDownloadAction() {
		return ACTION_THERMAL_IMAGE;
	}
	
	@Override
	protected String getErrorAction() {
		return ACTION_THERMAL_S3_DOWNLOAD_ERROR;
	}

	@Override
	public void populateAnalysisViewHeaderList(View view,
			List<CompactMeasurementHeader> cmh) {
		// Assumes the view's first child is the row the superclass built. Every cell in that row
		// opens the same analysis of the whole header list.
		super.populateAnalysisViewHeaderList(view, cmh);
		ViewGroup viewGroup = (ViewGroup) view;
		LinearLayout row = (LinearLayout) viewGroup.getChildAt(0);
		for(int i = 0; i < row.getChildCount(); i++) {
			row.getChildAt(i).setOnClickListener(new TIImageClickListener(cmh));
		}
	}
    
    /**
     * Hides the spinner and shows the download error for the matching capture view. If no view
     * carries the tag, nothing is changed and the count is not decremented.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMsg = intent.getStringExtra("error_message");
            String tag = intent.getStringExtra("tag");

            LinearLayout parentLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
            View captureLayout = parentLayout.findViewWithTag(tag);

        	if ( captureLayout != null ) {
                RelativeLayout layout = (RelativeLayout) captureLayout.findViewById(R.id.wait_layout);
                layout.setVisibility(View.INVISIBLE);

                View errorText = captureLayout.findViewById(R.id.download_error);

                errorText.setVisibility(RelativeLayout.VISIBLE);

                MeasurementDisplay.decrementDownloadCount(context);
            }
        }
    }


    private class ThermalImageReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(final Context context, Intent intent) {
			// This full path is used to open the IRImage, match the detail and decode the bitmap,
			// and its suffix decides whether editing is offered.
			final String imagerFile = intent.getStringExtra("file");
			String tag;
				
			tag = intent.getStringExtra("tag");
      		
            // Find the row that this image came from!

            LinearLayout parentLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
            // findViewWithTag compares against the tag set by the one-argument setTag in
            // populateDetailViewHeader.
            final View captureLayout = parentLayout.findViewWithTag(tag);

            if ( captureLayout != null ) {
                final RelativeLayout waitLayout = captureLayout.findViewById(R.id.wait_layout);
                final ImageView imageView = (ImageView) captureLayout.findViewById(R.id.imager_data);
                // Decoding and database writes run off the UI thread. mImage and result carry the
                // outcome into onPostExecute on the UI thread.
                new AsyncTask<String, Void, Void>() {
					private IRImage mImage;
					private Bitmap result;

                    protected Void doInBackground(String... args) {
                        String imagerFileName = args[0];
                        try {
							// open the image from the file system
                            mImage = new IRImage(FileUtil.getImageFile(FilenameUtils.getName(imagerFile)));
                            CameraFamily cameraFamily = mImage.getCameraFamily();
							if (cameraFamily != CameraFamily.Romulus) {
								mImage.saveLowLevel();
							}
							// Muse images get no database back-fill here and no min/max readout
							// later.
							if (!CameraFamily.Muse.equals(cameraFamily)) {
								updateDetailWithMinMax(mImage, imagerFile, context);
							}
                            // decode it
							result = IS2File.decodeFromFile(mActivity.getResources(), imagerFileName, true);
                        } catch (Exception e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                        return null;
                    }

                    protected void onPostExecute(Void unused) {
                        if (result == null) {
                            // Image could not be read. Show the parse error.
                            RelativeLayout layout = waitLayout;
                            layout.setVisibility(RelativeLayout.INVISIBLE);

                            TextView textView = (TextView) captureLayout.findViewById(R.id.download_error);
                            textView.setText(R.string.error_parsing_is2_data);
                            textView.setVisibility(RelativeLayout.VISIBLE);
                        } else {
							waitLayout.setVisibility(RelativeLayout.INVISIBLE);
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // A portrait bitmap gets a square box, with height set to the view's
                            // current width. Landscape uses a fixed dimension resource.
                            if (result.getHeight() > result.getWidth()) {
                                params.height = imageView.getWidth();
                            } else {
                                int h = context.getResources().getDimensionPixelSize(R.dimen.height_image_landscape);
                                params.height = h;
                            }
							TextView centerPointTemperature = captureLayout.findViewById(R.id.centerPointTemp);
							setCPTemperature(centerPointTemperature, mImage);
							CameraFamily cameraFamily = mImage.getCameraFamily();
							if (!CameraFamily.Muse.equals(cameraFamily)) {
								showMinMaxText(context, mImage, captureLayout);
							}
                            imageView.setLayoutParams(params);
							// Romulus images are stretched to fill the box, and all others keep
							// their aspect ratio.
							if (CameraFamily.Romulus.equals(cameraFamily)) {
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							} else {
								imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
							}
                            imageView.setImageBitmap(result);
							if (StringUtils.endsWithIgnoreCase(imagerFile, EXTENSION_JPG) ||
									StringUtils.endsWithIgnoreCase(imagerFile, EXTENSION_JPEG) ||
									StringUtils.endsWithIgnoreCase(imagerFile, EXTENSION_BMP) ||
									StringUtils.endsWithIgnoreCase(imagerFile, EXTENSION_THUMB)) {
								// edit_measurement is looked up on the whole activity, not on this
								// row, so one plain image file hides it for the screen.
								mActivity.findViewById(R.id.edit_measurement).setVisibility(View.GONE);
								captureLayout.findViewById(R.id.min_max_layout).setVisibility(View.GONE);
								captureLayout.findViewById(R.id.centerPointTemp).setVisibility(View.GONE);
							} else {
								// The measurement_data keyed tag was set for this row in
								// populateDetailViewHeader.
								setEditThermalImager(centerPointTemperature, imageView, imagerFile, captureLayout.getTag(R.id.measurement_data).toString());
							}
                        }
						// Drops the bitmap reference held by the task once the view owns it.
						result = null;
					}
                }.execute(imagerFile);
                // The count drops as soon as the task is queued, before decoding finishes.
                MeasurementDisplay.decrementDownloadCount(context);
            }
		}
	}

	/**
	 * Makes a click on the image's parent open OptimizeAnalyzeActivity2 for a result. This happens
	 * only when editing is not disabled and the account is not read-only. The file name is cut to
	 * its last path segment, and an empty or null name passes through unchanged.
	 */
	private void setEditThermalImager(final TextView centerPointTemperature, final View imageView, final String targetFile, final String fileName) {
		final String shortFileName = !TextUtils.isEmpty(fileName) ? new File(fileName).getName() : fileName;
		if (!mEditEnable) {
			if (!((FlukeApplication)mActivity.getApplication()).isReadOnlyAccount()) {
				((View)imageView.getParent()).setOnClickListener((v) -> {
					final Intent intent = new Intent(mActivity, OptimizeAnalyzeActivity2.class);
					intent.putExtra(EXTRA_THERMAL_IMAGE_EDIT_TARGET_FILE, targetFile);
					intent.putExtra(EXTRA_THERMAL_IMAGE_FILE_NAME, shortFileName);
					intent.putExtra(EXTRA_IS_TIS75_ENABLE, true);
					imageView.setTag(targetFile);
					// Hidden while the editor is open. setCPTemperature shows it again on the next
					// render.
					centerPointTemperature.setVisibility(View.INVISIBLE);
					mActivity.startActivityForResult(intent, Constants.RequestCodes.EDIT_THERMAL_IMAGE);
				});
			}
		}
	}

	@Override
	public void populateSummary(View summaryView, MeasurementHistory mh) {
		super.populateSummary(summaryView, mh);
	}

	/**
	 * Opens TIAnalysisActivity with the group id of every header captured when the listener was
	 * built.
	 */
	private class TIImageClickListener implements View.OnClickListener {

		List<CompactMeasurementHeader> headerList;

		private TIImageClickListener(List<CompactMeasurementHeader> cmh) {
			headerList = cmh;
		}

		@Override
		public void onClick(View v) {
			// Ids are kept in header order, with duplicates and nulls left in.
			List<String> groupIdList = new ArrayList<String>(headerList.size());
			for (CompactMeasurementHeader header : headerList ) {
				groupIdList.add(header.measGroupId);
			}
			Intent tiAnalysis = new Intent();
			tiAnalysis.setClass(v.getContext(), TIAnalysisActivity.class);
			// The cast holds because the list was created as an ArrayList just above.
			tiAnalysis.putStringArrayListExtra("group_id_list", (ArrayList<String>) groupIdList);
			v.getContext().startActivity(tiAnalysis);
		}
	}
}
