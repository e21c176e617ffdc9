/*
 * Pairs each topic with its name string and whether it needs authentication.
 */
package tv.molotov.android.home.api.model

enum class Topic(val topicName: String, val needsAuthentication: Boolean) {
    PUBLIC_LIVE("public-live", needsAuthentication = false)
}
