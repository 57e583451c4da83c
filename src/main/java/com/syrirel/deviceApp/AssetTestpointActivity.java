/*
 * Shows an asset and all of its descendants as one indented list and lets the user pick
 * testpoints, then forwards the pick to the next screen. Intent extras read in customizeActionbar
 * choose the mode: checkboxes for alarm setup from an asset, a radio plus a save button for
 * session setup, or radio browsing that opens measurement history right away. fetchSubAssets
 * flattens the tree depth-first into an asset-to-depth map, and PopupAdapter indents each row by
 * that depth. Edits, additions and deletions from a row's popup menu end in onActivityResult or in
 * mHandler, and both reload the root from the database and rebuild the list.
 */
package com.syrirel.deviceApp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AssetHyperLinkAdapter;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class AssetTestpointActivity extends BroadcastReceiverActivity implements View.OnClickListener {
	/**
	 * Root of the displayed tree, taken from the "asset" extra; after an edit it is replaced by a
	 * fresh copy read from the database by its id.
	 */
	private Asset mCurrentAsset;
	/**
	 * Maps each asset to its depth below mCurrentAsset; insertion order is the depth-first order
	 * shown in the list.
	 */
	private LinkedHashMap<Asset, Integer> mAssetList;
	private ImageView mBackButton;
	private ImageView mMenuItem;
	private TextView mMenuText;
	public static final String EXTRA_PARENT_ASSET = "parentAssetId";
	private AssetDialogFragment mAssetDialogFragment;
	private TextView m_AssetAssetHeader;
	private boolean mIsEditAlarm;
	/**
	 * Ids of the alarm's current assets, loaded only in edit-alarm mode; unchecking a row removes
	 * that id, so the row is not checked again when it is rebound.
	 */
	private ArrayList<String> mAssetIds;
	private boolean mIsSessionSetup;

	/**
	 * Breadcrumb list of the ancestor containers plus the current one; it takes turns on screen
	 * with the asset list when the centre title is tapped.
	 */
	private ListView mCollpsePathLayout;
	private ArrayList<String> mPathList;
	private ListView mListView;
	private boolean mIsFromAsset;
	private boolean mIsCaptureFlow;
	/**
	 * Last checked radio across all rows; the next check clears it, which gives a single choice
	 * over the whole list.
	 */
	private CompoundButton mSelectedRadioButton;
	/**
	 * Checkbox picks used in the alarm flow; each new PopupAdapter replaces this set.
	 */
	private Set<Asset> mSelectedAssets;
	private PopupAdapter mAdapter;
	private boolean mIs3540Setup;
	/**
	 * Single testpoint chosen by radio, read by the save button and the Next text.
	 */
	private Asset mSelectedAsset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asset_testpoint_levels_activity);

		mCurrentAsset = getIntent().getParcelableExtra("asset");

		mAssetList = new LinkedHashMap<Asset, Integer>();

		// Depth starts at 0 for the root. Example: root with children A and B, where A has child
		// A1, yields root=0, A=1, A1=2, B=1, in that order.
		fetchSubAssets(mCurrentAsset, mAssetList, 0);
		mListView = (ListView) findViewById(R.id.sub_asset_list);
		m_AssetAssetHeader = (TextView) findViewById(R.id.assign_asset);
		// Must run before the adapter is built, because it loads mAssetIds and the mode flags that
		// the PopupAdapter constructor and getView read.
		customizeActionbar();
		mAdapter = new PopupAdapter(this, R.layout.sub_asset_list_item, mAssetList);
		mListView.setAdapter(mAdapter);
	}

	private void customizeActionbar() {
		mPathList = getIntent().getStringArrayListExtra("previous_container_path");
		String currentComponentName = getIntent().getStringExtra("current_container_name");
		mIsCaptureFlow = getIntent().getBooleanExtra("isCaptureFlow", false);

		if (currentComponentName != null) {
			// Appending the current container makes the breadcrumb end with this screen, which the
			// item-click arithmetic below depends on.
			mPathList.add(getIntent().getStringExtra("current_container_name"));
			mCollpsePathLayout = (ListView) findViewById(R.id.collapse_layout);
			mCollpsePathLayout.setAdapter(new AssetHyperLinkAdapter(mPathList, this));
		}
		mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", false);
		mIsEditAlarm = getIntent().getBooleanExtra("edit_alarm", false);
		if (mIsEditAlarm) {
			mAssetIds = getIntent().getStringArrayListExtra("extra_alarm_list");
		}
		mIsSessionSetup = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
		mIs3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);

		TextView centerTitle;
		TextView title;
		title = (TextView) findViewById(R.id.action_bar_title);
		title.setVisibility(View.GONE);
		centerTitle = (TextView) findViewById(R.id.action_bar_title_center);
		centerTitle.setVisibility(View.VISIBLE);
		centerTitle.setText(mCurrentAsset.adminDesc);
		findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
		mMenuItem = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
		mMenuText = (TextView) findViewById(R.id.action_bar_item_menu_text);
		mMenuText.setText(getString(R.string.asset_add_asset_action_bar_next));
		// Three layouts: alarm setup from an asset (step header, Add/Edit alarm title, Next text),
		// session setup (sensor name plus save button, no menu icon), or plain browsing under the
		// centre title.
		if (mIsFromAsset) {
			String stepTitle = getString(R.string.setup_alarm_step4);
			SpannableStringBuilder stepTitleStr = new SpannableStringBuilder(stepTitle + " " +
					getString(R.string.select_alarm_testpoint));
			// Bold the step prefix of the header
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
			// The span ends at the prefix length, so the joining space and the testpoint prompt
			// stay in the normal weight.
			stepTitleStr.setSpan(bss, 0, stepTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			m_AssetAssetHeader.setText(stepTitleStr);
			// hide first title and only show if it is from asset
			centerTitle.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			if (mIsEditAlarm) {
				title.setText(R.string.edit_alarm);
			} else {
				title.setText(R.string.add_alarm);
			}
			mMenuItem.setVisibility(View.GONE);
			mMenuText.setVisibility(View.VISIBLE);
		} else if (mIsSessionSetup || mIs3540Setup) {
			mMenuItem.setVisibility(View.GONE);
			m_AssetAssetHeader.setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout) findViewById(R.id.sensor_name_layout);
			layout.setVisibility(View.VISIBLE);
			TextView sensorName = (TextView) layout.findViewById(R.id.sensor_name);
			sensorName.setText(getIntent().getStringExtra("extra_sensor_name"));
			findViewById(R.id.save_continue_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.save_continue_btn).setOnClickListener(this);
			title.setVisibility(View.GONE);
			centerTitle.setVisibility(View.VISIBLE);

			centerTitle.setText(mCurrentAsset.adminDesc);
			findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		} else {
			title.setVisibility(View.GONE);
			centerTitle.setVisibility(View.VISIBLE);
			centerTitle.setText(mCurrentAsset.adminDesc);
			findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		}

		// The open arrow marks the breadcrumb as collapsed; onClick swaps it for the close arrow
		// while the path is shown.
		centerTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.arrow_yellow_open),
				null);

		mBackButton.setOnClickListener(this);
		mMenuItem.setOnClickListener(this);
		mMenuText.setOnClickListener(this);
		// The centre title toggle and breadcrumb navigation work only outside the alarm flow.
		if (!mIsFromAsset) {
			centerTitle.setOnClickListener(this);
			mCollpsePathLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// The last breadcrumb entry is this screen. With three entries, tapping
					// position 0 gives activityCount 3 and killCount 2; tapping position 2 gives 1
					// and killCount 0, so only this activity closes. The count goes back to the
					// caller in the result under "numberOfActiviesToKill".
					int activityCount = mPathList.size() - position;
					if (activityCount > 0) {
						int killCount = activityCount - 1;
						Intent intent = new Intent();
						intent.putExtra("numberOfActiviesToKill", killCount);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_continue_btn:
				// Save needs a radio pick; without one a prompt toast is shown and nothing is
				// started.
				if (mSelectedAsset == null) {
					Toast.makeText(getContext(), getResources().getString(R.string.select_alarm_testpoint),
							Toast.LENGTH_SHORT).show();
				} else {
					boolean isFrom3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
					Intent intent = new Intent();
					// The 3540 flow brings an existing FC3540SelectAssetActivity forward and
					// clears the screens above it instead of waiting for a result; otherwise
					// GWAddAlarmActivity is started for request code 1081.
					if (isFrom3540Setup) {
						intent.setClass(this, FC3540SelectAssetActivity.class);
					} else {
						intent.setClass(this, GWAddAlarmActivity.class);
					}

					// The alarm type and unit are forwarded only when the caller supplied them.
					if (getIntent().hasExtra("type_key")) {
						String alarmType = getIntent().getStringExtra("type_key");
						intent.putExtra("type_key", alarmType);
					}
					String unit = getIntent().getStringExtra("extra_unit");
					if (unit != null) {
						intent.putExtra("extra_unit", unit);
					}
					// current_asset is the chosen testpoint and extra_parent_asset is the root of
					// this tree.
					intent.putExtra("current_asset", mSelectedAsset);
					intent.putExtra("extra_parent_asset", mCurrentAsset);
					intent.putExtra("from_active_monitoring", false);
					if (isFrom3540Setup) {
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						startActivityForResult(intent, 1081);
					}
				}
				break;
			case R.id.action_bar_item_menu_icon:
				// Every item in this menu opens the same confirmation dialog; OK brings
				// MeasurementHistoryDetailActivity back to the front, and CLEAR_TOP closes the
				// activities stacked above it when it is already in the task.
				Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle2);
				PopupMenu popup = new PopupMenu(wrapper, v);
				MenuInflater inflate = popup.getMenuInflater();
				inflate.inflate(R.menu.menu_clear_asset_assignment, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						final Dialog dialog = new Dialog(AssetTestpointActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.assign_asset_custom_alert_dialog);
						final Button deleteBtn = (Button) dialog.findViewById(R.id.dialog_ok);
						Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel);
						deleteBtn.setText(getString(R.string.ok));
						dialog.setCancelable(false);
						cancelBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
						deleteBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
								Intent intent = new Intent(AssetTestpointActivity.this, MeasurementHistoryDetailActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});

						// Showing a dialog for an activity that is finishing would fail, because
						// its window is being torn down.
						if (!isFinishing()) {
							dialog.show();
						}
						// Returning false leaves the click unconsumed; the dialog has already been
						// shown above.
						return false;
					}
				});
				popup.show();
				break;
			case R.id.action_bar_item_left:
				finish();
				break;
			case R.id.action_bar_title_center:
				// Swaps between the asset list and the breadcrumb and flips the arrow; the header
				// text follows the list.
				if (mCollpsePathLayout.getVisibility() == View.VISIBLE) {
					m_AssetAssetHeader.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					mCollpsePathLayout.setVisibility(View.GONE);
					((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
							ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open),
							null);
				} else {
					m_AssetAssetHeader.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					mCollpsePathLayout.setVisibility(View.VISIBLE);
					((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
							ContextCompat.getDrawable(this, R.drawable.arrow_yellow_close),
							null);
				}
				break;
			case R.id.action_bar_item_menu_text:
				if (mIsFromAsset) {
					// The alarm flow needs at least one checked row; rows pre-checked from
					// mAssetIds count because the adapter constructor adds them.
					if (mSelectedAssets.isEmpty()) {
						Toast.makeText(getContext(), getResources().getString(R.string.select_alarm_testpoint),
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(this, SelectUserActivity.class);
						intent.putExtra("edit_alarm", mIsEditAlarm);
						intent.putParcelableArrayListExtra("asset_list", new ArrayList<Asset>(mSelectedAssets));
						String assetAlarmType = getIntent().getStringExtra("type_key");
						intent.putExtra("type_key", assetAlarmType);
						intent.putExtra("is_from_asset", mIsFromAsset);
						// The incoming alarm's asset ids are replaced by the current picks; their
						// order follows HashSet iteration, not the list order.
						Alarm alarm = getIntent().getParcelableExtra("extra_alarm");
						alarm.assetIds.clear();
						for (Asset asset : mSelectedAssets) {
							alarm.assetIds.add(asset.assetId);
						}
						intent.putExtra("extra_alarm", alarm);
						intent.putExtra("current_asset", mCurrentAsset);
						intent.putExtra("edit_alarm", mIsEditAlarm);
						// The caller's request code is reused both as the extra and as this
						// request's code, defaulting to 0.
						int requestCode = getIntent().getIntExtra("request_code_key", 0);
						intent.putExtra("request_code_key", requestCode);
						startActivityForResult(intent, requestCode);
					}
				} else {
					// Browsing mode jumps to the history screen with the radio pick, which is null
					// when no radio has been checked.
					Intent intent = new Intent(this, MeasurementHistoryDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("current_asset", mSelectedAsset);
					startActivity(intent);
				}
				break;
		}

	}

	/**
	 * Pre-order walk: each asset is stored before its children, and level is raised once before
	 * the loop so all siblings share the same depth. A null asset adds nothing. An asset equal to
	 * one already stored keeps its first position in the list and takes the later depth.
	 */
	public void fetchSubAssets(Asset currentAsset, LinkedHashMap<Asset, Integer> assetList, int level) {
		if (currentAsset != null) {
			assetList.put(currentAsset, level);
			if (currentAsset.subAssets != null && !currentAsset.subAssets.isEmpty()) {
				level++;
				for (Asset asset : currentAsset.subAssets) {
					fetchSubAssets(asset, assetList, level);
				}
			}
		}
	}

	/**
	 * Passed to ManagedObjectAsyncTask for saves and deletes. Closes any delete dialog, asks the
	 * application to sync, reloads the root by id and rebuilds the list with a new adapter.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mAssetDialogFragment != null) {
				mAssetDialogFragment.dismiss();
			}
			getFlukeApplication().requestSync();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(AssetTestpointActivity.this).getReadableDatabase();
			try {
				mCurrentAsset = Asset.getFromDatabase(db, mCurrentAsset.assetId);
				// update list
				mAssetList.clear();
				// The map is cleared first; fetchSubAssets only adds entries, so without the clear
				// removed or moved assets would stay listed.
				fetchSubAssets(mCurrentAsset, mAssetList, 0);
				mListView.setAdapter(new PopupAdapter(AssetTestpointActivity.this,
						R.layout.sub_asset_list_item, mAssetList));
			} catch (Exception e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data, such as a cancelled editor, change nothing.
		if (data != null) {
			switch (requestCode) {
				// A new sub-component: the parent id sent out in addImagePopupMenu comes back in
				// the data, is set on the asset, and the asset is saved in the background with
				// mHandler refreshing the list afterwards.
				case 1072:
					Asset asset = data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
					String parentId = data.getStringExtra(EXTRA_PARENT_ASSET);
					asset.parentAssetId = parentId;
					new ManagedObjectAsyncTask<Asset>(AssetTestpointActivity.this, mHandler, asset,
							"dialog",
							R.string.please_wait, 0).execute();
					break;
				// After an edit the tree is reread straight from the database on this thread, with
				// no background task and no sync request.
				case 1074:
					SQLiteDatabase db = FlukeDatabaseHelper.getInstance(AssetTestpointActivity.this).getReadableDatabase();
					try {
						mCurrentAsset = Asset.getFromDatabase(db, mCurrentAsset.assetId);
						// update list
						mAssetList.clear();
						fetchSubAssets(mCurrentAsset, mAssetList, 0);
						mListView.setAdapter(new PopupAdapter(AssetTestpointActivity.this,
								R.layout.sub_asset_list_item, mAssetList));
					} catch (Exception e) {
						e.printStackTrace();
						Crashlytics.logException(e);
					}
					break;
				// These results are passed unchanged to this activity's caller, and this screen
				// closes.
				case 1078:
				case 1080:
					setResult(RESULT_OK, data);
					finish();
					break;
			}
		}
	}

	private void addImagePopupMenu(View view) {
		// The row's asset comes from the tag that getView sets on the menu icon at each bind.
		final Asset asset = (Asset) view.getTag();
		Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle);
		PopupMenu popup = new PopupMenu(wrapper, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_asset_component, popup.getMenu());
		// The view-image entry of the shared component menu is hidden on this screen.
		popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				switch (item.getItemId())
				{
					case R.id.edit_component:
						Intent intent = new Intent(AssetTestpointActivity.this, AddComponentActivity.class);
						intent.putExtra(AddComponentActivity.EXTRA_COMPONENT, asset);
						startActivityForResult(intent, 1074);
						break;
					case R.id.add_sub_component:
						Intent addComponent = new Intent(AssetTestpointActivity.this, AddComponentActivity.class);
						addComponent.putExtra(EXTRA_PARENT_ASSET, asset.assetId);
						startActivityForResult(addComponent, 1072);
						break;
					case R.id.delete_component:
						String message = AssetTestpointActivity.this.getString(R.string.delete_component_confirm_msg);
						String title = AssetTestpointActivity.this.getString(R.string.delete_component);
						String buttonLabel = AssetTestpointActivity.this.getString(R.string.delete).toUpperCase();
						// The asset travels to the dialog in its arguments;
						// deleteComponentListener then reads the asset from the clicked view's
						// tag.
						mAssetDialogFragment = new AssetDialogFragment(title, message,
								buttonLabel, AssetDialogFragment.DialogType.INFO, deleteComponentListener, null);
						Bundle args = new Bundle();
						args.putParcelable(AddComponentActivity.EXTRA_COMPONENT, asset);
						mAssetDialogFragment.setArguments(args);
						mAssetDialogFragment.show(
								getFragmentManager(), "delete_component");
						break;
				}
				return true;
			}
		});
		popup.show();
	}

	private View.OnClickListener deleteComponentListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Asset asset = (Asset) v.getTag();
			// Deleting the root leaves nothing to show, so the task runs without a handler and the
			// screen closes at once; deleting a descendant lets mHandler reload the remaining
			// tree.
			if (mCurrentAsset.assetId.equals(asset.assetId)) {
				new ManagedObjectAsyncTask<Asset>(AssetTestpointActivity.this, null, asset,
						"dialog",
						R.string.please_wait, 2).execute();
				finish();
			} else {
				new ManagedObjectAsyncTask<Asset>(AssetTestpointActivity.this, mHandler, asset,
						"dialog",
						R.string.please_wait, 2).execute();
			}
		}
	};

	public class PopupAdapter extends ArrayAdapter<Asset> {

		LinkedHashMap<Asset, Integer> map;
		ArrayList<Asset> assetList;

		public PopupAdapter(Context context, int resource, LinkedHashMap<Asset, Integer> objects) {
			// ArrayAdapter gets a list copied from the key set, so row positions follow the map's
			// depth-first order.
			super(context, resource, new ArrayList<Asset>(objects.keySet()));
			map = objects;
			assetList = new ArrayList<>(map.keySet());
			// Building an adapter starts a new multi-select set that holds the alarm's existing
			// assets. Every list rebuild in mHandler or onActivityResult therefore clears the
			// user's other checkbox picks.
			mSelectedAssets = new HashSet<>();
			for (Asset asset : assetList) {
				if (mAssetIds != null && mAssetIds.contains(asset.assetId))
					mSelectedAssets.add(asset);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			AssetHolder holder;
			// Only a newly inflated row gets a holder and listeners; a reused row keeps both and
			// is only rebound below.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.sub_asset_list_item, null);
				holder = new AssetHolder();
				holder.mMenuItem = (ImageView) view.findViewById(R.id.image_menu);
				holder.mAssetName = (TextView) view.findViewById(R.id.asset_name);
				holder.mRadioButton = (RadioButton) view.findViewById(R.id.select_asset);
				holder.mCheckBox = (CheckBox) view.findViewById(R.id.check_box);
				// In the alarm flow each row shows only a checkbox; the radio and the row menu are
				// hidden.
				if (mIsFromAsset) {
					holder.mRadioButton.setVisibility(View.GONE);
					holder.mMenuItem.setVisibility(View.GONE);
					holder.mCheckBox.setVisibility(View.VISIBLE);
				}
				holder.mMenuItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						addImagePopupMenu(view);
                    }
                });
				holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						// Unchecking the previous radio runs this listener again with isChecked
						// false, which sets its off drawable before the new choice is stored.
						if (mSelectedRadioButton != null && mSelectedRadioButton.isChecked()) {
							mSelectedRadioButton.setChecked(false);
							mSelectedRadioButton.setButtonDrawable(R.drawable.radio_off);
						}
						if (isChecked) {
							// Enabling save here is what lets the session-setup save button
							// proceed with mSelectedAsset.
							findViewById(R.id.save_continue_btn).setEnabled(true);
							mSelectedRadioButton = compoundButton;
							mSelectedAsset = (Asset) compoundButton.getTag();
							compoundButton.setButtonDrawable(R.drawable.radio_on);
							// Outside session setup a radio pick acts at once: it opens the
							// measurement detail screen in the capture flow or the history screen
							// otherwise, carrying the pick.
							if (!mIsSessionSetup && !mIs3540Setup) {
                                    Intent intent;
                                    if (mIsCaptureFlow) {
                                        intent = new Intent(AssetTestpointActivity.this, MeasurementDetailActivity.class);
                                    } else {
                                        intent = new Intent(AssetTestpointActivity.this, MeasurementHistoryDetailActivity.class);
                                    }
								intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("current_asset", mSelectedAsset);
								startActivity(intent);
							}
						} else {
							compoundButton.setButtonDrawable(R.drawable.radio_off);
						}
						compoundButton.setChecked(isChecked);
					}
				});
				holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						Asset asset = (Asset) compoundButton.getTag();
						if (isChecked) {
							compoundButton.setButtonDrawable(R.drawable.checkbox_on);
							// The set ignores duplicates, so a pre-checked row that is checked
							// again through binding is stored once.
							mSelectedAssets.add(asset);
						} else {
							compoundButton.setButtonDrawable(R.drawable.checkbox_off);
							if (mSelectedAssets.contains(asset)) {
								mSelectedAssets.remove(asset);
							}
							if (mAssetIds != null && mAssetIds.contains(asset.assetId)) {
								mAssetIds.remove(asset.assetId);
							}
						}
					}
				});
				view.setTag(holder);
			} else {

				holder = (AssetHolder) view.getTag();
			}

			Asset asset = getItem(position);
			// Tags are set on each bind so listeners and the popup menu always act on the asset
			// now shown in the row.
			holder.mAssetName.setText(asset.adminDesc);
			holder.mMenuItem.setTag(asset);
			holder.mRadioButton.setTag(asset);
			holder.mCheckBox.setTag(asset);
			// Pre-selects the alarm's existing assets. setChecked(true) runs the checkbox
			// listener; the adapter constructor has already put them in mSelectedAssets, so rows
			// that are never bound still count.
			if (mAssetIds != null && mAssetIds.contains(asset.assetId)) {
				holder.mCheckBox.setChecked(true);
			}
			// Left padding is depth times the indent dimension: with a 20px indent, an asset at
			// depth 2 starts 40px in, while the root has none.
			holder.mAssetName.setPadding(map.get(asset) * getResources()
					.getDimensionPixelSize(R.dimen.asset_list_text_padding), 0, 0, 0);
			return view;
		}

		@Override
		public int getViewTypeCount() {
			// One view type per row means a recycled view only returns to its own position, so
			// each row keeps its checkbox and radio state across scrolling.
			return getCount();
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		class AssetHolder {
			/**
			 * Cached child views of one row, found once when the row is inflated.
			 */
			TextView mAssetName;
			ImageView mMenuItem;
			RadioButton mRadioButton;
			CheckBox mCheckBox;
		}
	}

	@Override
	public void onBackPressed() {
		// Only the default back behaviour runs: the activity finishes without setting a result.
		super.onBackPressed();
	}
}
