/*
 * Shows a list of network security types built from the enum constant names and returns the tapped
 * name as a String result. When the launching intent's extra_model matches one model string, the
 * third entry is left out of the list. Tapping a row sets RESULT_OK with the name and finishes.
 * The left action bar item closes the screen without a result.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class SelectNetworkSecurityActivity extends Activity implements View.OnClickListener {
    /**
     * The constant order sets the list order. The model check removes whatever sits at index 2,
     * which is WPA in this order.
     */
    public enum NetworkSecurityType {
        NONE, WEP, WPA, WPA2
    }

    public static final String EXTRA_SECURITY_TYPE_NAME = "securitytypename";
    private ListView mSecurityList;
    /**
     * Builds only the class intent. The caller adds extra_model if needed.
     */
    public static Intent makeIntent(Context context){
        return new Intent(context, SelectNetworkSecurityActivity.class);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_network_security);
        ((TextView)findViewById(R.id.action_bar_title)).setText(R.string.text_security);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mSecurityList = (ListView) findViewById(R.id.security_list);
        mSecurityList.setAdapter(new SecurityListAdapter());
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left action bar item is handled. Other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;

        }

    }
    /**
     * The result holds the enum constant's name string, for example "WPA2", under
     * EXTRA_SECURITY_TYPE_NAME.
     */
    private void sendSecurityToActivity(String networkSecurityType) {
        Intent contactIntent = new Intent();
        contactIntent.putExtra(EXTRA_SECURITY_TYPE_NAME, networkSecurityType);
        setResult(RESULT_OK, contactIntent);
        finish();
    }

    private final class SecurityListAdapter extends BaseAdapter {
        /**
         * Arrays.toString gives "[NONE, WEP, WPA, WPA2]". The regex strips the first and last
         * characters, leaving "NONE, WEP, WPA, WPA2", and the split on ", " yields {"NONE", "WEP",
         * "WPA", "WPA2"}.
         */
        private String[] networkSecurityTypes = Arrays.toString(NetworkSecurityType.class.getEnumConstants()).replaceAll("^.|.$", "").split(", ");

        public SecurityListAdapter(){
            // The adapter is built inside onCreate, so the activity's intent is available here.
            String model = getIntent().getStringExtra("extra_model");
            // this model does not offer the WPA option
            if("FLUKE 3560".equals(model)) {
                // ArrayUtils.remove returns a new array without index 2, giving {"NONE", "WEP",
                // "WPA2"}.
                networkSecurityTypes = ArrayUtils.remove(networkSecurityTypes,2);

            }

        }

        @Override
        public int getCount() {
            return networkSecurityTypes.length;
        }

        @Override
        public String getItem(int position) {
            return networkSecurityTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SecurityItemDataHolder holder;
            View securityItemView = convertView;
            if (securityItemView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                securityItemView = inflater.inflate(R.layout.network_security_item_layout, parent, false);
                holder = new SecurityItemDataHolder();
                holder.securityName = (TextView)securityItemView.findViewById(R.id.network_security_item_name);

                securityItemView.setTag(holder);
            } else {
                holder = (SecurityItemDataHolder)securityItemView.getTag();
            }
            holder.securityName.setText(getItem(position));
            // The click listener is set again on every bind with the current position, so a
            // recycled row reports the item it now shows.
            securityItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectNetworkSecurityActivity.this.sendSecurityToActivity(getItem(position));
                }
            });
            return securityItemView;
        }
    }


    /**
     * Caches the name view of one recycled row.
     */
    private final static class SecurityItemDataHolder {
        private TextView securityName;
    }

}
