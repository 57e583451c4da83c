/*
 * Lists the severity entries of one equipment record, passed in the launching intent together with
 * the equipment and a list of user accounts. onCreate must read all three extras before
 * setContentView, because setContentView runs onContentChanged. That method binds the list through
 * a ManagedObjectAdapter whose EquipmentSeverityHolder2 is built from severities read from the
 * database and from the user accounts, then shows the equipment's name. The back button just
 * finishes.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.EquipmentSeverityHolder2;
import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentSeverity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.database.Severity;
import com.syrirel.team.database.UserAccount;

import java.util.List;

public class EquipmentSeverityActivity extends Activity {
    /**
     * These keys are prefixed with the class name and must be used by the caller to put the three
     * lists and the equipment into the intent.
     */
    public static String EXTRA_EQUIPMENT_SEVERITY_LIST = EquipmentSeverityActivity.class.getName() + ".EXTRA_EQUIPMENT_SEVERITY_LIST";
    public static String EXTRA_EQUIPMENT = EquipmentSeverityActivity.class.getName() + ".EXTRA_EQUIPMENT";
    public static String EXTRA_USER_ACCOUNT_LIST = EquipmentSeverityActivity.class.getName() + ".EXTRA_USER_ACCOUNT_LIST";
    private static final String TAG = EquipmentSeverityActivity.class.getSimpleName();

    private List<EquipmentSeverity> mEquipmentSeverityList;
    private Equipment mEquipment;
    private List<UserAccount> mUserAccountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mEquipmentSeverityList = EquipmentSeverity.getListExtra(getIntent(), EXTRA_EQUIPMENT_SEVERITY_LIST);
        mEquipment = Equipment.getExtra(getIntent(), EXTRA_EQUIPMENT);
        mUserAccountList = UserAccount.getListExtra(getIntent(), EXTRA_USER_ACCOUNT_LIST);
        setContentView(R.layout.activity_equipment_severity_list);
    }

    public void onContentChanged() {
        SQLiteDatabase writableDatabase = FlukeDatabaseHelper.getInstance(this).getWritableDatabase();
        try {
            // If reading severities or building the adapter throws, the error is only logged at
            // debug level and the list stays empty, but the name and the back button below are
            // still set up.
            List<Severity> severityList = Severity.readListFromDatabase(writableDatabase, "1", false);
            EquipmentSeverityHolder2 eqSeverityHolder2 = new EquipmentSeverityHolder2(getResources(), severityList, mUserAccountList);

            ManagedObjectAdapter<EquipmentSeverity, EquipmentSeverityHolder2> adapter = new
                    ManagedObjectAdapter<EquipmentSeverity, EquipmentSeverityHolder2>(this, mEquipmentSeverityList,
                    eqSeverityHolder2, R.layout.equipment_severity_item);
            ListView eqSeverityList = (ListView) findViewById(R.id.equipment_severity_list);
            eqSeverityList.setAdapter(adapter);
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        }

        TextView equipmentNameText = (TextView)findViewById(R.id.equipment_name);
        // The equipment extra is required here, since its adminDesc is read without a null check.
        equipmentNameText.setText(mEquipment.adminDesc);

        // hookup the back button
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
