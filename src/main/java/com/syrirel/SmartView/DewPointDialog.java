/*
 * Builds a two-field dialog in which the user edits relative humidity and air temperature for the
 * image held by IRImageHolder, then applies them. getDialog fills both fields from the image,
 * showing humidity as a percent and the temperature and its allowed range in Fahrenheit when the
 * image uses it. The OK handler parses the input, converts it back to Celsius and checks that the
 * resulting dew point lies within the image's min and max temperature. It then stores the values,
 * sets the palette's high alarm to the dew point and notifies the listener. Call getDialog before
 * show(), which otherwise does nothing.
 */
package com.syrirel.SmartView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.InputType;
import android.text.TextUtils;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;

import java.util.Locale;

public class DewPointDialog {

    /**
     * Receives humidity as a fraction (the entered percent divided by 100) and the air temperature
     * after any Fahrenheit input has been converted to Celsius.
     */
    public interface OnDewPointDismissListener {
        public void onDismissed(float relHumidityAdjFactor, float airTemperature);
    }

    private OnDewPointDismissListener dismissListener;
    private CustomDialogBuilder mDialog;

    /**
     * Returns null and builds nothing when no image is held. Otherwise it returns the configured
     * builder, which is also kept in mDialog for show() and the OK handler.
     */
    public CustomDialogBuilder getDialog(final Activity activity) {

        IRImageHolder mIRImageHolder = IRImageHolder.sharedIRImageHolder();
        if (mIRImageHolder == null || !mIRImageHolder.hasImage()) return null;

        final IRImage image = mIRImageHolder.getIRImage();

        float temperature = (float) image.getAirTemperature();
        String temperatureSuffix = activity.getString(R.string.degrees_c);

        // convert the allowed air temperature range when the image uses Fahrenheit
        int temperatureMin = -20;
        int temperatureMax = 50;
        // The limits start as -20 to 50 in Celsius. For a Fahrenheit image they are converted and
        // truncated to int, so -20 °C and 50 °C become -4 and 122.
        if (image.getTempUnits() == TempUnit.Fahrenheit) {
            temperatureSuffix = activity.getString(R.string.degrees_f);
            temperatureMin = (int) TempUtils.getTempInFahrenheit(String.valueOf(temperatureMin));
            temperatureMax = (int) TempUtils.getTempInFahrenheit(String.valueOf(temperatureMax));
            temperature = TempUtils.getTempInFahrenheit(String.valueOf(temperature));
        }

        // The range label uses the default locale. The prefilled values below use Locale.US, so
        // their decimal separator is a dot, which Float.parseFloat in the OK handler accepts.
        final String temperatureRange = String.format(Locale.getDefault(), " (%d %s %d%s)",
                temperatureMin,
                activity.getString(R.string.to_label),
                temperatureMax,
                temperatureSuffix);

        String formattedTemperature = String.format(Locale.US, "%.1f", temperature);

        // The image stores humidity as a fraction, shown here as a percent: 0.455 displays as
        // 45.5.
        double humidity = image.getHumidityAdjustment() * 100;
        String formattedHumidity = String.format(Locale.US, "%.1f", humidity);

        mDialog = new CustomDialogBuilder(activity);

        mDialog.setTitle(activity.getString(R.string.dew_point))
                 // Humidity
                .setPrimaryTitleValue(activity.getString(R.string.relative_humidity) + " (0 " + activity.getString(R.string.to_label) + " 100%)", formattedHumidity)
                .setPrimaryMinMax(0.0, 100.0)
                .setPrimaryInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)

                 // Air Temp
                .setSecondaryTitleValue(activity.getString(R.string.air_temperature) + temperatureRange, formattedTemperature)
                .setSecondaryMinMax(temperatureMin, temperatureMax)
                .setSecondaryInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setCancelableByTouchOutside(false);


        mDialog.setNegativeButton(android.R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialog.setPositiveButton(android.R.string.ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String rHumidityAdjStr = mDialog.getPrimaryEditTextValue();
                String temperatureStr = mDialog.getSecondaryEditTextData();

                // Blank input shows the error dialog and returns before anything on the image
                // changes.
                if (TextUtils.isEmpty(rHumidityAdjStr) || TextUtils.isEmpty(temperatureStr)) {
                    displayError(activity);
                    return;
                }

                float relHumidityAdjFactor;
                float airTemperature;
                try {
                    // Turns the entered percent back into a fraction: 45.5 becomes 0.455.
                    relHumidityAdjFactor = Float.parseFloat(rHumidityAdjStr) / 100;
                    airTemperature = Float.parseFloat(temperatureStr);
                } catch (NumberFormatException e) {
                    displayError(activity);
                    return;
                }

                // Fahrenheit input is converted back to Celsius before validation and storage,
                // matching the unit the prefill was converted from.
                if (image.getTempUnits() == TempUnit.Fahrenheit) {
                    airTemperature = TempUtils.getTempInCelcius(String.valueOf(airTemperature));
                }

                // Humidity and air temperature are stored before the dew point is computed and set
                // as the palette's high alarm. paletteChanged and the holder refresh come last, so
                // the redraw sees the new alarm.
                if (validateData(relHumidityAdjFactor, airTemperature)) {
                    image.setHumidityAdjustment(relHumidityAdjFactor);
                    image.setAirTemperature(airTemperature);
                    float dewPointValue = image.getDewPointValue(relHumidityAdjFactor, airTemperature);
                    image.setDewPointValue(dewPointValue);
                    image.getPalette().setHighAlarmTemp(dewPointValue);
                    if (dismissListener != null) {
                        dismissListener.onDismissed(relHumidityAdjFactor, airTemperature);
                    }
                    image.paletteChanged();
                    mIRImageHolder.refresh();
                    dialog.dismiss();
                } else {
                    displayError(activity);
                }
            }
        });

        return mDialog;
    }

    /**
     * Opens a separate error dialog whose OK button dismisses only that error dialog.
     */
    private void displayError(Activity activity) {
        final CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.dew_point_err_msg);
        builder.setPositiveButton(R.string.ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    public void show() {

        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void setOnDewPointDismissListener(OnDewPointDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * Rejects input when no image is held, when the computed dew point is NaN, or when it lies
     * outside the image's min-to-max temperature span. For example, a dew point of 12 on an image
     * spanning 15 to 40 fails.
     */
    private boolean validateData(float rHumidityAdjStr, float temperatureStr) {

        IRImageHolder mIRImageHolder = IRImageHolder.sharedIRImageHolder();
        if (mIRImageHolder == null || !mIRImageHolder.hasImage()) return false;

        final IRImage image = mIRImageHolder.getIRImage();

        double dewPointValue = image.getDewPointValue(rHumidityAdjStr, temperatureStr);
        double maxTemperature = image.getMaxTemperature();
        double minTemperature = image.getMinTemperature();

        return !Double.isNaN(dewPointValue) && (dewPointValue <= maxTemperature && dewPointValue >= minTemperature);
    }
}
