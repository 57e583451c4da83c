/*
 * Maps license product and role identifiers to display text, product details and feature checks,
 * and keeps local subscription counts in step when team members are added or removed. Most methods
 * are static and stateless and work from fixed identifier constants, matched through string
 * switches or lists. Database-backed checks open the shared database through the helper singleton
 * and hand the query to Subscription or LicenseSummary. Two pieces of state are shared: the
 * singleton instance holds the country-to-language map built in its constructor, and a static sort
 * option lasts for the whole process. showLockDialog gets its title and message from
 * getMessageAndTitle and wires up call, email and cancel buttons.
 */
package com.syrirel.team.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.team.database.LicenseSummary;
import com.syrirel.team.database.ProductPrice;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserSubscriptionRequest;
import com.syrirel.team.ui.states.ProductTypeEnum;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * LicenseUtil is common utility functions reside here.All utility methods
 * related to the Team License is included in this class.
 * 
 */
public class LicenseUtil {

    // Team Administrator User Id
    private static final String ADMIN_API_USER_ID_1 = "66dd3a48-5185-11e3-9430-fbcf1b1a2e9a";
    /**
     * Both identifiers count as administrator roles in isCurrentUserAdmin, where the comparison
     * ignores case.
     */
    private static final String ADMIN_API_USER_ID_2 = "B5C423C8-BC53-11E2-9678-15B654818C3B";

    /**
     * Static, so one value is shared by every caller in the process. It starts at 0 and is not
     * saved anywhere, so it resets when the process restarts.
     */
    private static int mSortOption = 0;

    /**
     * Product identifiers are matched in two ways below. The switch statements in
     * getUserProductDetails and getLicenseName match exact case, while
     * isConditionalMonitoringLicense, isFreeProduct and the subscription-request helpers ignore
     * case.
     */
    private static final String ASSET_PRO_IDS_5 = "C63FA8B8-AD85-40D5-B39C-4D51D0AD0813";
    private static final String ASSET_PRO_IDS_10 = "7AE2C906-FF65-4341-9731-ED6A045AF0E9";
    private static final String ASSET_PRO_IDS_4_MONTHS = "2E9A769B-0D87-4C93-9326-CE1DC87516B2";
    private static final String ASSET_PRO_IDS_1_YEAR = "14831503-4AE8-41CF-924F-12627CEE49E0";
    private static final String ASSET_PRO_IDS_ENTERPRISE = "A9DAAF19-2BDC-4CD7-B6F7-98627149988E";
    private static final String CONDITION_MONITOR_PRODUCT_ID = "4381d1b6-13cf-4bc7-88d5-b775cefd127c";
    /**
     * Server country identifiers. They key countryMap and back CountryEnum, so both must change
     * together.
     */
    private static final String SERVER_COUNTRY_ID_USA = "d18ee457-8ed3-4857-991d-8f47c0da9315";
    private static final String SERVER_COUNTRY_ID_GERMANY = "012c0ff6-ae7e-4842-bcd3-1814b5f03005";
    private static final String SERVER_COUNTRY_ID_UK = "5d25fb6f-a208-4ce9-8a55-58d7d8af74dc";
    private static final String SERVER_COUNTRY_ID_CANADA = "f612e031-dd39-44e6-997c-8eed593befbb";

    private static final String VIBRATION_MONITOR_PRODUCT_ID = "20ed36da-fc0e-4a66-9fd2-c84870f0ff58";
    private static final String THERMAL_MONITOR_PRODUCT_ID = "99341615-91e6-4e15-826a-7a7047a7fa82";
    private static final String POWER_MONITOR_PRODUCT_ID = "9a0a6b89-8fb1-4351-b633-c4f703fc2e56";
    private static final String ELECTRICAL_PRODUCT_ID = "355773a7-edcf-4887-a79e-731c0e179ad1";
    private static final String POWER_LOGGER_PRODUCT_ID = "185ca536-80e5-477f-af64-4a8da05074f7";
    private static final String MEASUREMENT_PRODUCT_ID = "358603F4-DC47-4C76-AC30-42B3EFA883CB";
    private static final String FREE_ASSETS_30_DAYS_PRODUCT_ID = "4E9D5F64-8997-4E12-BCAA-69FBB4294C71";
    private static final String FREE_ASSETS_90_DAYS_PRODUCT_ID = "04A8D2E4-48A5-48B4-9213-4B48BF185179";
    private static final String FREE_ASSETS_ORIGINAL_USER_PRODUCT_ID = "16ECE06B-06A9-4D16-AD56-BDBE23587911";
    private static final String ASSETS_TRIAL_PACK_PRODUCT_ID = "E4FC6FB9-C438-4588-9CA3-B6E64BDF06D5";

    /**
     * License type identifiers returned under the "licensetypeid" key by getUserProductDetails.
     */
    private static final String ASSETS_TYPE_ID = "2CC701C3-0E55-45AD-BB1F-E20413DEB3C4";
    private static final String FCCM_TYPE_ID = "cf08d3ca-d1f8-4e98-8090-9bda435b60e3";
    private static final String MEASUREMENT_TYPE_ID = "B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE";

    private static final String ASSET_MURPHY_ORIGINAL_USER_LICENSE_TYPE_ID = "902225AF-974E-46E9-9386-F3F46D3D1A24";

    /**
     * Instance state filled by the constructor. Only the singleton's copy is reachable through
     * getInstance, and it maps a server country id to a language tag.
     */
    private HashMap<String, String> countryMap;

    /**
     * Created eagerly when the class loads, so getLanguageCode works on the first getInstance call
     * without further setup.
     */
    private static LicenseUtil mLicenseUtil = new LicenseUtil();

    public static LicenseUtil getInstance() {
        return mLicenseUtil;
    }


    /**
     * Get the number of licenses still available in the given license summary.
     *
     * @param licenseSummary
     *            Team license summary.
     * @return Total usages minus pending invites and active users, or 0 when
     *         no summary is given.
     */
    public int getAvailableLicenseForLicenseSummary(LicenseSummary licenseSummary) {
        // Worked example: 10 total usages, 2 pending invites and 3 active users give 5. If users
        // and invites exceed the usages, the result is negative.
        int count = 0;
        if (licenseSummary != null) {
            count = licenseSummary.totalUsages - licenseSummary.pendingInvites - licenseSummary.activeUsers;
        }
        return count;
    }

    /***
     * Method to return Available license info.
     *
     * @param context
     *            Activity context
     * @param subscription
     *            Selected Subscription entity.
     * @return Return formatted String having no of available license and total
     *         usages.
     */
    public String getAvailableLicenseInfoForSubscription(Context context, Subscription subscription) {
        // Either null input gives an empty string rather than a formatted message.
        if (context == null || subscription == null) {
            return "";
        }
        int totalUsage = subscription.totalUsages;
        int availableLicense = 0;
        // With zero total usages the available count stays 0 instead of being computed from active
        // users and invites. Otherwise 10 usages, 3 active and 2 pending format as "5" and "10" in
        // the available_license_info template.
        if (totalUsage != 0) {
            availableLicense = totalUsage - subscription.activeUsers - subscription.pendingInvites;
        }
        return String.format(context.getString(R.string.available_license_info), String.valueOf(availableLicense),
                String.valueOf(totalUsage));
    }

    /***
     * Method check whether current logged in user admin or not.
     *
     * @param context
     *            Activity context
     * @return boolean value either true or false.
     */
    public boolean isCurrentUserAdmin(Activity context) {
        // The role comes from the first user in the cached login response, so a login must have
        // completed and the user list must hold at least one entry before this is called.
        String user_role_id = ((FlukeApplication) context.getApplication()).getLoginAPIResponse().user.get(0).roleId;
        if ((user_role_id.equalsIgnoreCase(ADMIN_API_USER_ID_1))
                || (user_role_id.equalsIgnoreCase(ADMIN_API_USER_ID_2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for a country id that is not in countryMap, because HashMap.get finds no entry.
     */
    public String getLanguageCode(String countryID) {
        return countryMap.get(countryID);
    }

    private void addCountrySupportedLocale() {
        // Holds four entries. The USA and Canada ids share the same tag, so the reverse lookup
        // from tag to country is not unique.
        countryMap = new HashMap<String, String>(4);
        countryMap.put(SERVER_COUNTRY_ID_USA, "en");
        countryMap.put(SERVER_COUNTRY_ID_GERMANY, "de");
        countryMap.put(SERVER_COUNTRY_ID_UK, "en-uk");
        countryMap.put(SERVER_COUNTRY_ID_CANADA, "en");
    }

    /**
     * Constructor to create the instance of this class and initialize the static
     * data resources.
     *
     */
    public LicenseUtil() {
        // Builds countryMap before any lookup. Because the singleton is created in a static
        // initializer, its map exists before getInstance returns.
        this.addCountrySupportedLocale();
    }

    /**
     * Returns a map with the keys "Product Name", "License Type", "licensetypeid" and
     * "Subscription Type". A null context, an empty id, or an id that no case matches all give an
     * empty map.
     */
    public static HashMap<String, String> getUserProductDetails(String pro_id, Context context) {
        HashMap<String, String> userProductDetails = new HashMap<String, String>();
        String pro_name = "";
        String license_type = "";
        String licensetypeid = "";
        String subscr_type = "";

        if (context != null && !TextUtils.isEmpty(pro_id)) {
            // Java string switches compare with equals, so the id must match the constant's exact
            // case. A lowercase copy of a mixed-case id falls through to default.
            switch (pro_id) {
            case FREE_ASSETS_30_DAYS_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fca_30_days_free_trail);
                license_type = "FC Assets - Trial";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Free";
                break;

            case FREE_ASSETS_90_DAYS_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fca_90_days_free_trail);
                license_type = "FC Assets - Trial";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Free";
                break;

            case MEASUREMENT_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fcm);
                license_type = "FC Measurements";
                licensetypeid = MEASUREMENT_TYPE_ID;
                subscr_type = "Free";
                break;
            case POWER_LOGGER_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fccm_power);
                license_type = "FC Condition Monitoring - Power Logger";
                licensetypeid = FCCM_TYPE_ID;
                subscr_type = "Paid";
                break;
            case FREE_ASSETS_ORIGINAL_USER_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fca_original_user);
                license_type = "FC Assets - Original User";
                licensetypeid = ASSET_MURPHY_ORIGINAL_USER_LICENSE_TYPE_ID;
                subscr_type = "Free";
                break;

            case ASSETS_TRIAL_PACK_PRODUCT_ID:
                pro_name = context.getString(R.string.product_test_pack);
                license_type = "FC Assets - Trial";
                licensetypeid = MEASUREMENT_TYPE_ID;
                subscr_type = "Free";
                break;
            case ASSET_PRO_IDS_5:
                pro_name = context.getString(R.string.product_fca_5_pack);
                license_type = "FC Assets";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Paid";
                break;
            case ASSET_PRO_IDS_10:
                pro_name = context.getString(R.string.product_fca_10_pack);
                license_type = "FC Assets";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Paid";
                break;
            case ASSET_PRO_IDS_4_MONTHS:
                pro_name = context.getString(R.string.product_fca_6_months);
                license_type = "FC Assets";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Paid";
                break;
            case ASSET_PRO_IDS_1_YEAR:
                pro_name = context.getString(R.string.product_fca_1_year);
                license_type = "FC Assets";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Paid";
                break;
            case ASSET_PRO_IDS_ENTERPRISE:
                pro_name = context.getString(R.string.product_fca_enterprise);
                license_type = "FC Assets";
                licensetypeid = ASSETS_TYPE_ID;
                subscr_type = "Paid";
                break;
            case ELECTRICAL_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fccm_electrical);
                license_type = "FC Condition Monitoring - Electrical";
                licensetypeid = FCCM_TYPE_ID;
                subscr_type = "Paid";
                break;
            case THERMAL_MONITOR_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fccm_thermal_imaging);
                license_type = "FC Condition Monitoring - Thermal";
                licensetypeid = FCCM_TYPE_ID;
                subscr_type = "Paid";
                break;
            case POWER_MONITOR_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fccm_power);
                license_type = "FC Condition Monitoring - Power";
                licensetypeid = FCCM_TYPE_ID;
                subscr_type = "Paid";
                break;
            case CONDITION_MONITOR_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fccm);
                license_type = "FC Condition Monitoring";
                licensetypeid = FCCM_TYPE_ID;
                subscr_type = "Paid";
                break;
            case VIBRATION_MONITOR_PRODUCT_ID:
                pro_name = context.getString(R.string.product_fccm_vibration);
                license_type = "FC Condition Monitoring - Vibration";
                licensetypeid = FCCM_TYPE_ID;
                subscr_type = "Paid";
                break;

            default:
                // Unknown products leave the map empty
                return userProductDetails;
            }
            // Reached only after a case matched, so either all four keys are set or none are.
            userProductDetails.put("Product Name", pro_name);
            userProductDetails.put("License Type", license_type);
            userProductDetails.put("licensetypeid", licensetypeid);
            userProductDetails.put("Subscription Type", subscr_type);
        }
        return userProductDetails;
    }

    /**
     * Moves the active user count by exactly one, both on the subscription row and on the license
     * summary row of the same license type.
     */
    public static void updateActiveUsersInSubscriptionAndLicenseSummary(Context context,
            Subscription successSubscription, boolean isIncrement) {
        // A null subscription, or one without an id, makes the call do nothing.
        if (successSubscription != null && !TextUtils.isEmpty(successSubscription.subscriptionId)) {
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(context).openDatabase();

            // Starts from the count held on the in-memory object, so that object must reflect the
            // stored row. For example, 4 active with isIncrement false writes 3.
            int activeUsers = successSubscription.activeUsers;
            if (isIncrement) {
                activeUsers += 1;

            } else {
                activeUsers -= 1;
            }
            successSubscription.updateActiveUsers(database, activeUsers);
            // The license type is read back from the database by subscription id, and the summary
            // row is found by that type. If either lookup comes back empty, only the subscription
            // row has changed.
            String licenseTypeId = Subscription.getLicenseTypeId(successSubscription.subscriptionId, database);
            if (!TextUtils.isEmpty(licenseTypeId)) {
                LicenseSummary licenseSummary = LicenseSummary.readLicenseSummaryLicenseTypeID(database, licenseTypeId);
                if (licenseSummary != null) {
                    if (isIncrement) {
                        // The summary uses its own stored activeUsers, not the subscription's
                        // count, so the two totals can differ while each moves by one.
                        licenseSummary.updateActiveUsers(database, licenseSummary.activeUsers + 1);
                    } else {
                        licenseSummary.updateActiveUsers(database, licenseSummary.activeUsers - 1);
                    }
                }
            }

        }
    }

    /***
     * Method to return the product price with its currency.
     *
     * @param productPrice
     *            Selected ProductPrice entity.
     * @return Return the product price with its currency.
     */
    public static String getProductDisplayPrice(ProductPrice productPrice) {
        // Null input returns an empty string.
        String displayPrice = "";
        if (productPrice != null) {
            // The currency symbol is prefixed to the price formatted for the device's default
            // locale, so grouping and decimal separators follow that locale. For example, price
            // "1234.5" in USD under a US locale reads "$1,234.5". Double.parseDouble throws
            // NumberFormatException on a non-numeric price.
            HashMap<String, String> currencySymbolMap = new HashMap<String, String>();
            currencySymbolMap.put("GBP", "\uffe1");
            currencySymbolMap.put("CAD", "C$");
            currencySymbolMap.put("USD", "$");
            currencySymbolMap.put("EUR", "€");
            currencySymbolMap.put("INR", "Rs.");
            displayPrice = currencySymbolMap.get(productPrice.currencyCode)
                    + DecimalFormat.getInstance(Locale.getDefault()).format(Double.parseDouble(productPrice.price));
        }
        return displayPrice;
    }

    /***
     * Method to return the boolean value representing the user visit today or
     * not.
     *
     * @param context
     *            Activity context
     * @param key
     *            SharedPrefrence key.
     * @param milliSecond
     *            Date in milliseconds
     * @return Return boolean value either true or false
     */
    public static boolean isVisitedToday(Context context, String key, long milliSecond) {
        // The fixed US locale and SHORT style give a day-level string in the default time zone, so
        // any two timestamps on the same calendar day produce equal strings.
        DateFormat dateFormater = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
        String todayDate = dateFormater.format(new Date(milliSecond));
        String yesterdayDate = null;
        // A null context or key skips the preferences entirely and returns false.
        if (context != null && !TextUtils.isEmpty(todayDate) && key != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Team Last Visited Date",
                    Context.MODE_PRIVATE);
            // Reads the previously stored day before overwriting it with today's. The write
            // happens even when the answer is false, so the first call on a day returns false and
            // later calls that day return true.
            yesterdayDate = sharedPreferences.getString(key, null);
            sharedPreferences.edit().putString(key, todayDate).apply();
            if (todayDate.equals(yesterdayDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to return Subscription expiry date in no of days.
     *
     * @param expirationDate
     *            Selected Subscription's expiration date.
     * @param currentDate
     *            Current date.
     *
     * @return Subscription expiry date in whole days.
     */
    public static float getSubscriptionRemainingDays(final long expirationDate, final long currentDate) {
        // The millisecond difference is divided as long integers by 86,400,000 and truncated
        // toward zero before widening to float. So 1.5 days (129,600,000 ms) gives 1.0, -1.5 days
        // gives -1.0, and anything within one day either side gives 0.0.
        return (expirationDate - currentDate) / (1000 * 60 * 60 * 24);
    }

    /***
     * Method check whether FCCM power monitor lock license available or not.
     *
     * @param userProducts
     *            List of user products.
     * @return Return boolean value either true or false.
     */
    public static boolean isPowerMonitorProductAvailable(List<String> userProducts) {
        // Plain List.contains, so the match is exact and case-sensitive, and a null list throws.
        return userProducts.contains(POWER_MONITOR_PRODUCT_ID);
    }

    /***
     * Method check whether FCCM power logger lock license available or not.
     *
     * @param userProducts
     *            List of user products.
     * @return Return boolean value either true or false.
     */
    public static boolean isPowerLoggerProductAvailable(List<String> userProducts) {
        return userProducts.contains(POWER_LOGGER_PRODUCT_ID);
    }

    /***
     * Method check whether FCCM electrical lock license available or not.
     *
     * @param userProducts
     *            List of user products..
     * @return Return boolean value either true or false.
     */
    public static boolean isElectricalProductAvailable(List<String> userProducts) {
        return userProducts.contains(ELECTRICAL_PRODUCT_ID);
    }

    /***
     * Method check whether FCCM thermal imaging lock license available or not.
     *
     * @param userProducts
     *            List of user products..
     * @return Return boolean value either true or false.
     */
    public static boolean isThermalProductAvailable(List<String> userProducts) {
        return userProducts.contains(THERMAL_MONITOR_PRODUCT_ID);
    }

    /***
     * Method check whether FCCM mystique assets product license available or
     * not.
     *
     * @param userProducts
     *            List of user products..
     * @return Return boolean value either true or false.
     */
    public static boolean isMystiqueLicenseAvailable(List<String> userProducts) {
        // Checks the one id that isFCCMFeatureEnabled treats as unlocking the feature on its own.
        return userProducts.contains(CONDITION_MONITOR_PRODUCT_ID);
    }

    /***
     * Method check whether FCCM vibration lock license available or not.
     *
     * @param userProducts
     *            List of user products..
     * @return Return boolean value either true or false.
     */
    public static boolean isVibrationLicenseAvailable(List<String> userProducts) {
        return userProducts.contains(VIBRATION_MONITOR_PRODUCT_ID);
    }

    /***
     * Method return message and title for lock popup.
     *
     * @param viewId
     *            Lock View Id.
     * @param context
     *            Activity context
     * @return String array containing message and title for Lock popup.
     *
     */
    public static String[] getMessageAndTitle(int viewId, Context context) {
        // Index 0 holds the title and index 1 the message. A view id not listed leaves both as
        // empty strings.
        String[] msgAndTitle = { "", "" };

        switch (viewId) {
        case R.id.three_phase_power_monitor_layout:
            msgAndTitle[0] = context.getString(R.string.power_license_popup_title);
            msgAndTitle[1] = context.getString(R.string.power_license_popup_message);
            break;

        case R.id.fc3560_select_layout:
            msgAndTitle[0] = context.getString(R.string.vibration_license_popup_title);
            msgAndTitle[1] = context.getString(R.string.vibration_license_popup_message);
            break;
        case R.id.gateway_sensors_layout:
            msgAndTitle[0] = context.getString(R.string.electrical_license_popup_title);
            msgAndTitle[1] = context.getString(R.string.electrical_license_popup_message);
            break;
        case R.id.fc_tools_layout:
            msgAndTitle[0] = context.getString(R.string.thermal_license_popup_title);
            msgAndTitle[1] = context.getString(R.string.thermal_license_popup_message);
            break;

        case R.id.power_logger:
            msgAndTitle[0] = context.getString(R.string.power_logger_license_popup_title);
            msgAndTitle[1] = context.getString(R.string.power_logger_license_popup_message);
            break;

        case R.id.view_active_sessions:
            msgAndTitle[0] = context.getString(R.string.fluke_connect_fccm_subscription_title);
            msgAndTitle[1] = context.getString(R.string.fluke_connect_fccm_subscription_message);
            break;

        default:
            break;
        }
        return msgAndTitle;
    }

    /***
     * Method check whether USER has fccm feature enabled or not.
     *
     * @param context
     *            Activity context
     * @param userProductIds
     *            List of user product list.
     * @return Return boolean value either true or false.
     */
    public static boolean isFCCMFeatureEnabled(Context context, List<String> userProductIds) {

        // The feature is unlocked when CONDITION_MONITOR_PRODUCT_ID is owned, or when exclusive
        // subscription is off and any of the five single-area products is owned. Example: owning
        // only the thermal product returns true with the toggle off and false with it on.
        final boolean isExclusiveSubscriptionEnabled = FeatureToggleManager.getInstance(context)
                .isExclusiveSubscriptionEnabled();
        final boolean isFCCMProductAvailable = LicenseUtil.isElectricalProductAvailable(userProductIds)
                || LicenseUtil.isPowerMonitorProductAvailable(userProductIds)
                || LicenseUtil.isThermalProductAvailable(userProductIds)
                || LicenseUtil.isVibrationLicenseAvailable(userProductIds)
                || LicenseUtil.isPowerLoggerProductAvailable(userProductIds);
        final boolean isMysticLicenseAvailable = LicenseUtil.isMystiqueLicenseAvailable(userProductIds);
        final boolean isFeatureUnlocked = isMysticLicenseAvailable
                || (!isExclusiveSubscriptionEnabled && isFCCMProductAvailable);

        return isFeatureUnlocked;
    }

    /***
     * Method display lock popup dialog.
     *
     * @param context
     *            Activity context
     * @param lockViewId
     *            Lock view id
     * @param isFinish
     *            Whether the activity is finished when the dialog is cancelled
     */
    public static void showLockDialog(final Activity context, int lockViewId, final boolean isFinish) {
        // The parameters captured by the anonymous listeners below must be final. The title
        // fetched here also becomes the email subject.
        final String[] msgAndTitle = LicenseUtil.getMessageAndTitle(lockViewId, context);
        // Listener order matches the button labels passed at the end: call support, send email,
        // then cancel.
        CustomDialogFragment.showErrorDialogWith3Buttons(context, msgAndTitle[0], msgAndTitle[1], "error", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call
                ViewUtils.makePhoneCall(context,context.getString(R.string.fcsupport_phone));


            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type marks the content as email. The chooser lets the user
                // pick which installed app handles it.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.fc_help_email) });
                email.putExtra(Intent.EXTRA_SUBJECT, msgAndTitle[0]);
                email.setType("message/rfc822");
                context.startActivity(Intent.createChooser(email,
                        context.getString(R.string.email_client_chooser_msg)));

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog, and finishes the activity only when isFinish was true.
                CustomDialogFragment.dismissErrorDialog();
                if (isFinish) {
                    context.finish();
                }
            }
        }, context.getString(R.string.str_call), context.getString(R.string.str_send_email),
                context.getString(R.string.cancel_caps), false);
    }

    /***
     * Method to find subscription data entity by using productID
     *
     * @param context
     *            Activity context
     * @param userAvailableProIds
     *            user available productIds list
     * @param productId
     *            productId
     *
     * @return  Subscription helper class
     */
    public static Subscription getUserSubscriptionsByProductId(Context context,
                                                               List<String> userAvailableProIds,
                                                               String productId) {
        // Each of these lookups opens the database through the shared helper and hands the query
        // to Subscription. isValidLicenseAvailable treats a null result as no subscription.
        FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
        SQLiteDatabase database = helper.openDatabase();
        Subscription subscription = Subscription.readUserSubscriptionByProductId(database,
                userAvailableProIds, productId);
        return subscription;
    }

    public static Subscription getUserSubscriptionsByNonFCCMProductId(Context context,
                                                               List<String> userAvailableProIds,
                                                               String productId) {
        FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
        SQLiteDatabase database = helper.openDatabase();
        Subscription subscription = Subscription.readUserSubscriptionByNonFCCMProductId(database,
                userAvailableProIds, productId);
        return subscription;
    }

    public static Subscription getUserSubscriptionsByProductIds(Context context, List<String> userAvailableProIds,
            List<String> productIds) {
        FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
        SQLiteDatabase database = helper.openDatabase();
        Subscription subscription = Subscription.readUserSubscriptionByProductIds(database, userAvailableProIds,
                productIds);
        return subscription;
    }

    /**
     * Checking SubscriptionEntity is active or not.
     * @param toolId Tool Id
     * @return true when the tool has active subscription, false otherwise
     */
    private static boolean isToolSubscriptionActive(Context context, String toolId, String productId,
            String fccmProductType) {

        // Delegates the per-tool active check to Subscription using the product, tool and product
        // type.
        FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
        SQLiteDatabase database = helper.openDatabase();
        return Subscription.isSubscriptionActive(database, productId, toolId, fccmProductType);
    }

    /**
     * Check weather USER has valid license or not.
     *
     * @param context
     *            Activity context
     * @param userAvailablePros
     *            List of user product list.
     * @param productID
     *            FCCM interested ProductID.
     * @param toolId
     *            Tool ID
     * @param fccmProductType
     *            FCCM product type
     * @return true if found then true otherwise return false.
     */
    public static boolean isValidLicenseAvailable(Context context, List<String> userAvailablePros, String productID,
            String toolId, String fccmProductType) {
        Subscription subscription = null;
        // There are three outcomes. No matching subscription gives false. A subscription without a
        // device or device serial number covers any tool and gives true. A device-bound
        // subscription is checked against the given tool.
        subscription = LicenseUtil.getUserSubscriptionsByProductId(context, userAvailablePros, productID);
        if (subscription == null) {
            return false;
        }
        if ((subscription.device == null) || (subscription.device.serialNum == null)) {
            return true;
        } else {
            return LicenseUtil.isToolSubscriptionActive(context, toolId, productID, fccmProductType);
        }
    }

    /***
     * Method return first letters of the string.
     *
     * @param anyString
     *            any string for which we want to first letter.
     * @return String containing first letter of the string.
     *
     */
    public static String getFirstLetter(String anyString) {
        // Null or empty input gives an empty string.
        if (anyString == null || anyString.length() == 0) {
            return "";
        }

        StringBuilder initial = new StringBuilder();
        // Splits on runs of whitespace after trimming, then takes the first character of the first
        // and last words. So "  red  fox  " becomes "rf", "owl" becomes "o", and "a b c" becomes
        // "ac".
        String[] split = anyString.trim().split("(\\s)+");
        // A whitespace-only input trims to "", which split returns as one empty element, and that
        // case is caught here.
        if (split.length == 0 || split[0].length() == 0) {
            return "";
        }

        initial.append(split[0].charAt(0));
        if (split.length > 1)
            initial.append(split[split.length - 1].charAt(0));

        return initial.toString();
    }

    /**
     * Method to set users sort by option selected.
     *
     * @param option
     *            : user selected sorting option.
     */
    public static void setSortOption(int option) {
        // Overwrites the process-wide value that getSortOption reads back.
        LicenseUtil.mSortOption = option;
    }

    /**
     * Method to get users sort by option selected.
     *
     * @return : user selected sorting option.
     */
    public static int getSortOption() {
        return LicenseUtil.mSortOption;
    }

    /**
     * Method to get current selected License name.
     *
     * @return : current selected License name.
     */
    public static String getProductName(Context context,Subscription subscription) {
        // A missing subscription or product id falls back to the measurement label, the same label
        // getLicenseName uses for unknown ids.
        if (subscription != null && subscription.productId != null) {
            return getLicenseName(context,subscription.productId);
        }
        return context.getString(R.string.measurement);
    }

    public static String getLicenseName(final Context context,final String productID) {
        // An empty or null id gives "", unlike getProductName, which falls back to the measurement
        // label.
        if (TextUtils.isEmpty(productID)) {
            return "";
        }
        // The two free trial ids share one label and every asset pack id shares another. Any
        // unlisted id falls to the measurement label.
        switch (productID) {

        case FREE_ASSETS_30_DAYS_PRODUCT_ID:
        case FREE_ASSETS_90_DAYS_PRODUCT_ID:
            return context.getString(R.string.free_trial_assets);

        case MEASUREMENT_PRODUCT_ID:
            return context.getString(R.string.measurement);

        case POWER_MONITOR_PRODUCT_ID:
            return context.getString(R.string.power);

        case VIBRATION_MONITOR_PRODUCT_ID:
            return context.getString(R.string.vibration_team);

        case THERMAL_MONITOR_PRODUCT_ID:
            return context.getString(R.string.thermal);

        case CONDITION_MONITOR_PRODUCT_ID:
            return context.getString(R.string.condition_monitoring);
        case ELECTRICAL_PRODUCT_ID:
            return context.getString(R.string.electrical);
        case POWER_LOGGER_PRODUCT_ID:
            return context.getString(R.string.power_logger);

        case ASSETS_TRIAL_PACK_PRODUCT_ID:
        case FREE_ASSETS_ORIGINAL_USER_PRODUCT_ID:
        case ASSET_PRO_IDS_5:
        case ASSET_PRO_IDS_10:
        case ASSET_PRO_IDS_4_MONTHS:
        case ASSET_PRO_IDS_1_YEAR:
        case ASSET_PRO_IDS_ENTERPRISE:
            return context.getString(R.string.assets);

        default:
            return context.getString(R.string.measurement);
        }

    }

    public static String getFullLicenseName(Context context, String productID) {

        // A null id maps straight to the full measurement product name.
        if (productID == null) {
            return context.getString(R.string.product_fcm);
        }

        // Turns the short label back into a full product name. Any label containing the
        // measurement text, including the one unknown ids get, becomes product_fcm. The free trial
        // label becomes the 90-day trial name, and the assets label becomes the 1-year name
        // whatever the pack. Other labels pass through unchanged.
        String licenseName = getLicenseName(context,productID);
        if (licenseName.contains(context.getString(R.string.measurement))) {
            licenseName = context.getString(R.string.product_fcm);
        } else if (licenseName.equalsIgnoreCase(context.getString(R.string.free_trial_assets))) {
            licenseName = context.getString(R.string.product_fca_90_days_free_trail);
        } else if (licenseName.equalsIgnoreCase(context.getString(R.string.assets))) {
            licenseName = context.getString(R.string.product_fca_1_year);
        }
        return licenseName;
    }
    /**
     * Pairs each supported country with the server id that keys countryMap. getCountryId returns
     * that id for a constant.
     */
    public enum CountryEnum {
        USA(SERVER_COUNTRY_ID_USA), GERMANY(SERVER_COUNTRY_ID_GERMANY), UK(SERVER_COUNTRY_ID_UK), CANADA(
                SERVER_COUNTRY_ID_CANADA);

        private String countryId;

        public String getCountryId() {
            return countryId;
        }

        private CountryEnum(String countryId) {
            this.countryId = countryId;
        }

    }


    /**
     * Check if licence expiry within a month.
     * @param subscription subscription
     * @return true if license expiry with in a month else false.
     */
    public static boolean isExpiryNearing(Subscription subscription) {

        // A non-positive expiration date counts as no expiry and returns false.
        if (subscription.expirationDate > 0) {
            // Converting 30 days to days leaves 30, which becomes 2,592,000,000 ms added to the
            // current GMT time. Any expiry at or before that point, including one already past,
            // returns true.
            long oneMonth = TimeUnit.DAYS.convert(30, TimeUnit.DAYS);
            long OneMonthFromToday = TimeUtil.getGMTTimeInMillis() + TimeUnit.MILLISECONDS.convert(oneMonth, TimeUnit.DAYS);
            if (subscription.expirationDate <= OneMonthFromToday) {
                return true;
            }

        }

        return false;

    }
    public static boolean isConditionalMonitoringLicense(Subscription subscription) {
        // Both sides are lowercased, so the match ignores case across the six condition monitoring
        // ids.
        List<String> productIdsToCheck = Arrays.asList(CONDITION_MONITOR_PRODUCT_ID.toLowerCase(),
                VIBRATION_MONITOR_PRODUCT_ID.toLowerCase(),
                THERMAL_MONITOR_PRODUCT_ID.toLowerCase(), POWER_MONITOR_PRODUCT_ID.toLowerCase(),
                ELECTRICAL_PRODUCT_ID.toLowerCase(), POWER_LOGGER_PRODUCT_ID.toLowerCase());

        if (productIdsToCheck.contains(subscription.productId.toLowerCase())) {
            return true;
        }

        return false;
    }
    public static boolean isFreeProduct(String productid) {
        // Four ids count as free, and the comparison lowercases both sides.
        List<String> freeLincenseIds = Arrays.asList(MEASUREMENT_PRODUCT_ID.toLowerCase(),
                FREE_ASSETS_30_DAYS_PRODUCT_ID.toLowerCase(), FREE_ASSETS_90_DAYS_PRODUCT_ID.toLowerCase(),
                FREE_ASSETS_ORIGINAL_USER_PRODUCT_ID.toLowerCase());

        if (freeLincenseIds.contains(productid.toLowerCase())) {
            return true;
        }

        return false;
    }
    public static boolean isExistAsUserProduct(Context context, String productId, String userId) {
        // The context is cast to Activity to reach the application, so a non-Activity context
        // throws ClassCastException. The final contains check is case-sensitive.
        FlukeApplication application = (FlukeApplication) ((Activity) context).getApplication();
        List<String> userAvailablePros = application.getUserProductIds(userId);
        return userAvailablePros.contains(productId);
    }

    /**
     * Returns the first request whose product id matches, ignoring case, or null when none does.
     * isExistAsUserSubscriptionRequest runs the same loop and reports only whether a match exists.
     */
    public static UserSubscriptionRequest getUserSubRequestForProductId(String productId, List<UserSubscriptionRequest> userSubslists) {
            for (UserSubscriptionRequest userSubscriptionRequest : userSubslists) {
                if (userSubscriptionRequest.getProductId().equalsIgnoreCase(productId)) {
                    return userSubscriptionRequest;
                }
            }
            return null;
       }

    public static boolean isExistAsUserSubscriptionRequest(String productId, List<UserSubscriptionRequest> userSubslists) {
        for (UserSubscriptionRequest userSubscriptionRequest : userSubslists) {
            if (userSubscriptionRequest.getProductId().equalsIgnoreCase(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the expiration date of the first subscription whose product id matches, ignoring
     * case. It returns 0 when none matches, which isExpiryNearing also treats as no expiry.
     */
    public static  long getExpireDate(String productId,List<Subscription> subscriptionList) {
        for (Subscription subscription : subscriptionList) {
            if (subscription.productId.equalsIgnoreCase(productId)) {
                return subscription.expirationDate;
            }
        }
        return 0;
    }

    /**
     * Format the filter name into string.
     *
     * @param context Activity context
     * @param fileredArray List of filter applied
     * @param SelectedAdaperPosition  Current selected licence tap position
     *
     * @return filter string
     */
    public static String formatFilterName(Context context, List<Integer> fileredArray,int SelectedAdaperPosition) {

        List<String> names = new ArrayList<String>();

        // An empty filter list gives "" rather than the filtered-by prefix.
        if(fileredArray.isEmpty()) {
            return "";
        }

        for (Integer index : fileredArray) {
            // Each filter index is offset by the selected tab position before indexing
            // ProductTypeEnum.values(). So index 1 on tab position 2 reads the constant with
            // ordinal 3, and an offset past the last constant throws
            // ArrayIndexOutOfBoundsException.
            ProductTypeEnum productTypes = ProductTypeEnum.values()[index+SelectedAdaperPosition];
            switch (productTypes) {

                case Measurements:
                    names.add(context.getString(R.string.measurement));
                    break;
                case AssetsFreeTrail:
                    names.add(context.getString(R.string.free_trial_assets));
                    break;
                case Assets:
                    names.add(context.getString(R.string.assets));
                    break;
                case Electrical:
                    names.add(context.getString(R.string.electrical));
                    break;
                case PowerMonitor:
                    names.add(context.getString(R.string.power));
                    break;
                case PowerLogger:
                    names.add(context.getString(R.string.power_logger));
                    break;
                case Thermal:
                    names.add(context.getString(R.string.thermal));
                    break;
                case Vibration:
                    names.add(context.getString(R.string.vibration_team));
                    break;
                // Enum constants not listed add nothing, so the text can show fewer names than
                // there are filters.
                default:
                    break;
            }
        }
        // The result is the localized prefix, then " : ", then the names joined by commas with no
        // spaces.
        return context.getString(R.string.filtered_by)+" : "+StringUtils.join(names,",");
    }

    /**
     * Get the product ids for selected filter type.
     *
     * @param filtered List of filter applied
     * @param SelectedAdaperPosition  Current selected licence tap position
     *
     * @return list of filter ids
     */
    public static List<String> filteredProductIds(List<Integer> filtered,int SelectedAdaperPosition) {
        List<String> filteredProductIds = new ArrayList<String>();
        for (Integer integer : filtered) {
            // Uses the same offset rule as formatFilterName, so both must receive the same list
            // and position to agree.
            ProductTypeEnum productTypeEnum = ProductTypeEnum.values()[integer + SelectedAdaperPosition];
           switch (productTypeEnum) {
               case Measurements:
                   filteredProductIds.add(MEASUREMENT_PRODUCT_ID);
                   break;
               case Assets:{
                   filteredProductIds.add(ASSET_PRO_IDS_1_YEAR);
                   filteredProductIds.add(ASSET_PRO_IDS_4_MONTHS);
                   filteredProductIds.add(ASSET_PRO_IDS_1_YEAR);
                   filteredProductIds.add(ASSET_PRO_IDS_5);
                   filteredProductIds.add(ASSET_PRO_IDS_5);
                   filteredProductIds.add(ASSET_PRO_IDS_10);
                   filteredProductIds.add(ASSET_PRO_IDS_ENTERPRISE);
               }
               break;
               case AssetsFreeTrail:{
                   filteredProductIds.add(FREE_ASSETS_30_DAYS_PRODUCT_ID);
                   filteredProductIds.add(FREE_ASSETS_90_DAYS_PRODUCT_ID);
               }
               break;
               case Electrical:
                   filteredProductIds.add(ELECTRICAL_PRODUCT_ID);
                   break;
               case PowerMonitor:
                   filteredProductIds.add(POWER_MONITOR_PRODUCT_ID);
                   break;
               case PowerLogger:
                   filteredProductIds.add(POWER_LOGGER_PRODUCT_ID);
                   break;
               case Vibration:
                   filteredProductIds.add(VIBRATION_MONITOR_PRODUCT_ID);
                   break;
               case Thermal:
                   filteredProductIds.add(THERMAL_MONITOR_PRODUCT_ID);
                   break;
               default:
                   // An unlisted enum constant clears every id gathered so far, but later indices
                   // still add theirs. For example, filters Electrical, an unlisted type, then
                   // Thermal leave only the thermal id.
                   filteredProductIds.clear();
                   break;

           }
        }

        return filteredProductIds;
    }

    /**
     * Method to return Role display name.
     *
     * @param context Activity context
     * @param roleId  Role Id
     * @return Return Role display name string.
     */
    public static String getRoleName(Context context, String roleId) {
        String roleName="";
        // The admin id equals ADMIN_API_USER_ID_1, and both comparisons ignore case. Any role id
        // other than these two gives an empty string.
        final String roleIdOfAdmin = "66dd3a48-5185-11e3-9430-fbcf1b1a2e9a";
        final String roleIdOfStandard = "B5C42396-BC53-11E2-9678-15B654818C3B";
        if (roleId.equalsIgnoreCase(roleIdOfAdmin)) {
            roleName = context.getString(R.string.user_admin);
        } else if (roleId.equalsIgnoreCase(roleIdOfStandard)){
            roleName = context.getString(R.string.user_standard);
        }
        return roleName;
    }


    /**
     * Method to return product ids as per tab name.
     *
     * @param context Activity context
     * @param tabName tab name.
     * @return Return list of string.
     */
    public static String[] getProductIds(Context context, String tabName) {
        // The keys are localized resource strings, so tabName must come from the same resources
        // and locale. An unknown tab returns null, and the map is rebuilt on every call.
        HashMap<String, String[]> keyToProductIdMap = new HashMap<>();

        String[] conditionMonitoringProductIds = {CONDITION_MONITOR_PRODUCT_ID};
        // The asset tab covers the paid packs and the trial pack, but not the 30-day or 90-day
        // free ids.
        String[] assetProductIds = {ASSET_PRO_IDS_4_MONTHS, ASSET_PRO_IDS_1_YEAR,
                                    ASSET_PRO_IDS_5, ASSET_PRO_IDS_10, ASSET_PRO_IDS_ENTERPRISE, ASSETS_TRIAL_PACK_PRODUCT_ID};
        String[] vibrationProductIds = {VIBRATION_MONITOR_PRODUCT_ID};
        String[] thermalProductIds = {THERMAL_MONITOR_PRODUCT_ID};
        String[] powerProductIds = {POWER_MONITOR_PRODUCT_ID};
        String[] electricalProductIds = {ELECTRICAL_PRODUCT_ID};
        String[] powerLoggerProductIds = {POWER_LOGGER_PRODUCT_ID};



        keyToProductIdMap.put(context.getString(R.string.asset_fc), assetProductIds);
        keyToProductIdMap.put(context.getString(R.string.condition_monitoring), conditionMonitoringProductIds);
        keyToProductIdMap.put(context.getString(R.string.electrical), electricalProductIds);
        keyToProductIdMap.put(context.getString(R.string.power), powerProductIds);
        keyToProductIdMap.put(context.getString(R.string.power_logger), powerLoggerProductIds);
        keyToProductIdMap.put(context.getString(R.string.thermal), thermalProductIds);
        keyToProductIdMap.put(context.getString(R.string.vibration_team), vibrationProductIds);
        return keyToProductIdMap.get(tabName);
    }
}
