package tv.molotov.component.iap.domain.manager

interface QuickSubscribeManager {

    /**
     * Nullable and mutable, so callers may set it or leave it null.
     */
    var stepAfterProcessing: (() -> Unit)?

    /**
     * Check if any purchases need to be processed and start the process if needed.
     *
     * @param callback: [Callback]
     */
    suspend fun getPurchaseUpdates(callback: Callback)

    /**
     * getPurchaseUpdates suspends and also reports progress through this callback in two stages:
     * the SDK response, then the finish.
     */
    interface Callback {

        /**
         * Called when the billing sdk responded with the purchases.
         *
         * @param haveNewPurchases true if the sdk returned new purchases.
         */
        fun onSdkResponse(haveNewPurchases: Boolean)

        /**
         * Called when all purchases are processed.
         *
         * @param allSucceeded true if every purchase was processed successfully.
         */
        fun onFinish(allSucceeded: Boolean)
    }
}
