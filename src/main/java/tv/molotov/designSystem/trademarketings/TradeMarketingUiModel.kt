/*
 * Carries what a trade-marketing view shows: an optional picture URL, a dimension resource for its
 * ratio, and detail and display callbacks.
 */
package tv.molotov.designSystem.trademarketings

import android.content.Context
import androidx.annotation.DimenRes
import unnamed.R

data class TradeMarketingUiModel(
    val pictureUrl: String? = null,
    @DimenRes val ratioResId: Int,
    val onDetailAction: () -> Unit = {},
    val onTrackTradeMarketingDisplayed: (() -> Unit)? = {}
) {

    fun getRatioText(context: Context): String {
        return context.resources.getString(ratioResId)
    }

    // Compares resource ids, not resolved dimension values.
    fun isDefaultRatio(): Boolean {
        return ratioResId == R.dimen.trade_marketing_default_ratio
    }
}
