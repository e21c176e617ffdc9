/*
 * Builds the fixed texts for the user information screen: a localized title, a localized
 * copy-confirmation message, rendered configuration info, and one combined text with the consent
 * token, user id and SDK version. Every value is computed once when the view model is constructed,
 * from the repositories and helpers passed in.
 */
package io.didomi.sdk.userinfo

import android.util.Base64
import androidx.lifecycle.ViewModel
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.resources.LanguagesHelper
import unnamed.ConfigInfoRenderer
import unnamed.ConfigurationRepository
import unnamed.UserRepository
import unnamed.toJSON

/**
 * Shows SDK version, user id and token
 */
internal class UserInfoViewModel(
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    contextHelper: ContextHelper,
    languagesHelper: LanguagesHelper,
    userRepository: UserRepository
) : ViewModel() {

    /**
     * Declared before fullText because property initializers run top to bottom; fullText would
     * otherwise read this value before it is assigned.
     */
    private val sdkVersionText: String =
        languagesHelper.getTranslation("user_information_sdk_version") + " " + contextHelper.sdkVersion

    /**
     * Although lazy, this is evaluated during construction, because fullText reads it in its
     * initializer.
     */
    private val token: String by lazy {
        val rawToken = consentRepository.consentToken.toJSON().toString()
        // NO_WRAP keeps the Base64 output on a single line with no inserted line breaks.
        val base64Token = Base64.encodeToString(rawToken.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        languagesHelper.getTranslation("user_information_token") + ":\n" + base64Token
    }

    private val userIdText: String =
        languagesHelper.getTranslation("user_information_user_id") + ":\n" +
                userRepository.userId

    val configInfo: String = ConfigInfoRenderer.render(
        configurationRepository,
        languagesHelper
    )

    val title: String = languagesHelper.getTranslation("user_information_title")
    /**
     * Sections are joined in this order: token, user id, SDK version, separated by blank lines.
     */
    val fullText: String = token + "\n\n" + userIdText + "\n\n" + sdkVersionText
    val copiedMessage: String = languagesHelper.getTranslation("user_information_copied")
}
