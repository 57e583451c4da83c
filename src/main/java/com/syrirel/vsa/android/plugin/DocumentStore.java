/*
 * Keeps a local cache of server documents that are downloaded through Android's DownloadManager
 * and tracked in a JSON index stored in the app's files directory. The same directory also holds a
 * list of favorite document ids and per-list sync preferences. addDocumentToStore enqueues a
 * download and records its request id. When that download finishes, refreshDownloadStatus finds
 * the entry by request id and stores the downloaded file's URI. syncDocuments reads the
 * preferences, issues up to three listing queries in the background, and hands their combined
 * results to onSyncDocumentsReady. That method adds the listed documents and favorites to the
 * store, drops every other index entry, and saves the index.
 */
package com.syrirel.vsa.android.plugin;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StatFs;
import android.text.format.Formatter;

import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.solvera.anode.AnodeClient;
import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeQuery;
import com.solvera.anode.ObjectsResultCallback;
import com.crashlytics.android.Crashlytics;
import com.google.common.base.Joiner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentStore {

    /**
     * Created lazily by getInstance; the Context of the first call is the one kept.
     */
    private static DocumentStore instance = null;
    private Context context;
    /**
     * Maps document id strings to objects holding "updated_at", "request_id" (the DownloadManager
     * id as a string) and "file_uri". It stays null if the index file's contents could not be
     * parsed.
     */
    private JSONObject documentIndex;
    /**
     * Held by load, save, add, remove and the per-request status refresh while they read or change
     * documentIndex.
     */
    private ReentrantLock documentIndexLock = new ReentrantLock();
    /**
     * Document ids stored as longs. Stays null when the favorites file does not exist, until
     * addDocumentToFavorites creates an empty array.
     */
    private JSONArray favoriteDocumentIds;
    /**
     * Has three objects, "top_20", "recent" and "all", each mapping a document type name to a
     * boolean. Callers edit it and then call saveSyncPreferences.
     */
    public JSONObject syncPreferences;

    /**
     * Loads the index and favorites eagerly; sync preferences are only loaded when a sync runs.
     */
    public DocumentStore(Context context) {
        this.context = context;
        loadDocumentIndex();
        loadFavoriteDocumentIds();
    }

    /**
     * Not synchronized, so two first calls racing on different threads could each build an
     * instance.
     */
    public static DocumentStore getInstance(Context context) {
        if (instance == null) {
            instance = new DocumentStore(context);
        }
        return instance;
    }

    /**
     * Reads the file only once, and only if it exists; a missing file leaves favorites null. A
     * read failure appends "[]", so a failure before any line is read parses as an empty array. A
     * failure partway through the file leaves text that cannot be parsed, and the JSONException
     * branch also falls back to an empty array.
     */
    public void loadFavoriteDocumentIds() {
        if (favoriteDocumentIds == null) {
            File file = new File(context.getFilesDir(), "favorite_document_ids.json");
            if (file.exists()) {
                String data = "";
                try {
                    StringBuilder text = new StringBuilder();
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        String line = "";
                        while (( line = br.readLine()) != null) {
                            text.append(line).append('\n');
                        }
                        br.close();
                    } catch (IOException e) {
                        text.append("[]");
                        Crashlytics.logException(e);
                    }
                    data = text.toString();
                    favoriteDocumentIds = new JSONArray(data);
                } catch (JSONException e) {
                    favoriteDocumentIds = new JSONArray();
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Overwrites the file with the whole array; does nothing while favorites are null.
     */
    public void saveFavoriteDocumentIds() {
        if (favoriteDocumentIds != null) {
            try {
                File indexFile = new File(context.getFilesDir(), "favorite_document_ids.json");
                BufferedWriter writer = new BufferedWriter(new FileWriter(indexFile));
                writer.write(favoriteDocumentIds.toString());
                writer.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * For a new favorite, also stores and downloads the document, then persists both the index and
     * the favorites. Favoriting an existing favorite does nothing at all. Requires documentIndex
     * to be loaded, because addDocumentToStore reads it.
     */
    public void addDocumentToFavorites(AnodeObject document) {
        if (favoriteDocumentIds == null) {
            favoriteDocumentIds = new JSONArray();
        }
        if (!isDocumentFavorite(document)) {
            favoriteDocumentIds.put(document.getObjectId());
            addDocumentToStore(document);
            saveDocumentIndex();
            saveFavoriteDocumentIds();
        }
    }

    /**
     * A linear scan over the array; entries that cannot be read as longs are logged and skipped.
     */
    public boolean isDocumentFavorite(AnodeObject document) {
        if (favoriteDocumentIds == null) {
            return false;
        }
        for (int i=0; i<favoriteDocumentIds.length(); i++) {
            try {
                if (document.getObjectId().equals(favoriteDocumentIds.getLong(i))) {
                    return true;
                }
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
        }
        return false;
    }

    /**
     * Rebuilds the array without any entry equal to documentId, so duplicates are removed too, and
     * then saves it. If any entry fails to read as a long, the whole removal is abandoned and the
     * old array is kept.
     */
    public void removeDocumentIdFromFavorites(Long documentId) {
        JSONArray updatedDocumentIds = new JSONArray();
        try {
            for (int i = 0; i < favoriteDocumentIds.length(); i++) {
                if (!documentId.equals(favoriteDocumentIds.getLong(i))) {
                    updatedDocumentIds.put(favoriteDocumentIds.getLong(i));
                }
            }
            favoriteDocumentIds = updatedDocumentIds;
            saveFavoriteDocumentIds();
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * A missing or unreadable file appends "{}", so it loads as an empty index. Partial text
     * followed by "{}" fails to parse and leaves documentIndex null, which isIndexLoaded reports.
     * The lock is released on both branches.
     */
    public void loadDocumentIndex() {
        documentIndexLock.lock();
        if (documentIndex == null) {
            try {
                StringBuilder text = new StringBuilder();
                try {
                    File file = new File(context.getFilesDir(), "document_store_index.json");
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    String line = "";
                    while (( line = br.readLine()) != null) {
                        text.append(line).append('\n');
                    }
                    br.close();
                } catch (IOException e) {
                    text.append("{}");
                    Crashlytics.logException(e);
                }
                String data = text.toString();
                documentIndex = new JSONObject(data);
            } catch (JSONException e) {
                Crashlytics.logException(e);
            } finally {
                documentIndexLock.unlock();
            }
        } else {
            documentIndexLock.unlock();
        }
    }

    /**
     * Writes the whole index under the lock, so concurrent locked changes cannot interleave with
     * the serialization.
     */
    public void saveDocumentIndex() {
        documentIndexLock.lock();
        if (documentIndex != null) {
            try {
                File indexFile = new File(context.getFilesDir(), "document_store_index.json");
                BufferedWriter writer = new BufferedWriter(new FileWriter(indexFile));
                writer.write(documentIndex.toString());
                writer.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
            } finally {
                documentIndexLock.unlock();
            }
        } else {
            documentIndexLock.unlock();
        }
    }

    /**
     * False only while the index file's contents could not be parsed.
     */
    public boolean isIndexLoaded() {
        return documentIndex != null;
    }

    /**
     * Decides whether a download is needed, enqueues it, and puts the entry back into the index.
     * If the stored updated_at is older than the server's value, or the file is missing, it
     * downloads again. If the date is unchanged and the file exists, the entry is re-put
     * unchanged. "file_uri" is not cleared here; it is replaced when the new download completes.
     */
    public void addDocumentToStore(AnodeObject document) {
        documentIndexLock.lock();
        try {
            JSONObject documentInfo = documentIndex.optJSONObject(document.getObjectId().toString());
            DownloadManager.Request request = null;
            Date updatedAt = null;
            if (documentInfo == null) {
                documentInfo = new JSONObject();
            } else {
                // An entry without "updated_at", or with a date in an unparsable format, throws.
                // The catch blocks log it and leave the index untouched for this document.
                updatedAt = AnodeClient.dateFormat.parse(documentInfo.getString("updated_at"));
            }

            // Download when the document is new, has changed on the server, or its file is missing
            if (updatedAt == null || document.getDate("updated_at").after(updatedAt) || !isDocumentCached(document)) {
                // The new date is recorded when the download is queued, not when it finishes.
                documentInfo.put("updated_at", AnodeClient.dateFormat.format(document.getDate("updated_at")));
                request = new DownloadManager.Request(Uri.parse(document.getString("url")));
                request.setVisibleInDownloadsUi(true);
                request.setDescription(document.getString("name"));
                // For example, object id 42, language "en" and type "pdf" give "42-en.pdf" in the
                // document_store folder of the app's external files directory.
                String filename = document.getObjectId().toString() + "-" + document.getString("language_code") + "." + document.getString("file_type");
                request.setDestinationInExternalFilesDir(context, "document_store", filename);
            }

            if (request != null) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Removes the earlier download for this document, so only one request id per
                // document is tracked.
                if (documentInfo.has("request_id")) {
                    downloadManager.remove(Long.parseLong(documentInfo.getString("request_id")));
                }
                Long refId = downloadManager.enqueue(request);
                // Stored as a string because documentInfoForRequestId matches request ids as
                // strings.
                documentInfo.put("request_id", Long.valueOf(refId).toString());
            }
            documentIndex.put(document.getObjectId().toString(), documentInfo);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        } catch (ParseException e) {
            Crashlytics.logException(e);
        } finally {
            documentIndexLock.unlock();
        }
    }

    /**
     * A document counts as cached only if its entry has "file_uri" and a file exists at that URI's
     * path. A document with no entry is never cached. This method does not take the lock.
     */
    public boolean isDocumentCached(AnodeObject document) {
        JSONObject documentInfo = documentIndex.optJSONObject(document.getObjectId().toString());
        if (documentInfo != null) {
            if (documentInfo.opt("file_uri") != null) {
                try {
                    File documentFile = new File(Uri.parse(documentInfo.getString("file_uri")).getPath());
                    if (documentFile.exists()) {
                        return true;
                    }
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                }
            }
        }
        return false;
    }

    /**
     * Removes the tracked download from DownloadManager, deletes the file named by "file_uri", and
     * drops the entry. An entry without "request_id" is just dropped. A missing "file_uri" is
     * logged, and the entry is still removed. The index file is not written here; callers save it
     * afterwards.
     */
    public void removeDocumentFromStore(Long documentId) {
        documentIndexLock.lock();
        JSONObject documentInfo = documentIndex.optJSONObject(documentId.toString());
        if (documentInfo != null) {
            if (documentInfo.opt("request_id") != null) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Long refId = Long.parseLong(documentInfo.optString("request_id"));
                downloadManager.remove(refId);
                try {
                    File documentFile = new File(Uri.parse(documentInfo.getString("file_uri")).getPath());
                    if (documentFile.exists()) {
                        documentFile.delete();
                    }
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                }
            }
            documentIndex.remove(documentId.toString());
        }
        documentIndexLock.unlock();
    }

    /**
     * Loads only while syncPreferences is null. If the file cannot be read, defaults are built in
     * which all five types are false for every list. The "top_20" and "recent" lists get copies
     * made through a toString round trip, so editing one list does not change the others. A file
     * that exists but is empty leaves syncPreferences null.
     */
    public void loadSyncPreferences() {
        if (syncPreferences == null) {
            try {
                StringBuilder text = new StringBuilder();
                try {
                    File file = new File(context.getFilesDir(), "sync_preferences.json");
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    String line = "";
                    while (( line = br.readLine()) != null) {
                        text.append(line).append('\n');
                    }
                    br.close();
                } catch (IOException e) {
                    Crashlytics.logException(e);
                    JSONObject defaults = new JSONObject("{}");
                    defaults.put("brochure", false);
                    defaults.put("manual", false);
                    defaults.put("datasheet", false);
                    defaults.put("sales_presentation", false);
                    defaults.put("video", false);
                    syncPreferences = new JSONObject("{}");
                    syncPreferences.put("top_20", new JSONObject(defaults.toString()));
                    syncPreferences.put("recent", new JSONObject(defaults.toString()));
                    syncPreferences.put("all", defaults);
                }
                if (text.length() > 0) {
                    String data = text.toString();
                    syncPreferences = new JSONObject(data);
                }
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Persists the preferences and then starts a sync, so a change takes effect right away.
     */
    public void saveSyncPreferences() {
        if (syncPreferences != null) {
            try {
                File indexFile = new File(context.getFilesDir(), "sync_preferences.json");
                BufferedWriter writer = new BufferedWriter(new FileWriter(indexFile));
                writer.write(syncPreferences.toString());
                writer.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
            syncDocuments();
        }
    }

    /**
     * Runs in an AsyncTask. It loads preferences, refreshes the status of every known download,
     * and builds one list of document types per preference list. A type enabled in "all" is left
     * out of "recent" and "top_20", since the "all" listing already returns it. For example,
     * all={manual:true} and recent={manual:true, video:true} query "manual" for all and "video"
     * for recent.
     */
    public void syncDocuments() {
        (new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                DocumentStore.this.loadSyncPreferences();
                DocumentStore.this.refreshDownloadStatus();
                try {
                    final JSONObject syncAllPrefs = DocumentStore.this.syncPreferences.getJSONObject("all");
                    final JSONObject syncNewPrefs = DocumentStore.this.syncPreferences.getJSONObject("recent");
                    final JSONObject syncTop20Prefs = DocumentStore.this.syncPreferences.getJSONObject("top_20");

                    // Collects every type whose flag is true.
                    final List<String> syncAllDocmentTypes = new ArrayList<>();
                    Iterator<?> keys = syncAllPrefs.keys();
                    while( keys.hasNext() ) {
                        String key = (String) keys.next();
                        if ( syncAllPrefs.getBoolean(key)) {
                            syncAllDocmentTypes.add(key);
                        }
                    }

                    final List<String> syncNewDocmentTypes = new ArrayList<>();
                    keys = syncNewPrefs.keys();
                    while( keys.hasNext() ) {
                        String key = (String) keys.next();
                        if ( syncNewPrefs.getBoolean(key) && !syncAllPrefs.getBoolean(key)) {
                            syncNewDocmentTypes.add(key);
                        }
                    }

                    final List<String> syncTop20DocmentTypes = new ArrayList<>();
                    keys = syncTop20Prefs.keys();
                    while( keys.hasNext() ) {
                        String key = (String) keys.next();
                        if ( syncTop20Prefs.getBoolean(key) && !syncAllPrefs.getBoolean(key)) {
                            syncTop20DocmentTypes.add(key);
                        }
                    }

                    final List<AnodeObject> syncDocuments = new ArrayList<>();
                    // One flag per listing. Each query callback sets its own flag, and whichever
                    // one sees all three flags set calls onSyncDocumentsReady with the combined
                    // list.
                    final AtomicBoolean allProductsDone = new AtomicBoolean(false);
                    final AtomicBoolean newProductsDone = new AtomicBoolean(false);
                    final AtomicBoolean top20ProductsDone = new AtomicBoolean(false);

                    if (syncAllDocmentTypes.size() > 0) {
                        AnodeQuery listingQuery = new AnodeQuery("document");
                        String documentTypes = Joiner.on(",").join(syncAllDocmentTypes);
                        List<NameValuePair> paramsAll = new ArrayList<>();
                        paramsAll.add(new BasicNameValuePair("list_name", "all"));
                        // Types are sent comma-joined, e.g. "brochure,manual".
                        paramsAll.add(new BasicNameValuePair("document_types", documentTypes));

                        listingQuery.findObjects("auto_sync_listing", paramsAll, new ObjectsResultCallback() {
                            @Override
                            public void done(List<AnodeObject> objects) {
                                syncDocuments.addAll(objects);
                                allProductsDone.set(true);
                                if (newProductsDone.get() && top20ProductsDone.get()) {
                                    DocumentStore.this.onSyncDocumentsReady(syncDocuments);
                                }
                            }
                        });
                    } else {
                        // A list with no enabled types counts as done immediately, so it never
                        // holds up the others.
                        allProductsDone.set(true);
                    }

                    if (syncNewDocmentTypes.size() > 0) {
                        AnodeQuery listingQueryNew = new AnodeQuery("document");
                        String documentTypesNew = Joiner.on(",").join(syncNewDocmentTypes);
                        List<NameValuePair> paramsNew = new ArrayList<>();
                        paramsNew.add(new BasicNameValuePair("list_name", "recent"));
                        paramsNew.add(new BasicNameValuePair("document_types", documentTypesNew));

                        listingQueryNew.findObjects("auto_sync_listing", paramsNew, new ObjectsResultCallback() {
                            @Override
                            public void done(List<AnodeObject> objects) {
                                syncDocuments.addAll(objects);
                                newProductsDone.set(true);
                                if (allProductsDone.get() && top20ProductsDone.get()) {
                                    DocumentStore.this.onSyncDocumentsReady(syncDocuments);
                                }
                            }
                        });
                    } else {
                        newProductsDone.set(true);
                    }

                    if (syncTop20DocmentTypes.size() > 0) {
                        AnodeQuery listingQueryTop20 = new AnodeQuery("document");
                        String documentTypesTop20 = Joiner.on(",").join(syncTop20DocmentTypes);
                        List<NameValuePair> paramsTop20 = new ArrayList<>();
                        paramsTop20.add(new BasicNameValuePair("list_name", "top_20"));
                        paramsTop20.add(new BasicNameValuePair("document_types", documentTypesTop20));

                        listingQueryTop20.findObjects("auto_sync_listing", paramsTop20, new ObjectsResultCallback() {
                            @Override
                            public void done(List<AnodeObject> objects) {
                                syncDocuments.addAll(objects);
                                top20ProductsDone.set(true);
                                if (allProductsDone.get() && newProductsDone.get()) {
                                    DocumentStore.this.onSyncDocumentsReady(syncDocuments);
                                }
                            }
                        });
                    } else {
                        top20ProductsDone.set(true);
                    }

                    // Covers the case where no query was issued because every list had no enabled
                    // types. The sync then proceeds with an empty result, which keeps only the
                    // favorites in the index.
                    if (allProductsDone.get() && newProductsDone.get() && top20ProductsDone.get()) {
                        DocumentStore.this.onSyncDocumentsReady(syncDocuments);
                    }
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                }
                return null;
            }
        }).execute();

    }

    /**
     * Starts by treating every indexed id as unreferenced, then strikes off the favorites and each
     * returned document; whatever remains is removed. For example, with index {1,2,3}, favorites
     * [2] and a result of document 3, entry 1 is removed and 3 is added or updated. Entry 2 is
     * then refetched by id and added again. Index keys must parse as longs.
     */
    public void onSyncDocumentsReady(List<AnodeObject> syncDocuments) {
        List<Long> unreferencedDocumentIds = new ArrayList<>();
        Iterator<?> keys = documentIndex.keys();
        while( keys.hasNext() ) {
            Long documentId = Long.parseLong((String) keys.next());
            unreferencedDocumentIds.add(documentId);
        }
        List<Long> syncDocumentIds = new ArrayList<>();
        if (favoriteDocumentIds != null) {
            for (int i = 0; i < favoriteDocumentIds.length(); i++) {
                try {
                    Long documentId = favoriteDocumentIds.getLong(i);
                    if (unreferencedDocumentIds.contains(documentId)) {
                        // The boxed Long argument selects remove(Object), so the value is removed
                        // rather than the element at that index.
                        unreferencedDocumentIds.remove(documentId);
                    }
                    syncDocumentIds.add(documentId);
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                }
            }
        }

        for (AnodeObject document : syncDocuments) {
            addDocumentToStore(document);
            if (unreferencedDocumentIds.contains(document.getObjectId())) {
                unreferencedDocumentIds.remove(document.getObjectId());
            }
        }

        for (Long documentId : unreferencedDocumentIds) {
            removeDocumentFromStore(documentId);
        }
        saveDocumentIndex();


        // Favorites are fetched again from the server so that their updated_at dates are compared
        // and their downloads refreshed like the listed documents.
        AnodeQuery favoritesQuery = new AnodeQuery("document");
        favoritesQuery.findObjects(syncDocumentIds, new ObjectsResultCallback() {
            @Override
            public void done(List<AnodeObject> documents) {
                for (AnodeObject document : documents) {
                    DocumentStore.this.addDocumentToStore(document);
                }
                DocumentStore.this.saveDocumentIndex();
            }
        });
    }

    /**
     * Reads the document's "size_kb" field and formats it.
     */
    public static String displaySizeForDocument(AnodeObject document) {
        Double sizeKb = document.getDouble("size_kb");
        return displaySizeForKb(sizeKb);
    }

    /**
     * Divides by 1024 at each step. For example, 1536 kb gives "1.5 mb", and 2097152 kb is 2048
     * mb, which gives "2.0 gb". The decimal separator follows the default locale.
     */
    public static String displaySizeForKb(Double sizeKb) {
        String result = null;
        if (sizeKb < 1024) {
            result = String.format(Locale.getDefault(), "%.1f kb", sizeKb);
        } else {
            Double sizeMb = sizeKb / 1024;
            if (sizeMb < 1024) {
                result = String.format(Locale.getDefault(), "%.1f mb", sizeMb);
            } else {
                Double sizeGb = sizeMb / 1024;
                result = String.format(Locale.getDefault(), "%.1f gb", sizeGb);
            }
        }
        return result;
    }

    /**
     * Returns the first entry whose stored "request_id" string equals requestId, or null. It takes
     * no lock itself; refreshDownloadStatus(Long) calls it while holding the lock.
     */
    private JSONObject documentInfoForRequestId(String requestId) {
        Iterator<?> keys = documentIndex.keys();
        while( keys.hasNext() ) {
            String key = (String) keys.next();
            JSONObject documentInfo = documentIndex.optJSONObject(key);
            if (documentInfo != null) {
                if (requestId.equals(documentInfo.optString("request_id"))) {
                    return documentInfo;
                }
            }

        }
        return null;
    }

    /**
     * Reads the download id from the completion broadcast, defaulting to 0, and refreshes that one
     * download off the main thread. The new "file_uri" is only written to disk at the next
     * saveDocumentIndex.
     */
    public void onDownloadComplete(Intent intent) {
        final Long requestId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        (new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                DocumentStore.this.refreshDownloadStatus(requestId);
                return null;
            }
        }).execute();
    }

    /**
     * Refreshes the download status of each indexed entry, then writes the index once at the end.
     */
    public void refreshDownloadStatus() {
        Iterator<?> keys = documentIndex.keys();
        while( keys.hasNext() ) {
            String key = (String) keys.next();
            JSONObject documentInfo = documentIndex.optJSONObject(key);
            if (documentInfo != null && documentInfo.optString("request_id") != null) {
                refreshDownloadStatus(Long.parseLong(documentInfo.optString("request_id")));
            }
        }
        saveDocumentIndex();
    }

    /**
     * Looks up one download in DownloadManager. Only a successful status changes anything: the
     * downloaded file's URI is stored in the entry that owns this request id. Paused, pending,
     * running and failed downloads, and ids with no row, leave the index unchanged.
     */
    public void refreshDownloadStatus(Long requestId) {
        documentIndexLock.lock();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(requestId));

        if (c.moveToFirst()) {
            Integer status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Integer reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

            switch(status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Uri documentFileUri = downloadManager.getUriForDownloadedFile(requestId);
                    JSONObject documentInfo = documentInfoForRequestId(requestId.toString());
                    if (documentInfo != null && documentFileUri != null) {
                        try {
                            documentInfo.put("file_uri", documentFileUri.toString());
                        } catch (JSONException e) {
                            Crashlytics.logException(e);
                        }
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    break;

            }
        }
        c.close();
        documentIndexLock.unlock();
    }

    /**
     * A non-static inner class, so each subclass instance is tied to an enclosing DocumentStore.
     * Implementers receive the document and its local file URI.
     */
    public abstract class OnDocumentReadyCallback {
        public abstract void documentReady(AnodeObject document, Uri localUri);
    }

    /**
     * Returns null only when the document has no index entry. An entry without "file_uri" yields
     * optString's default empty string.
     */
    public String getFileUriForDocument(AnodeObject document) {
        JSONObject documentInfo = documentIndex.optJSONObject(document.getObjectId().toString());
        if (documentInfo != null && documentInfo.optString("file_uri") != null) {
            return documentInfo.optString("file_uri");
        }
        return null;
    }

    /**
     * Reports the free space on the volume that holds the external document_store folder. Both
     * values are cast to long before multiplying, so large volumes do not overflow int. The result
     * is formatted as a human-readable size.
     */
    public String availableStorage() {
        File file = context.getExternalFilesDir("document_store");
        StatFs stat = new StatFs(file.getPath());
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, bytesAvailable);
    }
}
