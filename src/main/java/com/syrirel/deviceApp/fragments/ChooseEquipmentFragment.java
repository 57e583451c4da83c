/*
 * Shows a searchable equipment list and carries the selection through two launched screens.
 * Tapping an item loads that equipment from the database, keeps it in mSelectedEquipment and
 * starts the test-point screen with request code 402. When that screen returns OK, the test point
 * and the kept equipment are packed into the result. Both add buttons start the add-equipment
 * screen with request code 401; its result is not read here, and the list is simply refreshed in
 * onResume. Typing in the search box refilters the list through EquipmentList and shows a clear
 * icon.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.AddEquipmentActivity;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.ui.EquipmentList;

/**
 * Lets the user pick an equipment and then a test point, and returns both to the calling activity.
 */
public class ChooseEquipmentFragment extends BroadcastReceiverFragment {

	/**
	 * Used both as the saved-state key for the kept equipment and as the extra name in the
	 * returned result.
	 */
	public static final String EXTRA_EQUIPMENT = "extra_equipment";
	private static final String TAG = ChooseEquipmentFragment.class.getSimpleName();
	private EquipmentList mEquipmentListUI;
	
	// stores the selected equipment while the choose test point activity is shown
	private Equipment mSelectedEquipment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mEquipmentListUI = new EquipmentList(getActivity(), this, false);
		// Without this, a recreated fragment would have no equipment to return with the test
		// point.
		if (savedInstanceState != null)
			mSelectedEquipment = savedInstanceState.getParcelable(EXTRA_EQUIPMENT);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(EXTRA_EQUIPMENT, mSelectedEquipment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the keyboard hidden when the screen gets focus, even though a search field is
		// present.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		View v = inflater.inflate(R.layout.equipment_layout, container, false);

		ListView equipList = (ListView) v.findViewById(R.id.equipment_list);

		// Must run before the item listener is used, since the click handler asks this object for
		// its adapter and items.
		mEquipmentListUI.init(v);

		equipList.setOnItemClickListener(new EquipmentSelectItemClickListener());

		Button addEquipmentButton = (Button) v.findViewById(R.id.add_equipment_button);
		addEquipmentButton.setOnClickListener(new AddEquipmentListener());

		Button addFirstEquipmentButton = (Button) v.findViewById(R.id.add_first_equipment_button);
		// Prefixes the label from the layout with a plus sign each time the view is inflated.
		addFirstEquipmentButton.setText("+   " + addFirstEquipmentButton.getText().toString());
		addFirstEquipmentButton.setOnClickListener(new AddEquipmentListener());

		final AutoCompleteTextView searchView = (AutoCompleteTextView) v.findViewById(R.id.search_text);

		searchView.addTextChangedListener(new TextWatcher() {

			// Looked up once when the watcher is created; the clear icon is a sibling of the
			// search field inside its parent.
			View parentView = (View)searchView.getParent();
			ImageView clearText = (ImageView)parentView.findViewById(R.id.clear);

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change shows the icon and sets a listener that empties the field. Emptying
				// it triggers afterTextChanged again, which then hides the icon.
				clearText.setVisibility(View.VISIBLE);
				clearText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						searchView.setText("");
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The list is refiltered on every change, including when the field is cleared.
				if (s.length() == 0)
					clearText.setVisibility(android.view.View.GONE);
				mEquipmentListUI.populateAutoComplete(searchView);
			}
		});


		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// With an empty search the full list is reloaded, otherwise the current filter is applied
		// again, so equipment added meanwhile appears either way.
		if (getView() != null) {
			AutoCompleteTextView searchView = (AutoCompleteTextView) getView().findViewById(R.id.search_text);
			if (searchView.getText().toString().isEmpty())
				mEquipmentListUI.refresh(getView());
			else
				mEquipmentListUI.populateAutoComplete(searchView);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the test-point request is handled; results for request code 401 fall through.
		if (requestCode == 402) {
			if (resultCode == Activity.RESULT_OK) {
				// test point was selected, return it together with the selected equipment
				try {
					// mSelectedEquipment was set before the test point screen was launched, and is
					// kept in the saved state across a recreation. Any exception is only logged,
					// and the activity stays open without a result.
					TestPoint testPoint = TestPoint.staticReadFromBundle(data.getBundleExtra(ChooseTestPointActivity.EXTRA_TEST_POINT));
					Intent resultIntent = new Intent();
					testPoint.putExtra(resultIntent, ChooseTestPointActivity.EXTRA_TEST_POINT);
					mSelectedEquipment.putExtra(resultIntent, EXTRA_EQUIPMENT);

					// returning the result
					getActivity().setResult(Activity.RESULT_OK, resultIntent);
					getActivity().finish();
				}
				catch(Exception ex) {
					Log.d(TAG, ex.toString());
				}

			}
		}
	}

	protected class AddEquipmentListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(getActivity(), AddEquipmentActivity.class);
			// Request code 401 identifies the add-equipment screen.
			startActivityForResult(intent, 401);
		}
	}

	private class EquipmentSelectItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows of the list do nothing when tapped.
			if (!mEquipmentListUI.getAdapter().isHeaderIndex(position)) {
				EquipmentDisplay ed = mEquipmentListUI.getItem(position);

				SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();

				try {
					// If loading fails, the error is logged and the test-point screen is not
					// started.
					mSelectedEquipment =  Equipment.getFromDatabase(db, ed.equipmentId);

					Intent chooseTestPointIntent = new Intent(getActivity(), ChooseTestPointActivity.class);
					mSelectedEquipment.putExtra(chooseTestPointIntent, ChooseTestPointActivity.EXTRA_EQUIPMENT);
					startActivityForResult(chooseTestPointIntent, 402);

				} catch (Exception ex) {
					Log.e(TAG, "exception reading equipment id " + ed.equipmentId, ex);
				}

			}
		}
	}
}
