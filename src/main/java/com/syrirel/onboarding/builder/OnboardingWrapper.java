/*
 * Holds the slide content for an onboarding tutorial and starts OnboardingPagerActivity with it.
 * The pager's result returns to the calling activity under the request code given.
 */
package com.syrirel.onboarding.builder;

import android.app.Activity;
import android.content.Intent;

import com.syrirel.onboarding.ui.activity.OnboardingPagerActivity;

public class OnboardingWrapper {

    private Activity mCallingActivity;
    private int[] mSlidingImages;
    private String[] mSlidingHeadings;
    private String[] mSlidingDescs;
    private boolean mShowClose;

    /**
     * The arrays are kept by reference, so changes the caller makes to them before
     * showOnboardingTutorial are what the pager receives.
     */
    public OnboardingWrapper(Activity callingActivity,
                             int[] slidingImages,
                             String[] slidingHeadings,
                             String[] slidingDescs,
                             boolean showClose) {
        mCallingActivity = callingActivity;
        mSlidingImages = slidingImages;
        mSlidingHeadings = slidingHeadings;
        mSlidingDescs = slidingDescs;
        mShowClose = showClose;
    }

    public void showOnboardingTutorial(int requestCode) {

        Intent onboardingIntent = new Intent(mCallingActivity, OnboardingPagerActivity.class);
        // The extra keys come from the pager activity's companion, so the sender and the receiver
        // use the same names.
        onboardingIntent.putExtra(OnboardingPagerActivity.Companion.getONBOARDING_IMAGES(), mSlidingImages);
        onboardingIntent.putExtra(OnboardingPagerActivity.Companion.getONBOARDING_HEADINGS(), mSlidingHeadings);
        onboardingIntent.putExtra(OnboardingPagerActivity.Companion.getONBOARDING_DESCS(), mSlidingDescs);
        onboardingIntent.putExtra(OnboardingPagerActivity.Companion.getONBOARDING_CLOSE(), mShowClose);

        // The result is delivered to mCallingActivity's onActivityResult with this requestCode.
        mCallingActivity.startActivityForResult(onboardingIntent, requestCode);
    }

}
