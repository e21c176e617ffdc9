/*
 * Holds display data for an avatar card and converts it into AvatarRenderParams for rendering.
 * Only isFollowed and the follow callback carry over; padding, text styles and colours are fixed
 * resource ids.
 */
package unnamed

data class AvatarUiModel(
    val pictureUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val isFollowed: Boolean = false,
    val onFollowAction: ((Boolean) -> Unit)? = null,
    val onDetailAction: (() -> Unit)? = null,
    val viewMoreUiModel: ViewMoreUiModel? = null,
    val isFollowIconVisible: Boolean = true,
) {
    /**
     * onClick passes the inverse of isFollowed to onFollowAction, so a followed avatar sends
     * false. Without an action, onClick is an empty lambda.
     */
    fun toComposeModel() =
        AvatarRenderParams(
            isFollowed = isFollowed,
            onClick = onFollowAction?.let { action -> { action(!isFollowed) } } ?: {},
            textTopPadding = R.dimen.avatar_text_top_padding,
            textHorizontalPadding = R.dimen.avatar_text_horizontal_padding,
            titleTextStyle = R.style.AvatarTitle,
            subTitleTextStyle = R.style.AvatarSubtitle,
            titleTextColor = R.color.theme_on_surface,
            followTextColor = R.color.theme_on_primary,
            iconTintColor = R.color.theme_primary,
            buttonBackgroundColor = R.color.theme_primary,
        )
}
