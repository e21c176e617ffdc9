/*
 * Exposes the shared splash activity in this package and adds no behavior of its own.
 */
package tv.molotov.android.splash

class SplashActivity : tv.molotov.android.ui.common.splash.SplashActivity()
