package tv.molotov.android.environment.domain.model

/**
 * The environment that the app is switched to: one of the fixed ones, or a custom API url.
 */
enum class EnvKey {
    PROD,
    STAGING,
    DEV,
    CUSTOM
}
