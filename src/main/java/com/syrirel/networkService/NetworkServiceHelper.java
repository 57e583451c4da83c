/*
 * Turns app-level requests into explicit Intents addressed to NetworkService and hands each one to
 * the caller's IReceiverSupport.makeRequest. Public methods choose a resource path, an HTTP
 * action, a response class, an extract field, a list flag, an operation ("remote", "remote-store"
 * or "reflect") and one of three base addresses from Constants.Environment; private builders turn
 * those choices into Intent extras. Request bodies are ManagedObjects written into a Bundle. The
 * only shared state is the application object, which is read for the login token each time a
 * remote intent is built. Local SQL select and delete requests go to the same service without a
 * server address or token.
 */
package com.syrirel.networkService;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.AssetListAPIResponse;
import com.syrirel.asset.database.AssetSeverityListAPIResponse;
import com.syrirel.database.APIResponse;
import com.syrirel.database.AssetSerialNumber;
import com.syrirel.database.FeatureToggleResponse;
import com.syrirel.database.IndividualUser;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.LoginCredentials;
import com.syrirel.database.MeasUnitAPIResponse;
import com.syrirel.database.MobileDevice;
import com.syrirel.database.MobileDeviceAPIResponse;
import com.syrirel.database.ReleaseVersionAPIResponse;
import com.syrirel.fccm.database.ActiveSessionAPIResponse;
import com.syrirel.fccm.database.NotificationListAPIResponse;
import com.syrirel.fccm.database.SensorConfigCountAPIResponse;
import com.syrirel.fccm.database.SessionListAPIResponse;
import com.syrirel.fccm.ui.fc3550.LiveStreamingDTO;
import com.syrirel.fluketools.database.LoggingMeasurementDetailListAPIResponse;
import com.syrirel.fluketools.database.MeasurementDetailListAPIResponse;
import com.syrirel.fluketools.database.MeasurementGroupListAPIResponse;
import com.syrirel.fluketools.database.MeasurementHeaderListAPIResponse;
import com.syrirel.team.database.AssignSpecificLicenseApiResponse;
import com.syrirel.team.database.CountryListAPIResponse;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.InviteAPIResponse;
import com.syrirel.team.database.InviteListAPIResponse;
import com.syrirel.team.database.LicenseTypeListAPIResponse;
import com.syrirel.team.database.LicensedSerialIdsAPIResponse;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.OrganizationAPIResponse;
import com.syrirel.team.database.OrganizationUserAccountListAPIResponse;
import com.syrirel.team.database.PostEmailForResetPsswd;
import com.syrirel.team.database.ProductListAPIResponse;
import com.syrirel.team.database.ProductPriceListAPIResponse;
import com.syrirel.team.database.Purchase;
import com.syrirel.team.database.PurchaseAPIResponse;
import com.syrirel.team.database.RevokeLicenseApiResponse;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountAPIResponse;
import com.syrirel.team.database.UserRoleListAPIResponse;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each public call builds and dispatches a fresh Intent and keeps nothing afterwards, so calls do
 * not depend on one another and their replies can be told apart only by the receiver tags the
 * caller passes in.
 */
public class NetworkServiceHelper {
    /**
     * Within this class it labels the parcel-size debug line written by putDataBundle.
     */
    protected static final String TAG = "NetworkServiceHelper";

    /**
     * Read by makeIntent when each remote intent is built, so a request built before a login
     * response with a token is stored goes out without an auth_token extra.
     */
    private FlukeApplication mApplication;

    /**
     * The app passed in must be the application's own Application subclass, or this cast throws
     * ClassCastException and no helper is created.
     */
    public NetworkServiceHelper(Application app) {
        mApplication = (FlukeApplication) app;
    }

    // -------------------------------------------------------------------
    // login

    public void login(IReceiverSupport receiverSupport, String emailHash, String password,
                      String receiver_tag, String error_receiver_tag) {
        // Built by hand rather than through post() because this method catches
        // IllegalAccessException instead of declaring it. The result matches the seven-argument
        // post: a POST, operation "remote" and no extract field. If a token from an earlier login
        // is still stored, makeIntent attaches it here too.
        Intent intent = makeIntent(receiverSupport.getContext(),
                "login",
                NetworkService.ACTION_POST,
                receiver_tag, error_receiver_tag,
                Constants.Environment.getFlukeServiceUri());
        intent.putExtra("operation", "remote");
        intent.putExtra("response_class", LoginAPIResponse.class);
        // If writing the credentials throws, nothing is attached under "data" or "request_class",
        // the exception is passed to FirebaseCrashlyticsUtil.recordException, and the request
        // below is still sent.
        try {
            putDataBundle(intent, new LoginCredentials(emailHash, password));
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // The request is dispatched whether or not the bundle was written.
        receiverSupport.makeRequest(intent);
    }

    /**
     * Plain remote fetch that is not stored; the service is asked for a list taken from the
     * "features" field.
     */
    public void getFeatureToggle(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag) {
        getRemote(receiverSupport, "featuretoggles", FeatureToggleResponse.class,
                "features", true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }


    // -------------------------------------------------------------------
    // Reset Password

    public void resetPassword(IReceiverSupport rcvrSupport,String email, String receiverTag,
                              String errorReceiverTag) throws IllegalAccessException {
        // Uses the post overload without an extract field, so the operation is "remote" and the
        // reply is read as a generic APIResponse.
        post(rcvrSupport,"user/resetpassword",
                new PostEmailForResetPsswd(email),
                APIResponse.class, receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }



    // -------------------------------------------------------------------
    // MobileDevice

    public void registerMobileDevice(IReceiverSupport receiverSupport, MobileDevice mobileDevice,
                                     String receiver_tag, String error_receiver_tag)
            throws IllegalAccessException {
        // Uses the put overload that takes an explicit ignoreStatus. Passing false still puts an
        // ignore_status extra, set to false, whereas putIgnoreStatus always sets it to true.
        put(receiverSupport,
                "mobiledevice",
                mobileDevice,
                MobileDeviceAPIResponse.class, "mobileDevice",
                "remote",
                false,
                receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }


    // -------------------------------------------------------------------
    // Invitation

    public void deleteInviteLocal(IReceiverSupport receiverSupport, Invite obsoleteInvite,
                                  String receiver_tag, String error_receiver_tag)
            throws IllegalAccessException {
        // quotes are doubled so the id cannot break out of the SQL string literal
        execDelete(receiverSupport, "Invite",
                "inviteId = '" + String.valueOf(obsoleteInvite.inviteId).replace("'", "''") + "'",
                receiver_tag, error_receiver_tag);
    }

    // -----------------------------------------------------------------------------
    // IndividualUser register new individual user

    public void putUserIndividualUser(IReceiverSupport rcvrSupport, IndividualUser individualUser, String receiverTag,
                                      String errorReceiverTag) throws IllegalAccessException {
        // Goes through putIgnoreStatus, so ignore_status is true. The reply is read as
        // UserAccountAPIResponse from the "user" field, with the operation "remote".
        putIgnoreStatus(rcvrSupport, "user/individual",
                individualUser, UserAccountAPIResponse.class, "user",
                "remote", receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }

    /**
     * Sent exactly like putUserIndividualUser except for the "user/tester" path, so a change to
     * how one of them is sent should be weighed for the other.
     */
    public void resetIndividualUser(IReceiverSupport rcvrSupport, IndividualUser individualUser,
                                    String receiverTag, String errorReceiverTag) throws IllegalAccessException {
        putIgnoreStatus(rcvrSupport, "user/tester",
                individualUser, UserAccountAPIResponse.class, "user",
                "remote", receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }


    public void getOrganizationUserAccountListRemote(IReceiverSupport receiverSupport, String organizationId,
                                                     String receiver_tag, String error_receiver_tag) {
        // For example, organizationId "o1" gives "organization/o1/user". The result is not stored
        // locally; getOrganizationUserRemovedListRemote asks for the same path with
        // activeOnly=false added.
        getRemote(receiverSupport, String.format("organization/%s/user",organizationId),
                OrganizationUserAccountListAPIResponse.class, "user",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getOrganizationSubscriptionListRemote(IReceiverSupport receiverSupport, String organizationId,
                                                    boolean availableOnly, boolean activeOnly,
                                                    String receiver_tag, String error_receiver_tag) {
        // The booleans are formatted with %s as "true" or "false". For example, "o1", true, false
        // gives "subscription?orgId=o1&availableOnly=true&activeOnly=false". The dotted extract
        // field is handed to the service unchanged.
        getRemoteAndStore(receiverSupport,
                String.format("subscription?orgId=%s&availableOnly=%s&activeOnly=%s", organizationId, availableOnly, activeOnly),
                SubscriptionListAPIResponse.class, "subscriptionlist.summary",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getOrganizationInfoRemote(IReceiverSupport receiverSupport, String organizationId,
                                          String receiver_tag, String error_receiver_tag) {
        // Unlike the user list above, this uses "remote-store", and the reply's "organization"
        // field is requested as a list.
        getRemoteAndStore(receiverSupport, String.format("organization/%s", organizationId),
                OrganizationAPIResponse.class, "organization",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getProductInformation(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag) {
        // Fixed path with no parameters; the product list is fetched, stored and returned as a
        // list.
        getRemoteAndStore(receiverSupport, "product",
                ProductListAPIResponse.class,
                "productlist",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }


    public void getInviteListByOrganizationId(IReceiverSupport receiverSupport, String organizationId,
                                              String receiver_tag, String error_receiver_tag) {
        // Same response class and "invite" extract field as getInviteListByUserId. Only the path
        // differs: here it lists an organization's invites, and there it lists invites sent by one
        // user.
        getRemoteAndStore(receiverSupport, String.format("organization/%s/invite",organizationId),
                InviteListAPIResponse.class, "invite",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());

    }

    public void getInviteListByUserId(IReceiverSupport receiverSupport, String userId,
                                      String receiver_tag, String error_receiver_tag) {
        // For example, userId "u1" gives "user/u1/invite/sent".
        getRemoteAndStore(receiverSupport, String.format("user/%s/invite/sent",userId),
                InviteListAPIResponse.class, "invite",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getLicenseTypeListRemote(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag) {
        // Fixed path, stored, and returned as a list from "licensetypelist".
        getRemoteAndStore(receiverSupport, "licensetype",
                LicenseTypeListAPIResponse.class, "licensetypelist",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getHeadersFromGroupID(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
                                      String groupID, int offset, int count) {

        // Locale.ROOT keeps the %d digits ASCII whatever the device locale is. For example, "g1",
        // offset 0 and count 25 give
        // "measurementgroup/g1/measurementheader?details=true&activeOnly=true&offset=0&count=25",
        // sent to the micro-service base address.
        getRemoteAndStore(receiverSupport, String.format(Locale.ROOT,"measurementgroup/%s/measurementheader?details=true&activeOnly=true&offset=%d&count=%d",groupID,offset,count),
                MeasurementHeaderListAPIResponse.class, "measurementHeader",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeMicroServiceUri());
    }

    public void getDetailsFromHeaderID(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
                                       String headerID, int offset, int count, boolean isInsulationTool, boolean isHermesLogging) {
        // The insulation flag is checked first, so when both flags are true the insulation path
        // wins and the logging flag is ignored.
        if (isInsulationTool) {
            // For example, headerID "h1", offset 0 and count 50 give
            // "insulation/h1/seriesreadings?offset=0&count=50"; the reply is stored.
            getRemoteAndStore(receiverSupport, String.format(Locale.ROOT, "insulation/%s/seriesreadings?offset=%d&count=%d", headerID,offset,count),
                    MeasurementDetailListAPIResponse.class, "measurementDetail",
                    true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeMicroServiceUri());
        } else {
            // Built once and shared by both remaining branches, which differ only in response
            // class and in whether the result is stored.
            String measurementURL = String.format(Locale.getDefault(), 
                    "measurementheader/%s/measurementdetail?offset=%d&count=%d", headerID, offset, count);
            
            // With the logging flag set, the reply is parsed as
            // LoggingMeasurementDetailListAPIResponse and stored; otherwise the plain detail class
            // is fetched and not stored.
            if (isHermesLogging) {
                getRemoteAndStore(receiverSupport, measurementURL,
                        LoggingMeasurementDetailListAPIResponse.class, "measurementDetail",
                        true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeMicroServiceUri());
            } else {
                getRemote(receiverSupport, measurementURL,
                        MeasurementDetailListAPIResponse.class, "measurementDetail",
                        true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeMicroServiceUri());
            }
        }
    }

    public void getHermesLogData(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
                                String headerID, int offset, int count) {
        // Requests the same path as the insulation branch of getDetailsFromHeaderID but parses it
        // with the logging detail class; for example, "h1", 10, 20 gives
        // "insulation/h1/seriesreadings?offset=10&count=20".
        getRemoteAndStore(receiverSupport, String.format(Locale.ROOT, "insulation/%s/seriesreadings?offset=%d&count=%d", headerID, offset, count),
                LoggingMeasurementDetailListAPIResponse.class, "measurementDetail",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeMicroServiceUri());
    }
    // -----------------------------------------------------------------------------
    // POST UserAccount

    public void postUserAccount(IReceiverSupport rcvrSupport, UserAccount account,
                                String receiverTag, String errorReceiverTag) throws IllegalAccessException {
        // Passing "user" as the extract field selects the eight-argument post, so the operation is
        // "reflect" rather than "remote".
        post(rcvrSupport, "user",
                account,
                UserAccountAPIResponse.class, "user", receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }
    // -----------------------------------------------------------------------------
    // GET CountryList

    public void getCountryListRemote(IReceiverSupport rcvrSupport, String receiverTag,
                                     String errorReceiverTag) throws IllegalAccessException {
        // The country list is fetched as a list and not stored.
        getRemote(rcvrSupport, "country",
                CountryListAPIResponse.class, "country", true,
                receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }

    // -----------------------------------------------------------------------------------
    // PUT invite
    public void putInvite(IReceiverSupport rcvrSupport,
                          Invite invite,
                          String receiverTag, String errorReceiverTag) throws IllegalAccessException {
        // Operation "remote-store", with the reply's "invite" field extracted. This is the
        // ManagedObject put without an ignore_status extra.
        put(rcvrSupport,
                "invite",
                invite,
                InviteAPIResponse.class, "invite",
                "remote-store",
                receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }

    // -----------------------------------------------------------------------------------
    // PUT purchase
    public void putPurchase(IReceiverSupport rcvrSupport,
                           Purchase purchase,
                           String receiverTag, String errorReceiverTag) throws IllegalAccessException {
        // Same shape as putInvite but with operation "remote", and the "purchase" field is
        // extracted.
        put(rcvrSupport,
                "purchase",
                purchase,
                PurchaseAPIResponse.class, "purchase", "remote",
                receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }


    // ----------------------------------------------------------------------------------
    // POST CancelInvite
    public void postCancelInvite(IReceiverSupport rcvrSupport,
                                 Invite invite,
                                 String receiverTag, String errorReceiverTag) throws IllegalAccessException {
        // The invite id goes into the path and the whole invite is also sent as the body; a null
        // id would format as "null" in the path. No extract field, so the operation is "remote".
        post(rcvrSupport,
                String.format("invite/%s/cancel", invite.inviteId),
                invite,
                InviteAPIResponse.class,
                receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }
    // ----------------------------------------------------------------------------------
    // POST CreateOrganization

    public void postOrganization(IReceiverSupport rcvrSupport, Organization organization,
                                 String receiverTag, String errorReceiverTag)
            throws IllegalAccessException {
        // Seven-argument post, so the operation is "remote" and no field is extracted from the
        // OrganizationAPIResponse.
        post(rcvrSupport, "organization",
                organization, OrganizationAPIResponse.class,
                receiverTag, errorReceiverTag, Constants.Environment.getFlukeServiceUri());
    }

    public void getOrganizationUserRemovedListRemote(IReceiverSupport receiverSupport, String organizationId,
                                                    String receiver_tag, String error_receiver_tag) {
        // Same endpoint as getOrganizationUserAccountListRemote with activeOnly=false added; for
        // example, "o1" gives "organization/o1/user?activeOnly=false".
        getRemote(receiverSupport, String.format("organization/%s/user?activeOnly=false",organizationId),
                OrganizationUserAccountListAPIResponse.class, "user",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getUserInfoFromUserId(IReceiverSupport receiverSupport, String userId,
                                      String receiver_tag, String error_receiver_tag) {
        // returnList is false because a single user object is expected under "user".
        getRemote(receiverSupport, String.format("user/%s", userId),
                UserAccountAPIResponse.class, "user",
                false, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void assignNewLicense(IReceiverSupport receiverSupport,
                                 String subscriptionId, String userIdToAssignLicense,
                                 String receiver_tag, String error_receiver_tag)
            throws IllegalAccessException {
        // The path puts the user id before the subscription id even though the parameters come in
        // the other order: "s1", "u1" gives "user/u1/subscription/s1". The body is a
        // RevokeLicenseApiResponse built from both ids, and the reply is stored and read as a user
        // under "user".
        put(receiverSupport,
                String.format("user/%s/subscription/%s", userIdToAssignLicense, subscriptionId),
                new RevokeLicenseApiResponse(subscriptionId, userIdToAssignLicense),
                UserAccountAPIResponse.class, "user",
                "remote-store",
                receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void assignSubscriptions(IReceiverSupport receiverSupport,
                                    String userIdToAssignLicense,
                                    AssignSpecificLicenseApiResponse response,
                                    String receiver_tag, String error_receiver_tag)
            throws IllegalAccessException {
        // The caller's object is both the request body and the response class. With a null extract
        // field, nothing is named for the service to pull out of the reply.
        put(receiverSupport,
                String.format("user/%s/subscription", userIdToAssignLicense),
                response,
                AssignSpecificLicenseApiResponse.class, null,
                "remote",
                receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getProductPrice(IReceiverSupport receiverSupport, String ProductId, String CountryCode,
                                String receiver_tag, String error_receiver_tag) {
        // For example, "p1" and "US" give "productprice/product/p1/country/US"; a single object is
        // read from "productprice" and not stored.
        getRemote(receiverSupport,
                String.format("productprice/product/%s/country/%s", ProductId, CountryCode),
                ProductPriceListAPIResponse.class, "productprice",
                false, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getLatestVersion(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag) {
        // Fixed path; one object is read from the "release" field and not stored.
        getRemote(receiverSupport,
                "releaseversion",
                ReleaseVersionAPIResponse.class, "release",
                false, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getNotifications(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
                                 String userId, long lastupdate, String orderDir, int offset, String notifType, boolean store) {
        // The page size is fixed at 10, so offset is the only paging input. For example, userId
        // "u1", lastupdate 0, orderDir "desc", offset 20 and notifType "A" give
        // "user/u1/notifications?ifModifiedSince=0&orderDir=desc&offset=20&count=10&notifType=A".
        String notificationURL = String.format(Locale.getDefault(),
                "user/%s/notifications?ifModifiedSince=%d&orderDir=%s&offset=%d&count=%d&notifType=%s", userId, lastupdate, orderDir, offset, 10, notifType);
        // The store flag only switches between "remote-store" and "remote"; the path, response
        // class, extract field and base address stay the same.
        if (store) {
            getRemoteAndStore(receiverSupport, notificationURL,
                    NotificationListAPIResponse.class, "notification",
                    true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
        } else {
            getRemote(receiverSupport, notificationURL,
                    NotificationListAPIResponse.class, "notification",
                    true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
        }
    }
    
    public void getNotificationsByAsset(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
            String assetID, long ifModifiedSince, String orderDir, int offset) {
    // Always stored, with the page size fixed at 10. For example, "a1", 0, "asc", 10 gives
    // "asset/a1/notifications?ifModifiedSince=0&orderDir=asc&offset=10&count=10".
    String notificationURL = String.format(Locale.ROOT, "asset/%s/notifications?ifModifiedSince=%d&orderDir=%s&offset=%d&count=%d", assetID, ifModifiedSince, orderDir, offset, 10);
        getRemoteAndStore(receiverSupport, notificationURL, NotificationListAPIResponse.class,
                "notification", true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
}

    public void getNotificationBySensor(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
            String deviceId, String sessionId, long ifModifiedSince, String orderDir, int offset, String notificationTypes) {
        // sessionId and the notification types come after the fixed count. For example, "d1",
        // "s1", 5, "desc", 0, "X" gives
        // "sensor/d1/notifications?ifModifiedSince=5&orderDir=desc&offset=0&count=10&sessionId=s1&notifType=X".
        // The result is not stored.
        String notificationURL = String.format(Locale.ROOT, "sensor/%s/notifications?ifModifiedSince=%d&orderDir=%s&offset=%d&count=%d&sessionId=%s&notifType=%s", deviceId, ifModifiedSince,
                orderDir, offset, 10, sessionId, notificationTypes);
        getRemote(receiverSupport, notificationURL,
                NotificationListAPIResponse.class, "notification",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
    }
    
    public void getNotificationsBySession(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
            String sessionID, long ifModifiedSince, String orderDir, int offset, String notifType) {
        // Same paging scheme as the other notification queries, keyed by session; fetched with
        // getRemote, so nothing is stored.
        String notificationURL = String.format(Locale.ROOT, "session/%s/notifications?ifModifiedSince=%d&orderDir=%s&offset=%d&count=%d&notifType=%s", sessionID, ifModifiedSince, orderDir, offset, 10, notifType);
        getRemote(receiverSupport, notificationURL,
                NotificationListAPIResponse.class, "notification",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
    }

    public void fetchMeasurementUnits(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag) {
        // Fixed path on the IoT base address; the "units" list is stored.
        getRemoteAndStore(receiverSupport, "measurementunits", MeasUnitAPIResponse.class,
                "units", true, receiver_tag, error_receiver_tag,
                Constants.Environment.getFlukeIOTServiceUri());
    }

    public void getActiveSession(IReceiverSupport rcvrSupport, String deviceId, String receiverTag, String errorReceiverTag) throws IllegalAccessException {
        // For example, "d1" gives "sessions/active/device?deviceId=d1"; a single object is read
        // from "sessionTool".
        getRemote(rcvrSupport,
                String.format("sessions/active/device?deviceId=%s", deviceId),
                ActiveSessionAPIResponse.class, "sessionTool",
                false, receiverTag, errorReceiverTag, Constants.Environment.getFlukeIOTServiceUri());
    }

    public void postLiveStreamingRequest(IReceiverSupport receiverSupport,
                                         LiveStreamingDTO liveStreamingDTO,
                                         String receiver_tag, String error_receiver_tag) throws IllegalAccessException {
        // Sent to the IoT base address with the seven-argument post, so the operation is "remote"
        // and the reply is read as a generic APIResponse.
        post(receiverSupport,
                "livestreaming", liveStreamingDTO, APIResponse.class,
                receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
    }

    public void getSeveritiesByAsset(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
                                     String assetID) throws IllegalAccessException {
        // The asset id goes into the query string; for example, "a1" gives
        // "assetseverity?assetid=a1". The "severity" list is stored.
        getRemoteAndStore(receiverSupport, String.format("assetseverity?assetid=%s", assetID),
                AssetSeverityListAPIResponse.class, "severity",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getReportMeasurementGroupsByReportID(IReceiverSupport receiverSupport, String receiver_tag,
                                                     String error_receiver_tag, String reportId)
                                                    throws IllegalAccessException {
        // activeOnly is fixed to true and ifModifiedSince to 0, so every active group is
        // requested. For example, "r1" gives
        // "report/r1/measurementgroup?details=true&activeOnly=true&ifModifiedSince=0".
        getRemoteAndStore(receiverSupport, String.format(Locale.ROOT, "report/%s/measurementgroup?details=true&activeOnly=%s&ifModifiedSince=%d", reportId, true, 0),
                MeasurementGroupListAPIResponse.class, "measurementGroup",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeMicroServiceUri());
    }
    
    public void getUserRoles(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag) {
        // Fixed path; the "roles" list is stored.
        getRemoteAndStore(receiverSupport, "role",
                UserRoleListAPIResponse.class, "roles",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    public void getSessionsByAsset(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag,
                                   boolean store, String assetId, int sessionTool,
                                   int recordCount, int recordNumber, boolean activeOnly, 
                                   boolean lwgt, boolean fetchEndSession) throws IllegalAccessException {
        // The parameters do not follow URL order: recordNumber fills offset and recordCount fills
        // count. For example, "a1", sessionTool 2, recordCount 10, recordNumber 30 and three false
        // flags give
        // "sessions/asset/a1?sessionType=2&offset=30&count=10&activeOnly=false&lwgt=false&endedOnly=false".
        String url = String.format("sessions/asset/%s?sessionType=%d&offset=%d&count=%d&activeOnly=%s&lwgt=%s&endedOnly=%s", assetId, sessionTool, recordNumber, recordCount, activeOnly, lwgt, fetchEndSession);
        // Both branches pass a null extract field and returnList false; only the operation
        // differs.
        if (store) {
            getRemoteAndStore(receiverSupport, url, SessionListAPIResponse.class,
                    null, false, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
        } else {
            getRemote(receiverSupport, url, SessionListAPIResponse.class,
                    null, false, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
        }
    }
    
    public void getConfigCount(IReceiverSupport receiverSupport, String orgId, String model, String receiver_tag, String error_receiver_tag) throws IllegalAccessException {
        // For example, "o1" and "M" give "org/o1/sensors/config/counts?model=M"; there is no
        // extract field, it is not a list, and it is not stored.
        getRemote(receiverSupport, String.format("org/%s/sensors/config/counts?model=%s", orgId, model),
                SensorConfigCountAPIResponse.class, null, false, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeIOTServiceUri());
    }

    public void getSerialIds(IReceiverSupport receiverSupport, String organizationId, String receiver_tag, String error_receiver_tag) {
        // For example, "o1" gives "device/org/o1"; the "deviceInfo" list is stored.
        getRemoteAndStore(receiverSupport, String.format("device/org/%s", organizationId),
                LicensedSerialIdsAPIResponse.class, "deviceInfo",
                true, receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }
    
    public void createNewAsset(IReceiverSupport receiverSupport, String receiver_tag, String error_receiver_tag, ArrayList<AssetSerialNumber> assetSerialNumberList) throws IllegalAccessException {
        // Passing an ArrayList selects the list overload of put, so the body goes under "list"
        // with return_list forced true and no request_class extra.
        put(receiverSupport, "asset/tagging", assetSerialNumberList, AssetListAPIResponse.class, "asset",
                "remote", receiver_tag, error_receiver_tag, Constants.Environment.getFlukeServiceUri());
    }

    // --------------------------------------------------------------------------

    private Intent makeIntent(Context ctx, String url, String action, String receiver_tag, String error_receiver_tag,
                              String serverAddr) {
        // Explicit intent, so only NetworkService receives it; the caller's context is used only
        // to build it.
        Intent intent = new Intent(ctx, NetworkService.class);
        intent.setAction(action);
        // The resource path and base address travel separately under "url" and "server_addr"; the
        // tags are copied unchanged so replies can be matched to the caller's receivers.
        intent.putExtra("server_addr", serverAddr);
        intent.putExtra("url", url);
        intent.putExtra("receiver_tag", receiver_tag);
        intent.putExtra("error_receiver_tag", error_receiver_tag);
        // Both the stored login response and its token must be non-null. Otherwise the auth_token
        // extra is left out rather than set to null.
        if (mApplication.getLoginAPIResponse() != null && mApplication.getLoginAPIResponse().token != null) {
            intent.putExtra("auth_token", mApplication.getLoginAPIResponse().token);
        }
        return intent;
    }


    @SuppressWarnings("ConstantConditions")
    private void putDataBundle(Intent intent, ManagedObject data) throws IllegalAccessException {
        // The object writes its own fields into the Bundle; if that throws IllegalAccessException,
        // nothing is attached to the intent.
        Bundle bundle = new Bundle();
        data.writeToBundle(bundle);
        // The Bundle is marshalled into a Parcel only to log its size. The parcel is recycled at
        // once and must not be touched afterwards.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        Log.d(TAG, "parcel size = " + parcel.dataSize());
        parcel.recycle();
        // request_class carries the body's concrete type next to the "data" bundle.
        intent.putExtra("data", bundle);
        intent.putExtra("request_class", data.getClass());
    }

    @SuppressWarnings("ConstantConditions")
    private void putDataListBundle(Intent intent, ArrayList<? extends ManagedObject> data)
            throws IllegalAccessException {
        Bundle bundle = new Bundle();
        // The whole list is written by the static ManagedObject.writeToBundle into a single
        // Bundle.
        ManagedObject.writeToBundle(data, bundle);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.recycle();
        // Lists go under "list" instead of "data" and carry no request_class; return_list is
        // forced true for every list upload.
        intent.putExtra("list", bundle);
        intent.putExtra("return_list", true);
    }

    public void select(IReceiverSupport rcvrSupport, String sql, Class<? extends ManagedObject> response_class,
                       String receiver_tag, String error_receiver_tag) {
        // The caller supplies the complete SQL text. The intent carries no server address or auth
        // token because it targets local storage.
        Intent intent = selectIntent(rcvrSupport.getContext(), sql, response_class, receiver_tag, error_receiver_tag);
        rcvrSupport.makeRequest(intent);
    }

    private void execDelete(IReceiverSupport rcvrSupport, String table, String where, String receiver_tag,
                            String error_receiver_tag) {
        // Used by deleteInviteLocal, which builds the where clause itself.
        Intent intent = sqlDeleteIntent(rcvrSupport.getContext(), table, where, receiver_tag, error_receiver_tag);
        rcvrSupport.makeRequest(intent);
    }

    /**
     * Table and where clause travel as separate extras; there is no operation, server address or
     * token.
     */
    private Intent sqlDeleteIntent(Context ctx, String table, String where, String receiver_tag, String error_receiver_tag) {
        Intent intent = new Intent(ctx, NetworkService.class);
        intent.setAction(NetworkService.ACTION_SQL_DELETE);
        intent.putExtra("table", table);
        intent.putExtra("where", where);
        intent.putExtra("receiver_tag", receiver_tag);
        intent.putExtra("error_receiver_tag", error_receiver_tag);
        return intent;
    }

    private Intent selectIntent(Context ctx, String sql, Class<? extends ManagedObject> response_class,
                                String receiver_tag, String error_receiver_tag) {
        // Carries the SQL and the class to read rows into, plus the two tags.
        Intent intent = new Intent(ctx, NetworkService.class);
        intent.setAction(NetworkService.ACTION_SQL_SELECT);
        intent.putExtra("sql", sql);
        intent.putExtra("response_class", response_class);
        intent.putExtra("receiver_tag", receiver_tag);
        intent.putExtra("error_receiver_tag", error_receiver_tag);
        return intent;
    }

    /**
     * The operation "remote" is the only difference from getRemoteAndStore. A null extract field
     * is accepted and forwarded as is, as getSessionsByAsset and getConfigCount do.
     */
    private void getRemote(IReceiverSupport rcvrSupport, String resource, Class<? extends ManagedObject> response_class,
                           String extractField, boolean returnList,
                           String receiver_tag, String error_receiver_tag,
                           String serverAddr) {

        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_GET, receiver_tag, error_receiver_tag,
                serverAddr);
        intent.putExtra("operation", "remote");
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        intent.putExtra("return_list", returnList);
        rcvrSupport.makeRequest(intent);
    }

    private void getRemoteAndStore(IReceiverSupport rcvrSupport, String resource, Class<? extends ManagedObject> response_class,
                                   String extractField, boolean returnList,
                                   String receiver_tag, String error_receiver_tag,
                                   String serverAddr) {

        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_GET, receiver_tag, error_receiver_tag,
                serverAddr);
        // "remote-store" is the only change from getRemote; every other extra is identical.
        intent.putExtra("operation", "remote-store");
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        intent.putExtra("return_list", returnList);
        rcvrSupport.makeRequest(intent);
    }

    /**
     * Overload without an extract field: the operation is "remote" and no extra_extract_field is
     * put.
     */
    private void post(IReceiverSupport rcvrSupport,
                      String resource, ManagedObject data,
                      Class<? extends ManagedObject> response_class,
                      String receiver_tag, String error_receiver_tag,
                      String serverAddr) throws IllegalAccessException {
        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_POST, receiver_tag, error_receiver_tag,
                serverAddr);
        // Writing the body can throw, which propagates to the caller before anything is
        // dispatched.
        putDataBundle(intent, data);
        intent.putExtra("operation", "remote");
        intent.putExtra("response_class", response_class);
        rcvrSupport.makeRequest(intent);
    }

    /**
     * Adding an extract field changes the operation to "reflect"; callers choose this overload
     * simply by passing the extra string.
     */
    private void post(IReceiverSupport rcvrSupport,
                      String resource, ManagedObject data,
                      Class<? extends ManagedObject> response_class,
                      String extractField,
                      String receiver_tag, String error_receiver_tag,
                      String serverAddr) throws IllegalAccessException {
        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_POST, receiver_tag, error_receiver_tag,
                serverAddr);
        putDataBundle(intent, data);
        intent.putExtra("operation", "reflect");
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        rcvrSupport.makeRequest(intent);
    }


    /**
     * The caller picks the operation. No ignore_status extra is put at all, unlike the two
     * builders below.
     */
    private void put(IReceiverSupport rcvrSupport,
                     String resource, ManagedObject data,
                     Class<? extends ManagedObject> response_class,
                     String extractField, String operation,
                     String receiver_tag, String error_receiver_tag,
                     String serverAddr) throws IllegalAccessException {

        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_PUT, receiver_tag, error_receiver_tag,
                serverAddr);
        putDataBundle(intent, data);
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        intent.putExtra("operation", operation);
        rcvrSupport.makeRequest(intent);
    }

    /**
     * List counterpart of the put above, chosen when the body is an ArrayList of ManagedObjects.
     */
    private void put(IReceiverSupport rcvrSupport,
                     String resource, ArrayList<? extends ManagedObject> data,
                     Class<? extends ManagedObject> response_class,
                     String extractField, String operation,
                     String receiver_tag, String error_receiver_tag,
                     String serverAddr) throws IllegalAccessException {

        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_PUT, receiver_tag, error_receiver_tag, serverAddr);
        // Puts the body under "list" and forces return_list true.
        putDataListBundle(intent, data);
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        intent.putExtra("operation", operation);
        rcvrSupport.makeRequest(intent);
    }

    /**
     * Same as the first put plus an explicit ignore_status flag, which is put even when it is
     * false.
     */
    private void put(IReceiverSupport rcvrSupport,
                     String resource, ManagedObject data,
                     Class<? extends ManagedObject> response_class,
                     String extractField, String operation, boolean ignoreStatus,
                     String receiver_tag, String error_receiver_tag,
                     String serverAddr) throws IllegalAccessException {

        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_PUT, receiver_tag, error_receiver_tag,
                serverAddr);
        putDataBundle(intent, data);
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        intent.putExtra("operation", operation);
        intent.putExtra("ignore_status", ignoreStatus);
        rcvrSupport.makeRequest(intent);
    }

    /**
     * Produces the same extras as the put above called with ignoreStatus true. The order of the
     * putExtra calls does not matter because extras are stored by key.
     */
    private void putIgnoreStatus(IReceiverSupport rcvrSupport,
                                 String resource, ManagedObject data,
                                 Class<? extends ManagedObject> response_class,
                                 String extractField, String operation,
                                 String receiver_tag, String error_receiver_tag,
                                 String serverAddr) throws IllegalAccessException {

        Intent intent = makeIntent(rcvrSupport.getContext(),
                resource, NetworkService.ACTION_PUT, receiver_tag, error_receiver_tag,
                serverAddr);
        putDataBundle(intent, data);
        intent.putExtra("ignore_status", true);
        intent.putExtra("response_class", response_class);
        intent.putExtra("extra_extract_field", extractField);
        intent.putExtra("operation", operation);
        rcvrSupport.makeRequest(intent);
    }

}
