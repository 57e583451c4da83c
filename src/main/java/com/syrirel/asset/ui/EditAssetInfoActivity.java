/*
 * Lets the user edit an Asset passed in the launching intent (its name, serial number, group and
 * type) and returns the edited asset to the caller. Name edits go straight into mAsset through a
 * text watcher. Group and type are picked in SelectAssetGroupActivity and SelectAssetTypeActivity
 * and come back through onActivityResult, and FetchAssetType loads the type's display name. Saving
 * may first check a changed serial with SerialNumberVerifier, whose onResult callback continues to
 * updateAsset. updateAsset hands mAsset to ManagedObjectAsyncTask, and mHandler, on a message
 * whose what is 1, puts the asset into the result and finishes.
 */
package com.syrirel.asset.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.helper.SerialNumberVerifier;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.base.Joiner;

import java.util.Collections;
import java.util.List;

public class EditAssetInfoActivity extends BroadcastReceiverActivity
		implements View.OnClickListener, SerialNumberVerifier.SerialNumberVerificationResult
{
	/**
	 * Intent extra key under which the asset arrives from the caller and under which it is sent
	 * back in the result.
	 */
	public static final String EXTRA_ASSET = "extra_asset";
	/**
	 * Result extra that is set to true when a save completes.
	 */
	public static final String IS_EDITED = "is_edited";
	/**
	 * Asset being edited. The watchers and pickers overwrite its fields in place, so the object
	 * returned in the result carries every edit.
	 */
	private Asset mAsset;
	private TextView mAssetOrgText;
	private TextView mAssetTypeText;
	private EditText mAssetSerialNoText;
	/**
	 * Type loaded by FetchAssetType. Only its adminDesc is read, in onPostExecute.
	 */
	private AssetType mAssetType;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_asset_info);

		// There is no null check here, and initView dereferences mAsset at once, so the caller
		// must supply EXTRA_ASSET.
		mAsset = getIntent().getParcelableExtra(EXTRA_ASSET);

		initView();
	}

	private void initView()
	{
		final EditText assetName = (EditText) findViewById(R.id.asset_name_text);
		assetName.setText(mAsset.adminDesc);
		assetName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Empty text is not written back, so clearing the field leaves the previous name
				// in mAsset and that name is what gets saved.
				if (s.length() > 0)
					mAsset.adminDesc = assetName.getText().toString();
			}
		});
		mAssetSerialNoText = (EditText) findViewById(R.id.serial_no_text);
		mAssetSerialNoText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// This only warns once the text passes 500 characters and keeps the text. The save
				// path in onClick checks the length again and refuses to save.
				if (s.toString().length() > 500)
					Toast.makeText(EditAssetInfoActivity.this, R.string.asset_id_limitation, Toast.LENGTH_SHORT).show();
			}
		});
		// The serial field is shown only when this toggle is on. The same toggle decides in
		// onClick whether a save without verification stores the field text.
		if (FeatureToggleManager.getInstance(this).isRexReleaseOneEnabled())
		{
			findViewById(R.id.serial_no_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.serial_no_header).setVisibility(View.VISIBLE);
			// A serial stored as the literal string "null" is treated as absent, and the field is
			// left empty.
			if (!"null".equals(mAsset.serialNum))
			{
				mAssetSerialNoText.setText(mAsset.serialNum);
			}
		}
		mAssetOrgText = (TextView) findViewById(R.id.asset_group_text);
		// Fills the group label from mAsset.containerId with a synchronous database read.
		setAssetGroupName();

		mAssetTypeText = (TextView) findViewById(R.id.asset_type_text);
		ImageView cancel = (ImageView) findViewById(R.id.action_bar_item_left);
		cancel.setImageResource(R.drawable.cancel_white);
		cancel.setOnClickListener(this);
		TextView saveText = (TextView) findViewById(R.id.action_bar_item_menu_text);
		saveText.setText(getString(R.string.save).toUpperCase());
		saveText.setOnClickListener(this);
		TextView actionBarText = (TextView) findViewById(R.id.action_bar_title);
		actionBarText.setText(R.string.edit_asset_info);
		View menuIcon = findViewById(R.id.action_bar_item_menu_icon);
		menuIcon.setVisibility(View.GONE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.asset_type_layout);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.asset_org_layout);
		layout.setOnClickListener(this);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The type name is reloaded on every resume, but only when the asset has a type id.
		if (mAsset.assetTypeId != null)
			new FetchAssetType().execute();
	}

	private void setAssetGroupName()
	{
		FlukeDatabaseHelper databaseHelper = FlukeDatabaseHelper
				.getInstance(this);

		// The returned list is reversed before it is joined, so ["B", "A"] is shown as "A > B".
		List<String> parentContainerList = Container.getParentContainerList(
				databaseHelper.openDatabase(), mAsset.containerId);
		// A null or empty list shows the ungrouped label.
		if (parentContainerList != null && parentContainerList.size() > 0)
		{
			Collections.reverse(parentContainerList);
			mAssetOrgText.setText(Joiner.on(" > ").join(parentContainerList));
		}
		else
			mAssetOrgText.setText(R.string.ungrouped_assets);
	}

	@Override
	public void onClick(View v)
	{
		String serialNo;
		switch (v.getId())
		{
			case R.id.asset_org_layout:
				Intent intent = new Intent(this, SelectAssetGroupActivity.class);
				startActivityForResult(intent, Constants.RequestCodes.SELECT_ASSET_GROUP);
				break;
			case R.id.asset_type_layout:
				intent = new Intent(this, SelectAssetTypeActivity.class);
				intent.putExtra("SELECTED_ASSET_TYPE", mAssetTypeText.getText());
				startActivityForResult(intent, Constants.RequestCodes.SELECT_ASSET_TYPE);
				break;
			case R.id.action_bar_item_left:
				finish();
				break;
			case R.id.action_bar_item_menu_text:
				serialNo = mAssetSerialNoText.getText().toString().trim();
				// Verification runs only for a non-empty serial that differs from the stored one.
				// Otherwise, when the serial field is shown, updateAsset(true) stores the raw, untrimmed field text.
				if (!TextUtils.isEmpty(serialNo) && !serialNo.equals(mAsset.serialNum))
				{
					// A trimmed serial longer than 500 characters blocks the save with a toast,
					// and nothing is stored.
					if (serialNo.length() > 500)
					{
						Toast.makeText(this, R.string.asset_id_limitation, Toast.LENGTH_SHORT).show();
						return;
					}
					// The network check decides the route: online it verifies the serial, offline
					// it shows a dialog.
					FlukeApplication.isNetworkAvailable()
							.compose(FlukeApplication.standardSchedulers())
							.subscribe(isNetworkAvailable -> {
								if (isNetworkAvailable)
								{
									// A new verifier is made for each save. This activity is
									// registered as its observer, so the outcome arrives in
									// onResult.
									SerialNumberVerifier verificationController = new SerialNumberVerifier();
									verificationController.observeSerialNumberVerification(EditAssetInfoActivity.this);
									verificationController.verifySerialNumber(EditAssetInfoActivity.this, serialNo);
								}
								else
								{
									// In the offline dialog, the button saves with
									// updateAsset(false), so the stored serial is kept and the
									// typed one is dropped.
									AssetHierarchyUtil.showAssetIDFailureDialog(EditAssetInfoActivity.this, v1 -> updateAsset(false));
								}
							});
				}
				else
					updateAsset(FeatureToggleManager.getInstance(this).isRexReleaseOneEnabled());
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A picker that returns no Intent changes nothing.
		if (data == null)
			return;

		switch (requestCode)
		{
			case Constants.RequestCodes.SELECT_ASSET_GROUP:
				List<String> assetGrpNameList = data
						.getStringArrayListExtra(SelectAssetGroupActivity.SELECTED_ASSET_GROUP);
				// The names are joined as they arrive, without reversing, because
				// SelectAssetGroupActivity already reverses them before returning.
				if (assetGrpNameList.size() > 0)
					mAssetOrgText.setText(Joiner.on(" > ").join(assetGrpNameList));
				else
					mAssetOrgText.setText(R.string.ungrouped_assets);
				// The new container id is set on mAsset right away, but it is persisted only if
				// the user then saves.
				mAsset.containerId = data.getStringExtra(SelectAssetGroupActivity.SELECTED_ASSET_GROUP_ID);
				break;
			case Constants.RequestCodes.SELECT_ASSET_TYPE:
				// The picker returns the type id under the same key that was used to send the
				// displayed type name.
				mAsset.assetTypeId = data.getStringExtra("SELECTED_ASSET_TYPE");
				new FetchAssetType().execute();
				break;
		}
	}

	/**
	 * Called back by SerialNumberVerifier. On false the field shows the "serial exists" error and
	 * the screen stays open without saving.
	 */
	@Override
	public void onResult(boolean success)
	{
		if (success)
			updateAsset(true);
		else
			mAssetSerialNoText.setError(getString(R.string.serial_number_exist));
	}

	/**
	 * With updateSerial false the stored serial is kept. With true the raw field text is copied,
	 * not the trimmed value that onClick compared.
	 */
	private void updateAsset(boolean updateSerial)
	{
		if (updateSerial)
			mAsset.serialNum = mAssetSerialNoText.getText().toString();
		// The last argument is 1, the same value that mHandler checks before returning the asset.
		ManagedObjectAsyncTask<Asset> asyncTask =
				new ManagedObjectAsyncTask<>(this, mHandler, mAsset, "dialog",
						R.string.please_wait, 1);
		asyncTask.execute();
	}

	/**
	 * Only a message whose what is 1 returns the asset with RESULT_OK and closes the screen. Other
	 * messages are ignored.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				Intent intent = new Intent();
				intent.putExtra(EXTRA_ASSET, mAsset);
				intent.putExtra(IS_EDITED, true);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	/**
	 * The result is passed through the mAssetType field, not the return value. A failed lookup is
	 * logged and reported and leaves the previous mAssetType, so the label keeps its old text.
	 */
	private class FetchAssetType extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(EditAssetInfoActivity.this).openDatabase();
			try
			{
				mAssetType = AssetType.getFromDatabase(db, mAsset.assetTypeId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				FirebaseCrashlyticsUtil.recordException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// If no type was ever loaded, the label keeps its layout text.
			if (mAssetType != null)
				mAssetTypeText.setText(mAssetType.adminDesc);
		}
	}
}
