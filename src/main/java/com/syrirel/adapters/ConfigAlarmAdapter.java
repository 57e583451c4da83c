/*
 * Shows the configured alarms of an asset as list rows and lets the user view the notification
 * list for an alarm, edit it or delete it. getView binds each Alarm to a recycled row through a
 * ViewHolder: a title chosen by asset alarm type and range type, a three-segment range bar with
 * the limits and unit, and the alarm's asset paths. The row's menu button carries its Alarm as its
 * tag, and the popup menu reads that tag to know which alarm to act on. Deleting goes through a
 * confirmation dialog whose listener removes the alarm from the shared list, refreshes the view
 * and updates the host activity.
 */
package com.syrirel.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.deviceApp.AddAssetActivity;
import com.syrirel.deviceApp.AlarmConfigActivity;
import com.syrirel.deviceApp.AssetDetailsActivity;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ShowUserListActivity;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ConfigAlarmAdapter  extends BaseAdapter 
{
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder{
		TextView alarmDescription;
		View rangeItem1;
		View rangeItem2;
		View rangeItem3;

		TextView belowAlarmValue;
		TextView aboveAlarmValue;
		TextView withInRangeAlarmValue;

		TextView belowAlarmUnit;
		TextView aboveAlarmUnit;
		TextView withInRangeAlarmUnit;
		
		LinearLayout belowValueLayout;
		LinearLayout aboveValueLayout;
		LinearLayout withinRangeLayout;
		
		TextView componentList;
		
		ImageView menuButton;
	}
	
	/**
	 * Must be an Activity because edits use startActivityForResult and deletes need its fragment
	 * manager.
	 */
	private Activity mContext=null;
	private List<Alarm> mAlarmList;
	private Map<String, String> mMeasUnitMap;
	private Asset mAsset;
	/**
	 * When true, a deleted alarm is only dropped from the list and no background task is started.
	 */
	private boolean isAddAsset;
	/**
	 * Kept in a field so DeleteAlarmListener can dismiss the dialog that opened it.
	 */
	private AssetDialogFragment mDeleteAlarmDialog;
	private boolean isFromAsset;
	
	/**
	 * These values must match Alarm.alarmType; they select both the range bar layout and the title
	 * index.
	 */
	private static final int BELOW_RANGE = 1;
	private static final int WITHIN_RANGE = 2;
	private static final int ABOVE_RANGE = 3;
	private static final int OUT_RANGE = 4;
	private TextView mAlarmCountT;
	
	public ConfigAlarmAdapter(Activity ctx, List<Alarm> aList, Map<String, String> measUnitMap, Asset asset, boolean isAddAsset, boolean isFromAsset)
	{
		this.mContext=ctx;
		this.mAlarmList=aList;
		this.mAsset=asset;
		this.isAddAsset = isAddAsset;
		this.mMeasUnitMap=measUnitMap;
		this.isFromAsset=isFromAsset;
	}
	
	/**
	 * Only swaps the references; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<Alarm> aList, Map<String, String> measUnitMap)
	{
		this.mAlarmList=aList;
		this.mMeasUnitMap=measUnitMap;
	}
	
	@Override
	public int getCount() 
	{
		return mAlarmList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mAlarmList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		
		if(convertView ==null)
		{
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.alarm_config_item, parent, false);
			
			viewHolder=new ViewHolder();
			
			viewHolder.belowAlarmValue=(TextView)convertView.findViewById(R.id.below_alarm_value);
			viewHolder.belowAlarmUnit=(TextView)convertView.findViewById(R.id.below_alarm_unit);
			viewHolder.alarmDescription=(TextView)convertView.findViewById(R.id.alarm_description);
			viewHolder.aboveAlarmValue = (TextView)convertView.findViewById(R.id.above_alarm_value);
			viewHolder.aboveAlarmUnit = (TextView)convertView.findViewById(R.id.above_alarm_unit);
			viewHolder.withInRangeAlarmValue = (TextView)convertView.findViewById(R.id.in_range_alarm_value);
			viewHolder.withInRangeAlarmUnit = (TextView)convertView.findViewById(R.id.in_range_alarm_unit);
			
			viewHolder.rangeItem1 = (View)convertView.findViewById(R.id.range_item1);
			viewHolder.rangeItem2 = (View)convertView.findViewById(R.id.range_item2);
			viewHolder.rangeItem3 = (View)convertView.findViewById(R.id.range_item3);
			
			viewHolder.menuButton = (ImageView)convertView.findViewById(R.id.menu_button);
			
			viewHolder.componentList = (TextView)convertView.findViewById(R.id.component_list);
			
			viewHolder.belowValueLayout=(LinearLayout)convertView.findViewById(R.id.below_value_layout);
			viewHolder.aboveValueLayout=(LinearLayout)convertView.findViewById(R.id.above_value_layout);
			viewHolder.withinRangeLayout=(LinearLayout)convertView.findViewById(R.id.within_value_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Alarm alarm = mAlarmList.get(position);
		
		// The alarm id is set as content description, so each row can be told apart by id.
		viewHolder.alarmDescription.setText(getAlarmDescription(alarm.alarmType, alarm.alarmAssetTypeId));
		viewHolder.alarmDescription.setContentDescription(alarm.alarmId);
		
		setAlarmRangeBar(alarm.alarmType, viewHolder, alarm.low, alarm.high, 
				alarm.measUnitId, alarm.unitLabel);

		// Each path is followed by a blank line; for paths "A" and "B" the text is "A\n\nB\n\n". A
		// null path list gives empty text, so a recycled row drops the previous alarm's paths.
		String str = "";
		if (alarm.mAssetPathList != null)
		{
			for (String path : alarm.mAssetPathList)
			{
				str += path + "\n\n";
			}
		}
		viewHolder.componentList.setText(str);
		
		// The tag is read back by the popup menu handlers to find the alarm that was tapped.
		viewHolder.menuButton.setTag(getItem(position));
		
		viewHolder.menuButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				showPopupMenu(v);
			}
		});
		
		return convertView;
	}
	
	private void showPopupMenu(View v)
	{
		// Wraps the activity in a theme so the popup uses the asset popup menu style.
		Context context = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle2);
		PopupMenu popup = new PopupMenu(context, v);
		popup.getMenuInflater().inflate(R.menu.menu_alarm_config, popup.getMenu());
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() 
		{
		    @Override
			public boolean onMenuItemClick(MenuItem item)
		    {
		    	 Intent intent;
		    	 
		        switch (item.getItemId()) 
		        {
			    	case R.id.show_notification_list:
			    		Alarm email = (Alarm) v.getTag();
			    		 intent = new Intent(mContext, ShowUserListActivity.class);
			    		 intent.putExtra("extra_alarm", email);
			    		 // Started through the themed wrapper rather than the activity itself.
			    		 context.startActivity(intent);
			    		 break;
		    		 
		        	case R.id.edit_alarm:
		        		Alarm editedAlarm = (Alarm) v.getTag();
		        		
		        		intent = new Intent(mContext, AlarmConfigActivity.class);
		        		intent.putExtra("edit_alarm", true);
		        		intent.putExtra("is_from_asset", isFromAsset);
		        		intent.putExtra("extra_alarm", editedAlarm);
		        		intent.putExtra("current_asset", mAsset);
		        		// The same 1080 is sent as an extra and used as the request code, so the
		        		// host activity's onActivityResult receives 1080 for alarm edits.
		        		intent.putExtra("request_code_key", 1080);
		        		mContext.startActivityForResult(intent, 1080);
		        		
		        		break;
		        		
		        	case R.id.delete_alarm:
		        		Alarm deletedAlarm = (Alarm) v.getTag();
		        		
		        		String deleteTitle = mContext.getString(R.string.delete_alarm);
    					String deleteMsg = mContext.getString(R.string.delete_alarm_message);
    					DeleteAlarmListener deleteAlarmListener = new DeleteAlarmListener(deletedAlarm);
    					mDeleteAlarmDialog = new AssetDialogFragment(deleteTitle,
    							deleteMsg, AssetDialogFragment.DialogType.DELETE, deleteAlarmListener);
    					mDeleteAlarmDialog.show(mContext.getFragmentManager(), "delete_asset_group1");
		        		
		        		break;
		        		
		            default:
		        		break;
		        }
		        // Returning false for every item, including handled ones, reports the click as not
		        // consumed.
		        return false;
		    }
		});

		popup.show();
	}
	
	//Alarm delete listener  
	class DeleteAlarmListener implements View.OnClickListener 
	{
		Alarm deletedAlarm;
		
		DeleteAlarmListener(Alarm alarm)
		{
			this.deletedAlarm  = alarm;
		}
		
		@Override
		public void onClick(View v) 
		{
			mDeleteAlarmDialog.dismiss();
			
			if( isAddAsset ==false )
	    	{
	    		// In this branch the host activity must be a BroadcastReceiverActivity, or the
	    		// cast throws ClassCastException.
	    		new ManagedObjectAsyncTask<Alarm>((BroadcastReceiverActivity)mContext, null, deletedAlarm, "dialog", R.string.please_wait,
		    					2).execute();
	    	}
			
			// List.remove(Object) drops the first element equal to the alarm, which changes the
			// list the adapter and its owner share.
			mAlarmList.remove(deletedAlarm);
			
			if (mContext instanceof AssetDetailsActivity)
			{
				mAlarmCountT = (TextView)((AssetDetailsActivity)mContext).findViewById(R.id.alarm_count);
				// Writes the new count in parentheses, for example "(2)" after deleting one of
				// three alarms.
				mAlarmCountT.setText(String.format("(%d)", mAlarmList.size()));
			}
			
			// The adapter is notified before the list view is resized, so the resize sees the row
			// count after the removal.
			notifyDataSetChanged();
			
			if (mContext instanceof AddAssetActivity)
			{
				((AddAssetActivity)mContext).updateListViewSize();
			}
		}
		
	}
	
	/**
	 * Chooses which value layouts are visible and which bar segments are highlighted from the
	 * range type. Segment 1 stands for below, 2 for within and 3 for above. A limit is formatted
	 * with at most three decimals, for example 12.5 gives "12.5", 3.14159 gives "3.142" and 7.0
	 * gives "7". The unit comes from the alarm's own label, or, when that label is empty, from
	 * mMeasUnitMap by measUnitId. Any other type value leaves the row as it was, including state
	 * from a recycled row.
	 */
	private void setAlarmRangeBar(int type, ViewHolder viewHolder, double low, double high, String measUnitId, String unit)
	{
		DecimalFormat df = new DecimalFormat("0.###");
		String alarmLow = df.format(low);
		String alarmHigh = df.format(high);
		
		switch(type)
		{
			case BELOW_RANGE:
				setAlarmRangeColor(viewHolder, R.color.asset_alarm_header_color, 
						R.color.asset_section_bottom_divider_color, R.color.asset_section_bottom_divider_color);
				// Below-range alarms show only the low limit, with a "<" prefix.
				viewHolder.belowAlarmValue.setText("< " + alarmLow);
				if (TextUtils.isEmpty(unit))
				{
					viewHolder.belowAlarmUnit.setText(mMeasUnitMap.get(measUnitId));
				}
				else
				{
					viewHolder.belowAlarmUnit.setText(unit);
				}
				viewHolder.belowValueLayout.setVisibility(View.VISIBLE);
				viewHolder.aboveValueLayout.setVisibility(View.INVISIBLE);
				viewHolder.withinRangeLayout.setVisibility(View.INVISIBLE);
				break;
				
			case WITHIN_RANGE:
				// For low 10 and high 20 this shows "10 - 20".
				viewHolder.withInRangeAlarmValue.setText(alarmLow + " - " + alarmHigh);
				if (TextUtils.isEmpty(unit))
				{
					viewHolder.withInRangeAlarmUnit.setText(mMeasUnitMap.get(measUnitId));
				}
				else
				{
					viewHolder.withInRangeAlarmUnit.setText(unit);
				}
				setAlarmRangeColor(viewHolder, R.color.asset_section_bottom_divider_color,
						R.color.asset_alarm_header_color, R.color.asset_section_bottom_divider_color);
				viewHolder.withinRangeLayout.setVisibility(View.VISIBLE);
				viewHolder.aboveValueLayout.setVisibility(View.INVISIBLE);
				viewHolder.belowValueLayout.setVisibility(View.INVISIBLE);
				
				break;
				
			case ABOVE_RANGE:
				setAlarmRangeColor(viewHolder, R.color.asset_section_bottom_divider_color,
						R.color.asset_section_bottom_divider_color, R.color.asset_alarm_header_color);
				// Above-range alarms show only the high limit, with a ">" prefix.
				viewHolder.aboveAlarmValue.setText("> " + alarmHigh);
				if (TextUtils.isEmpty(unit))
				{
					viewHolder.aboveAlarmUnit.setText(mMeasUnitMap.get(measUnitId));
				}
				else
				{
					viewHolder.aboveAlarmUnit.setText(unit);
				}
				viewHolder.aboveValueLayout.setVisibility(View.VISIBLE);
				viewHolder.belowValueLayout.setVisibility(View.INVISIBLE);
				viewHolder.withinRangeLayout.setVisibility(View.INVISIBLE);
				
				break;
				
			// Out-of-range alarms show both limits without prefixes in the below and above layouts
			// and highlight the two outer segments.
			case OUT_RANGE:
				viewHolder.belowAlarmValue.setText(alarmLow);
				viewHolder.aboveAlarmValue.setText(alarmHigh);
				if (TextUtils.isEmpty(unit))
				{
					viewHolder.belowAlarmUnit.setText(mMeasUnitMap.get(measUnitId));
					viewHolder.aboveAlarmUnit.setText(mMeasUnitMap.get(measUnitId));
				}
				else
				{
					viewHolder.belowAlarmUnit.setText(unit);
					viewHolder.aboveAlarmUnit.setText(unit);
				}
				viewHolder.withinRangeLayout.setVisibility(View.INVISIBLE);
				viewHolder.aboveValueLayout.setVisibility(View.VISIBLE);
				viewHolder.belowValueLayout.setVisibility(View.VISIBLE);
				setAlarmRangeColor(viewHolder, R.color.asset_alarm_header_color,
						R.color.asset_section_bottom_divider_color, R.color.asset_alarm_header_color);
				break;
		}
	}
	
	/**
	 * Resolves each color resource against the activity and paints segments 1 to 3 in that order.
	 */
	private void setAlarmRangeColor(ViewHolder viewHolder, int rangeColor1 , int rangeColor2, int rangeColor3)
	{
		viewHolder.rangeItem1.setBackgroundColor(ContextCompat.getColor(mContext, rangeColor1));
		viewHolder.rangeItem2.setBackgroundColor(ContextCompat.getColor(mContext, rangeColor2));
		viewHolder.rangeItem3.setBackgroundColor(ContextCompat.getColor(mContext, rangeColor3));
	}
	
	/**
	 * Three fixed asset alarm type ids pick the voltage, current or temperature title list, and
	 * any other id gives an empty title. A null id throws NullPointerException, since a switch on
	 * a null String does.
	 */
	private String getAlarmDescription(int alarmType, String assetAlarmTypeId)
	{
		String str = "";
		
		switch (assetAlarmTypeId)
		{
			case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
				str = getVoltageTitle(alarmType);
				
				break;
			case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
				str = getCurrentTitle(alarmType);
				break;
				
			case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
				str = getTemperatureTitle(alarmType);
				break;
			default:
				break;
		}
		
		return str;
	}
	
	/**
	 * The title arrays are in the order above, below, within, out of range, so the array needs at
	 * least four entries. An unknown alarm type gives an empty string.
	 */
	private String getTemperatureTitle(int alarmType)
	{
		String alarmTitle = "";
		String[] temperatureTitle = mContext.getResources().getStringArray(R.array.alarm_range_title_temperature);
		
		switch (alarmType)
		{
    		case BELOW_RANGE:
    			alarmTitle = temperatureTitle[1];
    			break;
    		case WITHIN_RANGE:
    			alarmTitle = temperatureTitle[2];
    			break;
    		case ABOVE_RANGE:
    			alarmTitle = temperatureTitle[0];
    			break;
    		case OUT_RANGE:
    			alarmTitle = temperatureTitle[3];
    			break;	
		}
		
		return alarmTitle;
	}
	
	private String getCurrentTitle(int alarmType)
	{
		String alarmTitle = "";
		String[] currentTitle = mContext.getResources().getStringArray(R.array.alarm_range_title_current);
		
		switch (alarmType)
		{
	    	case BELOW_RANGE:
	    		alarmTitle = currentTitle[1];
	    		break;
	    	case WITHIN_RANGE:
	    		alarmTitle = currentTitle[2];
	    		break;
	    	case ABOVE_RANGE:
	    		alarmTitle = currentTitle[0];
	    		break;
	    	case OUT_RANGE:
	    		alarmTitle = currentTitle[3];
	    		break;
		}
		
		return alarmTitle;
	}
	
	private String getVoltageTitle(int alarmType)
	{
		String alarmTitle = "";
		String[] voltageTitle = mContext.getResources().getStringArray(R.array.alarm_range_title_voltage);
		
		switch (alarmType)
		{
    		case BELOW_RANGE:
    			alarmTitle = voltageTitle[1];
    			break;
    		case WITHIN_RANGE:
    			alarmTitle = voltageTitle[2];
    			break;
    		case ABOVE_RANGE:
    			alarmTitle = voltageTitle[0];
    			break;
    		case OUT_RANGE:
    			alarmTitle = voltageTitle[3];
    			break;
		}
		
		return alarmTitle;
	}
}
