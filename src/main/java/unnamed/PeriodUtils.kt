package unnamed

import com.google.android.exoplayer2.source.dash.manifest.Period

/**
 * What a DASH period of the stream is: a period that carries an asset identifier is an asset
 * inserted in the stream (an ad); the others are the channel's own live content.
 */
object PeriodUtils {

    class Liveness(val isLive: Boolean)

    @JvmStatic
    fun getLiveness(period: Period): Liveness = Liveness(period.assetIdentifier == null)
}
