/*
 * A compound view for two editable values, temperature compensation and humidity. Each value is
 * shown by a TextView that, when tapped, is swapped for an EditText. A text watcher copies every
 * edit back into the matching TextView and reinstalls that field's input limits: a range filter
 * based on the preferred temperature unit for temperature, and a length limit for humidity.
 * Pressing Done on the keyboard hides the editor and reports the value to the listener given to
 * updateViews. Losing focus only switches back to the display view. Opening one editor closes the
 * other, and both getters read the display views.
 */
package com.syrirel.fluketools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.SmartView.utils.LocalizedDigitsKeyListener;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EeVeeTempCompHumidityView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Temperature limits for the two units. 200 °C and 392 °F are the same temperature.
     */
    private static final int MAX_COMP_TEMP_CELSIUS = 200;
    private static final int MAX_COMP_TEMP_FAHRENHEIT = 392;
    /**
     * Humidity text length limit, passed to ViewUtils.setMaxLengthFilters with the array below.
     */
    private static final int MAX_LENGTH_FOR_HUMIDITY = 2;

    private TextView mTemperatureCompensationValueTextView;
    private EditText mTemperatureCompensationValueEditText;
    private TextView mHumidityValueTextView;
    private EditText mHumidityValueEditText;
    /**
     * A one-element array reused on every humidity change instead of allocating a new one.
     */
    private InputFilter[] mHumidityMaxLengthInputFilters = new InputFilter[1];
    /**
     * Set only when updateViews receives a non-null listener. The Done handlers that call it are
     * installed in the same step.
     */
    private TempCompHumidityEditDoneListener mTempCompHumidityEditDoneListener;

    public EeVeeTempCompHumidityView(Context context) {
        super(context);
        initView();
    }

    public EeVeeTempCompHumidityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EeVeeTempCompHumidityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. The layout is inflated into this view, and the child
     * references are assigned only when the inflater service is available.
     */
    private void initView() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.eevee_temp_comp_humidity_fields_layout, this);
            mTemperatureCompensationValueTextView = (TextView) findViewById(R
                    .id.temp_compensation_value_textView);
            mTemperatureCompensationValueTextView.setOnClickListener(this);
            View temperatureCompensationUnitView = findViewById(R.id.temp_compensation_unit);
            temperatureCompensationUnitView.setOnClickListener(this);
            ((TextView) temperatureCompensationUnitView).setText(TempUtils.getUnitString
                    (getContext(), TempUtils.getPreferredTempUnit(getContext())));
            mTemperatureCompensationValueEditText = (EditText) findViewById
                    (R.id.temp_compensation_value_editText);
            // The temperature field accepts signed decimals. The humidity field below accepts
            // unsigned decimals only.
            mTemperatureCompensationValueEditText.setInputType(InputType
                    .TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
            mTemperatureCompensationValueEditText.setKeyListener(new
                    LocalizedDigitsKeyListener(true, true));
            mTemperatureCompensationValueEditText.setOnFocusChangeListener(this);
            mTemperatureCompensationValueEditText.addTextChangedListener(new
                    CompensationTextWatcher(mTemperatureCompensationValueEditText));

            mHumidityValueTextView = (TextView) findViewById(R.id.humidity_value_textView);
            mHumidityValueTextView.setOnClickListener(this);
            findViewById(R.id.humidity_unit).setOnClickListener(this);
            mHumidityValueEditText = (EditText) findViewById(R.id.humidity_value_editText);
            mHumidityValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mHumidityValueEditText.setKeyListener(new LocalizedDigitsKeyListener(false, true));
            mHumidityValueEditText.setOnFocusChangeListener(this);
            mHumidityValueEditText.addTextChangedListener(new
                    CompensationTextWatcher(mHumidityValueEditText));
        }
    }

    /**
     * Both inputs pass through the helper formatters before display. Setting each EditText fires
     * the watcher, which writes the same text into its TextView and installs the input filters.
     */
    public void updateViews(final String tempComp, final String humidity,
                            final TempCompHumidityEditDoneListener
                                    tempCompHumidityEditDoneListener) {
        final String formattedTempComp = FlukeEeVeeHelper.formatEeVeeTempComp(getContext(),
                tempComp);
        mTemperatureCompensationValueTextView.setText(formattedTempComp);
        mTemperatureCompensationValueEditText.setText(formattedTempComp);

        final String formattedHumidity = FlukeEeVeeHelper.formatEeVeeHumidity(humidity);
        mHumidityValueTextView.setText(formattedHumidity);
        mHumidityValueEditText.setText(formattedHumidity);
        // Without a listener, no editor-action handler is set, so Done keeps the default EditText
        // behavior and nothing is reported.
        if (tempCompHumidityEditDoneListener != null) {
            mTempCompHumidityEditDoneListener = tempCompHumidityEditDoneListener;
            mTemperatureCompensationValueEditText.setOnEditorActionListener(new
                    CompensationEditorActionListener());
            mHumidityValueEditText.setOnEditorActionListener(new
                    CompensationEditorActionListener());
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a value or its unit puts that field into edit mode. The EditText is seeded from
        // the displayed text, and the cursor is placed at the end.
        switch (view.getId()) {
            case R.id.temp_compensation_value_textView:
            case R.id.temp_compensation_unit:
                mTemperatureCompensationValueTextView.setVisibility(View.GONE);
                mTemperatureCompensationValueEditText.setText
                        (mTemperatureCompensationValueTextView.getText());
                mTemperatureCompensationValueEditText.setVisibility(View.VISIBLE);
                // Requesting focus triggers onFocusChange, which shows the keyboard. That call
                // casts the context to Activity, so this view must live in an Activity context.
                mTemperatureCompensationValueEditText.requestFocus();
                mTemperatureCompensationValueEditText.setSelection
                        (mTemperatureCompensationValueEditText.getText().length());
                // Forces the other field back to display mode so only one editor is visible at a
                // time.
                mHumidityValueEditText.setVisibility(View.GONE);
                mHumidityValueTextView.setVisibility(View.VISIBLE);
                break;
            case R.id.humidity_value_textView:
            case R.id.humidity_unit:
                mHumidityValueTextView.setVisibility(View.GONE);
                mHumidityValueEditText.setText(mHumidityValueTextView.getText());
                mHumidityValueEditText.setVisibility(View.VISIBLE);
                mHumidityValueEditText.requestFocus();
                mTemperatureCompensationValueEditText.setVisibility(View.GONE);
                mTemperatureCompensationValueTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus simply switches back to the TextView. The watcher has already copied the
        // typed text into it, so nothing is reported to the listener here.
        switch (view.getId()) {
            case R.id.temp_compensation_value_editText:
                if (hasFocus) {
                    ViewUtils.showKeyboard((Activity) getContext());
                } else {
                    mTemperatureCompensationValueTextView.setVisibility(View.VISIBLE);
                    mTemperatureCompensationValueEditText.setVisibility(View.GONE);
                }
                break;
            case R.id.humidity_value_editText:
                if (hasFocus) {
                    ViewUtils.showKeyboard((Activity) getContext());
                } else {
                    mHumidityValueTextView.setVisibility(View.VISIBLE);
                    mHumidityValueEditText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the display view, which the watcher keeps equal to the editor, so an edit in progress
     * is included.
     */
    public String getTempCompValue() {
        return mTemperatureCompensationValueTextView.getText().toString();
    }

    public String getHumidity() {
        return mHumidityValueTextView.getText().toString();
    }

    /**
     * Validate the users entry
     */
    public static class DecimalDigitsInputFilter implements InputFilter {
        /**
         * Matched against the text before the edit. The range check uses the text after the edit.
         */
        private Pattern mPattern;
        private double maximumValue;
        private int minimumValue;

        /**
         * With digitsAfterZero = 2, the pattern allows up to three integer digits and an optional
         * dot followed by at most one digit, an empty string, or a lone dot.
         */
        public DecimalDigitsInputFilter(int minimum, double maximum, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0,3}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)" +
                    "||(\\.)?");
            minimumValue = minimum;
            maximumValue = maximum;
        }

        /**
         * Returning null keeps the typed source unchanged. Returning "" drops it. For example,
         * with max 200, adding "5" to "19" gives 195 and is kept, while adding "0" to "25" gives
         * 250 and is dropped.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                Matcher matcher = mPattern.matcher(dest);
                // Builds the proposed text by putting the source in place of the replaced range of
                // dest.
                String d = dest.subSequence(0, dstart).toString() + source +
                        dest.subSequence(dend, dest.length());
                // Text that cannot be parsed, such as an empty string or a lone "." or "-", throws
                // and ends in the "" return. For a deletion the source is already empty, so the
                // deletion still goes through.
                float inputValue = Float.parseFloat(d);

                if ((matcher.matches()) && (isInRange(minimumValue, maximumValue, inputValue))) {
                    return null;
                }
            }catch(NumberFormatException numberformatExp)
            {
                Log.i("EeVeeTempCompHumidityView", "Invalid number input");
                numberformatExp.printStackTrace();
                FirebaseCrashlyticsUtil.logMessage(numberformatExp.getLocalizedMessage());
            }
            return "";
        }

        /**
         * An inclusive range check that accepts the two bounds in either order. For example, (0,
         * 392, 392) is true and (0, 392, 400) is false.
         */
        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Update the values appropriately.
     */
    private class CompensationTextWatcher implements TextWatcher {
        /**
         * Selects the field-specific branch in afterTextChanged through this view's id.
         */
        private EditText mEditText;

        CompensationTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            final int id = mEditText.getId();
            switch (id) {
                case R.id.temp_compensation_value_editText:
                    // Compares the preferred unit's label with the Celsius sign to choose the 200
                    // or 392 limit. Any other unit uses the Fahrenheit limit.
                    if (getContext().getString(R.string.degrees_sign_celsius)
                            .equals(TempUtils.getUnitString(getContext(),
                                    TempUtils.getPreferredTempUnit(getContext())))) {
                        // The filters installed here apply to later edits, not to the change that
                        // triggered this callback.
                        mTemperatureCompensationValueEditText.setFilters
                                (new InputFilter[]{new DecimalDigitsInputFilter
                                        (0, MAX_COMP_TEMP_CELSIUS, 2)});
                    } else {
                        mTemperatureCompensationValueEditText.setFilters
                                (new InputFilter[]{new DecimalDigitsInputFilter
                                        (0, MAX_COMP_TEMP_FAHRENHEIT, 2)});
                    }
                    // Copies the edit into the display view so the getters and focus-loss switch
                    // show the current text.
                    mTemperatureCompensationValueTextView.setText(!TextUtils.isEmpty
                            (s.toString()) ? s.toString() : "");
                    break;
                case R.id.humidity_value_editText:
                    ViewUtils.setMaxLengthFilters(mHumidityValueEditText,
                            mHumidityMaxLengthInputFilters, MAX_LENGTH_FOR_HUMIDITY);
                    mHumidityValueTextView.setText(!TextUtils.isEmpty(s.toString())
                            ? s.toString() : "");
                    break;
            }

        }
    }

    /**
     * Sets the compensation value.
     */
    private class CompensationEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled and consumed with true. Any other action returns
            // false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                final int id = v.getId();
                if (id == R.id.temp_compensation_value_editText) {
                    ViewUtils.hideKeyboard((Activity) getContext(), v);
                    mTemperatureCompensationValueEditText.setVisibility(View.GONE);
                    mTemperatureCompensationValueTextView.setVisibility(View.VISIBLE);
                    mTemperatureCompensationValueTextView.setText
                            (mTemperatureCompensationValueEditText.getText().toString());
                    // The text view is updated before the listener is notified, so
                    // getTempCompValue already returns the new value inside the callback.
                    mTempCompHumidityEditDoneListener.tempCompEditDone
                            (mTemperatureCompensationValueEditText.getText().toString());
                } else if (id == R.id.humidity_value_editText) {
                    ViewUtils.hideKeyboard((Activity) getContext(), v);
                    mHumidityValueEditText.setVisibility(View.GONE);
                    mHumidityValueTextView.setVisibility(View.VISIBLE);
                    mHumidityValueTextView.setText(mHumidityValueEditText.getText().toString());
                    // Notified after the display view is updated, with the same string the
                    // EditText holds.
                    mTempCompHumidityEditDoneListener.humidityEditDone
                            (mHumidityValueEditText.getText().toString());
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Notified when editing of the temperature compensation or humidity value is done.
     */
    public interface TempCompHumidityEditDoneListener {
        /**
         * Receives the temperature compensation text exactly as typed when Done is pressed.
         */
        void tempCompEditDone(String input);

        /**
         * Receives the humidity text exactly as typed when Done is pressed.
         */
        void humidityEditDone(String input);
    }
}
