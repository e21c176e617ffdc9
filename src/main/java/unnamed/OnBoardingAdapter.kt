/*
 * Backs a ViewPager with a list of onboarding pages and inflates one view per position that shows
 * the page's background image. setPages replaces the whole list and notifies the pager. Each
 * inflated view is itself the page key: isViewFromObject compares by equality and destroyItem
 * removes it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import tv.molotov.model.reference.OnBoardingPage

class OnBoardingAdapter : PagerAdapter() {
    private val pages: ArrayList<OnBoardingPage> = ArrayList()

    override fun getCount() = pages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setPages(onBoardingPages: ArrayList<OnBoardingPage>) {
        pages.clear()
        pages.addAll(onBoardingPages)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.item_on_boarding_page)
        // The !! throws if the inflated layout has no on_boarding_background view.
        view.findViewById<ImageView>(R.id.on_boarding_background)!!.loadImage(
            pages[position].backgroundUrl
        )
        container.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }
}
