/*
 * Binds notification records to list rows and carries out the actions a row offers. getView picks
 * a layout from alarmId, alarmType, alertType and notificationType: alarm readings with a range
 * and severity, power events, vibration alarms, gateway alerts, work orders, license and team
 * messages, and session text notes. Selection lives in a SparseArray of position to key plus two
 * id lists read against a select-all flag, and getView, updateMarkReadNotificationItems and
 * deleteNotificationsFromCurrentList all apply the same select-all test to them. Mark-read and
 * delete first check the network, then zip Retrofit calls on the io scheduler, update the database
 * and list from the zip combiner, and redraw on the main thread. A row tap loads a session or work
 * order in FetchDetailsAsyncTask and then opens the matching screen.
 */
package com.syrirel.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.alarm.util.AlarmUtil;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.viewmodels.AssetSeverityEnum;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.database.Notification;
import com.syrirel.fccm.database.NotificationMetaData;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fccm.fc174x.activities.FC174xGraphActivity;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.ui.NotificationMarkReadDeleteService;
import com.syrirel.fccm.ui.fc3501.VATGGraphActivity;
import com.syrirel.fccm.ui.fc3540.FC3540GraphActivity;
import com.syrirel.fccm.ui.fc3550.FC3550GraphActivity;
import com.syrirel.fccm.ui.fc3560.FC3560GraphActivity;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.activity.LicenseRequestsOrganisationActivity;
import com.syrirel.team.ui.activity.TeamListActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.StringUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.ui.AddWorkOrderActivity;
import com.google.common.base.Joiner;
import com.dorvalia.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The Context given to the constructor is cast to BroadcastReceiverActivity for wait dialogs, the
 * admin check, the read-state task and sync requests, so it must be such an activity for row taps,
 * mark-read and delete to work. The notification list is held by reference, so
 * updateNotificationList and the delete paths change the caller's list as well.
 */
public class AlarmNotificationsAdapter extends BaseAdapter {


    /**
     * Values of notification.alarmType. BELOW_RANGE, WITHIN_RANGE, ABOVE_RANGE and OUT_RANGE
     * choose how setRangeBar writes the limits; VIBRATION_ALARM and EVENT_ALARM switch getView to
     * the vibration and event tiles.
     */
    private static final int BELOW_RANGE = 1;
    private static final int WITHIN_RANGE = 2;
    private static final int ABOVE_RANGE = 3;
    private static final int OUT_RANGE = 4;
    private static final int VIBRATION_ALARM = 5;
    private static final int EVENT_ALARM = 6;
    /**
     * Compared with notification.alertType, which is a String, so these codes are text: "2" gives
     * the gateway alert layout and "3" the work order layout and the work order tap.
     */
    private static final String GATEWAY_ALERT_TYPE = "2";
    private static final String WORK_ORDER_NOTIFICATION_TYPE = "3";

    /**
     * Values of notification.notificationType. The same strings feed the tap routing in getView
     * and the switches in getNotificationTitleNonSessions and getNotificationDescNonSessions, so a
     * new type needs a case in each of them to get its own title, body text and target screen.
     */
    private static final String LICENSE_REQUEST = "license_request";
    private static final String LICENSE_REQUEST_REJECT = "license_request_reject";
    private static final String LICENSE_ASSIGN = "license_assign";
    private static final String TEAM_MEMBER_JOIN = "team_join";
    private static final String TEAM_MEMBER_EXIT = "team_leave";
    private static final String USER_ROLE_CHANGE = "user_role_change";

    private Context mContext;
    private List<Notification> mCurrentListItems;
    /**
     * Fallback number format for setTriggeredValue when no decimal place count is given: "#.###"
     * keeps at most three decimals and drops trailing zeros, so 2.34567 shows as 2.346 and 5.0 as
     * 5, using the default locale's separator.
     */
    private DecimalFormat format;
    /**
     * Set by setPreventSessionScreenLaunch; when true, getView hides the overflow menu and row
     * taps return at once.
     */
    private boolean mBlockSessionRedirect;
    /**
     * When true, every row counts as selected unless its id is in mDeSelectedListItemIds; when
     * false, only ids in mSelectedListItemIds count.
     */
    private boolean mIsSelectAllNotifications;
    /**
     * Session id to a map of asset lineage to container path, filled by FetchDetailsAsyncTask on
     * its worker thread and read in its onPostExecute as the asset_details extra. Each run of the
     * task replaces the whole map.
     */
    private HashMap<String, HashMap<String, String>> mAssetDataForSession;
    /**
     * Position to key, as stored by selectView; toggleSelection reads it to decide whether a
     * position is set or cleared. The caller supplies it and getSelectedIds hands the same object
     * back.
     */
    private SparseArray mSelectedItemsIds;
    /**
     * Ids chosen while select-all is off; toggleSelection keeps a key in at most one of this list
     * and mDeSelectedListItemIds, because each add also removes the key from the other list.
     */
    private List<String> mSelectedListItemIds;
    /**
     * Ids excluded from the selection while select-all is on.
     */
    private List<String> mDeSelectedListItemIds;
    /**
     * The items handed to remove, stored only once the network check passes;
     * getDeleteNotificationObservables builds one request per item and
     * deleteNotificationFromCurrentList matches response ids against them.
     */
    private List<Notification> mSelectedListItems;

    /**
     * Keeps arrayList and selectedItemsIds by reference, so later changes the adapter makes to
     * either are seen by the caller. The two id lists start empty and select-all starts false.
     */
    public AlarmNotificationsAdapter(Context context, int layoutResourceId, List<Notification> arrayList,
                                     SparseArray selectedItemsIds) {
        this.mContext = context;
        this.mCurrentListItems = arrayList;
        this.mSelectedItemsIds = selectedItemsIds;
        mSelectedListItemIds = new ArrayList<>();
        mDeSelectedListItemIds = new ArrayList<>();
        format = new DecimalFormat("#.###");
    }

    /**
     * Swaps in a new list and position map and redraws. The id lists and the select-all flag are
     * kept, so a selection made by id survives a reload while positions come from the new map.
     */
    public void setNotificationsList(List<Notification> notificationsList, SparseArray selectedItemsIds) {
        this.mCurrentListItems = notificationsList;
        mSelectedItemsIds = selectedItemsIds;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag; rows change on the next notifyDataSetChanged, such as the one in
     * toggleSelection or clearSelection.
     */
    public void setIsSelectAllNotifications(boolean isSelectAllNotifications) {
        this.mIsSelectAllNotifications = isSelectAllNotifications;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws nothing instead of failing.
        return mCurrentListItems != null ? mCurrentListItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; ListView only asks for
        // positions below getCount.
        return mCurrentListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder of the row bound last. getView sets it first, and setEventsDataTile and
     * setFOVSAlarmDataTile write through it rather than taking a holder, so they must only be
     * called from inside getView for the row being bound.
     */
    private ViewHolder mHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row inflates the layout and looks up every child once; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot false returns the row for ListView to attach itself, with parent used
            // only for the layout params.
            view = inflater.inflate(R.layout.alarm_notification_item, parent, false);

            mHolder = new ViewHolder();
            mHolder.imageViewIcon = (ImageView) view.findViewById(R.id.alarm_icon_image);
            mHolder.textViewTitle = (TextView) view.findViewById(R.id.alarm_title);
            mHolder.imageViewMenu = (ImageView) view.findViewById(R.id.action_bar_item_menu_icon);
            mHolder.timeStamp = (TextView) view.findViewById(R.id.timeStamp);
            mHolder.alertTimeStamp = (TextView) view.findViewById(R.id.alert_time_Stamp);
            mHolder.valueData = (TextView) view.findViewById(R.id.value_data);
            mHolder.assetName = (TextView) view.findViewById(R.id.asset_name);
            mHolder.relative = (RelativeLayout) view.findViewById(R.id.unread_alarm_header);
            mHolder.selectLayout = view.findViewById(R.id.select_layout);
            mHolder.alertDesc = (TextView) view.findViewById(R.id.alert_desc);
            mHolder.assetDetail = (LinearLayout) view.findViewById(R.id.asset_detail);
            mHolder.assetDivider1 = (View) view.findViewById(R.id.asset_divider1);
            mHolder.phaseText = (TextView) view.findViewById(R.id.phase_text);
            mHolder.woDetail = view.findViewById(R.id.wo_detail);
            mHolder.woTitle = view.findViewById(R.id.wo_title);
            mHolder.woDesc = view.findViewById(R.id.wo_desc);
            mHolder.targetEndDate = view.findViewById(R.id.target_end_date);
            mHolder.machineCategoryLayout = view.findViewById(R.id.machine_category_detail);
            mHolder.machineCategoryText = view.findViewById(R.id.machine_category_text);
            mHolder.mTriggeredTime = view.findViewById(R.id.vibration_timestamp);
            mHolder.mEventsLayout = view.findViewById(R.id.events_alarm);
            mHolder.mEventsImg = view.findViewById(R.id.events_img);
            mHolder.mSlidingRef = view.findViewById(R.id.sliding_ref);
            mHolder.mEventLimit = view.findViewById(R.id.event_limit);
            mHolder.mEventTriggerAt = view.findViewById(R.id.event_trigger_at);
            mHolder.mNominalValue = view.findViewById(R.id.nominal_value);
            mHolder.mAssetSeverity = view.findViewById(R.id.asset_severity);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final Notification notification = mCurrentListItems.get(position);

        // The menu's visibility is set on every bind because a recycled row keeps whatever the
        // previous item left.
        if (mBlockSessionRedirect) {
            mHolder.imageViewMenu.setVisibility(View.GONE);
        } else {
            mHolder.imageViewMenu.setVisibility(View.VISIBLE);
        }

        // Stores the position on the view so the listener reads the row's current position; the
        // listener is replaced on every bind, since recycled views move between positions.
        mHolder.imageViewMenu.setTag(position);
        mHolder.imageViewMenu.setOnClickListener(v -> {
            int index = (int) v.getTag();
            // The wrapper applies AssetPopupMenuStyle3 to the popup without changing the activity
            // theme.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle3);
            PopupMenu menu = new PopupMenu(wrapper, v);
            menu.getMenuInflater().inflate(R.menu.menu_notifications_read, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.menu_item_mark_read) {
                    // The item is looked up by index before connectivity is checked, so a list
                    // change during the check does not alter which item is marked read.
                    final Notification target = mCurrentListItems.get(index);
                    // The connectivity check is asynchronous; marking read starts only when it
                    // reports a network, otherwise an error dialog is shown and no request is
                    // sent.
                    FlukeApplication.isNetworkAvailable()
                            .compose(FlukeApplication.standardSchedulers())
                            .subscribe(isNetworkAvailable -> {
                                if (isNetworkAvailable) {
                                    markReadNotification(target);
                                } else {
                                    showErrorDialog(mContext.getString(R.string.network_error), mContext.getString(R.string.graph_try_again_popup_text));
                                }
                            });
                }
                // Returns true for every item so the click counts as handled, including items
                // other than mark-read.
                return true;
            });
            menu.show();
        });

        // Opens the screen that matches the notification type
        mHolder.relative.setTag(position);
        // Checks run in order and the first match wins: a work order alert with no alarmId, then
        // any notification with a session while isMystiqueLicense holds, then the team types, then
        // the admin-only types. When none matches, for example a TEAM_MEMBER_EXIT with no session
        // and no work order alert type, the tap does nothing; so does a LICENSE_REQUEST tapped by
        // a user who is not an admin.
        mHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBlockSessionRedirect) {
                    return;
                }

                int index = (int) v.getTag();
                // The true flag makes the task load mCurrentListItems.get(index).workOrder by
                // woId, so such a notification needs a non-null workOrder.
                if (mCurrentListItems.get(index).alarmId == null && WORK_ORDER_NOTIFICATION_TYPE.equals(mCurrentListItems.get(index).alertType)) {
                    new FetchDetailsAsyncTask(true).execute(index);
                } else if (mCurrentListItems.get(index).sessionId != null && FragmentSwitcherActivity.isMystiqueLicense()) {
                    // The false flag loads the session by sessionId, with its sensors, owner name
                    // and asset paths, before the graph screen opens.
                    new FetchDetailsAsyncTask(false).execute(index);
                } else if ((mCurrentListItems.get(index).notificationType != null) && (
                        mCurrentListItems.get(index).notificationType.equals(LICENSE_REQUEST_REJECT) ||
                                mCurrentListItems.get(index).notificationType.equals(USER_ROLE_CHANGE) ||
                                mCurrentListItems.get(index).notificationType.equals(LICENSE_ASSIGN))) {
                    Intent intent = new Intent(mContext, FragmentSwitcherActivity.class);
                    intent.putExtra("fragment", "team");
                    mContext.startActivity(intent);

                } else if ((LicenseUtil.getInstance().isCurrentUserAdmin((BroadcastReceiverActivity) mContext)) &&
                        (mCurrentListItems.get(index).notificationType != null) && (mCurrentListItems.get(index).notificationType.equals(LICENSE_REQUEST))) {
                    Intent intent = new Intent(mContext, LicenseRequestsOrganisationActivity.class);
                    mContext.startActivity(intent);

                } else if ((LicenseUtil.getInstance().isCurrentUserAdmin((BroadcastReceiverActivity) mContext))
                        && (mCurrentListItems.get(index).notificationType != null) && (mCurrentListItems.get(index).notificationType.equals(TEAM_MEMBER_JOIN))) {
                    Intent intent = new Intent(mContext, TeamListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // Read rows get the grey background, a black title and a disabled menu; unread rows get
        // the alarm label color and a white title. The work order and team branches below override
        // these colors.
        if (notification.isRead) {
            mHolder.relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_transparent));
            mHolder.textViewTitle.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            mHolder.imageViewMenu.setEnabled(false);
        } else {
            mHolder.relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
            mHolder.textViewTitle.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            mHolder.imageViewMenu.setEnabled(true);
        }

        // Runs after the block check above, so with the toggle on the menu stays hidden whatever
        // mBlockSessionRedirect says.
        if (FeatureToggleManager.getInstance(mContext).isNocturne7Enabled()) {
            mHolder.imageViewMenu.setVisibility(View.GONE);
        }

        // Every optional section is hidden first because a recycled row may still show the work
        // order, machine category, vibration time or event layout of the item it held before; the
        // branches below show only what their item needs.
        mHolder.woDetail.setVisibility(View.GONE);
        mHolder.machineCategoryLayout.setVisibility(View.GONE);
        mHolder.mTriggeredTime.setVisibility(View.GONE);
        mHolder.mEventsLayout.setVisibility(View.GONE);

        // Event alarms always take the alarm branch, even with no alarmId; any other notification
        // without an alarmId takes a plain layout, chosen in this order: session text note,
        // gateway alert, work order, team or license type, then a generic alert with asset info.
        if ((notification.alarmId == null) && (EVENT_ALARM != notification.alarmType)) {
            mHolder.mAssetSeverity.setVisibility(View.GONE);
            mHolder.timeStamp.setVisibility(View.GONE);
            mHolder.alertTimeStamp.setVisibility(View.VISIBLE);
            mHolder.textViewTitle.setText(notification.adminDesc);
            if (notification.mSessionTextNote != null) {
                // A text note hides the header row entirely, so the header's click handler and
                // read colors do not apply to it.
                mHolder.relative.setVisibility(View.GONE);
                mHolder.imageViewIcon.setVisibility(View.VISIBLE);
                // triggeredDate must be a string holding a decimal long, since Long.valueOf throws
                // NumberFormatException otherwise; the same holds in each branch below.
                mHolder.alertTimeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext) + " | " + notification.mUserName);
                mHolder.alertDesc.setText(notification.mSessionTextNote.textNote);
                mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
                mHolder.assetDetail.setVisibility(View.GONE);
                mHolder.assetDivider1.setVisibility(View.GONE);
            } else if (GATEWAY_ALERT_TYPE.equals(notification.alertType)) {
                mHolder.imageViewIcon.setVisibility(View.VISIBLE);
                mHolder.alertDesc.setText(notification.alertDesc);
                mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
                mHolder.alertTimeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));
                mHolder.assetDetail.setVisibility(View.GONE);
                mHolder.assetDivider1.setVisibility(View.GONE);
                mHolder.relative.setVisibility(View.VISIBLE);
            } else if (WORK_ORDER_NOTIFICATION_TYPE.equals(notification.alertType)) {
                mHolder.textViewTitle.setText(notification.adminDesc);
                mHolder.alertTimeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));
                mHolder.alertDesc.setText(notification.alertDesc);
                mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
                mHolder.relative.setVisibility(View.VISIBLE);
                if (!notification.isRead) {
                    mHolder.relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bottom_bar_background));
                    mHolder.textViewTitle.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                } else {
                    mHolder.relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_transparent));
                }
                mHolder.alertTimeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));
                mHolder.assetDetail.setVisibility(View.GONE);
                mHolder.assetDivider1.setVisibility(View.VISIBLE);
                mHolder.imageViewIcon.setVisibility(View.GONE);
                mHolder.woDetail.setVisibility(View.VISIBLE);
                // The work order alert type requires notification.workOrder to be set, as
                // summaryDesc, longDesc and targetEndDate are read from it.
                mHolder.woTitle.setText(notification.workOrder.summaryDesc);
                mHolder.woDesc.setText(notification.workOrder.longDesc);
                // A targetEndDate of zero or less counts as none and hides the line.
                if (notification.workOrder.targetEndDate > 0) {
                    mHolder.targetEndDate.setVisibility(View.VISIBLE);
                    mHolder.targetEndDate.setText(String.format(mContext.getString(R.string.estimated_completion_date_wo_list), TimeUtil.getDateStringWithTime(Long.valueOf(notification.workOrder.targetEndDate), mContext)));
                } else {
                    mHolder.targetEndDate.setVisibility(View.GONE);
                }
            } else if (notification.notificationType != null) {
                // Both helpers return an empty string for a type they do not know, and the next
                // lines then fall back to adminDesc and alertDesc.
                String notificationTitle = getNotificationTitleNonSessions(notification.notificationType);
                String notificationDesc = getNotificationDescNonSessions(notification.notificationType, notification.metaData);
                mHolder.textViewTitle.setText(notificationTitle.isEmpty() ? notification.adminDesc : notificationTitle);
                mHolder.imageViewIcon.setVisibility(View.GONE);
                mHolder.relative.setVisibility(View.VISIBLE);
                mHolder.assetDetail.setVisibility(View.GONE);
                mHolder.assetDivider1.setVisibility(View.GONE);
                mHolder.alertDesc.setText(notificationDesc.isEmpty() ? notification.alertDesc : notificationDesc);
                mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
                if (!notification.isRead) {
                    mHolder.relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bottom_bar_background));
                    mHolder.textViewTitle.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                } else {
                    mHolder.relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_transparent));
                }
                mHolder.alertTimeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));
            } else {
                mHolder.imageViewIcon.setVisibility(View.VISIBLE);
                mHolder.alertTimeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));
                mHolder.alertDesc.setText(notification.alertDesc);
                mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
                mHolder.assetDetail.setVisibility(View.VISIBLE);
                mHolder.assetDivider1.setVisibility(View.VISIBLE);
                mHolder.relative.setVisibility(View.VISIBLE);
                setAssetInfo(mHolder.assetName, notification);
            }
            // The alert icon is set for each plain layout except the work order one, whose icon is
            // hidden above.
            if (!WORK_ORDER_NOTIFICATION_TYPE.equals(notification.alertType)) {
                mHolder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_white));
            }
            mHolder.alertDesc.setVisibility(View.VISIBLE);
            // Plain layouts never show the reading value or the phase label, which a recycled
            // alarm row may have left visible.
            mHolder.valueData.setVisibility(View.GONE);
            mHolder.phaseText.setVisibility(View.GONE);

        } else {
            // Alarm and event rows show the value, the asset details and timeStamp instead of
            // alertTimeStamp, the reverse of the plain layouts.
            mHolder.mAssetSeverity.setVisibility(View.VISIBLE);
            mHolder.imageViewIcon.setVisibility(View.VISIBLE);
            mHolder.assetDetail.setVisibility(View.VISIBLE);
            mHolder.assetDivider1.setVisibility(View.VISIBLE);
            mHolder.alertDesc.setVisibility(View.GONE);
            mHolder.valueData.setVisibility(View.VISIBLE);
            mHolder.relative.setVisibility(View.VISIBLE);
            mHolder.timeStamp.setVisibility(View.VISIBLE);
            mHolder.alertTimeStamp.setVisibility(View.GONE);
            mHolder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alarm_white));
            // The title joins the alarm title with the range text; for example a BELOW_RANGE alarm
            // with alarmLow 10.0 and a unit setRangeBar does not treat as temperature gives "<
            // 10.0 " plus the unit label, placed into alarm_range_format.
            mHolder.textViewTitle.setText(AlarmUtil.getAlarmTitle(notification.alarmType, notification.alarmAssetTypeId, mContext)
                    +
                    mContext.getString(R.string.alarm_range_format,
                            setRangeBar(notification.alarmType, notification.alarmLow, notification.alarmHigh, notification.measUnitId)));
            mHolder.timeStamp.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));

            // setAssetSeverity reads the severity table from the database while the row is bound,
            // once for each row that has an id.
            if (notification.severityId != null) {
                setAssetSeverity(mHolder.mAssetSeverity, notification.severityId);
            }

            if (notification.readingState != null) {
                // OL and OLN reading states are shown as their raw text; every other state, and a
                // null state, goes through setTriggeredValue to format the number.
                switch (BaseIOTGraph.ReadingState.getEnum(notification.readingState)) {
                    case OL:
                    case OLN:
                        mHolder.valueData.setText(notification.readingState);
                        break;
                    default:
                        // notification.triggeredValue is passed in the parameter named alarmType.
                        setTriggeredValue(notification.decimalPlaces, mHolder, notification.triggeredValue, notification.measUnitId, notification.sessionId, notification.readingUnitId);
                        break;
                }
            } else {
                setTriggeredValue(notification.decimalPlaces, mHolder, notification.triggeredValue, notification.measUnitId, notification.sessionId, notification.readingUnitId);
            }

            if (notification.channelType != null) {
                mHolder.phaseText.setVisibility(View.VISIBLE);
                // The channel text picks a color from ChannelNameColors; NO_MATCH gets black text,
                // every other channel white text on its color.
                Fc174xImageConfigurationDiagram.ChannelNameColors channelNameColors = Fc174xImageConfigurationDiagram.ChannelNameColors.getEnum(notification.channelType);
                mHolder.phaseText.setBackgroundColor(ContextCompat.getColor(mContext, channelNameColors.getValue()));
                if (Fc174xImageConfigurationDiagram.ChannelNameColors.NO_MATCH.equals(channelNameColors)) {
                    mHolder.phaseText.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                } else {
                    mHolder.phaseText.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                }
                // The label text is the channel type itself.
                mHolder.phaseText.setText(notification.channelType);
            } else {
                mHolder.phaseText.setVisibility(View.GONE);
            }

            setAssetInfo(mHolder.assetName, notification);
        }

        // The cast needs assetDivider1 to sit in a LinearLayout. The same params object is changed
        // below, so its top margin is set on each bind: zero for vibration alarms and 20 converted
        // with ViewUtils.convertToPx for rows that are neither vibration nor event alarms.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.assetDivider1.getLayoutParams();

        // Runs after the branches above, so for vibration alarms this title replaces the alarm
        // title, and setFOVSAlarmDataTile may replace it again when a machine category name
        // exists.
        if (notification.alarmType == VIBRATION_ALARM) {
            mHolder.textViewTitle.setText(R.string.vibration_level_change_alarm);

            // Without a machine category the vibration row keeps the alarm layout, only with the
            // vibration title.
            if (notification.machineCategoryName != null && !notification.machineCategoryName.isEmpty()){
                setFOVSAlarmDataTile(notification);
            }

            mHolder.alertDesc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
            // requestLayout applies the zero margin to the divider.
            layoutParams.setMargins(0, 0, 0, 0);
            mHolder.assetDivider1.requestLayout();
        } else if (notification.alarmType == EVENT_ALARM) {
            // Event alarms get the event tile after the alarm branch, so its title, value and
            // timestamps replace the ones set there.
            setEventsDataTile(notification);
        } else {
            layoutParams.setMargins(0, ViewUtils.convertToPx(mContext, 20), 0, 0);
        }

        // Session text notes never show the selection overlay. Example: with select-all on and id
        // n2 deselected, n1 shows the overlay and n2 does not; with select-all off only ids in
        // mSelectedListItemIds show it.
        if (notification.mSessionTextNote == null
                && ((mIsSelectAllNotifications && !mDeSelectedListItemIds.contains(notification.notificationId))
                || ((!mIsSelectAllNotifications && mSelectedListItemIds.contains(notification.notificationId))))) {
            mHolder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            mHolder.selectLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Builds "<group path> > <hierarchy>" by joining the path entries with no separator added
     * between them. With mAssetPathList null only " > " and the description remain; with an empty
     * list, or one whose entries are all empty, the ungrouped_assets text stands in, so entries ""
     * and "" with hierarchy Pump give the ungrouped text followed by " > Pump".
     */
    private void setAssetInfo(TextView assetName, Notification notification) {
        String assetAndgroupInfo = "";
        if (notification.mAssetPathList != null) {
            for (String path : notification.mAssetPathList) {
                assetAndgroupInfo += path;
            }
            if (assetAndgroupInfo.isEmpty()) {
                assetAndgroupInfo = mContext.getString(R.string.ungrouped_assets);
            }
        }
        assetAndgroupInfo += " > " + notification.assetHierarchyDesc;
        assetName.setText(assetAndgroupInfo);
    }

    /**
     * Child views of one inflated row, stored in the row's tag so findViewById runs only when the
     * row is first created.
     */
    private class ViewHolder {
        ImageView imageViewIcon;
        TextView textViewTitle;
        ImageView imageViewMenu;
        TextView timeStamp;
        TextView alertTimeStamp;
        TextView valueData;
        TextView assetName;
        RelativeLayout relative;
        View selectLayout;
        TextView alertDesc;
        LinearLayout assetDetail;
        View assetDivider1;
        TextView phaseText;
        LinearLayout woDetail;
        TextView woTitle;
        TextView woDesc;
        TextView targetEndDate;
        LinearLayout machineCategoryLayout;
        TextView machineCategoryText;
        TextView mTriggeredTime;
        CheckBox mSlidingRef;
        ConstraintLayout mEventsLayout;
        ImageView mEventsImg;
        TextView mEventLimit;
        TextView mEventTriggerAt;
        TextView mNominalValue;
        TextView mAssetSeverity;
    }

    /**
     * Called from NotificationMarkReadFunction on the zip's worker thread; the post moves the
     * isRead change and the start of ManagedObjectAsyncTask onto the main thread, where getView
     * reads isRead and where an AsyncTask must be executed.
     */
    private void updateNotificationItem(Notification notification) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            notification.isRead = true;
            new ManagedObjectAsyncTask<>((BroadcastReceiverActivity) mContext, null, notification,
                    "dialog", R.string.please_wait, 1).execute();
        });
    }

    /**
     * Every error from mark-read and delete uses the same dialog tag,
     * notification_read_delete_error.
     */
    private void showErrorDialog(final String title, final String message) {
        CustomDialogFragment
                .showErrorDialog(mContext, title,
                        message, "notification_read_delete_error", null);
    }

    /**
     * Fills the event tile through mHolder. For inrush the limit is taken as amperes as it is; for
     * other events it is a percentage of the nominal value, so nominal "230" and limit "90" give
     * 230 × 0.9 = 207.0. Float.valueOf throws on a null or non-numeric limit or nominal string.
     */
    private void setEventsDataTile(Notification notification) {
        Float limitValue;
        if (("inrush".equalsIgnoreCase(notification.eventType))) {
            limitValue = Float.valueOf(notification.limit);
        } else {
            limitValue = getLimitValue(notification.nominalValue, notification.limit);
        }

        mHolder.mEventsLayout.setVisibility(View.VISIBLE);
        mHolder.alertDesc.setVisibility(View.GONE);
        mHolder.machineCategoryLayout.setVisibility(View.GONE);
        mHolder.textViewTitle.setText(getHeaderDesc(notification.eventType));
        mHolder.timeStamp.setVisibility(View.VISIBLE);
        mHolder.alertTimeStamp.setVisibility(View.GONE);
        mHolder.mNominalValue.setVisibility(View.GONE);

        // The value line shows the limit only when a channel type exists; otherwise it keeps the
        // triggered value set by the alarm branch of getView.
        if (!TextUtils.isEmpty(notification.channelType)) {
            mHolder.valueData.setVisibility(View.VISIBLE);
            String volUnit;
            if (("inrush".equalsIgnoreCase(notification.eventType))) {
                volUnit = "A";
            } else {
                volUnit = "V";
            }
            mHolder.valueData.setText(limitValue + " " + volUnit);
        }

        // Unknown event types get R.drawable.empty from getEventImage.
        int imageVIew = getEventImage(notification.eventType);
        mHolder.mEventsImg.setImageResource(imageVIew);

        mHolder.mEventTriggerAt.setVisibility(View.VISIBLE);
        // Shows the limit label, a colon, the raw limit, then "A" for inrush or the percent_unom
        // text for other events; a dip with limit "90" gives the label, ":90" and percent_unom.
        mHolder.mEventLimit.setText(String.format("%s%s%s%s",
                mContext.getString(R.string.limit),
                ":",
                notification.limit,
                !("inrush".equalsIgnoreCase(notification.eventType)) ? mContext.getString(R.string.percent_unom) : "A"));
        mHolder.mEventTriggerAt.setText(String.format(mContext.getString(R.string.events_trigger_value_nominal), limitValue.toString()));
        // Only dips and swells show the sliding reference box. With sliding reference on, the
        // trigger line is hidden; with it off, the nominal line shows the nominal value and the
        // limit minus the nominal, so nominal 230 with limit 207.0 shows -23.0.
        if ((("dip".equalsIgnoreCase(notification.eventType)) || ("swell".equalsIgnoreCase(notification.eventType)))) {
            mHolder.mSlidingRef.setVisibility(View.VISIBLE);
            if ((notification.slidingRef) || ("inrush".equalsIgnoreCase(notification.eventType))) {
                mHolder.mSlidingRef.setChecked(true);
                mHolder.mEventTriggerAt.setVisibility(View.GONE);
            } else {
                mHolder.mSlidingRef.setChecked(false);
                mHolder.mNominalValue.setVisibility(View.VISIBLE);
                Float percentValue = -((Float.valueOf(notification.nominalValue)) - limitValue);
                mHolder.mNominalValue.setText(String.format(mContext.getString(R.string.unom_event), notification.nominalValue, percentValue.toString()));
            }
        } else {
            mHolder.mSlidingRef.setVisibility(View.GONE);
        }
    }

    /**
     * Vibration alarms with a machine category move the timestamp into mTriggeredTime and show the
     * category in place of the description.
     */
    private void setFOVSAlarmDataTile(Notification notification) {
        mHolder.alertDesc.setVisibility(View.GONE);
        mHolder.machineCategoryLayout.setVisibility(View.VISIBLE);
        mHolder.machineCategoryText.setText(notification.machineCategoryName);
        mHolder.textViewTitle.setText(R.string.vibration_alarm);
        mHolder.mTriggeredTime.setVisibility(View.VISIBLE);
        // Same conversion as the other timestamps, so triggeredDate must parse as a long.
        mHolder.mTriggeredTime.setText(TimeUtil.getDateStringWithTime(Long.valueOf(notification.triggeredDate), mContext));
        mHolder.timeStamp.setVisibility(View.GONE);
        mHolder.valueData.setVisibility(View.VISIBLE);
    }

    /**
     * Matches case-insensitively through toLowerCase, so DIP and dip give the same title; an
     * unknown type gives "" and a null type throws NullPointerException, so event alarms need an
     * eventType.
     */
    private String getHeaderDesc(String eventType) {
        switch (eventType.toLowerCase()) {
            case "dip":
                return mContext.getResources().getString(R.string.dip);
            case "swell":
                return mContext.getResources().getString(R.string.swell);
            case "inrush":
                return mContext.getResources().getString(R.string.inrush_current);
            case "waveshape":
                return mContext.getResources().getString(R.string.waveform_deviation);
            case "rvc":
                return mContext.getResources().getString(R.string.rapid_voltage_change);
            case "signaling":
                return mContext.getResources().getString(R.string.mains_signalling);
            case "interruption":
                return mContext.getResources().getString(R.string.interruption);
            default:
                return "";
        }
    }

    /**
     * Chooses between converting the value to the user's preferred unit and printing it as stored.
     * readingUnitId, when set, overrides measUnitId for both the unit label and the conversion.
     */
    private void setTriggeredValue(String decimelPlace, ViewHolder holder, String alarmType,
                                   String measUnitId, String sessionId, String readingUnitId) {
        String unit;
        if(readingUnitId != null) {
            measUnitId = readingUnitId;
        }
        // Without a session and outside the vibration units the value is shown in the user's preferred unit
        if (sessionId == null && !"4C2F2813-02E7-4A19-A483-0AD08C7D5B22".equalsIgnoreCase(measUnitId) &&
                !"E90987F0-6090-4918-9EE2-EC8CFF0BAD5D".equalsIgnoreCase(measUnitId) &&
                !"C50A543C-E0A4-42D4-8B45-839AA3E185C4".equalsIgnoreCase(measUnitId)) {
            String convertedValue;
            if (StringUtil.isDecimalString(alarmType)) {
                // Value and unit both go through MeasurementUtils with the same unit id, so they
                // agree on the user's preferred unit.
                convertedValue = MeasurementUtils.getMeasValueInUserPreferenceType(mContext, false, measUnitId, alarmType);
                unit = getAlarmUnit(MeasurementUtils.getMeasUnitInUserPreferenceType(mContext, false, measUnitId));
            } else {
                unit = getAlarmUnit(MeasurementUtils.getMeasUnitInUserPreferenceType(mContext, false, measUnitId));
                convertedValue = alarmType;
            }
            holder.valueData.setText(convertedValue + " " + unit);
        } else {
            String formatedValue = null;
            // The format string is only used when decimelPlace is set: "2" gives "%.2f", so
            // 3.14159 prints as 3.14. Double.valueOf throws NumberFormatException if the value is
            // not numeric.
            String format = "%." + decimelPlace + "f";
            if (decimelPlace != null && alarmType != null) {
                String res = String.format(format, Double.valueOf(alarmType));
                formatedValue = res;
            } else if (alarmType != null) {
                // Uses the shared "#.###" format: 12.5 prints as 12.5 and 0.1234 as 0.123.
                formatedValue = this.format.format(Double.valueOf(alarmType));
            }
            unit = getAlarmUnit(measUnitId);
            holder.valueData.setText(formatedValue + " " + unit);
        }
    }

    /**
     * Builds the limit text for the four range types; any other type returns "". For the two
     * temperature unit ids the limit is printed in its own scale with degrees_c or degrees_f and
     * converted to the other through TempUtils.getTempInFahrenheit or getTempInCelcius. Limits are
     * doubles, so 10 prints as 10.0.
     */
    private String setRangeBar(int type, double limit1, double limit2, String measUnitId) {
        String range = "";
        // Below-range alarms show only limit1 and above-range alarms only limit2.
        if (type == BELOW_RANGE) {
            if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = "< " + limit1 + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(limit1))) + " " + mContext.getResources().getString(R.string.degrees_f);
            } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = "< " + StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(limit1))) + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + String.valueOf(limit1) + " " + mContext.getResources().getString(R.string.degrees_f);
            } else {
                range = "< " + limit1 + " " + getAlarmUnit(measUnitId);
            }
            return range;
        }

        if (type == ABOVE_RANGE) {
            if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = "> " + limit2 + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(limit2))) + " " + mContext.getResources().getString(R.string.degrees_f);
            } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = "> " + StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(limit2))) + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + limit2 + " " + mContext.getResources().getString(R.string.degrees_f);
            } else {
                range = "> " + limit2 + " " + getAlarmUnit(measUnitId);
            }
            return range;
        }

        // WITHIN_RANGE joins both limits with " - " and falls through to the final return, as no
        // later type check can match.
        if (type == WITHIN_RANGE) {
            if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = limit1 + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(limit1))) + " " + mContext.getResources().getString(R.string.degrees_f) + " - " + limit2 + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + StringUtil.getFormatedString(mContext, TempUtils.getTempInFahrenheit(String.valueOf(limit2))) + " " + mContext.getResources().getString(R.string.degrees_f);
            } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(limit1))) + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + limit1 + " " + mContext.getResources().getString(R.string.degrees_f) + " - " + StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(limit2))) + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + limit2 + " " + mContext.getResources().getString(R.string.degrees_f);
            } else {
                range = limit1 + " - " + limit2 + " " + getAlarmUnit(measUnitId);
            }
        }

        // OUT_RANGE joins "< limit1" and "> limit2" with " and ".
        if (type == OUT_RANGE) {
            if ("C7001ABE-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = "< " + limit1 + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + TempUtils.getTempInFahrenheit(String.valueOf(limit1)) + " " + mContext.getResources().getString(R.string.degrees_f) + " and " + "> " + limit2 + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + TempUtils.getTempInFahrenheit(String.valueOf(limit2)) + " " + mContext.getResources().getString(R.string.degrees_f);
            } else if ("C7001AE6-BC55-11E2-9678-15B654818C3B".equals(measUnitId)) {
                range = "< " + StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(limit1))) + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + limit1 + " " + mContext.getResources().getString(R.string.degrees_f) + " and " + "> " + StringUtil.getFormatedString(mContext, TempUtils.getTempInCelcius(String.valueOf(limit2))) + " " + mContext.getResources().getString(R.string.degrees_c) + "/" + limit2 + " " + mContext.getResources().getString(R.string.degrees_f);
            } else {
                range = "< " + limit1 + getAlarmUnit(measUnitId) + " and " + "> " + limit2 + " " + getAlarmUnit(measUnitId);
            }
            return range;

        }
        return range;
    }

    /**
     * Maps a unit id to its label, case-insensitively since the id is upper-cased before the
     * switch. Unknown and null ids give "". The resource arrays are read on every call, and the
     * indexed entries require each array to hold at least two labels.
     */
    private String getAlarmUnit(String receivedUnitId) {
        String alarmUnit = "";

        String voltageArrayBestUnit[] = mContext.getResources().getStringArray(R.array.voltage_unit);
        String currentArrayBestUnit[] = mContext.getResources().getStringArray(R.array.current_unit);
        String temperatureCelciusArrayBestUnit[] = mContext.getResources().getStringArray(R.array.manual_measurement_unit_labels_for_temperature_compensation);

        if (null == receivedUnitId)
            return alarmUnit;

        switch (receivedUnitId.toUpperCase()) {
            case "C7001ABE-BC55-11E2-9678-15B654818C3B":
                alarmUnit = temperatureCelciusArrayBestUnit[1];
                break;
            case "C7001AE6-BC55-11E2-9678-15B654818C3B":
                alarmUnit = temperatureCelciusArrayBestUnit[0];
                break;
            case "5F56C564-1044-11E3-B325-4EB9B35797F1":
            case "5F56C564-1044-11E3-B325-4EB9B35797F2":
                alarmUnit = "%";
                break;
            case "4C2F2813-02E7-4A19-A483-0AD08C7D5B22":
                alarmUnit = mContext.getResources().getString(R.string.vibration_unit);
                break;
            case "C7001B2D-BC55-11E2-9678-15B654818C3B":
                alarmUnit = voltageArrayBestUnit[0];
                break;
            case "5F56C4CE-1044-11E3-B325-4EB9B35797F1":
                alarmUnit = mContext.getResources().getString(R.string.power_unit);
                break;
            case "C70025EB-BC55-11E2-9678-15B654818C3B":
                alarmUnit = mContext.getResources().getString(R.string.frequency_unit);
                break;
            case "C7001B41-BC55-11E2-9678-15B654818C3B":
                alarmUnit = currentArrayBestUnit[0];
                break;
            case "C7001B37-BC55-11E2-9678-15B654818C3B":
                alarmUnit = voltageArrayBestUnit[1];
                break;
            case "C7001BA4-BC55-11E2-9678-15B654818C3B":
                alarmUnit = currentArrayBestUnit[1];
                break;
            case "C50A543C-E0A4-42D4-8B45-839AA3E185C4":
                alarmUnit = mContext.getResources().getString(R.string.acceleration_unit_mm_s);
                break;
            case "E90987F0-6090-4918-9EE2-EC8CFF0BAD5D":
                alarmUnit = mContext.getResources().getString(R.string.acceleration_unit_in_s);
                break;

        }

        return alarmUnit;
    }

    /**
     * Unknown types give "" so getView can fall back to adminDesc.
     */
    private String getNotificationTitleNonSessions(String notificationType) {
        String title = "";
        switch (notificationType) {
            case LICENSE_REQUEST_REJECT:
                title = mContext.getString(R.string.license_request_reject);
                break;
            case LICENSE_REQUEST:
                title = mContext.getString(R.string.pending_license_request);
                break;
            case LICENSE_ASSIGN:
                title = mContext.getString(R.string.license_assigned);
                break;
            case TEAM_MEMBER_JOIN:
                title = mContext.getString(R.string.team_member_joined_title);
                break;
            case TEAM_MEMBER_EXIT:
                title = mContext.getString(R.string.team_member_exit);
                break;
            case USER_ROLE_CHANGE:
                title = mContext.getString(R.string.user_type_changed);
                break;
        }


        return title;

    }

    /**
     * Builds the body text from metaData, which must be non-null for the six known types; an
     * unknown type returns "" without reading metaData. Product ids and roles become readable
     * names through LicenseUtil.
     */
    private String getNotificationDescNonSessions(String notificationType, NotificationMetaData metaData) {
        String description = "";
        switch (notificationType) {
            case LICENSE_REQUEST_REJECT:
                description = String.format(mContext.getString(R.string.license_request_reject_body), LicenseUtil.getLicenseName(mContext, metaData.productId));
                break;
            case LICENSE_REQUEST:
                description = String.format(mContext.getString(R.string.pending_license_request_body), metaData.userName, LicenseUtil.getLicenseName(mContext, metaData.productId));
                break;
            case LICENSE_ASSIGN:
                description = String.format(mContext.getString(R.string.license_assign_body), LicenseUtil.getLicenseName(mContext, metaData.productId));
                break;
            case TEAM_MEMBER_JOIN:
                description = String.format(mContext.getString(R.string.team_member_joined_body), metaData.userName);
                break;
            case TEAM_MEMBER_EXIT:
                description = String.format(mContext.getString(R.string.team_member_exit_body), metaData.userName);
                break;
            case USER_ROLE_CHANGE:
                description = String.format(mContext.getString(R.string.user_type_changed_body), LicenseUtil.getRoleName(mContext, metaData.newRole));
                break;
        }


        return description;
    }

    /**
     * Marks the selected items read in memory only, with the same select-all test as getView; it
     * neither redraws nor writes to the database, so the caller must call notifyDataSetChanged.
     */
    public void updateMarkReadNotificationItems() {
        for (Notification item : mCurrentListItems) {
            if ((mIsSelectAllNotifications && !mDeSelectedListItemIds.contains(item.notificationId)) ||
                    (!mIsSelectAllNotifications && mSelectedListItemIds.contains(item.notificationId))) {
                item.isRead = true;
            }
        }
    }

    /**
     * Iterates a copy because removing from the list being looped over would throw
     * ConcurrentModificationException. Text notes are kept even under select-all, matching
     * getView, which never shows them as selected. No redraw happens here.
     */
    public void deleteNotificationsFromCurrentList() {
        List<Notification> currentList = new ArrayList<>(mCurrentListItems);
        for (Notification item : currentList) {
            if (((mIsSelectAllNotifications && !mDeSelectedListItemIds.contains(item.notificationId)) ||
                    (!mIsSelectAllNotifications && mSelectedListItemIds.contains(item.notificationId))) && (item.mSessionTextNote == null)) {
                mCurrentListItems.remove(item);
            }
        }
        currentList.clear();
    }

    /**
     * mSelectedListItems is replaced only once the network check reports a connection, so an
     * offline attempt keeps the previous value and sends nothing.
     */
    public void remove(final List<Notification> selectedItems) {
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isNetworkAvailable -> {
                    if (isNetworkAvailable) {
                        mSelectedListItems = selectedItems;
                        deleteNotificationsList();
                    } else {
                        showErrorDialog(mContext.getString(R.string.network_error), mContext.getString(R.string.graph_try_again_popup_text));
                    }
                });

    }

    /**
     * Shows a non-cancelable wait dialog for the whole batch, dismissed in onComplete or onError.
     */
    private void deleteNotificationsList() {
        ((BroadcastReceiverActivity) mContext).startWaitDialog(R.string.please_wait);
        ((BroadcastReceiverActivity) mContext).setCancelable(false);
        // The zip waits for every delete request and emits once. Its combiner runs before
        // observeOn, so on a background thread; it hands the change of mCurrentListItems to the
        // main thread. The list is redrawn only in onComplete or onError. An empty selection completes at once, which still
        // dismisses the wait dialog. A single failed request errors the whole batch.
        Observable.zip(getDeleteNotificationObservables(), new NotificationDeleteFunction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
                        // On error the rows are redrawn so any removals already posted appear, the
                        // exception is recorded, and one generic message covers the failure.
                        notifyDataSetChanged();
                        FirebaseCrashlyticsUtil.recordException(e);
                        showErrorDialog("", mContext.getString(R.string.notification_delete_mark_read_error_msg));
                    }

                    @Override
                    public void onComplete() {
                        ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Runs on the zip's worker thread; closeDatabase runs in finally, so the database is closed
     * even when the delete throws.
     */
    private void deleteNotificationFromDB(String notificationID) {
        try {
            Notification.deleteFromDatabase(FlukeDatabaseHelper.getInstance(mContext).openDatabase(), notificationID);
        } finally {
            FlukeDatabaseHelper.getInstance(mContext).closeDatabase();
        }
    }

    private void deleteNotificationFromCurrentList(String notificationID) {
        // Loops over mSelectedListItems while removing from mCurrentListItems, so the removal does
        // not disturb this loop. Every selected item needs a non-null notificationId. The list the
        // ListView shows changes on the main thread, ahead of the notifyDataSetChanged of onComplete.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            for (Notification item : mSelectedListItems) {
                if (item.notificationId.equals(notificationID)) {
                    mCurrentListItems.remove(item);
                }
            }
        });
    }

    /**
     * Takes the last path segment of the request url, since the delete flow reads the notification
     * id from that segment. Segments a, b, n7 give n7; a null url or a path with no segments gives
     * "", which matches no selected item.
     */
    private String getRequestedNotificationIDFrom(HttpUrl url) {
        String id = "";
        if (url != null) {
            List<String> ids = url.pathSegments();
            if (ids != null && !ids.isEmpty()) {
                id = ids.get(ids.size() - 1);
            }
        }
        return id;
    }

    /**
     * Sends one read request for the item. The combiner marks it read only for a 200 response; any
     * other status completes with no change and no error dialog, while a failed call goes to
     * onError.
     */
    private void markReadNotification(final Notification item) {
        ((BroadcastReceiverActivity) mContext).startWaitDialog(R.string.please_wait);
        ((BroadcastReceiverActivity) mContext).setCancelable(false);
        Observable.zip(getMarkReadNotificationObservables(item), new NotificationMarkReadFunction(this, item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
                        notifyDataSetChanged();
                        FirebaseCrashlyticsUtil.recordException(e);
                        showErrorDialog("", mContext.getString(R.string.notification_delete_mark_read_error_msg));
                    }

                    @Override
                    public void onComplete() {
                        ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Flips the position's entry in mSelectedItemsIds, then files the key by isSelectAll: true
     * puts it in mSelectedListItemIds and takes it out of mDeSelectedListItemIds, false does the
     * reverse. A key already in the target list is left alone. Example: with isSelectAll false and
     * key n4 not yet deselected, n4 moves from the selected list to the deselected list.
     */
    public void toggleSelection(int position, String key, boolean isSelectAll) {
        if (mSelectedItemsIds.get(position) != null) {
            selectView(position, null);
        } else {
            selectView(position, key);
        }

        if (isSelectAll && !mSelectedListItemIds.contains(key)) {
            mSelectedListItemIds.add(key);
            mDeSelectedListItemIds.remove(key);
        } else if (!isSelectAll && !mDeSelectedListItemIds.contains(key)) {
            mDeSelectedListItemIds.add(key);
            mSelectedListItemIds.remove(key);
        }

        notifyDataSetChanged();
    }

    /**
     * A null key clears the position; any other key stores it.
     */
    public void selectView(int position, String key) {
        if (key != null) {
            mSelectedItemsIds.put(position, key);
        } else {
            mSelectedItemsIds.delete(position);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live SparseArray, not a copy, so changes by the caller affect later toggles.
     */
    public SparseArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Returns the live list; changes by the caller change which rows getView shows as selected.
     */
    public List<String> getSelectedListItemIds() {
        return mSelectedListItemIds;
    }

    public List<String> getDeSelectedListItemIds() {
        return mDeSelectedListItemIds;
    }

    /**
     * Resets every selection structure and the select-all flag, then redraws, so no row shows the
     * overlay.
     */
    public void clearSelection() {
        mSelectedItemsIds.clear();
        mSelectedListItemIds.clear();
        mDeSelectedListItemIds.clear();
        mIsSelectAllNotifications = false;
        notifyDataSetChanged();
    }

    /**
     * onPreExecute opens a loading dialog, doInBackground reads from the database, and
     * onPostExecute closes the dialog and opens a screen or shows an error. The fields carry
     * results from the worker thread to onPostExecute.
     */
    private class FetchDetailsAsyncTask extends AsyncTask<Integer, Void, Void> {

        private Session mSession;
        private WorkOrder mWorkOrder;
        private String mUserName;
        private boolean mIsWorkOrder;

        public FetchDetailsAsyncTask(boolean isWorkOrder) {
            this.mIsWorkOrder = isWorkOrder;
        }

        @Override
        protected Void doInBackground(Integer... position) {
            int index = position[0];
            // A fresh map is made on each run, so only the tapped session's asset data is kept.
            mAssetDataForSession = new HashMap<>();
            // The database is closed in finally on every path; any exception is recorded and
            // swallowed, so onPostExecute runs with whatever fields were set before it.
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
            try {
                if (mIsWorkOrder) {
                    // Only the work order id is taken from the notification; the full record comes
                    // from the database.
                    mWorkOrder = WorkOrder.getFromDatabase(database, mCurrentListItems.get(index).workOrder.woId);
                } else {
                    mSession = Session.getFromDatabase(database, mCurrentListItems.get(index).sessionId);
                    if (null != mSession) {
                        mSession.sensors = Sensor.readListFromDatabase(database, mSession, false);
                        mUserName = UserAccount.getUserName(database, mSession.startRequestorId);
                        // assetList maps asset id to its parent lineage; each asset id is resolved
                        // to a container, whose parent path is reversed and joined and stored
                        // under the lineage text. For example, a parent list Line, Plant becomes
                        // "Plant > Line".
                        HashMap<String, String> assetList = getFilteredAssetList(mSession.sensors, database);
                        if (null != assetList && !assetList.isEmpty()) {
                            HashMap<String, String> filteredAssetList = new HashMap<>();
                            for (Map.Entry<String, String> entry : assetList.entrySet()) {
                                String validId = Asset.getValidContainerId(database, entry.getKey().toString());
                                List<String> pathList = Container.getParentContainerList(database, validId);
                                if (pathList.isEmpty()) {
                                    pathList.add(mContext.getString(R.string.ungrouped_assets));
                                } else {
                                    Collections.reverse(pathList);
                                    filteredAssetList.put(String.valueOf(entry.getValue()), Joiner.on(" > ").join(pathList));
                                }
                            }
                            // The map is stored only when some sensor's asset had a parent
                            // lineage.
                            mAssetDataForSession.put(mSession.sessionId, filteredAssetList);
                        }
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            } finally {
                FlukeDatabaseHelper.getInstance(mContext).closeDatabase();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
            // A work order that could not be read shows a short toast instead of opening the
            // editor.
            if (mIsWorkOrder && null != mWorkOrder) {
                Intent intent = new Intent(mContext, AddWorkOrderActivity.class);
                intent.putExtra("workorderobj", mWorkOrder);
                mContext.startActivity(intent);
            } else if (mIsWorkOrder) {
                Toast.makeText(mContext, mContext.getString(R.string.live_image_data_unavailable), Toast.LENGTH_SHORT).show();
            } else {
                if (null != mSession) {
                    // startedBy and endedBy both use the session owner's name read in
                    // doInBackground.
                    String startedBy = TimeUtil.getDateStringWithTime(mSession.sessionStartTime, mContext)
                            + " | " + mUserName;
                    String endedBy = TimeUtil.getDateStringWithTime(mSession.sessionEndTime, mContext)
                            + " | " + mUserName;
                    Intent intent = new Intent();
                    // The screen is chosen by gateway description first, then by model name; a
                    // session matching none opens VATGGraphActivity. gatewayDesc must be non-null
                    // here, while modelName may be null.
                    if (mSession.gatewayDesc.equalsIgnoreCase("FLUKE3540FC")) {
                        intent.setClass(mContext, FC3540GraphActivity.class);
                    } else if (mSession.gatewayDesc.equalsIgnoreCase("Fluke 3550 FC")) {
                        intent.setClass(mContext, FC3550GraphActivity.class);
                    } else if ("Vibration".equals(mSession.modelName)) {
                        intent.setClass(mContext, FC3560GraphActivity.class);
                    } else if ("PQLogger".equals(mSession.modelName)) {
                        intent.setClass(mContext, FC174xGraphActivity.class);
                    } else {
                        intent.setClass(mContext, VATGGraphActivity.class);
                    }
                    intent.putExtra("started_by", startedBy);
                    intent.putExtra("ended_by", endedBy);
                    // asset_details is null when no asset of the session had a parent lineage.
                    intent.putExtra("asset_details", mAssetDataForSession.get(mSession.sessionId));
                    intent.putExtra("session", mSession);
                    // A positive sessionEndTime marks a finished session; zero or less sends true
                    // for the active session list.
                    intent.putExtra(BaseGraphActivity.EXTRA_IS_ACTIVE_SESSION_LIST, (mSession.sessionEndTime > 0) ? false : true);
                    mContext.startActivity(intent);
                } else {
                    // A session that could not be read shows the not-found dialog.
                    CustomDialogFragment.showErrorDialog(mContext, mContext.getString(R.string.session_not_found),
                            mContext.getString(R.string.session_not_found_msg), "session_error_dialog");
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((BroadcastReceiverActivity) mContext).startWaitDialog(R.string.loading);
        }
    }

    /**
     * Static, so it holds only the references it is given. Receives the responses from zip;
     * returns true whenever at least one arrived, whatever its status, and marks the notification
     * read for each 200 response.
     */
    private static class NotificationMarkReadFunction implements Function<Object[], Boolean> {

        AlarmNotificationsAdapter adapter;
        Notification notification;

        NotificationMarkReadFunction(AlarmNotificationsAdapter adapter, Notification notification) {
            this.adapter = adapter;
            this.notification = notification;
        }

        @Override
        public Boolean apply(Object[] objects) throws Exception {
            boolean result = false;
            if (objects != null && objects.length > 0) {
                result = true;
                for (Object obj : objects) {
                    if (obj instanceof Response) {
                        Response response = (Response) obj;
                        // The status is read from each Response; a value in the array that is not
                        // a Response is ignored.
                        if (response.code() == 200) {
                            adapter.updateNotificationItem(notification);
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * For each 200 response, reads the notification id from the request url, deletes that row from
     * the database on this thread and posts its removal from the list. Non-200 responses are
     * skipped, so those items stay in both the database and the list.
     */
    private static class NotificationDeleteFunction implements Function<Object[], Boolean> {

        private AlarmNotificationsAdapter adapter;

        NotificationDeleteFunction(AlarmNotificationsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Boolean apply(Object[] objects) throws Exception {
            boolean result = false;
            if (objects != null && objects.length > 0) {
                result = true;
                for (Object obj : objects) {
                    if (obj instanceof Response) {
                        Response response = (Response) obj;
                        if (response.code() == 200) {
                            okhttp3.Response raw = response.raw();
                            // raw gives the underlying OkHttp response, whose request url carries
                            // the id.
                            String notificationId = adapter.getRequestedNotificationIDFrom(raw.request().url());
                            adapter.deleteNotificationFromDB(notificationId);
                            adapter.deleteNotificationFromCurrentList(notificationId);
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Deletes each item through NetworkManagedObject.delete on one open database; a failing item
     * is recorded and the rest still run. It then requests a sync and closes the database, and
     * onPostExecute redraws.
     */
    private class DeleteNotificationsAsyncTask extends AsyncTask<List<Notification>, Void, Void> {

        private NetworkManagedObject mManagedObject;

        @Override
        protected Void doInBackground(List<Notification>... params) {
            List<Notification> itemsToBeDeleted = params[0];
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
            for (Notification item : itemsToBeDeleted) {
                mManagedObject = item;
                try {
                    mManagedObject.delete(database);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            ((BroadcastReceiverActivity) mContext).getFlukeApplication().requestSync();
            FlukeDatabaseHelper.getInstance(mContext).closeDatabase();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
            notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((BroadcastReceiverActivity) mContext).startWaitDialog(R.string.loading);
        }
    }

    /**
     * Maps each sensor's asset id to its parent lineage, reversed and joined with " > "; assets
     * without parents are left out, and two sensors on one asset yield one entry.
     */
    private HashMap<String, String> getFilteredAssetList(List<Sensor> sessionSensorList, SQLiteDatabase database) {
        HashMap<String, String> sessionSensorMap = new HashMap<>(sessionSensorList.size());
        for (Sensor sensor : sessionSensorList) {
            List<String> pathList = Asset.getParentAssetList(database, sensor.assetId);
            if (null != pathList && !pathList.isEmpty()) {
                Collections.reverse(pathList);
                String assetLineage = Joiner.on(" > ").join(pathList);
                sessionSensorMap.put(sensor.assetId, assetLineage);
            }
        }
        return sessionSensorMap;
    }

    /**
     * One delete request per selected item, each subscribed on the io scheduler so the zip runs
     * them in parallel rather than one after another.
     */
    private List<Observable<Response<ResponseBody>>> getDeleteNotificationObservables() {
        List<Observable<Response<ResponseBody>>> observables = new ArrayList<>();
        for (Notification item : mSelectedListItems) {
            observables.add(NotificationMarkReadDeleteService.getInstance(mContext).getMarkReadDeleteService()
                    .deleteNotification(item.userAccountId, item.notificationId).subscribeOn(Schedulers.io()));
        }
        return observables;
    }

    /**
     * A list with a single request, so the mark-read zip has the same shape as the delete zip.
     */
    private List<Observable<Response<ResponseBody>>> getMarkReadNotificationObservables(Notification item) {
        List<Observable<Response<ResponseBody>>> observables = new ArrayList<>();
        observables.add(NotificationMarkReadDeleteService.getInstance(mContext).getMarkReadDeleteService()
                .postNotification(item.userAccountId, item.notificationId).subscribeOn(Schedulers.io()));
        return observables;
    }

    /**
     * Only stores the flag; getView reads it on the next redraw.
     */
    public void setPreventSessionScreenLaunch(boolean isBlock) {
        mBlockSessionRedirect = isBlock;
    }

    /**
     * Refills the held list in place, which is also the caller's list, and does not redraw. The
     * argument must be a different object from the held list, since clear runs before addAll.
     */
    public void updateNotificationList(List<Notification> list) {
        mCurrentListItems.clear();
        mCurrentListItems.addAll(list);
    }

    /**
     * Matches case-insensitively; unknown types get R.drawable.empty, and a null type throws
     * NullPointerException as in getHeaderDesc.
     */
    private int getEventImage(String selectedEventsType) {
        switch (selectedEventsType.toLowerCase()) {
            case "dip":
                return R.drawable.ic_dip_new;
            case "rvc":
                return R.drawable.ic_rapid_voltage_changes;
            case "inrush":
                return R.drawable.ic_inrush_current;
            case "swell":
                return R.drawable.ic_swell;
            case "signaling":
                return R.drawable.main_signalling;
            case "waveshape":
                return R.drawable.ic_waveform_deviation;
            case "interruption":
                return R.drawable.ic_interruptions;
            default:
                return R.drawable.empty;
        }
    }

    /**
     * Both arguments are numeric strings, and the second is read as a percentage of the first, so
     * 230 and 90 give 207.0. Callers pass notification.limit as the second argument.
     */
    private Float getLimitValue(String nominalValue, String triggeredValue) {
        return Float.valueOf(nominalValue) * (Float.valueOf(triggeredValue) / 100);
    }

    /**
     * Reads the severity list with argument "1" on each call and styles the view for the entry
     * whose id matches, case-insensitively. The badge fill is the severity color lightened by 0.8,
     * with a stroke of width 3 in the full color and corner radius 50.
     */
    private void setAssetSeverity(TextView assetSeverity, String severityID) {
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
        List<Severity> assetSeverityList = null;
        try {
            assetSeverityList = Severity.readListFromDatabase(database, "1", false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FlukeDatabaseHelper.getInstance(mContext).closeDatabase();
        }

        for (Severity severity : assetSeverityList) {
            if (severity.severityId.equalsIgnoreCase(severityID)) {
                assetSeverity.setText(AssetSeverityEnum.getSeverityName(severity.severityId, mContext));
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(ViewUtils.lighterColor(severity.getSeverityColor(), 0.8f));
                shape.setStroke(3, severity.getSeverityColor());
                shape.setCornerRadius(50);
                assetSeverity.setBackground(shape);
            }
        }
    }
}
