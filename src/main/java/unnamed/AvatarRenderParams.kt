package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes

/**
 * What an avatar's view draws: the follow state and its click, the text paddings, the text styles
 * and the colours of the texts, the icon and the follow button.
 */
data class AvatarRenderParams(
    val isFollowed: Boolean,
    val onClick: () -> Unit,
    @DimenRes val textTopPadding: Int,
    @DimenRes val textHorizontalPadding: Int,
    @StyleRes val titleTextStyle: Int,
    @StyleRes val subTitleTextStyle: Int,
    @ColorRes val titleTextColor: Int,
    @ColorRes val followTextColor: Int,
    @ColorRes val iconTintColor: Int,
    @ColorRes val buttonBackgroundColor: Int
)
