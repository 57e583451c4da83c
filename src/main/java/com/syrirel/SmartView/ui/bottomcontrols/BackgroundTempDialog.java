/*
 * Shows a dialog where the user types a background temperature in the display unit, and hands it
 * back in Celsius. show wires Cancel, Set and a dismiss listener, then builds the editor through
 * makeCustomView, which fills it with the initial Celsius value converted to tempUnits. Set runs
 * verifyEditText, which parses the text, converts it back to Celsius, reports it through
 * onBackgroundTempSelected and dismisses the dialog. Every dismissal reaches
 * onBackgroundTempFinal, so an accepted value is followed by that call, while Cancel or unreadable
 * text produces only it.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.LocalizedDigitsKeyListener;
import com.syrirel.openaccess.TempUnit;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BackgroundTempDialog {
	private final Activity context;
	private final float initialTempCelsius;
	private final BackgroundTempListener listener;
	private EditText editText;
	private TempUnit tempUnits;
	
	public BackgroundTempDialog(Activity context, float initialTempCelsius, TempUnit tempUnits, BackgroundTempListener listener) {
		this.context = context;
		this.initialTempCelsius = initialTempCelsius;
		this.tempUnits = tempUnits;
		this.listener = listener;
	}

	public void show() {
		final CustomDialogBuilder builder = new CustomDialogBuilder(context);

		builder.setTitle(R.string.change_background_temperature);

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setPositiveButton(R.string.set,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				verifyEditText(dialog);
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs for Cancel, Set and any other way the dialog closes, so the owner gets this
				// call after every showing.
				listener.onBackgroundTempFinal();
			}
		});

		// Building the view before show assigns editText, which verifyEditText reads when Set is
		// pressed.
		builder.setView(makeCustomView(builder));

		builder.show();
	}

	public View makeCustomView(final CustomDialogBuilder builder) {
		View root = context.getLayoutInflater().inflate(R.layout.dialog_input, null);
		
		editText = (EditText) root.findViewById(R.id.editor);
		
		float tempInUnits = tempUnits.tempValueFromCelsius(initialTempCelsius);
		// A default DecimalFormat uses the device locale and keeps at most three fraction digits,
		// so 21.4567 appears as 21.457, or as 21,457 where the comma is the decimal separator.
		NumberFormat df = new DecimalFormat();
		editText.setText(df.format(tempInUnits));
		
		editText.setSelectAllOnFocus(true);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER |
				InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.setKeyListener(new LocalizedDigitsKeyListener(true, true));
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Keeps the soft keyboard open on the dialog window whenever the editor takes
				// focus.
				if (hasFocus)
					builder.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
		return root;
	}
	
	private void verifyEditText(DialogInterface dialog) {
		CharSequence text = editText.getText();
		// An empty field counts as 0 in the displayed unit and is then converted like any typed
		// value.
		if (text == null || text.length() == 0)
			text = "0";
		
		float enteredTemp;
		try {
			enteredTemp = Float.valueOf(text.toString());
		}
		catch (NumberFormatException e) {
			// Float.valueOf accepts only a dot, so "21,5" is retried as "21.5". Other malformed
			// text closes the dialog without setting a value.
			try {
				enteredTemp = Float.parseFloat(text.toString().replace(',', '.'));
			}
			catch (NumberFormatException e2) {
				dialog.dismiss();
				return;
			}
		}
		
		// Converting back means the listener always receives Celsius, whatever unit was shown.
		float verifiedTemp = tempUnits.tempValueToCelsius(enteredTemp);
		listener.onBackgroundTempSelected(verifiedTemp);
		dialog.dismiss();		
	}
	
	public interface BackgroundTempListener {
		void onBackgroundTempSelected(float celsiusValue);
		void onBackgroundTempFinal();
	}
}
