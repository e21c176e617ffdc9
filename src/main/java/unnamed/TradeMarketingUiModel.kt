package unnamed

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DimenRes

/**
 * UI model for a Trade Marketing picture.
 */
data class TradeMarketingUiModel(
    val pictureUrl: String? = null,
    @DimenRes val ratioResId: Int,
    val onDetailAction: () -> Unit = {},
    val onTrackTradeMarketingDisplayed: (() -> Unit)? = {}
) {

    /**
     * Indicates whether [ratioResId] is the default ratio resource.
     */
    fun hasDefaultRatio(): Boolean = ratioResId == R.dimen.trade_marketing_default_ratio

    // ratioResId is declared as a dimension but read as a string resource; the suppression
    // silences that type check.
    @SuppressLint("ResourceType")
    fun getRatioString(context: Context): String {
        return context.resources.getString(ratioResId)
    }
}
