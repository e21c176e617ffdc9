/*
 * Turns one flow of bundle options into two LiveData streams: a card list whose cards call back
 * into this view model, and a continue button whose skip handler navigates away. Creating the view
 * model starts a refresh, with loading set around it and any failure posted to errors.
 * refreshOptions repeats that refresh but leaves loading alone. A pay click on an inactive option
 * remembers it and opens the payment modal, and a later goToPayment either resolves that option's
 * backend action or forgets it.
 */
package tv.molotov.android.subscription.options.presentation.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.subscription.options.domain.model.BundleOptionEntity
import tv.molotov.android.subscription.options.domain.usecase.CardOptionsFlow
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionsUseCase
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalFragment
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.navigation.Navigator
import tv.molotov.android.subscription.options.presentation.list.CardOptionListUiModel
import unnamed.ContinueButtonUiModel
import unnamed.NavigationAction
import unnamed.Result
import unnamed.toContinueButtonUiModel

internal class BundleOptionsViewModel(
    cardOptionsFlow: CardOptionsFlow,
    val refreshBundleOptionsUseCase: RefreshBundleOptionsUseCase,
    val actionResolver: ActionResolver,
    private val navigator: Navigator,
    val skippable: Boolean
) : ViewModel() {

    val loading = MutableLiveData<Boolean>(false)
    val errors = MutableLiveData<DefaultErrorEntity>()

    /**
     * Recomputed on every emission of cardOptionsFlow, which asLiveData collects only while there
     * is an active observer.
     */
    val cardListUiModel: LiveData<CardOptionListUiModel> = cardOptionsFlow
        .map {
            // skippable is passed as the grid flag, so a skippable screen shows its cards as a
            // grid and any other screen shows them as a list.
            it.toCardOptionList(
                skippable,
                ::onOpenDetails,
                ::onPayClick
            )
        }
        .asLiveData()

    /**
     * Set by onPayClick and cleared by goToPayment, it carries the chosen option across the
     * payment modal.
     */
    private var selectedOption: BundleOptionEntity? = null
    val continueButtonUiModel: LiveData<ContinueButtonUiModel> = cardOptionsFlow
        .map { options ->
            // The skip button is offered as soon as one option is already active
            val shouldShowSkipButton = options.bundleOptions.any { it.isAlreadyActive() }
            options.toContinueButtonUiModel(
                shouldShowSkipButton,
                ::onSkipButtonClick
            )
        }
        .asLiveData()

    init {
        viewModelScope.launch {
            loading.postValue(true)
            val result = refreshBundleOptionsUseCase()
            if (result is Result.Failure) {
                // Only failures are reported here, and a success posts nothing.
                errors.postValue((result as Result.Failure<DefaultErrorEntity>).value)
            }
            loading.postValue(false)
        }
    }

    private fun onOpenDetails(option: BundleOptionEntity) {
        // Every card wires this handler, so opening details on an option with no detailsId does nothing.
        val id = option.detailsId ?: return
        navigator.handle(NavigationAction.Modal.OptionDetails(id))
    }

    private fun onPayClick(option: BundleOptionEntity) {
        // A pay click on an option that is already active is ignored, so nothing is stored and no
        // modal opens.
        if (!option.isAlreadyActive()) {
            selectedOption = option
            val action = NavigationAction.Modal.FragmentDialog(PaymentModalFragment.newInstance(option))
            navigator.handle(action)
        }
    }

    private fun onSkipButtonClick() {
        val action = NavigationAction.Screen.SkipOptions
        navigator.handle(action)
    }

    fun goToPayment(shouldNavigate: Boolean) {
        if (shouldNavigate) {
            viewModelScope.launch {
                // Expects onPayClick to have stored an option that has a backend action, and
                // clears it only after the action resolves.
                actionResolver.resolveAction(selectedOption!!.backendAction!!)
                selectedOption = null
            }
        } else {
            // A declined payment just drops the stored option without resolving anything.
            selectedOption = null
        }
    }

    fun refreshOptions() {
        viewModelScope.launch {
            val result = refreshBundleOptionsUseCase()
            if (result is Result.Failure) {
                errors.postValue(
                    (result as Result.Failure<DefaultErrorEntity>).value
                )
            }
        }
    }
}
