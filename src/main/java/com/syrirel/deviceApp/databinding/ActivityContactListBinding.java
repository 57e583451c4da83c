/*
 * Holds typed references to the views of the activity_contact_list layout. Instances come from
 * inflate, which inflates the layout and hands its root to bind, or from bind directly on an
 * already inflated root. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so only a complete set of views reaches
 * the private constructor. The included header is exposed as its own ContactsHeaderLayoutBinding
 * rather than as a plain view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityContactListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout activityContactList;

    @NonNull
    public final ListView activityContactListview;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final ContactsHeaderLayoutBinding contactListHeader;

    @NonNull
    public final Button inviteMembersButton;

    @NonNull
    public final SizingTextView noDataText;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final SizingTextView shareLiveText;

    @NonNull
    public final RelativeLayout teamEmpty;

    @NonNull
    public final AutoCompleteTextView userName;

    /**
     * Private, so instances only come from bind, after every field has been found non-null.
     */
    private ActivityContactListBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityContactList, @NonNull ListView activityContactListview,
            @NonNull ImageView clear, @NonNull ContactsHeaderLayoutBinding contactListHeader,
            @NonNull Button inviteMembersButton, @NonNull SizingTextView noDataText,
            @NonNull LinearLayout searchLayout, @NonNull SizingTextView shareLiveText,
            @NonNull RelativeLayout teamEmpty, @NonNull AutoCompleteTextView userName) {
        this.rootView = rootView;
        this.activityContactList = activityContactList;
        this.activityContactListview = activityContactListview;
        this.clear = clear;
        this.contactListHeader = contactListHeader;
        this.inviteMembersButton = inviteMembersButton;
        this.noDataText = noDataText;
        this.searchLayout = searchLayout;
        this.shareLiveText = shareLiveText;
        this.teamEmpty = teamEmpty;
        this.userName = userName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind needs; a parent only supplies layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.activity_contact_list, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactListBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup so the failure path after the block can name the
        // view that was missing.
        int id;
        // Any break leaves this block, skips the return and lands on the throw after it.
        missingId: {
            // The root itself serves as activity_contact_list, so it is cast rather than looked
            // up; a root of another type throws ClassCastException before any child is checked.
            RelativeLayout activityContactList = (RelativeLayout) rootView;

            id = R.id.activity_contact_listview;
            // Each lookup is checked at once; for example, if this list is absent, id still equals
            // R.id.activity_contact_listview and the later views are never searched.
            ListView activityContactListview = ViewBindings.findChildViewById(rootView, id);
            if (activityContactListview == null) {
                break missingId;
            }

            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.contact_list_header;
            View contactListHeader = ViewBindings.findChildViewById(rootView, id);
            if (contactListHeader == null) {
                break missingId;
            }
            // Wrapped only after the include's root is known to exist.
            ContactsHeaderLayoutBinding binding_contactListHeader = ContactsHeaderLayoutBinding.bind(contactListHeader);

            id = R.id.invite_members_button;
            Button inviteMembersButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteMembersButton == null) {
                break missingId;
            }

            id = R.id.no_data_text;
            SizingTextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            id = R.id.search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.share_live_text;
            SizingTextView shareLiveText = ViewBindings.findChildViewById(rootView, id);
            if (shareLiveText == null) {
                break missingId;
            }

            id = R.id.team_empty;
            RelativeLayout teamEmpty = ViewBindings.findChildViewById(rootView, id);
            if (teamEmpty == null) {
                break missingId;
            }

            id = R.id.user_name;
            AutoCompleteTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The root is passed twice: once as the getRoot value and once as the
            // activityContactList field.
            return new ActivityContactListBinding((RelativeLayout) rootView, activityContactList,
                    activityContactListview, clear, binding_contactListHeader, inviteMembersButton,
                    noDataText, searchLayout, shareLiveText, teamEmpty, userName);
        }
        // Reached only through a break; the numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
