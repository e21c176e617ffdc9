package tv.molotov.android.notification.domain.usecase

import unnamed.PushMessage

/**
 * Public entry point, called like a function, for each parsed push message.
 */
public interface OnMessageReceivedUseCase {

    /**
     * Called when a message is received
     *
     * @param pushMessageEntity a [PushMessage] received
     */
    public suspend operator fun invoke(pushMessageEntity: PushMessage)
}
