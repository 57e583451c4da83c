/*
 * Lets the user pick the current report's page size from two rows, US Letter and A4, each with a
 * tick image. Tapping a row toggles it: an unticked row gets the tick, hides the other row's tick
 * and stores its page size id, while tapping the ticked row hides its tick and stores null. After
 * any tap at most one size is ticked, and each tap writes the whole report through the database
 * helper.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;

public class PageSizeFragment extends Fragment {

	private OnFragmentInteractionListener mListener;

	private SmartViewDatabaseHelper databaseHelper;

	private Report currentReport;

	private View layoutUSLetter, layoutA4;

	private ImageView imgUSLetter, imgA4;

	private SharedPreferences sharedPreferences;

	public PageSizeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_page_size, container,
				false);

		init(view);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * initCurrentReport runs before initViews and initListeners, so the report is set before any
	 * tap can reach it.
	 */
	private void init(View view) {
		initFields();
		initCurrentReport();
		initViews(view);
		initListeners();
		initViewValues();
	}

	private void initFields() {
		sharedPreferences = getActivity().getApplication()
				.getSharedPreferences(
						"reportPrefs",
						Context.MODE_PRIVATE);
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity()
				.getApplication());
	}

	private void initViews(View view) {
		imgUSLetter = (ImageView) view.findViewById(R.id.img_us_letter);
		imgA4 = (ImageView) view.findViewById(R.id.img_a4);
		layoutUSLetter = view.findViewById(R.id.layout_us_letter);
		layoutA4 = view.findViewById(R.id.layout_a4);
	}

	private void initListeners() {
		layoutUSLetter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUSLetter();
			}
		});

		layoutA4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkA4();
			}
		});
	}

	/**
	 * Toggle for the US Letter row. Example: with A4 ticked, a tap ticks US Letter, hides the A4
	 * tick and stores id "0"; a second tap hides the US Letter tick and stores null.
	 */
	private void checkUSLetter() {
		if (imgUSLetter.getVisibility() == View.GONE) {
			imgUSLetter.setVisibility(View.VISIBLE);
			imgA4.setVisibility(View.GONE);

			currentReport
					.setPageSizeId("0");
			databaseHelper.updateReport(currentReport);

		} else {
			imgUSLetter.setVisibility(View.GONE);
			currentReport
					.setPageSizeId(null);
			databaseHelper.updateReport(currentReport);
		}
	}

	/**
	 * Mirror of checkUSLetter for the A4 row, storing id "1" when ticked and null when unticked.
	 */
	private void checkA4() {
		if (imgA4.getVisibility() == View.GONE) {
			imgA4.setVisibility(View.VISIBLE);
			imgUSLetter.setVisibility(View.GONE);

			currentReport
					.setPageSizeId("1");
			databaseHelper.updateReport(currentReport);

		} else {
			imgA4.setVisibility(View.GONE);
			currentReport
					.setPageSizeId(null);
			databaseHelper.updateReport(currentReport);
		}
	}

	/**
	 * Public, unlike the other init steps, and reads the shared report through the activity
	 * context.
	 */
	public void initCurrentReport() {
		currentReport = CurrentReport1.getInstance(getActivity());
	}

	private void initViewValues() {
	}

}
