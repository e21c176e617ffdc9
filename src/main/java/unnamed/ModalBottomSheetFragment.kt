package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import java.util.UUID
import tv.molotov.navigation.R
import tv.molotov.androidcore.binding.FragmentViewBinder
import tv.molotov.navigation.databinding.FragmentModalBottomSheetBinding

/**
 * A modal bottom sheet that slides up from the bottom of the screen.
 */
class ModalBottomSheetFragment : BottomSheetDialogFragment() {

    private val binding: FragmentModalBottomSheetBinding by viewBinding(
        FragmentViewBinder(FragmentModalBottomSheetBinding::class.java)::bind
    )
    /**
     * Unique per instance; pushed onto the view model in onCreate and removed when the dialog is
     * dismissed, or in onDestroy when the sheet goes without it (recreated on a configuration change).
     */
    private val sessionId = UUID.randomUUID().toString()
    private val viewModel: AppViewModel by inject()

    /**
     * Runs from the dialog's dismiss listener. It drops this sheet's id so the sheet beneath
     * becomes the top, then pops the navigation back stack.
     */
    private fun handleDismiss(di: DialogInterface) {
        viewModel.remove(sessionId)
        NavHostFragment.findNavController(this@ModalBottomSheetFragment)
            .popBackStack()
        // Removes the sheet itself too; a sheet left added shows its dialog again on its next start.
        super.dismiss()
    }

    override fun dismiss() {
        // Only the sheet whose id is on top of the view model's stack may close; calls on any
        // other sheet are ignored.
        val hasId = viewModel.peek() == sessionId
        if (hasId) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleModalResult()
        viewModel.push(sessionId)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.remove(sessionId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Makes the material sheet container fill the dialog's full height.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.setOnDismissListener {
            handleDismiss(it)
        }
    }
}
