/*
 * Lists the asset types from the local database and returns the tapped type's assetTypeId as the
 * result under SELECTED_ASSET_TYPE. The caller's current selection arrives under the same key and
 * is passed to the adapter. FetchAssetTypesTask reloads the list behind a wait dialog on every
 * resume, and onPause cancels it. The search icon swaps the action bar title for a text field that
 * filters the adapter as the user types; closing the field clears the text and restores the full
 * list.
 */
package com.syrirel.asset.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.asset.database.AssetType;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAssetTypeActivity extends BroadcastReceiverActivity implements View.OnClickListener
{
    private static final String TAG = SelectAssetTypeActivity.class.getSimpleName();
    /**
     * Used both for the incoming current selection and for the returned assetTypeId.
     */
    public static final String SELECTED_ASSET_TYPE = "SELECTED_ASSET_TYPE";
    private TextView mActionBarTitle;
    private ListView mAssetTypesListView;
    /**
     * Replaced by each background read; if a read fails, it keeps its previous contents.
     */
    private List<AssetType> mAssetTypesList = new ArrayList<AssetType>();
    private EditText mSearchEditText;
    private ImageView mActionBarRightIcon;
    private ImageView mActionBarLeftIcon;
    private String mSelectedAssetType;
    private FetchAssetTypesTask mFetchAssetTypesAsyncTask;
    private AssetTypeAdapter mAssetTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_asset_type);
        // May be null when the caller passes no current selection.
        mSelectedAssetType = getIntent().getStringExtra(SELECTED_ASSET_TYPE);
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mFetchAssetTypesAsyncTask = new FetchAssetTypesTask();
        mFetchAssetTypesAsyncTask.execute();
    }

    @Override
    protected void onPause()
    {
        // A running load is cancelled; onResume starts a new one.
        if (mFetchAssetTypesAsyncTask != null && mFetchAssetTypesAsyncTask.cancel(false))
            dismissWaitDialog();
        super.onPause();
    }

    private void init()
    {
        mActionBarTitle = findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(R.string.asset_select_asset_type);
        mAssetTypesListView = findViewById(R.id.asset_type_list);
        mSearchEditText = findViewById(R.id.search_edit_text);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mActionBarRightIcon =  findViewById(R.id.action_bar_item_menu_icon);
        mActionBarRightIcon.setImageResource(R.drawable.search_white);
        mActionBarLeftIcon =  findViewById(R.id.action_bar_item_left);
        setListeners();
    }

    private void setListeners()
    {
        mActionBarLeftIcon.setOnClickListener(this);
        mActionBarRightIcon.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String text = mSearchEditText.getText().toString();
                int textLength = text.length();
                // Non-empty text resets the adapter and filters it by the text; empty text only
                // resets and redraws it.
                if(textLength > 0) {
                    mAssetTypeAdapter.resetData();
                    mAssetTypeAdapter.getFilter().filter(s.toString());
                } else {
                    mAssetTypeAdapter.resetData();
                    mAssetTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever a filter leaves no items, the list shows the emptyElement view.
                mAssetTypesListView.setEmptyView(findViewById(R.id.emptyElement));
                mAssetTypeAdapter.notifyDataSetChanged();
                mAssetTypesListView.invalidate();
            }
        });
    }

    private class FetchAssetTypesTask extends AsyncTask<Void, Void, List<AssetType>> {

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected List<AssetType> doInBackground(Void... params) {
            try {
                SQLiteDatabase databaseReference = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
                // The where clause "1" reads every asset type.
                mAssetTypesList = AssetType.readListFromDatabase(databaseReference, "1", false);
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch Asset Type list");
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return mAssetTypesList;
        }

        @Override
        protected void onPostExecute(List<AssetType> assetTypesList)
        {
            dismissWaitDialog();
            if(mAssetTypesList != null)
            {
                mAssetTypesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent selectedIntent = new Intent();
                        // The position refers to the adapter's current, possibly filtered, items,
                        // so a tap while searching maps to the type actually shown.
                        selectedIntent.putExtra(SELECTED_ASSET_TYPE, ((AssetType) mAssetTypeAdapter.getCurrentListItems().get(position)).assetTypeId);
                        setResult(RESULT_OK, selectedIntent);
                        finish();
                    }
                });
                // Passing mSelectedAssetType lets the adapter mark the caller's current type.
                mAssetTypeAdapter = new AssetTypeAdapter(getContext(), R.layout.container_single_select_list_item, mAssetTypesList, mSelectedAssetType);
                mAssetTypesListView.setAdapter(mAssetTypeAdapter);
                // A search text still shown filters the new adapter too.
                if (mSearchEditText.getText().toString().length() > 0)
                    mAssetTypeAdapter.getFilter().filter(mSearchEditText.getText().toString());
                mAssetTypeAdapter.notifyDataSetChanged();
                mAssetTypesListView.invalidate();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.action_bar_item_left:
                // While the search field is shown, the left icon is the search icon and a tap does
                // nothing; it finishes the activity only when the field is hidden.
                if(mSearchEditText.getVisibility() == View.GONE)
                    finish(); //Close activity
                break;
            case R.id.action_bar_item_menu_icon:
                if(mSearchEditText.getVisibility() == View.VISIBLE)
                {
                    mSearchEditText.setVisibility(View.GONE);
                    mActionBarTitle.setVisibility(View.VISIBLE);
                    mActionBarLeftIcon.setImageResource(R.drawable.back_white);
                    mActionBarRightIcon.setImageResource(R.drawable.search_white);
                    // Clearing the text fires the watcher with empty text, which resets the
                    // adapter.
                    mSearchEditText.setText("");
                    mSearchEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard whether or not it is currently open.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // The adapter is reset directly as well, so the full list is shown again.
                    mAssetTypeAdapter.resetData();
                    mAssetTypeAdapter.notifyDataSetChanged();
                }
                else
                {
                    // Opening search swaps the left icon to search and the right icon to cancel;
                    // the next tap on the right icon closes it.
                    mActionBarLeftIcon.setImageResource(R.drawable.search_white);
                    mActionBarRightIcon.setImageResource(R.drawable.cancel_white);
                    mActionBarTitle.setVisibility(View.GONE);
                    mSearchEditText.setVisibility(View.VISIBLE);
                    mSearchEditText.requestFocus();
                }
                break;
        }
    }
}
