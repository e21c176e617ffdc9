/*
 * Binds a set of optional views to MyChannelViewModel so a video's add, my-channel and alerting
 * controls follow its state. bind registers a LiveData observer on isInMyChannel that swaps which
 * views are shown. When content is non-null, bind also sets click listeners on the my-channel and
 * alerting buttons. It then collects myChannelState to enable or disable the alerting controls.
 * Observers, listeners' requests and the collector all run against lifecycleOwner, and any view
 * passed as null is simply skipped.
 */
package tv.molotov.android.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.molotov.android.ui.mobile.MyChannelViewModel
import tv.molotov.model.business.VideoContent
import arrow.core.Either
import unnamed.u01

/**
 * Makes the correspondence between logic state and ui state taking into account the user's actions.
 *
 * A toggled button is selected right away; if the request made for it
 * results in Either.Left, the toggled state is reverted.
 */
class MyChannelButtonViewBinder(
    private val alertingButton: View? = null,
    private val myChannelButton: View? = null,
    private val addButton: View? = null,
    private val addHint: View? = null,
    private val myChannelIcon: View? = null,
    private val addIcon: View? = null,
    private val alertingLabel: View? = null,
    private val alertingIcon: View? = null,
    private val lifecycleOwner: LifecycleOwner
) : u01 {
    // Resolved from the root scope of the injection container on first use
    private val viewModel: MyChannelViewModel by lazy<MyChannelViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().c().i().g(MyChannelViewModel::class, null, null)
    }
    /**
     * Mirrors the last value the isInMyChannel observer in bind received; it stays false until
     * that observer first fires.
     */
    var added: Boolean = false
        private set

    /**
     * Touches only the alerting button and its label, never the my-channel button, so alerting is
     * usable only while the content counts as added.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        alertingButton?.let { it.isEnabled = isEnabled }
        alertingLabel?.let { it.isEnabled = isEnabled }
    }

    private fun setupAlertingButton(content: VideoContent) {
        alertingButton?.let { button ->
            button.isSelected = content.isAlertingEnabled

            button.setOnClickListener {
                // Selection flips before the request so the tap shows at once; the coroutine below
                // flips it back if the result is Either.Left.
                button.isSelected = !button.isSelected
                lifecycleOwner.lifecycleScope.launch {
                    // Sends the already flipped selection, so tapping an unselected button
                    // requests true.
                    val state = viewModel.toggleAlerting(button.isSelected, content)
                    if (state is Either.Left) {
                        button.isSelected = !button.isSelected
                    }
                }
            }
        }
    }

    private fun setupMyChannelButton(content: VideoContent) {
        // Only ever selects; content not in my channel leaves the button's current selection
        // unchanged.
        if (content.isAddedInMyChannel) {
            myChannelButton?.isSelected = true
        }
        // Sets the starting enablement from the content, which later Added or Removed states from
        // applyState override.
        setButtonsEnabled(content.isAddedInMyChannel)
        myChannelButton?.let { button ->
            button.setOnClickListener {
                // Same optimistic flip as the alerting button: the new selection goes to
                // toggleMyChannel, and Either.Left flips it back.
                button.isSelected = !button.isSelected
                // Runs in lifecycleScope, so a pending request is cancelled if the owner is
                // destroyed.
                lifecycleOwner.lifecycleScope.launch {
                    val state = viewModel.toggleMyChannel(button.isSelected, content)
                    if (state is Either.Left) {
                        button.isSelected = !button.isSelected
                    }
                }
            }
        }
    }

    private fun applyState(state: MyChannelViewModel.State) {
        // Only Added and Removed change enablement; any other State leaves the buttons as they
        // are.
        when (state) {
            is MyChannelViewModel.State.Added -> {
                setButtonsEnabled(true)
            }
            is MyChannelViewModel.State.Removed -> {
                setButtonsEnabled(false)
            }
            else -> Unit
        }
    }

    fun bind(content: VideoContent?) {
        // Each emission swaps the layout: true shows the my-channel and alerting views and hides
        // the add views, false does the reverse; alertingIcon is shown with the add views, unlike
        // the alerting button and label.
        viewModel.isInMyChannel().observe(lifecycleOwner, shouldAddVideoObserver@{ shouldAddVideo ->
            if (shouldAddVideo) {
                added = true
                addButton?.visibility = View.GONE
                addIcon?.visibility = View.GONE
                addHint?.visibility = View.GONE
                alertingIcon?.visibility = View.GONE

                myChannelButton?.visibility = View.VISIBLE
                myChannelIcon?.visibility = View.VISIBLE

                // Only this branch enables the button; the false branch hides it without changing
                // isEnabled.
                myChannelButton?.isEnabled = true

                alertingButton?.visibility = View.VISIBLE
                alertingLabel?.visibility = View.VISIBLE
            } else {
                added = false
                addButton?.visibility = View.VISIBLE
                addIcon?.visibility = View.VISIBLE
                addHint?.visibility = View.VISIBLE
                alertingIcon?.visibility = View.VISIBLE
                myChannelButton?.visibility = View.GONE
                myChannelIcon?.visibility = View.GONE

                alertingButton?.visibility = View.GONE
                alertingLabel?.visibility = View.GONE
            }
        })
        // With null content no listeners are set, but the observer and state collection are still
        // registered.
        content?.let {
            setupMyChannelButton(it)
            setupAlertingButton(it)
        }
        // Each emitted state goes to applyState until lifecycleScope is cancelled.
        viewModel.myChannelState().onEach { applyState(it) }.launchIn(lifecycleOwner.lifecycleScope)
    }
}
