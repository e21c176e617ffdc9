/*
 * Inflates the dialog_template layout under Robolectric, binds a DialogUiModel through the
 * generated DialogTemplateBinding and checks the views. A TextOnlyTemplate should show the
 * not-fullscreen card with its texts and a close mark tied to its back callback. An
 * ImageFullTemplate should show the fullscreen card with its image, no close button and a bottom
 * guideline at 100%.
 */
package tv.molotov.dialog

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.designSystem.formatter.FormatterUiModel
import tv.molotov.dialog.databinding.DialogTemplateBinding
import tv.molotov.dialog.presentation.DialogUiModel
import unnamed.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogTemplateBindingTest {
    /**
     * The layout is inflated from this context, so it takes on the AppCompat theme set here.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>().apply {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat)
    }

    /** The custom dialog's card, bound as CustomDialogFragment binds its view. */
    private fun bind(model: DialogUiModel): DialogTemplateBinding {
        // Inflated without a parent, so the root gets no layout params from a container.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_template, null)
        return DialogTemplateBinding.bind(view).apply {
            setUim(model)
            // executePendingBindings applies the model to the views at once rather than on the
            // next frame, so the assertions see the bound values.
            executePendingBindings()
        }
    }

    @Test
    fun textOnlyDialogShowsItsTextsAndClosesOnTheMark() {
        var backs = 0
        val binding = bind(
            DialogUiModel.TextOnlyTemplate(
                FormatterUiModel("Parental code"), null, FormatterUiModel("Enter your code"), false, null,
                DialogUiModel.ButtonStyle.BRAND, DialogUiModel.ButtonTheme.PRIMARY, null,
                DialogUiModel.ButtonTheme.SECONDARY, { backs++ }, false, true, null
            )
        )
        // Both cards are included in the layout, and the model decides which one is visible.
        val template = binding.notFullscreenBinding!!

        assertEquals(View.VISIBLE, template.root.visibility)
        assertEquals(View.GONE, binding.fullscreenBinding!!.root.visibility)
        // The first FormatterUiModel is expected in bodyView and the third in titleView, so the
        // constructor order is not the view order.
        assertEquals("Parental code", template.contentLayout.bodyView.text.toString())
        assertEquals("Enter your code", template.contentLayout.titleView.text.toString())
        // The secondary image acts as the close mark: one click runs the backs++ callback once.
        template.secondaryImage.performClick()
        assertEquals(1, backs)
    }

    @Test
    fun backgroundPictureFillsTheFullscreenCard() {
        val binding = bind(
            DialogUiModel.ImageFullTemplate(
                true, "http://localhost/offer.png", false, null, DialogUiModel.ButtonTheme.PRIMARY, null,
                DialogUiModel.ButtonTheme.SECONDARY, {}, false, false
            )
        )
        val template = binding.fullscreenBinding!!

        assertEquals(View.VISIBLE, template.root.visibility)
        assertEquals(View.GONE, binding.notFullscreenBinding!!.root.visibility)
        assertEquals(View.VISIBLE, template.image.visibility)
        assertEquals(View.GONE, template.closeButton.visibility)
        // A guidePercent of 1 puts the bottom guideline at the full height of its constraint
        // layout.
        assertEquals(1f, (template.bottomGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent, 0.001f)
    }
}
