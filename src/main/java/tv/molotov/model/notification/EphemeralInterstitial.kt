package tv.molotov.model.notification

import unnamed.a58

/**
 * Constructor defaults give startAt and endAt 0 rather than null.
 */
class EphemeralInterstitial(
    @a58("pre_launch_interstitial")
    val wsDialog: WsDialog? = null,
    @a58("start_at")
    val startAt: Long? = 0L,
    @a58("end_at")
    val endAt: Long? = 0L
)
