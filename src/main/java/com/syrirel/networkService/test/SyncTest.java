package com.syrirel.networkService.test;

import android.os.AsyncTask;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.LoginCredentials;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 *  Base class for Synchronization Tests that allows test patterns to be
 *  executed on an asychronous <code>FlukeApplication</code> thread.
 */
public abstract class SyncTest {

    /**
     *  Template pattern setup method to configure the test in it's final state.
     *
     *  @throws Exception If the configuration fails.
     */
    public abstract void onPreSync() throws Exception;

    /**
     *  Template pattern assessment method to check the final state of the
     *  data store.
     *
     *  @throws Exception If the test does not pass.
     */
    public abstract void onPostSync() throws Exception;

    /**
     * Executes a test on the Synchronization event that synchronizes the
     * test data.
     * @param flukeApp The application context for network services.
     * @param resultCallback The callback to return the result to.
     */
    public void run(final FlukeApplication flukeApp, final OnSyncTestResult resultCallback) {

            // onPreSync runs on the background thread. A thrown exception is returned as the
            // result rather than propagated, so onPostExecute can report it on the main thread.
            AsyncTask<Void, Void, Exception> asyncTask =
                new AsyncTask<Void, Void, Exception>() {

                @Override
                protected Exception doInBackground(Void... params) {

                    Exception result = null;

                    try {
                        onPreSync();
                    } catch (Exception ex) {
                        result = ex;
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(Exception result) {
                    // The sync is requested only after onPreSync succeeded. A setup failure goes
                    // straight to onError, and no sync starts.
                    if ( result == null) {

                        // register for the completion of the synchronization
                        SyncTestFinishedReceiver syncFinished =
                            new SyncTestFinishedReceiver(SyncTest.this, resultCallback);
                        // The receiver is registered before requestSync so that a fast finish
                        // broadcast is not missed.
                        syncFinished.register(flukeApp);

                        // request the synchronizaion to run
                        flukeApp.requestSync();

                    } else {

                        resultCallback.onError(SyncTest.this.getClass(), result);
                    }
                }
            };

            // A single null parameter is passed; doInBackground ignores its parameters.
            asyncTask.execute(new Void[]{(Void) null});
    }

    // Test support methods

    /**
     * Authenticates a user account for the cloud web services.
     */
    protected String login(String email, String password) throws Exception {

        // Returns null when the service answers with a non-OK status. Network exceptions from
        // networkPost propagate to the caller.
        LoginCredentials credentials = new LoginCredentials(email, password);

        String url = NetworkUtil.getFullUrl(
            Constants.Environment.getFlukeServiceUri(), "login");

        Map<String,String> headers = new HashMap<String,String>();
        // The login request always asks for en-US, whatever the device locale.
        headers.put("Accept-Language", "en-US");

        LoginAPIResponse loginResponse = new LoginAPIResponse();

        NetworkUtil.networkPost(credentials, url,"", headers, loginResponse);

        // if the authentication fails, return a null token
        return (!loginResponse.statusOK()) ? null : loginResponse.token;
    }
}
