/*
 * Shows three switches for the current report's basic-info component and keeps them in step with
 * the database. When the view is created, init looks up the database helper, the current report
 * and that report's basic-info component, binds the switches, attaches listeners and then loads
 * the saved state. The main switch stores the component's enabled flag and enables or disables the
 * other two switches. Those two each store one named boolean setting on the same component.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportComponent;
import com.syrirel.reports.database.ReportComponent.ReportComponentType;

/**
 * A simple {@link Fragment} subclass.
 */
public class BasicInfoFragment extends Fragment {
	private Switch  switchBasicInfo;
	private Switch  switchEquipment;
	private Switch  switchWorkOrder;
    private Report currentReport;
	/**
	 * All three switches read and write this component, which is set in initFields before any
	 * listener is attached.
	 */
	private ReportComponent cmpBasicInfo;
    private SmartViewDatabaseHelper databaseHelper;

    public BasicInfoFragment ( ) {
		// Required empty public constructor
	}

	@Override
	public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
	}

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		final View view = inflater.inflate ( R.layout.fragment_basic_info, container, false );
		init ( view );
		return view;
	}

	private void init ( final View view ) {
		// Fields come first because the listeners and initial values use the helper and the
		// component. Listeners are attached before values are loaded, so a setChecked(true) that
		// changes a switch fires its listener and writes the loaded value back.
		initFields ( );
		initViews ( view );
		initListeners ( );
		initViewsValues ( );
	}

	private void initFields ( ) {

        databaseHelper = SmartViewDatabaseHelper.getInstance ( getActivity ( ).getApplicationContext ( ) );
        currentReport = CurrentReport1.getInstance(  getActivity().getApplicationContext() );
        // getActivity() must return a non-null activity here, since the helper, the report and
        // this lookup all start from it.
        cmpBasicInfo = databaseHelper.getReportComponent(currentReport, ReportComponentType.BasicInfoId.getValue());

	}

	private void initViews ( final View view ) {
		switchBasicInfo = ( Switch ) view.findViewById ( R.id.switch_basic_info );
		switchEquipment = ( Switch ) view.findViewById ( R.id.switch_equipment );
		switchWorkOrder = ( Switch ) view.findViewById ( R.id.switch_work_order );
	}

	private void initListeners ( ) {
		switchBasicInfo.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener ( ) {
			@Override
			public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked ) {
				// Only the enabled state of the child switches changes, while their checked state
				// and stored settings are kept, so turning the main switch back on finds them as
				// they were.
				if (isChecked) {
					switchEquipment.setEnabled ( true );
					switchWorkOrder.setEnabled ( true );
                    databaseHelper.updateReportComponent(cmpBasicInfo,true);
				} else {
					switchEquipment.setEnabled ( false );
					switchWorkOrder.setEnabled ( false );
                    databaseHelper.updateReportComponent(cmpBasicInfo,false);
				}
			}
		} );

		switchEquipment.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener ( ) {
			@Override
			public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked ) {
				if (isChecked) {
                    // These key strings must match the ones read in initViewsValues, or a saved
                    // choice will not show on the next load.
                    databaseHelper.updateReportComponentSetting(cmpBasicInfo, "showEquipment", true);
				} else {
                    databaseHelper.updateReportComponentSetting(cmpBasicInfo, "showEquipment", false);
				}
			}
		} );

		switchWorkOrder.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener ( ) {
			@Override
			public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked ) {
				if (isChecked) {
                    databaseHelper.updateReportComponentSetting(cmpBasicInfo, "showWorkOrder", true);
				} else {
                    databaseHelper.updateReportComponentSetting(cmpBasicInfo, "showWorkOrder", false);
				}
			}
		} );

	}

	private void initViewsValues ( ) {
        if(currentReport != null) {
            // Switches are only ever turned on here, and a false value leaves a switch as
            // inflated. When the component is disabled, the child switches are disabled but can
            // still show a checked setting.
            if (cmpBasicInfo.enableReportComp) {
                switchBasicInfo.setChecked(true);
                switchEquipment.setEnabled(true);
                switchWorkOrder.setEnabled(true);
            } else {
                switchEquipment.setEnabled(false);
                switchWorkOrder.setEnabled(false);
            }
            if (databaseHelper.getReportComponentSetting(cmpBasicInfo, "showEquipment")) {
                switchEquipment.setChecked(true);
            }
            if (databaseHelper.getReportComponentSetting(cmpBasicInfo, "showWorkOrder")) {
                switchWorkOrder.setChecked(true);

            }
        }
	}

	@Override
	public void onAttach ( Activity activity ) {
		super.onAttach ( activity );
	}

	@Override
	public void onDetach ( ) {
		super.onDetach ( );

	}

}
