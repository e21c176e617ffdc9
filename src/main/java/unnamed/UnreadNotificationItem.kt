package unnamed

import kotlinx.serialization.Serializable

/**
 * One unread notification of [UnreadNotificationDataModel]; no caller reads its fields, so it
 * holds none (the JSON's keys are skipped).
 */
@Serializable
class UnreadNotificationItem
