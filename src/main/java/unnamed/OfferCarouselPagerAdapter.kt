/*
 * A ViewPager adapter that inflates one page per offer image model and binds the model to it. The
 * page's root view is the key object, which isViewFromObject compares and destroyItem removes.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import tv.molotov.android.libs.design_system.databinding.ItemOfferCarouselBinding

/** It displays every `OfferCarouselImageUiModel`. */
class OfferCarouselPagerAdapter(context: Context,
                                private val uims: List<OfferCarouselImageUiModel>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun instantiateItem(view: ViewGroup, position: Int): View {
        // With attachToParent true, the page is added to the container, as instantiateItem must
        // do.
        val binding: ItemOfferCarouselBinding =
            DataBindingUtil.inflate(inflater, IncludeIds.item_offer_carousel, view, true)
        binding.model = uims[position]
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Undoes the add done in instantiateItem; the key is the root view returned there.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return uims.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
