/*
 * Fills the help screen: hours, phone and email text are chosen by a stored China-build flag, and
 * the phone number and email address become tappable spans that dial or open an email chooser. It
 * also opens the tutorial list with a custom animation, shows a build label only for environment
 * ids 0 and 1, and resets the host activity's fake action bar. The host activity must implement
 * the interface cast in onCreate, because populateFakeActionBar uses it during onCreateView.
 */
package com.syrirel.deviceApp.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.TutorialsListActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.ViewUtils;

public class HelpFragment extends Fragment {
    protected static final String TAG = "HelpFragment";
    /**
     * Assigned in onCreate, which runs before onCreateView, so the action bar code can rely on it.
     */
    protected IFlukeFragmentActivity mMainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (IFlukeFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_layout, container, false);
        final PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
        // The flag is read under the key "China Build" and defaults to false when it was never
        // stored.
        boolean isChinaBuild = prefsManager.getBoolean("China Build", false);
        TextView helpTimingsTxtView = (TextView) view.findViewById(R.id.help_phone);
        helpTimingsTxtView.setText(getString(isChinaBuild ? R.string.help_timings_china : R.string.help_timings));

        final TextView helpPhoneTxtView = (TextView) view.findViewById(R.id.help_phone_txt);
        final String helpPhoneValue = getString(isChinaBuild ? R.string.help_phone_china : R.string.help_phone);
        // The label is the phone word, the colon string and the number. The span covers only the
        // number: for "Phone: 555", indexOf gives 7 and the span is [7, 10).
        String phoneLabel = String.format("%s" + getString(R.string.colon) + "%s", getString(R.string.phone), helpPhoneValue);
        SpannableString phoneNoSpannableTxt = new SpannableString(phoneLabel);
        phoneNoSpannableTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ViewUtils.makePhoneCall(getActivity(), helpPhoneValue);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the tappable number looking like plain text by removing the underline a
                // ClickableSpan normally draws.
                ds.setUnderlineText(false);
            }
        }, phoneLabel.indexOf(helpPhoneValue), phoneLabel.indexOf(helpPhoneValue) + helpPhoneValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpPhoneTxtView.setText(phoneNoSpannableTxt);
        helpPhoneTxtView.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView helpEmailTxtView = (TextView) view.findViewById(R.id.help_email_txt);
        final String helpEmailValue = getString(isChinaBuild ? R.string.help_email_china : R.string.help_email);
        String emailLabel = String.format("%s" + getString(R.string.colon) + "%s", getString(R.string.global_email), helpEmailValue);
        SpannableString emailSpannableTxt = new SpannableString(emailLabel);
        emailSpannableTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of addresses, even for a single one.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{helpEmailValue});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_title));
                // The message/rfc822 type narrows the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, getString(R.string.email_client_chooser_msg)));
            }
        }, emailLabel.indexOf(helpEmailValue), emailLabel.indexOf(helpEmailValue) + helpEmailValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpEmailTxtView.setText(emailSpannableTxt);
        helpEmailTxtView.setMovementMethod(LinkMovementMethod.getInstance());

        // The animation bundle is built once and reused for every tap on the tutorial row.
        Bundle optionsBundle = ActivityOptions.makeCustomAnimation(getActivity().getApplicationContext(), R.anim.left_in, R.anim.right_out).toBundle();

        LinearLayout tutorialListLayout = (LinearLayout) view.findViewById(R.id.tutorial_list);
        tutorialListLayout.setOnClickListener(v -> {
            Intent tutorialIntent = new Intent(getActivity(), TutorialsListActivity.class);
            startActivity(tutorialIntent, optionsBundle);
        });

        TextView buildVersionTxt = (TextView) view.findViewById(R.id.build_version_text);
        // Only ids 0 and 1 get a labelled version string; any other id hides the label.
        if (Constants.Environment.getEnvironmentId() == 0) {
            buildVersionTxt.setText(String.format("v%s (development)", ((FlukeApplication) getActivity().getApplication()).getAppVersionName()));
        } else if (Constants.Environment.getEnvironmentId() == 1) {
            buildVersionTxt.setText(String.format("v%s (pre-prod)", ((FlukeApplication) getActivity().getApplication()).getAppVersionName()));
        } else {
            buildVersionTxt.setVisibility(View.GONE);
        }

        populateFakeActionBar();

        return view;
    }

    public void populateFakeActionBar() {
        RelativeLayout mFakeActionBar = mMainActivity.getFakeActionBar();
        // Removes every view in the shared bar except the listed ids, then hides the notification
        // count and sets this screen's title.
        ViewUtils.removeViewsExcept(mFakeActionBar, new int[]{R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count});
        mFakeActionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);

        TextView actionBarTitle = (TextView) mFakeActionBar.findViewById(R.id.home_text);
        actionBarTitle.setText(getString(R.string.help_center_title));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant, request 0 dials help_phone, or its _china variant on a China build.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean isChinaBuild = PrefsManager.getInstance(getActivity()).getBoolean("China Build", false);
                ViewUtils.makePhoneCall(getActivity(), getString(isChinaBuild ? R.string.help_phone_china : R.string.help_phone));
            } else {
                // This dialog appears only when the system advises against showing a rationale for
                // READ_PHONE_STATE. After a denial, that usually means further requests will not
                // prompt, so the user is sent to app settings instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.READ_PHONE_STATE")) {
                    CustomDialogFragment.showAcceptPermissionDialog(getActivity(), getString(R.string.permission), getString(R.string.accept_permission_from_settings, getString(R.string.phone)), "accept_permission_dialog", true);
                }
            }
        }
    }
}
