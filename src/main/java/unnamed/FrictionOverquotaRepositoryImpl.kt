/*
 * Builds overquota entities from a friction model's per-limit tooltips, ordered by descending
 * limit, and returns an empty list when the model or its map is null.
 */
package unnamed

import tv.molotov.android.player.friction.domain.repository.FrictionOverquotaRepository
import tv.molotov.model.player.FrictionNetworkModel

public class FrictionOverquotaRepositoryImpl : FrictionOverquotaRepository {
	override fun getFrictionOverquotaEntities(frictionNetworkModel: FrictionNetworkModel?): List<FrictionOverquotaEntity> {
		val tooltipPerLimit = frictionNetworkModel?.tooltipPerLimit ?: HashMap()
		return tooltipPerLimit.entries.sortedWith(TooltipLimitComparator())
			.mapNotNull { entry ->
				val tooltip = entry.value
				val actionTitle = tooltip.titleFormatter?.parts?.firstOrNull()?.text
				val actionSummary = tooltip.contentFormatter?.parts?.firstOrNull()?.text
				// Only the first formatter part of each title and content is read, and an entry is
				// dropped when both are missing.
				val shouldConvert = actionTitle != null || actionSummary != null
				if (shouldConvert) {
					FrictionOverquotaEntity(limit = entry.key, actionTitle = actionTitle, actionSummary = actionSummary)
				} else {
					null
				}
			}
	}
}
