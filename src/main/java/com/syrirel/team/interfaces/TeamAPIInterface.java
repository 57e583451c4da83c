/*
 * Declares the Retrofit endpoints the team features call for invites, members, subscriptions,
 * products, purchases, licence requests, feedback, and billing and company addresses. Each method
 * maps to one HTTP request: the annotation gives the method and relative path, @Path values fill
 * the braces, @Query values become query parameters, @Header parameters add per-call headers, and
 * @Body objects are serialized by the converter the Retrofit instance is built with. Methods
 * returning Call send nothing until execute or enqueue is called; those returning Observable send
 * when subscribed.
 */
package com.syrirel.team.interfaces;

import com.syrirel.database.APIResponse;
import com.syrirel.team.database.AssignProductsResponse;
import com.syrirel.team.database.BillingAddress;
import com.syrirel.team.database.BillingAddressResponse;
import com.syrirel.team.database.FeedBackDTO;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.InviteAPIResponse;
import com.syrirel.team.database.InviteListAPIResponse;
import com.syrirel.team.database.LicenseRequestBody;
import com.syrirel.team.database.ProductListAPIResponse;
import com.syrirel.team.database.ProductPriceListAPIResponse;
import com.syrirel.team.database.Purchase;
import com.syrirel.team.database.PurchaseAPIResponse;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountAPIResponse;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.database.UserSubscriptionRequest;
import com.syrirel.team.database.UserSubsriptionRequestListResponse;
import com.syrirel.team.ui.viewmodel.AssignProductsRequestModel;
import com.syrirel.team.ui.viewmodel.AssignRevokeModel;
import com.syrirel.team.ui.viewmodel.BillingAddressList;
import com.syrirel.team.ui.viewmodel.BillingDetails;
import com.syrirel.team.ui.viewmodel.CompanyAddressList;
import com.syrirel.team.ui.viewmodel.CompanyDetails;
import com.syrirel.team.ui.viewmodel.PurchaseRenewalModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at runtime, so every request detail lives
 * only in these annotations and parameter types.
 */
public interface TeamAPIInterface {

    /**
     * The auth token goes in an "Authenticate" header and the locale in "Accept-Language";
     * Retrofit leaves out a dynamic header whose value is null. Most paths also carry the fixed
     * query parameters app_vers=1 and app_platform=android.
     */
    @Headers({
            "Content-Type: application/json",
    })
    @PUT("invite?&app_vers=1&app_platform=android")
    Call<InviteAPIResponse> memberInvite(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Body Invite memberModel);

    /**
     * inviteId fills the {inviteId} segment of the path, and an Invite object is also sent as the
     * request body.
     */
    @Headers({
            "Content-Type: application/json",
    })
    @POST("invite/{inviteId}/cancel?&app_vers=1&app_platform=android")
    Call<InviteAPIResponse> cancelInvite(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Body Invite cancelInviteModel, @Path("inviteId") String inviteId);


    /**
     * Each element of filters becomes a separate "filter" query parameter; a null list adds none.
     */
    @GET("organization/{orgId}/invite?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<InviteListAPIResponse> getInvitesListForOrg(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Path("orgId") String orgId, @Query("filter") List<String> filters);

    /**
     * orgId fills the {orgId} path segment, which Retrofit URL-encodes by default.
     */
    @GET("organization/{orgId}/user?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<UserAccountListAPIResponse> getTeamMembersListForOrg(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Path("orgId") String orgId);

    /**
     * Here orgId goes in the query string rather than the path, and both booleans are sent as true
     * or false.
     */
    @GET("subscription?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<SubscriptionListAPIResponse> getSubscriptionListForOrg(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Query("orgId") String orgId, @Query("availableOnly") boolean availableOnly, @Query("activeOnly") boolean activeOnly);

    /**
     * Takes only the common headers and returns the whole product list; getProductPrice then needs
     * a product id and a country id for one price list.
     */
    @GET("product?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<ProductListAPIResponse> getProductsList(@Header("Authenticate") String token, @Header("Accept-Language") String locale);

    /**
     * Unlike the invite, member and product-list calls, the price, purchase and request calls also
     * send a caller-supplied User-Agent header.
     */
    @GET("productprice/product/{productId}/country/{countryId}?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<ProductPriceListAPIResponse> getProductPrice(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Path("productId") String productId, @Path("countryId") String countryId);

    @PUT("purchase?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<PurchaseAPIResponse> createPurchase(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body Purchase purchaseModel);

    /**
     * The body has the same type that getSubscriptionRequestsForOrg returns.
     */
    @PUT("subscription/request?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<APIResponse> createRequest(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body UserSubsriptionRequestListResponse model);

    @GET("subscription/request/organization/{orgId}?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<UserSubsriptionRequestListResponse> getSubscriptionRequestsForOrg(@Header("Authenticate") String token,
                                                                           @Header("Accept-Language") String locale,
                                                                           @Header("User-Agent") String userAgent,
                                                                           @Path("orgId") String orgId);

    /**
     * Same path as getSubscriptionRequestsForOrg; the only difference is the added userId query
     * parameter.
     */
    @GET("subscription/request/organization/{orgId}?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<UserSubsriptionRequestListResponse> getSubscriptionRequestsForUser(@Header("Authenticate") String token,
                                                                            @Header("Accept-Language") String locale,
                                                                            @Header("User-Agent") String userAgent,
                                                                            @Path("orgId") String orgId,
                                                                            @Query("userId") String userId);

    // Revoke or assign members
    @PUT("user/product?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<APIResponse> membersToRevokeOrAssign(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Body AssignRevokeModel assignRevokeModel);


    /**
     * uid fills the {uid} path segment, and the products to set travel in the
     * AssignProductsRequestModel body.
     */
    @PUT("user/{uid}/product?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<AssignProductsResponse> updateProducts(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Body AssignProductsRequestModel data, @Path("uid") String uid);

    @POST("user?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<UserAccountAPIResponse> postUserAccount(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Body UserAccount userJson);

    // Purchase Renewal

    @PUT("subscription/renew?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<APIResponse> purchaseRenewLicenses(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body PurchaseRenewalModel purchaseRenewalModel);

//Feed back API

    @POST("email/feedback?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<APIResponse> sendFeedBackEmail(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body FeedBackDTO feedBackDTO);


//Billing Address
    @GET("getbillingaddressbyuserid/{userId}?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Observable<BillingAddressList> getBillingAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Path("userId") String userId);


    /**
     * This path and updatebillingaddress carry no app_vers or app_platform query parameters,
     * unlike the calls above; the two differ only in HTTP method, PUT here and POST there.
     */
    @PUT("createbillingaddress")
    @Headers("Content-Type: application/json")
    Observable<BillingAddress> addBillingAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body BillingDetails billingDetails);

    @POST("updatebillingaddress")
    @Headers("Content-Type: application/json")
    Observable<BillingAddress> updateBillingAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body BillingDetails billingDetails);

    /**
     * Same path as addBillingAddress, but with the fixed query parameters, a BillingAddress body,
     * and a Call returning BillingAddressResponse instead of an Observable.
     */
    @Headers({
            "Content-Type: application/json",
    })
    @PUT("createbillingaddress?&app_vers=1&app_platform=android")
    Call<BillingAddressResponse> createBillingAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body BillingAddress billingDetail);



    //Company Details
    @GET("company-address/{orgId}?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Observable<CompanyAddressList> getCompanyAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Path("orgId") String orgId);


    /**
     * addCompanyAddress and updateCompanyAddress take the same CompanyDetails body and return
     * CompanyDetails; only the HTTP method differs, PUT here and POST below.
     */
    @PUT("company-address")
    @Headers("Content-Type: application/json")
    Observable<CompanyDetails> addCompanyAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body CompanyDetails companyDetails);


    @POST("company-address")
    @Headers("Content-Type: application/json")
    Observable<CompanyDetails> updateCompanyAddress(@Header("Authenticate") String token, @Header("Accept-Language") String locale, @Header("User-Agent") String userAgent, @Body CompanyDetails companyDetails);

    /**
     * Two overloads share this name and endpoint and differ only in body type; which one runs is
     * chosen at compile time from the static type of the body argument.
     */
    @POST("subscription/request?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<APIResponse> updateLicenseRequest(@Header("Authenticate") String token,
                                           @Header("Accept-Language") String locale,
                                           @Header("User-Agent") String userAgent,
                                           @Body UserSubscriptionRequest request);

    /**
     * This overload sends a LicenseRequestBody instead; both POST to subscription/request, while
     * createRequest uses PUT on the same path.
     */
    @POST("subscription/request?&app_vers=1&app_platform=android")
    @Headers("Content-Type: application/json")
    Call<APIResponse> updateLicenseRequest(@Header("Authenticate") String token,
                                           @Header("Accept-Language") String locale,
                                           @Header("User-Agent") String userAgent,
                                           @Body LicenseRequestBody requestBody);



}
