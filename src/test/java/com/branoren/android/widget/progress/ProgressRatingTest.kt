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
        val ring = (layers.findDrawableByLayerId(tv.molotov.android.core.R.id.rotate_drawable) as RotateDrawable).drawable as GradientDrawable
        assertEquals(Color.GREEN, ring.color!!.defaultColor)
    }
}
