package com.syrirel.deviceApp.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.networkService.NetworkService;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.ui.activity.SubscriptionActivity;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ReceiverSupport;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.ui.WorkOrderListActivity;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.List;

/**
 * This base class provides general support for registering receivers for broadcast messages.
 *
 */
public class BroadcastReceiverFragment extends Fragment implements IReceiverSupport {
    // tag identifier for the 'Please wait' dialog used by this base class
    protected static final String WAIT_DIALOG = "wait_dialog";

    /**
     * Request codes for the picker activities started below; their results come back to
     * onActivityResult under these values. START_SHARE_LIVE_ACTION_REQ_CODE is also the job id
     * makeRequest passes to NetworkService.enqueueWork.
     */
    public static final int ASSIGN_WORK_ORDER_ACTION_REQ_CODE = 1086;
    public static final int ASSIGN_ASSET_ACTION_REQ_CODE = 1121;
    public static final int START_SHARE_LIVE_ACTION_REQ_CODE = 1001;

    // controls the registration and deregistration of broadcast receivers
    protected ReceiverSupport mReceiverSupport;

    // used to identify that the fragment paused. Indicates that pending requests must be executed
    protected boolean mfHasPaused;

    /**
     * getActivity() is used here, so the fragment must already be attached when onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create a receiver support for this activity to register receivers to listen for responses from
        // the web service.  The receiver support object also tracks outstanding requests that are waiting
        // on a broadcast message
        mReceiverSupport = new ReceiverSupport(getActivity());

        mfHasPaused = false;
    }
    @Override
    public void addReceiverForRegistration(BroadcastReceiver receiver, IntentFilter filter) {
        // add a broadcast receiver to the list that the receiver support is managing
        mReceiverSupport.addReceiverForRegistration(receiver, filter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, IntentFilter filter) {
        // add a broadcast receiver to the list that the receiver support is managing
        mReceiverSupport.addReceiverForRegistration(receiver, filter);
    }

        /**
         * Receivers are registered on every resume, but queued requests are replayed only if
         * onPause has run since the last resume. The first resume after onCreate never replays.
         */
        @Override
    public void onResume() {
        super.onResume();

        // register the receivers for this activity
        mReceiverSupport.registerReceiverList();

        // if this activity resumed after going into the background, execute any outstanding requests that
        // weren't able to be broadcast when the activity was in the background

        if (mfHasPaused) {
            mReceiverSupport.executeOutstandingRequests();
        }

        // Cleared after the replay so the same outstanding requests are not run again on the next
        // resume.
        mfHasPaused = false;
    }

    /**
     * True from onPause until the next onResume; false before the first pause.
     */
    public boolean isPaused() {
        return mfHasPaused;
    }


    public void addReceiverForRegistration(BroadcastReceiver receiver, String action) {
        // add a broadcast receiver to the list that the receiver support is managing
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        addReceiverForRegistration(receiver, filter);
    }

    /**
     * Every action goes into one filter, so the receiver fires for any of them. An empty array
     * gives a filter with no actions, which matches no intents.
     */
    public void addReceiverForRegistration(BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        addReceiverForRegistration(receiver, filter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, String action) {
        // add a broadcast receiver to the list that the receiver support is managing
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        addReceiverForRegistration(receiver, filter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        addReceiverForRegistration(receiver, filter);
    }

    public void registerAndAddReceiver(Context context,
                                       BroadcastReceiver receiver,
                                       String action) {
        mReceiverSupport.registerAndAddReceiver(context, receiver, action);
    }

    /**
     * Registers immediately with the given context instead of waiting for the next onResume.
     */
    public void registerAndAddReceiver(Context context,
                                       BroadcastReceiver receiver,
                                       String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        mReceiverSupport.registerAndAddReceiver(context, receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister all of the receivers when the activity pauses so that messages don't get broadcast
        // to an activity that is in the background, and potentially destroyed when the working requests
        // are broadcast
        mReceiverSupport.unregisterReceiverList();
        // Set after unregistering so the next onResume knows to replay requests whose responses
        // arrived while paused.
        mfHasPaused = true;
    }

    /**
     * Outstanding requests are cleared before super.onDestroy(), so responses that arrive later
     * are not matched to this fragment.
     */
    @Override
    public void onDestroy() {
        // clear any outstanding requests so that we disregard any responses to requests made by this
        // Activity.  The destroyed Activity can't respond to changes made in the web service, so it will
        // have to rely on synchronization to get the values
        mReceiverSupport.clearOutstandingRequests();

        super.onDestroy();
    }

    public void resetReceiverList() {
        mReceiverSupport.resetReceiverList();
    }

    /**
     * Registers the current list right away. Used after resetReceiverList to rebuild registrations
     * without waiting for onResume.
     */
    public void applyReceiverList() {
        mReceiverSupport.registerReceiverList();
    }

    /**
     * The fragment found under WAIT_DIALOG is cast to ProgressDialogFragment. It is removed with
     * commitAllowingStateLoss, so dismissing after the state is saved does not throw. Does nothing
     * when detached or when no dialog is showing.
     */
    public void dismissWaitDialog() {

        if (getFragmentManager() != null) {
            // get the wait dialog or null if it is already dismissed
            ProgressDialogFragment df = (ProgressDialogFragment) getFragmentManager().findFragmentByTag(WAIT_DIALOG);

            // dismiss the wait dialog if it is present
            if (null != df) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(df);

                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike the untagged version, this one goes through the dialog's own dismiss().
     */
    public void dismissWaitDialog(String tag) {

        if (getFragmentManager() != null) {
            // get the wait dialog or null if it is already dismissed
            ProgressDialogFragment df = (ProgressDialogFragment) getFragmentManager().findFragmentByTag(tag);

            // dismiss the wait dialog if it is present
            if (null != df) {
                df.dismiss();
            }
        }
    }

    /**
     * Populate and display the wait dialog.
     */
    public void startWaitDialog(int messageId) {

        // Skipped when detached or finishing. Each call adds another dialog under WAIT_DIALOG, and
        // each dismissWaitDialog() removes only the one it finds, so calls should be paired.
        if (getActivity() != null && !getActivity().isFinishing()) {

            // create and display a new progress dialog fragment
            ProgressDialogFragment df = new ProgressDialogFragment(getActivity(), messageId);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(df, WAIT_DIALOG);
            ft.commitAllowingStateLoss();
        }
    }

    public void startWaitDialog(String tag, int messageId) {

        if (getActivity() != null && !getActivity().isFinishing()) {

            // create and display a new progress dialog fragment
            ProgressDialogFragment df = new ProgressDialogFragment(getActivity(), messageId);
            // show() commits with a normal commit, not commitAllowingStateLoss as the untagged
            // variant does.
            df.show(getFragmentManager(), tag);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public FlukeApplication getFlukeApplication() {
        // Returns null when detached or finishing; callers must check.
        if (getActivity() != null && !getActivity().isFinishing()) {
            return (FlukeApplication) getActivity().getApplication();
        } else {
            return null;
        }
    }

    public boolean removeOutstandingRequestForReceivedIntent(Intent intent, BroadcastReceiver receiver) {
        return mReceiverSupport.removeOutstandingRequestForReceivedIntent(intent, receiver);
    }

    /**
     * Only intents carrying a "receiver_tag" extra are tracked as outstanding, so only they can be
     * matched or replayed on resume. Every intent is enqueued under the same job id.
     */
    @Override
    public void makeRequest(Intent requestIntent) {
        // Registering for a NetworkRequestReceiver
        String receiverTag = requestIntent.getStringExtra("receiver_tag");
        if (receiverTag != null) {
            mReceiverSupport.addOutstandingRequest(requestIntent);
        }

        NetworkService
                .enqueueWork(getContext(), NetworkService.class, START_SHARE_LIVE_ACTION_REQ_CODE, requestIntent);
    }

    /* WorkOrder view for device capture activities */
    public void workOrderViewForDeviceCapture(View view,WorkOrderAssetTransferItem workOrderAsset) {
        try {
            LinearLayout workOrderLayout = view.findViewById(R.id.work_order_layout);
            LinearLayout assetLayout = view.findViewById(R.id.asset_layout);
            String woNum = "";
            String assetPath = "";

            if (workOrderAsset.getWoId() != null) {
                workOrderLayout.setVisibility(View.VISIBLE);
                woNum = workOrderAsset.getWoNum();
                TextView title = workOrderLayout.findViewById(R.id.work_order_title);
                String work_order_Num = getString(R.string.workorder) + " " + woNum;
                title.setText(work_order_Num);
            } else
                workOrderLayout.setVisibility(View.GONE);

            if(workOrderAsset.getAssetId() != null) {
                assetLayout.setVisibility(View.VISIBLE);
                assetPath = workOrderAsset.getAssetId();

                TextView assetTitle = assetLayout.findViewById(R.id.asset_title);
                ImageView assetImage = assetLayout.findViewById(R.id.asset_image);
                FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(getActivity());
                List<AssetType> assetTypes = AssetType.readListFromDatabase(flukeDatabaseHelper.openDatabase(), "1", false);
                String title = null, subTitle = null;

                // An empty asset id leaves the asset row visible but does not update its icon or
                // text.
                if (!TextUtils.isEmpty(assetPath)) {
                    String assetTypeDesc = AssetHierarchyUtil.
                            getAssetTypeAdminDesc(Asset.getAssetFromAssetId(assetPath, getActivity()).assetTypeId, assetTypes);
                    assetImage.setImageDrawable(AssetType.getIcon(getActivity(), assetTypeDesc));
                    if (workOrderAsset.getAssetPath().contains(" > ")) {
                        title = workOrderAsset.getAssetPath().substring(0, workOrderAsset.getAssetPath().indexOf(" > "));
                        subTitle = workOrderAsset.getAssetPath().substring(workOrderAsset.getAssetPath().indexOf(" > ") + 3);
                        assetTitle.setText(subTitle);
                    } else
                        title = workOrderAsset.getAssetPath();
                    if (subTitle == null)
                        assetTitle.setText(title);
                }
            } else
                assetLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /** @param toastString is the string to be displayed in toast
     *  @param gravity is the Position of the toast
     *
     *  This Method Show the Toast using the values which are passed to the method.*/
    public void showToast(String toastString, int gravity) {
        // A host BroadcastReceiverActivity applies the gravity; the fallback is a plain long toast
        // that ignores it.
        if(getActivity() instanceof BroadcastReceiverActivity)
        {
            BroadcastReceiverActivity activity = (BroadcastReceiverActivity) getActivity();
            activity.showToast(toastString, gravity);
        }else
        {
            Toast toast = Toast.makeText(getContext(), toastString, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * A locked feature leaves its icon visible but disabled at half opacity.
     */
    public void enableOrDisableAssetWordOrderIcons(ImageView assetIcon, ImageView workOrderIcon) {
        if(FragmentSwitcherActivity.isAssetFeatureLocked()) {
            assetIcon.setEnabled(false);
            assetIcon.setAlpha(.5f);
        } else {
            assetIcon.setEnabled(true);
            assetIcon.setAlpha(1f);
        }

        if(FragmentSwitcherActivity.isWorkOrderFeatureLocked()) {
            workOrderIcon.setEnabled(false);
            workOrderIcon.setAlpha(.5f);
        } else {
            workOrderIcon.setEnabled(true);
            workOrderIcon.setAlpha(1f);
        }
    }

    /**
     * Not cancelable, so the user must choose a button. "More info" opens SubscriptionActivity.
     * The dialog is not shown while the activity is finishing.
     */
    private void showLockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.asset_lock_dailog_text))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.lock_dialog_more_info_text), (DialogInterface.OnClickListener) (dialog, id) -> {
                    Intent intent =
                            new Intent(getActivity(), SubscriptionActivity.class);
                    startActivity(intent);
                })
                .setNegativeButton(getString(R.string.lock_dialog_ok_text), (DialogInterface.OnClickListener) (dialog, id) -> {
                    //  Action for 'OK' Button
                    dialog.dismiss();
                });
        AlertDialog alert = builder.create();
        if(!getActivity().isFinishing())
            alert.show();
    }

    /**
     * Assign asset to the picked work order
     */
    public void assignAssetFromIntentData(Asset selectedAsset) {
        String assetId = selectedAsset.assetId;
        WorkOrderAssetTransferItem woAssetTI = WorkOrderUtil.getInstance().getWorkOrderAsset();

        if (woAssetTI != null) {
            woAssetTI.setAssetId(assetId);
            woAssetTI.setAssetPath(Asset.getAssetFullPath(assetId,FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase()));
        } else {
            woAssetTI = new WorkOrderAssetTransferItem(null, null,
                    assetId,Asset.getAssetFullPath(assetId,FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase()));
        }

        WorkOrderUtil.getInstance().setWorkOrderAsset(woAssetTI);
    }

    /**
     * Assign work order to asset
     */
    public void assignWorkOrderFromIntentData(WorkOrder selectedWorkOrder) {
        String workOrderId = selectedWorkOrder.workOrderId;
        String woNum = selectedWorkOrder.woNum;

        WorkOrderAssetTransferItem woAssetTI = WorkOrderUtil.getInstance().getWorkOrderAsset();

        if (woAssetTI != null) {
            woAssetTI.setWoId(workOrderId);
            woAssetTI.setWoNum(woNum);
        } else {
            woAssetTI = new WorkOrderAssetTransferItem(woNum, workOrderId, null, null);
        }

        WorkOrderUtil.getInstance().setWorkOrderAsset(woAssetTI);
    }

    /**
     * The guest check comes before the lock check, so guests see the login toast rather than the
     * lock dialog. The selected asset comes back under ASSIGN_ASSET_ACTION_REQ_CODE.
     */
    public class AssignAssetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FlukeApplication flukeApp = ((FlukeApplication) getActivity().getApplication());
            if (flukeApp.isGuestLogin()) {
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
            }else if(FragmentSwitcherActivity.isAssetFeatureLocked()) {
                showLockDialog();
            }
            else {
                Intent assetSelectionIntent =
                        new Intent(getActivity(), AssetListActivity.class);
                    assetSelectionIntent.putExtra("isAssignAsset", true);
                    assetSelectionIntent.putExtra("isFromCaptureFragment", true);
                    startActivityForResult(assetSelectionIntent, ASSIGN_ASSET_ACTION_REQ_CODE);
            }
        }
    }

    /**
     * Same gating as AssignAssetClickListener. The result comes back under
     * ASSIGN_WORK_ORDER_ACTION_REQ_CODE.
     */
    public class AssignWorkOrderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FlukeApplication flukeApp = ((FlukeApplication) getActivity().getApplication());
            if (flukeApp.isGuestLogin()) {
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
            }else if(FragmentSwitcherActivity.isWorkOrderFeatureLocked()) {
                showLockDialog();
            }
            else {
                Intent intent =
                        new Intent(getActivity(), WorkOrderListActivity.class);
                intent.putExtra("IS_FROM_CAPTURE_FRAGMENT",true);
                startActivityForResult(intent, ASSIGN_WORK_ORDER_ACTION_REQ_CODE);
            }
        }
    }
}
