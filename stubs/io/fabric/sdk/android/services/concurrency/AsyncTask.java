// Stand-in for Fabric's AsyncTask (Fabric is not served here): the app
// subclasses it with doInBackground/onPreExecute/onPostExecute and calls execute, which
// android.os.AsyncTask does.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
