/*
 * Builds each onboarding slide by inflating team_onboarding_page and filling it from three
 * parallel arrays indexed by the page position. The pager asks getCount for the number of pages
 * and calls instantiateItem to create each page, isViewFromObject to match a page to its view, and
 * destroyItem to remove it. The view returned by instantiateItem is the key object, so the other
 * two callbacks cast it back to LinearLayout.
 */
package com.syrirel.onboarding.ui.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.syrirel.deviceApp.R

class OnboardingPagerAdapter(private val mContext: Context,
                             private val mSlidingImages: IntArray,
                             private val mSlidingHeadings: Array<String>,
                             private val mSlidingDescs: Array<String>): PagerAdapter() {

    /**
     * The page count comes from the headings alone, so with 3 headings positions run 0 to 2, and
     * mSlidingImages and mSlidingDescs each need at least 3 entries, or instantiateItem throws an
     * index error.
     */
    override fun getCount(): Int {
        return mSlidingHeadings.size
    }

    /**
     * The key object is the page view itself, so an identity check is enough; the cast requires
     * the root of team_onboarding_page to be a LinearLayout.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing false for attachToRoot is needed because the view is added explicitly a few
        // lines below; attaching here as well would add it twice.
        val view = inflater.inflate(R.layout.team_onboarding_page, container, false)

        val imageview = view.findViewById<View>(R.id.imageView) as ImageView
        val heading = view.findViewById<View>(R.id.heading) as TextView
        val desc = view.findViewById<View>(R.id.desc) as TextView

        imageview.setImageResource(mSlidingImages[position])
        heading.text = mSlidingHeadings[position]
        // Descriptions are parsed as HTML markup, so tags in the strings format the text and are
        // not shown literally.
        desc.text = Html.fromHtml(mSlidingDescs[position])
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as LinearLayout
        container.removeView(view)
    }

}
