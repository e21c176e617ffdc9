/*
 * Builds a closed set of tracking pages: the private constructor leaves the thirteen companion
 * constants as the only instances, each handing its slug to TrackPage.
 */
package unnamed

import tv.molotov.model.tracking.TrackPage

/** The fixed pages that the phone's screens are tracked under; the slug is the reported value. */
class TrackPages private constructor(slug: String) : TrackPage(slug) {

    companion object {
        @JvmField val DEVICES = TrackPages("devices")
        @JvmField val HELP = TrackPages("help")
        @JvmField val OFFERS = TrackPages("offers")
        @JvmField val PASSWORD_CREATION = TrackPages("password_creation")
        @JvmField val PAYMENT_EMAIL = TrackPages("payment_email")
        @JvmField val PERSON = TrackPages("person")
        @JvmField val PLAYER = TrackPages("player")
        @JvmField val PROFILE = TrackPages("profile")
        @JvmField val PROGRAM = TrackPages("program")
        @JvmField val SEASON = TrackPages("season")
        @JvmField val SETTINGS = TrackPages("settings")
        @JvmField val SIGN_UP = TrackPages("sign_up")
        @JvmField val TV_BUNDLES = TrackPages("tv_bundles")
    }
}
