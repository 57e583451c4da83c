/*
 * First step of adding an alarm to an asset. Each time the screen resumes, FetchDataFromNetwork
 * loads the alarm types in the background and fills the list with their admin descriptions.
 * Tapping a row opens SelectAlarmRangeActivity for that type's id, with the asset and the caller's
 * request code forwarded and is_from_asset set to true. Row positions index straight into
 * mAlarmTypeList, which the background load and the click handler share. An OK result from the
 * range screen is passed up to this screen's caller and the screen closes.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.AlarmTypeAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.AlarmType;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.util.GatewayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAlarmTypeActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    private ListView mAlarmTypeListView;
    /**
     * Written by doInBackground and read on the main thread by onPostExecute and the click
     * handler. Its order matches the adapter's rows because the descriptions are copied from it in
     * sequence.
     */
    private List<AlarmType> mAlarmTypeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_alarm_type);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume reloads the list after returning from the range screen, as well
        // as on first display.
        new FetchDataFromNetwork().execute();
    }

    /**
     * initialize the controls and set-up the views.
     */
    private void initView() {
        //action bar UI
        final TextView title = (TextView) findViewById(R.id.action_bar_title);
        final ImageView backButton = (ImageView) findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(this);
        title.setText(R.string.add_alarm);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        final TextView next = (TextView) findViewById(R.id.action_bar_item_menu_text);
        next.setVisibility(View.GONE);
        findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);
        mAlarmTypeListView = (ListView) findViewById(R.id.alarm_type_list);
        mAlarmTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(SelectAlarmTypeActivity.this, SelectAlarmRangeActivity.class);
                // The request code is not used for this launch. It is carried through so
                // SelectAlarmRangeActivity can reuse it for the configuration screen.
                intent.putExtra("request_code_key", getIntent().getIntExtra("request_code_key", 0));
                intent.putExtra("type_key", mAlarmTypeList.get(position).alarmTypeId);
                intent.putExtra("is_from_asset", true);
                Asset asset = (Asset) getIntent().getParcelableExtra("current_asset");
                intent.putExtra("current_asset", asset);
                // onActivityResult below matches 1078, so an OK result from the range screen
                // closes this screen too.
                startActivityForResult(intent, 1078);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1078:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }


    /**
     * Fetch data from network using Async task.
     */
    private class FetchDataFromNetwork extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
        }

        @Override
        protected String doInBackground(String... params) {
            //getting database
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(SelectAlarmTypeActivity.this).getReadableDatabase();
            // The API is tried only when a network is available and the device is not on the
            // gateway's Wi-Fi. Otherwise the local database is read directly.
            if (FlukeApplication.isNetworkAvailable(SelectAlarmTypeActivity.this) && !GatewayUtil.isGatewayWifiConnected(SelectAlarmTypeActivity.this)) {
                //if network available fetching data from API
                LoginAPIResponse response = getFlukeApplication().getLoginAPIResponse();
                String authToken = response.token;
                Map<String, String> requestHeaders = new HashMap<>();
                requestHeaders.put("Accept-Language", getFlukeApplication().getLanguageWithCountry());
                mAlarmTypeList = AlarmType.getAlarmTypes(authToken, requestHeaders, database);
                // An empty or null API result falls back to the local database.
                if (null == mAlarmTypeList || mAlarmTypeList.isEmpty()) {
                    //if no list found in API getting data from local db.
                    mAlarmTypeList = AlarmType.readListFromDatabase(database, "1", false);
                }
            } else {
                //if no network getting data from local db.
                mAlarmTypeList = AlarmType.readListFromDatabase(database, "1", false);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissWaitDialog();
            //putting data in array
            ArrayList<String> alarmTypeDesc = new ArrayList<String>();
            // Descriptions are copied in list order into an array for the adapter, so an empty
            // list yields an empty list view.
            for (AlarmType alarmType : mAlarmTypeList) {
                alarmTypeDesc.add(alarmType.adminDesc);
            }
            String[] alarmTypes = new String[alarmTypeDesc.size()];
            alarmTypeDesc.toArray(alarmTypes);
            //setting adapter to the list.
            AlarmTypeAdapter alarmTypeAdapter = new AlarmTypeAdapter(alarmTypes, SelectAlarmTypeActivity.this, R.layout.container_list_item);
            mAlarmTypeListView.setAdapter(alarmTypeAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }
}
