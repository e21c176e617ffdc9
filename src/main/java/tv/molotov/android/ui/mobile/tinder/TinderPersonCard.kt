/*
 * Shows one person's photo, title and subtitle in a card inflated from its layout on construction.
 * bind loads the profile image and sets the texts only once it arrives, then calls the optional
 * listener. showContent and hideContent toggle the card and its children together.
 */
package tv.molotov.android.ui.mobile.tinder

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import tv.molotov.android.utils.OnCompletedListener
import tv.molotov.model.business.Person
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getUrl

import unnamed.ImageLoadCallback as ImageLoadingListener
import unnamed.R
import unnamed.ResourceIds
import unnamed.loadPlaceholderImage
import unnamed.personTitle

@StabilityInferred(parameters = 0)
class TinderPersonCard(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var photo: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Inflates into this view as its parent, so the found children live inside the card.
        inflate(context, R.layout.view_tinder_person_card, this)
        photo = findViewById(ResourceIds.photo)
        titleView = findViewById(ResourceIds.text_title)
        subtitleView = findViewById(ResourceIds.text_subtitle)
    }

    fun bind(person: Person, completedListener: OnCompletedListener?) {
        // Texts are only shown once the profile image is loaded
        photo?.loadPlaceholderImage(person.getUrl("profile"), null, object : ImageLoadingListener() {
            override fun onLoaded(loadedImage: Bitmap) {
                super.onLoaded(loadedImage)
                titleView!!.text = person.title
                subtitleView!!.text = person.getSubtitle()
                contentDescription = person.personTitle()
                if (completedListener != null) {
                    completedListener.onCompleted()
                }
            }
        })
    }

    /**
     * Also resets the alpha and rotation left by a drag or swipe.
     */
    fun showContent() {
        alpha = 1f
        rotation = 0f
        photo!!.visibility = View.VISIBLE
        titleView!!.visibility = View.VISIBLE
        subtitleView!!.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Alpha, rotation and position are left as they are; showContent restores them.
     */
    fun hideContent() {
        photo!!.visibility = View.INVISIBLE
        titleView!!.visibility = View.INVISIBLE
        subtitleView!!.visibility = View.INVISIBLE
        visibility = View.INVISIBLE
    }
}
