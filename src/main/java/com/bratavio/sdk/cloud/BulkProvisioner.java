/*
 * Uploads a batch of devices for provisioning in one multipart request. provision writes the
 * stored decimal identifiers to a timestamped CSV file in app storage, one row per device holding
 * its id in hex and a numbered name. It then adds optional text parts for config type, location
 * and template and enqueues the upload through BluzoneService.bulkProvision. The outcome reaches
 * the caller only through BulkCompletion.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class BulkProvisioner {

    /**
     * Invoked once per provision call: (true, null) on success, (false, error) when the callback
     * fails, and (false, null) when a local exception occurs.
     */
    public interface BulkCompletion {
        public void onComplete(boolean success, Error error);
    }
    private static final String TAG = "BulkProvsioner";
    private ArrayList<String> mBulkIdentifiers;
    /**
     * Boxed so the setters can store null, which makes provision omit that form part; the
     * constructor always stores non-null values.
     */
    private Long locationId;
    private Long templateId;
    private String baseName;
    private Long projectId;
    private String configType;

    public BulkProvisioner(ArrayList<String> mBulkIdentifiers, long locationId, long templateId, String configType, String baseName, long projectId) {
        this.mBulkIdentifiers = mBulkIdentifiers;
        this.locationId = locationId;
        this.templateId = templateId;
        this.baseName = baseName;
        this.projectId = projectId;
        this.configType = configType;
    }

    public String getBaseName() {
        return baseName;
    }

    public ArrayList<String> getBulkIdentifiers() {
        return mBulkIdentifiers;
    }

    public String getConfigType() {
        return configType;
    }

    public Long getLocationId() {
        return locationId;
    }

    public long getProjectId() {
        return projectId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    /**
     * The upload runs asynchronously. If writing the file or building the request throws, the
     * exception is logged and completion is called with success false and a null error.
     */
    public void provision(Context context, final BulkCompletion completion) {
        CSVUtils csvUtils = new CSVUtils();
        try {
            // The "csv" directory sits under the app's private files directory, and each run gets
            // a new name such as "bulk-<millis>.csv".
            File file = new File(context.getFilesDir(), "csv");
            File setupFile = new File(file, "bulk-"+System.currentTimeMillis()+".csv");
            // The directory must exist before FileWriter opens the file, or FileWriter throws
            // FileNotFoundException.
            if (!file.exists()) {
                file.mkdirs();
            }

            // If a file with the same millisecond name already exists, nothing is written and that
            // existing file is uploaded.
            if (!setupFile.exists()) {
                FileWriter writer = new FileWriter(setupFile);
                try {
                int ct = 0;
                csvUtils.writeLine(writer, Arrays.asList("id64Hex", "name"));
                for (String id_64 : getBulkIdentifiers()) {
                    // Identifiers are parsed as decimal, e.g. "255" becomes hex "ff" with no
                    // leading zeros; a non-numeric id throws NumberFormatException, which the
                    // outer catch turns into completion(false, null).
                    BigInteger bi =  new BigInteger(id_64);
                    // Names pair the base name with a zero-based counter, e.g. base "Shelf" gives
                    // "Shelf 0", "Shelf 1".
                    String name = getBaseName() + " " + ct;
                    csvUtils.writeLine(writer, Arrays.asList(bi.toString(16), name));
                    ct++;
                }
                writer.flush();
                } finally {
                    // Closing in finally releases the file even when parsing fails midway, but the
                    // partly written file stays on disk.
                    writer.close();
                }
            }

            // A null part is skipped by Retrofit, so unset fields are simply absent from the form.
            RequestBody configType = null;
            if (getConfigType() != null) {
                configType = RequestBody.create(MediaType.parse("text/plain"), getConfigType());
            }

            RequestBody templateId = null;
            if (getTemplateId() != null) {
                templateId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(getTemplateId()));
            }

            RequestBody locationId = null;
            if (getLocationId() != null) {
                locationId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(getLocationId()));
            }

            // The file body is read only when the request is written, so the CSV must remain on
            // disk until the upload finishes.
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", setupFile.getName(), RequestBody.create(MediaType.parse("text/csv"), setupFile));


            // enqueue returns at once and the two overrides forward the outcome to completion.
            BluzoneClient.getInstance().getBluzoneService().bulkProvision(getProjectId(), configType, locationId, templateId, part).enqueue(new BluzoneCallback<ResponseBody>() {
                @Override
                void onFail(Error error) {
                    if (completion != null) {
                        completion.onComplete(false, error);
                    }
                }

                @Override
                void onSuccess(Response<ResponseBody> response) {
                    if (completion != null) {
                        completion.onComplete(true, null);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            if (completion != null) {
                completion.onComplete(false, null);
            }
        }
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setBulkIdentifiers(ArrayList<String> mBulkIdentifiers) {
        this.mBulkIdentifiers = mBulkIdentifiers;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    class Request {
        String configType;
        long locationId;
        Long templateId;

        public Request() {}

        public String getConfigType() {
            return configType;
        }

        public long getLocationId() {
            return locationId;
        }

        public Long getTemplateId() {
            return templateId;
        }
    }

    /**
     * Writes one CSV record per call to a Writer, separated by commas and ended with "\n".
     */
    private class CSVUtils {

        private static final char DEFAULT_SEPARATOR = ',';

        /**
         * Doubles every embedded double quote, e.g. ab"c becomes ab""c; a null value throws
         * NullPointerException.
         */
        String followCVSformat(String value) {

            String result = value;
            if (result.contains("\"")) {
                result = result.replace("\"", "\"\"");
            }
            return result;

        }

        void writeLine(Writer w, List<String> values) throws IOException {
            // The space quote character means "quote only when needed" in the four-argument
            // overload.
            writeLine(w, values, DEFAULT_SEPARATOR, ' ');
        }

        void writeLine(Writer w, List<String> values, char separators) throws IOException {
            writeLine(w, values, separators, ' ');
        }

        void writeLine(Writer w, List<String> values, char separators, char customQuote) throws IOException {

            boolean first = true;

            //a space as customQuote means quoting only values that need it

            if (separators == ' ') {
                separators = DEFAULT_SEPARATOR;
            }

            StringBuilder sb = new StringBuilder();
            for (String value : values) {
                if (!first) {
                    sb.append(separators);
                }
                // With the default space quote, values are written bare unless they contain the
                // separator or a double quote; those are enclosed in double quotes.
                if (customQuote == ' ' && !value.contains(String.valueOf(separators)) && !value.contains("\"")) {
                    sb.append(followCVSformat(value));
                } else {
                    // Any non-space customQuote wraps every value, yet followCVSformat still
                    // doubles only double quotes; with the default, "a,b" is written as "a,b" in
                    // quotes and say "hi" as "say ""hi""" in quotes.
                    char quote = customQuote == ' ' ? '"' : customQuote;
                    sb.append(quote).append(followCVSformat(value)).append(quote);
                }

                first = false;
            }
            sb.append("\n");
            // The record is appended without flushing; provision flushes after the last row.
            w.append(sb.toString());

        }

    }

}
