/*
 * Lists tools read from the database for the asset passed in by the caller, and relays the outcome
 * of the tool settings screen back to that caller. onCreate reads the asset and the ids of tools
 * already added. getToolList then builds a query that depends on a feature toggle and on whether
 * the asset has sub-assets, runs it on an IO thread and hands the rows to SelectToolAdapter on the
 * main thread. When the settings screen returns with request code SELECT_TOOL_SETTINGS,
 * onActivityResult forwards its settings, plus the selected RPM index for one tool, as this
 * activity's own result and closes it.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.Tools;
import com.syrirel.fluketools.ui.adapter.SelectToolAdapter;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectToolActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    public final static String EXTRA_ADDED_TOOL_ID_LIST = "tool_id_list";

    private List<String> mAddedToolIdList;
    private Asset mAsset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_a_tool);

        // Both extras must be read before loadUI, because getToolList reads the asset's sub-assets
        // and the adapter receives both values.
        mAsset = getIntent().getParcelableExtra("current_asset");
        mAddedToolIdList = getIntent().getStringArrayListExtra(EXTRA_ADDED_TOOL_ID_LIST);

        loadUI();
    }

    private void loadUI() {
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.fc805_tool_specific_settings);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        getToolList();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.action_bar_item_left:
                // Routes through onBackPressed, so the left action-bar item behaves exactly like
                // the back key.
                onBackPressed();
        }
    }

    private void getToolList() {
        // The database is opened here on the main thread and captured by the query lambda, which
        // runs on the IO thread.
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(this).openDatabase();
        String selection;
        ArrayList<String> colValue = new ArrayList<>();
        // This gives three queries: with the toggle on and no sub-assets, every tool except the
        // fixed id is listed; with the toggle on and sub-assets, all tools are listed; with the
        // toggle off, only that fixed id is listed.
        if (FeatureToggleManager.getInstance(SelectToolActivity.this).isCompensationGraphEnabled()) {
            // check if asset is having subassets
            if (mAsset.subAssets.isEmpty()) {
                colValue.add("7efd979b-80b6-4934-89a0-2b146ef3778f");
                selection = "toolId IS NOT ?";
            } else {
                //  default value,we want to read all from DB.
                selection = "1";
            }
        } else {
            colValue.add("7efd979b-80b6-4934-89a0-2b146ef3778f");
            selection = "toolId = ?";
        }

        // The read runs on an IO thread and the result is delivered on the main thread, where the
        // ListView may be touched.
        Single.fromCallable(() -> Tools.readListFromDatabase(database, selection, false, colValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Tools>>() {
                    @Override
                    public void onSuccess(List<Tools> tools) {
                        // A null or empty result leaves the list without an adapter, so the screen
                        // shows no rows.
                        if (tools != null && !tools.isEmpty()) {
                            updateToolsList(tools);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only recorded; the list stays empty and no message is
                        // shown.
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                });
    }

    private void updateToolsList(List<Tools> toolsList) {
        ListView listView = findViewById(R.id.tools_list);

        SelectToolAdapter toolsListAdapter = new SelectToolAdapter(SelectToolActivity.this, this, toolsList, mAddedToolIdList, mAsset);

        listView.setAdapter(toolsListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the tool settings screen are handled; any other result
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCodes.SELECT_TOOL_SETTINGS) {
                String toolId = data.getStringExtra("extra_tool_id");

                // For the first fixed tool id, the result is forwarded only when the settings
                // screen set its finish flag; otherwise this list stays open. The RPM index falls
                // back to 0 when it is absent.
                if (data.getBooleanExtra("INTENT_FINISH_ACTIVITY", false)
                        && "7efd979b-80b6-4934-89a0-2b146ef3778f".equals(toolId)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM, data.getIntExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM, 0));
                    // The cast selects the Parcelable overload of putExtra for the generic return
                    // value of getParcelableExtra.
                    resultIntent.putExtra("toolSettings", (Parcelable) data.getParcelableExtra("toolSettings"));
                    resultIntent.putExtra("INTENT_FINISH_ACTIVITY", true);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else if ("7d958549-660f-4528-9888-36bca7aa9005".equals(toolId)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("toolSettings", (Parcelable) data.getParcelableExtra("toolSettings"));
                    // The flag is set to true here whatever the settings screen sent.
                    resultIntent.putExtra("INTENT_FINISH_ACTIVITY", true);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }
        }
    }
}
