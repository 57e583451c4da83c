/*
 * Shows three switches for the basic-info component of the shared current report and writes each
 * change back to that report. Thermal reports use a different basic-info component type.
 * initViewsValues copies the component's enabled flag and its "showEquipment" and "showWorkOrder"
 * settings onto the switches. The listeners then store user changes through
 * CurrentReport.saveInstance. The loadedFragment flag keeps the setChecked calls made during setup
 * from marking the report modified or saving it.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.util.CurrentReport;

public class BasicInfoFragment extends Fragment
{
    private Report currentReport;
    private ReportComponent cmpBasicInfo;
    private Switch switchBasicInfo, switchEquipment, switchWorkOrder;
	private boolean loadedFragment;
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View viewBasicInfoFragment = inflater.inflate( R.layout.fragment_basic_info, container, false );
		// Stays false for all of init, so the setChecked calls in initViewsValues fire listeners
		// that return at isConditionValid without touching the report.
		loadedFragment = false;
		init( viewBasicInfoFragment );
		loadedFragment = true;
		return viewBasicInfoFragment;
	}

	private void init( View viewBasicInfoFragment )
	{		
		// Fields come first because the listeners and initViewsValues both read cmpBasicInfo and
		// currentReport.
		initFields();
		initViews( viewBasicInfoFragment );
		initListeners();
		initViewsValues();
	}

	private void initFields()
	{
		currentReport = CurrentReport.getInstance(getActivity().getApplicationContext());

		// Every later use of cmpBasicInfo checks it for null first.
		if (currentReport.reportTypeId.equals(Report.ReportType.ThermalId.getValue())) {
			cmpBasicInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
		}
		else {
			cmpBasicInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.BasicInfoId.getValue());
		}
	}

	private void initViews( View viewBasicInfoFragment )
	{
		switchBasicInfo = (Switch) viewBasicInfoFragment.findViewById( R.id.switch_basic_info );
		switchEquipment = (Switch) viewBasicInfoFragment.findViewById( R.id.switch_equipment );
		switchWorkOrder = (Switch) viewBasicInfoFragment.findViewById( R.id.switch_work_order );
	}

	private void initListeners()
	{
		switchBasicInfo.setOnCheckedChangeListener( ( buttonView, isChecked ) ->
		{
			// Turning basic info off disables the equipment and work-order switches but leaves
			// their stored settings as they were.
			if (isConditionValid()) {
				switchEquipment.setEnabled(isChecked);
				switchWorkOrder.setEnabled(isChecked);
				
				if (loadedFragment) {
					cmpBasicInfo.enableReportComp = isChecked;
					currentReport.isModified = true;
					CurrentReport.saveInstance( getActivity(), currentReport );
				}
			}
		} );

		switchEquipment.setOnCheckedChangeListener( ( buttonView, isChecked ) -> switchOnCheckedChange(isChecked, "showEquipment") );

		switchWorkOrder.setOnCheckedChangeListener( ( buttonView, isChecked ) -> switchOnCheckedChange(isChecked, "showWorkOrder") );
	}

	/**
	 * Used by both the equipment and the work-order switch; the setting name picks which key is
	 * updated on the component.
	 */
	private void switchOnCheckedChange(boolean isChecked, String componentSettingName) {
		if (isConditionValid()) {
			CurrentReport.updateReportComponentSetting(cmpBasicInfo, componentSettingName, isChecked);
			currentReport.isModified = true;
			CurrentReport.saveInstance( getActivity(), currentReport );
		}
	}

	/**
	 * False during setup and when there is no basic-info component, so no listener writes in
	 * either case.
	 */
	private boolean isConditionValid() {
		return cmpBasicInfo != null && loadedFragment;
	}

	private void initViewsValues()
	{
		// The listeners skip their work during setup, so this block sets the sub-switch enabled
		// state itself. For example, if enableReportComp is false, the main switch stays in its
		// layout state and both sub-switches are disabled, even if their settings are true.
		if (currentReport != null && cmpBasicInfo != null)
		{
			if (cmpBasicInfo.enableReportComp)
			{
				switchBasicInfo.setChecked( true );
				switchEquipment.setEnabled( true );
				switchWorkOrder.setEnabled( true );
			}
			else
			{
				switchEquipment.setEnabled( false );
				switchWorkOrder.setEnabled( false );
			}
			
			// Settings are only ever switched on here; a false setting leaves the layout default.
			if (CurrentReport.getReportComponentSetting(cmpBasicInfo, "showEquipment"))
				switchEquipment.setChecked( true );
			
			if (CurrentReport.getReportComponentSetting(cmpBasicInfo, "showWorkOrder"))
				switchWorkOrder.setChecked( true );
		}
	}
}
