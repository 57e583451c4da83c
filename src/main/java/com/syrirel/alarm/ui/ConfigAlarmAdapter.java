/*
 * Adapts a list of alarms into rows of a ListView. Each row is either a FOVS row (admin
 * description containing "FOVS") that shows the machine category name, or a threshold row that
 * shows the alarm description, a three-segment range bar, the formatted limits with their unit and
 * the sorted component paths. Each row's menu icon carries its Alarm as the view tag, and
 * showPopupMenu reads it back to edit, delete or show the notification list. Deletion goes through
 * a confirmation dialog whose DeleteAlarmListener either hands the alarm to the host activity or
 * removes it from the shared list and refreshes the count, the list and the listener. The host
 * must be a FragmentActivity, and the delete paths cast it to more specific activity types.
 */
package com.syrirel.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.util.AlarmUtil;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AddAssetActivity;
import com.syrirel.asset.ui.AssetDetailsActivity;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ShowUserListActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.ui.fc3560.FC3560AddAlarmActivity;
import com.syrirel.fccm.ui.fc3560.SelectMachineCategory;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.util.Constants;
import com.syrirel.util.StringUtil;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConfigAlarmAdapter extends BaseAdapter {

    /**
     * These match alarm.alarmType in setAlarmRangeBar. Any other type matches no case, so getView
     * leaves all three value layouts hidden and the bar keeps the colors it last had.
     */
    private static final int BELOW_RANGE = 1;
    private static final int WITHIN_RANGE = 2;
    private static final int ABOVE_RANGE = 3;
    private static final int OUT_RANGE = 4;

    /**
     * Used for inflation, resources, starting activities for results, the fragment manager and
     * reaching the application object, so it must be a live FragmentActivity.
     */
    private FragmentActivity mContext;
    /**
     * Held by reference, not copied: alarmDeleted removes entries from this same list, so the
     * caller's list shrinks too.
     */
    private List<Alarm> mAlarmList;
    private Asset mAsset;
    /**
     * Null until setMachineCategory is called. While it is null, FOVS rows do not set their label
     * text and the edit intent carries no category extra.
     */
    private MachineSubCategory mMachineCategory;
    /**
     * Consulted only by assignAlarmUnit, and only when an alarm has no unit label of its own.
     */
    private Map<String, String> mMeasUnitMap;
    /**
     * Holds only the most recently shown delete dialog. DeleteAlarmListener dismisses it through
     * this field.
     */
    private CustomDialogFragment mDeleteAlarmDialog;
    /**
     * Forwarded unchanged to AlarmConfigActivity when an alarm is edited. It stays false unless
     * set3540Setup is called.
     */
    private boolean mIsFrom3540Setup;
    /**
     * When true, deletion is local only: alarmDeleted skips the background task and just drops the
     * alarm from the list.
     */
    private boolean mIsAddAsset;
    /**
     * Forwarded to AlarmConfigActivity as "is_from_asset".
     */
    private boolean mIsFromAsset;
    private OnAlarmListUpdateListener mAlarmListUpdateListener;

    public ConfigAlarmAdapter(FragmentActivity context, List<Alarm> alarmList, Map<String, String> mMeasUnitList,
                              Asset asset, boolean isAddAsset, boolean isFromAsset) {
        mContext = context;
        mAlarmList = alarmList;
        mAsset = asset;
        mIsAddAsset = isAddAsset;
        mMeasUnitMap = mMeasUnitList;
        mIsFromAsset = isFromAsset;
    }

    public void set3540Setup(boolean is3540Setup) {
        mIsFrom3540Setup = is3540Setup;
    }

    /**
     * Only swaps the references. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<Alarm> alarmList, Map<String, String> mMeasUnitList) {
        mAlarmList = alarmList;
        mMeasUnitMap = mMeasUnitList;
    }

    public void setAsset(Asset asset) {
        mAsset = asset;
    }

    public void setMachineCategory(MachineSubCategory machineCategory) {
        mMachineCategory = machineCategory;
    }

    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlarmList.get(position);
    }

    /**
     * Every row reports id 0. Rows are told apart by position and by the Alarm stored in each menu
     * icon's tag.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or reuses a row, picks the FOVS or threshold variant, and wires the menu icon for
     * that alarm.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are cached once in a ViewHolder. A recycled row gets
        // its holder back from the tag, so both variants share one layout and one holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.alarm_config_item, parent, false);
            holder = new ViewHolder();
            holder.belowAlarmValue = convertView.findViewById(R.id.below_alarm_value);
            holder.belowAlarmUnit = convertView.findViewById(R.id.below_alarm_unit);
            holder.alarmDescription = convertView.findViewById(R.id.alarm_description);
            holder.aboveAlarmValue = convertView.findViewById(R.id.above_alarm_value);
            holder.aboveAlarmUnit = convertView.findViewById(R.id.above_alarm_unit);
            holder.withInRangeAlarmValue = convertView.findViewById(R.id.in_range_alarm_value);
            holder.withInRangeAlarmUnit = convertView.findViewById(R.id.in_range_alarm_unit);
            holder.rangeItem1 = convertView.findViewById(R.id.range_item1);
            holder.rangeItem2 = convertView.findViewById(R.id.range_item2);
            holder.rangeItem3 = convertView.findViewById(R.id.range_item3);
            holder.menuButton = convertView.findViewById(R.id.menu_button);
            holder.componentList = convertView.findViewById(R.id.component_list);
            holder.belowValueLayout = convertView.findViewById(R.id.below_value_layout);
            holder.aboveValueLayout = convertView.findViewById(R.id.above_value_layout);
            holder.withinRangeLayout = convertView.findViewById(R.id.within_value_layout);
            holder.alarmLayout = convertView.findViewById(R.id.alarm_layout);
            holder.fovsAlarmLayout = convertView.findViewById(R.id.fovs_alarm_layout);
            holder.fovsAlarm = convertView.findViewById(R.id.fovs_alarm);
            holder.fovsAlarmMenuIcon = convertView.findViewById(R.id.edit_fovs_alarm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Alarm alarm = mAlarmList.get(position);
        // A null admin description falls through to the threshold variant. Any description
        // containing "FOVS" anywhere selects the FOVS variant.
        if (alarm.adminDesc != null && alarm.adminDesc.contains("FOVS")) {
            holder.fovsAlarmLayout.setVisibility(View.VISIBLE);
            holder.alarmLayout.setVisibility(View.GONE);
            // Without a category, the label keeps whatever text the recycled view last showed.
            if (mMachineCategory != null) {
                holder.fovsAlarm.setText(mMachineCategory.name);
            }
            // Read-only accounts get no menu icon, so none of the popup actions can be reached.
            if (((FlukeApplication) mContext.getApplication()).isReadOnlyAccount()) {
                holder.fovsAlarmMenuIcon.setVisibility(View.GONE);
            } else {
                holder.fovsAlarmMenuIcon.setOnClickListener(view -> ConfigAlarmAdapter.this.showPopupMenu(view));
            }
            // The tag is what showPopupMenu reads back, so the menu acts on this row's alarm
            // rather than on a position.
            holder.fovsAlarmMenuIcon.setTag(alarm);
        } else {
            holder.fovsAlarmLayout.setVisibility(View.GONE);
            holder.alarmLayout.setVisibility(View.VISIBLE);
            holder.alarmDescription.setText(AlarmUtil.getAlarmDescription(alarm.alarmType, alarm.alarmAssetTypeId,
                    mContext));
            // The alarm id becomes the description view's accessibility text.
            holder.alarmDescription.setContentDescription(alarm.alarmId);
            // All three value layouts are hidden first, so that setAlarmRangeBar only has to
            // reveal the ones its alarm type needs.
            holder.aboveValueLayout.setVisibility(View.GONE);
            holder.belowValueLayout.setVisibility(View.GONE);
            holder.withinRangeLayout.setVisibility(View.GONE);
            setAlarmRangeBar(alarm.alarmType, holder, alarm.low, alarm.high, alarm.measUnitId,
                    alarm.unitLabel);
            // Sorting happens in place on the alarm's own list. Each path is followed by a blank
            // line, so ["B","A"] becomes "A\n\nB\n\n".
            if (alarm.mAssetPathList != null) {
                Collections.sort(alarm.mAssetPathList);
                String assetPath = "";
                for (String path : alarm.mAssetPathList) {
                    assetPath = assetPath + path + "\n\n";
                }
                holder.componentList.setText(assetPath);
            } else {
                holder.componentList.setText("");
            }

            // This is the same object as alarm. It is stored for the popup handler.
            holder.menuButton.setTag(getItem(position));
            if (((FlukeApplication) mContext.getApplication()).isReadOnlyAccount()) {
                holder.menuButton.setVisibility(View.GONE);
            } else {
                holder.menuButton.setOnClickListener(view -> ConfigAlarmAdapter.this.showPopupMenu(view));
            }
        }
        return convertView;
    }

    /**
     * Builds the edit/delete/notification popup anchored at the tapped icon and dispatches on the
     * chosen item using the Alarm in the icon's tag.
     */
    private void showPopupMenu(View view) {
        // The themed wrapper makes the popup use the AssetPopupMenuStyle2 style instead of the
        // activity's default theme.
        Context wrapper = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle2);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_alarm_config, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            final Alarm alarm = (Alarm) view.getTag();
            int itemId = item.getItemId();
            if (itemId == R.id.edit) {
                // FOVS alarms are edited on the machine category screen, and all others on
                // AlarmConfigActivity. The same substring test is used in getView.
                if (alarm.adminDesc != null && alarm.adminDesc.contains("FOVS")) {
                    launchSelectMachineCategoryActivity(alarm);
                } else {
                    launchAlarmConfigActivity(alarm);
                }
            } else if (itemId == R.id.delete) {
                deleteAlarm(alarm);
            } else if (itemId == R.id.show_notification_list) {
                showNotification(alarm);
            }
            return false;
        });
        // Showing a popup on a finishing or destroyed activity has no live window to attach to, so
        // the menu is skipped in that case.
        if (!mContext.isFinishing() && !mContext.isDestroyed()) {
            popupMenu.show();
        }
    }

    /**
     * Opens the category picker in edit mode for a FOVS alarm, passing the alarm and asset. The
     * result comes back to the host activity with request code 1090.
     */
    private void launchSelectMachineCategoryActivity(Alarm alarm) {
        Intent intent = new Intent(mContext, SelectMachineCategory.class);
        if (mMachineCategory != null) {
            // categoryId must parse as an int; a non-numeric value throws NumberFormatException
            // here.
            intent.putExtra("machine_category", Integer.parseInt(mMachineCategory.categoryId));
        }
        intent.putExtra("edit_alarm", true);
        intent.putExtra("extra_alarm", alarm);
        intent.putExtra("current_asset", mAsset);
        mContext.startActivityForResult(intent, 1090);
    }

    /**
     * Opens the alarm editor in edit mode with the alarm, the asset, its asset type id and the
     * origin flags. The result comes back to the host activity.
     */
    private void launchAlarmConfigActivity(Alarm alarm) {
        Intent intent = new Intent(mContext, AlarmConfigActivity.class);
        intent.putExtra("edit_alarm", true);
        intent.putExtra("is_from_asset", mIsFromAsset);
        intent.putExtra("extra_alarm", alarm);
        intent.putExtra("current_asset", mAsset);
        intent.putExtra("extra_3540_session_setup", mIsFrom3540Setup);
        // This extra and the startActivityForResult request code are both EDIT_ALARM and must stay
        // equal.
        intent.putExtra("request_code_key", Constants.RequestCodes.EDIT_ALARM);
        intent.putExtra("type_key", alarm.alarmAssetTypeId);
        mContext.startActivityForResult(intent, Constants.RequestCodes.EDIT_ALARM);
    }

    /**
     * Creates a new confirmation dialog for this alarm and stores it in mDeleteAlarmDialog so the
     * confirm handler can dismiss it. Nothing is deleted until the user confirms.
     */
    private void deleteAlarm(Alarm alarm) {
        String title = mContext.getString(R.string.delete_alarm);
        String dialogMessage = mContext.getString(R.string.delete_alarm_message);
        View.OnClickListener customListener = new DeleteAlarmListener(alarm);
        mDeleteAlarmDialog = new CustomDialogFragment(title, dialogMessage, CustomDialogFragment.DialogType.DELETE,
                customListener);
        mDeleteAlarmDialog.show(mContext.getSupportFragmentManager(), "delete_asset_group1");
    }

    /**
     * Opens the notification user list for the alarm with a plain start, so no result is returned
     * to the host.
     */
    private void showNotification(Alarm alarm) {
        Intent notificationIntent = new Intent(mContext, ShowUserListActivity.class);
        notificationIntent.putExtra("extra_alarm", alarm);
        mContext.startActivity(notificationIntent);
    }

    /**
     * Caches the views of one inflated row. It holds the views of both the threshold and FOVS
     * variants, since each row contains both layouts and toggles their visibility.
     */
    public static class ViewHolder {
        TextView belowAlarmValue;
        TextView aboveAlarmValue;
        TextView alarmDescription;
        TextView belowAlarmUnit;
        TextView aboveAlarmUnit;
        TextView withInRangeAlarmValue;
        TextView withInRangeAlarmUnit;
        TextView componentList;
        ImageView menuButton;
        View rangeItem1;
        View rangeItem2;
        View rangeItem3;
        LinearLayout belowValueLayout;
        LinearLayout aboveValueLayout;
        LinearLayout withinRangeLayout;
        LinearLayout alarmLayout;
        LinearLayout fovsAlarmLayout;
        TextView fovsAlarm;
        ImageView fovsAlarmMenuIcon;
    }

    /**
     * Confirm-button handler that remembers the alarm chosen when the dialog was built.
     */
    private final class DeleteAlarmListener implements View.OnClickListener {

        Alarm deletedAlarm;

        DeleteAlarmListener(Alarm alarm) {
            deletedAlarm = alarm;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed first, so that it is gone before the deletion path starts other
            // work or UI updates.
            mDeleteAlarmDialog.dismiss();
            // Alarm type 5 is handled by the FOVS alarm screen
            if (deletedAlarm.alarmType == 5) {
                deleteFOVSAlarm(deletedAlarm);
            } else {
                alarmDeleted(deletedAlarm);
            }
        }
    }

    /**
     * The host must be an FC3560AddAlarmActivity, otherwise the cast throws ClassCastException.
     * The host handles the removal, and this adapter's list is not touched here.
     */
    private void deleteFOVSAlarm(Alarm deletedAlarm) {
        ((FC3560AddAlarmActivity) mContext).onDeleteFOVSAlarm(deletedAlarm);
    }

    /**
     * Removes a non-FOVS alarm: it persists the deletion when not adding an asset, then updates
     * the list, the count label, the list height and the listener, in that order.
     */
    private void alarmDeleted(Alarm deletedAlarm) {
        // The background task receives the host cast to BroadcastReceiverActivity and shows the
        // please-wait progress. The host must be of that type whenever mIsAddAsset is false.
        if (!mIsAddAsset) {
            new ManagedObjectAsyncTask<Alarm>((BroadcastReceiverActivity) mContext,
                    null, deletedAlarm, "dialog", R.string.please_wait, 2).execute();
        }
        // Removal relies on Alarm's equality. An alarm not found leaves the list unchanged, but
        // the refreshes below still run.
        mAlarmList.remove(deletedAlarm);
        // The count label shows the new size in parentheses: with three alarms, one deletion
        // changes it to "(2)".
        if (mContext instanceof AssetDetailsActivity) {
            ((TextView) mContext.findViewById(R.id.alarm_count)).setText(String.format("(%d)", mAlarmList.size()));
        }
        // The adapter is refreshed before AddAssetActivity resizes the list, so the new height is
        // computed for the shortened data.
        notifyDataSetChanged();
        if (mContext instanceof AddAssetActivity) {
            ((AddAssetActivity) mContext).updateListViewSize();
        }
        // The listener receives the same list instance the adapter holds, already without the
        // deleted alarm.
        if (mAlarmListUpdateListener != null) {
            mAlarmListUpdateListener.onAlarmListUpdate(mAlarmList);
        }
    }


    // "C7001ABE-..." marks values stored in Celsius, "C7001AE6-..." values stored in Fahrenheit;
    // both are shown in the two scales
    private void setAlarmRangeBar(int index, ViewHolder holder, double rangeLow, double rangeHigh,
                                  String measUnitId, String alarmUnit) {
        // "0.###" keeps up to three decimals and drops trailing zeros: 12.5 gives "12.5", 3.0
        // gives "3" and 1.23456 gives "1.235". The temperature branches below instead concatenate
        // the raw double, so 25.0 appears as "25.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.###");
        String lowDecimalFormat = decimalFormat.format(rangeLow);
        String highDecimalFormat = decimalFormat.format(rangeHigh);
        // The colors highlight the bar segments that match the alarm type: first for below, middle
        // for within, last for above, and first and last for out of range.
        switch (index) {
            case BELOW_RANGE:
                setAlarmRangeColor(holder, R.color.alarm_count_label_color, R.color.power_logger_divider,
                        R.color.power_logger_divider);
                // For the Celsius unit the stored value is shown first, followed by its Fahrenheit
                // conversion formatted by StringUtil. For example, a low of 25.0 reads "< 25.0"
                // plus the Celsius label, then a slash and the converted value.
                if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.belowAlarmValue.setText("< " + rangeLow + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(rangeLow)))
                            + mContext.getResources().getString(R.string.degrees_f));
                    // The unit view is hidden because the value text already carries both degree
                    // labels.
                    holder.belowAlarmUnit.setVisibility(View.GONE);
                } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.belowAlarmValue.setText("< " + StringUtil.getFormatedString(mContext,
                            TempUtils.getTempInCelcius(String.valueOf(rangeLow))) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + rangeLow + mContext.getResources().getString(R.string.degrees_f));
                    holder.belowAlarmUnit.setVisibility(View.GONE);
                } else {
                    // A non-temperature unit shows only the formatted number, such as "< 3", with
                    // the unit in its own view.
                    holder.belowAlarmValue.setText(String.format("< %s", lowDecimalFormat));
                    assignAlarmUnit(holder.belowAlarmUnit, alarmUnit, measUnitId);
                }
                holder.belowValueLayout.setVisibility(View.VISIBLE);
                holder.aboveValueLayout.setVisibility(View.GONE);
                holder.withinRangeLayout.setVisibility(View.GONE);
                break;
            case WITHIN_RANGE:
                setAlarmRangeColor(holder, R.color.power_logger_divider, R.color.alarm_count_label_color,
                        R.color.power_logger_divider);
                // Both ends of the band are converted separately, giving "low C/low F - high
                // C/high F".
                if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.withInRangeAlarmValue.setText(rangeLow + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(rangeLow))) +
                            mContext.getResources().getString(R.string.degrees_f) + " - " + rangeHigh +
                            mContext.getResources().getString(R.string.degrees_c) + "/" +
                            StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(rangeHigh)))
                            + mContext.getResources().getString(R.string.degrees_f));
                    holder.withInRangeAlarmUnit.setVisibility(View.GONE);
                } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.withInRangeAlarmValue.setText(StringUtil.getFormatedString(mContext,
                            TempUtils.getTempInCelcius(String.valueOf(rangeLow))) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + rangeLow + mContext.getResources().getString(R.string.degrees_f) + " - " +
                            StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(rangeHigh)))
                            + mContext.getResources().getString(R.string.degrees_c) + "/" + rangeHigh +
                            mContext.getResources().getString(R.string.degrees_f));
                    holder.withInRangeAlarmUnit.setVisibility(View.GONE);
                } else {
                    // For example, low 10 and high 20.5 give "10 - 20.5", followed by one unit.
                    holder.withInRangeAlarmValue.setText(String.format("%s - %s", lowDecimalFormat, highDecimalFormat));
                    assignAlarmUnit(holder.withInRangeAlarmUnit, alarmUnit, measUnitId);
                }
                holder.withinRangeLayout.setVisibility(View.VISIBLE);
                holder.aboveValueLayout.setVisibility(View.GONE);
                holder.belowValueLayout.setVisibility(View.GONE);
                break;
            case ABOVE_RANGE:
                setAlarmRangeColor(holder, R.color.power_logger_divider, R.color.power_logger_divider,
                        R.color.alarm_count_label_color);
                // Only the high limit matters for an above-range alarm, and it is written with
                // ">".
                if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.aboveAlarmValue.setText("> " + rangeHigh + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(rangeHigh)))
                            + mContext.getResources().getString(R.string.degrees_f));
                    holder.aboveAlarmUnit.setVisibility(View.GONE);
                } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.aboveAlarmValue.setText("> " + StringUtil.getFormatedString(mContext,
                            TempUtils.getTempInCelcius(String.valueOf(rangeHigh))) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + rangeHigh + mContext.getResources().getString(R.string.degrees_f));
                    holder.aboveAlarmUnit.setVisibility(View.GONE);
                } else {
                    holder.aboveAlarmValue.setText(String.format("> %s", highDecimalFormat));
                    assignAlarmUnit(holder.aboveAlarmUnit, alarmUnit, measUnitId);
                }
                holder.aboveValueLayout.setVisibility(View.VISIBLE);
                holder.belowValueLayout.setVisibility(View.GONE);
                holder.withinRangeLayout.setVisibility(View.GONE);
                break;
            // Out-of-range alarms fill both the below and the above views, with the low limit on
            // the left and the high limit on the right. The within view stays hidden.
            case OUT_RANGE:
                setAlarmRangeColor(holder, R.color.alarm_count_label_color, R.color.power_logger_divider,
                        R.color.alarm_count_label_color);
                if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.belowAlarmValue.setText("< " + String.valueOf(rangeLow) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(rangeLow))) + mContext.getResources().getString(R.string.degrees_f));
                    holder.belowAlarmUnit.setVisibility(View.GONE);
                } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.belowAlarmValue.setText("< " + StringUtil.getFormatedString(mContext,
                            TempUtils.getTempInCelcius(String.valueOf(rangeLow))) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + String.valueOf(rangeLow) + mContext.getResources().getString(R.string.degrees_f));
                    holder.belowAlarmUnit.setVisibility(View.GONE);
                } else {
                    holder.belowAlarmValue.setText(String.format("< %s", lowDecimalFormat));
                    assignAlarmUnit(holder.belowAlarmUnit, alarmUnit, measUnitId);
                }
                // The unit is checked again for the high side, since both sides are filled in this
                // case.
                if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.aboveAlarmValue.setText("> " + String.valueOf(rangeHigh) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(rangeHigh))) + mContext.getResources().getString(R.string.degrees_f));
                    holder.aboveAlarmUnit.setVisibility(View.GONE);
                } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                    holder.aboveAlarmValue.setText("> " + StringUtil.getFormatedString(mContext,
                            TempUtils.getTempInCelcius(String.valueOf(rangeHigh))) + mContext.getResources().getString(R.string.degrees_c)
                            + "/" + String.valueOf(rangeHigh) + mContext.getResources().getString(R.string.degrees_f));
                    holder.aboveAlarmUnit.setVisibility(View.GONE);
                } else {
                    holder.aboveAlarmValue.setText(String.format("> %s", highDecimalFormat));
                    assignAlarmUnit(holder.aboveAlarmUnit, alarmUnit, measUnitId);
                }
                holder.withinRangeLayout.setVisibility(View.GONE);
                holder.aboveValueLayout.setVisibility(View.VISIBLE);
                holder.belowValueLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Prefers the alarm's own unit label. Only when that label is empty does it look up the
     * measurement unit id in the map. If the map is null, the empty label is set as is. The unit
     * view is made visible in every case.
     */
    private void assignAlarmUnit(TextView aboveAlarmUnit, String alarmUnit, String measUnitId) {
        if (TextUtils.isEmpty(alarmUnit) && mMeasUnitMap != null) {
            aboveAlarmUnit.setText(mMeasUnitMap.get(measUnitId));
        } else {
            aboveAlarmUnit.setText(alarmUnit);
        }
        aboveAlarmUnit.setVisibility(View.VISIBLE);
    }

    /**
     * The three arguments are color resource ids, resolved through ContextCompat, for the left,
     * middle and right bar segments.
     */
    private void setAlarmRangeColor(ViewHolder holder, int index1, int index2, int index3) {
        holder.rangeItem1.setBackgroundColor(ContextCompat.getColor(mContext, index1));
        holder.rangeItem2.setBackgroundColor(ContextCompat.getColor(mContext, index2));
        holder.rangeItem3.setBackgroundColor(ContextCompat.getColor(mContext, index3));
    }


    /**
     * Optional. When none is set, deletions still update the list and views but notify no one.
     */
    public void setAlarmListUpdateListener(OnAlarmListUpdateListener alarmListUpdateListener) {
        mAlarmListUpdateListener = alarmListUpdateListener;
    }


    /**
     * Receives the adapter's list after each non-FOVS deletion.
     */
    public interface OnAlarmListUpdateListener {
        void onAlarmListUpdate(List<Alarm> alarmList);
    }

    /**
     * Contract for a host that removes FOVS alarms. It has the same method that deleteFOVSAlarm
     * calls on the host activity.
     */
    public interface DeleteFOVSAlarmListener {
        void onDeleteFOVSAlarm(Alarm alarm);
    }
}
