/*
 * Asset types are listed from the database, reloaded on each resume behind a wait dialog. onPause
 * cancels any load still running. A search field that replaces the action bar title filters the
 * adapter as the user types. Tapping a row returns that type's assetTypeId under
 * SELECTED_ASSET_TYPE with RESULT_OK. The same key in the starting intent gives the type currently
 * chosen, which is handed to the adapter.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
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

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AssetTypeAdapter;
import com.syrirel.database.AssetType;
import com.syrirel.database.FlukeDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectAssetTypeActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private static final String TAG = SelectAssetTypeActivity.class.getSimpleName();
    public static final String SELECTED_ASSET_TYPE = "SELECTED_ASSET_TYPE";
    private String mSelectedAssetType;
    private TextView mActionBarTitle;
    private EditText mSearchEditText;
    private ImageView mActionBarRightIcon;
    private ImageView mActionBarLeftIcon;
    private List<AssetType> mAssetTypesList = new ArrayList<>();
    private ListView mAssetTypesListView;
    private AssetTypeAdapter mAssetTypeAdapter;
    private FetchAssetTypesTask mFetchAssetTypesAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_asset_type);
        // May be null when the caller passed no current type; it is only handed on to the adapter.
        mSelectedAssetType = getIntent().getStringExtra(SELECTED_ASSET_TYPE);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFetchAssetTypesAsyncTask = new FetchAssetTypesTask();
        mFetchAssetTypesAsyncTask.execute();
    }

    @Override
    protected void onPause() {
        // A running load is cancelled; onResume starts a new one.
        if (mFetchAssetTypesAsyncTask != null && mFetchAssetTypesAsyncTask.cancel(false)) {
            dismissWaitDialog();
        }
        super.onPause();
    }

    private void init() {
        mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);

        mActionBarTitle.setText(R.string.asset_select_asset_type);
        mAssetTypesListView = (ListView) findViewById(R.id.asset_type_list);
        mSearchEditText = (EditText) findViewById(R.id.search_edit_text);
        // This screen uses only the right icon, which toggles search.
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mActionBarRightIcon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        mActionBarRightIcon.setImageResource(R.drawable.search_white);
        mActionBarLeftIcon = (ImageView) findViewById(R.id.action_bar_item_left);

        setListeners();

    }

    private void setListeners() {
        mActionBarLeftIcon.setOnClickListener(this);
        mActionBarRightIcon.setOnClickListener(this);

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change calls resetData before filtering. An emptied field only resets and
                // refreshes, without running the filter.
                if (mSearchEditText.getText().toString().length() > 0) {
                    mAssetTypeAdapter.resetData();
                    mAssetTypeAdapter.getFilter().filter(s.toString());
                } else {
                    mAssetTypeAdapter.resetData();
                    mAssetTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The empty view is set again on every change, so emptyElement shows when a filter
                // leaves no rows.
                mAssetTypesListView.setEmptyView(findViewById(R.id.emptyElement));
                mAssetTypeAdapter.notifyDataSetChanged();
                mAssetTypesListView.invalidate();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_menu_icon:
                // Closing search clears the text, which also fires the watcher. It then hides the
                // field and keyboard and resets the list.
                if (mSearchEditText.getVisibility() == View.VISIBLE) {
                    mSearchEditText.setVisibility(View.GONE);
                    mActionBarTitle.setVisibility(View.VISIBLE);
                    mActionBarLeftIcon.setImageResource(R.drawable.back_white);
                    mActionBarRightIcon.setImageResource(R.drawable.search_white);
                    mSearchEditText.setText("");
                    mSearchEditText.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard whether or not it is currently open.
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    mAssetTypeAdapter.resetData();
                    mAssetTypeAdapter.notifyDataSetChanged();
                } else {
                    // Opening search swaps the icons so the right one becomes cancel, then hides
                    // the title and focuses the field.
                    mActionBarLeftIcon.setImageResource(R.drawable.search_white);
                    mActionBarRightIcon.setImageResource(R.drawable.cancel_white);
                    mActionBarTitle.setVisibility(View.GONE);
                    mSearchEditText.setVisibility(View.VISIBLE);
                    mSearchEditText.requestFocus();
                }

                break;
            case R.id.action_bar_item_left:
                // While search is open the left icon does nothing; it finishes only once search is
                // closed.
                if (mSearchEditText.getVisibility() == View.GONE) {
                    finish();
                }
                break;
        }

    }

    /**
     * Loads all asset types in the background and builds a new adapter with them.
     */
    private class FetchAssetTypesTask extends AsyncTask<Void, Void, List<AssetType>> {


        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected List<AssetType> doInBackground(Void... params) {
            try {
                // On failure mAssetTypesList keeps its previous value, which is empty on the first
                // load.
                mAssetTypesList = AssetType.readListFromDatabase(FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase(), "1", false);
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch Asset Type list");
                Crashlytics.logException(e);
            }
            return mAssetTypesList;
        }

        @Override
        protected void onPostExecute(List<AssetType> assetTypeList) {
            dismissWaitDialog();
            if (mAssetTypesList != null) {
                mAssetTypesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        Intent intent = new Intent();
                        // position is looked up in getCurrentListItems, so with a filter active it
                        // matches the filtered row the user tapped.
                        intent.putExtra(SELECTED_ASSET_TYPE, ((AssetType) mAssetTypeAdapter.getCurrentListItems().get(position)).assetTypeId);

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                // A new adapter is built on each load and given the chosen type to mark.
                mAssetTypeAdapter = new AssetTypeAdapter(getContext(), R.layout.container_single_select_list_item, mAssetTypesList, mSelectedAssetType);
                mAssetTypesListView.setAdapter(mAssetTypeAdapter);
                // A search text still shown filters the new adapter too.
                if (mSearchEditText.getText().toString().length() > 0) {
                    mAssetTypeAdapter.getFilter().filter(mSearchEditText.getText().toString());
                }
                mAssetTypeAdapter.notifyDataSetChanged();
                mAssetTypesListView.invalidate();
            }
        }

    }

}
