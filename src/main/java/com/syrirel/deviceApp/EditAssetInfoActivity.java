/*
 * Lets the user edit an asset's name, group and type, and hands the edited asset back to the
 * calling screen. The asset comes in as a parcelable extra, and every edit is written straight
 * into that object. The group and type are picked in child activities, and their results come back
 * through onActivityResult. The type's display name is loaded from the database by a background
 * task. Save runs a managed async task that reports to mHandler, and the handler then returns the
 * asset as the result and closes the screen.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetType;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.google.common.base.Joiner;

import java.util.Collections;
import java.util.List;

public class EditAssetInfoActivity extends BroadcastReceiverActivity implements View.OnClickListener
{
	/**
	 * Intent key used twice: once to receive the asset in onCreate and once to return the edited
	 * asset in the result intent.
	 */
	public static final String EXTRA_ASSET = "extra_asset";
	/**
	 * The single working copy of the asset. Text edits and picker results change its fields in
	 * place, and this same object is saved and returned.
	 */
	private Asset mAsset;
	private TextView mAssetOrgText;
	private TextView mAssetTypeText;
	/**
	 * Written on the background thread by FetchAssetType and read on the UI thread in its
	 * onPostExecute. It stays null until a lookup succeeds.
	 */
	private AssetType mAssetType;

	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// The save task is built with this handler and the code 1. Only a message whose what
			// is 1 triggers the result; any other code is ignored.
			if (msg.what == 1)
			{
				Intent resultIntent = new Intent();
				resultIntent.putExtra(EXTRA_ASSET, mAsset);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_asset_info);
		mAsset = getIntent().getParcelableExtra(EXTRA_ASSET);

		initView();
	}

	private void initView()
	{
		final EditText assetName = (EditText) findViewById(R.id.asset_name_text);
		assetName.setText(mAsset.adminDesc);
		assetName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field is never copied into the asset. Clearing the text leaves the last
				// non-empty name in mAsset, so an empty name cannot be saved.
				if (s.length() > 0) {
					mAsset.adminDesc =  assetName.getText().toString();
				}
			}
		});

		mAssetOrgText = (TextView) findViewById(R.id.asset_group_text);
		// Must come after mAssetOrgText is assigned on the line above, because setAssetGroupName
		// writes into that view.
		setAssetGroupName();

		mAssetTypeText = (TextView) findViewById(R.id.asset_type_text);

		//set up action bar
		ImageView actionBarClose = (ImageView)findViewById(R.id.action_bar_item_left);
		actionBarClose.setImageResource(R.drawable.cancel_white);
		actionBarClose.setOnClickListener(this);

		TextView actionBarNext = (TextView)findViewById(R.id.action_bar_item_menu_text);
		actionBarNext.setText(getString(R.string.save).toUpperCase());
		actionBarNext.setOnClickListener(this);

		TextView actionBarTitle = (TextView)findViewById(R.id.action_bar_title);
		actionBarTitle.setText(R.string.edit_asset_info);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

		LinearLayout assetTypeLayout = (LinearLayout)findViewById(R.id.asset_type_layout);
		assetTypeLayout.setOnClickListener(this);

		LinearLayout assetGroupLayout = (LinearLayout)findViewById(R.id.asset_org_layout);
		assetGroupLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs the type lookup on each resume, so the type text is refreshed when the screen
		// returns from another activity. It is skipped when the asset has no type id, and the
		// label then keeps its layout default.
		if(mAsset.assetTypeId != null)
			(new FetchAssetType()).execute();
	}

	private class FetchAssetType extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			FlukeDatabaseHelper database = FlukeDatabaseHelper.getInstance(EditAssetInfoActivity.this);
			SQLiteDatabase db = database.getReadableDatabase();

			try
			{
				// If the lookup throws, the exception is logged and mAssetType keeps its previous
				// value, so onPostExecute leaves the label unchanged.
				mAssetType = AssetType.getFromDatabase(db, mAsset.assetTypeId);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Crashlytics.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String string)
		{
			if(mAssetType != null)
				mAssetTypeText.setText(mAssetType.adminDesc);
		}
	}


	private void setAssetGroupName()
	{
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();

		// The container lookup runs on the UI thread. A null or empty list means the asset belongs
		// to no group.
		List<String> parentList = Container.getParentContainerList(db, mAsset.containerId);

		if(parentList != null && parentList.size() > 0)
		{
			// The returned list is shown in reverse. For example, [A, B, C] is displayed as "C > B
			// > A".
			Collections.reverse(parentList);
			String parents = Joiner.on(" > ").join(parentList);
			mAssetOrgText.setText(parents);
		}
		else
		{
			mAssetOrgText.setText(R.string.ungrouped_assets);
		}
	}


	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.action_bar_item_left:
			finish();
			break;
		// Saving runs off the UI thread under a please-wait dialog. The result is delivered later
		// through mHandler, so the screen stays open until that message arrives.
		case R.id.action_bar_item_menu_text:
			//save Asset on different thread			
			new ManagedObjectAsyncTask<Asset>(this, mHandler, mAsset, "dialog",
					R.string.please_wait, 1).execute();
			break;
		case R.id.asset_org_layout:
			Intent selectAssetGrpIntent = new Intent(this, SelectAssetGroupActivity.class);
			// The request codes 1069 and 1070 only pair each launch with its case in
			// onActivityResult.
			startActivityForResult(selectAssetGrpIntent, 1069);
			break;
		case R.id.asset_type_layout:
			Intent selectAssetTypeIntent = new Intent(this, SelectAssetTypeActivity.class);
			// The picker receives the currently displayed type name under this key, and it returns
			// a type id under the same key.
			selectAssetTypeIntent.putExtra("SELECTED_ASSET_TYPE", mAssetTypeText.getText());
			startActivityForResult(selectAssetTypeIntent, 1070);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A picker that closes without a data intent leaves the asset unchanged.
		if(data != null)
		{
			switch(requestCode)
			{
			case 1069:
				List<String> assetParents = data.getStringArrayListExtra("SELECTED_ASSET_GROUP");
				if(assetParents.size() > 0)
				{
					// The picker's list is joined as given, without the reversal used in
					// setAssetGroupName.
					mAssetOrgText.setText(Joiner.on(" > ").join(assetParents));
				}
				else
				{
					mAssetOrgText.setText(R.string.ungrouped_assets);
				}

				mAsset.containerId = data.getStringExtra("SELECTED_ASSET_GROUP_ID");

				break;
			case 1070:
				// Only the id is stored. The display name is then re-read from the database by
				// FetchAssetType.
				mAsset.assetTypeId = data.getStringExtra("SELECTED_ASSET_TYPE");
				(new FetchAssetType()).execute();
				break;
			}
		}
	}
}
