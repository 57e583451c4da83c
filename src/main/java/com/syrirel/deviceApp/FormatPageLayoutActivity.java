/*
 * Hosts the report page-layout editor, choosing the thermal layout fragment when the current
 * report's type is ThermalId and the BR layout fragment otherwise. The activity is also that
 * fragment's listener: each start callback opens a separate editor screen, and the two footer
 * callbacks share FooterActivity, told which fragment to show through an extra. When the fragment
 * asks for thumbnails, the activity looks up the measurement headers for the report's measurement
 * groups, then the details for those headers. It shows the thermal and control images from the
 * first detail file IRImage can open.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementDetail;
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.ReportsDatabaseHelper;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.fragments.BRFormatPageLayoutFragment;
import com.syrirel.deviceApp.fragments.FooterLeftFragment;
import com.syrirel.deviceApp.fragments.FooterRightFragment;
import com.syrirel.deviceApp.fragments.FormatPageLayoutFragment;
import com.syrirel.openaccess.IRImage;
import com.syrirel.util.CurrentReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FormatPageLayoutActivity extends Activity implements View.OnClickListener,FormatPageLayoutFragment.FormatPageLayoutFragmentListener
{
	/**
	 * Quality and directory settings kept for report output.
	 */
	private static final int JPEG_QUALITY = 80;
	private static final String REPORTS_DIR = "reports";
	private Report report;
	private FlukeDatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_format_page_layout);
		
		//view for back button on AppBar
		View backButton = (View) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		//get the current report
		report = CurrentReport.getInstance(this);
		// Both the report and the helper come from shared getInstance accessors, so other screens
		// editing the same report see the same objects.
		dbHelper = FlukeDatabaseHelper.getInstance(this);
		
		//create a Thermal PageLayout Fragment if ReportType is "ThermalId"
		if(report.reportTypeId.equals(Report.ReportType.ThermalId.getValue()))
		{
			FormatPageLayoutFragment fragment = new FormatPageLayoutFragment();			
			addFormatPageLayoutFragment(fragment);
		}
		
		else //create a BR Layout page
		{
			BRFormatPageLayoutFragment fragment = new BRFormatPageLayoutFragment();
			addFormatPageLayoutFragment(fragment);
		}
	}
	/**
	 * Joins the report field's group ids as a quoted SQL list. For ids "a" and "b" the builder
	 * holds "' , 'a' , 'b" after the loop, then "' , 'a' , 'b'" after the closing quote, and
	 * dropping the first four characters leaves "'a' , 'b'". An empty list gives an empty string.
	 */
	private String getCommaSeparatedMeasurementGroupIds(Report instance) {
		SmartViewDatabaseHelper.getInstance(getApplicationContext());
		List<ReportMeasurement> reportMeasurementGroups = report.reportMeasurements;
		StringBuilder sb = new StringBuilder();
		for(ReportMeasurement rmg : reportMeasurementGroups)
		{
			// Ids are trimmed so stray spaces do not stop them from matching in the IN clause.
			sb.append("' , '"+ rmg.measGroupId.trim());
		}
		sb.append("'");
		sb.replace(0, 4, "");
		return sb.toString();	
	}
	/**
	 * Runs two queries: headers whose group is in the report, then details whose header is in that
	 * set. It then tries each detail's file until one decodes.
	 */
	private void setImageOptionsImages(View view)
	{
		ReportsDatabaseHelper flukeDBHelper = ReportsDatabaseHelper.getInstance(getApplicationContext());
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getWritableDatabase();
		String groupIds = getCommaSeparatedMeasurementGroupIds(CurrentReport.getInstance(this));
		List<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>();
		String where = " measGroupId in ("+groupIds+")";
		try {
			// If this query fails, headers stays the empty list, so the detail query matches
			// nothing.
			headers = (List<CompactMeasurementHeader>)CompactMeasurementHeader.readListFromDatabase(db, CompactMeasurementHeader.class, where, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<String > headerIds = new ArrayList<String>();
		for(CompactMeasurementHeader header : headers)
		{
			headerIds.add(header.measHeaderId);
		}
		where = "measHeaderId in ("+getCommaSeparatedIds(headerIds)+")";
		ArrayList<CompactMeasurementDetail> measDetails = null;
		try 
		{
			// A failure leaves measDetails null, which skips the image loop and hides the palette.
			measDetails = (ArrayList<CompactMeasurementDetail>) MeasurementDetail.readListFromDatabase(db, CompactMeasurementDetail.class, where, false);
		} catch (Exception e) { e.printStackTrace(); }
		
		ImageView img1 = (ImageView)view.findViewById(R.id.img_thermal_image);
		ImageView img2 = (ImageView)view.findViewById(R.id.img_reference_image);
		Report report = CurrentReport.getInstance(getApplicationContext());
		flukeDBHelper.readReportMeasGroups(report.reportId);
		boolean isImageLoaded = false;
		if(measDetails != null && measDetails.size() > 0)
		{

			for(CompactMeasurementDetail measDetail : measDetails)
			{
				String pathFileTI = measDetail.getMeasFileLocation();
				if(pathFileTI != null) {
					File fileRawIR = new File(pathFileTI);

					if (IRImage.canOpen(fileRawIR)) {
						try {
							IRImage imageData = new IRImage(fileRawIR);
							Bitmap bitmap = imageData.getImage();
							img1.setImageBitmap(bitmap);
							// The flag is set before the control image is read, so if that read
							// throws, the palette is still shown and the loop moves on to the next
							// file.
							isImageLoaded = true;
							bitmap = imageData.getControlImage();
							img2.setImageBitmap(bitmap);
							// Stops at the first file that decodes, so later measurements never
							// replace the thumbnails.
							break;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
		if(isImageLoaded)
			view.findViewById(R.id.span_palette).setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.span_palette).setVisibility(View.GONE);
	}
	/**
	 * Same quoting scheme as the group id list: ids "x" and "y" become "'x' , 'y'". The ids are
	 * not trimmed here.
	 */
	private String getCommaSeparatedIds(List<String> ids)
	{
		StringBuilder sb = new StringBuilder();
		for (String id :ids) {
			sb.append("' , '"+ id);
		}
		sb.append("'");
		sb.replace(0, 4, "");
		return sb.toString();
	}
	private void addFormatPageLayoutFragment(Fragment fragment) 
	{
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Replace removes any fragment already in the content container, and the "PageLayout" tag
		// lets it be found later.
		ft.replace(R.id.content, fragment, "PageLayout");
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_format_page_layout, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) 
	{		
		switch (v.getId()) {
		case R.id.back_button:
			FormatPageLayoutActivity.this.finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void startHeaderActivity() {
		
		Intent toHeaderActivity = new Intent(this, HeaderActivity.class);
		startActivity(toHeaderActivity);
	}

	@Override
	public void startImageOptionsActivity() {
		
		Intent toImageOptionsActivity = new Intent(this, ImageOptionsActivity.class);
		startActivity(toImageOptionsActivity);
		
	}

	@Override
	public void startBasicInfoActivity() {
		
		Intent toBasicInfoActivity = new Intent(this, BasicInfoActivity.class);
		startActivity(toBasicInfoActivity);
		
	}

	@Override
	public void startImageInfoActivity() {
		
		Intent toImageInfoActivity = new Intent(this, ImageInfoActivity.class);
		startActivity(toImageInfoActivity);
		
	}

	@Override
	public void startMarkerInfoActivity() {
		
		Intent toMarkerInfoActivity = new Intent(this, MarkerInfoActivity.class);
		startActivity(toMarkerInfoActivity);
	}

	@Override
	public void startTextAnnotationsActivity() {
		
		Intent toTextAnnotationsActivity = new Intent(this, TextAnnotationsActivity.class);
		startActivity(toTextAnnotationsActivity);		
	}

	@Override
	public void startFooterLeftActivity() {

		Intent toFooterLeftActivity = new Intent(this, FooterActivity.class);
		// FooterActivity reads "fragmentToOpen" to decide which footer fragment to show. Both
		// footer callbacks send the simple class name of the fragment they need.
		toFooterLeftActivity.putExtra("fragmentToOpen", FooterLeftFragment.class.getSimpleName());
		startActivity(toFooterLeftActivity);
		
	}

	@Override
	public void startFooterRightActivity() {
		
		Intent toFooterRightActivity = new Intent(this, FooterActivity.class);
		toFooterRightActivity.putExtra("fragmentToOpen", FooterRightFragment.class.getSimpleName());
		startActivity(toFooterRightActivity);
		
	}

	@Override
	public void setImageOptionsThumbnails(View view) {
		
		setImageOptionsImages(view);
		
	}
	
}
