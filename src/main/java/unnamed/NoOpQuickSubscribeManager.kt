package unnamed

import tv.molotov.component.iap.domain.manager.QuickSubscribeManager

/**
 * The quick subscribe of a build with no billing service: the store holds no purchases, so each
 * check reports none to process and finishes at once.
 */
internal class NoOpQuickSubscribeManager : QuickSubscribeManager {
    override var stepAfterProcessing: (() -> Unit)? = null

    override suspend fun getPurchaseUpdates(callback: QuickSubscribeManager.Callback) {
        callback.onSdkResponse(false)
        callback.onFinish(true)
    }
}
