package tv.molotov.android.di

/**
 * The start-up request that failed on the splash screen.
 */
enum class SplashErrorType {
    CONFIG,
    REFERENCES
}
