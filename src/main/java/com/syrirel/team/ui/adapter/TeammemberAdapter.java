/*
 * Renders team members in a list, each row bound through a data-binding layout, and lets the user
 * mark members for removal by tapping their initials. Selected ids live in mRemoveList, which
 * survives redraws and setData calls. Each tap toggles an entry, hands the whole map to
 * TeamMemberOperationsListener.removeList and redraws, so selected rows show a check icon. The
 * isTeamMemberListFlow flag picks between two modes. The other mode may show product chips built
 * by generateProductsLayout and sends detail taps to OnItemDetailSelected. The member-list flow
 * turns off selection and offers a leave-team button on the current user's row.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamListItemMemberBinding;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;
import com.google.android.material.chip.Chip;
import com.dorvalia.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The super call gets no list, so the rows come from mTeamDisplayModelList rather than
 * ArrayAdapter's own storage, and getCount and getItem are overridden to read it.
 */
public class TeammemberAdapter extends ArrayAdapter<TeamDisplayModel> {

    private final Context mContext;
    private List<TeamDisplayModel> mTeamDisplayModelList;
    /**
     * True for the member-list flow: no selection, no chips, and a leave button on the current
     * user's row.
     */
    private boolean mIsTeamMemberListFlow;
    /**
     * Optional; if it is still null when a row is bound, that row's leave button gets no click
     * listener.
     */
    private LeaveTeamListener mLeaveTeamListener;
    private TeamMemberOperationsListener mTeamMemberOperationsListener;
    /**
     * Selected members keyed by userAccountId, so tapping the same account twice deselects it; the
     * listener receives this map itself, not a copy.
     */
    private Map<String, UserAccount> mRemoveList = new HashMap<String, UserAccount>();

    public TeammemberAdapter(List<TeamDisplayModel> teamDisplayModelList, Context context, int resource,
                             TeamMemberOperationsListener teamMemberOperationsListener, boolean isTeamMemberListFlow) {
        super(context, resource);
        this.mTeamDisplayModelList = teamDisplayModelList;
        this.mContext = context;
        this.mTeamMemberOperationsListener = teamMemberOperationsListener;
        this.mIsTeamMemberListFlow = isTeamMemberListFlow;
    }

    public void setLeaveTeamListener(LeaveTeamListener leaveTeamListener) {
        this.mLeaveTeamListener = leaveTeamListener;
    }

    /**
     * Replaces the list reference and redraws; mRemoveList is kept, so ids selected earlier stay
     * selected if they still appear.
     */
    public void setData(List<TeamDisplayModel> teamDisplayModelList) {
        this.mTeamDisplayModelList = teamDisplayModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is reported to Crashlytics and treated as empty, giving zero rows.
        try {
            return this.mTeamDisplayModelList.size();
        } catch (NullPointerException e) {
           FirebaseCrashlyticsUtil.recordException(e);
        }
        return 0;
    }

    @Override
    public TeamDisplayModel getItem(int position) {
        return this.mTeamDisplayModelList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TeamDisplayModel teamDisplayModel = getItem(position);
        ViewDataBinding v;
        View viewHolderview = convertView;
        // A new row stores its binding in the root view's tag, so a recycled convertView can fetch
        // the binding back instead of inflating again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = DataBindingUtil.inflate(inflater, R.layout.team_list_item_member, parent, false);
            viewHolderview = v.getRoot();
            viewHolderview.setTag(v);
        } else {
            v = (TeamListItemMemberBinding) convertView.getTag();
        }
        final TeamListItemMemberBinding binding = (TeamListItemMemberBinding) v;
        binding.setTeamMemberModel(teamDisplayModel);
        // Both branches set text and background, so a recycled row never keeps the previous
        // member's selected or unselected look.
        if (mRemoveList.containsKey(teamDisplayModel.getUserAccount().userAccountId)) {
            binding.initials.setText("");
            binding.initials.setBackground(getContext().getDrawable(R.drawable.ic_selected));
        } else {
            binding.initials.setText(LicenseUtil.getFirstLetter(teamDisplayModel.getUserAccount().fullName));
            binding.initials.setBackground(getContext().getDrawable(R.drawable.team_member_circle_drawable));
        }

        // The current user's initials are disabled, so they cannot add themselves to the removal
        // map.
        binding.initials.setEnabled(!teamDisplayModel.isCurrentUser());
        binding.initials.setTag(teamDisplayModel.getUserAccount());
        // The account is read from the view tag at click time, so the handler acts on whichever
        // member the recycled view shows now.
        binding.initials.setOnClickListener(view -> {
            UserAccount userAccount = (UserAccount) view.getTag();
            if (mRemoveList.containsKey(userAccount.userAccountId)) {
                mRemoveList.remove(userAccount.userAccountId);

            } else {
                mRemoveList.put(userAccount.userAccountId, userAccount);
            }

            mTeamMemberOperationsListener.removeList(mRemoveList);
            notifyDataSetChanged();
        });
        // Chips are built only when the subscription feature toggle is off; with it on, the arrow
        // and chip list keep whatever visibility the layout or an earlier binding left.
        if (!mIsTeamMemberListFlow) {
            if (!FeatureToggleManager.getInstance(mContext).isSubscriptionFeatureEnabled()) {
                binding.arrow.setVisibility(View.VISIBLE);
                generateProductsLayout(binding.productDetailList, teamDisplayModel.getSubscriptionList(), teamDisplayModel.getUserAccount());
                binding.productDetailList.setVisibility(View.VISIBLE);
            }
        } else {
            // Clearing the listener set just above turns off selection in this flow.
            binding.initials.setOnClickListener(null);
            if (teamDisplayModel.isCurrentUser()) {
                binding.arrow.setImageResource(R.drawable.leave_team);
                binding.arrow.setVisibility(View.VISIBLE);
                binding.arrow.setTag(teamDisplayModel.getUserAccount());
                if (mLeaveTeamListener != null) {
                    binding.arrow.setOnClickListener((View view) -> mLeaveTeamListener.leaveTeam((UserAccount) view.getTag()));
                }
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so rows stay aligned with
                // the current user's row.
                binding.arrow.setVisibility(View.INVISIBLE);
            }
            binding.productDetailList.setVisibility(View.GONE);
        }

        if (!mIsTeamMemberListFlow) {
            binding.memberDetail.setOnClickListener(view -> launchTeamMemberScreen((TeamDisplayModel) view.getTag()));
        }

        return viewHolderview;
    }

    /**
     * Rebuilds the chip row from scratch, with count being the chips already added. The first two
     * named subscriptions get normal chips, and the third slot becomes a summary chip that ends
     * the loop. Example: five named subscriptions give two product chips, then a summary chip
     * formatted with 5 - 2 = 3.
     */
    private void generateProductsLayout(LinearLayout linearLayout, List<Subscription> subscriptionList, UserAccount userAccount) {
        linearLayout.removeAllViews();
        for (Subscription subscription : subscriptionList) {

            int count = linearLayout.getChildCount();
            boolean isBreak = false;

            Chip productChip = new Chip(mContext);
            String productName = LicenseUtil.getProductName(this.mContext, subscription);
            // Subscriptions with no product name add no chip and do not use up one of the first
            // two slots.
            if (productName == null) {
                continue;
            }
            productChip.setText(productName);
            productChip.setTextAppearance(mContext, R.style.chipStyleTeam);
            productChip.setChipStartPadding((int) getContext().getResources().getDimension(R.dimen.dimen_3dp));
            productChip.setChipEndPadding((int) getContext().getResources().getDimension(R.dimen.dimen_3dp));

            // The limit is now plus 30 days, 2,592,000,000 ms, so a subscription that has already
            // expired or ends within that window gets the orange expiring style.
            if (count <= 1 && subscription.expirationDate <= TimeUtil.getGMTTimeInMillis() + TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS)) { //check for expiring within 30 days
                productChip.setChipIconResource(R.drawable.ic_expiring);
                productChip.setChipBackgroundColorResource(R.color.color_FFF8F4);
                productChip.setChipStrokeColorResource(R.color.color_F68244);
                isBreak = false;
            } else if (count > 1) {

                // The summary chip replaces the product name with the and_more text and the count
                // of subscriptions not yet listed; isBreak then stops the loop.
                productChip.setChipStartPadding((int) getContext().getResources().getDimension(R.dimen.dimen_0dp));
                productChip.setChipBackgroundColorResource(R.color.pure_white);
                productChip.setText(String.format(getContext().getString(R.string.and_more), subscriptionList.size() - count));
                productChip.setTextColor(ContextCompat.getColor(getContext(), R.color.session_button_text_color));
                productChip.setChipStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.pure_white)));

                isBreak = true;
            } else {
                productChip.setChipBackgroundColorResource(R.color.pure_white);
                productChip.setChipStrokeColorResource(R.color.divider_gray);
                isBreak = false;
            }
            productChip.setClickable(false);
            productChip.setChipStrokeWidth((int) getContext().getResources().getDimension(R.dimen.dimen_1dp));
            linearLayout.addView(productChip);
            // The chip has layout params only after addView assigns default ones, so the margin
            // can only be set after adding it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productChip.getLayoutParams();
            layoutParams.setMarginEnd((int) getContext().getResources().getDimension(R.dimen.dimen_5dp));
            if (isBreak) {
                break;
            }
        }
    }

    private void launchTeamMemberScreen(TeamDisplayModel teamDisplayModel) {
        mTeamMemberOperationsListener.OnItemDetailSelected(teamDisplayModel);

    }

    /**
     * Implemented by the host to handle the leave button on the current user's row; it receives
     * that user's account.
     */
    public interface LeaveTeamListener {
        void leaveTeam(UserAccount userAccount);

    }

    /**
     * Host callbacks: OnItemDetailSelected for detail taps, and removeList after every selection
     * toggle with the full current selection.
     */
    public interface TeamMemberOperationsListener {
        void OnItemDetailSelected(TeamDisplayModel teamDisplayModel);

        void removeList(Map<String, UserAccount> removeList);
    }

}
