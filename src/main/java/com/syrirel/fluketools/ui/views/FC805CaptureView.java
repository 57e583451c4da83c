/*
 * Drives the capture screen for an 805 device and sends user choices on to other screens. loadView
 * inflates the layout, dims the options button and wires three clickable areas to onClick.
 * setToolStatus picks one of three layouts from whether a work order exists and from the firmware
 * check, and fills it from mDeviceInfo. The options button builds a popup menu. Its actions start
 * activities directly or after a CustomDialogFragment, whose continue button runs
 * downloadButtonListener, which tells the two dialogs apart by fragment tag. Category and RPM
 * choices go out through mCaptureFragment and come back through updateMachineCategory and
 * updateRPM.
 */
package com.syrirel.fluketools.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.ui.fc3560.SelectMachineCategory;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.ui.activity.Download805TestResultsActivity;
import com.syrirel.fluketools.ui.activity.FC805ToolInfoActivity;
import com.syrirel.fluketools.ui.activity.OverrideWOScreenConfirmation;
import com.syrirel.fluketools.ui.activity.SelectMachineRPMActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.util.Constants;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.workorder.ui.WorkOrderListActivity;

public class FC805CaptureView extends LinearLayout implements View.OnClickListener {

    /**
     * Intent extra key under which mDeviceInfo is passed to the tool info, download and work order
     * screens started here.
     */
    public static String FC_805_DEVICE_INFO = "805_device_info";
    /**
     * Extra key for a true flag that marks a work order screen opened from the send-work-order
     * path.
     */
    public static String IS_FROM_SENDWO = "is_send_wo";


    private Fluke805Device mDeviceInfo;
    private CaptureFragment mCaptureFragment;
    private PopupMenu mPopupMenu;
    /**
     * Starts at the Unknown category's index until updateMachineCategory or setToolStatus replaces
     * it, and is sent to the category selector as the current choice.
     */
    private int mSelectedMachineCategoryPosition = CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown.getIndex();
    /**
     * Defaults to 0 and is sent to the RPM selector as the current choice; updateRPM and
     * setToolStatus change it.
     */
    private int mSelectedRPMPosition;
    private boolean mIsWorkOrderAlreadyExist = false;
    private LinearLayout mBtnDropDown;

    /**
     * Set by setDisconnectBtnListener; while it is null the disconnect menu action does nothing.
     */
    private View.OnClickListener mDisconnectBtnListener = null;
    /**
     * Holds the last confirmation dialog shown, and downloadButtonListener reads its tag to know
     * which action to continue.
     */
    private CustomDialogFragment mCustomDialogFragment;

    /**
     * Inflation constructor. It leaves mDeviceInfo and mCaptureFragment null, yet the menu, the
     * selector clicks and the update methods read them.
     */
    public FC805CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    public FC805CaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadView();
    }

    public FC805CaptureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView();

    }

    /**
     * Of the four constructors, this is the only one that supplies the device and fragment that
     * the menu and selectors rely on.
     */
    public FC805CaptureView(Context context, Fluke805Device deviceInfo, CaptureFragment captureFragment) {
        super(context);
        this.mDeviceInfo = deviceInfo;
        mCaptureFragment = captureFragment;
        loadView();

    }

    /**
     * Inflates capture_805fc_layout into this view and wires its clicks. The options button starts
     * disabled at half opacity until enableMenu(true) is called.
     */
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.capture_805fc_layout, this);
        mBtnDropDown = findViewById(R.id.menu_button_parent);
        enableMenu(false);

        ImageView closeBtn = findViewById(R.id.close);
        // The close ImageView is reused to show the options-menu icon.
        closeBtn.setImageResource(R.drawable.options_menu);
        mBtnDropDown.setOnClickListener(this);
        findViewById(R.id.view_machine_category).setOnClickListener(this);
        // The RPM row has the same tv_label and tv_value children as the category row. Its label
        // is fixed here, and updateRPM sets its value.
        View viewRPM = findViewById(R.id.view_rpm);
        ((TextView) viewRPM.findViewById(R.id.tv_label)).setText(R.string.fc805_rpm_label);
        findViewById(R.id.view_rpm).setOnClickListener(this);

    }


    /**
     * Builds a new popup on every open, so hidden and removed items follow the device state at
     * that moment. The menu anchors right-aligned to title_layout, not to the clicked view.
     */
    private void displayPopupMenu(View view) {
        ContextThemeWrapper styledContext = new ContextThemeWrapper(getContext(), R.style.AssetPopupMenuStyle3);
        mPopupMenu = new PopupMenu(styledContext, findViewById(R.id.title_layout), Gravity.RIGHT);
        mPopupMenu.getMenuInflater().inflate(R.menu.menu_805workorder_options, mPopupMenu.getMenu());
        // The item at index 3 of the inflated menu gets its whole title coloured red by a
        // ForegroundColorSpan.
        MenuItem disconnectToolItem = mPopupMenu.getMenu().getItem(3);
        SpannableString s = new SpannableString(disconnectToolItem.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
        disconnectToolItem.setTitle(s);
        // Guest sessions never see send_workorder.
        if (mCaptureFragment.getFlukeApplication().isGuestLogin()) {
            mPopupMenu.getMenu().findItem(R.id.send_workorder).setVisible(false);
        }

        mPopupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.disconnect_tool:
                    // Forwards to the listener from setDisconnectBtnListener and passes the menu
                    // item's action view as the clicked view.
                    if (mDisconnectBtnListener != null) {
                        mDisconnectBtnListener.onClick(mPopupMenu.getMenu().findItem(R.id.disconnect_tool).getActionView());
                    }
                    break;
                case R.id.view_tool_info:
                    Intent intent = new Intent(getContext(), FC805ToolInfoActivity.class);
                    intent.putExtra(FC_805_DEVICE_INFO, mDeviceInfo);
                    getContext().startActivity(intent);
                    break;
                case R.id.download_test_results:
                    // If the tool already holds a work order, a dialog naming its number comes
                    // first and downloadButtonListener then opens the download screen; otherwise
                    // the download screen opens at once.
                    if (!TextUtils.isEmpty(mDeviceInfo.getWorkOrderId())) {
                        String msg = String.format(mCaptureFragment.getString(R.string.download_test_result_msg), mDeviceInfo.getWorkOrderNumber());
                        String title = mCaptureFragment.getString(R.string.download_test_result);
                        String btnText = mCaptureFragment.getString(R.string.continue_text).toUpperCase();
                        mCustomDialogFragment = new CustomDialogFragment(title, msg, btnText, CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL, downloadButtonListener, null);
                        mCustomDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "download_test_result");
                    } else {
                        Intent downloadActivityIntent = new Intent(getContext(), Download805TestResultsActivity.class);
                        downloadActivityIntent.putExtra(FC_805_DEVICE_INFO, mDeviceInfo);
                        getContext().startActivity(downloadActivityIntent);
                    }
                    break;
                case R.id.send_workorder:
                    // With no work order id, the work order list opens from the fragment with the
                    // send flag set. Otherwise a dialog tagged overwrite_wo asks before the
                    // existing work order is replaced.
                    if (TextUtils.isEmpty(mDeviceInfo.getWorkOrderId())) {
                        Intent woIntent = new Intent(getContext(), WorkOrderListActivity.class);
                        woIntent.putExtra(IS_FROM_SENDWO, true);
                        woIntent.putExtra(FC_805_DEVICE_INFO, mDeviceInfo);
                        mCaptureFragment.startActivity(woIntent);
                    } else {
                        String msg = String.format(mCaptureFragment.getString(R.string.fc_805_wo_override_msg), mDeviceInfo.getWorkOrderNumber());
                        String title = mCaptureFragment.getString(R.string.fc805_send_workorder);
                        String btnText = mCaptureFragment.getString(R.string.continue_text).toUpperCase();
                        mCustomDialogFragment = new CustomDialogFragment(title, msg, btnText, CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL, downloadButtonListener, null);
                        mCustomDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "overwrite_wo");
                    }
                    break;
            }
            // Returns true for every item, which marks the click as handled.
            return true;
        });

        mPopupMenu.show();
        // These removals act on the live menu after show(). A tool with zero test results offers
        // no download, and firmware that fails the work order check offers no send.
        if (mDeviceInfo.getTestResultCount() == 0) {
            mPopupMenu.getMenu().removeItem(R.id.download_test_results);
        }
        if (!FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo)) {
            mPopupMenu.getMenu().removeItem(R.id.send_workorder);
        }
    }


    public void dismissPopupMenu() {
        // Dismisses only when a popup has been built and still has visible items.
        if (mPopupMenu != null && mPopupMenu.getMenu().hasVisibleItems()) {
            mPopupMenu.dismiss();
        }
    }

    public void setDisconnectBtnListener(View.OnClickListener listener) {
        this.mDisconnectBtnListener = listener;
    }


    @Override
    public void onClick(View view) {
        // Each case matches one of the three views wired in loadView.
        switch (view.getId()) {
            case R.id.menu_button_parent:
                displayPopupMenu(view);
                break;
            case R.id.view_machine_category:
                Intent showMachineCategoryIntent = new Intent(getContext(), SelectMachineCategory.class);
                // The selector is flagged as 805 and given the current category index.
                showMachineCategoryIntent.putExtra("is805", true);
                showMachineCategoryIntent.putExtra("machine_category", mSelectedMachineCategoryPosition);
                // Started from the fragment, so the result reaches the fragment's onActivityResult
                // under SELECT_MACHINE_CATEGORY.
                mCaptureFragment.startActivityForResult(showMachineCategoryIntent, Constants.RequestCodes.SELECT_MACHINE_CATEGORY);
                break;
            case R.id.view_rpm:
                Intent RPMIntent = new Intent(getContext(), SelectMachineRPMActivity.class);
                RPMIntent.putExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM, mSelectedRPMPosition);
                mCaptureFragment.startActivityForResult(RPMIntent, Constants.RequestCodes.SELECT_805_MACHINE_RPM);
                break;
        }

    }

    /**
     * Stores the index both here and on mDeviceInfo so the two stay equal. It then shows the
     * category description, a string resource id that the fragment resolves.
     */
    public void updateMachineCategory(int selectedMachineCategoryPosition) {
        mSelectedMachineCategoryPosition = selectedMachineCategoryPosition;
        mDeviceInfo.setMachineCategoryIndex(selectedMachineCategoryPosition);
        View categoryView = findViewById(R.id.view_machine_category);
        String category = mCaptureFragment.getString(CompactMeasurementDetail805FC.FLKVibrationMachineCategory.getEnum(selectedMachineCategoryPosition).getDescription());
        ((TextView) categoryView.findViewById(R.id.tv_value)).setText(category);
    }

    /**
     * Works like updateMachineCategory, but shows the RPM enum's getValue text as it is, with no
     * resource lookup.
     */
    public void updateRPM(int selectedRPMPosition) {
        mSelectedRPMPosition = selectedRPMPosition;
        mDeviceInfo.setRPMIndex(selectedRPMPosition);
        View rpmView = findViewById(R.id.view_rpm);
        String rpmString = CompactMeasurementDetail805FC.FLKVibrationRPM.getEnum(selectedRPMPosition).getValue();
        ((TextView) rpmView.findViewById(R.id.tv_value)).setText(rpmString);
    }

    /**
     * The memory line is formatted with the count passed in, and setToolStatus passes the device's
     * test result count.
     */
    public void updateMemory(int count) {
        TextView memoryTextView = findViewById(R.id.tv_memory);
        memoryTextView.setText(String.format(getContext().getString(R.string.fc805_tool_memory), count));
    }

    public void updateAssetCount(int count) {
        TextView assetTextView = findViewById(R.id.tv_assets);
        assetTextView.setText(String.format(getContext().getString(R.string.fc805_assets_test_points_count), count));
    }

    /**
     * workOrderNumber goes into the format string exactly as given.
     */
    public void updateWorkOrderNumber(String workOrderNumber) {
        TextView woTextView = findViewById(R.id.tv_workorder_name);
        woTextView.setText(String.format(getContext().getString(R.string.fc805_work_order_name), workOrderNumber));
    }

    public void updateTestResultsCount(int count) {
        TextView testResultCountTextView = findViewById(R.id.tv_test_results);
        testResultCountTextView.setText(String.format(getContext().getString(R.string.fc805_test_results), count));
    }


    /**
     * One continue handler serves both confirmation dialogs: it dismisses the dialog and then
     * branches on the tag passed to show().
     */
    private View.OnClickListener downloadButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCustomDialogFragment != null) {
                mCustomDialogFragment.dismiss();
                if (mCustomDialogFragment.getTag().equals("overwrite_wo")) {
                    Intent woIntent;
                    // When results exist, the user goes through OverrideWOScreenConfirmation
                    // first; with none, the work order list opens directly. Both screens get the
                    // device and the send flag.
                    if (mDeviceInfo.getTestResultCount() > 0) {
                        woIntent = new Intent(getContext(), OverrideWOScreenConfirmation.class);
                    } else {
                        woIntent = new Intent(getContext(), WorkOrderListActivity.class);
                    }
                    woIntent.putExtra(FC_805_DEVICE_INFO, mDeviceInfo);
                    woIntent.putExtra(IS_FROM_SENDWO, true);
                    getContext().startActivity(woIntent);
                } else {
                    Intent downloadActivityIntent = new Intent(getContext(), Download805TestResultsActivity.class);
                    downloadActivityIntent.putExtra(FC_805_DEVICE_INFO, mDeviceInfo);
                    getContext().startActivity(downloadActivityIntent);
                }
            }
        }
    };

    /**
     * Chooses the layout. If a work order exists and the firmware passes, the work order panel
     * shows the number and the asset and result counts. If there is no work order but the firmware
     * passes, the saved selections are read back from mDeviceInfo and the machine panel is shown.
     * If the firmware fails, the options menu is enabled and only the capture message is shown.
     */
    public void setToolStatus(boolean isWorkOrderAlreadyExist) {
        this.mIsWorkOrderAlreadyExist = isWorkOrderAlreadyExist;
        if (isWorkOrderAlreadyExist && FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo)) {
            // Visibility changes only while the target panel is hidden, but the text updates below
            // run on every call.
            if (findViewById(R.id.capture_805fc_workorder_info_view).getVisibility() == GONE) {
                findViewById(R.id.tv_capture_msg).setVisibility(GONE);
                findViewById(R.id.capture_805fc_machine_info_view).setVisibility(GONE);
                findViewById(R.id.capture_805fc_workorder_info_view).setVisibility(VISIBLE);
            }
            updateWorkOrderNumber(mDeviceInfo.getWorkOrderNumber());
            updateAssetCount(mDeviceInfo.getAssetTestPointCount());
            updateTestResultsCount(mDeviceInfo.getTestResultCount());
        } else {
            if (FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo)) {
                // Reads the device's stored indexes so this view's fields match them before the
                // rows are redrawn.
                mSelectedRPMPosition = mDeviceInfo.getRPMIndex();
                mSelectedMachineCategoryPosition = mDeviceInfo.getMachineCategoryIndex();
                if (findViewById(R.id.capture_805fc_machine_info_view).getVisibility() == GONE) {
                    findViewById(R.id.tv_capture_msg).setVisibility(VISIBLE);
                    findViewById(R.id.capture_805fc_machine_info_view).setVisibility(VISIBLE);
                    findViewById(R.id.capture_805fc_workorder_info_view).setVisibility(GONE);
                }
                updateRPM(mSelectedRPMPosition);
                updateMachineCategory(mSelectedMachineCategoryPosition);
                updateMemory(mDeviceInfo.getTestResultCount());
            } else {
                // Within this class, only this branch enables the options menu.
                enableMenu(true);
                findViewById(R.id.tv_capture_msg).setVisibility(VISIBLE);
                findViewById(R.id.capture_805fc_machine_info_view).setVisibility(GONE);
                findViewById(R.id.capture_805fc_workorder_info_view).setVisibility(GONE);
            }

        }
    }


    /**
     * Enables or disables the work order menu button.
     */
    public void enableMenu(boolean value) {
        if (mBtnDropDown != null) {
            mBtnDropDown.setEnabled(value);
            // A disabled button is drawn at half opacity.
            mBtnDropDown.setAlpha(value ? 1 : 0.5f);
        }
    }


}
