/*
 * Shows pending invites as team-member rows through data binding. Each row shows the first letter
 * of the invitee's email as initials, and a tap on the member area opens the member details
 * screen. When the subscription feature toggle is off, each row also gets a strip of product chips
 * built from the invite's subscriptions: at most two product chips, then an "and more" chip with
 * the remaining count. Building that strip may fill the Invite's subscriptionsList as a side
 * effect.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamListItemMemberBinding;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.ui.activity.FCTeamMemberDetailsActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;
import com.google.android.material.chip.Chip;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PendingInvitesAdapter extends ArrayAdapter<Invite> {
    private List<Invite> mInvitesList;
    private final Context mContext;

    public PendingInvitesAdapter(@NonNull Context context, int resource, @NonNull List<Invite> objects) {
        // The base adapter receives no objects; getCount and getItem read mInvitesList instead.
        super(context, resource);
        mContext = context;
        this.mInvitesList = objects;
    }

    public void setData(List<Invite> objects) {
        // Replaces the invites and redraws every row.
        this.mInvitesList = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInvitesList.size();
    }

    @Nullable
    @Override
    public Invite getItem(int position) {
        return mInvitesList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TeamListItemMemberBinding binding;
        Invite item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            binding = DataBindingUtil.inflate(inflater, R.layout.team_list_item_member, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (TeamListItemMemberBinding) convertView.getTag();
        }

        binding.setInviteModel(item);
        // Initials come from the invitee email through LicenseUtil.getFirstLetter.
        binding.initials.setText(LicenseUtil.getFirstLetter(mInvitesList.get(position).inviteeEmail));
        // The listener reads the Invite from the clicked view's tag rather than from the position,
        // so it relies on the bound layout having set that tag.
        binding.memberDetail.setOnClickListener(view -> launchInviteeScreen((Invite) view.getTag()));

        // Product chips are built only while the subscription feature is disabled; otherwise no
        // chips are built here.
        if(!FeatureToggleManager.getInstance(mContext).isSubscriptionFeatureEnabled()) {
            generateProductsLayout(binding.productDetailList, item);
        }
        return binding.getRoot();
    }

    /**
     * Launch Team Member Details Page
     *
     * @param invite Invite
     */
    private void launchInviteeScreen(Invite invite) {
        Intent intent = new Intent();
        intent.setClass(getContext(), FCTeamMemberDetailsActivity.class);
        // The Invite is passed as the "invite" extra.
        intent.putExtra("invite", invite);
        getContext().startActivity(intent);
    }

    private void generateProductsLayout(LinearLayout productDetailList, Invite item) {
        // Removes chips left on a recycled row before new ones are added.
        productDetailList.removeAllViews();

        // When the invite has raw subscriptions but no built list, a list is built from the first
        // subscription only, and it holds that product only if the product is free. For example, a
        // paid first product leaves an empty list and no chips.
        if ((item.subscriptionsList == null || item.subscriptionsList.isEmpty()) && item.subscriptions != null
                && !item.subscriptions.isEmpty()) {
            item.subscriptionsList = new ArrayList<>();
            Subscription subscription = new Subscription();

            String productId = item.subscriptions.get(0).productId;
            // Only display free license
            if (LicenseUtil.isFreeProduct(productId)) {
                subscription.productId = productId;
                item.subscriptionsList.add(subscription);
            }
        }

        // A null list means the invite had no raw subscriptions either, so no chips are shown.
        if (item.subscriptionsList == null) {
            return;
        }
        boolean displayAndMore = false;
        for (Subscription subscription : item.subscriptionsList) {
            Chip chip = new Chip(mContext);
            // childCount is the number of chips already added, so the passes with 0 and 1 add
            // product chips and the pass with 2 becomes the "and more" chip.
            int childCount = productDetailList.getChildCount();
            String productName = LicenseUtil.getProductName(mContext, subscription);
            chip.setText(productName);
            chip.setTextAppearance(R.style.chipStyleTeam);
            chip.setChipStartPadding((int) getContext().getResources().getDimension(R.dimen.dimen_3dp));
            chip.setChipEndPadding((int) getContext().getResources().getDimension(R.dimen.dimen_3dp));

            // A product chip is marked as expiring when its expiration date is positive and no
            // later than 30 days after the current GMT time in milliseconds; a date of 0 or less
            // counts as no date.
            if (childCount <= 1 && subscription != null && subscription.expirationDate > 0
                    && subscription.expirationDate <= (TimeUtil.getGMTTimeInMillis()
                    + TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS))) {
                chip.setChipIconResource(R.drawable.ic_expiring);
                chip.setChipBackgroundColorResource(R.color.color_FFF8F4);
                chip.setChipStrokeColorResource(R.color.color_F68244);
            } else if (childCount <= 1) {
                chip.setChipBackgroundColorResource(R.color.pure_white);
                chip.setChipStrokeColorResource(R.color.divider_gray);
            } else {
                chip.setChipStartPadding((int) getContext().getResources().getDimension(R.dimen.dimen_0dp));
                chip.setChipBackgroundColorResource(R.color.pure_white);
                // For example, with 5 subscriptions two product chips are added, then this chip
                // reports 5 - 2 = 3 more, and the loop stops.
                chip.setText(String.format(getContext().getString(R.string.and_more), item.subscriptionsList.size() - childCount));
                chip.setTextColor(ContextCompat.getColor(getContext(), R.color.session_button_text_color));
                displayAndMore = true;
            }

            chip.setChipStrokeWidth((int) getContext().getResources().getDimension(R.dimen.dimen_1dp));
            productDetailList.addView(chip);
            // A new chip has layout params only after addView supplies LinearLayout params, so the
            // end margin is set after the chip is added.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chip.getLayoutParams();
            params.setMarginEnd((int) getContext().getResources().getDimension(R.dimen.dimen_5dp));

            // Stopping after the "and more" chip caps the strip at three chips.
            if (displayAndMore) {
                break;
            }
        }
    }
}
