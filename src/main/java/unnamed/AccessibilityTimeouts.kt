package unnamed

import androidx.compose.ui.platform.AccessibilityManager

/**
 * Object containing helpers for generating timeouts calculated by an [AccessibilityManager]
 */
internal object AccessibilityTimeouts{
    /**
     * @param manager Accessibility manager
     * @param originalTimeoutMillis The timeout in milliseconds as initially defined by
     * the client.
     * Each flag left out is passed as false.
     * @return The timeout in milliseconds recommended by [manager].
     */
    fun recommendedTimeoutMillis(
        manager: AccessibilityManager,
        originalTimeoutMillis: Long,
        containsIconsOrText: Boolean = false,
        containsControls: Boolean = false,
        containsInteractiveControls: Boolean = false) =
        manager.calculateRecommendedTimeoutMillis(
            originalTimeoutMillis,
            containsIconsOrText,
            containsControls,
            containsInteractiveControls
        )
}
