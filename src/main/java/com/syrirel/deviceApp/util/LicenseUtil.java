/*
 * Answers license questions from a shared instance created when the class loads. It works out how
 * many seats remain for a license summary or a subscription, checks whether the logged-in user's
 * role is one of two fixed role ids, and maps a country id to a language code. It also keeps a
 * managed-license flag that callers set and read. The country table is filled once in the
 * constructor; the flag starts false and is kept only in memory.
 */
package com.syrirel.deviceApp.util;

import android.app.Activity;
import android.content.Context;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.LicenseSummary;
import com.syrirel.database.Subscription;
import com.syrirel.deviceApp.R;

import java.util.HashMap;

public class LicenseUtil {

    private static LicenseUtil mLicenseUtil = new LicenseUtil();

    private HashMap<String, String> countryMap;

    private int year_1970 = 1970;

    private boolean mIsLicenseManaged;

    public LicenseUtil() {
        addCountrySupportedLocale();
    }

    public static LicenseUtil getInstance(){
        return mLicenseUtil;
    }

    /**
     * get the available license total for particular license summary object
     */
    public int getAvailableLicenseForLicenseSummary(LicenseSummary licenseSummary) {
        // Total minus pending invites and active users, e.g. total 10, pending 2, active 5 gives
        // 3; the result goes negative if invites and users exceed the total.
        int avaLicense = (licenseSummary.totalUsages - (licenseSummary.pendingInvites + licenseSummary.activeUsers));
        return avaLicense;
    }

    /**
     *  get available licence information from Subscription model object
     */
    public String getAvailableLicenseInfoForSubscription(Context context , Subscription subscription) {
        String availLicenseString = "";
        int availableLicense = 0;
        int totalLicense = 0;
        if(subscription != null) {
            totalLicense = subscription.totalUsage;

            // A null subscription or a total of 0 reports 0 available of 0, with no subtraction
            // done.
            if (totalLicense != 0) {
                int activeUser = subscription.activeUsers;
                int inviteUser = subscription.pendingInvites;
                availableLicense = totalLicense - (activeUser + inviteUser);
            }
        }
        // The format string receives the available count first and the total second.
        availLicenseString = String.format(context.getString(R.string.available_license_info), availableLicense, totalLicense);
        return availLicenseString;
    }

    /**
     * This method to check current user is admin or not
     * @param mactivity Activity used to reach the application and its login response
     * @return true if the current user's role is an admin role
     */
    public boolean isCurrentUserAdmin(Activity mactivity) {
        FlukeApplication app = (FlukeApplication) mactivity.getApplication();
        // Takes the role of the first user in the login response, so the application must already
        // hold a login response with at least one user.
        String RoleId = app.getLoginAPIResponse().user.get(0).roleId;
        // Compares against two fixed role ids, ignoring case.
        return RoleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a") || RoleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B");
    }

    public String getLanguageCode(String countryId) {
        // Ids not in the table give null, as HashMap.get does for a missing key.
        return countryMap.get(countryId);
    }

    private void addCountrySupportedLocale(){
        // Two of the four country ids map to the same code "en".
        countryMap = new HashMap<String, String>(4);
        countryMap.put("012c0ff6-ae7e-4842-bcd3-1814b5f03005", "de");
        countryMap.put("5d25fb6f-a208-4ce9-8a55-58d7d8af74dc", "en-uk");
        countryMap.put("d18ee457-8ed3-4857-991d-8f47c0da9315", "en");
        countryMap.put("f612e031-dd39-44e6-997c-8eed593befbb", "en");
    }


    public boolean isManagedLicense(){
        return mIsLicenseManaged;
    }

    public void setManageLicense(boolean isManag){
        mIsLicenseManaged = isManag;
    }
}
