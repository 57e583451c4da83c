/*
 * Holds one cloud project's id, name, description, status and default UUID value, and runs
 * asynchronous cloud requests scoped to that id. Each request method gets the Retrofit service
 * from the BluzoneClient singleton and builds a call with getProjectId(). It enqueues the call
 * with a BluzoneCallback and forwards the result to the caller's callback: the response body with
 * a null error on success, or null with the error on failure. setAsProject also records this
 * instance as the current user's project once the server accepts it. The nested interfaces define
 * the callback shapes these methods report through.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;

import com.bratavio.sdk.beacons.SBeacon;
import com.bratavio.sdk.cloud.callbacks.Callback;
import com.bratavio.sdk.cloud.callbacks.DashboardCallback;
import com.bratavio.sdk.cloud.callbacks.LocationCallback;
import com.bratavio.sdk.cloud.callbacks.LocationListCallback;
import com.bratavio.sdk.cloud.domain.Beacon;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class Project {

    private long projectId;

    private String name;

    private String description;

    private String status;

    private String defaultUuidValue;

    /**
     * Values are stored exactly as given, with no checks, so any of the strings may be null.
     */
    public Project(long projectId, String name, String description, String status, String defaultUuidValue) {
        this.projectId = projectId;
        this.name = name;
        this.description = description;
        this.status = status;
        this.defaultUuidValue = defaultUuidValue;
    }

    /**
     * Retrieve all projects that current user can access
     *
     * @param callback
     */
    public static void GetProjects(final ProjectListCallback callback) {
        // Static because listing projects needs no project id; enqueue returns at once and the
        // callback runs later, so callers must not expect the list when this method returns.
        Call<List<Project>> call = BluzoneClient.getInstance().getBluzoneService().getProjects();
        call.enqueue(new BluzoneCallback<List<Project>>() {
            @Override
            void onFail(Error error) {
                // On failure the list argument is null, so callers should check the error before
                // touching the data.
                callback.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<List<Project>> response) {
                callback.onComplete(response.body(), null);
            }
        });
    }

    /**
     * Create a template for BluFi device provising
     *
     * @param template
     * @param callback
     */
    public void createBlufiTemplate(BlufiTemplate template, Template.TemplateCallback callback) {

        // The context is read first because every validation message below is a string resource;
        // this needs a current user whose context is set, or the chained call throws before any
        // check runs.
        final Context context = User.getCurrentUser().getContext();

        // Checks run in the order name, SSID, security type, and only the first failure is
        // reported, synchronously and without a network call; for example a template with an empty
        // name and an empty SSID gets only the name error, code 480.
        if (template.getName() == null || template.getName().isEmpty()) {
            callback.onComplete(null, new Error(context.getString(R.string.bzc_template_error_name), 480));
            return;
        }

        if (template.getSsid() == null || template.getSsid().isEmpty()) {
            callback.onComplete(null, new Error(context.getString(R.string.bzc_template_error_ssid), 480));
            return;
        }

        // A null security type is rejected, and so is one whose getBlufiTemplateSecurityType()
        // returns 3; both report code -504 with the enterprise error string.
        if (template.getSecurityType() == null || template.getSecurityType().getBlufiTemplateSecurityType() == 3) {
            callback.onComplete(null, new Error(context.getString(R.string.bzc_template_error_enterprise), -504));
            return;
        }

        // The request is built only after all three checks pass, so an invalid template never
        // reaches the cloud.
        Call<BlufiTemplate> call = BluzoneClient.getInstance()
                .getBluzoneService()
                .createBlufiTemplate(getProjectId(), template);

        call.enqueue(new BluzoneCallback<BlufiTemplate>() {
            @Override
            void onFail(Error error) {
                callback.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<BlufiTemplate> response) {
                callback.onComplete(response.body(), null);
            }
        });

    }

    /**
     * Create a location
     *
     * @param location
     * @param callback
     */
    public void createLocation(Location location, final LocationCallback callback) {

        Call<Location> call = BluzoneClient.getInstance()
                .getBluzoneService()
                .createLocation(getProjectId(), location);

        call.enqueue(new BluzoneCallback<Location>() {
            @Override
            void onFail(Error error) {
                callback.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<Location> response) {
                callback.onComplete(response.body(), null);
            }
        });

    }

    /**
     * Fetches all beacons from the Bluzone Cloud. Supports paging
     *
     * @param paging
     * @param callback
     */
    public void getBeacons(Paging paging, final DeviceListCallback callback) {

        // The paging object supplies the query parameters through getQueryMap(), so it must be
        // non-null.
        Call<Paging.BeaconPagingResponse> call =
                BluzoneClient.getInstance()
                        .getBluzoneService()
                        .getPagableBeacons(getProjectId(), paging.getQueryMap());
        call.enqueue(new BluzoneCallback<Paging.BeaconPagingResponse>() {
            @Override
            void onFail(Error error) {
                // The paged callbacks report a total of 0 with the null list on failure.
                callback.onComplete(null, 0, error);
            }

            @Override
            void onSuccess(Response<Paging.BeaconPagingResponse> response) {
                // The page of devices and the total are both read from the same response body
                // object.
                callback.onComplete(response.body().data, response.body().total, null);
            }
        });

    }

    /**
     * Unpaged overload: it returns the cloud Beacon domain list through BeaconListCallback instead
     * of the Device list with a total.
     */
    public void getBeacons(final BeaconListCallback callback) {

        Call<List<Beacon>> call =
                BluzoneClient.getInstance()
                        .getBluzoneService()
                        .getBeacons(getProjectId());
        call.enqueue(new BluzoneCallback<List<Beacon>>() {
            @Override
            void onFail(Error error) {
                callback.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<List<Beacon>> response) {
                callback.onComplete(response.body(), null);
            }
        });

    }

        /**
         * BluFi counterpart of the paged getBeacons; it shares DeviceListCallback, so callers
         * receive the list typed as List<? extends Device>.
         */
        public void getBlufis(Paging paging, final DeviceListCallback callback) {
            Call<Paging.BlufiPagingResponse> call =
                    BluzoneClient.getInstance()
                            .getBluzoneService()
                            .getPagableBlufis(getProjectId(), paging.getQueryMap());

            call.enqueue(new BluzoneCallback<Paging.BlufiPagingResponse>() {
                @Override
                void onFail(Error error) {
                    callback.onComplete(null, 0, error);
                }

                @Override
                void onSuccess(Response<Paging.BlufiPagingResponse> response) {
                    callback.onComplete(response.body().data, response.body().total, null);
                }
            });

        }

        /**
         * Fetch all BluFi beacons in the project
         *
         * @param callback
         */
        public void getBlufis(final BlufiListCallback callback) {
            // Unpaged BluFi fetch for the whole project, reported as a List<Blufi> with no total.
            Call<List<Blufi>> call =
                    BluzoneClient.getInstance()
                            .getBluzoneService()
                            .getBlufis(getProjectId());

            call.enqueue(new BluzoneCallback<List<Blufi>>() {
                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<List<Blufi>> response) {
                    callback.onComplete(response.body(), null);
                }
            });

        }

        /**
         * Fetch the Dashboard for the Project
         *
         * @param callback
         */
        public void getDashboard(final DashboardCallback callback) {
            Call<Dashboard> call = BluzoneClient.getInstance()
                    .getBluzoneService()
                    .getDashboard(getProjectId());
            call.enqueue(new BluzoneCallback<Dashboard>() {
                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<Dashboard> response) {
                    callback.onComplete(response.body(), null);
                }
            });
        }

        public String getDefaultUuidValue() {
            return defaultUuidValue;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Fetch all the locations for the project
         *
         * @param callback
         */
        public void getLocations(final LocationListCallback callback) {

            Call<List<Location>> call = BluzoneClient.getInstance()
                    .getBluzoneService()
                    .getLocations(getProjectId());
            call.enqueue(new BluzoneCallback<List<Location>>() {
                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<List<Location>> response) {
                    callback.onComplete(response.body(), null);
                }
            });

        }

        /**
         * Get name of the project
         *
         * @return
         */
        public String getName() {
            return name;
        }

        /**
         * Get Id of the project
         *
         * @return
         */
        public long getProjectId() {
            return projectId;
        }

        /**
         * Get status of the project
         *
         * @return
         */
        public String getStatus() {
            return status;
        }

        /**
         * Fetch all templates valid for the project
         *
         * @param callback
         */
        public void getTemplates(final Template.TemplateListCallback callback) {
            Call<List<Template>> call = BluzoneClient.getInstance()
                    .getBluzoneService()
                    .getTemplates(getProjectId());
            call.enqueue(new BluzoneCallback<List<Template>>() {
                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<List<Template>> response) {
                    callback.onComplete(response.body(), null);
                }
            });

        }

        /**
         * Return all the violations for the current project
         *
         * @param callback
         */
        public void getViolations(final ViolationsCallback callback) {
            Call<List<Violation>> call = BluzoneClient.getInstance()
                    .getBluzoneService()
                    .getViolations(getProjectId());
            call.enqueue(new BluzoneCallback<List<Violation>>() {
                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<List<Violation>> response) {
                    callback.onComplete(response.body(), null);
                }
            });
        }

        public RemoteConditionMonitor remoteConditionMonitorForBeacon(SBeacon beacon) {
            // Only builds a monitor for this beacon and project id; no request is enqueued here.
            return new RemoteConditionMonitor(beacon, getProjectId());
        }

    /**
     * Sets a project as active project for the current user. The cached version of the active project changes as well
     * @param callback
     */
    public void setAsProject(final Callback callback) {
        // The server call must succeed before any local state changes.
        Call<ResponseBody> call = BluzoneClient.getInstance()
                .getBluzoneService()
                .setProject(getProjectId());

        call.enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {
                // Failure reports Boolean.FALSE with the error, and the cached current project is
                // left as it was.
                callback.onComplete(Boolean.FALSE, error);
            }

            @Override
            void onSuccess(Response<ResponseBody> response) {
                // The cached current project is updated before the callback fires, so code in the
                // callback that reads User.getCurrentUser() already sees this project.
                User.getCurrentUser().setCurrentProject(Project.this);
                callback.onComplete(true, null);
            }
        });

    }

    public void setDefaultUuidValue(String defaultUuidValue) {
        this.defaultUuidValue = defaultUuidValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Every request method reads getProjectId() when it is called, so changing the id retargets
     * all later requests but not those already enqueued.
     */
    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * total is the count passed from the paging response on success and 0 on failure.
     */
    public interface DeviceListCallback {
        void onComplete(List<? extends Device> devices, int total, Error error);
    }

    public interface ViolationsCallback {
        void onComplete(List<Violation> data, Error error);
    }

    public interface BlufiListCallback {
        void onComplete(List<Blufi> data, Error error);
    }

    public interface BeaconListCallback {
        void onComplete(List<Beacon> data, Error error);
    }

    public interface ProjectListCallback {
        void onComplete(List<Project> data, Error error);
    }

}
