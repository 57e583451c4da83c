/*
 * Offers every PaletteMode in a single-choice list, applying each tap at once as a preview and
 * undoing it unless Set confirms. ListListener stores the tap in currentMode, reports it and
 * redraws the list so the adapter moves the check mark. ButtonListener handles both buttons and
 * the dismiss event: Set ends with onColorAlarmFinal(false), while Cancel, back or an outside tap
 * restore initialMode when it differs and end with onColorAlarmFinal(true). builder is created in
 * show, so updateBlurryBackground needs show to have run first.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.PaletteModeUtils;
import com.syrirel.openaccess.PaletteMode;

public class ColorAlarmDialog {
	
	private final Activity activity;
	private final ColorAlarmAdapter adapter;
	private final ListListener listListener;
	private final ButtonListener buttonListener;
	private final ColorAlarmListener listener;
	private PaletteMode initialMode;
	private PaletteMode currentMode;
	private CustomDialogBuilder builder;
	
	public ColorAlarmDialog(Activity activity, PaletteMode paletteMode, ColorAlarmListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.initialMode = paletteMode;
		this.currentMode = initialMode;
		
		PaletteMode[] items = PaletteMode.values();
		adapter = new ColorAlarmAdapter(items);

		listListener = new ListListener();
		buttonListener = new ButtonListener();
	}

	public void show() {
		builder = new CustomDialogBuilder(activity);
		
		builder.setTitle(R.string.color_alarm);
		builder.setAdapter(adapter, listListener);
		builder.setPositiveButton(R.string.set, buttonListener);
		builder.setNegativeButton(R.string.cancel, buttonListener);
		builder.setOnDismissListener(buttonListener);
		
		builder.show();		
	}
	
	public void updateBlurryBackground() {
		builder.updateBlurryBackground();
	}
	
	private class ColorAlarmAdapter extends ArrayAdapter<PaletteMode> {
		LayoutInflater inflater = activity.getLayoutInflater();

		public ColorAlarmAdapter(PaletteMode[] items) {
			super(activity, R.layout.dialog_color_alarm_item, items);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View root = convertView;
			if (root == null) {
				root = inflater.inflate(R.layout.dialog_color_alarm_item, parent, false);
			}

			CheckedTextView chkView = (CheckedTextView) root.findViewById(R.id.chk_alarm_name);
			PaletteMode item = (PaletteMode) getItem(position);

			chkView.setText(PaletteModeUtils.getName(activity, item));
			// The check follows currentMode, which is why each tap is followed by
			// notifyDataSetChanged.
			chkView.setChecked(item == currentMode);
			return root;
		}
	}

	private class ListListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			currentMode = (PaletteMode) adapter.getItem(which);
			listener.onColorAlarmSelected(currentMode);
			adapter.notifyDataSetChanged();
		}
	}

	private class ButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
		/**
		 * Marks closings caused by a button, since onDismiss also fires for them and must not
		 * repeat the rollback and the final call.
		 */
		private boolean dismissedByButton;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismissedByButton = true;
			dialog.dismiss();
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				// Example: opened on mode A, the user taps B and then Cancel, so the listener gets
				// A again before onColorAlarmFinal(true); with no change only the final call is
				// made.
				if (initialMode != currentMode) listener.onColorAlarmSelected(initialMode);
				listener.onColorAlarmFinal(true);
			}
			if (which == DialogInterface.BUTTON_POSITIVE) {
				listener.onColorAlarmFinal(false);
			}
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Reached for back or an outside tap, which then behave like Cancel.
			if (!dismissedByButton) {
				if (currentMode != initialMode) listener.onColorAlarmSelected(initialMode);
				listener.onColorAlarmFinal(true);
			}
		}
	}
	
	public interface ColorAlarmListener {
		void onColorAlarmSelected(PaletteMode paletteMode);
		void onColorAlarmFinal(boolean setPhantomMode);
	}

}
