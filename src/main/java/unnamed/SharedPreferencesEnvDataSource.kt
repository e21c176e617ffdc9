/*
 * Stores the chosen environment key and the full group of environment settings in
 * SharedPreferences, one string entry per setting. Reads fall back entry by entry: a missing or
 * unrecognised saved name gives the key derived from DEFAULT_ENVIRONMENT, and each missing setting
 * comes from DEFAULT_ENVIRONMENT.entity. The key and the settings are stored and read separately,
 * so selecting a key does not change what getEnvironment returns until setEnvironment is also
 * called. Writes go through the core-ktx edit block, which applies each call's puts as one batch.
 */
package unnamed

import android.content.SharedPreferences

import androidx.core.content.edit

import tv.molotov.android.environment.data.datasource.LocalEnvironmentDataSource
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment

/**
 * Holds no cached state beyond the injected preferences, so every getter reads storage again.
 */
class SharedPreferencesEnvDataSource(
    private val sharedPreferences: SharedPreferences
) : LocalEnvironmentDataSource {

    override fun getEnvKey(): EnvKey {
        // The stored string is matched case-sensitively against enum names: "STAGING" gives
        // EnvKey.STAGING, while "staging" or any other text becomes null and falls through to the
        // default below.
        return sharedPreferences.getString(KEY_SAVED_ENV_NAME, null)?.let {
            when (it) {
                EnvKey.PROD.name -> EnvKey.PROD
                EnvKey.DEV.name -> EnvKey.DEV
                EnvKey.STAGING.name -> EnvKey.STAGING
                EnvKey.CUSTOM.name -> EnvKey.CUSTOM
                else -> null
            }
        } ?: when (DEFAULT_ENVIRONMENT) {
            Environment.STAGING -> EnvKey.STAGING
            Environment.DEV -> EnvKey.DEV
            else -> EnvKey.PROD
        }
    }

    /**
     * Builds the entity field by field, so storage holding only some keys yields a mix of stored
     * values and defaults. For example, with only base_api_url_key saved, baseApiUrl comes from
     * storage and every other field from DEFAULT_ENVIRONMENT.entity. The saved environment key is
     * not consulted here.
     */
    override fun getEnvironment() = EnvironmentEntity(
        baseApiUrl = sharedPreferences.getString(KEY_BASE_API_URL, null) ?: DEFAULT_ENVIRONMENT.entity.baseApiUrl,
        envName = sharedPreferences.getString(KEY_ENV_NAME, null) ?: DEFAULT_ENVIRONMENT.entity.envName,
        didomiApiKey = sharedPreferences.getString(KEY_DIDOMI_API_KEY, null) ?: DEFAULT_ENVIRONMENT.entity.didomiApiKey,
        defaultTrackingUrl = sharedPreferences.getString(KEY_DEFAULT_TRACKING_URL, null) ?: DEFAULT_ENVIRONMENT.entity.defaultTrackingUrl,
        webviewBaseUrl = sharedPreferences.getString(KEY_WEBVIEW_BASE_URL, null) ?: DEFAULT_ENVIRONMENT.entity.webviewBaseUrl,
        webviewUser = sharedPreferences.getString(KEY_WEBVIEW_USER, null) ?: DEFAULT_ENVIRONMENT.entity.webviewUser,
        webviewPassword = sharedPreferences.getString(KEY_WEBVIEW_PASSWORD, null) ?: DEFAULT_ENVIRONMENT.entity.webviewPassword,
        appIdTv = sharedPreferences.getString(KEY_APPID_TV, null) ?: DEFAULT_ENVIRONMENT.entity.appIdTv,
        appIdMobile = sharedPreferences.getString(KEY_APPID_MOBILE, null) ?: DEFAULT_ENVIRONMENT.entity.appIdMobile,
        castAppId = sharedPreferences.getString(KEY_CAST_APP_ID, null) ?: DEFAULT_ENVIRONMENT.entity.castAppId,
        youboraId = sharedPreferences.getString(KEY_YOBORA_ID, null) ?: DEFAULT_ENVIRONMENT.entity.youboraId,
        segmentKeyMobile = sharedPreferences.getString(KEY_SEGMENT_MOBILE, null) ?: DEFAULT_ENVIRONMENT.entity.segmentKeyMobile,
        segmentKeyTv = sharedPreferences.getString(KEY_SEGMENT_TV, null) ?: DEFAULT_ENVIRONMENT.entity.segmentKeyTv,
        adjust = AdjustTokens(
            appToken = sharedPreferences.getString(KEY_ADJUST, null) ?: DEFAULT_ENVIRONMENT.entity.adjust.appToken,
            tokenRegistration = sharedPreferences.getString(KEY_ADJUST_TOKEN_REGISTRATION, null) ?: DEFAULT_ENVIRONMENT.entity.adjust.tokenRegistration,
            tokenOfferSubscribed = sharedPreferences.getString(KEY_ADJUST_TOKEN_OFFER_SUBSCRIBED, null) ?: DEFAULT_ENVIRONMENT.entity.adjust.tokenOfferSubscribed
        ),
        adyenKey = sharedPreferences.getString(KEY_ADYEN_KEY, null) ?: DEFAULT_ENVIRONMENT.entity.adyenKey,
        facebookId = sharedPreferences.getString(KEY_FACEBOOK_ID, null) ?: DEFAULT_ENVIRONMENT.entity.facebookId,
        googleSsoId = sharedPreferences.getString(KEY_GOOGLE_SSO_ID, null) ?: DEFAULT_ENVIRONMENT.entity.googleSsoId,
        liveChannelApiUrl = sharedPreferences.getString(KEY_LIVECHANNEL_API_URL, null) ?: DEFAULT_ENVIRONMENT.entity.liveChannelApiUrl,
        liveChannelJsonUser = sharedPreferences.getString(KEY_LIVECHANNEL_JSON_USER, null) ?: DEFAULT_ENVIRONMENT.entity.liveChannelJsonUser,
        liveChannelJsonPassword = sharedPreferences.getString(KEY_LIVECHANNEL_JSON_PWD, null) ?: DEFAULT_ENVIRONMENT.entity.liveChannelJsonPassword,
    )

    /**
     * Stores only the enum name; getEnvKey recognises just PROD, DEV, STAGING and CUSTOM, so any
     * other name written here reads back as the default.
     */
    override fun setEnvKey(newEnv: EnvKey) =
        sharedPreferences.edit {
            putString(KEY_SAVED_ENV_NAME, newEnv.name)
        }

    /**
     * Writes every field inside one edit block so they land as a single batch. Each key must match
     * the one getEnvironment reads, or the written value is never read back and the default is
     * returned instead.
     */
    override fun setEnvironment(environmentDataModel: EnvironmentEntity) =
        sharedPreferences.edit {
            putString(KEY_BASE_API_URL, environmentDataModel.baseApiUrl)
            putString(KEY_ENV_NAME, environmentDataModel.envName)
            putString(KEY_DIDOMI_API_KEY, environmentDataModel.didomiApiKey)
            putString(KEY_DEFAULT_TRACKING_URL, environmentDataModel.defaultTrackingUrl)
            putString(KEY_WEBVIEW_BASE_URL, environmentDataModel.webviewBaseUrl)
            putString(KEY_WEBVIEW_USER, environmentDataModel.webviewUser)
            putString(KEY_WEBVIEW_PASSWORD, environmentDataModel.webviewPassword)
            putString(KEY_APPID_TV, environmentDataModel.appIdTv)
            putString(KEY_APPID_MOBILE, environmentDataModel.appIdMobile)
            putString(KEY_CAST_APP_ID, environmentDataModel.castAppId)
            putString(KEY_YOBORA_ID, environmentDataModel.youboraId)
            putString(KEY_SEGMENT_MOBILE, environmentDataModel.segmentKeyMobile)
            putString(KEY_SEGMENT_TV, environmentDataModel.segmentKeyTv)
            // The three adjust tokens are flattened into top-level keys, with KEY_ADJUST holding
            // the app token.
            putString(KEY_ADJUST, environmentDataModel.adjust.appToken)
            putString(KEY_ADJUST_TOKEN_REGISTRATION, environmentDataModel.adjust.tokenRegistration)
            putString(KEY_ADJUST_TOKEN_OFFER_SUBSCRIBED, environmentDataModel.adjust.tokenOfferSubscribed)
            putString(KEY_ADYEN_KEY, environmentDataModel.adyenKey)
            putString(KEY_FACEBOOK_ID, environmentDataModel.facebookId)
            putString(KEY_GOOGLE_SSO_ID, environmentDataModel.googleSsoId)
            putString(KEY_LIVECHANNEL_API_URL, environmentDataModel.liveChannelApiUrl)
            putString(KEY_LIVECHANNEL_JSON_USER, environmentDataModel.liveChannelJsonUser)
            putString(KEY_LIVECHANNEL_JSON_PWD, environmentDataModel.liveChannelJsonPassword)
        }

    companion object {
        /**
         * Source of both fallbacks: the key chosen in getEnvKey and every field default in
         * getEnvironment.
         */
        private val DEFAULT_ENVIRONMENT = Environment.PROD

        /**
         * These strings are the persisted preference names; renaming one leaves earlier stored
         * values unread, so the getter returns the default for that field instead.
         */
        private const val KEY_SAVED_ENV_NAME = "saved_env_name"
        private const val KEY_BASE_API_URL = "base_api_url_key"
        private const val KEY_ENV_NAME = "env_name_key"
        private const val KEY_DIDOMI_API_KEY = "didomi_api_key"
        private const val KEY_DEFAULT_TRACKING_URL = "default_tracking_url_key"
        private const val KEY_WEBVIEW_BASE_URL = "webview_base_url_key"
        private const val KEY_WEBVIEW_USER = "webview_user_key"
        private const val KEY_WEBVIEW_PASSWORD = "webview_password_key"
        private const val KEY_APPID_TV = "app_id_tv_key"
        private const val KEY_APPID_MOBILE = "app_id_mobile_key"
        private const val KEY_CAST_APP_ID = "cast_app_id_key"
        private const val KEY_YOBORA_ID = "youbora_id_key"
        private const val KEY_SEGMENT_MOBILE = "segment_mobile_key"
        private const val KEY_SEGMENT_TV = "segment_tv_key"
        private const val KEY_ADJUST = "adjust_key"
        private const val KEY_ADJUST_TOKEN_REGISTRATION = "adjust_token_registration"
        private const val KEY_ADJUST_TOKEN_OFFER_SUBSCRIBED = "adjust_token_offer_subscribed"
        private const val KEY_ADYEN_KEY = "adyen_key"
        private const val KEY_FACEBOOK_ID = "facebook_id_key"
        private const val KEY_GOOGLE_SSO_ID = "google_sso_id_key"
        private const val KEY_LIVECHANNEL_API_URL = "livechannel_api_url_key"
        private const val KEY_LIVECHANNEL_JSON_USER = "livechannel_json_user_key"
        private const val KEY_LIVECHANNEL_JSON_PWD = "livechannel_json_pwd_key"
    }
}
