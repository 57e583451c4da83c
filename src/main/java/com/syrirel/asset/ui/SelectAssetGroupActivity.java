/*
 * Lets the user browse asset groups (containers) one level at a time from the organization's root
 * container, create groups, and return the chosen one. FetchContainersTask loads the children of
 * mCurrentContainerId into mContainers and the adapter. Tapping a row makes it current and reloads
 * the list. The left button climbs to the parent or, at the root, offers to close. The right
 * action-bar text returns the current id and its reversed name path. mBaseContainer,
 * mCurrentContainer and mCurrentContainerId are shared state that every reload and navigation step
 * reads and updates.
 */
package com.syrirel.asset.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAssetGroupActivity extends BroadcastReceiverActivity implements View.OnClickListener
{

	private ImageView mActionBarNavBtnLeft;
	private TextView mActionBarTitle;
	private TextView mActionBarNavTxtRight;
	/**
	 * Root container, found on the first load and kept for the life of the activity.
	 */
	private Container mBaseContainer;

	private ListView mContainerListView;
	private ContainerAdapter mContainerAdapter;
	private FetchContainersTask mFetchContainersAsyncTask;
	/**
	 * Id whose children are listed. It is also the id returned when the user saves.
	 */
	private String mCurrentContainerId;
	private CustomDialogFragment mAssetGrpDialog;
	private SQLiteDatabase mDB;
	private String mContainerName;

	/**
	 * Replaced by each load. createNewAssetGroup adds to it before the new group is saved.
	 */
	private List<Container> mContainers = new ArrayList<>();

	private Container mCurrentContainer;

	/**
	 * Result extra carrying the group name path, already reversed for display.
	 */
	public static final String SELECTED_ASSET_GROUP = "SELECTED_ASSET_GROUP";
	public static final String SELECTED_ASSET_GROUP_ID = "SELECTED_ASSET_GROUP_ID";
	private FlukeApplication mApp;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_asset_group);
		// One database handle opened here serves every query in this activity.
		mDB = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
		mApp = (FlukeApplication) getApplication();
		init();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Every resume reloads the current level and requests a sync, so returning to this screen
		// refreshes the list.
		mFetchContainersAsyncTask = new FetchContainersTask();
		mFetchContainersAsyncTask.execute();
		mApp.requestSync();
	}

	private void init()
	{

		mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		mActionBarTitle.setText(R.string.select_asset_group);
		mContainerListView = (ListView) findViewById(R.id.container_list);

		mActionBarNavBtnLeft = (ImageView) findViewById(R.id.action_bar_item_left);
		mActionBarNavBtnLeft.setImageResource(R.drawable.cancel_white);
		mActionBarNavTxtRight = (TextView) findViewById(R.id.action_bar_item_menu_text);
		mActionBarNavTxtRight
				.setText(R.string.asset_action_bar_menu_text);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		setListeners();
		// The adapter starts with the empty list and is refilled through setData after each load
		// or create.
		mContainerAdapter = new ContainerAdapter(getContext(), R.layout.container_list_item, mContainers, null, false);
	}

	private void setListeners()
	{
		mActionBarNavBtnLeft.setOnClickListener(this);
		mActionBarNavTxtRight.setOnClickListener(this);
		ImageView addAsset = (ImageView) findViewById(R.id.add_asset_group_button);
		// Read-only accounts see the add button dimmed and get no click listener on it.
		if (getFlukeApplication().isReadOnlyAccount())
		{
			addAsset.setAlpha(0.5F);
		}
		else
		{
			addAsset.setOnClickListener(this);
		}
	}

	private class FetchContainersTask extends AsyncTask<Void, Void, List<Container>>
	{
		@Override
		protected void onPreExecute()
		{
			startWaitDialog(R.string.loading);
		}

		@Override
		protected List<Container> doInBackground(Void... params)
		{
			try
			{
				// Root lookup: a parentContainerId stored as the string "null" plus the first
				// organization id. The first row is taken, so an empty result throws and ends in
				// the catch block.
				if (mBaseContainer == null)
				{
					String[] whereArgs = new String[2];
					whereArgs[0] = "null";
					whereArgs[1] = getFlukeApplication().getFirstOrganizationId();
					String query1 = "Select Container.* from Container where Container.parentContainerId=? AND Container.organizationId=?";
					List<Container> temp1 = Container.selectListFromDatabase(mDB, query1, whereArgs, false);
					mBaseContainer = temp1.get(0);
					mCurrentContainerId = mBaseContainer.containerId;
					mCurrentContainer = mBaseContainer;
				}

				// Lists the direct children of the current container.
				String query = "Select Container.* from Container where Container.parentContainerId=?";
				String[] whereArgs = new String[]{mCurrentContainerId};
				mContainers = Container.selectListFromDatabase(mDB, query, whereArgs, false);

				// Add container to hold ungrouped assets
				String query2 = "Select Asset.* from Asset where Asset.containerId=?";
				String[] whereArgs2 = new String[]{mBaseContainer.containerId};
				List<Asset> tb = Asset.selectListFromDatabase(mDB, query2, whereArgs2, false);
				// The "Ungrouped Assets" entry is added only at the top level, even one with no
				// sub-groups, and only when assets sit directly in the root. It carries the root's
				// id, so choosing it and saving assigns the root.
				if (!tb.isEmpty() && mBaseContainer.containerId.equals(mCurrentContainerId))
				{
					Container ungroupedContainer = Container.newContainer("Ungrouped Assets", null, getFlukeApplication().getFirstOrganizationId());
					ungroupedContainer.containerId = mBaseContainer.containerId;
					mContainers.add(ungroupedContainer);
				}
			}
			catch (Exception e)
			{
				// On failure, an empty list is returned and shown.
				mContainers = new ArrayList<>();
				Log.e(TAG, "Unable to fetch Container list");
				FirebaseCrashlyticsUtil.recordException(e);
			}

			return mContainers;
		}

		@Override
		protected void onPostExecute(List<Container> result)
		{
			dismissWaitDialog();
			// The item listener is set again after every load. It maps a row position into the
			// freshly loaded mContainers.
			mContainerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					fetchContainers(position);
				}
			});
			// The cancel icon comes back only when the first row is a direct child of the root.
			// fetchContainers switches to the back arrow when going deeper.
			if (mContainers.size() > 0 && mContainers.get(0).parentContainerId != null
					&& mContainers.get(0).parentContainerId.equals(mBaseContainer.containerId))
			{
				mActionBarNavBtnLeft.setImageResource(R.drawable.cancel_white);
			}
			mContainerAdapter.setData(mContainers);
			mContainerListView.setAdapter(mContainerAdapter);
			mContainerListView.invalidate();
		}

	}

	/**
	 * A blank name shows an error inside the dialog and keeps it open. Otherwise the group is
	 * created under mCurrentContainerId, added to the list, and saved with message code 0.
	 */
	private void createNewAssetGroup(String name)
	{
		if (!name.isEmpty())
		{
			Container container = Container.newContainer(name, mCurrentContainerId, getFlukeApplication().getFirstOrganizationId());
			mContainers.add(container);
			ManagedObjectAsyncTask<Container> managedObjectAsyncTask =
					new ManagedObjectAsyncTask<Container>(this, mHandler, container, "dialog", R.string.please_wait, 0);
			managedObjectAsyncTask.execute();
		}
		else
		{

			mAssetGrpDialog.setErrorMessage(getString(R.string.msg_empty_asset_group));
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.add_asset_group_button:
				mAssetGrpDialog = new CustomDialogFragment(null, CustomDialogFragment.DialogType.CREATE,
						createAssetGroupListener);
				mAssetGrpDialog.show(getSupportFragmentManager(), "ADD ASSET GROUP");
				break;
			case R.id.action_bar_item_left:
				// At the root, or before the root has loaded, the left button asks to close. Below
				// the root it moves up one level.
				if (mBaseContainer == null || mCurrentContainerId.equals(mBaseContainer.containerId))
				{
					CustomDialogFragment dialog =
							new CustomDialogFragment(getString(R.string.asset_add_asset_close_dialog_title),
									getString(R.string.asset_add_asset_close_dialog_msg),
									getString(R.string.ok),
									CustomDialogFragment.DialogType.INFO, closeAddAssetDialogListener, null);
					dialog.show(getSupportFragmentManager(), "EXIT ADD ASSET DIALOG");
				}
				else
				{
					try
					{
						// Moves up by looking up the parent of the current container by id. The
						// exception is only printed.
						mCurrentContainer = Container.getFromDatabase(mDB, mCurrentContainer.parentContainerId);
						mCurrentContainerId = mCurrentContainer.containerId;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					mContainerName = mCurrentContainer.adminDesc;
					// A container named "All Equipment" is titled with the ungrouped-assets
					// string.
					if (mContainerName.equals("All Equipment"))
					{
						mActionBarTitle.setText(R.string.ungrouped_assets);
					}
					else
					{
						mActionBarTitle.setText(mContainerName);
					}
					mFetchContainersAsyncTask = new FetchContainersTask();
					mFetchContainersAsyncTask.execute();
				}

				break;
			case R.id.action_bar_item_menu_text:
				// Name path of the current container and its parents, reversed for display.
				// EditAssetInfoActivity joins this list as is.
				ArrayList<String> containerNames = Container.getParentContainerList(mDB, mCurrentContainerId);
				Collections.reverse(containerNames);
				Intent intent = new Intent();
				intent.putExtra(SELECTED_ASSET_GROUP_ID, mCurrentContainerId);
				intent.putStringArrayListExtra(SELECTED_ASSET_GROUP, containerNames);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}

	}

	private View.OnClickListener closeAddAssetDialogListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
	};

	private View.OnClickListener createAssetGroupListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (mAssetGrpDialog != null)
			{
				createNewAssetGroup(mAssetGrpDialog.getNameText());
			}
		}
	};

	private void fetchContainers(int position)
	{
		if (mContainers != null && mContainers.size() > 0)
		{
			// Tapping the ungrouped entry makes the root id current, because that entry carries
			// the root's id, so the root level is listed again under that entry's title.
			mCurrentContainer = mContainers.get(position);
			mCurrentContainerId = mCurrentContainer.containerId;
			mFetchContainersAsyncTask = new FetchContainersTask();
			mFetchContainersAsyncTask.execute();
			mContainerName = mCurrentContainer.adminDesc;
			mActionBarTitle.setText(mContainerName);
			mActionBarNavBtnLeft.setImageResource(R.drawable.back_white);
		}
	}

	private static final String TAG = SelectAssetGroupActivity.class.getSimpleName();

	/**
	 * A message whose what is 1 restores the title. Every message dismisses the create dialog,
	 * requests a sync and rebinds mContainers, which already holds the new group. Group creation
	 * sends 0, so it does not change the title.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				mActionBarTitle.setText(mContainerName);
			}
			if (mAssetGrpDialog != null)
			{
				mAssetGrpDialog.dismiss();
			}
			getFlukeApplication().requestSync();
			mContainerAdapter.setData(mContainers);
			mContainerListView.invalidate();
		}

	};


}
