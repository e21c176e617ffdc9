/*
 * Controls the friction overquota tooltip for a player feature. bind stores the scope, tracker
 * callback and friction model, then decodes and emits the first per-limit tooltip.
 * onFrictionFeatureUsed asks the use case whether to react. If so, it launches a job in the bound
 * scope that shows the tooltip, then either emits a feature-used event after 5 seconds or lowers
 * the seek count after 20 seconds. canUseFeatureFlow tells whether the count is nonzero, and bind
 * must run first because the job needs its scope and tooltip.
 */
package tv.molotov.android.player.friction.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import tv.molotov.android.player.friction.domain.usecase.FrictionOverquotaUseCase
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.shared.api.model.TooltipNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByKey
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.player.tracking.VideoTrackerCallback
import unnamed.TooltipUiModel
import unnamed.ActionSerializer
import unnamed.toFormattedText

class FrictionOverquotaViewModel(
    private val frictionOverquotaUseCase: FrictionOverquotaUseCase,
) {

    private var frictionNetworkModel: FrictionNetworkModel? = null
    private var trackerCallback: VideoTrackerCallback? = null

    private var tooltip: TooltipNetworkModel? = null
    private var scope: CoroutineScope? = null
    private var frictionJob: Job? = null
    /**
     * Remaining allowed seeks, -1 when the model gives none. Any nonzero value allows the feature,
     * and decrementing -1 gives -2, so it never reaches zero.
     */
    private var nbSeekAllowed: Int = -1

    private var canUseFeatureState = MutableStateFlow(true)
    val canUseFeatureFlow: StateFlow<Boolean> = canUseFeatureState

    /**
     * With replay 0, collectors that subscribe later never get a tooltip emitted before they
     * subscribed.
     */
    val uiModelFlow = MutableSharedFlow<TooltipUiModel>(
        replay = 0,
        extraBufferCapacity = 1, // Allow on push even there is not subscriber
    )

    val featureUsedEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1, // Allow on push even there is not subscriber
    )

    /**
     * Scope and tracker are replaced on every call, but the count and tooltip reset only when the
     * model differs by equals, so binding the same model again keeps a lowered count.
     */
    @OptIn(InternalSerializationApi::class)
    fun bind(
        scope: CoroutineScope,
        frictionNetworkModel: FrictionNetworkModel?,
        trackerCallback: VideoTrackerCallback?,
    ) {
        this.scope = scope
        // Only bind if a new FrictionNetworkModel is emitted
        if (this.frictionNetworkModel != frictionNetworkModel) {
            applyNbSeekAllowed(frictionNetworkModel?.nbSeekAllowed ?: -1)
            this.frictionNetworkModel = frictionNetworkModel
            // The first tooltip action is serialized to JSON and decoded as TooltipNetworkModel. A
            // null model or null list leaves tooltip null.
            tooltip = frictionNetworkModel
                ?.tooltipPerLimit
                ?.get(0)
                ?.let { ActionSerializer.serialize(it) }
                ?.let { getJsonSerializer().decodeFromString(TooltipNetworkModel::class.serializer(), it) }
                ?.also {
                    uiModelFlow.tryEmit(it.toTooltipUiModel())
                }
        }
        this.trackerCallback = trackerCallback
    }

    fun onFrictionFeatureUsed(view: View) {
        // Zero means the quota is used up, for example after two decrements starting from 2.
        val canUseFeature: Boolean = nbSeekAllowed != 0
        // Cancel the last friction overquota job once no seek is allowed anymore
        if (!canUseFeature) {
            // Cancelling makes the active check below fail, so each use at zero starts a fresh
            // job: the tooltip, then the 5-second event.
            frictionJob?.cancel()
        }
        // Do nothing if we already show a friction overquota tooltip
        val frictionJobActive = frictionJob?.let { it.isActive && !it.isCancelled }
        // Both null (no job yet) and false go ahead.
        if (frictionJobActive != true) {
            // Only track while seeks are still allowed
            if (canUseFeature) {
                trackerCallback?.trackActionSeekStartOverFriction()
            }
            // Only whether the result is null matters; its value is not read.
            val shouldShowTooltip = frictionOverquotaUseCase.invoke(
                nbSeekAllowed = nbSeekAllowed,
                frictionNetworkModel = frictionNetworkModel,
            )
            if (shouldShowTooltip != null) {
                frictionJob = scope?.launch {
                    // Relies on bind having set tooltip whenever the use case returns non-null.
                    uiModelFlow.tryEmit(tooltip!!.toTooltipUiModel())
                    if (!canUseFeature) {
                        delay(5000)
                        featureUsedEvents.tryEmit(Unit)
                    } else {
                        // Wait 50 times 400 ms before decreasing the number of allowed seeks
                        repeat(50) {
                            delay(400)
                        }
                        // For example, 3 becomes 2. Once the count reaches 0, the next use takes
                        // the blocked branch.
                        applyNbSeekAllowed(nbSeekAllowed - 1)
                    }
                }
            }
        }
    }

    /**
     * Emits right away, with no count check and no delay.
     */
    fun emitFeatureUsedEvent() {
        featureUsedEvents.tryEmit(Unit)
    }

    /**
     * Cancel the friction overquota job.
     */
    fun cancelFeatureJob() {
        // Cancelling before the 20-second wait ends leaves the seek count unchanged.
        frictionJob?.cancel()
    }

    /**
     * Every write goes through here, so nbSeekAllowed and canUseFeatureFlow always agree.
     */
    private fun applyNbSeekAllowed(value: Int) {
        nbSeekAllowed = value
        canUseFeatureState.value = value != 0
    }

    /**
     * The first and second actions in the map's iteration order give the primary and secondary
     * labels. onDisplay keys with no matching action are dropped by mapNotNull.
     */
    private fun TooltipNetworkModel.toTooltipUiModel(): TooltipUiModel {
        return TooltipUiModel(
            null,
            title = titleFormatter.toFormattedText(),
            description = contentFormatter.toFormattedText(),
            primaryLabel = actions?.values?.elementAtOrNull(0)?.label,
            secondaryLabel = actions?.values?.elementAtOrNull(1)?.label,
            interactionsEntity = InteractionsEntity.Tooltip(
                onDisplay?.mapNotNull { actionKey ->
                    actions?.findActionByKey(ActionNetworkModel.Key.fromLabel(actionKey))
                }
            ),
            closeAction = actions?.findActionByKey(ActionNetworkModel.Key.CLOSE),
            target = target
        )
    }

    companion object
}
