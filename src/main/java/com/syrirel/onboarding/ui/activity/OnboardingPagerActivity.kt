/*
 * Shows a paged onboarding walkthrough whose images, headings and descriptions arrive as parallel
 * arrays in the launching intent. onCreate wires up the pager, the adapter and the buttons. The
 * page-change listener keeps mCurrentPage, the dot row and the button states in step with the
 * selected page. Next moves forward a page, or on the last page finishes with RESULT_OK; the
 * optional close button finishes without setting a result.
 */
package com.syrirel.onboarding.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.syrirel.deviceApp.R
import com.syrirel.onboarding.ui.adapter.OnboardingPagerAdapter

class OnboardingPagerActivity : FragmentActivity() {
    private lateinit var mPreviousButton: TextView
    private lateinit var mNextButton: TextView
    /**
     * The image array from the intent; its size is the page count used throughout.
     */
    private var mSlidingImages: IntArray? = null
    /**
     * Set only by onPageSelected; the button handlers step relative to it.
     */
    private var mCurrentPage = 0
    private lateinit var mDotlayout: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_onboarding_layout)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val mPager = findViewById<ViewPager>(R.id.viewpager)
        val mCloseBtn = findViewById<ImageView>(R.id.close)
        mDotlayout = findViewById(R.id.dot)
        mPreviousButton = findViewById(R.id.previous)
        mNextButton = findViewById(R.id.next)
        val intent = intent
        mSlidingImages = intent.getIntArrayExtra(ONBOARDING_IMAGES)
        val mHeadings = intent.getStringArrayExtra(ONBOARDING_HEADINGS)
        val mDescs = intent.getStringArrayExtra(ONBOARDING_DESCS)
        // Close is shown only when the caller passes ONBOARDING_CLOSE as true; it finishes with no
        // result and no transition animation.
        if (intent.getBooleanExtra(ONBOARDING_CLOSE, false)) mCloseBtn.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        } else mCloseBtn.visibility = View.GONE
        // All three arrays must be in the intent, since a missing one throws at these !!
        // assertions.
        mPager.adapter = OnboardingPagerAdapter(this@OnboardingPagerActivity, mSlidingImages!!, mHeadings!!, mDescs!!)
        // Draws the dots for the first page; with a single page, Next becomes Done right away.
        addDotIndicator(0, mSlidingImages!!.size)
        if (mSlidingImages!!.size == 1) {
            mNextButton.setText(R.string.done)
            mNextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        mPager.addOnPageChangeListener(mListener)
        mNextButton.setOnClickListener {
            // On the last page Next finishes with RESULT_OK; otherwise it moves forward one page,
            // e.g. page 1 of 3 goes to page 2.
            if (mCurrentPage != mSlidingImages!!.size - 1) mPager.currentItem = mCurrentPage + 1 else {
                setResult(Activity.RESULT_OK)
                finish()
                overridePendingTransition(0, 0)
            }
        }
        // Previous is hidden and disabled on page 0, so this steps back from page 1 or later.
        mPreviousButton.setOnClickListener { mPager.currentItem = mCurrentPage - 1 }
    }

    internal var mListener: OnPageChangeListener = object : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // The first page hides Previous and shows Done only if it is also the only page; the last
        // page shows Done; middle pages show Next with a chevron.
        override fun onPageSelected(i: Int) {
            addDotIndicator(i, mSlidingImages!!.size)
            mCurrentPage = i
            if (i == 0) {
                mNextButton!!.isEnabled = true
                mPreviousButton!!.isEnabled = false
                mPreviousButton!!.visibility = View.INVISIBLE
                if (mSlidingImages!!.size == 1) {
                    mNextButton!!.setText(R.string.done)
                    mNextButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    mNextButton!!.setText(R.string.next)
                    mNextButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_24dp, 0)
                }
            } else if (i == mSlidingImages!!.size - 1) {
                mNextButton!!.isEnabled = true
                mPreviousButton!!.isEnabled = true
                mPreviousButton!!.visibility = View.VISIBLE
                mNextButton!!.setText(R.string.done)
                mNextButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                mNextButton!!.isEnabled = true
                mPreviousButton!!.isEnabled = true
                mPreviousButton!!.visibility = View.VISIBLE
                mNextButton!!.setText(R.string.next)
                mNextButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_24dp, 0)
            }
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }

    /**
     * Rebuilds the dot row from scratch on each call, with one grey bullet per page and the one at
     * position highlighted; a single page gets no dots.
     */
    private fun addDotIndicator(position: Int, length: Int) {
        val mTextViews = arrayOfNulls<TextView>(length)
        mDotlayout.removeAllViews()
        if (length == 1) return
        for (i in 0 until length) {
            mTextViews[i] = TextView(this)
            mTextViews[i]?.text = Html.fromHtml("&#8226;")
            mTextViews[i]?.textSize = 35f
            mTextViews[i]?.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc))
            mDotlayout.addView(mTextViews[i])
        }
        if (mTextViews.size > 0) {
            mTextViews[position]?.setTextColor(ContextCompat.getColor(this, R.color.color_FFC20E))
        }
    }

    /**
     * Back is ignored, so the walkthrough ends only through Next on the last page or through the
     * close button.
     */
    override fun onBackPressed() {}

    /**
     * Intent extra keys that callers use to pass the page arrays and the close flag.
     */
    companion object {
        var ONBOARDING_IMAGES: String = "images"
        var ONBOARDING_HEADINGS: String = "headings"
        var ONBOARDING_DESCS: String = "desc"
        var ONBOARDING_CLOSE: String = "close"
    }
}
