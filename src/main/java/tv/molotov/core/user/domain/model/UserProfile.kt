package tv.molotov.core.user.domain.model

/**
 * The user's profile: its account and its adult-content settings.
 */
data class UserProfile(
    val accountId: String,
    val settings: UserSettings,
)

data class UserSettings(
    val blurAdultCovers: Boolean,
    val hideAdultContents: Boolean,
)
