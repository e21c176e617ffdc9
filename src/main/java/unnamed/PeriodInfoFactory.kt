package unnamed

import com.google.android.exoplayer2.source.dash.manifest.Period

/**
 * What a DASH period of the stream holds: a period that carries an asset identifier is an asset
 * inserted in the stream (an ad). The manifest names no click-through for it.
 */
object PeriodInfoFactory {

    @JvmStatic
    fun create(period: Period): PeriodInfo =
        if (period.assetIdentifier != null) PeriodInfo(isAd = true, clickThroughUrl = null) else PeriodInfo.getDefault()
}
