/*
 * Shows one tutorial as a row of swipeable image slides, downloading its files first when
 * Tutorial.isTutorialAvailable says they are not yet present. onCreate reads the Tutorial from the
 * launching intent and registers a receiver for this class's download success and error
 * broadcasts. It then either starts the download behind a progress dialog or builds the pager at
 * once. Static fields share the current tutorial, the pager and the viewing progress between the
 * activity, its adapter and the page fragments. The close button on a page hands that progress
 * back to the list screen as result extras, or opens FragmentSwitcherActivity when the screen was
 * opened from login.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Tutorial;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.views.ViewPagerIndicator;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TutorialsActivity extends FragmentActivity {

    /**
     * These four are static so that page fragments, which hold no reference to this activity, can
     * read and update them; the close button copies all four into the result intent.
     */
    public static boolean mCompleted;
    public static int mPageCount;
    public static boolean mDismissAll;
    public static String mTutorialName;

    /**
     * Both actions are built from the class name, giving for example
     * "com.syrirel.deviceApp.TutorialsActivity.DOWNLOAD_SUCCESS", so they never collide with the
     * list screen's actions, which use its own class name.
     */
    private static final String DOWNLOAD_SUCCESS_RECEIVER =
        TutorialsActivity.class.getName() + ".DOWNLOAD_SUCCESS";

    private static final String DOWNLOAD_ERROR_RECEIVER =
        TutorialsActivity.class.getName() + ".DOWNLOAD_ERROR";

    /**
     * Static so the static adapter and the fragments' button listeners can reach them; each
     * onCreate overwrites them.
     */
    private static Tutorial mCurrentTutorial;
    private static ViewPager mViewPager;
    private static boolean mIsFromLogin;

    private TutorialReceiver mTutorialReceiver;
    private ProgressDialog mLoadingProgress;
    /**
     * Counts success broadcasts for this download; the pager is built only when it equals the
     * tutorial's file count.
     */
    private int mTutorialsCount;

    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The launching intent must carry a Tutorial under this key, because getTitle is called on
        // it straight away.
        mCurrentTutorial = getIntent().getParcelableExtra(TutorialsListActivity.TUTORIAL_EXTRA);
        mTutorialName = mCurrentTutorial.getTitle();
        mIsFromLogin = getIntent().getBooleanExtra("from_login", false);

        setContentView(R.layout.tutorials);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        FlukeApplication application = (FlukeApplication) getApplication();
        AWSS3Client client = application.getS3Client();

        // Registration comes before downloadTutorial is called, so broadcasts sent for this
        // download already have a listener.
        registerReceivers();

        // The statics outlive a single launch, so each new tutorial screen resets its progress
        // here.
        mPageCount = 1;
        mCompleted = false;
        mDismissAll = false;

        if (!Tutorial.isTutorialAvailable(mCurrentTutorial)) {
            mLoadingProgress = new ProgressDialog(this);
            mLoadingProgress.setMessage(
                String.format(
                    getString(R.string.single_tuturial_loading),
                    mCurrentTutorial.getTitle()
                )
            );

            mLoadingProgress.show();

            // Passes this activity's own action strings, which are the ones the receiver
            // registered above listens for.
            client.downloadTutorial(
                this,
                application.getLanguageWithCountry(),
                mCurrentTutorial,
                DOWNLOAD_SUCCESS_RECEIVER,
                DOWNLOAD_ERROR_RECEIVER
            );
        } else {
            setAdapter();
        }
    }

    /**
     * Builds the pager from the static tutorial and hooks the page indicator to it; runs either
     * directly from onCreate or from the receiver once the files are in place.
     */
    private void setAdapter() {
        SectionsPagerAdapter mSectionsPagerAdapter =
            new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);

        ViewPagerIndicator viewPagerIndicator =
            (ViewPagerIndicator) findViewById(R.id.tutorial_pager_indicator);

        viewPagerIndicator.hookup(mViewPager);
        viewPagerIndicator.setVisibility(View.VISIBLE);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is recorded instead of crashing the teardown.
        try {
            unregisterReceiver(mTutorialReceiver);
        } catch (IllegalArgumentException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void registerReceivers() {
        mTutorialReceiver = new TutorialsActivity.TutorialReceiver();

        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction(DOWNLOAD_SUCCESS_RECEIVER);
        downloadIntentFilter.addAction(DOWNLOAD_ERROR_RECEIVER);

        // From Android 13 the overload that takes an export flag is used, since apps targeting
        // newer levels must state one for receivers registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                mTutorialReceiver, downloadIntentFilter, Context.RECEIVER_EXPORTED
            );
        } else {
            registerReceiver(mTutorialReceiver, downloadIntentFilter);
        }
    }

    private class TutorialReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            // Each success broadcast counts one file. With 3 files the pager is built on the third
            // broadcast; because the test is equality, any further success broadcasts do not
            // rebuild it.
            if (intent.getAction().equals(DOWNLOAD_SUCCESS_RECEIVER)) {
                mTutorialsCount++;
                if (mCurrentTutorial.getFiles().size() == mTutorialsCount) {
                    dismiss();
                    setAdapter();
                }
            } else if (intent.getAction().equals(DOWNLOAD_ERROR_RECEIVER)) {
                // On error, pages are still shown if the files turn out to be available; otherwise
                // only a toast appears and the screen stays without pages.
                dismiss();
                if (Tutorial.isTutorialAvailable(mCurrentTutorial)) {
                    setAdapter();
                } else {
                    Toast.makeText(
                        TutorialsActivity.this,
                        getString(R.string.tutorial_download_error),
                        Toast.LENGTH_LONG
                    ).show();
                }
            }
        }
    }

    private void dismiss() {
        // The dialog exists only on the download path, so it is null when the tutorial was already
        // available.
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * One page per tutorial file, read from the static tutorial at the time each method is called.
     */
    private static class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) { super(fm); }

        @Override public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position, mCurrentTutorial);
        }

        @Override public int getCount() { return mCurrentTutorial.getFiles().size(); }
    }

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SLIDE_NUMBER = "current_slide_number";
        private static final String ARG_TUTORIAL = "tutorial";

        /**
         * Position and tutorial go into the arguments bundle, so the values the page needs survive
         * the fragment being recreated.
         */
        public static PlaceholderFragment newInstance(
            int currentSlideNumber, Tutorial tutorial
        ) {
            PlaceholderFragment placeholderFragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SLIDE_NUMBER, currentSlideNumber);
            args.putParcelable(ARG_TUTORIAL, tutorial);
            placeholderFragment.setArguments(args);
            return placeholderFragment;
        }

        @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            View rootView = inflater.inflate(R.layout.fragment_tutorials, container, false);

            final Tutorial tutorial = getArguments().getParcelable(ARG_TUTORIAL);
            final int currentSlideNumber = getArguments().getInt(ARG_SLIDE_NUMBER);

            ImageView closeButton = (ImageView) rootView.findViewById(R.id.tutorials_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mIsFromLogin) {
                        Intent intent = new Intent(
                            getActivity(), FragmentSwitcherActivity.class
                        );

                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        // Hands the viewing progress back to TutorialsListActivity under its
                        // shared keys.
                        Intent data = new Intent();

                        data.putExtra(TutorialsListActivity.TUTORIAL_COMPLETED, mCompleted);
                        data.putExtra(TutorialsListActivity.TUTORIAL_DISMISS_ALL, mDismissAll);
                        data.putExtra(TutorialsListActivity.TUTORIAL_PAGE_COUNT, mPageCount);
                        data.putExtra(TutorialsListActivity.TUTORIAL_NAME_EXTRA, mTutorialName);

                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }

                    getActivity().overridePendingTransition(
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right
                    );
                }
            });

            ImageView tutorialImage = (ImageView) rootView.findViewById(R.id.tutorial_img);

            try {
                // Bundled assets are always read from the "en" folder, whatever the tutorial's
                // language, e.g. "tutorial-android/en/" followed by the slide's file name.
                String tutorialLanguage = "en";
                InputStream inputStream = null;

                // "aws" slides come from the downloaded file for the tutorial's language and slide
                // name; "local" slides come from the app's assets.
                if (tutorial != null && tutorial.getSource().equals("aws")) {
                    File file = FileUtil.getTutorialsFile(
                        tutorial.getLanguage(), tutorial.getFiles().get(currentSlideNumber)
                    );

                    inputStream = new FileInputStream(file);
                } else if (tutorial != null && tutorial.getSource().equals("local")) {
                    inputStream = getActivity().getAssets().open(
                        String.format("tutorial-android/%s/", tutorialLanguage) +
                        tutorial.getFiles().get(currentSlideNumber)
                    );
                }

                tutorialImage.setBackground(Drawable.createFromStream(inputStream, null));
            } catch (IOException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

            ImageView rightButton = (ImageView) rootView.findViewById(R.id.tutorials_right);
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Both arrows move the pager by one page, and each press adds one to
                    // mPageCount whether it goes forward or back.
                    mViewPager.setCurrentItem(currentSlideNumber + 1);
                    mPageCount++;
                }
            });

            ImageView leftButton = (ImageView) rootView.findViewById(R.id.tutorials_left);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mViewPager.setCurrentItem(currentSlideNumber - 1);
                    mPageCount++;
                }
            });

            // The first slide, index 0, has no previous page, so its left arrow is hidden.
            if (currentSlideNumber == 0) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }

            // The last slide is index size minus 1, e.g. slide 3 of a 4-file tutorial. It hides
            // the right arrow, shows the done icon and marks the tutorial completed when that
            // page's view is created.
            if (tutorial != null &&
                getArguments().getInt(ARG_SLIDE_NUMBER) == tutorial.getFiles().size() - 1) {
                rightButton.setVisibility(View.GONE);
                closeButton.setImageResource(R.drawable.ic_tutorial_nav_done);
                mCompleted = true;
            } else {
                rightButton.setVisibility(View.VISIBLE);
                closeButton.setImageResource(R.drawable.ic_tutorial_nav_close);
            }

            return rootView;
        }
    }
}
