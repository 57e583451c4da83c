/*
 * List adapter that shows scanned Wi-Fi networks by name, with a lock icon set by the device mode
 * chosen at construction. The two-argument constructor sets mIs3550; the three-argument one sets
 * mIs174x and a model number, which setModelNumber can replace later. Rows come from mSSIDList,
 * filled wholesale by setData or one entry at a time by addData. The activity is held only weakly,
 * so clearSSIDList and row binding do nothing once it is gone.
 */
package com.syrirel.fccm;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xWiFiListService;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiSSID;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WifiListAdapter extends BaseAdapter {
	/**
	 * Weak, so the adapter does not keep a finished activity alive.
	 */
	private final WeakReference<Activity> mOuterActivity;
	private final ArrayList<FlukeGWSSID> mSSIDList = new ArrayList<FlukeGWSSID>();
    private final ArrayList<Fluke174xWifiSSID> mList = new ArrayList<Fluke174xWifiSSID>();
	private Boolean mIs3550 = false, mIs174x = false;
    private String mModelNumber;

	public WifiListAdapter(Activity activity, boolean is3550) {
		mOuterActivity = new WeakReference<Activity>(activity);
		mIs3550 = is3550;
	}

    public WifiListAdapter(Activity activity, boolean is174x, String modelNumber) {
        mOuterActivity = new WeakReference<Activity>(activity);
        mIs174x = is174x;
        mModelNumber = modelNumber;
    }

	public void setData(ArrayList<FlukeGWSSID> list) {
		mSSIDList.clear();

		mSSIDList.addAll(list);
		notifyDataSetChanged();
	}

    public void setDataSSIDs(ArrayList<Fluke174xWifiSSID> list) {
        mList.clear();

        mList.addAll(list);
        notifyDataSetChanged();
    }

	public void addData(FlukeGWSSID ssid) {
		boolean found = false;

		// Duplicates are found by SSID name alone, so a second entry with the same name is
		// dropped; each call scans the whole list.
		for(FlukeGWSSID r : mSSIDList) {
			if(r.getSSID().equals(ssid.getSSID())) {
				found = true;
				break;
			}
		}
				
		if(!found) {
			/* If this SSID is not part of the list add it. */
			mSSIDList.add(ssid);
			notifyDataSetChanged();
		}		
	}
	
	public void clearSSIDList() {
		Activity activity = mOuterActivity.get();
		if (activity != null) {
			// Clearing and notifying run on the UI thread, so other threads can call this; an
			// already empty list skips the notify.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!mSSIDList.isEmpty()) {
						mSSIDList.clear();
						notifyDataSetChanged();
						}
					}
				});
			}
		}

	@Override
	public int getCount() {
		return mSSIDList.size();
	}

	@Override
	public FlukeGWSSID getItem(int position) {
		return mSSIDList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FlukeGWSSID ssid = getItem(position);
		Activity activity = mOuterActivity.get();
		if (activity != null) {
			WifiItemDataHolder dataHolder;
			// A new row is inflated and its views are cached in its tag; a recycled row reuses
			// that holder.
			if (view == null) {
				LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				view = inflater.inflate(R.layout.wifi_list_item_layout, parent, false);
				dataHolder = new WifiItemDataHolder();
				dataHolder.wifiName = (TextView) view.findViewById(R.id.wifi_name);
				dataHolder.wifiLockIcon = (ImageView) view.findViewById(R.id.security_icon);
				view.setTag(dataHolder);
			} else {
				dataHolder = (WifiItemDataHolder) view.getTag();
			}
			dataHolder.wifiName.setText(ssid.getSSID());
			// The branches are checked in order, and each one sets the icon, since recycled rows
			// keep the previous row's visibility. In mIs3550 mode any security other than the WPS
			// name shows the lock. For the fixed model string, anything but the ESS name in square
			// brackets shows it. In mIs174x mode only "WPA2-PSK" or "WPA-PSK" do.
			if (mIs3550 && !ssid.getSecurity().equals(Fluke355xWiFiListService.WifiSecurityType.WPS.getSecurityName())) {
				dataHolder.wifiLockIcon.setVisibility(View.VISIBLE);
			} else if ("FLUKE 3560".equals(mModelNumber) && !ssid.getSecurity().equals("[" + Fluke355xWiFiListService.WifiSecurityType.ESS.getSecurityName() + "]")) {
				dataHolder.wifiLockIcon.setVisibility(View.VISIBLE);
			} else if (mIs174x && (ssid.getSecurity().equals("WPA2-PSK") || ssid.getSecurity().equals("WPA-PSK"))) {
				dataHolder.wifiLockIcon.setVisibility(View.VISIBLE);
			} else {
				dataHolder.wifiLockIcon.setVisibility(View.GONE);
			}
		}
		// When the activity is gone, the view is returned as passed in, without binding.
		return view;
	}
	
	private static final class WifiItemDataHolder {
		private TextView wifiName;
		private ImageView wifiLockIcon;
	}

    public void setModelNumber(String modelNumber) {
        mModelNumber = modelNumber;
    }
}
