/*
 * Vertical list of program ratings. setRatings removes any earlier rows and inflates one row per
 * RatingItem, filling its title, rating bar and rating caption. A null or empty list hides the
 * whole view instead.
 */
package tv.molotov.android.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.response.RatingItem

class RatingsView : LinearLayout {

    constructor(context: Context) : super(context){
        initOrientation()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initOrientation()
    }

    constructor(context: Context, attrs: AttributeSet?,defStyle: Int) : super(context, attrs,defStyle){
        initOrientation()
    }

    fun initOrientation(){
        orientation = VERTICAL
    }

    fun setRatings(items: List<RatingItem>?) {
        // This returns before removeAllViews, so old rows stay in place and are only hidden.
        if (items.isNullOrEmpty()){
            visibility = View.GONE
            return
        }
        removeAllViews()
        for(item in items) {
            val v = ViewUtils.inflate(this, R.layout.layout_program_rating)

            val tvTitle = v.findViewById<TextView>(R.id.tv_title)!!
            tvTitle.text = item.title

            val ratingBar = v.findViewById<RatingBar>(R.id.rating_bar)!!
            ratingBar.rating = item.rating

            val tvRatingTitle = v.findViewById<TextView>(R.id.tv_rating_title)
            ViewUtils.bindText(tvRatingTitle, item.ratingTitle)
            addView(v)
        }
        // Needed because an earlier call with an empty list may have left the view GONE.
        visibility = View.VISIBLE
    }
}
