/*
 * Runs a three-slide onboarding carousel. The view model starts timing an analytics event, records
 * whether it was launched after login, builds the pager adapter and links the page indicator to
 * the pager. Each slide fragment picks its title, text, image and button label from the slide
 * index stored in its arguments. On the first two slides the button calls back into the view model
 * to move the pager forward. On the last slide it reports the timed event and opens either the
 * main screen or the login screen, then finishes. The two sides share state through static fields,
 * so the view model must be constructed before a slide button is pressed.
 */
package com.syrirel.fluketools.ui.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.listeners.OnBoardingActionClickListener;
import com.syrirel.views.ViewPagerIndicator;

import java.util.HashMap;
import java.util.Map;

public class OnboardingViewModel extends ActivityViewModel<BindingActivity> implements OnBoardingActionClickListener {

    /**
     * Intent extra key. A true value means onboarding was opened after login, which selects the
     * post-login branch on the last slide.
     */
    public static final String EXTRA_IS_FROM_LOGIN = "extra_is_from_login";
    private static final int SEE = 0;
    private static final int SAVE = 1;
    private static final int SHARE = 2;
    /**
     * The adapter's page count comes from the length of this array, which is 3. Positions 0 to 2
     * must match the switch cases in onCreateView.
     */
    private static final int[] ONBOARDING_SCREENS = {SEE, SAVE, SHARE};
    /**
     * Static so the static nested fragment can read it. Each new view model overwrites it from its
     * own intent.
     */
    private static boolean mIsFromLogin = false;
    private ViewPager mViewPager;
    @Bindable
    public SectionsPagerAdapter mAdapter;

    public OnboardingViewModel(BindingActivity activity) {
        super(activity);
        // Starts timing the event under the same "Coachmark" name that the last slide's button
        // later reports with trackData.
        FlukeApplication.getAnalyticsManager().timeEvent("Coachmark");
        mIsFromLogin = activity.getIntent().getBooleanExtra(EXTRA_IS_FROM_LOGIN, false);
        mAdapter = new SectionsPagerAdapter(this, activity.getSupportFragmentManager());
        // Restored fragments skip getItem, so point the shared listener at this view model.
        PlaceholderFragment.mListener = this;
        ViewPagerIndicator customPagerIndicator = (ViewPagerIndicator) activity.findViewById(R.id.tutorial_pager_indicator);
        mViewPager = (ViewPager) activity.findViewById(R.id.pager);
        customPagerIndicator.hookup(mViewPager);
    }

    @Override
    public void onNext(int slideNumber) {
        // Only the SEE (0) and SAVE (1) slides call this, so the target page is 1 or 2, never past
        // the last slide.
        mViewPager.setCurrentItem(slideNumber + 1);
    }

    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Handed to every fragment the adapter creates.
         */
        private OnBoardingActionClickListener mListener;

        SectionsPagerAdapter(OnBoardingActionClickListener listener, FragmentManager fragmentManager) {
            super(fragmentManager);
            mListener = listener;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call also overwrites the fragment class's static listener with this adapter's
            // listener.
            return PlaceholderFragment.newInstance(mListener, position);
        }

        @Override
        public int getCount() {
            return ONBOARDING_SCREENS.length;
        }
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SLIDE_NUMBER = "current_slide_number";

        /**
         * A single listener shared by every slide; whichever view model or adapter call wrote it
         * last is the one that receives clicks.
         */
        private static OnBoardingActionClickListener mListener;

        /**
         * The framework recreates fragments through this no-argument constructor, which is why the
         * slide number travels in the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(OnBoardingActionClickListener onBoardingActionClickListener, int slideNumber) {
            mListener = onBoardingActionClickListener;
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Storing the index in the arguments lets it survive recreation, when getItem and
            // newInstance are not called again.
            args.putInt(ARG_SLIDE_NUMBER, slideNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);
            TextView titleLabel = rootView.findViewById(R.id.title_label);
            ImageView imageView = rootView.findViewById(R.id.tutorial_img);
            TextView descriptionTextView = rootView.findViewById(R.id.title_desc);
            Button actionButton = rootView.findViewById(R.id.actionBtn);
            // Falls back to the SEE slide when no arguments were set.
            final int currentSlide = getArguments() != null ? getArguments().getInt(ARG_SLIDE_NUMBER) : 0;
            // With no default case, an unknown index keeps the layout's own texts and image.
            switch (currentSlide) {
                case SEE:
                    titleLabel.setText(R.string.onboarding_see_title);
                    descriptionTextView.setText(R.string.onboarding_text_see);
                    imageView.setImageResource(R.drawable.onboarding_see);
                    actionButton.setText(R.string.asset_add_asset_action_bar_next);
                    break;
                case SAVE:
                    titleLabel.setText(R.string.onboarding_save_title);
                    descriptionTextView.setText(R.string.onboarding_text_save);
                    imageView.setImageResource(R.drawable.onboarding_save);
                    actionButton.setText(R.string.asset_add_asset_action_bar_next);
                    break;
                case SHARE:
                    titleLabel.setText(R.string.onboarding_share_title);
                    descriptionTextView.setText(R.string.onboarding_text_share);
                    imageView.setImageResource(R.drawable.onboarding_share);
                    actionButton.setText(R.string.get_started);
                    break;
            }

            actionButton.setOnClickListener(v -> {
                // On the first two slides, a null listener makes the click do nothing, because the
                // else branch only handles SHARE.
                if (mListener != null && (currentSlide == SEE || currentSlide == SAVE)) {
                    mListener.onNext(currentSlide);
                } else if (currentSlide == SHARE) {
                    final Map<String, Object> trackParams = new HashMap<>();
                    trackParams.put("Product ID", "FC Android");
                    // The post-login carousel also reports a display count read from preferences
                    // and leads to the main screen. The pre-login one leads to the login screen.
                    if (mIsFromLogin) {
                        trackParams.put("Coachmark Name", "Postlogin Carousel");
                        trackParams.put("Display Count", PrefsManager.getInstance(getActivity()).getInt("new_user_onboarding_count"));
                        FlukeApplication.getAnalyticsManager().trackData("Coachmark", trackParams);
                        startActivity(new Intent(getActivity(), FragmentSwitcherActivity.class));
                    } else {
                        trackParams.put("Coachmark Name", "Prelogin Carousel");
                        FlukeApplication.getAnalyticsManager().trackData("Coachmark", trackParams);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    // Finishes the onboarding activity after the next screen has been started. The
                    // null check covers a fragment that is no longer attached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            return rootView;
        }
    }
}
