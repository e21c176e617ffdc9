/*
 * Converts the accessibility-action network models into domain entities. The single-action mapper
 * copies four text fields unchanged, and the aggregate mapper applies it to each of the thirteen
 * actions, so every entity field comes from exactly one network field.
 */
package unnamed

import tv.molotov.core.accessibilityaction.api.model.AccessibilityActionNetworkModel
import tv.molotov.core.accessibilityaction.api.model.AccessibilityActionsNetworkModel

/**
 * A straight field-for-field copy: nothing is defaulted, trimmed or validated here, so null or
 * empty values pass through as they are.
 */
fun AccessibilityActionNetworkModel.toAccessibilityAction(): AccessibilityActionEntity =
	AccessibilityActionEntity(
		contentDescription = contentDescription,
		label = label,
		labelLong = labelLong,
		slug = slug
	)

/**
 * Field names match on both sides except one: the network's removeContinueWatching fills the
 * entity's removeResumeWatching.
 */
fun AccessibilityActionsNetworkModel.toAccessibilityActions() = AccessibilityActionsEntity(
	play = play.toAccessibilityAction(),
	playLive = playLive.toAccessibilityAction(),
	startOver = startOver.toAccessibilityAction(),
	continueWatching = continueWatching.toAccessibilityAction(),
	removeResumeWatching = this.removeContinueWatching.toAccessibilityAction(),
	like = like.toAccessibilityAction(),
	scheduleRecord = scheduleRecord.toAccessibilityAction(),
	smartRecord = smartRecord.toAccessibilityAction(),
	removeScheduledRecord = removeScheduledRecord.toAccessibilityAction(),
	removeRecord = removeRecord.toAccessibilityAction(),
	removeSmartRecord = removeSmartRecord.toAccessibilityAction(),
	addFavorite = addFavorite.toAccessibilityAction(),
	removeFavorite = removeFavorite.toAccessibilityAction()
)
