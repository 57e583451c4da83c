/*
 * Builds the member's licence list from three sources: products fetched from the server and stored
 * locally, the subscriptions the member holds as read from the database, and the member's licence
 * requests from the server. On creation the model asks for the team size, then, after a post to
 * the main looper, runs fetchProducts, which goes on to fetchRequests whether or not the product
 * call succeeds. fetchRequests hands the server's requests to buildRows and gives the resulting
 * rows to the adapter. Sending or cancelling a request shows a wait dialog and, on success, runs
 * fetchRequests again so the list matches the server. Failures of the request list, create and
 * cancel calls show one error dialog; failures of the team count and product calls are passed
 * over.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.RequestLicenseItemBinding;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.LicenseRequestBody;
import com.syrirel.team.database.Product;
import com.syrirel.team.database.ProductListAPIResponse;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.database.UserSubscriptionRequest;
import com.syrirel.team.database.UserSubsriptionRequestListResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCTeamMemberUserListActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Team screen of a member who asks the admin for licences. Each product of the organisation is a
 * row: active when the member holds it, pending while a request waits (the request can be
 * cancelled), rejected with the admin's comment, or open to a new request.
 */
public class FCTeamMemberLicenseRequestVModel extends FragmentViewModel<BindingFragment> {

    /**
     * Action values sent to the server, also matched against each request's action in buildRows
     * with case ignored; any action other than REJECT or CANCEL counts as pending.
     */
    private static final String ACTION_REQUEST = "REQUEST";
    private static final String ACTION_CANCEL = "CANCEL";
    private static final String ACTION_REJECT = "REJECT";

    /**
     * Number of team members; it stays at 0 until the team list call succeeds, and a failed call
     * keeps the last value.
     */
    public ObservableField<Integer> mOrgCount = new ObservableField<>();
    /**
     * Built once and kept; each load only swaps its rows.
     */
    private final RequestActiveAdapter mAdapter = new RequestActiveAdapter();
    private final TeamAPIInterface mTeamApiInterface;
    /**
     * True when any subscription the member holds is a conditional monitoring licence; buildRows
     * recomputes it before the adapter gets new rows, and it is handed to every row binding.
     */
    private boolean mFccmUser;

    public FCTeamMemberLicenseRequestVModel(BindingFragment fragment) {
        super(fragment);
        mOrgCount.set(0);
        ((TextView) getActivity().findViewById(R.id.home_text)).setText(R.string.team);
        // Built before both fetches, which use it; every call passes the login token and the
        // language with country.
        mTeamApiInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
        // Not chained to the list loading, so the count and the list can arrive in either order.
        fetchTeamCount();
        // The model is made while the fragment is being added; the wait dialog, a fragment of its own, is shown once that is done.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::fetchProducts);
    }

    /**
     * The organisation's products are the rows; they are stored first (their subscriptions come with the sync).
     */
    private void fetchProducts() {
        FlukeApplication application = getApplication();
        mTeamApiInterface.getProductsList(application.getLoginAPIResponse().token, application.getLanguageWithCountry())
                .enqueue(new Callback<ProductListAPIResponse>() {
                    @Override
                    public void onResponse(Call<ProductListAPIResponse> call, Response<ProductListAPIResponse> response) {
                        // A missing body or product list skips the store but still goes on to load
                        // the requests.
                        if (response.body() != null && response.body().productlist != null) {
                            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
                            try {
                                // A failure on any product stops the loop; because the exception
                                // is caught here, the close below still runs.
                                for (Product product : response.body().productlist) product.updateInDatabase(db, true, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FlukeDatabaseHelper.getInstance(getActivity()).closeDatabase();
                        }
                        // Requests are loaded after the product store on success and failure
                        // alike, so a failed product call does not block the list.
                        fetchRequests();
                    }

                    @Override
                    public void onFailure(Call<ProductListAPIResponse> call, Throwable t) {
                        fetchRequests();
                    }
                });
    }

    public RequestActiveAdapter getAdapter() {
        return mAdapter;
    }

    public void launchTeamScreen() {
        getActivity().startActivity(new Intent(getActivity(), FCTeamMemberUserListActivity.class));
    }

    private FlukeApplication getApplication() {
        return getFragment().getFlukeApplication();
    }

    /**
     * Sent as the user agent on the request calls; for example, version code 300 gives
     * flukeconnect-android/300.
     */
    private String userAgent() {
        return String.format("flukeconnect-android/%s", getApplication().getAppVersionCode());
    }

    private void fetchTeamCount() {
        FlukeApplication application = getApplication();
        mTeamApiInterface.getTeamMembersListForOrg(application.getLoginAPIResponse().token, application.getLanguageWithCountry(),
                application.getFirstOrganizationId()).enqueue(new Callback<UserAccountListAPIResponse>() {
            @Override
            public void onResponse(Call<UserAccountListAPIResponse> call, Response<UserAccountListAPIResponse> response) {
                // An unsuccessful reply or an empty body keeps the current count.
                if (response.isSuccessful() && response.body() != null) {
                    mOrgCount.set(response.body().count);
                }
            }

            @Override
            public void onFailure(Call<UserAccountListAPIResponse> call, Throwable t) {
            }
        });
    }

    private void fetchRequests() {
        // Each fetch opens its own wait dialog, and both callbacks dismiss it before anything else
        // is shown.
        startWaitDialog(R.string.fetching, false);
        FlukeApplication application = getApplication();
        mTeamApiInterface.getSubscriptionRequestsForUser(application.getLoginAPIResponse().token, application.getLanguageWithCountry(),
                userAgent(), application.getFirstOrganizationId(), application.getFirstUserId())
                .enqueue(new Callback<UserSubsriptionRequestListResponse>() {
                    @Override
                    public void onResponse(Call<UserSubsriptionRequestListResponse> call, Response<UserSubsriptionRequestListResponse> response) {
                        dismissWaitDialog();
                        // A non-2xx reply keeps the current rows and shows the error.
                        if (!response.isSuccessful()) {
                            showError();
                            return;
                        }
                        UserSubsriptionRequestListResponse body = response.body();
                        // A missing body or list is treated as no requests, so rows are still
                        // built from the organisation's and the member's subscriptions.
                        mAdapter.setData(buildRows(body != null && body.getUserSubscriptionRequests() != null
                                ? body.getUserSubscriptionRequests() : Collections.<UserSubscriptionRequest>emptyList()));
                    }

                    @Override
                    public void onFailure(Call<UserSubsriptionRequestListResponse> call, Throwable t) {
                        dismissWaitDialog();
                        showError();
                    }
                });
    }

    /**
     * One row a product of the organisation. A product the member holds is active; otherwise the
     * member's latest request for it decides: pending, rejected, or none (cancelled requests
     * count as none).
     */
    private List<ActiveRequestDisplayModel> buildRows(List<UserSubscriptionRequest> requests) {
        FlukeApplication application = getApplication();
        String orgId = application.getFirstOrganizationId();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        // Held subscriptions are looked up by the member's subscription ids, free trials included,
        // within the first organisation.
        List<Subscription> held = Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial(db,
                application.getUserSubscriptionIds(application.getFirstUserId()), orgId);
        // Keyed by product id so each product gets one row. Insertion order is kept: organisation
        // products come first, then held products not among them, then products known only from
        // requests.
        Map<String, ActiveRequestDisplayModel> rows = new LinkedHashMap<>();
        for (Subscription subscription : Subscription.readSubscriptions(orgId, db, true)) {
            if (!rows.containsKey(subscription.productId)) {
                ActiveRequestDisplayModel row = new ActiveRequestDisplayModel();
                row.productId = subscription.productId;
                rows.put(subscription.productId, row);
            }
        }
        // The database is closed once both reads are done; at this point each row carries only a
        // product id.
        FlukeDatabaseHelper.getInstance(getActivity()).closeDatabase();

        // Reset on each build, so a licence the member no longer holds stops setting the flag.
        mFccmUser = false;
        for (Subscription subscription : held) {
            mFccmUser |= LicenseUtil.isConditionalMonitoringLicense(subscription);
            ActiveRequestDisplayModel row = rows.get(subscription.productId);
            if (row == null) {
                row = new ActiveRequestDisplayModel();
                row.productId = subscription.productId;
                rows.put(subscription.productId, row);
            }
            // Held products are marked active with their expiry date; the request loop below
            // leaves these rows alone.
            row.subStatus = getString(R.string.active);
            row.date = TimeUtil.getDateStringMedium(subscription.expirationDate);
        }

        // Requests may come in any order. A request older than the one already applied to the row
        // is skipped, so the latest wins: REQUEST at 100 and CANCEL at 200 end with no status
        // whichever comes first in the list. On equal times, the later one in the list wins.
        for (UserSubscriptionRequest request : requests) {
            ActiveRequestDisplayModel row = rows.get(request.getProductId());
            if (row == null) {
                row = new ActiveRequestDisplayModel();
                row.productId = request.getProductId();
                rows.put(request.getProductId(), row);
            }
            // Active rows are recognised by their status text, so a request never overrides a held
            // licence.
            if (getString(R.string.active).equals(row.subStatus) || request.getModifiedDate() < row.modifiedRequestDate) {
                continue;
            }
            // The applied request's id, comment and date are kept for the cancel action and the
            // rejection dialog.
            row.modifiedRequestDate = request.getModifiedDate();
            row.requestId = request.getRequestId();
            row.comment = request.getActionComment();
            row.actionDate = TimeUtil.getDateStringMedium(request.getModifiedDate());
            // Rejected rows get no action text here, and the final loop skips them because their
            // status is set.
            if (ACTION_REJECT.equalsIgnoreCase(request.getAction())) {
                row.subStatus = getString(R.string.rejected);
                row.reqStatus = null;
            } else if (ACTION_CANCEL.equalsIgnoreCase(request.getAction())) {
                // A cancelled request clears the row as if no request existed, so the final loop
                // offers a new request.
                row.subStatus = null;
                row.reqStatus = null;
            } else {
                // Any other action, REQUEST included, counts as pending, with a cancel action that
                // uses the stored requestId.
                row.subStatus = getString(R.string.license_request_pending);
                row.reqStatus = getString(R.string.cancel);
            }
        }
        // Rows still without a status, whether never requested or cancelled, get the send action;
        // active, pending and rejected rows keep what they have.
        for (ActiveRequestDisplayModel row : rows.values()) {
            if (row.subStatus == null) {
                row.reqStatus = getString(R.string.license_request_send);
            }
        }
        // A new list on each build, which the adapter takes as it is.
        return new ArrayList<>(rows.values());
    }

    /**
     * Confirms with the product's full licence name before sending; choosing cancel or dismissing
     * the dialog sends nothing.
     */
    public void requestLicenseDialog(Context context, String productId, ActiveRequestDisplayModel model) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.license_request_send)
                .setMessage(String.format(getString(R.string.license_request_confirm), LicenseUtil.getFullLicenseName(context, productId)))
                .setPositiveButton(R.string.license_request_send, (dialog, which) -> sendRequest(productId))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void sendRequest(String productId) {
        FlukeApplication application = getApplication();
        UserSubsriptionRequestListResponse body = new UserSubsriptionRequestListResponse();
        // The create call takes a list wrapper holding just this one request, carrying the
        // member's user id and the REQUEST action.
        body.setUserSubscriptionRequests(Collections.singletonList(
                new UserSubscriptionRequest(productId, application.getFirstUserId(), ACTION_REQUEST)));
        startWaitDialog(R.string.sending, false);
        mTeamApiInterface.createRequest(application.getLoginAPIResponse().token, application.getLanguageWithCountry(), userAgent(), body)
                .enqueue(refreshOnSuccess());
    }

    /**
     * Sends the row's stored requestId with the CANCEL action; on success the list is reloaded,
     * and the cancelled request leaves the product open to a new request.
     */
    public void cancelRequest(String requestId) {
        FlukeApplication application = getApplication();
        LicenseRequestBody body = new LicenseRequestBody();
        body.setRequestId(requestId);
        body.setAction(ACTION_CANCEL);
        startWaitDialog(R.string.updating_request, false);
        mTeamApiInterface.updateLicenseRequest(application.getLoginAPIResponse().token, application.getLanguageWithCountry(), userAgent(), body)
                .enqueue(refreshOnSuccess());
    }

    /**
     * Shared by create and cancel. The wait dialog is dismissed first because fetchRequests opens
     * its own, and only a successful reply reloads the list.
     */
    private Callback<APIResponse> refreshOnSuccess() {
        return new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                dismissWaitDialog();
                if (response.isSuccessful()) {
                    fetchRequests();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                dismissWaitDialog();
                showError();
            }
        };
    }

    private void showError() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.request_error).setMessage(R.string.network_error)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Shows why the admin rejected the request for this product.
     */
    public void rejectionDetails(Context context, String productId, ActiveRequestDisplayModel model) {
        // A missing comment or date is left out rather than shown as null. The message is the
        // rejected label, a space and the date when known, a new line, then the comments label and
        // the comment.
        String comment = model.comment == null ? "" : model.comment;
        new AlertDialog.Builder(context)
                .setTitle(LicenseUtil.getFullLicenseName(context, productId))
                .setMessage(getString(R.string.rejected) + (model.actionDate == null ? "" : " " + model.actionDate)
                        + "\n" + getString(R.string.comments) + ": " + comment)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The list: a header row, then one row a product.
     */
    public class RequestActiveAdapter extends BaseAdapter {
        /**
         * Replaced whole by setData and never edited in place; it starts empty, so the list shows
         * just the header before the first load.
         */
        private List<ActiveRequestDisplayModel> mRows = new ArrayList<>();

        void setData(List<ActiveRequestDisplayModel> rows) {
            mRows = rows;
            // Redraws every row, so the header and rows also pick up the current mFccmUser.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra position for the header, so an empty list still has one row.
            return mRows.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 is the header and has no model; row i sits at position i + 1.
            return position == 0 ? null : mRows.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its binding, so only new views are inflated. Every
            // variable is set again below because the recycled view may have shown the header or
            // another product.
            RequestLicenseItemBinding binding = convertView == null
                    ? DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.request_license_item, parent, false)
                    : DataBindingUtil.getBinding(convertView);
            binding.setIsHeader(position == 0);
            binding.setModel(position == 0 ? null : mRows.get(position - 1));
            // The first user of the login reply is bound to every row, header included.
            binding.setUseraccount(getApplication().getLoginAPIResponse().user.get(0));
            binding.setFccmUser(mFccmUser);
            binding.setViewModel(FCTeamMemberLicenseRequestVModel.this);
            // Binds at once so the returned view shows this position's values rather than those
            // from its earlier use.
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }
}
