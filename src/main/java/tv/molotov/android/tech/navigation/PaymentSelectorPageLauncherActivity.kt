/*
 * Launches the payment selector with the url extra on first creation and lets the registered
 * result callback decide what follows. On success it clears and refreshes cached user data, parses
 * the returned actions JSON, re-encodes only its action list and starts the main screen with that
 * list as an extra. Any other result just finishes this activity. A flag kept in saved state stops
 * a recreated activity from launching the selector a second time.
 */
package tv.molotov.android.tech.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer
import tv.molotov.android.paymentselector.presentation.tv.contract.PaymentSelectorResult
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import unnamed.Logger
import tv.molotov.common.getJsonSerializer
import unnamed.OfferUrls
import unnamed.PaymentSelectorContract
import unnamed.PaymentSelectorInput
import unnamed.Result
import unnamed.StartupTasks
import unnamed.UserDataStore
import unnamed.startAddressableActivity
import org.koin.android.ext.android.get

class PaymentSelectorPageLauncherActivity : AppCompatActivity() {

    private val viewModel: StartupTasks by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<StartupTasks>()
    }

    /**
     * Registered with a fixed key and no lifecycle owner, so it has to be unregistered by hand,
     * which handleResult does as its last step.
     */
    private val resultLauncher = this.activityResultRegistry.register(
        Companion.ACTIVITY_REGISTRY_KEY,
        PaymentSelectorContract(),
        ::handleResult,
    )

    private var alreadyLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = this.intent.extras?.getString("url")

        // A fresh start has no saved state and falls back to false, while a recreated activity
        // reads back true and skips the launch.
        this.alreadyLaunched = savedInstanceState?.getBoolean(ALREADY_LAUNCHED_KEY, false) ?: false
        if (!this.alreadyLaunched) {
            // The url extra must be present, since a missing one makes this line throw.
            this.resultLauncher.launch(PaymentSelectorInput(url!!))
            this.alreadyLaunched = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ALREADY_LAUNCHED_KEY, this.alreadyLaunched)
        super.onSaveInstanceState(outState)
    }

    @OptIn(InternalSerializationApi::class)
    private fun handleResult(result: PaymentSelectorResult) {
        if (result.isSuccess) {
            UserDataStore.resetCache()
            WsUtilsKotlin.facadeRefreshUserWithCallback(
                this.viewModel,
                this,
                null,
            )
            OfferUrls.refreshUserData(this)

            val delayedActionsModel = result.actions
            // A null actions string gives Success(null), while malformed JSON is caught and turned
            // into Failure.
            val parsedModel = try {
                Result.Success(
                    delayedActionsModel?.let { model ->
                        getJsonSerializer().decodeFromString(
                            ExecuteActionsNetworkModel::class.serializer(),
                            model,
                        )
                    },
                )
            } catch (e: Exception) {
                Result.Failure(e)
            }

            val executeActions = when (parsedModel) {
                is Result.Success -> Result.Success(parsedModel.value?.executeActions)
                is Result.Failure -> Result.Failure(parsedModel.error)
            }

            // Logs the parse error and keeps only the fact that parsing failed.
            val loggedActions = when (executeActions) {
                is Result.Success -> Result.Success(executeActions.value)
                is Result.Failure -> {
                    Logger.error(executeActions.error)
                    Result.Failure(Unit)
                }
            }

            // A failed parse is forwarded as an empty action list
            val delayedActions = if (loggedActions is Result.Success) {
                // Success with null actions leaves the extra null rather than an empty list, so a
                // result with no actions string puts null under the key.
                loggedActions.value?.let { actions ->
                    getJsonSerializer().encodeToString(
                        ListSerializer(ActionNetworkModel::class.serializer()),
                        actions,
                    )
                }
            } else {
                "[]"
            }

            val bundle: Bundle = bundleOf(
                Companion.DELAYED_ACTIONS_EXTRAS to delayedActions,
            )

            startAddressableActivity(
                MainActivityAddress,
                null,
                bundle,
            )
        } else {
            // A result that is not a success closes this activity without starting the main
            // screen.
            this.finish()
        }

        // Runs on both branches because nothing else unregisters a launcher that has no lifecycle
        // owner.
        this.resultLauncher.unregister()
    }

    companion object {

        private const val ALREADY_LAUNCHED_KEY = "already_launched"

        private const val DELAYED_ACTIONS_EXTRAS = "DELAYED_ACTIONS_EXTRAS"

        private const val ACTIVITY_REGISTRY_KEY = "ACTIVITY_REGISTRY_KEY"
    }
}
