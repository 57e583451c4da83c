/*
 * Lets the user browse an asset tree downward from the passed asset and return the id of the asset
 * currently shown. Tapping a row that has sub-assets reloads that asset from the database on a
 * background task. Tapping a row with no sub-assets makes it current without a fetch. Back reloads
 * the current asset's parent. The menu text returns the current asset's id. updateLayout runs
 * after every move: it sets the title, toggles back and close against the fixed root, and refills
 * the shared list in place.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssignAssetListAdapter;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectSubAssetListActivity extends BroadcastReceiverActivity
{
    public static final String ASSET_ID = "asset_id";
    public static final String ASSET = "asset";
    
    /**
     * Opened once in onCreate and read by FetchAssetsTask.
     */
    private SQLiteDatabase mDB;
    private AssignAssetListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled rather than
     * replaced, so notifyDataSetChanged shows the new contents.
     */
    private List<Asset> mAssetList = new ArrayList<Asset>();
    /**
     * mParentAsset stays the asset passed in and marks the root. mCurrentAsset changes on every
     * move.
     */
    private Asset mCurrentAsset, mParentAsset;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_subassets);        
        
        ((TextView)findViewById(R.id.action_bar_title)).setText(R.string.add_data);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.action_bar_item_menu_text)).setText(R.string.asset_action_bar_menu_text);
        
        ListView assetListView = (ListView) findViewById(R.id.asset_listview);

        mDB = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();

        //Initially we show the sub assets of the passed asset
        try
        {
            mCurrentAsset = getIntent().getParcelableExtra(ASSET);
            mParentAsset = mCurrentAsset;
        }
        catch (Exception e)
        {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        mAssetList.addAll(mCurrentAsset.subAssets);

        mAdapter = new AssignAssetListAdapter(getContext(), R.layout.select_asset_list_item, mAssetList);
        assetListView.setAdapter(mAdapter);

        assetListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
            {
                // A row with children is fetched by id, so the next level comes from the database.
                // A leaf becomes current directly. Because its sub-asset list is empty,
                // updateLayout then shows an empty list under the leaf's title.
                if (!mAssetList.get(position).subAssets.isEmpty())
                    getAssets(mAssetList.get(position).assetId);
                else
                {
                    mCurrentAsset = mAssetList.get(position);
                    updateLayout();
                }
            }
        });

        View.OnClickListener backClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Loads the current asset's parent. At the root, the back item is hidden, so this
                // is reached only below it.
                getAssets(mCurrentAsset.parentAssetId);
            }
        };
        findViewById(R.id.action_bar_item_left).setOnClickListener(backClickListener);
        findViewById(R.id.action_bar_item_menu_text).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent data = new Intent();
                // Returns the id of whichever asset is current, whether it is the root, a branch
                // or a leaf.
                data.putExtra(ASSET_ID, mCurrentAsset.assetId);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The first call sets the root title, shows close instead of back, and refills the list
        // with the same sub-assets added above.
        updateLayout();
    }

    private void getAssets(String assetId)
    {
        new FetchAssetsTask().execute(assetId);
    }

    private void updateLayout()
    {
        ((TextView)findViewById(R.id.action_bar_title)).setText(mCurrentAsset.adminDesc);
        // Handle the back/done button state here
        if (mParentAsset.assetId.equals(mCurrentAsset.assetId))
        {
            // At the root, close is shown instead of back, because there is no parent to return
            // to.
            findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
            findViewById(R.id.action_bar_item_close).setVisibility(View.VISIBLE);
        }
        else
        {
            // not at the root directory
            findViewById(R.id.action_bar_item_left).setVisibility(View.VISIBLE);
            findViewById(R.id.action_bar_item_close).setVisibility(View.GONE);
        }

        // The list always shows the current asset's direct sub-assets.
        mAssetList.clear();
        mAssetList.addAll(mCurrentAsset.subAssets);

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Reads an asset by id off the main thread. onPostExecute then applies the result on the main
     * thread.
     */
    private class FetchAssetsTask extends AsyncTask<String, Void, Asset>
    {
        @Override
        protected Asset doInBackground(String... params)
        {
            try
            {
                // params[0] is the asset id passed to getAssets.
                return Asset.getFromDatabase(mDB, params[0]);
            }
            catch (Exception e)
            {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            // Reached only after an exception, which has already been logged.
            return null;
        }

        @Override
        protected void onPostExecute(Asset result)
        {
            // When the result is null, the current asset is kept, and updateLayout redraws the
            // same level.
            if (result != null)
                mCurrentAsset = result;
            updateLayout();
        }

    }
}
