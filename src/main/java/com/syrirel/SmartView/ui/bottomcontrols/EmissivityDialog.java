/*
 * Lets the user pick an emissivity from a preset list or type one into a second dialog. show
 * builds the list dialog: entry 0 opens showEditTextDialog, and any other entry reports its preset
 * through onEmissivitySet and closes the list. The input dialog parses its text with
 * parseFloatFrom, reports the clamped value and closes itself and then the list. Only the list
 * dialog has a dismiss listener, so onEmissivityFinal comes when the list closes, and cancelling
 * the input dialog returns to the list without any call.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.EmissivityAdapter;
import com.syrirel.SmartView.utils.LocalizedDigitsKeyListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class EmissivityDialog {
	private Activity context;
	private float initialEmissivity;
	private EmissivityListener listener;
	
	public EmissivityDialog(Activity context, float initialEmissivity, EmissivityListener listener) {
		this.context = context;
		this.initialEmissivity = initialEmissivity;
		this.listener = listener;
	}
	
	public void show() {
		final CustomDialogBuilder listDialog = new CustomDialogBuilder(context);

		listDialog.setTitle(R.string.emissivity);

		listDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onEmissivityFinal();
			}
		});

		listDialog.setAdapter(new EmissivityAdapter(context), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// First entry opens manual input, the rest are preset values
				if (which == 0)
					showEditTextDialog(listDialog);
				else {
					// The index is shifted by one because entry 0 is the manual input row.
					listener.onEmissivitySet(EmissivityAdapter.emissivityValues.valueAt(which - 1));
					dialog.dismiss();
				}
			}
		});

		listDialog.show();

	}
	
	private void showEditTextDialog(final CustomDialogBuilder parentDialog) {
		final CustomDialogBuilder editTextDialog = new CustomDialogBuilder(context);

		View viewRoot = context.getLayoutInflater().inflate(R.layout.dialog_input, null);
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		final EditText editText = (EditText) viewRoot.findViewById(R.id.editor);
		NumberFormat nf = new DecimalFormat();
		// Formatted with the device locale by a default DecimalFormat, so 0.95 may appear as 0,95.
		editText.setText(nf.format(initialEmissivity));
		
		editText.setSelectAllOnFocus(true);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.setKeyListener(new LocalizedDigitsKeyListener(false, true));
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					editTextDialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});

		editTextDialog.setTitle(R.string.change_emissivity);
		editTextDialog.setView(viewRoot);

		editTextDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editTextDialog.dismiss();
			}
		});

		editTextDialog.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				float emissivity = parseFloatFrom(editText);
				listener.onEmissivitySet(emissivity);
				editTextDialog.dismiss();
				// Closing the list as well triggers its dismiss listener, so onEmissivityFinal
				// follows onEmissivitySet.
				parentDialog.dismiss();
			}
		});

		editTextDialog.show();
	}
	
	/**
	 * Reads an emissivity from an editor, trying a locale-aware parse first and a dot-only parse
	 * with commas swapped for dots second, then clamps the result to the range 0.01 through 1.
	 */
	public static float parseFloatFrom(EditText editText) {
		CharSequence text = editText.getText();
		if (text == null || text.length() == 0)
			text = "0";

		float emissivity;
		try {
			// DecimalFormat.parse reads the longest number at the start of the text and throws
			// only when none is found there, so trailing characters are ignored.
			emissivity = (new DecimalFormat()).parse(text.toString()).floatValue();
		}
		catch (ParseException e) {
			try {
				emissivity = Float.parseFloat(text.toString().replace(',', '.'));
			}
			catch (NumberFormatException nfe) {
				// Unreadable text counts as 0, like an empty field.
				emissivity = 0;
			}
		}
		
		// Example: 1.2 becomes 1, and an empty or unreadable field, read as 0, becomes 0.01.
		if (emissivity > 1)
			emissivity = 1;
		else if (emissivity < 0.01f)
			emissivity = 0.01f;
		return emissivity;
	}
	
	public interface EmissivityListener {
		void onEmissivitySet(float emissivity);
		void onEmissivityFinal();
	}
}
