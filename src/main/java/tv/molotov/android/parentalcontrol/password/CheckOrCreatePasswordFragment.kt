/*
 * Runs a parental-control password screen in Compose that either checks an existing PIN or creates
 * one. When the view model is first needed, the fragment reads a launch argument and a use-case
 * result and passes both to it as Koin parameters. It then draws the view model's UI state and
 * handles its dialog and event flows while the view is at least started. A close event, or a
 * wrong-PIN edit on a phone, removes the whole flow from the back stack before handing a dialog
 * target to the navigator.
 */
package tv.molotov.android.parentalcontrol.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldModifyPinUseCase
import tv.molotov.android.parentalcontrol.password.CheckOrCreatePasswordViewModel.ViewEvent.CloseEvent
import tv.molotov.android.parentalcontrol.password.CheckOrCreatePasswordViewModel.ViewEvent.NavParentalControlPinEdit as PinEditEvent
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.dialog.presentation.CustomDialogFragment
import tv.molotov.navigation.Navigator
import unnamed.DialogManager
import unnamed.NavigationTarget
import unnamed.R
import unnamed.Result
import tv.molotov.designSystem.compose.theme.MolotovTheme as PasswordScaffold
import unnamed.PasswordScreenLayout

class CheckOrCreatePasswordFragment : Fragment() {

    /**
     * Lazy, so the arguments are read on first use, which happens when the view model is created,
     * after the fragment already has its arguments.
     */
    private val shouldCheck: Boolean by lazy { readShouldCheck() }
    private val shouldModifyPinUseCase: ShouldModifyPinUseCase by inject()

    private val viewModel: CheckOrCreatePasswordViewModel by viewModel {
        createPinState()
    }

    private val appInfos: AppInfos by inject()

    private val navigator: Navigator by inject()

    private fun readShouldCheck(): Boolean {
        // Missing arguments, a missing key or any value other than ARGS_SHOULD_CHECK_VALUE all
        // give false.
        return arguments?.getString(ARGS_SHOULD_CHECK) == ARGS_SHOULD_CHECK_VALUE
    }

    // View model parameters: whether the PIN is checked, and whether it should be modified.
    private fun createPinState(): ParametersHolder {
        val shouldModifyPinResult = shouldModifyPinUseCase()
        // Any result other than Success falls back to false, so a failing use case never asks for
        // the PIN to be modified.
        val shouldModifyPin = if (shouldModifyPinResult is Result.Success) {
            shouldModifyPinResult.value
        } else {
            false
        }
        // The order of the two parameters has to match the order the view model factory reads them
        // in.
        return parametersOf(shouldCheck, shouldModifyPin)
    }

    private fun showDialog(dialog: DialogEntity) {
        // The entity is first handed to DialogManager, and then a new dialog fragment is shown in
        // this fragment's child fragment manager.
        DialogManager.showDialog(dialog)
        val fragment = CustomDialogFragment()
        fragment.show(childFragmentManager, fragment.tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {

            PasswordScaffold(get()) {

                // The initial value is null, so nothing is drawn until the view model emits its
                // first state.
                val state by viewModel.getUiState.collectAsState(null)

                state?.let {
                    PasswordScreenLayout(
                        it,
                        store = appInfos.store,
                        onBackArrowClick = {
                            requireActivity().onBackPressed()
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection pauses below STARTED and is cancelled when the view is destroyed, so
        // dialogs are never shown for a view that is stopped or gone.
        viewModel.dialogs
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { showDialog(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.getEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { event ->
                when (event) {
                    is CloseEvent -> {
                        // Passing inclusive true also removes the passwordFlowStart destination,
                        // so the whole password flow leaves the stack.
                        findNavController().popBackStack(R.id.passwordFlowStart, true)
                        navigator.handle(NavigationTarget.DialogTarget.NoOpDialog)
                    }
                    is PinEditEvent -> {
                        // For example, a wrong PIN on a phone pops the flow and then shows the
                        // edit error. On a tablet, or when the PIN was not wrong, the screen stays
                        // and only the dialog target is handled.
                        if (event.isCausedByWrongPin && !appInfos.deviceInfos.isTablet) {
                            findNavController().popBackStack(R.id.passwordFlowStart, true)
                        }
                        navigator.handle(NavigationTarget.DialogTarget.PinErrorDialogBase.Edit(event.isCausedByWrongPin))
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private const val ARGS_SHOULD_CHECK = "ARGS_SHOULD_CHECK"
        private const val ARGS_SHOULD_CHECK_VALUE = "check"
    }
}
