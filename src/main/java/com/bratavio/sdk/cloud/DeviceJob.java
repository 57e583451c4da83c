package com.bratavio.sdk.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A job run for a beacon, with its state and logs.
 */
public class DeviceJob {

    String beaconId;

    String blufiId;

    String blufiName;

    String configType;

    Date dateCreated;

    Date dateUpdated;

    String deviceJobId;

    String emailAddresses;

    String notes;

    long projectId;

    Date startDate;

    /**
     * Gson fills state from the JSON key "currentState", not "state".
     */
    @SerializedName("currentState")
    String state;

    boolean bulkProvisioning;

    /**
     * List the Jobs associated to a Beacon.
     *
     * @param beaconId the beacon id
     * @param completion the device jobs callback
     */
    public static void jobsForBeacon(String beaconId, final DeviceJobCallback completion) {
        // Jobs are looked up in the signed-in user's project, not in a project carried by the
        // beacon, so a current user must exist.
        Call<List<DeviceJob>> jobs = BluzoneClient.getInstance().getBluzoneService()
                .jobs(User.getCurrentUser().getProjectId(), beaconId);
        jobs.enqueue(new BluzoneCallback<List<DeviceJob>>() {
            @Override
            void onFail(Error error) {
                // On failure the callback gets an empty list rather than null, together with the
                // error, so callers can iterate the list without a null check on that path.
                completion.onComplete(new ArrayList<DeviceJob>(), error);
            }

            @Override
            void onSuccess(Response<List<DeviceJob>> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    public String getBeaconId() {
        return beaconId;
    }

    public String getBlufiId() {
        return blufiId;
    }

    public String getBlufiName() {
        return blufiName;
    }

    public String getConfigType() {
        return configType;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public String getDeviceJobId() {
        return deviceJobId;
    }

    public String getEmailAddresses() {
        return emailAddresses;
    }

    public String getNotes() {
        return notes;
    }

    public long getProjectId() {
        return projectId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }

    public boolean isBulkProvisioning() {
        return bulkProvisioning;
    }

    /**
     * Get logs for a device job.
     *
     * @param completion the logs callback
     */
    public void logs(final DeviceJobLogCallback completion) {
        // Uses this job's own projectId, beaconId and deviceJobId, so all three must be set before
        // calling.
        Call<List<JobLog>> call = BluzoneClient.getInstance().getBluzoneService().logs(getProjectId(),
                getBeaconId(), getDeviceJobId());
        call.enqueue(new BluzoneCallback<List<JobLog>>() {
            @Override
            void onFail(Error error) {
                // As in jobsForBeacon, a failure yields an empty list plus the error rather than
                // null.
                completion.onComplete(new ArrayList<JobLog>(), error);
            }

            @Override
            void onSuccess(Response<List<JobLog>> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    /**
     * This is one log entry of a device job, filled from the logs response and exposed read-only
     * through its getters.
     */
    public class JobLog {

        String blufiId;

        Date dateCreated;

        String description;

        String deviceJobId;

        String deviceJobLogId;

        String state;

        String webSocketSessionId;

        public String getBlufiId() {
            return blufiId;
        }

        public Date getDateCreated() {
            return dateCreated;
        }

        public String getDescription() {
            return description;
        }

        public String getDeviceJobId() {
            return deviceJobId;
        }

        public String getDeviceJobLogId() {
            return deviceJobLogId;
        }

        public String getState() {
            return state;
        }

        public String getWebSocketSessionId() {
            return webSocketSessionId;
        }
    }

    /**
     * The callback for device jobs.
     */
    public interface DeviceJobCallback {

        /**
         * Executed when the device job request completes.
         *
         * @param deviceJobs a list of device jobs upon successful completion
         * @param error object that encapsulates an error if the request fails
         */
        void onComplete(List<DeviceJob> deviceJobs, Error error);
    }

    /**
     * The callback for the device job log request.
     */
    public interface DeviceJobLogCallback {

        /**
         * Executed when the device job log request completes
         *
         * @param jobLogs a list of job logs
         * @param error object that encapsulates an error if the request fails
         */
        void onComplete(List<JobLog> jobLogs, Error error);
    }
}
