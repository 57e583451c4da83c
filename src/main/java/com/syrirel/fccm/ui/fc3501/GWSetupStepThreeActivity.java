/*
 * Final step of gateway session setup, where the user either connects the gateway to the cloud or
 * skips straight to starting the session. onCreate reads the session and the selected sensor items
 * from the intent. onClick forwards both unchanged to the chosen next screen. Neither forward path
 * finishes this activity, so Back returns here.
 */
package com.syrirel.fccm.ui.fc3501;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.StartELSessionActivity;
import com.syrirel.fccm.database.Session;

import java.util.ArrayList;

/**
 * Activity which offers to connect the gateway to the cloud or to skip straight to starting the session.
 */
public class GWSetupStepThreeActivity extends Activity implements View.OnClickListener
{

   private static final String            TAG = "GWSetupStepThreeActivity";
   private              ArrayList<FlukeSensorItem> mSensorItems;
   private              Session mSession;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.activity_session_setup_step3_layout);
      // Both values may be null when the caller omitted the extras; they are forwarded as they
      // are.
      mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
      mSession = (Session) getIntent().getParcelableExtra("extra_session");
      TextView lTitle = (TextView) findViewById(R.id.action_bar_title);
      lTitle.setText(R.string.session_setup_title);
      findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
      findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
      setListeners();
   }

   private void setListeners()
   {
      View skipButton = findViewById(R.id.skip_button);
      skipButton.setOnClickListener(this);
      View cloudButton = findViewById(R.id.connect_gateway_cloud_btn);
      cloudButton.setOnClickListener(this);
      findViewById(R.id.action_bar_item_left).setOnClickListener(this);
   }

   @Override
   public void onClick(View v)
   {
      int id = v.getId();
      if(id == R.id.skip_button)
      {
         // Skipping hands over only the session and sensor items; the alarm count is not forwarded
         // on this path.
         Intent lStartELSessionIntent = new Intent(this, StartELSessionActivity.class);
         lStartELSessionIntent.putExtra("extra_session", mSession);
         lStartELSessionIntent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
         startActivity(lStartELSessionIntent);
      }
      else if(id == R.id.connect_gateway_cloud_btn)
      {
         Intent lIntent = new Intent(this, SelectNetworkActivity.class);
         lIntent.putExtra("extra_session", mSession);
         // The cloud path also forwards the alarm count, defaulting to 0 when the caller did not
         // supply it.
         lIntent.putExtra("alarm_list_count", getIntent().getIntExtra("alarm_list_count", 0));
         lIntent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
         startActivity(lIntent);
      }
      else if(id == R.id.action_bar_item_left)
      {
         // The left action-bar button only closes this step and returns to the previous screen.
         finish();
      }
   }

}
