/*
 * Backs a list of alarm and note notifications. getView binds each Notification into a recycled
 * row and picks one of two layouts: a plain text alert when alarmId is null, or a range bar with
 * value, unit and asset paths otherwise. setRangeBar, getAlarmUnit and getAlarmDescription turn
 * numeric alarm types and identifier strings into colours and resource strings. Selection state
 * lives in a position-keyed SparseBooleanArray that callers toggle and read, and getView shows a
 * marker for selected rows. Marking read and deleting both change the shared list first and then
 * persist through async tasks. Both cast the context to BroadcastReceiverActivity, so the adapter
 * must be built with that activity.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.Notification;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

public class AlarmNotificationsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list by reference, not a copy, so remove() and mark-read change the same
     * list the caller passed in.
     */
    private List<Notification> mCurrentListItems;
    /**
     * Keyed by list position, not by notification; selectView only ever stores true, so every
     * entry present means a selected row and size() counts selections.
     */
    public SparseBooleanArray mSelectedItemsIds;
    /**
     * Reassigned on every getView call to the holder of the row being bound; only the binding code
     * in getView reads it.
     */
    ViewHolder mHolder = null;
    /**
     * Alarm type codes compared against Notification.alarmType; setRangeBar and the three title
     * helpers switch on the same four values.
     */
    private static final int BELOW_RANGE = 1;
    private static final int WITHIN_RANGE = 2;
    private static final int ABOVE_RANGE = 3;
    private static final int OUT_RANGE = 4;
    /**
     * Pattern "#.###" keeps up to three decimals and drops trailing zeros, e.g. 12.34567 shows as
     * "12.346" and 5.0 as "5".
     */
    private DecimalFormat format ;

    public AlarmNotificationsAdapter(Context context, int resource, List<Notification> objects) {
        mContext = context;
        mCurrentListItems = objects;
        mSelectedItemsIds = new SparseBooleanArray();
        format =new DecimalFormat("#.###");
    }

    @Override
    public int getCount() {
        return  mCurrentListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mCurrentListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflates and looks up all child views only when there is no recycled row; the holder is
        // stored as the tag so later rebinds skip findViewById.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.alarm_notification_item, viewGroup, false);

           mHolder = new ViewHolder();
            mHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.alarm_icon_image);
            mHolder.textViewTitle = (TextView) convertView.findViewById(R.id.alarm_title);
            mHolder.imageViewMenu = (ImageView) convertView.findViewById(R.id.action_bar_item_menu_icon);
            mHolder.rangeItem1=convertView.findViewById(R.id.range_item1);
            mHolder.rangeItem2=convertView.findViewById(R.id.range_item2);
            mHolder.rangeItem3=convertView.findViewById(R.id.range_item3);
            mHolder.rangeLayout1=(LinearLayout)convertView.findViewById(R.id.below_value_layout);
            mHolder.rangeLayout2=(LinearLayout)convertView.findViewById(R.id.within_value_layout);
            mHolder.rangeLayout3=(LinearLayout)convertView.findViewById(R.id.above_value_layout);
            mHolder.alarmBarLayout=(LinearLayout)convertView.findViewById(R.id.alarm_bar_layout);
            mHolder.belowAlarmValue=(TextView)convertView.findViewById(R.id.below_alarm_value);
            mHolder.belowAlarmUnit=(TextView)convertView.findViewById(R.id.below_alarm_unit);
            mHolder.aboveAlarmValue=(TextView)convertView.findViewById(R.id.above_alarm_value);
            mHolder.aboveAlarmUnit=(TextView)convertView.findViewById(R.id.above_alarm_unit);
            mHolder.withInRangeAlarmValue=(TextView)convertView.findViewById(R.id.in_range_alarm_value);
            mHolder.withInRangeAlarmUnit=(TextView)convertView.findViewById(R.id.in_range_alarm_unit);
            mHolder.timeStamp=(TextView)convertView.findViewById(R.id.timeStamp);
            mHolder.valueData=(TextView)convertView.findViewById(R.id.value_data);
            mHolder.unitData=(TextView)convertView.findViewById(R.id.unit_data);
            mHolder.assetPath=(TextView)convertView.findViewById(R.id.asset_path_data);
            mHolder.assetName=(TextView)convertView.findViewById(R.id.asset_name);
            mHolder.componentPath=(TextView)convertView.findViewById(R.id.component_path_data);
            mHolder.componentName=(TextView)convertView.findViewById(R.id.component_name);
            mHolder.relative=(RelativeLayout)convertView.findViewById(R.id.unread_alarm_header);
            mHolder.selectLayout=convertView.findViewById(R.id.select_layout);
            mHolder.alertDesc=(TextView)convertView.findViewById(R.id.alert_desc);
            mHolder.assetDetail=(LinearLayout)convertView.findViewById(R.id.asset_detail);
            mHolder.componentDetail=(LinearLayout)convertView.findViewById(R.id.component_detail);
            mHolder.assetDivider1=(View)convertView.findViewById(R.id.asset_divider1);
            mHolder.assetDivider2=(View)convertView.findViewById(R.id.asset_divider2);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final Notification notification = mCurrentListItems.get(position);
            // The tag is rewritten on each bind because a recycled icon may have belonged to
            // another position; the listener reads the tag at click time instead of trusting a
            // stale captured value.
            mHolder.imageViewMenu.setTag(position);
            mHolder.imageViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                   // Index comes from the view tag set during the latest bind, so the menu acts on
                   // the row currently shown.
                   final int index = (Integer) view.getTag();

                    // Wrapping the context in a ContextThemeWrapper applies the popup style
                    // without changing the activity's theme.
                    Context contextWrapper = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle3);
                    PopupMenu popup = new PopupMenu(contextWrapper, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_notifications_read, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu_item_mark_read:
                                    // Updates the in-memory item first so later rebinds show it as
                                    // read even before the background save finishes.
                                    mCurrentListItems.get(index).isRead = true;
                                    // Persists the changed notification through
                                    // ManagedObjectAsyncTask; the cast requires mContext to be a
                                    // BroadcastReceiverActivity and the item to be a
                                    // NetworkManagedObject.
                                    ManagedObjectAsyncTask managedObjectAsyncTask = new ManagedObjectAsyncTask<>((BroadcastReceiverActivity) mContext, null, (NetworkManagedObject) mCurrentListItems.get(index), "dialog", R.string.please_wait, 1);
                                    managedObjectAsyncTask.execute();
                                    ((RelativeLayout)view.getParent()).setBackgroundColor(mContext.getResources().getColor(R.color.transparent_grey));
                                    // Disabling the icon stops a second mark-read on this row;
                                    // getView re-enables it only for unread items.
                                    view.setEnabled(false);
                                    break;
                                default:
                                    break;
                            }
                            // Returns true for every menu item, so the click counts as handled
                            // even in the default case.
                            return true;
                        }
                    });
                    popup.show();
                }
            });


            // Both branches set colour and enabled state, because a recycled row may carry the
            // opposite state from its previous item.
            if(notification.isRead){
                mHolder.relative.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_grey));
                mHolder.imageViewMenu.setEnabled(false);
            }else {
                mHolder.relative.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                mHolder.imageViewMenu.setEnabled(true);
            }

            // get(position) returns false for positions with no entry, so unselected rows hide the
            // marker without needing a stored false.
            if(mSelectedItemsIds !=null && mSelectedItemsIds.get(position)) {
                mHolder.selectLayout.setVisibility(View.VISIBLE);
            }else {
                mHolder.selectLayout.setVisibility(View.GONE);
            }
            // Reset to visible up front because the note branch below hides the header, and a
            // recycled row would otherwise keep it hidden.
            mHolder.relative.setVisibility(View.VISIBLE);
            // A null alarmId means a text alert rather than a threshold alarm; inside it, a
            // session text note takes priority over the plain alert description.
            if(notification.alarmId == null){
                if (notification.mSessionTextNote != null) {
                    mHolder.relative.setVisibility(View.GONE);
                    // For notes the time comes from the note's modifiedDate and is followed by " |
                    // " and the user name, e.g. "<date> | Sam".
                    mHolder.timeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.mSessionTextNote.modifiedDate), mContext)+" | "+notification.mUserName);
                    mHolder.alertDesc.setText(notification.mSessionTextNote.textNote);
                    mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.aron_session_desc_text_color));
                } else {
                    mHolder.timeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate),mContext));
                    mHolder.alertDesc.setText(notification.alertDesc);
                    mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
                // Hides every range, value and asset view so a row last used for an alarm shows
                // none of its old data.
                mHolder.componentDetail.setVisibility(View.GONE);
                mHolder.assetDetail.setVisibility(View.GONE);
                mHolder.imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.alert_white));
                mHolder.alertDesc.setVisibility(View.VISIBLE);
                mHolder.textViewTitle.setText(notification.adminDesc);
                mHolder.unitData.setVisibility(View.GONE);
                mHolder.valueData.setVisibility(View.GONE);
                mHolder.assetDivider1.setVisibility(View.GONE);
                mHolder.assetDivider2.setVisibility(View.GONE);
                mHolder.rangeLayout1.setVisibility(View.GONE);
                mHolder.rangeLayout2.setVisibility(View.GONE);
                mHolder.rangeLayout3.setVisibility(View.GONE);
                mHolder.alarmBarLayout.setVisibility(View.GONE);
            }else{
                // The alarm branch must re-show everything the text-alert branch hides, since rows
                // are reused across both kinds.
                mHolder.componentPath.setVisibility(View.VISIBLE);
                mHolder.rangeLayout1.setVisibility(View.VISIBLE);
                mHolder.rangeLayout2.setVisibility(View.VISIBLE);
                mHolder.rangeLayout3.setVisibility(View.VISIBLE);
                mHolder.componentDetail.setVisibility(View.VISIBLE);
                mHolder.assetPath.setVisibility(View.VISIBLE);
                mHolder.assetDetail.setVisibility(View.VISIBLE);
                mHolder.alarmBarLayout.setVisibility(View.VISIBLE);
                mHolder.assetDivider1.setVisibility(View.VISIBLE);
                mHolder.assetDivider2.setVisibility(View.VISIBLE);
                mHolder.alertDesc.setVisibility(View.GONE);
                mHolder.unitData.setVisibility(View.VISIBLE);
                mHolder.valueData.setVisibility(View.VISIBLE);
                mHolder.imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.alarm_white));
                mHolder.textViewTitle.setText(getAlarmDescription(notification.alarmType,notification.alarmAssetTypeId));
                // Colours and labels the three range segments from alarmType, using
                // alarmLow/alarmHigh and the unit identifier.
                setRangeBar(mCurrentListItems.get(position).alarmType,mHolder,notification.alarmLow,notification.alarmHigh,notification.measUnitId);
                mHolder.timeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate),mContext));
                // triggeredValue is parsed as a double and then formatted, e.g. 3.20000 becomes
                // "3.2".
                mHolder.valueData.setText(format.format(Double.valueOf(notification.triggeredValue)));
                mHolder.unitData.setText(getAlarmUnit(notification.measUnitId));
                String path ="";
                // Cleared first so a recycled row never keeps an old path when mComponentPathList
                // is null.
                mHolder.componentPath.setText(path);
                if(notification.mComponentPathList != null) {
                    // Segments are joined with no separator, so ["A", "/B"] gives "A/B"; any
                    // delimiters must already be inside the list items.
                    for (String s : notification.mComponentPathList) {
                        path = path + s;
                    }
                    mHolder.componentPath.setText(path);
                }
                String assetPath ="";
                mHolder.assetPath.setText(assetPath);
                if(notification.mAssetPathList != null) {
                    for (String s : notification.mAssetPathList) {
                        assetPath = assetPath + s;
                    }
                    // A present but empty list, or one of only empty strings, shows the
                    // ungrouped-assets label; a null list leaves the cleared empty text.
                    if(!assetPath.isEmpty()){
                        mHolder.assetPath.setText(assetPath);
                    }else{
                        mHolder.assetPath.setText(mContext.getString(R.string.ungrouped_assets));
                    }

                }
                mHolder.assetName.setText(notification.mAssetName);
            }

       return convertView;
    }


    /**
     * Sets the views based on the alarm type, solid bar for active values.
     */
    private void setRangeBar(int alarmType, ViewHolder viewHolder, double alarmLow, double alarmHigh, String alarmUnitMeas) {
        // The active segment gets the header colour and the others the border colour; only the
        // matching value and unit labels are shown, and the rest are set INVISIBLE so they keep
        // their layout space. For example, BELOW_RANGE with alarmLow 2.5 shows "< 2.5" on the
        // left. An alarmType outside 1 to 4 changes nothing, leaving whatever a recycled row
        // showed before.
        switch (alarmType) {
            case BELOW_RANGE:
                viewHolder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                viewHolder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
                viewHolder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
                viewHolder.belowAlarmValue.setVisibility(View.VISIBLE);
                viewHolder.belowAlarmUnit.setVisibility(View.VISIBLE);
                // String.valueOf on a double always prints a decimal part, e.g. 10 becomes "<
                // 10.0", unlike the DecimalFormat used for the triggered value.
                viewHolder.belowAlarmValue.setText("< " + String.valueOf(alarmLow));
                viewHolder.aboveAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.aboveAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.withInRangeAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.withInRangeAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.belowAlarmUnit.setText(getAlarmUnit(alarmUnitMeas));
                break;
            case WITHIN_RANGE:
                viewHolder.withInRangeAlarmValue.setVisibility(View.VISIBLE);
                viewHolder.withInRangeAlarmUnit.setVisibility(View.VISIBLE);
                viewHolder.withInRangeAlarmValue.setText(String.valueOf(alarmLow) + " - " + String.valueOf(alarmHigh));
                viewHolder.withInRangeAlarmUnit.setText(getAlarmUnit(alarmUnitMeas));
                viewHolder.aboveAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.belowAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.aboveAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.belowAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                viewHolder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
                viewHolder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
                break;
            case ABOVE_RANGE:
                viewHolder.aboveAlarmValue.setVisibility(View.VISIBLE);
                viewHolder.aboveAlarmUnit.setVisibility(View.VISIBLE);
                viewHolder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                viewHolder.aboveAlarmValue.setText("> " + String.valueOf(alarmHigh));
                viewHolder.belowAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.belowAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.withInRangeAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.withInRangeAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.aboveAlarmUnit.setText(getAlarmUnit(alarmUnitMeas));
                viewHolder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
                viewHolder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
                break;
            // For out-of-range both outer segments are highlighted and both bounds are shown
            // without "<" or ">" prefixes.
            case OUT_RANGE:
                viewHolder.belowAlarmValue.setVisibility(View.VISIBLE);
                viewHolder.aboveAlarmValue.setVisibility(View.VISIBLE);
                viewHolder.belowAlarmUnit.setVisibility(View.VISIBLE);
                viewHolder.aboveAlarmUnit.setVisibility(View.VISIBLE);
                viewHolder.belowAlarmValue.setText(String.valueOf(alarmLow));
                viewHolder.aboveAlarmValue.setText(String.valueOf(alarmHigh));
                viewHolder.belowAlarmUnit.setText(getAlarmUnit(alarmUnitMeas));
                viewHolder.aboveAlarmUnit.setText(getAlarmUnit(alarmUnitMeas));
                viewHolder.withInRangeAlarmValue.setVisibility(View.INVISIBLE);
                viewHolder.withInRangeAlarmUnit.setVisibility(View.INVISIBLE);
                viewHolder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                viewHolder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                viewHolder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_border_color));
        }
    }

    /**
     * Maps a unit identifier string to an entry of one of three unit resource arrays. Each known
     * identifier picks index 0 or 1 of the voltage, current or temperature array. A null or
     * unrecognised identifier yields an empty string. The arrays are loaded on every call,
     * including the null case, and each must have at least two entries.
     */
    private String getAlarmUnit(String alarmUnitMeasFromNetworkDb) {
        String[] strVoltageUnits = mContext.getResources().getStringArray(R.array.voltage_unit);
        String[] strCurrentUnits = mContext.getResources().getStringArray(R.array.current_unit);
        String[] strTemperatureUnits = mContext.getResources().getStringArray(R.array.manual_measurement_unit_labels_for_temperature_compensation);
        String unitMeasString="";
        if(alarmUnitMeasFromNetworkDb == null){
            return unitMeasString;
        }
        switch (alarmUnitMeasFromNetworkDb) {
            case "C7001B2D-BC55-11E2-9678-15B654818C3B":
                unitMeasString = strVoltageUnits[0];
                break;
            case "C7001B37-BC55-11E2-9678-15B654818C3B":
                unitMeasString = strVoltageUnits[1];
                break;
            case "C7001B41-BC55-11E2-9678-15B654818C3B":
                unitMeasString = strCurrentUnits[0];
                break;
            case "C7001BA4-BC55-11E2-9678-15B654818C3B":
                unitMeasString = strCurrentUnits[1];
                break;
            case "C7001AE6-BC55-11E2-9678-15B654818C3B":
                unitMeasString = strTemperatureUnits[0];
                break;
            case "C7001ABE-BC55-11E2-9678-15B654818C3B":
                unitMeasString = strTemperatureUnits[1];
                break;
            default:
                break;
        }
        return unitMeasString;
    }

    /**
     * Picks the voltage, current or temperature title helper from the asset type identifier; an
     * unrecognised identifier gives an empty title.
     */
    private String getAlarmDescription(int alarmType, String alarmAssetTypeId) {
        String alarmDesc="";
            switch (alarmAssetTypeId){
                case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                        alarmDesc = getVoltageTitle(alarmType);
                    break;
                case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                        alarmDesc = getCurrentTitle(alarmType);
                    break;
                case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                        alarmDesc = getTemperatureTitle(alarmType);
                    break;
                default:
                    break;
           }

        return alarmDesc;
    }

    /**
     * @return Temperature alarm title based on the alarm type
     */
    private String getTemperatureTitle(int alarmType) {
        String tempAlarmTitle ="";
        String[] strAlarmTitles = mContext.getResources().getStringArray(R.array.alarm_range_title_temperature);
        // Title arrays are indexed out of type order: above uses 0, below 1, within 2 and
        // out-of-range 3, so each array needs four entries in that order.
        switch (alarmType){
            case BELOW_RANGE:
                tempAlarmTitle = strAlarmTitles[1];
                break;
            case ABOVE_RANGE:
                tempAlarmTitle = strAlarmTitles[0];
                break;
            case WITHIN_RANGE:
                tempAlarmTitle = strAlarmTitles[2];
                break;
            case OUT_RANGE:
                tempAlarmTitle = strAlarmTitles[3];
                break;
            default:
                break;
        }
        return tempAlarmTitle ;
    }

    /**
     * @return Current alarm title based on the alarm type
     */
    private String getCurrentTitle(int alarmType) {
        String tempAlarmTitle ="";
        String[] strAlarmTitles = mContext.getResources().getStringArray(R.array.alarm_range_title_current);
        // Same index mapping as the temperature titles, read from the current-title array.
        switch (alarmType){
            case BELOW_RANGE:
                tempAlarmTitle = strAlarmTitles[1];
                break;
            case ABOVE_RANGE:
                tempAlarmTitle = strAlarmTitles[0];
                break;
            case WITHIN_RANGE:
                tempAlarmTitle = strAlarmTitles[2];
                break;
            case OUT_RANGE:
                tempAlarmTitle = strAlarmTitles[3];
                break;
            default:
                break;
        }
        return tempAlarmTitle ;
    }

    /**
     * @return Voltage alarm title based on the alarm type
     */
    private String getVoltageTitle(int alarmType) {
        String tempAlarmTitle ="";
        String[] strAlarmTitles = mContext.getResources().getStringArray(R.array.alarm_range_title_voltage);
        // Same index mapping as the temperature titles, read from the voltage-title array.
        switch (alarmType){
            case BELOW_RANGE:
                tempAlarmTitle = strAlarmTitles[1];
                break;
            case ABOVE_RANGE:
                tempAlarmTitle = strAlarmTitles[0];
                break;
            case WITHIN_RANGE:
                tempAlarmTitle = strAlarmTitles[2];
                break;
            case OUT_RANGE:
                tempAlarmTitle = strAlarmTitles[3];
                break;
            default:
                break;
        }
        return tempAlarmTitle ;
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips repeated lookups; getView fills
     * every field when it inflates.
     */
    private class ViewHolder{
        ImageView imageViewIcon;
        TextView textViewTitle;
        ImageView imageViewMenu;
        View rangeItem1, rangeItem2, rangeItem3;
        LinearLayout rangeLayout1, rangeLayout2, rangeLayout3, alarmBarLayout;
        TextView belowAlarmValue, belowAlarmUnit, aboveAlarmValue, aboveAlarmUnit;
        TextView withInRangeAlarmValue, withInRangeAlarmUnit;
        TextView timeStamp;
        TextView valueData, unitData;
        TextView assetPath, assetName, componentPath, componentName;
        RelativeLayout relative;
        View selectLayout;
        TextView alertDesc;
        LinearLayout assetDetail,componentDetail;
        View assetDivider1,assetDivider2;
    }

    /**
     * Removes the items from the shown list and refreshes right away, then deletes them from the
     * database in the background. List.remove(Object) drops only the first equal element per call.
     * The same list is handed to the task, so callers should not change it afterwards.
     */
    public void remove(List<Notification> selectedIdsList) {
        for (Notification notifications : selectedIdsList) {
            mCurrentListItems.remove(notifications);
        }
        notifyDataSetChanged();
        DeleteNotificationsAsyncTask deleteGroupsAsyncTask = new DeleteNotificationsAsyncTask();
        deleteGroupsAsyncTask.execute(selectedIdsList);
    }

    public void toggleSelection(int position) {
        // An absent position reads as false, so toggling an unselected row selects it and toggling
        // a selected row deletes its entry.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        if (value) {
            // Storing only true values, and deleting on false, keeps the array holding selected
            // positions alone.
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array rather than a copy, so later toggles show up in what the caller
        // holds.
        return mSelectedItemsIds;
    }

    /**
     * Clears without notifyDataSetChanged, so visible markers stay until the next redraw.
     */
    public void clearSelection() {
        if(mSelectedItemsIds != null ){
         mSelectedItemsIds.clear();
        }
    }

    public void clearSelectionAtPosition(int positionList) {
        if(mSelectedItemsIds != null) {
            mSelectedItemsIds.delete(positionList);
        }
    }
    /**
     * Runs as a three-step sequence: onPreExecute shows a wait dialog on the UI thread,
     * doInBackground deletes each notification and then requests a sync, and onPostExecute
     * dismisses the dialog and refreshes. Every step casts mContext to BroadcastReceiverActivity.
     */
    private class DeleteNotificationsAsyncTask extends AsyncTask<List<Notification>, Void, Void> {

        /**
         * Holds the notification being deleted; after the loop it refers to the last item in the
         * list.
         */
        private NetworkManagedObject mManagedObject;

        @Override
        protected Void doInBackground(List<Notification>...params) {
            List<Notification> mList = params[0];
            // One writable database handle from the shared helper instance is reused for every
            // delete in the batch.
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getWritableDatabase();
            for (Notification managedObj : mList) {
                mManagedObject = managedObj;
                try {
                    mManagedObject.delete(db);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
            ((BroadcastReceiverActivity)mContext).getFlukeApplication().requestSync();
            return null;
        }

        @Override
        protected void onPostExecute(Void obj) {
            super.onPostExecute(obj);
            ((BroadcastReceiverActivity)mContext).dismissWaitDialog();
            // Refreshes again on the UI thread after the database work, in case the list was
            // changed while the task ran.
            notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((BroadcastReceiverActivity)mContext).startWaitDialog(R.string.loading);
        }

    }
}
