/*
 * Converts between a time within the current DASH period and a time across the manifest, counting
 * only earlier periods judged live. It also sums the durations of all periods.
 */
package unnamed

import com.google.android.exoplayer2.source.dash.manifest.DashManifest as Manifest
import com.google.android.exoplayer2.source.dash.manifest.Period

object PeriodTimeUtils {

    @JvmStatic
    fun addDurationBeforePeriod(manifest: Manifest, currentPeriodIndex: Int, contentTimeMs: Long): Long {
        var durationBeforePeriodMs = contentTimeMs
        // For example, with periods 0 and 1 live at 10000 ms each, current index 2 and content
        // time 500, the result is 20500. Earlier periods that are not live add nothing.
        for (index in 0 until currentPeriodIndex) {
            durationBeforePeriodMs += if (manifest.getPeriod(index).isPeriodLive())
                manifest.getPeriodDurationMs(index)
            else 0L
        }
        return durationBeforePeriodMs
    }

    @JvmStatic
    fun subtractDurationBeforePeriod(manifest: Manifest, currentPeriodIndex: Int, totalTimeMs: Long): Long {
        var durationAfterPeriodMs = totalTimeMs
        // This inverts addDurationBeforePeriod: with the same periods, 20500 maps back to 500.
        for (index in 0 until currentPeriodIndex) {
            durationAfterPeriodMs -= if (manifest.getPeriod(index).isPeriodLive())
                manifest.getPeriodDurationMs(index)
            else
                0L
        }
        return durationAfterPeriodMs
    }

    fun getTotalDuration(manifest: Manifest): Long {
        var totalDuration = 0L
        // Unlike the shift methods, this counts every period regardless of liveness.
        for (index in 0 until manifest.periodCount) {
            totalDuration += manifest.getPeriodDurationMs(index)
        }
        return totalDuration
    }

    fun Period.isPeriodLive() = PeriodUtils.getLiveness(this).isLive
}
