/*
 * Builds an image-info dialog for the image held by the shared IRImageHolder. The constructor
 * collects label and value rows in a fixed order: camera details when camera info exists (DSP
 * version, calibration date and visible sensor size only for Romulus files), one row per
 * wireless-device measurement, annotation names and values, then the asset ID. It hands the rows
 * to an inner ArrayAdapter that renders each one. When no image is held, the constructor returns
 * early, mDialog stays null and show() does nothing.
 */
package com.syrirel.SmartView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.ImageHelperUtils;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.LensType;
import com.syrirel.openaccess.Size;
import com.syrirel.openaccess.file.RomulusFile;
import com.syrirel.openaccess.info.CameraInfo;
import com.syrirel.openaccess.info.IS2Annotations;
import com.syrirel.openaccess.info.WirelessDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AboutImageDialog
{   
	/**
	 * Pattern gives the abbreviated month, day, year and 12-hour time with an AM/PM marker. It is
	 * used for both the date taken and the calibration date, and is shared static state across all
	 * dialogs.
	 */
	private final static SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM d, yyyy, h:mm aa");
	/**
	 * In getView, a value equal to this text, ignoring case, is replaced by a string resource
	 * instead of being shown as is.
	 */
	private final static String UNKNOWN = "Unknown";
	
	
	private Activity mActivity;
	private CustomDialogBuilder mDialog;
	
	
	public AboutImageDialog(Activity activity) {
		
        IRImageHolder mIRImageHolder = IRImageHolder.sharedIRImageHolder();       
        // Without a held image, return before mActivity and mDialog are set, so show() has nothing
        // to display.
        if (mIRImageHolder == null || !mIRImageHolder.hasImage()) return;
        
		final IRImage image = mIRImageHolder.getIRImage();

		mActivity = activity;
		mDialog = new CustomDialogBuilder(activity);

		int resTextId = R.string.image_info; 
        mDialog.setTitle(resTextId);
        
        resTextId = android.R.string.ok;
        // This is the dialog's only button; it carries the platform OK label and just dismisses.
        mDialog.setNegativeButton(resTextId, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });        
        
        List<AboutImageData> items = new ArrayList<>();
        
        CameraInfo camera = image.getCameraInfo();
        List<IS2Annotations> annotations = image.getIS2Annotations();
        String assetSLNo = image.getAssetSLNo();
        // Comparing Class objects matches the exact RomulusFile type only, not subclasses; a match
        // adds three extra camera rows below.
        boolean romulus = image.getFileType() == RomulusFile.class;

        if (camera != null) {
        	
            Date dateTaken = image.getDateTaken();
            if ( dateTaken != null) {
                items.add(new AboutImageData(mActivity.getString(R.string.image_time), dateFormatter.format(dateTaken), false));
            }
        	
        	CameraFamily cameraFamily = camera.cameraFamily;
        	if (cameraFamily != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.camera_family), cameraFamily.name(), false));
        	}
        	
        	// Model name and serial number are trimmed. Only null is skipped, so an all-blank
        	// value still produces a row with empty text.
        	String modelName = camera.modelName != null ? camera.modelName.trim() : null;
        	if (modelName != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.camera_model), modelName, false));
        	}
        	
        	String companyName = camera.companyName;
        	if (companyName != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.camera_manufacturer), companyName, false));
        	}
        	
        	Size irSensorSize = camera.irSensorSize;
        	if (irSensorSize != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.ir_sensor_size), irSensorSize.toString(), false));
        	}

        	String serialNumber = camera.serialNumber != null ? camera.serialNumber.trim() : null;
        	if (serialNumber != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.serial_number), serialNumber, false));
        	}

        	String lensDescription = camera.lensDescription;
        	if (lensDescription != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.lens_description), lensDescription, false));
        	}
        	
        	String lensSerialNumber = camera.lensSerialNumber;
        	if (lensSerialNumber != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.lens_serial_number), lensSerialNumber, false));
        	}
        	
        	LensType addOnLensType = camera.addOnLensType;
        	if (addOnLensType != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.addon_lens_type), addOnLensType.name(), false));
        	}
        	
        	String addOnLensTypeDescription = camera.addOnLensTypeDescription;
        	if (addOnLensTypeDescription != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.addon_lense_type_description), addOnLensTypeDescription, false));
        	}
        	
        	String addOnLensSerialNumber = camera.addOnLensSerialNumber;
        	if (addOnLensSerialNumber != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.addon_lens_serial_number), addOnLensSerialNumber, false));
        	}
        	
        	String ocaSoftwareVersion = camera.ocaSoftwareVersion;
        	if (ocaSoftwareVersion != null) {
        		items.add(new AboutImageData(mActivity.getString(R.string.oca_software_version), ocaSoftwareVersion, false));
        	}
        	
        	if (romulus) {
	        	String dspSoftwareVersion = camera.dspSoftwareVersion;
	        	if (dspSoftwareVersion != null) {
	        		items.add(new AboutImageData(mActivity.getString(R.string.dsp_software_version), dspSoftwareVersion, false));
	        	}
	        	
	        	Date calibrationDate = camera.calibrationDate;
	        	if (calibrationDate != null) {
	        		items.add(new AboutImageData(mActivity.getString(R.string.calibration_date), dateFormatter.format(calibrationDate), false));
	        	}
	        	
	        	Size vlSensorSize = camera.vlSensorSize;
	        	if (vlSensorSize != null) {
	        		items.add(new AboutImageData(mActivity.getString(R.string.vl_sensor_size), vlSensorSize.toString(), false));
	        	}
        	}
        	
        	// The compass row is added whenever camera info exists, falling back to the 'none'
        	// string when the image has no bearing.
        	String compassBearing = image.getCompassBearing();
        	if (compassBearing == null) {
        		compassBearing = mActivity.getString(R.string.none);
        	}
        	items.add(new AboutImageData(mActivity.getString(R.string.compass), compassBearing, false));
        }
        
    	List<WirelessDevice> wirelessDevices = image.getDevices();
    	if (wirelessDevices != null) {
    		// Each device adds one row per measurement, labelled with its device info. A device
    		// with null info or null measurements adds nothing. For example, info 'Meter, A' with
    		// two measurements gives two rows labelled 'Meter A'.
    		for (int i = 0; i < wirelessDevices.size(); i++) {
    			WirelessDevice wirelessDevice = wirelessDevices.get(i);
    			String deviceInfo = wirelessDevice.getDeviceInfo();
    			String item = deviceInfo;
    			if (item != null) {
    				if (item.contains(",")) { item = item.replaceAll(",", ""); }
    				List<String> measurements = wirelessDevice.getMeasurements();
    				if (measurements != null) {
    					for (int j = 0; j < measurements.size(); j++) {
    						items.add(new AboutImageData(item, measurements.get(j), false));
    					}
    				}
    			}
    		}
    	}
		
		// Each annotation becomes a name row followed by one row per value, all with empty values,
		// so only the label text shows.
		for (IS2Annotations ann : annotations) {
			items.add(new AboutImageData(ann.getName(), "", false));
			for (String value : ann.getValues()) {
				items.add(new AboutImageData(value, "", false));
			}
		}
		
        // TextUtils.isEmpty skips the asset row for both a null and an empty asset ID.
        if (!TextUtils.isEmpty(assetSLNo)) {
        	items.add(new AboutImageData(mActivity.getString(R.string.asset_id), assetSLNo, false));
        }
        
        // The rows become the dialog's list; the click listener passed here ignores taps.
        mDialog.setAdapter(new AboutImageDialogAdapter(items), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Item clicks are ignored
            }
        });        
	}

	
	public void show() {
		
		if (mDialog != null) {
			mDialog.show();
		}
	}
	
	
    /**
     * A single dialog row: a label, a value and whether getView styles it as a centred header.
     */
    class AboutImageData {
    	
    	String key;
    	String value;
    	boolean isHeader;
    	
    	public AboutImageData(String key, String value, boolean isHeader) {
    		this.key = key;
    		this.value = value;
    		this.isHeader = isHeader;
    	}
    }
    
    
    class AboutImageDialogAdapter extends ArrayAdapter<AboutImageData> {
    	
        public AboutImageDialogAdapter(List<AboutImageData> items) {
            // Resource id 0 is passed because getView below is overridden and inflates its own
            // layout, so ArrayAdapter's default row layout is never used.
            super(mActivity, 0, items);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            View row = convertView;
            // A new row is inflated only when no recycled one is offered. Text, colour, gravity
            // and visibility are then set again below, so a reused row carries none of its old
            // styling.
            if (null == convertView) {
                row = inflater.inflate(R.layout.special_optimize_cell_with_padding, parent, false);
            }

            TextView key = (TextView) row.findViewById(android.R.id.text1);
            TextView value = (TextView) row.findViewById(R.id.current_value);

            // Get the data item for this position
            AboutImageData data = getItem(position);
            key.setText(data.key);
            
            if(data.value != null){
            	// For an 'Unknown' value in any case, the lowercase text and the R.string class go
            	// to ImageHelperUtils.getResId, and the returned resource id is set as the text.
            	if (UNKNOWN.equalsIgnoreCase(data.value)) {
            		value.setText(ImageHelperUtils.getResId(data.value.toLowerCase(), R.string.class));
            	}else{
            		value.setText(data.value);
            	}
            }
            
            // Header rows get a yellow, centred label and an INVISIBLE value. INVISIBLE still
            // takes layout space, so row height matches other rows. The else branch restores the
            // normal style on recycled rows.
            if(data.isHeader) {
            	key.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            	key.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                value.setVisibility(View.INVISIBLE);               
            }else{
            	key.setTextColor(ContextCompat.getColor(getContext(), R.color.nav_drawer_text_primary));
            	key.setGravity(Gravity.LEFT);
                value.setVisibility(View.VISIBLE);               
            }  
            
            return row;
        }
        
    }
	
}
