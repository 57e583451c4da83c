/*
 * Plain holder of package-private references to a sensor row's labels, layouts and two dividers.
 * It has no behaviour, so whatever fills it decides which views it points to.
 */
package com.syrirel.fccm.ui.fc3560;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SensorItemHolder {
    TextView monitoringLabel;
    LinearLayout assetContainerDetail;
    TextView assetName, assetCount;
    TextView startTimeAndName;
    TextView sensorName;
    TextView sensorLabel;
    LinearLayout layoutSessionDetailsStart;
    LinearLayout layoutSessionDetailsEnd;
    LinearLayout layoutSensor;
    LinearLayout layoutAlarm;
    View divider1, divider2;
}
