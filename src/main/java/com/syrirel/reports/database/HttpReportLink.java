/*
 * Response model for fetching a report's link: ApiService sends a GET with the report GUID in the
 * path and two headers, and the reply maps onto report and status.
 */
package com.syrirel.reports.database;

import com.dorvalia.managedobject.FieldName;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class HttpReportLink {

    public interface ApiService {

        @GET("fluke-report-service/report/{reportId}/link")
        Call<HttpReportLink> getReportLink(@Header("Authenticate") String authorization, @Header("XT-UserAgent") String userAgent, @Path("reportId") String reportGuid);
    }

    @FieldName("report")
    public Report report;

    @FieldName("status")
    public String status;
}
