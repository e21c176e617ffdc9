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
     * The follow click passes the opposite of isFollowed, so a followed avatar asks to unfollow.
     * With no onFollowAction the click does nothing.
     */
    fun toComposeModel() =
        AvatarRenderParams(
            isFollowed = isFollowed,
            onClick = onFollowAction?.let { action -> { action(!isFollowed) } } ?: {},
            textTopPadding = R.dimen.avatar_text_top_padding,
            textHorizontalPadding = R.dimen.avatar_text_horizontal_padding,
            titleTextStyle = TextStyles.avatarTitle,
            subTitleTextStyle = TextStyles.avatarSubtitle,
            titleTextColor = ColorTokens.titleText,
            followTextColor = ColorTokens.followText,
            iconTintColor = ColorTokens.accent,
            buttonBackgroundColor = ColorTokens.accent,
        )
}
