/*
 * Builds the pages of a ViewPager that shows one EeVee measurement detail, one page per
 * EEVEE_DETAIL_LAYOUTS entry in position order. Each page is inflated from its entry's layout and
 * filled by the matching Display1555 method from the same measurement detail. The page is then
 * added to the container and returned as its own key, which isViewFromObject and destroyItem rely
 * on. When the live trend feature toggle is off the count drops by one, so the last position, the
 * graph page, is never requested.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.ui.display.Display1555;
import com.syrirel.util.FeatureToggleManager;

/**
 * Adapter used to manage page views of a ViewPager.
 */
public class EeVeeTestAdapter extends PagerAdapter {

    //-------------------------------------
    // Members
    //-------------------------------------

    private Context mContext;
    /**
     * The one measurement that every page is filled from.
     */
    private EeVeeMeasurementDetail mEeVeeMeasurementDetail;
    /**
     * Does the filling of each page; this adapter only picks the layout and which populate method
     * to call.
     */
    private Display1555 mDisplay1555;

    //----------------------------------------------------------------------------------------------
    // EeVeeTestAdapter constructor
    //----------------------------------------------------------------------------------------------

    /**
     * Constructor which is used to pass in an Activity context as well as a model
     * EeVeeMeasurementDetail object and a Display1555 object, which is used for its UI
     * update located methods.
     *
     * @param context                Activity context of the calling instance
     * @param eeVeeMeasurementDetail EeVeeMeasurementDetail object from which to build/fill UI
     * @param display1555            Display1555 object contains UI update methods
     */
    public EeVeeTestAdapter(Context context, EeVeeMeasurementDetail eeVeeMeasurementDetail,
                            Display1555 display1555) {
        mContext = context;
        mEeVeeMeasurementDetail = eeVeeMeasurementDetail;
        mDisplay1555 = display1555; // used for its UI methods
    }

    //----------------------------------------------------------------------------------------------
    // getCount method
    //----------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        // With five entries this gives 5 pages when the toggle is on and 4 when off; the page
        // dropped is the highest position, so the graph entry must stay last.
        if (FeatureToggleManager.getInstance(mContext).isEeveeLiveTrendEnabled()) {
            return EEVEE_DETAIL_LAYOUTS.values().length;
        } else {
            return EEVEE_DETAIL_LAYOUTS.values().length - 1;
        }
    }

    //----------------------------------------------------------------------------------------------
    // isViewFromObject method
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a view matches only its
        // own key.
        return view == object;
    }

    //----------------------------------------------------------------------------------------------
    // instantiateItem method
    //----------------------------------------------------------------------------------------------
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position is matched against each entry's stored position number; an unknown position
        // falls back to the test results page.
        EEVEE_DETAIL_LAYOUTS detailLayoutSlot = EEVEE_DETAIL_LAYOUTS.getEnum(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, because the filled page is added to the container explicitly
        // below.
        View view = inflater.inflate(detailLayoutSlot.getLayoutId(), container, false);

        switch (detailLayoutSlot) {
            case EEVEE_TEST_RESULTS: {
                // Only the test results page gets the extra spacer and the border background.
                view.findViewById(R.id.extra_space).setVisibility(View.VISIBLE);
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.meas_detail_layout_border));
                mDisplay1555.populateTestResultsData(view, mEeVeeMeasurementDetail);
                break;
            }

            case EEVEE_COMPENSATION_VALUES: {
                mDisplay1555.populateCompensationResults(view, mEeVeeMeasurementDetail);
                break;
            }

            case EEVEE_TEST_CONDITIONS: {
                mDisplay1555.populateTestConditions(view, mEeVeeMeasurementDetail);
                break;
            }

            case EEVEE_CALCULATED_RESULTS: {
                mDisplay1555.populateCalculatedResults(view, mEeVeeMeasurementDetail);
                break;
            }

            case EEVEE_GRAPH_RESULTS: {
                mDisplay1555.updateGraphData(view, mEeVeeMeasurementDetail);
                break;
            }

            default:
                break;
        }

        // PagerAdapter requires instantiateItem to add the page to the container itself; the same
        // view is returned as the page key.
        container.addView(view);
        return view;
    }

    //----------------------------------------------------------------------------------------------
    // destroyItem method
    //----------------------------------------------------------------------------------------------
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key for this position.
        container.removeView((View) object);
    }

    //----------------------------------------------------------------------------------------------
    // Enum for EEVEE DETAIL layouts
    //----------------------------------------------------------------------------------------------
    public enum EEVEE_DETAIL_LAYOUTS {

        /**
         * Positions must run from 0 to 4 with no gaps or repeats to match the pager positions,
         * since getEnum returns the first entry whose position matches.
         */
        EEVEE_TEST_RESULTS (0,
                R.layout.eevee_test_results),
        EEVEE_COMPENSATION_VALUES (1,
                R.layout.eevee_test_compensation_values),
        EEVEE_TEST_CONDITIONS (2,
                R.layout.eevee_test_conditions),
        EEVEE_CALCULATED_RESULTS (3,
                R.layout.eevee_calculated_results),
        EEVEE_GRAPH_RESULTS (4,
                R.layout.eevee_graph_results);

        private int mPosition;
        private int mLayoutId;

        EEVEE_DETAIL_LAYOUTS(int position, int layoutId) {
            mPosition = position;
            mLayoutId = layoutId;
        }

        /**
         * Linear search over all entries; for example, position 3 gives EEVEE_CALCULATED_RESULTS,
         * while 7 or -1 falls back to EEVEE_TEST_RESULTS.
         */
        public static EEVEE_DETAIL_LAYOUTS getEnum(int position) {
            for (EEVEE_DETAIL_LAYOUTS type : EEVEE_DETAIL_LAYOUTS.values()) {
                if (type.getLayoutPosition() == position) {
                    return type;
                }
            }

            return EEVEE_TEST_RESULTS;
        }

        //-------------------------------------------------------------------------
        // getLayoutPosition method
        //-------------------------------------------------------------------------
        public int getLayoutPosition() {
            return mPosition;
        }

        //-------------------------------------------------------------------------
        // getLayoutId method
        //-------------------------------------------------------------------------
        public int getLayoutId() {
            return mLayoutId;
        }
    }
}
