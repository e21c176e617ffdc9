package tv.molotov.navigation.navigator.modal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.UUID
import org.koin.android.ext.android.inject
import tv.molotov.androidcore.binding.viewBindingFragment
import tv.molotov.navigation.R
import tv.molotov.navigation.databinding.FragmentModalBottomSheetBinding
import unnamed.FragmentInjector
import unnamed.ModalStack

class ModalBottomSheetFragment : BottomSheetDialogFragment() {

    private val binding by viewBindingFragment<FragmentModalBottomSheetBinding>()

    /**
     * A random id per instance marks this modal in the shared ModalStack.
     */
    private val instanceId = UUID.randomUUID().toString()

    private val modalStack: ModalStack by inject()

    // Only the modal on top of the stack may dismiss itself.
    override fun dismiss() {
        if (modalStack.peek() == instanceId) super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FragmentInjector.inject(this)

        // Pushed on creation and removed in handleDismiss, or in onDestroy when the sheet goes
        // without it (recreated on a configuration change), so the stack tracks open modals.
        modalStack.push(instanceId)
    }

    override fun onDestroy() {
        super.onDestroy()
        modalStack.remove(instanceId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner

        (dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams)?.apply {
            // Stretches the sheet container to full height.
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        dialog?.setOnDismissListener { handleDismiss(it) }
    }

    private fun handleDismiss(dialog: DialogInterface) {
        // Removing the id first makes the modal underneath the top of the stack before the nav
        // back stack is popped.
        modalStack.remove(instanceId)
        NavHostFragment.findNavController(this).popBackStack()
        // Removes the sheet itself too; a sheet left added shows its dialog again on its next start.
        super.dismiss()
    }

}
