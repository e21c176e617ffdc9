/*
 * Receives Huawei push messages and new registration tokens. onMessageReceived first offers the
 * message's data map to Braze's Huawei handler. Only when that handler returns false does it log
 * the message's header fields and, if there is one, its notification fields. onNewToken stores
 * each new token on the Braze instance as the registered push token.
 */
package tv.molotov.android

import com.braze.Braze
import com.braze.push.BrazeHuaweiPushHandler
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import unnamed.Logger

/**
 * Huawei Messaging Service entity class.
 * Passes notification data to Braze.
 */
class HmsPushService : HmsMessageService() {
    /**
     * Pass notification data to Braze.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // Logged before any handling, so every delivery is recorded whatever Braze's handler
        // returns.
        Logger.debug("onMessageReceived is called")
        super.onMessageReceived(remoteMessage)

        // A null remoteMessage passes a null map here. When the handler returns true nothing else
        // runs; everything below only logs, for messages the handler returned false on.
        if (!BrazeHuaweiPushHandler.handleHmsRemoteMessageData(
                applicationContext,
                remoteMessage?.dataOfMap
            )
        ) {
            Logger.info("onMessageReceived is called")

            // A null message reaches this point only if the handler returned false for a null map,
            // and it gets a warning instead of field logs.
            if (remoteMessage == null) {
                Logger.warn("Received message entity is null!")
            } else {
                // Dumps the message's header fields in one log entry, one field per line.
                Logger.info(
                    (
                        "\"getCollapseKey: ${remoteMessage.collapseKey}" +
                            "        \n            getData: ${remoteMessage.data}" +
                            "        \n            getFrom: ${remoteMessage.from}" +
                            "        \n            getTo: ${remoteMessage.to}" +
                            "        \n            getMessageId: ${remoteMessage.messageId}" +
                            "        \n            getMessageType: ${remoteMessage.messageType}" +
                            "        \n            getSendTime: ${remoteMessage.sentTime}" +
                            "        \n            getTtl: ${remoteMessage.ttl}" +
                            "        \n            getSendMode: ${remoteMessage.sendMode}" +
                            "        \n            getReceiptMode: ${remoteMessage.receiptMode}" +
                            "        \n            getOriginalUrgency: ${remoteMessage.originalUrgency}" +
                            "        \n            getUrgency: ${remoteMessage.urgency}" +
                            "        \n            getToken: ${remoteMessage.token}"
                    ).trimIndent()
                )

                // When the notification part is null, only the header fields above are logged.
                val notification = remoteMessage.notification

                if (notification != null) {
                    // trimIndent drops the blank first line and the twelve spaces that start every
                    // following line, so each notification field prints flush left, one per line.
                    Logger.info(
                        (
                            "            \n            getTitle: ${notification.title}" +
                                "            \n            getTitleLocalizationKey: ${notification.titleLocalizationKey}" +
                                "            \n            getBody: ${notification.body}" +
                                "            \n            getBodyLocalizationKey: ${notification.bodyLocalizationKey}" +
                                "            \n            getIcon: ${notification.icon}" +
                                "                            \n            getImageUrl: ${notification.imageUrl}" +
                                "            \n            getSound: ${notification.sound}" +
                                "            \n            getTag: ${notification.tag}" +
                                "            \n            getColor: ${notification.color}" +
                                "            \n            getClickAction: ${notification.clickAction}" +
                                "            \n            getIntentUri: ${notification.intentUri}" +
                                "            \n            getChannelId: ${notification.channelId}" +
                                "            \n            getLink: ${notification.link}" +
                                "            \n            getNotifyId: ${notification.notifyId}" +
                                "            \n            isDefaultLight: ${notification.isDefaultLight}" +
                                "            \n            isDefaultSound: ${notification.isDefaultSound}" +
                                "            \n            isDefaultVibrate: ${notification.isDefaultVibrate}" +
                                "            \n            getWhen: ${notification.getWhen()}" +
                                "             \n            isLocalOnly: ${notification.isLocalOnly}" +
                                "            \n            getBadgeNumber: ${notification.badgeNumber}" +
                                "            \n            isAutoCancel: ${notification.isAutoCancel}" +
                                "            \n            getImportance: ${notification.importance}" +
                                "            \n            getTicker: ${notification.ticker}" +
                                "            \n            getVibrateConfig: ${notification.vibrateConfig}" +
                                "            \n            getVisibility: ${notification.visibility}"
                        ).trimIndent()
                    )
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The base class runs first; then the token is stored on Braze.
        super.onNewToken(token)
        // Only ApiException is caught; any other exception from Braze.getInstance or the token
        // setter propagates out of onNewToken.
        try {
            Logger.debug("Received Token " + token)
            val brazeInstance = Braze.getInstance(applicationContext)
            brazeInstance.registeredPushToken = token
        } catch (error: ApiException) {
            Logger.error(error, "Api Exception")
        }
    }

    companion object
}
