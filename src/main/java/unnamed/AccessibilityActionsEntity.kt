/*
 * Bundles thirteen AccessibilityActionEntity values, one for each playback, resume, like,
 * recording and favorite action.
 */
package unnamed

/**
 * As a data class, equality and copy cover all thirteen fields.
 */
data class AccessibilityActionsEntity(
    val play: AccessibilityActionEntity,
    val playLive: AccessibilityActionEntity,
    val startOver: AccessibilityActionEntity,
    val continueWatching: AccessibilityActionEntity,
    val removeResumeWatching: AccessibilityActionEntity,
    val like: AccessibilityActionEntity,
    val scheduleRecord: AccessibilityActionEntity,
    val smartRecord: AccessibilityActionEntity,
    val removeScheduledRecord: AccessibilityActionEntity,
    val removeRecord: AccessibilityActionEntity,
    val removeSmartRecord: AccessibilityActionEntity,
    val addFavorite: AccessibilityActionEntity,
    val removeFavorite: AccessibilityActionEntity
)
