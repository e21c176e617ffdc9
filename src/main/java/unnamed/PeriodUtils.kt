package unnamed

import com.google.android.exoplayer2.source.dash.manifest.Period

/** Whether a DASH period of the stream is the channel's own live content, or an asset inserted in it (an ad). */
object PeriodUtils {

    class Liveness(val isLive: Boolean)

    @JvmStatic
    fun getLiveness(period: Period): Liveness = Liveness(!PeriodInfoFactory.create(period).isAd)
}
