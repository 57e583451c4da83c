/*
 * Shows the notification list for one sensor in one session, passing the sensor and session ids
 * from the intent to the base class.
 */
package com.syrirel.fccm.ui.fc3560;

import android.os.Bundle;
import android.view.Window;

import com.syrirel.fccm.ui.BaseNotificationsListActivity;

public class FC3560NotificationListActivity extends BaseNotificationsListActivity {
    public static final String INTENT_SESSION_ID_EXTRA = "INTENT_SESSION_ID_EXTRA";

    private String mSessionId;
    private String mSensorId;

    public FC3560NotificationListActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both the window feature and the ids are set before super.onCreate runs, so the base
        // class has the ids when it starts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mSensorId = getIntent().getStringExtra("SENSOR_ID");
        mSessionId = getIntent().getStringExtra(INTENT_SESSION_ID_EXTRA);
        setSensorNotificationsView(mSessionId, mSensorId);
        super.onCreate(savedInstanceState);
    }
}
