/*
 * Saves the temperature unit picked by the user to the local database when a local broadcast
 * arrives. register listens for one action through LocalBroadcastManager, and onReceive reads the
 * int extra. updateTempPref then maps that int to one of two preference ids and writes it to the
 * TEMPERATURE_UNIT row of the first user, creating the row if none exists.
 */
package com.syrirel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.team.database.UserPreferences;

import java.util.List;

/*
* Broadcast receiver for updating cloud unit preference.
* Preference id for celsius - "C7001ABE-BC55-11E2-9678-15B654818C3B"
* Preference id for Fahrenheit - "C7001AE6-BC55-11E2-9678-15B654818C3B"
*
* */
public class UpdateGlobalTempPreference extends BroadcastReceiver {

    /**
     * Delivered only by LocalBroadcastManager, so senders must broadcast this action locally.
     */
    private static final String ACTION_UPDATE_TEMP_PREF = "com.syrirel.UPDATE_GLOBAL_TEMP";
    /**
     * Reassigned on every update; it holds the last row written.
     */
    private UserPreferences temraturePreference;

    /**
     * This method is used to register the broadcast receiver.
     */
    public void register(Context context) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, new IntentFilter(ACTION_UPDATE_TEMP_PREF));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ACTION_UPDATE_TEMP_PREF)){
            // A missing extra reads as 0 and goes through the same mapping as any other value.
            int globalTempPref = intent.getIntExtra("global_temp_pref", 0);
            // The cast requires the application class to be FlukeApplication.
            FlukeApplication app = (FlukeApplication) context.getApplicationContext();
            updateTempPref(app, globalTempPref);
        }
    }

    private void updateTempPref(FlukeApplication app, int selectedGlobalPrefrnce) {

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(app).openDatabase();
        String userId = app.getFirstUserId();
        try {
            // sqlEscapeString quotes the id for the WHERE clause; String.valueOf turns a null id
            // into the text "null".
            List<UserPreferences> userPrefrences = UserPreferences
                    .readListFromDatabase(database, "userAccountId = " +
                            DatabaseUtils.sqlEscapeString(String.valueOf(userId)) + " AND " + "preferenceType = 'TEMPERATURE_UNIT'", false);
            // A new row is created when the user has no TEMPERATURE_UNIT row. Otherwise only the
            // first matching row is changed.
            if(userPrefrences != null){
                temraturePreference = userPrefrences.isEmpty() ? null : userPrefrences.get(0);
                String temPrefSelected = "";
                // Any value other than TempUnit.Celsius.value selects the second id, so unknown
                // values end up as Fahrenheit.
                if(selectedGlobalPrefrnce == TempUnit.Celsius.value){
                    temPrefSelected = "C7001ABE-BC55-11E2-9678-15B654818C3B";
                }else{
                    temPrefSelected  = "C7001AE6-BC55-11E2-9678-15B654818C3B";
                }
                if(temraturePreference != null){
                    temraturePreference.preferenceValue = temPrefSelected;
                    temraturePreference.update(database);
                }
                else {
                    temraturePreference = new UserPreferences(userId, "TEMPERATURE_UNIT", temPrefSelected);
                    temraturePreference.create(database);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and the preference is left unchanged.
            e.printStackTrace();
        }
    }

}
