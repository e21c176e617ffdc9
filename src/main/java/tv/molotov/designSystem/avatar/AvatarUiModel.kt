/*
 * Holds display data and callbacks for an avatar, and builds a square follow button whose labels,
 * icons and colors follow the isFollowed flag.
 */
package tv.molotov.designSystem.avatar

import unnamed.R
import unnamed.SquareButtonUiModel
import unnamed.ViewMoreUiModel

data class AvatarUiModel(
    val pictureUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val isFollowed: Boolean = false,
    val onFollowAction: ((Boolean) -> Unit)? = null,
    val onDetailAction: (() -> Unit)? = null,
    val viewMoreUiModel: ViewMoreUiModel? = null,
    val isFollowIconVisible: Boolean = true
) {
    /**
     * Clicking the button calls onFollowAction with the opposite of isFollowed, so a followed
     * avatar passes false. With no callback the click does nothing.
     */
    fun getSquareButton(): SquareButtonUiModel.StateSquareButtonUiModel {
        return SquareButtonUiModel.StateSquareButtonUiModel(
            isFollowed,
            R.string.follow_followed,
            R.string.follow_not_followed,
            onFollowAction?.let { { it(!isFollowed) } } ?: {},
            R.drawable.ic_followed,
            R.drawable.ic_follow,
            R.color.square_button_primary,
            R.color.square_button_secondary,
            R.color.square_button_accent,
            R.color.square_button_accent
        )
    }
}
