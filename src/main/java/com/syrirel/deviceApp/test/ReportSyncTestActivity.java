/*
 * Drives manual synchronization checks between the local SQLite report store and the remote report
 * service from a test screen. When the activity is created it starts an initial comparison
 * straight away, then gives each button a new SyncTest subclass instance, run with the application
 * object and one shared result callback that writes the outcome into a text view. Every test
 * except the first logs in and makes changes to reports or their child records in onPreSync,
 * locally on one side and over the network on the other. In onPostSync it reads back the database
 * and the server's copy and throws an Exception at the first mismatch. State between the two
 * phases lives in each test object's fields, so onPostSync relies on onPreSync having filled them
 * in the same instance.
 */
package com.syrirel.deviceApp.test;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportAPIResponse;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportListAPIResponse;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.deviceApp.R;
import com.syrirel.util.NetworkUtil;
import com.syrirel.networkService.test.OnSyncTestResult;
import com.syrirel.networkService.test.SyncTest;
import com.syrirel.util.RuntimeEnvironment;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds one result text view and ten buttons, one for each test class except the initial
 * comparison, which runs without a button.
 */
public class ReportSyncTestActivity extends Activity {
	private final static String TAG = ReportSyncTestActivity.class.getSimpleName();

	/**
	 * Credentials that every test passes to login; the returned token authorizes each network call
	 * that test makes afterwards.
	 */
	private final static String TEST_EMAIL = "tester@mail.example";
	private final static String TEST_PASSWORD = "YOUR_TEST_PASSWORD";
	/**
	 * Organization id used both in the report-list URL of the initial comparison and as the owner
	 * of every report the create tests build, so new reports belong to the organization that
	 * comparison reads.
	 */
	private final static String TEST_ORGANIZATION = "f8379589-44b4-4c91-9c83-4f2e555b16db";

	/**
	 * Selection handed to readListFromDatabase for reports and measurement groups, leaving out
	 * rows whose dirtyFlag equals 3, so candidates for editing come only from the rows that
	 * remain; FirstSyncTest passes "1" in the same position instead, an always-true condition that
	 * excludes nothing.
	 */
	private final static String WHERE_NOT_DELETED = "dirtyFlag <> 3";
	
	private Button mCreateChildrenButton;
	private Button mCreateDeleteUpdateButton;
	private Button mCreateReportsButton;
	private Button mCreateReportsWithChildrenButton;
	private Button mComplexUpdateButton;
	private Button mDeleteChildrenButton;
	private Button mDeleteReportsButton;
	private Button mDeleteReportsWithChildrenButton;
	private Button mUpdateChildrenButton;
	private Button mUpdateReportsButton;

	/**
	 * Sole output of the screen; each test result overwrites whatever it showed before.
	 */
	private TextView mTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_sync_test);

		mCreateChildrenButton = (Button)findViewById(R.id.create_children);
		mCreateDeleteUpdateButton = (Button)findViewById(R.id.create_delete_update);
		mCreateReportsButton = (Button)findViewById(R.id.create_reports);
		mCreateReportsWithChildrenButton = (Button)findViewById(R.id.create_reports_with_children);
		mComplexUpdateButton = (Button)findViewById(R.id.complex_update);
		mDeleteChildrenButton = (Button)findViewById(R.id.delete_children);
		mDeleteReportsButton = (Button)findViewById(R.id.delete_reports);
		mDeleteReportsWithChildrenButton = (Button)findViewById(R.id.delete_reports_with_children);
		mUpdateChildrenButton = (Button)findViewById(R.id.update_children);
		mUpdateReportsButton = (Button)findViewById(R.id.update_reports);

		mTextView = (TextView)findViewById(R.id.report_sync_textview);

		// One callback shared by every test started from this screen. Each call replaces the text
		// view's contents, so only the latest result stays visible. On error it shows the origin
		// class's simple name, the exception message and the full stack trace from
		// Log.getStackTraceString; on success only the simple name and "Success".
		final OnSyncTestResult updateTextView = new OnSyncTestResult() {
			@Override
			public void onError(Class origin, Exception ex) {
				mTextView.setText(String.format("%s : Failed\n%s\n%s", origin.getSimpleName(), ex.getMessage(), Log.getStackTraceString(ex)));
			}

			@Override
			public void onSuccess(Class origin) {
				mTextView.setText(String.format("%s : Success", origin.getSimpleName()));
			}
		};

		// Application object handed to every SyncTest.run call; it is final so the anonymous click
		// listeners below can capture it.
		final FlukeApplication flukeApp = (FlukeApplication)getApplication();

		// Run FirstSyncTest immediately
		FirstSyncTest firstSync = new FirstSyncTest();
		// Started on every onCreate, including recreation, and before any button listener is
		// attached, so the comparison does not wait for user input.
		firstSync.run(flukeApp, updateTextView);

		// Each listener builds a new test object per click, so token and stored ids never carry
		// over from an earlier run of the same test.
		mComplexUpdateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComplexUpdateSyncTest complexUpdate= new ComplexUpdateSyncTest();
				complexUpdate.run(flukeApp, updateTextView);
			}
		});

		mCreateChildrenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CreateChildrenTest createChildren = new CreateChildrenTest();
				createChildren.run(flukeApp, updateTextView);
			}
		});

		mCreateDeleteUpdateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CreateDeleteUpdateSyncTest createDeleteUpdate = new CreateDeleteUpdateSyncTest();
				createDeleteUpdate.run(flukeApp, updateTextView);
			}
		});

		mCreateReportsWithChildrenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CreateReportsWithChildrenTest createReportsWithChildren = new CreateReportsWithChildrenTest();
				createReportsWithChildren.run(flukeApp, updateTextView);
			}
		});

		mCreateReportsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CreateReportsTest createReports = new CreateReportsTest();
				createReports.run(flukeApp, updateTextView);
			}
		});

		mDeleteChildrenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeleteChildrenTest deleteChildren = new DeleteChildrenTest();
				deleteChildren.run(flukeApp, updateTextView);
			}
		});

		mDeleteReportsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeleteReportsTest deleteReports = new DeleteReportsTest();
				deleteReports.run(flukeApp, updateTextView);
			}
		});

		mDeleteReportsWithChildrenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeleteReportsWithChildrenTest deleteReportsWithChildren = new DeleteReportsWithChildrenTest();
				deleteReportsWithChildren.run(flukeApp, updateTextView);
			}
		});

		mUpdateChildrenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UpdateChildrenTest updateChildren = new UpdateChildrenTest();
				updateChildren.run(flukeApp, updateTextView);
			}
		});

		mUpdateReportsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UpdateReportsTest updateReports = new UpdateReportsTest();
				updateReports.run(flukeApp, updateTextView);
			}
		});
	}

	/**
	 * Builds a new mutable map on each call holding only Accept-Language set to en-US; every
	 * network call in the tests gets its own copy, so one test altering its map would not affect
	 * another.
	 */
	private static Map<String, String> getDefaultHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept-Language", "en-US");
		return headers;
	}
	
	
	/**
	 * Does nothing before the sync; afterwards it checks that the local report table and the
	 * server's report list for TEST_ORGANIZATION hold the same reports with the same key fields.
	 */
	private class FirstSyncTest extends SyncTest {
		private String token;
		
		@Override
		public void onPreSync() {}

		@Override
		public void onPostSync() throws Exception {
			// Login happens here, not in onPreSync, because onPreSync is empty and the token is
			// first needed for the GET below.
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			// With the arguments below, the relative path becomes
			// organization/<TEST_ORGANIZATION>/report?details=true&activeOnly=true&ifModifiedSince=0,
			// resolved against the development environment's service URI.
			String getReportsUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("organization/%s/report?details=true&activeOnly=%s&ifModifiedSince=%d", TEST_ORGANIZATION, true, 0));
			ReportListAPIResponse getReportsResponse = new ReportListAPIResponse();
			// networkGet fills the response object passed in; the report list is read from its
			// report field afterwards.
			NetworkUtil.networkGet(getReportsUrl, token, headers, getReportsResponse);
			List<Report> networkReports = getReportsResponse.report;

			// Unlike the other tests, this reads the local list with "1" rather than
			// WHERE_NOT_DELETED, so rows with dirtyFlag 3 are compared too.
			List<Report> databaseReports = Report.readListFromDatabase(db, "1", false);

			// Both lists are sorted by reportId so the index-by-index loop pairs the same reports;
			// without sorting, two equal sets in different orders would fail at the first index.
			Collections.sort(networkReports, new SortByReportIdComparator());
			Collections.sort(databaseReports, new SortByReportIdComparator());

			// A count mismatch fails before the loop, which also keeps get(i) within range for
			// both lists.
			if(databaseReports.size() != networkReports.size())  throw new Exception("Local reports didn't match network reports.");
			for(int i = 0; i < databaseReports.size(); i++) {
				Report databaseReport = databaseReports.get(i);
				Report networkReport = networkReports.get(i);

				// Fields are checked in order id, header type, organization, description; the
				// first difference throws with a message naming that field.
				if(!databaseReport.hasSameId(networkReport)) throw new Exception("Local report ID didn't match network report ID.");
				if(!databaseReport.headerTypeId.equals(networkReport.headerTypeId)) throw new Exception("Local header type ID didn't match network header type ID.");
				if(!databaseReport.organizationId.equals(networkReport.organizationId)) throw new Exception("Local organization ID didn't match network organization ID.");
				if(!databaseReport.adminDesc.equals(networkReport.adminDesc)) throw new Exception("Local report description didn't match network report description.");
			}
		}
	}

	/**
	 * Orders reports by the natural String order of reportId; used only by FirstSyncTest to align
	 * the database list with the server list.
	 */
	private class SortByReportIdComparator implements Comparator<Report> {
		public int compare(Report lhs, Report rhs) {
			return lhs.reportId.compareTo(rhs.reportId);
		}
	}

	/**
	 * Changes the description of one random report in the database and of a different random
	 * report on the server, then checks that each change reached the other side after the sync.
	 */
	private class UpdateReportsTest extends SyncTest {
		/**
		 * Marker descriptions; onPostSync compares against these exact strings, so both phases
		 * must use the same constants.
		 */
		private final static String LOCALLY_UPDATED_REPORT = "Locally Updated Report";
		private final static String REMOTELY_UPDATED_REPORT = "Remotely Updated Report";

		/**
		 * Ids of the two picked reports, saved in onPreSync for the lookups in onPostSync.
		 */
		private String localReportId;
		private String remoteReportId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			// Token is kept in a field because onPostSync makes its GET with it without logging in
			// again.
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			// At least two reports are needed because the local and remote picks must be different
			// reports.
			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to update.");

			Random r = new Random();
			Report updateLocalReport = localReports.get(r.nextInt(localReports.size()));
			// Removing the first pick before the second draw keeps the picks apart; with 5 reports
			// the first draw is from 0 to 4 and the second from 0 to 3 over the four left.
			localReports.remove(updateLocalReport);
			Report updateRemoteReport = localReports.get(r.nextInt(localReports.size()));
			updateLocalReport.adminDesc = LOCALLY_UPDATED_REPORT;
			// The local edit is only written to the database here; the sync is what has to carry
			// it to the server.
			updateLocalReport.update(db);
			updateRemoteReport.adminDesc = REMOTELY_UPDATED_REPORT;
			// The remote edit goes straight to the server with the token and headers, without a
			// local update() call, so the database still holds the old description until the sync.
			updateRemoteReport.networkPost(token, headers, db);
			localReportId = updateLocalReport.reportId;
			remoteReportId = updateRemoteReport.reportId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();
			
			// Re-reads the remote pick from the database by id; a matching description means the
			// sync pulled the server-side edit down.
			Report remotelyUpdatedReport = Report.getFromDatabase(db, remoteReportId);
			if(!remotelyUpdatedReport.adminDesc.equals(REMOTELY_UPDATED_REPORT)) throw new Exception("Remotely updated report was not updated locally.");

			// Reads the locally edited report back from the server by id, using the same
			// single-report URL pattern as the other tests.
			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyUpdatedReport = getReportResponse.report;

			if(!locallyUpdatedReport.adminDesc.equals(LOCALLY_UPDATED_REPORT)) throw new Exception("Locally updated report was not updated remotely.");
		}
	}

	/**
	 * Works like UpdateReportsTest, but edits the first component, measurement and text note of
	 * two reports instead of their descriptions.
	 */
	private class UpdateChildrenTest extends SyncTest {
		private final static String LOCALLY_UPDATED_TEXT_NOTE = "Locally Updated Text Note";
		private final static String REMOTELY_UPDATED_TEXT_NOTE = "Remotely Updated Text Note";

		/**
		 * Whole Report objects are kept because onPostSync compares against the values set on
		 * their first children, not only against ids.
		 */
		private Report updateLocalReport;
		private Report updateRemoteReport;
		private String localReportId;
		private String localComponentId;
		private String localMeasurementId;
		private String localTextNoteId;
		private String remoteReportId;
		private String remoteComponentId;
		private String remoteMeasurementId;
		private String remoteTextNoteId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to update.");

			// Picks the first two reports in list order that each have at least one component,
			// measurement and text note; unlike the report-level tests, this choice is not random.
			for(int i = 0; i < localReports.size(); i++) {
				Report r = localReports.get(i);
				if(r.reportComponents.size() > 0 && r.reportMeasurements.size() > 0 && r.textNotes.size() > 0) {
					if(updateLocalReport == null) updateLocalReport = r;
					else {
						updateRemoteReport = r;
						break;
					}
				}
			}

			// Also fails when only one report qualifies, since the loop then leaves
			// updateRemoteReport null.
			if(updateLocalReport == null || updateRemoteReport == null) throw new Exception("Could not run test; could not find two reports with children.");

			Random r = new Random();
			
			// A measurement group is needed to give the edited measurements a new measGroupId.
			List<CompactMeasurementGroup> localGroups = CompactMeasurementGroup.readListFromDatabase(db, WHERE_NOT_DELETED, false);
			if(localGroups.size() < 1) throw new Exception("Could not run test; less than one measurement group in database.");

			ReportComponent localRC = updateLocalReport.reportComponents.get(0);
			// Negating the flag makes the component differ from its stored value whatever that
			// value was.
			localRC.enableReportComp = !localRC.enableReportComp;
			localRC.update(db);
			ReportMeasurement localRM = updateLocalReport.reportMeasurements.get(0);
			// The new measGroupId comes from a randomly drawn group among those the selection left
			// in the list.
			localRM.measGroupId = localGroups.get(r.nextInt(localGroups.size())).measGroupId;
			localRM.update(db);
			TextNote localTN = updateLocalReport.textNotes.get(0);
			// The suffix is 0 to 9 from nextInt(10), giving text such as "Locally Updated Text
			// Note 7".
			localTN.textNote = LOCALLY_UPDATED_TEXT_NOTE + " " + r.nextInt(10);
			localTN.update(db);

			// The remote report's first children are edited only in memory, and the single
			// networkPost below sends the whole report with them; the ternary has the same effect
			// as the negation used on the local component.
			updateRemoteReport.reportComponents.get(0).enableReportComp = updateRemoteReport.reportComponents.get(0).enableReportComp ? false : true;
			updateRemoteReport.reportMeasurements.get(0).measGroupId = localGroups.get(r.nextInt(localGroups.size())).measGroupId;
			updateRemoteReport.textNotes.get(0).textNote = REMOTELY_UPDATED_TEXT_NOTE + " " + r.nextInt(10);
			updateRemoteReport.networkPost(token, headers, db);

			// Ids are read after the edits, which leave id fields untouched, so they name the same
			// children that were changed.
			localReportId = updateLocalReport.reportId;
			localComponentId = updateLocalReport.reportComponents.get(0).reportComponentId;
			localMeasurementId = updateLocalReport.reportMeasurements.get(0).reportMeasId;
			localTextNoteId = updateLocalReport.textNotes.get(0).textNoteId;
			remoteReportId = updateRemoteReport.reportId;
			remoteComponentId = updateRemoteReport.reportComponents.get(0).reportComponentId;
			remoteMeasurementId = updateRemoteReport.reportMeasurements.get(0).reportMeasId;
			remoteTextNoteId = updateRemoteReport.textNotes.get(0).textNoteId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			ReportComponent remotelyUpdatedRC = ReportComponent.getFromDatabase(db, remoteComponentId);
			if(remotelyUpdatedRC == null) throw new Exception("Remotely updated report component was not found locally.");
			// Compares with the value still held in updateRemoteReport's in-memory child, which is
			// exactly what was posted to the server.
			if(remotelyUpdatedRC.enableReportComp != updateRemoteReport.reportComponents.get(0).enableReportComp) throw new Exception("Remotely updated report component was not updated locally.");

			ReportMeasurement remotelyUpdatedRM = ReportMeasurement.getFromDatabase(db, remoteMeasurementId);
			if(remotelyUpdatedRM == null) throw new Exception("Remotely updated report measurement was not found locally.");
			if(!remotelyUpdatedRM.measGroupId.equals(updateRemoteReport.reportMeasurements.get(0).measGroupId)) throw new Exception("Remotely updated report measurement was not updated locally.");

			TextNote remotelyUpdatedTN = TextNote.getFromDatabase(db, remoteTextNoteId);
			if(remotelyUpdatedTN == null) throw new Exception("Remotely updated text note was not found locally.");
			if(!remotelyUpdatedTN.textNote.equals(updateRemoteReport.textNotes.get(0).textNote)) throw new Exception("Remotely updated text note was not updated locally.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyUpdatedReport = getReportResponse.report;

			// Finds the locally edited child in the server's copy by id and compares the field;
			// each loop stops at the first id match, and a check throws only when that child holds
			// a different value.
			for(ReportComponent rc : locallyUpdatedReport.reportComponents) {
				if(rc.reportComponentId.equals(localComponentId)) {
					if(rc.enableReportComp != updateLocalReport.reportComponents.get(0).enableReportComp) throw new Exception("Locally updated report component was not updated remotely.");
					break;
				}
			}

			for(ReportMeasurement rm : locallyUpdatedReport.reportMeasurements) {
				if(rm.reportMeasId.equals(localMeasurementId)) {
					if(!rm.measGroupId.equals(updateLocalReport.reportMeasurements.get(0).measGroupId)) throw new Exception("Locally updated report measurement was not updated remotely.");
					break;
				}
			}

			for(TextNote tn : locallyUpdatedReport.textNotes) {
				if(tn.textNoteId.equals(localTextNoteId)) {
					if(!tn.textNote.equals(updateLocalReport.textNotes.get(0).textNote)) throw new Exception("Locally updated text note was not updated remotely.");
					break;
				}
			}
		}
	}

	/**
	 * Creates one new report only in the database and another only on the server, then checks that
	 * each exists on the other side with its description.
	 */
	private class CreateReportsTest extends SyncTest {
		private final static String LOCALLY_CREATED_REPORT = "Locally Created Report";
		private final static String REMOTELY_CREATED_REPORT = "Remotely Created Report";

		private String localReportId;
		private String remoteReportId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			Report createLocalReport = Report.newReport(TEST_ORGANIZATION, LOCALLY_CREATED_REPORT);
			// The local report is written only to the database; the sync must create it on the
			// server.
			createLocalReport.create(db);

			Report createRemoteReport = Report.newReport(TEST_ORGANIZATION, REMOTELY_CREATED_REPORT);
			// New reports go to the server with networkPut, whereas the update tests send existing
			// reports with networkPost.
			createRemoteReport.networkPut(token, headers, db);

			localReportId = createLocalReport.reportId;
			remoteReportId = createRemoteReport.reportId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();
			
			Report remotelyCreatedReport = Report.getFromDatabase(db, remoteReportId);
			// Passes only if a row is found, its id matches the one requested, and its description
			// is the remote marker.
			if(remotelyCreatedReport == null || !remotelyCreatedReport.reportId.equals(remoteReportId)) throw new Exception("Remotely created report was not created locally.");
			if(!remotelyCreatedReport.adminDesc.equals(REMOTELY_CREATED_REPORT)) throw new Exception("Remotely created report had the incorrect local description.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyCreatedReport = getReportResponse.report;

			// Same three checks on the server's copy of the locally created report, with the local
			// marker.
			if(locallyCreatedReport == null || !locallyCreatedReport.reportId.equals(localReportId)) throw new Exception("Locally created report was not created remotely.");
			if(!locallyCreatedReport.adminDesc.equals(LOCALLY_CREATED_REPORT)) throw new Exception("Locally created report had the incorrect remote description.");
		}
	}

	/**
	 * Deletes one random report locally and a different one on the server, then checks that the
	 * server-deleted one is gone from the database and that the server returns the locally deleted
	 * one with a fixed objectStatusId.
	 */
	private class DeleteReportsTest extends SyncTest {
		private String localReportId;
		private String remoteReportId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to delete.");

			Random r = new Random();
			// Same two-draw scheme as UpdateReportsTest: the first pick is removed from the list
			// before the second draw.
			Report deleteLocalReport = localReports.get(r.nextInt(localReports.size()));
			localReports.remove(deleteLocalReport);
			Report deleteRemoteReport = localReports.get(r.nextInt(localReports.size()));
			// Local delete goes through the database only; networkDelete below takes no database
			// and acts on the server only.
			deleteLocalReport.delete(db);
			deleteRemoteReport.networkDelete(token, headers);
			localReportId = deleteLocalReport.reportId;
			remoteReportId = deleteRemoteReport.reportId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();
			
			Report remotelyDeletedReport = Report.getFromDatabase(db, remoteReportId);
			// A null result is the pass condition here; finding any row for the id fails the test.
			if(remotelyDeletedReport != null) throw new Exception("Remotely deleted report was not deleted locally.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyDeletedReport = getReportResponse.report;

			// The server still returns the locally deleted report; the check passes only when its
			// objectStatusId equals this exact string, the same one every deletion check in this
			// class uses.
			if(!locallyDeletedReport.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) throw new Exception("Locally deleted report was not deleted remotely.");
		}
	}

	/**
	 * Combines six changes in one sync, each on a different random report: a local and a remote
	 * delete, a local and a remote description update, and a local and a remote creation of a new
	 * report.
	 */
	private class CreateDeleteUpdateSyncTest extends SyncTest {
		private final static String LOCALLY_CREATED_REPORT = "Locally Created Report";
		private final static String REMOTELY_CREATED_REPORT = "Remotely Created Report";
		private final static String LOCALLY_UPDATED_REPORT = "Locally Updated Report";
		private final static String REMOTELY_UPDATED_REPORT = "Remotely Updated Report";

		/**
		 * Whole Report objects are stored; onPostSync reads their reportId fields to look them up.
		 */
		private Report createLocalReport;
		private Report createRemoteReport;
		private Report deleteLocalReport;
		private Report deleteRemoteReport;
		private Report updateLocalReport;
		private Report updateRemoteReport;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			// Four existing reports are drawn, each removed from the list before the next draw, so
			// all four are distinct; with exactly 4 reports the draws come from ranges of 4, 3, 2
			// and 1. The two new reports need no existing rows.
			if(localReports.size() < 4) throw new Exception("Could not run test; less than four Reports to update.");

			Random r = new Random();
			deleteLocalReport = localReports.get(r.nextInt(localReports.size()));
			localReports.remove(deleteLocalReport);
			// Each pick is acted on right after it is drawn: deleted locally, deleted on the
			// server, updated locally, then posted to the server.
			deleteLocalReport.delete(db);
			deleteRemoteReport = localReports.get(r.nextInt(localReports.size()));
			localReports.remove(deleteRemoteReport);
			deleteRemoteReport.networkDelete(token, headers);
			updateLocalReport = localReports.get(r.nextInt(localReports.size()));
			localReports.remove(updateLocalReport);
			updateLocalReport.adminDesc = LOCALLY_UPDATED_REPORT;
			updateLocalReport.update(db);
			updateRemoteReport = localReports.get(r.nextInt(localReports.size()));
			localReports.remove(updateRemoteReport);
			updateRemoteReport.adminDesc = REMOTELY_UPDATED_REPORT;
			updateRemoteReport.networkPost(token, headers, db);

			// New reports are built only after the draws, so they can never be chosen for deletion
			// or update in this run.
			createLocalReport = Report.newReport(TEST_ORGANIZATION, LOCALLY_CREATED_REPORT);
			createLocalReport.create(db);
			createRemoteReport = Report.newReport(TEST_ORGANIZATION, REMOTELY_CREATED_REPORT);
			createRemoteReport.networkPut(token, headers, db);
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			// Checks run in order deletes, updates, creates; the first failure throws and skips
			// the rest.
			Report remotelyDeletedReport = Report.getFromDatabase(db, deleteRemoteReport.reportId);
			if(remotelyDeletedReport != null) throw new Exception("Remotely deleted report was not deleted locally.");

			// getReportUrl is reused for each server read below, while each GET gets a fresh
			// response object.
			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", deleteLocalReport.reportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyDeletedReport = getReportResponse.report;

			if(!locallyDeletedReport.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) throw new Exception("Locally deleted report was not deleted remotely.");

			Report remotelyUpdatedReport = Report.getFromDatabase(db, updateRemoteReport.reportId);
			if(remotelyUpdatedReport == null) throw new Exception("Remotely updated report was not found locally.");
			if(!remotelyUpdatedReport.adminDesc.equals(REMOTELY_UPDATED_REPORT)) throw new Exception("Remotely updated report was not updated locally.");

			getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", updateLocalReport.reportId));
			ReportAPIResponse getUpdatedReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getUpdatedReportResponse);
			Report locallyUpdatedReport = getUpdatedReportResponse.report;

			if(locallyUpdatedReport == null) throw new Exception("Locally updated report was not found remotely.");
			if(!locallyUpdatedReport.adminDesc.equals(LOCALLY_UPDATED_REPORT)) throw new Exception("Locally updated report was not updated remotely.");

			Report remotelyCreatedReport = Report.getFromDatabase(db, createRemoteReport.reportId);
			// The remotely created report is checked only for presence in the database, not for
			// its description.
			if(remotelyCreatedReport == null) throw new Exception("Remotely created report was not created locally.");

			getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", createLocalReport.reportId));
			ReportAPIResponse getCreatedReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getCreatedReportResponse);
			Report locallyCreatedReport = getCreatedReportResponse.report;

			if(locallyCreatedReport == null) throw new Exception("Locally created report was not created remotely.");
			// The locally created report is checked on the server only by its objectStatusId
			// against a second fixed string, different from the one the deletion checks use.
			if(!locallyCreatedReport.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) throw new Exception("Locally created report was not created remotely.");
		}
	}

	/**
	 * Adds a new component, measurement and text note to one random report locally and to another
	 * on the server, then checks that each new child exists on the opposite side.
	 */
	private class CreateChildrenTest extends SyncTest {
		private final static String LOCALLY_CREATED_TEXT_NOTE = "Locally Created Text Note";
		private final static String REMOTELY_CREATED_TEXT_NOTE = "Remotely Created Text Note";

		private String localReportId;
		private String localComponentId;
		private String localMeasurementId;
		private String localTextNoteId;
		private String remoteReportId;
		private String remoteComponentId;
		private String remoteMeasurementId;
		private String remoteTextNoteId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to update.");
			// Measurement groups are read because newReportMeasurement needs one to build each new
			// measurement.
			List<CompactMeasurementGroup> localGroups = CompactMeasurementGroup.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			if(localGroups.size() < 1) throw new Exception("Could not run test; less than one measurement group in database.");

			Random r = new Random();

			Report updateLocalReport = localReports.get(r.nextInt(localReports.size()));
			localReports.remove(updateLocalReport);
			// Same two-draw scheme as the report tests, so the local and remote parents are
			// different reports.
			Report updateRemoteReport = localReports.get(r.nextInt(localReports.size()));

			// One randomly drawn group is shared by both new measurements.
			CompactMeasurementGroup group = localGroups.get(r.nextInt(localGroups.size()));

			// Local children are each written with create(db); the parent report itself is not
			// written again.
			ReportComponent locallyCreatedRC = ReportComponent.newReportComponent(updateLocalReport);
			locallyCreatedRC.create(db);
			ReportMeasurement locallyCreatedRM = ReportMeasurement.newReportMeasurement(updateLocalReport, group);
			locallyCreatedRM.create(db);
			TextNote locallyCreatedTN = TextNote.newTextNote(updateLocalReport, LOCALLY_CREATED_TEXT_NOTE);
			locallyCreatedTN.create(db);

			ReportComponent remotelyCreatedRC = ReportComponent.newReportComponent(updateRemoteReport);
			// Remote children are appended to the in-memory report's lists so the one networkPost
			// of the parent carries all three to the server.
			updateRemoteReport.reportComponents.add(remotelyCreatedRC);
			ReportMeasurement remotelyCreatedRM = ReportMeasurement.newReportMeasurement(updateRemoteReport, group);
			updateRemoteReport.reportMeasurements.add(remotelyCreatedRM);
			TextNote remotelyCreatedTN = TextNote.newTextNote(updateRemoteReport, REMOTELY_CREATED_TEXT_NOTE);
			updateRemoteReport.textNotes.add(remotelyCreatedTN);

			updateRemoteReport.networkPost(token, headers, db);

			// Ids of the parents and of each new child, saved for the lookups in onPostSync.
			localReportId = updateLocalReport.reportId;
			remoteReportId = updateRemoteReport.reportId;
			localComponentId = locallyCreatedRC.reportComponentId;
			remoteComponentId = remotelyCreatedRC.reportComponentId;
			localMeasurementId = locallyCreatedRM.reportMeasId;
			remoteMeasurementId = remotelyCreatedRM.reportMeasId;
			localTextNoteId = locallyCreatedTN.textNoteId;
			remoteTextNoteId = remotelyCreatedTN.textNoteId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			// Each remotely created child is looked up in the database by id; a null result for
			// any of them fails.
			ReportComponent remotelyCreatedRC = ReportComponent.getFromDatabase(db, remoteComponentId);
			if(remotelyCreatedRC == null) throw new Exception("Remotely created report component was not created locally.");
			ReportMeasurement remotelyCreatedRM = ReportMeasurement.getFromDatabase(db, remoteMeasurementId);
			if(remotelyCreatedRM == null) throw new Exception("Remotely created report measurement was not created locally.");
			TextNote remotelyCreatedTN = TextNote.getFromDatabase(db, remoteTextNoteId);
			if(remotelyCreatedTN == null) throw new Exception("Remotely created text note was not created locally.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyUpdatedReport = getReportResponse.report;

			boolean foundRC = false;
			// Scans the server's whole list without stopping; foundRC only records that some
			// component has the local id, and the check after the loop fails if none does.
			for(ReportComponent rc : locallyUpdatedReport.reportComponents) {
				if(rc.reportComponentId.equals(localComponentId)) {
					foundRC = true;
				}
			}
			if(!foundRC) throw new Exception("Locally created report component was not created remotely.");
			boolean foundRM = false;
			for(ReportMeasurement rm : locallyUpdatedReport.reportMeasurements) {
				if(rm.reportMeasId.equals(localMeasurementId)) {
					foundRM = true;
				}
			}
			if(!foundRM) throw new Exception("Locally created report measurement was not created remotely.");
			boolean foundTN = false;
			for(TextNote tn : locallyUpdatedReport.textNotes) {
				if(tn.textNoteId.equals(localTextNoteId)) {
					foundTN = true;
				}
			}
			if(!foundTN) throw new Exception("Locally created text note was not created remotely.");
		}
	}

	/**
	 * Deletes the first component, measurement and text note of two reports that have children,
	 * one set locally and one on the server, then checks that the deletions crossed over while the
	 * parent reports remain.
	 */
	private class DeleteChildrenTest extends SyncTest {
		private String localReportId;
		private String localComponentId;
		private String localMeasurementId;
		private String localTextNoteId;
		private String remoteReportId;
		private String remoteComponentId;
		private String remoteMeasurementId;
		private String remoteTextNoteId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to update.");

			Report updateLocalReport = null;
			Report updateRemoteReport = null;
			// Same first-two-in-order selection as UpdateChildrenTest, requiring at least one
			// child of each type.
			for(int i = 0; i < localReports.size(); i++) {
				Report r = localReports.get(i);
				if(r.reportComponents.size() > 0 && r.reportMeasurements.size() > 0 && r.textNotes.size() > 0) {
					if(updateLocalReport == null) updateLocalReport = r;
					else {
						updateRemoteReport = r;
						break;
					}
				}
			}

			if(updateLocalReport == null || updateRemoteReport == null) throw new Exception("Could not run test; could not find two reports with children.");

			// Local children are deleted through the database; the remote ones each get their own
			// networkDelete call rather than a post of the parent report.
			updateLocalReport.reportComponents.get(0).delete(db);
			updateLocalReport.reportMeasurements.get(0).delete(db);
			updateLocalReport.textNotes.get(0).delete(db);
			updateRemoteReport.reportComponents.get(0).networkDelete(token, headers);
			updateRemoteReport.reportMeasurements.get(0).networkDelete(token, headers);
			updateRemoteReport.textNotes.get(0).networkDelete(token, headers);

			localReportId = updateLocalReport.reportId;
			localComponentId = updateLocalReport.reportComponents.get(0).reportComponentId;
			localMeasurementId = updateLocalReport.reportMeasurements.get(0).reportMeasId;
			localTextNoteId = updateLocalReport.textNotes.get(0).textNoteId;
			remoteReportId = updateRemoteReport.reportId;
			remoteComponentId = updateRemoteReport.reportComponents.get(0).reportComponentId;
			remoteMeasurementId = updateRemoteReport.reportMeasurements.get(0).reportMeasId;
			remoteTextNoteId = updateRemoteReport.textNotes.get(0).textNoteId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			Report remoteReport = Report.getFromDatabase(db, remoteReportId);
			// The parent must still exist locally, because only its children were deleted on the
			// server.
			if(remoteReport == null) throw new Exception("Remote report was deleted but only its children should have been.");

			// A null result for each remotely deleted child id is the pass condition.
			ReportComponent remotelyCreatedRC = ReportComponent.getFromDatabase(db, remoteComponentId);
			if(remotelyCreatedRC != null) throw new Exception("Remotely deleted report component was not deleted locally.");
			ReportMeasurement remotelyCreatedRM = ReportMeasurement.getFromDatabase(db, remoteMeasurementId);
			if(remotelyCreatedRM != null) throw new Exception("Remotely deleted report measurement was not deleted locally.");
			TextNote remotelyCreatedTN = TextNote.getFromDatabase(db, remoteTextNoteId);
			if(remotelyCreatedTN != null) throw new Exception("Remotely deleted text note was not deleted locally.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyUpdatedReport = getReportResponse.report;

			// For each child type, the matching child must carry the fixed status string; a
			// different status throws inside the loop, and no child with the id throws after it,
			// since found is set only on the expected status.
			boolean foundRC = false;
			for(ReportComponent rc : locallyUpdatedReport.reportComponents) {
				if(rc.reportComponentId.equals(localComponentId)) {
					if(rc.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) foundRC = true;
					else throw new Exception("Locally deleted report component was not deleted remotely.");
					break;
				}
			}
			if(!foundRC) throw new Exception("Locally deleted report component was not found remotely.");
			boolean foundRM = false;
			for(ReportMeasurement rm : locallyUpdatedReport.reportMeasurements) {
				if(rm.reportMeasId.equals(localMeasurementId)) {
					if(rm.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) foundRM = true;
					else throw new Exception("Locally deleted report measurement was not deleted remotely.");
					break;
				}
			}
			if(!foundRM) throw new Exception("Locally deleted report measurement was not found remotely.");
			boolean foundTN = false;
			for(TextNote tn : locallyUpdatedReport.textNotes) {
				if(tn.textNoteId.equals(localTextNoteId)) {
					if(tn.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) foundTN = true;
					else throw new Exception("Locally deleted text note was not deleted remotely.");
					break;
				}
			}
			if(!foundTN) throw new Exception("Locally deleted text note was not found remotely.");
		}
	}

	/**
	 * Builds a brand-new report with one child of each type locally and another on the server,
	 * then checks each report and its children on the other side, including field values for the
	 * server-created ones.
	 */
	private class CreateReportsWithChildrenTest extends SyncTest {
		private final static String LOCALLY_CREATED_REPORT = "Locally Created Report";
		private final static String REMOTELY_CREATED_REPORT = "Remotely Created Report";
		private final static String LOCALLY_CREATED_TEXT_NOTE = "Locally Created Text Note";
		private final static String REMOTELY_CREATED_TEXT_NOTE = "Remotely Created Text Note";

		private String localReportId;
		private String localComponentId;
		private String localMeasurementId;
		private String localTextNoteId;
		private String remoteReportId;
		private String remoteComponentId;
		private String remoteMeasurementId;
		private String remoteTextNoteId;
		private Report createLocalReport;
		private Report createRemoteReport;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			Random r = new Random();
			// Groups are read up front because both new measurements need one; with none left by
			// the selection the test stops before any write.
			List<CompactMeasurementGroup> localGroups = CompactMeasurementGroup.readListFromDatabase(db, WHERE_NOT_DELETED, false);
			if(localGroups.size() < 1) throw new Exception("Could not run test; less than one measurement group in database.");
			// Local and remote groups are drawn independently, so the two new measurements may use
			// different groups or the same one.
			CompactMeasurementGroup localGroup = localGroups.get(r.nextInt(localGroups.size()));

			// The report row is written before its three children, each built from this report
			// object and then written with create(db).
			createLocalReport = Report.newReport(TEST_ORGANIZATION, LOCALLY_CREATED_REPORT);
			createLocalReport.create(db);
			ReportComponent createLocalRC = ReportComponent.newReportComponent(createLocalReport);
			createLocalRC.create(db);
			ReportMeasurement createLocalRM = ReportMeasurement.newReportMeasurement(createLocalReport, localGroup);
			createLocalRM.create(db);
			TextNote createLocalTN = TextNote.newTextNote(createLocalReport, LOCALLY_CREATED_TEXT_NOTE);
			createLocalTN.create(db);

			CompactMeasurementGroup remoteGroup = localGroups.get(r.nextInt(localGroups.size()));

			// The server-side report and its children are never written locally here; one
			// networkPut sends them all together.
			createRemoteReport =  Report.newReport(TEST_ORGANIZATION, REMOTELY_CREATED_REPORT);
			ReportComponent createRemoteRC = ReportComponent.newReportComponent(createRemoteReport);
			createRemoteReport.reportComponents.add(createRemoteRC);
			ReportMeasurement createRemoteRM = ReportMeasurement.newReportMeasurement(createRemoteReport, remoteGroup);
			createRemoteReport.reportMeasurements.add(createRemoteRM);
			TextNote createRemoteTN = TextNote.newTextNote(createRemoteReport, REMOTELY_CREATED_TEXT_NOTE);
			createRemoteReport.textNotes.add(createRemoteTN);

			createRemoteReport.networkPut(token, headers, db);

			// Ids of the new report and of each new child on both sides, saved for onPostSync.
			localReportId = createLocalReport.reportId;
			localComponentId = createLocalRC.reportComponentId;
			localMeasurementId = createLocalRM.reportMeasId;
			localTextNoteId = createLocalTN.textNoteId;
			remoteReportId = createRemoteReport.reportId;
			remoteComponentId = createRemoteRC.reportComponentId;
			remoteMeasurementId = createRemoteRM.reportMeasId;
			remoteTextNoteId = createRemoteTN.textNoteId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			// Database checks compare each remote child's stored field with the value in the
			// in-memory child that was sent.
			Report remotelyCreatedReport = Report.getFromDatabase(db, remoteReportId);
			if(remotelyCreatedReport == null) throw new Exception("Remotely created report was not created locally.");
			if(!remotelyCreatedReport.adminDesc.equals(REMOTELY_CREATED_REPORT)) throw new Exception("Remotely created report had the incorrect local description.");

			ReportComponent remotelyCreatedRC = ReportComponent.getFromDatabase(db, remoteComponentId);
			if(remotelyCreatedRC == null) throw new Exception("Remotely created report component was not created locally.");
			if(remotelyCreatedRC.enableReportComp != createRemoteReport.reportComponents.get(0).enableReportComp) throw new Exception("Remotely created report component's enableReportComp field didn't match.");
			ReportMeasurement remotelyCreatedRM = ReportMeasurement.getFromDatabase(db, remoteMeasurementId);
			if(remotelyCreatedRM == null) throw new Exception("Remotely created report measurement was not created locally.");
			if(!remotelyCreatedRM.measGroupId.equals(createRemoteReport.reportMeasurements.get(0).measGroupId)) throw new Exception("Remotely created report measurement's measGroupId field didn't match.");
			TextNote remotelyCreatedTN = TextNote.getFromDatabase(db, remoteTextNoteId);
			if(remotelyCreatedTN == null) throw new Exception("Remotely created text note was not created locally.");
			if(!remotelyCreatedTN.textNote.equals(createRemoteReport.textNotes.get(0).textNote)) throw new Exception("Remotely created text note's textNote field didn't match.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyCreatedReport = getReportResponse.report;

			if(locallyCreatedReport == null) throw new Exception("Locally created report was not created remotely.");
			if(!locallyCreatedReport.adminDesc.equals(LOCALLY_CREATED_REPORT)) throw new Exception("Locally created report had the incorrect remote description.");
			// Server-side checks look only at index 0 of each child list, since only one child of
			// each type was created for this report here.
			if(locallyCreatedReport.reportComponents.get(0) == null) throw new Exception("Locally created report component was not created remotely.");
			if(!locallyCreatedReport.reportComponents.get(0).reportComponentId.equals(localComponentId)) throw new Exception("Locally created report component has the wrong id value.");
			if(locallyCreatedReport.reportMeasurements.get(0) == null) throw new Exception("Locally created report measurement was not created remotely.");
			if(!locallyCreatedReport.reportMeasurements.get(0).reportMeasId.equals(localMeasurementId)) throw new Exception("Locally created report measurement has the wrong id value.");
			if(locallyCreatedReport.textNotes.get(0) == null) throw new Exception("Locally created text note was not created remotely.");
			if(!locallyCreatedReport.textNotes.get(0).textNoteId.equals(localTextNoteId)) throw new Exception("Locally created text note has the wrong id value.");
		}
	}

	/**
	 * Deletes a whole report that has children, one locally and one on the server, then checks
	 * that the server-deleted report and its first children are gone locally and that the server
	 * returns the locally deleted report and those children with the fixed status.
	 */
	private class DeleteReportsWithChildrenTest extends SyncTest {
		private String localReportId;
		private String localComponentId;
		private String localMeasurementId;
		private String localTextNoteId;
		private String remoteReportId;
		private String remoteComponentId;
		private String remoteMeasurementId;
		private String remoteTextNoteId;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();
			
			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);

			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to update.");

			Report updateLocalReport = null;
			Report updateRemoteReport = null;
			// Same first-two-in-order selection as the other child tests, so both reports have at
			// least one child of each type.
			for(int i = 0; i < localReports.size(); i++) {
				Report r = localReports.get(i);
				if(r.reportComponents.size() > 0 && r.reportMeasurements.size() > 0 && r.textNotes.size() > 0) {
					if(updateLocalReport == null) updateLocalReport = r;
					else {
						updateRemoteReport = r;
						break;
					}
				}
			}

			if(updateLocalReport == null || updateRemoteReport == null) throw new Exception("Could not run test; could not find two reports with children.");

			// Only the parents are deleted; no child delete calls are made, so the checks below
			// test that the children follow their report.
			updateLocalReport.delete(db);
			updateRemoteReport.networkDelete(token, headers);

			localReportId = updateLocalReport.reportId;
			localComponentId = updateLocalReport.reportComponents.get(0).reportComponentId;
			localMeasurementId = updateLocalReport.reportMeasurements.get(0).reportMeasId;
			localTextNoteId = updateLocalReport.textNotes.get(0).textNoteId;
			remoteReportId = updateRemoteReport.reportId;
			remoteComponentId = updateRemoteReport.reportComponents.get(0).reportComponentId;
			remoteMeasurementId = updateRemoteReport.reportMeasurements.get(0).reportMeasId;
			remoteTextNoteId = updateRemoteReport.textNotes.get(0).textNoteId;
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			// Every lookup for the server-deleted report and its saved child ids must return null.
			Report remoteReport = Report.getFromDatabase(db, remoteReportId);
			if(remoteReport != null) throw new Exception("Remote report was not deleted.");

			ReportComponent remotelyCreatedRC = ReportComponent.getFromDatabase(db, remoteComponentId);
			if(remotelyCreatedRC != null) throw new Exception("Remotely deleted report component was not deleted locally.");
			ReportMeasurement remotelyCreatedRM = ReportMeasurement.getFromDatabase(db, remoteMeasurementId);
			if(remotelyCreatedRM != null) throw new Exception("Remotely deleted report measurement was not deleted locally.");
			TextNote remotelyCreatedTN = TextNote.getFromDatabase(db, remoteTextNoteId);
			if(remotelyCreatedTN != null) throw new Exception("Remotely deleted text note was not deleted locally.");

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", localReportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report locallyUpdatedReport = getReportResponse.report;

			// The report's status is checked first, then each saved child with the same status
			// string, failing if a child is missing or has another status.
			if(!locallyUpdatedReport.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) throw new Exception("Locally deleted report was not deleted remotely.");
			boolean foundRC = false;
			for(ReportComponent rc : locallyUpdatedReport.reportComponents) {
				if(rc.reportComponentId.equals(localComponentId)) {
					if(rc.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) foundRC = true;
					else throw new Exception("Locally deleted report component was not deleted remotely.");
					break;
				}
			}
			if(!foundRC) throw new Exception("Locally deleted report component was not found remotely.");
			boolean foundRM = false;
			for(ReportMeasurement rm : locallyUpdatedReport.reportMeasurements) {
				if(rm.reportMeasId.equals(localMeasurementId)) {
					if(rm.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) foundRM = true;
					else throw new Exception("Locally deleted report measurement was not deleted remotely.");
					break;
				}
			}
			if(!foundRM) throw new Exception("Locally deleted report measurement was not found remotely.");
			boolean foundTN = false;
			for(TextNote tn : locallyUpdatedReport.textNotes) {
				if(tn.textNoteId.equals(localTextNoteId)) {
					if(tn.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) foundTN = true;
					else throw new Exception("Locally deleted text note was not deleted remotely.");
					break;
				}
			}
			if(!foundTN) throw new Exception("Locally deleted text note was not found remotely.");
		}
	}

	/**
	 * Applies several kinds of change to the children of a single report in one sync: local and
	 * remote deletes, remote and local updates, local and remote creations, and a local
	 * description update. Each change is then checked on the side it should reach.
	 */
	private class ComplexUpdateSyncTest extends SyncTest {
		private final static String LOCALLY_UPDATED_REPORT = "Locally Updated Report";
		private final static String LOCALLY_CREATED_TEXT_NOTE = "Locally Created Text Note";
		private final static String REMOTELY_CREATED_TEXT_NOTE = "Remotely Created Text Note";

		private Report updateReport;
		private ReportComponent locallyDeletedRC;
		private ReportMeasurement locallyDeletedRM;
		private TextNote remotelyDeletedTN;
		private ReportComponent remotelyUpdatedRC;
		private ReportMeasurement remotelyUpdatedRM;
		private TextNote locallyUpdatedTN;
		private ReportComponent locallyCreatedRC;
		private ReportMeasurement locallyCreatedRM;
		private TextNote locallyCreatedTN;
		private ReportComponent remotelyCreatedRC;
		private ReportMeasurement remotelyCreatedRM;
		private TextNote remotelyCreatedTN;
		private String token;

		@Override
		public void onPreSync() throws Exception {
			token = login(TEST_EMAIL, TEST_PASSWORD);
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			Random random = new Random();

			List<Report> localReports = Report.readListFromDatabase(db, WHERE_NOT_DELETED, false);
			if(localReports.size() < 2) throw new Exception("Could not run test; less than two Reports to update.");

			for(int i = 0; i < localReports.size(); i++) {
				Report r = localReports.get(i);
				// Needs more than one child of each type because index 0 is used for deletion and
				// index 1 for an update, so the two never touch the same child.
				if(r.reportComponents.size() > 1 && r.reportMeasurements.size() > 1 && r.textNotes.size() > 1) {
					updateReport = r;
					break;
				}
			}

			if(updateReport == null) throw new Exception("Could not run test; need one report with at least two of each child type.");

			List<CompactMeasurementGroup> localGroups = CompactMeasurementGroup.readListFromDatabase(db, WHERE_NOT_DELETED, false);
			if(localGroups.size() < 1) throw new Exception("Could not run test; less than one measurement group in database.");
			// One randomly drawn group serves the remote measurement update and both new
			// measurements.
			CompactMeasurementGroup group = localGroups.get(random.nextInt(localGroups.size()));

			// Index 0: the component and measurement are deleted locally, while the text note is
			// deleted on the server.
			locallyDeletedRC = updateReport.reportComponents.get(0);
			locallyDeletedRC.delete(db);
			locallyDeletedRM = updateReport.reportMeasurements.get(0);
			locallyDeletedRM.delete(db);
			remotelyDeletedTN = updateReport.textNotes.get(0);
			remotelyDeletedTN.networkDelete(token, headers);

			// Index 1: the component and measurement are changed on the server, while the text
			// note is changed locally. reportCompSettings becomes a number string from 0 to 99,
			// such as "42".
			remotelyUpdatedRC = updateReport.reportComponents.get(1);
			remotelyUpdatedRC.reportCompSettings = String.valueOf(random.nextInt(100));
			remotelyUpdatedRC.networkPost(token, headers, db);
			remotelyUpdatedRM = updateReport.reportMeasurements.get(1);
			remotelyUpdatedRM.measGroupId = group.measGroupId;
			remotelyUpdatedRM.networkPost(token, headers, db);
			locallyUpdatedTN = updateReport.textNotes.get(1);
			locallyUpdatedTN.textNote = "Locally Updated Text Note " + random.nextInt(10);
			locallyUpdatedTN.update(db);

			// New local children attach to the same report and are written with create(db).
			locallyCreatedRC = ReportComponent.newReportComponent(updateReport);
			locallyCreatedRC.create(db);
			locallyCreatedRM = ReportMeasurement.newReportMeasurement(updateReport, group);
			locallyCreatedRM.create(db);
			locallyCreatedTN = TextNote.newTextNote(updateReport, LOCALLY_CREATED_TEXT_NOTE);
			locallyCreatedTN.create(db);

			// Each remote child is sent on its own with networkPut rather than through a post of
			// the parent report.
			remotelyCreatedRC = ReportComponent.newReportComponent(updateReport);
			remotelyCreatedRC.networkPut(token, headers, db);
			remotelyCreatedRM = ReportMeasurement.newReportMeasurement(updateReport, group);
			remotelyCreatedRM.networkPut(token, headers, db);
			remotelyCreatedTN = TextNote.newTextNote(updateReport, REMOTELY_CREATED_TEXT_NOTE);
			remotelyCreatedTN.networkPut(token, headers, db);

			// The description gets a suffix from 0 to 9; onPostSync compares against
			// updateReport.adminDesc itself rather than a constant, so that field must keep the
			// value written here.
			updateReport.adminDesc = "Locally Updated Report " + random.nextInt(10);
			updateReport.update(db);
		}

		@Override
		public void onPostSync() throws Exception {
			Map<String, String> headers = getDefaultHeaders();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();

			// localReport is the fresh database copy used to see server-side child edits;
			// remoteReport below is the server's copy used to see local edits.
			Report localReport = Report.getFromDatabase(db, updateReport.reportId);

			String getReportUrl = NetworkUtil.getFullUrl(new RuntimeEnvironment.Development().getFlukeServiceUri(), String.format("report/%s?details=true&activeOnly=false", updateReport.reportId));
			ReportAPIResponse getReportResponse = new ReportAPIResponse();
			NetworkUtil.networkGet(getReportUrl, token, headers, getReportResponse);
			Report remoteReport = getReportResponse.report;

			if(!remoteReport.adminDesc.equals(updateReport.adminDesc)) throw new Exception("Locally updated report was not updated remotely.");
			// Each loop stops at the first id match and throws only if that child does not carry
			// the fixed status string.
			for(ReportComponent rc : remoteReport.reportComponents) {
				if(rc.reportComponentId.equals(locallyDeletedRC.reportComponentId)) {
					if(!rc.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) throw new Exception("Locally deleted report component was not deleted remotely.");
					break;
				}
			}
			for(ReportMeasurement rm : remoteReport.reportMeasurements) {
				if(rm.reportMeasId.equals(locallyDeletedRM.reportMeasId)) {
					if(!rm.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) throw new Exception("Locally deleted report measurement was not deleted remotely.");
					break;
				}
			}
			// The server-deleted text note is checked by a direct database lookup; a non-null
			// result fails.
			TextNote deletedTN = TextNote.getFromDatabase(db, remotelyDeletedTN.textNoteId);
			if(deletedTN != null) throw new Exception("Remotely deleted text note was not deleted locally.");

			// Server-side child edits are compared against the values kept in the saved objects
			// that were posted.
			for(ReportComponent rc : localReport.reportComponents) {
				if(rc.reportComponentId.equals(remotelyUpdatedRC.reportComponentId)) {
					if(!rc.reportCompSettings.equals(remotelyUpdatedRC.reportCompSettings)) throw new Exception("Remotely updated report component was not updated locally.");
					break;
				}
			}
			for(ReportMeasurement rm : localReport.reportMeasurements) {
				if(rm.reportMeasId.equals(remotelyUpdatedRM.reportMeasId)) {
					if(!rm.measGroupId.equals(remotelyUpdatedRM.measGroupId)) throw new Exception("Remotely updated report measurement was not updated locally.");
					break;
				}
			}
			for(TextNote tn : remoteReport.textNotes) {
				if(tn.textNoteId.equals(locallyUpdatedTN.textNoteId)) {
					if(!tn.textNote.equals(locallyUpdatedTN.textNote)) throw new Exception("Locally updated text note was not updated remotely.");
					break;
				}
			}

			// Remotely created children are checked only for presence in the database by id.
			ReportComponent rcLocal = ReportComponent.getFromDatabase(db, remotelyCreatedRC.reportComponentId);
			if(rcLocal == null) throw new Exception("Remotely created report component not created locally.");

			ReportMeasurement rmLocal = ReportMeasurement.getFromDatabase(db, remotelyCreatedRM.reportMeasId);
			if(rmLocal == null) throw new Exception("Remotely created report measurement not created locally.");

			TextNote tnLocal = TextNote.getFromDatabase(db, remotelyCreatedTN.textNoteId);
			if(tnLocal == null) throw new Exception("Remotely created text note not created locally.");

			// Locally created children must each appear by id in the server's lists; any missing
			// id throws.
			boolean foundRC = false;
			for(ReportComponent rc : remoteReport.reportComponents) {
				if(rc.reportComponentId.equals(locallyCreatedRC.reportComponentId)) {
					foundRC = true;
					break;
				}
			}
			if(!foundRC) throw new Exception("Locally created report component not created remotely.");

			boolean foundRM = false;
			for(ReportMeasurement rm : remoteReport.reportMeasurements) {
				if(rm.reportMeasId.equals(locallyCreatedRM.reportMeasId)) {
					foundRM = true;
					break;
				}
			}
			if(!foundRM) throw new Exception("Locally created report measurement not created remotely.");

			boolean foundTN = false;
			for(TextNote tn : remoteReport.textNotes) {
				if(tn.textNoteId.equals(locallyCreatedTN.textNoteId)) {
					foundTN = true;
					break;
				}
			}
			if(!foundTN) throw new Exception("Locally created text note not created remotely.");
		}
	}
}
