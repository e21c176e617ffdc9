/*
 * Shows the parental-control pin code screen and reacts to the view model's results. The screen
 * type and the use case result are turned into Koin parameters when the view model is first
 * created. The UI then renders the view model's state as a full-screen scaffold, or on TV devices
 * as a bare surface whose Back key goes to the parent fragment's Listener. A separate collector
 * handles one-off events by showing a feedback message and then either navigating up or finishing
 * the activity. Arguments must be set through newInstance before the view is created, because the
 * view model is built from them on first access.
 */
package tv.molotov.android.parentalcontrol.pincode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldModifyPinUseCase
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeViewModel.UiEvent.InfoFeedbackAndBack
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import unnamed.AppTheme
import tv.molotov.android.parentalcontrol.pincode.PinCodeScreen as PinCodeContent
import tv.molotov.designSystem.compose.theme.MolotovTheme as ThemedContent
import unnamed.FeedbackMessage as Feedback
import unnamed.PinCodeUiModel
import unnamed.Result
import unnamed.ScreenHeader as TopBar

/**
 * Argument key for one of the two type strings below; newInstance writes it and
 * viewModelParameters reads it back.
 */
private const val KEY_TYPE = "KEY_TYPE"
private const val ARGS_TYPE_CREATE = "ARGS_TYPE_CREATE"
private const val ARGS_TYPE_EDIT = "ARGS_TYPE_EDIT"

class ParentalControlPinCodeFragment : Fragment() {

    //<editor-fold desc="Companion">
    companion object {


        /**
         * Maps the enum to a string argument, for example EDIT becomes ARGS_TYPE_EDIT. A fragment
         * built without arguments makes requireArguments throw once the view model is first
         * created.
         */
        fun newInstance(type: ParentalControlPinCodeType): ParentalControlPinCodeFragment {
            return ParentalControlPinCodeFragment().apply {
                arguments = bundleOf(
                    KEY_TYPE to when (type) {
                        ParentalControlPinCodeType.EDIT -> ARGS_TYPE_EDIT
                        ParentalControlPinCodeType.CREATE -> ARGS_TYPE_CREATE
                    }
                )
            }
        }
    }
    //</editor-fold>


    private val appInfos by inject<AppInfos>()

    private val feedbackManager by inject<FeedbackManager>()

    private val shouldModifyPinUseCase by inject<ShouldModifyPinUseCase>()

    /**
     * Created lazily, so the first read of viewModel, in onCreateView, is what runs
     * viewModelParameters and the use case.
     */
    private val viewModel: ParentalControlPinCodeViewModel by viewModel { viewModelParameters() }


    // Parameters handed to the view model: the pin code type and whether the pin may be modified
    private fun viewModelParameters(): ParametersHolder {
        // Any stored value other than ARGS_TYPE_EDIT, including a missing key, becomes CREATE. A
        // Success result passes its boolean on as the second parameter, so EDIT with Success(true)
        // gives parametersOf(EDIT, true), while EDIT with a failure gives parametersOf(EDIT,
        // false).
        return requireArguments().getString(KEY_TYPE)
            .let { if (it == ARGS_TYPE_EDIT) ParentalControlPinCodeType.EDIT else ParentalControlPinCodeType.CREATE }
            .let {
                when (val useCaseResult = shouldModifyPinUseCase.invoke()) {
                    is Result.Success -> useCaseResult.value
                    else -> false // fail safe, the pin code fragment won't handle any error
                }
                    .let { isForgotPinCodeEnabled ->
                        parametersOf(it, isForgotPinCodeEnabled)
                    }
            }
    }

    /**
     * Keeps only the resource id and resolves the text inside a context lambda, paired with the
     * info icon.
     */
    private fun createFeedbackMessage(@StringRes infoMsgRes: Int): Feedback.Message.Feedback {
        val tvInfoMsg = Feedback.Message.Feedback(
            provideMessage = { context -> context.getString(infoMsgRes) },
            icon = R.drawable.ic_feedback_info
        )
        return tvInfoMsg
    }

    /**
     * Non-TV layout. A hardware Back key-down and the top bar's navigation click both go to the
     * activity's back handling. Key-up events and all other keys return false, so they are not
     * consumed here.
     */
    @Composable
    fun PinScaffold(uiModel: PinCodeUiModel) {
        Scaffold(
            Modifier.onKeyEvent {
                return@onKeyEvent if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                    requireActivity().onBackPressed()
                    true
                } else {
                    false
                }
            },
            topBar = {
                TopBar(
                    stringResource(R.string.parental_control_title),
                    appInfos.deviceInfos.isTv,
                    true,
                    onNavigationClick = { requireActivity().onBackPressed() }
                )
            }
        ) { innerPadding ->
            Surface(
                modifier = Modifier
                    .padding(innerPadding),
                color = AppTheme.colors.surface
            ) {
                PinCodeContent(
                    appInfos,
                    uiModel,
                    Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * TV layout with no top bar. A Back key-down asks the parent Listener to dismiss the dialog
     * instead of using the activity's back handling. When no Listener is attached, the key is
     * still consumed and nothing else happens.
     */
    @Composable
    fun PinDialog(uiModel: PinCodeUiModel) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = AppTheme.colors.surface
        ) {
            PinCodeContent(
                appInfos,
                uiModel,
                Modifier
                    .onKeyEvent {
                        return@onKeyEvent if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {

                            listener?.dismissDialog()

                            true
                        } else {
                            false
                        }
                    },
            )
        }
    }

    //<editor-fold desc="Listener">
    private var listener: Listener? = null

    /**
     * The listener is set only when the parent fragment implements Listener. A null parent, or a
     * parent of any other type, leaves it null, which makes the TV Back key a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        parentFragment.let { parent ->

            when (parent) {
                is Listener -> listener = parent
            }
        }
    }

    interface Listener {

        fun dismissDialog()
    }

    /**
     * Dropped on detach, so the fragment keeps no reference to its parent after it leaves it.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }
    //</editor-fold>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {

            setContent {

                ThemedContent(appInfos) {

                    // Collection starts from null, so nothing is drawn until the view model's
                    // state first emits. Each emitted model is then routed to the TV or the phone
                    // layout.
                    viewModel.state.collectAsState(null).value?.let { pn ->

                        if (appInfos.deviceInfos.isTv) {

                            PinDialog(pn)
                        } else {

                            PinScaffold(pn)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are handled only while the view's lifecycle is at least STARTED, and collection
        // ends with the view's lifecycle scope.
        viewLifecycleOwner.let { owner ->

            viewModel.events
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .onEach { event ->

                    when (event) {
                        is InfoFeedbackAndBack -> {

                            // The feedback is shown before navigating, so the message is requested
                            // on every InfoFeedbackAndBack, whichever exit follows.
                            feedbackManager.showFeedback(createFeedbackMessage(event.stringRes))

                            // A wrong pin on TV closes the whole hosting activity. Every other
                            // case, whether a phone or a different cause, pops one destination
                            // with the navigation controller.
                            if (appInfos.deviceInfos.isTv && event.isCausedByWrongPin) {

                                activity?.finish()
                            } else {

                                findNavController().navigateUp()
                            }
                        }
                    }.let { /* ensure when is exhaustive */ }
                }
                .launchIn(owner.lifecycleScope)
        }
    }
}
