/*
 * Retrofit declarations for the inspection backend: two GETs that load visual inspection lists and
 * one POST that asks for an export report. Every call sends the token in an Authenticate header
 * plus language and user-agent headers, and returns a Call that the caller must still execute or
 * enqueue.
 */
package com.syrirel.inspection.interfaces

import com.syrirel.inspection.database.InspectionExportResponse
import com.syrirel.inspection.model.Export
import com.syrirel.inspection.model.VisualInspectionUKResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface InspectionAPIInterface {

    @Headers("Content-Type: application/json")
    @GET("visualInspection?inspectionTypeId=57db16f8-9c50-45db-b97b-e66d52a61d15")
    fun getUKVisualInspectionList(@Header("Authenticate") token: String, @Header("Accept-Language") language: String, @Header("User-Agent") useragent: String): Call<VisualInspectionUKResponse>

    @GET
    fun getVisualInspectionList(@Url url: String, @Header("Authenticate") token: String, @Header("Accept-Language") language: String, @Header("User-Agent") useragent: String): Call<VisualInspectionUKResponse>

    @Headers("Content-Type: application/json")
    @POST("reports")
    fun postExport(@Header("Authenticate") token: String, @Header("Accept-Language") language: String, @Header("User-Agent") useragent: String, @Body export: Export): Call<InspectionExportResponse>
}
