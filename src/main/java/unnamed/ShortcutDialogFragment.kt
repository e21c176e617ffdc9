/*
 * Shows a dialog whose layout is bound to a shortcut UI model from a Koin-provided view model,
 * sized to most of the screen width and closed by an outside event stream. onCreateView inflates
 * the layout, and onViewCreated observes the view model's LiveData into the binding. It also
 * collects ShortcutDialogState.events while the view is at least started. onStart adjusts the
 * window after the dialog exists.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.libs.design_system.databinding.DialogShortcutsBinding
import tv.molotov.androidcore.binding.FragmentViewBinder

class ShortcutDialogFragment : DialogFragment() {
    val binding: DialogShortcutsBinding by viewBinding(FragmentViewBinder(DialogShortcutsBinding::class.java)::bind)

    val viewModel: ShortcutDialogViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.dialog_shortcuts,
        container,
    )

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = resources.displayMetrics
        val screenWidthPx = displayMetrics.widthPixels
        // Width is 80% of the screen, truncated to whole pixels: a 1080 px wide display gives 864
        // px, while the height wraps the content.
        dialog?.window?.setLayout(
            (screenWidthPx * 0.8).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.uim.observe(viewLifecycleOwner, ::handleShortcut)
        val events = ShortcutDialogState.events
        val lifecycleOwner = viewLifecycleOwner
        // Any event dismisses the dialog whatever its value; collection pauses below STARTED and
        // ends with the view lifecycle scope.
        events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { dismiss() }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun handleShortcut(shortcut: ShortcutDialogUiModel?) {
        binding.setModel(shortcut)
    }

    companion object {
        fun create() = ShortcutDialogFragment()
    }
}
