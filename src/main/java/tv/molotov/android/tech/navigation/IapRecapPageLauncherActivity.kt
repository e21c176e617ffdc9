/*
 * Launches the recap page once through a registered result contract, and keeps an already-launched
 * flag in saved state so the launch survives recreation. On success it refreshes cached user data
 * and decodes the optional actions JSON. It then re-encodes that JSON's executeActions list and
 * forwards it to the main activity as an extra. A decode error is logged and sent as an empty JSON
 * array. On failure the activity only finishes, and the launcher is unregistered after either
 * result.
 */
package tv.molotov.android.tech.navigation

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer
import org.koin.android.ext.android.inject
import tv.molotov.android.payment.recap.presentation.contract.IapResult
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import unnamed.ErrorLogger
import tv.molotov.common.getJsonSerializer
import unnamed.OfferUrls
import unnamed.Result as Outcome
import unnamed.RecapPageContract
import unnamed.RecapPageInput
import unnamed.StartupTasks
import unnamed.UserDataStore
import unnamed.startAddressableActivity

/**
 * This activity launches the IAP recap page and dispatches its result
 */
public class IapRecapPageLauncherActivity : AppCompatActivity() {
    /**
     * Injected lazily by Koin, so it is first resolved inside handleResult when passed to the user
     * refresh.
     */
    private val viewModel: StartupTasks by inject()

    /**
     * Registered on activityResultRegistry under a fixed key with no lifecycle owner, so the
     * callback stays registered until unregister is called at the end of handleResult.
     */
    private val recapLauncher: ActivityResultLauncher<RecapPageInput> =
        activityResultRegistry.register("ACTIVITY_REGISTRY_KEY", RecapPageContract(), ::handleResult)

    private var alreadyLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.extras?.getString("url")
        // A recreated activity reads true here and skips launching the recap page again. A fresh
        // start has no saved state and defaults to false.
        alreadyLaunched = savedInstanceState?.getBoolean(ACTIVITY_ALREADY_LAUNCHED_SAVE_KEY, false) ?: false
        if (!alreadyLaunched) {
            // start the subActivity
            recapLauncher.launch(RecapPageInput(url!!))
            alreadyLaunched = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putBoolean(ACTIVITY_ALREADY_LAUNCHED_SAVE_KEY, alreadyLaunched)
        }
        super.onSaveInstanceState(outState)
    }


    @OptIn(InternalSerializationApi::class)
    private fun handleResult(result: IapResult) {
        if (result.isSuccess) {
            UserDataStore.resetCache()

            WsUtilsKotlin.facadeRefreshUserWithCallback(viewModel, this, null)

            OfferUrls.refreshUserData(this)

            val actions = result.actions
            // If actions is null, the result is Success(null), which flows through every step
            // below and ends as a null extra rather than "[]".
            val parsedModel = try {
                Outcome.Success(
                    if (actions != null) {
                        getJsonSerializer()
                            .decodeFromString(ExecuteActionsNetworkModel::class.serializer(), actions)
                    } else {
                        null
                    }
                )
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
            // Keeps only the executeActions list and passes a failure's error through unchanged.
            val executeActions = when (parsedModel) {
                is Outcome.Success -> Outcome.Success(parsedModel.value?.executeActions)
                is Outcome.Failure -> Outcome.Failure(parsedModel.error)
            }
            // a parsing failure is logged and replaced by an empty action list
            val loggedActions = when (executeActions) {
                is Outcome.Success -> Outcome.Success(executeActions.value)
                is Outcome.Failure -> {
                    ErrorLogger.logError(executeActions.error)
                    // The error is dropped after logging, and the Unit failure only selects the
                    // "[]" branch below.
                    Outcome.Failure(Unit)
                }
            }
            // For example, a decode error yields "[]", while a valid model re-encodes just its
            // action list as a JSON array string.
            val executeActionsModel = when (loggedActions) {
                is Outcome.Success -> loggedActions.value?.let {
                    getJsonSerializer()
                        .encodeToString(ListSerializer(ActionNetworkModel::class.serializer()), it)
                }
                is Outcome.Failure -> "[]"
            }

            startAddressableActivity(
                MainActivityAddress,
                null,
                bundleOf(
                    DELAYED_ACTIONS_EXTRA to executeActionsModel,
                )
            )
        } else {
            // A failed result closes this launcher without resetting or refreshing any user data.
            finish()
        }
        // Runs on both branches, releasing the registry entry made without a lifecycle owner.
        recapLauncher.unregister()
    }

    public companion object {
        /**
         * Saved-state Bundle key for alreadyLaunched.
         */
        private const val ACTIVITY_ALREADY_LAUNCHED_SAVE_KEY = "already_launched"
        private const val DELAYED_ACTIONS_EXTRA = "DELAYED_ACTIONS_EXTRAS"
    }
}
