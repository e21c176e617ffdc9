package unnamed

import tv.molotov.model.tracking.TrackPage

/** The fixed screens that analytics reports; the slug is the reported value. */
class AnalyticsScreen private constructor(slug: String) : TrackPage(slug) {

    companion object {
        @JvmField val GENDER_BIRTHDATE = AnalyticsScreen("gender_birthdate")
        @JvmField val HOME = AnalyticsScreen("home")
        @JvmField val SETTINGS = AnalyticsScreen("settings")
        @JvmField val TINDER_PROGRAM = AnalyticsScreen("tinder_program")
    }
}
