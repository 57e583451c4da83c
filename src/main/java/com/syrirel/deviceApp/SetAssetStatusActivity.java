/*
 * Lets the user pick a new severity for an asset, add a note, and save it. onCreate reads the
 * severity list from the database and finds the position of the severity passed in the intent. It
 * then builds one row per severity through the adapter and colors the bar for that position. On
 * save, an AssetSeverity is built from the position held at that moment and the note text. Outside
 * the create-asset flow only that AssetSeverity is saved in a background task, after which a sync
 * is requested; in the create-asset flow the severity is attached to the passed asset, each passed
 * alarm is written, the asset is saved and RESULT_CODE_STATUS_SET is returned.
 */
package com.syrirel.deviceApp;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.adapters.SeverityListAdapter;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetSeverity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Severity;
import com.syrirel.deviceApp.util.AssetHierarchyUtil;

import java.util.List;

/**
 * Sets the severity for selected Asset
 */
public class SetAssetStatusActivity extends BroadcastReceiverActivity {

    private static final String TAG = SetAssetStatusActivity.class.getSimpleName()
            .toString();

    /**
     * Asset from the "current_asset" extra; its assetId keys every new AssetSeverity, and in the
     * create flow the new severity is stored on it before it is saved.
     */
    private Asset mAsset;

    public static final String EXTRA_CURRENT_SEVERITY = "current_severity";
    public static final String EXTRA_SEVERITY_LIST = "severity_list";
    public static final String EXTRA_ADD_ASSET_STATUS_TITLE = "add_asset_status_title";

    private TextView mActionBarTitle;
    private TextView mActionBarRightButton;
    private LinearLayout mSeverityListLayout;
    private EditText mTextNoteEditTex;
    private View mColorBar;
    /**
     * Position in mSeverityList of the chosen severity; set from the incoming severity in
     * onCreate, changeable through setCurrentSeverityIndex, and read by createSeverityListLayout
     * and createNewAssetSeverity.
     */
    private int mCurrentSeverityIndex;
    private AssetSeverity mNewAssetSeverity;
    private Severity mNewSeverity;
    private SeverityListAdapter mAdapter;

    private List<Severity> mSeverityList;
    public Severity mCurrentSeverity;

    /**
     * Set only in the create-asset flow, once the asset save task reports back through
     * mHandlerAsset.
     */
    public static final int RESULT_CODE_STATUS_SET = 4;
    
    // True when a title extra is passed, i.e. the status is set while creating a new asset
    private boolean mIsCreateNewAssetFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the list of severities.
        try {
            mSeverityList = Severity.readListFromDatabase(
                    FlukeDatabaseHelper.getInstance(getContext())
                            .getReadableDatabase(), "1", true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error reading the severity list");
        }

        mCurrentSeverity = getIntent().getParcelableExtra(EXTRA_CURRENT_SEVERITY);

        // The starting position is that of the entry AssetHierarchyUtil returns for the incoming
        // severityId from mSeverityList, so the list's own object is located rather than the
        // parcelled copy.
        mCurrentSeverityIndex = mSeverityList
                .indexOf(AssetHierarchyUtil.getSeverityBySeverityId(mCurrentSeverity.severityId,
                        mSeverityList));

        mAsset = getIntent().getParcelableExtra("current_asset");
        String addAssetStatusTitle = getIntent().getStringExtra(
                EXTRA_ADD_ASSET_STATUS_TITLE);
        // Any non-null title, even an empty one, switches the screen to the create-asset flow.
        if (addAssetStatusTitle != null) {
            mIsCreateNewAssetFlow = true;
        }

        // requestWindowFeature has to be called before setContentView; the layout brings its own
        // action bar under custom_actionbar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_severity);

        View mActionBar = findViewById(R.id.custom_actionbar);
        ImageView actionBarLeftIcon = (ImageView) mActionBar
                .findViewById(R.id.action_bar_item_left);
        mActionBarTitle = (TextView) mActionBar.findViewById(R.id.action_bar_title);
        if (mIsCreateNewAssetFlow) {
            mActionBarTitle.setText(addAssetStatusTitle);
        } else {
            mActionBarTitle.setText(R.string.change_status);
        }
        mActionBarRightButton = (TextView) mActionBar
                .findViewById(R.id.action_bar_item_menu_text);
        mActionBarRightButton.setText(R.string.save_caps);
        // The right-hand action shows only the SAVE text; its icon is hidden.
        mActionBar
                .findViewById(R.id.action_bar_item_menu_icon)
                .setVisibility(View.GONE);

        // Create a list of the options for severity and save in the adapter.
        mSeverityListLayout = (LinearLayout) findViewById(R.id.severity_list_layout);
        // The adapter and color bar must be assigned before createSeverityListLayout runs, since
        // it reads both.
        mAdapter = new SeverityListAdapter(this, mSeverityList,
                R.layout.severity_list_item);
        mColorBar = findViewById(R.id.color_bar);
        mTextNoteEditTex = (EditText) findViewById(R.id.text_note);

        // Create the layout with the severity options.
        createSeverityListLayout();
        // Set the color for the current severity.
        mColorBar.setBackgroundColor(mCurrentSeverity.getSeverityColor());

        // Closes without saving anything and without setting a result.
        actionBarLeftIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mActionBarRightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Existing-asset path: only the new AssetSeverity is saved, in a background task
                // with a wait dialog; mHandlerAssetSeverity then requests a sync and closes.
                if (!mIsCreateNewAssetFlow) {
                    new ManagedObjectAsyncTask<AssetSeverity>(SetAssetStatusActivity.this,
                            mHandlerAssetSeverity, createNewAssetSeverity(),
                            "dialog", R.string.please_wait, 0)
                            .execute();
                } else {
                    // createNewAssetSeverity runs at click time, so it takes the position and note
                    // as they are when SAVE is tapped.
                    mAsset.assetSeverity = createNewAssetSeverity();

                    List<Alarm> alarmList = getIntent().getParcelableArrayListExtra("alarm_list");
                    SQLiteDatabase db = FlukeDatabaseHelper.getInstance(SetAssetStatusActivity.this)
                        .getWritableDatabase();
                    
                    // Alarms from the "alarm_list" extra are written directly to the writable
                    // database on the calling thread, one at a time; a failing alarm is printed
                    // and the loop goes on with the next.
                    for(Alarm alarm : alarmList) {
                        try {
                        alarm.create(db);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    // The asset, now carrying its new severity, is saved after the alarms;
                    // mHandlerAsset then sets the result and closes.
                    new ManagedObjectAsyncTask<Asset>(SetAssetStatusActivity.this,
                            mHandlerAsset, mAsset,
                            "dialog", R.string.please_wait, 0)
                            .execute();
                }
            }
        });

    }

    /**
     * Runs when the severity save task posts back; the sync is requested before closing and no
     * result code is set.
     */
    private Handler mHandlerAssetSeverity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Request a sync after the new severity has been saved locally.
            getFlukeApplication().requestSync();
            finish();
        }
    };
    
    /**
     * Reports RESULT_CODE_STATUS_SET to the caller with no data intent.
     */
    private Handler mHandlerAsset = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SetAssetStatusActivity.this.setResult(RESULT_CODE_STATUS_SET);
            finish();
        }
    };
    
    /**
     * Create the layout with the list of severity choices.
     */
    public void createSeverityListLayout() {
        // The bar color follows mCurrentSeverityIndex, so calling this again after the index
        // changes recolors it; with index 2 it takes the color of list entry 2.
        mColorBar.setBackgroundColor(mSeverityList.get(mCurrentSeverityIndex)
                .getSeverityColor());

        // Old rows are removed first so a rebuild does not append duplicates; getView gets a null
        // convertView, so every row is inflated fresh.
        if (mSeverityListLayout.getChildCount() > 0) {
            mSeverityListLayout.removeAllViews();
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mSeverityListLayout.addView(mAdapter.getView(i, null,
                    mSeverityListLayout));
        }
    }

    /**
     * Creates the new severity for the asset from the selected severity and the entered note.
     */
    private AssetSeverity createNewAssetSeverity() {
        // Both fields are overwritten on each call; the user ID comes from the application's
        // getFirstUserId and the note is the edit text's current content, which may be empty.
        mNewSeverity = mSeverityList.get(mCurrentSeverityIndex);
        mNewAssetSeverity = new AssetSeverity(mAsset.assetId,
                mSeverityList.get(mCurrentSeverityIndex).severityId, getFlukeApplication()
                        .getFirstUserId());
        mNewAssetSeverity.note = mTextNoteEditTex.getText().toString();
        return mNewAssetSeverity;

    }

    public int getCurrentSeverityIndex() {
        return mCurrentSeverityIndex;
    }

    public void setCurrentSeverityIndex(int currentSeverityIndex) {
        this.mCurrentSeverityIndex = currentSeverityIndex;
    }

}
