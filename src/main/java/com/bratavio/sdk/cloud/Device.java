/*
 * Stores one device as a local database row and as an Android Parcelable, and also issues the
 * network calls for that device. Each network method builds a Retrofit call through the
 * BluzoneClient singleton's service and enqueues it. It then passes the outcome to a callback: on
 * failure that is a null, false or zero result with an Error, and on success the body or a success
 * flag with a null error. deviceType() derives "beacon" or "blufi" from the runtime class, so
 * subclasses share these methods. Fields not marked @Ignore map to the SugarRecord table.
 * writeToParcel and the Parcel constructor must list fields in the same order.
 */
package com.bratavio.sdk.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.bratavio.sdk.cloud.callbacks.BeaconCallback;
import com.bratavio.sdk.cloud.callbacks.MetadataCallback;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * BluZone Cloud Platform device model parent class.
 */
public class Device extends SugarRecord implements Parcelable {

    /**
     * The device's own project, passed by delete, getMetadata, getScanData, updateMetadata and
     * both selfie uploads; getBeacon and getBlufi use the current user's project instead.
     */
    private long projectId;

    @Unique
    String deviceId;

    private String status;

    private String name;

    private String notes;

    private double latitude;

    private double longitude;

    private double altitude;

    private int locationId;

    private String templateId;

    private Date dateCreated;

    private Date dateUpdated;

    private Date dateProvisioned;

    private String macAddress;

    private int totalViolations;

    @Ignore
    private BLEFirmware bleFirmware;

    private boolean assetTrackable;

    private String configType;

    /**
     * Exposed through getDeviceIdentifier(); it has no link to the deviceType() method, which
     * looks only at the runtime class.
     */
    @Ignore
    private DeviceIdentifier deviceType;

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Not stored locally; it is parceled as a typed list, so a null list reads back as null.
     */
    @Ignore
    private List<Tag> tags;

    /**
     * Takes precedence over the selfie map in getSelfieUrl().
     */
    private String selfieUrl;

    /**
     * Only its "url" entry is read here, and only while selfieUrl is null; it is parceled as a
     * Serializable.
     */
    private HashMap<String, String> selfie;

    private String managerType;

    public Device() {
    }

    @Ignore
    private Bitmap mSelfie;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in one
     * method but not the other shifts every later read onto the wrong value.
     */
    protected Device(Parcel in) {
        deviceId = in.readString();
        projectId = in.readLong();
        status = in.readString();
        name = in.readString();
        notes = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        locationId = in.readInt();
        templateId = in.readString();
        long tmpDateCreated = in.readLong();
        // -1 is the marker writeToParcel writes for a null date, so null round-trips; any other
        // value becomes a Date in milliseconds.
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        long tmpDateUpdated = in.readLong();
        dateUpdated = tmpDateUpdated == -1 ? null : new Date(tmpDateUpdated);
        long tmpDateProvisioned = in.readLong();
        dateProvisioned = tmpDateProvisioned == -1 ? null : new Date(tmpDateProvisioned);
        macAddress = in.readString();
        totalViolations = in.readInt();
        bleFirmware = in.readParcelable(BLEFirmware.class.getClassLoader());
        selfieUrl = in.readString();
        // Unchecked cast of the map written by writeSerializable; a null map comes back as null.
        selfie = (HashMap<String, String>)in.readSerializable();
        assetTrackable = in.readByte() != 0;
        configType = in.readString();
        deviceType = in.readParcelable(DeviceIdentifier.class.getClassLoader());
        tags = in.createTypedArrayList(Tag.CREATOR);
        managerType = in.readString();
        // Last read, matching the last write; a null bitmap comes back as null.
        mSelfie = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * This creator always builds a plain Device from the Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * Get data from device beacon.
     *
     * @param deviceId beacon deviceID
     * @param completion beacon callback
     */
    protected static void getBeacon(String deviceId, final BeaconCallback completion) {
        // Static and scoped to the signed-in user's current project, so a current user with a
        // current project must exist before calling.
        Call<Beacon> call = BluzoneClient.getInstance().getBluzoneService()
                .getBeacon(User.getCurrentUser().getCurrentProject().getProjectId(), deviceId);
        call.enqueue(new BluzoneCallback<Beacon>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<Beacon> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    /**
     * Get data from device blufi.
     *
     * @param deviceId blufi deviceID
     * @param completion device callback
     */
    protected static void getBlufi(String deviceId, final Blufi.BlufiCallback completion) {
        // Built before the choice below, even when it goes unused, so the current user and project
        // must be non-null for every id.
        Call<Blufi> unprovisionedCall = BluzoneClient.getInstance().getBluzoneService()
                .getBlufi(User.getCurrentUser().getCurrentProject().getProjectId(), deviceId);
        // Ids longer than six characters use the provisioned lookup, which takes no project id; a
        // six-character id such as "a1b2c3" uses the project-scoped call above.
        Call<Blufi> call = deviceId.length() > 6
                ? BluzoneClient.getInstance().getBluzoneService().getProvisionedBlufi(deviceId)
                : unprovisionedCall;
        call.enqueue(new BluzoneCallback<Blufi>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<Blufi> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    private String deviceType() {
        // Any class other than Beacon, including a plain Device, maps to "blufi"; the value
        // selects the device kind in the delete, metadata, scan-data and selfie-upload calls.
        return this instanceof Beacon ? "beacon" : "blufi";
    }

    /**
     * Delete the current device.
     *
     * @param completion completion callback
     */
    public void delete(final Completion completion) {
        // The delete call takes a list, so the single id is wrapped in one. Only the server is
        // called; SugarRecord's own delete() is not invoked, so any local row stays.
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(getDeviceId());
        Call<ResponseBody> call = BluzoneClient.getInstance().getBluzoneService()
                .deleteDevices(projectId, deviceType(), deviceIds);
        call.enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(false, error);
            }

            @Override
            void onSuccess(Response<ResponseBody> response) {
                completion.onComplete(true, null);
            }
        });
    }

    /**
     * Nothing written holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Download current device selfie.
     *
     * @param completion completion callback
     */
    public void downloadSelfie(final SelfieCompletion completion) {
        // Check for selfie
        if (getSelfieUrl() == null) {
            // This checks getSelfieUrl(), so a url held only in the selfie map is also used. The
            // error carries code 404 and is reported synchronously on the caller's thread.
            completion.onComplete(null,
                    new Error(User.getCurrentUser().getContext().getString(R.string.bzc_no_selfie_to_download),
                            404));
            return;
        }

        Call<ResponseBody> call = BluzoneClient.getInstance().getBluzoneService().getImage(getSelfieUrl());
        call.enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<ResponseBody> response) {
                // decodeStream returns null for data it cannot decode; that null is then cached
                // and reported with a null error, replacing any earlier bitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                mSelfie = bitmap;
                completion.onComplete(mSelfie, null);
            }
        });
    }

    public double getAltitude() {
        return altitude;
    }

    public BLEFirmware getBleFirmware() {
        return bleFirmware;
    }

    public void setBleFirmware(BLEFirmware bleFirmware) {
        this.bleFirmware = bleFirmware;
    }

    /**
     * Sends a request holding only this device's id. The callback gets 0 on failure and also when
     * no device comes back, so callers must check the error to tell the cases apart.
     */
    protected void getBlufiSignalStrength(final Beacon.SignalCallback completion) {
        Call<SignalResponse> call = BluzoneClient.getInstance().getBluzoneService()
                .getSignal(new SignalRequest(getDeviceId()));
        call.enqueue(new BluzoneCallback<SignalResponse>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(0, error);
            }

            @Override
            void onSuccess(Response<SignalResponse> response) {
                // Only the first entry's rssi is used; devices reporting -62 and -70 give -62.
                if (response.body().devices.size() > 0) {
                    completion.onComplete(response.body().devices.get(0).rssi, null);
                } else {
                    completion.onComplete(0, null);
                }
            }
        });
    }

    public String getConfigType() {
        return configType;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateProvisioned() {
        return dateProvisioned;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceIdentifier getDeviceIdentifier() {
        return deviceType;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocationId() {
        return locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManagerType() {
        return managerType;
    }

    /**
     * Get device metadata.
     *
     * @param completion the metadata callback
     */
    public void getMetadata(final MetadataCallback completion) {
        // Uses this device's own projectId, unlike the static lookups.
        Call<JsonObject> call = BluzoneClient.getInstance().getBluzoneService()
                .getMetadata(getProjectId(), deviceType(), getDeviceId());
        call.enqueue(new BluzoneCallback<JsonObject>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<JsonObject> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * Gets current scan data.
     *
     * @param completion the scan data callback
     */
    public void getScanData(final ScanDataCallback completion) {
        Call<ScanDataResponse> call = BluzoneClient.getInstance().getBluzoneService()
                .scanData(getProjectId(), deviceType(), getDeviceId());
        call.enqueue(new BluzoneCallback<ScanDataResponse>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<ScanDataResponse> response) {
                // Unwraps the data map from the response envelope before handing it on.
                completion.onComplete(response.body().data, null);
            }
        });
    }

    public HashMap<String, String> getSelfie() {
        return selfie;
    }

    public Bitmap getSelfieBitmap() {
        return mSelfie;
    }

    /**
     * selfieUrl null with selfie {"url": "x"} returns "x"; if both are null, the result is null,
     * which downloadSelfie treats as nothing to download.
     */
    public String getSelfieUrl() {
        if (selfieUrl != null) {
            return selfieUrl;
        } else if (selfie != null) {
            return selfie.get("url");
        } else {
            return null;
        }
    }

    public String getStatus() {
        return status;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getTotalViolations() {
        return totalViolations;
    }

    public boolean isAssetTrackable() {
        return assetTrackable;
    }

    public void refresh(DeviceCompletion completion) {
    }

    public void save(DeviceCompletion completion) {
    }

    protected void saveBeacon(final BeaconCallback completion) {
        Call<Beacon> call;
        // Sends this whole object as the update body, keyed by deviceId. The returned Beacon goes
        // to the callback and is not merged into this object.
        call = BluzoneClient.getInstance().getBluzoneService().updateBeacon(getDeviceId(), this);
        call.enqueue(new BluzoneCallback<Beacon>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<Beacon> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    protected void saveBlufi(final Blufi.BlufiCallback completion) {
        Call<Blufi> call;
        // Keyed by getSid64() rather than deviceId, so this must only be called on a Blufi; any
        // other runtime type throws ClassCastException at the cast.
        call = BluzoneClient.getInstance().getBluzoneService().updateBlufi(
                ((Blufi) this).getSid64(), this);
        call.enqueue(new BluzoneCallback<Blufi>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<Blufi> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAssetTrackable(boolean assetTrackable) {
        this.assetTrackable = assetTrackable;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateProvisioned(Date dateProvisioned) {
        this.dateProvisioned = dateProvisioned;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setManagerType(String managerType) {
        this.managerType = managerType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTotalViolations(int totalViolations) {
        this.totalViolations = totalViolations;
    }

    @Override
    public String toString() {
        return "Device{" +
                "deviceId='" + deviceId + '\'' +
                ", projectId=" + projectId +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", notes='" + notes + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", locationId='" + locationId + '\'' +
                ", templateId='" + templateId + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateUpdated=" + dateUpdated +
                ", dateProvisioned=" + dateProvisioned +
                ", macAddress='" + macAddress + '\'' +
                ", totalViolations=" + totalViolations +
                ", managerType='" + managerType + '\'' +
                '}';
    }

    /**
     * Updates meta data.
     *
     * @param data the key value pair JSON object
     * @param completion the metadata callback
     */
    public void updateMetadata(JsonObject data, final MetadataCallback completion) {
        Call<JsonObject> call = BluzoneClient.getInstance().getBluzoneService()
                .updateMetadata(getProjectId(), deviceType(), getDeviceId(), data);
        call.enqueue(new BluzoneCallback<JsonObject>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<JsonObject> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    /**
     * Copies only name, location id, coordinates, altitude, update date, status, firmware and the
     * asset flag; every other field, including ids, notes and tags, keeps its current value.
     */
    protected void updateProperties(Device device) {
        setName(device.getName());
        setLocationId(device.getLocationId());
        setLatitude(device.getLatitude());
        setLongitude(device.getLongitude());
        setAltitude(device.getAltitude());
        setDateUpdated(device.getDateUpdated());
        setStatus(device.getStatus());
        setBleFirmware(device.getBleFirmware());
        setAssetTrackable(device.isAssetTrackable());
    }

    /**
     * Upload selfie.
     *
     * @param selfie the selfie bitmap
     * @param completion completion callback
     */
    public void uploadSelfie(final Bitmap selfie, final Completion completion) {

        // Check for selfie bitmap
        if (selfie == null) {
            // A null bitmap fails at once on the caller's thread with code -404, before any
            // background work starts.
            completion.onComplete(false,
                    new Error(User.getCurrentUser().getContext().getString(R.string.bzc_null_bitmap), -404));
            return;
        }

        // AsyncTask.execute runs the Runnable on AsyncTask's serial background executor. The PNG
        // compression and Base64 encoding in the SelfieRequest constructor therefore run off the
        // caller's thread, and the call is enqueued from there.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                SelfieRequest request = new SelfieRequest(selfie);
                Call<ResponseBody> call = BluzoneClient.getInstance().getBluzoneService()
                        .uploadSelfie(projectId, deviceType(), deviceId, request);
                call.enqueue(new BluzoneCallback<ResponseBody>() {
                    @Override
                    void onFail(Error error) {
                        completion.onComplete(false, error);
                    }

                    @Override
                    void onSuccess(Response<ResponseBody> response) {
                        completion.onComplete(true, null);
                    }
                });
            }
        });
    }

    /**
     * Stream Upload Selfie.
     *
     * @param file       the selfie
     * @param progress   the progress
     * @param completion completion callback
     */
    public void uploadStreamingSelfie(final File file,
                                      final Progress progress,
                                      final Completion completion) {

        // The metadata always declares image/png, whatever the file holds, and places the file
        // name into the JSON text as given; file must be non-null.
        String metadata = "{\"contentType\":\"image/png\", \"name\":\"" + file.getName() + "\"}";

        // Wraps the file so upload percentages reach the optional Progress listener; a null
        // listener just drops them.
        ProgressRequestBody body = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                if (progress != null) {
                    progress.onProgress(percentage);
                }
            }
        });

        // Sent under the form field "image", with the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), body);

        Call<ResponseBody> call = BluzoneClient.getInstance().getBluzoneService().streamUploadSelfie(
                getProjectId(), deviceType(), getDeviceId(), part,
                RequestBody.create(MediaType.parse("text/plain"), metadata));

        // Unlike the other calls, completion may be null here, and results are then dropped.
        call.enqueue(new BluzoneCallback<ResponseBody>() {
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
    }

    /**
     * Field order here defines the Parcel format that the protected constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeLong(projectId);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(notes);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeInt(locationId);
        dest.writeString(templateId);
        // Null dates become -1 so the reader can restore them as null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        dest.writeLong(dateUpdated != null ? dateUpdated.getTime() : -1L);
        dest.writeLong(dateProvisioned != null ? dateProvisioned.getTime() : -1L);
        dest.writeString(macAddress);
        dest.writeInt(totalViolations);
        dest.writeParcelable(bleFirmware, flags);
        dest.writeString(selfieUrl);
        dest.writeSerializable(selfie);
        dest.writeByte((byte) (assetTrackable ? 1 : 0));
        dest.writeString(configType);
        dest.writeParcelable(deviceType, flags);
        dest.writeTypedList(tags);
        dest.writeString(managerType);
        dest.writeParcelable(mSelfie, flags);
    }

    /**
     * The scan data completion callback.
     */
    public interface ScanDataCallback {

        /**
         * Executed when the request completes.
         *
         * @param data A {@link HashMap}
         *             object representing the scan data
         * @param error The returned error (if applicable)
         */
        void onComplete(HashMap<String, ScanData> data, Error error);
    }

    /**
     * Body for uploadSelfie: the bitmap's PNG bytes as one Base64 string with no line breaks
     * (NO_WRAP), plus a fixed content type.
     */
    class SelfieRequest {

        String contentType = "image/png";

        String data;

        public SelfieRequest(Bitmap selfie) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                // PNG is lossless, so Android ignores the quality value, both 50 here and 100 in
                // the retry.
                selfie.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                data = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError, the bitmap is rescaled so its longer side is 1024 and
                // encoded once more. For example, 4000x3000 becomes 1024x768 and 3000x4000 becomes
                // 768x1024, while a square takes the else branch. Smaller bitmaps are scaled up,
                // and an error in this retry propagates.
                int width = selfie.getWidth();
                int height = selfie.getHeight();
                int newHeight;
                int newWidth;
                if (width > height) {
                    newWidth = 1024;
                    // The multiplication runs before the division, so integer truncation happens
                    // only once, on the final value.
                    newHeight = height * newWidth / width;
                } else {
                    newHeight = 1024;
                    newWidth = width * newHeight / height;
                }
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(selfie, newWidth, newHeight, false);
                // Discards any partial output from the failed first attempt before encoding again.
                outputStream.reset();
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                data = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
            } finally {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so any exception here is
                    // ignored.
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Gets the decoded bitmap, or null with an error; undecodable download data gives null with a
     * null error.
     */
    public interface SelfieCompletion {
        void onComplete(Bitmap bitmap, Error error);
    }

    /**
     * Request body for the signal lookup, holding a one-element id list.
     */
    class SignalRequest {
        public SignalRequest(String deviceId) {
            deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
        }

        ArrayList<String> deviceIds;

    }

    /**
     * Response shape for the signal lookup; only the devices list and each entry's rssi are read.
     */
    class SignalResponse {
        List<ScannedDevice> devices;

        class ScannedDevice {
            int rssi;
        }
    }

    /**
     * Envelope around scan data; getScanData hands only the data map to its callback.
     */
    class ScanDataResponse {
        HashMap<String, ScanData> data;
    }

    /**
     * Base Device completion callback.
     */
    public interface Completion {

        /**
         * Executed upon request completion.
         *
         * @param success whether or not the operation was successful
         * @param error the error if provided.
         */
        void onComplete(boolean success, Error error);
    }

    /**
     * File upload progress callback.
     */
    public interface Progress {
        /**
         * Receives the percentages reported by ProgressRequestBody during uploadStreamingSelfie.
         */
        void onProgress(int percent);
    }

    /**
     * Base Device completion callback.
     */
    public interface DeviceCompletion {

        /**
         * Executed upon request completion.
         *
         * @param device the device on success.
         * @param error the error if provided.
         */
        void onComplete(Device device, Error error);
    }
}
