/*
 * Robolectric tests of ProgressRating.setProgressColor. They dig the GradientDrawable out of the
 * RotateDrawable layer of its LayerDrawable progress drawable and read back the colour stored
 * there.
 */
package com.branoren.android.widget.progress

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rating ring: its rated part takes the colour that the rating gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgressRatingTest {
    @Test
    fun theRatedPartTakesTheGivenColour() {
        val rating = ProgressRating(ApplicationProvider.getApplicationContext())

        rating.setProgressColor(Color.GREEN)

        val layers = rating.progressDrawable as LayerDrawable
        // The ring is found by the core module's rotate_drawable layer id, and any cast fails the
        // test if the drawable tree has another shape.
        val ring = (layers.findDrawableByLayerId(tv.molotov.android.core.R.id.rotate_drawable) as RotateDrawable).drawable as GradientDrawable
        assertEquals(Color.GREEN, ring.color!!.defaultColor)
    }

    /**
     * Both ratings inflate the same drawable resource. If they shared one mutable drawable state,
     * colouring the second one red would repaint the first, so a first ring that stays green shows
     * each has its own.
     */
    @Test
    fun twoRatingsKeepTheirOwnColours() {
        val first = ProgressRating(ApplicationProvider.getApplicationContext())
        val second = ProgressRating(ApplicationProvider.getApplicationContext())

        first.setProgressColor(Color.GREEN)
        second.setProgressColor(Color.RED)

        assertEquals(Color.GREEN, ring(first).color!!.defaultColor)
    }

    /**
     * Follows the same path through the drawable tree as the first test: layer id, then the rotate
     * wrapper, then the gradient inside it.
     */
    private fun ring(rating: ProgressRating) = ((rating.progressDrawable as LayerDrawable)
        .findDrawableByLayerId(tv.molotov.android.core.R.id.rotate_drawable) as RotateDrawable).drawable as GradientDrawable
}
