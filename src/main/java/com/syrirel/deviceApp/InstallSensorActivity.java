/*
 * Introduction screen for sensor installation with a back action and a continue button. The
 * continue button forwards the same Intent that opened this screen, extras included, to
 * AssetListActivity. This activity stays open underneath.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.asset.ui.AssetListActivity;

public class InstallSensorActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_install_sensor);

        //set action bar
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.install_sensor);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        //set listeners
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.continue_button).setOnClickListener(this);
    }

    private void startAssetListActivity() {
        // Reusing getIntent() and only changing its target class passes every incoming extra
        // through to AssetListActivity unchanged.
        Intent intent = getIntent();
        intent.setClass(this, AssetListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Back closes this screen. Continue opens the asset list without finishing, so pressing
        // back from the asset list returns here.
        if (id == R.id.action_bar_item_left) {
            finish();
        } else if (id == R.id.continue_button) {
            //start asset list
            startAssetListActivity();
        }
    }

}
