/*
 * Shows a connected device's tool information and lets the user rename the device. The rows are
 * firmware version, serial number, date and time with their formats, language, backlight timeout,
 * temperature unit, emissivity and overall vibration unit. onCreate labels the rows, fills them
 * from the device object passed in the intent and sends a query command to the device.
 * ToolInfoReceiver then gathers the reply packet by packet into mToolInfoData. setToolInfo is the
 * single rendering path: while the buffer is null it shows device-object values and placeholders,
 * and after the final packet it decodes every row from the buffered bytes.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationIGDebugService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.ArrayUtils;
import com.dorvalia.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

public class FC805ToolInfoActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Device object taken from the launching intent; every display fallback, command write and
     * rename in this screen goes through it.
     */
    private Fluke805Device mDeviceInfo;
    private EditText mDeviceName;
    /**
     * Response payload joined across notification packets; it is null until the first packet
     * arrives, and setToolInfo branches on that null.
     */
    private byte[] mToolInfoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_805_tool_info);
        // Must be read before the calls below, since registerReceivers' receiver,
        // updateUIForToolInfo, setToolInfo and getToolInfo all dereference mDeviceInfo.
        mDeviceInfo = getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
        // The receiver is registered before getToolInfo sends the query, so the first response
        // notification cannot arrive unheard.
        registerReceivers();
        updateUIForToolInfo();
        // The dialog is shown before setToolInfo because setToolInfo dismisses it at once for
        // firmware that fails the work-order check.
        startWaitDialog(R.string.please_wait);
        // On this first call mToolInfoData is still null, so only device-object values and
        // placeholders are shown.
        setToolInfo();
        getToolInfo();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    public void registerReceivers() {
        mReceiverSupport.registerAndAddReceiver(this, new ToolInfoReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_CHANGED);
    }

    private void setToolInfo() {
        if (mToolInfoData == null) {
            // Firmware failing the work-order check gets no wait dialog and no settings section;
            // the query is still sent by getToolInfo afterwards.
            if (!FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo)) {
                mProgressDialog.dismiss();
                View settingNo = findViewById(R.id.settings);
                settingNo.setVisibility(View.GONE);
            }
            View fileName = findViewById(R.id.view_firmware_version);
            TextView fileValue = fileName.findViewById(R.id.tv_value);
            fileValue.setText(mDeviceInfo.getFirmwareversion805());

            View fileNo = findViewById(R.id.view_serial_number);
            TextView tvfileNo = fileNo.findViewById(R.id.tv_value);
            tvfileNo.setText(mDeviceInfo.getSerialNumber());
            // Rows the reply will fill show "---" until the final packet arrives.
            if (FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo)) {
                View fileDate = findViewById(R.id.view_date);
                TextView tvfileDate = fileDate.findViewById(R.id.tv_value);
                tvfileDate.setText("---");

                View fileDateFormat = findViewById(R.id.view_date_format);
                TextView tvfileDateFormat = fileDateFormat.findViewById(R.id.tv_value);
                tvfileDateFormat.setText("---");

                View fileTime = findViewById(R.id.view_time);
                TextView tvfileTime = fileTime.findViewById(R.id.tv_value);
                tvfileTime.setText("---");

                View fileTimeFormat = findViewById(R.id.view_time_format);
                TextView tvfileTimeFormat = fileTimeFormat.findViewById(R.id.tv_value);
                tvfileTimeFormat.setText("---");


                View fileLanguage = findViewById(R.id.view_language);
                TextView tvfileLanguage = fileLanguage.findViewById(R.id.tv_value);
                tvfileLanguage.setText("---");

                View fileBackLight = findViewById(R.id.view_back_light_timeout);
                TextView tvfileBackLight = fileBackLight.findViewById(R.id.tv_value);
                tvfileBackLight.setText("---");

                View fileTemperature = findViewById(R.id.view_temp_unit);
                TextView tvfileTemperature = fileTemperature.findViewById(R.id.tv_value);
                tvfileTemperature.setText("---");

                View fileEmissivity = findViewById(R.id.view_emissivity);
                TextView tvfileEmissivity = fileEmissivity.findViewById(R.id.tv_value);
                tvfileEmissivity.setText("---");

                View fileVibUnit = findViewById(R.id.view_overall_vib_unit);
                TextView tvfileVibUnit = fileVibUnit.findViewById(R.id.tv_value);
                tvfileVibUnit.setText("---");
            }
        } else if (mToolInfoData != null) {

            // Extract FV
            View fileName = findViewById(R.id.view_firmware_version);
            TextView fileValue = fileName.findViewById(R.id.tv_value);
            fileValue.setText(CompactMeasurementDetail805FC.getFV(mToolInfoData));

            // Extract Serial No
            View fileNo = findViewById(R.id.view_serial_number);
            TextView tvfileNo = fileNo.findViewById(R.id.tv_value);
            tvfileNo.setText(CompactMeasurementDetail805FC.getSerialName(mToolInfoData));

            // Each date and time part is read from the buffer by a field key; the keys must match
            // what getDataForDate accepts.
            short year = CompactMeasurementDetail805FC.getDataForDate(mToolInfoData, "year");
            short date = CompactMeasurementDetail805FC.getDataForDate(mToolInfoData, "day");
            short month = CompactMeasurementDetail805FC.getDataForDate(mToolInfoData, "month");
            short second = CompactMeasurementDetail805FC.getDataForDate(mToolInfoData, "second");
            short hour = CompactMeasurementDetail805FC.getDataForDate(mToolInfoData, "hour");
            short minute = CompactMeasurementDetail805FC.getDataForDate(mToolInfoData, "min");

            int dateFormatIndex = Integer.valueOf(CompactMeasurementDetail805FC.getDateFormat(mToolInfoData));
            int timeFormatIndex = Integer.valueOf(CompactMeasurementDetail805FC.getTimeFormat(mToolInfoData));

            // Device values are used directly as indices, so each must lie within its resource
            // array; an index of 1 picks the second entry, and an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            String dateFormat = (getResources().getStringArray(R.array.date_format))[dateFormatIndex];
            String timeFormat = (getResources().getStringArray(R.array.time_format))[timeFormatIndex];
            // Month is passed zero-based
            month -= 1;
            // Extract Date
            View file_date_obj = findViewById(R.id.view_date);
            TextView file_date = file_date_obj.findViewById(R.id.tv_value);
            file_date.setText(TimeUtil.getFormattedDate(dateFormat, year, month, date));

            // Extract Date Format
            View fileDateFormat_obj = findViewById(R.id.view_date_format);
            TextView fileDateFormat = fileDateFormat_obj.findViewById(R.id.tv_value);
            // The date format row shows the selected pattern itself in upper case, while the time
            // format row uses a separate title array.
            fileDateFormat.setText(dateFormat.toUpperCase());

            // Extract Time
            View file_time_obj = findViewById(R.id.view_time);
            TextView file_time = file_time_obj.findViewById(R.id.tv_value);
            // The time formatter also receives the date parts, with the month already shifted to
            // zero-based.
            file_time.setText(TimeUtil.getFormattedTime(timeFormat, year, month, date, hour, minute, second));

            // Extract Time Format
            View fileTimeFormat_obj = findViewById(R.id.view_time_format);
            TextView fileTimeFormat = fileTimeFormat_obj.findViewById(R.id.tv_value);
            // time_format_title is indexed with the same value as time_format, so the two arrays
            // must keep the same length and order.
            String timeString = getResources().getStringArray(R.array.time_format_title)[timeFormatIndex];
            fileTimeFormat.setText(timeString);

            // Extract Language
            int language = Integer.valueOf(CompactMeasurementDetail805FC.getCurrentLanguage(mToolInfoData));
            View fileLanguage = findViewById(R.id.view_language);
            TextView tvfileLanguage = fileLanguage.findViewById(R.id.tv_value);

            String languageString = getResources().getStringArray(R.array.language_list_805)[language];

            String languages;
            languages = languageString;

            tvfileLanguage.setText(languages);

            // Extract BackLight
            String backLight = String.format(getResources().getString(R.string.fc_805_backlight_timeout),
                    CompactMeasurementDetail805FC.getBackLightTimeOut(mToolInfoData));
            View fileBackLight = findViewById(R.id.view_back_light_timeout);
            TextView tvfileBackLight = fileBackLight.findViewById(R.id.tv_value);
            tvfileBackLight.setText(backLight);


            // Extract Temperature
            int temperature = Integer.valueOf(CompactMeasurementDetail805FC.getTemperatureUnit(mToolInfoData));
            // The temperature unit index selects a label from the same array used for manual
            // temperature compensation units.
            List<String> temperatureList = Arrays.asList(getResources().getStringArray(R.array.manual_measurement_unit_labels_for_temperature_compensation));

            View fileTemperature = findViewById(R.id.view_temp_unit);
            TextView tvfileTemperature = fileTemperature.findViewById(R.id.tv_value);
            tvfileTemperature.setText(temperatureList.get(temperature));


            // Extract Emissivity
            int emissivity = Integer.valueOf(CompactMeasurementDetail805FC.getMaterialEmissivity(mToolInfoData));
            View fileEmissivity = findViewById(R.id.view_emissivity);
            TextView tvfileEmissivity = fileEmissivity.findViewById(R.id.tv_value);

            String emissivityString = getResources().getStringArray(R.array.emissivity)[emissivity];
            tvfileEmissivity.setText(emissivityString);


            // Extract Overall Vibration Unit
            String vibration = CompactMeasurementDetail805FC.getOverAllVibrationUnit(mToolInfoData);
            View fileVibUnit = findViewById(R.id.view_overall_vib_unit);
            TextView tvfileVibUnit = fileVibUnit.findViewById(R.id.tv_value);
            // The vibration unit arrives as text and is parsed as a decimal int before indexing;
            // non-numeric text throws NumberFormatException.
            String vibrationString = getResources().getStringArray(R.array.overall_vibration_units)[Integer.valueOf(vibration)];

            tvfileVibUnit.setText(vibrationString);

        }
    }

    /**
     * Sets up the action bar and row labels once; values are written later by setToolInfo into
     * each row's tv_value.
     */
    private void updateUIForToolInfo() {
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.fluke_173x_device_info_title);

        // Hide the menu icon
        View imgMenu = findViewById(R.id.action_bar_item_menu_icon);
        imgMenu.setVisibility(View.GONE);

        // Change the caption of save button
        TextView tvSave = findViewById(R.id.action_bar_item_menu_text);
        // The same menu text view is relabelled here and given the click listener below, making it
        // the rename-and-close button.
        tvSave.setText(getString(R.string.done_caps));

        TextView tv = findViewById(R.id.action_bar_item_menu_text);
        tv.setOnClickListener(this);

        View btn_left = findViewById(R.id.action_bar_item_left);
        btn_left.setOnClickListener(this);

        mDeviceName = findViewById(R.id.device_name);

        // TextUtils.isEmpty treats both null and "" as empty, so the model number is shown
        // whenever the device has no name.
        if (TextUtils.isEmpty(mDeviceInfo.getDevice().getName())) {
            mDeviceName.setText(mDeviceInfo.getModelNumber());
        } else {
            mDeviceName.setText(mDeviceInfo.getDevice().getName());
        }

        // Set the row labels
        TextView fileVersion = findViewById(R.id.view_firmware_version).findViewById(R.id.tv_label);
        fileVersion.setText(getString(R.string.firmware_version));

        TextView fileNo = findViewById(R.id.view_serial_number).findViewById(R.id.tv_label);
        fileNo.setText(getString(R.string.serial_number));

        TextView fileDate = findViewById(R.id.view_date).findViewById(R.id.tv_label);
        fileDate.setText(getString(R.string.date));

        TextView fileDateFormat = findViewById(R.id.view_date_format).findViewById(R.id.tv_label);
        fileDateFormat.setText(getString(R.string.date_format));

        TextView fileTime = findViewById(R.id.view_time).findViewById(R.id.tv_label);
        fileTime.setText(getString(R.string.time));

        TextView fileTimeFormat = findViewById(R.id.view_time_format).findViewById(R.id.tv_label);
        fileTimeFormat.setText(getString(R.string.time_format));

        TextView fileLanguage = findViewById(R.id.view_language).findViewById(R.id.tv_label);
        fileLanguage.setText(getString(R.string.language));

        TextView fileBackLight = findViewById(R.id.view_back_light_timeout).findViewById(R.id.tv_label);
        fileBackLight.setText(getString(R.string.backlight_timeout));

        TextView fileTemperature = findViewById(R.id.view_temp_unit).findViewById(R.id.tv_label);
        fileTemperature.setText(getString(R.string.temperature_unit));

        TextView fileEmissivity = findViewById(R.id.view_emissivity).findViewById(R.id.tv_label);
        fileEmissivity.setText(getString(R.string.emissivity));

        TextView fileVibUnit = findViewById(R.id.view_overall_vib_unit).findViewById(R.id.tv_label);

        fileVibUnit.setText(getString(R.string.overall_vibration));

        // Disable all right arrows
        View imgArrow;
        // Every right arrow is hidden and no row gets a click listener, so the rows are
        // display-only.
        imgArrow = findViewById(R.id.view_firmware_version).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_serial_number).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_date).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_date_format).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_time).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_time_format).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_language).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_back_light_timeout).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_temp_unit).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_emissivity).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
        imgArrow = findViewById(R.id.view_overall_vib_unit).findViewById(R.id.img_right_arrow);
        imgArrow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // The left button and the Done text both fall through to onBackPressed; any other id
        // returns early and the screen stays open.
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                break;
            case R.id.action_bar_item_menu_text:
                String deviceName = mDeviceName.getText().toString();
                // An invalid name or an unchanged name only skips the write; the screen still
                // closes below.
                if (deviceNameCheck(deviceName)) {
                    writeDeviceName(deviceName);
                }
                break;
            default:
                return;
        }
        onBackPressed();
    }

    /**
     * Handles characteristic-change broadcasts and assembles the multi-packet reply to the query
     * sent by getToolInfo.
     */
    private class ToolInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            final String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            // Only notifications from this service and characteristic pair are handled; all other
            // characteristic changes are ignored.
            if (serviceUUID.equalsIgnoreCase("B6981803-7562-11E2-B50D-00163E46F8FE")
                    && characteristicUUID.equalsIgnoreCase("B6982909-7562-11E2-B50D-00163E46F8FE")) {

                byte[] useful_data;
                String rawFullData = StringUtil.byteArrayToHexString(intent
                        .getByteArrayExtra(DeviceService.EXTRA_VALUE));
                // The device object strips the packet framing from the hex text, leaving only the
                // payload hex in data.
                String data = mDeviceInfo.extractDataHexFromformattedHex(rawFullData);

                // "040404" marks the last packet of the response
                if (!rawFullData.contains("040404")) {
                    // The marker check runs on the hex of the whole raw packet, while only the
                    // extracted payload is appended.
                    useful_data = StringUtil.hexStringToByteArray(data);
                    mToolInfoData = ArrayUtils.appendArrays(mToolInfoData, useful_data);

                    // Each non-final packet asks the device for the next one, so the exchange
                    // repeats until a packet carrying the end marker arrives.
                    FC805ViewUtil.getNextPacketCMD(mDeviceInfo);
                } else {
                        // A final packet flagged as an error response is not appended, but
                        // rendering still runs. If no earlier packet arrived, mToolInfoData is
                        // still null and the placeholders are shown again.
                        if (!FlukeVibrationIGDebugService.isErrorResponse(data)) {
                            useful_data = StringUtil.hexStringToByteArray(data);
                            mToolInfoData = ArrayUtils.appendArrays(mToolInfoData, useful_data);
                        }
                        setToolInfo();

                        // The wait dialog closes only here, once the final packet has been
                        // handled.
                        dismissWaitDialog();
                }

            }
        }
    }

    /**
     * Sends the query whose reply ToolInfoReceiver collects; it must run after registerReceivers.
     */
    private void getToolInfo() {

        try {
            // The query code "0006" is wrapped by the device object into its command frame as hex,
            // then converted to bytes for the write.
            String commandString = mDeviceInfo.formatDC1CommandForIGDebugService("0006");
            byte[] commandToGetAllDevicesINfo = StringUtil.hexStringToByteArray(commandString);
            mDeviceInfo.writeBytesToIGDebugService(commandToGetAllDevicesINfo);
        } catch (RemoteException e) {
            // A failed write only prints the stack trace, so no reply arrives and the wait dialog
            // stays open.
            e.printStackTrace();
        }
    }

    /**
     * Rejects blank or over-long names with a toast. Otherwise it returns true only when the name
     * differs from the device's current one. For example, the current name "Pump A" and the input
     * "pump a" return false, so nothing is written.
     */
    private boolean deviceNameCheck(String deviceName) {
        // Both length limits are checked on the trimmed text, so "  X  " counts as one character.
        if (deviceName.trim().length() == 0) {
            showToast(getString(R.string.device_name_empty_msg));
            return false;
        } else if (deviceName.trim().length() > 87) {
            showToast(String.format(getString(R.string.device_name_max_length_msg), 87));
            return false;
        }
        // A null name on either the device object or its underlying device counts as a change; the
        // comparison itself ignores case.
        return mDeviceInfo.getDeviceName() == null || mDeviceInfo.getDevice().getName() == null
                || !mDeviceInfo.getDevice().getName().equalsIgnoreCase(deviceName);
    }

    /**
     * Updates the name held by the device object, writes the trimmed name to the device
     * characteristic, then reads that characteristic back.
     */
    private void writeDeviceName(String deviceName) {
        try {
            mDeviceInfo.setDeviceName(deviceName);
            mDeviceInfo.getDeviceService().writeCharacteristicString(mDeviceInfo.getDeviceAddress(), "B6981801-7562-11E2-B50D-00163E46F8FE",
                    "B6982903-7562-11E2-B50D-00163E46F8FE", deviceName.trim());
            // The read is requested right after the write on the same service and characteristic
            // pair.
            mDeviceInfo.getDeviceService().readCharacteristic(mDeviceInfo.getDeviceAddress(), "B6981801-7562-11E2-B50D-00163E46F8FE",
                    "B6982903-7562-11E2-B50D-00163E46F8FE");
        } catch (RemoteException e) {
            // A remote failure is recorded to Crashlytics; by then the local name has already been
            // changed by setDeviceName.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
