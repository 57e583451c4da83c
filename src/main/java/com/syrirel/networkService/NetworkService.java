/*
 * Runs queued work items that either run a raw SQL select or delete against the local database or
 * perform a REST-style GET, POST, PUT or DELETE for a ManagedObject, and reports every outcome as
 * a broadcast whose action is a receiver tag taken from the incoming intent. For REST actions the
 * operation extra picks the mode: "db" touches only the database, "remote" only the network,
 * "reflect" (the default) does both, and "remote-store" calls the network and then stores the
 * response. Local writes of DirtyManagedObject instances carry a dirty flag (0 clean, 1 insert, 2
 * update, 3 delete), so offline or failed writes stay recorded in the database. onHandleWork
 * rebuilds the shared header map and the static application reference before each item, and the
 * network request then runs either on the calling thread or on a new thread.
 */
package com.syrirel.networkService;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.JsonWriter;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.NetworkException;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.HttpUtils;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DirtyManagedObject;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkService extends JobIntentService {
	/**
	 * Buffer size for the streamed request body: 1024*128 = 131072 bytes.
	 */
	protected static final int OUTPUT_BUFFER_SIZE = 1024*128;
	protected static final String TAG = "NetworkService";

	/* actions */
	public static final String ACTION_GET = (NetworkService.class.getName() + ".GET");
	/**
	 * Intent actions for REST requests; onHandleWork sends any action other than the two SQL ones
	 * to actionRest, which compares against these.
	 */
	public static final String ACTION_POST = (NetworkService.class.getName() + ".POST");
	public static final String ACTION_PUT = (NetworkService.class.getName() + ".PUT");
	public static final String ACTION_DELETE = (NetworkService.class.getName() + ".DELETE");
	public static final String ACTION_SQL_SELECT = (NetworkService.class.getName() + ".SQL_SELECT");
	public static final String ACTION_SQL_DELETE = (NetworkService.class.getName() + ".SQL_DELETE");
	public static final String ACTION_AUTH_ERROR = (NetworkService.class.getName() + ".ACTION_AUTH_ERROR");
    public static final String ACTION_NOTIFICATION_DOWNLOADED = (NetworkService.class.getName() + "notification_downloaded");
    public static final String ACTION_NOTIFICATION_DOWNLOAD_ERROR = (NetworkService.class.getName() + "notification_download_error");
    public static final String ACTION_LATEST_NOTIFICATION_DOWNLOADED = (NetworkService.class.getName() + "latest_notification_downloaded");
    public static final String ACTION_LATEST_NOTIFICATION_DOWNLOAD_ERROR = (NetworkService.class.getName() + "latest_notification_download_error");


	/* intent opcode */
	public static final String EXTRA_URL = "url";
	/**
	 * Holds one of the OPERATION_* values; when absent actionRest falls back to OPERATION_REFLECT.
	 */
	public static final String EXTRA_OPERATION = "operation";

	/* error handling */
	public static final String EXTRA_ERROR_RECEIVER_TAG = "error_receiver_tag";
	/**
	 * Boolean put on error broadcasts by the three-argument-code broadcastError; it is true when
	 * the failure happened before the request had been fully sent.
	 */
	public static final String EXTRA_ERROR_HTTP_SEND = "http_send";
	public static final String EXTRA_ERROR_MESSAGE = "error_message";
	public static final String EXTRA_ERROR_CODE = "error_code";

	/* sqlite query request */
	public static final String EXTRA_SQL = "sql";
	public static final String EXTRA_SQL_WHERE = "where";
	public static final String EXTRA_SQL_TABLE = "table";
	/**
	 * String array of bind arguments, used by the SQL select, the SQL delete and the local read in
	 * performLocalGet.
	 */
	public static final String EXTRA_SQL_PARAMS = "sqlparams";

	/* http request */
	public static final String EXTRA_LIST = "list";
	public static final String EXTRA_DATA = "data";
	/**
	 * Page offset; any value above 0 makes actionRest force OPERATION_DB, so later pages are
	 * served only from the local database.
	 */
	public static final String EXTRA_START_INDEX = "start_index";
	public static final String EXTRA_SERVER_ADDR = "server_addr";
	public static final String EXTRA_AUTH_TOKEN = "auth_token";
	/**
	 * When true, responses are handled as lists taken from the dot-separated field names in
	 * EXTRA_EXTRACT_FIELD.
	 */
	public static final String EXTRA_RETURN_LIST = "return_list";
	public static final String EXTRA_EXTRACT_FIELD = "extra_extract_field";

	/* result extras */
	public static final String EXTRA_RESPONSE_CLASS = "response_class";
	public static final String EXTRA_REQUEST_CLASS = "request_class";
	public static final String EXTRA_RECEIVER_TAG = "receiver_tag";
	public static final String EXTRA_DATA_BUNDLE = "data_bundle";

	/* result infos */
	public static final String EXTRA_COUNT = "extra";

	/* result files */
	public static final String EXTRA_FILE_OUT = "file_out";
	/**
	 * Names a storage file: EXTRA_FILE_IN supplies the request body, and EXTRA_FILE_OUT receives
	 * the response in place of a bundle. EXTRA_NULL_OUT makes a broadcast carry no data at all.
	 */
	public static final String EXTRA_FILE_IN = "file_in";
	public static final String EXTRA_NULL_OUT = "null_out";

	/* result status */
	public static final String EXTRA_IGNORE_STATUS = "ignore_status";

	/* header constants */
	public static final String USER_AGENT_HEADER = "User-Agent";
	public static final String XT_USER_AGENT_HEADER = "XT-UserAgent";
	public static final String LANGUAGE_HEADER = "Accept-Language";
	/**
	 * Request headers, rebuilt for each work item in onHandleWork and read by networkOperation.
	 */
	private HashMap<String, String> mHeaders;

	/* database operation */
	public static final String OPERATION_REMOTE = "remote";
	public static final String OPERATION_DB = "db";
	public static final String OPERATION_REFLECT = "reflect";
	/**
	 * doDatabase is true for "db" and "reflect"; doNetwork is true for "remote", "reflect" and
	 * "remote-store".
	 */
	public static final String OPERATION_REMOTE_AND_STORE = "remote-store";

	/* misc */
	public static final String EXTRA_SINGLE_THREAD_NETWORK = "single_thread_network";

	/**
	 * Static so that getUserAgent can work without an instance; it stays null until the first work
	 * item has been handled.
	 */
	private static FlukeApplication flukeApp;

	/**
	 * Sent with LocalBroadcastManager when the server answers 401. All other results go out
	 * through the global sendBroadcast.
	 */
	public static final String ACTION_SYNC_FAILED_UNAUTHORIZED_USER = "fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER";

	@Override
	public void onHandleWork(Intent intent) {
		// Set again on every item, so the static reference always points at the current
		// application object.
		flukeApp = (FlukeApplication) getApplication();
		mHeaders = new HashMap<>();
		mHeaders.put(LANGUAGE_HEADER, flukeApp.getLanguageWithCountry());
		mHeaders.put(USER_AGENT_HEADER, String.format("flukeconnect-android/%s", flukeApp.getAppVersionCode()));

		String action = null;
		try{
			action = intent.getAction();

			// Any exception from the dispatch below, including one caused by a missing action,
			// reaches the catch. That catch reports it to the error receiver tagged as a db
			// operation, whatever the action was.
			if(action.equals(ACTION_SQL_SELECT))
			{
				actionSqlSelect(intent);
			}
			else if(action.equals(ACTION_SQL_DELETE))
			{
				actionSqlDelete(intent);
			}
			else
			{
				actionRest(intent, action);
			}
		}
		// general failure - broadcast msg
		catch(Exception e)
		{
			FirebaseCrashlyticsUtil.recordException(e);

			String receiver = intent.getStringExtra(EXTRA_ERROR_RECEIVER_TAG);
			// This overload does not copy the extras of the original intent, so the receiver gets
			// only the message and the operation.
			broadcastError(intent, e.getMessage(), receiver, OPERATION_DB);
		}
	}

	private void actionSqlSelect(final Intent intent) throws Exception
	{
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
		String receiverTag = intent.getStringExtra(EXTRA_RECEIVER_TAG);
		int startIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);
		String sql = intent.getStringExtra(EXTRA_SQL);
		String[] selectionArgs = intent.getStringArrayExtra(EXTRA_SQL_PARAMS);
		// Unchecked cast; readListFromCursor below uses this class to build each row object.
		Class<? extends ManagedObject> cls = (Class<? extends ManagedObject>) intent.getSerializableExtra(EXTRA_RESPONSE_CLASS);

		Cursor c = null;
		try{
			// Bind parameters go in separately from the SQL text, so selectionArgs must match the
			// number of placeholders in sql.
			c = db.rawQuery(sql, selectionArgs);

			ArrayList<? extends ManagedObject> data = ManagedObject.readListFromCursor(c, cls);

			// notify of completion and comes with start index
			broadcastListResponse(intent, receiverTag, sql, data, startIndex, OPERATION_DB);
		}
		finally
		{
			// Closed in finally so the cursor is released even when reading rows or broadcasting
			// throws.
			if(c != null)
				c.close();
		}
	}

	private void actionSqlDelete(final Intent intent) throws Exception
	{
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
		String where = intent.getStringExtra(EXTRA_SQL_WHERE);
		String table = intent.getStringExtra(EXTRA_SQL_TABLE);
		String[] selectionArgs = intent.getStringArrayExtra(EXTRA_SQL_PARAMS);

		try{
			// Done in a transaction; if delete throws, endTransaction runs without the success
			// mark and the delete is rolled back.
			db.beginTransaction();

			db.delete(table, where, selectionArgs);

			db.setTransactionSuccessful();

			// The completion broadcast carries no extras, only the receiver tag as its action.
			broadcastCompletion(intent, intent.getStringExtra(EXTRA_RECEIVER_TAG));
		}
		finally
		{
			db.endTransaction();
		}

	}

	public static String getUserAgent() {
		// Returns null until onHandleWork has set the static application. After that it returns
		// the same format as the header built there.
		return NetworkService.flukeApp != null ? String.format("flukeconnect-android/%s", NetworkService.flukeApp.getAppVersionCode()) : null;
	}

	private void actionRest(final Intent intent, String action) throws Exception
	{
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
		// Set before any parcelable extras are read, so ManagedObject subclasses can be
		// unmarshalled from the intent.
		intent.setExtrasClassLoader(ManagedObject.class.getClassLoader());

		String errorReceiver = intent.getStringExtra(EXTRA_ERROR_RECEIVER_TAG);
		String url = intent.getStringExtra(EXTRA_URL);
		String serverAddr = intent.getStringExtra(EXTRA_SERVER_ADDR);
		String receiver = intent.getStringExtra(EXTRA_RECEIVER_TAG);
		String auth = intent.getStringExtra(EXTRA_AUTH_TOKEN);
		String extractField = intent.getStringExtra(EXTRA_EXTRACT_FIELD);
		int startIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);
		boolean ignoreStatus = intent.getBooleanExtra(EXTRA_IGNORE_STATUS, false);
		boolean returnList = intent.getBooleanExtra(EXTRA_RETURN_LIST, false);
		boolean singleThreadNetwork = intent.getBooleanExtra(EXTRA_SINGLE_THREAD_NETWORK, false);

		// With no operation extra the default is reflect, which runs both the database branch and
		// the network branch below.
		String operation = getStringExtra(intent, EXTRA_OPERATION, OPERATION_REFLECT);

		// sanity check for paging
		if(startIndex > 0)
			operation = OPERATION_DB;

		Class<? extends ManagedObject> cls = (Class<? extends ManagedObject>) intent.getSerializableExtra(EXTRA_RESPONSE_CLASS);

		final ManagedObject o;
		final ArrayList<? extends ManagedObject> list;

		// The request body is chosen in this order: a list extra, then a data extra, then a JSON
		// file read into a new instance of the request class, then an empty instance of the
		// request class. If none of these is present, o stays null.
		if(intent.hasExtra(EXTRA_LIST))
		{
			list = ManagedObject.getListExtra(intent, EXTRA_LIST);
			o = null;
		}
		else
		{
			if(intent.hasExtra(EXTRA_DATA))
				o = ManagedObject.getExtra(intent, EXTRA_DATA);
			else if(intent.hasExtra(EXTRA_FILE_IN))
			{
				String filename = intent.getStringExtra(EXTRA_FILE_IN);

				Class<? extends ManagedObject> requestClass = (Class<? extends ManagedObject>) intent.getSerializableExtra(EXTRA_REQUEST_CLASS);
				// Needs a public no-argument constructor on the request class; otherwise the
				// reflection exceptions propagate to onHandleWork.
				o = requestClass.newInstance();
				File jsonFile = FileUtil.getApplicationStorageFile(filename);
				FlukeApplication appContext = (FlukeApplication) getApplication();
				// The file name is resolved in application storage and read under the
				// application's file lock, so the body is filled before any database or network
				// step.
				appContext.readManagedObjectFromLockedFile(jsonFile, o);
			}
			else if(intent.hasExtra(EXTRA_REQUEST_CLASS))
			{
				Class<? extends ManagedObject> requestClass = (Class<? extends ManagedObject>) intent.getSerializableExtra(EXTRA_REQUEST_CLASS);
				o = requestClass.newInstance();
			}
			else
				o = null;

			list = null;
		}

		// singleResultGet becomes true only when a local GET found data; networkOperation then
		// suppresses connection errors for it. newInsert becomes true only after a local PUT.
		boolean singleResultGet = false;
		boolean newInsert = false;

		if(doDatabase(operation))
		{
			// db action
			if(action.equals(ACTION_GET))
			{
				// Broadcasts the local result right away. The network branch below can then
				// broadcast a second, remote result to the same receiver.
				singleResultGet = performLocalGet(intent, db, cls, startIndex, receiver);
			}
			else if(action.equals(ACTION_POST))
			{
				// Stamped before the dirty flag and the update, so the stored row and any later
				// network body carry the same modified time.
				o.setModifiedDate(TimeUtil.getGMTTimeInMillis());

				// db post
				if((o instanceof DirtyManagedObject) && operation.equals(OPERATION_REFLECT))
				{
					// newInsert is still false here, so the POST path in setDirtyFlag applies. For
					// example, a row stored with flag 0 becomes 2, and a row with flag 1 keeps 1.
					setDirtyFlag(db, (DirtyManagedObject)o, action, newInsert);
				}

				try{
					db.beginTransaction();
					// Runs inside a transaction, so a failed update leaves the table unchanged;
					// the exception then goes up to onHandleWork.
					o.updateInDatabase(db, true, true);
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}

				broadcastResponse(intent, receiver, url, o, OPERATION_DB);
			}
			else if(action.equals(ACTION_PUT))
			{
				// A PUT is a create, so a dirty object always gets flag 1 here, with no lookup of
				// the current row.
				o.setModifiedDate(TimeUtil.getGMTTimeInMillis());

				// db put (create)
				if((o instanceof DirtyManagedObject) && operation.equals(OPERATION_REFLECT))
				{
					((DirtyManagedObject)o).setDirtyFlag(1);
				}

				try{
					db.beginTransaction();
					o.insertIntoDatabase(db);
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}

				// Passed on to the network error paths, so that updateDirtyFlag keeps flag 1 for
				// this object instead of applying the POST or DELETE rules.
				newInsert = true;

				broadcastResponse(intent, receiver, url, o, OPERATION_DB);
			}
			else if(action.equals(ACTION_DELETE))
			{
				// dirty objects in reflect mode are only flagged as deleted, others are removed
				try{
					db.beginTransaction();
					// In reflect mode a dirty object is kept with flag 3, so the deletion is still
					// recorded. The successful network DELETE later removes the row through
					// deleteFromDatabase.
					if((o instanceof DirtyManagedObject) && operation.equals(OPERATION_REFLECT))
					{
						((DirtyManagedObject)o).setDirtyFlag(3);
						o.updateInDatabase(db, false, false);
					}
					else
					{
						o.deleteFromDatabase(db);
					}

					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}

				broadcastResponse(intent, receiver, url, o, OPERATION_DB);
			}
		}


		if(doNetwork(operation))
		{
			// This check blocks the worker thread until network availability is known.
			if(!FlukeApplication.isNetworkAvailableBlocking())
			{
				// if this is a local modification, remember that it happened
				if((action.equals(ACTION_PUT) || action.equals(ACTION_POST) || action.equals(ACTION_DELETE)) &&
						(o instanceof DirtyManagedObject))
				{
					// No broadcast here: the database branch has already answered the receiver in
					// db or reflect mode, and the row now records the pending change.
					updateDirtyFlag(db, (DirtyManagedObject)o, action, newInsert);

					// dont broadcast anything
				}
				else
					// response normally
					broadcastError(intent, Constants.ErrorCodes.ERROR_NETWORK_NOT_AVAILABLE, getResources().getString(R.string.network_not_available), errorReceiver, OPERATION_REMOTE);
			}
			else
			{
				// Built only when the network is reachable; a null url gives a null fullUrl.
				final String fullUrl = getFullUrl(url, serverAddr);

				// The singleThreadNetwork extra decides whether the request runs on this worker
				// thread or on a new thread.
				networkOperation(db, intent, action, operation, url, fullUrl, auth,
						extractField, o, list, cls, returnList, ignoreStatus, singleResultGet, newInsert, receiver,
						errorReceiver, singleThreadNetwork);
			}
		}
	}

	/**
	 * Appends the app parameters with '&' when the url already has a query and with '?' otherwise.
	 * For example, url "a?b=1" with server S gives "S/a?b=1&app_vers=1&app_platform=android", and
	 * url "a" gives "S/a?app_vers=1&app_platform=android".
	 */
	private static String getFullUrl(String url, String serverAddr) {
		if(url != null) {
			// the featuretoggles call gets no app parameters
			if (url.equals("featuretoggles")) {
				return String.format("%s/%s",
						serverAddr,
						url);
			}
			// url already has a query string, append the parameters to it
			else if (url.contains("?")) {
				return String.format("%s/%s&app_vers=1&app_platform=android",
						serverAddr,
						url);
			}
			else {
				return String.format("%s/%s?app_vers=1&app_platform=android",
						serverAddr,
						url);
			}
		}
		// With a null url there is no address, and null is passed on to the HTTP helpers.
		return null;
	}

	/**
	 *
	 * @param receiverTag
	 *            the receiver to get the data from the server to.
	 * @param errorReceiverTag
	 *            the receiver to get an error message if one occurs.
	 * @param runSynchronously
	 * 		if true, runs network op on the calling thread, otherwise fires a thread to handle it
	 */
	protected void networkOperation(final SQLiteDatabase db,
									final Intent intent, final String action, final String operation,
									final String url, final String fullUrl, final String authToken,
									final String extractField, final ManagedObject moData,
									final List<? extends ManagedObject> managedObjects,
									final Class<? extends ManagedObject> responseClass,
									final boolean returnList, final boolean ignoreStatus, final boolean getLocal,
									final boolean newInsert, final String receiverTag,
									final String errorReceiverTag, final boolean runSynchronously) throws NoSuchMethodException,
			NoSuchFieldException, ManagedObjectTypeException,
			InvocationTargetException, InstantiationException, IOException,
			IllegalAccessException {
		// Copied into a local, so the runnable keeps the map it was given even if a later work
		// item replaces mHeaders while a background request is still running.
		final HashMap<String, String> headers = mHeaders;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Declared outside the try so the error handlers can read its URL and error
				// stream, and finally can disconnect it.
				HttpURLConnection con = null;
				// stays true until the request has been written
				boolean httpSend = true;

				try {
					try {
						if (action.equals(ACTION_POST)) {
							Log.d(TAG, "http post " + fullUrl);
							// POST always sends moData as the JSON body. Unlike PUT, it never
							// sends the list.
							con = HttpUtils.makeStreamingConnection("POST", fullUrl, authToken, headers);

							// The writer wraps the connection stream in a 128 KiB buffer; flush
							// below pushes the buffered JSON out before the response is read.
							JsonWriter outputWriter = new JsonWriter(new OutputStreamWriter(
									new BufferedOutputStream(con.getOutputStream(), OUTPUT_BUFFER_SIZE)));

							moData.writeJson(outputWriter);
							outputWriter.flush();
						} else if (action.equals(ACTION_GET)) {
							Log.d(TAG, "http get " + fullUrl);
							con = HttpUtils.getRequest(fullUrl, authToken, headers);
						} else if (action.equals(ACTION_PUT)) {
							Log.d(TAG, "http put " + fullUrl);
							con = HttpUtils.makeStreamingConnection("PUT", fullUrl, authToken, headers);
							JsonWriter outputWriter = new JsonWriter(new OutputStreamWriter(
									new BufferedOutputStream(con.getOutputStream(), OUTPUT_BUFFER_SIZE)));

							// PUT sends the single object when there is one, and otherwise sends
							// the list extra as a JSON array.
							if (moData == null)
								ManagedObject.writeArrayToJson(outputWriter, managedObjects);
							else
								moData.writeJson(outputWriter);

							outputWriter.flush();
						} else if (action.equals(ACTION_DELETE)) {
							Log.d(TAG, "http delete " + fullUrl);
							con = HttpUtils.deleteRequest(fullUrl, authToken, headers);
						}

						// From this point on, failures happen while the response is being read, so
						// error broadcasts report httpSend false.
						httpSend = false;

						// Every action parses the body as JSON into a new instance of
						// responseClass, so the response class must have a no-argument
						// constructor.
						BufferedInputStream input = new BufferedInputStream(con.getInputStream());
						JsonFactory f = new JsonFactory();
						JsonParser p = f.createJsonParser(input);

						ManagedObject responseObject = responseClass.newInstance();
						responseObject.readFromJson(p, false);
						input.close();

						// A status is checked only when ignoreStatus is false and the response
						// object has a status field that is not OK. String statuses are sent as
						// the error message, and int statuses as the error code. For any other
						// status type neither branch runs and nothing is broadcast.
						if (!ignoreStatus && responseObject.hasStatus() && !responseObject.statusOK()) {
							// parse each status type
							if (responseObject.getStatusType() == String.class) {
								broadcastError(intent, responseObject.getStatusValue(), errorReceiverTag, OPERATION_REMOTE);
								return;
							} else if (responseObject.getStatusType() == Integer.TYPE) {
								broadcastError(intent, responseObject.getStatusCode(), getResources()
										.getString(R.string.status_error), errorReceiverTag, OPERATION_REMOTE);
								return;
							}
						} else {
							// insert into database? if there is no local operation specified
							if ((doDatabase(operation) || operation.equals(OPERATION_REMOTE_AND_STORE)) && doNetwork(operation)) {
								if (action.equals(ACTION_GET) || action.equals(ACTION_POST) || action.equals(ACTION_PUT)) {
									insertResponseInDb(db, action, responseObject, extractField, returnList);
								} else if (action.equals(ACTION_DELETE)) {
									// After a successful DELETE the local row is removed,
									// including a row that was kept earlier with dirty flag 3.
									deleteFromDatabase(db, moData);
								}
							}

							if (returnList) {
								// Each dot-separated segment is extracted and broadcast as its own
								// list with start index 0. For example, "items.tags" produces two
								// list broadcasts to the same receiver.
								String[] splits = extractField.split("\\.");

								for (String split : splits) {
									ArrayList<? extends ManagedObject> returnedList = responseObject.extractList(split);

									broadcastListResponse(intent, receiverTag, url, returnedList, 0, OPERATION_REMOTE);
								}
							} else {
								ManagedObject responseExtract;

								// Without an extract field the whole parsed response goes to the
								// receiver.
								if (extractField != null)
									responseExtract = responseObject.extract(extractField);
								else
									responseExtract = responseObject;

								broadcastResponse(intent, receiverTag, url, responseExtract, OPERATION_REMOTE);
							}
						}
					} catch (UnknownHostException e) {
						// ignore errors if local does return something
						if ((action.equals(ACTION_PUT)
								|| action.equals(ACTION_POST) || action.equals(ACTION_DELETE))
								&& (moData instanceof DirtyManagedObject)) {
							// A write of a dirty object keeps its local change: the flag is set
							// and stored, then ERROR_DIRTY tells the receiver that the change is
							// pending.
							updateDirtyFlag(db, (DirtyManagedObject) moData, action, newInsert);
							broadcastError(intent, Constants.ErrorCodes.ERROR_DIRTY, e.getMessage(),
									errorReceiverTag, NetworkService.OPERATION_REMOTE);
						} else {
							// getLocal is true only when a local GET already broadcast data; the
							// error is then dropped so the receiver keeps the local result.
							if (!getLocal)
								broadcastError(httpSend, Constants.ErrorCodes.ERROR_HOST_NOT_FOUND, e.getMessage(), errorReceiverTag, NetworkService.OPERATION_REMOTE);
							//otherwise don't broadcast - getLocal == true means that the call would cause an error in the UI.
						}
					} catch (SocketTimeoutException e) {
						// ignore errors if local does return something
						if ((action.equals(ACTION_PUT)
								|| action.equals(ACTION_POST) || action.equals(ACTION_DELETE))
								&& (moData instanceof DirtyManagedObject)) {
							updateDirtyFlag(db, (DirtyManagedObject) moData, action, newInsert);
							broadcastError(intent, Constants.ErrorCodes.ERROR_DIRTY, e.getMessage(),
									errorReceiverTag, OPERATION_REMOTE);
						} else {
							//unless we are getting data for a local DB only, broadcast error to receiver
							if (!getLocal) {
								// Same handling as for an unknown host, but with the timeout error
								// code.
								broadcastError(httpSend, Constants.ErrorCodes.ERROR_TIMEOUT, e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
							}
						}
					} catch(ConnectException e) {
						// ignore errors if local does return something
						if ((action.equals(ACTION_PUT)
								|| action.equals(ACTION_POST) || action.equals(ACTION_DELETE))
								&& (moData instanceof DirtyManagedObject)) {
							updateDirtyFlag(db, (DirtyManagedObject) moData, action, newInsert);
							broadcastError(intent, Constants.ErrorCodes.ERROR_DIRTY, e.getMessage(),
									errorReceiverTag, OPERATION_REMOTE);
						} else {
							// Same handling as for an unknown host, but with the connect-failed
							// error code.
							if (!getLocal) //if has local data i.e. getLocal == true
								broadcastError(httpSend, Constants.ErrorCodes.ERROR_CONNECT_FAILED, e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
							//otherwise don't broadcast - getLocal == true means that the call would cause an error in the UI when local is disabled.
							//also this is what happens in airplain mode for example
						}
					} catch (NetworkException e) {
						try {
							// 401 is not sent to the error receiver. Only the global unauthorized
							// broadcast is sent, so the listeners for it can ask for credentials.
							if(e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
								// post a global bus or broadcast to give auth credentials if possible
								final Intent authIntent = new Intent(NetworkService.ACTION_SYNC_FAILED_UNAUTHORIZED_USER);
								LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(authIntent);
							} else if((e.getCode()==HttpURLConnection.HTTP_BAD_REQUEST || e.getCode()== HttpURLConnection.HTTP_INTERNAL_ERROR) &&
									e.getCode()!=HttpURLConnection.HTTP_NOT_FOUND){
								// 400 and 500 are logged with connection details and reported as
								// ERROR_BAD_REQUEST, whatever the write type or local data.
								dumpErrorInfo(e, con, action, authToken, moData);
								broadcastError(httpSend, Constants.ErrorCodes.ERROR_BAD_REQUEST, e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
							}
							else if(e.getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
								// 403 is passed through with its HTTP code as the error code.
								broadcastError(httpSend, e.getCode(), e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
							}
							else
							{
	                            // Any other code: dirty writes are marked pending; otherwise, if
	                            // no local data was shown, the error goes out, with an
	                            // "incompatibleClient" reason sent to a fixed receiver tag instead
	                            // of the caller's.
	                            if ((action.equals(ACTION_PUT)
	                                    || action.equals(ACTION_POST) || action.equals(ACTION_DELETE))
	                                    && (moData instanceof DirtyManagedObject)) {
	                                updateDirtyFlag(db, (DirtyManagedObject) moData, action, newInsert);
	                                broadcastError(intent, Constants.ErrorCodes.ERROR_DIRTY, e.getMessage(),
	                                        errorReceiverTag, OPERATION_REMOTE);
	                            } else if (!getLocal) {
									dumpErrorInfo(e, con, action, authToken, moData);
	                                // ignore errors if local does return something
	                                if ("incompatibleClient".equals(e.getReason())) {
	                                    broadcastError(httpSend, Constants.ErrorCodes.ERROR_INCOMPATIBLE_CLIENT,
	                                            e.getMessage(), BroadcastReceiverActivity.INCOMPATIBLE_CLIENT_ERROR_RECEIVER_TAG, OPERATION_REMOTE);
	                                } else {
	                                    broadcastError(httpSend, Constants.ErrorCodes.ERROR_BAD_REQUEST, e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
	                                }
	                            }
							}
						} catch (Exception e2) {
							// Failures inside the NetworkException handling, for example while
							// storing the dirty flag, are logged and sent as a plain message
							// error.
							dumpErrorInfo(e2, con, action, authToken, moData);
							broadcastError(intent, e2.getMessage(), errorReceiverTag, OPERATION_REMOTE);
						}
					} catch (FileNotFoundException e) {

						// HttpURLConnection throws FileNotFoundException from getInputStream for
						// 404 and 410 responses; the error stream is read to look for a JSON
						// status.
						boolean incompatibleClient = false;
						String errorStreamString = FileUtils.readString(con.getErrorStream());
						dumpErrorInfo(e, con, action, authToken, moData);
						Log.d(TAG, "HTTP Error details = " + errorStreamString);
						try {
							// An error body that is JSON with status "incompatibleClient" sends
							// the error to the incompatible-client receiver. A non-JSON body only
							// logs a warning and keeps the URL-not-found code.
							JSONObject errorObject = new JSONObject(errorStreamString);
							String statusValue = errorObject.getString("status");
							incompatibleClient = statusValue.equals("incompatibleClient");
						} catch (JSONException ex) {
							Log.w(TAG, "If no JSON was returned this Exception is expected, and can be ignored.", ex);
						}
						if (!incompatibleClient) {
							broadcastError(httpSend, Constants.ErrorCodes.URL_NOT_FOUND_ERROR, e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
						} else {
							broadcastError(httpSend, Constants.ErrorCodes.ERROR_INCOMPATIBLE_CLIENT, e.getMessage(), BroadcastReceiverActivity.INCOMPATIBLE_CLIENT_ERROR_RECEIVER_TAG, OPERATION_REMOTE);
						}
					}
				}

				// generic exception catch all
				catch (Exception e) {
					// Catches everything else, including reflection and JSON parsing failures, and
					// sends the error message to the error receiver.
					dumpErrorInfo(e, con, action, authToken, moData);
					broadcastError(intent, e.getMessage(), errorReceiverTag, OPERATION_REMOTE);
				}
				finally {
					// Runs on every path, including the early returns after a failed status.
					if (con != null)
						con.disconnect();
				}
			}
		};

		// When false, the request runs on a new thread, and onHandleWork can return before the
		// network result is broadcast.
		if (runSynchronously) {
			r.run();
		} else {
			new Thread(r).start();
		}
	}

	/**
	 * Logs the request context for a failed call. It logs only whether an auth token was present,
	 * never its value.
	 */
	private void dumpErrorInfo(Exception exception, HttpURLConnection con, String action, String authToken, ManagedObject moData) {
		// The whole body is in a try, so a failure while reading the URL, the JSON or the error
		// stream can never replace the exception being reported.
		try {
			if(con != null)
				Log.d(TAG, "URL: " + con.getURL());
			else
				Log.d(TAG, "failed to obtain URL");
			Log.d(TAG, "action = " + action);
			Log.d(TAG, "authToken present = " + (authToken != null));
			Log.d(TAG, "exception = " + exception.getMessage());
			if (moData != null) {
				Log.d(TAG, "JSON: \n" + moData.getJsonString());
			}
			if(con != null)
				Log.d(TAG, "HTTP Error details = " + FileUtils.readString(con.getErrorStream()));
			else
				Log.d(TAG, "Failed to obtain error details");

			Log.e(TAG, "network request exception ", exception);
		} catch (Exception ex) {
			Log.d(TAG, "and we couldn't even get the error stream to find out what happened", ex);
		}
	}

	/**
	 * Stores a server response in the local database. Each list segment, or the single object,
	 * gets its own transaction, and any failure is only recorded, so it never reaches the caller.
	 */
	public static void insertResponseInDb(SQLiteDatabase db, String action,
                                          ManagedObject responseObject, String extractField, boolean returnList) throws ManagedObjectTypeException, IllegalAccessException {
		if (responseObject != null) {
			if (returnList) {
				// Same dot-separated split as in networkOperation, so a list response is stored
				// and broadcast segment by segment.
				String[] splits = extractField.split("\\.");

				for (String split : splits) {
					List<? extends ManagedObject> returnedList = responseObject
							.extractList(split);

					if (returnedList != null) {
						try {
							db.beginTransaction();

							if (action.equals(ACTION_GET)) {

								// A list whose first element is a DirtyManagedObject goes to
								// DirtyManagedObject's insert, using that element's class. An
								// empty list, or any other list, goes to the plain insert.
								if(!returnedList.isEmpty() && returnedList.get(0) instanceof DirtyManagedObject) {
									DirtyManagedObject.insertListIntoDatabaseIfNotChangedLocally(db, returnedList, returnedList.get(0).getClass());
								}
								else
									ManagedObject.insertListIntoDatabase(db, returnedList);
							} else if (action.equals(ACTION_POST) || action.equals(ACTION_PUT)) {
								// POST and PUT update rows already present, using the same two
								// true flags as the local POST update.
								ManagedObject.updateListInDatabase(db, returnedList, true, true);

							}

							// A failed segment skips this line, so endTransaction rolls back only
							// that segment; earlier segments stay committed.
							db.setTransactionSuccessful();
						} catch (Exception e) {
							try {
								Log.e(TAG, "Error inserting response in table from " + responseObject.getJsonString());
							}
							catch(Exception ex) {
								FirebaseCrashlyticsUtil.recordException(ex);
							}
							FirebaseCrashlyticsUtil.recordException(e);
						} finally {
							db.endTransaction();
						}
					}
				}
			} else {
				ManagedObject responseExtract = responseObject;

				try {
					db.beginTransaction();

					// Extracted inside the try, so a failed extract is recorded and rolled back
					// like a failed write.
					if (extractField != null)
						responseExtract = responseObject.extract(extractField);

					if (action.equals(ACTION_GET)) {

						responseExtract.insertIntoDatabase(db);
					} else if (action.equals(ACTION_POST) || action.equals(ACTION_PUT)) {
						// The server has accepted the write, so the local copy is marked clean
						// with flag 0 before it replaces the stored row.
						if(responseExtract instanceof DirtyManagedObject)
							((DirtyManagedObject) responseExtract).setDirtyFlag(0);

						responseExtract.updateInDatabase(db, true, false);
					}

					// For a DELETE action neither branch runs and an empty transaction is
					// committed. The local delete is done by deleteFromDatabase.
					db.setTransactionSuccessful();
				} catch (Exception e) {
					FirebaseCrashlyticsUtil.recordException(e);

					try {
						Log.e(TAG, "Error inserting response in table from " + responseExtract.getJsonString());
					}
					catch(Exception ex) {
						FirebaseCrashlyticsUtil.recordException(ex);
					}
				} finally {
					db.endTransaction();
				}
			}
		}
	}

	/**
	 * Deletes in its own transaction; errors are logged and recorded, never thrown, so a failed
	 * local delete does not change the success broadcast that follows.
	 */
	private static void deleteFromDatabase(SQLiteDatabase db, ManagedObject moData) {
		try {
			db.beginTransaction();

			moData.deleteFromDatabase(db);

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "Error deleting object " + moData.toString());
			FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reads the requested data from the local database and broadcasts it.
	 *
	 * @return true if local data was found
	 */
	protected boolean performLocalGet(final Intent intent, SQLiteDatabase db,
									  Class<? extends ManagedObject> responseClass, int startIndex,
									  String receiverTag) throws Exception {
		// With returnList, the rows are read as the class of the extracted field of responseClass.
		// Otherwise the request class is used if given, or else that field class.
		String where = intent.getStringExtra(EXTRA_SQL_WHERE);
		String[] selectionArgs = intent.getStringArrayExtra(EXTRA_SQL_PARAMS);
		String extractField = intent.getStringExtra(EXTRA_EXTRACT_FIELD);
		boolean returnList = intent.getBooleanExtra(EXTRA_RETURN_LIST, false);
		String url = intent.getStringExtra(EXTRA_URL);

		// quick load of database
		if (returnList) {
			ArrayList<? extends ManagedObject> list = ManagedObject.readListFromDatabase(db, ManagedObject.getFieldClass(responseClass, extractField), where, false);
			broadcastListResponse(intent, receiverTag, url, list, startIndex, OPERATION_DB);

			// A null or empty list still gets a broadcast, but returns false so that later network
			// errors are still reported.
			return list != null && !list.isEmpty();
		} else {
			final Class<? extends ManagedObject> cls = (Class<? extends ManagedObject>) intent.getSerializableExtra(EXTRA_REQUEST_CLASS);
			ManagedObject moData = (cls == null ? ManagedObject.getFieldClass(responseClass, extractField) : cls).newInstance();

			// With a where clause the object is loaded by that query and its arguments; without
			// one it reads through its own readFromDatabase on a new, empty instance.
			if (where != null) {
				if (moData.readFromDatabase(db, where, selectionArgs, false)) {
					broadcastResponse(intent, receiverTag, url, moData, OPERATION_DB);
					return true;
				} else {
					// A miss still broadcasts, with a null object, so the receiver gets an answer
					// from the local step.
					broadcastResponse(intent, receiverTag, url, null, OPERATION_DB);
					return false;
				}
			} else if (moData != null) {
				if (moData.readFromDatabase(db, false)) {
					broadcastResponse(intent, receiverTag, url, moData, OPERATION_DB);
					return true;
				} else {
					broadcastResponse(intent, receiverTag, url, null, OPERATION_DB);
				}
			}
		}
		return false;
	}

	/**
	 * Subclasses can override this to further process this broadcast's intent
	 * before sending it along to listeners.
	 */
	protected void broadcastListResponse(Intent in, String receiver,
										 String url, ArrayList<? extends ManagedObject> list,
										 int startIndex, String operation) throws Exception {
		// A null receiver tag means nothing is sent. The outgoing intent copies every extra of the
		// request and then overrides the url and the operation.
		Log.d(TAG, "broadcast list response" + " receiver = " + receiver
				+ "\nurl = " + url + "\noperation = " + operation);

		if (receiver != null) {

			Intent intent = new Intent(receiver);
			intent.putExtras(in);

			if (list != null) {
				Bundle bundle = new Bundle();

				// The list goes to a locked file when EXTRA_FILE_OUT is set, is left out when
				// EXTRA_NULL_OUT is set, and otherwise goes in a bundle under EXTRA_DATA_BUNDLE.
				if (in.hasExtra(EXTRA_FILE_OUT)) {
					File jsonFile = FileUtil.getApplicationStorageFile(intent
							.getStringExtra(EXTRA_FILE_OUT));
					FlukeApplication appContext = (FlukeApplication) getApplication();
					appContext.writeManagedObjectListToLockedFile(jsonFile, list);
				} else if (!in.hasExtra(EXTRA_NULL_OUT)) {
					ManagedObject.writeToBundle(list, bundle);
					intent.putExtra(EXTRA_DATA_BUNDLE, bundle);
				}
			}

			intent.putExtra(EXTRA_URL, url);
			intent.putExtra(EXTRA_OPERATION, operation);

			// bubble event out
			sendBroadcast(intent);
		}
	}

	/**
	 * Subclasses can override this to further process this broadcast's intent
	 * before sending it along to listeners.
	 */
	protected void broadcastResponse(Intent in, String receiver, String url,
									 ManagedObject o, String operation) throws Exception {
		// Same routing as broadcastListResponse, but for a single object.
		Log.d(TAG, "broadcast response" + " receiver = " + receiver
				+ "\nurl = " + url + "\noperation = " + operation);

		if (receiver != null) {
			Intent intent = new Intent(receiver);
			intent.putExtras(in);

			if (o != null) {
				if (in.hasExtra(EXTRA_FILE_OUT)) {
					File jsonFile = FileUtil.getApplicationStorageFile(intent
							.getStringExtra(EXTRA_FILE_OUT));
					FlukeApplication appContext = (FlukeApplication) getApplication();
					appContext.writeManagedObjectToLockedFile(jsonFile, o);
				} else if (!in.hasExtra(EXTRA_NULL_OUT)) {
					Bundle bundle = new Bundle();
					o.writeToBundle(bundle);
					intent.putExtra(EXTRA_DATA_BUNDLE, bundle);
				}
			} else if (in.hasExtra(EXTRA_FILE_OUT)) {
				// clean up
				File jsonFile = FileUtil.getApplicationStorageFile(intent
						.getStringExtra(EXTRA_FILE_OUT));
				// With no object, the output file is deleted, so the receiver cannot read data
				// left from an earlier response.
				jsonFile.delete();
			}

			intent.putExtra(EXTRA_URL, url);
			intent.putExtra(EXTRA_OPERATION, operation);

			// bubble event out
			sendBroadcast(intent);
		}
	}

	/**
	 * The incoming intent is not used; the broadcast has only the receiver tag as its action.
	 */
	protected void broadcastCompletion(Intent in, String receiver) {
		// notify of completion
		Intent intent = new Intent(receiver);

		// bubble event out
		sendBroadcast(intent);
	}

	/**
	 * Message-only error, used for unexpected exceptions; it carries no error code.
	 */
	protected void broadcastError(Intent in, String msg, String errorReceiver, String operation) {
		Intent intent = new Intent(errorReceiver);
		intent.putExtra(EXTRA_ERROR_MESSAGE, msg);
		intent.putExtra(EXTRA_OPERATION, operation);

		sendBroadcast(intent);
	}

	/**
	 * Adds an error code, used for network unavailability, status codes and pending dirty writes;
	 * it carries no httpSend flag.
	 */
	protected void broadcastError(Intent in, int code, String msg, String errorReceiver, String operation) {
		Intent intent = new Intent(errorReceiver);
		intent.putExtra(EXTRA_ERROR_MESSAGE, msg);
		intent.putExtra(EXTRA_ERROR_CODE, code);
		intent.putExtra(EXTRA_OPERATION, operation);

		sendBroadcast(intent);
	}

	/**
	 * Used for transport and HTTP failures; it also tells the receiver whether the request had
	 * been fully sent.
	 */
	protected void broadcastError(boolean httpSend, int code, String msg,
								  String errorReceiver, String operation) {
		Intent i = new Intent(errorReceiver);

		i.putExtra(EXTRA_ERROR_HTTP_SEND, httpSend);
		i.putExtra(EXTRA_ERROR_MESSAGE, msg);
		i.putExtra(EXTRA_ERROR_CODE, code);
		i.putExtra(EXTRA_OPERATION, operation);

		sendBroadcast(i);
	}

	/**
	 * Reads the dirty flag currently stored for the object; if the object
	 * isn't in the database yet, the PUT flag (1) is returned.
	 */
	public static int getCurrentDirtyFlag(SQLiteDatabase db, DirtyManagedObject incomingObject) throws Exception {
		// Loads the stored copy into a new instance that has only the incoming object's primary
		// key, so the incoming object itself is not overwritten. If no row is found, 1 is
		// returned, so a POST on an unknown row keeps the insert flag.
		@SuppressWarnings("unchecked")
		DirtyManagedObject currentServiceObject = ((Class<DirtyManagedObject>) incomingObject.getClass()).newInstance();
		incomingObject.copyPrimaryKey(currentServiceObject);

		if (!currentServiceObject.readFromDatabase(db, true)) {
			Log.d(TAG, "object doesn't exist in database, setting dirty flag to PUT");
			return 1;
		} else
			return currentServiceObject.getDirtyFlag();
	}

	/**
	 * Sets the dirty flag for the action and stores the object in the database.
	 */
	public static void updateDirtyFlag(SQLiteDatabase db, DirtyManagedObject incomingObject,
									   String action, boolean newInsert) throws Exception {
		// Sets the flag first and then writes the object in its own transaction. Callers use it
		// for offline or failed writes, and a failed update propagates to them.
		Log.d(TAG, "dirty flag action = " + action);

		setDirtyFlag(db, incomingObject, action, newInsert);

		try {
			db.beginTransaction();

			Log.d(TAG, "incoming dirty flag = " + incomingObject.getDirtyFlag());

			incomingObject.updateInDatabase(db, false, false);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * This function sets the dirty flag in the ManagedObject
	 * according to the action: 1 for a local insert (PUT), 2 for a local
	 * update (POST), 3 for a local delete; 0 means not dirty.
	 *
	 * @param incomingObject : This is the object that is to be inserted or updated
	 * @param action : This stores the action to be performed on the incomingObject
	 */
	protected static void setDirtyFlag(SQLiteDatabase db, DirtyManagedObject incomingObject,
									   String action, boolean newInsert) throws Exception {
		// newInsert wins over the action, so a PUT followed by a network failure always stays 1.
		if (newInsert)
			incomingObject.setDirtyFlag(1);
		else {
			if (action.equals(ACTION_POST)) {
				// For POST, the stored flag decides: 0 becomes 2, and 1 stays 1 so the row still
				// counts as a pending insert. For 2 or 3 the incoming object's own flag is left
				// unchanged.
				int currentDirtyFlag = getCurrentDirtyFlag(db, incomingObject);
				Log.d(TAG, "post: current dirty flag = " + currentDirtyFlag);
				if (currentDirtyFlag == 0)
					incomingObject.setDirtyFlag(2);
				else if (currentDirtyFlag == 1) {
					incomingObject
							.setDirtyFlag(1);
				}
			} else if (action.equals(ACTION_PUT)) {
				incomingObject
						.setDirtyFlag(1);
			} else if (action.equals(ACTION_DELETE)) {
				incomingObject
						.setDirtyFlag(3);
			}
		}
	}

	/**
	 * Examples: doNetwork("db") is false, and doNetwork("reflect") is true.
	 */
	private static boolean doNetwork(String operation) {
		return (operation.equals(OPERATION_REMOTE) || operation
				.equals(OPERATION_REFLECT) || operation
				.equals(OPERATION_REMOTE_AND_STORE));
	}

	/**
	 * Examples: doDatabase("remote-store") is false, so that mode skips the local write before the
	 * request but still stores the response.
	 */
	private static boolean doDatabase(String operation) {
		return (operation.equals(OPERATION_DB) || operation
				.equals(OPERATION_REFLECT));
	}

	/**
	 * Returns def only when the extra is absent, so an explicitly empty string is kept.
	 */
	private static String getStringExtra(Intent i, String field, String def) {
		String op = i.getStringExtra(field);
		return (op == null ? def : op);
	}

	/**
	 * Replaces mHeaders with a map holding only the language header. onHandleWork replaces it
	 * again on the next work item, adding the user agent too.
	 */
	public HashMap<String, String> createHeaders() {
		mHeaders = new HashMap<>();
		mHeaders.put(LANGUAGE_HEADER, ((FlukeApplication) getApplication()).getLanguageWithCountry());

		return mHeaders;
	}
}
