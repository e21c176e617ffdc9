package tv.molotov.android.environment.domain.model

/**
 * The environment that the app is switched to: one of the fixed ones, or a custom API url.
 */
enum class EnvKey(val prefix: String = "", val suffix: String = "") {
    PROD,
    STAGING,
    DEV,
    /** A custom API host: its url is the https scheme, the host typed in, and the root path. */
    CUSTOM("https://", "/")
}
