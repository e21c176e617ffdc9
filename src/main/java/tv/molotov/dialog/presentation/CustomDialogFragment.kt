/*
 * Shows the dialog that DialogManager's flow currently holds. One lazily read entity is passed to
 * the Koin-built view model and also decides the dialog's size and whether it can be cancelled.
 * The view model's uiState is bound into the inflated template, and on TV a button of the active
 * layout variant gets focus. Its action flow cancels the dialog on back. The window size is
 * recomputed once after view creation and then on every global layout pass. Cancelling resumes the
 * ActionResolver before the base handling runs.
 */
package tv.molotov.dialog.presentation

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.dialog.databinding.DialogTemplateBinding
import unnamed.DialogManager
import unnamed.DimenIds
import unnamed.R
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.inject
import by.kirich1409.viewbindingdelegate.viewBinding
import tv.molotov.androidcore.binding.FragmentViewBinder
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomDialogFragment : DialogFragment() {

    private val binding by viewBinding(FragmentViewBinder(DialogTemplateBinding::class.java)::bind)

    /**
     * The flow's value is read at first access, whether by the view model factory or by sizing,
     * and later flow changes are not seen.
     */
    private val dialogEntity by lazy { loadDialogEntity() }

    private val appInfos: AppInfos by inject()
    private val actionResolver: ActionResolver by inject()

    private val viewModel: CustomDialogViewModel by viewModel {
        createEntityTrigger()
    }

    private fun createEntityTrigger() = parametersOf(dialogEntity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_template, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { uiModel ->
            bindUiModel(uiModel)
        }

        // Rendering correctly the sizes
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This fires on every layout pass, so the window follows content size changes. The direct
        // call below sizes it before the first pass.
        view.viewTreeObserver?.addOnGlobalLayoutListener { resizeOnLayout() }
        updateDialogSize()

        viewModel.actions
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { action ->
                when (action) {
                    is CustomDialogViewModel.Action.BackAction -> dialog?.cancel()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only an entity with blocking == true makes the dialog non-cancelable. A null entity or a
        // false or null flag leaves it cancelable.
        dialog?.setCancelable(dialogEntity?.blocking != true)
    }

    private fun bindUiModel(uiModel: DialogUiModel?) {
        uiModel ?: return
        val binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setUim(uiModel)
        // Focus is requested after the model is set, so it lands on the button of the variant just
        // bound.
        requestButtonFocus(binding, uiModel)
    }

    private fun requestButtonFocus(binding: DialogTemplateBinding, uiModel: DialogUiModel) {
        // Only on TV. The flags are checked in order and the first true one wins. Every included
        // binding is nullable, so a missing layout yields null and no focus.
        if (appInfos.deviceInfos.isTv) {
            when {
                uiModel.isBackgroundImage -> binding.imageFullBinding?.bottomVerticalLayout?.primaryButton
                uiModel.isLeftImage -> binding.imageLeftBinding?.bottomHorizontalLayout?.buttonOne
                uiModel.isMiddleImage -> binding.imageMiddleBinding?.bottomBinding?.buttonOne
                uiModel.isOnlyImage -> binding.imageOnlyBinding?.bottomBinding?.buttonOne
                uiModel.isImagePoster -> binding.imageTopBinding?.bottomBinding?.buttonOne
                uiModel.isNoImage -> when {
                    // With no image, vertical BRAND focuses primaryButton and vertical ALERT
                    // focuses the alert layout's buttonOne. Any other combination, including
                    // horizontal, falls to the horizontal layout.
                    uiModel.buttonsOrientation == DialogUiModel.ButtonsOrientation.VERTICAL && uiModel.primaryButtonStyle == DialogUiModel.ButtonStyle.BRAND -> binding.textOnlyBinding?.bottomVerticalLayout?.primaryButton
                    uiModel.buttonsOrientation == DialogUiModel.ButtonsOrientation.VERTICAL && uiModel.primaryButtonStyle == DialogUiModel.ButtonStyle.ALERT -> binding.textOnlyBinding?.bottomVerticalAlertLayout?.buttonOne
                    else -> binding.textOnlyBinding?.bottomHorizontalLayout?.buttonOne
                }
                else -> null
            }?.requestFocus()
        }
    }

    private fun resizeOnLayout() {
        updateDialogSize()
    }

    private fun updateDialogSize() {
        val displayMetrics = resources.displayMetrics
        // Both values are pixel counts, not dp.
        val screenWidthDp = displayMetrics.widthPixels
        val screenHeightDp = displayMetrics.heightPixels
        // The margin is doubled for both sides. For example, a 1080 px screen with a 24 px margin
        // gives width 1032.
        val safeArea = resources.getDimensionPixelSize(DimenIds.dialogHorizontalMargin) * 2
        val width = screenWidthDp - safeArea
        // Tablet widths are 0.6 of a screen dimension. For example, 1600 × 0.6 = 960.0, a Double
        // that is truncated by toInt at setLayout.
        val minWidthPhone = MIN_WIDTH_PHONE * screenWidthDp
        val minHeightPhone = MIN_HEIGHT_PHONE * screenHeightDp
        val minHeight = resources.getDimensionPixelSize(DimenIds.dialogVerticalMargin)
        val height = resources.displayMetrics.heightPixels - minHeight
        // A decor height below the screen height minus the vertical margin wraps content, while a
        // taller one is capped. For example, with 2400 − 48 = 2352, a decor height of 2000 gives
        // WRAP_CONTENT. With no window, 0 also wraps.
        var heightWrap = when {
            (dialog?.window?.decorView?.height ?: 0) < height -> FIT_CONTENT
            else -> height
        }
        val orientation = resources.configuration.orientation

        // Fullscreen is checked before device type. A landscape tablet uses 0.6 × screen height as
        // its width, and any other device or orientation wraps both sides.
        val (dialogWidth, dialogHeight) = when {
            dialogEntity?.fullscreen == true -> MATCH_PARENT to MATCH_PARENT

            appInfos.deviceInfos.isPhone -> width to heightWrap

            appInfos.deviceInfos.isTablet && orientation == Configuration.ORIENTATION_PORTRAIT ->
                minWidthPhone to heightWrap

            appInfos.deviceInfos.isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE ->
                minHeightPhone to heightWrap

            else -> WRAP_CONTENT to WRAP_CONTENT
        }

        dialog?.window?.setLayout(dialogWidth.toInt(), dialogHeight)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Resume runs only on cancel, including the back action, not on a plain dismiss.
        actionResolver.resume()
        super.onCancel(dialog)
    }

    /**
     * A null value passes the cast, but a value of another type throws ClassCastException.
     */
    private fun loadDialogEntity() = DialogManager.dialogFlow.value as DialogEntity?

    companion object {
        private const val FIT_CONTENT = WRAP_CONTENT
        private const val MIN_HEIGHT_PHONE = 0.6
        private const val MIN_WIDTH_PHONE = 0.6
    }
}
