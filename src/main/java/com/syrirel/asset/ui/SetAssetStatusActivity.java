/*
 * Lets the user pick a severity for an asset, with an optional text note, and returns that choice
 * to the caller. onCreate loads the severity list, finds where the passed severity sits in it, and
 * builds one row per severity through SeverityListAdapter. Tapping a row stores its index here and
 * rebuilds all rows. Save works in one of two modes, chosen by whether a title extra was passed:
 * either a lone AssetSeverity is saved, or the severity is attached to a new asset whose alarms
 * are created first. Each save runs in a ManagedObjectAsyncTask whose handler sets the result and
 * finishes.
 */
package com.syrirel.asset.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class SetAssetStatusActivity extends BroadcastReceiverActivity {

    private static final String TAG = SetAssetStatusActivity.class.getSimpleName();

    public static final String EXTRA_ADD_ASSET_STATUS_TITLE = "add_asset_status_title";
    public static final String EXTRA_ASSET_SEVERITY = "asset_severity";
    public static final String EXTRA_CURRENT_SEVERITY = "current_severity";
    public static final String EXTRA_SEVERITY_LIST = "severity_list";
    public static final int RESULT_CODE_STATUS_SET = 4;

    private boolean mIsCreateNewAssetFlow;

    /**
     * Position of the chosen severity in mSeverityList, or -1 when the passed severity is not in
     * that list; the adapter reads and writes it through the public getter and setter.
     */
    private int mCurrentSeverityIndex;

    public Severity mCurrentSeverity;
    private AssetSeverity mAssetSeverity;
    private SeverityListAdapter mAdapter;
    private LinearLayout mSeverityListLayout;
    private View mColorBar;
    private EditText mTextNoteEditTex;

    private List<Severity> mSeverityList;
    private List<Alarm> mAlarmList;
    private Asset mAsset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            mSeverityList = Severity.readListFromDatabase(FlukeDatabaseHelper.getInstance(getContext()).openDatabase(),
                    "1", true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error reading the severity list");
        }
        mCurrentSeverity = getIntent().getParcelableExtra(EXTRA_CURRENT_SEVERITY);
        // indexOf gives -1 when no listed severity matches the passed severity's id. Example: for
        // the list [A, B, C] with the passed severity matching B, the index is 1, so row B starts
        // checked.
        mCurrentSeverityIndex = mSeverityList.indexOf(AssetHierarchyUtil.getSeverityBySeverityId(
                mCurrentSeverity.severityId, mSeverityList));
        mAsset = getIntent().getParcelableExtra("current_asset");

        // A title is only passed in when the status is set while creating a new asset
        String titleString = getIntent().getStringExtra(EXTRA_ADD_ASSET_STATUS_TITLE);
        if (titleString != null)
            mIsCreateNewAssetFlow = true;

        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_severity);
        View actionBar = findViewById(R.id.custom_actionbar);
        ImageView leftItem = (ImageView) actionBar.findViewById(R.id.action_bar_item_left);

        TextView title = (TextView) actionBar.findViewById(R.id.action_bar_title);
        if (mIsCreateNewAssetFlow)
            title.setText(titleString);
        else
            title.setText(R.string.change_status);

        TextView menuText = (TextView) actionBar.findViewById(R.id.action_bar_item_menu_text);
        menuText.setText(R.string.save_caps);
        View menuIcon = actionBar.findViewById(R.id.action_bar_item_menu_icon);
        menuIcon.setVisibility(View.GONE);

        mSeverityListLayout = (LinearLayout) findViewById(R.id.severity_list_layout);
        mAdapter = new SeverityListAdapter(this, mSeverityList, R.layout.severity_list_item);
        mColorBar = findViewById(R.id.color_bar);
        mTextNoteEditTex = (EditText) findViewById(R.id.text_note);
        // When the index is -1 no rows are added, and the color bar keeps the passed severity's
        // color set on the next line.
        createSeverityListLayout();

        mColorBar.setBackgroundColor(mCurrentSeverity.getSeverityColor());

        leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        menuText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Outside the create-asset flow only the new AssetSeverity is saved, and
                // mHandlerAssetSeverity hands it back to the caller.
                if (!mIsCreateNewAssetFlow) {
                    mAssetSeverity = createNewAssetSeverity();
                    new ManagedObjectAsyncTask<AssetSeverity>(SetAssetStatusActivity.this, mHandlerAssetSeverity,
                            mAssetSeverity, "dialog", R.string.please_wait, 0)
                            .execute();
                } else {
                    mAsset.assetSeverity = createNewAssetSeverity();

                    mAlarmList = getIntent().getParcelableArrayListExtra("alarm_list");
                    SQLiteDatabase db = FlukeDatabaseHelper.getInstance(SetAssetStatusActivity.this).openDatabase();
                    // Alarms that fail to be created are dropped from the list
                    for (Iterator<Alarm> iterator = mAlarmList.iterator(); iterator.hasNext();) {
                        Alarm alarm = iterator.next();

                        try {
                            // Each alarm is written before the asset task starts; AssetHandler
                            // later reports the alarms that are still in the list to analytics.
                            alarm.create(db);
                        } catch (Exception e) {
                            iterator.remove();
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    }

                    new ManagedObjectAsyncTask<Asset>(SetAssetStatusActivity.this, new AssetHandler(
                            SetAssetStatusActivity.this), mAsset, "dialog",
                            R.string.please_wait, 0).execute();
                }
            }
        });
    }

    /**
     * Finishes the create-asset save. It holds the activity weakly so a pending message does not
     * keep the activity in memory; if the activity has been collected, the message is ignored.
     */
    private static class AssetHandler extends Handler {

        private final WeakReference<SetAssetStatusActivity> mActivityWeakRef;

        AssetHandler(SetAssetStatusActivity activity) {
            mActivityWeakRef = new WeakReference<SetAssetStatusActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetAssetStatusActivity activity = mActivityWeakRef.get();
            if (activity != null) {
                AnalyticsUtils.initAssetAnalytics(
                        activity.getAsset(), "Add Asset", null, FlukeDatabaseHelper.getInstance(activity)
                                .openDatabase());
                FlukeApplication.getAnalyticsManager().sendSetUpAlarms(false, activity.getAlarmList());
                // The caller gets RESULT_CODE_STATUS_SET (4) with no data, unlike the RESULT_OK
                // intent of the other mode.
                activity.setResult(RESULT_CODE_STATUS_SET);
                activity.finish();
            }
        }
    }

    /**
     * Called from onCreate and again by the adapter after each tap. It re-inflates every row with
     * the current index, because getView receives null as the convert view, and it moves the color
     * bar to the chosen severity. It returns early while the index is negative, which keeps
     * get(-1) from being reached.
     */
    public void createSeverityListLayout() {
        if (mCurrentSeverityIndex < 0)
            return;

        if (mSeverityList != null && !mSeverityList.isEmpty()) {
            mColorBar.setBackgroundColor(mSeverityList.get(mCurrentSeverityIndex).getSeverityColor());
        }
        if (mSeverityListLayout.getChildCount() > 0) {
            mSeverityListLayout.removeAllViews();
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mSeverityListLayout.addView(mAdapter.getView(i, null, mSeverityListLayout));
        }
    }

    /**
     * The severity id comes from the list row at the current index, or from the passed severity
     * when the index is -1. The note is whatever the text field holds, so it is empty if nothing
     * was typed.
     */
    private AssetSeverity createNewAssetSeverity() {
        AssetSeverity assetSeverity = new AssetSeverity(mAsset.assetId, mCurrentSeverityIndex >= 0
                ? mSeverityList.get(mCurrentSeverityIndex).severityId : mCurrentSeverity.severityId,
                getFlukeApplication().getFirstUserId());
        assetSeverity.note = mTextNoteEditTex.getText().toString();
        return assetSeverity;
    }

    /**
     * Runs when the lone severity save completes: it requests a sync, then returns the saved
     * AssetSeverity under EXTRA_ASSET_SEVERITY with RESULT_OK.
     */
    private Handler mHandlerAssetSeverity = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            getFlukeApplication().requestSync();
            Intent returnIntent = new Intent();
            returnIntent.putExtra(EXTRA_ASSET_SEVERITY, mAssetSeverity);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    };

    public int getCurrentSeverityIndex() {
        return mCurrentSeverityIndex;
    }

    public void setCurrentSeverityIndex(int index) {
        this.mCurrentSeverityIndex = index;
    }

    private Asset getAsset() {
        return mAsset;
    }

    private List<Alarm> getAlarmList() {
        return mAlarmList;
    }
}
