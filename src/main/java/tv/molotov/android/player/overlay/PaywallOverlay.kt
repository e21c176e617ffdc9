/*
 * Paywall banner calls for overlays: show, hide, content, timer and visibility, each doing nothing
 * by default, so implementers override only what they display.
 */
package tv.molotov.android.player.overlay

import tv.molotov.android.player.PaywallBannerPlayerView
import tv.molotov.model.response.AssetPaywallResponse

interface PaywallOverlay {

    fun hide() {}
    fun show() {}
    fun updateOverlayPaywall(playerOverlayPaywall: AssetPaywallResponse) {}
    fun updatePaywallTimer(duration: Int) {}
    fun updatePaywallVisibility(status: PaywallBannerPlayerView.PaywallVisibilityStatus) {}
}
